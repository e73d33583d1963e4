// Stand-in for Blaze3D's BufferBuilder: counts vertices between begin and end, keeps nothing else.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private int vertices;
    private boolean building;

    public BufferBuilder(int capacity) {}

    /**
     * No building check; Blaze3D's BufferBuilder throws IllegalStateException when begin is called
     * while already building.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
        this.vertices = 0;
        this.building = true;
    }

    public void begin(VertexFormat.Mode mode, VertexFormat format) { m_166779_(mode, format); }

    @Override
    public void m_5752_() { vertices++; }

    public RenderedBuffer m_231175_() {
        building = false;
        return new RenderedBuffer(mode, format, vertices);
    }

    public RenderedBuffer end() { return m_231175_(); }

    public record RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, int vertexCount) {}
}
