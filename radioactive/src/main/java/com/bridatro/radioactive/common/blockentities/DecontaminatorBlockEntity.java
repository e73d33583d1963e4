/*
 * Runs a machine with no item slots that strips radiation from players standing in a cube above
 * the block, while redstone mode, auto shut-off and stored energy allow it. The server tick
 * decides whether to work, pays energy scaled to the cube's volume, lowers each player's radiation
 * and writes a boolean block state property. The client tick reads that property back to spawn
 * rising particles and keep a sound instance running. The cube size is an extra container data
 * slot, checked to be 1, 3 or 5 on every write and on load, and saved next to the base machine
 * fields.
 */
package com.bridatro.radioactive.common.blockentities;

import com.bridatro.radioactive.client.sound.DecontaminatorSoundInstance;
import com.bridatro.radioactive.common.menu.DecontaminatorMenu;
import com.bridatro.radioactive.common.radiation.RadiationHelper;
import com.bridatro.radioactive.common.registries.RadBlockEntities;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DecontaminatorBlockEntity extends AbstractPoweredBlockEntity {

    // Decontaminator Configuration
    private static final int BASE_ENERGY_USAGE_PER_TICK = 20;
    /**
     * At most this much is removed from each player per working tick, so a player at 12 goes 12,
     * 7, 2, 0 over three ticks.
     */
    private static final float RADIATION_REDUCTION_PER_TICK = 5.0f; // Radiation removed per tick
    /**
     * One shared generator, used only for particle jitter.
     */
    private static final Random RANDOM = new Random();
    private static final int PARTICLES_PER_TICK = 3;
    private static final double PARTICLE_SPEED = 0.05;
    private static final double PARTICLE_SPREAD = 0.25;

    // Decontamination area size (1, 3, or 5)
    protected int deconSize = 3;

    // Client-side sound instance
    @OnlyIn(Dist.CLIENT)
    private DecontaminatorSoundInstance decontaminatorSound;

    /**
     * Zero inventory slots, a 10000 buffer that moves at most 100 per transfer, and no creative
     * storage. maxProgress is set to 100 here, but a saved value replaces it on load.
     */
    public DecontaminatorBlockEntity(BlockPos pos, BlockState blockState) {
        super(RadBlockEntities.DECONTAMINATOR.get(), pos, blockState, 0, 10000, 100, false);
        this.maxProgress = 100; // 5 second cycle
    }

    @Override
    public ContainerData getContainerData() {
        // A new wrapper is built on each call, but every instance forwards to the shared base
        // data, so all copies see the same state. Index 6 carries deconSize and the count grows to
        // 7.
        return new ContainerData() {
            @Override
            public int m_6413_(int index) {
                return index == 6 ? deconSize : data.m_6413_(index);
            }

            @Override
            public void m_8050_(int index, int value) {
                if (index == 6) {
                    // Writes go through setDeconSize, so a menu sending 4 ends up with size 3.
                    setDeconSize(value);
                } else {
                    data.m_8050_(index, value);
                }
            }

            @Override
            public int m_6499_() {
                return 7;
            }
        };
    }

    public void setDeconSize(int size) {
        // Ensure size is valid (1, 3, or 5)
        this.deconSize = switch (size) {
            // Only 1 and 5 pass through unchanged; 3 and every other value, such as 0 or 7, become
            // 3.
            case 1, 5 -> size;
            default -> 3;
        };
        this.m_6596_();
    }

    // Dispatches to the client or server tick
    public static void tick(Level level, BlockPos pos, BlockState state, DecontaminatorBlockEntity blockEntity) {
        // Branching on the level's side keeps the radiation and energy logic on the server and the
        // particle and sound code on the client.
        if (level.m_5776_()) {
            blockEntity.clientTick(level, pos, state);
        } else {
            blockEntity.serverTick(level, pos, state);
        }
    }

    // Gets the decontamination area based on deconSize
    private static AABB getDecontaminationArea(BlockPos pos, int deconSize) {
        // Decontamination area is above the block, extending upward
        int radius = deconSize / 2; // Results in 0, 1, or 2
        // The box covers deconSize blocks on each horizontal axis, from -radius to radius + 1, and
        // deconSize blocks upward starting one above pos. For size 3 at y 64 that is a 3 by 3 by 3
        // cube from y 65 to its top edge at 68.
        return new AABB(
                pos.m_7918_(-radius, 1, -radius),
                pos.m_7918_(radius + 1, deconSize + 1, radius + 1)
        );
    }

    // Particle spawning method for the decontaminator bell effect
    private static void spawnDecontaminationParticles(Level level, BlockPos pos, BlockState state, int deconSize) {
        // Particles spawn from the top face of the block
        Direction face = Direction.UP;
        // Starting at the block centre and moving 0.55 along the face puts the spawn point just
        // above the top surface, at y + 1.05.
        double centerX = (double)pos.m_123341_() + 0.5D;
        double centerY = (double)pos.m_123342_() + 0.5D;
        double centerZ = (double)pos.m_123343_() + 0.5D;

        double offset = 0.55D;
        centerX += (double)face.m_122429_() * offset;
        centerY += (double)face.m_122430_() * offset;
        centerZ += (double)face.m_122431_() * offset;

        // Scale particle spread based on decontamination size
        double spreadMultiplier = deconSize / 3.0D; // 0.33x for size 1, 1x for size 3, 1.67x for size 5

        for(int i = 0; i < PARTICLES_PER_TICK; ++i) {
            double particleX = centerX;
            double particleY = centerY;
            double particleZ = centerZ;

            // Only the axes across the face get jitter, which for the up face means X and Z. Each
            // is shifted by up to ±0.125 times spreadMultiplier, for example ±0.21 for size 5.
            if (face.m_122434_() != Direction.Axis.X) {
                particleX += (RANDOM.nextDouble() - 0.5D) * PARTICLE_SPREAD * spreadMultiplier;
            }

            if (face.m_122434_() != Direction.Axis.Y) {
                particleY += (RANDOM.nextDouble() - 0.5D) * PARTICLE_SPREAD * spreadMultiplier;
            }

            if (face.m_122434_() != Direction.Axis.Z) {
                particleZ += (RANDOM.nextDouble() - 0.5D) * PARTICLE_SPREAD * spreadMultiplier;
            }

            // The base velocity is 0.05 along the face, upward here, with up to ±0.005 of random
            // drift added on every axis.
            double velocityX = (double)face.m_122429_() * PARTICLE_SPEED;
            double velocityY = (double)face.m_122430_() * PARTICLE_SPEED;
            double velocityZ = (double)face.m_122431_() * PARTICLE_SPEED;

            velocityX += (RANDOM.nextDouble() - 0.5D) * 0.01D;
            velocityY += (RANDOM.nextDouble() - 0.5D) * 0.01D;
            velocityZ += (RANDOM.nextDouble() - 0.5D) * 0.01D;

            level.m_7106_(
                    ParticleTypes.f_123806_,
                    particleX, particleY, particleZ,
                    velocityX, velocityY, velocityZ
            );
        }
    }

    @Override
    public void serverTick(Level level, BlockPos pos, BlockState state) {
        // Redstone, auto shut-off and energy must all allow work. The player list is fetched once
        // and reused for both the shut-off check and the reduction.
        boolean shouldWork = canActivateBasedOnRedstone(level, pos);

        AABB area = getDecontaminationArea(pos, deconSize);
        List<Player> nearbyPlayers = level.m_45976_(Player.class, area);

        boolean canWork = !this.autoShutOff;

        // With auto shut-off on, the machine runs only while at least one player in the box has
        // radiation above 0, so an empty or clean area leaves it idle.
        if (this.autoShutOff) {
            boolean anyPlayerRadioactive = false;

            for (Player player : nearbyPlayers) {
                if (RadiationHelper.getRadiation(player) > 0) {
                    anyPlayerRadioactive = true;
                    break;
                }
            }
            canWork = anyPlayerRadioactive;
        }

        // Calculate energy usage based on deconSize (volume = size^3)
        int volume = deconSize * deconSize * deconSize;
        // 20 * volume is multiplied as ints, divided by 27.0, then truncated. Size 3 gives 20,
        // size 5 gives 2500 / 27 ≈ 92.6 → 92, and size 1 gives 20 / 27 → 0.
        int energyPerTick = (int) (BASE_ENERGY_USAGE_PER_TICK * volume / 27.0); // Normalized to 3x3x3

        if (shouldWork && canWork && energyStorage.getEnergyStored() >= energyPerTick) {
            // Extract energy
            energyStorage.extractEnergy(energyPerTick, false);

            // Update blockstate for animation
            level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61443_, true), 3);

            // Reduce radiation for players in area
            for (Player player : nearbyPlayers) {
                // Removes min(5, current), so a player at 3.2 drops to exactly 0 rather than below
                // it.
                float playerRadiation = RadiationHelper.getRadiation(player);
                if (playerRadiation > 0) {
                    float radiationToRemove = Math.min(RADIATION_REDUCTION_PER_TICK, playerRadiation);
                    RadiationHelper.addRadiation(player, -radiationToRemove);
                }
            }

            // Increment progress (for timing purposes)
            this.progress = (this.progress + 1) % this.maxProgress;
        } else {
            // Reset blockstate when not working
            level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61443_, false), 3);
            // Progress restarts at 0 on any idle tick, so the 0..99 cycle counts only consecutive
            // working ticks.
            this.progress = 0;
        }
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void clientTick(Level level, BlockPos pos, BlockState state) {
        // Reads the boolean property that the server tick writes, so the client learns the working
        // state from the block state alone.
        boolean isWorking = state.m_61143_(BlockStateProperties.f_61443_);

        if (isWorking) {
            // Spawn particles
            spawnDecontaminationParticles(level, pos, state, deconSize);

            // A new sound instance is created only when none exists or the current one's m_7801_
            // returns true, so repeated ticks do not stack sounds.
            if (decontaminatorSound == null || decontaminatorSound.m_7801_()) {
                decontaminatorSound = new DecontaminatorSoundInstance(this);
                Minecraft.m_91087_().m_91106_().m_120367_(decontaminatorSound);
            }
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("machine.deconSize", this.deconSize);
    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);
        // Loading bypasses setDeconSize, so the same 1, 3 or 5 check is repeated below and any
        // other stored value becomes 3.
        this.deconSize = tag.m_128451_("machine.deconSize");

        // Validate deconSize
        if (this.deconSize != 1 && this.deconSize != 3 && this.deconSize != 5) {
            this.deconSize = 3;
        }
    }

    @NotNull
    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.radioactive.decontaminator");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, @NotNull Inventory playerInventory, @NotNull Player player) {
        // Hands the menu the seven-slot wrapper, so the screen can read and change deconSize as
        // well as the base fields.
        return new DecontaminatorMenu(containerId, playerInventory, this, getContainerData());
    }

    @Override
    public void drops() {
        // Nothing to drop as it has no inventory
        super.drops();
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
    }
}
