// Stand-in of Minecraft's SynchedEntityData: an entity's values that its spawn packet carries.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static int nextId;
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    /**
     * Ids come from one global counter and the owner class is ignored; Minecraft numbers them per
     * entity class.
     */
    public static <T> EntityDataAccessor<T> m_135353_(Class<?> owner, Class<T> type) {
        return new EntityDataAccessor<>(nextId++, type);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { values.put(key, value); }

    public <T> T m_135370_(EntityDataAccessor<T> key) { return key.type().cast(defined(key)); }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { defined(key); values.put(key, value); }

    public Map<EntityDataAccessor<?>, Object> getAll() { return Map.copyOf(values); }

    public void assignValues(Map<EntityDataAccessor<?>, Object> sent) {
        sent.forEach((key, value) -> {
            defined(key);
            values.put(key, key.type().cast(value));
        });
    }

    private Object defined(EntityDataAccessor<?> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Undefined data key " + key.id());
        return values.get(key);
    }
}
