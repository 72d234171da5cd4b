package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**Dataset user interface data source. It is a wrapper on the DatasetDS
 * that starts at the first row.
 */
public class DatasetUI extends SimpleTableUIDataSource
{
  /**
   * Kept alongside the reference passed to super, so the same DatasetDS object is held in both
   * places.
   */
  DatasetDS ds; 

  public DatasetUI(DatasetDS ds) { 
    super(ds);
    this.ds = ds;
    // Forces the table to open at its first row whatever the superclass set as the first visible
    // row.
    indexOfFirstVisibleRow = 0;
  }
 
  public Object getDataAt(int row, int column) {
    return super.getDataAt(row,column);
  }

}
