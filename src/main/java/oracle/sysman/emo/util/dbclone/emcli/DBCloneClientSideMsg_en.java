/*
 * English bundle that adds no entries, so every key resolves from DBCloneClientSideMsg.
 */
package oracle.sysman.emo.util.dbclone.emcli;

public class DBCloneClientSideMsg_en extends DBCloneClientSideMsg {

}
