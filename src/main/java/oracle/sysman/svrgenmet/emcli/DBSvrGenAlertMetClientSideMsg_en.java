package oracle.sysman.svrgenmet.emcli;

/**
 * Adds no entries, so English lookups resolve through DBSvrGenAlertMetClientSideMsg's contents.
 */
public class DBSvrGenAlertMetClientSideMsg_en extends DBSvrGenAlertMetClientSideMsg
{
}
