// Stand-in for Lodestone's ScreenshakeHandler: keeps the active screenshakes until their duration runs out.
package team.lodestar.lodestone.handlers;

import java.util.ArrayList;
import java.util.List;

import team.lodestar.lodestone.systems.screenshake.ScreenshakeInstance;

public final class ScreenshakeHandler {
    public static final List<ScreenshakeInstance> INSTANCES = new ArrayList<>();

    private ScreenshakeHandler() {}

    public static void addScreenshake(ScreenshakeInstance instance) {
        INSTANCES.add(instance);
    }

    /**
     * Applies no camera shake, unlike Lodestone's.
     */
    public static void clientTick() {
        INSTANCES.removeIf(instance -> ++instance.progress >= instance.duration);
    }
}
