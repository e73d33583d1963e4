// Stand-in for Minecraft's Inventory: a player's 36 item slots, 4 armour slots and offhand slot, with the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(INVENTORY_SIZE, ItemStack.f_41583_);
    public final NonNullList<ItemStack> items = f_35974_;
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> armor = f_35975_;
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public final NonNullList<ItemStack> offhand = f_35976_;
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    public final Player f_35978_;
    public final Player player;
    private int timesChanged;

    public Inventory(Player player) {
        this.f_35978_ = player;
        this.player = player;
    }

    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }
    public ItemStack getSelected() { return m_36056_(); }
    public static int m_36059_() { return 9; }

    public int m_36050_() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }
    public int getFreeSlot() { return m_36050_(); }

    private int slotWithRemainingSpace(ItemStack stack) {
        for (int i = 0; i < f_35974_.size(); i++) {
            ItemStack s = f_35974_.get(i);
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack) && s.m_41753_() && s.m_41613_() < s.m_41741_()) return i;
        }
        return -1;
    }

    /** Puts the stack into matching stacks, then free slots; what fits is taken from the given stack. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        while (!stack.m_41619_()) {
            int slot = slotWithRemainingSpace(stack);
            if (slot >= 0) {
                ItemStack s = f_35974_.get(slot);
                int move = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41769_(move);
                stack.m_41774_(move);
                continue;
            }
            slot = m_36050_();
            if (slot < 0) break;
            f_35974_.set(slot, stack.m_41620_(Math.min(stack.m_41613_(), stack.m_41741_())));
        }
        if (stack.m_41613_() != before) m_6596_();
        return stack.m_41613_() < before;
    }
    public boolean add(ItemStack stack) { return m_36054_(stack); }

    public boolean m_36063_(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments)
            for (ItemStack s : list) if (!s.m_41619_() && ItemStack.m_150942_(s, stack)) return true;
        return false;
    }
    public boolean contains(ItemStack stack) { return m_36063_(stack); }

    public int m_36062_(ItemStack stack) {
        int n = 0;
        for (ItemStack s : f_35974_) if (ItemStack.m_150942_(s, stack)) n += s.m_41613_();
        return n;
    }

    private NonNullList<ItemStack> listFor(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return list;
            slot -= list.size();
        }
        return null;
    }
    private int indexIn(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return slot;
            slot -= list.size();
        }
        return -1;
    }

    @Override public int m_6643_() { return f_35974_.size() + f_35975_.size() + f_35976_.size(); }
    public int getContainerSize() { return m_6643_(); }
    @Override public ItemStack m_8020_(int slot) {
        NonNullList<ItemStack> list = listFor(slot);
        return list == null ? ItemStack.f_41583_ : list.get(indexIn(slot));
    }
    public ItemStack getItem(int slot) { return m_8020_(slot); }
    @Override public void m_6836_(int slot, ItemStack stack) {
        NonNullList<ItemStack> list = listFor(slot);
        if (list != null) { list.set(indexIn(slot), stack); m_6596_(); }
    }
    public void setItem(int slot, ItemStack stack) { m_6836_(slot, stack); }
    @Override public ItemStack m_7407_(int slot, int count) {
        NonNullList<ItemStack> list = listFor(slot);
        if (list == null || list.get(indexIn(slot)).m_41619_()) return ItemStack.f_41583_;
        ItemStack taken = list.get(indexIn(slot)).m_41620_(count);
        if (list.get(indexIn(slot)).m_41619_()) list.set(indexIn(slot), ItemStack.f_41583_);
        m_6596_();
        return taken;
    }
    public ItemStack removeItem(int slot, int count) { return m_7407_(slot, count); }
    @Override public ItemStack m_8016_(int slot) {
        NonNullList<ItemStack> list = listFor(slot);
        if (list == null) return ItemStack.f_41583_;
        ItemStack s = list.get(indexIn(slot));
        list.set(indexIn(slot), ItemStack.f_41583_);
        return s;
    }
    public void m_36057_(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments)
            for (int i = 0; i < list.size(); i++) if (list.get(i) == stack) { list.set(i, ItemStack.f_41583_); m_6596_(); return; }
    }
    public void removeItem(ItemStack stack) { m_36057_(stack); }
    @Override public boolean m_7983_() {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (!s.m_41619_()) return false;
        return true;
    }
    @Override public void m_6596_() { timesChanged++; }
    public int m_36072_() { return timesChanged; }
    /**
     * Only the living owner passes here, whereas Minecraft accepts any player within 8 blocks as
     * long as the owner is not removed.
     */
    @Override public boolean m_6542_(Player p) { return p == f_35978_ && f_35978_.m_6084_(); }
    @Override public void m_6211_() { for (NonNullList<ItemStack> list : compartments) list.clear(); }

    public net.minecraft.network.chat.Component m_5446_() { return net.minecraft.network.chat.Component.m_237115_("container.inventory"); }
    public net.minecraft.network.chat.Component getDisplayName() { return m_5446_(); }

    public ItemStack m_36052_(int slot) { return f_35975_.get(slot); }
    public ItemStack getArmor(int slot) { return m_36052_(slot); }

    /** Runs each stack's inventoryTick, as the player does every tick. */
    public void m_36068_() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack s = list.get(i);
                // Only a main-list stack counts as selected here; Minecraft decides by index
                // alone, so an armour or offhand stack at that index also gets true.
                if (!s.m_41619_()) s.m_41666_(f_35978_.m_9236_(), f_35978_, i, f_35977_ == i && list == f_35974_);
            }
        }
    }
    public void tick() { m_36068_(); }
}
