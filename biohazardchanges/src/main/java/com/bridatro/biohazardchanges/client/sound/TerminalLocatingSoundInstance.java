/*
 * Terminal locating loop for a console block, with volume 0.8 and pitch 1.0. It plays at full
 * volume up to 18 blocks, fades linearly toward silence at 32, and stops beyond 32.
 */
package com.bridatro.biohazardchanges.client.sound;

import com.bridatro.biohazardchanges.common.blocks.ConsoleBlock;
import com.bridatro.biohazardchanges.common.registry.BioSounds;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.state.BlockState;

public class TerminalLocatingSoundInstance extends CancellableBlockLoopingSoundInstance {

    private static final double MAX_AUDIBLE_DIST = 32.0;
    private static final double FADE_START_DIST  = 18.0;

    public TerminalLocatingSoundInstance (BlockPos consolePos) {
        super(
                BioSounds.TERMINAL_LOCATING.get(),
                SoundSource.BLOCKS,
                consolePos,
                0.8f,
                1.0f,
                FADE_START_DIST,
                MAX_AUDIBLE_DIST
        );
    }

    /**
     * The sound keeps playing only while the block at pos is a ConsoleBlock with RUNNING set to
     * true. Replacing the block or clearing RUNNING stops the sound on the next tick.
     */
    @Override
    protected boolean isSourceStillValid(ClientLevel level, BlockPos pos) {
        BlockState st = level.m_8055_(pos);
        return (st.m_60734_() instanceof ConsoleBlock) && st.m_61143_(ConsoleBlock.RUNNING);
    }
}
