/*
 * Fires respawn reminders from two pieces of state kept across calls. The first is the last
 * dimension seen, used to fire one HIGH alert when the dimension changes; the first call never
 * alerts because that state starts null. The second is lastAlertedLevel, a step count of overworld
 * distance from the world spawn. A distance reminder fires only when the step count rises above
 * the highest step already alerted.
 */
package com.raltetia.checks;

import com.raltetia.alert.Alert;
import com.raltetia.alert.AlertCheck;
import com.raltetia.alert.AlertManager;
import com.raltetia.alert.AlertPriority;
import com.raltetia.alert.AlertType;
import com.raltetia.config.RalteTiaConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Reminds the player to set a spawn point when exploring far from the world spawn.
 * Also warns when entering a new dimension.
 */
public class RespawnCheck implements AlertCheck {

	private final RalteTiaConfig config;
	private ResourceKey<Level> lastDimension = null;
	private int lastAlertedLevel = 0;

	public RespawnCheck(RalteTiaConfig config) {
		this.config = config;
	}

	@Override
	public void check(Minecraft client, AlertManager manager) {
		if (client.player == null || client.level == null) return;

		ResourceKey<Level> currentDimension = client.level.dimension();

		// Dimension change detection
		if (config.respawnAlertOnDimensionChange && lastDimension != null && !currentDimension.equals(lastDimension)) {
			String dimName = getDimensionName(currentDimension);
			manager.fire(new Alert(
				AlertType.RESPAWN,
				AlertPriority.HIGH,
				"Entered " + dimName + " — set a spawn point!",
				"respawn:dimension",
				-1.0f,
				null
			));
		}
		// Stored after the comparison so that the next change is detected against this call's
		// dimension.
		lastDimension = currentDimension;

		// Distance-based reminder (overworld only)
		if (currentDimension.equals(Level.OVERWORLD)) {
			BlockPos spawnPos = client.level.getLevelData().getRespawnData().pos();
			BlockPos playerPos = client.player.blockPosition();
			double dx = playerPos.getX() - spawnPos.getX();
			double dz = playerPos.getZ() - spawnPos.getZ();
			// Measures horizontal distance only, ignoring height, and truncates it to whole
			// blocks.
			int distance = (int) Math.sqrt(dx * dx + dz * dz);

			if (distance < config.respawnDistanceThreshold) {
				// Resetting here lets a later trip outward fire its reminders again. Outside the
				// overworld this level is left unchanged.
				lastAlertedLevel = 0;
				return;
			}

			// With the defaults (threshold 500, step 1000), 700 blocks gives level 0, so nothing
			// fires. 2500 blocks gives level 2, which fires once. The next alert waits until 3000
			// blocks.
			int alertLevel = distance / config.respawnReminderDistance;
			if (alertLevel > lastAlertedLevel) {
				lastAlertedLevel = alertLevel;
				manager.fire(new Alert(
					AlertType.RESPAWN,
					AlertPriority.MEDIUM,
					distance + " blocks from spawn — set a bed!",
					"respawn:no_bed",
					-1.0f,
					null
				));
			}
		}
	}

	/**
	 * Vanilla dimensions get readable names, and any other dimension falls back to the path part
	 * of its identifier.
	 */
	private String getDimensionName(ResourceKey<Level> dimension) {
		if (dimension.equals(Level.OVERWORLD)) return "the Overworld";
		if (dimension.equals(Level.NETHER)) return "the Nether";
		if (dimension.equals(Level.END)) return "the End";

		// Custom dimension fallback
		return dimension.identifier().getPath();
	}

	@Override
	public boolean isEnabled() {
		return config.respawnEnabled;
	}

	@Override
	public String getCheckId() {
		return "respawn";
	}
}
