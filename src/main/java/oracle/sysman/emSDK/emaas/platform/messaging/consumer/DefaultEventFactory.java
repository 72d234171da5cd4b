/*
 * Builds each event as a DefaultEvent around the given metadata and raw bytes, passing both
 * through unchanged.
 */
package oracle.sysman.emSDK.emaas.platform.messaging.consumer;

import java.util.Map;

/**
 * Default EventFactory returns DefaultEvent instance.
 *
 */
public class DefaultEventFactory implements EventFactory {
  @Override
  public Event createEvent(final Map<String, String> metadata, final byte[] rawData) {
    return new DefaultEvent(metadata, rawData);
  }
}
