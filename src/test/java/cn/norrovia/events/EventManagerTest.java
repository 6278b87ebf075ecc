/*
 * Checks EventManager's order and consume rules, using its shared instance.
 */
package cn.norrovia.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EventManagerTest {
    private static Event.EventListener listener(final StringBuilder calls, final String name, final boolean consume) {
        return new Event.EventListener() {
            @Override
            public void onEvent(Event event) {
                calls.append(name).append(' ');
                if (consume) {
                    event.consume();
                }
            }
        };
    }

    @Test
    public void higherPriorityFirstStopsAtFirstConsumerAndAnswersWhetherConsumed() {
        EventManager events = EventManager.getInstance();
        StringBuilder calls = new StringBuilder();
        events.addListener("eventOrder", 0, listener(calls, "low", false));
        events.addListener("eventOrder", 5, listener(calls, "high", false));
        // Has the same priority as low but is added later, so it runs after low.
        events.addListener("eventOrder", 0, listener(calls, "consumer", true));
        events.addListener("eventOrder", -1, listener(calls, "last", false));
        assertTrue(events.dispatchEvent("eventOrder", null));
        // high (5) runs first, then low and consumer at priority 0 in the order they were added;
        // consumer stops the dispatch, so last (-1) never runs.
        assertEquals("high low consumer ", calls.toString());

        events.addListener("eventUnconsumed", 0, listener(calls, "other", false));
        assertFalse(events.dispatchEvent("eventUnconsumed", null));
        // A name with no listeners returns false without dispatching anything.
        assertFalse(events.dispatchEvent("eventNobodyListens", null));
    }
}
