/*
 * Holds the SQL text this package runs to learn about a source database, as string constants with
 * no behaviour of their own. A few constants query the management repository, joining target and
 * property tables and taking a target or host name as the single bind parameter. The rest read the
 * database's own v$, dba_ and cdb_ views. Constants ending in _12DB are container-database forms
 * that match rows on con_id and add a dbname column, and several queries return one column twice
 * so every row has a fixed positional layout.
 */
package oracle.sysman.emo.util.dbclone.xml;

/**
 * Only static final strings; there are no methods or instance state, so callers pick a constant
 * and prepare it themselves.
 */
public class TemplateSqlList
{

  /**
   * Finds the host that a database target runs on by matching the target's host_name to a host
   * target's name, then reads that host's OS summary and its 'OS' property. The one bind parameter
   * is the database target name, and the columns come back as OS name, base version, platform id
   * and OS property value.
   */
  public static final String SRC_OS_PROPERTIES_SQL =
    "\n"+
    "SELECT\tos.name, \n"+
    "\t      os.base_version, \n"+
    "         os.platform_id, \n"+
    "\t      p.property_value \n"+
    "FROM\t  mgmt$os_summary os, \n"+
    "\t      mgmt_targets t, \n"+
    "\t      mgmt_targets h, \n"+
    "\t      mgmt_target_properties p \n"+
    "WHERE  t.target_type   = 'oracle_database' AND \n"+
    "\t      h.target_type   = 'host' AND \n"+
    "\t      t.host_name     = h.target_name AND \n"+
    "\t      os.host         = h.target_name AND \n"+
    "\t      p.target_guid   = h.target_guid AND \n"+
    "\t      p.property_name = 'OS' AND \n"+
    "\t      t.target_name   = ? \n";
  
  /**
   * Reads the same property table twice under two aliases, h for 'OracleHome' and s for 'SID', so
   * both results are labelled property_value. They must be read by position: host name, Oracle
   * home, then SID.
   */
  public static final String SRC_DB_PROPERTIES_SQL =
    "\n"+
    "SELECT    t.host_name, \n"+
    "          h.property_value, \n"+
    "          s.property_value  \n"+
    "FROM      mgmt_targets t, \n"+
    "          mgmt_target_properties h, \n"+
    "          mgmt_target_properties s  \n"+
    "WHERE     t.target_type   = 'oracle_database' AND \n"+
    "          s.target_guid    =  t.target_guid AND \n"+
    "          h.target_guid    =  t.target_guid AND \n"+
    "          h.property_name  = 'OracleHome' AND \n"+
    "          s.property_name  = 'SID' AND \n"+
    "          t.target_name   = ? \n";
  
  /**
   * This and the following single-column queries on v$instance and v$database return one row for
   * the connected instance or database.
   */
  public static final String DB_VERSION_SQL =
    "\n"+
    "SELECT version FROM v$instance \n";

  public static final String ARCHIVE_LOG_MODE_SQL =
    "\n"+
    "SELECT log_mode FROM v$database \n";

  public static final String DB_NAME_SQL =
    "\n"+
    "SELECT name FROM v$database \n";

  public static final String DB_UNIQUE_NAME_SQL =
    "\n"+
    "SELECT db_unique_name FROM v$database \n";

  public static final String DB_ID_SQL =
    "\n"+
    "SELECT dbid FROM v$database \n";

  /**
   * An aggregate over an empty view still returns one row, so with no archived logs the result is
   * NULL, not an empty result set.
   */
  public static final String MAX_SEQUENCE_SQL =
	  "\n"+
	  "SELECT max(sequence#) FROM v$archived_log \n";

  /**
   * Same single-row rule as the sequence query: NULL when v$datafile_copy has no rows.
   */
  public static final String MAX_STAMP_SQL =
	  "\n"+
	  "SELECT max(checkpoint_change#) FROM v$datafile_copy \n";

  public static final String SPFILE_SQL =
    "\n"+
    "SELECT value FROM v$parameter WHERE name='spfile' \n";
  
  public static final String PASSWORD_FILE_SQL =
    "\n"+
    "SELECT value FROM v$parameter WHERE name='remote_login_passwordfile' \n";

  public static final String DB_OPEN_MODE_SQL =
    "\n"+
    "SELECT open_mode FROM v$database \n";

  /**
   * rownum < 2 stops after the first match, so the count is only ever 0 or 1. con_id 2, the seed
   * container in the CASE mapping further down, is excluded, and open_mode is upper-cased so the
   * comparison ignores case.
   */
  public static final String CHECK_ANY_NON_OPEN_PDBS_ON_LOCAL_INSTANCE =
          "\n"+
                  "SELECT count(1) from V$PDBS where con_id != 2 and upper(open_mode) != 'READ WRITE' and rownum < 2 \n";

  /**
   * Same 0-or-1 check as the local form, but GV$PDBS covers every instance of a clustered
   * database.
   */
  public static final String CHECK_ANY_NON_OPEN_PDBS_ACROSS_INSTANCES =
          "\n"+
                  "SELECT count(1) from GV$PDBS where con_id != 2 and upper(open_mode) != 'READ WRITE' and rownum < 2 \n";

  public static final String FLASHBACK_STATUS_SQL =
    "\n"+
    "SELECT flashback_on FROM v$database \n";

  /**
   * Rounds sizes up to a multiple of 10 MB with x + 10 - mod(x,10). A 105 MB file gives 105 + 10 -
   * 5 = 110, and an exact 100 MB gives 100 + 10 - 0 = 110. Each control file counts as a fixed 10
   * MB. NVL turns the NULL from an empty union into 0.
   */
  public static final String FILE_MAX_TOTAL_SIZES_SQL =
    "\n"+
    "SELECT    NVL(MAX(bytes)/1024/1024+10 - MOD(MAX(bytes)/1024/1024,10), 0) \"MAX_FILE_SIZE\", \n"+
    "          NVL(SUM(bytes)/1024/1024+10 - MOD(SUM(bytes)/1024/1024,10), 0) \"TOTAL_FILE_SIZE\" FROM \n"+
    "(SELECT    bytes \n"+
    " FROM      v$datafile \n"+
    " UNION ALL \n"+
    " SELECT    bytes \n"+
    " FROM      v$tempfile \n"+
    " UNION ALL \n"+
    " SELECT    10*1024*1024 as \"bytes\" \n"+
    " FROM      v$controlfile \n"+
    " UNION ALL \n"+
    " SELECT    bytes \n"+
    " FROM      v$log ) \n";

  /**
   * An anonymous PL/SQL block with six positional placeholders, meant for a callable statement.
   * The caller must bind or register all six in order.
   */
  public static final String getMaxInfo =
    "\n" +
    "BEGIN \n" +
    "  dbms_backup_restore.getMaxInfo(?,?,?,?,?,?); \n" +
    "END; \n";

  /**
   * Lists non-offline datafiles plus offline ones that still have a row in v$datafile_header, so
   * offline files without a header row are dropped. The tablespace name comes from a scalar
   * subquery on ts#. UNION also removes duplicate rows before ordering by file#.
   */
  public static final String DATAFILE_LIST_SQL =
    "\n"+
    "SELECT a.name, (select b.name from v$tablespace b where b.ts#=a.ts#) as tbs, a.status, a.bytes/1024 \"SIZE(KB)\", a.name, a.file# \n"+
    "FROM v$datafile a \n"+
    "WHERE a.status <> 'OFFLINE' \n"+
    "UNION \n"+
    "SELECT c.name, (select b.name from v$tablespace b where b.ts#=c.ts#) as tbs, c.status, c.bytes/1024 \"SIZE(KB)\", c.name, c.file# \n"+
    "FROM v$datafile c \n"+
    "WHERE c.status = 'OFFLINE' and c.file# in (SELECT file# FROM v$datafile_header) \n"+
    "ORDER BY file# \n";

  // For 12c container databases; '$' is removed from container names for matching.
  public static final String DATAFILE_LIST_SQL_12DB =
          "select a.name,  " +
                  "(select b.name from v$tablespace b where b.ts#=a.ts# and NVL(b.con_id,1) = NVL(a.con_id,1)) as tbs, \n" +
                  "a.status,  a.bytes/1024 \"SIZE(KB)\",  a.name, a.file#, replace(lower(b.name),'$','') as dbname \n" +
                  "FROM v$datafile a, v$database b \n" +
                  "where a.status <> 'OFFLINE' \n" +
                  "and NVL(a.con_id,1) <= 1 \n" +
                  "UNION \n" +
                  "\n" +
                  " select a.name,  (select b.name from v$tablespace b where b.ts#=a.ts# and NVL(b.con_id,1) = NVL(a.con_id,1)) as tbs, \n" +
                  "a.status,  a.bytes/1024 \"SIZE(KB)\",  a.name, a.file#, replace(lower(b.name),'$','') as dbname \n" +
                  "FROM v$datafile a, v$pdbs b \n" +
                  "where a.status <> 'OFFLINE' \n" +
                  "and NVL(a.con_id,1) = NVL(b.con_id,1) \n" +
                  "UNION \n" +
                  "select c.name,  (select b.name from v$tablespace b where b.ts#=c.ts# and NVL(b.con_id,1) = NVL(c.con_id,1)  ) as tbs, \n" +
                  "c.status,  c.bytes/1024 \"SIZE(KB)\",  c.name, c.file#, replace(lower(e.name),'$','') as dbname \n" +
                  "from v$datafile c, v$database e \n" +
                  "WHERE c.status = 'OFFLINE' \n" +
                  "and c.file# in  (select d.file# from v$datafile_header d where NVL(c.con_id,1) = NVL(d.con_id,1)) \n" +
                  "and NVL(c.con_id,1) <= 1 \n" +
                  "union \n" +
                  "select c.name,  (select b.name from v$tablespace b where b.ts#=c.ts# and NVL(b.con_id,1) = NVL(c.con_id,1)  ) as tbs, \n" +
                  "c.status,  c.bytes/1024 \"SIZE(KB)\",  c.name, c.file#, replace(lower(e.name),'$','') as dbname \n" +
                  "from v$datafile c, v$pdbs e \n" +
                  "WHERE c.status = 'OFFLINE' \n" +
                  "and c.file# in  (select d.file# from v$datafile_header d where NVL(c.con_id,1) = NVL(d.con_id,1)) \n" +
                  "and NVL(c.con_id,1) = NVL(e.con_id,1) \n" +
                  "ORDER BY file# \n";

  /**
   * Builds combined_name as quoted 'container':'tablespace'. The Java escape "\\$" leaves a
   * literal backslash in the SQL, so con_id 1 with tablespace SYSTEM yields 'CDB\$ROOT':'SYSTEM'.
   * A NULL or 0 con_id matches no WHEN, so it falls to ELSE and takes the database name. PDB rows
   * take the name from v$pdbs. Offline files are kept only if they have a matching
   * v$datafile_header row in the same container.
   */
  public static final String DATAFILE_ID_NAME_SQL_12DB =
          "select ''''||MATCH_NAME ||''''||':'|| '''' ||TBS || '''' as combined_name, file# as id, name as name, status as status from \n" +
                  "(select (select b.name from v$tablespace b where b.ts#=a.ts# and NVL(b.con_id,1) = NVL(a.con_id,1)) as tbs, a.file#,\n" +
                  "(case a.con_id \n" +
                  "when 1 then 'CDB\\$ROOT' \n" +
                  "when 2 then 'PDB\\$SEED' \n" +
                  "else b.name \n" +
                  "end) as match_name, a.name, a.status \n" +
                  "FROM v$datafile a, v$database b \n" +
                  "where a.status <> 'OFFLINE' \n" +
                  "and NVL(a.con_id,1) <= 1 \n" +
                  "UNION \n" +
                  "select (select b.name from v$tablespace b where b.ts#=a.ts# and NVL(b.con_id,1) = NVL(a.con_id,1)) as tbs, \n" +
                  "a.file#, \n" +
                  "(case a.con_id \n" +
                  "when 1 then 'CDB\\$ROOT' \n" +
                  "when 2 then 'PDB\\$SEED' \n" +
                  "else b.name \n" +
                  "end) as match_name, a.name, a.status \n" +
                  "FROM v$datafile a, v$pdbs b \n" +
                  "where a.status <> 'OFFLINE' \n" +
                  "and NVL(a.con_id,1) = NVL(b.con_id,1) \n" +
                  "UNION \n" +
                  "select (select b.name from v$tablespace b where b.ts#=c.ts# and NVL(b.con_id,1) = NVL(c.con_id,1)  ) as tbs, \n" +
                  "c.file#, \n" +
                  "(case c.con_id \n" +
                  "when 1 then 'CDB\\$ROOT' \n" +
                  "when 2 then 'PDB\\$SEED' \n" +
                  "else e.name \n" +
                  "end) as match_name, c.name, c.status \n" +
                  "from v$datafile c, v$database e \n" +
                  "WHERE c.status = 'OFFLINE' \n" +
                  "and c.file# in  (select d.file# from v$datafile_header d where NVL(c.con_id,1) = NVL(d.con_id,1)) \n" +
                  "and NVL(c.con_id,1) <= 1 \n" +
                  "union \n" +
                  "select (select b.name from v$tablespace b where b.ts#=c.ts# and NVL(b.con_id,1) = NVL(c.con_id,1)  ) as tbs, \n" +
                  "c.file#, \n" +
                  "(case c.con_id \n" +
                  "when 1 then 'CDB\\$ROOT' \n" +
                  "when 2 then 'PDB\\$SEED' \n" +
                  "else e.name \n" +
                  "end) as match_name, c.name, c.status \n" +
                  "from v$datafile c, v$pdbs e \n" +
                  "WHERE c.status = 'OFFLINE' \n" +
                  "and c.file# in  (select d.file# from v$datafile_header d where NVL(c.con_id,1) = NVL(d.con_id,1)) \n" +
                  "and NVL(c.con_id,1) = NVL(e.con_id,1) \n" +
                  "ORDER BY file# )";

  /**
   * The name column appears twice so the row layout lines up with the other file lists.
   */
  public static final String CONTROLFILE_LIST_SQL =
    "\n"+
    "SELECT name, name, status \n"+
    "FROM v$controlfile \n";

  /**
   * Returns one row per log member, with the size taken from its group in v$log or v$standby_log.
   * UNION merges both kinds and drops duplicate rows.
   */
  public static final String LOGFILE_LIST_SQL =
    "\n"+
    "SELECT lf.group#, lf.member, l.bytes/1024 \"SIZE(KB)\", lf.member, l.status \n"+
    "FROM v$logfile lf, v$log l \n"+
    "WHERE l.group# = lf.group# \n"+
    "UNION \n"+
    "SELECT lf.group#, lf.member, l.bytes/1024 \"SIZE(KB)\", lf.member, l.status \n"+
    "FROM v$logfile lf, v$standby_log l \n"+
    "WHERE l.group# = lf.group# \n";

  /**
   * Same layout as LOGFILE_LIST_SQL but reads only v$log, with no standby-log branch.
   */
  public static final String LOGFILE_LIST_SQL_817 =
    "\n"+
    "SELECT lf.group#, lf.member, l.bytes/1024 \"SIZE(KB)\", lf.member, l.status \n"+
    "FROM v$logfile lf, v$log l \n"+
    "WHERE l.group# = lf.group# \n";


  /**
   * Sizes are in KB. NEXT_SIZE is increment_by blocks times block size, so 1280 blocks at 8192
   * bytes gives 10240 KB. A NULL autoextensible reads as 'NO'. The inner join drops tempfiles that
   * have no dba_temp_files row, and offline tempfiles are filtered out case-insensitively.
   */
  public static final String TEMPFILE_LIST_NO_OFFLINE_TEMPFILES_SQL =
    "\n"+
    "SELECT v.name, d.tablespace_name, v.status, (d.bytes/1024) \"SIZE(KB)\", v.name, v.file#, NVL(d.autoextensible,'NO'), (d.increment_by * v.block_size/1024 ) \"NEXT_SIZE(KB)\", (d.maxblocks * v.block_size/1024) \"MAX_SIZE(KB)\" \n"+
    "FROM v$tempfile v, sys.dba_temp_files d \n"+
    "WHERE v.file# = d.file_id and upper(v.status) != 'OFFLINE'\n"+
    "ORDER BY v.file# \n";

  /**
   * Keeps offline tempfiles too, and wraps the size in NVL so a NULL byte count reports 0.
   */
  public static final String TEMPFILE_LIST_WITH_OFFLINE_TEMPFILES_SQL =
    "\n"+
    "SELECT v.name, d.tablespace_name, v.status, NVL((d.bytes/1024),0) \"SIZE(KB)\", v.name, v.file#, NVL(d.autoextensible,'NO'), (d.increment_by * v.block_size/1024 ) \"NEXT_SIZE(KB)\", (d.maxblocks * v.block_size/1024) \"MAX_SIZE(KB)\" \n"+
    "FROM v$tempfile v, sys.dba_temp_files d \n"+
    "WHERE v.file# = d.file_id \n"+
    "ORDER BY v.file# \n";

  /**
   * Container form of the online-only tempfile list. The first branch covers the root or a
   * non-container database (con_id NULL, 0 or 1) and names it from v$database. The second names
   * each PDB from v$pdbs. Rows carry ten columns, one more than the non-container forms.
   */
  public static final String TEMPFILE_LIST_NO_OFFLINE_TEMPFILES_SQL_12DB =
          "\n" +
                  "SELECT v.name, d.tablespace_name, v.status, (d.bytes/1024) \"SIZE(KB)\", v.name, v.file#, NVL(d.autoextensible,'NO'), " +
                  "(d.increment_by * v.block_size/1024 ) \"NEXT_SIZE(KB)\", (d.maxblocks * v.block_size/1024) \"MAX_SIZE(KB)\", " +
                  "replace(lower(vd.name),'$','') as dbname \n" +
                  "FROM v$tempfile v, sys.cdb_temp_files d, v$database vd \n" +
                  "WHERE v.file# = d.file_id and upper(v.status) != 'OFFLINE' \n" +
                  "AND NVL(v.con_id,1) <= 1 \n" +
                  "UNION \n" +
                  "SELECT v.name, d.tablespace_name, v.status, (d.bytes/1024) \"SIZE(KB)\", v.name, v.file#, NVL(d.autoextensible,'NO'), " +
                  "(d.increment_by * v.block_size/1024 ) \"NEXT_SIZE(KB)\", (d.maxblocks * v.block_size/1024) \"MAX_SIZE(KB)\", " +
                  "replace(lower(vd.name),'$','') as dbname \n" +
                  "FROM v$tempfile v, sys.cdb_temp_files d, v$pdbs vd \n" +
                  "WHERE v.file# = d.file_id and upper(v.status) != 'OFFLINE' \n" +
                  "AND NVL(v.con_id,1) = NVL(vd.con_id,1) \n" +
                  "ORDER BY file# \n";

  /**
   * Same two-branch container split as the online-only form, but keeps offline tempfiles and
   * reports a NULL size as 0.
   */
  public static final String TEMPFILE_LIST_WITH_OFFLINE_TEMPFILES_SQL_12DB =
          "\n" +
                  "SELECT v.name, d.tablespace_name, v.status, NVL((d.bytes/1024),0) \"SIZE(KB)\", v.name, v.file#, " +
                  "NVL(d.autoextensible,'NO'), (d.increment_by * v.block_size/1024 ) \"NEXT_SIZE(KB)\", (d.maxblocks * v.block_size/1024) \"MAX_SIZE(KB)\", " +
                  "replace(lower(vd.name),'$','') as dbname \n" +
                  "FROM v$tempfile v, sys.cdb_temp_files d,  v$database vd \n" +
                  "WHERE v.file# = d.file_id \n" +
                  "AND NVL(v.con_id,1) <= 1 \n" +
                  "UNION \n" +
                  "SELECT v.name, d.tablespace_name, v.status, NVL((d.bytes/1024),0) \"SIZE(KB)\", v.name, v.file#, " +
                  "NVL(d.autoextensible,'NO'), (d.increment_by * v.block_size/1024 ) \"NEXT_SIZE(KB)\", (d.maxblocks * v.block_size/1024) \"MAX_SIZE(KB)\", " +
                  "replace(lower(vd.name),'$','') as dbname \n" +
                  "FROM v$tempfile v, sys.cdb_temp_files d,  v$pdbs vd \n" +
                  "WHERE v.file# = d.file_id \n" +
                  "AND NVL(v.con_id,1) = NVL(vd.con_id,1) \n" +
                  "ORDER BY file# \n";


  /**
   * Reads only v$ views, which a mounted but unopened database can answer. Autoextend is fixed at
   * 'NO' and next and max sizes are blanks, keeping the nine-column layout of the non-container
   * tempfile lists.
   */
  public static final String TEMPFILE_LIST_SQL_MOUNTED_DB =
    "\n"+
    "SELECT v.name, t.name, v.status, NVL((v.bytes/1024),0) \"SIZE(KB)\", v.name, v.file#, 'NO', ' ' \"NEXT_SIZE(KB)\", ' ' \"MAX_SIZE(KB)\" \n"+
    "FROM v$tempfile v, v$tablespace t \n"+
    "WHERE v.ts# = t.ts# \n"+
    "ORDER BY v.file# \n";

  /**
   * Skips directories with no path and any whose upper-cased name starts with
   * ORACLE_OCM_CONFIG_DIR. The path is returned twice.
   */
  public static final String DIRECTORY_OBJECTS_SQL =
    "\n"+
    "SELECT directory_name, directory_path, directory_path FROM dba_directories \n"+
    "WHERE directory_path IS NOT NULL AND upper(directory_name) not like 'ORACLE_OCM_CONFIG_DIR%' \n";

  /**
   * DISTINCT collapses a directory that appears identically in several containers into one row.
   */
  public static final String DIRECTORY_OBJECTS_SQL_12DB =
    "\n"+
    "select distinct directory_name, directory_path, directory_path from cdb_directories " +
    "where directory_path is not null " +
    "and upper(directory_name) not like 'ORACLE_OCM_CONFIG_DIR%'";


  /**
   * Returns unique locations, padded with constant '0' columns and a repeated directory name to
   * fit the shared positional layout.
   */
  public static final String EXTERNAL_FILES_SQL =
    "\n"+
    "SELECT unique location, directory_name, '0', directory_name, '0' FROM dba_external_locations \n";


  /**
   * Same shape as EXTERNAL_FILES_SQL, but reads every container through cdb_external_locations.
   */
  public static final String EXTERNAL_FILES_SQL_12DB =
    "\n"+
    "SELECT unique location, directory_name, '0', directory_name, '0' FROM cdb_external_locations \n";

  /**
   * Sums data and temp file bytes per tablespace and rounds up to a whole MB with x + 1 -
   * mod(x,1): 2.3 MB gives 3, and an exact 5 MB gives 6. The inner join leaves out tablespaces
   * with no files.
   */
  public static final String TABLESAPCE_LIST_SQL =
    "\n"+
    "SELECT t.tablespace_name, a.mb \"SIZE(MB)\", t.status, t.contents, t.tablespace_name, t.tablespace_name \n"+
    "FROM dba_tablespaces t, (select tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb from dba_data_files group by tablespace_name union select tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb from dba_temp_files group by tablespace_name) a \n"+
    "WHERE t.tablespace_name = a.tablespace_name \n";

  /**
   * Groups and joins on con_id as well, since the same tablespace name exists in several
   * containers. A NULL con_id is treated as 1.
   */
  public static final String TABLESPACE_LIST_SQL_12DB =
          "\n" +
                  "SELECT t.tablespace_name,  a.mb \"SIZE(MB)\",  t.status,  t.contents,  t.tablespace_name,  t.tablespace_name \n" +
                  "from cdb_tablespaces t, (SELECT tablespace_name, NVL(SUM(bytes)/1024/1024+1 - mod(SUM(bytes)/1024/1024,1), 0) mb, con_id  from " +
                  "cdb_data_files  GROUP BY tablespace_name, con_id  UNION  SELECT tablespace_name, NVL(SUM(bytes)/1024/1024+1 - mod(SUM(bytes)/1024/1024,1), 0) mb, con_id" +
                  "  FROM cdb_temp_files  GROUP BY tablespace_name, con_id  ORDER BY con_id  ) a \n" +
                  "WHERE t.tablespace_name = a.tablespace_name and NVL(t.con_id,1) = NVL(a.con_id,1)";

  /**
   * The count tells whether any tablespace is read-only.
   */
  public static final String READ_ONLY_TBS_SQL =
    "\n"+
    "select count(*) from dba_tablespaces where status='READ ONLY' \n";

  /**
   * Counts read-only tablespaces across all containers together, not per container.
   */
  public static final String READ_ONLY_TBS_SQL_12DB =
    "\n"+
    "select count(*) from cdb_tablespaces where status='READ ONLY' \n";

  /**
   * Counts offline datafiles that belong to a tablespace still ONLINE or READ ONLY, linking
   * v$tablespace to dba_tablespaces by name.
   */
  public static final String OFFLINE_DBF_ONLINE_TBS_SQL =
    "\n"+
    "select count(*) from v$datafile d where d.status='OFFLINE' and d.TS# in (select t.TS# from v$tablespace t, dba_tablespaces dt where t.name=dt.tablespace_name and (dt.status='ONLINE' or dt.status='READ ONLY')) \n";


  /**
   * ts# repeats across containers, so the match uses a 'ts#:con_id' string key: ts# 4 in con_id 3
   * becomes '4:3'. A NULL con_id becomes 1 on both sides.
   */
  public static final String OFFLINE_DBF_ONLINE_TBS_SQL_12DB =
    "\n"+
    "SELECT COUNT(*) FROM v$datafile d where d.status='OFFLINE' and d.ts#|| ':' || NVL(d.con_id,1) " +
    "in (SELECT t.TS#|| ':' || NVL(t.con_id,1) from v$tablespace t, cdb_tablespaces dt " +
    "WHERE t.name  =dt.tablespace_name and (dt.status='ONLINE' or dt.status  ='READ ONLY') and NVL(t.con_id,1)  = NVL(dt.con_id,1)) \n";


  /**
   * Keeps log_archive_dest* parameters except the _state ones, log_archive_duplex_dest (LIKE with
   * no wildcard, so an exact match) and db_recovery_file_dest*. Any value naming a SERVICE= target
   * is dropped. MINUS then removes db_recovery_file_dest_size when its value is '0'.
   */
  public static final String LOG_ARCHIVE_DEST_LIST_SQL =
    "\n"+
    "SELECT name, value, value \n"+
    " FROM v$parameter \n"+
    "WHERE (value IS NOT NULL) \n"+
    "AND (name LIKE 'log_archive_dest%' OR name LIKE 'log_archive_duplex_dest' OR name LIKE 'db_recovery_file_dest%') \n"+
    "AND (name NOT LIKE 'log_archive_dest_state%') \n"+
    "AND (UPPER(value) NOT LIKE '%SERVICE=%') \n"+
    "MINUS \n"+
    " SELECT name, value, value \n"+
    " FROM v$parameter \n"+
    "WHERE (value = '0') \n"+
    "AND (name LIKE 'db_recovery_file_dest_size%') \n";

  /**
   * Returns only the five named memory parameters, and only those explicitly set to a non-null
   * value.
   */
  public static final String MEMORY_PARAM_LIST_SQL =
    "\n"+
    "SELECT name, value \n"+
    "FROM v$parameter \n"+
    "WHERE (value IS NOT NULL) AND (isdefault = 'FALSE') \n"+
    "AND (name = 'memory_target' OR \n"+
    "name = 'sga_target' OR \n"+
    "name = 'shared_pool_size' OR \n"+
    "name = 'sga_max_size' OR \n"+
    "name = 'pga_aggregate_target') \n";

  /**
   * Repository query whose one bind parameter is a host name. It returns the 'NodeName' property
   * of the 'has' target on that host.
   */
  public static final String NODE_NAME =
          "select property_value from mgmt$target_properties prop, mgmt_targets tgt where tgt.target_type='has' and " +
                  "tgt.host_name=? and property_name='NodeName' and prop.target_guid = tgt.target_guid";

}
