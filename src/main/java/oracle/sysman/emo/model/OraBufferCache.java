/*
 * Models an instance's buffer cache. At construction it resolves its two latches and five named
 * waits from the owning OraInstance and marks the latches as synched with itself. Metric getters
 * fetch series from the instance and cache each one, fetching again only when the requested
 * interval differs. The physical-read getters compare bounding intervals instead, and fall back to
 * a system statistic when the monitored instance lacks the throughput metric. Physical writes are
 * not cached here.
 */
package oracle.sysman.emo.model;

import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.MetadataFacility;
import oracle.sysman.emo.perf.hist.OraTypeId;
import oracle.sysman.emo.perf.metric.Measurable;
import oracle.sysman.emo.perf.metric.impl.OraInstanceMeasurables;

//concept class
public class OraBufferCache extends OraSharedMemoryArea
{
	///////////////////////////////////////////////////////////////////////////
	// sentient behavior

	//buffer cache counts as a singleton
	public String[] getKey() 
	{
		// The key leaves out m_pool, so caches for different pools give the same key.
		return new String[] {m_name, "%"};
	}

	///////////////////////////////////////////////////////////////////////////
	// model behavior

	public static final String POOL_DEFAULT = "DEFAULT";
	public static final String POOL_KEEP = "KEEP";
	public static final String POOL_RECYCLE = "RECYCLE";

	private String m_pool;
	private long m_bufferCount;

	public long getBufferCount() { return m_bufferCount; }

	///////////////////////////////////////////////////////////////////////////
	// Waits

	private OraWait m_dbFileScatteredReadsWait;
	private OraWait m_dbFileSequentialReadsWait;
	private OraWait m_bufferBusyWait;
	private OraWait m_freeBufferWait;
	private OraWait m_writeCompleteWait;

	/**
	 * These return the waits resolved in the constructor; the interval argument is not used.
	 */
	public OraWait getBufferBusyWaits(Interval interval) { return m_bufferBusyWait; }
	public OraWait getFreeBufferWaits(Interval interval) { return m_freeBufferWait; }
	public OraWait getWriteCompleteWaits(Interval interval) { return m_writeCompleteWait; }

	///////////////////////////////////////////////////////////////////////////
	// Metrics

	private IntervalDataSeries m_bufferGets;
	private IntervalDataSeries m_logicalReads;
	private IntervalDataSeries m_physicalReads;
	private IntervalDataSeries m_dbPhysicalReads;
	private IntervalDataSeries m_bufCacheHitPct;
	private IntervalDataSeries m_bufCacheNowaitPct;

	public IntervalDataSeries getBufferGets(Interval interval) throws Exception
	{
		// Exact interval equality decides reuse, so any different interval, even one inside the
		// cached one, triggers a new fetch.
		if (m_bufferGets == null || !interval.equals(m_bufferGets.getInterval()))
			m_bufferGets = m_instance._getDataSeriesFor(OraActionable.METNAME_BUFFERGETS, interval);

		return m_bufferGets;
	}

	public IntervalDataSeries getLogicalReads(Interval interval) throws Exception
	{
		if (m_logicalReads == null || !interval.equals(m_logicalReads.getInterval()))
			m_logicalReads = 
			   (IntervalDataSeries)m_instance.getStatisticData(
				   OraInstanceMeasurables.SYSSTATISTICS_LOGICALREADS, 
				   interval
				)
			;

		return m_logicalReads;
	}

	public IntervalDataSeries getPhysicalReads(Interval interval) throws Exception
	{
		// Two intervals with the same bounding interval from _toBoundingInterval share one cached
		// series, even when they are not equal.
		if (m_physicalReads == null 
				|| !m_instance._toBoundingInterval(m_physicalReads.getInterval()).equals(
					   m_instance._toBoundingInterval(interval)
					)
			)
		{
			Measurable metric = OraInstanceMeasurables.THROUGHPUTSTAT_PHYSICALREADS; 
			// The support check uses the requested interval. If the throughput metric is
			// unsupported, the system statistic is fetched instead and stored in the same cache
			// field.
			if (!m_instance._getMonitoredInstance().supportsMetric(metric, interval))
				metric = OraInstanceMeasurables.SYSSTATISTICS_PHYSICALREADS;

			m_physicalReads = 
			   (IntervalDataSeries)m_instance.getStatisticData(metric, interval);
		}

		return m_physicalReads;
	}

	public IntervalDataSeries getDBPhysicalReads(Interval interval) throws Exception
	{
		// Cached apart from getPhysicalReads, since the database-level series comes from a
		// different source even when the bounding intervals match.
		if (m_dbPhysicalReads == null 
				|| !m_instance._toBoundingInterval(m_dbPhysicalReads.getInterval()).equals(
					   m_instance._toBoundingInterval(interval)
					)
			)
		{
			Measurable metric = OraInstanceMeasurables.DB_THROUGHPUTSTAT_PHYSICALREADS; 
			// Falls back to the same system statistic as getPhysicalReads, but fetches it through
			// getDBStatisticData.
			if (!m_instance._getMonitoredInstance().supportsMetric(metric, interval))
				metric = OraInstanceMeasurables.SYSSTATISTICS_PHYSICALREADS;

			m_dbPhysicalReads = 
			   (IntervalDataSeries)m_instance.getDBStatisticData(metric, interval);
		}

		return m_dbPhysicalReads;
	}


	public IntervalDataSeries getPhysicalWrites(Interval interval)
	throws Exception
	{
		// Passes the call to the instance each time, with no caching.
		return m_instance.getPhysicalWrites(interval);
	}

	public IntervalDataSeries getBufCacheHitPct(Interval interval) throws Exception
	{
		if (m_bufCacheHitPct == null || !interval.equals(m_bufCacheHitPct.getInterval()))
			m_bufCacheHitPct = 
			   m_instance._getDataSeriesFor(OraActionable.METNAME_BUFCACHEHIT, interval)
			;

		return m_bufCacheHitPct;
	}

	public IntervalDataSeries getBufCacheNowaitPct(Interval interval) throws Exception
	{
		if (m_bufCacheNowaitPct == null || !interval.equals(m_bufCacheNowaitPct.getInterval()))
			m_bufCacheNowaitPct = 
			   m_instance._getDataSeriesFor(
				   OraActionable.METNAME_BUFCACHENOWAIT, interval
				)
			;

		return m_bufCacheNowaitPct;
	}

	///////////////////////////////////////////////////////////////////////////
	// Business methods

	OraBufferCache(OraInstance instance, String pool, MetadataFacility metadata)
	{
		// The superclass must set m_instance before the latch and wait lookups below, which all go
		// through it.
		super(OraTypeId.SHAREDMEMORYAREA, instance, "buffer_cache", metadata);
		m_pool = pool;
		m_latches = new OraLatch[]
			{
				m_instance.getLatch("cache buffers chains"), 
				m_instance.getLatch("cache buffers lru chain")
			}
		;
		// Each latch returned by getLatch is marked as synched with this cache, so getLatch must
		// find both names.
		for (int latchI = 0; latchI < m_latches.length; latchI++)
			m_latches[latchI].setSynched(this);
		// identify is called with OraTypeId.WAIT and the event name as a one-element key, and its
		// result is cast to OraWait.
		m_dbFileScatteredReadsWait = 
			(OraWait)m_instance.identify(
				OraTypeId.WAIT, new String[] {"db file scattered read"}
			);
		m_dbFileSequentialReadsWait = 
			(OraWait)m_instance.identify(
				OraTypeId.WAIT, new String[] {"db file sequential read"}
			);
		m_bufferBusyWait = 
			(OraWait)m_instance.identify(
				OraTypeId.WAIT, new String[] {"buffer busy waits"}
			);
		m_freeBufferWait = 
			(OraWait)m_instance.identify(
				OraTypeId.WAIT, new String[] {"free buffer waits"}
			);
		m_writeCompleteWait = 
			(OraWait)m_instance.identify(
				OraTypeId.WAIT, new String[] {"write complete waits"}
			);
	}

	OraBufferCache(OraInstance instance, MetadataFacility metadata)
	{
		// Without a pool argument, the cache uses POOL_DEFAULT.
		this(instance, POOL_DEFAULT, metadata);
	}
}
