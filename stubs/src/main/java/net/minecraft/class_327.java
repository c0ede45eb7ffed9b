package net.minecraft;

import net.minecraft.client.gui.Font;

/** Stand-in for the older game's text renderer, in intermediary names. */
public class class_327 extends Font {

    /** Width of a string. */
    public int method_1727(String text) {
        return width(text);
    }
}
