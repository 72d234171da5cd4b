/*
 * Prepares the job data for switching a listener to a new Oracle home. After the parent's
 * initialization, it adds one host entry to DEST_TARGET_LIST_FOR_LISTENER_UPGRADE. That entry
 * describes the listener: source and destination homes, name, port, credentials and a session tag.
 * The entry is skipped when the listener already runs from the destination home. It then creates a
 * timestamped work directory on each host in that list. Listener name and port come from a
 * self-joined query on MGMT$TARGET_PROPERTIES.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func.listener;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.massdb.dp.func.SwitchDBInit;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;

public class SwitchListenerInitializeDP extends SwitchDBInit {

	/**
	 * Self-join on target name. p1 gives the listener's LsnrName and p2 gives its Port, and p2 is
	 * limited to the same target type as p1.
	 */
	private static final String GET_LSNR_FOR_MIGRATION = "SELECT p1.PROPERTY_VALUE ,  p2.PROPERTY_VALUE  "
			+ "FROM MGMT$TARGET_PROPERTIES p1 , MGMT$TARGET_PROPERTIES p2 "
			+ "WHERE p1.target_name = ? AND p1.TARGET_TYPE    ='oracle_listener' AND p1.PROPERTY_NAME  = 'LsnrName' "
			+ "AND p2.PROPERTY_NAME = 'Port'  AND p2.TARGET_NAME = p1.target_name AND p2.TARGET_TYPE = p1.TARGET_TYPE";

	/**
	 * Returns a map with keys name and port. If several rows come back the last one wins; if none
	 * do, the map is empty and both lookups give null.
	 */
	private Map<String, String> getLsnrInfo(String lsnrTargetName)
			throws ProcedureException {

		PreparedStatement stmt = null;
		ResultSet result = null;
		Map<String, String> info = new HashMap<String, String>();
		try {
			stmt = getConn().prepareStatement(GET_LSNR_FOR_MIGRATION);
			stmt.setString(1, lsnrTargetName);

			result = stmt.executeQuery();

			while (result.next()) {
				info.put("name", result.getString(1));
				info.put("port", result.getString(2));
			}
		} catch (SQLException e) {
			writeDebugMsgToJobLog("\nError in calculating listener details.");
			// Only the SQL message is kept; the result set and statement are still closed in the
			// finally block.
			throw new ProcedureException(e.getMessage());
		} finally {
			JDBCUtil.close(result);
			JDBCUtil.close(stmt);
		}
		return info;
	}

    @Override
    public Object execute() throws ProcedureException {

		// Parent initialization runs first; the inherited fields used below, such as workDir,
		// destOh, targetName and targetType, are read only after it returns.
		super.execute();

		try {
			writeDebugMsgToJobLog("\nStarting pre processing routine for Switch Listener Procedure...");

			constructTargetListForListenerUpgrade();
				 
			 TargetList targetList = getTargetList("DEST_TARGET_LIST_FOR_LISTENER_UPGRADE");
			 
			 // Each host in the list gets its own directory, named as workDir plus a separator
			 // plus the current time in milliseconds, created with that host's db_os_creds.
			 for (Target target : targetList.getValues()) {
	 			 
				Map<String, EMCredentialReference> credMap = target.getCredentials();

				String workDirLocal = workDir
						+ ConfigUtil.getFileSeparator(workDir)
						+ System.currentTimeMillis();
				writeDebugMsgToJobLog("\n\nCreating work directory on host  - "
						+ target.getName() + " with name " + workDirLocal
						+ "\n\n");
				ConfigUtil.createRemoteHostDirectory(target.getName(),
						target.getType(), credMap.get("db_os_creds"),
						new String[] { workDirLocal });
				// work_dir is one job variable, so after the loop it holds the path made for the
				// last host in the list.
				setVariableValue("work_dir", workDirLocal);
			}
		} catch (Exception e) {
			throw new ProcedureException(
					"Error occured in the execute funtions. Check OMS logs for details"
							+ e.getMessage());
		}

		return null;
	}

	/**
	 * Adds at most one host entry to the list. It returns without adding one when the listener's
	 * current home equals destOh, ignoring case.
	 */
	private void constructTargetListForListenerUpgrade()
			throws ProcedureException {

		TargetList targetList = getTargetList("DEST_TARGET_LIST_FOR_LISTENER_UPGRADE");
		if (DbProvCommonUtil.isNullOrEmpty(destOh)) {
			writeErrMsgToJobLog("Destination Oracle home path is not passed.");
			throw new ProcedureException(
					"Destination Oracle home path is not passed.");
		}

		String oracleHomePath = getOHLocation(getHomeGuidForDB(targetName,
				targetType));

		if (oracleHomePath.equalsIgnoreCase(destOh)) {
			writeDebugMsgToJobLog("\n The listener is already running out of destination Oracle home. Migration is not required.");
			return;
		}

		writeDebugMsgToJobLog("\nListener data for this switch procedure is as follows :");
		// The new entry stands for the listener's host: its type is host and its name comes from
		// the listener's target instance.
		Target tgt = createTarget(targetList);
      
		String hostName = null;
		tgt.setType("host"); 

		// set the target name
		try {

			hostName = TargetManager.getInstance()
					.getTargetInstance(targetName, targetType).getHost();
		} catch (Exception e) {

			writeErrMsgToJobLog("Cannot calculate host ");
			throw new ProcedureException(
					"Cannot calculate host name for listener target", e);
		}

		tgt.setName(hostName);

		 Map<String, String> infoMap = getLsnrInfo(targetName);		
			 
		// Here target name is the listener target
		writeDebugMsgToJobLog("\n\t\t" + infoMap.get("name")  );
		writeDebugMsgToJobLog("\n\t\tDestination Oracle Home for this set of listeners  - " + destOh);
		
		setTargetPropertyForStringVal(tgt, "LSNR_SOURCE_ORACLE_HOME",oracleHomePath);
		
		try {
			// The separator is derived from the source home path rather than from the destination
			// home.
			setVariableValue("FILE_PATH_SEP",
					ConfigUtil.getFileSeparator(oracleHomePath));
		} catch (LockedVariableException e) {
			writeToErrLogAndThrowException("\n Cannot set file seperator value");
		}

		setTargetPropertyForStringVal(tgt, "LSNR_TARGET_NAME", targetName);
		setTargetPropertyForStringVal(tgt, "LSNR_TARGET_TYPE", "oracle_listener");
		setTargetPropertyForStringVal(tgt, "LSNR_DEST_ORACLE_HOME",destOh);
		setTargetPropertyForStringVal(tgt, "LSNR_TARGET_NAME_LIST",targetName);
		setTargetPropertyForStringVal(tgt, "LSNR_NAME",	 infoMap.get("name"));
		setTargetPropertyForStringVal(tgt, "LSNR_PORT", infoMap.get("port"));
		setTargetPropertyForStringVal(tgt, "WIN_SEC_PWD", "");
		// The UPGLSNR- prefix plus a 32-character hex GUID makes the session tag unique per run.
		setTargetPropertyForStringVal(tgt, "SESSION_TS_LOC", "UPGLSNR-" + createGuid());

		try {
			
			// Called with the host name before normalCredRef and privCredRef are attached as
			// db_os_creds and root_creds.
			setCredentialReference(hostName);	
			
			tgt.addCredential("db_os_creds", normalCredRef);
			tgt.addCredential("root_creds", privCredRef);
			
		} catch (Exception e) {
			writeErrMsgToJobLog("Error occured while setting credentials to target."
							+ e.getMessage());
			throw new ProcedureException(
					"Error occured while setting credentials to target."
							+ e.getMessage());
		}
		
		// Name and type joined by a colon, for example LSNR1:oracle_listener.
		setTargetPropertyForStringVal(tgt, "targetListWithTargetType", targetName + ":" + targetType);
		
		targetList.add(tgt);
	}
	
	/**
	 * A random UUID with its hyphens removed, giving 32 hex characters.
	 */
	protected static String createGuid()
	{
		return UUID.randomUUID().toString().replace("-", "");
	}
}
