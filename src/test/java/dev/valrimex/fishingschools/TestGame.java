package dev.valrimex.fishingschools;

import java.nio.file.Path;

import net.minecraftforge.fml.ModLoader;

/** Loads the mod as the example does. */
final class TestGame {
    static ModLoader load(Path gameDir) throws Exception {
        return ModLoader.load(gameDir, FishingSchoolsMod.class, SchoolSpawner.class, SchoolCatchHandler.class);
    }
}
