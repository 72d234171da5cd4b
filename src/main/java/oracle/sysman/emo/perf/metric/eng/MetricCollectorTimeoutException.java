/*
 * Checked exception with an optional reason message; both constructors simply defer to Exception.
 */
package oracle.sysman.emo.perf.metric.eng;

public class MetricCollectorTimeoutException extends Exception
{
    public MetricCollectorTimeoutException()
    {
        super();
    }

    public MetricCollectorTimeoutException(String reason)
    {
       super(reason);
    }
}
