// Stand-in for Forge's NetworkHooks: opens a menu on the server and its screen on the client.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class NetworkHooks {
    private static int containerCounter;

    private NetworkHooks() {}

    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        openScreen(player, provider, buf -> {});
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buf -> buf.m_130064_(pos));
    }

    /** Server: the provider makes the menu. Client: the menu type's factory reads the extra data, and the registered screen opens. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.m_9236_().m_5776_()) return;
        // Shared by all players, cycling 1 to 100; the game counts per player.
        containerCounter = containerCounter % 100 + 1;
        int windowId = containerCounter;
        AbstractContainerMenu menu = provider.m_7208_(windowId, player.m_150109_(), player);
        if (menu == null) return;
        // Only set here; Forge also closes the old menu and initializes the new one.
        player.f_36096_ = menu;
        FriendlyByteBuf extra = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extra);
        openClientScreen(menu, windowId, provider.m_5446_(), extra);
    }

    /** Client: the menu type's factory reads the extra data; the server menu's data follows, as the game sends it on opening. */
    @SuppressWarnings("unchecked")
    private static <T extends AbstractContainerMenu> void openClientScreen(AbstractContainerMenu serverMenu, int windowId, Component title, FriendlyByteBuf extra) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null) return;
        MenuType<T> type = (MenuType<T>) serverMenu.m_6772_();
        Inventory inv = mc.f_91074_.m_150109_();
        T clientMenu = type.create(windowId, inv, extra);
        serverMenu.sendDataTo(clientMenu);
        MenuScreens.getScreenFactory(type, mc, windowId, title).ifPresent(factory -> {
            Screen screen = factory.m_96214_(clientMenu, inv, title);
            mc.f_91074_.f_36096_ = clientMenu;
            mc.m_91152_(screen);
        });
    }
}
