package oracle.sysman.emo.adm.osm;

import java.util.Hashtable;

import oracle.sysman.emSDK.data.TwoDDataSource;

public class MemberFilesTableUI extends OSMObjectsTableUI
{

  /**
   * Thirteen entries, one per column ID; a column index of 13 or more throws.
   */
  int [] columnTypes = { 103, 102, 0, 0,
                          0, 0, 0, 0, 0, 0,
                          0, 105, 105 } ;

  private  int []   itemTypes =
  {
    102, 100
  };
  
  public MemberFilesTableUI (TwoDDataSource memberFilesDataSource)
  {
    super (memberFilesDataSource);
    indexOfFirstVisibleRow = 0;

  }

  /**
  * @param columnIndex
  * @return the display type of the column
  */
  public int getColumnType ( int columnIndex )
  {
    return columnTypes[ columnIndex ];
  }

  /**
	* @param columnIndex paginating column index
  * @return the column name to use for selecting the item to display
  */
  public String
  getFormValueName( int columnIndex )
  {
    // Column 6 carries the reference index; every other column selects by the parent index.
    if ( columnIndex == 6)
      return "refIndex";
    else
      return "parentIndex";
  }

  /**
	* @param columnIndex
  * @return true if items are to be hidden when the row is too narrow to display the items,
  * else display '...' instead. 
  */
  public boolean isColumnHidden(int columnIndex)
  {
    // Only the first four columns keep their items shown; the rest are hidden when narrow.
    return columnIndex > 3;
  }
    
  
  /**
   * @param rowIndex is the row index in the table
	* @param columnIndex argument will be ignored.
	* @return the link associated with the table data cell: a folder opens its
	*   file list, any other entry opens the file properties.
  */
  public String
  getUrlAt( int rowIndex, int columnIndex, int itemIndex )
  {
    String specialpath = "/console/database/osm/diskGroup";
    
    // for the first column 
    String isDir = (String)getDataAt(rowIndex,4);
    String isSystem = (String)getDataAt(rowIndex,5);

    // use hash table
    Hashtable uiContext = new Hashtable();

    // Cell 4 must hold "Y" (any case) for a folder; a null value throws. Folders go to the file
    // list with refIndex, folder name and parentIndex, anything else to the properties page.
    if (isDir.equalsIgnoreCase("Y"))
    {
      // directory
      uiContext.put("event","fileList");

      // look for id that is associated with table
      uiContext.put("refIndex",getDataAt(rowIndex,6));
      uiContext.put("folderName",getDataAt(rowIndex,0));
      uiContext.put("parentIndex",getDataAt(rowIndex,7));

      // create the url with the specialPath for this page
      return OsmUtil.getURL(getRequest().getContextPath()+specialpath,getPageProperties(),uiContext);
    }

    uiContext.put("event","fileProp");
    // Cell 6 serves as the folder's refIndex above and the file number here.
    uiContext.put("fileNum",getDataAt(rowIndex,6));
    uiContext.put("isSystem",isSystem);
    uiContext.put("isDir",isDir);
    uiContext.put("fileName",getDataAt(rowIndex,0));
    return OsmUtil.getURL(getRequest().getContextPath()+specialpath,getPageProperties(),uiContext);
  }

  /**
   * Without an item index every cell links to the properties page, even for folders.
   */
  public String
  getUrlAt( int rowIndex, int columnIndex )
  {
    // for the first column
    String specialpath = "/console/database/osm/diskGroup";
    String isDir = (String)getDataAt(rowIndex,4);
    String isSystem = (String)getDataAt(rowIndex,5);

    // use hash table
    Hashtable uiContext = new Hashtable();
    uiContext.put("event","fileProp");
    uiContext.put("fileNum",getDataAt(rowIndex,6));
    uiContext.put("isSystem",isSystem);
    uiContext.put("isDir",isDir);
    uiContext.put("fileName",getDataAt(rowIndex,0));

    // create the url with the specialPath for this page
    return OsmUtil.getURL(getRequest().getContextPath()+specialpath,getPageProperties(),uiContext);
  }

  public Object
  getDataAt( int rowIndex, int columnIndex)
  {
    return super.getDataAt (rowIndex, columnIndex);
  }
  
  
  // every cell with items holds two of them
  public int getItemCount(int columnIndex)
  {
    // Always two, matching the two entries in itemTypes; getItemType with an index above 1 throws.
    return  2;
  }
    
  /**
   *  "i" is the item index within the cell. If columnIndex's ItemCount is greater than 1 then
   *  there are multiple items per cell. Return the type for the item indicated by the "i" index.
   */


  public int getItemType (int columnIndex,    int i)
  {
    return itemTypes[i];
  }
  
  public Object getDataAt(int rowIndex, int columnIndex,  int i)
  {
    // The item index is ignored, so both items in a cell get the same data.
    return super.getDataAt ( rowIndex, columnIndex );
  }

  /**
   *  If this if column has multiple items per cell it may be necessary to insert spaces between items in the cell.
   *  The --item spacing-- is that amount of space. If there is 1 item per cell this method is never called.
   *
   *  Spacing is in pixels and is in addition to whatever spacing is specified by the "ITEM_SPACING" option of
   *  the table. Additionally if the table uses FIXED_COLUMNS mode, then the item spacing should not be used
   *  to force the table to exceed its normal width or artifact might appear.
   */
  public  int getItemSpacing  ( int i )
  {
    return 0;
  }
  public String getImageAt(int rowIndex, int columnIndex, int itemIndex)
  {
    String imageUrl = null;
    String isDir = (String)getDataAt(rowIndex,4);

    // Folders get the folder icon and everything else the text icon; a null cell 4 throws.
    if (isDir.equalsIgnoreCase("Y") )
    {
      imageUrl = getRequest().getContextPath()+"/images/folder.gif";
    }
    else
    {
      imageUrl = getRequest().getContextPath()+"/images/txt.gif";
    }
    return imageUrl;
  }

  public String getImageAt(int rowIndex, int columnIndex)
  {
    return getRequest().getContextPath()+"/images/properties_enabled.gif";
  }

  public int getColumnAlignment(int columnIndex)
  {
    // columns of type 103 get alignment 201
    if(getColumnType(columnIndex) == 103)
      return  201;
    else
      return super.getColumnAlignment(columnIndex);

  }  
}
