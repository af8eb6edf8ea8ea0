// Stand-in of Forge's ForgeRegistries, holding the game's own fish items as the game registers them.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();

    static {
        for (String fish : new String[] {"cod", "salmon", "tropical_fish", "pufferfish"}) {
            ITEMS.put(new ResourceLocation("minecraft", fish), new Item());
        }
    }
}
