// Stand-in of Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public abstract class Entity {
    public int f_19797_;
    public boolean f_19794_;
    public final SynchedEntityData f_19804_ = new SynchedEntityData();
    public final EntityType<?> type;
    public Vec3 motion;
    private final Level level;
    private Vec3 position = new Vec3(0, 0, 0);
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    public double m_20185_() { return position.f_82479_; }

    public double m_20186_() { return position.y; }

    public double m_20189_() { return position.f_82481_; }

    public Vec3 m_20182_() { return position; }

    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(m_20185_()), (int) Math.floor(m_20186_()), (int) Math.floor(m_20189_())); }

    public AABB m_20191_() {
        double w = type.width / 2;
        return new AABB(new Vec3(m_20185_() - w, m_20186_(), m_20189_() - w), new Vec3(m_20185_() + w, m_20186_() + type.height, m_20189_() + w));
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) { position = new Vec3(x, y, z); }

    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }

    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Level m_9236_() { return level; }

    /**
     * Only advances the tick count; Minecraft's base tick also handles fire, water and portals.
     */
    public void m_8119_() { f_19797_++; }

    public void m_146870_() { removed = true; }

    public boolean isRemoved() { return removed; }

    /**
     * Empty here, so the no-gravity flag is never stored; Minecraft keeps it as synced entity
     * data.
     */
    public void m_20242_(boolean b) {
    }

    /** An entity with no data of its own defines and saves none. */
    protected void m_8097_() {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    /**
     * Writes only the subclass's own data, unlike Minecraft, which also saves the id, position,
     * motion and UUID.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) { m_7378_(tag); }

    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    public boolean m_6087_() { return true; }

    public boolean m_6063_() { return true; }

    public boolean m_5829_() { return true; }
}
