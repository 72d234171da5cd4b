package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Backs the Selected Users table of a resource consumer group page; the selected and available
 * user lists live in the group bean and the parent bean, and this bean only reads and writes
 * through them.
 */
public class RsrcgrpSelUsersTableBean extends AdminObject
{
  private EMConnection       m_emConnection = null;
  private String             m_destination = null;
  
  private Vector                     m_users = null;

  private RsrcgrpSelUsersTableDataSource   m_userTableDataSource = null;
  private RsrcgrpSelUsersTableUIDataSource m_userTableUIDataSource = null;

  private RsrcgrpGroupBean            m_groupBean = null;
  private RsrcgrpBean                 m_parentBean = null;

  public RsrcgrpSelUsersTableBean()
  {

  }

  public void setEMConnection(EMConnection emConnection)
  {
    m_emConnection = emConnection;
  }

  /**
   * Gets the destination.
   * @return String the destination
   */
  public String getDestination()
  {
    return (m_destination);
  }

  /**
   * Sets the destination.
   * @param destination the destination
   */
  public void setDestination(String destination)
  {
    m_destination = destination;
  }


 /**
   * Accepts the name of the current page; the name is not used.
   */
  public void setPageName(String pageName)
  {
  }

  /**
  * Gets the RsrcgrpUserAttributes for the User at the specified location in the Selected
  * Users table.
  * @param index the index of the RsrcgrpUserAttributes into the Selected Users Table
  * data source
  * @return Object a RsrcgrpUserAttributes object for User at the specified index
  * of the Selected Users Table
  */
  public RsrcgrpUserAttributes getSelUser(int index)
  {
    // Throws if index is outside the selected users held by the group bean; no bounds check is
    // made here.
    Vector users = getSelUsers();
    return (RsrcgrpUserAttributes) users.get(index);
  }

  /**
   * The group bean and the table data source receive the same Vector, so later row removals in the
   * table change the group bean's list too; getUserTable must have been called first or
   * m_userTableDataSource is null.
   */
  public void setSelUsers(Vector its)
  {
    m_groupBean.setSelUsers(its);
    m_userTableDataSource.setTableData(its);
  }

  public Vector getSelUsers()
  {
    return m_groupBean.getSelUsers();
  }

  public void setAvailUsers(Vector its)
  {
    m_parentBean.setAvailUsers(its);
  }

  public Vector getAvailUsers()
  {
    return (m_parentBean.getAvailUsers());
  }

  /**
  * Sets the User names for Users available to be selected to be
  * added to the Selected Users Table.
  * @ param names a list User names.
  *
  */
  public void setAvailUserNames(Vector names)
  {
    // Names with no match among the group's original users are dropped, so the available list can
    // come out shorter than names.
    Vector users = new Vector();
    if (null != names && !names.isEmpty()) {
      Enumeration e = names.elements();
      while (e.hasMoreElements()) {
        RsrcgrpUserAttributes user = null;
        String name = (String)e.nextElement();
        // find the intial entry which matches the name
        user = getOriginalUser(name);
        if (null != user) {
          users.addElement(user);
        }
      }
    }
    setAvailUsers(users);
  }

  /**
  * Gets the User names available to be selected to be added to the Selected Users Table.
  * The names are sorted and in insensitive case order.
  * @return Vector the list of available Users.
  */
  public Vector getAvailUserNames()
  {
    // Sorts a fresh Vector of names, so the order of the parent bean's user list is left as it is.
    Vector availUserNames = RsrcgrpUserAttributes.getUserNames(getAvailUsers());
    Collections.sort(availUserNames,String.CASE_INSENSITIVE_ORDER);
    return(availUserNames);
  }

  /**
  * Sets the list of users to be in the Selected Users Table based on a
  * vector of User names.
  * @ param names a list User names.
  */
  public void setSelUserNames(Vector names)
  {
    Vector users = getSelUsersFromNames(names);
    setSelUsers(users);
  }

  /**
  * Gets the User Names of the Selected Users from the selected Users.
  * @return Vector of Names for selected Users in the Selected Users Table,
  * for only the rows whose index is specified by the parameter 'rows'.
  */
  public Vector getSelUserNames(Vector rows)
  {
    // rows holds row indexes as decimal strings, e.g. "0" and "3"; a non-numeric entry makes
    // parseInt throw, and indexes at or past the row count are skipped.
    Vector names = new Vector();
    RsrcgrpSelUsersTableUIDataSource userTable = getUserTable();
    int numRows = userTable.getRowCount();
    Enumeration e = rows.elements();
    while (e.hasMoreElements()) {
      RsrcgrpUserAttributes user = null;
      String element = (String)e.nextElement();
      int index = Integer.parseInt(element);
      if (index < numRows) {
        names.addElement((String)userTable.getDataAt(index,0));
      }
    }
    return(names);
  }

  /**
  * Gets the User Names of the Selected Users from the selected Users.
  * @return Vector of Names for selected Users in the Selected Users Table.  The Users
  * are sorted and in insensitive case order
  */
  public Vector getSelUserNames()
  {
    Vector selUserNames = RsrcgrpUserAttributes.getUserNames(getSelUsers());
    Collections.sort(selUserNames,String.CASE_INSENSITIVE_ORDER);
    return(selUserNames);
  }

  /**
   * Users already selected are reused as they are, keeping any edits made in the table; only new
   * names get a fresh copy of the group's original user, and names unknown to that list are
   * dropped.
   */
  private Vector getSelUsersFromNames(Vector names)
  {
    if (null == names || names.isEmpty()) {
      return(new Vector());
    }
    Vector newSelUsers = new Vector();
    Vector oldSelUsers = getSelUsers();
    Enumeration e = names.elements();
    while (e.hasMoreElements()) {
      RsrcgrpUserAttributes user = null;
      String name = (String)e.nextElement();
      int index = RsrcgrpUserAttributes.getUserIndex(oldSelUsers,name);
      if (-1 != index) {
        user = (RsrcgrpUserAttributes)oldSelUsers.get(index);
      } else {
        user = getOriginalUser(new RsrcgrpUserAttributes(name));
      }
      if (null != user) {
        newSelUsers.addElement(user);
      }
    }
    return(newSelUsers);
  }

 /**
  * This method is used to get the orignal instance of the User from the group Attributes
  */
  public RsrcgrpUserAttributes getOriginalUser(String name)
  {
    // Returns a clone so edits to a selected user never reach the group's original list; null when
    // the name is not in that list.
    RsrcgrpUserAttributes origUser = null;
    int index = -1;
    RsrcgrpGroupAttributes groupAttrs = (RsrcgrpGroupAttributes)m_groupBean.getCurrentAttributes();
    Vector origUsers = groupAttrs.origUsers;
    index = RsrcgrpUserAttributes.getUserIndex(origUsers,name);
    if (-1 != index) {
      origUser =(RsrcgrpUserAttributes) origUsers.get(index);
      origUser = (RsrcgrpUserAttributes)origUser.clone();
    }
    return origUser;
  }

 /**
  * This method is used to get the orignal instance of the User from the group Attributes
  */
  public RsrcgrpUserAttributes getOriginalUser(RsrcgrpUserAttributes user)
  {
    return getOriginalUser(user.user);
  }

  /**
  * Add the list of Users in usernames to the Selected User list.
  *
  * @param usernames the Vector of Users to be added to the Selected
  * users List
  */
  public void addSelUserNames(Vector usernames)
  {
    // Duplicates are skipped by exact, case-sensitive name match; the merged list is sorted before
    // being rebuilt into users.
    Vector selUserNames = getSelUserNames();
    int numToAdd = usernames.size();
    for (int i = 0; i < numToAdd; i++) {
      String name = (String)usernames.get(i);
      if (!selUserNames.contains(name)) {
        selUserNames.addElement(name);
      }
    }
    Collections.sort(selUserNames,String.CASE_INSENSITIVE_ORDER);
    setSelUserNames(selUserNames);
  }

  /**
  * Remove the list of Users in usernames from the Selected User list.
  *
  * @param usernames the Vector of Users to be removed from the Selected
  * users List
  */
  public void removeSelUserNames(Vector usernames)
  {
    // removeAll compares by String equals, so case must match exactly.
    Vector selUserNames = getSelUserNames();
    selUserNames.removeAll(usernames);
    setSelUserNames(selUserNames);
  }

  /**
  * Remove the User in username from the Selected User list.
  *
  * @param username the User to be removed from the Selected
  * users List
  */
  public void removeSelUser(String username)
  {
    Vector selUsers = getSelUsers();
    int index = RsrcgrpUserAttributes.getUserIndex(selUsers,username);
    if (-1 != index) {
      // Assumes table row order matches the selected users order; removing a row and then storing
      // the table's Vector back keeps group bean and table in step.
      m_userTableDataSource.removeRowAt(index);
      setSelUsers(m_userTableDataSource.getTableData());
    }
  }

  public RsrcgrpSelUsersTableUIDataSource getUserTable(boolean viewOnly)
  {
    // The data sources are built once and reused; later calls only refresh the view mode and
    // rebind the current selected users.
    if (m_userTableUIDataSource == null) {
      m_userTableDataSource = new RsrcgrpSelUsersTableDataSource(getSelUsers(),this);
      m_userTableDataSource.setViewOnly(viewOnly);
      m_userTableUIDataSource = new RsrcgrpSelUsersTableUIDataSource(m_userTableDataSource);
    } else {
      m_userTableDataSource.setViewOnly(viewOnly);
      m_userTableDataSource.setTableData(getSelUsers());
    }
    return(m_userTableUIDataSource);
  }

  public RsrcgrpSelUsersTableUIDataSource getUserTable()
  {
    return(getUserTable(false));
  }

  public RsrcgrpSelUsersTableUIDataSource getUserViewTable()
  {
    return(getUserTable(true));
  }

  public String getGroupName()
  {
    String groupName = "";
    if (null != m_groupBean) {
      groupName = m_groupBean.getGroupName();
    }
    return groupName;
  }

  public void setGroupBean(RsrcgrpGroupBean groupBean)
  {
    m_groupBean = groupBean;
  }

  public void setParentBean(RsrcgrpBean parentBean)
  {
    m_parentBean = parentBean;
  }

  public String getString(String MsgID)
  {
    return (m_parentBean.getString(MsgID));
  }

  public void setSelectedRows(Vector selectedRows)
  {
    RsrcgrpSelUsersTableUIDataSource table = getUserTable();
    table.setSelectedRows(selectedRows);
  }


  public Vector getSelectedRows()
  {
    RsrcgrpSelUsersTableUIDataSource table = getUserTable();
    Vector selectedRows = table.getSelectedRows();
    return(selectedRows);
  }

  public ArrayList getSelection()
  {
    // One map per visible row, each with key "selected"; rows are those of the current block
    // starting at the first visible row.
    ArrayList selected = new ArrayList();
    RsrcgrpSelUsersTableUIDataSource table = getUserTable();
    Vector selectedRows = table.getSelectedRows();
    int length = getVisibleTableLength();
    int firstRow = table.getIndexOfFirstVisibleRow();

    for (int i = 0; i < length; i++) {
      String index = Integer.toString(firstRow + i);
      HashMap hm = new HashMap();
      boolean isSelected = selectedRows.contains(index);
      hm.put("selected",new Boolean(isSelected));
      selected.add(hm);
    }
    return (selected);
  }

  public int getVisibleTableLength()
  {
    int length = 0;
    RsrcgrpSelUsersTableUIDataSource table = getUserTable();
    if (null != table) {
      // Rows shown per block; e.g. 60 rows with the first visible at 50 gives min(25, 10) = 10.
      final int BLOCK_SIZE = 25;
      int firstRow = table.getIndexOfFirstVisibleRow();
      int numRows = table.getRowCount();
      length = Math.min(BLOCK_SIZE,numRows-firstRow);
    }
    return(length);
  }

  /**
   * Counts selected rows outside the visible block; e.g. 7 selected in total with 3 on screen
   * gives 4.
   */
  private int nonVisableSelectionCount()
  {
    ArrayList selected = getSelection();
    Boolean value = new Boolean(true);
    int visableSelectionCount = 0;
    for (int i = 0; i < selected.size(); i++) {
      HashMap hm = (HashMap)selected.get(i);
      Boolean value1 = (Boolean)hm.get("selected");
      if (value1) {
        visableSelectionCount++;
      }
    }
    RsrcgrpSelUsersTableUIDataSource table = getUserTable();
    int totalSelectionCount = table.getSelectedRows().size();
    int count = totalSelectionCount - visableSelectionCount;
    return(count);
  }

  public String getSelectionTip()
  {
    int count = nonVisableSelectionCount();
    Object[] args = new Object[1];
    args[0] = Integer.toString(count);
    
    // NUM_SELECTED_TIP is a MessageFormat pattern whose {0} receives the hidden selection count.
    MessageFormat msgFmt = new MessageFormat(getString("NUM_SELECTED_TIP"));
    String tip = msgFmt.format(args);
    return (tip);
  }

  public boolean getHasNonVisSelections()
  {
    return (0 != nonVisableSelectionCount());
  }

  public void validate(Hashtable errors)
  {
     // Nothing to validate
  }

  /**
   * Resolves the given root URL through the parent bean.
   * @param url The input String
   * @return String the resolved URL, or null when there is no parent bean
   */
  public String resolveURLPrefix(String url) {
    String resolvedURL=null;
    if (m_parentBean!= null)
      resolvedURL = m_parentBean.resolveURLPrefix(url);
    return resolvedURL;
  }

}
