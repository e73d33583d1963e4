/*
 * Shows how the card classes fit together by building a sample card and a screen that displays it.
 * createSampleCard puts one TextElement with mixed styling on the front of a card that uses the
 * same texture on both sides. createExampleScreen wraps that card in a CardScreenBase and adds an
 * info panel with a background, built from a multi-part component.
 */
package com.bridatro.biohazardchanges.client.card.elements;

import com.bridatro.biohazardchanges.client.card.CardBuilder;
import com.bridatro.biohazardchanges.client.card.CardData;
import com.bridatro.biohazardchanges.client.card.CardSide;
import com.bridatro.biohazardchanges.client.screen.CardScreenBase;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

public class WrappedTextExample {
    
    public static CardData createSampleCard() {
        // The long text is built from five literal pieces, and two of them carry their own style
        // changes.
        MutableComponent longText = Component.m_237113_("This is a sample card with ")
            .m_7220_(Component.m_237113_("formatted").m_130948_(Style.f_131099_.m_131136_(true)))
            .m_7220_(Component.m_237113_(" text that "))
            .m_7220_(Component.m_237113_("wraps").m_130948_(Style.f_131099_.m_131155_(true)))
            .m_7220_(Component.m_237113_(" nicely on the card itself. This text rotates with the card."));
            
        return new CardBuilder()
            .setBothTexture(new ResourceLocation("biohazardchanges", "textures/gui/card_template.png"))
            .addElement(new TextElement(
                CardSide.FRONT, 
                longText,
                20.0f, 40.0f, 0,
                0x000000,
                false
            ))
            .build();
    }
    
    public static Screen createExampleScreen() {
        // A fresh card is built for each screen, so screens never share card data.
        CardData cardData = createSampleCard();
        CardScreenBase screen = new CardScreenBase(
            Component.m_237113_("Example Card"), 
            cardData,
            200, 300
        );
        
        MutableComponent infoText = Component.m_237113_("Card Information Panel")
            .m_130948_(Style.f_131099_.m_131136_(true).m_178520_(0xFFFFFF))
            .m_7220_(Component.m_237113_("\n\nThis info panel stays fixed on screen and won't rotate with the card."))
            .m_7220_(Component.m_237113_("\n\nYou can put detailed information here that should always be readable"))
            .m_7220_(Component.m_237113_("\n\nPress SPACE to flip the card"))
            .m_7220_(Component.m_237113_("\n\nDrag with the mouse to rotate"));
        
        screen.addInfoPanelWithBackground(
            infoText,
            screen.f_96543_ * 2 / 3, 50,
            0xFFFFFF,
            true,
            200,
            1.2f,
            0x80000000,
            10
        );
        
        return screen;
    }
}
