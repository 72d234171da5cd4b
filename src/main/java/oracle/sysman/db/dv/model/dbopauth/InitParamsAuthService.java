package oracle.sysman.db.dv.model.dbopauth;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class InitParamsAuthService
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(InitParamsAuthService.class);


  /**
   * This function gets all the users that are allowed to change System Security
   * Parameters in his DBOA
   * @param conn the emconnection which is needed for database access
   * @return a HashMap of users
   */
  public static HashMap getUsersOfSystemSecurityParams(EMConnection conn) throws Exception {
    // Callers use the returned map as a set: each user name is both key and value, so a name
    // listed twice appears once. The map is empty when the rule has no row or the pattern finds no
    // match.
    HashMap usersOfSystemSecurityParams = new HashMap();
    Statement statement = null;
    ResultSet rs = null;
    String users = null;
    try {
      statement = conn.createStatement();

      rs = statement.executeQuery(usersOfSystemSecurityParamsSQL);

      // Only the first row is read. The query filters on one rule name, and any further rows are
      // ignored.
      if (rs.next()) {
        users = rs.getString(1);
      }
    } catch (Exception e) {
      s_log.debug("Exception in initializing  :" + e);
      throw e;
    } finally {
      // Runs on both paths, so the statement and result set are closed before parsing starts or
      // the exception leaves.
      JDBCUtil.close(statement, rs);
    }
    //Parsing of users String
    if (users != null) {
      // Splitting only when a comma is present keeps a single name from going through the loop.
      // Both branches strip the same characters.
      if (users.indexOf(",") != -1) {
        String userList[] = users.split(",");
        for (int i = 0; i < userList.length; i++) {
          String user = userList[i];
          int length = user.length();
          // Drops the first and last character of each segment, so "'SCOTT'" becomes SCOTT. A
          // segment shorter than two characters makes substring throw
          // StringIndexOutOfBoundsException.
          user = user.substring(1, length - 1);
          usersOfSystemSecurityParams.put(user, user);
        }
      } else {
        int length = users.length();
        // Same trimming as the list branch: "'SCOTT'" becomes SCOTT.
        users = users.substring(1, length - 1);
        usersOfSystemSecurityParams.put(users, users);
      }
    }
    return usersOfSystemSecurityParams;
  }

  /**
   * This function gets all the roles that are allowed to change System Security
   * Parameters in his DBOA
   * @param conn the emconnection which is needed for database access
   * @return a HashMap of roles
   */
  public static HashMap getRolesOfSystemSecurityParams(EMConnection conn) throws Exception {
    // Always empty. Callers can iterate it without a null check.
    HashMap rolesOfSystemSecurityParams = new HashMap();
    // Roles are not supported for Init params functions
    return rolesOfSystemSecurityParams;
  }

  /**
   * This function gets all the users that are allowed to change Dump or Dest
   * Parameters in his DBOA
   * @param conn the emconnection which is needed for database access
   * @return a HashMap of users
   */
  public static HashMap getUsersOfDumpOrDestParams(EMConnection conn) throws Exception {
    // Same parsing as getUsersOfSystemSecurityParams, run on the Dump or Dest rule. Names become
    // both key and value.
    HashMap usersOfDumpOrDestParams = new HashMap();
    Statement statement = null;
    ResultSet rs = null;
    String users = null;
    try {
      statement = conn.createStatement();

      rs = statement.executeQuery(usersOfDumpOrDestParamsSQL);

      if (rs.next()) {
        users = rs.getString(1);
      }
    } catch (Exception e) {
      s_log.debug("Exception in initializing usersOfDumpOrDestParams :" + e);
      throw e;
    } finally {
      JDBCUtil.close(statement, rs);
    }
    //Parsing of users String
    if (users != null) {
      if (users.indexOf(",") != -1) {
        String userList[] = users.split(",");
        for (int i = 0; i < userList.length; i++) {
          String user = userList[i];
          int length = user.length();
          // "'SCOTT'" becomes SCOTT. A segment shorter than two characters throws.
          user = user.substring(1, length - 1);
          usersOfDumpOrDestParams.put(user, user);
        }
      } else {
        int length = users.length();
        users = users.substring(1, length - 1);
        usersOfDumpOrDestParams.put(users, users);
      }
    }
    return usersOfDumpOrDestParams;

  }

  /**
   * This function gets all the roles that are allowed to change Dump or Dest
   * Parameters in his DBOA
   * @param conn the emconnection which is needed for database access
   * @return a HashMap of roles
   */
  public static HashMap getRolesOfDumpOrDestParams(EMConnection conn) throws Exception {
    HashMap rolesOfDumpOrDestParams = new HashMap();
    // Roles are not supported for Init params functions
    return rolesOfDumpOrDestParams;
  }

  /**
   * This function gets all the users that are allowed to change Backup Restore
   * Parameters in his DBOA
   * @param conn the emconnection which is needed for database access
   * @return a HashMap of users
   */
  public static HashMap getUsersOfBackupRestoreParams(EMConnection conn) throws Exception {
    // Same parsing as getUsersOfSystemSecurityParams, run on the Backup Restore rule.
    HashMap usersOfBackupRestoreParams = new HashMap();
    Statement statement = null;
    ResultSet rs = null;
    String users = null;

    try {
      statement = conn.createStatement();

      rs = statement.executeQuery(usersOfBackupRestoreParamsSQL);

      if (rs.next()) {
        users = rs.getString(1);
      }
    } catch (Exception e) {
      s_log.debug("Exception in initializing usersOfBackupRestoreParams :" + e);
      throw e;
    } finally {
      JDBCUtil.close(statement, rs);
    }
    //Parsing of users String
    if (users != null) {
      if (users.indexOf(",") != -1) {
        String userList[] = users.split(",");
        for (int i = 0; i < userList.length; i++) {
          String user = userList[i];
          int length = user.length();
          // Strips the outer characters: "'SCOTT'" becomes SCOTT.
          user = user.substring(1, length - 1);
          usersOfBackupRestoreParams.put(user, user);
        }
      } else {
        int length = users.length();
        users = users.substring(1, length - 1);
        usersOfBackupRestoreParams.put(users, users);
      }
    }
    return usersOfBackupRestoreParams;
  }

  /**
   * This function gets all the roles that are allowed to change Backup Restore
   * Parameters in his DBOA
   * @param conn the emconnection which is needed for database access
   * @return a HashMap of roles
   */
  public static HashMap getRolesOfBackupRestoreParams(EMConnection conn) throws Exception {

    HashMap rolesOfBackupRestoreParams = new HashMap();
    // Roles are not supported for Init params functions
    return rolesOfBackupRestoreParams;
  }

  /**
   * This function gets all the users that are allowed to change Optimizer
   * Parameters in his DBOA
   * @param conn the emconnection which is needed for database access
   * @return a HashMap of users
   */
  public static HashMap getUsersOfOptimizerParams(EMConnection conn) throws Exception {
    // Same parsing as getUsersOfSystemSecurityParams, run on the Optimizer rule.
    HashMap usersOfOptimizerParams = new HashMap();
    Statement statement = null;
    ResultSet rs = null;
    String users = null;

    try {
      statement = conn.createStatement();

      rs = statement.executeQuery(usersOfOptimizerParamsSQL);

      if (rs.next()) {
        users = rs.getString(1);
      }
    } catch (Exception e) {
      s_log.debug("Exception in initializing usersOfOptimizerParams :" + e);
      throw e;
    } finally {
      JDBCUtil.close(statement, rs);
    }
    //Parsing of users String
    if (users != null) {
      if (users.indexOf(",") != -1) {
        String userList[] = users.split(",");
        for (int i = 0; i < userList.length; i++) {
          String user = userList[i];
          int length = user.length();
          // Strips the outer characters: "'SCOTT'" becomes SCOTT.
          user = user.substring(1, length - 1);
          usersOfOptimizerParams.put(user, user);
        }
      } else {
        int length = users.length();
        users = users.substring(1, length - 1);
        usersOfOptimizerParams.put(users, users);
      }
    }
    return usersOfOptimizerParams;
  }

  /**
   * This function gets all the roles that are allowed to change Optimizer
   * Parameters in his DBOA
   * @param conn the emconnection which is needed for database access
   * @return a HashMap of roles
   */
  public static HashMap getRolesOfOptimizerParams(EMConnection conn) throws Exception {
    HashMap rolesOfOptimizerParams = new HashMap();

    // Roles are not supported for Init params functions

    return rolesOfOptimizerParams;
  }

  /**
   * This function gets all the users that are allowed to change Security
   * Parameters in his DBOA
   * @param conn the emconnection which is needed for database access
   * @return a HashMap of users
   */
  public static HashMap getUsersOfSecurityParams(EMConnection conn) throws Exception {
    // Same parsing as getUsersOfSystemSecurityParams, run on the Security rule. This is a
    // different rule name from 'Are System Security Parameters Allowed'.
    HashMap usersOfSecurityParams = new HashMap();
    Statement statement = null;
    ResultSet rs = null;
    String users = null;
    try {
      statement = conn.createStatement();

      rs = statement.executeQuery(usersOfSecurityParamsSQL);

      if (rs.next()) {
        users = rs.getString(1);
      }
    } catch (Exception e) {
      s_log.debug("Exception in initializing usersOfSecurityParams :" + e);
      throw e;
    } finally {
      JDBCUtil.close(statement, rs);
    }
    //Parsing of users String
    if (users != null) {
      if (users.indexOf(",") != -1) {
        String userList[] = users.split(",");
        for (int i = 0; i < userList.length; i++) {
          String user = userList[i];
          int length = user.length();
          // Strips the outer characters: "'SCOTT'" becomes SCOTT.
          user = user.substring(1, length - 1);
          usersOfSecurityParams.put(user, user);
        }
      } else {
        int length = users.length();
        users = users.substring(1, length - 1);
        usersOfSecurityParams.put(users, users);
      }
    }
    return usersOfSecurityParams;
  }

  /**
   * This function gets all the roles that are allowed to change Security
   * Parameters in his DBOA
   * @param conn the emconnection which is needed for database access
   * @return a HashMap of roles
   */
  public static HashMap getRolesOfSecurityParams(EMConnection conn) throws Exception {
    HashMap rolesOfSecurityParams = new HashMap();
    // Roles are not supported for Init params functions
    return rolesOfSecurityParams;
  }

  /**
   * This function gets all the users that are allowed to change PLSQL
   * Parameters in his DBOA
   * @param conn the emconnection which is needed for database access
   * @return a HashMap of users
   */
  public static HashMap getUsersOfPLSQLParams(EMConnection conn) throws Exception {
    // Same parsing as getUsersOfSystemSecurityParams, run on the 'Are PL-SQL Parameters Allowed'
    // rule.
    HashMap usersOfPLSQLParams = new HashMap();
    Statement statement = null;
    ResultSet rs = null;
    String users = null;

    try {
      statement = conn.createStatement();

      rs = statement.executeQuery(usersOfPLSQLParamsSQL);

      if (rs.next()) {
        users = rs.getString(1);
      }
    } catch (Exception e) {
      s_log.debug("Exception in initializing usersOfPLSQLParams :" + e);
      throw e;
    } finally {
      JDBCUtil.close(statement, rs);
    }
    //Parsing of users String
    if (users != null) {
      if (users.indexOf(",") != -1) {
        String userList[] = users.split(",");
        for (int i = 0; i < userList.length; i++) {
          String user = userList[i];
          int length = user.length();
          // Strips the outer characters: "'SCOTT'" becomes SCOTT.
          user = user.substring(1, length - 1);
          usersOfPLSQLParams.put(user, user);
        }
      } else {
        int length = users.length();
        users = users.substring(1, length - 1);
        usersOfPLSQLParams.put(users, users);
      }
    }
    return usersOfPLSQLParams;
  }

  /**
   * This function gets all the roles that are allowed to change PLSQL
   * Parameters in his DBOA
   * @param conn the emconnection which is needed for database access
   * @return a HashMap of roles
   */
  public static HashMap getRolesOfPLSQLParams(EMConnection conn) throws Exception {
    HashMap rolesOfPLSQLParams = new HashMap();
    // Roles are not supported for Init params functions
    return rolesOfPLSQLParams;
  }

  /**
   * This function gets all the users that are allowed to change Database File
   * Parameters in his DBOA
   * @param conn the emconnection which is needed for database access
   * @return a HashMap of users
   */
  public static HashMap getUsersOfDbFileParams(EMConnection conn) throws Exception {
    // Same parsing as getUsersOfSystemSecurityParams, run on the Database File rule.
    HashMap usersOfDbFileParams = new HashMap();
    Statement statement = null;
    ResultSet rs = null;
    String users = null;

    try {
      statement = conn.createStatement();

      rs = statement.executeQuery(usersOfDbFileParamsSQL);

      if (rs.next()) {
        users = rs.getString(1);
      }
    } catch (Exception e) {
      s_log.debug("Exception in initializing usersOfDbFileParams :" + e);
      throw e;
    } finally {
      JDBCUtil.close(statement, rs);
    }
    //Parsing of users String
    if (users != null) {
      if (users.indexOf(",") != -1) {
        String userList[] = users.split(",");
        for (int i = 0; i < userList.length; i++) {
          String user = userList[i];
          int length = user.length();
          // Strips the outer characters: "'SCOTT'" becomes SCOTT.
          user = user.substring(1, length - 1);
          usersOfDbFileParams.put(user, user);
        }
      } else {
        int length = users.length();
        users = users.substring(1, length - 1);
        usersOfDbFileParams.put(users, users);
      }
    }
    return usersOfDbFileParams;
  }

  /**
   * This function gets all the roles that are allowed to change Database File
   * Parameters in his DBOA
   * @param conn the emconnection which is needed for database access
   * @return a HashMap of roles
   */
  public static HashMap getRolesOfDbFileParams(EMConnection conn) throws Exception {
    HashMap rolesOfDbFileParams = new HashMap();
    // Roles are not supported for Init params functions
    return rolesOfDbFileParams;
  }

  /**
   * Every query here shares one shape. REGEXP_SUBSTR finds the "OR
   * SYS_CONTEXT('USERENV','SESSION_USER')" clause in RULE_EXPR and takes the text up to the next
   * ')'. SUBSTR then keeps that match from its 46th character on. The rule name in the WHERE
   * clause must match the Database Vault rule exactly. The doubled quotes are SQL escapes, and the
   * doubled backslashes are Java escapes for the regex.
   */
  private static final String usersOfSystemSecurityParamsSQL =
    "SELECT SUBSTR(REGEXP_SUBSTR(RULE_EXPR,'OR SYS_CONTEXT\\(\\''USERENV\\'',\\''SESSION_USER\\''\\)[^)]*'),46) as users " +
    "FROM  DVSYS.DBA_DV_RULE " +
    " WHERE  NAME= 'Are System Security Parameters Allowed'";


  /* for getting the list of users for 'Are Dump or Dest Parameters Allowed'*/
  private static final String usersOfDumpOrDestParamsSQL =
    "SELECT SUBSTR(REGEXP_SUBSTR(RULE_EXPR,'OR SYS_CONTEXT\\(\\''USERENV\\'',\\''SESSION_USER\\''\\)[^)]*'),46) as users " +
    "FROM  DVSYS.DBA_DV_RULE " +
    " WHERE NAME= 'Are Dump or Dest Parameters Allowed'";

  /* for getting the list of users for 'Are Backup Restore Parameters Allowed'*/
  private static final String usersOfBackupRestoreParamsSQL =
    "SELECT SUBSTR(REGEXP_SUBSTR(RULE_EXPR,'OR SYS_CONTEXT\\(\\''USERENV\\'',\\''SESSION_USER\\''\\)[^)]*'),46) as users " +
    "FROM  DVSYS.DBA_DV_RULE " +
    " WHERE NAME= 'Are Backup Restore Parameters Allowed'";

  /* for getting the list of users for 'Are Optimizer Parameters Allowed'*/
  private static final String usersOfOptimizerParamsSQL =
    "SELECT SUBSTR(REGEXP_SUBSTR(RULE_EXPR,'OR SYS_CONTEXT\\(\\''USERENV\\'',\\''SESSION_USER\\''\\)[^)]*'),46) as users " +
    "FROM  DVSYS.DBA_DV_RULE " +
    " WHERE  NAME= 'Are Optimizer Parameters Allowed'";

  /* for getting the list of users for 'Are Security Parameters Allowed'*/
  private static final String usersOfSecurityParamsSQL =
    "SELECT SUBSTR(REGEXP_SUBSTR(RULE_EXPR,'OR SYS_CONTEXT\\(\\''USERENV\\'',\\''SESSION_USER\\''\\)[^)]*'),46) as users " +
    "FROM  DVSYS.DBA_DV_RULE " +
    " WHERE  NAME= 'Are Security Parameters Allowed'";

  /* for getting the list of users for 'Are PL-SQL Parameters Allowed'*/
  private static final String usersOfPLSQLParamsSQL =
    "SELECT SUBSTR(REGEXP_SUBSTR(RULE_EXPR,'OR SYS_CONTEXT\\(\\''USERENV\\'',\\''SESSION_USER\\''\\)[^)]*'),46) as users " +
    "FROM  DVSYS.DBA_DV_RULE " +
    " WHERE  NAME= 'Are PL-SQL Parameters Allowed'";

  /* for getting the list of users for 'Are Database File Parameters Allowed'*/
  private static final String usersOfDbFileParamsSQL =
    "SELECT SUBSTR(REGEXP_SUBSTR(RULE_EXPR,'OR SYS_CONTEXT\\(\\''USERENV\\'',\\''SESSION_USER\\''\\)[^)]*'),46) as users " +
    "FROM  DVSYS.DBA_DV_RULE " +
    " WHERE NAME= 'Are Database File Parameters Allowed'";


}
