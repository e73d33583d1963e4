/*
 * Recalculates a living entity's radiation resistance through RadiationHelper each time one of its
 * equipment slots changes. Worn gear and the resistance it gives therefore stay in step, but only
 * outside the branch the side check excludes.
 */
package com.bridatro.radioactive.common.events;

import com.bridatro.radioactive.common.radiation.RadiationHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EnchantmentEvents {

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        LivingEntity entity = event.getEntity();

        // Resistance is only recalculated on the server side.
        if (!entity.m_9236_().m_5776_()) {
            // This fires for any living entity, not only players.
            RadiationHelper.updateResistance(entity);
        }
    }
}
