/*
 * Registers the decontaminator and radiation absorber menu types through a shared helper and, on
 * the client, binds each type to its screen class. registerMenuScreens reads the registry objects,
 * so it can run only after registration has fired.
 */
package com.bridatro.radioactive.common.registries;

import com.bridatro.radioactive.client.screen.DecontaminatorScreen;
import com.bridatro.radioactive.client.screen.RadiationAbsorberScreen;
import com.bridatro.radioactive.common.menu.DecontaminatorMenu;
import com.bridatro.radioactive.common.menu.RadiationAbsorberMenu;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.network.IContainerFactory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RadMenuTypes {

    /**
     * Must stay above the menu fields, because static fields initialize top to bottom; otherwise
     * registerMenuType would use a null register.
     */
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "radioactive");

    private static <T extends AbstractContainerMenu> RegistryObject<MenuType<T>> registerMenuType(String name,
                                                                                                  IContainerFactory<T> factory) {
        // IForgeMenuType.create keeps the three-argument factory, so the client-side menu can be
        // built from the extra data buffer sent when the menu opens.
        return MENUS.register(name, () -> IForgeMenuType.create(factory));
    }

    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }

    // Menu Types
    public static final RegistryObject<MenuType<DecontaminatorMenu>> DECONTAMINATOR_MENU = registerMenuType(
            "decontaminator_menu", DecontaminatorMenu::new);

    // Used client-side to open the appropriate GUI when the player attempts to open the container...
    public static void registerMenuScreens() {
        MenuScreens.m_96206_(DECONTAMINATOR_MENU.get(), DecontaminatorScreen::new);
        // RADIATION_ABSORBER_MENU is declared further down, which works because this method runs
        // only after the class has finished initializing.
        MenuScreens.m_96206_(RADIATION_ABSORBER_MENU.get(), RadiationAbsorberScreen::new);
    }

    // Rad Absorber Menu
    public static final RegistryObject<MenuType<RadiationAbsorberMenu>> RADIATION_ABSORBER_MENU = registerMenuType(
            "radiation_absorber_menu", RadiationAbsorberMenu::new);

}
