/*
 * Adds nothing to OCIRestCallJobMsg, so English lookups return the same values.
 */
package oracle.sysman.db.rsc;

public class OCIRestCallJobMsg_en extends OCIRestCallJobMsg {
}
