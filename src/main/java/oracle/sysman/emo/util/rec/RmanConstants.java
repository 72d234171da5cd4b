package oracle.sysman.emo.util.rec;

/**
 * Marker shared by the backup and recovery (RMAN) classes: the backup, recovery, catalog and
 * flashback objects and their page controllers implement it. The constants they use are their
 * own (see BackupSQLList and the classes themselves), so it declares none.
 */
public interface RmanConstants
{
}
