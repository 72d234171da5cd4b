/*
 * Backs a one-column, selectable table of restore timestamps on top of StatsUID. The selectType
 * constructor registers column names, sorting status and a comparator for each column, init loads
 * the rows, and selectValue answers the renderer's data-binding keys. init obtains a connection
 * but fills the table with three fixed timestamp strings, newest first.
 */
package oracle.sysman.emo.util.stats;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * StatsRestoreTimestampsBean - UI bean for backing the restore timestamps table
 */
public class StatsRestoreTimestampsBean extends StatsUID
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance(StatsRestoreTimestampsBean.class);
  
  /**
   * Column type 0 makes the constructor pick the string comparator; the -1 item count is passed to
   * StatsUID as it is.
   */
  private static int[] m_colTypes = { 0 };
 
  private String[] m_colNames = { "Timstamp" };
  private static int[] m_colItemCount = { -1 };

  public static final int SELECTION_TIMESTAMP = 0;
  
  /**
   * The no-argument constructor skips all column setup.
   */
  public StatsRestoreTimestampsBean()
  {
  }
    
  public StatsRestoreTimestampsBean(String selectType)
  {
    super(m_colTypes, m_colItemCount, selectType);
    setColumnNames(m_colNames);
    for (int i = 0; i < m_colNames.length; i++)
    {
      setColumnSortingStatus(i, 1);
            
      // Type 1 gets a numeric comparator and any other type a string one; the single column is
      // type 0, so sorting compares the display strings as text.
      if (m_colTypes[i] == 1)
      {
        setComparator(i, new StatsUIDComparatorNumeric(i));
      }
      else
      {
        setComparator(i, new StatsUIDComparatorString(i));
      }          
    }
  }
  
  public void init(PageInfo pageInfo, Hashtable errors)
  {      
    PreparedStatement statement = null;
    ResultSet result = null;
    String sql = null;          
    String[] bindings = null;
    String returnType = null;
    EMConnection connection = null;

    pageInfo.getServletRequest();
    
    // Starts from an empty selection list and an empty row list on every call.
    m_selectedRowsList = new ArrayList();
    rows = new Vector();
                        
    connection = getEMConnection( pageInfo );   
    int rowIndex = 0;      

    // Each addRows(1) comes before the setDataAt for the new index, keeping rowIndex one behind
    // the row count.
    addRows(1);
    setDataAt(rowIndex, SELECTION_TIMESTAMP, "Feb 5, 2004 3:06:37 AM -05:00");
    addRows(1);
    rowIndex++;
    setDataAt(rowIndex, SELECTION_TIMESTAMP, "Feb 2, 2004 5:20:00 AM -05:00");
    addRows(1);
    rowIndex++;
    setDataAt(rowIndex, SELECTION_TIMESTAMP, "Feb 1, 2004 5:06:37 AM -05:00");
  }
  
  @Override
  public Object selectValue(RenderingContext rc, Object select)
  {
    // Unknown keys give null. The "selected" and "restoreTimestamp" keys read the inherited
    // m_rowIndex, so they answer for whichever row index is current; counts and flags are boxed
    // for the renderer.
    Object retVal = null;
    if (select.equals("rowData"))
    {
      retVal = (Object) getRowData();        
    }
    else if (select.equals("numRows"))
    {
      retVal = (Object) new Integer(getLength());        

    }
    else if (select.equals("startIndex"))
    {
      retVal = (Object) new Integer(getStartIndex());        
    }
    else if (select.equals("selectType"))
    {
      retVal =  (Object) getSelectType();        
    }
    else if (select.equals("selected"))
    {
      retVal =  (Object) new Boolean(isSelected(m_rowIndex));        
    }
    else if (select.equals("restoreTimestamp"))
    {
      retVal =  getDataAt( m_rowIndex, SELECTION_TIMESTAMP);
    }
    return retVal;
  }
}
