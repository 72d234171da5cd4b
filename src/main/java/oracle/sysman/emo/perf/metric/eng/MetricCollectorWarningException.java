/*
 * Checked exception whose only constructor requires a message for Exception.
 */
package oracle.sysman.emo.perf.metric.eng;

public class MetricCollectorWarningException extends Exception
{
    public MetricCollectorWarningException(String msg)
    {
      super(msg);
    }
}
