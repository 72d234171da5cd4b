package oracle.sysman.emSDK.emaas.platform.messaging.consumer;

import java.util.Map;

/**
 * Interface definition for Event factory.
 *
 */
public interface EventFactory {
  /**
   * Creates new extended Event object for given metadata and raw data.
   *
   * @param metadata
   * @param rawData
   * @return Event object with given metadata and rawData.
   */
  public Event createEvent(Map<String,String> metadata, byte[] rawData);

}
