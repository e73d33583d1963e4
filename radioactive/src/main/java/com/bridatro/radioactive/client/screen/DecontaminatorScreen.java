/*
 * Screen for the decontaminator menu. It keeps the shared gauge, button and background and only
 * replaces the energy tooltip with two lines: stored over maximum energy, then the value of
 * getEnergyTransferRate.
 */
package com.bridatro.radioactive.client.screen;

import com.bridatro.radioactive.common.menu.DecontaminatorMenu;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class DecontaminatorScreen extends AbstractPoweredScreen<DecontaminatorMenu>  {

    public DecontaminatorScreen(DecontaminatorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }
    @Override
    protected List<Component> getEnergyTooltip() {
        return List.of(
                Component.m_237110_("tooltip.radioactive.energy",
                        this.f_97732_.getEnergyStored(),
                        this.f_97732_.getMaxEnergyStored()),
                Component.m_237110_("tooltip.radioactive.energy.io",
                        this.f_97732_.getEnergyTransferRate())
        );
    }
}
