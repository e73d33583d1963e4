// Stand-in for the Curios mod's entry: ticks each living entity's worn curios.
package top.theillusivec4.curios;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.Mod;
import top.theillusivec4.curios.api.CuriosApi;

@Mod(Curios.MODID)
public class Curios {
    public static final String MODID = "curios";

    public Curios() {
        MinecraftForge.EVENT_BUS.addListener((LivingEvent.LivingTickEvent event) -> CuriosApi.tick(event.getEntity()));
    }
}
