/*
 * Tests AlertRenderer by rendering a fresh manager's alerts into a GuiGraphicsExtractor and
 * reading its recorded draws, newest toast first. Each toast emits a background fill, a border
 * fill, an item when icons are shown, its text, and two bar fills when a bar is shown. The tests
 * check placement for each alertPosition, text clipping and toast height.
 */
package com.raltetia.alert;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raltetia.config.RalteTiaConfig;
import com.raltetia.util.ColorUtil;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** HUD toasts on a 480x270 scaled screen, with fonts 6 px a character. */
class AlertRendererTest {
    private final RalteTiaConfig config = new RalteTiaConfig();
    private static final ItemStack SWORD = new ItemStack(new Item("iron_sword", "Iron Sword", 1, 250, null), 1);

    /** Draws the alerts fully slid in; the newest is the last given. */
    private List<Draw> draw(Alert... alerts) {
        // A fresh player for each draw, since firing plays sounds on the client's player.
        Minecraft.getInstance().player = new LocalPlayer();
        AlertManager manager = new AlertManager(config);
        for (Alert alert : alerts) {
            manager.fire(alert);
            // Slide 1 puts each toast at its resting place, so coordinates carry no animation
            // offset.
            alert.setSlideProgress(1f);
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        new AlertRenderer(config).render(graphics, manager);
        return graphics.draws;
    }

    private static Alert alert(String message, float progress, ItemStack icon) {
        return new Alert(AlertType.DURABILITY, AlertPriority.MEDIUM, message, message, progress, icon);
    }

    private static List<String> kinds(List<Draw> draws) {
        return draws.stream().map(Draw::kind).toList();
    }

    @Test
    void toastsStackFromTheConfiguredPositionWithThePriorityBorder() {
        // Width 250 with 10 px margins: right x 220 = 480 - 250 - 10, center x 115 = (480 - 250) /
        // 2. Top toasts start at y 32, the older 36 lower (32 high plus a 4 px gap); bottom ones
        // start at 228 = 270 - 10 - 32, the older 36 higher.
        Map<String, List<Integer>> corners = Map.of(
            "top-right", List.of(220, 32, 68),
            "top-left", List.of(10, 32, 68),
            "bottom-right", List.of(220, 228, 192),
            "bottom-left", List.of(10, 228, 192),
            "center-top", List.of(115, 32, 68));
        corners.forEach((position, expected) -> {
            config.alertPosition = position;
            List<Draw> draws = draw(alert("older", -1f, null), alert("newer", -1f, null));
            Draw newest = draws.get(0);
            // Index 3 is the older toast's background, after the newest's fill, border and text.
            Draw older = draws.get(3);
            assertEquals(expected, List.of(newest.x1(), newest.y1(), older.y1()), position);
            // The border takes the priority's color and is 2 px wide at the left edge.
            assertEquals(ColorUtil.COLOR_MEDIUM, draws.get(1).color(), position);
            assertEquals(List.of(newest.x1(), newest.x1() + 2), List.of(draws.get(1).x1(), draws.get(1).x2()));
        });
    }

    @Test
    void messageIsCutToTheToastWidthBesideTheIcon() {
        config.toastWidth = 100;
        String message = "Iron Sword is about to break!";
        // 100 - border 2 - padding 4 - icon 16 - padding 4 - padding 4 leaves 70 px, 11 characters;
        // without the icon 90 px, 15 characters.
        assertEquals(List.of("fill", "fill", "item", "text", "fill", "fill"), kinds(draw(alert(message, 0.5f, SWORD))));
        // The text is at index 3, after background, border and item; "Iron Sword " is 11
        // characters, 66 px.
        assertEquals("Iron Sword ", draw(alert(message, 0.5f, SWORD)).get(3).content());

        config.showItemIcons = false;
        // Without the icon the text is at index 2.
        assertEquals("Iron Sword is a", draw(alert(message, 0.5f, SWORD)).get(2).content());
    }

    @Test
    void progressBarAndCompactModeSetTheToastHeight() {
        List<Draw> withBar = draw(alert("bar", 0.5f, null));
        assertEquals(List.of("fill", "fill", "text", "fill", "fill"), kinds(withBar));
        // With a bar the toast is 40 px high.
        assertEquals(40, withBar.get(0).y2() - withBar.get(0).y1());
        // The bar sits 3 + 4 px above the bottom; half of its 240 px track is filled.
        assertEquals(List.of(33, 120), List.of(withBar.get(3).y1() - withBar.get(0).y1(),
            withBar.get(4).x2() - withBar.get(4).x1()));

        List<Draw> withoutProgress = draw(alert("none", -1f, null));
        assertEquals(List.of("fill", "fill", "text"), kinds(withoutProgress));
        // Without progress it is 32 px, so the bar adds 8.
        assertEquals(32, withoutProgress.get(0).y2() - withoutProgress.get(0).y1());

        config.showProgressBars = false;
        // With bars off, the two bar fills go even though the alert has progress.
        assertEquals(List.of("fill", "fill", "text"), kinds(draw(alert("off", 0.5f, null))));

        config.showProgressBars = true;
        config.compactMode = true;
        List<Draw> compact = draw(alert("compact", 0.5f, null));
        assertEquals(List.of("fill", "fill", "text"), kinds(compact));
        // Compact mode gives 24 px and draws no bar.
        assertEquals(24, compact.get(0).y2() - compact.get(0).y1());
    }
}
