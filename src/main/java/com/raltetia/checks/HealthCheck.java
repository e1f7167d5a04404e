/*
 * Grades the player's health into critical, low and recovered alerts. The critical test uses an
 * absolute value of 2 health points and runs before the percentage test. wasLowHealth remembers a
 * low state so that a single recovery alert fires once health climbs back above the warning
 * percent.
 */
package com.raltetia.checks;

import com.raltetia.alert.Alert;
import com.raltetia.alert.AlertCheck;
import com.raltetia.alert.AlertManager;
import com.raltetia.alert.AlertPriority;
import com.raltetia.alert.AlertType;
import com.raltetia.config.RalteTiaConfig;

import net.minecraft.client.Minecraft;

public class HealthCheck implements AlertCheck {
    private final RalteTiaConfig config;
    private boolean wasLowHealth = false;

    public HealthCheck(RalteTiaConfig config) {
        this.config = config;
    }

    @Override
    public void check(Minecraft client, AlertManager manager) {
        if (client.player == null) {
            return;
        }

        float health = client.player.getHealth();
        float maxHealth = client.player.getMaxHealth();

        if (maxHealth <= 0) return;

        float healthPercent = (health / maxHealth) * 100f;
        float progress = health / maxHealth;
        float warningThreshold = config.healthWarningPercent;

        // Two points is one heart, so this branch wins even when the percentage is above the
        // warning. With max 40, 2 points is only 5%.
        if (health <= 2.0f) {
            // Critical: 1 heart or less
            manager.fire(new Alert(AlertType.HEALTH, AlertPriority.CRITICAL,
                    "Health critical! " + String.format("%.1f", health / 2f) + " hearts remaining!",
                    "health:critical", progress, null));
            wasLowHealth = true;
        } else if (healthPercent <= warningThreshold) {
            // Example: with max 20 and a warning of 30, health 5 gives 25% and "Low health! 25%
            // (2.5 hearts)".
            manager.fire(new Alert(AlertType.HEALTH, AlertPriority.HIGH,
                    "Low health! " + String.format("%.0f", healthPercent) + "% (" +
                    String.format("%.1f", health / 2f) + " hearts)",
                    "health:warning", progress, null));
            wasLowHealth = true;
        } else if (config.healthShowRecoveryNotification && wasLowHealth && healthPercent > warningThreshold) {
            manager.fire(new Alert(AlertType.HEALTH, AlertPriority.LOW,
                    "Health recovered \u2014 " + String.format("%.0f", healthPercent) + "%",
                    "health:recovery", progress, null));
            // Cleared here, so recovery is reported once per low spell.
            wasLowHealth = false;
        }
    }

    @Override
    public boolean isEnabled() {
        return config.healthEnabled;
    }

    @Override
    public String getCheckId() {
        return "health";
    }
}
