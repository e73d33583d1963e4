/*
 * Runs a tiered, powered block that, while switched on, marks a square of chunks around itself in
 * SafeChunkRegistryAPI. The static tick routes each tick to clientTick or serverTick. serverTick
 * decides from redstone, stored energy and, when autoShutOff is set, whether any chunk in range
 * has a dynamic source. It then turns the state's f_61443_ flag on or off, registers or clears the
 * chunk square, and sends one packet per chunk to clients. clientTick only adds particles and a
 * looping sound while the flag is set. onLoad reapplies the registry and packets from the stored
 * flag.
 */
package com.bridatro.radioactive.common.blockentities;

import com.bridatro.radioactive.client.sound.RadiationAbsorberSoundInstance;
import com.bridatro.radioactive.common.menu.RadiationAbsorberMenu;
import com.bridatro.radioactive.common.network.NetworkHandler;
import com.bridatro.radioactive.common.radiation.spatial.GlobalRadiationIndexAPI;
import com.bridatro.radioactive.common.radiation.spatial.SafeChunkRegistryAPI;
import com.bridatro.radioactive.common.registries.RadBlockEntities;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RadiationAbsorberBlockEntity extends AbstractPoweredBlockEntity {

    private static final int ENERGY_USAGE_PER_CHUNK = 20;
    private static final float RADIATION_ABSORPTION_RATE = 1.0f;

    private final int tier;

    @OnlyIn(Dist.CLIENT)
    private RadiationAbsorberSoundInstance radiationAbsorberSound;

    public RadiationAbsorberBlockEntity(BlockPos pos, BlockState state, int tier, boolean isCreative) {
        // The fifth argument is 10000 times the number of chunks covered, (2*tier-1)^2, so tier 1
        // gives 10000, tier 2 gives 90000 and tier 3 gives 250000. The sixth argument is 100 per
        // tier.
        super(RadBlockEntities.RADIATION_ABSORBER.get(), pos, state, 0, 10000 * (int)Math.pow(tier*2-1, 2), 100*tier, isCreative);
        this.tier = tier;
        // Progress in serverTick wraps modulo this value, so it cycles 0..99.
        this.maxProgress = 100;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, RadiationAbsorberBlockEntity entity) {
        if (level.m_5776_()) {
            entity.clientTick(level, pos, state);
        } else {
            entity.serverTick(level, pos, state);
        }
    }

    /**
     * Visits (2*range+1)^2 chunk positions in a square centred on center, x outer and z inner. A
     * range of 0 visits only center.
     */
    private static void forEachChunk(ChunkPos center, int range, Consumer<ChunkPos> fn) {
        for (int dx = -range; dx <= range; dx++) {
            for (int dz = -range; dz <= range; dz++) {
                fn.accept(new ChunkPos(center.f_45578_ + dx, center.f_45579_ + dz));
            }
        }
    }

    @Override
    public void serverTick(Level level, BlockPos pos, BlockState state) {
        if (level.m_5776_()) return;

        boolean canActivate = this.canActivateBasedOnRedstone(level, pos);
        boolean isCurrentlyOn = state.m_61143_(BlockStateProperties.f_61443_);
        // Tier 1 covers just its own chunk (range 0), tier 2 covers a 3x3 square, and so on.
        int range = this.tier - 1;
        ChunkPos center = new ChunkPos(pos);
        int chunks = (int) Math.pow(2 * range + 1, 2);

        // Higher tiers pay less per chunk. Tier 1 uses factor 1.0 and needs 20 per tick. Tier 2
        // uses 1.5 and needs ceil(20*9/1.5) = 120. Tier 3 uses 2.0 and needs ceil(20*25/2) = 250.
        float efficiencyFactor = 0.5f * this.tier + 0.5f;
        int energyNeededPerTick = (int) Math.ceil((ENERGY_USAGE_PER_CHUNK * chunks) / efficiencyFactor);

        // Without autoShutOff the block always counts as needing work. With it, the same square is
        // scanned and both loops stop at the first chunk whose findDynamicSource result is
        // present.
        boolean needsWork = !autoShutOff;
        if (autoShutOff) {
            needsWork = false;
            outer:
            for (int dx = -range; dx <= range; dx++) {
                for (int dz = -range; dz <= range; dz++) {
                    ChunkPos cp = new ChunkPos(center.f_45578_ + dx, center.f_45579_ + dz);
                    final ServerLevel lvl = (ServerLevel) level;
                    if (GlobalRadiationIndexAPI.findDynamicSource(lvl, cp).isPresent()) {
                        needsWork = true;
                        break outer;
                    }
                }
            }
        }

        // The probe call passes true and only counts as sufficient if the whole amount comes back.
        // The real withdrawal, with false, happens further down.
        boolean hasSufficientEnergy = this.energyStorage.extractEnergy(energyNeededPerTick, true) == energyNeededPerTick;

        // Changes happen only on a transition, so the registry update and the per-chunk packets
        // are sent once per switch, not every tick. The block state is written with flag 3.
        if (canActivate && needsWork && !isCurrentlyOn && hasSufficientEnergy) {
            level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61443_, true), 3);
            SafeChunkRegistryAPI.modifyRange(level, center, range, true);
            forEachChunk(center, range, chunkPos -> {
                NetworkHandler.sendSafeChunkPacketToClients(level, chunkPos, true);
            });
        } else if ((!canActivate || !needsWork || !hasSufficientEnergy) && isCurrentlyOn) {
            level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61443_, false), 3);
            SafeChunkRegistryAPI.modifyRange(level, center, range, false);
            forEachChunk(center, range, chunkPos -> {
                NetworkHandler.sendSafeChunkPacketToClients(level, chunkPos, false);
            });
        }

        // This reads the state passed in at the start of the tick, not the one just written. On
        // the tick that switches the block on, no energy is drawn. On the tick that switches it
        // off, energy is still drawn and progress still advances.
        if (state.m_61143_(BlockStateProperties.f_61443_)) {
            this.energyStorage.extractEnergy(energyNeededPerTick, false);
            this.progress = (this.progress + 1) % this.maxProgress;
        } else {
            this.progress = 0;
        }
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void clientTick(Level level, BlockPos pos, BlockState state) {
        // A new sound instance is created only when none exists or the previous one reports
        // m_7801_() as true, so one instance plays at a time.
        if (state.m_61143_(BlockStateProperties.f_61443_)) {
            spawnAbsorptionParticles(level, pos);
            if (radiationAbsorberSound == null || radiationAbsorberSound.m_7801_()) {
                radiationAbsorberSound = new RadiationAbsorberSoundInstance(this);
                Minecraft.m_91087_().m_91106_().m_120367_(radiationAbsorberSound);
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    private void spawnAbsorptionParticles(Level level, BlockPos pos) {
        double centerX = pos.m_123341_() + 0.5;
        double centerY = pos.m_123342_() + 0.5;
        double centerZ = pos.m_123343_() + 0.5;

        final int numParticles = 3;

        // Each particle is offset from the block centre by (random - 0.5) * 0.25 on each axis and
        // given velocity (0, 0.05, 0).
        for (int i = 0; i < numParticles; i++) {
            double spreadX = (level.f_46441_.m_188500_() - 0.5) * 0.25;
            double spreadY = (level.f_46441_.m_188500_() - 0.5) * 0.25;
            double spreadZ = (level.f_46441_.m_188500_() - 0.5) * 0.25;

            level.m_7106_(
                    ParticleTypes.f_123762_,
                    centerX + spreadX,
                    centerY + spreadY,
                    centerZ + spreadZ,
                    0.0, 0.05, 0.0
            );
        }
    }


    @Override
    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("block.radioactive.radiation_absorber");
    }

    @Override
    @Nullable
    public AbstractContainerMenu m_7208_(int id, @NotNull Inventory inv, @NotNull Player player) {
        // The menu receives this block entity and the data from getContainerData().
        return new RadiationAbsorberMenu(id, inv, this, this.getContainerData());
    }

    @Override
    public void drops() {
        super.drops();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Runs only on the server with a level set. The square is registered or cleared to match
        // the stored flag, so the registry and clients follow the saved on/off state.
        if (this.f_58857_ != null && !this.f_58857_.m_5776_()) {
            BlockState currentState = this.m_58900_();
            boolean isLitOnLoad = currentState.m_61143_(BlockStateProperties.f_61443_);
            int range = this.tier - 1;
            ChunkPos center = new ChunkPos(this.f_58858_);

            SafeChunkRegistryAPI.modifyRange(this.f_58857_, center, range, isLitOnLoad);

            forEachChunk(center, range, chunkPos -> {
                NetworkHandler.sendSafeChunkPacketToClients(this.f_58857_, chunkPos, isLitOnLoad);
            });
        }
    }
}
