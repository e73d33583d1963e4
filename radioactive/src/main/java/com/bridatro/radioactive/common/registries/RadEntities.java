/*
 * Registers the custom lightning entity type in a deferred register under the "radioactive"
 * namespace. The EntityType builder chain runs lazily, when Forge fires registration.
 */
package com.bridatro.radioactive.common.registries;

import com.bridatro.radioactive.common.entities.RadLightningEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RadEntities {

    public static DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "radioactive");

    public static final RegistryObject<EntityType<RadLightningEntity>> RAD_LIGHTNING = ENTITIES.register("rad_lightning",
            () -> EntityType.Builder.<RadLightningEntity>m_20704_(RadLightningEntity::new, MobCategory.MISC)
                    .m_20716_()
                    .m_20699_(0.0F, 0.0F)
                    .m_20702_(16)
                    .m_20717_(Integer.MAX_VALUE)
                    .m_20712_(new ResourceLocation("radioactive", "rad_lightning").toString())
    );


    public static void register(IEventBus eventBus) {
        ENTITIES.register(eventBus);
    }
}
