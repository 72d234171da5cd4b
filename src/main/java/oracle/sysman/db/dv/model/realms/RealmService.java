/*
 * Reads realm records, their secured objects, their authorizations and the grantee list from DVSYS
 * views over an EMConnection, and deletes realms through dbms_macadm procedure calls. Each realm
 * reader picks one of three SQL variants from the server version: 12.2 and up joins policy data,
 * 12.1 adds REALM_TYPE, and older servers use the base columns. After running the query, the
 * reader repeats the same version checks so it reads only the columns that variant returns. Every
 * method opens its own statement and result set and closes them in finally through JDBCUtil, and
 * the deletes also commit or roll back the connection. All members are static, so the only shared
 * state is the logger and the SQL constants.
 */
package oracle.sysman.db.dv.model.realms;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class RealmService {
  /**
   * Shared by all methods; most failures are logged at debug level and rethrown, while
   * isAlreadyPresent logs at error level and does not rethrow.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(RealmService.class);

  /**
   * Base realm query for servers below 12.1; UPDATE_DATE is cast to TIMESTAMP so the list readers
   * can fetch it with getTimestamp and keep its time of day.
   */
  public static final String REALM_LIST_SQL =
    "SELECT ID#,"
    + "NAME,"
    + "DESCRIPTION,"
    + "AUDIT_OPTIONS,"
    + "ENABLED,"
    + "VERSION,"
    + "CREATED_BY,"
    + "CREATE_DATE,"
    + "UPDATED_BY,"
    + "CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE"
    + " FROM DVSYS.DV$REALM"
    + " ORDER BY NAME ASC";

  /**
   * Same as REALM_LIST_SQL plus REALM_TYPE, which getRealmList reads only when the server is 12.1
   * or higher.
   */
  public static final String REALM_LIST_SQL_12g =
    "SELECT ID#,"
    + "NAME,"
    + "DESCRIPTION,"
    + "AUDIT_OPTIONS,"
    + "REALM_TYPE,"
    + "ENABLED,"
    + "VERSION,"
    + "CREATED_BY,"
    + "CREATE_DATE,"
    + "UPDATED_BY,"
    + "CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE"
    + " FROM DVSYS.DV$REALM"
    + " ORDER BY NAME ASC";

  /**
   * Outer-joins POLICY_OBJECT$ restricted to object_type 1, so a realm with no policy row still
   * appears with null POLICY_NAME and POLICY_ID#; the scalar subquery looks up the policy name
   * only when an id was joined. Column aliases match the other variants so one reader loop serves
   * all three.
   */
  public static final String REALM_LIST_SQL_12g_WITH_POLICY =
          "SELECT dvr.ID#, "
          + "dvr.NAME, "
          + "dvr.DESCRIPTION, "
          + "dvr.AUDIT_OPTIONS, "
          + "dvr.REALM_TYPE,"
          + " dvr.ENABLED, "
          + "dvr.VERSION,"
          + " dvr.CREATED_BY, "
          + "dvr.CREATE_DATE, "
          + "dvr.UPDATED_BY, " 
          + "CAST(dvr.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE, " 
          + "(CASE WHEN po.policy_id# IS NOT NULL THEN (SELECT policy_name from DVSYS.DBA_DV_POLICY where id# = po.policy_id#) ELSE NULL END) policy_name, " 
          + "po.policy_id# FROM DVSYS.DV$REALM dvr, "
          + "DVSYS.POLICY_OBJECT$ po "
          + "where dvr.id# = po.object_id#(+) and po.object_type(+) = 1 "
         + "ORDER BY dvr.NAME ASC";

  /**
   * Name-search variant for servers below 12.1; the bound value is used as a LIKE pattern
   * unchanged, so callers supply any % or _ wildcards.
   */
  public static final String SEARCH_REALMS_SQL =
    "SELECT ID#,"
    + "NAME,"
    + "DESCRIPTION,"
    + "AUDIT_OPTIONS,"
    + "ENABLED,"
    + "VERSION,"
    + "CREATED_BY,"
    + "CREATE_DATE,"
    + "UPDATED_BY,"
    + "CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE"
    + " FROM DVSYS.DV$REALM"
    + " WHERE NAME LIKE ?"
    + " ORDER BY NAME ASC";

  /**
   * Search variant with REALM_TYPE, chosen for 12.1 servers.
   */
  public static final String SEARCH_REALMS_SQL_12g =
    "SELECT ID#,"
    + "NAME,"
    + "DESCRIPTION,"
    + "AUDIT_OPTIONS,"
    + "REALM_TYPE,"
    + "ENABLED,"
    + "VERSION,"
    + "CREATED_BY,"
    + "CREATE_DATE,"
    + "UPDATED_BY,"
    + "CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE"
    + " FROM DVSYS.DV$REALM"
    + " WHERE NAME LIKE ?"
    + " ORDER BY NAME ASC";

  /**
   * Search variant for 12.2 and up; the name predicate sits beside the outer-join conditions and
   * limits which realms are returned.
   */
  public static final String SEARCH_REALMS_SQL_12g_WITH_POLICY =
          "SELECT dvr.ID#, "
          + "dvr.NAME, "
          + "dvr.DESCRIPTION, "
          + "dvr.AUDIT_OPTIONS, "
          + "dvr.REALM_TYPE,"
          + " dvr.ENABLED, "
          + "dvr.VERSION,"
          + " dvr.CREATED_BY, "
          + "dvr.CREATE_DATE, "
          + "dvr.UPDATED_BY, " 
          + "CAST(dvr.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE, " 
          + "(CASE WHEN po.policy_id# IS NOT NULL THEN (SELECT policy_name from DVSYS.DBA_DV_POLICY where id# = po.policy_id#) ELSE NULL END) policy_name, " 
          + "po.policy_id# FROM DVSYS.DV$REALM dvr, "
          + "DVSYS.POLICY_OBJECT$ po "
          + "where dvr.id# = po.object_id#(+) and po.object_type(+) = 1 "
          + "and dvr.NAME LIKE ? "
          + "ORDER BY dvr.NAME ASC";

  /**
   * Single-realm lookup by ID# used by initializeRealm; UPDATE_DATE is not cast here because that
   * method reads it with getDate.
   */
  public static final String REALM_INIT_SQL =
    "SELECT ID#,"
    + "NAME,"
    + "DESCRIPTION,"
    + "AUDIT_OPTIONS,"
    + "ENABLED,"
    + "VERSION,"
    + "CREATED_BY,"
    + "CREATE_DATE,"
    + "UPDATED_BY,"
    + "UPDATE_DATE"
    + " FROM DVSYS.DV$REALM WHERE ID#=?";

  /**
   * 12.1 variant of the single-realm lookup, adding REALM_TYPE.
   */
  public static final String REALM_INIT_SQL_12g =
    "SELECT ID#,"
    + "NAME,"
    + "DESCRIPTION,"
    + "AUDIT_OPTIONS,"
    + "REALM_TYPE,"
    + "ENABLED,"
    + "VERSION,"
    + "CREATED_BY,"
    + "CREATE_DATE,"
    + "UPDATED_BY,"
    + "UPDATE_DATE"
    + " FROM DVSYS.DV$REALM WHERE ID#=?";  
    
  /**
   * 12.2 variant of the single-realm lookup with the same policy outer join as the list query; the
   * realm id is its only bind parameter.
   */
  public static final String REALM_INIT_SQL_12g_WITH_POLICY = 
          "SELECT dvr.ID#, "
          + "dvr.NAME, "
          + "dvr.DESCRIPTION, "
          + "dvr.AUDIT_OPTIONS, "
          + "dvr.REALM_TYPE, "
          + "dvr.ENABLED, "
          + "dvr.VERSION, "
          + "dvr.CREATED_BY, "
          + "dvr.CREATE_DATE, "
          + "dvr.UPDATED_BY, " 
          + "CAST(dvr.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE, " 
          + "(CASE WHEN po.policy_id# IS NOT NULL THEN (SELECT policy_name from DVSYS.DBA_DV_POLICY where id# = po.policy_id#) ELSE NULL END) policy_name, " 
          + "po.policy_id# FROM DVSYS.DV$REALM dvr, "
          + "DVSYS.POLICY_OBJECT$ po "
          + "where dvr.id# = po.object_id#(+) and po.object_type(+) = 1 "
          + "and dvr.ID#=?"
          + "ORDER BY dvr.NAME ASC";

  /**
   * Read by getAllGrantees, which maps each row to a GranteeModel in grantee-name order.
   */
  public static final String GRANTEE_LIST_SQL = "SELECT GRANTEE_NAME,GRANTEE_TYPE FROM DVSYS.DV$SYS_GRANTEE ORDER BY GRANTEE_NAME ASC";

  /**
   * JDBC escape call syntax; the single parameter is the realm name, not its id.
   */
  public static final String REALM_DELETE_PROC = "{ call dvsys.dbms_macadm.delete_realm(?) }";

  /**
   * Cascade delete procedure, also taking the realm name as its only parameter.
   */
  public static final String REALM_DELETE_CASCADE_PROC = "{ call dvsys.dbms_macadm.delete_realm_cascade(?) }";

  /**
   * Secured objects of one realm, selected by REALM_ID# and sorted by object name.
   */
  public static final String REALM_SECURED_OBJECTS_SQL =
    "SELECT ID#,"
    + "REALM_ID#,"
    + "REALM_NAME,"
    + "OWNER,"
    + "OBJECT_NAME,"
    + "OBJECT_TYPE,"
    + "VERSION,"
    + "CREATED_BY,"
    + "CREATE_DATE,"
    + "UPDATED_BY,"
    + "UPDATE_DATE FROM DVSYS.DV$REALM_OBJECT"
    + " WHERE REALM_ID#=?"
    + " ORDER BY OBJECT_NAME ASC";

  /**
   * Authorizations of one realm, selected by REALM_ID# and sorted by grantee.
   */
  public static final String REALM_AUTHS_SQL =
    "SELECT ID#,"
    + "REALM_ID#,"
    + "REALM_NAME,"
    + "GRANTEE,"
    + "AUTH_RULE_SET_ID#,"
    + "AUTH_RULE_SET_NAME,"
    + "AUTH_OPTIONS,"
    + "AUTH_OPTIONS_MEANING,"
    + "VERSION,"
    + "CREATED_BY,"
    + "CREATE_DATE,"
    + "UPDATED_BY,"
    + "UPDATE_DATE FROM DVSYS.DV$REALM_AUTH"
    + " WHERE REALM_ID# = ?"
    + " ORDER BY GRANTEE ASC";

  
  /**
   * Uses an equality comparison on NAME, not LIKE, so wildcards in the bound name are not
   * expanded.
   */
  public static final String IS_REALM_EXISTS_SQL = "SELECT NAME FROM DVSYS.DV$REALM WHERE NAME=?";
  
  /**
   * Get the list of all realms
   * 
   * @param conn
   * @return
   * @throws Exception
   */
  public static List<RealmModel> getRealmList(EMConnection conn) throws Exception {
    // A null filter disables status filtering, so every realm is returned.
    return getRealmList(conn, null);
  }

  /**
   * Get the list of realms based on supplied filter string
   * 
   * @param conn
   * @param filter  This can be "enabled" for enabled realms OR "disabled" for disabled realms OR null/any string for all realms
   * 
   * @return  The list of filtered realms
   * @throws Exception
   */
  public static List<RealmModel> getRealmList(EMConnection conn, String filter) throws Exception {
    List<RealmModel> realmList = new ArrayList<RealmModel>();

    Statement statement = null;
    ResultSet rs = null;
    // Overwritten from each row before the filter check, so this initial value never takes part in
    // filtering.
    String enabledStatus = "Y";

    try {
      String sql = REALM_LIST_SQL;

      statement = conn.createStatement();
      // The highest matching version wins. The column reads below repeat these checks and must
      // stay in step with this choice; otherwise a get call names a column the query lacks and
      // throws SQLException.
      if(conn.isVersionEqualOrHigher("12.2"))
        sql = REALM_LIST_SQL_12g_WITH_POLICY;
      else if(conn.isVersionEqualOrHigher("12.1"))
        sql = REALM_LIST_SQL_12g;
      else
        sql = REALM_LIST_SQL;

      rs = statement.executeQuery(sql);

      while (rs.next()) {
        RealmModel realm = new RealmModel();
        realm.setId(rs.getLong("ID#"));
        realm.setName(rs.getString("NAME"));
        realm.setDescription(rs.getString("DESCRIPTION"));
        realm.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
        if(conn.isVersionEqualOrHigher("12.1"))
          realm.setRealmType(rs.getLong("REALM_TYPE"));

        enabledStatus = rs.getString("ENABLED");
        realm.setEnabled(enabledStatus);
        if(conn.isVersionEqualOrHigher("12.2"))
        {
          // POLICY_ID# is null for realms without a policy; getLong then yields 0 per JDBC, while
          // POLICY_NAME stays null.
          realm.setAssociatedPolicy(rs.getString("POLICY_NAME"));
          realm.setAssociatedPolicyId(rs.getLong("POLICY_ID#"));
        }
        realm.setVersion(rs.getLong("VERSION"));
        realm.setCreatedBy(rs.getString("CREATED_BY"));
        realm.setCreateDate(rs.getDate("CREATE_DATE"));
        realm.setUpdatedBy(rs.getString("UPDATED_BY"));
        // Read as a Timestamp, unlike initializeRealm, which reads the same column with getDate
        // and stores it through setUpdateDate.
        realm.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE"));

        // skip realms whose status does not match the requested filter
        if ((filter != null)
            && ((filter.equals("enabled")) || (filter.equals("disabled")))
            && (!filter.equals("enabled") || (enabledStatus == null) || !enabledStatus.equals("Y"))
            && (!filter.equals("disabled") || (enabledStatus == null) || !enabledStatus.equals("N"))) {
          // Reached only when the filter is "enabled" or "disabled" and the row's status differs.
          // For example, filter "enabled" with ENABLED "N" or null skips the row, while filter
          // "disabled" with "N" keeps it. Any other filter string, such as "all", never gets here.
          continue;
        }

        realmList.add(realm);
      }
    } catch (Exception e) {
      s_log.debug("Exception in getRealmList :" + e);
      // Rethrown unchanged after logging; the finally block still closes the statement and result
      // set.
      throw e;
    } finally {
      // Runs whether or not the loop completed; either argument may still be null if statement
      // creation or the query threw.
      JDBCUtil.close(statement, rs);
    }
    return realmList;
  }

  /**
   * Get the list of Grantees
   * 
   * @param conn
   * @return
   * @throws Exception
   */
  public static List<GranteeModel> getAllGrantees(EMConnection conn) throws Exception {
    // Returns an empty list when the view has no rows; no version switch is needed because this
    // query has one fixed column set.
    List<GranteeModel> granteeList = new ArrayList<GranteeModel>();
    Statement statement = null;
    ResultSet rs = null;
    try {
      statement = conn.createStatement();

      rs = statement.executeQuery(GRANTEE_LIST_SQL);
      while (rs.next()) {
        GranteeModel grantee = new GranteeModel();
        grantee.setGranteeName(rs.getString("GRANTEE_NAME"));
        grantee.setGranteeType(rs.getString("GRANTEE_TYPE"));
        granteeList.add(grantee);
      }
    } catch (Exception e) {
      s_log.debug("Exception in getRealmList :" + e);
      throw e;
    } finally {
      JDBCUtil.close(statement, rs);
    }
    return granteeList;
  }

  /**
   * Delete the realm specified by the input param
   * 
   * @param conn
   * @param realm
   * @return   the value returned by executing the delete call
   * 
   * @throws Exception
   */
  public static boolean deleteRealm(EMConnection conn, RealmModel realm) throws Exception {
    // Deletes by name only and ignores the model's id; a null realm throws NullPointerException
    // before any database call.
    return deleteRealm(conn, realm.getName());
  }

  /**
   * Delete the realm specified by the input param
   * 
   * @param conn
   * @param realmName
   * @return   the value returned by executing the delete call
   * @throws Exception
   */
  public static boolean deleteRealm(EMConnection conn, String realmName) throws Exception {
    boolean result = false;
    CallableStatement callStmt = null;
    try {
      callStmt = conn.prepareCall(REALM_DELETE_PROC);
      callStmt.setString(1, realmName);
      // Per JDBC, execute returns true only when the first result is a ResultSet, so this flag
      // reports the kind of result, not whether a realm was removed.
      result = callStmt.execute();
      // Commits the whole connection, so any other uncommitted work on it is committed too.
      conn.commit();
    } catch (Exception e) {
      // Rolls back before rethrowing so a failed delete leaves no pending change on the shared
      // connection.
      conn.rollback();
      e.printStackTrace();
      throw e;
    } finally {
      JDBCUtil.close(callStmt);
    }
    return result;
  }

  /**
   * Delete the realm cascade specified by the input param
   * 
   * @param conn
   * @param realmModel
   * @return   the value returned by executing the delete call
   * 
   * @throws Exception
   */
  public static boolean deleteRealmCascade(EMConnection conn, RealmModel realmModel) throws Exception {
    // Same name-only behaviour as deleteRealm(EMConnection, RealmModel), but it calls the cascade
    // procedure.
    return deleteRealmCascade(conn, realmModel.getName());
  }

  /**
   * Delete the realm cascade specified by the input param
   * 
   * @param conn
   * @param realmName
   * @return   the value returned by executing the delete call
   * 
   * @throws Exception
   */
  public static boolean deleteRealmCascade(EMConnection conn, String realmName) throws Exception {
    boolean result = false;
    CallableStatement callStmt = null;
    try {
      callStmt = conn.prepareCall(REALM_DELETE_CASCADE_PROC);
      callStmt.setString(1, realmName);
      // The returned flag has the same meaning as in deleteRealm.
      result = callStmt.execute();
      conn.commit();
    } catch (Exception e) {
      conn.rollback();
      e.printStackTrace();
      throw e;
    } finally {
      JDBCUtil.close(callStmt);
    }
    return result;
  }

  /**
   * Initialize the realm object
   * 
   * @param conn
   * @param realm
   * @throws Exception
   */
  static void initializeRealm(EMConnection conn, RealmModel realm) throws Exception {
    // Fills the caller's realm in place from the row whose ID# equals realm.getId(), so the id
    // must be set before the call.
    PreparedStatement pStatement = null;
    ResultSet rs = null;
    try {
      String sql = REALM_INIT_SQL;

      if(conn.isVersionEqualOrHigher("12.2"))
        sql = REALM_INIT_SQL_12g_WITH_POLICY;
      else if(conn.isVersionEqualOrHigher("12.1"))
        sql = REALM_INIT_SQL_12g;
      else
        sql = REALM_INIT_SQL;

      pStatement = conn.prepareStatement(sql);
      pStatement.setLong(1, realm.getId());
      rs = pStatement.executeQuery();

      // If no row matches, the loop never runs and the realm keeps its earlier values; if several
      // rows came back, the last one would win.
      while (rs.next()) {
        realm.setId(rs.getLong("ID#"));
        realm.setName(rs.getString("NAME"));
        realm.setDescription(rs.getString("DESCRIPTION"));
        realm.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));

        if(conn.isVersionEqualOrHigher("12.1"))
          realm.setRealmType(rs.getLong("REALM_TYPE"));
        realm.setEnabled(rs.getString("ENABLED"));
        if(conn.isVersionEqualOrHigher("12.2"))
        {
          realm.setAssociatedPolicy(rs.getString("POLICY_NAME"));
          realm.setAssociatedPolicyId(rs.getLong("POLICY_ID#"));
        }
        realm.setVersion(rs.getLong("VERSION"));
        realm.setCreatedBy(rs.getString("CREATED_BY"));
        realm.setCreateDate(rs.getDate("CREATE_DATE"));
        realm.setUpdatedBy(rs.getString("UPDATED_BY"));
        // Stored as a Date through setUpdateDate, not as a timestamp the way the list readers
        // store it.
        realm.setUpdateDate(rs.getDate("UPDATE_DATE"));
      }
    } catch (Exception e) {
      s_log.debug("Exception in initializeRuleset :" + e);
      throw e;
    } finally {
      JDBCUtil.close(pStatement, rs);
    }
  }

  /**
   * Get the list of RealmSecuredObjectModel for the supplied realm id
   * 
   * @param conn
   * @param realmId
   * @return
   * @throws Exception
   */
  static List<RealmSecuredObjectModel> getRealmSecuredObjects(EMConnection conn, Long realmId) throws Exception {
    // Package-private; returns an empty list when the realm secures no objects.
    List<RealmSecuredObjectModel> listRealmSecObjs = new ArrayList<RealmSecuredObjectModel>();

    PreparedStatement pStatement = null;
    ResultSet rs = null;
    try {
      pStatement = conn.prepareStatement(REALM_SECURED_OBJECTS_SQL);
      // realmId is unboxed here, so a null id throws NullPointerException before the query runs.
      pStatement.setLong(1, realmId);
      rs = pStatement.executeQuery();

      while (rs.next()) {
        RealmSecuredObjectModel realmSecObj = new RealmSecuredObjectModel();
        realmSecObj.setId(rs.getLong("ID#"));
        realmSecObj.setRealmId(rs.getLong("REALM_ID#"));
        realmSecObj.setRealmName(rs.getString("REALM_NAME"));
        realmSecObj.setOwner(rs.getString("OWNER"));
        realmSecObj.setObjectName(rs.getString("OBJECT_NAME"));
        realmSecObj.setObjectType(rs.getString("OBJECT_TYPE"));
        realmSecObj.setVersion(rs.getLong("VERSION"));
        realmSecObj.setCreatedBy(rs.getString("CREATED_BY"));
        realmSecObj.setCreateDate(rs.getDate("CREATE_DATE"));
        realmSecObj.setUpdatedBy(rs.getString("UPDATED_BY"));
        realmSecObj.setUpdateDate(rs.getDate("UPDATE_DATE"));

        listRealmSecObjs.add(realmSecObj);
      }
    } catch (Exception e) {
      s_log.debug("Exception in initializeRuleset :" + e);
      throw e;
    } finally {
      JDBCUtil.close(pStatement, rs);
    }

    return listRealmSecObjs;
  }

  /**
   * Get the list of RealmAuthModel for the supplied realm id
   * 
   * @param conn
   * @param realmId
   * @return
   * @throws Exception
   */
  public static List<RealmAuthModel> getRealmAuthorizations(EMConnection conn, Long realmId) throws Exception {
    // Returns one RealmAuthModel per DV$REALM_AUTH row for the realm, in grantee order; an id with
    // no rows gives an empty list.
    List<RealmAuthModel> listAuths = new ArrayList<RealmAuthModel>();

    PreparedStatement pStatement = null;
    ResultSet rs = null;
    try {
      pStatement = conn.prepareStatement(REALM_AUTHS_SQL);
      // As in getRealmSecuredObjects, a null realmId fails on unboxing.
      pStatement.setLong(1, realmId);
      rs = pStatement.executeQuery();

      while (rs.next()) {
        RealmAuthModel realmAuth = new RealmAuthModel();
        realmAuth.setId(rs.getLong("ID#"));
        realmAuth.setRealmId(rs.getLong("REALM_ID#"));
        realmAuth.setRealmName(rs.getString("REALM_NAME"));
        realmAuth.setGrantee(rs.getString("GRANTEE"));
        realmAuth.setAuthRuleSetId(rs.getLong("AUTH_RULE_SET_ID#"));
        realmAuth.setAuthRuleSetName(rs.getString("AUTH_RULE_SET_NAME"));
        // AUTH_OPTIONS and AUTH_OPTIONS_MEANING are copied unchanged from the view.
        realmAuth.setAuthOptions(rs.getLong("AUTH_OPTIONS"));
        realmAuth.setAuthOptionsMeaning(rs.getString("AUTH_OPTIONS_MEANING"));
        realmAuth.setVersion(rs.getLong("VERSION"));
        realmAuth.setCreatedBy(rs.getString("CREATED_BY"));
        realmAuth.setCreateDate(rs.getDate("CREATE_DATE"));
        realmAuth.setUpdatedBy(rs.getString("UPDATED_BY"));
        realmAuth.setUpdateDate(rs.getDate("UPDATE_DATE"));

        listAuths.add(realmAuth);
      }
    } catch (Exception e) {
      s_log.debug("Exception in initializeRuleset :" + e);
      throw e;
    } finally {
      JDBCUtil.close(pStatement, rs);
    }

    return listAuths;
  }

  /**
   * Get filtered realms based on supplied name criteria
   * 
   * @param conn
   * @param filterCriteria
   *                 Contains the realm name criteria
   * @return
   *        List of RealmModel
   * @throws SQLException
   */
  public static List<RealmModel> getFilteredRealms(EMConnection conn, Map filterCriteria) throws SQLException {
    // Only the "name" key is read; a non-String value throws ClassCastException, and a null map
    // throws NullPointerException.
    return getFilteredRealms(conn, (String) filterCriteria.get("name"));
  }

  /**
   * Get filtered realms based on supplied name criteria
   * 
   * @param conn
   * @param realmNameCriteria
   *                 Name criteria to be used for filter
   * @return
   *        List of RealmModel
   * @throws SQLException
   */
  public static List<RealmModel> getFilteredRealms(EMConnection conn, String realmNameCriteria) throws SQLException {
    PreparedStatement pStatement = null;
    ResultSet rs = null;
    List<RealmModel> realmList = new ArrayList<RealmModel>();
    s_log.debug("realmNameCriteria is " + realmNameCriteria);

    try {
      String sql = SEARCH_REALMS_SQL;

      // Same three-way version choice as getRealmList, with a LIKE parameter in each variant.
      if(conn.isVersionEqualOrHigher("12.2"))
        sql = SEARCH_REALMS_SQL_12g_WITH_POLICY;
      else if(conn.isVersionEqualOrHigher("12.1"))
        sql = SEARCH_REALMS_SQL_12g;
      else
        sql = SEARCH_REALMS_SQL;

      pStatement = conn.prepareStatement(sql);
      // Bound as given, with no wildcards added: "HR%" matches realms whose names start with HR,
      // while "HR" matches only that exact name.
      pStatement.setString(1, realmNameCriteria);
      rs = pStatement.executeQuery();

      while (rs.next()) {
        RealmModel realm = new RealmModel();
        realm.setId(rs.getLong("ID#"));
        realm.setName(rs.getString("NAME"));
        realm.setDescription(rs.getString("DESCRIPTION"));
        realm.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
        if(conn.isVersionEqualOrHigher("12.1"))
          realm.setRealmType(rs.getLong("REALM_TYPE"));
        realm.setEnabled(rs.getString("ENABLED"));
        if(conn.isVersionEqualOrHigher("12.2"))
        {
          realm.setAssociatedPolicy(rs.getString("POLICY_NAME"));
          realm.setAssociatedPolicyId(rs.getLong("POLICY_ID#"));
        }
        realm.setVersion(rs.getLong("VERSION"));
        realm.setCreatedBy(rs.getString("CREATED_BY"));
        realm.setCreateDate(rs.getDate("CREATE_DATE"));
        realm.setUpdatedBy(rs.getString("UPDATED_BY"));
        realm.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE"));
        // Unlike getRealmList, there is no status filter here, so every matching realm is kept.
        realmList.add(realm);
      }
    } catch (SQLException e) {
      // Only SQLException is caught and logged; runtime exceptions leave without a log entry,
      // though the finally block still runs.
      s_log.debug("Exception in getFilteredRealms" + e);
      throw e;
    } finally {
      JDBCUtil.close(pStatement, rs);
    }

    return realmList;
  }
  
  /**
   * Checks whether realm present in the system or not. 
   * @param conn
   * @param name
   * @return true  - if present already
   *         false - otherwise
   */
  public static boolean isAlreadyPresent(EMConnection conn, String name) {
    // A false result means either that no realm has this name or that the lookup threw, because
    // the catch returns the value instead of rethrowing.
    boolean result = false;
    PreparedStatement pStatement = null;
    ResultSet rs = null;

    try {
    
      pStatement = conn.prepareStatement(IS_REALM_EXISTS_SQL);
      pStatement.setString(1, name);
      rs = pStatement.executeQuery();
      
      // One row is enough; the returned NAME value itself is not examined.
      if (rs != null && rs.next()) {
        result = true;
      } 
    } catch (Exception e) {
      s_log.error("Exception while checking whether the Realm exists : " + e.getMessage());
      // The finally block still closes the statement and result set after this return.
      return result;
    } finally {
      JDBCUtil.close(pStatement, rs);
    }
    
  

    return result;
  }
}
