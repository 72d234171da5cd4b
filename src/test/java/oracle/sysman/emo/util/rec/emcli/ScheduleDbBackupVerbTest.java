package oracle.sysman.emo.util.rec.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Scheduling a database backup submits the system backup procedure; the software library (the
 * storage the procedure needs) is a directory of this machine named by console.swlib.storage
 * (samples: example/util-backup.sql, example/sdk-credentials.sql).
 */
class ScheduleDbBackupVerbTest
{
  @TempDir
  Path library;

  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();

  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
    System.clearProperty("console.swlib.storage");
    System.clearProperty("console.repos.url");
  }

  private Object schedule(Host host) throws Exception
  {
    return schedule(host, "");
  }

  private Object schedule(Host host, String options) throws Exception
  {
    PrintStream before = System.err;
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    try
    {
      return host.run("verb", ScheduleDbBackupVerb.class.getName(), "execute", "@repos", "SYSMAN", "null",
                      "-target_name=sales -target_type=oracle_database -suggestedBackup" + options, "@out", "@err");
    }
    finally
    {
      System.setErr(before);
    }
  }

  @Test
  void hostRunsTheVerbWhichSubmitsTheBackupProcedureForTheDatabase() throws Exception
  {
    System.setProperty("console.repos.data", "example/util-backup.sql,example/sdk-credentials.sql");
    System.setProperty("console.swlib.storage", library.toString());
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(0, schedule(host));
      assertTrue(out.toString(StandardCharsets.UTF_8).contains("The deployment procedure has been submitted successfully"),
                 out.toString(StandardCharsets.UTF_8));
      // the preferred credentials of sales (DBCredsSYSDBA, DBHostCreds) as the named credentials they are
      try (Statement s = host.repository().createStatement();
           ResultSet rs = s.executeQuery("SELECT v.VARIABLE_NAME, v.VARIABLE_VALUE FROM GC$PAF_SUBMISSIONS s, GC$PAF_PROCEDURES p, GC$PAF_SUBMISSION_VARIABLES v"
                                         + " WHERE s.PROCEDURE_GUID = p.PROCEDURE_GUID AND p.NAME = 'SystemBackupHC'"
                                         + " AND v.SUBMISSION_GUID = s.SUBMISSION_GUID AND v.VARIABLE_NAME IN ('dbNames', 'dbCreds', 'hostCreds')"
                                         + " ORDER BY v.VARIABLE_NAME"))
      {
        StringBuilder values = new StringBuilder();
        while (rs.next())
          values.append(rs.getString(1)).append('=').append(rs.getString(2)).append(' ');
        assertEquals("dbCreds=43524544000000000000000000000002 dbNames=sales hostCreds=43524544000000000000000000000004 ", values.toString());
      }
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void aScheduledBackupsSubmissionAndExecutionStayInAFileRepositoryAfterTheRun() throws Exception
  {
    String url = "jdbc:h2:" + library.resolve("repos").toAbsolutePath() + ";MODE=Oracle";
    System.setProperty("console.repos.url", url);
    System.setProperty("console.repos.data", "example/util-backup.sql,example/sdk-credentials.sql");
    System.setProperty("console.swlib.storage", library.toString());
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(0, schedule(host, " -schedule=\"start_time:2030/01/01 10:00;tz:UTC\""));
    }
    finally
    {
      host.close();
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    String guid = printed.replaceAll("(?s).*execution_guid '([0-9A-F]{32})'.*", "$1");
    assertEquals(32, guid.length(), printed);
    // the repository as the driver shows it (GUIDs as hexadecimal text), opened anew
    try (Connection c = oracle.jdbc.OracleConnectionWrapper.wrap(DriverManager.getConnection(url, "sysman", ""));
         PreparedStatement s = c.prepareStatement("SELECT EXECUTION_GUID, SUBMISSION_GUID FROM GC$PAF_ALL_EXECUTIONS");
         PreparedStatement submission = c.prepareStatement("SELECT SCHEDULE_START, SCHEDULE_TIMEZONE FROM GC$PAF_SUBMISSIONS WHERE SUBMISSION_GUID = ?"))
    {
      try (ResultSet rs = s.executeQuery())
      {
        assertTrue(rs.next());
        assertEquals(guid, rs.getString(1));
        submission.setString(1, rs.getString(2));
      }
      try (ResultSet rs = submission.executeQuery())
      {
        assertTrue(rs.next());
        assertEquals("2030-01-01 10:00:00.0 UTC", rs.getTimestamp(1) + " " + rs.getString(2));
      }
    }
  }

  /** The value the submission of the backup procedure recorded for a variable. */
  private static String submitted(Host host, String variable) throws Exception
  {
    try (PreparedStatement s = host.repository().prepareStatement("SELECT v.VARIABLE_VALUE FROM GC$PAF_SUBMISSION_VARIABLES v, GC$PAF_SUBMISSIONS s, GC$PAF_PROCEDURES p"
                                                                   + " WHERE v.SUBMISSION_GUID = s.SUBMISSION_GUID AND s.PROCEDURE_GUID = p.PROCEDURE_GUID"
                                                                   + " AND p.NAME = 'SystemBackupHC' AND v.VARIABLE_NAME = ?"))
    {
      s.setString(1, variable);
      try (ResultSet rs = s.executeQuery())
      {
        assertTrue(rs.next(), variable);
        return rs.getString(1);
      }
    }
  }

  @Test
  void anEncryptedBackupWithoutAnAlgorithmIsSubmittedWithTheDefaultAlgorithm() throws Exception
  {
    System.setProperty("console.repos.data", "example/util-backup.sql,example/sdk-credentials.sql");
    System.setProperty("console.swlib.storage", library.toString());
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(0, schedule(host, " -rman_encryption=wallet"));
      assertEquals("AES256", submitted(host, "encryption_algorithms"));
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void anIncrementalTypeInUpperCaseIsSubmittedAsThatType() throws Exception
  {
    System.setProperty("console.repos.data", "example/util-backup.sql,example/sdk-credentials.sql");
    System.setProperty("console.swlib.storage", library.toString());
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(0, host.run("verb", ScheduleDbBackupVerb.class.getName(), "execute", "@repos", "SYSMAN", "null",
                               "-target_name=sales -target_type=oracle_database -customBackup -backup_type=incr1 -incr_type=CUMULATIVE",
                               "@out", "@err"));
      assertEquals("incrementalCumulative", submitted(host, "incremental_types"));
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void withoutALibraryDirectoryOrPreferredCredentialsNothingIsSubmitted() throws Exception
  {
    System.setProperty("console.repos.data", "example/util-backup.sql,example/sdk-credentials.sql");
    System.setProperty("console.swlib.storage", library.resolve("missing").toString());
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(1, schedule(host));
      assertTrue(err.toString(StandardCharsets.UTF_8).contains("requires the software library to be configured"));
    }
    finally
    {
      host.close();
    }

    System.setProperty("console.repos.data", "example/util-backup.sql");
    System.setProperty("console.swlib.storage", Files.createDirectories(library.resolve("lib")).toString());
    host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(8, schedule(host));
      assertTrue(err.toString(StandardCharsets.UTF_8).contains("set up preferred credential for target \"sales\""));
    }
    finally
    {
      host.close();
    }
  }
}
