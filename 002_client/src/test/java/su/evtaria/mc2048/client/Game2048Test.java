package su.evtaria.mc2048.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import su.evtaria.mc2048.client.Game2048.Direction;

class Game2048Test {

    /** A game whose board holds the given rows. */
    private static Game2048 game(int[]... rows) {
        Game2048 game = new Game2048();
        setBoard(game, rows);
        return game;
    }

    private static void setBoard(Game2048 game, int[]... rows) {
        for (int r = 0; r < 4; r++) game.getBoard()[r] = rows[r].clone();
    }

    /** Moves, checks that one 2 or 4 spawned in a cell the move left empty, and returns the board without it. */
    private static int[][] moveAndDropSpawn(Game2048 game, Direction direction) {
        assertTrue(game.move(direction));
        int[] spawn = game.getLastSpawn();
        int[][] board = game.getBoard();
        assertTrue(spawn[2] == 2 || spawn[2] == 4);
        assertEquals(spawn[2], board[spawn[0]][spawn[1]]);
        int[][] result = Arrays.stream(board).map(int[]::clone).toArray(int[][]::new);
        result[spawn[0]][spawn[1]] = 0;
        return result;
    }

    private static final int[] EMPTY = {0, 0, 0, 0};

    @Test
    void eachDirectionPacksTowardItsEdgeAndMergesEachTileOnce() {
        Game2048 left = game(new int[]{2, 2, 2, 2}, EMPTY, EMPTY, new int[]{0, 8, 0, 8});
        assertArrayEquals(new int[][]{{4, 4, 0, 0}, EMPTY, EMPTY, {16, 0, 0, 0}}, moveAndDropSpawn(left, Direction.LEFT));
        assertEquals(8 + 16, left.getScore());

        Game2048 right = game(new int[]{2, 2, 2, 0}, EMPTY, EMPTY, EMPTY);
        assertArrayEquals(new int[][]{{0, 0, 2, 4}, EMPTY, EMPTY, EMPTY}, moveAndDropSpawn(right, Direction.RIGHT));
        assertEquals(4, right.getScore());

        Game2048 up = game(new int[]{2, 0, 0, 0}, new int[]{2, 0, 0, 0}, new int[]{2, 0, 0, 4}, new int[]{2, 0, 0, 0});
        assertArrayEquals(new int[][]{{4, 0, 0, 4}, {4, 0, 0, 0}, EMPTY, EMPTY}, moveAndDropSpawn(up, Direction.UP));
        assertEquals(8, up.getScore());

        Game2048 down = game(new int[]{0, 2, 0, 0}, new int[]{0, 2, 0, 0}, new int[]{0, 2, 0, 0}, EMPTY);
        assertArrayEquals(new int[][]{EMPTY, EMPTY, {0, 2, 0, 0}, {0, 4, 0, 0}}, moveAndDropSpawn(down, Direction.DOWN));
        assertEquals(4, down.getScore());
    }

    @Test
    void lastMovesHaveAnEntryForEachTileWithItsValueBeforeTheMerge() {
        Game2048 game = game(EMPTY, new int[]{0, 2, 2, 4}, EMPTY, EMPTY);
        moveAndDropSpawn(game, Direction.LEFT);
        assertArrayEquals(new int[][]{{1, 1, 1, 0, 2}, {1, 2, 1, 0, 2}, {1, 3, 1, 1, 4}},
                game.getLastMoves().toArray(int[][]::new));
    }

    @Test
    void aMoveThatChangesNothingSpawnsNothingAndLeavesNoMoves() {
        Game2048 game = game(new int[]{0, 2, 0, 0}, EMPTY, EMPTY, EMPTY);
        moveAndDropSpawn(game, Direction.LEFT);
        int[] spawn = game.getLastSpawn();
        int score = game.getScore();
        int[][] still = {{2, 4, 0, 0}, {4, 0, 0, 0}, EMPTY, EMPTY};
        setBoard(game, still);
        assertFalse(game.move(Direction.LEFT));
        assertArrayEquals(still, game.getBoard());
        assertTrue(game.getLastMoves().isEmpty());
        assertSame(spawn, game.getLastSpawn());
        assertEquals(score, game.getScore());
    }

    @Test
    void a2048TileWinsAndAFullBoardWithoutEqualNeighboursEndsTheGameUntilReset() {
        // One move left makes 2048 and fills the last free cell; no two neighbours are then equal.
        Game2048 game = game(new int[]{8, 16, 8, 16}, new int[]{16, 8, 16, 8}, new int[]{8, 16, 8, 16},
                new int[]{1024, 1024, 8, 16});
        assertFalse(game.isWon());
        moveAndDropSpawn(game, Direction.LEFT);
        assertTrue(game.isWon());
        assertTrue(game.isGameOver());
        int[][] over = Arrays.stream(game.getBoard()).map(int[]::clone).toArray(int[][]::new);
        for (Direction direction : Direction.values()) assertFalse(game.move(direction));
        assertArrayEquals(over, game.getBoard());

        game.reset();
        assertFalse(game.isWon());
        assertFalse(game.isGameOver());
        assertEquals(0, game.getScore());
        assertEquals(2, Arrays.stream(game.getBoard()).flatMapToInt(Arrays::stream).filter(v -> v != 0).count());
    }

    @Test
    void wonStaysOnceThe2048TileIsGone() {
        Game2048 game = game(new int[]{1024, 1024, 0, 0}, EMPTY, EMPTY, EMPTY);
        moveAndDropSpawn(game, Direction.LEFT);
        game.getBoard()[0][0] = 0;
        assertTrue(game.move(Direction.LEFT) || game.move(Direction.RIGHT));
        assertTrue(game.isWon());
    }
}
