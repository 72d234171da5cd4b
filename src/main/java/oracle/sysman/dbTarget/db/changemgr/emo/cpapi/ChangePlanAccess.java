package oracle.sysman.dbTarget.db.changemgr.emo.cpapi;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.pool.OracleDataSource;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMConnection;

/**
 * Interface to Change Plan APIs.  Can be used to create, edit,
 * and remove Change Plan objects in a Change Management Repository.
 */
public class ChangePlanAccess
{

  /**
   * Indicates that an action is allowed.
   */
  public static final int CP_ACTION_ALLOWED = 1;

  /**
   * Indicates that an action is not allowed.
   */
  public static final int CP_ACTION_NOT_ALLOWED = 2;

  /**
   * Indicates that an action is not applicable
   * to the user and/or target specified.
   */
  public static final int CP_ACTION_NOT_APPLICABLE = 3;

  /**
   * Indicates the action CREATE CHANGE PLAN.
   */
  public static final int CP_CREATE_CHANGE_PLAN = 1;

  /**
   * Indicates the action REMOVE CHANGE PLAN.
   */
  public static final int CP_REMOVE_CHANGE_PLAN = 2;

  /**
   * Indicates the action VIEW CHANGE PLAN.
   */
  public static final int CP_VIEW_CHANGE_PLAN = 3;

  /**
   * Indicates the action EDIT CHANGE PLAN.
   */
  public static final int CP_EDIT_CHANGE_PLAN = 4;

  /**
   * Indicates the action ADD CHANGE ITEM.
   */
  public static final int CP_ADD_CHANGE_ITEM = 5;

  /**
   * Indicates the action VIEW CHANGE ITEM.
   */
  public static final int CP_VIEW_CHANGE_ITEM = 6;

  /**
   * Indicates the action REMOVE CHANGE ITEM.
   */
  public static final int CP_REMOVE_CHANGE_ITEM = 7;

  /**
   * Indicates the action UPDATE CHANGE ITEM.
   */
  public static final int CP_UPDATE_CHANGE_ITEM = 8;

  /**
   * Indicates that this JDBC connection is valid.
   */
  private static final int CP_CONNECTION_VALID = 9;

  /**
   * Logs in to Change Management using the given JDBC connection.
   *
   * @param connection The JDBC connection.
   * @exception SQLException Thrown if an unexpected error occurs.
   */
  public void login(Connection connection) throws SQLException
  {
    // The cast fails with ClassCastException for any connection that is not an Oracle driver
    // connection; nothing is stored in that case, so the instance stays logged out.
    OracleConnection conn = (OracleConnection) connection;
    m_cmConn = new CMConnection(conn);
    // The user name is taken from the connection itself, so it reflects the account the driver
    // actually opened rather than any name the caller supplied.
    m_username = conn.getUserName();
    // This flag is set only after the CMConnection is built, so a failure above leaves
    // isConnected() returning false.
    m_connected = true;
  }

  /**
   * Opens a JDBC connection and logs in to a Change Management
   * repository with it.
   *
   * @param username      The user name to use when logging in.
   * @param password      The password for the user name specified.
   * @param connectString A string representing the connect info as required
   *                      by the JDBC driver to connect to the database.
   * @exception SQLException Thrown if an unexpected error occurs.
   * @exception ChangePlanAccessException Thrown if a Change Management
   *                                      error occurs.
   */
  public void login(String username, String password, String connectString)
          throws SQLException, ChangePlanAccessException
  {
    OracleDataSource ods = new OracleDataSource();
    ods.setURL(connectString);
    ods.setUser(username);
    ods.setPassword(password);
    // The connection opened here is handed to login(Connection) and from then on is owned by this
    // instance; logout() closes it through the CMConnection.
    OracleConnection conn = (OracleConnection) ods.getConnection();
    login(conn);
  }

  /**
   * Tries to determine whether or not a connection is functional.
   *
   * @return <CODE>true</CODE> if this connection is valid,
   *         <CODE>false</CODE> otherwise.
   * @exception SQLException Thrown if an unexpected error occurs.
   * @exception ChangePlanAccessException Thrown if not logged in.
   */
  public boolean isValidConnection() throws SQLException,
                                            ChangePlanAccessException
  {
    int allowed;
    try
    {
      // The action code 9 is not one of the public actions, and the placeholder plan is never a
      // real plan, so this call only asks whether the repository answers at all. When not logged
      // in, checkLogin() throws ChangePlanAccessException here; that exception is not caught.
      allowed = userActionAllowed(CP_CONNECTION_VALID, s_dummyPlanInfo);
    }
    catch (SQLException se)
    {
      // Any database error is treated as a dead connection rather than passed on, so callers get
      // false instead of an SQLException.
      allowed = CP_ACTION_NOT_ALLOWED;
    }
    return (allowed == CP_ACTION_ALLOWED);
  }

  /**
   * Logs out of this connection to Change Management.
   * @exception SQLException Thrown if an unexpected error occurs.
   * @exception ChangePlanAccessException Thrown if a Change Management
   *                                      error occurs.
   */
  public void logout() throws ChangePlanAccessException, SQLException
  {
    // Logging out twice throws ChangePlanAccessException on the second call, because m_cmConn is
    // already null.
    checkLogin();
    // If close() throws, the fields below are not reset and the instance still reports itself as
    // connected.
    m_cmConn.close();
    m_cmConn = null;
    m_connected = false;
  }

  /**
   * Returns whether or not this ChangePlanAccess instance is
   * connected to Change Management.
   * @return <CODE>true</CODE> if logged in; <CODE>false</CODE> otherwise.
   */
  public boolean isConnected()
  {
    return m_connected;
  }

  /**
   * Gets an array of <CODE>ChangePlanInfo</CODE> objects containing
   * information about the Change Plans visible to the logged-in user.
   * @return Array of <CODE>ChangePlanInfo</CODE> objects, or
   *         <CODE>null</CODE> if there are none.
   * @exception SQLException Thrown if an unexpected error occurs.
   * @exception ChangePlanAccessException Thrown if a Change Management
   *                                      error occurs.
   */
  public ChangePlanInfo[] getChangePlans()
          throws ChangePlanAccessException, SQLException
  {
    checkLogin();
    ChangePlanInfo[] plans = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // The vector is created lazily, so a query with no rows leaves it null and the method returns
    // null rather than an empty array.
    Vector pVec = null;
    try
    {
      stmt = m_cmConn.prepareStatement(s_planInfoQuery);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String pOwner = rs.getString(1);
        String pName = rs.getString(2);
        String pDesc = rs.getString(3);
        // The constructor takes name first and owner second, while the query returns owner in
        // column 1 and name in column 2.
        ChangePlanInfo cpInfo = new ChangePlanInfo(pName, pOwner);
        cpInfo.setPlanDescription(pDesc);
        if (pVec == null)
        {
          pVec = new Vector();
        }
        pVec.add(cpInfo);
      }
    }
    finally
    {
      // The statement and result set are closed here even when the query or a getter throws.
      CMConnection.close(stmt, rs);
    }
    if (pVec != null)
    {
      // The elements are copied into a typed array. For example, three rows give an array of
      // length 3 in query order.
      plans = new ChangePlanInfo[pVec.size()];
      for (int i = 0; i < pVec.size(); i++)
      {
        plans[i] = (ChangePlanInfo) pVec.elementAt(i);
      }
    }
    return plans;
  }

  /**
   * Creates a change plan.
   * @param planInfo An instance of <CODE>ChangePlanInfo</CODE> containing the
   *                 name of the plan to create and optional description.
   * @exception SQLException Thrown if an unexpected error occurs.
   * @exception ChangePlanAccessException Thrown if a Change Management
   *                                      error occurs.
   */
  public void createChangePlan(ChangePlanInfo planInfo)
          throws ChangePlanAccessException, SQLException
  {
    checkLogin();
    // The owner is read only to build the error message; the create call binds just the name and
    // description, so the plan's owner is decided by the database.
    String planOwner = planInfo.getPlanOwner();
    String planName = planInfo.getPlanName();
    String planDesc = planInfo.getPlanDescription();
    PreparedStatement stmt = null;
    try
    {
      stmt = m_cmConn.prepareStatement(s_createPlanDML);
      stmt.setString(1, planName);
      if (planDesc != null)
      {
        stmt.setString(2, planDesc);
      }
      else
      {
        // An absent description is bound as an explicit VARCHAR null, because a parameter left
        // unbound makes the statement fail.
        stmt.setNull(2, java.sql.Types.VARCHAR);
      }
      stmt.execute();
    }
    catch (SQLException se)
    {
      // Application error 20028 from the repository package is mapped to CP_PLAN_EXISTS. Other
      // codes are rethrown unchanged as SQLException.
      if (se.getErrorCode() == ChangePlanAccessException.CP_ERR_PLAN_EXISTS)
      {
        throw new ChangePlanAccessException(
                          ChangePlanAccessException.CP_PLAN_EXISTS,
                          "Change Plan " + planOwner + "." + planName +
                          " already exists.", se);
      }
      else if (se.getErrorCode() == ChangePlanAccessException.CP_ERR_NOT_ALLOWED)
      {
        throw new ChangePlanAccessException(
                          ChangePlanAccessException.CP_NO_PERMISSION,
                          "Logged-in user does not have permission to create " +
                          "Change Plans", se);
      }
      else
      {
        throw se;
      }
    }
    finally
    {
      CMConnection.close(stmt);
    }
  }

  /**
   * Gets an instance of <CODE>ChangePlan</CODE> representing the specified
   * Change Plan.  Editing and viewing the contents of a Change Plan can then
   * be performed by using the <CODE>ChangePlan</CODE> instance.
   * @param name  The name of the plan desired.
   * @param owner The owner of the plan desired.
   * @return An instance of <CODE>ChangePlan</CODE>
   * @exception SQLException Thrown if an unexpected error occurs.
   * @exception ChangePlanAccessException Thrown if a Change Management
   *                                      error occurs.
   */
  public ChangePlan getOneChangePlan(String name, String owner)
          throws ChangePlanAccessException, SQLException
  {
    checkLogin();
    CallableStatement stmt = null;
    String planDesc = null;
    int planID;
    try
    {
      stmt = m_cmConn.prepareCall(s_planIDQuery);
      stmt.setString(1, owner);
      stmt.setString(2, name);
      // Parameters 3 and 4 are OUT values filled in by the procedure; they can be read only after
      // execution.
      stmt.registerOutParameter(3, java.sql.Types.INTEGER);
      stmt.registerOutParameter(4, java.sql.Types.VARCHAR);
      stmt.executeQuery();
      // If the procedure leaves the ID null, getInt returns 0.
      planID = stmt.getInt(3);
      planDesc = stmt.getString(4);
    }
    catch (SQLException se)
    {
      // Code 20030 covers both a plan that does not exist and one the user may not see, so callers
      // cannot tell the two apart.
      if (se.getErrorCode() == ChangePlanAccessException.CP_ERR_NOT_ACCESSIBLE)
      {
        throw new ChangePlanAccessException(
                          ChangePlanAccessException.CP_PLAN_NOT_EXIST,
                          "Change Plan " + owner + "." + name +
                          " does not exist or cannot be accessed by the " +
                          "logged-in user.", se);
      }
      else
      {
        throw se;
      }
    }
    finally
    {
      CMConnection.close(stmt);
    }
    // The returned plan keeps a reference to this instance, so it relies on this object staying
    // logged in.
    ChangePlan plan = new ChangePlan(name, owner, planID, this);
    plan.setPlanDescription(planDesc);
    return plan;
  }

  /**
   * Removes a Change Plan.
   * @param name  The name of the plan to be removed.
   * @param owner The owner of the plan to be removed.
   * @exception SQLException Thrown if an unexpected error occurs.
   * @exception ChangePlanAccessException Thrown if a Change Management
   *                                      error occurs.
   */
  public void removeChangePlan(String name, String owner)
          throws ChangePlanAccessException, SQLException
  {
    checkLogin();
    CallableStatement stmt = null;
    try
    {
      stmt = m_cmConn.prepareCall(s_deletePlanDML);
      // Owner is bound before name, which is the reverse of the parameter order of this method.
      stmt.setString(1 , owner);
      stmt.setString(2 , name);
      stmt.execute();
    }
    catch (SQLException se)
    {
      if (se.getErrorCode() == ChangePlanAccessException.CP_ERR_NOT_ACCESSIBLE)
      {
        throw new ChangePlanAccessException(
                          ChangePlanAccessException.CP_PLAN_NOT_EXIST,
                          "Change Plan " + owner + "." + name +
                          " does not exist or cannot be removed by the " +
                          "logged-in user.", se);
      }
      else
      {
        throw se;
      }
    }
    finally
    {
      CMConnection.close(stmt);
    }
  }

  /**
   * Determines whether or not a specified user action is allowed.
   * @param userAction The user action to be checked.  See the list of
   * <UL>
   *   <LI><TT>CP_CREATE_CHANGE_PLAN</TT>
   *   <LI><TT>CP_REMOVE_CHANGE_PLAN</TT>
   *   <LI><TT>CP_VIEW_CHANGE_PLAN</TT>
   *   <LI><TT>CP_EDIT_CHANGE_PLAN</TT>
   *   <LI><TT>CP_ADD_CHANGE_ITEM</TT>
   *   <LI><TT>CP_VIEW_CHANGE_ITEM</TT>
   *   <LI><TT>CP_REMOVE_CHANGE_ITEM</TT>
   *   <LI><TT>CP_UPDATE_CHANGE_ITEM</TT>
   * </UL>
   * in  {@link oracle.sysman.dbTarget.db.changemgr.emo.cpapi.ChangePlanAccess
   *         ChangePlanAccess} for actions that can be checked.
   * @param planInfo Information describing the change plan on which the action
   *                 will be taken.
   * @return An integer indicating whether or not the action specified is
   *         allowed for the user and/or plan specified.  Possible return
   *         values include:
   * <UL>
   *   <LI><TT>CP_ACTION_ALLOWED</TT>
   *   <LI><TT>CP_ACTION_NOT_ALLOWED</TT>
   *   <LI><TT>CP_ACTION_NOT_APPLICABLE</TT>
   * </UL>
   * @exception SQLException Thrown if an unexpected error occurs.
   * @exception ChangePlanAccessException Thrown if a Change Management
   *                                      error occurs.
   */
  public int userActionAllowed(int userAction, ChangePlanInfo planInfo)
          throws ChangePlanAccessException, SQLException
  {
    checkLogin();
    // The initial value is always overwritten when the call succeeds; on failure the exception
    // propagates, so this default is never returned.
    int isAllowed = CP_ACTION_ALLOWED;
    CallableStatement stmt = null;
    // The connection is read through getConnection(), so a connection installed by setConnection()
    // is the one used.
    CMConnection cmConn = getConnection();
    try
    {
      stmt = cmConn.prepareCall(s_actionAllowedCall);
      stmt.registerOutParameter(1 , java.sql.Types.INTEGER);
      stmt.setInt(2 , userAction);
      // planInfo must not be null, or a NullPointerException is thrown here after login has been
      // checked.
      stmt.setString(3 , planInfo.getPlanOwner());
      stmt.setString(4 , planInfo.getPlanName());
      stmt.execute();
      // The value is returned as the database gives it; nothing checks that it is one of the three
      // CP_ACTION constants.
      isAllowed = stmt.getInt(1);
    }
    finally
    {
      CMConnection.close(stmt);
    }
    return isAllowed;
  }

  /**
   * Returns <code>true</code> if a given object type is supported by
   * Change Management.
   * @param objType The object type to check.
   * @return <code>true</code> if a given object type is supported by
   *         Change Management; <code>false</code> otherwise.
   */
  public static boolean isTypeSupported(String objType)
  {
    boolean isSupported = false;
    // The comparison is exact and case-sensitive, so "table" or " TABLE" is not supported; null
    // yields false.
    if ((objType != null) &&
        (objType.equals("TABLE") ||
         objType.equals("INDEX") ||
         objType.equals("VIEW") ||
         objType.equals("TRIGGER") ||
         objType.equals("SYNONYM") ||
         objType.equals("PACKAGE") ||
         objType.equals("PACKAGE BODY") ||
         objType.equals("PROCEDURE") ||
         objType.equals("FUNCTION") ||
         objType.equals("SEQUENCE") ||
         objType.equals("DATABASE LINK") ||
         objType.equals("MATERIALIZED VIEW") ||
         objType.equals("MATERIALIZED VIEW LOG") ||
         objType.equals("CLUSTER") ||
         objType.equals("TABLESPACE") ||
         objType.equals("ROLLBACK SEGMENT") ||
         objType.equals("USER") ||
         objType.equals("ROLE") ||
         objType.equals("PROFILE") ||
         objType.equals("TYPE") ||
         objType.equals("TYPE BODY")))
    {
      isSupported = true;
    }
    return isSupported;
  }

  /**
   * Throws an Exception if not logged in.
   * @throws ChangePlanAccessException Thrown if not logged in.
   */
  void checkLogin() throws ChangePlanAccessException
  {
    // Login state is judged by m_cmConn, not by m_connected, so a connection installed by
    // setConnection() counts as logged in even though isConnected() may still report false.
    if (m_cmConn == null)
    {
      throw new ChangePlanAccessException(
                        ChangePlanAccessException.CP_NOT_LOGGED_IN,
                        "Not logged in.");
    }
  }

  /**
   * Gets the JDBC connection.
   */
  CMConnection getConnection()
  {
    return m_cmConn;
  }

  /**
   * Sets the JDBC connection.
   * @param cmConn The JDBC connection.
   */
  public void setConnection(CMConnection cmConn)
  {
    // This replaces the connection without closing the previous one and without updating
    // m_connected or m_username.
    m_cmConn = cmConn;
  }

  private CMConnection m_cmConn                       = null;
  private String       m_username                     = null;
  private boolean      m_connected                    = false;
  private static final String s_planInfoQuery         = "select "                 +
                          "change_plan_owner, "                                   +
                          "change_plan_name, "                                    +
                          "change_plan_description "                              +
                          "from sysman.mgmt$cm_change_plans";
  private static final String s_planIDQuery           = "begin "                  +
                          "sysman.mgmt_cm_cp.get_change_plan( "                   +
                          "?, "                                                   +
                          "?, "                                                   +
                          "?, "                                                   +
                          "? ); end;";
  private static final String s_createPlanDML         = "begin "                  +
                          "sysman.mgmt_cm_cp.create_change_plan( "                +
                          "?, "                                                   +
                          "? ); end;";
  private static final String s_deletePlanDML         = "begin "                  +
                          "sysman.mgmt_cm_cp.delete_change_plan( ?, ? ); end;";
  private static final String s_actionAllowedCall     = "begin "                  +
                          "? := sysman.mgmt_cm_cp.action_allowed( "               +
                          "?, "                                                   +
                          "?, "                                                   +
                          "? ); end;";
  /**
   * The placeholder plan is shared by all instances and is only ever passed to the
   * connection-validity check.
   */
  private static final ChangePlanInfo s_dummyPlanInfo = new ChangePlanInfo("BOGUS_OWNER",
                                                                           "BOGUS_NAME");
}
