/*
 * Tests AlertManager on its own with a fresh RalteTiaConfig per test. They cover the newest-first
 * visible list and its size cap, the per-key cooldown scaled by globalCooldownMultiplier, expiry
 * followed by a fade driven by tick, slide progress, and each priority's sound. Timing tests
 * shrink durations and cooldowns through the multipliers and wait with real sleeps.
 */
package com.raltetia.alert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltetia.config.RalteTiaConfig;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.LocalPlayer.PlayedSound;
import net.minecraft.sounds.SoundEvents;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The alert lifecycle and its sounds, through AlertManager with a real config. */
class AlertManagerTest {
    private final RalteTiaConfig config = new RalteTiaConfig();
    private LocalPlayer player;

    @BeforeEach
    void joinWorld() {
        // Sounds land on the client's current player, so each test starts with an empty sounds
        // list.
        player = Minecraft.getInstance().player = new LocalPlayer();
    }

    private static Alert alert(AlertPriority priority, String key) {
        // The same string serves as cooldown key and message; progress -1 and no icon.
        return new Alert(AlertType.HEALTH, priority, key, key, -1f, null);
    }

    private static List<String> messages(AlertManager manager) {
        return manager.getVisibleAlerts().stream().map(Alert::getMessage).toList();
    }

    @Test
    void newestFirstAndTheOldestDroppedBeyondTheLimit() {
        config.maxSimultaneousAlerts = 2;
        AlertManager manager = new AlertManager(config);
        manager.fire(alert(AlertPriority.LOW, "a"));
        manager.fire(alert(AlertPriority.LOW, "b"));
        manager.fire(alert(AlertPriority.LOW, "c"));
        // With a cap of 2, the third fire drops the oldest, a.
        assertEquals(List.of("c", "b"), messages(manager));
    }

    @Test
    void sameKeyIgnoredUntilItsScaledCooldownLapses() throws Exception {
        config.globalCooldownMultiplier = 0.02f; // CRITICAL 200 ms, others 600 ms
        config.maxSimultaneousAlerts = 10;
        AlertManager manager = new AlertManager(config);
        manager.fire(alert(AlertPriority.CRITICAL, "critical"));
        manager.fire(alert(AlertPriority.HIGH, "high"));
        // The repeated critical within 200 ms is ignored; high has its own key and is unaffected.
        // At multiplier 0.02 the figures imply base cooldowns of 10 s and 30 s.
        manager.fire(alert(AlertPriority.CRITICAL, "critical"));
        assertEquals(List.of("high", "critical"), messages(manager));

        Thread.sleep(250);
        // After 250 ms critical's 200 ms has passed and it shows again, but high's 600 ms has not,
        // so the second high is ignored.
        manager.fire(alert(AlertPriority.CRITICAL, "critical"));
        manager.fire(alert(AlertPriority.HIGH, "high"));
        assertEquals(List.of("critical", "high", "critical"), messages(manager));
    }

    @Test
    void expiredAlertFadesThenLeaves() throws Exception {
        config.alertDurationMultiplier = 0.05f; // LOW shows 150 ms, HIGH 250 ms
        // The figures in the comment above imply base durations of 3 s for LOW and 5 s for HIGH.
        AlertManager manager = new AlertManager(config);
        manager.fire(alert(AlertPriority.HIGH, "high"));
        manager.tick();
        assertEquals(false, manager.getVisibleAlerts().get(0).isDismissing());

        // Past its 250 ms, high is marked dismissing by this tick; the just-fired low is not, and
        // as newest it comes first.
        Thread.sleep(300);
        manager.fire(alert(AlertPriority.LOW, "low"));
        manager.tick();
        assertEquals(List.of(false, true),
            manager.getVisibleAlerts().stream().map(Alert::isDismissing).toList());

        // High, fading since the previous tick, is gone after 210 ms. Low, 210 ms old against its
        // 150 ms, has only begun fading and is still listed.
        Thread.sleep(210);
        manager.tick();
        assertEquals(List.of("low"), messages(manager));
    }

    @Test
    void slideRisesByAnimationSpeedUpToOne() {
        config.animationSpeed = 3f;
        AlertManager manager = new AlertManager(config);
        manager.fire(alert(AlertPriority.LOW, "a"));
        manager.tick();
        // One tick at speed 3 adds 0.15; seven ticks would reach 1.05, which is held at 1.
        assertEquals(0.15f, manager.getVisibleAlerts().get(0).getSlideProgress(), 1e-6);
        for (int i = 0; i < 6; i++) manager.tick();
        assertEquals(1f, manager.getVisibleAlerts().get(0).getSlideProgress());
    }

    @Test
    void eachPriorityPlaysItsSoundAtTheConfiguredVolume() {
        // A zero sound cooldown lets every fire play.
        config.soundCooldownMs = 0;
        config.maxSimultaneousAlerts = 10;
        AlertManager manager = new AlertManager(config);
        for (AlertPriority priority : AlertPriority.values()) manager.fire(alert(priority, priority.name()));
        // In AlertPriority.values() order the sounds run bell, bell, pling, anvil, with volumes
        // from 0.3 up to 0.7.
        assertEquals(List.of(
            new PlayedSound(SoundEvents.NOTE_BLOCK_BELL.value(), 0.3f, 1.2f),
            new PlayedSound(SoundEvents.NOTE_BLOCK_BELL.value(), 0.5f, 1.0f),
            new PlayedSound(SoundEvents.NOTE_BLOCK_PLING.value(), 0.7f, 1.5f),
            new PlayedSound(SoundEvents.ANVIL_LAND, 0.7f, 0.5f)), player.sounds);
    }

    @Test
    void silentWhenSoundOffOrMutedPriorityAndAtMostOneWithinTheCooldown() {
        config.soundEnabled = false;
        new AlertManager(config).fire(alert(AlertPriority.HIGH, "off"));
        assertTrue(player.sounds.isEmpty());

        config.soundEnabled = true;
        config.soundVolumeLow = 0f;
        AlertManager manager = new AlertManager(config);
        manager.fire(alert(AlertPriority.LOW, "muted"));
        assertTrue(player.sounds.isEmpty());
        // A muted priority does not start the cooldown, so the next alert still sounds.
        manager.fire(alert(AlertPriority.HIGH, "first"));
        // CRITICAL fired right after HIGH falls inside the default sound cooldown HIGH started, so
        // only HIGH's pling is heard.
        manager.fire(alert(AlertPriority.CRITICAL, "second"));
        assertEquals(List.of(new PlayedSound(SoundEvents.NOTE_BLOCK_PLING.value(), 0.7f, 1.5f)), player.sounds);
    }
}
