package oracle.sysman.emo.perf.metric.rt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

import org.junit.jupiter.api.Test;

/** Per-client statistics of the real-time performance pages. */
class DbClientStatsTest
{
  @Test
  void aSecondClientsFirstDeltasAreNotItsTotals() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      Connection conn = host.repository();
      try (Statement st = conn.createStatement())
      {
        st.execute("CREATE TABLE V$CLIENT_STATS (CLIENT_IDENTIFIER VARCHAR(64), STAT_NAME VARCHAR(64), STATISTIC_NAME VARCHAR(64), VALUE NUMBER)");
        st.execute("INSERT INTO V$CLIENT_STATS VALUES ('A', 'user calls', 'user calls', 100), ('B', 'user calls', 'user calls', 500)");
      }
      MetricCollectorTarget target = new MetricCollectorTarget()
      {
        public Object getConnection(MetricCollectorThread thread) { return conn; }
        public void disconnect(MetricCollectorThread thread, boolean shutdown) {}
        public boolean authenticate() { return true; }
        public String getPackagePrefix() { return "oracle.sysman.emo.perf.metric.rt"; }
        public String[][] getMetricDetails() { return null; }
        public void handleCollectionException(Exception e) {}
      };
      DbClientStats stats = new DbClientStats();
      stats.setCollectorThread(new MetricCollectorThread(target, "T", 15, 1));
      stats.getData(new Date(), "A");
      MetricResult b = stats.getData(new Date(), "B");
      assertEquals(0f, ((ValueRow) b.getValueRows().firstElement()).getNumValue(DbConsumerStats.DELTA_COL));
    }
    finally
    {
      host.close();
    }
  }
}
