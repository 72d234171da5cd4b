package oracle.sysman.db.provupgrade.model.beans;

/**
 * Interface defines Used to define the constant value used in view mgmt_targets and 
 * mgmt_target_properties
 */
public interface TargetPropConstant {

        // Database Specific Target property. 
	public static final String PROP_NAME_IS_RAC_ONE_NODE_DB = "IS_RAC_ONE_NODE";
	/**
	 * Property values are compared as the strings "true" and "false", not as booleans.
	 */
	public static final String PROP_VAL_TRUE = "true";
	public static final String PROP_VAL_FALSE = "false";
	
	// constant to uniquely identify Db and Listener
	public static final String PROP_NAME_DB_TARGET_NAME = "DB_TARGET_NAME";
	public static final String PROP_NAME_LSNR_NAME = "LSNR_NAME";
	public static final String PROP_NAME_LSNR_PORT = "LSNR_PORT";
	
    // Oracle Home Specific Target property. 
	public static final String PROP_NAME_DB_OH_GRPS = "DB_OH_GRPS";
	public static final String PROP_NAME_DB_OH_GRP = "DB_OH_GRP";
	
	// constant to be used for Oracle Home Query
	public static final String SQL_PROP_NAME_TARGET_NAME = "target_name";
	public static final String SQL_PROP_NAME_TARGET_TYPE = "target_type";
	public static final String SQL_PROP_NAME_PARENT_NAME = "parent_name";
	public static final String SQL_PROP_NAME_PARENT_TYPE = "parent_type";
	public static final String SQL_PROP_NAME_HOST_NAME	 = "host_name";
	public static final String SQL_PROP_NAME_HOME_VERSION = "home_version";
	public static final String SQL_PROP_NAME_HOME_LOCATION = "home_location";
	public static final String SQL_PROP_NAME_OH_TGT_NAME = "oracle_home_target_name";
	public static final String SQL_PROP_NAME_GROUP_NAME = "groupname";
	public static final String SQL_PROP_NAME_STATUS = "status";
	public static final String SQL_PROP_NAME_ADDI_PROP = "additional_properties";
	public static final String SQL_PROP_NAME_ORACLE_BASE = "oracle_base";
	public static final String SQL_PROP_NAME_TARGET_GUID = "target_guid";
	// constants to be used in MGMT_TARGET_PROPERTIES for INSTANCE target type
	
	public static final String MGMT_TARGET_PROPERTY_TYPE ="INSTANCE";
	public static final String MGMT_TARGET_PROP_ORACLE_HOME="OracleHome";
	public static final String MGMT_TARGET_PROP_VERSION ="Version";
	public static final String MGMT_TARGET_PROP_LSNR_HOST ="Machine";
	public static final String MGMT_TARGET_PROP_LSNR_PORT ="Port";
	public static final String MGMT_TARGET_PROP_LSNR_NAME ="LsnrName";
	public static final String MGMT_TARGET_PROP_LSNR_TNS_ADMN ="ListenerOraDir";
	public static final String MGMT_TARGET_PROP_LSNR_VERSION ="lsnr_version";
			
}
