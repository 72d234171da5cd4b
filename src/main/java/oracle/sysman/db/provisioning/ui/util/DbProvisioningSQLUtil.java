package oracle.sysman.db.provisioning.ui.util;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class acts as Util class for database provisioning sql constructions.
 */
public class DbProvisioningSQLUtil
{
  /**
   * Logger for this class; the class has no other members.
   */
  private static Logger m_log = Logger.getLogger(DbProvisioningSQLUtil.class);
}
