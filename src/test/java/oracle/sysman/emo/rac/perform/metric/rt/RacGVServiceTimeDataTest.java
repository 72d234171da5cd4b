package oracle.sysman.emo.rac.perform.metric.rt;

import static org.junit.jupiter.api.Assertions.assertTrue;

import console.host.Host;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget;

import org.junit.jupiter.api.Test;

/** The CPU and wait ratios of the cluster's instances (RacWaitBottleNecks through RacGVServiceTimeData). */
class RacGVServiceTimeDataTest
{
  @Test
  void anIdleInstanceIsNoBottleneckOnTheFirstCollection() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      Connection conn = host.repository();
      try (Statement st = conn.createStatement())
      {
        st.execute("INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, VERSION) VALUES (1, 'sales1', '11.2.0.4.0')");
        st.execute("CREATE TABLE GV$INSTANCE (INST_ID NUMBER, INSTANCE_NAME VARCHAR(64), HOST_NAME VARCHAR(64))");
        st.execute("INSERT INTO GV$INSTANCE VALUES (1, 'sales1', 'node1')");
        st.execute("CREATE TABLE V$THREAD (THREAD# NUMBER, ENABLED VARCHAR(8))");
        st.execute("INSERT INTO V$THREAD VALUES (1, 'PUBLIC')");
        st.execute("CREATE TABLE V$STATNAME (STATISTIC# NUMBER, NAME VARCHAR(64))");
        st.execute("INSERT INTO V$STATNAME VALUES (12, 'CPU used when call started')");
        st.execute("CREATE TABLE GV$SYSSTAT (INST_ID NUMBER, STATISTIC# NUMBER, VALUE NUMBER)");
        st.execute("INSERT INTO GV$SYSSTAT VALUES (1, 12, 1000)");
        st.execute("CREATE TABLE GV$SYSTEM_EVENT (INST_ID NUMBER, EVENT VARCHAR(64), TIME_WAITED NUMBER)");
        st.execute("INSERT INTO GV$SYSTEM_EVENT VALUES (1, 'db file sequential read', 500)");
      }
      DbMetricCollectorTarget target = new DbMetricCollectorTarget()
      {
        public Object getConnection(MetricCollectorThread thread) throws Exception
        {
          return host.repository();
        }

        public Boolean getAgentConnectionAvailable()
        {
          return Boolean.FALSE;
        }
      };
      target.setTargetDetails("sales", "rac_database", null);
      RacWaitBottleNecks metric = new RacWaitBottleNecks();
      metric.setCollectorThread(new RacMetricCollectorThread(target, "RAC_TEST", 60, 0));

      // no time has passed between the two samples of the first collection: no instance is a bottleneck
      MetricResult result = metric.getData(new Date(), null);

      assertTrue(result.getValueRows() == null || result.getValueRows().isEmpty());
    }
    finally
    {
      host.close();
    }
  }
}
