/*
 * A client-side fog particle drawn as a flat, horizontally laid textured quad that drifts slowly,
 * swirls and shifts between greenish tones. The constructor draws per-particle random values for
 * drift, swirl and color oscillation. Each update step then resets velocity, checks the block just
 * below, enforces the lifetime cap, applies distance fading and recomputes color. f_107230_ starts
 * at zero and climbs while shouldFadeOut is false; once that flag is set nothing clears it, so the
 * particle decays until removed. DefaultFactory builds instances from a shared SpriteSet and
 * ignores the requested velocity.
 */
package com.bridatro.radioactive.client.particles;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.awt.Color;
import java.util.Random;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@OnlyIn(Dist.CLIENT)
public class RadFogParticle extends TextureSheetParticle {
    private static final float BASE_RED = 0.34f;
    private static final float BASE_GREEN = 0.55f;
    private static final float BASE_BLUE = 0.34f;
    /**
     * Squared distances: 128 for MAX_DISTANCE_SQ and 102.4 (80% of it) where fading starts; hard
     * removal happens beyond 1.2 times the maximum, which is 153.6.
     */
    private static final float MAX_DISTANCE_SQ = 8 * 8 * 2;
    private static final float FADE_START_DISTANCE_SQ = (float) (8 * 8 * 2 * 0.8);

    /**
     * Color oscillation parameters, drawn once in the constructor and read by updateDustColor on
     * every update.
     */
    private final float hueVariationSpeed;
    private final float hueVariationAmount;
    private final float pulseFrequency;
    /**
     * Reused probe position, moved to 0.2 below the particle on each update to test the block
     * there.
     */
    protected BlockPos.MutableBlockPos pos;
    /**
     * Set by removeIfTooFar when the particle is far away or there is no camera entity; nothing
     * resets it.
     */
    private boolean shouldFadeOut;
    /**
     * Fixed horizontal drift chosen once: a random value minus 0.5, divided by 100.
     */
    private final float xVelocity;
    private final float zVelocity;
    private final float swirlingIntensity;

    public RadFogParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet) {
        super(level, x, y, z);
        this.f_107225_ = 2000 + level.m_213780_().m_188503_(2000);
        this.f_107663_ = 4 + level.f_46441_.m_188501_() * 8;
        this.m_108337_(spriteSet.m_213979_(level.m_213780_()));
        pos = new BlockPos.MutableBlockPos(x, y, z);
        // m_108339_ reads f_107225_, so this call must stay after f_107225_ is assigned above.
        this.m_108339_(spriteSet);

        // Set base color
        Color color = new Color(0.12f, 0.25f, 0.15f);
        // These starting channels are replaced by updateDustColor on the first update, which works
        // from BASE_RED, BASE_GREEN and BASE_BLUE instead.
        this.f_107227_ = color.getRed() / 255f;
        this.f_107228_ = color.getGreen() / 255f;
        this.f_107229_ = color.getBlue() / 255f;
        // f_107230_ starts at 0 so that fadeIn raises it gradually rather than the quad appearing
        // at full strength.
        this.f_107230_ = 0;

        // Initialize rotation
        this.f_107204_ = level.f_46441_.m_188501_() * 3.1415927F;
        // f_107231_ starts equal to f_107204_, and nothing in this class changes either one, so
        // the roll used when rendering stays at this random angle.
        this.f_107231_ = this.f_107204_;

        // Initialize color variation parameters with randomness
        Random rand = new Random();
        // Following Random.nextFloat's [0, 1) range, hueVariationSpeed falls in [0.1, 0.2),
        // hueVariationAmount in [0.05, 0.1), pulseFrequency in [0.05, 0.25) and swirlingIntensity
        // in [0.001, 0.003).
        this.hueVariationSpeed = 0.1f + rand.nextFloat() * 0.1f;
        this.hueVariationAmount = 0.05f + rand.nextFloat() * 0.05f;
        this.pulseFrequency = 0.05f + rand.nextFloat() * 0.2f;
        xVelocity = (f_107223_.m_188501_() - 0.5f) / 100;
        zVelocity = (f_107223_.m_188501_() - 0.5f) / 100;
        // Initialize swirling parameters
        this.swirlingIntensity = 0.001f + rand.nextFloat() * 0.002f;

    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        this.pos.m_122169_(this.f_107212_, this.f_107213_ - 0.2, this.f_107214_);
        // Velocity is reassigned from the fixed drift on every call, so the swirl offsets added
        // below never accumulate; each axis stays within drift ± swirlingIntensity.
        this.f_107215_ = xVelocity;
        this.f_107217_ = zVelocity;
        // The swirl angle advances 0.01 radian per unit of f_107224_, so one full turn of the
        // swirl direction takes about 628 units.
        float swirlingX = (float) Math.sin(this.f_107224_ * 0.01f) * swirlingIntensity;
        float swirlingZ = (float) Math.cos(this.f_107224_ * 0.01f) * swirlingIntensity;
        this.f_107215_ += swirlingX;
        this.f_107217_ += swirlingZ;
        // The probe sits 0.2 below the particle; when m_280296_ is true for that block state, the
        // particle is removed and the rest of the step is skipped.
        if (this.f_107208_.m_8055_(this.pos).m_280296_()) {
            this.m_107274_();
            return;
        }
        // Lifetime cap: removal once f_107224_ reaches f_107225_.
        if (this.f_107224_ >= this.f_107225_) {
            this.m_107274_();
            return;
        }
        // Distance handling runs before the fade, so a shouldFadeOut set during this call takes
        // effect in the same call.
        removeIfTooFar();
        if (shouldFadeOut) {
            fadeOut();
        } else {
            fadeIn();
        }
        updateDustColor();
    }

    private void fadeIn() {
        // During the first 20 units, f_107230_ is set straight to f_107224_/20 (for example, 10
        // gives 0.5). After that it rises by 0.01 per call, up to 1.
        if (this.f_107224_ < 20) {
            this.f_107230_ = this.f_107224_ / 20.0f;
        } else {
            this.f_107230_ = Math.min(1.0f, this.f_107230_ + 0.01f);
        }
    }

    private void fadeOut() {
        // Geometric decay of 3% per call: starting at 0.2, it takes 99 calls to reach 0.01 or
        // below, at which point the particle is removed.
        this.f_107230_ *= 0.97f;
        if (this.f_107230_ <= 0.01f) {
            this.m_107274_();
        }
    }

    private void updateDustColor() {
        // Oscillation for natural color shifting
        float baseOscillation = (float) Math.sin(this.f_107224_ * hueVariationSpeed) * hueVariationAmount;

        // Pulsing effect
        float pulseOscillation = (float) Math.sin(this.f_107224_ * pulseFrequency) * 0.15f;

        // Combined oscillation
        float combinedEffect = baseOscillation + pulseOscillation;

        // Apply to base RGB values with different sensitivities
        this.f_107227_ = Mth.m_14036_(BASE_RED + combinedEffect * 0.7f, 0.0f, 1.0f);
        // The three channels follow the same wave with sensitivities 0.7, 1.0 and 0.8, so green
        // swings most. For example, a combinedEffect of 0.2 gives red 0.48, green 0.75 and blue
        // 0.50, all inside the 0..1 bounds passed to m_14036_.
        this.f_107228_ = Mth.m_14036_(BASE_GREEN + combinedEffect, 0.0f, 1.0f);
        this.f_107229_ = Mth.m_14036_(BASE_BLUE + combinedEffect * 0.8f, 0.0f, 1.0f);
    }

    private void removeIfTooFar() {
        // Distance is measured to the entity returned by m_91288_; when there is none, the
        // particle is switched to fading out instead of being kept.
        Entity camera = Minecraft.m_91087_().m_91288_();
        if (camera != null) {
            double dx = this.f_107212_ - camera.m_20185_();
            double dy = this.f_107213_ - camera.m_20186_();
            double dz = this.f_107214_ - camera.m_20189_();
            double distanceSq = dx * dx + dy * dy + dz * dz;

            // Start fading out if beyond FADE_START_DISTANCE
            if (distanceSq > FADE_START_DISTANCE_SQ) {
                // fadeFactor is 0 at FADE_START_DISTANCE_SQ and 1 at MAX_DISTANCE_SQ: a squared
                // distance of 115.2 gives (115.2 - 102.4) / 25.6 = 0.5. Beyond the maximum it
                // exceeds 1 before being passed to m_14036_ with bounds 0 and 1.
                float fadeFactor = (float) ((distanceSq - FADE_START_DISTANCE_SQ) / (MAX_DISTANCE_SQ - FADE_START_DISTANCE_SQ));
                fadeFactor = Mth.m_14036_(fadeFactor, 0.0f, 1.0f);
                this.f_107230_ = Mth.m_14179_(fadeFactor, this.f_107230_, 0.0f);

                // Once this pass leaves f_107230_ under 0.2, the particle commits to fadeOut even
                // if the camera entity later comes back closer.
                if (this.f_107230_ < 0.2f) {
                    shouldFadeOut = true;
                }

                // Remove particle if too far
                if (distanceSq > MAX_DISTANCE_SQ * 1.2f) {
                    this.m_107274_();
                }
            }
        } else {
            // Camera entity not available, fade out the particle
            shouldFadeOut = true;
        }
    }

    @Override
    public int m_6355_(float partialTick) {
        // Keeps bits 16–23 of the superclass value, drops any higher bits and sets the low bits to
        // 240. For example, 0x00500030 becomes 0x005000F0.
        int i = super.m_6355_(partialTick);
        int j = 240;
        int k = i >> 16 & 255;
        return j | k << 16;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * Picks the sprite from the set by passing f_107224_ and f_107225_ to m_5819_.
     */
    public void m_108339_(SpriteSet sprite) {
        super.m_108337_(sprite.m_5819_(this.f_107224_, this.f_107225_));
    }

    @Override
    public void m_5744_(VertexConsumer vertexConsumer, Camera camera, float partialTicks) {
        Vec3 camPos = camera.m_90583_();
        // Each axis passes partialTicks and a pair of stored coordinates to m_14139_, then
        // subtracts the camera position, so the quad is built in camera-relative space.
        float x = (float) (Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - camPos.m_7096_());
        float y = (float) (Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - camPos.m_7098_());
        float z = (float) (Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - camPos.m_7094_());

        // Rotating the quad by ±90° about X lays it flat in the horizontal plane. The sign, chosen
        // by whether the camera is below the particle, sets whether its (0,0,1) normal ends up
        // pointing up or down.
        boolean cameraBelow = camPos.f_82480_ < this.f_107213_;

        Quaternionf quaternion;
        if (cameraBelow) {
            quaternion = new Quaternionf().rotationX(-1.5707964F);
        } else {
            quaternion = new Quaternionf().rotationX(1.5707964F);
        }

        float rollAngle = Mth.m_14179_(partialTicks, this.f_107204_, this.f_107231_);
        Quaternionf rollQuat = new Quaternionf().rotationZ(rollAngle);
        // With mul, the roll acts first in the quad's own plane and the tilt afterwards, so the
        // texture turns about the vertical axis.
        quaternion.mul(rollQuat);

        this.renderRotatedQuad(vertexConsumer, quaternion, x, y, z, partialTicks);
    }

    public void renderRotatedQuad(VertexConsumer vertexConsumer, Quaternionf quaternion, float x, float y, float z, float partialTicks) {
        // Unit corners at ±1 are rotated, scaled by the value from m_5902_ and offset to the
        // position, so each side is twice that value long.
        float quadSize = m_5902_(partialTicks);

        float u0 = this.m_5970_();
        float u1 = this.m_5952_();
        float v0 = this.m_5951_();
        float v1 = this.m_5950_();

        int lightColor = this.m_6355_(partialTicks);

        // New vectors are built on every call because JOML's rotate, mul and add change the vector
        // in place.
        Vector3f[] vertexPositions = new Vector3f[]{
                new Vector3f(-1.0F, -1.0F, 0.0F),
                new Vector3f(-1.0F, 1.0F, 0.0F),
                new Vector3f(1.0F, 1.0F, 0.0F),
                new Vector3f(1.0F, -1.0F, 0.0F)
        };

        for (int i = 0; i < 4; ++i) {
            Vector3f vertex = vertexPositions[i];
            vertex.rotate(quaternion);
            vertex.mul(quadSize);
            vertex.add(x, y, z);
        }

        // The corners go in the order (-1,-1), (-1,1), (1,1), (1,-1), with UVs u1/v1, u1/v0, u0/v0
        // and u0/v1. All four vertices share the same color, f_107230_ and light value.
        vertexConsumer.m_5483_(vertexPositions[0].x(), vertexPositions[0].y(), vertexPositions[0].z())
                .m_7421_(u1, v1)
                .m_85950_(f_107227_, f_107228_, f_107229_, f_107230_)
                .m_85969_(lightColor)
                .m_5752_();

        vertexConsumer.m_5483_(vertexPositions[1].x(), vertexPositions[1].y(), vertexPositions[1].z())
                .m_7421_(u1, v0)
                .m_85950_(f_107227_, f_107228_, f_107229_, f_107230_)
                .m_85969_(lightColor)
                .m_5752_();

        vertexConsumer.m_5483_(vertexPositions[2].x(), vertexPositions[2].y(), vertexPositions[2].z())
                .m_7421_(u0, v0)
                .m_85950_(f_107227_, f_107228_, f_107229_, f_107230_)
                .m_85969_(lightColor)
                .m_5752_();

        vertexConsumer.m_5483_(vertexPositions[3].x(), vertexPositions[3].y(), vertexPositions[3].z())
                .m_7421_(u0, v1)
                .m_85950_(f_107227_, f_107228_, f_107229_, f_107230_)
                .m_85969_(lightColor)
                .m_5752_();
    }

    /**
     * Passes the shared SpriteSet into each new particle. The type argument and the three velocity
     * arguments go unused, because the drift is chosen in the constructor.
     */
    public static class DefaultFactory implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet provider;

        public DefaultFactory(SpriteSet provider) {
            this.provider = provider;
        }

        @Override
        public Particle m_6966_(SimpleParticleType parameters, ClientLevel level, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
            return new RadFogParticle(level, x, y, z, this.provider);
        }
    }
}
