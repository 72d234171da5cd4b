/*
 * Runs the upgrade verb through the Host with the repository connection, the user sysman and the
 * options as one string. It then checks the printed confirmation, and the job's target and login
 * parameters in the repository's job views.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The upgrade verb submits its job on a database of the repository (sample: example/sdk-jobs.sql). */
class SubmitDBUpgradeJobVerbSubmitTest
{
  @Test
  void theUpgradeJobIsRecordedForTheDatabase() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    // The stream auto-flushes, so the confirmation is already in out when it is read.
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // 0 is the verb's success code, and the assertions after it rely on the job having been
      // recorded.
      assertEquals(0, host.run("verb", SubmitDBUpgradeJobVerb.class.getName(), "execute", "@repos", "sysman",
                               "-dbTargetName=sales -dbTargetType=oracle_database -newOracleHome=/u01/app/oracle/product/21c "
                               + "-hostCreds=HOST_SALES -sysdbaCreds=SYS_SALES -listeners=LISTENER", "@out", "@err"));
      assertTrue(out.toString(StandardCharsets.UTF_8).contains("Upgrade Job DBUPGRADE_EMCLI_SALES_000001 successfully submitted."));
      try (Connection c = host.repository(); Statement s = c.createStatement();
           ResultSet rs = s.executeQuery("SELECT t.TARGET_NAME, t.TARGET_TYPE FROM MGMT$JOBS j JOIN MGMT$JOB_TARGETS t ON t.JOB_ID = j.JOB_ID "
                                         + "WHERE j.JOB_NAME = 'DBUPGRADE_EMCLI_SALES_000001'"))
      {
        assertTrue(rs.next());
        // The target is stored under the name as given, lower-case sales, while the job name
        // carries it upper-cased.
        assertEquals("sales oracle_database", rs.getString(1) + " " + rs.getString(2));
      }
      // the source database's login, as the job connects with it: the user of the session the credential SYS_SALES opened
      try (Connection c = host.repository(); Statement s = c.createStatement();
           ResultSet rs = s.executeQuery("SELECT p.PARAMETER_NAME, p.PARAMETER_VALUE FROM MGMT$JOBS j JOIN MGMT$JOB_PARAMETERS p ON p.JOB_ID = j.JOB_ID "
                                         + "WHERE j.JOB_NAME = 'DBUPGRADE_EMCLI_SALES_000001' AND p.PARAMETER_NAME LIKE 'targetDB%' ORDER BY 1"))
      {
        StringBuilder login = new StringBuilder();
        while (rs.next())
          login.append(rs.getString(1)).append('=').append(rs.getString(2)).append(' ');
        // ORDER BY 1 sorts the three pairs by name, and each pair ends with a space.
        assertEquals("targetDBPassword=sys_password targetDBRole=sysdba targetDBUser=SYS ", login.toString());
      }
    }
    finally
    {
      // The property is cleared and the Host closed even when an assertion fails, so later tests
      // start without this data.
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
