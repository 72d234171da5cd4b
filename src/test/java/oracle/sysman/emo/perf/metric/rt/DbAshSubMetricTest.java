package oracle.sysman.emo.perf.metric.rt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.sql.Timestamp;

import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

import org.junit.jupiter.api.Test;

/** Active session samples of a database (an in-memory H2 database stands in for it). */
class DbAshSubMetricTest
{
  private static final long NOW = 1_700_000_000_000L;

  @Test
  void aSampleWithoutWaitParametersIsReadWithZeros() throws Exception
  {
    Connection h2 = DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle");
    try
    {
      try (Statement st = h2.createStatement())
      {
        st.execute("CREATE TABLE V$INSTANCE (VERSION VARCHAR(17))");
        st.execute("INSERT INTO V$INSTANCE VALUES ('11.2.0.4.0')");
        st.execute("CREATE TABLE V$ACTIVE_SESSION_HISTORY (EVENT# NUMBER, SQL_ID VARCHAR(13), SQL_PLAN_HASH_VALUE NUMBER, SQL_OPCODE NUMBER, "
                   + "SESSION_ID NUMBER, SESSION_SERIAL# NUMBER, MODULE VARCHAR(64), ACTION VARCHAR(64), CLIENT_ID VARCHAR(64), "
                   + "WAIT_TIME NUMBER, TIME_WAITED NUMBER, SERVICE_HASH NUMBER, USER_ID NUMBER, PROGRAM VARCHAR(64), SAMPLE_TIME TIMESTAMP, "
                   + "P1 NUMBER, P2 NUMBER, P3 NUMBER, CURRENT_FILE# NUMBER, CURRENT_OBJ# NUMBER, CURRENT_BLOCK# NUMBER, "
                   + "QC_SESSION_ID NUMBER, QC_INSTANCE_ID NUMBER, SQL_CHILD_NUMBER NUMBER, PLSQL_OBJECT_ID NUMBER, "
                   + "PLSQL_SUBPROGRAM_ID NUMBER, QC_SESSION_SERIAL# NUMBER)");
      }
      try (PreparedStatement ps = h2.prepareStatement("INSERT INTO V$ACTIVE_SESSION_HISTORY VALUES (0, 'sql1', 0, 3, 1, 1, 'billing', 'post', 'c1', "
                                                       + "10, 0, 0, 0, 'app', ?, NULL, NULL, NULL, 4, 5, 6, 0, 0, 0, 0, 0, 0)"))
      {
        ps.setTimestamp(1, new Timestamp(NOW - 60_000L));
        ps.execute();
      }
      EMConnection db = new ConnectionWrapper(h2, null)
      {
        @Override
        public void close()
        {
        }
      };
      MetricCollectorTarget target = new MetricCollectorTarget()
      {
        public Object getConnection(MetricCollectorThread thread) { return db; }
        public void disconnect(MetricCollectorThread thread, boolean shutdown) {}
        public boolean authenticate() { return true; }
        public String getPackagePrefix() { return "oracle.sysman.emo.perf.metric.rt"; }
        public String[][] getMetricDetails() { return null; }
        public void handleCollectionException(Exception e) {}
      };
      DbAshSubMetric subMetric = new DbAshSubMetric(new MetricCollectorThread(target, "T", 15, 1));

      AshRawData[] rows = subMetric.getAshRawDataForTime(NOW);

      assertEquals(1, rows.length);
      assertEquals(BigInteger.ZERO, rows[0].getP1());
    }
    finally
    {
      h2.close();
    }
  }
}
