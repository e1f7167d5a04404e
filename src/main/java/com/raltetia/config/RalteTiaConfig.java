package com.raltetia.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raltetia.alert.AlertPriority;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Configuration for all alert checks, themes, and accessibility settings.
 * Persisted as a JSON file in the config directory.
 */
public class RalteTiaConfig {

	/**
	 * Static fields are skipped by Gson anyway, so only the public instance settings are written
	 * to the file.
	 */
	private static final transient Gson GSON = new GsonBuilder()
		.setPrettyPrinting()
		.create();

	private static final transient Path CONFIG_PATH = FabricLoader.getInstance()
		.getConfigDir()
		.resolve("raltetia.json");

	// ── General ──
	/** Master toggle — disables all alerts when false. */
	public boolean masterEnabled = true;

	/** Position of toast notifications on screen. */
	public String alertPosition = "top-right";

	/** Maximum number of simultaneous toast notifications. */
	public int maxSimultaneousAlerts = 3;

	/** Global cooldown multiplier. 1.0 = default, 2.0 = double cooldown. */
	public float globalCooldownMultiplier = 1.0f;

	/** Multiplier for how long alerts stay visible. */
	public float alertDurationMultiplier = 1.0f;

	// ── Sound ──
	/** Master sound toggle. */
	public boolean soundEnabled = true;

	/** Volume levels per priority. */
	public float soundVolumeLow = 0.3f;
	public float soundVolumeMedium = 0.5f;
	public float soundVolumeHigh = 0.7f;
	public float soundVolumeCritical = 0.7f;

	/** Per-alert sound cooldown in milliseconds. */
	public int soundCooldownMs = 2000;

	// ── Accessibility ──
	/** Toast background opacity (0.0 = transparent, 1.0 = opaque). */
	public float toastOpacity = 0.85f;

	/** Toast width in pixels. */
	public int toastWidth = 250;

	/** Animation speed multiplier. */
	public float animationSpeed = 1.0f;

	/** Show progress bars on toasts. */
	public boolean showProgressBars = true;

	/** Show item icons next to toasts. */
	public boolean showItemIcons = true;

	/** Compact mode. */
	public boolean compactMode = false;

	// ── Tool Durability ──
	public boolean durabilityEnabled = true;
	public int durabilityWarningPercent = 20;
	public int durabilityCriticalPercent = 5;
	public boolean durabilityCheckArmorSlots = true;
	public boolean durabilityCheckHotbar = true;
	public boolean durabilityCheckOffhand = true;

	// ── Hunger & Food ──
	public boolean hungerEnabled = true;
	/**
	 * Warning and critical thresholds are read by checks elsewhere. The critical value is expected
	 * to lie below the warning value so that both tiers can trigger.
	 */
	public int hungerWarningLevel = 6;   // hunger bars (food level, 0-20)
	public int hungerCriticalLevel = 3;
	public boolean hungerShowFoodSuggestion = true;
	public boolean hungerShowSaturationWarning = false;

	// ── Health ──
	public boolean healthEnabled = true;
	public int healthWarningPercent = 30;
	public boolean healthShowRecoveryNotification = false;

	// ── Inventory ──
	public boolean inventoryEnabled = true;
	public int inventoryWarningPercent = 75;
	public int inventoryCriticalPercent = 90;
	public boolean inventoryShowDropSuggestion = true;
	public boolean inventoryExcludeHotbar = false;

	// ── Armor ──
	public boolean armorEnabled = true;
	public int armorDurabilityWarningPercent = 25;
	public boolean armorAlertOnBreak = true;
	public boolean armorAlertWhenUnarmored = false;

	// ── Respawn ──
	public boolean respawnEnabled = true;
	public int respawnDistanceThreshold = 500;
	/**
	 * Used as a divisor in RespawnCheck and must not be zero.
	 */
	public int respawnReminderDistance = 1000;
	public boolean respawnAlertOnDimensionChange = true;

	// ── Light Level ──
	public boolean lightLevelEnabled = true;
	/**
	 * Compared against a per-check counter in LightLevelCheck, not against elapsed time.
	 */
	public int lightLevelDebounceSeconds = 3;
	public boolean lightLevelOnlyInCaves = false;
	/**
	 * Block light at or below this value counts as dark; 0 means only fully unlit positions.
	 */
	public int lightLevelThreshold = 0;

	// ── Status Effects ──
	public boolean effectsEnabled = true;
	public int effectsWarningSeconds = 30;
	public int effectsCriticalSeconds = 15;
	public boolean effectsContextAwarePriority = true;
	public boolean effectsTrackBeneficialOnly = true;

	// ── Oxygen ──
	public boolean oxygenEnabled = true;
	/**
	 * OxygenCheck tests critical before warning, so critical should stay below warning or the
	 * warning tier is never reached.
	 */
	public int oxygenWarningPercent = 50;
	public int oxygenCriticalPercent = 25;

	// ── Environment ──
	public boolean environmentEnabled = true;
	public boolean environmentShowBiomeChanges = false;
	public boolean environmentShowThunderstorm = true;
	public boolean environmentShowFireWarning = true;
	public boolean environmentShowFreezingWarning = true;

	/**
	 * Loads config from disk, or creates default if none exists.
	 */
	public static RalteTiaConfig load() {
		if (Files.exists(CONFIG_PATH)) {
			try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
				// Fields absent from the JSON keep the defaults set by their initializers. Gson
				// returns null for an empty file, which falls through to defaults.
				RalteTiaConfig config = GSON.fromJson(reader, RalteTiaConfig.class);
				if (config != null) {
					// Saving right after loading writes any fields that were added since the file
					// was created.
					config.save(); // Write back to add any new fields
					return config;
				}
			} catch (Exception e) {
				// Parse or read errors give defaults in memory only, so the unreadable file is kept.
				System.err.println("[RalteTia] Failed to load config, using defaults: " + e.getMessage());
				return new RalteTiaConfig();
			}
		}

		RalteTiaConfig config = new RalteTiaConfig();
		config.save();
		return config;
	}

	/**
	 * Saves config to disk as pretty-printed JSON.
	 */
	public void save() {
		try {
			// Creates the config directory if it does not exist, so the writer can open the file.
			Files.createDirectories(CONFIG_PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
				GSON.toJson(this, writer);
			}
		} catch (Exception e) {
			// Save failures are only logged, so callers keep running with in-memory values.
			System.err.println("[RalteTia] Failed to save config: " + e.getMessage());
		}
	}

	/**
	 * Gets the effective sound volume for a given priority.
	 */
	public float getSoundVolume(AlertPriority priority) {
		// Sound toggled off mutes every priority, whatever the per-priority volumes are.
		if (!soundEnabled) return 0.0f;
		return switch (priority) {
			case LOW -> soundVolumeLow;
			case MEDIUM -> soundVolumeMedium;
			case HIGH -> soundVolumeHigh;
			case CRITICAL -> soundVolumeCritical;
		};
	}
}
