/*
 * Answers metric queries from one StructuredResult that was fetched before construction, so no
 * further data service call is made. Each accessor checks which marker interface the Measurable
 * implements (Dimensioned, Segmented, Selected) to choose the StructuredResult lookup. Delta
 * lookups also require the stored timeframe to be an Interval.
 */
package oracle.sysman.emo.perf.metric.impl;

import java.util.HashSet;
import java.util.Set;

import oracle.sysman.emo.model.OraActCtx;
import oracle.sysman.emo.perf.ds.Dimensioned;
import oracle.sysman.emo.perf.ds.Segmented;
import oracle.sysman.emo.perf.ds.Selected;
import oracle.sysman.emo.perf.ds.StructuredResult;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalAttributeSeries;
import oracle.sysman.emo.perf.hist.IntervalData;
import oracle.sysman.emo.perf.hist.TimestampedData;
import oracle.sysman.emo.perf.metric.DeltaMetricComputation;
import oracle.sysman.emo.perf.metric.Measurable;
import oracle.sysman.emo.perf.metric.MetricGrouping;

/**
 * A metric computation that wraps the structured result of a data service request and answers
 * measurable queries from it.
 */
public class OpaqueComputation implements DeltaMetricComputation
{
	private MetricGrouping  m_grouping;
	private StructuredResult m_result;
	/**
	 * Kept as Object; the delta methods return null unless it is an Interval, while
	 * getAttributeDelta casts it to Interval directly.
	 */
	private Object m_timeframe;

	/**
	 * Create an instance.
	 * @param grouping the measurables group.
	 * @param result the data service result.
	 * @param timeframe the original timeframe of the request.
	 */
	OpaqueComputation(
		MetricGrouping grouping,
		StructuredResult result,
		Object timeframe
	)
	{
		m_grouping = grouping;
		m_result   = result;
		m_timeframe = timeframe;

	}

	public Set getMeasurables()
	{
		return m_grouping.getMeasurables();
	}

	/**
	 * Dimensioned metrics restrict the keys to their key components; if the result rejects that
	 * with UnsupportedOperationException, the failure is logged at info level and an empty set is
	 * returned.
	 */
	public Set getKeys(Measurable metric)
	{
		Set keys = new HashSet();

		if(metric instanceof Dimensioned)
		{
			try
			{
				keys.addAll(m_result.getKeys(((Dimensioned)metric).getKeyComponents()));
			}
			catch(UnsupportedOperationException uox)
			{
				ExceptionLogger log = new ExceptionLogger("em.Database."+metric.getName());
				if(log.isInfoEnabled())
					log.info("key components have not been specified");
			}
		}
		else
			keys.addAll(m_result.getKeys());

		return keys;
	}

	/**
	 * Only Dimensioned metrics produce a value here, and any other metric gets null. When the
	 * lookup by key components is unsupported, it is retried with the key alone.
	 */
	public TimestampedData getMetricValue(
		Measurable metric,
		String[] key
	)
	{
		TimestampedData data = null;

		if(metric instanceof Dimensioned)
		{
			try
			{
				data = m_result.getDataSeries(
							null,
							((Dimensioned)metric).getKeyComponents(),  
							key,
							metric.getName()
						);
			}
			catch(UnsupportedOperationException uox)
			{
				ExceptionLogger log = new ExceptionLogger("em.Database."+metric.getName());
				if(log.isInfoEnabled())
					log.info("key components have not been specified");

				data = m_result.getDataSeries(
							null,
							key,
							metric.getName()
						);
			}
		}

		return data;
	}

	public TimestampedData getMetricValue(Measurable metric)
	{
		return getMetricValue(
						metric, 
						new String[0]
						);
	}

	public IntervalData getMetricDeltaValue(
		Measurable metric,
		String[] key
	)
  {
    // A null context matters only for Selected metrics, the one branch that forwards it.
    return getMetricDeltaValue(metric, key, null);
  }

	public IntervalData getMetricDeltaValue(
		Measurable metric,
		String[] key,
                OraActCtx ctx
	)
	{
		IntervalData data = null;

		if (m_timeframe instanceof Interval)
		{
			try
			{
				// The checks run in this order, so a metric that implements several of these
				// interfaces is served by the first match; only the Selected branch passes ctx on.
				if (metric instanceof Segmented)
				{
					data = m_result.getDataSeries(
						(Interval)m_timeframe,
						(Segmented)metric);
				}
				else if(metric instanceof Dimensioned)
				{
					data = m_result.getDataSeries(
						(Interval)m_timeframe,
						(Dimensioned)metric,
						key);
				}
				else if(metric instanceof Selected)
				{
                                  data = m_result.getDataSeries(
						(Interval)m_timeframe,
						(Selected)metric,
						key, ctx) ;
				}
				else
				{
					data = m_result.getDataSeries(
										(Interval)m_timeframe,
										key,
										metric.getName()
									);
				}
			}
			catch(Exception x)
			{
				// Any lookup failure is logged with its stack trace and returned as null instead
				// of being thrown.
				ExceptionLogger log = new ExceptionLogger("em.Database."+metric.getName());
				if(log.isErrorEnabled())
					log.logStackTrace(x);
			}
		}

		return data;
	}

	public IntervalData getMetricDeltaValue(Measurable metric)
	{
		return getMetricDeltaValue(
						metric, 
						new String[0]
						);
	}

	public IntervalAttributeSeries getAttributeDelta(
		String attribute,
		String[] keyName,
		String[] key
	)
	{
		// Fetches the named attribute's series for the given key names and values over the stored
		// interval, without the metric-type dispatch.
		return m_result.getAttributeSeries(
				(Interval)m_timeframe,
				keyName,
				key, 
				attribute
				);
	}

}
