/*
 * Reports changes in the player's surroundings: entering a new biome, a thunderstorm starting,
 * burning, freezing, and being in the Nether without fire resistance. Each helper is gated by its
 * own setting, except the Nether check, which runs whenever this check is enabled. The biome,
 * thunder and Nether checks keep fields between calls, so they fire on a change or once per visit.
 * The fire and freezing checks fire on every call while their condition holds.
 */
package com.raltetia.checks;

import com.raltetia.alert.Alert;
import com.raltetia.alert.AlertCheck;
import com.raltetia.alert.AlertManager;
import com.raltetia.alert.AlertPriority;
import com.raltetia.alert.AlertType;
import com.raltetia.config.RalteTiaConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;

public class EnvironmentCheck implements AlertCheck {
    private final RalteTiaConfig config;
    /**
     * Empty until the first biome is read, which suppresses an "Entered" alert on the first call.
     */
    private String lastBiome = "";
    private boolean wasThundering = false;
    /**
     * Set once the Nether warning has fired. It is cleared on leaving the Nether or on gaining
     * fire resistance, so the warning returns on the next visit without it.
     */
    private boolean netherFireResAlerted = false;

    public EnvironmentCheck(RalteTiaConfig config) {
        this.config = config;
    }

    @Override
    public void check(Minecraft client, AlertManager manager) {
        if (client.player == null || client.level == null) {
            return;
        }

        if (config.environmentShowBiomeChanges) {
            checkBiomeChange(client, manager);
        }

        if (config.environmentShowThunderstorm) {
            checkThunderstorm(client, manager);
        }

        if (config.environmentShowFireWarning) {
            checkFire(client, manager);
        }

        if (config.environmentShowFreezingWarning) {
            checkFreezing(client, manager);
        }

        checkNetherFireRes(client, manager);
    }

    /**
     * Uses only the path of the biome key, or "unknown" when the biome holder has no key.
     */
    private void checkBiomeChange(Minecraft client, AlertManager manager) {
        // Get the biome key
        String currentBiome = client.level.getBiome(client.player.blockPosition())
                .unwrapKey()
                .map(key -> key.identifier().getPath())
                .orElse("unknown");

        if (!currentBiome.equals(lastBiome) && !lastBiome.isEmpty()) {
            String displayName = formatBiomeName(currentBiome);
            manager.fire(new Alert(AlertType.ENVIRONMENT, AlertPriority.LOW,
                    "Entered " + displayName,
                    "env:biome", -1, null));
        }
        lastBiome = currentBiome;
    }

    private void checkThunderstorm(Minecraft client, AlertManager manager) {
        boolean isThundering = client.level.isThundering();
        // Fires on the rising edge only: once when thunder starts, and not again until it has
        // stopped and begun again.
        if (isThundering && !wasThundering) {
            manager.fire(new Alert(AlertType.ENVIRONMENT, AlertPriority.LOW,
                    "Thunderstorm! Seek shelter or avoid high ground",
                    "env:thunder", -1, null));
        }
        wasThundering = isThundering;
    }

    private void checkFire(Minecraft client, AlertManager manager) {
        // Fires on every call while the player burns without fire resistance.
        if (client.player.isOnFire() && !client.player.hasEffect(MobEffects.FIRE_RESISTANCE)) {
            manager.fire(new Alert(AlertType.ENVIRONMENT, AlertPriority.HIGH,
                    "On fire! Get to water!",
                    "env:fire", -1, null));
        }
    }

    private void checkFreezing(Minecraft client, AlertManager manager) {
        // Display as freezing when fully frozen (powdered snow)
        if (client.player.isFullyFrozen()) {
            manager.fire(new Alert(AlertType.ENVIRONMENT, AlertPriority.MEDIUM,
                    "Freezing! Leave powdered snow!",
                    "env:freezing", -1, null));
        }
    }

    private void checkNetherFireRes(Minecraft client, AlertManager manager) {
        boolean inNether = client.level.dimension().equals(Level.NETHER);
        if (!inNether) {
            netherFireResAlerted = false;
            return;
        }

        if (client.player.hasEffect(MobEffects.FIRE_RESISTANCE)) {
            netherFireResAlerted = false;
            return;
        }

        if (!netherFireResAlerted) {
            netherFireResAlerted = true;
            manager.fire(new Alert(AlertType.ENVIRONMENT, AlertPriority.MEDIUM,
                    "In Nether without Fire Resistance",
                    "env:nether_no_fire_res", -1, null));
        }
    }

    /**
     * Capitalises each underscore-separated word. A doubled underscore leaves an empty part, which
     * adds a second space, so "a__b" gives "A  B".
     */
    private String formatBiomeName(String biomeId) {
        // Convert "old_growth_birch_forest" -> "Old Growth Birch Forest"
        String[] parts = biomeId.split("_");
        StringBuilder result = new StringBuilder();
        for (String part : parts) {
            if (!result.isEmpty()) result.append(" ");
            if (!part.isEmpty()) {
                result.append(Character.toUpperCase(part.charAt(0)));
                if (part.length() > 1) {
                    result.append(part.substring(1));
                }
            }
        }
        return result.toString();
    }

    @Override
    public boolean isEnabled() {
        return config.environmentEnabled;
    }

    @Override
    public String getCheckId() {
        return "environment";
    }
}
