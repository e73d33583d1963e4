// Stand-in for Minecraft's TextureSheetParticle: a quad particle showing a sprite.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite f_108321_;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    protected void m_108337_(TextureAtlasSprite sprite) { f_108321_ = sprite; }

    public void m_108339_(SpriteSet sprites) { if (!f_107220_) m_108337_(sprites.m_5819_(f_107224_, f_107225_)); }

    /**
     * With no sprite set, these give the full 0 to 1 range; Minecraft's versions read the sprite
     * directly and fail on null.
     */
    @Override protected float m_5970_() { return f_108321_ == null ? 0 : f_108321_.m_118409_(); }

    @Override protected float m_5952_() { return f_108321_ == null ? 1 : f_108321_.m_118410_(); }

    @Override protected float m_5951_() { return f_108321_ == null ? 0 : f_108321_.m_118411_(); }

    @Override protected float m_5950_() { return f_108321_ == null ? 1 : f_108321_.m_118412_(); }
}
