/*
 * Creates a CDB resource plan and consumer groups for a PDB as a job command, with every input
 * taken from the command parameter map. Messages go through the CommandManager's context
 * connection, each one flushed and committed as it is written. executeCommand returns a
 * two-element status array. It gives {5, 0} on success and {4, 1} when a parameter is missing. A
 * caught failure gives {4, 7} for an SQLException and {4, 0} for the other exceptions it catches.
 */
package oracle.sysman.db.provisioning.model.pdb.func;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.beans.factory.DbProvisioningModelFactory;
import oracle.sysman.db.provisioning.model.pdb.api.CreateCDBConsumerGroupOperation;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class CreateCDBConsumerGroupsCommand implements CommandExecutor {
	
    private static final Logger    s_logger               = Logger.getLogger(CreateCDBConsumerGroupsCommand.class);
    
	/**
	 * Checks all inputs before connecting, opens the CDB connection, and runs
	 * CreateCDBConsumerGroupOperation. Any caught exception is kept in exception so that the
	 * status can be chosen after the finally block has closed the connection.
	 */
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
		
		String dbName = (String) commandParameters.get("DB_TARGET_NAME");
		String dbtype = (String) commandParameters.get("DB_TARGET_TYPE");
		
		writeDebugMsgToJobLog(manager, "Database Details:");
		writeDebugMsgToJobLog(manager, "Database Name: " +  dbName);
		writeDebugMsgToJobLog(manager, "Database Type: " +  dbtype);
 		
		writeDebugMsgToJobLog(manager, "About to fetch remote database connection");
		
 		Exception exception = null;
 		Connection conn = null;
        try {
			String dbCredGuid = (String)commandParameters.get("DBCRED");
			
 			writeDebugMsgToJobLog(manager, "Fetched remote database connection successfully");
 			String planName = (String) commandParameters.get("EM_RSC_PLAN_NAME");
 			writeDebugMsgToJobLog(manager, "Plan name that will be used: " + planName);
 			String pdbName = (String) commandParameters.get("PDB_SERVICE_TARGET_NAME");
 			writeDebugMsgToJobLog(manager,"PDB Name that will be used: " + pdbName);
 			String cpuValue = (String) commandParameters.get("MAX_CPU_UTILIZATION");
 			writeDebugMsgToJobLog(manager, "CPU Utilizatioin value is: " + cpuValue);
			// Only writes a debug line; the combined check below is what rejects a missing CPU
			// value.
			if(DbProvCommonUtil.isNullOrEmpty(cpuValue)) {
				writeDebugMsgToJobLog(manager, "Maximum cpu utilization not specified. You "+
								"must specify a valid cpu utilization value to " +
						        "configure resource manager for the PDB.\n");
			}
			// All six values are required. If any is null or empty, for example a missing DBCRED,
			// the method returns {4, 1} before a connection is opened, so there is nothing to
			// close.
			if(DbProvCommonUtil.isNullOrEmpty(dbName) || DbProvCommonUtil.isNullOrEmpty(dbtype) || 
					DbProvCommonUtil.isNullOrEmpty(dbCredGuid) || DbProvCommonUtil.isNullOrEmpty(planName) ||
					DbProvCommonUtil.isNullOrEmpty(pdbName) || DbProvCommonUtil.isNullOrEmpty(cpuValue)) {
				writeErrorMsg(manager, "A required job parameter is null or empty.");
				return new int[] { 4, 1 };
			}
 			
 			// getConnection writes its own error message and rethrows, so past this line conn is
 			// non-null.
 			conn = getConnection(manager, dbName, dbtype, dbCredGuid);
 			
 			// Truncates to an int, as in the job-step version: "80.5" gives 80. A non-numeric
 			// value throws NumberFormatException, which is reported as a failure below.
 			Double cpuval =Double.parseDouble(cpuValue);
 			int cpuUtilzation = cpuval.intValue();
 			
 			CreateCDBConsumerGroupOperation oper = new CreateCDBConsumerGroupOperation(planName, pdbName, manager.getOutputWriter(manager.getContextConnection()), cpuUtilzation);
			oper.createPlanAndConsumerGroups(conn);
		} catch (SQLException e) {
			s_logger.severe("Unable to fetch the group and plan name from repository. "+ e.getMessage(), e);
			writeErrorMsg(manager, "Unable to fetch the group and plan name from repository " +e.getMessage());
			exception = e;
		} catch (IOException e) {
			s_logger.severe("Unable to fetch the writer object. "+ e.getMessage(), e);
			writeErrorMsg(manager, "Unable to fetch the writer object. " +e.getMessage());
			exception = e;
		} catch (EMCredentialException e) {
			s_logger.severe("Unable to Create consumer group. "+ e.getMessage(), e);
			writeErrorMsg(manager, "Unable to Create consumer group. " +e.getMessage());
			exception = e;
		} catch (TargetException e) {
			s_logger.severe("Unable to Create consumer group. "+ e.getMessage(), e);
			writeErrorMsg(manager, "Unable to Create consumer group. " +e.getMessage());
			exception = e;
		} catch (NumberFormatException e) {
			s_logger.severe("Invalid cpu utilization value. "+ e.getMessage(), e);
			writeErrorMsg(manager, "Invalid cpu utilization value. " +e.getMessage());
			exception = e;
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					s_logger.warning(s_logger.getName(), e);
				}
			}
		}
        
        // Every catch sets exception. For example, an SQLException from createConnection gives {4,
        // 7`}`, while a NumberFormatException from "abc" gives {4, 0}.
        if (exception != null) {
            return new int[] { 4, 
                exception instanceof SQLException ? 7 : 0 };
        }

        return new int[] { 5, 0 } ;
	}
	
	/**
	 * Writes to the manager's error writer on the context connection, then flushes and commits so
	 * the text is stored at once. Any exception is caught and logged as a warning, so reporting an
	 * error can never itself make the command fail.
	 */
	public void writeErrorMsg(CommandManager commandManager, String errMsg) {
		try {
			Connection conn = commandManager.getContextConnection();
	        Writer w = commandManager.getErrorWriter(conn);
	        w.write(errMsg + "\n");
	        w.flush();
	        conn.commit();
		} catch (Exception e) {
			s_logger.warning(s_logger.getName(), e);
		}
	}

	/**
	 * Same pattern as writeErrorMsg, but through the output writer: write, flush, commit, and any
	 * failure is only logged as a warning.
	 */
	public void writeDebugMsgToJobLog(CommandManager commandManager, String outputMsg) {
		try {
			Connection conn = commandManager.getContextConnection();
	        Writer w = commandManager.getOutputWriter(conn);
	        w.write(outputMsg + "\n");
	        w.flush();
	        conn.commit();
		} catch (Exception e) {
			s_logger.warning(s_logger.getName(), e);
		}
	}
	
	/**
	 * Unlike the job-step version, this method never returns null. Target and credential failures
	 * are reported to the job log and then rethrown, so executeCommand's catches set the failure
	 * status.
	 */
	private Connection getConnection(CommandManager commandManager, String dbName, String dbtype, String dbCredGuid) throws TargetException, EMCredentialException, SQLException {
		
		Connection conn = null;
		
		try {
			EMCredentialReference credRef = EMSecurityContext.getCredentialService().getCredentialReference(dbCredGuid);
			
			RemoteDatabaseConnection rconn = DbProvisioningModelFactory.INSTANCE.getRemoteDatabaseConnection(dbName, dbtype, credRef);
			conn = rconn.createConnection();
			
			return conn;
			
		} catch (TargetException e) {
			s_logger.severe("Unable to fetch the remote database connection."+e.getMessage(), e);
			writeErrorMsg(commandManager, "Unable to fetch the remote database connection."+e.getMessage());
			throw e;
		} catch (EMCredentialException e) {
			s_logger.severe("Unable to fetch the remote database connection."+e.getMessage(), e);
			writeErrorMsg(commandManager, "Unable to fetch the remote database connection."+e.getMessage());
			throw e;
		}
	}
}
