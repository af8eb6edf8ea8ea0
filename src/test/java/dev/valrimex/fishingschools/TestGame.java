package dev.valrimex.fishingschools;

import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModLoader;

/** Loads the mod as the example does, and builds its world. */
final class TestGame {
    static ModLoader load(Path gameDir) throws Exception {
        return ModLoader.load(gameDir, FishingSchoolsMod.class, SchoolSpawner.class, SchoolCatchHandler.class);
    }

    /** An ocean four blocks deep, its surface water at y 62. */
    static ServerLevel ocean() {
        ServerLevel level = new ServerLevel(7);
        level.fill(-60, 58, -60, 60, 58, 60, BlockState.STONE);
        level.fill(-60, 59, -60, 60, 62, 60, BlockState.WATER);
        return level;
    }

    static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
