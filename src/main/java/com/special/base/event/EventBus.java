/*
 * Keeps one listener list per event number in a single shared instance; post calls each listener
 * of that event on the caller's thread.
 */
package com.special.base.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** In-process event bus: post delivers synchronously to the listeners of that event. */
public class EventBus {
    public interface Listener {
        void onEvent(int event, Object data);
    }

    private static final EventBus INSTANCE = new EventBus();
    private final Map<Integer, List<Listener>> listeners = new ConcurrentHashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two first registrations for one event cannot each create a list and
     * lose one of them; registering the same listener twice makes it run twice per post.
     */
    public synchronized void register(int event, Listener listener) {
        List<Listener> list = listeners.get(event);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(event, list);
        }
        list.add(listener);
    }

    /**
     * Removes one occurrence of the listener from every event's list; lists left empty stay in the
     * map.
     */
    public void unregister(Listener listener) {
        for (List<Listener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public void post(int event, Object data) {
        List<Listener> list = listeners.get(event);
        if (list != null) {
            // Iterates a copy-on-write snapshot, so listeners added or removed during delivery
            // take effect on the next post; an exception thrown by a listener stops delivery to
            // the rest.
            for (Listener listener : list) {
                listener.onEvent(event, data);
            }
        }
    }
}
