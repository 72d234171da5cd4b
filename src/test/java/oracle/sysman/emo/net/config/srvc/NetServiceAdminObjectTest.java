package oracle.sysman.emo.net.config.srvc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.net.common.netObject.NetService;

import org.junit.jupiter.api.Test;

/** The net service edit page's settings. */
class NetServiceAdminObjectTest
{
  @Test
  void untickingHeterogeneousServicesClearsTheFlag() throws Exception
  {
    NetServiceAdminObject service = new NetServiceAdminObject();
    ((NetServiceAttributes) service.getCurrentAttributes()).initialize(new NetService("hsagent",
        "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=db01.example.com)(PORT=1521))(CONNECT_DATA=(SID=hsagent)(HS=OK)))"));
    assertTrue(service.getHeterSrvcUsed());

    service.setHeterSrvcUsed(false);
    assertFalse(service.getHeterSrvcUsed());
  }
}
