package su.evtaria.mc2048.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class Game2048ScreenTest extends ScreenFixture {

    Game2048ScreenTest() throws Exception {}

    @Test
    void keysDuringTheAnimationAreUsedUpAndMoveNothing() throws Exception {
        animationStartedAgo(-60_000);
        assertTrue(screen.keyPressed(new KeyEvent(GLFW.GLFW_KEY_LEFT)));
        assertEquals(1024, game.getBoard()[3][0]);

        animationStartedAgo(120 + 80);
        assertTrue(screen.keyPressed(new KeyEvent(GLFW.GLFW_KEY_A)));
        assertArrayEquals(new int[]{2048, 8, 16}, Arrays.copyOf(game.getBoard()[3], 3));
    }

    @Test
    void wonAndGameOverAreShownOverTheBoard() {
        assertTrue(screen.keyPressed(new KeyEvent(GLFW.GLFW_KEY_LEFT)));
        screen.init(new Minecraft(), 427, 240);
        String drawn = drawn(() -> screen.extractRenderState(new GuiGraphicsExtractor(), 0, 0, 0f));
        assertTrue(drawn.matches(WON_AND_OVER), drawn);
    }
}
