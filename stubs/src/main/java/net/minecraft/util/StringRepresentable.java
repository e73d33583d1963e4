// Stand-in for Minecraft's StringRepresentable: things with a serialized name.
package net.minecraft.util;

public interface StringRepresentable {
    String m_7912_();
}
