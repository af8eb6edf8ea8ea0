// Stand-in of Minecraft's ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public final ItemStack stack;

    /**
     * Motion stays null until set; Minecraft's constructor gives a small random throw.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(new EntityType<>("item", 0.25F, 0.25F), level);
        this.stack = stack;
        m_7678_(x, y, z, 0, 0);
    }

    @Override
    public String toString() { return stack + " at " + motion; }
}
