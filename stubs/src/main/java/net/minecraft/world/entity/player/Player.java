// Stand-in for Minecraft's Player: game profile, inventory, abilities, food, item cooldowns, menus and messages.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public enum BedSleepingProblem { NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, OBSTRUCTED, OTHER_PROBLEM, NOT_SAFE }

    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData f_36097_ = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    public float f_36099_, f_36100_;
    public double f_36102_, f_36103_, f_36104_, f_36105_, f_36106_, f_36075_;
    private boolean spectator;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = profile;
        if (profile.getId() != null) m_20084_(profile.getId());
        this.f_36095_ = new InventoryMenu(inventory, !level.m_5776_(), this);
        this.f_36096_ = f_36095_;
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }


    /**
     * Lacks the attack speed and luck that Minecraft's player set adds.
     */
    public static AttributeSupplier.Builder m_36340_() {
        return m_21183_().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1F);
    }

    public GameProfile m_36316_() { return gameProfile; }
    public GameProfile getGameProfile() { return m_36316_(); }
    @Override public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); }
    public Inventory m_150109_() { return inventory; }
    public Inventory getInventory() { return m_150109_(); }
    public Abilities m_150110_() { return abilities; }
    public Abilities getAbilities() { return m_150110_(); }
    public FoodData m_36324_() { return f_36097_; }
    public FoodData getFoodData() { return m_36324_(); }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public ItemCooldowns getCooldowns() { return m_36335_(); }
    public boolean m_36391_(boolean alwaysEat) { return abilities.f_35934_ || alwaysEat || f_36097_.m_38721_(); }
    public boolean canEat(boolean alwaysEat) { return m_36391_(alwaysEat); }

    public boolean m_36341_() { return m_6144_(); }
    public boolean isSecondaryUseActive() { return m_36341_(); }
    public boolean m_7500_() { return abilities.f_35937_; }
    public boolean isCreative() { return m_7500_(); }
    @Override public boolean m_5833_() { return spectator; }
    public void setSpectator(boolean spectator) { this.spectator = spectator; }

    /** Prints what the player reads: the action bar line or a chat line. */
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }
    public void displayClientMessage(Component message, boolean actionBar) { m_5661_(message, actionBar); }
    @Override public void m_213846_(Component message) { System.out.println("[chat] " + message.getString()); }

    public void m_6915_() { f_36096_ = f_36095_; }
    public void closeContainer() { m_6915_(); }

    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }
    @Override public Iterable<ItemStack> m_6168_() { return inventory.f_35975_; }

    /**
     * Minecraft also scales difficulty-based damage here, dropping it to zero on peaceful, halving
     * it plus one on easy and raising it by half on hard; this stub passes the amount on
     * unchanged.
     */
    @Override
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        if (abilities.f_35934_ && !source.m_276093_(net.minecraft.world.damagesource.DamageTypes.GENERIC_KILL) && !source.m_276093_(net.minecraft.world.damagesource.DamageTypes.FELL_OUT_OF_WORLD)) return false;
        return super.m_6469_(source, amount);
    }

    /** A melee hit with the attack damage attribute, after AttackEntityEvent. */
    public void m_5706_(net.minecraft.world.entity.Entity target) {
        net.minecraftforge.event.entity.player.AttackEntityEvent event = new net.minecraftforge.event.entity.player.AttackEntityEvent(this, target);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
        if (event.isCanceled() || target == this) return;
        target.m_6469_(m_269291_().playerAttack(this), (float) m_21133_(Attributes.f_22281_));
    }
    public void attack(net.minecraft.world.entity.Entity target) { m_5706_(target); }

    @Override
    public ItemStack m_5584_(Level level, ItemStack stack) {
        f_36097_.m_38712_(stack.m_41720_(), stack, this);
        return super.m_5584_(level, stack);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_21224_()) return;
        if (!m_9236_().m_5776_()) f_36097_.m_38710_(this);
        cooldowns.m_41518_();
        inventory.m_36068_();
        f_36099_ = f_36100_;
        f_36102_ = f_36105_; f_36103_ = f_36106_; f_36104_ = f_36075_;
        f_36105_ = m_20185_(); f_36106_ = m_20186_(); f_36075_ = m_20189_();
    }
}
