package oracle.sysman.emo.util.rec.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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
  }

  private Object schedule(Host host) throws Exception
  {
    PrintStream before = System.err;
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    try
    {
      return host.run("verb", ScheduleDbBackupVerb.class.getName(), "execute", "@repos", "SYSMAN", "null",
                      "-target_name=sales -target_type=oracle_database -suggestedBackup", "@out", "@err");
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
      try (Statement s = host.repository().createStatement();
           ResultSet rs = s.executeQuery("SELECT v.VARIABLE_VALUE FROM GC$PAF_SUBMISSIONS s, GC$PAF_PROCEDURES p, GC$PAF_SUBMISSION_VARIABLES v"
                                         + " WHERE s.PROCEDURE_GUID = p.PROCEDURE_GUID AND p.NAME = 'SystemBackupHC'"
                                         + " AND v.SUBMISSION_GUID = s.SUBMISSION_GUID AND v.VARIABLE_NAME = 'dbNames'"))
      {
        assertTrue(rs.next());
        assertEquals("sales", rs.getString(1));
      }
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
