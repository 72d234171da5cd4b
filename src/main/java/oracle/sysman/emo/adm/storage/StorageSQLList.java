package oracle.sysman.emo.adm.storage;

/**
  * This class provides SQL statements and constants to access the Database
  * storage metadata.
  */

public class StorageSQLList
{

    /**
     * SQL to obtain Database's Oracle banner
     */
    public static final String GetDBBanner =
        "SELECT BANNER FROM V$VERSION" +
        " WHERE BANNER LIKE '%Oracle_ %'" +
        " OR BANNER LIKE '%Oracle__ %'";
 
  /**
   *   SQL used to get a list of tablespaces.
   */
    public static final String GetTablespaces =
        "SELECT tablespace_name FROM sys.dba_tablespaces ORDER BY tablespace_name";


  /**
   *   SQL used to get a list of disk groups.
   */
    public static final String GetDiskGroups =
        "SELECT NAME, GROUP_NUMBER FROM V$ASM_DISKGROUP"+
        " WHERE STATE!='DISMOUNTED' ORDER BY NAME";
 
    /**
     * Used by isOsmFeasible() for 10.2.0 and above; rows come back sorted by disk group name, and
     * any row means disk groups exist.
     */
    public static final String GetDiskGroups10gR2 =
        "SELECT NAME, GROUP_NUMBER FROM V$ASM_DISKGROUP_STAT"+
        " WHERE STATE!='DISMOUNTED' ORDER BY NAME";
 
    /**
     * Takes one bind parameter, the disk group name; only templates of that group are returned,
     * sorted by template name.
     */
    public static final String GetDiskGroupTemplates =
        "SELECT V$ASM_TEMPLATE.NAME FROM V$ASM_TEMPLATE, V$ASM_DISKGROUP"+
        " WHERE V$ASM_DISKGROUP.GROUP_NUMBER = V$ASM_TEMPLATE.GROUP_NUMBER"+
        " AND V$ASM_DISKGROUP.NAME = ? ORDER BY V$ASM_TEMPLATE.NAME";

    /**
     * Same as GetDiskGroupTemplates but joined with V$ASM_DISKGROUP_STAT; it also takes the disk
     * group name as its one parameter.
     */
    public static final String GetDiskGroupTemplates10gR2 =
        "SELECT V$ASM_TEMPLATE.NAME FROM V$ASM_TEMPLATE, V$ASM_DISKGROUP_STAT"+
        " WHERE V$ASM_DISKGROUP_STAT.GROUP_NUMBER = V$ASM_TEMPLATE.GROUP_NUMBER"+
        " AND V$ASM_DISKGROUP_STAT.NAME = ? ORDER BY V$ASM_TEMPLATE.NAME";
}
