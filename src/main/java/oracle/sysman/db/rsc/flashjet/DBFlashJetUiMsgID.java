/*
 * Constants naming the DBFlashJetUiMsg keys, each value equal to its field name.
 */
package oracle.sysman.db.rsc.flashjet;

public interface DBFlashJetUiMsgID
{
    public static final String ENA_FLASH_SQL_MON = "ENA_FLASH_SQL_MON";
    public static final String ENA_FLASH_ASH_ANLYT = "ENA_FLASH_ASH_ANLYT";
    public static final String ENA_FLASH_PERF_HOME = "ENA_FLASH_PERF_HOME";
}
