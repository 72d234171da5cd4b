/*
 * Prepares the job variables that the later SPA steps depend on, and opens no database connection.
 * parseInputData fixes a unique suffix and reads and logs the STS, staging table, task, trial,
 * compare and schema variables. It fails the step when the STS name, staging table, destination
 * name or destination type is empty, derives the remapped STS name and looks up the destination
 * target. execute then fills each missing task, trial and compare name with a prefix plus that
 * suffix, and a missing metric with elapsed_time. Each derived value is written back with
 * setVariableValue, so later steps read the same names.
 */
package oracle.sysman.db.migration.model.spa.func.dest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.migration.model.spa.func.MigrationCommonComputeStep;
import oracle.sysman.db.migration.model.spa.func.SpaProcedureVariables;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class InitializeSpa extends MigrationCommonComputeStep  {

	private String stsName;
	private String stsOwner;
	private String stagingTable;
	private String spaTask;
	private String trialSourceName;
	private String trialDestName;
	private String compareExecName;
	private String uniqueStr;
	private String metric; 
	/**
	 * Read from STS_NAME_REMAPPED; when that is empty, parseInputData derives the name and stores
	 * it back.
	 */
	private String stsNameRemapped;
	private List<String> schemas = new ArrayList<String>();
	
	@Override
	public Object execute() throws ProcedureException {
		// Set Provisional Context for User
    	boolean ctxSet = false;
    	List<String> messages = new ArrayList<String>();
    	
    	try {
    		// Runs first so that finally clears the provisioning context only when this call
    		// returned true.
    		ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), this.getExecutionContext().getJobOwner());
    		
    		// Must run before the defaults below, because they append uniqueStr, which this call
    		// makes non-empty.
    		parseInputData();
    		
    		// With uniqueStr 12345 the defaults become SPA_TASK_EM_DP_12345, TS_EM_DP_12345,
    		// TD_EM_DP_12345 and CE_EM_DP_12345; values already supplied are left untouched.
    		if(ConfigDataUtil.isNullOrEmpty(spaTask)){
    			spaTask = "SPA_TASK_EM_DP_"+uniqueStr;
    			setVariableValue(SpaProcedureVariables.SPA_TASK, spaTask);
    			writeDebugMsgToJobLog("\n SPA task is defaulted to " + spaTask);
    		}
    		if(ConfigDataUtil.isNullOrEmpty(trialSourceName)){
    			trialSourceName = "TS_EM_DP_"+uniqueStr;
    			setVariableValue(SpaProcedureVariables.TRIAL_SOURCE_NAME, trialSourceName);
    			writeDebugMsgToJobLog("\n Execution name for sql trial for source db statistics is defaulted to " + trialSourceName);
    		}
    		if(ConfigDataUtil.isNullOrEmpty(trialDestName)){
    			trialDestName ="TD_EM_DP_"+uniqueStr;
    			setVariableValue(SpaProcedureVariables.TRIAL_DEST_NAME, trialDestName);
    			writeDebugMsgToJobLog("\n Execution name for sql trial for destination db statistics is defaulted to " + trialDestName);
    		}
    		if(ConfigDataUtil.isNullOrEmpty(compareExecName)){
    			compareExecName = "CE_EM_DP_"+uniqueStr;
    			setVariableValue(SpaProcedureVariables.COMPARE_EXEC_NAME, compareExecName);
    			writeDebugMsgToJobLog("\n Execution name for compare is defaulted to " + compareExecName);
    		}
    		// This default gets no suffix; the same literal elapsed_time is used on every run.
    		if(ConfigDataUtil.isNullOrEmpty(metric)){
    			metric = "elapsed_time";
    			setVariableValue(SpaProcedureVariables.METRIC, metric);
    			writeDebugMsgToJobLog("\n Metric for compare is defaulted to " + metric);
    		}
    		
		} catch (LockedVariableException e) {
			logError("Unable to write the value for "+SpaProcedureVariables.STS_NAME +". "  + e.getMessage(), e);
		}catch (Exception e) {
			logError("DP Initialization failed. \n" + e.getMessage(), e);
		} finally {
			for (String msg : messages) {
				writeDebugMsgToJobLog(msg + "\n");
			}
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}
		
		return null;
	}
	
	 private void parseInputData() throws ProcedureException, LockedVariableException {

			try {
				//DP Unique
				uniqueStr = getVariableValueAsString(SpaProcedureVariables.UNIQUE_TIMESTAMP);
				// Stored back so that every later step builds its names from the same suffix; a
				// value supplied with the job is kept as it is.
				if (ConfigDataUtil.isNullOrEmpty(uniqueStr)) {
					uniqueStr = System.currentTimeMillis()+"";
					setVariableValue(SpaProcedureVariables.UNIQUE_TIMESTAMP, uniqueStr);
				}
				
				stsName = getVariableValueAsString(SpaProcedureVariables.STS_NAME);
				stsNameRemapped = getVariableValueAsString(SpaProcedureVariables.STS_NAME_REMAPPED);
				stsOwner = getVariableValueAsString(SpaProcedureVariables.STS_OWNER);
				stagingTable = getVariableValueAsString(SpaProcedureVariables.STAGING_TABLE_NAME);
				spaTask = getVariableValueAsString(SpaProcedureVariables.SPA_TASK);
				trialSourceName = getVariableValueAsString(SpaProcedureVariables.TRIAL_SOURCE_NAME);
				trialDestName = getVariableValueAsString(SpaProcedureVariables.TRIAL_DEST_NAME);
				compareExecName = getVariableValueAsString(SpaProcedureVariables.COMPARE_EXEC_NAME);
				metric = getVariableValueAsString(SpaProcedureVariables.METRIC);
				
				String schemasStr = getVariableValueAsString(SpaProcedureVariables.SCHEMAS);
				// A blank or missing value keeps the empty list; otherwise the value is split on
				// commas without trimming, and a non-empty result is logged below.
				if (schemasStr != null && !schemasStr.trim().isEmpty()) {
					schemas = Arrays.asList(schemasStr.split(","));
				}
				
				writeDebugMsgToJobLog("\n Sql tuning set name  : " + stsName);
				writeDebugMsgToJobLog("\n Remapped Sql tuning set name  : " + stsNameRemapped);
				writeDebugMsgToJobLog("\n Sql tuning set owner : " + stsOwner);
				writeDebugMsgToJobLog("\n Staging table name : " + stagingTable);
				writeDebugMsgToJobLog("\n Spa task : " + spaTask);
				writeDebugMsgToJobLog("\n Execuation name for trial at source : "
						+ trialSourceName);
				writeDebugMsgToJobLog("\n Execuation name for trial at destination : "
						+ trialDestName);
				writeDebugMsgToJobLog("\n Execution name for compare : "
						+ compareExecName);
				
				writeDebugMsgToJobLog("\n Metric for compare : "
						+ metric);
				if (schemas != null && schemas.size() > 0) {
					writeDebugMsgToJobLog("\n Schemas imported : "
							+ Arrays.toString(schemas.toArray()));
				}
				// logError throws, and this method catches only TargetException, so an empty name
				// ends parsing here and reaches the catch in execute.
				if (DbProvCommonUtil.isNullOrEmpty(stsName)) {
					logError("Sql tuning set name is empty. You must specify a valid sql tuning set.");
				}
				// Relies on the check above having thrown for an empty stsName. For example,
				// STS_NAME MY_TUNING_SET_1 with suffix 12345 gives MY_TUNING_12345, and STS_NAME
				// ABC gives ABC12345.
				if (DbProvCommonUtil.isNullOrEmpty(stsNameRemapped)) {
					stsNameRemapped = stsName;
					if(stsNameRemapped.length()>10){
						stsNameRemapped = stsNameRemapped.substring(0,10); 
					}
					stsNameRemapped+= uniqueStr;
					setVariableValue(SpaProcedureVariables.STS_NAME_REMAPPED, stsNameRemapped);
				}
				
				// Like the STS name check, this stops parsing by throwing.
				if (DbProvCommonUtil.isNullOrEmpty(stagingTable)) {
					logError("Staging table name is empty. You must specify a valid staging table name.");
				}
				
				writeDebugMsgToJobLog("\n================================================================\n");
				writeDebugMsgToJobLog("\tDestination Target Details\n");
				writeDebugMsgToJobLog("================================================================\n");
				String targetName = getVariableValueAsString(SpaProcedureVariables.DEST_TARGET);
				// Destination name and type are checked for emptiness here, but not in the other
				// steps that read the same variables.
				if (DbProvCommonUtil.isNullOrEmpty(targetName)) {
					logError("Target name is empty. You must specify a valid referece target(DEST_TARGET).");
				}
				writeDebugMsgToJobLog("\tDestination target name is: " + targetName + "\n");
				String targetType = getVariableValueAsString(SpaProcedureVariables.DEST_TARGET_TYPE);
				if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
					logError("Target type is empty. You must specify a valid referece target type(DEST_TARGET_TYPE).");
				}
				writeDebugMsgToJobLog("\tDestination target type is: " + targetType + "\n");
				writeDebugMsgToJobLog("\nAbout to fetch the destination database details from Enterprise Manager Repository.\n");
				
				// A lookup failure is turned into a step failure by the catch below.
				m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
			
			} catch (TargetException e) {			
				logError("Unable to find the target in EM." + e.getMessage(), e);
			}
		}
}
