/*
 * Shield item that reports a fixed deflection profile and fixed forward and particle offsets
 * through IDeflectionMaterial. None of the values depend on the stack passed in.
 */
package com.bridatro.biohazardchanges.common.items.shield;

import com.bridatro.biohazardchanges.common.ballistics.DeflectionProfile;
import com.bridatro.biohazardchanges.common.ballistics.DeflectionProfileBuilder;
import com.bridatro.biohazardchanges.common.ballistics.IDeflectionMaterial;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;

public class RiotShieldItem extends ShieldItem implements IDeflectionMaterial {
    public RiotShieldItem(Item.Properties properties) { super(properties); }


    @Override
    public DeflectionProfile getDeflectionProfile(ItemStack stack) {
        // A new DeflectionProfile is built on every call, so callers get distinct but equal
        // objects. Compared with WedgeShieldItem, its third chance (0.35 vs 0.05), spall count (10
        // vs 6) and all three blunt fractions are higher.
        return DeflectionProfileBuilder.create()
                .chances(0.60f, 0.05f, 0.35f)
                .deflectConeDeg(18.0f)
                .ricochetConeDeg(50.0f)
                .spallConeDeg(35.0f)
                .spallCount(10)
                .speedMultiplierRange(0.55f, 0.90f)
                .bluntFractions(0.06f, 0.10f, 0.22f)
                .knockbackPerDamage(0.03f)
                .durabilityPerDamage(0.40f)
                .build();
    }

    @Override
    public double getShieldForwardOffset(ItemStack stack) {
        // The forward offset of 0.7 is larger than the wedge shield's 0.6.
        return .7D;
    }

    @Override
    public double getParticleFrontOffset(ItemStack stack) {
        return .3D;
    }

    @Override
    public double getParticleBackOffset(ItemStack stack) {
        return .3D;
    }
}
