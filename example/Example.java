// Plays the game's part for the mod: takes run/ as the game dir, loads the mod through the stand-in's
// loader and prints what it registered and its config.
import java.lang.reflect.Field;
import java.nio.file.Path;

import dev.valrimex.fishingschools.Config;
import dev.valrimex.fishingschools.FishingSchoolsMod;
import dev.valrimex.fishingschools.SchoolCatchHandler;
import dev.valrimex.fishingschools.SchoolSpawner;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public final class Example {
    public static void main(String[] args) throws Exception {
        ModLoader game = ModLoader.load(Path.of("run"),
                FishingSchoolsMod.class, SchoolSpawner.class, SchoolCatchHandler.class);
        System.out.println("Registered entity type: " + ForgeRegistries.ENTITY_TYPES.getKey(FishingSchoolsMod.FISH_SCHOOL.get()));
        System.out.println("Config file: " + game.configFiles.get(0).toAbsolutePath());
        for (Field f : Config.Common.class.getFields()) {
            ForgeConfigSpec.ConfigValue<?> value = (ForgeConfigSpec.ConfigValue<?>) f.get(Config.C);
            System.out.println("  " + value.path() + " = " + value.get());
        }
    }
}
