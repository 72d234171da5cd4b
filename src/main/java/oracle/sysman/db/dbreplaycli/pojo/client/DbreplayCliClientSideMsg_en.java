/*
 * Declares a subclass that adds no members, so it inherits all behavior from
 * DbreplayCliClientSideMsg.
 */
package oracle.sysman.db.dbreplaycli.pojo.client;

public class DbreplayCliClientSideMsg_en extends DbreplayCliClientSideMsg{

}
