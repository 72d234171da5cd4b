package oracle.sysman.emo.net.config.srvc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.net.common.netObject.DBService;
import oracle.net.common.netObject.NetService;

import org.junit.jupiter.api.Test;

/** The edit copy of a database service. */
class NetServiceAttributesTest
{
  @Test
  void editingADatabaseServiceLeavesTheCallersServiceAsItWas()
  {
    NetService net = new NetService("sales", "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=db01.example.com)(PORT=1521))"
        + "(CONNECT_DATA=(SERVICE_NAME=sales.example.com)))");
    DBService db = new DBService("sales", "db01", "/u01/app/oracle/product/19", "sales", "sales.example.com", net);
    NetServiceAttributes attrs = new NetServiceAttributes();
    attrs.initialize(db);

    attrs.m_connectData.m_connectData.setSERVICE_NAME("hr.example.com");
    attrs.getNetObject();

    assertEquals("sales.example.com", db.getNetService().getFirstDescription().getConnectData().getSERVICE_NAME());
  }
}
