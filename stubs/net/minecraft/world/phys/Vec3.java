// Stand-in of Minecraft's Vec3.
package net.minecraft.world.phys;

public class Vec3 {
    public final double f_82479_, y, f_82481_;

    public Vec3(double x, double y, double z) { f_82479_ = x; this.y = y; f_82481_ = z; }

    /**
     * Rounds to two decimals, unlike Minecraft's.
     */
    @Override
    public String toString() { return String.format("(%.2f, %.2f, %.2f)", f_82479_, y, f_82481_); }
}
