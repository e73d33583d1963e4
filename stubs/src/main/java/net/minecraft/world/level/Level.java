// Stand-in for Minecraft's Level: keeps blocks (air where nothing was set), block entities and entities in maps.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.registries.ForgeRegistry;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Registry<Level>> RESOURCE_KEY = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(RESOURCE_KEY, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(RESOURCE_KEY, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(RESOURCE_KEY, new ResourceLocation("the_end"));
    public static final ResourceKey<Level> OVERWORLD = f_46428_, NETHER = f_46429_, END = f_46430_;

    private static final Map<ResourceKey<Biome>, Holder<Biome>> BIOMES = new java.util.concurrent.ConcurrentHashMap<>();
    public final boolean f_46443_, isClientSide;
    public final RandomSource f_46441_ = RandomSource.m_216327_(), random = f_46441_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<net.minecraft.world.level.ChunkPos, LevelChunk> chunks = new HashMap<>();
    private final Map<Long, ResourceKey<Biome>> biomes = new HashMap<>();
    private ResourceKey<Biome> defaultBiome = Biomes.f_48202_;
    private final GameRules gameRules = new GameRules();
    private DamageSources damageSources;
    protected long gameTime, dayTime;
    protected record ScheduledTick(BlockPos pos, Block block, long due) {}
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) { this.dimension = dimension; this.f_46443_ = this.isClientSide = isClientSide; }

    public boolean m_5776_() { return f_46443_; }
    public RandomSource m_213780_() { return f_46441_; }
    public RandomSource getRandom() { return f_46441_; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public ResourceKey<Level> dimension() { return dimension; }
    public RegistryAccess m_9598_() { return RegistryAccess.HOST; }
    public MinecraftServer m_7654_() { return null; }
    public MinecraftServer getServer() { return m_7654_(); }
    public DamageSources m_269111_() { if (damageSources == null) damageSources = new DamageSources(m_9598_()); return damageSources; }
    public GameRules m_46469_() { return gameRules; }
    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public long getDayTime() { return dayTime; }
    public int m_5736_() { return 63; }
    /**
     * This reads only the day clock, so fixed-time dimensions count too. Minecraft needs a
     * dimension without fixed time and a sky darkening below 4.
     */
    public boolean m_46461_() { long t = dayTime % 24000; return t < 12300 || t > 23850; }
    /**
     * The difficulty is always NORMAL, where Minecraft reads the level's stored difficulty.
     */
    public net.minecraft.world.Difficulty m_46791_() { return net.minecraft.world.Difficulty.NORMAL; }
    /** Client-side effects (sky flash, level events, local sounds) belong to the client's level. */
    public void m_6580_(int ticks) {}
    public void m_46796_(int event, BlockPos pos, int data) {}
    public void m_6801_(int breakerId, BlockPos pos, int progress) {}
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {}

    /* ---- blocks ---- */

    public Map<BlockPos, BlockState> blocks() { return blocks; }
    public Map<BlockPos, BlockEntity> blockEntities() { return blockEntities; }

    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    public BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }

    /** Flags: 1 updates neighbours, 2 sends to clients, 64 means the block is being moved. */
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos)) return false;
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        boolean moving = (flags & 64) != 0;
        m_6325_(pos.getX() >> 4, pos.getZ() >> 4);
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        if (!f_46443_) old.m_60753_(this, pos, state, moving);
        if (old.m_155947_() && (old.m_60734_() != state.m_60734_() || !state.m_155947_())) m_46747_(pos);
        if (!f_46443_) state.m_60696_(this, pos, old, moving);
        if (state.m_155947_()) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null) {
                be = ((EntityBlock) state.m_60734_()).m_142194_(pos, state);
                if (be != null) m_151523_(be);
            } else be.m_155250_(state);
        }
        if ((flags & 2) != 0) m_7260_(pos, old, state, flags);
        // No neighbour shape updates follow, whatever the flags. Minecraft also updates neighbour
        // shapes unless flag 16 is set, and on flag 1 it notifies comparators of blocks with an
        // analog output.
        if ((flags & 1) != 0) m_46672_(pos, old.m_60734_());
        return true;
    }
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return m_7731_(pos, state, flags); }
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    @Override public boolean m_7471_(BlockPos pos, boolean isMoving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (isMoving ? 64 : 0)); }

    /** Breaks the block, dropping what the block drops when drop is set. */
    @Override public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop && this instanceof net.minecraft.server.level.ServerLevel sl)
            for (ItemStack stack : Block.m_49869_(state, sl, pos, m_7702_(pos))) Block.m_49840_(this, pos, stack);
        // This always leaves air and pops only the item stacks. Minecraft leaves the block's fluid
        // (water where it was waterlogged), plays the break effect and runs the block's
        // after-break drops such as experience.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** Asks the block at pos for a tick after delay game ticks (run by the server level's tick). */
    public void m_186460_(BlockPos pos, Block block, int delay) { scheduledTicks.add(new ScheduledTick(pos.m_7949_(), block, gameTime + delay)); }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    public void m_151543_(BlockPos pos) {
        LevelChunk chunk = m_46745_(pos);
        chunk.m_8092_(true);
    }

    /**
     * Chunks are made empty on first request, each posting a Forge ChunkEvent.Load marked as new,
     * and nothing here removes them.
     */
    public LevelChunk m_6325_(int x, int z) {
        net.minecraft.world.level.ChunkPos cp = new net.minecraft.world.level.ChunkPos(x, z);
        LevelChunk chunk = chunks.get(cp);
        if (chunk == null) {
            chunk = new LevelChunk(this, cp);
            chunks.put(cp, chunk);
            MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, this, true));
        }
        return chunk;
    }
    public LevelChunk m_46745_(BlockPos pos) { return m_6325_(pos.getX() >> 4, pos.getZ() >> 4); }
    /**
     * Every position inside the build height counts as loaded, since chunks are made on demand.
     */
    public boolean m_46805_(BlockPos pos) { return !m_151570_(pos); }
    public boolean m_46749_(BlockPos pos) { return m_46805_(pos); }
    public abstract ChunkSource m_7726_();

    /* ---- block entities ---- */

    @Override public BlockEntity m_7702_(BlockPos pos) { BlockEntity be = blockEntities.get(pos); return be == null || be.m_58901_() ? null : be; }
    public BlockEntity getBlockEntity(BlockPos pos) { return m_7702_(pos); }
    public void m_151523_(BlockEntity be) {
        BlockPos pos = be.m_58899_();
        if (!m_8055_(pos).m_155947_()) return;
        be.m_142339_(this);
        be.m_6339_();
        BlockEntity old = blockEntities.put(pos, be);
        if (old != null && old != be) old.m_7651_();
        be.onLoad();
    }
    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.m_7651_();
    }

    /** Runs the ticker each block entity's block hands out for it (the block-entity part of a game tick). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (BlockEntity be : List.copyOf(blockEntities().values())) {
            if (be.m_58901_()) continue;
            BlockState state = m_8055_(be.m_58899_());
            if (!(state.m_60734_() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.m_142354_(this, state, be.m_58903_());
            if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
        }
    }

    /* ---- entities ---- */

    public List<Entity> entities() { return entities; }

    public boolean m_7967_(Entity entity) {
        if (entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }
    public boolean addFreshEntity(Entity entity) { return m_7967_(entity); }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : List.copyOf(entities))
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e)) out.add(e);
        return out;
    }
    public List<Entity> m_45933_(Entity except, AABB box) { return m_6249_(except, box, e -> !e.m_5833_()); }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : List.copyOf(entities))
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> !e.m_5833_()); }

    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !e.m_213877_()) out.add(p);
        return out;
    }
    public List<? extends Player> players() { return m_6907_(); }
    public Player m_45924_(double x, double y, double z, double maxDist, boolean creativesToo) {
        Player best = null;
        double bestD = Double.MAX_VALUE;
        for (Player p : m_6907_()) {
            if (!creativesToo && (p.m_7500_() || p.m_5833_())) continue;
            double d = p.m_20275_(x, y, z);
            if ((maxDist < 0 || d < maxDist * maxDist) && d < bestD) { bestD = d; best = p; }
        }
        return best;
    }
    public Player m_45930_(Entity e, double maxDist) { return m_45924_(e.m_20185_(), e.m_20186_(), e.m_20189_(), maxDist, false); }
    public Player m_46003_(java.util.UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /* ---- sounds, particles ---- */

    /** Prints the sound's id; the server side plays for everyone, the client side leaves it to its own level. */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The sound is only printed. Minecraft's server level sends it to nearby players.
        if (!f_46443_) System.out.println("[sound] " + sound.m_11660_());
    }
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { m_6263_(player, x, y, z, sound, source, volume, pitch); }
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { m_6263_(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch); }
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { m_5594_(player, pos, sound, source, volume, pitch); }
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { m_7106_(particle, x, y, z, dx, dy, dz); }

    /* ---- world facts ---- */

    public Holder<Biome> m_204166_(BlockPos pos) {
        // Biomes are keyed per exact block column with no height, because the long packs block x
        // and z, not chunk coordinates. So setBiome at x=5, z=7 changes only that column, while
        // Minecraft resolves biomes in 4x4x4 cells.
        ResourceKey<Biome> key = biomes.getOrDefault(net.minecraft.world.level.ChunkPos.m_45589_(pos.getX(), pos.getZ()), defaultBiome);
        return BIOMES.computeIfAbsent(key, k -> {
            // Registered, so that the biome tags of data/*/tags/worldgen/biome hold it.
            ForgeRegistry<Biome> registry = ForgeRegistry.of(k.m_211136_());
            Biome biome = registry.getValue(k.m_135782_());
            if (biome == null) registry.register(k.m_135782_(), biome = new Biome());
            return new Holder.Reference<>(k, biome);
        });
    }
    public void setBiome(BlockPos column, ResourceKey<Biome> biome) { biomes.put(net.minecraft.world.level.ChunkPos.m_45589_(column.getX(), column.getZ()), biome); }
    public void setDefaultBiome(ResourceKey<Biome> biome) { defaultBiome = biome; }

    /** One above the highest non-air block in the column, or the bottom of the world. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored, so every type gives the same result, unlike Minecraft,
        // where types such as MOTION_BLOCKING skip some blocks.
        int top = m_141937_();
        for (BlockPos p : blocks.keySet()) if (p.getX() == x && p.getZ() == z && p.getY() + 1 > top) top = p.getY() + 1;
        return top;
    }
    public int getHeight(Heightmap.Types type, int x, int z) { return m_6924_(type, x, z); }
    /** Open sky: no block at pos or above it in its column. */
    public boolean m_45527_(BlockPos pos) {
        // Any block above, glass included, hides the sky here. Minecraft instead checks whether
        // the sky light at pos is full, which transparent blocks let through.
        for (BlockPos p : blocks.keySet()) if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() >= pos.getY()) return false;
        return true;
    }
    /** Sky light is 15 under open sky, else 0; block light is what the block there emits. */
    public int m_45517_(LightLayer layer, BlockPos pos) { return layer == LightLayer.SKY ? (m_45527_(pos) ? 15 : 0) : m_8055_(pos).getLightEmission(this, pos); }

    /* ---- redstone ---- */

    public int m_277185_(BlockPos pos, Direction dir) { return m_8055_(pos).m_60775_(this, pos, dir); }
    public int m_277075_(BlockPos pos) {
        int best = 0;
        for (Direction d : Direction.values()) best = Math.max(best, m_277185_(pos.m_121945_(d), d));
        return best;
    }
    /** The signal leaving pos towards dir; a solid block passes on the strong signals it receives. */
    public int m_277086_(BlockPos pos, Direction dir) {
        BlockState s = m_8055_(pos);
        int own = s.m_60746_(this, pos, dir);
        return isConductor(s) ? Math.max(own, m_277075_(pos)) : own;
    }
    public boolean m_276867_(BlockPos pos) {
        for (Direction d : Direction.values()) if (m_277086_(pos.m_121945_(d), d) > 0) return true;
        return false;
    }
    public int m_277173_(BlockPos pos) {
        int best = 0;
        for (Direction d : Direction.values()) best = Math.max(best, m_277086_(pos.m_121945_(d), d));
        return best;
    }
    /**
     * Any non-air block that can occlude and is not a signal source conducts here, so slabs and
     * stairs conduct. Minecraft's default is a full-block collision shape.
     */
    private static boolean isConductor(BlockState s) { return !s.m_60795_() && !s.m_60803_() && s.m_60734_().properties().canOcclude(); }

    public void m_46672_(BlockPos pos, Block from) {
        // Neighbours are told at once, recursively, in Direction.values() order (down, up, north,
        // south, west, east). Minecraft first posts Forge's neighbour-notify event, then queues
        // updates in the order west, east, down, up, north, south.
        for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            m_8055_(n).m_60690_(this, n, from, pos, false);
        }
    }
}
