package oracle.sysman.dbprov.clonemgmt.emcli;

/**
 * English messages; all entries come from the base bundle DBCloneMgmtOMSSideMsg.
 */
public class DBCloneMgmtOMSSideMsg_en extends DBCloneMgmtOMSSideMsg
{
}
