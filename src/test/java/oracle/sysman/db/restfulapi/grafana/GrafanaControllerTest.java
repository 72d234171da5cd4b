package oracle.sysman.db.restfulapi.grafana;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Grafana's queries on the repository (the sample is example/perf-rest.sql). */
class GrafanaControllerTest
{
  private static final String ENABLE = "oracle.sysman.db.restfulapi.grafana.enable";
  private static final String REPOSITORY_QUERY = "oracle.sysman.db.restfulapi.grafana.executesql.repository.query.enable";
  private static final String MAX_ROWS = "oracle.sysman.db.restfulapi.grafana.throttle.nontimeseries.maxnumrows";
  private static final String QUERY = "{\"range\":{\"from\":\"2024-03-01T00:00:00.000Z\",\"to\":\"2024-03-02T00:00:00.000Z\"},"
    + "\"targets\":[{\"refId\":\"B\",\"seriesType\":\"%s\",\"rawQuery\":\"select target_name, target_type from mgmt_targets"
    + " where target_type like '%%database' order by 1\"}]}";

  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/perf-rest.sql");
    System.setProperty(ENABLE, "true");
    System.setProperty(REPOSITORY_QUERY, "true");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    for (String p : new String[] { "console.repos.data", ENABLE, REPOSITORY_QUERY, MAX_ROWS })
      System.clearProperty(p);
  }

  private String post(String path, String body) throws Exception
  {
    return (String) host.run("rest", GrafanaController.class.getName(), "POST", "grafana/" + path, body);
  }

  @Test
  void theStatusTellsWhatTheOmsPropertiesAllow() throws Exception
  {
    System.clearProperty(REPOSITORY_QUERY);
    assertEquals("200\n{\"grafanaAPIEnabled\":true,\"repositoryQueryEnabled\":false,\"targetQueryEnabled\":false}",
                 post("v1/enablestatus", "{}"));
  }

  @Test
  void aGeneralQueryOnTheRepositoryAnswersATableCutToTheRowLimit() throws Exception
  {
    assertEquals("200\n[{\"target\":null,\"columns\":[{\"text\":\"TARGET_NAME\"},{\"text\":\"TARGET_TYPE\"}],"
                 + "\"rows\":[[\"finance\",\"rac_database\"],[\"hr\",\"oracle_database\"],[\"sales\",\"oracle_database\"]],\"type\":\"table\"}]",
                 post("v2/query", String.format(QUERY, "General Query(Repository)")));
    host.close();
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    System.setProperty(MAX_ROWS, "2");
    assertTrue(post("v2/query", String.format(QUERY, "General Query(Repository)"))
                 .contains("\"rows\":[[\"finance\",\"rac_database\"],[\"hr\",\"oracle_database\"]],"));
  }

  @Test
  void aTimeseriesQueryEndsItsMetricBeforeTheNextTarget() throws Exception
  {
    String body = "{\"range\":{\"from\":\"2024-03-01T00:00:00.000Z\",\"to\":\"2024-03-02T00:00:00.000Z\"},\"targets\":["
      + "{\"refId\":\"A\",\"seriesType\":\"Timeseries Query(Repository)\",\"rawQuery\":\"select target_name metric, 1 value,"
      + " timestamp '2024-03-01 12:00:00' time_sec from mgmt_targets where target_name = 'hr'\"},"
      + "{\"refId\":\"B\",\"seriesType\":\"General Query(Repository)\",\"rawQuery\":\"select target_name from mgmt_targets where target_name = 'hr'\"}]}";
    assertEquals("200\n[{\"target\":\"hr\",\"datapoints\":[[1.0,TIME]]},"
                 + "{\"target\":null,\"columns\":[{\"text\":\"TARGET_NAME\"}],\"rows\":[[\"hr\"]],\"type\":\"table\"}]",
                 post("v2/query", body).replaceAll("\\d{13}", "TIME"));
  }

  /** Grafana's error form: the status, then the message and the reference of the query it is about. */
  private static String refusal(String response) throws Exception
  {
    Map<?, ?> error = new ObjectMapper().readValue(response.substring(response.indexOf('\n') + 1), Map.class);
    return response.substring(0, response.indexOf('\n')) + " " + error.get("refId") + " " + error.get("message");
  }

  @Test
  void aQueryIsRefusedWithGrafanasErrorForm() throws Exception
  {
    assertEquals("400 A Invalid version", refusal(post("v3/query", String.format(QUERY, "General Query(Repository)"))));
    assertEquals("400 A Invalid seriesType.", refusal(post("v2/query", String.format(QUERY, "General Query"))));
    System.clearProperty(REPOSITORY_QUERY);
    String refused = refusal(post("v2/query", String.format(QUERY, "General Query(Repository)")));
    assertTrue(refused.startsWith("400 B Executing Custom query against ")
               && refused.endsWith(" Repository through Grafana is not enabled on the EM server. Contact the EM administrator to enable it."), refused);
  }
}
