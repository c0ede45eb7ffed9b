package net.minecraft;

/** Stand-in for the older game's button, in intermediary names: a press runs its action. */
public class class_4185 extends class_339 {

    public interface PressAction {
        void onPress(class_4185 button);
    }

    private final PressAction onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, PressAction onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** Builder. */
    public static Builder method_46430(class_2561 message, PressAction onPress) {
        return new Builder(message, onPress);
    }

    public void onPress() {
        onPress.onPress(this);
    }

    public static class Builder {
        private final class_2561 message;
        private final PressAction onPress;
        /**
         * Without method_46434 these stay 0; the game's builder starts at width 150 and height 20.
         */
        private int x, y, width, height;

        Builder(class_2561 message, PressAction onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** Position and size. */
        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** Build. */
        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
