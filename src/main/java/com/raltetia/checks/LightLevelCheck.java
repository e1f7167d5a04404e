package com.raltetia.checks;

import com.raltetia.alert.Alert;
import com.raltetia.alert.AlertCheck;
import com.raltetia.alert.AlertManager;
import com.raltetia.alert.AlertPriority;
import com.raltetia.alert.AlertType;
import com.raltetia.config.RalteTiaConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;

/**
 * Warns when the player is in darkness, indicating mob spawn risk.
 * Checks block light level at the player's position.
 */
public class LightLevelCheck implements AlertCheck {

	private final RalteTiaConfig config;
	/**
	 * Counts consecutive dark calls of check(); any lit or sky-exposed position resets it to zero.
	 */
	private int darkTicks = 0;

	public LightLevelCheck(RalteTiaConfig config) {
		this.config = config;
	}

	@Override
	public void check(Minecraft client, AlertManager manager) {
		if (client.player == null || client.level == null) return;

		BlockPos pos = client.player.blockPosition();
		int blockLight = client.level.getBrightness(LightLayer.BLOCK, pos);
		int skyLight = client.level.getBrightness(LightLayer.SKY, pos);

		// Only alert if player is in a cave-like situation (no sky light)
		if (config.lightLevelOnlyInCaves && skyLight > 0) {
			// Leaving the dark through sky exposure also restarts the debounce, so returning
			// underground needs the full count again.
			darkTicks = 0;
			return;
		}

		if (blockLight <= config.lightLevelThreshold) {
			darkTicks++;
			// The counter is compared against a value named in seconds, but it rises once per
			// check() call. Once reached, an alert is fired on every further dark call, so repeat
			// suppression rests with the manager.
			if (darkTicks >= config.lightLevelDebounceSeconds) {
				manager.fire(new Alert(
					AlertType.LIGHT_LEVEL,
					AlertPriority.LOW,
					"Mob spawn risk! Light level: " + blockLight,
					"light:mob_spawn",
					-1.0f,
					null
				));
			}
		} else {
			darkTicks = 0;
		}
	}

	@Override
	public boolean isEnabled() {
		return config.lightLevelEnabled;
	}

	@Override
	public String getCheckId() {
		return "light_level";
	}
}
