package oracle.sysman.emSDK.emaas.platform.messaging.consumer;

import java.util.Map;

/**
 * Represents an event message holding the raw event data.
 * The event is enriched with event metadata such as
 * event key, its offset, partitionId, checksum, timestamp, and topic
 */

public interface Event {
  /**
   * These constants are the keys EventConsumer.createEvent writes into the metadata map; every
   * value is stored as a string, and the key entry may be null.
   */
  public static final String KEY_KEY = "key";
  public static final String OFFSET_KEY = "offset";
  public static final String CHECKSUM_KEY = "checksum";
  public static final String PARTITION_KEY = "partition";
  public static final String TIMESTAMP_KEY = "timestamp";
  public static final String TOPIC_KEY = "topic";
  /**
   * Gets metadata about the event
   *
   * @return  map of Event key-value pairs.
   */
  public Map<String,String> getMetadata();

  /**
   * Gets raw event data
   *
   * @return  byte array of event data.
   */
  public byte[] getRawData();
}
