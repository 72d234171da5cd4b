package oracle.sysman.emo.adm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class DBObjectsListTest
{
  private static String[] indexRow(String column, String index)
  {
    return new String[] { "SCOTT", "EMP", column, "SCOTT", index };
  }

  @Test
  void indexRowsStopAtTheLimitAndSayMoreRowsExist()
  {
    DBObjectsMCWInfo mcw = new DBObjectsMCWInfo("INDEXES", null, null, null, null);
    List<?> rows = mcw.getIndexesRows(List.of(indexRow("A", "I1"), indexRow("B", "I1"),
                                              indexRow("C", "I2"), indexRow("D", "I3")), 2);
    assertEquals(2, rows.size());
    assertEquals("A, B", ((String[]) rows.get(0))[2]);
    assertTrue(mcw.isExceedMaxRowCount());
  }

  @Test
  void primarySortingColumnIsTheFirstColumnAfterOrderBy()
  {
    assertEquals(2, new DBObjectsMCWInfo("X", "SELECT a, b, c FROM t ORDER BY 3, 1", null, null, null)
                      .getPrimarySortingColumn());
    assertEquals(9, new DBObjectsMCWInfo("X", "SELECT * FROM t ORDER BY 10", null, null, null)
                      .getPrimarySortingColumn());
  }

  @Test
  void numericSortKeepsTwoEmptyCellsEqual()
  {
    DatabaseObjectsDataSource ds = new DatabaseObjectsDataSource();
    String[] empty = { null };
    assertEquals(0, ds.new NumericComparator(0, true).compare(empty, new String[] { null }));
    assertEquals(0, ds.new NumericComparator(0, false).compare(empty, new String[] { null }));
  }
}
