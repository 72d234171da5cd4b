package oracle.sysman.db.dg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The Data Guard broker's verify step, on the compute step base: it takes the primary database as
 * its argument and reads the broker configuration through the primary's SYSDBA credential.
 */
class VerifyDGConfigComputeStepTest
{
  private static String run(String... args) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    String[] all = new String[args.length + 3];
    all[0] = "step";
    all[1] = VerifyDGConfigComputeStep.class.getName();
    all[2] = "execute";
    System.arraycopy(args, 0, all, 3, args.length);
    try
    {
      host.run(all);
    }
    finally
    {
      host.close();
    }
    return out.toString(StandardCharsets.UTF_8).trim();
  }

  @Test
  void thePrimaryIsTheStepsArgument() throws Exception
  {
    assertEquals("VerifyDGConfigComputeStep: Failed: " + VerifyDGConfigComputeStep.class.getName()
                 + ": insufficient or invalid arguments", run("VERIFY_ONLY=true"));
    // a primary without a SYSDBA credential gives no broker configuration to verify
    assertEquals("VerifyDGConfigComputeStep: Failed: Unexpected exception: Cannot invoke "
                 + "\"oracle.sysman.db.dg.util.ConfigInfo.getDBList()\" because \"configInfo\" is null.",
                 run("VERIFY_ONLY=true", "{sales:oracle_database}"));
  }
}
