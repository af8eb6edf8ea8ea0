// Stand-in of Minecraft's EntityRendererProvider: makes the renderer of an entity type.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    NoopRenderer<T> create(Context context);

    class Context {
    }
}
