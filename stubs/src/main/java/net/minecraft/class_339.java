package net.minecraft;

import net.minecraft.client.gui.components.AbstractWidget;

/** Stand-in for the older game's widget, in intermediary names; it works as the newer game's. */
public abstract class class_339 extends AbstractWidget implements class_364 {

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /** Bottom edge. */
    public int method_55443() {
        return getBottom();
    }
}
