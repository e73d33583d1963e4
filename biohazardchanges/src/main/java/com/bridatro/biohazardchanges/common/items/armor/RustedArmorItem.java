/*
 * Rusted pieces take the vanilla CHAIN armour material's values and are drawn by a
 * RustedArmorRenderer that the supplier builds on demand.
 */
package com.bridatro.biohazardchanges.common.items.armor;

import com.bridatro.biohazardchanges.client.render.armor.RustedArmorRenderer;

import net.minecraft.world.item.ArmorMaterials;

public class RustedArmorItem extends GeoArmorItem {
	public RustedArmorItem(Type type, Properties properties) {
		super(ArmorMaterials.CHAIN, type, properties, RustedArmorRenderer::new);
	}
}
