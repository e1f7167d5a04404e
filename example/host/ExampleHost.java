/*
 * Drives the mod as the game would, one simulated second at a time. startMod loads and initializes
 * the first client entrypoint named in fabric.mod.json. main then puts a new level and player on
 * the shared Minecraft instance and changes one piece of player state per step. After each change,
 * second fires twenty end-of-tick events, prints and clears the overlay messages and sounds
 * gathered on the player, and prints the text drawn by every registered HUD element. tick and
 * render only reach listeners and elements already registered, so startMod has to run first.
 */
package host;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.lwjgl.glfw.GLFW;

/**
 * Plays the game's part for the mod: starts it through its client entrypoint, joins a world, runs
 * client ticks while the player's state changes, presses its keys and draws the HUD each second.
 */
public final class ExampleHost {
    /**
     * The level and player assigned in main sit on this instance, which tick passes to every
     * listener.
     */
    private static final Minecraft CLIENT = Minecraft.getInstance();

    public static void main(String[] args) throws Exception {
        startMod();
        CLIENT.level = new ClientLevel();
        CLIENT.player = new LocalPlayer();
        LocalPlayer player = CLIENT.player;
        second("Joined a world");

        player.health = 5f;
        second("Health drops to 5 of 20");

        player.foodData.foodLevel = 5;
        // Slot 12 is outside slots 0 to 8; the stack holds 3 bread worth 5 nutrition each.
        player.inventory.setItem(12, new ItemStack(new Item("bread", "Bread", 64, 0, new FoodProperties(5)), 3));
        second("Food drops to 5, with bread in the inventory");

        ItemStack pickaxe = new ItemStack(new Item("iron_pickaxe", "Iron Pickaxe", 1, 250, null), 1);
        // 250 maximum damage minus 240 damage leaves the 10 uses the step announces.
        pickaxe.setDamageValue(240);
        player.inventory.setItem(0, pickaxe);
        second("An iron pickaxe with 10 uses left in the hotbar");

        // The press is handled on a following tick, so its effect shows in the output of the next
        // second.
        KeyMapping.click(GLFW.GLFW_KEY_DELETE);
        second("Delete pressed");

        KeyMapping.click(GLFW.GLFW_KEY_K);
        second("K pressed");

        KeyMapping.click(GLFW.GLFW_KEY_K);
        second("K pressed again");
    }

    /** Reads the client entrypoint from fabric.mod.json, creates it and starts it, as the loader does. */
    public static ClientModInitializer startMod() throws Exception {
        // If the resource is missing, getResourceAsStream returns null and the reader constructor
        // throws NullPointerException.
        try (Reader reader = new InputStreamReader(
                ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Only element 0 of entrypoints.client is used; a missing key or an empty array ends
            // in an exception.
            String entrypoint = JsonParser.parseReader(reader).getAsJsonObject()
                .getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
            // The named class needs a no-argument constructor and must implement
            // ClientModInitializer, or this throws.
            ClientModInitializer mod = (ClientModInitializer) Class.forName(entrypoint)
                .getDeclaredConstructor().newInstance();
            mod.onInitializeClient();
            return mod;
        }
    }

    public static void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
    }

    public static GuiGraphicsExtractor render() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // Every element draws into the same graphics object with a tick delta of 0, in the
        // registry's iteration order.
        HudElementRegistry.ELEMENTS.values().forEach(element -> element.render(graphics, 0f));
        return graphics;
    }

    /** Runs 20 client ticks 50 ms apart, then prints what the player was shown and heard. */
    private static void second(String what) throws InterruptedException {
        System.out.println("== " + what);
        // The sleeps matter because alert lifetimes run on real milliseconds, not on ticks.
        for (int i = 0; i < 20; i++) {
            tick();
            Thread.sleep(50);
        }
        LocalPlayer player = CLIENT.player;
        player.overlayMessages.forEach(message -> System.out.println("overlay: " + message));
        player.sounds.forEach(sound -> System.out.println(
            "sound: " + sound.sound().location() + " volume " + sound.volume() + " pitch " + sound.pitch()));
        // Cleared so the next second prints only what it produced.
        player.overlayMessages.clear();
        player.sounds.clear();
        // Only text draws are printed; fills and item icons are skipped.
        render().draws.stream()
            .filter(draw -> draw.kind().equals("text"))
            .forEach(draw -> System.out.println("toast: " + draw.content()));
    }
}
