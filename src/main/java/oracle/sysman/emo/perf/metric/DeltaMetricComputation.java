package oracle.sysman.emo.perf.metric;

import oracle.sysman.emo.perf.hist.IntervalAttributeSeries;
import oracle.sysman.emo.perf.hist.IntervalData;

/**
 * The result of computing a group of metrics on a target over an interval: besides the point
 * values, the data of each metric over the interval.
 *
 * @see MetricComputation
 * @see MeasuredTarget#computeMetric(Measurable, oracle.sysman.emo.perf.hist.Interval, String[])
 */
public interface DeltaMetricComputation extends MetricComputation
{
   /**
    * @return the data of an unkeyed metric over the interval, or null if there is none
    */
   public IntervalData getMetricDeltaValue(Measurable metric);

   /**
    * @return the data of the metric for the given key over the interval, or null if there is none
    */
   public IntervalData getMetricDeltaValue(Measurable metric, String[] key);

   /**
    * @param attribute the name of the attribute (a non-numeric column such as a program name)
    * @param keyName   the names of the key components
    * @param key       the key values
    * @return the values the attribute took over the interval for the given key
    */
   public IntervalAttributeSeries getAttributeDelta(String attribute, String[] keyName, String[] key);
}
