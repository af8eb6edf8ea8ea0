// Stand-in of Minecraft's AABB.
package net.minecraft.world.phys;

/**
 * Boxes that only touch intersect here, unlike Minecraft, which compares strictly.
 */
public class AABB {
    final Vec3 min, max;

    public AABB(Vec3 a, Vec3 b) {
        min = new Vec3(Math.min(a.f_82479_, b.f_82479_), Math.min(a.y, b.y), Math.min(a.f_82481_, b.f_82481_));
        max = new Vec3(Math.max(a.f_82479_, b.f_82479_), Math.max(a.y, b.y), Math.max(a.f_82481_, b.f_82481_));
    }

    public AABB m_82400_(double d) {
        return new AABB(new Vec3(min.f_82479_ - d, min.y - d, min.f_82481_ - d), new Vec3(max.f_82479_ + d, max.y + d, max.f_82481_ + d));
    }

    public boolean intersects(AABB o) {
        return min.f_82479_ <= o.max.f_82479_ && o.min.f_82479_ <= max.f_82479_ && min.y <= o.max.y && o.min.y <= max.y
                && min.f_82481_ <= o.max.f_82481_ && o.min.f_82481_ <= max.f_82481_;
    }
}
