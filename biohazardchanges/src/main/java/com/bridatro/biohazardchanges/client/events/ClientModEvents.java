/*
 * Client-only mod bus handlers that wire up rendering and screens during startup. Each of the
 * seven mod block entity types gets its renderer, the console and terminal menus get their
 * screens, both shields get a "blocking" item property for model overrides, and the ID card gets a
 * Curios renderer. VFX timelines are registered first inside the setup task. Every ID card model
 * variant, for the held item and for the worn Curios display, is registered as an extra model so
 * the renderers can fetch it after baking.
 */
package com.bridatro.biohazardchanges.client.events;

import com.bridatro.biohazardchanges.client.render.IDCardItemRenderer;
import com.bridatro.biohazardchanges.client.render.blockentity.AntennaBERenderer;
import com.bridatro.biohazardchanges.client.render.blockentity.BirthdayButtonBERenderer;
import com.bridatro.biohazardchanges.client.render.blockentity.BlastDoorBERenderer;
import com.bridatro.biohazardchanges.client.render.blockentity.ConsoleBERenderer;
import com.bridatro.biohazardchanges.client.render.blockentity.LiftingBlastDoorBERenderer;
import com.bridatro.biohazardchanges.client.render.blockentity.OldConsoleBERenderer;
import com.bridatro.biohazardchanges.client.render.blockentity.SwingingBlastDoorBERenderer;
import com.bridatro.biohazardchanges.client.render.curio.IDCardCurioRenderer;
import com.bridatro.biohazardchanges.client.screen.ConsoleScreen;
import com.bridatro.biohazardchanges.client.screen.terminal.TerminalScreen;
import com.bridatro.biohazardchanges.client.vfx.BiohazardVFX;
import com.bridatro.biohazardchanges.common.registry.BioBlockEntities;
import com.bridatro.biohazardchanges.common.registry.BioItems;
import com.bridatro.biohazardchanges.common.registry.BioMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

@Mod.EventBusSubscriber(modid = "biohazardchanges", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
    private ClientModEvents() {}

    /**
     * Each call binds a registered block entity type to its renderer's constructor, which the game
     * calls with a renderer context when it builds renderers. A type left out here gets no block
     * entity renderer from this class.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        BlockEntityRenderers.m_173590_(BioBlockEntities.BLAST_DOOR_BE.get(), BlastDoorBERenderer::new);
        BlockEntityRenderers.m_173590_(BioBlockEntities.SWINGING_BLAST_DOOR_BE.get(), SwingingBlastDoorBERenderer::new);
        BlockEntityRenderers.m_173590_(BioBlockEntities.LIFTING_BLAST_DOOR_BE.get(), LiftingBlastDoorBERenderer::new);
        BlockEntityRenderers.m_173590_(BioBlockEntities.BIRTHDAY_BUTTON_BE.get(), BirthdayButtonBERenderer::new);
        BlockEntityRenderers.m_173590_(BioBlockEntities.CONSOLE_BE.get(), ConsoleBERenderer::new);
        BlockEntityRenderers.m_173590_(BioBlockEntities.OLD_CONSOLE_BE.get(), OldConsoleBERenderer::new);
        BlockEntityRenderers.m_173590_(BioBlockEntities.ANTENNA_BE.get(), AntennaBERenderer::new);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs the lambda on the main thread after the parallel setup phase, so all
        // these registry writes happen on one thread, in the order listed.
        event.enqueueWork(() -> {
            // Loads the timelines so PlayVFXPacket ids are found.
            BiohazardVFX.register();
            MenuScreens.m_96206_(BioMenus.CONSOLE.get(),
                    (menu, inventory, title) -> new ConsoleScreen(menu, inventory, title));
            MenuScreens.m_96206_(BioMenus.TERMINAL.get(),
                    (menu, inventory, title) -> new TerminalScreen(menu, inventory, title));
            // The property reads 1.0 only when the holder exists, m_6117_ is true and m_21211_
            // returns this very stack object. Because the check is by reference, an equal copy
            // gives 0.0. The shield's item model can switch on this value.
            ItemProperties.register(
                    BioItems.RIOT_SHIELD.get(),
                    new ResourceLocation("blocking"),
                    (stack, level, entity, seed) ->
                            entity != null && entity.m_6117_() && entity.m_21211_() == stack ? 1.0F : 0.0F
            );

            // Same rule as the riot shield, applied to the wedge shield.
            ItemProperties.register(
                    BioItems.WEDGE_SHIELD.get(),
                    new ResourceLocation("blocking"),
                    (stack, level, entity, seed) ->
                            entity != null && entity.m_6117_() && entity.m_21211_() == stack ? 1.0F : 0.0F
            );
            // Binds the ID card to a Curios renderer so that it draws while worn in a curio slot.
            CuriosRendererRegistry.register(BioItems.ID_CARD.get(), IDCardCurioRenderer::new);
        });
    }

    /**
     * Models named here are loaded and baked even though no block state or item points at them, so
     * the renderers can look them up. Both groups cover the same eight variants, and a new variant
     * needs an entry in each.
     */
    @SubscribeEvent
    public static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
        /*
         * Item Models
         */
        event.register(IDCardItemRenderer.MODEL_BLANK);
        event.register(IDCardItemRenderer.MODEL_BASIC);
        event.register(IDCardItemRenderer.MODEL_DEV);
        event.register(IDCardItemRenderer.MODEL_DIMENSIONAL);
        event.register(IDCardItemRenderer.MODEL_OWNER);
        event.register(IDCardItemRenderer.MODEL_ARTIST);
        event.register(IDCardItemRenderer.MODEL_COFOUNDER);
        event.register(IDCardItemRenderer.MODEL_MODERATOR);
        /*
         * Curio Models
         */
        event.register(IDCardCurioRenderer.MODEL_BLANK_DISPLAY);
        event.register(IDCardCurioRenderer.MODEL_BASIC_DISPLAY);
        event.register(IDCardCurioRenderer.MODEL_DEV_DISPLAY);
        event.register(IDCardCurioRenderer.MODEL_DIMENSIONAL_DISPLAY);
        event.register(IDCardCurioRenderer.MODEL_OWNER_DISPLAY);
        event.register(IDCardCurioRenderer.MODEL_COFOUNDER_DISPLAY);
        event.register(IDCardCurioRenderer.MODEL_MODERATOR_DISPLAY);
        event.register(IDCardCurioRenderer.MODEL_ARTIST_DISPLAY);
    }

}
