/*
 * Draws a client-side radioactive fog while a flag set through setFogActive is on and the camera
 * entity is in the Overworld. It blends the fog color toward green, with a darker palette at
 * night, and shrinks the fog to a 24-block sphere. It also draws a translucent quad after the sky
 * stage. Every third end-of-tick it spawns fog particles around the camera entity. Particle
 * placement uses a smoothed horizontal movement direction, updated every tick, so most particles
 * land ahead of where the entity is heading. All state is static and shared across the handlers,
 * and the public setters tune the heights and distances the spawn routines read.
 */
package com.bridatro.radioactive.client.events;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.bridatro.radioactive.common.Radioactive;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

//spotless:off
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RadioactiveFogHandler {

    /**
     * Scratch position overwritten by update for each candidate spawn point instead of allocating
     * a new one per particle.
     */
    private static final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
    private static final int UPDATE_FREQUENCY = 3;

    /**
     * Times of day strictly between NIGHT_START and NIGHT_END use the night fog palette.
     */
    private static final long DAY_LENGTH = 24000L;
    private static final long NIGHT_START = 13000L;
    private static final long NIGHT_END = 23000L;
    /**
     * Master switch checked by both the render hooks and the tick spawner.
     */
    private static boolean isFogActive = false;
    private static int updateCounter = 0;
    private static float maxHeightAbovePlayer = 1.0f;
    private static float maxHeightAboveGround = 1.0f;
    private static float minHeightAboveGround = 0.5f;
    private static boolean enforceHeightLimit = false;
    /**
     * Scales how far ahead the spawn focus sits: 60 times this value along the unit direction, so
     * 120 blocks by default.
     */
    private static float predictiveFactor = 2.0f;
    private static float minDistance = 30.0f;
    private static float maxDistance = 100.0f;
    /**
     * Each moving tick keeps 80% of the old direction and adds 20% of the new delta before
     * renormalizing.
     */
    private static final float movementMemory = 0.8f;
    /**
     * Both start at zero, so the first tracked tick measures the jump from the origin and counts
     * as movement.
     */
    private static double prevX = 0.0;
    private static double prevZ = 0.0;
    private static double movingDirX = 0.0;
    private static double movingDirZ = 0.0;

    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {

        if (isRadioactiveFogActive(event.getCamera())) {

            ClientLevel level = Minecraft.getInstance().level;
            if (level != null) {

                // Modulo folds absolute day time into 0..23999; for example 37000 becomes 13000,
                // which is not above NIGHT_START, so the day palette still applies.
                long timeOfDay = level.getDayTime() % DAY_LENGTH;

                float oldR = event.getRed();
                float oldG = event.getGreen();
                float oldB = event.getBlue();

                // Lerp at 0.5 moves each channel halfway to the target; a red of 0.6 by day
                // becomes 0.4.
                float blendFactor = 0.5f;

                if (timeOfDay > NIGHT_START && timeOfDay < NIGHT_END) {

                    event.setRed(Mth.lerp(blendFactor, oldR, 0.1f));
                    event.setGreen(Mth.lerp(blendFactor, oldG, 0.5f));
                    event.setBlue(Mth.lerp(blendFactor, oldB, 0.3f));

                } else {

                    event.setRed(Mth.lerp(blendFactor, oldR, 0.2f));
                    event.setGreen(Mth.lerp(blendFactor, oldG, 0.8f));
                    event.setBlue(Mth.lerp(blendFactor, oldB, 0.2f));
                }
            }
        }
    }

    // Draws a translucent fog layer after the sky stage
    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Only the AFTER_SKY stage draws the quad; every other stage returns at once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) {
            return;
        }

        Camera camera = Minecraft.getInstance().gameRenderer.getMainCamera();
        
        if (isRadioactiveFogActive(camera)) {
            // Get the PoseStack and other rendering objects
            PoseStack poseStack = event.getPoseStack();
            event.getProjectionMatrix();
            event.getPartialTick();
            
            // Render global fog as a simple colored quad
            Tesselator tesselator = Tesselator.getInstance();
            BufferBuilder bufferbuilder = tesselator.getBuilder();
            
            // Enable blending for transparency
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShader(GameRenderer::getPositionColorShader);
            
            // Fog color and opacity
            float r = 0.1f;       // Red component
            float g = 0.3f;       // Green component
            float b = 0.1f;       // Blue component
            float a = 0.7f;       // Alpha/opacity (0.0-1.0, lower = more transparent)
            
            bufferbuilder.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
            
            // Create a large horizontal quad below the camera
            Matrix4f matrix = poseStack.last().pose();
            // Corners at plus or minus 100 on x and z and -100 on y, transformed by the pose
            // stack's current matrix, form a flat square below the view.
            bufferbuilder.vertex(matrix, -100, -100, -100).color(r, g, b, a).endVertex();
            bufferbuilder.vertex(matrix, -100, -100, 100).color(r, g, b, a).endVertex();
            bufferbuilder.vertex(matrix, 100, -100, 100).color(r, g, b, a).endVertex();
            bufferbuilder.vertex(matrix, 100, -100, -100).color(r, g, b, a).endVertex();
            
            BufferUploader.drawWithShader(bufferbuilder.end());
            // Blending is switched off again so that rendering after this stage is not blended.
            RenderSystem.disableBlend();
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Spawning runs once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        Entity entity = mc.getCameraEntity();
        // Returning here also freezes prevX, prevZ and the direction while the fog is off or
        // outside the Overworld.
        if (mc.level == null || entity == null || !isFogActive || entity.level().dimension() != Level.OVERWORLD) {
            return;
        }
        // The direction updates on every tick, even when no spawn pass runs, so that the smoothing
        // works on single-tick deltas.
        updateMovementDirection(entity);
        // Pre-increment: the third qualifying tick reaches 3, resets the counter and runs a spawn
        // pass.
        if (++updateCounter >= UPDATE_FREQUENCY) {
            updateCounter = 0;
            update(mc.level, entity);
        }
    }

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        if (isRadioactiveFogActive(event.getCamera())) {
            
            event.setCanceled(true);  // Cancel the event to use custom fog rendering
            
            event.setNearPlaneDistance(0.0f);  // Start right at player
            event.setFarPlaneDistance(24.0f);  // Adjust for desired density
            // SPHERE shape measures fog distance radially from the camera, including vertically.
            event.setFogShape(FogShape.SPHERE);
        }
    }


    private static void updateMovementDirection(Entity entity) {
        double deltaX = entity.getX() - prevX;
        double deltaZ = entity.getZ() - prevZ;

        prevX = entity.getX();
        prevZ = entity.getZ();

        // Horizontal distance moved since the previous call.
        double movementMagnitude = Math.sqrt((deltaX * deltaX) + (deltaZ * deltaZ));

        // Deltas of 0.05 blocks or less leave the direction unchanged, so standing still keeps the
        // last heading.
        if (movementMagnitude > 0.05) {
            // Example: a prior direction of (1,0) and a delta of (0,0.3) give (0.8,0.06), which
            // normalizes to about (0.997,0.075). Larger deltas pull harder because they are not
            // normalized first.
            movingDirX = (movingDirX * movementMemory) + (deltaX * (1.0 - movementMemory));
            movingDirZ = (movingDirZ * movementMemory) + (deltaZ * (1.0 - movementMemory));

            double dirMagnitude = Math.sqrt((movingDirX * movingDirX) + (movingDirZ * movingDirZ));

            // Renormalizing keeps the result a unit vector; the check avoids dividing by zero.
            if (dirMagnitude > 0) {
                movingDirX /= dirMagnitude;
                movingDirZ /= dirMagnitude;
            }

            if (entity.level().getRandom().nextFloat() < 0.01f) {
                Radioactive.LOGGER.info("Movement direction: X=" + movingDirX + ", Z=" + movingDirZ);
            }
        }
    }

    private static void spawnFogParticles(ClientLevel level, double x, double y, double z, double playerEyeHeight) {

        // Ground height comes from the MOTION_BLOCKING heightmap at the truncated x and z.
        int groundHeight = level.getHeight(Heightmap.Types.MOTION_BLOCKING, (int) x, (int) z);

        // Uniform offset in [min, max), which is 0.5 to 1.0 blocks above ground by default. The
        // formula still stays between the two values if they are set in reverse order.
        float heightOffset = minHeightAboveGround + level.random.nextFloat() * (maxHeightAboveGround - minHeightAboveGround);
        double spawnHeight = groundHeight + heightOffset;

        // Example: ground 70 and offset 0.7 give 70.7; with the eye at 65.6 that is 5.1 above,
        // more than the default 1.0, so the particle is skipped.
        if (enforceHeightLimit) {
            double heightRelativeToPlayer = spawnHeight - playerEyeHeight;

            if (heightRelativeToPlayer > maxHeightAbovePlayer) {
                return;
            }

            if (level.getRandom().nextFloat() < 0.01f) {
                Radioactive.LOGGER.info("Spawn height info - Ground: " + groundHeight
                        + ", Spawn: " + spawnHeight
                        + ", Player eye: " + playerEyeHeight
                        + ", Relative: " + heightRelativeToPlayer);
            }
        }

        // The base particle has no velocity.
        level.addParticle((ParticleOptions) Radioactive.RAD_FOG.get(),
                x, spawnHeight, z,
                0.0, 0.0, 0.0);

        // One spawn in ten adds a cluster of extra particles around this point.
        if (level.random.nextFloat() < 0.1f) {
            createHotspot(level, x, spawnHeight, z, playerEyeHeight);
        }
    }

    private static void createHotspot(ClientLevel level, double x, double y, double z, double playerEyeHeight) {
        RandomSource rand = level.getRandom();
        // Adds 3 to 5 extra particles.
        int extraCount = 3 + rand.nextInt(3);

        for (int j = 0; j < extraCount; j++) {
            // Spread within plus or minus 4 blocks horizontally and plus or minus 1 block
            // vertically of the base particle.
            double offsetX = x + (rand.nextFloat() - 0.5) * 8.0;
            double offsetZ = z + (rand.nextFloat() - 0.5) * 8.0;
            double offsetY = y + (rand.nextFloat() - 0.5) * 2.0;

            // The same eye-height cap applies to each cluster particle, and only that particle is
            // skipped.
            if (enforceHeightLimit && (offsetY > playerEyeHeight + maxHeightAbovePlayer)) {
                continue;
            }

            // Small random drift: plus or minus 0.01 horizontally and plus or minus 0.005
            // vertically per tick.
            level.addParticle((ParticleOptions) Radioactive.RAD_FOG.get(),
                    offsetX, offsetY, offsetZ,
                    0.01 - rand.nextFloat() * 0.02,
                    0.005 - rand.nextFloat() * 0.01,
                    0.01 - rand.nextFloat() * 0.02);
        }
    }


    private static void update(ClientLevel level, Entity entity) {
        RandomSource rand = level.getRandom();
        double playerEyeHeight = entity.getEyeY();

        // Focus point ahead of the entity along its smoothed heading.
        double focusX = entity.getX() + (movingDirX * predictiveFactor * 60);
        double focusZ = entity.getZ() + (movingDirZ * predictiveFactor * 60);

        // 25 to 39 candidate points per pass.
        int particlesToSpawn = 25 + rand.nextInt(15);

        for (int i = 0; i < particlesToSpawn; i++) {
            float theta = (float) (2.0f * Math.PI * rand.nextFloat());
            // Taking acos of a uniform value in [-1,1] makes the directions uniform over a sphere
            // instead of bunching at the poles.
            float phi = (float) Math.acos(2.0f * rand.nextFloat() - 1.0f);

            // The radius is uniform between minDistance and maxDistance, 30 to 100 by default.
            float distance = minDistance + (rand.nextFloat() * (maxDistance - minDistance));

            double x = distance * Mth.sin(phi) * Mth.cos(theta);
            double y = distance * Mth.sin(phi) * Mth.sin(theta);
            double z = distance * Mth.cos(phi);

            // About 70% of points center on the focus with offsets scaled by 0.7; the rest center
            // on the entity. The focus is skipped entirely while the direction is still zero.
            boolean predictiveSpawn = rand.nextFloat() < 0.7f;

            double spawnX, spawnZ;

            if (predictiveSpawn && (movingDirX != 0 || movingDirZ != 0)) {
                spawnX = focusX + (x * 0.7);
                spawnZ = focusZ + (z * 0.7);
            } else {
                spawnX = entity.getX() + x;
                spawnZ = entity.getZ() + z;
            }

            // Int casts truncate toward zero, so negative coordinates move toward the origin.
            pos.set((int) spawnX, (int) (y + entity.getY()), (int) spawnZ);

            // Only candidates at or above the surface spawn. The final particle height is then
            // taken from the ground lookup in spawnFogParticles, with up to one block of
            // horizontal jitter.
            if (level.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) <= pos.getY()) {
                spawnFogParticles(level,
                        pos.getX() + (rand.nextFloat() - 0.5f) * 2.0f,
                        pos.getY(),
                        pos.getZ() + (rand.nextFloat() - 0.5f) * 2.0f,
                        playerEyeHeight);
            }
        }
    }

    private static boolean isRadioactiveFogActive(Camera camera) {
        // A null camera always reads as inactive.
        if (camera == null) {
            return false;
        }

        return camera.getEntity().level().dimension() == Level.OVERWORLD && isFogActive;
    }

    /**
     * Turning the flag off stops the tick spawner and all three fog render hooks on their next
     * call.
     */
    public static void setFogActive(boolean fogActive) {
        Radioactive.LOGGER.info("Setting fog active: " + fogActive);
        isFogActive = fogActive;
    }

    /**
     * Used only when enforceHeightLimit is on.
     */
    public static void setMaxHeightAbovePlayer(float maxHeight) {
        maxHeightAbovePlayer = maxHeight;
        Radioactive.LOGGER.info("Set fog max height: " + maxHeight + " blocks relative to player eye level");
    }

    /**
     * No ordering is enforced between the two heights.
     */
    public static void setHeightAboveGround(float minHeight, float maxHeight) {
        minHeightAboveGround = minHeight;
        maxHeightAboveGround = maxHeight;
        Radioactive.LOGGER.info("Set fog height range: " + minHeight + " to " + maxHeight + " blocks above ground");
    }

    public static void setEnforceHeightLimit(boolean enforce) {
        enforceHeightLimit = enforce;
        Radioactive.LOGGER.info("Height restriction " + (enforce ? "enabled" : "disabled"));
    }

    public static void setPredictiveFactor(float factor) {
        predictiveFactor = factor;
        Radioactive.LOGGER.info("Predictive factor set to: " + factor);
    }

    /**
     * No ordering is enforced between min and max; the spawn radius still falls between them.
     */
    public static void setSpawnDistanceRange(float min, float max) {
        minDistance = min;
        maxDistance = max;
        Radioactive.LOGGER.info("Spawn distance range set to: " + min + " - " + max + " blocks");
    }
}
