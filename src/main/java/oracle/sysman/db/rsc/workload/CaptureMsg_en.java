/*
 * Makes the base capture texts, unchanged, the English-locale bundle.
 */
package oracle.sysman.db.rsc.workload;

public class CaptureMsg_en extends CaptureMsg {
}
