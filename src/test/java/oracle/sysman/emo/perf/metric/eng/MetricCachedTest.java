package oracle.sysman.emo.perf.metric.eng;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.dtd.MetricResult;

import org.junit.jupiter.api.Test;

/** The cached history of a metric and the collector thread that serves it. */
class MetricCachedTest
{
  /** A real-time target with no connection to open; a details row names a class that is missing. */
  static class Target extends MetricCollectorTarget
  {
    public Object getConnection(MetricCollectorThread thread) { return null; }
    public void disconnect(MetricCollectorThread thread, boolean shutdown) { }
    public boolean authenticate() { return true; }
    public String getPackagePrefix() { return "oracle.sysman.emo.perf.metric.eng."; }
    public String[][] getMetricDetails() { return new String[][] {{"load", "NoSuchMetric", "T", "true", "10", "false"}}; }
    public void handleCollectionException(Exception e) { }
    public boolean isConnectionLess() { return true; }
    public Log4jLogger getTracingCategory() { return null; }
  }

  static class Cached extends MetricCached
  {
    Cached()
    {
      super("load", new MetricCollectorThread(new Target(), "T", 30, 1));
      setCacheAvailable(true);
      setCacheSize(10);
    }
    protected MetricResult getData(Date d, Object ctx) { return null; }
  }

  @Test
  void aResultForAnEarlierTimeIsInsertedInTimeOrder() throws Exception
  {
    Cached metric = new Cached();
    metric.setMetricResultAtTime(new MetricResult(), 1000L);
    metric.setMetricResultAtTime(new MetricResult(), 3000L);
    metric.setMetricResultAtTime(new MetricResult(), 2000L);

    Vector history = metric._getMetricHistory();
    assertEquals(1000L, ((MetricResult) history.get(0)).getComputeTime());
    assertEquals(2000L, ((MetricResult) history.get(1)).getComputeTime());
    assertEquals(3000L, ((MetricResult) history.get(2)).getComputeTime());
  }

  @Test
  void aLoweredSizeLimitTrimsTheHistoryOnTheNextResult() throws Exception
  {
    Cached metric = new Cached();
    for (long t = 1000L; t <= 4000L; t += 1000L)
      metric.setMetricResultAtTime(new MetricResult(), t);
    metric.setCacheSize(2);
    metric.setMetricResultAtTime(new MetricResult(), 5000L);
    assertEquals(2, metric._getMetricHistory().size());
  }

  @Test
  void aPrivateContextWithTimeoutZeroNeverTimesOut()
  {
    Cached metric = new Cached();
    metric.setContext(new PrivateTimeoutCtx() {
      public Date getLastAccessTime() { return new Date(System.currentTimeMillis() - 1000L); }
      public void setLastAccessTime(Date d) { }
      public int getTimeout() { return 0; }
    });
    assertFalse(metric._hasTimedOut());
  }

  @Test
  void aRequestForAMetricWhoseClassIsMissingDoesNotFailTheBatch() throws Exception
  {
    Target target = new Target();
    MetricCollectorThread thread = new MetricCollectorThread(target, "T", 30, 1);
    Vector requests = new Vector();
    requests.add(new MetricCollRequest("load", null));

    thread.getMetricResults(null, target, requests);
    assertNull(((MetricCollRequest) requests.get(0)).getResult());
  }

  @Test
  void credentialsThatJoinToTheSameTextKeepSeparateTargets()
  {
    assertNotEquals(new MetricCollectorTargetId("db1", "oracle_database", new String[] {"ab", "c"}, false).getCachedObjectKey(),
                    new MetricCollectorTargetId("db1", "oracle_database", new String[] {"a", "bc"}, false).getCachedObjectKey());
  }
}
