/*
 * Runs the SPA comparison on the destination database. It reads the task, trial, compare and
 * schema variables from the job, resolves the destination target into m_targetInstance, opens a
 * connection to it and hands both to SPAHandler. SPAHandler first runs the trials and comparison
 * under the normal execution names, then runs the comparison against the no-index destination
 * trial, with the same source trial name passed to both calls. Messages SPAHandler adds to the
 * shared list are written to the job log in finally, so they appear even when a call fails.
 */
package oracle.sysman.db.migration.model.spa.func.dest;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.migration.model.spa.func.MigrationCommonComputeStep;
import oracle.sysman.db.migration.model.spa.func.SpaProcedureVariables;
import oracle.sysman.db.migration.model.spa.util.SPAHandler;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class ComparePerformance extends MigrationCommonComputeStep {

	
	private String spaTask;
	private String trialSourceName;
	private String trialDestName;
	private String compareExecName;
	private String trialDestNameNoIndexes;
	private String compareExecNameNoIndexes;
	private String metric;
	private List<String> schemas = new ArrayList<String>();
	private List<String> fullModeUserSchemas = new ArrayList<String>();
	/**
	 * Holds the per-SQL limit passed to SPAHandler as a string; parseInputData overwrites this
	 * initial value and restores "300" only when the variable is null or empty.
	 */
	private String perSQLTimeLimit = "300";
	
	@Override
	public Object execute() throws ProcedureException {
		// Set Provisional Context for User
    	boolean ctxSet = false;
    	List<String> messages = new ArrayList<String>();
    	Connection remoteConn = null;
    	
    	try {
    		// ctxSet records whether the context was set, so finally clears it only in that case.
    		ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), this.getExecutionContext().getJobOwner());
    		
    		// Must run before getRemoteDatabaseConnection, because it assigns m_targetInstance,
    		// which that method dereferences.
    		parseInputData();
    		
    		remoteConn = getRemoteDatabaseConnection();
			// The STS name, remapped name, owner and staging table arguments are null here; only
			// the connection, message list, task and both schema lists are supplied.
			SPAHandler spahandler = new SPAHandler(remoteConn, messages, null, null, null, null,spaTask,schemas, fullModeUserSchemas);
			
			spahandler.runTrialsAndCompare(compareExecName, trialSourceName, trialDestName, metric, perSQLTimeLimit);
			// Runs after the indexed comparison; if that call throws, this one is skipped and the
			// step fails.
			spahandler.comparePerfwithNoIndexes(compareExecNameNoIndexes, trialSourceName, trialDestNameNoIndexes, metric, perSQLTimeLimit);
    		
    	}catch (Exception e) {
			// Also catches the ProcedureException raised by logError inside parseInputData or
			// getRemoteDatabaseConnection, so that message is prefixed again and logged once more
			// before the new exception is thrown.
			logError("Compare performance  step failed. \n" + e.getMessage(), e);
		} finally {
			for (String msg : messages) {
				writeDebugMsgToJobLog(msg + "\n");
			}
			JDBCUtil.close(remoteConn);
			// When setProvisioningContext itself throws, ctxSet is still false and nothing is
			// cleared.
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}
		
		return null;
	}
	
	 private void parseInputData() throws ProcedureException, LockedVariableException {

			try {
				spaTask = getVariableValueAsString(SpaProcedureVariables.SPA_TASK);
				
				trialSourceName = getVariableValueAsString(SpaProcedureVariables.TRIAL_SOURCE_NAME);
				trialDestName = getVariableValueAsString(SpaProcedureVariables.TRIAL_DEST_NAME);
				compareExecName = getVariableValueAsString(SpaProcedureVariables.COMPARE_EXEC_NAME);
				
				trialDestNameNoIndexes = getVariableValueAsString(SpaProcedureVariables.TRIAL_DEST_NAME_NO_INDEXES);
				compareExecNameNoIndexes = getVariableValueAsString(SpaProcedureVariables.COMPARE_EXEC_NAME_NO_INDEXES);
				
				metric = getVariableValueAsString(SpaProcedureVariables.METRIC);
				
				String schemasStr = getVariableValueAsString(SpaProcedureVariables.SCHEMAS);
				// A blank or missing value keeps the empty list from the field initializer;
				// otherwise the pieces are split on commas untrimmed, so "HR, SCOTT" yields "HR"
				// and " SCOTT", in a fixed-size list from Arrays.asList.
				if (schemasStr != null && !schemasStr.trim().isEmpty()) {
					schemas = Arrays.asList(schemasStr.split(","));
				}
				
				String fullModeUserSchemasStr = getVariableValueAsString(SpaProcedureVariables.FULL_MODE_USER_SCHEMAS);
				if (fullModeUserSchemasStr != null && !fullModeUserSchemasStr.trim().isEmpty()) {
					fullModeUserSchemas = Arrays.asList(fullModeUserSchemasStr.split(","));
				}	
				perSQLTimeLimit = getVariableValueAsString(SpaProcedureVariables.PER_SQL_TIME_LIMIT);
				if(ConfigDataUtil.isNullOrEmpty(perSQLTimeLimit)){
					perSQLTimeLimit = "300";
				}
				
				
				writeDebugMsgToJobLog("\n Spa task : " + spaTask);
				
				writeDebugMsgToJobLog("\n Execuation name for trial at source : "
						+ trialSourceName);
				writeDebugMsgToJobLog("\n Execuation name for trial at destination : "
						+ trialDestName);
				writeDebugMsgToJobLog("\n Execution name for compare : "
						+ compareExecName);
				writeDebugMsgToJobLog("\n Execuation name for trial at destination without indexes: "
						+ trialDestNameNoIndexes);
				writeDebugMsgToJobLog("\n Execution name for compare without indexes : "
						+ compareExecNameNoIndexes);
				
				writeDebugMsgToJobLog("\n Metric to compare : "
						+ metric);
				writeDebugMsgToJobLog("\n Per SQl time limit : "
						+ perSQLTimeLimit);
				writeDebugMsgToJobLog("\n================================================================\n");
				writeDebugMsgToJobLog("\tDestination Target Details\n");
				writeDebugMsgToJobLog("================================================================\n");
				String targetName = getVariableValueAsString(SpaProcedureVariables.DEST_TARGET);
				
				writeDebugMsgToJobLog("\tDestination target name is: " + targetName + "\n");
				String targetType = getVariableValueAsString(SpaProcedureVariables.DEST_TARGET_TYPE);
				
				writeDebugMsgToJobLog("\tDestination target type is: " + targetType + "\n");
				writeDebugMsgToJobLog("\nAbout to fetch the destination database details from Enterprise Manager Repository.\n");
				// Name and type are not checked for emptiness here; a TargetException from the
				// lookup becomes a step failure in the catch below.
				m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
			
			} catch (TargetException e) {			
				logError("Unable to find the target in EM." + e.getMessage(), e);
			}
		}
}
