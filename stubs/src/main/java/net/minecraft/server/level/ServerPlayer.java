// Stand-in for Minecraft's ServerPlayer: the player as the server keeps it, with its server, level and respawn point.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0.0F, profile);
        this.f_8924_ = server;
    }

    @Override public MinecraftServer m_20194_() { return f_8924_; }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public ServerLevel serverLevel() { return m_284548_(); }

    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        if (pos != null) {
            boolean same = pos.equals(respawnPosition) && dimension.equals(respawnDimension);
            if (sendMessage && !same) m_213846_(Component.m_237115_("block.minecraft.set_spawn"));
            respawnPosition = pos;
            respawnDimension = dimension;
            respawnAngle = angle;
            respawnForced = forced;
        } else {
            respawnPosition = null;
            respawnDimension = Level.f_46428_;
            respawnAngle = 0.0F;
            respawnForced = false;
        }
    }
    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) { m_9158_(dimension, pos, angle, forced, sendMessage); }
    public BlockPos m_8961_() { return respawnPosition; }
    public ResourceKey<Level> m_8963_() { return respawnDimension; }
    public float m_8962_() { return respawnAngle; }
    public boolean m_8964_() { return respawnForced; }

    /** Besides dying, shows the death message in the player's chat. */
    @Override
    public void m_6667_(DamageSource source) {
        boolean wasDead = f_20890_;
        super.m_6667_(source);
        // This stub shows the death message only in the dying player's own chat and checks no game
        // rule; in Minecraft the server sends it to other players too, subject to the
        // showDeathMessages rule and team settings.
        if (f_20890_ && !wasDead) m_213846_(source.m_6157_(this));
    }
}
