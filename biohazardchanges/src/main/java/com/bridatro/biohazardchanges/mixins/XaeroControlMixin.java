/*
 * Makes Xaero's Misc.hasEffect report the NO_WORLD_MAP effects as present while ClientMapManager
 * forbids the map, so the world map acts as if those effects blocked it. When the map is allowed,
 * or the effect is another one, the original method runs.
 */
package com.bridatro.biohazardchanges.mixins;

import com.bridatro.biohazardchanges.client.manager.ClientMapManager;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xaero.map.effects.Effects;
import xaero.map.misc.Misc;

/**
 * remap = false because the target class and method signature are named as Xaero's own, without
 * mapping.
 */
@Mixin(value = Misc.class, remap = false)
public class XaeroControlMixin {

    @Inject(method = "hasEffect(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/effect/MobEffect;)Z",
            at = @At("HEAD"),
            cancellable = true)
    private static void onHasEffect(Player player, MobEffect effect, CallbackInfoReturnable<Boolean> cir) {
        // Interceptamos los efectos "NO_WORLD_MAP"
        if ((effect == Effects.NO_WORLD_MAP || effect == Effects.NO_WORLD_MAP_HARMFUL)) {
            // Si nuestro ClientMapManager dice que NO está permitido
            if (!ClientMapManager.isMapAllowed()) {
                // Engañamos a Xaero diciendo que ya tenemos el efecto
                cir.setReturnValue(true);
            }
        }
    }
}
