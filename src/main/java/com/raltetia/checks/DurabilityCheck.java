/*
 * Scans chosen groups of slots (hotbar 0 to 8, armor 36 to 39, offhand 40) and raises a durability
 * alert for each damageable item that is running low. check only decides which slots to visit, and
 * checkItem does the grading. It tries the near-broken rule first, then the critical percent, then
 * the warning percent, so each item fires at most one alert per call.
 */
package com.raltetia.checks;

import com.raltetia.alert.Alert;
import com.raltetia.alert.AlertCheck;
import com.raltetia.alert.AlertManager;
import com.raltetia.alert.AlertPriority;
import com.raltetia.alert.AlertType;
import com.raltetia.config.RalteTiaConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class DurabilityCheck implements AlertCheck {
    private final RalteTiaConfig config;

    public DurabilityCheck(RalteTiaConfig config) {
        this.config = config;
    }

    @Override
    public void check(Minecraft client, AlertManager manager) {
        if (client.player == null) {
            return;
        }

        Inventory inv = client.player.getInventory();

        // Check hotbar items
        if (config.durabilityCheckHotbar) {
            for (int i = 0; i < 9; i++) {
                checkItem(inv.getItem(i), manager);
            }
        }

        // Check armor slots (Inventory indices 36-39)
        if (config.durabilityCheckArmorSlots) {
            for (int i = 0; i < 4; i++) {
                checkItem(inv.getItem(36 + i), manager);
            }
        }

        // Check offhand (Inventory index 40)
        if (config.durabilityCheckOffhand) {
            checkItem(inv.getItem(40), manager);
        }
    }

    private void checkItem(ItemStack stack, AlertManager manager) {
        if (stack.isEmpty() || !stack.isDamageableItem()) {
            return;
        }

        int maxDamage = stack.getMaxDamage();
        int currentDamage = stack.getDamageValue();
        int remaining = maxDamage - currentDamage;
        float percent = (remaining / (float) maxDamage) * 100f;
        // The same ratio serves as progress on a 0 to 1 scale, while percent is on a 0 to 100
        // scale for the thresholds and the message.
        float progress = remaining / (float) maxDamage;

        String itemName = stack.getHoverName().getString();
        String itemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        // The key is built from the item's registry ID, not its slot, so two items of the same
        // kind share one key.
        String cooldownKey = "durability:" + itemId;

        // Three or fewer uses left counts as about to break whatever the percentage. Even an item
        // with max 4 and 3 left, which is 75%, fires here.
        if (remaining <= 3) {
            // About to break
            manager.fire(new Alert(AlertType.DURABILITY, AlertPriority.CRITICAL,
                    itemName + " is about to break!",
                    cooldownKey + ":breaking", progress, stack.copy()));
        } else if (percent <= config.durabilityCriticalPercent) {
            // Example: max 250 and damage 240 leave 10, which is 4%. That reaches this branch when
            // the critical setting is 4 or more, and otherwise falls through to the warning test.
            manager.fire(new Alert(AlertType.DURABILITY, AlertPriority.CRITICAL,
                    itemName + " \u2014 " + String.format("%.0f", percent) + "% durability!",
                    cooldownKey + ":critical", progress, stack.copy()));
        } else if (percent <= config.durabilityWarningPercent) {
            manager.fire(new Alert(AlertType.DURABILITY, AlertPriority.MEDIUM,
                    itemName + " \u2014 " + String.format("%.0f", percent) + "% durability",
                    cooldownKey + ":warning", progress, stack.copy()));
        }
    }

    @Override
    public boolean isEnabled() {
        return config.durabilityEnabled;
    }

    @Override
    public String getCheckId() {
        return "durability";
    }
}
