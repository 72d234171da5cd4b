/*
 * Holds the fixed string keys shared by the GDS and sharding UI: target type names, credential set
 * and type names, procedure names, metric and collection names, page view ids, job name prefixes
 * and the coded values for pool, sharding, replication, protection, deployment and shard states.
 * Every member is a public static final String, so the class keeps no state and is read only
 * through its constants. Even numeric-looking values such as "120" or "2" are text and must be
 * compared with equals, not as numbers. PoolDataBean loads its localized messages through the
 * bundle name kept here.
 */
package oracle.sysman.ha.gds.ui;

public class HaGdsConstants {
	// host target type
	public static final String HOST_TARGET_TYPE = "host";
	/**
	 * Target type names; the shardspace and shardgroup types sit in this group, apart from the
	 * other GDS types listed further down.
	 */
	public static final String ORACLE_HOME_TARGET_TYPE = "oracle_home";
	public static final String ORACLE_DATABASE_TARGET_TYPE = "oracle_database";
	public static final String GDS_SHARDSPACE_TARGET_TYPE = "gds_shardspace";
	public static final String GDS_SHARDGROUP_TARGET_TYPE = "gds_shardgroup";
 
	/**
	 * Base name passed to ResourceBundle.getBundle, as PoolDataBean does together with the client
	 * locale; if no bundle exists under this name the lookup throws MissingResourceException.
	 */
	public static final String HA_GDS_RESOURCE_BUNDLE_NAME = "oracle.sysman.ha.gds.ui.HaGdsUiMsg";
	public static final String RAC_TARGET_TYPE = "rac_database"; 	
	/**
	 * Credential set names. CRED_SET_DB_CREDS_NORMAL and CREDS_SET_DB_CREDS_NORMAL hold the same
	 * text, so either matches the same set; changing one without the other makes them differ.
	 */
	public static final String CRED_SET_HOST_CREDS_NORMAL="HostCredsNormal"; 
	public static final String CRED_SET_HOST_CREDS_PRIV="HostCredsPriv"; 
	public static final String CRED_SET_DB_CREDS_NORMAL="DBCredsNormal"; 
	public static final String CREDS_SET_DB_HOST_CREDS="DBHostCreds";
	public static final String CREDS_SET_DB_CREDS_NORMAL="DBCredsNormal"; 
	public static final String CRED_SET_DB_CREDS_SYSDBA="DBCredsSYSDBA"; 
	public static final String CRED_SET_GDS_ADMIN="GdsAdminCreds"; 
	public static final String CRED_TYPE_GDS_DB_CREDS="GdsDBCreds"; 
	
	/**
	 * Procedure names for the GDS, shard, GSM, database and pool jobs, each a distinct string.
	 */
	public static final String CREATE_GDS_PROC_NAME = "CreateGds";
	public static final String DISCOVER_SHARD_GDS_PROC_NAME = "DiscoverShardGds";
	public static final String CREATE_SHARD_GDS_PROC_NAME = "CreateShardGds";
	public static final String CREATE_SHARD_GDS_COMP_PROC_NAME = "CreateShardGdsComp";
	public static final String EXECUTE_GDSCTL_SCRIPT_PROC_NAME = "ExecuteGDSCTLScript";
  public static final String DEPLOY_SHARDS_PROC_NAME = "DeployShards";
  
  public static final String CREATE_GSM_PROC_NAME = "CreateGsm";
	public static final String ADD_GDS_DB_PROC_NAME = "AddGdsDatabase";
	public static final String CREATE_POOL_PROC_NAME = "CreatePool"; 
	/**
	 * Attribute keys of the database monitoring credential. The same three values appear again as
	 * CREDS_ATTR_DB_USERNAME, CREDS_ATTR_DB_PASSWORD and CREDS_ATTR_DB_ROLE, and DB_CREDS_MON
	 * holds the same text as DB_MGMT_CRED_MON_SET_NAME.
	 */
	public static final String DB_MON_SET_USER_NAME = "DBUserName";
	public static final String DB_MON_SET_PASSWORD = "DBPassword";
	public static final String DB_MON_SET_ROLE = "DBRole";
	public static final String DB_CREDS_MON = "DBCredsMonitoring";
	
	// target types in gds
	public static final String GDS_CLOUD_TARGET_TYPE = "gds_cloud";
	public static final String GDS_SHARDED_DATABASE_TARGET_TYPE = "gds_sharded_database";
	public static final String GDS_GSM_TARGET_TYPE = "gds_gsm";
	public static final String GDS_SHARD_DIRECTOR_TARGET_TYPE = "gds_shard_director";
	public static final String GDS_POOL_TARGET_TYPE = "gds_pool";
	/**
	 * A component name rather than a target type, even though it sits with the target types.
	 */
	public static final String GDS_REGION_COMP = "region";

	/**
	 * Monitoring credential sets and configuration collection names for the cloud, sharded and GSM
	 * targets.
	 */
	public static final String GDS_CLOUD_MON_CRED_SET = "GdsMonCreds";
	public static final String GDS_GSM_MON_CRED_SET = "GsmMonCreds";
	public static final String GDS_CLOUD_CONFIG_COLL = "ha_gds_summary";
	public static final String SHARD_GDS_CONFIG_COLL = "ha_shard_gds_summary";
	public static final String SHARD_DETAILS_CONFIG_COLL = "shard_details";
	public static final String CRED_SET_GSM_HOST_CREDS = "GsmHostCreds";
	
	/**
	 * Each metric name is paired with its collection name. In the performance pair the metric name
	 * carries a suffix that the collection name lacks, so the two are not interchangeable.
	 */
	public static final String GDS_SERVICE_STATUS_METRIC = "global_service_status";
	public static final String GDS_SERVICE_STATUS_METRIC_COLL = "global_service_status_collection";
	public static final String GDS_SERVICE_DIST_METRIC = "global_service_dist";
	public static final String GDS_SERVICE_DIST_METRIC_COLL = "global_service_dist_collection";
	public static final String GDS_SERVICE_PERF_METRIC = "global_service_performance_12c";
	public static final String GDS_SERVICE_PERF_METRIC_COLL = "global_service_performance";
	
	public static final String CREDS_ATTR_DB_USERNAME = "DBUserName";
	public static final String CREDS_ATTR_DB_PASSWORD = "DBPassword";
	public static final String CREDS_ATTR_DB_ROLE = "DBRole";
	public static final String CRED_TYPE_DB_CREDS = "DBCreds";
	/**
	 * Three-character field separator; a value that itself contains ":::" cannot be told apart
	 * from two fields joined by it.
	 */
	public static final String PERL_DELIM = ":::";
	/**
	 * GSM status held as text. PoolDataBean.initializeData reads CurrentStatus as an Integer and
	 * compares it with integer literals, not with these constants.
	 */
	public static final String GSM_STATUS_UP = "1";
	public static final String GSM_STATUS_DOWN = "0";
	/**
	 * Filter codes for the service view, followed by display status strings that are compared as
	 * exact, case-sensitive text, such as "Up with Warning".
	 */
	public static final String SERVICE_VIEW_BY_NOT_MEETING_CARDINALITY = "0";
	public static final String SERVICE_VIEW_BY_STOPPED_BY_USER = "1";
	public static final String SERVICE_VIEW_BY_NEVER_STARTED = "2";
	public static final String SERVICE_VIEW_BY_STOPPED_DUE_TO_ERROR = "3";
	public static final String SERVICE_UP_STATUS = "Up";
	public static final String SERVICE_DOWN_STATUS = "Down";
	public static final String SERVICE_WARN_STATUS = "Up with Warning";
	
	/**
	 * JSF view ids of the target home pages; each begins with a slash, as a view id does.
	 */
	public static final String GDS_CLOUD_HOME_PAGE_VIEWID="/ha_gds_cloud_home";
	public static final String GDS_GSM_HOME_PAGE_VIEWID="/ha_gds_gsm_home";
	public static final String GDS_POOL_HOME_PAGE_VIEWID="/ha_gds_pool_home";
	public static final String GDS_SD_HOME_PAGE_VIEWID="/ha_gds_shard_director_home";
	public static final String GDS_SDB_HOME_PAGE_VIEWID="/ha_gds_sdb_home";
	public static final String GDS_SHARDSPACE_HOME_PAGE_VIEWID="/ha_gds_shardspace_home";
	public static final String GDS_SHARDGROUP_HOME_PAGE_VIEWID="/ha_gds_shardgroup_home";	
	public static final String GDS_SHARDED_CONFIG_HOME_PAGE_VIEWID="/ha_sharded_gds_config_home";
	
	public static final String DB_MGMT_CRED_MON_SET_NAME="DBCredsMonitoring";
	/**
	 * Lower-case role and standby words. Because equals is case-sensitive, a value must be
	 * lower-cased before it is compared with these.
	 */
	public static final String CRED_ROLE_SYSDBA="sysdba";
	public static final String PRIMARY_LC="primary";
	public static final String PHYSICAL_STAND_BY_LC="physical standby";
	public static final String STAND_BY_LC="standby";
	public static final String STAND_BY_PROP="standbyDB";
	public static final String STANDBY_SHARDS="standbyShards";
	public static final String WARN_LC="warnings";
	
	public static final String GDS_HOME_PAGE="gds_home";
	public static final String GDS_OPERATION="operation";
	public static final String STORAGE_TYPE_OMF="OMF";
	public static final String STORAGE_TYPE_ASM="ASM";
	public static final String DEFAULT_GDS_CONFIG_NAME = "oradbcloud";

	/**
	 * Job name prefixes. CREATE_DSC_PREFIX is itself a prefix of CREATE_ASC_PREFIX, so a
	 * startsWith test on "Create Sharded Database" also matches "Create Sharded Database
	 * Components"; test the longer prefix first to tell the two apart.
	 */
	public static final String CREATE_DSC_PREFIX = "Create Sharded Database";
	public static final String CREATE_ASC_PREFIX = "Create Sharded Database Components";
	public static final String EXECUTE_GDSCTL_SCRIPT_PREFIX = "Execute GDSCTL Script";
	public static final String SERVICE_ADMIN_PREFIX = "Service Administration";
	public static final String SHARD_ADMIN_PREFIX = "Shard Administration";
	public static final String SHARDSPACE_ADMIN_PREFIX = "Shardspace Administration";
	public static final String SHARDGROUP_ADMIN_PREFIX = "Shardgroup Administration";
	public static final String REGION_ADMIN_PREFIX = "Region Administration";
	public static final String VNCR_ADMIN_PREFIX = "VNCR Administration";
	public static final String DEPLOY_SHARDS_PREFIX = "Deploy Shards";

	/**
	 * Sharding, pool, replication and protection values by name. The numbered constants below are
	 * separate codes, and this class keeps no mapping between the two forms.
	 */
	public static final String SHARDING_TYPE_NONE = "NONE";
	public static final String SHARDING_TYPE_SYSTEM = "SYSTEM";
	public static final String SHARDING_TYPE_USER = "USER";
	public static final String SHARDING_TYPE_COMPOSITE = "COMPOSITE";
	
	public static final String SHARDED_DATABASE_NAME = "orasdb";
  public static final String REPLICATION_TYPE_DG = "DATA_GUARD";
  public static final String POOL_TYPE_GDS = "GDS";
  public static final String POOL_TYPE_SHARDED = "SHARDED";
  public static final String POOL_TYPE_0 = "0";
  public static final String POOL_TYPE_1 = "1";
  
	public static final String REPLICATION_TYPE_OGG = "OGG";
	public static final String PROT_MODE_MAXIMUM_PERFORMANCE = "MAXPERFORMANCE";
	public static final String PROT_MODE_MAXIMUM_PROTECTION = "MAXPROTECTION";
	public static final String PROT_MODE_MAXIMUM_AVAILABILITY = "MAXAVAILABILITY";
	public static final String DEPLOY_AS_PRIMARY = "PRIMARY";
	public static final String DEPLOY_AS_ACTIVE_STANDBY = "ACTIVE_STANDBY";
	public static final String DEPLOY_AS_STANDBY = "STANDBY";
	/**
	 * Default chunk count held as text; use Integer.parseInt where a number is needed.
	 */
	public static final String DEFAULT_CHUNKS = "120";
	
	/**
	 * Numbered codes, each a one-character string.
	 */
	public static final String PROTECTION_MODE_0 = "0";
	public static final String PROTECTION_MODE_1 = "1";
	public static final String PROTECTION_MODE_2 = "2";
	public static final String REPLICATION_TYPE_0 = "0";
	public static final String REPLICATION_TYPE_1 = "1";
	public static final String SHARDING_TYPE_0 = "0";
	public static final String SHARDING_TYPE_1 = "1";
	public static final String SHARDING_TYPE_2 = "2";
	public static final String SHARDING_TYPE_3 = "3";
	public static final String DEPLOY_AS_0 = "0";
	public static final String DEPLOY_AS_1 = "1";
	public static final String DEPLOY_AS_2 = "2";

	public static final String DEFAULT_REGION_NAME = "regionora";
	public static final String TARGET_PROPERTY_DBNAME = "DBName";
	/**
	 * Chunk and shardspace flags stored as the text "1" and "0".
	 */
	public static final String CHUNKS_CREATED = "1";
	public static final String CHUNKS_NOT_CREATED = "0";
	public static final String SHARDSPACE_DEPLOYED = "1";
	public static final String SHARDSPACE_UNDEPLOYED = "0";
  
  public static final String SIDB = "SIDB";
  public static final String RACDB = "RACDB";
  
  /**
   * Faces path of the shard setup console under the /em context.
   */
  public static final String GDS_SETUP_SHARD_CONSOLE_TF=
      "/em/faces/gds-setup-shard-console";
  public static final String MANAGED_CONFIG = "Managed";
  public static final String CONFIG_UNDER_CONSTRUCTION="Under Construction";
  
  /**
   * Shard status codes as text. Two separate codes, "0" and "1", are both named undeployed, and no
   * constant here holds "3".
   */
  public static final String SHARD_STATUS_DEP="2";
  public static final String SHARD_STATUS_UNDEP_0="0";
  public static final String SHARD_STATUS_UNDEP_1="1";
  public static final String SHARD_STATUS_DEP_ERROR="4";
  public static final String SHARD_STATUS_DDL_ERROR="5";
  public static final String SHARD_ROLE_PRIMARY="0";
  /**
   * Plug-in id in the same dotted, package-style form as the bundle name above.
   */
  public static final String EM_DB_PLUGIN_ID = "oracle.sysman.db";
}
