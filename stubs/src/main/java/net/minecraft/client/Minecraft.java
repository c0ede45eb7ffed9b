package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.main.CommandLoop;

/** Stand-in for the newer game's client, in Mojang's names: it holds the current screen. */
public class Minecraft implements CommandLoop.Game {

    public final Font font = new Font();
    public Screen screen;
    private int width;
    private int height;

    /**
     * The game's Minecraft has no main method; here the class is the entry point and hands itself
     * to CommandLoop.
     */
    public static void main(String[] args) throws Exception {
        CommandLoop.run(args, new Minecraft());
    }

    /** Makes the screen current and inits it at the window's GUI size. */
    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        screen.init(this, width, height);
    }

    @Override
    public void showTitleScreen(int width, int height) {
        this.width = width;
        this.height = height;
        setScreenAndShow(new TitleScreen());
    }

    @Override
    public boolean click(String text) {
        for (var child : screen.children()) {
            if (child instanceof Button button && button.getMessage().getString().equals(text)) {
                button.onPress();
                return true;
            }
        }
        return false;
    }

    @Override
    public void key(int key) {
        screen.keyPressed(new KeyEvent(key));
    }

    @Override
    public void draw() {
        screen.extractRenderState(new GuiGraphicsExtractor(), 0, 0, 0f);
    }
}
