package oracle.sysman.db.dg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The broker's fast-start failover step: the procedure hands it its target list variable of the databases, the
 * primary first with the credentials bound to it (example/ha-dg-steps.sql: sales, SALES_SYSDBA and DB01_ORACLE).
 */
class FastStartFailOverComputeStepTest
{
  @Test
  void theStepReadsTheBrokersConfigurationOfTheTargetListsPrimary() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/ha-dg-steps.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("step", FastStartFailOverComputeStep.class.getName(), "execute",
               "dbTargets={sales:oracle_database;cred.sysdbaCreds=SALES_SYSDBA;cred.primHostCreds=DB01_ORACLE}",
               "PRIMARY_DB_NAME=sales", "PRIMARY_DB_TYPE=oracle_database", "STANDBY_DB_NAME=salessb", "STANDBY_DB_TYPE=oracle_database",
               "@data.dbTargets");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    String log = out.toString(StandardCharsets.UTF_8);
    // logged in to the primary as SYSDBA, it asks the broker's own package in the database (not here)
    assertTrue(log.contains("FastStartFailOverComputeStep: Failed: Verify deployment procedure configuration fetch error "
                            + "(sales, oracle_database, SQL Exception: "), log);
    assertTrue(log.contains("SYS.DBMS_DRS.Do_Control_Raw("), log);
  }
}
