// Stand-in for FML's IModBusEvent: marks events posted on each mod's own bus.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
