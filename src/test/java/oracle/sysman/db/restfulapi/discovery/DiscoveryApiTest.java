package oracle.sysman.db.restfulapi.discovery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Adding an autonomous database: the checks before the wallet zip is read (targets: example/perf-rest.sql). */
class DiscoveryApiTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/perf-rest.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  /** A request for the autonomous database hr_adb monitored by the agent of the given host, with more JSON fields. */
  private String add(String targetName, String agentHost, String more) throws Exception
  {
    return (String) host.run("rest", DiscoveryApi.class.getName(), "POST", "emws/oracle.sysman.db/v1/discovery/add_cloud_db_target",
      "{\"target_name\":\"" + targetName + "\",\"target_type\":\"oracle_cloud_atp\",\"agent_host\":\"" + agentHost + "\","
      + "\"zip_file_location\":\"/no/such/wallet.zip\",\"wallet_password\":\"w\",\"service_name\":\"hr_high\"" + more + "}");
  }

  private static String failure(String status, String targetName, String message)
  {
    return status + "\n{\"targetName\":\"" + targetName + "\",\"targetType\":\"oracle_cloud_atp\",\"status\":\"Failure\",\"message\":\"" + message + "\"}";
  }

  @Test
  void onlyAnAutonomousDatabaseReachedOverTcpIsAdded() throws Exception
  {
    assertEquals(failure("400", "hr_adb", "TCPS protocol is not supported is the current version."),
                 add("hr_adb", "dbhost1.example.com", ",\"protocol\":\"tcps\""));
    assertEquals(failure("400", "hr_adb", "Invalid value for protocol. It can only be either TCP or TCPS."),
                 add("hr_adb", "dbhost1.example.com", ",\"protocol\":\"udp\""));
  }

  @Test
  void aKnownTargetIsOnlyUpdatedWhenAskedTo() throws Exception
  {
    assertEquals(failure("400", "sales_adb", "Target with name sales_adb of type oracle_cloud_atp already exists. "
                                             + "Please pass 'update':'true' in request json if the existing target needs to be updated."),
                 add("sales_adb", "dbhost1.example.com", ",\"credentials\":\"UserName:admin;password:x\""));
  }

  @Test
  void theCredentialsAreANormalUsersLogin() throws Exception
  {
    assertEquals(failure("400", "hr_adb", "Syntax Error: DB user with \"Normal\" role is expected."),
                 add("hr_adb", "dbhost1.example.com", ",\"credentials\":\"UserName:admin;password:x;role:sysdba\""));
  }

  @Test
  void theAgentsHostMustBeAManagedTarget() throws Exception
  {
    String response = add("hr_adb", "dbhost2.example.com", ",\"credentials\":\"UserName:admin;password:x\"");
    assertTrue(response.startsWith(failure("500", "hr_adb", "Host dbhost2.example.com is not a managed target in").replaceFirst("\"}$", "")), response);
    host.close();
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    assertEquals(failure("500", "hr_adb", "Error occured while processing the zip file. Error is /no/such/wallet.zip (No such file or directory)"),
                 add("hr_adb", "dbhost1.example.com", ",\"credentials\":\"UserName:admin;password:x\""));
  }
}
