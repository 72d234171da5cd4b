package oracle.sysman.db.dg.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The emcli verb that sets up fast-start failover: its checks of the values given (sample: example/ha-dg-standbys.sql). */
class SubmitDGFastStartFailOverVerbTest
{
  @Test
  void aThresholdThatIsNoNumberIsAnInvalidValue() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/ha-dg-standbys.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    PrintStream before = System.err;
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(1, host.run("verb", SubmitDGFastStartFailOverVerb.class.getName(), "execute", "@repos", "sysman", "null",
                               "-operation=enable -primary_target_name=sales -primary_target_type=oracle_database "
                               + "-standby_target_name=salessb -standby_target_type=oracle_database -failover_threshold=abc",
                               "@out", "@err"));
      assertTrue(err.toString(StandardCharsets.UTF_8).contains("\"failover_threshold\""), err.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.setErr(before);
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
