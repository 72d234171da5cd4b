/*
 * Stores a monitoring credential for a newly created single-instance database target and then
 * refreshes its hosts. execute calls readAllParams first, which fills the fields from the
 * positional job arguments. Only when the target type is dbTypeSI does it call configureTarget,
 * which saves a dbsnmp/normal or sys/sysdba credential as the monitoring credential and commits,
 * and then it calls refreshHost for each comma-separated host. Any other type, such as dbTypeRAC,
 * passes validation but triggers nothing further. Host refresh failures are only logged, while
 * parameter and credential failures surface as ProcedureException.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.SQLException;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.ecm.track.EmRepositoryOperationException;
import oracle.sysman.emSDK.ecm.track.SnapshotFactory;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class UpdateDatabaseTarget extends DbProvCommonComputeStep {

	/**
	 * Comma-separated host names, split into a list by explodeString in execute.
	 */
	private String hostList;
	private String dbTargetType;
	private String dbTargetName;
	private String dbsnmpPassword;
	/**
	 * True only when a fifth argument is present and parses as true; it chooses between the sys
	 * and dbsnmp monitoring accounts.
	 */
	private boolean useSysForMonitoring;

	/**
	 * Credential set name under which configureTarget stores the monitoring credential.
	 */
	public static final String DB_MGMT_CRED_MON_SET_NAME = "DBCredsMonitoring";
	public static final String DB_TARGET_MON_USERNAME = "dbsnmp";
	public static final String DB_TARGET_MON_ROLE = "normal";
	public static final String DB_TARGET_SYS_MON_USERNAME = "sys";
	public static final String DB_TARGET_SYS_MON_ROLE = "sysdba";

	@Override
	public Object execute() throws ProcedureException {

		writeDebugMsgToJobLog("Updating the database target" + "\n");
		writeDebugMsgToJobLog("----------------------------" + "\n");

		readAllParams();

		writeDebugMsgToJobLog("Params:\n(a)Host list=" + hostList + "\n");
		List<String> hosts = DbProvCommonUtil.explodeString(hostList, ",");

		// dbTargetType cannot be null here, because readAllParams throws on a null or empty type;
		// the comparison ignores case.
		if (dbTargetType.equalsIgnoreCase("dbTypeSI")) {
			writeDebugMsgToJobLog("Configuring the database target" + "\n");
			writeDebugMsgToJobLog("-------------------------------" + "\n");
			configureTarget();
			writeDebugMsgToJobLog("Completed configuring the database target"
					+ "\n");
			writeDebugMsgToJobLog("------------------------------------------"
					+ "\n");
			// Hosts are refreshed only after configureTarget returns; if it throws, no refresh job
			// is submitted.
			for (String hostname : hosts) {
				writeDebugMsgToJobLog("Refreshing the hosts to update the Repository with latest host details - "
						+ hostname);
				refreshHost(hostname);
			}
		}

		return null;
	}

	// configure the database target
	private void configureTarget() throws ProcedureException {
		// Guards against saving an empty password when configureTarget is reached without
		// readAllParams having validated it.
		if (DbProvCommonUtil.isNullOrEmpty(dbsnmpPassword)) {
			throw new ProcedureException(
					"Monitoring password is not available. Unable to configure target");
		}
		String db_role = DB_TARGET_MON_ROLE;
		try
		{
            EMCredential  emCred = null;
            // Only the username and role change between the two accounts; the same password
            // argument is used for both.
            if (useSysForMonitoring)
            {
                emCred = DBCreds.createDBCreds(DB_TARGET_SYS_MON_USERNAME,dbsnmpPassword, DB_TARGET_SYS_MON_ROLE );
            }
            else
            {
        	    emCred = DBCreds.createDBCreds(DB_TARGET_MON_USERNAME,dbsnmpPassword,db_role);
            }
        	writeDebugMsgToJobLog("\nConfiguring the target :" + dbTargetName + 
        			               " with username :" + DB_TARGET_MON_USERNAME +
        			               " and role :"      + db_role
        			             );
        	if(emCred != null){

        		EMSecurityContext
        		.getSecurityContext();
        		EMCredentialService cs = EMSecurityContext
        		.getCredentialService();


        		// Saved against the oracle_database target type, and the commit that follows makes
        		// the credential persist.
        		cs.setMonitoringCredential(getConn(), dbTargetName, "oracle_database",
        				DB_MGMT_CRED_MON_SET_NAME, emCred);

        		
        		writeDebugMsgToJobLog("\n Commiting conection");
        		getConn().commit();
        		writeDebugMsgToJobLog("\nSaved creds for DB Target");
        	}
        	
        }catch(SQLException e){
        	// Both failure kinds are rethrown as ProcedureException carrying only the message,
        	// which makes the job step fail.
        	throw new ProcedureException(e.getMessage());
        }catch(EMCredentialException e){
        	throw new ProcedureException(e.getMessage());
        }

	}


	/**
	 * Submits a snapshot collection job for a single host target, named with the host name
	 * followed by DbProvCommonUtil.getUniqueID().
	 */
	private void refreshHost(String hostname) {

		try {
			Target targets[] = new JobTarget[1];
			targets[0] = new JobTarget(hostname, "host");
			SnapshotFactory.submitSnapshotCollectionJob(hostname
					+ DbProvCommonUtil.getUniqueID(), null, targets,
					(OracleConnection) getConn());
		} catch (SQLException e) {
			// Submission errors are logged but not rethrown, so a failure on one host does not
			// stop the loop in execute from refreshing the rest.
			writeDebugMsgToJobLog("\n\nRefresh Host Config Job Submission "
					+ e.getMessage());
		} catch (EmRepositoryOperationException e) {
			writeDebugMsgToJobLog("\n\nRefresh Host Config Job Submission "
					+ e.getMessage());
		}
	}

	// fetches all params for the procedure
	private void readAllParams() throws ProcedureException {
		// Arguments are positional: type, host list, target name, password, then an optional
		// use-sys flag, with i advancing after each read.
		if (getArguments() != null && getArguments().length > 0) {
			int i = 0;
			writeDebugMsgToJobLog("\n\n*** Reading Parameters ***\n");
			dbTargetType = (String) getArguments()[i++];
			writeDebugMsgToJobLog("\nTarget Type :" + dbTargetType + "\n");
			if (DbProvCommonUtil.isNullOrEmpty(dbTargetType)) {
				writeErrMsgToJobLog("\nConfigureTarget : Database Target Type can not be null or empty");
				throw new ProcedureException(
						"\nConfigureTarget : Database Target Type can not be null or empty. It should be dbTypeRAC or dbTypeSI");
			}
			hostList = (String) getArguments()[i++];
			writeDebugMsgToJobLog("\nHost List(s) :" + hostList + "\n");
			if (DbProvCommonUtil.isNullOrEmpty(hostList)) {
				writeErrMsgToJobLog("\nConfigureTarget : Target hosts can not be null or empty");
				throw new ProcedureException(
						"\nConfigureTarget : Target hosts can not be null or empty");
			}
			dbTargetName = (String) getArguments()[i++];
			writeDebugMsgToJobLog("\nDatabase Target Name :" + dbTargetName
					+ "\n");
			// The name is required only for dbTypeRAC; a dbTypeSI target with an empty name passes
			// this check and reaches configureTarget unchanged.
			if (DbProvCommonUtil.isNullOrEmpty(dbTargetName)
					&& dbTargetType.equalsIgnoreCase("dbTypeRAC")) {
				writeErrMsgToJobLog("\nConfigureTarget : Database Target name for RAC  can not be null or empty");
				throw new ProcedureException(
						"\nConfigureTarget : Database Target name for RAC can not be null or empty");
			}
			dbsnmpPassword = (String) getArguments()[i++];
			if (DbProvCommonUtil.isNullOrEmpty(dbsnmpPassword)) {
				writeErrMsgToJobLog("\nConfigureTarget : Monitoring Password can not be null or empty");
				throw new ProcedureException(
						"\nConfigureTarget : Monitoring Password can not be null or empty");
			}

			writeDebugMsgToJobLog("\nPassword : ***** \n");
			
			String useSysForMonitor = "";
			// The flag is read only when exactly five arguments exist: with four, i is 4 and the
			// flag stays false; with six, 6 is not equal to 5, so the flag is also false.
			if(getArguments().length == i+1){
				useSysForMonitor = (String) getArguments()[i++];
			}
			
			if(DbProvCommonUtil.isNullOrEmpty(useSysForMonitor)){
				useSysForMonitoring = false;
			}
			else
			{
				// Boolean.valueOf yields true only for the text true in any case, so values such
				// as yes or 1 give false.
				useSysForMonitoring = Boolean.valueOf(useSysForMonitor);
			}
			
			writeDebugMsgToJobLog("\nUse system credentials for monitoring:"+useSysForMonitoring+"\n");
		} else {
			// A null or empty argument array is rejected before any field is set.
			writeErrMsgToJobLog("\nConfigureTarget : Argument list can not be null");
			throw new ProcedureException(
					"\nConfigureTarget : Argument list can not be null");
		}
	}
}
