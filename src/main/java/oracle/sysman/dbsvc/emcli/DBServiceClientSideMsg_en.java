package oracle.sysman.dbsvc.emcli;

/**
 * English resource bundle for DBAAS client properties
 */
public class DBServiceClientSideMsg_en extends DBServiceClientSideMsg
{ }
