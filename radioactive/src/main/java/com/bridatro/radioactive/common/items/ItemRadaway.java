/*
 * Defines a syringe item that lowers a player's radiation through RadiationHelper, either on the
 * user through m_7203_ and m_5922_ or on another player clicked with it through m_6880_. Both
 * routes put this item on a 20 cooldown via m_36335_().m_41524_ and then call useItem. useItem
 * subtracts radiationReduction, clears RADIATION_POISONING when the result would reach 0, applies
 * f_19604_ for a tier-dependent duration and passes 1 to m_41774_ unless the applier's m_7500_ is
 * true. The tier string also decides m_5812_, and the client extension supplies the INJECT_BLOOD
 * pose and a lazily built RendererRadaway.
 */
package com.bridatro.radioactive.common.items;

import com.bridatro.radioactive.client.model.ModArmPoses;
import com.bridatro.radioactive.client.renderer.item.RendererRadaway;
import com.bridatro.radioactive.common.radiation.RadiationHelper;
import com.bridatro.radioactive.common.registries.RadDamageTypes;
import com.bridatro.radioactive.common.registries.RadEffects;
import com.bridatro.radioactive.common.registries.RadSounds;

import java.text.DecimalFormat;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nonnull;

import net.minecraft.ChatFormatting;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ItemRadaway extends ItemWithShiftTooltip implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * The 0.# pattern drops a trailing zero: 25.0 prints as 25 and 12.5 as 12.5.
     */
    private static final DecimalFormat RADIATION_FORMAT = new DecimalFormat("0.#");
    /**
     * Passed negated to RadiationHelper.addRadiation on each use and shown in the base tooltip; a
     * negative value would add radiation instead.
     */
    private final float radiationReduction;
    private final int useDuration;
    /**
     * Compared case-sensitively against basic, advanced and ultimate; a null tier throws from both
     * m_5812_ and the switch in useItem.
     */
    private final String tier;

    public ItemRadaway(Item.Properties properties,float radiationReduction, int useDuration, String tier) {
        super(properties);
        this.radiationReduction = radiationReduction;
        this.useDuration = useDuration;
        this.tier = tier;
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    protected void addBaseTooltip(ItemStack pStack, Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237110_("tooltip.radioactive.radaway_reduction",
                RADIATION_FORMAT.format(radiationReduction)).m_130940_(ChatFormatting.GRAY));

    }

    @Override
    protected void addShiftTooltip(ItemStack pStack, @Nullable Level pLevel, List<Component>pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("tooltip.radioactive.radaway_shift").m_130940_(ChatFormatting.GRAY));
    }



    @Override
    public void initializeClient(@Nonnull Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
                // Identity comparison with m_21211_ plus a positive m_21212_ selects INJECT_BLOOD;
                // anything else falls back to the default pose.
                if (entityLiving.m_21211_() == itemStack && entityLiving.m_21212_() > 0) {
                    return ModArmPoses.INJECT_BLOOD;
                }
                return IClientItemExtensions.super.getArmPose(entityLiving, hand, itemStack);
            }

            // Built on the first getCustomRenderer call and reused by this extension object.
            private RendererRadaway renderer;
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new RendererRadaway();
                }
                return renderer;
            }
        });
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public UseAnim m_6164_(ItemStack pStack) {
        // NONE, while the pose held during use comes from getArmPose in initializeClient.
        return UseAnim.NONE;
    }

    @Override
    public int m_8105_(ItemStack pStack) {
        // Returns the constructor's useDuration unchanged, so each registered syringe can differ.
        return this.useDuration;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // True only for the exact string ultimate.
        return this.tier.equals("ultimate");
    }

    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand usedHand) {
        // While m_41519_ reports this item on the applier's cooldowns, the click fails before any
        // damage or radiation change.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResult.FAIL;
        }
        // Only player targets are handled; any other entity, or the branch where m_5776_ is true,
        // returns PASS with no change.
        if (interactionTarget instanceof Player target) {
            if (!player.m_9236_().m_5776_()) {
                Level level = player.m_9236_();
                // The cooldown is set before the damage and radiation change, with the same 20
                // used by self-use in m_5922_.
                player.m_36335_().m_41524_(this, 20);

                // If the level's registry has no SYRINGE damage type, no damage is dealt but
                // useItem still runs.
                level.m_9598_().m_175515_(Registries.f_268580_).m_203636_(RadDamageTypes.SYRINGE).ifPresent((damageType) -> {
                    // The source names the applier as responsible, and the target takes 1.0
                    // damage.
                    DamageSource damageSource = new DamageSource(damageType, player);
                    target.m_6469_(damageSource, 1.0F);
                });
                // The item is taken from the applier's stack, not the target's.
                useItem(player, target, stack);
                return InteractionResult.SUCCESS;
            } else {
                return InteractionResult.PASS;
            }
        } else {
            return InteractionResult.PASS;
        }
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        ItemStack itemStack = player.m_21120_(usedHand);
        // On cooldown the held stack comes back through m_19100_ without calling m_6672_;
        // otherwise m_6672_ is called and m_19096_ is returned.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(itemStack);
        } else {
            player.m_6672_(usedHand);
            return InteractionResultHolder.m_19096_(itemStack);
        }
    }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity livingEntity) {
        if (livingEntity instanceof Player player) {
            // Self-use: applier and target are the same player, and the same 20 cooldown is set as
            // for clicking another player.
            if (!level.m_5776_()) {
                player.m_36335_().m_41524_(this, 20);
                useItem(player, player, stack);
            }
        }

        // Runs for every entity and side, after useItem may already have changed the stack.
        return super.m_5922_(stack, level, livingEntity);
    }

    public String getTier(){
        return this.tier;
    }

    private void useItem(Player applier, Player target, ItemStack stack) {
        // newRadiation only decides the poisoning removal; the stored value changes through
        // addRadiation with a negative amount, under whatever floor that helper applies.
        float currentRadiation = RadiationHelper.getRadiation(target);
        double newRadiation = Math.max(0, currentRadiation - this.radiationReduction);
        RadiationHelper.addRadiation(target, -this.radiationReduction);

        // Example: 30 radiation with a reduction of 50 gives max(0, -20) = 0, so
        // RADIATION_POISONING is removed; 80 with 50 gives 30 and the effect stays.
        if(newRadiation <= 0){
            target.m_21195_(RadEffects.RADIATION_POISONING.get());
        }
        int duration;
        // Stronger tiers get a shorter f_19604_: 200 for basic and any unknown tier, 100 for
        // advanced, 60 for ultimate.
        switch (tier){
            case "basic" -> duration = 200;
            case "advanced" -> duration = 100;
            case "ultimate" -> duration = 60;
            default -> duration = 200;
        }
        target.m_5496_(RadSounds.RADAWAY_USE.get(),1.0f,1.0f);
        // The two-argument MobEffectInstance constructor leaves the amplifier at 0, so only the
        // duration varies by tier.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, duration));
        target.m_5496_(RadSounds.RADAWAY_USE.get(),1.0f,1.0f);
        // Whether the stack shrinks depends on the applier's m_7500_, not the target's.
        if (!applier.m_7500_()) {
            stack.m_41774_(1);
        }

    }
}
