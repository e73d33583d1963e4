// Stand-in for Blaze3D's shader Uniform: keeps the values set, uploads nothing.
package com.mojang.blaze3d.shaders;

public class Uniform {
    private final String name;
    private float[] values = new float[0];

    public Uniform(String name) { this.name = name; }

    public String getName() { return name; }

    public float[] values() { return values; }

    public void m_5985_(float x) { values = new float[] {x}; }

    public void m_7971_(float x, float y) { values = new float[] {x, y}; }

    public void m_5805_(float x, float y, float z, float w) { values = new float[] {x, y, z, w}; }
}
