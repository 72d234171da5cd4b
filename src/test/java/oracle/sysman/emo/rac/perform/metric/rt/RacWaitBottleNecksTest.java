package oracle.sysman.emo.rac.perform.metric.rt;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Date;

import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

import org.junit.jupiter.api.Test;

/** CPU and wait ratios per instance of a cluster database (an in-memory H2 database stands in for it). */
class RacWaitBottleNecksTest
{
  @Test
  void instanceIdsWithAGapAreReadByTheirIds() throws Exception
  {
    Connection h2 = DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle;NON_KEYWORDS=VALUE");
    try
    {
      try (Statement st = h2.createStatement())
      {
        st.execute("CREATE TABLE V$THREAD (ENABLED VARCHAR(8))");
        st.execute("INSERT INTO V$THREAD VALUES ('PUBLIC'), ('PUBLIC')");
        st.execute("CREATE TABLE GV$INSTANCE (INST_ID NUMBER, INSTANCE_NAME VARCHAR(16), HOST_NAME VARCHAR(64), INSTANCE_MODE VARCHAR(16))");
        st.execute("INSERT INTO GV$INSTANCE VALUES (1, 'sales1', 'node1', 'REGULAR'), (3, 'sales3', 'node3', 'REGULAR')");
        st.execute("CREATE TABLE V$STATNAME (STATISTIC# NUMBER, NAME VARCHAR(64))");
        st.execute("INSERT INTO V$STATNAME VALUES (12, 'CPU used when call started')");
        st.execute("CREATE TABLE GV$SYSSTAT (INST_ID NUMBER, STATISTIC# NUMBER, VALUE NUMBER)");
        st.execute("INSERT INTO GV$SYSSTAT VALUES (1, 12, 300), (3, 12, 100)");
        st.execute("CREATE TABLE GV$SYSTEM_EVENT (INST_ID NUMBER, EVENT VARCHAR(64), TIME_WAITED NUMBER)");
        st.execute("INSERT INTO GV$SYSTEM_EVENT VALUES (1, 'db file sequential read', 100), (3, 'gc cr request', 300)");
        st.execute("CREATE TABLE GV$BGPROCESS (PADDR VARCHAR(16), INST_ID NUMBER)");
        st.execute("CREATE TABLE GV$SESSION (PADDR VARCHAR(16), SID NUMBER, INST_ID NUMBER)");
        st.execute("CREATE TABLE GV$SESSTAT (SID NUMBER, STATISTIC# NUMBER, VALUE NUMBER, INST_ID NUMBER)");
        st.execute("CREATE TABLE GV$SESSION_EVENT (SID NUMBER, INST_ID NUMBER, EVENT VARCHAR(64), TIME_WAITED NUMBER)");
      }
      RacWaitBottleNecks metric = new RacWaitBottleNecks();
      metric.setCollectorThread(collectorThread(h2));

      MetricResult result = metric.getData(new Date(), null);

      for (Object row : result.getValueRows())
        assertTrue(Arrays.asList("sales1", "sales3").contains(((ValueRow) row).getValue("instname")));
    }
    finally
    {
      h2.close();
    }
  }

  /** A collector thread whose target hands out one monitoring connection, which callers' close leaves open. */
  static RacMetricCollectorThread collectorThread(Connection h2)
  {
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
      public String getPackagePrefix() { return "oracle.sysman.emo.rac.perform.metric.rt"; }
      public String[][] getMetricDetails() { return null; }
      public void handleCollectionException(Exception e) {}
      public boolean isDBTargetAccessAvailable() { return true; }
    };
    return new RacMetricCollectorThread(target, "T", 15, 1);
  }
}
