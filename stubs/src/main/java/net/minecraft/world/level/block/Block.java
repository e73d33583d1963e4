// Stand-in for Minecraft's Block: a block type with its state definition and default state.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements net.minecraft.world.level.ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.create(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    /** A box in sixteenths of a block. */
    public static VoxelShape m_49796_(double x0, double y0, double z0, double x1, double y1, double z1) { return Shapes.m_83048_(x0 / 16, y0 / 16, z0 / 16, x1 / 16, y1 / 16, z1 / 16); }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void m_49959_(BlockState state) { this.defaultState = state; }
    public final BlockState m_49966_() { return defaultState; }
    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }

    /** "block.<namespace>.<path>" for the id it is registered under. */
    public String m_7705_() {
        net.minecraft.resources.ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
    /** The block's registry holder: its key, and (through the tag table) its tags. */
    public net.minecraft.core.Holder.Reference<Block> m_204297_() {
        return net.minecraftforge.registries.ForgeRegistries.BLOCKS.getDelegateOrThrow(this);
    }

    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {}
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}

    /** The block's item, as the item registry holds it (air when it has none). */
    @Override public Item m_5456_() { return Item.m_41439_(this); }

    /** What breaking the block drops: one of its item, if it has one. */
    public static List<ItemStack> m_49869_(BlockState state, net.minecraft.server.level.ServerLevel level, BlockPos pos, BlockEntity be) {
        // Loot tables are not read here, unlike the real block.
        Item item = state.m_60734_().m_5456_();
        return item == null || item == net.minecraft.world.item.Items.f_41852_ ? List.of() : List.of(new ItemStack(item));
    }
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // The doTileDrops rule is not checked, and the item sits at the centre with no random
        // spread.
        if (level.f_46443_ || stack.m_41619_()) return;
        net.minecraft.world.entity.item.ItemEntity e = new net.minecraft.world.entity.item.ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
        level.m_7967_(e);
    }

    @Override public String toString() {
        net.minecraft.resources.ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
    }
}
