package oracle.sysman.emo.util;

/**
 * Constant SQL strings; "?" marks bind parameters that callers supply in order.
 */
public class DBJobSQLList
{
  public static final String getDBStatus =
                      "select status, instance_name, version from v$instance";

  /**
   * Joins the instance row with the container whose id is the session's current container, so the
   * result describes the PDB or root the session is connected to.
   */
  public static final String getDBStatusPDB =
                      "select i.status, i.instance_name, i.version, c.name, c.con_id from v$instance i, V$CONTAINERS c where c.con_id = (SELECT SYS_CONTEXT ('USERENV', 'CON_ID') FROM DUAL)";

  public static final String getDatabaseModePre10 =
                      "SELECT log_mode, dbid, name, controlfile_type from v$database";

  public static final String getDatabaseMode =
                      "SELECT log_mode, dbid, name, flashback_on, controlfile_type, db_unique_name, database_role from v$database";


  /**
   * Returns one row per listed property for the named target, so callers read values by property
   * name rather than by column.
   */
  public static final String getTargetDBProperties =
      "select p.property_name, " +
            "p.property_value, " +
            "t.target_guid, " +
            "t.timezone_region, " +
            "t.host_name " +
        "from mgmt_targets t, " +
             "mgmt_target_properties p " +
       "where t.target_guid = p.target_guid " +
         "and t.target_name = ? " +
         "and t.target_type = ? " +
         "and p.property_name IN ('OracleHome', 'Name','MachineName', 'SID', 'Port', 'DBVersion', " +
                                "'DBName', 'VersionBanner', " +
                                "'InstanceName','ServiceName'," +
                                "'IS_ROOT'," +
                                "'Protocol'," +
                                "'PreferredConnectString','orcl_gtp_os')";

  public static final String getNextSequence =
                      "select db_job_sequence.nextval from dual";

  public static final String getEmdURL =
                      "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";

  public static final String getJobNameCount =
                      "SELECT count(*) FROM mgmt$jobs WHERE upper(job_name) = ?";

  /**
   * The two views are joined without a predicate; this assumes each returns a single row, as
   * v$database and v$instance do on a single instance.
   */
  public static final String getDBInfo =
                    "select d.log_mode, d.dbid, d.name, i.status, i.version " +
                    "from v$database d, v$instance i";

  public static final String getCompatible =
                    "select value from v$parameter " +
                    " where name='compatible'";

  public static final String getAdvCompression =
                    "select value from v$parameter " +
                    "where name='enable_option_advanced_compression'";

  public static final String DB_CURRENT_SETTINGS_SQL =
      "SELECT name, value FROM v$parameter WHERE name in ('db_name', 'db_unique_name',  'db_domain')";

  /**
   * SQL to get advanced properties
   */
  public static final String getAdvDBInfo =
                    "select d.log_mode, d.dbid, d.name, d.platform_name, " +
                    "i.status, i.version, i.instance_name, p.value, " +
                    "i.host_name " +
                    "from v$database d, v$instance i, v$parameter p " +
                    "where p.name='cluster_database'";


  /**
   * get host name from v$instance
   */
  public static final String getDBHostName =
                    "select host_name from v$instance";

  public static final String getDBName =
                    "select name from v$database";

  /**
   * Retrieve the resource name corresponding to the input database / standby datbase
   */
  public static final String getHAResourceNameForTarget =
                    "select emd_rac.get_resource_name_for_target(?,?) value from dual";

  /**
   * Lists ASM instances this database is a client of, leaving out the local instance; the gv$
   * variant below covers every cluster instance.
   */
  public static final String SI_ASM_INSTANCE_SQL = "select " +
                    "'asm_instance' name, instance_name value from v$asm_client " +
                    "where status='CONNECTED' and instance_name not in " +
                    "(select instance_name from v$instance)";

  public static final String RAC_ASM_INSTANCE_SQL = "select " +
                    "'asm_instance' name, instance_name value from gv$asm_client " +
                    "where status='CONNECTED' and instance_name not in " +
                    "(select instance_name from v$instance)";

  /**
   *  Returns the max file size and the total files size in MB including control files and online redo log files
   *  It select all the database files from v$datafile, v$tempfile, v$controlfile, v$log and unions them to a
   *  large query. Then out of the set of files, selects the maximum file size and the total database file size
   *
   */
  public static final String sGET_DATABASE_FILES_SIZE =
      "\n" +
      "SELECT    NVL(MAX(bytes)/1024/1024+10 - MOD(MAX(bytes)/1024/1024,10), 0) \"MAX_FILE_SIZE\", \n" +
      "          NVL(SUM(bytes)/1024/1024+10 - MOD(SUM(bytes)/1024/1024,10), 0) \"TOTAL_FILE_SIZE\" FROM \n" +
      "(SELECT    bytes \n" +
      " FROM      v$datafile \n" +
      " UNION ALL \n" +
      " SELECT    bytes \n" +
      " FROM      v$tempfile \n" +
      " UNION ALL \n" +
      " SELECT    10*1024*1024 as \"bytes\" \n" +
      " FROM      v$controlfile \n" +
      " UNION ALL \n" +
      " SELECT    bytes \n" +
      " FROM      v$log ) \n";


  /** Get target current status from mgmt**/
  public static final String GET_CURRENT_TARGET_STATUS =
      "SELECT mca.current_status status " +
      "FROM mgmt_current_availability mca, mgmt_targets tgt "
      + " WHERE tgt.target_name = ? AND tgt.target_type = ? "  
      + "AND tgt.target_guid = mca.target_guid";
  
  /** Get target current status from mgmt**/
  public static final String GET_CURRENT_TARGETS_STATUS =
    "SELECT tgt.target_name, mca.current_status status "
      + "FROM mgmt_current_availability mca, mgmt_targets tgt "
      + " WHERE tgt.target_type = ? AND tgt.target_name IN %s "
      + " AND tgt.target_guid = mca.target_guid";
  /** Get database status, open mode and archive log mode */
  public static final String DB_STATUS = "select status ,open_mode ,log_mode as ARCHIVELOG_MODE"
      + " from v$database,v$instance";

  /*
   * Following query should be executed in CDB > PDB context to get backup
   * status for container database.
   */
  public static final String CDB_BACKUP_STATUS =
  "select distinct vb.status from v$backup vb where vb.con_id in"
      + "(select sys_context('USERENV','CON_ID') from dual)";
  
  /**
   * Reads gv$backup, so rows come from every instance of the cluster; distinct collapses repeated
   * statuses.
   */
  public static final String DB_BACKUP_STATUS =
      "select distinct status from gv$backup";
  
   /* Gets the host target name of the DB from the repository
   */
 public static final String getDBHostNameFroRepos =
        "select target_name from mgmt_targets where target_guid = (select DEST_ME_GUID from GC_ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type=?) and ASSOC_TYPE = 'hosted_by')";
 
 /** Get All the PDBS available on a CDB cluster **/
  public static final String PDB_NAMES =
          "select PDB_NAME from dba_pdbs";

  /** Whether the database is a container database **/
   public static final String cdbInUse =
          "select CDB from V$DATABASE";

   public static final String getTargetGUID =
     "select target_guid from mgmt_targets where target_name = ? and target_type = ? ";

   public static final String sGET_RESTORE_POINTS =
       "select name from v$restore_point where guarantee_flashback_database='YES'";
   
   /***
    * Gets the last date and time (DD-MON-YYYY HH24:MI:SS)
    * that RMAN successfully backed up database files.
    ***/
   public static final String sGetRMANBackupTS =
       "select max(to_char(completion_time, 'DD-MON-YYYY HH24:MI:SS')) as"
           + " end_time from (select completion_time from v$backup_set)";
   
   /** get DB compatibility */
   public static final String sGET_DB_COMPATIBILITY = "select value" 
       + " from v$parameter where name = 'compatible'";

   /** Data Guard database role **/
   public static final String DG_DATABASE_ROLE = "select mtp.property_value as role,"
       + '\n' + "mtp.target_guid as guid" + '\n' +
       "from mgmt_target_properties mtp," + '\n' +"mgmt_targets mt" + '\n' +
       "where property_name ='DataGuardStatus'" + '\n'+
       "and mtp.target_guid = mt.target_guid" + '\n' +
       "and mt.target_name = ?" + '\n' +
       "and mt.target_type = ?";
   
   /**
    * Reads the status code from the database's current configuration snapshot in the repository,
    * matched by target name and type.
    */
   public static final String FETCH_DV_STATUS_CODE_OF_DB_FROM_REPOSITORY =
     "select ECM.DV_STATUS_CODE from MGMT_DB_DBNINSTANCEINFO_ECM ECM, MGMT$ECM_CURRENT_SNAPSHOTS ECMS where "
         + "ECM.ECM_SNAPSHOT_ID = ECMS.ECM_SNAPSHOT_ID and ECMS.TARGET_NAME = ? AND ecms.target_type = ? ";
   
   public static final String getLocalUndo =
       "SELECT property_value FROM database_properties WHERE property_name ="
                           + " 'LOCAL_UNDO_ENABLED'";
}
