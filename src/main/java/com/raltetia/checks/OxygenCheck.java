/*
 * Each call made while the player is underwater turns the air supply into a percentage and fires
 * at most one oxygen alert, picking the most severe band that matches: a fixed 10% drowning
 * cutoff, then the configured critical and warning percents. Every alert carries the remaining air
 * fraction as its progress value. Nothing is kept between calls.
 */
package com.raltetia.checks;

import com.raltetia.alert.Alert;
import com.raltetia.alert.AlertCheck;
import com.raltetia.alert.AlertManager;
import com.raltetia.alert.AlertPriority;
import com.raltetia.alert.AlertType;
import com.raltetia.config.RalteTiaConfig;

import net.minecraft.client.Minecraft;

/**
 * Warns when the player is underwater running low on air.
 * Tracks remaining air supply and warns at configurable thresholds.
 */
public class OxygenCheck implements AlertCheck {

	private final RalteTiaConfig config;

	public OxygenCheck(RalteTiaConfig config) {
		this.config = config;
	}

	@Override
	public void check(Minecraft client, AlertManager manager) {
		if (client.player == null) return;
		if (!client.player.isUnderWater()) return;

		int air = client.player.getAirSupply();
		int maxAir = client.player.getMaxAirSupply();

		// Guards the divisions below against a zero or negative maximum.
		if (maxAir <= 0) return;

		// For example, 30 air out of 300 gives 10%, which lands in the drowning band.
		float airPercent = (air / (float) maxAir) * 100.0f;
		float progress = air / (float) maxAir;

		// Checked first, so any value at or under 10% gives CRITICAL whatever the configured
		// percents are.
		if (airPercent <= 10) {
			manager.fire(new Alert(
				AlertType.OXYGEN,
				AlertPriority.CRITICAL,
				"Drowning! Surface immediately!",
				"oxygen:drowning",
				progress,
				null
			));
		} else if (airPercent <= config.oxygenCriticalPercent) {
			manager.fire(new Alert(
				AlertType.OXYGEN,
				AlertPriority.HIGH,
				"Air supply critical! " + String.format("%.0f", airPercent) + "% remaining",
				"oxygen:critical",
				progress,
				null
			));
		} else if (airPercent <= config.oxygenWarningPercent) {
			manager.fire(new Alert(
				AlertType.OXYGEN,
				AlertPriority.MEDIUM,
				"Air supply low — " + String.format("%.0f", airPercent) + "% remaining",
				"oxygen:warning",
				progress,
				null
			));
		}
	}

	@Override
	public boolean isEnabled() {
		return config.oxygenEnabled;
	}

	@Override
	public String getCheckId() {
		return "oxygen";
	}
}
