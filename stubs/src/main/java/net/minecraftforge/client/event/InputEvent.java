// Stand-in for Forge's InputEvent: mouse buttons (GLFW codes).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class MouseButton extends InputEvent {
        private final int button;
        private final int action;
        private final int modifiers;

        protected MouseButton(int button, int action, int modifiers) {
            this.button = button;
            this.action = action;
            this.modifiers = modifiers;
        }

        public int getButton() { return button; }

        public int getAction() { return action; }

        public int getModifiers() { return modifiers; }

        @Cancelable
        public static class Pre extends MouseButton {
            public Pre(int button, int action, int modifiers) { super(button, action, modifiers); }
        }
    }
}
