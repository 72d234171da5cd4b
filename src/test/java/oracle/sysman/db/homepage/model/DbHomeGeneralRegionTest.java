package oracle.sysman.db.homepage.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The General region of a single-instance database's home page (sample: example/adm-db-home.sql): its rows of the
 * database bundle's texts. The Oracle Restart row asks the repository's emd_rac package whether the database is
 * registered with Oracle Restart, which H2 doesn't hold; the region goes on without that row.
 */
class DbHomeGeneralRegionTest
{
  @Test
  void theRegionShowsItsRowsAndGoesOnWithoutTheOracleRestartRow() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-db-home.sql");
    System.setProperty("console.page.request", "target=sales&type=oracle_database");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    try
    {
      host.print(host.run("bean", DbHomeGeneralRegion.class.getName(), "setupSingleInstanceHmPgFields", "@repos",
                          "sales", "oracle_database", "en"));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
      System.clearProperty("console.page.request");
    }
    assertEquals(List.of("NameValuePairBean{name=Listener, value=Unknown listener, url=null, nav=null, navAction=null}"),
                 List.of(bytes.toString().trim().split("\n")));
  }
}
