package oracle.sysman.db.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The monitoring configuration page of a database target in edit mode, read from the repository (sample:
 * example/db-targets-config.sql, sales in the groups Sales and Berlin).
 */
class DBConfigControllerTest
{
  @Test
  void theEditPageShowsTheTargetsPropertiesPageWithItsGroups() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-targets-config.sql");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    try
    {
      host.run("page", DBConfigController.class.getName(), "?mode=edit&target=sales&type=oracle_database", "errors", "groupList");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    assertEquals("database/config/properties\nBerlin,Sales\n", bytes.toString());
  }
}
