package oracle.sysman.db.migrate.restfulapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import console.host.Host;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The migration wizard's internal REST resource: the databases a migration can take, found with
 * the user's conditions, and the check of a new activity's name (sample:
 * example/db-targets-migration.sql).
 */
class CloudMigrationInternalApiTest
{
  private static final String TARGETS = "/db/migration/internal/targets";

  private Host host;

  @AfterEach
  void close() throws Exception
  {
    if (host != null)
      host.close();
  }

  private String[] request(String method, String path, String... body) throws Exception
  {
    System.setProperty("console.repos.data", "example/db-targets-migration.sql");
    try
    {
      host = new Host(System.out);
      List<String> args = new ArrayList<>(List.of("rest", CloudMigrationInternalApi.class.getName(), method, path));
      args.addAll(List.of(body));
      return ((String) host.run(args.toArray(new String[0]))).split("\n", 2);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
      host = null;
    }
  }

  private static String condition(String name, String operator, String value) throws Exception
  {
    return new JSONObject().put("name", name).put("operator", operator).put("value", value).toString();
  }

  private List<String> targetNames(String... conditions) throws Exception
  {
    String[] response = request("POST", TARGETS, "{\"queryType\":\"SIMPLE\",\"queryConditions\":[" + String.join(",", conditions) + "]}");
    assertEquals("200", response[0], response[1]);
    List<String> names = new ArrayList<>();
    JSONArray targets = new JSONObject(response[1]).getJSONArray("targets");
    for (int i = 0; i < targets.length(); i++)
      names.add(targets.getJSONObject(i).getString("targetName"));
    return names;
  }

  @Test
  void hostServesTheDatabasesThatAreUp() throws Exception
  {
    String[] response = request("POST", TARGETS, "{\"queryType\":\"SIMPLE\",\"queryConditions\":["
                                + condition("t.TARGET_TYPE", "IN", "'oracle_database','rac_database'") + ","
                                + condition("ta.CURRENT_STATUS", "EQUAL", "1") + "]}");
    assertEquals("200", response[0]);
    JSONObject result = new JSONObject(response[1]);
    JSONArray targets = result.getJSONArray("targets");
    assertEquals(2, targets.length());
    JSONObject sales = targets.getJSONObject(0);
    assertEquals("sales.example.com|oracle_database|Sales|db01.example.com|1", String.join("|", sales.getString("targetName"),
      sales.getString("targetType"), sales.getString("displayName"), sales.getString("hostName"), String.valueOf(sales.getInt("status"))));
    assertEquals("hr.example.com", targets.getJSONObject(1).getString("targetName"));
    assertEquals("/images/avail_up.png", result.getJSONObject("statusInfo").getJSONObject("1").getString("statusIcon"));
  }

  @Test
  void everyConditionNarrowsTheList() throws Exception
  {
    // ordered by type, then name
    assertEquals(List.of("adw1", "fin.example.com", "sales.example.com"),
                 targetNames(condition("t.HOST_NAME", "NOT_EQUAL", "'db02.example.com'")));
    assertEquals(List.of("fin.example.com"), targetNames(condition("t.DISPLAY_NAME", "LIKE_IGNORECASE", "'fin%'")));
    // a condition without its value is left out
    assertEquals(4, targetNames(condition("t.TARGET_TYPE", "EQUAL", null), condition("t.TARGET_NAME", "NOT_LIKE", "'x%'")).size());
  }

  @Test
  void aQueryWithoutConditionsOrPropertiesToPivotListsTheTargets() throws Exception
  {
    assertEquals(4, targetNames().size());
    String[] response = request("POST", TARGETS, "{\"queryType\":\"FULL\",\"queryConditions\":["
                                + condition("t.HOST_NAME", "EQUAL", "'db01.example.com'") + "]}");
    assertEquals("200", response[0], response[1]);
    assertEquals(2, new JSONObject(response[1]).getJSONArray("targets").length());
  }

  @Test
  void aQueryTheResourceCanNotReadIsABadRequest() throws Exception
  {
    String[] response = request("POST", TARGETS, "{\"queryType\":\"NEAREST\"}");
    assertEquals("400", response[0]);
    assertTrue(new JSONArray(response[1]).getString(0).startsWith("Error while retrieving list of targets: "), response[1]);
  }

  @Test
  void theOmsInfoGivesTheTimeZonesTheRepositorysZoneAndTheClientLocale() throws Exception
  {
    String[] response = request("GET", "/db/migration/internal/omsinfo");
    assertEquals("200", response[0], response[1]);
    JSONObject info = new JSONObject(response[1]);
    JSONObject zones = info.getJSONObject("timezoneInfo");
    JSONArray ids = zones.getJSONArray("timezoneIDs");
    JSONArray labels = zones.getJSONArray("timezones");
    assertEquals(ids.length(), labels.length());
    int tokyo = 0;
    while (!ids.getString(tokyo).equals("Asia/Tokyo"))
      tokyo++;
    assertEquals("Asia/Tokyo", labels.getJSONObject(tokyo).getString("id"));
    assertTrue(labels.getJSONObject(tokyo).getString("label").startsWith("(UTC+09:00) Asia/Tokyo"));
    assertFalse(zones.getString("reposTzID").isEmpty());
    assertFalse(info.getBoolean("isSwlibSetup"));
  }

  @Test
  void aNewActivityNameIsCheckedAgainstTheSubmittedActivities() throws Exception
  {
    String[] response = request("GET", "/db/migration/internal/activities/newactivity?activityName=Migrate%20SALES%20to%20ADW");
    assertTrue(new JSONObject(response[1]).getBoolean("nameExists"));
    // only the activities themselves count, not their inner executions
    assertFalse(new JSONObject(request("GET", "/db/migration/internal/activities/newactivity?activityName=Export%20SALES")[1]).getBoolean("nameExists"));
    JSONObject blank = new JSONObject(request("GET", "/db/migration/internal/activities/newactivity?activityName=%20")[1]);
    assertFalse(blank.has("nameExists"));
    assertTrue(blank.has("nameSuffix"));
  }
}
