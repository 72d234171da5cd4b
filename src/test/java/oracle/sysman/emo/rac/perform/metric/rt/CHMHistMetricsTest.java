package oracle.sysman.emo.rac.perform.metric.rt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import console.host.Host;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The cluster health history metrics, asked for a time window as the collector thread hands them the request. */
class CHMHistMetricsTest
{
  private Host host;
  private Connection conn;

  /** The management database target's history metrics, on the repository connection. */
  class Target extends MetricCollectorTarget
  {
    public Object getConnection(MetricCollectorThread thread) { return conn; }
    public void disconnect(MetricCollectorThread thread, boolean shutdown) { }
    public boolean authenticate() { return true; }
    public String getPackagePrefix() { return "oracle.sysman.emo.rac.perform.metric.rt."; }
    public String[][] getMetricDetails()
    {
      return new String[][] {
        { "CHMCPUHIST", "CHMCPUHistMetrics", "CHM_HIST_THREAD", "false", "0", "false", "60" },
        { "CHMMEMORYHIST", "CHMMemoryHistMetrics", "CHM_HIST_THREAD", "false", "0", "false", "60" },
      };
    }
    public void handleCollectionException(Exception e) { }
    public boolean isConnectionLess() { return true; }
    public Log4jLogger getTracingCategory() { return null; }
  }

  @BeforeEach
  void repository() throws Exception
  {
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    conn = host.repository();
    try (Statement s = conn.createStatement())
    {
      s.execute("create schema if not exists chm");
      s.execute("create table chm.CHMOS_SYSTEM_DATA (hostname varchar2(64), sampletime timestamp, cpuusagepercent number,"
                + " cpuuserpercent number, cpusystempercent number, cpuqueuelen number, physmemfree number, totalmem number,"
                + " totalswap number, swapfree number, net_bytesrecv_persec number, net_bytessent_persec number)");
    }
  }

  @AfterEach
  void close() throws Exception
  {
    try (Statement s = conn.createStatement())
    {
      s.execute("drop schema chm cascade");
    }
    host.close();
  }

  private void sample(String hostName, String time) throws Exception
  {
    try (Statement s = conn.createStatement())
    {
      // 8 of memory with 2 free, 4 of swap with 1 free.
      s.execute("insert into chm.CHMOS_SYSTEM_DATA values ('" + hostName + "', timestamp '" + time + "', 40, 30, 10, 1, 2, 8, 4, 1, 100, 50)");
    }
  }

  private Vector history(String metricId, String start, String end) throws Exception
  {
    ArrayList<Timestamp> window = null;
    if (start != null)
    {
      window = new ArrayList<Timestamp>();
      window.add(Timestamp.valueOf(start));
      window.add(Timestamp.valueOf(end));
    }
    MetricResult result = new Target().getMetricResult(null, metricId, window);
    assertNotNull(result, metricId);
    return (Vector) result.getDataObject();
  }

  private static List<ValueRow> rows(Vector history, int bucket)
  {
    return ((MetricResult) history.get(bucket)).getValueRows();
  }

  @Test
  void memoryUtilizationIsTheShareOfMemoryAndSwapInUse() throws Exception
  {
    sample("node1", "2026-03-02 10:00:05");
    for (String metricId : new String[] { "CHMCPUHIST", "CHMMEMORYHIST" })
    {
      Vector history = history(metricId, "2026-03-02 09:30:00", "2026-03-02 10:30:00");
      assertEquals(1, history.size(), metricId);
      // 3 free of 8 + 4 is 75 % in use.
      assertEquals(75f, rows(history, 0).get(0).getNumValue("MemoryUtilization"), 0.01f, metricId);
    }
  }

  @Test
  void aBucketWiderThanAMinuteHoldsEveryHostOfIt() throws Exception
  {
    // Eight hours make 120-second buckets; both hosts' samples fall into the one from 10:00:00.
    sample("node1", "2026-03-02 10:00:10");
    sample("node1", "2026-03-02 10:00:50");
    sample("node2", "2026-03-02 10:01:30");
    Vector history = history("CHMCPUHIST", "2026-03-02 04:00:00", "2026-03-02 12:00:00");
    assertEquals(1, history.size());
    assertEquals(2, rows(history, 0).size());
    assertEquals(Timestamp.valueOf("2026-03-02 10:00:00").getTime(), ((MetricResult) history.get(0)).getComputeTime());
  }

  @Test
  void samplesOfTwoDaysAtTheSameTimeStayApart() throws Exception
  {
    sample("node1", "2026-03-01 10:00:00");
    sample("node1", "2026-03-02 10:00:00");
    for (String metricId : new String[] { "CHMCPUHIST", "CHMMEMORYHIST" })
    {
      Vector history = history(metricId, "2026-03-01 00:00:00", "2026-03-03 00:00:00");
      assertEquals(2, history.size(), metricId);
    }
  }

  @Test
  void aWindowOfAFewMinutesOrNoneIsRead() throws Exception
  {
    sample("node1", "2026-03-02 10:00:05");
    Vector history = history("CHMMEMORYHIST", "2026-03-02 10:00:00", "2026-03-02 10:02:00");
    assertEquals(1, history.size());
    assertEquals(0, history("CHMMEMORYHIST", null, null).size());
  }
}
