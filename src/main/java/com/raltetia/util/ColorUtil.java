package com.raltetia.util;

import com.raltetia.alert.AlertPriority;

/**
 * Color utilities for alert priority levels, gradients, and UI theming.
 * All colors are in ARGB format for Minecraft's rendering pipeline.
 */
public class ColorUtil {

	// ── Priority Colors ──
	public static final int COLOR_LOW = 0xFF5B9BD5;       // Blue
	public static final int COLOR_MEDIUM = 0xFFFFC107;     // Yellow/Amber
	public static final int COLOR_HIGH = 0xFFFF9800;       // Orange
	public static final int COLOR_CRITICAL = 0xFFF44336;   // Red

	// ── UI Colors ──
	public static final int TOAST_BG = 0xD9101010;         // Semi-transparent dark
	public static final int TEXT_WHITE = 0xFFFFFFFF;
	public static final int TEXT_GRAY = 0xFFAAAAAA;
	public static final int BAR_GREEN = 0xFF4CAF50;
	public static final int BAR_YELLOW = 0xFFFFC107;
	public static final int BAR_RED = 0xFFF44336;

	/**
	 * Gets the color associated with an alert priority level.
	 */
	public static int getPriorityColor(AlertPriority priority) {
		return switch (priority) {
			case LOW -> COLOR_LOW;
			case MEDIUM -> COLOR_MEDIUM;
			case HIGH -> COLOR_HIGH;
			case CRITICAL -> COLOR_CRITICAL;
		};
	}

	/**
	 * Linearly interpolates between two ARGB colors.
	 *
	 * @param from  Start color.
	 * @param to    End color.
	 * @param t     Interpolation factor [0.0, 1.0].
	 * @return Interpolated ARGB color.
	 */
	public static int lerpColor(int from, int to, float t) {
		// Clamping keeps each channel between the two endpoints, so nothing spills into a
		// neighbouring byte when the channels are repacked.
		t = Math.max(0.0f, Math.min(1.0f, t));

		// Each channel is shifted and masked to 0 to 255, so the sign of the alpha byte after >>
		// does no harm. Casting truncates toward zero; example: 0 to 255 at t 0.5 gives 127.
		int a = (int) (((from >> 24) & 0xFF) + (((to >> 24) & 0xFF) - ((from >> 24) & 0xFF)) * t);
		int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * t);
		int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * t);
		int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * t);

		return (a << 24) | (r << 16) | (g << 8) | b;
	}

	/**
	 * Gets a gradient color based on a progress fraction (0.0 to 1.0).
	 * Useful for health/durability bars: 1.0 = green, 0.5 = yellow, 0.0 = red.
	 *
	 * @param progress Progress fraction.
	 * @return Color on green→yellow→red gradient.
	 */
	public static int getProgressColor(float progress) {
		if (progress > 0.5f) {
			// Green to yellow
			return lerpColor(COLOR_MEDIUM, BAR_GREEN, (progress - 0.5f) * 2.0f);
		} else {
			// Yellow to red
			return lerpColor(COLOR_CRITICAL, COLOR_MEDIUM, progress * 2.0f);
		}
	}

	/**
	 * Applies alpha to an ARGB color.
	 */
	public static int withAlpha(int color, float alpha) {
		// Example: alpha 0.85 gives 216 (216.75 truncated). The RGB bits of the input are kept and
		// its own alpha is discarded.
		int a = (int) (Math.max(0.0f, Math.min(1.0f, alpha)) * 255.0f) & 0xFF;
		return (a << 24) | (color & 0x00FFFFFF);
	}
}
