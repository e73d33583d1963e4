/*
 * An iron-material GeoArmorItem whose renderer is a new IronArmorRenderer, built only when
 * GeoArmorItem's supplier is first asked for one.
 */
package com.bridatro.biohazardchanges.common.items.armor;

import com.bridatro.biohazardchanges.client.render.armor.IronArmorRenderer;

import net.minecraft.world.item.ArmorMaterials;

public class IronArmorItem extends GeoArmorItem {
	public IronArmorItem(Type type, Properties properties) {
		super(ArmorMaterials.IRON, type, properties, IronArmorRenderer::new);
	}
}
