/*
 * Reads secure application roles from DVSYS.DV$ROLE into SecureApplRoleModel objects and deletes
 * them through DBMS_MACADM.DELETE_ROLE. The full list and the name search both sort by ROLE, copy
 * each row with the same column mapping and convert dates with a UTC calendar. Each method opens
 * and closes its own statement on the caller's connection. Only the delete commits or rolls back,
 * and only isAlreadyPresent swallows errors, while the others log and rethrow.
 */
package oracle.sysman.db.dv.model.sar;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/***
* This class does the queries, using the DB connection, to get the details
* of the secure application roles. 
*
*/

public class SecureApplRoleService
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance(SecureApplRoleService.class);
  
  /* Query to get the list of secure application roles */
  public static final String SECURE_APP_ROLE_LIST_SQL    =
   "SELECT ID#,ROLE,RULE_SET_ID#,RULE_NAME,ENABLED,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE FROM DVSYS.DV$ROLE ORDER BY ROLE ASC";

  /* Statement to delete a secure application role */
  public static final String DELETE_SECURE_APP_ROLE_SQL  = "{ call dvsys.dbms_macadm.delete_role(role_name=> SYS.DBMS_ASSERT.ENQUOTE_NAME(?)) }";
  
  /* Query to get the filtered secure application role list */
  public static final String SEARCH_SEC_APPL_ROLE_SQL  = "SELECT ID#,ROLE,RULE_SET_ID#,RULE_NAME,ENABLED,VERSION,CREATED_BY," +
                                                          "CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE FROM DVSYS.DV$ROLE WHERE ROLE LIKE ? "+
                                                          "ORDER BY ROLE ASC";

  /**
   * This is an exact match on ROLE, unlike the LIKE search, so % and _ in the name are not
   * wildcards here.
   */
  public static final String IS_SECAPP_ROLE_EXISTS_SQL = "SELECT ROLE FROM DVSYS.DV$ROLE WHERE ROLE=?";

  
  /***
   * Gets the list of secure application roles
   */
  public static List<SecureApplRoleModel> getSecApplRoleList(EMConnection conn) throws Exception
  {
    Statement statement = null;
    ResultSet rs = null;

    List<SecureApplRoleModel> secAppRoleList = new ArrayList<SecureApplRoleModel>();

    s_log.debug("called getSecApplRoleList");
    try
    {
      statement = conn.createStatement();
      rs = statement.executeQuery(SECURE_APP_ROLE_LIST_SQL);
      s_log.debug("called getSecApplRoleList : queried");
          
      // Dates and timestamps are read as UTC rather than in the JVM's default time zone.
      // UPDATE_DATE is cast to TIMESTAMP in the query so it can be read with getTimestamp.
      Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US); 
      
      while (rs.next())
      {
        SecureApplRoleModel secAppRole = new SecureApplRoleModel();
        secAppRole.setId(rs.getLong("ID#"));
        secAppRole.setName(rs.getString("ROLE"));
        s_log.debug("SAR name is "+rs.getString("ROLE"));
        // getLong gives 0 for a NULL RULE_SET_ID# or VERSION.
        secAppRole.setRuleSetId(rs.getLong("RULE_SET_ID#"));
        secAppRole.setRuleName(rs.getString("RULE_NAME"));
        secAppRole.setEnabled(rs.getString("ENABLED"));
        secAppRole.setVersion(rs.getLong("VERSION"));
        secAppRole.setCreatedBy(rs.getString("CREATED_BY"));
        secAppRole.setCreateDate(rs.getDate("CREATE_DATE", cal));
        secAppRole.setUpdatedBy(rs.getString("UPDATED_BY"));
        // The update time is stored through setUpdateTimestamp, not setUpdateDate, so
        // getUpdateDate stays null on models built here.
        secAppRole.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE", cal));
       
        secAppRoleList.add(secAppRole);
      }

    }
    catch (Exception e)
    {
      // The exception is logged at debug level and rethrown; the finally block closes the
      // statement and result set either way.
      s_log.debug("SQLException in getSecApplRoleList" + e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return secAppRoleList;
  }
  
  /***
   * Deletes the secure application role
   */
  public static boolean deleteSecureApplRole(EMConnection conn, SecureApplRoleModel sar) throws Exception
  {
  
    boolean result = false;
    CallableStatement callStmt = null;

    try
    {
      // The JDBC call escape makes the driver run this as a stored procedure call. The role name
      // is bound once and quoted by ENQUOTE_NAME.
      callStmt = conn.prepareCall(DELETE_SECURE_APP_ROLE_SQL);
      callStmt.setString(1, sar.getName());
      // execute returns true only when the first result is a result set, and that value is what
      // this method returns.
      result = callStmt.execute();
      // The commit makes the deletion final before returning. On any failure, the rollback undoes
      // all uncommitted work on this connection, not only this call, before the exception is
      // rethrown.
      conn.commit();
    }
    catch (Exception e)
    {
      conn.rollback();
      s_log.debug("Eception in createCmdRule -" + e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(callStmt);
    }

    return result;
  }

  /**
  * Gets the secure application roles whose names match the criteria given.
  *
  * @param      - Connection for DB
  * @param      - Criteria map; its "name" entry is the value to match for the secure application
  *             role names. This could contain fully used text or %, _ to indicate that it is an
  *             incomplete name.
  *
  * @return     - The list of matching secure application roles
  */
  public static List<SecureApplRoleModel> getFilteredSecureApplRoles(EMConnection conn, Map filterCriteria) 
      throws SQLException
  {
    // A missing "name" entry passes null, and ROLE LIKE NULL matches no row, so the list comes
    // back empty. A non-String value fails the cast with ClassCastException.
    return getFilteredSecureApplRoles(conn, (String)filterCriteria.get("name"));
  }
  
  public static List<SecureApplRoleModel> getFilteredSecureApplRoles(EMConnection conn, String secureApplRoleNameCriteria) 
    throws SQLException
  {
    PreparedStatement pStatement = null;
    ResultSet rs = null;
    List<SecureApplRoleModel> sarList = new ArrayList<SecureApplRoleModel>();

    s_log.debug("secureApplRoleNameCriteria is "+secureApplRoleNameCriteria);
    try
    {
      pStatement = conn.prepareStatement(SEARCH_SEC_APPL_ROLE_SQL);
      // The criterion is bound as is, so the caller supplies any wildcards. "HR%" matches HR_APP
      // and HR_ADMIN, while "HR" matches only a role named exactly HR.
      pStatement.setString(1,secureApplRoleNameCriteria);
      Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US); 
      rs=pStatement.executeQuery();
      while (rs.next())
      {
        SecureApplRoleModel secAppRole = new SecureApplRoleModel();
        secAppRole.setId(rs.getLong("ID#"));
        secAppRole.setName(rs.getString("ROLE"));
        s_log.debug("SAR name is "+rs.getString("ROLE"));
        secAppRole.setRuleSetId(rs.getLong("RULE_SET_ID#"));
        secAppRole.setRuleName(rs.getString("RULE_NAME"));
        secAppRole.setEnabled(rs.getString("ENABLED"));
        secAppRole.setVersion(rs.getLong("VERSION"));
        secAppRole.setCreatedBy(rs.getString("CREATED_BY"));
        secAppRole.setCreateDate(rs.getDate("CREATE_DATE", cal));
        secAppRole.setUpdatedBy(rs.getString("UPDATED_BY"));
        secAppRole.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE", cal));
       
        sarList.add(secAppRole); 
      }
    }
    catch (SQLException e)
    {
       s_log.debug("Exception in getFilteredSecureApplRoles"+e);
          throw e;
    }
    finally
    {
      JDBCUtil.close(pStatement,rs);
     }
     return sarList;
    }
   
  public static boolean isAlreadyPresent(EMConnection conn, String name)
  {
    boolean result = false;
    PreparedStatement pStatement = null;
    ResultSet rs = null;      

    // Any exception is logged and reported as false, so a failed query reads the same as a role
    // that is not present.
    try
    {
      pStatement = conn.prepareStatement(SecureApplRoleService.IS_SECAPP_ROLE_EXISTS_SQL);
      pStatement.setString(1, name);
      rs = pStatement.executeQuery();
      
      /*
      * if atleast one record exists;
      **/
      if(rs != null)
      {
        if(rs.next())
        {
          result = true;
        }
      } 
    }
    catch(Exception e)
    {
      s_log.error("Exception while checking whether secure application role exists: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(pStatement, rs);
    }
    return result;
  }


}
