package oracle.sysman.emSDK.emaas.platform.kafka.consumer.generic;

import java.util.Map;

/**
 * Structure for event object to be passed to the {@link EventFilter#filterEvent(Event event)} and
 * {@link EventHandler#processEventList(List<Event> eventList)}.
 * The metadata field will hold the message metadata and the necessary meta data for the consumer.
 */
public class Event{
	
	/**
	 * Keys are the *_KEY constants below; the consumer fills all five, and the key entry may be
	 * null when the message had no key.
	 */
	private final Map<String,String> metadata;
	private final byte[] rawData;
	
	public static final String KEY_KEY = "key";
	public static final String TOPIC_KEY = "topic";
	public static final String TIMESTAMP_KEY = "timestamp";
	public static final String PARTITION_KEY = "partition";
	public static final String OFFSET_KEY = "offset";
	
	public Event(Map<String,String> metadata, byte[] rawData) {
		this.metadata = metadata;
		this.rawData = rawData;
	}
	
	public Map<String,String> getMetadata() {
		return metadata;
	}
		
	public byte[] getRawData() {
		return rawData;
	}

}
