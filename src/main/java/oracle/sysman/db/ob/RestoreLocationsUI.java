package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * This class is used to access the data source defined
 * within the package for UI components.
 */
public class RestoreLocationsUI extends SimpleTableUIDataSource {
  /**
   * UI wrapper that sends column hiding back to RestoreLocationsDS, because the base class has no
   * way to know about the recall flag.
   */
  RestoreLocationsDS ds;
  
  public RestoreLocationsUI(RestoreLocationsDS restoreLocationsDS) {
    super( restoreLocationsDS );
    ds = restoreLocationsDS;
    // Rendering starts with the first row visible.
    indexOfFirstVisibleRow = 0;
  }    

  
  public Object getDataAt(int rowIndex, int columnIndex) {
    return super.getDataAt(rowIndex, columnIndex);
  }
  
  public boolean isColumnHidden(int columnIndex)
  {
	  return ds.isColumnHidden( columnIndex );
  }
  
}
