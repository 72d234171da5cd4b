/*
 * Checked exception holding only its reason text; MetricDefinition.getIntervalData declares it.
 */
package oracle.sysman.emo.perf.hist;

public class NotEnoughSnapshotsException extends Exception
{
  public NotEnoughSnapshotsException(String reason)
  {
    super(reason);
  }
}
