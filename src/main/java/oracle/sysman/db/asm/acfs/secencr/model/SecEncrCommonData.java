package oracle.sysman.db.asm.acfs.secencr.model;

import java.io.Serializable;

/**
 * Data shared by every model of one ACFS security and encryption flow: the
 * file system (mount point and volume device), the host and cluster it lives
 * on, the host credentials used to reach the agent, and the cluster wide
 * security and encryption state. One instance is handed from page to page
 * (page parameter "commonData"), so all models of the flow see the same
 * values.
 *
 * The passwords are transient: they are kept for the running flow only and
 * are never written out with the rest of the data.
 */
public class SecEncrCommonData implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** Mount point of the ACFS file system. */
  private String m_mountPoint;

  /** ADVM volume device of the file system. */
  private String m_volumeDevice;

  /** Host target on which the commands are run. */
  private String m_hostName;

  /** Cluster name, "" when the file system is not on a cluster. */
  private String m_clusterName;

  /** GUID of the saved host credential chosen by the user, if any. */
  private String m_hostCredGuid;

  /** Host user name typed in by the user, when no saved credential is used. */
  private String m_hostUsername;

  /** Host password typed in by the user, when no saved credential is used. */
  private transient String m_hostPassword;

  /** Password of the ACFS security administrator. */
  private transient String m_secAdminPwd;

  /** Operating system of the host, as recorded in the repository. */
  private String m_osType;

  /** Whether ACFS security has been initialized on the cluster. */
  private boolean m_securityInitialized;

  /** Whether ACFS encryption has been initialized on the cluster. */
  private boolean m_encryptionInitialized;

  /** Whether the encryption keys are kept in a password protected PKCS wallet. */
  private boolean m_pkcsWallet;

  /** Name of the Flex ASM target the page was reached from, if any. */
  private String m_flexTargetName;

  /** Type of the Flex ASM target the page was reached from, if any. */
  private String m_flexTargetType;

  public SecEncrCommonData()
  {
  }

  public String getMountPoint()
  {
    return m_mountPoint;
  }

  public void setMountPoint(String mountPoint)
  {
    m_mountPoint = mountPoint;
  }

  public String getVolumeDevice()
  {
    return m_volumeDevice;
  }

  public void setVolumeDevice(String volumeDevice)
  {
    m_volumeDevice = volumeDevice;
  }

  public String getHostName()
  {
    return m_hostName;
  }

  public void setHostName(String hostName)
  {
    m_hostName = hostName;
  }

  public String getClusterName()
  {
    return m_clusterName;
  }

  public void setClusterName(String clusterName)
  {
    m_clusterName = clusterName;
  }

  public String getHostCredGuid()
  {
    return m_hostCredGuid;
  }

  public void setHostCredGuid(String hostCredGuid)
  {
    m_hostCredGuid = hostCredGuid;
  }

  public String getHostUsername()
  {
    return m_hostUsername;
  }

  public void setHostUsername(String hostUsername)
  {
    m_hostUsername = hostUsername;
  }

  public String getHostPassword()
  {
    return m_hostPassword;
  }

  public void setHostPassword(String hostPassword)
  {
    m_hostPassword = hostPassword;
  }

  public String getSecAdminPwd()
  {
    return m_secAdminPwd;
  }

  public void setSecAdminPwd(String secAdminPwd)
  {
    m_secAdminPwd = secAdminPwd;
  }

  public String getOsType()
  {
    return m_osType;
  }

  public void setOsType(String osType)
  {
    m_osType = osType;
  }

  public boolean isSecurityInitialized()
  {
    return m_securityInitialized;
  }

  public void setSecurityInitialized(boolean securityInitialized)
  {
    m_securityInitialized = securityInitialized;
  }

  public boolean isEncryptionInitialized()
  {
    return m_encryptionInitialized;
  }

  public void setEncryptionInitialized(boolean encryptionInitialized)
  {
    m_encryptionInitialized = encryptionInitialized;
  }

  public boolean isPkcsWallet()
  {
    return m_pkcsWallet;
  }

  public void setPkcsWallet(boolean pkcsWallet)
  {
    m_pkcsWallet = pkcsWallet;
  }

  public String getFlexTargetName()
  {
    return m_flexTargetName;
  }

  public void setFlexTargetName(String flexTargetName)
  {
    m_flexTargetName = flexTargetName;
  }

  public String getFlexTargetType()
  {
    return m_flexTargetType;
  }

  public void setFlexTargetType(String flexTargetType)
  {
    m_flexTargetType = flexTargetType;
  }
}
