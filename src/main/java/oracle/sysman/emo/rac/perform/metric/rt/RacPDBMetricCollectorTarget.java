/*
 * Describes a PDB target whose parent is either a CDB or a RAC database to the metric collection
 * engine. The parent's name and type come from the target factory id. They decide how
 * getConnectString resolves a connect descriptor (secure-target descriptor, RAC PDB TNS address,
 * or instance connect string), and they are also part of the connection cache key. The static
 * table lists the metrics collected for this target type, including RacPDBHomepageTileMetric.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTargetId;
import oracle.sysman.emo.perf.metric.rt.PDBMetricCollectorTarget;

public class RacPDBMetricCollectorTarget extends RacMetricCollectorTarget
{
  private static Log4jLogger s_log = Log4jLogger.getInstance(PDBMetricCollectorTarget.class);
  /**
   * Each row gives a metric id, a class name and a thread name, and then further settings. All
   * rows share RACHOMETAB_THREAD except BLOCKING_SESSIONS, whose row has six entries where the
   * others have seven.
   */
  private static final String[][] s_metricDetails = {
    { "PDB_HOME_PERFREGION_ACTIVITY_METRIC", "RacPDBHomePerfActivityMetric", "RACHOMETAB_THREAD", "true", "240", "true", "60"},
    { "PDB_HOME_SUMMARY_TILE_METRIC", "RacPDBHomepageTileMetric", "RACHOMETAB_THREAD", "true", "1", "true", "60"},
    { "PDB_HOME_SUMMARY", "RacPDBHomepageSummary", "RACHOMETAB_THREAD", "true", "1", "true", "60"},
    { "PDB_GENERAL_REGION_METRIC", "RacPDBGeneralRegionQuery", "RACHOMETAB_THREAD", "true", "1", "true", "60"},
    { "BLOCKING_SESSIONS", "RacBlockingSessionsMetric", "RAC_BLOCKED_SESSIONS", "false", "0", "false"}};

  /** returns the PDB target's parent target
    *  this could either be CDB or RAC_DB
    * @return
    */
  public String getParentName()
  {
     MetricCollectorTargetId id = getTargetFactoryId();
     return id.getParentName();
  }

    /**
     * return the type of the parent target this could either be CDB or RAC_DB
     * @return String - that specifies the target type
     */
    public String getParentType()
    {
        return getTargetFactoryId().getParentType();
    }
  public String[][] getMetricDetails() {
    return s_metricDetails;
  }

  /**
   * make an attempt to get the connection description associated with the represented target
   * @param repConn
   * @return
   * @throws SQLException
   */
  protected String getConnectString(Connection repConn) throws SQLException
  {
      String connDesc = null;

      String targetName = getTargetName();
      String targetType = getTargetType();

      // A secure target always takes the DBConnectionUtil descriptor path, whatever its parent
      // type.
      boolean isSecureTarget = DBConnectionUtil.isSecureTarget(targetName, targetType, repConn);

      if (isSecureTarget )
      {
          try
          {
              connDesc = DBConnectionUtil.getConnectDescriptorForPDBTarget(targetName,getParentName(),getParentType(), repConn);
          } catch (InvalidArgumentException e)
          {
              // On this exception connDesc stays null, and null is returned to the caller.
              s_log.error("Caught InvalidArgumentException while building connect descriptor.", e);
          }

      } else
      {
          // The type match is an exact string comparison with "rac_database"; any other parent
          // type, such as a CDB, takes the instance connect string path.
          if ( "rac_database".equals(getParentType()) )
              connDesc = CredsUtil.getRacPDBTNSAddr(repConn, targetName, targetType, getParentName(),getParentType());
          else connDesc = CredsUtil.getPDBInstanceConnStr(repConn, targetName, targetType);
      }

      return connDesc;
  }

  protected String getConnectionCacheKey()
  {
      String targetName       = getTargetName();
      String targetType       = getTargetType();
      String parentTargetName = getParentName();
      String parentTargetType = getParentType();

      // Including the parent keeps a separate cache entry for the same PDB under different
      // parents. For example, a PDB named P1 of type T under parent R of type rac_database gives
      // "P1_T_R_rac_database".
      return targetName + "_" + targetType + "_" + parentTargetName + "_" + parentTargetType; //$NON-NLS-1$ //$NON-NLS-2$
  }

}
