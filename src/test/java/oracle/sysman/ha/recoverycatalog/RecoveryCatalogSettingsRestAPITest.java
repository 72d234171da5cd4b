package oracle.sysman.ha.recoverycatalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.PrintStream;
import java.sql.SQLException;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The recovery catalog settings resource: a database's settings from the repository's rows and the
 * database's own control file (sample: example/ha-rcs.sql), and the checks of the settings to save.
 */
class RecoveryCatalogSettingsRestAPITest
{
  private static final String SALES = "backup/rcs/rcsInfo?target=sales&type=oracle_database";

  private Host host;

  @BeforeEach
  void open() throws SQLException
  {
    System.setProperty("console.repos.data", "example/ha-rcs.sql");
    try
    {
      host = new Host(new PrintStream(PrintStream.nullOutputStream()));
      host.repository();
    }
    finally
    {
      System.clearProperty("console.repos.data");
    }
  }

  @AfterEach
  void close() throws SQLException
  {
    host.close();
  }

  private String request(String method, String path, String... body) throws Exception
  {
    String[] args = new String[4 + body.length];
    args[0] = "rest";
    args[1] = RecoveryCatalogSettingsRestAPI.class.getName();
    args[2] = method;
    args[3] = path;
    System.arraycopy(body, 0, args, 4, body.length);
    return (String) host.run(args);
  }

  private JsonNode settings() throws Exception
  {
    String response = request("GET", SALES);
    assertTrue(response.startsWith("200\n"), response);
    return new ObjectMapper().readTree(response.substring(4));
  }

  private void sql(String statement) throws SQLException
  {
    try (Statement s = host.repository().createStatement())
    {
      s.execute(statement);
    }
  }

  @Test
  void hostServesTheSharedSettingsOfTheDatabase() throws Exception
  {
    JsonNode rcs = settings();
    assertEquals("CURRENT", rcs.get("controlFileType").asText());
    assertEquals(14, rcs.get("cfRecordKeepTime").asInt());
    assertTrue(rcs.get("useCFShared").asBoolean());
    assertFalse(rcs.get("useRcvCatShared").asBoolean());
    assertFalse(rcs.get("overrideSharedSettings").asBoolean());
    assertEquals("ADMIN1", rcs.get("lastUpdatedBy").asText());
    assertTrue(rcs.get("sharedSettingsAvailable").asBoolean());
    assertEquals(14, rcs.get("sharedRCSInfo").get("cfRecordKeepTime").asInt());
  }

  @Test
  void anotherUsersOwnSettingsStayHis() throws Exception
  {
    sql("INSERT INTO MGMT_RCVCAT_REPOS VALUES ('YES', HEXTORAW('C1'), 'JDOE', HEXTORAW('6A3F1C2D4B5E6F708192A3B4C5D6E7F8'), 'JDOE', TIMESTAMP '2024-04-02 08:00:00')");
    JsonNode rcs = settings();
    assertFalse(rcs.get("overrideSharedSettings").asBoolean());
    assertFalse(rcs.get("useRcvCatLocal").asBoolean());
    assertEquals("ADMIN1", rcs.get("lastUpdatedBy").asText());
  }

  @Test
  void theSignedInUserGetsHisOwnSettings() throws Exception
  {
    sql("INSERT INTO MGMT_RCVCAT_REPOS VALUES ('NO', NULL, 'JDOE', HEXTORAW('6A3F1C2D4B5E6F708192A3B4C5D6E7F8'), 'JDOE', TIMESTAMP '2024-04-02 08:00:00')");
    System.setProperty("console.user", "JDOE");
    try
    {
      JsonNode rcs = settings();
      assertTrue(rcs.get("overrideSharedSettings").asBoolean());
      assertTrue(rcs.get("useCFLocal").asBoolean());
      assertEquals("JDOE", rcs.get("lastUpdatedBy").asText());
    }
    finally
    {
      System.clearProperty("console.user");
    }
  }

  @Test
  void aStandbyDatabaseShowsOnlyItsControlFileType() throws Exception
  {
    sql("UPDATE V$DATABASE SET CONTROLFILE_TYPE = 'STANDBY'");
    JsonNode rcs = settings();
    assertEquals("STANDBY", rcs.get("controlFileType").asText());
    assertTrue(rcs.get("lastUpdatedBy").isNull());
    assertEquals(0, rcs.get("cfRecordKeepTime").asInt());
  }

  @Test
  void theRecoveryCatalogsAreListedWithTheirDatabases() throws Exception
  {
    sql("RUNSCRIPT FROM 'example/ha-rcs-catalogs.sql'");
    String response = request("GET", "backup/rcs/recoverycatalogs");
    assertTrue(response.startsWith("200\n"), response);
    JsonNode catalogs = new ObjectMapper().readTree(response.substring(4));
    // vpc1's virtual private catalog (VPCBASE_GUID set) is left out
    assertFalse(response.contains("\"vpc1\""), response);
    assertEquals(2, catalogs.size());
    JsonNode rman = catalogs.get(catalogs.get(0).get("rcvcatUsername").asText().equals("rman") ? 0 : 1);
    assertEquals("rcatdb", rman.get("databaseName").asText());
    assertEquals("1", rman.get("availability").asText());
    assertTrue(rman.get("rcvcatConnectStr").asText().contains("(HOST = db02.example.com)"));
    JsonNode rcat = catalogs.get(rman == catalogs.get(0) ? 1 : 0);
    assertEquals("db03.example.com:1521:rcat2", rcat.get("databaseName").asText());
    assertEquals("-1", rcat.get("availability").asText());
  }

  @Test
  void theCatalogOnNoTargetComesLastAsInOracle() throws Exception
  {
    sql("RUNSCRIPT FROM 'example/ha-rcs-catalogs.sql'");
    String response = request("GET", "backup/rcs/recoverycatalogs");
    JsonNode catalogs = new ObjectMapper().readTree(response.substring(4));
    assertEquals("rman", catalogs.get(0).get("rcvcatUsername").asText(), response);
    assertEquals("rcat", catalogs.get(1).get("rcvcatUsername").asText(), response);
  }

  @Test
  void aCatalogTheRepositoryLacksHasNoTargetAccess() throws Exception
  {
    String response = request("GET", "backup/rcs/checkTargetAndCredAccessPriv?rcvcatGuid=7C0000000000000000000000000000FF");
    assertTrue(response.startsWith("200\n"), response);
    JsonNode privs = new ObjectMapper().readTree(response.substring(4));
    assertFalse(privs.get("selectedSharedRCTargetViewPrivilege").asBoolean());
    assertFalse(privs.get("selectedSharedRCTargetManagePrivilege").asBoolean());
  }

  @Test
  void overriddenSettingsKeepTheUsersOwnKeepTime() throws Exception
  {
    sql("RUNSCRIPT FROM 'example/ha-rcs-save.sql'");
    String response = request("POST", "backup/rcs/saveRcsInfo", "{\"targetName\":\"sales\",\"targetType\":\"oracle_database\","
                              + "\"useCFShared\":true,\"cfRecordKeepTimeShared\":21,"
                              + "\"overrideSharedSettings\":true,\"useCFLocal\":true,\"cfRecordKeepTimeLocal\":9}");
    // the database takes the value (ALTER SYSTEM, which H2 lacks) and the statement shows it
    assertTrue(response.contains("control_file_record_keep_time = 9"), response);
  }

  @Test
  void settingsToSaveMustChooseWhatToUse() throws Exception
  {
    assertEquals("500\nValidation failed. Select a radio option to override shared settings.",
                 request("POST", "backup/rcs/saveRcsInfo", "{\"targetName\":\"sales\",\"targetType\":\"oracle_database\","
                                                           + "\"overrideSharedSettings\":true}"));
    assertEquals("500\nValidation failed. Please select a recovery catalog.",
                 request("POST", "backup/rcs/saveRcsInfo", "{\"targetName\":\"sales\",\"targetType\":\"oracle_database\","
                                                           + "\"useRcvCatShared\":true}"));
  }
}
