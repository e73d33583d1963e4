// Stand-in for Forge's ItemStackHandler: a fixed list of item slots, saved to NBT.
package net.minecraftforge.items;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * Unlike Forge's ItemStackHandler, this stub has no onContentsChanged or onLoad hooks, which Forge
 * calls after each slot change and after deserializeNBT. A slot out of range fails in the list
 * itself, not in Forge's own range check.
 */
public class ItemStackHandler implements IItemHandlerModifiable, INBTSerializable<CompoundTag> {
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler() { this(1); }

    public ItemStackHandler(int size) { stacks = NonNullList.m_122780_(size, ItemStack.f_41583_); }

    public int getSlots() { return stacks.size(); }

    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
    }

    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_() || !isItemValid(slot, stack)) return stack;
        ItemStack existing = stacks.get(slot);
        int limit = Math.min(getSlotLimit(slot), stack.m_41741_());
        if (!existing.m_41619_()) {
            if (!ItemStack.m_150942_(stack, existing)) return stack;
            limit -= existing.m_41613_();
        }
        if (limit <= 0) return stack;
        int moved = Math.min(limit, stack.m_41613_());
        if (!simulate) {
            if (existing.m_41619_()) stacks.set(slot, stack.m_255036_(moved));
            else existing.m_41769_(moved);
        }
        return moved == stack.m_41613_() ? ItemStack.f_41583_ : stack.m_255036_(stack.m_41613_() - moved);
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        if (amount <= 0 || existing.m_41619_()) return ItemStack.f_41583_;
        int taken = Math.min(amount, existing.m_41613_());
        ItemStack result = existing.m_255036_(taken);
        if (!simulate) {
            if (taken == existing.m_41613_()) stacks.set(slot, ItemStack.f_41583_);
            else existing.m_41774_(taken);
        }
        return result;
    }

    public int getSlotLimit(int slot) { return 64; }

    public boolean isItemValid(int slot, ItemStack stack) { return true; }

    public CompoundTag serializeNBT() {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).m_41619_()) continue;
            CompoundTag item = new CompoundTag();
            item.m_128405_("Slot", i);
            stacks.get(i).m_41739_(item);
            items.add(item);
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Items", items);
        tag.m_128405_("Size", stacks.size());
        return tag;
    }

    public void deserializeNBT(CompoundTag nbt) {
        stacks = NonNullList.m_122780_(nbt.m_128425_("Size", Tag.TAG_INT) ? nbt.m_128451_("Size") : stacks.size(), ItemStack.f_41583_);
        ListTag items = nbt.m_128437_("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.m_128728_(i);
            int slot = item.m_128451_("Slot");
            if (slot >= 0 && slot < stacks.size()) stacks.set(slot, ItemStack.m_41712_(item));
        }
    }
}
