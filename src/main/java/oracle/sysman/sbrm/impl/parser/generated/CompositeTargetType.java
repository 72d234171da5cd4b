/*
 * Declares the data of a composite target: name and type strings, a list of Attribute entries, and
 * three credential children, two of DBCredentialsType and one of HostCredentialsType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

public abstract interface CompositeTargetType
{
  public abstract void setTargetName(String value);
  
  public abstract String getTargetName();
  
  public abstract void setTargetType(String value);
  
  public abstract String getTargetType();
  
  /**
   * Attributes are reached only through this List; there is no setter.
   */
  public abstract List getAttribute();
  
  public abstract void setTargetCredentials(DBCredentialsType value);
  
  public abstract DBCredentialsType getTargetCredentials();
  
  public abstract void setMemberDBCredentials(DBCredentialsType value);
  
  public abstract DBCredentialsType getMemberDBCredentials();
  
  public abstract void setMemberDBHostCredentials(HostCredentialsType value);
  
  public abstract HostCredentialsType getMemberDBHostCredentials();
}
