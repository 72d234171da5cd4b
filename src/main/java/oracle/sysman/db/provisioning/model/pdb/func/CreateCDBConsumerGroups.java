/*
 * Creates a resource plan and consumer groups in a CDB for one PDB as a job step. execute lets the
 * parent parse the source data, then createConsumerGroups reads the job variables. It opens a
 * remote connection to the CDB with the DBCRED credential, truncates the CPU limit to an int, and
 * hands everything to CreateCDBConsumerGroupOperation. The remote connection is closed in a
 * finally block, and failures go to both the server log and the job log.
 */
package oracle.sysman.db.provisioning.model.pdb.func;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.beans.factory.DbProvisioningModelFactory;
import oracle.sysman.db.provisioning.model.pdb.api.CreateCDBConsumerGroupOperation;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class CreateCDBConsumerGroups extends PdbAbstractComputeStep {
	
    private static final Logger    s_logger               = Logger.getLogger(CreateCDBConsumerGroups.class);

	public Object execute() throws ProcedureException {

		super.parseSourceData();

		createConsumerGroups();

		return null;
	}
	
	/**
	 * The plan name, PDB name and CPU value all come from job variables read inside the try, so a
	 * failure while reading or using them is reported by the catches below.
	 */
	private void createConsumerGroups() throws ProcedureException {
		
		String dbName = getVariableValueAsString("DB_TARGET_NAME");
		String dbtype = getVariableValueAsString("DB_TARGET_TYPE");
		
		printHeader("Database Details");
		writeDebugMsgToJobLog("\nDatabase Name: " + dbName);
		writeDebugMsgToJobLog("\nDatabase Type: " + dbtype);
 		
		printHeader("Create Consumer Groups");
		writeDebugMsgToJobLog("\nAbout to fetch remote database connection");
		Connection conn = null;
		
 		try {
			// getConnection returns null when it catches a credential or target failure, so conn
			// can be null from here on; the finally block checks for null before closing.
			conn = getConnection(dbName, dbtype);
			writeDebugMsgToJobLog("\nFetched remote database connection successfully");
 			String planName = getVariableValueAsString("EM_RSC_PLAN_NAME");
 			writeDebugMsgToJobLog("\nPlan name that will be used: " + planName);
 			String pdbName = getVariableValueAsString("PDB_SERVICE_TARGET_NAME");
 			writeDebugMsgToJobLog("\nPDB Name that will be used: " + pdbName);
 			String cpuValue = getVariableValueAsString("MAX_CPU_UTILIZATION");
 			writeDebugMsgToJobLog("\nCPU Utilizatioin value is: " + cpuValue);
			// Only writes an error to the job log and does not return, so the parse below still
			// runs on the missing value.
			if(DbProvCommonUtil.isNullOrEmpty(cpuValue)) {
				writeErrMsgToJobLog("\nMaximum cpu utilization not specified. You "+
								"must specify a valid cpu utilization value to " +
						        "configure resource manager for the PDB.\n");
			}
 			// The value may be fractional; intValue truncates toward zero, so "75.9" gives 75. A
 			// null value makes parseDouble throw NullPointerException, which is not caught here, and
 			// a non-numeric one throws NumberFormatException, which is reported as a failure below.
 			Double cpuval =Double.parseDouble(cpuValue);
 			int cpuUtilzation = cpuval.intValue();
 			
 			// The output writer is taken from the repository connection from getConn(), not the
 			// CDB connection. An IOException while getting it is caught below.
 			CreateCDBConsumerGroupOperation oper = new CreateCDBConsumerGroupOperation(planName, pdbName, getExecutionContext().getOutputWriter(getConn()), cpuUtilzation);
			oper.createPlanAndConsumerGroups(conn);
		} catch (SQLException e) {
			s_logger.severe("Unable to fetch the group and plan name from repository. "+ e.getMessage(), e);
			logError("Unable to fetch the group and plan name from repository " +e.getMessage());
		} catch (IOException e) {
			s_logger.severe("Unable to fetch the writer object. "+ e.getMessage(), e);
			logError("Unable to fetch the writer object. " +e.getMessage());
		} catch (NumberFormatException e) {
			s_logger.severe("Invalid cpu utilization value. "+ e.getMessage(), e);
			logError("Invalid cpu utilization value. " +e.getMessage());
		} finally {
			// A failure to close is logged only to the server log, so the job result depends on
			// the plan creation alone.
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					s_logger.severe("Unable to close the remote database connection. " + e.getMessage(), e);
				}
			}
		}	
	}
	
	/**
	 * Resolves the DBCRED job variable to a credential reference and asks the provisioning model
	 * factory for a remote connection to the named database. Target and credential failures are
	 * logged and reported through logError, and then null is returned. An SQLException from
	 * createConnection propagates to the caller.
	 */
	private Connection getConnection(String dbName, String dbtype) throws ProcedureException, SQLException {
		
		Connection conn = null;
		
		try {
			EMCredentialReference credRef = EMSecurityContext.getCredentialService().getCredentialReference(getVariableValueAsString("DBCRED"));
			
			RemoteDatabaseConnection rconn = DbProvisioningModelFactory.INSTANCE.getRemoteDatabaseConnection(dbName, dbtype, credRef);
			conn = rconn.createConnection();
			
		} catch (TargetException e) {
			s_logger.severe("Unable to fetch the remote database connection."+e.getMessage(), e);
			logError("Unable to fetch the remote database connection."+e.getMessage());
		} catch (EMCredentialException e) {
			s_logger.severe("Unable to fetch the remote database connection."+e.getMessage(), e);
			logError("Unable to fetch the remote database connection."+e.getMessage());
		}
		
		return conn;
	}
}
