/*
 * Maps each priority to how long its toast stays before fading, in milliseconds, and a default
 * volume value.
 */
package com.raltetia.alert;

public enum AlertPriority {
    LOW(3000, 0.3f),
    MEDIUM(4000, 0.5f),
    HIGH(5000, 0.7f),
    CRITICAL(6000, 1.0f);

    public final int displayTimeMs;
    public final float defaultVolume;

    AlertPriority(int displayTimeMs, float defaultVolume) {
        this.displayTimeMs = displayTimeMs;
        this.defaultVolume = defaultVolume;
    }
}
