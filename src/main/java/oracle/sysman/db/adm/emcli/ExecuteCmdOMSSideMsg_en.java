/*
 * English bundle that declares nothing of its own and takes every entry from ExecuteCmdOMSSideMsg.
 */
package oracle.sysman.db.adm.emcli;

public class ExecuteCmdOMSSideMsg_en extends ExecuteCmdOMSSideMsg
{

}
