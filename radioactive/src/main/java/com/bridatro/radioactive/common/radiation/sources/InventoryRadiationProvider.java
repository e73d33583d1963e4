/*
 * Sums item radiation over the slots of player.m_150109_(), treating an INDUSTRIAL_TONGS stack as
 * a shield rather than a source. Usable tongs cut the total by a configured fraction, and each
 * call may also damage them, with a chance that scales with the number of radioactive stacks
 * counted.
 */
package com.bridatro.radioactive.common.radiation.sources;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;
import com.bridatro.radioactive.common.radiation.RadiationRegistry;
import com.bridatro.radioactive.common.registries.RadItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryRadiationProvider implements IRadiationSourceProvider {
    @Override
    public float getRadiation(Player player) {
        float inv = 0.0f;
        int radioactiveItemStackCount = 0;
        // Replaced by the last INDUSTRIAL_TONGS stack met in slot order; the tongs stack itself
        // never adds radiation.
        ItemStack tongs = ItemStack.f_41583_;

        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_()) {
                if (stack.m_150930_(RadItems.INDUSTRIAL_TONGS.get())) {
                    tongs = stack;
                } else {
                    // Registry value times stack.m_41613_(): 2.5 with m_41613_ of 4 gives 10. Only
                    // positive results count toward radioactiveItemStackCount.
                    float itemRad = RadiationRegistry.getItemRadiation(stack) * stack.m_41613_();
                    if (itemRad > 0) {
                        inv += itemRad;
                        radioactiveItemStackCount++;
                    }
                }
            }
        }

        // Tongs apply if their item is not damageable or m_41773_ is still below m_41776_. A
        // reduction of 0.75 turns a total of 40 into 10.
        if (!tongs.m_41619_() && (!tongs.m_41720_().isDamageable(tongs) || tongs.m_41773_() < tongs.m_41776_())) {
            double reduction = RadioactiveCommonConfigs.TONGS_INVENTORY_RADIATION_REDUCTION.get();
            inv *= (float) (1.0 - reduction);

            if (RadioactiveCommonConfigs.TONGS_HAVE_DURABILITY.get() && radioactiveItemStackCount > 0 && !player.m_7500_()) {
                // The random draw is compared with the stack count times the chance, so 3
                // radioactive stacks at 0.1 give a threshold of 0.3. The check is repeated on
                // every call.
                if (player.m_9236_().f_46441_.m_188501_() < radioactiveItemStackCount * RadioactiveCommonConfigs.TONGS_DAMAGE_CHANCE.get()) {
                    tongs.m_220157_(1, player.m_9236_().f_46441_, player instanceof ServerPlayer sp ? sp : null);
                }
            }
        }
        return inv;
    }
}
