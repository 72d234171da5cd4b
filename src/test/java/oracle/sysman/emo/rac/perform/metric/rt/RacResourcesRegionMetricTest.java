package oracle.sysman.emo.rac.perform.metric.rt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;

import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

import org.junit.jupiter.api.Test;

/** The cluster database home page's CPU and memory region. */
class RacResourcesRegionMetricTest
{
  @Test
  void anInstancesBufferCachesAddUpUnderOneComponent() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      Connection conn = host.repository();
      try (Statement st = conn.createStatement())
      {
        st.execute("INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, VERSION) VALUES (1, 'sales1', '11.2.0.4.0')");
        st.execute("CREATE TABLE GV$SGA (INST_ID NUMBER, NAME VARCHAR(64), VALUE NUMBER)");
        st.execute("CREATE TABLE GV$PGASTAT (INST_ID NUMBER, NAME VARCHAR(64), VALUE NUMBER)");
        st.execute("CREATE TABLE GV$SGA_DYNAMIC_COMPONENTS (INST_ID NUMBER, COMPONENT VARCHAR(64), CURRENT_SIZE NUMBER)");
        st.execute("CREATE TABLE GV$SYSMETRIC (INST_ID NUMBER, GROUP_ID NUMBER, METRIC_NAME VARCHAR(64), VALUE NUMBER)");
        st.execute("INSERT INTO GV$SGA VALUES (1, 'Fixed Size', 4294967296)");
        st.execute("INSERT INTO GV$PGASTAT VALUES (1, 'total PGA allocated', 1073741824)");
        // two caches the query names 'Other buffer cache', 1 GB each
        st.execute("INSERT INTO GV$SGA_DYNAMIC_COMPONENTS VALUES (1, 'KEEP buffer cache', 1073741824),"
                   + " (1, 'RECYCLE buffer cache', 1073741824), (1, 'shared pool', 2147483648)");
      }
      RacMetricCollectorTarget target = new RacMetricCollectorTarget()
      {
        public Object getConnection(MetricCollectorThread thread) throws Exception
        {
          return host.repository();
        }

        public boolean isDBTargetAccessAvailable()
        {
          return true;
        }
      };
      target.setTargetDetails("sales", "rac_database", null);
      RacResourcesRegionMetric metric = new RacResourcesRegionMetric();
      metric.setCollectorThread(new RacMetricCollectorThread(target, "X_TEST", 60, 0));
      RacResourcesRegionMetric.ResourcesData data =
        (RacResourcesRegionMetric.ResourcesData) metric.getData(new Date(), null).getDataObject();
      assertEquals(2.0f, data.getRolledUpDataMap().get("Other buffer cache"));
      assertEquals(2.0f, data.getDataByInstanceMap().get("1").get("Other buffer cache"));
    }
    finally
    {
      host.close();
    }
  }
}
