/*
 * Food item that adds radiation to whoever finishes eating it. The constructor attaches food
 * properties, including a MobEffects.f_19604_ effect given with probability 1.0. The tooltip hooks
 * supply a plain description and a shift description. Finishing use adds 600 radiation through
 * RadiationHelper, and the CRUNCH sound from RadSounds serves as its eating sound.
 */
package com.bridatro.radioactive.common.items;

import com.bridatro.radioactive.common.radiation.RadiationHelper;
import com.bridatro.radioactive.common.registries.RadSounds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ItemEdibleUranium extends ItemWithShiftTooltip {

    public ItemEdibleUranium(Item.Properties properties) {

        super(properties.m_41489_(
                new FoodProperties.Builder().m_38760_(3).m_38758_(0.8f).effect(() -> new MobEffectInstance(MobEffects.f_19604_, 40), 1.0f).m_38765_().m_38767_()));
    }

    @Override
    protected void addBaseTooltip(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {

        tooltip.add(Component.m_237115_("tooltip.radioactive.item_edible_uranium.desc").m_130940_(ChatFormatting.GRAY));
    }

    @Override
    protected void addShiftTooltip(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {

        tooltip.add(Component.m_237115_("tooltip.radioactive.item_edible_uranium.shift_desc").m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity livingEntity) {

        // Radiation is added on every call, before and regardless of the m_41472_() check. This
        // override does not call super.m_5922_, so the stack is handed on only through the branch
        // below.
        RadiationHelper.addRadiation(livingEntity, 600.0f);
        return m_41472_() ? livingEntity.m_5584_(level, stack) : stack;
    }

    @Override
    public SoundEvent m_6061_() {

        return RadSounds.CRUNCH.get();
    }
}
