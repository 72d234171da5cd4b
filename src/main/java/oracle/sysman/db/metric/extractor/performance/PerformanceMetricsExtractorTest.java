/*
 * Tests PerformanceMetricsExtractor: building daily, hourly and combined job lists, running
 * extract, looking up a metric group version, and checking the maximum-age rule. JMockit supplies
 * the mocked servlet request, Oracle connection, statement and result set, and MockUp classes
 * replace static or instance methods so the extractor runs without a real database or object
 * store. setUp runs once for the class and builds shared fixtures: four target GUIDs, one
 * MetricInfoDetail for the Performance group with two views, one consumer and a 24-hour duration.
 * The tests that need a live environment do their work only when the _EM_ECM_DEV_MODE environment
 * variable equals "true", ignoring case; otherwise they pass without calling the extractor.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import mockit.Expectations;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.db.metric.extractor.MetricInfo;
import oracle.sysman.db.metric.extractor.MetricInfoDetail;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.EMObjectStoreUtils;
import oracle.sysman.etl.objectstore.extract.ExtractStatus;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class PerformanceMetricsExtractorTest {
	@Mocked
	HttpServletRequest req;
	@Mocked
	OracleConnection connection;
	@Mocked
	OraclePreparedStatement stmt;
	@Mocked
	OracleResultSet rs;

	/**
	 * These fixtures are built once in setUp and shared by every test; tests that need a different
	 * target type or time declare local variables that shadow targetType and today.
	 */
	PerformanceMetricsExtractor instance1;
	List<String> targetGuids;
	String targetType;
	ZonedDateTime today;
	String dumpingPath;
	MetricInfo metricInfo;
	String emId;
	List<String> consumers;

	@BeforeClass
	public void setUp() throws Exception {
		// Passed as the first argument to every extractor call in this class.
		emId = "137";

		targetGuids = new ArrayList<String>();
		// The four GUIDs are distinct; the detail below copies them into a HashSet, while the
		// job-list builders receive the list itself.
		targetGuids.add("54ABB160C4A4146A7F8167B56739216D");
		targetGuids.add("F0E4D5A3A4489A66964A5F2894638605");
		targetGuids.add("2D780FFB27A20A552C5CA74F5FB7E50F");
		targetGuids.add("0C48C5AE0FAFB42ED91F897FF398FC84");
		targetType = "oracle_em_service";

		String metricGroupName = "Performance";
		ZoneId id = ZoneId.systemDefault();
		final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);

		// A fixed local timestamp in the system zone. The "MMM" month text is parsed using the
		// English locale.
		today = LocalDateTime.parse("14-Aug-2020 15:23:00", formatter).atZone(id);
		// Root path given to ExtractorUtil.getExtractStatus; the extract calls repeat the same
		// literal.
		dumpingPath = "/tmp/emobjectstore";
		instance1 = new PerformanceMetricsExtractor();
		metricInfo = new MetricInfo();
		List<MetricInfoDetail> infoDetail = new ArrayList<MetricInfoDetail>();
		consumers = new ArrayList<String>();
		consumers.add("OPSI");
		List<String> viewNames = new ArrayList<String>();
		viewNames.add("gc_Metric_Values_Hourly");
		viewNames.add("gc_Metric_Values_Daily");
		// One detail: target type, GUID set, group name, the hourly and daily view names,
		// consumers and a 24-hour duration.
		MetricInfoDetail detail = new MetricInfoDetail(targetType, new HashSet<String>(targetGuids), metricGroupName,
				viewNames, consumers, Duration.ofHours(24));

		infoDetail.add(detail);
		// metricInfo holds just this one detail, so buildJobsForAll and extract work from these
		// values alone.
		metricInfo.setMetricInfoDetail(infoDetail);

	}

	@AfterClass
	public void tearDown() throws Exception {
	}

	@Test
	public void testInstance() {
		Assert.assertNotNull(instance1, "constructor test failed");
	}

	public void testBuildJobs() throws IOException, EMObjectStoreInvalidArgumentException {

		// Uses the current instant, so the job count comes from the fixture combined with the time
		// the test runs.
		List<BaseExtractorComponent> jobList = instance1.buildJobsForAll(emId, dumpingPath, metricInfo, ZonedDateTime.now());
		Assert.assertEquals(jobList.size(), 26);
	}

	@Test
	public void testBuildDailyJobs() throws IOException, EMObjectStoreInvalidArgumentException {
		// getenv returns null when the variable is unset, so the null check must come before
		// equalsIgnoreCase.
		String ecmDevMode = System.getenv("_EM_ECM_DEV_MODE");

		if (ecmDevMode != null && ecmDevMode.equalsIgnoreCase("true")) {

			// Reads the extract status stored under dumpingPath; the builder receives it to decide
			// which jobs are due.
			ExtractStatus status = ExtractorUtil.getExtractStatus(dumpingPath);
			MetricGroup metricGroup = new MetricGroup("Load", "5.500044");
			String tableName = "gc_Metric_Values_Daily";
			String targetType = "host";
			ZonedDateTime today = EMObjectStoreUtils.utcNow();

			List<BaseExtractorComponent> jobList = instance1.buildJobListForDaily(emId, 48, targetGuids, targetType,
					metricGroup, consumers, tableName, today, Duration.ofHours(24), status);
			if (jobList != null && !jobList.isEmpty()) {
				System.out.println("Job size: " + jobList.size());
				for (BaseExtractorComponent job : jobList) {
					// The cast expects each job from the daily builder to be a PerformanceMetrics;
					// any other component type would throw ClassCastException.
					PerformanceMetrics metric = (PerformanceMetrics)job;
					System.out.println("Time: " + metric.getToday());
					System.out.println("TimeToRun: " + metric.getRunStartTime());

				}
			} else {
				System.out.println("No job to run. ");
			}
		}

	}

	// This verifies different running time will contribute to different number of jobs
	public void testBuildDailyJobsWithMockup() throws IOException, EMObjectStoreInvalidArgumentException {

		// Make sure we can run
		new MockUp<ExtractStatus>() {
			// Makes timeToRun return true for any arguments, so the status never holds back a job.
			@mockit.Mock
			public boolean timeToRun(ZonedDateTime current, ChronoField collectionFrequency, EMDatasetInfo metadata)
					throws EMObjectStoreInvalidArgumentException {
				System.out.println("DEBUG " + " calling mocked  timeToRun()");
				return true;
			}
		};

		// Simulate the time has run
		new MockUp<ExtractStatus>() {
			// Pins the start time to 2020-11-01 20:12:34 UTC, the same instant as the first today
			// value below.
			@mockit.Mock
			public ZonedDateTime getStartTime(ZonedDateTime current, ChronoField frequency, EMDatasetInfo info)
					throws EMObjectStoreInvalidArgumentException {
				DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
						.withZone(ZoneOffset.UTC);
				String dateString = "2020-11-01 20:12:34";
				ZonedDateTime zdtInstanceAtOffset = ZonedDateTime.parse(dateString, DATE_TIME_FORMATTER);
				System.out.println("DEBUG " + " calling mocked  getStartTime()" + zdtInstanceAtOffset);
				return zdtInstanceAtOffset;
			}
		};

		// Each MockUp replaces only the methods it declares, so both ExtractStatus stubs above
		// apply to this status object.
		ExtractStatus status = ExtractorUtil.getExtractStatus(dumpingPath);
		MetricGroup metricGroup = new MetricGroup("Load", "version1");
		String tableName = "gc_Metric_Values_Daily";
		String targetType = "host";
		String dateString = "2020-11-01 20:12:34";
		DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
				.withZone(ZoneOffset.UTC);
		// today equals the mocked start time, and with that input the builder is expected to
		// return exactly one job.
		ZonedDateTime today = ZonedDateTime.parse(dateString, DATE_TIME_FORMATTER);

		List<BaseExtractorComponent> jobList = instance1.buildJobListForDaily(emId, 24, targetGuids, targetType,
				metricGroup, consumers, tableName, today, Duration.ofHours(24), status);

		System.out.println("Job size: " + jobList.size());
		Assert.assertEquals(jobList.size(), 1);

		// Set time with earlier one, no job is to run
		dateString = "2020-10-01 20:12:34";
		today = ZonedDateTime.parse(dateString, DATE_TIME_FORMATTER);
		jobList = instance1.buildJobListForDaily(emId, 24, targetGuids, targetType, metricGroup, consumers, tableName,
				today, Duration.ofHours(24), status);
		System.out.println("Job size: " + jobList.size());
		Assert.assertEquals(jobList.size(), 0);

	}

	@Test
	public void testBuildHourlyJobs() throws IOException, EMObjectStoreInvalidArgumentException {
		String ecmDevMode = System.getenv("_EM_ECM_DEV_MODE");

		if (ecmDevMode != null && ecmDevMode.equalsIgnoreCase("true")) {

			ExtractStatus status = ExtractorUtil.getExtractStatus(dumpingPath);
			MetricGroup metricGroup = new MetricGroup("Load", "5.500044");
			String tableName = "gc_Metric_Values_Hourly";
			String targetType = "host";
			ZonedDateTime today = EMObjectStoreUtils.utcNow();

			List<BaseExtractorComponent> jobList = instance1.buildJobListForHourly(emId, 48, targetGuids, targetType,
					metricGroup, consumers, tableName, today, Duration.ofHours(24), status);
			System.out.println("Job size: " + jobList.size());
			if (jobList != null && !jobList.isEmpty()) {
				for (BaseExtractorComponent job : jobList) {
					PerformanceMetrics metric = (PerformanceMetrics)job;
					System.out.println("Time: " + metric.getToday());

				}
			}

		}

	}

	public void testExtractWithMockup() throws SQLException {

		// Mocking up DB to return test data
		setupExpectations();

		// Each stub below removes a step that would write files or run extra lookups, so extract
		// runs only against the mocked connection.
		new MockUp<PerformanceMetrics>() {
			@mockit.Mock
			protected void writeMetaData(OracleResultSet rs, String rootPath)
					throws SQLException, EMObjectStoreInvalidArgumentException {
				System.out.println("DEBUG " + " calling mocked EMDatasetInfo build()");
			}
		};

		new MockUp<PerformanceMetrics>() {
			@mockit.Mock
			public void writeAll(String rootPath) {
				// Do nothing
				return;
			}
		};

		new MockUp<PerformanceMetricsHourly>() {
			@mockit.Mock
			public void writeAll(String rootPath) {
				// Do nothing
				return;
			}
		};

		// Returning null stands in for the path of the written metadata.
		new MockUp<EMObjectNameBuilder>() {
			@mockit.Mock
			public Path writeMetadata(Path path, String uuid) throws IOException, EMObjectStoreInvalidArgumentException {
				System.out.println("DEBUG ExtractorWrapperTest calling mocked EMObjectNameBuilder writeMetadata()");
				return null;
			}
		};

		// Returns a fixed group, so no version lookup reaches the connection.
		new MockUp<PerformanceMetricsExtractor>() {
			@mockit.Mock
			public MetricGroup getMetricsGroupVersion(final String targetType, final String metricGroupName) {
				return new MetricGroup("host", "version1");
			}
		};

		// A null ARRAY replaces the JDBC array built from the argument values.
		new MockUp<JDBCUtil>() {
			@mockit.Mock
			public ARRAY getArray(Connection conn, String type, Object[] array) {
				return null;
			}
		};

		// A no-op stub, so no per-consumer metadata is written.
		new MockUp<BaseExtractorComponent>() {
			@mockit.Mock
			protected void writeMetadata(EMObjectNameBuilder builder, String rootPath, String consumer,
					String uuid) {
				// No-op
			}
		};

		final String frequency = "24";
		// The casts give the two null arguments explicit static types; the test makes no assertion
		// and fails only if extract throws.
		instance1.extract(emId, "/tmp/emobjectstore", ZonedDateTime.now(), metricInfo, (GEFHelper) null, (Map) null);
	}

	@Test
	public void testExtractWithData() throws SQLException {
		String ecmDevMode = System.getenv("_EM_ECM_DEV_MODE");

		if (ecmDevMode != null && ecmDevMode.equalsIgnoreCase("true")) {

			// Runs the real extract without stubs, so in dev mode it depends on the database and
			// the object store path being reachable.
			instance1.extract(emId, "/tmp/emobjectstore", ZonedDateTime.now(), metricInfo, (GEFHelper) null, (Map) null);
		}

	}

	@Test
	public void testGetMetricsGroupVersion() throws SQLException {
		// Mocking up DB to return test data
		setupExpectations();
		String metricGroupName = "Load";
		instance1.getMetricsGroupVersion(targetType, metricGroupName);

	}

	@Test
	public void testIsExceedMasetupExpectations() {

		// Each check pairs utcNow with an earlier time, using offsets of 23 hours, 1 day, 47
		// hours, 49 hours and 3 days; the results are only printed, with no assertion.
		ZonedDateTime today = EMObjectStoreUtils.utcNow();
		ZonedDateTime testTime = today.minusDays(1);
		boolean isExceeded = instance1.isExceedMaximumTime(testTime, today);
		System.out.println("one day : " + isExceeded);

		testTime = today.minusDays(3);
		isExceeded = instance1.isExceedMaximumTime(testTime, today);
		System.out.println("3 day : " + isExceeded);

		testTime = today.minusHours(23);
		isExceeded = instance1.isExceedMaximumTime(testTime, today);
		System.out.println("23 hour : " + isExceeded);

		testTime = today.minusHours(47);
		isExceeded = instance1.isExceedMaximumTime(testTime, today);
		System.out.println("47 hour : " + isExceeded);

		testTime = today.minusHours(49);
		isExceeded = instance1.isExceedMaximumTime(testTime, today);
		System.out.println("49 hour : " + isExceeded);

	}

	/**
	 * Makes DBHelper.getDBConnection return the mocked connection and records that
	 * prepareStatement with any SQL returns stmt and executeQuery returns rs.
	 */
	private void setupExpectations() throws SQLException {
		new MockUp<DBHelper>() {
			@mockit.Mock
			public OracleConnection getDBConnection() throws SQLException {
				return connection;
			}
		};

		new Expectations() {
			{
				connection.prepareStatement(anyString);
				// Because rs is @Mocked and has no recorded results, its boolean methods such as
				// next return false, so readers see an empty result set.
				result = stmt;
				stmt.executeQuery();
				result = rs;
			}
		};
	}

}
