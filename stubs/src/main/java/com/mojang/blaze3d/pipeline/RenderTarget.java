// Stand-in for Blaze3D's RenderTarget: a sized framebuffer that holds no pixels.
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
    private static int nextId = 1;
    public int f_83915_;
    public int f_83916_;
    public final boolean f_83919_;
    private final int colorTextureId = nextId++;
    private final float[] clearColor = new float[4];

    protected RenderTarget(boolean useDepth) { this.f_83919_ = useDepth; }

    /**
     * This call is empty, so f_83915_ and f_83916_ stay 0, unlike Blaze3D, whose resize records
     * the size and allocates the buffers.
     */
    public void m_83941_(int width, int height, boolean clearError) {
    }

    public void m_83930_() {}

    public void m_83931_(float r, float g, float b, float a) {
        clearColor[0] = r; clearColor[1] = g; clearColor[2] = b; clearColor[3] = a;
    }

    public void m_83947_(boolean setViewport) {}

    public int m_83975_() { return colorTextureId; }
}
