// Stand-in of Minecraft's FluidTags.
package net.minecraft.tags;

public final class FluidTags {
    public static final String f_13131_ = "water";
}
