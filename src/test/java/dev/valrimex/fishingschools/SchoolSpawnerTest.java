package dev.valrimex.fishingschools;

import static dev.valrimex.fishingschools.TestGame.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SchoolSpawnerTest {
    @TempDir
    Path dir;
    ServerLevel level = TestGame.ocean();
    ServerPlayer player = new ServerPlayer(level, 0.5, 63, 0.5);

    @BeforeEach
    void load() throws Exception {
        TestGame.load(dir);
        Config.C.spawnChance.set(1.0);
        Config.C.spawnIntervalTicks.set(20);
        level.m_7967_(player);
    }

    List<FishSchoolEntity> schools() {
        return level.m_45976_(FishSchoolEntity.class, player.m_20191_().m_82400_(100));
    }

    @Test
    void aSchoolSpawnsOnOpenWaterWithinTheDistancesAsConfigured() {
        Config.C.lifetimeTicks.set(300);
        Config.C.charges.set(5);
        Config.C.specialSchoolChance.set(1.0);
        Config.C.specialFish.set(List.of("minecraft:salmon"));
        tick(level, 20);

        assertEquals(1, schools().size());
        FishSchoolEntity school = schools().get(0);
        double distance = Math.sqrt(school.m_20275_(player.m_20185_(), school.m_20186_(), player.m_20189_()));
        assertTrue(distance > 10.5 && distance < 49.5, "distance " + distance);
        assertEquals(BlockState.WATER, level.m_8055_(school.m_20183_()));
        assertEquals(5, school.getCharges());
        assertEquals(300, school.save().m_128451_("Lifetime"));
        assertEquals("1 minecraft:salmon", school.getSpeciesStack(1).toString());
    }

    @Test
    void aSchoolDispersesWhenItsLifetimeEndsAndLeavesQuietlyWithNoWaterBelow() {
        Config.C.lifetimeTicks.set(30);
        tick(level, 20);
        FishSchoolEntity school = schools().get(0);
        Config.C.spawnChance.set(0.0);
        tick(level, 29);
        assertFalse(school.isRemoved());
        tick(level, 1);
        assertTrue(school.isRemoved());
        assertEquals(1, level.shown.size());
        assertTrue(level.shown.get(0).startsWith("splash x12"), level.shown.get(0));

        Config.C.lifetimeTicks.set(1000);
        Config.C.spawnChance.set(1.0);
        tick(level, 10);
        FishSchoolEntity dry = schools().get(0);
        Config.C.spawnChance.set(0.0);
        BlockPos below = dry.m_20183_().m_7495_();
        level.fill(below.x(), below.y(), below.z(), below.x(), below.y(), below.z(), BlockState.STONE);
        level.shown.clear();
        tick(level, 40);
        assertTrue(dry.isRemoved());
        assertEquals(List.of(), level.shown);
    }

    @Test
    void noAttemptOffTheIntervalOrInTheStartPhase() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
        tick(level, 19);
        assertEquals(0, schools().size());
        tick(level, 1);
        assertEquals(1, schools().size());
    }

    @Test
    void landAndShallowWaterAreRefused() {
        level.fill(-60, 59, -60, 60, 62, 60, BlockState.STONE);
        tick(level, 20);
        assertEquals(0, schools().size());
        level.fill(-60, 62, -60, 60, 62, 60, BlockState.WATER);
        tick(level, 20);
        assertEquals(0, schools().size());
        Config.C.minWaterDepth.set(1);
        tick(level, 20);
        assertEquals(1, schools().size());
    }

    @Test
    void maxSchoolsPerPlayerIsRespected() {
        Config.C.maxSchoolsPerPlayer.set(2);
        Config.C.minSchoolSpacing.set(4);
        tick(level, 200);
        assertEquals(2, schools().size());
    }

    @Test
    void anEmptySpecialFishListGivesANormalSchool() {
        Config.C.specialSchoolChance.set(1.0);
        Config.C.specialFish.set(List.of());
        tick(level, 20);
        assertFalse(schools().get(0).isSpecial());
    }
}
