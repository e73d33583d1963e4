/*
 * Tickable block sound bound to one DecontaminatorBlockEntity. It plays the registered
 * DECONTAMINATOR sound with f_119578_ set true, f_119579_ 0 and volume 0.5. It stops itself on the
 * first tick where the block entity reports m_58901_ or its state's f_61443_ property is false.
 */
package com.bridatro.radioactive.client.sound;

import com.bridatro.radioactive.common.blockentities.DecontaminatorBlockEntity;
import com.bridatro.radioactive.common.registries.RadSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class DecontaminatorSoundInstance extends AbstractTickableSoundInstance {
    private final DecontaminatorBlockEntity blockEntity;

    public DecontaminatorSoundInstance(DecontaminatorBlockEntity blockEntity) {
        super(RadSounds.DECONTAMINATOR.get(), SoundSource.BLOCKS, SoundInstance.m_235150_());
        this.blockEntity = blockEntity;
        // Adding 0.5 to each block coordinate places the source at the block's middle rather than
        // its corner.
        this.f_119575_ = blockEntity.m_58899_().m_123341_() + 0.5;
        this.f_119576_ = blockEntity.m_58899_().m_123342_() + 0.5;
        this.f_119577_ = blockEntity.m_58899_().m_123343_() + 0.5;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 0.5F;
        this.f_119574_ = 1.0F;
    }

    @Override
    public void m_7788_() {
        // Checked every tick. Once stopped, nothing here restarts the sound, so a new instance is
        // needed if the machine runs again.
        if (blockEntity.m_58901_() || !blockEntity.m_58900_().m_61143_(BlockStateProperties.f_61443_)) {
            m_119609_();
        }
    }
}
