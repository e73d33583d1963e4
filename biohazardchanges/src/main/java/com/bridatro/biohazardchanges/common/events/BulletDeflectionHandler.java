/*
 * Turns a projectile hit on a player into a shield deflection when the player passes the m_21254_
 * check and the stack from m_21211_ implements IDeflectionMaterial. The stack's DeflectionProfile
 * is scaled by its remaining durability and goes to BallisticsResolver with a seeded RandomSource
 * and the impact normal. A DEFLECT, RICOCHET or SPALL outcome cancels the impact, sends the
 * projectile back out or removes it, and charges the player blunt damage, knockback and shield
 * wear. A spark or smoke cone then goes to nearby clients with the same seed.
 */
package com.bridatro.biohazardchanges.common.events;

import com.bridatro.biohazardchanges.common.ballistics.BallisticOutcome;
import com.bridatro.biohazardchanges.common.ballistics.BallisticsResolver;
import com.bridatro.biohazardchanges.common.ballistics.DeflectionProfile;
import com.bridatro.biohazardchanges.common.ballistics.IDeflectionMaterial;
import com.bridatro.biohazardchanges.common.network.NetworkHandler;
import com.bridatro.biohazardchanges.common.network.S2CSpawnParticlesPacket;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server side of the ballistics package: a projectile that hits a player blocking with a deflection
 * shield is resolved against the shield's profile, and the client is sent the sparks to draw.
 */
@Mod.EventBusSubscriber(modid = "biohazardchanges")
public final class BulletDeflectionHandler {

    /**
     * Set only while runWithSeed runs, so particle code can draw a layout the server can repeat.
     */
    private static final ThreadLocal<RandomSource> SEEDED = new ThreadLocal<>();

    private BulletDeflectionHandler() {}

    /**
     * The finally clears the slot even when the task throws, so seededRandom on this thread
     * returns null once the call has ended.
     */
    public static void runWithSeed(long seed, Runnable task) {
        SEEDED.set(RandomSource.m_216335_(seed));
        try {
            task.run();
        } finally {
            SEEDED.remove();
        }
    }

    /**
     * The random source of the runWithSeed call in progress, or null outside one.
     */
    public static RandomSource seededRandom() {
        return SEEDED.get();
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        Projectile projectile = event.getProjectile();
        if (projectile.m_9236_().f_46443_) return;
        if (!(event.getRayTraceResult() instanceof EntityHitResult hit) || !(hit.m_82443_() instanceof Player player)) return;
        if (!player.m_21254_()) return;

        ItemStack shield = player.m_21211_();
        if (!(shield.m_41720_() instanceof IDeflectionMaterial material)) return;

        Vec3 motion = projectile.m_20184_();
        double speed = motion.m_82553_();
        // A motionless projectile returns here, which also keeps the next line from dividing by
        // zero.
        if (speed == 0) return;
        Vec3 incoming = motion.m_82490_(1.0 / speed);
        Vec3 look = player.m_20154_();
        // Only shots from the front are met by the shield.
        if (incoming.m_82526_(look) >= 0) return;

        // Fraction of durability left: with m_41773_ at 75 and m_41776_ at 300 it is 1 − 75/300 =
        // 0.75, and a stack failing m_41763_ counts as 1.0.
        float durability = shield.m_41763_() ? 1f - (float) shield.m_41773_() / shield.m_41776_() : 1f;
        DeflectionProfile profile = material.getDeflectionProfile(shield).interpolateByDurability(durability);
        Vec3 normal = material.getImpactNormal(look, shield, incoming, player).m_82541_();

        // One seed feeds both the resolver's RandomSource and the packet below, so the client
        // receives the number the server resolved with.
        long seed = player.m_217043_().m_188505_();
        BallisticOutcome outcome = BallisticsResolver.resolve(RandomSource.m_216335_(seed), incoming, normal, profile);
        // These two outcomes return without cancelling, so the projectile's normal impact goes
        // ahead.
        if (outcome.type == BallisticOutcome.Type.PENETRATE || outcome.type == BallisticOutcome.Type.NONE) return;

        // An arrow with m_36789_ at 2.0 moving at 3.0 gives 6.0; any other projectile uses its
        // speed alone, 3.0.
        float damage = (float) (projectile instanceof AbstractArrow arrow ? arrow.m_36789_() * speed : speed);
        float blunt = switch (outcome.type) {
            case DEFLECT -> profile.bluntFracDeflect();
            case RICOCHET -> profile.bluntFracRicochet();
            default -> profile.bluntFracSpall();
        };

        // The contact point sits getShieldForwardOffset blocks out along the look vector from the
        // m_146892_ position, so an offset of 0.6 puts it 0.6 blocks ahead.
        Vec3 contact = player.m_146892_().m_82549_(look.m_82490_(material.getShieldForwardOffset(shield)));
        // With speed 3 and a multiplier of 0.5 the outgoing direction is scaled by 1.5; the
        // projectile is moved to the contact point first, so it leaves from the shield and not
        // from where it struck.
        if (outcome.outgoingDirection != null) {
            Vec3 out = outcome.outgoingDirection.m_82490_(speed * outcome.outgoingSpeedMultiplier);
            projectile.m_6034_(contact.f_82479_, contact.f_82480_, contact.f_82481_);
            projectile.m_20256_(out);
        } else {
            projectile.m_146870_();
        }
        event.setCanceled(true);

        // Blunt damage is a fraction of the computed damage, e.g. 6.0 × 0.25 = 1.5.
        player.m_6469_(player.m_269291_().m_269264_(), damage * blunt);
        player.m_147240_(damage * profile.knockbackPerDamage(), incoming.f_82479_ * -1, incoming.f_82481_ * -1);
        // Wear is damage × durabilityPerDamage, rounded but never below 1: 6.0 × 0.05 = 0.3 rounds
        // to 0 and is raised to 1.
        shield.m_41622_(Math.max(1, Math.round(damage * profile.durabilityPerDamage())), player, p -> p.m_21190_(p.m_7655_()));

        Vec3 sparksDir = outcome.outgoingDirection != null ? outcome.outgoingDirection : incoming.m_82490_(-1);
        S2CSpawnParticlesPacket.Kind kind = outcome.type == BallisticOutcome.Type.SPALL
                ? S2CSpawnParticlesPacket.Kind.SMOKE_CONE : S2CSpawnParticlesPacket.Kind.SPARK_CONE;
        // Spall takes its cone and count from the outcome; the other outcomes use the profile's
        // deflect cone and 8 particles.
        float cone = outcome.type == BallisticOutcome.Type.SPALL ? outcome.spallConeAngleRad : profile.deflectConeRad();
        int count = outcome.type == BallisticOutcome.Type.SPALL ? outcome.spallCount : 8;
        Vec3 front = contact.m_82549_(look.m_82490_(material.getParticleFrontOffset(shield)));
        // PacketDistributor.NEAR reaches players within 64 blocks of front in the player's
        // dimension; the particle speed is fixed at 0.3.
        NetworkHandler.INSTANCE.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(front.f_82479_, front.f_82480_, front.f_82481_, 64, player.m_9236_().m_46472_())),
                new S2CSpawnParticlesPacket(front.f_82479_, front.f_82480_, front.f_82481_, sparksDir.f_82479_, sparksDir.f_82480_, sparksDir.f_82481_,
                        cone, 0.3f, count, seed, kind));
    }
}
