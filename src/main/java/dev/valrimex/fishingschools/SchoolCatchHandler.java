/*
 * Adds rewards to each server-side fishing catch whose bobber lands within the configured radius
 * of a school. The handler finds the nearest school horizontally, throws bonus copies of every
 * caught stack and the school's special fish from the bobber toward the player, and then spends
 * one charge. The school itself removes itself when its charges run out. Everything reads
 * Config.COMMON at catch time.
 */
package dev.valrimex.fishingschools;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rewards fishing a school: bonus copies of the catch, the school's special fish,
 * and one charge spent per catch.
 */
@Mod.EventBusSubscriber(modid = FishingSchoolsMod.MOD_ID)
public final class SchoolCatchHandler {

    private SchoolCatchHandler() {
    }

    /**
     * Lowest priority runs after other handlers, so a catch they cancelled is caught by the check
     * below and given no reward.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onItemFished(ItemFishedEvent event) {
        if (event.isCanceled()) return;
        Player player = event.getEntity();
        // Client-side events are ignored; rewards and charge use happen only on the server.
        if (player == null || player.m_9236_().m_5776_()) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        FishingHook hook = event.getHookEntity();
        if (hook == null) return;

        FishSchoolEntity school = schoolAt(level, hook.m_20182_());
        if (school == null) return;

        // 1. Extra copies of the normal catch.
        int copies = Config.COMMON.bonusCopies.get();
        if (copies > 0) {
            // Every non-empty drop gets its own copies. Example: two caught stacks with
            // bonusCopies 1 spawn two extra item entities.
            for (ItemStack caught : event.getDrops()) {
                if (caught.m_41619_()) continue;
                for (int i = 0; i < copies; i++) {
                    throwToPlayer(level, hook, player, caught.m_41777_()); // copy() – stacks mutate
                }
            }
        }

        // 2. The school's own species.
        ItemStack special = school.getSpeciesStack(Config.COMMON.specialFishPerCatch.get());
        // Only special schools produce a non-empty stack here.
        if (!special.m_41619_()) throwToPlayer(level, hook, player, special);

        // 3. Spend a charge; the school leaves when the charges run out.
        school.consumeCharge();
    }

    private static void throwToPlayer(ServerLevel level, FishingHook hook, Player player, ItemStack stack) {
        ItemEntity item = new ItemEntity(level, hook.m_20185_(), hook.m_20186_(), hook.m_20189_(), stack);
        double dx = player.m_20185_() - hook.m_20185_();
        double dy = player.m_20186_() - hook.m_20186_();
        double dz = player.m_20189_() - hook.m_20189_();
        // Lift grows with the fourth root of the distance. Example: a distance of 16 gives
        // sqrt(16) = 4, and 4 * 0.08 = 0.32 added to a vertical speed of dy * 0.1.
        double arc = Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08;
        item.m_20334_(dx * 0.1, dy * 0.1 + arc, dz * 0.1);
        level.m_7967_(item);
    }

    @Nullable
    private static FishSchoolEntity schoolAt(ServerLevel level, Vec3 hookPos) {
        double radius = Config.COMMON.radius.get();
        // The box is padded one block past the radius so it can find candidates, which are then
        // filtered by the exact horizontal distance below.
        AABB box = new AABB(hookPos, hookPos).m_82400_(radius + 1.0);

        FishSchoolEntity best = null;
        double bestSq = Double.MAX_VALUE;
        List<FishSchoolEntity> nearby = level.m_45976_(FishSchoolEntity.class, box);
        for (FishSchoolEntity school : nearby) {
            // Horizontal distance only; the closest school within the radius wins.
            double dx = school.m_20185_() - hookPos.f_82479_;
            double dz = school.m_20189_() - hookPos.f_82481_;
            double sq = dx * dx + dz * dz;
            // A strict less-than keeps the first school found when two are at the same distance;
            // the squared comparison avoids a square root.
            if (sq <= radius * radius && sq < bestSq) {
                bestSq = sq;
                best = school;
            }
        }
        return best;
    }
}
