// Stand-in for Minecraft's EntitySelector: @p, @a, @r, @s or a player name, resolved against the source's server.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EntitySelector {
    private final char kind;
    private final String playerName;

    /** kind is 'p', 'a', 'r' or 's'; or 0 with a player name. */
    public EntitySelector(char kind, String playerName) {
        this.kind = kind;
        this.playerName = playerName;
    }

    public boolean allowsMultiple() {
        return kind == 'a';
    }

    /**
     * No permission check here: Minecraft rejects @-selectors from sources below permission level
     * 2.
     */
    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> all = new ArrayList<>(source.m_81377_().m_6846_().m_11314_());
        switch (kind) {
            case 's':
                return source.m_81373_() instanceof ServerPlayer p ? List.of(p) : List.of();
            case 'a':
                return all;
            case 'r':
                return all.isEmpty() ? all : List.of(all.get(java.util.concurrent.ThreadLocalRandom.current().nextInt(all.size())));
            case 'p': {
                Vec3 pos = source.m_81371_();
                return all.stream().filter(p -> p.m_9236_() == source.m_81372_())
                        .min(Comparator.comparingDouble(p -> dist(p.m_20182_(), pos))).map(List::of).orElse(List.of());
            }
            default:
                return all.stream().filter(p -> p.m_36316_().getName().equalsIgnoreCase(playerName)).toList();
        }
    }

    private static double dist(Vec3 a, Vec3 b) {
        double x = a.f_82479_ - b.f_82479_, y = a.f_82480_ - b.f_82480_, z = a.f_82481_ - b.f_82481_;
        return x * x + y * y + z * z;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = findPlayers(source);
        if (players.size() != 1) throw EntityArgument.NO_PLAYERS_FOUND.create();
        return players.get(0);
    }
}
