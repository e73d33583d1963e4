// Stand-in for Minecraft's ClientLevel: the client's view of a level; blocks, block entities, entities and time are read from the level it shows.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Reads and writes go straight to the given server level, so changes show on both sides at once;
 * Minecraft's ClientLevel keeps its own chunks filled from packets.
 */
public class ClientLevel extends Level {
    private final Level source;

    /** The host makes one over the server level the player is in: new ClientLevel(serverLevel). */
    public ClientLevel(Level source) {
        super(source.m_46472_(), true);
        this.source = source;
    }

    public Level source() { return source; }

    @Override public Map<BlockPos, BlockState> blocks() { return source.blocks(); }
    @Override public Map<BlockPos, BlockEntity> blockEntities() { return source.blockEntities(); }
    @Override public List<Entity> entities() { return source.entities(); }
    @Override public BlockState m_8055_(BlockPos pos) { return source.m_8055_(pos); }
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return source.m_7731_(pos, state, flags); }
    @Override public BlockEntity m_7702_(BlockPos pos) { return source.m_7702_(pos); }
    @Override public long m_46467_() { return source.m_46467_(); }
    @Override public long m_46468_() { return source.m_46468_(); }
    @Override public long getDayTime() { return source.getDayTime(); }
    @Override public ChunkSource m_7726_() { return source.m_7726_(); }
    @Override public Holder<Biome> m_204166_(BlockPos pos) { return source.m_204166_(pos); }
    @Override public int m_6924_(Heightmap.Types type, int x, int z) { return source.m_6924_(type, x, z); }
    @Override public boolean m_45527_(BlockPos pos) { return source.m_45527_(pos); }
    @Override public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) { return source.m_6249_(except, box, filter); }
    @Override public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) { return source.m_6443_(type, box, filter); }
    @Override public List<? extends Player> m_6907_() { return source.m_6907_(); }

    @Override
    public void m_6801_(int breakerId, BlockPos pos, int progress) {
        Minecraft.m_91087_().f_91060_.m_109774_(breakerId, pos, progress);
    }

    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) { m_6801_(breakerId, pos, progress); }

    /** Sounds played locally are heard by this client only. */
    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // distanceDelay is ignored and the sound plays at once; Minecraft delays far sounds by
        // their distance.
        Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, f_46441_, x, y, z));
    }

    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        // Particles go straight to the engine; Minecraft's level renderer first filters them by
        // distance and the particle setting.
        Minecraft.m_91087_().f_91061_.m_107370_(options, x, y, z, xd, yd, zd);
    }
}
