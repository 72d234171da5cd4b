/*
 * Declares the Callback data: three string attributes, a connection-credentials child, a
 * repeatable Parameter list and a Return child.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

public abstract interface CallbackType
{
  public abstract void setMethod(String value);
  
  public abstract String getMethod();
  
  public abstract void setConnectionURL(String value);
  
  public abstract String getConnectionURL();
  
  public abstract void setServiceName(String value);
  
  public abstract String getServiceName();
  
  public abstract void setConnectionCredentials(ConnectionCredentialsType value);
  
  public abstract ConnectionCredentialsType getConnectionCredentials();
  
  /**
   * There is no setter for Parameter entries; the returned List is the only way to reach them.
   */
  public abstract List getParameter();
  
  public abstract void setReturn(ReturnType value);
  
  public abstract ReturnType getReturn();
}
