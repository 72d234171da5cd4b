package oracle.sysman.emo.util.rec.ftb;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * <b>What:</b> RowVersionsDataSource is the data source for the
 * "Row Changes" table.
 * <p>
 * <b>Why:</b> This class needs to provide the data to be
 * rendered in the "Row Changes" table.
 *
 */
public class RowVersionsDataSource extends AbstractTwoDDataSource
{

  /**
   * The FlashbackObject that is used in the page.
   */
  private FlashbackObject m_object = null;

  /**
   * m_columnNames is a String array that contains the column names
   * to be displayed in the "Row Changes" table.
   */
  private String[] m_columnNames = null;
  /**
   * m_data is a 2D array that contains the data to be displayed in the
   * "Row Changes" table. Each row in this array points to a String[]
   * that contain row information.
   */
  private String [][] m_data = null;

  /**
   * m_uiDataSource is the corresponding UI data source
   */
  private RowVersionsUIDataSource m_uiDataSource = null;

  /**
   * current selected index
   */
  private int m_selectedIndex = 0;

  /**
   * Index for the FLASHBACK_SCN column in the "Row Changes" table.
   */
  protected static final int FLASHBACK_SCN_COL_IDX = 0;

  /**
   * Index for the FLASHBACK_TIMESTAMP column in the "Row Changes" table.
   */
  protected static final int FLASHBACK_TIMESTAMP_COL_IDX = 1;

  /**
   * Index for the TXN ID column in the "Row Changes" table.
   */
  protected static final int TXN_ID_COL_IDX = 2;

  /**
   * Index for the OPERATION column in the "Row Changes" table.
   */
  protected static final int OPERATION_COL_IDX = 3;

  /**
   * Constructor.
   * @param obj FlashbackObject object to be used in the
   * data source.
   */
  public RowVersionsDataSource(FlashbackObject obj)
  {
    // The FlashbackObject supplies both the column names and the data when populate() is called.
    m_object = obj;
  }

  /**
   * Specify the column types for the "Row Changes" table.
   * @param columnIndex Index of the column in the "Row Changes" table.
   * @return Type of the column being queried.
   */
  public int getColumnType(int columnIndex)
  {
    // TXN_ID is the only column given type 100; every other column is type 0.
    if ((columnIndex == TXN_ID_COL_IDX))
    {
      return 100;
    }
    else
    {
      return 0;
    }
  }

  /**
   * Returns an array of Strings which denote the column names of
   * the "Row versions" table.
   * @return String[] Column names of the  "Row versions" table.
   */
  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  /**
   * Returns the column count of the "Row versions" table.
   * @return int Count of the columns in the "Row versions" table.
   */
  public int getColumnCount()
  {
    // Before populate() runs the table reports zero columns rather than failing.
    return (m_columnNames == null ? 0 : m_columnNames.length);
  }

  /**
   * Returns the row count of the "Row versions" table.
   * @return int Count of the rows in the "Row versions" table.
   */
  public int getRowCount()
  {
    return (m_data == null ? 0 : m_data.length);
  }

  /**
   * Returns the data to be put in a particular cell of the table.
   * @param rowIndex Index of the row being queried.
   * @param columnIndex Index of the column being queried.
   * @return Object The data to be put in the (rowIndex, columnIndex)
   * cell of the "Row versions" table.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Returns null for every cell until populate() has loaded m_data; after that an index out of
    // range throws.
    return ((m_data == null) ? null : m_data[rowIndex][columnIndex]);
  }

  /**
   * Gets the UI data source corresponding to this data source.
   * @return RowVersionsUIDataSource which is the UI data source
   * corresponding to this data source.
   */
  public RowVersionsUIDataSource getRowVersionsUIDataSource()
  {
    if (m_uiDataSource == null)
    {
      // Created lazily and cached, so every caller shares one UI data source and its
      // first-visible-row state.
      m_uiDataSource = new RowVersionsUIDataSource(this);
    }

    return m_uiDataSource;
  }


  /**
   * Queries the database and populates the table. This method will
   * be called before a call is made to the various get methods related
   * to the "Row versions" table like getDataAt() and getRowCount().
   *
   * @throws InternalErrorException Thrown to indicate some internal error
   * from within the FlashbackObject.
   * @throws InvalidTableNameException Thrown to indicate that an invalid table
   * name is being passed to the FlashbackObject.
   * @throws SQLException Thrown to indicate a SQL exception from within
   * the FlashbackObject.
   */
  public void populate()
               throws InternalErrorException, InvalidTableNameException, SQLException
  {
    // Names and data both come from the FlashbackObject and replace whatever was loaded before.
    m_columnNames = m_object.getRowVersionsColumnNames();
    m_data = m_object.getRowVersionsData();
  }

  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  /**
   * set selected row
   * @param request http request
   * @param name form element name
   */
  public void setSelectedIndex(HttpServletRequest request, String name)
  {
    final String SELECTED = "selected";

    // get length of table...
    String lengthString = request.getParameter(name + ":" + "length");
    // The parsed length is never used by this method; a non-numeric value still throws
    // NumberFormatException.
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
      // Parameter names are expected as "table:selected"; a name with no ':' throws
      // NoSuchElementException at the second nextToken.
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

      // The stored index is relative to the visible page, before the first-visible-row offset is
      // added.
      m_selectedIndex = offset;

      // add this to table...
      offset += getRowVersionsUIDataSource().getIndexOfFirstVisibleRow();

      // If several matching parameters arrive, the last one enumerated wins.
      m_object.setFlashbackSCN(_getSelectedFlashbackSCN(offset));
      m_object.setSelectedTxnID(_getSelectedTxnID(offset));
    }
  }


  /**
   * get the flashback SCN of the given row.
   * @param offset of table row
   * @return the flashback SCN of the row
   */
  private String _getSelectedFlashbackSCN(int offset)
  {
    // Requires populate() to have run and offset to be within m_data, otherwise it throws.
    return m_data[offset][FLASHBACK_SCN_COL_IDX];
  }

  /**
   * get the transaction id of the given row.
   * @param offset of table row
   * @return the transaction id of the row
   */
  private String _getSelectedTxnID(int offset)
  {
    return m_data[offset][TXN_ID_COL_IDX];
  }

}
