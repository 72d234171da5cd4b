/*
 * Lists window groups for a table view. The constructor sets localized headers for name, enabled
 * and member count, then the listing query and the connection. The remaining fields carry the
 * page's selected row, chosen action and cancel URL.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.WindowGroupMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DatabaseObjectsDataSource;

public class WindowGroups extends DatabaseObjectsDataSource
{
  private static String sql;

  private static String[] columnNames;
  /**
   * Column types by column position, matching the three headers; getColumnType throws
   * ArrayIndexOutOfBoundsException for an index outside 0 to 2.
   */
  private int[] columnTypes={100,101,1};
  /**
   * Starts as createLike until setSelectedAction replaces it.
   */
  private String m_selectedAction="createLike";
  private SchedulerObjectsTwoDUIDataSource m_twoDUIDataSource=null;
  private int m_selectedIndex=0;
  private String m_cancelURL;

  public WindowGroups(EMConnection emConnection, Locale locale)
  {
    this.setLocale(locale);
    // Name and enabled headers come from the shared object bundle and the member-count header from
    // the window-group bundle, both in this instance's locale.
    ResourceBundle rb=ResourceBundle.getBundle(DBObjectMsg.class.getName(),getLocale());
    ResourceBundle rb2=ResourceBundle.getBundle(WindowGroupMsg.class.getName(),getLocale());
    // Each instance builds its own header array, so its headers follow its own locale.
    String[] columnNames=new String[3];
    columnNames[0]=rb.getString("NAME");
    columnNames[1]=rb.getString("ENABLED");
    columnNames[2]=rb2.getString("NUMBER_OF_MEMEBERS");
    setColumnNames(columnNames);
    setSql(WindowGroupSQLList.GetWindowGroups);
    setEMConnection(emConnection);

  }

  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  public SchedulerObjectsTwoDUIDataSource getTwoDUIDataSource()
  {
    // Built on the first request with this list and the "windowGroup" kind; later calls return the
    // same instance.
    if (m_twoDUIDataSource==null)
    {
      m_twoDUIDataSource=new SchedulerObjectsTwoDUIDataSource(this,"windowGroup");
    }
    return m_twoDUIDataSource;
  }

  public void setSelectedAction(String action)
  {
    m_selectedAction=action;
  }

  public String getSelectedAction()
  {
    return m_selectedAction;
  }

  public void setSelectedIndex(int selectedIndex)
  {
    m_selectedIndex=selectedIndex;
  }

  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  public void setCancelURL(String cancelURL)
  {
    m_cancelURL=cancelURL;
  }

  public String getCancelURL()
  {
    return m_cancelURL;
  }
}
