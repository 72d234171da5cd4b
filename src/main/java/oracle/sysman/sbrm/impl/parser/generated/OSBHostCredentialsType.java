package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Pairs OSB credentials with host credentials as nested elements.
 */
public interface OSBHostCredentialsType
{
  
  public abstract void setOSBCredentials(OSBCredentialsType paramOSBCredentialsType);
  
  public abstract OSBCredentialsType getOSBCredentials();
  
  public abstract void setHostCredentials(HostCredentialsType paramHostCredentialsType);
  
  public abstract HostCredentialsType getHostCredentials();
}
