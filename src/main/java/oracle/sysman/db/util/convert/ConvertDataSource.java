package oracle.sysman.db.util.convert;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rprt.BaseComparator;
import oracle.sysman.db.rprt.DateComparator;
import oracle.sysman.db.rprt.NumericComparator;
import oracle.sysman.db.rprt.StringComparator;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.nav.Link;

import org.apache.log4j.Category;

/*
 * data source for data tables in the convert job pages
 */
public class ConvertDataSource extends AbstractTwoDDataSource
implements ConvertUIConstants, Cloneable
{
  // Logger
  private static final Category m_logger = Category.getInstance("em.jobs.convert");

  // number of rows per table block, used for the relative row index of LOV links
  private static final int BLOCKSIZE = 10;

  // data type
  private String m_type;

  // column count
  private int m_columnCount;

  // column names and types
  private String[] m_columnNames = null;
  private int[] m_columnTypes = null;

  // column sort status
  private int[] m_sortingStatus = null;
  private int m_sortedColumnIndex;
  private boolean m_sortedColumnAscending;
  private BaseComparator[] m_columnComparator = null;

  // rows that are currently fetched
  protected List m_rows;

  // locale
  private Locale m_locale = Locale.US;

  // resource bundle
  private ResourceBundle m_rb;

  // readOnly
  private boolean m_readOnly     = false;

  // toLocation access status
  private boolean m_hideToLocation = false;

  // is database containerized(cdb/pdb)
  private boolean isDataSourceCDB=false;
  
  public Object clone()
  {
    try
    {
      // super.clone() is shallow, so the copy would share m_rows with this source; giving it a
      // copy of every row array lets one be edited or sorted without changing the other. Column
      // names and types stay shared; sort status and comparators are the copy's own.
      ConvertDataSource dataSource = (ConvertDataSource)super.clone();
      dataSource.setData(this.getDataCopy());
      if (m_sortingStatus != null)
      {
        dataSource.m_sortingStatus = (int[])m_sortingStatus.clone();
      }
      if (m_columnComparator != null)
      {
        dataSource.setColumnComparators();
      }
      return dataSource;
    }
    catch (CloneNotSupportedException e)
    {
      // Only reached if the class stops being Cloneable; callers then get null rather than an
      // exception.
      return null;
    }
  }

  /*
   * @param beanObj          bean object that will be used to access the database
   * @param type             type of the data, e.g. selectDfDgTable, selectRfDgTable,
   *                         datafileListTableConvert, controlfileListTableConvert,
   *                         logfileListTableConvert, tempfileListTableConvert,
   *                         recoveryfileListTable
   * @param list             column names, column types and rows for the file list tables
   * @param errProps         properties for error; updated to store error messages
  */
  public ConvertDataSource(ConvertBean beanObj,
                           String type,
                           ArrayList list,
                           Hashtable errProps)
  {
    if (beanObj == null || type == null)
    {
      // m_rb is still null here because _initDataSource has not run, so this line throws a
      // NullPointerException instead of filling errProps.
      errProps.put("titleText", m_rb.getString("INTERNAL_ERR"));
      return;
    }

    // initialize fields
    _initDataSource(beanObj, type);

    // get conenction and execute the sql
    OracleConnection conn = null;
    String sql = null;
    boolean isEmConnInvalid = false;
    
	// Must be set before getDatafileNameIndex is used below; it picks column 2 for a container
	// database and column 4 otherwise.
	if (beanObj.isContainerDB())
	{
		isDataSourceCDB=true;
	}

    if (type.equals("selectDfDgTable") ||
        type.equals("selectRfDgTable"))
    {
      // get connection
      conn = beanObj.getASMConnection(errProps, m_locale);
      if (conn != null)
      {
        // get the sql
        sql = _getSql(beanObj, type, isEmConnInvalid);

        // fetch the rows
        if (sql != null && sql.length() != 0)
        {
          _fetchRows(conn, sql, errProps, type);
        }
      }
      else
      {
        errProps.put("titleText", m_rb.getString("INTERNAL_ERR"));
        errProps.put("mainText", m_rb.getString("INVALID_REP"));
      }
    } // if for LOV disk groups
    else if (type.equals("datafileListTableConvert") ||
             type.equals("controlfileListTableConvert") ||
             type.equals("logfileListTableConvert") ||
             type.equals("tempfileListTableConvert") ||
             type.equals("recoveryfileListTable"))
    {
      // list is available
      if (list != null)
      {
        // set the meta data
        m_columnCount = ((String[])list.get(1)).length;
        // The list layout is: entry 1 holds the column names, entry 2 the column types, and
        // entries 3 onward one String[] per row; entry 0 is not read here. The names array is the
        // caller's own and is relabelled in place.
        m_columnNames = (String[])list.get(1);
        m_columnTypes = (int[])list.get(2);
        if (type.equals("datafileListTableConvert"))
        {
          m_columnNames[0] = m_rb.getString("COL_NAME");
          m_columnNames[1] = m_rb.getString("COL_SIZE");
          // A container database's datafile list has three columns, so the to-location header
          // moves to index 2, matching getDatafileNameIndex.
          if (!beanObj.isContainerDB())
          {
             m_columnNames[2] = m_rb.getString("COL_STATUS");
             m_columnNames[3] = m_rb.getString("COL_CONTENTS");
             m_columnNames[4] = m_rb.getString("COL_TO_LOCATION");
          }
         else
           m_columnNames[2] = m_rb.getString("COL_TO_LOCATION");
        }
        else if (type.equals("controlfileListTableConvert"))
        {
          m_columnNames[0] = m_rb.getString("COL_NAME");
          m_columnNames[1] = m_rb.getString("COL_TO_LOCATION");
          m_columnNames[2] = m_rb.getString("COL_STATUS");
        }
        else if (type.equals("logfileListTableConvert"))
        {
          m_columnNames[0] = m_rb.getString("COL_GROUP");
          m_columnNames[1] = m_rb.getString("COL_MEMBER");
          m_columnNames[2] = m_rb.getString("COL_SIZE");
          m_columnNames[3] = m_rb.getString("COL_TO_LOCATION");
          m_columnNames[4] = m_rb.getString("COL_STATUS");
        }
        else if (type.equals("tempfileListTableConvert"))
        {
          m_columnNames[0] = m_rb.getString("COL_NAME");
          m_columnNames[1] = m_rb.getString("COL_TO_LOCATION");
          m_columnNames[2] = m_rb.getString("COL_STATUS");
          m_columnNames[3] = m_rb.getString("COL_SIZE");
        }
        else if (type.equals("recoveryfileListTable"))
        {
          m_columnNames[0] = m_rb.getString("COL_NAME");
          m_columnNames[1] = m_rb.getString("TYPE");
          m_columnNames[2] = m_rb.getString("COL_SIZE");
          m_columnNames[3] = m_rb.getString("COL_TO_LOCATION");
        }

        // the initial status of columns is NORMAL
        initializeColumnSortStatus(0, true);

        // set comparators for columns
        setColumnComparators();

        // add the rows
        for (int i = 3; i < list.size(); i++)
        {
          // Each row is changed in place, so the caller's list sees the copied names and
          // translated type labels too.
          m_rows.add(resetOriginalNames((String[])list.get(i), type));
        }
      }
      else
      {
        if (m_logger.isDebugEnabled())
        {
          m_logger.debug("ConvertDataSource.ConvertDataSource(): List is null for type " + type);
        }
      }
    }
    else
    {
      errProps.put("titleText", m_rb.getString("INTERNAL_ERR"));
    }
  }

  // reset the origianl names for LOV like location and disk group
  private String[] resetOriginalNames(String[] row, String type)
  {
    if (type.equals("datafileListTableConvert"))
    {
      // The to-location cell starts as the file's current name, so an unedited row keeps its
      // location. For datafiles the target is index 4, or index 2 in a container database.
      row[getDatafileNameIndex()] = row[0];
    }
    else if (type.equals("controlfileListTableConvert"))
    {
      row[1] = row[0];
    }
    else if (type.equals("logfileListTableConvert"))
    {
      // For redo logs the member at index 1 is the name copied into the to-location at index 3,
      // not the group at index 0.
      row[3] = row[1];
    }
    else if (type.equals("tempfileListTableConvert"))
    {
      row[1] = row[0];
    }
    else if (type.equals("recoveryfileListTable"))
    {
      // Codes 1 to 4 become translated type labels; any other value is left as it is.
      if (row[1].equals("1"))
      {
        row[1] = m_rb.getString("TYPE_BACKUP_PIECE");
      }
      else if (row[1].equals("2"))
      {
        row[1] = m_rb.getString("TYPE_ARCHIVED_LOG");
      }
      else if (row[1].equals("3"))
      {
        row[1] = m_rb.getString("TYPE_DATAFILE_COPY");
      }
      else if (row[1].equals("4"))
      {
        row[1] = m_rb.getString("TYPE_CONTROLFILE_COPY");
      }
    }
    return row;
  }

  // initialize fields
  private void _initDataSource(ConvertBean bean, String type)
  {
    m_type = type;
    m_sortedColumnIndex = 0;
    m_sortedColumnAscending = true;
    // The locale and bundle come from the bean, so every later message uses the user's language
    // rather than the US default.
    m_locale = bean.getBeanLocale();
    m_rows = new ArrayList();
    m_rb = bean.getConvertBundle();
  }

  /*
   * generate a sql for a given requirement
   * @param   bean object
   * @param type  type of request
   * @return  sql string
   */
  private String _getSql(ConvertBean bean,
                         String type,
                         boolean isEmConnInvalid)
  {
    if (bean == null || type == null || type.length() ==0)
    {
      return null;
    }
    StringBuffer sql = new StringBuffer();

    if (type.equals("selectDfDgTable"))
    {
      // The last column is the free space left after redundancy: HIGH divides free MB by 3, NORMAL
      // by 2, EXTERN keeps it. For example, 900 free MB gives 300, 450 and 900. Any other
      // redundancy type gives null, which _setRowsForLOV turns into an empty string.
      sql.append("\nSELECT NAME, STATE, TYPE, TOTAL_MB, FREE_MB, decode(TYPE, 'HIGH', FREE_MB/3, 'NORMAL', FREE_MB/2, 'EXTERN', FREE_MB) \n")
         .append("FROM V$ASM_DISKGROUP \n")
         .append("WHERE STATE='MOUNTED' OR STATE='CONNECTED'\n");
      // searchName is always empty, so the LIKE filter below is never added.
      String searchName = "";
      if (searchName != null && searchName.length() != 0)
      {
        searchName = searchName.toUpperCase();
        sql.append(" AND UPPER(").append("NAME");
        sql.append(") LIKE '%").append(searchName).append("%' ");
      }
    }
    else if (type.equals("selectRfDgTable"))
    {
      sql.append("\nSELECT NAME, STATE, TYPE, TOTAL_MB, FREE_MB, decode(TYPE, 'HIGH', FREE_MB/3, 'NORMAL', FREE_MB/2, 'EXTERN', FREE_MB) \n")
         .append("FROM V$ASM_DISKGROUP \n")
         .append("WHERE STATE='MOUNTED' OR STATE='CONNECTED'\n");
      String searchName = "";
      if (searchName != null && searchName.length() != 0)
      {
        searchName = searchName.toUpperCase();
        sql.append(" AND UPPER(").append("NAME");
        sql.append(") LIKE '%").append(searchName).append("%' ");
      }
    }
    else
    {
      // Reached for any type other than the two disk-group lists; the message text does not
      // describe that case.
      m_logger.error("ConvertDataSource._getSql(): Error: No EM connection!");
      return null;
    }

    // ORDER BY 1 sorts the disk groups by name.
    sql.append(" ORDER BY 1 \n");
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("ConvertDataSource._getSql(): sql = " + sql);
    }

    return sql.toString();
  }
 
  /*
   * append the quoted target name to the sql clause
   * @param obj      bean object
   * @param sql      buffer to store the sql clause
   */
  static void setTargetEqualClause(Object obj, StringBuffer sql)
  {
    if ((sql == null || sql.length() ==0) ||
        (obj == null || !(obj instanceof ConvertBean)))
    {
      return;
    }
    String targetName = ((ConvertBean)obj).getTargetDbName();
    // escape quotes so the name stays inside the sql literal
    if (targetName != null)
    {
      // Doubling single quotes keeps the name inside the SQL string literal. A null name is
      // appended as the word null.
      targetName = targetName.replace("'", "''");
    }
    sql.append(" '").append(targetName).append("' ");
  }

  /*
   * fetch rows from the connection
   */
  private void _fetchRows(OracleConnection conn,
                          String sql,
                          Hashtable errProps,
                          String type)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    if (conn == null || sql == null)
    {
      errProps.put("titleText", m_rb.getString("INTERNAL_ERR"));
      return;
    }

    try
    {
      // get the result set
      stmt = conn.prepareStatement(sql);
      result = stmt.executeQuery();

      if (type.equals("selectDfDgTable") ||
          type.equals("selectRfDgTable"))
      {
        // set the meta data
        _setMetaDataForLOV(result);

        // set the rows
        _setRowsForLOV(result);
      }
      else
      {
        // set the meta data
        _setMetaData(result);

        // set the rows
        _setRows(result);
      }
    }
    catch (SQLException e)
    {
      m_logger.error("ConvertDataSource._fetchRows(): SQLException: " + e.getMessage());
      errProps.put("titleText", m_rb.getString("SQL_EXCEPTION_ERR"));
      errProps.put("mainText", e.getMessage());
    }
    finally
    {
      // Runs on success and on failure, so the statement and result set are always closed. The
      // connection is not closed here.
      JDBCUtil.close(stmt, result);
    }
  }

  /*
   * store meta data of the result data
   * @param result     result data
   * @throws SQLException      thrown by any unexpected SQL error
   */
  private void _setMetaData(ResultSet result) throws SQLException
  {
    ResultSetMetaData metadata = result.getMetaData();
    m_columnCount = metadata.getColumnCount();
    m_columnNames = new String[m_columnCount];
    m_columnTypes = new int[m_columnCount];
    for (int i = 0; i < m_columnCount; i ++)
    {
      m_columnNames[i] = metadata.getColumnName(i + 1);
      int columnType = metadata.getColumnType(i + 1);
      if (columnType == java.sql.Types.NUMERIC)
      {
        // Type codes 1 numeric, 2 date and 0 string decide which comparator setColumnComparators
        // builds for the column.
        m_columnTypes[i] = 1;
      }
      else if (columnType == java.sql.Types.TIMESTAMP || columnType == java.sql.Types.DATE)
      {
        m_columnTypes[i] = 2;
      }
      else
      {
        m_columnTypes[i] = 0;
      }
    }

    // the initial status of columns is NORMAL
    initializeColumnSortStatus(0, true);

    // set comparators for columns
    setColumnComparators();
  }

  /*
   * store meta data of the result data for LOV
   * @param result     result data
   * @throws SQLException      thrown by any unexpected SQL error
   */
  private void _setMetaDataForLOV(ResultSet result) throws SQLException
  {
    ResultSetMetaData metadata = result.getMetaData();
    // One column more than the query returns, for the hidden column added after the loop. Column
    // names for the query columns stay null.
    m_columnCount = metadata.getColumnCount() + 1;
    m_columnNames = new String[m_columnCount];
    m_columnTypes = new int[m_columnCount];
    for (int i = 0; i < m_columnCount - 1; i ++)
    {
      int columnType = metadata.getColumnType(i + 1);
      if (columnType == java.sql.Types.NUMERIC)
      {
        m_columnTypes[i] = 1;
      }
      else if (columnType == java.sql.Types.TIMESTAMP || columnType == java.sql.Types.DATE)
      {
        m_columnTypes[i] = 2;
      }
      else
      {
        m_columnTypes[i] = 0;
      }
    }

    // add a hidden column
    m_columnNames[m_columnCount - 1] = "Hidden";
    // The hidden column has type 105 and only ever holds an empty string.
    m_columnTypes[m_columnCount - 1] = 105;

    // the initial status of columns is NORMAL
    initializeColumnSortStatus(0, true);

    // set comparators for columns
    setColumnComparators();
  }

  /*
   * store the result into the data source
   * @param result    result data
   * @throws SQLException      thrown by any unexpected SQL error
   */
  private void _setRows(ResultSet result) throws SQLException
  {
    String[] data = null;
    while (result.next())
    {
      data = new String[m_columnCount];
      for (int i = 0; i < m_columnCount; i ++)
      {
        data[i] = result.getString(i + 1);
        if (data[i] != null)
        {
          data[i] = data[i].trim();
          // The literal text "null" is treated the same as SQL NULL, so cells never hold null and
          // the comparators never meet one.
          if (data[i].equals("null"))
          {
            data[i] = "";
          }
        }
        else
        {
          data[i] = "";
        }
      }
      m_rows.add(data);
    }
  }

  /*
   * store the result into the data source for LOV
   * @param result    result data
   * @throws SQLException      thrown by any unexpected SQL error
   */
  private void _setRowsForLOV(ResultSet result) throws SQLException
  {
    String[] data = null;
    while (result.next())
    {
      data = new String[m_columnCount];
      // Stops one short because the last slot is the hidden column, which is not in the result
      // set.
      for (int i = 0; i < m_columnCount - 1; i ++)
      {
        data[i] = result.getString(i + 1);
        if (data[i] != null)
        {
          data[i] = data[i].trim();
          if (data[i].equals("null"))
          {
            data[i] = "";
          }
        }
        else
        {
          data[i] = "";
        }
      }

      // add the hidden column
      data[m_columnCount - 1] = "";
      m_rows.add(data);
    }
  }

  /*
   * get the request type
   * @return type of the request
   */
  String getType()
  {
    return m_type;
  }

  public int getColumnCount()
  {
    return m_columnCount;
  }

  public int getRowCount()
  {
    return m_rows.size();
  }

  public int getColumnType(int columnIndex)
  {
    // An unknown index, or a call before the column types are set, is treated as a string column.
    if (m_columnTypes == null || m_columnTypes.length <= columnIndex)
    {
      return 0;
    }
    else if (m_type.equals("datafileListTableConvert") &&
             !m_readOnly &&
             (columnIndex == getDatafileNameIndex()))
    {
      // An editable datafile to-location cell reports type 106 instead of its stored type;
      // read-only mode keeps the stored type.
      return 106;
    }
    else
    {
      return m_columnTypes[columnIndex];
    }
  }

  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  /* get the URL for the link column
  *   @param r         row index
  *   @param c         column index
  *   @return   LOV link URL
  */
  public String getUrlAt(int r, int c)
  {
    // get the row index relative to the current block
    int relRow = r % BLOCKSIZE;

    // get the sumbit chart string
    if (m_type.equals("datafileListTableConvert") && !m_readOnly)
    {
      // The target name is "datafileListTableConvert:<column>:<row in page>", which is passed to
      // startLov with the list name ListDiskGroup.
      String sTragetName =  "datafileListTableConvert:" + c + ":" + relRow;
      return "javascript:startLov('" + sTragetName + "','ListDiskGroup')";
    }
    else
    {
      return "";
    }
  }

  /*
   * get the short description for the comboBox
   * @param r           row index
   * @param c           column index
   * @return short description
   */
  public String getShortDescAt(int r, int c)
  {
    // get toLocation name for a given disk group name
    if (m_type.equals("datafileListTableConvert") && !m_readOnly && 
        (c == getDatafileNameIndex()))
    {
      return m_rb.getString("COL_TO_LOCATION");
    }
    else
    {
      return "";
    }
  }
  
  /*
   * get the short description for the comboBox
   * @param r           row index
   * @param c           column index

   * @return short description
   */
  public String getShortDescAt(int r, int c, int i)
  {
    // get toLocation name for a given disk group name
    if (m_type.equals("datafileListTableConvert") && !m_readOnly && 
        (c == getDatafileNameIndex()))
    {
      return m_rb.getString("COL_TO_LOCATION");
    }
    else
    {
      return "";
    }
  }

  /*
   * get the search description for the comboBox
   * @param r           row index
   * @param c           column index
   * @return short description
   */
  public String getSearchDescAt(int r, int c)
  {
    if (m_type.equals("datafileListTableConvert") && !m_readOnly &&
        (c == getDatafileNameIndex()))
    {
      return m_rb.getString("COL_TO_LOCATION");
    }
    else
    {
      return "";
    }
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // errors
    if (m_rows.size() == 0 ||
        m_rows.size() <= rowIndex)
    {
      return null;
    }

    Object[] row = (Object[])m_rows.get(rowIndex);
    if (row == null || row.length <= columnIndex)
    {
      return null;
    }

    Object data = row[columnIndex];

    // The instanceof test already rejects null. A Link cell gives its trimmed text, not the Link
    // object.
    if (data != null && data instanceof Link)
    {
      return ((Link)data).getText().trim();
    }
    else
    {
      return data;
    }
  }

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    // The cast throws ClassCastException for any value that is not a String; null is stored as
    // null.
    String data = (String)obj;

    if (rowIndex >= m_rows.size())
    {
      return;
    }

    String[] row = (String[])m_rows.get(rowIndex);
    if (row == null || row.length <= columnIndex)
    {
      return;
    }
    else
    {
      row[columnIndex] = data;
    }
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    if (m_sortingStatus == null || m_sortingStatus.length <= columnIndex)
    {
      // 1 means unsorted, 2 ascending and 3 descending; columns with no status read as unsorted.
      return 1;
    }
    else
    {
      return m_sortingStatus[columnIndex];
    }
  }

  public void sort(int columnIndex, boolean ascending)
  {
    // Each clone has its own comparators, so the direction set here applies to this source only.
    // The index must be valid and the comparators must already be built, or this throws.
    m_columnComparator[columnIndex].setAscending(ascending);
    Collections.sort(m_rows, m_columnComparator[columnIndex]);
    m_sortedColumnIndex = columnIndex;
    m_sortedColumnAscending = ascending;
    // Only one column shows a sort arrow at a time, so all other columns go back to unsorted.
    for (int i = 0; i < m_sortingStatus.length; i ++)
    {
      m_sortingStatus[i] = 1;
    }
    m_sortingStatus[columnIndex] = (ascending) ?
                                     2 :
                                     3;
  }

  // initialize sort status for columns
  public void initializeColumnSortStatus(int columnIndex, boolean ascending)
  {
    // The array is sized from m_columnNames, so the names must be set first. columnIndex must be
    // less than their count.
    m_sortingStatus = new int[m_columnNames.length];
    for (int i = 0; i < m_sortingStatus.length; i ++)
    {
      m_sortingStatus[i] = 1;
    }
    m_sortedColumnIndex = columnIndex;
    m_sortedColumnAscending = ascending;
    m_sortingStatus[m_sortedColumnIndex] = (ascending) ?
                                             2 :
                                             3;
  }

  // set comparator for columns
  protected void setColumnComparators()
  {
    m_columnComparator = new BaseComparator[m_columnNames.length];
    for (int columnIndex = 0; columnIndex < m_columnNames.length; columnIndex ++)
    {
      // This uses getColumnType, so a datafile to-location column in edit mode (type 106) gets a
      // string comparator.
      if (getColumnType(columnIndex) == 1)
      {
        m_columnComparator[columnIndex] = new NumericComparator(columnIndex);
      }
      else if (getColumnType(columnIndex) == 2)
      {
        m_columnComparator[columnIndex] = new DateComparator(columnIndex);
      }
      else
      {
        m_columnComparator[columnIndex] = new StringComparator(columnIndex);
      }
    }
  }

  // set readOnly
  public void setReadOnly(boolean readOnly)
  {
    m_readOnly = readOnly;
    if (m_logger.isDebugEnabled())
    {
      if (m_readOnly)
      {
        m_logger.debug("ConvertDataSource.setReadOnly(): readOnly: true");
      }
      else
      {
        m_logger.debug("ConvertDataSource.setReadOnly(): readOnly: false");
      }
    }
  }

  // set hide to location
  public void setHideToLocation(boolean hide)
  {
    m_hideToLocation = hide;
  }

  // get hide to location
  public boolean getHideToLocation()
  {
    return m_hideToLocation;
  }

  /*
   * Returns true if the cell at [rowIndex,columnIndex] is not editable
   * rowIndex            row for the cell to be edited
   * columnIndex         column for the cell to be edited
   * return true if the cell is not editable
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    if (m_type == null)
    {
      return true;
    }
    // Each file list has one editable column, its to-location, and only while the source is not
    // read-only. Every other cell, and every other type, is read-only.
    if (m_type.equals("datafileListTableConvert") && columnIndex == getDatafileNameIndex())
    {
      if (m_readOnly)
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    else if (m_type.equals("controlfileListTableConvert") && columnIndex == 1)
    {
      if (m_readOnly)
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    else if (m_type.equals("logfileListTableConvert") && columnIndex == (3))
    {
      if (m_readOnly)
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    else if (m_type.equals("tempfileListTableConvert") && columnIndex == 1)
    {
      if (m_readOnly)
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    return true;
  }

  /*
   * Returns the maximum lengh for text in the cell at [rowIndex,columnIndex]
   * columnIndex         column for the cell to be edited
   * @return int         lengh for text in the cell that is not editable
   */
  public int getMaximumLength(int columnIndex)
  {
    return 80;
  }

  public List getDataCopy()
  {
    List rows = new ArrayList();
    // Each row array is copied one element at a time, so later edits to cells do not reach the
    // copy. The cell strings themselves are shared, which is fine because String is immutable.
    for (int i = 0; i < m_rows.size(); i ++)
    {
      String[] arry =  (String[])m_rows.get(i);
      String[] temp = new String[arry.length];
      for (int j = 0; j < arry.length; j ++)
      {
         temp[j] = arry[j];
      }
      rows.add(temp);
    }
    return rows;
  }

  public void setData(List rows)
  {
    // The list is stored as given, not copied, so the caller and this source share the rows.
    m_rows = rows;
  }

  /*
   * set data by column
   * @param columnIndex         column index of the table
   * @param data                data to set
   */
  public void setDataByColumn(int columnIndex, String data)
  {
    String[] row = null;
    for (int i = 0; i < m_rows.size(); i ++)
    {
      row = (String[])m_rows.get(i);
      // Rows too short for the column are skipped, not extended.
      if (row == null || row.length <= columnIndex)
      {
        continue;
      }
      else
      {
        row[columnIndex] = data;
      }
    }
  }

  private void _printRows()
  {
    if (m_rows == null || m_rows.size() == 0)
    {
      return;
    }
    for (int i = 0; i < m_rows.size(); i ++)
    {
      for (int j = 0; j < m_columnCount; j ++)
      {
        if (m_logger.isDebugEnabled()) {m_logger.debug("ConvertBean._printRows(): [" + i + ", " + j + "]: " + ((String[])m_rows.get(i))[j]);}
      }
    }
  }
  public int getDatafileNameIndex()
  {
     // The datafile to-location column index is 2 for a container database and 4 otherwise. It is
     // used for relabelling, copying names, edit rules and LOV links.
     if (isDataSourceCDB)
        return 2;
     else
       return 4;
  }
   
  public boolean isDataSourceCDB()
  {
     return isDataSourceCDB;
  }

}
