/*
 * SQL text for cloning databases, run against the management repository views (mgmt_targets, mgmt$
 * and gc views) or a database's own dynamic views (v$parameter, v$instance, v$thread,
 * v$archive_dest). Statements containing ? need their bind values in the order the placeholders
 * appear. The OH_LIST_ fragments and ORDERBY_CLAUSE are pieces of text to be joined onto
 * OH_LIST_FIRSTCLAUSE, and the column-index constants describe that clause's select list.
 */
package oracle.sysman.db.util.dbclone;

/**
 * Holds only constants, so a class that implements it can use them unqualified.
 */
public interface DBCloneSqlList
{
  /*
   *    Select and column expressions
   *    Name        OH_LIST_FIRSTCLAUSE ,SQL statement for creating a select list of Oracle Homes.
   */

  public static final int DEST_HOST_NAME_COLUMN      = 0;
  /**
   * These are zero-based positions in OH_LIST_FIRSTCLAUSE's select list, from 0 for host name to 4
   * for OS version; JDBC getters count from 1, so reading a column through them needs the constant
   * plus one.
   */
  public static final int DEST_HOME_COLUMN           = 1;
  public static final int DEST_HOME_VERSION_COLUMN   = 2;
  public static final int DEST_OS_TYPE_COLUMN        = 3;
  public static final int DEST_OS_VERSION_COLUMN     = 4;
  
  /**
   * Lists rdbms components with their host, home location and version, plus the host's OS name and
   * base version. Only hosts that are host targets and appear in the OS summary are returned.
   * mgmt_target_properties is limited to the OS property, so p.property_value holds that value.
   * The WHERE list ends on a condition, so anything appended must start with AND, as the version
   * and OS-version fragments do.
   */
  public static final String OH_LIST_FIRSTCLAUSE =    "\nSELECT  comp.host_name \"Host Name\", " + 
                                               "\n          comp.home_location \"Oracle Home Location\", " + 
                                               "\n          comp.version \"Oracle Server Version\", " + 
                                               "\n          os.name \"O/S Type\", " + 
                                               "\n          os.base_version \"O/S Version\" " + 
                                               "\nFROM      MGMT$SOFTWARE_COMPONENTS comp, " + 
                                               "\n          MGMT$OS_SUMMARY os, " + 
                                               "\n          mgmt_targets t, " + 
                                               "\n          mgmt_target_properties p " + 
                                               "\nWHERE     comp.name       = 'oracle.rdbms' AND " + 
                                               "\n          t.target_type   = 'host' AND " + 
                                               "\n          comp.host_name  = os.host AND " + 
                                               "\n          comp.host_name  = t.target_name AND " + 
                                               "\n          p.target_guid   = t.target_guid AND " + 
                                               "\n          p.property_name = 'OS' " + 
                                               "\n";

   /**
    * The host-name and OS-type fragments are bare column names with no leading AND or operator, so
    * both the connector and the comparison must be added around them; the two fragments that start
    * with AND end in a space, ready for an operator and value.
    */
   public static final String OH_LIST_HOSTNAME_CLAUSE       = "comp.host_name";
   public static final String OH_LIST_HOMEVERSION_CLAUSE    = " AND comp.version ";
   /**
    * Compares the OS property joined in OH_LIST_FIRSTCLAUSE, not os.name from the OS summary.
    */
   public static final String OH_LIST_OSTYPE_CLAUSE         = "p.property_value";
   public static final String OH_LIST_OSVERSION_CLAUSE      = " AND os.base_version ";
   /**
    * ORDER BY 1 sorts by the first select-list column, which is the host name in
    * OH_LIST_FIRSTCLAUSE.
    */
   public static final String ORDERBY_CLAUSE                = " ORDER BY 1 \n";

  /*
   *    Select and column expressions
   */
   public static final String NEXT_JOB_SEQUENCE     =    "\nSELECT db_job_sequence.nextval FROM dual \n";



   /**
   *    Name        ARCHIVE_DEST
   */
   public static final String ARCHIVE_DEST     =    "\nSELECT destination " +
                                                    "\nFROM v$archive_dest " +
                                                    "\nWHERE status = 'VALID' \n";


   /**
   *    Name        GET_RECOVERY_FILE_DEST
   */
   public static final String GET_RECOVERY_FILE_DEST =   "\nSELECT value " +
                                                        "\nFROM v$parameter " +
                                                        "\nWHERE name = 'db_recovery_file_dest' \n";



  /**
   *    Name        SRC_DB_HOST_NAME
   */
   public static final String SRC_DB_HOST_NAME    =    "\nSELECT    t.host_name " +
                                                       "\nFROM      mgmt_targets t " +
                                                       "\nWHERE     t.target_type   = 'oracle_database' AND " +
                                                       "\n          t.target_name   = ?";



  /**
   *    Name        GET_MANAGED_HOST_NAMES
   */
   public static final String GET_MANAGED_HOST_NAMES    =    "\nSELECT  host.target_name, " +
                                                             "\n        os.name, " +
                                                             "\n        os.base_version " +
                                                             "\nFROM    mgmt_targets host, " +
                                                             "\n        mgmt$os_summary os  " +
                                                             "\nWHERE   host.target_type = 'host' AND " +
                                                             "\n        os.host          =  host.target_name AND UPPER(host.target_name) LIKE ?";

   /**
    * Names the first select item of GET_MANAGED_HOST_NAMES. That query compares
    * UPPER(host.target_name) with its only bind, so the pattern must be upper case to match
    * letters: 'DB%' matches a host named db01, while 'db%' matches nothing.
    */
   public static final String HOST_NAME_CLAUSE    =    "host.target_name";


  /**
   *    Name        GET_MANAGED_DATABASE_NAMES
   */
   public static final String GET_MANAGED_DATABASE_NAMES    =   "\nSELECT    t.target_name, " +
                                                                "\n          t.host_name, " +
                                                                "\n          v.property_value, " +
                                                                "\n          a.property_value, " +
                                                                "\n          os.name, " +
                                                                "\n          os.base_version " +
                                                                "\nFROM      mgmt_targets t, " +
                                                                "\n          mgmt_target_properties v, " +
                                                                "\n          mgmt_target_properties a, " +
                                                                "\n          mgmt$os_summary os  " +
                                                                "\nWHERE     t.target_type    = 'oracle_database' AND " +
                                                                "\n          os.host          =  t.host_name AND " +
                                                                "\n          a.target_guid    =  t.target_guid AND " +
                                                                "\n          v.target_guid    =  t.target_guid AND " +
                                                                "\n          v.property_name  = 'Version' AND " +
                                                                "\n          a.property_name  = 'log_archive_mode' " +
                                                                "\n";

   public static final String DATABASE_NAME_CLAUSE    =    "db.target_name";




  /*
   *    Name        GET_MANAGED_TARGET_NAME ,
   */
   public static final String GET_MANAGED_TARGET_NAME =  "\nSELECT  target_name " +
                                                        "\nFROM    mgmt_targets " +
                                                        "\nWHERE   target_name = ? AND target_type = ? \n";


   /**
    * Counts log_archive_dest_N parameters that have a value. In LIKE the underscore matches any
    * single character, and 'log_archive_dest_state_2' also fits 'log_archive_dest_%', so the
    * second condition is needed to drop the state parameters. The bare 'log_archive_dest' does not
    * match, because the pattern needs at least one character after 'dest'.
    */
   public static final String INCONSISTENT_ARCHIVE_PARAMETER_CHECK_SQL =  "select count(*) from " +
                                                                          "v$parameter " +
                                                                          "where name like 'log_archive_dest_%' and " +
                                                                          "name not like 'log_archive_dest_state_%' " +
                                                                          "and value is not null";
   /**
    * Three binds in order: an upper-case name pattern compared with upper(ss_name), the source
    * database target name, and the container target name. A definition qualifies when its source
    * is an oracle_database target licensed for db_mas, or an oracle_pdb target associated with a
    * licensed container whose CDB property is YES. has_script is 1 when full_script is null or
    * script_date is earlier than modify_date, and 0 otherwise; a null script_date with a stored
    * script gives 0.
    */
   public static final String MASKING_SCRIPT_SQL=  "select SS_NAME, script_date, case when full_script is null then 1 when script_date < modify_date then 1 else 0 end has_script from mgmt_dm_scopespecs ms, mgmt_targets mt where upper(ms.ss_name) like ? and"+ 
   "(" +
   "(ms.source_name =?  and ms.source_name=mt.target_name and mt.target_type in ('oracle_database') and mt.target_guid in (select target_guid from gc_licensed_targets where pack_name in ('db_mas')) ) or ("+
       " mt.target_type='oracle_pdb' and ms.source_name=mt.target_name and mt.target_guid in (SELECT mta.SOURCE_ME_GUID FROM mgmt_targets ct,  mgmt_target_properties c, gc_licensed_targets gt  ,GC$ASSOC_INST_WITH_INVERSE mta WHERE C.property_name = 'CDB' " + 
   " AND c.target_guid = ct.target_guid" + 
   "  and mta.DEST_ME_GUID = c.target_guid AND c.property_value = 'YES' and ct.target_name=? and gt.pack_name in('db_mas') and gt.target_guid=ct.target_guid)" +
   ")" +
   ")";


   /**
    * One bind, the exact definition name. Only definitions with a stored script are read. Joining
    * to the source target's properties yields up to two rows per match, one each for DBName and
    * Name, and property_name tells which value a row holds.
    */
   public static final String GET_MASK_SCRIPT =  "select sp.full_script, p.property_value, p.property_name from mgmt_dm_scopespecs sp, mgmt_target_properties p where sp.full_script is not null and sp.ss_name = ? and sp.source_id=p.target_guid and p.property_name IN ('DBName','Name')";

   /**
    * One bind, the definition name. The count covers rule entries of type SU, DM or UM across all
    * its column rules, so 0 means there are none.
    */
   public static final String CHECK_FOR_SUBSTITUTE_FORMAT= "select count(*) from mgmt_dm_scopespecs specs, mgmt_dm_column_rules rules, mgmt_dm_ruleentry entry where specs.ss_name=? and specs.ss_guid=rules.ss_guid and rules.rule_guid=entry.rule_guid and entry.rule_type IN ('SU', 'DM', 'UM')";
   /**
    * An unknown name returns no row, not a row holding a null rat.
    */
   public static final String CHECK_FOR_RAT         = "select RAT_COMPATIBLE rat from  mgmt_dm_scopespecs where ss_name=?";
   
   /**
    * Binds two host names. Both are lowered but the stored member names are not, so only lowercase
    * names in the view can match. The result is 0 when the hosts share no cluster and 1 when they
    * share one. Binding the same host twice gives a non-zero count whenever that host belongs to
    * any cluster.
    */
   public static final String ARE_SRC_AND_DEST_HOSTS_IN_SAME_CLUSTER = "SELECT COUNT(1) \n" +
                                                                      "FROM mgmt$rac_memberships a, \n  " + /* this is a gc view */
                                                                                       "mgmt$rac_memberships b \n" +
                                                                      "WHERE a.composite_target_type        = b.composite_target_type \n" +
                                                                      "AND a.member_target_type             = b.member_target_type \n" +
                                                                      "AND a.composite_target_name          = b.composite_target_name \n" +
                                                                      "AND lower(a.composite_target_type)   = 'cluster' \n" +
                                                                      "AND a.member_target_name             = lower(?) \n" +
                                                                      "AND b.member_target_name             = lower(?) \n";
   
   /**
    * The only way to get 0 is parallel mode with no PUBLIC thread enabled.
    */
   public static final String ARE_PUBLIC_THREADS_AVAILABLE = "SELECT \n" +
                                                              "(CASE \n" +
                                                              "WHEN PARALLEL='YES' THEN (SELECT COUNT(1) FROM v$thread WHERE enabled='PUBLIC') \n" +
                                                              "ELSE 1 \n" +
                                                              "END) AS PUBLIC_THREADS \n" +
                                                              "FROM v$instance \n";  /* if the instance runs in parallel mode, count the enabled PUBLIC threads;
                                                                                              otherwise only the instance's own thread is counted. */
   
   public static final String IS_REDO_TRANSPORT_USER_VALID = "SELECT \n" +
                                                              "(CASE \n" +
                                                              "WHEN VALUE IS NOT NULL THEN (SELECT COUNT(1) FROM all_users where lower(username) = lower(value)) \n" +
                                                              "ELSE 1 \n" +
                                                              "END) \n" +
                                                              "FROM v$parameter \n" +
                                                              "WHERE lower(NAME) = 'redo_transport_user' \n";
   
   /**
    * Only the listed parameters that have a value produce rows, sorted by name, so a parameter
    * without a value is simply missing; read NAME rather than relying on row position.
    */
   public static final String FETCH_BROKER_FILES_CREATE_RECOVERY_DEST = "SELECT NAME, VALUE FROM V$PARAMETER WHERE NAME IN ('db_create_file_dest', 'db_recovery_file_dest', 'dg_broker_config_file1', 'dg_broker_config_file2') AND VALUE IS NOT NULL ORDER BY NAME";
   
   
   
}
