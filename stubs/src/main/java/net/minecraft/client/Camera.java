// Stand-in for Minecraft's Camera: sits at the camera entity's eyes, looking its way.
package net.minecraft.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    public Entity m_90592_() { return Minecraft.m_91087_().m_91288_(); }

    public Entity getEntity() { return m_90592_(); }

    public Vec3 m_90583_() {
        Entity e = m_90592_();
        // Read live at partial tick 1, not set once per frame.
        return e == null ? Vec3.f_82478_ : e.m_20299_(1.0F);
    }

    public Vec3 getPosition() { return m_90583_(); }

    public float m_90589_() { Entity e = m_90592_(); return e == null ? 0 : e.m_146909_(); }

    public float m_90590_() { Entity e = m_90592_(); return e == null ? 0 : e.m_146908_(); }

    public Quaternionf m_253121_() {
        return new Quaternionf().rotationYXZ((float) Math.toRadians(-m_90590_()), (float) Math.toRadians(m_90589_()), 0.0F);
    }
}
