/*
 * Table data source over the users returned by a UserObject, with name, class and email columns.
 * The constructor only sets the headings, so populate must run before any rows exist. populate
 * creates the UserObject from the repository connection and credentials when none was given, loads
 * the user list once, and then calls the superclass populate. getSelectedElements and
 * getItemFromName both set the current UserItem that getUserItem returns, and getSelectedElements
 * also records the selected list index for getSelectedUser.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.UserItem;
import oracle.sysman.emo.ob.UserObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

public class
UsersDS extends SortableDataSource
{
  private static final Category m_logger = Category.getInstance("em.ob");
  private String[]            m_columnNames;
  private UsersUI             m_usersUI = null;
  /**
   * Current user, set by getSelectedElements or getItemFromName and kept until another match
   * replaces it.
   */
  private UserItem            m_user_item;
  /**
   * Null until populate loads it, which getRowCount reports as zero rows.
   */
  private ArrayList           m_users = null;
  private UserObject          m_user;
  private HttpServletRequest  m_request;
  private ResourceBundle      m_bundle;
  private int                 m_selectedUserIndex = 0;
  private static final int[] s_columnTypes = {
    0,
    0,
    0
  };

  public static final int ZERO_IDX         = 0;
  public static final int ONE_IDX          = 1;
  public static final int TWO_IDX          = 2;

  public UsersDS(
          UserObject       user,
          ResourceBundle   bundle,
          HttpServletRequest req
             )
  {
    m_user = user;
    m_request = req;
    m_bundle  = bundle;
    // Header order must match the ZERO_IDX..TWO_IDX branches in getDataAt.
    m_columnNames  = new String[3];
    m_columnNames[ZERO_IDX] = m_bundle.getString("NAME");
    m_columnNames[ONE_IDX] = m_bundle.getString("CLASS_CLASS");
    m_columnNames[TWO_IDX] = m_bundle.getString("EMAIL_ADDRESS");
  }

  public int
  getColumnType(int columnIndex)
  {
    return s_columnTypes[columnIndex];
  }

  public SimpleTableUIDataSource
  getUsersUI()
   {
    if (m_usersUI == null)
      m_usersUI = new UsersUI(this);
    return m_usersUI;
  }

  public String[]
  getColumnNames()
  {
    return m_columnNames;
  }

  public int
  getRowCount()
  {
    if (m_users == null)
      return 0;
      return m_users.size();
  }

  public int
  getColumnCount()
  {
    return m_columnNames.length;
  }

 public ArrayList
  getAllItems()
  {
    return m_users;
  }

  public void
  populate(EMConnection repConn,
           String     targetName, 
           EMCredentialReference ec, 
           EMCredentialReference osb_ec, 
           String                realPath) 
    throws Exception
  {

    // An existing UserObject, whether from the constructor or an earlier call, is reused, and the
    // connection arguments are then ignored for it.
    if (m_user == null)
      m_user = new UserObject(
      repConn,
      m_bundle,
      targetName,
      ec,
      osb_ec,
      realPath,
      new EMLogger("em.ob")
      );

    // Users are loaded only once, so repeat calls keep the current list including removals made
    // with removeUser; the superclass populate still runs on every call, after the list is set.
    if (m_users == null)
      m_users = m_user.getUsers();
      super.populate();
  }

  public Object
  getDataAt(int rowIndex, int columnIndex)
  {
    // Needs populate first, since the list is read directly; a column index past TWO_IDX returns
    // the whole UserItem.
    UserItem objItem = (UserItem)m_users.get(rowIndex);
    if (columnIndex == ZERO_IDX)
      {
	return objItem.getName();
      }
    else if(columnIndex == ONE_IDX)
      {
	return objItem.getUserClass();
      }
    else if (columnIndex == TWO_IDX)
      {
	return objItem.getEmailAddress();
      }
    else
      {
	return objItem;
      }
  }

  /**
    * Loop through parameter names and compare them to source.
    * Every parameter of the form source:selected is read and the item
    * at its index (offset by the first visible row) is taken; the last
    * match wins.
    * <P>
    * For example: if the source is "t" and there is this selection:
    * <li><code>t:selected=0</code>
    * <li><code>t:selected=5</code>
    * Then this algorithm will return the item at index 5 only.
    */
  public UserItem
  getSelectedElements(PageInfo pageInfo, String source)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();

    // Request values are visible-page positions, and adding the first visible row gives list
    // indexes: first row 20 and u:selected=3 give index 23.
    int firstVisibleRow = getUsersUI().getIndexOfFirstVisibleRow();
    ArrayList results = new ArrayList();
    UserItem results2 = null;

    String lengthParam = request.getParameter(source+":length");
    int length = 0;

    if (lengthParam != null)
    {
      length = Integer.parseInt(lengthParam);
    }

    Enumeration theEnum = request.getParameterNames();

    String name, index = null;
    while (theEnum.hasMoreElements())
    {
      name = (String)theEnum.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");

      // A parameter named exactly as the source with no second token is skipped.
      if (source.equals(tokenizer.nextToken()) && tokenizer.hasMoreTokens())
      {
        if ("selected".equals(tokenizer.nextToken()))
        {
          index = request.getParameter( name );
          int idx = Integer.parseInt(index) + firstVisibleRow;
          // An index at or past the list end is skipped, leaving the current user, the stored
          // index and the result unchanged.
          if (idx < m_users.size())
          {
            UserItem as = null;
            m_selectedUserIndex = idx;
            as = (UserItem)m_users.get(idx);
            m_user_item = as;
            results2 = as;
          }
        }
      }
    }
    return results2;

  }

  // Removes a user from the list
  public void
  removeUser(UserItem userItem)
  {
    // Removes the first item equal to userItem; populate must have run, because the list is used
    // directly.
    m_users.remove(userItem);
  }


  public int getSelectedUser()
  {
    return m_selectedUserIndex;
  }

  public UserItem getUserItem()
  {
    return m_user_item;
  }

  public UserItem getItemFromName(String name)
  {
    // Linear scan that stops at the first item whose non-null name equals name; a null name
    // matches nothing.
    for (int i=0; ((m_users != null) && (i<m_users.size())); i++)
    {
      UserItem item = (UserItem)m_users.get(i);
      if (item.getName() != null)
      {
        if ( item.getName().equals(name))
        {
          m_user_item = item;
          break;
        }
      }
    }
    // With no match this returns the previously current user, which may be null, rather than null.
    return m_user_item;
  }
}
