package oracle.sysman.dbprov.clonemgmt.emcli;

/**
 * A ListResourceBundle containing the translatable messages
 *  for the Database Clone Management verb.
 */
public class DBCloneMgmtClientSideMsg_en extends DBCloneMgmtClientSideMsg
{
}
