/*
 * Counts how many main inventory slots are occupied, optionally leaving out the hotbar, and fires
 * a full, almost-full or filling-up alert for the highest tier reached. While counting, it can
 * also choose a drop suggestion: the stackable item with the largest stack.
 */
package com.raltetia.checks;

import com.raltetia.alert.Alert;
import com.raltetia.alert.AlertCheck;
import com.raltetia.alert.AlertManager;
import com.raltetia.alert.AlertPriority;
import com.raltetia.alert.AlertType;
import com.raltetia.config.RalteTiaConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class InventoryCheck implements AlertCheck {
    private final RalteTiaConfig config;

    public InventoryCheck(RalteTiaConfig config) {
        this.config = config;
    }

    @Override
    public void check(Minecraft client, AlertManager manager) {
        if (client.player == null) {
            return;
        }

        Inventory inv = client.player.getInventory();
        // Excluding the hotbar starts the scan at slot 9, leaving slots 9 to 35, which is the 27
        // used as the total.
        int startSlot = config.inventoryExcludeHotbar ? 9 : 0;
        int totalSlots = config.inventoryExcludeHotbar ? 27 : 36;
        int occupiedSlots = 0;

        // Find the most droppable item for suggestion
        String junkItem = null;
        int junkCount = 0;

        for (int i = startSlot; i < 36; i++) {
            ItemStack stack = inv.getItem(i);
            if (!stack.isEmpty()) {
                occupiedSlots++;

                // Simple junk detection: pick the stackable item with the largest count
                if (config.inventoryShowDropSuggestion && stack.isStackable()) {
                    // Only a strictly larger count replaces the current pick, so among equal
                    // stacks the first slot wins.
                    if (stack.getCount() > junkCount) {
                        junkCount = stack.getCount();
                        junkItem = stack.getHoverName().getString();
                    }
                }
            }
        }

        // Example: 24 of 27 slots gives about 88.9% and a progress of about 0.89.
        float fillPercent = (occupiedSlots / (float) totalSlots) * 100f;
        float progress = occupiedSlots / (float) totalSlots;

        // Full is tested by count, so a full inventory always gets the top alert whatever the
        // percent settings are.
        if (occupiedSlots >= totalSlots) {
            String message = "Inventory full!";
            if (config.inventoryShowDropSuggestion && junkItem != null) {
                message += " Drop " + junkItem + " (x" + junkCount + ")?";
            }
            manager.fire(new Alert(AlertType.INVENTORY, AlertPriority.CRITICAL, message,
                    "inventory:full", progress, null));
        } else if (fillPercent >= config.inventoryCriticalPercent) {
            // Unlike the full alert, this message names the suggested item without its stack size.
            String message = "Inventory almost full! " + occupiedSlots + "/" + totalSlots + " slots";
            if (config.inventoryShowDropSuggestion && junkItem != null) {
                message += " \u2014 Drop " + junkItem + "?";
            }
            manager.fire(new Alert(AlertType.INVENTORY, AlertPriority.HIGH, message,
                    "inventory:almost_full", progress, null));
        } else if (fillPercent >= config.inventoryWarningPercent) {
            manager.fire(new Alert(AlertType.INVENTORY, AlertPriority.MEDIUM,
                    "Inventory filling up \u2014 " + occupiedSlots + "/" + totalSlots + " slots used",
                    "inventory:warning", progress, null));
        }
    }

    @Override
    public boolean isEnabled() {
        return config.inventoryEnabled;
    }

    @Override
    public String getCheckId() {
        return "inventory";
    }
}
