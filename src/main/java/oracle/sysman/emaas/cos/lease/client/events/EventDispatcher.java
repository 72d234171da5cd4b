package oracle.sysman.emaas.cos.lease.client.events;

/**
 * An adapter dispatcher for the event delivery
 *
 * @param <T> type of events for the dispatching
 */
public abstract class EventDispatcher<T> {
    /**
     * Holds the logic for event delivery
     *
     * @param t the target that receives the event
     */
    public abstract void dispatch(T t);
}
