// Stand-in of Forge's registry: values by id.
package net.minecraftforge.registries;

import java.util.HashMap;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> extends HashMap<ResourceLocation, V> {
    /**
     * Unknown ids give null; Forge's item registry gives air.
     */
    public V getValue(ResourceLocation id) { return get(id); }

    public ResourceLocation getKey(V value) {
        return entrySet().stream().filter(e -> e.getValue() == value).map(Entry::getKey).findFirst().orElse(null);
    }
}
