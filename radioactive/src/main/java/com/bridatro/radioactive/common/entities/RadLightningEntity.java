/*
 * LightningBolt subclass whose strike also adds 99999 radiation to each Player it hits. m_8119_
 * runs the parent tick first. On the call where life is still 2, it plays two weather sounds when
 * level.m_5776_() is true. Otherwise, on that call, it lights fire on NORMAL or HARD difficulty,
 * triggers a rod block under the bolt, changes nearby copper and emits a game event. While life
 * stays at or above 0, the side where m_5776_() is false strikes every entity in a box around the
 * bolt, and the other side calls m_6580_(2). The static m_147150_, m_147145_ and m_147153_ carry
 * the copper walk, and m_20870_ places fire.
 */
package com.bridatro.radioactive.common.entities;

import com.google.common.collect.Sets;
import com.bridatro.radioactive.common.radiation.RadiationHelper;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightningRodBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public class RadLightningEntity extends LightningBolt {
    private static final int START_LIFE = 20;
    private static final double DAMAGE_RADIUS = 3.0;
    private static final double DETECTION_RADIUS = 15.0;
    private final Set<Entity> hitEntities = Sets.newHashSet();
    public long seed;
    private int life;
    private int flashes;
    @Nullable private ServerPlayer cause;
    private int blocksSetOnFire;
    private final float damage = 5f;

    public RadLightningEntity(EntityType<? extends RadLightningEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
        // A life of 2 selects the first-strike branch in m_8119_ on the first call.
        this.life = 2;
        this.seed = this.f_19796_.m_188505_();
        this.flashes = this.f_19796_.m_188503_(3) + 1;
    }

    /**
     * If the block at pos is the Blocks.f_152587_ block, the target becomes its neighbour opposite
     * the block's LightningRodBlock.f_52588_ direction. Only a WeatheringCopper target is replaced
     * by WeatheringCopper.m_154906_ of its state and starts the walks.
     */
    private static void m_147150_(Level level, BlockPos pos) {
        BlockState blockstate = level.m_8055_(pos);
        BlockPos targetPos;
        BlockState targetState;

        if (blockstate.m_60713_(Blocks.f_152587_)) {
            Direction direction = blockstate.m_61143_(LightningRodBlock.f_52588_);
            targetPos = pos.m_121945_(direction.m_122424_());
            targetState = level.m_8055_(targetPos);
        } else {
            targetPos = pos;
            targetState = blockstate;
        }

        if (targetState.m_60734_() instanceof WeatheringCopper) {
            level.m_46597_(targetPos, WeatheringCopper.m_154906_(level.m_8055_(targetPos)));
            BlockPos.MutableBlockPos mutablePos = pos.m_122032_();
            // There are j walks, each of depth l; both come from an m_188503_ draw plus an offset
            // of 3 or 1. One mutable position serves every walk because m_147145_ resets it to
            // targetPos first.
            int j = level.f_46441_.m_188503_(3) + 3;

            for(int k = 0; k < j; ++k) {
                int l = level.f_46441_.m_188503_(8) + 1;
                m_147145_(level, targetPos, mutablePos, l);
            }
        }
    }

    /**
     * Walks from pos for up to depth steps, each step moving to the copper block m_147153_ just
     * changed. An empty result ends the walk early, so depth is only an upper bound.
     */
    private static void m_147145_(Level level, BlockPos pos, BlockPos.MutableBlockPos mutablePos, int depth) {
        mutablePos.m_122190_(pos);

        for(int i = 0; i < depth; ++i) {
            Optional<BlockPos> optional = m_147153_(level, mutablePos);
            if (optional.isEmpty()) {
                break;
            }

            mutablePos.m_122190_(optional.get());
        }
    }

    private static Optional<BlockPos> m_147153_(Level level, BlockPos pos) {
        // Returns the first WeatheringCopper among the positions BlockPos.m_235650_ yields around
        // pos. The level event is emitted and the position returned even when m_154899_ gives no
        // state and the block stays as it is.
        for(BlockPos blockpos : BlockPos.m_235650_(level.f_46441_, 10, pos, 1)) {
            BlockState blockstate = level.m_8055_(blockpos);
            if (blockstate.m_60734_() instanceof WeatheringCopper) {
                WeatheringCopper.m_154899_(blockstate).ifPresent((weathered) -> level.m_46597_(blockpos, weathered));
                level.m_46796_(3002, blockpos, -1);
                return Optional.of(blockpos);
            }
        }

        return Optional.empty();
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.WEATHER;
    }

    @Nullable
    public ServerPlayer m_147158_() {
        return this.cause;
    }

    public void m_20879_(@Nullable ServerPlayer player) {
        this.cause = player;
    }

    private void powerLightning() {
        BlockPos blockpos = this.m_147162_();
        BlockState blockstate = this.m_9236_().m_8055_(blockpos);
        // Only the Blocks.f_152587_ block is cast to LightningRodBlock, so any other block under
        // the bolt is left alone.
        if (blockstate.m_60713_(Blocks.f_152587_)) {
            ((LightningRodBlock)(Object)blockstate.m_60734_()).m_153760_(blockstate, this.m_9236_(), blockpos);
        }

    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.life == 2) {
            if (this.m_9236_().m_5776_()) {
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12090_, SoundSource.WEATHER, 10000.0F, 0.8F + this.f_19796_.m_188501_() * 0.2F, false);
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12089_, SoundSource.WEATHER, 2.0F, 0.5F + this.f_19796_.m_188501_() * 0.2F, false);
            } else {
                Difficulty difficulty = this.m_9236_().m_46791_();
                // Fire is lit only on NORMAL and HARD: one attempt at the bolt's own block plus 4
                // around it. EASY and PEACEFUL skip m_20870_ entirely.
                if (difficulty == Difficulty.NORMAL || difficulty == Difficulty.HARD) {
                    this.m_20870_(4);
                }

                // Both calls use m_147162_, the block just below the bolt's position, while
                // m_20870_ works from m_20183_.
                this.powerLightning();
                m_147150_(this.m_9236_(), this.m_147162_());
                this.m_146850_(GameEvent.f_157772_);
            }
        }

        // On the first call, life goes from 2 to 1 here, so the strike block below also runs on
        // that same call.
        --this.life;
        if (this.flashes < 0) {
            if (this.flashes == 0) {
                if (this.m_9236_() instanceof ServerLevel) {
                    List<Entity> list = this.m_9236_().m_6249_(this, new AABB(this.m_20185_() - DETECTION_RADIUS, this.m_20186_() - DETECTION_RADIUS, this.m_20189_() - DETECTION_RADIUS, this.m_20185_() + DETECTION_RADIUS, this.m_20186_() + 6.0D + DETECTION_RADIUS, this.m_20189_() + DETECTION_RADIUS), (nearby) -> nearby.m_6084_() && !this.hitEntities.contains(nearby));

                    for(ServerPlayer serverplayer : ((ServerLevel)this.m_9236_()).m_8795_((player) -> player.m_20270_(this) < 256.0F)) {
                        CriteriaTriggers.f_145089_.m_153391_(serverplayer, this, list);
                    }
                }

                this.m_146870_();
            } else if (this.life < -this.f_19796_.m_188503_(10)) {
                --this.flashes;
                this.life = 1;
                this.seed = this.f_19796_.m_188505_();
                this.m_20870_(0);
            }
        }

        if (this.life >= 0) {
            if (!this.m_9236_().m_5776_()) {
                // The box spans DAMAGE_RADIUS (3) either way in X and Z, and in Y from 3 below to
                // 6 + 3 above. Example: a bolt at y 64 covers y 61 to 73.
                List<Entity> list1 = this.m_9236_().m_6249_(this, new AABB(this.m_20185_() - DAMAGE_RADIUS, this.m_20186_() - DAMAGE_RADIUS, this.m_20189_() - DAMAGE_RADIUS, this.m_20185_() + DAMAGE_RADIUS, this.m_20186_() + 6.0D + DAMAGE_RADIUS, this.m_20189_() + DAMAGE_RADIUS), Entity::m_6084_);

                for(Entity entity : list1) {
                    // ForgeEventFactory.onEntityStruckByLightning returns true when a handler
                    // cancels the strike, so a cancelled entity gets neither m_8038_ nor
                    // radiation. The box is rebuilt on every call with life >= 0, so an entity
                    // still inside is struck again on each such call.
                    if (!ForgeEventFactory.onEntityStruckByLightning(entity, this))  {
                        entity.m_8038_((ServerLevel) this.m_9236_(), this);
                        if (entity instanceof Player) {
                            RadiationHelper.addRadiation((Player) entity, 99999.0F);
                        }
                    }
                }
            } else {
                this.m_9236_().m_6580_(2);
            }
        }
    }

    private void m_20870_(int extraIgnitions) {
        // Nothing is placed unless level f_46443_ is false and game rule f_46131_ is on. Each
        // placement also needs the current block to pass m_60795_ and the fire state to pass
        // m_60710_ there. blocksSetOnFire counts only successful placements.
        if (!this.m_9236_().f_46443_ && this.m_9236_().m_46469_().m_46207_(GameRules.f_46131_)) {
            BlockPos blockpos = this.m_20183_();
            BlockState blockstate = BaseFireBlock.m_49245_(this.m_9236_(), blockpos);
            if (this.m_9236_().m_8055_(blockpos).m_60795_() && blockstate.m_60710_(this.m_9236_(), blockpos)) {
                this.m_9236_().m_46597_(blockpos, blockstate);
                ++this.blocksSetOnFire;
            }

            for(int i = 0; i < extraIgnitions; ++i) {
                // Each axis offset is m_188503_(3) - 1 around the same centre, so extraIgnitions 4
                // makes at most 5 placements counting the centre.
                BlockPos blockpos1 = blockpos.m_7918_(this.f_19796_.m_188503_(3) - 1, this.f_19796_.m_188503_(3) - 1, this.f_19796_.m_188503_(3) - 1);
                blockstate = BaseFireBlock.m_49245_(this.m_9236_(), blockpos1);
                if (this.m_9236_().m_8055_(blockpos1).m_60795_() && blockstate.m_60710_(this.m_9236_(), blockpos1)) {
                    this.m_9236_().m_46597_(blockpos1, blockstate);
                    ++this.blocksSetOnFire;
                }
            }

        }
    }

    private BlockPos m_147162_() {
        Vec3 vec3 = this.m_20182_();
        // Subtracting 1.0E-6 from y moves a bolt resting exactly on a block boundary, such as y
        // 65.0, to 64.999999. The position then falls on the lower side of that boundary.
        return BlockPos.m_274561_(vec3.f_82479_, vec3.f_82480_ - 1.0E-6D, vec3.f_82481_);
    }
}
