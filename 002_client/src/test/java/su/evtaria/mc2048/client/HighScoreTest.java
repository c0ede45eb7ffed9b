package su.evtaria.mc2048.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs in target/, where the config folder is target/config. */
class HighScoreTest {

    private final Path file = Path.of("config", "mc2048_best.txt").toAbsolutePath();

    /** As at a new start: the file is read again on the next use. */
    private static void forget() throws Exception {
        Field best = HighScore.class.getDeclaredField("best");
        best.setAccessible(true);
        best.setInt(null, -1);
    }

    @BeforeEach
    @AfterEach
    void clean() throws Exception {
        if (Files.isDirectory(file)) Files.delete(file);
        Files.deleteIfExists(file);
        forget();
    }

    @Test
    void aMissingOrNonNumericFileCountsAsZero() throws Exception {
        assertEquals(0, HighScore.get());
        Files.writeString(file, "lots");
        forget();
        assertEquals(0, HighScore.get());
        Files.writeString(file, " 12\n");
        forget();
        assertEquals(12, HighScore.get());
    }

    @Test
    void updateSavesOnlyAHigherScore() throws Exception {
        Files.writeString(file, "12");
        HighScore.update(8);
        assertEquals(12, HighScore.get());
        assertEquals("12", Files.readString(file));
        HighScore.update(20);
        assertEquals("20", Files.readString(file));
        forget();
        assertEquals(20, HighScore.get());
    }

    @Test
    void aFailedWriteKeepsTheBestInMemory() throws Exception {
        Files.createDirectories(file);
        HighScore.update(30);
        assertEquals(30, HighScore.get());
    }
}
