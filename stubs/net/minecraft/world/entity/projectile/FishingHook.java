// Stand-in of Minecraft's FishingHook: a bobber that a player cast.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class FishingHook extends Entity {
    public final Player owner;

    public FishingHook(Player owner, double x, double y, double z) {
        super(new EntityType<>("fishing_bobber", 0.25F, 0.25F), owner.m_9236_());
        this.owner = owner;
        m_7678_(x, y, z, 0, 0);
    }
}
