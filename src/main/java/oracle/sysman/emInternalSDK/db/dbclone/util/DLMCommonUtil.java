package oracle.sysman.emInternalSDK.db.dbclone.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.dbclone.bean.DbCloneSummaryBean;
import oracle.sysman.emInternalSDK.db.dbclone.bean.OracleHomeSummaryBean;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public abstract class DLMCommonUtil {

	/**
	 * Method to get the Oracle base location of the oracle home, specified by
	 * its name on a node
	 */
	public static String getOracleBase(Connection reposConn, String hostName, String oracleHomeName) throws SQLException {

		// Query resources start as null so the finally block can close whatever was opened before
		// a failure.
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String oracleBaseLoc = null;
		try {
			pStmt = reposConn.prepareStatement("SELECT oracle_base FROM mgmt$oh_home_info WHERE host_name = ? AND target_name = ?");
			pStmt.clearParameters();
			pStmt.setString(1, hostName);
			pStmt.setString(2, oracleHomeName);
			rs = pStmt.executeQuery();

			// If several rows match, the last row read wins; no row leaves the result null.
			while (rs.next()) {
				oracleBaseLoc = rs.getString(1);
			}

		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return oracleBaseLoc;
	}

	/**
	 * Method to get the Oracle base location of the oracle home, specified by
	 * its name on a node
	 */
	public static String getOracleBase(String hostName, String oracleHomeName) throws SQLException {
		Connection reposConn = EMSecurityContext.getConnection();
		return getOracleBase(reposConn, hostName, oracleHomeName);
	}

	/**
	 * Method to compute the reference node out of the list of nodes. The
	 * master agent node of the cluster is preferred; otherwise the first node
	 * of the list is used.
	 * 
	 * @param reposConn
	 * @param clusterName
	 * @param nodeList
	 *            - source node list
	 * @return
	 * @throws Exception
	 */
	public static String computeRacReferenceNode(Connection reposConn, String clusterName, List<String> nodeList) throws Exception {
		String referenceNode = null;

		// fetch the master agent node of the cluster specified by
		// <clusterName>
		String masterAgentNode = fetchMasterAgentNode(reposConn, clusterName);
		// This check runs before the node list is looked at, so a cluster without a resolvable
		// master agent fails even when nodes are given.
		if (DLMCommonUtil.isNullOrEmpty(masterAgentNode)) {
			throw new Exception("Unable to get the master agent node of the cluster: " + clusterName);
		}

		// Loop over all the source node names and chose only one node, which is
		// also the master agent node
		for (String iterNode : nodeList) {
			if (iterNode.equals(masterAgentNode)) {
				referenceNode = iterNode;
				break;
			}
		}

		// If the master node is not in the source nodes list, then choose
		// the first node as the reference node
		if (DLMCommonUtil.isNullOrEmpty(referenceNode)) {
			// An empty node list throws IndexOutOfBoundsException here, because no match was found
			// and there is no first element.
			referenceNode = nodeList.get(0);
		}

		return referenceNode;
	}

	/**
	 * Method to fetch the master agent node name by its cluster name
	 * 
	 * @param reposConn
	 * @param clusterName
	 * @return
	 * @throws SQLException
	 */
	public static String fetchMasterAgentNode(Connection reposConn, String clusterName) throws SQLException {
		String masterAgentNode = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			// The master agent is the host of the oracle_emd target that shares its agent URL with
			// the cluster target.
			pStmt = reposConn
					.prepareStatement("SELECT host_name FROM mgmt_targets WHERE target_type='oracle_emd' AND emd_url = (SELECT emd_url FROM mgmt_targets WHERE target_name = ? AND target_type = ?)");
			pStmt.clearParameters();
			pStmt.setString(1, clusterName);
			pStmt.setString(2, "cluster");

			rs = pStmt.executeQuery();

			// With more than one matching agent row, the last one read is returned.
			while (rs.next()) {
				masterAgentNode = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return masterAgentNode;
	}

	/**
	 * Method to fetch the master agent node name by its cluster name
	 * 
	 * @param clusterName
	 * @return
	 * @throws SQLException
	 */
	public static String fetchMasterAgentNode(String clusterName) throws SQLException {
		Connection reposConn = EMSecurityContext.getConnection();
		return fetchMasterAgentNode(reposConn, clusterName);
	}

	/**
	 * Method to validate the given target is a valid target
	 * 
	 * @param reposConn
	 * @param targetName
	 * @param targetType
	 * @return
	 * @throws Exception
	 */
	public static boolean isTargetMonitoredByEM(Connection reposConn, String targetName, String targetType) throws Exception {
		// The result is true only when a GUID row exists for this exact name and type pair.
		boolean isTarget = false;

		if (reposConn == null) {
			throw new Exception("Connection null.");
		}

		if (DLMCommonUtil.isNullOrEmpty(targetName)) {
			throw new Exception("Target name is either null or empty.");
		}

		if (DLMCommonUtil.isNullOrEmpty(targetType)) {
			throw new Exception("Target type is either null or empty.");
		}

		String targetGuid = fetchTargetGUID(reposConn, targetName, targetType);

		if (!DLMCommonUtil.isNullOrEmpty(targetGuid)) {
			isTarget = true;
		}

		return isTarget;
	}

	/**
	 * Method to fetch the target GUID
	 */
	public static String fetchTargetGUID(Connection reposConn, String targetName, String targetType) throws Exception {
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		String targetGuid = null;
		try {
			pStmt = reposConn.prepareStatement("SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type=?");
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			rs = pStmt.executeQuery();

			// Null when the name and type pair is not in mgmt_targets; the last row wins if
			// several match.
			while (rs.next()) {
				targetGuid = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return targetGuid;
	}

	/**
	 * Method to fetch the target GUID
	 */
	public static String fetchTargetGUID(String targetName, String targetType) throws Exception {
		Connection reposConn = EMSecurityContext.getConnection();
		return fetchTargetGUID(reposConn, targetName, targetType);
	}

	/**
	 * Method to get the host OS from the repository
	 */
	public static String getHostOsType(Connection reposConn, String hostName) throws SQLException {
		String osType = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			// OS and Platform come from two property rows of the same host target, joined through
			// target_guid.
			pStmt = reposConn
					.prepareStatement("SELECT os.property_value, p.property_value FROM mgmt_target_properties os, mgmt_target_properties p, mgmt_targets t WHERE os.property_name = 'OS' AND os.target_guid = t.target_guid AND p.property_name = 'Platform' AND p.target_guid = t.target_guid AND t.target_name = ?");
			pStmt.clearParameters();
			pStmt.setString(1, hostName);

			rs = pStmt.executeQuery();

			while (rs.next()) {
				// The two values are concatenated with no separator. A missing value in a row
				// appears as the text "null" in the result.
				osType = rs.getString(1) + rs.getString(2);
			}

		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return osType;
	}

	/**
	 * Method to get the host OS from the repository
	 */
	public static String getHostOsType(String hostName) throws SQLException {
		Connection reposConn = EMSecurityContext.getConnection();
		return getHostOsType(reposConn, hostName);
	}

	/**
	 * Method to fetch RMAN backup piece filenames for a given RMAN tag
	 * 
	 * @param conn
	 * @param backupTag
	 * @return
	 * @throws SQLException
	 */
	public static List<String> fetchDbBackupFiles(Connection conn, String backupTag) throws SQLException {
		List<String> filesList = new ArrayList<String>();
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			// The tag is compared case-insensitively. Only available backup pieces are listed, and
			// no match gives an empty list, never null.
			pStmt = conn.prepareStatement("SELECT fname FROM v$backup_files WHERE file_type='PIECE' AND status = 'AVAILABLE' AND UPPER(tag) = UPPER(?)");
			pStmt.clearParameters();
			pStmt.setString(1, backupTag);
			rs = pStmt.executeQuery();

			while (rs.next()) {
				filesList.add(rs.getString(1));
			}

		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return filesList;
	}

	/**
	 * Method to check whether a character is an ASCII letter or digit
	 * 
	 * @param ch
	 * @return
	 */
	public static boolean isAsciiAlphanumeric(char ch) {
		// Only the 62 ASCII letters and digits pass; accented or other Unicode letters are
		// rejected.
		return ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z' || ch >= '0' && ch <= '9';
	}

	public static boolean isAsciiAlphabet(char ch) {
		return ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z';
	}

	/**
	 * An empty name returns true, since the loop never runs. Besides letters and digits, only '_'
	 * and '$' are allowed.
	 */
	public static boolean isDbNameValid(String dbname) {
		for (int i = 0; i < dbname.length(); i++) {
			char ch = dbname.charAt(i);
			if (!DLMCommonUtil.isAsciiAlphanumeric(ch) && ch != '_' && ch != '$') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Method to validate Oracle SID
	 * 
	 * @param sid
	 * @return
	 */
	public static boolean isSidValid(String sid) {
		// Stricter than the database name check: '_' and '$' are rejected here.
		for (int i = 0; i < sid.length(); i++) {
			char ch = sid.charAt(i);
			if (!DLMCommonUtil.isAsciiAlphanumeric(ch)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Method to validate the string
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNullOrEmpty(String str) {
		// A string holding only white space counts as empty.
		if ((str == null) || ("".equals(str.trim()))) {
			return true;
		}
		return false;
	}

	/**
	 * Method to generate default name for the DP Instance
	 * 
	 * @param prefix
	 * @param emUser
	 * @return
	 */
	public static String generateDpInstName(String prefix, String emUser) {

		String defaultDpInstanceName = null;
		// A null prefix becomes "", which gives a name that begins with "_".
		if (null == prefix) {
			prefix = "";
		}
		// The timestamp is 19 characters long and includes milliseconds, so names made in
		// different milliseconds differ.
		final SimpleDateFormat format = new SimpleDateFormat("yy_MM_dd_HH_mmssSSS", Locale.ENGLISH);

		/*
		 * Default name format: "PREFIX_EMUSER_TIMESTAMP"
		 */
		String defaultNameWithoutTimestamp = prefix + "_" + emUser;
		// If prefix is 33 or less and emUser is 10 or less, the length is at most 33+1+10=44, so
		// none of the branches below is needed for that case.
		if (defaultNameWithoutTimestamp.length() > 44) {
			int diff = defaultNameWithoutTimestamp.length() - 44;
			// if both are greater than max size
			if (prefix.length() > 33 && emUser.length() > 10) {
				defaultNameWithoutTimestamp = prefix.substring(0, 33) + "_" + emUser.substring(0, 10);
			}
			// if prefix is greater than max size
			else if (prefix.length() > 33) {
				// Only the prefix gives up the excess. For example, a 40-character prefix with the
				// user "SYSMAN" gives 47, so diff=3 and the prefix is cut to 37, for 37+1+6=44.
				int maxPossibleLength = prefix.length() - diff;
				defaultNameWithoutTimestamp = prefix.substring(0, maxPossibleLength) + "_" + emUser;

			}
			// if emUser is greater than max size
			else if (emUser.length() > 10) {
				// Only the user name gives up the excess. For example, a 30-character prefix with
				// a 20-character user gives 51, so diff=7 and the user is cut to 13, for
				// 30+1+13=44.
				int maxPossibleLength = emUser.length() - diff;
				defaultNameWithoutTimestamp = prefix + "_" + emUser.substring(0, maxPossibleLength);
			}
		}
		defaultDpInstanceName = defaultNameWithoutTimestamp + "_" + format.format(new Date()).toString();

		return defaultDpInstanceName;
	}

	/**
	 * Method to get the EM Core Stage directory from the agent plugin
	 * environment of the host
	 * 
	 * @param reposConn
	 * @param hostName
	 * @return
	 */
	public static String fetchEmStageDirectory(Connection reposConn, String hostName) throws Exception {
		String tempStagingLoc = null;
		// The agent is found through the host target of the given name.
		final String emdURL = TargetManager.getInstance().getAgentEmdUrl(hostName, "host", reposConn);
		final TMClient tmClient = TMClientFactory.getTMClient(emdURL);
		TMEnvironment env;
		env = tmClient.getPluginEnvironment(null);
		// Returns null when the agent reports no plugin environment or no emStageDir entry.
		if (env != null) {
			tempStagingLoc = env.get("emStageDir");
		}
		return tempStagingLoc;
	}

	/**
	 * Method to fetch the list of databases cloned using DLM test master
	 * functionality
	 * 
	 * @param reposConn
	 * @param dbTargetName
	 * @return
	 * @throws Exception
	 */
	public static List<DbCloneSummaryBean> fetchListOfDbClones(Connection reposConn, String dbTargetName) throws Exception {
		// The parent name is compared with equals below, so it must be given.
		if (DLMCommonUtil.isNullOrEmpty(dbTargetName)) {
			throw new Exception("Database target name null or empty.");
		}

		List<DbCloneSummaryBean> cloneList = new ArrayList<DbCloneSummaryBean>();
		TestMasterManager testMasterManager = new TestMasterManager(reposConn);
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			pStmt = reposConn
					.prepareStatement("SELECT ver.target_name as target_name, ver.target_type as target_type, ver.target_guid as target_guid, tgtv.display_name as display_name, "
							+ "ca.current_status as target_status, ver.property_value as db_version, tgtv.owner as target_owner "
							+ "FROM mgmt_current_availability ca, mgmt$target_properties ver, db_tm_target_properties dbprops, "
							+ "db_tm_target_versions tmv, mgmt$target tgtv "
							+ "WHERE ca.target_guid = tmv.target_guid "
							+ "AND tgtv.target_guid = tmv.target_guid "
							+ "AND ver.target_guid = tmv.target_guid "
							+ "AND ver.property_name = 'Version' "
							+ "AND ver.target_guid = tmv.target_guid "
							+ "AND tmv.tm_version_id = dbprops.tm_version_id "
							+ "AND tmv.tm_edition = (SELECT max(ver2.tm_edition) FROM db_tm_target_versions ver2 WHERE ver2.target_guid = tmv.target_guid) "
							+ "AND dbprops.property_id = 8 " + "AND dbprops.property_value LIKE ?");
			pStmt.clearParameters();
			// LIKE '%' matches every non-null value, so filtering by parent is done in Java in the
			// loop below.
			pStmt.setString(1, "%");
			rs = pStmt.executeQuery();

			while (rs.next()) {
				String targetName = rs.getString("target_name");
				String targetType = rs.getString("target_type");
				DbCloneSummaryBean bean = new DbCloneSummaryBean(targetName, targetType);
				String targetGuid = rs.getString("target_guid");
				TMTargetProperty srcNameProp = testMasterManager.getTargetProperty(targetGuid, EnumPropertyTypes.SOURCE_NAME);
				// Rows without a SOURCE_NAME property are left out of the result entirely.
				if (srcNameProp != null) {
					bean.setParentDbName(srcNameProp.getPropertyValue());
					if (!dbTargetName.equals(bean.getParentDbName())) {
						continue;
					}
					bean.setDisplayName(rs.getString("display_name"));
					// 1 - indicates target status is up.
					bean.setTargetStatus(rs.getInt("target_status") == 1 ? "Up" : "Down");
					bean.setDbVersion(rs.getString("db_version"));
					bean.setOwner(rs.getString("target_owner"));

					// get clone type of cloned database
					TMTargetProperty cloneCategoryProp = testMasterManager.getTargetProperty(targetGuid, EnumPropertyTypes.CLONE_TYPE);
					if (cloneCategoryProp != null) {
						TMTargetProperty.CloneTypes cloneCategory = TMTargetProperty.toCloneTypes(cloneCategoryProp.getPropertyValue());
						bean.setCloneCategory(cloneCategory);
					}

					// get usage mode of cloned database
					TMTargetProperty usageModeProp = testMasterManager.getTargetProperty(targetGuid, EnumPropertyTypes.USAGE_MODE);
					// "Yes" only for an exact match with the testMaster usage mode; a missing
					// property gives "No".
					if (usageModeProp != null && TMTargetProperty.UsageModes.testMaster.toString().equals(usageModeProp.getPropertyValue())) {
						bean.setTestMaster("Yes");
					} else {
						bean.setTestMaster("No");
					}

					TMTargetProperty dataMaskProp = testMasterManager.getTargetProperty(targetGuid, EnumPropertyTypes.DATA_MASKED);
					if (dataMaskProp != null) {
						// Boolean.valueOf gives true only for "true" in any case; anything else,
						// including null, gives false.
						boolean dataMasked = Boolean.valueOf(dataMaskProp.getPropertyValue());
						bean.setDataMasked(dataMasked ? "Yes" : "No");
					}

					cloneList.add(bean);
				}
			}

		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return cloneList;
	}

	/**
	 * Method to fetch the list of test masters using DLM test master
	 * functionality
	 * 
	 * @param reposConn
	 * @param dbTargetName
	 * @return
	 * @throws Exception
	 */
	public static List<DbCloneSummaryBean> fetchTestMasterDbs(Connection reposConn, String dbTargetName) throws Exception {
		List<DbCloneSummaryBean> testMastersList = new ArrayList<DbCloneSummaryBean>();
		TestMasterManager testMasterManager = new TestMasterManager(reposConn);
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			pStmt = reposConn
					.prepareStatement("SELECT ver.target_name as target_name, ver.target_type as target_type, ver.target_guid as target_guid, tgtv.display_name as display_name, "
							+ "ca.current_status as target_status, ver.property_value as db_version, tgtv.owner as target_owner "
							+ "FROM mgmt_current_availability ca, mgmt$target_properties ver, db_tm_target_properties dbprops, "
							+ "db_tm_target_versions tmv, mgmt$target tgtv "
							+ "WHERE ca.target_guid = tmv.target_guid "
							+ "AND tgtv.target_guid = tmv.target_guid "
							+ "AND ver.target_guid = tmv.target_guid "
							+ "AND ver.property_name = 'Version' "
							+ "AND ver.target_guid = tmv.target_guid "
							+ "AND tmv.tm_version_id = dbprops.tm_version_id "
							+ "AND tmv.tm_edition = (SELECT max(ver2.tm_edition) FROM db_tm_target_versions ver2 WHERE ver2.target_guid = tmv.target_guid) "
							+ "AND dbprops.property_id = 8 " + "AND dbprops.property_value LIKE ?");
			pStmt.clearParameters();
			// With no wildcard, LIKE matches the exact value testMaster.
			pStmt.setString(1, "testMaster");
			rs = pStmt.executeQuery();

			while (rs.next()) {
				String targetName = rs.getString("target_name");
				String targetType = rs.getString("target_type");

				// Pluggable database targets are not listed as test masters
				if ("oracle_pdb".equals(targetType)) {
					continue;
				}

				DbCloneSummaryBean bean = new DbCloneSummaryBean(targetName, targetType);
				String targetGuid = rs.getString("target_guid");
				TMTargetProperty srcNameProp = testMasterManager.getTargetProperty(targetGuid, EnumPropertyTypes.SOURCE_NAME);
				if (srcNameProp != null) {
					bean.setParentDbName(srcNameProp.getPropertyValue());
				}

				// An empty or null target name means no parent filter, so all test masters are
				// listed. A given name also drops rows with no SOURCE_NAME, because their parent
				// stays null.
				if (!DLMCommonUtil.isNullOrEmpty(dbTargetName) && !dbTargetName.equals(bean.getParentDbName())) {
					continue;
				}

				bean.setDisplayName(rs.getString("display_name"));
				// 1 - indicates target status is up.
				bean.setTargetStatus(rs.getInt("target_status") == 1 ? "Up" : "Down");
				bean.setDbVersion(rs.getString("db_version"));
				bean.setOwner(rs.getString("target_owner"));

				// get db source type of test master
				TMTargetProperty srcDbTypeProp = testMasterManager.getTargetProperty(targetGuid, EnumPropertyTypes.SOURCE_TYPE);
				if (srcDbTypeProp != null) {
					bean.setParentDbType(srcDbTypeProp.getPropertyValue());
				}

				TMTargetProperty dataMaskProp = testMasterManager.getTargetProperty(targetGuid, EnumPropertyTypes.DATA_MASKED);
				if (dataMaskProp != null) {
					boolean dataMasked = Boolean.valueOf(dataMaskProp.getPropertyValue());
					bean.setDataMasked(dataMasked ? "Yes" : "No");
				}

				testMastersList.add(bean);
			}

		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return testMastersList;
	}

	/**
	 * Method to get the owner of the credentials
	 * 
	 * @param credRef
	 * @return
	 */
	public static String getCredOwner(EMCredentialReference credRef) throws Exception {
		// Reference types other than name, new credential and credential set return null.
		if (credRef == null) {
			throw new Exception("EMCredentialReference null.");
		}

		String credOwner = null;

		if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) {
			final EMCredentialReferenceForCredName credName = (EMCredentialReferenceForCredName) credRef;
			credOwner = credName.getCredOwner();
		} else if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
			final EMCredentialReferenceForNewCred newCred = (EMCredentialReferenceForNewCred) credRef;
			credOwner = newCred.getCredentialInfo().getCredOwner();
		} else if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
			final EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) credRef;
			// For a credential set, the owner is taken from the named credential tied to the set's
			// own target name; it is null when none is tied.
			if (credSet.getAssociatedNamedCredentialReference(credSet.getTargetName()) != null) {
				credOwner = credSet.getAssociatedNamedCredentialReference(credSet.getTargetName()).getCredOwner();
			}
		}

		return credOwner;
	}

	/**
	 * Method to fetch the credential reference from the inputs. Else returns
	 * NULL.
	 * 
	 * @param reposConn
	 * @param emUser
	 * @param credName
	 * @param targetName
	 * @param targetType
	 * @param credSetName
	 * @return
	 * @throws EMCredentialException
	 * @throws SQLException
	 */
	public static EMCredentialReference fetchCredentialReference(Connection reposConn, String emUser, String credName, String targetName,
			String targetType, String credSetName) throws EMCredentialException, SQLException {
		Object o = null;
		EMCredentialReference credRef = null;
		// the credential set is used only when no named credential is given
		String prefCredSetName = null;

		// A named credential takes precedence; the set name is used only when credName is null or
		// blank.
		if (isNullOrEmpty(credName)) {
			prefCredSetName = credSetName;
		}

		if (!isNullOrEmpty(prefCredSetName)) {
			// A credential set reference cannot be built without a target type, so null is
			// returned and nothing is saved.
			if (isNullOrEmpty(targetType)) {
				return null;
			}

			EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
					prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());

			if (!isNullOrEmpty(targetName)) {
				credRefForCredSet.setTargetName(targetName);
			}

			o = credRefForCredSet;
		} else if (!isNullOrEmpty(credName)) {
			String sCredName = null;
			String sCredOwner = null;

			// "name:owner" form: the first part is the credential name and the second is its
			// owner. Without a colon the owner is the EM user.
			if (credName.indexOf(":") != -1) {
				List<String> credList = explodeString(credName, ":");
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);
			} else {
				sCredName = credName;
				sCredOwner = emUser;
			}

			o = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
					EMCredentialObjectFactory.createDefaultActivity());
		}

		// If the created credential reference is non-null, save the credential
		// reference in the named credential repository
		if (null != o) {
			EMSecurityContext.getCredentialService().saveCredentialReference(reposConn, (EMCredentialReference) o);
			credRef = (EMCredentialReference) o;
		}

		return credRef;
	}

	/**
	 * Method to fetch the credential reference from the inputs. Else returns
	 * NULL.
	 * 
	 * @param credName
	 * @param targetName
	 * @param targetType
	 * @param credSetName
	 * @return
	 * @throws EMCredentialException
	 * @throws SQLException
	 */
	public static EMCredentialReference fetchCredentialReference(String credName, String targetName, String targetType, String credSetName)
			throws EMCredentialException, SQLException {
		// Uses the caller's repository connection and the current EM user as the default owner.
		return fetchCredentialReference(EMSecurityContext.getConnection(), EMExecutionContext.getExecutionContext().getEMUser(), credName,
				targetName, targetType, credSetName);
	}

	/**
	 * Method to fetch the credential GUID from the inputs. Else returns NULL.
	 * 
	 * @param reposConn
	 * @param emUser
	 * @param credName
	 * @param targetName
	 * @param targetType
	 * @param credSetName
	 * @return
	 * @throws EMCredentialException
	 * @throws SQLException
	 */
	public static String fetchCredentialGUID(Connection reposConn, String emUser, String credName, String targetName, String targetType,
			String credSetName) throws EMCredentialException, SQLException {
		EMCredentialReference credRef = fetchCredentialReference(reposConn, emUser, credName, targetName, targetType, credSetName);
		// Null when neither a credential name nor a usable set was given.
		return credRef != null ? credRef.getReferenceGuid() : null;
	}

	/**
	 * Explode the string without ignoring white spaces.
	 * 
	 * @param str
	 * @param sDele
	 * @return
	 */
	public static List<String> explodeString(String str, String sDele) {
		return explodeString(str, sDele, false);
	}

	/**
	 * Splits a string on the given delimiter, which can be a string of 1 or
	 * more characters. Each element is trimmed. If the delimiter is null or
	 * empty, " " is used. A null or empty input string gives an empty list.
	 * 
	 * Elements that are empty or just white spaces are kept as empty strings
	 * when ignoreWS is false and left out when ignoreWS is true.
	 * 
	 * @param str
	 * @param sDele
	 * @param ignoreWS
	 * @return
	 */
	public static List<String> explodeString(String str, String sDele, boolean ignoreWS) {
		String v_str;
		String one;
		int index = -1;
		// A null or empty delimiter falls back to a single space.
		String v_sDelim = (sDele == null || (sDele != null && sDele.equals(""))) ? " " : sDele;

		int v_iDelimLen = v_sDelim.length();

		List<String> v = new ArrayList<String>();

		v_str = (null != str) ? str : "";
		// A trailing delimiter adds no trailing element. For example, "a::b" with ":" gives [a,
		// "", b], while "a:" gives [a].
		while (0 < v_str.length()) {
			index = v_str.indexOf(v_sDelim, 0);
			one = (-1 == index) ? v_str : v_str.substring(0, index);
			one = one.trim();

			// Blank pieces are added as "" only when ignoreWS is false.
			if (DLMCommonUtil.isNullOrEmpty(one)) {
				if (!ignoreWS) {
					v.add(one);
				}
			} else {
				v.add(one);
			}
			// The whole delimiter length is skipped, so multi-character delimiters split
			// correctly.
			v_str = (-1 == index) ? "" : v_str.substring(index + v_iDelimLen);
		}
		return v;
	}

	/**
	 * Method to fetch the information of an Oracle Home
	 * 
	 * @param reposConn
	 * @param hostName
	 * @param oracleHomeLoc
	 * @return
	 * @throws SQLException
	 */
	public static OracleHomeSummaryBean fetchOracleSummary(Connection reposConn, String hostName, String oracleHomeLoc) throws SQLException {
		// The bean is returned even with no matching row; then only host and home location are
		// set.
		OracleHomeSummaryBean summaryBean = new OracleHomeSummaryBean(hostName, oracleHomeLoc);
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			pStmt = reposConn.prepareStatement("SELECT target_guid, target_name, oracle_base FROM mgmt$oh_home_info WHERE host_name = ? AND home_location = ?");
			pStmt.clearParameters();
			pStmt.setString(1, hostName);
			pStmt.setString(2, oracleHomeLoc);
			rs = pStmt.executeQuery();

			while (rs.next()) {
				summaryBean.setTargetGuid(rs.getString(1));
				summaryBean.setOracleHomeName(rs.getString(2));
				summaryBean.setOracleBaseLoc(rs.getString(3));
			}

		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return summaryBean;
	}

	/**
	 * Method to fetch the ASM Instance name is present return True. Else return
	 * False.
	 * 
	 * @param reposConn
	 * @param dbTargetName
	 * @return
	 * @throws Exception
	 */
	public static boolean isDatabaseOnAsm(Connection reposConn, String dbTargetName) throws Exception {
		boolean isAsmFlag = false;
		if (reposConn == null) {
			throw new Exception("Connection to EM repository null.");
		}

		if (DLMCommonUtil.isNullOrEmpty(dbTargetName)) {
			throw new Exception("Database target name is either null or empty.");
		}

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String asmInstName = null;

		try {
			pStmt = reposConn
					.prepareStatement("select tp.property_value from mgmt_targets tgt, mgmt_target_properties tp where tgt.target_guid = tp.target_guid and tp.property_name='OSMInstance' and tgt.target_type='oracle_database' and tgt.target_name=?");
			pStmt.clearParameters();
			pStmt.setString(1, dbTargetName);
			rs = pStmt.executeQuery();

			while (rs.next()) {
				asmInstName = rs.getString(1);
			}

		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		if (!DLMCommonUtil.isNullOrEmpty(asmInstName)) {
			isAsmFlag = true;
		}

		return isAsmFlag;
	}

	/**
	 * Method to copy all the key-value pairs from the property getter to a Map
	 * object
	 * 
	 * @param props
	 * @return
	 * @throws PropertyException
	 */
	public static Map<String, String> copyDataMapValuesFromConfig(PropertyGetter props) throws PropertyException {
		// Map to store the data map values
		String key = null;
		String val = null;
		int noOfDataVars = 0;
		Map<String, String> resultMap = new HashMap<String, String>();

		PropertyGetter datamapListGetter = props.getPropertyGetter("DataMap");
		PropertyGetter mapGetter = null;

		// Each entry is read from the DataMap list under the key "[[idx]]", starting at 0.
		noOfDataVars = datamapListGetter.size();
		if (noOfDataVars != 0) {
			resultMap = new HashMap<String, String>();
			for (int idx = 0; idx < noOfDataVars; idx++) {
				mapGetter = datamapListGetter.getPropertyGetter("[[" + idx + "]]");
				key = mapGetter.getPropertyGetter("variableName").getAsString();
				val = mapGetter.getPropertyGetter("variableValue").getAsString();
				// Entries with a null variable name are skipped, and a repeated name keeps the
				// last value read.
				if (key != null) {
					resultMap.put(key, val);
				}

			}

		}

		return resultMap;
	}

}
