package oracle.sysman.emo.adm.osm.clusterasm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class MemberProxyInstancesDatasourceTest
{
  @Test
  void aProxyWithAnUnreadableStatusLeavesNoHalfFilledRow() throws Exception
  {
    ArrayList proxies = new ArrayList();
    proxies.add(new String[] { "db1", "+APX1", "asm1", "unknown", "host1" });
    MemberProxyInstancesDatasource ds = new MemberProxyInstancesDatasource("+ASM_crs1", null, null);
    ds.initializeProxyInstances(proxies, "+ASM_crs1", "osm_cluster");
    assertEquals(0, ds.getRowCount());
  }
}
