package net.minecraft.network.chat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Stand-in for the game's text. A translatable text looks its key up in every
 * assets/&lt;namespace&gt;/lang/en_us.json on the class path and fills %s from its arguments;
 * an unknown key shows as the key.
 */
public class Component {

    private static Map<String, String> language;

    /**
     * The game's Component is an interface with contents and style; this class holds only the
     * finished string.
     */
    private final String text;

    protected Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key, Object... args) {
        // Resolved once, from en_us files only; the game resolves the key on each read, in the
        // current language.
        String format = language().get(key);
        return new Component(format == null ? key : String.format(format, args));
    }

    public String getString() {
        return text;
    }

    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        try {
            for (URL url : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                if (url.getProtocol().equals("jar")) {
                    try {
                        FileSystems.newFileSystem(url.toURI(), Map.of());
                    } catch (FileSystemAlreadyExistsException ignored) {}
                }
                try (Stream<Path> namespaces = Files.list(Path.of(url.toURI()))) {
                    for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(Files.readString(lang))
                                .getAsJsonObject().entrySet()) {
                            language.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return language;
    }
}
