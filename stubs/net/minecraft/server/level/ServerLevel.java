// Stand-in of Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(long seed) { super(false, seed); }

    /**
     * Records the burst only, ignoring spread and speed; Minecraft sends it to players.
     */
    public void m_8767_(String particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        show(particle, count, x, y, z);
    }

    public void m_6263_(Player except, double x, double y, double z, String sound, SoundSource source, float volume, float pitch) {
        show("sound " + sound, 1, x, y, z);
    }

    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved()).map(ServerPlayer.class::cast).toList();
    }
}
