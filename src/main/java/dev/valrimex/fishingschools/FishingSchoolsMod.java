/*
 * Mod entry point that registers the fish school entity type and the common config. FISH_SCHOOL is
 * a deferred entry that resolves only once the ENTITIES register has been attached to the mod
 * event bus in the constructor. The type is built with a custom client factory, so client-side
 * spawns go through the FishSchoolEntity packet constructor. The spawner and the client
 * constructor both obtain the type through FISH_SCHOOL.get().
 */
package dev.valrimex.fishingschools;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Entry point for Fishing Schools: registers the school entity and the common config.
 */
@Mod(FishingSchoolsMod.MOD_ID)
public class FishingSchoolsMod {

    public static final String MOD_ID = "fishingschools";

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID);

    /**
     * Built lazily when the registry fires; setCustomClientFactory routes the spawn packet sent by
     * the entity to the packet constructor.
     */
    public static final RegistryObject<EntityType<FishSchoolEntity>> FISH_SCHOOL =
            ENTITIES.register("fish_school", () -> EntityType.Builder
                    .<FishSchoolEntity>m_20704_(FishSchoolEntity::new, MobCategory.MISC)
                    .m_20699_(3.2F, 0.4F)
                    .m_20702_(8)
                    .m_20717_(20)
                    .m_20719_()
                    .setCustomClientFactory((packet, level) -> new FishSchoolEntity(packet, level))
                    .m_20712_("fish_school"));

    public FishingSchoolsMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Without this, FISH_SCHOOL.get() would have no registered value to return when a school
        // is spawned or created on the client.
        ENTITIES.register(modBus);

        // Config.COMMON is only readable once Forge has loaded this COMMON spec.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
