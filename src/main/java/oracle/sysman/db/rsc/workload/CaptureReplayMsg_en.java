/*
 * Serves as the English bundle by inheriting every base entry and table unchanged.
 */
package oracle.sysman.db.rsc.workload;

public class CaptureReplayMsg_en extends CaptureReplayMsg
{
}
