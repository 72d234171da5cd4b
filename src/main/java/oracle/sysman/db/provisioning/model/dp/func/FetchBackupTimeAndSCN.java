/*
 * Reads the current SCN and a matching timestamp from a database target and stores them in two job
 * variables whose names arrive as step arguments. execute first parses the five arguments, filling
 * the target, credential and variable-name fields; checkArchiveLogMode, the standby check and the
 * fetch all read these fields, so this order is required. The standby result is kept in isStandby
 * and picks the query: a standby reports sysdate as the timestamp, other roles use
 * scn_to_timestamp of the current SCN. For a database whose target property says NOARCHIVELOG, the
 * step proceeds only if EM does not report it as Target Down and a blackout GUID variable is set.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.beans.factory.DbProvisioningModelFactory;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class fetches the System Change Number and backup time of the reference database.
 *
 */
public class FetchBackupTimeAndSCN extends DbProvCommonComputeStep {

	/**
	 * Target identity, its EM instance and its credential are all filled by parseCommandLineArgs
	 * and read by the later steps.
	 */
	private String m_targetName;
	private String m_targetType;
	private TargetInstance m_targetInstance;
	private EMCredentialReference m_credRef;
	/**
	 * Preferred credential set used for the database; also accepted as the credential argument,
	 * where it means "use the preferred set".
	 */
	private static final String DB_PREFERRED_CRED = "DBCredsSYSDBA";
	
	private String m_scnVarName;
	private String m_backupTimeVarName;
	/**
	 * Set by checkArchiveLogMode from the log_archive_mode property.
	 */
	private boolean m_archiveLogModeOn;
	private static final Logger s_logger = Logger.getLogger(FetchBackupTimeAndSCN.class);
	
	/**
	 * Job variable whose non-empty value is taken as proof that the target is under blackout.
	 */
	private String BLACKOUT_GUID_VAR_NAME = "BLACKOUT_GUID";

	/**
	 * Set in execute before fetchSCNAndBackupTime, because the query choice depends on it.
	 */
	private boolean isStandby;
	
	public FetchBackupTimeAndSCN() {
		m_targetName = null;
		m_targetType = null;
		m_targetInstance = null;
		m_credRef = null;
		m_scnVarName = null;
		m_backupTimeVarName = null;
		m_archiveLogModeOn = false;
	}

	@Override
	public Object execute() throws ProcedureException {
		Object[] args = getArguments();
		
		//First validate arguments, get credentials and then fetch backup time and scn
		parseCommandLineArgs(args);
		checkArchiveLogMode();

        // Opens a remote query for the database role; any value containing "standby" marks the
        // database as a standby.
        this.isStandby = checkIfItsADataguard(m_targetName,m_targetType,m_credRef);

		//If its noarchivelog mode, the target must not be down and must be under blackout.
		//Otherwise throw error.
		String archiveMode = m_targetInstance.getProperty("log_archive_mode");
		// The check runs only when the property is present and equals NOARCHIVELOG in any case; an
		// empty property skips it.
		if(!DbProvCommonUtil.isNullOrEmpty(archiveMode) && archiveMode.equalsIgnoreCase("NOARCHIVELOG")) {
			String status = getTargetStatus(m_targetName, m_targetType);
			String blackoutGuid = getVariableValueAsString(BLACKOUT_GUID_VAR_NAME);
			// Either condition stops the step: e.g. status "Up" with no blackout GUID still fails,
			// as does a set GUID with status "Target Down".
			if(status.equalsIgnoreCase("Target Down") || DbProvCommonUtil.isNullOrEmpty(blackoutGuid)) {
				writeDebugMsgToJobLog("Target database " + m_targetName + " is currently in " + status + " mode in EM. Hence cannot proceed further.\n");
				writeDebugMsgToJobLog("\n" + m_targetName +" Status = " + status + "\n\n");
				throw new ProcedureException("Target database " + m_targetName + " is currently in " + status + " mode in EM. Hence cannot proceed further.\n");
			}
		}
		
		//Fetch scn and backup time and set it in execution data. 
		fetchSCNAndBackupTime();
		
		return null;
	}
	
	/**
	 * Validates the arguments (target name, target type, credential name, SCN and backup time
	 * variable names) and fetches the target instance and credentials.
	 */
	private void parseCommandLineArgs(Object[] args) throws ProcedureException {
		// Exactly five arguments are required: target name, target type, credential name, SCN
		// variable name and backup-time variable name.
		if(args == null || args.length != 5) {
			throw new ProcedureException("Invalid number of arguments specified to fetch backup time and SCN. " +
					"The following arguments needs to be specified: target name, target type and EM Credential Name.\n");
		}
		
		// Each argument is cast to String, so a non-String element raises ClassCastException
		// rather than this validation error.
		if(DbProvCommonUtil.isNullOrEmpty((String)args[0])) {
			throw new ProcedureException("A valid target name must be specified.\n");
		}
		
		if(DbProvCommonUtil.isNullOrEmpty((String)args[1])) {
			throw new ProcedureException("A valid target type must be specified.\n");
		}
				
		m_targetName = (String)args[0];
		m_targetType = (String)args[1];
		
		writeDebugMsgToJobLog("\nTarget Name: " + m_targetName +" Target Type: " + m_targetType);

		try {
			// Fetch the target instance
			m_targetInstance = TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType);
		} catch (TargetException e) {
			s_logger.severe("Unable to fetch the target instance for the target: " + m_targetName
					+ ". " + e.getMessage(), e);
			writeToErrLogAndThrowException("\nUnable to fetch target instance for the"
					+ " target." + e.getMessage());
		} 
    	
    	String credName = (String)args[2];
    	// An empty credential name and the preferred set name both lead to the lookup below with
    	// DB_PREFERRED_CRED as the set; the preferred name is turned into null first.
    	if(DbProvCommonUtil.isNullOrEmpty(credName)) {
    		writeDebugMsgToJobLog("Named credentials not specified. SYSDBA preferred credential set will be used.\n");
    	}else if (DB_PREFERRED_CRED.equals(credName)) {
    		credName = null;
			writeDebugMsgToJobLog("SYSDBA preferred credential set will be used.\n");
    	}
		
    	try {
			// Fetch the credentials
			m_credRef = RMANModelUtil.getCredentialReference(credName,
					m_targetName, m_targetType, DB_PREFERRED_CRED);
			writeDebugMsgToJobLog("\nFetched the credentials for the database target successfully.\n");
		} catch (EMCredentialException e) {
			s_logger.severe("Unable to fetch the EM Credentials for the target: " + m_targetName
					+ ". " + e.getMessage(), e);
			writeToErrLogAndThrowException("\nUnable to fetch EM credentials for"
					+ " the target." + e.getMessage());
		} catch (SQLException e) {
			s_logger.severe("Unable to fetch the EM Credentials for the target: " + m_targetName
					+ ". " + e.getMessage(), e);
			writeToErrLogAndThrowException("\nUnable to fetch EM credentials for"
					+ " the target." + e.getMessage());
		}
		
		//Get the variable names for SCN and backup time.
		if(DbProvCommonUtil.isNullOrEmpty((String)args[3]) || DbProvCommonUtil.isNullOrEmpty((String)args[4])) {
			writeToErrLogAndThrowException("A valid variable name for SCN and backup "
					+ "time must be specified. \n");
		}
		
		m_scnVarName = (String)args[3];
		m_backupTimeVarName = (String)args[4];
		
		writeDebugMsgToJobLog("SCN Variable name is: " + m_scnVarName + "   Backup time variable: " + 
				m_backupTimeVarName + "\n");
	}
	
	/**
	 * Determines from the target property whether the database is in archive log mode.
	 */
	private void checkArchiveLogMode() {
		// Empty property gives false, ARCHIVELOG in any case gives true, and every other value
		// gives false.
		String archiveMode = m_targetInstance.getProperty("log_archive_mode");
		if(DbProvCommonUtil.isNullOrEmpty(archiveMode)) {
			writeDebugMsgToJobLog("No archive log mode specified. Will assume " +
					"the database is in NOARCHIVE log mode.\n");
			m_archiveLogModeOn = false;
		} else if(archiveMode.equalsIgnoreCase("ARCHIVELOG")) {
			writeDebugMsgToJobLog("The database is in archive log mode.\n");
			m_archiveLogModeOn = true;
		} else {
			writeDebugMsgToJobLog("The database is in NOARCHIVE log mode.\n");
			m_archiveLogModeOn = false;
		}
	
	}
	
	/**
	 * Fetches the SCN and backup time from the remote database and sets them in the execution data.
	 */
	private void fetchSCNAndBackupTime() throws ProcedureException {
		// The connection is built from the target and credential resolved in parseCommandLineArgs.
		RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE.getRemoteDatabaseConnection(m_targetName, m_targetType, m_credRef);
		Connection conn = null;
		try {
			conn = remoteConn.createConnection();
			
			//Fetch the scn and its timestamp
			Map<String, String> scnTimeStampDetails = getRefDatabaseSCNTimeStampMap(conn);
			// Both values are null when the query returned no row, since the map is then empty.
			String scn = scnTimeStampDetails.get("SCN");
			writeDebugMsgToJobLog("The SCN fetched for the backup is: " + scn + "\n");
			String backUpTime = scnTimeStampDetails.get("TIMESTAMP");
			writeDebugMsgToJobLog("\nThe backuptime fetched for SCN " + scn + " is: " + backUpTime); 			
			
			//Set the scn and the backup time into the execution data
			try {
				// A locked variable is only logged and reported; the step continues and still
				// tries to set the backup time.
				setVariableValue(m_scnVarName, scn);
			} catch (LockedVariableException e) {
				s_logger.severe("Unable to set the value for SCN to execution data. "
						+ e.getMessage(), e);
				writeErrMsgToJobLog("Unable to set the value for SCN to execution data. " + e.getMessage());
			}
			try {
                setVariableValue(m_backupTimeVarName, backUpTime);
			} catch (LockedVariableException e) {
                s_logger.severe("Unable to set the value for backup time to execution data. "
                        + e.getMessage(), e);
                writeErrMsgToJobLog("Unable to set the value for backup time to execution data. " + e.getMessage());
			}
		} catch (EMCredentialException e) {
			s_logger.severe("Unable to fetch remote database connection due to invalid credentials. "
							+ e.getMessage(), e);
			writeToErrLogAndThrowException("Unable to fetch remote database connection due to invalid "
											+ "credentials. "+ e.getMessage());
		} catch (TargetException e) {
			s_logger.severe("Unable to fetch remote database connection due to invalid target details. "
							+ e.getMessage(), e);
			writeToErrLogAndThrowException("Unable to fetch remote database connection due to target details. "
					+ e.getMessage());
		} catch (SQLException e) {
			s_logger.severe("Unable to create remote database connection. "	+ e.getMessage(), e);
			writeToErrLogAndThrowException("Unable to create remote database connection. "	+ e.getMessage());
		} finally {
			// Closed in finally so the remote session ends on success and on every caught failure.
			JDBCUtil.close(conn);
		}
	}
	
	
	/**
	 * For a standby, sysdate is queried with no bind; otherwise the SCN string is parsed as a long
	 * and bound, so a non-numeric SCN throws NumberFormatException. With several rows, the last
	 * row's timestamp wins; with none, null is returned.
	 */
	private String getBackupTime(Connection conn, String scn) throws ProcedureException {
		String backTimeStamp = null;
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		String nonMountQuery = "SELECT scn_to_timestamp(?) as timestamp from dual";
		String mountedModeQuery = "SELECT sysdate as timestamp from dual";
		writeDebugMsgToJobLog("The database is a standby: " + this.isStandby);
		try {
			prepStmt = conn.prepareStatement( this.isStandby ? mountedModeQuery : nonMountQuery);
			prepStmt.clearParameters();
			if (!this.isStandby) {
				prepStmt.setLong(1, Long.parseLong(scn));
			}
			rs = prepStmt.executeQuery();
			while(rs.next()) {
				Timestamp ts = rs.getTimestamp("timestamp");
				backTimeStamp = ts.toString();
			}
		} catch (SQLException e) {
			s_logger.severe("Unable to get timestamp for scn: " + scn + ". " + e.getMessage() + "\n");
			writeToErrLogAndThrowException("Unable to get timestamp for scn: " 
					+ scn + ". " + e.getMessage() + "\n");
		} finally {
			JDBCUtil.close(prepStmt, rs);
		}
		return backTimeStamp;
	}
	
	
	/**
	 * Fetches the current SCN of the database.
	 */
	private String getRefDatabaseSCN(Connection conn) throws ProcedureException {
		String scn = null;
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		try {
			prepStmt = conn.prepareStatement("SELECT current_scn SCN FROM V$DATABASE");
			prepStmt.clearParameters();
			rs = prepStmt.executeQuery();
			if(rs.next()) {
				scn = rs.getString("SCN");
			}
		} catch (SQLException e) {
			s_logger.severe("Unable to fetch the SCN from the database target. " 
					+ e.getMessage(), e);
			writeToErrLogAndThrowException("Unable to fetch the SCN from the database target. "
					+ e.getMessage());
		} finally {
			JDBCUtil.close(prepStmt, rs);
		}
		return scn;
	}
	
	
	/**
	 * One query returns the SCN and its timestamp together, so both come from the same row;
	 * standby databases get sysdate in place of scn_to_timestamp(current_scn).
	 */
	private Map<String, String> getRefDatabaseSCNTimeStampMap(Connection conn) throws ProcedureException {
		String scn = null;
		String timestamp = null;
		Map<String, String> scnTimeStampMap = new HashMap<>();

		String scnTimestampQuery = null;

		if(this.isStandby) {
			scnTimestampQuery = "SELECT current_scn SCN, sysdate as TIMESTAMP FROM V$DATABASE";
		} else {
			scnTimestampQuery = "SELECT current_scn SCN, scn_to_timestamp(current_scn) as TIMESTAMP FROM V$DATABASE";
		}

		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		try {
			
			prepStmt = conn.prepareStatement(scnTimestampQuery);
			prepStmt.clearParameters();
			rs = prepStmt.executeQuery();
			if(rs.next()) {
				scn = rs.getString("SCN");
				scnTimeStampMap.put("SCN", scn);

				// Timestamp.toString renders the value in JDBC escape form, yyyy-mm-dd
				// hh:mm:ss.fffffffff.
				timestamp = rs.getTimestamp("TIMESTAMP").toString();
				scnTimeStampMap.put("TIMESTAMP", timestamp);
			}
		} catch (SQLException e) {
			s_logger.severe("Unable to fetch the SCN from the database target. " 
					+ e.getMessage(), e);
			writeToErrLogAndThrowException("Unable to fetch the SCN from the database target. "
					+ e.getMessage());
		} finally {
			JDBCUtil.close(prepStmt, rs);
		}
		return scnTimeStampMap;
	}	


	/**
	 * The role is lower-cased with Locale.US before the substring test; e.g. "PHYSICAL STANDBY"
	 * becomes "physical standby" and returns true, while "PRIMARY" or an empty role returns false.
	 * The open mode is only logged.
	 */
	private boolean checkIfItsADataguard(String dbTargetName, String dbTargetType, EMCredentialReference dbCredRef) throws ProcedureException {
		//A standby database uses sysdate instead of scn_to_timestamp to fetch the timestamp.
        boolean isStandby = false;

        Map<String, String> dbDetails = RMANModelUtil.getOpenModeFromRemote(dbTargetName, dbTargetType, dbCredRef);
        writeDebugMsgToJobLog("\n\tDB Open Mode: " + dbDetails.get("open_mode"));

        String dataGuardStatus = dbDetails.get("database_role");
        writeDebugMsgToJobLog("\n\tDataGuard Status: " + dataGuardStatus);

        if(!DbProvCommonUtil.isNullOrEmpty(dataGuardStatus) && dataGuardStatus.toLowerCase(Locale.US).contains("standby")) {
            isStandby = true;
        }
        return isStandby;
	}	

}
