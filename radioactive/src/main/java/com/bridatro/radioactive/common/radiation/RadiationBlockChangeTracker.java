package com.bridatro.radioactive.common.radiation;

import com.bridatro.radioactive.common.radiation.spatial.RadiationUpdateService;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Tracks block modifications and explosions to update the radiation spatial registry.
 *
 * When blocks are placed or broken, this class determines if the block is radioactive
 * based on the RadiationRegistry and queues an update to the spatial index.
 *
 * Additionally, explosion events queue the removal of radiation effects for all
 * radioactive blocks in the explosion's block list.
 *
 **/
@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RadiationBlockChangeTracker
{
    private RadiationBlockChangeTracker() {} // Prevent instantiation

    // Handles block placement, updating the radiation registry if the block has radiation effects.
    // Side-effect: This queues add operations for the spatial registry
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event)
    {
        Level lvl = (Level) event.getLevel();
        // Only the server tracks radiation; the cast to ServerLevel below relies on this check.
        if (lvl.f_46443_ || event.isCanceled())
        {
            return; // Skip client or cancelled events
        }
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(event.getState().m_60734_());
        // Radiation is looked up by block id, so a block with no entry, or one at zero or below,
        // queues nothing.
        float rad = RadiationRegistry.getBlockRadiation(id);
        if (rad > 0)
        {
            // The position is queued rather than applied now; the spatial index catches up later
            // through the update service.
            RadiationUpdateService.queueAdd((ServerLevel) lvl, event.getPos(), rad); // Queue add effect
        }
    }

    // Handles block breaking, removing any previously registered radiation effects.
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event)
    {
        Level lvl = (Level) event.getLevel();
        // Break is cancelable before the block is removed, so cancelled breaks must not queue a
        // removal.
        if (lvl.f_46443_ || event.isCanceled())
        {
            return; // Skip client or cancelled events
        }
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(event.getState().m_60734_());
        // The state comes from the event, so this is the block being broken, not what replaces it.
        float rad = RadiationRegistry.getBlockRadiation(id);
        if (rad > 0)
        {
            RadiationUpdateService.queueRemove((ServerLevel) lvl, event.getPos(), rad); // Queue remove effect
        }
    }

    // Removes radiation effects from any radioactive blocks in an explosion's block list.
    // Side-effect: All queue operations here are remove operations for the spatial registry.
    @SubscribeEvent
    public static void onExplosionEvent(ExplosionEvent event)
    {
        Level lvl = event.getLevel();
        if (lvl.f_46443_)
        {
            return; // Skip client-side events
        }
        if (event.isCanceled())
        {
            return;
        }
        Explosion explosion = event.getExplosion();
        // The affected list is read as the event fires, while the blocks are still in place, so
        // the state lookup sees the block about to be destroyed.
        explosion.m_46081_().forEach(pos -> {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(lvl.m_8055_(pos).m_60734_());
            float rad = RadiationRegistry.getBlockRadiation(id);
            if (rad > 0) {
                // Only removals are queued here, since an explosion does not place radioactive
                // blocks.
                RadiationUpdateService.queueRemove((ServerLevel) lvl, pos, rad); // Queue removal for affected blocks
            }
        });
    }
}
