/*
 * Keeps a list of users in a three-column UIX data source, one row per user holding nik, status
 * and DN, shown ten rows per block and sortable by nik and status. Rows are filled in bulk by
 * either populate method, or one at a time by populateNew and addUser. Those two skip a user whose
 * DN already matches a row under isUserExistingInUix. selectValue hands cell values of the current
 * row to the renderer, the relative methods map page-relative indexes to absolute rows, and
 * getList rebuilds User objects from the rows.
 */
package oracle.sysman.emo.adm.security.olsoid;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import javax.naming.directory.DirContext;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.sec.olsoid.PolicyConstants;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

/** This class represents the OLS user list.
 */
public class UserTableList extends UIXDataSource implements PolicyConstants
{
  public static final int MAX_ROW_COUNT = 2000;

  /**
   * The number of columns.
   */
  private static final int NUM_COLS = 3;

  /**
   * The column indexes
   */
  public static final int USER_NIK_INDEX    = 0;
  public static final int USER_STATUS_INDEX = 1;
  public static final int USER_DN_INDEX     = 2;

  // The Locale.
  private Locale   locale = null;

  /**
   * The logger.
   */
  private static final Category s_log = Category.getInstance("olsoid.UserTableList");

  private static int m_colTypes[] =
  {
    0,
    0
    };

  /**
   * Constructor.
   */
  public UserTableList(Locale locale)
  {
    // The three columns match the USER_*_INDEX constants 0 to 2. Only nik and status get string
    // comparators, so the DN column is stored for matching but has no comparator set here.
    super(NUM_COLS);
    setLocale(locale);
    setBlockSize(10);
    setColumnSortingStatus(USER_NIK_INDEX, 2);
    setColumnSortingStatus(USER_STATUS_INDEX ,1);
    setComparator(USER_NIK_INDEX, new UIXDataSourceComparatorString(USER_NIK_INDEX));
    setComparator(USER_STATUS_INDEX, new UIXDataSourceComparatorString(USER_STATUS_INDEX));

  }

  /**
   * Loads users from the directory by table type: "policyCreator" fetches the realm's policy
   * creators, and the exact string "policyAdministrator " including its trailing space fetches the
   * admins of policyName. Any other value leaves the table unchanged, and a null tableType throws
   * NullPointerException.
   */
  public void populate(DirContext dirCtx, String realmDn, String policyName, String tableType) throws EntDBSecException
  {
    List users = null;
    if (tableType.equals("policyCreator"))
    {
      users = PolicyManager.getPolicyCreators(dirCtx, realmDn, getLocale());
      populate(users);
    }
    else if (tableType.equals("policyAdministrator "))
    {
      users = PolicyManager.getPolicyAdmins(dirCtx, realmDn, policyName, getLocale());
      populate(users);
    }
  }




  /**
   * Appends each user as a new last row unless a row with the same DN already exists, so
   * overlapping lists, or repeats within one list, add each DN once; a null list only logs at info
   * level.
   */
  public void populateNew(List users)
  {
    if(users != null)
    {
      ListIterator li = users.listIterator();
      while (li.hasNext())
      {
        User user = (User)li.next();
        if ( ! isUserExistingInUix(user.getDn()) )
        {
          addRows(1);
          //  addRows increments the row count by 1.
          int uixTableLength = getLength() - 1 ;
          if(s_log.isDebugEnabled())
            s_log.debug(uixTableLength+ "|" + user);
          // The new row's index is the length minus one: a table of 4 rows grows to 5 and the
          // user's fields go into row 4.
          setDataAt(uixTableLength, USER_NIK_INDEX, user.getNik());
          setDataAt(uixTableLength, USER_STATUS_INDEX, user.getStatus());
          setDataAt(uixTableLength, USER_DN_INDEX, user.getDn()); // Added for preventing duplicate user from getting added to the UIX list
          if (s_log.isDebugEnabled())
            s_log.debug("Added User '" + user.getDn() + "' in the User table list.");
        }
        else
        {
           if (s_log.isDebugEnabled())
            s_log.debug("Selected User '" + user.getDn() + "' already exists in the table.");
        }
      }
    }
    else
    {
      s_log.info("User List retrieved from the OID is Null.");
    }

  }

  /**
   * Returns true when some row's DN equals userDn after all spaces are removed from both and case
   * is ignored, so "cn=Ann, o=X" matches "CN=ann,o=x". A null or blank userDn, and rows with a
   * null or blank DN, never match.
   */
  public boolean isUserExistingInUix(String userDn)
  {
    boolean isUserExisting = false;
    if (userDn == null || userDn.trim().length() == 0)
      return isUserExisting;
    int size = getLength();
    for (int i = 0; i < size; i++)
    {
      String userDnInUix = (String)getDataAt(i, USER_DN_INDEX);
      userDn = userDn.replaceAll(" ", "");
      if (userDnInUix != null)
        userDnInUix = userDnInUix.replaceAll(" ", "");
      if (userDnInUix != null && userDnInUix.trim().length() != 0)
      {
        if (userDnInUix.equalsIgnoreCase(userDn))
        {
          isUserExisting = true;
          break;
        }
      }
    }
    return isUserExisting;
  }

  /**
   * Does the same duplicate check and row append as populateNew for a single user, returning true
   * only when a row was added; a null user throws NullPointerException.
   */
  public boolean addUser(User user)
  {
    boolean isUserAdded = false;
    if ( ! isUserExistingInUix(user.getDn()) )
    {
      addRows(1);
      int uixTableLength = getLength() - 1;
      if(s_log.isDebugEnabled())
        s_log.debug(uixTableLength+ "|" + user);
      setDataAt(uixTableLength, USER_NIK_INDEX, user.getNik());
      setDataAt(uixTableLength, USER_STATUS_INDEX, user.getStatus());
      setDataAt(uixTableLength, USER_DN_INDEX, user.getDn()); // Added for preventing duplicate user from getting added to the UIX list
      isUserAdded = true;
      if (s_log.isDebugEnabled())
        s_log.debug("Added User '" + user.getDn() + "' in the User table list.");
    }
    else
    {
       if (s_log.isDebugEnabled())
        s_log.debug("Selected User '" + user.getDn() + "' already exists in the table.");
    }
    return isUserAdded;
  }

  public int getLength() {
    return super.getLength();
  }

  /**
   * Adds one row per user and writes each user's fields at the row whose index equals the user's
   * position in the list, read via previousIndex after next(). There is no DN check here, so
   * duplicate users are kept.
   */
  public void populate(List users)
  {
    if(users != null)
      {
        ListIterator li = users.listIterator();
        while (li.hasNext())
          {
            User user = (User)li.next();
            if(s_log.isDebugEnabled())
              s_log.debug(li.previousIndex()+ "|" + user);
            addRows(1);
            setDataAt(li.previousIndex(), USER_NIK_INDEX, user.getNik());
            setDataAt(li.previousIndex(), USER_STATUS_INDEX, user.getStatus());
            setDataAt(li.previousIndex(), USER_DN_INDEX, user.getDn());// for Preventing duplicate Users from getting added to the User Table List
          }
      }
    else
      {
        s_log.info("User List retrieved from the OID is Null.");
      }
  }

  /*****************************************************************************
   * Returns the value of the specified column name.
   * @param context The rendering context.
   * @param select The name of the column.
   * @return The corresponding column value for the given column name.
   ****************************************************************************/
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    // The keys "0", "1" and "2" pick the nik, status and DN columns of the row at m_rowIndex.
    // "hide" yields false for an empty table and true otherwise, and any other key goes to the
    // superclass.
    if (select.equals("0"))
    {
      retObj = getDataAt(m_rowIndex, USER_NIK_INDEX);
    }
    else if (select.equals("1"))
    {
      retObj = getDataAt(m_rowIndex, USER_STATUS_INDEX);
    }
    else if (select.equals("2"))
    {
      retObj = getDataAt(m_rowIndex, USER_DN_INDEX);
    }
    else if (select.equals("hide"))
    {
      if (getLength() == 0)
        retObj = new Boolean(false);
      else
        retObj = new Boolean(true);
    }
    else
    {
      retObj = super.selectValue(context, select);
    }
    return retObj;
  }

  /*****************************************************************************
   * Removes the specified row from the table.
   * @param removeIndex The row index.
   ****************************************************************************/
  public void removeRow(final int removeIndex)
  { super.removeRow(removeIndex); }

  /*****************************************************************************
   * Removes the relative row from the table.
   * @param removeRelativeIndex The relative row index.
   ****************************************************************************/
  public void removeRelativeRow(int removeRelativeIndex)
  {
    // Converts a page-relative index to an absolute one as getStartIndex() minus one plus the
    // offset, e.g. start index 11 and offset 2 remove row 12.
    int startIndex = getStartIndex() - 1;
    int relativeIndex = startIndex + removeRelativeIndex;
    super.removeRow(relativeIndex);
  }

  /*****************************************************************************
   * Returns the relative data at the specified row index.
   * @param rowIndex The relative row index.
   * @param columnIndex The column number.
   * @return The value at the relative row index and column number
   ****************************************************************************/
  public Object getRelativeDataAt(final int rowIndex, final int columnIndex)
  {

    // Uses the same index arithmetic as removeRelativeRow, so for the same start index both
    // address the same row.
    int startIndex = getStartIndex() - 1;
    int relativeIndex = startIndex + rowIndex;
    return getDataAt(relativeIndex, columnIndex);
  }

  /**
   * Rebuilds one User per row, in row order, from the row's DN and status; the list is sized to
   * the current row count.
   */
  public List getList()
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getList()");

    int length = getLength();
    List users = new ArrayList(length);
    for (int rowIndex = 0; rowIndex < length; rowIndex++)
    {
      String nik = (String)getDataAt(rowIndex, USER_NIK_INDEX);
      String status = (String)getDataAt(rowIndex, USER_STATUS_INDEX);
      String dn = (String)getDataAt(rowIndex, USER_DN_INDEX);
      User user = new User(dn, status);
      if (s_log.isDebugEnabled())
        s_log.debug(rowIndex + "|" + user.toString());
      users.add(user);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Added " + users.size() + " users to the list from " + length
                  + "in UIXTableList.");
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getList()");
    return users;
  }
}
