/*
 * Declares the mod's custom recipe serializers and recipe types as deferred registry entries in
 * the "radioactive" namespace. Forge fills these entries in only after register has attached both
 * registers to the mod event bus. Each RegistryObject field is a handle whose get() resolves only
 * once that registration has run.
 */
package com.bridatro.radioactive.common.registries;

import com.bridatro.radioactive.common.recipe.DowngradeShapelessRecipe;
import com.bridatro.radioactive.common.recipe.NBTAdjustingShapelessRecipe;
import com.bridatro.radioactive.common.recipe.UpgradeSmithingRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RadRecipeSerializers {

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "radioactive");

    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "radioactive");

    /**
     * Each supplier is a constructor reference, so a serializer instance is created only when
     * Forge invokes it during registration.
     */
    public static final RegistryObject<RecipeSerializer<UpgradeSmithingRecipe>> RADIOACTIVE_UPGRADE =
            RECIPE_SERIALIZERS.register("radioactive_upgrade", UpgradeSmithingRecipe.Serializer::new);

    public static final RegistryObject<RecipeSerializer<DowngradeShapelessRecipe>> RADIOACTIVE_EXTRACTION =
            RECIPE_SERIALIZERS.register("radioactive_extraction", DowngradeShapelessRecipe.Serializer::new);

    public static final RegistryObject<RecipeSerializer<NBTAdjustingShapelessRecipe>> NBT_ADJUSTING_SHAPELESS =
            RECIPE_SERIALIZERS.register("nbt_adjusting_shapeless", NBTAdjustingShapelessRecipe.Serializer::new);

    /**
     * Each type uses RecipeType.simple with a location that repeats its registry name, so the type
     * id matches the serializer of the same name, for example radioactive:radioactive_upgrade.
     */
    public static final RegistryObject<RecipeType<UpgradeSmithingRecipe>> RADIOACTIVE_UPGRADE_TYPE =
            RECIPE_TYPES.register("radioactive_upgrade", () -> RecipeType.simple(new ResourceLocation("radioactive", "radioactive_upgrade")));

    public static final RegistryObject<RecipeType<DowngradeShapelessRecipe>> RADIOACTIVE_EXTRACTION_TYPE =
            RECIPE_TYPES.register("radioactive_extraction", () -> RecipeType.simple(new ResourceLocation("radioactive", "radioactive_extraction")));

    /**
     * Call this early in mod setup, before the registry events fire; without it none of the fields
     * above ever resolve.
     */
    public static void register(IEventBus modEventBus) {
        RECIPE_SERIALIZERS.register(modEventBus);
        RECIPE_TYPES.register(modEventBus);
    }
}
