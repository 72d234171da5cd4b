/*
 * Loads the SQL statements tied to an advisor task's recommendations into an eight-column table
 * data source, and answers the rendering layer's lookups for each row. The constructor sets the
 * column types, block size and locale, then calls getData. getData clears the table, picks one of
 * six queries by server version, recommendation id and the retain flag, and copies each result row
 * into the table, cutting long SQL text to 300 characters. Any failure while reading leaves the
 * table empty and getHaveSQLStatements false. selectValue lets the base class answer first, then
 * maps named keys to cells of the current row, sort states or an onclick script.
 */
package oracle.sysman.emo.util.sqlaccess;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.UIXDataSource;

public class AccessRecStmtsUIXDataSource extends UIXDataSource
{
  /**
   * Column positions in the table, in the same order as m_columnTypes; table column i is read from
   * result set column i + 1, because JDBC columns start at 1.
   */
  private final static int S_REC_STMT_SQL_COLUMN_IDX       = 0;
  private final static int S_REC_STMT_SQLTEXT_COLUMN_IDX   = 1;
  private final static int S_REC_STMT_REC_ID_COLUMN_IDX    = 2;
  private final static int S_ORIG_COST_COLUMN_IDX          = 3;
  private final static int S_NEW_COST_COLUMN_IDX           = 4;
  private final static int S_COST_IMPR_COLUMN_IDX          = 5;
  private final static int S_COST_IMPR_PERC_COLUMN_IDX     = 6;
  private final static int S_EXECUTIONS_COLUMN_IDX         = 7;

  /**
   * Must equal the length of m_columnTypes, since getData loops this many times to set each
   * column's sorting status.
   */
  private final static int S_NUM_COLS                      = 8;
  /**
   * SQL text longer than this many characters is cut to this length and followed by "...".
   */
  private final static int S_MAX_SQL_LENGTH                = 300;

  /**
   * One type code per table column, in index order, handed to the base class constructor; entry i
   * must describe the value stored at index i.
   */
  private final static int[] m_columnTypes=
    {          

      /* 
       * Column 0 - Statement SQL Id
       */
      5,

      /* 
       * Column 1 - Statement SQL Text
       */
      0,

      /* 
       * Column 2 - Recommendation Id
       */
      5,
      /* 
       * Column 3 - Original Cost
       */
      5,
      /* 
       * Column 4 - New Cost
       */
      5,
      /* 
       * Column 5 - Cost Improvement
       */
      5,
      /* 
       * Column 6 - Percent Improvement
       */
      6,
      /* 
       * Column 7 - Executions
       */
      5,
    };


  /**
   * Set true only when the query runs without error and yields at least one row.
   */
  private boolean m_bHaveStatements=false;

  /**
   * Constructor
   */
  public AccessRecStmtsUIXDataSource(
      EMConnection conn, 
      String taskID, 
      String recID, 
      boolean bShowRetains,
       Locale locale)
  {
    super(m_columnTypes);

    // The table is handled in blocks of 10 rows.
    setBlockSize(10);
    setLocale(locale);

    getData(conn, taskID, recID, bShowRetains);
  }

  /**
   * Retrieve the statements touched by the task given by id taskID. If recID is non-zero, then
   * we want to retrieve all of the statements associated with the recommendation identified by
   * recID. If bShowRetains is true, we want to retrieve all statements that are part
   * of a RETAIN recommendation. In general, we only want statements for a specific recommendation,
   * or for all implementable recommendations.
   *
   * @param conn  DB connection
   * @param taskID  the task id
   * @param recID the recommendation to retrieve statements for
   * @param bShowRetains   Set if showing all statements for retains
   */
  public void getData(
      EMConnection conn, 
      String taskID, 
      String recID, 
      boolean bShowRetains)   

  {
    PreparedStatement stmt=null;
    ResultSet rset=null;
    // recID must hold a decimal integer, where 0 selects the many-recommendation queries; it is
    // parsed before the try block, so a value that does not parse is not caught here and
    // propagates to the caller.
    int intRecID=Integer.valueOf(recID).intValue();
    // Starts at -1 so that the first increment in the read loop gives row index 0; if it is still
    // -1 after the loop, no rows came back.
    int numRowsRetrieved=-1;    
    
    /*
     * First, remove any existing data, and reset the state associated with the table
     */
    removeAllRows();
    setRowCountInteger(0);

    /*
     * Mark all columns as sortable.
     */
    for (int i = 0; i < S_NUM_COLS; i++)
    {
      setColumnSortingStatus(i, 1);         
    }

    setShowAll(false);

    try
    {

        // The six queries differ by server version only in the first column: sql_seq from version
        // 11.1 on, sql_id before it.
        if(conn.isVersionEqualOrHigher("11.1"))
        {
            // A non-zero id lists only that recommendation's statements, so the recommendation id
            // column is hidden.
            if(intRecID != 0)
            {
                // Column 6 is precost - postcost, so rows come out with the largest cost saving
                // first; DECODE returns 0 percent when precost is 0 instead of dividing by zero,
                // e.g. precost 200 and postcost 50 give 150 and 75.
                stmt = conn.prepareStatement(
                    " SELECT    sql_seq   " +
                    ",sql_text   " +
                    ",rec_id   " +
                    ",precost   " +
                    ",postcost   " +
                    ",precost - postcost   " +
                    ",DECODE(precost,0,0,((precost-postcost)/precost )*100)   " +
                    ",executions   " +
                    "FROM dba_advisor_sqla_wk_stmts  " +
                    "WHERE   task_id = :1 " +
                    "AND rec_id = :2 " +
                    "ORDER BY 6 DESC");    

                setColumnRendered(S_REC_STMT_REC_ID_COLUMN_IDX, false);
            }
            else
            {       
                if (bShowRetains)
                {
                    // Joins to recommendations with annotation status ACCEPT and keeps only those
                    // with at least one action row in this task.
                    stmt = conn.prepareStatement(
                         "SELECT  sa.sql_seq  " +
                        ",sa.sql_text  " +
                        ",sa.rec_id  " +
                        ",sa.precost  " +
                        ",sa.postcost  " +
                        ",sa.precost - sa.postcost  " +
                        ",DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100)  " +
                        ",sa.executions " +
                        "FROM  dba_advisor_sqla_wk_stmts sa, " +
                        "dba_advisor_recommendations r " +
                        "WHERE   sa.task_id = :1 " +
                        "  AND sa.task_id = r.task_id " +
                        " AND sa.rec_id = r.rec_id " +
                        " AND r.annotation_status = 'ACCEPT' " +
                        " AND (SELECT COUNT(*) FROM dba_advisor_actions WHERE task_id = :2 " +
                        "AND rec_id = sa.rec_id) > 0 " +
                        "  ORDER BY 6 DESC");
                }
                else
                {

                    // Same as the retain query, except that actions with command ids 20, 21 and 22
                    // are left out of the count, so a recommendation whose actions all have those
                    // ids drops out.
                    stmt = conn.prepareStatement(
                         "SELECT  sa.sql_seq  " +
                        ",sa.sql_text  " +
                        ",sa.rec_id  " +
                        ",sa.precost  " +
                        ",sa.postcost  " +
                        ",sa.precost - sa.postcost  " +
                        ",DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100)  " +
                        ",sa.executions " +
                        "FROM  dba_advisor_sqla_wk_stmts sa, " +
                        "dba_advisor_recommendations r " +
                        "WHERE   sa.task_id = :1 " +
                        "  AND sa.task_id = r.task_id " +
                        " AND sa.rec_id = r.rec_id " +
                        " AND r.annotation_status = 'ACCEPT' " +
                        " AND (SELECT COUNT(*) FROM dba_advisor_actions WHERE task_id = :2 " +
                        "  AND rec_id = sa.rec_id AND command_id NOT IN (20,21,22)) > 0 " +
                        "  ORDER BY 6 DESC");            
                }
                // The rows here span several recommendations, so the recommendation id column is
                // shown.
                setColumnRendered(S_REC_STMT_REC_ID_COLUMN_IDX, true);            
            }   
        }
        else
        {
            // Same choice as above, with sql_id in place of sql_seq.
            if(intRecID != 0)
            {
                stmt = conn.prepareStatement(
                    " SELECT    sql_id   " +
                    ",sql_text   " +
                    ",rec_id   " +
                    ",precost   " +
                    ",postcost   " +
                    ",precost - postcost   " +
                    ",DECODE(precost,0,0,((precost-postcost)/precost )*100)   " +
                    ",executions   " +
                    "FROM dba_advisor_sqla_wk_stmts  " +
                    "WHERE   task_id = :1 " +
                    "AND rec_id = :2 " +
                    "ORDER BY 6 DESC");    

                setColumnRendered(S_REC_STMT_REC_ID_COLUMN_IDX, false);
            }
            else
            {       
                if (bShowRetains)
                {
                    stmt = conn.prepareStatement(
                         "SELECT  sa.sql_id  " +
                        ",sa.sql_text  " +
                        ",sa.rec_id  " +
                        ",sa.precost  " +
                        ",sa.postcost  " +
                        ",sa.precost - sa.postcost  " +
                        ",DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100)  " +
                        ",sa.executions " +
                        "FROM  dba_advisor_sqla_wk_stmts sa, " +
                        "dba_advisor_recommendations r " +
                        "WHERE   sa.task_id = :1 " +
                        "  AND sa.task_id = r.task_id " +
                        " AND sa.rec_id = r.rec_id " +
                        " AND r.annotation_status = 'ACCEPT' " +
                        " AND (SELECT COUNT(*) FROM dba_advisor_actions WHERE task_id = :2 " +
                        "AND rec_id = sa.rec_id) > 0 " +
                        "  ORDER BY 6 DESC");
                }
                else
                {

                    stmt = conn.prepareStatement(
                         "SELECT  sa.sql_id  " +
                        ",sa.sql_text  " +
                        ",sa.rec_id  " +
                        ",sa.precost  " +
                        ",sa.postcost  " +
                        ",sa.precost - sa.postcost  " +
                        ",DECODE(sa.precost,0,0,((sa.precost-sa.postcost)/sa.precost)*100)  " +
                        ",sa.executions " +
                        "FROM  dba_advisor_sqla_wk_stmts sa, " +
                        "dba_advisor_recommendations r " +
                        "WHERE   sa.task_id = :1 " +
                        "  AND sa.task_id = r.task_id " +
                        " AND sa.rec_id = r.rec_id " +
                        " AND r.annotation_status = 'ACCEPT' " +
                        " AND (SELECT COUNT(*) FROM dba_advisor_actions WHERE task_id = :2 " +
                        "  AND rec_id = sa.rec_id AND command_id NOT IN (20,21,22)) > 0 " +
                        "  ORDER BY 6 DESC");            
                }
                setColumnRendered(S_REC_STMT_REC_ID_COLUMN_IDX, true);            
            }
        }

        // Every query binds the task id to :1.
        stmt.setString(1, taskID);
        // :2 is the recommendation id for the single-recommendation query, and otherwise the task
        // id again for the subquery on the actions view.
        if (intRecID != 0) 
          stmt.setInt(2, intRecID);
        else
          stmt.setString(2, taskID);
        rset=stmt.executeQuery();

        Clob clob = null;  
        int c_size = -1;

        while (rset.next())
        {
          numRowsRetrieved++;

          // Each row is added to the table before its cells are set.
          addRows(1);
          setDataAt(numRowsRetrieved, S_REC_STMT_SQL_COLUMN_IDX,        new Long(rset.getLong(1)));
          // Column 2 is read as a Clob; a NULL sql_text makes clob null, and the
          // NullPointerException is caught below, where the table is cleared.
          clob = (java.sql.Clob) rset.getObject(2);
          // The length is narrowed to an int before the compare; e.g. 450 characters gives the
          // first 300 plus "...", 303 in all, while 120 characters are kept whole.
          c_size = new Long(clob.length()).intValue();
          if (c_size <= S_MAX_SQL_LENGTH)
            setDataAt(numRowsRetrieved, S_REC_STMT_SQLTEXT_COLUMN_IDX,      clob.getSubString(1, c_size));
          else 
            setDataAt(numRowsRetrieved, S_REC_STMT_SQLTEXT_COLUMN_IDX,      clob.getSubString(1, S_MAX_SQL_LENGTH) + "...");

          // Per JDBC, getLong and getDouble return 0 for a SQL NULL, so NULL numeric cells are
          // stored as zero.
          setDataAt(numRowsRetrieved, S_REC_STMT_REC_ID_COLUMN_IDX,        new Long(rset.getLong(3)));
          setDataAt(numRowsRetrieved, S_ORIG_COST_COLUMN_IDX,     new Long(rset.getLong(4)));
          setDataAt(numRowsRetrieved, S_NEW_COST_COLUMN_IDX,      new Long(rset.getLong(5)));
          setDataAt(numRowsRetrieved, S_COST_IMPR_COLUMN_IDX,new Long(rset.getLong(6)));
          // The percentage is stored as a Double, matching the distinct type code of column 6 in
          // m_columnTypes.
          setDataAt(numRowsRetrieved, S_COST_IMPR_PERC_COLUMN_IDX,   new Double(rset.getDouble(7)));
          setDataAt(numRowsRetrieved, S_EXECUTIONS_COLUMN_IDX,    new Long(rset.getLong(8)));

        }

        /*
         * The initial data is sorted by the cost improvement descending. Set this as the
         * default sort.
         */
        setColumnSortingStatus(S_COST_IMPR_COLUMN_IDX, 3);      
        // Reached only when every row was read without error; -1 means the query returned nothing.
        m_bHaveStatements = numRowsRetrieved != -1;
    }
    catch (SQLException e)
    {
      /*
       * Errors are ignored; the table is cleared of whatever was read so far.
       */
      removeAllRows();
      // The row count is reset along with the rows, so the table looks empty to its users.
      setRowCountInteger(0);
      m_bHaveStatements = false;
    }
    catch (Exception e)
    {
      /*
       * Errors are ignored; the table is cleared of whatever was read so far.
       */    
      removeAllRows();
      setRowCountInteger(0);
      m_bHaveStatements = false;
    }
    finally 
    {
      // Runs on success and on failure alike, so the statement and result set are closed on every
      // path.
      JDBCUtil.close(stmt, rset);
    }   
  }

  /**
   * True only after a getData call that read at least one row; reports whether any statements were
   * found.
   */
  public boolean getHaveSQLStatements()
  {
    return m_bHaveStatements;
  }

  /**
   * After the base class reorders the rows, the start index is set back to 1, so the view begins
   * again from the first position.
   */
  @Override
  public void sort(int columnIndex, boolean ascending)
  {
    super.sort(columnIndex, ascending);
    setStartIndex(1);
  }  

  /**
   * Keys the base class does not answer are resolved against the row at m_rowIndex; an unknown key
   * returns null.
   */
  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retVal=null;
    retVal = super.selectValue(context, select);


    // The column keys return the raw stored objects, except the percentage key, which returns
    // getFormatDataAt's formatted form. The sort keys return the status string for columns 0 to 7.
    // "sqlIdClick" builds a script whose event is "show_sql" followed by the recommendation id, a
    // colon and the statement id, e.g. "show_sql3:17". "allRecs" is true exactly when the
    // recommendation id column is rendered, which getData sets when recID was 0.
    if(retVal == null)
    {
      if (select.equals("sqlIdCol"))
        retVal = getDataAt(m_rowIndex, S_REC_STMT_SQL_COLUMN_IDX);
      else if (select.equals("sqlTextCol"))
        retVal = getDataAt(m_rowIndex, S_REC_STMT_SQLTEXT_COLUMN_IDX);
      else if (select.equals("recIdCol"))
        retVal = getDataAt(m_rowIndex, S_REC_STMT_REC_ID_COLUMN_IDX);
      else if (select.equals("origCostCol"))
        retVal = getDataAt(m_rowIndex, S_ORIG_COST_COLUMN_IDX);
      else if (select.equals("newCostCol"))
        retVal = getDataAt(m_rowIndex, S_NEW_COST_COLUMN_IDX);
      else if (select.equals("costImprCol"))
        retVal = getDataAt(m_rowIndex, S_COST_IMPR_COLUMN_IDX);
      else if (select.equals("costImprPercCol"))
        retVal = getFormatDataAt(m_rowIndex, S_COST_IMPR_PERC_COLUMN_IDX);
      else if (select.equals("execCol"))
        retVal = getDataAt(m_rowIndex, S_EXECUTIONS_COLUMN_IDX);
      else if (select.equals("sqlIdClick"))
        retVal = "submitForm('access',1,{event:'" +  
          "show_sql" + getDataAt(m_rowIndex, S_REC_STMT_REC_ID_COLUMN_IDX) + 
          ":" + getDataAt(m_rowIndex,  S_REC_STMT_SQL_COLUMN_IDX)+
          "'});return false;";

      else if (select.equals("sqlIdSort"))
        retVal = getColumnSortingStatusString(0);
      else if (select.equals("sqlTextSort"))
        retVal = getColumnSortingStatusString(1);
      else if (select.equals("recIdSort"))
        retVal = getColumnSortingStatusString(2);
      else if (select.equals("origCostSort"))
        retVal = getColumnSortingStatusString(3);
      else if (select.equals("newCostSort"))
        retVal = getColumnSortingStatusString(4);
      else if (select.equals("costImprSort"))
        retVal = getColumnSortingStatusString(5);
      else if (select.equals("costImprPercSort"))
        retVal = getColumnSortingStatusString(6);
      else if (select.equals("execSort"))
        retVal = getColumnSortingStatusString(7);
      else if (select.equals("allRecs"))
        retVal = new Boolean(isColumnRendered(2));
    }
    return (retVal);
  }


}
