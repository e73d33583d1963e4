/*
 * Registers a client resource pack that ships inside the mod's own file, so it can be listed
 * beside other resource packs. When pack finders are gathered for client resources, the handler
 * finds the radioactive_dev_art_pack folder in the mod file. It then adds a repository source that
 * builds the pack from that folder whenever the source is queried. Other pack types are ignored,
 * so the folder never appears among data packs.
 */
package com.bridatro.radioactive.common.events;

import com.bridatro.radioactive.common.Radioactive;

import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.locating.IModFile;

@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEventBusEvents {

    @SubscribeEvent
    public static void addPackFinders(final AddPackFindersEvent event) {
        // AddPackFindersEvent is posted once per pack type, so this check keeps the folder out of
        // every non-client list.
        if (event.getPackType() == PackType.CLIENT_RESOURCES) {
            try {
                // 1. Find my mod's file info by its mod ID.
                IModFileInfo modFileInfo = ModList.get().getModFileById("radioactive");
                // Without the mod file there is no path to load from, so the pack is skipped and
                // the reason is logged.
                if (modFileInfo == null) {
                    Radioactive.LOGGER.error("Could not find Radioactive mod file info; built-in resource packs will be missing!");
                    return;
                }

                // 2. Get the IModFile object, which is what findResource needs.
                IModFile modFile = modFileInfo.getFile();

                // 3. Use modFile.findResource to locate the pack folder inside the mod file.
                Path packPath = modFile.findResource("radioactive_dev_art_pack");

                // 4. Add the found path to the pack finders.
                event.addRepositorySource(consumer -> {
                    // The lambda given as the resources argument captures packPath and creates the
                    // PathPackResources only when the pack asks for it, not at registration.
                    Pack pack = Pack.m_245429_(
                            "radioactive:dev_art",
                            Component.m_237113_("Radioactive: Dev Art"),
                            false, // required
                            (packId) -> new PathPackResources(packId, packPath, false), // resources
                            PackType.CLIENT_RESOURCES,
                            Pack.Position.TOP,
                            PackSource.f_10528_
                    );

                    // The null check ensures that a pack which failed to build is never handed to
                    // the consumer.
                    if (pack != null) {
                        consumer.accept(pack);
                    }
                });
            } catch (Exception e) {
                // This catch only covers locating the folder and registering the source. The
                // repository lambda runs later, outside this try.
                Radioactive.LOGGER.error("Error adding built-in resource pack", e);
            }
        }
    }
}
