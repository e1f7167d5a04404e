// Stand-in for the host (Minecraft): the effects that the mod, the example and the tests use, with their English names.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

public final class MobEffects {
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", "Fire Resistance", MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing", "Water Breathing", MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> POISON = register("poison", "Poison", MobEffectCategory.HARMFUL);

    private static Holder<MobEffect> register(String path, String name, MobEffectCategory category) {
        String descriptionId = "effect.minecraft." + path;
        Component.LANGUAGE.put(descriptionId, name);
        return Holder.of(path, new MobEffect(category, descriptionId));
    }
}
