// Stand-in for what another player and right-clicking an entity do: `join <name>` logs a second player in beside the
// player; `respawn` (after death) brings the player back as a new player at the spawn; `interact` right-clicks, with the main-hand item, the living entity in reach the player looks at; and the
// vanilla `fillbiome <x1> <y1> <z1> <x2> <y2> <z2> <biome>` (the level keeps one biome per column) and
// `execute in <dimension> run tp <x> <y> <z>` (the nether's and the end's levels are made on the first visit).
package net.minecraftforge.host;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;

final class PlayerVerbs {
    private PlayerVerbs() {}

    static void addTo(Host h) {
        h.verb("join", PlayerVerbs::join);
        h.verb("as", PlayerVerbs::as);
        h.verb("interact", (host, a) -> interact(host));
        h.verb("respawn", (host, a) -> respawn(host));
        h.verb("execute", (host, a) -> executeInRunTp(host, a.split("\\s+")));
        h.verb("fillbiome", (host, a) -> fillbiome(host, a.split("\\s+")));
    }

    /** join <name>: the player logs in one block east of the player, facing it. */
    private static void join(Host host, String name) {
        if (name.isEmpty() || name.contains(" ")) throw new Verbs.UserError("Usage: join <name>");
        if (host.server().m_6846_().m_11255_(name) != null) throw new Verbs.UserError(name + " is already in the game");
        ServerPlayer p = host.player(), other = new ServerPlayer(host.server(), host.level(),
                new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        other.m_7678_(p.m_20185_() + 1, p.m_20186_(), p.m_20189_(), 90.0F, 0.0F);
        host.level().m_8834_(other);
        host.server().m_6846_().add(other);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(other));
    }

    /** as <name> <line>: the joined player does one line (a verb or a command) in the player's place; the client stays the player's. */
    private static void as(Host host, String a) {
        String[] p = a.split("\\s+", 2);
        if (p.length != 2) throw new Verbs.UserError("Usage: as <name> <line>");
        ServerPlayer other = host.server().m_6846_().m_11255_(p[0]);
        if (other == null) throw new Verbs.UserError(Component.m_237115_("argument.entity.notfound.player").getString());
        host.runAs(other, p[1]);
    }

    /** respawn: the death screen's Respawn, as PlayerList.respawn does: the dead player leaves, a new one is cloned from it. */
    private static void respawn(Host host) {
        ServerPlayer old = host.player();
        if (old.m_6084_()) throw new Verbs.UserError("The player is not dead");
        host.server().m_6846_().remove(old);
        old.m_142687_(Entity.RemovalReason.DISCARDED);
        // Unlike PlayerList.respawn, nothing is copied from the old player and no respawn event
        // follows; the new player always starts in the overworld.
        ServerPlayer p = new ServerPlayer(host.server(), host.server().m_129783_(), old.m_36316_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(p, old, true));
        host.server().m_129783_().m_8834_(p);
        host.server().m_6846_().add(p);
        host.respawned(p);
    }

    /** interact: the entity's own interaction, then (if it did nothing) the held item's use on it, as Player.interactOn does. */
    private static void interact(Host host) {
        ServerPlayer p = host.player();
        Vec3 eye = p.m_146892_(), look = p.m_20154_();
        LivingEntity target = null;
        double best = Double.MAX_VALUE;
        for (LivingEntity e : host.level().m_6443_(LivingEntity.class, p.m_20191_().m_82400_(5.0), e -> e != p && e.m_6084_())) {
            Vec3 to = e.m_20191_().m_82399_().m_82546_(eye);
            double d = to.m_82553_(), score = d * (2.0 - look.m_82526_(to.m_82541_()));
            if (d <= 3.0 + e.m_20205_() && score < best) { best = score; target = e; }
        }
        if (target == null) throw new Verbs.UserError("No entity within reach");
        ItemStack stack = p.m_21205_();
        if (p.m_5833_() || stack.m_41619_()) return;
        // Unlike Player.interactOn, the entity's own interact is never called here; only the held
        // item's interactLivingEntity runs.
        if (stack.m_41647_(p, target, InteractionHand.MAIN_HAND).m_19077_() && stack.m_41619_()) p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    private static void fillbiome(Host host, String[] a) {
        if (a.length != 7) throw new Verbs.UserError("Usage: fillbiome <x1> <y1> <z1> <x2> <y2> <z2> <biome>");
        BlockPos from = Verbs.blockPos(host, a, 0), to = Verbs.blockPos(host, a, 3);
        ResourceLocation id = ResourceLocation.m_135820_(a[6].contains(":") ? a[6] : "minecraft:" + a[6]);
        if (id == null) throw new Verbs.UserError("Invalid biome id '" + a[6] + "'");
        ResourceKey<Biome> biome = ResourceKey.m_135785_(Biomes.REGISTRY, id);
        for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++)
            for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++)
                host.level().setBiome(new BlockPos(x, 0, z), biome);
        host.source().m_288197_(() -> Component.m_237110_("commands.fillbiome.success", from.getX(), from.getY(), from.getZ(), to.getX(), to.getY(), to.getZ()), true);
    }

    private static void executeInRunTp(Host host, String[] a) {
        if (a.length != 7 || !a[0].equals("in") || !a[2].equals("run") || !a[3].equals("tp"))
            throw new Verbs.UserError("Usage: execute in <dimension> run tp <x> <y> <z>");
        ResourceLocation id = ResourceLocation.m_135820_(a[1].contains(":") ? a[1] : "minecraft:" + a[1]);
        ResourceKey<Level> key = id == null ? null : ResourceKey.m_135785_(Level.RESOURCE_KEY, id);
        ServerLevel to = key == null ? null : host.server().m_129880_(key);
        if (to == null && (Level.f_46429_.equals(key) || Level.f_46430_.equals(key))) {
            to = new ServerLevel(host.server(), key);
            host.server().addLevel(key, to);
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(to));
        }
        if (to == null) throw new Verbs.UserError(Component.m_237110_("argument.dimension.invalid", a[1]).getString());
        ServerPlayer p = host.player();
        // Each coordinate is floored to its block and x and z are then set to the block's centre,
        // so 10.2 lands at 10.5; the game keeps a decimal as given.
        BlockPos pos = Verbs.blockPos(host, new String[] {a[4], a[5], a[6]}, 0);
        p.m_6021_(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        if (to != p.m_9236_()) {
            p.m_9236_().entities().remove(p);
            p.m_284535_(to);
            to.m_8834_(p);
            if (Verbs.client(host) != null) host.clientFollows(p);
        }
        host.source().m_288197_(() -> Component.m_237110_("commands.teleport.success.location.single", p.m_5446_(), pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5), true);
    }
}
