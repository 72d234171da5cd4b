package oracle.sysman.emo.perf.metric;

import java.sql.Timestamp;

import oracle.sysman.emo.perf.ds.DataSource;
import oracle.sysman.emo.perf.hist.Interval;

/**
 * A target that metrics are measured on (a monitored instance): it supplies the data source for a
 * time frame and computes the metric grouping that holds a given measurable.
 *
 * @see Measurable#quantify(MeasuredTarget, Timestamp, String[])
 */
public interface MeasuredTarget
{
   /**
    * @return the data source that holds the data of the given time
    */
   public DataSource supplyDataSource(Timestamp time);

   /**
    * @return the data source that holds the data of the given interval
    */
   public DataSource supplyDataSource(Interval interval);

   /**
    * @return true if the target can compute the measurable over the interval
    */
   public boolean supportsMetric(Measurable measurable, Interval interval);

   /**
    * Computes the metric grouping holding the measurable at the given time.
    */
   public MetricComputation computeMetric(Measurable measurable, Timestamp time, String[] key)
      throws Exception;

   /**
    * Computes the metric grouping holding the measurable over the given interval.
    */
   public DeltaMetricComputation computeMetric(Measurable measurable, Interval interval, String[] key)
      throws Exception;
}
