/*
 * Checked exception holding only its reason text, thrown when MetadataFacility cannot resolve a
 * metric name.
 */
package oracle.sysman.emo.perf.hist;

public class MetricNotFoundException extends Exception
{
  public MetricNotFoundException(String reason)
  {
    super(reason);
  }
}
