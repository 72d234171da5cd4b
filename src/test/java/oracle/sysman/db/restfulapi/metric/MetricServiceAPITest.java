/*
 * Drives the metric REST resource through the host's "rest" runner with POST requests and compares
 * each whole reply: a status line, then the JSON body. Each test starts from a fresh host over the
 * sample repository with the enable property set to true. The cleanup closes the host and clears
 * both properties, so no test sees another's settings.
 */
package oracle.sysman.db.restfulapi.metric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The targets the metric resource offers, read from the repository (the sample is example/perf-rest.sql). */
class MetricServiceAPITest
{
  /**
   * The system property the resource checks before it answers; the disabled-case test clears it
   * after setup.
   */
  private static final String ENABLE = "oracle.sysman.db.restfulapi.metric.enable";

  private Host host;

  /**
   * Both properties are set before the host is built, so they are in place when it loads the
   * repository.
   */
  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/perf-rest.sql");
    System.setProperty(ENABLE, "true");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  /**
   * The host is closed before the properties are cleared, and both properties are cleared even for
   * the test that already removed one.
   */
  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
    System.clearProperty(ENABLE);
  }

  /**
   * Sends the body to the given path under oracle.sysman.db/metric/ and returns the host's reply
   * unchanged; the tests compare it as a string.
   */
  private Object post(String path, String body) throws Exception
  {
    return host.run("rest", MetricServiceAPI.class.getName(), "POST", "oracle.sysman.db/metric/" + path, body);
  }

  @Test
  void theTargetTypesGoByTheirDisplayNameOrElseTheirOwn() throws Exception
  {
    // A type without a display name of its own is shown under its type name, as host is here. The
    // order is part of the check because the whole JSON string is compared.
    assertEquals("200\n[{\"targetType\":\"rac_database\",\"displayName\":\"Cluster Database\"},"
                 + "{\"targetType\":\"oracle_database\",\"displayName\":\"Database Instance\"},"
                 + "{\"targetType\":\"oracle_pdb\",\"displayName\":\"Pluggable Database\"},{\"targetType\":\"host\",\"displayName\":\"host\"}]",
                 post("targettypes", ""));
  }

  @Test
  void theTargetsOfATypeComeByName() throws Exception
  {
    // Only the targets of the type named in the body come back, each with its display name where
    // one is set, else its target name.
    assertEquals("200\n[{\"targetName\":\"hr\",\"displayName\":\"hr\"},{\"targetName\":\"sales\",\"displayName\":\"Sales\"}]",
                 post("targets", "{\"targettype\":\"oracle_database\"}"));
  }

  @Test
  void theApiAnswersOnlyWhenTheOmsPropertyEnablesIt() throws Exception
  {
    // With the property removed, the resource refuses with status 400 and the message twice,
    // joined by an escaped CR LF.
    System.clearProperty(ENABLE);
    assertEquals("400\n\"Metric  API not enabled.\\r\\nMetric  API not enabled.\"", post("targettypes", "{}"));
  }

  @Test
  void aRemoteRepositoryIsNamedByServiceNameOrSid() throws Exception
  {
    // SERVICE is refused as the service type. The second request shows that SID passes that check
    // and that an empty hostPort is reported as missing rather than invalid.
    assertEquals("400\n\"serviceType contains invalid value:SERVICE\\r\\nserviceType contains invalid value:SERVICE\"",
                 post("targettypes", "{\"remoteConnection\":{\"hostPort\":\"dbhost1:1521\",\"serviceType\":\"SERVICE\","
                                     + "\"serviceName\":\"emrep\",\"namedCredential\":\"NC_EMREP\"}}"));
    assertEquals("400\n\"Required field :hostPort is missing in the JSON.\\r\\nRequired field :hostPort is missing in the JSON.\"",
                 post("targettypes", "{\"remoteConnection\":{\"hostPort\":\"\",\"serviceType\":\"SID\","
                                     + "\"serviceName\":\"emrep\",\"namedCredential\":\"NC_EMREP\"}}"));
  }
}
