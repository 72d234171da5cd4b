/*
 * Copies monitoring standards between exactly two database targets in two phases, chosen by the
 * string in args[1]. CREATE_TEMPLATES builds a standard from each target and stores its name as a
 * target property. APPLY_AND_DELETE_TEMPLATES reads those names back, applies each target's
 * standard to the other target and then deletes it. The two phases pass data only through the
 * DB_MON_STD_NAME and DB_RAC_MON_STD_NAME properties, so the create phase must run first on the
 * same targets. When both targets are RAC, a rac_database-level standard is created and exchanged
 * in addition to the database-level one.
 */
package oracle.sysman.ha.dbru.model.func;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.ha.MonitoringStandards;
import oracle.sysman.ha.dbru.model.DbruUtil;

public class MonitoringTemplateTasksFunction extends DbProvCommonComputeStep
{

  private static final EMLogger m_logger = new EMLogger(
      "oracle.sysman.ha.dbru.model.func.MonitoringTemplateTasksFunction");

  ResourceBundle            m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HADbruDPMsg", NLSUtil.getClientLocale());

  public MonitoringTemplateTasksFunction()
  {
  }

  @Override
  public Object execute() throws ProcedureException
  {
    m_logger.debug("MonitoringTemplateTasksFunction.execute()");

    Object[] args = getArguments();
    // Raise error since this is a mandatory check for this function to be correct
    if ((args == null) || args.length < 2 )
    {
      m_logger.error("MonitoringTemplateTasksFunction.execute(): Insufficient number of arguments or invalid arguments passed. args is null or of zero size.");
      throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
    }

    List<Target> dbTargets = DbruUtil.getTargetList(args[0], m_logger, m_resourceBundle);
    // The list must hold exactly two targets. Their order decides the first and second names in
    // the success messages.
    if(dbTargets.size() != 2)
    {
        m_logger.error("MonitoringTemplateTasksFunction.execute(): Insufficient number of arguments or invalid arguments passed. Source and Destination target list size is not 2.");
        throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
    }
    // A non-null string operation is required; it is compared case-sensitively below.
    if(null == args[1] || !(args[1] instanceof String))
    {
        m_logger.error("MonitoringTemplateTasksFunction.execute(): Insufficient number of arguments or invalid arguments passed. Please specify the operation that you want to perform on the log archive destination.\n");
        throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
    }

    OracleConnection repConn = (OracleConnection)getConn();
    String operation = (String)args[1];
    Target db1Target = dbTargets.get(0);
    Target db2Target = dbTargets.get(1);

    // True only when both targets are RAC. A RAC target paired with a single-instance database
    // gets only the oracle_database standard.
    boolean isBothRAC = db1Target.getType().equals("rac_database")
                       && db2Target.getType().equals("rac_database");

    MonitoringStandards mntrStdsObj = new MonitoringStandards();
    // Any operation string other than the two handled here does nothing and returns null, with no
    // log entry.
    if(operation.equals("CREATE_TEMPLATES"))
    {
        // If the first call throws, no standard is created for the second target.
        createTemplates(repConn, db1Target, mntrStdsObj, isBothRAC);
        createTemplates(repConn, db2Target, mntrStdsObj, isBothRAC);

        writeDebugMsgToJobLog(MessageFormat.format(
                m_resourceBundle.getString("DBRU_DP_CREATE_MONITORING_TEMPLATE_SUCCESS"),
                db1Target.getName(), db2Target.getName()));
    }
    else if(operation.equals("APPLY_AND_DELETE_TEMPLATES"))
    {
        // Applied in both directions: first db1's standard onto db2, then db2's onto db1. Each
        // call deletes only its own source's standard, so the second call still finds db2's
        // standard.
        applyAndDeleteTemplates(repConn, db1Target, db2Target, mntrStdsObj, isBothRAC);
        applyAndDeleteTemplates(repConn, db2Target, db1Target, mntrStdsObj, isBothRAC);

        writeDebugMsgToJobLog(MessageFormat.format(
                m_resourceBundle.getString("DBRU_DP_APPLY_MONITORING_TEMPLATE_SUCCESS"),
                db1Target.getName(), db2Target.getName()));
    }
    return null;
  }

  /**
   * Creates monitoring standards
   *
   *
   * @param repConn
   *          the repository connection
   * @param dbTarget
   *          the database target to create the monitoring standards from
   * @param mntrStdsObj
   *          MonitoringStandards object
   * @param isBothRAC
   *          boolean indicating whether both source and destination are RAC targets
   * @throws ProcedureException
   */
  private void createTemplates(OracleConnection repConn, Target dbTarget,
          MonitoringStandards mntrStdsObj, boolean isBothRAC) throws ProcedureException
  {
      try
      {
          /**
           * Create monitoring standards for the database
           */
          if(isBothRAC)
          {
              // Its name is stored as DB_RAC_MON_STD_NAME; applyAndDeleteTemplates reads it back
              // only when isBothRAC is true again.
              String dbRACMonStdName = mntrStdsObj.createMonitoringStandard(repConn,
                                                                  dbTarget.getName(),
                                                                  "rac_database");
              m_logger.debug("MonitoringTemplateTasksFunction.execute(): Monitoring Standard for DB RAC created: " + dbRACMonStdName);
              setTargetPropertyForStringVal(dbTarget, "DB_RAC_MON_STD_NAME", dbRACMonStdName);
          }

          // For a RAC target, the database-level standard is built from the master instance. That
          // instance is resolved from a target property whose key is the target's own name.
          String dbMonStdName = mntrStdsObj.createMonitoringStandard(repConn,
                                          (dbTarget.getType().equals("rac_database"))
                                              ?  CreateDBUtil.getMasterInstanceForRACDatabase(getStringTargetProperty(dbTarget, dbTarget.getName()))
                                              : dbTarget.getName(),
                                          "oracle_database");
          m_logger.debug("MonitoringTemplateTasksFunction.execute(): Monitoring Standard for DB created: " + dbMonStdName);
          setTargetPropertyForStringVal(dbTarget, "DB_MON_STD_NAME", dbMonStdName);

      }
      catch (SQLException e)
      {
          // Only the SQL error message is carried into the ProcedureException.
          throw new ProcedureException(e.getMessage());
      }
  }

  /**
   * Applies the monitoring standards to the database target passed as destTarget
   * and then deletes the monitoring standard
   *
   *
   * @param repConn
   *          the repository connection
   * @param db1Target
   *          the Target object for the source
   * @param db2Target
   *          the Target object for the destination
   * @param mntrStdsObj
   *          MonitoringStandards object
   * @param isBothRAC
   *          boolean indicating whether both source and destination are RAC targets
   * @throws ProcedureException
   */
  private void applyAndDeleteTemplates(OracleConnection repConn, Target db1Target,
      Target db2Target, MonitoringStandards mntrStdsObj, boolean isBothRAC) throws ProcedureException
  {
    try
    {
        int result;

        // A one-row array of {name, type} for the destination, the shape applyMonitoringStandard
        // takes as its target list.
        String[][] destTarget = new String[1][2];

        destTarget[0][0] = db2Target.getName();
        destTarget[0][1] = db2Target.getType();
        if(isBothRAC)
        {
            String db1RACMonStdName = getStringTargetProperty(db1Target, "DB_RAC_MON_STD_NAME");

            m_logger.debug("MonitoringTemplateTasksFunction.applyAndDeleteTemplates: " +
                    "RAC: Applying " + db1RACMonStdName + "on " + destTarget[0][0] + ":" + destTarget[0][1]);

            // The integer results of apply and delete are only logged, never checked. Only a
            // SQLException makes this step fail.
            result = mntrStdsObj.applyMonitoringStandard(repConn, "rac_database", db1RACMonStdName, destTarget);

            m_logger.debug("MonitoringTemplateTasksFunction.applyAndDeleteTemplates: Apply RAC Monitoring Standard: " + db1RACMonStdName
                            + " " + "completed with result: " + result);

            // The standard is deleted right after it is applied, so running this phase again would
            // find no standard under the stored name.
            result = mntrStdsObj.deleteMonitoringStandard(repConn, "rac_database", db1RACMonStdName);

            m_logger.debug("MonitoringTemplateTasksFunction.applyAndDeleteTemplates: Delete RAC Monitoring Standard: " + db1RACMonStdName
                            + " " + "completed with result: " + result);
        }

        // The name written by createTemplates for the source target.
        String db1MonStdName = getStringTargetProperty(db1Target, "DB_MON_STD_NAME");

        m_logger.debug("MonitoringTemplateTasksFunction.applyAndDeleteTemplates: Applying " + db1MonStdName + "on " + destTarget[0][0] + ":" + destTarget[0][1]);

        result = mntrStdsObj.applyMonitoringStandard(repConn, "oracle_database", db1MonStdName, destTarget);

        m_logger.debug("MonitoringTemplateTasksFunction.applyAndDeleteTemplates: Apply of Monitoring Standard: " + db1MonStdName
                        + " " + "completed with result: " + result);

        result = mntrStdsObj.deleteMonitoringStandard(repConn, "oracle_database", db1MonStdName);

        m_logger.debug("MonitoringTemplateTasksFunction.applyAndDeleteTemplates: Delete of Monitoring Standard: " + db1MonStdName
                        + " " + "completed with result: " + result);
    }
    catch (SQLException e)
    {
        throw new ProcedureException(e.getMessage());
    }
  }
}
