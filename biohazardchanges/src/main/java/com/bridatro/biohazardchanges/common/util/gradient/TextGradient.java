/*
 * Turns a plain string into a styled chat Component; MultiStopGradient implements it.
 */
package com.bridatro.biohazardchanges.common.util.gradient;

import net.minecraft.network.chat.Component;

public interface TextGradient {
    Component apply(String text);
}
