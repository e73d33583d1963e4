// Stand-in for FML's FMLClientSetupEvent: posted on each mod bus after common setup (the host is a client).
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
