package oracle.omc.db.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;
import java.net.ServerSocket;
import java.sql.PreparedStatement;

import console.host.Host;
import console.omc.SqlService;

import oracle.sysman.emSDK.emaas.authz.listener.AuthorizationFilter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The cloud SQL executor over REST, through the tree's authorization filter for the signed-in user, with the
 * platform's services answering from the repository (sample: example/cloud-sql.sql).
 */
class QueryResourceTest
{
  private static final String SALESDB = "?meid=5A1E5DB0000000000000000000000001";

  /** Where the start listens: the database's ORDS address is the platform's there (the executor keeps it once found). */
  private static int port;

  private Host host;

  @BeforeAll
  static void choosePort() throws Exception
  {
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
  }

  @BeforeEach
  void open() throws Exception
  {
    System.setProperty("console.repos.data", "example/cloud-sql.sql");
    System.setProperty("console.rest.port", String.valueOf(port));
    System.setProperty("console.rest.path", "/sql");
    System.setProperty("console.rest.filter", AuthorizationFilter.class.getName());
    System.setProperty("console.rest.listener", SqlService.class.getName());
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
    try (PreparedStatement ps = host.repository().prepareStatement("UPDATE MGMT_TARGET_PROPERTIES SET PROPERTY_VALUE = ? WHERE PROPERTY_NAME = 'omc_ords_url'"))
    {
      ps.setString(1, "http://localhost:" + port + "/platform/ords");
      ps.executeUpdate();
    }
  }

  @AfterEach
  void close() throws Exception
  {
    for (String p : new String[] { "console.repos.data", "console.rest.port", "console.rest.path", "console.rest.filter", "console.rest.listener", "console.user" })
      System.clearProperty(p);
    host.close();
  }

  private String request(String user, String... request) throws Exception
  {
    System.setProperty("console.user", user);
    String[] args = new String[2 + request.length];
    args[0] = "rest";
    args[1] = QueryResource.class.getName();
    System.arraycopy(request, 0, args, 2, request.length);
    return (String) host.run(args);
  }

  @Test
  void theUsersDatabaseRunsAStatementWithItsBind() throws Exception
  {
    String bulk = "[{\"namespace\":\"dbperf\",\"statementId\":\"parameter\",\"params\":{\"name\":\"db_block_size\"}}]";
    String responses = request("tenant1.jdoe", "GET", "sql/type" + SALESDB, "X-USER-IDENTITY-DOMAIN-NAME=tenant1", ";",
                               "POST", "sql/executeBulk" + SALESDB, "X-USER-IDENTITY-DOMAIN-NAME=tenant1", bulk);
    assertTrue(responses.startsWith("200\nORDS\n200\n{\"env\""), responses);
    assertTrue(responses.contains("\"items\":[{\"name\":\"db_block_size\",\"value\":\"8192\"}]"), responses);
  }

  @Test
  void aDatabaseWithoutAnExecutorGivesTheReason() throws Exception
  {
    String meId = "5A1E5DB0000000000000000000000002";
    try (PreparedStatement target = host.repository().prepareStatement("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW(?), ?, ?)");
         PreparedStatement property = host.repository().prepareStatement("INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW(?), ?, ?)");
         PreparedStatement grant = host.repository().prepareStatement("INSERT INTO MGMT_PRIV_GRANTS (GRANTEE, PRIV_NAME, GUID) VALUES (?, ?, ?)"))
    {
      target.setString(1, meId); target.setString(2, "atpdb"); target.setString(3, "omc_oracle_cloud_atp");
      target.executeUpdate();
      property.setString(1, meId); property.setString(2, "omc_is_dedicated"); property.setString(3, "1");
      property.executeUpdate();
      grant.setString(1, "tenant1.jdoe"); grant.setString(2, "manage"); grant.setString(3, meId);
      grant.executeUpdate();
    }
    assertEquals("500\nomc_oracle_cloud_atp with omc_is_dedicated is not supported",
                 request("tenant1.jdoe", "GET", "sql/type?meid=" + meId, "X-USER-IDENTITY-DOMAIN-NAME=tenant1"));
  }

  @Test
  void aUserWithoutThePrivilegeIsRefused() throws Exception
  {
    String refused = request("tenant1.guest", "GET", "sql/type" + SALESDB, "X-USER-IDENTITY-DOMAIN-NAME=tenant1");
    assertTrue(refused.startsWith("403\n<?xml version=\"1.0\" encoding=\"UTF-8\"?><error><errorCode>210</errorCode>"), refused);
  }
}
