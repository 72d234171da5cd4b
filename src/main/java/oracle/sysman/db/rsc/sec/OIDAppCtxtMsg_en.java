/*
 * Empty subclass of OIDAppCtxtMsg that adds and overrides nothing.
 */
package oracle.sysman.db.rsc.sec;

public class OIDAppCtxtMsg_en extends OIDAppCtxtMsg {

}
