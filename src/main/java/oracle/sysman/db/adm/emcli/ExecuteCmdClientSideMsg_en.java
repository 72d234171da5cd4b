package oracle.sysman.db.adm.emcli;

/**
 * Class to generate the message bundles for the ExecuteCmd command texts (client-side).
 */


public class ExecuteCmdClientSideMsg_en extends ExecuteCmdClientSideMsg
{
}
