package oracle.sysman.emo.adm.security.role;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.sec.GranteeMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.security.RoleItem;
import oracle.sysman.emo.adm.security.RoleItemList;

public class GranteeroleTableDS extends AbstractTwoDDataSource
{

  // column names.
  // NOTE: Keep the information consistent within the following column arrays
  public static final int ROLE_COLUMN_INDEX = 0; // the role name column

  /**
   * Per instance, so each table keeps its own slot; the constructor writes it in the current
   * locale before use.
   */
  private String[] m_columnNames = new String[1];

  private int[] m_columnTypes = { 0 };

  private int[] m_viewColumnTypes = { 0 };

  private GranteeRole m_granteerole;

  private RoleItemList m_currentroles;

  private RoleItemList m_originalroles;

  private RoleItemList m_modifiedRoles;

  private GranteeroleTableUI m_granteeroleTableUI;

  protected int[] sortingStatus = null;

  protected BaseComparator[] columnComparator = null;

  protected int sortedColumnIndex = -1;

  protected boolean sortedColumnAscending = true;

  private boolean m_isView = false;

  public GranteeroleTableDS(GranteeRole grantee) throws AdminObjectException
  {
    m_granteerole = grantee;

    setColumnNames();
    setDefault();
  }

  public void setColumnNames()
  {
    ResourceBundle rb = ResourceBundle.getBundle(GranteeMsg.class.getName(),
        getLocale());
    m_columnNames[0] = rb.getString("ROLE_COLUMN");
  }

  /**
   * initialize roles
   * 
   * @throws AdminObjectException
   */
  private void initRoles() throws AdminObjectException
  {
    // Both lists are separate clones of the granted roles, so edits to the current list leave the
    // original list and the grantee's own list untouched.
    m_currentroles = (RoleItemList) m_granteerole.getGrantedRoles().clone();
    m_originalroles = (RoleItemList) m_granteerole.getGrantedRoles().clone();
    // Natural ordering is used here, which the binary searches in deleteSelectedRows and
    // setGranteeRoles depend on.
    Collections.sort(m_currentroles);
    Collections.sort(m_originalroles);
    // set rolelist to the granted roles for out parameter out:rolelist
    // action.
    try
    {
      // A failure at this point is swallowed, so originalrolelist keeps its previous value while
      // the two lists above are already set.
      m_granteerole.originalrolelist = (RoleItemList) m_granteerole
          .getGrantedRoles().clone();

    } catch (AdminObjectException e)
    {
    }
  }

  /**
   * Removes every selected row from the current list, drops it from the pending-additions list and
   * hands the removed rows to the grantee.
   */
  public void deleteSelectedRows()
  {

    // first mark tobeDeleted = true
    int size = m_currentroles.size();

    for (int i = 0; i < size; i++)
    {
      RoleItem roleitem = (RoleItem) m_currentroles.elementAt(i);
      if (roleitem.isSelected)
      {
        roleitem.tobeDeleted = true;
      }
    }

    // Building a new list instead of removing in place keeps the indexes stable while iterating.
    RoleItemList newlist = new RoleItemList();
    RoleItemList deletedlist = new RoleItemList();

    for (int m = 0; m < m_currentroles.size(); m++)
    {
      if (((RoleItem) m_currentroles.elementAt(m)).tobeDeleted == false)
      {
        newlist.add((RoleItem) m_currentroles.elementAt(m));
      } else
      {
        deletedlist.add((RoleItem) m_currentroles.elementAt(m));
      }
    }

    // avoid to further remove roles from the above deleted list which has just
    // been deleted by user using the action "delete"
    m_currentroles = newlist;
    if (m_modifiedRoles != null && m_modifiedRoles.size() > 0)
      for (int p = 0; p < deletedlist.size(); p++)
      {
        // Sorted on every pass because binarySearch needs a sorted list; a role that is absent
        // just gives a negative result and is skipped.
        Collections.sort(m_modifiedRoles);
        int w = Collections.binarySearch(m_modifiedRoles,
            (RoleItem) deletedlist.elementAt(p));
        // Removing a role that was only just added means it is never granted.
        if (w >= 0) m_modifiedRoles.removeElementAt(w);
      }
    
    //make the modified role list in granteerole and his childs to be consistent with the modifiedroles
    m_granteerole.updatemodifiedrolelist(deletedlist);
    
  }

  /***
   * this method gets the selection state of the visible rows
   * 
   */
  public List getSelection()
  {

    // Holds one map per visible row, at most 10, each with a "selected" Boolean.
    List selected = new ArrayList();

    int index = getGranteeroleTableUI().getIndexOfFirstVisibleRow();

    // The page size of 10 is fixed here and does not follow the posted window size used in
    // setSelectedRows.
    if ((m_currentroles.size() - index) > 10)
    {
      for (int i = 0; i < 10; i++)
      {
        HashMap hm = new HashMap();
        if (((RoleItem) m_currentroles.elementAt(index + i)).isSelected == true)
          hm.put("selected", new Boolean(true));
        else
          hm.put("selected", new Boolean(false));

        selected.add(hm);
      }
    } else
    {
      // When fewer than 10 rows remain after the first visible row, only those rows are returned,
      // so the count can be zero.
      int len = m_currentroles.size() - index;
      for (int i = 0; i < len; i++)
      {
        HashMap hm = new HashMap();
        if (((RoleItem) m_currentroles.elementAt(index + i)).isSelected == true)
          hm.put("selected", new Boolean(true));
        else
          hm.put("selected", new Boolean(false));

        selected.add(hm);
      }
    }

    return selected;

  }

  /**
   * Update the selection model according to the posted selection settings This
   * should be called on post and story.
   * 
   * @param request
   *          The HttpServletRequest
   * @param source
   *          The source name of the component
   */
  public void setSelectedRows(HttpServletRequest request, String source)
  {
    final String SELECTED = "selected";
    int i = 0;

    // The posted length is the window size; a missing value gives 0, and then no row is cleared
    // below.
    String lengthParam = request.getParameter(source + ":length");

    // For TableTLV this corresponds to the number of rows to
    // be displayed in one page ( called as "window-size")
    int length = 0;

    if (lengthParam != null)
      length = Integer.parseInt(lengthParam);

    // Starts as every visible absolute row index as strings; checked rows are taken out, and
    // whatever is left is unselected.
    Vector offRows = new Vector();
    for (i = 0; i < length
        && i + getGranteeroleTableUI().getIndexOfFirstVisibleRow() < m_currentroles.size(); i++)
    {

      offRows.addElement(Integer.toString(i
          + getGranteeroleTableUI().getIndexOfFirstVisibleRow()));
    }

    Enumeration theEnum = request.getParameterNames();
    while (theEnum.hasMoreElements())
    {
      String name = (String) theEnum.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");

      // Only parameters named "source:selected..." count; a name without a second token throws
      // NoSuchElementException.
      if (source.equals(tokenizer.nextToken())
          && SELECTED.equals(tokenizer.nextToken()))
      {
        String index = request.getParameter(name);
        // The posted value is relative to the page, for example value 2 with first visible row 20
        // selects row 22.
        int idx = Integer.parseInt(index)
            + getGranteeroleTableUI().getIndexOfFirstVisibleRow();
        offRows.remove(Integer.toString(idx));
        ((RoleItem) m_currentroles.elementAt(idx)).isSelected = true;

      }

    }

    // Rows on the page that were not posted get unselected; rows off the page keep their state.
    theEnum = offRows.elements();
    while (theEnum.hasMoreElements())
    {
      String index = (String) theEnum.nextElement();
      ((RoleItem) m_currentroles.elementAt(Integer.parseInt(index))).isSelected = false;
    }
  }

  /**
   * returns the index of the name in the names list
   * 
   * @param names
   *          list of names
   * @param name
   *          which name to search for
   * @return the index of the name, or -1 if not found
   */
  private int findNameIndex(Vector names, String name)
  {
    for (int i = 0; i < names.size(); i++)
    {
      if (name.equals((String) names.elementAt(i)))
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Appends each role not yet in the current list as a new default, non-admin role and records it
   * as pending for the grantee.
   */
  public void setGranteeRoles(RoleItemList granteeroles)
  {
    RoleItemList templist = new RoleItemList();

    for (int i = 0; i < granteeroles.size(); i++)
    {
      RoleItem role = new RoleItem();
      role.name = ((RoleItem) granteeroles.elementAt(i)).name;
      role.isDefault = true;
      role.isAdmin = false;
      role.newone = true;// new added, mark it
      templist.add(role);
    }

    // The natural sort is needed before binary search, and the loop below sorts again on every
    // pass anyway.
    if ((sortedColumnAscending != true) || (sortedColumnIndex == -1))
    {
      Collections.sort(m_currentroles);
    }
    if (m_modifiedRoles == null)
      m_modifiedRoles = new RoleItemList();

    for (int m = 0; m < templist.size(); m++)
    {
      // Sorting inside the loop keeps the list ordered after each add, so later searches stay
      // valid and duplicates within the input are added only once.
      Collections.sort(m_currentroles);
      if (Collections.binarySearch(m_currentroles, (RoleItem) templist
          .elementAt(m)) < 0)
      {
        RoleItem role = new RoleItem();
        role.name = ((RoleItem) templist.elementAt(m)).name;
        role.isDefault = true;
        role.isAdmin = false;
        role.newone = true;// new added, mark it
        m_currentroles.add(role);
        m_modifiedRoles.add(role);
      }

    }
    // Passes the whole pending list, including roles added by earlier calls, and not just this
    // call's additions.
    m_granteerole.setAddedGranteeRoles(m_modifiedRoles);

  }

  /**
   * The backend grant happens before the row is inserted, so a grant that throws leaves the table
   * unchanged.
   */
  public void addRow(RoleItem item)
  {
    grantPrivilegeToBackend(item);
    m_currentroles.insertElement(item);
  }

  public void removeRowAt(int index)
  {
    RoleItem item = ((RoleItem) m_currentroles.elementAt(index));
    revokePrivilegeFromBackend(item);
    m_currentroles.removeElementAt(index);
  }

  /**
   * Get the type of the specified column
   * 
   * @returns the type code, one of the XXXX_TYPE constants.
   */
  public int getColumnType(int columnIndex)
  {
    return m_columnTypes[columnIndex];
  }

  /**
   * Get the number of columns.
   */
  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  /**
   * Get the number of rows.
   */
  public int getRowCount()
  {
    return m_currentroles.size();
  }

  /**
   * Get the column names.
   */
  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  /**
   * Is the value at the specified row and column readonly?
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    // Only the role column exists, so every real cell is read-only.
    if (columnIndex == ROLE_COLUMN_INDEX)
    {
      return true;
    } else
    {
      return false;
    }
  }

  public int getMaximumLength(int columnIndex)
  {
    return 50;
  }

  /**
   * Get the value at the specified row and column.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object retValue = null;
    RoleItem role = (RoleItem) m_currentroles.elementAt(rowIndex);
    
    if (columnIndex == ROLE_COLUMN_INDEX)
    {
      retValue = role.name;
    }
    return retValue;
  }

  /**
   * Set the data at the specified row and column. Role names are not editable.
   */
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    String data = (String) obj;
    RoleItem role = (RoleItem) m_currentroles.elementAt(rowIndex);
  }

  public void grantPrivilegeToBackend(RoleItem priv)
  {
    m_granteerole.grantRoleItem(priv);
  }

  public void revokePrivilegeFromBackend(RoleItem priv)
  {
    m_granteerole.revokeRoleItem(priv);
  }

  private boolean objectToBoolean(Object obj)
  {
    if (obj instanceof Boolean)
    {
      return ((Boolean) obj).booleanValue();
    } else if (obj instanceof Integer)
    {
      return ((Integer) obj).intValue() != 0;
    } else
    {
      String str = obj.toString();
      return str.equalsIgnoreCase("true") || str.equalsIgnoreCase("on");
    }
  }

  public GranteeroleTableUI getGranteeroleTableUI()
  {
    if (m_granteeroleTableUI == null)
    {
      m_granteeroleTableUI = new GranteeroleTableUI(this);
    }
    return m_granteeroleTableUI;
  }

  private void setDefault() throws AdminObjectException
  {
    initRoles();
    // Setup sorting
    initializeColumnSortStatus();

    setColumnComparators();
  }

  // Setup the sorting
  // Setup default sorting status
  protected void initializeColumnSortStatus()
  {
    sortingStatus = new int[m_columnNames.length];
    for (int i = 0; i < m_columnNames.length; i++) // default
    {
      // 1 means not sorted; sort() sets 2 for ascending and 3 for descending.
      sortingStatus[i] = 1;
    }
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex];
  }

  protected void setColumnComparators()
  {
    columnComparator = new BaseComparator[m_columnNames.length];
    for (int columnIndex = 0; columnIndex < m_columnNames.length; columnIndex++)
    {
      columnComparator[columnIndex] = new StringComparator(columnIndex);
    }
  }

  /**
   * Reversing only gives the opposite order if the list is still sorted by this column; rows added
   * since the last sort break that.
   */
  public void sort(int columnIndex, boolean ascending)
  {
    if (columnIndex == sortedColumnIndex)
    {
      if (sortedColumnAscending == ascending)
      {
        return;
      } else
      { // reverse the sort order
        Collections.reverse(m_currentroles);
      }
    } else
    {
      // The shared comparator is changed in place, so its direction stays set for later sorts.
      columnComparator[columnIndex].setAscending(ascending);
      Collections.sort(m_currentroles, columnComparator[columnIndex]);
    }
    for (int i = 0; i < sortingStatus.length; i++)
    {
      sortingStatus[i] = 1;
    }
    // 2 = ascending, 3 = descending
    sortingStatus[columnIndex] = ascending ? 2 : 3;
  }

  /**
   * Abstract class BaseComparator
   */
  abstract class BaseComparator implements Comparator
  {
    protected int columnIndex;

    protected boolean ascending;

    public BaseComparator(int columnIndex, boolean ascending)
    {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
    }

    public BaseComparator(int columnIndex)
    {
      this(columnIndex, true);
    }

    public void setAscending(boolean value)
    {
      ascending = value;
    }

    public abstract int compare(Object o1, Object o2);
  }

  /**
   * String column comparator
   */
  class StringComparator extends BaseComparator
  {
    public StringComparator(int columnIndex, boolean ascending)
    {
      super(columnIndex, ascending);
    }

    public StringComparator(int columnIndex)
    {
      super(columnIndex);
    }

    public int compare(Object o1, Object o2)
    {
      RoleItem row1 = (RoleItem) o1;
      RoleItem row2 = (RoleItem) o2;
      String value1 = null;
      String value2 = null;
      if (columnIndex == ROLE_COLUMN_INDEX)
      {
        value1 = row1.name;
        value2 = row2.name;
      } 
      if (ascending)
      {
        // Role names must not be null, because compareTo would throw on a null value.
        return value1.compareTo(value2);
      } else
      {
        return value2.compareTo(value1);
      }
    }
  }

}
