package oracle.sysman.db.dbreplaycli.pojo.verb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * discover_workloads with a complete template finds its named credentials and its target in the repository and goes on
 * to the target database (samples: example/db-change-replay-full.xml, example/sdk-jobs.sql).
 */
class DiscoverVerbTargetTest
{
  private String discover(String template) throws Exception
  {
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream before = System.err;
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      assertEquals(50, host.run("verb", DiscoverVerb.class.getName(), "execute", "-input_file=template:" + template, "@out", "@err"));
      return err.toString(StandardCharsets.UTF_8);
    }
    finally
    {
      System.setErr(before);
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  @Test
  void aCompleteTemplateGetsPastTheTargetLookupToTheTargetDatabase() throws Exception
  {
    String errors = discover("example/db-change-replay-full.xml");
    // the address of sales is one the repository holds: the login is a session of the repository database, which is
    // then read for the workloads
    assertTrue(errors.contains("Failed to discover captures and/or replays due to the following: "), errors);
    assertFalse(errors.contains("No suitable driver"), errors);
  }
}
