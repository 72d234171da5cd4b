/*
 * Runs the verb through Host against a repository loaded from the data file named in the
 * console.repos.data property. It collects all printed text in a UTF-8 buffer and checks which
 * targets appear in it.
 */
package oracle.sysman.svrgenmet.emcli;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The verb validate_server_generated_alerts takes a group's databases from its flattened members (sample: example/db-targets-alert-group.sql). */
class ValidateSvrGenAlertMetricsVerbGroupTest
{
  @Test
  void hostChecksTheDatabasesOfTheGroupAndLeavesItsOtherMembersOut() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-targets-alert-group.sql");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The stream flushes automatically and uses UTF-8, so reading the buffer back as UTF-8 gives
    // exactly what the verb printed.
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // "@out" and "@err" both go through this Host, whose stream writes into the buffer.
      host.run("verb", ValidateSvrGenAlertMetricsVerb.class.getName(), "execute", "@repos", "sysman", "-group=sales_dbs", "@out", "@err");
    }
    finally
    {
      host.close();
      // Cleared in finally so a failing run does not leave this data file set for other tests in
      // the same JVM.
      System.clearProperty("console.repos.data");
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.contains("[name=hr.example.com, type=rac_database]"), printed);
    assertTrue(printed.contains("[name=sales.example.com, type=oracle_database]"), printed);
    // Neither db01.example.com nor any 'does not exist' message may appear.
    assertFalse(printed.contains("db01.example.com") || printed.contains("does not exist"), printed);
  }
}
