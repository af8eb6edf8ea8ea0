/*
 * Drives the mod on stub classes. Before each test, the mod is loaded from a fresh temporary game
 * dir, spawn chance is set to 1.0 and the interval to 20 ticks, and a 121-by-121 ocean four blocks
 * deep is laid around the player. Tests then tick the level, change Config.COMMON values between
 * ticks, and find schools in the player's box grown by 100 blocks. Catches go through cast, which
 * posts an ItemFishedEvent beside a school and returns the stacks of the entities the event added.
 */
package dev.valrimex.fishingschools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod as the example does, in an ocean four blocks deep (surface water at y 62) with a player. */
class FishingSchoolsTest {
    @TempDir
    Path dir;
    /**
     * A fixed seed makes the level's random source repeat from run to run.
     */
    ServerLevel level = new ServerLevel(7);
    /**
     * Stands at the top of the surface water, whose highest layer is y 62.
     */
    ServerPlayer player = new ServerPlayer(level, 0.5, 63, 0.5);

    @BeforeEach
    void load() throws Exception {
        load(dir);
        Config.COMMON.spawnChance.set(1.0);
        Config.COMMON.spawnIntervalTicks.set(20);
        level.fill(-60, 58, -60, 60, 58, 60, BlockState.STONE);
        level.fill(-60, 59, -60, 60, 62, 60, BlockState.WATER);
        level.m_7967_(player);
    }

    /**
     * Shared with the config test, which reloads from the same dir after editing the file.
     */
    static ModLoader load(Path gameDir) throws Exception {
        return ModLoader.load(gameDir, Dist.CLIENT, FishingSchoolsMod.class, SchoolSpawner.class, SchoolCatchHandler.class, FishingSchoolsClient.class);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    List<FishSchoolEntity> schools() {
        return level.m_45976_(FishSchoolEntity.class, player.m_20191_().m_82400_(100));
    }

    @Test
    void loadingRegistersTheSchoolType() {
        var type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_("fishingschools:fish_school"));
        assertInstanceOf(FishSchoolEntity.class, type.m_20615_(level));
    }

    @Test
    void configIsWrittenWithDefaultsEditsReadBackAndBadValuesCorrected() throws Exception {
        Path file = dir.resolve("config/fishingschools-common.toml");
        String written = Files.readString(file);
        assertTrue(written.contains("spawnIntervalTicks = 200"), written);
        // Load wrote the file with defaults. After editing and reloading, charges reads back as 5,
        // while radius 99.0 comes back as the default 2.5 and is rewritten to the file.
        Files.writeString(file, written.replace("charges = 8", "charges = 5").replace("radius = 2.5", "radius = 99.0"));
        load(dir);
        assertEquals(5, Config.COMMON.charges.get());
        assertEquals(2.5, Config.COMMON.radius.get());
        assertTrue(Files.readString(file).contains("radius = 2.5"));
    }

    @Test
    void aSchoolSpawnsOnOpenWaterWithinTheDistancesAsConfigured() {
        Config.COMMON.lifetimeTicks.set(300);
        Config.COMMON.specialSchoolChance.set(1.0);
        Config.COMMON.specialFish.set(List.of("minecraft:salmon"));
        // With the interval at 20, tick 20 is the first spawn tick.
        tick(20);
        FishSchoolEntity school = schools().get(0);
        // Passing the school's own y makes dy zero, so this is the horizontal distance.
        double distance = Math.sqrt(school.m_20275_(player.m_20185_(), school.m_20186_(), player.m_20189_()));
        assertTrue(distance > 10.5 && distance < 49.5, "distance " + distance);
        assertEquals(BlockState.WATER, level.m_8055_(school.m_20183_()));
        assertEquals("{Charges=8, Lifetime=300, Species=minecraft:salmon}", school.save().toString());
    }

    @Test
    void aSchoolDispersesWhenItsLifetimeEndsAndLeavesQuietlyWithNoWaterBelow() {
        Config.COMMON.lifetimeTicks.set(30);
        // The school spawns on tick 20 with a 30-tick lifetime, and chance 0 stops new ones. It
        // lives through 29 more ticks and disperses on the 30th with one burst of 12 splash
        // particles.
        tick(20);
        FishSchoolEntity school = schools().get(0);
        Config.COMMON.spawnChance.set(0.0);
        tick(29);
        assertFalse(school.isRemoved());
        tick(1);
        assertTrue(school.isRemoved() && level.shown.size() == 1 && level.shown.get(0).startsWith("splash x12"), level.shown.toString());

        Config.COMMON.lifetimeTicks.set(1000);
        Config.COMMON.spawnChance.set(1.0);
        // The level has now ticked 50 times, so ten more reach tick 60, the next spawn tick.
        tick(10);
        FishSchoolEntity dry = schools().get(0);
        Config.COMMON.spawnChance.set(0.0);
        BlockPos below = dry.m_20183_().m_7495_();
        // Turning the block under the school to stone leaves no water below it.
        level.fill(below.x(), below.y(), below.z(), below.x(), below.y(), below.z(), BlockState.STONE);
        level.shown.clear();
        tick(40);
        assertTrue(dry.isRemoved() && level.shown.isEmpty());
    }

    @Test
    void noSpawnOffTheIntervalOrInTheStartPhase() {
        // A START-phase tick event on its own must not spawn; nineteen real ticks give none and
        // the twentieth gives one.
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
        tick(19);
        assertEquals(0, schools().size());
        tick(1);
        assertEquals(1, schools().size());
    }

    @Test
    void landAndShallowWaterAreRefused() {
        // With stone up to y 62 there is only land. Then only the top layer is water, one block
        // deep, which is refused until minWaterDepth is 1. The attempts fall on ticks 20, 40 and
        // 60.
        level.fill(-60, 59, -60, 60, 62, 60, BlockState.STONE);
        tick(20);
        assertEquals(0, schools().size());
        level.fill(-60, 62, -60, 60, 62, 60, BlockState.WATER);
        tick(20);
        assertEquals(0, schools().size());
        Config.COMMON.minWaterDepth.set(1);
        tick(20);
        assertEquals(1, schools().size());
    }

    @Test
    void maxSchoolsPerPlayerIsRespected() {
        Config.COMMON.maxSchoolsPerPlayer.set(2);
        Config.COMMON.minSchoolSpacing.set(4);
        // Ten spawn ticks pass, yet the cap holds the count at two.
        tick(200);
        assertEquals(2, schools().size());
    }

    @Test
    void anEmptySpecialFishListGivesANormalSchool() {
        Config.COMMON.specialSchoolChance.set(1.0);
        Config.COMMON.specialFish.set(List.of());
        tick(20);
        assertFalse(schools().get(0).isSpecial());
    }

    /** Spawns a special school of salmon, then posts a caught cod with the hook dx east of it. */
    List<String> cast(double dx, boolean cancelled) {
        if (schools().isEmpty()) {
            Config.COMMON.specialSchoolChance.set(1.0);
            Config.COMMON.specialFish.set(List.of("minecraft:salmon"));
            Config.COMMON.charges.set(2);
            Config.COMMON.bonusCopies.set(2);
            Config.COMMON.specialFishPerCatch.set(3);
            tick(20);
        }
        FishSchoolEntity school = schools().get(0);
        // A dx of 0 puts the hook on the school; 2.6 puts it just past the default radius of 2.5.
        FishingHook hook = new FishingHook(player, school.m_20185_() + dx, school.m_20186_(), school.m_20189_());
        ItemFishedEvent bite = new ItemFishedEvent(List.of(new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_("cod")), 1)), hook);
        bite.setCanceled(cancelled);
        // Counting first lets subList pick out only the entities the event added; each must be an
        // ItemEntity, or the cast throws.
        int before = level.entities.size();
        MinecraftForge.EVENT_BUS.post(bite);
        return level.entities.subList(before, level.entities.size()).stream().map(e -> ((ItemEntity) e).stack.toString()).toList();
    }

    @Test
    void aCatchAtASchoolThrowsCopiesAndItsFishAndSpendsACharge() {
        // The cod bite yields bonusCopies 2 copies of the cod and specialFishPerCatch 3 salmon,
        // and charges fall from 2 to 1.
        assertEquals(List.of("1 minecraft:cod", "1 minecraft:cod", "3 minecraft:salmon"), cast(2.0, false));
        assertEquals(1, schools().get(0).getCharges());
    }

    @Test
    void aSchoolFishedOutDispersesWithParticlesAndASound() {
        cast(0, false);
        cast(0, false);
        // Two catches spend both charges, so the school is gone after showing a burst of 30 splash
        // particles, then a splash sound.
        assertTrue(schools().isEmpty() && level.shown.get(0).startsWith("splash x30") && level.shown.get(1).startsWith("sound splash"));
    }

    @Test
    void aCancelledCatchOrAHookOutsideTheRadiusGivesNothing() {
        assertEquals(List.of(), cast(0, true));
        assertEquals(List.of(), cast(2.6, false));
        assertEquals(2, schools().get(0).getCharges());
    }

    @Test
    void aSpecialSchoolKeepsItsSpeciesThroughSaveAndLoad() {
        Config.COMMON.specialSchoolChance.set(1.0);
        Config.COMMON.lifetimeTicks.set(500);
        tick(20);
        CompoundTag saved = schools().get(0).save();
        FishSchoolEntity loaded = FishingSchoolsMod.FISH_SCHOOL.get().m_20615_(level), plain = FishingSchoolsMod.FISH_SCHOOL.get().m_20615_(level);
        loaded.load(saved);
        assertEquals(saved, loaded.save());
        assertTrue(loaded.isSpecial() && saved.m_128451_("Lifetime") == 500);
        // Without the Species key, the same save loads as a normal school.
        saved.remove("Species");
        plain.load(saved);
        assertFalse(plain.isSpecial());
    }

    @Test
    void aSpecialSchoolsClientCopyShowsItsFlagChargesAndParticles() {
        Config.COMMON.specialSchoolChance.set(1.0);
        tick(20);
        FishSchoolEntity school = schools().get(0);
        // Spending one charge takes it from the default 8 to 7, which the client copy must also
        // carry.
        school.consumeCharge();
        Level client = new Level(true, 3);
        FishSchoolEntity copy = (FishSchoolEntity) ((PlayMessages.SpawnEntity) school.m_5654_()).handle(client);
        assertTrue(copy.isSpecial() && copy.getCharges() == 7 && client.entities.contains(copy));
        // After forty client ticks the copy must still be there and have shown both special and
        // surface particles.
        for (int i = 0; i < 40; i++) client.tick();
        assertFalse(copy.isRemoved());
        assertTrue(client.shown.stream().anyMatch(s -> s.startsWith("special")) && client.shown.stream().anyMatch(s -> s.startsWith("surface")));
    }
}
