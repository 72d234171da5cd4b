package oracle.sysman.emo.util.rec.ftb;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * <b>What:</b> SelectColsDataSource is the data source for the
 * "Columns" table.
 * <p>
 * <b>Why:</b> This class needs to provide the data to be
 *  rendered in the "Columns" table.
 *
 */
public class SelectColsDataSource extends SortableDataSource
{

  /**
   * The FlashbackObject that is used in the page.
   */
  private FlashbackObject m_object = null;

  /**
   * m_columnNames is a String array that contains the column names
   * to be displayed in the "Columns" table.
   */
  private String[] m_columnNames = null;

  /**
   * m_uiDataSource is the corresponding UI data source
   */
  private SimpleTableUIDataSource m_uiDataSource = null;

  /**
   * s_columnTypes is an int array that contains the column types of the
   * columns being displayed in the "Columns" table.
   */
  private static final int[] s_columnTypes = {0, 0};

  /**
   * m_allColumns contains all columns
   */
  private Vector m_allColumns = null;

  /**
   * m_selectedColumns contains selected columns
   */
  private Vector m_selectedColumns = null;

  /**
   * current selected index
   */
  private int m_selectedIndex = 0;

  /**
   * COL_NAME_COL_IDX indicates the column which displays the names of the
   * columns in the Select Columns table.
   */
   protected static final int COL_NAME_COL_IDX = 0;

  /**
   * COL_DATATYPE_COL_IDX indicates the column which displays the data types of the
   * columns in the Select Columns table.
   */
  protected static final int COL_DATATYPE_COL_IDX = 1;


  /**
   * Destination returned by getDestination().
   */
  public static final String FLASHBACK_DEST = "/console/database/rec/flashback";

  /**
   * Constructor.
   * @param obj FlashbackObject object to be used in the
   * data source.
   * @param recoveryBundle resource bundle holding the column headers
   */
  public SelectColsDataSource(FlashbackObject obj, ResourceBundle recoveryBundle)
  {
    m_object = obj;
    // Fixed at two columns; the header texts come from the resource bundle.
    m_columnNames = new String[2];
    m_columnNames[0] = recoveryBundle.getString("COL_NAME_COL");
    m_columnNames[1] = recoveryBundle.getString("COL_DATATYPE_COL");
  }

  public String getDestination()
  {
    return FLASHBACK_DEST;
  }


   /**
    * Specify the column types for the Columns table.
    * @param columnIndex Index of the column in the Columns table.
    * @return Type of the column being queried.
    */
   public int getColumnType(int columnIndex)
   {
     return s_columnTypes[columnIndex];
   }

  /**
   * Gets the UI data source corresponding to this data source.
   * @return SimpleTableUIDataSource which is the UI data source
   * corresponding to this data source.
   */
  public SimpleTableUIDataSource getSelectColsUIDataSource()
  {
    if (m_uiDataSource == null)
    {
      m_uiDataSource = new SimpleTableUIDataSource(this);
    }

    return m_uiDataSource;
  }

  /**
   * Returns an array of Strings which denote the column names of
   * the Columns table.
   * @return String[] Column names of the Columns table.
   */
  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  /**
   * Returns the row count of the Columns table.
   * @return int Count of the rows in the Columns table.
   */
  public int getRowCount()
  {
    // Throws NullPointerException if populate() has not run.
    return m_allColumns.size();
  }

  /**
   * Returns the column count of the Columns table.
   * @return int Count of the columns in the Columns table.
   */
  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  /**
   * Queries the database and populates the table. This method will
   * be called before a call is made to the various get methods related
   * to the Columns table like getDataAt() and getRowCount().
   *
   * @throws InvalidTableNameException Thrown to indicate that an invalid table
   * name is being passed to the FlashbackObject.
   * @throws InternalErrorException Thrown to indicate some internal error
   * from within the FlashbackObject.
   */
  public void populate()
               throws InvalidTableNameException, InternalErrorException, Exception
  {
    m_allColumns = m_object.getAllColumns();
    m_selectedColumns = m_object.getEvaluateColumns();
          // The two lists must be set before the superclass populate runs, because that may read
          // rows through getDataAt.
          super.populate();
  }

  /**
   * Returns the data to be put in a particular cell of the table.
   * @param rowIndex Index of the row being queried.
   * @param columnIndex Index of the column being queried.
   * @return Object The data to be put in the (rowIndex, columnIndex)
   * cell of the Columns table.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // A column index other than 0 or 1 gives an empty string rather than an error.
    StringBuffer buffer = new StringBuffer();
    TabColumn col = (TabColumn)m_allColumns.get(rowIndex);

    if(columnIndex == COL_NAME_COL_IDX)
    {
      buffer.append(col.columnName);
    }
    else if(columnIndex == COL_DATATYPE_COL_IDX)
    {
      buffer.append(col.dataType);
    }



    return buffer.toString();
  }

  /**
   * Set selected flag to the expected selection of all rows. This is required for
   * multi select table.
   * @return List selected flag of each row.
   */
  public List getSelection()
  {
    Vector v = new Vector();
    for (int i=0; i<m_allColumns.size(); i++)
    {
      HashMap hm = new HashMap();

      // contains() relies on TabColumn.equals, which compares the table and the column name.
      if ( m_selectedColumns.contains((TabColumn)m_allColumns.get(i)) )
      {
        hm.put("selected", new Boolean(true));

      }
      else
      {
        hm.put("selected", new Boolean(false));
      }

      v.add(hm);
    }
    return v;
  }

  /**
   * This method process a set page parameters and update current selection based
   * on the settings.
   * @param request http request
   * @param name form element name
   */
  public void setSelectedRows(HttpServletRequest request, String name)
  {
    final String SELECTED = "selected";
    // Read once, so every offset in this call is based on the same page position.
    int IndexOfFirstVisibleRow = getSelectColsUIDataSource().getIndexOfFirstVisibleRow();

    // get length of table...
    String lengthString = request.getParameter(name + ":" + "length");

    int len = 0;

    if (lengthString != null)
    {
      // The length is the number of rows shown on the submitted page.
      len = Integer.parseInt(lengthString);
    }

    // drop the visible rows from the selection; the checked ones are added back below
    for(int ii = 0; ii < len; ii++)
    {
      // A stale or oversized length stops at the end of the list instead of reading past it.
      if(ii + IndexOfFirstVisibleRow >= m_allColumns.size())
      {
        break;
      }

      // Only rows on the current page are cleared, so selections on other pages are kept.
      TabColumn col = (TabColumn)m_allColumns.get(ii + IndexOfFirstVisibleRow);
      int i = m_selectedColumns.indexOf(col);

      if(i != -1)
      {
        // indexOf finds only the first match, so any duplicate entry for the same column stays
        // selected.
        m_selectedColumns.remove(i);
      }
    }

    // look for the selection parameters of the given table...
    Enumeration e = request.getParameterNames();

    while (e.hasMoreElements())
    {
      // look for the selected check box element...
      String key = (String)e.nextElement();

      // Parameter names must have the form "name:selected"; a name with no ':' throws
      // NoSuchElementException.
      StringTokenizer st = new StringTokenizer(key, ":");
      String elementName = st.nextToken();
      if (!name.equals(elementName))
      {
        continue;
      }
      String checkedState = st.nextToken();
      if (!SELECTED.equals(checkedState))
      {
        continue;
      }

      // Every checked row posts its index under this same name.
      String[] values = request.getParameterValues(key);
      for (int i = 0; i < values.length; i++)
      {
        int offset = Integer.parseInt(values[i]);

        offset += IndexOfFirstVisibleRow;
        // No duplicate check is made here; the clearing pass above is what keeps a column from
        // being added twice.
        m_selectedColumns.add(m_allColumns.get(offset));
      }
    }

    // The same Vector instance is handed to the FlashbackObject, not a copy.
    m_object.setEvaluateColumns(m_selectedColumns);
  }

  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  /**
   * set selected column
   * @param request http request
   * @param name form element name
   */
  public void setSelectedIndex(HttpServletRequest request, String name)
  {
    final String SELECTED = "selected";

    // get length of table...
    String lengthString = request.getParameter(name + ":" + "length");
    int len = 0;
    if (lengthString != null)
    {
      len = Integer.parseInt(lengthString);
    }

    // look for the selection parameters of the given table...
    Enumeration e = request.getParameterNames();
    while (e.hasMoreElements())
    {
      // look for the selected radio button element...
      String key = (String)e.nextElement();

      // check if it is valid key for the given table...
      StringTokenizer st = new StringTokenizer(key, ":");
      String elementName = st.nextToken();
      if (!name.equals(elementName))
      {
        continue;
      }
      String checkedState = st.nextToken();
      if (!SELECTED.equals(checkedState))
      {
        continue;
      }

      String s = request.getParameter(key);
      int offset = Integer.parseInt(s);

      // Page-relative index, kept for re-rendering the radio button.
      m_selectedIndex = offset;

      // add this to table...
      offset += getSelectColsUIDataSource().getIndexOfFirstVisibleRow();

      // set tempColumnName
      String colName = _getSelectedColumnName(offset);
      m_object.setTempColumnName(colName);
    }
  }


  /**
   * get the name of the column in the given row
   * @param offset of table row
   * @return name of the column
   */
  private String _getSelectedColumnName(int offset)
  {
    TabColumn col = (TabColumn)m_allColumns.get(offset);
    return col.columnName;
  }


  /**
   * Gets the list of all items. This data source keeps no item list.
   * @return null
   */
  protected ArrayList getAllItems()
  {
    // Returns null, so superclass code that uses this list must allow null.
    return null;
  }
}
