package oracle.sysman.db.adm.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

class HelpRedirectControllerTest
{
  @Test
  void aTargetNameWithASpaceStaysOneParameter() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", HelpRedirectController.class.getName(),
               "?pageid=USER_MAIN&target=sales%20east&type=oracle_database");
      assertEquals("/em/console/database/databaseObjectsSearch?event=search&otype=USER&target=sales+east"
                   + "&type=oracle_database&pageNum=5\n", out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      host.close();
    }
  }
}
