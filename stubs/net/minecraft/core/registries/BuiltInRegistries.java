// Stand-in for the host (Minecraft): the item registry, which knows each item's identifier.
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final ItemRegistry ITEM = new ItemRegistry();

    public static final class ItemRegistry {
        public Identifier getKey(Item item) {
            return item.id;
        }
    }
}
