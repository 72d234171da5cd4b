package oracle.sysman.emo.ob;

/**
 * Keeps a list of all SQL statements used in this package
 *
 */
public class ObSQLList {
	// Statements associated with the MGMT_OB_ADMIN_CLIENT_DB table ONLY!!!
    public final static String getAdminHostList =
             "SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE = 'osb_server' ";

    public final static String addACDBHost =
        "INSERT INTO MGMT_OB_ADMIN_CLIENT_DB (OB_ADMIN_TARGET_GUID, OB_CLIENT_HOST, OB_TARGET_GUID) values (HEXTORAW(?),?,HEXTORAW(?))";

	// Delete a host client record given the administrative host and the client target name
	public final static String deleteACDBHost =
        "DELETE FROM MGMT_OB_ADMIN_CLIENT_DB WHERE OB_ADMIN_TARGET_GUID = HEXTORAW(?) AND OB_TARGET_GUID = HEXTORAW(?)";

    public final static String updateACDBHost =
        "UPDATE MGMT_OB_ADMIN_CLIENT_DB set OB_ADMIN_TARGET_GUID = HEXTORAW(?), OB_CLIENT_HOST = ? WHERE OB_TARGET_GUID = HEXTORAW(?)";

    public final static String getAdminHostFromDBClient =
        "SELECT TARGET_NAME FROM MGMT_OB_ADMIN_CLIENT_DB, MGMT_TARGETS WHERE (OB_TARGET_GUID = HEXTORAW(?) AND OB_ADMIN_TARGET_GUID = TARGET_GUID)";

	// Delete a administrative host from the repository, i.e., delete all client records associated with it
	public final static String deleteAdminHostFromDBClient =
		"DELETE FROM MGMT_OB_ADMIN_CLIENT_DB WHERE OB_ADMIN_TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS " +
            "WHERE TARGET_NAME = ? AND TARGET_TYPE = 'osb_server')";

    //	Delete all clients that are associated to the administrative host indicated in the second parameter that
	//	carries the client's host name indicated in the first parameter
	public final static String deleteClientHostFromDBClient =
	    "DELETE FROM MGMT_OB_ADMIN_CLIENT_DB WHERE OB_CLIENT_HOST = ? and OB_ADMIN_TARGET_GUID = HEXTORAW(?)";

    //	Look up the target GUID of the client with the host name given in the first parameter
	//	under the administrative host named in the second parameter
	public final static String lookupTargetGUIDFromDBClient =
	    "SELECT OB_TARGET_GUID FROM MGMT_OB_ADMIN_CLIENT_DB, MGMT_TARGETS WHERE " +
	    "OB_CLIENT_HOST = ? and OB_ADMIN_TARGET_GUID = TARGET_GUID AND TARGET_NAME = ?";

	public final static String lookupTargetHostsFromDBClient =
		"SELECT HOST_NAME, OB_CLIENT_HOST FROM MGMT_OB_ADMIN_CLIENT_DB, MGMT_TARGETS WHERE " +
		"OB_TARGET_GUID=TARGET_GUID AND OB_ADMIN_TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ?)";

	// Update a client record from the respository given the new client target name, the old target name, and the administrative host.
	// Make sure that the target_name is the host name in the case of hosts, and the instance_name in the case of Oracle targets
	public final static String updateClientHostInDBClient =
		"UPDATE MGMT_OB_ADMIN_CLIENT_DB set OB_CLIENT_HOST = ? WHERE OB_CLIENT_HOST = ? AND " +
		"OB_ADMIN_TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ?)";

	// Return all discovered hosts not yet associated with the given administrative host
	public final static String lookupHostsUnusedInDBClient =
		"SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE = 'host' AND " +
		"TARGET_GUID NOT IN (SELECT OB_TARGET_GUID FROM MGMT_OB_ADMIN_CLIENT_DB, MGMT_TARGETS WHERE OB_ADMIN_TARGET_GUID = TARGET_GUID AND TARGET_NAME = ?)";

    public final static String getTargetHostname =
        "select host_name FROM mgmt_targets where target_name=?";

    public final static String getTargetNameFromTypeHost =
        "select target_name FROM mgmt_targets where target_type = 'osb_server' and host_name=?";

	public final static String getDiscoveredHosts =
		"select target_name FROM mgmt_targets where target_type = 'host'";

	public final static String getDiscoveredHost =
		"select target_type FROM mgmt_targets where target_name=?";

	public final static String searchDiscoveredHosts =
		"select target_name FROM mgmt_targets where target_type = 'host' and target_name like ?";

	public final static String lookForRacDBs =
		"select target_type FROM mgmt_targets";

    public final static String getTargetGUID =
        "select target_GUID from mgmt_targets where target_name=?";

	public final static String getOSBTargetGUID =
        "select target_GUID from mgmt_targets where target_name=? and target_type='osb_server'";

    public final static String getDbHostFromGUID =
        "select host_name from mgmt_targets where target_guid=HEXTORAW(?)";

    public final static String getSIDFromGUID =
        "select property_value from mgmt_target_properties where property_name = 'InstanceName' and target_guid=HEXTORAW(?)";

	public final static String getDBIDFromGUID =
        "select dbid from mgmt_backup_configuration where target_guid=HEXTORAW(?)";

	public final static String getTargetOS =
		"SELECT property_value  FROM mgmt_targets, mgmt_target_properties WHERE " +
		"mgmt_targets.TARGET_GUID=mgmt_target_properties.TARGET_GUID AND " +
		"target_name = ? AND target_type = ? AND property_name = ?";

    public final static String getAllInstanceProps =
        "select property_name, property_value  from mgmt_targets,  mgmt_target_properties where " +
                "target_name = ? and " +
                "      target_type = ? and " +
                "       mgmt_targets.target_guid = mgmt_target_properties.target_guid";

    public final static String getInstanceProperty =
        "select property_value  from mgmt_targets,  mgmt_target_properties where " +
                "target_name = ? and " +
                "      target_type = ? and " +
                "       property_name = ? and " +
                "       mgmt_targets.target_guid = mgmt_target_properties.target_guid";

    public final static String getMetricValues =
        "SELECT METRIC_KEY_VALUE key, METRIC_COLUMN_NAME col, value FROM gc_metric_latest " +
        " WHERE ENTITY_NAME = ? and " +
        "       ENTITY_TYPE = ? and " +
        "(METRIC_GROUP_NAME = ?) order by key, col";


	/* Map obtool job IDs to EM Job executions */
	public final static String getObtoolJobEMJobMapping =
		"SELECT DISTINCT scalar_value AS obtool_job_id, execution_id, job_name FROM  " +
		"GC$JOB_EXECUTION_PARAMETERS p, MGMT$JOBS j WHERE p.job_id = j.job_id AND   " +
		"p.scalar_value IN ({0}) AND   " +
		"p.parameter_name = ? AND   " +
		"j.job_type = ?  " +
		// nested jobs, mapped to their parent job
		"UNION SELECT DISTINCT scalar_value AS obtool_job_id, execution_id, tj.job_name FROM  " +
		"GC$JOB_EXECUTION_PARAMETERS p, GC$JOB_NESTED_JOBS j, MGMT$JOBS tj WHERE " +
		"tj.job_id = j.PARENT_JOB_ID AND   " +
		"p.job_id = j.job_id AND   " +
		"p.scalar_value IN ({0}) AND   " +
		"p.parameter_name = ? AND   " +
		"j.job_name = ? ";

}
