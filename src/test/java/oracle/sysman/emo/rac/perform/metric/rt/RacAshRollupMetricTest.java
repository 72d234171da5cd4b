package oracle.sysman.emo.rac.perform.metric.rt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshProcessedData;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

import org.junit.jupiter.api.Test;

/** The RAC ASH rollup of the collector thread's latest samples. */
class RacAshRollupMetricTest
{
  /** The thread's ASH sampler, holding what it read in its latest window. */
  static class Sampler extends RacAshSubMetric
  {
    RacAshRawData[] latest;
    public Sampler(MetricCollectorThread thread) throws Exception { super(thread); }
    protected void getSample(Date runTime) { }
    public RacAshRawData[] getRacAshRawData() { return latest; }
  }

  static class Target extends MetricCollectorTarget
  {
    public Object getConnection(MetricCollectorThread thread)
    {
      return Proxy.newProxyInstance(EMConnection.class.getClassLoader(), new Class<?>[] { EMConnection.class },
                                    (proxy, method, args) -> method.getName().equals("isFeatureEnabled") ? Boolean.TRUE : null);
    }
    public void disconnect(MetricCollectorThread thread, boolean shutdown) { }
    public boolean authenticate() { return true; }
    public String getPackagePrefix() { return "oracle.sysman.emo.rac.perform.metric.rt."; }
    public String[][] getMetricDetails() { return new String[0][]; }
    public void handleCollectionException(Exception e) { }
    public boolean isConnectionLess() { return true; }
    public Log4jLogger getTracingCategory() { return null; }
  }

  static class Collector extends MetricCollectorThread
  {
    final Sampler sampler;
    Collector() throws Exception
    {
      super(new Target(), "RACASH_THREAD", 15, 1);
      sampler = new Sampler(this);
    }
    public Object getThreadState(Class c, Date date) { return sampler; }
  }

  private static int clientCount(RacAshRollupMetric metric) throws Exception
  {
    RacAshProcessedData data = (RacAshProcessedData) metric._getData(false, new Date(), null, 0L).getDataObject();
    return data.getDimensionData(5).getCount(0);
  }

  @Test
  void aWindowWithoutSamplesShowsNoneOfTheWindowBefore() throws Exception
  {
    Collector collector = new Collector();
    RacAshRollupMetric metric = new RacAshRollupMetric();
    metric.setCollectorThread(collector);
    collector.sampler.latest = new RacAshRawData[] { new RacAshRawData(3, "sql1", 0L, 3, 7L, 42L, "billing", "post", "c1",
                                                     "db file sequential read", 2, 0L, "1", null) };
    assertEquals(3, clientCount(metric));
    collector.sampler.latest = null;
    assertEquals(0, clientCount(metric));
  }
}
