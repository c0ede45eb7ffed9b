package net.minecraft;

import net.minecraft.network.chat.Component;

/** Stand-in for the older game's text, in intermediary names; it works as the newer game's. */
public class class_2561 extends Component {

    private class_2561(String text) {
        super(text);
    }

    /** Literal text. */
    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    /** Translatable text. */
    public static class_2561 method_43471(String key) {
        return new class_2561(Component.translatable(key).getString());
    }

    /** Translatable text with arguments. */
    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(Component.translatable(key, args).getString());
    }
}
