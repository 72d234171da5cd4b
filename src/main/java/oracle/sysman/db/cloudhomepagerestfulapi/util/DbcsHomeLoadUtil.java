package oracle.sysman.db.cloudhomepagerestfulapi.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.cloudhomepagerestfulapi.load.DbcsHomePageSpaceUsageBean;
import oracle.sysman.db.cloudhomepagerestfulapi.pojo.DbcsPerfInfo;
import oracle.sysman.db.cloudhomepagerestfulapi.pojo.DbcsResourcesInfo;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbHomeCommonMetric;
import oracle.sysman.emo.perf.metric.rt.DbServiceSummary;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.MetricUIAdaptor;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * Static helpers that turn metric histories and repository queries into label, value and URL
 * structures for the cloud database home page. Every method is static, and the class keeps no
 * state apart from the shared TIME_FORMAT.
 */
public class DbcsHomeLoadUtil {
	/**
	 * The locale is read from the execution context once, when the class is initialised, so every
	 * later caller shares that locale.
	 */
	public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss'Z'", EMExecutionContext.getExecutionContext()
					.getLocale());

	static {
		TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	private static final Logger g_log = Logger
			.getLogger(DbcsHomeLoadUtil.class);

	public static final String SYSTEM_TABLESPACE = "SYSTEM";

	public static final String SYSAUX_TABLESPACE = "SYSAUX";

	public static final String UNDO_TABLESPACE = "UNDOTBS";

	public static final String OTHER_TABLESPACES = "Others";

	private static final int TOTAL_CHART_PIXEL = 100;

	private static final double MICROSEC = 1000000;

	private static final double MILLISEC = 1000;

	public static final String CPU_WIDTH_PX = "cpuWidthPX";

	public static final String USER_IO_WIDTH_PX = "userIOWidthPX";

	public static final String OTHER_WIDTH_PX = "otherWidthPX";

	public static final String CPU_DESC = "cpuDesc";

	public static final String USER_DESC = "userDesc";

	public static final String OTHER_DESC = "otherDesc";

	public static final String TOTAL_DESC = "totalDesc";

	public static final String DURATION_DESC = "durationDesc";

	public static final String DURATION_TEXT = "durationText";

	public static final String DURATION_WIDTH_PX = "durationPX";

	public static final String SESSION_ID_INTEGER = "sessionIdInt";

	// key to get the sql monitoring
	// detail link URL
	public static final String SQL_ID_URL = "sqlIDURL";

	// status of query
	public static final String STATUS_QUEUED = "QUEUED";

	public static final String STATUS_EXEC = "EXEC";

	public static final String STATUS_DONE = "DONE";

	public static final String STATUS_DONE_ERROR = "DONE (ERROR)";

	public static final String STATUS_EXECUTING = "EXECUTING";

	private static final String GET_DB_TARGET_FOR_DBCS_SQL = "SELECT " +
			"db.target_name, " +
			"db.target_type " +
			" FROM " +
			"MGMT$TARGET dbcs, " +
			"MGMT$TARGET db, " +
			"GC$ASSOC_INSTANCES dbcs_dbsys_assoc, " +
			"GC$ASSOC_INSTANCES dbsys_db_assoc " +
			"WHERE " +
			"dbcs.target_name = ? AND " +
			"dbcs.target_type = 'oracle_cloud_dbcs' AND " +
			"dbcs_dbsys_assoc.SOURCE_ME_GUID = dbcs.target_guid AND " +
			"dbcs_dbsys_assoc.ASSOC_TYPE = 'provided_by' AND " +
			"dbcs_dbsys_assoc.DEST_ME_GUID = dbsys_db_assoc.SOURCE_ME_GUID AND " +
			"dbsys_db_assoc.ASSOC_TYPE = 'relies_on_key_component' AND " +
			"dbsys_db_assoc.DEST_ME_GUID = db.TARGET_GUID";

	/**
	 * Returns one map per monitored SQL for the SQL monitoring table. Any failure produces an
	 * empty list, not an exception.
	 */
	public static List<HashMap> getSqlMonitoringInfo(
			HttpServletRequest servletRequest, String targetName,
			String targetType) {
		ResourceBundle rb = getResourceBundle();
		List tableList = null;
		try {
			Vector metricHistory = null;
			try {
				// if its a PDB then find the CDB and then pass that to
				// get metric history

				String tmpTarget = targetName;
				String tmpType = targetType;
				// For a PDB, SQL_MONITOR is read from the parent CDB, and the rows are then cut
				// down to this PDB through con_name in processStackedGraph. If no CDB is found,
				// the history is requested for the PDB itself.
				if ("oracle_pdb".equals(targetType)) {
					ConsolidatedDB cdb = getParent(targetName, targetType);

					if (cdb != null) {
						tmpTarget = cdb.getTargetName();
						tmpType = cdb.getTargetType();
					} else {
						g_log.severe(String
								.format("DbHomePageSQlMonitorBean:initialize:CDB is null for Target:%s and Type:%s",
										targetName, targetType));
					}
				}
				metricHistory = DBUtil.getMetricHistory(servletRequest,
						tmpTarget, tmpType, "SQL_MONITOR");
			} catch (MetricCollectorTimeoutException e) {
			} catch (Exception e) {
				g_log.severe(
						"DbcsHomePageSQLMonitorBean:initialize:", e);
			}
			if (metricHistory != null) {
				// get the result
				MetricResult metricResult = (MetricResult) metricHistory.get(0);
				if (metricResult != null) {
					// Get the data object - it gives arrayLIst of hashmap.
					ArrayList<HashMap> sqlInfoList = (ArrayList<HashMap>) metricResult
							.getDataObject();

					String pdbName = null;
					// check if we have to filter PDB
					if ("oracle_pdb".equals(targetType)) {
						PluggableDB pdb = TargetUtils.getPluggableDB(targetName);
						pdbName = pdb.getName();
					}
					// Adjust the stacked graph data. Scale the stacked bars
					// according to the range - 0 to 100 pixels.
					tableList = processStackedGraph(sqlInfoList, pdbName,
							targetName, targetType);
				} else {
					tableList = new ArrayList();
				}
			} else {
				tableList = new ArrayList();
			}

		} catch (Exception e) {
			tableList = new ArrayList();
			g_log.severe(
					"DbHomePageSQLMonitorBean:initialize:", e);
		}

		return tableList;
	}

	/**
	 * Builds display maps from raw SQL_MONITOR rows. When pdbName is null, every row is kept;
	 * otherwise only rows whose con_name equals pdbName are kept.
	 */
	private static List<HashMap> processStackedGraph(List<HashMap> list,
			String pdbName, String target, String type) {
		ResourceBundle rb = getResourceBundle();
		Locale locale = NLSUtil.getClientLocale();
		NumberFormat nf = NumberFormat.getNumberInstance(locale);
		((DecimalFormat) nf).applyPattern("#0.00");
		String pattern = rb.getString("TABLE_DATA_LABEL");
		ArrayList<HashMap> resultList = new ArrayList();
		for (HashMap hm : list) {
			String pdbNameProp = (String) hm
					.get("con_name");
			if (pdbName != null && !pdbName.equals(pdbNameProp)) {
				continue;
			}

			HashMap result = new HashMap();

			result.put("con_name",
					hm.get("con_name"));
			result.put("sql_id",
					hm.get("sql_id"));

			String sqlQuery = (String) hm.get("sql_text");
			result.put("sql_text", sqlQuery);

			result.put("session_id",
					hm.get("session_id"));

			String cpuTime = (String) hm.get("cpu_time");
			String userIOWaitTime = (String) hm
					.get("user_io_wait_time");
			String otherWaitTime = (String) hm
					.get("other_wait_time");

			// A missing time counts as 0.0. A non-numeric value throws NumberFormatException,
			// which the caller turns into an empty list.
			double dblCpuTime = (cpuTime == null ? 0.0 : Double
					.valueOf(cpuTime));
			double dblUserIOWaitTime = (userIOWaitTime == null ? 0.0
					: Double.valueOf(userIOWaitTime));
			double dblOtherWaitTime = (otherWaitTime == null ? 0.0 : Double
					.valueOf(otherWaitTime));
			double totalTime = dblCpuTime + dblUserIOWaitTime
					+ dblOtherWaitTime;

			// Calculate the fraction of Activity time to total time and
			// multiply with the graph pixel. The graph pixel is 100 and it
			// will be fixed all the time.
			double cpuWidthPX = getFraction((TOTAL_CHART_PIXEL * dblCpuTime),
					totalTime);
			double userIOWidthPX = getFraction(
					(TOTAL_CHART_PIXEL * dblUserIOWaitTime), totalTime);
			double otherWidthPX = getFraction(
					(TOTAL_CHART_PIXEL * dblOtherWaitTime), totalTime);

			result.put(CPU_WIDTH_PX, cpuWidthPX);
			result.put(USER_IO_WIDTH_PX, userIOWidthPX);
			result.put(OTHER_WIDTH_PX, otherWidthPX);
			result.put(CPU_DESC, formatMicroToString(dblCpuTime,
					rb.getString("CPU")));
			result.put(USER_DESC, formatMicroToString(dblUserIOWaitTime,
					rb.getString("USER_IO")));
			result.put(OTHER_DESC, formatMicroToString(dblOtherWaitTime,
					rb.getString("OTHER")));
			// The total is in microseconds and is shown in seconds with two decimals. For example,
			// 4,000,000 is shown as "4.00".
			Object[] args = {
					nf.format((totalTime / MICROSEC)),
					rb.getString("SECOND_LABEL") };
			result.put(TOTAL_DESC, MessageFormat.format(pattern, args));

			// Add additional tabular data that's needed
			String duration = (String) hm.get("duration");

			double dblDuration = (duration == null ? 0.0 : Double
					.valueOf(duration));

			String maxDuration = (String) hm
					.get("MAX_DURATION");
			double dblMaxDuration = (maxDuration == null ? 0.0 : Double
					.valueOf(maxDuration));

			// Format the duration as micro second/ms/s
			result.put(DURATION_DESC, formatToString(dblDuration,
					rb.getString("DURATION")));
			Object[] args1 = {
					nf.format(dblDuration),
					rb.getString("SECOND_LABEL") };
			result.put(DURATION_TEXT, MessageFormat.format(pattern, args1));

			// convert duration into % of total 100.
			double durationPX = getFraction((TOTAL_CHART_PIXEL * dblDuration),
					dblMaxDuration);
			result.put(DURATION_WIDTH_PX, durationPX);

			// Session Id need an integer for ui datatable sorting capability
			result.put(SESSION_ID_INTEGER, getSessionIdInteger(hm.get(
					"session_id").toString()));


			String instCount = (String) hm.get("inst_count");
			// no of instances involved in query running; "0" when missing or a single instance
			if (instCount != null && !"".equals(instCount) && !"1".equals(instCount)) {
				result.put("inst_count", instCount);
			} else {
				result.put("inst_count", "0");
			}

			String instID = (String) hm.get("inst_id");
			result.put("INST_NAME", instID);

			String dop = (String) hm.get("dop");
			// no of parallel operations involved in query running; "0" when missing
			if (dop != null && !"".equals(dop)) {
				result.put("dop", dop);
			} else {
				result.put("dop", "0");
			}

			String status = (String) hm.get("status");
			// EXECUTING and EXEC share the executing icon. Any other status, including null, falls
			// through to the done icon.
			if (STATUS_EXECUTING.equals(status) || STATUS_EXEC.equals(status)) {
				result.put("statusSource",
						"/images/database/sql/executing.png");
				result.put("statusTooltip",
						rb.getString("STATUS_EXECUTING"));
			} else if (STATUS_DONE_ERROR.equals(status)) {
				result.put("statusSource",
						"/images/database/sql/error.png");
				result.put("statusTooltip",
						rb.getString("STATUS_DONE_ERROR"));
			} else if (STATUS_QUEUED.equals(status)) {
				result.put("statusSource",
						"/images/database/sql/queued.png");
				result.put("statusTooltip",
						rb.getString("STATUS_QUEUED"));
			} else {
				result.put("statusSource",
						"/images/database/sql/done.png");
				result.put("statusTooltip",
						rb.getString("STATUS_DONE"));
			}

			String sqlID = (String) hm.get("sql_id");
			String sqlExecId = (String) hm.get("sql_exec_id");
			String url = "/console/database/instance/sqlMonitorDetail";
			HashMap props = new HashMap();
			props.put("target", target);
			props.put("type", type);
			props.put("sqlId", sqlID);
			// execId is left out of the detail URL when it is missing or "0".
			if (sqlExecId != null && !sqlExecId.equals("0")) {
				props.put("execId", sqlExecId);
			}
			String sqlIDURL = URLUtil.getURL(url, props);
			result.put(SQL_ID_URL, sqlIDURL);

			resultList.add(result);
		}

		return resultList;
	}

	/*
	 * Returns the fraction of activityTime to the total time, or activityTime
	 * itself when the total time is zero
	 */
	private static double getFraction(double activityTime, double totalTime) {
		if (totalTime == 0.0) {
			return activityTime;
		} else {
			return (activityTime / totalTime);
		}
	}

	/* To format the tool tip information */
	private static String formatMicroToString(double value, String label) {
		ResourceBundle rb = getResourceBundle();
		Locale locale = NLSUtil.getClientLocale();
		NumberFormat nf = NumberFormat.getNumberInstance(locale);
		// Limit decimal point to 2 digits only for second.
		((DecimalFormat) nf).applyPattern("#0.00");
		String pattern = rb.getString("TABLE_TOOLTIP");
		Object[] args = new Object[3];
		args[0] = label;
		// The value is in microseconds. Below 1000 it is shown as µs; below 1,000,000 it is shown
		// as ms (250,000 becomes 250.00 ms); otherwise it is shown in seconds (2,500,000 becomes
		// 2.50 s).
		if (value < MILLISEC) {
			args[1] = nf.format(value);
			args[2] = rb.getString("MICROSECONDS");
		} else if ((value / MICROSEC) < 1.0) {
			args[1] = nf.format((value / MILLISEC));
			args[2] = rb.getString("MILLISECONDS");
		} else {
			args[1] = nf.format((value / MICROSEC));
			args[2] = rb.getString("SECONDS");
		}
		return MessageFormat.format(pattern, args);
	}

	/* Sorting SessionID requires an Integer value */
	private static Integer getSessionIdInteger(String sessionId) {
		try {
			// A session id that is not numeric sorts as 0.
			return Integer.parseInt(sessionId);
		} catch (Exception e) {
			g_log.info(
					"DbHomePageSQLMonitorBean:getSessionIdInteger:Can't convert sessionId into integer, it might not be able to sort the session Id's",
					new Object[] {});
			return 0;
		}
	}

	/* To format the duration information */
	private static String formatToString(double value, String label) {
		ResourceBundle rb = getResourceBundle();
		Locale locale = NLSUtil.getClientLocale();
		NumberFormat nf = NumberFormat.getNumberInstance(locale);
		// Limit decimal point to 2 digits only for second.
		((DecimalFormat) nf).applyPattern("#0.00");
		String pattern = rb.getString("TABLE_TOOLTIP");
		Object[] args = new Object[3];
		args[0] = label;
		if (value < 0.001) {
			args[1] = nf.format((value * MICROSEC));
			args[2] = rb.getString("MICROSECONDS");
		}
		// From one millisecond to below one second the value is shown as milliseconds, for example
		// 0.25 becomes 250.00 ms. From one second up it is shown in seconds.
		else if (value < 1.0) {
			args[1] = nf.format((value * MILLISEC));
			args[2] = rb.getString("MILLISECONDS");
		} else {
			args[1] = nf.format(value);
			args[2] = rb.getString("SECONDS");
		}

		return MessageFormat.format(pattern, args);
	}

	/**
	 * Requires a current FacesContext request, because the container cache is kept in the HTTP
	 * session. A PDBException is logged and rethrown unchecked, and the result is null for any
	 * type other than oracle_pdb.
	 */
	public static ConsolidatedDB getParent(String targetName, String targetType) {
		// Find a parent cdb if this is a pdb, otherwise null
		if ("oracle_pdb".equals(targetType)) {
			try {
				FacesContext context = FacesContext.getCurrentInstance();

				HttpServletRequest request = (HttpServletRequest) context
						.getExternalContext().getRequest();
				HttpSession session = request.getSession();
				PDBContainerCache containerCache = PDBContainerCache
						.getPDBContainerCache(session);
				return containerCache.getCurrentParentInstance(
						targetName, targetType);

			} catch (PDBException e) {
				g_log.severe("Fail to find cdb " + e.getMessage(), e);
				throw new RuntimeException("Fail to find cdb ", e);
			}
		}
		return null;
	}

	/**
	 * Every metric failure is swallowed, so callers always get an initialised, zero-filled info
	 * object. The host CPU maximum is -1 when the core count can't be read.
	 */
	public static DbcsResourcesInfo getResourcesInfo(
			HttpServletRequest servletRequest, String targetName,
			String targetType) {
		// The version must be set before the two initialisers below run. Both use it to choose
		// between 7 and 6 memory slots, and a later version change would leave the arrays the
		// wrong size.
		DbcsResourcesInfo dbResourcesInfo = new DbcsResourcesInfo();
		dbResourcesInfo.setDbVersion(getDbVersion(targetName, targetType));
		initializeRowArrays(dbResourcesInfo);
		initializeDataArrays(dbResourcesInfo);

		dbResourcesInfo.getHostCpu().setMaxValue(
				getCpuCores(servletRequest, targetName, targetType));

		try {
			Vector metricHistory = null;
			MetricResult metricResult = null;
			metricHistory = DBUtil.getMetricHistory(servletRequest, targetName,
					targetType, "HOME_RESOURCES_METRIC");
			if (metricHistory != null && metricHistory.size() > 0) {
				metricResult = (MetricResult) metricHistory.get(0);
				if (metricResult != null)
					setupDataFromMetricResult(metricResult, dbResourcesInfo,
							targetName, targetType);
			}
		} catch (Exception e) {
		}
		return dbResourcesInfo;
	}

	/**
	 * A missing metric value becomes 0.
	 */
	private static float formatFloat(Float val) {
		return val != null ? val : 0;
	}

	private static void initalizeHostLegend(DbcsResourcesInfo dbResourcesInfo) {
		ResourceBundle rb = getResourceBundle();
		dbResourcesInfo.getHostCpu().getRows()[0] = rb
				.getString("INSTANCE");
		dbResourcesInfo.getHostCpu().getRows()[1] = rb.getString("OTHER");
	}

	private static void initializeActivityClassLegend(DbcsResourcesInfo dbResourcesInfo) {
		ResourceBundle rb = getResourceBundle();
		dbResourcesInfo.getActiveSessions().getRows()[0] = rb.getString("CPU");
		dbResourcesInfo.getActiveSessions().getRows()[1] = rb
				.getString("USER_IO");
		dbResourcesInfo.getActiveSessions().getRows()[2] = rb.getString("WAIT");
	}

	private static void initializeMemoryLegend(DbcsResourcesInfo dbResourcesInfo) {
		ResourceBundle rb = getResourceBundle();
		dbResourcesInfo.getMemory().getRows()[0] = rb.getString("PGA");

		dbResourcesInfo.getMemory().getRows()[1] = rb.getString("JAVA_POOL");
		dbResourcesInfo.getMemory().getRows()[2] = rb.getString("LARGE_POOL");
		dbResourcesInfo.getMemory().getRows()[3] = rb.getString("BUFFER_CACHE");
		dbResourcesInfo.getMemory().getRows()[4] = rb.getString("SHARED_POOL");
		if (getDbVersionGte12102(dbResourcesInfo.getDbVersion())) {
			dbResourcesInfo.getMemory().getRows()[5] = rb
					.getString("IMDB_POOL");
			dbResourcesInfo.getMemory().getRows()[6] = rb.getString("OTHER");
		} else {
			dbResourcesInfo.getMemory().getRows()[5] = rb.getString("OTHER");
		}
	}

	@SuppressWarnings("unchecked")
	public static void setupDataFromMetricResult(MetricResult metricResult,
			DbcsResourcesInfo dbResourcesInfo, String targetName,
			String targetType) {
		// Info, the order of the data elements get pushed into arrays here will
		// determine the on screen display.
		if (metricResult == null) {
			return;
		}

		Map<String, Float> dataList = (Map<String, Float>) metricResult
				.getDataObject();

		if (dataList == null)
			return;

		// Set up for the cpu consumption graph
		float[] hostCpus = dbResourcesInfo.getHostCpu().getValues()[0];

		Float dbCpuData = formatFloat(dataList.get("db_cpu"));
		hostCpus[0] = dbCpuData.floatValue();

		Float fgCpuData = formatFloat(dataList.get("fg_cpu"));
		Float bgCpuData = formatFloat(dataList.get("bg_cpu"));

		// Host CPU not used by this database is foreground plus background CPU minus DB CPU. For
		// example, fg 2.0 plus bg 0.5 minus db 1.8 gives 0.7.
		hostCpus[1] = fgCpuData + bgCpuData - dbCpuData;

		initalizeHostLegend(dbResourcesInfo);

		// Set up for the active sessions graph
		float[] activeSess = dbResourcesInfo.getActiveSessions().getValues()[0];
		activeSess[0] = formatFloat(dataList.get("dbCpuTime"));
		activeSess[1] = formatFloat(dataList.get("ioTime"));
		activeSess[2] = formatFloat(dataList.get("waitTime"));

		// The active sessions chart is given a maximum of 1.
		dbResourcesInfo.getActiveSessions().setMaxValue(1);
		initializeActivityClassLegend(dbResourcesInfo);

		// Set up the memory usage graph
		float[] memory = dbResourcesInfo.getMemory().getValues()[0];
		// These indices must match the legend order in initializeMemoryLegend: 0 PGA, 1 Java pool,
		// 2 large pool, 3 buffer cache, 4 shared pool, then IMDB and/or Other.
		memory[1] = formatFloat(dataList.get("java pool"));
		memory[2] = formatFloat(dataList.get("large pool"));
		memory[3] = formatFloat(dataList.get("DEFAULT buffer cache"));
		memory[4] = formatFloat(dataList.get("shared pool"));
		memory[0] = formatFloat(dataList.get("pgaSize"));
		if (getDbVersionGte12102(dbResourcesInfo.getDbVersion())) {
			memory[5] = formatFloat(dataList.get("InMemory Pool"));
			// Other SGA is the total SGA minus the named pools. For example, 1000 - 10 - 20 - 600
			// - 300 - 0 gives 70. memory[1] to memory[5] must already be filled at this point.
			memory[6] = formatFloat(dataList.get("total_sga")) - memory[1]
					- memory[2] - memory[3] - memory[4] - memory[5];
		} else {
			memory[5] = formatFloat(dataList.get("total_sga")) - memory[1]
					- memory[2] - memory[3] - memory[4];
		}

		// The chart maximum is SGA plus PGA. For example, an SGA of 1000 and a PGA of 200 give
		// 1200.
		dbResourcesInfo.getMemory().setMaxValue(
				formatFloat(dataList.get("total_sga"))
						+ formatFloat(dataList.get("pgaSize")));

		initializeMemoryLegend(dbResourcesInfo);

		// Set up the data storage graph
		DbcsHomePageSpaceUsageBean dbspaceUsageBean = new DbcsHomePageSpaceUsageBean(
				targetName, targetType);

		HashMap<String, Float> usedSpaceMap = dbspaceUsageBean
				.fetchSpaceUsageData();

		float[] dataStorage = dbResourcesInfo.getDataStorage().getValues()[0];

		dataStorage[0] = formatFloat(usedSpaceMap.get(SYSTEM_TABLESPACE));
		dataStorage[1] = formatFloat(usedSpaceMap.get(SYSAUX_TABLESPACE));
		dataStorage[2] = formatFloat(usedSpaceMap.get(UNDO_TABLESPACE));
		dataStorage[3] = formatFloat(usedSpaceMap.get(OTHER_TABLESPACES));
		// The storage chart maximum is available space plus used space. Indices 0 to 3 follow the
		// legend order in initializeDataStorageLegend.
		dbResourcesInfo.getDataStorage().setMaxValue(
				dbspaceUsageBean.getTotAvlSpace()
						+ dbspaceUsageBean.getTotUsedSpace());
		initializeDataStorageLegend(dbResourcesInfo);
	}

	private static void initializeDataStorageLegend(
			DbcsResourcesInfo dbResourcesInfo) {
		ResourceBundle rb = getResourceBundle();
		// The order of these labels must match the dataStorage indices filled in
		// setupDataFromMetricResult.
		dbResourcesInfo.getDataStorage().getRows()[0] = SYSTEM_TABLESPACE;
		dbResourcesInfo.getDataStorage().getRows()[1] = SYSAUX_TABLESPACE;
		dbResourcesInfo.getDataStorage().getRows()[2] = UNDO_TABLESPACE;
		dbResourcesInfo.getDataStorage().getRows()[3] = rb.getString("OTHERS");
	}

	private static void initializeRowArrays(DbcsResourcesInfo dbResourcesInfo) {
		dbResourcesInfo.getHostCpu().setRows(new String[2]);
		dbResourcesInfo.getActiveSessions().setRows(new String[3]);
		// Keep this version test in step with initializeDataArrays and initializeMemoryLegend. If
		// one side has 7 entries and another has 6, the legends no longer line up with their
		// values, or an index goes out of bounds.
		if (getDbVersionGte12102(dbResourcesInfo.getDbVersion())) {
			dbResourcesInfo.getMemory().setRows(new String[7]);
		} else {
			dbResourcesInfo.getMemory().setRows(new String[6]);
		}
		dbResourcesInfo.getDataStorage().setRows(new String[4]);
	}

	/**
	 * check the db version > = 12102
	 * 
	 * @param dbVersion
	 * @return true if db version is >= 12102 else false
	 */
	public static boolean getDbVersionGte12102(String dbVersion) {
		return getCompareVersion(dbVersion, "12.1.0.2");
	}

	public static void initializeDataArrays(DbcsResourcesInfo dbResourcesInfo) {
		dbResourcesInfo.getHostCpu().setCols(new String[] { "" });
		dbResourcesInfo.getActiveSessions().setCols(new String[] { "" });
		dbResourcesInfo.getMemory().setCols(new String[] { "" });
		dbResourcesInfo.getDataStorage().setCols(new String[] { "" });
		dbResourcesInfo.getHostCpu().setValues(new float[][] { { 0, 0 } });
		dbResourcesInfo.getActiveSessions().setValues(
				new float[][] { { 0, 0, 0 } });
		// The value row lengths (2, 3, 7 or 6, and 4) must equal the row label counts set in
		// initializeRowArrays.
		if (getDbVersionGte12102(dbResourcesInfo.getDbVersion())) {
			dbResourcesInfo.getMemory().setValues(
					new float[][] { { 0, 0, 0, 0, 0, 0, 0 } });
		} else {
			dbResourcesInfo.getMemory().setValues(
					new float[][] { { 0, 0, 0, 0, 0, 0 } });
		}
		dbResourcesInfo.getDataStorage().setValues(
				new float[][] { { 0, 0, 0, 0 } });

	}

	/***
	 * Compare version.
	 * 
	 * @param dbVersion
	 *            the db version
	 * @param compareVersion
	 *            the compare version
	 * @return true if dbVersion is not null and not lower than compareVersion
	 */
	public static boolean getCompareVersion(String dbVersion,
			String compareVersion) {
		if (dbVersion == null)
			return false;
		// Only a result of -1 counts as older; an equal or newer version returns true.
		if (VersionUtil.compareVersion(dbVersion, compareVersion) == -1) {
			return false;
		}
		return true;
	}

	/**
	 * The Pluggable Db Perf Graph METRIC:
	 * HOME_PERFREGION_PDB_METRIC
	 * 
	 * @param servletRequest
	 * @param targetName
	 * @param targetType
	 * @return the perf info, or null if the PDB names can't be read
	 */

	public static DbcsPerfInfo getPdbsPerfInfo(
			HttpServletRequest servletRequest, 
			String targetName, String targetType) {
		DbcsPerfInfo dbPerfInfo = new DbcsPerfInfo();
		Vector metricHistory = null;
		try {
			// There are at most three attempts, and only a collection timeout leads to another
			// one. Any other exception leaves the loop through the outer catch with no history.
			for (int i = 0; i < 3; i++) {
				try {
					metricHistory = DBUtil.getMetricHistory(servletRequest,
							targetName, targetType,
							"HOME_PERFREGION_PDB_METRIC");
					break;
				} catch (MetricCollectorTimeoutException tout) {
					g_log.warning("DbHomePerfRegion.initPDBBreakdownModel Target: "
							+ targetName + "Type: " + targetType
							+ "metrictimeout i: " + i);
				}
			}
		} catch (Exception e) {
			g_log.warning("Exception querying  PDB Data: " + e.getMessage(), e);
		}

		if (metricHistory == null) // Return the empty info if no data here
			return dbPerfInfo;
		// Build the model we need.

		// model.colLabels is a arrayList of String labels eg "3:00PM 3:01 PM"
		// model.rowLabels is a arrayList of String labels eg "PDB1 test PDB"
		// model.values is an arrayList (each row is an arrayList)
		// Each value row "5" contains values as per col labels eg "1.5 2.8"
		ArrayList<String> colLabels = new ArrayList<String>();
		ArrayList<String> rowLabels = new ArrayList<String>();
		ArrayList<ArrayList<Float>> values = new ArrayList<ArrayList<Float>>();

		float baseline = 0;
		float maxValue = 0;

		DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());
		for (int i = 0; i < metricHistory.size(); i++) {
			MetricResult result = (MetricResult) metricHistory.get(i);
			// 1 Build Row Titles (PDB NAMES) we get these from MetricColtypes
			// note rowTitles.size() value size() etc below should be equal
			if (i == 0) {
				// Row labels are taken only from the first snapshot, and later snapshots are
				// expected to have the same columns. A missing header returns null, which is
				// different from the empty info returned when there is no history.
				if (!buildPDBNames(result, rowLabels))
					return null;
			}
			// 3 Build Column Titles (Time Stamps)
			colLabels.add(dateFormat.format(result.getComputeDate()));
			// 4 Build Values row <><><><><>
			ArrayList<Float> list = new ArrayList<Float>();
			values.add(list);

			float totalValue = 0;

			Vector valueRows = result.getValueRows();
			// The time label and an empty value list have already been added, so a snapshot
			// without rows still keeps colLabels and values the same length.
			if (valueRows == null || valueRows.size() <= 0)
				continue;
			ValueRow row = (ValueRow) valueRows.get(0);
			Vector vals = row.getValues();
			if (vals == null)
				continue;
			for (int j = 0; j < vals.size(); j++) {
				float val = checkForZero(row.getNumValue(j));

				list.add(val);
				totalValue += val;
			}
			// The maximum is the largest per-snapshot total across all PDBs, which suits a stacked
			// chart.
			maxValue = Math.max(totalValue, maxValue);
		}

		dbPerfInfo.setMaxValue(maxValue);
		dbPerfInfo.setColLabels(colLabels);
		dbPerfInfo.setRowLabels(rowLabels);
		dbPerfInfo.setValues(values);
		return dbPerfInfo;
	}

	/**
	 * Adds the PDB names, taken from the metric column types, to the row
	 * labels.
	 * 
	 * @param result
	 * @param rowLabels
	 * @return false if the result has no column types
	 */
	private static boolean buildPDBNames(MetricResult result,
			ArrayList<String> rowLabels) {

		TypeHeader header = result.getTypeHdr();
		if ((header == null) || (header.getColTypes() == null))
			return false;

		Vector colTypes = header.getColTypes();
		for (int i = 0; i < colTypes.size(); i++) {
			MetricColType colType = (MetricColType) colTypes.elementAt(i);
			if (colType != null) {
				String colName = colType.getName();
				if (colName != null) {
					rowLabels.add(colName);
				}
			}
		}

		return true;
	}

	/**
	 * The Services Perf Graph METRIC:
	 * SERVICE_METRIC (Name, dbtime)
	 * 
	 * @param servletRequest
	 * @param targetName
	 * @param targetType
	 * @return the perf info
	 */
	public static DbcsPerfInfo getServicesPerfInfo(
			HttpServletRequest servletRequest, String targetName,
			String targetType) {
		DbcsPerfInfo dbPerfInfo = new DbcsPerfInfo();

		Vector data = null;
		try {
			// As with the PDB chart, only timeouts lead to another attempt, up to three in total.
			for (int i = 0; i < 3; i++) {
				try {
					data = DBUtil.getMetricHistory(servletRequest, targetName,
							targetType, "SERVICE_METRIC");
					break;
				} catch (MetricCollectorTimeoutException tout) {
					g_log.warning("services tabdata metrictimeout:" + i);
				}
			}
		} catch (Exception e) {
			g_log.warning(
					"Exception querying Service Performance Data: "
							+ e.getMessage(), e);
		}

		if (data == null) // Return the empty info if no data here
			return dbPerfInfo;
		// Build the model we need.

		// model.colLabels is a arrayList of String labels eg "3:00PM 3:01 PM"
		// model.rowLabels is a arrayList of String labels eg "ERP APP PayrollPr
		// Guest_FGC "
		// model.values is an arrayList (each row is an arrayList)
		// Each value row "5" contains values as per col labels eg "1.5 2.8"

		ArrayList<ArrayList<Float>> values = new ArrayList<ArrayList<Float>>();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> times = new ArrayList<String>();

		DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());
		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
				getLocale());

		// Lets create Metric adaptors
		ArrayList adaptors = new ArrayList(270);
		HashSet keySet = new HashSet(15);
		HashSet topSet = new HashSet(15);
		String colSvcName = DbServiceSummary.COL_SERVICE_NAME;
		String colSvcTime = DbServiceSummary.COL_SERVICE_DBTIMEPERSEC;
		// Adaptors are built only for oracle_database. For any other type the lists stay empty and
		// the maximum stays at -1.
		if (targetType.equals("oracle_database"))
			DBInstanceInitializer.createMetricAdaptorsWithTop(data, adaptors,
					colSvcName, keySet, topSet, colSvcTime);
		int perfTopCount = DBInstanceInitializer.PERF_TOP_COUNT;
		// When there are more services than PERF_TOP_COUNT, the services outside topSet are summed
		// into a single bucket, which is appended last and labelled REMAINING_SERVICES.
		boolean addRemainingKey = (keySet.size() > perfTopCount);
		float maxValue = -1;
		if (adaptors == null) // Return the empty info if no data here
			return dbPerfInfo;
		// Build our graph values here
		for (int hist = 0; hist < adaptors.size(); hist++) {
			MetricUIAdaptor adaptor = (MetricUIAdaptor) adaptors.get(hist);
			// Iterate through the names and put all the values into an arraylist
			Iterator iter = keySet.iterator();
			float remainingVal = 0.0f;
			// 4 Build Values row <><><><><> we need to add valuesList (for each
			// new timestamp)
			// so all the values at one point in time go into a single array list
			// Thats why the array list is inside the loop.
			ArrayList<Float> list = new ArrayList<Float>();
			values.add(list);
			while (iter.hasNext()) {
				String key = (String) iter.next();
				// Names are collected only on the first snapshot. Later snapshots rely on the
				// unchanged keySet iterating in the same order, so that values stay aligned with
				// names.
				if (addRemainingKey == false && hist == 0)
					names.add(key);
				if (topSet.contains(key)) {
					float val = adaptor.getValue(key, colSvcTime);
					list.add(new Float(checkForZero(val)));
					maxValue = Math.max(val, maxValue);
					if (addRemainingKey && hist == 0)
						names.add(key);
				} else {
					float val = adaptor.getValue(key, colSvcTime);
					remainingVal += val;
				}

			}
			if (addRemainingKey) {
				list.add(new Float(checkForZero(remainingVal)));
				maxValue = Math.max(remainingVal, maxValue);
			}
			if (addRemainingKey && hist == 0)
				names.add(rb.getString("REMAINING_SERVICES"));
			// Finally grab the compute time of adaptor;
			times.add(dateFormat.format(Long.valueOf(adaptor.getComputeTime())));
		}
		dbPerfInfo.setMaxValue(maxValue);

		// Reverse lists to get in proper geographical x/y placement
		Collections.reverse(names);
		for (int i = 0; i < values.size(); i++) {
			ArrayList<Float> list = (ArrayList<Float>) values.get(i);
			Collections.reverse(list);
		}
		dbPerfInfo.setColLabels(times);
		dbPerfInfo.setRowLabels(names);
		dbPerfInfo.setValues(values);

		return dbPerfInfo;
	}

	/**
	 * Perf Activity Graph METRIC HOME_PERFREGION_METRIC Name: DB CPU
	 * User I/O Wait other
	 * 
	 * @param servletRequest
	 * @param targetName
	 * @param targetType
	 * @return the perf info
	 */

	public static DbcsPerfInfo getPerfActivityInfo(
			HttpServletRequest servletRequest, String targetName,
			String targetType) {
		DbcsPerfInfo dbPerfInfo = new DbcsPerfInfo();

		Vector metricHistory = null;
		String metricName = null;
		// The loop stops only on a non-null history. Timeouts and other exceptions both move on to
		// the next attempt, with three attempts in total.
		for (int i = 0; i < 3; i++) {
			try {
				metricName = "HOME_PERFREGION_METRIC";
				metricHistory = DBUtil.getMetricHistory(servletRequest,
						targetName, targetType, metricName);
				if (metricHistory != null)
					break;
			} catch (oracle.sysman.emSDK.emd.rt.MetricCollectorTimeoutException tout) {
				g_log.info(
						"Collection time out for " + metricName
								+ " for target " + targetName, new Object[] { tout });
				continue;
			} catch (Exception e) {
				g_log.warning(
						"Exception querying Activity Class Data: "
								+ e.getMessage(), e);
			}
		}

		if (metricHistory == null) {
			return dbPerfInfo;
		}

		ArrayList<String> colLabels = new ArrayList<String>();
		ArrayList<String> rowLabels = new ArrayList<String>();
		ArrayList<ArrayList<Float>> values = new ArrayList<ArrayList<Float>>();

		ResourceBundle rb = getResourceBundle();

		rowLabels.add(rb.getString("CPU"));
		rowLabels.add(rb.getString("USER_IO"));
		rowLabels.add(rb.getString("WAIT"));

		float baseline = 0;
		float maxValue = 0;
		DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());

		try {
			if (metricHistory != null) {

				for (int i = 0; i < metricHistory.size(); i++) {
					MetricResult result = (MetricResult) metricHistory.get(i);

					colLabels.add(dateFormat.format(result.getComputeDate()));
					ArrayList<Float> list = new ArrayList<Float>();
					values.add(list);

					Vector valueRows = result.getValueRows();
					float cluster = 0;
					float cpu = 0;
					float io = 0;
					float wait = 0;
					float dbTime = 0;
					float cpuTime = 0;
					if (valueRows != null && valueRows.size() > 0) {
						int valSZ = valueRows.size();

						for (int x = 0; x < valSZ; x++) {
							ValueRow row = (ValueRow) valueRows.get(x);
							// Values are summed over every value row of a snapshot, and negative
							// readings are first clamped to 0.
							cluster += checkForZero(row
									.getNumValue("racDbClusterTime") + baseline);
							io += checkForZero(row.getNumValue("ioTime")
									+ baseline);
							wait += checkForZero(row.getNumValue("waitTime")
									+ baseline);
							cpu += checkForZero(row.getNumValue("dbCpuTime")
									+ baseline);
						}
					}
					list.add(cpu);
					list.add(io);
					list.add(wait);

					// Cluster time is counted in the maximum even though it is not plotted as its
					// own series.
					maxValue = Math.max(cpu + io + wait + cluster, maxValue);
				}
			}
		} catch (Exception e) {
			g_log.severe("Target=" + targetName + ", Type=" + targetType + ": "
					+ e.getMessage(), e);
		}

		dbPerfInfo.setMaxValue(maxValue);
		dbPerfInfo.setColLabels(colLabels);
		dbPerfInfo.setRowLabels(rowLabels);
		dbPerfInfo.setValues(values);
		dbPerfInfo.setCpuCores(getCpuCores(servletRequest, targetName,
				targetType));

		return dbPerfInfo;
	}

	/**
	 * Reads the CPU core count from METRIC HOMEPAGE_COMMON_METRIC
	 * 
	 * @param servletRequest
	 * @param targetName
	 * @param targetType
	 * @return the CPU core count, or -1 if it is not available
	 */
	private static int getCpuCores(HttpServletRequest servletRequest,
			String targetName, String targetType) {
		Vector metricHistory = null;
		MetricResult metricResult = null;
		Map<String, String> regionResult = null;
		try {
			metricHistory = DBUtil.getMetricHistory(servletRequest, targetName,
					targetType, "HOMEPAGE_COMMON_METRIC");

			// -1 means the core count is unknown; every failure path returns it.
			if (metricHistory == null || metricHistory.size() <= 0) {
				return -1;
			}

			// Get the metric result
			metricResult = (MetricResult) metricHistory.get(0);
			if (metricResult == null) {
				return -1;
			}

			return DbHomeCommonMetric.initCpuCores(metricResult,
					getDbVersion(targetName, targetType));

		} catch (MetricCollectorTimeoutException tout) {
			g_log.info("DbHomePerfRegion:initCpuCores: ", new Object[] { tout });
			return -1;
		} catch (Exception e) {
			g_log.warning(e.getMessage(), e);
			return -1;
		}

	}

	/**
	 * 
	 * @param targetName
	 * @param targetType
	 * @return dbVersion
	 */
	private static String getDbVersion(String targetName, String targetType) {
		// Returns "" when the target lookup fails, and whatever the Version property holds
		// otherwise.
		String dbVersion = "";
		try {
			TargetInstance t = TargetManager.getInstance().getTargetInstance(
					targetName, targetType);
			dbVersion = t.getProperty("Version");
		} catch (TargetException e) {
			g_log.warning("Error " + e.getMessage() + "TargetName: "
					+ targetName + "TargetType: " + targetType, e);
		}
		return dbVersion;
	}

	/**
	 * 
	 * @return the message ResourceBundle for the client locale
	 */
	public static ResourceBundle getResourceBundle() {
		String rbID = "oracle.sysman.db.cloudhomepagerestfulapi.DbCloudhomepagerestfulapiMsg";
		return ResourceBundle.getBundle(rbID, getLocale());
	}

	/***
	 * 
	 * @return Locale
	 */
	public static Locale getLocale() {
		return NLSUtil.getClientLocale();
	}

	/**
	 * Replaces negative values with zero.
	 * 
	 * @param value
	 *            float
	 * @return value, or 0 if it is negative
	 */
	public static float checkForZero(float value) {

		if (value < 0)
			return 0.0f;
		return value;
	}

	/**
	 * The result is formatted with the shared TIME_FORMAT; no ParseException is raised by this
	 * body.
	 */
	public static String getFormattedTimestamp(Date date) throws ParseException {
		String formatted;
		synchronized (TIME_FORMAT) {
			formatted = TIME_FORMAT.format(date);
		}
		return formatted;
	}

	/**
	 * Returns {target_name, target_type} for the database behind a DBCS target. It returns null
	 * for a blank name or when no association rows are found.
	 */
	public static String[] getDbTargetName(Connection reposConn,
			String dbcsTargetName) throws Exception {
		String[] dbTargetArr = null;
		if (dbcsTargetName == null || dbcsTargetName.trim().equals("")) {
			return dbTargetArr;
		}
		// If several databases are bound, the last row returned is kept.
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = reposConn.prepareStatement(GET_DB_TARGET_FOR_DBCS_SQL);
			pStmt.setString(1, dbcsTargetName);

			rs = pStmt.executeQuery();
			while (rs.next()) {
				String dbTargetName = rs.getString(1);
				String dbTargetType = rs.getString(2);
				dbTargetArr = new String[] { dbTargetName, dbTargetType };
			}
		} catch (SQLException sqle) {
			// An SQL failure is wrapped with the DBCS target name. The statement and result set
			// are still closed in finally.
			throw new Exception(
					"Error while getting DB target GUID for DBCS target GUID [" + dbcsTargetName + "]: " +sqle.getMessage(),
					sqle);
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return dbTargetArr;
	}

	/**
	 * @param request
	 * @param targetName
	 * @param targetType
	 * @return map with the "aac" and "sessions" values, if available
	 * @throws Exception
	 */
	public static Map<String, String> getDbMetrics(HttpServletRequest request,
			String targetName, String targetType) throws Exception {

		Map<String, String> dbMetrics = new HashMap();
		Vector metricHistory = DBUtil.getMetricHistory(request, targetName,
				targetType, "HOMEPAGE_DATA_FROM_TARGET_METRIC");
		MetricResult metricResult = (metricHistory != null && metricHistory.size() > 0)
				? (MetricResult) metricHistory.get(0) : null;
		ArrayList result = null;
		if (metricResult != null) {
			result = (ArrayList) metricResult.getDataObject();
		}

		// At least four entries are needed: index 2 holds the average active sessions as a Double
		// and index 3 holds the session count as an Integer. Otherwise the map stays empty, and a
		// null entry is shown as "n/a".
		if (result != null && result.size() >= 4) {
			Double aac = (Double) result.get(2);
			String aacStr = aac == null ? "n/a" : aac.toString();
			dbMetrics.put("aac", aacStr);
			Integer sessions = (Integer) result.get(3);
			String sessionsStr = sessions == null ? "n/a" : sessions.toString();
			dbMetrics.put("sessions", sessionsStr);
		}
		return dbMetrics;
	}

}
