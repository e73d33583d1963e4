/*
 * Holds one shared list of running VFX instances, which tick and render walk in insertion order.
 */
package com.bridatro.biohazardchanges.client.vfx;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;

public class VfxManager {
    private static final VfxManager INSTANCE = new VfxManager();
    private final List<VfxInstance> activeInstances = new ArrayList<>();

    public static VfxManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect what tick and render
     * see.
     */
    public List<VfxInstance> getActiveInstances() {
        return activeInstances;
    }

    public void addInstance(VfxInstance instance) {
        activeInstances.add(instance);
    }

    public void tick() {
        // Finished instances are dropped before ticking. One flagged during this tick is removed
        // on the next call, and its extra tick returns early.
        activeInstances.removeIf(VfxInstance::isFinished);
        activeInstances.forEach(VfxInstance::tick);
    }

    public void render(PoseStack poseStack, MultiBufferSource buffer, float partialTick, Vec3 cameraPos) {
        for (VfxInstance inst : activeInstances) {
            inst.render(poseStack, buffer, partialTick, cameraPos);
        }
    }
}
