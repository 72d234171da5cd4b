/*
 * Feeds a three-column, read-only table of SQL problems to the UI table framework. Rows come from
 * the problem list of whichever source the constructor received: a SQLDetail, read through its
 * SqlEntity, or a SqlEntity directly. That list is re-read on each row-count, data and image call.
 * Column 0 shows a severity image through getImageAt and getSqlSeverityIndicator, column 1 a
 * localized category label from getTypeLabel, and column 2 a localized text from
 * getFullDescription. The edit, sort and per-item methods of the interface are empty or return
 * fixed values.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emo.perf.bean.sql.eval.SqlProblem;

public class SqlProblemsUIDataSource implements TableUIDataSource
{
  /**
   * Only stored and returned through getShowAll and setShowAll; no other logic in this class reads
   * it.
   */
  protected String showAll                         = "no";

  /**
   * Stays -1 until the table framework calls setIndexOfFirstVisibleRow.
   */
  protected int    m_indexOfFirstVisibleRow        = -1;

  /**
   * Row source when built from a SqlEntity; it is consulted only when m_sqlDetail is null.
   */
  protected SqlEntity m_sql;

  /**
   * Filled by the first call to getColumnNames and reused afterwards.
   */
  private String      m_columnNames[]    =  null;

  private Locale m_locale = Locale.getDefault();

  /**
   * Filled once by getTypeLabel and indexed by problem class code minus one.
   */
  private String m_problemCatNames[] = null; //Problem category names

  /**
   * Prefixed to every image path built by getImageAt, so it must be set before images are
   * requested.
   */
  private String m_contextPath     = null;

  /**
   * Row source when built from a SQLDetail; it takes precedence over m_sql in every row lookup.
   */
  private SQLDetail m_sqlDetail = null;

  /**
   * Leaves m_sql null, so rows come from sql.getSqlEntity().
   */
  public SqlProblemsUIDataSource(SQLDetail sql)
  {
    m_sqlDetail = sql;
  }

  public SqlProblemsUIDataSource ( SqlEntity sql )
  {
    m_sql = sql;
  }

  public void setLocale( Locale locale ) { m_locale = locale; }

  public Locale getLocale() { return m_locale; }

  // TableUIDataSource Interface Methods (public)

  public int getColumnCount()
  {
    return TABLE_COLUMN_NUMBER;
  }

  public int getColumnType(int columnIndex)
  {
    // columnIndex must be 0 to 2; any other value indexes outside COLUMN_TYPES.
    return COLUMN_TYPES[columnIndex];
  }

  public String[] getColumnNames()
  {
    // Names are loaded once with the locale current at the first call; a later setLocale does not
    // reload them.
    if ( m_columnNames == null )
    {
      m_columnNames = new String[TABLE_COLUMN_NUMBER];

      ResourceBundle rb =
        ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

      // This order must match ASSESSMENT_COLUMN, PROBLEM_COLUMN and EVALUATION_COLUMN.
      int i = 0;
      m_columnNames[i++] = rb.getString("SQL_ASSESSMENT");
      m_columnNames[i++] = rb.getString("PROBLEM");
      m_columnNames[i++] = rb.getString("EVALUATION");
    }
    return m_columnNames;
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    return 0;
  }

  public int getRowCount()
  {
    int rowCount = 0;
    // Returns 0 when neither source is set; otherwise it returns the size of the chosen source's
    // problem list.
    if (m_sqlDetail != null) 
    {
        ArrayList problems = m_sqlDetail.getSqlEntity().getSqlProblems();
        rowCount = problems.size();
    } 
    else if (m_sql != null) 
    {
      ArrayList problems = m_sql.getSqlProblems();
      rowCount = problems.size();
    }
    return rowCount;
  }

  public Object getDataAt(int rowIndex , int columnIndex)
  {
    // The empty list survives only when no source is set, and then the get below throws
    // IndexOutOfBoundsException for any row index.
    ArrayList problems = new ArrayList();
    if (m_sqlDetail != null) {
        problems = m_sqlDetail.getSqlEntity().getSqlProblems();
    } 
    else if (m_sql != null) {
        problems = m_sql.getSqlProblems();
    }
    // The cast expects every list element to be a SqlProblem.
    SqlProblem problem = (SqlProblem)problems.get(rowIndex);
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    Object value = null;

    // Column 0 falls through to null because its cell is an image supplied by getImageAt.
    switch ( columnIndex )
    {
      case PROBLEM_COLUMN:
        value = getTypeLabel(problem.getProblemClassCode());
        break;
      case EVALUATION_COLUMN:
          // The problem's derived value is formatted into the text for its class code; for
          // example, code 4 with 2048 yields the PROBLEM_LARGE_TABLESCANS message with 2.0.
          value = getFullDescription(problem.getProblemClassCode(), 
                                     problem.getProblemDerivedValue(), getLocale());
          break;
    } //end of switch

    return value;
  }
  public String getTypeLabel(int reasonCode)
  {
    // Labels are cached on first use with the locale current at that call.
    if(m_problemCatNames == null )
    {
      m_problemCatNames = new String[PROBLEM_CATEGORY_NUMBER]; 

      ResourceBundle rb =
      ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

      // This order sets the mapping from code to label: code 1 is BIND_VAR_PROBLEM and code 10 is
      // NM_VIEW_PROBLEM.
      int i = 0;
      m_problemCatNames[i++] = rb.getString("BIND_VAR_PROBLEM");
      m_problemCatNames[i++] = rb.getString("COMPLEX_PROBLEM");
      m_problemCatNames[i++] = rb.getString("PARSE_RATIO_PROBLEM");
      m_problemCatNames[i++] = rb.getString("FULL_TAB_SCAN_PROBLEM");
      m_problemCatNames[i++] = rb.getString("FULL_IDX_SCAN_PROBLEM");
      m_problemCatNames[i++] = rb.getString("CARTESIAN_PROBLEM");
      m_problemCatNames[i++] = rb.getString("OUTER_JOIN_PROBLEM");
      m_problemCatNames[i++] = rb.getString("UNANALYZE_PROBLEM");
      m_problemCatNames[i++] = rb.getString("RESPONSE_TIME_PROBLEM");
      m_problemCatNames[i++] = rb.getString("NM_VIEW_PROBLEM");
    }

    // Codes 1 to 10 map to index code minus one; codes above 10 return null, and codes below 1
    // index outside the array.
    if(reasonCode > PROBLEM_CATEGORY_NUMBER)
      return null;
    else
      return m_problemCatNames[reasonCode-1];
  }
  public void setDataAt(int rowIndex , int columnIndex , Object newData)
  {
  }

  public boolean isReadOnly(int rowIndex , int columnIndex)
  {
    return true;
  }

  public void addRows(int howMany)
  {
  }

  public void insertRowAt(int rowIndex)
  {
  }

  public void removeRowAt(int rowIndex)
  {
  }

  public void removeAllRows()
  {
  }

  public void moveRow( int source
                     , int destination
                     )
  {
  }

  public void sort(int columnIndex , boolean descending)
  {
  }

  public int getMaximumLength(int columnIndex)
  {
    return 15;
  }

  public DateFormat getDateFormat(int columnIndex)
  {
      // Each call creates a new formatter with the default pattern and locale, not m_locale.
      return new SimpleDateFormat();
  }

  public String[] getEnumValues(int columnIndex)
  {
    return null;
  }

   /**
       * set the context path
       * 
       * @param cp
       *            context path.
       */
   public void setContextPath(String cp) 
   {
        m_contextPath = cp;
   }
   /**
       * get the context path
       * 
       * @return context path.
       */
   public String getContextPath() 
   {
        return m_contextPath;
   }
   
    public int getColumnAlignment(int columnIndex) 
    {
        // the assessment column shows the severity image only
        if(columnIndex == 0 )
          return 203;
        else
          return 200;
    }
   
    public String getUrlAt(int rowIndex, int columnIndex) 
    {
          return null;
        
    }
    
    public String getImageAt(int rowIndex, int columnIndex) 
    {
        String indicator = null;
        // Only column 0 carries an image. The severity is truncated to int before it is bucketed,
        // so 24.9 becomes 24 and shows the warning image.
        if(columnIndex == 0)
        {
          // Source selection matches getDataAt: m_sqlDetail first, then m_sql.
          ArrayList problems = new ArrayList();
          if (m_sqlDetail != null) {
              problems = m_sqlDetail.getSqlEntity().getSqlProblems();
          } 
          else if (m_sql != null) {
              problems = m_sql.getSqlProblems();
          }
          SqlProblem problem = (SqlProblem)problems.get(rowIndex); 
          int severity = (int) problem.getProblemSeverity();
          return getSqlSeverityIndicator(severity, getContextPath());
        }
        else
          return null;
    }
    
    public String getImageWidthAt(int rowIndex, int columnIndex) {
        return null;
    }
   
    public String getImageHeightAt(int rowIndex, int columnIndex) {
        return null;
    }
    
    public String getShortDescAt(int rowIndex, int columnIndex) {
        return null;
    }
    
    public String getStyleClassAt(int rowIndex, int columnIndex){
        return null;
    }
    
    public Object getInlineStyleAt(int rowIndex, int columnIndex){
    return null;
    }
    
    public String getOnClickAt(int rowIndex, int columnIndex){
    return null;
    }
    
   /**
     * get form value name
     * 
     * @param columnIndex
     * @return form value name
     */
    public  String
    getFormValueName(int columnIndex)
    {
        return null;
    }
    
    /**
    * when set to true, this column is not rendered
    * 
    * rendered by default, when false
    * 
    * @param columnIndex
    * @return true / false
    */
    public boolean
    isColumnHidden ( int columnIndex)
    {
        return false;
    }

    /**
    * Used to dynamically determine selectable rows
    * 
    * @param row
    * @return true
    *  
    */
    public boolean isRowSelectable(int row)
    {
        return true;
    }

    /**
    * get the index of the first visible row in the table
    * when table data source has more than maxRows
    * (scrolling table)
    */
    public int getIndexOfFirstVisibleRow()
    {
        return m_indexOfFirstVisibleRow;
    }

    /**
     * Sets the index of the first visible row in the table.
     * (Used when data source has more than maxRows)
     */
    public void setIndexOfFirstVisibleRow(int firstVisibleRow)
    {
        m_indexOfFirstVisibleRow = firstVisibleRow;
    }

    /**
    * get if already shown all rows
    */
    public String getShowAll()
    {
        return showAll;
    }

    /**
    * set if already shown all rows on this page
    */
    public void setShowAll(String showall)
    {
        showAll = showall;
    }

    /**
     * This and the following per-item methods return fixed values or null and read no row data.
     */
    public int getItemCount(  int column)
    {
        return 2;
    }

    public int getItemLayout (  int column)
    {
        return  500;
    }

    public int getItemSpacing(  int  column )
    {
        return  5;
    }

    public int  getItemType
    (
        int  row,
        int  item
    )
    {
        return  0;
    }

    public Object
    getDataAt
    (
        int  row,
        int  column,
        int  item
    )
    {
        return  null;
    }

    public String
    getImageAt
    (
        int     row,
        int     column,
        int     item
    )
    {
        return null;
    }

    public String
    getImageWidthAt
    (
        int     row,
        int     column,
        int     item
    )
    {
        return null;
    }

    public String
    getImageHeightAt
    (
        int     row,
        int     column,
        int     item
    )
    {
        return null;
    }

    public String
    getShortDescAt
    (
        int    row,
        int    column,
        int    item

    )
    {
        return null;
    }

    public String
    getStyleClassAt
    (
        int    row,
        int    column,
        int    item
    )
    {
        return null;
    }

    public Object
    getInlineStyleAt
    (
        int    row,
        int    column,
        int    item
    )
    {
        return null;
    }


    public String
    getOnClickAt
    (
        int    row,
        int    column,
        int    item
    )
    {
        return null;
    }
    

    public String
    getUrlAt(int row, int column, int item)
    {
        return null;
    }
    
    public static String getSqlSeverityIndicator(int severity, String contextPath) 
    {
        // A severity of 25 and above is critical, 20 to 24 is a warning, and anything lower is ok;
        // for example, severity 22 with context path /em gives /em/images/warning.gif.
        String indicator = "images/ok.gif";

        if (severity >= 25) {
            indicator = "images/critical.gif";
        } else if (severity >= 20) {
            indicator = "images/warning.gif";
        }
        return contextPath + "/" + indicator;
    }

    public static String getFullDescription(int reasonCode, double derived, Locale locale) 
    {
        // Each case wraps the derived value as the single MessageFormat argument, after scaling or
        // truncating it; codes outside 1 to 10 return null.
        String fullDesc = null;
        ResourceBundle rb =
              ResourceBundle.getBundle(DBMsg.class.getName(), locale);
        switch (reasonCode) {
            case 1: // bind variable problem
               Object[] args = new Object[1];
               // The int cast truncates, so 3.7 becomes 3; cases 6, 7, 8 and 10 do the same.
               args[0] = new Integer((int)derived);
               MessageFormat mf = new MessageFormat(rb.getString("PROBLEM_STATEMENT_REUSE"));                      
               fullDesc = mf.format(args);
               break;
            case 2: // sharable memory waste
               Object[] args3 = new Object[1];
               // Scaled up by 1024, so 0.5 becomes 512.0.
               args3[0] = new Float((float)(derived*1024));
               MessageFormat mf3 = new MessageFormat(rb.getString("PROBLEM_SHARABLEMEM_WASTE"));                      
               fullDesc = mf3.format(args3);
             break;
            case 3: // parse ratio problem
               Object[] args2 = new Object[1];
               // Passed as an unscaled double, as in case 9.
               args2[0] = new Double(derived);
               MessageFormat mf2 = new MessageFormat(rb.getString("PROBLEM_PARSE_RATE"));                      
               fullDesc = mf2.format(args2);
             break;
            case 4: // full table scan problem
               Object[] args4 = new Object[1];
               // Scaled down by 1024, so 2048 becomes 2.0.
               args4[0] = new Float((float)(derived/1024));
               MessageFormat mf4 = new MessageFormat(rb.getString("PROBLEM_LARGE_TABLESCANS"));                      
               fullDesc = mf4.format(args4);               
             break;
            case 5: // full index scan problem
               Object[] args5 = new Object[1];
               // Uses the same division by 1024 as case 4.
               args5[0] = new Float((float)(derived/1024));
               MessageFormat mf5 = new MessageFormat(rb.getString("PROBLEM_LARGE_INDEXSCANS"));                      
               fullDesc = mf5.format(args5);  
             break;
            case 6: // cartesian join problem
               Object[] args6 = new Object[1];
               args6[0] = new Integer((int)derived);
               MessageFormat mf6 = new MessageFormat(rb.getString("PROBLEM_CARTESIAN_JOINS"));                      
               fullDesc = mf6.format(args6);  
             break;
            case 7: // outer join problem
               Object[] args7 = new Object[1];
               args7[0] = new Integer((int)derived);
               MessageFormat mf7 = new MessageFormat(rb.getString("PROBLEM_OUTER_JOINS"));                      
               fullDesc = mf7.format(args7);  
             break;
            case 8: // unanalyzed objects problem
               Object[] args8 = new Object[1];
               args8[0] = new Integer((int)derived);
               MessageFormat mf8 = new MessageFormat(rb.getString("PROBLEM_UNANALYZED_OBJECTS"));                      
               fullDesc = mf8.format(args8);  
             break;
            case 9: // response time problem
               Object[] args9 = new Object[1];
               args9[0] = new Double(derived);
               MessageFormat mf9 = new MessageFormat(rb.getString("PROBLEM_TOO_LONG"));                      
               fullDesc = mf9.format(args9);
             break;
            case 10: // non-mergeable view problem
               Object[] args10 = new Object[1];
               args10[0] = new Integer((int)derived);
               MessageFormat mf10 = new MessageFormat(rb.getString("PROBLEM_NONMERGEABLE_VIEWS"));                      
               fullDesc = mf10.format(args10);
             break;
         
          }

        return fullDesc;
    }

    // TableUIDataSource Interface Members (private)

    private static final int  COLUMN_TYPES[] =
                                      { 102, // Assessment icon
                                        0, // Problem
                                        0, // Evaluation
                                           };
    /**
     * PROBLEM_CATEGORY_NUMBER matches the ten labels in getTypeLabel and the ten cases in
     * getFullDescription; TABLE_COLUMN_NUMBER matches the three COLUMN_TYPES entries and the three
     * names in getColumnNames.
     */
    private static final int  ASSESSMENT_COLUMN              = 0,
                              PROBLEM_COLUMN              = 1,
                              EVALUATION_COLUMN             = 2,
                              TABLE_COLUMN_NUMBER             = 3,
                              PROBLEM_CATEGORY_NUMBER = 10;
}
