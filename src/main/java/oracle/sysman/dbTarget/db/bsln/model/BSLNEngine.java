/*
 * Reads and writes baseline thresholds and statistics for one database target, using a target
 * connection and a repository connection taken from a ConnectionProvider on every call. The
 * constructor runs _initializeMetadata, which checks monitoring privileges, caches every basic
 * metric by id, builds nine TimeGrouping objects with their hourly encodings, finds the
 * moving-window baseline, loads favorite metrics and resolves the instance name. Most later
 * queries bind m_instanceName and turn result rows into Baseline, MetricThresholdSetting,
 * MetricTrend or BaselineMES objects by looking up those caches. Writers call stored procedures;
 * batches of metrics go to the database as a DBSNMP.BSLN_METRIC_SET array built by _toMetricArray.
 * Favorite metrics are kept as a named repository preference.
 */
package oracle.sysman.dbTarget.db.bsln.model;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.db.adm.PreferencesUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class BSLNEngine
{
	/**
	 * Passed as the day window to the repository's recent-alert-count query in
	 * getCurrentThresholdSettings.
	 */
	private static final int _RECENT_ALERT_DAYS = 7;
	
	/**
	 * These match the slots getWeeklyMetricSummary fills in its bounds array: slot 0 gets the
	 * first date, slot 1 the last date, and a length of 2 is needed for either to be written.
	 */
	public static final int BOUND_LOWER = 0;
	public static final int BOUND_UPPER = 1;
	public static final int BOUND_COUNT = 2;
	
	// serialize and deserialize basic metrics property list as a named preference
	private static final String _PREFERENCE_METRICS = "basicMetrics";

	/**
	 * Together with m_targetType, this is checked for null in the constructor and keys the
	 * repository queries and the stored preference.
	 */
	private String m_targetName;
	private String m_targetType;

	/**
	 * Set at the end of _initializeMetadata, from the repository InstanceName property or else
	 * from the target connection, and bound into most target-side statements.
	 */
	private String m_instanceName; // assumed not to change once set
	/**
	 * Asked for a connection on every call instead of holding one open, so replacing it takes
	 * effect on the next call.
	 */
	private ConnectionProvider m_cxnProvider;
	/**
	 * Stays null if the metadata call's last cursor returns no row; other baselines are marked as
	 * moving by comparing them with this object through equals.
	 */
	private Baseline m_movingWindow; // cache
	/**
	 * Integer metric id mapped to BaselineMetric; threshold readers skip rows whose id is not
	 * present here.
	 */
	private Map m_metrics; // cache
	/**
	 * TimeGrouping key string mapped to its TimeGrouping; filled with nine entries during
	 * initialization.
	 */
	private Map m_timeGroupings; // cache
	// '+' delimited string of metric IDs
	private String m_favoriteMetrics;

	/**
	 * Checks both names, stores the provider and loads every cache, so a failed privilege check or
	 * query makes construction itself throw.
	 */
	public BSLNEngine(String targetName, String targetType, ConnectionProvider cxnProvider, boolean initDisplayNames) throws Exception
	{
		super();

		if (targetName == null)
		{
			throw new IllegalArgumentException("targetName == null");
		}

		if (targetType == null)
		{
			throw new IllegalArgumentException("targetType == null");
		}

		m_targetName = targetName;
		m_targetType = targetType;
		m_cxnProvider = cxnProvider;

		// Both maps must exist before _initializeMetadata runs, because it clears them before
		// filling them.
		m_metrics = new HashMap();
		m_timeGroupings = new HashMap();

		_initializeMetadata(initDisplayNames);
	}

	/**
	 * Loads display names by default.
	 */
	public BSLNEngine(String targetName, String targetType, ConnectionProvider cxnProvider) throws Exception
	{
		this(targetName, targetType, cxnProvider, true);
	}

	/**
	 * Swaps only the provider; cached metrics, time groupings, the moving window and the instance
	 * name stay as first loaded.
	 */
	public void setConnectionProvider(ConnectionProvider cxnProvider)
	{
		m_cxnProvider = cxnProvider;
	}
	
	/**
	 * Boxes the id because the cache keys are Integer; returns null for an id that was not loaded.
	 */
	public BaselineMetric getMetric(int metricId)
	{
		return (BaselineMetric) m_metrics.get(new Integer(metricId));
	}

	public Baseline getMovingWindowBaseline()
	{
		return m_movingWindow;
	}

	/**
	 * Returns null for any key other than the nine registered during initialization.
	 */
	public TimeGrouping getTimeGrouping(String timeGrouping)
	{
		return (TimeGrouping) m_timeGroupings.get(timeGrouping);
	}

	/**
	 * Looks the baseline up by guid alone; the query's columns give id, name and last compute date
	 * in that order, and the method returns null when there is no row.
	 */
	public Baseline getBaseline(String guid) throws Exception
	{
		if (guid == null)
		{
			throw new IllegalArgumentException("guid == null");
		}

		Baseline baseline = null;

		EMConnection cxn = m_cxnProvider.getTargetConnection();
		PreparedStatement tgtStmt = null;
		ResultSet rset = null;
		try
		{
			tgtStmt = cxn.prepareStatement(BSLNSQLList.CMD_GET_BASELINE);
			tgtStmt.setString(1, guid);
			rset = tgtStmt.executeQuery();
			if (rset.next())
			{
				baseline = new Baseline(guid, rset.getInt(1));
				baseline.setName(rset.getString(2));
				baseline.setLastComputeDate(rset.getTimestamp(3));
			}
		}
		finally
		{
			JDBCUtil.close(tgtStmt, rset);
		}

		return baseline;
	}

	/**
	 * Scoped to this instance, and the moving flag is set by comparing the row with the cached
	 * moving window.
	 */
	public Baseline getBaselineById(int baselineId) throws Exception
	{
		Baseline baseline = null;

		EMConnection cxn = m_cxnProvider.getTargetConnection();
		PreparedStatement tgtStmt = null;
		ResultSet rset = null;
		try
		{
			tgtStmt = cxn.prepareStatement(BSLNSQLList.CMD_GET_BASELINE_BYID);
			tgtStmt.setString(1, m_instanceName);
			tgtStmt.setInt(2, baselineId);
			rset = tgtStmt.executeQuery();
			if (rset.next())
			{
				baseline = new Baseline(rset.getString(1), baselineId);
				baseline.setName(rset.getString(2));
				baseline.setMoving(baseline.equals(m_movingWindow));
				baseline.setLastComputeDate(rset.getTimestamp(3));
			}
		}
		finally
		{
			JDBCUtil.close(tgtStmt, rset);
		}

		return baseline;
	}

	/**
	 * Every database row is marked non-moving, and the cached moving window is then added last.
	 */
	public List getBaselines() throws Exception
	{
		List baselines = new ArrayList();

		EMConnection cxn = m_cxnProvider.getTargetConnection();
		PreparedStatement tgtStmt = null;
		ResultSet rset = null;
		try
		{
			tgtStmt = cxn.prepareStatement(BSLNSQLList.CMD_GET_BASELINES);
			tgtStmt.setString(1, m_instanceName);
			rset = tgtStmt.executeQuery();
			while (rset.next())
			{
				Baseline nonMoving = new Baseline(rset.getString(1), rset.getInt(2));
				nonMoving.setName(rset.getString(3));
				nonMoving.setLastComputeDate(rset.getTimestamp(4));
				nonMoving.setMoving(false);
				baselines.add(nonMoving);
			}

			// Appending after the loop keeps the moving window as the final element, following all
			// rows from the query.
			baselines.add(m_movingWindow);
		}
		finally
		{
			JDBCUtil.close(tgtStmt, rset);
		}

		return baselines;
	}

	/**
	 * Keeps input order; an id missing from the cache gives a null entry, and a null list gives an
	 * empty result.
	 */
	public List getBaselineMetrics(List metricIds)
	{
		ArrayList metrics = new ArrayList();

		if (metricIds != null)
		{
			Iterator midIter = metricIds.iterator();
			while (midIter.hasNext())
			{
				Integer metricId = (Integer) midIter.next();
				metrics.add(m_metrics.get(metricId));
			}
		}

		return metrics;
	}

	/**
	 * A null status returns every cached metric; otherwise only metrics whose status is equal to
	 * it are returned.
	 */
	public Set getBaselineMetrics(String status)
	{
		HashSet metrics = new HashSet();

		Collection candidates = m_metrics.values();
		if (status == null)
		{
			// return all metrics
			metrics.addAll(candidates);
		}
		else
		{
			// filter metrics by status
			Iterator mIter = candidates.iterator();
			while (mIter.hasNext())
			{
				BaselineMetric m = (BaselineMetric) mIter.next();
				if (status.equals(m.getStatus()))
				{
					metrics.add(m);
				}
			}
		}

		return metrics;
	}
	
	public String getFavoriteMetrics()
	{
		return m_favoriteMetrics;
	}
	
	public void setFavoriteMetrics(String favoriteMetrics)
	{
		m_favoriteMetrics = favoriteMetrics;
	}

	/**
	 * Returns null when there is no row. The first column picks the kind: ABSVAL builds a fixed
	 * setting from columns 5 to 7, and any other method builds a baseline setting whose baseline
	 * comes from columns 2 to 4.
	 */
	public MetricThresholdSetting getCurrentThresholdSetting(BaselineMetric metric) throws Exception
	{
		if (metric == null)
		{
			throw new IllegalArgumentException("metric == null");
		}

		MetricThresholdSetting setting = null;

		EMConnection cxn = m_cxnProvider.getTargetConnection();
		PreparedStatement tgtStmt = null;
		ResultSet rset = null;
		try
		{
			tgtStmt = cxn.prepareStatement(BSLNSQLList.CMD_GET_CURRENT_THRESHOLD_SETTING);
			// The two -1 values match the sentinel used elsewhere for an unset warning or critical
			// parameter; together with the "Y" flag and the method name they are inputs the query
			// compares against.
			tgtStmt.setDouble(1, -1);
			tgtStmt.setDouble(2, -1);
			tgtStmt.setString(3, "Y");
			tgtStmt.setString(4, "ABSVAL");
			tgtStmt.setInt(5, metric.getId());
			tgtStmt.setString(6, m_instanceName);
			rset = tgtStmt.executeQuery();
			if (rset.next())
			{
				String method = rset.getString(1);
				if ("ABSVAL".equals(method))
				{
					setting = new MetricThresholdSetting(metric, rset.getDouble(5), rset.getDouble(6), rset.getInt(7));
				}
				else
				{
					Baseline baseline = new Baseline(rset.getString(2), rset.getInt(3));
					baseline.setName(rset.getString(4));
					baseline.setMoving(baseline.equals(m_movingWindow));
					setting = new MetricThresholdSetting(metric, baseline, method, rset.getDouble(5), rset.getDouble(6), rset.getInt(7));
				}
			}
		}
		finally
		{
			JDBCUtil.close(tgtStmt, rset);
		}

		return setting;
	}

	/**
	 * Reads the single setting stored for this baseline guid and metric, and returns null when
	 * none exists.
	 */
	public MetricThresholdSetting getThresholdSetting(BaselineMetric metric, Baseline baseline) throws Exception
	{
		if (metric == null)
		{
			throw new IllegalArgumentException("metric == null");
		}

		if (baseline == null)
		{
			throw new IllegalArgumentException("baseline == null");
		}

		MetricThresholdSetting setting = null;

		EMConnection cxn = m_cxnProvider.getTargetConnection();
		PreparedStatement tgtStmt = null;
		ResultSet rset = null;
		try
		{
			tgtStmt = cxn.prepareStatement(BSLNSQLList.CMD_GET_THRESHOLD_SETTING);
			tgtStmt.setDouble(1, -1);
			tgtStmt.setDouble(2, -1);
			tgtStmt.setString(3, baseline.getGuid());
			tgtStmt.setInt(4, metric.getId());
			rset = tgtStmt.executeQuery();
			if (rset.next())
			{
				setting = new MetricThresholdSetting(metric, baseline, rset.getString(1), rset.getDouble(2), rset.getDouble(3), rset.getInt(4));
			}
		}
		finally
		{
			JDBCUtil.close(tgtStmt, rset);
		}

		return setting;
	}

	/**
	 * Builds one setting per cached metric. Baseline-derived rows come first, then fixed rows not
	 * already present, then empty placeholders for the rest. A second pass on the repository
	 * connection adds recent warning and critical counts.
	 */
	public Set getCurrentThresholdSettings() throws Exception
	{
		HashSet settings = new HashSet();

		Map nameToSetting = new HashMap();

		EMConnection cxn = m_cxnProvider.getTargetConnection();
		OracleCallableStatement tgtStmt = null;
		ResultSet rset = null;
		try
		{
			tgtStmt = (OracleCallableStatement) cxn.prepareCall(BSLNSQLList.CMD_GET_THRESHOLD_SETTINGS);

			tgtStmt.setString(1, m_instanceName);
			tgtStmt.setDouble(2, -1);
			tgtStmt.registerOutParameter(3, OracleTypes.CURSOR);
			tgtStmt.setString(4, "Y");
			tgtStmt.registerOutParameter(5, OracleTypes.CURSOR);
			tgtStmt.execute();

			// process first cursor to collect all baseline-derived threshold
			// settings
			rset = (ResultSet) tgtStmt.getCursor(3);
			while (rset.next())
			{
				// The row's metric id is looked up in the cache, and a row whose id is not present
				// is skipped below.
				BaselineMetric metric = (BaselineMetric) m_metrics.get(new Integer(rset.getInt(1)));
				Baseline baseline = new Baseline(rset.getString(2), rset.getInt(3));
				baseline.setName(rset.getString(4));
				baseline.setMoving(baseline.equals(m_movingWindow));
				if (metric != null)
				{
					MetricThresholdSetting setting = new MetricThresholdSetting(metric, baseline, rset.getString(5), rset.getDouble(6), rset
							.getDouble(7), rset.getInt(8));
					settings.add(setting);
					// The name.column key matches the first column of the recent-alert-count
					// query, so counts can be routed back to the right setting.
					nameToSetting.put(metric.getName() + '.' + metric.getColumn(), setting);
				}
			}

			// The first cursor is closed before the second is opened, and rset is cleared so the
			// finally block does not close it twice.
			JDBCUtil.close(rset);
			rset = null;

			// process the second cursor to collect all fixed threshold settings
			rset = (ResultSet) tgtStmt.getCursor(5);
			while (rset.next())
			{
				BaselineMetric metric = (BaselineMetric) m_metrics.get(new Integer(rset.getInt(1)));
				if (metric != null)
				{
					MetricThresholdSetting fixed = new MetricThresholdSetting(metric, rset.getDouble(2), rset.getDouble(3), rset.getInt(4));
					// Depends on MetricThresholdSetting equality, so whenever the two compare
					// equal the baseline-derived setting collected first wins.
					if (!settings.contains(fixed))
					{
						settings.add(fixed);
						nameToSetting.put(metric.getName() + '.' + metric.getColumn(), fixed);
					}
				}
			}

			// Set all other metrics to "not set" if threshold setting was not
			// found.
			Collection others = m_metrics.values();
			Iterator otherIter = others.iterator();
			while (otherIter.hasNext())
			{
				BaselineMetric m = (BaselineMetric) otherIter.next();
				// The single-argument constructor gives a not-set placeholder, which is added only
				// when no equal setting was collected from either cursor.
				MetricThresholdSetting nullSetting = new MetricThresholdSetting(m);
				if (!settings.contains(nullSetting))
				{
					settings.add(nullSetting);
					nameToSetting.put(m.getName() + '.' + m.getColumn(), nullSetting);
				}
			}
		}
		finally
		{
			JDBCUtil.close(tgtStmt, rset);
		}

		// now obtain recent alert counts to pepper into the settings
		cxn = m_cxnProvider.getRepositoryConnection();
		PreparedStatement repStmt = null;
		rset = null;
		try
		{
			// Counts are looked up by target name and type over the last _RECENT_ALERT_DAYS days.
			repStmt = cxn.prepareStatement(BSLNSQLList.CMD_RECENTALERTCOUNTS);
			repStmt.setString(1, m_targetName);
			repStmt.setString(2, m_targetType);
			repStmt.setInt(3, _RECENT_ALERT_DAYS);
			rset = repStmt.executeQuery();
			while (rset.next())
			{
				// Rows whose name.column matches no collected setting are ignored; matching
				// settings are changed in place, and they are the same objects already held in the
				// returned set.
				String nameColumn = rset.getString(1);
				MetricThresholdSetting setting = (MetricThresholdSetting) nameToSetting.get(nameColumn);
				if (setting != null)
				{
					setting.setWarningCount(rset.getInt(2));
					setting.setCriticalCount(rset.getInt(3));
				}
			}
		}
		finally
		{
			JDBCUtil.close(repStmt, rset);
		}

		return settings;
	}

	/**
	 * Only builds the settings and writes nothing. Each entry targets the cached moving window
	 * with 2 occurrences, and -1 marks a parameter that becomes NULL when applied. An unknown
	 * profile throws IllegalArgumentException.
	 */
	public Set getProfileThresholdSettings(String profile) throws Exception
	{
		HashSet toApply = new HashSet();

		if ("OLTP".equals(profile))
		{

			toApply.add(new MetricThresholdSetting(
					(BaselineMetric) m_metrics.get(new Integer(2147)), m_movingWindow,
					"SIGLVL", 0.99d, 0.9999d, 2));

			toApply.add(new MetricThresholdSetting((BaselineMetric) m_metrics.get(new Integer(2109)),
					m_movingWindow, "SIGLVL", 0.99d, 0.9999d, 2));

			toApply.add(new MetricThresholdSetting((BaselineMetric) m_metrics.get(new Integer(2031)), m_movingWindow,
					"SIGLVL", 0.99d, -1d, 2));

			toApply.add(new MetricThresholdSetting((BaselineMetric) m_metrics.get(new Integer(2016)),
					m_movingWindow, "PCTMAX", 100d, 120d, 2));
		}
		else if ("DSS".equals(profile))
		{
			toApply.add(new MetricThresholdSetting(
					(BaselineMetric) m_metrics.get(new Integer(2147)), m_movingWindow,
					"SIGLVL", 0.999d, 0.9999d, 2));

			toApply.add(new MetricThresholdSetting((BaselineMetric) m_metrics.get(new Integer(2004)),
					m_movingWindow, "PCTMAX", 100d, -1d, 2));

			toApply.add(new MetricThresholdSetting((BaselineMetric) m_metrics.get(new Integer(2106)), m_movingWindow,
					"SIGLVL", 0.999d, -1d, 2));

			toApply.add(new MetricThresholdSetting((BaselineMetric) m_metrics.get(new Integer(2018)),
					m_movingWindow, "PCTMAX", 120d, -1d, 2));
		}
		else if ("BackOffice".equals(profile))
		{
			toApply.add(new MetricThresholdSetting(
					(BaselineMetric) m_metrics.get(new Integer(2147)), m_movingWindow,
					"SIGLVL", 0.99d, 0.9999d, 2));

			toApply.add(new MetricThresholdSetting((BaselineMetric) m_metrics.get(new Integer(2026)), m_movingWindow,
					"SIGLVL", 0.99d, -1d, 2));

			toApply.add(new MetricThresholdSetting((BaselineMetric) m_metrics.get(new Integer(2031)),
					m_movingWindow, "SIGLVL", 0.99d, -1d, 2));

			toApply.add(new MetricThresholdSetting((BaselineMetric) m_metrics.get(new Integer(2016)),
					m_movingWindow, "PCTMAX", 100d, 120d, 2));
		}
		else
		{
			throw new IllegalArgumentException("profile == " + profile);
		}

		return toApply;
	}

	/**
	 * Maps the profile to a time grouping key and writes it at once through
	 * setDefaultTimeGrouping; OLTP and BackOffice share the same key.
	 */
	public void setProfileTimeGrouping(String profile) throws Exception
	{
		TimeGrouping timeGrouping;

		if ("OLTP".equals(profile))
		{
			timeGrouping = getTimeGrouping("NW");
		}
		else if ("DSS".equals(profile))
		{
			timeGrouping = getTimeGrouping("XX");
		}
		else if ("BackOffice".equals(profile))
		{
			timeGrouping = getTimeGrouping("NW");
		}
		else
		{
			throw new IllegalArgumentException("profile == " + profile);
		}

		setDefaultTimeGrouping(timeGrouping);
	}

	/**
	 * Delegates to _setThresholdSetting, which for ABSVAL settings first clears the stored
	 * setting.
	 */
	public void applyThresholdSetting(MetricThresholdSetting setting) throws Exception
	{
		_setThresholdSetting(setting);
	}

	/**
	 * Wraps the setting in a one-element set so the batch clear procedure can be reused.
	 */
	public void clearThresholdSetting(MetricThresholdSetting setting) throws Exception
	{
		HashSet toClear = new HashSet();
		toClear.add(setting);
		_clearThresholdSettings(toClear);
	}

	/**
	 * Settings in effect are written one call at a time as they are met, while the rest are
	 * gathered and cleared in one batch at the end; if none are gathered, the clear makes no
	 * database call.
	 */
	public void applyThresholdSettings(Set toApply) throws Exception
	{
		HashSet toClear = new HashSet();

		Iterator mtsIter = toApply.iterator();
		while (mtsIter.hasNext())
		{
			MetricThresholdSetting mts = (MetricThresholdSetting) mtsIter.next();
			if (mts.isInEffect())
			{
				_setThresholdSetting(mts);
			}
			else
			{
				toClear.add(mts);
			}
		}

		_clearThresholdSettings(toClear);
	}

	/**
	 * A null grouping is bound as a SQL NULL VARCHAR, and any other grouping is bound by its key,
	 * for this instance.
	 */
	public void setDefaultTimeGrouping(TimeGrouping timeGrouping) throws Exception
	{
		EMConnection cxn = m_cxnProvider.getTargetConnection();
		CallableStatement tgtStmt = null;
		try
		{
			tgtStmt = cxn.prepareCall(BSLNSQLList.CMD_SETDEFAULTTIMEGROUPING);
			if (timeGrouping == null)
			{
				tgtStmt.setNull(1, Types.VARCHAR);
			}
			else
			{
				tgtStmt.setString(1, timeGrouping.getKey());
			}
			tgtStmt.setString(2, m_instanceName);
			tgtStmt.execute();
		}
		finally
		{
			JDBCUtil.close(tgtStmt);
		}
	}

	/**
	 * despite name, this class only captures runtime signal quality, _not_ time ranked
	 */
	public static class BaselineRankedMetric
	{
		private BaselineMetric m_metric;
		@SuppressWarnings("unused")
		private Baseline m_baseline;
		@SuppressWarnings("unused")
		private Timestamp m_refTime;
		/**
		 * Filled after construction from the quality column of the signal cursor.
		 */
		private float m_signalQuality;
		/**
		 * Set to true only when the quality reaches the high threshold returned by the procedure.
		 */
		private boolean m_highStrength;

		/**
		 * Rejects a null metric; the baseline and reference time are stored but have no getters.
		 */
		public BaselineRankedMetric(BaselineMetric metric, Baseline baseline, Timestamp refTime)
		{
			super();

			if (metric == null)
			{
				throw new IllegalArgumentException("metric == null");
			}

			m_metric = metric;
			m_baseline = baseline;
			m_refTime = refTime;
		}

		public BaselineMetric getMetric()
		{
			return m_metric;
		}

		public float getSignalQuality()
		{
			return m_signalQuality;
		}

		public void setSignalQuality(float signalQuality)
		{
			m_signalQuality = signalQuality;
		}

		public boolean isHighStrength()
		{
			return m_highStrength;
		}

		public void setHighStrength(boolean highStrength)
		{
			m_highStrength = highStrength;
		}
	}

	/**
	 * The procedure returns a high and a medium threshold plus a cursor of qualities. A row is
	 * kept only when its quality is strictly above the medium value, and it is marked high when it
	 * is at or above the high value. With high 0.9 and medium 0.5, a quality of 0.5 is dropped,
	 * 0.7 is kept as normal, and 0.9 is kept as high.
	 */
	public List findSignalingMetrics(Baseline bsln, Timestamp refTime) throws Exception
	{
		if (bsln == null)
		{
			throw new IllegalArgumentException("bsln == null");
		}

		if (refTime == null)
		{
			throw new IllegalArgumentException("refTime == null");
		}

		ArrayList signalingMetrics = new ArrayList();

		EMConnection cxn = m_cxnProvider.getTargetConnection();
		OracleCallableStatement tgtStmt = null;
		ResultSet rset = null;
		try
		{
			// Invoke the stored procedure
			tgtStmt = (OracleCallableStatement) cxn.prepareCall(BSLNSQLList.CMD_FIND_METRICSIGNALS);
			tgtStmt.setString(1, bsln.getGuid());
			tgtStmt.registerOutParameter(2, Types.NUMERIC);
			tgtStmt.registerOutParameter(3, Types.NUMERIC);
			tgtStmt.registerOutParameter(4, OracleTypes.CURSOR);
			tgtStmt.setTimestamp(5, refTime);
			tgtStmt.execute();

			// Cursor with function result
			float highInclusive = tgtStmt.getFloat(2);
			float mediumExclusive = tgtStmt.getFloat(3);
			rset = (ResultSet) tgtStmt.getCursor(4);
			while (rset.next())
			{
				rset.getString(1);
				// An id not in m_metrics yields null here, which BaselineRankedMetric rejects with
				// IllegalArgumentException if the row passes the quality filter.
				BaselineMetric m = (BaselineMetric) m_metrics.get(new Integer(rset.getInt(2)));
				float quality = rset.getFloat(3);
				if (quality > mediumExclusive)
				{
					BaselineRankedMetric rm = new BaselineRankedMetric(m, bsln, refTime);
					rm.setSignalQuality(quality);
					if (quality >= highInclusive)
					{
						rm.setHighStrength(true);
					}
					signalingMetrics.add(rm);
				}
			}
		}
		finally
		{
			JDBCUtil.close(tgtStmt, rset);
		}

		return signalingMetrics;
	}

	/**
	 * Creates an empty MetricTrend for every requested metric before querying, so metrics with no
	 * rows still appear in the returned map, keyed by Integer id.
	 */
	public Map getMetricTrends(Collection metrics, Timestamp beginTime, Timestamp endTime) throws Exception
	{
		if (metrics == null)
		{
			throw new IllegalArgumentException("metrics == null");
		}

		if (beginTime == null)
		{
			throw new IllegalArgumentException("beginTime == null");
		}

		if (endTime == null)
		{
			throw new IllegalArgumentException("endTime == null");
		}

		HashMap metricTrendsById = new HashMap();

		Iterator metricIter = metrics.iterator();
		while (metricIter.hasNext())
		{
			BaselineMetric m = (BaselineMetric) metricIter.next();
			metricTrendsById.put(new Integer(m.getId()), new MetricTrend(m));
		}

		EMConnection cxn = m_cxnProvider.getTargetConnection();
		// The array type descriptor must come from the same connection as the statement; each
		// element is a STRUCT of metric id and status built by _toMetricArray.
		ArrayDescriptor metricArrayDesc = ArrayDescriptor.createDescriptor("DBSNMP.BSLN_METRIC_SET", cxn);
		ARRAY metricSet = new ARRAY(metricArrayDesc, cxn, _toMetricArray(metrics, cxn));

		OraclePreparedStatement tgtStmt = null;
		ResultSet rset = null;
		try
		{
			tgtStmt = (OraclePreparedStatement) cxn.prepareStatement(BSLNSQLList.CMD_GET_METRICTRENDS);
			tgtStmt.setARRAY(1, metricSet);
			tgtStmt.setTimestamp(2, beginTime);
			tgtStmt.setTimestamp(3, endTime);
			tgtStmt.setString(4, m_instanceName);
			rset = tgtStmt.executeQuery();
			while (rset.next())
			{
				Integer metricId = new Integer(rset.getInt(1));
				MetricTrend trend = (MetricTrend) metricTrendsById.get(metricId);
				// Each row adds one timestamped value to the trend of the metric id in its first
				// column.
				trend.addObservation(rset.getTimestamp(2), rset.getDouble(3));
			}
		}
		finally
		{
			JDBCUtil.close(tgtStmt, rset);
		}

		return metricTrendsById;
	}

	/**
	 * Reads observations from date up to one day later, choosing the query by whether the metric's
	 * status is PREFERRED.
	 */
	public MetricTrend getDailyMetricTrend(BaselineMetric metric, Timestamp date) throws Exception
	{
		MetricTrend mt = new MetricTrend(metric);

		Timestamp start = date;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date.getTime());
		// Adding 1 to DAY_OF_WEEK moves the date forward by one day in the default time zone, so a
		// start at midnight gives an end at midnight the next day.
		c.add(Calendar.DAY_OF_WEEK, 1);
		Timestamp end = new Timestamp(c.getTimeInMillis());

		EMConnection cxn = m_cxnProvider.getTargetConnection();
		PreparedStatement tgtStmt = null;
		ResultSet rset = null;
		try
		{
			boolean preferred = "PREFERRED".equals(metric.getStatus());
			tgtStmt = cxn.prepareStatement(preferred ? BSLNSQLList.CMD_GET_METRICTREND : BSLNSQLList.CMD_GET_NONPREFMETRICTREND);
			tgtStmt.setInt(1, metric.getId());
			tgtStmt.setTimestamp(2, start);
			tgtStmt.setTimestamp(3, end);
			tgtStmt.setString(4, m_instanceName);
			rset = tgtStmt.executeQuery();
			while (rset.next())
			{
				mt.addObservation(rset.getTimestamp(1), rset.getDouble(2));
			}
		}
		finally
		{
			JDBCUtil.close(tgtStmt, rset);
		}

		return mt;
	}

	/**
	 * The procedure returns the summary rows plus first and last dates. The dates are copied into
	 * bounds only after the statements close, only if bounds has at least two slots, and never if
	 * execution throws.
	 */
	public MetricTrend getWeeklyMetricSummary(BaselineMetric metric, Timestamp day, Timestamp[] bounds) throws Exception
	{
		MetricTrend mt = new MetricTrend(metric);

		EMConnection cxn = m_cxnProvider.getTargetConnection();
		OracleCallableStatement tgtStmt = null;
		ResultSet rset = null;
		Timestamp firstDate, lastDate;
		try
		{
			tgtStmt = (OracleCallableStatement) cxn.prepareCall(BSLNSQLList.CMD_METRICWEEKSUMMARY);
			tgtStmt.setString(1, m_instanceName);
			tgtStmt.setTimestamp(2, day);
			tgtStmt.setInt(3, metric.getId());
			tgtStmt.registerOutParameter(4, Types.TIMESTAMP);
			tgtStmt.registerOutParameter(5, Types.TIMESTAMP);
			tgtStmt.registerOutParameter(6, OracleTypes.CURSOR);
			tgtStmt.execute();

			firstDate = tgtStmt.getTimestamp(4);
			lastDate = tgtStmt.getTimestamp(5);
			rset = (ResultSet) tgtStmt.getCursor(6);
			while (rset.next())
			{
				mt.addObservation(rset.getTimestamp(1), rset.getDouble(2));
			}
		}
		finally
		{
			JDBCUtil.close(tgtStmt, rset);
		}

		if (bounds != null && bounds.length >= 2)
		{
			bounds[0] = firstDate;
			bounds[1] = lastDate;
		}

		return mt;
	}

	/**
	 * Builds one BaselineMES per row, resolving the metric and time grouping from the caches, and
	 * throws NoBaselineMESException when the baseline has no rows.
	 */
	public Set getStatistics(Baseline bsln) throws Exception
	{
		if (bsln == null)
		{
			throw new IllegalArgumentException("bsln == null");
		}

		Set statistics = new HashSet();

		EMConnection cxn = m_cxnProvider.getTargetConnection();
		PreparedStatement tgtStmt = null;
		ResultSet rset = null;
		try
		{
			BaselineMES mes = null;
			tgtStmt = cxn.prepareStatement(BSLNSQLList.CMD_GET_STATISTICS);
			tgtStmt.setString(1, bsln.getGuid());
			rset = tgtStmt.executeQuery();
			while (rset.next())
			{
				mes = new BaselineMES((BaselineMetric) m_metrics.get(new Integer(rset.getInt(1))),
						(TimeGrouping) m_timeGroupings.get(rset.getString(2)), rset.getString(3), rset.getInt(4), rset.getDouble(5), rset
								.getDouble(6), rset.getDouble(7), rset.getDouble(8), rset.getDouble(9), rset.getDouble(10), rset.getInt(11),
						rset.getFloat(12), rset.getDouble(13), rset.getDouble(14));
				statistics.add(mes);
			}

			// mes is still null only when the loop never ran, meaning the query returned nothing.
			if (mes == null)
			{
				throw new NoBaselineMESException(bsln);
			}
		}
		finally
		{
			JDBCUtil.close(tgtStmt, rset);
		}
		return statistics;
	}

	/**
	 * Schedules a compute job for the baseline on this instance; a null computeDate is bound as a
	 * SQL NULL timestamp.
	 */
	public void computeStatistics(Baseline bsln, String jobName, String jobDesc, Timestamp computeDate) throws Exception
	{
		EMConnection cxn = m_cxnProvider.getTargetConnection();
		CallableStatement tgtStmt = null;
		ResultSet rset = null;
		try
		{
			tgtStmt = cxn.prepareCall(BSLNSQLList.CMD_SCHEDULE_COMPUTEJOB);
			if (computeDate == null)
			{
				tgtStmt.setNull(1, Types.TIMESTAMP);
			}
			else
			{
				tgtStmt.setTimestamp(1, computeDate);
			}
			tgtStmt.setString(2, jobName);
			tgtStmt.setString(3, jobDesc);
			tgtStmt.setInt(4, bsln.getId());
			tgtStmt.setString(5, m_instanceName);
			tgtStmt.execute();
		}
		finally
		{
			JDBCUtil.close(tgtStmt);
		}
	}

	/**
	 * Returns true when the scheduled-compute query returns at least one row; the row's values are
	 * not read.
	 */
	public boolean isComputePending(Baseline bsln) throws Exception
	{
		boolean pending = false;

		EMConnection cxn = m_cxnProvider.getTargetConnection();
		PreparedStatement tgtStmt = null;
		ResultSet rset = null;
		try
		{
			tgtStmt = cxn.prepareStatement(BSLNSQLList.CMD_SCHEDULED_COMPUTE_DATE);
			tgtStmt.setInt(1, bsln.getId());
			tgtStmt.setString(2, m_instanceName);
			rset = tgtStmt.executeQuery();
			if (rset.next())
			{
				pending = true;
			}
		}
		finally
		{
			JDBCUtil.close(tgtStmt, rset);
		}
		return pending;
	}
	
	/**
	 * Reads the preference stored under this target, this class name and the basicMetrics key, and
	 * falls back to a default list when nothing is stored.
	 */
	public void deserializeFavoriteMetrics(EMConnection repCxn)
	{
		Properties myProps = null;
		myProps = PreferencesUtil.getPreference(repCxn, m_targetName, m_targetType, this.getClass().getName(), _PREFERENCE_METRICS);
		
		// When no preference is stored, this branch runs and the
		// default "2147+2026+2072" is used.
		if (myProps == null || myProps.isEmpty())
		{
			// initialize a default
			m_favoriteMetrics = new StringBuffer().append(2147).append('+').append(2026).append('+').append(2072).toString();
		}
		else
		{
			// The favorite list is stored under the same key that names the preference.
			m_favoriteMetrics = (String) myProps.get(_PREFERENCE_METRICS);

			BSLNConstants.s_log.debug("deserialized "+_PREFERENCE_METRICS+":"+m_favoriteMetrics);
		}
	}
	
	/**
	 * Writes only a non-empty list, so a null or empty value leaves the stored preference
	 * unchanged.
	 */
	public void serializeFavoriteMetrics(EMConnection repCxn)
	{
		if (m_favoriteMetrics != null && m_favoriteMetrics.length() > 0)
		{
			PreferencesUtil.updatePreference(repCxn, m_targetName, m_targetType, this.getClass().getName(), _PREFERENCE_METRICS, m_favoriteMetrics);

			BSLNConstants.s_log.debug("serialized "+_PREFERENCE_METRICS+":"+m_favoriteMetrics);
		}
	}

	/**
	 * Fills the caches in a fixed order: privilege check, time groupings, metadata cursors on the
	 * target, then favorites, optional display names and the instance name from the repository.
	 * Target statements are closed before the repository phase starts.
	 */
	private void _initializeMetadata(boolean initDisplayNames) throws Exception
	{
		m_metrics.clear();
		HashMap metricsByName = new HashMap();

		m_timeGroupings.clear();

		EMConnection dbCxn = m_cxnProvider.getTargetConnection();
		PreparedStatement monitor_priv=null;
		ResultSet res=null;
		OracleCallableStatement tgtStmt = null;
		PreparedStatement repStmt = null;
		ResultSet rset = null;

		try
		{
			// The current user must hold DBA or OEM_MONITOR; a zero count or no row throws
			// MonitoringRoleException before any metadata is loaded.
			monitor_priv = dbCxn.prepareStatement("SELECT count(1) x FROM "
					+ " user_role_privs WHERE granted_role='DBA' or granted_role='OEM_MONITOR'");
			res = monitor_priv.executeQuery();
			if (!res.next() || res.getInt(1)<1)
			{
				throw new MonitoringRoleException("Insufficient privileges", dbCxn.getUsername());
			}
			
			// All nine groupings share the target's time zone, as given by the provider.
			TimeZone timeZone = m_cxnProvider.getTargetTimeZone();

			TimeGrouping XX = new TimeGrouping("XX", timeZone);
			TimeGrouping XW = new TimeGrouping("XW", timeZone);
			TimeGrouping XD = new TimeGrouping("XD", timeZone);
			TimeGrouping NX = new TimeGrouping("NX", timeZone);
			TimeGrouping NW = new TimeGrouping("NW", timeZone);
			TimeGrouping ND = new TimeGrouping("ND", timeZone);
			TimeGrouping HX = new TimeGrouping("HX", timeZone);
			TimeGrouping HW = new TimeGrouping("HW", timeZone);
			TimeGrouping HD = new TimeGrouping("HD", timeZone);

			m_timeGroupings.put(XX.getKey(), XX);
			m_timeGroupings.put(XW.getKey(), XW);
			m_timeGroupings.put(XD.getKey(), XD);
			m_timeGroupings.put(NX.getKey(), NX);
			m_timeGroupings.put(NW.getKey(), NW);
			m_timeGroupings.put(ND.getKey(), ND);
			m_timeGroupings.put(HX.getKey(), HX);
			m_timeGroupings.put(HW.getKey(), HW);
			m_timeGroupings.put(HD.getKey(), HD);

			// obtain all the metadata from the database
			tgtStmt = (OracleCallableStatement) dbCxn.prepareCall(BSLNSQLList.CMD_GET_METADATA);
			tgtStmt.setFetchSize(100);
			tgtStmt.registerOutParameter(1, OracleTypes.CURSOR);
			tgtStmt.registerOutParameter(2, OracleTypes.CURSOR);
			// The nine keys are passed as inputs in the same order in which the second cursor's
			// columns 2 to 10 are read below.
			tgtStmt.setString(3, XX.getKey());
			tgtStmt.setString(4, XW.getKey());
			tgtStmt.setString(5, XD.getKey());
			tgtStmt.setString(6, NX.getKey());
			tgtStmt.setString(7, NW.getKey());
			tgtStmt.setString(8, ND.getKey());
			tgtStmt.setString(9, HX.getKey());
			tgtStmt.setString(10, HW.getKey());
			tgtStmt.setString(11, HD.getKey());
			tgtStmt.registerOutParameter(12, OracleTypes.CURSOR);
			tgtStmt.execute();

			// process the first cursor to obtain the basic metrics
			rset = (ResultSet) tgtStmt.getCursor(1);
			while (rset.next())
			{
				int metricId = rset.getInt(1);
				String metricName = rset.getString(2);
				String metricColumn = rset.getString(3);
				BaselineMetric metric = new BaselineMetric(metricId, metricName, metricColumn, rset.getString(4), rset.getString(5));
				// Each metric is stored twice, by id for lookups and by name.column for matching
				// display names later.
				m_metrics.put(new Integer(metricId), metric);
				metricsByName.put(metricName + '.' + metricColumn, metric);
			}

			// Each cursor is closed and cleared before the next one is fetched from the same call.
			JDBCUtil.close(rset);
			rset = null;

			rset = (ResultSet) tgtStmt.getCursor(2);
			while (rset.next())
			{
				// Each row gives the encoding for one hour across all nine groupings.
				int hour = rset.getInt(1);

				XX.addEncoding(hour, rset.getString(2));
				XW.addEncoding(hour, rset.getString(3));
				XD.addEncoding(hour, rset.getString(4));
				NX.addEncoding(hour, rset.getString(5));
				NW.addEncoding(hour, rset.getString(6));
				ND.addEncoding(hour, rset.getString(7));
				HX.addEncoding(hour, rset.getString(8));
				HW.addEncoding(hour, rset.getString(9));
				HD.addEncoding(hour, rset.getString(10));
			}

			JDBCUtil.close(rset);
			rset = null;

			rset = (ResultSet) tgtStmt.getCursor(12);
			// Only the first row is used; with no row the moving window is left unchanged.
			if (rset.next())
			{
				m_movingWindow = new Baseline(rset.getString(1), rset.getInt(2));
				m_movingWindow.setName(rset.getString(3));
				m_movingWindow.setMoving(true);
			}
		}
		finally
		{
			JDBCUtil.close(tgtStmt, rset);
			JDBCUtil.close(monitor_priv, res);
			tgtStmt = null;
			rset = null;
			monitor_priv = null;
			res = null;
		}

		// Favorite metrics are loaded before the display names and the instance name, outside the
		// try block that follows.
		EMConnection repCxn = m_cxnProvider.getRepositoryConnection();

		// retrieve properties of interest
		deserializeFavoriteMetrics(repCxn);
		
		try
		{
			// finally, obtain display names if requested
			if (initDisplayNames )
			{
				repStmt = repCxn.prepareStatement(BSLNSQLList.CMD_LOADRESOURCEIDS);
				repStmt.setString(1, m_targetType);
				repStmt.setFetchSize(100);
				rset = repStmt.executeQuery();
				while (rset.next())
				{
					String metricName = rset.getString(1);
					String metricColumn = rset.getString(2);
					// Display name rows are matched by name.column, and rows for metrics not
					// loaded from the target are ignored.
					BaselineMetric metric = (BaselineMetric) metricsByName.get(metricName + '.' + metricColumn);
					if (metric != null)
					{
						metric.setNlsId(rset.getString(3));
						metric.setDefaultLabel(rset.getString(4));
					}
				}
				// Closed and nulled here so the same variables can be reused for the instance name
				// query without a double close in the finally block.
				JDBCUtil.close(repStmt, rset);
				repStmt = null;
				rset = null;
			}

			// get the instance name from the repository
			repStmt = repCxn.prepareStatement(BSLNSQLList.CMD_TARGETPROPERTY);
			repStmt.setString(1, m_targetName);
			repStmt.setString(2, m_targetType);
			repStmt.setString(3, "InstanceName");
			rset = repStmt.executeQuery();

			// The repository's InstanceName property wins, and the target connection's instance
			// name is used only when that property has no row.
			if (rset.next())
			{
				m_instanceName = rset.getString(1);
			}
			else
			{
				// not in repository so we'll have to ask the db
				m_instanceName = dbCxn.getInstanceName();
			}
		}
		finally
		{
			JDBCUtil.close(repStmt, rset);
		}
	}

	/**
	 * ABSVAL settings clear the stored setting and then call the fixed-threshold procedure; any
	 * other method calls the baseline procedure with the guid, method, occurrences and fail
	 * action. In both cases a parameter of -1 is bound as NULL, so warning 0.99 with critical -1
	 * binds 0.99 and NULL.
	 */
	private void _setThresholdSetting(MetricThresholdSetting toSet) throws Exception
	{
		EMConnection cxn = m_cxnProvider.getTargetConnection();
		CallableStatement tgtStmt = null;

		Baseline bsln = toSet.getBaseline();
		String method = toSet.getThresholdingMethod();
		double warning = toSet.getWarningParam();
		double critical = toSet.getCriticalParam();
		try
		{
			if ("ABSVAL".equals(method))
			{
				// Clearing happens on its own statement before the fixed thresholds are written.
				clearThresholdSetting(toSet);
				tgtStmt = cxn.prepareCall(BSLNSQLList.CMD_SET_FIXED_THRESHOLDS);
				if (warning == -1)
				{
					tgtStmt.setNull(1, Types.NUMERIC);
				}
				else
				{
					tgtStmt.setDouble(1, warning);
				}
				if (critical == -1)
				{
					tgtStmt.setNull(2, Types.NUMERIC);
				}
				else
				{
					tgtStmt.setDouble(2, critical);
				}
				tgtStmt.setString(3, m_instanceName);
				tgtStmt.setInt(4, toSet.getMetricId());
				tgtStmt.setInt(5, toSet.getOccurrences());
			}
			else
			{
				tgtStmt = cxn.prepareCall(BSLNSQLList.CMD_SET_THRESHOLD_SETTINGS);
				tgtStmt.setString(1, bsln.getGuid());
				tgtStmt.setInt(2, toSet.getMetricId());
				tgtStmt.setString(3, method);
				if (warning == -1)
				{
					tgtStmt.setNull(4, Types.NUMERIC);
				}
				else
				{
					tgtStmt.setDouble(4, warning);
				}
				if (critical == -1)
				{
					tgtStmt.setNull(5, Types.NUMERIC);
				}
				else
				{
					tgtStmt.setDouble(5, critical);
				}
				tgtStmt.setInt(6, toSet.getOccurrences());
				tgtStmt.setString(7, toSet.getFailAction());
			}
			tgtStmt.execute();
		}
		finally
		{
			JDBCUtil.close(tgtStmt);
		}
	}

	/**
	 * An empty set returns without touching the database; otherwise every setting's metric is sent
	 * in one array with the instance name.
	 */
	private void _clearThresholdSettings(Set toClear) throws Exception
	{
		if (!toClear.isEmpty())
		{
			EMConnection cxn = m_cxnProvider.getTargetConnection();
			ArrayDescriptor metricArrayDesc = ArrayDescriptor.createDescriptor("DBSNMP.BSLN_METRIC_SET", cxn);
			ARRAY metrics = new ARRAY(metricArrayDesc, cxn, _toMetricArray(toClear, cxn));
			OracleCallableStatement tgtStmt = null;
			try
			{
				tgtStmt = (OracleCallableStatement) cxn.prepareCall(BSLNSQLList.CMD_CLEAR_THRESHOLD_SETTINGS);
				tgtStmt.setString(1, m_instanceName);
				tgtStmt.setARRAY(2, metrics);
				tgtStmt.execute();
			}
			finally
			{
				JDBCUtil.close(tgtStmt);
			}
		}
	}

	/**
	 * Accepts elements that are either BaselineMetric or MetricThresholdSetting, skips any other
	 * kind, and turns each metric into a BSLN_METRIC_T STRUCT of Integer id and status in
	 * iteration order.
	 */
	private Object[] _toMetricArray(Collection metrics, EMConnection cxn) throws Exception
	{

		StructDescriptor metricDesc = StructDescriptor.createDescriptor("DBSNMP.BSLN_METRIC_T", cxn);

		ArrayList metricList = new ArrayList();
		Iterator iter = metrics.iterator();
		while (iter.hasNext())
		{
			BaselineMetric metric = null;

			Object metricObj = iter.next();
			if (metricObj instanceof BaselineMetric)
			{
				metric = (BaselineMetric) metricObj;
			}
			else if (metricObj instanceof MetricThresholdSetting)
			{
				metric = ((MetricThresholdSetting) metricObj).getMetric();
			}

			if (metric != null)
			{
				metricList.add(new STRUCT(metricDesc, cxn, new Object[] { new Integer(metric.getId()), metric.getStatus() }));
			}
		}

		return metricList.toArray();
	}
}
