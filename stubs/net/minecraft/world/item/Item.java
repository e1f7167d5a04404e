// Stand-in for the host (Minecraft): an item type with its identifier, name, stack size, durability and food.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodProperties;

public class Item {
    public final Identifier id;
    public final String name;
    public final int maxStackSize;
    public final int maxDamage;
    public final FoodProperties food;

    /** maxDamage 0 for an item that takes no damage, food null for one that is not eaten. */
    public Item(String path, String name, int maxStackSize, int maxDamage, FoodProperties food) {
        this.id = Identifier.fromNamespaceAndPath("minecraft", path);
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
        this.food = food;
    }
}
