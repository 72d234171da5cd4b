package oracle.sysman.db.adm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The database logout page (sample: example/adm-pages.sql, the target sales). */
class LogoutControllerTest
{
  @Test
  void loggingOutOfTheDatabaseWithReconnectGoesToItsLoginPage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", LogoutController.class.getName(), "?radio=LOGOUT_DB&reconnect=true&target=sales&type=oracle_database");
      assertEquals("/em/console/database/login?event=reconnect&type=oracle_database&target=sales\n",
                   out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
