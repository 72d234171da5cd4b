/*
 * Unit tests for PerformanceMetricsDaily, using TestNG for the tests and JMockit for mocking.
 * setUp runs once per class and fills the shared fixtures (emId, consumer list, GUID list, metric
 * groups, zoned dates). Most tests then build their own instance through the twelve-argument
 * constructor and call a single method. The writeAll tests replace DBHelper.getDBConnection with a
 * MockUp that returns the mocked connection, returns null or throws. Only setupExpectations
 * records JDBC behaviour, and it must run before writeAll so the mocked statement and result set
 * are in place.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.JDBCType;
import java.sql.SQLException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.EMObjectStoreUtils;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class PerformanceMetricsDailyTest {

  
  /**
   * Shared by the three tests that use no constructor arguments; the setter tests change its
   * state, so no test should depend on the values another test set.
   */
  PerformanceMetricsDaily instance1 = new PerformanceMetricsDaily();
  List<String> targetGuids = null;
  String targetType;
  String targetType2;
  MetricGroup metricGroup1;
  MetricGroup metricGroup2;
  MetricGroup metricGroup3;
  MetricGroup metricGroup4;
  String emId;
  List<String> consummer;
  ZonedDateTime zonedDate1;
  ZonedDateTime zonedDate2;
  /**
   * The three writeAll tests for null path, null connection and exception pass this field; the
   * other tests pass the same text as a literal.
   */
  final String tableName = "gc_Metric_Values_Daily";

  String uuid;

  @Mocked
  HttpServletRequest req;

  @Mocked
  OracleConnection connection;
  
  @Mocked
  OraclePreparedStatement stmt;
  
  @Mocked
  OracleResultSet rs;



  public PerformanceMetricsDailyTest() {
  }

  @BeforeClass
  public void setUp() throws Exception {
    emId = "emId";
    uuid = UUID.randomUUID().toString();
    consummer = new ArrayList<String>();
    consummer.add("OPSI");
    consummer.add("LOG_ANALYTICS");
    targetGuids = new ArrayList<>();
    targetGuids.add("54ABB160C4A4146A7F8167B56739216D");
    targetGuids.add("F0E4D5A3A4489A66964A5F2894638605");
    targetGuids.add("0C48C5AE0FAFB42ED91F897FF398FC84");
    targetGuids.add("1D7A7909115B3977106E695F41DB1D30");
    targetType = "host";
    metricGroup1 = new MetricGroup("newCpuTime", "version1");
    metricGroup2 = new MetricGroup("Performance", "version1");
    // Both dates are local midnight in the JVM's default zone, so their instants change with the
    // machine's zone setting.
    ZoneId id = ZoneId.systemDefault();
    zonedDate1 = LocalDateTime.of(2020, 8, 14, 0, 0).atZone(id);

    targetGuids.add("0C48C5AE0FAFB42ED91F897FF398FC84");
    targetType2 = "oracle_emrep";
    metricGroup4 = new MetricGroup("OMS_COMM_STATUS", "version1");
    metricGroup3 = new MetricGroup("Load", "version1");
    zonedDate2 = LocalDateTime.of(2020, 8, 26, 0, 0).atZone(id);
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
    instance1.setTargetType(targetType);
    Assert.assertNotNull(instance1.getTargetType());
    
  }

  @Test
  public void testGetTargetGuids() {
    instance1.setTargetGuids(targetGuids);
    Assert.assertNotNull(instance1.getTargetGuids());
    Assert.assertEquals(instance1.getTargetGuids(), targetGuids);
  }

  @Test
  public void testGetQueryString() {
    PerformanceMetricsDaily instance = new PerformanceMetricsDaily(emId, consummer, "gc_Metric_Values_Daily",
        targetType, targetGuids, metricGroup1, zonedDate1, zonedDate1, Duration.ofHours(24), uuid, null, null);
    // The result is discarded, so the test fails only if building the query throws.
    instance.getQueryStr();
  }

  @Test
  public void testWriteAllWithDev() {
    // Unless the environment variable equals "true" (case ignored), the body is skipped and the
    // test passes without touching a database.
    String ecmDevMode = System.getenv("_EM_ECM_DEV_MODE");
    if ((ecmDevMode != null) && (ecmDevMode.equalsIgnoreCase("true"))) {
      String targetTypeForTest = "host";
      List<String> targetGuidsForTest = new ArrayList<String>();
      MetricGroup metricGroupForTest = new MetricGroup("Load", "13.42");

      targetGuidsForTest.add("52D505367F8E77D79706C918BCCF5289");
      targetGuidsForTest.add("BE6E9A4796A35847150DE8D547B73C8D");
      targetGuidsForTest.add("224311F7D6A189279EBA53AB51D8C49C");
      // The window starts two days before the current UTC time, so the run asks for recent daily
      // data from a real repository.
      ZonedDateTime zonedDateForTest = EMObjectStoreUtils.utcNow();
      zonedDateForTest = zonedDateForTest.minusDays(2);

      // Any exception, including one from a missing database, is printed and then fails the test.
      try {
        PerformanceMetricsDaily instance = new PerformanceMetricsDaily(emId, consummer, "gc_Metric_Values_Daily",
            targetTypeForTest, targetGuidsForTest, metricGroupForTest, zonedDateForTest, zonedDateForTest,
            Duration.ofHours(24), uuid, null, null);
        instance.writeAll("/tmp/emobjectstore");

      } catch (Exception e) {
        e.printStackTrace();
        Assert.fail("writeAll failed in dev mode", e);
      }

    }
  }

  /**
   * Runs writeAll against mocked JDBC objects, so no database or file output is needed.
   */
  @Test
  public void testWriteAllWithMockup() throws SQLException {
    this.setupExpectations();

    // getArray returns null, so no Oracle ARRAY is built from the GUID list on the mocked
    // connection.
    new MockUp<JDBCUtil>() {
      @Mock
      public ARRAY getArray(Connection conn, String arrayName, Object[] elements) {
        return null;
      }
    };

    // This MockUp and the one below each replace a different BaseExtractorComponent method: the
    // metadata writer here and the result-set writer below.
    new MockUp<BaseExtractorComponent>() {
      @Mock
      public void writeMetadata(List<String> columnNames, List<JDBCType> columnTypes, String datasetrootPath,
          String uuid) {
        System.out.println("DEBUG  calling mocked EMDatasetInfo build()");
      }
    };

    new MockUp<EMObjectNameBuilder>() {
      @Mock
      public Path writeMetadata(Path metadataRootPath, String uuid)
          throws IOException, EMObjectStoreInvalidArgumentException {
        System.out.println("DEBUG ExtractorWrapperTest calling mocked EMObjectNameBuilder writeMetadata()");
        return null;
      }
    };
    new MockUp<BaseExtractorComponent>() {
      @Mock
      protected void writeAll(Path csvPath, OracleResultSet resultSet) throws SQLException, IOException {
        System.out.println("DEBUG ExtractorWrapperTest calling mocked writeAll()");
      }
    };

    ZonedDateTime zonedDate3 = EMObjectStoreUtils.utcNow();

    PerformanceMetricsDaily instance = new PerformanceMetricsDaily(emId, consummer, "gc_Metric_Values_Daily",
        targetType2, targetGuids, metricGroup4, zonedDate3, zonedDate3, Duration.ofHours(24), uuid, null, null);
    // With the connection mocked, the query the run reaches returns an empty result set, and the
    // writers print debug lines instead of writing.
    instance.writeAll("/tmp/emobjectstore");

  }

  @Test
  public void testGetZonedStartTime() {
    PerformanceMetricsDaily instance = new PerformanceMetricsDaily(emId, consummer, "gc_Metric_Values_Daily",
        targetType2, targetGuids, metricGroup4, zonedDate2, zonedDate2, Duration.ofHours(24), uuid, null, null);
    // The value is only printed; nothing is asserted about it.
    ZonedDateTime zonedDateTime = instance.getZonedStartTime();
    System.out.println(zonedDateTime);
  }

  @Test
  public void testWriteMetadata() throws EMObjectStoreInvalidArgumentException {

    // Replaces the four-argument writeMetadata overload with an empty body, so the three-argument
    // call below writes nothing through that overload.
    new MockUp<BaseExtractorComponent>() {
      @Mock
      protected void writeMetadata(EMObjectNameBuilder nameBuilder, String rootPath, String consumer,
          String uuid) {

      }
    };

    PerformanceMetricsDaily instance = new PerformanceMetricsDaily(emId, consummer, "gc_Metric_Values_Daily",
        targetType2, targetGuids, metricGroup4, zonedDate2, zonedDate2, Duration.ofHours(24), uuid, null, null);
    List<String> columnName = new ArrayList<>();
    columnName.add("Name");
    List<JDBCType> columnType = new ArrayList<>();
    columnType.add(JDBCType.DATE);
    // The call passes one column named "Name" with type DATE.
    instance.writeMetadata(columnName, columnType, "/tmp/emobjectstore");
  }

  /**
   * The test method declares no checked exceptions, so writeAll(String) throws none. The test
   * therefore fails only if a null root path causes an unchecked exception.
   */
  @Test
  public void testWriteAllWithNullRootPath() {
    String rootPath = null;
    String targetType1 = "host";
    MetricGroup metricGroup = new MetricGroup("NewCpuUsage", "4.05");

    ZonedDateTime today = EMObjectStoreUtils.utcNow();
    System.out.println("---today: " + today);

    ZonedDateTime today1 = today.minusDays(1);
    System.out.println("---today1 : " + today1);

    List<String> targetGuids1 = new ArrayList<>();
    targetGuids1.add("54ABB160C4A4146A7F8167B56739216D");
    targetGuids1.add("F0E4D5A3A4489A66964A5F2894638605");
    targetGuids1.add("2D780FFB27A20A552C5CA74F5FB7E50F");
    targetGuids1.add("3C07715C90918EEFE053A882580A35B4");
    targetGuids1.add("1D7A7909115B3977106E695F41DB1D30");

    PerformanceMetricsDaily instance = new PerformanceMetricsDaily(
        emId, consummer, tableName, targetType1, targetGuids, metricGroup,
        today1, today1, Duration.ofHours(24), uuid,
        null, null);
      instance.writeAll(rootPath);

  }

  @Test
  public void testWriteAllWithNullConnection() {
    // A null connection replaces a real one, so writeAll has to get through its run without a
    // usable connection.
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

    List<String> targetGuids1 = new ArrayList<>();
    targetGuids1.add("54ABB160C4A4146A7F8167B56739216D");
    targetGuids1.add("F0E4D5A3A4489A66964A5F2894638605");
    targetGuids1.add("2D780FFB27A20A552C5CA74F5FB7E50F");
    targetGuids1.add("3C07715C90918EEFE053A882580A35B4");
    targetGuids1.add("1D7A7909115B3977106E695F41DB1D30");

    PerformanceMetricsDaily instance = new PerformanceMetricsDaily(
        emId, consummer, tableName, targetType1, targetGuids1, metricGroup,
        today1, today1, Duration.ofHours(24), uuid,
        null, null);
      // Passes only if writeAll deals with the null connection without letting an unchecked
      // exception out.
      instance.writeAll(rootPath);
  }

  @Test
  public void testWriteAllWithException() {
    // Every connection request fails with SQLException; because writeAll declares no checked
    // exceptions, that failure can't reach the test as a checked exception.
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

    List<String> targetGuids1 = new ArrayList<>();
    targetGuids1.add("54ABB160C4A4146A7F8167B56739216D");
    targetGuids1.add("F0E4D5A3A4489A66964A5F2894638605");
    targetGuids1.add("2D780FFB27A20A552C5CA74F5FB7E50F");
    targetGuids1.add("3C07715C90918EEFE053A882580A35B4");
    targetGuids1.add("1D7A7909115B3977106E695F41DB1D30");

    PerformanceMetricsDaily instance = new PerformanceMetricsDaily(
        emId, consummer, tableName, targetType1, targetGuids1, metricGroup,
        today1, today1, Duration.ofHours(24), uuid,
        null, null);
      instance.writeAll(rootPath);
  }

  @Test
  public void testCompress() throws IOException, InterruptedException {
    // The empty mock keeps compress from acting on the dummy file name.
    new MockUp<BaseExtractorComponent>() {
      @Mock
      protected void compress(String fileName) throws IOException, InterruptedException {
      }
    };

    PerformanceMetricsDaily instance = new PerformanceMetricsDaily(emId, consummer, "gc_Metric_Values_Daily",
        targetType2, targetGuids, metricGroup4, zonedDate2, zonedDate2, Duration.ofHours(24), uuid, null, null);
    String fileName = "dummingFileName";
    // Only checks that the call returns normally for a name that doesn't exist.
    instance.compress(fileName);
    System.out.println(instance.toString());
  }

  @Test
  public void testWriteData() throws SQLException, IOException {
    new MockUp<BaseExtractorComponent>() {
      @Mock
      protected void writeData(Path csvPath, OracleResultSet resultSet) throws SQLException, IOException {

      }
    };

    PerformanceMetricsDaily instance = new PerformanceMetricsDaily(emId, consummer, "gc_Metric_Values_Daily",
        targetType2, targetGuids, metricGroup4, zonedDate2, zonedDate2, Duration.ofHours(24), uuid, null, null);
    String fileName = "dummingFileName";
    // Calls the String overload with a null result set; the Path overload it may forward to is
    // replaced by an empty mock.
    instance.writeData(fileName, null);
    System.out.println(instance.toString());
  }

  @Test
  public void testToString() {
    PerformanceMetricsDaily instance = new PerformanceMetricsDaily(emId, consummer, "gc_Metric_Values_Daily",
        targetType2, targetGuids, metricGroup4, zonedDate2, zonedDate2, Duration.ofHours(24), uuid, null, null);
    // The first call's result is discarded; the test fails only if toString throws.
    instance.toString();
    System.out.println(instance.toString());
  }

  /**
   * Must run before writeAll in testWriteAllWithMockup, because the MockUp and expectations are
   * only active from this point in the test.
   */
  private void setupExpectations() throws SQLException {

    new MockUp<DBHelper>() {
      @Mock
      public OracleConnection getDBConnection() throws SQLException {
        return connection;
      }
    };
    // In a plain Expectations block, JMockit requires each recorded call to happen at least once
    // by default, so writeAll has to prepare a statement, execute it and call next().
    new Expectations() {
      {
        // The matchers accept any SQL text and any pair of int arguments, so the test does not
        // depend on the query string or the cursor options passed.
        connection.prepareStatement(anyString, anyInt, anyInt);
        result = stmt;
        stmt.executeQuery();
        result = rs;
        rs.next();
        // The first two calls to next() both return false, so any row loop that calls next() ends
        // at once.
        returns(false, false);

      }
    };
  }

}
