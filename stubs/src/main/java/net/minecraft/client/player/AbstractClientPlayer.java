// Stand-in for Minecraft's AbstractClientPlayer: a player in the client level, with its skin.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {

    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        // Starts at the origin here, not at the level's spawn like Minecraft's.
        super(level, BlockPos.f_121853_, 0.0F, profile);
    }

    public ResourceLocation m_108560_() { return DefaultPlayerSkin.m_118627_(m_20148_()); }
}
