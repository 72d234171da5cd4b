/*
 * Tests PerformanceMetricsHourly under TestNG. setUp builds the fixtures once: six target GUIDs, a
 * two-entry consumer list and two default-zone timestamps. The later timestamp is passed as the
 * first time argument and the earlier one as the second. The getter tests call setters on the
 * shared no-argument instance1 and read the values back. The query, start-time and toString tests
 * build instances through the thirteen-argument constructor, vary only the integer after the
 * Duration, and print results without asserting. The writeAll tests pass as long as no exception
 * escapes, with JMockit replacing DBHelper.getDBConnection to return null or throw.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.sql.SQLException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import mockit.Mock;
import mockit.MockUp;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.etl.objectstore.EMObjectStoreUtils;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class PerformanceMetricsHourlyTest {

    /**
     * Shared no-argument instance. TestNG keeps one test-class instance for the whole class, so a
     * value set by one setter test persists into later tests.
     */
    PerformanceMetricsHourly instance1 = new PerformanceMetricsHourly();
    List<String> targetGuids;
    String targetType;
    MetricGroup metricGroup1;
    MetricGroup metricGroup2;
    String emId;
    List<String> consumer;
    ZonedDateTime zonedDate1;
    ZonedDateTime zonedDate2;
    final String uuid = UUID.randomUUID().toString();
    final String tableName = "gc_Metric_Values_Hourly";

    /**
     * Runs once before the tests; testWriteAllWithDev later overwrites targetType and
     * metricGroup1, which testGetTargetTypes, testGetMetricGroup and testGetQueryString also read,
     * so their inputs depend on run order when dev mode is on.
     */
    @BeforeClass
    public void setUp() throws Exception {
        emId = "emId";
        targetGuids = new ArrayList<>();
        targetGuids.add("52D505367F8E77D79706C918BCCF5289");
        targetGuids.add("54ABB160C4A4146A7F8167B56739216D");
        targetGuids.add("F0E4D5A3A4489A66964A5F2894638605");
        targetGuids.add("2D780FFB27A20A552C5CA74F5FB7E50F");
        targetGuids.add("3C07715C90918EEFE053A882580A35B4");
        targetGuids.add("1D7A7909115B3977106E695F41DB1D30");
        targetType = "host";

        metricGroup1 = new MetricGroup("NewCpuUsage", "version1");
        metricGroup2 = new MetricGroup("Performance", "version1");

        ZoneId id = ZoneId.systemDefault();

        consumer = new ArrayList<>();
        consumer.add("OPSI");
        consumer.add("LOG_ANALYTICS");
        // The MMM pattern is parsed with English month names whatever the default locale.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
        zonedDate1 = java.time.LocalDateTime.parse("15-Aug-2020 15:23:00", formatter).atZone(id);
        zonedDate2 = java.time.LocalDateTime.parse("26-Aug-2020 13:00:00", formatter).atZone(id);
    }

    @AfterClass
    public void tearDown() throws Exception {

    }

    @Test
    public void testInstance() {
        Assert.assertNotNull(instance1, "constructor test failed");
    }

    @Test
    public void testGetTargetTypes() {

        // Only non-null is checked, so any stored value passes; the fixture's "host" is what is
        // normally set here.
        instance1.setTargetType(targetType);
        Assert.assertNotNull(instance1.getTargetType());
    }

    @Test
    public void testGetTargetGuids() {

        instance1.setTargetGuids(targetGuids);
        Assert.assertNotNull(instance1.getTargetGuids());
        // List equality compares element by element in order, so the getter must return the same
        // GUIDs in the same order, whether or not it copies the list.
        Assert.assertEquals(instance1.getTargetGuids(), targetGuids);
    }

    @Test
    public void testGetMetricGroup() {
        instance1.setMetricGroup(metricGroup1);
        // The same object is passed in and read back, so this passes whether or not MetricGroup
        // overrides equals, as long as the setter stores its argument.
        Assert.assertEquals(instance1.getMetricGroup(), metricGroup1);

    }

    @Test
    public void testGetQueryString() {
        // The later zonedDate2 comes before the earlier zonedDate1 in the argument list. The three
        // instances differ only in the integer 1, 14 and 15. Each getQueryStr result is
        // overwritten unchecked, so the test fails only if building the query throws.
        PerformanceMetricsHourly instance = new PerformanceMetricsHourly(emId, consumer, tableName, targetType, targetGuids, metricGroup1, zonedDate2, zonedDate1,
                Duration.ofHours(24), 1, uuid, null, null);
        String queryStr = instance.getQueryStr();
        instance = new PerformanceMetricsHourly(emId, consumer, tableName, targetType, targetGuids, metricGroup1, zonedDate2, zonedDate1, Duration.ofHours(24), 14,
                uuid, null, null);
        queryStr = instance.getQueryStr();

        instance = new PerformanceMetricsHourly(emId, consumer, tableName, targetType, targetGuids, metricGroup1, zonedDate2, zonedDate1, Duration.ofHours(24), 15,
                uuid, null, null);
        queryStr = instance.getQueryStr();

    }

    @Test
    public void testWriteAllWithDev() {

        String ecmDevMode = System.getenv("_EM_ECM_DEV_MODE");
        // The body runs only when _EM_ECM_DEV_MODE is "true" in any letter case; it then writes
        // under /tmp/emobjectstore with a one-hour Duration and the real DBHelper.
        if ((ecmDevMode != null) && (ecmDevMode.equalsIgnoreCase("true"))) {

            // Assigns the shared fields rather than locals, so after this runs, other tests see
            // "host" and the Load group in targetType and metricGroup1.
            targetType = "host";

            metricGroup1 = new MetricGroup("Load", "13.42");
            ZonedDateTime today = EMObjectStoreUtils.utcNow();
            System.out.println("---today: " + today);
            ZonedDateTime today1 = today.minusDays(1);
            System.out.println("---today1 : " + today1);
            today = today.minusDays(2);

            // Passes today1, one day before the current UTC time, as the second time argument,
            // with the fixture's zonedDate2 as the first.
            PerformanceMetricsHourly instance = new PerformanceMetricsHourly(emId, consumer, tableName, targetType, targetGuids, metricGroup1, zonedDate2, today1,
                    Duration.ofHours(1), 1, uuid, null, null);

            instance.writeAll("/tmp/emobjectstore");
        }
    }

    @Test
    public void testWriteAllWithNullRootPath() {

        String rootPath = null;
        String targetType1 = "host";

        MetricGroup metricGroup = new MetricGroup("NewCpuUsage", "4.05");
        ZonedDateTime today = EMObjectStoreUtils.utcNow();
        System.out.println("---today: " + today);
        ZonedDateTime today1 = today.minusDays(1);
        System.out.println("---today1 : " + today1);
        List targetGuids1 = new ArrayList<>();
        targetGuids1.add("54ABB160C4A4146A7F8167B56739216D");
        targetGuids1.add("F0E4D5A3A4489A66964A5F2894638605");
        targetGuids1.add("2D780FFB27A20A552C5CA74F5FB7E50F");
        targetGuids1.add("3C07715C90918EEFE053A882580A35B4");
        targetGuids1.add("1D7A7909115B3977106E695F41DB1D30");
        // Null root path with a 24-hour Duration and integer 24; the test passes only if writeAll
        // returns normally.
        PerformanceMetricsHourly instance = new PerformanceMetricsHourly(emId, consumer, tableName, targetType1, targetGuids1, metricGroup, zonedDate2, today1,
                Duration.ofHours(24), 24, uuid, null, null);

        instance.writeAll(rootPath);
    }

    @Test
    public void testWriteAllWithNullConnection() {
        // The JMockit MockUp makes getDBConnection return null for the write below.
        new MockUp<DBHelper>() {
            @Mock
            public OracleConnection getDBConnection() throws SQLException {
                return null;
            }
        };

        String rootPath = "dummingRoot";
        String targetType1 = "host";

        MetricGroup metricGroup = new MetricGroup("NewCpuUsage", "4.05");
        ZonedDateTime today = EMObjectStoreUtils.utcNow();
        System.out.println("---today: " + today);
        ZonedDateTime today1 = today.minusDays(1);
        System.out.println("---today1 : " + today1);
        List targetGuids1 = new ArrayList<>();
        targetGuids1.add("54ABB160C4A4146A7F8167B56739216D");
        targetGuids1.add("F0E4D5A3A4489A66964A5F2894638605");
        targetGuids1.add("2D780FFB27A20A552C5CA74F5FB7E50F");
        targetGuids1.add("3C07715C90918EEFE053A882580A35B4");
        targetGuids1.add("1D7A7909115B3977106E695F41DB1D30");
        PerformanceMetricsHourly instance = new PerformanceMetricsHourly(emId, consumer, tableName, targetType1, targetGuids1, metricGroup, zonedDate2, today1,
                Duration.ofHours(24), 24, uuid, null, null);

        instance.writeAll(rootPath);
    }

    @Test
    public void testWriteAllWithException() {
        new MockUp<DBHelper>() {
            @Mock
            public OracleConnection getDBConnection() throws SQLException {
                // The mocked connection throws a checked SQLException; no expected exception is
                // declared, so writeAll must absorb it for the test to pass.
                throw new SQLException();
            }
        };

        String rootPath = "dummingRoot";
        String targetType1 = "host";

        MetricGroup metricGroup = new MetricGroup("NewCpuUsage", "4.05");
        ZonedDateTime today = EMObjectStoreUtils.utcNow();
        System.out.println("---today: " + today);
        ZonedDateTime today1 = today.minusDays(1);
        System.out.println("---today1 : " + today1);
        List targetGuids1 = new ArrayList<>();
        targetGuids1.add("54ABB160C4A4146A7F8167B56739216D");
        targetGuids1.add("F0E4D5A3A4489A66964A5F2894638605");
        targetGuids1.add("2D780FFB27A20A552C5CA74F5FB7E50F");
        targetGuids1.add("3C07715C90918EEFE053A882580A35B4");
        targetGuids1.add("1D7A7909115B3977106E695F41DB1D30");
        PerformanceMetricsHourly instance = new PerformanceMetricsHourly(emId, consumer, tableName, targetType1, targetGuids1, metricGroup, zonedDate2, today1,
                Duration.ofHours(24), 24, uuid, null, null);

        instance.writeAll(rootPath);
    }

    @Test
    public void testGetZonedStartTime() {

        // Three instances built from the same fixtures, differing only in the integer 1, 15 and
        // 16; the zoned start time and start-hour string are printed, not asserted.
        PerformanceMetricsHourly instance = new PerformanceMetricsHourly(emId, consumer, tableName, targetType, targetGuids, metricGroup2, zonedDate2, zonedDate1,
                Duration.ofHours(24), 1, uuid, null, null);
        ZonedDateTime zonedDateTime = instance.getZonedStartTime();
        System.out.println(instance.getStartHourString());
        System.out.println(zonedDateTime);

        instance = new PerformanceMetricsHourly(emId, consumer, tableName, targetType, targetGuids, metricGroup2, zonedDate2, zonedDate1, Duration.ofHours(24), 15,
                uuid, null, null);
        ZonedDateTime zonedDateTime1 = instance.getZonedStartTime();
        // This prints from the instance just built.
        System.out.println(instance.getStartHourString());
        System.out.println(zonedDateTime1);

        instance = new PerformanceMetricsHourly(emId, consumer, tableName, targetType, targetGuids, metricGroup2, zonedDate2, zonedDate1, Duration.ofHours(24), 16,
                uuid, null, null);
        zonedDateTime1 = instance.getZonedStartTime();
        System.out.println(instance.getStartHourString());
        System.out.println(zonedDateTime1);
    }

    @Test
    public void testToString() {

        PerformanceMetricsHourly instance = new PerformanceMetricsHourly(emId, consumer, tableName, targetType, targetGuids, metricGroup2, zonedDate2, zonedDate1,
                Duration.ofHours(24), 1, uuid, null, null);
        // The first call's result is discarded and the second is printed, so the test shows only
        // that toString does not throw on a fully built instance.
        instance.toString();
        System.out.println(instance.toString());
    }

}
