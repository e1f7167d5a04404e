// Stand-in for the host (Minecraft): a count of one item, with the damage it has taken.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;
    private int damage;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return copy;
    }

    public boolean isDamageableItem() {
        return !isEmpty() && item.maxDamage > 0;
    }

    public int getMaxDamage() {
        return item.maxDamage;
    }

    public int getDamageValue() {
        return damage;
    }

    /**
     * Stores any value as given, where the game's setDamageValue clamps it between zero and the
     * maximum damage.
     */
    public void setDamageValue(int damage) {
        this.damage = damage;
    }

    public Component getHoverName() {
        return Component.literal(item.name);
    }

    public Item getItem() {
        return item;
    }

    public boolean isStackable() {
        return item.maxStackSize > 1;
    }

    public int getCount() {
        return count;
    }

    public <T> T get(DataComponentType<T> type) {
        return isEmpty() ? null : type.read().apply(item);
    }
}
