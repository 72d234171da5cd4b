package oracle.sysman.db.provisioning.model.beans.rman;

/**
 * Details of a cloud storage account that database backups can be written to: the account and
 * its credential, the identity domain, the backup service with its REST end point, and the
 * container the backups go into. The credential itself is not held, only its GUID.
 */
public class BackupStorageAccountBean
{
  private String accountName = null;

  private String accountGuid = null;

  private String username = null;

  private String identityDomain = null;

  private String serviceName = null;

  private String url = null;

  private String containerName = null;

  public BackupStorageAccountBean()
  {
  }

  public void setAccountName(String accountName)
  {
    this.accountName = accountName;
  }

  public String getAccountName()
  {
    return accountName;
  }

  /**
   * GUID of the credential of the storage account.
   */
  public void setAccountGuid(String accountGuid)
  {
    this.accountGuid = accountGuid;
  }

  public String getAccountGuid()
  {
    return accountGuid;
  }

  public void setUsername(String username)
  {
    this.username = username;
  }

  public String getUsername()
  {
    return username;
  }

  public void setIdentityDomain(String identityDomain)
  {
    this.identityDomain = identityDomain;
  }

  public String getIdentityDomain()
  {
    return identityDomain;
  }

  public void setServiceName(String serviceName)
  {
    this.serviceName = serviceName;
  }

  public String getServiceName()
  {
    return serviceName;
  }

  /**
   * REST end point of the backup service.
   */
  public void setUrl(String url)
  {
    this.url = url;
  }

  public String getUrl()
  {
    return url;
  }

  public void setContainerName(String containerName)
  {
    this.containerName = containerName;
  }

  public String getContainerName()
  {
    return containerName;
  }

  @Override
  public String toString()
  {
    return "BackupStorageAccountBean [accountName=" + accountName + ", identityDomain=" + identityDomain
        + ", serviceName=" + serviceName + ", url=" + url + ", containerName=" + containerName + "]";
  }
}
