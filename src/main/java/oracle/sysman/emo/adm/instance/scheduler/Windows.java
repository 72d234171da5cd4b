/*
 * Supplies the table of all scheduler windows. The constructor sets localized headers, the
 * GetWindows query and the connection, and the inherited data source runs the query. getDataAt
 * reformats the two date columns into the locale's date format and passes the other columns
 * through. The class also keeps screen state for a selected row, a selected action and a cancel
 * URL, and lazily builds one two-dimensional UI data source around itself.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.Timestamp;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.WindowMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DatabaseObjectsDataSource;

/** 
 * List of all scheduler windows.
 *
 **/

public class Windows extends DatabaseObjectsDataSource
{
  private static String sql;
  private static String[] columnNames;  
    
  /**
   * One entry per column in query order; getColumnType reads it by index without a bounds check,
   * so a column outside 0 to 7 throws ArrayIndexOutOfBoundsException.
   */
  private int[] columnTypes =
  {
    100, 
    100, 
    101, 
    0, 
    0, 
    1, 
    0, 
    0
  };

  public int getColumnType(int column)
  {
    return columnTypes[column];
  }

  ////////////////////////////////////////////////////////////////
  
  public Windows(EMConnection connection, Locale locale)
  {
    setLocale(locale);
    ResourceBundle bundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
    ResourceBundle bundle2 = ResourceBundle.getBundle(WindowMsg.class.getName(), getLocale());
    
    // Header order must follow the select list of GetWindows, since both are read by the same
    // column index.
    String[] columnNames = new String[8];
    columnNames[0] = bundle.getString("NAME"); //"Name"
    columnNames[1] = bundle.getString("RESOURCE_PLAN"); //"Resource Plan"
    columnNames[2] = bundle.getString("ENABLED");
    columnNames[3] = bundle2.getString("NEXT_START_DATE");
    columnNames[4] = bundle2.getString("END_DATE");
    columnNames[5] = bundle2.getString("DURATION");
    columnNames[6] = bundle2.getString("ACTIVE");
    columnNames[7] = bundle.getString("DESCRIPTION");
    
    setColumnNames(columnNames);
    
    setSql(WindowSQLList.GetWindows);
    setEMConnection(connection);
  }

  
  private SchedulerObjectsTwoDUIDataSource m_twoDUIDataSource = null;
  
  public SchedulerObjectsTwoDUIDataSource getTwoDUIDataSource()
  {
    if ( m_twoDUIDataSource == null )
    {
      // Built on first request and reused afterwards, wrapping this data source with the type
      // label window.
      m_twoDUIDataSource = new SchedulerObjectsTwoDUIDataSource(this, "window");
    }
    return m_twoDUIDataSource;
  }

  /**
   * Defaults to createLike until a caller sets another action.
   */
  private String m_selectedAction = "createLike";
  
  public void setSelectedAction(String selectedAction)
  {
    m_selectedAction = selectedAction;
  }
  
  public String getSelectedAction()
  {
    return m_selectedAction;
  }

  private int m_selectedIndex = 0;
  
  public void setSelectedIndex(int newSelectedIndex)
  {
    m_selectedIndex = newSelectedIndex;
  }
  
  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }
  
  public Object getDataAt(int row, int col)
  {
    if ( col == 3 || col == 4 ) // Need to localize date.
    {
      // The query returns these dates as text in a form Timestamp.valueOf accepts; a null date is
      // returned as null rather than parsed.
      String dateStr = (String)super.getDataAt(row, col);
      if ( dateStr == null )
        return dateStr;
      
      String procDate = NLSUtil.getFormattedDate(getLocale(), Timestamp.valueOf(dateStr));
      return procDate;
    }    
    else
    {
      return super.getDataAt(row, col);
    }    
  }

  private String m_cancelURL;
  
  public void setCancelURL(String cancelURL)
  {
    m_cancelURL = cancelURL;
  }
  
  public String getCancelURL()
  {
    return m_cancelURL;
  }
  
}
