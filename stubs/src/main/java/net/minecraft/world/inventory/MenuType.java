// Stand-in for Minecraft's MenuType: a registered factory of container menus.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> implements net.minecraftforge.common.extensions.IForgeMenuType<T> {
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int id, Inventory inventory);
    }

    public static final MenuType<SmithingMenu> SMITHING = net.minecraftforge.registries.ForgeRegistries.MENU_TYPES.registerVanilla("smithing", new MenuType<>(SmithingMenu::new));

    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }
    public T m_39985_(int id, Inventory inventory) { return constructor.create(id, inventory); }
    @Override
    public T create(int id, Inventory inventory, FriendlyByteBuf extraData) {
        if (constructor instanceof net.minecraftforge.network.IContainerFactory<T> factory) return factory.create(id, inventory, extraData);
        return m_39985_(id, inventory);
    }
}
