package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

/**
 * Messages for CMANClient verbs in English
 * 
 */
public class CMANClientSideMsg_en extends CMANClientSideMsg
{

}
