/*
 * Replaces ZombieHorse.createAttributes with a builder from m_30627_ that sets two attributes to
 * 15.0 and 0.2. The value is returned at the head of the method, so the original body never runs.
 */
package com.bridatro.biohazardchanges.mixins;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.ZombieHorse;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Priority 2000 is above Mixin's default of 1000, which changes where this mixin applies relative
 * to default-priority mixins on ZombieHorse.
 */
@Mixin(value = ZombieHorse.class, priority = 2000)
public class ZombieHorseAttributeFixMixin {

    @Inject(
            method = "createAttributes()Lnet/minecraft/world/entity/ai/attributes/AttributeSupplier$Builder;",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void fixAttributesBeforeConfigLoad(CallbackInfoReturnable<AttributeSupplier.Builder> cir) {
        AttributeSupplier.Builder builder = ZombieHorse.m_30627_()
                .m_22268_(Attributes.f_22276_, 15.0D)
                .m_22268_(Attributes.f_22279_, 0.2D);

        cir.setReturnValue(builder);
    }
}
