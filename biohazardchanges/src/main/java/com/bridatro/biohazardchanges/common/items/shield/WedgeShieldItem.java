/*
 * Shield item that applies a mob effect while held, with a higher amplifier when the other hand is
 * also occupied. It reports a deflection profile and an angled impact normal through
 * IDeflectionMaterial. The normal is built from the player's look direction tilted 35 degrees to
 * one side, so a hit is treated as striking one face of a wedge rather than a flat front.
 */
package com.bridatro.biohazardchanges.common.items.shield;

import com.bridatro.biohazardchanges.common.ballistics.DeflectionProfile;
import com.bridatro.biohazardchanges.common.ballistics.DeflectionProfileBuilder;
import com.bridatro.biohazardchanges.common.ballistics.IDeflectionMaterial;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WedgeShieldItem extends ShieldItem implements IDeflectionMaterial {
    public WedgeShieldItem(Item.Properties properties) { super(properties); }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Runs only when level.m_5776_() is false and the holder is a Player. The stack is matched
        // by identity against both hand stacks, so only the exact stack held in a hand triggers
        // the effect.
        if (!level.m_5776_() && entity instanceof Player player) {
            boolean inMain = player.m_21205_() == stack;
            boolean inOff = player.m_21206_() == stack;
            if (inMain || inOff) {
                // amp is 1 when the other hand's stack is not m_41619_, and 0 otherwise. The
                // effect is renewed on every call while the stack is held, with duration 40,
                // ambient true and visible false.
                boolean secondItem = inMain ? !player.m_21206_().m_41619_() : !player.m_21205_().m_41619_();
                int amp = secondItem ? 1 : 0;
                player.m_7292_(new MobEffectInstance(
                        MobEffects.f_19597_, 40, amp, true, false
                ));
            }
        }
        super.m_6883_(stack, level, entity, slotId, isSelected);
    }

    @Override
    public DeflectionProfile getDeflectionProfile(ItemStack stack) {
        return DeflectionProfileBuilder.create()
                .chances(0.70f, 0.25f, 0.05f)
                .deflectConeDeg(12.0f)
                .ricochetConeDeg(28.0f)
                .spallConeDeg(25.0f)
                .spallCount(6)
                .speedMultiplierRange(0.60f, 0.95f)
                .bluntFractions(0.03f, 0.08f, 0.12f)
                .knockbackPerDamage(0.025f)
                .durabilityPerDamage(0.35f)
                .build();
    }

    @Override
    public Vec3 getImpactNormal(Vec3 playerLookNormal, ItemStack stack, Vec3 incomingDirection, Player player) {
        // Builds a basis from the look vector. right comes from look and world up, with (1,0,0) as
        // the fallback when that result has zero length; up is then rebuilt from right and look.
        Vec3 look = playerLookNormal.m_82541_();
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 right = look.m_82537_(up).m_82541_();
        if (right.m_82556_() == 0) right = new Vec3(1, 0, 0);
        up = right.m_82537_(look).m_82541_();

        Vec3 inc = incomingDirection.m_82541_();
        // side measures the incoming direction against right. lateralSign below takes right
        // negated when side >= 0 (zero included), and right itself otherwise.
        double side = right.m_82526_(inc);

        double wedgeHalfAngleDeg = 35.0;
        double wedgeHalfAngleRad = Math.toRadians(wedgeHalfAngleDeg);

        double eyeY = player.m_20188_();
        double hitY = eyeY; // hit height is taken as eye height, so the full wedge normal applies
        double dy = Math.abs(hitY - eyeY);
        double maxBand = 1.0;
        // Outside the 1.0 band the factor drops linearly: dy 1.5 gives 0.5, and dy 2 or more gives
        // 0.
        double heightFactor = dy <= maxBand ? 1.0 : Math.max(0.0, 1.0 - (dy - maxBand));

        Vec3 lateralSign = side >= 0 ? right.m_82490_(-1) : right;

        // The face direction weights look by cos 35° ≈ 0.819 and the lateral vector by sin 35° ≈
        // 0.574.
        Vec3 faceDir = look.m_82490_(Math.cos(wedgeHalfAngleRad))
                .m_82549_(lateralSign.m_82490_(Math.sin(wedgeHalfAngleRad)));

        double blend = heightFactor;
        // blend mixes the normalized face direction with look. At blend 1 the result points along
        // faceDir, and at 0 it points along look.
        Vec3 normal = faceDir.m_82541_().m_82490_(blend).m_82549_(look.m_82490_(1.0 - blend));
        return normal.m_82541_();
    }

    @Override
    public double getShieldForwardOffset(ItemStack stack) {
        return .6D;
    }

    @Override
    public double getParticleFrontOffset(ItemStack stack) {
        return .35D;
    }

    @Override
    public double getParticleBackOffset(ItemStack stack) {
        return .3D;
    }
}
