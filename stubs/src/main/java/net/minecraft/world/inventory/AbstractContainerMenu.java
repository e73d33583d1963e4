// Stand-in for Minecraft's AbstractContainerMenu: slots and synced data of an open container screen.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int f_38840_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.f_38840_ = containerId; }

    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }
    protected static void m_38869_(Container container, int minSize) {
        if (container.m_6643_() < minSize) throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + minSize);
    }
    protected static void m_38886_(ContainerData data, int minSize) {
        if (data.m_6499_() < minSize) throw new IllegalArgumentException("Container data count " + data.m_6499_() + " is smaller than expected " + minSize);
    }
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.m_39299_((Level level, net.minecraft.core.BlockPos pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }
    protected Slot m_38897_(Slot slot) { slot.f_40219_ = f_38839_.size(); f_38839_.add(slot); return slot; }
    protected DataSlot m_38895_(DataSlot slot) { dataSlots.add(slot); return slot; }
    protected void m_38884_(ContainerData data) { for (int i = 0; i < data.m_6499_(); i++) m_38895_(DataSlot.m_39401_(data, i)); }
    public Slot m_38853_(int index) { return f_38839_.get(index); }
    public NonNullList<ItemStack> m_38927_() {
        NonNullList<ItemStack> items = NonNullList.m_122779_();
        for (Slot s : f_38839_) items.add(s.m_7993_());
        return items;
    }
    public void m_7511_(int id, int value) { dataSlots.get(id).m_6422_(value); }
    public boolean m_6366_(Player player, int id) { return false; }
    /**
     * Unlike the game, which also sends changed slots and data to listening players, this only
     * updates each data slot's remembered value and drops whether it changed.
     */
    public void m_38946_() { for (DataSlot d : dataSlots) d.m_39409_(); }
    /** What the game's container-data packets bring to the client's copy of this menu: each data slot's value, sent as a short. */
    public void sendDataTo(AbstractContainerMenu remote) { for (int i = 0; i < dataSlots.size() && i < remote.dataSlots.size(); i++) remote.m_7511_(i, (short) dataSlots.get(i).m_6501_()); }
    /**
     * The game's version returns or drops the item the player carries on the cursor; this stub
     * does nothing.
     */
    public void m_6877_(Player player) {}
    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);
}
