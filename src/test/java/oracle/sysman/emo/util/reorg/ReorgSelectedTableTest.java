package oracle.sysman.emo.util.reorg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.trb.eng.TREngObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The objects picked for a reorganization, moved from the search results. */
class ReorgSelectedTableTest
{
  private Host host;
  private ReorgSelectedTable selected;

  @BeforeEach
  void setUp() throws Exception
  {
    host = new Host(System.out);
    ReorgBean bean = new ReorgBean();
    bean.setEMConnection((EMConnection) host.repository());
    selected = new ReorgSelectedTable(bean);
  }

  @AfterEach
  void tearDown() throws Exception
  {
    host.close();
  }

  /** Search results of one row: name, type, tablespace, size, partitioned, IOT. */
  private static ReorgUIDS found(String name, String type, String partitioned)
  {
    ReorgUIDS t = new ReorgUIDS(new int[] { 0, 0, 0, 0, 0, 0 });
    t.addRows(1);
    String[] row = { name, type, "USERS", "64", partitioned, "NO" };
    for (int i = 0; i < row.length; i++)
      t.setDataAt(0, i, row[i]);
    t.setIsSelected(0, true);
    return t;
  }

  @Test
  void objectsMovedWithTheCurrentTablespaceOptionKeepTheirTablespace() throws Exception
  {
    selected.moveSelectionToSelected(found("HR.EMP", "Table", "NO"), "n", "c", "NEW_TS", "");
    selected.moveSelectionToSelected(found("HR.DEPT", "Table", "NO"), "c", "c", "", "");

    assertEquals("NEW_TS", selected.getDataAt(0, 3));
    assertEquals("USERS", selected.getDataAt(1, 3));
  }

  @Test
  void removingTheLastPartitionOfOneObjectKeepsTheOthersLinkedToTheirObject() throws Exception
  {
    selected.moveSelectionToSelected(found("HR.SALES.P1", "Table Partition", "NO"), "c", "c", "", "");
    selected.moveSelectionToSelected(found("HR.ORDERS.P1", "Table Partition", "NO"), "c", "c", "", "");
    selected.setDataAt(1, 5, "Yes");
    selected.removeRowAt(0);

    Vector vec = selected.getReorgVector();

    assertEquals(1, vec.size());
    assertEquals("ORDERS", ((TREngObject) vec.get(0)).getObjectName());
  }
}
