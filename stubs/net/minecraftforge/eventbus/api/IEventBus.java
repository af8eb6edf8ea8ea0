// Stand-in of Forge's event bus: calls a posted event's listeners in priority order, HIGHEST first.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class IEventBus {
    private record Listener(EventPriority priority, Class<?> type, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void register(Class<?> subscriber) {
        for (Method m : subscriber.getMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s != null && Modifier.isStatic(m.getModifiers())) add(s.priority(), m.getParameterTypes()[0], e -> invoke(m, e));
        }
    }

    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
        add(EventPriority.NORMAL, type, e -> listener.accept(type.cast(e)));
    }

    public boolean post(Event event) {
        // Listeners run even after the event is canceled, unlike Forge, which skips them unless
        // they receive canceled events.
        for (Listener l : List.copyOf(listeners)) if (l.type.isInstance(event)) l.call.accept(event);
        return event.isCanceled();
    }

    private void add(EventPriority priority, Class<?> type, Consumer<Event> call) {
        listeners.add(new Listener(priority, type, call));
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    private static void invoke(Method m, Event event) {
        try {
            m.invoke(null, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
