/*
 * Supplies the English texts for the AWR Warehouse command-line verbs as a Java
 * ListResourceBundle. Each row pairs a key, taken from a CAWROMSSideMsgID constant, with the
 * message shown to the user. ResourceBundle.getBundle finds this class by its name and calls
 * getContents to build its key lookup, so callers fetch a text with getString and one of those
 * constants. Texts holding {0} have one slot for an argument such as a target name or an error
 * detail.
 */
package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Locale variants would be sibling classes whose names add a locale suffix, and getBundle falls
 * back to this class when none of them matches the requested locale.
 */
public class CAWROMSSideMsg extends ListResourceBundle {

	@Override
	public Object[][] getContents() {
		// Returns the shared static table itself. ListResourceBundle reads it once to fill its
		// lookup, and a null key or value in the table makes that load fail with a
		// NullPointerException.
		return m_contents;
	}
	
	/**
	 * Lookups must go through the constants, not their field names, because some key strings
	 * differ from those names: CAWR_NOT_CONFIG is stored under "CAWR_NOT_CONFIGURED", and
	 * INVALID_TARGET under "INVALID TARGET" with a space. When formatted with MessageFormat,
	 * ADD_SUCCESS with the argument "db1" gives "Target db1 successfully added to the AWR
	 * warehouse."
	 */
	static final Object[][] m_contents = {
		
		{ CAWROMSSideMsgID.HELP_GROUP, "AWR Warehouse Verbs" },
		{ CAWROMSSideMsgID.CAWR_NOT_CONFIG, "Error: AWR Warehouse is not configured." },
		{ CAWROMSSideMsgID.INVALID_TARGET, "Error: Could not find target in EM." },
		{ CAWROMSSideMsgID.DB_NOT_UPLOADING, "Error: Specified target is not uploading to the AWR Warehouse." },
		{ CAWROMSSideMsgID.NO_DEL_PRIV, "Error: Logged in EM user cannot remove specified target from AWR Warehouse." },
		{ CAWROMSSideMsgID.DB_ALREADY_UPLOADING, "Error: Specified target is already uploading to the AWR Warehouse." },
		{ CAWROMSSideMsgID.UNKNOWN_ERROR, "Error: Unknown error occurred. Please check the logs for details." },
		{ CAWROMSSideMsgID.PREF_CREDS_MISSING, "Error: Preferred creds not found." },
		{ CAWROMSSideMsgID.INVALID_DB_CREDS, "Error: Error validating database credentials: {0}." },
		{ CAWROMSSideMsgID.INVALID_HOST_CREDS, "Error: Error Validating database host credentials: {0}" },
		{ CAWROMSSideMsgID.DB_USER_NOT_DBA, "Error: Database user should be a DBA." },
		{ CAWROMSSideMsgID.AWR_PKG_PRIV_MISSING, "Error: Database user should have execute privilege on SYS.DBMS_SWRF_INTERNAL." },
		{ CAWROMSSideMsgID.DB_VER_INVALID, "Error: Database version check failed. Database version should be greater than 10.2 and less than or equal to the version of the AWR Warehouse." },
		{ CAWROMSSideMsgID.DB_TYPE_INVALID, "Error: Target specified cannot be added to the AWR Warehouse. Check verb help to see supported targets." },
		{ CAWROMSSideMsgID.TARGET_IS_CAWR, "Error: Specified target is configured as the AWR Warehouse." },
		{ CAWROMSSideMsgID.TARGET_IS_NOT_CAWR, "Error: Specified target is not a  AWR Warehouse." },
		{ CAWROMSSideMsgID.DEL_SUCCESS, "Target {0} successfully removed from the AWR warehouse." },
		{ CAWROMSSideMsgID.ADD_SUCCESS, "Target {0} successfully added to the AWR warehouse." },
		{ CAWROMSSideMsgID.RECONFIG_SUCCESS, "AWR Warehouse reconfigured successfully" },
		{ CAWROMSSideMsgID.RECONFIG_SRC_SUCCESS, "AWR Warehouse source reconfigured successfully" },		
		{ CAWROMSSideMsgID.NO_DATA, "No data found." },
		{ CAWROMSSideMsgID.MSG_LIST_ALL_DBS, "Databases uploading to the AWR Warehouse:" },
		{ CAWROMSSideMsgID.MSG_LIST_DBS_NO_UPLOADS, "Databases uploading to the AWR Warehouse with no recent uploads:" },
		{ CAWROMSSideMsgID.HEADER_TARGET_NAME, "Target Name" },
		{ CAWROMSSideMsgID.HEADER_TARGET_TYPE, "Target Type" },
		{ CAWROMSSideMsgID.HEADER_OWNER, "Owner" },
		{ CAWROMSSideMsgID.HEADER_VERSION, "Version" },
		{ CAWROMSSideMsgID.HEADER_ETL_STATUS, "Snapshot Upload Status" },
		{ CAWROMSSideMsgID.HEADER_SNAPSHOT_COUNT, "Snapshots Uploaded" },
		{ CAWROMSSideMsgID.HEADER_TIME_SINCE_LAST_UPLOAD, "Time Since Last Upload" },
		{ CAWROMSSideMsgID.AWR_CRED_NOT_UPDATED, "AWR credentials were not updated." },
		{ CAWROMSSideMsgID.AWR_CRED_UPDATED_SUCCESSFULLY, "AWR credentials updated successfully." },
		{ CAWROMSSideMsgID.STARTING_AWR_WAREHOUSE_DIAGNOSIS, "Starting AWR Warehouse diagnosis..." },
		{ CAWROMSSideMsgID.AWR_DIAGNOSIS_COMPLETED, "AWR diagnosis completed." },
		{ CAWROMSSideMsgID.RETENTION_PERIOD_INVALID, "Retention period must be more than 1 day." },
		{ CAWROMSSideMsgID.RETENTION_NOT_INTEGER, "Retention must be an integer." },
		{ CAWROMSSideMsgID.STARTING_AWR_SOURCE_DIAGNOSIS, "Starting AWR Source diagnosis..." },
		{ CAWROMSSideMsgID.TARGET_NOT_SRC_AWR, "Supplied target is neither AWR warehouse nor AWR Source" },
		{ CAWROMSSideMsgID.UPLOAD_INTERVAL_INVALID, "Maximum upload interval is 48 hours" },
		{ CAWROMSSideMsgID.STARTING_AWR_PACKAGE_UPDATE, "Starting AWR Warehouse package update..." },
		{ CAWROMSSideMsgID.AWR_PACKAGE_UPDATE_COMPLETED, "AWR Warehouse upgrade job submitted successfully" },
		{ CAWROMSSideMsgID.SUBMITTED_AWR_UPDATE_JOB, "Submitted AWR Warehouse Upgrade Job:" },
		{ CAWROMSSideMsgID.UNABLE_TO_UPDATE_AWR_PACKAGES, "Unable to Submit AWR Warehouse Upgrade Job" },
		{ CAWROMSSideMsgID.RAC_PDB_SRC_DIR_EMPTY, "For pluggable databases on cluster, source directory cannot be empty and must be a location accessible from all the nodes"}
		};
}
