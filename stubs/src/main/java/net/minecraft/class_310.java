package net.minecraft;

import net.minecraft.client.main.CommandLoop;

/** Stand-in for the older game's client, in intermediary names: it holds the current screen. */
public class class_310 implements CommandLoop.Game {

    public final class_327 font = new class_327();
    /** The current screen. */
    public class_437 field_1755;
    private int width;
    private int height;

    public static void main(String[] args) throws Exception {
        CommandLoop.run(args, new class_310());
    }

    /** Makes the screen current and inits it at the window's GUI size. */
    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        screen.init(this, width, height);
    }

    @Override
    public void showTitleScreen(int width, int height) {
        this.width = width;
        this.height = height;
        method_1507(new class_442());
    }

    @Override
    public boolean click(String text) {
        for (var child : field_1755.method_25396()) {
            if (child instanceof class_4185 button && button.getMessage().getString().equals(text)) {
                button.onPress();
                return true;
            }
        }
        return false;
    }

    @Override
    public void key(int key) {
        // Scan code and modifiers are always 0 here, while the game passes GLFW's values.
        field_1755.method_25404(key, 0, 0);
    }

    @Override
    public void draw() {
        field_1755.method_25394(new class_332(), 0, 0, 0f);
    }
}
