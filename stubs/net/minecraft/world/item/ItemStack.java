// Stand-in of Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

/**
 * A record, so a stack's count is fixed; Minecraft's stacks are mutable.
 */
public record ItemStack(Item item, int count) {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    public boolean m_41619_() { return item == null || count <= 0; }

    public ItemStack m_41777_() { return new ItemStack(item, count); }

    @Override
    public String toString() { return m_41619_() ? "empty" : count + " " + ForgeRegistries.ITEMS.getKey(item); }
}
