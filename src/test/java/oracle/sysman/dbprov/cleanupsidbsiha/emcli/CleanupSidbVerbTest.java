/*
 * Runs the cleanup verb through a Host, then follows the execution GUID it prints back into the
 * repository. The execution row gives the submission GUID, and that submission's variables are
 * read and compared as NAME=value strings. The property is set before the Host is built and
 * cleared in the finally block along with closing the Host, so a failed assertion does not leak it
 * into other tests.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * Deleting the databases of an Oracle home (emcli delete_oracle_database) submits the cleanup procedure with the
 * user's properties and options (samples: example/sdk-jobs.sql, example/jobs-cleanup-sidb.sql and .properties).
 */
class CleanupSidbVerbTest
{
  @Test
  void theCleanupIsSubmittedWithTheHomeAndWhatGoesAndItsExecutionIsPrinted() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/jobs-cleanup-sidb.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(0, host.run("verb", CleanupSidbVerb.class.getName(), "execute", "@repos", "SYSMAN", "null",
                               "-instances -input_file=data:example/jobs-cleanup-sidb.properties", "@out", "@err"));
      String printed = out.toString(StandardCharsets.UTF_8);
      // (?s) lets .* span lines. If the output has no such line, replaceAll returns the whole
      // printed text unchanged, and the length check then fails with that text as its message.
      String guid = printed.replaceAll("(?s).*instance name : 'CLEANUP_SIHA_SIDB_PROC_SYSMAN_[^']*' and execution_guid='([0-9A-F]{32})'.*", "$1");
      assertEquals(32, guid.length(), printed);
      String submission;
      try (PreparedStatement s = host.repository().prepareStatement("SELECT SUBMISSION_GUID FROM GC$PAF_ALL_EXECUTIONS WHERE EXECUTION_GUID = ?"))
      {
        s.setString(1, guid);
        try (ResultSet rs = s.executeQuery())
        {
          // A missing execution row fails here, before a null submission GUID could reach the next
          // query.
          assertTrue(rs.next());
          submission = rs.getString(1);
        }
      }
      // ORDER BY VARIABLE_NAME makes the list order fixed, which is why the expected list below is
      // alphabetical.
      List<String> values = new ArrayList<>();
      try (PreparedStatement s = host.repository().prepareStatement(
             "SELECT VARIABLE_NAME, VARIABLE_VALUE FROM GC$PAF_SUBMISSION_VARIABLES WHERE SUBMISSION_GUID = ? ORDER BY VARIABLE_NAME"))
      {
        s.setString(1, submission);
        try (ResultSet rs = s.executeQuery())
        {
          while (rs.next())
            values.add(rs.getString(1) + "=" + rs.getString(2));
        }
      }
      // "ORACLE_HOME_ROOT_CRED_NAME=null" matches both an SQL NULL, because getString returns null
      // and concatenation prints "null", and the literal text null.
      assertEquals(List.of("DELETE_ALL=false", "DELETE_INSTANCES=true", "DELETE_LISTENERS=false", "DELETE_SOFTWARE=false", "DEPLOY_TYPE=SIDB",
                           "ORACLE_HOME_NORMAL_CRED_NAME=HOST_SALES:SYSMAN", "ORACLE_HOME_ROOT_CRED_NAME=null", "ORACLE_HOME_TARGET_LIST=OraDB19Home1_1_db01.example.com:oracle_home",
                           "TMP_DIR_LOC=/tmp"), values);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
