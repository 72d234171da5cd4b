package oracle.sysman.db.migrate.restfulapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The report of a migration activity found by its name among the signed-in user's activities (sample:
 * example/db-targets-migration-activity.sql: SYSMAN's migration of sales.example.com, with its export and import).
 */
class CloudMigrationActivityReportTest
{
  private static final String REPORT = "/db/migration/internal/activities/activityName/Migrate%20SALES%20to%20ADW";

  private static String[] get(String user) throws Exception
  {
    return get(user, "example/db-targets-migration-activity.sql");
  }

  private static String[] get(String user, String data) throws Exception
  {
    System.setProperty("console.repos.data", data);
    System.setProperty("console.user", user);
    Host host = new Host(System.out);
    try
    {
      return ((String) host.run("rest", CloudMigrationInternalApi.class.getName(), "GET", REPORT)).split("\n", 2);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      System.clearProperty("console.user");
      host.close();
    }
  }

  @Test
  void theReportGivesTheActivityAndTheStepsOfItsProceduresInTheOrderTheyRan() throws Exception
  {
    String[] response = get("SYSMAN");
    assertEquals("200", response[0], response[1]);
    String report = response[1];
    assertTrue(report.contains("Name: Migrate SALES to ADW\nActivityStatus: COMPLETED\nOwner: SYSMAN\n"), report);
    List<String> steps = new ArrayList<>();
    for (String line : report.split("\n"))
      if (line.startsWith("Step Name:"))
        steps.add(line.substring("Step Name:".length()));
    // the migration's own step, then those of the export and the import it ran
    assertEquals(List.of("Check source and destination", "Export schemas of SALES", "Import schemas into adw1"), steps);
    assertTrue(report.contains("Type:COMPUTATIONAL_STEP\nStepStatus:COMPLETED\n"), report);
  }

  @Test
  void twoExecutionsOfOneProcedureBothGiveTheirSteps() throws Exception
  {
    String report = get("SYSMAN", "example/db-targets-migration-activity.sql,src/test/resources/migration-activity-second-export.sql")[1];
    assertTrue(report.contains("Step Name:Export schemas of SALES\n"), report);
    assertTrue(report.contains("Step Name:Export remaining schemas of SALES\n"), report);
  }

  @Test
  void anotherUsersActivityOfThatNameIsNotFound() throws Exception
  {
    String[] response = get("JDOE");
    assertEquals("400", response[0]);
    assertTrue(response[1].contains("Invalid activity id."), response[1]);
  }
}
