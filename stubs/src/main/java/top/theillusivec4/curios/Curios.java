// Stand-in for the Curios mod's entry: ticks each living entity's worn curios; reads the players' slot types from data.
package top.theillusivec4.curios;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.Mod;
import top.theillusivec4.curios.api.CuriosApi;

@Mod(Curios.MODID)
public class Curios {
    public static final String MODID = "curios";

    public Curios() {
        MinecraftForge.EVENT_BUS.addListener((LivingEvent.LivingTickEvent event) -> CuriosApi.tick(event.getEntity()));
        // data/<namespace>/curios/entities/*.json: {"entities": ["player"], "slots": [...]} gives players those slots.
        MinecraftForge.EVENT_BUS.addListener((AddReloadListenerEvent event) -> event.addListener(new SimpleJsonResourceReloadListener(new Gson(), "curios/entities") {
            @Override
            protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
                // Each reload replaces the player slot list, reads only the entities and slots
                // keys (ignoring replace, which Curios reads), and matches only the player entity,
                // while Curios also gives slots to other listed entity types.
                CuriosApi.PLAYER_SLOTS.clear();
                for (JsonElement file : files.values()) {
                    JsonObject json = file.getAsJsonObject();
                    for (JsonElement entity : json.getAsJsonArray("entities"))
                        if (new ResourceLocation(entity.getAsString()).equals(new ResourceLocation("player")))
                            json.getAsJsonArray("slots").forEach(slot -> CuriosApi.PLAYER_SLOTS.add(slot.getAsString()));
                }
            }
        }));
    }
}
