package oracle.sysman.emo.util.reorg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

/** The tablespaces listed for a tablespace reorganization (sample: example/adm-shrink.sql). */
class ReorgTablespacesTableTest
{
  @Test
  void anExactSearchWithoutCriteriaListsEveryTablespace() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-shrink.sql");
    Host host = new Host(System.out);
    try
    {
      ReorgBean bean = new ReorgBean();
      bean.setEMConnection((EMConnection) host.repository());
      bean.setSearchExact(true);

      assertEquals(3, bean.getTablespacesTable().getRowCount());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
