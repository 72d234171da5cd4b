/*
 * Sends GET requests for a database's SQL tuning sets through the host's "rest" runner and reads
 * the reply, whose first line is the status. A fresh host over the sample repository is built
 * before each test and closed after it, and the data property is cleared.
 */
package oracle.sysman.db.restfulapi.perf.sts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.fasterxml.jackson.databind.ObjectMapper;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The SQL tuning sets of a database found by its GUID (the repository doubles as the target; sample: example/perf-rest.sql). */
class SQLTuningSetAPITest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/perf-rest.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  private String get(String path) throws Exception
  {
    // The host returns the reply as one string, status line first; the cast holds for this
    // resource.
    return (String) host.run("rest", SQLTuningSetAPI.class.getName(), "GET", path);
  }

  @Test
  void hostListsTheSetsTheUserCanReachOfTheDatabaseNewestFirst() throws Exception
  {
    String response = get("databases/5A1E5DB0000000000000000000000001/sqlTuningSets?isAccessible=true");
    // The first four characters are "200" and the newline; the JSON object after them holds the
    // list under items.
    assertEquals("200\n", response.substring(0, 4));
    // Only the names are joined, in the order returned, so the check covers both which sets come
    // back and their order.
    List<?> items = (List<?>) new ObjectMapper().readValue(response.substring(4), Map.class).get("items");
    // the internal automatic set of SYS is left out
    assertEquals("ADHOC, NIGHTLY_BATCH, PEAK_LOAD, UPGRADE_19C",
                 items.stream().map(i -> String.valueOf(((Map<?, ?>) i).get("name"))).collect(Collectors.joining(", ")));
  }

  @Test
  void aGuidNoDatabaseHasIsNotFound() throws Exception
  {
    // A GUID that no database has gives status 404 rather than an empty list.
    assertEquals("404", get("databases/5A1E5DB0000000000000000000000009/sqlTuningSets?isAccessible=true").substring(0, 3));
  }
}
