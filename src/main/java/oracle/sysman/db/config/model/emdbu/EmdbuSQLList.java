/*
 * Holds, as constants, the SQL text used by the emdbu models. Target-side queries read dynamic
 * views and return name/value rows, which EmdbuInitParamsModel joins with UNION, so each must give
 * two columns in that order. Repository queries use ? bind markers that callers fill in the order
 * they appear.
 */
package oracle.sysman.db.config.model.emdbu;

public class EmdbuSQLList
{
    /**
     * Turns a v$database column into a fixed-name row so it fits the name/value union;
     * FLASHBACK_ON_SQL below does the same.
     */
    public static final String ARCHIVE_LOG_SQL = "select 'archive_log_mode' name, log_mode value from v$database";
    public static final String FLASHBACK_ON_SQL = "select 'flashback_on' name, flashback_on value from v$database";
    /**
     * Same parameter list as RAC_OPTIONS_INIT_PARAM_SQL, but from v$parameter, which covers only
     * the connected instance.
     */
    public static final String SI_OPTIONS_INIT_PARAM_SQL = "select name, value from v$parameter where name in ('diagnostic_dest'," +
                                                            "'db_recovery_file_dest','db_recovery_file_dest_size', 'cpu_count', 'db_unique_name', 'db_name')";
    /**
     * Reads gv$parameter so the values of every cluster instance are returned;
     * EmdbuInitParamsModel uses this one for rac_database targets.
     */
    public static final String RAC_OPTIONS_INIT_PARAM_SQL = "select name, value from gv$parameter where name in ('diagnostic_dest'," +
                                                            "'db_recovery_file_dest','db_recovery_file_dest_size', 'cpu_count', 'db_unique_name', 'db_name')";            
    /**
     * Returns the share of the recovery area used by archived logs only.
     */
    public static final String FLASH_AREA_USED_PERCENT_SQL = "select percent_space_used from v$flash_recovery_area_usage where file_type = 'ARCHIVELOG'";
    
    /**
     * Binds the target name first and the target type second.
     */
    public static final String GET_DBTARGET_GUID_HOST = "select target_guid, host_name from mgmt_targets " +
    		                                                 "where target_name=? and target_type=?";
    
    /**
     * Binds the host name, then the Oracle home path held in the OracleHome property; DISTINCT
     * keeps one row per listener even when the joins match several rows.
     */
    public static final String GET_LISTENERS_ON_HOME = "SELECT distinct tgt.target_name name " +
            "FROM mgmt_target_properties mtp, mgmt_targets tgt, mgmt_target_prop_defs defs " +
            "WHERE  tgt.target_type = 'oracle_listener' " +
            "AND  tgt.host_name = ? " +
            "AND  tgt.target_guid = mtp.target_guid " +
            "AND  tgt.target_type = defs.target_type " +
            "AND  tgt.type_meta_ver = defs.type_meta_ver " +
            "AND  mtp.property_name ='OracleHome' " +
            "AND  mtp.property_value= ?";
    
    /**
     * Same as GET_LISTENERS_ON_HOME except that the second bind value is matched against the
     * ListenerOraDir property.
     */
    public static final String GET_LISTENERS_FROM_LISTENER_ORA_DIR = "SELECT distinct tgt.target_name name " +
        "FROM mgmt_targets tgt, mgmt_target_properties mtp, mgmt_target_prop_defs defs " +
        "WHERE tgt.target_type = 'oracle_listener' " +
        "AND tgt.host_name = ? " +
        "AND mtp.target_guid = tgt.target_guid " +
        "AND tgt.target_type = defs.target_type " +
        "AND tgt.type_meta_ver = defs.type_meta_ver " +
        "AND mtp.property_name = 'ListenerOraDir' " +
        "AND mtp.property_value = ?";
    /**
     * Binds the host name and lists database server homes there with their owner, ordered by
     * version descending and then by location ascending.
     */
    public static final String GET_ORACLE_HOME_ON_HOST = "SELECT distinct oc.home_location home_location, " +
    		                                                 "oc.version version, ohi.oh_owner oh_owner " +
    		                                                 "FROM  mgmt$oh_component oc, mgmt$oh_home_info ohi " +
    		                                                 "WHERE oc.host_name=? AND oc.component_name='oracle.server' " +
    		                                                 "AND oc.target_name = ohi.target_name " +
    		                                                 "AND oc.host_name = ohi.host_name " + 
    		                                                 " ORDER BY version desc, home_location asc";
    
    /**
     * Starts with a space so it can be appended straight after the word union.
     */
    public static final String GET_AUDIT_FILE_DEST = " select name, value from v$parameter where name='audit_file_dest'";
    
}
