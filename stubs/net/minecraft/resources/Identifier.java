// Stand-in for the host (Minecraft): a namespaced identifier, written namespace:path.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    /**
     * No character check here; the game throws on an invalid namespace or path.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
