package oracle.sysman.emo.adm.storage.tablespace;

import java.util.Hashtable;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.emSDK.core.util.ui.Cigar;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.DBObjectsMCWInfo;
import oracle.sysman.emo.adm.DBObjectsTwoDUIDataSource;

/**
 * Supplies per-cell graph data for the tablespace list: a used-percent bar for the space columns
 * and a single 16-pixel icon for the status and alert columns.
 */
public class TablespaceMCWInfo extends DBObjectsMCWInfo
{
  private static Logger s_log = Logger.getLogger(TablespaceMCWInfo.class, null);

  /**
   * Together with m_prevColumn, remembers the last cell whose value was parsed, so repeated calls
   * for the items of one cell read and parse the data only once.
   */
  private int m_prevRow = -1;
  private int m_prevColumn = -1;
  /**
   * Parsed value of the last cell, shared by getImageAt, getImageWidthAt and getImageHeightAt; the
   * width and height methods rely on getImageAt having already run for the same cell.
   */
  private String m_usedPctStr = "";
  /**
   * Bar maximum, so the used value is drawn as a share of 100.
   */
  private String m_usedPctMaxStr = "100";
  /**
   * The column indexes stay -1 when the name is absent, and -1 never equals a real column index,
   * so that branch is simply never taken.
   */
  private int m_usedPctCol = -1;
  private int m_availUsedPctCol = -1;
  private int m_statusCol = -1;
  private int m_alertCol = -1;

  static final String ONLINE_IMG = "/images/ok.gif";
  static final String OFFLINE_IMG = "/images/database/storage/off_line.gif";
  static final String READONLY_IMG = "/images/task.gif";
  static final String CRITICAL_STATUS_IMG = "/images/critical_status.png";
  static final String WARNING_STATUS_IMG = "/images/warning_status.png";
  static final String CHECKMARK_STATUS_IMG ="/images/checkmark_status.png";

  /**
   * Constructor
   *
   * @param instance the model id
   * @param sqlTemplate a sql query template
   * @param columnNames an array of column names
   * @param columnTypes an array of column types (TwoDModel.COLUMN_XXX)
   * @param selectMethod a partial host request URI containing
   *          "NavigationState.STATE", "NavigationState.ACTION" (optionally),
   *          "NavigationState.CURRENT_NODE_ID" (optionally),
   *          "NavigationState.DESTINATION_NODE_ID" (optionally), the
   *          parameters, and the navigation state id prefix (namespace) (see
   *          NavigationState). If the last character is not "?" or "&", then
   *          an entire query string (not the mnemonic only) must be given.
   */
   public TablespaceMCWInfo (String instance, String sqlTemplate, String [] columnNames, int [] columnTypes, String selectMethod)
   {
     this (instance, sqlTemplate, columnNames, columnTypes, selectMethod, null);
   }

   /**
    * Constructor
    *
    * @param instance the model id
    * @param sqlTemplate a sql query template
    * @param columnNames an array of column names
    * @param columnTypes an array of column types (TwoDModel.COLUMN_XXX)
    * @param selectMethod a partial host request URI containing
    *          "NavigationState.STATE", "NavigationState.ACTION" (optionally),
    *          "NavigationState.CURRENT_NODE_ID" (optionally),
    *          "NavigationState.DESTINATION_NODE_ID" (optionally), the
    *          parameters, and the navigation state id prefix (namespace) (see
    *          NavigationState). If the last character is not "?" or "&", then
    *          an entire query string (not the mnemonic only) must be given.
    * @param sqlNumParamIndexes an array of the argument numbers that are
    *          numeric
    */
   public TablespaceMCWInfo (String instance, String sqlTemplate,
                             String [] columnNames, int [] columnTypes,
                             String selectMethod, int [] sqlNumParamIndexes)
     {
       super (instance, sqlTemplate, columnNames, columnTypes, selectMethod, sqlNumParamIndexes);

       // Column positions are found by exact, case-sensitive name; if a name appears twice, the
       // last occurrence wins.
       for (int i=0;i< columnNames.length;i++)
       {
         if (columnNames[i].equals("ALLOCATED_SPACE_USED_PCT"))
             m_usedPctCol = i;
         else if (columnNames[i].equals("AVAILABLE_SPACE_USED_PCT"))
             m_availUsedPctCol = i;
         else if (columnNames[i].equals("STATUS"))
             m_statusCol = i;
         else if (columnNames[i].equals("AVAILABLE_SPACE_USED_ALERTS"))
             m_alertCol = i;
       }
     }

  /**
   * @see oracle.sysman.emSDK.svlt.pagecomp.MCWInfo#getDataAt(int,int,int,PageInfo)
   */
  public Object getDataAt (int rowIndex, int columnIndex, int itemIndex, PageInfo pageInfo)
  {
    // Only item 3 carries data, the raw cell value used as the tooltip text; every other item
    // yields null.
    if (itemIndex == 3) // tooltip item
    {
        /**
         * 1. Obtain the cached object from the controllers cache.
         **/
        DBObjectsTwoDUIDataSource ds = (DBObjectsTwoDUIDataSource)RootController.getCachedObject(pageInfo,"oracle.sysman.db.adm.DatabaseObjectsSearchController","DBObjectsList@@TABLESPACE");

        /**
         * 2. Get the raw data.
         **/
        Object usedPct = ds.getDataAt(rowIndex,columnIndex);

        // The instanceof test is already false for null, so the null check adds nothing;
        // non-string values are returned unchanged.
        if (usedPct instanceof String && usedPct != null)
        {
            usedPct = ((String)usedPct).trim();
            return ((String)usedPct);
        }
        else
        {
            return usedPct;
        }
    }
    else
    {
      return null;
    }
  }

/**
* Returns the src attribute of the img element for the
* ith graph image for the given row and column of the datasource
* where i is the 0-based index specified by the argument <code>itemIndex</code>.
* The implementation may use the <code>pageInfo</code> to retrieve any data
* that it may need.
* The cell is selected by the coordinate <code>(rowIndex, columnIndex)</code> in
* the datasource's sub data model specified by <code>pageInfo</code> or
* <code>null</code> if the cell is not to be highlighted.  The user interaction
* support for the host application is translated into the coordinate system of
* an "atomic" sub data model that contains no user interaction information.  Such
* a sub data model can be extracted from a model that implements
* user interaction by calling
* {@link oracle.sysman.emSDK.svlt.pagecomp.TwoDModel#extractAtomicSubModel}.
* As a result, this coordinate is always in the coordinate system of a data
* model containing no user interaction information.  That is, the row and
* column indices refer to cell coordinates that do not multiply span.
* @param rowIndex the row index for the cell
* @param columnIndex the column index for the cell
* @param itemIndex the graph item index
* @param pageInfo the pageInfo
* @return the src attribute of the img element for the ith graph image for
* thf given row and column of the datasource; or <code>null</code> if not
* applicable
* 
* @see oracle.sysman.emSDK.svlt.pagecomp.TwoDModel#extractAtomicSubModel
*/

    public String getImageAt(int rowIndex,
                              int columnIndex,
                              int itemIndex,
                              PageInfo pageInfo)
    {
        // The status column maps ONLINE and OFFLINE, ignoring case, to their icons; any other
        // value gets the read-only icon. A null value would throw when compareToIgnoreCase is
        // called.
        if (columnIndex == m_statusCol) {
            DBObjectsTwoDUIDataSource ds = (DBObjectsTwoDUIDataSource)RootController.getCachedObject(pageInfo,"oracle.sysman.db.adm.DatabaseObjectsSearchController","DBObjectsList@@TABLESPACE");
            String status = (String) ds.getDataAt(rowIndex,columnIndex);
            if (status.compareToIgnoreCase("ONLINE") == 0) {
                return pageInfo.getServletRequest ().getContextPath () + ONLINE_IMG;
            }
            else if (status.compareToIgnoreCase("OFFLINE") == 0) {
                return pageInfo.getServletRequest ().getContextPath () + OFFLINE_IMG;
            }
            else {
                return pageInfo.getServletRequest ().getContextPath () + READONLY_IMG;
            }
        }
        else if (columnIndex == m_alertCol){
            DBObjectsTwoDUIDataSource ds = (DBObjectsTwoDUIDataSource)RootController.getCachedObject(pageInfo,"oracle.sysman.db.adm.DatabaseObjectsSearchController","DBObjectsList@@TABLESPACE");
            String status = (String) ds.getDataAt(rowIndex,columnIndex);
            // Alert codes "1", "5" and "0" map to the critical, warning and checkmark icons; any
            // other value, including null, gives no image.
            if ("1".equals(status))
                return pageInfo.getServletRequest ().getContextPath () + CRITICAL_STATUS_IMG;
            else if ("5".equals(status))
                return pageInfo.getServletRequest ().getContextPath () + WARNING_STATUS_IMG;
            else if ("0".equals(status))// good
                return pageInfo.getServletRequest ().getContextPath () + CHECKMARK_STATUS_IMG;
            else
                return null;
        }
        else {
        Hashtable data = new Hashtable ();
        // A new cell is read and parsed only when the row or column changes; otherwise the cached
        // m_usedPctStr from the previous call is reused.
        if (rowIndex != m_prevRow || columnIndex != m_prevColumn)
        {
          DBObjectsTwoDUIDataSource ds = (DBObjectsTwoDUIDataSource) RootController.getCachedObject (pageInfo, "oracle.sysman.db.adm.DatabaseObjectsSearchController","DBObjectsList@@TABLESPACE");

          Object usedPct = ds.getDataAt (rowIndex, columnIndex);

          if (usedPct instanceof String && usedPct != null)
          {
            usedPct = ((String) usedPct).trim ();
            // Normalises the text through parseNumber so the bar gets a plain number string, for
            // example " 42.50 " becomes whatever parseNumber returns for "42.50".
            m_usedPctStr = parseNumber ((String) usedPct).toString ();
          }
          else
          {
            // A non-string or null cell means no value, and every item for that cell then returns
            // null.
            m_usedPctStr = null;
          }
          m_prevRow = rowIndex;
          m_prevColumn = columnIndex;
        }
        if (m_usedPctStr != null)
        {
          // Cigar fills the table with image sources and sizes for a bar of m_usedPctStr out of
          // m_usedPctMaxStr.
          Cigar.getCigarData (pageInfo.getServletRequest (), data, m_usedPctStr, m_usedPctMaxStr);
          switch (itemIndex)
          {
            case 0:
              // Items 0 and 1 are the two bar segments from Cigar.
              return (String) data.get ("img0Src");
            case 1:
              return (String) data.get ("img1Src");
            case 2:
              // Item 2 is a fixed spacer image placed after the bar.
              return pageInfo.getServletRequest ().getContextPath () + "/cabo/images/t.gif";
            default:
              return null;
          }
        }
        else
        {
          /*
           * No value: no graph image.
           */
          return null;
        }
        }
    }

    /**
     * Returns the img width in pixels for the ith graph image for the given row
     * and column of the datasource where i is the 0-based index specified by the argument
     * <code>itemIndex</code>.
     * The implementation may use the <code>pageInfo</code> to retrieve any data
     * that it may need.
     * 
     * @param rowIndex the row index for the cell
     * @param columnIndex the column index for the cell
     * @param itemIndex the graph item index
     * @param pageInfo the pageInfo
     * @return the img width in pixels for the ith graph image for thf given row
     * and column of the datasource; or <code>null</code> if not applicable
     * 
     */

    public String getImageWidthAt (int rowIndex, int columnIndex, int itemIndex, PageInfo pageInfo)
    {
        // Status and alert icons are always 16 by 16 pixels.
        if (columnIndex == m_statusCol || columnIndex == m_alertCol){
            return "16";
        }
        else {
        Hashtable data = new Hashtable ();
        /*
         * Get the data from the Cigar class
         */
        Cigar.getCigarData (pageInfo.getServletRequest (), data, m_usedPctStr, m_usedPctMaxStr);
        switch (itemIndex)
        {
          case 0:
            return (String) data.get ("img0Width");
          case 1:
            return (String) data.get ("img1Width");
          case 2:
            // Spacer width in pixels, matching item 2 of getImageAt.
            return "10";
          default:
            return null;
        }
     }
    }

    /**
     * Returns the image height in pixels for the ith graph image for the given row
     * and column of the datasource where i is the 0-based index specified by the argument
     * <code>itemIndex</code>.
     * The implementation may use the <code>pageInfo</code> to retrieve any data
     * that it may need.
     * 
     * @param rowIndex the row index for the cell
     * @param columnIndex the column index for the cell
     * @param itemIndex the graph item index
     * @param pageInfo the pageInfo
     * @return the image height in pixels for the ith graph image for thf given row
     * and column of the datasource; or <code>null</code> if not applicable
     * 
     */
    public String getImageHeightAt (int rowIndex, int columnIndex, int itemIndex,
          PageInfo pageInfo)
    {
        if (columnIndex == m_statusCol || columnIndex == m_alertCol) {
            return "16";
        }
        else {
        Hashtable data = new Hashtable ();
        Cigar.getCigarData (pageInfo.getServletRequest (), data, m_usedPctStr, m_usedPctMaxStr);
        switch (itemIndex)
        {
          case 0:
            return (String) data.get ("img0Height");
          case 1:
            return (String) data.get ("img1Height");
          case 2:
            // The spacer takes the bar's height so the row keeps the same height.
            return (String) data.get ("img0Height");
          default:
            return null;
        }
    }
    }

    /**
     * Returns the number of graph images for the given column of the datasource.
     * 
     * @param columnIndex the column index for the cell
     * @return the nunber of graphs; or <code>-1</code> if the database does not
     * contain graph data
     * 
     */
    public int getItemCount(int columnIndex)
    {

       // The used-percent and available-percent columns both report four items: two bar segments,
       // the spacer, and the tooltip at index 3.
       if (columnIndex == m_usedPctCol) {
       	  return itemTypes.length;
       }
       else if (columnIndex == m_availUsedPctCol) {
       	  return itemTypes2.length;
       }
       else if (columnIndex == m_statusCol || columnIndex == m_alertCol){ // status icons column
            return 1;
       }

       // -1 marks a column without graph data.
       return -1;
    }

    /**
     * Returns the number of pixels separating graph images for the given
     * column of the datasource.
     *
     * @return the number of pixels separating graph images for the given
     * column of the datasource. A value less than 0 indicates the default
     * image spacing style.
     *
     * @see oracle.sysman.emSDK.svlt.pagecomp.MCWInfo#getItemSpacing
     */
    public int getItemSpacing(int columnIndex)
    {
        return 0;
    }

    /**
     * Returns the item type for the ith graph for the given column of
     * the datasource where i is the 0-based index specified by the
     * argument <code>itemIndex</code>.
     * <p>
     * The item type indicates to the framework how to render the icon
     * specified by {@link #getImageAt}.  The various item types are
     * found in the class JSCigar.
     * </p>
     * 
     * @param columnIndex the column index for the cell
     * @param itemIndex the graph item index
     * @return the item type for the ith graph for thf given column of the
     * datasource; or <code>0</code> if not applicable 
     * 
     */
    public int getItemType(int columnIndex, int itemIndex)
    {
       // itemIndex must be below getItemCount for that column, or the array lookup throws.
       if (columnIndex == m_usedPctCol)
           return itemTypes[itemIndex];
       
       else if (columnIndex == m_availUsedPctCol)
           return itemTypes2[itemIndex];

       else if (columnIndex == m_statusCol || columnIndex == m_alertCol)
           return 101;
       
       else
           return 0;
    }

    /**
     * The last entry is the type of item 3, the tooltip item; the two columns differ only there, 0
     * against 100.
     */
    private int [] itemTypes = { 101, 101, 101, 0 };
    private int [] itemTypes2 = { 101, 101, 101, 100 };

    /**
     * These setters override the positions the constructor found from the column names.
     */
    public void setUsedPctCol(int m_usedPctCol) {
        this.m_usedPctCol = m_usedPctCol;
    }
    public int getUsedPctCol() {
        return m_usedPctCol;
    }
    public void setStatusCol(int m_statusCol) {
        this.m_statusCol = m_statusCol;
    }
    public int getStatusCol() {
        return m_statusCol;
    }
    public void setAvailUsedPctCol(int colNum)
    {
        m_availUsedPctCol = colNum;
    }
    public int getAvailUsedPctCol()
    {
        return m_availUsedPctCol;
    }
    public void setAlertCol(int colNum)
    {
        m_alertCol = colNum;
    }
    public int getAlertCol()
    {
        return m_alertCol;
    }
    
}
