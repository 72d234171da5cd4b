package oracle.sysman.emo.perf.bean.sql;

import java.sql.Timestamp;

/**
 * One capture of the SQL response time history (dbsnmp.mgmt_history): its id and the time it was
 * taken.
 */
public class ResponseCaptureEntry
{
  /** The time the capture was taken */
  public Timestamp captureTime;

  /** The capture id */
  public int captureID;

  public ResponseCaptureEntry()
  {
  }
}
