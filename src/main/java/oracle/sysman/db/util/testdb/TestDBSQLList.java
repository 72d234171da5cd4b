/*
 * Holds SQL and PL/SQL text as public string constants for callers to prepare and run; the class
 * runs nothing itself and has no mutable state. Some statements read the mgmt_ repository tables
 * of monitored targets, looked up by target name and type. Others read the v$, x$, dba_, cdb_ and
 * rc_ views of the database they run against. Each ? marker must be bound in order before
 * execution, and the anonymous block also needs its last marker registered as an output parameter.
 */
package oracle.sysman.db.util.testdb;

/**
 * The purpose of this class is to provide a central location for searching for sql statements
 */
public class TestDBSQLList
{

  /**
   * Takes one bind, the database target name. It finds that target's host through host_name equal
   * to the host target's name, then joins the host's OS summary and its 'OS' property, giving
   * name, base version, property value and platform id.
   */
  public static final String SRC_OS_PROPERTIES_SQL = 
      "\nSELECT\tos.name, \n\t      os.base_version, \n\t      p.property_value, \n         os.platform_id "
          + "\nFROM\t  mgmt$os_summary os, \n\t      mgmt_targets t, \n\t      mgmt_targets h, "
          + "\n\t      mgmt_target_properties p " + "\nWHERE  t.target_type   = 'oracle_database' AND \n"
          + "\t      h.target_type   = 'host' AND " + "\n\t      t.host_name     = h.target_name AND "
          + "\n\t      os.host         = h.target_name AND " + "\n\t      p.target_guid   = h.target_guid AND "
          + "\n\t      p.property_name = 'OS' AND " + "\n\t      t.target_name   = ? \n";

  /**
   * Binds target name, then target type. It returns one row per property found among the four
   * listed names, with the target guid and timezone region repeated on each row, so a caller
   * builds a map from the name and value columns.
   */
  public static final String SRC_DB_COMMON_PROPERTIES_SQL = "select p.property_name, p.property_value, "
      + "t.target_guid, t.timezone_region from mgmt_targets t, mgmt_target_properties p "
      + "where t.target_guid = p.target_guid "
      + "and t.target_name = ? and t.target_type = ? "
      + "and p.property_name IN ('OracleHome', 'MachineName', 'SID', 'Port')";

  /**
   * Bind order is target name, then target type, as in the other repository lookups.
   */
  public static final String SRC_HOST_NAME_SQL = "select host_name from mgmt_targets t  where "
          + "t.target_name = ? and t.target_type = ?";

  public static final String DB_VERSION_SQL = "\nSELECT version FROM v$instance \n";

  public static final String DIR_OBJECTS_SQL = "\nSELECT directory_name, directory_path FROM dba_directories \n";

  public static final String DB_LINKS_SQL = "\nSELECT owner, db_link, host FROM dba_db_links \n";

  // cdb directories sql
  public static final String CDB_DIR_OBJECTS_SQL = 
      "\nSELECT c.directory_name, c.directory_path, (NVL(p.pdb_name, 'CDB$ROOT')) FROM cdb_directories c, dba_pdbs p\n"
          + "Where p.pdb_id (+) = c.con_id \n";

  // cdb links sql
  public static final String CDB_LINKS_SQL = 
      "\nSELECT c.owner, c.db_link, c.host, (NVL(p.pdb_name, 'CDB$ROOT')) FROM cdb_db_links c, dba_pdbs p \n"
          + "Where p.pdb_id (+) = c.con_id \n";

  /**
   * decode returns 0 when the log mode is ARCHIVELOG and 1 for any other mode, so 0 means
   * archiving is on.
   */
  public static final String ARCHIVE_LOG_MODE_SQL = "\nSELECT decode(log_mode, 'ARCHIVELOG', 0, 1) FROM v$database \n";

  public static final String DB_NAME_SQL = "\nSELECT name FROM v$database \n";

  public static final String DB_ID_SQL = "\nSELECT dbid FROM v$database \n";

  /**
   * The sum is not rounded, so two datafiles of 1.5 MB each give 3, and sizes such as 2.25 can be
   * returned.
   */
  public static final String DB_FILES_SIZE = "select sum(bytes/(1024*1024)) from v$datafile";

  /**
   * Takes the largest (cffsz+1)*cfbsz and rounds it up to whole MB, for example cffsz 999 and
   * cfbsz 16384 give 16384000 bytes, or 15.625 MB, returned as 16.
   */
  public static final String CONTROL_FILE_SIZE = "select ceil(max((cffsz+1)*cfbsz)/(1024*1024)) from x$kcccf";

  /**
   * Only the largest log group counts, rounded up to whole MB, so one value covers any single log.
   */
  public static final String REDO_FILE_SIZE = "select ceil(max(bytes)/(1024*1024)) from v$log";

  public static final String IS_ANY_BACKUP_ONTAPE_SQL = "select count(*) from v$backup_piece " 
      + "where device_type='SBT_TAPE'";

  public static final String IS_ANY_BACKUP_ENCRYPTED =  "select count(*) from v$backup_piece where encrypted = 'YES'";

  public static final String DATABASE_ROLE_SQL = "select database_role from v$database";

  /**
   * Binds target name, then type. The subquery is compared with =, so it must yield at most one
   * guid or the statement fails.
   */
  public static final String REC_CAT_USAGE_SQL = "SELECT s.use_rcvcat FROM mgmt_rcvcat_repos s "
      + "WHERE s.target_guid = (select target_guid from mgmt_targets "
      + "where target_name=? and target_type=?) ";

  /**
   * Each nested subquery is compared with =, so a target must map to one repository row and one
   * catalog guid. It returns the catalog's user name, password and connect string.
   */
  public static final String REC_CAT_DETAILS_SQL = "SELECT r.rcvcat_username, "
      + "r.rcvcat_password, r.rcvcat_connect_str from "
      + "mgmt_rcvcat_config r where r.rcvcat_guid = "
      + "(select rcvcat_guid from mgmt_rcvcat_repos where "
      + "target_guid=(select target_guid from mgmt_targets "
      + "where target_name=? and target_type=?))";

  /**
   * Pairs each log_archive_dest parameter with its status row by upper-casing the parameter name
   * to match dest_name. It keeps rows that have a destination and whose parameter is either not
   * default or modified.
   */
  public static final String ARCHIVE_LOG_DEST_SQL = "select v1.dest_id, v1.dest_name,  "
      + "v1.type, v1.destination from v$archive_dest_status v1,"
      + " v$parameter v2 where   v2.name like '%log_archive_dest_%' "
      + " and UPPER(v2.name) = v1.dest_name "
      + "and  v1.destination is not null and (v2.isDefault = 'FALSE' or v2.isModified !='FALSE')";

  public static final String BACKUPS_EXIST_SQL = "select count(*) from v$backup_files";

  public static final String DATAFILE_LIST_SQL = "select name from v$datafile";

  public static final String CONTROLFILE_LIST_SQL = "select name from v$controlfile";

  public static final String TEMPFILE_LIST_SQL = " select name from v$tempfile";

  public static final String REDO_MEMBER_LIST_SQL = "select member from v$logfile";
  
  // distinct redo log group numbers
  public static final String REDO_GROUP_LIST_SQL = "SELECT unique(group#) FROM v$logfile";

  /**
   * Binds are: 1 the limit kind, 2 its value, 3 the dbid passed to setDatabase, 4 the output CLOB.
   * 'UNTILSCN' needs a numeric value. 'UNTILTIME' takes 'LATEST' for SYSDATE or a
   * MM/DD/YYYYHH24:MI:SS string with no space before the hour. Any other kind sets no limit.
   * listBackup is called with firstCall TRUE only on the first pass and loops until it returns
   * FALSE. A record is kept when it has a file name, is a piece or a copy or proxy copy, is not
   * obsolete, and is not an archived log. The result starts with '#' and each record appends
   * fname@file_type@device_type@status@bs_tag@bs_type#, so one piece gives #f@PIECE@d@s@t@b#.
   */
  public static final String BACKUP_FILES_LIST_SQL = "declare lbRec         dbms_rcvman.lbRec_t;"
      + "lbCursor      dbms_rcvman.lbCursor_t;" 
      + "first         boolean;"
      + "ret           boolean;"
      + "uscn          number;"
      + "utime         date;"
      + "retVal   clob;"
      + "valtype       varchar2(1024);"
      + "   value         varchar2(1024);"
      + "begin"
      + "  valtype := ?;"
      + "   value := ?;"
      + " retVal := '#';"
      + "if (valtype = 'UNTILSCN') then "
      + " uscn := to_number(value);"
      + " elsif (valtype = 'UNTILTIME') then"
      + " if ( value = 'LATEST' ) then"
      + " select SYSDATE into utime from dual;" 
      + "  else " 
      + " utime := to_date(value,'MM/DD/YYYYHH24:MI:SS','NLS_CALENDAR=Gregorian');"
      + " end if;  end if;" 
      + "first := TRUE;" 
      + "dbms_rcvman.resetAll;"
      + "dbms_rcvman.setDatabase(NULL, NULL, NULL, ?, NULL); " 
      + "dbms_rcvman.setAllIncarnations(TRUE); "
      + "dbms_rcvman.setDeviceTypeAny; " 
      + "if (uscn is not null) then"
      + " dbms_rcvman.setUntilSCN(scn => uscn); " 
      + "elsif (utime is not null) then "
      + " dbms_rcvman.setUntilTime(unttime => utime);  " 
      + "uscn := dbms_rcvman.getUntilScn;  " 
      + " end if; " 
      + "loop " 
      + "ret := dbms_rcvman.listBackup(lbRecOut      => lbRec,"
      + "firstCall     => first, only_obsolete => FALSE, redundancy    => 1,"
      + "piped_call    => FALSE,"
      + "lbCursor      => lbCursor,"
      + "lbState       => dbms_rcvman.lbStatePck);" 
      + "if (not ret) then exit;" 
      + "end if; "
      + "if (lbRec.fname is not null and (lbRec.file_type = 'PIECE' or lbRec.backup_type = 'COPY' or lbRec.backup_type = 'PROXY COPY') and lbRec.obsolete != 'YES') then " 
      + " if (lbRec.file_type != 'ARCHIVED LOG') THEN "
      + "  retVal := retVal || lbRec.fname || '@' || lbRec.file_type || '@' || lbRec.device_type ||'@' || lbRec.status || '@'|| lbRec.bs_tag || '@' || lbRec.bs_type || '#';" 
      + " end if; end if; first := FALSE;" 
      + "end loop;" 
      + " dbms_rcvman.resetAll;" 
      + " ? := retVal;" 
      + " end;"; //NOPMD

  /**
   * Joins each piece to its set on stamp and count, and skips pieces with status 'D'.
   */
  public static final String BACKUP_PIECE_ENCRYPTED_SQL = "SELECT P.HANDLE, P.ENCRYPTED FROM  V$BACKUP_PIECE P, V$BACKUP_SET S "
      + "WHERE  P.SET_STAMP = S.SET_STAMP AND  P.SET_COUNT = S.SET_COUNT AND P.STATUS != 'D'";

  /**
   * Catalog form of the encryption check. It binds one dbid and also matches DB_ID between piece
   * and set, and it applies no status filter.
   */
  public static final String BACKUP_PIECE_ENCRYPTED_SQL_CATALOG = "SELECT P.HANDLE, P.ENCRYPTED FROM \n "
          + "RC_BACKUP_PIECE P, RC_BACKUP_SET S \n "
          + "WHERE  P.SET_STAMP = S.SET_STAMP \n "
          + "AND P.SET_COUNT = S.SET_COUNT \n "
          + "AND P.DB_ID = S.DB_ID \n "
          + "AND P.DB_ID = ? ";

  /**
   * Returns names of datafiles that have no row at all in v$backup_datafile_details.
   */
  public static final String CHECK_DATAFILE_BACKUPS = "select name from v$datafile df where  NOT EXISTS (select file# from v$backup_datafile_details where file#= df.file#) ";

  /**
   * Same check limited to datafiles created at or before the bound time, which uses the same
   * MM/DD/YYYYHH24:MI:SS Gregorian format as the backup list block.
   */
  public static final String CHECK_DATAFILE_BACKUPS_PITR_TIME = "select name from v$datafile df where  "
          + " creation_time <= to_date(?,'MM/DD/YYYYHH24:MI:SS','NLS_CALENDAR=Gregorian') "
          + " AND NOT EXISTS (select file# from v$backup_datafile_details where file#= df.file#) ";

  /**
   * Same check limited to datafiles whose creation SCN is at or below the bound value.
   */
  public static final String CHECK_DATAFILE_BACKUPS_PITR_SCN = "select name from v$datafile df where  "
          + " creation_change# <= ? "
          + " AND NOT EXISTS (select file# from v$backup_datafile_details where file#= df.file#) ";

  /**
   * Binds target name, then type, and returns the target's 'ServiceName' property value, if it has
   * one.
   */
  public static final String DB_SERVICE_NAME_SQL="select b.PROPERTY_VALUE  from mgmt_targets a, "
          + "mgmt_target_properties b where a.target_guid=b.target_guid  and a.target_name=? and a.target_type =? "
          + " and b.PROPERTY_NAME = 'ServiceName'";

	/**
	 * Only the tablespace literally named 'TEMP' is excluded. TEMPFILE_DET_SQL lists the temp files
	 * of every tablespace.
	 */
	public static final String DATAFILE_DET_SQL = "SELECT DISTINCT f.NAME, t.NAME, f.STATUS, f.BYTES/1024, f.file# "
	        + "FROM V$DATAFILE f, V$TABLESPACE t WHERE f.TS# = t.TS# AND t.NAME <> 'TEMP'";
	
	/**
	 * Columns match DATAFILE_DET_SQL in order and unit (size in KB), so rows from both can be read
	 * the same way.
	 */
	public static final String TEMPFILE_DET_SQL = "SELECT DISTINCT f.NAME ," 
	        + "t.NAME, f.STATUS, f.BYTES/1024, f.file# FROM V$TEMPFILE f, V$TABLESPACE t "
	        + "WHERE f.TS# = t.TS#";
	
	/**
	 * Gives one row per log member, with its group's size in KB repeated for each member, ordered
	 * by group number.
	 */
	public static final String LOGFILE_DET_SQL = "SELECT DISTINCT f.GROUP#, "
	        + "f.MEMBER, l.BYTES/1024 FROM V$LOGFILE f, V$LOG l "
	        + "WHERE f.GROUP# = l.GROUP# ORDER BY f.GROUP#";
	
  /**
   * The size expression adds 1 and then drops the fraction, so 10.2 MB becomes 11 and an exact 10
   * MB also becomes 11. The union joins data-file and temp-file totals before matching each
   * tablespace to get its status and contents.
   */
  public static final String TABLESPACE_ASM_DET_SQL = "SELECT t.tablespace_name, " 
      + "a.mb, t.status, t.contents FROM dba_tablespaces t, "
          + "(select tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb "
          + "from dba_data_files group by tablespace_name " + "union "
          + "select tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb "
          + "from dba_temp_files group by tablespace_name) a " + "WHERE t.tablespace_name = a.tablespace_name";

  // The following query calculates the space in MB required for pdbs and the root from cdb_data_files and cdb_temp_files 
  public static final String CONTAINER_ASM_DET_SQL = "SELECT p.pdb_name, sum(a.mb), p.pdb_name "
          + "FROM dba_pdbs p , "
          + "(SELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb FROM cdb_data_files GROUP BY con_id  "
          + "UNION ALL "
          + "SELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb FROM cdb_temp_files GROUP BY con_id) a "
          + "WHERE p.pdb_id = a.con_id GROUP BY p.pdb_name "
          + "UNION "
          + "SELECT 'CDB$ROOT', sum(b.mb), 'CDB$ROOT' FROM ("
          + "SELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb FROM cdb_data_files WHERE con_id = 1 GROUP BY con_id "
          + "UNION ALL "
          + "SELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb FROM cdb_temp_files WHERE con_id = 1  GROUP BY con_id) b "
          + "GROUP BY b.con_id";

  /**
   * con_id 1 restricts the list to the root container's tablespaces.
   */
  public static final String CDB_TABLESPACE_LIST_SQL = "select t.tablespace_name FROM cdb_tablespaces t Where t.con_id = 1";

  // Tablespace names of the pdbs matching the given name. There is no cdb$root here.
  public static final String PDB_TABLESPACE_LIST_SQL = "SELECT t.name FROM v$tablespace t, v$pdbs p WHERE t.CON_ID = p.CON_ID AND UPPER(p.name) like UPPER(?)";

  // Maps data and temp file names to the pdb they belong to
  public static final String PDB_FILENAME_MAP_SQL = "select d.name, p.pdb_name from v$datafile d, dba_pdbs p where p.pdb_id =  d.con_id "
          + "UNION "
          + "select t.name, p.pdb_name from v$tempfile t, dba_pdbs p where p.pdb_id =  t.con_id";    

  /**
   * Lists every ASM disk group visible to the session with its state.
   */
  public static final String ASM_DISK_GROUP_LIST_SQL = "SELECT name, state FROM v$asm_diskgroup";
}
