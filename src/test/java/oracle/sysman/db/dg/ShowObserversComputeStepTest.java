package oracle.sysman.db.dg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The step that shows the observers of a primary: it takes the target list variable of the databases
 * (example/ha-dg-steps.sql: sales, whose Oracle home the repository's MGMT$TARGET_PROPERTIES doesn't hold).
 */
class ShowObserversComputeStepTest
{
  @Test
  void aPrimaryWithoutOracleHomeFailsWithItsOwnMessage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/ha-dg-steps.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("step", ShowObserversComputeStep.class.getName(), "execute",
               "dbTargets={sales:oracle_database;cred.primHostCreds=DB01_ORACLE}",
               "PRIMARY_DB_NAME=sales", "PRIMARY_DB_TYPE=oracle_database", "@data.dbTargets");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    String log = out.toString(StandardCharsets.UTF_8);
    assertTrue(log.contains("ShowObserversComputeStep: Failed: Unable to obtain the Oracle home for the primary database sales."),
               log);
  }
}
