/*
 * Each test builds a Host over the RAC sample with its output discarded, and opens the repository
 * during setup. The tests then read services through ServicesUtil, either by the Host's "call"
 * command with "@repos" for the connection or directly with the connection EMSecurityContext
 * returns. The threshold test inserts rows through that same kind of connection before it reads,
 * so the lookup sees them.
 */
package oracle.sysman.emo.rac.services;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.PrintStream;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The cluster database's services page: a service's flags and its alert thresholds, read from the
 * database's dictionary (sample: example/ha-rac.sql; the repository doubles as the target database).
 */
class ServicesUtilTest
{
  private Host host;

  @BeforeEach
  void open() throws SQLException
  {
    System.setProperty("console.repos.data", "example/ha-rac.sql");
    try
    {
      host = new Host(new PrintStream(PrintStream.nullOutputStream()));
      // The repository is opened before the finally block clears the data property, which no test
      // sets again.
      host.repository();
    }
    finally
    {
      System.clearProperty("console.repos.data");
    }
  }

  @AfterEach
  void close() throws SQLException
  {
    host.close();
  }

  @Test
  void hostReadsTheServicesDatabaseWideThresholdsInMilliseconds() throws Exception
  {
    Object thresholds = host.run("call", ServicesUtil.class.getName(), "getServiceMetricThresholds", "@repos", "OLTP");
    // the instance's own CPU threshold (sales_1) is not the database-wide one
    assertArrayEquals(new String[] { "500", "1000", "250", null, null }, (String[]) thresholds);
  }

  private static EMConnection conn() throws SQLException
  {
    return EMSecurityContext.getConnection();
  }

  private static void sql(String statement) throws SQLException
  {
    // Only the Statement is closed here; the connection stays open for the calls that follow.
    try (Statement s = conn().createStatement())
    {
      s.execute(statement);
    }
  }

  @Test
  void flagsFollowTheGoalDtpAqHaAndClbGoalSlotsAndAnUnknownServiceHasNone() throws SQLException
  {
    // The four slots follow the test's name: goal THROUGHPUT, DTP Y, AQ HA NO and CLB goal LONG.
    assertArrayEquals(new String[] { "THROUGHPUT", "Y", "NO", "LONG" }, ServicesUtil.getServiceFlags(conn(), "BATCH"));
    // A service with no row still yields four slots, all null.
    assertArrayEquals(new String[4], ServicesUtil.getServiceFlags(conn(), "REPORTS"));
  }

  @Test
  void theServicesPageListsTheSchedulersJobClasses() throws SQLException
  {
    // The list is compared as a set, so the order it comes back in doesn't matter.
    assertEquals(Set.of("DEFAULT_JOB_CLASS", "BATCH_JOBS"), new HashSet<Object>(ServicesUtil.getJobClassList(conn())));
  }

  @Test
  void thresholdsAreTruncatedToWholeMillisecondsAndADecimalOneIsRefused() throws SQLException
  {
    sql("INSERT INTO DBA_THRESHOLDS (OBJECT_TYPE, OBJECT_NAME, METRICS_NAME, INSTANCE_NAME, WARNING_VALUE, CRITICAL_VALUE) VALUES ('SERVICE', 'BATCH', 'Elapsed Time Per User Call', 'database_wide', '2500', '999')");
    // Integer division by 1000 turns 2500 into 2 and 999 into 0, filling the first two slots,
    // which belong to Elapsed Time Per User Call.
    assertArrayEquals(new String[] { "2", "0", null, null, null }, ServicesUtil.getServiceMetricThresholds(conn(), "BATCH"));

    sql("INSERT INTO DBA_THRESHOLDS (OBJECT_TYPE, OBJECT_NAME, METRICS_NAME, INSTANCE_NAME, WARNING_VALUE, CRITICAL_VALUE) VALUES ('SERVICE', 'BATCH', 'CPU Time Per User Call', 'database_wide', '1500.5', NULL)");
    // The decimal 1500.5 can't be parsed as a whole number, so the whole call throws instead of
    // leaving that slot null.
    assertThrows(NumberFormatException.class, () -> ServicesUtil.getServiceMetricThresholds(conn(), "BATCH"));
  }
}
