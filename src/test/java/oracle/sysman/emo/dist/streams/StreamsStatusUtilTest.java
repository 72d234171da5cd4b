package oracle.sysman.emo.dist.streams;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

/** The streams status of a database, read from the repository's metrics and alerts. */
class StreamsStatusUtilTest
{
  @Test
  void aCaptureAlertWithoutAQuotedNameCountsForItsKey() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      EMConnection repos = (EMConnection) host.repository();
      try (Statement s = repos.createStatement())
      {
        s.execute("CREATE TABLE GC_METRIC_STR_VALUES_LATEST (ENTITY_NAME VARCHAR(256), ENTITY_TYPE VARCHAR(64), METRIC_GROUP_NAME VARCHAR(64),"
                  + " METRIC_COLUMN_NAME VARCHAR(64), KEY_PART_1 VARCHAR(256), KEY_PART_2 VARCHAR(256), VALUE VARCHAR(256), LAST_COLLECTION_TIME DATE)");
        s.execute("CREATE TABLE MGMT$ALERT_CURRENT (TARGET_NAME VARCHAR(256), TARGET_TYPE VARCHAR(64), METRIC_NAME VARCHAR(64), METRIC_COLUMN VARCHAR(64),"
                  + " VIOLATION_LEVEL NUMBER, KEY_VALUE VARCHAR(256), KEY_VALUE2 VARCHAR(256), MESSAGE VARCHAR(4000))");
        s.execute("INSERT INTO GC_METRIC_VALUES_LATEST (ENTITY_NAME, ENTITY_TYPE, METRIC_GROUP_NAME, METRIC_COLUMN_NAME, VALUE)"
                  + " VALUES ('sales', 'oracle_database', 'streams_processes_count', 'CAPTURE_COUNT', 1)");
        s.execute("INSERT INTO GC_METRIC_STR_VALUES_LATEST VALUES ('sales', 'oracle_database', 'streams_processes_status', 'streams_process_status',"
                  + " 'CAP1', 'CAPTURE', 'ENABLED', SYSDATE)");
        s.execute("INSERT INTO MGMT$ALERT_CURRENT VALUES ('sales', 'oracle_database', 'capture', 'status', 25, 'CAP1', NULL, 'Capture process has aborted')");
      }
      StreamsStatusInfo status = StreamsStatusUtil.getInstance().getOverallStatus(repos, "sales", "oracle_database", "19.0.0.0.0");
      assertEquals(1, status.getCaptureCrit());
    }
    finally
    {
      host.close();
    }
  }
}
