// Stand-in for Curios' inventory: a wearer's curio slot types, each a growable list of stacks.
package top.theillusivec4.curios.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class CuriosInventory implements ICuriosItemHandler {
    private final LivingEntity wearer;
    private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

    public CuriosInventory(LivingEntity wearer) {
        this.wearer = wearer;
        // Each player slot type gets exactly one slot here, while Curios sizes each slot type from
        // its slot data.
        if (wearer instanceof Player) CuriosApi.PLAYER_SLOTS.forEach(id -> curios.computeIfAbsent(id, StacksHandler::new).getStacks().grow(1));
    }

    @Override
    public Map<String, ICurioStacksHandler> getCurios() { return curios; }

    @Override
    public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
        return Optional.ofNullable(curios.get(identifier));
    }

    @Override
    public LivingEntity getWearer() { return wearer; }

    /** Puts a stack in a slot; the slot type is made, and grown to hold the index, as needed. */
    @Override
    public void setEquippedCurio(String identifier, int index, ItemStack stack) {
        IDynamicStackHandler stacks = curios.computeIfAbsent(identifier, StacksHandler::new).getStacks();
        if (index >= stacks.getSlots()) stacks.grow(index + 1 - stacks.getSlots());
        stacks.setStackInSlot(index, stack);
    }

    @Override
    public boolean isEquipped(Item item) {
        for (ICurioStacksHandler handler : curios.values()) {
            for (int i = 0; i < handler.getSlots(); i++) {
                if (handler.getStacks().getStackInSlot(i).m_41720_() == item) return true;
            }
        }
        return false;
    }

    /** Runs curioTick of every worn ICurioItem, as Curios does each tick of the wearer. */
    public void tick() {
        for (ICurioStacksHandler handler : curios.values()) {
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack stack = handler.getStacks().getStackInSlot(i);
                if (!stack.m_41619_() && stack.m_41720_() instanceof ICurioItem curio) {
                    // Every context says the slot is not cosmetic and is visible, whatever the
                    // slot; Curios fills these in from the slot's actual state.
                    curio.curioTick(new SlotContext(handler.getIdentifier(), wearer, i, false, true), stack);
                }
            }
        }
    }

    static final class StacksHandler implements ICurioStacksHandler {
        private final String identifier;
        private final DynamicStackHandler stacks = new DynamicStackHandler();

        StacksHandler(String identifier) { this.identifier = identifier; }

        @Override
        public String getIdentifier() { return identifier; }

        @Override
        public IDynamicStackHandler getStacks() { return stacks; }

        @Override
        public int getSlots() { return stacks.getSlots(); }
    }

    static final class DynamicStackHandler implements IDynamicStackHandler {
        private final List<ItemStack> stacks = new ArrayList<>();

        @Override
        public int getSlots() { return stacks.size(); }

        @Override
        public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); }

        @Override
        public void grow(int amount) {
            for (int i = 0; i < amount; i++) stacks.add(ItemStack.f_41583_);
        }
    }
}
