// Stand-in for the host (Minecraft): the key of a registered thing, such as a dimension or a biome.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {}
