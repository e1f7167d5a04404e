/*
 * Contract for a periodic check: report whether enabled, then inspect client state and fire
 * alerts.
 */
package com.raltetia.alert;

import net.minecraft.client.Minecraft;

public interface AlertCheck {
    void check(Minecraft client, AlertManager alertManager);
    boolean isEnabled();
    String getCheckId();
}
