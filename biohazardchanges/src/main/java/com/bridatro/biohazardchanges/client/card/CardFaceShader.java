/*
 * Selects the shader effect a card face uses: none, hologram or foil.
 */
package com.bridatro.biohazardchanges.client.card;

public enum CardFaceShader {
    NONE,
    HOLOGRAM,
    FOIL
}
