package oracle.sysman.emo.rac.services;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *    This class is responsible for computing the aggregate status of all problem
 *    services for a RAC database.
 */
public class ProblemServices {

  private final static Logger LOGGER =
    Logger.getLogger(ProblemServices.class);

  //  Status constants
  private final static int WARNING = 20;
  private final static int CRITICAL = 25;

  // value holders
  private int criticalCount;
  private int warningCount;
  private int definedServicesCount;
  private String racDbTarget;
  private String clusterTarget;

  /**
   *   Constructor
   */
  public ProblemServices(String racDbTarget, String clusterTarget) {
    this.racDbTarget = racDbTarget;
    this.clusterTarget = clusterTarget;

    // The counters start at zero and only computeStatus increments them. Calling it twice on the
    // same object adds to the earlier counts.
    criticalCount = 0;
    warningCount  = 0;
    definedServicesCount = 0;
  }

  /**
   * This method is responsible for finding the status of the ProblemServices
   * for the given database target.
   * It counts the number of Warning and Critical problem services for this RAC
   * database.
   *
   * It also counts the service violation rows returned for this RAC
   * database target.
   **/
  public void computeStatus() {

    PreparedStatement stmt = null;
    ResultSet result = null;

  //  With multiple nodes the same service violation can show up several times.
  //  Rows are ordered from worst to best, so the first one seen per service is kept.
    Hashtable problemSrvHT = new Hashtable();
    EMConnection conn = null;
    try {

      if (LOGGER.isFineEnabled())
        LOGGER.entering(ProblemServices.class.getName(), "computeStatus()",
                                                           new Object[] {"target:" + racDbTarget + ",targetType:rac_database"});

      conn =
      (EMConnection) EMExecutionContext.getExecutionContext().getConnection();


      String PROBLEM_SERVICES_SQL =
              "WITH target_list AS ("+
              "SELECT target_guid, target_name, target_type "+
              "  FROM   mgmt_targets "+
              "  WHERE  target_name = ? "+
              "  AND    target_type = ? "+
              "UNION ALL "+
              "SELECT inst.target_guid, inst.target_name tgtname, "+
              "inst.target_type tgttype FROM   gc_assoc_instances racinst, "+
              "mgmt_targets inst, mgmt_targets rac WHERE  racinst.source_me_guid = rac.target_guid "+
              "AND    racinst.assoc_type = 'cluster_contains' AND    racinst.dest_me_guid = inst.target_guid "+
              " AND    inst.target_type='oracle_database' "+
              " AND    rac.target_name = ? AND    rac.target_type = ?)"+
              " SELECT viol.violation_level,  viol.key_value  "+
              "FROM   target_list tgt, mgmt_current_violation viol, gc_metric_columns metric "+
              " WHERE  tgt.target_guid = viol.target_guid  "+
              "AND    viol.policy_guid = metric.metric_column_guid AND    metric.entity_type in ('oracle_database', 'rac_database','oracle_pdb')  "+
              "AND    metric.metric_group_name in ('service', 'service_performance','db_service_status') group by viol.violation_level, viol.key_value  order by viol.violation_level desc";

      // The same target name and type bind both halves of the UNION ALL. The first half selects
      // the RAC database itself; the second selects its member oracle_database instances.
      stmt = conn.prepareCall(PROBLEM_SERVICES_SQL);
      stmt.clearParameters();
      stmt.setString(1, racDbTarget);
      stmt.setString(2, "rac_database");

      //updating the query with the target_name and target_type of rac.
        stmt.setString(3, racDbTarget);
        stmt.setString(4, "rac_database");
      result = stmt.executeQuery();

      // The result is sorted by violation_level descending, so CRITICAL (25) rows come before
      // WARNING (20) rows. A service therefore lands in the CRITICAL count even if it also has
      // warning rows.
      while (result != null && result.next()) {
        int severity = result.getInt(1);
        String serviceName = result.getString(2);

        //  Since we go Bad to Good, just check that for this service, we haven't yet
        //  recorded a bad one. First bad one wins. Only set code if we get the proper
        //  codes and we haven't previously set this.
        if (CRITICAL == severity) {
          // A service already recorded at any level is skipped, so each service name counts at
          // most once across the two counters.
          Integer sev = (Integer) problemSrvHT.get(serviceName);
          if (sev == null) {
            problemSrvHT.put(serviceName, severity);
            criticalCount++;
          }
        }
        else if (WARNING == severity) {
          Integer sev = (Integer) problemSrvHT.get(serviceName);
          if (sev == null) {
            problemSrvHT.put(serviceName, severity);
            warningCount++;
          }
        }
        // This counts every row, including levels other than WARNING or CRITICAL and duplicate
        // service names. It can therefore exceed criticalCount + warningCount.
        definedServicesCount++;
      }
      if (LOGGER.isFineEnabled())
        LOGGER.fine(
            "computeStatus(): Problem Services information:" +
            "Critical: " + getCriticalServicesCount() + ", Warning:" +
            getWarningServicesCount() +
            ", Defined Services: " + getDefinedServicesCount() +
            ", Computed Status: " + getComputedStatus());
    }
    catch (SQLException e) {

      // This check runs inside its own try, so a failure here is only logged and never escapes
      // computeStatus. The counters keep whatever values they had reached before the SQLException.
      try{
        //  Wrap this check in its own try so a failure here is only logged.
        if (RacDatabaseUtil.isRACDbConfigurationEmpty(racDbTarget) ){
          LOGGER.warning("Failed to determine problem services. RAC db configuration data is empty.",
              new Object[0]);
        }
        else{
          LOGGER.severe("Failed to determine problem services: ",e);
        }
      }
      catch(Exception ex){
        // This logs the original SQLException e, not ex.
        LOGGER.severe("Exception while checking RAC db configuration availability: ",e);
      }
    }
    finally {
      // Runs on success and on failure, so the connection, statement and result set are released
      // either way.
      JDBCUtil.close(conn, stmt, result);
    }
    if (LOGGER.isFineEnabled())
      LOGGER.exiting(ProblemServices.class.getName(),"computeStatus()",
      "target:" + racDbTarget + ",targetType:rac_database");
  }

  /**
    * Access critical services count from ProblemServices
    */
  public String getCriticalServicesCount() {
    return Integer.toString(criticalCount);
  }

  /**
    * Access to  critical services flag (condition) from ProblemServices
    */
  public Boolean getCriticalSvcExists() {
    // This is true once at least one service was recorded at CRITICAL. It stays false until
    // computeStatus has run.
    return (criticalCount > 0);
  }

  /**
    * Access warning services count from ProblemServices
    */
  public String getWarningServicesCount() {
    return Integer.toString(warningCount);
  }

  /**
    * Access to  warning services flag (condition) from ProblemServices
    */
  public Boolean getWarningSvcExists() {
    return (warningCount > 0);
  }

    /**
    * Access to  problem services flag (condition) from ProblemServices
    */
  public Boolean getNoProblemSvcExists() {
    // This is true when neither counter was incremented, including when the query failed before
    // any row was read.
    return (!(getWarningSvcExists()) && !(getCriticalSvcExists()));
  }


  /**
    * Number of service violation rows read for this RAC database target.
    */
  public int getDefinedServicesCount() {
    return definedServicesCount;
  }

  /**
   * The status is the worst level seen. For example, 2 critical and 5 warning services give 25,
   * and 0 and 3 give 20. With no problem services the default is 15.
   */
  public int getComputedStatus() {
    int status = 15;

    if (criticalCount > 0)
    status = CRITICAL;
    else if (warningCount > 0)
    status = WARNING;

    return status;
  }

}
