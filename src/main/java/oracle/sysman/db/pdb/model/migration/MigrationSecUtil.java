package oracle.sysman.db.pdb.model.migration;

import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;

/**
 * Credential helpers of the database-to-PDB migration pages.
 */
public final class MigrationSecUtil
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(MigrationSecUtil.class);

  /** The migration runs as SYSDBA on the container and on the source databases. */
  private static final String DB_CREDS_SYSDBA = "DBCredsSYSDBA";

  private MigrationSecUtil()
  {
  }

  /**
   * A reference to the preferred SYSDBA database credentials of the target.
   *
   * @return the reference, or null when it cannot be built
   */
  public static EMCredentialReference getDBCredentialRef(String targetName, String targetType)
  {
    try
    {
      EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
        targetType, DB_CREDS_SYSDBA, EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>()),
        EMCredentialObjectFactory.createDefaultActivity());
      if (ref != null)
      {
        ref.setTargetName(targetName, targetType);
      }
      return ref;
    }
    catch (EMCredentialException e)
    {
      s_log.error("Could not build the SYSDBA credential reference of " + targetName, e);
      return null;
    }
  }
}
