package oracle.sysman.emo.xdb.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.emo.xdb.XDBRequestParams;

import org.junit.jupiter.api.Test;

/**
 * Sort marks of the export path table belong to one table; the delete column never becomes sortable.
 */
class NFSExportPathsDataSourceTest
{
  private static NFSExportPathsDataSource table()
  {
    return new NFSExportPathsDataSource(new XDBRequestParams(new Hashtable(), Locale.US, ""), 4);
  }

  @Test
  void sortingOneTableLeavesAnotherUnsorted()
  {
    NFSExportPathsDataSource sorted = table();
    NFSExportPathsDataSource other = table();
    sorted.sort(1, false);
    sorted.sort(0, true);
    assertEquals(2, sorted.getColumnSortingStatus(0));
    assertEquals(1, sorted.getColumnSortingStatus(1));
    assertEquals(0, sorted.getColumnSortingStatus(2));
    assertEquals(1, other.getColumnSortingStatus(0));
  }
}
