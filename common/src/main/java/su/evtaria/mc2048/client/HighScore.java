/*
 * Keeps the best score in a static field that is loaded lazily from a text file in the Fabric
 * config directory and rewritten whenever a higher score arrives.
 */
package su.evtaria.mc2048.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** Persists the highest score to {@code config/mc2048_best.txt}. */
public final class HighScore {

    private static final Path FILE =
            FabricLoader.getInstance().getConfigDir().resolve("mc2048_best.txt");

    /**
     * A value of -1 means not loaded yet; the first get() call reads the file.
     */
    private static int best = -1;

    private HighScore() {}

    public static int get() {
        if (best < 0) load();
        return best;
    }

    public static void update(int score) {
        if (score > get()) {
            best = score;
            save();
        }
    }

    private static void load() {
        try {
            // A missing file, a read error or non-numeric content all leave the best score at 0.
            best = Files.exists(FILE) ? Integer.parseInt(Files.readString(FILE).strip()) : 0;
        } catch (IOException | NumberFormatException e) {
            best = 0;
        }
    }

    private static void save() {
        try {
            // Write errors are swallowed, and the in-memory best keeps the new value.
            Files.writeString(FILE, String.valueOf(best));
        } catch (IOException ignored) {}
    }
}
