// Stand-in for Minecraft's LocalPlayer: the player the client controls, kept in step with the server player it shows.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends AbstractClientPlayer {
    /** The server player this client player shows (set by the host); null when there is none. */
    public Player serverPlayer;

    /** The host makes one per client level: new LocalPlayer(Minecraft.m_91087_(), clientLevel, serverPlayer). */
    public LocalPlayer(Minecraft minecraft, ClientLevel level, Player serverPlayer) {
        // A null serverPlayer fails here because its profile is read first; Minecraft's
        // constructor takes no server player.
        this(minecraft, level, serverPlayer.m_36316_());
        this.serverPlayer = serverPlayer;
        m_20084_(serverPlayer.m_20148_());
        syncFromServer();
    }

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    /**
     * Copies what the game's own packets would bring to the client: position, rotation, health, the open menu's data and
     * inventory, effects and the item in use. Mods' data (capabilities, effects they sync) arrives through their own packets.
     */
    public void syncFromServer() {
        Player s = serverPlayer;
        if (s == null) return;
        m_7678_(s.m_20185_(), s.m_20186_(), s.m_20189_(), s.m_146908_(), s.m_146909_());
        m_21153_(s.m_21223_());
        Inventory from = s.m_150109_(), to = m_150109_();
        to.f_35977_ = from.f_35977_;
        for (int i = 0; i < from.m_6643_(); i++) to.m_6836_(i, from.m_8020_(i).m_41777_());
        // The effects and the item in use, as the game's effect and entity data packets bring them.
        m_21221_().clear();
        s.m_21220_().forEach(e -> m_21221_().put(e.m_19544_(), e));
        m_5810_();
        if (s.m_6117_()) {
            m_6672_(s.m_7655_());
            f_20936_ = s.m_21212_();
        }
        if (s.f_36096_ != f_36096_ && s.f_36096_ != null && f_36096_ != null && s.f_36096_.f_38840_ == f_36096_.f_38840_) s.f_36096_.sendDataTo(f_36096_);
    }

    /** Sounds this player makes are played for the client directly, as the game's client does. */
    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch, false);
    }

    /** Closing a container here also closes it on the server player, as the close packet does. */
    @Override
    public void m_6915_() {
        super.m_6915_();
        if (serverPlayer != null) serverPlayer.m_6915_();
    }
}
