package oracle.sysman.emo.perf.metric.impl;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.model.OraActCtx;
import oracle.sysman.emo.perf.ds.DataSource;
import oracle.sysman.emo.perf.ds.hist.SnapshotSQLDataSource;
import oracle.sysman.emo.perf.ds.hist.SnapshotSQLList;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.HashedTarget;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.Timestamped;
import oracle.sysman.emo.perf.metric.DeltaMetricComputation;
import oracle.sysman.emo.perf.metric.Measurable;
import oracle.sysman.emo.perf.metric.MeasuredTarget;
import oracle.sysman.emo.perf.metric.MetricComputation;
import oracle.sysman.emo.perf.metric.MetricGrouping;

/**
 * Advanced OEM implementation of a monitored instance. Holds just enough information (relative to look aside
 * time) to process measurement requests.
 */
public class MonitoredInstance
	implements HashedTarget, MeasuredTarget
{
	/**
	 * Holds the dbid, instance number and version needed to route metric requests to the snapshot
	 * data source.
	 */
	protected long m_dbId;
	protected int  m_instanceNum;
	protected String m_version;
	protected DataSource m_historicalDataSource;
	protected DataSource m_realTimeDataSource;
	protected HashSet    m_groupings;
	private   OraActCtx m_ctx ;
	protected Map m_waitClassification;

	protected ExceptionLogger m_logger;

	/**
	 * Create an instance and prepare it to process measurement requests.
	 *
	 * @param cxn  a database connection.
  * @param schema the schema to use for the snapshot queries.
	 * @param dbId the internal database identifier.
	 * @param instanceNum the cluster instance number.
	 */
	public MonitoredInstance(EMConnection cxn, String schema, long dbId, int instanceNum)
	{
		m_dbId        = dbId;
		// Instance number 0 is treated as instance 1.
		m_instanceNum = (instanceNum == 0 ? 1 : instanceNum);
		m_logger      = new ExceptionLogger("em.Database."+m_dbId+"."+m_instanceNum);

		// Grab db version here to avoid repetitive jdbc calls
		m_version = cxn.getDBVersion();

		try
		{
			m_historicalDataSource = new SnapshotSQLDataSource(this, cxn, schema);
		}
		catch(Exception x)
		{
			// A failed data source creation is only logged; the instance is still built, with a
			// null historical source, so later lookups find no groupings.
			if(m_logger.isErrorEnabled())
				m_logger.logStackTrace(x);
		}

	}

	/**
	 * Create an instance using default settings of knowledge about this instance.
	 *
	 * @param cxn        a database connection.
  * @param schema the schema to use for the snapshot queries.
	 *
	 * @exception Exception if something is not available or configurable
	 */
	public MonitoredInstance(EMConnection cxn, String schema) throws Exception
	{
		this(cxn, schema, cxn.getDBID(), cxn.getDatabaseParameterInt("instance_number").intValue());
	}

	/**
	 * Create an instance using default settings of knowledge about this instance.
	 *
	 * @param cxn        a database connection.
	 *
	 * @exception Exception if something is not available or configurable
	 */
	public MonitoredInstance(EMConnection cxn) throws Exception
	{
		// Uses the PERFSTAT schema for snapshot queries by default.
		this(cxn, "PERFSTAT");
	}

	// HashedTarget implementation

	public long getId()
	{
		return m_dbId;
	}

	public int getNumber()
	{
		return m_instanceNum;
	}

	public String getVersion()
	{
		return m_version;
	}

	// MeasuredTarget implementation

	public DataSource supplyDataSource(Timestamp time)
	{
		// Both overloads return the historical source regardless of time; there is no real-time
		// source.
		return m_historicalDataSource;
	}

	public DataSource supplyDataSource(Interval interval)
	{
		return m_historicalDataSource;
	}

	public ExceptionLogger getLogger()
	{
		return m_logger;
	}
	
	public boolean supportsMetric(Measurable measurable, Interval interval)
	{
		return supportsMetric(measurable, interval, null);
	}

        public boolean supportsMetric(Measurable measurable, Interval interval, OraActCtx ctx)
	{
		boolean supported = false;

		supported = _identifyMetricGrouping(measurable, interval, ctx) != null;

		return supported;
	}

  public MetricComputation computeMetric(Measurable measurable, Timestamp time, String[] key)
	  throws Exception
	{
		MetricComputation computation = null;

		SimpleMetricGrouping group = _identifyMetricGrouping(measurable, time);

		// _identifyMetricGrouping for a timestamp always returns null, so this throws
		// NullPointerException.
		computation = group.computeMetrics(m_historicalDataSource, time, key);

		return computation;
	}

	public DeltaMetricComputation computeMetric(Measurable measurable, Interval interval, String[] key, OraActCtx ctx)
	  throws Exception
	{
		DeltaMetricComputation computation = null;

		SimpleMetricGrouping group = _identifyMetricGrouping(measurable, interval, ctx);

		// Throws NullPointerException when no grouping supports the measurable; call
		// supportsMetric first.
		computation = group.computeMetrics(m_historicalDataSource, interval, key, ctx);

		return computation;
	}

	public DeltaMetricComputation computeMetric(Measurable measurable, Interval interval, String[] key)
	  throws Exception
	{
          return computeMetric(measurable, interval, key, null);
        }

	/**
	 * Translate a file number into a real tablespace name.
	 *
	 * @param fileNumber identifier to translate.
	 * @return the tablespace name.
	 *
	 * @exception Exception if name cannot be translated.
	 */
	public String toTablespaceName(long fileNumber, Timestamped timeReference)
	 	throws Exception
	{
		/* we need timestamp to pick up the right data source */
		String tablespaceName = null;

		Timestamp time = timeReference.getTime() ;
		DataSource ds = supplyDataSource(time);

		// Each translation returns its default (null, empty array or empty map) when the source is
		// not a snapshot source.
		if(ds instanceof SnapshotSQLDataSource)
			tablespaceName = ((SnapshotSQLDataSource)ds).toTablespaceName(fileNumber, time);

		return tablespaceName;
	}

	/**
	 * Translate a file number into a real file name.
	 *
	 * @param fileNumber identifier giving file number.
	 * @return the file name.
	 *
	 * @exception Exception if name cannot be translated.
	 */
	public String toFileName(long fileNumber, Timestamped timeReference)
	  throws Exception
	{
		/* we need timestamp to pick up the right data source */
		String fileName    = null;

		Timestamp time = timeReference.getTime() ;
		DataSource ds = supplyDataSource(time);

		if(ds instanceof SnapshotSQLDataSource)
			fileName = ((SnapshotSQLDataSource)ds).toFileName(fileNumber, time);

		return fileName;
	}

	/**
	 * Implemented core EMO API
	 * @param fileNumbers  in
	 * @param timeReference  in
   * @return the file name mapping
	 */
	public Map toFileNames(ArrayList fileNumbers, Timestamped timeReference)
	{
		/* we need timestamp to pick up the right data source */
		Map fileNames    = Collections.EMPTY_MAP;

		Timestamp time = timeReference.getTime() ;
		DataSource ds = supplyDataSource(time);

		if(ds instanceof SnapshotSQLDataSource)
			fileNames = ((SnapshotSQLDataSource)ds).lookupFileNames(fileNumbers, time);

		return fileNames;
	}

	/**
	 * Translate a object number into a real object name.
	 *
	 * @param objectNumber identifier giving object number.
	 * @return the object name.
	 *
	 * @exception Exception if name cannot be translated.
	 */
	public String[] toObjectName(long objectNumber, Timestamped timeReference)
	  throws Exception
	{
		/* we need timestamp to pick up the right data source */
		String[] objectName    = new String[0];

		Timestamp time = timeReference.getTime() ;
		DataSource ds = supplyDataSource(time);

		if(ds instanceof SnapshotSQLDataSource)
			objectName = ((SnapshotSQLDataSource)ds).toObjectName(objectNumber, time);

		return objectName;
	}

	/**
	 * Implemented core EMO API
	 * @param objectNumbers  in
	 * @param timeReference  in
         * @return the object name mapping
	 */
	public Map toObjectNames(ArrayList objectNumbers, Timestamped timeReference)
	{
		/* we need timestamp to pick up the right data source */
		Map objectNames    = Collections.EMPTY_MAP;

		Timestamp time = timeReference.getTime() ;
		DataSource ds = supplyDataSource(time);

		if(ds instanceof SnapshotSQLDataSource)
			objectNames = ((SnapshotSQLDataSource)ds).lookupObjectNames(objectNumbers, time);

		return objectNames;
	}

	/**
	 * Translate a user id into a real user name.
	 *
	 * @param userId identifier giving user id.
	 * @return the user name
	 *
	 * @exception Exception if name cannot be translated.
	 */
	public String toUserName(long userId, Timestamped timeReference)
	  throws Exception
	{
		/* we need timestamp to pick up the right data source */
		String userName  = null;

		Timestamp time = timeReference.getTime() ;
		DataSource ds = supplyDataSource(time);

		if(ds instanceof SnapshotSQLDataSource)
			userName = ((SnapshotSQLDataSource)ds).toUserName(userId, time);

		return userName;
	}

	/**
	 * Classify the wait events for this instance.
	 * @return a map of event ({@link EventName}) to class {@link EventClassName}). INSTANCE
	 * WIDE - not specific to any one sampling point.
	 * @exception Exception if classification cannot be obtained.
	 */
	public Map classifyWaits() throws Exception
	{
		// Computed once and cached; later calls return the same map even if classification would
		// change.
		if(m_waitClassification == null)
			m_waitClassification = OraWaitMeasurables.classifyWaits(this);

		return m_waitClassification;
	}

	/**
	 * Obtain a measurement grouping for a given well known grouping name.
	 *
	 * @param groupingName well known name of the metric grouping.
	 * @return the metric grouping, if it is available.
	 */
	public MetricGrouping getMetricGrouping(String groupingName)
	{
		MetricGrouping grouping = null;

		if (groupingName != null)
		{
			Iterator groupingIter = supportedMetricGroupingsIterator(null);
			// Stops at the first grouping whose name matches.
			while (groupingIter.hasNext() && grouping == null)
			{
				grouping = (MetricGrouping)groupingIter.next();
				if (!groupingName.equals(grouping.getName()))
				{
					grouping = null;
				}
			}
		}

		return grouping;
	}

	/**
    * Obtain the supported measurement groupings for a given timeframe.
	 *
	 * @param interval giving the time frame.
	 * @return an iterator over the supported metric groupings.
	 */
        public Iterator supportedMetricGroupingsIterator(Interval interval, OraActCtx ctx)
	{
		// Rebuilds the cached groupings when none exist or the context differs by reference from
		// the cached one; equal but distinct contexts still force a rebuild. The interval argument
		// is not used.
		if (m_groupings == null || ((ctx == null)? m_ctx != null: ctx != m_ctx))
		{
                        m_ctx = ctx ;
			m_groupings = new HashSet();
			// Without a snapshot source the set stays empty, so no metric is supported.
			if(m_historicalDataSource instanceof SnapshotSQLDataSource )
			{
				Map supportedQueries = SnapshotSQLList.getSupportedQueries(m_version, ctx);
				Iterator queryNameIter = supportedQueries.keySet().iterator();
				while (queryNameIter.hasNext())
				{
					Object queryName = queryNameIter.next();

					// query names double as grouping names
					String metricGroupingName = queryName.toString();

					m_groupings.add(
						new SimpleMetricGrouping(
							metricGroupingName,
							SimpleMetricGrouping._getMeasurablesFor(
								metricGroupingName,
								m_version)
							)
						);
				}
			}
		}
		return m_groupings.iterator();
	}

    public Iterator supportedMetricGroupingsIterator(Interval interval)
    {
      return supportedMetricGroupingsIterator(interval, null);
    }


	protected SimpleMetricGrouping _identifyMetricGrouping(
		Measurable measurable,
		Timestamp time
	)
	{
		// no real time support
		return null;
	}

	protected SimpleMetricGrouping _identifyMetricGrouping(
		Measurable measurable,
		Interval interval
	)
	{
          return _identifyMetricGrouping(measurable, interval, null);
        }

	protected SimpleMetricGrouping _identifyMetricGrouping(
		Measurable measurable,
		Interval interval,
                OraActCtx ctx
	)
	{
		SimpleMetricGrouping targetMetricGrouping = null;

		Iterator metricGroupingIter = supportedMetricGroupingsIterator(interval, ctx);
		// Scans every grouping's measurables with equals and returns the first match; iteration
		// order of the HashSet decides which wins when several match.
		while (metricGroupingIter.hasNext() && targetMetricGrouping == null)
		{
			SimpleMetricGrouping metricGrouping = (SimpleMetricGrouping)metricGroupingIter.next();
			Iterator metricIter = metricGrouping.getMeasurables().iterator();
			while (metricIter.hasNext() && targetMetricGrouping == null)
			{
				Object currentMetric = metricIter.next();
				if (currentMetric.equals(measurable))
				{
					targetMetricGrouping = metricGrouping;
				}
			}
		}

		return targetMetricGrouping;
	}

	public DataSource getHistoricalDataSource()
	{
		return m_historicalDataSource;
	}

}
