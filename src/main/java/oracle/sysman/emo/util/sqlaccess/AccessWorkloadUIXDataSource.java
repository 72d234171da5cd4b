/*
 * Loads the workload SQL statements of one advisor task from dba_advisor_sqla_wk_stmts into a
 * paged table, one row per statement. Each row holds an id, the SQL text cut to 300 characters, a
 * recommendation id, the cost before and after, the improvement, the improvement percentage and
 * the execution count. getData picks one of eight queries based on server version, the retain
 * filter and the affected-only filter, then fills the rows and keeps a copy of them in one of four
 * lists keyed by the two filters. changeRetains switches among those lists and queries again only
 * when the matching list is still null; it then reapplies the last sort that sort recorded.
 * rebuildChart turns the rows on screen into bar chart data, and selectValue maps named keys to
 * cell values, click scripts and sort states.
 */
package oracle.sysman.emo.util.sqlaccess;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Subclass of UIXDataSource, the AccessWorkloadUIXDataSource supports the data requirements
 * for viewing the list of workload SQL statements and their cost improvements.
 */
public class AccessWorkloadUIXDataSource extends UIXDataSource
{
  /**
   * Positions within each row; they follow the select list of every query in getData, so result
   * set column n+1 fills position n.
   */
  public static final int S_WKLD_SQL_ID_COLUMN_IDX      = 0;
  private static final int S_WKLD_SQL_TEXT_COLUMN_IDX   = 1;
  public static final int S_WKLD_REC_ID_COLUMN_IDX      = 2;
  private static final int S_ORIG_COST_COLUMN_IDX       = 3;
  private static final int S_NEW_COST_COLUMN_IDX        = 4;
  private static final int S_COST_IMPR_COLUMN_IDX       = 5;
  private static final int S_COST_IMPR_PERC_COLUMN_IDX  = 6;
  private static final int S_EXECUTIONS_COLUMN_IDX      = 7;
  /**
   * Column count, used to reset the sorting status of every column before a load.
   */
  private static final int S_NUM_COLS                   = 8;
  /**
   * Cap on chart bars when all rows are shown instead of one page.
   */
  private static final int S_WKLD_MAX_BAR_COUNT         = 20;
  /**
   * SQL text longer than this is cut to this many characters and "..." is appended.
   */
  private static final int S_WKLD_MAX_SQL_LENGTH        = 300;
  
  /**
   * One type code per column in column-index order, handed to the superclass constructor; the
   * eight entries must stay aligned with the positions above.
   */
  private static final int[] m_columnTypes = {5, 0, 5, 5, 5, 5, 6, 5};
  
  /**
   * Row caches, one per filter combination: all rows with retains, retains off, affected-only with
   * retains, affected-only with retains off. Each stays null until getData first completes for its
   * combination, then holds a copy of m_rows taken right after loading.
   */
  private ArrayList m_allRows            = null;
  private ArrayList m_noRetainsRows      = null;
  private ArrayList m_noWkldRows         = null;
  private ArrayList m_noRetainsNoWkldRows= null;
  
  /**
   * Null until rebuildChart succeeds at least once.
   */
  private SimpleChartDataSource m_barDataSource;
  /**
   * Last sort applied; it starts as cost improvement descending, which is the order the queries
   * already return (ORDER BY 6 DESC, where column 6 is precost - postcost).
   */
  private int m_prevSortColIdx   = S_COST_IMPR_COLUMN_IDX;
  private boolean m_bPrevSortColAsc = false;
  
  /**
   * Column types go to the superclass first; then pages are set to 10 rows and the locale is set
   * before the first load fills the table.
   */
  public AccessWorkloadUIXDataSource(EMConnection conn, String task_id, boolean bShowRetains, boolean bShowAffectedSQL, Locale locale)
  {
    super(m_columnTypes);
    setBlockSize(10);
    setLocale(locale);
    getData(conn, task_id, bShowRetains, bShowAffectedSQL);
  }
  /**
   * On a cache hit the rows are swapped in with no query. For example, the constructor loaded with
   * retains on and affected off, so m_allRows is set; a call with retains off finds
   * m_noRetainsRows null and runs getData, and a later call with retains on reuses m_allRows. A
   * failed load sets no list, so the next call with the same filters queries again.
   */
  public void changeRetains(EMConnection conn, String task_id, boolean bShowRetains, boolean bShowAffectedSQL)
  {
    if (!bShowAffectedSQL)
    {
      if (bShowRetains && m_allRows != null)
      {
        m_rows = m_allRows;
        setRowCountInteger(m_rows.size());
      } else if (!bShowRetains && m_noRetainsRows != null)
      {
        m_rows = m_noRetainsRows;
        setRowCountInteger(m_rows.size());
      } else
        getData(conn, task_id, bShowRetains, bShowAffectedSQL);
      
    } else
    {
      if (bShowRetains && m_noWkldRows != null)
      {
        m_rows = m_noWkldRows;
        setRowCountInteger(m_rows.size());
      } else if (!bShowRetains && m_noRetainsNoWkldRows != null)
      {
        m_rows = m_noRetainsNoWkldRows;
        setRowCountInteger(m_rows.size());
      } else
        getData(conn, task_id, bShowRetains, bShowAffectedSQL);
    } 
    // Reapplies the user's last sort to the rows just swapped in or loaded; this also moves the
    // view back to the first page.
    sort(m_prevSortColIdx, m_bPrevSortColAsc);
  }
  
  /**
   * Clears the table, gives every column sorting status 1 and turns off show-all before querying.
   * SQLException and any other exception end the load without being rethrown, so rows read before
   * the error stay in the table and no cache list is assigned.
   */
  private void getData(EMConnection conn, String task_id, boolean bShowRetains, boolean bShowAffectedSQL)
  {
    ResultSet rset = null;
    PreparedStatement stmt = null;
    removeAllRows();
    setRowCountInteger(0);
    
    for ( int i = 0; i < S_NUM_COLS; ++i )
      setColumnSortingStatus(i, 1);
    
    setShowAll(false);
    
    // Starts at -1 so the first increment gives row index 0.
    int numRowsRetrieved = -1;
    try
    {
      // From 11.1 on, the first column is sa.sql_seq; older versions select sa.sql_id. Both are
      // read as a long into the id column.
      if (conn.isVersionEqualOrHigher("11.1"))
      {
        // All statements of the task. With retains off, keeps only statements whose recommendation
        // has at least one action with command_id outside 20, 21 and 22, plus statements with
        // rec_id 0.
        if (bShowAffectedSQL == false)  
        {
          if (bShowRetains)
          {
            // The percentage is (precost - postcost) / precost * 100, and DECODE gives 0 when
            // precost is 0. For example, precost 200 and postcost 150 give an improvement of 50
            // and 25 percent.
            stmt = conn.prepareStatement( 
                   "SELECT" +
                   "  sa.sql_seq " + 
                   " ,sa.sql_text " +
                   " ,sa.rec_id " +
                   " ,sa.precost " + 
                   " ,sa.postcost " +
                   " ,sa.precost - sa.postcost " +
                   " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
                   " ,sa.executions " +
                   "FROM " +
                   " dba_advisor_sqla_wk_stmts sa " +
         	     "WHERE " +
         		   "  sa.task_id = :1 " + 
                   "  ORDER BY 6 DESC" );
           
            // This query has only :1; the other queries bind the same task id to both :1 and :2 by
            // position.
            stmt.setString(1, task_id);
          } else // retain recs where command_id is not 20, 21, or 22
          {
            stmt = conn.prepareStatement( 
                "SELECT" +
                "  sa.sql_seq " + 
                " ,sa.sql_text " +
                " ,sa.rec_id " +
                " ,sa.precost " + 
                " ,sa.postcost " +
                " ,sa.precost - sa.postcost " +
                " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
                " ,sa.executions " +
                "FROM " +
                " dba_advisor_sqla_wk_stmts sa " +
      	        "WHERE " +
      	 	    "  sa.task_id = :1 " + 
                "  AND ((SELECT COUNT(*) FROM dba_advisor_actions WHERE task_id = :2 " + 
                "  AND rec_id = sa.rec_id AND command_id NOT IN (20,21,22)) > 0 " + 
                "  OR sa.rec_id = 0) " +
                "  ORDER BY 6 DESC" );
           
           
            stmt.setString(1, task_id);
            stmt.setString(2, task_id);           
          }
        } 
        else // show what's affected
        {
          // Affected-only: keeps statements whose rec_id has at least one action in the task. With
          // retains off, the action must also have a command_id outside 20 to 22, and rows with
          // rec_id 0 are not added separately.
          if (bShowRetains)
          {
            stmt = conn.prepareStatement( 
                "SELECT" +
                "  sa.sql_seq " + 
                " ,sa.sql_text " +
                " ,sa.rec_id " +
                " ,sa.precost " + 
                " ,sa.postcost " +
                " ,sa.precost - sa.postcost " +
                " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
                " ,sa.executions " +
                "FROM " +
                " dba_advisor_sqla_wk_stmts sa " +
         	    "WHERE " +
         		"  sa.task_id = :1 " +
         		"  AND (SELECT COUNT(*) FROM dba_advisor_actions WHERE task_id = :2 AND rec_id = sa.rec_id) > 0 " +
                "  ORDER BY 6 DESC");
            stmt.setString(1, task_id);
            stmt.setString(2, task_id);
          } else // retain recs where command_id is not 20, 21, or 22
          {
            stmt = conn.prepareStatement( 
                "SELECT" +
                "  sa.sql_seq " + 
                " ,sa.sql_text " +
                " ,sa.rec_id " +
                " ,sa.precost " + 
                " ,sa.postcost " +
                " ,sa.precost - sa.postcost " +
                " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
                " ,sa.executions " +
                "FROM " +
                " dba_advisor_sqla_wk_stmts sa " +
         	    "WHERE " +
         		"  sa.task_id = :1 " + 
         		"  AND (SELECT COUNT(*) FROM dba_advisor_actions WHERE task_id = :2 " + 
                "  AND rec_id = sa.rec_id AND command_id NOT IN (20,21,22)) > 0 " + 
                "  ORDER BY 6 DESC");
        
            stmt.setString(1, task_id);
            stmt.setString(2, task_id);         
          }
        }
      } else // pre-11.1
      {
        if (bShowAffectedSQL == false)  
        {
          if (bShowRetains)
          {
            stmt = conn.prepareStatement( 
                   "SELECT" +
                   "  sa.sql_id " + 
                   " ,sa.sql_text " +
                   " ,sa.rec_id " +
                   " ,sa.precost " + 
                   " ,sa.postcost " +
                   " ,sa.precost - sa.postcost " +
                   " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
                   " ,sa.executions " +
                   "FROM " +
                   " dba_advisor_sqla_wk_stmts sa " +
         	     "WHERE " +
         		   "  sa.task_id = :1 " + 
                   "  ORDER BY 6 DESC" );
           
            stmt.setString(1, task_id);
          } else // retain recs where command_id is not 20, 21, or 22
          {
            stmt = conn.prepareStatement( 
                "SELECT" +
                "  sa.sql_id " + 
                " ,sa.sql_text " +
                " ,sa.rec_id " +
                " ,sa.precost " + 
                " ,sa.postcost " +
                " ,sa.precost - sa.postcost " +
                " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
                " ,sa.executions " +
                "FROM " +
                " dba_advisor_sqla_wk_stmts sa " +
      	        "WHERE " +
      	 	    "  sa.task_id = :1 " + 
                "  AND ((SELECT COUNT(*) FROM dba_advisor_actions WHERE task_id = :2 " + 
                "  AND rec_id = sa.rec_id AND command_id NOT IN (20,21,22)) > 0 " + 
                "  OR sa.rec_id = 0) " +
                "  ORDER BY 6 DESC" );
           
           
            stmt.setString(1, task_id);
            stmt.setString(2, task_id);           
          }
        } 
        else // show what's affected
        {
          if (bShowRetains)
          {
            stmt = conn.prepareStatement( 
                "SELECT" +
                "  sa.sql_id " + 
                " ,sa.sql_text " +
                " ,sa.rec_id " +
                " ,sa.precost " + 
                " ,sa.postcost " +
                " ,sa.precost - sa.postcost " +
                " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
                " ,sa.executions " +
                "FROM " +
                " dba_advisor_sqla_wk_stmts sa " +
         	    "WHERE " +
         		"  sa.task_id = :1 " +
         		"  AND (SELECT COUNT(*) FROM dba_advisor_actions WHERE task_id = :2 AND rec_id = sa.rec_id) > 0 " +
                "  ORDER BY 6 DESC");
            stmt.setString(1, task_id);
            stmt.setString(2, task_id);
          } else // retain recs where command_id is not 20, 21, or 22
          {
            stmt = conn.prepareStatement( 
                "SELECT" +
                "  sa.sql_id " + 
                " ,sa.sql_text " +
                " ,sa.rec_id " +
                " ,sa.precost " + 
                " ,sa.postcost " +
                " ,sa.precost - sa.postcost " +
                " ,DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100) " +
                " ,sa.executions " +
                "FROM " +
                " dba_advisor_sqla_wk_stmts sa " +
         	    "WHERE " +
         		"  sa.task_id = :1 " + 
         		"  AND (SELECT COUNT(*) FROM dba_advisor_actions WHERE task_id = :2 " + 
                "  AND rec_id = sa.rec_id AND command_id NOT IN (20,21,22)) > 0 " + 
                "  ORDER BY 6 DESC");
        
            stmt.setString(1, task_id);
            stmt.setString(2, task_id);         
          }
        }
      }
      
      // Rows come back from the server 200 per round trip.
      stmt.setFetchSize(200);
      rset = stmt.executeQuery();
      
      Clob clob = null;
      int c_size = -1;
      while (rset.next())
      {
        ++numRowsRetrieved;
        // addRows(1) must come before setDataAt, because the row at index numRowsRetrieved exists
        // only after it.
        addRows(1);
        setDataAt(numRowsRetrieved, S_WKLD_SQL_ID_COLUMN_IDX, new Long(rset.getLong(1)));
        // Column 2 is read as a Clob. getSubString is 1-based, so (1, n) takes the first n
        // characters. A 450-character statement becomes 300 characters plus "..." (303 in all),
        // while one of exactly 300 is kept whole.
        clob = (Clob)rset.getObject(2);
        c_size = (new Long(clob.length())).intValue();
        if (c_size <= S_WKLD_MAX_SQL_LENGTH)
          setDataAt(numRowsRetrieved, S_WKLD_SQL_TEXT_COLUMN_IDX, clob.getSubString(1, c_size));
        else
          setDataAt(numRowsRetrieved, S_WKLD_SQL_TEXT_COLUMN_IDX, clob.getSubString(1, S_WKLD_MAX_SQL_LENGTH) + "...");
        setDataAt(numRowsRetrieved, S_WKLD_REC_ID_COLUMN_IDX, new Long(rset.getLong(3)));
        setDataAt(numRowsRetrieved, S_ORIG_COST_COLUMN_IDX, new Long(rset.getLong(4)));
        setDataAt(numRowsRetrieved, S_NEW_COST_COLUMN_IDX, new Long(rset.getLong(5)));
        setDataAt(numRowsRetrieved, S_COST_IMPR_COLUMN_IDX, new Long(rset.getLong(6)));
        setDataAt(numRowsRetrieved, S_COST_IMPR_PERC_COLUMN_IDX, new Double(rset.getDouble(7)));
        setDataAt(numRowsRetrieved, S_EXECUTIONS_COLUMN_IDX, new Long(rset.getLong(8)));
      }
      
      // Stores the copy in the same list that changeRetains checks for these two filters.
      if (!bShowAffectedSQL)
      {
        if (bShowRetains)
          m_allRows = new ArrayList(m_rows);
        else  
          m_noRetainsRows = new ArrayList(m_rows);
        
      } else
      {
        if (bShowRetains)
          m_noWkldRows = new ArrayList(m_rows);
        else  
          m_noRetainsNoWkldRows = new ArrayList(m_rows);
      }
      // Only the improvement column gets status 3, because the query already returned rows in that
      // order.
      setColumnSortingStatus(S_COST_IMPR_COLUMN_IDX, 3);
    } catch (SQLException e)
    {
    } catch (Exception e)
    {
    } finally
    {
      // Runs on success and on every swallowed exception.
      JDBCUtil.close(stmt, rset);
    }

  }
  /**
   * getStartIndex is 1-based, hence the -1. With start 21, 25 rows and block size 10, firstRow is
   * 20 and chartRows is min(10, 5) = 5. In show-all mode the first 20 rows are charted. Each bar
   * is the statement id as text with its cost improvement. The result reflects the rows at the
   * time of the call, and neither sort nor changeRetains rebuilds it. If the chart constructor
   * throws, the previous m_barDataSource stays.
   */
  public void rebuildChart()
  {
    int firstRow = getStartIndex() - 1;
    int chartRows = 0;
    if (isShowAll())
    {
      firstRow = 0;
      chartRows = Math.min(S_WKLD_MAX_BAR_COUNT, getLength());
    }
    else
      chartRows = Math.min(getBlockSize(), getLength() - firstRow);
    
    ArrayList m_barRows = new ArrayList(chartRows);
    String sql_id = null;
    Long impr = null;
    
    for ( int i = 0; i < chartRows; ++i )
    {
      sql_id = String.valueOf((Long)getDataAt(firstRow + i, S_WKLD_SQL_ID_COLUMN_IDX));
      impr = (Long)getDataAt(firstRow + i, S_COST_IMPR_COLUMN_IDX);
      Object[] oarr = {sql_id, impr};
      m_barRows.add(oarr);
    }
    try
    {
      m_barDataSource = new SimpleChartDataSource(m_barRows);
    } catch (Exception e)
    {
    }
  }
  /**
   * Returns null if rebuildChart has never completed.
   */
  public SimpleChartDataSource getBarDataSource()
  {
    return m_barDataSource;
  }
  
  /**
   * Uses the same page arithmetic as rebuildChart, but in show-all mode returns every row with no
   * 20-row cap. For example, start 11 with 14 rows gives min(10, 4) = 4.
   */
  public int getNumVisibleRows()
  {
    int total = getLength();
    int blockSize = getBlockSize();
    
    if(isShowAll())
      return total;

    int firstRow = getStartIndex() - 1;
    int remaining = total - firstRow;
    return remaining < blockSize ? remaining : blockSize;       
  }
  /**
   * Records the column and direction so that changeRetains can reapply them after swapping row
   * lists, then returns to the first page.
   */
  public void sort(int columnIndex, boolean ascending)
  {
    m_prevSortColIdx = columnIndex;
    m_bPrevSortColAsc = ascending;
    super.sort(columnIndex, ascending);
    setStartIndex(1);
  }
  
  /**
   * The superclass is asked first; the keys below are tried only when it returns null, and an
   * unknown key returns null. Each value is read from row m_rowIndex.
   */
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retVal = null;
    retVal = super.selectValue(context, select);
    
    if(retVal == null)
    {
      if(select.equals("sqlIdCol"))
        retVal = getDataAt(m_rowIndex, S_WKLD_SQL_ID_COLUMN_IDX);
      else if(select.equals("sqlTextCol"))
        retVal = getDataAt(m_rowIndex, S_WKLD_SQL_TEXT_COLUMN_IDX);
      else if(select.equals("recIdCol"))
      {
        // Rec id 0 is shown as an empty cell instead of the number 0.
        Long val = (Long)getDataAt(m_rowIndex, S_WKLD_REC_ID_COLUMN_IDX);
        if (val != null && val.longValue() == 0L)
          retVal = "";
        else
          retVal = val;
      } else if(select.equals("origCostCol"))
        retVal = getDataAt(m_rowIndex, S_ORIG_COST_COLUMN_IDX);
      else if(select.equals("newCostCol"))
        retVal = getDataAt(m_rowIndex, S_NEW_COST_COLUMN_IDX);
      else if(select.equals("costImprCol"))
        retVal = getDataAt(m_rowIndex, S_COST_IMPR_COLUMN_IDX);
      else if(select.equals("costImprPercCol"))
        retVal = getFormatDataAt(m_rowIndex, S_COST_IMPR_PERC_COLUMN_IDX);
      else if(select.equals("execCol"))
        retVal = getDataAt(m_rowIndex, S_EXECUTIONS_COLUMN_IDX);
      else if(select.equals("recIdClick"))
        retVal = "submitForm('review',1,{event:'rec_details" + getDataAt(m_rowIndex, S_WKLD_REC_ID_COLUMN_IDX) + "'});return false;";
      else if(select.equals("sqlIdClick"))
        retVal = "submitForm('review',1,{event:'show_sql" + getDataAt(m_rowIndex, S_WKLD_REC_ID_COLUMN_IDX) + ":" + getDataAt(m_rowIndex, S_WKLD_SQL_ID_COLUMN_IDX) + "'});return false;";
      else if(select.equals("sqlIdSort"))
        retVal = getColumnSortingStatusString(S_WKLD_SQL_ID_COLUMN_IDX);
      else if(select.equals("sqlTextSort"))
        retVal = getColumnSortingStatusString(S_WKLD_SQL_TEXT_COLUMN_IDX);
      else if(select.equals("recIdSort"))
        retVal = getColumnSortingStatusString(S_WKLD_REC_ID_COLUMN_IDX);
      else if(select.equals("origCostSort"))
        retVal = getColumnSortingStatusString(S_ORIG_COST_COLUMN_IDX);
      else if(select.equals("newCostSort"))
        retVal = getColumnSortingStatusString(S_NEW_COST_COLUMN_IDX);
      else if(select.equals("costImprSort"))
        retVal = getColumnSortingStatusString(S_COST_IMPR_COLUMN_IDX);
      else if(select.equals("costImprPercSort"))
        retVal = getColumnSortingStatusString(S_COST_IMPR_PERC_COLUMN_IDX);
      else if(select.equals("execSort"))
        retVal = getColumnSortingStatusString(S_EXECUTIONS_COLUMN_IDX);
    }  
    return retVal;
  }
}
