package net.minecraft;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Stand-in for the older game's draw context, in intermediary names: it prints each call as one line. */
public class class_332 extends GuiGraphicsExtractor {

    /** Centred text. */
    public void method_27534(class_327 font, class_2561 text, int x, int y, int color) {
        centeredText(font, text, x, y, color);
    }

    /** Centred string. */
    public void method_25300(class_327 font, String text, int x, int y, int color) {
        centeredText(font, text, x, y, color);
    }

    /** Fill. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fill(x1, y1, x2, y2, color);
    }

    /** String. */
    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        text(font, text, x, y, color, shadow);
    }
}
