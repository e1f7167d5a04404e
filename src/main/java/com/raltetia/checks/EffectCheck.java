/*
 * Tracks the player's active effects, warning when one is about to run out and reporting when one
 * has gone. Each call builds the set of effect description IDs present now and fires expiry alerts
 * for those inside the warning or critical window. It then compares that set with the one kept
 * from the previous call to report vanished effects, and replaces the kept set. Without a player
 * or level the kept set is cleared, so no expired alerts follow a rejoin.
 */
package com.raltetia.checks;

import com.raltetia.alert.Alert;
import com.raltetia.alert.AlertCheck;
import com.raltetia.alert.AlertManager;
import com.raltetia.alert.AlertPriority;
import com.raltetia.alert.AlertType;
import com.raltetia.config.RalteTiaConfig;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;

public class EffectCheck implements AlertCheck {
    private final RalteTiaConfig config;
    /**
     * Description IDs of the effects counted on the previous call. Only effects that passed the
     * beneficial-only filter are stored, so filtered effects never produce an expired alert.
     */
    private final Set<String> previousEffects = new HashSet<>();

    public EffectCheck(RalteTiaConfig config) {
        this.config = config;
    }

    @Override
    public void check(Minecraft client, AlertManager manager) {
        if (client.player == null || client.level == null) {
            previousEffects.clear();
            return;
        }

        // Skip all effect processing at full health with no effects and none tracked (common spawn state)
        if (client.player.getHealth() >= client.player.getMaxHealth()
                && client.player.getActiveEffects().isEmpty()
                && previousEffects.isEmpty()) {
            previousEffects.clear();
            return;
        }

        Collection<MobEffectInstance> activeEffects = client.player.getActiveEffects();
        Set<String> currentEffectKeys = new HashSet<>();

        for (MobEffectInstance effect : activeEffects) {
            MobEffect effectType = effect.getEffect().value();
            MobEffectCategory category = effectType.getCategory();

            // Skip non-beneficial effects if configured
            if (config.effectsTrackBeneficialOnly && category != MobEffectCategory.BENEFICIAL) {
                continue;
            }

            // Use description ID as unique key
            String effectKey = effectType.getDescriptionId();
            currentEffectKeys.add(effectKey);

            int durationTicks = effect.getDuration();
            // The description ID doubles as a translation key, so this yields the effect's name in
            // the client's language.
            String effectName = Component.translatable(effectKey).getString();
            String cooldownKey = "effect:" + effectKey;

            // Check if about to expire (within warning or critical seconds)
            int warningTicks = config.effectsWarningSeconds * 20;
            // Seconds become game ticks at 20 per second, so 10 seconds is 200 ticks.
            int criticalTicks = config.effectsCriticalSeconds * 20;

            // Both tests are needed because the critical window may be configured longer than the
            // warning window. An infinite effect reports a negative duration and never expires.
            if (durationTicks >= 0
                    && (durationTicks <= warningTicks || durationTicks <= criticalTicks)) {
                int seconds = durationTicks / 20;
                AlertPriority priority = AlertPriority.MEDIUM;

                // Critical is tested separately from the warning window, so an effect inside both
                // windows ends at HIGH.
                if (durationTicks <= criticalTicks) {
                    priority = AlertPriority.HIGH;
                }

                // Context-aware priority upgrades
                if (config.effectsContextAwarePriority) {
                    // Fire resistance while in Nether
                    if (effect.getEffect().equals(MobEffects.FIRE_RESISTANCE)) {
                        // The upgrade applies only while the effect is already expiring. Outside
                        // the Nether, the time-based priority stands.
                        if (client.level.dimension().equals(Level.NETHER)) {
                            priority = AlertPriority.CRITICAL;
                        }
                    }
                    // Water breathing while underwater
                    if (effect.getEffect().equals(MobEffects.WATER_BREATHING)) {
                        if (client.player.isUnderWater()) {
                            priority = AlertPriority.CRITICAL;
                        }
                    }
                }

                // Progress is the remaining share of the warning window, capped at 1 for effects
                // that got here only through a longer critical window. With a 30 second window
                // (600 ticks), 300 ticks left gives 0.5 and a "15s" message.
                float progress = Math.min(1f, durationTicks / (float) warningTicks);
                manager.fire(new Alert(AlertType.EFFECT, priority,
                        effectName + " expiring in " + formatDuration(seconds),
                        cooldownKey, progress, null));
            }
        }

        // Check for effects that were in previous but not current (expired or removed)
        for (String prevKey : previousEffects) {
            // An effect missing now was either removed or filtered out on this call, and both
            // cases are reported as expired.
            if (!currentEffectKeys.contains(prevKey)) {
                String effectName = Component.translatable(prevKey).getString();
                manager.fire(new Alert(AlertType.EFFECT, AlertPriority.LOW,
                        effectName + " has expired",
                        "effect:expired:" + prevKey, -1, null));
            }
        }

        previousEffects.clear();
        previousEffects.addAll(currentEffectKeys);
    }

    /**
     * Whole seconds below 60 print as "45s", and 125 prints as "2m 5s".
     */
    private String formatDuration(int totalSeconds) {
        if (totalSeconds >= 60) {
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;
            return minutes + "m " + seconds + "s";
        }
        return totalSeconds + "s";
    }

    @Override
    public boolean isEnabled() {
        return config.effectsEnabled;
    }

    @Override
    public String getCheckId() {
        return "effects";
    }
}
