package oracle.sysman.emo.adm.storage.tmptbsgrp;

/**
 * The SQL of the temporary tablespace group pages.
 *
 * The queries take their values as bind parameters. The DDL statements cannot: the callers put
 * the (quoted) names in place of the "?" marks themselves, the tablespace in place of the first
 * and the group in place of the last.
 */
public class TmptbsgrpSQLList
{
    /** The tablespaces of the group bound as the parameter, with their size in MB. */
    public static final String Inittmptbsgrp =
        "SELECT g.tablespace_name, ROUND(NVL(SUM(f.bytes), 0)/1048576) " +
        "FROM dba_tablespace_groups g LEFT OUTER JOIN dba_temp_files f " +
        "ON f.tablespace_name = g.tablespace_name " +
        "WHERE g.group_name = ? " +
        "GROUP BY g.tablespace_name ORDER BY g.tablespace_name";

    /** Every temporary tablespace of the database, with its size in MB. */
    public static final String GetAllTemptbs =
        "SELECT t.tablespace_name, ROUND(NVL(SUM(f.bytes), 0)/1048576) " +
        "FROM dba_tablespaces t LEFT OUTER JOIN dba_temp_files f " +
        "ON f.tablespace_name = t.tablespace_name " +
        "WHERE t.contents = 'TEMPORARY' " +
        "GROUP BY t.tablespace_name ORDER BY t.tablespace_name";

    /** The names of the tablespaces of the group bound as the parameter. */
    public static final String GetTemptbs =
        "SELECT tablespace_name FROM dba_tablespace_groups WHERE group_name = ?";

    /** The database's default temporary tablespace (or tablespace group). */
    public static final String IsDefault =
        "SELECT property_value FROM database_properties " +
        "WHERE property_name = 'DEFAULT_TEMP_TABLESPACE'";

    /** Puts a tablespace (first mark) into a group (last mark), creating the group if needed. */
    public static final String CreateTmpGrp =
        "ALTER TABLESPACE ? TABLESPACE GROUP ?";

    /** Takes a tablespace (the mark) out of its group. */
    public static final String RevokefromTmpGrp =
        "ALTER TABLESPACE ? TABLESPACE GROUP ''";

    /** Makes the group (the mark) the database's default temporary tablespace. */
    public static final String Defaulttmptbs =
        "ALTER DATABASE DEFAULT TEMPORARY TABLESPACE ?";

    private TmptbsgrpSQLList()
    {
    }
}
