/*
 * Registers the English locale with no entries beyond those inherited from DBDiscoveryOMSSideMsg.
 */
package oracle.sysman.db.discovery;

public class DBDiscoveryOMSSideMsg_en extends  DBDiscoveryOMSSideMsg {
}
