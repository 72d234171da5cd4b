/*
 * Loads the numbers behind the health charts and caches them per instance. Alert counts come from
 * the repository connection and are pivoted from per-label hourly arrays into a time-ordered map
 * of per-label counts. Incident counts come from the diagnostic driver, grouped by problem and
 * creation hour. Each pair of getters shares one setup call, so the day range passed on the first
 * call fixes the cached result and later ranges are ignored. Every counts array is indexed in the
 * same order as its matching label collection.
 */
package oracle.sysman.dbTarget.db.hm.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.sysman.db.rsc.oracle_databaseMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagDriver;
import oracle.sysman.emSDK.swb.IDiagIncident;
import oracle.sysman.emSDK.swb.IDiagPredicate;
import oracle.sysman.emSDK.swb.IDiagProblem;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class DBHealthDataSource {
	public TreeSet getAlertLabels(int dayRange) throws Exception
	{
		// This stays null until an alert setup succeeds; a failed setup leaves it null, so the
		// next call queries again.
		if (m_alertLabels == null) {
			_setupAlertData(dayRange);
		}
		return m_alertLabels;
	}
	public TreeMap getAlertData(int dayRange) throws Exception
	{
		if (m_alertData == null) {
			_setupAlertData(dayRange);
		}
		return m_alertData;
	}

	public void _setupAlertData(int dayRange) throws Exception
	{
		//calculate hourIntervalBegin for query
		int columnCount = 24*dayRange + 1;
		// Example with dayRange 1: there are 25 hourly columns, and at 14:37 UTC the window starts
		// at 14:00 the previous day, so column 24 is the current hour. Flooring divides epoch
		// milliseconds, so the boundaries are UTC hours.
		long now = (new Date()).getTime();
		long realIntervalBegin = now - ONE_HOUR*(columnCount - 1);
		long hourIntervalBegin = (realIntervalBegin / ONE_HOUR) * ONE_HOUR;
		TreeMap labelToCount = _getEMAlerts(dayRange, hourIntervalBegin);

		Set labelSet = labelToCount.keySet();
		TreeSet labels = new TreeSet();
		TreeMap result = new TreeMap();
		int numOfLabels = labelSet.size();
		int i = 0, j;
		Integer[] labelCounts;
		String label;
		// Labels come out of the TreeMap in sorted order, the same order the TreeSet returns them
		// in, so position i here matches the label's index in getAlertLabels.
		Iterator it = labelSet.iterator();
		while(it.hasNext()) {
			label = (String)it.next();
			labels.add(label);
			labelCounts = (Integer[])labelToCount.get(label);

			// Every label's array has columnCount entries, so the result gets a key for every hour
			// of the window, including hours with no alerts.
			for(j=0;j<labelCounts.length;j++) {
				Timestamp time = new Timestamp(hourIntervalBegin + j*ONE_HOUR);
				Integer[] timeCounts = (Integer[])result.get(time);

				// A new hour row starts at zero for every label, so a label with no alerts in that
				// hour reads 0.
				if (timeCounts==null) {
					timeCounts = new Integer[numOfLabels];
					for(int k=0;k<numOfLabels;k++) {
						timeCounts[k] = new Integer(0);
					}
				}
				timeCounts[i] = labelCounts[j];
				result.put(time, timeCounts);
			}
			i++;
		}
		m_alertData = result;
		m_alertLabels = labels;
	}

	/*
	 * returns map containing numbers of EM events.
	 * 
	 */
	public TreeMap _getEMAlerts(int dayRange, long hourIntervalBegin) throws Exception
	{
		// Builds a map keyed by metric label with one count per hour column. The query counts
		// alert history rows per label and hour over the last dayRange days. It is limited to
		// metrics flagged non-stateful and leaves out one metric group.
		PreparedStatement stmt = null;
		ResultSet rset = null;
		int columnCount = 24*dayRange + 1;

		TreeMap labelToCount = new TreeMap();

		try {
			
			stmt = m_reposConn.prepareCall(
					"select a.metric_label, trunc(a.collection_timestamp,'HH24') HourOfDay, count(*) AlertCount " +
					"from mgmt$alert_history a, gc_metric_values_latest m " +
					"where a.target_name = ? and a.target_type = ? and " +
					"a.collection_timestamp > SYSDATE-? and " +
					"a.metric_name = m.metric_group_name and a.metric_column = m.metric_column_name and m.IS_STATEFUL=0 and m.metric_group_name!='adrAlertLogIncidentError' " +
					"group by trunc(a.collection_timestamp,'HH24'), a.metric_label " +
					"order by trunc(a.collection_timestamp,'HH24'), a.metric_label");

			stmt.setString(1, m_targetName);
			stmt.setString(2, m_targetType);
			stmt.setInt(3, dayRange);

			rset = stmt.executeQuery();

			Timestamp time = null;
			// Hours are read with a UTC calendar so they line up with the UTC-based
			// hourIntervalBegin.
			Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());

			while (rset.next())
			{
				time = rset.getTimestamp(2, cal);
				String label = rset.getString(1);
				int count = rset.getInt(3);
				Integer[] counts = (Integer[])labelToCount.get(label);

				if (counts==null) {
					counts = new Integer[columnCount];
					for(int i=0;i<counts.length;i++) {
						counts[i] = new Integer(0);
					}
				}

				// Example: a row at hourIntervalBegin plus 3 hours lands in column 3. Rows outside
				// the columns are logged and dropped, and a label whose rows all fall outside
				// never enters the map.
				int index = (int)((time.getTime() - hourIntervalBegin)/ONE_HOUR);
				if(index>=0&&index<columnCount) {
					counts[index] = new Integer(count);
					labelToCount.put(label, counts);
				}
				else {
					Date currentTime = new Date(time.getTime());
					Date expectedTimefrom = new Date(hourIntervalBegin);
					Date expectedTimeto = new Date(hourIntervalBegin+columnCount*ONE_HOUR);
					s_log.warn("CurrentTime : " + currentTime + " But time interval expected from : " + expectedTimefrom+ " to : " + expectedTimeto);
				}
			}
		}
		finally
		{
			JDBCUtil.close (stmt, rset);
		}
		return labelToCount;
	}

	/*
	 * returns map containing numbers of DB events.
	 */
	public TreeMap _getDBAlerts(int dayRange, long hourIntervalBegin) throws Exception
	{
		// Builds per-metric hourly counts from the target database's alert history and its
		// outstanding alerts, then keys them by localized metric label looked up in the
		// repository. Outstanding alerts are reported as CLEARED with an end time in the next
		// hour, so they count through the current hour.
		PreparedStatement stmt = null;
		ResultSet rset = null;
		int columnCount = 24*dayRange + 1;

		//metric label -> hourly alert counts
		TreeMap reasonToCount = new TreeMap();
		HashMap temp = new HashMap();
		ArrayList keys = new ArrayList();

		try
		{
			stmt = m_targetConn.prepareCall(
				"select a.resolution, a.start_time, a.end_time, m.INTERNAL_METRIC_NAME metric_name, m.INTERNAL_METRIC_CATEGORY metric_category " +
				"from (select RESOLUTION as resolution, trunc(CREATION_TIME, 'HH24') as start_time, trunc(TIME_SUGGESTED+1/24, 'HH24') as end_time, REASON_ID, instance_name " +
				       "from DBA_ALERT_HISTORY " +
				       "where time_suggested>sysdate-? " +
				       "union all " +
				     "select 'CLEARED' as resolution, trunc(CREATION_TIME, 'HH24') as start_time, trunc(SYSDATE+1/24,'HH24') as end_time, REASON_ID, instance_name " +
				       "from DBA_OUTSTANDING_ALERTS" +
				    ") a, v$alert_types m, v$instance i " +
				"where a.reason_id = m.reason_id "  +
				"and (m.scope = 'Database' or (m.scope = 'Instance' and a.instance_name = i.instance_name)) " +
				"and m.INTERNAL_METRIC_CATEGORY NOT IN ('Availability', 'configuration') ");
				
			stmt.setInt(1, dayRange);
			rset = stmt.executeQuery();
			
			Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());

			while (rset.next())
			{
				String resolution = rset.getString(1);
				Timestamp startTime = rset.getTimestamp(2, cal);
				Timestamp endTime = rset.getTimestamp(3, cal);
				String metricName = rset.getString(4);
				String metricCategory = rset.getString(5);

				// Metrics are grouped by [category, name]. The same pair is encoded as
				// "category:name" to match metric_group_name||':'||metric_column_name in the label
				// query.
				ArrayList key = new ArrayList();
				key.add(metricCategory);
				key.add(metricName);

				Integer[] counts = (Integer[])temp.get(key);
				if (counts==null) {
					keys.add(_encodeMetricKey(key));
					counts = new Integer[columnCount];
					for(int i=0;i<counts.length;i++) {
						counts[i] = new Integer(0);
					}
				}
				int startIndex = (int)((startTime.getTime() - hourIntervalBegin)/ONE_HOUR);
				// Alerts that began before the window are clamped to column 0.
				startIndex = startIndex<0?0:startIndex;
				// Resolutions equal to STATEFUL, compared in upper case, count every hour from the
				// start column up to but not including the end column. For example, start 2 and
				// end 5 increment columns 2, 3 and 4. Any other resolution counts only its start
				// hour.
				if(resolution.toUpperCase(NLSUtil.getClientLocale()).equals(STATEFUL)) {
					int endIndex = (int)((endTime.getTime() - hourIntervalBegin)/ONE_HOUR);
					for(int i=startIndex;i<endIndex;i++) {
						counts[i] = new Integer(counts[i].intValue()+1);
					}
				}
				else {
					counts[startIndex] = new Integer(counts[startIndex].intValue()+1);
				}
				temp.put(key, counts);
			}
		} finally {
				JDBCUtil.close(stmt, rset);
		}
		
		// With no metrics there is nothing to bind into the IN list, so the empty map is returned
		// without the second query.
		if (keys.size() == 0) {
			return reasonToCount;
		}

		try {
			int index = 1;
			String sql = "select unique(metric_column_label_nlsid) nlsid, metric_group_name, metric_column_name "
						+ "from gc_metric_values_latest where entity_type = ? and metric_group_name||':'||metric_column_name in ";
			// There is one placeholder per key. The target type binds to position 1 and the keys
			// follow from position 2.
			sql = sql + this._constructSQLInList(keys);
			stmt = m_reposConn.prepareCall (sql);
			stmt.setString(index++, m_targetType);
			index = this._setListBindVariables(stmt, keys, index);

			s_log.debug(sql);

			rset = stmt.executeQuery ();

			while (rset.next ())
			{
				//resolve the localized metric label
				String nlsId = rset.getString(1);
				String metricName = rset.getString(2);
				String metricColumn = rset.getString(3);
				
				ResourceBundle bundle = ResourceBundle.getBundle(oracle_databaseMsg.class.getName(), m_locale); 
				String label = bundle.getString(nlsId);
				// The lookup key is group then column, matching the [category, name] order used
				// when counting. Two metrics with the same localized label share one entry, and
				// the later row replaces the earlier one.
				ArrayList key = new ArrayList();
				key.add(metricName);
				key.add(metricColumn);

				Integer [] counts = (Integer[])temp.get(key);
				reasonToCount.put(label, counts);
			}

		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return reasonToCount;
	}
	public TreeMap getIncidentData(int dayRange) throws DiagException
	{
		if (m_incidentData == null) {
			_setupIncidentData(dayRange);
		}
		return m_incidentData;
	}
	public List getIncidentLabels(int dayRange) throws DiagException
	{
		if (m_incidentLabels == null) {
			_setupIncidentData(dayRange);
		}
		return m_incidentLabels;
	}
	private void _setupIncidentData(int dayRange) throws DiagException
	{
		List<IDiagIncident> incidents = _getIncidents(dayRange);

		// Problems are collected by id in a TreeMap, so the labels and problemIds both run in
		// ascending id order and counts[j] belongs to the j-th label.
		Map<Long,IDiagProblem> problemMap = new TreeMap<Long,IDiagProblem>();
		for ( IDiagIncident incident : incidents)
		{
			long problemId = incident.getProblemId();
			if (! problemMap.containsKey(problemId))
			{
				problemMap.put(problemId, incident.getProblem());
			}
		}
		m_incidentLabels = new ArrayList<IDiagProblem>(problemMap.values());

		List<Long> problemIds = new ArrayList<Long>(problemMap.keySet());
			
		TreeMap< Timestamp, Integer[] > incidentData = new TreeMap<Timestamp, Integer[] >();
		
		int numberOfProblems = problemIds.size();
		// Only hours with at least one incident get a key, unlike the alert map. Example: an
		// incident created at 10:47 is counted under the 10:00 key.
		for ( IDiagIncident incident : incidents) {
			long incidentTime = incident.getCreationTime().getTime();
			Timestamp incidentTimeHour = new Timestamp((incidentTime/ONE_HOUR)*ONE_HOUR);
			Integer[] counts = (Integer[])incidentData.get(incidentTimeHour);
			if (counts==null) {
				counts = new Integer[numberOfProblems];
				for(int i=0;i<numberOfProblems;i++) {
					counts[i] = 0;
				}
			}
			int index = problemIds.indexOf(incident.getProblemId());
			counts[index]++;
			incidentData.put(incidentTimeHour, counts);

		}
		m_incidentData = incidentData;
	}

	private List _getIncidents(int dayRange) throws DiagException
	{
		IDiagPredicate predicate = m_driver.getPredicate();

		// include incidents for last N days
		if (dayRange > 0) {
			// A dayRange of zero or less leaves the predicate without a creation-time filter.
			String timeVal = predicate.getTimeRangeInDays(dayRange);
			predicate.set("create_time", 4, timeVal);
		}

		return m_driver.getIncidentManager().queryIncidents(predicate, "create_time", true, -1, null);
	}
	private String _encodeMetricKey(ArrayList key)
	{
		return key.get(0) + ":" + key.get(1);
	}
	/**
	 * Returns a parenthesised list of placeholders; for example, three values give "(?,?,?) " with
	 * a trailing space.
	 */
	private String _constructSQLInList(List values) {
		String result = "(";
		int valueCount = values.size();
		for(int i=0;i<valueCount;i++) {
			if (i!=0)
				result += ",";
			result += "?";
		}
		result += ") ";
		return result;
	}

	/**
	 * Binds each value as a string from startIndex onward and returns the next free index. For
	 * example, start 2 with three values binds positions 2 to 4 and returns 5.
	 */
	private int _setListBindVariables(PreparedStatement stmt, List values, int startIndex) throws Exception {
		String value;
		for(int i=0;i<values.size();i++) {
			value = (String)values.get(i);
			stmt.setString(startIndex++, value);
		}
		return startIndex;
	}


    /**
     * Stores the connections and the target identity only; no query runs until a getter is called.
     */
    public DBHealthDataSource( EMConnection targetConn, EMConnection reposConn, IDiagDriver driver, String targetName, String targetType, Locale locale)
	{
	    m_targetConn = targetConn;
	    m_reposConn = reposConn;
	    m_driver = driver;
	    m_targetName = targetName;
	    m_targetType = targetType;
	    m_locale = locale;
	}

    static final Log4jLogger s_log = Log4jLogger.getLogger("oracle.sysman.dbTarget.db.hm.model");
    EMConnection m_targetConn;
    EMConnection m_reposConn;
    IDiagDriver m_driver;
    String m_targetName;
    String m_targetType;
    Locale m_locale;

	TreeSet<String> m_alertLabels = null;
	TreeMap<Timestamp, Integer[]> m_alertData = null;
	List<IDiagProblem> m_incidentLabels = null;
	TreeMap<Timestamp, Integer[]> m_incidentData = null;
	/**
	 * Hour and day lengths in milliseconds, used to bucket times into hour columns.
	 */
	public static long ONE_HOUR = 60*60*1000;
	public static long ONE_DAY = 24*ONE_HOUR;
	/**
	 * The resolution value that _getDBAlerts treats as a stateful alert spanning several hours.
	 */
	public static String STATEFUL = "CLEARED";
}
