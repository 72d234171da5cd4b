/*
 * Loads column histogram endpoints for a schema object into a paged, sortable table and hands its
 * cells to the page renderer. The two-argument constructor registers three string columns with
 * their comparators. init then queries histogram rows filtered by schema, object, column and
 * partition keys, stores at most 2000 rows in the inherited row store and sorts them by column
 * name. It reports problems through the errors table and its return value: null on success,
 * "warning" when rows were capped, "error" on SQLException. selectValue then maps each marker name
 * to a value, using the inherited current row index for cell markers.
 */
package oracle.sysman.emo.util.stats;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stats.StatsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 *  StatsReportHistogramBean is a class for tracking state of the Stats result page
 *  for Histogram Operations
 */
public class StatsReportHistogramBean extends oracle.sysman.emo.util.stats.StatsUID
{
  private final static Log4jLogger s_log = Log4jLogger.getInstance(StatsReportHistogramBean.class);

  private String           m_alternateText      = null;
  private Locale           m_locale             = null;
  private NumberFormat     m_numberFormat       = null;
  // column types: 0 = string, 1 = numeric
  private static int       m_colTypes[]         = { 0,  // Column Name
      0,  // End Point Number
                                                    0   // End Point Value
                                                  };
  private String           m_colNames[]         = { "Column Name", "End Point Number",
                                                    "End Point Value"
                                                  };
  /**
   * Static like m_colTypes, so every instance shares this array; it is passed to the superclass
   * constructor with m_colTypes.
   */
  private static int       m_colItemCount[]     = { -1, -1, -1 };
  public final static int  SELECTION_COLUMN_NAME         = 0;
  public final static int  SELECTION_ENDPOINT_NUMBER           = 1;
  public final static int  SELECTION_ENDPOINT_VALUE           = 2;

  /**
   * Sets only the block size: m_locale and m_numberFormat stay null and no column names or
   * comparators are registered.
   */
  public StatsReportHistogramBean()
  {
    m_blockSize = 25;
  }

  public StatsReportHistogramBean(String selectType, Locale locale)
  {
    super(m_colTypes, m_colItemCount, selectType);
    m_blockSize = 25;

    m_locale = locale;

    // Formats numbers for the given locale with exactly two decimals, so 3.14159 renders as 3.14
    // in an English locale.
    m_numberFormat = NumberFormat.getNumberInstance(locale);
    m_numberFormat.setMinimumFractionDigits(2);
    m_numberFormat.setMaximumFractionDigits(2);

    this.setColumnNames(m_colNames);
    // Every entry of m_colTypes is 0, so each of the three columns gets a string comparator and
    // starts with sorting status 1.
    for (int i = 0; i < m_colNames.length; i++)
    {
      setColumnSortingStatus(i, 1);
      if (m_colTypes[i] == 1)
        this.setComparator(i, new StatsUIDComparatorNumeric(i));
      else
        this.setComparator(i, new StatsUIDComparatorString(i));
    }
  }

  /**
   * Called during the servlet's initialization to populate the data returned to rendering
   * context during request processing.
   **/
  public String init(PageInfo pageInfo, Hashtable<String, String> errors, StatsBean bean)
  {
    PreparedStatement stmt            = null;
    ResultSet         resultSet       = null;
    String            returnForward   = null;
    EMConnection      emDB            = null;
    pageInfo.getServletRequest();

    // Resets the selection, the row store and the empty-table text on each call, so rows from an
    // earlier init do not survive.
    m_selectedRowsList = new ArrayList<Integer>();
    m_alternateText    = bean.getMessage("NO_OBJECT_FOUND");
    rows           = new Vector<Vector<Object>>();

    try
    {  // outer try block
      emDB = this.getEMConnection(pageInfo);

      String searchPartitionName    = SearchKeyUtils.convertSearchKey(bean.getSearchPartitionName());
      String searchSubPartitionName = SearchKeyUtils.convertSearchKey(bean.getSearchSubPartitionName());

      String searchSchema           = SearchKeyUtils.convertSearchKey(bean.getSearchSchema());
      String searchObjectName       = SearchKeyUtils.convertSearchKey(bean.getSearchObjectName());
      String searchColumnName       = SearchKeyUtils.convertSearchKey(bean.getSearchColumnName());
      Vector<String> param                     = new Vector<String>();
      StringBuffer  strSQL          = new StringBuffer();

      strSQL.append(StatsSQLList.GET_TAB_HISTOGRAM);
      
      // A converted key equal to "NULL%" filters for rows with no partition. Any other key becomes
      // a LIKE placeholder, and its value is queued in param so bind order follows placeholder
      // order.
      if("NULL%".equals(searchPartitionName))
      {
        strSQL.append(" and partition_name IS NULL ");
      }
      else 
      {
        strSQL.append(" and partition_name LIKE ? ");
        param.add(searchPartitionName);
      }
      
      if("NULL%".equals(searchSubPartitionName))
      {
        strSQL.append(" and subpartition_name IS NULL ");
      }
      else 
      {
        strSQL.append(" and subpartition_name LIKE ? ");
        param.add(searchSubPartitionName);
      }
      
      // Fixes the fetch order. Column 0 is re-sorted after loading, so this ordering only decides
      // which rows fall inside the 2000-row cap.
      strSQL.append(" order by full_name, endpoint_number");

      stmt = emDB.prepareStatement(strSQL.toString());
      stmt.setFetchSize(100);

      // GET_TAB_HISTOGRAM must take schema, object and column as its first three placeholders. The
      // queued partition values then take index 4 onward, so with a "NULL%" partition key the
      // subpartition pattern binds at 4; otherwise partition binds at 4 and subpartition at 5.
      int index = 0;
      index++;      
      stmt.setString(index, searchSchema);
      index++;
      stmt.setString(index, searchObjectName);
      index++;
      stmt.setString(index, searchColumnName);      
      
      for (String elm : param) 
      {
        index++;
        stmt.setString(index, elm);
      }
      
      resultSet = stmt.executeQuery();

      if (resultSet != null)
      {
        // Starts at -1 so the first increment gives row index 0, matching the row just added by
        // addRows.
        int  numRowsRetrieved   = -1;
        ResourceBundle.getBundle(StatsMsg.class.getName(), m_locale);
        String endPointNumber = null;
        String endPointValue = null;

        while (resultSet.next())
        {
          numRowsRetrieved++;

          // Row 2000 has numRowsRetrieved 1999 and is kept. Row 2001 reaches 2000, fails the test
          // and ends the loop with a warning, so at most 2000 rows are stored.
          if ((numRowsRetrieved + 1) <= 2000)
          {
            // The row is added before the column-name check, so a row with a null or empty name
            // keeps its slot without data. Later rows stay aligned with numRowsRetrieved.
            this.addRows(1);


            String columnName = resultSet.getString(1);
            endPointNumber = resultSet.getString(3);
            endPointValue = resultSet.getString(4);
            
            if (columnName == null || columnName.isEmpty()) continue;
            
            setDataAt(numRowsRetrieved, SELECTION_COLUMN_NAME, columnName);
            setDataAt(numRowsRetrieved, SELECTION_ENDPOINT_NUMBER, endPointNumber);
            setDataAt(numRowsRetrieved, SELECTION_ENDPOINT_VALUE, endPointValue);          
          }
          else
          {
            String errStr = bean.getMessage("RESULTSET_SIZE_EXCEEDED");
            // Both placeholders of the size-exceeded message receive the same 2000 limit.
            String[] args = { Integer.toString(2000),
                Integer.toString(2000)
                            };
            MessageFormat msgFormat = new MessageFormat(errStr);

            errors.put("mainText", msgFormat.format(args));
            returnForward = "warning";
            break;
          }
        }
      }
      // Runs after the warning break as well, so capped results are still sorted ascending by
      // column name. Column 0 is then marked with sorting status 2.
      this.sort(0, true);
      this.setColumnSortingStatus(0, 2);
      return returnForward;
    }  // outer try block
    catch (SQLException ex)
    {  // outer catch block
      s_log.error(ex.getMessage());

      // Error text comes from the DBObjectMsg bundle in the constructor's locale, while the main
      // text carries the raw SQL error message.
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);

      errors.put("titleText", rb.getString("ERRORS"));
      errors.put("mainText", ex.getMessage());
      returnForward = "error";
      return returnForward;
    }  // outer catch block
    finally
    {
      // Close all resources
      JDBCUtil.close(stmt, resultSet);
    }
  }

  /**
   * Sets alternate text to be displayed if result table is empty.
   *
   * @arg alternateText - text to be displayed.
   **/
  public void setAlternateText(String alternateText)
  {
    m_alternateText = alternateText;
  }

  /**
   * selectValue() is the callback function passed to the rendering context
   * to retrieve data named by a select marker during page rendering.
   *
   * @arg context - the RenderingContext object
   * @arg select  - the string indicating the tag marker
   **/
  @Override
  public Object selectValue(
    RenderingContext context,
    Object           select)
  {
    Object retVal = null;

    // Cell markers read the row at the inherited m_rowIndex, so the renderer must set it before
    // asking for them. An unknown marker returns null.
    if (select.equals("rowData"))
      retVal = this.getRowData();
    else if (select.equals("numRows"))
      retVal = new Integer(getLength());
    else if (select.equals("startIndex"))
      retVal = new Integer(this.getStartIndex());
    else if (select.equals("selected"))
      retVal = new Boolean(this.isSelected(m_rowIndex));
    else if (select.equals("sortColumnNameAttr"))
      retVal = this.getColumnSortingStatusString(SELECTION_COLUMN_NAME);
    else if (select.equals("columnNameAttr"))
      retVal = this.getDataAt(m_rowIndex, SELECTION_COLUMN_NAME);
    else if (select.equals("endPointNumberAttr"))
      retVal = this.getDataAt(m_rowIndex, SELECTION_ENDPOINT_NUMBER);
    else if (select.equals("endPointValueAttr"))
      retVal = this.getDataAt(m_rowIndex, SELECTION_ENDPOINT_VALUE);
    else if (select.equals("alternateText"))
      return m_alternateText;

    return retVal;
  }
}
