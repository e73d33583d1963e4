/*
 * Registers the single anti-radiation enchantment in a deferred register under the "radioactive"
 * namespace. The constructor reference creates the enchantment only when Forge fires registration.
 */
package com.bridatro.radioactive.common.registries;

import com.bridatro.radioactive.common.enchantments.EnchantmentAntiRadiation;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RadEnchantments {

    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "radioactive");

    public static final RegistryObject<Enchantment> ANTI_RADIATION = ENCHANTMENTS.register("anti_radiation", EnchantmentAntiRadiation::new);

    /**
     * Must be handed the mod event bus before registration fires, or the enchantment is never
     * registered.
     */
    public static void register(IEventBus eventBus) {
        ENCHANTMENTS.register(eventBus);
    }
}
