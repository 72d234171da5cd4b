package oracle.sysman.emo.adm.osm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class OSMObjectsDataSourceTest
{
  private static String[] file(String name, String size)
  {
    String[] row = new String[13];
    row[0] = name;
    row[2] = size;
    return row;
  }

  @Test
  void sortingASizeColumnWithANullValueOrdersTheNullFirst()
  {
    List rows = new ArrayList();
    rows.add(file("a", "10"));
    rows.add(file("b", null));
    rows.add(file("c", "5"));
    MemberFilesDataSource ds = new MemberFilesDataSource(rows, Locale.US);
    ds.sort(2, true);
    assertNull(ds.getDataAt(0, 2));
    assertEquals("5", ds.getDataAt(1, 2));
    assertEquals("10", ds.getDataAt(2, 2));
  }
}
