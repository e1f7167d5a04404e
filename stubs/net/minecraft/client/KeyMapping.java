// Stand-in for the host (Minecraft): a key mapping counts the presses of its key until they are consumed.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

public class KeyMapping {
    private static final Map<Integer, KeyMapping> BY_KEY = new HashMap<>();

    public final String name;
    public final int key;
    private int clickCount;

    /**
     * The category is ignored here; the game's KeyMapping keeps it.
     */
    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
        BY_KEY.put(key, this);
    }

    /** The host's side: a press of this key code. */
    public static void click(int key) {
        KeyMapping mapping = BY_KEY.get(key);
        if (mapping != null) mapping.clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public enum Category {
        MISC
    }
}
