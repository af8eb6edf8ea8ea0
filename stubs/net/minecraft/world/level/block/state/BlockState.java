// Stand-in of Minecraft's BlockState and FluidState: air, water or one solid block.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.FluidTags;

public enum BlockState {
    AIR, WATER, STONE;

    public boolean m_60795_() { return this == AIR; }

    public boolean m_205070_(String tag) { return this == WATER && tag.equals(FluidTags.f_13131_); }
}
