/*
 * Draws and drives a 4×4 2048 board inside a client screen. Layout helpers derive every size and
 * position from the current window size, the render method paints the header, board and overlays
 * each frame, and key presses feed moves into the game model. A successful move stamps animStart
 * and remembers the spawned cell. That starts a 120 ms slide of the model's recorded moves, then
 * an 80 ms grow-in of the new tile, and further moves are ignored until both phases end.
 */
package su.evtaria.mc2048.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class Game2048Screen extends class_437 {
    /**
     * Screen that method_25419 switches back to; the back button calls that method.
     */
    private final class_437 parent;
    private final Game2048 game;

    private static final long ANIM_MS = 120;
    private static final long SPAWN_MS = 80;

    /**
     * Time in milliseconds of the last successful move; 0 means no animation is pending, and every
     * timing check tests for that first.
     */
    private long animStart = 0;
    /**
     * Row and column of the tile added by the last move, as returned by the game; null when there
     * is nothing to grow in.
     */
    private int[] spawnedTile = null;

    public Game2048Screen(class_437 parent) {
        super(class_2561.method_43470("2048"));
        this.parent = parent;
        this.game = new Game2048();
    }

    // --- Layout from screen size ---

    private int tile() {
        // Leaves a 10-pixel margin on each side horizontally and 90 pixels vertically for the text
        // and buttons above and below the board.
        int avail = Math.min(this.field_22789 - 20, this.field_22790 - 90);
        // The 20/99 factor turns the available space into one cell size, clamped to 18..80; e.g. a
        // 427x240 screen gives avail=min(407,150)=150 and tile=3000/99=30, so gap 6, padding 7 and
        // boardPx 152.
        return Math.clamp(avail * 20 / 99, 18, 80);
    }

    private int gap() {
        return Math.max(3, tile() / 5);
    }

    private int padding() {
        return Math.max(3, tile() / 4);
    }

    private int boardPx() {
        // Board edge: padding on both sides, four cells and the three gaps between them.
        return 2 * padding() + 4 * tile() + 3 * gap();
    }

    private int boardX() {
        return this.field_22789 / 2 - boardPx() / 2;
    }

    private int boardY() {
        // Centred vertically, then shifted 14 px down to leave room for the title, score and
        // buttons above.
        return this.field_22790 / 2 - boardPx() / 2 + 14;
    }

    private int tileX(int c) {
        // Left edge of column c; tileY does the same for rows, and both give the start and end
        // points of slides.
        return boardX() + padding() + c * (tile() + gap());
    }

    private int tileY(int r) {
        return boardY() + padding() + r * (tile() + gap());
    }

    // --- Init ---

    @Override
    protected void method_25426() {
        int bx = boardX();
        int by = boardY();

        // Both buttons sit 26 px above the board, one aligned to its left edge and one to its
        // right edge.
        this.method_37063(
                class_4185.method_46430(class_2561.method_43471("mc2048.button.back"), button -> this
                        .method_25419()).method_46434(bx, by - 26, 85, 20).method_46431());

        this.method_37063(
                class_4185.method_46430(class_2561.method_43471("mc2048.button.new_game"), button -> {
                    game.reset();
                    // Clearing the animation state stops an old spawn position from being grown in
                    // on the fresh board.
                    animStart = 0;
                    spawnedTile = null;
                }).method_46434(bx + boardPx() - 95, by - 26, 95, 20).method_46431());
    }

    // --- Render ---

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY,
            float delta) {
        int cx = this.field_22789 / 2;
        int bx = boardX();
        int by = boardY();
        int bpx = boardPx();
        int t = tile();

        if (game.isWon()) {
            context.method_27534(this.field_22793,
                    class_2561.method_43471("mc2048.message.won"), cx, by - 60, 0xFFFFDD44);
        }

        context.method_25300(this.field_22793, "2048", cx, by - 50, 0xFFFFFFFF);

        context.method_27534(this.field_22793,
                class_2561.method_43469("mc2048.label.score_and_best", game.getScore(),
                        HighScore.get()),
                cx, by - 38, 0xFFEDCF72);

        context.method_25294(bx, by, bx + bpx, by + bpx, 0xFFBBADA0);

        // Timeline after a move: slide until animStart+120, spawn grow-in until +200, then the
        // static board.
        long now = System.currentTimeMillis();
        long slideEnd = animStart + ANIM_MS;
        long spawnEnd = slideEnd + SPAWN_MS;

        if (animStart > 0 && now < slideEnd) {
            // Eased progress; e.g. 60 ms into the slide gives 0.5, and easeOut(0.5)=0.75.
            float p = easeOut((now - animStart) / (float) ANIM_MS);
            renderSlide(context, p, t);
        } else if (animStart > 0 && now < spawnEnd) {
            float spawnP = easeOut((now - slideEnd) / (float) SPAWN_MS);
            renderFinal(context, t, spawnP);
        } else {
            renderFinal(context, t, 1.0f);
        }

        // Drawn after the tiles so the translucent dark layer and the messages cover the board.
        if (game.isGameOver()) {
            context.method_25294(bx, by, bx + bpx, by + bpx, 0xBB000000);
            context.method_27534(this.field_22793,
                    class_2561.method_43471("mc2048.message.game_over"), cx,
                    by + bpx / 2 - 10, 0xFFFFFFFF);
            context.method_27534(this.field_22793,
                    class_2561.method_43471("mc2048.message.press_new_game"), cx,
                    by + bpx / 2 + 4, 0xFFAAAAAA);
        }

        context.method_27534(this.field_22793,
                class_2561.method_43471("mc2048.hint.controls"), cx, by + bpx + 8, 0xFF888888);

        // Called last so the buttons are painted on top of the board.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    // --- Slide animation (all tiles move at once) ---

    private void renderSlide(class_332 ctx, float p, int t) {
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                // Empty cell backgrounds go first, so cells vacated by sliding tiles still show.
                ctx.method_25294(tileX(c), tileY(r), tileX(c) + t, tileY(r) + t, 0xFFCDC1B4);
            }
        }
        // Each entry is read as from-row, from-col, to-row, to-col, value, and its tile is drawn
        // at the eased point between the two cells.
        for (int[] m : game.getLastMoves()) {
            int x = (int) lerp(tileX(m[1]), tileX(m[3]), p);
            int y = (int) lerp(tileY(m[0]), tileY(m[2]), p);
            drawTile(ctx, x, y, t, m[4]);
        }
    }

    // --- Final state with spawn animation ---

    private void renderFinal(class_332 ctx, int t, float spawnP) {
        int[][] board = game.getBoard();
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                int val = board[r][c];
                // Only the cell recorded at move time is scaled; every other cell, empty ones
                // included, is drawn at full size.
                boolean isNewTile = spawnedTile != null && spawnedTile[0] == r && spawnedTile[1] == c;

                if (isNewTile && spawnP < 1.0f) {
                    int sz = (int) (t * spawnP);
                    // Grows from the centre: with t=30 and spawnP=0.5, sz=15 and off=7.
                    int off = (t - sz) / 2;
                    ctx.method_25294(tileX(c) + off, tileY(r) + off, tileX(c) + off + sz,
                            tileY(r) + off + sz, tileColor(val));
                    // Text is skipped while the square is still too small to hold it.
                    if (sz >= 12) {
                        drawTileText(ctx, tileX(c) + off, tileY(r) + off, sz, val);
                    }
                } else {
                    drawTile(ctx, tileX(c), tileY(r), t, val);
                }
            }
        }
    }

    private void drawTile(class_332 ctx, int x, int y, int t, int val) {
        ctx.method_25294(x, y, x + t, y + t, tileColor(val));
        // Empty cells get only the background colour.
        if (val != 0) {
            drawTileText(ctx, x, y, t, val);
        }
    }

    private void drawTileText(class_332 ctx, int x, int y, int t, int val) {
        String s = String.valueOf(val);
        int sw = this.field_22793.method_1727(s);
        // Values 2 and 4 use dark text without shadow on their light tiles; larger values use
        // light text with shadow.
        int fg = val <= 4 ? 0xFF776E65 : 0xFFF9F6F2;
        boolean shadow = val > 4;
        // Centres the string horizontally by its measured width and vertically using a 9-pixel
        // text height.
        ctx.method_51433(this.field_22793, s, x + (t - sw) / 2, y + (t - 9) / 2, fg, shadow);
    }

    // --- Keys ---

    @Override
    public boolean method_25404(int keyCode, int scanCode,
            int modifiers) {
        Game2048.Direction dir = switch (keyCode) {
            case GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_UP -> Game2048.Direction.UP;
            case GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_DOWN -> Game2048.Direction.DOWN;
            case GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_LEFT -> Game2048.Direction.LEFT;
            case GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_RIGHT -> Game2048.Direction.RIGHT;
            default -> null;
        };
        // Moves are refused while the previous slide or spawn is still playing, so the animation
        // always matches the latest move.
        if (dir != null && !isAnimating()) {
            boolean moved = game.move(dir);
            if (moved) {
                // The high score is offered the new total only after a real move.
                HighScore.update(game.getScore());
                animStart = System.currentTimeMillis();
                spawnedTile = game.getLastSpawn();
            }
            return true;
        }
        // Direction keys pressed during an animation are still reported as handled; any other key
        // goes to the default key handling.
        return dir != null || super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }

    // --- Helpers ---

    private boolean isAnimating() {
        // True for 200 ms after a move, covering both the slide and the spawn phase.
        return animStart > 0 && System.currentTimeMillis() < animStart + ANIM_MS + SPAWN_MS;
    }

    private static float easeOut(float t) {
        // Quadratic ease-out with a fast start and slow finish; 0 maps to 0 and 1 maps to 1.
        return 1 - (1 - t) * (1 - t);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    private static int tileColor(int v) {
        return switch (v) {
            case 0 -> 0xFFCDC1B4;
            case 2 -> 0xFFEEE4DA;
            case 4 -> 0xFFEDE0C8;
            case 8 -> 0xFFF2B179;
            case 16 -> 0xFFF59563;
            case 32 -> 0xFFF67C5F;
            case 64 -> 0xFFF65E3B;
            case 128 -> 0xFFEDCF72;
            case 256 -> 0xFFEDCC61;
            case 512 -> 0xFFEDC850;
            case 1024 -> 0xFFEDC53F;
            case 2048 -> 0xFFEDC22E;
            // Values above 2048, or any value not listed, share one dark colour.
            default -> 0xFF3C3A32;
        };
    }
}
