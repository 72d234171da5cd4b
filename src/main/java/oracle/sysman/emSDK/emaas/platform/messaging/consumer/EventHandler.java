package oracle.sysman.emSDK.emaas.platform.messaging.consumer;

import java.util.List;

/**
 * Event handler interface to hand off events to a client. A stream consumer
 * calls a user supplied event handler with batches of events. Each batch 
 * contains a max count of events or the events received after a maximum 
 * time limit from the start of processing the batch. The user can 
 * optionally ignore any of the events by supplying an EventFilter.
 */
public interface EventHandler {
  /**
   * Implement this method to process your events. This method can
   * throw exceptions to indicate any problem it has; such exceptions are
   * logged and the offsets of the batch are not committed.
   */
  public void processEventList(List<Event> eventList);
}
