/*
 * Wraps the Oracle Label Security (OLS) SQL and PL/SQL behind the policy pages, and every method
 * works only on the EMConnection it is given. Action methods call LBACSYS procedures to enable,
 * disable, subscribe, unsubscribe or drop a policy, or to switch OLS enforcement on or off. Probe
 * methods read v$option, dba_ols_status, LBACSYS functions or V$PARAMETER and return a boolean or
 * an integer status code. Loader methods run a LIKE-filtered query and append each result row to a
 * caller-supplied list model, turning comma-separated option and privilege keywords into display
 * text. The probes chain: getOLSStatus11G and populatePolicyAdmins call isOIDEnabled, which checks
 * the database version and then isOLSInstalled before querying. Each method closes its statement
 * and result set in a finally block, and every SQLException is logged and rethrown unchanged.
 */
package oracle.sysman.emo.adm.security.ols;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * This class mainly contains methods that encapsulate sql related to 
 * policy.
 */
public class PolicySQLUtil
{

  /**
   * Shared by all instances under the "emo.security.ols" category; most trace messages are wrapped
   * in isDebugEnabled checks, while the status and OLS switch methods log at info or error level
   * unconditionally.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.ols");
  
  /**
   * Lazily created single instance; the class holds no per-call state, so all callers can share
   * it, and every method relies only on its arguments.
   */
  private static PolicySQLUtil thisInstance = null;
  private static final String DB_VERSION_12_OR_HIGHER = "12.1";

  /**
   * Private so that instances come only from getInstance.
   */
  private PolicySQLUtil()
  {
  }
  
  /**
   * Synchronized so that two threads calling this at the same time cannot both see null and each
   * build their own instance; after the first call the same object is always returned.
   */
  public static synchronized PolicySQLUtil getInstance()
  {
         if(thisInstance==null)
         {
                 thisInstance = new PolicySQLUtil();
         }
         return thisInstance;
  }


  /**
   * This method enables an OLS policy passed as parameter, by calling the SA_SYSDBA.ENABLE_POLICY procedure.
   *
   * @param policyName A String - Name of the policy to be enabled.
   * @param emConnection An EMConnection Object.
   * @exception SQLException If any sql operation fails.
   */
  public void enablePolicy(String policyName, EMConnection emConnection) throws SQLException
  {

    if (s_log.isDebugEnabled())
    {
        s_log.debug("PolicySQLUtil.enablePolicy IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
        // Anonymous PL/SQL block using named-parameter notation; the policy name is bound as a
        // parameter rather than spliced into the text, so quotes in the name cannot change the
        // statement.
        String query = "begin LBACSYS.SA_SYSDBA.ENABLE_POLICY(policy_name => ?);  end; ";
         
        stmt = emConnection.prepareStatement(query); 
        stmt.setString(1, policyName);
        // The block returns no rows; the result set is held only so the finally block can close
        // it.
        result = stmt.executeQuery();
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws "+e.toString());
      }
      // Rethrown unchanged so the caller sees the database error; the finally block still runs
      // first and releases the statement.
      throw e;
    } 
    finally
    {
      // Runs on both the success and the failure path, so no statement is left open whichever way
      // the block ends.
      JDBCUtil.close(stmt, result);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.enablePolicy OUT");
    }
  }     

  /**
   * This method disables an OLS policy passed as parameter, by calling the SA_SYSDBA.DISABLE_POLICY procedure.
   *
   * @param policyName A String - Name of the policy to be disabled.
   * @param emConnection An EMConnection Object.
   * @exception SQLException If any sql operation fails.
   */
  public void disablePolicy(String policyName, EMConnection emConnection) throws SQLException
  {

    if (s_log.isDebugEnabled())
    {
        s_log.debug("PolicySQLUtil.disablePolicy IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
        // Same shape as enablePolicy, calling DISABLE_POLICY with the bound policy name.
        String query = "begin LBACSYS.SA_SYSDBA.DISABLE_POLICY(policy_name => ?);  end; ";
         
        stmt = emConnection.prepareStatement(query); 
        stmt.setString(1, policyName);
        result = stmt.executeQuery();
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws "+e.toString());
      }
      throw e;
    } 
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.disablePolicy OUT");
    }
  }     


  /**
   * This method subscribes an OLS policy passed as parameter to an
   * OID server, by calling the SA_POLICY_ADMIN.POLICY_SUBSCRIBE procedure.
   *
   * @param policyName A String - Name of the policy to be subscribed.
   * @param emConnection An EMConnection Object.
   * @exception SQLException If any sql operation fails.
   */
  public void subscribePolicy(String policyName, EMConnection emConnection) throws SQLException
  {

    if (s_log.isDebugEnabled())
    {
        s_log.debug("PolicySQLUtil.subscribePolicy IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
        // SA_POLICY_ADMIN has no schema prefix here, unlike the SA_SYSDBA calls, so the database
        // resolves the name for the connected user.
        String query = "begin SA_POLICY_ADMIN.POLICY_SUBSCRIBE(policy_name => ?);  end; ";
         
        stmt = emConnection.prepareStatement(query); 
        stmt.setString(1, policyName);
        result = stmt.executeQuery();
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws "+e.toString());
      }
      // Rethrown after the optional debug log; the finally block closes the statement before the
      // exception leaves the method.
      throw e;
    } 
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.subscribePolicy OUT");
    }
  } 

  /**
   * This method unsusbcribes an OLS policy passed as parameter from an
   * OID server, by calling the SA_POLICY_ADMIN.POLICY_UNSUBSCRIBE procedure.
   *
   * @param policyName A String - Name of the policy to be unsubscribed.
   * @param emConnection An EMConnection Object.
   * @exception SQLException If any sql operation fails.
   */
  public void unsubscribePolicy(String policyName, EMConnection emConnection) throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
        s_log.debug("PolicySQLUtil.unsubscribePolicy IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {           
        // Counterpart of subscribePolicy, with the same bound policy name and the same unqualified
        // package name.
        String query = "begin SA_POLICY_ADMIN.POLICY_UNSUBSCRIBE(policy_name => ?);  end; ";
         
        stmt = emConnection.prepareStatement(query); 
        stmt.setString(1, policyName);
        result = stmt.executeQuery();
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws "+e.toString());
      }
      throw e;
    } 
    finally
    {
      // Closes statement and result set on every path.
      JDBCUtil.close(stmt, result);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.unsubscribePolicy OUT");
    }
  } 

  /**
   * This method checks whether an OLS Policy is attached with an OID server by
   * calling the LBACSYS.OID_ENABLED function.
   *
   * @param emConnection An EMConnection Object.
   * @return boolean true if it is, false otherwise.
   * @exception SQLException If any sql operation fails.
   */
  public boolean isOIDEnabled(EMConnection emConnection) throws SQLException
  {

    if (s_log.isDebugEnabled())
    {
        s_log.debug("PolicySQLUtil.isOIDEnabled IN");
    }

    boolean enabled = false;

    if (!emConnection.isVersionEqualOrHigher("10.1.0.0"))
    {
       return enabled;
    }

    // Also returns false unless v$option reports the Label Security option as TRUE or FALSE, so
    // LBACSYS.OID_ENABLED is queried only where the option is listed.
    if (!isOLSInstalled(emConnection))
    {
       return enabled;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      // Selecting the function from dual yields one row holding its numeric result.
      String query = "select LBACSYS.OID_ENABLED from dual";
      stmt = emConnection.prepareStatement(query); 

      result = stmt.executeQuery();
      // If no row comes back, enabled keeps its initial false.
      if(result.next())
      {
         int oidEnabled = result.getInt(1);
         // Only zero means off; any other number, for example 1, makes the method return true.
         if(oidEnabled==0)
         {
            enabled = false;
         }
         else
         {
            enabled = true;
         }
      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws "+e.toString());
      }
      // Rethrown after logging so callers such as getOLSStatus11G and populatePolicyAdmins abort
      // with the same error.
      throw e;
    } 
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.isOIDEnabled OUT");
    }
    return enabled;
  }







  /**
   * This method checks whether OLS is installed
   * by querying the Oracle Label Security option in v$option.
   *
   * @param emConnection An EMConnection Object.
   * @return boolean true if OLS is installed (enabled or disabled),
   *         false otherwise.
   * @exception SQLException If any sql operation fails.
   */
  public boolean isOLSInstalled(EMConnection emConnection) throws SQLException
  {

    if (s_log.isDebugEnabled())
    {
        s_log.debug("PolicySQLUtil.isOLSEnabled IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    boolean enabled = false;

    try
    {
        // Each inner count reads the Label Security row of v$option: exactly one TRUE row gives 1,
        // else exactly one FALSE row gives 0, and anything else, such as no row at all, gives -1.
        String ols_status ="SELECT CASE WHEN ((select count(*) from v$option where parameter='Oracle Label Security'  and value ='TRUE') = 1) THEN 1 WHEN ((select count(*) from v$option where parameter='Oracle Label Security'  and value ='FALSE') = 1) THEN 0 ELSE -1 END ols_status from dual"; 

        stmt = emConnection.prepareStatement(ols_status); 

        result = stmt.executeQuery();
        // -2 survives only if the query returns no row; it marks an unknown status in the debug
        // log below.
        int status = -2;
        if(result.next())
        {
          status = result.getInt(1);
          // The branches below only choose a log message; the returned value is decided afterwards
          // from status alone.
          if (s_log.isDebugEnabled())
          {
            if ( status == 1 )
            {     
              s_log.debug("PolicySQLUtil.isOLSEnabled: OLS is Enabled");     
            }
            else if ( status == 0)
            {
              s_log.debug("PolicySQLUtil.isOLSEnabled: OLS is Disabled");     
            }
            else if ( status == -1)
            {
              s_log.debug("PolicySQLUtil.isOLSEnabled: OLS is Not Installed");     
            }
            else
            {
              s_log.debug("PolicySQLUtil.isOLSEnabled: OLS's status is unknown as status is "+status);     
            }
          }

          // Both 1 and 0 mean the option row exists, so either yields true; -1 and -2 yield false.
          if ( (status==1) || (status==0) )
          {
            enabled=true;
          }
       }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws "+e.toString());
      }
      // Rethrown after logging; isOIDEnabled propagates it to its own caller.
      throw e;
    } 
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.isOLSEnabled enabled="+enabled);
      s_log.debug("PolicySQLUtil.isOLSEnabled OUT");
    }
    return enabled;
  }





  /** 
   * Checks the OLS status in v$option.
   * @param emConnection An EMConnection Object.
   * @return boolean true if the OLS status is enabled or disabled,
   *         false if OLS is not installed or the status is unknown.
   * @exception SQLException If any sql operation fails.
   */
  public boolean isOLSEnabled(EMConnection emConnection) throws SQLException
  {

    if (s_log.isDebugEnabled())
    {
        s_log.debug("PolicySQLUtil.isOLSEnabled IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    boolean enabled = false;

    try
    {
        // Same v$option query and same mapping as isOLSInstalled, so the two methods return the
        // same value against the same database state.
        String ols_status ="SELECT CASE WHEN ((select count(*) from v$option where parameter='Oracle Label Security'  and value ='TRUE') = 1) THEN 1 WHEN ((select count(*) from v$option where parameter='Oracle Label Security'  and value ='FALSE') = 1) THEN 0 ELSE -1 END ols_status from dual"; 

        stmt = emConnection.prepareStatement(ols_status); 

        result = stmt.executeQuery();
        // Stays -2 when no row is read, which leads to a false result.
        int status = -2;
        if(result.next())
        {
          status = result.getInt(1);
          if (s_log.isDebugEnabled())
          {
            if ( status == 1 )
            {     
              s_log.debug("PolicySQLUtil.isOLSEnabled: OLS is Enabled");     
            }
            else if ( status == 0)
            {
              s_log.debug("PolicySQLUtil.isOLSEnabled: OLS is Disabled");     
            }
            else if ( status == -1)
            {
              s_log.debug("PolicySQLUtil.isOLSEnabled: OLS is Not Installed");     
            }
            else
            {
              s_log.debug("PolicySQLUtil.isOLSEnabled: OLS's status is unknown as status is "+status);     
            }
          }

          // Status 0 (option listed as FALSE) also gives true, so the result tells whether the
          // option row exists rather than whether it is switched on.
          if ( (status==1) || (status==0) )
          {
            enabled=true;
          }
       }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws "+e.toString());
      }
      throw e;
    } 
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.isOLSEnabled enabled="+enabled);
      s_log.debug("PolicySQLUtil.isOLSEnabled OUT");
    }
    return enabled;
  }

	/** to check if schema "lbacsys" exists */
  public boolean lbacsysSchemaExists(EMConnection emConnection) throws SQLException
  {
    // Logged at info level without a debug guard, unlike most methods above.
    s_log.info("PolicySQLUtil.lbacsysSchemaExists IN");
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      // Each of the three queries yields one count; INTERSECT keeps a value only when all three
      // counts are equal. For counts 1, 1, 1 one row with 1 comes back; for 1, 1, 0 no row comes
      // back.
      stmt = emConnection.prepareStatement("SELECT COUNT(*) FROM ALL_USERS WHERE USERNAME = 'LBACSYS' " +
                      "INTERSECT " +
                      "SELECT COUNT(*) FROM DBA_ROLES WHERE ROLE = 'LBAC_DBA' " +
                      "INTERSECT " +
                      "SELECT COUNT(*) FROM ALL_OBJECTS " +
                      "WHERE OBJECT_NAME = 'DBA_OLS_STATUS' AND OBJECT_TYPE = 'VIEW' AND OWNER = 'LBACSYS'"); 

      result = stmt.executeQuery();
      // A row exists only when the user count, the LBAC_DBA role count and the DBA_OLS_STATUS view
      // count all match.
      if (result.next())
      {
        int count = result.getInt(1);
        // Equal counts that are all 0 give 0 and so false; returning here skips the OUT log line,
        // but the finally block still closes the statement.
        if(count !=0) return true;
        else return false;
      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws "+e.toString());
      }
      throw e;
    } 
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    s_log.info("PolicySQLUtil.lbacsysSchemaExists OUT");
    // Reached when the INTERSECT returns no row, meaning the three counts differ.
    return false;
  }
	
  /** Get the OLS status for 11g database
   * and return an integer value indicating the status 
   * @param emConnection
   * @return int OLS's status
  */

  public int getOLSStatus11G(EMConnection emConnection) throws SQLException
  {
    s_log.info("PolicySQLUtil.getOLSStatus11G IN");
    // Same shared instance as this one, used only to call isOIDEnabled.
    PolicySQLUtil util = PolicySQLUtil.getInstance();
    PreparedStatement stmt = null;
    ResultSet result = null;
    // Codes returned: -2 when no row is read, -1 not installed, 0 disabled, 1 enabled, 2 enabled
    // with directory (OID) support.
    int status = -2;
    boolean isDirectoryEnabled = false;
	
    try
    {
      // Same v$option CASE mapping as isOLSInstalled: 1 for TRUE, 0 for FALSE, -1 otherwise.
      stmt = emConnection.prepareStatement("SELECT CASE WHEN ((select count(*) from v$option where parameter='Oracle Label Security'  and value ='TRUE') = 1) THEN 1 WHEN ((select count(*) from v$option where parameter='Oracle Label Security'  and value ='FALSE') = 1) THEN 0 ELSE -1 END ols_status from dual"); 
      result = stmt.executeQuery();

      if (result.next())
      {
        status = result.getInt(1);
        // Only the enabled case is refined further; 0 and -1 are returned as read.
        if ( status == 1 )
        {     
          // isOIDEnabled prepares and runs its own queries on the same connection while this
          // result set is still open, and it repeats the v$option lookup through isOLSInstalled.
          isDirectoryEnabled = util.isOIDEnabled(emConnection);
          if(isDirectoryEnabled)
          {
            // Directory-enabled OLS is reported as 2 instead of 1; for example, v$option TRUE plus
            // OID_ENABLED 1 gives 2.
            status = 2;
            s_log.info("PolicySQLUtil.getOLSStatus11G: OLS is Directory Enabled");
          }
          else
          {
            s_log.info("PolicySQLUtil.getOLSStatus11G: OLS is Enabled");     
          }
        }
        else if ( status == 0)
        {
          s_log.info("PolicySQLUtil.getOLSStatus11G: OLS is Disabled");     
        }
        else if ( status == -1)
        {
          s_log.info("PolicySQLUtil.getOLSStatus11G: OLS is Not Installed");     
        }
        else
        {
          // Any other value is logged and returned unchanged.
          s_log.info("PolicySQLUtil.getOLSStatus11G: OLS status is unknown as status is "+status);     
        }
      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws "+e.toString());
      }
      // Rethrown after logging; status is not returned on this path.
      throw e;
    } 
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    s_log.info("PolicySQLUtil.getOLSStatus11G status="+status);
    s_log.info("PolicySQLUtil.getOLSStatus11G OUT");
    return status;
  }

  /** Get the OLS status for 12c database
   * and return an integer value indicating the status 
   * @param emConnection
   * @return int OLS's status
   */
  public int getOLSStatus12C(EMConnection emConnection) throws SQLException
  {
    s_log.info("PolicySQLUtil.getOLSStatus12C IN");

    PreparedStatement stmt = null;
    ResultSet result = null;

    // The if-chain after the loop always assigns status, so -2 is never returned from this method.
    int status = -2;
    String name = "";
    boolean isConfigured = false;
    boolean isEnabled = false; 
    boolean isDirectoryEnabled = false;

    try
    {
      // Each row of dba_ols_status pairs a status name with a TRUE/FALSE value; the flags below
      // are built from those pairs.
      stmt = emConnection.prepareStatement("select name,status from dba_ols_status");
      result = stmt.executeQuery();

      // Every row is read, and only rows whose value is TRUE change a flag, so missing rows and
      // FALSE rows leave the flags at false.
      while (result.next())
      {
        name = result.getString(1);
        String status1 = result.getString(2);
        // The comparison ignores case, so "true" and "TRUE" are treated alike.
        if (status1.equalsIgnoreCase("TRUE"))
        { 
          if (name.equals("OLS_CONFIGURE_STATUS"))
          {
            isConfigured = true;
          }
          else if (name.equals("OLS_ENABLE_STATUS"))
          {
            isEnabled = true;
          }
          else if (name.equals("OLS_DIRECTORY_STATUS"))
          {
            isDirectoryEnabled = true;
          }
          else 
          {
            isEnabled = false;
          }
        }
      }
      // Precedence: not configured gives -1 whatever the other flags say, directory status beats
      // plain enabled, and configured with neither gives 0. For example, configured and enabled
      // TRUE with directory FALSE gives 1.
      if ( !isConfigured )
      {
        status = -1;
        s_log.info("PolicySQLUtil.getOLSStatus12C: OLS is Not Configured");
      }
      else if ( isDirectoryEnabled ) 
      {
        status = 2;
        s_log.info("PolicySQLUtil.getOLSStatus12C: OLS is Directory Enabled");
      } 
      else if ( isEnabled )
      {
        status = 1; 
        s_log.info("PolicySQLUtil.getOLSStatus12C: OLS is Enabled");     
      } 
      else 
      {  
        status = 0; 
        s_log.info("PolicySQLUtil.getOLSStatus12C: OLS is Disabled"); 
      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws "+e.toString());
      }
      // Rethrown after logging; the finally block closes the statement and result set first.
      throw e;
    } 
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    s_log.info("PolicySQLUtil.getOLSStatus12C status="+status);
    s_log.info("PolicySQLUtil.getOLSStatus12C OUT");
    // Uses the same codes as getOLSStatus11G, with -1 meaning the configure status is not TRUE.
    return status;
  }

  /**
   * Calls the procedure to enable ols.
   * @param emConnection
   */
  public void enableOLS(EMConnection emConnection) throws SQLException
  {
    s_log.info("PolicySQLUtil.enableOLS IN");
    CallableStatement stmt = null;
    ResultSet result = null;
    try
    {
      // SQL CALL of a procedure with no arguments, prepared as a CallableStatement because it
      // names a stored procedure.
      String query = "call LBACSYS.OLS_ENFORCEMENT.enable_ols()";
      stmt = emConnection.prepareCall(query); 
      result  = stmt.executeQuery();
    }
    catch (SQLException e)
    {
      // Logged at error level without a debug guard, unlike the policy procedures above.
      s_log.error("SQLException throws "+e.toString());
      throw e;
    } 
    finally
    {
      // Closes the callable statement and the result set held only for closing.
      JDBCUtil.close(stmt, result);
    }
    s_log.info("PolicySQLUtil.enableOLS OUT");
		
  }
	
  /**
   * Calls the procedure to disable ols.
   * @param emConnection
   */
  public void disableOLS(EMConnection emConnection) throws SQLException
  {
    s_log.info("PolicySQLUtil.disableOLS IN");
    CallableStatement stmt = null;
    ResultSet result = null;

    try
    {  
      // Counterpart of enableOLS, calling disable_ols with no arguments.
      String query = "call LBACSYS.OLS_ENFORCEMENT.disable_ols()";
      stmt = emConnection.prepareCall(query);
      result  = stmt.executeQuery();
    }
    catch (SQLException e)
    {
      // Logged at error level and rethrown, the same as in enableOLS.
      s_log.error("SQLException throws "+e.toString());
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    s_log.info("PolicySQLUtil.disableOLS OUT");
  }




  /**
   * This method checks whether an OLS Policy is subscribed with an OID server by
   * checking the subscription flag of the policy in LBACSYS.LBAC$POL.
   *
   * @param emConnection An EMConnection Object.
   * @param policyName A String - Name of the policy to be checked.
   * @return boolean true if it is subscribed, false otherwise.
   * @exception SQLException If any sql operation fails.
   */
  public boolean isPolicySubscribed(EMConnection emConnection, String policyName) throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
        s_log.debug("PolicySQLUtil.isPolicySubscribed IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    boolean subscribed = false;

    try
    {
      // bitand(flags,16) keeps only the 16 bit, which DECODE maps to 1 when set and 0 when clear;
      // for example flags 20 (16+4) gives 1 and flags 4 gives 0.
      String query = "SELECT DECODE(bitand(flags,16),0,0,16,1,0)  " +
                "FROM LBACSYS.LBAC$POL WHERE POL_NAME=? ";
       stmt = emConnection.prepareStatement(query); 
       // The policy name is matched exactly against POL_NAME.
       stmt.setString(1, policyName);

      result = stmt.executeQuery();
      int subscribedValue = 0;
      // An unknown policy returns no row, so the method returns false.
      if(result.next())
      {
        subscribedValue = result.getInt(1);
        if( subscribedValue==1 )
        {
           subscribed=true;
        }
      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws "+e.toString());
      }
      throw e;
    } 
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.isPolicySubscribed OUT");
    }
    return subscribed;
  }

  /** 
   * This method populates the list model object for schema pick
   * list from the database, by filtering the schema names by masks. 
   *
   * @param emConnection An EMConnection Object.
   * @param list A SchemaList Object in which the schemas are fetched to.
   * @exception SQLException If any sql operation fails.
   */
  public void populateSchemaList(EMConnection emConnection, SchemaList list) throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populateSchemaList IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      // Usernames are matched against a bound LIKE pattern, and ORDER BY 1 sorts the rows by
      // username.
      String query = "SELECT username FROM sys.dba_users " +
                     "WHERE username LIKE ? "+
                     "ORDER BY 1";
       stmt = emConnection.prepareStatement(query); 

      String schemaSearchName = list.getSchemaSearchName();
      // A null or empty search name binds "%", which matches every username; otherwise
      // SearchKeyUtils.convertSearchKey turns the entered key into the pattern.
      if( schemaSearchName!=null && !(schemaSearchName.equals("")) )
      {
        stmt.setString(1, SearchKeyUtils.convertSearchKey(schemaSearchName));
      }
      else
      {
        stmt.setString(1, "%");
      }
      result = stmt.executeQuery();
      // Rows are written at rowNum after each addARow; starting from -1, the first fetched row
      // goes to index 0.
      int rowNum=-1;
      // When the list already holds exactly one row, indexing starts after it, so the first
      // fetched username goes to index 1 next to the row just added.
      if(list.getRowCount()==1)
      {
        rowNum=0;
      }
      while (result.next())
      {
         rowNum++;
         // A row has to be added before putDataAt can write column 0 at that index.
         list.addARow();
         list.putDataAt(rowNum, 0, result.getString(1));
      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws "+e.toString());
      }
      throw e;
    } 
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populateSchemaList OUT");
    }
  }


  /** 
   * This method populates the ArrayList with all tables applied to a 
   * policy passed as parameter. If there are no tables applied to the policy,
   * then the ArrayList returned by this method is empty.
   *
   * @param emConnection An EMConnection Object.
   * @param policyName A String representing the Policy Name whose applied tables list 
   *        is fetched from database. 
   * @return ArrayList An ArrayList of Strings in which the applied tables are fetched.
   * @exception SQLException If any sql operation fails.
   */
 public ArrayList getAppliedTablesList(EMConnection emConnection, String policyName) throws SQLException
 {
    if (s_log.isDebugEnabled())
    {
        s_log.debug("PolicySQLUtil.getAppliedTablesList IN");
    }

   PreparedStatement stmt = null;
   ResultSet result = null;

   // Returned empty when the policy has no table rows.
   ArrayList tables = new ArrayList();

    String query = null;
    try
    {

      query = "SELECT TABLE_NAME, SCHEMA_NAME, TABLE_OPTIONS, " +
              "DECODE(STATUS, 'ENABLED', 1, 'DISABLED', 0) " +
              "FROM LBACSYS.DBA_SA_TABLE_POLICIES " +
              "WHERE POLICY_NAME = ? " +
              "AND SCHEMA_NAME LIKE ? "+
              "AND TABLE_NAME LIKE ?";

      stmt = emConnection.prepareStatement(query); 
      // Both LIKE parameters are bound to "%", so every schema and table protected by the policy
      // is returned.
      stmt.setString(1, policyName );
      stmt.setString(2, "%");
      stmt.setString(3, "%");

      result = stmt.executeQuery();
      while(result.next())
      {
         String table = result.getString(1);
         String schema = result.getString(2);
         // Each entry is built from the first two columns as schema.table, for example "HR" and
         // "EMPLOYEES" give "HR.EMPLOYEES".
         tables.add(schema+"."+table);
      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException thrown "+e.toString());
      }
      // Rethrown after logging; no partial list is returned.
      throw e;
    } 
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.getAppliedTablesList OUT");
    }
    return tables;
 }


  /** 
   * This method populates the ArrayList with all schemas to which a 
   * policy passed as parameter is applied. If there are no schemas applied to the policy,
   * then the ArrayList returned by this method is empty.
   *
   * @param emConnection An EMConnection Object.
   * @param policyName A String representing the Policy Name whose applied schemas 
   *        is fetched from the database. 
   * @return ArrayList An ArrayList of Strings in which the applied schemas are fetched.
   * @exception SQLException If any sql operation fails.
   */
 public ArrayList getAppliedSchemasList(EMConnection emConnection, String policyName) throws SQLException
 {
	if (s_log.isDebugEnabled())
	{
		s_log.debug("PolicySQLUtil.getAppliedSchemasList IN");
	}


   PreparedStatement stmt = null;
   ResultSet result = null;

   ArrayList schemas = new ArrayList();

    String query = null;
    try
    {
      query = "SELECT SCHEMA_NAME, SCHEMA_OPTIONS, " +
              "DECODE(STATUS, 'ENABLED', 1, 'DISABLED', 0) " +
              "FROM LBACSYS.DBA_SA_SCHEMA_POLICIES " +
              "WHERE POLICY_NAME = ? " +
              "AND SCHEMA_NAME LIKE ?";

      query = "SELECT SCHEMA_NAME, SCHEMA_OPTIONS, " +
              "DECODE(STATUS, 'ENABLED', 1, 'DISABLED', 0) " +
              "FROM LBACSYS.DBA_SA_SCHEMA_POLICIES " +
              "WHERE POLICY_NAME = ? " +
              "AND SCHEMA_NAME LIKE ?";

              // Only the policy name filters the rows; the schema pattern is bound to "%" below,
              // so every schema is included.
              stmt = emConnection.prepareStatement(query); 
              stmt.setString(1, policyName );
              stmt.setString(2, "%");

      result = stmt.executeQuery();
      while(result.next())
      {
         String schema = result.getString(1);
         // One entry per result row, holding the schema name alone.
         schemas.add(schema);
      }         
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException thrown "+e.toString());
      }
      throw e;
    } 
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.getAppliedSchemasList OUT");
    }
    // Empty when no schema is covered by the policy.
    return schemas;
 }

  /** 
   * This method populates the list model object for applied objects
   * from the database, by filtering the object names by masks. 
   *
   * @param emConnection An EMConnection Object.
   * @param list A PolicyAppliedObjectsList Object in which the applied objects 
   *        are fetched to.
   * @exception SQLException If any sql operation fails.
   */

  public void populateAppliedObjsForPolicy(EMConnection emConnection, PolicyAppliedObjectsList list) throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
        s_log.debug("PolicySQLUtil.populateAppliedObjsForPolicy IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    
    String query = null;
    try
    {
      // getObjType 0 selects table policies and any other value selects schema policies; the same
      // test decides the column layout in the loop below.
      if ( list.getObjType() == 0 ) // table
      {
        query = "SELECT TABLE_NAME, SCHEMA_NAME, TABLE_OPTIONS, "+
                "DECODE(STATUS, 'ENABLED', 1, 'DISABLED', 0) "+
                "FROM LBACSYS.DBA_SA_TABLE_POLICIES "+ 
                "WHERE POLICY_NAME = ? "+
                "AND SCHEMA_NAME LIKE ? "+
                "AND TABLE_NAME LIKE ?";

        stmt = emConnection.prepareStatement(query);
        // The policy name is bound for an exact match, while the next two parameters are LIKE
        // patterns.
        stmt.setString(1, list.getPolicyName());

         // The schema filter exists only for tables; an empty or null value binds "%" to match
         // every schema.
         String tableSchemaSearchName = list.getTableSchemaName();
         if( tableSchemaSearchName!=null && !(tableSchemaSearchName.equals("")) )
         {
            stmt.setString(2, SearchKeyUtils.convertSearchKey(tableSchemaSearchName));
         }
         else
         {
             stmt.setString(2, "%");
          }
          // The same search name filters TABLE_NAME in this branch and SCHEMA_NAME in the schema
          // branch.
          String applyObjSearchName = list.getApplObjSearchName();
          if( applyObjSearchName!=null && !(applyObjSearchName.equals("")) )
          {
            stmt.setString(3, SearchKeyUtils.convertSearchKey(applyObjSearchName));
          }
          else
          {
              stmt.setString(3, "%");
          }
      }
      else // schema
      {
          query = "SELECT SCHEMA_NAME, SCHEMA_OPTIONS, "+
                  "DECODE(STATUS, 'ENABLED', 1, 'DISABLED', 0) " +
                  "FROM LBACSYS.DBA_SA_SCHEMA_POLICIES " +
                  "WHERE POLICY_NAME = ? " +
                  "AND SCHEMA_NAME LIKE ?";

          stmt = emConnection.prepareStatement(query);
          stmt.setString(1, list.getPolicyName());

          String applyObjSearchName = list.getApplObjSearchName();
          if( applyObjSearchName!=null && !(applyObjSearchName.equals("")) )
          {
            // For schema policies the applied-object search name is the only pattern.
            stmt.setString(2, SearchKeyUtils.convertSearchKey(applyObjSearchName));
          }
          else
          {
             stmt.setString(2, "%");
          }
      }
      result = stmt.executeQuery();
      // Indexes start at 0 and follow the rows added by addARow, so they line up when the list
      // starts empty.
      int rowNum=-1;
      while (result.next())
      {
         rowNum++;
         list.addARow(); 
         // Table layout: 0 table name, 1 schema, 2 option text, 3 status; the schema layout below
         // drops the schema column.
         if ( list.getObjType() == 0 )
         {
            list.putDataAt(rowNum, 0, result.getString(1));
            list.putDataAt(rowNum, 1, result.getString(2));
            
            // TABLE_OPTIONS holds the comma-separated enforcement keywords for the table.
            String enforceOptions = result.getString(3);
            if ( enforceOptions != null)
            {
              // Tokens are split on commas and trimmed before matching, so "READ_CONTROL, HIDE"
              // becomes "Read Control, Hide"; keywords not listed below add nothing.
              StringTokenizer tokenizer = new StringTokenizer(enforceOptions, ",");
              StringBuffer enforceoptionBuffer = new StringBuffer("");
              int i=0;
              while (tokenizer.hasMoreTokens()) 
              {
                String token = tokenizer.nextToken();
                if(token.trim().equals("READ_CONTROL"))
                {
                  // i is the length of the text so far, so a separator goes only before a label that
                  // follows another label.
                  if( i==0 )
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append("Read Control"); 
                  }
                  else
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Read Control");
                  }
                }
                else if(token.trim().equals("INSERT_CONTROL"))
                {
                  if( i==0 )
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append("Insert Control"); 
                  }
                  else
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Insert Control");
                  }
                }
                else if(token.trim().equals("UPDATE_CONTROL"))
                {
                  if( i==0 )
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append("Update Control"); 
                  }
                  else
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Update Control");
                  }
                }
                else if(token.trim().equals("DELETE_CONTROL"))
                {
                  if( i==0 )
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append("Delete Control"); 
                  }
                  else
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Delete Control");
                  }
               }
               else if(token.trim().equals("LABEL_DEFAULT"))
               {
                  if( i==0 )
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append("Label Default"); 
                  }
                  else
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Label Default");
                  }
                }
                else if(token.trim().equals("LABEL_UPDATE"))
                {
                  if( i==0 )
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append("Label Update"); 
                  }
                  else
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Label Update");
                  }
                }
                else if(token.trim().equals("CHECK_CONTROL"))
                {
                  if( i==0 )
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append("Check Control"); 
                  }
                  else
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Check Control");
                  }
                }
                else if(token.trim().equals("INVERSE_GROUP"))
                {
                  if( i==0 )
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append("Inverse Group"); 
                  }
                  else
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Inverse Group");
                  }
                }
                else if(token.trim().equals("HIDE"))
                {
                  if( i==0 )
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append("Hide"); 
                  }
                  else
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Hide");
                  }
                }
                // An unmatched token leaves the length unchanged, so it adds no separator; for
                // example, "FOO,HIDE" gives "Hide".
                i = enforceoptionBuffer.length();
              }   
               // Column 2 is written only when TABLE_OPTIONS is not null.
               list.putDataAt(rowNum,2,enforceoptionBuffer.toString());
            }
               
            // DECODE gives 1 for ENABLED, 0 for DISABLED and SQL NULL otherwise, and getInt
            // returns 0 for NULL, so other statuses show as 0.
            list.putDataAt(rowNum, 3, new Integer(result.getInt(4)));
         }
         else
         {
            // Schema layout: 0 schema name, 1 option text, 2 status.
            list.putDataAt(rowNum, 0, result.getString(1));
            String enforceOptions = result.getString(2);
            if ( enforceOptions != null)
            {
                // Same keyword mapping and trimming as the table branch, applied to
                // SCHEMA_OPTIONS.
                StringTokenizer tokenizer = new StringTokenizer(enforceOptions, ",");
                StringBuffer enforceoptionBuffer = new StringBuffer("");
                int i=0;
                while (tokenizer.hasMoreTokens()) 
                {
                  String token = tokenizer.nextToken();
                  if(token.trim().equals("READ_CONTROL"))
                  {
                    if( i==0 )
                    {
                      enforceoptionBuffer = enforceoptionBuffer.append("Read Control"); 
                    }
                    else
                    {
                      enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Read Control");
                    }
                  }
                  else if(token.trim().equals("INSERT_CONTROL"))
                  {
                    if( i==0 )
                    {
                      enforceoptionBuffer = enforceoptionBuffer.append("Insert Control"); 
                    }
                    else
                    {
                      enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Insert Control");
                    }
                  }
                  else if(token.trim().equals("UPDATE_CONTROL"))
                  {
                    if( i==0 )
                    {
                      enforceoptionBuffer = enforceoptionBuffer.append("Update Control"); 
                    }
                    else
                    {
                      enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Update Control");
                    }
                  }
                  else if(token.trim().equals("DELETE_CONTROL"))
                  {
                    if( i==0 )
                    {
                      enforceoptionBuffer = enforceoptionBuffer.append("Delete Control"); 
                    }
                    else
                    {
                      enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Delete Control");
                    }
                 }
                 else if(token.trim().equals("LABEL_DEFAULT"))
                 {
                    if( i==0 )
                    {
                      enforceoptionBuffer = enforceoptionBuffer.append("Label Default"); 
                    }
                    else
                    {
                      enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Label Default");
                    }
                }
                else if(token.trim().equals("LABEL_UPDATE"))
                {
                  if( i==0 )
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append("Label Update"); 
                  }
                  else
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Label Update");
                  }
                }
                else if(token.trim().equals("CHECK_CONTROL"))
                {
                  if( i==0 )
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append("Check Control"); 
                  }
                  else
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Check Control");
                  }
                }
                else if(token.trim().equals("INVERSE_GROUP"))
                {
                  if( i==0 )
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append("Inverse Group"); 
                  }
                  else
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Inverse Group");
                  }
                }
                else if(token.trim().equals("HIDE"))
                {
                  if( i==0 )
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append("Hide"); 
                  }
                  else
                  {
                    enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Hide");
                  }
                }
                // Length-based as in the table branch, so only labels already written trigger a ",
                // " prefix.
                i = enforceoptionBuffer.length();
              }   
               // Written to column 1 only when SCHEMA_OPTIONS is not null.
               list.putDataAt(rowNum,1,enforceoptionBuffer.toString());
            }
            // Status from the third column, 1 enabled and 0 for DISABLED or any other value.
            list.putDataAt(rowNum, 2, new Integer(result.getInt(3)));
         }
      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws "+e.toString());
      }
      // Rethrown after logging; rows already added to the list stay there.
      throw e;
    } 
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populateAppliedObjsForPolicy OUT");
    }
  }

  /** 
   * This method populates the list model object for all policies
   * from the database, by filtering the policy names by masks. 
   *
   * @param emConnection An EMConnection Object.
   * @param policyList A PolicyList Object in which the policies are fetched to.
   * @exception SQLException If any sql operation fails.
   */
  public void populatePolicyList(EMConnection emConnection, PolicyList policyList) throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
        s_log.debug("PolicySQLUtil.populatePolicyList IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      // Returns the policy name, the status decoded to 1 or 0, and the policy's label column name.
      String query = "SELECT POLICY_NAME, DECODE(STATUS, 'ENABLED', 1, 'DISABLED', 0), COLUMN_NAME " + 
                     "FROM LBACSYS.DBA_SA_POLICIES " +
                     "WHERE POLICY_NAME LIKE ?";

       stmt = emConnection.prepareStatement(query); 

      String policySearchName = policyList.getPolicySearchName();
      // A null or empty search name binds "%" so that all policies are listed; otherwise the
      // converted search key filters POLICY_NAME.
      if( policySearchName!=null && !(policySearchName.equals("")) )
      {
        stmt.setString(1, SearchKeyUtils.convertSearchKey(policySearchName));
      }
      else
      {
        stmt.setString(1, "%");
      }
  
      result = stmt.executeQuery();
      int rowNum=-1;
      // The row count is checked after next() has advanced the cursor, and loading stops once the
      // list holds 2000 rows, counting any rows it held before.
      while (result.next() && policyList.getRowCount()<2000)
      {
         rowNum++;
         policyList.addARow();
         policyList.putDataAt(rowNum, 0, result.getString(1));
         // Status is stored as a Long here, while populateAppliedObjsForPolicy stores Integer
         // values.
         policyList.putDataAt(rowNum, 1, new Long(result.getInt(2)));
         policyList.putDataAt(rowNum, 2, result.getString(3));
         // The excess flag is set as soon as the 2000th row is added, even if the result set has
         // no further row.
         if(policyList.getRowCount()==2000)
         {
            policyList.setExcessRows(true);
         }
      } // end while
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws "+e.toString());
      }
      throw e;
    } 
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populateQueueTableList OUT");
    }
  } 


  /**
   * Fills a PolicyAuthObjectsList with the users (type 0) or program units (any other type)
   * authorized under the list's policy, filtered by its search name, with privilege keywords
   * turned into display text.
   */
  public void populateAuthObjsForPolicy(EMConnection emConnection, PolicyAuthObjectsList list) throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
        s_log.debug("PolicySQLUtil.populateAuthObjsForPolicy IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
   
    String query = null;
    try
    {
        // Type 0 reads users with their maximum read and write labels; any other type reads
        // program privileges.
        if ( list.getType() == 0 ) 
        {
          query = "SELECT USER_NAME, MAX_READ_LABEL, MAX_WRITE_LABEL, USER_PRIVILEGES "+
                  "FROM LBACSYS.DBA_SA_USERS "+
                  "WHERE POLICY_NAME = ? "+
                  "AND USER_NAME LIKE ?";  
        }
        else
        {
          // Joining DBA_OBJECTS adds the object type, which DECODE codes as 0 for procedure, 1 for
          // function and 2 otherwise, which under the IN filter means package.
          query = "SELECT P.PROGRAM_NAME, P.SCHEMA_NAME,  "+
                  "DECODE(S.OBJECT_TYPE, 'PROCEDURE',0, 'FUNCTION', 1, 2), P.PROGRAM_PRIVILEGES "+ 
                  "FROM LBACSYS.DBA_SA_PROG_PRIVS P,  "+
                  "SYS.DBA_OBJECTS S "+
                  "WHERE S.OBJECT_TYPE IN ('PACKAGE','FUNCTION','PROCEDURE') " +
                  "AND S.OWNER=P.SCHEMA_NAME " +
                  "AND S.OBJECT_NAME=P.PROGRAM_NAME "+
                  "AND P.POLICY_NAME = ? "+
                  "AND P.PROGRAM_NAME LIKE ?"; 
        }
        stmt = emConnection.prepareStatement(query); 
        stmt.setString(1, list.getPolicyName());
         
        String authObjSearchName = list.getAuthObjSearchName();
        if( authObjSearchName!=null && !(authObjSearchName.equals("")) )
        {
          // The search key filters USER_NAME for users and PROGRAM_NAME for programs; empty or
          // null binds "%".
          stmt.setString(2, SearchKeyUtils.convertSearchKey(authObjSearchName));
        }  
        else
        {
          stmt.setString(2, "%");     
        }
        result = stmt.executeQuery();
        // Indexes start at 0 and follow the rows added by addARow.
        int rowNum=-1;
        while (result.next())
        {
          rowNum++;
          list.addARow(); 
          list.putDataAt(rowNum, 0, result.getString(1));
          // Users store both labels as strings in columns 1 and 2; programs store the schema in
          // column 1 and the Integer type code in column 2.
          if ( list.getType() == 0 )
          {
              list.putDataAt(rowNum, 1, result.getString(2));
              list.putDataAt(rowNum, 2, result.getString(3));
          }
          else
          {
              list.putDataAt(rowNum, 1, result.getString(2));
              list.putDataAt(rowNum, 2, new Integer(result.getInt(3)));
          }
 
          // The fourth column holds comma-separated privilege keywords for both layouts.
          String privs = result.getString(4);
          if( privs != null )
          {
                  // Tokens are trimmed and mapped to display text; for example, "READ,WRITEUP"
                  // becomes "Read, Write Up".
                  StringTokenizer tokenizer = new StringTokenizer(privs, ",");
                  StringBuffer enforceoptionBuffer = new StringBuffer("");
                  int i=0;
                  while (tokenizer.hasMoreTokens()) 
                  {
                    String token = tokenizer.nextToken();
                    if(token.trim().equals("PROFILE_ACCESS"))
                    {
                       if( i==0 )
                       {
                         enforceoptionBuffer = enforceoptionBuffer.append("Profile Access"); 
                       }
                       else
                       {
                         enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Profile Access");
                       }
                    }
                    else if(token.trim().equals("FULL"))
                    {
                      if( i==0 )
                      {
                        enforceoptionBuffer = enforceoptionBuffer.append("Full"); 
                      }
                      else
                      {
                        enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Full");
                      }
                    }
                    else if(token.trim().equals("READ"))
                    {
                      if( i==0 )
                      {
                        enforceoptionBuffer = enforceoptionBuffer.append("Read"); 
                      }
                      else
                      {
                        enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Read");
                      }
                    }
                    else if(token.trim().equals("WRITEUP"))
                    {
                      if( i==0 )
                      {
                        enforceoptionBuffer = enforceoptionBuffer.append("Write Up"); 
                      }
                      else
                      {
                        enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Write Up");
                      }
                    }
                    else if(token.trim().equals("WRITEDOWN"))
                    {
                      if( i==0 )
                      {
                        enforceoptionBuffer = enforceoptionBuffer.append("Write Down"); 
                      }
                      else
                      {
                        enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Write Down");
                      }
                    }
                    else if(token.trim().equals("WRITEACROSS"))
                    {
                      if( i==0 )
                      {
                        enforceoptionBuffer = enforceoptionBuffer.append("Write Across"); 
                      }
                      else
                      {
                        enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Write Across");
                      }
                    }
                    else if(token.trim().equals("COMPACCESS"))
                    {
                      if( i==0 )
                      {
                        enforceoptionBuffer = enforceoptionBuffer.append("Comp Access"); 
                      }
                      else
                      {
                        enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Comp Access");
                      }
                    }
                    // i counts every token, matched or not, so whether a separator is written
                    // depends on the token's position rather than on the text built so far.
                    i++;
                  }
                  // Column 3 is written only when the privilege column is not null.
                  list.putDataAt(rowNum, 3, enforceoptionBuffer.toString());
            }
          }
    }
    catch (SQLException e)
    {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("SQLException throws "+e.toString());
        }
        // Rethrown after logging; rows already added remain in the list.
        throw e;
    } 
    finally
    {
        JDBCUtil.close(stmt, result);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populateAuthObjsForPolicy OUT");
    }
  } 

  /**
   * Fills a UsersList with one row per administrator of the list's policy, taken from the
   * directory admin table when OID is enabled or from database role grants otherwise.
   */
  public void populatePolicyAdmins(EMConnection emConnection, UsersList usersList) throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
        s_log.debug("PolicySQLUtil.populatePolicyAdmins IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

   try
   {
      // isOIDEnabled runs its own version check and queries before this method prepares its
      // statement.
      String query = null;
      // With directory enabled, admins come from the admin DN table; otherwise they are the
      // grantees of the policy's admin role, named after the policy with a _DBA suffix.
      if(isOIDEnabled(emConnection))
      {
        query = "select admin_dn from LBACSYS.lbac$policy_admin WHERE POLICY_NAME = ?";
      }
      else
      {
        query = "SELECT GRANTEE FROM SYS.DBA_ROLE_PRIVS  "+ 
                "WHERE GRANTED_ROLE = ? || '_DBA'";
      }
       stmt = emConnection.prepareStatement(query); 

      String policyName = usersList.getPolicyName();
      // Both queries take the policy name as their only parameter; in the role query it is joined
      // with '_DBA', so "HR" looks for grantees of role "HR_DBA".
      stmt.setString(1, policyName);

      result = stmt.executeQuery();
      int rowNum = -1;
      while(result.next())
      {
        rowNum++;
        usersList.addARow(); 
        // Column 0 holds either the admin DN or the grantee name, depending on the branch chosen
        // above.
        usersList.putDataAt(rowNum, 0, result.getString(1));
      }

   }
   catch (SQLException e)
   {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("SQLException throws "+e.toString());
    }
    throw e;
   } 
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populatePolicyAdmins OUT");
    }
 
 } 

    
  /**
   * Drops the named policy by calling SA_SYSDBA.DROP_POLICY with FALSE for drop_column.
   */
  public void deletePolicy(EMConnection emConnection, String policyName) throws SQLException
  {
       if (s_log.isDebugEnabled())
      {
        s_log.debug("PolicySQLUtil.deletePolicy IN");
      }

    PreparedStatement stmt = null;

    try
    {
      String proc = "begin LBACSYS.SA_SYSDBA.DROP_POLICY(policy_name => ?, drop_column => FALSE);  end; ";
        
      stmt = emConnection.prepareStatement(proc); 
      stmt.setString(1, policyName);
      // No result set is kept, so only the statement is closed below.
      stmt.executeQuery();
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException thrown "+e.toString());
      }
      // Rethrown after logging, so a failed drop reaches the caller.
      throw e;
    } 
    finally
    {
      JDBCUtil.close(stmt);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.deletePolicy OUT");
    }
  }    


  /**
   * Returns true when the AUDIT_TRAIL initialization parameter has a value other than NONE.
   */
  public boolean isAuditingEnabled(EMConnection emConnection) throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
        s_log.debug("PolicySQLUtil.isAuditingEnabled IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    boolean enabled = false;
 
    try
    {
      // UPPER(NAME) matches the parameter name in any case; a NULL VALUE fails the != test, so it
      // counts as not enabled.
      stmt = emConnection.prepareStatement("SELECT * FROM V$PARAMETER WHERE UPPER(NAME) = 'AUDIT_TRAIL' and VALUE!='NONE'"); 

      result = stmt.executeQuery();
      // Only whether a row exists matters; the selected columns are never read.
      if(result.next())
      {
          enabled = true;
      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException thrown "+e.toString());
      }
        throw e;
    } 
    finally
    {
      JDBCUtil.close(stmt, result);
    }
   
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.isAuditingEnabled OUT");
    }
    // Stays false when no row matches, for example when AUDIT_TRAIL is NONE.
    return enabled;
  }       


}
