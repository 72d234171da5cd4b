/*
 * Turns a metric configuration into dated extraction jobs and runs them in parallel. extract
 * stores the GEF helper and consumer map in fields, then buildJobsForAll reads the extract status
 * once. For each metric detail it looks up the group version in the repository and sends each
 * hourly or daily view name to its builder. Each builder asks the extract status for the last
 * start time and either catches up from it or backfills a fixed 48-hour window, giving all jobs of
 * one batch a shared UUID. The combined list is handed to a ForkJoinPool, so extract must set the
 * fields before any builder runs.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.io.IOException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ForkJoinPool;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.CommonMetricsWriterExecuterAction;
import oracle.sysman.db.metric.extractor.Extractor;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.db.metric.extractor.MetricInfo;
import oracle.sysman.db.metric.extractor.MetricInfoDetail;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.EMObjectStoreUtils;
import oracle.sysman.etl.objectstore.extract.ExtractStatus;

/**
 * The class will extract the metrics data daily and hourly.
 */
public class PerformanceMetricsExtractor implements Extractor {
	/**
	 * One logger shared by every instance and call.
	 */
	private static final Logger s_logger = Logger.getLogger(PerformanceMetricsExtractor.class);
    /**
     * Set by extract on each call and passed to every log call and every job; it holds whatever
     * the most recent extract call supplied.
     */
    private GEFHelper _gefHelper  ;
    /**
     * Also set by extract and handed unchanged to every job built afterwards.
     */
    private Map<String, String> _consumerAnalyticIdMap ;


    /**
     * Build the original data metric extraction tasks for each group in the config file, and wrap the tasks in a list.
     *
     * @param emId the EM Instance ID
     * @param dumpLocation the root directory all metric files dump to
     * @param metricInfo the metric info object that contains targetType and metrics
     * @param runStartTime the UTC time when the job starts to run
     * @return a list of performance metrics tasks
     * @throws IOException
     * @throws EMObjectStoreInvalidArgumentException
     */
    public List<BaseExtractorComponent> buildJobsForAll(String emId, String dumpLocation, MetricInfo
                                               metricInfo, ZonedDateTime runStartTime) throws IOException,
        EMObjectStoreInvalidArgumentException {
        List<BaseExtractorComponent> metricJobsList = new ArrayList<>();
        List<MetricInfoDetail>  list = metricInfo.getMetricInfoDetail();
        // A null start time defaults to the current UTC time, so every builder below works from a
        // non-null anchor.
        if (runStartTime == null) {
            runStartTime = EMObjectStoreUtils.utcNow();
        }

        // The status is read once from the dump location and shared by every detail and view, so
        // all builders compare against the same recorded start times.
        final ExtractStatus status = ExtractorUtil.getExtractStatus(dumpLocation);
        for (MetricInfoDetail d : list) {
            final String targetType = d.getTargetType();
            final String metricName = d.getMetricName();
            // A detail with a null or empty GUID list yields no jobs; it is logged at both error
            // and info level and the loop moves on.
            if  ((d.getTargetGuids() == null) || d.getTargetGuids().isEmpty() ) {
                ExtractorUtil.logError("No target GUIDs specified for targetType: " +
                    targetType + " metricGroupName: " + metricName, s_logger, _gefHelper);
                ExtractorUtil.logInfo("No target GUIDs specified for targetType: " +
                        targetType + " metricGroupName: " + metricName, s_logger, _gefHelper);
                continue;
            }
            // The GUIDs are copied into a new list before being passed to every job of this
            // detail.
            List<String> targetIds = new ArrayList<String>(d.getTargetGuids());
            List<String> tableNames = d.getViewNames();
            List<String> consummer = d.getConsumers();
            // One repository query per detail; if it fails or finds nothing, the group carries the
            // version "None" and jobs are still built.
            MetricGroup metricGroup = getMetricsGroupVersion(targetType, metricName);
            Duration frequency = d.getFrequency();

            // The same 48-hour window is used for both hourly and daily jobs of this detail.
            final int hours = getPerfMaxTimeWindow();

            // View names are matched case-insensitively; names other than the hourly and daily
            // tables are skipped without a log entry.
            for (String tableName : tableNames) {
                if (tableName.equalsIgnoreCase("gc_Metric_Values_Hourly")) {

                    ExtractorUtil.logInfo("!!!Jobs!!! Build hourly jobs for metric: " + metricGroup.toString() + "TargetType: " + targetType, s_logger, _gefHelper);
                    List<BaseExtractorComponent> metricJobsSubList = buildJobListForHourly(emId, hours, targetIds, targetType,
                        metricGroup, consummer, tableName, runStartTime, frequency, status);
                    if (null != metricJobsSubList) {
                        metricJobsList
                            .addAll(metricJobsSubList);
                    }
                } else if (tableName.equalsIgnoreCase("gc_Metric_Values_Daily")) {
                    ExtractorUtil.logInfo("!!!Jobs!!! Build Daily jobs for metric: "  + metricGroup.toString() + "TargetType: " + targetType, s_logger, _gefHelper);
                    
                    List<BaseExtractorComponent> metricJobsSubList = buildJobListForDaily(emId, hours, targetIds, targetType,
                        metricGroup, consummer, tableName, runStartTime, frequency, status);
                    if (null != metricJobsSubList) {
                        metricJobsList
                            .addAll(metricJobsSubList);
                    }
                }
            }
        }
        return metricJobsList;

    }

    /**
     * Build a list of Daily Performance Metrics tasks.
     *
     * @param emId the EM Instance ID
     * @param hours the acquisition window in hours
     * @param targetGuids the list of target GUIDs
     * @param targetType the target type
     * @param metricGroup the group of metrics to fetch
     * @param consumers the list of consumers
     * @param viewName view name
     * @param runStartTime the time when the job starts running
     * @param frequency the frequency when the job writes data(daily, hourly, etc..)
     * @param status the extract status
     * @return a list of metric jobs
     */
    public List<BaseExtractorComponent> buildJobListForDaily(String emId, int hours, List<String> targetGuids,
    		String targetType,
                                        MetricGroup metricGroup, List<String> consumers, String viewName, ZonedDateTime runStartTime,
                                        Duration frequency, ExtractStatus status) {
        // Daily datasets are keyed by the day-of-month field and named after the group with a
        // "_daily" suffix.
        final ChronoField dataFrequency = ChronoField.DAY_OF_MONTH;
        final String leaf = "daily";

        List<BaseExtractorComponent> metricJobsList = new ArrayList<>();
        try {
            Set<EMDatasetInfo> infoSet = ExtractorUtil.getInfoSet(
                       emId,
                       dataFrequency,
                       metricGroup.getName()+"_"+leaf,
                       metricGroup.getVer(),
                       targetType,
                       consumers,
                       viewName);
            // findFirst().get() throws NoSuchElementException on an empty set, and that exception
            // is not caught by this method's catch.
            final EMDatasetInfo info = infoSet.stream().findFirst().get();
            // The status is queried at one hour past the run start; a start time equal to this
            // value is treated like a first run below.
            ZonedDateTime day = runStartTime.plusHours(1);
            ZonedDateTime startTime = status.getStartTime(day, frequency, info);

            // With no recorded start time, no daily jobs are built for this view.
            if (startTime == null) {
                ExtractorUtil.logInfo("buildJobListForDaily() startTime is null.  ", s_logger, _gefHelper );
                return metricJobsList;
            }

            // Every job built in this call shares this UUID.
            String uuid = UUID.randomUUID().toString();
            // The backfill branch starts from the day before the run start and walks further back.
            ZonedDateTime today = runStartTime.minusDays(1);

            // Catch-up is chosen only when the recorded start differs from the queried instant and
            // is no more than 48 hours before the run start; otherwise the fixed backfill runs.
            if ((startTime != null) && (!startTime.equals(day)) && !isExceedMaximumTime(startTime, runStartTime))
            {
                ExtractorUtil.logError("buildJobListForDaily() Run  daily for metric: "  + metricGroup.toString() + "TargetType: " + targetType, s_logger, _gefHelper);
                s_logger.severe("buildJobListForDaily() Run daily for metric: "  + metricGroup.toString() + "TargetType: " + targetType);
                // Moving the bound forward one hour lets a start time exactly one day before the
                // run start still get a job, since isBefore is strict.
                today = today.plusHours(1);
                ExtractorUtil.logInfo("buildJobListForDaily() startTime: " + startTime, s_logger, _gefHelper);
                ExtractorUtil.logInfo("buildJobListForDaily() today: " + today, s_logger, _gefHelper);
                s_logger.severe("buildJobListForDaily() startTime: " + startTime);
                s_logger.severe("buildJobListForDaily() today: " + today);
                // Example: run start D 10:00, recorded start D-2 10:00, bound D-1 11:00; jobs are
                // built for D-2 10:00 and D-1 10:00, then D 10:00 is not before the bound and the
                // loop ends.
                while (startTime.isBefore(today)) {
                    ExtractorUtil.logInfo("buildJobListForDaily() StartTime is before today - startTime: " + startTime , s_logger, _gefHelper);
                    s_logger.severe("buildJobListForDaily() StartTime is before today - today: " + today);
                    PerformanceMetricsDaily pmd = new PerformanceMetricsDaily(emId, consumers, viewName, targetType, targetGuids, metricGroup, runStartTime,
                        startTime, frequency, uuid, _gefHelper, _consumerAnalyticIdMap);
                    metricJobsList.add(pmd);
                    startTime = startTime.plusDays(1);
                }
            } 
            else {
                ExtractorUtil.logInfo("buildJobListForDaily() FirstTime run  daily for metric: " + metricGroup.toString() + "TargetType: " + targetType, s_logger, _gefHelper);
                s_logger.severe("buildJobListForDaily() FirstTime run  daily for metric: " + metricGroup.toString() + "TargetType: " + targetType);
                ExtractorUtil.logInfo("hours: " + hours, s_logger, _gefHelper);
                // With hours = 48 the loop runs for i = 48 and i = 24, building jobs for one and
                // two days before the run start; a window below 24 builds none.
                for (int i = hours; i >= 24; i = i - 24) {
                    PerformanceMetricsDaily pmd = new PerformanceMetricsDaily(emId, consumers, viewName, targetType, targetGuids, metricGroup, runStartTime,
                        today, frequency, uuid, _gefHelper, _consumerAnalyticIdMap);
                    metricJobsList.add(pmd);
                    today = today.minusDays(1);
                }

            }
        }
        catch (IOException | EMObjectStoreInvalidArgumentException ex) {
        	ExtractorUtil.logError("buildJobListForDaily()", s_logger, _gefHelper, ex);
        }
        return metricJobsList;
    }

    /**
     * Build a list of hourly Performance Metrics tasks.
     *
     * @param emId the EM Instance ID
     * @param hours the acquisition window in hours
     * @param targetGuids the list of target GUIDs
     * @param targetType the target type
     * @param metricGroup the group of metrics to fetch
     * @param consumers the list of consumers
     * @param viewName view name
     * @param runStartTime the time when the job starts running
     * @param frequency the frequency when the job writes data(daily, hourly, etc..)
     * @param status the extract status
     * @return a list of metric jobs
     */
    public List<BaseExtractorComponent> buildJobListForHourly(String emId, int hours, List<String> targetGuids, String targetType,
                                                 MetricGroup metricGroup, List<String> consumers, String viewName, ZonedDateTime runStartTime,
                                                 Duration frequency, ExtractStatus status) {
        List<BaseExtractorComponent> metricJobsList = new ArrayList<>();
        // Hourly datasets are keyed by the hour-of-day field and named with an "_hourly" suffix.
        final ChronoField dataFrequency = ChronoField.HOUR_OF_DAY;
        final String leaf = "hourly";
        
        // The whole hourly window is anchored one day before the run start; this shifted value is
        // the comparison point, the end of the catch-up loop, and the run time given to every job
        // and to the metadata job.
        runStartTime = runStartTime.minusDays(1);


        try {
            Set<EMDatasetInfo> infoSet = ExtractorUtil.getInfoSet(
                       emId,
                       dataFrequency,
                       metricGroup.getName()+"_"+leaf,
                       metricGroup.getVer(),
                       targetType,
                       consumers,
                       viewName);

            final EMDatasetInfo info = infoSet.stream().findFirst().get();
            ZonedDateTime startTime = status.getStartTime(runStartTime, frequency, info);
            // The start time that decides the branch below comes from the hour-of-day overload of
            // getStartTime.
            startTime = status.getStartTime(runStartTime, dataFrequency, info);
            // A null start time returns an empty list, so in that case not even the metadata job
            // is added.
            if (startTime == null) {
                ExtractorUtil.logInfo("buildJobListForHourly()  startTime is null.  ", s_logger, _gefHelper);
                ExtractorUtil.logInfo("buildJobListForHourly()  durFrequency:   " + frequency, s_logger, _gefHelper);
                return metricJobsList;
            }

            ExtractorUtil.logInfo("buildJobListForHourly()orig startTime: " + startTime, s_logger, _gefHelper);
            ExtractorUtil.logInfo("buildJobListForHourly() orig startRunningTime: " + runStartTime, s_logger, _gefHelper);

            String uuid = UUID.randomUUID().toString();


            // Catch-up runs only when the recorded start differs from the shifted run start and
            // lies within 48 hours of it; otherwise the first-run backfill is used.
            if (!startTime.equals(runStartTime) && !isExceedMaximumTime(startTime, runStartTime)) {
                ExtractorUtil.logInfo("Run hourly for  Metric: "  + metricGroup.toString() + "TargetType: " + targetType, s_logger, _gefHelper);
                // The recorded hour itself gets no job; catch-up begins at the following hour.
                startTime = startTime.plusHours(1);
                ExtractorUtil.logInfo("startTime: " + startTime, s_logger, _gefHelper);
                ExtractorUtil.logInfo("startRunningTime: " + runStartTime, s_logger, _gefHelper);
                s_logger.severe("startTime: " + startTime);
                s_logger.severe("startRunningTime: " + runStartTime);
                // Example: shifted run start D-1 10:00, recorded start D-1 07:00, first job hour
                // 08:00; jobs are built for 08:00 and 09:00, then 10:00 is not before the bound
                // and the loop stops.
                while (startTime.isBefore(runStartTime)) {
                	ExtractorUtil.logInfo("startTime is before startRunningTime - startTime: " + startTime, s_logger, _gefHelper);
                    s_logger.severe("startTime is before startRunningTime - startTime: " + startTime);
                    // Catch-up jobs carry their own hour as start time and an index of 0.
                    PerformanceMetricsHourly metric = new PerformanceMetricsHourly(emId, consumers, viewName, targetType, targetGuids, metricGroup,
                        		runStartTime, startTime, frequency, 0, uuid, _gefHelper, _consumerAnalyticIdMap);
                    metricJobsList.add(metric);
                    startTime = startTime.plusHours(1);
                }
            }
            else {
                ExtractorUtil.logError("buildJobListForHourly() FirstTime run for hourly Metric: "  + metricGroup.toString() + "TargetType: " + targetType, s_logger, _gefHelper);
                ExtractorUtil.logInfo("buildJobListForHourly() FirstTime run for hourly Metric: "  + metricGroup.toString()  + "TargetType: " + targetType, s_logger, _gefHelper);
                ExtractorUtil.logInfo("buildJobListForHourly() hours: " + hours, s_logger, _gefHelper);
                // The backfill builds exactly `hours` jobs, all with the shifted run start as both
                // times, told apart only by the index i from 0 to hours - 1.
                for (int i = 0; i < hours; i++) {
                        PerformanceMetricsHourly metric = new PerformanceMetricsHourly(emId, consumers, viewName, targetType, targetGuids, metricGroup,
                            runStartTime, runStartTime, frequency, i, uuid, _gefHelper, _consumerAnalyticIdMap);
                        metricJobsList.add(metric);
                    }

            }
            // After either branch, one metadata job carrying the window size and the same UUID is
            // appended after the hourly jobs.
            PerformanceMetricsHourlyMetadata metricMetadata =
                new PerformanceMetricsHourlyMetadata(emId, consumers, viewName, targetType, targetGuids, metricGroup, runStartTime,
                    runStartTime, hours, uuid, _gefHelper, _consumerAnalyticIdMap);
            metricJobsList.add(metricMetadata);
        }
        catch (IOException | EMObjectStoreInvalidArgumentException ex) {
        	ExtractorUtil.logError("buildJobListForDaily()", s_logger, _gefHelper, ex);
        }
        return metricJobsList;
    }

    /**
     * Get the metric group version according to the metric group name and target type from Repos
     *
     * @param targetType target type
     * @param metricGroupName metrics group name
     * @return metrics group version
     */
    public MetricGroup  getMetricsGroupVersion(String targetType, String metricGroupName) {

        ExtractorUtil.logInfo(" PerformanceMetricsExtractor.getMetricsGroupVersion() - targetType: " + targetType , s_logger, _gefHelper);
        ExtractorUtil.logInfo(" PerformanceMetricsExtractor.getMetricsGroupVersion() - metricGroupName: " + metricGroupName, s_logger, _gefHelper);

        OracleConnection conn = null;
        OraclePreparedStatement stmt = null; 
        OracleResultSet rs = null;
        long startTime = System.currentTimeMillis();
        String metricVer = null;
        try {

            // Each call opens its own connection; the finally block below closes it whether or not
            // the query succeeds.
            conn = DBHelper.getDBConnection();
            String metricGroupVerSource = "em_metric_group_ver";
            String metricGroupsSource = "em_metric_groups";
            // MAX over TO_NUMBER picks the numerically highest version, so "10" beats "9"; a
            // version text that is not a number makes Oracle raise an error, which lands in the
            // catch below.
            StringBuilder queryStr = new StringBuilder(
                "select max(to_number(v.type_meta_ver)) as type_meta_ver\n" +
                    "from " + metricGroupsSource +" g, " + metricGroupVerSource + " v\n" +
                    "where \n" +
                    " v.metric_group_id = g.metric_group_id \n");
            // The two placeholders are bound in this order: parameter 1 is the group name and
            // parameter 2 the target type.
            queryStr.append("and g.metric_group_name = ?" );
            queryStr.append("and g.target_type = ?");

            ExtractorUtil.logInfo(" PerformanceMetricsExtractor.getMetricsGroupVersion() - query: " + queryStr.toString(), s_logger, _gefHelper);
            stmt = (OraclePreparedStatement) conn
                .prepareStatement(queryStr.toString());
            stmt.setString(1, metricGroupName );
            stmt.setString(2, targetType);
            rs = DBHelper.executeQuery(stmt, queryStr.toString(), "GET_PERF_METRIC_VERSION");

            // The aggregate returns a single row; with no matching versions MAX yields SQL NULL,
            // so metricVer stays null.
            while (rs.next()) {
                metricVer = rs.getString(1);
            }
            long executionTime = (System.currentTimeMillis() - startTime);
            ExtractorUtil.logInfo("ConfigExtractor : getMetricsViewMap query finished in " +
                    executionTime + " ms", s_logger, _gefHelper);
        }
        catch (Exception ex) {
            ExtractorUtil.logError("Exception occured in getMetricsViewMap " + ex.getMessage(), s_logger, _gefHelper, ex);
            metricVer = null;
        }
        finally {
            // Statement and result set are closed before the connection they belong to.
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);
        }
        MetricGroup metricGroup = null;
        // A null version becomes the literal "None" rather than a null field in the group.
        if (metricVer == null) {
            metricGroup = new MetricGroup(metricGroupName, "None");
            ExtractorUtil.logError("No version get for MetricGroupName: " + metricGroupName + " TargetType: " + targetType, s_logger, _gefHelper);
            ExtractorUtil.logError(" PerformanceMetricsExtractor.getMetricsGroupVersion() - no version for MetricGroupName: " +
                    metricGroupName + " TargetType: " + targetType, s_logger, _gefHelper);

        }
        else {
            metricGroup = new MetricGroup(metricGroupName, metricVer);
        }
       
        return metricGroup;
    }

	@Override
	public void extract(String emId, String dumpLocation, ZonedDateTime runStartTime, MetricInfo metricGroups,
			GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap) {
			// These fields must be set before building jobs, because every builder logs with them
			// and passes them into each job.
			_gefHelper = gefHelper;
			_consumerAnalyticIdMap = consumerAnalyticIdMap;
		List<BaseExtractorComponent> jobList;

		// If the status or job lists cannot be built, nothing is submitted and the method returns
		// after logging.
		try {
			jobList = buildJobsForAll(emId, dumpLocation, metricGroups, runStartTime);
		} catch (IOException | EMObjectStoreInvalidArgumentException ex) {
			ExtractorUtil.logError("Error to build the jobs to run . ", s_logger, _gefHelper, ex);
			return;
		}

		long start = System.currentTimeMillis();
		// A new pool is created per call, sized by the configured thread count.
		int numberOfThreads = ExtractorUtil.getNumberOfThreads();
		ForkJoinPool forkJoinPool = new ForkJoinPool(numberOfThreads);
		// invoke blocks until the writer action over the whole job list finishes; the security
		// context is captured on the calling thread and handed to the action.
		forkJoinPool.invoke(new CommonMetricsWriterExecuterAction(jobList, dumpLocation, EMSecurityContext.getSecurityContext()));
		long end = System.currentTimeMillis();
		ExtractorUtil.logInfo(" PerformanceMetricsExtractor.extract() - Actual Execution time: " +
                (end - start), s_logger, _gefHelper);

		// The pool is shut down once invoke has returned.
		forkJoinPool.shutdown();

	}

	/**
	 * A fixed 48-hour window: it sets the number of hourly backfill jobs and, divided into 24-hour
	 * steps, the number of daily ones.
	 */
	private int getPerfMaxTimeWindow() {
		return 48;
	}

    /**
     * Returns true only when the start time plus 48 hours is strictly before the run time; exactly
     * 48 hours back is not exceeded. Example: start D-2 10:00 and run D 10:00 give false, start
     * D-2 09:00 gives true, which makes both builders backfill instead of catching up.
     */
    public boolean isExceedMaximumTime(ZonedDateTime startTime, ZonedDateTime startRunningTime) {
        ExtractorUtil.logInfo(" PerformanceMetricsExtractor.isExceedMaximumTime() - start time: " +
                startTime + " startRunningTime:   " + startRunningTime, s_logger, _gefHelper);

        boolean isExceeded = false;
        ZonedDateTime newStartTime = startTime.plusHours(48);
        isExceeded = newStartTime.isBefore(startRunningTime);
        ExtractorUtil.logInfo(" PerformanceMetricsExtractor.isExceedMaximumTime() - isExceeded: " + isExceeded);

        return isExceeded;
    }

}
