// Stand-in for FML's FMLEnvironment: the host is a client (with its integrated server).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Always CLIENT here, unlike FML, which sets it at launch from the distribution that is
     * running.
     */
    public static final Dist dist = Dist.CLIENT;
}
