/*
 * Declares a getter and a setter for a BasicCredentialsType child and for an EMCredentialsType
 * child.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public abstract interface ConnectionCredentialsType
{
  public abstract void setBasicCredentials(BasicCredentialsType value);
  
  public abstract BasicCredentialsType getBasicCredentials();
  
  public abstract void setEMCredentials(EMCredentialsType value);
  
  public abstract EMCredentialsType getEMCredentials();
}
