package oracle.sysman.db.adm.schm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.emSDK.nav.Link;

import org.junit.jupiter.api.Test;

/**
 * The breadcrumb of the segment shrink page of the table SALES.EMPLOYEES (example/adm-pages.sql): its middle link goes
 * back to the page given as cancelURL.
 */
class SegmentShrinkControllerTest
{
  private static final String P = "?otype=TABLE&target=sales&type=oracle_database&sname=SALES&oname=EMPLOYEES&cancelURL=";

  @Test
  void theSearchLinkKeepsAPathOfTheConsoleAndDropsAnotherServer() throws Exception
  {
    assertEquals("/em/console/database/databaseObjectsSearch", searchLink("/em/console/database/databaseObjectsSearch"));
    assertNull(searchLink("https://other.example/search"));
  }

  private static String searchLink(String cancelURL) throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      Link[] path = (Link[]) host.run("controller", SegmentShrinkController.class.getName(), "getNavigatorPath", P + cancelURL);
      return path[path.length - 2].getDestination();
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
