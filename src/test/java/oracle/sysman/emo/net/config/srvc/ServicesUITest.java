package oracle.sysman.emo.net.config.srvc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;

import oracle.net.common.dataStore.FileDataStore;

import org.junit.jupiter.api.Test;

/** The search table of the net services page. */
class ServicesUITest
{
  private static FileDataStore tnsnames(String... names)
  {
    StringBuilder text = new StringBuilder();
    for (String name : names)
      text.append(name).append(" = (DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=db01.example.com)(PORT=1521))"
          + "(CONNECT_DATA=(SERVICE_NAME=").append(name).append(".example.com)))\n");
    return new FileDataStore(new StringReader(text.toString()));
  }

  @Test
  void sortingByNameAfterANewSearchSortsTheNewRows()
  {
    NetServices services = new NetServices();
    services.reinitialize(tnsnames("sales", "hr"), true);
    ServicesUI table = services.getServicesUI();
    table.sort(0, true);
    assertEquals("hr", table.getDataAt(0, 0));

    services.reinitialize(tnsnames("payroll", "crm", "orders"), true);
    table.sort(0, true);
    assertEquals("crm", table.getDataAt(0, 0));
    assertEquals("orders", table.getDataAt(1, 0));
    assertEquals("payroll", table.getDataAt(2, 0));
  }
}
