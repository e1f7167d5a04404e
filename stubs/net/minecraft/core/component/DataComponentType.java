// Stand-in for the host (Minecraft): a kind of data an item carries, read from the item.
package net.minecraft.core.component;

import java.util.function.Function;

import net.minecraft.world.item.Item;

public record DataComponentType<T>(Function<Item, T> read) {}
