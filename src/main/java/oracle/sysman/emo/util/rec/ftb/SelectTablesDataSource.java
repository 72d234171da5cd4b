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
 * <b>What:</b> SelectTablesDataSource is the data source for the
 * "Tables" table.
 * <p>
 * <b>Why:</b> This class needs to provide the data to be
 *  rendered in the "Tables" table.
 *
 */
public class SelectTablesDataSource extends SortableDataSource
{

  /**
   * The FlashbackObject that is used in the page.
   */
  private FlashbackObject m_object = null;

  /**
   * m_columnNames is a String array that contains the column names
   * to be displayed in the "Tables" table.
   */
  private String[] m_columnNames = null;

  /**
   * m_uiDataSource is the corresponding UI data source
   */
  private SelectTablesUIDataSource m_uiDataSource = null;

  /**
   * s_columnTypes is an int array that contains the column types of the
   * columns being displayed in the "Tables" table.
   */
  private static final int[] s_columnTypes = {0, 0, 105};

  /**
   * Collection of all tables to be displayed
   */
  private ArrayList m_allTables = null;

  /**
   * Collection of selected tables
   */
  private ArrayList m_selectedTables = new ArrayList();

  /**
   * SCHEMA_NAME_COL_IDX indicates the column which displays the names of the
   * Schemas in the table.
   */
   protected static final int SCHEMA_NAME_COL_IDX = 0;

  /**
   * TABLE_NAME_COL_IDX indicates the column which displays the names of the
   * tables in the table.
   */
  protected static final int TABLE_NAME_COL_IDX = 1;

  /**
   * VALUE_COL_IDX indicates the column which displays the table data
   */
  protected static final int VALUE_COL_IDX = 2;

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
  public SelectTablesDataSource(FlashbackObject obj, ResourceBundle recoveryBundle)
  {
    m_object = obj;
    m_columnNames = new String[3];
    m_columnNames[0] = recoveryBundle.getString("SCHEMA_NAME_LABEL");
    m_columnNames[1] = recoveryBundle.getString("TABLE_NAME_LABEL");
    // The third column is the value column and has no header text.
    m_columnNames[2] = "";
  }

  public String getDestination()
  {
    return FLASHBACK_DEST;
  }


   /**
    * Specify the column types for the Tables table.
    * @param columnIndex Index of the column in the Tables table.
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
  public SimpleTableUIDataSource getSelectTablesUIDataSource()
  {
    if (m_uiDataSource == null)
    {
      m_uiDataSource = new SelectTablesUIDataSource(this);
    }
    return m_uiDataSource;
  }

  /**
   * Returns an array of Strings which denote the column names of
   * the Tables table.
   * @return String[] Column names of the Tables table.
   */
  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  /**
   * Returns the row count of the Tables table.
   * @return int Count of the rows in the Tables table.
   */
  public int getRowCount()
  {
    // Throws NullPointerException until populate has set the table list.
    return m_allTables.size();
  }


  /**
   * Returns the column count of the Tables table.
   * @return int Count of the columns in the Tables table.
   */
  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  /**
   * Queries the database and populates the table. This method will
   * be called before a call is made to the various get methods related
   * to the Tables table like getDataAt() and getRowCount().
   * @param obj FlashbackObject containing selected table objects
   * @throws InternalErrorException Thrown to indicate some internal error
   */
  public void populate(FlashbackObject obj)
               throws InvalidTableNameException, InternalErrorException, Exception
  {
    m_object = obj;
    m_allTables = obj.getTables();
    // A fresh populate drops all earlier selections.
    m_selectedTables.clear();
    // The table list must be set first, because the superclass populate may read it.
    super.populate();
  }

  /**
   * Returns the data to be put in a particular cell of the table.
   * @param rowIndex Index of the row being queried.
   * @param columnIndex Index of the column being queried.
   * @return Object The data to be put in the (rowIndex, columnIndex)
   * cell of the Tables table.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    StringBuffer buffer = new StringBuffer();
    TableObj table = (TableObj)m_allTables.get(rowIndex);

    if(columnIndex == SCHEMA_NAME_COL_IDX)
    {
      buffer.append(table.schemaName);
    }
    else if(columnIndex == TABLE_NAME_COL_IDX)
    {
      buffer.append(table.tableName);
    }
    else if (columnIndex == VALUE_COL_IDX)
    {
      // The value column joins the schema and table names with '.', each quoted where needed.
      buffer.append(FlashbackObject.addQuoteIfNecessary(table.schemaName));
      buffer.append(".");
      buffer.append(FlashbackObject.addQuoteIfNecessary(table.tableName));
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
    ArrayList v = new ArrayList();
    for (int i=0; i<m_allTables.size(); i++)
    {
      HashMap hm = new HashMap();

      if ( m_selectedTables.contains((TableObj)m_allTables.get(i)) )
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
   * Gets the list of all items.
   * @return ArrayList list of all table objects.
   */
  protected ArrayList getAllItems()
  {
    return m_allTables;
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

    // get length of table...
    String lengthString = request.getParameter(name + ":" + "length");
    int len = 0;
    if (lengthString != null)
    {
      len = Integer.parseInt(lengthString);
    }

    // indexes of the visible rows; the checked ones are removed below
    Vector offRows = new Vector();

    for(int ii = 0; ii < len; ii++)
    {
      // Absolute row indexes of the submitted page are kept as strings, so they can be removed by
      // string equality below.
      offRows.addElement(Integer.toString(ii+getSelectTablesUIDataSource().getIndexOfFirstVisibleRow()));
    }

    // look for the selection parameters of the given table...
    Enumeration en = request.getParameterNames();

    while (en.hasMoreElements())
    {
      // look for the selected check box element...
      String key = (String)en.nextElement();

      // An empty parameter name ends the scan, so any later parameters are ignored.
      if(key==null || key.length()==0)
      {
        break;
      }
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

      // Every checked row posts its index under this same name.
      String[] values = request.getParameterValues(key);
      for (int i = 0; i < values.length; i++)
      {
        int indexOfFirstVisibleRow = getSelectTablesUIDataSource().getIndexOfFirstVisibleRow();
        int offset = Integer.parseInt(values[i]) + indexOfFirstVisibleRow;
        // A checked row is removed from offRows so the deselect pass leaves it selected.
        offRows.remove(Integer.toString(offset));
        // Adds the table only if it is not already selected, so the list holds no duplicates.
        if (!m_selectedTables.contains(m_allTables.get(offset)))
        {
          m_selectedTables.add(m_allTables.get(offset));
        }
      }
    }


    en = offRows.elements();

    while(en.hasMoreElements())
    {
      String s = (String)en.nextElement();
      int offset = Integer.parseInt(s);
      // Unchecked rows on this page lose one selected entry each; rows on other pages are
      // untouched.
      if(m_selectedTables.contains(m_allTables.get(offset)))
      {
        m_selectedTables.remove(m_selectedTables.indexOf(m_allTables.get(offset)));
      }
    }

  }

  public void addFlashbackTables()
  {
    // Passes the current selection as an array in the order it was selected.
    m_object.addFlashbackTables((TableObj[])m_selectedTables.toArray(new TableObj[0]));
  }

}
