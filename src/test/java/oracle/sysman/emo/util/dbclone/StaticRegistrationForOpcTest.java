package oracle.sysman.emo.util.dbclone;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The job command that registers the clone with the listener on the listener host, run as the job system runs it. */
class StaticRegistrationForOpcTest
{
  @Test
  void aListenerHostWithoutHostCredentialFailsValidationWithItsMessage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertArrayEquals(new int[] { 3, 1 }, (int[]) host.run("command", StaticRegistrationForOpc.class.getName(), "StaticRegistrationForOpc",
                                                             "listenerHost=db01.example.com", "destOracleHome=/u01/app/oracle/product/19c",
                                                             "destOracleSid=cl1"));
      String printed = out.toString(StandardCharsets.UTF_8);
      assertTrue(printed.contains("No default host credential found for listener host db01.example.com"), printed);
    }
    finally
    {
      host.close();
    }
  }
}
