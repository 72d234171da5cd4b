/*
 * Subclasses AlertLogMsg unchanged, so English-locale lookups get its table.
 */
package oracle.sysman.db.rsc.inst;

public class AlertLogMsg_en extends AlertLogMsg {
}
