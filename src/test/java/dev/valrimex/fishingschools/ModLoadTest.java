package dev.valrimex.fishingschools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModLoadTest {
    @TempDir
    Path dir;

    @Test
    void loadingRegistersTheSchoolType() throws Exception {
        TestGame.load(dir);
        var type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_("fishingschools:fish_school"));
        assertInstanceOf(FishSchoolEntity.class, type.m_20615_(new ServerLevel(1)));
    }

    @Test
    void configIsWrittenWithDefaultsEditsReadBackAndBadValuesCorrected() throws Exception {
        Path file = TestGame.load(dir).configFiles.get(0);
        assertEquals(dir.resolve("config/fishingschools-common.toml"), file);
        String written = Files.readString(file);
        assertTrue(written.contains("spawnIntervalTicks = 200"), written);
        assertEquals(200, Config.C.spawnIntervalTicks.get());

        Files.writeString(file, written.replace("charges = 8", "charges = 5").replace("radius = 2.5", "radius = 99.0"));
        TestGame.load(dir);
        assertEquals(5, Config.C.charges.get());
        assertEquals(2.5, Config.C.radius.get());
        assertTrue(Files.readString(file).contains("radius = 2.5"));
    }
}
