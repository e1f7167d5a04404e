// Stand-in for the host (Minecraft): the client's level, holding its dimension, light, biome, weather and spawn point.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;

public class ClientLevel {
    public ResourceKey<Level> dimension = Level.OVERWORLD;
    public int blockLight = 15;
    public int skyLight = 15;
    public Holder<Biome> biome = Holder.of("plains", new Biome());
    public boolean thundering;
    public BlockPos spawnPos = new BlockPos(0, 64, 0);

    public interface LevelData {
        RespawnData getRespawnData();
    }

    public record RespawnData(BlockPos pos) {}

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /** One light value for the whole level, as the stand-in keeps no blocks. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        return layer == LightLayer.BLOCK ? blockLight : skyLight;
    }

    /**
     * pos is ignored, so the whole level has one biome, unlike the game.
     */
    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    public boolean isThundering() {
        return thundering;
    }

    public LevelData getLevelData() {
        return () -> new RespawnData(spawnPos);
    }
}
