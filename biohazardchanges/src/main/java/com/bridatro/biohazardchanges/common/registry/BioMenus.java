/*
 * Registers two menu types, console and terminal, in a deferred register that register attaches to
 * the mod event bus.
 */
package com.bridatro.biohazardchanges.common.registry;

import com.bridatro.biohazardchanges.common.menu.ConsoleMenu;
import com.bridatro.biohazardchanges.common.menu.TerminalMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BioMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "biohazardchanges");

    /**
     * IForgeMenuType.create builds a menu type whose client-side factory also receives the buffer
     * the server sent when opening the menu, so ConsoleMenu.fromNetwork and
     * TerminalMenu.fromNetwork must read fields in the same order the opening code wrote them.
     */
    public static final RegistryObject<MenuType<ConsoleMenu>> CONSOLE = MENUS.register("console",
            () -> IForgeMenuType.create(ConsoleMenu::fromNetwork));

    public static final RegistryObject<MenuType<TerminalMenu>> TERMINAL = MENUS.register("terminal",
            () -> IForgeMenuType.create(TerminalMenu::fromNetwork));

    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }
}
