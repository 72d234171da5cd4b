package oracle.sysman.emo.adm.security.dirobject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.sec.DirectoryObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

import org.apache.log4j.Category;

/**
 * DirObjectInitializer is responsible for the initialization of the
 * Directory Object objects
 */
public class DirObjectInitializer extends EMObjectInitializer
{

  private static int INIT_DIR_CONTENTS_ONLY = 1;

  private static DirObjectInitializer instance;
  private static Category cat = Category.getInstance(DirObjectInitializer.class.getName());
  /**
   * Get instance
   *
   * @return A DirObjectInitializer.
   */
  public static DirObjectInitializer getInstance()
  {
    if (instance == null)
    {
      instance = new DirObjectInitializer();
    }
    return instance;
  }

  /**
   * Initialize the object
   *
   * @param attribute  An Attributes object.
   * @param con        A database connection.
   * @exception AdminObjectException Thrown if DirObjectInitializer cannot be initialized
   *                                 from the database.
   */
  public void initialize(Attributes attribute, EMConnection con, int initFlag)
    throws AdminObjectException

  {
    if(initFlag == INIT_DIR_CONTENTS_ONLY)
    {
      DirObjectAttributes dirAttributes = (DirObjectAttributes)attribute;
      initializeDirContents(dirAttributes, con);
    }
    super.initialize(attribute, con, initFlag);
  }

    /**
   * Initializes the directory contents of the object.
   *
   * @param  attribute An Attributes object.
   * @param  con       A database connection.
   * @exception AdminObjectException Thrown if DirObjectInitializer cannot be initialized
   *                                 from the database.
   */
  public void initialize(Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    DirObjectAttributes dirAttributes = (DirObjectAttributes)attribute;
    initializeDirContents(dirAttributes, con);
  }

  /**
   * This initializes the User List.
   * @param dirAttributes
   * @param repCon
   * @param targetCon
   */
  public void initializeUserList(
    DirObjectAttributes dirAttributes,
    EMConnection repCon,
    EMConnection targetCon)
    throws AdminObjectException
  {
    validateParameters(dirAttributes, targetCon);
    if( repCon == null ) throw new AdminObjectException(getResourceBundleBasedMessage("NULL_CONNECTION"));
    if (dirAttributes.getDoName() != null && dirAttributes.getTargetGuid() != null)
    {
      dirAttributes.setUserListInitialized(true);

      List hotUserList = getUserHotList(
        dirAttributes.getDoName(),
        dirAttributes.getTargetGuid(),
        repCon);

      /* The user access list is initialized with the users having
       * privileges on the directory object, together with the users in the
       * Hot list table for the directory object, if there are any.
       */
       if (hotUserList != null)
       {
         initializeTargetUserAccessListContents(dirAttributes,
           targetCon, (String)hotUserList.get(0));
         /* Adds to the user access list the users who are in the Hot List
          * table, but were not returned from the target database's
          * ALL_TAB_PRIVS.
          */
         addMissingHotListUsers(dirAttributes, (List)hotUserList.get(1));
       }
       else
       {
         /* There are no users in the Hotlist table for the directory object */
         initializeTargetUserAccessListContents(dirAttributes, targetCon, null);
       }
    }
    else
    {
      throw new AdminObjectException(getResourceBundleBasedMessage("DIR_NAME_BLANK"));
    }
  }


  /**
   * Retrieves the path of the directory object
   *
   * @param dirAttributes  The DirObjectAttributes to be filled
   * @param con    A database connection.
   * @exception AdminObjectException Thrown if DirObjectInitializer cannot be initialized
   *                                 from the database.
   */

  private void initializeDirContents(DirObjectAttributes dirAttributes, EMConnection con)
    throws AdminObjectException
  {
    validateParameters(dirAttributes, con);
    PreparedStatement stmt = null;
    ResultSet         rs   = null;

      try
      {
           stmt = con.prepareStatement("Select DIRECTORY_PATH path From sys.DBA_DIRECTORIES Where DIRECTORY_NAME = ? ");
           dirAttributes.setDoName(dirAttributes.name);
           stmt.setString(1, dirAttributes.getDoName());
           rs  = stmt.executeQuery();
           while(rs.next())
           {
             String doPath = rs.getString("path");
             if (doPath == null)
               doPath = "";
             dirAttributes.setDoPath(doPath);
           }
      }
      catch(SQLException exp)
      {
        throw new AdminObjectException(exp.getMessage());
      }
      finally
      {
        JDBCUtil.close(stmt,rs);
      }
  }

  /**
   * Retrieves the target user access list contents.
   *
   * @param dirAttributes
   * @param targetCon
   * @param nameHotList
   * @exception AdminObjectException Thrown if DirObjectInitializer cannot be initialized
   *                                 from the database.
   */

  private void initializeTargetUserAccessListContents(
    DirObjectAttributes dirAttributes,
    EMConnection targetCon, String nameHotList)
    throws AdminObjectException
  {
    String sql = "Select grantee user_name, PRIVILEGE priv From ALL_TAB_PRIVS  Where table_name = ? OR grantee in (?) order by grantee ";

    ResultSet         rs   = null;
    PreparedStatement stmt =null;

      try
      {
        stmt = targetCon.prepareStatement(sql);
        stmt.setString(1, dirAttributes.getDoName());
        stmt.setString(2, nameHotList);
        rs = stmt.executeQuery();

        processUserListResult(dirAttributes, rs);
      }
      catch(SQLException exp)
      {
        throw new AdminObjectException(exp.getMessage());
      }
      finally
      {
        JDBCUtil.close(stmt,rs);
      }
  }

  /**
   * Fills the user access list from the query result.
   *
   * @param dirAttributes
   * @param rs
   */

  private void processUserListResult(DirObjectAttributes dirAttributes, ResultSet rs)
    throws SQLException

  {
      UserAccessList list = dirAttributes.getUserAccessList();
      UserAccess userData = null;
      String currentUser = "";
      String priv;
      while(rs.next())
      {
        String user = rs.getString(DirObjectConstants.USER_NAME);
        if (!currentUser.equals(user))
        {
          if (userData == null)
          {
            if (list != null)
            {
              list.removeAllElements();
            }
            else
            {
              list = new UserAccessList();
            }
          }
          else
          {
            list.insertElement(userData);
          }
          userData = new UserAccess();
          currentUser = user;
          userData.setUserName(user);
        }
        priv = rs.getString(DirObjectConstants.PRIV);
        if (priv == null)
        {
          continue;
        }
        if (priv.equals(DirObjectConstants.READ_PRIV))
        {
          userData.setReadAccess(true);
        }
        else
        {
          if (priv.equals(DirObjectConstants.WRITE_PRIV))
          {
            userData.setWriteAccess(true);
          }
        }
      }
      if (userData != null)
      {
        list.insertElement(userData);
      }
      dirAttributes.setUserAccessList(list);
  }

  /**
   * Validates the Attribute and the connection objects.
   * @param dirAttributes
   * @param con
   * @throws AdminObjectException
   */
  private void validateParameters(DirObjectAttributes dirAttributes, EMConnection con)
    throws AdminObjectException
  {
    if (con == null) throw new AdminObjectException(getResourceBundleBasedMessage("NULL_CONNECTION"));
    if (dirAttributes == null) throw new AdminObjectException(getResourceBundleBasedMessage("NULL_ATTRIBUTES"));
  }

  private DirObjectInitializer() {}

   /**
   * Get the resource bundle based on locale from the class DirectoryObjectMsg
   * and get the string given the ID of the message
   *
   * @param messageID   Message ID of the message
   * @return            String message from the resource.
   */
  private String getResourceBundleBasedMessage(String messageID)
  {
    ResourceBundle rb = ResourceBundle.getBundle(
      DirectoryObjectMsg.class.getName() ,
      getLocale());
    return rb.getString(messageID);
  }

  /**
   * The method  gets the Hot list table for the the target the directory object.
   *
   * @param dirObjectName   The directory object name
   * @param targetGuid      Target GUID
   * @param repCon          Connection to repository
   */
  private List getUserHotList(String dirObjectName, String targetGuid, EMConnection repCon)
    throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet         rs = null;
    List userNameList = null;
    StringBuffer userNamesForSQL = null;
    List returnedList = null;
    try
    {
      stmt = repCon.prepareStatement("Select USER_NAME user_name " +
          "From sysman.MGMT_DIROBJ_USERS_HOTLIST " +
          "Where dir_name = ? " +
          "and target_guid = ? order by user_name");
      stmt.setString(1, dirObjectName);
      stmt.setString(2, targetGuid);
      rs = stmt.executeQuery();
      String name;
      while(rs.next())
      {
        if (userNameList == null)
        {
          userNameList = new ArrayList();
          userNamesForSQL = new StringBuffer();
        }
        else
        {
          userNamesForSQL.append(",");
        }
        userNamesForSQL.append("'");
        name = rs.getString(DirObjectConstants.USER_NAME);
        userNamesForSQL.append(name);
        userNameList.add(name);
        userNamesForSQL.append("'");
      }
      if(userNameList != null)
      {
        returnedList = new ArrayList(2);
        returnedList.add(0, userNamesForSQL.toString());
        returnedList.add(1, userNameList);
      }
      return returnedList;
    }
    catch(SQLException exp)
    {
      throw new AdminObjectException(exp.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
  }

  /**
   * Adds the user names which are the Hot list table, but not in the
   * attributes.
   *
   * @param attributes
   * @param hotUsersNameList
   */
  private void addMissingHotListUsers(DirObjectAttributes attributes, List hotUsersNameList)
  {
    List nameSet = attributes.getUserNamesSet();
    UserAccessList currList = attributes.getUserAccessList();
    String name;
    for (Iterator iterator = hotUsersNameList.iterator(); iterator.hasNext();)
    {
      boolean missing = true;
      name = (String)iterator.next();
      if (nameSet != null)
      {
       if (nameSet.contains(name))
         missing = false;
      }
      if (missing)
      {
        if (currList == null)
          currList = new UserAccessList();
        currList.insertElement(new UserAccess(name));
      }
    }
    if (currList != null)
      attributes.setUserAccessList(currList);

  }

}
