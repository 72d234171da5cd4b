package oracle.sysman.emo.util.reorg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

/** The LOB columns of the table selected for a reorganization (src/test/resources/reorg-lob-segments.sql). */
class ReorgLOBColumnsTableTest
{
  @Test
  void aSegmentOfTheSameNameInAnotherSchemaAddsNoRow() throws Exception
  {
    System.setProperty("console.repos.data", "src/test/resources/reorg-lob-segments.sql");
    Host host = new Host(System.out);
    try
    {
      ReorgBean bean = new ReorgBean();
      bean.setEMConnection((EMConnection) host.repository());
      ReorgUIDS found = new ReorgUIDS(new int[] { 0, 0, 0, 0, 0, 0 });
      found.addRows(1);
      String[] row = { "HR.DOCS", "Table", "USERS", "64", "NO", "NO" };
      for (int i = 0; i < row.length; i++)
        found.setDataAt(0, i, row[i]);
      found.setIsSelected(0, true);
      bean.getSelectedTable().moveSelectionToSelected(found, "c", "c", "", "");
      bean.getSelectedTable().setSelectedObject(0);

      ReorgLOBColumnsTable lobs = new ReorgLOBColumnsTable(bean);
      lobs.populate();

      assertEquals(1, lobs.getRowCount());
      assertEquals("BODY", lobs.getDataAt(0, 0));
      assertEquals("USERS", lobs.getDataAt(0, 1));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
