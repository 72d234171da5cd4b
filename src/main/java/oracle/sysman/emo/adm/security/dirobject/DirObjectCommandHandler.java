package oracle.sysman.emo.adm.security.dirobject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

import org.apache.log4j.Category;

public class DirObjectCommandHandler extends DBObjectCommandHandler
{

  private Category cat = Category.getInstance("oracle.sysman.emo.adm.security.dirobject");
  private static DirObjectCommandHandler instance;


  /**
   * Get instance
   *
   * @return A DirObjectCommandHandler.
   */
  public static DirObjectCommandHandler getInstance()
  {
    if (instance == null)
    {
      instance = new DirObjectCommandHandler();
    }
    return instance;

  }

  /**
   * Removes the given users from the table MGMT_DIROBJ_USERS_HOTLIST for the
   * given targetGuid and directory object name.
   * If table does not have the entry, it simply does not remove anything.
   *
   * @param dirName
   * @param targetGuid
   * @param userNames
   * @param con
   */
  public void  removeUsersFromHotList(String dirName, String targetGuid, Collection userNames, EMConnection con)
    throws AdminObjectException
  {
    Hashtable errors = null;
    String sqlStmt = prepareRemoveHotListSql(dirName, targetGuid, userNames);
    try
    {
      String binding[] = new String[2];
      binding [0] = targetGuid;
      binding [1] = dirName;
      executeBindingAndInSQL(con, sqlStmt, binding, userNames);
      con.commit();
    }
    catch(SQLException exp)
    {
      cat.error("DirObjectCommandHandler.removeUsersFromHotList-->Exception " + exp.getMessage());
      throw new AdminObjectException(exp.getMessage());
    }
  }

  /**
   *  This method add the input user names to the hot list in the repository.
   *
   * @param dirName
   * @param targetGuid
   * @param userNames
   * @param con
   */
  public void addUsersToHotList(String dirName, String targetGuid, Collection userNames, EMConnection con)
    throws AdminObjectException
  {
    // Each user is inserted separately, so a failing insert only skips
    // that user and the others are still added
    PreparedStatement stmt = null;
    try
    {
      stmt = con.prepareStatement("Insert into sysman.MGMT_DIROBJ_USERS_HOTLIST values(?,?,?)");
      for(Iterator iterator = userNames.iterator(); iterator.hasNext();)
      {
        try
        {
          stmt.setString(1, targetGuid);
          stmt.setString(2, dirName);
          stmt.setString(3, (String) iterator.next());
          stmt.executeUpdate();
          con.commit();
        }
        catch(SQLException exp)
        {
          cat.error("DirObjectCommandHandler.addUsersToHotList --> exp " + exp.getMessage());
        }
      }
    }
    catch(SQLException exp)
    {
      cat.error("DirObjectCommandHandler.addUsersToHotList --> exp " + exp.getMessage());
      throw new AdminObjectException(exp.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, (ResultSet) null);
    }
  }

  /**
   * Gets the host name, the oraclehome and the target guid of a target.
   *
   * @param type
   * @param target
   * @param con
   * @return
   */
  public String[] getHostNameAndOracleHome(String type, String target, EMConnection con)
    throws AdminObjectException
  {

    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    String[] nameArray = new String[3];
    try
    {
      stmt = con.prepareStatement("Select host_name ,property_value,t.target_guid From sysman.mgmt_targets t, " +
        "sysman.mgmt_target_properties p " +
        "where t.target_guid = p.target_guid and t.target_name = ? " +
        "and t.target_type = ? and p.property_name = 'OracleHome' ");
      stmt.setString(1, target);
      stmt.setString(2, type);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        nameArray[0] = rs.getString(1).trim();
        nameArray[1] = rs.getString(2).trim();
        nameArray[2] = rs.getString(3).trim();
      }
      return nameArray;
    }
    catch (SQLException exp)
    {
      cat.error("Exception in getHostAndOracleHome()" + exp.getMessage());
      throw new AdminObjectException(exp.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
  }

  /**
   * Returns a list of the users in the database.
   *
   * @param con   A database connection.
   * @return      A list of user names.
   */
  public String[] getAllUsers(EMConnection con, String filter)
    throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    String[]          userName = null;

    try
    {
      stmt = con.prepareStatement("SELECT UNIQUE username FROM sys.DBA_USERS WHERE username like ? order by username");
      stmt.setString(1, filter);
      rs = stmt.executeQuery();
      Vector tempCollec = new Vector(5);
      while(rs.next())
      {
        tempCollec.addElement(rs.getString("username"));
      }
      int size =  tempCollec.size();
      if(size > 0)
      {
        userName = new String[size];
        tempCollec.copyInto(userName);
      }
    }
    catch(SQLException exp)
    {
      cat.error("DirObjectCommandHandler.getAllUsers-->Exception " + exp.getMessage());
      throw new AdminObjectException(exp.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
    return userName;

  }

  /* (non-Javadoc)
   * @see oracle.sysman.emo.adm.DBObjectCommandHandler#onDelete(oracle.sysman.emSDK.core.util.jdbc.EMConnection, oracle.sysman.emSDK.admObj.AdminObjectContext)
   */
  public Object onDelete(EMConnection con, AdminObjectContext context)
    throws SQLException, DBObjectCommandException
  {

    Object returnValue = super.onDelete(con,context);
    ArrayList dirNameList = new ArrayList(1);
    dirNameList.add(getObjectName(context));
    deleteDirObjFromHotList(context, dirNameList);
    return returnValue;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emo.adm.DBObjectCommandHandler#onMultiDelete(oracle.sysman.emSDK.core.util.jdbc.EMConnection, oracle.sysman.emSDK.admObj.AdminObjectContext)
   */
  public Object onMultiDelete(EMConnection con, AdminObjectContext context)
    throws SQLException, DBObjectCommandException
  {
    Object returnValue = super.onMultiDelete(con,context);
    deleteDirObjFromHotList(context , (Collection)context.getContextAttribute("onames"));
    return returnValue;

  }
  /**
   * Creates the SQL necessary for deleting a single directory object.
   *
   * @param context
   * @return
   * @see oracle.sysman.emo.adm.DBObjectCommandHandler#getDeleteSQL(oracle.sysman.emSDK.admObj.AdminObjectContext)
   */
  protected String getDeleteSQL(AdminObjectContext context)
    throws DBObjectCommandException
  {
    String bindings[] = new String[1];
    bindings[0] = getObjectName(context);
    return doSubs("DROP DIRECTORY \"%s\"", bindings);
  }

  /**
   * Creates the SQL necessary for deleting multiple directory objects.
   *
   * @param context
   * @return
   * @see oracle.sysman.emo.adm.DBObjectCommandHandler#getDeleteSQLs(oracle.sysman.emSDK.admObj.AdminObjectContext)
   */
  protected String[] getDeleteSQLs(AdminObjectContext context)
    throws DBObjectCommandException
  {
    Vector onames = (Vector) context.getContextAttribute("onames");
    int size = onames.size();
    String sqls[] = new String[size];
    for (int i = 0; i < size; i++)
    {
      String bindings[] = new String[1];
      bindings[0] = (String) onames.elementAt(i);
      sqls[i] = doSubs("DROP DIRECTORY \"%s\"", bindings);
    }
    return sqls;
  }


 /**
   * Prepares the delete  query for the hotlist table.
   * @param dirName   The directory object name.
   * @param targetGuid
   * @param userName  List of the users whose records in the hot list table needs to be deleted.
   * @return
   */
  private String prepareRemoveHotListSql(String dirName, String targetGuid, Collection userName)
  {
    String binding[] = new String[2];
    binding [0] = targetGuid;
    binding [1] = dirName;
    return this.processBindingAndLikeSQL("Delete from sysman.MGMT_DIROBJ_USERS_HOTLIST " +
    "where target_guid = ? and dir_name = ? and user_name in ",
                                          binding, userName);
  }

 /**
  * Deletes all entries of the given directory objects in the hotlist table.
  *
  * @ param context
  * @ param dirNameList  A list of directory object names whose entires in hotList table
  *                      needs t be deleted
  */

  private void deleteDirObjFromHotList( AdminObjectContext context, Collection dirNameList)
    throws SQLException
  {

    EMConnection repConn   = (EMConnection) context.getContextAttribute(DirObjectConstants.REP_CONN);
    String targetGuid  = (String)context.getContextAttribute(DirObjectConstants.TARGET_GUID);
    if (repConn != null && targetGuid != null && dirNameList!= null)
    {
      String binding[] = new String[1];
      binding [0] = targetGuid;
      String sql = processBindingAndLikeSQL("Delete from sysman.MGMT_DIROBJ_USERS_HOTLIST " +
        "where target_guid = ? and dir_name in ",
        binding,dirNameList);
      executeBindingAndInSQL(repConn, sql, binding, dirNameList);
      repConn.commit();
    }
  }


  /**
   * Prepares all the binding and in SQL.
   *
   * @param sql  basic sql without the list of value of the "in" for the SQL
   * @param binding  values for binds in the SQL
   * @param list     List of values for the "in" clause
   * @return
   */
  private String processBindingAndLikeSQL(String sql, String binding[], Collection list)
  {
    StringBuffer query = new StringBuffer(sql);
    boolean firstTime = true;
    if (list !=  null)
    {
      for(Iterator iterator = list.iterator(); iterator.hasNext();)
      {
        iterator.next();
        if (firstTime)
        {
          query.append("(");
          firstTime = false;
        }
        else
        {
          query.append(",");
        }
        query.append("?");
      }
      if (!firstTime)
      {
        query.append(")");
      }
    }
    return query.toString();
  }

  /**
   * Executes the SQL with the binding values followed by the "in" values.
   */
  private void executeBindingAndInSQL(EMConnection con, String sql, String binding[], Collection list)
    throws SQLException
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = con.prepareStatement(sql);
      int index = 1;
      for (int i = 0; i < binding.length; i++)
      {
        stmt.setString(index++, binding[i]);
      }
      if (list != null)
      {
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
          stmt.setString(index++, (String)iterator.next());
        }
      }
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt, (ResultSet) null);
    }
  }

    /**
   * DirObjectCommandHandler is a singleton class.  Use getInstance() method
   * to access the DirObjectCommandHandler object.
   */
  private DirObjectCommandHandler()
  {
  }

}
