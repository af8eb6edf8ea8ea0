// Plays the game's part for the mod, with run/ as the game dir; README.md says what it shows.
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import dev.valrimex.fishingschools.Config;
import dev.valrimex.fishingschools.FishSchoolEntity;
import dev.valrimex.fishingschools.FishingSchoolsClient;
import dev.valrimex.fishingschools.FishingSchoolsMod;
import dev.valrimex.fishingschools.SchoolCatchHandler;
import dev.valrimex.fishingschools.SchoolSpawner;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public final class Example {
    public static void main(String[] args) throws Exception {
        // Loads the mod's classes on the client side with run/ as the game dir; the first of the
        // loader's configFiles is printed as the config file.
        ModLoader game = ModLoader.load(Path.of("run"), Dist.CLIENT,
                FishingSchoolsMod.class, SchoolSpawner.class, SchoolCatchHandler.class, FishingSchoolsClient.class);
        System.out.println("Registered entity type: " + ForgeRegistries.ENTITY_TYPES.getKey(FishingSchoolsMod.FISH_SCHOOL.get()));
        System.out.println("Config file: " + game.configFiles.get(0).toAbsolutePath());
        // Prints each public field of Config.Common as read from Config.COMMON; the cast assumes
        // every such field is a ConfigValue, so any other public field would throw
        // ClassCastException.
        for (Field f : Config.Common.class.getFields()) {
            ForgeConfigSpec.ConfigValue<?> value = (ForgeConfigSpec.ConfigValue<?>) f.get(Config.COMMON);
            System.out.println("  " + value.path() + " = " + value.get());
        }

        // An ocean four blocks deep (surface water at y 62) with an island east of the player.
        ServerLevel level = new ServerLevel(42);
        level.fill(-80, 58, -80, 80, 58, 80, BlockState.STONE);
        level.fill(-80, 59, -80, 80, 62, 80, BlockState.WATER);
        // The island, x 10 to 50 and z -30 to 30, rises two blocks above the water, so it has no
        // open water.
        level.fill(10, 59, -30, 50, 64, 30, BlockState.STONE);
        ServerPlayer player = new ServerPlayer(level, 0.5, 63, 0.5);
        level.m_7967_(player);

        // Runs 7000 ticks unless the first argument gives a count; an argument that is not an
        // integer throws NumberFormatException.
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 7000;
        // add returns true only for a school not seen before, so each school is announced once, in
        // order of appearance.
        Set<FishSchoolEntity> schools = new LinkedHashSet<>();
        int appeared = 0;
        for (int t = 0; t < ticks; t++) {
            level.tick();
            // Iterates a copy because fish adds item entities to level.entities, which would throw
            // ConcurrentModificationException if iterated live.
            for (Entity e : List.copyOf(level.entities)) {
                if (e instanceof FishSchoolEntity school && schools.add(school)) {
                    System.out.printf("tick %d: a school appears at %s in %s: %s%n", level.m_46467_(),
                            school.m_20182_(), level.m_8055_(school.m_20183_()), school.save());
                    // Only the first school is fished until it is removed; each later one gets a
                    // single bite.
                    boolean first = appeared++ == 0;
                    do fish(level, player, school); while (first && !school.isRemoved());
                }
            }
            // print returns true, so the && prints only for removed schools before they are
            // dropped; shown still holds this tick's particles, which are cleared just after.
            schools.removeIf(school -> school.isRemoved() && print("tick %d: the school at %s leaves, showing %s%n",
                    level.m_46467_(), school.m_20182_(), level.shown));
            level.shown.clear();
        }
        if (schools.isEmpty()) return;

        // Prefers the first special school, else the first one seen; orElse evaluates
        // iterator().next() either way, which cannot throw because the set is not empty here.
        FishSchoolEntity school = schools.stream().filter(FishSchoolEntity::isSpecial).findFirst().orElse(schools.iterator().next());
        FishSchoolEntity loaded = FishingSchoolsMod.FISH_SCHOOL.get().m_20615_(level);
        loaded.load(school.save());
        System.out.printf("saved %s; loaded into a new school: %s, special %b%n", school.save(), loaded.save(), loaded.isSpecial());
        Level client = new Level(true, 1);
        // Handling the school's spawn packet on a client-side level yields the client's copy; the
        // three client ticks below run before its particles are printed.
        FishSchoolEntity copy = (FishSchoolEntity) ((PlayMessages.SpawnEntity) school.m_5654_()).handle(client);
        for (int t = 0; t < 3; t++) client.tick();
        System.out.printf("on the client: special %b, %d charges, showing %s%n", copy.isSpecial(), copy.getCharges(), client.shown);
    }

    /** A fish bites on a hook cast a block from the school. */
    private static void fish(ServerLevel level, ServerPlayer player, FishSchoolEntity school) {
        FishingHook hook = new FishingHook(player, school.m_20185_() + 1, school.m_20186_(), school.m_20189_());
        // Counting entities first lets the printout list only the items this catch added.
        int before = level.entities.size();
        MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(
                List.of(new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_("cod")), 1)), hook));
        System.out.printf("  a cod bites; thrown: %s; charges left: %d %s%n",
                level.entities.subList(before, level.entities.size()), school.getCharges(), level.shown);
    }

    /**
     * Returns true so it can sit inside the removeIf predicate above.
     */
    private static boolean print(String format, Object... args) {
        System.out.printf(format, args);
        return true;
    }
}
