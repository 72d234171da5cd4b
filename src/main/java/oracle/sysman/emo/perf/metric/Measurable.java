package oracle.sysman.emo.perf.metric;

import java.sql.Timestamp;

import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalData;
import oracle.sysman.emo.perf.hist.TimestampedData;

/**
 * Something that can be measured on a target: a metric with a name and a units dimension. It is
 * quantified either at a point in time or as its change over an interval, optionally for one key
 * (a wait event, a file, a service ...).
 *
 * @see StandardMetric
 * @see MeasuredTarget
 */
public interface Measurable
{
   /**
    * @return the metric name
    */
   public String getName();

   /**
    * @return the units dimension type of the metric
    */
   public UnitType getUnits();

   /**
    * Measures the value of this metric on the target at the given time.
    *
    * @param target  the target to measure
    * @param immTime the time of the measurement
    * @param key     the key of the value; null or empty for an unkeyed metric
    * @return the value at that time
    */
   public TimestampedData quantify(MeasuredTarget target, Timestamp immTime, String key[])
      throws Exception;

   /**
    * Measures the change of this metric on the target over the given interval.
    *
    * @param target    the target to measure
    * @param deltaTime the interval of the measurement
    * @param key       the key of the value; null or empty for an unkeyed metric
    * @return the data over the interval
    */
   public IntervalData quantify(MeasuredTarget target, Interval deltaTime, String key[])
      throws Exception;
}
