package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Stand-in for the newer game's title screen: a few of its own buttons, stacked from a quarter down. */
public class TitleScreen extends Screen {

    public TitleScreen() {
        super(Component.literal("Title"));
    }

    @Override
    protected void init() {
        String[] buttons = {"Singleplayer", "Multiplayer", "Options...", "Quit Game"};
        for (int i = 0; i < buttons.length; i++) {
            addRenderableWidget(Button.builder(Component.literal(buttons[i]), button -> {})
                    .bounds(width / 2 - 100, height / 4 + 48 + 24 * i, 200, 20).build());
        }
    }
}
