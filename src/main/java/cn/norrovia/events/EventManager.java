package cn.norrovia.events;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Named events between the modules. Listeners of a name are called higher priority first, in the
 * order they were added within one priority, until one consumes the event.
 */
public class EventManager {
    private static final EventManager instance = new EventManager();
    private final HashMap<String, ArrayList<Entry>> listeners = new HashMap<>();

    private static class Entry {
        final int priority;
        final Event.EventListener listener;

        Entry(int priority, Event.EventListener listener) {
            this.priority = priority;
            this.listener = listener;
        }
    }

    public static EventManager getInstance() {
        return instance;
    }

    public void addListener(String name, int priority, Event.EventListener listener) {
        ArrayList<Entry> entries = listeners.get(name);
        if (entries == null) {
            entries = new ArrayList<>();
            listeners.put(name, entries);
        }
        int index = 0;
        // Inserts after every entry of equal or higher priority. With priorities [5, 0, 0], a new
        // 0 goes to index 3 and a new 5 to index 1.
        while (index < entries.size() && entries.get(index).priority >= priority) {
            index++;
        }
        entries.add(index, new Entry(priority, listener));
    }

    /**
     * Returns whether a listener consumed the event.
     */
    public boolean dispatchEvent(String name, Object data) {
        // A name nobody listens to returns false. data may be null.
        ArrayList<Entry> entries = listeners.get(name);
        if (entries == null) {
            return false;
        }
        Event event = new Event(data);
        // A listener may add listeners while the event is dispatched.
        for (Entry entry : new ArrayList<>(entries)) {
            // Listeners added during this dispatch wait for the next one. An exception from a
            // listener ends the dispatch.
            entry.listener.onEvent(event);
            if (event.consumed) {
                return true;
            }
        }
        return false;
    }
}
