/*
 * Holds the SQL text used by the datafile pages, as constants only. The three INIT_DATAFILE_INFO
 * blocks are anonymous PL/SQL. Each binds one file name and opens ref cursors in a fixed order, at
 * the positions given by the IN_/OUT_ index constants; the _DG variant also binds an ASM
 * disk-group name and opens two more cursors. The %s strings are templates for ALTER statements,
 * and the ? strings are prepared-statement queries.
 */
package oracle.sysman.emo.adm.storage.datafile;

public class DatafileSQLList
{
    /**
     * The first cursor returns the tablespace name and a flag that is the product of two DECODEs,
     * so it is 1 only when the tablespace is both TEMPORARY and LOCAL (TEMPORARY with DICTIONARY
     * gives 1*0=0). The next two cursors give an online flag (1 for ONLINE or SYSTEM), an offline
     * code (0 online, 1 OFFLINE/SYSOFF, 2 otherwise) and size in KB (2097152 bytes gives 2048).
     * This variant matches tempfiles by v.name and joins on file_id = file#, and NVL turns a null
     * size into 0.
     */
    public static final String INIT_DATAFILE_INFO_12_2 = new StringBuffer()
        .append("declare ")
        .append("dfname varchar2(513) := ?; ")
        .append("begin ")
        .append("open ? for ")
        .append("SELECT f.tsname, DECODE(t.contents, 'TEMPORARY', 1, 0) * DECODE(t.extent_management, 'LOCAL', 1, 0) ")
        .append("FROM sys.sysfiles f, sys.dba_tablespaces t ")
        .append("WHERE f.fname = dfname AND f.tsname = t.tablespace_name; ")
        .append("open ? for ")
        .append("SELECT d.tablespace_name, DECODE(v.status, 'ONLINE', 1, 'SYSTEM', 1, 0), ")
        .append("DECODE(v.status, 'ONLINE', 0, 'SYSTEM', 0, 'OFFLINE', 1, 'SYSOFF', 1, 2), ")
        .append("(d.bytes / 1024), d.increment_by, d.maxblocks, DECODE(d.autoextensible, 'YES', 1, 0), ")
        .append("v.block_size ")
        .append("FROM sys.dba_data_files d, sys.v_$datafile v ")
        .append("WHERE  d.file_name = dfname AND d.file_name = v.name; ")
        .append("open ? for ")
        .append("SELECT d.tablespace_name, DECODE(v.status, 'ONLINE', 1, 'SYSTEM', 1, 0), ")
        .append("DECODE(v.status, 'ONLINE', 0, 'SYSTEM', 0, 'OFFLINE', 1, 'SYSOFF', 1, 2), (NVL(d.bytes, 0) / 1024), d.increment_by, d.maxblocks, DECODE(d.autoextensible, 'YES', 1, 0), ")
        .append("v.block_size ")
        .append("FROM sys.dba_temp_files d, sys.v_$tempfile v ")
        .append("WHERE  v.name = dfname AND d.file_id = v.file#; ")
        .append("end;").toString();

    /**
     * Same three cursors as the 12.2 block, except that the tempfile cursor matches on d.file_name
     * = v.name and does not wrap bytes in NVL.
     */
    public static final String INIT_DATAFILE_INFO = new StringBuffer()
        .append("declare ")
        .append("dfname varchar2(513) := ?; ")
        .append("begin ")
        .append("open ? for ")
        .append("SELECT f.tsname, DECODE(t.contents, 'TEMPORARY', 1, 0) * DECODE(t.extent_management, 'LOCAL', 1, 0) ")
        .append("FROM sys.sysfiles f, sys.dba_tablespaces t ")
        .append("WHERE f.fname = dfname AND f.tsname = t.tablespace_name; ")
        .append("open ? for ")
        .append("SELECT d.tablespace_name, DECODE(v.status, 'ONLINE', 1, 'SYSTEM', 1, 0), ")
        .append("DECODE(v.status, 'ONLINE', 0, 'SYSTEM', 0, 'OFFLINE', 1, 'SYSOFF', 1, 2), ")
        .append("(d.bytes / 1024), d.increment_by, d.maxblocks, DECODE(d.autoextensible, 'YES', 1, 0), ")
        .append("v.block_size ")
        .append("FROM sys.dba_data_files d, sys.v_$datafile v ")
        .append("WHERE  d.file_name = dfname AND d.file_name = v.name; ")
        .append("open ? for ")
        .append("SELECT d.tablespace_name, DECODE(v.status, 'ONLINE', 1, 'SYSTEM', 1, 0), ")
        .append("DECODE(v.status, 'ONLINE', 0, 'SYSTEM', 0, 'OFFLINE', 1, 'SYSOFF', 1, 2), (d.bytes / 1024), d.increment_by, d.maxblocks, DECODE(d.autoextensible, 'YES', 1, 0), ")
        .append("v.block_size ")
        .append("FROM sys.dba_temp_files d, sys.v_$tempfile v ")
        .append("WHERE  d.file_name = dfname AND d.file_name = v.name; ")
        .append("end;").toString();

    /**
     * Placeholders in text order are file name (1), three cursors (2-4), disk-group name (5),
     * disk-group cursor (6) and template cursor (7), matching the index constants. An unknown or
     * dismounted group name raises NO_DATA_FOUND, which is caught and sets l_group_number to 0, so
     * the template cursor then queries group 0.
     */
    public static final String INIT_DATAFILE_INFO_DG = new StringBuffer()
        .append("declare ")
        .append("dfname varchar2(513) := ?; ")
        .append("l_group_number number; ")
        .append("begin ")
        .append("open ? for ")
        .append("SELECT f.tsname, DECODE(t.contents, 'TEMPORARY', 1, 0) * DECODE(t.extent_management, 'LOCAL', 1, 0) ")
        .append("FROM sys.sysfiles f, sys.dba_tablespaces t ")
        .append("WHERE f.fname = dfname AND f.tsname = t.tablespace_name; ")
        .append("open ? for ")
        .append("SELECT d.tablespace_name, DECODE(v.status, 'ONLINE', 1, 'SYSTEM', 1, 0), ")
        .append("DECODE(v.status, 'ONLINE', 0, 'SYSTEM', 0, 'OFFLINE', 1, 'SYSOFF', 1, 2), ")
        .append("(d.bytes / 1024), d.increment_by, d.maxblocks, DECODE(d.autoextensible, 'YES', 1, 0), ")
        .append("v.block_size ")
        .append("FROM sys.dba_data_files d, sys.v_$datafile v ")
        .append("WHERE  d.file_name = dfname AND d.file_name = v.name; ")
        .append("open ? for ")
        .append("SELECT d.tablespace_name, DECODE(v.status, 'ONLINE', 1, 'SYSTEM', 1, 0), ")
        .append("DECODE(v.status, 'ONLINE', 0, 'SYSTEM', 0, 'OFFLINE', 1, 'SYSOFF', 1, 2), (d.bytes / 1024), d.increment_by, d.maxblocks, DECODE(d.autoextensible, 'YES', 1, 0), ")
        .append("v.block_size ")
        .append("FROM sys.dba_temp_files d, sys.v_$tempfile v ")
        .append("WHERE  d.file_name = dfname AND d.file_name = v.name; ")
        .append("begin ")
        .append("SELECT group_number into l_group_number FROM v$asm_diskgroup WHERE state != 'DISMOUNTED' and name = ?; ")
        .append("EXCEPTION ")
        .append("WHEN NO_DATA_FOUND THEN l_group_number := 0; ")
        .append("end; ")
        .append("open ? for ")
        .append("SELECT name, group_number FROM v$asm_diskgroup WHERE state != 'DISMOUNTED' ORDER BY name; ")
        .append("open ? for ")
        .append("SELECT name FROM v$asm_template WHERE group_number = l_group_number ORDER BY name; ")
        .append("end;").toString();

    // Parameter indexes of the datafile info statements
    public static final int IN_DATAFILE_INFO_FNAME = 1;
    /**
     * Positions 2-4 are ref cursors opened in the block, so they are registered as out parameters,
     * not set as values.
     */
    public static final int OUT_DATAFILE_INFO_TS = 2;
    public static final int OUT_DATAFILE_INFO_DATAFILE = 3;
    public static final int OUT_DATAFILE_INFO_TEMPFILE = 4;
    /**
     * Positions 5-7 exist only in INIT_DATAFILE_INFO_DG; the other two blocks have just four
     * placeholders.
     */
    public static final int IN_DATAFILE_INFO_GROUPNAME = 5; // ASM only
    public static final int OUT_DATAFILE_INFO_DISKGROUPS = 6; // ASM only
    public static final int OUT_DATAFILE_INFO_TEMPLATES = 7; // ASM only

    /**
     * Standalone form of the datafile cursor, with one file-name bind and seven columns; unlike
     * the PL/SQL blocks, it has no block_size column.
     */
    public static final String IniDatafileInfo =
        "SELECT d.tablespace_name, decode(v.status, 'ONLINE', 1, 'SYSTEM', 1, 0), " +
		" decode(v.status, 'ONLINE', 0, 'SYSTEM', 0, 'OFFLINE', 1, 'SYSOFF', 1, 2), " +
		" (d.bytes / 1024), d.increment_by, d.maxblocks, decode(d.autoextensible, 'YES', 1, 0) " +
		" FROM sys.dba_data_files d, sys.v_$datafile v " +
		" WHERE  d.file_name = ? AND d.file_name = v.name";

    /**
     * Tempfile counterpart of IniDatafileInfo, joined on file_name and returning the same seven
     * columns.
     */
    public static final String IniTempfileInfo =
        "SELECT d.tablespace_name, decode(v.status, 'ONLINE', 1, 'SYSTEM', 1, 0), " +
		" decode(v.status, 'ONLINE', 0, 'SYSTEM', 0, 'OFFLINE', 1, 'SYSOFF', 1, 2), " +
		"(d.bytes / 1024), d.increment_by, d.maxblocks, decode(d.autoextensible, 'YES', 1, 0) " +
		" FROM sys.dba_temp_files d, sys.v_$tempfile v " +
		" WHERE  d.file_name = ? AND d.file_name = v.name";

    /**
     * Same query as the first cursor of the PL/SQL blocks, with the file name bound directly.
     */
    public static final String GetTablespaceInfo =
        "SELECT f.tsname, decode(t.contents, 'TEMPORARY', 1, 0) * decode(t.extent_management, 'LOCAL', 1, 0) " +
		" FROM sys.sysfiles f, sys.dba_tablespaces t " +
		" WHERE f.fname = ? and f.tsname = t.tablespace_name";

     /**
      * Gives the same temporary-and-local flag as GetTablespaceInfo, but keyed by tablespace name
      * instead of file name.
      */
     public static final String getTablespaceExtentManAndType =
        "SELECT decode(t.contents, 'TEMPORARY', 1, 0) * decode(t.extent_management, 'LOCAL', 1, 0) " +
            " FROM sys.dba_tablespaces t " +
            " WHERE t.tablespace_name = ?";


     /**
      * %s marks where the file path goes; the template already supplies the surrounding single
      * quotes.
      */
     public static final String TakeOfflineTemp = "ALTER DATABASE TEMPFILE '%s' OFFLINE";

     public static final String PlaceOnlineTemp = "ALTER DATABASE TEMPFILE  '%s' ONLINE";

     public static final String TakeOffline = "ALTER DATABASE DATAFILE '%s' OFFLINE";

     public static final String PlaceOnline = "ALTER DATABASE DATAFILE '%s' ONLINE";

     /**
      * LIKE with no wildcard matches only the tablespace named exactly SYSTEM, and it returns one
      * row per datafile in it.
      */
     public static final String getSystemDatafileName = "SELECT file_name FROM dba_data_files WHERE tablespace_name like 'SYSTEM'";

     public static final String tablespaceBlockSize = "SELECT block_size FROM sys.dba_tablespaces WHERE tablespace_name = ?";

     /**
      * Returns mounted disk groups by name with their group numbers; a group number can be bound
      * into getTemplates.
      */
     public static final String getDiskGroups =
        "SELECT NAME, GROUP_NUMBER FROM V$ASM_DISKGROUP WHERE STATE!='DISMOUNTED' ORDER BY NAME";

    /**
     * Same columns and filter as getDiskGroups, read from V$ASM_DISKGROUP_STAT.
     */
    public static final String getDiskGroups10gR2 =
        "SELECT NAME, GROUP_NUMBER FROM V$ASM_DISKGROUP_STAT WHERE STATE!='DISMOUNTED' ORDER BY NAME";

    public static final String getTemplates =
        "SELECT NAME FROM V$ASM_TEMPLATE WHERE GROUP_NUMBER=? ORDER BY NAME";

    /**
     * Returns a row only when db_create_file_dest is set, so an empty result means the parameter
     * has no value.
     */
    public static final String isDatabaseOMF =
        "SELECT VALUE FROM V$PARAMETER WHERE NAME = 'db_create_file_dest' AND VALUE IS NOT NULL";

    /**
     * Like isDatabaseOMF, an empty result means db_create_online_log_dest_1 is not set.
     */
    public static final String getOMFLogDest =
        "SELECT VALUE FROM V$PARAMETER WHERE NAME = 'db_create_online_log_dest_1' AND VALUE IS NOT NULL";



    /**
     * The three %s values are the tablespace name, the file-kind keyword that follows DROP, and
     * the file name, which the template quotes.
     */
    public static final String DropDatafile = "ALTER TABLESPACE %s DROP %s '%s'";

    /**
     * Same flag and filter as getTablespaceExtentManAndType; only spacing and letter case differ.
     */
    public static final String GetDatafileType =
        "SELECT DECODE(contents, 'TEMPORARY', 1, 0) * DECODE(extent_management, 'LOCAL', 1, 0) " +
            "FROM sys.dba_tablespaces WHERE tablespace_name = ?";

     /**
      * Written as an anonymous block so the procedure can be run with two positional binds, :1 and
      * :2.
      */
     public static final String GetIsDroppable =
        "BEGIN DBMS_SPACE.ISDATAFILEDROPPABLE_NAME(:1,:2); END;";
    /**
     * Finds the first path component by name within a group, ignoring case on both sides.
     */
    public static final String GetFirstRefIndex =
        "select REFERENCE_INDEX from V$ASM_ALIAS where upper(NAME) = upper(?) and GROUP_NUMBER = ?";

    /**
     * Chained after GetFirstRefIndex: each REFERENCE_INDEX returned is bound as PARENT_INDEX to
     * look up the next name in the same group.
     */
    public static final String GetNextRefIndex =
        " select REFERENCE_INDEX from V$ASM_ALIAS where PARENT_INDEX = ? and upper(NAME) = upper(?) and GROUP_NUMBER = ?";

	/**
	 * Same lookup as GetNextRefIndex, but it returns the file number and system_created for the
	 * final component.
	 */
	public static final String GetFileNumber =
        " select file_number, system_created from V$ASM_ALIAS where PARENT_INDEX = ? and upper(NAME) = upper(?) and GROUP_NUMBER = ?";

}
