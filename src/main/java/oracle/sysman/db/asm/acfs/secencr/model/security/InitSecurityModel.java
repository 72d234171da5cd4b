package oracle.sysman.db.asm.acfs.secencr.model.security;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;

/**
 * Input of "acfsutil sec init", which sets up ACFS security on the cluster:
 * the first security administrator, the operating system group of the
 * security administrators, and the administrator's new password.
 */
public class InitSecurityModel extends SecEncrModel
{
  /** Operating system user that becomes the first security administrator. */
  private String m_adminName;

  /** Operating system group of the security administrators. */
  private String m_adminGroup;

  /** Security password to give the administrator. */
  private transient String m_adminPassword;

  public InitSecurityModel()
  {
  }

  public InitSecurityModel(String targetName, String targetType)
  {
    super(targetName, targetType);
  }

  public void setAdminName(String adminName)
  {
    m_adminName = adminName;
  }

  public String getAdminName()
  {
    return m_adminName;
  }

  public void setAdminGroup(String adminGroup)
  {
    m_adminGroup = adminGroup;
  }

  public String getAdminGroup()
  {
    return m_adminGroup;
  }

  public void setAdminPassword(String adminPassword)
  {
    m_adminPassword = adminPassword;
  }

  public String getAdminPassword()
  {
    return m_adminPassword;
  }
}
