/*
 * SQL text constants for the conversion wizard. Some query management repository tables
 * (mgmt_targets, mgmt_target_properties and others), and others query V$ and GV$ views of a
 * database or ASM instance. Each '?' is a positional bind parameter, so callers must bind values
 * in the order they appear in the text. Several queries turn diskgroup free space into usable
 * space with the same DECODE on redundancy type.
 */
package oracle.sysman.db.util.convert;

public interface ConvertUISQLList 
{
  //------------------------------------------
  // Convert SQL
  //------------------------------------------
  public static final String GET_MANAGED_ASM_INSTANCE  = "\n"
		  +"SELECT    db.target_name, \n"  
          +"          h.property_value, \n"  
          +"          s.property_value,  \n" 
          +"          p.property_value  \n" 
          +"FROM      mgmt_targets db, \n" 
          +"          mgmt_target_properties h, \n" 
          +"          mgmt_target_properties s,  \n" 
          +"          mgmt_target_properties p,   \n" 
          +"          mgmt_current_availability a \n" 
	  +"WHERE     db.target_type   = 'osm_instance' AND \n"
          +"          s.target_guid    =  db.target_guid AND \n" 
          +"          h.target_guid    =  db.target_guid AND \n"       
          +"          p.target_guid    =  db.target_guid AND \n"  
          +"          a.target_guid    =  db.target_guid AND \n" 
          +"          h.property_name  = 'OracleHome' AND \n"  
          +"          s.property_name  = 'SID' AND \n" 
          +"          p.property_name  = 'Port' AND db.host_name = ? \n"
          +" ORDER BY  DECODE(a.current_status, 0, 9999, a.current_status) ";


  public static final String NEXT_JOB_SEQUENCE         = "\n"
	+"SELECT db_job_sequence.nextval FROM dual \n";
  

  /**
   * Usable space divides FREE_MB by 3 for HIGH, by 2 for NORMAL and keeps it whole for EXTERN, so
   * 900 MB free on a HIGH group gives 300; any other type gives NULL. The text ends in a newline,
   * so ORDERBY_CLAUSE can be appended.
   */
  public static final String GET_MANAGED_DISKGROUP  = "\n"
  +"SELECT NAME, STATE, TYPE, TOTAL_MB, FREE_MB, decode(TYPE, 'HIGH', FREE_MB/3, 'NORMAL', FREE_MB/2, 'EXTERN', FREE_MB) \n"
  +"FROM V$ASM_DISKGROUP \n"
  +"WHERE STATE='MOUNTED' OR STATE='CONNECTED'\n";

  public static final String DISKGROUP_NAME_CLAUSE  = "NAME";

  /**
   * The leading space keeps it apart from the query text; ORDER BY 1 sorts on the first selected
   * column, the name.
   */
  public static final String ORDERBY_CLAUSE  = " ORDER BY 1 \n";

  public static final String GET_DISKGROUP_SIZE  = "\n"
  +"SELECT decode(TYPE, 'HIGH', FREE_MB/3, 'NORMAL', FREE_MB/2, 'EXTERN', FREE_MB) \n"
  +"FROM V$ASM_DISKGROUP \n"
  +"WHERE NAME = ? \n";
  
  public static final String GET_DISKGROUP_NAME_SIZE  = "\n"
  +"SELECT NAME, decode(TYPE, 'HIGH', FREE_MB/3, 'NORMAL', FREE_MB/2, 'EXTERN', FREE_MB) \n"
  +"FROM V$ASM_DISKGROUP ORDER BY 1 \n";
  
  // Looks up a file by name under a top-level directory of the given diskgroup
  public static final String CHECK_TOPLEVEL_FILE_EXISTENCE_ON_DISKGROUP = "\n"
  +"SELECT reference_index \n"
  +"FROM v$asm_alias \n"
  +"WHERE name =? and parent_index= \n"
  +"(SELECT reference_index FROM v$asm_alias a, v$asm_diskgroup d \n"
  +"WHERE a.group_number = d.group_number and d.name = ? and a.name = ? \n"
  +"and a.parent_index = 16777216 * d.group_number)  \n";  
  
  /**
   * Binds the current instance name and returns every other instance in the cluster, sorted by
   * host.
   */
  public static final String GET_OTHER_RAC_INSTANCES  = "\n"
  +"SELECT host_name, instance_name \n"
  +"FROM gv$instance \n"
  +"WHERE instance_name <> ? \n"
  +"ORDER BY host_name \n";  
  
  public static final String GET_DISKGROUP_STATE  = "\n"
  +"SELECT STATE \n"
  +"FROM V$ASM_DISKGROUP \n"
  +"WHERE NAME = ? \n";

  /**
   * Counts valid primary archive destinations set to the recovery area; a count above zero means
   * archiving goes there.
   */
  public static final String GET_USE_RECOVERY_AREA_FOR_ARCHIVING  = "\n"
  +"SELECT count(*) \n"
  +"FROM v$archive_dest \n"
  +"WHERE status = 'VALID' and target = 'PRIMARY' and destination = 'USE_DB_RECOVERY_FILE_DEST' \n";

  /**
   * Rounds total archived log size in MB up to the next multiple of 10: 23.4 gives 23.4 + 10 - 3.4
   * = 30, while an exact 20 gives 30. NVL returns 0 when no rows match and SUM is NULL.
   */
  public static final String ARCHIVE_LOG_TOTAL_SIZE_SQL = "\n"
  +"SELECT NVL(SUM(files_size)/1024/1024+10 - MOD(SUM(files_size)/1024/1024,10), 0) \"TOTAL_FILE_SIZE\" \n"
  +" FROM \n"
  +" (SELECT blocks * block_size as files_size \n"
  +" FROM v$archived_log \n"
  +" WHERE status = 'A' \n"
  +" ) \n";

  public static final String GET_LARGE_POOL_SIZE_SQL = "\n"
  +"SELECT current_size \n"
  +"FROM V$SGA_DYNAMIC_COMPONENTS \n"
  +"WHERE component = 'large pool' \n";

  public static final String GET_DATABSE_ROLE = "\n"
  +"SELECT database_role \n"
  +"FROM V$DATABASE \n";

	/**
	 * Binds the database target name and reads the backup configuration for that target.
	 */
	public static final String GET_DISK_PARALLEISM = "\n"
			+" select disk_parallelism from mgmt_backup_configuration where target_guid= (select target_guid from mgmt_targets where target_type='oracle_database' and target_name=?)";
 
	public static final String GET_FSFO_STATUS = "\n"
	+"SELECT FS_FAILOVER_STATUS FROM V$DATABASE \n";

  /**
   * Binds the target name, then the target type. The comma-separated stby_list is wrapped in
   * quotes so that xmltable returns one item per entry, for example "a, b" becomes the items "a"
   * and " b". TRIM and DISTINCT then give unique names, and the final query counts those whose
   * role is LOGICAL STANDBY.
   */
  public static final String GET_LOGICAL_STDBY = " WITH data AS ( "
      + "     SELECT "
      + "         stby_list str "
      + "     FROM "
      + "         mgmt$ha_dg_target_summary "
      + "     WHERE row_type  = 'P' AND "
      + "         target_guid = (SELECT target_guid FROM mgmt_targets "
      + "     WHERE target_name=  ? "
      + "     AND target_type  = ? "
      + "         ) "
      + " ), "
      + " stbys as "
      + " ( "
      + " SELECT distinct TRIM(column_value) as stby "
      + " FROM data, xmltable ( ( '\"'  || replace(str, ',', '\",\"')  || '\"' ) ) ) "
      + "SELECT COUNT(1) FROM mgmt$ha_dg_target_summary WHERE db_unique_name IN  (select * from stbys) AND  role = 'LOGICAL STANDBY'";
  
}
