// Stand-in for Minecraft's EntityType: a factory, category and size for a kind of entity; the vanilla types the code names.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.tags.IReverseTag;
import net.minecraft.tags.TagKey;
import java.util.stream.Stream;

public class EntityType<T extends Entity> {
    /**
     * Unlike vanilla, none of these types sets a client tracking range or update interval, so each
     * keeps the builder defaults of 5 and 3. Vanilla gives the player 32 and 2, and the item
     * entity 6 and 20, for example. The zombie horse also keeps 5 here, where vanilla gives it 10.
     */
    public static final EntityType<ServerPlayer> PLAYER = vanilla("player", Builder.<ServerPlayer>m_20710_(MobCategory.MISC).m_20716_().m_20699_(0.6F, 1.8F));
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = vanilla("lightning_bolt", Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).m_20716_().m_20699_(0.0F, 0.0F));
    public static final EntityType<ItemEntity> ITEM = vanilla("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<Arrow> ARROW = vanilla("arrow", Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<FireworkRocketEntity> FIREWORK_ROCKET = vanilla("firework_rocket", Builder.<FireworkRocketEntity>m_20704_(FireworkRocketEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<ZombieHorse> ZOMBIE_HORSE = vanilla("zombie_horse", Builder.<ZombieHorse>m_20704_(ZombieHorse::new, MobCategory.CREATURE).m_20699_(1.3964844F, 1.6F));

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final boolean serialize;
    private final int trackingRange, updateInterval;
    private final String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean serialize, int trackingRange, int updateInterval, String descriptionId) {
        this.factory = factory; this.category = category; this.width = width; this.height = height;
        this.serialize = serialize; this.trackingRange = trackingRange; this.updateInterval = updateInterval;
        this.descriptionId = descriptionId;
    }

    private static <T extends Entity> EntityType<T> vanilla(String id, Builder<T> builder) {
        return ForgeRegistries.ENTITY_TYPES.registerVanilla(id, builder.m_20712_(id));
    }

    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }
    public T create(Level level) { return m_20615_(level); }
    public MobCategory m_20674_() { return category; }
    public MobCategory getCategory() { return m_20674_(); }
    public float m_20678_() { return width; }
    public float getWidth() { return m_20678_(); }
    public float m_20679_() { return height; }
    public float getHeight() { return m_20679_(); }
    public boolean m_20584_() { return serialize; }
    public int m_20681_() { return trackingRange; }
    public int m_20682_() { return updateInterval; }
    public String m_20675_() { return descriptionId; }
    public String getDescriptionId() { return m_20675_(); }

    public Stream<TagKey<EntityType<?>>> getTags() {
        return ForgeRegistries.ENTITY_TYPES.tags().getReverseTag(this).map(IReverseTag::getTagKeys).orElseGet(Stream::empty);
    }

    @Override public String toString() { return descriptionId; }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;
        private boolean serialize = true;
        private int trackingRange = 5, updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return m_20704_(factory, category); }
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { return new Builder<>((t, l) -> null, category); }
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> sized(float width, float height) { return m_20699_(width, height); }
        public Builder<T> m_20716_() { serialize = false; return this; }
        public Builder<T> noSave() { return m_20716_(); }
        public Builder<T> m_20702_(int range) { trackingRange = range; return this; }
        public Builder<T> clientTrackingRange(int range) { return m_20702_(range); }
        public Builder<T> m_20717_(int interval) { updateInterval = interval; return this; }
        public Builder<T> updateInterval(int interval) { return m_20717_(interval); }
        public EntityType<T> m_20712_(String id) {
            // Unlike vanilla, the description id is built from the string passed to build. Vanilla
            // builds it lazily from the key the type is registered under. For example,
            // build("foo") gives "entity.minecraft.foo" here whatever key it is later registered
            // with.
            String desc = "entity." + (id.contains(":") ? id.replace(':', '.') : "minecraft." + id);
            return new EntityType<>(factory, category, width, height, serialize, trackingRange, updateInterval, desc);
        }
        public EntityType<T> build(String id) { return m_20712_(id); }
    }
}
