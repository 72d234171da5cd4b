package oracle.sysman.emSDK.emaas.platform.kafka.consumer.generic;

/**
 * An interface for filtering events prior to providing them to an {@link EventHandler}.
 */
public interface EventFilter {
	
	/**
	 * Returning true means the event is discarded: it skips the handler but its offset is still
	 * committed.
	 */
	public boolean filterEvent(Event anEvent);

}
