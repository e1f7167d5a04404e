// Stand-in for the host (Fabric Loader): the client entrypoint type that the loader creates and starts.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
