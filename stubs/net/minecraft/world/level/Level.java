// Stand-in of Minecraft's Level: a small world of blocks and entities that ticks, and a record of the
// particles and sounds shown in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Level {
    public final RandomSource f_46441_;
    /** "name xCOUNT at (x, y, z)" a particle burst or sound. */
    public final List<String> shown = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Set<List<Integer>> chunks = new HashSet<>();
    private int bottom, top;
    private long gameTime;

    public Level(boolean clientSide, long seed) {
        this.clientSide = clientSide;
        f_46441_ = new RandomSource(seed);
    }

    public boolean m_5776_() { return clientSide; }

    public void fill(int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++) blocks.put(new BlockPos(x, y, z), state);
        for (int x = x1; x <= x2; x++) for (int z = z1; z <= z2; z++) chunks.add(List.of(x >> 4, z >> 4));
        bottom = Math.min(bottom, y1);
        top = Math.max(top, y2);
    }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, BlockState.AIR); }

    /**
     * The fluid state is the block state itself, so only WATER counts as water.
     */
    public BlockState m_6425_(BlockPos pos) { return m_8055_(pos); }

    /** A chunk is loaded once a block in it is set. */
    public boolean m_46805_(BlockPos pos) {
        return chunks.contains(List.of(pos.x() >> 4, pos.z() >> 4));
    }

    /**
     * Ignores the heightmap type: it scans down from the highest filled y to the first non-air
     * block, water included, and returns the block above it.
     */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        int y = top;
        while (y >= bottom && m_8055_(new BlockPos(pos.x(), y, pos.z())).m_60795_()) y--;
        return new BlockPos(pos.x(), y + 1, pos.z());
    }

    public long m_46467_() { return gameTime; }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(e -> !e.isRemoved() && type.isInstance(e) && e.m_20191_().intersects(box)).map(type::cast).toList();
    }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    /**
     * Records on either side, while Minecraft's server level ignores addParticle and only the
     * client shows it.
     */
    public void m_7106_(String particle, double x, double y, double z, double vx, double vy, double vz) { show(particle, 1, x, y, z); }

    protected void show(String what, int count, double x, double y, double z) {
        shown.add(String.format("%s x%d at (%.1f, %.1f, %.1f)", what, count, x, y, z));
    }

    /** One game tick: START, the time, each live entity, the removed ones dropped, END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        gameTime++;
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.m_8119_();
        entities.removeIf(Entity::isRemoved);
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
