package oracle.sysman.db.homepage.model;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The listener row of a database's home page, found through the association of its target with the listener's
 * (samples: example/adm-db-home.sql and example/adm-db-home-listener.sql).
 */
class DbHomeGeneralRegionListenerTest
{
  @Test
  void theListenerRowNamesTheListenerThatExposesTheDatabase() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-db-home.sql,example/adm-db-home-listener.sql");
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
    // the target's GUID is read through HEXTORAW of its RAW column, which Oracle takes as the RAW itself
    assertTrue(bytes.toString().contains("NameValuePairBean{name=Listener, value=LISTENER_db1.example.com, url=null"), bytes.toString());
  }
}
