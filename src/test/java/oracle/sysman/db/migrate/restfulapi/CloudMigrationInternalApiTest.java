package oracle.sysman.db.migrate.restfulapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.db.migration.model.internal.MigrationInternalApiTargetQueryUtil;
import oracle.sysman.db.migration.model.internal.info.TargetQueryInfo;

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
  void aPropertyToFetchWithAQuoteInItsNameIsItsOwnPivotColumn() throws Exception
  {
    // H2 has no PIVOT: the statement the repository gets and its values are recorded
    List<String> statements = new ArrayList<>();
    List<Object> values = new ArrayList<>();
    ResultSet noRows = (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ResultSet.class },
                                                          (p, m, a) -> "next".equals(m.getName()) ? false : null);
    PreparedStatement statement = (PreparedStatement) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { PreparedStatement.class }, (p, m, a) -> {
          if (m.getName().startsWith("set"))
            values.add(a[1]);
          return "executeQuery".equals(m.getName()) ? noRows : null;
        });
    Connection conn = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
        (p, m, a) -> {
          statements.add((String) a[0]);
          return statement;
        });
    TargetQueryInfo query = new TargetQueryInfo();
    query.setQueryType(TargetQueryInfo.QueryType.FULL);
    query.setTargetPropertiesToFetch(List.of("Owner's Group"));
    MigrationInternalApiTargetQueryUtil.getTargetList(conn, Locale.US, query);

    assertTrue(statements.get(0).contains("p.PROPERTY_NAME=?"), statements.get(0));
    assertTrue(statements.get(0).contains("IN ( 'Owner''s Group' AS \"OWNER'S GROUP\" )"), statements.get(0));
    assertEquals(List.of("Owner's Group"), values);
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
