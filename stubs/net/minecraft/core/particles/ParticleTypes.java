// Stand-in of Minecraft's ParticleTypes, named by their use.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final String f_123769_ = "splash", f_123772_ = "surface", f_123810_ = "special";
}
