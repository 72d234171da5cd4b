/*
 * Reads the STS, owner, staging table, task and schema variables that InitializeSpa prepared,
 * resolves the destination target into m_targetInstance, opens a connection to it and passes
 * everything to SPAHandler.unpackAndCreateSPATask. Nothing is validated here, so empty values
 * reach SPAHandler as they are. Messages collected in the shared list are logged in finally, and
 * then the connection is closed and the provisioning context is cleared if it was set.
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

/*
 * Unpacks the SQL tuning set from the staging table on the destination
 * database and creates the SPA task.
 */
public class UnpackAndCreateSPATask extends MigrationCommonComputeStep {

	private String stsName;
	/**
	 * Taken from STS_OWNER and passed as the new owner; oldStsOwner comes from OLD_STS_OWNER.
	 */
	private String newStsOwner;
	private String oldStsOwner;
	private String stagingTable;
	private String spaTask;
	/**
	 * Normally the name that InitializeSpa derived and stored in STS_NAME_REMAPPED.
	 */
	private String stsNameRemapped;
	private List<String> schemas = new ArrayList<String>();



	@Override
	public Object execute() throws ProcedureException {
		// Set Provisional Context for User
		boolean ctxSet = false;
		List<String> messages = new ArrayList<String>();
		Connection remoteConn = null;

		try {
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(
					getConn(), this.getExecutionContext().getJobOwner());

			// Must precede getRemoteDatabaseConnection, because it assigns m_targetInstance.
			parseInputData();

			remoteConn = getRemoteDatabaseConnection();
			// Argument order matters: the remapped name follows the STS name, the new owner
			// precedes the staging table, and the old owner comes last, after the schema list.
			SPAHandler spahandler = new SPAHandler(remoteConn, messages, stsName, stsNameRemapped, newStsOwner, stagingTable,spaTask,schemas, oldStsOwner);
			
				
			spahandler.unpackAndCreateSPATask();
		

		} catch (Exception e) {
			// Also catches the ProcedureException from logError in the helpers, so such a message
			// is wrapped and logged a second time.
			logError("Unpack and create spa task step failed. \n" + e.getMessage(), e);
		} finally {
			for (String msg : messages) {
				writeDebugMsgToJobLog(msg + "\n");
			}
			// Runs on success and on failure alike, after the collected messages are written.
			JDBCUtil.close(remoteConn);
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}
		return null;
	}

	private void parseInputData() throws ProcedureException,
			LockedVariableException {

		try {
			stsName = getVariableValueAsString(SpaProcedureVariables.STS_NAME);
			stsNameRemapped = getVariableValueAsString(SpaProcedureVariables.STS_NAME_REMAPPED);
			newStsOwner = getVariableValueAsString(SpaProcedureVariables.STS_OWNER);
			oldStsOwner = getVariableValueAsString(SpaProcedureVariables.OLD_STS_OWNER);
			stagingTable = getVariableValueAsString(SpaProcedureVariables.STAGING_TABLE_NAME);
			spaTask = getVariableValueAsString(SpaProcedureVariables.SPA_TASK);
			String schemasStr = getVariableValueAsString(SpaProcedureVariables.SCHEMAS);
			// A blank or missing value keeps the empty list; otherwise the value is split on
			// commas without trimming into a fixed-size list.
			if (schemasStr != null && !schemasStr.trim().isEmpty()) {
				schemas = Arrays.asList(schemasStr.split(","));
			}
			
			writeDebugMsgToJobLog("\n Sql tuning set name  : " + stsName);
			writeDebugMsgToJobLog("\n Remapped Sql tuning set name  : " + stsNameRemapped);
			writeDebugMsgToJobLog("\n Old Sql tuning set owner : " + oldStsOwner);
			writeDebugMsgToJobLog("\n New Sql tuning set owner : " + newStsOwner);
			writeDebugMsgToJobLog("\n Staging table name : " + stagingTable);
			writeDebugMsgToJobLog("\n Spa task : " + spaTask);
			
			writeDebugMsgToJobLog("\n================================================================\n");
			writeDebugMsgToJobLog("\tDestination Target Details\n");
			writeDebugMsgToJobLog("================================================================\n");
			String targetName = getVariableValueAsString(SpaProcedureVariables.DEST_TARGET);
			writeDebugMsgToJobLog("\tDestination target name is: " + targetName + "\n");
			String targetType = getVariableValueAsString(SpaProcedureVariables.DEST_TARGET_TYPE);
			writeDebugMsgToJobLog("\tDestination target type is: " + targetType + "\n");
			writeDebugMsgToJobLog("\nAbout to fetch the destination database details from Enterprise Manager Repository.\n");
			m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		} catch (TargetException e) {
			logError("Unable to find the target in EM." + e.getMessage(), e);
		}
	}

	

}
