package oracle.sysman.db.cloudhomepagerestfulapi.load;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The cloud home page's performance tile of hrdbcs, whose database hr the repository doubles as (samples:
 * example/perf-rest.sql and example/perf-rest-dbcs-tile.sql).
 */
class PerformanceApiTest
{
  @Test
  void theTileAnswersTheMetricsItsCollectorReadFromTheDatabase() throws Exception
  {
    System.setProperty("console.repos.data", "example/perf-rest.sql,example/perf-rest-dbcs-tile.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      // the tile doesn't wait for its collector: the first requests start it and answer the error, a later one reads what
      // it collected (its query reads the uptime with Oracle's DATE arithmetic, round((sysdate - startup_time)*24))
      String error = "200\n\"Error while collecting metrics: null\"";
      String answer = error;
      for (int i = 0; i < 40 && answer.equals(error); i++)
      {
        answer = (String) host.run("rest", PerformanceApi.class.getName(), "GET", "db/load/hrdbcs/metrics");
        Thread.sleep(250);
      }
      assertEquals("200\n{\n  \"aac\" : \"1.5\",\n  \"sessions\" : \"42\"\n}", answer);
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
