package oracle.sysman.db.restfulapi.dbsec.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The client credentials zip of an autonomous database, as the repository keeps it (example/perf-rest.sql). */
class ClientCredentialApiTest
{
  private static final String PATH = "emws/oracle.sysman.db/v1/autonomous/connection/client_credential";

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

  private String get(String query) throws Exception
  {
    return (String) host.run("rest", ClientCredentialApi.class.getName(), "GET", PATH + query);
  }

  @Test
  void theZipOfTheNamedDatabaseIsHandedOut() throws Exception
  {
    String response = get("?targetName=sales_adb&targetType=oracle_cloud_atp");
    assertTrue(response.startsWith("200\nPK\u0003\u0004") && response.contains("tnsnames.orasales_high = (description="), response);
  }

  @Test
  void theZipIsHandedOutByTheDatabasesGuid() throws Exception
  {
    String response = get("?targetGuid=5A1E5DB0000000000000000000000006");
    assertTrue(response.startsWith("200\nPK\u0003\u0004") && response.contains("tnsnames.orasales_high = (description="), response);
  }

  @Test
  void aDatabaseWithoutCredentialsOrWithoutItsTypeIsRefused() throws Exception
  {
    assertEquals("404\nNo client credentials found for targetName =hr targetType =oracle_database",
                 get("?targetName=hr&targetType=oracle_database"));
    assertEquals("400\nMissing required parameter targetGuid =null or targetName =sales_adb and targetType =null",
                 get("?targetName=sales_adb"));
  }
}
