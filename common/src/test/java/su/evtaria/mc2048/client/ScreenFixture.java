package su.evtaria.mc2048.client;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

/** This part's 2048 screen, its game one move left from both 2048 and a full board with no equal neighbours. */
abstract class ScreenFixture {

    /** Drawn at 427x240 after that move: the won message, then the dark overlay over the board and the messages on it. */
    static final String WON_AND_OVER = "(?s).*You made 2048!.*\nfill 137 58 289 210 BB000000\n"
            + ".* Game over!\n.* Press New Game to play again\n.*";

    final Game2048Screen screen = new Game2048Screen(null);
    final Game2048 game;

    ScreenFixture() throws Exception {
        game = (Game2048) field("game").get(screen);
        int[][] rows = {{8, 16, 8, 16}, {16, 8, 16, 8}, {8, 16, 8, 16}, {1024, 1024, 8, 16}};
        System.arraycopy(rows, 0, game.getBoard(), 0, 4);
    }

    private static Field field(String name) throws Exception {
        Field field = Game2048Screen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Sets when the running animation started, independent of the machine's speed. */
    void animationStartedAgo(long ms) throws Exception {
        field("animStart").setLong(screen, System.currentTimeMillis() - ms);
    }

    /** What the draw context prints. */
    static String drawn(Runnable draw) {
        PrintStream out = System.out;
        ByteArrayOutputStream drawn = new ByteArrayOutputStream();
        System.setOut(new PrintStream(drawn, true));
        draw.run();
        System.setOut(out);
        return drawn.toString();
    }
}
