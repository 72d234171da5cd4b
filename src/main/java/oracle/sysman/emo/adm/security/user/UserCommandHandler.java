package oracle.sysman.emo.adm.security.user;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

public class UserCommandHandler extends DBObjectCommandHandler
{
  private static UserCommandHandler s_userCommandHandler;

  /**
   * The name is wrapped in double quotes, so it is used exactly as given, case included; "Scott"
   * and "SCOTT" are different users.
   */
  protected String getDeleteSQL(AdminObjectContext rContext)
    throws DBObjectCommandException
  {
    // Static Text - Drop User \"%s\"
    String cmd = "DROP USER \"%s\"";

    // SubsitutionFactor - Schema Name
    final String[] substParams = { checkedUserName(getObjectName(rContext)) };

    String sbutSQL = doSubs(cmd, substParams);

    // There is no "containing" object for User, therefore do not
    // need to qualify name
    return sbutSQL;
  }

  /**
   * Builds one statement per name for a multi-user delete. Every statement carries CASCADE, so
   * owned objects are dropped without checking ownsObjects first. An empty "onames" vector gives
   * an empty array; a missing attribute is not handled here.
   */
  protected String[] getDeleteSQLs(AdminObjectContext rContext)
    throws DBObjectCommandException
  {
    // Get the object names
    Vector objectNames = (Vector) rContext.getContextAttribute("onames");

    // One slot per name, filled in the same order as the vector, so statement i drops name i.
    String[] strDeleteStmtArr = new String[objectNames.size()];

    for (int i = 0; i < strDeleteStmtArr.length; i++)
    {
      String     cmd    = null;

      // Static Text - Drop User \"%s\" Cascade
      String template = "DROP USER \"%s\" CASCADE";

      // SubsitutionFactor - Schema Name
      final String[] substParams = { checkedUserName((String)objectNames.elementAt(i))};

      cmd = doSubs(template, substParams);

      // There is no "containing" object for User, therefore do not
      // need to qualify name
      strDeleteStmtArr[i] = cmd;
    }

    return strDeleteStmtArr;
  }


  public Object onUnlockUser(EMConnection rConnection, AdminObjectContext rContext)
    throws SQLException, DBObjectCommandException
  {
    // Parameter check
    validateParameters(rConnection, rContext);

    // DDL query statement
    // eg - ALTER USER account ACCOUNT UNLOCK
    String query = getUnlockUserSQL(rContext);

    // Execute query
    executeDDL(rConnection, query);

    // The statement runs only for its effect, so there is no result to hand back.
    return null;
  }

  protected String getLockUserSQL(AdminObjectContext rContext)  throws DBObjectCommandException
  {
    // Static Text - ALTER USER \"%s\" ACCOUNT LOCK;
    String cmd = "ALTER USER \"%s\" ACCOUNT LOCK";

    // SubsitutionFactor
    final String[] substParams = { checkedUserName(getObjectName(rContext)) };

    return doSubs(cmd, substParams);
  }

  public Object onLockUser(EMConnection rConnection, AdminObjectContext rContext)
    throws SQLException, DBObjectCommandException
  {
    // Parameter validation
    validateParameters(rConnection, rContext);

    // Query
    // eg - ALTER USER account ACCOUNT LOCK
    String query = getLockUserSQL(rContext);

    // Execute
    executeDDL(rConnection, query);

    return null;
  }

  protected String getUnlockUserSQL(AdminObjectContext rContext) throws DBObjectCommandException
  {
    // Static Text - ALTER USER \"%s\" ACCOUNT UNLOCK;
    String cmd = "ALTER USER \"%s\" ACCOUNT UNLOCK";

    // SubsitutionFactor - Schema Name
    final String [] substParams = { checkedUserName(getObjectName(rContext)) };

    return doSubs(cmd, substParams);
  }

  public Object onExpirePasswd(EMConnection rConnection, AdminObjectContext rContext)
    throws SQLException, DBObjectCommandException
  {
    // Parameter validation
    validateParameters(rConnection, rContext);

    // Query
    // eg - ALTER USER account PASSWORD EXPIRE
    String query = getExpireUserSQL(rContext);

    // Execute
    executeDDL(rConnection, query);

    return null;
  }

  protected String getExpireUserSQL(AdminObjectContext rContext)  throws DBObjectCommandException
  {
    // Static Text - ALTER USER \"%s\" PASSWORD EXPIRE;
    String cmd = "ALTER USER \"%s\" PASSWORD EXPIRE";

    // SubsitutionFactor
    final String[] substParams = { checkedUserName(getObjectName(rContext)) };

    return doSubs(cmd, substParams);
  }

  /**
   * CONNECT is granted as a role; the grantee name is quoted and checked the same way as in the
   * other statements.
   */
  protected String getGrantconnectSQL(AdminObjectContext rContext)
   throws DBObjectCommandException
  {
    // Static Text - GRANT CONNECT TO \"%s\"
    String template = "GRANT CONNECT TO \"%s\"";

    // SubsitutionFactor - Schema Name
    final String[] substParams = { checkedUserName(getObjectName(rContext)) };

    String cmd = doSubs(template, substParams);

    // There is no "containing" object for User.
    return cmd;
  }

  public Object onGrantconnect(EMConnection rConnection, AdminObjectContext rContext)
    throws SQLException, DBObjectCommandException
  {
    // Parameter check
    validateParameters(rConnection, rContext);

    // DDL query statement
    // eg - GRANT CONNECT TO \"%s\"
    String query = getGrantconnectSQL(rContext);

    // Execute query
    executeDDL(rConnection, query);

    return null;

  }

  protected String getRevokeconnectSQL(AdminObjectContext rContext)
   throws DBObjectCommandException
  {
    // Static Text - REVOKE CONNECT FROM \"%s\"
    String template = "REVOKE CONNECT FROM \"%s\"";

    // SubsitutionFactor - Schema Name
    final String[] substParams = { checkedUserName(getObjectName(rContext)) };

    String cmd = doSubs(template, substParams);

    // There is no "containing" object for User.
    return cmd;
  }

  public Object onRevokeconnect(EMConnection rConnection, AdminObjectContext rContext)
    throws SQLException, DBObjectCommandException
  {
    // Parameter check
    validateParameters(rConnection, rContext);

    // DDL query statement
    // eg - Revoke Connect from \"%s\"
    String query = getRevokeconnectSQL(rContext);

    // Execute query
    executeDDL(rConnection, query);

    return null;
  }

  /**
   * DV_ACCTMGR is granted as a role; the grantee name is quoted and checked the same way as in the
   * other statements.
   */
  protected String getGrantdvacctmgrSQL(AdminObjectContext rContext)
   throws DBObjectCommandException
  {
    // Static Text - GRANT DV_ACCTMGR TO \"%s\"
    String template = "GRANT DV_ACCTMGR TO \"%s\"";

    // SubsitutionFactor - Schema Name
    final String[] substParams = { checkedUserName(getObjectName(rContext)) };

    String cmd = doSubs(template, substParams);

    // There is no "containing" object for User.
    return cmd;
  }

  public Object onGrantdvacctmgr(EMConnection rConnection, AdminObjectContext rContext)
    throws SQLException, DBObjectCommandException
  {
    // Parameter check
    validateParameters(rConnection, rContext);

    // DDL query statement
    // eg - GRANT DV_ACCTMGR TO \"%s\"
    String query = getGrantdvacctmgrSQL(rContext);

    // Execute query
    executeDDL(rConnection, query);

    return null;

  }

  protected String getRevokedvacctmgrSQL(AdminObjectContext rContext)
   throws DBObjectCommandException
  {
    // Static Text - REVOKE DV_ACCTMGR FROM \"%s\"
    String template = "REVOKE DV_ACCTMGR FROM \"%s\"";

    // SubsitutionFactor - Schema Name
    final String[] substParams = { checkedUserName(getObjectName(rContext)) };

    String cmd = doSubs(template, substParams);

    // There is no "containing" object for User.
    return cmd;
  }

  public Object onRevokedvacctmgr(EMConnection rConnection, AdminObjectContext rContext)
    throws SQLException, DBObjectCommandException
  {
    // Parameter check
    validateParameters(rConnection, rContext);

    // DDL query statement
    // eg - REVOKE DV_ACCTMGR FROM \"%s\"
    String query = getRevokedvacctmgrSQL(rContext);

    // Execute query
    executeDDL(rConnection, query);

    return null;
  }



  /**
   * Private so that callers obtain the shared handler through getInstance.
   */
  private UserCommandHandler()
  {
  }

  public static UserCommandHandler getInstance()
  {
    // Lazy creation without synchronization: two threads calling this at the same time may each
    // build an instance. The handler holds no state of its own, so either one works the same way.
    if (s_userCommandHandler == null)
      s_userCommandHandler = new UserCommandHandler();
    return s_userCommandHandler;
  }
  
  /**
   * Only DELETE and the CONNECT and DV_ACCTMGR grant and revoke ids are handled here. Every other
   * id, LOCK and UNLOCK included, goes to the base class, which decides whether onLockUser,
   * onUnlockUser or onExpirePasswd is reached.
   */
  public Object commandIssued(String commandId, EMConnection rConnection,
                              AdminObjectContext rContext)
    throws SQLException, DBObjectCommandException, AdminObjectException
  {
    Object  result = null;

    if (commandId.equals("DELETE"))
    {
      // The user is fully loaded from the database before dropping, because a plain DROP USER
      // fails for a user that still owns objects; ownsObjects picks CASCADE only when it is
      // needed.
      User  user = (User)getFullyInitializedDBObject(rConnection, rContext);

      // if the user is an owner, call cascade delete
      if (user.ownsObjects())
      {
        result = onCascadeDelete(rConnection, rContext);
      }
      else
      {
        // Non-owners go to the base class with the same "DELETE" id, so the ordinary delete path
        // builds its statement through getDeleteSQL without CASCADE.
        result = super.commandIssued(commandId, rConnection, rContext);
      }
    }
    else if (commandId.equals("GRANT_CONNECT"))
    {
      result = onGrantconnect(rConnection, rContext);
    }
    else if (commandId.equals("REVOKE_CONNECT"))
    {
      result = onRevokeconnect(rConnection, rContext);
    }
    else if (commandId.equals("GRANT_DVACCTMGR"))
    {
      result = onGrantdvacctmgr(rConnection, rContext);
    }
    else if (commandId.equals("REVOKE_DVACCTMGR"))
    {
      result = onRevokedvacctmgr(rConnection, rContext);
    }
    else
    {
      result = super.commandIssued(commandId, rConnection, rContext);
    }

    return result;
  }

  /**
   * Runs only when the loaded user owns objects. It builds the same CASCADE statement as
   * getDeleteSQLs, but for the single name in the context.
   */
  private Object onCascadeDelete(EMConnection rConnection, AdminObjectContext rContext)
    throws SQLException, DBObjectCommandException
  {
    // Parameter check
    validateParameters(rConnection, rContext);

    // DDL query statement
    // eg - DROP USER \"%s\" CASCADE
    String cmd = "DROP USER \"%s\" CASCADE";

    // SubsitutionFactor
    final String[] substParams = { checkedUserName(getObjectName(rContext))};

    String sbufSQL = doSubs(cmd, substParams);

    // Execute query
    executeDDL(rConnection, sbufSQL);

    return null;
  }

  // Quoted identifiers may not contain double quotation marks or NUL
  private static String checkedUserName(String name)
  {
    // A double quote would close the quoted identifier early and let the rest of the name run as
    // SQL text; NUL is rejected too. A null name passes through unchanged, so whatever doSubs does
    // with null decides the outcome.
    if (name != null && (name.indexOf('"') >= 0 || name.indexOf('\0') >= 0))
      throw new IllegalArgumentException("Invalid user name: " + name);
    return name;
  }

}
