/*
 * Client entry point that loads one config and shares it with an alert manager, a HUD renderer and
 * ten checks, then registers two key mappings, an end-of-tick handler and a HUD layer. Each tick
 * handles queued key presses and advances alert animation and expiry. Once every 20 counted ticks
 * it runs the enabled checks, which may push alerts into the manager. Every frame the HUD callback
 * draws whatever the manager currently holds.
 */
package com.raltetia;

import com.raltetia.alert.AlertCheck;
import com.raltetia.alert.AlertManager;
import com.raltetia.alert.AlertRenderer;
import com.raltetia.checks.ArmorCheck;
import com.raltetia.checks.DurabilityCheck;
import com.raltetia.checks.EffectCheck;
import com.raltetia.checks.EnvironmentCheck;
import com.raltetia.checks.HealthCheck;
import com.raltetia.checks.HungerCheck;
import com.raltetia.checks.InventoryCheck;
import com.raltetia.checks.LightLevelCheck;
import com.raltetia.checks.OxygenCheck;
import com.raltetia.checks.RespawnCheck;
import com.raltetia.config.RalteTiaConfig;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public class RalteTiaClient implements ClientModInitializer {

    public static final String MOD_ID = "raltetia";

    private RalteTiaConfig config;
    private AlertManager alertManager;
    private AlertRenderer alertRenderer;
    private List<AlertCheck> checks;

    private KeyMapping toggleKey;
    private KeyMapping dismissKey;

    /**
     * Only advances while alerts are on and the player is in neither creative nor spectator mode,
     * so checks run every 20 counted ticks rather than every 20 game ticks.
     */
    private int tickCounter = 0;

    @Override
    public void onInitializeClient() {
        // Load config
        config = RalteTiaConfig.load();

        // Init core systems
        alertManager = new AlertManager(config);
        // Manager and renderer hold the same config instance, so flipping masterEnabled below
        // takes effect in both at once.
        alertRenderer = new AlertRenderer(config);

        // Register all checks
        checks = List.of(
            new DurabilityCheck(config),
            new HungerCheck(config),
            new HealthCheck(config),
            new InventoryCheck(config),
            new ArmorCheck(config),
            new RespawnCheck(config),
            new LightLevelCheck(config),
            new EffectCheck(config),
            new OxygenCheck(config),
            new EnvironmentCheck(config)
        );

        // Register key bindings
        toggleKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.raltetia.toggle",
            GLFW.GLFW_KEY_K,
            KeyMapping.Category.MISC
        ));

        dismissKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.raltetia.dismiss",
            GLFW.GLFW_KEY_DELETE,
            KeyMapping.Category.MISC
        ));

        // Register client tick event
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.player == null) return;

            // Handle key presses
            while (toggleKey.consumeClick()) {
                // Each queued press flips the flag and saves it, so two presses in one tick cancel
                // out but still save twice.
                config.masterEnabled = !config.masterEnabled;
                config.save();
                String status = config.masterEnabled ? "enabled" : "muted";
                client.player.sendOverlayMessage(
                    Component.literal("[Smart Alerts] Alerts " + status)
                );
            }

            // Dismissal is handled before tick() and before the masterEnabled return, so it works
            // while muted and the 200 ms fade starts this same tick.
            while (dismissKey.consumeClick()) {
                alertManager.dismissCurrent();
            }

            // Update alert manager (animations, expiry)
            alertManager.tick();

            // Muting only stops new checks; the manager already ticked above, so existing alerts
            // keep animating and expiring.
            if (!config.masterEnabled) return;

            // Skip checks if creative/spectator
            if (client.player.isCreative() || client.player.isSpectator()) return;

            tickCounter++;
            // Example: with the counter at 19, this tick makes it 20, resets it to 0 and runs each
            // enabled check once, in list order.
            if (tickCounter >= 20) {
                tickCounter = 0;
                for (AlertCheck check : checks) {
                    if (check.isEnabled()) {
                        // Each check decides whether to fire; the manager's per-key cooldowns
                        // throttle repeats.
                        check.check(client, alertManager);
                    }
                }
            }
        });

        // Register HUD render
        HudElementRegistry.addLast(
            Identifier.fromNamespaceAndPath(MOD_ID, "hud"),
            (drawContext, renderTickCounter) -> {
                // Runs every rendered frame, while slide progress only changes in tick(), so the
                // slide advances in tick-sized steps.
                alertRenderer.render(drawContext, alertManager);
            }
        );

        System.out.println("[RalteTia] Smart Alerts initialized!");
    }
}
