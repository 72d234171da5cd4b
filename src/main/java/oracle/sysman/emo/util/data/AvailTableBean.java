package oracle.sysman.emo.util.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.DBJobObject;

/**
 * Base bean for a paged, sortable table of available objects whose checkbox selection survives
 * re-sorting.
 */
public abstract class AvailTableBean extends AdminObject
{
  private EMConnection m_emConnection  = null;
  private String       m_destination   = null;
  protected Vector     m_items         = null;

  protected AvailTableDataSource
                     m_tableDataSource   = null;
  protected AvailTableUIDataSource
                     m_tableUIDataSource = null;
  protected String   m_searchFilter      = new String();

  // Used to maintain checkbox selections as rows move in sorting
  private Vector m_selectedRows = new Vector();
  private boolean m_showTable = false;

  /**
   * Store an em connection
   * @param emConnection em con
   */
  public void setEMConnection(EMConnection emConnection)
  {
    m_emConnection = emConnection;
  }

  /**
   * gets the destination
   * @return String
   */
  public String getDestination()
  {
    return m_destination;
  }

  /**
   * sets the destination
   * @param destination
   */
  public void setDestination(String destination)
  {
    m_destination = destination;
  }

  /**
   * gets the selected rows
   * @return Vector
   */
  public Vector getSelectedRows()
  {
    return m_selectedRows;
  }

  /**
   * sets the selected rows
   * @param rows Vector
   */
  public void setSelectedRows(Vector rows)
  {
    m_selectedRows = rows;
  }
  
  /**
   * clears the selected rows
   */
  public void clearSelectedRows()
  {
    m_selectedRows = new Vector();
  }
  

  // selected index used to preserve selection on refreshes
  private int m_selectedIndex = 0;
  /**
   * gets the selected index
   * @return int
   */
  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }
  /**
   * sets the selected index
   * @param index
   */
  public void setSelectedIndex(int index)
  {
    m_selectedIndex = index;
  }

  /**
   * Retrieve the selection state of the visible rows.
   * @return List of maps, one for each visible row.
   */
  public List getSelection()
  {
    List selected = new ArrayList();
    AvailTableUIDataSource objectTable = getAvailUserTable();

    // As displayed in the page, we need to know which index the displayed
    // table started on, and how many rows are visible.
    int firstVisibleIndex = objectTable.getIndexOfFirstVisibleRow();
    int size = objectTable.getRowCount();

    // get the normal limit
    int tableVisibleRowSize = 10;
    // Shown table is not always the same size.
    int len = 0;
    // With 23 rows and the first visible row at 20, len is 3. Otherwise len is capped at 10.
    if(size - firstVisibleIndex > tableVisibleRowSize)
      len = tableVisibleRowSize;
    else len = size - firstVisibleIndex;

    for (int i = 0; i < len; i++)
    {
      HashMap hm = new HashMap();
      String index = Integer.toString(i+firstVisibleIndex);

      if(m_selectedRows.contains(index))
      {
        // Was selected on the last re-display of the table.
        hm.put("selected", new Boolean(true));
      }
      else
      {
        // Was not selected.
        hm.put("selected", new Boolean(false));
      }
      selected.add(hm);
    }
    return selected;
  }

  public abstract void setAvailObjects(Vector objects) ;
  public abstract Vector getAvailObjects();

  public Vector getAvailObjectNames(Vector rows)
  {
    Vector names = new Vector();
    AvailTableUIDataSource objectTable = getAvailUserTable();
    int numRows=objectTable.getRowCount();
    Enumeration e = rows.elements();
    while(e.hasMoreElements())
    {
      String element = (String)e.nextElement();
      int index = Integer.parseInt(element);
      // Indexes at or beyond the current row count are skipped silently. A non-numeric entry
      // throws NumberFormatException.
      if(index<numRows)
      {
        String t = (String)objectTable.getDataAt(index,0);
        names.addElement(t);
      }
    }
    return names;
  }

  public void addAvailObjectNames(Vector objectnames)
  {
    // Modifies the Vector returned by getAvailObjects in place, then sorts it case-insensitively.
    // All elements must be Strings.
    Vector availObjectNames = getAvailObjects();
    availObjectNames.addAll(objectnames);
    Collections.sort(availObjectNames, String.CASE_INSENSITIVE_ORDER);
    setAvailObjects(availObjectNames);
  }

  public void removeAvailObjectNames(Vector objects)
  {
    Vector availObjectNames = getAvailObjects();
    availObjectNames.removeAll(objects);
    setAvailObjects(availObjectNames);
  }

  /**
   * Getter for user objects table.
   * Create if null.
   *
   * @return the table for UI
   */
  public AvailTableUIDataSource getAvailUserTable()
  {
    // The first call builds both data sources. Later calls only point the existing source at the
    // current getAvailObjects list, so the sort state is kept.
    if(null == m_tableUIDataSource)
    {
      m_tableDataSource = new AvailTableDataSource(getAvailObjects(), this);
      m_tableUIDataSource = new AvailTableUIDataSource(m_tableDataSource);
    }
    else
    {
      m_tableDataSource.setTableData(getAvailObjects());
    }
    return m_tableUIDataSource;
  }

  /**
   * Each implementing class must provide their own getDataAt to
   * call inner methods for elements within the data.
   */
  public Object getDataAt(Object data, int columnIndex)
  {
    String rowData = (String) data;
    return rowData;
  }

  /**
   * Return boolean indicating if table has been activated.
   */
  public boolean isShowTable()
  {
    return m_showTable;
  }

  /**
   * Boolean indicating whether it's time to initialize
   * and show the object name table.
   */
  public void setShowTable(boolean b)
  {
    m_showTable = b;
  }

  /**
   * Set up empty table.
   */
  public void initializeEmpty()
  {
    m_items = new Vector();
    setAvailObjects(m_items);
    m_tableUIDataSource = null;
    m_showTable = false;

    clearSearchFilters();
  }

  /**
   * Clear all filtering that has been set.  This should be subclassed
   * to also clear all names and types.
   * @see filterAvailObjects
   */
  public void clearSearchFilters()
  {
    m_searchFilter = "";
  }

  /**
   * Builds a where clause based on search filter fields.  Extending
   * classes (i.e. AvailUserBean) should extend this and override as needed.
   */
  public abstract String filterAvailObjects(Vector listItems, Vector filterItems, EMConnection em);
  /**
   * Strips one leading and one trailing "*" or "%". For SQL the result is wrapped in "%". For
   * example, "*ab%" becomes "ab", or "%ab%" with forSQL. Null and "" are returned unchanged, and a
   * lone "*" or "%" becomes "". Inner wildcards are left as they are.
   */
  public String cleanFilterString(String filter, boolean forSQL)
  {
    // Protect against null in name field
    if(filter == null || filter.equals(""))
    {
      return filter;
    }
    if(filter.length()== 1 && (filter.equals("%") || filter.equals("*")))
    {
      return "";
    }
    String cleanedFilter = filter;
    // Strip leading/trailing "*" or "%" characters
    if (cleanedFilter.startsWith("%") ||
        cleanedFilter.startsWith("*"))
    {
      cleanedFilter = cleanedFilter.substring(1);
    }
    if (cleanedFilter.endsWith("%") ||
        cleanedFilter.endsWith("*"))
    {
      cleanedFilter = cleanedFilter.substring(0,
                                              cleanedFilter.length() - 1);
    }

    // If needed, append/prepend "%".
    if(forSQL)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("%");
      sb.append(cleanedFilter);
      sb.append("%");
      cleanedFilter = sb.toString();
    }
    return cleanedFilter;
  }

  /**
   * Get the column sort order bean.
   */
  public Comparator getComparator()
  {
    return null;
  }

  public int getColumnType(int columnIndex)
  {
    return 0;
  }

  public abstract String[] getColumnNames() ;
  public abstract int getColumnCount() ;
  public abstract DBJobObject getParentBean();
  public abstract void setParentBean(DBJobObject parentBean);

  public void validate(Hashtable errors)
  {
  }

}
