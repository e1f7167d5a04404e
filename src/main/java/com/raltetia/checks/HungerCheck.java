/*
 * Grades the food bar (0 to 20) from starving, through critical and warning, down to a saturation
 * notice. Each branch returns, so only the most urgent one applies. At critical and warning levels
 * it can name the most nourishing food carried, found by findBestFood, and attach a copy of that
 * stack to the alert.
 */
package com.raltetia.checks;

import com.raltetia.alert.Alert;
import com.raltetia.alert.AlertCheck;
import com.raltetia.alert.AlertManager;
import com.raltetia.alert.AlertPriority;
import com.raltetia.alert.AlertType;
import com.raltetia.config.RalteTiaConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

public class HungerCheck implements AlertCheck {
    private final RalteTiaConfig config;

    public HungerCheck(RalteTiaConfig config) {
        this.config = config;
    }

    @Override
    public void check(Minecraft client, AlertManager manager) {
        if (client.player == null) {
            return;
        }

        int foodLevel = client.player.getFoodData().getFoodLevel();
        // Food level 20 is full, so a level of 6 gives a progress of 0.3.
        float progress = foodLevel / 20f;

        if (foodLevel == 0) {
            manager.fire(new Alert(AlertType.HUNGER, AlertPriority.CRITICAL,
                    "Starving! Find food immediately!",
                    "hunger:starving", progress, null));
            return;
        }

        if (foodLevel <= config.hungerCriticalLevel) {
            // The inventory is scanned here only when food suggestions are on.
            ItemStack bestFood = config.hungerShowFoodSuggestion
                    ? findBestFood(client.player.getInventory()) : ItemStack.EMPTY;
            String message = "Hunger critical! (" + foodLevel + "/20)";
            if (!bestFood.isEmpty()) {
                message += " Eat " + bestFood.getHoverName().getString();
            }
            manager.fire(new Alert(AlertType.HUNGER, AlertPriority.HIGH, message,
                    "hunger:critical", progress, bestFood.isEmpty() ? null : bestFood.copy()));
            return;
        }

        if (foodLevel <= config.hungerWarningLevel) {
            // Scanned whatever the suggestion setting, because the no-food escalation below needs
            // to know whether anything edible is carried.
            ItemStack carriedFood = findBestFood(client.player.getInventory());
            ItemStack bestFood = config.hungerShowFoodSuggestion ? carriedFood : ItemStack.EMPTY;
            String message = "Getting hungry (" + foodLevel + "/20)";
            if (!bestFood.isEmpty()) {
                message += " \u2014 Eat " + bestFood.getHoverName().getString();
            }
            manager.fire(new Alert(AlertType.HUNGER, AlertPriority.MEDIUM, message,
                    "hunger:warning", progress, bestFood.isEmpty() ? null : bestFood.copy()));

            // If no food available, escalate
            if (carriedFood.isEmpty()) {
                manager.fire(new Alert(AlertType.HUNGER, AlertPriority.HIGH,
                        "No food in inventory!",
                        "hunger:no_food", progress, null));
            }
            return;
        }

        // Saturation depletion warning: saturation is empty and food level is 17 or lower
        if (config.hungerShowSaturationWarning) {
            float saturation = client.player.getFoodData().getSaturationLevel();
            // Reached only above the warning level. For example, with a warning level of 10, a
            // level from 11 to 17 with zero saturation fires this.
            if (saturation <= 0.0f && foodLevel <= 17) {
                manager.fire(new Alert(AlertType.HUNGER, AlertPriority.LOW,
                        "Saturation depleted \u2014 hunger will drain faster",
                        "hunger:saturation", progress, null));
            }
        }
    }

    /**
     * Picks the stack with the highest nutrition from slots 0 to 35, then checks the offhand at
     * 40. Ties keep the first stack found, and food with zero nutrition is never chosen because
     * the best value starts at 0.
     */
    private ItemStack findBestFood(Inventory inventory) {
        ItemStack bestFood = ItemStack.EMPTY;
        int bestNutrition = 0;

        for (int i = 0; i < 36; i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.isEmpty()) continue;

            FoodProperties food = stack.get(DataComponents.FOOD);
            if (food != null) {
                int nutrition = food.nutrition();
                if (nutrition > bestNutrition) {
                    bestNutrition = nutrition;
                    bestFood = stack;
                }
            }
        }

        // Also check offhand
        ItemStack offhand = inventory.getItem(40);
        if (!offhand.isEmpty()) {
            FoodProperties food = offhand.get(DataComponents.FOOD);
            if (food != null && food.nutrition() > bestNutrition) {
                // The offhand wins only if it is strictly more nourishing than the best main slot.
                bestFood = offhand;
            }
        }

        return bestFood;
    }

    @Override
    public boolean isEnabled() {
        return config.hungerEnabled;
    }

    @Override
    public String getCheckId() {
        return "hunger";
    }
}
