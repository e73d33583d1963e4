/*
 * Client-side terminal window: typed lines are echoed with a prompt into a TerminalSession, run
 * through a registry holding the built-in commands, and the session's buffer is shown wrapped and
 * scrollable above an input box. A cache of wrapped lines is keyed by the buffer's version and the
 * wrap width and rebuilt only when either changes; drawOutput reads it together with scrollOffset
 * and stickToBottom to choose the visible window. While the input box is focused, the key and
 * character handlers reset key mappings that match the pressed or typed key and drain their queued
 * clicks.
 */
package com.bridatro.biohazardchanges.client.screen.terminal;

import com.bridatro.biohazardchanges.common.menu.TerminalMenu;
import com.bridatro.biohazardchanges.common.terminal.TerminalBuffer;
import com.bridatro.biohazardchanges.common.terminal.TerminalCommandContext;
import com.bridatro.biohazardchanges.common.terminal.TerminalCommandRegistry;
import com.bridatro.biohazardchanges.common.terminal.TerminalSession;
import com.bridatro.biohazardchanges.common.terminal.builtin.BuiltinTerminalCommands;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;

import org.lwjgl.glfw.GLFW;

public class TerminalScreen extends AbstractContainerScreen<TerminalMenu> {
    // ========================
    // LAYOUT
    // ========================
    private static final int PAD = 10;
    /**
     * Pixel layout: PAD surrounds the content, HEADER_H is the title bar, INPUT_H the input strip
     * and GAP the space between output and input.
     */
    private static final int HEADER_H = 18;
    private static final int INPUT_H = 14;
    private static final int GAP = 6;

    /**
     * Each screen instance builds its own registry and session; m_7856_ prints the welcome lines
     * only while the buffer is empty, so running it again does not repeat them.
     */
    private final TerminalSession session;
    private EditBox input;

    // Command history
    private final List<String> history = new ArrayList<>();
    /**
     * -1 means not browsing history; otherwise it indexes history. historyDraft holds the text
     * typed before browsing began so historyDown can restore it.
     */
    private int historyIndex = -1;
    private String historyDraft = "";

    // Wrapped output cache
    private final List<FormattedCharSequence> wrappedLines = new ArrayList<>();
    /**
     * Start at -1 so the first rebuild always runs, since the wrap width is never below 20.
     */
    private int cachedBufferVersion = -1;
    private int cachedWrapWidth = -1;

    // Scrolling
    /** Lines scrolled up from the bottom. 0 = stick to bottom. */
    private int scrollOffset = 0;
    /**
     * While true, drawOutput forces scrollOffset to 0 so new output stays in view; scrolling up
     * clears it and returning to offset 0 sets it again.
     */
    private boolean stickToBottom = true;

    // Remember last physical key pressed (GLFW keycode/scancode) so we can suppress keymap clicks for typed chars.
    private int lastKeyCode = -1;
    private int lastScanCode = -1;

    public TerminalScreen(TerminalMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);

        // bigger window
        this.f_97726_ = 420;
        this.f_97727_ = 240;

        // The built-in commands are registered before the session takes the registry.
        TerminalCommandRegistry registry = new TerminalCommandRegistry();

        BuiltinTerminalCommands.registerAll(registry);

        this.session = new TerminalSession(new TerminalBuffer(400), registry);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        if (session.buffer().size() == 0) {
            session.println("&aBiohazard Terminal&r &8(test harness)&r");
            session.println("&7Type &ahelp&7 to see commands. &8(ESC to close)&r");
            session.println("");
        }

        // Created with zero position and width; layoutInput places it after the prompt inside
        // inputRect.
        input = new EditBox(this.f_96547_, 0, 0, 0, 12, Component.m_237119_());
        input.m_94182_(false);
        input.m_94199_(1024);

        this.m_142416_(input);
        this.m_264313_(input);

        layoutInput();
        // Wraps the welcome lines now so they are ready for the first frame.
        rebuildWrappedLinesIfNeeded();
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        if (input != null) input.m_94120_();
    }

    @Override
    protected void m_7286_(GuiGraphics gfx, float partialTick, int mouseX, int mouseY) {
        // Backgrounds only; the output and input boxes use the same outputRect and inputRect as
        // the text drawn later, so they stay aligned. The shadow reaches 6 pixels past each side.
        int x = this.f_97735_;
        int y = this.f_97736_;
        int w = this.f_97726_;
        int h = this.f_97727_;

        // Outer shadow
        gfx.m_280024_(x - 6, y - 6, x + w + 6, y + h + 6, 0xA0101010, 0x80101010);

        // Main window background
        gfx.m_280509_(x, y, x + w, y + h, 0xBF0B0D10);

        // Title bar
        gfx.m_280024_(x, y, x + w, y + HEADER_H, 0xFF1E2328, 0xFF161A1E);

        // Inner output background
        Rect out = outputRect();
        gfx.m_280509_(out.x, out.y, out.x2, out.y2, 0xCC06080A);

        // Inner input background
        Rect in = inputRect();
        gfx.m_280509_(in.x, in.y, in.x2, in.y2, 0xCC06080A);

        // Slight separator above input
        gfx.m_280509_(in.x, in.y, in.x2, in.y + 1, 0xFF2A2F36);
    }

    @Override
    protected void m_280003_(GuiGraphics gfx, int mouseX, int mouseY) {
        // disable vanilla labels
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(gfx);
        super.m_88315_(gfx, mouseX, mouseY, partialTick);

        // Rewrapping before drawing picks up output added since the last frame; it does nothing
        // when neither buffer version nor width has changed.
        rebuildWrappedLinesIfNeeded();

        // Title
        gfx.m_280614_(this.f_96547_, Component.m_237115_("gui.biohazardchanges.terminal"),
                this.f_97735_ + 10, this.f_97736_ + 5, 0xFFFFFF, false);

        // Output
        drawOutput(gfx);

        // Input prompt and EditBox
        drawPrompt(gfx);

        // Tooltips
        this.m_280072_(gfx, mouseX, mouseY);
    }

    private void drawOutput(GuiGraphics gfx) {
        Rect out = outputRect();

        // font line height
        int lineH = 9;
        int visible = Math.max(1, out.h() / lineH);

        int total = wrappedLines.size();
        int maxScroll = Math.max(0, total - visible);

        if (stickToBottom) {
            scrollOffset = 0;
        } else {
            // Clamping here turns HOME's Integer.MAX_VALUE, and any mouse-wheel overshoot, into
            // maxScroll, the page with the oldest lines.
            scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
        }

        // When there are fewer lines than fit, start is 0 and output begins at the top of the
        // area.
        int start = Math.max(0, total - visible - scrollOffset);
        int end = Math.min(total, start + visible);

        gfx.m_280588_(out.x, out.y, out.x2, out.y2);

        int y = out.y;
        for (int i = start; i < end; i++) {
            gfx.m_280649_(this.f_96547_, wrappedLines.get(i), out.x, y, 0xFFFFFF, false);
            y += lineH;
        }

        gfx.m_280618_();

        // Scrollbar
        drawScrollBar(gfx, out, total, visible, start);
    }

    /**
     * Drawn only when lines overflow. Thumb height follows visible / total with a 10-pixel floor,
     * and its top follows start / maxStart, so the oldest page puts it at the top. Example: 100
     * lines, 20 visible, track 182 give a 36-pixel thumb, and start 75 of 80 puts it 137 below the
     * track top.
     */
    private void drawScrollBar(GuiGraphics gfx, Rect out, int total, int visible, int start) {
        if (total <= visible) return;

        int trackX = out.x2 - 3;
        int trackY = out.y;
        int trackH = out.h();
        gfx.m_280509_(trackX, trackY, trackX + 2, trackY + trackH, 0x552A2F36);

        int maxStart = Math.max(1, total - visible);
        double ratio = (double) start / (double) maxStart;
        int thumbH = Math.max(10, (int) Math.round((double) visible / (double) total * trackH));
        int thumbY = trackY + (int) Math.round(ratio * (trackH - thumbH));

        gfx.m_280509_(trackX, thumbY, trackX + 2, thumbY + thumbH, 0xFF2A2F36);
    }

    private void drawPrompt(GuiGraphics gfx) {
        Rect in = inputRect();
        Component prompt = buildPrompt();

        // 9 = font line height
        gfx.m_280614_(this.f_96547_, prompt, in.x, in.y + (INPUT_H - 9) / 2, 0xFFFFFF, false);

        // Re-laid out every frame because the prompt's width can change with the dimension or
        // directory.
        layoutInput();

        Component hint = Component.m_237113_("Enter: run  |  ↑/↓: history  |  PgUp/PgDn: scroll")
                .m_130940_(ChatFormatting.DARK_GRAY);

        int hw = this.f_96547_.m_92852_(hint);
        // Right-aligns the hint with the input strip's right edge in the title row; a hint wider
        // than the strip starts at in.x instead.
        int hx = Math.max(in.x, in.x2 - hw);
        gfx.m_280614_(this.f_96547_, hint, hx, this.f_97736_ + 5, 0xFFFFFF, false);
    }

    /**
     * Builds user@dim:cwd$ with "player" when there is no local player and "unknown" when there is
     * no level. When the id's m_135827_ part equals "minecraft", only its m_135815_ part is shown;
     * otherwise the whole id string.
     */
    private Component buildPrompt() {
        Minecraft mc = Minecraft.m_91087_();

        String user = mc.f_91074_ != null ? mc.f_91074_.m_36316_().getName() : "player";
        String dim = "unknown";
        if (mc.f_91073_ != null) {
            ResourceLocation id = mc.f_91073_.m_46472_().m_135782_();
            dim = id.m_135827_().equals("minecraft") ? id.m_135815_() : id.toString();
        }

        return Component.m_237113_(user).m_130940_(ChatFormatting.GREEN)
                .m_7220_(Component.m_237113_("@").m_130940_(ChatFormatting.DARK_GRAY))
                .m_7220_(Component.m_237113_(dim).m_130940_(ChatFormatting.AQUA))
                .m_7220_(Component.m_237113_(":").m_130940_(ChatFormatting.DARK_GRAY))
                .m_7220_(Component.m_237113_(session.cwd()).m_130940_(ChatFormatting.YELLOW))
                .m_7220_(Component.m_237113_("$ ").m_130940_(ChatFormatting.DARK_GRAY));
    }

    /**
     * Whitespace-only input just clears the box, with no echo and no history entry. Anything else
     * is echoed after the prompt, appended trimmed to history (repeats included), run through the
     * registry, and the view snaps back to the bottom.
     */
    private void executeInput() {
        if (input == null) return;
        String raw = input.m_94155_();
        if (raw == null) raw = "";
        String line = raw.trim();

        if (line.isEmpty()) {
            input.m_94144_("");
            return;
        }

        session.println(buildPrompt().m_6881_().m_7220_(Component.m_237113_(line).m_130940_(ChatFormatting.WHITE)));

        history.add(line);
        historyIndex = -1;
        historyDraft = "";

        // Commands receive the local player, the session, and this screen's m_7379_ as a method
        // reference they may call.
        TerminalCommandContext ctx = new TerminalCommandContext(
                Minecraft.m_91087_().f_91074_,
                session,
                this::m_7379_
        );

        session.registry().executeLine(ctx, line);

        input.m_94144_("");

        stickToBottom = true;
        scrollOffset = 0;
        // Rebuilt immediately so the wrap cache matches the command's output before the next
        // frame.
        rebuildWrappedLinesIfNeeded();
    }

    // ============
    // Input handling
    // ============

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Track last key so char input can suppress keybind clicks if needed.
        if (input != null && input.m_93696_()) {
            // Recorded only while the box is focused, so m_5534_ can reset the mapping for the
            // physical key behind a typed character.
            lastKeyCode = keyCode;
            lastScanCode = scanCode;
        }

        // Consume presses matching this key mapping.
        if (f_96541_ != null && f_96541_.f_91066_ != null) {
            // A key matching f_92092_ has its mappings reset and is swallowed here, before Ctrl+L,
            // Enter or any later branch can see it.
            if (f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode)) {
                suppressKeyMappingClicks(keyCode, scanCode, true);
                return true;
            }
        }

        // Ctrl+L clear (optional convenience)
        if (ScreenUtil.hasCtrl(modifiers) && keyCode == GLFW.GLFW_KEY_L) {
            // Ctrl+L empties the session buffer and returns the view to the bottom.
            session.buffer().clear();
            stickToBottom = true;
            scrollOffset = 0;
            return true;
        }

        // Release letter-key mappings while typing in the terminal.
        if (input != null && input.m_93696_()) {
            // With force false only letter keys A to Z are reset, so other keys keep their
            // mappings.
            suppressKeyMappingClicks(keyCode, scanCode, false);
        }

        // If the EditBox is focused, do not let letter keys fall through to keybinds.
        if (input != null && input.m_93696_() && !ScreenUtil.hasCtrl(modifiers) && (modifiers & GLFW.GLFW_MOD_ALT) == 0) {
            // Letters without Ctrl or Alt (Shift allowed) stop here and never reach super; the
            // typed character still arrives separately through m_5534_. When the box is not
            // focused, letters continue below.
            if (keyCode >= GLFW.GLFW_KEY_A && keyCode <= GLFW.GLFW_KEY_Z) {
                return true;
            }
        }

        // Enter, the arrow keys and the paging keys are handled whether or not the box is focused.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            executeInput();
            return true;
        }

        if (keyCode == GLFW.GLFW_KEY_UP) {
            historyUp();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_DOWN) {
            historyDown();
            return true;
        }

        // Scroll output
        if (keyCode == GLFW.GLFW_KEY_PAGE_UP) {
            // Positive direction moves toward older lines, negative toward the newest.
            scrollByPages(1);
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_PAGE_DOWN) {
            scrollByPages(-1);
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_END) {
            stickToBottom = true;
            scrollOffset = 0;
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_HOME) {
            stickToBottom = false;
            // drawOutput clamps MAX_VALUE to maxScroll, which shows the oldest page.
            scrollOffset = Integer.MAX_VALUE;
            return true;
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Releases the key mapping matching a typed character before passing the character on.
     */
    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (input != null && input.m_93696_()) {
            // Suppress keybind clicks using the last physical key press when possible.
            if (lastKeyCode >= GLFW.GLFW_KEY_A && lastKeyCode <= GLFW.GLFW_KEY_Z) {
                suppressKeyMappingClicks(lastKeyCode, lastScanCode, true);
            } else {
                // Fallback: map letters and digits to their key codes
                int mapped = mapCharToKeyCode(codePoint);
                if (mapped != -1) {
                    suppressKeyMappingClicks(mapped, 0, true);
                }
            }
        }
        return super.m_5534_(codePoint, modifiers);
    }

    /**
     * Relies on GLFW numbering A to Z and 0 to 9 consecutively: 'Q' lowercases to 'q', 16 past
     * 'a', giving GLFW_KEY_A + 16. Anything else returns -1.
     */
    private static int mapCharToKeyCode(char codePoint) {
        char c = Character.toLowerCase(codePoint);
        if (c >= 'a' && c <= 'z') {
            return GLFW.GLFW_KEY_A + (c - 'a');
        }
        if (c >= '0' && c <= '9') {
            return GLFW.GLFW_KEY_0 + (c - '0');
        }
        return -1;
    }

    /**
     * Every mapping matching the key or scan code gets m_7249_(false) and has its queued clicks
     * drained. force lifts the letters-only restriction; both checks return early when the options
     * or mapping array are missing.
     */
    private void suppressKeyMappingClicks(int keyCode, int scanCode, boolean force) {
        if (f_96541_ == null || f_96541_.f_91066_ == null) return;

        boolean isLetter = keyCode >= GLFW.GLFW_KEY_A && keyCode <= GLFW.GLFW_KEY_Z;
        if (!force && !isLetter) return;

        KeyMapping[] mappings = f_96541_.f_91066_.f_92059_; // keyMappings array
        if (mappings == null) return;

        for (KeyMapping km : mappings) {
            if (km == null) continue;

            // Only suppress if this mapping matches the typed key.
            if (km.m_90832_(keyCode, scanCode)) {
                km.m_7249_(false);
                // drain pending key clicks for this mapping
                while (km.m_90859_()) { /* consume extra clicks */ }
            }
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Inside the output area (edges inclusive), each wheel event moves one line whatever the
        // size of delta. Up clears stick-to-bottom and may overshoot until drawOutput clamps it;
        // down sets stick-to-bottom again once the offset reaches 0.
        Rect out = outputRect();
        if (mouseX >= out.x && mouseX <= out.x2 && mouseY >= out.y && mouseY <= out.y2) {
            if (delta > 0) {
                stickToBottom = false;
                scrollOffset += 1;
            } else if (delta < 0) {
                scrollOffset = Math.max(0, scrollOffset - 1);
                if (scrollOffset == 0) stickToBottom = true;
            }
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7043_() {
        return false; // do not pause singleplayer
    }

    // ============
    // History
    // ============

    private void historyUp() {
        // The first press saves the current text as the draft and shows the newest entry; later
        // presses step older and stop at the oldest. With history [a, b, c], presses give c, b, a,
        // a.
        if (history.isEmpty() || input == null) return;

        if (historyIndex == -1) {
            historyDraft = input.m_94155_();
            historyIndex = history.size() - 1;
        } else {
            historyIndex = Math.max(0, historyIndex - 1);
        }
        input.m_94144_(history.get(historyIndex));
    }

    /**
     * Does nothing unless browsing. Steps newer, and past the newest restores the draft and stops
     * browsing: from index 1 of [a, b, c] it shows c, then the draft.
     */
    private void historyDown() {
        if (history.isEmpty() || input == null) return;

        if (historyIndex == -1) return;

        if (historyIndex < history.size() - 1) {
            historyIndex++;
            input.m_94144_(history.get(historyIndex));
        } else {
            historyIndex = -1;
            input.m_94144_(historyDraft);
        }
    }

    // ============
    // Scrolling helpers + wrapping
    // ============

    private void scrollByPages(int direction) {
        // One press moves a full page, 20 lines at this window size. The offset is not capped here
        // because drawOutput clamps it, and reaching 0 sets stick-to-bottom again.
        Rect out = outputRect();
        // 9 = font line height
        int visible = Math.max(1, out.h() / 9);

        stickToBottom = false;
        scrollOffset = Math.max(0, scrollOffset + (visible * direction));

        if (scrollOffset == 0) stickToBottom = true;
    }

    // ============
    // Layout helpers
    // ============

    private void layoutInput() {
        // The box starts right after the prompt, but the prompt is allowed at most two thirds of
        // the strip (at least 40), and the box keeps at least 10 pixels. Example: strip 400 wide
        // and prompt 120 give x = in.x + 120 and width 280.
        if (input == null) return;

        Rect in = inputRect();
        Component prompt = buildPrompt();
        int promptW = this.f_96547_.m_92852_(prompt);

        int maxPromptW = Math.max(40, (in.w() * 2) / 3);
        promptW = Math.min(promptW, maxPromptW);

        int x = in.x + promptW;
        int w = Math.max(10, in.x2 - x);

        input.m_252865_(x);
        input.m_253211_(in.y + 1); // below the separator line
        input.m_93674_(w);
    }

    /**
     * The wrap width is the output width with a floor of 20. Each buffer entry becomes its wrapped
     * lines; an entry whose split is empty still adds FormattedCharSequence.f_13691_, so it keeps
     * one row.
     */
    private void rebuildWrappedLinesIfNeeded() {
        Rect out = outputRect();
        int wrapW = Math.max(20, out.w());

        int version = session.buffer().getVersion();
        if (wrapW == cachedWrapWidth && version == cachedBufferVersion) return;

        cachedWrapWidth = wrapW;
        cachedBufferVersion = version;

        wrappedLines.clear();
        for (Component c : session.buffer().snapshot()) {
            List<FormattedCharSequence> split = this.f_96547_.m_92923_(c, wrapW);
            if (split.isEmpty()) {
                wrappedLines.add(FormattedCharSequence.f_13691_);
            } else {
                wrappedLines.addAll(split);
            }
        }
    }

    /**
     * Lies between the PAD margins, below the title bar plus PAD, and ends INPUT_H + GAP above the
     * bottom padding. With the constructor's 420 and 240 this is 400 by 182.
     */
    private Rect outputRect() {
        int x1 = this.f_97735_ + PAD;
        int y1 = this.f_97736_ + HEADER_H + PAD;
        int x2 = this.f_97735_ + this.f_97726_ - PAD;
        int y2 = this.f_97736_ + this.f_97727_ - PAD - INPUT_H - GAP;
        return new Rect(x1, y1, x2, y2);
    }

    /**
     * The bottom INPUT_H (14) pixels inside the padding, with the same horizontal extent as the
     * output area and GAP (6) pixels below it.
     */
    private Rect inputRect() {
        int x1 = this.f_97735_ + PAD;
        int y1 = this.f_97736_ + this.f_97727_ - PAD - INPUT_H;
        int x2 = this.f_97735_ + this.f_97726_ - PAD;
        int y2 = this.f_97736_ + this.f_97727_ - PAD;
        return new Rect(x1, y1, x2, y2);
    }

    /**
     * Stored as two corners, unlike ConsoleUi.Rect, which stores width and height; w and h clamp
     * to 0 when the second corner comes before the first.
     */
    private record Rect(int x, int y, int x2, int y2) {
        int w() { return Math.max(0, x2 - x); }
        int h() { return Math.max(0, y2 - y); }
    }

    private static final class ScreenUtil {
        /**
         * True whenever the Ctrl bit is set, whatever other modifiers are held.
         */
        static boolean hasCtrl(int modifiers) {
            return (modifiers & GLFW.GLFW_MOD_CONTROL) != 0;
        }
    }
}
