/*
 * Paging view over a PartitionColsDataSource; the view starts at row 0, and the data source moves
 * it.
 */
package oracle.sysman.emo.adm.schema.partitions;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class PartitionColsUIDataSource extends SimpleTableUIDataSource
{
  public PartitionColsUIDataSource(PartitionColsDataSource pColsDataSource)
  {
    super(pColsDataSource);
    this.indexOfFirstVisibleRow = 0;
  }
}
