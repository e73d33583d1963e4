// Stand-in for Blaze3D's audio Channel: keeps volume and pitch, plays nothing.
package com.mojang.blaze3d.audio;

public class Channel {
    private float volume = 1;
    private float pitch = 1;

    public void m_83666_(float volume) { this.volume = volume; }

    public void m_83650_(float pitch) { this.pitch = pitch; }

    public float volume() { return volume; }

    public float pitch() { return pitch; }
}
