// Stand-in for Curios' ICurioStacksHandler: one slot type of a curios inventory.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    String getIdentifier();

    IDynamicStackHandler getStacks();

    int getSlots();
}
