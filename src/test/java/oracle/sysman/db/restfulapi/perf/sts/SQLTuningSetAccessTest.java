package oracle.sysman.db.restfulapi.perf.sts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.fasterxml.jackson.databind.ObjectMapper;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** Every SQL tuning set of a database with whether the user can reach it (sample: example/perf-rest.sql). */
class SQLTuningSetAccessTest
{
  @Test
  void everySetComesWithWhetherTheUserCanReachIt() throws Exception
  {
    System.setProperty("console.repos.data", "example/perf-rest.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    String response;
    try
    {
      response = (String) host.run("rest", SQLTuningSetAPI.class.getName(), "GET", "databases/5A1E5DB0000000000000000000000001/sqlTuningSets");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    assertEquals("200\n", response.substring(0, 4));
    List<?> items = (List<?>) new ObjectMapper().readValue(response.substring(4), Map.class).get("items");
    // DBA_SQLSET outer-joined to ALL_SQLSET (Oracle's (+)): PAYROLL's own set is listed, out of the user's reach
    assertEquals("PAYROLL_RUN false, ADHOC true, NIGHTLY_BATCH true, PEAK_LOAD true, UPGRADE_19C true",
                 items.stream().map(i -> ((Map<?, ?>) i).get("name") + " " + ((Map<?, ?>) i).get("isAccessible")).collect(Collectors.joining(", ")));
  }
}
