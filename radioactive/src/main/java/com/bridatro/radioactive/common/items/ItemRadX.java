/*
 * Defines a pill item whose effect is applied in m_5922_, only for a player and only when f_46443_
 * is false. That method either starts RADIATION_RESISTANCE, raises its amplifier by one up to the
 * configured RAD_X_CAP_AMOUNT, or swaps it for WOOZY once the cap is reached. m_7203_ hands the
 * use off to ItemUtils.m_150959_. After the effect step, m_5922_ plays the pill sound and passes 1
 * to m_41622_ on the stack unless the player's m_7500_ is true. Tooltips show the duration field
 * divided by 20 and the remaining uses, and the client extension supplies the TAKE_PILLS pose and
 * a lazily built RendererRadX.
 */
package com.bridatro.radioactive.common.items;

import com.bridatro.radioactive.client.model.ModArmPoses;
import com.bridatro.radioactive.client.renderer.item.RendererRadX;
import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;
import com.bridatro.radioactive.common.registries.RadEffects;
import com.bridatro.radioactive.common.registries.RadSounds;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.extensions.IForgeItem;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ItemRadX extends ItemBaseGeo implements IForgeItem {
    /**
     * Built from this instance in the field initializer and handed back unchanged by
     * getAnimatableInstanceCache, so each item object keeps one cache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private static final int RADX_BAR_COLOR = 6094643;
    /**
     * Only feeds the tooltip text; the resistance added in m_5922_ always uses the fixed 2400
     * instead.
     */
    private final int duration;
    /**
     * Read only when the cap is hit: WOOZY gets amplifier tier - 1, so tier 1 gives amplifier 0
     * and tier 3 gives 2.
     */
    private final int tier;


    /**
     * The properties go through m_41503_(3) before reaching ItemBaseGeo; duration and tier are
     * stored as given, with no range checks.
     */
    public ItemRadX(Item.Properties properties,int duration,int tier) {
        super(properties.m_41503_(3));
        this.duration = duration;
        this.tier = tier;

    }



    @Override
    public @NotNull ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entityLiving) {
        // Anything other than a player, or a call where f_46443_ is true, returns the stack with
        // no effect, sound or wear.
        if (!level.f_46443_ && entityLiving instanceof Player player) {
            // Stacking branch: an existing RADIATION_RESISTANCE without WOOZY is either raised by
            // one or traded for WOOZY.
            if (player.m_21023_(RadEffects.RADIATION_RESISTANCE.get()) &&
                    !player.m_21023_(RadEffects.WOOZY.get())) {
                MobEffectInstance existingEffect = player.m_21124_(RadEffects.RADIATION_RESISTANCE.get());
                // Example with a cap of 2: amplifier 0 becomes 1, then 1 becomes 2, each new
                // instance lasting 2400; a dose taken at amplifier 2 falls to the else branch.
                if ((existingEffect.m_19564_() < RadioactiveCommonConfigs.RAD_X_CAP_AMOUNT.get())) {
                    int amplifier = existingEffect.m_19564_() + 1;
                    player.m_7292_(new MobEffectInstance(RadEffects.RADIATION_RESISTANCE.get(), 2400, amplifier, false, false, true));
                }
                else if (existingEffect.m_19564_() >= RadioactiveCommonConfigs.RAD_X_CAP_AMOUNT.get()) {
                    // Past the stacking cap: the resistance is replaced by woozy
                    player.m_7292_(new MobEffectInstance(RadEffects.WOOZY.get(), 1200, this.tier - 1, false, false, true));
                    // Removal follows the WOOZY add, so later doses find WOOZY present and neither
                    // branch applies an effect until it is gone.
                    player.m_21195_(RadEffects.RADIATION_RESISTANCE.get());
                }
            }
            else if (!player.m_21023_(RadEffects.WOOZY.get())) {
                // Reached with neither effect present, giving a fresh amplifier-0 resistance; a
                // player who has WOOZY gets nothing here yet still hears the sound and spends a
                // use below.
                player.m_7292_(new MobEffectInstance(RadEffects.RADIATION_RESISTANCE.get(), 2400, 0, false, false, true));
            }
            // The null first argument and the player's m_20183_ position are used on every
            // server-side finish, whichever branch ran.
            level.m_5594_(null, player.m_20183_(), RadSounds.PILLS.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            // When m_7500_ is true the wear step is skipped, so the remaining-uses count shown in
            // the tooltip does not drop.
            if (!player.m_7500_()) {
                // The callback passed to m_41622_ hands m_21190_ the entity's own m_7655_ hand.
                stack.m_41622_(1, player, living -> {
                    living.m_21190_(living.m_7655_());
                });
            }
        }
        // The same stack object is returned; a spent use shows up as damage on it, not as a
        // smaller count.
        return stack;
    }




    @Override
    protected void addBaseTooltip(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Example: a duration of 2400 is shown as 120.0 through the %.1f format.
        pTooltipComponents.add(Component.m_237110_("tooltip.radioactive.radx.info", String.format("%.1f", (double)this.duration / 20.0)).m_130940_(ChatFormatting.GRAY));
    }

    @Override
    protected void addShiftTooltip(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Opens with the same duration line as the base tooltip, then adds remaining uses and a
        // red italic warning.
        pTooltipComponents.add(Component.m_237110_("tooltip.radioactive.radx.info", String.format("%.1f", (double)this.duration / 20.0)).m_130940_(ChatFormatting.GRAY));
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237113_("\u2022 ").m_130940_(ChatFormatting.GREEN)
                .m_7220_(Component.m_237110_("tooltip.radioactive.radx.uses",
                        this.getMaxDamage(pStack) - pStack.m_41773_(),
                        this.getMaxDamage(pStack)
                ).m_130940_(ChatFormatting.WHITE)));
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237115_("tooltip.radioactive.radx.warning").m_130944_(ChatFormatting.RED, ChatFormatting.ITALIC));
    }

    @Override
    public void initializeClient(@Nonnull Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
                // The == compares the stack by identity with the one from m_21211_, and the pose
                // applies only while m_21212_ is above 0; anything else falls back to the default
                // pose.
                if (entityLiving.m_21211_() == itemStack && entityLiving.m_21212_() > 0) {
                    return ModArmPoses.TAKE_PILLS;
                }
                return IClientItemExtensions.super.getArmPose(entityLiving, hand, itemStack);
            }

            // Created on the first getCustomRenderer call and reused afterwards by this extension
            // object.
            private RendererRadX renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new RendererRadX();
                }
                return renderer;
            }
        });
    }
    /**
     * Always the constant RADX_BAR_COLOR, whatever the stack's damage.
     */
    @Override
    public int m_142159_(ItemStack pStack) {
        return RADX_BAR_COLOR;
    }


    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }


    /**
     * CUSTOM here, while the pose held during use is chosen by getArmPose in initializeClient.
     */
    @Override
    public UseAnim m_6164_(ItemStack pStack) {
        return UseAnim.CUSTOM;
    }


    /**
     * A fixed 10 for every stack, independent of the duration field.
     */
    @Override
    public int m_8105_(ItemStack pStack) {
        return 10;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        return ItemUtils.m_150959_(pLevel, pPlayer,pUsedHand);
    }

    /**
     * Both this and isRepairable return false for every stack.
     */
    @Override
    public boolean m_8120_(ItemStack stack) {
        return false;
    }

    @Override
    public boolean isRepairable(ItemStack pStack) {
        return false;
    }


}
