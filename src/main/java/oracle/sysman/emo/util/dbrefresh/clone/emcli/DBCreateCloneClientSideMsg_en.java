/*
 * Empty English bundle, so every key is inherited from DBCreateCloneClientSideMsg.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

public class DBCreateCloneClientSideMsg_en extends DBCreateCloneClientSideMsg {

}
