// Stand-in of Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    /**
     * Placed by coordinates, with no game profile.
     */
    public Player(Level level, double x, double y, double z) {
        super(new EntityType<>("player", 0.6F, 1.8F), level);
        m_7678_(x, y, z, 0, 0);
    }
}
