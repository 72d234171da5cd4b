/*
 * Runs the sync_pdb verb through Host and takes the job id from the end of its printed line. It
 * then queries the job views for that id to check the recorded target and parameters. The query
 * runs on the host's repository before the host is closed in finally.
 */
package oracle.sysman.db.pdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** sync_pdb submits its job: the job system's stand-in records it in the repository (sample: example/db-targets-pdb.sql). */
class SyncPdbVerbSubmitTest
{
  @Test
  void theJobIsRecordedWithItsTargetAndVariablesUnderTheIdTheVerbPrints() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/db-targets-pdb.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(0, host.run("verb", SyncPdbVerb.class.getName(), "execute",
                               "-cdb_target_name=sales.example.com -target_type=oracle_database", "@out", "@err"));
      String printed = out.toString(StandardCharsets.UTF_8).trim();
      assertTrue(printed.startsWith("Job for sync of sales.example.com submitted. Job Id is "), printed);
      // The id is everything after the last space, so it must be the final token of the trimmed
      // output.
      String jobId = printed.substring(printed.lastIndexOf(' ') + 1);
      try (Connection c = host.repository();
           PreparedStatement s = c.prepareStatement("SELECT t.TARGET_NAME, t.TARGET_GUID, p.PARAMETER_VALUE FROM MGMT$JOBS j "
                                                    + "JOIN MGMT$JOB_TARGETS t ON t.JOB_ID = j.JOB_ID JOIN MGMT$JOB_PARAMETERS p ON p.JOB_ID = j.JOB_ID "
                                                    + "WHERE j.JOB_ID = ? ORDER BY p.PARAMETER_VALUE"))
      {
        s.setString(1, jobId);
        try (ResultSet rs = s.executeQuery())
        {
          // Rows are ordered by parameter value, so oracle_database sorts before the container
          // name. Every row repeats the job's target name and GUID, since targets and parameters
          // are both joined on the job id.
          assertTrue(rs.next());
          assertEquals("sales.example.com C1 oracle_database", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
          assertTrue(rs.next());
          assertEquals("sales.example.com", rs.getString(3));
        }
      }
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
