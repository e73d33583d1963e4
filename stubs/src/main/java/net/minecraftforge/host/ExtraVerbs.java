// Stand-in for more of what a player does: crafting in a grid, smithing, reading an item's tooltip and the block the debug screen shows.
package net.minecraftforge.host;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.ForgeRegistries;

final class ExtraVerbs {
    private ExtraVerbs() {}

    static void addTo(Host h) {
        h.verb("craft", (host, a) -> craft(host, a.split("\\s+")));
        h.verb("smith", (host, a) -> smith(host, a.split("\\s+")));
        h.verb("tooltip", ExtraVerbs::tooltip);
        h.verb("look", (host, a) -> look(host, a.split("\\s+")));
    }

    /** A crafting grid: the inventory's 2x2 or a crafting table's 3x3. */
    private static final class Grid extends SimpleContainer implements CraftingContainer {
        private final int side;

        Grid(int side) {
            super(side * side);
            this.side = side;
        }

        @Override public int m_39347_() { return side; }
        @Override public int m_39346_() { return side; }
    }

    /**
     * craft <item|-> ...: one of each item from the inventory into the grid, row by row ("-" leaves a slot empty;
     * up to 4 fill the inventory's 2x2 grid, more a crafting table's 3x3), then takes the result: the recipe's
     * leftovers and the result go to the inventory.
     */
    private static void craft(Host host, String[] a) {
        if (a[0].isEmpty() || a.length > 9) throw new Verbs.UserError("Usage: craft <item|-> ... (row by row, up to 9)");
        Grid grid = new Grid(a.length <= 4 ? 2 : 3);
        for (int i = 0; i < a.length; i++) if (!a[i].equals("-")) put(host, grid, i, a[i]);
        take(host, grid, host.server().m_129894_().m_44015_(RecipeType.f_44107_, grid, host.level()), "craft");
    }

    /** smith <template> <base> <addition>: a smithing table's three slots from the inventory, then takes the result. */
    private static void smith(Host host, String[] a) {
        if (a.length != 3) throw new Verbs.UserError("Usage: smith <template> <base> <addition>");
        SimpleContainer slots = new SimpleContainer(3);
        for (int i = 0; i < 3; i++) put(host, slots, i, a[i]);
        take(host, slots, host.server().m_129894_().m_44015_(RecipeType.f_44113_, slots, host.level()), "smith");
    }

    /** Moves one of the item from the player's inventory (its first stack of it) into the slot. */
    private static void put(Host host, Container slots, int slot, String id) {
        Item item = Verbs.lookup(ForgeRegistries.ITEMS, id, "Unknown item '%s'");
        Inventory inv = host.player().m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            if (inv.m_8020_(i).m_150930_(item)) {
                slots.m_6836_(slot, inv.m_7407_(i, 1));
                return;
            }
        }
        giveAll(host.player(), slots, List.of());
        throw new Verbs.UserError("No " + id + " in the inventory");
    }

    /** Takes the recipe's result as the result slot does; without a recipe the result slot is empty and the items go back. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void take(Host host, Container slots, Optional<? extends Recipe> recipe, String what) {
        ServerPlayer p = host.player();
        if (recipe.isEmpty()) {
            giveAll(p, slots, List.of());
            System.out.println("[" + what + "] nothing");
            return;
        }
        ItemStack result = recipe.get().m_5874_(slots, host.level().m_9598_());
        List<ItemStack> rest = new ArrayList<>(recipe.get().m_7457_(slots));
        result.m_41720_().m_7836_(result, host.level(), p);
        System.out.println("[" + what + "] " + result.m_41613_() + " " + result.m_41786_().getString());
        rest.add(result);
        giveAll(p, new SimpleContainer(0), rest);
    }

    private static void giveAll(ServerPlayer p, Container slots, List<ItemStack> more) {
        List<ItemStack> all = new ArrayList<>(more);
        for (int i = 0; i < slots.m_6643_(); i++) all.add(slots.m_8016_(i));
        for (ItemStack s : all)
            if (!s.m_41619_() && !p.m_150109_().m_36054_(s)) p.m_9236_().m_7967_(new ItemEntity(p.m_9236_(), p.m_20185_(), p.m_20186_(), p.m_20189_(), s));
    }

    /**
     * tooltip [shift] [item]: the tooltip the client shows for the item hovered in the inventory (its first stack of
     * that item; without one, the main-hand stack), with Shift held if asked; as a joined player, what its own client would show.
     */
    private static void tooltip(Host host, String a) {
        boolean shift = a.startsWith("shift");
        String id = (shift ? a.substring(5) : a).strip();
        LocalPlayer local = Verbs.client(host);
        if (local != null) local.syncFromServer();
        Player p = local != null ? local : host.player();
        ItemStack stack = p.m_21205_();
        if (!id.isEmpty()) {
            Item item = Verbs.lookup(ForgeRegistries.ITEMS, id, "Unknown item '%s'");
            stack = ItemStack.f_41583_;
            for (int i = 0; i < p.m_150109_().m_6643_() && stack.m_41619_(); i++)
                if (p.m_150109_().m_8020_(i).m_150930_(item)) stack = p.m_150109_().m_8020_(i);
        }
        if (stack.m_41619_()) throw new Verbs.UserError("No such item in the inventory");
        InputConstants.setKeyDown(340, shift);
        try {
            for (Component line : stack.m_41651_(p, TooltipFlag.f_256752_)) System.out.println("[tooltip] " + line.getString());
        } finally {
            InputConstants.setKeyDown(340, false);
        }
    }

    /** look <x> <y> <z>: what the debug screen (F3) shows of the block looked at: its position, id and properties. */
    private static void look(Host host, String[] a) {
        if (a.length != 3) throw new Verbs.UserError("Usage: look <x> <y> <z>");
        BlockPos pos = Verbs.blockPos(host, a, 0);
        System.out.println("Targeted Block: " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ());
        System.out.println(host.level().m_8055_(pos));
    }
}
