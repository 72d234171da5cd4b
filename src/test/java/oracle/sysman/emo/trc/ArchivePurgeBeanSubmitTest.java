/*
 * Submits a purge job through the Host's "bean" command, then reads that execution's job name,
 * target and parameters back from the repository's job views. It finally checks that a credential
 * the repository doesn't hold stops the submission. Both sample scripts load into one repository,
 * and "@repos" passes its connection for the source host and the dump location.
 */
package oracle.sysman.emo.trc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import console.host.Host;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;

import org.junit.jupiter.api.Test;

/** The trace files page submits its purge job (samples: example/perf-trace.sql, example/sdk-jobs.sql for the host credential). */
class ArchivePurgeBeanSubmitTest
{
  /**
   * Index 13 holds the credential guid that the second half of the test replaces, so inserting or
   * moving an entry before it means updating that index.
   */
  private static final String[] PURGE = { "bean", ArchivePurgeBean.class.getName(), "submitPurgeJob", "locale=en", "sourceDB=SALES",
                                          "sourceType=oracle_database", "sourceHost=@repos", "userDumpLocation=@repos", "dirNameChoice=0",
                                          "traceFilePattern=*.trc", "archivePurgeAge=7", "jobName=PURGE_SALES_TRACE", "jobDescription=Purge",
                                          "sourceCredRefGuid=C5A1E5000000000000000000000000H1", "@repos" };

  @Test
  void thePurgeJobIsRecordedOnTheDatabasesHostWithTheTraceFilesAndAgeAndAnUnknownCredentialIsRefused() throws Exception
  {
    System.setProperty("console.repos.data", "example/perf-trace.sql,example/sdk-jobs.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      String executionId = (String) host.run(PURGE);
      StringBuilder job = new StringBuilder();
      // The query returns one row per job parameter, ordered by name so the expected text is
      // stable.
      try (Connection c = host.repository();
           PreparedStatement s = c.prepareStatement("SELECT j.JOB_NAME, t.TARGET_NAME, p.PARAMETER_NAME, p.PARAMETER_VALUE FROM MGMT$JOB_EXECUTION_HISTORY e "
                                                    + "JOIN MGMT$JOBS j ON j.JOB_ID = e.JOB_ID JOIN MGMT$JOB_TARGETS t ON t.JOB_ID = j.JOB_ID "
                                                    + "JOIN MGMT$JOB_PARAMETERS p ON p.JOB_ID = j.JOB_ID WHERE e.EXECUTION_ID = ? ORDER BY p.PARAMETER_NAME"))
      {
        s.setString(1, executionId);
        try (ResultSet rs = s.executeQuery())
        {
          while (rs.next())
            job.append(rs.getString(1)).append(' ').append(rs.getString(2)).append(' ').append(rs.getString(3)).append('=').append(rs.getString(4)).append('\n');
        }
      }
      assertEquals("PURGE_SALES_TRACE dbhost1.example.com archive_age=7\n"
                   + "PURGE_SALES_TRACE dbhost1.example.com trace_files=/u01/app/oracle/diag/rdbms/sales/SALES/trace/*.trc\n", job.toString());

      // A copy is changed, so the shared static array keeps the valid guid.
      String[] unknown = PURGE.clone();
      unknown[13] = "sourceCredRefGuid=NOSUCH";
      assertThrows(EMCredentialException.class, () -> host.run(unknown));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
