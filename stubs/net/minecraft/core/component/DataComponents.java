// Stand-in for the host (Minecraft): the item data kinds that mods read.
package net.minecraft.core.component;

import net.minecraft.world.food.FoodProperties;

public final class DataComponents {
    public static final DataComponentType<FoodProperties> FOOD = new DataComponentType<>(item -> item.food);
}
