/*
 * Holds, as string constants, the SQL that is run against an Oracle instance. Some are queries on
 * V$ and data dictionary views that read parameters, files, redo logs, threads and backup state.
 * The rest are ALTER, CREATE and DROP statements that change them. Many constants are fragments:
 * prefixes ending in "=" or a trailing space take an appended value, and SCOPE and SET_SID are
 * suffixes joined after that value. DISMOUNTDISKGROUP and SET_COMPAT_VERSION hold a %s placeholder
 * meant for String.format. Interface fields are implicitly public static final, so callers read
 * them by name or by implementing the interface.
 */
package oracle.sysman.assistants.rconfig.util;

public interface SQLList
{
  /**
   * DECODE returns 'false' when VALUE matches '' and 'true' otherwise, so the single row carries a
   * text flag in column isSPFILE rather than the path itself.
   */
  final public static String IS_SPFILE                       = "SELECT DECODE(VALUE,'', 'false', 'true') isSPFILE FROM V$PARAMETER WHERE NAME = 'spfile'";
  /**
   * Same test as IS_SPFILE, but VALUE comes back as a second column, so one query yields both the
   * flag and the spfile path.
   */
  final public static String GET_IF_IT_IS_SPFILE             = "SELECT DECODE(VALUE,'', 'false', 'true') isSPFILE, VALUE FROM V$PARAMETER WHERE NAME = 'spfile'";
  /**
   * The decode swaps a null value for two spaces, so the second column of every returned row is
   * non-null; only the eight listed parameter names can appear.
   */
  final public static String GET_CURRENT_PARAMS              = "select name, decode( value, null,'  ', value) from V$PARAMETER WHERE name in  ( 'spfile', 'db_create_file_dest', 'db_recovery_file_dest',  'db_create_online_log_dest_1', 'db_create_online_log_dest_2', 'db_create_online_log_dest_3',  'db_create_online_log_dest_4', 'db_create_online_log_dest_5') ";

  /**
   * Covers destinations 1 through 9 only; log_archive_dest_10 is written separately by
   * SET_LOG_ARCHIVE_DEST_10.
   */
  final public static String GET_LOG_ARCHIVE_DESTS           = "select name, decode( value, null,'  ', value) from v$parameter where name in ( 'log_archive_dest_1', 'log_archive_dest_2', 'log_archive_dest_3', 'log_archive_dest_4', 'log_archive_dest_5', 'log_archive_dest_6', 'log_archive_dest_7', 'log_archive_dest_8', 'log_archive_dest_9' )";
  /**
   * dest_id < 10 keeps this in the same 1–9 range as GET_LOG_ARCHIVE_DESTS.
   */
  final public static String GET_LOG_ARCH_LOCAL_DESTS        = "select destination from v$archive_dest where destination IS NOT NULL and target='PRIMARY' and dest_id < 10";
  final public static String CREATE_SPFILE                   = "CREATE SPFILE FROM PFILE";
  final public static String CREATE_PFILE                    = "CREATE PFILE FROM SPFILE";
  final public static String ARCHIVE_LOG                     = "alter database archivelog";
  final public static String GET_CTLFILE                     = "Select name from v$controlfile";
  final public static String ARCHIVE_LOG_CURRENT             = "alter system archive log current";
  final public static String DISABLE_BROKER                  = "alter system set dg_broker_start=false";
  final public static String ENABLE_BROKER                   = "alter system set dg_broker_start=true";
  final public static String RESET_CTRLFILE                  = "alter system reset control_files scope=spfile sid='*'";
  /**
   * Prefix; the caller appends the value and may add SCOPE and SET_SID, e.g. SET_DATA_AREA +
   * "'+DATA'" + SCOPE + SET_SID + "'*'" gives "alter system set db_create_file_dest='+DATA'
   * scope=spfile sid='*'".
   */
  final public static String SET_DATA_AREA                   = "alter system set db_create_file_dest=";
  final public static String SET_RECOVERY_AREA               = "alter system set db_recovery_file_dest=";
  final public static String SET_RECOVERY_AREA_SIZE          = "alter system set db_recovery_file_dest_size=";
  /**
   * Starts with a space so it can be appended straight after a value without extra padding.
   */
  final public static String SCOPE                           = " scope=spfile";
  final public static String SET_SID                         = " sid=";
  final public static String SET_COMPAT                      = "alter system set compatible='10.2.0.1.0' scope=spfile";
  final public static String SET_CLUSTER                     = "alter system set cluster_database=true scope=spfile";
  final public static String SET_INSTANCE_NAME               = "alter system set instance_name=";
  final public static String SET_INSTANCE_NUMBER             = "alter system set instance_number=";
  final public static String SET_INSTANCE_THREAD             = "alter system set thread=";
  final public static String SET_SP_NAME                     = "alter system set sp_name=";
  final public static String OPEN                            = "alter database open";
  /**
   * Sizes are reported in KB: bytes are divided by 1024, and block counts are first multiplied by
   * block_size, e.g. maxblocks 1000 with block_size 8192 gives 8000 KB; only ONLINE tempfiles are
   * listed, in file order.
   */
  final public static String GET_TEMP_TBS                    = "SELECT v.name AS filename, (d.bytes/1024) AS filesize, d.tablespace_name AS tbs," +
      " d.autoextensible AS autoexend, (d.increment_by * v.block_size/1024 ) AS nextsize, " +
      "(d.maxblocks * v.block_size/1024) AS maxsize FROM v$tempfile v, sys.dba_temp_files d " +
      "WHERE v.file# = d.file_id and v.status='ONLINE' ORDER BY v.file# ";
  final public static String SWITCH_LOG                      = "alter system switch logfile";
  final public static String CHKPOINT_GBL                    = "alter system checkpoint global";
  /**
   * Trailing space; the caller appends the thread number.
   */
  final public static String ENABLE_THREAD                   = "alter database enable public thread ";
  /**
   * Both the tablespace name and the undo_tablespace parameter are upper-cased, so the match
   * ignores case.
   */
  final public static String GET_UNDO_DATAFILES              = "select (d.bytes/1024)  AS filesize, d.tablespace_name AS tbs, d.autoextensible AS autoexend, d.file_name "+
			"as file_name from sys.dba_data_files d where  upper(tablespace_name) = "+
			"(select upper(value) from v$parameter where name='undo_tablespace')";
			
  final public static String GET_UNDO_TBS                    = "select tablespace_name from dba_tablespaces where contents='UNDO' order by  tablespace_name";
  /**
   * UNION merges online and standby log members and drops duplicate rows; "order by 3, 2" sorts by
   * thread# and then group#.
   */
  final public static String GET_REDO_LOGS                   = "select lf.member, l.group#, l.thread#, l.bytes, lf.type from v$log l, v$logfile lf where l.group# = lf.group# "+
				     "UNION select lf.member, l.group#, l.thread#, l.bytes, lf.type from v$standby_log l, v$logfile lf where l.group# = lf.group# order by 3, 2";				     
  final public static String GET_REDO_GROUPS                 = "select distinct l.group# from v$logfile l order by 1 ";
  /**
   * Online logs are limited to thread 1, while standby logs use thread# <= 1, which also admits
   * standby groups carrying a lower thread number.
   */
  final public static String GET_REDO_LOGS_1                 = "select lf.member, l.group#, l.thread#, l.bytes, lf.type from v$log l, v$logfile lf where "+
				    "l.group# = lf.group# and l.thread# = 1  UNION select lf.member, l.group#, l.thread#, l.bytes, lf.type "+
				    "from v$standby_log l, v$logfile lf where l.group# = lf.group# and l.thread# <= 1  order by 3, 2";
  /**
   * Same thread filters as GET_REDO_LOGS_1, but only group numbers are returned, sorted ascending.
   */
  final public static String GET_REDO_GROUPS_1               = "select lf.group# from v$log l, v$logfile lf where l.group# = lf.group# "+
			"and l.thread# = 1  UNION select lf.group# from v$standby_log l, v$logfile lf where l.group# = lf.group# "+
			"and l.thread# <= 1  order by 1 ";
  final public static String GET_REDO_THREADS                = "select distinct thread# from v$log ";
  final public static String SET_UNDO_MGMT                   = "alter system set undo_management=auto scope=spfile";
  final public static String SET_UNDO_MGMT_OFF               = "alter system set undo_management=manual scope=spfile";
  /**
   * Ends with "sid=", so a SID must be appended before the statement is complete.
   */
  final public static String SET_LOG_ARCHIVE_DEST_10         = "alter system set log_archive_dest_10=USE_DB_RECOVERY_FILE_DEST scope=spfile sid=";
  /**
   * to_char returns used and limit space as text, not numbers.
   */
  final public static String RECOVERY_SIZE                   = "select to_char(space_used), to_char(space_limit) from v$recovery_file_dest";

  /**
   * decode on count(*) gives 'true' when at least one row matches; file# 0 separates datafile
   * copies here from the control file copy in CHECK_BKP_CTRL_COPY.
   */
  final public static String CHECK_BKP_DATA_COPY             = "select decode( count(*), 0, 'false', 'true') as dataCopyExists " + " from v$datafile_copy where status = 'A' and file# != 0";
  final public static String CHECK_BKP_CTRL_COPY             = "select decode( count(*), 0, 'false', 'true') as ctrlCopyExists " + " from v$datafile_copy where status = 'A' and file# = 0";
  /**
   * Joining on both set_stamp and set_count pairs each backup piece with its own set.
   */
  final public static String CHECK_BKP_DEVICE                = "select decode( count(*), 0, 'false', 'true') as bkpPieceExists " + " from v$backup_piece p, v$backup_set s where p.set_stamp = s.set_stamp and p.set_count = s.set_count and status = 'A'";
  /**
   * Checks whether any archive destination is set to the recovery area; CHECK2_BKP_ARCHIVE_LOG
   * then checks whether archived logs with status 'A' exist.
   */
  final public static String CHECK1_BKP_ARCHIVE_LOG          = "select decode( count(*), 0, 'false', 'true') " + " from v$archive_dest where DESTINATION='USE_DB_RECOVERY_FILE_DEST'";
  final public static String CHECK2_BKP_ARCHIVE_LOG          = "select decode( count(*), 0, 'false', 'true') as archiveLogExists " + " from v$archived_log where status = 'A'";
  final public static String SET_REMOTE_LOGIN                = "alter system set remote_login_passwordfile=shared scope=spfile";
  /**
   * Prefix; the caller appends the new password.
   */
  final public static String SET_PASSWORD                    = "alter user sys identified by ";
  final public static String RESET_INSTANCE_NAME             = "alter system reset instance_name ";
  final public static String RESET_INSTANCE_NUMBER           = "alter system reset instance_number ";
  final public static String RENAME_TBS                      = "alter tablespace UNDOTBS1 rename to tempundo";
  final public static String RESET_UNDOTBS                   = "alter system reset undo_tablespace ";
  /**
   * Suffix appended after DROP_TBS plus a tablespace name; DROP_UNDO_TBS_CLAUSE is the alternative
   * suffix that also removes datafiles.
   */
  final public static String DROP_TBS_CLAUSE                 = " including contents cascade constraints";
  final public static String GET_THREAD_INFO                 = "select thread#, status from v$thread ";
  final public static String DISABLE_THREAD                  = "alter database disable thread ";
  final public static String GET_REDO_LOG_GROUPS             = "select distinct group#, thread# from v$log order by thread#, group#";
  /**
   * Trailing space; the caller appends the thread number.
   */
  final public static String ARCHIVE_LOG_CURRENT_THREAD      = "alter system archive log thread ";
  final public static String DROP_TBS                        = "drop tablespace ";
  final public static String DROP_UNDO_TBS_CLAUSE            = " including contents and datafiles";
  final public static String GET_RAC_CLIENTS                 = " select instance_name from gv$instance";
  final public static String GET_LOG_ARCHIVE_DESTS_USING_REC_AREA = "select name, decode( value, null,'  ', value) from v$parameter where name in ( 'log_archive_dest_1', 'log_archive_dest_2', 'log_archive_dest_3', 'log_archive_dest_4', 'log_archive_dest_5', 'log_archive_dest_6','log_archive_dest_7', 'log_archive_dest_8', 'log_archive_dest_9' ) and value like '%db_recovery_file_dest%'";
  /**
   * Filled with String.format(DISMOUNTDISKGROUP, groupName), which puts the disk group name where
   * %s stands.
   */
  final public static String DISMOUNTDISKGROUP               = "alter diskgroup %s DISMOUNT ";
  /**
   * Trailing space; the caller appends the log group number.
   */
  final public static String CLEAR_UNARCHIVED_LOG            = "alter database clear unarchived logfile group ";
  /**
   * Filled with String.format, which substitutes the compatible version string for %s.
   */
  final public static String SET_COMPAT_VERSION              = "alter system set compatible='%s' scope=spfile";
  final public static String RECOVER_MANAGED_STANDBY_START   = "ALTER DATABASE RECOVER MANAGED STANDBY DATABASE DISCONNECT FROM SESSION";
  final public static String RECOVER_MANAGED_STANDBY_CANCEL  = "ALTER DATABASE RECOVER MANAGED STANDBY DATABASE CANCEL";
  final public static String DATABASE_OPEN_READ_ONLY         = "ALTER DATABASE OPEN READ ONLY";
  

}
