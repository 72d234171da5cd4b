/*
 * Holds SQL queries, PL/SQL blocks and DDL prefixes as public string constants, with no methods or
 * state of its own. Callers prepare a constant and bind each ? placeholder by position, in the
 * order given in that constant's comment. Some statements read the monitored database's own
 * dictionary and dynamic views, such as v$instance, dba_objects, dba_jobs and v$containers. Others
 * read repository tables and views such as mgmt_targets, gc_manageable_entities and the MGMT$
 * views. A few entries end in "to " or "identified by ", and callers complete them by string
 * concatenation instead of binding.
 */
package oracle.sysman.db.conf;

public class DBConfigSQLList
{
  /**
   * Returns a single row for the connected instance, holding its status, instance name and
   * version.
   */
  public static final String DBStatus 
    = "SELECT status, instance_name, version FROM v$instance";

  /**
   * Binds job type first, then job name. Joining on job_id gives one row per execution history
   * entry, so a job with three executions yields three rows. The result is empty when no job
   * matches.
   */
  public static final String getDBConfigJobs 
    = "SELECT " +
      " JobExec.status, JobExec.execution_id, " +
      " JobExec.job_id, Job.job_owner " +
      " FROM MGMT$JOBS Job, MGMT$JOB_EXECUTION_HISTORY JobExec " +
      " WHERE Job.job_type = ? AND Job.job_name = ? " +
      " AND JobExec.job_id=Job.job_id ";

  /**
   * count(1) always returns exactly one row, so the result is never empty. decode gives '1' when
   * exactly one DBSNMP package body named MGMT_RESPONSE exists, and '0' otherwise.
   */
  public static final String checkDBMObjects
    = "SELECT decode(count(1), 1, '1', '0') FROM sys.dba_objects " +
      " WHERE object_type = 'PACKAGE BODY' AND owner = 'DBSNMP' " +
      "AND object_name in ('MGMT_RESPONSE')"; 

  /**
   * Same one-row '1'/'0' check as checkDBMObjects, but it tests for the MGMT_SQLREUSE package body
   * instead.
   */
  public static final String checkDBMObjects81
	= "SELECT decode(count(1), 1, '1', '0') FROM sys.dba_objects " +
	  " WHERE object_type = 'PACKAGE BODY' AND owner = 'DBSNMP' " +
	  "AND object_name in ('MGMT_SQLREUSE')";

  /**
   * Returns a row holding 1 only when the PERFSTAT STATS$SNAPSHOT table is visible to the
   * connected user through all_tables. Otherwise the result is empty.
   */
  public static final String checkStatspack 
    = "SELECT 1  FROM all_tables  WHERE table_name = 'STATS$SNAPSHOT' " + 
      "and owner = 'PERFSTAT' ";
  /**
   * An anonymous PL/SQL block whose only ? is an OUT bind, so it must be run as a callable
   * statement with that parameter registered. It finds the dbid and instance number, then the snap
   * level stored for that pair. If no parameter row exists, SELECT INTO raises NO_DATA_FOUND and
   * the call fails instead of returning null.
   */
  public static final String getSnapLevel
    = "DECLARE " +
      "   id      NUMBER; " +
      "   iid     NUMBER; " +
      "   level NUMBER; " +
      "BEGIN " + 
      "   SELECT dbid into id FROM v$database; " + 
      "   SELECT instance_number into iid FROM v$instance; " + 
      "   SELECT SNAP_LEVEL into level FROM stats$statspack_parameter " + 
      "    WHERE dbid = id AND INSTANCE_NUMBER = iid; " + 
      "   ? := level; " +
      "END; ";

  /**
   * Selects the jobs on the current instance whose what text contains statspack.snap, matched
   * case-insensitively through lower. Ordering by job puts the lowest job number first.
   */
  public static final String getColJobInfo
        = "SELECT interval, job FROM sys.dba_jobs " +
          "WHERE instance = (SELECT instance_number FROM v$instance) " +
          "AND lower(what) LIKE '%statspack.snap%' ORDER BY job ";

  /**
   * Binds the target name. Returns one name/value row for each of MachineName, Port and SID that
   * the oracle_database target has, so the caller must match rows by property_name.
   */
  public static final String getDBConnectString
        = "SELECT p.property_name, p.property_value FROM mgmt_target_properties p, mgmt_targets t " +
          "WHERE  t.target_name = ? " +
                "AND t.target_type = 'oracle_database' AND  t.target_guid = p.target_guid " +
                "AND  p.property_name in ('MachineName','Port','SID')";

  /**
   * Binds entity name first, then entity type. The join to mgmt_target_types adds the type's
   * display name next to the entity's GUID, agent URL, display name and host.
   */
  public static final String getTargetBasicInfo
  = "SELECT g.entity_guid,g.emd_url,g.display_name,m.type_display_name," +
    "g.host_name  FROM gc_manageable_entities g,mgmt_target_types m " +
    " WHERE g.entity_name= ? " + " AND g.entity_type= ? " + 
    " AND m.target_type=g.entity_type";

  /**
   * Binds target type first and target name second, the reverse of most queries here. It drops
   * property names starting with orcl_gtp and computed definitions. The type_meta_ver join keeps
   * only definitions for the target's own metadata version.
   */
  public static final String getPropertySQL =
                "SELECT tp.property_name, tp.property_value, tp.property_type, "+
                "def.property_display_name " +
                "FROM mgmt_targets t, mgmt_target_properties tp, " +
                "mgmt_target_prop_defs def " +
                "WHERE t.target_guid = tp.target_guid " +
                "AND def.target_type = t.target_type " +
                "AND def.type_meta_ver = t.type_meta_ver " +
                "AND def.property_name = tp.property_name " +
                "AND def.property_type = tp.property_type " +
                "AND tp.property_name not like 'orcl_gtp%' " +
                "AND t.target_type = ?  " +
                "AND t.target_name = ?  " +
                "AND def.computed_flag = 0";

  /**
   * Binds the composite target's GUID. Each member row carries its agent URL, taken from the
   * matching manageable entity.
   */
  public static final String getMembershipInfo=
    "SELECT m.member_target_name, m.member_target_type, " +
    "m.association, t.emd_url " +
    " FROM MGMT$RAC_MEMBERSHIPS m, GC_MANAGEABLE_ENTITIES t " +
    " WHERE m.composite_target_guid= ? AND m.member_target_guid=t.entity_guid";

  /**
   * The first branch yields the root row with IS_ROOT 'YES'. Its service is DB_UNIQUE_NAME plus
   * "." and DB_DOMAIN when a domain is set. The second branch yields one row per container other
   * than the seed and the root. It takes a v$services name equal to the container name, or
   * starting with it followed by a dot (the Java "\\." is the regex "\."), matched
   * case-insensitively. Failing that, it uses the container name plus the domain. For example, PDB
   * SALES with domain ex.com and no service gives SALES.ex.com. ORDER BY IS_ROOT DESC puts the
   * root row first.
   */
  public static final String getPdbMembersFromCDBConn
  = "select sys_context('USERENV','CON_NAME') as NAME, " + 
            "NVL2(sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME') || '.' " + 
                "|| sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME')) as SERVICE_NAME, " +
                "'YES' as IS_ROOT from dual \n" +
    "union select a.name as NAME, " +
            "NVL(b.NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), a.name || '.' " +
                "|| sys_context('USERENV','DB_DOMAIN'), a.name)) as SERVICE_NAME, " +
                "'NO' as IS_ROOT from v$containers a LEFT JOIN v$services b ON a.name = b.pdb " +
                "where a.name <> 'PDB$SEED' and a.name <> 'CDB$ROOT' " +
                "and (b.name is null or regexp_like(b.name,'^'||a.name||'$|^'||a.name||'\\.', 'i')) ORDER BY IS_ROOT DESC";

  /**
   * Returns the same rows as getPdbMembersFromCDBConn, adding each container's GUID; the root's
   * GUID comes from joining its name to v$containers. APP_ROOT and APP_PDB are fixed at 'NO' and
   * CONTAINER_NAME is null, which keeps the column shape the same as the application-root variant.
   * There is no ORDER BY, so the root row has no fixed position.
   */
  public static final String getPdbMembersWithGuidsFromCDBConn
  = "SELECT rootpdb.name as NAME," +
    " rootpdb.service_name as SERVICE_NAME, cont.guid AS PDB_GUID," +
    " 'NO' AS APP_ROOT,'NO' AS APP_PDB ,NULL AS CONTAINER_NAME" +
    " from " +
            "( select sys_context('USERENV','CON_NAME') as NAME, " +
                     "NVL2(sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME') || '.' " +
              "|| sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME')) as SERVICE_NAME" +
                " from dual ) rootpdb," +
          " v$containers cont where rootpdb.name = cont.name \n" +
    "union \n select a.name as NAME," +
           " NVL(b.NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), a.name || '.' " +
                           "|| sys_context('USERENV','DB_DOMAIN'), a.name)) as SERVICE_NAME," +
          " a.guid as PDB_GUID," +
          "'NO' AS APP_ROOT,'NO' AS APP_PDB ,NULL AS CONTAINER_NAME from " +
          "v$containers a LEFT JOIN v$services b ON a.name = b.pdb " +
          "where a.name <> 'PDB$SEED' and a.name <> 'CDB$ROOT' " +
          "and (b.name is null or regexp_like(b.name,'^'||a.name||'$|^'||a.name||'\\.', 'i'))";

  /**
   * Reads the application root and application PDB flags and resolves CONTAINER_NAME through a
   * scalar subquery on application_root_con_id. For the root row, DECODE maps a null or 0 id to
   * con_id 1. In the PDB branch, a matched service name also gets "." and DB_DOMAIN appended when
   * a domain is set. For example, service SALES with domain ex.com becomes SALES.ex.com.
   */
  public static final String getPdbMembersWithGuidsFromCDBWithAppROot
  = "SELECT rootpdb.name as NAME," +
    " rootpdb.service_name as SERVICE_NAME, cont.guid AS PDB_GUID," +
    " cont.application_root AS APP_ROOT,cont.application_pdb AS APP_PDB ," +
    "(SELECT prnt.name FROM v$containers prnt WHERE DECODE(cont.application_root_con_id,NULL,1,0,1,cont.application_root_con_id) = prnt.con_id) AS CONTAINER_NAME" +
    " from " +
            "( select sys_context('USERENV','CON_NAME') as NAME, " +
                     "NVL2(sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME') || '.' " +
              "|| sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME')) as SERVICE_NAME" +
                " from dual ) rootpdb," +
          " v$containers cont where rootpdb.name = cont.name \n" +
    "union \n select a.name as NAME," +
           " NVL(NVL2(sys_context('USERENV','DB_DOMAIN'),b.NAME|| '.'" +
           " || sys_context('USERENV','DB_DOMAIN'), b.NAME), NVL2(sys_context('USERENV','DB_DOMAIN'), a.name || '.' " +
                           "|| sys_context('USERENV','DB_DOMAIN'), a.name)) as SERVICE_NAME," +
          " a.guid as PDB_GUID," +
          " a.application_root AS APP_ROOT,a.application_pdb AS APP_PDB ," +
          "(SELECT prnt.name FROM v$containers prnt WHERE a.application_root_con_id = prnt.con_id) AS CONTAINER_NAME from " +
          "v$containers a LEFT JOIN v$services b ON a.name = b.pdb " +
          "where a.name <> 'PDB$SEED' and a.name <> 'CDB$ROOT' " +
          "and (b.name is null or regexp_like(b.name,'^'||a.name||'$|^'||a.name||'\\.', 'i'))";

  /**
   * Binds the source container database's GUID. Each oracle_pdb linked to it by
   * app_composite_contains appears once per property, so a PDB with five properties gives five
   * rows. Ordering by name keeps each PDB's rows together for grouping.
   */
  public static final String getAllPdbMembers
          = "SELECT  desttgt.target_name, desttgt.target_type, desttgt.emd_url, tgt_props.property_name, tgt_props.property_value \n" +
            "FROM gc_assoc_instances assoc, mgmt_targets srctgt, mgmt_targets desttgt, mgmt_target_properties tgt_props \n" +
            "WHERE srctgt.target_guid = ? \n" +
            "AND srctgt.target_guid = assoc.source_me_guid \n" +
            "AND assoc.dest_me_guid = desttgt.target_guid \n" +
            "AND assoc.assoc_type = 'app_composite_contains' \n" +
            "AND desttgt.target_type = 'oracle_pdb'\n"+
            "AND desttgt.target_guid = tgt_props.target_guid\n"+
            "ORDER BY desttgt.target_name\n"

          ;
  /**
   * Works like getAllPdbMembers but limits the result to one PDB. It binds the source GUID first,
   * then the PDB name.
   */
  public static final String getPdbMember
          = "SELECT  desttgt.target_name, desttgt.target_type, desttgt.emd_url, tgt_props.property_name, tgt_props.property_value \n" +
            "FROM gc_assoc_instances assoc, mgmt_targets srctgt, mgmt_targets desttgt, mgmt_target_properties tgt_props \n" +
            "WHERE srctgt.target_guid = ? \n" +
            "AND srctgt.target_guid = assoc.source_me_guid \n" +
            "AND assoc.dest_me_guid = desttgt.target_guid \n" +
            "AND assoc.assoc_type = 'app_composite_contains' \n" +
            "AND desttgt.target_type = 'oracle_pdb'\n"+
            "AND desttgt.target_guid = tgt_props.target_guid\n"+
            "AND desttgt.target_name = ? \n" +
            "ORDER BY desttgt.target_name\n"

          ;
  /**
   * Walks the app_composite_contains association in reverse. It binds member name, then member
   * type, and returns the source targets whose type ends in "database".
   */
  public static final String getParentCDB
          = "SELECT  srctgt.target_name, srctgt.target_type, srctgt.emd_url  \n" +
            "FROM gc_assoc_instances assoc, mgmt_targets srctgt, mgmt_targets desttgt \n" +
            "WHERE desttgt.target_name = ? \n" +
            "AND desttgt.target_type = ? \n" +
            "AND desttgt.target_guid = assoc.dest_me_guid  \n" +
            "AND assoc.assoc_type = 'app_composite_contains'\n" +
            "AND assoc.source_me_guid = srctgt.target_guid \n" +
            "AND srctgt.target_type like '%database'";

  /**
   * Takes seven positional binds, passed in order to mgmt_target.modify_target.
   */
  public static final String modifyTarget
        = "begin mgmt_target.modify_target(?,?,?,?,?,?,?); end; ";
  /**
   * Takes two positional binds, passed in order to mgmt_collection.stop_collection.
   */
  public static final String stopCollection
        = "begin mgmt_collection.stop_collection(?,?); end; ";
  
  /**
   * Leaves out SYSTEM and any tablespace whose status is not ONLINE, and returns the rest sorted
   * by name.
   */
  public static final String getTablespaces
        = "SELECT tablespace_name, contents FROM sys.dba_tablespaces WHERE " +
          "tablespace_name <> 'SYSTEM' AND status = 'ONLINE' ORDER BY " +
          "tablespace_name ";

  /**
   * Binds name, then type. A row of 1 means the target already exists; an empty result means it
   * does not.
   */
  public static final String checkDupTarget
        = "SELECT 1 FROM mgmt_targets WHERE target_name=? AND target_type=?";
        
  /**
   * Like checkDupTarget but against gc_manageable_entities. It ignores entities whose
   * manage_status is 1, so only those with other statuses count as duplicates.
   */
  public static final String checkDupTargetForPromote 
        = "SELECT 1 FROM gc_manageable_entities " +
          "WHERE entity_name = ? AND entity_type = ? AND manage_status != 1";  
  
  // check whether the OEM_MONITOR role is granted (8i)
  public static final String checkPrivs8
        = "   SELECT count(1) x FROM user_role_privs " + 
          "       WHERE granted_role='OEM_MONITOR' ";
  /**
   * Counts how many of 19 SYS tables OEM_MONITOR holds SELECT on. A result of 19 means every grant
   * made by grantPrivs81 through grantPrivs819 is present.
   */
  public static final String checkSYSPrivs8
        = "SELECT count(table_name) FROM sys.dba_tab_privs s " +
          "WHERE grantee='OEM_MONITOR' AND owner='SYS' AND " +
          "privilege='SELECT' AND table_name in " +
          "('TS$', 'SEG$', 'USER$', 'OBJ$', 'SYS_OBJECTS', " + 
          "'FILE$', 'ATTRCOL$', 'CLU$', 'COL$', 'IND$', 'INDPART$', " +
          "'INDSUBPART$', 'LOB$', 'LOBFRAG$', 'PARTOBJ$', 'TAB$', " +
          "'TABPART$', 'TABSUBPART$', 'UNDO$')";
  // check whether SELECT ANY DICTIONARY is granted
  public static final String checkPrivs
        = "   SELECT count(1) x FROM user_sys_privs " +
          "   WHERE privilege='SELECT ANY DICTIONARY' ";
  /**
   * Ends in "to ", so the caller appends the grantee name before running it.
   */
  public static final String grantPrivs9
        = "GRANT SELECT ANY DICTIONARY, OEM_MONITOR, ANALYZE ANY to ";
  /**
   * Also ends in "to " and needs the grantee name appended, but it grants SELECT_CATALOG_ROLE in
   * place of the dictionary and analyze privileges.
   */
  public static final String grantPrivs
        = "GRANT SELECT_CATALOG_ROLE, OEM_MONITOR to ";
  /**
   * Binds a tablespace name and returns its contents type. The result is empty when no tablespace
   * has that name.
   */
  public static final String tablespaceType
        = " SELECT contents FROM dba_tablespaces WHERE tablespace_name = ? ";
		
  /**
   * Binds a tablespace name and returns its segment space management setting.
   */
  public static final String tablespaceMgmtType
       = " SELECT segment_space_management FROM dba_tablespaces WHERE tablespace_name = ? ";

  /**
   * Binds metric group name, then metric column name, then metric key value.
   */
  public static final String pctUsedMetric
        = " SELECT value FROM gc_metric_latest gml, mgmt_targets mt " + 
          " WHERE gml.entity_guid = mt.target_guid " + 
          "AND gml.metric_group_name = ?  " + 
          "AND gml.metric_column_name = ?  " + 
          "AND gml.metric_key_value = ? ";
  /**
   * First of nineteen single-table grants, grantPrivs81 to grantPrivs819. Together they cover
   * exactly the table list counted by checkSYSPrivs8.
   */
  public static final String grantPrivs81
        = "grant select on sys.ts$ to OEM_MONITOR";
  public static final String grantPrivs82
        = "grant select on sys.seg$ to OEM_MONITOR";
  public static final String grantPrivs83
        = "grant select on sys.user$ to OEM_MONITOR";
  public static final String grantPrivs84
        = "grant select on sys.obj$ to OEM_MONITOR";
  public static final String grantPrivs85
        = "grant select on sys.sys_objects to OEM_MONITOR";
  public static final String grantPrivs86
        = "grant select on sys.file$ to OEM_MONITOR";
  public static final String grantPrivs87
        = "grant select on sys.attrcol$ to OEM_MONITOR";
  public static final String grantPrivs88
        = "grant select on sys.clu$ to OEM_MONITOR";
  public static final String grantPrivs89
        = "grant select on sys.col$ to OEM_MONITOR";
  public static final String grantPrivs810
        = "grant select on sys.ind$ to OEM_MONITOR";
  public static final String grantPrivs811
        = "grant select on sys.indpart$ to OEM_MONITOR";
  public static final String grantPrivs812
        = "grant select on sys.indsubpart$ to OEM_MONITOR";
  public static final String grantPrivs813
        = "grant select on sys.lob$ to OEM_MONITOR";
  public static final String grantPrivs814
        = "grant select on sys.lobfrag$ to OEM_MONITOR";
  public static final String grantPrivs815
        = "grant select on sys.partobj$ to OEM_MONITOR";
  public static final String grantPrivs816
        = "grant select on sys.tab$ to OEM_MONITOR";
  public static final String grantPrivs817
        = "grant select on sys.tabpart$ to OEM_MONITOR";
  public static final String grantPrivs818
        = "grant select on sys.tabsubpart$ to OEM_MONITOR";
  public static final String grantPrivs819
        = "grant select on sys.undo$ to OEM_MONITOR";
  /**
   * The first ? receives the function result and must be registered as an OUT parameter. The next
   * three are inputs to check_target_priv.
   */
  public static final String hasPrivWithGivenTarget
        = "begin ? := gc$user.check_target_priv(?,?,?); end; ";
  /**
   * The first ? is the OUT result, and the second is the single input to check_priv.
   */
  public static final String hasPriv
        = "begin ? := gc$user.check_priv(?); end; ";
  /**
   * Returns the job_queue_processes setting as the text held in v$parameter's value column.
   */
  public static final String checkJobQueue
        = "SELECT value FROM SYS.V_$PARAMETER WHERE name = 'job_queue_processes' ";
  /**
   * Binds two tablespace names and returns those that exist, so the result has zero, one or two
   * rows.
   */
  public static final String checkTablespace
        = "SELECT tablespace_name FROM sys.dba_tablespaces " +
          "WHERE tablespace_name = ? OR tablespace_name = ? ";
  /**
   * Always sets job_queue_processes to the fixed value 2.
   */
  public static final String alterJobQueue
        = "alter system set job_queue_processes = 2";
  /**
   * Returns the spfile parameter's value from v$parameter.
   */
  public static final String checkSPfile
        = "select value from v$parameter where name = 'spfile'";
  /**
   * Binds target type first, then the agent URL.
   */
  public static final String getTargetNameByEmdURL
        = "select target_name from mgmt_targets where target_type = ? and emd_url = ?";

  // for checking if the instance is mounted
  public static final String checkMount
    = "select 1 from v$instance WHERE status='MOUNTED'";
  
  // for checking if the perfstat user is locked
  public static final String checkPerfStatLocked
        = "select 1 from sys.dba_users where lower(username) = 'perfstat' " +
          "and account_status like '%LOCKED%' ";
  /**
   * Ends in "identified by ", so the caller appends the new password. It may then append
   * setMonUserPwdUnlockClause, whose leading space keeps the two parts apart.
   */
  public static final String setMonUserPwd 
        = "alter user dbsnmp identified by "; 
  public static final String setMonUserPwdUnlockClause 
        = " account unlock";
  /**
   * Takes five positional binds, passed in order to mgmt_admin.delete_target.
   */
  public static final String deleteTarget
        =  "begin mgmt_admin.delete_target(?,?,?,?,?); end; ";
  
  // get the target GUID of a target by name and type
  public static final String getTargetGUID
        = "SELECT target_guid FROM mgmt_targets " +
          "WHERE target_name = ? AND target_type = ?";
  /**
   * Binds target GUID, then the connect string. The property name is fixed as
   * PreferredConnectString and the type as INSTANCE.
   */
  public static final String insertPreferredConnectString 
        = "INSERT INTO mgmt_target_properties " +
          "(target_guid, property_name, property_type, property_value) " +
          "values (?, 'PreferredConnectString', 'INSTANCE', ?)";
  
  // query to modify a group
  public static final String modifyGroup
        =  "begin mgmt_group.modify_group(?,?,?,?); end; ";
  
  // groups the given target is a member of
  public static final String getGroups
  =  "SELECT aggregate_target_name FROM  mgmt$target_members " +
     " WHERE member_target_name=? and member_target_type=? and " +
     " aggregate_target_type='composite' " +
     " order by aggregate_target_name";
  /**
   * The first ? is the OUT result; the other three are inputs to filter_objects_by_priv.
   */
  public static final String getPrivilegedTargetsList
        = "begin ? := gc$user.filter_objects_by_priv(?,?,?); end; ";
  /**
   * Takes no binds and returns the GUID and name of every composite target.
   */
  public static final String allGroups
  =  "select target_guid,target_name from mgmt_targets where target_type = 'composite' ";
  // query to get the host for a cluster target
  public static final String getClusterHost
        = "SELECT member_target_name FROM mgmt$rac_memberships " +
          "WHERE member_target_type = 'host' " +
          "AND composite_target_type = 'cluster' " +
          "AND composite_target_name = ?";
}
