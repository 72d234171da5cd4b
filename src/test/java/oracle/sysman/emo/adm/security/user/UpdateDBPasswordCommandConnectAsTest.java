package oracle.sysman.emo.adm.security.user;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The job logs in with the connect_as password whole, also when it holds a colon. */
class UpdateDBPasswordCommandConnectAsTest
{
  @Test
  void aConnectAsPasswordWithAColonLogsIn() throws Exception
  {
    // example/sdk-jobs.sql: sales at an address the repository holds; the connect_as user's password has a colon
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.repository().createStatement().execute("CREATE USER IF NOT EXISTS SALES_ADMIN PASSWORD 'pass:word' ADMIN");
      host.run("command", UpdateDBPasswordCommand.class.getName(), "UpdateDBPassword", "targetName=sales",
               "targetType=oracle_database", "userName=SALES_ADMIN", "oldPassword=x", "newPassword=lion", "role=NORMAL",
               "connect_as=DBUserName:SALES_ADMIN;DBPassword:pass:word");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.contains("at the target sales"), printed);
    assertFalse(printed.contains("Wrong user name or password"), printed);
  }
}
