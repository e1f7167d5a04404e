/*
 * Tests each AlertCheck by running it once into a new AlertManager after setting fields on the
 * shared player and level, then reading the alerts newest first. Checks that remember state
 * between runs are tested by calling one instance repeatedly, so an alert can depend on the
 * previous run. Slot use follows the tests: 0 to 8 hotbar, 36 to 39 armor, 40 offhand, 36 slots
 * counted as inventory.
 */
package com.raltetia.checks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.raltetia.alert.Alert;
import com.raltetia.alert.AlertCheck;
import com.raltetia.alert.AlertManager;
import com.raltetia.alert.AlertPriority;
import com.raltetia.config.RalteTiaConfig;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each check on the player's and the level's state, with a real AlertManager and config. */
class ChecksTest {
    private final RalteTiaConfig config = new RalteTiaConfig();
    private final Minecraft client = Minecraft.getInstance();
    private LocalPlayer player;
    private Inventory inventory;
    private ClientLevel level;

    @BeforeEach
    void joinWorld() {
        // Leaves room for every alert a check raises in one run.
        config.maxSimultaneousAlerts = 10;
        client.level = level = new ClientLevel();
        client.player = player = new LocalPlayer();
        inventory = player.inventory;
    }

    /** Runs the check once with a new manager and gives what it raised, newest first. */
    private List<Alert> run(AlertCheck check) {
        // A new manager per run, so no cooldown carries over; only the check's own state does.
        AlertManager manager = new AlertManager(config);
        check.check(client, manager);
        return manager.getVisibleAlerts();
    }

    private List<String> messages(AlertCheck check) {
        return run(check).stream().map(Alert::getMessage).toList();
    }

    private static ItemStack worn(String path, String name, int maxDamage, int remaining) {
        ItemStack stack = new ItemStack(new Item(path, name, 1, maxDamage, null), 1);
        // Damage is maximum minus remaining, e.g. 250 - 40 = 210.
        stack.setDamageValue(maxDamage - remaining);
        return stack;
    }

    private static ItemStack food(String path, String name, int nutrition) {
        return new ItemStack(new Item(path, name, 64, 0, new FoodProperties(nutrition)), 1);
    }

    private static ItemStack stackOf(String path, String name, int count) {
        return new ItemStack(new Item(path, name, 64, 0, null), count);
    }

    @Test
    void durabilityWarnsByPercentAndUsesLeftInEachSlotGroup() {
        inventory.setItem(3, worn("iron_pickaxe", "Iron Pickaxe", 250, 40));
        inventory.setItem(37, worn("iron_chestplate", "Iron Chestplate", 240, 12));
        inventory.setItem(40, worn("shield", "Shield", 336, 3));
        DurabilityCheck check = new DurabilityCheck(config);

        List<Alert> alerts = run(check);
        // Pickaxe 40/250 = 16% is MEDIUM; chestplate 12/240 = 5% is CRITICAL and gains an
        // exclamation mark; the shield's 3 uses give the about-to-break message. Newest first, so
        // the offhand was checked last.
        assertEquals(List.of("Shield is about to break!", "Iron Chestplate \u2014 5% durability!",
            "Iron Pickaxe \u2014 16% durability"), alerts.stream().map(Alert::getMessage).toList());
        assertEquals(List.of(AlertPriority.CRITICAL, AlertPriority.CRITICAL, AlertPriority.MEDIUM),
            alerts.stream().map(Alert::getPriority).toList());
        ItemStack icon = alerts.get(2).getIconStack();
        // The icon is a copy that keeps the 210 damage.
        assertNotSame(inventory.getItem(3), icon);
        assertEquals(210, icon.getDamageValue());

        // Each flag drops its own slot group: offhand, then armor, then hotbar.
        config.durabilityCheckOffhand = false;
        assertEquals(2, run(check).size());
        config.durabilityCheckArmorSlots = false;
        assertEquals(List.of("Iron Pickaxe \u2014 16% durability"), messages(check));
        config.durabilityCheckHotbar = false;
        assertEquals(List.of(), messages(check));
    }

    @Test
    void hungerTiersSuggestTheMostNutritiousFoodCarried() {
        HungerCheck check = new HungerCheck(config);
        player.foodData.foodLevel = 0;
        assertEquals(List.of("Starving! Find food immediately!"), messages(check));
        player.foodData.foodLevel = 6;
        // At 6 with no food carried, the no-food warning comes as a second, newer alert.
        assertEquals(List.of("No food in inventory!", "Getting hungry (6/20)"), messages(check));

        // Bread 5, Steak 8 and Apple 4 sit in hotbar, main inventory and offhand; at level 3 the
        // check names Steak, the highest nutrition, and uses it as icon.
        inventory.setItem(2, food("bread", "Bread", 5));
        inventory.setItem(20, food("cooked_beef", "Steak", 8));
        inventory.setItem(40, food("apple", "Apple", 4));
        player.foodData.foodLevel = 3;
        List<Alert> critical = run(check);
        assertEquals("Hunger critical! (3/20) Eat Steak", critical.get(0).getMessage());
        assertEquals(AlertPriority.HIGH, critical.get(0).getPriority());
        assertEquals("Steak", critical.get(0).getIconStack().getHoverName().getString());

        // Rabbit Stew 10 in the offhand now wins, and with food carried there is no no-food alert.
        inventory.setItem(40, food("rabbit_stew", "Rabbit Stew", 10));
        player.foodData.foodLevel = 6;
        assertEquals(List.of("Getting hungry (6/20) \u2014 Eat Rabbit Stew"), messages(check));
        config.hungerShowFoodSuggestion = false;
        assertEquals(List.of("Getting hungry (6/20)"), messages(check));
    }

    @Test
    void saturationWarningOnlyWhenEnabled() {
        HungerCheck check = new HungerCheck(config);
        player.foodData.foodLevel = 17;
        // Food 17 with no saturation warns only once the saturation flag is on.
        player.foodData.saturationLevel = 0f;
        assertEquals(List.of(), messages(check));
        config.hungerShowSaturationWarning = true;
        assertEquals(List.of("Saturation depleted \u2014 hunger will drain faster"), messages(check));
    }

    @Test
    void healthCriticalAtOneHeartWarningAtPercentAndOneRecovery() {
        config.healthShowRecoveryNotification = true;
        HealthCheck check = new HealthCheck(config);
        // 2 health is 1.0 heart and CRITICAL; 5 is 25% and 2.5 hearts.
        player.health = 2f;
        List<Alert> critical = run(check);
        assertEquals("Health critical! 1.0 hearts remaining!", critical.get(0).getMessage());
        assertEquals(AlertPriority.CRITICAL, critical.get(0).getPriority());
        player.health = 5f;
        assertEquals(List.of("Low health! 25% (2.5 hearts)"), messages(check));
        player.health = 20f;
        // Recovery is reported once after a low reading; the next run at full health says nothing.
        assertEquals(List.of("Health recovered \u2014 100%"), messages(check));
        assertEquals(List.of(), messages(check));
    }

    @Test
    void inventoryWarnsByOccupiedSlotsWithADropSuggestion() {
        InventoryCheck check = new InventoryCheck(config);
        for (int slot = 0; slot < 27; slot++) inventory.setItem(slot, stackOf("dirt", "Dirt", 10));
        // Cobblestone replaces one dirt stack, so 27 of 36 slots are still used.
        inventory.setItem(20, stackOf("cobblestone", "Cobblestone", 64));
        assertEquals(List.of("Inventory filling up \u2014 27/36 slots used"), messages(check));
        for (int slot = 27; slot < 33; slot++) inventory.setItem(slot, worn("iron_sword", "Iron Sword", 250, 250));
        // At 33/36 the drop suggestion names Cobblestone, the only stack of 64 among stacks of 10
        // and single swords.
        assertEquals(List.of("Inventory almost full! 33/36 slots \u2014 Drop Cobblestone?"), messages(check));
        for (int slot = 33; slot < 36; slot++) inventory.setItem(slot, stackOf("dirt", "Dirt", 10));
        assertEquals(List.of("Inventory full! Drop Cobblestone (x64)?"), messages(check));

        config.inventoryExcludeHotbar = true;
        // With the hotbar excluded and emptied, the other 27 slots are all used: CRITICAL,
        // progress 1.
        for (int slot = 0; slot < 9; slot++) inventory.setItem(slot, ItemStack.EMPTY);
        List<Alert> full = run(check);
        assertEquals(AlertPriority.CRITICAL, full.get(0).getPriority());
        assertEquals(1f, full.get(0).getProgress());
    }

    @Test
    void armorReportsAWornPieceThatBrokeButNotOneTakenOff() {
        ArmorCheck check = new ArmorCheck(config);
        // Helmet at 10 of 200, boots at 150 of 200; worn together they raise nothing.
        inventory.setItem(36, worn("iron_helmet", "Iron Helmet", 200, 10));
        inventory.setItem(39, worn("iron_boots", "Iron Boots", 200, 150));
        assertEquals(List.of(), messages(check));
        inventory.setItem(36, ItemStack.EMPTY);
        inventory.setItem(39, ItemStack.EMPTY);
        // Once both are gone only the nearly spent helmet is reported broken; the boots count as
        // taken off.
        assertEquals(List.of("Iron Helmet broke!"), messages(check));
    }

    @Test
    void armorWeakensBySummedDurabilityAndWarnsWhenUnarmored() {
        ArmorCheck check = new ArmorCheck(config);
        inventory.setItem(36, worn("iron_helmet", "Iron Helmet", 400, 40));
        inventory.setItem(39, worn("iron_boots", "Iron Boots", 100, 60));
        // Durability is summed, not averaged per piece: (40 + 60) / (400 + 100) = 20%, where the
        // per-piece average of 10% and 60% would be 35%.
        assertEquals(List.of("Armor weakening \u2014 20% average durability"), messages(check));

        config.armorAlertWhenUnarmored = true;
        // With break alerts off, emptying the slots yields only the unarmored warning.
        config.armorAlertOnBreak = false;
        inventory.setItem(36, ItemStack.EMPTY);
        inventory.setItem(39, ItemStack.EMPTY);
        assertEquals(List.of("No armor equipped!"), messages(check));
    }

    @Test
    void respawnRemindsAtEachNewMultipleOfTheReminderDistanceFromSpawn() {
        RespawnCheck check = new RespawnCheck(config);
        level.spawnPos = new BlockPos(100, 64, 100);
        player.position = new BlockPos(700, 64, 100);
        assertEquals(List.of(), messages(check));
        player.position = new BlockPos(820, 64, 1060);
        // From spawn (100, 100) this is 720 by 960 blocks, 1200 away; 600 away raised nothing.
        assertEquals(List.of("1200 blocks from spawn \u2014 set a bed!"), messages(check));
        player.position = new BlockPos(1600, 64, 100);
        // 1500 away reaches no new multiple of the reminder distance, so nothing repeats.
        assertEquals(List.of(), messages(check));
        player.position = new BlockPos(200, 64, 100);
        assertEquals(List.of(), messages(check));
        player.position = new BlockPos(1200, 64, 100);
        // Coming back to 100 blocks away resets it, so 1100 away reminds again.
        assertEquals(List.of("1100 blocks from spawn \u2014 set a bed!"), messages(check));

        level.dimension = Level.NETHER;
        assertEquals(List.of("Entered the Nether \u2014 set a spawn point!"), messages(check));
        // The Nether entry message comes once; the next run is silent.
        assertEquals(List.of(), messages(check));
    }

    @Test
    void lightWarnsAfterTheDebounceOfDarkChecksAndResets() {
        LightLevelCheck check = new LightLevelCheck(config);
        level.blockLight = 0;
        messages(check);
        messages(check);
        // The third dark run in a row warns.
        assertEquals(List.of("Mob spawn risk! Light level: 0"), messages(check));

        level.blockLight = 7;
        messages(check);
        level.blockLight = 0;
        // A run at light 7 resets the count, so two dark runs after it are not enough.
        messages(check);
        assertEquals(List.of(), messages(check));

        config.lightLevelOnlyInCaves = true;
        // Caves-only mode ignores darkness while sky light is present; with sky light 0, three
        // more dark runs are needed.
        assertEquals(List.of(), messages(check));
        level.skyLight = 0;
        messages(check);
        messages(check);
        assertEquals(List.of("Mob spawn risk! Light level: 0"), messages(check));
    }

    @Test
    void effectsExpiringSoonWarnWithContextPriority() {
        EffectCheck check = new EffectCheck(config);
        // Durations are in ticks: 200 is 10 s and 500 is 25 s. Poison raises nothing while only
        // beneficial effects are tracked.
        player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 200));
        player.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 500));
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 200));
        List<Alert> alerts = run(check);
        assertEquals(List.of("Water Breathing expiring in 25s", "Fire Resistance expiring in 10s"),
            alerts.stream().map(Alert::getMessage).toList());
        // Fire Resistance at 10 s is HIGH and Water Breathing at 25 s MEDIUM.
        assertEquals(List.of(AlertPriority.MEDIUM, AlertPriority.HIGH),
            alerts.stream().map(Alert::getPriority).toList());

        level.dimension = Level.NETHER;
        player.underWater = true;
        config.effectsTrackBeneficialOnly = false;
        alerts = run(check);
        assertEquals("Poison expiring in 10s", alerts.get(0).getMessage());
        // In the Nether and under water the two protective effects rise to CRITICAL; Poison,
        // newest, is HIGH.
        assertEquals(List.of(AlertPriority.HIGH, AlertPriority.CRITICAL, AlertPriority.CRITICAL),
            alerts.stream().map(Alert::getPriority).toList());
    }

    @Test
    void effectThatRunsOutIsReportedAsExpiredAtFullHealth() {
        EffectCheck check = new EffectCheck(config);
        player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 2400));
        // 2400 ticks is 120 s, too far off to warn; the -1 duration raises nothing either.
        assertEquals(List.of(), messages(check));
        player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, -1));
        assertEquals(List.of(), messages(check));
        player.effects.clear();
        assertEquals(List.of("Fire Resistance has expired"), messages(check));
    }

    @Test
    void oxygenWarnsOnlyUnderWaterByAirLeft() {
        OxygenCheck check = new OxygenCheck(config);
        player.airSupply = 0;
        // Above water nothing is raised, even with no air.
        assertEquals(List.of(), messages(check));
        player.underWater = true;
        player.airSupply = 150;
        // Percentages are of 300: 150 is 50%, 75 is 25% and critical, 30 is drowning.
        assertEquals(List.of("Air supply low \u2014 50% remaining"), messages(check));
        player.airSupply = 75;
        assertEquals(List.of("Air supply critical! 25% remaining"), messages(check));
        player.airSupply = 30;
        assertEquals(List.of("Drowning! Surface immediately!"), messages(check));
    }

    @Test
    void environmentReportsBiomeThunderFireAndFreezingOnTheirChanges() {
        config.environmentShowBiomeChanges = true;
        EnvironmentCheck check = new EnvironmentCheck(config);
        // The first run records the starting state and raises nothing.
        assertEquals(List.of(), messages(check));

        level.biome = Holder.of("old_growth_birch_forest", new Biome());
        level.thundering = true;
        player.onFire = true;
        player.fullyFrozen = true;
        // Newest first, so the biome change was raised first; its id becomes a title-case name.
        assertEquals(List.of("Freezing! Leave powdered snow!", "On fire! Get to water!",
            "Thunderstorm! Seek shelter or avoid high ground", "Entered Old Growth Birch Forest"), messages(check));

        player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 600));
        // Fire Resistance stops the fire warning; thunder and biome are unchanged since the last
        // run and not repeated, while freezing is raised again.
        assertEquals(List.of("Freezing! Leave powdered snow!"), messages(check));
    }

    @Test
    void environmentWarnsOncePerNetherStayWithoutFireResistance() {
        EnvironmentCheck check = new EnvironmentCheck(config);
        level.dimension = Level.NETHER;
        assertEquals(List.of("In Nether without Fire Resistance"), messages(check));
        // One warning per Nether stay: the second run is silent until a visit to the Overworld
        // re-arms it.
        assertEquals(List.of(), messages(check));
        level.dimension = Level.OVERWORLD;
        messages(check);
        level.dimension = Level.NETHER;
        assertEquals(List.of("In Nether without Fire Resistance"), messages(check));
    }
}
