package oracle.sysman.emo.rac.perform.metric.rt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

import org.junit.jupiter.api.Test;

/** The cluster hosts' load metric. */
class RacHostsTest
{
  @Test
  void aDatabaseThatIsDownOnTheFirstCollectionGivesAnEmptyMetric() throws Exception
  {
    RacMetricCollectorTarget target = new RacMetricCollectorTarget()
    {
      public Object getConnection(MetricCollectorThread thread) throws Exception
      {
        return null;
      }
    };
    target.setTargetDetails("sales", "rac_database", null);
    RacHosts hosts = new RacHosts();
    hosts.setCollectorThread(new RacMetricCollectorThread(target, "X_TEST", 60, 0));
    Date now = new Date();
    MetricResult result = hosts.getData(now, null);
    assertEquals(now.getTime(), result.getComputeTime());
    assertEquals(0, result.getValueRows() == null ? 0 : result.getValueRows().size());
  }
}
