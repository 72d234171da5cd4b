package oracle.sysman.emSDK.emaas.platform.messaging.consumer;

/**
 * Defines interface for Kafka Event Filter.
 *
 */

public interface EventFilter {

  /**
   * Implement to optimize processing by avoiding need to format
   * an event which can be rejected. The implementation should do
   * a quick test of the message to decide whether or not to accept it.
   * This method is executed before processEventList.
   *
   * @param event
   *          an event published by producers
   *
   * @return true if the event needs to be filtered out, false otherwise
   */
  public boolean filterEvent(Event event);
}
