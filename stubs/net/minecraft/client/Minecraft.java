// Stand-in for the host (Minecraft): the client, holding the player, level, font and window that mods read.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public final Font font = new Font();
    private final Window window = new Window();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    /** A 1920x1080 window at GUI scale 4. */
    public static class Window {
        public int getGuiScaledWidth() {
            return 480;
        }

        public int getGuiScaledHeight() {
            return 270;
        }
    }
}
