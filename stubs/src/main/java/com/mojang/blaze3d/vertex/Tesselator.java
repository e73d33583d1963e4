// Stand-in for Blaze3D's Tesselator: one shared BufferBuilder; end() draws nothing.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder(256);

    public static Tesselator m_85913_() { return INSTANCE; }

    public static Tesselator getInstance() { return INSTANCE; }

    public BufferBuilder m_85915_() { return builder; }

    public BufferBuilder getBuilder() { return builder; }

    public void m_85914_() { BufferUploader.m_231202_(builder.m_231175_()); }

    public void end() { m_85914_(); }
}
