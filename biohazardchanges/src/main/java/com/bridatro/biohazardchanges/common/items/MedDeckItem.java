/*
 * Reusable item that counters the HordesInfection infection. While it is in an infected player's
 * inventory on the server, each inventory tick removes the movement-speed modifier identified by
 * INFECTED_SPEED_MODIFIER_UUID. Using it grants Immunity and puts the item on cooldown. The
 * tooltip base comes from a client-only helper, and the shift section adds three coloured
 * translated lines.
 */
package com.bridatro.biohazardchanges.common.items;

import com.bridatro.biohazardchanges.client.ClientMedDeckTooltip;
import com.bridatro.radioactive.common.items.ItemWithShiftTooltip;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.smileycorp.hordes.infection.HordesInfection;

public class MedDeckItem extends ItemWithShiftTooltip {
    private static final UUID INFECTED_SPEED_MODIFIER_UUID = UUID.fromString("05d68949-cb8b-4031-92a6-bd75e42b5cdd");
    private static final int COOLDOWN_TICKS = 30 * 20; // 30 seconds

    public MedDeckItem(Properties pProperties) {
        super(pProperties.m_41487_(1));
    }

    @Override
    public void m_6883_(ItemStack pStack, Level pLevel, Entity pEntity, int pSlotId, boolean pIsSelected) {
        // Works from any inventory slot, since pIsSelected is never checked, and only on the
        // server side.
        if (!pLevel.m_5776_() && pEntity instanceof Player player) {
            if (player.m_21023_(HordesInfection.INFECTED.get())) {
                var speedAttribute = player.m_21051_(Attributes.f_22279_);
                // If the modifier is applied again later, it is stripped on the next tick the item
                // is carried.
                if (speedAttribute != null && speedAttribute.m_22111_(INFECTED_SPEED_MODIFIER_UUID) != null) {
                    speedAttribute.m_22120_(INFECTED_SPEED_MODIFIER_UUID);
                }
            }
        }
        super.m_6883_(pStack, pLevel, pEntity, pSlotId, pIsSelected);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        ItemStack itemStack = pPlayer.m_21120_(pUsedHand);

        // During the cooldown, use is refused on both sides before anything else happens.
        if (pPlayer.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(itemStack);
        }

        // Effect and cooldown are applied only on the server: 15 * 20 = 300 ticks of Immunity at
        // amplifier 0, not ambient and without particles, then COOLDOWN_TICKS of 600 before the
        // next use.
        if (!pLevel.m_5776_()) {
            // Apply 15 seconds of Immunity
            pPlayer.m_7292_(new MobEffectInstance(HordesInfection.IMMUNITY.get(), 15 * 20, 0, false, false));

            // Set cooldown
            pPlayer.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        }

        return InteractionResultHolder.m_19090_(itemStack);
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        // The deck never takes durability damage, so repeated use is limited only by the cooldown.
        return false;
    }

    @Override
    protected void addBaseTooltip(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // DistExecutor keeps the client-only tooltip class from loading on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
            ClientMedDeckTooltip.addTooltip(pTooltipComponents));
    }

    @Override
    protected void addShiftTooltip(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("tooltip.biohazardchanges.med_deck.passive_desc")
                .m_130940_(ChatFormatting.BLUE));
        pTooltipComponents.add(Component.m_237115_("tooltip.biohazardchanges.med_deck.active_desc")
                .m_130940_(ChatFormatting.GREEN));
        pTooltipComponents.add(Component.m_237115_("tooltip.biohazardchanges.med_deck.recharge_info")
                .m_130940_(ChatFormatting.YELLOW));
    }
}
