/*
 * Holds SQL statements and PL/SQL blocks as string constants that other code prepares and runs;
 * the class itself executes nothing and cannot be instantiated. Some statements run against the
 * management repository's mgmt_targets tables and mgmt$ views, keyed by target name, type, host or
 * guid, and bind their values to '?' in textual order. The others run directly on a database
 * through its v$ and gv$ views or as anonymous blocks. Several blocks share state only through the
 * database, chiefly the restore point ROLLING_UPGRADE_1, which is created, flashed back to and
 * dropped by different constants, so they must run in that order.
 */
package oracle.sysman.ha.dbru.model;

/**
 * List of SQL statements, query and commands
 */
public abstract class DbruSQLList {

    /**
     * Reads the DataGuardStatus property from the repository. The placeholders are target name,
     * then type.
     */
    public static final String      DG_DATABASE_ROLE    =                                         "select mtp.property_value as role,\n" +
                                                                                                    "mtp.target_guid as guid\n" +
                                                                                                    "from mgmt_target_properties mtp,\n" +
                                                                                                    "mgmt_targets mt\n" +
                                                                                                    "where property_name ='DataGuardStatus'\n" +
                                                                                                    "and mtp.target_guid = mt.target_guid\n" +
                                                                                                    "and mt.target_name = ?\n" +
                                                                                                    "and mt.target_type = ?";
    /**
     * Reads the role from the summary view rather than the target properties. The placeholders are
     * target name, then type.
     */
    public static final String      DB_ROLE_HDTS        =
                                                                                                    "select hdts.role as role from mgmt$ha_dg_target_summary hdts, mgmt_targets mt\n" +
                                                                                                    "where hdts.target_guid = mt.target_guid\n" +
                                                                                                    "and mt.target_name = ?\n" +
                                                                                                    "and mt.target_type = ?";
    /**
     * Runs on the database itself rather than the repository.
     */
    public static final String      DB_ROLE             =                                         "select database_role as role from v$database";

    /**
     * Resolves the primary of the target whose guid is bound: it reads the target's
     * prmy_db_unique_name and then the target with that db_unique_name. Each subquery must yield
     * at most one row, or the statement fails.
     */
    public static final String      DG_FIND_PRIMARY     =                                         "SELECT target_name AS target,\n" +
                                                                                                    "  target_type      AS type\n" +
                                                                                                    "FROM mgmt_targets\n" +
                                                                                                    "WHERE target_guid=\n" +
                                                                                                    "  (SELECT target_guid\n" +
                                                                                                    "  FROM mgmt$ha_dg_target_summary\n" +
                                                                                                    "  WHERE db_unique_name=\n" +
                                                                                                    "    (SELECT prmy_db_unique_name\n" +
                                                                                                    "    FROM mgmt$ha_dg_target_summary\n" +
                                                                                                    "    WHERE target_guid= ? \n" +   // target_guid
                                                                                                    "    )\n" +
                                                                                                    "  )";

    /**
     * Finds every database in the configuration of the given target: the comma-separated stby_list
     * is split into rows by wrapping it as a quoted XQuery sequence. For example, 'a, B' becomes
     * "a"," B", which yields the rows a and b after trim and lower. The target's own
     * db_unique_name is added by the UNION. The four placeholders are name, type, name, type, in
     * that order. The properties Version, OracleHome, Port, SID, orcl_gtp_os and CDB are inner
     * joins, so a database lacking any of them drops out of the result. ClusterName and Protocol
     * are outer joins and may come back null.
     */
    public static final String      DG_DB_LIST_QUERY    = " WITH data AS (" +
                                                                                                    "      SELECT" +
                                                                                                    "          stby_list str" +
                                                                                                    "      FROM" +
                                                                                                    "          mgmt$ha_dg_target_summary" +
                                                                                                    "      WHERE" +
                                                                                                    "          target_guid = (SELECT target_guid FROM mgmt_targets" +
                                                                                                    "      WHERE target_name=  ?" + // target_name
                                                                                                    "      AND target_type  = ?" + // target_type
                                                                                                    "          )" +
                                                                                                    "  )," +
                                                                                                    "  stbys as" +
                                                                                                    "  (" +
                                                                                                    "  SELECT distinct lower(TRIM(column_value)) as stby" +
                                                                                                    "  FROM data, xmltable ( ( '\"'  || replace(str, ',', '\",\"')  || '\"' ) ) " +
                                                                                                    "  UNION " +
                                                                                                    "  SELECT lower(db_unique_name) as stby " +
                                                                                                    "  FROM mgmt$ha_dg_target_summary " +
                                                                                                    "  WHERE target_guid=" +
                                                                                                    "     (SELECT target_guid" +
                                                                                                    "     FROM mgmt_targets" +
                                                                                                    "     WHERE target_name= ?" + // target_name
                                                                                                    "     AND target_type  = ?" + // target_type
                                                                                                    "     )" +
                                                                                                    "  )," +
                                                                                                    "  target_properties as" +
                                                                                                    "  (" +
                                                                                                    "  select p.target_guid, p.property_name, p.property_value" +
                                                                                                    "  from mgmt$target_properties p" +
                                                                                                    "  where  (p.target_type = 'oracle_database' or p.target_type = 'rac_database'  or p.target_type = 'oracle_farsync')" +
                                                                                                    "  and p.property_name in ('ClusterName', 'Protocol', 'Version', 'OracleHome', 'Port', 'SID', 'orcl_gtp_os', 'CDB')" +
                                                                                                    "  )" +
                                                                                                    "  SELECT mt.target_name  AS name," +
                                                                                                    "    mt.target_type       AS type," +
                                                                                                    "    (case when (mt.target_type = 'rac_database') then concat(hdts.role,' CLUSTER DATABASE')" +
                                                                                                    "          else hdts.role     end) as role," +
                                                                                                    "    mtp1.property_value  AS version," +
                                                                                                    "    mtp2.property_value  AS oracle_home," +
                                                                                                    "    mtp3.property_value  AS port," +
                                                                                                    "    mtp4.property_value AS sid," +
                                                                                                    "    mtp7.property_value AS protocol," +
                                                                                                    "    mtp6.property_value AS os_type," +
                                                                                                    "    mtp8.property_value AS CDB," +
                                                                                                    "    (case when (mt.target_type = 'rac_database') then mtp5.property_value" +
                                                                                                    "          else mt.host_name     end) as host," +
                                                                                                    "    hdts.status          AS status," +
                                                                                                    "    hdts.protection_mode AS protection_mode," +
                                                                                                    "    hdts.fsfo_status     AS fsfo_status," +
                                                                                                    "    hdts.using_broker     AS using_broker," +
                                                                                                    "    hdts.db_unique_name  AS db_unique_name," +
                                                                                                    "    mt.target_guid       AS target_guid" +
                                                                                                    "  FROM mgmt$ha_dg_target_summary hdts, " +
                                                                                                    "    stbys stb," +
                                                                                                    "    target_properties mtp1," +
                                                                                                    "    target_properties mtp2," +
                                                                                                    "    target_properties mtp3," +
                                                                                                    "    target_properties mtp4," +
                                                                                                    "    target_properties mtp6," +
                                                                                                    "    target_properties mtp8," +
                                                                                                    "    mgmt_targets mt" +
                                                                                                    "    left outer join" +
                                                                                                    "    target_properties mtp5" +
                                                                                                    "    on mtp5.property_name = 'ClusterName' and mtp5.target_guid = mt.target_guid" +
                                                                                                    "    left outer join" +
                                                                                                    "    target_properties mtp7" +
                                                                                                    "    on mtp7.property_name = 'Protocol' and mtp7.target_guid = mt.target_guid" +
                                                                                                    "  WHERE lower(hdts.db_unique_name) = stb.stby" +
                                                                                                    "  AND mt.target_guid     = hdts.target_guid" +
                                                                                                    "  AND mtp1.target_guid   = hdts.target_guid" +
                                                                                                    "  AND mtp1.property_name = 'Version'" +
                                                                                                    "  AND mtp2.target_guid   = hdts.target_guid" +
                                                                                                    "  AND mtp2.property_name = 'OracleHome'" +
                                                                                                    "  AND mtp3.target_guid   = hdts.target_guid" +
                                                                                                    "  AND mtp3.property_name = 'Port'" +
                                                                                                    "  AND mtp4.target_guid   = hdts.target_guid" +
                                                                                                    "  AND mtp4.property_name = 'SID'" +
                                                                                                    "  AND mtp6.target_guid   = hdts.target_guid" +
                                                                                                    "  AND mtp6.property_name = 'orcl_gtp_os'" +
                                                                                                    "  AND mtp8.target_guid   = hdts.target_guid" +
                                                                                                    "  AND mtp8.property_name = 'CDB' ";

    /**
     * The host is compared exactly. Only trailing '/' is removed from the stored home, so the
     * bound home must have no trailing '/' and the same case. The placeholders are host, then
     * home.
     */
    public static final String      GET_LISTENERS_ON_HOME_LINUX     =
                                                                                                    "SELECT distinct tgt.target_name name FROM mgmt_target_properties mtp, mgmt_targets tgt, GC_TARGET_PROP_DEFS defs WHERE " +
                                                                                                    " tgt.target_type = 'oracle_listener' AND " +
                                                                                                    " tgt.host_name = ? AND " + // host
                                                                                                    " tgt.target_guid = mtp.target_guid AND " +
                                                                                                    " tgt.target_type = defs.target_type AND " +
                                                                                                    " tgt.type_meta_ver = defs.type_meta_ver AND " +
                                                                                                    " mtp.property_name ='OracleHome' AND " +
                                                                                                    " rtrim(mtp.property_value, '/') = ?"; // oracle home

    /**
     * Windows variant of the listener lookup. The host is matched without regard to case. Both the
     * stored and the given home have '/' turned into '\' and trailing '\' removed before a
     * case-blind compare, so C:/App/Home/ matches c:\app\home.
     */
    public static final String      GET_LISTENERS_ON_HOME_WINDOWS   =
                                                                                                    "SELECT distinct tgt.target_name name FROM mgmt_target_properties mtp, mgmt_targets tgt, GC_TARGET_PROP_DEFS defs WHERE " +
                                                                                                    " tgt.target_type = 'oracle_listener' AND " +
                                                                                                    " lower(tgt.host_name) = lower(?) AND " + // host
                                                                                                    " tgt.target_guid = mtp.target_guid AND " +
                                                                                                    " tgt.target_type = defs.target_type AND " +
                                                                                                    " tgt.type_meta_ver = defs.type_meta_ver AND " +
                                                                                                    " mtp.property_name ='OracleHome' AND " +
                                                                                                    " lower(rtrim(replace(mtp.property_value, '/', '\\'), '\\')) = lower(rtrim(replace(?, '/', '\\'), '\\'))"; // oracle home

    /**
     * Same shape as the home lookup, but it matches the ListenerOraDir property. The bound
     * directory must have no trailing '/'.
     */
    public static final String      GET_LISTENERS_FROM_LISTENER_ORA_DIR        =
                                                                                                    "SELECT distinct tgt.target_name name FROM mgmt_targets tgt, mgmt_target_properties mtp, GC_TARGET_PROP_DEFS defs " +
                                                                                                    "WHERE tgt.target_type = 'oracle_listener' " +
                                                                                                    "AND tgt.host_name = ? " + // host
                                                                                                    "AND mtp.target_guid = tgt.target_guid " + 
                                                                                                    "AND tgt.target_type = defs.target_type " + 
                                                                                                    "AND tgt.type_meta_ver = defs.type_meta_ver " + 
                                                                                                    "AND mtp.property_name = 'ListenerOraDir' " + 
                                                                                                    "AND rtrim(mtp.property_value, '/') = ?"; // listener.ora directory

    /**
     * Counts SID services of the given name and port whose listener target is installed in the
     * clustered home on the host. The placeholders are service name, port and host. The subquery
     * must return at most one home for that host, or the statement fails at run time.
     */
    public static final String      IS_DB_REGISTERED_WITH_GI_LSNR      = "SELECT count(1)\n" + "FROM cm$mgmt_listener_services_ecm mlse,\n" + "  cm$mgmt_listener_ports_ecm mlpe,\n" + "  mgmt$oh_installed_targets moit\n" + "WHERE mlse.cm_target_guid = mlpe.cm_target_guid\n" + "AND mlse.machine_name = mlpe.machine_name\n"
            + "AND mlse.cm_target_name = moit.inst_target_name\n" + "AND mlse.cm_target_type = moit.inst_target_type\n" + "AND mlse.is_sid = 'Y'\n" + "AND mlse.listener_service_name = ?\n" + "AND mlpe.listener_port= ?\n" + "AND moit.home_location = (SELECT home_location\n" + "  FROM mgmt$oh_home_info\n"
            + "  WHERE is_crs ='1'\n" +
            "  AND host_name = ? \n" + "  )";

    /**
     * Newest version first; homes with equal versions are sorted by path.
     */
    public static final String      GET_ORACLE_HOME_ON_HOST                    =
                                                                                                    "SELECT distinct oc.home_location home_location, oc.version version, ohi.oh_owner oh_owner FROM  mgmt$oh_component oc, mgmt$oh_home_info ohi WHERE oc.host_name=? AND oc.component_name='oracle.server' AND oc.target_name = ohi.target_name AND oc.host_name = ohi.host_name " +
                                                                                                    " ORDER BY version desc, home_location asc";

    /**
     * Returns four single-value rows, and callers depend on their order: standby redo log count,
     * count of control files on ASM (names starting with '+'), count of recovery destinations set,
     * and the highest instance id running MRP0, or 0 if none. UNION ALL keeps the rows in that
     * order, and equal counts are not merged as they would be by UNION.
     */
    public static final String      FETCH_COUNT_OF_SRLS_AND_ASM_STORAGE_FRA_MRP_STATUS =
                                                                                                    "select count(1) from v$logfile where type='STANDBY' union all " + 
                                                                                                    "select count(1) from v$controlfile where name like '+%' union all " + 
                                                                                                    "select count(1) from v$recovery_file_dest where name is not null union all " +
                                                                                                    "select nvl(max(inst_id),0) from gv$managed_standby where process='MRP0'";                                                                                                        

    /**
     * Reads the recovery destination path and its space limit, which the view reports in bytes,
     * from the same view that FETCH_COUNT_OF_SRLS_AND_ASM_STORAGE_FRA_MRP_STATUS counts with a
     * not-null name filter. This statement has no filter and no placeholder, so whatever row the
     * view holds comes back as it is. A caller that needs to know whether a destination is set
     * must test the name column itself, or rely on the is_fra_set flag from
     * FETCH_DATABASE_INFORMATION, before using the size.
     */
    public static final String      FETCH_FRA_LOCATION_AND_SIZE                =                                         "select name,space_limit from v$recovery_file_dest";

    /**
     * Returns 0 as the apply instance number when no MRP0 process is running.
     */
    public static final String      FETCH_MASTER_APPLY_INSTANCE                =
                                                                                                    "select gvi.instance_number as current_instance_number, (select nvl(max(inst_id),0) from gv$managed_standby where process='MRP0') as apply_instance_number, vi.status as status from gv$instance gvi, v$instance vi where gvi.inst_id = vi.instance_number";

    /**
     * Returns the flashback_on column of v$database as text rather than as a boolean. Besides YES
     * and NO, a database that has a guaranteed restore point but no flashback logging otherwise
     * can report RESTORE POINT ONLY. A check that compares only against YES therefore treats that
     * state as off, even after STOP_MRP_AND_CREATE_RESTORE_POINT_SCRIPT has created
     * ROLLING_UPGRADE_1 with GUARANTEE FLASHBACK DATABASE. The query has no placeholder and reads
     * the database it runs on, not the repository.
     */
    public static final String      FETCH_FLASHBACK_ENABLED                    =                                         "select flashback_on from v$database";

    /**
     * Returns no row when MRP0 is not running, since no instance has inst_id 0.
     */
    public static final String      FETCH_APPLY_INSTANCE_SID                   =
                                                                                                    "SELECT instance_name as DB_SID FROM gv$instance WHERE inst_id = (SELECT nvl(MAX(inst_id),0) as val FROM gv$managed_standby WHERE process='MRP0')";

    /**
     * The directory path is appended by the caller and must be a quoted SQL string literal.
     */
    public static final String      UPDATE_PREUPG_OUTPUT_DIR_ON_PRIMARY        =                                         "CREATE OR REPLACE DIRECTORY PREUPG_OUTPUT_DIR AS ";

    /**
     * Same as UPDATE_PREUPG_OUTPUT_DIR_ON_PRIMARY; the caller appends the quoted path.
     */
    public static final String      UPDATE_PREUPGRADE_DIR_ON_PRIMARY           =                                         "CREATE OR REPLACE DIRECTORY PREUPGRADE_DIR AS ";

    /**
     * A statement that changes state and returns no rows, so it must be executed rather than
     * opened as a query. It makes the instance it runs on leave its current online redo log and
     * start the next one, which lets the finished log be archived and shipped. On a cluster
     * database this affects only the thread of the connected instance. Because the redo sent to a
     * standby moves forward, the archived-log sequences compared in CHECK_STANDBY_SYNC_STATUS are
     * expected to move too.
     */
    public static final String      SWITCH_LOGS_ON_PRIMARY                     =                                         "alter system switch logfile";

    /**
     * Reads the diagnostic_dest parameter from v$parameter, which describes only the instance the
     * session is connected to. FETCH_DATABASE_INFORMATION reads the same name from gv$parameter,
     * so on a cluster database the two can differ: this query gives at most one value, while that
     * one can give one row for each distinct value across instances. The result is a directory
     * path on the database host, not on the machine running this code.
     */
    public static final String      FETCH_DIAG_DEST_ON_DATABASE                =                                         "select value from v$parameter where name='diagnostic_dest'";

    /**
     * Returns the path of the directory object that UPDATE_PREUPG_OUTPUT_DIR_ON_PRIMARY creates,
     * and no row if it has not been created on this database. CREATE DIRECTORY with an unquoted
     * name stores it in upper case, so the upper-case literal PREUPG_OUTPUT_DIR here matches that
     * statement. Reading dba_directories needs the privileges of the connected user, and a user
     * without them gets an error rather than an empty result.
     */
    public static final String      FETCH_PREUPG_OUTPUT_DIR_ON_DATABASE        =                                         "select directory_path from dba_directories where directory_name = 'PREUPG_OUTPUT_DIR'";

    /**
     * A client command understood by SQL*Plus-style tools, not SQL or PL/SQL, so the database
     * itself does not accept it. When such a tool runs it before the anonymous blocks in this
     * class, it prints the dbms_output lines they write afterward, such as the 'Disable
     * Configuration Result' text and the 'Waiting for broker' or 'broker started' lines. Without
     * it those lines are not printed.
     */
    public static final String      PL_SQL_ENABLE_OUTPUT                       =                                         "set serveroutput on";

    /**
     * Disables the broker configuration only when run on the primary, then always sets
     * DG_BROKER_START to FALSE in memory and spfile. The outcome is printed only through
     * dbms_output.
     */
    public static final String      DP_DISABLE_BROKER_SCRIPT                   =                                         "DECLARE \n" +
                                                                                                    "db_role VARCHAR2(16); \n" +
                                                                                                    "rid integer; \n" +
                                                                                                    "indoc varchar2(4000); \n" +
                                                                                                    "outdoc varchar2(4000); \n" +
                                                                                                    "p integer; \n" +
                                                                                                    "BEGIN \n" +
                                                                                                    "SELECT DATABASE_ROLE INTO db_role FROM V$DATABASE; \n" +
                                                                                                    "if db_role = 'PRIMARY' then \n" +
                                                                                                    "indoc:='<DO_CONTROL><DO_COMMAND type=\"Disable\" object_id=\"0\"/></DO_CONTROL>'; \n" +
                                                                                                    "p := 1; \n" +
                                                                                                    "dbms_drs.do_control(indoc,outdoc,rid,p); \n" +
                                                                                                    "dbms_output.put_line('Disable Configuration Result: ' || outdoc); \n" +
                                                                                                    "end if; \n" +
                                                                                                    "EXECUTE IMMEDIATE 'ALTER SYSTEM SET DG_BROKER_START=FALSE SCOPE=BOTH'; \n" +
                                                                                                    "END;\n";

    /**
     * Like DP_DISABLE_BROKER_SCRIPT, but it leaves DG_BROKER_START unchanged, so the broker keeps
     * running.
     */
    public static final String      DP_DISABLE_BROKER_SCRIPT_2                 =                                         "DECLARE \n" +
                                                                                                    "db_role VARCHAR2(16); \n" +
                                                                                                    "rid integer; \n" +
                                                                                                    "indoc varchar2(4000); \n" +
                                                                                                    "outdoc varchar2(4000); \n" +
                                                                                                    "p integer; \n" +
                                                                                                    "BEGIN \n" +
                                                                                                    "SELECT DATABASE_ROLE INTO db_role FROM V$DATABASE; \n" +
                                                                                                    "if db_role = 'PRIMARY' then \n" +
                                                                                                    "indoc:='<DO_CONTROL><DO_COMMAND type=\"Disable\" object_id=\"0\"/></DO_CONTROL>'; \n" +
                                                                                                    "p := 1; \n" +
                                                                                                    "dbms_drs.do_control(indoc,outdoc,rid,p); \n" +
                                                                                                    "dbms_output.put_line('Disable Configuration Result: ' || outdoc); \n" +
                                                                                                    "end if; \n" +
                                                                                                    "END;\n";

    /**
     * Order matters here. On a physical standby, managed recovery is cancelled before the
     * guaranteed restore point is created and restarted afterwards with the current logfile. Other
     * roles only get the restore point. The fixed name ROLLING_UPGRADE_1 is the one that
     * DP_FLASHBACK_BYSTANDER flashes back to and that the drop scripts remove, so all of them must
     * change together. Creating it twice fails because the name already exists.
     */
    public static final String      STOP_MRP_AND_CREATE_RESTORE_POINT_SCRIPT   =                                         "DECLARE \n" +
                                                                                                    "n_mrp_running number; \n" +
                                                                                                    "db_role VARCHAR2(16); \n" +
                                                                                                    "BEGIN \n" +
                                                                                                    "SELECT DATABASE_ROLE INTO db_role FROM V$DATABASE; \n" +
                                                                                                    "if db_role = 'PHYSICAL STANDBY' then \n" +
                                                                                                    "SELECT NVL(MAX(INST_ID),0) INTO n_mrp_running FROM GV$MANAGED_STANDBY WHERE PROCESS='MRP0'; \n" +
                                                                                                    "if n_mrp_running > 0 then \n" +
                                                                                                    "EXECUTE IMMEDIATE 'ALTER DATABASE RECOVER MANAGED STANDBY DATABASE CANCEL'; \n" +
                                                                                                    "end if; \n" +
                                                                                                    "end if; \n" +
                                                                                                    "EXECUTE IMMEDIATE 'CREATE RESTORE POINT ROLLING_UPGRADE_1 GUARANTEE FLASHBACK DATABASE'; \n" +
                                                                                                    "if db_role = 'PHYSICAL STANDBY' then \n" +
                                                                                                    "EXECUTE IMMEDIATE 'ALTER DATABASE RECOVER MANAGED STANDBY DATABASE USING CURRENT LOGFILE DISCONNECT'; \n" +
                                                                                                    "end if; \n" +
                                                                                                    "END; \n";

    /**
     * Sets DG_BROKER_START to TRUE, then rereads the masked flags every 10 seconds until the value
     * equals 1, for at most 18 rounds, about 180 seconds. Reaching the limit raises no error; only
     * the 'Waiting for broker' lines in the output show it, so PL_SQL_ENABLE_OUTPUT must be in
     * effect to see them.
     */
    public static final String      DP_ENABLE_BROKER_SCRIPT                    =                                         "DECLARE \n" +
                                                                                                    "sqlstr varchar2(100); \n" +
                                                                                                    "flags integer; \n" +
                                                                                                    "BEGIN \n" +
                                                                                                    "EXECUTE IMMEDIATE 'ALTER SYSTEM SET DG_BROKER_START=TRUE SCOPE=BOTH'; \n" +
                                                                                                    "sqlstr := 'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp'; \n" +
                                                                                                    "execute immediate sqlstr into flags; \n" +
                                                                                                    "for i in 1..18 loop \n" +
                                                                                                    "if (flags != 1) then \n" +
                                                                                                    "dbms_output.put_line('Waiting for broker'); \n" +
                                                                                                    "dbms_drs.sleep(10); \n" +
                                                                                                    "execute immediate sqlstr into flags; \n" +
                                                                                                    "else \n" +
                                                                                                    "dbms_output.put_line('broker started'); \n" +
                                                                                                    "exit; \n" +
                                                                                                    "end if; \n" +
                                                                                                    "end loop; \n" +
                                                                                                    "END; \n";

    /**
     * Sets DG_BROKER_START to FALSE and then TRUE to restart the broker, then polls the same way
     * as DP_ENABLE_BROKER_SCRIPT. The poll waits at most 18 rounds of 10 seconds, about 180
     * seconds. The block ends normally even if the broker never reports ready, so callers cannot
     * rely on it having started.
     */
    public static final String      DP_BOUNCE_BROKER_SCRIPT                    =                                         "DECLARE \n" +
                                                                                                    "sqlstr varchar2(100); \n" +
                                                                                                    "flags integer; \n" +
                                                                                                    "BEGIN \n" +
                                                                                                    "EXECUTE IMMEDIATE 'ALTER SYSTEM SET DG_BROKER_START=FALSE SCOPE=BOTH'; \n" +
                                                                                                    "EXECUTE IMMEDIATE 'ALTER SYSTEM SET DG_BROKER_START=TRUE SCOPE=BOTH'; \n" +
                                                                                                    "sqlstr := 'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp'; \n" +
                                                                                                    "execute immediate sqlstr into flags; \n" +
                                                                                                    "for i in 1..18 loop \n" +
                                                                                                    "if (flags != 1) then \n" +
                                                                                                    "dbms_output.put_line('Waiting for broker'); \n" +
                                                                                                    "dbms_drs.sleep(10); \n" +
                                                                                                    "execute immediate sqlstr into flags; \n" +
                                                                                                    "else \n" +
                                                                                                    "dbms_output.put_line('broker started'); \n" +
                                                                                                    "exit; \n" +
                                                                                                    "end if; \n" +
                                                                                                    "end loop; \n" +
                                                                                                    "END; \n";

    /**
     * Opens the database if it is only mounted; unless it is already READ WRITE,
     * for a CDB all pluggable databases are opened as well.
     */
    public static final String      OPEN_SELECTED_STAND_BY                      = "DECLARE " +      
                                                                                        "db_open_mode VARCHAR2(20); " +     
                                                                                        "is_cdb VARCHAR2(10); " + 
                                                                                    "BEGIN " + 
                                                                                        "SELECT open_mode INTO db_open_mode " +                                                                                         
                                                                                        "FROM v$database; " +
                                                                                        "IF UPPER(db_open_mode) NOT LIKE 'READ WRITE' THEN " +
                                                                                            "IF UPPER(db_open_mode) = 'MOUNTED' THEN " +
                                                                                                "EXECUTE IMMEDIATE 'ALTER DATABASE OPEN'; " + 
                                                                                            "END IF; " +
                                                                                            "SELECT cdb INTO is_cdb FROM v$database; " + 
                                                                                            "IF UPPER(is_cdb) = 'YES' THEN " +
                                                                                                "EXECUTE IMMEDIATE 'ALTER PLUGGABLE DATABASE ALL OPEN'; " +
                                                                                            "END IF; " +
                                                                                        "END IF; " +
                                                                                    "END;";

    /**
     * Cancels managed recovery if any MRP0 process is found, then flashes back to
     * ROLLING_UPGRADE_1. The restore point must already exist, as made by
     * STOP_MRP_AND_CREATE_RESTORE_POINT_SCRIPT. Recovery is not restarted here;
     * DP_POST_STARTUP_BYSTANDER_SCRIPT does that.
     */
    public static final String      DP_FLASHBACK_BYSTANDER                     =                                         "DECLARE \n" +
                                                                                                    "n_mrp_running number; \n" +
                                                                                                    "BEGIN \n" +
                                                                                                    "SELECT NVL(MAX(INST_ID),0) INTO n_mrp_running FROM GV$MANAGED_STANDBY WHERE PROCESS='MRP0'; \n" +
                                                                                                    "if n_mrp_running > 0 then \n" +
                                                                                                    "EXECUTE IMMEDIATE 'ALTER DATABASE RECOVER MANAGED STANDBY DATABASE CANCEL'; \n" +
                                                                                                    "end if; \n" +
                                                                                                    "EXECUTE IMMEDIATE 'FLASHBACK DATABASE TO RESTORE POINT ROLLING_UPGRADE_1'; \n" +
                                                                                                    "END; \n";

    /**
     * Restarts managed recovery and drops the rolling upgrade restore point.
     */
    public static final String      DP_POST_STARTUP_BYSTANDER_SCRIPT           =                                         "BEGIN\n" +
                                                                                                    " EXECUTE IMMEDIATE 'ALTER DATABASE RECOVER MANAGED STANDBY DATABASE DISCONNECT'; \n" +
                                                                                                    "EXECUTE IMMEDIATE 'DROP RESTORE POINT ROLLING_UPGRADE_1'; \n" +
                                                                                                    " END; \n";

    /**
     * Fails if ROLLING_UPGRADE_1 does not exist, because no exception is handled.
     */
    public static final String      DROP_RESTORE_POINT_ROLLING_UPGRADE_1       =                                         "BEGIN\n" +
                                                                                                    " EXECUTE IMMEDIATE 'DROP RESTORE POINT ROLLING_UPGRADE_1'; \n" +
                                                                                                    " END; \n";

    /**
     * ORDER BY NAME gives a fixed row order, and parameters that are unset are left out rather
     * than returned as nulls.
     */
    public static final String      FETCH_BROKER_FILES_CREATE_RECOVERY_DEST    = "SELECT NAME, VALUE FROM V$PARAMETER WHERE NAME IN ('db_create_file_dest', 'db_recovery_file_dest', 'dg_broker_config_file1', 'dg_broker_config_file2') AND VALUE IS NOT NULL ORDER BY NAME";

    /**
     * Compares, per thread, the newest archived log with the newest entry in log history. A
     * non-zero STATUS means some thread has a later archived sequence with the same next change
     * number as the last one in history.
     */
    public static final String      CHECK_STANDBY_SYNC_STATUS                  =                                         "SELECT count(1) AS STATUS FROM (SELECT THREAD# ,SEQUENCE# ,NEXT_CHANGE# FROM V$ARCHIVED_LOG WHERE (THREAD#,FIRST_TIME ) IN (SELECT THREAD#,MAX(FIRST_TIME) FROM V$ARCHIVED_LOG GROUP BY THREAD#)) ARCH, (SELECT THREAD# ,SEQUENCE#, NEXT_CHANGE# FROM V$LOG_HISTORY WHERE (THREAD#,FIRST_TIME ) IN (SELECT THREAD#,MAX(FIRST_TIME) FROM V$LOG_HISTORY GROUP BY THREAD#)) APPL WHERE ARCH.THREAD# = APPL.THREAD# and ARCH.SEQUENCE# > APPL.SEQUENCE# AND ARCH.NEXT_CHANGE# = APPL.NEXT_CHANGE#";

    /**
     * Need to know if a standby create is already running
     */
    public static final String      IS_STANDBY_CREATION_SUBMITTED               =                                         "select count(1) as RUNNING from mgmt$job_execution_history " +
                                                                                                                        "where job_type = 'DGCreateStandby' " +
                                                                                                                        "and status_internal IN (2,6,7,9,10,11,12,13,17,21,22,26) " +
                                                                                                                        "and target_name = ? and target_type = ?";

    /**
     * Need to know if a backup job is submitted on target and is running
     */
    public static final String      IS_BACKUP_JOB_SUBMITTED                     =                                         "select count(1) as RUNNING from mgmt$job_execution_history " +
                                                                                                                        "where job_type = 'Backup' " +
                                                                                                                        "and status_internal IN (1,2,6,7,9,10,11,12,13,17,21,22,26) " +
                                                                                                                        "and target_name = ? and target_type = ?";

    /**
     * Need to know if an upgrade job is submitted on target and is running
     */
    public static final String      IS_UPGRADE_JOB_SUBMITTED                    =                                         "SELECT COUNT(1) as RUNNING " +
                                                                                                                        "FROM GC$JOB_EXECUTION_PARAMETERS mjp " +
                                                                                                                        "WHERE mjp.job_id IN " +
                                                                                                                        "(SELECT job_id " +
                                                                                                                        " FROM mgmt$job_execution_history " +
                                                                                                                        " WHERE job_type       = 'Config' " +
                                                                                                                        " AND target_name      = ? " +
                                                                                                                        " AND target_type      = ? " +
                                                                                                                        "  AND status_internal IN (1,2,6,7,9,10,11,12,13,17,21,22,26) " +
                                                                                                                        ") " +
                                                                                                                        "AND mjp.scalar_value  = 'CONFIG_TYPE_DBUPGRADE' " +
                                                                                                                        "AND mjp.execution_id != '0000000000000000'";

    /**
     * Builds one qualified name for each row of dba_logstdby_unsupported_table by joining owner
     * and table with a dot, so owner HR and table EMP give HR.EMP. The parts are not quoted, so a
     * mixed-case name or one that contains a dot comes out exactly as the dictionary stores it,
     * and splitting the result on its first dot does not always recover the two parts. An empty
     * result means the view lists no table. A table can appear once for each row the view holds
     * for it, since there is no DISTINCT.
     */
    public static final String      FETCH_UNSUPPORTED_DATATYPE_TABLES           =                                         "select owner||'.'||table_name as FULL_TAB_NAME from dba_logstdby_unsupported_table";

    /**
     * Lists active standby destinations with an apply delay above zero minutes.
     */
    public static final String      FETCH_DBS_WITH_NONZERO_DELAY_PARAM_SET      =                                         "select db_unique_name  from v$archive_dest where target='STANDBY' and schedule='ACTIVE' and delay_mins > 0";

    /**
     * Logical destinations are reported unless they are VALID or DEFERRED, while physical
     * destinations are reported unless they are VALID. UNION gives each db_unique_name once.
     */
    public static final String      FETCH_DBS_WITH_INVALID_LAD                  = "select distinct (vad.db_unique_name) from v$archive_dest vad, v$archive_dest_status vads where vad.dest_id = vads.dest_id and upper(vad.status)=upper(vads.status) and upper(vad.target) in ('REMOTE','STANDBY') and upper(vads.type) in ('LOGICAL') and upper(vad.status) not in ('VALID','DEFERRED') union select distinct (vad.db_unique_name) from v$archive_dest vad, v$archive_dest_status vads where vad.dest_id = vads.dest_id and upper(vad.status)=upper(vads.status) and upper(vad.target) in ('REMOTE','STANDBY') and upper(vads.type) in ('PHYSICAL') and upper(vad.status) not in ('VALID')";

    /**
     * A non-zero count means SQL apply is on in at least one instance.
     */
    public static final String      FETCH_LOGICAL_APPLY_STATUS_ON_DATABASE      =                                         "select count(1) from gv$logstdby_state where state != 'SQL APPLY NOT ON'";

    /**
     * Returns the host recorded for the RAC target with the given name.
     */
    public static final String      FETCH_MASTER_INSTANCE_HOST_OF_RAC_FROM_REPOSITORY = "select host_name from mgmt_targets where target_name = ? and target_type = 'rac_database'";

    /**
     * The placeholder is the ClusterName value.
     */
    public static final String      FETCH_DISPLAY_NAME_OF_CLUSTER_FROM_REPOSITORY = 
                                                                   "SELECT mt.display_name FROM mgmt_target_properties mtp, mgmt_targets mt " + 
                                                                   "WHERE mtp.target_guid = mt.target_guid and mt.target_type = 'cluster' and property_name = 'ClusterName' AND property_value = ?";

    /**
     * Only the split stby_list of the target, lower-cased and distinct. Unlike DG_DB_LIST_QUERY,
     * it leaves out the target's own name.
     */
    public static final String      FETCH_STANDBY_DB_LIST_FROM_REPOSITORY          = " WITH data AS (" + 
                                                                                            "      SELECT" + 
                                                                                            "          stby_list str" + 
                                                                                            "      FROM" +
                                                                                            "          mgmt$ha_dg_target_summary" + 
                                                                                            "      WHERE" + 
                                                                                            "          target_guid = (SELECT target_guid FROM mgmt_targets" + 
                                                                                            "      WHERE target_name=  ?" +  // target_name
                                                                                            "      AND target_type  = ?" + // target_type
                                                                                            "          )" + 
                                                                                            "  )" +
                                                                                            "  SELECT distinct lower(TRIM(column_value)) as stby_name" + 
                                                                                            "  FROM data, xmltable ( ( '\"'  || replace(str, ',', '\",\"')  || '\"' ) ) ";

    /**
     * The placeholders are target name, then type.
     */
    public static final String      FETCH_DV_STATUS_CODE_OF_DB_FROM_REPOSITORY = "select ECM.DV_STATUS_CODE from " +
                                                                                 "MGMT_DB_DBNINSTANCEINFO_ECM ECM, " +
                                                                                 "MGMT$ECM_CURRENT_SNAPSHOTS ECMS " + 
                                                                                 "where ECM.ECM_SNAPSHOT_ID = ECMS.ECM_SNAPSHOT_ID " +  
                                                                                 "and ECMS.TARGET_NAME = ? " + // target_name
                                                                                 "AND ecms.target_type = ? ";  //target_type

    /**
     * Returns name/value rows. Parameters come from gv$parameter, so a RAC database gives one row
     * per distinct value across instances; UNION removes exact duplicates only. The derived flags
     * are the strings 'true' or 'false', and open_mode is 'OPEN' if any instance is open, else
     * 'MOUNT'.
     */
    public static final String      FETCH_DATABASE_INFORMATION                  = "select name, value from gv$parameter " +
                                                                                    "where lower(name) in ('diagnostic_dest','db_recovery_file_dest','db_recovery_file_dest_size', " +
                                                                                    "'cpu_count', 'db_unique_name', 'db_name','log_archive_config', 'fal_server', 'dg_broker_start', 'standby_file_management', 'compatible') " +
                                                                                    "union select 'is_adg_enabled' as name, value from gv$option where parameter ='Active Data Guard' " +
                                                                                    "union select 'is_srl_exist' as name, " +
                                                                                    "case  when  count(1) <= 0 then 'false' when  count(1) > 0 then 'true' end as value " +
                                                                                    "from gv$logfile where type='STANDBY' " +
                                                                                    "union select 'is_using_asm' as name, " +
                                                                                    "case  when  count(1) <= 0 then 'false' when  count(1) > 0 then 'true' end as value " +
                                                                                    "from gv$controlfile where name like '+%' " +
                                                                                    "union select 'is_fra_set' as name, " +
                                                                                    "case  when  count(1) <= 0 then 'false' when  count(1) > 0 then 'true' end as value " +
                                                                                    "from v$recovery_file_dest where name is not null " +
                                                                                    "union select 'is_mrp_running' as name, " +
                                                                                    "case  when  nvl(max(inst_id),0) <= 0 then 'false' when  nvl(max(inst_id),0) > 0 then 'true' end as value " +
                                                                                    "from gv$managed_standby where process='MRP0' " +
                                                                                    "union select 'open_mode' as name, " +
                                                                                    "case when exists(select 1 from gv$instance " +
                                                                                    "where status = 'OPEN') then  'OPEN' " +
                                                                                    "else 'MOUNT' end as value from dual " +
                                                                                    "union select 'is_logical_apply_running' as name, " +
                                                                                    "case  when  count(1) <= 0 then 'false' when  count(1) > 0 then 'true' end as value " +
                                                                                    "from gv$logstdby_state gvls, v$database vd " +
                                                                                    "where gvls.state != 'SQL APPLY NOT ON' " +
                                                                                    "and upper(vd.database_role) = 'LOGICAL STANDBY' ";

    /**
     * Same information as FETCH_DATABASE_INFORMATION, with one union branch per parameter
     */                                                            
    public static final String      FETCH_DATABASE_INFORMATION_2                  = " select name, value from gv$parameter where lower(name)=('diagnostic_dest')\n" + 
                                                                                    " union select name, value from gv$parameter where lower(name)=('db_recovery_file_dest')\n" + 
                                                                                    " union select name, value from gv$parameter where lower(name)=('db_recovery_file_dest_size')\n" + 
                                                                                    " union select name, value from gv$parameter where lower(name)= ('cpu_count')\n" + 
                                                                                    " union select name, value from gv$parameter where lower(name)= ('db_unique_name')\n" + 
                                                                                    " union select name, value from gv$parameter where lower(name)= ('db_name')\n" + 
                                                                                    " union select name, value from gv$parameter where lower(name)=('log_archive_config')\n" + 
                                                                                    " union select name, value from gv$parameter where lower(name)= ('fal_server')\n" + 
                                                                                    " union select name, value from gv$parameter where lower(name)= ('dg_broker_start')\n" + 
                                                                                    " union select name, value from gv$parameter where lower(name)= ('standby_file_management')\n" + 
                                                                                    " union select name, value from gv$parameter where lower(name)= ('compatible')\n" + 
                                                                                    " union select 'is_adg_enabled' as name, value from gv$option where parameter ='Active Data Guard' " +
                                                                                    "union select 'is_srl_exist' as name, " +
                                                                                    "case  when  count(1) <= 0 then 'false' when  count(1) > 0 then 'true' end as value " +
                                                                                    "from gv$logfile where type='STANDBY' " +
                                                                                    "union select 'is_using_asm' as name, " +
                                                                                    "case  when  count(1) <= 0 then 'false' when  count(1) > 0 then 'true' end as value " +
                                                                                    "from gv$controlfile where name like '+%' " +
                                                                                    "union select 'is_fra_set' as name, " +
                                                                                    "case  when  count(1) <= 0 then 'false' when  count(1) > 0 then 'true' end as value " +
                                                                                    "from v$recovery_file_dest where name is not null " +
                                                                                    "union select 'is_mrp_running' as name, " +
                                                                                    "case  when  nvl(max(inst_id),0) <= 0 then 'false' when  nvl(max(inst_id),0) > 0 then 'true' end as value " +
                                                                                    "from gv$managed_standby where process='MRP0' " +
                                                                                    "union select 'open_mode' as name, " +
                                                                                    "case when exists(select 1 from gv$instance " +
                                                                                    "where status = 'OPEN') then  'OPEN' " +
                                                                                    "else 'MOUNT' end as value from dual " +
                                                                                    "union select 'is_logical_apply_running' as name, " +
                                                                                    "case  when  count(1) <= 0 then 'false' when  count(1) > 0 then 'true' end as value " +
                                                                                    "from gv$logstdby_state gvls, v$database vd " +
                                                                                    "where gvls.state != 'SQL APPLY NOT ON' " +
                                                                                    "and upper(vd.database_role) = 'LOGICAL STANDBY'";

    /**
     * Fetch the guid of the home a given database target is installed at
     */
    public static final String      GET_OLD_HOME_GUID_FOR_DB_GUID               = "select dest_me_guid from gc$assoc_instances where source_me_guid = ? and assoc_type = 'installed_at'";

    /**
     * Fetch the install location of the home with the given guid
     */
    public static final String      GET_HOME_LOCATION_FROM_HOME_GUID            = "select property_value from mgmt$target_properties where target_guid= ? and property_name='INSTALL_LOCATION'";

    /**
     * Holder of constants only; it is never instantiated.
     */
    private DbruSQLList() {}
}
