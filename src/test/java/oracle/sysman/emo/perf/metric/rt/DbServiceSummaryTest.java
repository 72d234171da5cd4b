package oracle.sysman.emo.perf.metric.rt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import console.host.Host;

import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

import org.junit.jupiter.api.Test;

/** The service history of sales (sample: src/test/resources/perf-service-history.sql). */
class DbServiceSummaryTest
{
  @Test
  void eachMinuteOfTheServiceHistoryIsASampleOfItsOwn() throws Exception
  {
    System.setProperty("console.repos.data", "src/test/resources/perf-service-history.sql");
    Host host = new Host(System.out);
    try
    {
      DbMetricCollectorTarget target = new DbMetricCollectorTarget()
      {
        public Object getConnection(MetricCollectorThread thread) throws Exception
        {
          return host.repository();
        }
      };
      target.setTargetDetails("sales", "oracle_database", null);
      Vector<?>[] history = new Vector<?>[1];
      DbServiceSummary metric = new DbServiceSummary()
      {
        protected void prePopulateMetricHistory(long currStartTime, Vector initialPopulatedVector)
        {
          history[0] = initialPopulatedVector;
        }
      };
      metric.setCollectorThread(new DbMetricCollectorThread(target, "X_TEST", 60, 0));
      metric.prePopulate();
      // three minutes, three samples: the minute without hr and crm is not merged into the first
      assertEquals(3, history[0].size());
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
