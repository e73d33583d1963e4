/*
 * Client-side hub for playing timed visual effects and applying camera shake. The play methods
 * check level.f_46443_: when it is set they add a new instance straight to the shared VfxManager,
 * and otherwise they send a PlayVFXPacket to players within 64 blocks of the position in the same
 * dimension. Forge events then drive the manager, ticking it once per client tick and rendering it
 * at one render stage each frame. Screen shake is held in one static trauma value that
 * addScreenshake raises and the camera-angle event spends.
 */
package com.bridatro.biohazardchanges.client.vfx.playback;

import com.bridatro.biohazardchanges.client.vfx.VFXTimelineRegistry;
import com.bridatro.biohazardchanges.client.vfx.VfxInstance;
import com.bridatro.biohazardchanges.client.vfx.VfxManager;
import com.bridatro.biohazardchanges.client.vfx.VfxTimeline;
import com.bridatro.biohazardchanges.common.network.NetworkHandler;
import com.bridatro.biohazardchanges.common.network.PlayVFXPacket;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "biohazardchanges", value = Dist.CLIENT)
public class VFXSystem {

    /**
     * Kept between 0 and 1 by the clamps in addScreenshake and onCameraSetup.
     */
    private static float clientTrauma = 0.0f;

    public static void addScreenshake(float amount) {
        // Amounts add up, but the total is capped at 1.0, so repeated large hits cannot shake past
        // full strength.
        clientTrauma = Math.min(1.0f, clientTrauma + amount);
    }

    public static void play(ResourceLocation timelineId, Level level, Vec3 position) {
        if (level.f_46443_) {
            // An id with no registered timeline plays nothing, and no error is raised.
            VfxTimeline timeline = VFXTimelineRegistry.get(timelineId);
            if (timeline != null) {
                VfxManager.getInstance().addInstance(new VfxInstance(timeline, position));
            }
        } else {
            NetworkHandler.INSTANCE.send(
                    PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(position.f_82479_, position.f_82480_, position.f_82481_, 64, level.m_46472_())),
                    new PlayVFXPacket(timelineId, position)
            );
        }
    }

    public static void play(VfxTimeline timeline, Level level, Vec3 position) {
        if (level.f_46443_) {
            VfxManager.getInstance().addInstance(new VfxInstance(timeline, position));
        } else {
            // A timeline with no id cannot be named in a packet, so on that branch nothing is sent
            // and no one sees the effect.
            if (timeline.id() != null) {
                NetworkHandler.INSTANCE.send(
                        PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(position.f_82479_, position.f_82480_, position.f_82481_, 64, level.m_46472_())),
                        new PlayVFXPacket(timeline.id(), position)
                );
            }
        }
    }

    public static List<VfxInstance> getInstancesAt(Vec3 position) {
        // Instances sit 0.05 above the point they were played at (see VfxInstance).
        Vec3 lifted = position.m_82520_(0.0, 0.05, 0.0);
        // The match uses exact Vec3 equality, so the position must be the same value that was
        // passed to play; the result is a new list built from the active instances.
        return VfxManager.getInstance().getActiveInstances().stream().filter(i -> i.getPosition().equals(lifted)).collect(Collectors.toList());
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Ticking only in the END phase means the manager advances exactly once per client tick.
        if (event.phase == TickEvent.Phase.END) {
            VfxManager.getInstance().tick();
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Rendering only at this one stage stops the effects being drawn several times per frame,
        // since this event fires at every stage.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {
            VfxManager.getInstance().render(
                    event.getPoseStack(),
                    Minecraft.m_91087_().m_91269_().m_110104_(),
                    event.getPartialTick(),
                    event.getCamera().m_90583_()
            );
        }
    }

    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        if (clientTrauma > 0) {
            // Squared trauma makes the shake fall off smoothly
            float shake = clientTrauma * clientTrauma;

            // Maximum offset in degrees at full trauma.
            float maxAngle = 5.0f;

            // Each axis gets an offset between -shake*5 and +shake*5; at trauma 0.5 the shake is
            // 0.25, so the limit is 1.25 degrees.
            float yOffset = (float) ((Math.random() - 0.5) * 2.0 * shake * maxAngle);
            float xOffset = (float) ((Math.random() - 0.5) * 2.0 * shake * maxAngle);
            float zOffset = (float) ((Math.random() - 0.5) * 2.0 * shake * maxAngle);

            event.setYaw(event.getYaw() + yOffset);
            event.setPitch(event.getPitch() + xOffset);
            event.setRoll(event.getRoll() + zOffset);

            // Decay happens each time camera angles are computed, so the rate follows the frame
            // count rather than ticks: full trauma of 1.0 runs out after 50 such calls, and the
            // floor at 0 stops it going negative.
            clientTrauma = Math.max(0, clientTrauma - 0.02f);
        }
    }
}
