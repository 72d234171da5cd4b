package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * This class is UI implementation of the Mediafamilies datasource.
 */
public class MediafamilyUI extends SimpleTableUIDataSource 
{
  MediafamilyDS ds;
  
  /**
   * Construct a mediafamily UI from a data source
   * @param mediafamilyDS  MediafamilyDS as source
   */
  public MediafamilyUI(MediafamilyDS mediafamilyDS)
  {    
    super(mediafamilyDS);
    // Starts paging from the first row.
    indexOfFirstVisibleRow = 0;
    ds = mediafamilyDS;
  }

  /**
   * Get data at the element of row index and column index.
   *
   * @param rowIndex an int 
   * @param columnIndex an int
   * @return the value of the cell
   */
  public Object getDataAt(int rowIndex,int columnIndex)
  {
  	return super.getDataAt(rowIndex, columnIndex);
  }
  
  public String getUrlAt(int rowIndex,int columnIndex)
  {	
  	// URLs come from the data source, which knows the request and target for links.
  	return ds.getUrlAt(rowIndex, columnIndex);
  } 
}
