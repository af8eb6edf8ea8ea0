// The stand-in's own loader, doing Forge's part for the mod classes that it is given.
package net.minecraftforge.fml;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    public final IEventBus modBus = new IEventBus();
    public final List<Path> configFiles = new ArrayList<>();

    /** Starts a fresh game, a client or a dedicated server, in gameDir with the mod's classes. */
    public static ModLoader load(Path gameDir, Dist dist, Class<?>... modClasses) throws Exception {
        ModLoader game = new ModLoader();
        MinecraftForge.EVENT_BUS = new IEventBus();
        FMLJavaModLoadingContext.get().modBus = game.modBus;
        ModLoadingContext context = ModLoadingContext.get();
        context.configs.clear();
        List<UnmodifiableConfig> declared;
        try (Reader r = new InputStreamReader(modClasses[0].getResourceAsStream("/META-INF/mods.toml"))) {
            declared = new TomlParser().parse(r).get("mods");
        }
        for (Class<?> c : modClasses) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null) continue;
            if (declared.stream().noneMatch(m -> mod.value().equals(m.get("modId")))) {
                throw new IllegalStateException("META-INF/mods.toml declares no mod " + mod.value());
            }
            context.modId = mod.value();
            c.getConstructor().newInstance();
        }
        for (Class<?> c : modClasses) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s != null && Arrays.asList(s.value()).contains(dist)) (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? game.modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        // Posts only the entity-type registry's event, unlike Forge, which posts one for each
        // registry.
        game.modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        if (dist == Dist.CLIENT) game.modBus.post(new EntityRenderersEvent.RegisterRenderers());
        for (ModConfig config : context.configs) {
            // Every type, server included, is loaded from config here, unlike Forge, which loads
            // server configs per world from serverconfig.
            Path file = gameDir.resolve("config").resolve(config.modId() + "-" + config.type().name().toLowerCase() + ".toml");
            config.spec().load(file);
            game.configFiles.add(file);
        }
        return game;
    }
}
