/*
 * Accessor contract for a credentials holder that carries a nested BasicCredentialsType and a
 * nested EMCredentialsType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface OSBCredentialsType
{
  
  public abstract void setBasicCredentials(BasicCredentialsType value);
  
  public abstract BasicCredentialsType getBasicCredentials();
  
  public abstract void setEMCredentials(EMCredentialsType value);
  
  public abstract EMCredentialsType getEMCredentials();
}
