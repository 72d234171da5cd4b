package oracle.sysman.emo.perf.metric;

import java.util.Set;

import oracle.sysman.emo.perf.hist.TimestampedData;

/**
 * The result of computing a group of metrics on a target at a point in time: the measurables it
 * holds, the keys each of them has values for, and the values.
 *
 * @see DeltaMetricComputation
 */
public interface MetricComputation
{
   /**
    * @return the set of {@link Measurable}s this computation holds values for
    */
   public Set getMeasurables();

   /**
    * @return the set of keys (String arrays or key strings) the given metric has values for
    */
   public Set getKeys(Measurable metric);

   /**
    * @return the value of an unkeyed metric, or null if there is none
    */
   public TimestampedData getMetricValue(Measurable metric);

   /**
    * @return the value of the metric for the given key, or null if there is none
    */
   public TimestampedData getMetricValue(Measurable metric, String[] key);
}
