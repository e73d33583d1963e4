/*
 * Base for a looping block sound that checks every tick whether it may keep playing and scales its
 * volume with the listener's distance. The constructor fixes pitch, linear attenuation and an
 * anchor at the block centre. m_7788_ ends the sound through stopAndNotify when the level, player
 * or source is gone or the player is past the cut-off; otherwise it sets the volume.
 */
package com.bridatro.biohazardchanges.client.sound;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public abstract class CancellableBlockLoopingSoundInstance extends CancellableTickableSoundInstance {

    protected final BlockPos pos;

    private final float baseVolume;
    private final double fadeStartDist;
    private final double maxAudibleDist;
    private final double maxAudibleDistSqr;

    protected CancellableBlockLoopingSoundInstance(
            SoundEvent sound,
            SoundSource source,
            BlockPos pos,
            float baseVolume,
            float pitch,
            double fadeStartDist,
            double maxAudibleDist
    ) {
        super(sound, source, RandomSource.m_216327_());

        this.pos = pos.m_7949_();
        this.baseVolume = baseVolume;

        this.f_119574_ = pitch;

        // Negative distances are clamped to zero, and a maximum of zero turns off both the cut-off
        // and the fade.
        this.fadeStartDist = Math.max(0.0, fadeStartDist);
        this.maxAudibleDist = Math.max(0.0, maxAudibleDist);
        this.maxAudibleDistSqr = this.maxAudibleDist * this.maxAudibleDist;

        this.f_119578_ = true;
        this.f_119579_ = 0;

        this.f_119573_ = baseVolume;
        this.f_119580_ = SoundInstance.Attenuation.LINEAR;
        this.f_119582_ = false;

        this.updateAnchor();
    }

    /**
     * Subclasses judge the block at pos; returning false stops the sound on that tick.
     */
    protected abstract boolean isSourceStillValid(ClientLevel level, BlockPos pos);

    protected void updateAnchor() {
        // The anchor is the block centre, e.g. pos (3, 64, -2) gives (3.5, 64.5, -1.5).
        this.f_119575_ = pos.m_123341_() + 0.5;
        this.f_119576_ = pos.m_123342_() + 0.5;
        this.f_119577_ = pos.m_123343_() + 0.5;
    }

    @Override
    public final void m_7788_() {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        LocalPlayer player = mc.f_91074_;

        // When this stops the sound, stopAndNotify also runs any stop callback, such as the one a
        // BlockLoopingSoundManager sets.
        if (level == null || player == null || !level.m_46749_(pos)) {
            stopAndNotify();
            return;
        }

        if (!isSourceStillValid(level, pos)) {
            stopAndNotify();
            return;
        }

        updateAnchor();

        double distSqr = player.m_20275_(f_119575_, f_119576_, f_119577_);
        if (this.maxAudibleDist > 0.0 && distSqr > this.maxAudibleDistSqr) {
            stopAndNotify();
            return;
        }

        if (this.maxAudibleDist <= 0.0) {
            this.f_119573_ = this.baseVolume;
            return;
        }

        double dist = Math.sqrt(distSqr);
        float fade = 1.0F;

        // With fade from 18 to 32 and base 0.8, at 25 blocks t = 7/14 = 0.5, so the volume is 0.4.
        // At 18 or closer it stays 0.8. If the maximum is not above fadeStartDist, no fade applies
        // before the cut-off.
        if (dist > this.fadeStartDist && this.maxAudibleDist > this.fadeStartDist) {
            double t = (dist - this.fadeStartDist) / (this.maxAudibleDist - this.fadeStartDist); // 0..1
            fade = (float) (1.0 - t);
            fade = Mth.m_14036_(fade, 0.0F, 1.0F);
        }

        this.f_119573_ = this.baseVolume * fade;
    }
}
