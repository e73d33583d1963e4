/*
 * Holds the mod's menu types in a deferred register under the biohazardchanges namespace; register
 * must hand it an event bus before any entry can be created.
 */
package com.bridatro.biohazardchanges.common.registry;

import com.bridatro.biohazardchanges.common.menu.ConsoleMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BioMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "biohazardchanges");

    /**
     * IForgeMenuType lets the client rebuild ConsoleMenu through fromNetwork from the extra buffer
     * sent when the menu opens.
     */
    public static final RegistryObject<MenuType<ConsoleMenu>> CONSOLE = MENUS.register("console", () ->
            IForgeMenuType.create(ConsoleMenu::fromNetwork));

    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
