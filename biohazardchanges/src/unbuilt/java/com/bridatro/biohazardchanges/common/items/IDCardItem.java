/*
 * An item that, on a client-side use, builds a two-sided ID card for the using player and opens it
 * in a CardScreenBase with an info panel beside it. The name, survivor ID and clearance level all
 * come from the player's display name through getSurvivorID, so they stay the same across opens.
 * Opening the screen also records that name in static fields that the tooltip reads. These fields
 * are shared by every IDCardItem stack in the process, so tooltips show the last player who opened
 * a card, and show unbound until a card has been opened.
 */
package com.bridatro.biohazardchanges.common.items;

import com.bridatro.biohazardchanges.client.card.CardBuilder;
import com.bridatro.biohazardchanges.client.card.CardData;
import com.bridatro.biohazardchanges.client.card.CardSide;
import com.bridatro.biohazardchanges.client.card.PlayerFaceElement;
import com.bridatro.biohazardchanges.client.card.ReverseTextElement;
import com.bridatro.biohazardchanges.client.card.TextElement;
import com.bridatro.biohazardchanges.client.screen.CardScreenBase;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.DistExecutor;

public class IDCardItem extends Item {
    
    /**
     * Set only in openEnhancedIDScreen and never reset, so once any card has been opened, every
     * card's tooltip reports bound.
     */
    private static boolean bound = false;
    private static String playerName = "";
    
    public IDCardItem(Properties properties) {
        super(properties.m_41487_(1));
    }
    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> this.openEnhancedIDScreen(player));
        }
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
    
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        // Tooltips with no level, or whose level's f_46443_ flag is clear, get the generic examine
        // line instead of bound or unbound text.
        if (level != null && level.f_46443_) {
            if (bound) {
                tooltipComponents.add(Component.m_237110_("tooltip.biohazardchanges.idcard.bound", playerName, getSurvivorID(playerName)));
            } else {
                tooltipComponents.add(Component.m_237115_("tooltip.biohazardchanges.idcard.unbound"));
            }
        } else {
            tooltipComponents.add(Component.m_237115_("tooltip.biohazardchanges.idcard.examine"));
        }
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }
    
    /**
     * The remainder is taken before Math.abs, so the result always lies in 0 to 9999. For example,
     * a hashCode of -123456 gives -3456, and abs gives 3456.
     */
    private int getSurvivorID(String name) {
        // Generate a consistent ID based on name
        return Math.abs(name.hashCode() % 10000);
    }
    
    @OnlyIn(Dist.CLIENT)
    private void openEnhancedIDScreen(Player player) {
        // Create enhanced ID card with multiple elements
        CardData cardData = createPlayerIDCard(player);
        CardScreenBase screen = new CardScreenBase(
            Component.m_237115_("item.biohazardchanges.id_card"), 
            cardData, 
            200,  // width
            300   // height
        );
        
        // Add the info panel
        addCardInfoPanel(screen, player);
        
        // Bind the card to this player
        playerName = player.m_7755_().getString();
        // Rebinding happens on every open, so a different player opening any card overwrites the
        // stored name for all tooltips.
        bound = true;
        
        Minecraft.m_91087_().m_91152_(screen);
    }
    
    @OnlyIn(Dist.CLIENT)
    private CardData createPlayerIDCard(Player player) {
        CardBuilder builder = new CardBuilder();
        
        // Set card textures
        builder.setFrontTexture(new ResourceLocation("biohazardchanges", "textures/gui/id_card_gui.png"));
        builder.setBackTexture(new ResourceLocation("biohazardchanges", "textures/gui/id_card_gui_back.png"));
        
        // Front of card - Player info
        builder.addElement(new TextElement(CardSide.FRONT, 
            Component.m_237113_(player.m_7755_().getString()).m_130948_(Style.f_131099_.m_131136_(true)), 
            10, 60, 0, 0, false));
        
        // Player face
        var skinTexture = Minecraft.m_91087_().m_91109_().m_240306_(player.m_36316_());
        builder.addElement(new PlayerFaceElement(CardSide.FRONT, skinTexture, 100, 80, 0, 64));
        
        // Survivor ID
        int survivorId = getSurvivorID(player.m_7755_().getString());
        // Derived from the same display name as the tooltip and info panel, so all three show the
        // same number.
        builder.addElement(new TextElement(CardSide.FRONT,
            Component.m_237113_("ID: " + survivorId),
            10, 80, 0, 0, false));
        
        // Back of card - Authorized personnel
        builder.addElement(new ReverseTextElement(CardSide.BACK,
            Component.m_237113_("AUTHORIZED PERSONNEL"),
            50, 50, 0, 0xFF0000, true));
        
        return builder.build();
    }
    
    @OnlyIn(Dist.CLIENT)
    private void addCardInfoPanel(CardScreenBase screen, Player player) {
        // The panel text is one MutableComponent with sections appended in order, each followed by
        // a blank line from the "\n\n" siblings.
        MutableComponent info = Component.m_237113_("Survivor Identification")
            .m_130948_(Style.f_131099_.m_131136_(true).m_178520_(0xFFFFFF))
            .m_7220_(Component.m_237113_("\n\n"));
        
        info.m_7220_(Component.m_237113_("Name: ").m_130948_(Style.f_131099_.m_131136_(true)))
            .m_7220_(Component.m_237113_(player.m_7755_().getString()))
            .m_7220_(Component.m_237113_("\n\n"));
        
        int survivorId = getSurvivorID(player.m_7755_().getString());
        info.m_7220_(Component.m_237113_("ID Number: ").m_130948_(Style.f_131099_.m_131136_(true)))
            .m_7220_(Component.m_237113_(String.valueOf(survivorId)))
            .m_7220_(Component.m_237113_("\n\n"));
        
        // Clearance level based on ID
        String clearance = switch (survivorId % 4) {
            // The survivor ID is never negative, so the remainder is 0 to 3 and default covers
            // only 3. For example, ID 3456 gives 3456 % 4 = 0, which is Alpha.
            case 0 -> "Alpha";
            case 1 -> "Beta";  
            case 2 -> "Gamma";
            default -> "Delta";
        };
        info.m_7220_(Component.m_237113_("Clearance Level: ").m_130948_(Style.f_131099_.m_131136_(true)))
            .m_7220_(Component.m_237113_(clearance).m_130948_(Style.f_131099_.m_178520_(0x00FF00)))
            .m_7220_(Component.m_237113_("\n\n"));
        
        info.m_7220_(Component.m_237113_("Controls:").m_130948_(Style.f_131099_.m_131155_(true)))
            .m_7220_(Component.m_237113_("\n• SPACE to flip the card"))
            .m_7220_(Component.m_237113_("\n• Click and drag to rotate"));
        
        // The x position is two thirds of screen.f_96543_; for example, 480 gives 320.
        screen.addInfoPanelWithBackground(info, screen.f_96543_ * 2 / 3, 50, 0xFFFFFF, true, 250, 1.1f, 0x80000000, 12);
    }
}
