/*
 * Declares the mod's entity attributes in a deferred register under the "radioactive" namespace.
 * The register must be attached to the mod event bus through register during mod construction, so
 * that the attribute exists when Forge fires registration.
 */
package com.bridatro.radioactive.common.registries;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RadAttributes {

    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "radioactive");

    /**
     * The attribute defaults to 0 and is bounded to the range 0 through 1.
     */
    public static final RegistryObject<Attribute> RADIATION_RESISTANCE =
            ATTRIBUTES.register("radiation_resistance",
                    () -> new RangedAttribute("attribute.name.radiation_resistance", 0, 0, 1).m_22084_(true));

    /**
     * Registers all attributes with Forge.
     *
     * @param eventBus Mod's event bus, passed to the DeferredRegister
     */
    public static void register(IEventBus eventBus) {
        ATTRIBUTES.register(eventBus);
    }
}
