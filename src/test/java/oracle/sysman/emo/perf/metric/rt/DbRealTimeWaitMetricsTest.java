package oracle.sysman.emo.perf.metric.rt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import console.host.Host;

import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

import org.junit.jupiter.api.Test;

/**
 * Real-time metrics read from the database itself: the collector connects with the target's monitoring credential to
 * the address its properties give (each case its own target, as a target's collector keeps its connection); the
 * repository database doubles as the target database.
 */
class DbRealTimeWaitMetricsTest
{
  private static final String RES = "src/test/resources/oracle/sysman/emo/perf/metric/rt/";

  private static List<String> metric(String data, String target, String metric, String context, String... cols)
    throws Exception
  {
    System.setProperty("console.repos.data", RES + data);
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      MetricResult result = (MetricResult) host.run("call", DBUtil.class.getName(), "getMetricResult", "?", target,
                                                    "oracle_database", metric, context);
      List<String> rows = new ArrayList<>();
      for (Object row : result.getValueRows())
      {
        StringBuilder text = new StringBuilder();
        for (String col : cols)
          text.append(text.length() == 0 ? "" : " ").append(((ValueRow) row).getValue(col));
        rows.add(text.toString());
      }
      rows.sort(null);
      return rows;
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  @Test
  void theWaitHistogramCountsTheWaitsOfTheIntervalNotSinceStartup() throws Exception
  {
    // no wait between the two samples: every bucket's count is 0, not the 4000 and 70 since startup
    assertEquals(List.of("1 0", "2 0"),
                 metric("wait-histogram.sql", "orders", "WAIT_EVENT_HISTOGRAM", "db file sequential read", "duration", "count"));
  }

  @Test
  void theFirstSessionStatisticsHaveARateOfZero() throws Exception
  {
    // both samples of the first collection share one date: a rate of 0, not NaN
    assertEquals(List.of("logons cumulative 0", "user calls 0"),
                 metric("session-stats.sql", "billing", "SESSION_STATS_DELTA", "12:101", "sessstatName", "sessstatRate"));
  }

  @Test
  void anEventMissingFromTheEventNamesOfA92DatabaseIsInvalid() throws Exception
  {
    System.setProperty("console.repos.data", RES + "event-names-92.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(WaitsList.INVALID_EVENT,
                   host.run("call", WaitsList.class.getName(), "getEventNumFromName", "latch free", "@repos"));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
