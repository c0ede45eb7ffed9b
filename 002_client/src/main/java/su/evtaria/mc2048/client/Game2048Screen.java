/*
 * Runs an interactive 2048 game screen, drawing the board held by a Game2048 instance and turning
 * arrow or WASD keys into moves. After a successful move it records a start time and the spawned
 * cell. Each frame then plays two timed phases: first tiles slide from their old cells to their
 * new ones, then the new tile grows from the centre of its cell. The layout is recomputed from the
 * current screen size on every call, so it follows window resizes. Scores go to HighScore after
 * each successful move, and the best score is shown above the board.
 */
package su.evtaria.mc2048.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class Game2048Screen extends Screen {

    private static final long ANIM_MS  = 120;
    private static final long SPAWN_MS = 80;

    // Layout computed from current screen dimensions.
    private int tile()    { return Math.clamp(Math.min(width - 20, height - 90) * 20 / 99, 18, 80); }
    /**
     * Gap and padding scale with the tile size but never go below 3 pixels.
     */
    private int gap()     { return Math.max(3, tile() / 5); }
    private int padding() { return Math.max(3, tile() / 4); }
    /**
     * On a 400x300 screen: min(380, 210) * 20 / 99 = 42, so the tile is 42, the gap is 8, the
     * padding is 10 and boardPx = 20 + 168 + 24 = 212.
     */
    private int boardPx() { return 2 * padding() + 4 * tile() + 3 * gap(); }

    private int boardX() { return width  / 2 - boardPx() / 2; }
    /**
     * The extra 14 pixels push the board down, leaving room above it for the title, the score line
     * and the buttons placed at by - 26.
     */
    private int boardY() { return height / 2 - boardPx() / 2 + 14; }
    private int tileX(int c) { return boardX() + padding() + c * (tile() + gap()); }
    private int tileY(int r) { return boardY() + padding() + r * (tile() + gap()); }

    private final Screen parent;
    private final Game2048 game;

    /**
     * 0 means no animation is pending; otherwise it holds the wall-clock milliseconds of the last
     * successful move. A slide phase of ANIM_MS follows, then a spawn phase of SPAWN_MS.
     */
    private long animStart = 0;
    /**
     * Holds [row, col, value] from the game's last spawn. Only the row and column are read, to
     * pick the cell that scales in.
     */
    private int[] spawnedTile = null;

    public Game2048Screen(Screen parent) {
        super(Component.literal("2048"));
        this.parent = parent;
        this.game = new Game2048();
    }

    @Override
    protected void init() {
        // Buttons are placed from the layout as it stands when init runs, which Minecraft repeats
        // on resize. They sit just above the board's top-left and top-right corners.
        int bx = boardX(), by = boardY();

        addRenderableWidget(
            Button.builder(Component.translatable("mc2048.button.back"), btn -> onClose())
                .bounds(bx, by - 26, 85, 20).build()
        );
        addRenderableWidget(
            Button.builder(Component.translatable("mc2048.button.new_game"), btn -> {
                // Clearing the animation state makes the fresh board draw at once, so no stale
                // spawn cell scales in.
                game.reset();
                animStart = 0;
                spawnedTile = null;
            }).bounds(bx + boardPx() - 95, by - 26, 95, 20).build()
        );
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first and super is called last, so the widgets draw over the
        // board.
        extractMenuBackground(g);

        int cx = width / 2;
        int bx = boardX(), by = boardY(), bpx = boardPx(), t = tile();

        if (game.isWon()) {
            g.centeredText(font, Component.translatable("mc2048.message.won"), cx, by - 60, 0xFFFFDD44);
        }

        g.centeredText(font, "2048", cx, by - 50, 0xFFFFFFFF);
        g.centeredText(font, Component.translatable("mc2048.label.score_and_best", game.getScore(), HighScore.get()),
                cx, by - 38, 0xFFEDCF72);

        g.fill(bx, by, bx + bpx, by + bpx, 0xFFBBADA0);

        // Example: 60 ms after a move, the slide runs with p = easeOut(0.5) = 0.75. At 150 ms the
        // slide has ended and spawnP = easeOut(30/80) ≈ 0.61. From 200 ms onward the board is
        // drawn static.
        long now = System.currentTimeMillis();
        long slideEnd = animStart + ANIM_MS;
        long spawnEnd = slideEnd  + SPAWN_MS;

        if (animStart > 0 && now < slideEnd) {
            float p = easeOut((float)(now - animStart) / ANIM_MS);
            renderSlide(g, p, t);
        } else if (animStart > 0 && now < spawnEnd) {
            float spawnP = easeOut((float)(now - slideEnd) / SPAWN_MS);
            renderFinal(g, t, spawnP);
        } else {
            renderFinal(g, t, 1f);
        }

        if (game.isGameOver()) {
            // A translucent dark overlay covers the board, with the messages drawn on top.
            g.fill(bx, by, bx + bpx, by + bpx, 0xBB000000);
            g.centeredText(font, Component.translatable("mc2048.message.game_over"),     cx, by + bpx / 2 - 10, 0xFFFFFFFF);
            g.centeredText(font, Component.translatable("mc2048.message.press_new_game"), cx, by + bpx / 2 + 4,  0xFFAAAAAA);
        }

        g.centeredText(font, Component.translatable("mc2048.hint.controls"), cx, by + bpx + 8, 0xFF888888);

        super.extractRenderState(g, mouseX, mouseY, partialTick);
    }

    /**
     * Draws the moving tiles from the game's move list rather than from the board. Tiles that stay
     * put have equal start and end cells, so they stay still. Both halves of a merge are drawn
     * with their pre-merge value until they meet. The spawned tile is absent in this phase.
     */
    private void renderSlide(GuiGraphicsExtractor g, float p, int t) {
        // Draw empty cells first (so moving tiles render on top)
        for (int r = 0; r < 4; r++)
            for (int c = 0; c < 4; c++)
                g.fill(tileX(c), tileY(r), tileX(c) + t, tileY(r) + t, 0xFFCDC1B4);

        // Animate each tile from its origin to its destination
        for (int[] m : game.getLastMoves()) {
            // In each move entry, m[1] and m[3] are the start and end columns, m[0] and m[2] the
            // start and end rows, and m[4] the value drawn.
            int x = (int) lerp(tileX(m[1]), tileX(m[3]), p);
            int y = (int) lerp(tileY(m[0]), tileY(m[2]), p);
            drawTile(g, x, y, t, m[4]);
        }
    }

    /**
     * Draws the board as it is after the move. Only the spawned cell is shrunk, and only while
     * spawnP is below 1.
     */
    private void renderFinal(GuiGraphicsExtractor g, int t, float spawnP) {
        int[][] board = game.getBoard();
        for (int r = 0; r < 4; r++)
            for (int c = 0; c < 4; c++) {
                int val = board[r][c];
                boolean isNewTile = spawnedTile != null
                        && spawnedTile[0] == r && spawnedTile[1] == c;

                if (isNewTile && spawnP < 1f) {
                    // Scale in from zero
                    int sz = (int)(t * spawnP), off = (t - sz) / 2;
                    g.fill(tileX(c) + off, tileY(r) + off,
                           tileX(c) + off + sz, tileY(r) + off + sz,
                           tileColor(val));
                    // Digits appear only once the growing square is at least 12 pixels wide.
                    if (sz >= 12) drawTileText(g, tileX(c) + off, tileY(r) + off, sz, val);
                } else {
                    drawTile(g, tileX(c), tileY(r), t, val);
                }
            }
    }

    /**
     * Empty cells (value 0) get the background colour and no text.
     */
    private void drawTile(GuiGraphicsExtractor g, int x, int y, int t, int val) {
        g.fill(x, y, x + t, y + t, tileColor(val));
        if (val != 0) drawTileText(g, x, y, t, val);
    }

    private void drawTileText(GuiGraphicsExtractor g, int x, int y, int t, int val) {
        // The text is centred using its measured width, and (t - 9) / 2 centres a 9-pixel line
        // vertically.
        String s = String.valueOf(val);
        int sw = font.width(s);
        g.text(font, s,
               x + (t - sw) / 2, y + (t - 9) / 2,
               val <= 4 ? 0xFF776E65 : 0xFFF9F6F2,
               val > 4);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Arrow keys and WASD map to the same directions; any other key gives null and falls
        // through to the superclass.
        Game2048.Direction dir = switch (event.key()) {
            case GLFW.GLFW_KEY_LEFT,  GLFW.GLFW_KEY_A -> Game2048.Direction.LEFT;
            case GLFW.GLFW_KEY_RIGHT, GLFW.GLFW_KEY_D -> Game2048.Direction.RIGHT;
            case GLFW.GLFW_KEY_UP,    GLFW.GLFW_KEY_W -> Game2048.Direction.UP;
            case GLFW.GLFW_KEY_DOWN,  GLFW.GLFW_KEY_S -> Game2048.Direction.DOWN;
            default -> null;
        };
        // Direction keys pressed during an animation are consumed but ignored, so a new move
        // cannot start until both phases end.
        if (dir != null && !isAnimating()) {
            boolean moved = game.move(dir);
            // Only a move that changed the board saves the score and restarts the animation. A
            // no-op move leaves the screen state untouched.
            if (moved) {
                HighScore.update(game.getScore());
                animStart   = System.currentTimeMillis();
                spawnedTile = game.getLastSpawn();
            }
            return true;
        }
        return dir != null || super.keyPressed(event);
    }

    @Override
    public void onClose() {
        minecraft.setScreenAndShow(parent);
    }

    /**
     * This uses the same combined window as the render phases, so input unlocks exactly when
     * drawing returns to the static board.
     */
    private boolean isAnimating() {
        return animStart > 0 && System.currentTimeMillis() < animStart + ANIM_MS + SPAWN_MS;
    }

    /**
     * A quadratic ease-out: 0 gives 0, 0.5 gives 0.75 and 1 gives 1.
     */
    private static float easeOut(float t) {
        return 1f - (1f - t) * (1f - t);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /**
     * Value 0 uses the same colour as the empty cells in renderSlide. Any value not listed, such
     * as 4096, falls to the dark default.
     */
    private static int tileColor(int v) {
        return switch (v) {
            case 0    -> 0xFFCDC1B4;
            case 2    -> 0xFFEEE4DA;
            case 4    -> 0xFFEDE0C8;
            case 8    -> 0xFFF2B179;
            case 16   -> 0xFFF59563;
            case 32   -> 0xFFF67C5F;
            case 64   -> 0xFFF65E3B;
            case 128  -> 0xFFEDCF72;
            case 256  -> 0xFFEDCC61;
            case 512  -> 0xFFEDC850;
            case 1024 -> 0xFFEDC53F;
            case 2048 -> 0xFFEDC22E;
            default   -> 0xFF3C3A32;
        };
    }
}
