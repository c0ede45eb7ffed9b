package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

/** Stand-in for the older game's screen, in intermediary names. */
public abstract class class_437 {

    /** The client. */
    protected class_310 field_22787;
    /** Width. */
    public int field_22789;
    /** Height. */
    public int field_22790;
    /** Text renderer. */
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();

    /**
     * The title is dropped here, while the game's screen keeps it for its title getter.
     */
    protected class_437(class_2561 title) {}

    /** Lays the screen out anew at the given size. */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.font;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        method_25426();
    }

    /** Init. */
    protected void method_25426() {}

    /** Children. */
    public List<? extends class_364> method_25396() {
        return children;
    }

    /** Adds a drawn widget. */
    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    /** Render: draws the widgets. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : children) widget.draw();
    }

    /** Key press: ESCAPE closes the screen. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only ESCAPE is handled here, while the game's screen also passes keys to the focused
        // widget and moves focus.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return false;
    }

    /** Close: there is no world here to go back to, so the screen stays. */
    public void method_25419() {}
}
