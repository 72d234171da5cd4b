/*
 * Wraps a Measurable and pairs it with a return name. Each Measurable call, including both
 * quantify overloads, is passed straight to the wrapped object. The return name is only held for
 * the Selected interface. Identity also comes from the wrapped measurable, so the adapter can
 * stand in for it in comparisons.
 */
package oracle.sysman.emo.perf.metric.impl;

import java.sql.Timestamp;

import oracle.sysman.emo.perf.ds.Selected;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalData;
import oracle.sysman.emo.perf.hist.TimestampedData;
import oracle.sysman.emo.perf.metric.Measurable;
import oracle.sysman.emo.perf.metric.MeasuredTarget;
import oracle.sysman.emo.perf.metric.UnitType;

/**
 * Binds a "selectable" return name to a Measurable, delegating everything else to it.
 */
public class SelectedMetricAdapter
     implements Measurable, Selected
{
   public SelectedMetricAdapter(Measurable measurable, String returnName)
   {
      m_measurable = measurable;
      m_returnName = returnName;
   }

   // Selected
   public String getReturnName()
   {
      return m_returnName;
   }

   // Measurable
   public String getName()
   {
      return m_measurable.getName();
   }

   public UnitType getUnits()
   {
      return m_measurable.getUnits();
   }

   public TimestampedData quantify(MeasuredTarget target, Timestamp time, String[] key)
         throws Exception
   {
      return m_measurable.quantify(target, time, key);
   }

   public IntervalData quantify(MeasuredTarget target, Interval interval, String[] key)
         throws Exception
   {
      return m_measurable.quantify(target, interval, key);
   }

   public boolean equals(Object obj)
   {
      // Another adapter is unwrapped first, so two adapters over equal measurables are equal even
      // when their return names differ, and an adapter also equals its bare measurable.
      if (obj instanceof SelectedMetricAdapter)
      {
         obj = ((SelectedMetricAdapter) obj).m_measurable;
      }
      return m_measurable.equals(obj);
   }

   public int hashCode()
   {
      // Uses the wrapped measurable's hash, matching equals, which also ignores the return name.
      return m_measurable.hashCode();
   }


   private SelectedMetricAdapter()
   {
      // No-op
   }

   protected Measurable m_measurable;
   protected String m_returnName;
}
