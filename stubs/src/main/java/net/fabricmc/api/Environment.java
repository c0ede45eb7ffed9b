package net.fabricmc.api;

/** Stand-in for Fabric Loader's annotation that marks code for one side only. */
public @interface Environment {

    EnvType value();
}
