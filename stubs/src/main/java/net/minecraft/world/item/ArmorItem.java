// Stand-in for Minecraft's ArmorItem: a piece of armour of a material, equipped into its slot by use.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    public enum Type {
        HELMET(EquipmentSlot.HEAD, "helmet"), CHESTPLATE(EquipmentSlot.CHEST, "chestplate"),
        LEGGINGS(EquipmentSlot.LEGS, "leggings"), BOOTS(EquipmentSlot.FEET, "boots");

        private final EquipmentSlot slot;
        private final String name;
        Type(EquipmentSlot slot, String name) { this.slot = slot; this.name = name; }
        public EquipmentSlot m_266308_() { return slot; }
    }

    protected final ArmorMaterial f_40377_;
    protected final Type f_265916_;

    /**
     * Unlike the game, the constructor adds no armour or toughness attribute modifiers from the
     * material.
     */
    public ArmorItem(ArmorMaterial material, Type type, Item.Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        this.f_40377_ = material;
        this.f_265916_ = type;
    }

    public ArmorMaterial m_40401_() { return f_40377_; }
    public EquipmentSlot m_40402_() { return f_265916_.m_266308_(); }
    @Override public boolean m_6832_(ItemStack stack, ItemStack repair) { return f_40377_.m_6230_().test(repair); }

    /** Swaps the held piece with what is worn in its slot. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        ItemStack worn = player.m_6844_(m_40402_());
        // The game also refuses the swap when the worn piece has Curse of Binding; this stub has
        // no such check.
        if (ItemStack.m_41728_(held, worn)) return InteractionResultHolder.m_19100_(held);
        player.m_8061_(m_40402_(), held.m_41777_());
        ItemStack back = worn.m_41619_() ? ItemStack.f_41583_ : worn.m_41777_();
        player.m_21008_(hand, back);
        return InteractionResultHolder.m_19092_(back, level.f_46443_);
    }
}
