/*
 * Holds the 4x4 game state and applies moves to it. A move snapshots the board and slides each row
 * or column with merging, adding merged values to the score. It then compares the board with the
 * snapshot, and only if something changed does it spawn a tile and update the win and game-over
 * flags. Each slide also records per-tile move entries, and the spawn records the new cell, for
 * the screen to animate. The getters return the live internal objects, which the screen reads
 * right after each move.
 */
package su.evtaria.mc2048.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Game2048 {

    public enum Direction { LEFT, RIGHT, UP, DOWN }

    /**
     * Indexed [row][col]; 0 marks an empty cell.
     */
    private final int[][] board = new int[4][4];
    private int score = 0;
    /**
     * Once set, move returns false at once; only reset clears it.
     */
    private boolean gameOver = false;
    /**
     * Stays true after the first 2048 tile, and play continues.
     */
    private boolean won = false;
    private final Random random = new Random();

    // Animation data: [fromRow, fromCol, toRow, toCol, value]
    private final List<int[]> lastMoves = new ArrayList<>();
    // New tile position + value: [row, col, value]
    private int[] lastSpawn = null;

    public Game2048() {
        // A new game always starts with two spawned tiles.
        reset();
    }

    public void reset() {
        for (int[] row : board) Arrays.fill(row, 0);
        score = 0;
        gameOver = false;
        won = false;
        lastSpawn = null;
        lastMoves.clear();
        spawnTile();
        spawnTile();
    }

    /** @return true if any tile moved or merged. */
    public boolean move(Direction direction) {
        if (gameOver) return false;

        // Each slide records an entry even for tiles that do not shift, so a change is detected by
        // comparing boards rather than by checking lastMoves.
        int[][] before = copyBoard();
        lastMoves.clear();

        switch (direction) {
            case LEFT  -> { for (int r = 0; r < 4; r++) slideRowLeft(r); }
            case RIGHT -> { for (int r = 0; r < 4; r++) slideRowRight(r); }
            case UP    -> { for (int c = 0; c < 4; c++) slideColUp(c); }
            case DOWN  -> { for (int c = 0; c < 4; c++) slideColDown(c); }
        }

        boolean changed = !boardsEqual(before, board);
        if (changed) {
            spawnTile();
            // The board is scanned only until the first win.
            if (!won) checkWin();
            // This runs after the spawn, so the new tile is counted when looking for free cells
            // and equal neighbours.
            checkGameOver();
        } else {
            // After a no-op move, the entries for stationary tiles are dropped so the screen has
            // nothing to animate.
            lastMoves.clear();
        }
        return changed;
    }

    /**
     * Returns the internal array itself, so changes made by a caller alter the game.
     */
    public int[][] getBoard()        { return board; }
    public int getScore()            { return score; }
    public boolean isGameOver()      { return gameOver; }
    public boolean isWon()           { return won; }
    public int[] getLastSpawn()      { return lastSpawn; }
    public List<int[]> getLastMoves(){ return lastMoves; }

    // ---- Row / column slide-merge logic ----

    private void slideRowLeft(int r) {
        // Gathers non-zero tiles left to right with their columns, clears the row, then refills
        // from column 0. Equal neighbours in the gathered order merge once. Example: [2,2,2,0]
        // becomes [4,2,0,0] with score +4, and [2,2,4,4] becomes [4,8,0,0] with score +12.
        int[] vals  = new int[4];
        int[] origC = new int[4];
        int n = 0;
        for (int c = 0; c < 4; c++) {
            if (board[r][c] != 0) { vals[n] = board[r][c]; origC[n] = c; n++; }
        }
        Arrays.fill(board[r], 0);
        int dest = 0, i = 0;
        while (i < n) {
            // Both tiles of a merge get an entry that ends at the same cell and carries the
            // pre-merge value.
            if (i + 1 < n && vals[i] == vals[i + 1]) {
                int v = vals[i] * 2;
                board[r][dest] = v; score += v;
                lastMoves.add(new int[]{r, origC[i],   r, dest, vals[i]});
                lastMoves.add(new int[]{r, origC[i+1], r, dest, vals[i]});
                i += 2;
            } else {
                board[r][dest] = vals[i];
                lastMoves.add(new int[]{r, origC[i], r, dest, vals[i]});
                i++;
            }
            dest++;
        }
    }

    private void slideRowRight(int r) {
        // This mirrors slideRowLeft but gathers from the right and fills from column 3, so merges
        // favour the right wall: [2,2,2,0] becomes [0,0,2,4].
        int[] vals  = new int[4];
        int[] origC = new int[4];
        int n = 0;
        for (int c = 3; c >= 0; c--) {
            if (board[r][c] != 0) { vals[n] = board[r][c]; origC[n] = c; n++; }
        }
        Arrays.fill(board[r], 0);
        int dest = 3, i = 0;
        while (i < n) {
            if (i + 1 < n && vals[i] == vals[i + 1]) {
                int v = vals[i] * 2;
                board[r][dest] = v; score += v;
                lastMoves.add(new int[]{r, origC[i],   r, dest, vals[i]});
                lastMoves.add(new int[]{r, origC[i+1], r, dest, vals[i]});
                i += 2;
            } else {
                board[r][dest] = vals[i];
                lastMoves.add(new int[]{r, origC[i], r, dest, vals[i]});
                i++;
            }
            dest--;
        }
    }

    private void slideColUp(int c) {
        // This is the column form of slideRowLeft, gathering from the top and filling from row 0.
        int[] vals  = new int[4];
        int[] origR = new int[4];
        int n = 0;
        for (int r = 0; r < 4; r++) {
            if (board[r][c] != 0) { vals[n] = board[r][c]; origR[n] = r; n++; }
        }
        for (int r = 0; r < 4; r++) board[r][c] = 0;
        int dest = 0, i = 0;
        while (i < n) {
            if (i + 1 < n && vals[i] == vals[i + 1]) {
                int v = vals[i] * 2;
                board[dest][c] = v; score += v;
                lastMoves.add(new int[]{origR[i],   c, dest, c, vals[i]});
                lastMoves.add(new int[]{origR[i+1], c, dest, c, vals[i]});
                i += 2;
            } else {
                board[dest][c] = vals[i];
                lastMoves.add(new int[]{origR[i], c, dest, c, vals[i]});
                i++;
            }
            dest++;
        }
    }

    private void slideColDown(int c) {
        // This is the column form of slideRowRight, gathering from the bottom and filling from row
        // 3.
        int[] vals  = new int[4];
        int[] origR = new int[4];
        int n = 0;
        for (int r = 3; r >= 0; r--) {
            if (board[r][c] != 0) { vals[n] = board[r][c]; origR[n] = r; n++; }
        }
        for (int r = 0; r < 4; r++) board[r][c] = 0;
        int dest = 3, i = 0;
        while (i < n) {
            if (i + 1 < n && vals[i] == vals[i + 1]) {
                int v = vals[i] * 2;
                board[dest][c] = v; score += v;
                lastMoves.add(new int[]{origR[i],   c, dest, c, vals[i]});
                lastMoves.add(new int[]{origR[i+1], c, dest, c, vals[i]});
                i += 2;
            } else {
                board[dest][c] = vals[i];
                lastMoves.add(new int[]{origR[i], c, dest, c, vals[i]});
                i++;
            }
            dest--;
        }
    }

    private void spawnTile() {
        // Picks an empty cell uniformly at random and places 2 nine times in ten, or 4 otherwise.
        // On a full board it changes nothing and keeps the previous lastSpawn.
        List<int[]> empty = new ArrayList<>();
        for (int r = 0; r < 4; r++)
            for (int c = 0; c < 4; c++)
                if (board[r][c] == 0) empty.add(new int[]{r, c});
        if (empty.isEmpty()) return;
        int[] pos = empty.get(random.nextInt(empty.size()));
        int val = random.nextInt(10) < 9 ? 2 : 4;
        board[pos[0]][pos[1]] = val;
        lastSpawn = new int[]{pos[0], pos[1], val};
    }

    private int[][] copyBoard() {
        int[][] c = new int[4][4];
        // Each row is cloned so the snapshot does not share arrays with the live board.
        for (int r = 0; r < 4; r++) c[r] = board[r].clone();
        return c;
    }

    private boolean boardsEqual(int[][] a, int[][] b) {
        for (int r = 0; r < 4; r++)
            for (int c = 0; c < 4; c++)
                if (a[r][c] != b[r][c]) return false;
        return true;
    }

    private void checkWin() {
        for (int[] row : board)
            for (int v : row)
                if (v >= 2048) { won = true; return; }
    }

    /**
     * Ends the game only when there are no empty cells and no equal neighbours. Checking right and
     * down from each cell covers every adjacent pair.
     */
    private void checkGameOver() {
        for (int r = 0; r < 4; r++)
            for (int c = 0; c < 4; c++) {
                if (board[r][c] == 0) return;
                if (r < 3 && board[r][c] == board[r+1][c]) return;
                if (c < 3 && board[r][c] == board[r][c+1]) return;
            }
        gameOver = true;
    }
}
