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
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/execute-sql-dba1.sql");
    System.setProperty("console.user", "DBA1");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(2, host.run("verb", ExecuteCmdVerb.class.getName(), "execute", "@repos", "dba1", "?",
                               "-sql=purge.sql -targets=sales:oracle_database", "@out", "@err"));
      assertTrue(out.toString(StandardCharsets.UTF_8).contains("(SQLScript, id "), out.toString(StandardCharsets.UTF_8));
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

  @Test
  void aGroupAfterTheFirstTargetHasItsDatabasesRun() throws Exception
  {
    assertEquals("hr sales", jobTargets(""));
  }

  @Test
  void theCredentialsGivenOnTheCommandLineAreDeletedWhenTheJobFails() throws Exception
  {
    assertEquals("", jobTargets("DROP TABLE MGMT$JOBS"));
  }

  /** execute_sql with the credentials given on the command line, on sales and the group dbgrp (member hr): the job's
   *  targets, or the credentials left stored when the job fails. */
  private static String jobTargets(String before) throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try (Connection c = host.repository(); Statement s = c.createStatement())
    {
      s.execute("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('6A0000000000000000000000000000A2'), 'hr', 'oracle_database')");
      s.execute("INSERT INTO MGMT$TARGET (TARGET_NAME, TARGET_TYPE) VALUES ('hr', 'oracle_database'), ('dbgrp', 'composite')");
      s.execute("INSERT INTO MGMT$GROUP_FLAT_MEMBERSHIPS (COMPOSITE_TARGET_NAME, COMPOSITE_TARGET_TYPE, MEMBER_TARGET_NAME, MEMBER_TARGET_TYPE) "
                + "VALUES ('dbgrp', 'composite', 'hr', 'oracle_database')");
      if (!before.isEmpty())
        s.execute(before);
      host.run("verb", ExecuteCmdVerb.class.getName(), "execute", "@repos", "sysman", "?", "-sql=purge.sql -targets=sales:oracle_database;dbgrp:composite "
               + "-db_username=u -db_password=p -db_role=NORMAL -host_username=h -host_password=hp", "@out", "@err");
      String sql = before.isEmpty() ? "SELECT TARGET_NAME FROM MGMT$JOB_TARGETS ORDER BY 1"
                                    : "SELECT CRED_NAME FROM MGMT_NAMED_CREDENTIALS WHERE CRED_NAME LIKE 'ES_EMCLI%'";
      StringBuilder rows = new StringBuilder();
      try (ResultSet rs = s.executeQuery(sql))
      {
        while (rs.next())
          rows.append(rows.length() > 0 ? " " : "").append(rs.getString(1));
      }
      return rows.toString();
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
