// Stand-in for Minecraft's MultiPlayerGameMode: the client's block-breaking progress, shown through the level.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    private BlockPos destroyBlockPos;
    private float destroyProgress;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    private int breakerId() { return minecraft.f_91074_ == null ? 0 : minecraft.f_91074_.m_19879_(); }

    public boolean startDestroyBlock(BlockPos pos, Direction face) {
        if (minecraft.f_91073_ == null) return false;
        destroyBlockPos = pos;
        destroyProgress = 0;
        minecraft.f_91073_.destroyBlockProgress(breakerId(), pos, 0);
        return true;
    }

    public boolean continueDestroyBlock(BlockPos pos, Direction face) {
        if (minecraft.f_91073_ == null) return false;
        if (!pos.equals(destroyBlockPos)) return startDestroyBlock(pos, face);
        // This adds a fixed tenth per call and never breaks the block; Minecraft adds the block's
        // break speed and reports progress to the server.
        destroyProgress = Math.min(1.0F, destroyProgress + 0.1F);
        minecraft.f_91073_.destroyBlockProgress(breakerId(), pos, (int) (destroyProgress * 10.0F) - 1);
        return true;
    }

    public void stopDestroyBlock() {
        if (destroyBlockPos != null && minecraft.f_91073_ != null) {
            minecraft.f_91073_.destroyBlockProgress(breakerId(), destroyBlockPos, -1);
        }
        destroyBlockPos = null;
        destroyProgress = 0;
    }
}
