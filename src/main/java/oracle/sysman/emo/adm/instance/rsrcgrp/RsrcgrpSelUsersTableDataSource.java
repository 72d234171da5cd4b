/*
 * Serves the selected users of a consumer group to a two-dimensional table as rows of
 * RsrcgrpUserAttributes, exposing the user name and admin option columns. The Vector given to
 * setTableData is held directly, so sort, removeRowAt and removeAllRows reorder or shrink that
 * same Vector, and the owning bean re-reads it through getTableData. Edits arrive through
 * setDataAt as form strings, and changing the initial group flag recomputes the user's current
 * initial group. Column sort state and comparators are built once in the constructor and updated
 * by sort.
 */
package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.text.DateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;

/**
 * The class defines the table data source for the users selected for a
 * resource consumer group.
 */

public class RsrcgrpSelUsersTableDataSource implements TwoDDataSource
{
  /**
   * Rows of RsrcgrpUserAttributes; this is the caller's Vector, not a copy.
   */
  private Vector  m_tableData;
  /**
   * Owning bean, used for message strings, the group name, creation mode, original users and URL
   * resolution.
   */
  private RsrcgrpSelUsersTableBean m_bean = null;
  private boolean m_viewOnly = false;


  // following are used for column header sorting
  // Sorting status for ascending/descending/unsorted
  protected int[] sortingStatus = null;
  /**
   * One comparator per visible column, indexed by column number.
   */
  protected BaseComparator[] columnComparator = null;
  protected int sortedColumnIndex = -1;
  protected boolean sortedColumnAscending = true;


  public RsrcgrpSelUsersTableDataSource(Vector tableData, RsrcgrpSelUsersTableBean bean)
  {
    // The bean must be set first because initializeColumnSortStatus reads column names through
    // m_bean.getString.
    m_bean = bean;
    initializeColumnSortStatus();   // init column sort status
    setColumnComparators();         // init column comparators
    setTableData(tableData);
  }

  public Vector getTableData()
  {
    return m_tableData;
  }

  public void setTableData(Vector tableData)
  {
    m_tableData = tableData;
  }

  public int getColumnCount()
  {
    // Only the USER (0) and ADMIN_OPTION (1) columns are shown, although getDataAt also answers
    // for columns 2 and 3.
    return 2;
  }

  public int getColumnType(int columnIndex)
  {
    int type = 3;

    switch (columnIndex) {
      case RsrcgrpUserAttributes.USER :
          type = 100;
          break;
      case RsrcgrpUserAttributes.CURR_INIT_GROUP :
          type = 0;
          break;
      default :
          break;
    }
    return type;
  }

  public String[] getColumnNames()
  {
    String[] columnNames = new String[getColumnCount()];
    columnNames[RsrcgrpUserAttributes.USER] =
              m_bean.getString("USER");
    columnNames[RsrcgrpUserAttributes.ADMIN_OPTION] =
              m_bean.getString("ADMIN_OPTION");

    return columnNames;
  }

  public int getRowCount()
  {
    int count = 0;
    // A null data Vector counts as an empty table.
    if  (null != m_tableData) {
        count  =  m_tableData.size();
    }
    return count;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    RsrcgrpUserAttributes userAttrib = (RsrcgrpUserAttributes)m_tableData.get(rowIndex);
    Object data = null;

    switch (columnIndex) {
      case RsrcgrpUserAttributes.ADMIN_OPTION:
          data = userAttrib.adminOption;
          break;
      case RsrcgrpUserAttributes.USER:
          data = userAttrib.user;
          break;
      case RsrcgrpUserAttributes.CURR_INIT_GROUP:
          data = userAttrib.currentInitialGroup;
          break;
      case RsrcgrpUserAttributes.INIT_GROUP:
          data = userAttrib.initialGroup;
          break;
      default :
          data = null;
          break;
    }

    return data;
  }

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    // Writes to a row past the end are ignored, e.g. rowIndex 3 with 3 rows returns without
    // change.
    if (rowIndex+1 > getRowCount()) return ;
    RsrcgrpUserAttributes attrib = (RsrcgrpUserAttributes)m_tableData.get(rowIndex);

    if (RsrcgrpUserAttributes.USER == columnIndex) {
      attrib.user = (String)obj;
    } else if (RsrcgrpUserAttributes.ADMIN_OPTION == columnIndex) {
      // Checkbox values are strings: "on" becomes true, anything else false.
      attrib.adminOption = getBooleanData((String)obj);
    } else if (RsrcgrpUserAttributes.INIT_GROUP == columnIndex) {
      attrib.initialGroup = getBooleanData((String)obj);
      // Changing the initial group flag must be followed by recomputing the displayed current
      // initial group.
      resetCurrentInitialGroup(attrib);
    } else if (RsrcgrpUserAttributes.CURR_INIT_GROUP == columnIndex) {
      attrib.currentInitialGroup = (String)obj;
    }
  }

  public void setViewOnly(boolean viewOnly)
  {
    m_viewOnly = viewOnly;
  }

  public boolean getViewOnly()
  {
    return (m_viewOnly);
  }

  private String getCurrentGroupName()
  {
    String groupName = "";
    if (null != m_bean) {
      groupName = m_bean.getGroupName();
    }
    return groupName;
  }

  private void resetCurrentInitialGroup(RsrcgrpUserAttributes user)
  {
    // Compares against a clone of this user from the group's original user list. When the flag
    // matches its original value the original group comes back, e.g. when editing, a user
    // originally at "G1" who is unchecked gets "DEFAULT_CONSUMER_GROUP" and gets "G1" again when
    // re-checked. While creating, a checked user takes the new group's name and an unchecked one
    // keeps the original value.
    RsrcgrpUserAttributes origUser = m_bean.getOriginalUser(user);
    String currentGroupName = getCurrentGroupName();
    if (user.initialGroup.booleanValue() == origUser.initialGroup.booleanValue() ){
      // while creating a group, a user marked with this initial group takes this group's name
      if (m_bean.isCreating() && user.initialGroup){
        user.currentInitialGroup = currentGroupName;
      } else {
        user.currentInitialGroup = origUser.currentInitialGroup;
      }
    } else {
      if (user.initialGroup) {
        user.currentInitialGroup = currentGroupName;
      } else {
        if (m_bean.isCreating() && !user.initialGroup) {
          user.currentInitialGroup = origUser.currentInitialGroup;
        } else {
          // the initial group was unset, fall back to the default consumer group
          user.currentInitialGroup = "DEFAULT_CONSUMER_GROUP";
        }
      }
    }
  }

  private Boolean getBooleanData(String data)
  {
    Boolean result = new Boolean(false);
    if (data.equals("on")) {
      result = new Boolean(true);
    } else {
      result = new Boolean(false);
    }
    return (result);
  }

 /**
  * getUrlAt
  * returns the destination url
  *
  */

  public String getUrlAt(int row, int column)
  {
    String url = null;

    // The cell value is taken as the user name; no value means no link.
    String userName = (String)getDataAt(row,column);
    if (null == userName) return(url);
    url = m_bean.resolveURLPrefix("/database/security/user");
    HashMap props = new HashMap();
    props.put("oname", userName);
    props.put("event", "view");
    props.put("otype", "USER");
    // These parameters ask the user page to view this user and tell it the request came from
    // resource groups.
    props.put("originParam", "fromRsrcGroups");
    return URLUtil.getURL(url, props);
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    boolean readOnly = false;
    switch (columnIndex) {
      case RsrcgrpUserAttributes.CURR_INIT_GROUP:
      case RsrcgrpUserAttributes.USER:
          readOnly = true;
          break;
      default :
          readOnly = false;
          break;
    }
    // View-only mode locks every cell; otherwise only the user name and current initial group
    // columns are locked.
    if (getViewOnly()) readOnly = true;
    return readOnly;
  }

  public int getMaximumLength(int columnIndex)
  {
    return 0;
  }

  public DateFormat getDateFormat(int columnIndex)
  {
    return null;
  }

  public String[] getEnumValues(int columnIndex)
  {
    return null;
  }

  public void addRows(int howMany)
  {
    // Users cannot be added directly from the table
  }

  public void insertRowAt(int index)
  {
    // Users cannot be inserted directly from the table
  }

  /**
   * removes the row at the given index
   * @param index      the row to remove
   */
  public void removeRowAt(int index)
  {
    // Removes from the shared Vector, so the bean sees the change when it reads getTableData.
    m_tableData.remove(index);
  }

  /**
     * removes all the rows in the table
     */
  public void removeAllRows()
  {
    m_tableData.removeAllElements();
  }

  /**
   * moves a row to another location in the table
   * @param oldIndex   the row to move
   * @param newIndex   the location to move to
   */
  public void moveRow(int oldIndex, int newIndex)
  {
    // Users cannot reordered directly from the table
  }


  protected void setColumnComparators()
  {
    int numCols = getColumnCount();
    columnComparator = new BaseComparator[numCols];
    for (int columnIndex=0; columnIndex < numCols; columnIndex++) {
      // Columns 0 and 1 get a string and a boolean comparator respectively.
      BaseComparator comparator = RsrcgrpUserAttributes.getColumnComparator(columnIndex);
      columnComparator[columnIndex] = comparator;
    }
  }

  public void sort(int columnIndex, boolean ascending)
  {
    columnComparator[columnIndex].setAscending(ascending);
    // Sorts the rows in place, so row indices used by selection change after this call.
    Collections.sort(m_tableData, columnComparator[columnIndex]);
    sortedColumnIndex = columnIndex;
    sortedColumnAscending = ascending;
    for (int i=0; i<sortingStatus.length; i++) {
      // Every other column is reset to unsorted before the chosen column is marked.
      sortingStatus[i] = 1;
    }
    // 2 = ascending, 3 = descending
    sortingStatus[columnIndex]= ascending ? 2 : 3;
  }


  protected void initializeColumnSortStatus()
  {
    // default all columns to unsorted first
    int numCols = getColumnNames().length;
    // Sized from getColumnNames, which gives two entries, matching columnComparator.
    sortingStatus = new int[numCols];
    for (int i=0; i < numCols; i++) {
      sortingStatus[i] = 1;
    }
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    // Returns 1 for unsorted, 2 for ascending, 3 for descending.
    int status = sortingStatus[columnIndex];
    // sorting is disabled in view-only mode
    if (getViewOnly()) status = 0;
    return status;
  }


}
