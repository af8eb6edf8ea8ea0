/*
 * Declares the mod's common settings and builds the Forge spec that loads them. The static block
 * runs the builder once and keeps both halves of the result: SPEC is handed to Forge for loading,
 * and COMMON holds the typed values that the spawner, the school entity setup and the catch
 * handler read. Each value is declared with a default and an allowed range, and is grouped under
 * the spawning, school or rewards section. Values are read through get() at the moment of use, so
 * changes to the loaded file apply to the next spawn attempt or catch.
 */
package dev.valrimex.fishingschools;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public final class Config {

    public static final ForgeConfigSpec SPEC;
    public static final Common COMMON;

    static {
        // configure calls the Common constructor with this builder, so every value is defined
        // before the spec is built; the pair returns the filled Common and the finished spec
        // together.
        Pair<Common, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(Common::new);
        COMMON = pair.getLeft();
        SPEC = pair.getRight();
    }

    /**
     * Holds one typed handle per setting; its only constructor takes the builder, so instances
     * come from the static block above.
     */
    public static final class Common {

        // ---- spawning ----
        public final ForgeConfigSpec.IntValue spawnIntervalTicks;
        /**
         * Counted over all schools inside a box of maxSpawnDistance around the player, so schools
         * near another player can also count against this cap.
         */
        public final ForgeConfigSpec.IntValue maxSchoolsPerPlayer;
        /**
         * Its range (2-128) overlaps maxSpawnDistance's range (8-256), so it can be set higher
         * than the maximum; the spawner takes the smaller of the two.
         */
        public final ForgeConfigSpec.IntValue minSpawnDistance;
        public final ForgeConfigSpec.IntValue maxSpawnDistance;
        /**
         * Only checked against schools found near the player doing the spawn attempt.
         */
        public final ForgeConfigSpec.IntValue minSchoolSpacing;
        /**
         * A value of 1 checks only the water block under the surface; each step above 1 adds one
         * more block below it that must be water.
         */
        public final ForgeConfigSpec.IntValue minWaterDepth;
        /** Chance a spawn attempt actually places a school (0-1). */
        public final ForgeConfigSpec.DoubleValue spawnChance;

        // ---- school lifetime ----
        public final ForgeConfigSpec.IntValue lifetimeTicks;
        /**
         * Each catch near the school spends one, whatever was caught.
         */
        public final ForgeConfigSpec.IntValue charges;
        /**
         * Measured horizontally from the bobber to the school's centre; height is ignored.
         */
        public final ForgeConfigSpec.DoubleValue radius;

        // ---- rewards ----
        /** Extra copies of each normal catch while fishing a school. 1 = double yield. */
        public final ForgeConfigSpec.IntValue bonusCopies;
        /** Chance a school is a "special" school carrying one of the configured fish. */
        public final ForgeConfigSpec.DoubleValue specialSchoolChance;
        /**
         * Stack size of the special fish thrown on each catch, on top of any bonus copies.
         */
        public final ForgeConfigSpec.IntValue specialFishPerCatch;

        /**
         * Items a special school may carry. Any item id works, so fish from other mods
         * can be added here and special schools will yield them.
         */
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> specialFish;

        /**
         * Each push opens a section and the matching pop closes it, so the three sections stay
         * separate; a missing pop would nest the next section inside the previous one.
         */
        Common(ForgeConfigSpec.Builder b) {
            b.comment("Where and how often schools appear.").push("spawning");
            spawnIntervalTicks = b.comment("Ticks between spawn attempts per player. 20 ticks = 1 second.")
                    .defineInRange("spawnIntervalTicks", 200, 20, 24000);
            spawnChance = b.comment("Chance that an attempt actually places a school (0.0 - 1.0).",
                            "Lower this to make schools feel like a lucky find.")
                    .defineInRange("spawnChance", 0.6, 0.0, 1.0);
            maxSchoolsPerPlayer = b.comment("Most schools that may exist near one player at a time.")
                    .defineInRange("maxSchoolsPerPlayer", 3, 1, 32);
            minSpawnDistance = b.comment("Never spawn a school closer than this to the player (blocks).",
                            "Keeps them from popping into existence on top of you.")
                    .defineInRange("minSpawnDistance", 12, 2, 128);
            maxSpawnDistance = b.comment("Never spawn a school further than this from the player (blocks).")
                    .defineInRange("maxSpawnDistance", 48, 8, 256);
            minSchoolSpacing = b.comment("Minimum distance between two schools (blocks).")
                    .defineInRange("minSchoolSpacing", 24, 4, 256);
            minWaterDepth = b.comment("Water must be at least this deep. Stops schools spawning in puddles.")
                    .defineInRange("minWaterDepth", 2, 1, 16);
            b.pop();

            b.comment("How a school behaves once it exists.").push("school");
            lifetimeTicks = b.comment("How long a school lasts before moving on. 6000 ticks = 5 minutes.")
                    .defineInRange("lifetimeTicks", 6000, 200, 72000);
            charges = b.comment("How many catches a school yields before it is fished out.")
                    .defineInRange("charges", 8, 1, 128);
            radius = b.comment("How close the bobber must land to count as fishing the school (blocks).")
                    .defineInRange("radius", 2.5D, 0.5D, 16.0D);
            b.pop();

            b.comment("What fishing a school gets you.").push("rewards");
            bonusCopies = b.comment("Extra copies of each normal catch. 1 = double yield, 2 = triple.")
                    .defineInRange("bonusCopies", 1, 0, 8);
            specialSchoolChance = b.comment("Chance a school is a 'special' school carrying a particular fish (0.0 - 1.0).",
                            "Special schools look different in the water.")
                    .defineInRange("specialSchoolChance", 0.25, 0.0, 1.0);
            specialFishPerCatch = b.comment("How many of the special fish a special school yields per catch.")
                    .defineInRange("specialFishPerCatch", 1, 1, 8);
            // The validator only checks that each entry is a String; an id with no registered item
            // later yields an empty stack, so no special fish is thrown.
            specialFish = b.comment("Items a special school may carry. Add fish from any mod here -",
                            "this is how you make exotic fish come to you instead of you",
                            "travelling to their biome. Any item id works.")
                    .defineList("specialFish", Arrays.asList(
                            "minecraft:cod",
                            "minecraft:salmon",
                            "minecraft:tropical_fish",
                            "minecraft:pufferfish"
                    ), o -> o instanceof String);
            b.pop();
        }
    }

    /**
     * Never instantiated; the class only holds the static spec and values.
     */
    private Config() {
    }
}
