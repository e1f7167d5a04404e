/*
 * Keeps the newest-first list of active alerts and a per-key cooldown map. fire() drops an alert
 * whose key is still cooling down. Otherwise it records a cooldown, prepends the alert, trims the
 * oldest beyond the configured maximum and plays a sound. tick() removes finished dismissals,
 * starts fades on expired alerts, advances slide-in and purges lapsed cooldowns.
 */
package com.raltetia.alert;

import com.raltetia.config.RalteTiaConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlertManager {
    private final List<Alert> activeAlerts = new ArrayList<>();
    private final Map<String, Long> cooldowns = new HashMap<>();
    private final RalteTiaConfig config;
    private final AlertSound sound;

    public AlertManager(RalteTiaConfig config) {
        this.config = config;
        this.sound = new AlertSound(config);
    }

    public void fire(Alert alert) {
        if (isOnCooldown(alert.getCooldownKey())) {
            return;
        }

        // Example: a CRITICAL alert with multiplier 0.5 blocks its key for 5000 ms; other
        // priorities start from 30 s. The cooldown is recorded even if trimming drops the alert at
        // once.
        long cooldownMs = alert.getPriority() == AlertPriority.CRITICAL ? 10_000L : 30_000L;
        cooldownMs = (long) (cooldownMs * config.globalCooldownMultiplier);
        cooldowns.put(alert.getCooldownKey(), System.currentTimeMillis() + cooldownMs);

        activeAlerts.add(0, alert);
        // The list end holds the oldest alerts, and they are removed with no fade.
        while (activeAlerts.size() > config.maxSimultaneousAlerts) {
            activeAlerts.remove(activeAlerts.size() - 1);
        }

        sound.play(alert.getPriority());
    }

    public void tick() {
        activeAlerts.removeIf(alert -> {
            if (alert.isDismissComplete()) return true;
            if (!alert.isDismissing() && alert.isExpired(config.alertDurationMultiplier)) {
                alert.startDismiss();
            }
            return false;
        });

        for (Alert alert : activeAlerts) {
            if (alert.getSlideProgress() < 1.0f) {
                // Example: at animationSpeed 1, slide progress rises 0.05 per tick and reaches 1.0
                // after 20 ticks.
                alert.setSlideProgress(Math.min(1.0f, alert.getSlideProgress() + 0.05f * config.animationSpeed));
            }
        }

        long now = System.currentTimeMillis();
        // A missing key reads as not cooling down, so purging only keeps the map from growing.
        cooldowns.entrySet().removeIf(entry -> entry.getValue() < now);
    }

    public void dismissCurrent() {
        if (!activeAlerts.isEmpty()) {
            activeAlerts.get(0).startDismiss();
        }
    }

    public List<Alert> getVisibleAlerts() {
        // Read-only view of the live list, so later ticks show through it.
        return Collections.unmodifiableList(activeAlerts);
    }

    public boolean isOnCooldown(String key) {
        Long cooldownEnd = cooldowns.get(key);
        return cooldownEnd != null && System.currentTimeMillis() < cooldownEnd;
    }
}
