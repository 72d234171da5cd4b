/*
 * Static helpers that register a data source in MGMT_DB_DATA_SOURCES and submit the procedure that
 * saves its reference profile. addDataSource works in order: it looks up the source target's GUID,
 * creates the data source row, submits the save-profile procedure on the given schedule, then
 * stores the returned instance GUID on that row by name. inputParams is changed in place and must
 * already hold SRC_DB_TARGET_NAME, SRC_DB_TARGET_TYPE and DATA_SOURCE_NAME.
 */
package oracle.sysman.db.config.model.datasource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.config.model.common.api.DBConfigDataLoader;
import oracle.sysman.db.config.model.dbclone.DBCloneDataHandlerFactory;
import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.util.DBConfigDataUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonDatasourceUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datasource.DbProvDataSourceUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class DataSourceUtil extends DbProvDataSourceUtil {

	private static Logger logger = Logger.getLogger(DataSourceUtil.class);

	/**
	 * NAME is matched exactly here, unlike the case-insensitive check in isDataSourcePresent; if
	 * no row matches, nothing is updated and no error is raised.
	 */
	public static void updateInstanceGuid(final String name, final String instanceGuid, final Connection conn) throws SQLException {
		String sql = "update MGMT_DB_DATA_SOURCES set CREATE_INSTANCE_GUID=? where NAME = ?";

		PreparedStatement stmt = null;

		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, instanceGuid);
			stmt.setString(2, name);
			stmt.executeUpdate();
		} finally {

			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Both sides are upper-cased, so "Sales" counts as present when "SALES" exists; the count
	 * query yields one row.
	 */
	public static boolean isDataSourcePresent(final String name, final Connection conn) throws SQLException {

		boolean present = false;
		String sql = "select count(1) from MGMT_DB_DATA_SOURCES where upper(NAME) = upper(?)";

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, name);
			rs = stmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					int count = rs.getInt(1);
					if (count > 0)
						present = true;
				}
			}
		} finally {

			JDBCUtil.close(stmt, rs);
		}
		return present;
	}

	public static String addDataSource(Map<String, Object> inputParams, Schedule backupSchedule, final Connection conn) throws SQLException, ProcedureException {

		String targetName = (String) inputParams.get("SRC_DB_TARGET_NAME");
		String targetType = (String) inputParams.get("SRC_DB_TARGET_TYPE");
		String targetGuid = DbProvCommonUtil.getTargetGUID(targetName, targetType);
		// The row is created through EMSecurityContext's connection, while the later GUID update
		// uses the conn argument.
		createDataSource(EMSecurityContext.getConnection(), (String) inputParams.get("DATA_SOURCE_NAME"),
						 (String) inputParams.get("DATA_SOURCE_DESC"), targetGuid);

		// If submission fails, submitDP returns null, and that null is both stored as
		// CREATE_INSTANCE_GUID and returned, while the row created above stays.
		String createInstanceGuid = submitDP(inputParams, backupSchedule);

		updateInstanceGuid((String) inputParams.get("DATA_SOURCE_NAME"), createInstanceGuid, conn);

		return createInstanceGuid;
	}

	private static String submitDP(Map<String, Object> inputParams, Schedule backupSchedule) throws ProcedureException {

		String guid = null;
		try {
			Connection conn = EMSecurityContext.getConnection();

			// Variables for create/save profile procedure
			DBConfigDataLoader saveDataLoader = DBCloneDataHandlerFactory.SAVE_PROFILE.getDBConfigDataLoader();
			ProcedureConfiguration createProfileProcedureConfig = DBConfigDataUtil.getProcedureConfigurationForProcedure(conn,
																														 saveDataLoader.getDynamicDPName());

			ConfigData profileConfigData = createProfileProcedureConfig.getConfigData();

			// Retrieve Reference DB target
			TargetInstance tgtInst = TargetManager.getInstance().
					getTargetInstance((String) inputParams.get("SRC_DB_TARGET_NAME"),
									  (String) inputParams.get("SRC_DB_TARGET_TYPE"));
			// For a DBCS target the profile is built from the database target found behind it, not
			// from the DBCS entry itself.
			if (tgtInst.getType().equals("oracle_cloud_dbcs")) {
				tgtInst = DbProvCommonDatasourceUtil.getDbTargetFromDBCS(conn, tgtInst.getName(), tgtInst.getType());
			}

			// initialize profile data
			initProfileData(tgtInst, inputParams, conn);

			// Load Save Profile procedure data
			saveDataLoader.loadData(inputParams, profileConfigData);

			ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
			// The schedule passed in by the caller becomes the save-profile procedure's schedule.
			createProfileProcedureConfig.setSchedule(backupSchedule);
			guid = procMgr.submitProcedure(createProfileProcedureConfig, DbProvCommonUtil.getDefaultInstanceName("AddDataSource"));
		} catch (Exception e) {
			logger.severe("Error while submitting dp for profile creation. ", e);
		}

		return guid;
	}


	/**
	 * Only oracle_database and rac_database targets get profile settings. Any other type returns
	 * before anything is written, and submitDP still loads and submits with inputParams as given.
	 */
	private static void initProfileData(final TargetInstance m_reftgt, Map<String, Object> inputParams, final Connection conn) throws SQLException {


		//Profile location, name, notes and description
		String profileFolderPrefix = "Database Provisioning Profiles";
		String profilePrefix = "Database Reference Profile";
		String dataContentDisplayString = "Structure and Data";
		String dataContentModeDisplayString = "RMAN";

		String targetTypeDisplayString = "";
		String targetType = m_reftgt.getType();
		if ("oracle_database".equals(targetType)) {
			targetTypeDisplayString = "Database";
		} else if (targetType.equals("rac_database")) {
			targetTypeDisplayString = "RAC";
		} else {
			return;
		}

		String hostOs = null;
		try {
			hostOs = DbCloneUtil.getHostOsType(m_reftgt.getHost());
		} catch (SQLException e) {
			// If the OS type lookup fails, hostOs stays null and is still passed to
			// getFolderWithSep below.
			logger.severe("Error while fetching OS Type details: " + e.getMessage(), e);
		}

		String profileLocation = profileFolderPrefix + DbCloneUtil.getFolderWithSep(m_reftgt.getProperty("DBVersion"), true, true) +
				DbCloneUtil.getFolderWithSep(hostOs, false, false);
		// hh is a 12-hour clock, and aaa adds the AM/PM marker, so in an English locale the date
		// takes 19 characters.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aaa", Locale.getDefault());
		String currentDate = sdf.format(new Date());
		String profileName = targetTypeDisplayString + " " + m_reftgt.getName() + " Profile " + currentDate;
		//Truncate the profile name to 64 characters
		if (profileName.length() > 64) {
			profileName = profileName.substring(0, 64);
		}

		String profileVersion = m_reftgt.getProperty("DBVersion");
		String profileDesc = profilePrefix + " " + currentDate + " from " + m_reftgt.getName() + "\nVersion : " + profileVersion;

		String profileVendor = "Oracle";

		String profileNotes = "Host Name: " + m_reftgt.getHost() + "\n" + targetTypeDisplayString + ": " + m_reftgt.getName() + "\nData Content: " +
				dataContentDisplayString + "\nData Content Mode: " + dataContentModeDisplayString;

		inputParams.put("REF_NODE_SELECTED", m_reftgt.getHost());

		inputParams.put("IS_SAVE_PROFILE", "true");
		inputParams.put("NEW_PROFILE_NAME", profileName);

		inputParams.put("NEW_PROFILE_LOCATION", profileLocation);

		inputParams.put("PROFILE_NOTES", profileNotes);

		inputParams.put("PROFILE_VENDOR", profileVendor);
		inputParams.put("PROFILE_VERSION", profileVersion);
		inputParams.put("PROFILE_DESC", profileDesc);

		inputParams.put("DB_TEMPLATE_STAGE", "/tmp");

		//Datacontent
		String dataContent = "METADATA_AND_DATA";
		inputParams.put("DATA_CONTENT_MODE", "RMAN");
		// The resolved target overwrites the caller's values, so after a DBCS input these keys
		// name the underlying database target.
		inputParams.put("SRC_DB_TARGET_NAME", m_reftgt.getName());
		inputParams.put("SRC_DB_TARGET_TYPE", m_reftgt.getType());
		inputParams.put("DB_TARGET_AVAILABLE", "true");
		inputParams.put("DATA_CONTENT", dataContent);
		inputParams.put("PROFILE_SINGLE_REFRESH", "true");
		inputParams.put("CREATE_DATA_OPTION", "true");

		// Add params related to RMAN
		inputParams.put("RMAN_BACKUP_LOCATION", "/tmp");
		inputParams.put("BACKUP_TYPE", "OFFLINE");

		// Each tag reads the clock separately, so the two values can differ by a millisecond.
		inputParams.put("BACKUP_FILE_TAG", "datasource_" + System.currentTimeMillis());
		inputParams.put("CONTROL_FILE_TAG", "datasource_" + System.currentTimeMillis());

		//Encryption
		inputParams.put("OSS_PROFILE", "true");
		inputParams.put("ENCRYPTION_TYPE", "ON");

		// The ID is looked up by DATA_SOURCE_NAME, which relies on addDataSource having created
		// the row before calling submitDP.
		String dataSourceID = DbProvCommonDatasourceUtil.getDataSourceID(conn, (String) inputParams.get("DATA_SOURCE_NAME"));

		inputParams.put("DATA_SOURCE_ID", dataSourceID);
	}
}
