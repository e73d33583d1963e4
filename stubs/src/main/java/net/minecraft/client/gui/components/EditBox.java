// Stand-in for Minecraft's EditBox: a one-line text field keeping the typed text and cursor.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private boolean bordered = true;
    private boolean editable = true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursorPos = value.length();
    }

    public String m_94155_() { return value; }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) m_94144_(value);
    }

    public void m_94182_(boolean bordered) { this.bordered = bordered; }

    public void m_94120_() {}

    public void m_94164_(String text) {
        // Text is not filtered here, unlike Minecraft, which drops characters such as § first.
        String ins = text.substring(0, Math.min(text.length(), Math.max(0, maxLength - value.length())));
        value = value.substring(0, cursorPos) + ins + value.substring(cursorPos);
        cursorPos += ins.length();
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        // Visibility is not checked here; Minecraft ignores typing into a hidden box.
        if (!m_93696_() || !editable || c < ' ' || c == 127 || c == '\u00a7') return false;
        m_94164_(String.valueOf(c));
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Ctrl shortcuts and selection are not handled here, unlike Minecraft.
        if (!m_93696_() || !f_93624_) return false;
        switch (keyCode) {
            case 259 -> { // backspace
                if (editable && cursorPos > 0) {
                    value = value.substring(0, cursorPos - 1) + value.substring(cursorPos);
                    cursorPos--;
                }
            }
            case 261 -> { // delete
                if (editable && cursorPos < value.length()) {
                    value = value.substring(0, cursorPos) + value.substring(cursorPos + 1);
                }
            }
            case 263 -> cursorPos = Math.max(0, cursorPos - 1);
            case 262 -> cursorPos = Math.min(value.length(), cursorPos + 1);
            case 268 -> cursorPos = 0;
            case 269 -> cursorPos = value.length();
            default -> { return false; }
        }
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The cursor stays put here; Minecraft moves it to the clicked character.
        boolean inside = m_5953_(mouseX, mouseY);
        m_93692_(inside);
        return inside;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!value.isEmpty()) graphics.m_280056_(font, value, m_252754_() + (bordered ? 4 : 0), m_252907_() + (f_93619_ - 8) / 2, 0xE0E0E0, true);
    }
}
