/*
 * Inherits every key and text from DBTgtMigrateClientSideMsg unchanged, for English locales.
 */
package oracle.sysman.db.conf.secureConf.emcli;

public class DBTgtMigrateClientSideMsg_en extends DBTgtMigrateClientSideMsg
{
}
