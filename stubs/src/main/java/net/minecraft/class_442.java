package net.minecraft;

/** Stand-in for the older game's title screen, in intermediary names: a few of its own buttons. */
public class class_442 extends class_437 {

    public class_442() {
        super(class_2561.method_43470("Title"));
    }

    @Override
    protected void method_25426() {
        String[] buttons = {"Singleplayer", "Multiplayer", "Options...", "Quit Game"};
        for (int i = 0; i < buttons.length; i++) {
            method_37063(class_4185.method_46430(class_2561.method_43470(buttons[i]), button -> {})
                    .method_46434(field_22789 / 2 - 100, field_22790 / 4 + 48 + 24 * i, 200, 20).method_46431());
        }
    }
}
