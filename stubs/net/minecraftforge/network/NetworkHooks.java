// Stand-in of Forge's NetworkHooks.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public final class NetworkHooks {
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        // Sends no entity id, rotation or motion, unlike Forge's packet.
        return new PlayMessages.SpawnEntity(entity.type, entity.m_20182_(), entity.f_19804_.getAll());
    }
}
