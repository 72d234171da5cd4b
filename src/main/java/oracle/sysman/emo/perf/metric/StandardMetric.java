package oracle.sysman.emo.perf.metric;

import java.sql.Timestamp;

import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalData;
import oracle.sysman.emo.perf.hist.TimestampedData;

/**
 * The default implementation of the {@link Measurable} interface
 * for common measurables represented solely by a metric name string and unit
 * dimension type. This implementation should cover most basic resource cases.
 *
 *
 * @see Measurable
 * @see MetricComputation
 * @see DeltaMetricComputation
 */
public class StandardMetric implements Measurable
{
   /** Text value for the name of the metric this instance represents. */
   protected String   m_name;

   /** Units dimension type of the metric this instance represents. */
   protected UnitType m_units;


   /**
    * Constructs a StandardMetric initializing the name, and units
    *
    * @param name  The metric name
    * @param units The metric units dimension type
    */
   public StandardMetric(String name, UnitType units)
   {
      m_name = name;
      m_units = units;
   }


   /**
    * Retrieves the metric name
    *
    * @return The metric name string value
    */
   public String getName()
   {
      return (m_name);
   }


   /**
    * Retrieves the metric units
    *
    * @return The metric units dimension type
    */
   public UnitType getUnits()
   {
      return (m_units);
   }


   /**
    * Base quantify method calls {@link MeasuredTarget#computeMetric(Measurable, java.sql.Timestamp, String[])} to get the base
    * computation, then gets the immediate {@link TimestampedData} using {@link MetricComputation#getMetricValue(Measurable)}.
    *
    * {@inheritDoc}
    */
   public TimestampedData quantify(MeasuredTarget target, Timestamp immTime, String key[]) throws Exception
   {
      // When key is empty or null the unkeyed getMetricValue is used; otherwise the value is taken
      // for that key.
      MetricComputation comp = target.computeMetric(this, immTime, key);

      TimestampedData data;
      if ((key == null) || (key.length == 0))
         data = comp.getMetricValue(this);
      else
         data = comp.getMetricValue(this, key);
      return (data);
   }

   /**
    * Base quantify method calls {@link MeasuredTarget#computeMetric(Measurable, oracle.sysman.emo.perf.hist.Interval, String[])} to get the base
    * computation, then gets the delta {@link IntervalData} using {@link DeltaMetricComputation#getMetricDeltaValue(Measurable)}.
    *
    * {@inheritDoc}
    */
   public IntervalData quantify(MeasuredTarget target, Interval deltaTime, String key[])  throws Exception
   {
      // Same key rule as the immediate form: an empty or null key uses the unkeyed delta value.
      DeltaMetricComputation comp = target.computeMetric(this, deltaTime, key);
      IntervalData data;
      if ((key == null) || (key.length == 0))
         data = comp.getMetricDeltaValue(this);
      else
         data = comp.getMetricDeltaValue(this, key);
      return (data);
   }

   /**
    * Checks whether the specified object obj is equal to this Measurable. As long as the objects
    * have the same metric name string and units dimension, they are considered equal.
    *
    * @param obj The object with which to compare.
    * @return true if this object is the same as the obj argument; false otherwise.
    */
   public boolean equals(Object obj)
   {
      boolean equals = false;
      if (obj instanceof Measurable)
      {
         Measurable m = (Measurable)obj;
         // Any Measurable with an equal name and units is equal, not only a StandardMetric. Throws
         // NullPointerException if this metric's name or units is null.
         equals = (m_name.equals(m.getName()) && m_units.equals(m.getUnits()));
      }
      return (equals);
   }
}
