package com.bridatro.biohazardchanges.common.network;

import com.bridatro.biohazardchanges.common.items.shield.RiotShieldItem;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> Server packet to trigger a server-side shield bash.
 */
public class C2SShieldBashPacket {

    /**
     * Not used by the handler; bashes only knock back and slow.
     */
    private static final float BASH_DAMAGE = 4.0f; // 2 hearts
    private static final float BASH_KNOCKBACK = 0.5f;
    private static final double BASH_RANGE = 2.5;
    private static final double BASH_WIDTH = 1.5;
    private static final int BASH_COOLDOWN_TICKS = 40;

    public C2SShieldBashPacket() {
        // Empty packet - just needs to be received
    }

    public static C2SShieldBashPacket decode(FriendlyByteBuf buf) {
        return new C2SShieldBashPacket();
    }

    public static void encode(C2SShieldBashPacket packet, FriendlyByteBuf buf) {
        // No data needed
    }

    public static void handle(C2SShieldBashPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // Validate player is blocking with a riot shield
            if (!player.m_6117_()) return;
            // Blocking with a riot shield is required, so the bash can't fire from a plain item
            // use.
            if (!(player.m_21211_().m_41720_() instanceof RiotShieldItem)) return;

            // Check cooldown server-side too
            if (player.m_36335_().m_41519_(player.m_21211_().m_41720_())) return;
            // The cooldown is set before any entity is hit, so a repeat packet within 40 ticks (2
            // seconds) returns early even if nothing was hit.
            player.m_36335_().m_41524_(player.m_21211_().m_41720_(), BASH_COOLDOWN_TICKS); // 2 second cooldown

            // Get entities in front of the player
            Vec3 lookVec = player.m_20154_();
            Vec3 eyePos = player.m_146892_();
            Vec3 startPos = eyePos;
            Vec3 endPos = eyePos.m_82520_(lookVec.f_82479_ * BASH_RANGE, lookVec.f_82480_ * BASH_RANGE, lookVec.f_82481_ * BASH_RANGE);

            // The box spans eye to 2.5 blocks along the look, grown 1.5 sideways but only 0.25
            // vertically.
            AABB searchArea = new AABB(startPos, endPos).m_82377_(BASH_WIDTH, 0.25, BASH_WIDTH);
            List<LivingEntity> entities = player.m_9236_().m_6443_(
                    LivingEntity.class,
                    searchArea,
                    entity -> entity.m_6084_() && entity != player
            );

            // Knock back and slow each entity in the search area
            for (LivingEntity entity : entities) {
                // Calculate knockback direction
                double dx = entity.m_20185_() - player.m_20185_();
                double dz = entity.m_20189_() - player.m_20189_();

                // Knockback takes the direction from target to source, so negated offsets push
                // entities away from the player.
                entity.m_147240_(BASH_KNOCKBACK, -dx, -dz);

                // Apply slowness effect
                entity.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                        net.minecraft.world.effect.MobEffects.f_19597_,
                        60, // 3 seconds (60 ticks)
                        0, // Level 1 slowness (0 = level 1, which reduces speed by 15%)
                        false,
                        false
                ));
            }

            // Play shield bash sound
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    net.minecraft.sounds.SoundEvents.f_12346_,
                    net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 0.8f);

            // Damage the shield slightly (2 durability per bash)
            player.m_21211_().m_41622_(2, player,
                    p -> p.m_21190_(p.m_7655_()));
        });
        context.setPacketHandled(true);
    }
}
