/*
 * Accessor contract for an object list with a stop-on-error flag, an execution mode string and a
 * nested callback.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

public abstract interface ObjectListType
{
  
  public abstract void setStopOnError(boolean value);
  
  public abstract boolean isStopOnError();
  
  public abstract void setExecutionMode(String value);
  
  public abstract String getExecutionMode();
  
  public abstract void setCallback(CallbackType value);
  
  public abstract CallbackType getCallback();
  
  /**
   * Object names are exposed only as a raw List with no setter, so callers change the names
   * through the returned list.
   */
  public abstract List getObjectName();
}
