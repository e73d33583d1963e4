/*
 * Registers one creative mode tab holding the ID card, two blocks and fifteen further entries from
 * BioItems. Every entry, and the icon, is read through RegistryObject.get() inside a supplier or
 * lambda, so nothing is looked up until the tab is built during registration, after the items and
 * blocks exist.
 */
package com.bridatro.biohazardchanges.common.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class BioCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, "biohazardchanges");

    /**
     * The icon is also given as a supplier, so BioItems.ID_CARD is read only when the icon is
     * requested, not when this field initialises.
     */
    public static final RegistryObject<CreativeModeTab> BIOHAZARD_TAB = CREATIVE_MODE_TABS.register("biohazard_tab", () -> CreativeModeTab.builder()
            .m_257737_(() -> new ItemStack(BioItems.ID_CARD.get()))
            .m_257941_(Component.m_237115_("creativetab.biohazard_tab"))
            .m_257501_((parameters, output) -> {
                // Entries are added by one call per item or block, in the order written here, and
                // the parameters argument is not used.
                output.m_246326_(BioItems.ID_CARD.get());

                output.m_246326_(BioBlocks.ANTENNA.get());
                output.m_246326_(BioBlocks.CONSOLE.get());

                output.m_246326_(BioItems.IRON_HELMET.get());
                output.m_246326_(BioItems.IRON_CHESTPLATE.get());
                output.m_246326_(BioItems.IRON_LEGGINGS.get());
                output.m_246326_(BioItems.IRON_BOOTS.get());

                output.m_246326_(BioItems.LEATHER_USHANKA.get());
                output.m_246326_(BioItems.LEATHER_JACKET.get());
                output.m_246326_(BioItems.LEATHER_PANTS.get());
                output.m_246326_(BioItems.LEATHER_BOOTS.get());

                output.m_246326_(BioItems.RUSTED_HELMET.get());
                output.m_246326_(BioItems.RUSTED_CHESTPLATE.get());
                output.m_246326_(BioItems.RUSTED_LEGGINGS.get());
                output.m_246326_(BioItems.RUSTED_BOOTS.get());

                output.m_246326_(BioItems.RIOT_SHIELD.get());
                output.m_246326_(BioItems.WEDGE_SHIELD.get());

                output.m_246326_(BioItems.MEDDECK.get());
            })
            .m_257652_()
    );

    /**
     * Calling this first initialises the class, which queues BIOHAZARD_TAB before the register
     * joins the bus.
     */
    public static void register(IEventBus modEventBus){
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
