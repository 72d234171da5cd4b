package oracle.sysman.emo.util.data;

import java.util.Vector;

/**
 * The <code>ImportSelUsersTableBean</code>
 * provides the implementation of the TableBeanIntf methods
 * for the selected users table of the import.
 */
public class ImportSelUsersTableBean extends SelTableBean
{
  /**
   * All user lists live in the parent ImportBean; setParentBean must be called before any other
   * method.
   */
  private ImportBean m_parentBean = null;

  /**
   * Sets the parent bean object for this class.
   *
   * @param parentBean       The parent bean object
   */
  public void setParentBean(Object parentBean)
  {
    m_parentBean = (ImportBean)parentBean;
  }

  /**
   * Gets the parent bean object for this class.
   *
   */
  public Object getParentBean()
  {
      return m_parentBean;
  }

  /**
   * Gets the string for the messageID
   *
   * @param MsgID            The messageID
   * @return String          The string from the messageID
   */
  public String getString(String MsgID)
  {
    return m_parentBean.getString(MsgID);
  }

  /**
   * Sets the names of the selected source users
   * @param userNames names of selected users
   */
  public String setSelObjects(Vector userNames)
  {
    // The parent is updated first; the data source is refreshed only if it has already been
    // created.
    m_parentBean.setSelectedFromUsers(userNames);
    if(m_tableDataSource != null)
    {
      m_tableDataSource.setTableData (userNames);
    }
    return null;
  }
  /**
   * This method returns a list of selected schema objects
   *
   * @return list of selected schema objects
   */
  public Vector getSelObjects()
  {
    return m_parentBean.getSelectedFromUsers();
  }

  /**
   * Sets the names of the available source users
   * @param userNames names of available users
   */
  public void setAvailObjects(Vector userNames)
  {
    m_parentBean.setAvailableFromUsers(userNames);
  }
  /**
   * This method returns a list of available schema objects
   *
   * @return vector of avaialable objects
   */
  public Vector getAvailObjects()
  {
    return m_parentBean.getAvailableFromUsers();
  }

    /**
     * This method returns the list of column names
     *
     * @return array of Column names
     */
  public String[] getColumnNames()
  {
    // The single column here must agree with getColumnCount, which returns 1.
    String [] columnNames = new String[1];
    columnNames[0] = getString("USER");
    return columnNames;
  }

    /**
     * The column count
     *
     * @return               The count of columns.
     */
  public int getColumnCount()
  {
    return 1;
  }
}
