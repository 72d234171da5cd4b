package oracle.sysman.emo.db.migration.emcli;

/**
 * resource bundle for migrate verb error and informational messages.
 *
 */
public class DBMigrateOMSSideMsg_en extends DBMigrateOMSSideMsg
{
}
