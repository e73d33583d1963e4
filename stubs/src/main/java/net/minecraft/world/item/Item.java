// Stand-in for Minecraft's Item: an item kind with its properties and the behaviour hooks items override.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.extensions.IForgeItem;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike, IForgeItem {
    public static final Map<Block, Item> f_41373_ = new HashMap<>();

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        FoodProperties foodProperties;
        boolean isFireResistant;
        boolean canRepair = true;

        public Properties m_41489_(FoodProperties food) { this.foodProperties = food; return this; }
        public Properties m_41487_(int max) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxStackSize = max; return this;
        }
        public Properties m_41499_(int max) { return maxDamage == 0 ? m_41503_(max) : this; }
        public Properties m_41503_(int max) { this.maxDamage = max; this.maxStackSize = 1; return this; }
        public Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; }
        public Properties m_41486_() { this.isFireResistant = true; return this; }
        public Properties setNoRepair() { this.canRepair = false; return this; }
    }

    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;
    private final FoodProperties foodProperties;
    private final boolean isFireResistant;
    private final boolean canRepair;
    private String descriptionId;
    private Object renderProperties;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
        this.foodProperties = properties.foodProperties;
        this.isFireResistant = properties.isFireResistant;
        this.canRepair = properties.canRepair;
    }

    public static Item m_41439_(Block block) { return f_41373_.getOrDefault(block, Items.f_41852_); }

    @Override public Item m_5456_() { return this; }
    public Holder.Reference<Item> m_204114_() { return ForgeRegistries.ITEMS.getDelegateOrThrow(this); }
    public ItemStack m_7968_() { return new ItemStack(this); }

    // Use behaviour: the host calls ItemStack.m_41682_ (use), which lands here.
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (m_41472_()) {
            if (player.m_36391_(foodProperties.m_38747_())) {
                player.m_6672_(hand);
                return InteractionResultHolder.m_19096_(stack);
            }
            return InteractionResultHolder.m_19100_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { return m_41472_() ? entity.m_5584_(level, stack) : stack; }
    public int m_8105_(ItemStack stack) { return m_41472_() ? (foodProperties.m_38748_() ? 16 : 32) : 0; }
    public UseAnim m_6164_(ItemStack stack) { return m_41472_() ? UseAnim.EAT : UseAnim.NONE; }
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {}
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingTicks) {}
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    public void m_7836_(ItemStack stack, Level level, Player player) {}
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }
    public SoundEvent m_6061_() { return SoundEvents.f_11912_; }
    public SoundEvent m_6023_() { return SoundEvents.f_11911_; }

    // Appearance and tooltip.
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}
    public boolean m_5812_(ItemStack stack) { return stack.m_41793_(); }
    public boolean m_142522_(ItemStack stack) { return stack.m_41768_(); }
    public int m_142158_(ItemStack stack) { return Math.round(13.0F - stack.m_41773_() * 13.0F / m_41462_()); }
    public int m_142159_(ItemStack stack) {
        float f = Math.max(0.0F, (m_41462_() - stack.m_41773_()) / (float) m_41462_());
        return java.awt.Color.HSBtoRGB(f / 3.0F, 1.0F, 1.0F) & 0xFFFFFF;
    }
    public Rarity m_41460_(ItemStack stack) {
        if (!stack.m_41793_()) return rarity;
        return switch (rarity) { case COMMON, UNCOMMON -> Rarity.RARE; case RARE -> Rarity.EPIC; default -> rarity; };
    }
    public String m_5524_() {
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
            // An unregistered item gets item.unregistered here; Minecraft names it
            // item.unregistered_sadface.
            descriptionId = id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }
    public String m_5671_(ItemStack stack) { return m_5524_(); }
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5671_(stack)); }
    @Override public String toString() { ResourceLocation id = ForgeRegistries.ITEMS.getKey(this); return id == null ? super.toString() : id.m_135815_(); }

    // Properties read back.
    public int m_41459_() { return maxStackSize; }
    public int m_41462_() { return maxDamage; }
    public boolean m_41465_() { return maxDamage > 0; }
    public boolean m_41472_() { return foodProperties != null; }
    public FoodProperties m_41473_() { return foodProperties; }
    public boolean m_41475_() { return isFireResistant; }
    public boolean m_6832_(ItemStack stack, ItemStack repair) { return false; }
    public boolean m_8120_(ItemStack stack) { return m_41459_() == 1 && m_41465_(); }

    // Forge's item extensions.
    public Object getRenderPropertiesInternal() {
        if (renderProperties == null) {
            initializeClient(p -> renderProperties = p);
            if (renderProperties == null) renderProperties = IClientItemExtensions.DEFAULT;
        }
        return renderProperties;
    }
    public boolean isDamageable(ItemStack stack) { return m_41465_(); }
    public int getMaxDamage(ItemStack stack) { return m_41462_(); }
    public boolean isRepairable(ItemStack stack) { return canRepair && isDamageable(stack); }
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) { return !oldStack.equals(newStack); }
}
