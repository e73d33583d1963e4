/*
 * Lists the member ranks. Each one pairs the address of its name list, a translatable rank label
 * and the color stops of a MultiStopGradient built once in the constructor. SpecialMembersManager
 * fetches each constant's list, and the gradient colors either the rank label or a player name for
 * display.
 */
package com.bridatro.biohazardchanges.common.members;

import com.bridatro.biohazardchanges.common.util.gradient.MultiStopGradient;

import net.minecraft.network.chat.Component;

public enum MemberGroup {
	DEV("https://members.example/lists/dev.txt", Component.m_237115_("gui.biohazardchanges.id.dev"),
		new int[]{0x1F0000, 0xFF5555}),
	DIMENSIONAL("https://ranks.example/lists/dimensional", Component.m_237115_("gui.biohazardchanges.id.dimensional"),
		new int[]{0xAA00AA, 0x55FFFF, 0xAA00AA}),
	OWNER("https://ranks.example/lists/owner", Component.m_237115_("gui.biohazardchanges.id.owner"),
		new int[]{0x7E2CFF, 0x63BBFF}),
	COFOUNDER("https://ranks.example/lists/cofounder", Component.m_237115_("gui.biohazardchanges.id.cofounder"),
		new int[]{0x9C0000, 0xFC3030}),
	MODERATOR("https://ranks.example/lists/moderator", Component.m_237115_("gui.biohazardchanges.id.moderator"),
		new int[]{0x00F7FF, 0x71FF9E}),
	SUPPORTER("https://ranks.example/lists/supporter", Component.m_237115_("gui.biohazardchanges.id.supporter"),
		new int[]{0xC78D00, 0xFFD700, 0xFFF2B3}),
	ARTIST("https://ranks.example/lists/artist", Component.m_237115_("gui.biohazardchanges.id.artist"),
		new int[]{0x06000E, 0x7A38FF});

	private final String url;
	private final Component display;
	private final int[] gradientStops;
	private final MultiStopGradient gradient;

	MemberGroup(String url, Component display, int[] gradientStops) {
		this.url = url;
		this.display = display;
		this.gradientStops = gradientStops;
		this.gradient = new MultiStopGradient(gradientStops);
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Resolves the label to plain text with getString before coloring, so the gradient is applied
	 * to the resolved text rather than to the translatable component.
	 */
	public Component getDisplayName() {
		return gradient.apply(display.getString());
	}

	public Component applyGradientToName(String playerName) {
		return gradient.apply(playerName);
	}

	/**
	 * Hands out a copy so callers cannot change the enum's stored stop array.
	 */
	public int[] getGradientStops() {
		return gradientStops.clone();
	}
}
