package oracle.sysman.db.dg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The broker's verify step on a 21c primary reads the broker's configuration from the database's broker views
 * (sample: example/ha-dg-steps.sql with example/ha-dg-steps-21c.sql).
 */
class VerifyDGConfigComputeStep21cTest
{
  @Test
  void a21cPrimaryGivesItsBrokerConfigurationFromTheBrokerViews() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/ha-dg-steps.sql,example/ha-dg-steps-21c.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("step", VerifyDGConfigComputeStep.class.getName(), "execute", "VERIFY_ONLY=true",
               "{sales:oracle_database;cred.sysdbacreds=SALES_SYSDBA;cred.hostcreds=DB01_ORACLE}");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    String log = out.toString(StandardCharsets.UTF_8).trim();
    // the configuration's members are read (with no broker rows the step fails with "Dataguard Broker Configuration does
    // not exist."); the configuration's status is the broker's own package's answer, which only a database running its
    // broker has
    assertTrue(log.startsWith("VerifyDGConfigComputeStep: Failed: Verify deployment procedure configuration fetch error (sales, "
                              + "oracle_database, "), log);
    assertTrue(log.contains("SELECT DBMS_DRS.GET_PROPERTY(null, null, ?) FROM DUAL"), log);
  }
}
