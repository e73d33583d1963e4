// Stand-in for Minecraft's BlockEntity: data kept at a block position, saved to NBT; holds capabilities.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class BlockEntity extends CapabilityProvider<BlockEntity> {
    private final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean f_58859_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(BlockEntity.class);
        this.type = type; this.f_58858_ = pos.m_7949_(); this.blockState = state;
    }

    public BlockEntityType<?> m_58903_() { return type; }
    public BlockPos m_58899_() { return f_58858_; }
    public BlockState m_58900_() { return blockState; }
    public void m_155250_(BlockState state) { this.blockState = state; }
    public Level m_58904_() { return f_58857_; }
    public Level getLevel() { return f_58857_; }
    public void m_142339_(Level level) { this.f_58857_ = level; }

    public void m_142466_(CompoundTag tag) { if (tag.m_128441_("ForgeCaps")) deserializeCaps(tag.m_128469_("ForgeCaps")); }
    protected void m_183515_(CompoundTag tag) { CompoundTag caps = serializeCaps(); if (!caps.m_128456_()) tag.m_128365_("ForgeCaps", caps); }
    public CompoundTag m_187482_() { CompoundTag tag = new CompoundTag(); m_183515_(tag); return tag; }
    public void onLoad() {}
    public net.minecraft.world.phys.AABB getRenderBoundingBox() { return new net.minecraft.world.phys.AABB(f_58858_); }

    /**
     * Calls only this one level method, whereas Minecraft's setChanged also updates comparator
     * neighbours when the block is not air.
     */
    public void m_6596_() {
        if (f_58857_ != null) f_58857_.m_151543_(f_58858_);
    }
    public boolean m_58901_() { return f_58859_; }
    public boolean isRemoved() { return f_58859_; }
    public void m_7651_() { f_58859_ = true; invalidateCaps(); }
    public void m_6339_() { f_58859_ = false; reviveCaps(); }
}
