/*
 * Player-bound ID card. The first use on the server writes the user's name and UUID into the
 * stack's tag, and a use on the client opens a card screen assembled through CardBuilder. The
 * stored owner name drives what is shown: the tooltip's survivor number and tier, and the card's
 * textures, name styling and ID number, all come from that name and from the member group
 * SpecialMembersManager returns for it. The tag helpers near the end are shared by use, tooltip
 * and screen code.
 */
package com.bridatro.biohazardchanges.common.items;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class IDCardItem extends Item {
    
    private static final String TAG_OWNER_NAME = "OwnerName";
    private static final String TAG_OWNER_UUID = "OwnerUUID";
    
    public IDCardItem(Properties properties) {
        // Limits the stack size to one, so the owner tag always describes a single card.
        super(properties.m_41487_(1));
    }
    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        
        // Binding runs only on the server and only for an unbound card, so later users never
        // overwrite the owner.
        if (!level.f_46443_ && !hasOwner(stack)) {
            // Bind the ID card to the player who first uses it
            bindToPlayer(stack, player);
            // Reports the display name that was just written into the tag.
            player.m_5661_(net.minecraft.network.chat.Component.m_237113_("ID Card bound to " + player.m_7755_().getString()), true);
        }
        
        // Open enhanced character info screen on client side
        if (level.f_46443_) {
            // DistExecutor keeps the client-only screen code from running on a dedicated server.
            net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(net.minecraftforge.api.distmarker.Dist.CLIENT, () -> () -> {
                openEnhancedIDScreen(stack);
            });
        }
        
        // Both sides return the same result; apart from the server-side binding, the stack is not
        // changed here.
        return InteractionResultHolder.m_19090_(stack);
    }
    
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        if (hasOwner(stack)) {
            String ownerName = getOwnerName(stack);
            // The survivor number is recomputed from the stored name on every tooltip, so it
            // matches the number shown on the card screen.
            tooltipComponents.add(Component.m_237110_("tooltip.biohazardchanges.idcard.bound", ownerName, getSurvivorID(ownerName)));
            
            // Add group tier information
            com.bridatro.biohazardchanges.common.members.MemberGroup group =
                com.bridatro.biohazardchanges.common.members.SpecialMembersManager.getGroup(ownerName);

            net.minecraft.network.chat.MutableComponent tierText = Component.m_237113_("Tier: ")
                .m_130940_(ChatFormatting.GRAY);

            if (group != null) {
                tierText.m_7220_(group.getDisplayName());
            } else {
                // A name with no special group is shown as "Standard".
                tierText.m_7220_(Component.m_237113_("Standard").m_130940_(ChatFormatting.WHITE));
            }

            tooltipComponents.add(tierText);
        } else {
            tooltipComponents.add(Component.m_237115_("tooltip.biohazardchanges.idcard.unbound"));
        }
        
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }
    
    @Override
    public void initializeClient(java.util.function.Consumer<net.minecraftforge.client.extensions.common.IClientItemExtensions> consumer) {
        consumer.accept(new net.minecraftforge.client.extensions.common.IClientItemExtensions() {
            private com.bridatro.biohazardchanges.client.render.IDCardItemRenderer renderer;
            
            @Override
            public net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new com.bridatro.biohazardchanges.client.render.IDCardItemRenderer();
                }
                return renderer;
            }
        });
    }
    
    // Helper methods for NBT data management
    private boolean hasOwner(ItemStack stack) {
        // Only the name tag counts as ownership. A card with a name tag but no UUID tag is treated
        // as bound, while getOwnerUUID returns null for it.
        return stack.m_41782_() && stack.m_41783_().m_128441_(TAG_OWNER_NAME);
    }
    
    private String getOwnerName(ItemStack stack) {
        if (hasOwner(stack)) {
            return stack.m_41783_().m_128461_(TAG_OWNER_NAME);
        }
        // Every caller here checks hasOwner first, so this fallback is not reached from this
        // class.
        return "Unknown";
    }
    
    private UUID getOwnerUUID(ItemStack stack) {
        if (stack.m_41782_() && stack.m_41783_().m_128403_(TAG_OWNER_UUID)) {
            return stack.m_41783_().m_128342_(TAG_OWNER_UUID);
        }
        return null;
    }
    
    private void bindToPlayer(ItemStack stack, Player player) {
        // Creates the stack's tag if it has none, then stores the display name as text and the
        // UUID.
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_(TAG_OWNER_NAME, player.m_7755_().getString());
        tag.m_128362_(TAG_OWNER_UUID, player.m_20148_());
    }
    
    /**
     * Generate a deterministic survivor ID from player name
     */
    private int getSurvivorID(String playerName) {
        // Use Math.abs to ensure positive ID and limit to 4 digits for consistency
        return Math.abs(playerName.hashCode() % 10000);
    }
    
    /**
     * Opens the ID Card screen for the card's owner, or for the viewing player if the card is unbound.
     * 
     * @param stack The ItemStack representing the ID card
     */
    @net.minecraftforge.api.distmarker.OnlyIn(net.minecraftforge.api.distmarker.Dist.CLIENT)
    private void openEnhancedIDScreen(ItemStack stack) {
        // Get the local player for rendering contexts
        net.minecraft.client.player.LocalPlayer viewer = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        
        // An unbound card shows whoever is looking at it, so the same blank card differs from
        // viewer to viewer.
        String ownerName = hasOwner(stack) ? getOwnerName(stack) : viewer.m_7755_().getString();
        UUID ownerUUID = hasOwner(stack) ? getOwnerUUID(stack) : viewer.m_20148_();
        
        // Get player's skin information
        net.minecraft.resources.ResourceLocation skinTexture = net.minecraft.client.Minecraft.m_91087_().m_91109_().m_240306_(
            new com.mojang.authlib.GameProfile(ownerUUID, ownerName)
        );

        com.bridatro.biohazardchanges.client.card.CardData cardData = createCardData(ownerName, ownerUUID, skinTexture);

        com.bridatro.biohazardchanges.client.screen.CardScreenBase screen = new com.bridatro.biohazardchanges.client.screen.CardScreenBase(
            net.minecraft.network.chat.Component.m_237115_("item.biohazardchanges.id_card"),
            cardData,
            350,
            250
        );

        // Replaces whatever screen is open with the card screen.
        net.minecraft.client.Minecraft.m_91087_().m_91152_(screen);
    }

    @net.minecraftforge.api.distmarker.OnlyIn(net.minecraftforge.api.distmarker.Dist.CLIENT)
    private com.bridatro.biohazardchanges.client.card.CardData createCardData(
        String ownerName,
        UUID ownerUUID,
        net.minecraft.resources.ResourceLocation skinTexture
    ) {
        // The builder collects the layout id, textures, face styles and elements; build turns them
        // into the CardData the screen renders.
        com.bridatro.biohazardchanges.client.card.CardBuilder builder = new com.bridatro.biohazardchanges.client.card.CardBuilder();
        
        builder.setLayoutId("id_card");
        
        // Create GameProfile for player head rendering
        com.mojang.authlib.GameProfile playerProfile = new com.mojang.authlib.GameProfile(ownerUUID, ownerName);
        
        // Check if player is a special member
        com.bridatro.biohazardchanges.common.members.MemberGroup group =
            com.bridatro.biohazardchanges.common.members.SpecialMembersManager.getGroup(ownerName);

        // The group is looked up by name, so special status follows the stored name. DIMENSIONAL
        // is the only group that gets its own textures and the foil style, with a different foil
        // overlay image on each side.
        if (group == com.bridatro.biohazardchanges.common.members.MemberGroup.DIMENSIONAL) {
            // DIMENSIONAL: Foil texture overlay on base background
            builder.setFrontTexture(
                new net.minecraft.resources.ResourceLocation("biohazardchanges",
                    "textures/gui/id_dimensional_front.png"));
            builder.setBackTexture(
                new net.minecraft.resources.ResourceLocation("biohazardchanges",
                    "textures/gui/id_dimensional_back.png"));
            // Apply foil shader with dual textures
            builder.setFrontFaceStyle(
                com.bridatro.biohazardchanges.client.card.CardFaceStyle.foil(
                    com.bridatro.biohazardchanges.client.card.CardFaceTint.none(),
                    new net.minecraft.resources.ResourceLocation("biohazardchanges", "textures/gui/foil_1.png")
                )
            );
            builder.setBackFaceStyle(
                com.bridatro.biohazardchanges.client.card.CardFaceStyle.foil(
                    com.bridatro.biohazardchanges.client.card.CardFaceTint.none(),
                    new net.minecraft.resources.ResourceLocation("biohazardchanges", "textures/gui/foil_2.png")
                )
            );
        } else {
            // All other members: Normal texture with vertical gradient tinting
            builder.setFrontTexture(
                new net.minecraft.resources.ResourceLocation("biohazardchanges",
                    "textures/gui/id_normal_front.png"));
            builder.setBackTexture(
                new net.minecraft.resources.ResourceLocation("biohazardchanges",
                    "textures/gui/id_normal_back.png"));
            // A name with no group gets the normal textures and no face style, so whatever
            // CardBuilder uses by default applies. Any other group tints both faces with the same
            // vertical gradient built from its stops.
            if (group != null) {
                builder.setFrontFaceStyle(
                    new com.bridatro.biohazardchanges.client.card.CardFaceStyle(
                        com.bridatro.biohazardchanges.client.card.CardFaceShader.NONE,
                        new com.bridatro.biohazardchanges.client.card.CardFaceTint.VerticalMultiStop(group.getGradientStops()),
                        null
                    )
                );
                builder.setBackFaceStyle(
                    new com.bridatro.biohazardchanges.client.card.CardFaceStyle(
                        com.bridatro.biohazardchanges.client.card.CardFaceShader.NONE,
                        new com.bridatro.biohazardchanges.client.card.CardFaceTint.VerticalMultiStop(group.getGradientStops()),
                        null
                    )
                );
            }
        }

        // Apply gradient to player name
        net.minecraft.network.chat.Component nameComponent = net.minecraft.network.chat.Component.m_237113_(ownerName);
        // Group members get their name coloured by the group's gradient; everyone else gets plain
        // text in the element's white colour.
        if (group != null) {
            nameComponent = group.applyGradientToName(ownerName);
        }

        builder.addElement(new com.bridatro.biohazardchanges.client.card.elements.TextElement(
            "name",
            com.bridatro.biohazardchanges.client.card.CardSide.FRONT,
            nameComponent,
            41.5F,
            170.75F,
            1.0F,
            0xFFFFFF,
            false
        ));

        // Flat player head element positioned at 85,122
        // Set z to 0.01 to ensure rendering on top of front texture
        builder.addElement(new com.bridatro.biohazardchanges.client.card.elements.FlatPlayerHeadElement(
            "head",
            com.bridatro.biohazardchanges.client.card.CardSide.FRONT,
            playerProfile,
            85.0F,
            122.0F,
            1.0F,
            92.0F,
            0.01F,
            com.bridatro.biohazardchanges.client.card.elements.FlatPlayerHeadElement.Behavior.FIXED
        ));

        // ID number element
        int survivorId = getSurvivorID(ownerName);
        // Example: a name whose hashCode is -123456789 gives -123456789 % 10000 = -6789 in Java,
        // and Math.abs turns that into 6789, shown as "ID: 6789". The remainder always lies
        // between -9999 and 9999, so abs cannot overflow and results stay in 0 to 9999. Different
        // names can share a number.
        builder.addElement(new com.bridatro.biohazardchanges.client.card.elements.TextElement(
            "id",
            com.bridatro.biohazardchanges.client.card.CardSide.FRONT,
            net.minecraft.network.chat.Component.m_237113_("ID: " + survivorId),
            42.0F,
            122.0F,
            1.0F,
            0xFFFFFF,
            false
        ));

        return builder.build();
    }
}
