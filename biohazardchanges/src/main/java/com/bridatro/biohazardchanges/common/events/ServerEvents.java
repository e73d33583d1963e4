/*
 * Adds two shield behaviours for players. With the m_21254_ check passing and a WedgeShieldItem as
 * the m_21211_ stack, an attack from a living attacker that passes m_213824_ is cancelled and a
 * sound plays. When m_6117_ holds and that stack is a RiotShieldItem, a melee attack is replaced
 * by a bash. The bash is limited by a 40-tick item cooldown and knocks back living entities in a
 * box along the look direction, then plays a sound and damages the stack.
 */
package com.bridatro.biohazardchanges.common.events;

import com.bridatro.biohazardchanges.common.items.shield.RiotShieldItem;
import com.bridatro.biohazardchanges.common.items.shield.WedgeShieldItem;

import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "biohazardchanges")
public final class ServerEvents {
    private static final float BASH_KNOCKBACK = 0.5F;
    private static final double BASH_RANGE = 2.5;
    private static final double BASH_WIDTH = 1.5;
    /**
     * 40 ticks is two seconds at the standard 20 ticks per second.
     */
    private static final int BASH_COOLDOWN_TICKS = 40;

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // Only players are handled, and an attack another listener already cancelled is left
        // alone.
        if (!(event.getEntity() instanceof Player player) || event.isCanceled()) return;
        if (!(event.getSource().m_7640_() instanceof LivingEntity attacker)) return;

        // Attackers that fail m_213824_ are not blocked here and take the normal attack path.
        if (player.m_21254_() && player.m_21211_().m_41720_() instanceof WedgeShieldItem) {
            if (attacker.m_213824_()){
                player.m_9236_().m_6263_(
                        null,
                        player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12346_,
                        player.m_5720_(),
                        1.0F, 1.0F
                );
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (!player.m_6117_()) return;

        ItemStack offHand = player.m_21211_();
        if (!(offHand.m_41720_() instanceof RiotShieldItem)) return;

        // The attack is cancelled before the cooldown check, so during the cooldown the normal hit
        // is still suppressed and nothing else happens.
        event.setCanceled(true);

        if (player.m_36335_().m_41519_(player.m_21211_().m_41720_())) {
            return;
        }

        // The cooldown is keyed to the item, not the stack, so every stack of that shield item
        // shares it.
        player.m_36335_().m_41524_(player.m_21211_().m_41720_(), BASH_COOLDOWN_TICKS);

        Vec3 lookDir = player.m_20154_();
        Vec3 start = player.m_146892_();
        // The end point lies BASH_RANGE blocks along the look vector: looking straight along +X
        // from (0, 65, 0) ends at (2.5, 65, 0).
        Vec3 end = start.m_82520_(lookDir.f_82479_ * BASH_RANGE, lookDir.f_82480_ * BASH_RANGE, lookDir.f_82481_ * BASH_RANGE);

        AABB bashZone = new AABB(start, end).m_82377_(BASH_WIDTH, 0.25, BASH_WIDTH);
        // The filter excludes the player and any entity failing m_6084_.
        List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class,
                bashZone,
                e -> e.m_6084_() && e != player
        );

        for (LivingEntity target : targets) {
            // The delta runs from the target toward the player and is passed with strength
            // BASH_KNOCKBACK to each target's m_147240_.
            double deltaX = player.m_20185_() - target.m_20185_();
            double deltaZ = player.m_20189_() - target.m_20189_();
            target.m_147240_(BASH_KNOCKBACK, deltaX, deltaZ);
        }

        player.m_9236_().m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_12346_,
                SoundSource.PLAYERS,
                1.0F,
                0.8F
        );

        // The bash passes 2 and a callback that receives the player to m_41622_ on the shield
        // stack.
        player.m_21211_().m_41622_(2, player, p -> p.m_21190_(p.m_7655_()));
    }
}
