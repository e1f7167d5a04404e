// Stand-in for the host (Minecraft): a sound, known by its identifier.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {}
