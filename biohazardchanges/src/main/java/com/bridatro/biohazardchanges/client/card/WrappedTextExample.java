package com.bridatro.biohazardchanges.client.card;

import com.bridatro.biohazardchanges.client.screen.CardScreenBase;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

/**
 * Demo of building a card and a screen with a fixed info panel.
 */
public class WrappedTextExample {
    public static CardData createSampleCard() {
        // Create a long text that will wrap
        MutableComponent text = Component.m_237113_("This is a sample card with ")
                .m_7220_(Component.m_237113_("formatted").m_130948_(Style.f_131099_.m_131136_(true)))
                .m_7220_(Component.m_237113_(" text that "))
                .m_7220_(Component.m_237113_("wraps").m_130948_(Style.f_131099_.m_131155_(true)))
                .m_7220_(Component.m_237113_(" nicely on the card itself. This text rotates with the card."));

        // One texture for both faces; the text sits at 20, 40 from the top-left in card units.
        return new CardBuilder()
                .setBothTexture(new ResourceLocation("biohazardchanges", "textures/gui/card_template.png"))
                .addElement(new TextElement(
                        CardSide.FRONT,
                        text,
                        20, // x position
                        40, // y position
                        0,
                        0, // Black
                        false
                ))
                .build();
    }

    /**
     * The card is 200×300 units, and the panel is placed using the window's scaled width.
     */
    public static Screen createExampleScreen() {
        CardData cardData = createSampleCard();
        CardScreenBase screen = new CardScreenBase(
                Component.m_237113_("Example Card"),
                cardData,
                200, // card width
                300  // card height
        );

        // Add an info panel with a background
        MutableComponent infoText = Component.m_237113_("Card Information Panel")
                .m_130948_(Style.f_131099_.m_131136_(true).m_178520_(0xFFFFFF))
                .m_7220_(Component.m_237113_("\n\nThis info panel stays fixed on screen and won't rotate with the card."))
                .m_7220_(Component.m_237113_("\n\nYou can put detailed information here that should always be readable"))
                .m_7220_(Component.m_237113_("\n\nPress SPACE to flip the card"))
                .m_7220_(Component.m_237113_("\n\nDrag with the mouse to rotate"));

        // Placed at two thirds of the window's scaled width; the screen's own width is 0 before
        // the screen is initialised.
        screen.addInfoPanelWithBackground(
                infoText,
                Minecraft.m_91087_().m_91268_().m_85445_() * 2/3,  // Right side of screen
                50,    // Top margin
                0xFFFFFF, // White text
                true,  // Has shadow
                200,   // Fixed width
                1.2f,  // Line spacing
                0x80000000, // Translucent black background
                10     // Padding
        );

        return screen;
    }
}
