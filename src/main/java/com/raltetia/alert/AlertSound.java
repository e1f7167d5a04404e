/*
 * Plays one vanilla sound per fired alert, with the sound and pitch chosen by priority. Playback
 * depends on a sound toggle, a global minimum gap between sounds and a volume the config gives for
 * that priority.
 */
package com.raltetia.alert;

import com.raltetia.config.RalteTiaConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class AlertSound {
    private final RalteTiaConfig config;
    private long lastSoundTime = 0;

    public AlertSound(RalteTiaConfig config) {
        this.config = config;
    }

    public void play(AlertPriority priority) {
        if (!config.soundEnabled) return;

        long now = System.currentTimeMillis();
        // The gap is shared across priorities, so a CRITICAL alert right after a LOW one inside
        // the gap stays silent.
        if (now - lastSoundTime < config.soundCooldownMs) return;

        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return;

        float volume = config.getSoundVolume(priority);
        if (volume <= 0.0f) return;

        SoundEvent soundEvent;
        float pitch;

        switch (priority) {
            case LOW -> {
                // Lower priorities use note-block tones, with LOW pitched higher than MEDIUM;
                // CRITICAL uses a low-pitched anvil sound.
                soundEvent = SoundEvents.NOTE_BLOCK_BELL.value();
                pitch = 1.2f;
            }
            case MEDIUM -> {
                soundEvent = SoundEvents.NOTE_BLOCK_BELL.value();
                pitch = 1.0f;
            }
            case HIGH -> {
                soundEvent = SoundEvents.NOTE_BLOCK_PLING.value();
                pitch = 1.5f;
            }
            case CRITICAL -> {
                soundEvent = SoundEvents.ANVIL_LAND;
                pitch = 0.5f;
            }
            default -> {
                return;
            }
        }

        client.player.playSound(soundEvent, volume, pitch);
        // Updated only when a sound actually plays, so skipped sounds don't extend the gap.
        lastSoundTime = now;
    }
}
