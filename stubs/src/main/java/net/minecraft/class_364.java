package net.minecraft;

/** Stand-in for the older game's type of whatever a screen holds, in intermediary names. */
public interface class_364 {}
