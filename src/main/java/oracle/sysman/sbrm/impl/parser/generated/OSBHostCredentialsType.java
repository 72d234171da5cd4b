/*
 * Accessor contract pairing a nested OSBCredentialsType with a nested HostCredentialsType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface OSBHostCredentialsType
{
  
  public abstract void setOSBCredentials(OSBCredentialsType value);
  
  public abstract OSBCredentialsType getOSBCredentials();
  
  public abstract void setHostCredentials(HostCredentialsType value);
  
  public abstract HostCredentialsType getHostCredentials();
}
