/*
 * Static helpers for the PDB clone flow. They format a credential label, find an agent's stage
 * directory and build a Dp name from the clone type. They also read a target's status, GUID, OMF
 * location and default datafile area. The repository queries take a caller-owned Connection and
 * close only their own statement and result set, while getDefaultCdbDatafileArea runs on the
 * target connection passed in. Unlike PdbSrcDestModel, the query methods let SQLException and
 * other failures reach the caller.
 */
package oracle.sysman.db.pdb.model.datarefresh.clone.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.pdb.model.datarefresh.clone.PdbCloneSqlList;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;

public class PdbCloneUtil {

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private PdbCloneUtil() {
		
	}

	/**
	 * Turns a value split on colons into the first part followed by the second in parentheses, so
	 * "alpha:beta" becomes "alpha (beta)". Null input, or any count of parts other than two, gives
	 * null. For example, "a:b:c" has three parts, and "alpha:" has one because split drops
	 * trailing empty strings.
	 */
	public static String formatCredsDetails(String emCreds) {
		StringBuffer credsDetails = null;
		if (emCreds != null) {
			String[] credsTokens = emCreds.split(":");
			if (credsTokens.length == 2) {
				credsDetails = new StringBuffer(credsTokens[0]);
				credsDetails.append(" ");
				credsDetails.append("(");
				credsDetails.append(credsTokens[1]);
				credsDetails.append(")");
			}
		}
		return credsDetails == null ? null : credsDetails.toString();
	}
	
	/**
	 * Fetch the stage directory on the given host using the
	 * TM API
	 * @param reposConn
	 * @param hostName
	 * @return
	 * @throws Exception
	 */
	public static String fetchStageDirectory(Connection reposConn, String hostName) throws Exception {
		String stageDir = null;
		// Resolves the agent URL of the host target named hostName, asks that agent's TM client
		// for its plugin environment and reads the emStageDir entry. Returns null if no
		// environment comes back; failures from the lookups propagate.
		String emdURL = TargetManager.getInstance().getAgentEmdUrl(hostName, 
				"host", reposConn);
		TMClient tmClient = TMClientFactory.getTMClient(emdURL);
		TMEnvironment env = tmClient.getPluginEnvironment(null);
		if(env != null) {
			stageDir = env.get("emStageDir");
		}
		return stageDir;
	}
	
	/**
	 * Chooses a prefix from the clone type and passes it to
	 * DbProvCommonUtil.getDefaultInstanceNameWithSeconds. Any unmatched type, including null,
	 * keeps the full-clone prefix, since each check calls equals on the literal.
	 */
	public static String generateDpName(String cloneType) {
		String dpNamePrefix = "Create_Full_Clone_PDB";
		if("create_tm_pdb".equals(cloneType)) {
			dpNamePrefix = "Create_Test_Master_PDB";
		} else if("snapshot_clone_pdb".equals(cloneType)) {
			dpNamePrefix = "Create_Snapshot_Clone_PDB";
		} else if("clone_pdb_to_cloud".equals(cloneType)) {
			dpNamePrefix = "Clone_to_Oracle_Cloud";
		} else if("clone_pdb_from_cloud".equals(cloneType)) {
			dpNamePrefix = "Clone_from_Oracle_Cloud";
		}
		return DbProvCommonUtil.getDefaultInstanceNameWithSeconds(dpNamePrefix);
	}
	
	/**
	 * Check whether the target is up or not.
	 * @param reposConn
	 * @param targetName
	 * @param targetType
	 * @return
	 * @throws SQLException 
	 */
	public static boolean isTargetUp(Connection reposConn, String targetName, String targetType) 
			throws SQLException {
		boolean targetStatusUp = false;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = reposConn.prepareStatement(PdbCloneSqlList.GET_TARGET_AVAILABILITY);
			pStmt.clearParameters();
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			rs = pStmt.executeQuery();
			// Returns true if any row has status 1; with no rows, as for an unknown target, the
			// result stays false.
			while (rs.next()) {
				int statusCode = rs.getInt(1);
				// status code 1 means the target is up
				if (statusCode == 1) {
					targetStatusUp = true;
				}
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return targetStatusUp;
	}
	
	/**
	 * Return the target_guid of the specified target.
	 * @param reposConn
	 * @param targetName
	 * @param targetType
	 * @return
	 * @throws SQLException
	 */
	public static String fetchTargetGuid(Connection reposConn, String targetName, String targetType) 
			throws SQLException {
		String targetGuid = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = reposConn.prepareStatement(PdbCloneSqlList.GET_TARGET_GUID);
			pStmt.clearParameters();
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			rs = pStmt.executeQuery();
			// If several rows match, the last GUID read is returned; null when none match.
			while(rs.next()) {
				targetGuid = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return targetGuid;
	}
	
	/**
	 * Returns the default OMF location of the Container Database.
	 * @param reposConn
	 * @param targetName
	 * @param targetType
	 * @return
	 * @throws SQLException 
	 */
	public static String fetchDefaultCdbOMFLocation(Connection reposConn, String targetName, String targetType) 
			throws SQLException {
		// Delegates to PDBConfigUtil; PdbSrcDestModel.fetchDestCdb treats a null or empty result
		// as meaning no OMF.
		return PDBConfigUtil.fetchDefaultCdbOMFLocation(reposConn, targetName, targetType);
	}
	
	/**
	 * Returns the directory (or ASM disk group) holding the SYSTEM datafile.
	 * @param targetConn
	 * @return
	 * @throws SQLException
	 */
	public static String getDefaultCdbDatafileArea(EMConnection targetConn) 
			throws SQLException {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		// Starts empty, so a query with no rows returns an empty string rather than null.
		String defaultLoc ="";
		try {
			pStmt = targetConn.prepareStatement(PdbCloneSqlList.GET_DEFAULT_CDB_DATAFILE_LOCATION);
			rs = pStmt.executeQuery();
			// Only the first SYSTEM datafile is used to derive the area.
			if(rs.next()) {
				defaultLoc = rs.getString(1);
				int separatorIndex = -1;
				// A leading + marks an ASM path, which is cut at the first slash to leave the disk
				// group, so "+DATA/CDB1/DATAFILE/system.dbf" gives "+DATA".
				if(defaultLoc.startsWith("+")) {
					separatorIndex = defaultLoc.indexOf("/");
					defaultLoc = defaultLoc.substring(0, separatorIndex);
				} else {
					// File system paths are cut at the last forward slash, or at the last
					// backslash when there is none. So "/u01/oradata/CDB1/system01.dbf" gives
					// "/u01/oradata/CDB1", and "C:\oradata\system01.dbf" gives "C:\oradata".
					separatorIndex = defaultLoc.lastIndexOf("/");
					if(separatorIndex==-1) {
						separatorIndex = defaultLoc.lastIndexOf("\\");
					}
					defaultLoc = defaultLoc.substring(0, separatorIndex);
				}
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return defaultLoc;
	}	
}
