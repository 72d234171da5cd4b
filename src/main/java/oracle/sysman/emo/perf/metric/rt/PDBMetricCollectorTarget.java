/*
 * Represents a PDB as a metric collection target. The parent name and type come from the factory
 * id, the connect descriptor is looked up through the repository connection using the target and
 * its parent, and the connection cache is keyed on both. It also supplies its fixed table of
 * metric definitions, each naming a metric, a class and the collector thread that runs it.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTargetId;

public class PDBMetricCollectorTarget extends DbMetricCollectorTarget
{
  private static Log4jLogger s_log = Log4jLogger.getInstance(PDBMetricCollectorTarget.class);

  /**
   * Parent name and type both come from the id the target factory assigned; they feed the connect
   * descriptor lookup and the cache key.
   */
  public String getParentName()
  {
    MetricCollectorTargetId id = getTargetFactoryId();
    return id.getParentName();
  }

  public String getParentType()
  {
    return getTargetFactoryId().getParentType();
  }

  public String[][] getMetricDetails()
  {
    return s_metricDetails;
  }



 


  /**
   * Any InvalidArgumentException from the descriptor lookup is rethrown as a SQLException carrying
   * only its message, so callers deal with a single exception type.
   */
  protected String getConnectString(Connection repConn) throws SQLException {
  String targetName=getTargetName();
  String targetType=getTargetType();  
  

  String connectStr=null;  
 try
  {
  connectStr=
         DBConnectionUtil.getConnectDescriptorForPDBTarget(targetName,getParentName(),getParentType(),repConn);
  } catch (InvalidArgumentException e)
 {
  throw new SQLException(e.getMessage());
  }
 return connectStr;

  }



  /**
   * Joins name, type, parent name and parent type with underscores, so same-named PDBs under
   * different parents get separate cached connections; for example sales, t, cdb1, p gives
   * sales_t_cdb1_p.
   */
  protected String getConnectionCacheKey(){
    String targetName=getTargetName();
    String targetType=getTargetType();
    String parentTargetName=getParentName();
    String parentTargetType=getParentType();

    return targetName+"_"+targetType+"_"+parentTargetName+"_"+parentTargetType;

  }



  /**
   * Rows hold six or seven strings; the first four share HOMETAB_THREAD, and USER_LOCKS and
   * MOST_LOCKS name the same class.
   */
  private static final String[][] s_metricDetails = {
      {"PDB_HOME_PERFREGION_ACTIVITY_METRIC", "PDBHomePerfActivityMetric", "HOMETAB_THREAD", "true", "240","true","60"},
      {"PDB_HOME_SUMMARY_TILE_METRIC", "PDBHomepageTileMetric", "HOMETAB_THREAD", "true", "1", "true","60"},
      {"PDB_HOME_SUMMARY", "PDBHomepageSummary", "HOMETAB_THREAD", "true", "1", "true","60"},
      {"PDB_GENERAL_REGION_METRIC", "PDBGeneralRegionQuery", "HOMETAB_THREAD", "true", "1", "true"},
      {"BLOCKING_SESSIONS", "DbBlockingSessions", "SESSION_THREAD", "false", "0", "false"},
      {"DUPLICATE_SQL", "DbDuplicateSql", "SQL_THREAD", "false", "0", "false"},
      {"ALL_LOCKS", "DbLockManagerQuery", "LOCK_THREAD", "false", "0", "false"},
      {"USER_LOCKS", "DbUserLocksQuery", "LOCK_THREAD", "false", "0", "false"},
      {"BLOCKING_LOCKS", "DbBlockingLocksQuery", "LOCK_THREAD", "false", "0", "false"},
      {"SESSION_LOCKS", "DbSessionLocksQuery", "LOCK_THREAD", "false", "0", "false"},
      {"MOST_LOCKS", "DbUserLocksQuery", "LOCK_THREAD", "false", "0", "false"},
      {"SYSTATS_ALL", "DbSystatAll", "SITEMAP_THREAD", "true", "30", "false"}
  };

}
