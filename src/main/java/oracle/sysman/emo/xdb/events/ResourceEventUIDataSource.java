package oracle.sysman.emo.xdb.events;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class ResourceEventUIDataSource extends SimpleTableUIDataSource
  implements Constants
{
  /**
   * Constructs a ResourceEventUIDataSource.
   */
  public ResourceEventUIDataSource (ResourceEventDataSource resourceEventDataSource)
  {
    super (resourceEventDataSource);
    // Starts the view on the first row; the wrapped data source is paged from index zero.
    setIndexOfFirstVisibleRow (0);
  }

  /**
   * Returns the suggested block size for the dataSource.
   *
   * @return Suggested block size for the dataSource.
   */
  public int getBlockSize()
  {
    // Fixed at 25 rows per block, independent of how many events the source holds.
    return 25;
  }

  /**
   * Returns the maximum length of the value of the row and col of the dataSource.
   *
   * @return Maximum length of the value of the row and col of the dataSource.
   */
  public int getMaximumLength(int col)
  {
    // Every column gets the same 25 limit; the col argument is ignored.
    return 25;
  }
}
