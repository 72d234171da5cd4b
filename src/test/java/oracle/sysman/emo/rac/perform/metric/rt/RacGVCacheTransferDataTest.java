package oracle.sysman.emo.rac.perform.metric.rt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget;

import org.junit.jupiter.api.Test;

/** The blocks the instances of a cluster send each other (RacCacheTransferByInst through RacGVCacheTransferData). */
class RacGVCacheTransferDataTest
{
  @Test
  void theTransfersBetweenTheInstancesOfA19cClusterAreListed() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      Connection conn = host.repository();
      try (Statement st = conn.createStatement())
      {
        st.execute("INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, VERSION) VALUES (1, 'sales1', '19.0.0.0.0')");
        st.execute("CREATE TABLE GV$INSTANCE (INST_ID NUMBER, INSTANCE_NAME VARCHAR(64), HOST_NAME VARCHAR(64), INSTANCE_MODE VARCHAR(12))");
        st.execute("INSERT INTO GV$INSTANCE VALUES (1, 'sales1', 'node1', 'REGULAR'), (2, 'sales2', 'node2', 'REGULAR')");
        st.execute("CREATE TABLE V$THREAD (THREAD# NUMBER, ENABLED VARCHAR(8))");
        st.execute("INSERT INTO V$THREAD VALUES (1, 'PUBLIC'), (2, 'PUBLIC')");
        st.execute("CREATE TABLE GV$INSTANCE_CACHE_TRANSFER (INST_ID NUMBER, INSTANCE NUMBER, CLASS VARCHAR(18), CR_BLOCK NUMBER, "
                   + "CR_BUSY NUMBER, CR_CONGESTED NUMBER, CURRENT_BLOCK NUMBER, CURRENT_BUSY NUMBER, CURRENT_CONGESTED NUMBER)");
        st.execute("INSERT INTO GV$INSTANCE_CACHE_TRANSFER VALUES (1, 2, 'data block', 40, 2, 0, 10, 1, 0), "
                   + "(1, 2, 'segment header', 0, 0, 0, 0, 0, 0)");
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
      RacCacheTransferByInst metric = new RacCacheTransferByInst();
      metric.setCollectorThread(new RacMetricCollectorThread(target, "RAC_TEST", 60, 0));

      MetricResult result = metric.getData(new Date(), null);

      // the segment header moved nothing and is left out
      assertEquals(1, result.getValueRows().size());
      ValueRow row = (ValueRow) result.getValueRows().firstElement();
      assertEquals("sales1", row.getValue("localInst"));
      assertEquals("sales2", row.getValue("remoteInst"));
      assertEquals("data block", row.getValue("class"));
    }
    finally
    {
      host.close();
    }
  }
}
