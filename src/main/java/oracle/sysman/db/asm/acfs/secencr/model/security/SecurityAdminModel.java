package oracle.sysman.db.asm.acfs.secencr.model.security;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;

/**
 * Input of the security administrator operations (add an administrator,
 * change an administrator's password, remove an administrator). The
 * password of the administrator running the command is the inherited
 * sec admin password; this model adds the administrator worked on and the
 * new password.
 */
public class SecurityAdminModel extends SecEncrModel
{
  /** Operating system user that is added, changed or removed. */
  private String m_adminName;

  /** New security password (for add and change password). */
  private transient String m_adminNewPassword;

  public SecurityAdminModel()
  {
  }

  public SecurityAdminModel(String targetName, String targetType)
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

  public void setAdminNewPassword(String adminNewPassword)
  {
    m_adminNewPassword = adminNewPassword;
  }

  public String getAdminNewPassword()
  {
    return m_adminNewPassword;
  }
}
