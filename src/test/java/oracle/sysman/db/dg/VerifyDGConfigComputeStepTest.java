package oracle.sysman.db.dg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The Data Guard broker's verify step, on the compute step base: it takes the primary database as
 * its argument and reads the broker configuration through the SYSDBA credential the procedure binds
 * to the primary (example/ha-dg-steps.sql: SALES_SYSDBA and the configuration's rows).
 */
class VerifyDGConfigComputeStepTest
{
  private static String run(String... args) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/ha-dg-steps.sql");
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
      System.clearProperty("console.repos.data");
    }
    return out.toString(StandardCharsets.UTF_8).trim();
  }

  @Test
  void thePrimaryLoggedInAsSysdbaGivesTheBrokersConfigurationToVerify() throws Exception
  {
    String log = run("VERIFY_ONLY=true", "{sales:oracle_database;cred.sysdbacreds=SALES_SYSDBA;cred.hostcreds=DB01_ORACLE}");
    // the configuration is read; the broker's own package in the database (not here) answers its status
    assertTrue(log.startsWith("VerifyDGConfigComputeStep: Failed: Verify deployment procedure configuration fetch error "
                              + "(sales, oracle_database, SQL Exception: "), log);
    assertTrue(log.contains("SYS.DBMS_DRS.Do_Control_Raw("), log);
  }

  @Test
  void withoutThePrimaryOrItsSysdbaCredentialThereIsNothingToVerify() throws Exception
  {
    assertEquals("VerifyDGConfigComputeStep: Failed: " + VerifyDGConfigComputeStep.class.getName()
                 + ": insufficient or invalid arguments", run("VERIFY_ONLY=true"));
    // a credential bound under another usage than sysdbacreds
    assertEquals("VerifyDGConfigComputeStep: Failed: Unexpected exception: Cannot invoke "
                 + "\"oracle.sysman.db.dg.util.ConfigInfo.getDBList()\" because \"configInfo\" is null.",
                 run("VERIFY_ONLY=true", "{sales:oracle_database;cred.sysdba=SALES_SYSDBA}"));
  }
}
