package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The SQL worksheet opened for a database (sample: example/adm-pages.sql, sales): it forwards to its own page with a SQL id and plan. */
class SqlWorksheetControllerTest
{
  @Test
  void theWorksheetForwardsToItsPageUnderTheConsoleServlet() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    try
    {
      host.run("page", SqlWorksheetController.class.getName(), "?target=sales&type=oracle_database");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    assertEquals("/em/console/database/instance/sqlWorksheet?target=sales&type=oracle_database&sql_id=-1&planHashValue=-1",
                 bytes.toString().trim());
  }

  @Test
  void aClusterDatabaseWhoseNameHoldsAStarForwardsToItsInstance() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-pages.sql,src/test/resources/oracle/sysman/db/adm/inst/rac-star.sql");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    try
    {
      host.run("page", SqlWorksheetController.class.getName(), "?target=sales*&type=rac_database");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    assertEquals("/em/console/database/instance/sqlWorksheet?target=sales_1&type=oracle_database&sql_id=-1&planHashValue=-1",
                 bytes.toString().trim());
  }
}
