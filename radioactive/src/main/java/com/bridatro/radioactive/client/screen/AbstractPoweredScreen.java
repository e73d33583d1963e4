/*
 * Shared container screen for powered machine menus. It draws the background, a vertical energy
 * gauge, and a 20×20 button that cycles the block's redstone mode, with a tooltip for the gauge
 * and one for the button. The gauge fill and the current mode are read from the menu each frame,
 * so the screen keeps no copy of machine state. A click only sends the next mode to the server,
 * and the icon changes once the menu reports the new value. Subclasses can override
 * getEnergyTooltip to add lines.
 */
package com.bridatro.radioactive.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.bridatro.radioactive.common.menu.AbstractPoweredMenu;
import com.bridatro.radioactive.common.network.NetworkHandler;
import com.bridatro.radioactive.common.network.packets.C2SSetRedstoneModePacket;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractPoweredScreen<T extends AbstractPoweredMenu> extends AbstractContainerScreen<T> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("radioactive", "textures/gui/decontaminator_gui.png");
    /**
     * The gauge fills a 14×55 area at offset (81, 14). Its filled sprite sits at u 176 in the same
     * texture, and ENERGY_BAR_V equals the bar height, so the sprite's bottom row lines up with
     * the bar's bottom.
     */
    private static final int ENERGY_BAR_X = 81;
    private static final int ENERGY_BAR_Y = 14;

    private static final int ENERGY_BAR_WIDTH = 14;
    private static final int ENERGY_BAR_HEIGHT = 55;

    private static final int ENERGY_BAR_U = 176;
    private static final int ENERGY_BAR_V = 55;

    /**
     * Hover area for the energy tooltip, matching the gauge. The checks are inclusive on both
     * edges, so it reaches one pixel past the drawn bar on the right and bottom.
     */
    private static final int TOOLTIP_X = 81;
    private static final int TOOLTIP_Y = 14;
    private static final int TOOLTIP_WIDTH = 14;

    private static final int TOOLTIP_HEIGHT = 55;
    /**
     * Null until addRedstoneButton runs, so the tooltip, icon and reposition code each check it.
     */
    private Button redstoneModeButton;
    private static final ResourceLocation REDSTONE_TORCH_OFF = new ResourceLocation("minecraft", "textures/block/redstone_torch_off.png");


    public AbstractPoweredScreen(T menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        addRedstoneButton();
    }

    protected void addRedstoneButton() {

        Button btn = Button.m_253074_(Component.m_237119_(), button -> {
            // Cycles 0 → 1 → 2 → 0. The value is sent with the block entity's position and is not
            // applied locally.
            int newMode = (this.f_97732_.getRedstoneMode() + 1) % 3;
            NetworkHandler.sendToServer(new C2SSetRedstoneModePacket(this.f_97732_.blockEntity.m_58899_(), newMode));
        }).m_252794_(f_97735_ + 150, f_97736_ + 20)
                .m_253046_(20, 20)
                .m_253136_();

        redstoneModeButton = this.m_142416_(btn);
    }


    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.setShaderTexture(0, TEXTURE);

        guiGraphics.m_280218_(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
        renderEnergyBar(guiGraphics);

    }

    private void renderEnergyBar(GuiGraphics guiGraphics) {
        int scaledEnergy = this.f_97732_.getScaledEnergy();
        // Fills from the bottom up. With getScaledEnergy 20, the strip is drawn 20 pixels tall at
        // f_97736_ + 14 + 55 − 20 = f_97736_ + 49, using texture rows 35 to 54. Values outside 0
        // to 55 fall outside the sprite.
        guiGraphics.m_280218_(TEXTURE,
                f_97735_ + ENERGY_BAR_X,
                f_97736_ + ENERGY_BAR_Y + ENERGY_BAR_HEIGHT - scaledEnergy,
                ENERGY_BAR_U,
                ENERGY_BAR_V - scaledEnergy,
                ENERGY_BAR_WIDTH,
                scaledEnergy);
    }

    /**
     * Icons are drawn after the superclass render so they sit above the button, and tooltips are
     * drawn last so they cover everything else.
     */
    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, delta);
        renderModeIcons(guiGraphics);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_280072_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.m_280072_(guiGraphics, mouseX, mouseY);

        if (isMouseOverEnergyBar(mouseX, mouseY)) {
            guiGraphics.m_280666_(this.f_96547_, getEnergyTooltip(), mouseX, mouseY);
        }
        if (redstoneModeButton != null) {

            int bx = redstoneModeButton.m_252754_();
            int by = redstoneModeButton.m_252907_();
            int bw = redstoneModeButton.m_5711_();
            int bh = redstoneModeButton.m_93694_();


            if (mouseX >= bx && mouseX <= bx + bw &&
                    mouseY >= by && mouseY <= by + bh) {

                guiGraphics.m_280666_(this.f_96547_,
                        List.of(getRedstoneModeComponent(f_97732_.getRedstoneMode())),
                        mouseX, mouseY);
            }
        }

    }

    protected List<Component> getEnergyTooltip() {
        return List.of(Component.m_237110_("tooltip.radioactive.energy",
                this.f_97732_.getEnergyStored(),
                this.f_97732_.getMaxEnergyStored()));
    }

    private boolean isMouseOverEnergyBar(int mouseX, int mouseY) {
        return mouseX >= f_97735_ + TOOLTIP_X &&
                mouseX <= f_97735_ + TOOLTIP_X + TOOLTIP_WIDTH &&
                mouseY >= f_97736_ + TOOLTIP_Y &&
                mouseY <= f_97736_ + TOOLTIP_Y + TOOLTIP_HEIGHT;
    }

    /**
     * The mode becomes the translation key suffix, so mode 2 gives
     * tooltip.radioactive.redstone_mode.2.
     */
    private static Component getRedstoneModeComponent(int mode) {
        return Component.m_237115_("tooltip.radioactive.redstone_mode." + mode);
    }
    private void renderModeIcons(GuiGraphics guiGraphics) {
        if (redstoneModeButton == null) return;

        int mode = f_97732_.getRedstoneMode();
        // Centres a 16×16 icon on the button. For the 20×20 button this is x + 2 and y + 2 − 3,
        // one pixel above the button's top edge.
        int iconX = redstoneModeButton.m_252754_() + (redstoneModeButton.m_5711_() - 16) / 2;
        int iconY = redstoneModeButton.m_252907_() + (redstoneModeButton.m_93694_() - 16) / 2 - 3;

        // Mode 1 draws the torch texture directly, and every other mode draws an item stack.
        if (mode == 1) {
            guiGraphics.m_280163_(REDSTONE_TORCH_OFF, iconX, iconY, 0.0F, 0.0F, 16, 16, 16, 16);
        } else {
            ItemStack stack = getIconForRedstoneMode(mode);
            guiGraphics.m_280480_(stack, iconX, iconY);
        }
    }
    private ItemStack getIconForRedstoneMode(int mode) {
        return switch (mode) {
            case 0 -> new ItemStack(Items.f_41978_);
            case 1 -> ItemStack.f_41583_;
            // Any mode other than 0 and 1, including out-of-range values, gets this item.
            default -> new ItemStack(Items.f_42403_);
        };
    }


    @Override
    protected void m_267719_() {
        super.m_267719_();
        // Moves the button using the same 150/20 offsets as addRedstoneButton, measured from the
        // current screen origin.
        if (redstoneModeButton != null) {
            redstoneModeButton.m_264152_(f_97735_ + 150, f_97736_ + 20);
        }
    }


}
