package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Holds basic credentials and EM credentials as nested elements.
 */
public interface OSBCredentialsType
{
  
  public abstract void setBasicCredentials(BasicCredentialsType paramBasicCredentialsType);
  
  public abstract BasicCredentialsType getBasicCredentials();
  
  public abstract void setEMCredentials(EMCredentialsType paramEMCredentialsType);
  
  public abstract EMCredentialsType getEMCredentials();
}
