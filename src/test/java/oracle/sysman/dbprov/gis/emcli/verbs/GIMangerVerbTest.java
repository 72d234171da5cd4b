/*
 * Covers both ways the Host starts the gold image verb. "main" prints the usage of every sub-verb
 * to System.out, which is redirected into a buffer first. "verb" runs one sub-verb and returns its
 * exit code. Only the second test closes its Host.
 */
package oracle.sysman.dbprov.gis.emcli.verbs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

class GIMangerVerbTest
{
  @Test
  void hostRunsTheMainWhichPrintsTheUsageOfEveryGoldImageVerb() throws Exception
  {
    // Saved so the finally block can restore it; otherwise every later print in the process would
    // go into this buffer.
    PrintStream stdout = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // System.out is the buffer's stream at this point, so the Host's own stream and anything
      // printed straight to System.out both end up in out.
      new Host(System.out).run("main", GIMangerVerb.class.getName());
    }
    finally
    {
      System.setOut(stdout);
    }
    String usage = out.toString(StandardCharsets.UTF_8);
    assertTrue(usage.contains("emcli db_software_maintenance"), usage);
    assertTrue(usage.contains("subscribeTarget:"), usage);
    assertTrue(usage.contains("[target_list= \"target_list\"    Comma seperated target list]"), usage);
    assertTrue(usage.contains("version_id= \"version_id\"    ID of the version to be deleted"), usage);
  }

  @Test
  void aVerbMissingItsRequiredArgumentsIsRefused() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      Object code = host.run("verb", GIMangerVerb.class.getName(), "execute", "@repos", "SYSMAN", "null", "-getImageSubscriptions", "@out", "@err");
      // The expected exit code is 223, boxed as Integer to match the returned Object.
      assertEquals(223, code);
    }
    finally
    {
      host.close();
    }
    // The message is found in out, so the verb writes it to the output stream and not to "@err".
    assertTrue(out.toString(StandardCharsets.UTF_8).contains("Invalid Arguments.For more help, please execute- emcli help db_software_maintenance"));
  }
}
