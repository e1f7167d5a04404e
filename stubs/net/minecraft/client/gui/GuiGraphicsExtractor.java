// Stand-in for the host (Minecraft): records the HUD draws instead of rendering them.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    /** kind is fill, item or text; content is the item's identifier or the text. */
    public record Draw(String kind, String content, int x1, int y1, int x2, int y2, int color) {}

    public final List<Draw> draws = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        draws.add(new Draw("fill", "", x1, y1, x2, y2, color));
    }

    public void item(ItemStack stack, int x, int y) {
        draws.add(new Draw("item", stack.getItem().id.toString(), x, y, x + 16, y + 16, 0));
    }

    /**
     * The shadow flag is not recorded, though the game draws the shadow.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        draws.add(new Draw("text", text, x, y, x + font.width(text), y + 9, color));
    }
}
