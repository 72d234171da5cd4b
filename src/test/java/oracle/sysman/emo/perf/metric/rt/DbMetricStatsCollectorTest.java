package oracle.sysman.emo.perf.metric.rt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;

import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

import org.junit.jupiter.api.Test;

/** The system statistics of sales (sample: src/test/resources/perf-sysstat.sql). */
class DbMetricStatsCollectorTest
{
  @Test
  void theFirstSampleHasNoDeltaYet() throws Exception
  {
    System.setProperty("console.repos.data", "src/test/resources/perf-sysstat.sql");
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
      DbMetricStatsCollector stats = new DbMetricStatsCollector(new DbMetricCollectorThread(target, "X_TEST", 60, 0));
      // no earlier sample: the 100 commits since the start are not a delta
      assertEquals(-1.0f, stats.getDeltaValueByName("user commits"));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
