package oracle.sysman.emo.dist.streams;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The table of names on the replication setup pages. */
class ParamTableDataSourceTest
{
  @Test
  void aValueSetInANewRowOrANullRowTakesThatRow()
  {
    Vector rows = new Vector();
    rows.add(null);
    ParamTableDataSource ds = new ParamTableDataSource(rows);
    ds.setDataAt(0, 0, "HR");
    ds.setDataAt(2, 1, "SCOTT");
    assertEquals(3, ds.getRowCount());
    assertEquals("HR", ds.getDataAt(0, 0));
    assertEquals("SCOTT", ds.getDataAt(2, 1));
  }
}
