/*
 * Supplies, as static constants only, the SQL queries, DDL templates and PL/SQL blocks that
 * tablespace, threshold, ASM-alias and space-summary code runs against an Oracle database and its
 * monitoring repository tables. Three kinds of text appear. Queries carry ? bind markers. DDL and
 * alert templates carry %s slots that must be filled by string formatting before execution.
 * Anonymous blocks use ? markers to open cursors or return values, at positions named by the int
 * constants. The tablespace detail block only parses when GET_TABLESPACE_INFO1, one
 * GET_TABLESPACE_INFO2 variant and one GET_TABLESPACE_INFO3 variant are joined in that order.
 * Suffixed variants of a statement differ in the columns and views they read, so a caller picks
 * one per database, and the class keeps no state.
 */
package oracle.sysman.emo.adm.storage.tablespace;

/**
 *    This class is an inventory for a collection of 
 *    SQL Statements to be used for Tablespace administration
 */

public class TablespaceSQLList
{
    // Tablespace
    public static final String InitDatafileStatus 		= "SELECT status from v$datafile where name = ?";  
    /**
     * Same single-bind status lookup as the statement above, but against v$tempfile. A temp file
     * name gets its status here, while a datafile name, or a name found in neither view, gives an
     * empty result rather than an error.
     */
    public static final String InitTempDatafileStatus 	= "SELECT status from v$tempfile where name = ?";
    /**
     * Counts the files of one tablespace whose v$datafile status is 'ONLINE', joining
     * v$datafile.FILE# to dba_data_files.FILE_ID. COUNT(*) without GROUP BY always yields one row,
     * and that row is 0 when the tablespace has no online files or does not exist. Comparing it
     * with the tablespace's total file count tells whether every file is online.
     */
    public static final String AllDatafilesOnline = "SELECT count(*) from v$datafile, dba_data_files WHERE v$datafile.FILE# = dba_data_files.FILE_ID AND v$datafile.status = 'ONLINE' and dba_data_files.tablespace_name = ?";    
    /**
     * Lists each datafile of a tablespace with its size and used space in megabytes as padded
     * text, then file id and the three autoextend columns. Used space is size minus the summed
     * dba_free_space extents of that file. The (+) outer join keeps files with no free extents;
     * for them d.bytes - s.bytes is null, so the NVL falls back to the full size and the file
     * reads as full. Example: a 104857600-byte file with 31457280 free bytes gives 100.000 and
     * 70.000. Both ? markers take the tablespace name: first the free-space subquery, then the
     * outer filter.
     */
    public static final String InitTSDatafilesInfo = "SELECT d.file_name, TO_CHAR((d.bytes / 1024 / 1024), '99999990.000'), NVL(TO_CHAR(((d.bytes - s.bytes) / 1024 / 1024), '99999990.000'), TO_CHAR((d.bytes / 1024/ 1024), '99999990.000')), d.file_id, d.autoextensible, d.increment_by, d.maxblocks " +
										"FROM sys.dba_data_files d, (SELECT file_id, SUM(bytes) bytes " +
										                            "FROM sys.dba_free_space " +
										                            "WHERE tablespace_name = ? " +
										                            "GROUP BY file_id) s " + 
										"WHERE (s.file_id (+)= d.file_id) AND (d.tablespace_name = ?)";
    /**
     * Returns the same seven columns as InitTSDatafilesInfo, but reads free space from sys.fet$
     * and sys.ts$ and from dba_lmt_free_space instead of dba_free_space. Free bytes are extent
     * lengths or block counts times ts$.blocksize, so 1280 free blocks at 8192 bytes give 10485760
     * bytes, shown as 10.000. The second UNION ALL branch maps relative file numbers to absolute
     * ones through sys.file$ so they can match d.file_id. There are three ? markers, all the
     * tablespace name: the fet$ branch, the lmt branch, then the outer filter.
     */
    public static final String InitTSDatafilesInfoPriv = "SELECT d.file_name, TO_CHAR((d.bytes / 1024 / 1024), '99999990.000'), NVL(TO_CHAR(((d.bytes - s.bytes) / 1024 / 1024), '99999990.000'), TO_CHAR((d.bytes / 1024 / 1024), '99999990.000')), d.file_id, d.autoextensible, d.increment_by, d.maxblocks " + 
                                        "FROM sys.dba_data_files d, (SELECT file# file_id, SUM(e.length * ts.blocksize) bytes " + 
                                                                    " FROM sys.fet$ e, sys.ts$ ts " + 
                                                                    " WHERE ts.ts# = e.ts# AND ts.name = ? " + 
                                                                    "GROUP BY file# " + 
                                                                    "  UNION ALL " + 
                                                                    " SELECT f.file# file_id, SUM(e.blocks * ts.blocksize) bytes " + 
                                                                    " FROM sys.file$ f,sys.dba_lmt_free_space e, sys.ts$ ts " + 
                                                                    " WHERE ts.ts# = e.tablespace_id AND f.ts# = ts.ts# AND f.relfile# = e.file_id AND ts.name = ? " +
                                                                    "GROUP BY f.file#) s " + 
                                        " WHERE s.file_id(+) = d.file_id AND d.tablespace_name = ?";
    /**
     * Lists the temp files of one tablespace with size, used space, a null in the file-id position
     * and the autoextend columns, keeping the datafile listing's column layout. Size falls back to
     * 0 when dba_temp_files has no bytes, and the name falls back to v$tempfile when
     * dba_temp_files has none. NVL2 uses v$temp_extent_pool.bytes_used only when dba_temp_files
     * reports a size, and 0 when it does not. DISTINCT collapses identical rows from the three-way
     * join. The single ? is the tablespace name.
     */
    public static final String InitTSTempfilesInfo_12_2 = "SELECT DISTINCT NVL(d.file_name, df.name), TO_CHAR((NVL(d.bytes, 0) / 1024 / 1024), '99999990.000'), "+
										"TO_CHAR(NVL2(d.bytes, t.bytes_used, 0) / 1024 / 1024, '99999990.000'),null, " +
										"d.autoextensible, d.increment_by, d.maxblocks " +
										"FROM v$tempfile df, sys.dba_temp_files d,  v$temp_extent_pool t  " +
										"WHERE (t.file_id (+)= d.file_id) AND (d.tablespace_name = ?) AND df.FILE# = d.file_id";

    /**
     * Temp-file listing with the same column layout, reading names and sizes only from
     * dba_temp_files. Used space is bytes_used from v$temp_extent_pool, and NVL gives 0 when the
     * outer join finds no pool row. Example: an idle 52428800-byte temp file reads 50.000 size and
     * 0.000 used. There is no DISTINCT and no v$tempfile fallback here.
     */
    public static final String InitTSTempfilesInfo = "SELECT d.file_name, TO_CHAR((d.bytes / 1024 / 1024), '99999990.000'), "+
										"TO_CHAR(NVL(t.bytes_used, 0) / 1024 / 1024, '99999990.000'),null, " +
										"d.autoextensible, d.increment_by, d.maxblocks " +
										"FROM sys.dba_temp_files d,  v$temp_extent_pool t  " +
										"WHERE (t.file_id (+)= d.file_id) AND (d.tablespace_name = ?)";    
   /**
    * Lists undo datafiles in the InitTSDatafilesInfo layout. The used column counts only undo
    * extents whose status is ACTIVE or UNEXPIRED, summed per file, so expired extents are left out
    * of the used figure. A file with no such extents shows 0.000 used, because NVL(u.bytes, 0) is
    * applied before the division. Both ? markers take the tablespace name.
    */
   public static final String InitTSUndoDatafilesInfo = "SELECT d.file_name, TO_CHAR((d.bytes / 1024 / 1024), '99999990.000'), " +
                    					"NVL(TO_CHAR((NVL(u.bytes, 0) / 1024 / 1024), '99999990.000'), TO_CHAR((d.bytes / 1024 / 1024), '99999990.000')), d.file_id, d.autoextensible, d.increment_by, d.maxblocks " +
										"FROM sys.dba_data_files d,  " +
                    					"(SELECT file_id, SUM(bytes) bytes  " +
						    					"FROM sys.dba_undo_extents  " +
						    					"WHERE tablespace_name = ?  " +
						    					"AND status IN ('ACTIVE','UNEXPIRED')  " +
						    					"GROUP BY file_id) u " +
										"WHERE (u.file_id (+)= d.file_id) AND (d.tablespace_name = ?)";

    /**
     * Returns name/value pairs of the per-block-size cache parameters. In LIKE, % matches any run
     * of characters and each _ in the pattern matches any single character, so one query returns
     * every match, such as db_16k_cache_size. It has no bind markers.
     */
    public static final String getnKCacheSize = "SELECT name, value FROM v$parameter WHERE name LIKE 'db_%k_cache_size'";
   /**
    * Returns the file names of the SYSTEM tablespace's datafiles, one row per file. The pattern
    * has no wildcard, so LIKE behaves as equality here.
    */
   public static final String getSystemDatafileName = "SELECT file_name FROM dba_data_files WHERE tablespace_name like 'SYSTEM'";
    /**
     * Takes two %s slots, filled in order with the current and the new tablespace name. Both are
     * wrapped in double quotes, so Oracle reads them as quoted identifiers and keeps their case
     * exactly. A tablespace created unquoted is stored upper case, so passing a lower-case
     * spelling names a different tablespace.
     */
    public static final String Rename 				   =  "ALTER TABLESPACE \"%s\" RENAME TO \"%s\" "; 
    /**
     * Takes a single quoted %s slot under the same case rule as Rename. READ ONLY stops writes to
     * the tablespace's files, and MakeWritable below reverses it.
     */
    public static final String MakeReadonly 			= "ALTER TABLESPACE \"%s\" READ ONLY ";    
    public static final String MakeWritable 			= "ALTER TABLESPACE \"%s\" READ WRITE ";  
    public static final String PlaceOnline 			   = "ALTER TABLESPACE \"%s\" ONLINE"; 
    /**
     * OFFLINE NORMAL checkpoints every datafile of the tablespace before taking it offline and
     * fails if a file cannot be written. TakeOfflineTemporary checkpoints only the files that are
     * online. TakeOfflineImmediate skips the checkpoint, so its files need media recovery before
     * PlaceOnline can succeed, and Oracle refuses it in NOARCHIVELOG mode. Each of these templates
     * fills one quoted %s with the tablespace name.
     */
    public static final String TakeOfflineNormal 	   = "ALTER TABLESPACE \"%s\" OFFLINE NORMAL"; 
    public static final String TakeOfflineTemporary   = "ALTER TABLESPACE \"%s\" OFFLINE TEMPORARY";  
    public static final String TakeOfflineImmediate 	= "ALTER TABLESPACE \"%s\" OFFLINE IMMEDIATE";   
    public static final String TakeOfflineRecover     = "ALTER TABLESPACE \"%s\" OFFLINE FOR RECOVER"; 
    /**
     * INCLUDING CONTENTS drops the tablespace's segments. CASCADE CONSTRAINTS also drops
     * referential constraints in other tablespaces that point at its tables, so the drop is not
     * blocked by them. This form leaves the operating-system files in place, while
     * DropTbsAndDatafiles adds AND DATAFILES to remove them as well.
     */
    public static final String DropTablespace         = "DROP TABLESPACE \"%s\" INCLUDING CONTENTS CASCADE CONSTRAINTS";
    public static final String DropTbsAndDatafiles    = "DROP TABLESPACE \"%s\" INCLUDING CONTENTS AND DATAFILES CASCADE CONSTRAINTS";
    /**
     * Lists SYSAUX occupants with description, schema, move procedure and space used in kilobytes,
     * leaving out occupants that use no space. It has no bind markers.
     */
    public static final String SysauxOccupantsSQL     = "SELECT occupant_name, occupant_desc, schema_name, move_procedure, space_usage_kbytes FROM v$sysaux_occupants where space_usage_kbytes > 0";
    /**
     * Returns bytes used and max_bytes for one user's quota on one tablespace. The first ? is the
     * tablespace name and the second the user name. No row means dba_ts_quotas has no quota entry
     * for that pair.
     */
    public static final String SysauxQuotaRemaining     = "SELECT bytes, max_bytes from dba_ts_quotas where tablespace_name = ? and username = ?";
    /**
     * Returns one or two rows. Each half counts direct grants of RESOURCE or of UNLIMITED
     * TABLESPACE to the grantee, and UNION removes duplicate rows. A user with both grants gives a
     * single row 1, a user with neither gives a single row 0, and a user with only one gives two
     * rows, 1 and 0, in no guaranteed order. Both ? markers are grantee filters. Privileges
     * reached only through other roles are not counted.
     */
    public static final String SysauxResourceRole     = "SELECT count(*) from dba_role_privs where grantee = ? and granted_role = 'RESOURCE' UNION SELECT count(*) from sys.dba_sys_privs where grantee = ? and privilege = 'UNLIMITED TABLESPACE'";
    /**
     * Returns the tablespace's extent management and whether any of its datafiles can autoextend.
     * The inner DECODE maps each file's 'NO' to 0 and any other value to 1. The outer DECODE turns
     * a zero sum into 'NO' and any other sum into 'YES', so files NO, NO and YES sum to 1 and give
     * 'YES'. UNDO and TEMPORARY tablespaces, and tablespaces with no data files, return no row.
     */
    public static final String SysauxTablespace       = "SELECT ts.extent_management, DECODE(SUM(DECODE(d.autoextensible,'NO',0,1)), 0, 'NO', 'YES') " + 
                                                        "FROM dba_tablespaces ts, dba_data_files d " +
                                                        "WHERE ts.tablespace_name = ? AND ts.tablespace_name = d.tablespace_name " +
                                                        "AND ts.contents NOT IN ('UNDO', 'TEMPORARY') " +                                                        
                                                        "GROUP BY ts.extent_management";
    /**
     * Computes the free megabytes of a locally managed tablespace from sys.ts$ and
     * dba_lmt_free_space: free blocks times ts$.blocksize, divided by 1024 twice. Without GROUP BY
     * the aggregate always returns exactly one row. NVL gives 0 when no free extents or no ts$ row
     * match. Example: 1280 free blocks of 8192 bytes give 10.
     */
    public static final String SysauxTablespaceLocalFreeSpacePriv = "SELECT NVL(SUM(dlfs.blocks * ts.blocksize), 0)/1024/1024 " + 
                                                                    "FROM sys.ts$ ts, sys.dba_lmt_free_space dlfs " + 
                                                                    "WHERE ts.name = ? AND ts.ts# = dlfs.tablespace_id";
    /**
     * Dictionary-managed counterpart of the query above, summing sys.fet$ extent lengths times
     * ts$.blocksize. It follows the same one-row and zero rules.
     */
    public static final String SysauxTablespaceDictFreeSpacePriv = "SELECT NVL(SUM(fet.length * ts.blocksize), 0)/1024/1024 " + 
                                                                   "FROM sys.ts$ ts, sys.fet$ fet " + 
                                                                   "WHERE ts.name = ? AND ts.ts# = fet.ts#";
    /**
     * Computes free megabytes from dba_free_space. NVL wraps the already divided sum, so an
     * unknown or full tablespace still yields a single row of 0.
     */
    public static final String SysauxTablespaceFreeSpace = "SELECT NVL(SUM(bytes)/1024/1024, 0) FROM dba_free_space WHERE tablespace_name = ?";
    /**
     * Returns the instance names visible through gv$instance, sorted by name. A single-instance
     * database yields one row.
     */
    public static final String RACGetAllInstances = "SELECT instance_name FROM gv$instance ORDER BY instance_name";
    /**
     * Returns the undo_tablespace value for the instance whose name is bound. The join on inst_id
     * pairs each instance with its own parameter row, since the value can differ between
     * instances.
     */
    public static final String GetInstanceUndoTBS = "SELECT value FROM gv$instance i, gv$parameter p WHERE i.inst_id = p.inst_id AND name='undo_tablespace' AND instance_name=?";
    /**
     * Sets the database-wide thresholds of metric 9000. The six ? markers are, in order: warning
     * operator, warning value, critical operator, critical value, observation period and
     * consecutive occurrences. The trailing null object name keeps the setting off any single
     * tablespace. GET_ALL_THRESHOLDS reads these six values back at positions 2 to 7.
     */
    public static final String SetDefaultThresholds = "begin dbms_server_alert.set_threshold(9000,?,?,?,?,?,?,null,5,null); end;"; 
    /**
     * Per-tablespace counterpart of SetDefaultThresholds, built by formatting instead of binding.
     * The first six %s slots take the same six values, inserted as literal PL/SQL text, and the
     * seventh takes the tablespace name inside single quotes. A Java null argument formats as the
     * word null, which PL/SQL reads as NULL.
     */
    public static final String SetTablespaceThresholds = "BEGIN DBMS_SERVER_ALERT.SET_THRESHOLD(9000,%s,%s,%s,%s,%s,%s,NULL,5,'%s'); END;";
    /**
     * Same as SetDefaultThresholds, but for metric 9001. GET_ALL_THRESHOLDS_10GR2 reads its six
     * values back at positions 16 to 21.
     */
    public static final String SetFreeSpaceDbThresholds = "begin dbms_server_alert.set_threshold(9001,?,?,?,?,?,?,null,5,null); end;";
    /**
     * Same as SetTablespaceThresholds, but for metric 9001, with the tablespace name in the
     * seventh, single-quoted %s slot.
     */
    public static final String SetFreeSpaceTablespaceThresholds = "BEGIN DBMS_SERVER_ALERT.SET_THRESHOLD(9001,%s,%s,%s,%s,%s,%s,NULL,5,'%s'); END;";  
    /**
     * Fixed statement with no markers, needing no binding or formatting. It passes NULL for both
     * operators and both values, 1 for observation period and consecutive occurrences, and a null
     * object name for metric 9000. The statement below does the same for metric 9001.
     */
    public static final String DeletePDBSpaceUsedThresholds = "BEGIN DBMS_SERVER_ALERT.SET_THRESHOLD(9000,NULL,NULL,NULL,NULL,1,1,NULL,5,NULL); END;";
    public static final String DeletePDBFreeSpaceThresholds = "BEGIN DBMS_SERVER_ALERT.SET_THRESHOLD(9001,NULL,NULL,NULL,NULL,1,1,NULL,5,NULL); END;";

    /**
     * Repository call with seven ? markers around the fixed metric name 'problemTbsp': two before
     * it and five after it, bound in that textual order.
     */
    public static final String SyncThresholds =
            "BEGIN mgmt_monitoring.save_target_metric_thresholds" +
            "(?, ?, 'problemTbsp', ?, ?, ?, ?, ?); END;";

    /**
     * Repository call with six ? markers. Two come before the fixed 'problemTbsp' and two after
     * it. Then come the literals ' ' and 0, two more markers and a closing ' '. Only markers are
     * bound, so positions 5 and 6 are the two that follow the 0 literal.
     */
    public static final String SyncDefaultThresholds =
            "BEGIN mgmt_monitoring.set_threshold" +
            "(?, ?, 'problemTbsp', ?, ?, ' ', 0, ?, ?, ' '); END;";

    /**
     * PL/SQL block with numbered markers :1 to :5, bound by position as target type, target name,
     * metric name, metric column and key value. It resolves the target GUID through MGMT_TARGET
     * and the metric GUID through MGMT_METRIC, then passes both GUIDs and the key value to
     * mgmt_monitoring.del_keyval_policy. The variables are anchored with %TYPE or fixed sizes, so
     * a bound value too long for its variable, such as a key value over 64 characters, raises a
     * value error on assignment before any call runs.
     */
    public static final String RemoveSpecifiedThresholds =
            "DECLARE " +
            "l_target_type mgmt_targets.target_type%TYPE := :1; " +
            "l_target_name mgmt_targets.target_name%TYPE := :2; " +
            "l_metric_name mgmt_metrics.metric_name%TYPE := :3; " +
            "l_metric_column mgmt_metrics.metric_column%TYPE := :4; " +
            "l_key_value VARCHAR2(64) := :5; " +
            "l_object_guid RAW(16); " +
            "l_metric_guid RAW(16); " +
            "BEGIN " +
            "l_object_guid := MGMT_TARGET.get_target_guid(" +
            "target_name_in => l_target_name, " +
            "target_type_in => l_target_type" +
            "); " +
            "l_metric_guid := MGMT_METRIC.get_metric_guid_for_target(" +
            "p_target_type => l_target_type, " +
            "p_target_name => l_target_name, " +
            "p_metric_name => l_metric_name, " +
            "p_metric_column => l_metric_column" +
            "); " +
            "mgmt_monitoring.del_keyval_policy( " +
            "p_target_guid    => l_object_guid, " +
            "p_metric_guid    => l_metric_guid, " +
            "p_key_value      => l_key_value" +
            "); " +
            "END;";

    /**
     * First piece of the tablespace detail block. It declares tsname from bind position 1 and
     * opens begin, so it cannot run alone. Only the GET_TABLESPACE_INFO3 variants close the block
     * with end;, so this piece must be followed by a GET_TABLESPACE_INFO2 variant and then an
     * INFO3 variant. tsname is VARCHAR2(30), so a longer name raises an error on assignment.
     */
    public static final String GET_TABLESPACE_INFO1 = new StringBuffer("declare ")
                                                      .append("tsname varchar2(30) := ?; ")
                                                      .append("begin ")
                                                      .toString();
    /**
     * The ? here is position 2, OUT_TABLESPACE_INFO, bound as a cursor out parameter and opened on
     * sixteen dba_tablespaces columns for tsname. Extent sizes are divided by 1024 to give
     * kilobytes. The last column turns compression into a number: 'DISABLED' gives 0, any other
     * def_tab_compression value gives -1, and 'ENABLED' maps COMPRESS_FOR through the inner
     * DECODE, whose default is 1. For example, 'QUERY LOW' gives 3, 'QUERY HIGH' gives 4, and
     * 'ARCHIVE HIGH ROW LEVEL LOCKING' gives 17.
     */
    public static final String GET_TABLESPACE_INFO2_121 = new StringBuffer("open ? for ")
                                                      .append("SELECT status, contents, logging, extent_management, ") 
                                                      .append("block_size, (initial_extent / 1024), (next_extent / 1024), ") 
                                                      .append("min_extents, max_extents, pct_increase, (min_extlen / 1024), ") 
                                                      .append("allocation_type, segment_space_management, bigfile, retention, decode(def_tab_compression, 'ENABLED', decode (COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1) ") 
                                                      .append("FROM sys.dba_tablespaces ")
                                                      .append("WHERE tablespace_name = tsname; ") 
                                                      .toString();                                                  
    /**
     * Same sixteen columns as the _121 variant; only the compression DECODE differs. It knows
     * fewer COMPRESS_FOR values and maps some differently: 'QUERY LOW' gives 4 here but 3 there,
     * both ARCHIVE values give 5, and 'ADVANCED' falls to the default 1.
     */
    public static final String GET_TABLESPACE_INFO2_11g = new StringBuffer("open ? for ")
                                                      .append("SELECT status, contents, logging, extent_management, ") 
                                                      .append("block_size, (initial_extent / 1024), (next_extent / 1024), ") 
                                                      .append("min_extents, max_extents, pct_increase, (min_extlen / 1024), ") 
                                                      .append("allocation_type, segment_space_management, bigfile, retention, decode(def_tab_compression, 'ENABLED', decode (COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2,  'QUERY LOW', 4, 'QUERY HIGH', 4, 'ARCHIVE LOW', 5, 'ARCHIVE HIGH', 5, 1), 'DISABLED', 0, -1) ") 
                                                      .append("FROM sys.dba_tablespaces ")
                                                      .append("WHERE tablespace_name = tsname; ")
                                                      .toString();
    /**
     * Same sixteen columns, but compression collapses to 1 for ENABLED, 0 for DISABLED and -1
     * otherwise, with no COMPRESS_FOR lookup.
     */
    public static final String GET_TABLESPACE_INFO2_10g = new StringBuffer("open ? for ")
                                                      .append("SELECT status, contents, logging, extent_management, ") 
                                                      .append("block_size, (initial_extent / 1024), (next_extent / 1024), ") 
                                                      .append("min_extents, max_extents, pct_increase, (min_extlen / 1024), ") 
                                                      .append("allocation_type, segment_space_management, bigfile, retention, decode(def_tab_compression, 'ENABLED', 1, 'DISABLED', 0, -1) ") 
                                                      .append("FROM sys.dba_tablespaces ")
                                                      .append("WHERE tablespace_name = tsname; ")
                                                      .toString();
    /**
     * Keeps the sixteen-column shape but returns null for bigfile and retention at columns 14 and
     * 15. Compression is decoded as in the _10g variant.
     */
    public static final String GET_TABLESPACE_INFO2_92 = new StringBuffer("open ? for ")
                                                      .append("SELECT status, contents, logging, extent_management, ") 
                                                      .append("block_size, (initial_extent / 1024), (next_extent / 1024), ") 
                                                      .append("min_extents, max_extents, pct_increase, (min_extlen / 1024), ") 
                                                      .append("allocation_type, segment_space_management, null, null, decode(def_tab_compression, 'ENABLED', 1, 'DISABLED', 0, -1) ") 
                                                      .append("FROM sys.dba_tablespaces ")
                                                      .append("WHERE tablespace_name = tsname; ")                                                       
                                                      .toString();
    /**
     * Like the _92 variant, except the compression column is null too, so columns 14 through 16
     * are all null.
     */
    public static final String GET_TABLESPACE_INFO2_82 = new StringBuffer("open ? for ")
                                                      .append("SELECT status, contents, logging, extent_management, ") 
                                                      .append("block_size, (initial_extent / 1024), (next_extent / 1024), ") 
                                                      .append("min_extents, max_extents, pct_increase, (min_extlen / 1024), ") 
                                                      .append("allocation_type, segment_space_management, null, null, null ") 
                                                      .append("FROM sys.dba_tablespaces ")
                                                      .append("WHERE tablespace_name = tsname; ")
                                                      .toString();
    /**
     * Returns null for block size (column 5) and segment space management (column 13). It ends
     * after three nulls, giving fifteen columns with no sixteenth compression column.
     */
    public static final String GET_TABLESPACE_INFO2_8i = new StringBuffer("open ? for ")
                                                      .append("SELECT status, contents, logging, extent_management, ") 
                                                      .append("null, (initial_extent / 1024), (next_extent / 1024), ") 
                                                      .append("min_extents, max_extents, pct_increase, (min_extlen / 1024), ") 
                                                      .append("allocation_type, null , null, null ") 
                                                      .append("FROM sys.dba_tablespaces ")
                                                      .append("WHERE tablespace_name = tsname; ")
                                                      .toString();
                                                      
    /**
     * Finishes the detail block and closes it with end;. Its nine ? markers open cursors at
     * positions 3 to 11, matching OUT_ALERT_PACKAGE through OUT_CDB_ENABLED in order. Compared
     * with GET_TABLESPACE_INFO3_11g it adds only the final cursor, which reads 1 from v$database
     * for a container database and 0 otherwise. Position 10 returns the encrypted flag and
     * algorithm from v$encrypted_tablespaces and is empty for a tablespace with no row there.
     */
    public static final String GET_TABLESPACE_INFO3_12c = new StringBuffer("open ? for ")
                                                      .append("SELECT COUNT(*) FROM all_objects ")
                                                      .append("WHERE object_name='DBMS_SERVER_ALERT' AND object_type='PACKAGE'; ")
                                                      .append("open ? for ")
                                                      .append("SELECT ")
                                                     .append("(m.tablespace_size * t.block_size)/1024/1024, ") .append("(m.tablespace_size - m.used_space)*t.block_size/1024/1024,  ") .append("m.used_percent ") 
                                                     
                                                      .append("FROM ") 
                                                      .append("sys.dba_tablespace_usage_metrics m, ")                                                     
                                                      .append("dba_tablespaces t ") 
                                                      .append("WHERE ") 
                                                      .append("t.tablespace_name = m.tablespace_name AND t.tablespace_name = tsname; ") 
                                                      .append("open ? for ") 
                                                      .append("SELECT ") 
                                                      .append("NVL(a.bytes, 0), ") .append("NVL(t.bytes, 0), ") .append("NVL(t.bytes / a.bytes * 100, 0) ")
                                                      .append("FROM ")
                                                      .append("sys.dba_tablespaces d, ") 
                                                      .append("(SELECT tablespace_name, SUM(bytes) bytes FROM dba_temp_files GROUP BY tablespace_name) a, ") 
                                                      .append("(SELECT ss.tablespace_name , ")
                                                      .append("SUM((ss.used_blocks*ts.block_size)) bytes ") 
                                                      .append("FROM gv$sort_segment ss, sys.dba_tablespaces ts ") 
                                                      .append("WHERE ss.tablespace_name = ts.tablespace_name ")
                                                      .append("GROUP BY ss.tablespace_name) t ") 
                                                      .append("WHERE ") 
                                                      .append("d.tablespace_name = a.tablespace_name(+) AND ") 
                                                      .append("d.tablespace_name = t.tablespace_name(+) AND ")
                                                      .append("d.extent_management LIKE 'LOCAL' AND ") 
                                                      .append("d.contents LIKE 'TEMPORARY' AND ") 
                                                    
                                                      .append("d.tablespace_name = tsname ORDER BY 1; ") 
                                                      .append("open ? for ") 
                                                     .append("SELECT property_value from database_properties ") 
                                                     .append("WHERE property_name = 'DEFAULT_TEMP_TABLESPACE'; ")          
                                                                                                                                                
                                                      .append("open ? for ") 
                                                      .append("SELECT property_value from database_properties  ") 
                                                      .append("WHERE property_name = 'DEFAULT_PERMANENT_TABLESPACE'; ") 
                                                      .append("open ? for ") 
                                                      .append("SELECT count(*) from dba_data_files ") 
                                                      .append("WHERE online_status = 'ONLINE' and tablespace_name = tsname; ")  
                                                      .append("open ? for ") 
                                                      .append("SELECT instance_name FROM gv$instance i, gv$parameter p WHERE i.inst_id = p.inst_id ") 
                                                      .append("AND name='undo_tablespace' AND value = tsname; ")
                                                      .append("open ? for ") 
                                                      .append("SELECT e.encryptedts, e.encryptionalg ") 
                                                      .append("FROM  v$tablespace t, v$encrypted_tablespaces e ") 
                                                      .append("WHERE t.ts# = e.ts# and t.name = tsname; ") 
                                                      .append("open ? for ") 
                                                      .append("SELECT DECODE(cdb,'YES',1,0) FROM v$database; ") 
                                                      .append("end;")
                                                      .toString();
    /**
     * Opens eight cursors, at positions 3 to 10. Position 3 counts visible DBMS_SERVER_ALERT
     * packages. Position 4 converts dba_tablespace_usage_metrics block counts to megabytes: 12800
     * size blocks with 6400 used at 8192 bytes give 100 total, 50 free, plus the view's
     * used_percent. Position 5 returns temp-file bytes, sort-segment bytes used across all
     * instances through gv$sort_segment, and their percentage, for locally managed TEMPORARY
     * tablespaces only. For example, 209715200 total with 52428800 used gives 25, and no
     * sort-segment row gives 0 through NVL.
     */
    public static final String GET_TABLESPACE_INFO3_11g = new StringBuffer("open ? for ")
                                                      .append("SELECT COUNT(*) FROM all_objects ")
                                                      .append("WHERE object_name='DBMS_SERVER_ALERT' AND object_type='PACKAGE'; ")
                                                      .append("open ? for ")
                                                      .append("SELECT ")
                                                     .append("(m.tablespace_size * t.block_size)/1024/1024, ") .append("(m.tablespace_size - m.used_space)*t.block_size/1024/1024,  ") .append("m.used_percent ") 
                                                     
                                                      .append("FROM ") 
                                                      .append("sys.dba_tablespace_usage_metrics m, ")                                                     
                                                      .append("dba_tablespaces t ") 
                                                      .append("WHERE ") 
                                                      .append("t.tablespace_name = m.tablespace_name AND t.tablespace_name = tsname; ") 
                                                      .append("open ? for ") 
                                                      .append("SELECT ") 
                                                      .append("NVL(a.bytes, 0), ") .append("NVL(t.bytes, 0), ") .append("NVL(t.bytes / a.bytes * 100, 0) ")
                                                      .append("FROM ")
                                                      .append("sys.dba_tablespaces d, ") 
                                                      .append("(SELECT tablespace_name, SUM(bytes) bytes FROM dba_temp_files GROUP BY tablespace_name) a, ") 
                                                      .append("(SELECT ss.tablespace_name , ")
                                                      .append("SUM((ss.used_blocks*ts.block_size)) bytes ") 
                                                      .append("FROM gv$sort_segment ss, sys.dba_tablespaces ts ") 
                                                      .append("WHERE ss.tablespace_name = ts.tablespace_name ")
                                                      .append("GROUP BY ss.tablespace_name) t ") 
                                                      .append("WHERE ") 
                                                      .append("d.tablespace_name = a.tablespace_name(+) AND ") 
                                                      .append("d.tablespace_name = t.tablespace_name(+) AND ")
                                                      .append("d.extent_management LIKE 'LOCAL' AND ") 
                                                      .append("d.contents LIKE 'TEMPORARY' AND ") 
                                                    
                                                      .append("d.tablespace_name = tsname ORDER BY 1; ") 
                                                      .append("open ? for ") 
                                                     .append("SELECT property_value from database_properties ") 
                                                     .append("WHERE property_name = 'DEFAULT_TEMP_TABLESPACE'; ")          
                                                                                                                                                
                                                      .append("open ? for ") 
                                                      .append("SELECT property_value from database_properties  ") 
                                                      .append("WHERE property_name = 'DEFAULT_PERMANENT_TABLESPACE'; ") 
                                                      .append("open ? for ") 
                                                      .append("SELECT count(*) from dba_data_files ") 
                                                      .append("WHERE online_status = 'ONLINE' and tablespace_name = tsname; ")  
                                                      .append("open ? for ") 
                                                      .append("SELECT instance_name FROM gv$instance i, gv$parameter p WHERE i.inst_id = p.inst_id ") 
                                                      .append("AND name='undo_tablespace' AND value = tsname; ")
                                                      .append("open ? for ") 
                                                      .append("SELECT e.encryptedts, e.encryptionalg ") 
                                                      .append("FROM  v$tablespace t, v$encrypted_tablespaces e ") 
                                                      .append("WHERE t.ts# = e.ts# and t.name = tsname; ") 
                                                      .append("end;")
                                                      .toString();
    /**
     * Opens seven cursors, at positions 3 to 9: the 11g text without the encryption cursor.
     * Positions 6 and 7 return the default temporary and permanent tablespace names from
     * database_properties, as names rather than flags. Position 8 counts dba_data_files rows whose
     * online_status is 'ONLINE'. Position 9 lists instances whose own undo_tablespace parameter
     * equals tsname, and is empty when no instance uses it for undo.
     */
    public static final String GET_TABLESPACE_INFO3_10gR2 = new StringBuffer("open ? for ")
                                                      .append("SELECT COUNT(*) FROM all_objects ")
                                                      .append("WHERE object_name='DBMS_SERVER_ALERT' AND object_type='PACKAGE'; ")
                                                      .append("open ? for ")
                                                      .append("SELECT ")
                                                     .append("(m.tablespace_size * t.block_size)/1024/1024, ") .append("(m.tablespace_size - m.used_space)*t.block_size/1024/1024,  ") .append("m.used_percent ") 
                                                     
                                                      .append("FROM ") 
                                                      .append("sys.dba_tablespace_usage_metrics m, ")                                                     
                                                      .append("dba_tablespaces t ") 
                                                      .append("WHERE ") 
                                                      .append("t.tablespace_name = m.tablespace_name AND t.tablespace_name = tsname; ") 
                                                      .append("open ? for ") 
                                                      .append("SELECT ") 
                                                      .append("NVL(a.bytes, 0), ") .append("NVL(t.bytes, 0), ") .append("NVL(t.bytes / a.bytes * 100, 0) ")
                                                      .append("FROM ")
                                                      .append("sys.dba_tablespaces d, ") 
                                                      .append("(SELECT tablespace_name, SUM(bytes) bytes FROM dba_temp_files GROUP BY tablespace_name) a, ") 
                                                      .append("(SELECT ss.tablespace_name , ")
                                                      .append("SUM((ss.used_blocks*ts.block_size)) bytes ") 
                                                      .append("FROM gv$sort_segment ss, sys.dba_tablespaces ts ") 
                                                      .append("WHERE ss.tablespace_name = ts.tablespace_name ")
                                                      .append("GROUP BY ss.tablespace_name) t ") 
                                                      .append("WHERE ") 
                                                      .append("d.tablespace_name = a.tablespace_name(+) AND ") 
                                                      .append("d.tablespace_name = t.tablespace_name(+) AND ")
                                                      .append("d.extent_management LIKE 'LOCAL' AND ") 
                                                      .append("d.contents LIKE 'TEMPORARY' AND ") 
                                                    
                                                      .append("d.tablespace_name = tsname ORDER BY 1; ") 
                                                      .append("open ? for ") 
                                                     .append("SELECT property_value from database_properties ") 
                                                     .append("WHERE property_name = 'DEFAULT_TEMP_TABLESPACE'; ")          
                                                                                                                                                
                                                      .append("open ? for ") 
                                                      .append("SELECT property_value from database_properties  ") 
                                                      .append("WHERE property_name = 'DEFAULT_PERMANENT_TABLESPACE'; ") 
                                                      .append("open ? for ") 
                                                      .append("SELECT count(*) from dba_data_files ") 
                                                      .append("WHERE online_status = 'ONLINE' and tablespace_name = tsname; ")  
                                                      .append("open ? for ") 
                                                      .append("SELECT instance_name FROM gv$instance i, gv$parameter p WHERE i.inst_id = p.inst_id ") 
                                                      .append("AND name='undo_tablespace' AND value = tsname; ")
                                                      .append("end;")
                                                      .toString();
   /**
    * Opens the same seven cursors as the 10gR2 variant. The only difference is position 8, which
    * counts online files through v$datafile.status joined on file number, as AllDatafilesOnline
    * does, instead of through dba_data_files.online_status.
    */
   public static final String GET_TABLESPACE_INFO3_10g = new StringBuffer("open ? for ")
                                                      .append("SELECT COUNT(*) FROM all_objects ")
                                                      .append("WHERE object_name='DBMS_SERVER_ALERT' AND object_type='PACKAGE'; ")
                                                      .append("open ? for ")
                                                      .append("SELECT ")
                                                     .append("(m.tablespace_size * t.block_size)/1024/1024, ") .append("(m.tablespace_size - m.used_space)*t.block_size/1024/1024,  ") .append("m.used_percent ") 
                                                     
                                                      .append("FROM ") 
                                                      .append("sys.dba_tablespace_usage_metrics m, ")                                                     
                                                      .append("dba_tablespaces t ") 
                                                      .append("WHERE ") 
                                                      .append("t.tablespace_name = m.tablespace_name AND t.tablespace_name = tsname; ") 
                                                      .append("open ? for ") 
                                                      .append("SELECT ") 
                                                      .append("NVL(a.bytes, 0), ") .append("NVL(t.bytes, 0), ") .append("NVL(t.bytes / a.bytes * 100, 0) ")
                                                      .append("FROM ")
                                                      .append("sys.dba_tablespaces d, ") 
                                                      .append("(SELECT tablespace_name, SUM(bytes) bytes FROM dba_temp_files GROUP BY tablespace_name) a, ") 
                                                      .append("(SELECT ss.tablespace_name , ")
                                                      .append("SUM((ss.used_blocks*ts.block_size)) bytes ") 
                                                      .append("FROM gv$sort_segment ss, sys.dba_tablespaces ts ") 
                                                      .append("WHERE ss.tablespace_name = ts.tablespace_name ")
                                                      .append("GROUP BY ss.tablespace_name) t ") 
                                                      .append("WHERE ") 
                                                      .append("d.tablespace_name = a.tablespace_name(+) AND ") 
                                                      .append("d.tablespace_name = t.tablespace_name(+) AND ")
                                                      .append("d.extent_management LIKE 'LOCAL' AND ") 
                                                      .append("d.contents LIKE 'TEMPORARY' AND ") 
                                                    
                                                      .append("d.tablespace_name = tsname ORDER BY 1; ") 
                                                      .append("open ? for ") 
                                                     .append("SELECT property_value from database_properties ") 
                                                     .append("WHERE property_name = 'DEFAULT_TEMP_TABLESPACE'; ")          
                                                                                                                                                
                                                      .append("open ? for ") 
                                                      .append("SELECT property_value from database_properties  ") 
                                                      .append("WHERE property_name = 'DEFAULT_PERMANENT_TABLESPACE'; ") 
                                                      .append("open ? for ") 
                                                      .append("SELECT count(*) from v$datafile, dba_data_files ") 
                                                      .append("WHERE v$datafile.FILE# = dba_data_files.FILE_ID ")
                                                      .append("AND v$datafile.status = 'ONLINE' and dba_data_files.tablespace_name = tsname; ") 
                                                      .append("open ? for ") 
                                                      .append("SELECT instance_name FROM gv$instance i, gv$parameter p WHERE i.inst_id = p.inst_id ") 
                                                      .append("AND name='undo_tablespace' AND value = tsname; ")
                                                      .append("end;")
                                                      .toString();
    /**
     * Keeps the seven-cursor layout but computes position 4 from dba_data_files, dba_free_space
     * and dba_undo_extents. An UNDO tablespace counts ACTIVE plus UNEXPIRED undo extents as used.
     * Others use total minus free, with NVL making a missing free row 0, so 524288000 total and
     * 125829120 free give 398458880 used and 76 percent. These are total, used and percent in
     * bytes, whereas the _10g to _12c texts return total and free in megabytes. Position 7 is
     * SELECT -1 FROM dual, which keeps positions 8 and 9 aligned.
     */
    public static final String GET_TABLESPACE_INFO3_9i = new StringBuffer("open ? for ")
                                                      .append("SELECT COUNT(*) FROM all_objects ")
                                                      .append("WHERE object_name='DBMS_SERVER_ALERT' AND object_type='PACKAGE'; ")
                                                      .append("open ? for ")
                                                      .append("SELECT ")
                                                      .append("NVL(a.bytes,0), ") 
                                                      
                                                     .append("DECODE(d.contents,'UNDO',NVL(u.bytes, 0), NVL(a.bytes - NVL(f.bytes, 0), 0)), ") 
                                                     .append("DECODE(d.contents,'UNDO',NVL(NVL(u.bytes, 0) / a.bytes * 100, 0),NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0))  ") 
                                                     
                                                      .append("FROM ")
                                                      .append("sys.dba_tablespaces d, ") 
                                                      .append("(SELECT tablespace_name, SUM(bytes) bytes FROM dba_data_files GROUP BY tablespace_name) a, ") 
                                                      .append("(SELECT tablespace_name, SUM(bytes) bytes FROM dba_free_space GROUP BY tablespace_name) f, ") 
                                                      .append("(SELECT tablespace_name, SUM(bytes) bytes FROM dba_undo_extents WHERE status IN ('ACTIVE','UNEXPIRED') GROUP BY tablespace_name) u ") 
                                                      .append("WHERE ") 
                                                      .append("d.tablespace_name = a.tablespace_name(+) AND ") 
                                                      .append("d.tablespace_name = f.tablespace_name(+) AND ")                                                      
                                                      .append("d.tablespace_name = u.tablespace_name(+) AND ")
                                                      .append("d.tablespace_name = tsname; ") 
                                                      .append("open ? for ") 
                                                      .append("SELECT ") 
                                                      .append("NVL(a.bytes, 0), ") .append("NVL(t.bytes, 0), ") .append("NVL(t.bytes / a.bytes * 100, 0) ")
                                                      .append("FROM ")
                                                      .append("sys.dba_tablespaces d, ") 
                                                      .append("(SELECT tablespace_name, SUM(bytes) bytes FROM dba_temp_files GROUP BY tablespace_name) a, ") 
                                                      .append("(SELECT ss.tablespace_name , ")
                                                      .append("SUM((ss.used_blocks*ts.block_size)) bytes ") 
                                                      .append("FROM gv$sort_segment ss, sys.dba_tablespaces ts ") 
                                                      .append("WHERE ss.tablespace_name = ts.tablespace_name ")
                                                      .append("GROUP BY ss.tablespace_name) t ") 
                                                      .append("WHERE ") 
                                                      .append("d.tablespace_name = a.tablespace_name(+) AND ") 
                                                      .append("d.tablespace_name = t.tablespace_name(+) AND ")
                                                      .append("d.extent_management LIKE 'LOCAL' AND ") 
                                                      .append("d.contents LIKE 'TEMPORARY' AND ") 
                                                    
                                                      .append("d.tablespace_name = tsname ORDER BY 1; ") 
                                                      .append("open ? for ") 
                                                     .append("SELECT property_value from database_properties ") 
                                                     .append("WHERE property_name = 'DEFAULT_TEMP_TABLESPACE'; ")
                                                                                                               
                                                      .append("open ? for ") 
                                                      .append("SELECT -1 FROM dual; ")                                    
                                                      .append("open ? for ") 
                                                      .append("SELECT count(*) from v$datafile, dba_data_files ") 
                                                      .append("WHERE v$datafile.FILE# = dba_data_files.FILE_ID ")
                                                      .append("AND v$datafile.status = 'ONLINE' and dba_data_files.tablespace_name = tsname; ") 
                                                      .append("open ? for ") 
                                                      .append("SELECT instance_name FROM gv$instance i, gv$parameter p WHERE i.inst_id = p.inst_id ") 
                                                      .append("AND name='undo_tablespace' AND value = tsname; ")
                                                      .append("end;")
                                                      .toString();
    /**
     * Position 4 has no undo branch: used is always total minus free, so 524288000 total bytes
     * with 125829120 free give 398458880 used and 76 percent. Positions 6 and 7 are both SELECT -1
     * FROM dual. This keeps the cursor count at seven, so positions 8 and 9 still line up with
     * their OUT_ constants.
     */
    public static final String GET_TABLESPACE_INFO3_8i = new StringBuffer("open ? for ")
                                                      .append("SELECT COUNT(*) FROM all_objects ")
                                                      .append("WHERE object_name='DBMS_SERVER_ALERT' AND object_type='PACKAGE'; ")
                                                      .append("open ? for ")
                                                      .append("SELECT ")
                                                      .append("NVL(a.bytes,0), ") .append("NVL(a.bytes - NVL(f.bytes, 0), 0), ")
                                                      .append("NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0) ") 
                                          
                                                      .append("FROM ")                                                  
                                                      .append("sys.dba_tablespaces d, ") 
                                                      .append("(SELECT tablespace_name, SUM(bytes) bytes FROM dba_data_files GROUP BY tablespace_name) a, ") 
                                                      .append("(SELECT tablespace_name, SUM(bytes) bytes FROM dba_free_space GROUP BY tablespace_name) f ") 
                                                      .append("WHERE ") 
                                                      .append("d.tablespace_name = a.tablespace_name(+) AND ") 
                                                      .append("d.tablespace_name = f.tablespace_name(+) AND ") 
                                                      .append("d.tablespace_name = tsname; ") 
                                                      .append("open ? for ") 
                                                      .append("SELECT ") 
                                                      .append("NVL(a.bytes, 0), ") .append("NVL(t.bytes, 0), ") .append("NVL(t.bytes / a.bytes * 100, 0) ")
                                                      .append("FROM ")
                                                      .append("sys.dba_tablespaces d, ") 
                                                      .append("(SELECT tablespace_name, SUM(bytes) bytes FROM dba_temp_files GROUP BY tablespace_name) a, ") 
                                                      .append("(SELECT ss.tablespace_name , ")
                                                      .append("SUM((ss.used_blocks*ts.block_size)) bytes ") 
                                                      .append("FROM gv$sort_segment ss, sys.dba_tablespaces ts ") 
                                                      .append("WHERE ss.tablespace_name = ts.tablespace_name ")
                                                      .append("GROUP BY ss.tablespace_name) t ") 
                                                      .append("WHERE ") 
                                                      .append("d.tablespace_name = a.tablespace_name(+) AND ") 
                                                      .append("d.tablespace_name = t.tablespace_name(+) AND ")
                                                      .append("d.extent_management LIKE 'LOCAL' AND ") 
                                                      .append("d.contents LIKE 'TEMPORARY' AND ") 
                                                    
                                                      .append("d.tablespace_name = tsname ORDER BY 1; ") 
                                                      .append("open ? for ") 
                                                     .append("SELECT -1 FROM dual; ")
                                                      .append("open ? for ") 
                                                     .append("SELECT -1 FROM dual; ")                                                  
                                                      .append("open ? for ") 
                                                      .append("SELECT count(*) from v$datafile, dba_data_files ") 
                                                      .append("WHERE v$datafile.FILE# = dba_data_files.FILE_ID ")
                                                      .append("AND v$datafile.status = 'ONLINE' and dba_data_files.tablespace_name = tsname; ") 
                                                      .append("open ? for ") 
                                                      .append("SELECT instance_name FROM gv$instance i, gv$parameter p WHERE i.inst_id = p.inst_id ") 
                                                      .append("AND name='undo_tablespace' AND value = tsname; ")
                                                      .append("end;")
                                                      .toString();
    /**
     * Bind positions for the assembled detail block. Position 1 is the tablespace name bound by
     * GET_TABLESPACE_INFO1, position 2 is the cursor opened by a GET_TABLESPACE_INFO2 variant, and
     * positions 3 onward are the cursors of a GET_TABLESPACE_INFO3 variant in textual order.
     * Positions 10 and 11 have a matching marker only in the INFO3 variants that open those
     * cursors.
     */
    public static final int IN_TABLESPACE_INFO_TSNAME = 1;
    public static final int OUT_TABLESPACE_INFO       = 2;
    /**
     * Every INFO3 variant opens this count first. A result of 0 means the session cannot see the
     * DBMS_SERVER_ALERT package that the threshold statements call.
     */
    public static final int OUT_ALERT_PACKAGE         = 3;    
    /**
     * Columns and units here depend on the INFO3 variant. The _10g, _10gR2, _11g and _12c texts
     * return total, free and used percent in megabytes, while the _9i and _8i texts return total,
     * used and percent in bytes.
     */
    public static final int OUT_DATAFILES_NONTEMP     = 4;
    /**
     * Every INFO3 variant opens this cursor with the same query. It has one row for a locally
     * managed TEMPORARY tablespace and none otherwise.
     */
    public static final int OUT_DATAFILES_TEMP        = 5;
    /**
     * In the _8i variant this cursor, and in the _9i and _8i variants position 7, returns the
     * number -1 from dual instead of a tablespace name.
     */
    public static final int OUT_DEF_TEMP_TABLESPACE   = 6;
    public static final int OUT_DEF_PERM_TABLESPACE   = 7;
    public static final int OUT_DATAFILES_ONLINE      = 8;
    public static final int OUT_RAC_UNDO_TABLESPACE   = 9;
    /**
     * Only GET_TABLESPACE_INFO3_11g and GET_TABLESPACE_INFO3_12c open a cursor at this position.
     */
    public static final int OUT_11G_ENCRYPT_DATA 	   = 10;
    /**
     * Only GET_TABLESPACE_INFO3_12c opens a cursor at this position. It reads 1 for a container
     * database and 0 otherwise.
     */
    public static final int OUT_CDB_ENABLED 	   = 11;
    /**
     * Reads the database-wide and the per-tablespace thresholds of metric 9000 in one call. Each
     * get_threshold call sits in its own inner block. A threshold_not_found (-13799) or
     * instance_param_null (-13798) error therefore only sets that call's status to 2 or 3, and the
     * other lookup still runs; any other error ends the whole block. A status left at 1 means its
     * six out values were filled. The first call passes a null object name and the second tsname,
     * and the statuses go to positions 14 and 15.
     */
    public static final String GET_ALL_THRESHOLDS = new StringBuffer("declare ")
                                                      .append("tsname varchar2(30) := ?; ")
                                                      .append("l_status number := 1; ")
                                                      .append("l_status2 number := 1; ")
                                                      .append("threshold_not_found EXCEPTION; ")
                                                      .append("instance_param_null EXCEPTION; ")
                                                      .append("PRAGMA EXCEPTION_INIT(threshold_not_found, -13799); ")
                                                      .append("PRAGMA EXCEPTION_INIT(instance_param_null, -13798); ")
                                                      .append("begin ")
                                                      .append("begin ")
                                                      .append("dbms_server_alert.get_threshold(9000,?,?,?,?,?,?,null,5,null); ")
                                                      .append("EXCEPTION ")
                                                      .append("WHEN threshold_not_found THEN l_status := 2; ")
                                                      .append("WHEN instance_param_null THEN l_status := 3; ")
                                                      .append("end; ")
                                                      .append("begin ")
                                                      .append("dbms_server_alert.get_threshold(9000,?,?,?,?,?,?,null,5,tsname); ")
                                                      .append("EXCEPTION ")
                                                      .append("WHEN threshold_not_found THEN l_status2 := 2; ")
                                                      .append("WHEN instance_param_null THEN l_status2 := 3; ")
                                                      .append("end; ")
                                                      .append("? := l_status; ")
                                                      .append("? := l_status2; ")
                                                      .append("end;")
                                                      .toString();
    /**
     * Extends GET_ALL_THRESHOLDS with the same pair of lookups for metric 9001. They are placed
     * after the first two status assignments, so positions 1 to 15 keep their GET_ALL_THRESHOLDS
     * meaning and one set of constants serves both blocks. The database-wide 9001 values land at
     * 16 to 21, the per-tablespace values at 22 to 27, and their statuses at 28 and 29, each 1, 2
     * or 3 as above.
     */
    public static final String GET_ALL_THRESHOLDS_10GR2 = new StringBuffer("declare ")
                                                      .append("tsname varchar2(30) := ?; ")
                                                      .append("l_status number := 1; ")
                                                      .append("l_status2 number := 1; ")
                                                      .append("l_status3 number := 1; ")
                                                      .append("l_status4 number := 1; ")
                                                      .append("threshold_not_found EXCEPTION; ")
                                                      .append("instance_param_null EXCEPTION; ")
                                                      .append("PRAGMA EXCEPTION_INIT(threshold_not_found, -13799); ")
                                                      .append("PRAGMA EXCEPTION_INIT(instance_param_null, -13798); ")
                                                      .append("begin ")
                                                      .append("begin ")
                                                      .append("dbms_server_alert.get_threshold(9000,?,?,?,?,?,?,null,5,null); ")
                                                      .append("EXCEPTION ")
                                                      .append("WHEN threshold_not_found THEN l_status := 2; ")
                                                      .append("WHEN instance_param_null THEN l_status := 3; ")
                                                      .append("end; ")
                                                      .append("begin ")
                                                      .append("dbms_server_alert.get_threshold(9000,?,?,?,?,?,?,null,5,tsname); ")
                                                      .append("EXCEPTION ")
                                                      .append("WHEN threshold_not_found THEN l_status2 := 2; ")
                                                      .append("WHEN instance_param_null THEN l_status2 := 3; ")
                                                      .append("end; ")
                                                      .append("? := l_status; ")
                                                      .append("? := l_status2; ")
                                                      .append("begin ")
                                                      .append("dbms_server_alert.get_threshold(9001,?,?,?,?,?,?,null,5,null); ")
                                                      .append("EXCEPTION ")
                                                      .append("WHEN threshold_not_found THEN l_status3 := 2; ")
                                                      .append("WHEN instance_param_null THEN l_status3 := 3; ")
                                                      .append("end; ")
                                                      .append("begin ")
                                                      .append("dbms_server_alert.get_threshold(9001,?,?,?,?,?,?,null,5,tsname); ")
                                                      .append("EXCEPTION ")
                                                      .append("WHEN threshold_not_found THEN l_status4 := 2; ")
                                                      .append("WHEN instance_param_null THEN l_status4 := 3; ")
                                                      .append("end; ")                                                      
                                                      .append("? := l_status3; ")
                                                      .append("? := l_status4; ")
                                                      .append("end;")
                                                      .toString();                                             
    /**
     * Bind positions for both threshold blocks, counted marker by marker. Position 1 is tsname.
     * Each get_threshold call then takes six out parameters: warning operator, warning value,
     * critical operator, critical value, observation period and consecutive occurrences. Example:
     * the second call starts at 8, so its third marker is 10, OUT_TS_THRESHOLDS_CRIT_OP.
     */
    public static final int IN_TABLESPACE_NAME               = 1;
    public static final int OUT_DB_THRESHOLDS_WARN_OP        = 2;
    public static final int OUT_DB_THRESHOLDS_WARN_VAL       = 3;
    public static final int OUT_DB_THRESHOLDS_CRIT_OP        = 4;
    public static final int OUT_DB_THRESHOLDS_CRIT_VAL       = 5;
    public static final int OUT_DB_THRESHOLDS_OBS_PERIOD     = 6;
    public static final int OUT_DB_THRESHOLDS_CONSEC_OCC     = 7;
    public static final int OUT_TS_THRESHOLDS_WARN_OP        = 8;
    public static final int OUT_TS_THRESHOLDS_WARN_VAL       = 9;
    public static final int OUT_TS_THRESHOLDS_CRIT_OP        = 10;
    public static final int OUT_TS_THRESHOLDS_CRIT_VAL       = 11;
    public static final int OUT_TS_THRESHOLDS_OBS_PERIOD     = 12;
    public static final int OUT_TS_THRESHOLDS_CONSEC_OCC     = 13;
    /**
     * The statuses follow both six-value groups because the block assigns them only after both
     * lookups finish: 1 means found, 2 means not found, and 3 means the instance parameter was
     * null.
     */
    public static final int OUT_DB_THRESHOLDS_STATUS         = 14;
    public static final int OUT_TS_THRESHOLDS_STATUS         = 15;
    /**
     * Positions 16 to 29 exist only in GET_ALL_THRESHOLDS_10GR2; GET_ALL_THRESHOLDS ends at 15.
     */
    public static final int OUT_DB_FREESPACE_WARN_OP         = 16;
    public static final int OUT_DB_FREESPACE_WARN_VAL        = 17;
    public static final int OUT_DB_FREESPACE_CRIT_OP         = 18;
    public static final int OUT_DB_FREESPACE_CRIT_VAL        = 19;
    public static final int OUT_DB_FREESPACE_OBS_PERIOD      = 20;
    public static final int OUT_DB_FREESPACE_CONSEC_OCC      = 21;
    public static final int OUT_TS_FREESPACE_WARN_OP         = 22;
    public static final int OUT_TS_FREESPACE_WARN_VAL        = 23;
    public static final int OUT_TS_FREESPACE_CRIT_OP         = 24;
    public static final int OUT_TS_FREESPACE_CRIT_VAL        = 25;
    public static final int OUT_TS_FREESPACE_OBS_PERIOD      = 26;
    public static final int OUT_TS_FREESPACE_CONSEC_OCC      = 27;
    public static final int OUT_DB_FREESPACE_STATUS          = 28;
    public static final int OUT_TS_FREESPACE_STATUS          = 29;  
    //ASM
    public static final String GetFirstRefIndex        = "select REFERENCE_INDEX from V$ASM_ALIAS where upper(NAME) = upper(?) and " + 
                                                         " GROUP_NUMBER = (select GROUP_NUMBER from V$ASM_DISKGROUP where name=?)";
    /**
     * GetFirstRefIndex above finds the reference index of a top-level alias name within a disk
     * group. This query finds the child whose PARENT_INDEX equals a previously returned
     * REFERENCE_INDEX. Chaining them walks an alias path one level at a time: DIR1/DIR2/FILE
     * resolves as GetFirstRefIndex on DIR1, this query on DIR2 with DIR1's index, then
     * GetFileNumber on FILE with DIR2's index. Names compare case-insensitively through upper().
     * The binds are parent index, name, then disk group name.
     */
    public static final String GetNextRefIndex         = " select REFERENCE_INDEX from V$ASM_ALIAS where PARENT_INDEX = ? " +                                                        
                                                        "and upper(NAME) = upper(?) and " +
                                                         " GROUP_NUMBER = (select GROUP_NUMBER from V$ASM_DISKGROUP where name=?)";
    /**
     * Last step of the alias walk. It returns the file number and system_created flag of the named
     * entry under the given parent, with binds in the same order as GetNextRefIndex. No row means
     * that name is absent at that level of that disk group.
     */
    public static final String GetFileNumber           = " select file_number, system_created from V$ASM_ALIAS where PARENT_INDEX = ? and " +
                                                         "upper(NAME) = upper(?) and " + 
                                                         " GROUP_NUMBER = (select GROUP_NUMBER from V$ASM_DISKGROUP where name=?)";
    /**
     * Returns osm_instance targets whose SID property equals, ignoring case, the OSMInstance
     * property of the target named by the first ?, skipping ' ' values. A match must also run on
     * the host of the target found by the second and third ? markers, taken as target name and
     * target type. If that first target has more than one non-blank OSMInstance value, the scalar
     * subquery raises an error.
     */
    public static final String GET_ASM_TARGET_NAME_SQL = "SELECT target_name FROM mgmt_targets t, mgmt_target_properties p " +
                                                         "WHERE t.target_type    = 'osm_instance' " + 
                                                         "AND p.property_name  = 'SID' " +
                                                         "AND t.target_guid    = p.target_guid " +
                                                         "AND upper(p.property_value) = ( SELECT upper(property_value) FROM mgmt$target_properties " + 
                                                         "WHERE property_name = 'OSMInstance' AND target_name = ? " + 
                                                         " AND property_value != ' ') " + 
                                                         "AND t.host_name=(SELECT host_name " + 
                                                         " FROM mgmt_targets WHERE target_name = ? " +
                                                         " AND target_type = ? )";
    /**
     * Returns the emd_url column of a repository target. The binds are target name, then target
     * type.
     */
    public static final String GET_EMD_URL             = "SELECT emd_url FROM mgmt_targets WHERE target_name = ? AND target_type = ?";
    // Re-evaluation
    public static final String REEVAL_TSFULL_ALERTS	        = "ALTER SESSION SET \"_check_ts_threshold\"=1";
    /**
     * The first ? is a hex string that HEXTORAW converts to RAW, and the second is passed through
     * unchanged. The user argument is GC$USER.get_current_em_user() upper-cased, and the type is
     * fixed as 'USER_ACTION'. The session setting just above affects only the session that runs
     * it, so it must run on the same connection as the statements that rely on it.
     */
    public static final String REEVAL_ADD_COMMENT    =  "begin emd_schema.add_severity_annotation_ttzr(HEXTORAW(?),?,UPPER(GC$USER.get_current_em_user() ),'USER_ACTION'); end;";
    //CDB / Pluggable databases
    public static final String GET_CDB_CONTAINER              = "SELECT sys_context('USERENV', 'CON_NAME') FROM DUAL";
    /**
     * Reads the tablespace thresholds of the container the session is in. object_name IS NULL
     * keeps thresholds set without a tablespace name, and the IN list keeps the two tablespace
     * space metrics. Comparing con_id with the session's CON_ID from sys_context drops rows of
     * other containers in cdb_thresholds. Each row gives metric name, warning and critical values,
     * observation period and consecutive occurrences.
     */
    public static final String GET_CDB_ROOT_THRESHOLDS        = "SELECT metrics_name, warning_value, critical_value, observation_period, consecutive_occurrences FROM cdb_thresholds WHERE object_type='TABLESPACE' AND object_name IS NULL AND metrics_name IN ('Tablespace Space Usage','Tablespace Bytes Space Usage') AND con_id=sys_context('USERENV', 'CON_ID')";
    /**
     * Ends with '= ', so the container name must be appended before execution. ALTER SESSION SET
     * CONTAINER changes the container for the rest of that session. GET_CDB_CONTAINER's CON_NAME
     * query can capture the current name first, so that it can later be appended here to switch
     * back.
     */
    public static final String SWITCH_CDB_CONTAINERS          = "ALTER SESSION SET CONTAINER = ";
    /**
     * Runs the same DECODE as the last cursor of GET_TABLESPACE_INFO3_12c on its own: 1 for a
     * container database, 0 otherwise.
     */
    public static final String GET_CDB_ENABLED                = "SELECT DECODE(cdb,'YES',1,0) FROM v$database";
    /**
     * Returns 1 when SYSTEM is locally managed and 0 when it is dictionary managed, as a single
     * row because dba_tablespaces has one SYSTEM entry.
     */
    public static final String GET_SYSTEM_TS_LOCAL            = "SELECT DECODE(extent_management,'LOCAL',1,0) FROM dba_tablespaces where tablespace_name = 'SYSTEM'";
    
    // EMO Target Summary
    public static final String TablespacesSpaceUsage80 =               // Columns are ordered: total, used, free, num
      "SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, " +
                "SUM(NVL((a.bytes - NVL(f.bytes, 0))/1024/1024/1024, 0)) as c2, " +
                "SUM(NVL(f.bytes, 0)/1024/1024/1024) as c3, " +
                "COUNT(*) as c4 " +
         "FROM sys.dba_tablespaces d, " +
              "(select tablespace_name, sum(bytes) bytes " +
                "from dba_data_files " +
                "group by tablespace_name) a, " +
              "(select tablespace_name, sum(bytes) bytes " +
                "from dba_free_space " +
                "group by tablespace_name) f " +
        " WHERE d.tablespace_name = a.tablespace_name(+) " +
          "AND d.tablespace_name = f.tablespace_name(+)";
    
    
    /**
     * Returns the same total, used, free and count columns as TablespacesSpaceUsage80, in
     * gigabytes except the count. TablespacesSpaceUsage80 reads only data files, so a temp-file
     * tablespace adds nothing to its sizes yet still adds 1 to the count. This query splits
     * instead: locally managed temporary tablespaces use temp files and gv$sort_segment used
     * blocks, and all others use data files and dba_free_space. The outer SELECT sums both one-row
     * branches, so 10 GB permanent with 4 GB free plus 2 GB temp using 0.5 GB gives 12, 6.5, 5.5.
     */
    public static final String TablespacesSpaceUsage8i =               // Columns are ordered: total, used, free, num
      "SELECT sum(c1),sum(c2),sum(c3),sum(c4) FROM (SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, " +
                "SUM(NVL(a.bytes - NVL(f.bytes, 0), 0)/1024/1024/1024) as c2, " +
                 "SUM(NVL(f.bytes, 0)/1024/1024/1024) as c3, " +
                "COUNT(*) as c4 " +
        "FROM sys.dba_tablespaces d, " +
             "(select tablespace_name, sum(bytes) bytes " +
              " from dba_data_files" +
               " group by tablespace_name) a, " +
             "(select tablespace_name, sum(bytes) bytes " +
                "from dba_free_space " +
                "group by tablespace_name) f " +
        "WHERE d.tablespace_name = a.tablespace_name(+) " +
          "AND d.tablespace_name = f.tablespace_name(+) " +
        "AND NOT (d.extent_management = 'LOCAL' AND " +
                 "d.contents = 'TEMPORARY') " +
                 
       "UNION ALL " +
             "SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, " +
                 "SUM(NVL(t.bytes, 0)/1024/1024/1024) as c2, " +
                 "SUM(NVL(a.bytes ,0)/1024/1024/1024 - NVL(t.bytes, 0)/1024/1024/1024) as c3, " +
                 "COUNT(*) as c4 " +
        "FROM sys.dba_tablespaces d, " +
             "(select tablespace_name, sum(bytes) bytes" +
              " from dba_temp_files" +
               " group by tablespace_name) a, " +
             "(select  ss.tablespace_name , sum((ss.used_blocks*ts.block_size))  bytes " +
                "from gv$sort_segment ss, sys.dba_tablespaces ts " +
                "where ss.tablespace_name = ts.tablespace_name group by ss.tablespace_name) t " +
        "WHERE d.tablespace_name = a.tablespace_name(+) " +
          "AND d.tablespace_name = t.tablespace_name(+) " +
        "AND d.extent_management = 'LOCAL' AND " +
                  "d.contents = 'TEMPORARY')";
   
    /**
     * Sums three one-row branches. Permanent non-undo tablespaces take free space from
     * dba_free_space. Locally managed temporary ones take used space as summed sort-segment
     * used_blocks times the tablespace's block_size. UNDO tablespaces count ACTIVE plus UNEXPIRED
     * extents as used, with free equal to total minus used. The WITH clause inside the subquery
     * lets df serve the first and third branches and tf the second. The branch conditions do not
     * overlap, so a tablespace is counted at most once in c4.
     */
    public static final String TablespacesSpaceUsage9i =               // Columns are ordered: total, used, free, num
    
    "SELECT sum(c1),sum(c2),sum(c3),sum(c4) FROM ( "+
"WITH df AS (SELECT tablespace_name, SUM(bytes) bytes FROM dba_data_files GROUP BY tablespace_name), "+
"tf AS ( SELECT tablespace_name, SUM(bytes) bytes FROM dba_temp_files GROUP BY tablespace_name) "+
"SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "+
"SUM(NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024) as c2, "+
"SUM(NVL(f.bytes, 0)/1024/1024/1024) as c3, "+
"COUNT(*) as c4 "+
"FROM   dba_tablespaces d, "+
"df a, "+
"(SELECT  tablespace_name,          SUM(bytes) bytes FROM     dba_free_space GROUP BY tablespace_name ) f "+
"WHERE  d.tablespace_name = a.tablespace_name(+) "+
"AND d.tablespace_name = f.tablespace_name(+) "+
"AND NOT d.contents    = 'UNDO' "+
"AND NOT    (          d.extent_management = 'LOCAL'     AND d.contents          = 'TEMPORARY' ) "+
"UNION ALL SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "+
"SUM(NVL(t.ub*d.block_size, 0)/1024/1024/1024) as c2, "+
"SUM((NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024)) as c3, "+
"COUNT(*) as c4 "+
"FROM   dba_tablespaces d, "+
"tf a, "+
"(SELECT  ss.tablespace_name ,          sum(ss.used_blocks) ub FROM     gv$sort_segment ss GROUP BY ss.tablespace_name ) t "+
"WHERE  d.tablespace_name   = a.tablespace_name(+) "+
"AND d.tablespace_name   = t.tablespace_name(+) "+
"AND d.extent_management = 'LOCAL' "+
"AND d.contents          = 'TEMPORARY' "+
"UNION ALL "+
"SELECT  SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "+
"SUM(NVL(u.bytes, 0)/1024/1024/1024) as c2, "+
"SUM(NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024) as c3, "+
"COUNT(*) as c4 "+
"FROM     dba_tablespaces d, "+
"df a, "+
"(SELECT  tablespace_name,         SUM(bytes) bytes FROM     dba_undo_extents where   status in ('ACTIVE','UNEXPIRED') GROUP BY tablespace_name ) u "+
"WHERE    d.tablespace_name = a.tablespace_name(+) "+
"AND d.tablespace_name = u.tablespace_name(+) "+
"AND d.contents        = 'UNDO' ) " ;
              
              
              /**
               * Uses the same three branches and columns as TablespacesSpaceUsage9i. The first
               * branch takes free space from dba_lmt_free_space and dba_dmt_free_space joined to
               * sys.ts$ and dba_data_files, instead of from dba_free_space. Free bytes are blocks
               * times ts$.blocksize, matched on file_id = relative_fno, and the two sources are
               * stacked with UNION ALL, each grouped by tablespace name. Example: 2560 free blocks
               * of 8192 bytes give 20971520 bytes, 0.01953125 GB in c3.
               */
              public static final String TablespacesSpaceUsage9iPriv =               // Columns are ordered: total, used, free, num
    
    "SELECT sum(c1),sum(c2),sum(c3),sum(c4) FROM ( "+
"WITH df AS (SELECT tablespace_name, SUM(bytes) bytes FROM dba_data_files GROUP BY tablespace_name), "+
"tf AS ( SELECT tablespace_name, SUM(bytes) bytes FROM dba_temp_files GROUP BY tablespace_name) "+
"SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "+
"SUM(NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024) as c2, "+
"SUM(NVL(f.bytes, 0)/1024/1024/1024) as c3, "+
"COUNT(*) as c4 "+
"FROM   dba_tablespaces d, "+
"df a, "+
          "(SELECT ts.name tablespace_name, NVL(SUM(e.blocks * ts.blocksize), 0) bytes FROM dba_lmt_free_space e, sys.ts$ ts, dba_data_files df WHERE ts.name = df.tablespace_name AND ts.ts# = e.tablespace_id AND e.file_id = df.relative_fno GROUP BY ts.name " +
          "UNION ALL " +
          "SELECT ts.name tablespace_name, NVL(SUM(fs.blocks * ts.blocksize), 0) bytes FROM dba_dmt_free_space fs, sys.ts$ ts, dba_data_files df WHERE ts.name = df.tablespace_name AND ts.ts# = fs.tablespace_id AND fs.file_id = df.relative_fno GROUP BY ts.name " +
          ") f " +
"WHERE  d.tablespace_name = a.tablespace_name(+) "+
"AND d.tablespace_name = f.tablespace_name(+) "+
"AND NOT d.contents    = 'UNDO' "+
"AND NOT    (          d.extent_management = 'LOCAL'     AND d.contents          = 'TEMPORARY' ) "+
"UNION ALL SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "+
"SUM(NVL(t.ub*d.block_size, 0)/1024/1024/1024) as c2, "+
"SUM((NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024)) as c3, "+
"COUNT(*) as c4 "+
"FROM   dba_tablespaces d, "+
"tf a, "+
"(SELECT  ss.tablespace_name ,          sum(ss.used_blocks) ub FROM     gv$sort_segment ss GROUP BY ss.tablespace_name ) t "+
"WHERE  d.tablespace_name   = a.tablespace_name(+) "+
"AND d.tablespace_name   = t.tablespace_name(+) "+
"AND d.extent_management = 'LOCAL' "+
"AND d.contents          = 'TEMPORARY' "+
"UNION ALL "+
"SELECT  SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "+
"SUM(NVL(u.bytes, 0)/1024/1024/1024) as c2, "+
"SUM(NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024) as c3, "+
"COUNT(*) as c4 "+
"FROM     dba_tablespaces d, "+
"df a, "+
"(SELECT  tablespace_name,         SUM(bytes) bytes FROM     dba_undo_extents where   status in ('ACTIVE','UNEXPIRED') GROUP BY tablespace_name ) u "+
"WHERE    d.tablespace_name = a.tablespace_name(+) "+
"AND d.tablespace_name = u.tablespace_name(+) "+
"AND d.contents        = 'UNDO' ) " ;
              
              

               /**
                * Uses the three-branch shape of TablespacesSpaceUsage9i with inline subqueries
                * instead of WITH. The undo branch takes used space from
                * dba_tablespace_usage_metrics as used_space blocks times block_size. For example,
                * 25600 used blocks of 8192 bytes give 209715200 bytes, 0.1953125 GB in c2, and
                * free is total minus that.
                */
               public static final String TablespacesSpaceUsage10g =
"SELECT sum(c1),sum(c2),sum(c3),sum(c4) FROM ( "+
"SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "+
"SUM(NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024) as c2, "+
"SUM(NVL(f.bytes, 0)/1024/1024/1024) as c3, "+
"COUNT(*) as c4 "+
"FROM   dba_tablespaces d, "+
"(SELECT tablespace_name,          SUM(bytes) bytes          FROM dba_data_files GROUP BY tablespace_name ) a, "+
"(SELECT  tablespace_name,          SUM(bytes) bytes FROM     dba_free_space GROUP BY tablespace_name ) f "+
"WHERE  d.tablespace_name = a.tablespace_name(+) "+
"AND d.tablespace_name = f.tablespace_name(+) "+
"AND NOT d.contents    = 'UNDO' "+
"AND NOT    (          d.extent_management = 'LOCAL'     AND d.contents          = 'TEMPORARY' ) "+
"UNION ALL SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "+
"SUM(NVL(t.ub*d.block_size, 0)/1024/1024/1024) as c2, "+
"SUM((NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024)) as c3, "+
"COUNT(*) as c4 "+
"FROM   dba_tablespaces d, "+
"(SELECT tablespace_name,          SUM(bytes) bytes FROM dba_temp_files GROUP BY tablespace_name ) a, "+
"(SELECT  ss.tablespace_name ,          sum(ss.used_blocks) ub FROM     gv$sort_segment ss GROUP BY ss.tablespace_name ) t "+
"WHERE  d.tablespace_name   = a.tablespace_name(+) "+
"AND d.tablespace_name   = t.tablespace_name(+) "+
"AND d.extent_management = 'LOCAL' "+
"AND d.contents          = 'TEMPORARY' "+
"UNION ALL "+
"SELECT  SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "+
"SUM(NVL(u.bytes, 0)/1024/1024/1024) as c2, "+
"SUM(NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024) as c3, "+
"COUNT(*) as c4 "+
"FROM     dba_tablespaces d, "+ 
"(SELECT tablespace_name, SUM(bytes) bytes FROM dba_data_files GROUP BY tablespace_name ) a, "+
      "(SELECT ts.tablespace_name, " +
      "um.used_space * ts.block_size bytes " +
      "FROM dba_tablespaces ts, dba_tablespace_usage_metrics um " +
      "WHERE ts.tablespace_name = um.tablespace_name " +
      "AND ts.contents = 'UNDO' ) u " +
"WHERE    d.tablespace_name = a.tablespace_name(+) "+
"AND d.tablespace_name = u.tablespace_name(+) "+
"AND d.contents        = 'UNDO' ) ";


          
/**
 * Combines the privileged free-space sources of TablespacesSpaceUsage9iPriv in the first branch
 * with the usage-metrics undo figure of TablespacesSpaceUsage10g in the third. The temporary
 * branch is the same as in the other multi-branch summaries.
 */
public static final String TablespacesSpaceUsage10gPriv =
"SELECT sum(c1),sum(c2),sum(c3),sum(c4) FROM ( "+
"WITH df AS (SELECT tablespace_name, SUM(bytes) bytes FROM dba_data_files GROUP BY tablespace_name), "+
"tf AS ( SELECT tablespace_name, SUM(bytes) bytes FROM dba_temp_files GROUP BY tablespace_name) "+
"SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "+
"SUM(NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024) as c2, "+
"SUM(NVL(f.bytes, 0)/1024/1024/1024) as c3, "+
"COUNT(*) as c4 "+
"FROM   dba_tablespaces d, "+
"df a, "+
"(SELECT ts.name tablespace_name, NVL(SUM(e.blocks * ts.blocksize), 0) bytes FROM dba_lmt_free_space e, sys.ts$ ts, dba_data_files df WHERE ts.name = df.tablespace_name AND ts.ts# = e.tablespace_id AND e.file_id = df.relative_fno GROUP BY ts.name " +
          "UNION ALL " +
"SELECT ts.name tablespace_name, NVL(SUM(fs.blocks * ts.blocksize), 0) bytes FROM dba_dmt_free_space fs, sys.ts$ ts, dba_data_files df WHERE ts.name = df.tablespace_name AND ts.ts# = fs.tablespace_id AND fs.file_id = df.relative_fno GROUP BY ts.name " +
          ") f " +
"WHERE  d.tablespace_name = a.tablespace_name(+) "+
"AND d.tablespace_name = f.tablespace_name(+) "+
"AND NOT d.contents    = 'UNDO' "+
"AND NOT    (          d.extent_management = 'LOCAL'     AND d.contents          = 'TEMPORARY' ) "+
"UNION ALL SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "+
"SUM(NVL(t.ub*d.block_size, 0)/1024/1024/1024) as c2, "+
"SUM((NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024)) as c3, "+
"COUNT(*) as c4 "+
"FROM   dba_tablespaces d, "+
"tf a, "+
"(SELECT  ss.tablespace_name ,          sum(ss.used_blocks) ub FROM     gv$sort_segment ss GROUP BY ss.tablespace_name ) t "+
"WHERE  d.tablespace_name   = a.tablespace_name(+) "+
"AND d.tablespace_name   = t.tablespace_name(+) "+
"AND d.extent_management = 'LOCAL' "+
"AND d.contents          = 'TEMPORARY' "+
"UNION ALL "+
"SELECT  SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "+
"SUM(NVL(u.bytes, 0)/1024/1024/1024) as c2, "+
"SUM(NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024) as c3, "+
"COUNT(*) as c4 "+
"FROM     dba_tablespaces d, "+
"df a, "+
                   "(SELECT ts.tablespace_name, " +
                          "um.used_space * ts.block_size bytes " +
  "FROM dba_tablespaces ts, dba_tablespace_usage_metrics um " +
  "WHERE ts.tablespace_name = um.tablespace_name " +
   "AND ts.contents = 'UNDO' ) u " +  
"WHERE    d.tablespace_name = a.tablespace_name(+) "+
"AND d.tablespace_name = u.tablespace_name(+) "+
"AND d.contents        = 'UNDO' ) " ;                                               
 
    /**
     * Lists data-movement policies for the tablespace bound at the only ?, joining each policy's
     * details to dba_ilmpolicies for its ENABLED flag and TABLESPACE filter. A tablespace with no
     * policies gives no rows.
     */
    public static final String getPolicyListings = "select a.POLICY_NAME, a.ACTION_TYPE, a.SCOPE, a.COMPRESSION_LEVEL, a.TIER_TABLESPACE, a.TIER_STATUS, " +  
                                                   "a.CONDITION_TYPE, a.CONDITION_DAYS, a.CUSTOM_FUNCTION, b.ENABLED from dba_ilmdatamovementpolicies " +
                                                   "a, dba_ilmpolicies b where a.POLICY_NAME=b.POLICY_NAME and b.TABLESPACE=?";

    /**
     * Number of columns in getPolicyListings' select list, ten, which is the range of column
     * indexes 1 to 10 a reader can fetch.
     */
    public static final int getPolicyResultItem = 10;
    
    /**
     * Adds policy_subtype and action_clause after ENABLED, so the first ten columns keep the same
     * positions as in getPolicyListings.
     */
    public static final String getPolicyListings_122 = "select a.POLICY_NAME, a.ACTION_TYPE, a.SCOPE, a.COMPRESSION_LEVEL, a.TIER_TABLESPACE, a.TIER_STATUS, " +  
                                                   "a.CONDITION_TYPE, a.CONDITION_DAYS, a.CUSTOM_FUNCTION, b.ENABLED, a.policy_subtype, a.action_clause from dba_ilmdatamovementpolicies " +
                                                   "a, dba_ilmpolicies b where a.POLICY_NAME=b.POLICY_NAME and b.TABLESPACE=?";
    /**
     * Column count of getPolicyListings_122: the ten shared columns plus the two added ones.
     */
    public static final int getPolicyResultItem_122 = 12;


}
