// Stand-in of Minecraft's RandomSource: a seedable random.
package net.minecraft.util;

public class RandomSource extends java.util.Random {
    public RandomSource(long seed) { super(seed); }
    public double m_188500_() { return nextDouble(); }
    public int m_188503_(int bound) { return nextInt(bound); }
}
