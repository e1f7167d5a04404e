// Stand-in for the host (Minecraft): a biome, known to mods by its key.
package net.minecraft.world.level.biome;

public class Biome {
}
