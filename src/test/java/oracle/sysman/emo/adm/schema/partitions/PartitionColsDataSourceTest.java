package oracle.sysman.emo.adm.schema.partitions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import oracle.sysman.emo.adm.schema.table.Table;

import org.junit.jupiter.api.Test;

/** The partition key columns table of the partitioning pages, shown ten rows a page. */
class PartitionColsDataSourceTest
{
  private static PartitionColsDataSource columns(DataPartitions parts, int count)
  {
    for (int i = 1; i <= count; i++)
      parts.addPartitionCol(new OnePartitionColAttributes("C" + i, "NUMBER"));
    PartitionColsDataSource ds = new PartitionColsDataSource(parts, Locale.ENGLISH);
    ds.getPartitionColsUI().setIndexOfFirstVisibleRow(10);
    return ds;
  }

  @Test
  void removingTheLastColumnOnTheSecondPageRemovesThatColumn()
  {
    DataPartitions parts = new DataPartitions(new Table());
    columns(parts, 11).removeLastRow();
    assertEquals(10, parts.getNumberColumns());
    assertEquals("C10", parts.getPartitionColAt(9).getColumnName());
  }

  @Test
  void removingTheFirstRowOfAPageThatHasMoreRowsKeepsThatPage()
  {
    PartitionColsDataSource ds = columns(new DataPartitions(new Table()), 12);
    ds.removeRowAt(0);
    assertEquals(10, ds.getPartitionColsUI().getIndexOfFirstVisibleRow());
  }
}
