// Stand-in for Minecraft's RenderBuffers: the shared buffer source.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;

public class RenderBuffers {
    /**
     * One builder here serves every render type.
     */
    private final MultiBufferSource.BufferSource bufferSource = MultiBufferSource.m_109898_(new BufferBuilder(256));

    public MultiBufferSource.BufferSource m_110104_() { return bufferSource; }

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
}
