/*
 * Accessor contract for an admin server record. It covers a host, a domain target name and type as
 * strings, and a nested OSBHostCredentialsType object, and is implemented by
 * OSBAdminServerTypeImpl.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface OSBAdminServerType
{
  
  public abstract void setHost(String value);
  
  public abstract String getHost();
  
  public abstract void setDomainTargetName(String value);
  
  public abstract String getDomainTargetName();
  
  public abstract void setDomainTargetType(String value);
  
  public abstract String getDomainTargetType();
  
  public abstract void setOSBHostCredentials(OSBHostCredentialsType value);
  
  public abstract OSBHostCredentialsType getOSBHostCredentials();
}
