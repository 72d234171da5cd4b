package oracle.sysman.emo.util.rconfig;

public class RconfigSQLList
{
    /**
     * Empty statement; running it as SQL would fail.
     */
    public static final String getOngoingConversionJob = "";


    public static final String DB_CURRENT_SETTINGS_SQL = 
        "SELECT name, value FROM v$parameter WHERE name in ('db_create_file_dest', 'db_recovery_file_dest', 'db_name', 'db_unique_name', 'cluster_database', 'standby_file_management', 'dg_broker_start', 'db_domain')";

    public static final String HOST_TARGET_SQL =
                   "\nSELECT    host.target_name " +
                   "\nFROM      mgmt_targets host, " +
                   "\n          mgmt_targets db " +
                   "\nWHERE     db.target_name   = ? AND " + 
                   "\n          db.target_type   = ? AND  " +
                   "\n          host.target_type = 'host' AND " +
                   "\n          db.emd_url       =  host.emd_url " +
                   "\n"
                   ;

    public static final String DB_VERSION_SQL =
                   "\nSELECT version FROM v$instance " +
                   "\n"
                   ;


    public final static String DB_STATUS_SQL = "SELECT STATUS FROM V$INSTANCE";
    
    
    public static final String DB_DATABASE_ROLE_SQL =
                   "\nSELECT database_role FROM v$database" +
                   "\n"
                   ;

    public static final String DB_MAX_PROTECTION_SQL =
                   "\nselect protection_mode from v$database" +
                   "\n"
                   ;

    public static final String ASM_CHECK_SQL =
                   "\nSELECT instance_name FROM v$asm_client" +
                   "\n"
                   ;

    public static final String ASM_PRESENT_CHECK_SQL =
    "\nSELECT NAME FROM V$ASM_DISKGROUP" +
    "\n"
    ;
    
    public static final String MAX_THREAD_NUM =
                   "\nselect max( thread#) from v$thread" +
                   "\n"
                   ;

    public static final String GET_ASM_TARGET=
    "\nSELECT target_name, target_type, property_value" +
    " FROM mgmt_targets, mgmt_target_properties" +
    " \nWHERE mgmt_targets.TARGET_GUID=mgmt_target_properties.TARGET_GUID" +
    " \nAND property_name = 'SID'" +
    " \nAND target_type= 'osm_instance' AND host_name= ?" +
    " \n"
    ;

	public static final String GET_TARGET_PROPS=
	"\nSELECT property_value " +
    " FROM mgmt_targets, mgmt_target_properties" +
    " \nWHERE mgmt_targets.TARGET_GUID=mgmt_target_properties.TARGET_GUID" +
    " \nAND target_name = ? AND target_type = ? AND property_name = ?" +
    " \n"
    ;
	// Get the target agent that manages the source target
	public static final String GET_AGENT_HOME = 
	"\nselect property_value " +
	"\nfrom  mgmt_targets emd, mgmt_targets db, " 	+
	"\nmgmt_target_properties props where emd.emd_url = db.emd_url " 	+
	"\nand db.target_name= ? " +
	"\nand emd.target_type='oracle_emd' and db.target_type= ? " 	+
	"\nand emd.target_guid = props.target_guid and props.property_name='OracleHome' \n"
    ;

	// Fetch info about all tablespaces to check if ASSM based or not
	public static final String ASSM_CHECK_SQL = 
    "\nselect tablespace_name, segment_space_management " +
    "\nfrom dba_tablespaces where contents = 'PERMANENT' and tablespace_name <> 'SYSTEM' \n"
    ;
	//Read the target guids of a target.
	public static final String GET_TARGET_GUID = "select target_guid from mgmt_targets where target_name = ? and target_type=?";
    
    /**
     * Ends with an open "in (", so callers must append the value list and the closing parenthesis.
     */
    public static final String GET_TARGET_NAMES_FOR_ASMDBS = 
    "\nselect property_value, target_name from mgmt_targets mt,mgmt_target_properties mtp " +
    "\nwhere mt.target_type='oracle_database' and mtp.property_name='DBName' and " +
    "\nmt.TARGET_GUID = mtp.TARGET_GUID and mtp.property_value in (";


    // Get primary db for given standby db
    public static final String RETRIEVE_DG_PRIMARY = 
        "select targets.target_name, targets.target_type from mgmt$ha_dg_target_summary primary, " + 
        "mgmt$ha_dg_target_summary standby, mgmt_targets targets " +
        "where standby.prmy_db_unique_name = primary.db_unique_name " +
        "and standby.target_guid = ? and primary.target_guid = targets.target_guid";
    
    public static final String RETRIEVE_DG_STATUS = "select status from mgmt$ha_dg_target_summary where target_guid = ?";
    
    /**
     * Counts MRP processes; a nonzero count means redo apply is running.
     */
    public static final String GET_REDO_APPLY_STATUS = "SELECT COUNT(*) FROM V$MANAGED_STANDBY WHERE PROCESS LIKE 'MRP%'";

    /**
     * Returns a single count of the undo tablespaces.
     */
    public static final String UNDOTBS_COUNT = "select count(*) from dba_tablespaces where contents='UNDO'";	
    /**
     * Size is given in kilobytes, e.g. 104857600 bytes gives 102400.
     */
    public static final String UNDOTBS_INFO = "select (d.bytes/1024) as filesize, d.tablespace_name as tbs, "
        +"d.autoextensible as autoexend, d.file_name as file_name from sys.dba_data_files d "
        +"where upper(tablespace_name) = (select upper(value) from v$parameter where name='undo_tablespace')";  

    /**
     * Same text as the primary lookup built inline in RConfigStep; both must be kept in step.
     */
    public static final String PRIMARY_DB_INFO = "select a.target_name, a.target_type from mgmt_targets a, mgmt_target_properties b" +
        " where a.target_guid=b.target_guid and a.target_type like '%_database' and b.PROPERTY_NAME='DBName' and b.property_value=" +
        "( select value from mgmt$metric_current where target_name  =? and target_type =? and metric_name = 'DGPrimaryDBName' ) order by 2 desc";	

    /**
     * Same text as the property lookup used in RConfigStep for Port, SID, MachineName and
     * ServiceName.
     */
    public static final String DB_CONN_INFO = "select b.PROPERTY_NAME, b.PROPERTY_VALUE from mgmt_targets a, mgmt_target_properties b" +
    " where a.target_guid=b.target_guid and a.target_name=? and a.target_type =?" +
    " and b.PROPERTY_NAME in ('Port','SID','MachineName','ServiceName')" ;	

    /**
     * decode turns a null value into two spaces, so every parameter comes back with a non-null
     * value.
     */
    public static final String DG_BROKER_INFO = "select name, decode( value, null, '  ', value ) from v$parameter where name in ('dg_broker_config_file1', 'dg_broker_config_file2', 'dg_broker_start')";
    public static final String DISABLE_BROKER = "alter system set dg_broker_start=false";
    public static final String ENABLE_BROKER  = "alter system set dg_broker_start=true";
    
    //The following query checks whether the source DB is OMF files or not.
    public static final String IS_OMF = "select value from v$parameter where name='db_file_name_convert'";
    
    public static final String SWITCH_LOG_CURRENT = "alter system archive log current";
    
    public static final String OPEN_DATABASE = "alter database open";
}
