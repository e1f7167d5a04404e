// Stand-in for the host (Minecraft): a registered value with its key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record Holder<T>(T value, ResourceKey<T> key) {
    public static <T> Holder<T> of(String path, T value) {
        return new Holder<>(value, new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", path)));
    }

    public Optional<ResourceKey<T>> unwrapKey() {
        return Optional.ofNullable(key);
    }
}
