// Stand-in of Forge's PlayMessages.
package net.minecraftforge.network;

import java.util.Map;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class PlayMessages {
    /** Forge's spawn packet: the entity's type, position and synced data. */
    public record SpawnEntity(EntityType<?> type, Vec3 position, Map<EntityDataAccessor<?>, Object> data)
            implements Packet<ClientGamePacketListener> {
    }
}
