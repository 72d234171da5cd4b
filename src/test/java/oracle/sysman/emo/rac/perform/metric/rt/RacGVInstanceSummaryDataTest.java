package oracle.sysman.emo.rac.perform.metric.rt;

import static org.junit.jupiter.api.Assertions.assertTrue;

import console.host.Host;

import java.sql.Statement;
import java.util.Date;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget;

import org.junit.jupiter.api.Test;

/** The instance summary of a cluster database (RacInstanceSummary through RacGVInstanceSummaryData). */
class RacGVInstanceSummaryDataTest
{
  @Test
  void withoutTheWorkloadRepositoryACollectionGivesAnEmptySample() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      // control_management_pack_access is not set
      try (Statement st = host.repository().createStatement())
      {
        st.execute("INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, VERSION) VALUES (1, 'sales1', '19.0.0.0.0')");
        st.execute("CREATE TABLE GV$INSTANCE (INST_ID NUMBER, INSTANCE_NAME VARCHAR(64), HOST_NAME VARCHAR(64), INSTANCE_MODE VARCHAR(12))");
        st.execute("INSERT INTO GV$INSTANCE VALUES (1, 'sales1', 'node1', 'REGULAR')");
        st.execute("CREATE TABLE V$THREAD (THREAD# NUMBER, ENABLED VARCHAR(8))");
        st.execute("INSERT INTO V$THREAD VALUES (1, 'PUBLIC')");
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
      RacInstanceSummary metric = new RacInstanceSummary();
      metric.setCollectorThread(new RacMetricCollectorThread(target, "RAC_TEST", 60, 0));

      MetricResult result = metric.getData(new Date(), null);

      assertTrue(result.getValueRows() == null || result.getValueRows().isEmpty());
    }
    finally
    {
      host.close();
    }
  }
}
