package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The database profile procedure's update-and-verify step, run by the job system in an execution it records
 * (sample: example/sdk-jobs.sql, example/jobs-db-profile.sql, example/jobs-db-profile-step.sql).
 */
class UpdateAndVerifyProfileTest
{
  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
    System.clearProperty("console.job.procedure");
  }

  @Test
  void stepRunsInTheRecordedExecutionOfItsProcedureAndReadsTheReferenceHostsFileThroughTheAgent() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/jobs-db-profile.sql,example/jobs-db-profile-step.sql");
    System.setProperty("console.job.procedure", "DB_PROFILE_BUILDER");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("step", UpdateAndVerifyProfile.class.getName(), "execute", "REFERENCE_DATABASE=sales", "REFERENCE_DATABASE_TYPE=oracle_database",
               "PROFILE_NAME=sales_profile", "PROFILE_LOCATION=Database/Profiles", "DB_TARGET_AVAILABLE=true", "WORKING_DIRECTORY=/u01/stage",
               "REF_HOST_CREDENTIALS=SYSMAN:HOST_SALES");
      String printed = out.toString(StandardCharsets.UTF_8).trim();
      assertTrue(printed.contains("Host: db01.example.com"), printed);
      assertTrue(printed.endsWith("UpdateAndVerifyProfile: Failed: Error occured while reading file from remote machine. "
                                  + "Remote commands and file transfers go through the management agent, which is not available here"), printed);
      try (Statement s = host.repository().createStatement();
           ResultSet rs = s.executeQuery("SELECT p.NAME, e.CREATED_BY, e.EXECUTION_STATUS FROM GC$PAF_ALL_EXECUTIONS e JOIN GC$PAF_PROCEDURES p ON p.PROCEDURE_GUID = e.PROCEDURE_GUID"))
      {
        assertTrue(rs.next());
        assertEquals("DB_PROFILE_BUILDER SYSMAN 2", rs.getString(1) + " " + rs.getString(2) + " " + rs.getInt(3));
      }
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void anOracleHomeProfileWithoutItsTargetKeepsTheDefaultType() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/jobs-db-profile.sql,example/jobs-db-profile-step.sql,example/prov-swlib.sql");
    System.setProperty("console.job.procedure", "DB_PROFILE_BUILDER");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("step", UpdateAndVerifyProfile.class.getName(), "execute", "REFERENCE_DATABASE=sales", "REFERENCE_DATABASE_TYPE=oracle_home",
               "PROFILE_NAME=sales_rman_backup", "PROFILE_LOCATION=Database Provisioning Profiles/19.0.0.0.0", "DB_TARGET_AVAILABLE=false", "ARU_ID=226");
      String printed = out.toString(StandardCharsets.UTF_8);
      assertTrue(printed.contains("<Property name=\"PROFILE_TYPE\">UNKNOWN Profile</Property>"), printed);
    }
    finally
    {
      host.close();
    }
  }
}
