package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The compliance rule's audit check of tables on the agent: the tables a pattern names, less the excluded ones, each
 * checked for the observation types the rule asks for (a set), against the table's object audit options
 * (example/db-targets-fetchlet.sql: HR's tables; example/db-targets-audit.sql: their audit options).
 */
class OracleTableAuditCheckerTest
{
  private final Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  private Object check(String pattern, String excluded, String observationTypes) throws Exception
  {
    System.setProperty("console.repos.data", "example/db-targets-fetchlet.sql,example/db-targets-audit.sql");
    return host.run("fetchlet", OracleTableAuditChecker.class.getName(), "check", "1", "1", pattern, excluded, observationTypes, "12c", "@repos");
  }

  @Test
  void aTableNotAuditedForAnObservationTypeMakesTheSettingsIncomplete() throws Exception
  {
    // EMP_HISTORY is audited on successful selects only
    assertEquals("odb_incompleteauditsettings", check("HR.*", "HR.DEPARTMENTS", "odb_select_suc,odb_select_fail"));
    assertNull(check("HR.*", "HR.DEPARTMENTS", "odb_select_suc"));
  }

  @Test
  void aPatternThatNamesNoTableIsMissing() throws Exception
  {
    assertEquals("odb_missingpattern", check("HR.NOSUCH", "HR.DEPARTMENTS", "odb_select_suc"));
  }
}
