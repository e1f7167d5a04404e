// Stand-in for the host (Minecraft): the client's player, holding its state and recording what the game shows and plays.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.food.FoodData;

public class LocalPlayer {
    public float health = 20f;
    public float maxHealth = 20f;
    public int airSupply = 300;
    public BlockPos position = new BlockPos(0, 64, 0);
    public boolean creative;
    public boolean spectator;
    public boolean underWater;
    public boolean onFire;
    public boolean fullyFrozen;
    public final Inventory inventory = new Inventory();
    public final FoodData foodData = new FoodData();
    public final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();

    public final List<String> overlayMessages = new ArrayList<>();
    public final List<PlayedSound> sounds = new ArrayList<>();

    public record PlayedSound(SoundEvent sound, float volume, float pitch) {}

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message.getString());
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, volume, pitch));
    }

    /**
     * Puts the instance in the map, replacing any of the same effect. The game's addEffect instead
     * merges with an existing instance, may refuse the effect and returns whether it applied.
     */
    public void addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public boolean isCreative() {
        return creative;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public boolean isUnderWater() {
        return underWater;
    }

    public int getAirSupply() {
        return airSupply;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean isOnFire() {
        return onFire;
    }

    public boolean isFullyFrozen() {
        return fullyFrozen;
    }
}
