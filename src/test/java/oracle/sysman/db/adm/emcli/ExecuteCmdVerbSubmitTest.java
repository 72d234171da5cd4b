/*
 * Runs ExecuteCmdVerb's execute through the host's "verb" mode as user DBA1 on two sample
 * repository files. It then queries the repository's job views to check that a SQLScript job was
 * recorded for the sales target with its script and owner. The properties are set before the host
 * is built, and in finally they are cleared and the host is closed whatever the outcome.
 */
package oracle.sysman.db.adm.emcli;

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

/**
 * execute_sql on a database of the repository submits its SQL script job, as its user, with the user's preferred
 * credentials (sample: example/sdk-jobs.sql with DBA1's credentials, example/execute-sql-dba1.sql).
 */
class ExecuteCmdVerbSubmitTest
{
  @Test
  void theScriptJobIsRecordedForTheDatabaseWithItsCredentials() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Both sample files go in one comma-separated property, and it must be set before the Host is
    // built.
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/execute-sql-dba1.sql");
    // console.user makes DBA1 the job's owner, as the query below checks.
    System.setProperty("console.user", "DBA1");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // The verb returns 2 for this submission and prints the job's type and id to the host's
      // stream.
      assertEquals(2, host.run("verb", ExecuteCmdVerb.class.getName(), "execute", "@repos", "dba1", "?",
                               "-sql=purge.sql -targets=sales:oracle_database", "@out", "@err"));
      assertTrue(out.toString(StandardCharsets.UTF_8).contains("(SQLScript, id "), out.toString(StandardCharsets.UTF_8));
      // The join ties each job to its targets and its sql_script parameter, so one row holds the
      // target, the script and the owner; only the first row is checked.
      try (Connection c = host.repository(); Statement s = c.createStatement();
           ResultSet rs = s.executeQuery("SELECT t.TARGET_NAME, p.PARAMETER_VALUE, j.JOB_OWNER FROM MGMT$JOBS j JOIN MGMT$JOB_TARGETS t ON t.JOB_ID = j.JOB_ID "
                                         + "JOIN MGMT$JOB_PARAMETERS p ON p.JOB_ID = j.JOB_ID WHERE j.JOB_TYPE = 'SQLScript' AND p.PARAMETER_NAME = 'sql_script'"))
      {
        assertTrue(rs.next());
        assertEquals("sales purge.sql DBA1", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
      }
    }
    finally
    {
      System.clearProperty("console.repos.data");
      System.clearProperty("console.user");
      host.close();
    }
  }
}
