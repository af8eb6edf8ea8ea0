// Stand-in of Minecraft's EntityDataSerializers: the type of a synced value.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final Class<Boolean> f_135035_ = Boolean.class;
    public static final Class<Integer> f_135028_ = Integer.class;
}
