package oracle.sysman.dbprov.dbprofile.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * Creating a database profile (emcli create_database_profile) submits the profile procedure, at the schedule given,
 * with the public variables the user's properties give, and a data mode's inputs to the procedure the profile builder's
 * metadata names for the mode (samples: example/sdk-jobs.sql, example/jobs-db-profile.sql and .properties,
 * example/jobs-db-profile-rman.properties).
 */
class CreateDbProfileVerbTest
{
  @Test
  void theProfileIsSubmittedAtItsScheduleWithTheUsersPropertiesAndItsExecutionIsPrinted() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/jobs-db-profile.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(0, host.run("verb", CreateDbProfileVerb.class.getName(), "execute", "@repos", "SYSMAN", "null",
                               "-input_file=data:example/jobs-db-profile.properties -schedule=\"start_time:30-01-01 10:00;tz:UTC\" -purge_policy=DAYS:30",
                               "@out", "@err"));
      String printed = out.toString(StandardCharsets.UTF_8);
      String guid = printed.replaceAll("(?s).*instance name : 'CreateDatabaseProfile_SYSMAN_[^']*' and execution_guid='([0-9A-F]{32})'.*", "$1");
      assertEquals(32, guid.length(), printed);
      String submission;
      try (PreparedStatement s = host.repository().prepareStatement("SELECT SUBMISSION_GUID FROM GC$PAF_ALL_EXECUTIONS WHERE EXECUTION_GUID = ?"))
      {
        s.setString(1, guid);
        try (ResultSet rs = s.executeQuery())
        {
          assertTrue(rs.next());
          submission = rs.getString(1);
        }
      }
      try (PreparedStatement s = host.repository().prepareStatement(
             "SELECT s.SCHEDULE_START, s.SCHEDULE_TIMEZONE, n.VARIABLE_VALUE, p.VARIABLE_VALUE FROM GC$PAF_SUBMISSIONS s, GC$PAF_SUBMISSION_VARIABLES n, "
             + "GC$PAF_SUBMISSION_VARIABLES p WHERE s.SUBMISSION_GUID = ? AND n.SUBMISSION_GUID = s.SUBMISSION_GUID AND n.VARIABLE_NAME = 'PROFILE_NAME' "
             + "AND p.SUBMISSION_GUID = s.SUBMISSION_GUID AND p.VARIABLE_NAME = 'PROFILE_PURGE_POLICY_VALUE'"))
      {
        s.setString(1, submission);
        try (ResultSet rs = s.executeQuery())
        {
          assertTrue(rs.next());
          assertEquals("2030-01-01 10:00:00.0 UTC SALES_PROFILE 30", rs.getTimestamp(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4));
        }
      }
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  @Test
  void aDailyScheduleIsKeptWithItsIntervalAndEnd() throws Exception
  {
    assertEquals(List.of("3 1 2030-01-01 10:00:00 2030-12-31 10:00:00"),
                 submitted("example/jobs-db-profile.properties", ";frequency:daily;end_time:30-12-31 10:00",
                           "SELECT SCHEDULE_FREQUENCY, SCHEDULE_INTERVAL, SCHEDULE_START, SCHEDULE_END FROM GC$PAF_SUBMISSIONS"));
  }

  @Test
  void theDataModesProcedureFromTheProfileBuildersMetadataTakesTheModesProperties() throws Exception
  {
    assertEquals(List.of("BACKUP_LOCATION=/u01/backup/sales", "ONLINE_BACKUP=true"),
                 submitted("example/jobs-db-profile-rman.properties", "",
                           "SELECT VARIABLE_VALUE FROM GC$PAF_SUBMISSION_VARIABLES WHERE VARIABLE_NAME = 'DYNAMIC_CONFIG_DATA' ORDER BY VALUE_INDEX"));
  }

  @Test
  void aStartOnTheLeapDayOf2000IsKept() throws Exception
  {
    assertEquals(List.of("2000-02-29 10:00:00"),
                 submitted("example/jobs-db-profile.properties", ";start_time:00-02-29 10:00", "SELECT SCHEDULE_START FROM GC$PAF_SUBMISSIONS"));
  }

  @Test
  void aValueWithAccentsIsSubmittedAsWritten() throws Exception
  {
    Path properties = Files.createTempFile("profile", ".properties");
    try
    {
      Files.writeString(properties, Files.readString(Path.of("example/jobs-db-profile.properties")).replace("Structure of sales", "Données des ventes"));
      assertEquals(List.of("Données des ventes"),
                   submitted(properties.toString(), "", "SELECT VARIABLE_VALUE FROM GC$PAF_SUBMISSION_VARIABLES WHERE VARIABLE_NAME = 'PROFILE_DESCRIPTION'"));
    }
    finally
    {
      Files.delete(properties);
    }
  }

  @Test
  void aStartAtHour24IsRefusedWithTheScheduleCode() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/jobs-db-profile.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(217, host.run("verb", CreateDbProfileVerb.class.getName(), "execute", "@repos", "SYSMAN", "null",
                                 "-input_file=data:example/jobs-db-profile.properties -schedule=\"start_time:30-01-01 24:00;tz:UTC\"",
                                 "@out", "@out"), out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  /** The rows the query reads (their columns separated by spaces) once the profile of the properties is submitted. */
  private static List<String> submitted(String properties, String schedule, String query) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/jobs-db-profile.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(0, host.run("verb", CreateDbProfileVerb.class.getName(), "execute", "@repos", "SYSMAN", "null",
                               "-input_file=data:" + properties + " -schedule=\"start_time:30-01-01 10:00;tz:UTC" + schedule + "\"",
                               "@out", "@err"), out.toString(StandardCharsets.UTF_8));
      List<String> rows = new ArrayList<>();
      try (Statement s = host.repository().createStatement(); ResultSet rs = s.executeQuery(query))
      {
        while (rs.next())
        {
          List<String> row = new ArrayList<>();
          for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
            row.add(rs.getString(i));
          rows.add(String.join(" ", row));
        }
      }
      return rows;
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
