package su.evtaria.mc2048.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.minecraft.class_310;
import net.minecraft.class_332;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class Game2048ScreenTest extends ScreenFixture {

    Game2048ScreenTest() throws Exception {}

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
        String drawn = drawn(() -> screen.method_25394(new class_332(), 0, 0, 0f));
        assertTrue(drawn.matches(WON_AND_OVER), drawn);
    }
}
