// Stand-in of Forge's ItemFishedEvent: a fish bit; cancelable.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemFishedEvent extends Event {
    private final List<ItemStack> drops;
    private final FishingHook hook;

    /**
     * Unlike Forge's, takes no rod damage and keeps the list uncopied.
     */
    public ItemFishedEvent(List<ItemStack> drops, FishingHook hook) {
        this.drops = drops;
        this.hook = hook;
    }

    public Player getEntity() { return hook.owner; }

    public FishingHook getHookEntity() { return hook; }

    public List<ItemStack> getDrops() { return drops; }
}
