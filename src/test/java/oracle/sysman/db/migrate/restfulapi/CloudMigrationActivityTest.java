/*
 * Reads a migration activity's execution details and its recorded properties from the internal
 * REST resource. The get helper loads the sample and runs one GET through a fresh Host. It
 * requires status 200 and parses the body as JSON, and each test then checks fields of that
 * object.
 */
package oracle.sysman.db.migrate.restfulapi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;

import org.codehaus.jettison.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * A migration activity's execution and the properties it recorded, as the migration wizard's internal REST resource gives
 * them (sample: example/db-targets-migration-activity.sql: the migration of sales.example.com and its rollback).
 */
class CloudMigrationActivityTest
{
  /**
   * The migration's execution GUID, which both queries pass as executionGuid.
   */
  private static final String MIGRATION = "E1000000000000000000000000000001";

  private static JSONObject get(String path) throws Exception
  {
    System.setProperty("console.repos.data", "example/db-targets-migration-activity.sql");
    Host host = new Host(System.out);
    try
    {
      String[] response = ((String) host.run("rest", CloudMigrationInternalApi.class.getName(), "GET", path)).split("\n", 2);
      assertEquals("200", response[0], response[1]);
      return new JSONObject(response[1]);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  @Test
  void theExecutionInfoGivesTheActivitysTimesAndState() throws Exception
  {
    JSONObject info = get("/db/migration/internal/activities/execinfo?executionGuid=" + MIGRATION);
    assertEquals("Migrate SALES to ADW", info.getString("instanceName"));
    assertEquals("5B000000000000000000000000000001", info.getString("instanceGuid"));
    // Times come back as epoch milliseconds, so the expected value is built with Timestamp.valueOf
    // in the JVM's default time zone.
    assertEquals(java.sql.Timestamp.valueOf("2024-03-01 11:30:00").getTime(), info.getLong("completed"));
    // The status is a numeric code inside statusInfo: 5 for this migration and 1 for its rollback.
    assertEquals(5, info.getJSONObject("statusInfo").getInt("code"));
  }

  @Test
  void thePropertiesComeWithTheActivitiesRecordedForTheMigration() throws Exception
  {
    // The properties query needs both the submission GUID, which execinfo returns as instanceGuid,
    // and the execution GUID.
    JSONObject properties = get("/db/migration/internal/activities/properties?submissionGuid=5B000000000000000000000000000001&executionGuid=" + MIGRATION);
    assertEquals("Signed off by SYSMAN", properties.getString("SIGNOFF_INFO"));
    assertEquals("DATA_PUMP_DIR", properties.getString("EXPORT_DIRECTORY"));
    // the rollback names the migration's execution as its MIGRATION_ID
    JSONObject rollback = properties.getJSONArray("childActivities").getJSONObject(0);
    // The first child activity recorded against the migration is its rollback.
    assertEquals("Roll back SALES migration", rollback.getString("instanceName"));
    assertEquals(1, rollback.getJSONObject("statusInfo").getInt("code"));
  }
}
