package oracle.sysman.db.uix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import console.host.Host;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

import org.junit.jupiter.api.Test;

/**
 * A real-time metric of a database: the collector connects to sales at the address its properties give, with its
 * monitoring credential (example/sdk-jobs.sql, example/sdk-credentials.sql), and reads the session's open cursors
 * (example/perf-open-cursors.sql).
 */
class DBUtilOpenCursorsTest
{
  @Test
  void theOpenCursorsOfASessionAreReadFromTheDatabase() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/sdk-credentials.sql,example/perf-open-cursors.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      MetricResult result = (MetricResult) host.run("call", DBUtil.class.getName(), "getMetricResult", "?", "sales",
                                                    "oracle_database", "SESS_OPEN_CUR", "12");
      List<String> rows = new ArrayList<>();
      for (Object row : result.getValueRows())
        rows.add(((ValueRow) row).getValue("sqlId") + " " + ((ValueRow) row).getValue("count"));
      rows.sort(null);
      assertEquals(List.of("7h35uxf5uhmm1 2", "f3yfg50ga0r8n 1"), rows);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
