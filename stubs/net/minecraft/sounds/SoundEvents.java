// Stand-in for the host (Minecraft): the sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Holder<SoundEvent> NOTE_BLOCK_BELL = Holder.of("block.note_block.bell", event("block.note_block.bell"));
    public static final Holder<SoundEvent> NOTE_BLOCK_PLING = Holder.of("block.note_block.pling", event("block.note_block.pling"));
    public static final SoundEvent ANVIL_LAND = event("block.anvil.land");

    private static SoundEvent event(String path) {
        return new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", path));
    }
}
