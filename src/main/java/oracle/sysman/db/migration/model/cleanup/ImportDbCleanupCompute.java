/*
 * Drops the master table left behind by an earlier import run, as one job step. execute sets the
 * provisioning context and loads the inner import execution's data map into m_scalarData.
 * parseSourceData then reads the target name and type, the credential name and the import job name
 * from that map into fields. Last, dropMasterTable uses those fields. The three calls must run in
 * that order because each one reads fields the previous one set. Hard failures are written to the
 * job log and thrown as ProcedureException, while a failed drop only leaves a warning.
 */
package oracle.sysman.db.migration.model.cleanup;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.migration.model.util.MigrationUtil;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class ImportDbCleanupCompute extends DbProvCommonComputeStep{
	
	private static final Logger s_log =
			Logger.getLogger(ImportDbCleanupCompute.class);
	private TargetInstance m_targetInstance = null;
	private String dbCredName = null;
	private String masterTabelName =null;
	
	/**
	 * Starts empty and is replaced only when an inner execution GUID is present; with no GUID it
	 * stays empty, so parseSourceData stops at the missing target name.
	 */
	private Map<String,Object> m_scalarData = new HashMap<String,Object>();
	

	@Override
	public Object execute()throws ProcedureException {
		boolean ctxSet = false;
		
		try {
			// The returned flag records whether this step set the context, so the finally block
			// clears only a context it set itself.
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getLoginUserName());
			// Get Import execution data
			getExecDataFromExecGuid();
			
			// Get the required arguments and verify
			parseSourceData();
			
			// Drop Master Table
			dropMasterTable();	
			
		} catch (Exception e) {
			// Every exception, including the ProcedureException already logged by the helpers'
			// logError, is logged again here and rethrown wrapped, so the step fails.
			logError("Error while performing export cleanup: " + e.getLocalizedMessage(), e);
		} finally {
			if( ctxSet ) {
				// Clear provisioning context of current thread
				ProvisioningRequest.clearContext();
			}
		}
		// Reached only when all three steps finish without throwing; the step has no result value.
		return null;
	}
	
	/**
	 * This method creates/initializes source details
	 * @throws Exception 
	 * 
	 */
	private void parseSourceData() throws Exception {
		
		writeDebugMsgToJobLogWithNewLine("Destination Target Details:");
		
		// Read Target name
		String targetName = getScalarValue(m_scalarData, "CLOUD_DB_TARGET_NAME");
		// logError always throws, so an empty name ends parsing here and the target type is never
		// read.
		if (DbProvCommonUtil.isNullOrEmpty(targetName)) {
			logError("Target name is empty. You must specify a valid reference target"
					+ "(CLOUD_DB_TARGET_NAME).");
		}
		writeDebugMsgToJobLogWithNewLine("Destination target name is: "
				+ targetName);

		// Read Target type
		String targetType = getScalarValue(m_scalarData, "CLOUD_DB_TARGET_TYPE");
		if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
			logError("Target type is empty. You must specify a valid reference target type"
					+ "(CLOUD_DB_TARGET_TYPE).");
		}
		writeDebugMsgToJobLogWithNewLine("Destination target type is: "
				+ targetType);
		
		// A TargetException becomes a ProcedureException; m_targetInstance must be set, because
		// the later steps dereference it without a check.
		try {
			writeDebugMsgToJobLogWithNewLine("About to fetch the destination database details from Enterprise Manager Repository.");
			// Get target instance
			m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName,targetType);
			
		} catch (TargetException e) {
			logError("Unable to find the target in EM." + e.getMessage());
		}
		
		
		// Read DB credentials
		dbCredName = getScalarValue(m_scalarData, "CLOUD_DB_CREDENTIAL");
		// The name is kept even when empty and is passed unchanged to the credential lookup in
		// dropMasterTable.
		if (!ConfigDataUtil.isNullOrEmpty(dbCredName)) {
			// named credentials are available
			writeDebugMsgToJobLogWithNewLine("Database credentials: " + dbCredName);
		} else{
			// named credentials not available. Default to preferred
			writeDebugMsgToJobLogWithNewLine("Database credentials is not set. Using preferred credentials.");
		}
		
		// Master table name
		masterTabelName = getScalarValue(m_scalarData, "IMPORT_JOB_NAME");
		// The message is built before the empty check; an empty job name swaps in the skip
		// message, and dropMasterTable skips the drop on the same test.
		String msg = "Master table '" + masterTabelName + "' will be dropped from " + m_targetInstance.getName() + ".";
		if( ConfigDataUtil.isNullOrEmpty(masterTabelName) ) {
			msg = "Unable to identify master table name from the procedure. Skipping master table deletion.";
		}
		writeDebugMsgToJobLogWithNewLine(msg);
		
	}


	/**
	 * 
	 * drop master table
	 * 
	 * @throws Exception
	 */
	private void dropMasterTable() throws Exception {

		// Get DB credentials
		EMCredentialReference dbCredRef = ConfigDataUtil.getCredentialReference(dbCredName,m_targetInstance.getName(), m_targetInstance.getType(), "DBCredsNormal");
		// Without a credential reference the method returns without an error, so the step still
		// succeeds and the table stays.
		if (ConfigDataUtil.isNullOrEmpty(dbCredRef)) {

			writeDebugMsgToJobLog("Either database credential is not set or is not visible for user: "
							+ EMExecutionContext.getExecutionContext().getEMUser());
			writeDebugMsgToJobLog("Master table will not be dropped.");
			return;
		}

		if ( !ConfigDataUtil.isNullOrEmpty(masterTabelName) ) {
			
			writeDebugMsgToJobLogWithNewLine("Dropping master table: " + masterTabelName);

			// drop the master table
			try {

				// A failure here is only warned about and not rethrown; the job log gets the DROP
				// TABLE statement to run by hand, and the step still succeeds.
				MigrationUtil.dropMasterTable(dbCredRef, m_targetInstance.getName(), m_targetInstance.getType(),
						masterTabelName);
			} catch (Exception e) {
				s_log.warning("Error while dropping master table. Skipping cleanup of master table.", e);

				writeDebugMsgToJobLogWithNewLine("Error occurred while deleting master table: " + masterTabelName
						+ " for target: " + m_targetInstance.getName() + "(" + m_targetInstance.getType()
						+ "). Drop table manually using statement: DROP TABLE " + masterTabelName);
				return;
			}

			writeDebugMsgToJobLogWithNewLine("Master table successfully dropped.");
		}
	}
	/**
	 * This method gets the paramters of the inner import execution
	 * @throws ProcedureException 
	 */
	private void getExecDataFromExecGuid() throws ProcedureException{

		// A null or empty GUID leaves m_scalarData empty rather than failing here.
		String executionGuid = getVariableValueAsString("IMPORT_INNER_EXECUTION_GUID");
		if(executionGuid==null || executionGuid.isEmpty())
			return;

		writeDebugMsgToJobLog("Getting execution data for execution id: " + executionGuid);
		try {
			// get parameters of Import Execution
			m_scalarData = ConfigDataUtil.getExecutionDataMap(executionGuid);
		} catch (Exception e) {
			logError("Error: Unable to get the execution data for execution[" + executionGuid + "]: " + e.getLocalizedMessage(), e);
		}
	}
	

/*	Utility Functions*/
	/**
	 * Write msg for host/job
	 * 
	 * @param message
	 * @throws ProcedureException
	 */
	private void logError(String message) throws ProcedureException {
		// This overload and the next always throw after logging, so callers never continue past a
		// call to them.
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}

	/**
	 * Write msg for host/job
	 * 
	 * @param message
	 * @param cause
	 * @throws ProcedureException
	 */
	private void logError(String message, Throwable cause) throws ProcedureException {
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message, cause);
	}

	/**
	 * Smartly returns a procedure attribute while persisting any error to job
	 * logs
	 * 
	 * @param sVarName
	 * @param errMsg
	 * @return
	 * @throws ProcedureException
	 */
	public String getVariableValueAsString(String sVarName, String errMsg) throws ProcedureException {

		// Unlike the inherited one-argument form, this overload fails the step when the variable
		// is null or empty.
		String val = super.getVariableValueAsString(sVarName);

		if (DbProvCommonUtil.isNullOrEmpty(val)) {
			logError(errMsg);
		}

		return val;
	}
	
	/**
	 * Returns the actual value only for ScalarValue entries; a missing key, a null value or any
	 * other entry type, such as a list, gives null.
	 */
	private String getScalarValue(Map<String,Object> map,String key){
		if (map.containsKey(key)){
			Object o = map.get(key);
			if (o != null && o instanceof ScalarValue){
				ScalarValue sv = (ScalarValue)o;
		        return sv.getActualValue();
			}
		}
		return null;
	}
	

}
