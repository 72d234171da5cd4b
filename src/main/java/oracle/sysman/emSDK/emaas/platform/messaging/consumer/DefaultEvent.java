/*
 * Holds one event's metadata map and raw payload bytes, and hands back exactly the objects given
 * to the constructor.
 */
package oracle.sysman.emSDK.emaas.platform.messaging.consumer;

import java.util.Map;

/**
 * Implementation of {@link Event} interface.
 *
 */
public class DefaultEvent implements Event {
  private final Map<String,String> metadata;
  private final byte[] rawData;

  /**
   * Neither argument is checked, so a null is stored and later returned as is.
   */
  public DefaultEvent(final Map<String,String> metadata, final byte[] rawData) {
    this.metadata = metadata;
    this.rawData = rawData;
  }

  @Override
  public Map<String, String> getMetadata() {
    return metadata;
  }

  @Override
  public byte[] getRawData() {
    return rawData;
  }
}
