// Stand-in for Forge's Dist: which physical side is running (the host is the client, server included).
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

}
