// Stand-in of Forge's PlayMessages.
package net.minecraftforge.network;

import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;

public class PlayMessages {
    public record SpawnEntity(EntityType<?> type, Vec3 position, Map<EntityDataAccessor<?>, Object> data)
            implements Packet<ClientGamePacketListener> {
        /** The client side: needs a renderer for the type, builds the entity with its client factory. */
        public Entity handle(Level client) {
            EntityRendererProvider<?> renderer = EntityRenderersEvent.RENDERERS.get(type);
            // Forge's handler looks up no renderer; this stub fails the spawn when none is
            // registered.
            if (renderer == null) throw new IllegalStateException("No renderer registered for " + type);
            renderer.create(new EntityRendererProvider.Context());
            Entity entity = type.clientFactory.apply(this, client);
            entity.m_7678_(position.f_82479_, position.y, position.f_82481_, 0, 0);
            entity.f_19804_.assignValues(data);
            client.m_7967_(entity);
            return entity;
        }
    }
}
