package oracle.sysman.has.serverGroups;

import java.util.Collections;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Subclass of SimpleTableUIDataSource
 *
 * Data to display in the server pools
 */
public class ServerGroupsTable extends SimpleTableUIDataSource
{

  // list of server pools
  private Vector m_sgList;
  

  // server Pools Bean
  private ServerGroupsObject m_sgObject;
  
  // server pools Bundle
  private ResourceBundle m_sgBundle;
  
 //	sdk Bundle 
 private ResourceBundle m_sdkBundle;

  // Filtered ServerPools
  private boolean m_useFiltering;
  
  // ServerPools List after search and filter
  protected Vector  m_filteredServerGroupsList;

  // identifies if stars should be shown or not
  private boolean showStars;
  
  
  // Several constants for displaying title on sereverPools
  public static final int SG_NAME_INDEX   = 0;
  /**
   * Column indexes fix the display order: name 0, current size 1, min 2, max 3, importance 4,
   * category 5, owner 6. They index s_columnNames, s_columnTypes and m_sortingStatus, so all three
   * arrays must keep seven entries in this order.
   */
  public static final int MIN_SIZE_INDEX = 2;
  public static final int MAX_SIZE_INDEX = 3;
  public static final int CURRENT_SIZE_INDEX = 1;
  public static final int IMPORTANCE_INDEX  = 4;
  public static final int SERVER_CATEGORY_INDEX = 5;
  public static final int OWNER_INDEX = 6;
  
  /**
   * Filled per instance from the pool bundle, so headers follow that bundle's locale.
   */
  private String[] s_columnNames;

  // Targets sorting status array index is the column index
  private int[]  m_sortingStatus     =
    new int[]
  {
    1, 1, 1, 1, 1, 1, 1
  };
  

  // the name column is a link, the others are plain
  public static final int s_columnTypes[] = 
    new int [] {  100, 0, 0, 0, 0,
                        0, 0
                    };

  /**
   * -1 means no row has been chosen explicitly; getSelectedIndex then falls back by row count.
   */
  private int selectedIndex         = -1;
  

  ServerGroupsTable(ServerGroupsObject serverGroupsObject,
                   ResourceBundle     sgBundle,
                   ResourceBundle  sdkBundle,
                   boolean      useFiltering)
  {
    // Defaults only; the bundle, object and filtering flag are overwritten from the arguments
    // below.
    m_sgList          = new Vector();
    m_sgObject    = null;
    m_useFiltering    = false;
    m_filteredServerGroupsList= new Vector();
    showStars = true;


    // set server pool's bundle (Ex: serverGroupsBundle)
    m_sgBundle  = sgBundle;

    
	// set SDK Bundle
	m_sdkBundle = sdkBundle;


    // set Server Pools Object to get target name
    m_sgObject  = serverGroupsObject;

    m_useFiltering    = useFiltering;

    // set column names
    s_columnNames = new String[7];
    // Each key must exist in the bundle; ResourceBundle.getString throws MissingResourceException
    // otherwise.
    s_columnNames[SG_NAME_INDEX]  = m_sgBundle.getString("SG_NAME");
    s_columnNames[MIN_SIZE_INDEX]  = m_sgBundle.getString("MIN_SIZE");
    s_columnNames[MAX_SIZE_INDEX]  = m_sgBundle.getString("MAX_SIZE");
    s_columnNames[CURRENT_SIZE_INDEX]  = m_sgBundle.getString("CURRENT_SIZE");
    s_columnNames[IMPORTANCE_INDEX]  = m_sgBundle.getString("IMPORTANCE");
    s_columnNames[SERVER_CATEGORY_INDEX]  = m_sgBundle.getString("SERVER_CATEGORY");
    s_columnNames[OWNER_INDEX]  = m_sgBundle.getString("OWNER");
   
    //fetch the Server Groups List
    m_sgList          = (Vector)serverGroupsObject.getServerGroupsList().clone();

    // With filtering on, the filtered list starts as every pool; without it, it stays empty and
    // unused.
    if(useFiltering)  m_filteredServerGroupsList  = (Vector)m_sgList.clone();

    // This table acts as its own two-dimensional data source.
    setTwoDDataSource(this);
    setIndexOfFirstVisibleRow(0);

    // Initial order is by name, ascending. It sorts whichever list useFiltering selects, which is
    // why the filtered copy is made first.
    sort(SG_NAME_INDEX, true);
  }

  ServerGroupsTable(ServerGroupsObject serverGroupsObject,
                   ResourceBundle       sgBundle, ResourceBundle sdkBundle)
  {
    this(serverGroupsObject, sgBundle, sdkBundle,false);
  }

  /**
   * Gets targetList
   *
   * @return Vector
   */
  public Vector getServerGroupsList()
  {
    return m_sgList;
  }

  /**
   * Gets the number of columns in the table
   *
   * @return int representing the number of columns in the table
   */
  public int getColumnCount()
  {
    // Always 7, the size of the header array.
    return s_columnNames.length;
  }

  /**
   * Get the ColumnType for a column.
   *
   * @param columnIndex is the unique table column identifier
   * @return One of COLUMN_NORMAL, COLUMN_URL, COLUMN_ICON_URL
   */
  public int getColumnType(int columnIndex)
  {
    // 100 marks the name column as a link and 0 marks a plain column; an index outside 0..6
    // throws.
    return s_columnTypes[columnIndex];
  }

  /**
   * Gets the column names of the table
   *
   * @return String array containing column names
   */
  public String[] getColumnNames()
  {
    return s_columnNames;
  }

  /**
   * Get the sorting status of a column. An implementation may
   * support sort in ascending order, descending order, both
   * ascending and descending, or no sorting.
   * Each of SORT_STATUS_ASC, SORT_STATUS_DESC, SORT_STATUS_AUTO, or
   * SORT_STATUS_DISABLED are allowed.
   * If no sorting is supported, return SORT_STATUS_DISABLED for
   * every column. If both ascending and descending order are supported,
   * select among SORT_STATUS_ASC, UI_DB_COL_DESC, or UI_DB_COL_NOSORT.
   * If only one ordering is allowed, use UI_DB_COL_AUTO to display the
   * status, and if a new value is requested, UI_DB_COL_ASC or UI_DB_COL_DESC
   * will be toggled.
   *
   * @param columnIndex is the column number in the range 0..n-1
   *
   */
  public int getColumnSortingStatus(int columnIndex)
  {
    // 1 means not sorted, 2 ascending, 3 descending, as sort() sets them.
    return m_sortingStatus[columnIndex];
  }

  /**
   * Get if filtering has to be enabled.Filtering and Multiselection do not work together.
   * All subclasses may not support this.
   *
   * @return boolean value
   */
  public boolean useFiltering()
  {
    return m_useFiltering;
  }

  /**
   * Get a count of the total number of rows
   *
   * @return count of the total number of rows
   */
  public int getRowCount()
  {

    // The row count follows the list that cells are read from, so paging and getDataAt stay in
    // step.
    if (useFiltering())
      return getFilteredServerGroupsList().size();
    else
    {

      return getServerGroupsList().size();
    }
  }

  /**
   * Get the selected rows
   *
   * @return int containing the index of the selected row
   */
  public int getSelectedIndex()
  {
    // With no explicit choice, a single row (or an empty table) gives 0, so it reads as selected;
    // more than one row gives -1.
    if (selectedIndex != -1)
      return selectedIndex;
    else if (getRowCount() > 1)
      return -1;
    else
      return 0;
  }



  /**
   * Set data at a cell
   *
   * @param rowIndex is the unique table row identifier
   * @param columnIndex is the unique table column identifier
   */
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {

  }

  /**
   * Sets whther the event is readonly
   *
   * @param rowIndex is the unique table row identifier
   * @param columnIndex is the unique table column identifier
   *
   * @return true, if readonly, false otherwise
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }


  /**
   * Get data at a cell
   *
   * @param rowIndex is the unique table row identifier
   * @param columnIndex is the unique table column identifier
   *
   * @return Object currently at a cell
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    String sgName=null;
    ServerGroup serverGroup = null;

    // Every cell of an empty table is null. A rowIndex past the end makes elementAt throw.
    if (getRowCount() > 0)
    {

      if (useFiltering())

        serverGroup =
          (ServerGroup)getFilteredServerGroupsList()
          .elementAt(rowIndex);
      else
        serverGroup =
          (ServerGroup)getServerGroupsList()
          .elementAt(rowIndex);
       


      switch (columnIndex)
      {
      case SG_NAME_INDEX:

        sgName = serverGroup.getName();
        return sgName;
        
       
      case MIN_SIZE_INDEX:
        // A star is added only when the trimmed value is "0", e.g. " 0" becomes "0*". Any other
        // value is returned untrimmed.
        return  ((isShowStars()) && ("0".equals(serverGroup.getMinSize().trim())))
        ? (serverGroup.getMinSize().trim() + "*")
          : serverGroup.getMinSize() ;
        
      // A max size of "-1" is shown as the localized entire-cluster text instead of the number.
      case MAX_SIZE_INDEX:
        
		//Condition where max size is equal to "-1" signifies that
		//The server pool is running(Up) on the entire cluster
		if (!"-1".equals(serverGroup.getMaxSize()))
            return serverGroup.getMaxSize();
        else
            return m_sgBundle.getString("ENTIRE_CLUSTER");
        
      case CURRENT_SIZE_INDEX:
        return serverGroup.getActiveServersSize();

      case IMPORTANCE_INDEX:
        return ((isShowStars()) && ("0".equals(serverGroup.getImportance().trim())))
        ? (serverGroup.getImportance().trim() + "*") 
          : serverGroup.getImportance();
      
      case SERVER_CATEGORY_INDEX:
         // A null category is shown as an empty cell rather than null.
         return (serverGroup.getServerCategory() == null)? "": serverGroup.getServerCategory(); 
         
      case OWNER_INDEX:
     return serverGroup.getOwner();
   
      default:
        return null;
      }
    }
    else
      return null;
  }


  /**
   * Use this method to convert the value in a column cell into a
   * link. Return null if no link needs to be generated.
   *
   * @param rowIndex is the row number, in the range 0..n-1
   * @param columnIndex is the column number, in the range 0..n-1
   *
   * @return null if there is no URL
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    if (getRowCount() > 0)
    {
      switch (columnIndex)
      {
      case SG_NAME_INDEX:
      {
        // The link carries the host target and type from the object plus the row position. The row
        // index refers to the list's current sort and filter order, so it names a different pool
        // after re-sorting or re-filtering.
        PageInfo pageInfo = m_sgObject.getPageInfo();
        String url =
          EMServletUtil.getConsoleServletPath(pageInfo.getServletContext())
          + "/has/serverGroups";
        pageInfo.getServletRequest();
        String target = m_sgObject.getTargetName();
        String type = m_sgObject.getTargetType();

        Hashtable params = new Hashtable();
        params.put("target", target);
        params.put("type", type);
        params.put("event", "viewSG");
        params.put("rowIndex", String.valueOf(rowIndex));
          return URLUtil.getURL(url, params);
      }

      default:
        return null;
      }
    }
    else
      return null;
  }

  /**
   * Sort a column. If the column sort status supports it,
   * sorting will be requested in ascending or descending order.
   * If no sort order is given, the columnIndex is the sole identifier
   * for the table (required if there are two columns with the same name).
   * If possible, you should refresh the table display with the latest data.
   *
   * @param columnIndex is the column number in the range 0..n-1
   * @param bAscend is true, descending if false
   */
  public void sort(int columnIndex, boolean bAscend)
  {


    if (useFiltering())
    {

      // Sorts the list in place, so later getDataAt and getUrlAt calls see the new order.
      Collections.sort(getFilteredServerGroupsList(),
                       new ServerGroupsStringComparator(columnIndex, bAscend));
    }
    else
    {

      Collections.sort(getServerGroupsList(),
                       new ServerGroupsStringComparator(columnIndex, bAscend));
    }

    // set the sortingstatus
    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      // Every column is reset to unsorted first, so only one column ever shows a sort state.
      m_sortingStatus[i] = 1;
    }
    // 2 marks ascending and 3 descending. The lists are already sorted by now, so an index outside
    // 0..6 throws only after the reorder.
    m_sortingStatus[columnIndex] =
    bAscend ? 2: 3;

  }


  /**
   * Get the maximum length in characters for a column
   * to hold the desired contents.
   *
   * @param columnIndex is the unique table column identifier
   * @return length of a string
   *
   */
  public int getMaximumLength(int columnIndex)
  {
    // The name column allows 31 characters; every other column allows 5.
    switch (columnIndex)
    {
    case SG_NAME_INDEX:
      return 31;
      
    default:
      return 5;
    }
  }

  /**
   * Do searching and filtering
   *
   *
   * @param searchString String used for searching and populatingfilterModelData
   */
  public void searchAndFilter(String searchString)
  {
    // The filter is always rebuilt from the full list, so each search replaces the previous result
    // instead of narrowing it.
    m_filteredServerGroupsList          = null;
    m_filteredServerGroupsList          = new Vector();

    ServerGroup   resType           = null;
    int                  size         = 0;
    // Paging returns to the first row because the row count changes.
    setIndexOfFirstVisibleRow(0);

    size     = getServerGroupsList().size();

    // Matches are added in the full list's order, then the current column sort is applied to them.
    for (int i = 0; i < size; i++)
    {

      resType = (ServerGroup)getServerGroupsList().elementAt(i);

      // Matching is case-insensitive and uses '*' or '%' as wildcards, as StringUtility.contains
      // implements it.
      if (StringUtility.contains(resType.getName(), searchString))
      {
              m_filteredServerGroupsList.add(resType);
      }
    }

    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      if (m_sortingStatus[i] != 1)
      {
        sort(i, m_sortingStatus[i] == 2);
        break;
      }
    }
  }

  /**
   * Get the list of Filtered  Server Groups
   *
   * @return Vector containing Filtered list of Server Groups
   */
  public Vector getFilteredServerGroupsList()
  {
    return m_filteredServerGroupsList;
  }

  
  /**
   * Set the list of Filtered  Server Pools
   * @param vec
   *  */
  public void setFilteredServerGroupsList(Vector vec)
  {
    // The given Vector is stored as is, so the caller and this table share it.
    m_filteredServerGroupsList = vec;
  }

  public ServerGroupsObject getServerGroupsObject()
  {
    return m_sgObject;
  }
  
  /**
   * get Server Pools Bundle
   *
   * @return ResourceBundle containing Server Pools Bundle
   */
  public ResourceBundle getBundle()
  {
    return m_sgBundle;
  }

  
  /**
   * is used to check is show stars are should or not
   * @return boolean
   *  */
  public boolean isShowStars()
  {
    return showStars;
  }

  /**
   * sets the show stars
   * @param showStars identifies wheteher showstars are set or not
   *  */
  public void setShowStars(boolean showStars)
  {
    this.showStars = showStars;
  }

  
  
}
