/*
 * Client-only item extension that draws GeckoLib armor in place of the vanilla humanoid armor
 * model. The renderer is built on first use from a factory that receives this extension instance.
 */
package com.bridatro.biohazardchanges.client.render.armor;

import java.util.function.Function;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

@OnlyIn(Dist.CLIENT)
public class ArmorClientExtensions implements IClientItemExtensions {
    private final Function<ArmorClientExtensions, GeoArmorRenderer<?>> rendererFactory;
    /**
     * Built lazily, then reused for every entity, stack and slot this extension serves.
     */
    private GeoArmorRenderer<?> renderer;

    public ArmorClientExtensions(Function<ArmorClientExtensions, GeoArmorRenderer<?>> rendererFactory) {
        this.rendererFactory = rendererFactory;
    }

    @Override
    public @NotNull HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        if (renderer == null) renderer = rendererFactory.apply(this);
        // Loads the current wearer, stack, slot and vanilla model into the shared renderer before
        // it is returned as the model.
        renderer.prepForRender(livingEntity, itemStack, equipmentSlot, original);
        return renderer;
    }
}
