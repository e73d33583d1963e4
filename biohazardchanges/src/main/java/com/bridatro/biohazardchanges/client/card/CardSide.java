/*
 * Names the card face an element belongs to: front, back or both.
 */
package com.bridatro.biohazardchanges.client.card;

public enum CardSide {
    FRONT, BACK, BOTH
}
