package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/** Stand-in for the game's widget: a box with a text, drawn as one printed line. */
public abstract class AbstractWidget implements GuiEventListener {

    private final Component message;
    /**
     * Fixed here; the game's widget can move later through setX, setY and setPosition.
     */
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public int getBottom() {
        return y + height;
    }

    public void draw() {
        System.out.printf("button %d %d %dx%d %s%n", x, y, width, height, message.getString());
    }
}
