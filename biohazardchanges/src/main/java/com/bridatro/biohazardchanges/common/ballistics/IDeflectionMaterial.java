package com.bridatro.biohazardchanges.common.ballistics;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Interface for materials (typically ItemStacks) that can deflect projectiles.
 */
public interface IDeflectionMaterial {
    /**
     * @param stack The material item.
     * @return The deflection profile for this material. Never null.
     */
    DeflectionProfile getDeflectionProfile(ItemStack stack);

    /**
     * Returns the surface normal the interaction should use for a given impact.
     * Default returns the provided look normal. Override for custom curvature or materials.
     */
    default Vec3 getImpactNormal(Vec3 playerLookNormal, ItemStack stack) {
        return playerLookNormal;
    }

    /**
     * Returns the surface normal the interaction should use for a given impact with incoming direction and player.
     * Default delegates to the look-based variant.
     */
    default Vec3 getImpactNormal(Vec3 playerLookNormal, ItemStack stack, Vec3 incomingDirection, Player player) {
        // Overriding only the two-argument form is enough; this form reaches it unless it is
        // overridden too.
        return getImpactNormal(playerLookNormal, stack);
    }

    /**
     * Offsets are in blocks and apply to every stack unless a material overrides them.
     */
    default double getShieldForwardOffset(ItemStack stack) {
        return 0.6;
    }

    default double getParticleFrontOffset(ItemStack stack) {
        return 0.25;
    }

    default double getParticleBackOffset(ItemStack stack) {
        return 0.25;
    }
}
