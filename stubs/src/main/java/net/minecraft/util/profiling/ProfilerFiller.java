// Stand-in for Minecraft's ProfilerFiller: profiling is not recorded.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller INACTIVE = new ProfilerFiller() {};
}
