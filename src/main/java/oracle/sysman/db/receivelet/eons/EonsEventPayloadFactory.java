package oracle.sysman.db.receivelet.eons;

import oracle.eons.MessageNotification;
import oracle.sysman.emSDK.agent.receivelet.ReceiveletException;

/**
 * This is Factory class for creating EonsEventPayload objects.
 * 
 * EonsEventPayload objects encapsulate the event payload received from the ONS subscriber and metric details of the metric
 * to which this event relates.
 * 
 */
public class EonsEventPayloadFactory
{
  private EonsEventPayloadFactory()
  {
    // disable instantiation
  }

  /**
   * Every call builds a new payload object; nothing is cached, so two calls for the same
   * notification give two separate payloads.
   */
  public static EonsEventPayload getEonsEventPayloadObject(MessageNotification eonsMsgNotification, EonsMetric metric)
    throws ReceiveletException
  {
    return new EonsEventPayload(eonsMsgNotification, metric);
  }

}
