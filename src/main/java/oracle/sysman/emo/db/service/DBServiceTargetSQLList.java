package oracle.sysman.emo.db.service;

/**
 * Contains the SQL's specific to DB Service Target
 */
public class DBServiceTargetSQLList 
{
	/**
	 * Returns a row only when a target of that exact name already exists in the repository.
	 */
	public static final String GET_TARGET_NAMES_FROM_REPOS = 
		"select target_name from gc$target where target_name = ?";
	

	/** 
	 * Used to change the owner of service target
	 */
	public static final String CHANGE_SVC_OWNER = 
		"BEGIN\n" +
			"GC_USER.change_secure_object_owner(?,?,?,?);\n" +
			"END;\n" ;
	
	/** 
	 * Used to get the owner of target
	 */
	public static final java.lang.String GET_DB_TARGET_OWNER = 
		"select owner, entity_guid from gc_manageable_entities where entity_name=? and entity_type=?";

	/** 
	 * Used to get the service names from ECM for a given DB target
	 */
	public static final String GET_SVC_NAMES_FROM_ECM = 
				" SELECT srvsecm.NAME " +
				"FROM DB_ACTIVE_SERVICES_ECM srvsecm, MGMT$ECM_CURRENT_SNAPSHOTS curr " +
				" WHERE srvsecm.ECM_SNAPSHOT_ID = curr.ECM_SNAPSHOT_ID " +
				"AND  curr.SNAPSHOT_TYPE='oracle_db_active_services' " +
				" AND curr.TARGET_NAME = ? " +
				"AND curr.TARGET_TYPE = ?";
	
	/** 
	 * Used to get the service names from repos for a given DB target
	 */
	public static final String GET_SVC_NAMES_FROM_ASSOC_TARGETS = 
				" SELECT PROPERTY_VALUE " +
				"FROM MGMT_TARGET_PROPERTIES " +
				" WHERE PROPERTY_NAME ='service_name' " +
				" AND TARGET_GUID IN (SELECT DEST_ME_GUID FROM GC_ASSOC_INSTANCES WHERE SOURCE_ME_GUID = " +
				" (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?) " +
				" AND ASSOC_TYPE = 'app_composite_contains' AND DEST_ME_GUID IN " +
				" (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE  TARGET_TYPE='oracle_dbservice'))";
	
	/** 
	 * Used to get the service target name for a service name from repos for a given DB target
	 */
	public static final String GET_SVC_TGT_NAME_FROM_SVCNDBNAME = 
				" SELECT TARGET_NAME " +
				"FROM MGMT_TARGETS tgts, MGMT_TARGET_PROPERTIES tgtprops " +
				" WHERE tgts.TARGET_TYPE = 'oracle_dbservice' " +
				" AND tgtprops.PROPERTY_NAME ='service_name' " +
				" AND tgtprops.PROPERTY_VALUE = ? " +
				" AND tgts.TARGET_GUID = tgtprops.TARGET_GUID " +
				" AND tgts.TARGET_GUID IN (SELECT DEST_ME_GUID FROM GC_ASSOC_INSTANCES WHERE SOURCE_ME_GUID = " +
				" (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?) " +
				" AND ASSOC_TYPE = 'app_composite_contains')"
		;

	/**
	 * Binds are target name and type; returns the DBName property of that target.
	 */
	public static final String GET_DBNAME_FOR_DBTARGET = 
				" SELECT dbprops.property_value " +
				"FROM mgmt_targets dbtgts " +
				" JOIN mgmt_target_properties dbprops ON dbtgts.target_guid = dbprops.target_guid " +
				" WHERE dbtgts.target_name = ? " +
				"AND dbtgts.target_type = ? AND " +
				" dbprops.property_name='DBName' ";

	

}
