/*
 * Builds the instance activity data for a database target from system statistic metrics whose
 * names start with "SYSTAT_", split into seven groups. The data is shown as a per-group table, as
 * an all-statistics table, or as a time-series chart drawn through SysstatChart (SVG) or
 * SimpleChartDataSource (GIF). collectMetricResult chooses the path from m_throughputChart,
 * m_formatChoice and m_useSVG, so callers set those first. The chart builders also leave the
 * newest sample in m_metricResult, which the date, interval and cell accessors read afterwards.
 * Every metric fetch uses DBUtil's PDB variants when isPDB accepts the request's cmeTarget and
 * cmeType parameters.
 */
package oracle.sysman.emo.perf.bean.instAct;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringTwoDDataSource;
import oracle.sysman.emo.perf.metric.rt.DbSystatAll;

public class InstanceActivity extends DBMonitoringTwoDDataSource {

	private static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.instAct");

	/**
	 * Prints the whole stack trace of t into a string and logs it as one error message. The chart
	 * builders call it so that a failing statistic is recorded while their loops go on.
	 */
	public static final void logStackTrace(Throwable t) {
		StringWriter stack = new StringWriter(1000);
		t.printStackTrace(new PrintWriter(stack));
		m_log.error(stack.toString());
	}

	/**
	 * Only stored and returned by its setter and getter in this class.
	 */
	private boolean m_manualRefresh = true;

	/**
	 * Chart selectors 1 to 7 each pick one statistic group, and 8 (ALL) picks the all-statistics
	 * table. The switch statements below match these as literal numbers, so renumbering them means
	 * changing every case.
	 */
	public static final int THROUGHPUT_CHART_CURSORS = 1;

	public static final int THROUGHPUT_CHART_TRANSACTION = 2;

	public static final int THROUGHPUT_CHART_SESSION = 3;

	public static final int THROUGHPUT_CHART_LOGICAL_IO = 4;

	public static final int THROUGHPUT_CHART_PHYSICAL_IO = 5;

	public static final int THROUGHPUT_CHART_NET_IO = 6;

	public static final int THROUGHPUT_CHART_TABLE = 7;

	public static final int THROUGHPUT_CHART_ALL = 8;

	/**
	 * When m_rateType is 0 the chart reads the statPerSec column. Any other value reads
	 * statPerTran.
	 */
	public static final int RATE_PER_SEC = 0;

	public static final int RATE_PER_TRANS = 1;

	/**
	 * m_formatChoice is compared with "0" only, so any other value, not just "1", produces the
	 * tabular view.
	 */
	public static final String CHART_FORMAT = "0";

	public static final String TABLE_FORMAT = "1";

	/**
	 * Each metric name is "SYSTAT_" plus the statistic name. getCurveURL cuts off the first 7
	 * characters, so every entry in these arrays must keep that exact prefix.
	 */
	private static final String[] SYSTAT_CURSORS = { "SYSTAT_opened cursors cumulative",
			"SYSTAT_opened cursors current", "SYSTAT_session cursor cache hits",
			"SYSTAT_session cursor cache count", "SYSTAT_cursor authentications", "SYSTAT_parse count (total)",
			"SYSTAT_parse count (hard)" };

	/**
	 * Parallel to SYSTAT_CURSORS, with the same length and order. The chart builders use one index
	 * i for both arrays, so a metric and its legend label must stay at the same position.
	 */
	public static final String[] SYSTAT_CURSORS_NAMES = { "opened cursors cumulative", "opened cursors current",
			"session cursor cache hits", "session cursor cache count", "cursor authentications", "parse count (total)",
			"parse count (hard)" };

	private static final String[] SYSTAT_TRANSACTION = { "SYSTAT_user commits", "SYSTAT_user rollbacks",
			"SYSTAT_user calls", "SYSTAT_recursive calls", "SYSTAT_execute count" };

	public static final String[] SYSTAT_TRANSACTION_NAMES = { "user commits", "user rollbacks", "user calls",
			"recursive calls", "execute count" };

	private static final String[] SYSTAT_SESSION = { "SYSTAT_logons cumulative", "SYSTAT_logons current" };

	/**
	 * These are legend labels, not metric suffixes. getCurveURL builds links from the SYSTAT_
	 * arrays, so wording here does not affect links.
	 */
	public static final String[] SYSTAT_SESSION_NAMES = { "logons cumulative per second", "logons current" };

	private static final String[] SYSTAT_LOGICAL_IO = { "SYSTAT_session logical reads", "SYSTAT_db block gets",
			"SYSTAT_consistent gets", "SYSTAT_db block changes", "SYSTAT_consistent changes" };

	public static final String[] SYSTAT_LOGICAL_IO_NAMES = { "session logical reads", "db block gets",
			"consistent gets", "db block changes", "consistent changes" };

	private static final String[] SYSTAT_PHYSICAL_IO = { "SYSTAT_physical reads", "SYSTAT_physical writes",
			"SYSTAT_physical reads direct", "SYSTAT_physical writes direct", "SYSTAT_physical writes non checkpoint",
			"SYSTAT_redo size" };

	public static final String[] SYSTAT_PHYSICAL_IO_NAMES = { "physical reads", "physical writes",
			"physical reads direct", "physical writes direct", "physical writes non checkpoint", "redo size" };

	private static final String[] SYSTAT_NET_IO = { "SYSTAT_bytes sent via SQL*Net to client",
			"SYSTAT_bytes received via SQL*Net from client", "SYSTAT_SQL*Net roundtrips to/from client",
			"SYSTAT_bytes sent via SQL*Net to dblink", "SYSTAT_bytes received via SQL*Net from dblink",
			"SYSTAT_SQL*Net roundtrips to/from dblink", "SYSTAT_messages sent", "SYSTAT_messages received" };

	public static final String[] SYSTAT_NET_IO_NAMES = { "bytes sent via SQL*Net to client",
			"bytes received via SQL*Net from client", "SQL*Net roundtrips to/from client",
			"bytes sent via SQL*Net to dblink", "bytes received via SQL*Net from dblink",
			"SQL*Net roundtrips to/from dblink", "messages sent", "messages received" };

	private static final String[] SYSTAT_TABLE = { "SYSTAT_table scan rows gotten", "SYSTAT_table scan blocks gotten",
			"SYSTAT_table fetch by rowid", "SYSTAT_table fetch continued row" };

	public static final String[] SYSTAT_TABLE_NAMES = { "table scan rows gotten", "table scan blocks gotten",
			"table fetch by rowid", "table fetch continued row" };

	/**
	 * Receives the curve count, point count, names, times and values from initSysstatChart. Its
	 * Y-axis label format is also reused by getDataAt to format table cells.
	 */
	public SysstatChart m_sysstatChart = new SysstatChart(this);

	public int m_rateType = RATE_PER_SEC;

	/**
	 * Defaults to the all-statistics table until setThroughputChart is called.
	 */
	public int m_throughputChart = THROUGHPUT_CHART_ALL;

	private String m_formatChoice = CHART_FORMAT;

	/**
	 * Set only by the chart builders, to the compute date of the first history sample of the
	 * group's first statistic. It stays null until a chart has been built with that history.
	 */
	private java.util.Date m_startDate;

	private boolean m_useSVG = true;

	/**
	 * Holds rows of {label, Date, Float} written by initSysstatChartGIF and read by
	 * getSysstatChartGIF.
	 */
	private ArrayList m_sysstatData = new ArrayList();

	public InstanceActivity() {
		super();
		setIndexOfFirstVisibleRow(0);
	}

	@Override
	public MetricResult collectMetricResult() throws Exception {
		// ALL wins over the format choice. Otherwise the table format returns a freshly built
		// result. For charts, the builder fills the chart and m_metricResult, and that field is
		// returned.
		if (m_throughputChart == THROUGHPUT_CHART_ALL)
			return initAllSysstatTable();
		if (!m_formatChoice.equals(CHART_FORMAT))
			return initSysstatTable();
		if (m_useSVG)
			initSysstatChart();
		else
			initSysstatChartGIF();
		// After a chart build this is the last sample of the last statistic that had history. If
		// no statistic had any, the field keeps whatever value it held before.
		return m_metricResult;
	}

	public MetricResult initAllSysstatTable() throws Exception {
		String target;
		String type;
		String cmeTarget;
		String cmeType;
		target = getTargetName();
		type = getTargetType();
		HttpServletRequest request = getServletRequest();
		cmeTarget = request.getParameter("cmeTarget");
		cmeType = request.getParameter("cmeType");
		MetricResult result = null;
		// Reads the single "SYSTATS_ALL" metric rather than one metric per statistic.
		result = isPDB(cmeTarget, cmeType)
				? DBUtil.getPdbMetricResult(getServletRequest(), cmeTarget, cmeType, target, type, "SYSTATS_ALL")
				: DBUtil.getMetricResult(getServletRequest(), target, type, "SYSTATS_ALL");
		// poll once a second until the metric result is available
		for (; result == null; result = isPDB(cmeTarget, cmeType)
				? DBUtil.getPdbMetricResult(getServletRequest(), cmeTarget, cmeType, target, type, "SYSTATS_ALL")
				: DBUtil.getMetricResult(getServletRequest(), target, type, "SYSTATS_ALL"))
			Thread.sleep(1000L);
		// The polling loop has no retry limit, so this returns only after a non-null result
		// arrives.
		return result;
	}

	/**
	 * Makes one row per statistic in the selected group. Each row copies the five value columns
	 * from the first value row of that statistic's current metric result, under DbSystatAll's
	 * header.
	 */
	public MetricResult initSysstatTable() throws Exception {
		String target = getTargetName();
		String type = getTargetType();
		HttpServletRequest request = getServletRequest();
		String cmeTarget = request.getParameter("cmeTarget");
		String cmeType = request.getParameter("cmeType");
		boolean isPdb = isPDB(cmeTarget, cmeType);
		MetricResult result = new MetricResult();
		result.setTypeHdr(DbSystatAll.getHeader());
		// Selectors outside 1 to 7, including ALL, fall back to the session group.
		String statNames[] = SYSTAT_SESSION;
		switch (m_throughputChart) {
		case 1:
			statNames = SYSTAT_CURSORS;
			break;

		case 2:
			statNames = SYSTAT_TRANSACTION;
			break;

		case 3:
			statNames = SYSTAT_SESSION;
			break;

		case 4:
			statNames = SYSTAT_LOGICAL_IO;
			break;

		case 5:
			statNames = SYSTAT_PHYSICAL_IO;
			break;

		case 6:
			statNames = SYSTAT_NET_IO;
			break;

		case 7:
			statNames = SYSTAT_TABLE;
			break;

		default:
			statNames = SYSTAT_SESSION;
			break;
		}
		// The loop stops at the first statistic with no result but keeps the rows already added.
		// For example, if the third of five fetches returns null, the table has two rows.
		MetricResult metricResult = null;
		for (int i = 0; i < statNames.length; i++) {
			String metric = statNames[i];
			metricResult = isPdb
					? DBUtil.getPdbMetricResult(getServletRequest(), cmeTarget, cmeType, target, type, metric)
					: DBUtil.getMetricResult(getServletRequest(), target, type, metric);
			if (metricResult == null)
				break;
			// Only the first value row of each metric is read.
			ValueRow valueRow = (ValueRow) metricResult.getValueRows().elementAt(0);
			ValueRow row = new ValueRow(5);
			row.setResult(result);
			row.setValue("statName", valueRow.getValue("statName"));
			row.setValue("statCurrent", valueRow.getValue("statCurrent"));
			row.setValue("statDelta", valueRow.getValue("statDelta"));
			row.setValue("statPerSec", valueRow.getValue("statPerSec"));
			row.setValue("statPerTran", valueRow.getValue("statPerTran"));
			result.addValueRow(row);
		}

		// metricResult is null whenever the loop stopped early. So the compute date is set only
		// when every statistic in the group returned a result, from the last one fetched.
		if (metricResult != null)
			result.setComputeDate(metricResult.getComputeDate());
		return result;
	}

	@Override
	public String getHeader() {
		return getBundle().getString("INSTANCE_ACTIVITY");
	}

	@Override
	protected String[][] getColumns() {
		// Declares five columns as pairs of value key and localized label. The keys match the
		// value names copied into each row by initSysstatTable.
		String cols[][] = (String[][]) null;
		int i = 0;
		cols = new String[5][2];
		cols[0][0] = "statName";
		cols[0][1] = getBundle().getString("2301");
		cols[1][0] = "statCurrent";
		cols[1][1] = getBundle().getString("2304");
		cols[2][0] = "statDelta";
		cols[2][1] = getBundle().getString("2302");
		cols[3][0] = "statPerSec";
		cols[3][1] = getBundle().getString("SP_PER_SECOND");
		cols[4][0] = "statPerTran";
		cols[4][1] = getBundle().getString("SP_PER_TRANSACTION");
		return cols;
	}

	private ResourceBundle getBundle() {
		// Looks the bundle up again on each call, using the current locale.
		return ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
	}

	public MetricResult getMetricResult() {
		return m_metricResult;
	}

	public String getLastUpdatedTime() {
		// Needs m_metricResult to be non-null.
		return NLSUtil.getFormattedDate(getLocale(), m_metricResult.getComputeDate());
	}

	public String getShowTime() {
		// The null check comes first, so getLastUpdatedTime is never called without a result. The
		// answer is the string "true" or "false", not a boolean.
		if (getMetricResult() != null && getLastUpdatedTime().trim().length() != 0)
			return "true";
		else
			return "false";
	}

	public void setManualRefresh(boolean bManualRefresh) {
		m_manualRefresh = bManualRefresh;
	}

	public boolean getManualRefresh() {
		return m_manualRefresh;
	}

	@Override
	public int getColumnType(int columnIndex) {
		// Column 0 reports type 100, and every other column uses the superclass type.
		if (columnIndex == 0)
			return 100;
		else
			return super.getColumnType(columnIndex);
	}

	public java.util.Date getStartDate() {
		// Uses the chart's first sample date when one exists. Otherwise it uses 15000 ms before
		// the newest compute date, so a compute time T gives T − 15000, and with no result at all
		// it uses the current time.
		if (m_startDate == null)
			if (m_metricResult != null)
				return new java.util.Date(m_metricResult.getComputeDate().getTime() - 15000L);
			else
				return new java.util.Date();
		else
			return m_startDate;
	}

	public java.util.Date getEndDate() {
		// Falls back to the current time when no result has been collected.
		if (m_metricResult != null)
			return m_metricResult.getComputeDate();
		else
			return new java.util.Date();
	}

	public String getCollectionInterval() {
		// The table views use a window ending at the newest compute date and starting 15 seconds
		// earlier. In chart format the start becomes the first history sample's date.
		// m_metricResult must be non-null.
		java.util.Date startDate = new java.util.Date(m_metricResult.getComputeDate().getTime() - 15000L);
		if (m_formatChoice.equals(CHART_FORMAT))
			startDate = m_startDate;
		java.util.Date endDate = m_metricResult.getComputeDate();
		String startTime = NLSUtil.getFormattedDate(getLocale(), startDate);
		String endTime = NLSUtil.getFormattedDate(getLocale(), endDate);
		// The pattern's {0} receives the start time and {1} the end time, both formatted for the
		// locale.
		MessageFormat mf = new MessageFormat(getBundle().getString("TIME_INTERVAL_DESC"));
		final String args[] = { startTime, endTime };
		return mf.format(args);
	}

	/**
	 * Fetches the history of each statistic in the group and builds three lists for the chart.
	 * Labels get one entry per fetched statistic, times come from the first statistic's samples
	 * only, and values are appended curve by curve. With equal sample counts and no failures,
	 * point p of curve i sits at index i × pointCount + p.
	 */
	public void initSysstatChart() throws SQLException {
		MetricResult rs = null;
		Vector v;
		Exception ex;
		ex = null;
		String targetName = getTargetName();
		String targetType = getTargetType();
		HttpServletRequest request = getServletRequest();
		String cmeTarget = request.getParameter("cmeTarget");
		String cmeType = request.getParameter("cmeType");
		boolean isPdb = isPDB(cmeTarget, cmeType);
		v = new Vector();
		ArrayList times = new ArrayList();
		ArrayList values = new ArrayList();
		ArrayList names = new ArrayList();
		String wantedStats[];
		String wantedStatNames[];
		switch (m_throughputChart) {
		case 1:
			wantedStats = SYSTAT_CURSORS;
			wantedStatNames = SYSTAT_CURSORS_NAMES;
			break;

		case 2:
			wantedStats = SYSTAT_TRANSACTION;
			wantedStatNames = SYSTAT_TRANSACTION_NAMES;
			break;

		case 3:
			wantedStats = SYSTAT_SESSION;
			wantedStatNames = SYSTAT_SESSION_NAMES;
			break;

		case 4:
			wantedStats = SYSTAT_LOGICAL_IO;
			wantedStatNames = SYSTAT_LOGICAL_IO_NAMES;
			break;

		case 5:
			wantedStats = SYSTAT_PHYSICAL_IO;
			wantedStatNames = SYSTAT_PHYSICAL_IO_NAMES;
			break;

		case 6:
			wantedStats = SYSTAT_NET_IO;
			wantedStatNames = SYSTAT_NET_IO_NAMES;
			break;

		case 7:
			wantedStats = SYSTAT_TABLE;
			wantedStatNames = SYSTAT_TABLE_NAMES;
			break;

		default:
			wantedStats = SYSTAT_SESSION;
			wantedStatNames = SYSTAT_SESSION_NAMES;
			break;
		}
		// The curve count starts as the group size and is reset to 0 only when the first statistic
		// returns an empty history.
		m_sysstatChart.setCurveCount(wantedStats.length);
		for (int i = 0; i < wantedStats.length; i++) {
			ex = null;
			try {
				v = isPdb
						? DBUtil.getPdbMetricHistory(getServletRequest(), cmeTarget, cmeType, targetName, targetType,
								wantedStats[i])
						: DBUtil.getMetricHistory(getServletRequest(), targetName, targetType, wantedStats[i]);
				names.add(wantedStatNames[i]);
				// Only the first statistic decides the chart's start date and whether it has any
				// curves. Later statistics never restore the curve count.
				if (i == 0)
					if (v.size() > 0)
						m_startDate = ((MetricResult) v.elementAt(0)).getComputeDate();
					else
						m_sysstatChart.setCurveCount(0);
			} catch (Exception e) {
				logStackTrace(e);
				ex = e;
				if (m_log.isDebugEnabled())
					m_log.debug("can't get EMD data");
			}
			// A failed fetch skips only that statistic; ex is cleared for the next one.
			if (ex != null)
				continue;
			try {
				// This runs for every statistic, so the final point count is that of the last
				// statistic whose fetch succeeded.
				m_sysstatChart.setPointCount(v.size());
				// The rate setting picks statPerSec or statPerTran. "SYSTAT_logons current" always
				// plots its statCurrent column, whatever the rate setting.
				String rateType = "statPerSec";
				if (m_rateType != 0)
					rateType = "statPerTran";
				if (wantedStats[i].equals("SYSTAT_logons current"))
					rateType = "statCurrent";
				for (int hist = 0; hist < v.size(); hist++) {
					rs = (MetricResult) v.elementAt(hist);
					// Each statistic overwrites this field, so only the newest sample of the last
					// statistic survives the loop.
					if (hist == v.size() - 1)
						m_metricResult = rs;
					if (i == 0)
						times.add(new Long(rs.getComputeTime()));
					TypeHeader th = rs.getTypeHdr();
					Vector colH = th.getColTypes();
					// Finds the wanted column by scanning the header for a matching name. If the
					// column is missing or unreadable the value stays 0 and a point is still
					// added, which keeps the values list aligned with the times.
					int colSize = colH == null ? 0 : colH.size();
					ValueRow info = (ValueRow) rs.getValueRows().firstElement();
					float value = 0.0F;
					for (int j = 0; j < colSize; j++) {
						ColType ctype = (ColType) colH.elementAt(j);
						String colName = ctype.getName();
						if (!rateType.equals(colName))
							continue;
						try {
							// If two columns had the same name, the later one would win.
							value = info.getNumValue(j);
						} catch (Exception e) {
							logStackTrace(e);
						}
					}

					values.add(new Float(value));
				}

			} catch (Exception e) {
				logStackTrace(e);
				ex = e;
			}
		}

		// All three lists go to the chart even when some statistics failed.
		m_sysstatChart.setNames(names);
		m_sysstatChart.setTimes(times);
		m_sysstatChart.setValues(values);
	}

	public void setThroughputChart(int t) {
		m_throughputChart = t;
	}

	public int getRateType() {
		return m_rateType;
	}

	public void setRateType(int t) {
		m_rateType = t;
	}

	public SysstatChart getSysstatChart() {
		return m_sysstatChart;
	}

	public DataObjectList getFormatChoices() {
		GenDataObjectList list = new GenDataObjectList(false);
		DictionaryData column = new DictionaryData();
		column.put("text", getBundle().getString("GRAPHIC"));
		column.put("val", CHART_FORMAT);
		list.addItem(column);
		column = new DictionaryData();
		column.put("text", getBundle().getString("TABULAR"));
		column.put("val", TABLE_FORMAT);
		list.addItem(column);
		return list;
	}

	public String getFormatChoice() {
		return m_formatChoice;
	}

	public void setFormatChoice(String formatChoice) {
		m_formatChoice = formatChoice;
	}

	@Override
	public void refresh(EMConnection conn) throws Exception {
		// Only the all-statistics view is re-sorted, on column 0, after the base refresh.
		super.refresh(conn);
		if (m_throughputChart == THROUGHPUT_CHART_ALL)
			sort(0, true);
	}

	@Override
	public Object getDataAt(int rowIndex, int columnIndex) {
		// Columns 0 to 2 come from the superclass. Columns 3 and 4, the per-second and
		// per-transaction rates, are re-read from the matching row of m_metricResult and formatted
		// with the chart's Y-axis format. That format must be a NumberFormat for the cast to
		// succeed.
		if (columnIndex < 3)
			return super.getDataAt(rowIndex, columnIndex);
		ValueRow valueRow = (ValueRow) m_metricResult.getValueRows().elementAt(rowIndex);
		valueRow.getValue(m_cols[columnIndex][0]);
		NumberFormat nf = (NumberFormat) m_sysstatChart.getYAxisLabelFormat();
		return nf.format(valueRow.getNumValue(m_cols[columnIndex][0]));
	}

	/**
	 * Links a curve to the Top Sessions view for its statistic. It returns null for ALL or any
	 * unknown selector, and curveIndex must be less than the group's size.
	 */
	public String getCurveURL(int curveIndex) {
		String contextPath = getContextPath();
		String target = getTargetName();
		String type = getTargetType();
		String statNames[] = (String[]) null;
		switch (m_throughputChart) {
		case 1:
			statNames = SYSTAT_CURSORS;
			break;

		case 2:
			statNames = SYSTAT_TRANSACTION;
			break;

		case 3:
			statNames = SYSTAT_SESSION;
			break;

		case 4:
			statNames = SYSTAT_LOGICAL_IO;
			break;

		case 5:
			statNames = SYSTAT_PHYSICAL_IO;
			break;

		case 6:
			statNames = SYSTAT_NET_IO;
			break;

		case 7:
			statNames = SYSTAT_TABLE;
			break;

		default:
			return null;
		}
		// strip the "SYSTAT_" prefix to get the statistic name
		return LinkingUtil.getTopSessionsViewBy(contextPath, target, type,
				statNames[curveIndex].substring(7));
	}

	@Override
	public String getUrlAt(int rowIndex, int columnIndex) {
		String contextPath = getContextPath();
		String target = getTargetName();
		String type = getTargetType();
		// The cell's display value is used as the statistic name. That suits column 0, but in
		// columns 3 and 4 the value is a formatted number.
		String statName = (String) getDataAt(rowIndex, columnIndex);
		return LinkingUtil.getTopSessionsViewBy(contextPath, target, type, statName);
	}

	public void setUseSVG(boolean useSVG) {
		m_useSVG = useSVG;
	}

	public boolean getUseSVG() {
		return m_useSVG;
	}

	/**
	 * Fetches the same history as initSysstatChart, but turns each sample into a self-contained
	 * row {label, Date, Float}. So it needs no shared time axis, curve count or point count.
	 */
	protected void initSysstatChartGIF() {
		MetricResult rs = null;
		Vector v;
		Exception ex;
		ex = null;
		String targetName = getTargetName();
		String targetType = getTargetType();
		HttpServletRequest request = getServletRequest();
		String cmeTarget = request.getParameter("cmeTarget");
		String cmeType = request.getParameter("cmeType");
		boolean isPdb = isPDB(cmeTarget, cmeType);
		v = new Vector();
		String wantedStats[];
		String wantedStatNames[];
		switch (m_throughputChart) {
		case 1:
			wantedStats = SYSTAT_CURSORS;
			wantedStatNames = SYSTAT_CURSORS_NAMES;
			break;

		case 2:
			wantedStats = SYSTAT_TRANSACTION;
			wantedStatNames = SYSTAT_TRANSACTION_NAMES;
			break;

		case 3:
			wantedStats = SYSTAT_SESSION;
			wantedStatNames = SYSTAT_SESSION_NAMES;
			break;

		case 4:
			wantedStats = SYSTAT_LOGICAL_IO;
			wantedStatNames = SYSTAT_LOGICAL_IO_NAMES;
			break;

		case 5:
			wantedStats = SYSTAT_PHYSICAL_IO;
			wantedStatNames = SYSTAT_PHYSICAL_IO_NAMES;
			break;

		case 6:
			wantedStats = SYSTAT_NET_IO;
			wantedStatNames = SYSTAT_NET_IO_NAMES;
			break;

		case 7:
			wantedStats = SYSTAT_TABLE;
			wantedStatNames = SYSTAT_TABLE_NAMES;
			break;

		default:
			wantedStats = SYSTAT_SESSION;
			wantedStatNames = SYSTAT_SESSION_NAMES;
			break;
		}
		ArrayList results = new ArrayList();
		for (int i = 0; i < wantedStats.length; i++) {
			ex = null;
			try {
				v = isPdb
						? DBUtil.getPdbMetricHistory(getServletRequest(), cmeTarget, cmeType, targetName, targetType,
								wantedStats[i])
						: DBUtil.getMetricHistory(getServletRequest(), targetName, targetType, wantedStats[i]);
				// The start date comes only from the first statistic, and only when that statistic
				// has history.
				if (i == 0 && v.size() > 0)
					m_startDate = ((MetricResult) v.elementAt(0)).getComputeDate();
			} catch (Exception e) {
				logStackTrace(e);
				ex = e;
				if (m_log.isDebugEnabled())
					m_log.debug("can't get EMD data");
			}
			if (ex != null)
				continue;
			try {
				String rateType = "statPerSec";
				if (m_rateType != 0)
					rateType = "statPerTran";
				if (wantedStats[i].equals("SYSTAT_logons current"))
					rateType = "statCurrent";
				for (int hist = 0; hist < v.size(); hist++) {
					rs = (MetricResult) v.elementAt(hist);
					if (hist == v.size() - 1)
						m_metricResult = rs;
					Object values[] = new Object[3];
					values[0] = wantedStatNames[i];
					values[1] = new java.util.Date(rs.getComputeTime());
					ValueRow info = (ValueRow) rs.getValueRows().firstElement();
					// The column is looked up by name here. If the lookup throws, the outer catch
					// drops the rest of that statistic's samples but keeps the rows already added.
					float value = info.getNumValue(rateType);
					values[2] = new Float(value);
					results.add(values);
				}

			} catch (Exception e) {
				logStackTrace(e);
				ex = e;
			}
		}

		// The list is replaced as a whole, and it is empty when every fetch failed.
		m_sysstatData = results;
	}

	public SimpleChartDataSource getSysstatChartGIF() {
		// The new array's rows reference the same Object[] rows stored in m_sysstatData.
		Object dataRows[][] = new Object[m_sysstatData.size()][3];
		for (int i = 0; i < m_sysstatData.size(); i++)
			dataRows[i] = (Object[]) m_sysstatData.get(i);

		return new SimpleChartDataSource(dataRows);
	}

	/**
	 * Returns one legend entry per label in the group, each with empty text and its getCurveURL
	 * link. For ALL or an unknown selector the labels fall back to the session group, while
	 * getCurveURL returns null for each link.
	 */
	public EmChartImageMapItem[] getSystatLegendItems() {
		String names[] = (String[]) null;
		switch (m_throughputChart) {
		case 1:
			names = SYSTAT_CURSORS_NAMES;
			break;

		case 2:
			names = SYSTAT_TRANSACTION_NAMES;
			break;

		case 3:
			names = SYSTAT_SESSION_NAMES;
			break;

		case 4:
			names = SYSTAT_LOGICAL_IO_NAMES;
			break;

		case 5:
			names = SYSTAT_PHYSICAL_IO_NAMES;
			break;

		case 6:
			names = SYSTAT_NET_IO_NAMES;
			break;

		case 7:
			names = SYSTAT_TABLE_NAMES;
			break;

		default:
			names = SYSTAT_SESSION_NAMES;
			break;
		}
		int size = names.length;
		EmChartImageMapItem array[] = new EmChartImageMapItem[size];
		for (int i = 0; i < size; i++) {
			String s = getCurveURL(i);
			array[i] = new EmChartImageMapItem("", s);
		}

		return array;
	}

	@Override
	public String getNode() {
		// Always names the node "okNode".
		return "okNode";
	}

	public String getPageNum() {
		// The page number is the selector as text, for example "3" for the session group.
		return String.valueOf(m_throughputChart);
	}

	public int getTabIndex() {
		// The tab index is zero-based: selector 1 gives 0, and ALL (8) gives 7.
		return m_throughputChart - 1;
	}

	public String getChartTitle() {
		return getChartTitle(getBundle(), m_throughputChart);
	}

	/**
	 * Titles come from the given bundle. ALL and unknown selectors return an empty string.
	 */
	public static String getChartTitle(ResourceBundle rb, int throughputChart) {
		switch (throughputChart) {
		case 1:
			return rb.getString("CURSORS");

		case 2:
			return rb.getString("TRANSACTION");

		case 3:
			return rb.getString("SESSION");

		case 4:
			return rb.getString("LOGICAL_IO");

		case 5:
			return rb.getString("PHYSICAL_IO");

		case 6:
			return rb.getString("NET_IO");

		case 7:
			return rb.getString("TABLE");

		case 8:
		default:
			return "";
		}
	}

	public String getLegendColumns() {
		return getLegendColumns(m_throughputChart);
	}

	/**
	 * Legend column counts are returned as strings, for example 3 columns for the eight network
	 * labels. ALL and unknown selectors return an empty string.
	 */
	public static String getLegendColumns(int throughputChart) {
		switch (throughputChart) {
		case 1:
			return "4";

		case 2:
			return "5";

		case 3:
			return "4";

		case 4:
			return "5";

		case 5:
			return "4";

		case 6:
			return "3";

		case 7:
			return "4";

		case 8:
		default:
			return "";
		}
	}

}
