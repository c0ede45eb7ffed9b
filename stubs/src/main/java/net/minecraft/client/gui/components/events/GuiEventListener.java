package net.minecraft.client.gui.components.events;

/** Stand-in for the game's type of whatever a screen holds. */
public interface GuiEventListener {}
