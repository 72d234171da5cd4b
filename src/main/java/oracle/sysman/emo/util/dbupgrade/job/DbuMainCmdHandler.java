/*
 * Supplies the database upgrade job with the list of config steps for each phase. The phases run
 * from prereq checks, through preliminary checks with a blackout start, pre-upgrade scripts and
 * listeners, parameter preparation and staging, to the main upgrade. The post phase runs scripts,
 * deletes the staging location, updates target properties, checks connectivity, stops the blackout
 * and evaluates metrics. It adds a Data Guard config update only for an oracle_database whose role
 * is Logical Standby in two agreeing sources. Only the pre-config phase has an undo step, a
 * blackout stop; the other undo lists are empty.
 */
package oracle.sysman.emo.util.dbupgrade.job;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.IConfigStep;
import oracle.sysman.emo.config.dbconfig.DBConfig;
import oracle.sysman.emo.config.util.TargetUtil;

public class DbuMainCmdHandler extends DBConfig
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DbuMainCmdHandler.class);
  /**
   * Fetches the Data Guard role recorded for a target by joining the HA summary view to the target
   * table on the target GUID; binds name first, then type.
   */
  private static final String DB_ROLE_HDTS = 
		   "select hdts.role as role from mgmt$ha_dg_target_summary hdts, mgmt_targets mt\n" +
		   "where hdts.target_guid = mt.target_guid\n" +
		   "and mt.target_name = ?\n" +
		   "and mt.target_type = ?";

  // Prereq steps
  @Override
  public IConfigStep[] getPrereqSteps(ConfigContext context)
  {
    s_log.debug("Entering method: getPrereqSteps");
    IConfigStep[] configSteps = new IConfigStep[1];
    configSteps[0] = new DbuPreChecksStep();
    return configSteps;
  }

  // Pre config steps
  @Override
  public IConfigStep[] getPreConfigSteps(ConfigContext context)
  {
    s_log.debug("Entering method: getPreConfigSteps");
    IConfigStep[] configSteps = new IConfigStep[4];
    configSteps[0] = new DbuPrelimChecksStep();
    // The blackout starts before the pre-upgrade scripts and listener changes, so those run while
    // the target is blacked out.
    configSteps[1] = new DbuHandleBlackoutStep("start_blackout");
    configSteps[2] = new DbuRunScriptsStep("pre-upgrade");
    configSteps[3] = new DbuConfigListenersStep("pre-upgrade");
    return configSteps;
  }

  // The main set of steps to prepare for upgrade
  @Override
  public IConfigStep[] getPrepareConfigSteps(ConfigContext context) {
    s_log.debug("Entering method: getPrepareConfigSteps");
    IConfigStep configSteps[] = new IConfigStep[2];
    configSteps[0] = new DbuPrepareParamsStep();
    // Creates the staging location that the post-config "delete" step removes.
    configSteps[1] = new DbuStageLocationStep("create");
    return configSteps;
  }
  
  // The main set of steps to perform the operation
  @Override
  public IConfigStep[] getConfigSteps(ConfigContext context)
  {
    s_log.debug("Entering method: getConfigSteps");
    IConfigStep[] configSteps = new IConfigStep[1];
    configSteps[0] = new DbuMainUpgradeStep();
    return configSteps;
  }

  // Post config steps
  @Override
  public IConfigStep[] getPostConfigSteps(ConfigContext context)
  {
    s_log.debug("Entering method: getPostConfigSteps");
    boolean preUpgrade = false;
    IConfigStep[] configSteps;
    //Check whether we need to run UpdateDGConfig step.
    String targetName = context.getJobCmdParam("sourceTargetName");
    String targetType = context.getJobCmdParam("sourceTargetType");
    boolean isUpdateDGConfigRequired=false;
    boolean isLogicalStandby=false;
    try{
    	// A null targetType makes this equals call throw; the catch below then leaves the Data
    	// Guard step out.
    	if(targetType.equals("oracle_database")){
    		String role_from_ha_dg_target_summary =getDatabaseRoleFromHDTS(context.getCommandManager().getContextConnection(),targetName, targetType);
			 s_log.debug("DbuMainCmdHandler: getPostConfigSteps :role_from_ha_dg_target_summary :"+role_from_ha_dg_target_summary);
			 String role_from_dataguardstatus=TargetUtil.getTargetProperty(targetName, targetType, "DataGuardStatus");
			 // Example: an HDTS role of "LOGICAL STANDBY" with a DataGuardStatus of "Logical
			 // Standby" sets isLogicalStandby, while a null from either source, or "Physical
			 // Standby" from both, leaves it false.
			 s_log.debug("DbuMainCmdHandler: getPostConfigSteps :role_from_dataguardstatus :"+role_from_dataguardstatus);
			 //The role is only trusted when HDTS and the DataGuardStatus property agree
			 if(role_from_ha_dg_target_summary!=null && role_from_dataguardstatus!=null && role_from_ha_dg_target_summary.equalsIgnoreCase(role_from_dataguardstatus))
			    isLogicalStandby= role_from_dataguardstatus.equalsIgnoreCase("Logical Standby");
      } 		 		 
    	// For any target type other than oracle_database the flag is false.
    	isUpdateDGConfigRequired=(targetType.equals("oracle_database"))?isLogicalStandby:false;
		 s_log.debug("DbuMainCmdHandler: getPostConfigSteps :isUpdateDGConfigRequired :"+isUpdateDGConfigRequired);
    } catch(Exception e){
		// Errors from either role lookup are logged and swallowed, leaving the flag false and the
		// post phase at seven steps.
		s_log.error("method: getPostConfigSteps"+ ((null == e) ? "NULL" : e.getMessage()));
    }
    
    // add the DbuUpdateDGConfig step to the configSteps if the database is a Logical Standby
    configSteps = new IConfigStep[isUpdateDGConfigRequired?8:7]; 
    // Seven fixed steps fill indexes 0 to 6; index 7 exists only when the Data Guard update is
    // required.
    configSteps[0] = new DbuRunScriptsStep("post-upgrade");
    configSteps[1] = new DbuStageLocationStep("delete");

    configSteps[2] = new DbuConfigListenersStep("post-upgrade");
    configSteps[3] = new DbuUpdateTgtPropsStep();
    configSteps[4] = new DbuTgtConnCheckStep(preUpgrade);
    // The blackout stop comes after the connectivity check and before metric evaluation.
    configSteps[5] = new DbuHandleBlackoutStep("stop_blackout");
    configSteps[6] = new DbuMetricEvalStep();
    
    if(isUpdateDGConfigRequired){
    	configSteps[7] = new DbuUpdateDGConfigStep();
    }
    return configSteps;
  }

  // The undo steps for prereqs
  @Override
  public IConfigStep[] getPrereqUndoSteps(ConfigContext context, String failedStepId)
  {
    s_log.debug("Entering method: getPrereqUndoSteps");
    return new IConfigStep[0];
  }

  // The undo steps for preconfig
  @Override
  public IConfigStep[] getPreConfigUndoSteps(ConfigContext context, String failedStepId)
  {
    s_log.debug("Entering method: getPreConfigUndoSteps");
    IConfigStep[] configSteps = new IConfigStep[1];
    // Undoing the pre-config phase runs a stop_blackout, which stops the blackout recorded in
    // "blackout_guid"; failedStepId is not consulted.
    configSteps[0] = new DbuHandleBlackoutStep("stop_blackout");
    return configSteps;
  }

  @Override
  // The undo steps for config
  public IConfigStep[] getConfigUndoSteps(ConfigContext context, String failedStepId)
  {
    s_log.debug("Entering method: getConfigUndoSteps");
    return new IConfigStep[0];
  }

  @Override
  // The undo steps for postconfig
  public IConfigStep[] getPostConfigUndoSteps(ConfigContext context, String failedStepId)
  {
    s_log.debug("Entering method: getPostConfigUndoSteps");
    return new IConfigStep[0];
  }

  @Override
  public String getCustomJobResultsBeanClass()
  {
    s_log.debug("Entering method: getCustomJobResultsBeanClass");
    return "oracle.sysman.db.util.dbupgrade.DbuCustomResultsBean";
  }
  
  
//Any failure while fetching values from this HDTS table should be ignored, 
 //as this is an optional table that is used to determine if dataguard is configured for this target		
 private String getDatabaseRoleFromHDTS(Connection repConn, 
		 							    String targetName, 
		 							    String targetType) throws SQLException 
 {
 	  PreparedStatement stmt = null;
 	  ResultSet set = null;
 	  String role=null;
 	  try 
       {
	        stmt = repConn.prepareStatement(DB_ROLE_HDTS);
 	    	stmt.setString(1, targetName);
 	    	stmt.setString(2, targetType);
 	    	set = stmt.executeQuery();
	        // Only the first row's role is returned; no row yields null.
	        if (set.next()) 
	        {
	          role = set.getString("role");
	        }
	   } 
 	   finally 
	   {
	        // Closes both statement and result set whether or not the query throws; a SQLException
	        // still reaches getPostConfigSteps, whose catch handles it.
	        JDBCUtil.close(stmt, set);
	   }
 	   return role;
 }
  
}
