// Stand-in for Lodestone's WorldParticleBuilder: stores a particle's settings; spawn adds the particle to the level.
package team.lodestar.lodestone.systems.particle.builder;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;
import team.lodestar.lodestone.systems.particle.data.GenericParticleData;
import team.lodestar.lodestone.systems.particle.data.color.ColorParticleData;
import team.lodestar.lodestone.systems.particle.data.spin.SpinParticleData;
import team.lodestar.lodestone.systems.particle.render_types.LodestoneWorldParticleRenderType;
import team.lodestar.lodestone.systems.particle.world.behaviors.components.LodestoneBehaviorComponent;
import team.lodestar.lodestone.systems.particle.world.options.WorldParticleOptions;

public class WorldParticleBuilder {
    public final WorldParticleOptions options;
    public Supplier<Integer> lifetime = () -> 20;
    public float gravityStrength;
    public float frictionStrength = 0.98f;
    public double motionX, motionY, motionZ;
    public GenericParticleData scaleData = GenericParticleData.create(1f).build();
    public GenericParticleData transparencyData = GenericParticleData.create(1f).build();
    public ColorParticleData colorData = ColorParticleData.create(1f, 1f, 1f).build();
    public SpinParticleData spinData = SpinParticleData.create(0f).build();
    public LodestoneBehaviorComponent behavior = LodestoneBehaviorComponent.BILLBOARD;
    public LodestoneWorldParticleRenderType renderType = LodestoneWorldParticleRenderType.ADDITIVE;
    public boolean fullBright;
    public boolean noClip;

    protected WorldParticleBuilder(WorldParticleOptions options) {
        this.options = options;
    }

    public static WorldParticleBuilder create(WorldParticleOptions options) {
        return new WorldParticleBuilder(options);
    }

    public static WorldParticleBuilder create(ParticleType<?> type) {
        return new WorldParticleBuilder(new WorldParticleOptions(type));
    }

    public static WorldParticleBuilder create(RegistryObject<? extends ParticleType<?>> type) {
        return create(type.get());
    }

    public WorldParticleBuilder setLifetime(int lifetime) {
        return setLifetime(() -> lifetime);
    }

    public WorldParticleBuilder setLifetime(Supplier<Integer> lifetime) {
        this.lifetime = lifetime;
        return this;
    }

    public WorldParticleBuilder setGravityStrength(float gravityStrength) {
        this.gravityStrength = gravityStrength;
        return this;
    }

    public WorldParticleBuilder setFrictionStrength(float frictionStrength) {
        this.frictionStrength = frictionStrength;
        return this;
    }

    public WorldParticleBuilder setMotion(double x, double y, double z) {
        motionX = x;
        motionY = y;
        motionZ = z;
        return this;
    }

    public WorldParticleBuilder addMotion(double x, double y, double z) {
        return setMotion(motionX + x, motionY + y, motionZ + z);
    }

    public WorldParticleBuilder setScaleData(GenericParticleData scaleData) {
        this.scaleData = scaleData;
        return this;
    }

    public WorldParticleBuilder setTransparencyData(GenericParticleData transparencyData) {
        this.transparencyData = transparencyData;
        return this;
    }

    public WorldParticleBuilder setColorData(ColorParticleData colorData) {
        this.colorData = colorData;
        return this;
    }

    public WorldParticleBuilder setSpinData(SpinParticleData spinData) {
        this.spinData = spinData;
        return this;
    }

    public WorldParticleBuilder setBehavior(LodestoneBehaviorComponent behavior) {
        this.behavior = behavior;
        return this;
    }

    public WorldParticleBuilder setRenderType(LodestoneWorldParticleRenderType renderType) {
        this.renderType = renderType;
        return this;
    }

    public WorldParticleBuilder setFullBrightLighting() {
        this.fullBright = true;
        return this;
    }

    public WorldParticleBuilder enableNoClip() {
        this.noClip = true;
        return this;
    }

    public WorldParticleBuilder spawn(Level level, double x, double y, double z) {
        // Only the options and the motion reach the level here, so the lifetime, scale,
        // transparency, colour, spin, behavior, render type, lighting, gravity, friction and
        // no-clip settings stored in this builder never affect the particle, while Lodestone's
        // builder hands these settings to the particle through its options.
        level.m_7106_(options, x, y, z, motionX, motionY, motionZ);
        return this;
    }
}
