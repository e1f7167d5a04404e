/*
 * Watches the four armor slots to report a piece breaking, no armor being worn, and low combined
 * durability. On each call, check compares the live slots with a copied snapshot taken on the
 * previous call, and only then refreshes the snapshot, so the break test must stay ahead of the
 * update. When no armor is worn, the call ends after the unarmored alert and skips the durability
 * average.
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

public class ArmorCheck implements AlertCheck {
    private final RalteTiaConfig config;
    /**
     * Snapshot of inventory slots 36 to 39 as they were at the end of the previous call, one entry
     * per armor slot. Each entry starts as EMPTY, so none is ever null.
     */
    private final ItemStack[] previousArmor = new ItemStack[4];
    /**
     * False until the first snapshot is taken. This keeps the first call from comparing the live
     * slots with the constructor's placeholders.
     */
    private boolean initialized = false;

    public ArmorCheck(RalteTiaConfig config) {
        this.config = config;
        for (int i = 0; i < 4; i++) {
            previousArmor[i] = ItemStack.EMPTY;
        }
    }

    @Override
    public void check(Minecraft client, AlertManager manager) {
        if (client.player == null) {
            return;
        }

        Inventory inv = client.player.getInventory();

        // Check for armor break (item disappeared from armor slot)
        if (config.armorAlertOnBreak && initialized) {
            for (int i = 0; i < 4; i++) {
                ItemStack current = inv.getItem(36 + i);
                ItemStack previous = previousArmor[i];

                // A vanished piece only counts as broken when it had 5% or less durability left.
                // For example, 3 of 100 remaining gives 0.03 and fires, while 50 of 100 does not.
                if (!previous.isEmpty() && previous.isDamageableItem()) {
                    if (current.isEmpty()) {
                        // Armor piece broke!
                        int remaining = previous.getMaxDamage() - previous.getDamageValue();
                        float percent = remaining / (float) previous.getMaxDamage();
                        if (percent <= 0.05f) {
                            manager.fire(new Alert(AlertType.ARMOR, AlertPriority.CRITICAL,
                                    previous.getHoverName().getString() + " broke!",
                                    "armor:broke:" + i, -1, null));
                        }
                    }
                }
            }
        }

        // Update previous state
        for (int i = 0; i < 4; i++) {
            // copy() stores a separate stack, so later changes to the item in the live slot cannot
            // alter the snapshot.
            previousArmor[i] = inv.getItem(36 + i).copy();
        }
        initialized = true;

        // Check if any armor is equipped
        if (config.armorAlertWhenUnarmored) {
            boolean hasAnyArmor = false;
            for (int i = 0; i < 4; i++) {
                if (!inv.getItem(36 + i).isEmpty()) {
                    hasAnyArmor = true;
                    break;
                }
            }
            if (!hasAnyArmor) {
                manager.fire(new Alert(AlertType.ARMOR, AlertPriority.HIGH,
                        "No armor equipped!",
                        "armor:unarmored", 0, null));
                return;
            }
        }

        // Check total armor durability
        int totalMax = 0;
        int totalRemaining = 0;
        int damageableCount = 0;

        // Empty and non-damageable slots add nothing, so the average covers only pieces that can
        // wear out.
        for (int i = 0; i < 4; i++) {
            ItemStack stack = inv.getItem(36 + i);
            if (!stack.isEmpty() && stack.isDamageableItem()) {
                damageableCount++;
                int maxDamage = stack.getMaxDamage();
                int remaining = maxDamage - stack.getDamageValue();
                totalMax += maxDamage;
                totalRemaining += remaining;
            }
        }

        if (damageableCount > 0 && totalMax > 0) {
            // The average is weighted by maximum durability. Pieces with max 100 and 300 that have
            // 10 and 290 left give 300/400 = 75%, not the plain mean of 10% and about 97%.
            float avgPercent = (totalRemaining / (float) totalMax) * 100f;
            float progress = totalRemaining / (float) totalMax;

            if (avgPercent < config.armorDurabilityWarningPercent) {
                manager.fire(new Alert(AlertType.ARMOR, AlertPriority.MEDIUM,
                        "Armor weakening \u2014 " + String.format("%.0f", avgPercent) + "% average durability",
                        "armor:weakening", progress, null));
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return config.armorEnabled;
    }

    @Override
    public String getCheckId() {
        return "armor";
    }
}
