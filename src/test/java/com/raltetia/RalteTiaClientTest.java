/*
 * Tests the mod end to end through ExampleHost. start empties the static key, tick-listener and
 * HUD registries, replaces the config file, starts the mod and joins a fresh world. The tests then
 * set player fields, tick, press keys and read the rendered text. They cover what starting
 * registers and saves, the twenty-tick check cadence and when checks are skipped, the toggle key's
 * persisted mute, and the dismiss key's fade.
 */
package com.raltetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.ExampleHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Runs the mod as the host does: through its entrypoint, the registered tick listener, keys and HUD element. */
class RalteTiaClientTest {
    /**
     * start writes or deletes this file before starting the mod, so each test begins from known
     * settings.
     */
    private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("raltetia.json");

    private LocalPlayer player;

    /** Starts the mod on the given config file (none when null) and joins a new world. */
    private void start(String configJson) throws Exception {
        // The registries are static; without clearing, the previous start's listener and HUD
        // element would keep running beside the new ones.
        KeyMappingHelper.REGISTERED.clear();
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        HudElementRegistry.ELEMENTS.clear();
        Files.createDirectories(CONFIG_FILE.getParent());
        // With no file the mod runs on defaults, and the first test shows it then writes them out.
        Files.deleteIfExists(CONFIG_FILE);
        if (configJson != null) Files.writeString(CONFIG_FILE, configJson);
        ExampleHost.startMod();
        Minecraft.getInstance().level = new ClientLevel();
        // A new player brings fresh health, food, overlay messages and sounds.
        player = Minecraft.getInstance().player = new LocalPlayer();
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) ExampleHost.tick();
    }

    private static List<String> toasts() {
        return ExampleHost.render().draws.stream()
            .filter(draw -> draw.kind().equals("text")).map(draw -> draw.content()).toList();
    }

    private static JsonObject savedConfig() throws Exception {
        return JsonParser.parseString(Files.readString(CONFIG_FILE)).getAsJsonObject();
    }

    @Test
    void startingRegistersKeysTickListenerAndHudAndWritesDefaults() throws Exception {
        start(null);

        assertEquals(List.of("key.raltetia.toggle", "key.raltetia.dismiss"),
            KeyMappingHelper.REGISTERED.stream().map(mapping -> mapping.name).toList());
        assertEquals(List.of(GLFW.GLFW_KEY_K, GLFW.GLFW_KEY_DELETE),
            KeyMappingHelper.REGISTERED.stream().map(mapping -> mapping.key).toList());
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners.size());
        assertEquals(List.of(Identifier.fromNamespaceAndPath("raltetia", "hud")),
            List.copyOf(HudElementRegistry.ELEMENTS.keySet()));
        JsonObject saved = savedConfig();
        assertTrue(saved.get("masterEnabled").getAsBoolean());
        assertEquals(250, saved.get("toastWidth").getAsInt());
        assertEquals("top-right", saved.get("alertPosition").getAsString());
    }

    @Test
    void checksRunEachTwentyTicksOnlyWhenEnabledOutsideCreativeAndSpectator() throws Exception {
        start(null);
        player.health = 5f;
        // Nothing after 19 ticks and a toast on the 20th, so checks run on each twentieth tick; 5
        // of 20 health is 25%, 2.5 hearts.
        ticks(19);
        assertEquals(List.of(), toasts());
        ticks(1);
        assertEquals(List.of("Low health! 25% (2.5 hearts)"), toasts());

        start("{\"healthEnabled\": false}");
        player.health = 5f;
        ticks(20);
        assertEquals(List.of(), toasts());

        start(null);
        player.health = 5f;
        // Creative and spectator each keep a full twenty-tick cycle from raising anything.
        player.creative = true;
        ticks(20);
        player.creative = false;
        player.spectator = true;
        ticks(20);
        assertEquals(List.of(), toasts());
    }

    @Test
    void toggleKeyMutesAndSavesWhileShownAlertsKeepExpiring() throws Exception {
        // Alert durations shrink to a hundredth so shown alerts lapse within the sleeps below.
        start("{\"alertDurationMultiplier\": 0.01}");
        player.health = 5f;
        ticks(20);
        assertEquals(1, toasts().size());

        KeyMapping.click(GLFW.GLFW_KEY_K);
        ticks(1);
        assertEquals(List.of("[Smart Alerts] Alerts muted"), player.overlayMessages);
        assertFalse(savedConfig().get("masterEnabled").getAsBoolean());
        // While muted the HUD draws nothing at all, not even fills.
        assertEquals(List.of(), ExampleHost.render().draws);

        // Food drops to zero during the mute and a check cycle passes; after re-enabling no toast
        // is left, so the health toast expired while muted.
        player.foodData.foodLevel = 0;
        Thread.sleep(100);
        ticks(20);
        Thread.sleep(250);
        ticks(1);

        KeyMapping.click(GLFW.GLFW_KEY_K);
        ticks(1);
        assertEquals("[Smart Alerts] Alerts enabled", player.overlayMessages.get(1));
        assertTrue(savedConfig().get("masterEnabled").getAsBoolean());
        assertEquals(List.of(), toasts());
    }

    @Test
    void dismissKeyFadesTheNewestAlertThenRemovesIt() throws Exception {
        start(null);
        // Dismissing with nothing shown draws nothing and does not fail.
        KeyMapping.click(GLFW.GLFW_KEY_DELETE);
        ticks(1);
        assertEquals(List.of(), toasts());

        player.health = 5f;
        player.foodData.foodLevel = 0;
        // 19 ticks suffice here because the tick after Delete was the first of the cycle. The
        // health toast is drawn first, so it is the newer one.
        ticks(19);
        assertEquals(List.of("Low health! 25% (2.5 hearts)", "Starving! Find food immediately!"), toasts());

        KeyMapping.click(GLFW.GLFW_KEY_DELETE);
        ticks(1);
        // Right after the dismiss both toasts are still drawn while the newest fades; 250 ms later
        // it is gone.
        assertEquals(2, toasts().size());
        Thread.sleep(250);
        ticks(1);
        assertEquals(List.of("Starving! Find food immediately!"), toasts());
    }
}
