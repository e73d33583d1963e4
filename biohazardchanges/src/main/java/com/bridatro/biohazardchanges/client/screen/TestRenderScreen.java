package com.bridatro.biohazardchanges.client.screen;

import com.bridatro.biohazardchanges.client.card.CardBuilder;
import com.bridatro.biohazardchanges.client.card.CardData;
import com.bridatro.biohazardchanges.client.card.CardSide;
import com.bridatro.biohazardchanges.client.card.ReverseTextElement;
import com.bridatro.biohazardchanges.client.card.TextElement;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Simple test screen to demonstrate CardScreenBase usage.
 * Shows how to create a screen using the card rendering system.
 */
public class TestRenderScreen extends CardScreenBase {

    public TestRenderScreen(Component title) {
        // The card is built once in the constructor; 256 by 256 matches the 128, 128 element
        // positions, which fall at the card's centre.
        super(title, createCardData(), 256, 256);
    }

    /**
     * Creates a test card with front and back textures and normal and reversed text.
     */
    private static CardData createCardData() {
        return new CardBuilder()
                .setFrontTexture(new ResourceLocation("biohazardchanges", "textures/gui/id_screen.png"))
                .setBackTexture(new ResourceLocation("biohazardchanges", "textures/gui/id_screen_back.png"))
                .addElement(new TextElement(CardSide.FRONT, Component.m_237113_("MIRRORED"), 128, 128, 1, 0xFFFFFF, true))
                .addElement(new ReverseTextElement(CardSide.FRONT, Component.m_237113_("MIRRORED"), 128, 128, -50, 0xFFFFFF, true))
                .build();
    }
}
