package com.bridatro.biohazardchanges.client.vfx.playback;

import com.bridatro.biohazardchanges.client.vfx.VFXTimelineRegistry;
import com.bridatro.biohazardchanges.client.vfx.base.EffectTimeline;
import com.bridatro.biohazardchanges.common.network.NetworkHandler;
import com.bridatro.biohazardchanges.common.network.PlayVFXPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * The main manager for all VFX timeline instances. Instances are ticked on the
 * client; calls made on the server are forwarded to nearby clients.
 *
 */
@Mod.EventBusSubscriber(modid = "biohazardchanges", value = Dist.CLIENT)
public class VFXSystem {

    /**
     * Both lists are touched only from the client tick and from play; neither is synchronized.
     */
    private static final List<TimelineInstance> activeInstances = new ArrayList<>();
    private static final List<TimelineInstance> pendingInstances = new ArrayList<>();

    /**
     * The main API for playing an effect by its registered id.
     * Returns null if no timeline is registered under that id.
     */
    public static UUID play(ResourceLocation timelineId, Level level, Vec3 position) {
        var timeline = VFXTimelineRegistry.get(timelineId);
        if (timeline != null) {
            return play(timeline, level, position);
        }
        return null;
    }

    /**
     * The main API for playing an effect from a timeline object. On the client the
     * instance is queued locally and its id returned; on the server a packet is sent
     * to nearby players and null is returned.
     */
    public static UUID play(EffectTimeline timeline, Level level, Vec3 position) {
        if (level.f_46443_) {
            // Client-side: queue the instance; it joins the active list on the next tick.
            TimelineInstance instance = new TimelineInstance(timeline, level, position);
            // New instances wait in the pending list so that adding them never alters
            // activeInstances while it is being iterated.
            pendingInstances.add(instance);
            return instance.getId();
        } else {
            // Only players within 64 blocks in the same dimension receive the packet.
            var targetPoint = new PacketDistributor.TargetPoint(
                    position.f_82479_, position.f_82480_, position.f_82481_, 64,
                    level.m_46472_()
            );
            NetworkHandler.INSTANCE.send(
                    PacketDistributor.NEAR.with(() -> targetPoint),
                    new PlayVFXPacket(timeline.id(), position));
        }
        return null;
    }

    public static List<TimelineInstance> getInstancesAt(Vec3 position) {
        // Matches on exact Vec3 equality against the current position, so an instance moved by a
        // position track no longer matches its spawn point.
        return activeInstances.stream().filter(i -> i.getPosition().equals(position)).collect(Collectors.toList());
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // Each instance ticks once and, if its age then exceeds the duration, is removed in
            // the same pass.
            activeInstances.removeIf(instance -> {
                instance.tick();
                return instance.isFinished();
            });
            if (!pendingInstances.isEmpty()) {
                // Queued instances are added after the tick pass, so their first tick happens on
                // the next client tick.
                activeInstances.addAll(pendingInstances);
                pendingInstances.clear();
            }
        }
    }
}
