/*
 * Holds SQL text as string constants for the conversion job; nothing here runs a query or binds
 * values. Three queries read the management repository tables (`mgmt_targets` and related) and
 * take `?` bind parameters that name targets or hosts. The rest read dynamic performance views and
 * data dictionary views of the database being converted. Many reuse the rounding `x+1 - MOD(x,1)`
 * on a megabyte size: 20.3 becomes 21, and an exact 20 also becomes 21. The `+10 - MOD(x,10)` form
 * steps to the next multiple of ten in the same way.
 */
package oracle.sysman.emo.util.convert;

public class ConvertSQLList 
{

    /**
     * Bind 1 is the target type and bind 2 is the target name. The target's host name is matched
     * to the OS summary, and the OS name and base version are returned.
     */
    public static final String SRC_OS_PROPERTIES_SQL = "\n" +
        "SELECT\tos.name, \n" +
        "\t      os.base_version \n"+
        "FROM\t  mgmt$os_summary os, \n" +
        "\t      mgmt_targets t \n"+
        "WHERE  t.target_type    = ? AND \n"+
        "\t      os.host          =  t.host_name AND \n" +
        "\t      t.target_name    = ? \n";
    
    /**
     * The properties table is joined twice under two aliases, `h` for OracleHome and `s` for SID,
     * so one row holds host name, home and SID. A target without either property returns no row.
     */
    public static final String SRC_DB_PROPERTIES_SQL = "\n" +
        "SELECT    t.host_name, \n" +
        "          h.property_value, \n" +
        "          s.property_value  \n" +
        "FROM      mgmt_targets t, \n"+
        "          mgmt_target_properties h, \n"+
        "          mgmt_target_properties s  \n"+
        "WHERE     t.target_type    = ? AND \n" +
        "          s.target_guid    =  t.target_guid AND \n"+ 
        "          h.target_guid    =  t.target_guid AND \n"+ 
        "          h.property_name  = 'OracleHome' AND \n" +
        "          s.property_name  = 'SID' AND \n"+
        "          t.target_name   = ? \n";

    /**
     * These single-value queries take no binds; `v$instance` and `v$database` describe the
     * connected instance and database.
     */
    public static final String DB_VERSION_SQL = "\n" +
        "SELECT version FROM v$instance \n";

    public static final String DB_NAME_SQL = "\n" +
        "SELECT db_unique_name FROM v$database \n";

    public static final String SPFILE_SQL = "\n" +
        "SELECT value FROM v$parameter WHERE name='spfile' \n";

    public static final String DB_OPEN_MODE_SQL = "\n"+
       "SELECT status FROM v$instance \n";

    public static final String ARCHIVE_LOG_MODE_SQL = "\n" +
        "SELECT log_mode FROM v$database \n"; 

    public static final String BLOCK_CHANGE_TRACKING_SQL = "\n" +
        "SELECT filename FROM v$block_change_tracking \n";

    public static final String FLASHBACK_LOGFILE_SQL = "\n" +
	    "SELECT name FROM v$flashback_database_logfile \n";
    /**
     * Sums the bytes of datafiles, tempfiles and online logs, and counts 10 MB for each control
     * file row. The MB total then goes to the next multiple of ten, so 1234.5 becomes 1240 and an
     * exact 1240 becomes 1250. `NVL` gives 0 when the sum is null.
     */
    public static final String DB_FILE_TOTAL_SIZE_SQL = "\n"+
	"SELECT NVL(SUM(bytes)/1024/1024+10 - MOD(SUM(bytes)/1024/1024,10), 0) \"TOTAL_FILE_SIZE\" FROM \n"+
	"(SELECT    bytes \n"+
	" FROM      v$datafile \n"+
	" UNION ALL \n"+
	" SELECT    bytes \n"+
	" FROM      v$tempfile \n"+
	" UNION ALL \n"+
	" SELECT    10*1024*1024 as \"bytes\" \n" +
	" FROM      v$controlfile \n"+
	" UNION ALL \n"+
	" SELECT    bytes \n"+	
	" FROM      v$log ) \n";

    /**
     * Keeps files that are not OFFLINE, plus offline files that still appear in
     * `v$datafile_header`. The name is selected twice, giving two columns with the same starting
     * value. Rows are ordered by file number.
     */
    public static final String DATAFILE_LIST_SQL = "\n"+
	"SELECT name, name, file#, status, NVL(bytes/1024/1024+1 - MOD(bytes/1024/1024,1), 0) \"SIZE(MB)\" \n"+
	"FROM v$datafile \n"+
	"WHERE status <> 'OFFLINE' \n"+
	"UNION \n"+
	"SELECT name, name, file#, status, NVL(bytes/1024/1024+1 - MOD(bytes/1024/1024,1), 0) \"SIZE(MB)\" \n"+
	"FROM v$datafile \n"+
	"WHERE status = 'OFFLINE' and file# in (SELECT file# FROM v$datafile_header) \n"+
	"ORDER BY file# \n";
    /**
     * The name is selected twice, giving the same two-column shape as the datafile list.
     */
    public static final String CONTROLFILE_LIST_SQL = "\n"+
	"SELECT name, name, status \n"+
	"FROM v$controlfile \n";
    /**
     * Members of online redo groups and of standby log groups are combined. `UNION` drops rows
     * that are identical in all five columns.
     */
    public static final String LOGFILE_LIST_SQL = "\n"+
	"SELECT lf.group#, lf.member, NVL(l.bytes/1024/1024+1 - MOD(l.bytes/1024/1024,1), 0) \"SIZE(MB)\", lf.member, l.status \n"+
	"FROM v$logfile lf, v$log l \n"+
	"WHERE l.group# = lf.group# \n"+
	"UNION \n"+
	"SELECT lf.group#, lf.member, NVL(l.bytes/1024/1024+1 - MOD(l.bytes/1024/1024,1), 0) \"SIZE(MB)\", lf.member, l.status \n"+
	"FROM v$logfile lf, v$standby_log l \n"+
	"WHERE l.group# = lf.group# \n";
    /**
     * The next and max sizes are converted from blocks to KB: an `increment_by` of 128 blocks with
     * an 8192-byte block gives 1024 KB.
     */
    public static final String TEMPFILE_LIST_SQL = "\n"+
	"SELECT v.name, v.name, v.status, NVL(d.bytes/1024/1024+1 - MOD(d.bytes/1024/1024,1), 0) \"SIZE(MB)\", v.file#, d.tablespace_name, d.autoextensible, (d.increment_by * v.block_size/1024 ) \"NEXT_SIZE(KB)\", (d.maxblocks * v.block_size/1024) \"MAX_SIZE(KB)\" \n"+
        "FROM v$tempfile v, sys.dba_temp_files d \n"+
	"WHERE v.file# = d.file_id \n" + 
        "ORDER BY v.file# \n";

    /**
     * The container form of `TEMPFILE_LIST_SQL` joins on both file number and `con_id`. It keeps
     * only containers whose `con_id` matches a `pdb_id` in `dba_pdbs`, and prefixes each
     * tablespace with its PDB name and a colon, such as "PDB1:TEMP".
     */
    public static final String TEMPFILE_PDB_SQL = "" +
	"SELECT \n" +	
	"  v1.name, \n" +
	"  v1.name, \n" +
	"  v1.status, \n" +
	"  NVL(d1.bytes/1024/1024+1 - MOD(d1.bytes/1024/1024,1), 0) \"SIZE(MB)\", \n" +
	"  v1.file#, \n" +
	"  (p.pdb_name || ':' || d1.tablespace_name), \n" +
	"  d1.autoextensible, \n" +
	"  (d1.increment_by * v1.block_size/1024 ) \"NEXT_SIZE(KB)\", \n" +
	"  (d1.maxblocks * v1.block_size/1024) \"MAX_SIZE(KB)\"\n" +
	"FROM v$tempfile v1, sys.cdb_temp_files d1, dba_pdbs p\n" +
	"WHERE v1.file# = d1.file_id \n" +
	"  AND v1.con_id = d1.con_id\n" +
	"  AND p.pdb_id = d1.con_id\n" +
	"ORDER BY v1.file#";

    /**
     * The second branch excludes the USE_DB_RECOVERY_FILE_DEST placeholder because the first
     * branch already returns the recovery area path. `UNION` removes a location that appears in
     * both branches.
     */
    public static final String ARCHIVE_LOG_LOCATIONS_SQL = "\n"+
	"SELECT value FROM v$parameter WHERE name = 'db_recovery_file_dest' \n"+
	"UNION \n"+
	"SELECT destination FROM v$archive_dest WHERE status = 'VALID' and target = 'PRIMARY' and destination <> 'USE_DB_RECOVERY_FILE_DEST' \n";
    /**
     * Adds up available ('A') backup pieces, archived logs and datafile copies, the latter split
     * into `file# != 0` and `file# = 0`. Archived logs count only when at least one valid primary
     * destination uses the recovery area. The total is rounded like `DB_FILE_TOTAL_SIZE_SQL`.
     */
    public static final String RECOVERY_FILE_TOTAL_SIZE_SQL = "\n" +
	"SELECT NVL(SUM(files_size)/1024/1024+10 - MOD(SUM(files_size)/1024/1024,10), 0) \"TOTAL_FILE_SIZE\" \n"+
	" FROM \n"+
	" (SELECT bytes as files_size \n" + 
	" FROM v$backup_piece p, v$backup_set s \n"+
	" WHERE p.set_stamp = s.set_stamp and p.set_count = s.set_count and status = 'A' \n"+
	" UNION ALL \n"+
	" SELECT blocks * block_size as files_size \n"+
	" FROM v$archived_log \n"+
	" WHERE status = 'A' and 1 <= (SELECT count(*) FROM v$archive_dest WHERE status = 'VALID' and target = 'PRIMARY' and destination = 'USE_DB_RECOVERY_FILE_DEST') \n"+
	" UNION ALL \n"+
       	" SELECT blocks * block_size as files_size \n"+
       	" FROM v$datafile_copy \n"+
	" WHERE status = 'A' and file# != 0 \n"+
	" UNION ALL \n"+
 	" SELECT blocks * block_size as files_size \n"+
 	" FROM v$datafile_copy \n"+
 	" WHERE status = 'A' and file# = 0 \n"+
	" ) \n";

    /**
     * Lists, file by file, the same four sources as `RECOVERY_FILE_TOTAL_SIZE_SQL`, tagged '1' to
     * '4' in that order. Each size is rounded on its own, and the name is returned as both the
     * first and the last column.
     */
    public static final String RECOVERY_FILE_NAMES_SQL = "\n" +
	"SELECT name, type, files_size, name \n"+
	" FROM \n"+
	" (SELECT p.handle as name, '1' type, NVL(bytes/1024/1024+1 - MOD(bytes/1024/1024,1), 0) as files_size \n"+
	" FROM v$backup_piece p, v$backup_set s \n"+
	" WHERE p.set_stamp = s.set_stamp and p.set_count = s.set_count and status = 'A' \n"+
	" UNION ALL \n"+
	" SELECT name,  '2' type, NVL(blocks * block_size/1024/1024+1 - MOD(blocks * block_size/1024/1024,1), 0) as files_size \n"+
	" FROM v$archived_log \n"+
	" WHERE status = 'A' and 1 <= (SELECT count(*) FROM v$archive_dest WHERE status = 'VALID' and target = 'PRIMARY' and destination = 'USE_DB_RECOVERY_FILE_DEST') \n"+
	" UNION ALL \n"+
	" SELECT name,  '3' type, NVL(blocks * block_size/1024/1024+1 - MOD(blocks * block_size/1024/1024,1), 0) as files_size \n"+
	" FROM v$datafile_copy \n"+
	" WHERE status = 'A' and file# != 0 \n"+
	" UNION ALL \n"+
	" SELECT name,  '4' type, NVL(blocks * block_size/1024/1024+1 - MOD(blocks * block_size/1024/1024,1), 0) as files_size \n"+
	" FROM v$datafile_copy \n"+
	" WHERE status = 'A' and file# = 0 \n"+
	" ) \n";
    /**
     * The single bind is a LIKE pattern compared in upper case, so '%' matches every tablespace.
     * Each tablespace's size sums its data files or its temp files. The columns are name, MB,
     * status, contents, then the name twice more.
     */
    public static final String TABLESAPCE_LIST_SQL = "\n"+
	"SELECT t.tablespace_name, a.mb \"SIZE(MB)\", t.status, t.contents, t.tablespace_name, t.tablespace_name \n"+
	"FROM dba_tablespaces t, (select tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb from dba_data_files group by tablespace_name union select tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb from dba_temp_files group by tablespace_name) a \n"+
	"WHERE t.tablespace_name = a.tablespace_name AND UPPER(t.tablespace_name) like UPPER(?) \n";

    /**
     * Uses the `cdb_` views for tablespaces and data files but keeps `dba_temp_files` for temp
     * files. Grouping is by name only, so a tablespace name used in several containers adds up
     * into one size.
     */
    public static final String TABLESAPCE_LIST_SQL_GTE_121 = "\n"+
	"SELECT t.tablespace_name, a.mb \"SIZE(MB)\", t.status, t.contents, t.tablespace_name, t.tablespace_name \n"+
	"FROM cdb_tablespaces t, (select tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb from cdb_data_files group by tablespace_name union select tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb from dba_temp_files group by tablespace_name) a \n"+
	"WHERE t.tablespace_name = a.tablespace_name AND UPPER(t.tablespace_name) like UPPER(?) \n";

    /**
     * Takes no bind and excludes temporary tablespaces, both through the data-file-only subquery
     * and through the contents filter. Rows are sorted by name.
     */
    public static final String TABLESAPCE_LIST_SQL_NO_TEMP = "\n"+
        "SELECT t.tablespace_name, a.mb \"SIZE(MB)\", t.status, t.contents, t.tablespace_name, t.tablespace_name \n"+
	"FROM dba_tablespaces t, (select tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb from dba_data_files group by tablespace_name) a \n"+
	"WHERE t.tablespace_name = a.tablespace_name and t.contents != 'TEMPORARY' ORDER BY t.tablespace_name \n";

    /**
     * Bind 1 is the cluster database target name and bind 2 is a host name. It returns member
     * targets of that `rac_database` composite that sit on the given host.
     */
    public static final String GET_RACDB_INST_TARGET_NAME = "\n"+
        "select member_target_name from mgmt_targets t, mgmt_target_memberships m " +
        " where m.member_target_name = t.target_name and m.member_target_type= t.target_type" +
        " and  m.composite_target_name = ? and m.composite_target_type = 'rac_database' and t.host_name=?";
        
    /**
     * Bind 1 is a PDB name pattern. Data and temp file MB are rounded per container and then
     * summed per PDB. `UNION ALL` keeps both rows when a container's data and temp totals are
     * equal, where plain `UNION` would merge them.
     */
    public static final String PDB_LIST_SQL = "SELECT p.pdb_name, sum(a.mb) \"SIZE(MB)\", p.pdb_name  \n" +
	    "FROM dba_pdbs p , \n" +
	    "(\n" +
	    "\tSELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n" +
	    "\tFROM cdb_data_files \n" +
	    "  GROUP BY con_id \n" +
	    "\tUNION ALL \n" +
	    "\tSELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n" +
	    "\tFROM cdb_temp_files \n" +
	    "  GROUP BY con_id\n" +
	    ") a \n" +
	    "WHERE p.pdb_id = a.con_id \n" +
	    "AND UPPER(p.pdb_name) LIKE UPPER(?) \n" +
	    "GROUP BY p.pdb_name\n";

    /**
     * Ends in a newline so it can sit between two complete queries.
     */
    public static final String UNION = "UNION\n";

    /**
     * Gives the root container (`con_id` 1) the literal name 'CDB$ROOT' and the same three columns
     * as `PDB_LIST_SQL`, so the two can be joined with `UNION`.
     */
    public static final String CDBROOT_LIST_SQL = "SELECT 'CDB$ROOT', sum(b.mb) \"SIZE(MB)\", 'CDB$ROOT' \n" +
	    "  FROM\n" +
	    "  (\n" +
	    "    SELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n" +
	    "      FROM cdb_data_files \n" +
	    "      WHERE con_id = 1 \n" +
	    "      GROUP BY con_id\n" +
	    "    UNION ALL \n" +
	    "    SELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n" +
	    "      FROM cdb_temp_files \n" +
	    "      WHERE con_id = 1 \n" +
	    "      GROUP BY con_id\n" +
            ") b\n" +
	    "GROUP BY b.con_id";

  /**
   * Bind 1 is a PDB name pattern. The size subquery is joined by tablespace name only, and just
   * name, status and contents are returned.
   */
  public static final String PDB_TABLESPACE_SQL= "SELECT t.tablespace_name, t.status, t.contents \n" +
      " FROM cdb_tablespaces t, dba_pdbs p,\n" +
      "\t(SELECT tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n" +
      "\tFROM cdb_data_files group by tablespace_name \n" +
      "\tUNION\n" +
      "\tSELECT tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n" +
      "\tFROM cdb_temp_files group by tablespace_name) a\n" +
      "WHERE t.tablespace_name = a.tablespace_name\n" +
      "  AND p.pdb_id = t.con_id\n" +
      "  AND UPPER(p.pdb_name) like UPPER(?)";

  /**
   * Same as `PDB_TABLESPACE_SQL`, limited to TEMPORARY tablespaces.
   */
  public static final String PDB_TABLESPACE_SQL_TEMP= "SELECT t.tablespace_name, t.status, t.contents \n" +
      " FROM cdb_tablespaces t, dba_pdbs p,\n" +
      "\t(SELECT tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n" +
      "\tFROM cdb_data_files group by tablespace_name \n" +
      "\tUNION\n" +
      "\tSELECT tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n" +
      "\tFROM cdb_temp_files group by tablespace_name) a\n" +
      "WHERE t.tablespace_name = a.tablespace_name\n" +
      "  AND p.pdb_id = t.con_id\n" +
      "  AND UPPER(p.pdb_name) like UPPER(?) AND t.contents = 'TEMPORARY'";

    /**
     * Takes no bind and reads only the root container (`con_id` 1). The name is repeated in the
     * fourth and fifth columns.
     */
    public static final String CDB_ROOT_TABLESPACE_SQL = "select t.tablespace_name, t.status, t.contents, t.tablespace_name, t.tablespace_name\n"+
	    " FROM cdb_tablespaces t\n" +
	    " Where t.con_id = 1";

    /**
     * Same as `CDB_ROOT_TABLESPACE_SQL`, limited to TEMPORARY tablespaces.
     */
    public static final String CDB_ROOT_TABLESPACE_SQL_TEMP = "select t.tablespace_name, t.status, t.contents, t.tablespace_name, t.tablespace_name\n"+
	    " FROM cdb_tablespaces t\n" +
	    " Where t.con_id = 1 AND t.contents = 'TEMPORARY'";
}
