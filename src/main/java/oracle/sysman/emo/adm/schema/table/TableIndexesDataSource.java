package oracle.sysman.emo.adm.schema.table;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

/**
 * Data source class to help provide information on table indexes
 */
public class TableIndexesDataSource extends UIXDataSource
{  
  private String       m_cancelUrl = "";  // Cancel URL
  
  private Category cat =
  Category.getInstance("oracle.sysman.emo.adm.schema.table");
  /**
   * Array of column number table to representing column data types
   */
  private int[] m_colTypes = {  0, 0,
                0, 0 };
                      
  /**
   * Constants for total number of columns in data source view and for 
   * each individual column
   */ 
  private static final int S_NUM_COLS = 4;
  
  
  /** private members used to configure basic functionality */
  private String  m_urlPrefix  = null;     // URL to content
  private String m_header      = "";    // Data source header

  /** private members retained for data retrieval */
  private EMConnection     m_conn     = null;
  private String           m_tableSchema = "";
  private String           m_tableName = "";
  private int              m_numIndexes = 0;
  
  private boolean m_isViewing = false;
  // Constants for viewable columns
  public final static int S_INDEX_COL_IDX      = 0;
  public final static int S_COLUMN_COL_IDX     = 1;
  public final static int S_POSITION_COL_IDX   = 2;
  public final static int S_INDEX_NAME_SORT_COL = 3;
  
  // attributes
  public final static String S_INDEX_COL      = "indexName";
  public final static String S_INDEXDEST_COL  = "indexNameDest";
  public final static String S_COLUMN_COL     = "columnName";
  public final static String S_POSITION_COL   = "columnPosition";
  public final static String S_SORT_INDEX     = "sortIndex";
  public final static String S_NUM_INDEX_ATTR = "numIndexes";
  public final static String S_HAS_INDEXES    = "hasIndexes";

  /**
   * Basic constructor
   * 
   * @param conn         The global connection
   * @param schema       Table schema name
   * @param name         Table name
   * @param isViewing    Whether we are simply viewing data
   */
  public TableIndexesDataSource(EMConnection conn, String schema, String name, boolean isViewing)
  {
    super(S_NUM_COLS);
    
    // Save params
    m_conn        = conn;
    m_tableSchema = schema;
    m_tableName   = name;
    m_isViewing   = isViewing;
    
    // initially set sort on the index column
    // note: We can set column sorting before data exists since we don't
    // supply the data in the client.
    setColumnSortingStatus(S_INDEX_COL_IDX, 1);

    // set comparators for the appropriate columns
    setComparator(S_INDEX_COL_IDX, new UIXDataSourceComparatorString(S_INDEX_COL_IDX));
    setComparator(S_INDEX_NAME_SORT_COL, new UIXDataSourceComparatorString(S_INDEX_NAME_SORT_COL));

    // Since rows will not be lazy fetched, block size will single handedly
    // be responsible for display size.  Set this to the initial display size.
    setBlockSize(25);
  }

  
  /**
   * Get the header text
   * 
   * @return string   Datasource header
   */
  public String getHeader()
  {
    return m_header;
  }

  /**
   * This method is the method which is used to create and populate rows of data
   * prior to table rendering
   * 
   * @param pageInfo
   * 
   * @exception  SQLException
   */
  public void initialize(PageInfo pageInfo) throws SQLException
  { 
    // Initialize data source
    // - populate the internal data store with data retrieved from the query

    ResultSet rset = null;
    PreparedStatement stmt = null;
  
    try
    { 
      // do not attempt to select rows if we do not have a connection
      if (m_conn == null)
        throw new SQLException();
       
      // Starts at -1 so the first pre-increment yields row index 0, matching the row that
      // addRows(1) has just appended.
      int numRowsRetrieved = -1;

      // Get list of indexes, their columns and column positions for the table
      String sql = 
        "SELECT a.owner||'.'||a.index_name, b.column_name, b.column_position " +
        "FROM sys.dba_indexes a, sys.dba_ind_columns b " +
        "WHERE a.table_owner = b.table_owner AND a.table_name = b.table_name " +
        "      AND a.owner = b.index_owner AND a.index_name = b.index_name " +
        "      AND a.index_type <> 'IOT - TOP' AND a.table_owner = ? " +
      "      AND a.table_name = ? " +
      "ORDER BY a.owner||'.'||a.index_name, b.column_position";

      // Schema and table name are bound as parameters rather than concatenated into the SQL text.
      stmt = m_conn.prepareStatement(sql);
            
      // replace special characters
      stmt.setString(1, BeanUtils.prepForSQL(m_tableSchema));
      stmt.setString(2, BeanUtils.prepForSQL(m_tableName));

      rset = stmt.executeQuery();
      // Reset before counting so a repeated initialize does not add to a previous total; rows
      // added by addRows are not cleared here.
      m_numIndexes = 0;
      while (rset.next())
      {
          String indName    = rset.getString(1);
          String colName    = rset.getString(2);
          String colPos     = rset.getString(3);

          // Increment row number and add new row
          numRowsRetrieved++;
          addRows(1);
          
          // The query orders rows by index name then column position, so the row at position 1 is
          // the first row of each index; only that row carries the index name, and counting these
          // rows gives the number of distinct indexes. Later columns of the same index leave the
          // index cell empty.
          if( colPos.equals("1") )
          {
            //save first column in list for index name
            setDataAt(numRowsRetrieved, S_INDEX_COL_IDX, indName);
            m_numIndexes++;
          }

          // Set data items in row
          setDataAt(numRowsRetrieved, S_COLUMN_COL_IDX, colName);
          setDataAt(numRowsRetrieved, S_POSITION_COL_IDX, colPos);
          // This hidden column holds the drill-down URL for every row, including continuation
          // rows, and is also the column S_SORT_INDEX reports sorting status for.
          setDataAt(numRowsRetrieved, S_INDEX_NAME_SORT_COL, getIndexDest(pageInfo,indName));
      }

      // Now that the data has been retrieved set the sort on the index column
      setColumnSortingStatus(S_INDEX_COL_IDX, 2);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

    /**
     * 
     * @return number of indexes
     */
    public int getNumIndexes()
    {
      return m_numIndexes;
    }

    /**
     * 
     * @return hasIndexes
     */
    public boolean getHasIndexes()
    {
      // True once at least one row with column position 1 has been read.
      return m_numIndexes > 0;
    }
   
  private String getIndexDest(PageInfo pageInfo, String indexName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = request.getContextPath() + "/console/database/schema/index";
    String schema="";
    String oname=indexName;
    // The query returns names as "owner.index"; the split happens at the first dot, so
    // "SCOTT.EMP_IX" gives sname SCOTT and oname EMP_IX. A name without a dot leaves sname empty.
    int index = indexName.indexOf(".");
    if (index!=-1)
    {
      schema = indexName.substring(0,index);
      oname = indexName.substring(index+1);
    }

    HashMap props = new HashMap();
    props.put("sname", schema);
    props.put("oname", oname);
    props.put("otype", "INDEX");
    props.put("event", "view");
    // The cancel URL must be set through setCancelUrl before initialize, because it is copied into
    // each row's link at that time.
    props.put("cancelURL", getCancelUrl());
    String dest = URLUtil.getURL(url, props);
    // Carries the target and type parameters of the current request onto the index link.
    return ParamUtil.appendParams(dest, "target, type", pageInfo.getServletRequest());
  }

  public void setCancelUrl(String cancelUrl)
  {
    m_cancelUrl = cancelUrl;
  }

  private String getCancelUrl()
  {
    return m_cancelUrl;
  }

  /**
   * 
   * @param context
   * @param select
   */
  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retVal = null;

    // The attribute has to match exactly with a previously defined string
    if( select.equals("rowData") )
    {
      retVal = getRowData();
    }
    else if( select.equals("numRows") )
    { 
      // When viewing, blockSize returns the full length so every row shows on one page instead of
      // blocks of 25.
      retVal = new Integer(getLength());
    }
    else if( select.equals("startIndex") )
    {
      retVal = new Integer(getStartIndex());
    }
    else if( select.equals(S_INDEX_COL) )
    {
      // m_rowIndex is the row currently being rendered; this returns null on continuation rows of
      // a multi-column index.
      retVal = getDataAt(m_rowIndex, S_INDEX_COL_IDX);
    }
    else if( select.equals(S_INDEXDEST_COL) )
    {
      retVal = getDataAt(m_rowIndex, S_INDEX_NAME_SORT_COL);
    }
    else if( select.equals(S_SORT_INDEX) )
    {
      // Sorting status is withheld while viewing, so no sort control is offered in that mode.
      if ( m_isViewing == true )
        retVal = null;
      else
        retVal = getColumnSortingStatusString(S_INDEX_NAME_SORT_COL);
    }
    else if( select.equals(S_COLUMN_COL) )
    {
      retVal = getDataAt(m_rowIndex, S_COLUMN_COL_IDX);
    }
    else if( select.equals(S_POSITION_COL) )
    {
      retVal = getDataAt(m_rowIndex, S_POSITION_COL_IDX);
    }
    else if ( select.equals("blockSize") )
    {
      if ( m_isViewing == true )
      {
        retVal = new Integer(getLength());
      }
      else
      {
        retVal = getBlockSizeInteger();
      }
    }
    else if( select.equals(S_NUM_INDEX_ATTR) )
    {
        retVal = new Integer(getNumIndexes());
    }
    else if( select.equals(S_HAS_INDEXES) )
    {
        retVal = new Boolean(getHasIndexes());
    }
    return retVal;
  }
}
