/*
 * Holds the SQL queries, DML, DDL fragments and anonymous PL/SQL blocks used for backup, recovery
 * catalog, restore point and multitenant work, all as public static final strings with no methods
 * or mutable state. Queries fall into three groups: live database views (v$ and dba_/cdb_),
 * recovery catalog views (rc_), and management repository tables (mgmt_, mgmt$, gc$). Many come in
 * parallel forms whose suffixes pick the context: CDB, PDB, RC, 11g, pre10i or 8i. Placeholders
 * are positional JDBC binds. Repository GUIDs are bound as hex strings and converted with
 * HEXTORAW. Some constants are fragments that only become a statement once joined to a name, a
 * number or another fragment.
 */
package oracle.sysman.emo.util.rec;

/**
 * All internal BACKUP SQL statement are here.
 */
public class BackupSQLList
{

  /**
   * Anonymous block that passes seven positional binds straight into mgmt_target.modify_target, so
   * the binds must follow that procedure's parameter order. The trailing space after "end;" is
   * part of the text.
   */
  public static final String modifyTarget =
      "begin mgmt_target.modify_target(?,?,?,?,?,?,?); end; ";

  /**
   * Returns a single count: the number of datafile headers whose recover flag is YES. Zero means
   * no file needs media recovery.
   */
  public static final String getNumDFNeedRecovery =
      "SELECT count(h.file#) " + 
      "from v$datafile_header h " + 
      "where h.recover = 'YES'";

  /**
   * Counts files whose header error column is non-null, so each failing file adds one however many
   * faults it has.
   */
  public static final String getNumDFWithError =
      "SELECT count(h.file#) " +
      "from v$datafile_header h " +
      "where h.error is not null";

  /**
   * Counts offline tablespaces using the same filter as the tablespace lists below, which drops
   * locally managed temporary tablespaces, so this count and those lists cover the same set.
   */
  public static final String getNumOfflineTS =
      "SELECT count(tablespace_name) " +
      "from dba_tablespaces " +
      "where status = 'OFFLINE' " +
      "and not (contents = 'TEMPORARY' " +
      "and extent_management = 'LOCAL')";

  /**
   * Counts distinct file numbers, so a file with three corrupt ranges adds one. Compare
   * getNumDFCorruptedPdb, which counts rows instead.
   */
  public static final String getNumDFCorrupted =
      "SELECT count(unique(file#)) " +
      "FROM v$database_block_corruption";
  
  /**
   * The single bind is the PDB name. It counts corruption rows, not distinct files, through the
   * datafile's container id; two corrupt ranges in one file give 2 here, but 1 from
   * getNumDFCorrupted.
   */
  public static final String getNumDFCorruptedPdb =
      "select count(*) " +
      "from v$database_block_corruption c, v$datafile d, v$pdbs p " +
      "where c.file# = d.file# and d.con_id = p.con_id and p.name = ?";

  /**
   * Open-mode list that joins the dictionary to v$tablespace by name to gain ts# and the
   * backup-inclusion flag. Columns are ts#, name, inclusion flag, status, contents; changing the
   * order shifts every column position.
   */
  public static final String getTablespaceNamesOpen =
      "SELECT v.ts#, d.tablespace_name, v.included_in_database_backup, " +
      "d.status, d.contents " +
      "FROM dba_tablespaces d, v$tablespace v " +
      "WHERE d.tablespace_name = v.name " +
      "and not (d.contents = 'TEMPORARY' " +
      "and d.extent_management = 'LOCAL')";

  /**
   * The first branch matches on both name and con_id, because the same tablespace name recurs
   * across containers, and outer-joins v$pdbs so rows with no PDB row get a null "Name". The
   * second branch adds v$tablespace rows of MOUNTED PDBs, with '' literals (null in this database)
   * for status and contents. UNION removes duplicate rows, and both branches alias the PDB name as
   * "Name" so the ORDER BY applies to the whole result.
   */
  public static final String getTablespaceNamesOpenCDB =
      "SELECT v.ts#, d.tablespace_name, v.included_in_database_backup, "+
      "d.status, d.contents, v.con_id, p.name \"Name\" "+
      " FROM cdb_tablespaces d, v$tablespace v, v$pdbs p " +
      "WHERE d.tablespace_name = v.name and d.con_id = v.con_id "+
      " and not (d.contents = 'TEMPORARY' " +
      "and d.extent_management = 'LOCAL') " +
      "and v.con_id = p.con_id(+) " +
      " union " +
      " SELECT a.ts#, a.name, a.included_in_database_backup, " +
      "'', '', a.con_id, b.name \"Name\" " +
      " FROM v$tablespace a, v$pdbs b WHERE a.ts# NOT IN (select ts# from v$tempfile) " +
      " and a.con_id = b.con_id(+) and b.open_mode = 'MOUNTED' "+
      " order by \"Name\"";

  /**
   * Mount-mode list read only from v$tablespace, so it needs no dictionary views. Any tablespace
   * number found in v$tempfile is dropped. Columns: ts#, name, inclusion flag.
   */
  public static final String getTablespaceNames =
      "SELECT ts#, name, included_in_database_backup " +
      "FROM v$tablespace WHERE ts# NOT IN (select ts# from v$tempfile)";

  /**
   * Container form of the mount list, adding con_id and PDB name. The outer join keeps rows whose
   * con_id has no v$pdbs row, with a null name; the output is ordered by PDB name.
   */
  public static final String getTablespaceNamesCDB =
      "SELECT v.ts#, v.name, v.included_in_database_backup, v.con_id, p.name "+
      "FROM v$tablespace v, v$pdbs p WHERE ts# NOT IN (select ts# from v$tempfile) "+
      "and v.con_id = p.con_id(+) order by p.name";

  /**
   * Same filter and join as getTablespaceNamesOpen, but without the inclusion flag: ts#, name,
   * status, contents.
   */
  public static final String getTablespaceNames8iOpen =
      "SELECT v.ts#, d.tablespace_name, d.status, d.contents " +
      "FROM dba_tablespaces d, v$tablespace v " +
      "WHERE d.tablespace_name = v.name and not (d.contents = 'TEMPORARY' " +
      "and d.extent_management = 'LOCAL')";

  /**
   * Mount list reduced to ts# and name, with the same tempfile exclusion as getTablespaceNames.
   */
  public static final String getTablespaceNames8i =
      "SELECT ts#, name " +
      "FROM v$tablespace WHERE ts# NOT IN (select ts# from v$tempfile)";

  /**
   * One row per datafile, joining file to header by file#. Columns: name, file#, ts#, header
   * status, recover flag, header error.
   */
  public static final String getDatafiles =
      "SELECT d.name, d.file#, d.ts#, h.status, h.recover, h.error " +
      "FROM v$datafile d, v$datafile_header h " +
      "WHERE d.file# = h.file#";
  
  /**
   * Adds con_id and PDB name. Because of the outer join, files whose con_id has no v$pdbs row
   * still appear, with a null PDB name.
   */
  public static final String getDatafilesCDB =
      "SELECT d.name, d.file#, d.ts#, h.status, h.recover, h.error, d.con_id, p.name " +
      "FROM v$datafile d, v$datafile_header h, v$pdbs p " +
      "WHERE d.file# = h.file# AND d.con_id = p.con_id(+)";

  /**
   * The bind is a numeric container id, unlike getNumDFCorruptedPdb, which binds a PDB name.
   */
  public static final String getDatafilesPDB =
      "SELECT d.name, d.file#, d.ts#, h.status, h.recover, h.error " +
      "FROM v$datafile d, v$datafile_header h " +
      "WHERE d.file# = h.file# AND d.con_id = ?";

  /**
   * One row per corrupt range, giving the start block and the count; block# 100 with blocks 5
   * covers blocks 100 through 104.
   */
  public static final String getBlockCorruptions =
      "SELECT file#, block#, blocks " +
      "FROM v$database_block_corruption";

  /**
   * Lists files in active backup mode. An empty result means no file is in that mode.
   */
  public static final String getOngoingBackups =
      "SELECT file# from v$backup where status = 'ACTIVE'";

  /**
   * Distinct tablespaces that hold at least one ONLINE rollback segment.
   */
  public static final String getTablespacesWithRollbackSegs =
      "SELECT unique(tablespace_name) " +
      "FROM dba_rollback_segs " +
      "WHERE status = 'ONLINE'";

  /**
   * Uniqueness applies to the pair of name and con_id, so a name shared by two containers returns
   * two rows.
   */
  public static final String getTablespacesWithRollbackSegsCDB =
      "SELECT unique tablespace_name, con_id " +
      "FROM cdb_rollback_segs " +
      "WHERE status = 'ONLINE'";

  /**
   * Distinct datafile ids that hold at least one ONLINE rollback segment.
   */
  public static final String getDatafilesWithRollbackSegs =
      "SELECT unique(file_id) " +
      "FROM dba_rollback_segs " +
      "WHERE status = 'ONLINE'";

  /**
   * Returns every persisted name/value pair. A name such as CHANNEL can occur more than once, once
   * per configured channel.
   */
  public static final String initRmanConfiguration =
      "SELECT name, value FROM v$rman_configuration";

  // when MMV is configured, CHANNEL configured will be of the form
  // CHANNEL  c3: TYPE 'SBT_TAPE'...
  // so check for value instead of name
  public static final String getMMVParameter =
      "SELECT value FROM v$rman_configuration where name = 'CHANNEL' and " +
      "value like '%TYPE%SBT_TAPE%'";

  /**
   * Counts the union of DEVICE TYPE values that start with 'SBT_TAPE' in quotes and CHANNEL values
   * that start with the device-type clause. Inside the Java text a doubled single quote is one
   * escaped SQL quote. In LIKE the underscore matches any one character, so "DEVICE TYPE" with a
   * space also matches. A result above zero means tape is configured in either place.
   */
  public static final String getTapeDeviceConfigured =
      "SELECT count(*) from " +
        "(select value from v$rman_configuration where name like 'DEVICE TYPE' and value like '''SBT_TAPE''%' "+
          "union " +
         "select value from v$rman_configuration where name like 'CHANNEL%' and value like 'DEVICE_TYPE ''SBT_TAPE''%')";


  // Query for initializing AvM backup configuration.
  public static final String initBackupConfigurationAvM =
      "SELECT a.dbid, a.autobackuplocation, a.use_disk, a.disk_parallelism, a.disk_location, "
          + "a.use_tape, a.tape_parallelism, a.tape_parms, "
           + "a.piece_size_unit, a.max_piece_size, "
          + "a.tape_df_copies, a.tape_al_copies, p.property_value FROM mgmt_backup_configuration a "
          + "left outer join mgmt_target_properties p "
          + "on (a.target_guid = p.target_guid AND p.property_name = ?) "
          + "WHERE a.target_guid = HEXTORAW(?)";

  // Statement for creating a partial record, using targetGuid as key.
  public static final String createBackupConfiguration =
      "INSERT INTO mgmt_backup_configuration ("
      + "dbid, autobackuplocation, use_disk, disk_parallelism, disk_location, use_tape, tape_parallelism, tape_parms, "
      + "piece_size_unit, max_piece_size, "
      + "tape_df_copies, tape_al_copies, target_guid) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, HEXTORAW(?))";


  // Statement for updating CFG record entries as KEY-VALUE pairs.
  public static final String updateBackupConfiguration =
      "UPDATE mgmt_backup_configuration set "
          + "dbid = ?, autobackuplocation = ?, use_disk = ?, disk_parallelism = ?, "
          + "disk_location = ?, use_tape = ?, tape_parallelism = ?, tape_parms = ?, piece_size_unit = ?, max_piece_size = ?, tape_df_copies = ?, tape_al_copies = ? "
          + "WHERE target_guid = HEXTORAW(?)";

  /**
   * Returns tracking status and file name; the filename column can be null when tracking is off.
   */
  public static final String getBlockChangeTracking =
      "SELECT status, filename FROM v$block_change_tracking";
  /**
   * Enables tracking without naming a file; compare the form below.
   */
  public static final String enableBlockChangeTracking =
      "alter database enable block change tracking";
  /**
   * Fragment ending in a space. The file specification, with whatever SQL quoting it needs, must
   * be appended to make the statement complete.
   */
  public static final String enableBlockChangeTrackingWithFile =
      "alter database enable block change tracking using file ";

  /**
   * Counterpart of the enable statements. Needs no suffix.
   */
  public static final String disableBlockChangeTracking =
      "alter database disable block change tracking";

  // Rcatalog and Init config related stmts.
  public static final String getRcvcatSchemaVersion =
      "SELECT max(version) from rcver";
  /**
   * Reads dbid, resetlogs change and resetlogs time from the target. The time is formatted with
   * the same 'MM-DD-YYYY HH24:MI:SS' mask that DBRegisteredInRC_query2_pre10i compares against, so
   * the string can be rebound unchanged.
   */
  public static final String DBRegisteredInRC_query1 =
      "select dbid,resetlogs_change#,TO_CHAR(resetlogs_time, 'MM-DD-YYYY HH24:MI:SS') from v$database";
  /**
   * Matches on dbid alone, so it can return one row per incarnation; the current_incarnation
   * column tells them apart.
   */
  public static final String DBRegisteredInRC_query2 =
      "select db_key,dbinc_key,current_incarnation from rc_database_incarnation where dbid = ?";
  /**
   * Three binds in order: dbid, resetlogs change#, and the resetlogs time string in the mask used
   * by DBRegisteredInRC_query1. Together they narrow the result to one incarnation.
   */
  public static final String DBRegisteredInRC_query2_pre10i =
      "select db_key,dbinc_key,current_incarnation from rc_database_incarnation where dbid = ? and resetlogs_change# = ? and TO_CHAR(resetlogs_time,'MM-DD-YYYY HH24:MI:SS') = ?";
  /**
   * Upper-cases only the column side, so the bound name must already be upper case to match. Only
   * the current incarnation row is returned.
   */
  public static final String DBRegisteredInRCNoMount =
      "select db_key from rc_database_incarnation where upper(NAME) = ? and CURRENT_INCARNATION = 'YES'";

  /**
   * The bind is the catalog GUID as hex. The outer join to mgmt_targets keeps a catalog with no
   * matching target, with null target columns.
   */
  public static final String initRcvcatConfig =
      "SELECT r.rcvcat_guid, r.rcvcat_username, r.rcvcat_password, r.rcvcat_connect_str, r.rcvcat_version, r.target_guid, t.target_name, t.type_display_name, t.target_type, t.host_name, r.em_user "
          + "FROM mgmt_rcvcat_config r, mgmt_targets t "
          + "WHERE r.rcvcat_guid = HEXTORAW(?) AND (r.target_guid = t.target_guid(+))";

  /**
   * Six binds; the fifth is the target GUID as hex. rcvcat_guid is not among the columns set.
   */
  public static final String createRcvcatConfig =
      "INSERT INTO mgmt_rcvcat_config (rcvcat_username, rcvcat_password, rcvcat_connect_str, rcvcat_version, target_guid, em_user) values (?, ?, ?, ?, HEXTORAW(?), ?)";

  /**
   * Seven binds: the five values in SET order, the EM user, and last the catalog GUID that picks
   * the row.
   */
  public static final String updateRcvcatConfig =
      "UPDATE mgmt_rcvcat_config set rcvcat_username = ?, rcvcat_password = ?, rcvcat_connect_str = ?, rcvcat_version = ?, target_guid = HEXTORAW(?), em_user = ? WHERE rcvcat_guid = HEXTORAW(?)";

  /**
   * Binds the version, then the base GUID. Every row pointing to that base gets the new version.
   */
  public static final String updateRcvcatVPCConfig =
      "UPDATE mgmt_rcvcat_config SET rcvcat_version = ? WHERE vpcbase_guid = HEXTORAW(?)";

  /**
   * Two hex binds. Passing the same GUID twice deletes that catalog row and every row that names
   * it as its vpcbase.
   */
  public static final String deleteRcvcatConfig =
      "DELETE FROM mgmt_rcvcat_config WHERE rcvcat_guid = HEXTORAW(?) or (vpcbase_guid IS NOT null and vpcbase_guid = HEXTORAW(?))";

  /**
   * Only associations with use_rcvcat 'YES' are removed; rows with any other value remain.
   */
  public static final String deleteRcvcatRepos =
      "DELETE FROM mgmt_rcvcat_repos WHERE use_rcvcat = 'YES' and rcvcat_guid = HEXTORAW(?)";

  /**
   * Binds the target GUID as hex, then the EM user. It matches that user's row and any row with a
   * null user, so it can return two rows.
   */
  public static final String getEMUserFromRcvcatRepos =
      "select em_user, target_guid from mgmt_rcvcat_repos where target_guid = HEXTORAW(?) and (em_user = ? or em_user is null)";

  /**
   * em_user '*' marks the shared association for a target.
   */
  public static final String checkSharedRcsPresent =
      "select TARGET_GUID from MGMT_RCVCAT_REPOS where EM_USER= '*' and TARGET_GUID= ?";

  /**
   * Returns the password column of the catalog configuration that the target's shared ('*')
   * association points to.
   */
  public static final String getSharedRCSRecoveryCatalogCredGuid =
      "select c.RCVCAT_PASSWORD " +
      "from MGMT_RCVCAT_REPOS r, MGMT_RCVCAT_CONFIG c " +
      " where r.RCVCAT_GUID=c.RCVCAT_GUID and " +
      " r.EM_USER= '*' and r.TARGET_GUID= ?";
  
  /**
   * Counts per-user associations. != '*' also drops rows with a null em_user, since a comparison
   * with null is never true.
   */
  public static final String checkIfUserRCSPresentForTheTarget =
      "select count(*) as count from MGMT_RCVCAT_REPOS where EM_USER != '*' and TARGET_GUID= ?";

  /**
   * Three binds in order: property name, target GUID as hex, EM user. Associations join to catalog
   * configurations by rcvcat_guid, and targets and properties are outer-joined. The null
   * target_type test keeps catalogs whose target row is missing, next to the three database types.
   */
  public static final String initRcvcatReposAvM =
      "SELECT r.rcvcat_username, r.rcvcat_password, r.rcvcat_connect_str, r.rcvcat_guid, r.target_guid, t.target_name, t.type_display_name, t.target_type, s.use_rcvcat, r.em_user, p.property_value "
          + "FROM mgmt_rcvcat_config r "
          + "  left outer join mgmt_targets t "
          + "     on r.target_guid = t.target_guid, mgmt_rcvcat_repos s "
          + "  left outer join mgmt_target_properties p "
          + "    on (s.target_guid = p.target_guid "
          + "      AND p.property_name = ?) "
          + "WHERE (s.target_guid = HEXTORAW(?) and (s.em_user = ? OR s.em_user is null) "
          + "AND (r.rcvcat_guid = s.rcvcat_guid) "
          + " AND (t.target_type is null OR t.target_type = 'oracle_database' OR t.target_type = 'oracle_pdb' OR t.target_type = 'rac_database'))";

  /**
   * Returns only the use flag. Binds the target GUID as hex, then the user; a null-user row also
   * matches.
   */
  public static final String initRcvcatRepos2 =
      "SELECT s.use_rcvcat " +
      "FROM mgmt_rcvcat_repos s " +
      "WHERE s.target_guid = HEXTORAW(?) and (s.em_user = ? OR s.em_user is null)";

  /**
   * Four binds: use flag, catalog GUID as hex, EM user, target GUID as hex.
   */
  public static final String createRcvcatRepos =
      "INSERT INTO mgmt_rcvcat_repos (use_rcvcat, rcvcat_guid, em_user, target_guid) values (?, HEXTORAW(?), ?, HEXTORAW(?))";

  /**
   * Five binds: use flag, catalog GUID, new user, target GUID, then the current user. The last
   * condition also updates a null-user row.
   */
  public static final String updateRcvcatRepos =
      "UPDATE mgmt_rcvcat_repos set use_rcvcat = ?, rcvcat_guid = HEXTORAW(?), em_user = ? WHERE target_guid = HEXTORAW(?) and (em_user = ? OR em_user is null) ";

  /**
   * Lists database, PDB and cluster database targets. It drops members of a rac_database
   * aggregate, except members that are themselves oracle_pdb.
   */
  public static final String getDiscoveredDatabases =
      "SELECT target_name, target_type, target_guid, type_display_name FROM mgmt_targets WHERE (target_type = 'oracle_database' OR target_type = 'oracle_pdb' OR target_type = 'rac_database')" +
      " AND target_guid NOT IN (SELECT member_target_guid FROM mgmt$target_members WHERE aggregate_target_type='rac_database' AND member_target_type != 'oracle_pdb')";

  /**
   * Returns the catalog's internal key for a dbid. It is empty if the database is not registered.
   */
  public static final String getDBKey =
      "SELECT db_key FROM db WHERE db_id = ?";

  /**
   * Passes two binds straight to dbms_rcvcat.unregisterdatabase in its parameter order.
   */
  public static final String unregisterDB =
      "begin dbms_rcvcat.unregisterdatabase(?, ?); end;";

  /**
   * Binds the job id, then the execution id. to_char turns the output column into plain text.
   */
  public static final String getJobOutput =
      "select to_char(output) from mgmt$job_step_history where job_id= ? and execution_id = ?";

  // Recovery Area
  public static final String initRecoveryArea =
    "SELECT name, value FROM v$parameter WHERE name in " +
    "('db_create_file_dest', 'db_recovery_file_dest', 'db_name', " +
    "'db_unique_name')";

  /**
   * Reads the same four parameters as initRecoveryArea, but from the repository copy keyed by
   * target GUID (hex) instead of from live v$parameter.
   */
  public static final String initRecoveryAreaFromRep =
    "SELECT name, value FROM mgmt$db_init_params WHERE target_guid = HEXTORAW(?) AND name IN " +
    "('db_create_file_dest', 'db_recovery_file_dest', 'db_name', 'db_unique_name')";

  // Backup Tags
  // Get all the tags where pieces are 'AVAILABLE'
  public static final String initBackupTags =
      "SELECT tag FROM v$backup_files WHERE " +
      "(file_type = 'PIECE' or file_type = 'DATAFILE') " +
      "and status = 'AVAILABLE'";
  /**
   * Catalog form of initBackupTags. Unlike initBackupTagsPre10iRC it has no dbid bind.
   */
  public static final String initBackupTagsRC =
      "SELECT tag FROM rc_backup_files WHERE " +
      "(file_type = 'PIECE' or file_type = 'DATAFILE') " +
      "and status = 'AVAILABLE'";

  /**
   * Distinct tags of all backup pieces, whatever their status, unlike the AVAILABLE filter in
   * initBackupTags.
   */
  public static final String initBackupTagsPre10i =
      "SELECT unique(tag) FROM v$backup_piece";

  /**
   * Catalog form, filtered by the bound db_id.
   */
  public static final String initBackupTagsPre10iRC =
      "SELECT unique(tag) FROM rc_backup_piece WHERE db_id = ?";

  /**
   * One row with the oldest flashback SCN and time.
   */
  public static final String getOldestFlashbackTime =
      "SELECT oldest_flashback_scn, oldest_flashback_time from v$flashback_database_log";

  // Backup Capable queries
  public static final String getDBID =
      "SELECT dbid FROM v$database";

  /**
   * Returns one row whose value lists every control file, separated by commas.
   */
  public static final String getControlfileNames =
      "SELECT value from v$parameter where name = 'control_files'";

  // Restore point
  public static final String getRestorePoints =
      "SELECT name, time, guarantee_flashback_database, storage_size, scn FROM v$restore_point";
  /**
   * Fragment for building the statement. The constants below join onto it, for example
   * createRestorePoint + DOUBLE_QUOTE + name + DOUBLE_QUOTE + AS_OF + SCN + "12345" yields CREATE
   * restore point "name" AS OF SCN 12345.
   */
  public static final String createRestorePoint =
      "CREATE restore point ";
  /**
   * Adds the restore point time and preserved columns after the same first five columns as
   * getRestorePoints, so positions 1 to 5 read the same in both.
   */
  public static final String getRestorePoints11g =
      "SELECT name, time, guarantee_flashback_database, storage_size, scn, RESTORE_POINT_TIME, PRESERVED FROM v$restore_point";

  /**
   * Spaces on both sides let fragments be joined without extra separators.
   */
  public static final String AS_OF = " AS OF ";
  /**
   * Follows AS_OF and precedes a time expression.
   */
  public static final String TIMESTAMP = " TIMESTAMP ";
  /**
   * Follows AS_OF and precedes a numeric SCN.
   */
  public static final String SCN = " SCN ";
  /**
   * Clause fragment, padded like the others.
   */
  public static final String PRESERVE = " PRESERVE ";
  /**
   * Wraps identifiers so mixed-case names keep their case.
   */
  public static final String DOUBLE_QUOTE = "\"";
  /**
   * One backslash character; the Java literal needs two.
   */
  public static final String ESCAPE_CHAR = "\\";
  /**
   * Leading space only, so it can be appended last.
   */
  public static final String guaranteeFlashbackDB =
      " guarantee flashback database";

  /**
   * Fragment; the restore point name is appended.
   */
  public static final String deleteRestorePoint =
      "DROP restore point ";

  /**
   * Exact match on the bound name, so a quoted mixed-case name must be bound with the same case.
   */
  public static final String getRestorePointAttr =
      "SELECT guarantee_flashback_database, scn FROM v$restore_point WHERE name = ?";

  /**
   * One row: log mode, control file type and open_resetlogs state.
   */
  public static final String getDbLogAndCFType =
      "SELECT log_mode, controlfile_type, open_resetlogs FROM v$database";

  /**
   * Plain open; compare the resetlogs form below.
   */
  public static final String alterDatabaseOpen = "alter database open";
  /**
   * Opens with resetlogs and needs no suffix.
   */
  public static final String alterDatabaseOpenResetlogs =
      "alter database open resetlogs";

  /**
   * The value comes back as a string, not a number.
   */
  public static final String getCFRecordKeepTime =
      "SELECT value from v$parameter where name = 'control_file_record_keep_time'";
  /**
   * Fragment ending in "= ". The day count is appended, for example "14" gives "...
   * control_file_record_keep_time = 14".
   */
  public static final String updateCFRecordKeepTime =
      "alter system set control_file_record_keep_time = ";

  // AvM related sql
  public static final String getBackupJobs =
      "select count(*) from mgmt$jobs j, mgmt$job_execution_history s where j.job_id=s.job_id and j.job_owner=? and "+
          "j.job_type='Backup' and s.status_internal IN (1,2,6,7,11) and s.target_guid=HEXTORAW(?)";

  // CCB specific sql
  public static final String getOracleBackup =
      " declare \n" +
      "  devtype varchar2(255); \n" +
      "  node varchar2(255); \n" +
      "  isOracle_bool boolean; \n" +
      "  isOracle_int binary_integer; \n" +
      " begin \n" +
      "  devtype := sys.dbms_backup_restore.deviceAllocate(ident => 'EM_channel', node => node, type => 'SBT_TAPE', params => '', dupcnt => 1); \n" +
      "  sys.dbms_backup_restore.OracleSbtVersion(isOracle => isOracle_bool, version => ?); \n" +
      "  if(isOracle_bool = true) \n" +
      "  then \n" +
      "    isOracle_int := 1; \n" +
      "  else \n" +
      "    isOracle_int := 0; \n" +
      "  end if; \n" +
      "  ? := isOracle_int; \n" +
      "  sys.dbms_backup_restore.deviceDeallocate; \n" +
      " end; ";
  /**
   * Anonymous block with two OUT binds: first remote_dests_available, then is_standby. For a
   * PRIMARY it counts STANDBY destinations that are non-null, valid now, in VALID/ERROR/FULL
   * status, with dest_id up to 10, and either MANDATORY or with _log_deletion_policy set to ALL.
   * For a PHYSICAL STANDBY it sets is_standby and counts REMOTE destinations with the same rules.
   * For any other role count_deps stays null, null > 0 is not true, and both outputs stay 0.
   * Example: a primary with one optional standby destination and policy ALL gives alldest 1, count
   * 1, outputs 1 and 0.
   */
  public static final String archiveLogConfigValid =
      " declare \n" +
      " alldest number; \n" +
      " db_type varchar2(20); \n" +
      " remote_dests_available integer; \n" +
      " is_standby integer; \n" +
      " count_deps number; \n" +
      " begin \n" +
      " remote_dests_available := 0; \n" +
      " is_standby := 0; \n" +
      " select ltrim(rtrim(database_role)) into db_type from v$database; \n" +
      " select nvl(count(*), 0) \n" +
      "    into alldest \n" +
      "    FROM V$PARAMETER \n" +
      "    WHERE name = '_log_deletion_policy' \n" +
      "    AND upper(value) = 'ALL'; \n" +
      " if (db_type = 'PRIMARY') then \n" +
      "   SELECT count(*) into count_deps \n" +
      "      FROM v$archive_dest dest \n" +
      "      WHERE (dest.destination IS NOT NULL) \n" +
      "      AND dest.target= 'STANDBY' \n" +
      "      AND (alldest != 0 OR dest.binding = 'MANDATORY') \n" +
      "      AND dest.status in ('VALID', 'ERROR', 'FULL') \n" +
      "      AND dest.valid_now in ('YES', 'INACTIVE') \n" +
      "      AND dest.dest_id <= 10; \n" +
      " else \n" +
      "  if (db_type = 'PHYSICAL STANDBY') then \n" +
      "   is_standby := 1; \n" +
      "   SELECT count(*) into count_deps \n" +
      "     FROM v$archive_dest dest \n" +
      "     WHERE dest.target= 'REMOTE' \n" +
      "     AND dest.status in ('VALID', 'ERROR', 'FULL') \n" +
      "       AND (alldest != 0 OR dest.binding = 'MANDATORY')\n" +
      "       AND dest.valid_now in ('YES', 'INACTIVE') \n" +
      "       AND dest.dest_id <= 10; \n" +
      "       end if; \n" +
      "    end if; \n" +
      " if (count_deps > 0) then \n" +
      "   remote_dests_available := 1;\n" +
      "  end if; \n" +
      "  ? := remote_dests_available; \n" +
      "  ? := is_standby; \n" +
      "  end;";
  /**
   * Same outputs and bind order as archiveLogConfigValid, but with no binding or deletion-policy
   * condition, so every standby destination that passes the status and id tests counts. A primary
   * with one OPTIONAL destination returns 1 here, but 0 from the older block unless the policy is
   * ALL.
   */
  public static final String archiveLogConfigValid11g =
      " declare \n" +
      " db_type varchar2(20); \n" +
      " remote_dests_available integer; \n" +
      " is_standby integer; \n" +
      " count_deps number; \n" +
      " begin \n" +
      " remote_dests_available := 0; \n" +
      " is_standby := 0; \n" +
      " select ltrim(rtrim(database_role)) into db_type from v$database; \n" +
      " if (db_type = 'PRIMARY') then \n" +
      "   SELECT count(*) into count_deps \n" +
      "      FROM v$archive_dest dest \n" +
      "      WHERE (dest.destination IS NOT NULL) \n" +
      "      AND dest.target= 'STANDBY' \n" +
      "      AND dest.status in ('VALID', 'ERROR', 'FULL') \n" +
      "      AND dest.valid_now in ('YES', 'INACTIVE') \n" +
      "      AND dest.dest_id <= 10; \n" +
      " else \n" +
      "  if (db_type = 'PHYSICAL STANDBY') then \n" +
      "   is_standby := 1; \n" +
      "   SELECT count(*) into count_deps \n" +
      "     FROM v$archive_dest dest \n" +
      "     WHERE dest.target= 'REMOTE' \n" +
      "     AND dest.status in ('VALID', 'ERROR', 'FULL') \n" +
      "       AND dest.valid_now in ('YES', 'INACTIVE') \n" +
      "       AND dest.dest_id <= 10; \n" +
      "       end if; \n" +
      "    end if; \n" +
      " if (count_deps > 0) then \n" +
      "   remote_dests_available := 1;\n" +
      "  end if; \n" +
      "  ? := remote_dests_available; \n" +
      "  ? := is_standby; \n" +
      "  end;";

  // Stmt to get primary DB details if the current target DB is
  // a standby DB.
  // Input bind variables
  // I1: EM target guid of the standby database
  // I2: EM user name
  // Output bind variables
  // O1: EM target guid of the primary resource
  public static final String getPrmyDetails =
      "declare \n" +
          "prmyDBName varchar2(40); \n" +
          "dbGUID varchar2(40); \n" +
          "cnt NUMBER(3); \n" +
          "CURSOR getPrmyDBName (stbyTargetGUID IN VARCHAR2) IS \n" +
          "  SELECT value \n" +
          "  FROM mgmt$metric_current \n" +
          "  WHERE target_guid = HEXTORAW(stbyTargetGUID) \n" +
          "        AND metric_name = 'DGPrimaryDBName' \n" +
          "        AND metric_column ='db_name'; \n" +
          "CURSOR getTargetsWithDBName (dbName IN VARCHAR2) IS \n" +
          "  SELECT target_guid \n" +
          "  FROM mgmt_target_properties \n" +
          "  WHERE property_name = 'DBName' \n" +
          "        AND property_value = dbName; \n" +
          "CURSOR isTargetInRcvcatRepos (dbTargetGUID IN VARCHAR2, currentEMUser IN VARCHAR2) IS \n" +
          "  SELECT count(*) \n" +
          "  FROM mgmt_rcvcat_repos \n" +
          "  WHERE target_guid=HEXTORAW(dbTargetGUID) \n" +
          "        AND (upper(em_user) = upper(currentEMUser) OR em_user is null); \n" +
          "BEGIN \n" +
          "  -- Given the standby database GUID, get the primary database db_name. \n" +
          "  OPEN getPrmyDBName (?); \n" +
          "  FETCH getPrmyDBName INTO prmyDBName; \n" +
          "  CLOSE getPrmyDBName; \n" +
          "  -- Given the primary database db_name, find the target(s) that match this  \n" +
          "  -- since there could be more than one EM target. \n" +
          "  OPEN getTargetsWithDBName (prmyDBName); \n" +
          "  LOOP \n" +
          "    -- Process each matching database GUID. \n" +
          "    FETCH getTargetsWithDBName INTO dbGUID; \n" +
          "    EXIT WHEN getTargetsWithDBName%NOTFOUND; \n" +
          "    -- Check if this database GUID is in the MGMT_RCVCAT_REPOS table. \n" +
          "    OPEN isTargetInRcvcatRepos (dbGUID, ?); \n" +
          "    FETCH isTargetInRcvcatRepos INTO cnt; \n" +
          "    CLOSE isTargetInRcvcatRepos; \n" +
          "    -- If we have a match, then this database GUID is in MGMT_RCVCAT_REPOS. \n" +
          "    IF (cnt = 1) \n" +
          "    THEN \n" +
          "      EXIT; \n" +
          "    END IF; \n" +
          "  END LOOP; \n" +
          "  CLOSE getTargetsWithDBName; \n" +
          "  -- Return primary database GUID. \n" +
          "  ? := dbGUID; \n" +
          "END;";


  // Query to return dbid from mgmt$ha_info
  public static final String getDBIDFromRep =
      "select dbid from mgmt$ha_info where target_guid=HEXTORAW(?)";

  // Query to get encryption algorithms
  public static final String getEncryptionAlgorithms =
      "select algorithm_name, is_default from v$rman_encryption_algorithms";

  // Query to check if encryption wallet is opened
  public static final String getEncryptionWalletConfigured =
      "select count(*) from v$encryption_wallet where status='OPEN'";

  // Statements to deal with timezone region
  public static final String TARGET_TIMEZONE_REGION =
    "SELECT TIMEZONE_REGION FROM SYSMAN.MGMT_TARGETS WHERE TARGET_NAME = ?";

  // Statement to get timezone abbreviation for the timezone region
  public static final String TARGET_TIMEZONE_ABBR =
    "SELECT TZABBREV FROM V$TIMEZONE_NAMES WHERE TZNAME=?";

  /**
   * Takes no binds and returns every catalog configuration. NVL makes column five 'N/A' when the
   * version is null. Outer joins to targets and availability keep catalogs with no target.
   */
  public static final String getAllCatalogs =
    "SELECT r.rcvcat_guid, r.rcvcat_username, r.rcvcat_password, r.rcvcat_connect_str, NVL(r.rcvcat_version, 'N/A'), r.target_guid, r.vpcbase_guid," +
    "t.target_name, t.type_display_name, t.target_type, t.host_name, a.current_status, r.em_user " +
    "FROM mgmt_rcvcat_config r, mgmt_targets t, mgmt_current_availability a " +
    "WHERE (r.target_guid = t.target_guid(+)) " +
    "AND (r.target_guid = a.target_guid(+)) " +
    "AND (t.target_type is null OR t.target_type = 'oracle_database' OR t.target_type = 'oracle_pdb' OR t.target_type = 'rac_database')";

  /**
   * Same columns and joins as getAllCatalogs, restricted by two binds: target GUID as hex, then
   * catalog username.
   */
  public static final String getCatalogInfoBasedOnTargetGUIDAndUsername = 
    "SELECT r.rcvcat_guid, r.rcvcat_username, r.rcvcat_password, r.rcvcat_connect_str, NVL(r.rcvcat_version, 'N/A'), r.target_guid, r.vpcbase_guid," +
    "t.target_name, t.type_display_name, t.target_type, t.host_name, a.current_status, r.em_user " +
    "FROM mgmt_rcvcat_config r, mgmt_targets t, mgmt_current_availability a " + 
    "WHERE (r.target_guid = t.target_guid(+)) " +
    "AND (r.target_guid = a.target_guid(+)) " +
    "AND (r.target_guid = HEXTORAW(?)) " +
    "AND (r.rcvcat_username = ?) " +
    "AND (t.target_type is null OR t.target_type = 'oracle_database' " +
    "OR t.target_type = 'oracle_pdb' OR t.target_type = 'rac_database')";
    
  /*******************************************************************************/
  /******** Incremental snapshot query ************************/
  /*******************************************************************************/
  public final static String CHECK_DUMMY_INSTANCE =
    "SELECT name,value from v$parameter where name='_dummy_instance'";

  /**
   * Three binds, each the same tag. It takes the latest completion time across available backup
   * sets, datafile copies and proxy copies with that tag. With no match, max still returns one
   * row, holding null.
   */
  public final static String COMPLETION_TIME =
    "SELECT max(completion_time) FROM (" +
    "SELECT DISTINCT bs.completion_time FROM v$backup_set bs, v$backup_piece bp " +
    "WHERE bs.set_stamp=bp.set_stamp AND bs.set_count=bp.set_count AND " +
    "bp.status ='A' AND bp.tag =? " +
    "UNION ALL " +
    "SELECT dc.completion_time FROM v$datafile_copy dc " +
    "WHERE dc.status = 'A' AND dc.tag = ? " +
    "UNION ALL " +
    "SELECT pc.completion_time FROM v$proxy_datafile pc "+
    "WHERE pc.status='A' AND pc.tag=?" +
    ")";
  /**
   * Archived-log form with two binds, both the tag. It covers backup sets and proxy archived logs;
   * image copies are not included.
   */
  public final static String COMPLETION_TIME_AL =
    "select max(completion_time) from (" +
    "select distinct bs.completion_time from v$backup_set bs, v$backup_piece bp "+
    "where bs.set_stamp = bp.set_stamp and bs.set_count = bp.set_count "+
    "and bp.status = 'A' and bp.tag= ? "+
    "union all "+
    "select pc.completion_time from v$proxy_archivedlog pc "+
    "where pc.status = 'A' and pc.tag = ?"+
    ")";
  /**
   * Same shape as COMPLETION_TIME over the recovery catalog views; three tag binds.
   */
  public final static String COMPLETION_TIME_RC =
    "SELECT max(completion_time) FROM (" +
    "SELECT DISTINCT bs.completion_time FROM rc_backup_set bs, rc_backup_piece bp " +
    "WHERE bs.set_stamp=bp.set_stamp AND bs.set_count=bp.set_count AND " +
    "bp.status ='A' AND bp.tag =? " +
    "UNION ALL " +
    "SELECT dc.completion_time FROM rc_datafile_copy dc " +
    "WHERE dc.status = 'A' AND dc.tag = ? " +
    "UNION ALL " +
    "SELECT pc.completion_time FROM rc_proxy_datafile pc "+
    "WHERE pc.status='A' AND pc.tag=?" +
    ")";

  /**
   * Binds in order: time string, its format mask, OUT handle, OUT device type. The cursor gathers
   * rows with file# 0 and checkpoint at or before the given time: available single-piece backup
   * sets (piece 1) and disk copies. It sorts newest checkpoint first, with completion time
   * breaking ties, and the first row wins. Example: checkpoints one and two hours before the bound
   * time both qualify; the one-hour row is returned. With no row, both outputs are null.
   */
  public final static String GET_BACKUP_HANDLE =
    " DECLARE \n" +
    " ckpt_time date; \n" +
    " device_type v$backup_piece.device_type%TYPE; \n" +
    " handle varchar2(1024); \n" +
    " date_str varchar2(1024); \n" +
    " date_format varchar2(1024); \n" +
    " compl_time date; \n" +
    " CURSOR handle_c(ckpt_time IN date) is \n" +
    "   SELECT bp.handle handle, \n" +
    "          bp.device_type device_type, \n" +
    "          bdf.checkpoint_time checkpoint_time, \n" +
    "          bp.completion_time completion_time \n" +
    "   FROM v$backup_piece bp, v$backup_set bs, v$backup_datafile bdf \n" +
    "   WHERE bp.status = 'A' \n" +
    "        AND bp.piece# = 1 \n" +
    "        AND bs.set_stamp = bp.set_stamp \n" +
    "        AND bs.set_count = bp.set_count \n" +
    "        AND bs.pieces = 1 \n" +
    "        AND bdf.set_stamp = bs.set_stamp \n" +
    "        AND bdf.set_count = bs.set_count \n" +
    "        AND bdf.checkpoint_time <= handle_c.ckpt_time \n" +
    "        AND bdf.file# = 0 \n" +
    "   UNION ALL \n" +
    "   SELECT dc.name handle, \n" +
    "          'DISK' device_type, \n" +
    "          dc.checkpoint_time checkpoint_time, \n" +
    "          dc.completion_time completion_time \n" +
    "   FROM v$datafile_copy dc \n" +
    "   WHERE dc.status = 'A' \n" +
    "        AND dc.checkpoint_time <= handle_c.ckpt_time \n" +
    "        AND dc.file# = 0 \n" +
    "   ORDER BY checkpoint_time DESC, completion_time DESC; \n" +
    " BEGIN \n" +
    "  ckpt_time := TO_DATE(?, ?); \n" +
    "   OPEN handle_c(ckpt_time); \n" +
    "   FETCH handle_c INTO handle, device_type, ckpt_time, compl_time; \n" +
    "   if handle_c%NOTFOUND THEN \n" +
    "     handle := NULL; \n" +
    "     device_type := NULL; \n" +
    "   end if; \n" +
    "   CLOSE handle_c; \n" +
    " ? := handle; \n" +
    " ? := device_type; \n" +
    " END;";

  /**
   * Binds a time string and its mask. Ordering happens inside the subquery before rownum = 1, so
   * the result is the newest PARENT or CURRENT incarnation reset strictly before that time. With
   * resets at 1, 5 and 9 on some scale and the bound time at 7, the row at 5 is returned.
   */
  public final static String INCARNATION =
    "select * from (" +
    "select incarnation#, status, resetlogs_time " +
    "from v$database_incarnation where status in ('PARENT', 'CURRENT') " +
    "and resetlogs_time < to_date(?, ?) "+
    "order by resetlogs_time desc) " +
    "where rownum = 1";

  /**
   * Catalog form; the third bind is the dbid. It returns dbinc_key in place of incarnation#.
   */
  public final static String INCARNATION_RC =
    "select * from ("+
    "select dbinc_key, status, resetlogs_time " +
    "from rc_database_incarnation where status in ('PARENT', 'CURRENT') " +
    "and resetlogs_time < to_date(?, ?) " +
    "and dbid = ? " +
    "order by resetlogs_time desc) " +
    "where rownum = 1";

  // Update recovery catalog data
  public final static String updateRcvCatReposWithControlfile =
    "update mgmt_rcvcat_repos set use_rcvcat = ? where rcvcat_guid = HEXTORAW(?) ";
  /**
   * Returns the catalog GUIDs of every configuration whose base is the bound GUID.
   */
  public final static String getVPCInBaseCatalog =
    "select rcvcat_guid from mgmt_rcvcat_config where vpcbase_guid = HEXTORAW(?) ";

  //Check catalog user
  public static final String checkCatalogUser =
      "select decode(tabtype,'SYNONYM','VIRTUAL','BASE') catalog_type from tab where tname in ('RCVER','DBMS_RCVCAT') and rownum = 1";

  /**
   * One row with the database's current SCN.
   */
  public static final String CURRENT_SCN =
     "SELECT CURRENT_SCN FROM V$DATABASE";

  /**
   * Binds the table name, then the owner; both are compared exactly, so unquoted names must be
   * bound in upper case, as the dictionary stores them.
   */
  public final static String GET_RCVER_TABLE =
    "select table_name from all_tables where table_name=? and owner=?";
  /**
   * Like INCARNATION but with no status filter, so an incarnation of any status can be chosen.
   */
  public static final String GET_INCARNATION_FOR_TIME =
    "select * from ("+
    "select incarnation#, status, resetlogs_time " +
    "from v$database_incarnation " +
    "where resetlogs_time < to_date(?, ?) "+
    "order by resetlogs_time desc) " +
    "where rownum = 1";
  /**
   * Catalog form with no status filter; binds time string, mask, dbid.
   */
  public static final String GET_INCARNATION_FOR_TIME_RC =
    "select * from ("+
    "select dbinc_key, status, resetlogs_time " +
    "from rc_database_incarnation " +
    "where resetlogs_time < to_date(?, ?) "+
    "and dbid = ? " +
    "order by resetlogs_time desc) " +
    "where rownum = 1";
  /**
   * Binds the restore point name, then its SCN. It returns the point's incarnation and that
   * incarnation's status.
   */
  public static final String GET_INCARNATION_FOR_RESTORE_POINT =
    "select rs.database_incarnation#, dbinc.status " +
    "from v$restore_point rs, v$database_incarnation dbinc " +
    "where rs.name = ? " +
    "and rs.scn = ? " +
    "and rs.database_incarnation# = dbinc.incarnation#";
  /**
   * Binds the restore point name, then the db_unique_name. The joins through RC_SITE keep only the
   * point recorded for that site's database.
   */
  public static final String GET_INCARNATION_FOR_RESTORE_POINT_RC =
    "select rs.dbinc_key, incar.status from RC_RESTORE_POINT rs, " +
    "RC_DATABASE_INCARNATION incar, RC_SITE site " +
    "Where rs.name = ? " +
    "and site.db_unique_name = ? " +
    "and rs.DBINC_KEY = incar.DBINC_KEY " +
    "and incar.DB_KEY = site.DB_KEY " +
    "and site.SITE_KEY = rs.SITE_KEY";
  /**
   * Binds an SCN and returns the newest PARENT or CURRENT incarnation reset strictly below it.
   * With resets at 1, 3000 and 7000 and SCN 5000, the 3000 row wins.
   */
  public static final String GET_INCARNATION_FOR_SCN =
    "select * from (" +
    "select incarnation#, status, resetlogs_change# " +
    "from v$database_incarnation " +
    "where status in ('PARENT', 'CURRENT') " +
    "and resetlogs_change# < ? "+
    "order by resetlogs_change# desc) "+
    "where rownum = 1";
  /**
   * Catalog form; binds the SCN first, then the dbid.
   */
  public static final String GET_INCARNATION_FOR_SCN_RC =
    "select * from ("+
    "select dbinc_key, status, resetlogs_change# " +
    "from rc_database_incarnation " +
    "where status in ('PARENT', 'CURRENT') " +
    "and resetlogs_change# < ? " +
    "and dbid = ? " +
    "order by resetlogs_change# desc) "+
    "where rownum = 1";

  /**
   * A non-empty result means a configuration with this connect string and username already exists.
   */
  public final static String GET_RCVCATUSER_CONFIG =
    "select RCVCAT_CONNECT_STR, RCVCAT_USERNAME from mgmt_rcvcat_config " +
    "where RCVCAT_CONNECT_STR=? and RCVCAT_USERNAME=?";
  /**
   * Binds a log sequence and returns its next change number within the current incarnation.
   * v$archived_log holds one row per archived copy, so several rows can come back.
   */
  public static final String getLogSeqAttr = 
    "SELECT NEXT_CHANGE# " +
    "FROM V$ARCHIVED_LOG " +
    "WHERE  RESETLOGS_CHANGE# = ( SELECT RESETLOGS_CHANGE# " +
    "  FROM   V$DATABASE_INCARNATION " +
    "  WHERE  STATUS = 'CURRENT') " +
    " AND SEQUENCE# = ?";

  /**
   * Valid algorithms with their initial and terminal releases.
   */
  public static final String getCompressionAlgorithms =
    "select algorithm_name, initial_release, terminal_release " +
    "from v$rman_compression_algorithm " +
    "where is_valid='YES'";
  /**
   * Binds the target name, then type, and returns its InstanceName property.
   */
  public static final String getSid =
     "select b.property_value from " +
     "mgmt_targets a, mgmt_target_properties b " +
     "where a.target_name = ? and a.target_type = ? " +
     "and a.target_guid = b.target_guid and b.PROPERTY_NAME = 'InstanceName'";
  
  /**
   * Passes three binds to gc_user.grant_priv in its parameter order.
   */
  public static final String rcCredsGrantPriv =
     "begin gc_user.grant_priv(?, ?, ?); end;";

  /**
   * Binds the catalog GUID as hex, then the user to exclude. Rows with a null em_user are also
   * left out by the != test.
   */
  public static final String getRCUsers =
     "SELECT em_user FROM mgmt_rcvcat_repos WHERE rcvcat_guid = HEXTORAW(?) AND em_user != ?";

  // Multitenant (CDB/PDB) queries
  public static final String cdbInUse =
      "select CDB from V$DATABASE";
  /**
   * Joins DBA_PDBS to v$pdbs by GUID, because con_id and open mode come only from v$pdbs.
   * UNDEFINED PDBs are dropped and rows are ordered by PDB name.
   */
  public static final String cdbGetPDBInfo =
      "select a.PDB_NAME, a.PDB_ID, a.STATUS, a.CREATION_SCN, b.OPEN_MODE, b.CON_ID from DBA_PDBS a, v$pdbs b where a.STATUS != 'UNDEFINED' and a.GUID = b.GUID order by a.PDB_NAME";
  /**
   * Mount-mode form that reads only V$PDBS.
   */
  public static final String cdbGetPDBInfoMount =
      "select NAME, CREATE_SCN, OPEN_MODE, CON_ID from V$PDBS order by NAME";
   /**
    * PDBs open READ ONLY or MOUNTED are left out.
    */
   public static final String cdbGetOpenPDBs = "select NAME from V$PDBS where OPEN_MODE = 'READ WRITE'";

  /**
   * Retrieve all the targets of the two given target types
   */
   public static final String getAMTargets =
    "SELECT target_name, target_type FROM mgmt_targets WHERE target_type IN (?,?)";

  /**
   * Binds the source target's name, then its type. The innermost query follows that target's
   * relies_on_key_component association to an oracle_dbsys target and takes its VPCUser property.
   * The middle query follows internal_contains from that system to database targets whose
   * MetricScope is DB. The outer query returns catalog usernames configured on those databases
   * that match the VPC user, ignoring case.
   */
  public static final String getVpcUserFromVra =
    "SELECT rc.rcvcat_username \n" +
    "  FROM mgmt_rcvcat_config rc\n" +
    "     , (\n" +
    " select\n" +
    "      b.target_guid,\n" +
    "      v.vpcuser\n" +
    "    from\n" +
    "      gc$assoc_instances m,\n" +
    "      mgmt_targets a,\n" +
    "      mgmt$target_properties b,\n" +
    "     (select\n" +
    "            b.target_name,\n" +
    "            a.property_value vpcuser\n" +
    "          from\n" +
    "            gc$assoc_instances m,\n" +
    "            mgmt$target_properties a,\n" +
    "            mgmt_targets b\n" +
    "          where\n" +
    "            a.target_name = ? and\n" +
    "            a.target_type = ? and\n" +
    "            b.target_type = 'oracle_dbsys' and\n" +
    "            m.source_me_guid = a.target_guid and\n" +
    "            m.dest_me_guid = b.target_guid and\n" +
    "            m.assoc_type='relies_on_key_component' and\n" +
    "            a.property_name='VPCUser') v\n" +
    "    where\n" +
    "      a.target_name = v.target_name and\n" +
    "      a.target_type = 'oracle_dbsys' and\n" +
    "      m.source_me_guid = a.target_guid and\n" +
    "      m.dest_me_guid = b.target_guid and\n" +
    "      b.target_type IN ('oracle_database','rac_database') and\n" +
    "      m.assoc_type='internal_contains' and\n" +
    "      b.property_name='MetricScope' and\n" +
    "      b.property_value='DB') radb\n" +
    " WHERE radb.target_guid=rc.target_guid\n" +
    "   AND UPPER(radb.vpcuser) = UPPER(rc.rcvcat_username)";

  /**
   * Binds the target name, then type. The inner query finds catalog usernames of VPC
   * configurations (vpcbase_guid set) linked to the target. The outer query returns oracle_vra
   * targets whose VPCUser property matches one of them, ignoring case.
   */
  public static final String getVraTargetInfo =
      "SELECT unique(t.target_name)\n" +
      "     , r.vpcuser\n" +
      "  FROM mgmt$target_properties t\n" +
      "     , (SELECT c.rcvcat_username vpcuser\n" +
      "          FROM mgmt_rcvcat_repos_e r\n" +
      "             , mgmt_targets t\n" +
      "             , mgmt_rcvcat_config c\n" +
      "         WHERE t.target_name = ?\n" +
      "           AND t.target_type = ?\n" +
      "           AND t.target_guid = r.target_guid\n" +
      "           AND r.rcvcat_guid = c.rcvcat_guid\n" +
      "           AND c.vpcbase_guid IS NOT NULL) r\n" +
      " WHERE target_type = 'oracle_vra'\n" +
      "   AND property_name = 'VPCUser'\n" +
      "   AND UPPER(t.property_value) = UPPER(r.vpcuser)";

  /**
   * Usernames of VPC configurations on the target; the bind is the GUID as hex.
   */
  public static final String GET_RCVCAT_VPC_USERS = "select rcvcat_username from mgmt_rcvcat_config where vpcbase_guid is not null and target_guid=HEXTORAW(?)";
  /**
   * Three binds: target GUID, the same GUID again, then the first argument of mgmt_user.has_priv.
   * The first branch returns the total count, cast to varchar so the UNION's column types agree.
   * The second branch lists the usernames for which the privilege check gives 1. Example: two VPC
   * users, one permitted, gives rows '2' and that name.
   */
  public static final String GET_RCVCAT_VPC_USERS_PRIVED =
    "SELECT CAST(count(*) AS varchar(128)) FROM mgmt_rcvcat_config \n WHERE vpcbase_guid is not null AND target_guid = HEXTORAW(?) " +
    "\nUNION \nSELECT rcvcat_username FROM mgmt_rcvcat_config \n WHERE vpcbase_guid is not null AND target_guid = HEXTORAW(?) \n AND 1 = (SELECT mgmt_user.has_priv(?, 'GET_CREDENTIAL', RCVCAT_PASSWORD) from DUAL)";

  /**
   * A non-zero count means some destination of one of the four listed types exists.
   */
  public static final String isSendingRedo =
    "select count(*) from v$archive_dest_status where type in ('OAM', 'AVM', 'BACKUP APPLIANCE', 'RECOVERY APPLIANCE')";
  /**
   * Counts STANDBY destinations without any status filter, unlike archiveLogConfigValid.
   */
  public static final String GET_REMOTE_DEST_COUNT = "select count(*) from v$archive_dest where target='STANDBY'";
  /**
   * Empty value when the parameter is not set.
   */
  public static final String GET_REDO_TRANSPORT_USER = "select value from v$parameter where name='redo_transport_user'";

  /**
   * Get the DB Plugin Home
   */
  public final static String GET_AGENT_DB_PLUGIN_HOME =
   "SELECT cdp.plugin_home " +
   "FROM gc_current_deployed_plugin cdp, gc$target t " +
   "WHERE cdp.plugin_id='oracle.sysman.db' " +
   "AND cdp.destination_type='Agent' " +
   "AND cdp.content_type='Plugin' " +
   "AND t.target_name=cdp.destination_name " +
   "AND t.target_type='oracle_emd' " +
   "AND t.host_name=?";
  
  /**
   * Binds a target name, finds the target named after its host, and returns that host's OS
   * property.
   */
  public static final String GET_TARGET_OS_NAME =
    "select p.property_value from " +
    "sysman.mgmt_target_properties p, sysman.mgmt_targets t1, " +
    "sysman.mgmt_targets t2 " +
    "where t1.target_name = ? and " +
    "t1.host_name = t2.target_name and " +
    "t2.target_guid = p.target_guid and " +
    "p.property_name = 'OS'";
  /**
   * Same host path as GET_TARGET_OS_NAME, returning the ARUID property.
   */
  public static final String GET_TARGET_ARUID =
    "select p.property_value from " +
    "sysman.mgmt_target_properties p, sysman.mgmt_targets t1, " +
    "sysman.mgmt_targets t2 " +
    "where t1.target_name = ? and " +
    "t1.host_name = t2.target_name and " +
    "t2.target_guid = p.target_guid and " +
    "p.property_name = 'ARUID'";
  /**
   * Returns two-column rows: the ARUID from the host and the OracleHome from the target itself.
   * The property name column tells the two apart.
   */
  public static final String GET_TARGET_ARUID_ORACLE_HOME =
    "select p.property_name, p.property_value from " +
    "sysman.mgmt_target_properties p, sysman.mgmt_targets t1, " +
    "sysman.mgmt_targets t2 " +
    "where t1.target_name = ? and " +
    "((t1.host_name = t2.target_name and " +
    "t2.target_guid = p.target_guid and " +
    "p.property_name = 'ARUID') or " +
    "(t1.target_guid = p.target_guid and " +
    "p.property_name = 'OracleHome'))";
  /**
   * The bind is a hex GUID. No row comes back when the override property is absent.
   */
  public static final String GET_PREFERRED_CONNECTION_STR =
    "SELECT  property_value FROM mgmt_target_properties where property_name='RAOverrideConnectStr' and target_guid = HEXTORAW(?)";

  /** DataGuard specific sql **/
  public static final String GET_PRIMARY_GUID =
    "SELECT target_guid " +
      " FROM mgmt$ha_dg_target_summary " +
      "WHERE db_unique_name=(SELECT prmy_db_unique_name FROM mgmt$ha_dg_target_summary WHERE target_guid=HEXTORAW(?))";

  // Get the target DBName.
  public static final String GET_TARGET_DB_PROPERTIES =
    "select p.property_name, p.property_value from mgmt_targets t, mgmt_target_properties p" +
    " where t.target_guid = p.target_guid and t.target_name = ? and t.target_type = ? and p.property_name IN ('DBName')";
  /**
   * Binds name, then type. It returns the Version property and the OS and platform properties
   * joined by an underscore, so os "x" and platform "y" give "x_y".
   */
  public static final String GET_TARGET_VERSION_PLATFORM =
    "select p1.property_value, p2.property_value ||'_' || p3.property_value from mgmt$target_properties p1, mgmt$target_properties p2, mgmt$target_properties p3 where p1.target_name =? and p1.target_type=? and p1.property_name='Version' " +
     "and p1.target_guid = p2.target_guid and p1.target_guid=p3.target_guid and p2.property_name='orcl_gtp_os' and p3.property_name='orcl_gtp_platform'";
   /**
    * Catalog GUIDs configured on the named target; binds name, then type.
    */
   public static final String isRCConfiguredInDB=
    "select r.rcvcat_guid from mgmt_rcvcat_config r, mgmt_targets t where t.target_guid = r.target_guid and t.target_name = ? and t.target_type = ?";
  /**
   * Five binds: new connect string, new target name and type, old target name and type. Each
   * scalar subquery must return at most one row or the update fails.
   */
  public static final String updateRCVCATParameters=
    "UPDATE mgmt_rcvcat_config set rcvcat_connect_str = ?, target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) where target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = ?)";
  /**
   * Binds the source name, then type. It follows provided_by to an oracle_dbsys target, then
   * contains to a database target, and matches the final target by name only.
   */
  public static final String GET_DB_FROM_DBCS =
    "  SELECT TARGET_GUID, TARGET_NAME\n" +
    "       , TARGET_TYPE\n" +
    "    FROM MGMT_TARGETS\n" +
    "   WHERE TARGET_NAME =\n" +
    "         (SELECT ASSOC_TARGET_NAME\n" +
    "            FROM MGMT$TARGET_ASSOCIATIONS\n" +
    "           WHERE ASSOC_DEF_NAME='contains'\n" +
    "             AND ASSOC_TARGET_TYPE IN ('rac_database','oracle_database')\n" +
    "             AND SOURCE_TARGET_NAME =\n" +
    "                 (SELECT ASSOC_TARGET_NAME\n" +
    "                    FROM MGMT$TARGET_ASSOCIATIONS\n" +
    "                   WHERE ASSOC_DEF_NAME='provided_by'\n" +
    "                     AND SOURCE_TARGET_NAME=?\n" +
    "                     AND SOURCE_TARGET_TYPE=?\n" +
    "                     AND ASSOC_TARGET_TYPE='oracle_dbsys'\n" +
    "                 )\n" +
    "         )";
  /**
   * Host name of a target; binds name, then type.
   */
  public static final String GET_TARGET_HOST =
    "select host_name from mgmt_targets where target_name = ? and target_type = ?";

  /**
   * Reads the instance-level parameter value from v$system_parameter.
   */
  public static final String GET_FAST_RECOVERY_AREA_DEST =
    "select value from v$system_parameter where name = 'db_recovery_file_dest'";
  /**
   * Binds the account name. Returns up to one row per listed property for each matching account
   * row.
   */
  public static final String GET_CLOUD_ACCOUNT_INFO =
    "select ID_DOMAIN_TARGET_NAME, ACCT_CRED_GUID, PROPERTY_NAME, PROPERTY_VALUE from GP_CFW_CLD_ACNT_SRVC_PROPS where ACCOUNT_NAME = ? and property_name IN ('backupServiceName', 'backupContainerName', 'backupRestEndPoint')";

  /**
   * Returns 1 if any virtual backup piece exists for the database name, else 0. The bind is
   * upper-cased before the comparison.
   */
  public static final String CHECK_DB_FULL_BACKUP_EXIST =
    "select count(*) from dual where exists (select 1 from rc_backup_piece_details where virtual = 'YES' and db_name = upper(?))";

  /**
   * Three binds: target name, type, property name.
   */
  public static final String GET_TARGET_PROPERTY =
    "select b.property_value from " +
      "mgmt_targets a, mgmt_target_properties b " +
      "where a.target_name = ? and a.target_type = ? " +
      "and a.target_guid = b.target_guid and b.PROPERTY_NAME = ?";
  /**
   * One row holding the database name.
   */
  public static final String GET_NAME_FROM_VDATABASE =
    "SELECT name FROM v$database";
  /**
   * Binds name, then type. Empty when no such target exists.
   */
  public static final String GET_TARGET_GUID =
    "select target_guid from mgmt_targets where target_name=? and target_type=?";

  /**
   * Tablespace
   */
  public static final String getDroppedTSNames =
     "select unique t.ts#, t.name from RC_TABLESPACE t, rc_database d where d.dbid = ? and t.db_key=d.db_key and t.DROP_CHANGE# > 0 order by t.name";
  /**
   * Container form adding con_id and PDB name, ordered by PDB and then by tablespace name.
   */
  public static final String getDroppedTSNamesCDB =
     "select unique t.ts#, t.name, t.con_id, t.pdb_name from RC_TABLESPACE t, rc_database d where d.dbid = ? and t.db_key=d.db_key and t.DROP_CHANGE# > 0 order by t.pdb_name, t.name";
  /**
   * The two views share no join condition, so each recovery destination row comes back paired with
   * the control_files value.
   */
  public static final String getDefaultSnapshotControlFileLoc =
     "select fra.name, cf.value from v$parameter cf, v$recovery_file_dest fra where cf.name='control_files'";
}
