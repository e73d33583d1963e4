// Stand-in for what a player does in the game besides typing commands: the host's standard verbs, each calling the game's own work.
package net.minecraftforge.host;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.util.thread.EffectiveSide;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import java.util.Locale;

final class Verbs {
    /** A plain user error (unknown item, bad number...): printed as one line, without a stack trace. */
    static final class UserError extends RuntimeException {
        UserError(String message) { super(message); }
    }

    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    private Verbs() {}

    static void addTo(Host h) {
        h.verb("give", (host, a) -> give(host, a.split("\\s+")));
        h.verb("setblock", (host, a) -> setblock(host, a.split("\\s+")));
        h.verb("tp", (host, a) -> tp(host, a.split("\\s+")));
        h.verb("tick", (host, a) -> host.tick(a.isEmpty() ? 1 : number(a)));
        h.verb("use", (host, a) -> use(host, a.isEmpty() ? -1 : a.equals("hold") ? -2 : number(a)));
        h.verb("useon", (host, a) -> useOn(host, a.split("\\s+")));
        h.verb("attack", (host, a) -> attack(host));
        h.verb("break", (host, a) -> breakBlock(host, a.split("\\s+")));
        h.verb("summon", (host, a) -> summon(host, a.split("\\s+")));
        h.verb("place", (host, a) -> place(host, a.split("\\s+")));
        h.verb("frame", (host, a) -> host.frame());
        h.verb("type", (host, a) -> EffectiveSide.runOn(LogicalSide.CLIENT, () -> Minecraft.m_91087_().typeText(a)));
        h.verb("key", (host, a) -> EffectiveSide.runOn(LogicalSide.CLIENT, () -> {
            if (!Minecraft.m_91087_().pressKey(a)) throw new UserError("Unknown key: " + a);
        }));
        h.verb("click", (host, a) -> {
            String[] p = a.split("\\s+");
            if (p.length != 2) throw new UserError("Usage: click <x> <y>");
            EffectiveSide.runOn(LogicalSide.CLIENT, () -> Minecraft.m_91087_().click(decimal(p[0]), decimal(p[1])));
        });
    }

    /** give <item> [count]: into the inventory, the rest dropped at the player, as the give command does. */
    private static void give(Host host, String[] a) {
        if (a[0].isEmpty() || a.length > 2) throw new UserError("Usage: give <item> [count]");
        var item = lookup(ForgeRegistries.ITEMS, a[0], "Unknown item '%s'");
        int count = a.length > 1 ? number(a[1]) : 1;
        if (count < 1) throw new UserError("Count must be at least 1");
        ServerPlayer player = host.player();
        for (int left = count; left > 0; ) {
            int n = Math.min(item.m_41459_(), left);
            left -= n;
            ItemStack stack = new ItemStack(item, n);
            if (!player.m_150109_().m_36054_(stack) || !stack.m_41619_()) {
                // The give command gives this drop no pickup delay and the player as its owner;
                // here it is a plain drop with the usual delay.
                ItemEntity drop = new ItemEntity(host.level(), player.m_20185_(), player.m_20186_(), player.m_20189_(), stack);
                host.level().m_7967_(drop);
            }
        }
        Component name = Component.m_237113_("[" + new ItemStack(item).m_41786_().getString() + "]");
        host.source().m_288197_(() -> Component.m_237110_("commands.give.success.single", count, name, player.m_5446_()), true);
    }

    /** setblock <x> <y> <z> <block>[{nbt}]: through Level.setBlock, which also makes the block entity. */
    private static void setblock(Host host, String[] a) {
        if (a.length != 4) throw new UserError("Usage: setblock <x> <y> <z> <block>[{nbt}]");
        BlockPos pos = blockPos(host, a, 0);
        int brace = a[3].indexOf('{');
        // Only the block's default state is set: a [property=value] part is not parsed as the
        // command parses it, so it reads as an unknown block.
        BlockState state = lookup(ForgeRegistries.BLOCKS, brace < 0 ? a[3] : a[3].substring(0, brace), "Unknown block type '%s'").m_49966_();
        if (!host.level().m_7731_(pos, state, 3)) throw new UserError(Component.m_237115_("commands.setblock.failed").getString());
        if (brace >= 0 && host.level().m_7702_(pos) != null) {
            // block{nbt}: the new block entity loads the data given, as the command does.
            host.level().m_7702_(pos).m_142466_(TagParser.m_129359_(a[3].substring(brace)));
        }
        host.source().m_288197_(() -> Component.m_237110_("commands.setblock.success", pos.getX(), pos.getY(), pos.getZ()), true);
    }

    /** tp <x> <y> <z>: whole numbers on x and z stand for the block's centre, as the game reads them. */
    private static void tp(Host host, String[] a) {
        if (a.length != 3) throw new UserError("Usage: tp <x> <y> <z>");
        ServerPlayer p = host.player();
        double x = coord(a[0], p.m_20185_(), true), y = coord(a[1], p.m_20186_(), false), z = coord(a[2], p.m_20189_(), true);
        p.m_6021_(x, y, z);
        host.source().m_288197_(() -> Component.m_237110_("commands.teleport.success.location.single", p.m_5446_(),
                fmt(x), fmt(y), fmt(z)), true);
    }

    /**
     * use [ticks]: right-click with the main-hand item, first on the client, then on the server. If the player
     * then uses the item, it is held for the ticks given (or its use duration) while the game ticks, then released.
     * `use hold` keeps the button down (the item stays in use through later lines) until the next `use` releases it.
     */
    private static void use(Host host, int ticks) {
        ServerPlayer player = host.player();
        ItemStack held = player.m_21205_();
        LocalPlayer local = client(host);
        if (player.m_6117_()) {
            if (local != null && local.m_6117_()) local.m_21253_();
            player.m_21253_();
            host.server().runQueuedTasks();
            return;
        }
        if (held.m_41619_() || player.m_36335_().m_41519_(held.m_41720_())) return;
        if (local != null) {
            local.syncFromServer();
            InteractionResultHolder<ItemStack> r = local.m_21205_().m_41682_(local.m_9236_(), local, MAIN);
            local.m_21008_(MAIN, r.m_19095_());
        }
        InteractionResultHolder<ItemStack> result = held.m_41682_(host.level(), player, MAIN);
        player.m_21008_(MAIN, result.m_19095_());
        host.server().runQueuedTasks();
        if (!player.m_6117_()) {
            if (local != null) local.m_5810_();
            return;
        }
        if (ticks == -2) return;
        int n = ticks >= 0 ? ticks : player.m_21212_();
        for (int i = 0; i < n && player.m_6117_(); i++) host.tick(1);
        if (local != null && local.m_6117_()) {
            if (player.m_6117_()) local.m_21253_();
            else local.m_5810_();
        }
        if (player.m_6117_()) player.m_21253_();
        host.server().runQueuedTasks();
    }

    /** useon <x> <y> <z>: right-click the block's top face: RightClickBlock, the block's use, then the held item's useOn. */
    private static void useOn(Host host, String[] a) {
        if (a.length != 3) throw new UserError("Usage: useon <x> <y> <z>");
        BlockPos pos = blockPos(host, a, 0);
        ServerPlayer player = host.player();
        ServerLevel level = host.level();
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5), Direction.UP, pos, false);
        // Unlike ServerPlayerGameMode.useItemOn, only the event's cancellation is read, not its
        // useBlock and useItem results, and in creative the stack's count is not restored after
        // useOn.
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, MAIN, pos))) return;
        ItemStack stack = player.m_21205_();
        boolean holding = !stack.m_41619_() || !player.m_21206_().m_41619_();
        if (!(player.m_36341_() && holding) && level.m_8055_(pos).m_60664_(level, player, MAIN, hit).m_19077_()) return;
        if (!stack.m_41619_() && !player.m_36335_().m_41519_(stack.m_41720_())) stack.m_41661_(new UseOnContext(player, MAIN, hit));
    }

    /**
     * break <x> <y> <z>: the player breaks the block (not an unbreakable one outside creative), as the game's destroyBlock does: the break event, the block's
     * playerWillDestroy, its removal, then (not in creative) its drops.
     */
    private static void breakBlock(Host host, String[] a) {
        if (a.length != 3) throw new UserError("Usage: break <x> <y> <z>");
        BlockPos pos = blockPos(host, a, 0);
        ServerPlayer player = host.player();
        ServerLevel level = host.level();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || (state.m_60800_(level, pos) < 0 && !player.m_7500_())) return;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return;
        BlockEntity be = level.m_7702_(pos);
        state.m_60734_().m_5707_(level, pos, state, player);
        boolean removed = level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        // Drops come from Block.getDrops with no tool or player. No harvest check runs and the
        // held tool takes no damage, where the game's destroyBlock checks canHarvestBlock and
        // calls mineBlock and playerDestroy.
        if (removed && !player.m_7500_()) for (ItemStack drop : Block.m_49869_(state, level, pos, be)) Block.m_49840_(level, pos, drop);
    }

    /**
     * attack: a left click (InputEvent.MouseButton.Pre first, which may take it) on the living entity the player
     * looks at within reach, else the nearest one in reach; while an item is in use the click attacks nothing.
     */
    private static void attack(Host host) {
        ServerPlayer p = host.player();
        if ((client(host) != null && MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(0, 1, 0))) || p.m_6117_()) return;
        double reach = p.m_7500_() ? 5.0 : 3.0;
        Vec3 eye = p.m_146892_(), look = p.m_20154_();
        Entity target = null;
        double best = Double.MAX_VALUE;
        for (LivingEntity e : host.level().m_6443_(LivingEntity.class, p.m_20191_().m_82400_(reach + 2), e -> e != p && e.m_6084_())) {
            Vec3 to = e.m_20191_().m_82399_().m_82546_(eye);
            double d = to.m_82553_();
            if (d > reach + e.m_20205_()) continue;
            double score = d * (2.0 - look.m_82526_(to.m_82541_()));
            if (score < best) { best = score; target = e; }
        }
        if (target == null) throw new UserError("No entity within reach");
        p.m_5706_(target);
    }

    /** summon <entity> [x y z] [dx dy dz]: the entity from its type at the position (default: the player's), with the motion given. */
    private static void summon(Host host, String[] a) {
        if (a[0].isEmpty() || (a.length != 1 && a.length != 4 && a.length != 7)) throw new UserError("Usage: summon <entity> [x y z] [dx dy dz]");
        EntityType<?> type = lookup(ForgeRegistries.ENTITY_TYPES, a[0], "Unknown entity '%s'");
        Entity e = type.m_20615_(host.level());
        if (e == null) throw new UserError(Component.m_237115_("commands.summon.failed").getString());
        ServerPlayer p = host.player();
        double x = a.length > 1 ? coord(a[1], p.m_20185_(), true) : p.m_20185_();
        double y = a.length > 1 ? coord(a[2], p.m_20186_(), false) : p.m_20186_();
        double z = a.length > 1 ? coord(a[3], p.m_20189_(), true) : p.m_20189_();
        // Unlike the summon command, Mob.finalizeSpawn is never called, so spawn equipment and
        // variants are not rolled; the motion arguments stand in for the command's Motion tag.
        e.m_7678_(x, y, z, e.m_146908_(), e.m_146909_());
        if (a.length == 7) e.m_20334_(decimal(a[4]), decimal(a[5]), decimal(a[6]));
        host.level().m_7967_(e);
        host.source().m_288197_(() -> Component.m_237110_("commands.summon.success", e.m_5446_()), true);
    }

    /**
     * place structure <id> [x y z [x2 y2 z2]]: a start of the structure so the level's structure lookups find it,
     * bounded by the two corners given, else by the 16x16 chunk around the position from its y up 16 blocks.
     */
    private static void place(Host host, String[] a) {
        if (a.length < 2 || !a[0].equals("structure") || (a.length != 2 && a.length != 5 && a.length != 8))
            throw new UserError("Usage: place structure <id> [x y z [x2 y2 z2]]");
        ResourceLocation id = ResourceLocation.m_135820_(a[1].contains(":") ? a[1] : "minecraft:" + a[1]);
        if (id == null) throw new UserError("Invalid structure id '" + a[1] + "'");
        BlockPos pos = a.length > 2 ? blockPos(host, a, 2) : host.player().m_20183_();
        BoundingBox box;
        if (a.length == 8) {
            BlockPos to = blockPos(host, a, 5);
            box = new BoundingBox(Math.min(pos.getX(), to.getX()), Math.min(pos.getY(), to.getY()), Math.min(pos.getZ(), to.getZ()),
                    Math.max(pos.getX(), to.getX()), Math.max(pos.getY(), to.getY()), Math.max(pos.getZ(), to.getZ()));
        } else {
            ChunkPos c = new ChunkPos(pos);
            box = new BoundingBox(c.m_45604_(), pos.getY(), c.m_45605_(), c.m_45608_(), pos.getY() + 15, c.m_45609_());
        }
        host.level().placeStructure(id, box);
        host.source().m_288197_(() -> Component.m_237110_("commands.place.structure.success", id.toString(), pos.getX(), pos.getY(), pos.getZ()), true);
    }

    /** The client's player, if the client shows the acting player (one acting through `as` has no client here). */
    static LocalPlayer client(Host host) {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        return local != null && local.serverPlayer == host.player() ? local : null;
    }

    /* ---- argument reading ---- */

    /** The registered thing under id; without a namespace, minecraft's, else the only mod's that has that name. */
    static <T> T lookup(IForgeRegistry<T> registry, String id, String unknown) {
        ResourceLocation key = ResourceLocation.m_135820_(id.contains(":") ? id : "minecraft:" + id);
        T value = key == null ? null : registry.getValue(key);
        // This search of the other namespaces goes beyond the game, where an id with no namespace
        // always means minecraft's.
        if (value == null && key != null && !id.contains(":")) {
            for (T v : registry.getValues()) {
                if (registry.getKey(v).m_135815_().equals(id)) {
                    if (value != null) throw new UserError("Ambiguous id '" + id + "': give its namespace");
                    value = v;
                }
            }
        }
        if (value == null) throw new UserError(String.format(unknown, id));
        return value;
    }

    static BlockPos blockPos(Host host, String[] a, int i) {
        Vec3 p = host.player().m_20182_();
        return BlockPos.m_274561_(coord(a[i], p.f_82479_, false), coord(a[i + 1], p.f_82480_, false), coord(a[i + 2], p.f_82481_, false));
    }

    /** A coordinate: a number, or ~ / ~n relative to the player; a whole number on x or z stands for the block's centre. */
    private static double coord(String s, double here, boolean centre) {
        if (s.startsWith("~")) return here + (s.length() > 1 ? decimal(s.substring(1)) : 0);
        double v = decimal(s);
        return centre && !s.contains(".") ? v + 0.5 : v;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.strip());
        } catch (NumberFormatException e) {
            throw new UserError("Invalid integer '" + s.strip() + "'");
        }
    }

    private static double decimal(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new UserError("Invalid number '" + s + "'");
        }
    }

    private static String fmt(double d) { return String.format(Locale.ROOT, "%f", d); }
}
