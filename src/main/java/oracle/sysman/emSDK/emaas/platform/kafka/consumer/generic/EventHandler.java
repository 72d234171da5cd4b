package oracle.sysman.emSDK.emaas.platform.kafka.consumer.generic;

import java.util.List;

/**
 * An interface for processing of event(s).
 */

public interface EventHandler {
	
	/**
	 * Throwing makes the whole batch be offered again without committing offsets, so handlers must
	 * tolerate repeats.
	 */
	public void processEventList(List<Event> eventList);

}
