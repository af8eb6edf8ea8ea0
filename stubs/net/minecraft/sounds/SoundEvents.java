// Stand-in of Minecraft's SoundEvents.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final String f_11917_ = "splash";
}
