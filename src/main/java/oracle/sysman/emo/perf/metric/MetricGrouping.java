package oracle.sysman.emo.perf.metric;

import java.sql.Timestamp;
import java.util.Set;

import oracle.sysman.emo.perf.ds.DataSource;
import oracle.sysman.emo.perf.ds.QuerySignature;
import oracle.sysman.emo.perf.hist.Interval;

/**
 * A named group of measurables that one query of a data source computes together.
 */
public interface MetricGrouping
{
   /**
    * @return the name of the grouping (the name of its query)
    */
   public String getName();

   /**
    * @return the set of {@link Measurable}s of the grouping
    */
   public Set getMeasurables();

   /**
    * @return the measurable of the given name, or null
    */
   public Measurable getMeasurable(String name);

   /**
    * @return the SQL and bind types of the grouping's query on the data source
    */
   public QuerySignature getQuerySignature(DataSource dataSource);

   /**
    * Runs the grouping's query for the given time.
    */
   public MetricComputation computeMetrics(DataSource dataSource, Timestamp time, String[] key)
      throws Exception;

   /**
    * Runs the grouping's query for the given interval.
    */
   public DeltaMetricComputation computeMetrics(DataSource dataSource, Interval interval, String[] key)
      throws Exception;
}
