/*
 * Food item whose eating can trigger a punishment sequence. The constructor builds its own food
 * properties, and the tooltip hooks add a plain description and a shift description. When eating
 * finishes on the server, any ServerPlayer whose UUID differs from WORTHY_PLAYER gets
 * PunishmentEvent.scheduleStrikeSequence. The player with that UUID eats it without that call.
 */
package com.bridatro.radioactive.common.items;

import com.bridatro.radioactive.common.events.PunishmentEvent;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ItemPoorSlime extends ItemWithShiftTooltip {

    // Player who may eat this without being punished
    public final UUID WORTHY_PLAYER = UUID.fromString("00000000-0000-4000-8000-000000000001");

    public ItemPoorSlime(Item.Properties properties) {

        super(
                new Item.Properties()
                        .m_41489_(
                                new FoodProperties.Builder()
                                        .m_38760_(1)
                                        .m_38758_(0.1F)
                                        .m_38765_()
                                        .m_38767_()));
    }

    @Override
    protected void addBaseTooltip(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {

        tooltip.add(Component.m_237115_("tooltip.radioactive.slime_on_a_cone.desc").m_130940_(ChatFormatting.GRAY));
    }

    @Override
    protected void addShiftTooltip(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {

        tooltip.add(Component.m_237115_("tooltip.radioactive.slime_on_a_cone.shift_desc").m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity livingEntity) {

        // The parent's finish-use logic runs first on both sides, before the side and player
        // checks below; the stack returned afterwards is the original reference.
        super.m_5922_(stack, level, livingEntity);

        // If not server or not player, return the stack
        if (level.f_46443_ || !(livingEntity instanceof ServerPlayer player)) return stack;

        // If the player is not the worthy player, do the punishment
        if (!player.m_20148_().equals(WORTHY_PLAYER)) PunishmentEvent.scheduleStrikeSequence(player, 44, 10);

        return stack;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {

        // UseAnim.EAT selects the eating animation while the item is in use.
        return UseAnim.EAT;
    }
}
