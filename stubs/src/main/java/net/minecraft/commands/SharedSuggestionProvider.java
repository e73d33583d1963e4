// Stand-in for Minecraft's SharedSuggestionProvider: what command completion knows about a source.
package net.minecraft.commands;

public interface SharedSuggestionProvider {
    /** matchesSubStr: input is a prefix of the text, or of a part of it after '_' */
    static boolean m_82949_(String input, String text) {
        for (int i = 0; !text.startsWith(input, i); i++) {
            i = text.indexOf('_', i);
            if (i < 0) return false;
        }
        return true;
    }
}
