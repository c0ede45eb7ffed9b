package su.evtaria.mc2048.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import net.minecraft.class_310;
import net.minecraft.class_332;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class Game2048ScreenTest {

    private final Game2048Screen screen = new Game2048Screen(null);
    private final Game2048 game;

    Game2048ScreenTest() throws Exception {
        game = (Game2048) field("game").get(screen);
        int[][] rows = {{8, 16, 8, 16}, {16, 8, 16, 8}, {8, 16, 8, 16}, {1024, 1024, 8, 16}};
        for (int r = 0; r < 4; r++) game.getBoard()[r] = rows[r];
    }

    private static Field field(String name) throws Exception {
        Field field = Game2048Screen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Sets when the running animation started, independent of the machine's speed. */
    private void animationStartedAgo(long ms) throws Exception {
        field("animStart").setLong(screen, System.currentTimeMillis() - ms);
    }

    @Test
    void keysDuringTheAnimationAreUsedUpAndMoveNothing() throws Exception {
        animationStartedAgo(-60_000);
        assertTrue(screen.method_25404(GLFW.GLFW_KEY_LEFT, 0, 0));
        assertEquals(1024, game.getBoard()[3][0]);

        animationStartedAgo(120 + 80);
        assertTrue(screen.method_25404(GLFW.GLFW_KEY_A, 0, 0));
        assertArrayEquals(new int[]{2048, 8, 16}, Arrays.copyOf(game.getBoard()[3], 3));
    }

    @Test
    void wonAndGameOverAreShownOverTheBoard() {
        assertTrue(screen.method_25404(GLFW.GLFW_KEY_LEFT, 0, 0));
        screen.init(new class_310(), 427, 240);
        PrintStream out = System.out;
        ByteArrayOutputStream drawn = new ByteArrayOutputStream();
        System.setOut(new PrintStream(drawn, true));
        screen.method_25394(new class_332(), 0, 0, 0f);
        System.setOut(out);
        // The dark overlay covers the board, then the messages stand on it.
        assertTrue(drawn.toString().matches("(?s).*You made 2048!.*\nfill 137 58 289 210 BB000000\n"
                + ".* Game over!\n.* Press New Game to play again\n.*"), drawn::toString);
    }
}
