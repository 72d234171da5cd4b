/*
 * Holds SQL and PL/SQL call strings for the listener home page, whose ? placeholders callers bind
 * by position, plus the names of listener target properties.
 */
package oracle.sysman.db.net.listener;

public class HomePageSqls {
	//--------------------------LSNR_Home Page Queries--------------------------
	public static final String getLsnrCurrentStatus="begin mgmt_dbnet.get_listener_current_status(?,? ,?); end;";
	/**
	 * Binds target name, then target type, then property name, joining each target to its
	 * properties on the target GUID.
	 */
	public static final String getTargetProperty="select p.property_value from mgmt_target_properties p, mgmt_targets t where t.target_name=? and t.target_type=? and t.target_guid = p.target_guid and p.property_name=?";
	public static final String getLsnrHomepageData="begin mgmt_dbnet.get_lsnr_home_page_data(?,?,?,?,?,?,?,?,?,?,?,?); end;";
	public static final String getServicedDatabaseInfo="begin mgmt_dbnet.get_databases_info(?,?,?); end; ";

	/**
	 * Returns the latest collection start time as a DD-MM-YYYY HH24:MI:SS string, which is null
	 * when no rows match because MAX over no rows is null.
	 */
	public static final String lastLoadTimeSQL = "select TO_CHAR(MAX(START_COLLECTION_TIMESTAMP), 'DD-MM-YYYY HH24:MI:SS')  from mgmt_current_availability where TARGET_GUID=(SELECT target_guid FROM mgmt_targets where target_name=? and target_type=?)";

	public static final String getIsListenerScan="SELECT emd_rac.get_is_listener_scan(?) FROM dual";
	/**
	 * Uses JDBC escape syntax: the first ? is the function's return value, registered as an out
	 * parameter, and the second is its argument.
	 */
	public static final String getIsRacListener="{? = call emd_rac.get_is_rac_listener(?)}";	

	public static final String LSNR_TNS_ADMN_PROPERTY="ListenerOraDir";
	public static final String LSNR_HOST_PROPERTY="Machine";
	public static final String LSNR_NAME_PROPERTY="LsnrName";
	public static final String LSNR_OHOME_PROPERTY="OracleHome";
	public static final String LSNR_PORT_PROPERTY="Port";
	public static final String LSNR_PROTOCOL_PROPERTY="Protocol";
	public static final String LSNR_KEY_PROPERTY="Key";
	public static final String LSNR_PASSWORD_PROPERTY="Password";
}
