/*
 * Carries the layout id that elements use to look up overrides. A null or blank id is replaced
 * with "default".
 */
package com.bridatro.biohazardchanges.client.card;

public record CardRenderContext(String layoutId) {
    public static final String DEFAULT_LAYOUT_ID = "default";

    public CardRenderContext {
        if (layoutId == null || layoutId.isBlank()) {
            layoutId = DEFAULT_LAYOUT_ID;
        }
    }
}
