package oracle.sysman.db.restfulapi.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import javax.ws.rs.core.Response;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DbAdminAPITest
{
  private final Host host = new Host(new PrintStream(new ByteArrayOutputStream()));

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  /** The message of a refused operation: the body is one JSON string. */
  private static String refusal(Response response) throws Exception
  {
    assertEquals(400, response.getStatus());
    return new ObjectMapper().readValue((String) response.getEntity(), String.class);
  }

  private static DbAdminInfo info(String targetName, String action, String dbCreds)
  {
    DbAdminInfo info = new DbAdminInfo();
    info.setTargetName(targetName);
    info.setAction(action);
    info.setDbCreds(dbCreds);
    return info;
  }

  @Test
  void theUsageListsTheActionsAndTheUserFields() throws Exception
  {
    String response = (String) host.run("rest", DbAdminAPI.class.getName(), "GET", "db/administration");
    assertTrue(response.startsWith("200\n"), response);
    Map<?, ?> usage = new ObjectMapper().readValue(response.substring(4), Map.class);
    assertTrue(((String) usage.get("action")).contains("\r\nCREATE_USER:Create target level user."), usage.toString());
    assertEquals("Name of the user to be created/deleted.", ((Map<?, ?>) usage.get("userInfo")).get("name"));
  }

  @Test
  void hostHandsTheOperationTheUsersJsonBody() throws Exception
  {
    String response = (String) host.run("rest", DbAdminAPI.class.getName(), "POST", "db/administration",
                                        "{\"targetName\":\"sales\",\"targetType\":\"oracle_database\"}");
    assertTrue(response.startsWith("400\n"), response);
    assertTrue(new ObjectMapper().readValue(response.substring(4), String.class)
                 .startsWith("Error while performing admin operation.\r\nAdmin operation requires action to be passed."), response);
  }

  @Test
  void anOperationNeedsATargetAnActionAndDatabaseCredentials() throws Exception
  {
    String message = refusal(new DbAdminAPI().performAdminOption(null));
    assertTrue(message.startsWith("Error while performing admin operation.\r\nAdmin operation inputs cannot be empty.\r\n{"), message);
    message = refusal(new DbAdminAPI().performAdminOption(info(" ", "START", "NC1")));
    assertTrue(message.startsWith("Error while performing admin operation.\r\nAdmin operation requires target name or target guid to be passed.\r\n"), message);
    message = refusal(new DbAdminAPI().performAdminOption(info("sales", "  ", "NC1")));
    assertTrue(message.startsWith("Error while performing admin operation.\r\nAdmin operation requires action to be passed.\r\n"), message);
    message = refusal(new DbAdminAPI().performAdminOption(info("sales", "STOP", "")));
    assertTrue(message.startsWith("Error while performing admin operation.\r\nAdmin operation requires dbCreds to be passed.\r\n"), message);
  }
}
