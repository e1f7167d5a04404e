/*
 * Holds one alert's fixed content (type, priority, message, cooldown key, optional progress
 * fraction, optional icon) plus mutable animation state that the manager advances and the renderer
 * reads. Creation and dismiss times come from the wall clock, so age, expiry and dismiss
 * completion are all real milliseconds.
 */
package com.raltetia.alert;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class Alert {
    private final AlertType type;
    private final AlertPriority priority;
    private final String message;
    private final String cooldownKey;
    private final float progress; // 0.0 to 1.0, or negative for no bar
    private final ItemStack iconStack;
    private final long createdAt;

    // Animation state
    private float slideProgress = 0f;
    /**
     * Once set it stays set; startDismiss ignores later calls so the fade timer is never
     * restarted.
     */
    private boolean dismissing = false;
    private long dismissStartTime = 0;

    public Alert(AlertType type, AlertPriority priority, String message, String cooldownKey, float progress, ItemStack iconStack) {
        this.type = type;
        this.priority = priority;
        this.message = message;
        this.cooldownKey = cooldownKey;
        this.progress = progress;
        this.iconStack = iconStack;
        // Age counts from construction, not from when the manager accepts the alert.
        this.createdAt = System.currentTimeMillis();
    }

    public AlertType getType() {
        return type;
    }

    public AlertPriority getPriority() {
        return priority;
    }

    public String getMessage() {
        return message;
    }

    public String getCooldownKey() {
        return cooldownKey;
    }

    public float getProgress() {
        return progress;
    }

    public ItemStack getIconStack() {
        return iconStack;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public Component getDisplayText() {
        return Component.literal(message);
    }

    public long getAge() {
        return System.currentTimeMillis() - createdAt;
    }

    public boolean isExpired(float durationMultiplier) {
        // Example: a HIGH alert (5000 ms) with multiplier 1.5 expires once older than 7500 ms; the
        // cast drops fractional milliseconds.
        long maxAge = (long) (priority.displayTimeMs * durationMultiplier);
        return getAge() > maxAge;
    }

    public float getSlideProgress() {
        return slideProgress;
    }

    public void setSlideProgress(float slideProgress) {
        this.slideProgress = slideProgress;
    }

    public boolean isDismissing() {
        return dismissing;
    }

    public void startDismiss() {
        if (!dismissing) {
            dismissing = true;
            dismissStartTime = System.currentTimeMillis();
        }
    }

    public long getDismissStartTime() {
        return dismissStartTime;
    }

    public boolean isDismissComplete() {
        // Uses the same 200 ms as the renderer's fade, so removal happens about when alpha reaches
        // zero.
        return dismissing && (System.currentTimeMillis() - dismissStartTime) >= 200;
    }
}
