package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Stand-in for the newer game's draw context: it prints each call as one line. */
public class GuiGraphicsExtractor {

    public void fill(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("fill %d %d %d %d %08X%n", x1, y1, x2, y2, color);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        // Shadow is ignored here, while the game draws a drop shadow when it is true.
        System.out.printf("text %d %d %08X %s%n", x, y, color, text);
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        centeredText(font, text.getString(), x, y, color);
    }
}
