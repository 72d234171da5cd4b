package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * This class is used to access the data source defined
 * within the package for UI components.
 */
public class RestoreSelectionUI extends SimpleTableUIDataSource {
  /**
   * UI wrapper that sends column hiding back to RestoreSelectionDS, because the hidden columns
   * depend on its host and backup flags.
   */
  RestoreSelectionDS ds;
  
  public RestoreSelectionUI(RestoreSelectionDS restoreSelectionDS) {
    super( restoreSelectionDS );
    ds = restoreSelectionDS;
    // Rendering starts with the first row visible; getSelectedElements adds this offset.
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
