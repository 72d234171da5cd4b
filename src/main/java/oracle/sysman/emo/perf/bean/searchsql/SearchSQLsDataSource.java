/*
 * Holds the rows of one SQL search result as Object arrays whose columns follow the attribute ID
 * list, and serves them to a table with filtering and sorting. setObjects stores the full row list
 * and resets the filter choice to the localized ALL option. setFilterAttrID picks the filter
 * column, and populate rebuilds the filtered list from the selected option. sort reorders the
 * lists and records which column carries the arrow. Row and cell reads go through the filtered
 * list, which is the full list itself until an option other than ALL is applied.
 */
package oracle.sysman.emo.perf.bean.searchsql;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.perf.bean.BaseSQLConstants;

/**
 * This is the data source for SearchSQLsBean.
 */

public class SearchSQLsDataSource 
 extends AbstractTwoDDataSource
{
  /**
   * Only stored and returned by getType. The creator of these sources passes 0 to 3 for cursor
   * cache, AWR snapshots, AWR baseline and SQL tuning set.
   */
  private int m_type = 0;
  private String[] m_attrIDs = {"SS_SQL_ID"};
  private ArrayList m_allObjects;
  /**
   * May be the very same list object as m_allObjects; sort relies on that reference check to avoid
   * sorting one list twice.
   */
  private ArrayList m_filteredObjects;
  private Locale m_locale;
  /**
   * One entry per attribute ID: 1 unsorted, 2 ascending, 3 descending. It stays null until
   * initializeColumnSortStatus or setColumnSortingStatus fills it.
   */
  private int[] m_sortingStatus;
  private String m_filterAttrID = null;
  /**
   * Stays -1 until a filter attribute matches an attribute ID; while it is negative, populate
   * leaves the filtered list as it was for any option except ALL.
   */
  private int m_filterColumnIndex = -1;
  /**
   * The first entry is the localized ALL text; getAllFilterOptions appends the distinct column
   * values only while ALL is the sole entry.
   */
  private ArrayList m_filterOptions = null;
  private String m_selectedFilterOption = null;
  // Map of instance id to target name. This is used only for the cursor cache search results.
  private Hashtable m_instTgtMap = new Hashtable();

   
  public SearchSQLsDataSource(int type, Locale locale)
  {
    m_type = type;
    m_locale = locale;
  }  
  
  public int getType()
  {
    return m_type;
  }
  
  public void setAttrIDs(String[] attrIDs)
  {
    m_attrIDs = attrIDs;
  }
  
  /**
   * Filter options restart with ALL alone, so the next getAllFilterOptions call gathers distinct
   * values from the new rows. The sorting status array is kept as it was.
   */
  public void setObjects(ArrayList objs)
  {
    // must call setAttrIDs() before this call.
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), m_locale);
    m_filteredObjects = objs; 
    m_allObjects = m_filteredObjects; 
    m_filterOptions = new ArrayList();
    String ALL = rb.getString("ALL");
    m_filterOptions.add(ALL);
    m_selectedFilterOption = ALL;
  }

  public void setFilterAttrID(String f)
  {
    m_filterAttrID = f;
    m_filterColumnIndex = getFilterColumnIndex();
  }

  /**
   * Keeps the last index whose attribute equals the filter ID. When none matches, the index it
   * already held is returned, which is not necessarily -1.
   */
  public int getFilterColumnIndex()
  {
      for (int i=0; i<m_attrIDs.length; i++)
        if (m_attrIDs[i].equals(m_filterAttrID))
          m_filterColumnIndex = i;
    return m_filterColumnIndex;
  }
  
  public String[] getAllFilterOptions()
  {
    // Distinct values of the filter column are gathered in first-seen row order; for example, rows
    // with A, B, A give ALL, A, B. A cell equal to the ALL text is not added a second time.
    if (m_filterOptions.size() == 1)
      for (int i=0; i<m_allObjects.size(); i++)
      {
        Object[] row = (Object[])m_allObjects.get(i);
        String col = (String)row[m_filterColumnIndex];
        if (m_filterOptions.indexOf(col) < 0)
          m_filterOptions.add(col);
      }
    return (String[])m_filterOptions.toArray(new String[0]);
  }

  public void setSelectedFilterOption(String f)
  {
    m_selectedFilterOption = f;
  }

  public String getSelectedFilterOption()
  {
    return m_selectedFilterOption;
  }

  public void populate()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), m_locale);
    String ALL = rb.getString("ALL");
    // Choosing ALL shares the full list. Any other option copies the rows whose filter cell equals
    // it into a new list. The sort status is created only on the first populate, which also
    // applies the default elapsed-time sort.
    if (m_selectedFilterOption.equals(ALL))
      m_filteredObjects = m_allObjects;
    else if (m_filterColumnIndex >= 0)
    {
      m_filteredObjects = new ArrayList();
      for (int i=0; i<m_allObjects.size(); i++)
      {
        Object[] row = (Object[])m_allObjects.get(i);
        String col = (String)row[m_filterColumnIndex];
        if (col.equals(m_selectedFilterOption))
          m_filteredObjects.add(row);
      }
    }

    // Initialize the column sorting status
    initializeColumnSortStatus();
  }

  public String getAttrID(int col)
  {
    return m_attrIDs[col];
  }

  public int getAttrColumnIndex(String attrID)
  {
    for (int i=0; i<m_attrIDs.length; i++)
      if (m_attrIDs[i].equals(attrID)) return i;
    return -1;
  }

  public int getColumnCount() 
  {
    return m_attrIDs.length;
  }

  // column types: 100 text, 0 string, 1 number
  public int getColumnType(int columnIndex)
  {
    // SQL text and the ID and name columns for SQL, snapshot, baseline and tuning set fall into
    // the text type. Command type and other string columns are string; everything else is numeric.
    String attrID = m_attrIDs[columnIndex];
    if (attrID.equals("SS_SQL_TEXT")
	|| attrID.equals("SS_SQL_ID")
	|| attrID.equals("SS_SNAP_ID")
	|| attrID.equals("SS_BASELINE_NAME")
	|| attrID.equals("SS_STS_NAME"))  
      return 100;
    else if (attrID.equals("SS_COMMAND_TYPE")
	     || BaseSQLConstants.isStringSQLColumn(attrID)) 
      return 0;  
    return 1;
  }

  public String[] getColumnNames()
  {
    // Each attribute ID doubles as its resource key in the SQLMsg bundle.
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), m_locale);
    String [] newcol = new String[m_attrIDs.length];
    for (int i=0; i<m_attrIDs.length; i++)
      newcol[i] = rb.getString(m_attrIDs[i]);
    return newcol;
  }    

  /**
   * Initializes <code>m_sortingStatus</code>, if not already done.
   * <p>
   * Sorting status is initialized to no sort (1)
   * for every column, unless there is a column called
   * <code>SS_ELAPSED_TIME</code> in which case it is sorted
   * descending (3).
   */
  protected void initializeColumnSortStatus()
  {
    if (m_sortingStatus == null)
    {
      m_sortingStatus = new int[m_attrIDs.length];
      for (int i = 0; i < m_attrIDs.length; i++)
      {
        if (m_attrIDs[i].equals("SS_ELAPSED_TIME"))
        {
          // sort runs before this entry is set to 3 because sort resets every entry and then marks
          // its column. The array must already exist here, since sort writes into it.
          sort(i, false);
          m_sortingStatus[i] = 3;
        }
        else
        {
          m_sortingStatus[i] = 1;
        }
      }
    }
  }

  /**
   * As a side effect, this sets <code>m_sortingStatus</code>
   */
  public int getColumnSortingStatus(int columnIndex)
  {
    if (m_sortingStatus == null)
    {
      // This lazy setup also reorders the rows when an SS_ELAPSED_TIME column exists.
      initializeColumnSortStatus();
    }
    return m_sortingStatus[columnIndex];
  }

  public void setColumnSortingStatus(int[] s)
  {
    m_sortingStatus = s;
  }

  public int getRowCount()
  {
    // Zero before setObjects has supplied a list.
    return (m_filteredObjects == null) ? 0 : m_filteredObjects.size();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return getObjectAt(rowIndex)[columnIndex];
  }
  
  public Object[] getObjectAt(int row)
  {
    return (Object[])m_filteredObjects.get(row);
  }
  
  /**
   * All cells are read-only.
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  public void sort(int columnIndex, boolean ascending)
  {
    // Sort both lists if they are different; (i.e. not simply the same list).
    if (m_filteredObjects != m_allObjects)
      Collections.sort(m_allObjects, new RowComparator(columnIndex, ascending));
    Collections.sort(m_filteredObjects, new RowComparator(columnIndex, ascending));

    // Updates arrow positions in sorting status column header (1 none, 2 ascending, 3 descending).
    for (int i = 0; i < m_sortingStatus.length; i++)
      m_sortingStatus[i] = 1;
    m_sortingStatus[columnIndex] = (ascending ? 2 :
                                    3);
  }


  /**
   * This method set the value of table m_instTgtMap
   * @param table m_instTgtMap
   */
  public void setInstTgtMap(Hashtable m_instTgtMap)
  {
    this.m_instTgtMap = m_instTgtMap;
  }

  /**
   * This method returns the value of table m_instTgtMap
   * @return table m_instTgtMap
   */
  public Hashtable getInstTgtMap()
  {
    return this.m_instTgtMap;
  }

  /**
   * Compares two row arrays on one column, with the cast chosen from that column's attribute ID.
   * String, CLOB and command type columns compare as String, long columns as Long, float columns
   * as Float, and SS_SNAP_TIME as Timestamp; any other column compares as Integer. Descending
   * order swaps the operands instead of negating the result.
   */
  class RowComparator
    implements Comparator
  {
    private int columnIndex;
    private boolean ascending;

    public RowComparator(int columnIndex, boolean ascending)
    {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof RowComparator)) return false;
      RowComparator c = (RowComparator)obj;
      return ((c.columnIndex == columnIndex) &&
	      (c.ascending == ascending));
    }

    public int compare(Object o1, Object o2)
    {
      int retVal = 0;
	  Object s1, s2;
      Object[] col1 = (Object[])o1;
      Object[] col2 = (Object[])o2;
      // The later unbraced else pairs with this outer if, so the String branch covers exactly the
      // string, CLOB and command type columns.
      if (!BaseSQLConstants.isStringSQLColumn(m_attrIDs[columnIndex]) 
	  && !BaseSQLConstants.isClobSQLColumn(m_attrIDs[columnIndex])
	  && !m_attrIDs[columnIndex].equals("SS_COMMAND_TYPE"))
        if (BaseSQLConstants.isLongSQLColumn(m_attrIDs[columnIndex]))
	{
          s1 = col1[columnIndex];
          s2 = col2[columnIndex];
          retVal = ascending ?
	    ((Long)s1).compareTo((Long)s2) :
	    ((Long)s2).compareTo((Long)s1);
	}
	else if (BaseSQLConstants.isFloatSQLColumn(m_attrIDs[columnIndex]))
	{
          s1 = col1[columnIndex];
          s2 = col2[columnIndex];
          retVal = ascending ?
	    ((Float)s1).compareTo((Float)s2) :
	    ((Float)s2).compareTo((Float)s1);
	}
       else if (m_attrIDs[columnIndex].equals("SS_SNAP_TIME"))
       {
        s1 = col1[columnIndex];
        s2 = col2[columnIndex];
		retVal = ascending ?
          ((Timestamp)s1).compareTo((Timestamp)s2) :
          ((Timestamp)s2).compareTo((Timestamp)s1);
       }
	else
	{
          s1 = col1[columnIndex];
          s2 = col2[columnIndex];
          retVal = ascending ?
	    ((Integer)s1).compareTo((Integer)s2) :
	    ((Integer)s2).compareTo((Integer)s1);
	}
      else
      {
        s1 = (String)col1[columnIndex];
        s2 = (String)col2[columnIndex];
        retVal = ascending ?
	  ((String)s1).compareTo((String)s2) :
	  ((String)s2).compareTo((String)s1);
      }
      return retVal;
    }

  }
  
  private static Log4jLogger s_log  = Log4jLogger.getInstance("em.searchSQLs");  
 
}
