// Stand-in for Minecraft's DiggerItem: a tool that mines the blocks of one tag faster.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    private final TagKey<Block> blocks;
    protected final float f_40980_;
    private final float attackDamageBaseline;

    public DiggerItem(float attackDamage, float attackSpeed, Tier tier, TagKey<Block> blocks, Item.Properties properties) {
        super(tier, properties);
        this.blocks = blocks;
        this.f_40980_ = tier.m_6624_();
        this.attackDamageBaseline = attackDamage + tier.m_6631_();
    }
    public float m_8102_(ItemStack stack, BlockState state) { return state.m_204336_(blocks) ? f_40980_ : 1.0F; }
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Unlike the game, breaking sends no main-hand break event, and no mining override spends
        // durability.
        stack.m_41622_(2, attacker, e -> {});
        return true;
    }
}
