// Stand-in for Forge's RegisterGuiOverlaysEvent: keeps the HUD overlays for the host's frame.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterGuiOverlaysEvent extends Event implements IModBusEvent {
    /** The game's own layers come first; the mods' are drawn above them. */
    private final List<NamedGuiOverlay> overlays = new ArrayList<>(Arrays.stream(VanillaGuiOverlay.values()).map(VanillaGuiOverlay::type).toList());

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        // A repeated id is simply added again; Forge rejects duplicates.
        overlays.add(new NamedGuiOverlay(new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id), overlay));
    }

    /** Every overlay registered, bottom to top: the order the host's frame renders them in. */
    public List<NamedGuiOverlay> getOverlays() { return Collections.unmodifiableList(overlays); }
}
