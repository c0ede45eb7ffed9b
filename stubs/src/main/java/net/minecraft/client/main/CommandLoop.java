package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the game's window and main loop, shared by both game stand-ins. It shows the title
 * screen at the GUI size from the arguments (427x240 when none is given), then reads one command a
 * line from standard input until it ends: {@code click <button text>}, {@code key <name>} or
 * {@code wait <ms>}. After each command it draws one frame of the current screen, and the draw
 * context prints it.
 */
public final class CommandLoop {

    /** What a game stand-in does for the loop. */
    public interface Game {
        void showTitleScreen(int width, int height);

        /** @return false when the current screen has no button with that text. */
        boolean click(String text);

        void key(int key);

        void draw();
    }

    private CommandLoop() {}

    public static void run(String[] args, Game game) throws IOException, InterruptedException {
        game.showTitleScreen(args.length > 1 ? Integer.parseInt(args[0]) : 427,
                args.length > 1 ? Integer.parseInt(args[1]) : 240);
        System.out.println("== start");
        game.draw();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] command = line.strip().split(" ", 2);
            String arg = command.length > 1 ? command[1].strip() : "";
            if (command[0].isEmpty()) continue;
            System.out.println("== " + line.strip());
            switch (command[0]) {
                case "click" -> {
                    if (!game.click(arg)) System.out.println("no button: " + arg);
                }
                case "key" -> {
                    int key = keyCode(arg);
                    if (key < 0) System.out.println("unknown key: " + arg);
                    else game.key(key);
                }
                case "wait" -> Thread.sleep(Long.parseLong(arg));
                default -> System.out.println("unknown command: " + line);
            }
            game.draw();
        }
    }

    private static int keyCode(String name) {
        return switch (name.toUpperCase()) {
            case "UP" -> GLFW.GLFW_KEY_UP;
            case "DOWN" -> GLFW.GLFW_KEY_DOWN;
            case "LEFT" -> GLFW.GLFW_KEY_LEFT;
            case "RIGHT" -> GLFW.GLFW_KEY_RIGHT;
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            // GLFW's code for a letter or digit is its upper-case character.
            default -> name.length() == 1 && Character.isLetterOrDigit(name.charAt(0))
                    ? Character.toUpperCase(name.charAt(0)) : -1;
        };
    }
}
