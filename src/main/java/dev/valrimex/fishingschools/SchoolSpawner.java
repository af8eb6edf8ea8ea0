/*
 * Spawns fish schools on open water around players. At the end of each server level tick whose
 * game time is a multiple of the spawn interval, every player in that level gets one attempt. The
 * attempt is gated by the spawn chance and by the per-player cap, then tries up to eight random
 * points in a ring around the player. A point is used only if it is loaded, open water, and far
 * enough from the schools already nearby. The first point that passes gets a configured school,
 * which may be special with a randomly chosen species from the config list.
 */
package dev.valrimex.fishingschools;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Starts schools appearing around players.
 * <p>
 * Every spawn interval, each player in a server level gets one spawn attempt.
 */
@Mod.EventBusSubscriber(modid = FishingSchoolsMod.MOD_ID)
public final class SchoolSpawner {

    /**
     * Random points tried per spawn attempt before giving up until the next interval.
     */
    private static final int PLACEMENT_ATTEMPTS = 8;

    private SchoolSpawner() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Both phases fire every tick; filtering to END keeps it to one pass per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        // Example: with an interval of 200, attempts happen when game time is 0, 200, 400 and so
        // on, for all players on the same tick.
        if (level.m_46467_() % Config.COMMON.spawnIntervalTicks.get() != 0L) return;

        for (ServerPlayer player : level.m_6907_()) {
            trySpawnNear(level, player);
        }
    }

    private static void trySpawnNear(ServerLevel level, ServerPlayer player) {
        RandomSource rand = level.f_46441_;
        // Example: with spawnChance 0.6, a roll of 0.7 skips this player until the next interval.
        if (rand.m_188500_() > Config.COMMON.spawnChance.get()) return;

        int maxDist = Config.COMMON.maxSpawnDistance.get();
        // Keeps the ring valid when the minimum is set above the maximum; both then equal maxDist.
        int minDist = Math.min(Config.COMMON.minSpawnDistance.get(), maxDist);
        int spacing = Config.COMMON.minSchoolSpacing.get();

        // Existing schools near this player, looked up once for all attempts.
        AABB around = player.m_20191_().m_82400_(maxDist);
        List<FishSchoolEntity> existing = level.m_45976_(FishSchoolEntity.class, around);
        // Checked before any placement, so at the cap no random points are tried.
        if (existing.size() >= Config.COMMON.maxSchoolsPerPlayer.get()) return;

        for (int attempt = 0; attempt < PLACEMENT_ATTEMPTS; attempt++) {
            double angle = rand.m_188500_() * Math.PI * 2.0;
            // Example: with 12 and 48, a roll of 0.5 places the point 30 blocks away.
            double dist = minDist + rand.m_188500_() * (maxDist - minDist);
            int x = (int) Math.round(player.m_20185_() + Math.cos(angle) * dist);
            int z = (int) Math.round(player.m_20189_() + Math.sin(angle) * dist);
            // Skips points in unloaded chunks instead of querying them.
            if (!level.m_46805_(new BlockPos(x, 0, z))) continue;

            // The heightmap gives the first position above the top block at x, z, which is the air
            // block over the water surface when the top is water.
            BlockPos surface = level.m_5452_(Heightmap.Types.WORLD_SURFACE, new BlockPos(x, 0, z));
            if (!isOpenWater(level, surface)) continue;
            if (tooCloseToAnother(existing, surface, spacing)) continue;

            spawn(level, surface, rand);
            return; // one school per player per cycle
        }
    }

    /**
     * Open water: water right below the surface, deep enough, at least 80% water
     * in the 5x5 area around it, and air above every block of that area.
     */
    private static boolean isOpenWater(ServerLevel level, BlockPos surfaceAir) {
        BlockPos water = surfaceAir.m_7495_();
        if (!level.m_6425_(water).m_205070_(FluidTags.f_13131_)) return false;

        // Water must reach the configured depth below the surface.
        for (int i = 1; i < Config.COMMON.minWaterDepth.get(); i++) {
            if (!level.m_6425_(water.m_6625_(i)).m_205070_(FluidTags.f_13131_)) return false;
        }

        // Check 2 blocks in every direction
        int waterCount = 0;
        int total = 0;
        // Checks the 5x5 square centred on the surface water block; any non-air block above the
        // square rejects the spot at once.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                BlockPos p = water.m_7918_(dx, 0, dz);
                total++;
                if (level.m_6425_(p).m_205070_(FluidTags.f_13131_)) waterCount++;
                if (!level.m_8055_(p.m_7494_()).m_60795_()) return false;
            }
        }
        // 25 blocks * 0.8 = 20, so at least 20 of the 25 must be water.
        return waterCount >= (int) (total * 0.8);
    }

    private static boolean tooCloseToAnother(List<FishSchoolEntity> existing, BlockPos pos, int spacing) {
        // Compared against the squared distance, so no square root is needed.
        double sq = spacing * spacing;
        for (FishSchoolEntity school : existing) {
            // Compare horizontally.
            if (school.m_20275_(pos.m_123341_() + 0.5, school.m_20186_(), pos.m_123343_() + 0.5) < sq) {
                return true;
            }
        }
        return false;
    }

    private static void spawn(ServerLevel level, BlockPos surfaceAir, RandomSource rand) {
        // The type can return null here, in which case nothing is spawned.
        FishSchoolEntity school = FishingSchoolsMod.FISH_SCHOOL.get().m_20615_(level);
        if (school == null) return;
        // Just under the water surface.
        school.m_7678_(surfaceAir.m_123341_() + 0.5, surfaceAir.m_123342_() - 0.12,
                surfaceAir.m_123343_() + 0.5, 0.0F, 0.0F);
        // The species is rolled here, so whether a school is special is fixed when it spawns.
        school.configure(Config.COMMON.lifetimeTicks.get(), Config.COMMON.charges.get(), rollSpecies(rand));
        level.m_7967_(school);
    }

    @Nullable
    private static ResourceLocation rollSpecies(RandomSource rand) {
        // Example: with specialSchoolChance 0.25, a roll of 0.3 gives an ordinary school.
        if (rand.m_188500_() > Config.COMMON.specialSchoolChance.get()) return null;
        List<? extends String> pool = Config.COMMON.specialFish.get();
        // An empty list makes every school ordinary, whatever the chance.
        if (pool.isEmpty()) return null;
        // Each entry in the list is equally likely.
        return ResourceLocation.m_135820_(pool.get(rand.m_188503_(pool.size())));
    }
}
