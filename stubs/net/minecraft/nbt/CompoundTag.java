// Stand-in of Minecraft's CompoundTag: keys to ints and strings.
package net.minecraft.nbt;

import java.util.TreeMap;

/**
 * Prints as a key-sorted Java map, not as Minecraft's SNBT text.
 */
public class CompoundTag extends TreeMap<String, Object> {
    public void m_128405_(String key, int v) { put(key, v); }
    public void m_128359_(String key, String v) { put(key, v); }
    public int m_128451_(String key) { return get(key) instanceof Integer i ? i : 0; }
    public String m_128461_(String key) { return get(key) instanceof String s ? s : ""; }
    public boolean m_128441_(String key) { return containsKey(key); }
}
