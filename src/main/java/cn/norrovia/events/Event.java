package cn.norrovia.events;

/**
 * One dispatch of a named event. A listener that consumes it stops the dispatch.
 */
public class Event {
    public final Object data;
    /**
     * Read only by EventManager. Each dispatch makes a new Event, so it starts unconsumed.
     */
    boolean consumed = false;

    Event(Object data) {
        this.data = data;
    }

    public void consume() {
        consumed = true;
    }

    public interface EventListener {
        void onEvent(Event event);
    }
}
