// Stand-in for Xaero's world map Misc: helper asking whether a player has an effect.
package xaero.map.misc;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;

public final class Misc {
    private Misc() {}

    public static boolean hasEffect(Player player, MobEffect effect) {
        return player.m_21023_(effect);
    }
}
