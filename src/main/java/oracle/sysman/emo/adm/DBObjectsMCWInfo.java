package oracle.sysman.emo.adm;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * <p>
 * Holds the metadata of a database object category: its id, SQL, column names and types,
 * URL and SQL binding metadata.
 * </p>
 */
public class DBObjectsMCWInfo
{

  /**
   * Local handle to unique id
   */
  private String                m_id                  = null;

  /**
   * SQL statement
   */
  private String                m_sql                 = null;

  /**
   * names of columns
   */
  private String[]              m_mcwColumnNames      = null;

  /**
   * types of columns
   */
  private int[]                 m_mcwColumnTypes      = null;

  /**
   * client locale
   */
  private Locale                m_locale              = null;

  /**
   * indexes of the columns holding numeric data
   */
  protected int[]               m_mcwSqlNumberIndexes = null;

  /**
   * URL to back object page
   */
  private String                m_url                 = null;

  /**
   * Binding meta data
   */
  private int[]                 m_sqlBindingMetadata  = null;

  /**
   * Connection used by the last getRows() call
   */
  private EMConnection          m_emConnection        = null;

  /**
   * 'More' processing
   */
  private boolean               m_bExceedMaxRowCount  = false;

  /**
   * Index of the index owner column, default 3
   */
  private int                   m_indexOwnerCol       = 3;

  /**
   * Constants for Binding Metadata
   */
  public final static int       BIND_OBJECT_NAME      = 0;

  /**
   * Constants for Binding Metadata
   */
  public final static int       BIND_SCHEMA_NAME      = 1;

  /**
   * Constants for Binding Metadata
   */
  public final static int       BIND_STATUS           = 2;

  /**
   * Constants for Binding Metadata
   */
  public final static int       BIND_PDB_NAME         = 3;

  /**
   * New auto bind
   */
  public final static int       BIND_AUTO             = 4;

  /**
   * Total number of columns which can be sorted
   */
  public final static int       MAX_NUM_ORDER_BY      = 8;

  /**
   * Column holding the column names
   */
  public final static int       COLUMN_NAMES_COL      = 2;

  /**
   * constructor
   *
   * @param  id id
   * @param sql the mcw sql
   * @param mcwColumnNames MCW column names
   * @param mcwColumnTypes MCW column types
   * @param url the URL
   */
  public DBObjectsMCWInfo(String id,
      String sql,
      String[] mcwColumnNames,
      int[] mcwColumnTypes,
      String url)
  {

    // Without numeric column indexes, m_mcwSqlNumberIndexes stays null.
    this(id, sql, mcwColumnNames, mcwColumnTypes, url, null);

  }

  /**
   * constructor
   *
   * @param  id id
   * @param sql the mcw sql
   * @param mcwSqlNumberIndexes MCW indexes with numeric data
   * @param mcwColumnNames MCW column names
   * @param mcwColumnTypes MCW column types
   * @param url the URL
   */
  public DBObjectsMCWInfo(String id,
      String sql,
      String[] mcwColumnNames,
      int[] mcwColumnTypes,
      String url,
      int[] mcwSqlNumberIndexes)
  {
    m_id = id;
    m_sql = sql;
    m_mcwColumnNames = mcwColumnNames;
    m_mcwColumnTypes = mcwColumnTypes;
    m_url = url;
    m_mcwSqlNumberIndexes = mcwSqlNumberIndexes;
  }

  /**
   * Sets client Locale
   *
   * @param locale
   */
  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  /**
   * get the Locale
   *
   * @return locale
   */
  public Locale getLocale()
  {
    return m_locale;
  }

  /**
   * Returns the ID of the category
   *
   * @return  id id
   */
  public String getId()
  {
    return m_id;
  }

  /**
   * Returns the Display of the category
   *
   * @return  display name ID
   */
  public String getDisplayName()
  {
    // The display name is the id itself.
    return m_id;
  }

  /**
   * Returns the SQL
   *
   * @return the sql
   */
  public String getSQL()
  {
    return m_sql;
  }

  /**
   * Sets the SQL
   *
   * @param sql the sql to be set
   */
  public void setSQL(String sql)
  {
    m_sql = sql;
  }

  /**
   * get the Column names in MCW
   *
   * @return  columnNames column names
   */
  public String[] getColumnNames()
  {
    return m_mcwColumnNames;
  }

  /**
   * set the Column names in MCW
   *
   * @param  colNames column names
   */
  public void setColumnNames(String[] colNames)
  {
    m_mcwColumnNames = colNames;
  }

  /**
   * Get the column types in MCW
   *
   * @return  column types
   */
  public int[] getColumnTypes()
  {
    return m_mcwColumnTypes;
  }

  /**
   * Set the column types in MCW
   *
   * @param  colTypes column types
   */
  public void setColumnTypes(int[] colTypes)
  {
    m_mcwColumnTypes = colTypes;
  }

  /**
   * get MCW column indexes with numeric data
   *
   * @return  numIndexes numeric Indexes
   */
  public int[] getSqlNumberIndexes()
  {
    return m_mcwSqlNumberIndexes;
  }

  /**
   * set MCW column indexes with numeric data
   *
   * @param  numIndexes numeric Indexes
   */
  public void setSqlNumberIndexes(int[] numIndexes)
  {
    m_mcwSqlNumberIndexes = numIndexes;
  }

  /**
   * return all columns indexes from SQL resultset with Timestamp data
   *
   * @return Indexes with Timestamp data
   */
  public int[] getSqlTimestampIndexes()
  {
    if (m_mcwColumnTypes == null)
    {
      return null;
    }
    // If no column has type 2, an empty array is returned. Null is returned only when no column
    // types are set.
    ArrayList<Integer> tsList = new ArrayList<Integer>();
    for (int i = 0; i < m_mcwColumnTypes.length; i++)
    {
      // column type 2 marks timestamp columns
      if (m_mcwColumnTypes[i] == 2)
      {
        tsList.add(new Integer(i));
      }
    }
    int[] tsArr = new int[tsList.size()];
    for (int j = 0; j < tsList.size(); j++)
    {
      tsArr[j] = tsList.get(j).intValue();
    }
    return tsArr;
  }

  /**
   * Returns the URL
   *
   * @return the url
   */
  public String getURL()
  {
    return m_url;
  }

  /**
   * Sets the URL
   *
   * @param  url url
   */
  public void setURL(String url)
  {
    m_url = url;
  }

  /**
   * Returns the metadata information in relation to the SQL binding.
   *
   * @return  metadata - int[] SQL binding metadata
   */
  public int[] getSQLBindingMetadata()
  {
    return m_sqlBindingMetadata;
  }

  /**
   * Sets the metadata information in relation to the SQL binding.
   *
   * @param  sqlBindingMetaData
   *      The SQL binding meta data.
   */
  public void setSQLBindingMetadata(int[] sqlBindingMetaData)
  {
    m_sqlBindingMetadata = sqlBindingMetaData;
  }

  /**
   * Execute the SQL string
   *
   * @param emConnection EMConnection handler
   * @param sql SQL string to be executed
   * @param bindings binding values to the sql string
   * @param length length passed to the query
   * @return the rows
   * @throws SQLException sql exception
   */
  public List getRows(EMConnection emConnection, String sql, String[] bindings, int length) throws SQLException
  {

    List rows = null;
    // The connection is kept so that getEMConnection returns the one used by the latest query.
    m_emConnection = emConnection;
    if (bindings == null)
    {
      // Without bindings, the query runs as is. Otherwise the bindings are passed along with the
      // same length and 100.
      rows = emConnection.executeQuery(sql, length, 100);
    }
    else
    {
      rows = emConnection.executeQuery(sql, bindings, length, 100);
    }
    // Only the INDEXES category gets its rows merged here, and with no row limit. All other
    // categories return the rows unchanged.
    if (getId().equals("INDEXES"))
    {
      rows = getIndexesRows(rows);
    }
    return rows;
  }

  /**
   * Merges column values for indexes, without a row limit.
   *
   * @param rows the rows
   * @return rows the rows
   */
  public List getIndexesRows(List rows)
  {
    return getIndexesRows(rows, -1);
  }

  /**
   * Merges columns values for indexes
   *
   * @param rows the rows
   * @param iMaxRowCount max number of rows
   * @return rows the rows
   */
  public List getIndexesRows(List rows, int iMaxRowCount)
  {

    // The flag is reset on every call, so isExceedMaxRowCount reports only on the most recent
    // merge.
    m_bExceedMaxRowCount = false;

    // possible that rows comes in as null
    if (rows == null)
    {
      return null;
    }

    // Rows whose owner and index name match are folded into one row. Only adjacent rows are
    // compared, so the input must already be grouped by owner and index name. Otherwise one index
    // shows up as several rows.
    ArrayList newRows = new ArrayList();
    String prevKey = null;
    String[] prevValues = null;
    // The column-names column sits just before the owner column, and the index-name column just
    // after it. With the default owner column 3, the layout is names 2, owner 3, index name 4. Any
    // value set through setIndexOwnerCol must leave room for both neighbours, or the array access
    // fails.
    int indexOwnerCol = getIndexOwnerCol();
    int indexNameCol = indexOwnerCol + 1;
    int colNamesCol = indexOwnerCol - 1;
    for (int i = 0; i < rows.size(); i++)
    {
      String[] values = (String[]) rows.get(i);
      // The key is a plain concatenation with no separator. For example, owner "AB" with index "C"
      // gives the same key as owner "A" with index "BC".
      String key = values[indexOwnerCol] + values[indexNameCol];
      if (prevKey == null)
      {
        prevKey = key;
        // The row is cloned so that appending column names changes only the copy, never the
        // caller's row arrays.
        prevValues = (String[]) values.clone();
      }
      else if (prevKey.equals(key))
      {
        // join "Column Names" values for next columns
        prevValues[colNamesCol] = prevValues[colNamesCol] + ", " + values[colNamesCol];
      }
      else
      {
        // store few rows from Resultset
        if (iMaxRowCount >= 0 && newRows.size() >= iMaxRowCount)
        {
          // set flag
          m_bExceedMaxRowCount = true;
          break;
        }
        newRows.add(prevValues);
        prevKey = key;
        prevValues = (String[]) values.clone();
      }
    }
    // When the limit was hit, the group still being built is dropped rather than added. So the
    // result never exceeds the limit.
    if (iMaxRowCount >= 0 && prevValues != null && newRows.size() >= iMaxRowCount)
    {
      m_bExceedMaxRowCount = true;
    }
    if (!m_bExceedMaxRowCount && prevValues != null)
    {
      newRows.add(prevValues);
    }

    return newRows;
  }

  /**
   * Return whether MCW contains more rows
   *
   * @return flag - if it contains more rows
   */
  public boolean isExceedMaxRowCount()
  {
    return m_bExceedMaxRowCount;
  }

  /**
   * Returns the connection handler
   *
   * @return connection handler
   */
  public EMConnection getEMConnection()
  {
    return m_emConnection;
  }

  /**
   * Returns the value of an item in a cell; subclasses override it.
   *
   * @param rowIndex - row index
   * @param colIndex - column index
   * @param itemIndex - item index, if more than 1 image is in the row
   * @param pageInfo
   * @return value
   */
  public Object getDataAt(int rowIndex, int colIndex, int itemIndex, PageInfo pageInfo)
  {
    // The base class has no cell data and returns null.
    return null;
  }

  /**
   * Returns the image link of an item in a cell; subclasses override it.
   *
   * @param rowIndex - row index
   * @param colIndex - column index
   * @param itemIndex - item index, if more than 1 image is in the row
   * @param pageInfo
   * @return string - link
   */
  public String getImageAt(int rowIndex, int colIndex, int itemIndex, PageInfo pageInfo)
  {
    // The base class has no image links and returns null.
    return null;
  }

  /**
   * Removes commas from a string
   *
   * @param obj to convert to string and remove commas from
   * @return string without commas
   */
  protected String getStringWithoutCommas(Object obj)
  {
    // Every comma is removed, not only grouping commas. Example: "1,234,567" becomes "1234567" and
    // "a,b" becomes "ab". A null input returns null.
    StringBuffer buf = new StringBuffer();

    if (obj != null && obj.toString().indexOf(",") != -1)
    {
      String temp_str = obj.toString();

      while (temp_str.indexOf(",") != -1)
      {
        buf.append(temp_str.toString().substring(0, temp_str.indexOf(",")));
        temp_str = temp_str.substring(temp_str.indexOf(",") + 1);
      }

      buf.append(temp_str);

      return buf.toString();
    }
    else if (obj != null)
    {
      return obj.toString();
    }

    return null;
  }

  /**
   * Returns the image width of an item in a cell; subclasses override it.
   *
   * @param rowIndex - row index
   * @param colIndex - col index
   * @param itemIndex - item index
   * @param pageInfo
   * @return string - image width
   */
  public String getImageWidthAt(int rowIndex, int colIndex, int itemIndex, PageInfo pageInfo)
  {
    // The base class returns null, meaning no width.
    return null;
  }

  /**
   * Returns the image height of an item in a cell; subclasses override it.
   *
   * @param rowIndex - row index
   * @param colIndex - col index
   * @param itemIndex - item index
   * @param pageInfo
   * @return string - image height
   */
  public String getImageHeightAt(int rowIndex, int colIndex, int itemIndex, PageInfo pageInfo)
  {
    // The base class returns null, meaning no height.
    return null;
  }

  /**
   * Return the total # of items per column
   *
   * @param colIndex - col index
   * @return int = total # of items
   */
  public int getItemCount(int colIndex)
  {
    // -1 marks that the base class has no item count.
    return -1;
  }

  /**
   * If there are more than one item and more than one image per column, then return the spacing between items
   *
   * @param colIndex - col index
   * @return int - spacing
   */
  public int getItemSpacing(int colIndex)
  {
    return 0;
  }

  /**
   * return item type
   *
   * @param colIndex - column index
   * @param itemIndex - item index
   * @return int - type of the image
   */
  public int getItemType(int colIndex, int itemIndex)
  {
    return 0;
  }

  /**
   * If the primary column is primary sorting column in SQL, return 0-based index i.e, column number which is specified
   * after 'ORDER BY' clause.
   *
   * @return column index of primary sorting column. -1 if the column is not primary sorting column
   */
  public int getPrimarySortingColumn()
  {
    String sql = getSQL();
    if (sql == null || sql.trim().length() == 0)
    {
      return -1;
    }
    int sqlLength = sql.length();
    int index = sql.lastIndexOf("ORDER BY");
    if (index == -1)
    {
      index = sql.lastIndexOf("order by");
    }
    if (index == -1)
    {
      return -1;
    }
    String orderBySQL = sql.substring(index);
    // Only the text from the last ORDER BY onward is scanned. Upper or lower case is matched, but
    // not mixed case. The result is the column number written first after ORDER BY, minus one.
    // Example: "ORDER BY 3" gives 2. "ORDER BY 3, 1" gives 2.
    int pos = "ORDER BY".length();
    while (pos < orderBySQL.length() && Character.isWhitespace(orderBySQL.charAt(pos)))
    {
      pos++;
    }
    int start = pos;
    while (pos < orderBySQL.length() && Character.isDigit(orderBySQL.charAt(pos)))
    {
      pos++;
    }
    if (pos > start)
    {
      return Integer.parseInt(orderBySQL.substring(start, pos)) - 1;
    }
    return -1;
  }

  /**
   * Returns the Number object from given string using client side Locale
   *
   * @param numStr - number string
   * @return Number object
   */
  protected final Number parseNumber(String numStr)
  {
    // This uses one minimum and one maximum fraction digit.
    return parseNumber(numStr, 1, 1);
  }

  /**
   * Returns the Number object from given string using client side Locale
   *
   * @param numStr - number string
   * @param minFractionDigits - minimum number of decimal places
   * @param maxFractionDigits - maximum number of decimal places
   * @return Number object
   */
  protected final Number parseNumber(String numStr, int minFractionDigits, int maxFractionDigits)
  {
    Number number = null;
    NumberFormat nf = DecimalFormat.getInstance(getLocale());
    nf.setMaximumFractionDigits(maxFractionDigits);
    nf.setMinimumFractionDigits(minFractionDigits);
    try
    {
      // Parsing follows the client locale's grouping and decimal symbols, so the same string can
      // produce different numbers for different locales.
      number = nf.parse(numStr);
    }
    catch (ParseException e)
    {
      // fall back to zero when the string can't be parsed
      number = new Double("0");
    }

    return number;
  }

  /**
   * set the owner index column
   *
   * @param ownerCol representing the index
   */
  public void setIndexOwnerCol(int ownerCol)
  {
    m_indexOwnerCol = ownerCol;
  }

  /**
   * get the index of the owner column
   *
   * @return the index of the owner column
   */
  public int getIndexOwnerCol()
  {
    return m_indexOwnerCol;
  }

}
