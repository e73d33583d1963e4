/*
 * Estimates radiation from items stored in block entities near a player and returns the result as
 * a future. It scans the block entities in the configured square of chunks and keeps those whose
 * centres lie within the environmental scan radius. For each one it totals the radiation of the
 * stored stacks, turns any non-zero total into a point source, and starts an asynchronous raycast
 * for the exposure. The returned future completes with the sum of each source's base contribution
 * times its exposure once every raycast has finished. Safe chunks and levels that are not a
 * ServerLevel give a zero that is already complete.
 */
package com.bridatro.radioactive.common.radiation.sources;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;
import com.bridatro.radioactive.common.radiation.RadiationRegistry;
import com.bridatro.radioactive.common.radiation.spatial.RadiationRaycast;
import com.bridatro.radioactive.common.radiation.spatial.RadiationSource;
import com.bridatro.radioactive.common.radiation.spatial.SafeChunkRegistryAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

public class ContainerRadiationProvider implements IAsyncRadiationSourceProvider {
    @Override
    public CompletableFuture<Float> getRadiationAsync(Player player) {
        if (SafeChunkRegistryAPI.isSafe(player.m_9236_(), player.m_146902_()))
            return CompletableFuture.completedFuture(0F);

        // Only a ServerLevel is scanned. Any other level falls through to the completed zero at
        // the end.
        if (player.m_9236_() instanceof ServerLevel level) {
            float blockRadius = RadioactiveCommonConfigs.ENVIRONMENTAL_SCAN_RADIUS.get().floatValue();
            int chunkRadius = RadioactiveCommonConfigs.PLAYER_SCAN_RADIUS_CHUNKS.get();
            float sum = 0F;
            List<CompletableFuture<Float>> tasks = new ArrayList<>();

            ChunkPos playerChunkPos = player.m_146902_();
            // Uses the same (2r+1) by (2r+1) chunk square as the block provider. Chunks for which
            // m_7131_ returns null are skipped.
            for (int dz = -chunkRadius; dz <= chunkRadius; dz++)
            for (int dx = -chunkRadius; dx <= chunkRadius; dx++) {
                ChunkPos pos = new ChunkPos(playerChunkPos.f_45578_ + dx, playerChunkPos.f_45579_ + dz);
                LevelChunk chunk = level.m_7726_().m_7131_(pos.f_45578_, pos.f_45579_);
                if (chunk == null) continue;

                for (Map.Entry<BlockPos, BlockEntity> entry : chunk.m_62954_().entrySet()) {
                    BlockPos bePos = entry.getKey();
                    // Offsets are measured from the block's centre, which is why 0.5 is added to
                    // each block coordinate.
                    double dxW = (bePos.m_123341_() + 0.5) - player.m_20185_();
                    double dyW = (bePos.m_123342_() + 0.5) - player.m_20186_();
                    double dzW = (bePos.m_123343_() + 0.5) - player.m_20189_();
                    // Compares squared distance with the squared radius, so no square root is
                    // needed. Example with radius 8: a block entity 6 east and 6 up gives 72,
                    // which is more than 64, so it is skipped even though each axis is under 8.
                    if (dxW * dxW + dyW * dyW + dzW * dzW > blockRadius * blockRadius) continue;

                    float containerRad =
                            calculateContainerRadiation(entry.getValue());
                    // Block entities with no radioactive contents, or with no item storage at all,
                    // add nothing and start no raycast.
                    if (containerRad <= 0F) continue;

                    RadiationSource source = RadiationSource.block(bePos, containerRad);

                    // The contribution from distance alone is computed now, on the calling thread.
                    // The raycast result scales it later.
                    float base = source.contribution(player.m_20182_());

                    CompletableFuture<Float> f =
                            RadiationRaycast.calculateExposureAsync(source, player.m_20182_(), player.m_20183_(), level)
                                    .thenApply(exposure -> base * exposure);

                    tasks.add(f);
                }
            }

            // allOf completes only after every raycast has completed, so each getNow(0F) returns
            // that raycast's real result. With no tasks it completes at once with a total of zero.
            // If any raycast fails, allOf fails and so does the returned future.
            return CompletableFuture.allOf(tasks.toArray(new CompletableFuture[0]))
                    .thenApply(v -> {
                        float total = 0F;
                        for (CompletableFuture<Float> task : tasks) {
                            total += task.getNow(0F);
                        }
                        return total;
                    });
        }

        return CompletableFuture.completedFuture(0F);
    }

    /**
     * For every slot, adds the item radiation times the stack count. The Forge item-handler
     * capability is used first. A plain Container is read only when there is no handler, so no
     * slot is counted twice. Example: 16 items at 0.5 and 4 items at 2 give 8 + 8 = 16.
     */
    private static float calculateContainerRadiation(BlockEntity be) {
        IItemHandler handler = be.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
        float rad = 0F;
        if (handler != null) {
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack stack = handler.getStackInSlot(i);
                if (!stack.m_41619_()) {
                    rad += RadiationRegistry.getItemRadiation(stack) * stack.m_41613_();
                }
            }
            return rad;
        }

        if (be instanceof Container cont) {
            for (int i = 0; i < cont.m_6643_(); i++) {
                ItemStack stack = cont.m_8020_(i);
                if (!stack.m_41619_()) {
                    rad += RadiationRegistry.getItemRadiation(stack) * stack.m_41613_();
                }
            }
        }

        return rad;
    }
}
