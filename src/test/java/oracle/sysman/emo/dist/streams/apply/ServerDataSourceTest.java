package oracle.sysman.emo.dist.streams.apply;

import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ServerDataSourceTest
{
  @Test
  void aServerOnAnInstanceTheMapLacksHasNoSessionLink()
  {
    ServerData server = new ServerData();
    server.setSessionId("11");
    server.setSerialNo("7");
    server.setInstanceName("sales2");
    Vector<ServerData> rows = new Vector<>();
    rows.add(server);
    Hashtable<String, String> instances = new Hashtable<>();
    instances.put("sales1", "sales_sales1");
    ServerDataSource ds = new ServerDataSource(Locale.ENGLISH, "sales", "rac_database");
    ds.populateData(rows, instances);
    assertNull(ds.getUrlAt(0, 3));
  }
}
