package oracle.sysman.emo.adm;

import java.util.HashMap;

import oracle.sysman.emSDK.util.search.SearchUtil;

/**
 * SQL query constants used to populate list-of-values lookups, plus the cached
 * LOV state fields.
 */
public class LovCollection
{
  /**
   * Lists synonyms that point at materialized views. Binds: owner pattern, then synonym name
   * pattern. Rows are sorted by synonym name, the second column. The NOT clause compares
   * o.object_type with 'SYNONYM' while o is already limited to 'MATERIALIZED VIEW', so it never
   * removes a row.
   */
  private static final String                      SqlMViewSynonyms          = "SELECT s.owner, "
                                                                               + "s.synonym_name, "
                                                                               + "s.table_owner, "
                                                                               + "s.table_name "
                                                                               + "FROM sys.dba_synonyms s, sys.dba_objects o "
                                                                               + "WHERE s.owner LIKE ? and s.synonym_name LIKE ? "
                                                                               + "AND o.owner = s.table_owner "
                                                                               + "AND o.object_name = s.table_name "
                                                                               + "AND o.object_type='MATERIALIZED VIEW' "
                                                                               + "AND not(o.object_name = s.synonym_name "
                                                                               + "AND o.owner = s.owner "
                                                                               + "AND o.object_type = 'SYNONYM') " + "ORDER BY 2";

  /**
   * Lists synonyms for VARRAY collection types. The NOT clause drops a synonym whose owner and
   * name are the same as its target type. Binds are owner, then synonym pattern.
   */
  private static final String                      SqlArrTypeSynonyms        = "SELECT s.owner, "
                                                                               + "s.synonym_name, "
                                                                               + "s.table_owner, "
                                                                               + "s.table_name "
                                                                               + "FROM sys.dba_synonyms s, sys.dba_coll_types t "
                                                                               + "WHERE s.owner LIKE ? and s.synonym_name LIKE ? "
                                                                               + "AND t.owner = s.table_owner "
                                                                               + "AND t.type_name = s.table_name "
                                                                               + "AND t.coll_type='VARYING ARRAY' "
                                                                               + "AND not(t.type_name = s.synonym_name "
                                                                               + "AND t.owner = s.owner) " + "ORDER BY 2";

  /**
   * Same shape as the VARRAY query but against object types (typecode 'OBJECT'). It still drops
   * synonyms whose owner and name match their target.
   */
  private static final String                      SqlObjTypeSynonyms        = "SELECT s.owner, "
                                                                               + "s.synonym_name, "
                                                                               + "s.table_owner, "
                                                                               + "s.table_name "
                                                                               + "FROM sys.dba_synonyms s, sys.dba_types t "
                                                                               + "WHERE s.owner LIKE ? and s.synonym_name LIKE ? "
                                                                               + "AND t.owner = s.table_owner "
                                                                               + "AND t.type_name = s.table_name "
                                                                               + "AND t.typecode='OBJECT' "
                                                                               + "AND not(t.type_name = s.synonym_name "
                                                                               + "AND t.owner = s.owner) " + "ORDER BY 2";

  /**
   * Same as the VARRAY query, but for nested table collection types (coll_type 'TABLE').
   */
  private static final String                      SqlTblTypeSynonyms        = "SELECT s.owner, "
                                                                               + "s.synonym_name, "
                                                                               + "s.table_owner, "
                                                                               + "s.table_name "
                                                                               + "FROM sys.dba_synonyms s, sys.dba_coll_types t "
                                                                               + "WHERE s.owner LIKE ? and s.synonym_name LIKE ? "
                                                                               + "AND t.owner = s.table_owner "
                                                                               + "AND t.type_name = s.table_name "
                                                                               + "AND t.coll_type='TABLE' "
                                                                               + "AND not(t.type_name = s.synonym_name "
                                                                               + "AND t.owner = s.owner) " + "ORDER BY 2";

  private static final String                      SqlPrograms               = "SELECT owner, program_name FROM all_scheduler_programs"
                                                                               + " WHERE owner LIKE ? and program_name LIKE ?"
                                                                               + " ORDER BY 2";

  private static final String                      SqlChains                 = "SELECT owner, chain_name FROM all_scheduler_chains"
                                                                               + " WHERE owner LIKE ? and chain_name LIKE ?"
                                                                               + " ORDER BY 2";

  /**
   * The row cap is concatenated into the SQL text when the class loads, so a later change to the
   * maximum is not seen here. ROWNUM is applied inside the subquery before the outer ORDER BY, so
   * the rows kept are an arbitrary subset and only they are sorted. With ROWNUM < N, at most N - 1
   * rows come back; for a max of 100, that is 99 rows.
   */
  private static final String                      SqlSchedulerJobs          = "SELECT * FROM " + " (SELECT owner,job_name FROM all_scheduler_jobs where owner LIKE ? and job_name LIKE ? and " + " ROWNUM<" + SearchUtil.getMaxNumRows() + ") ORDER BY 2";

  private static final String                      SqlEventSchedules         = "SELECT owner, schedule_name FROM all_scheduler_schedules"
                                                                               + " WHERE event_queue_name is not null"
                                                                               + " and owner LIKE ?"
                                                                               + " and schedule_name LIKE ? ORDER BY 2";

  // SQL Tuning Sets Selector
  private static final String                      SqlSTS                    = "SELECT owner, name, description FROM dba_sqlset_definitions "
                                                                               + "WHERE owner LIKE ? AND name LIKE ? " + "ORDER BY 1,2";

  /**
   * Matches on SQL text only, with a single bind. DISTINCT joins identical rows from several child
   * cursors of one SQL_ID and schema.
   */
  private static final String                      SqlSQLID                  = "SELECT distinct SQL_ID, PARSING_SCHEMA_NAME, SQL_TEXT FROM V$SQL "
                                                                               + "WHERE SQL_TEXT LIKE ? ORDER BY 1,2";

  /**
   * Only session-modifiable parameters are listed. The name filter ignores case on both sides, so
   * any case of pattern works. The numeric type code becomes a label, and unknown codes show a
   * single space.
   */
  private static final String                      SqlInitParams             = "SELECT name, display_value, DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ') "
                                                                               + "from v$parameter "
                                                                               + "where isses_modifiable='TRUE' and upper(name) like upper(?) "
                                                                               + "ORDER BY name";

  /**
   * Lists only public database links; the one bind is the link name pattern.
   */
  private static final String                      Sqldblinks                = "select distinct db_link from sys.dba_db_links WHERE "
                                                                               + "db_link LIKE ? AND owner = 'PUBLIC' ORDER BY 1";

  public static final String                       LIST_MANAGED_HOST_OH      = "ListManagedHostOH";

  // top queries for user workload
  private static final String                      SqlUserWorkload           = "SELECT t.owner, t.table_name FROM dba_tab_columns t, "
                                                                               + "(SELECT owner, table_name FROM dba_tab_columns "
                                                                               + "WHERE column_name = 'USERNAME') a "
                                                                               + "WHERE t.owner LIKE ? AND t.table_name LIKE ? "
                                                                               + "AND t.column_name = 'SQL_TEXT' "
                                                                               + "AND t.table_name = a.table_name "
                                                                               + "AND t.owner = a.owner " + "ORDER BY 1,2";
  
  /**
   * Only outlines not yet migrated are listed, compared in upper case. The name pattern itself is
   * case-sensitive.
   */
  private static final String  StoredOutlines   = "SELECT name FROM dba_outlines where upper(migrated) = 'NOT-MIGRATED' and name like ? ORDER BY name";

  /**
   * Binds: dbid first, then baseline name pattern.
   */
  private static final String                      SqlBaselines              = "SELECT baseline_name "
                                                                               + "FROM dba_hist_baseline " + "WHERE dbid = ? "
                                                                               + "AND baseline_name LIKE ? " + "ORDER BY 1";

  /**
   * Binds: host pattern, which is compared against the upper-cased host name and so must be upper
   * case, then version pattern. Rows have no ORDER BY, so their order is not fixed.
   */
  private static final String                      SqlOracleHomes            = "SELECT comp.host_name, comp.home_location, comp.version, os.name "
                                                                               + "FROM MGMT$SOFTWARE_COMPONENTS comp, MGMT$OS_SUMMARY os, mgmt_targets t, mgmt_target_properties p "
                                                                               + "WHERE comp.name IN ('oracle.client','oracle.rdbms') "
                                                                               + "AND t.target_type = 'host' "
                                                                               + "AND comp.host_name = os.host "
                                                                               + "AND comp.host_name = t.target_name "
                                                                               + "AND p.target_guid = t.target_guid "
                                                                               + "AND p.property_name = 'OS' "
                                                                               + "AND UPPER(comp.host_name) LIKE ? "
                                                                               + "AND comp.version LIKE ?";

  /**
   * Lists database homes newer than 10.2.0.0.0 on hosts tied to an 'osb_server' admin client,
   * taken from the current configuration snapshot, and leaves out CRS homes. Both binds are
   * upper-cased in SQL, so the pattern case does not matter. Bind order is client host, then home
   * location.
   */
  private static final String                      SqlAllOBHostsAndOracleHomes = "SELECT OB.OB_CLIENT_HOST,\n"
                                                                                   + "       COMP.HOME_LOCATION,\n"
                                                                                   + "       COMP.VERSION,\n"
                                                                                   + "       OS_SUMMARY.NAME\n"
                                                                                   + "FROM   MGMT$OH_COMPONENT COMP,\n"
                                                                                   + "       MGMT_TARGETS TARGETS,\n"
                                                                                   + "       MGMT_TARGETS OB_TARGET,\n"
                                                                                   + "       MGMT_TARGETS HOST_TARGET,\n"
                                                                                   + "       MGMT_OB_ADMIN_CLIENT_DB OB,\n"
                                                                                   + "       MGMT$OH_HOME_INFO HOME_INFO,\n"
                                                                                   + "       MGMT$ECM_CURRENT_SNAPSHOTS CURRENT_SNAPSHOTS,\n"
                                                                                   + "       MGMT$OS_SUMMARY OS_SUMMARY\n"
                                                                                   + "WHERE  COMP.COMPONENT_NAME                                     = 'oracle.rdbms'\n"
                                                                                   + "       AND COMP.VERSION                                       IS NOT NULL\n"
                                                                                   + "       AND MGMT_GLOBAL.COMPARE_VERSIONS('10.2.0.0.0', COMP.VERSION ) < '0'\n"
                                                                                   + "       AND COMP.TARGET_GUID                                    = TARGETS.TARGET_GUID\n"
                                                                                   + "       AND HOME_INFO.TARGET_GUID                               = TARGETS.TARGET_GUID\n"
                                                                                   + "       AND HOME_INFO.ECM_SNAPSHOT_ID                           = CURRENT_SNAPSHOTS.ECM_SNAPSHOT_ID\n"
                                                                                   + "       AND HOME_INFO.HOME_TYPE                                 = 'O'\n"
                                                                                   + "       AND HOME_INFO.IS_CRS                                    = '0'\n"
                                                                                   + "       AND HOST_TARGET.TARGET_NAME                             = TARGETS.HOST_NAME\n"
                                                                                   + "       AND HOST_TARGET.TARGET_TYPE                             = 'host'\n"
                                                                                   + "       AND OB_TARGET.TARGET_TYPE                               = 'osb_server'\n"
                                                                                   + "       AND OB.OB_TARGET_GUID                                   = HOST_TARGET.TARGET_GUID\n"
                                                                                   + "       AND OS_SUMMARY.HOST                                     = HOST_TARGET.TARGET_NAME\n"
                                                                                   + "       AND UPPER(OB.OB_CLIENT_HOST)                            LIKE UPPER(?)\n"
                                                                                   + "       AND UPPER(COMP.HOME_LOCATION)                           LIKE UPPER(?)\n"
                                                                                   + "       ORDER BY OB.OB_CLIENT_HOST";

  /**
   * Lists database homes per host with display column aliases. Homes that also hold an
   * 'oracle.crs' component are excluded by the NOT IN on the home's target GUID. Host name and OS
   * value are compared in upper case, so callers must bind upper-case patterns for the first and
   * third parameters.
   */
  private static final String                      SqlListHostOHLov          = "\n"
                                                                               + "SELECT OH.HOST_NAME     AS \"Host Name\", \n"
                                                                               + "       OH.HOME_LOCATION AS \"Oracle Home Location\", \n"
                                                                               + "       COMP.VERSION AS \"Oracle Server Version\", \n"
                                                                               + "       OS.NAME AS \"O/S Type\", \n"
                                                                               + "       OS.BASE_VERSION AS \"O/S Version\" \n"
                                                                               + "FROM   MGMT$OH_HOME_INFO OH, \n"
                                                                               + "       MGMT$OS_SUMMARY OS, \n"
                                                                               + "  (SELECT HOST_NAME,HOME_LOCATION,COMPONENT_NAME,TARGET_GUID,VERSION FROM MGMT$OH_COMPONENT WHERE COMPONENT_NAME = 'oracle.rdbms')  COMP, \n"
                                                                               + "  (SELECT TARGET_GUID,TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE = 'host') TARGETS, \n"
                                                                               + "  (SELECT TARGET_GUID,PROPERTY_NAME,PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE PROPERTY_NAME = 'OS') PROPS \n"
                                                                               + "WHERE  OH.HOST_NAME                  = COMP.HOST_NAME \n"
                                                                               + "     AND OH.HOME_LOCATION            = COMP.HOME_LOCATION \n"
                                                                               + "     AND OH.TARGET_GUID              = COMP.TARGET_GUID \n"
                                                                               + "     AND COMP.TARGET_GUID NOT IN"
                                                                               + "         (SELECT TARGET_GUID FROM MGMT$OH_COMPONENT WHERE COMPONENT_NAME='oracle.crs')"
                                                                               + "     AND TARGETS.TARGET_GUID         = OS.TARGET_GUID \n"
                                                                               + "     AND OH.HOST_NAME                = TARGETS.TARGET_NAME \n"
                                                                               + "     AND TARGETS.TARGET_GUID         = PROPS.TARGET_GUID \n"
                                                                               + "     AND UPPER(OH.HOST_NAME)         LIKE ? \n"
                                                                               + "     AND COMP.VERSION                LIKE ? \n"
                                                                               + "     AND UPPER(PROPS.PROPERTY_VALUE) LIKE ? \n"
                                                                               + "     AND OH.ARU_ID = ? \n"
                                                                               + "UNION SELECT ?, ?, ?, ?, ? FROM DUAL WHERE LENGTH(?) > 0 ORDER BY 1 \n";

  /**
   * Binds: dbid, then a date pattern in MM/DD/YYYY form; for example, '03/%/2020' matches every
   * March 2020 snapshot. The displayed time uses a different format, YYYY/MM/DD HH24:MI. The
   * newest snapshots come first.
   */
  private static final String                      SqlSnapshots              = "SELECT DISTINCT snap_id, "
                                                                               + "TO_CHAR(end_interval_time, 'YYYY/MM/DD HH24:MI') end_interval_time "
                                                                               + "FROM dba_hist_snapshot "
                                                                               + "WHERE dbid = ? AND TO_CHAR(end_interval_time, 'MM/DD/YYYY') like ? "
                                                                               + "ORDER BY 1 DESC";

  /**
   * Binds: dbid, lower snap id, upper snap id, instance name pattern. A null snap bound turns into
   * a condition that is always true: NVL(null, snap_id - 1) <= snap_id. So an open end of the
   * range needs a null, not an empty pattern.
   */
  private static final String                      SqlInstancesSS            = "SELECT DISTINCT instance_name "
                                                                               + "FROM dba_hist_snapshot ss, dba_hist_database_instance i "
                                                                               + "WHERE i.dbid = ? "
                                                                               + "AND snap_id >= NVL(?, snap_id -1) "
                                                                               + "AND snap_id <= NVL(?, snap_id +1) "
                                                                               + "AND instance_name LIKE ? "
                                                                               + "AND ss.dbid = i.dbid "
                                                                               + "AND ss.instance_number = i.instance_number "
                                                                               + "ORDER BY 1";

  /**
   * Binds: dbid, baseline name pattern, instance pattern. A null baseline bind becomes '%', so it
   * matches every baseline. Only snapshots inside a baseline's start..end snap ids count. The
   * baseline table is not joined on dbid, so only the bound dbid limits the instance side.
   */
  private static final String                      SqlInstancesBsln          = "SELECT DISTINCT instance_name "
                                                                               + "FROM dba_hist_snapshot ss, dba_hist_database_instance i, dba_hist_baseline b "
                                                                               + "WHERE i.dbid = ? "
                                                                               + "AND baseline_name like NVL(?, '%') "
                                                                               + "AND snap_id >= b.start_snap_id "
                                                                               + "AND snap_id <= b.end_snap_id "
                                                                               + "AND instance_name LIKE ? "
                                                                               + "AND ss.dbid = i.dbid "
                                                                               + "AND ss.instance_number = i.instance_number "
                                                                               + "ORDER BY 1";
  /**
   * Binds: host name pattern, then one upper-case host name to leave out. Only the second is
   * compared in upper case.
   */
  private static final String                      SqlListHostOnlyLov        = "SELECT target_name FROM mgmt_targets "
                                                                               + "WHERE target_type = 'host' AND "
                                                                               + "target_name LIKE ? AND UPPER(target_name) != ? ORDER BY 1 \n";

  /* OLS query */
  private static final String                      SqlOLSProgUnits           = "SELECT OWNER, OBJECT_NAME, OBJECT_TYPE FROM SYS.DBA_OBJECTS"
                                                                               + " WHERE OBJECT_TYPE IN ('PACKAGE', 'FUNCTION', 'PROCEDURE')"
                                                                               + " AND OWNER LIKE ? AND OBJECT_NAME LIKE ?";

  /**
   * Binds: exact policy name, then level long-name pattern.
   */
  private static final String                      SqlPolicyLevels           = "SELECT LONG_NAME, SHORT_NAME FROM LBACSYS.DBA_SA_LEVELS"
                                                                               + " WHERE POLICY_NAME = ? AND LONG_NAME LIKE ? ORDER BY 1";

  /**
   * Query to get all the targets of type 'oracle_database' and 'rac_database'
   */

  private static final String                      SqlAllTargetDbs           = "select tar.target_name, tar.host_name,tarprop.property_value propvalue, tar.target_type"
                                                                               + " from mgmt_targets tar, mgmt_target_properties tarprop "
                                                                               + " where tarprop.property_name IN ('DBVersion') and "
                                                                               + " (target_type='oracle_database' OR target_type='rac_database') "
                                                                               + "and tar.TARGET_GUID=tarprop.TARGET_GUID and tar.target_name like ? " + " and tar.host_name like ? and tarprop.property_value like ? and target_type like ?";

  /**
   * Query to list only RAC_DATABASE and non RAC Database or PLUGGABLE DATABASE
   */
  private static final String                      SqlListDBDisplayNameLov   = "SELECT target_name, type_display_name FROM mgmt_targets WHERE "
                                                                               + "(target_type = 'rac_database' OR " + "target_type = 'oracle_pdb' OR "
                                                                               + "(target_type = 'oracle_database' AND " + "target_guid NOT IN (SELECT member_target_guid "
                                                                               + "FROM mgmt$target_members WHERE aggregate_target_type = 'rac_database') ))"
                                                                               + " AND target_name LIKE ? ORDER BY 1\n";

  /* ASM ACL users and groups */
  private static final String                      SqlAclUsers               = "SELECT os_name from v$asm_user u, v$asm_diskgroup dg where os_name LIKE ? "
                                                                               + "and u.group_number = dg.group_number and dg.name = ? "
                                                                               + "ORDER BY 1";

  /**
   * Binds: user group pattern, then exact disk group name.
   */
  private static final String                      SqlAclGroup               = "SELECT ug.name FROM v$asm_usergroup ug,v$asm_diskgroup dg "
                                                                               + "WHERE ug.name LIKE ? and ug.group_number=dg.group_number "
                                                                               + "and dg.name=? ORDER BY 1";

  /**
   * Binds: file group pattern, then exact disk group name. There is no ORDER BY.
   */
  private static final String                      SqlFileGroup              = "SELECT fg.name FROM v$asm_filegroup fg, v$asm_diskgroup dg "
                                                                               + "WHERE fg.name LIKE ? AND fg.group_number = dg.group_number "
                                                                               + "AND dg.name = ?";

  public static final String                       LIST_RC_ORACLE_HOME       = "ListRCOracleHome";

  /**
   * Unlike the host-home list, the version is compared with >= on strings. This is character
   * order, so '9' sorts after '12'. The binds are the upper-case host pattern and the minimum
   * version.
   */
  private static final String                      SqlListRCOracleHome       = "\n"
                                                                               + "SELECT OH.HOST_NAME     AS \"Host Name\", \n"
                                                                               + "       OH.HOME_LOCATION AS \"Oracle Home Location\", \n"
                                                                               + "       COMP.VERSION AS \"Oracle Server Version\", \n"
                                                                               + "       OS.NAME AS \"O/S Type\", \n"
                                                                               + "       OS.BASE_VERSION AS \"O/S Version\" \n"
                                                                               + "FROM   MGMT$OH_HOME_INFO OH, \n"
                                                                               + "       MGMT$OS_SUMMARY OS, \n"
                                                                               + "       MGMT$OH_COMPONENT COMP, \n"
                                                                               + "       MGMT_TARGETS TARGETS, \n"
                                                                               + "       MGMT_TARGET_PROPERTIES PROPS \n"
                                                                               + "WHERE  OH.HOST_NAME                  = COMP.HOST_NAME \n"
                                                                               + "     AND OH.HOME_LOCATION            = COMP.HOME_LOCATION \n"
                                                                               + "     AND OH.TARGET_GUID              = COMP.TARGET_GUID \n"
                                                                               + "     AND COMP.COMPONENT_NAME         = 'oracle.rdbms' \n"
                                                                               + "     AND TARGETS.TARGET_GUID         = OS.TARGET_GUID \n"
                                                                               + "     AND OH.HOST_NAME                = TARGETS.TARGET_NAME \n"
                                                                               + "     AND TARGETS.TARGET_GUID         = PROPS.TARGET_GUID \n"
                                                                               + "     AND PROPS.PROPERTY_NAME         = 'OS' \n"
                                                                               + "     AND UPPER(OH.HOST_NAME)         LIKE ? \n"
                                                                               + "     AND COMP.VERSION                >= ? \n"
                                                                               + "     ORDER BY 1 \n";
  // List RC users
  public static final String                       LIST_RC_USER              = "ListRCUser";

  private static final String                      SqlListRCUser             = "select username from sys.dba_users "
                                                                               + "where username like ? ORDER BY username";

  /**
   * Lists composite targets except those whose first category property is 'Admin'. A row with that
   * property null is also dropped by the != test.
   */
  private static final String                      SqlAllGroups              = "SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE='composite' AND CATEGORY_PROP_1 != 'Admin' "
                                                                               + "AND TARGET_NAME LIKE ? ORDER BY 1";

  /* Clone Database Related LOVs */
  // list DB TARGETS for DATABASE CLONING
  private static final String                      SqlListDatabaseCM         = "SELECT * from"
                                                                               + " ("
                                                                               + "  SELECT t.target_name target_name, t.type_display_name type_display_name, t.host_name host_name, v.property_value version"
                                                                               + "   FROM mgmt_targets t, mgmt_target_properties v"
                                                                               + "   WHERE t.target_type = 'oracle_database'"
                                                                               + "     AND v.target_guid = t.target_guid"
                                                                               + "     AND v.property_name = 'Version'"
                                                                               + "     AND (not exists (select 1"
                                                                               + "                      from mgmt_target_properties c"
                                                                               + "                      where t.target_guid = c.target_guid"
                                                                               + "                       and c.property_name = 'CDB'))"
                                                                               + "     AND (exists (select 1"
                                                                               + "                  from gc_licensed_targets lt"
                                                                               + "                  where t.target_guid = lt.target_guid"
                                                                               + "                    and lt.pack_name = 'db_lifecycle_mgmt'))"
                                                                               + "   UNION ALL"
                                                                               + "   SELECT t.target_name target_name, t.type_display_name type_display_name, t.host_name host_name, v.property_value version"
                                                                               + "   FROM mgmt_targets t, mgmt_target_properties v, mgmt_target_properties c"
                                                                               + "   WHERE t.target_type = 'oracle_database'"
                                                                               + "     AND v.target_guid = t.target_guid"
                                                                               + "     AND c.target_guid = t.target_guid"
                                                                               + "     AND c.property_name = 'CDB'"
                                                                               + "     AND c.property_value = 'NO'"
                                                                               + "     AND v.property_name = 'Version'"
                                                                               + "     AND (exists (select 1"
                                                                               + "                  from gc_licensed_targets lt"
                                                                               + "                  where t.target_guid = lt.target_guid"
                                                                               + "                    and lt.pack_name = 'db_lifecycle_mgmt'))"
                                                                               + "   UNION ALL"
                                                                               + "   SELECT t.target_name target_name, t.type_display_name type_display_name, t.host_name host_name, v.property_value version"
                                                                               + "   FROM mgmt_targets t, mgmt_target_properties v, mgmt_target_properties r"
                                                                               + "   WHERE t.target_guid = v.target_guid"
                                                                               + "     AND t.target_guid = r.target_guid"
                                                                               + "     AND t.target_type = 'oracle_pdb'"
                                                                               + "     AND v.property_name = 'Version'"
                                                                               + "     AND r.property_name = 'IS_ROOT'"
                                                                               + "     AND upper(r.property_value) = 'NO'"
                                                                               + "     AND (exists (select 1"
                                                                               + "                  from gc_licensed_targets lt, gc$assoc_inst_with_inverse a, gc$target tcdb"
                                                                               + "                  where t.target_guid = a.source_me_guid"
                                                                               + "                    and a.dest_me_guid = tcdb.target_guid"
                                                                               + "                    and tcdb.target_guid = lt.target_guid"
                                                                               + "                    and a.assoc_type = 'member_of_composite_app'"
                                                                               + "                    and lt.pack_name = 'db_lifecycle_mgmt'))" + " )"
                                                                               + " WHERE (version like '9.%' or version like '1_.%')"
                                                                               + "   AND NLS_UPPER(target_name) LIKE '%' || NLS_UPPER(?) || '%' ORDER BY 1 ";

  /**
   * The single bind is matched as a case-insensitive substring, because it is wrapped in '%' on
   * both sides after NLS_UPPER. 'MGMT_VIEW' is always excluded.
   */
  private static final String                      SqlListEMAdminCM          = "SELECT user_name FROM gc_users WHERE user_name <> 'MGMT_VIEW' "
                                                                               + "AND NLS_UPPER(user_name) LIKE '%' || NLS_UPPER(?) || '%' ORDER BY 1";

  /**
   * Same substring rule as the admin list. Sorting by owner after name keeps plans with the same
   * name in a stable order.
   */
  private static final String                      SqlListChangePlanCM       = "select change_plan_name, change_plan_description, "
                                                                               + "change_plan_owner from mgmt$cm_change_plans where "
                                                                               + "NLS_UPPER(change_plan_name) LIKE '%' || "
                                                                               + "NLS_UPPER(?) || '%' order by change_plan_name, change_plan_owner";

  /**
   * Lists only volumes that are enabled or remote and have no usage set. Binds: device pattern,
   * volume name pattern, disk group pattern. Size is shown in GB rounded to four places; for
   * example, 1536 MB shows as 1.5.
   */
  private static final String                      SqlVolumeDevice           = "SELECT v.VOLUME_DEVICE, v.VOLUME_NAME, dg.NAME, "
                                                                               + "round(v.SIZE_MB/1024, 4), v.REDUNDANCY, "
                                                                               + "v.STRIPE_WIDTH_K, v.STRIPE_COLUMNS FROM V$ASM_VOLUME v, "
                                                                               + "V$ASM_DISKGROUP dg "
                                                                               + "WHERE dg.GROUP_NUMBER=v.GROUP_NUMBER "
                                                                               + "AND (v.STATE = 'ENABLED' OR v.STATE = 'REMOTE') "
                                                                               + "AND v.USAGE is null "
                                                                               + "AND v.VOLUME_DEVICE LIKE ? "
                                                                               + "AND v.VOLUME_NAME LIKE ? AND dg.NAME  LIKE ? "
                                                                               + "ORDER BY 1";

  /**
   * Sizes are converted from MB to GB with four decimals; 2048 MB shows as 2.0. The last column is
   * the percent used: 1000 MB total with 250 usable gives 75.00. A group with TOTAL_MB of 0 would
   * make that division fail, so the query depends on mounted groups reporting a nonzero total.
   */
  private static final String                      SqlMountedDiskGroup       = "SELECT NAME, TYPE, round(USABLE_FILE_MB/1024, 4), "
                                                                               + "round(TOTAL_MB/1024, 4), round(TOTAL_MB/1024, 4) - "
                                                                               + "round(USABLE_FILE_MB/1024,4), "
                                                                               + "round(((TOTAL_MB - USABLE_FILE_MB)/TOTAL_MB)*100, 2) "
                                                                               + "FROM V$ASM_DISKGROUP WHERE (STATE='MOUNTED' OR STATE = 'CONNECTED') and NAME LIKE ? "
                                                                               + "ORDER BY 1";

  /**
   * Lists tags across file systems that match a pattern. SqlTagNames is the same but takes an
   * exact file system name.
   */
  private static final String                      SqlTagNamesAll            = "SELECT distinct TAG_NAME, FS_NAME from v$asm_acfstag "
                                                                               + "where TAG_NAME LIKE ? and FS_NAME LIKE ? ORDER BY 1";

  /**
   * Binds: tag pattern, then exact file system name.
   */
  private static final String                      SqlTagNames               = "SELECT distinct TAG_NAME, FS_NAME from v$asm_acfstag "
                                                                               + "where TAG_NAME LIKE ? and FS_NAME=? ORDER BY 1";

  /**
   * Binds: owner pattern, then the container name twice. The outer join keeps rows from the root
   * container (con_id 1), which has no v$pdbs row. Those rows are chosen by binding 'CDB$ROOT' as
   * the name; any other name matches through the PDB row.
   */
  private static final String                      SqlTablesPDB              = "SELECT a.owner, a.table_name "
                                                                               + "FROM sys.cdb_tables a, sys.v$pdbs b "
                                                                               + "WHERE a.owner LIKE ? and a.con_id = b.con_id(+) "
                                                                               + "and ((a.con_id = 1 and 'CDB$ROOT' = ?) or (b.name = ?)) ORDER BY 1";

  //Schema in a PDB
  private static final String                      SqlSchemasPDB             = "SELECT a.username FROM sys.cdb_users a, sys.v$pdbs b "
                                                                               + "WHERE username LIKE ? and a.con_id = b.con_id(+) and ((a.con_id = 1 and 'CDB$ROOT' = ?) " 
                                                                               + "or (b.name = ?)) ORDER BY 1";

  
  //List Pluggable Databases for a CDB 
  private static final String                      SqlPDBsFromCDB             = "select name from v$containers where "
                                                                                + "name != 'PDB$SEED' and name like ? order by name"; 
  
  /**
   * Paired with iEqualPreFilter; the two values are equal in size and opposite in sign.
   */
  private static final int                         iEqualFilter              = 1000;

  private static final int                         iEqualPreFilter           = -1000;

  /* Map with LOV Names as keys and LOV Data as values*/
  private static HashMap                           hashLov                   = new HashMap<>();

  /* Default LOV descriptor */
  private static LovDescriptor                     lovDesc;

  /* LOV Descriptor for Database Versions */
  private static LovDescriptorDatabaseVersion      lovDbVer;
}
