package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** A service's details page (sample: example/adm-pages.sql, sales). */
class ServiceDetailsControllerTest
{
  @Test
  void anEventWithoutAPageNumberShowsTheGeneralPage() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    try
    {
      // the Enable SQL Trace sub-page's cancel carries no page number
      host.run("page", ServiceDetailsController.class.getName(),
               "?event=cancelEnableSQLTrace&target=sales&type=oracle_database&service=SALES_SVC");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    assertEquals("/database/instance/consumer/serviceGeneral", bytes.toString().trim());
  }
}
