// Stand-in for Blaze3D's Window: a fixed 854x480 window at GUI scale 2 (427x240 GUI units).
package com.mojang.blaze3d.platform;

public class Window {
    private final int width = 854;
    private final int height = 480;
    private double guiScale = 2.0;

    public int m_85441_() { return width; }

    public int m_85442_() { return height; }

    public int m_85445_() { return (int) Math.ceil(width / guiScale); }

    public int m_85446_() { return (int) Math.ceil(height / guiScale); }

    public double m_85449_() { return guiScale; }
}
