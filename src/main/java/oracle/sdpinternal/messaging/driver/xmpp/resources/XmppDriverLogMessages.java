/*
 * Lists warning log messages as enum constants, each pairing a message key string with a Type,
 * which getKey and getType expose through the MessageKey interface.
 */
package oracle.sdpinternal.messaging.driver.xmpp.resources;

import oracle.ucsinternal.messaging.commons.logging.MessageKey;

public enum XmppDriverLogMessages implements MessageKey
{  
  /**
   * All six constants are warnings, and each key repeats the constant's code with a hyphen.
   */
  SDP_26200_WARNING("SDP-26200", Type.WARNING),
  SDP_26205_WARNING("SDP-26205", Type.WARNING),
  SDP_26213_WARNING("SDP-26213", Type.WARNING),
  SDP_26214_WARNING("SDP-26214", Type.WARNING),
  SDP_26225_WARNING("SDP-26225", Type.WARNING),
  SDP_26236_WARNING("SDP-26236", Type.WARNING);
  

  private final String mKey;
  private final Type mType;

  private XmppDriverLogMessages(String key, Type type)
  {
    mKey = key;
    mType = type;
  }

  @Override
  public String getKey()
  {
    return mKey;
  }

  @Override
  public Type getType()
  {
    return mType;
  }
}
