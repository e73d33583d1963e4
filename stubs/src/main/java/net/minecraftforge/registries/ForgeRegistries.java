// Stand-in for Forge's ForgeRegistries: the registries the mods name, filled on RegisterEvent and by vanilla holder classes.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Forge's ForgeRegistries also holds registries such as FLUIDS and POTIONS; this stub has only
 * these twelve.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = of("block");
    public static final IForgeRegistry<Item> ITEMS = of("item");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = of("mob_effect");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = of("sound_event");
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = of("enchantment");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = of("entity_type");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = of("block_entity_type");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = of("particle_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = of("menu");
    public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES = of("recipe_type");
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = of("recipe_serializer");
    public static final IForgeRegistry<Attribute> ATTRIBUTES = of("attribute");

    private static <T> IForgeRegistry<T> of(String name) {
        return ForgeRegistry.of(new ResourceLocation("minecraft", name));
    }
}
