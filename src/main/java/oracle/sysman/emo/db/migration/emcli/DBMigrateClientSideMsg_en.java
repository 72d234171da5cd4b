/*
 * Defines the English-locale bundle as an empty subclass, so every message comes from
 * DBMigrateClientSideMsg.
 */
package oracle.sysman.emo.db.migration.emcli;

public class DBMigrateClientSideMsg_en extends DBMigrateClientSideMsg 
{

}
