/*
 * Drives setting up a virtual private catalog user on a recovery catalog database, then records it
 * in the repository tables. Several connections are opened and cached first: one as the catalog
 * owner, one as a privileged user and one as the virtual catalog user. Later calls reuse them, so
 * checkCatalogOwnerConnection must succeed before grantCatalog, grantRegisterDatabase or
 * getRegisterDatabasePriv. checkCatalogPrivilegedUserConnection comes before grantCatalogOwner and
 * initUserList, and checkCatalogVpcUserConnection before removeVpc. For catalog privileges,
 * populateData snapshots the current per-DBID grants, checkIfCatalogPrivChanged compares the
 * edited table with that snapshot to fill grant and revoke lists, and grantCatalog then runs
 * dbms_rcvcat calls for them. createVpc, saveVpc and updateRcUser store the user's credentials and
 * write the matching mgmt_rcvcat_config row.
 */
package oracle.sysman.emo.util.rec.vpc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.rec.CatalogItemObject;

import org.apache.log4j.Category;


public class VpcObject extends CatalogItemObject
{

  /**
   * Logger used by the credential getters and by createVpc and saveVpc; it shares its category
   * name with s_log, so both write to the same log.
   */
  private static final Category m_logger = Category.getInstance("em.util.rec");

  /**
   * Bit flags: REGISTER_PRIV_BOTH is 1 | 2 = 3, the register-database flag combined with the
   * catalog-for-database flag; this class only stores and returns the value through
   * setRegisterPrivilegeStatus and getRegisterPrivilegeStatus.
   */
  public static final int REGISTER_PRIV_NONE = 0;
  public static final int REGISTER_PRIV_REGISTER_DATABASE = 1;
  public static final int REGISTER_PRIV_CATALOG_FOR_DATABASE = 2;
  public static final int REGISTER_PRIV_BOTH = (REGISTER_PRIV_REGISTER_DATABASE | REGISTER_PRIV_CATALOG_FOR_DATABASE); // = 3


  /**
   * Action names a caller can store with setAction; within this class m_action is only stored and
   * returned.
   */
  public static final String ACTION_GRANT_CATALOG_OWNER = "grantCatalogOwner";
  public static final String ACTION_GRANT_REGISTER_DATABASE = "grantRegisterDatabase";
  public static final String ACTION_GRANT_CATALOG = "grantCatalog";
  public static final String ACTION_REGISTERDATABASE_AND_GRANTCATALOG =
      "grantRegisterDatabaseAndCatalog";
  public static final String ACTION_CREATE_VPC = "createVpc";
  public static final String ACTION_REMOVE_VPC = "removeVpc";
  public static final String ACTION_SAVE_VPC = "saveVpc";
  public static final String ACTION_UPDATE_RC_USER = "updateRcUser"; 
  
  public static final String VPC_RMAN_OLD_VERSION = "10.2.0.0";
  
  /**
   * Returns the users of the database whose names match a pattern.
   * @return SQL.
   */
  public static final String vpcGetLovUsers = "SELECT username FROM sys.all_users WHERE username LIKE ? ORDER BY username";
 
   /**
    * Check whether a user exists.
    * @return SQL.
    */
  public static final String vpcCheckUser =
 "SELECT username FROM sys.all_users WHERE username = ?";

  /**
   * Get DB Id of database.
   * @return SQL.
   */
  public static final String vpcGetDbId = "SELECT dbid FROM v$database";


  /** retrieves database info from the EM repository
   */
  public static final String vpcGetTargetDBProperties =
      "SELECT property_name, property_value FROM mgmt_target_properties WHERE target_guid = ? AND property_name IN ('MachineName', 'SID', 'Port', 'UserName', 'password')";
      
      /** This query is used to run the same query(vpcGetTargetDBProperties) with target name
       * and target type as input
       */
  public static final String vpcGetTargetDBProperties2 =
      "SELECT p.property_name, p.property_value, t.target_guid FROM mgmt_targets t, mgmt_target_properties p WHERE t.target_guid = p.target_guid AND t.target_name = ? AND t.target_type = ? AND p.property_name IN ('MachineName', 'SID', 'Port', 'UserName', 'password')";


  /** Gets the information of previously-configured 
   * database for Target(RC) database
   */
  public static final String vpcGetTargetDBs =
      "SELECT t.target_name, t.target_type, t.target_guid, t.type_display_name, t.host_name, r.use_rcvcat FROM mgmt_targets t LEFT JOIN mgmt_rcvcat_repos r ON (t.target_guid = r.target_guid) WHERE t.target_type IN ('oracle_database', 'rac_database') AND t.target_guid NOT IN (SELECT member_target_guid FROM mgmt$target_members WHERE aggregate_target_type='rac_database')";


  /** gets all the catalog dbids and the vpc user who have added the dbids
   */
  public static final String vpcGetAllCatalogDB =
      "select rc.DBID, rc.NAME, vpc.FILTER_USER from rc_database rc left join vpc_databases vpc on rc.DBID = vpc.DB_ID and vpc.FILTER_USER = ?";


  /**
   * query for testing the connection to the vpc base catalog DB
   */
  public static final String vpcGetSysdateFromDual = "SELECT sysdate FROM dual";


  /** Merges a catalog configuration into the mgmt_rcvcat_config
   * table
   */
  public static final String vpcMergeRcvcatConfig =
      "MERGE INTO mgmt_rcvcat_config USING dual ON (rcvcat_guid = ?)" + 
      " WHEN MATCHED THEN UPDATE SET rcvcat_username=?, rcvcat_password=?, rcvcat_connect_str=?, rcvcat_version=?, target_guid=?, vpcbase_guid=?" + 
      " WHEN NOT MATCHED THEN INSERT (rcvcat_username, rcvcat_password, rcvcat_connect_str, rcvcat_version, target_guid, vpcbase_guid) VALUES (?, ?, ?, ?, ?, ?, ?)";


  /** Inserts a catalog configuration into the mgmt_rcvcat_config
   * table
   */
  public static final String vpcCreateRcvcatConfig =
      "INSERT INTO mgmt_rcvcat_config (rcvcat_username, rcvcat_password, rcvcat_connect_str, rcvcat_version, target_guid, vpcbase_guid, em_user) values (?, ?, ?, ?, ?, ?, ?)";


  /** Updates the stored login credentials of a recovery catalog user.
   */
  public static final String vpcUpdateRcUser =
      "UPDATE mgmt_rcvcat_config SET rcvcat_password = ?, em_user = ? WHERE rcvcat_guid = ? AND rcvcat_username = ?";


  /** check whether VPC exist in mgmt_rcvcat_config for a particular base catalog
   */
  public static final String isVpcExist =
      "SELECT RCVCAT_GUID FROM MGMT_RCVCAT_CONFIG WHERE RCVCAT_USERNAME=? AND VPCBASE_GUID=?";

  /** Configures the VPC in mgmt_rcvcat_repos
   * table
   */
  public static final String vpcCreateRcvcatRepos =
      "INSERT INTO mgmt_rcvcat_repos (use_rcvcat, rcvcat_guid, target_guid) values (?, ?, ?)";


  /** grant catalog owner privileges
   */
  public static final String vpcGrantCatalogOwner =
      "GRANT connect, resource, recovery_catalog_owner TO ";


  /**
   * grant register database privilege
   */
  public static final String vpcGrantRegisterDatabase =
      "begin\n dbms_rcvcat.grant_register(?); end;";


  /**
   * grant catalog privilege to a database
   */
  public static final String vpcGetGrantCatalog =
      "begin\n dbms_rcvcat.grant_catalog(?, ?); end;";


  /**
   * revoke catalog privilege for a database
   */
  public static final String vpcGetRevokeCatalog =
      "begin\n dbms_rcvcat.revoke_catalog(?, ?); end;";


  /**
   * revoke register database privilege
   */
  public static final String vpcRevokeRegisterDatabase =
      "begin\n dbms_rcvcat.revoke_register(?); end;";


  /**
   * get register database privilege
   */
  public static final String vpcGetRegisterDatabasePriv =
      "SELECT add_new_db FROM vpc_users WHERE filter_user=?";


  /**
   * get the dbids a user holds catalog privilege for
   */
  public static final String vpcGetRegisterPrivDbIds =
      "SELECT db_id FROM vpc_databases WHERE filter_user=?";

  /**
   * get catalog privilege for a database
   */
  public static final String vpcGetCatalogForDatabasePriv =
      "SELECT db_id FROM vpc_databases WHERE filter_user=? AND db_id=?";

  /**
   * get DBID
   */
  public static final String vpcGetDBID = "SELECT dbid FROM v$database";

  /**
   * get base catalog version
   */
  public static final String getBaseRecoverCatalogVersion =
      "SELECT rcvcat_version from mgmt_rcvcat_config where rcvcat_guid = ? and rcvcat_username = ?";  

  /**
   * Lowest base catalog version that verifyCatalogSchema accepts, in the same dotted four-part
   * form that compareVer receives.
   */
  public static final String DB_11G_VERSION = "11.0.0.0";  

  /**
   * Counts the DBA or RECOVERY_CATALOG_OWNER roles held with admin option by the named user; UPPER
   * lets a lower-case name match the upper-case dictionary entry, and canGrantCatalogOwner treats
   * a count above zero as permission to grant.
   */
  private static final String canGrantRecoveryCatalogOwnerPriv =
      "SELECT count(*) FROM user_role_privs WHERE username=UPPER(?) AND admin_option='YES' AND granted_role IN ('DBA', 'RECOVERY_CATALOG_OWNER')";


  /**
   * Returns one row per matching role, so checkCatalogOwnerRole only tests whether any row exists
   * and never looks at which role it was.
   */
  private static final String hasCatalogOwnerRole =
      "SELECT granted_role FROM user_role_privs WHERE username=UPPER(?) AND granted_role IN ('RECOVERY_CATALOG_OWNER', 'RECOVERY_CATALOG_OWNER_VPD')";


  /* 
   Returns 'OK' when the DBMS_RCVMAN and DBMS_RCVCAT synonyms point to the
   current schema and the current schema differs from the session user.
  */
  private static final String vpcConfirmVpc122 =
      "SELECT 'OK' status  FROM user_synonyms WHERE SYS_CONTEXT('USERENV', 'CURRENT_SCHEMA') = table_owner" + 
      
 "   AND SYS_CONTEXT('USERENV', 'CURRENT_SCHEMA') <> SYS_CONTEXT('USERENV', 'SESSION_USER')" + 
      
      
      "   AND synonym_name IN ('DBMS_RCVMAN', 'DBMS_RCVCAT') HAVING COUNT(*) = 2";


  /**
   * Starts as an empty string rather than null, so getPageFunction returns "" until
   * setPageFunction is called.
   */
  private String _pageFunction = "";
  
  /**
   * create virtual catalog
   */
  public static final String vpcCreateVpc(String owner) {
    // Builds an anonymous block calling the owner's create_virtual_catalog, e.g. owner rcowner
    // gives begin / "RCOWNER".dbms_rcvcat.create_virtual_catalog();end;. The owner is part of a
    // qualified name and cannot be a bind variable, so quoteOwner is used instead.
    StringBuffer buff = new StringBuffer();
    buff.append("begin\n");
    buff.append(quoteOwner(owner)).append(".");
    buff.append("dbms_rcvcat.create_virtual_catalog();");
    buff.append("end;");
    return buff.toString();
  };

  /**
   * remove virtual catalog
   */
  public static final String vpcRemoveVpc(String owner) {
    // Same block shape as vpcCreateVpc but calling drop_virtual_catalog; removeVpc runs it on the
    // virtual catalog user's connection.
    StringBuffer buff = new StringBuffer();
    buff.append("begin\n");
    buff.append(quoteOwner(owner)).append(".");
    buff.append("dbms_rcvcat.drop_virtual_catalog();");
    buff.append("end;");
    return buff.toString();
  };

  /**
   * Quotes the catalog owner name so it is taken as a single identifier.
   */
  private static String quoteOwner(String owner) {
    // A null owner passes through unchanged rather than being quoted.
    if (owner == null) {
      return owner;
    }
    // Upper-cases the name, doubles embedded quotes and wraps it in quotes: ab"c becomes "AB""C".
    // A quoted identifier is case-sensitive, so upper-casing keeps it matching a schema that was
    // created unquoted.
    return "\"" + owner.toUpperCase().replace("\"", "\"\"") + "\"";
  }

  /**
   * Logger used by most methods of this class.
   */
  protected static final Category s_log = Category.getInstance("em.util.rec");
  private ArrayList m_targetDBInfos = null;

 /**
  * Constructor.
  * @param p
  */
  public VpcObject(PageInfo p) {
    // m_vpcUsers is created here so getRegisterDatabasePriv can write its fields without a null
    // check.
    super(p);
    
    m_vpcUsers = new VpcUsers();
  }

  
  /**
   * Inserts one mgmt_rcvcat_config row with the seven values bound in the column order of
   * vpcCreateRcvcatConfig; the rcvcat_password column receives the credential GUID, not a
   * password. Returns true on success or on a unique-constraint error, so saving an existing
   * configuration again counts as success. Any other SQLException stores its text with setErrMsg
   * and returns false; createVpc and saveVpc both rely on this.
   */
  private boolean saveRcvcats(EMConnection repConn, String username,
                              String rcCredsGUID, String connStr, String rcvcatVersion,
                              String targetGuid, String catalogGUID, String emUser) {
    if (s_log.isDebugEnabled())
      s_log.debug("enter");
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = repConn.prepareStatement(vpcCreateRcvcatConfig);
      stmt.setString(1, username);
      stmt.setString(2, rcCredsGUID);
      stmt.setString(3, connStr);
      stmt.setString(4, rcvcatVersion);
      stmt.setString(5, targetGuid);
      stmt.setString(6, catalogGUID);
      stmt.setString(7, emUser);
      stmt.execute();
      if (s_log.isDebugEnabled())
        s_log.debug("updated rows: " + stmt.getUpdateCount());
      stmt.close();
    } catch (SQLException e) {
      String s = e.toString();
      s_log.error("SQLException: " + s);
      // The duplicate case is found by searching the exception text, so it depends on the driver
      // message containing the ORA-00001 wording.
      if (s != null &&
          s.indexOf("ORA-00001: unique constraint") >= 0) {
        s_log.debug("unique constraint voilation - already in db");
        return true;  // if already in repository, treat this as a success
      }
      setErrMsg(e.toString());
      return false;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return true;
  }  
  
  private String m_catalogDbName;
  public String getCatalogDbName() {
    return m_catalogDbName;
  }

  public void setCatalogDbName(String s) {
    this.m_catalogDbName = s;
  }
  
  /**
   * Flag and target database credentials that this class only stores and returns.
   */
  private boolean m_vpcObject = false;
  private String m_targetDBUsername ; // databaseInfo userName
	private String m_targetDBPassword ; //databaseInfo password
	private String m_vpcUsername ;
	
	public void setVpcObject(boolean b) {m_vpcObject = b;}
	public boolean isVpcObject() {return m_vpcObject;}
	public String getTargetDBUsername() {return m_targetDBUsername;}
	public void setTargetDBUsername(String s) { m_targetDBUsername = s;}
	public String getTargetDBPassword() { return m_targetDBPassword;}
	public void setTargetDBPassword(String s) { m_targetDBPassword = s;}
	/**
	 * When getRCCredRef yields a credential reference, each call reloads the name from the stored
	 * credential and overwrites what setVpcUsername set; lookup failures are logged and the
	 * previous value is returned. Without a reference, the value from setVpcUsername is returned
	 * as is.
	 */
	public String getVpcUsername() {
    EMCredentialReference credRef = getRCCredRef();
    if (credRef != null) {
      try {
        m_vpcUsername = getDBUserName(credRef);
      } catch (EMCredentialException e) {
        m_logger.error("VpcObject m_vpcUsername(): " + e);
      } catch (Exception ex) {
        m_logger.error("VpcObject m_vpcUsername(): " + ex);
      }
    }
    return m_vpcUsername;
  }  
	
  /**
   * Assigned only in setVpcUsername and not touched by the credential reload in getVpcUsername, so
   * updateRcUser can still find the row saved under the name first entered.
   */
  private String m_origVpcUsername = null;
  private String m_vpcUserPassword; 
  private String m_vpcConnectString;
  private String m_catalogOwner;
  private String m_catalogOwnerPassword;
  private String m_action;
  
  /**
   * Sets both the working name and the original name used later by updateRcUser.
   */
  public void setVpcUsername(String s) { 
    m_vpcUsername = s;
    m_origVpcUsername = s;
  }


  /**
  * Returns the user name as last set; used to find the stored record
   * when the rman user credentials are updated
  */
  public String getOrigVpcUsername() {
    return m_origVpcUsername;
  }
  
  
  /**
   * Same reload pattern as getVpcUsername: a stored credential, when present, replaces the
   * password set by setVpcUserPassword.
   */
  public String getVpcUserPassword() {
    EMCredentialReference credRef = getRCCredRef();
    if (credRef != null) {
      try {
        m_vpcUserPassword = getDBPassword(credRef);
      } catch (EMCredentialException e) {
        m_logger.error("VpcObject getVpcUserPassword(): " + e);
      } catch (Exception ex) {
        m_logger.error("VpcObject getVpcUserPassword(): " + ex);
      }
    }
    return m_vpcUserPassword;
  }
  
  public void setVpcUserPassword(String s) { 
    m_vpcUserPassword = s;
  }  
  
  /**
   * This connect string is used for the catalog owner, privileged user and virtual catalog user
   * connections, and is stored in the repository row.
   */
  public String getVpcConnectString() { return m_vpcConnectString; }
  public void setVpcConnectString(String s) { 
    m_vpcConnectString = s;
  }  
  
  public String getCatalogOwner() { return m_catalogOwner; }
  public void setCatalogOwner(String s) { 
    m_catalogOwner = s;
  }
  
  public String getCatalogOwnerPassword() { return m_catalogOwnerPassword; }
  public void setCatalogOwnerPassword(String s) { 
    m_catalogOwnerPassword = s;
  }
  /** 
   * Returns a masked password (******) when a catalog owner password is set.
   */    
  public String getCatalogOwnerSecretPassword() {
    // Masks any non-empty password: "abc" gives "******", while "" and null are returned
    // unchanged.
    String password = getCatalogOwnerPassword();
    if (password != null && (! password.equals("") ) ) {
      return "******";
    }
    else {
      return password;
    }
  }
  
  /**
   * Ignores null and the mask text, so a form that posts back the "******" shown by the getter
   * keeps the real stored password.
   */
  public void setCatalogOwnerSecretPassword(String password) {
    if (password != null && !password.equals("******")) {
      setCatalogOwnerPassword(password);
    }
  }  
  
  /**
   * do grant catalog if anything changed
   */
  public boolean grantCatalog() {
    // Grants, then revokes, catalog access per DBID on the catalog owner connection, using the
    // lists filled by checkIfCatalogPrivChanged; if that method has not run, both lists are null
    // and neither loop executes.
    s_log.debug("enter");
    String vpcUser = getVpcUsername();
    if (vpcUser != null) {
     // User names are upper-cased because dbms_rcvcat receives the name as a string value, and
     // unquoted names are stored in upper case.
     vpcUser = vpcUser.toUpperCase();
    }
    EMConnection conn;
    boolean succeed = false;
    boolean grantFailed = false;
    // Null when checkCatalogOwnerConnection failed or was not called; executeSql then records
    // "Connection is null" and returns false.
    conn = getCatalogOwnerConnection();

    // 1.do grant catalog for each dbid
    List grantList = getGrantDbIDs();
    // Pending new credentials are saved first. The updateRcUser result is then overwritten by any
    // later grant or revoke, so the final value comes from the last statement run. With no pending
    // credentials and both lists empty, nothing runs and the result stays false.
    if (isNewRcCreds()) {
      succeed = updateRcUser();
      setNewRcCreds(false);
    }
    if (grantList != null && !grantList.isEmpty()) {
      s_log.debug("grant list size=" + grantList.size());
      long dbid;
      String grantSql = vpcGetGrantCatalog;
      for (Iterator iterate = grantList.iterator(); iterate.hasNext(); ) {
        dbid = ((Long)iterate.next()).longValue();
        // Non-positive DBIDs are skipped because executeSql binds the second parameter only when
        // dbid is above zero, which would leave grant_catalog's second placeholder unbound.
        if (dbid <= 0) {
          s_log.error("dbid <= 0: "+dbid);
          continue;
        }

        // Binds the upper-cased user as parameter 1 and the DBID as parameter 2 of
        // grant_catalog(?, ?).
        succeed =  executeSql(conn, grantSql, vpcUser, dbid);
        s_log.debug("succeed="+succeed);
        // The first failed grant stops the grant loop; the revoke loop below still runs, but a
        // failed grant keeps the method result false.
        if (!succeed) {
          s_log.error("error in granting "+dbid);
          grantFailed = true;
          break;
        }
        else {
          s_log.debug("succeeded in granting "+dbid);
        }
      }
    }
    else {
      s_log.debug("grant list null or empty");
    }

    // 2.do revoke catalog for each dbid
    List revokeList = getRevokeDbIDs();
    if (revokeList != null && !revokeList.isEmpty()) {
      s_log.debug("revokelist size="+revokeList.size());
      long dbid;
      String grantSql = vpcGetRevokeCatalog;
      for (Iterator iterate = revokeList.iterator(); iterate.hasNext(); ) {
        dbid = ((Long)iterate.next()).longValue();
        if (dbid <= 0) {
          s_log.error("dbid <= 0: "+dbid);
          continue;
        }
        succeed =  executeSql(conn, grantSql, vpcUser, dbid);
        s_log.debug("succeed="+succeed);
        // The first failed revoke ends the loop; DBIDs after it in the list are not attempted.
        if (!succeed) {
          s_log.error("error in revoking "+dbid);
          break;
        }
        else {
          s_log.debug("succeeded in revoking "+dbid);
        }
      }
    }
    else {
      s_log.debug("revoke list null or empty");
    }
    // Needed because a successful revoke after a failed grant would otherwise leave succeed true.
    if (grantFailed) {
      succeed = false;
    }
    
    s_log.debug("succeed="+succeed);
    return succeed;
  }

  
  /**
   * Grant catalog owner privileges.
   * @return grant status
   */
  public boolean grantCatalogOwner() {
    // Runs GRANT connect, resource, recovery_catalog_owner on the privileged user connection. The
    // grantee of a GRANT statement cannot be a bind variable, so the name is concatenated in
    // quotes: vpc1 gives ... TO "VPC1".
    String vpcUser = getVpcUsername();
    if (vpcUser != null) {
      vpcUser = vpcUser.toUpperCase();
    }
    // quoted so the user name is taken as a single identifier
    String sql = vpcGrantCatalogOwner + (vpcUser != null ? "\"" + vpcUser.replace("\"", "\"\"") + "\"" : vpcUser);
    // Set by checkCatalogPrivilegedUserConnection; executeSql with no user binds nothing, which
    // suits this statement without placeholders.
    EMConnection conn = getCatalogPrivilegedUserConnection();
    return executeSql(conn, sql);
  }

  /**
   * check if the user exists
   */
  public boolean isUserExists(EMConnection conn) {
    // Looks up the upper-cased virtual catalog user in all_users over the given connection. A SQL
    // error also returns false after setting the error message, so callers tell "absent" from
    // "failed" only through that message.
    boolean isUserExist = false;
    String vpcUser = getVpcUsername();
    if (vpcUser != null) {
      vpcUser = vpcUser.toUpperCase();
    }
    if (conn == null) {
      setErrorMessage("Connection is null");
      return false;
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = conn.prepareStatement(vpcCheckUser);
      stmt.setString(1, vpcUser);
      rs = stmt.executeQuery();
      if (rs.next()) {
        isUserExist = true;
      } 
    } catch (SQLException sqle) {
      setErrorMessage(sqle);
      return isUserExist;
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return isUserExist;
  }

  
  /**
   * grant register database privilege, or revoke it if registering
   * new databases is not allowed
   */
  public boolean grantRegisterDatabase() {
    // Pending credentials are saved first, but the updateRcUser result does not affect this
    // method's return value.
    if (isNewRcCreds()) {
      updateRcUser();
      setNewRcCreds(false);
    }
    String vpcUser = getVpcUsername();
    if (vpcUser == null) {
      s_log.error("vpc username null");
      return false;
    }

    vpcUser = vpcUser.toUpperCase();
    String sql = vpcGrantRegisterDatabase;

    // Both grant_register and revoke_register take the user as their only bind; the dbid defaults
    // to 0 in executeSql, so no second parameter is bound.
    if (!getRegisterNewDb()) {
      s_log.debug("revoke true");
      sql = vpcRevokeRegisterDatabase;
    }

    EMConnection conn = getCatalogOwnerConnection();
    return executeSql(conn, sql, vpcUser);
  }

  /**
   * Grants both Register and Catalog privileges.
   * @return grant status
   */
  public boolean grantRegisterDatabaseAndCatalog() {
    // Clearing the new-credentials flag here means the nested grantRegisterDatabase and
    // grantCatalog calls see it false, so updateRcUser runs at most once per call.
    s_log.debug("enter");
    boolean succeed = true;
    if (isNewRcCreds()) {
      succeed = updateRcUser();
      setNewRcCreds(false);
    }
    
    
    // 1. grant register database
    if (! grantRegisterDatabase() ) {
      s_log.error("grant register database err");
      succeed = false;
    }
    
    
    // 2. grant catalog
    if (!grantCatalog() ) {
      s_log.error("grant catalog err");
      succeed = false;
    }
    
    setSucceeded(succeed);
    return succeed;
  }


  /**
   * Executes a sql.
   * @param sql
   * @return exec status
   */
  private boolean executeSql(EMConnection conn, String sql) {
    // No user and dbid 0, so the statement runs with no bind values.
    return executeSql(conn, sql, null);

  }


  /**
   * Executes a sql string.
   * @param sql
   * @param vpcUser
   * @return exec status
   */
  private boolean executeSql(EMConnection conn, String sql, String vpcUser) {
    // dbid 0 means only the user, parameter 1, is bound.
    return executeSql(conn, sql, vpcUser, 0);
  }


  /**
   * Executes a sql string.
   * @param sql
   * @param vpcUser
   * @param dbid
   * @return exec status
   */
  private boolean executeSql(EMConnection conn, String sql, String vpcUser, long dbid) {
    // Shared runner for every grant and revoke. Parameter 1 is bound only for a non-null user, and
    // parameter 2 only when dbid is above zero. Example: ("VPC1", 12345) binds both for
    // grant_catalog, ("VPC1", 0) binds one for grant_register, and (null, 0) binds none for the
    // GRANT statement.
    PreparedStatement stmt = null;
    if (conn == null) {
      setErrorMessage("Connection is null");
      return false;
    }
    try {
      if (s_log.isDebugEnabled()) {
        s_log.debug("username=" + conn.getUsername());
        s_log.debug("sql=" + sql);
      }

      stmt = conn.prepareStatement(sql);
      if (vpcUser != null) {
        s_log.debug("1: vpcUser=" + vpcUser);
        stmt.setString(1, vpcUser);
        if (dbid > 0) {
          s_log.debug("2: dbid=" + dbid);
          stmt.setLong(2, dbid);
        }
      }
      stmt.execute();
    } catch (SQLException e) {
      String msg = e.getMessage();
      int errorCode = e.getErrorCode();
      // Error code 20153 is replaced by the localized VPC_GRANT_ERROR_122 text, with the Oracle
      // home as argument 0 and the catalog owner as argument 1; other errors keep the driver
      // message.
      if (errorCode ==  20153) {
          String catalogOwner = getCatalogOwner();
          String oracleHome = getOracleHome();
          ResourceBundle rb = getMsgBundle();
          msg = rb.getString("VPC_GRANT_ERROR_122");
          MessageFormat msgFmt = new MessageFormat(msg);
          Object[] args = new Object[]{
                                        oracleHome, catalogOwner };
          msg = msgFmt.format(args);                              
      }      
      setErrorMessage(msg);
      return false;
    } finally {
      // Only the statement is closed; the cached connection stays open for the next call.
      JDBCUtil.close(stmt);
    }
    setSucceeded(true);
    return true;
  }

  /**
   * Creates a virtual private catalog.
   * @return create status
   */
  public boolean createVpc() {
    // Works on the connection stored by verifyRcvcatTargetConnection. The catalog step runs first,
    // so a failed check returns before any credential or repository row is written. Then
    // credentials are saved, a non-empty credential GUID is required, and the config row is
    // inserted.
    String vpcUser = getVpcUsername();
    String owner = getCatalogOwner();
    s_log.debug("create vpc: vpcuser=" + vpcUser + ", owner=" + owner);
    EMConnection conn = getRcTargetConnection();
    
    boolean status;
    // From 12.2 only the existing setup is verified through vpcConfirmVpc122; before 12.2 the
    // owner's create_virtual_catalog procedure is called.
    if (isDB122orHigher()) {
      status = createVpc122(conn);
    }
    else {
      status = createVpcPre122(conn, owner);
    }
    if (!status) {
      return false;
    }
    String rcCredsGUID = null;

    try {  
      saveCredentials();
      rcCredsGUID = getRcCredsGUID();
      if ( rcCredsGUID == null || rcCredsGUID.equals("") ) {
        m_logger.error("VpcObject.createVpc() *** rcCredsGUID == null! ***");
        ResourceBundle rb = getMsgBundle();
        setErrorMessage(rb.getString("VPC_ERR_GET_CATALOG_INFO"));
        return false;
     }
    }catch (Exception e) {
      m_logger.error("VpcObject.createVpc() Exception: " + e);
      setErrorMessage(e);
      return false;
    }    
    
    // 2. add record to mgmt_rcvcat_config, and return;
    EMConnection repConn = (EMConnection) getRepConnection();
    String connStr = getVpcConnectString();
    // The catalog version written to the repository row is read from the repository connection,
    // not from the catalog database.
    String version = getRcvcatVersion(repConn);
    String targetGuid = getSelectedGUID();
    String baseGuid = getCatalogGUID();
    String emUser = getEMUserName();
    if (!saveRcvcats(repConn, vpcUser, rcCredsGUID, connStr, version, targetGuid,
                     baseGuid, emUser)) {
      setErrorMessage(getErrMsg());
      return false;
    }
    setSucceeded(true);
    return true;
  }
  
  /**
   * Error code 942 is reported as the localized missing-privileges message; any other SQL error is
   * shown with its own text.
   */
  private boolean createVpcPre122(EMConnection conn, String owner) {
    PreparedStatement stmt = null;
    String sql;
    
    sql = vpcCreateVpc(owner);
    s_log.debug("sql=" + sql);
    try {
      stmt = conn.prepareStatement(sql);
      stmt.execute();
    } catch (SQLException e) {
      String msg = e.getMessage();
      int errorCode = e.getErrorCode();
      if (errorCode ==  942) {  // 942 table not found
          ResourceBundle rb = getMsgBundle();
          setErrorMessage(rb.getString("VPC_ERR_USER_PRIVS"));
          return false;          
      }
      else {
        setErrorMessage(e);
        return false;
      }
    } finally {
      JDBCUtil.close(stmt);
    }
    s_log.debug("create vpc succeed");
    
    return true;
    
  }
  
  
  /**
   * Creates nothing; it only confirms the setup. vpcConfirmVpc122 aggregates without GROUP BY and
   * HAVING COUNT(*) = 2, so it returns one 'OK' row when both synonyms qualify and no row
   * otherwise. No row leaves vpcConfigured false and sets VPC_ERR_USER_PRIVS.
   */
  private boolean createVpc122(EMConnection conn) {
   
    PreparedStatement stmt = null;
    ResultSet result =  null;

    String sql;
    sql = vpcConfirmVpc122;
    s_log.debug("sql=" + sql);
    boolean vpcConfigured = false;
    try {
      stmt = conn.prepareStatement(sql);
      result = stmt.executeQuery();
      if (result.next()) {
        String str = result.getString(1);
        s_log.debug("result: str=" + str);
        vpcConfigured = "OK".equals(str);
      }
    } catch (SQLException e) {
        setErrorMessage(e);
        return false;
    } finally {
        JDBCUtil.close(stmt, result);
    }  
    
    if (!vpcConfigured) {
      ResourceBundle rb = getMsgBundle();
      setErrorMessage(rb.getString("VPC_ERR_USER_PRIVS"));
    }
    s_log.debug("vpcConfigured = " + vpcConfigured);
    return vpcConfigured;
  }

  /**
   * Removes a virtual private catalog.
   * @return remove status
   */
   public boolean removeVpc() {
    // Drops the virtual catalog on the connection stored by checkCatalogVpcUserConnection, then
    // deletes the repository records for this catalog GUID through getCatalogInfo().removeRcvcats.
    String vpcUser = getVpcUsername();
    String owner = getCatalogOwner();
    s_log.debug("vpcuser=" + vpcUser + ", owner=" + owner);
    String sql;
    PreparedStatement stmt = null;
    EMConnection conn = getCatalogVpcUserConnection();

    sql = vpcRemoveVpc(owner);
    s_log.debug("sql=" + sql);

    if (conn == null) {
      setErrorMessage("Connection is null");
      return false;
    }

    try {
      stmt = conn.prepareStatement(sql);
      stmt.execute();
    } catch (SQLException e) {
      setErrorMessage(e);
      return false;
    } catch (Exception e) {
      setErrorMessage(e);
      return false;      
    }
    finally {
      JDBCUtil.close(stmt);
    }
    s_log.debug("remove vpc succeed");

    // 2. remove the catalog records from the repository, and return;
    EMConnection repConn = (EMConnection) getRepConnection();
    String guid = getCatalogGUID();
    if (!getCatalogInfo().removeRcvcats(repConn, guid)) {
      setErrorMessage(getErrMsg());
      return false;
    }
    setSucceeded(true);
    return true;
  }


  /**
   * Verifies recovery catalog target connection such as username/password combination.
   * @param repConn
   * @param username
   * @param password
   * @param role
   * @return connect status
   */
  @Override
  public boolean verifyRcvcatTargetConnection(EMConnection repConn,
                               String username,
                               String password, String role) {
    
    // Tests the recovery catalog target by opening a connection with the given user and running
    // the sysdate probe; valid is true only if a row comes back.
    boolean valid = false;
    PreparedStatement stmt = null;
    ResultSet result =  null;
    
    String rcConnStr = getVpcConnectString();
    
    // For a database that was not discovered, the selected display text must look like
    // host:port:sid (label). For example "dbhost:1521:cat1 (x)" yields host dbhost, port 1521 and
    // sid cat1. Text without " (" or with fewer than three colon-separated parts throws from
    // substring or nextToken.
    if (! getRcDiscovered() ) {
   
        // parse rcConnect Str
        String displayName = getSelectedDatabase();
        String dbName = displayName.substring(0, displayName.indexOf(" ("));
        StringTokenizer st = new StringTokenizer(dbName, ":");
        String host = st.nextToken();
        String port = st.nextToken();
        String sid = st.nextToken();
        
        getCatalogInfo().setRcHost(host);
        getCatalogInfo().setRcPort(port);
        getCatalogInfo().setRcSID(sid);
    }
        
    EMConnection rcTargetConn = null;  
        
    try {
        // targetDatabase connectString
        rcTargetConn = DBJobObject.createConnection(rcConnStr, username, password, role);
        // Stored before the probe so that createVpc can use this connection; it stays stored even
        // if the probe then fails.
        setRcTargetConnection(rcTargetConn);
        
        stmt = rcTargetConn.prepareStatement(vpcGetSysdateFromDual);      
        result = stmt.executeQuery();
        if (result.next()) {
            String str = result.getString(1);
            s_log.debug("result: str=" + str);
            valid = true;
        }
    } catch (SQLException e) {
    
        s_log.error("VpcObject.verifyRcvcatTargetConnection SQLException", e);
        setErrMsg(e.toString());
      
    }  finally {
        JDBCUtil.close(stmt, result);
    }
    return valid;    

  }

  /**
   * check if the catalog vpc user connection can be made
   * @return true if able to connect
   */
  public boolean checkCatalogVpcUserConnection() {
    // Uses the credential-refreshed name and password. The result, possibly null, replaces any
    // earlier cached virtual catalog user connection that removeVpc would use.
    String username, password, connStr;

    username = getVpcUsername();
    password = getVpcUserPassword();
    connStr = getVpcConnectString();

    m_catalogVpcUserConnection = getCatalogDbConnection(connStr, username, password, null);

    if (m_catalogVpcUserConnection != null) {      
      return true;
    }
    return false;
  }

  /**
   * check if vpc is already created for this catalog
   */
  public boolean isVpcAlreadyExist() {
    // Matches the name exactly as getVpcUsername returns it, without upper-casing, which is the
    // same form saveRcvcats writes. A SQL error is logged and reported as false.
    boolean isexist = false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    EMConnection repConn = (EMConnection) getRepConnection();

    try {
      stmt = repConn.prepareStatement(isVpcExist);
      stmt.setString(1, getVpcUsername());
      stmt.setString(2, getCatalogGUID());
      rs = stmt.executeQuery();
      if (rs.next()) {
        isexist = true;
      }
    } catch (SQLException e) {
      String s = e.toString();
      s_log.error("SQLException in checkCatalogVpcUserConnection(): " + s);
      return isexist;
    } finally {
      JDBCUtil.close(stmt, rs);
    }


    return isexist;
  }


  /**
   * check if the catalog owner connection can be made
   * @return true if able to connect
   */
  public boolean checkCatalogOwnerConnection() {
    // Caches the catalog owner connection for the grant and privilege-lookup methods. The
    // connection stays cached even when the role check fails, so callers must use the return value
    // rather than a null test.
    String username, password, connStr;

    username = getCatalogOwner();
    password = getCatalogOwnerPassword();
    connStr = getVpcConnectString();

    m_catalogOwnerConnection = getCatalogDbConnection(connStr, username, password, null);
    if (m_catalogOwnerConnection == null) {
      ResourceBundle rb = getMsgBundle();
      setErrorMessage(rb.getString("CONNECTION_NULL"));
      return false;
    } 
    else {
        // The catalog owner must have either the RECOVERY_CATALOG_OWNER or the
        // RECOVERY_CATALOG_OWNER_VPD role.
        return checkCatalogOwnerRole(m_catalogOwnerConnection, username);
    }        
  }

  /**
   * Checks catalog privileged user connection.
   * @param connStr
   * @param username
   * @param password
   * @param role
   * @return true if feasible
   */
  public boolean checkCatalogPrivilegedUserConnection(String connStr, String username,
                                                      String password, String role) {
    // The connection stays cached even when canGrantCatalogOwner returns false, so initUserList
    // can still list users with it. The check is made with the privileged user's own name.
    m_catalogPrivilegedUserConnection =
        getCatalogDbConnection(connStr, username, password, role);
    if (m_catalogPrivilegedUserConnection != null) {
      return canGrantCatalogOwner(m_catalogPrivilegedUserConnection, username);
    }

    return false;
  }

  
  /**
   * test if the connection string can be made
   */
  private EMConnection getCatalogDbConnection(String connStr, String username,
                                              String password, String role) {
    // Opens a connection and proves it with the sysdate probe. It returns the connection only when
    // the probe returns a row; a SQLException sets the error message and yields null.
    s_log.debug("username=" + username + ", role=" + role + ", connStr=" + connStr);
    String sql = vpcGetSysdateFromDual;
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      conn = DBJobObject.createConnection(connStr, username, password, role);

      stmt = conn.prepareStatement(sql);
      rs = stmt.executeQuery();
      if (rs.next()) {
        String res = rs.getString(1);
        s_log.debug("get catalog db connection: res=" + res);
        return conn;
      }
    } catch (SQLException e) {
      setErrorMessage(e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    s_log.debug("get catalog db connection: false");
    return null;
  }
  
    public boolean getRegisterDatabasePriv() {
    // Reads the add_new_db flag from vpc_users for the upper-cased user over the catalog owner
    // connection. "Y" means true, while any other value or no row means false. The flag is cached
    // in m_vpcUsers for getAddNewDb and popCatalogPrivTableData.
    String vpcUser = getVpcUsername();
    if (vpcUser != null) {
      vpcUser = vpcUser.toUpperCase();
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    EMConnection conn;

    String sql = vpcGetRegisterDatabasePriv;
    s_log.debug("1=" + vpcUser + ": sql=" + sql);
    // Recorded before the connection check, so filterUser changes even when the lookup cannot run.
    m_vpcUsers.filterUser = vpcUser;
    conn = getCatalogOwnerConnection();
    
    if (conn == null) {
      setErrorMessage("Catalog database connection null");
      return false;
    }

    try {
      if (s_log.isDebugEnabled())
        s_log.debug("connection user=" + conn.getUsername());
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, vpcUser);

      rs = stmt.executeQuery();
      if (rs.next()) {
        String addNewDb = rs.getString(1);
        s_log.debug("result: addNewDb=" + addNewDb);
        if ("Y".equals(addNewDb))
          m_vpcUsers.addNewDb = true;
        else
          m_vpcUsers.addNewDb = false;

      } else {
        // no record, no priv
        m_vpcUsers.addNewDb = false;
      }

      
      return m_vpcUsers.addNewDb;
    } catch (SQLException e) {
      s_log.error("sqlerr", e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    s_log.debug("return false");
    return false;

  }
  
  
  /**
   * Sets error message.
   * @param e
   */
  private void setErrorMessage(Exception e) {
    // Logs with stack trace, then fills the page's error title and message and turns the success
    // display off.
    s_log.error("ERROR", e);
    ResourceBundle rb = getCommonMsgBundle();
    setErrTitle(rb.getString("ERROR"));
    setErrMsg(e.toString());
    setSuccessDisplay(false);
  }
  
  /**
   * Sets error message.
   * @param msg
   */
  private void setErrorMessage(String msg) {
    s_log.error(msg);
    ResourceBundle rb = getCommonMsgBundle();
    setErrTitle(rb.getString("ERROR"));
    setErrMsg(msg);
    setSuccessDisplay(false);
  }

  /**
   * Sets information message.
   * @param msg
   */
  private void setInfoMessage(String msg) {
    // Uses the same title and message slots as the error helpers, but with the INFORMATION title
    // and the success display on.
    s_log.debug(msg);
    ResourceBundle rb = getCommonMsgBundle();
    setErrTitle(rb.getString("INFORMATION"));
    setErrMsg(msg);
    setSuccessDisplay(true);
  }

  /**
   * Sets status.
   * @param flag
   */
  private void setSucceeded(boolean flag) {
    // Only drives the success display and a debug line; the methods still return their own
    // boolean.
    setSuccessDisplay(flag);
    if (flag)
      s_log.debug("succeeded");
    else
      s_log.debug("failed");
  }

  /**
   * Initializes user list.
   */
  @Override
  public void initUserList() {
    // The inherited user list is cleared first, so a missing connection leaves it empty rather
    // than stale.
    PreparedStatement stmt = null;
    ResultSet result = null;
    if (m_userList != null)
      m_userList.removeAllElements();

    EMConnection conn = getCatalogPrivilegedUserConnection();
    if (conn == null) {
      s_log.error("conn null");
      return;
    }

    String sql = vpcGetLovUsers;
    try {
      stmt = conn.prepareStatement(sql);
      // A null or empty search lists every user through "%"; any other criteria go through
      // SearchKeyUtils.convertSearchKey to form the LIKE pattern.
      if ((m_searchCriteria == null) || (m_searchCriteria.equals(""))) {
        stmt.setString(1, "%");
      } else {
        stmt.setString(1, SearchKeyUtils.convertSearchKey(m_searchCriteria));
      }

      result = stmt.executeQuery();

      while (result.next()) {
        String name = result.getString(1);
        m_userList.addElement(name);
      }

    } catch (SQLException e) {
      s_log.debug("SQLerr", e);
    } finally {
      JDBCUtil.close(stmt, result);
    }

  }


  /**
   * Returns action
   * @return action
   */
  public String getAction() {
    return m_action;
  }

  public void setAction(String s) {
    m_action = s;
  }

  /**
   * Cached by checkCatalogOwnerConnection and read through this getter by the grant and
   * privilege-lookup methods.
   */
  private EMConnection m_catalogOwnerConnection = null;

  public EMConnection getCatalogOwnerConnection() {
    return m_catalogOwnerConnection;
  }



  /**
   * Cached by checkCatalogPrivilegedUserConnection; used by grantCatalogOwner and initUserList.
   */
  private EMConnection m_catalogPrivilegedUserConnection = null;

  private EMConnection getCatalogPrivilegedUserConnection() {
    return m_catalogPrivilegedUserConnection;
  }

  /**
   * Cached by checkCatalogVpcUserConnection; used by removeVpc.
   */
  private EMConnection m_catalogVpcUserConnection = null;

  private EMConnection getCatalogVpcUserConnection() {
    return m_catalogVpcUserConnection;
  }

  private int m_registerPrivilegeStatus = REGISTER_PRIV_NONE;

  /**
   * Gets register privilege status.
   * @return status
   */
  public int getRegisterPrivilegeStatus() {
    return m_registerPrivilegeStatus;
  }

  public void setRegisterPrivilegeStatus(int b) {
    m_registerPrivilegeStatus = b;
  }

  /**
   * Separate from m_currentCatalogPrivsTableData; this field changes only through its setter,
   * while populateData fills the other one.
   */
  private VpcCatalogPrivTableData m_catalogPrivTableData = null;
  /**
   * Snapshot of clones taken by populateData; checkIfCatalogPrivChanged compares the edited rows
   * against it by position.
   */
  private List m_catalogOrigDataList = null;

  /**
   * Returns catalog privileges
   * @return catalog privs
   */
  public VpcCatalogPrivTableData getCatalogPrivTableData() {
    return m_catalogPrivTableData;
  }

  public void setCatalogPrivTableData(VpcCatalogPrivTableData ptd) {
    m_catalogPrivTableData = ptd;
  }

  /**
   * pops the catalog privilege table
   * @param pageInfo
   * @param cataownerConn
   * @return fill in status
   */
  public boolean popCatalogPrivTableData(PageInfo pageInfo, EMConnection cataownerConn) {
    // populateData uses the passed connection, but getRegisterDatabasePriv reads the cached
    // catalog owner connection, so checkCatalogOwnerConnection must also have succeeded.
    if (cataownerConn == null) {
      s_log.error("Catalog Owner connection is null");
      return false;
    }

    String vpcUser = getVpcUsername();
    if (vpcUser == null) {
      s_log.error("vpc user null");
      return false;
    }

    if (!populateData(pageInfo, cataownerConn, vpcUser)) {
      return false;
    }
    getRegisterDatabasePriv();
    
    // Copies the current register privilege into m_registerNewDb. grantRegisterDatabase later
    // reads it to choose grant_register or revoke_register, so an unchanged setting re-applies the
    // current state.
    if (m_vpcUsers.addNewDb)
      this.setRegisterNewDb(true);
    else
      this.setRegisterNewDb(false);
    return true;
  }

  /**
   * Populates data.
   * @param pageInfo
   * @param cataOwnerConn
   * @param vpcUser
   * @return data fill status
   */
  public boolean populateData(PageInfo pageInfo, EMConnection cataOwnerConn, String vpcUser) {
    // Lists every DBID in rc_database, left-joined to this user's vpc_databases rows; a non-null
    // FILTER_USER means the user already has catalog access to that database. vpcUser must be
    // non-null because it is upper-cased directly.
    String sql = vpcGetAllCatalogDB;
    vpcUser = vpcUser.toUpperCase();
    s_log.debug(sql + ": 1==>" + vpcUser);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // The snapshot list is replaced, while m_currentCatalogPrivs is cleared in place, so existing
    // references to it see the new rows.
    m_catalogOrigDataList = new ArrayList();
    HttpServletRequest request = pageInfo.getServletRequest();
    if (m_currentCatalogPrivs == null) {
      m_currentCatalogPrivs = new ArrayList();
    } else
      m_currentCatalogPrivs.clear();

    try {
      if (s_log.isDebugEnabled())
        s_log.debug("user: " + cataOwnerConn.getUsername());
      stmt = cataOwnerConn.prepareStatement(sql);

      stmt.setString(1, vpcUser);

      rs = stmt.executeQuery();
      int n = 0;
      while (rs.next()) {
        long dbid = rs.getLong(1);
        String dbname = rs.getString(2);
        String user = rs.getString(3);
        // Databases with no name are shown as "N/A".
        if (dbname == null) {
          dbname = "N/A";
        }
        if (s_log.isDebugEnabled())
          s_log.debug((n++) + ": " + dbid + ", " + dbname);

        CataData i =
          new CataData();

        i.setDbID(dbid);
        i.setDbName(dbname);
        i.setReadOnly(true);
        // Example rows (111, DBA, VPC1) and (222, DBB, null) give 111 selected and 222 unselected.
        if (user != null && user.equalsIgnoreCase(vpcUser)) {
          i.setSelected(true);
        }
        // The clone keeps the snapshot apart from the live row that the table edits; otherwise
        // every change would match its original and nothing would be granted or revoked.
        m_currentCatalogPrivs.add(i);
        
        // For comparison with the selected/unselected by user
        m_catalogOrigDataList.add(i.clone());
      }
      // Built over the same live list, so edits made through the table data change
      // m_currentCatalogPrivs.
      m_currentCatalogPrivsTableData = new VpcCatalogPrivTableData(pageInfo, m_currentCatalogPrivs);
      return true;
    } catch (SQLException e) {

      s_log.error("populate catalog privilege data", e);
    } catch (CloneNotSupportedException e) {
      s_log.error("clone err", e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    // Reached after a SQL or clone error; the lists may then hold only the rows read before the
    // failure.
    return false;
  }

  /**
   * Per-user flags: getRegisterDatabasePriv sets filterUser and addNewDb.
   */
  class VpcUsers {
    String filterUser;
    String version;
    boolean addNewDb;
    VpcUsers() {}
  }
  private VpcUsers m_vpcUsers = null;

  /**
   * Null-safe, so it reports false when no holder exists.
   */
  public boolean getAddNewDb() {
    return m_vpcUsers == null ? false : m_vpcUsers.addNewDb;
  }

  private ArrayList m_currentCatalogPrivs= null;
  private VpcCatalogPrivTableData m_currentCatalogPrivsTableData = null;

  public ArrayList getCurrentCatalogPrivs() {
    return m_currentCatalogPrivs;
  }

  public VpcCatalogPrivTableData getCurrentCatalogPrivsTableData() {
    return m_currentCatalogPrivsTableData;
  }

  public void setCurrentCatalogPrivsTableData(VpcCatalogPrivTableData td) {
    m_currentCatalogPrivsTableData = td;
  }

  /**
   * Whether registering new databases should be allowed; set from the catalog by
   * popCatalogPrivTableData or by the page, and read by grantRegisterDatabase.
   */
  private boolean m_registerNewDb = false;

  public boolean getRegisterNewDb() {
    return m_registerNewDb;
  }

  public void setRegisterNewDb(boolean b) {
    m_registerNewDb = b;
  }

  // grant privs
  private List m_grantList = null;
  /**
   * Holds Long DBIDs filled by checkIfCatalogPrivChanged; grantCatalog casts each element back to
   * Long.
   */
  private List m_revokeList = null;

  /**
   * Gets grant database IDs.
   * @return database IDs
   */
  public List getGrantDbIDs() {
    return m_grantList;
  }

  public List getRevokeDbIDs() {
    return m_revokeList;
  }


  /**
   * Checks if the catalog owner can grant the recovery catalog owner role.
   * @param conn
   * @param cataOwner
   * @return grant allowed status
   */
  private boolean canGrantCatalogOwner(EMConnection conn, String cataOwner) {
    // True when the count is above zero. A zero count sets NOT_HAVE_GRANT_CATAOWNER_PRIV, and a
    // SQL error sets the exception message; both return false.
    String sql = canGrantRecoveryCatalogOwnerPriv;
    s_log.debug("1=" + cataOwner + ": sql=" + sql);

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      // The inner try handles the SQL error so the outer finally closes the statement and result
      // set on every path.
      try {
        stmt = conn.prepareStatement(sql);
        stmt.setString(1, cataOwner);
        rs = stmt.executeQuery();
        if (rs.next()) {
          int count = rs.getInt(1);
          s_log.debug("count=" + count);
          if (count > 0)
            return true;

          // count is zero, meaning no grantable role
          ResourceBundle rb = getMsgBundle();
          setErrorMessage(rb.getString("NOT_HAVE_GRANT_CATAOWNER_PRIV"));

        }

      } catch (SQLException e) {
        setErrorMessage(e);
      }
    } finally {
      
      JDBCUtil.close(stmt, rs);
    }
    return false;
  }

  /**
   * Checks catalog owner role.
   * @param conn connection
   * @param username owner name
   * @return check status
   */
  private boolean checkCatalogOwnerRole(EMConnection conn, String username) {
    // Any returned row means the owner holds RECOVERY_CATALOG_OWNER or RECOVERY_CATALOG_OWNER_VPD;
    // no row sets VPC_ERR_NO_OWNER_ROLE and returns false.
    String sql = hasCatalogOwnerRole;
    s_log.debug("1=" + username + ": sql=" + sql);

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, username);
      rs = stmt.executeQuery();
      if (rs.next()) {
        String res = rs.getString(1);
        s_log.debug("res=" + res);
        return true;
      } 
      
      ResourceBundle rb = getMsgBundle();
      setErrorMessage(rb.getString("VPC_ERR_NO_OWNER_ROLE"));
      
    } catch (SQLException e) {
      setErrorMessage(e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return false;
  }

  /**
   * Closes catalog owner connection
   */
  public void closeCatalogOwnerConnection() {
    // The cached field keeps its reference after closing, so checkCatalogOwnerConnection must run
    // again before any further catalog-owner call.
    EMConnection conn = null;
    try {
      conn = getCatalogOwnerConnection();
    } finally {
      if (conn != null) {
        JDBCUtil.close(conn);
      }
    }
  }

  
  /** Verify the base Recovery Catalog version is 11.0.0.0 or higher
   * @return boolean Returns a boolean variable.
   */
  public boolean verifyCatalogSchema(Hashtable errors, HttpServletRequest _myRequest) {
      s_log.debug("Base recovery catalog version Sql:" + getBaseRecoverCatalogVersion);
      EMConnection conn = (EMConnection)getRepositoryConnection();
      PreparedStatement  stmt    = null;
      ResourceBundle rb = NLSUtil.getBundle(CatalogMsg.class.getName(),  _myRequest);
   
      ResultSet rs = null;
      String version = null;

      try {
          stmt = conn.prepareStatement(getBaseRecoverCatalogVersion);
          stmt.setString(1, getCatalogGUID());
          stmt.setString(2, getCatalogOwner());
          rs = stmt.executeQuery();
          if (rs.next()) {
              version = rs.getString(1);
          }
      } catch (SQLException e) {
          String s = e.toString();
          // A SQL error leaves version null, which then fails the check below.
          s_log.error("SQLException in checkCatalogVpcUserConnection(): " + s);  

      } finally
      {
          JDBCUtil.close(stmt, rs);
      }
      int compareValue = CatalogItemObject.compareVer(version, DB_11G_VERSION);
      boolean success = version != null && version.length() != 0 && compareValue >= 0 && compareValue < 2;
      if (!success)   {
         // The entry is keyed by the localized ERROR title, so a second failure written to the
         // same map replaces the first.
         errors.put(getCommonMsgBundle().getString("ERROR"), rb.getString("VPC_NOT_SUPPORT_IN_PRE_11_SCHEMA") );        
      }
      return success;  

  }

  
  public List getCatalogOrigTableData() {
    return m_catalogOrigDataList;
  }

  public void setCatalogOrigTableData(List origDataList) {
    m_catalogOrigDataList = origDataList;
  }
  
  
  /**
   * Checks if the catalog table privs has changed.
   * This method determines if table data is changed & also 
   * populates the lists for grant & revoke
   * @return true if changed.
   */
  public boolean checkIfCatalogPrivChanged() {
    // A missing table returns false before the lists are cleared, so they keep what an earlier
    // call put there.
    VpcCatalogPrivTableData tab = getCurrentCatalogPrivsTableData();
    if (tab == null) {
      s_log.error("table is null");
      return false;
    }
    if (s_log.isDebugEnabled())
      tab.print();

    // The lists are emptied on each call so DBIDs from an earlier submission are not granted or
    // revoked again.
    if (m_grantList == null)
      m_grantList = new ArrayList();
    else {
      m_grantList.clear();
    }
    
    if (m_revokeList == null ) {
      m_revokeList = new ArrayList();
    }
    else {
      m_revokeList.clear();
    }

    boolean changed = false;
    List uiList = tab.getDataList();
    if (uiList != null) {
      // Rows are paired by index, so the table must keep the order and length that populateData
      // produced; a longer table list would run past the snapshot.
      for (int i = 0; i < uiList.size(); i++) {
        CataData d = (CataData)uiList.get(i);
        CataData origData = (CataData) m_catalogOrigDataList.get(i);
        // Example: snapshot [111 selected, 222 not] and table [111 not, 222 selected] give revoke
        // [111], grant [222] and a result of true.
        if (d.getSelected() != origData.getSelected()) {
          if (d.getSelected() ) {
            m_grantList.add(new Long(d.getDbID()));
          }
          else {
            m_revokeList.add(new Long(d.getDbID()));
          }
          changed = true;
        }
      }
    }

    return changed;
  }

  /**
   * Gets Page Function
   * @return String
   */
  public String getPageFunction() {
    return _pageFunction;
  }

  /**
   * Sets Page Function
   * @param pageFunction
   */
  public void setPageFunction(String pageFunction) {
    this._pageFunction = pageFunction;
  }
  
  
    /**
   * Method to submit the configure VPC operation.
   * 1. creates credentials for the vpc user
   * 2. save vpc data in repository
   * @return boolean Returns a boolean variable.
   */
  public boolean saveVpc() {

    // 1. create credentials for the vpc USER
    String rcCredsGUID = null;
    // Same as the repository half of createVpc, but creates nothing in the catalog database.
    // Credentials are saved, a non-empty GUID is required and the config row is inserted;
    // saveRcvcats treats an existing row as success.
    EMConnection repConn = (EMConnection)getRepConnection();
    
    try {
      saveCredentials();
      rcCredsGUID = getRcCredsGUID();
      if ( rcCredsGUID == null || rcCredsGUID.equals("") ) {
        m_logger.error("VpcObject.saveVpc() *** rcCredsGUID == null! ***");
        setErrorMessage("Virtual Private Catalog user GUID is null");
        return false;
      }
    }catch (Exception e) {
      m_logger.error("VpcObject.saveVpc() Exception: " + e);
      setErrorMessage(e);
      return false;
    }    
    

    String vpcUser = getVpcUsername();
    String connStr = getVpcConnectString();
    
    String version = getRcvcatVersion(repConn);
    String targetGuid = getSelectedGUID();
    String baseGuid = getCatalogGUID();
    String emUser = getEMUserName();
    if (!saveRcvcats(repConn, vpcUser, rcCredsGUID, connStr, version, targetGuid, baseGuid, emUser)) {
      setErrorMessage(getErrMsg());
      return false;
    }    
    setSucceeded(true);
    return true;
  }
  
  
   /** 
   * Method to update rcuser credentials, while keeping the rcuser in db unchanged.
   * <br> The difference from <code>saveVpc()</code> method is that we are not adding any new record in db, just update the credentials
   * @return boolean Returns a boolean variable.
   */
  public boolean updateRcUser() {
    // Finds the row by the originally set user name and catalog GUID, so the name reloaded by
    // getVpcUsername does not affect the match.
    boolean succeed = true;
    String vpcUser = getOrigVpcUsername();  
    String baseGuid = getCatalogGUID();
    String emUser = getEMUserName();
    EMConnection conn = (EMConnection) getRepositoryConnection();
    PreparedStatement stmt = null;
    ResourceBundle rb = ResourceBundle.getBundle(CatalogMsg.class.getName(), getLocale());
    String version = null;    

    try {
     
      // 1. Save the new credentials
      saveCredentials();
      String rcCredsGUID = getRcCredsGUID();

      // 2. rcvcat_password will now contain the credentials GUID
      stmt = conn.prepareStatement(vpcUpdateRcUser);
      stmt.setString(1, rcCredsGUID); 
      stmt.setString(2, emUser);
      stmt.setString(3, baseGuid);
      stmt.setString(4, vpcUser);
      stmt.execute();

      // A non-null return is an error text; it marks the update failed even though the row update
      // has already executed.
      String error = CatalogItemObject.grantRCCredsAccess(conn, emUser, baseGuid, rcCredsGUID);
      if(error != null)
      {
        s_log.error("CatalogItemObject.grantRCCredsAccess error in updateRcUser(): " + error);
        succeed = false;
      }      
      
    }catch(SQLException e) 
    {
      String s = e.toString();
      s_log.error("SQLException in updateRcUser(): " + s);  
      succeed = false;
    }catch(Exception ex) 
    {      
      String s = ex.toString();
      s_log.error("Exception in updateRcUser(): " + s);  
      succeed = false;
    }
    finally {
      JDBCUtil.close(stmt);
    }
    
    // Any exception is logged and reported only through the return value and the success display;
    // no page error message is set here.
    setSucceeded(succeed);  
    return succeed;
  }
  
  /**
   * Set by the caller when new credentials were entered. grantCatalog, grantRegisterDatabase and
   * grantRegisterDatabaseAndCatalog call updateRcUser while it is true and then clear it.
   */
  private boolean m_newRcCreds = false;
  public void setNewRcCreds(boolean newRcCreds) {m_newRcCreds = newRcCreds;}
  public boolean isNewRcCreds() { return  m_newRcCreds ;}    

}
