/*
 * Serves the ADMOMSSideMsg entries unchanged for English locales and adds none.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

public class ADMOMSSideMsg_en extends ADMOMSSideMsg {


}
