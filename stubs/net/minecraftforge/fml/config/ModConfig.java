// Stand-in of Forge's ModConfig.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Unlike Forge's, it holds no file name.
 */
public record ModConfig(Type type, ForgeConfigSpec spec, String modId) {
    public enum Type { COMMON, CLIENT, SERVER }
}
