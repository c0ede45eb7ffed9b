package su.evtaria.mc2048.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import su.evtaria.mc2048.client.Game2048.Direction;

/**
 * Starts this part as the README does, in a new game directory: the launcher, the mod woven by the
 * real Mixin, and the part's game stand-in, with a script on standard input. A frame is the lines
 * printed after a command.
 */
class JobsTest {

    private static final Pattern SCORE = Pattern.compile("Score: (\\d+) +Best: (\\d+)");
    private static final String[] EIGHT_MOVES = {"LEFT", "UP", "RIGHT", "DOWN", "LEFT", "UP", "RIGHT", "DOWN"};

    @TempDir
    Path gameDir;

    private List<List<String>> run(String script, String... guiSize) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java")
                .toString(), "-cp", System.getProperty("surefire.test.class.path"),
                "net.fabricmc.loader.stub.Launcher", System.getProperty("game.main")));
        command.addAll(List.of(guiSize));
        Process game = new ProcessBuilder(command).directory(gameDir.toFile())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        game.getOutputStream().write(script.getBytes(StandardCharsets.UTF_8));
        game.getOutputStream().close();
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor(), out);
        List<List<String>> frames = new ArrayList<>();
        for (String line : out.split("\n")) {
            if (line.startsWith("== ")) frames.add(new ArrayList<>());
            else frames.getLast().add(line);
        }
        assertEquals(script.lines().count() + 1, frames.size(), out);
        return frames;
    }

    /** Each key, then a wait until its animation is over. */
    private static String moves(String... keys) {
        StringBuilder script = new StringBuilder();
        for (String key : keys) script.append("key ").append(key).append("\nwait 250\n");
        return script.toString();
    }

    /** x, y, width and height of each button, by its text. */
    private static Map<String, int[]> buttons(List<String> frame) {
        Map<String, int[]> buttons = new HashMap<>();
        for (String line : frame) {
            String[] f = line.split("[ x]", 6);
            if (f[0].equals("button")) buttons.put(f[5], Arrays.stream(f, 1, 5).mapToInt(Integer::parseInt).toArray());
        }
        return buttons;
    }

    private static boolean isTitleScreen(List<String> frame) {
        return buttons(frame).keySet().containsAll(List.of("Singleplayer", "Play 2048"));
    }

    /** Score and best. */
    private static int[] score(List<String> frame) {
        Matcher m = SCORE.matcher(String.join("\n", frame));
        assertTrue(m.find(), frame::toString);
        return new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))};
    }

    /** The settled board: its cells are drawn row by row after its background, each number after its cell. */
    private static int[][] board(List<String> frame) {
        int[][] board = new int[4][4];
        int i = frame.indexOf(frame.stream().filter(l -> l.endsWith(" FFBBADA0")).findFirst().orElseThrow());
        for (int cell = 0; cell < 16; cell++) {
            String[] next = frame.get(i += 2).split(" ", 5);
            if (next[0].equals("text") && next[4].matches("\\d+")) board[cell / 4][cell % 4] = Integer.parseInt(next[4]);
            else i--;
        }
        return board;
    }

    private static long tiles(List<String> frame) {
        return Arrays.stream(board(frame)).flatMapToInt(Arrays::stream).filter(v -> v != 0).count();
    }

    /** Play 2048's x, y, width and height, then the bottom of the lowest other button. */
    private static List<Integer> playButtonAndLowestBottom(List<String> title) {
        Map<String, int[]> buttons = buttons(title);
        List<Integer> result = new ArrayList<>(Arrays.stream(buttons.remove("Play 2048")).boxed().toList());
        result.add(buttons.values().stream().mapToInt(b -> b[1] + b[3]).max().orElseThrow());
        return result;
    }

    @Test
    void titleScreenGetsPlay2048UnderItsLowestButtonAndItOpensTheGame() throws Exception {
        List<List<String>> frames = run("click Play 2048\n");
        assertEquals(List.of(427 / 2 - 55, 200 + 4, 110, 20, 200), playButtonAndLowestBottom(frames.get(0)));
        assertTrue(frames.get(1).contains("text 201 8 FFFFFFFF 2048"), frames.get(1)::toString);
        // 200 px high, the lowest button ends at 190: the button stays 24 px above the bottom.
        assertEquals(List.of(427 / 2 - 55, 200 - 24, 110, 20, 190),
                playButtonAndLowestBottom(run("", "427", "200").get(0)));
    }

    @Test
    void gameScreenShowsTitleScoreBoardHintAndButtonsByTheBoard() throws Exception {
        List<String> screen = run("click Play 2048\n").get(1);
        assertArrayEquals(new int[]{0, 0}, score(screen));
        // 427x240 leaves 150 px for the board: 30 px tiles, and a 152 px board centred 14 px low.
        assertTrue(screen.containsAll(List.of("text 201 8 FFFFFFFF 2048", "fill 137 58 289 210 FFBBADA0",
                "text 135 218 FF888888 Arrow keys or WASD to move")), screen::toString);
        assertEquals(2, tiles(screen));
        assertArrayEquals(new int[]{137, 32, 85, 20}, buttons(screen).get("Back"));
        assertArrayEquals(new int[]{289 - 95, 32, 95, 20}, buttons(screen).get("New Game"));
    }

    @Test
    void movesSlideAndMergeByTheRulesAndOtherKeysMoveNothing() throws Exception {
        String[] keys = {"LEFT", "W", "RIGHT", "S", "A", "UP", "D", "DOWN", "LEFT", "UP", "RIGHT", "DOWN"};
        Direction[] directions = {Direction.LEFT, Direction.UP, Direction.RIGHT, Direction.DOWN};
        List<List<String>> frames = run("click Play 2048\n" + moves(keys) + "key Q\n");
        boolean anyMoved = false;
        for (int i = 0; i < keys.length; i++) {
            List<String> before = frames.get(2 * i + 1), after = frames.get(2 * i + 3);
            // The rules, played on the board shown before the key, give the board shown after it,
            // but for the tile spawned after a move that changed the board.
            Game2048 expected = new Game2048();
            System.arraycopy(board(before), 0, expected.getBoard(), 0, 4);
            boolean moved = expected.move(directions[i % 4]);
            int[][] want = expected.getBoard(), shown = board(after);
            if (moved) want[expected.getLastSpawn()[0]][expected.getLastSpawn()[1]] = 0;
            List<Integer> spawned = new ArrayList<>();
            for (int cell = 0; cell < 16; cell++) {
                if (want[cell / 4][cell % 4] == 0 && shown[cell / 4][cell % 4] != 0) {
                    spawned.add(shown[cell / 4][cell % 4]);
                    want[cell / 4][cell % 4] = shown[cell / 4][cell % 4];
                }
            }
            assertArrayEquals(want, shown, "after key " + keys[i]);
            assertTrue(moved ? spawned.equals(List.of(2)) || spawned.equals(List.of(4)) : spawned.isEmpty());
            assertEquals(score(before)[0] + expected.getScore(), score(after)[0], "after key " + keys[i]);
            anyMoved |= moved;
        }
        assertTrue(anyMoved);
        List<String> last = frames.get(2 * keys.length + 1), other = frames.get(2 * keys.length + 2);
        assertArrayEquals(board(last), board(other));
        assertArrayEquals(score(last), score(other));
    }

    @Test
    void newGameResetsBoardAndScoreButNotBestAndBackAndEscapeGoToTheTitleScreen() throws Exception {
        List<List<String>> frames = run("click Play 2048\n" + moves(EIGHT_MOVES)
                + "key LEFT\nclick New Game\nclick Back\nclick Play 2048\nkey ESCAPE\n");
        assertTrue(score(frames.get(17))[0] > 0);
        assertArrayEquals(new int[]{0, score(frames.get(18))[1]}, score(frames.get(19)));
        assertEquals(2, tiles(frames.get(19)));
        assertTrue(isTitleScreen(frames.get(20)));
        assertEquals(0, score(frames.get(21))[0]);
        assertTrue(isTitleScreen(frames.get(22)));
    }

    @Test
    void theBestScoreIsSavedAndShownAtTheNextStart() throws Exception {
        int[] played = score(run("click Play 2048\n" + moves(EIGHT_MOVES)).getLast());
        assertTrue(played[0] > 0);
        assertEquals(played[0], played[1]);
        assertEquals(String.valueOf(played[1]), Files.readString(gameDir.resolve("config/mc2048_best.txt")));
        assertArrayEquals(new int[]{0, played[1]}, score(run("click Play 2048\n").get(1)));
    }
}
