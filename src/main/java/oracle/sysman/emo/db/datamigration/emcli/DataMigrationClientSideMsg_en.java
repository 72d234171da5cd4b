/*
 * Serves DataMigrationClientSideMsg's contents unchanged for the English locale and adds no
 * entries.
 */
package oracle.sysman.emo.db.datamigration.emcli;

public class DataMigrationClientSideMsg_en extends DataMigrationClientSideMsg
{
}
