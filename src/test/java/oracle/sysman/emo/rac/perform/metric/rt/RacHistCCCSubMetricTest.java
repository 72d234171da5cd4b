package oracle.sysman.emo.rac.perform.metric.rt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;

import java.sql.Connection;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedList;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

import org.junit.jupiter.api.Test;

/** The cluster-wait samples read from the workload history. */
class RacHistCCCSubMetricTest
{
  @Test
  void aSampleWithoutWaitParametersKeepsTheIntervalsRows() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      Connection conn = host.repository();
      try (Statement st = conn.createStatement())
      {
        st.execute("INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, VERSION) VALUES (1, 'sales1', '11.2.0.4.0')");
        st.execute("CREATE TABLE IF NOT EXISTS GV$INSTANCE (INST_ID NUMBER, INSTANCE_NAME VARCHAR(64), HOST_NAME VARCHAR(64))");
        st.execute("INSERT INTO GV$INSTANCE VALUES (1, 'sales1', 'db01.example.com'), (2, 'sales2', 'db02.example.com')");
        st.execute("ALTER TABLE DBA_HIST_SNAPSHOT ADD COLUMN IF NOT EXISTS BEGIN_INTERVAL_TIME TIMESTAMP");
        st.execute("INSERT INTO DBA_HIST_SNAPSHOT (DBID, INSTANCE_NUMBER, SNAP_ID, BEGIN_INTERVAL_TIME, END_INTERVAL_TIME)"
                   + " VALUES (7, 1, 10, TIMESTAMP '2024-01-01 10:00:00', TIMESTAMP '2024-01-01 11:00:00')");
        st.execute("CREATE TABLE DBA_HIST_ACTIVE_SESS_HISTORY (DBID NUMBER, SNAP_ID NUMBER, EVENT VARCHAR(64), SQL_ID VARCHAR(13),"
                   + " SQL_PLAN_HASH_VALUE NUMBER, SQL_OPCODE NUMBER, SESSION_ID NUMBER, SESSION_SERIAL# NUMBER, MODULE VARCHAR(64),"
                   + " ACTION VARCHAR(64), CLIENT_ID VARCHAR(64), WAIT_TIME NUMBER, TIME_WAITED NUMBER, SERVICE_HASH NUMBER,"
                   + " USER_ID NUMBER, PROGRAM VARCHAR(64), SAMPLE_TIME TIMESTAMP, P1 NUMBER, P2 NUMBER, P3 NUMBER,"
                   + " CURRENT_FILE# NUMBER, CURRENT_OBJ# NUMBER, CURRENT_BLOCK# NUMBER, QC_SESSION_ID NUMBER,"
                   + " QC_INSTANCE_ID NUMBER, PLSQL_OBJECT_ID NUMBER, PLSQL_SUBPROGRAM_ID NUMBER, INSTANCE_NUMBER NUMBER,"
                   + " REMOTE_INSTANCE# NUMBER, WAIT_CLASS VARCHAR(64))");
        // the first sample has no wait parameters (P1 to P3 are NULL)
        st.execute("INSERT INTO DBA_HIST_ACTIVE_SESS_HISTORY (DBID, SNAP_ID, EVENT, SESSION_ID, WAIT_TIME, SAMPLE_TIME, P1, P2, P3,"
                   + " INSTANCE_NUMBER, REMOTE_INSTANCE#, WAIT_CLASS) VALUES"
                   + " (7, 10, 'gc cr request', 21, 1, TIMESTAMP '2024-01-01 10:10:00', NULL, NULL, NULL, 1, 2, 'Cluster'),"
                   + " (7, 10, 'gc cr request', 22, 1, TIMESTAMP '2024-01-01 10:20:00', 3, 4, 5, 1, 2, 'Cluster')");
      }
      RacMetricCollectorTarget target = new RacMetricCollectorTarget()
      {
        public Object getConnection(MetricCollectorThread thread) throws Exception
        {
          return host.repository();
        }
      };
      target.setTargetDetails("sales", "rac_database", null);
      RacHistCCCSubMetric metric = new RacHistCCCSubMetric(new RacMetricCollectorThread(target, "X_TEST", 60, 0));
      ArrayList ctx = new ArrayList();
      ctx.add(Long.valueOf(7));
      LinkedList rows = metric._fetchAshRawData((EMConnection) host.repository(), Timestamp.valueOf("2024-01-01 10:05:00"),
                                                Timestamp.valueOf("2024-01-01 10:55:00"), ctx);
      assertEquals(2, rows.size());
    }
    finally
    {
      host.close();
    }
  }
}
