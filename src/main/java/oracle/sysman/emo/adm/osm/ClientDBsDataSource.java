/*
 * Lists each ASM client instance with its database name and a disk group it uses, so a client
 * using several disk groups gives several rows. The status column is always the literal 'NA'.
 */
package oracle.sysman.emo.adm.osm;

import java.util.Locale;

public class ClientDBsDataSource extends OSMObjectsDataSource {
    /**
     * These ids match the SELECT columns by position: instance name, database name, disk group
     * name and the constant status.
     */
    private static String [] columnIDs = { "SID", 
                                           "DB_NAME", 
                                           "DISKGROUPS", 
                                           "STATUS" };

    private int [] columnTypes = { 0,
                                   0,
                                   0,
                                   0 };
    public ClientDBsDataSource(Locale locale) {
        super("Select  INSTANCE_NAME, DB_NAME, NAME, 'NA' from V$ASM_CLIENT, V$ASM_DISKGROUP WHERE V$ASM_CLIENT.GROUP_NUMBER = V$ASM_DISKGROUP.GROUP_NUMBER /* EM */", columnIDs, locale);
    }

    /**
     * Any index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public int getColumnType(int columnIndex) {
        return columnTypes[columnIndex];
    }

}
