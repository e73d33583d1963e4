// Stand-in for Forge's PacketDistributor: PLAYER, ALL and NEAR targets over the server's players.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((server, player) -> List.of(player.get()));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((server, v) -> players(server));
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>((server, point) -> {
        TargetPoint p = point.get();
        List<ServerPlayer> near = new ArrayList<>();
        for (ServerPlayer sp : players(server)) {
            if (sp == p.excluded || !sp.m_9236_().m_46472_().equals(p.dim)) continue;
            double dx = sp.m_20185_() - p.x, dy = sp.m_20186_() - p.y, dz = sp.m_20189_() - p.z;
            if (dx * dx + dy * dy + dz * dz < p.r2 * p.r2) near.add(sp);
        }
        return near;
    });

    private final BiFunction<MinecraftServer, Supplier<T>, List<ServerPlayer>> targets;

    private PacketDistributor(BiFunction<MinecraftServer, Supplier<T>, List<ServerPlayer>> targets) { this.targets = targets; }

    private static List<ServerPlayer> players(MinecraftServer server) {
        return server == null ? List.of() : new ArrayList<>(server.m_6846_().m_11314_());
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> targets.apply(ServerLifecycleHooks.getCurrentServer(), input));
    }

    public PacketTarget noArg() { return with(() -> null); }

    public static class TargetPoint {
        private final ServerPlayer excluded;
        public final double x, y, z, r2;
        public final ResourceKey<Level> dim;

        public TargetPoint(ServerPlayer excluded, double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.excluded = excluded;
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r2;
            this.dim = dim;
        }

        public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) { this(null, x, y, z, r2, dim); }
    }

    /** The players a packet sent to this target reaches. */
    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) { this.players = players; }

        /**
         * Forge's PacketTarget sends packets itself; this one only lists its players, worked out
         * again on each call from the server current then.
         */
        public List<ServerPlayer> getPlayers() { return players.get(); }
    }
}
