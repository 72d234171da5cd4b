package oracle.sysman.db.provisioning.model.massdb.dp.func.migration;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.provisioning.model.util.CloneHomeUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;

/**
 * Helpers of the procedures that migrate a database into a pluggable database of a container
 * database: the container database chosen for the migration, and the configuration of the inner
 * procedures they run.
 */
public class MigrateDBtoPDBUtil
{
  private MigrateDBtoPDBUtil()
  {
  }

  /**
   * The container database the source database is migrated into, as recorded for the source
   * database's gold image subscription.
   *
   * @param srcDbGuid GUID of the source database target
   * @return the destination container database's target name, or null when none is recorded
   */
  public static String getDesctTargetCDBName(String srcDbGuid, Connection conn) throws SQLException
  {
    List<String> destCDB = new GIManager(conn).getDestCDB(null, srcDbGuid);
    if (destCDB == null || destCDB.isEmpty() || destCDB.get(0) == null || destCDB.get(0).isEmpty())
    {
      return null;
    }
    return destCDB.get(0);
  }

  /**
   * A new configuration of the latest out-of-box procedure of that name.
   */
  public static ProcedureConfiguration getProfileProcedureConfiguration(String procName)
    throws PAFException, SQLException
  {
    return CloneHomeUtil.getProfileProcedureConfiguration(procName);
  }
}
