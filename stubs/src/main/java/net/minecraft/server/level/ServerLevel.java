// Stand-in for Minecraft's ServerLevel: the server's level, with scheduled block ticks, saved data and placed structures.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final StructureManager structureManager = new StructureManager(this);
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final List<StructureStart> structureStarts = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override public MinecraftServer m_7654_() { return server; }
    @Override public ServerChunkCache m_7726_() { return chunkSource; }
    public StructureManager m_215010_() { return structureManager; }
    public DimensionDataStorage m_8895_() { return dataStorage; }

    @Override public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities()) if (e instanceof ServerPlayer p && !e.m_213877_()) out.add(p);
        return out;
    }
    @Override public List<ServerPlayer> players() { return m_6907_(); }
    public List<ServerPlayer> m_8795_(java.util.function.Predicate<? super ServerPlayer> filter) { return m_6907_().stream().filter(filter).map(p -> (ServerPlayer) p).toList(); }
    public void m_8834_(ServerPlayer player) { m_7967_(player); }

    /** Particles are drawn by clients only; nothing to do here. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }

    /** Places a start of the structure, with the given bounds, so the level's structure lookups find it. */
    public StructureStart placeStructure(Structure structure, BoundingBox box) {
        StructureStart start = new StructureStart(structure, new ChunkPos(box.m_162394_()), box);
        structureStarts.add(start);
        return start;
    }
    /** Places a start of the structure registered under id (registering a new Structure there if none is), e.g. for "place structure". */
    public StructureStart placeStructure(net.minecraft.resources.ResourceLocation id, BoundingBox box) {
        net.minecraftforge.registries.ForgeRegistry<Structure> reg = net.minecraftforge.registries.ForgeRegistry.of(net.minecraft.core.registries.Registries.f_256944_.m_135782_());
        Structure structure = reg.m_7745_(id);
        if (structure == null) reg.register(id, structure = new Structure());
        return placeStructure(structure, box);
    }
    public List<StructureStart> structureStarts() { return structureStarts; }

    /** One game tick of this level: time, due block ticks, block entities, then the non-player entities. */
    public void tick(BooleanSupplier hasTime) {
        gameTime++;
        // Day time always advances here, while the game advances it only when the daylight-cycle
        // game rule is on.
        dayTime++;
        // Every due tick runs here in list order and without a cap, while the game sorts due ticks
        // by time and priority and runs at most 65536 per tick.
        List<ScheduledTick> due = scheduledTicks.stream().filter(t -> t.due() <= gameTime).toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick t : due) {
            BlockState state = m_8055_(t.pos());
            if (state.m_60713_(t.block())) state.m_60734_().m_213897_(state, this, t.pos(), f_46441_);
        }
        tickBlockEntities();
        for (Entity e : List.copyOf(entities())) {
            if (e.m_213877_()) entities().remove(e);
            else if (!(e instanceof ServerPlayer)) e.m_8119_();
        }
        entities().removeIf(Entity::m_213877_);
    }
}
