// Stand-in for Minecraft's InventoryScreen: opened with the inventory key; draws the player's active effects
// (name, level and time left) as the game's effect list beside the inventory does.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

/**
 * This is a plain Screen; Minecraft's InventoryScreen is a container screen over the player's
 * inventory menu that draws slots, a crafting grid and the player model.
 */
public class InventoryScreen extends Screen {
    private final Player player;

    public InventoryScreen(Player player) {
        super(Component.m_237115_("container.crafting"));
        this.player = player;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int y = 0;
        for (MobEffectInstance e : player.m_21220_().stream().sorted().toList()) {
            MutableComponent name = Component.m_237115_(e.m_19544_().m_19481_());
            if (e.m_19564_() >= 1 && e.m_19564_() <= 9) name.m_130946_(" ").m_7220_(Component.m_237115_("enchantment.level." + (e.m_19564_() + 1)));
            graphics.m_280614_(f_96547_, name, 0, y, 0xFFFFFF, true);
            int seconds = e.m_19557_() / 20;
            graphics.m_280056_(f_96547_, e.m_19557_() < 0 ? "**:**" : seconds / 60 + ":" + String.format("%02d", seconds % 60), 0, y + 10, 0x7F7F7F, true);
            y += 33;
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
