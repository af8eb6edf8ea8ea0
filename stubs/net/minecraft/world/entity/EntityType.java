// Stand-in of Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public BiFunction<PlayMessages.SpawnEntity, Level, T> clientFactory;
    EntityFactory<T> factory = (type, level) -> null;
    float width, height;
    String name;

    /** A type the host makes entities of itself: create gives none. */
    public EntityType(String name, float width, float height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public T m_20615_(Level level) { return factory.create(this, level); }

    @Override
    public String toString() { return name; }

    public static class Builder<T extends Entity> {
        private final EntityType<T> type;

        private Builder(EntityType<T> type) { this.type = type; }

        /**
         * The category is dropped here; Minecraft's builder keeps it on the type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            Builder<T> builder = new Builder<>(new EntityType<>(null, 0.6F, 1.8F));
            builder.type.factory = factory;
            return builder;
        }

        public Builder<T> m_20699_(float width, float height) { type.width = width; type.height = height; return this; }

        /**
         * This and m_20717_ ignore their argument and m_20719_ does nothing, where Minecraft's
         * builder records each on the type.
         */
        public Builder<T> m_20702_(int range) { return this; }

        public Builder<T> m_20717_(int interval) { return this; }

        public Builder<T> m_20719_() { return this; }

        public Builder<T> setCustomClientFactory(BiFunction<PlayMessages.SpawnEntity, Level, T> factory) { type.clientFactory = factory; return this; }

        public EntityType<T> m_20712_(String name) { type.name = name; return type; }
    }
}
