/*
 * A leather-material GeoArmorItem drawn by a LeatherArmorRenderer, which the supplier builds only
 * when GeoArmorItem first asks for one.
 */
package com.bridatro.biohazardchanges.common.items.armor;

import com.bridatro.biohazardchanges.client.render.armor.LeatherArmorRenderer;

import net.minecraft.world.item.ArmorMaterials;

public class LeatherArmorItem extends GeoArmorItem {
	public LeatherArmorItem(Type type, Properties properties) {
		super(ArmorMaterials.LEATHER, type, properties, LeatherArmorRenderer::new);
	}
}
