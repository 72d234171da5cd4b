/*
 * Exercises PerformanceMetricsHourlyMetadata under TestNG. setUp builds the fixtures once: an
 * emId, a one-entry consumer list, four target GUIDs, two metric groups and two timestamps. Each
 * test passes these to the twelve-argument constructor. Only testInstance, testGetDatasetSource
 * and testGetCollectionFrequency assert anything. The writeAll tests pass as long as no exception
 * escapes, with JMockit MockUps making DBHelper.getDBConnection return null or throw SQLException.
 * TestNG shares one test-class instance across all methods, so a test that reassigns a field
 * changes what later tests see.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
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

public class PerformanceMetricsHourlyMetadataTest {

    /**
     * Declared as PerformanceMetricsHourly but built with the no-argument
     * PerformanceMetricsHourlyMetadata constructor, so the metadata class must be assignable to
     * that type; testInstance and testGetCollectionFrequency both use this one object.
     */
    PerformanceMetricsHourly instance1 = new PerformanceMetricsHourlyMetadata();
    List<String> targetGuids;
    String targetType;
    MetricGroup metricGroup1;
    MetricGroup metricGroup2;
    String emId;
    /**
     * Single-entry consumer list ("OPSI") passed as the second constructor argument in every test
     * that builds an instance.
     */
    List<String> consummer;
    ZonedDateTime zonedDate1;
    ZonedDateTime zonedDate2;
    final String tableName = "gc_Metric_Values_Hourly";
    /**
     * Random for each test-class instance, so every run passes a different UUID string; no test
     * compares against it.
     */
    final String uuid = UUID.randomUUID().toString();

    /**
     * Runs once before any test method, so the fields it fills are shared by every test in the
     * class.
     */
    @BeforeClass
    public void setUp() throws Exception {
        emId = "137";
        targetGuids = new ArrayList<>();
        targetGuids.add("54ABB160C4A4146A7F8167B56739216D");
        targetGuids.add("F0E4D5A3A4489A66964A5F2894638605");
        targetGuids.add("2D780FFB27A20A552C5CA74F5FB7E50F");
        targetGuids.add("0FCEE1C4043095B11AD8C6479EBC4B49");
        targetType = "host";

        metricGroup1 = new MetricGroup("newCpuTime", "version1");
        metricGroup2 = new MetricGroup("Load", "version1");

        // Parsed timestamps are attached to the JVM default zone, so their instant differs between
        // machines in different zones while the wall-clock fields stay fixed.
        ZoneId id = ZoneId.systemDefault();
        // The MMM pattern is parsed with English month abbreviations such as Aug, whatever the
        // default locale.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
        zonedDate1 = java.time.LocalDateTime.parse("14-Aug-2020 15:23:00", formatter).atZone(id);
        zonedDate2 = java.time.LocalDateTime.parse("26-Aug-2020 13:00:00", formatter).atZone(id);

        List<String> consumerList = new ArrayList<>();
        consummer = new ArrayList<>();
        consummer.add("OPSI");
        List<String> viewNames = new ArrayList<>();
        viewNames.add("gc_Metric_Values_Hourly");
        viewNames.add("gc_Metric_Values_Daily");
    }

    @AfterClass
    public void tearDown() throws Exception {

    }

    @Test
    public void testInstance() {
        Assert.assertNotNull(instance1, "constructor test failed");
    }

    @Test
    public void testGetDatasetSource() {
        // Start and end are both zonedDate1; the third argument, tableName, is the value the
        // assertion below expects back.
        PerformanceMetricsHourlyMetadata instance = new PerformanceMetricsHourlyMetadata(emId, consummer, tableName, targetType, targetGuids, metricGroup2,
                zonedDate1, zonedDate1, 24, uuid, null, null);
        // Passes only if getDatasetSource returns the table name given to the constructor,
        // compared with String.equals.
        Assert.assertEquals(instance.getDatasetSource(), tableName);
    }

    @Test
    public void testGetCollectionFrequency() {
        // On the no-argument instance the collection frequency must be the hour-of-day
        // ChronoField; enum constants compare equal only to themselves.
        Assert.assertEquals(instance1.getCollectionFrequency(), ChronoField.HOUR_OF_DAY);
    }

    @Test
    public void testWriteAll() {
        // The real write runs only when this environment variable equals "true", ignoring case;
        // otherwise the body does nothing and TestNG reports the test as passed.
        String ecmDevMode = System.getenv("_EM_ECM_DEV_MODE");
        if ((ecmDevMode != null) && (ecmDevMode.equalsIgnoreCase("true"))) {

            String targetType1 = "host";

            MetricGroup metricGroup = new MetricGroup("Load", "4.05");
            // The window starts two days before the current UTC time from EMObjectStoreUtils, with
            // start and end given the same value.
            ZonedDateTime today = EMObjectStoreUtils.utcNow();
            System.out.println("---today: " + today);
            ZonedDateTime today1 = today.minusDays(2);
            System.out.println("---today1 : " + today1);

            List targetGuids1 = new ArrayList<>();
            targetGuids1.add("52D505367F8E77D79706C918BCCF5289");
            targetGuids1.add("54ABB160C4A4146A7F8167B56739216D");
            targetGuids1.add("F0E4D5A3A4489A66964A5F2894638605");
            targetGuids1.add("2D780FFB27A20A552C5CA74F5FB7E50F");
            targetGuids1.add("3C07715C90918EEFE053A882580A35B4");
            targetGuids1.add("1D7A7909115B3977106E695F41DB1D30");

            // Reassigns the shared field that testGetDatasetSource reads, so whether that test
            // gets the Load group or this one depends on run order; the instance below uses the
            // local metricGroup instead.
            metricGroup2 = new MetricGroup("Performance", "version1");

            PerformanceMetricsHourlyMetadata instance = new PerformanceMetricsHourlyMetadata(emId, consummer, tableName, targetType1, targetGuids1, metricGroup,
                    today1, today1, 24, uuid, null, null);

            // Writes under a fixed local directory with the real DBHelper, since this test sets up
            // no MockUp.
            instance.writeAll("/tmp/emobjectstore");
        }
    }

    @Test
    public void testWriteAllWithNullRootPath() {

        // Null root path; there is no assertion, so the test passes only if writeAll returns
        // without throwing, because TestNG fails a test on any uncaught exception.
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
        PerformanceMetricsHourlyMetadata instance = new PerformanceMetricsHourlyMetadata(emId, consummer, tableName, targetType1, targetGuids1, metricGroup,
                today1, today1, 24, uuid, null, null);

        instance.writeAll(rootPath);
    }

    @Test
    public void testWriteAllWithNullConnection() {
        // The JMockit MockUp replaces DBHelper.getDBConnection so that calls to it return null,
        // sending writeAll down its no-connection path.
        new MockUp<DBHelper>() {
            @Mock
            public OracleConnection getDBConnection() throws SQLException {
                return null;
            }
        };

        // Any non-null path serves here, because the connection step is what the test controls.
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
        PerformanceMetricsHourlyMetadata instance = new PerformanceMetricsHourlyMetadata(emId, consummer, tableName, targetType1, targetGuids1, metricGroup,
                today1, today1, 24, uuid, null, null);

        instance.writeAll(rootPath);
    }

    @Test
    public void testWriteAllWithException() {
        // The mocked getDBConnection throws a checked SQLException; with no expected exception
        // declared, the test passes only if writeAll handles the failure and returns normally.
        new MockUp<DBHelper>() {
            @Mock
            public OracleConnection getDBConnection() throws SQLException {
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
        PerformanceMetricsHourlyMetadata instance = new PerformanceMetricsHourlyMetadata(emId, consummer, tableName, targetType1, targetGuids1, metricGroup,
                today1, today1, 24, uuid, null, null);

        instance.writeAll(rootPath);
    }

    /**
     * Builds an instance for a service target type with equal start and end, then prints the
     * derived start and end strings and the today field; nothing is asserted, so only an exception
     * fails it.
     */
    @Test
    public void testSetTime() {
        // setTime
        String targetType1 = "oracle_em_service";

        MetricGroup metricGroup = new MetricGroup("Performance", "version1");
        ZoneId id = ZoneId.systemDefault();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
        ZonedDateTime today = java.time.LocalDateTime.parse("21-Sep-2020 15:23:00", formatter).atZone(id);
        PerformanceMetricsHourlyMetadata instance = new PerformanceMetricsHourlyMetadata(emId, consummer, tableName, targetType1, targetGuids, metricGroup,
                today, today, 24, uuid, null, null);
        System.out.println("getStartTimeStr: " + instance.getStartTimeStr());
        System.out.println("getEndTimeStr: " + instance.getEndTimeStr());
        // today is read directly as a field, which needs it visible from this package; toString
        // throws NullPointerException if the field is null.
        System.out.println("Today: " + instance.today.toString());

    }
}
