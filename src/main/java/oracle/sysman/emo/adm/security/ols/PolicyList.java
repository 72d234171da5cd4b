/*
 * Holds the rows of a policy search result for a UIX table, in three columns: policy name, an
 * enabled flag read as a Long, and the label column. populate clears the rows and hands this list
 * to PolicySQLUtil to fill, then marks the search as done. Marking it done switches the
 * empty-table message from a search prompt to a no-results message. selectValue maps the table's
 * selector names to cell values, an icon path, a view link and row counts for the current row
 * index.
 */
package oracle.sysman.emo.adm.security.ols;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;
import oracle.sysman.emo.util.UIXDataSourceRow;

public class PolicyList extends UIXDataSource
{
  /**
   * Matches the three column index constants below.
   */
  private final static int NUM_COLS = 3;
  
  private static final Log4jLogger s_log
       = Log4jLogger.getInstance("emo.security.ols");

  private static int[] m_colTypes =
     {
        100,
        1,
        0
    };

    public static final int MAX_ROW_COUNT = 2000;

    public static final int POLICY_NAME_INDEX = 0;
    public static final int ENABLED_INDEX = 1;
    public static final int LABEL_COL_INDEX = 2;
    
    private String policySearchName = null;
    private Locale locale = null;
    private boolean searchDone = false;
    private boolean excessRows = false;
    private String dbType = null;
    private String dbTarget = null;

    /**
     * Creates a PolicyList data source.
     * 
     * @param locale The environment locale.
     */
    public PolicyList(String dbType, String dbTarget, Locale locale)
    {
      // The base class is sized to three columns before any comparator or sorting status is set on
      // those columns.
      super(NUM_COLS);
      
      setBlockSize(25);
      setDbType(dbType);
      setDbTarget(dbTarget);
      this.locale = locale;

      // The name sorts as a string and the enabled flag as a Long, which matches the Long cast in
      // selectValue. The label column gets no comparator.
      setComparator(POLICY_NAME_INDEX, 
          new UIXDataSourceComparatorString(POLICY_NAME_INDEX));
      setComparator(ENABLED_INDEX, 
          new UIXDataSourceComparatorLong(ENABLED_INDEX));  
      setColumnSortingStatus(LABEL_COL_INDEX, 0);
      setColumnSortingStatus(ENABLED_INDEX, 1);
      setColumnSortingStatus(POLICY_NAME_INDEX, 2);
    }
    
    /**
     * Retrieve the message to be used for the table alternate text;
     * this method checks to see if a search has been performed by
     * first checking searchDone (to see whether or not a
     * search has been performed yet).
     * @return Localized string displayed when
     *         policy list table is empty.
     *
     */
    public String getPolicyAlterText(){
    	
        // searchDone becomes true only at the end of populate. The first render therefore shows
        // NO_SEARCH_DONE, and every later empty result shows NO_POLICIES_FOUND.
        if (!searchDone)
        {
          ResourceBundle rb = ResourceBundle.getBundle(
                     PolicyMsg.class.getName(), locale);
         
          // If we have not yet searched for policies (i.e. accessed
          // PolicyList for the first time, then simply prompt the 
          // user to search for policies
          return rb.getString("NO_SEARCH_DONE");
        }

        // Prompt user if no policies were found
        ResourceBundle rb = ResourceBundle.getBundle(
                   PolicyMsg.class.getName(), locale);
        return rb.getString("NO_POLICIES_FOUND");
    }
    
  public void populate(EMConnection conn) throws SQLException
  {
    // Old rows and the excess flag are cleared first, so a new search never mixes with the
    // previous result.
    reset();
    
    setExcessRows(false);
    
    PolicySQLUtil policySQLUtil = PolicySQLUtil.getInstance();
    policySQLUtil.populatePolicyList( conn, this );      
          
    // This is reached only if populatePolicyList returns normally; a SQLException leaves
    // searchDone unchanged even though the rows were already cleared.
    searchDone = true;
  }
  
  public int getSelectedIndex()
  {    
    // Returns the first row whose selected flag is the Boolean.TRUE object. With no rows, or no
    // such row, it falls back to index 0.
    int i=0, numRows = getRowCount();
    if (numRows > 0){
     for (i=0; i<numRows; i++)
     {
        UIXDataSourceRow row = (UIXDataSourceRow)m_rows.get(i);
        if(row.getSelected() == Boolean.TRUE)
        {
          return i;
        }
     }
    }
    // row index 0 by default
    return 0; 
  }
    
  @Override
  public Object selectValue(RenderingContext rctx, Object selector)
  {
    s_log.debug("%%%%%%%%%%%%%%%%%%%%Inside select val "+selector);
    Object ret = null;
    // Each selector reads the row at m_rowIndex, the base class's current row index.
    if (selector.equals("NAME"))
    {
      ret = getDataAt(m_rowIndex, POLICY_NAME_INDEX);
    }
    else
      if (selector.equals("enabledIconDest"))
      {
       // The enabled cell must hold a Long. When it is not 1 the result stays null, so no icon
       // path is returned.
       if (((Long)getDataAt(m_rowIndex, ENABLED_INDEX)).intValue() == 1)
          ret = "/em/images/true.gif";
      }
      else
        if (selector.equals("LABEL_COL"))
        {
          ret = getDataAt(m_rowIndex, LABEL_COL_INDEX);
        }
        else
          if (selector.equals("viewURL"))
          {
            String retURL = null;
            
            Hashtable params = new Hashtable();
                      
            String baseURL = "/console/database/security/ols/policy";
            params.put("oname",(String)getDataAt(m_rowIndex, POLICY_NAME_INDEX));
            params.put("event","view");
            params.put("type",getDbType());
            params.put("target",getDbTarget());
            params.put("otype", "LSPOLICY");
            params.put("objectType", "LSPOLICY");
            
            // The link carries the row's policy name plus the stored database type and target,
            // along with event=view and otype=LSPOLICY.
            retURL = URLUtil.getURL(baseURL,params);

            ret = retURL;
          }         
          else if( selector.equals("tableAlterText") )
          {
             ret = getPolicyAlterText();
          }
          else if( selector.equals("numRows") )
          {
            ret = new Integer(getRowCount()); 
          }
          else if( selector.equals("selectedIndex") )
          {
            ret = new Integer( getSelectedIndex() ); 
          }
          else 
          {
            // Selectors not handled here fall through to the base data source.
            ret = super.selectValue(rctx, selector);
          }
    s_log.debug("^^^^^^^^^66The ret obj is "+ret);
        return ret;
    
  }
  
  public void putDataAt(int rowIndex, int colIndex, Object value)
  {
    setDataAt(rowIndex, colIndex, value);
  }
  
  public void addARow()
  {
    addRows(1);
  }

  public boolean isExcessRows() {
    return excessRows;
  }

  public void setExcessRows(boolean excessRows) {
    this.excessRows = excessRows;
  }

  public String getPolicySearchName() {
    return policySearchName;
  }

  public void setPolicySearchName(String policySearchName) {
    this.policySearchName = policySearchName;
  }

  public String getDbType() {
    return dbType;
  }

  public void setDbType(String dbType) {
    this.dbType = dbType;
  }

  public String getDbTarget() {
    return dbTarget;
  }

  public void setDbTarget(String dbTarget) {
    this.dbTarget = dbTarget;
  }
}
