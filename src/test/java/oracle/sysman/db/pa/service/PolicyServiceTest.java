package oracle.sysman.db.pa.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Statement;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Privilege analysis: the statement that creates a capture, as its page shows it (the service of the capture's target). */
class PolicyServiceTest
{
  private final Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void aRoleCaptureIsCreatedWithItsRoles() throws Exception
  {
    assertEquals("BEGIN DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( name        => 'HR_CAPTURE' , description => 'HR role use' , type        => 2 , "
                 + "roles       => '\"HR_ROLE\"' );END; ",
                 host.run("call", PolicyService.class.getName(), "getSQLForCreatePolicy", "sales", "oracle_database",
                          "name=HR_CAPTURE,description=HR role use,type=ROLE,rolesString=HR_ROLE"));
  }

  @Test
  void aCaptureWithoutATypeHasNoStatement() throws Exception
  {
    assertEquals("", host.run("call", PolicyService.class.getName(), "getSQLForCreatePolicy", "sales", "oracle_database",
                              "name=HR_CAPTURE,description=HR role use"));
  }

  @Test
  void theCompletedJobsOfACaptureWithALongNameAreFound() throws Exception
  {
    System.setProperty("console.repos.data", "example/pa-policies.sql");
    // The enable job's name keeps the first 28 characters of the capture's name.
    try (Statement stmt = host.repository().createStatement())
    {
      stmt.executeUpdate("INSERT INTO SYS.PRIV_CAPTURE$ (ID#, NAME, TYPE, ENABLED) VALUES (103, 'ORDER_ENTRY_MODULE_NIGHTLY_CAPTURE', 1, 0)");
      stmt.executeUpdate("INSERT INTO SYS.DBA_SCHEDULER_JOB_LOG (LOG_ID, LOG_DATE, OWNER, JOB_NAME, STATUS) VALUES "
                         + "(1, TIMESTAMP '2024-03-07 10:00:00+00:00', 'SYSTEM', 'E_ORDER_ENTRY_MODULE_NIGHTLY_C', 'SUCCEEDED')");
    }
    List<?> jobs = (List<?>) host.run("call", PolicyService.class.getName(), "getCompletedJobInfo", "sales", "oracle_database",
                                      "ORDER_ENTRY_MODULE_NIGHTLY_CAPTURE", "ALL");
    assertEquals(1, jobs.size());
  }
}
