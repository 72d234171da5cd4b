/*
 * English locale bundle that inherits every base entry and adds none.
 */
package oracle.sysman.svrgenmet.emcli;

public class DBSvrGenAlertMetOMSSideMsg_en extends DBSvrGenAlertMetOMSSideMsg
{
}
