/*
 * Holds the recovery catalog settings for one target and checks them against the management
 * repository and the catalog database itself. initRcvcatCred reads the stored settings and
 * resolves the password, either by decryption or through a credential GUID, then hands them to
 * initRCInfo. initRCInfo decides between a discovered catalog target, picked from parallel name,
 * type and GUID arrays by selectedIndex, and a manual catalog whose connect descriptor is parsed
 * into host, port, SID and protocol. Each verify method first rebuilds the connect string with
 * initRcConnStr and then opens or reuses the catalog session from getRcConnection. Results come
 * back as a boolean, with the detail left in m_errTitle and m_errMsg. When a preferred connect
 * string is set, it stays in rcConnStr while the earlier string is kept as the original, and that
 * original is the one JDBC sessions use.
 */
package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.util.crypt.Crypt;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBParamsObject;

public class CatalogInfo
  implements RmanConstants
{
  // connection pool settings
  private static final int MAX_CONNECTIONS  = 8;
  /**
   * INITIAL_CONNECTIONS, MAX_CONNECTIONS and WAIT_IF_BUSY are passed unchanged to the pool
   * constructor in setUpPool. Nothing else in this class reads them.
   */
  private static final int INITIAL_CONNECTIONS   = 5;
  private static final boolean WAIT_IF_BUSY      = true;
  
  // Logger objects.
  private HALogger            m_logger = null;
 
  //config from the DB 
  private boolean useRC = false;
  /**
   * True means the catalog is a repository target chosen from m_databases by selectedIndex. False
   * means the catalog is reached through rcHost, rcPort, rcSID and rcProtocol. Several getters
   * index the discovered arrays only while this is true.
   */
  private boolean isRcvcatDiscovered;
  /**
   * Set by verifyTargetInRC and verifyPre10NomountTargetInRC. Both reset it to false before they
   * query, so a failed check leaves it false.
   */
  private boolean isTargetRegistered = false;
  /**
   * initRcvcatCred sets this when the repository holds either a full catalog row for the target or
   * only its use_rcvcat choice.
   */
  private boolean m_isTargetConfigured = false;
  private String  rcUsername  = "";
  private String  rcSelectedUsername = "";
  /**
   * Holds the plain-text password. getRcSecretPassword masks it for display.
   */
  private String  rcPassword  = "";
  private String  rcConnStr   = "";
  private String  rcHost      = "";
  private String  rcPort      = "";
  private String  rcSID       = "";
  /**
   * The value "SID" selects the plain TNS descriptor builder. Any other value, such as
   * "SERVICE_NAME" set by parseTNSDescriptor, selects the RAC descriptor builder in initRcConnStr
   * and verifyRcvcatAlreadyConfigured.
   */
  private String  rcConnectType = "SID";
  private String  rcProtocol  = "TCP";
  
  /**
   * Opened and stored by verifyRcvcatTargetConnection. This class never closes it.
   */
  private Connection m_rcTargetConn;
  /**
   * Cached catalog session. getRcConnection reuses it unless a new one is requested, and
   * getRcConnectionPool fills it from the pool when it is empty.
   */
  private Connection m_rcConn;
  
  /**
   * Both flags are only ever set to true, by verifyRcvcatUserConnection, and nothing in this class
   * clears them.
   */
  private boolean m_needRmanRole;
  private boolean m_needRmanPriv;

  private String rcTargetGUID = "";
  private String rcGUID       = "";
  /**
   * Stays empty when the stored catalog password was decrypted directly. isRcObsolete reports that
   * case.
   */
  private String rcCredsGUID = "";
  /**
   * Raised when the credential lookup in getRcPassword fails. It is never cleared in this class.
   */
  private boolean isRcCredsBad = false;
  
  /**
   * Index into the three discovered arrays. The value -1 means the selection is the external name
   * kept in extrSelectedDatabase; the type and GUID getters then return null.
   */
  private int    selectedIndex = 0;
  private String extrSelectedDatabase = "";

  //saved data that might not be saved to the DB
  private boolean isRcvcatDiscovered_saved;
  /**
   * Snapshot filled by saveOrigRCInfo and restored by revertToOrigRCInfo. It does not cover useRC,
   * rcCredsGUID, rcSelectedUsername, the discovered arrays or the original connect string.
   */
  private boolean isTargetRegistered_saved;
  private String  rcUsername_saved  = "";
  private String  rcPassword_saved  = "";
  private String  rcConnStr_saved   = "";
  private String  rcHost_saved      = "";
  private String  rcPort_saved      = "";
  private String  rcSID_saved       = "";
  private String  rcConnectType_saved = "SID";
  private String  rcProtocol_saved  = "TCP";
  private String  rcTargetGUID_saved = "";
  private String  rcGUID_saved       = "";
  private int     selectedIndex_saved;

  // discovered targets
  private String []   m_databases;               // "target name (type_display_name)"
  /**
   * The three arrays are parallel: entry i of each describes the same target, and
   * populateDiscoveredDatabases fills them together. initRCInfo can replace m_databases and
   * m_databaseTypes with one-element arrays while leaving m_targetGUIDs as it was.
   */
  private String []   m_databaseTypes;           // "oracle_database", "oracle_pdb" or "rac_database"
  private String []   m_targetGUIDs;             // target guid
  private String []   m_displayedTypes;

  /**
   * Created lazily in initRcvcatCred the first time a stored password has to be decrypted.
   */
  private Crypt crypt;
 
  /**
   * The verify methods clear both fields on entry, fill them on failure and mostly clear them
   * again on success. Callers should read them right after the call that set them.
   */
  private String m_errTitle    = "";
  private String m_errMsg      = "";
 
  private DBParamsObject m_dbParamsObject;
  private ResourceBundle m_catalogBundle;
  private Locale         m_locale;
  
  public CatalogInfo()
  {
  }

  /**
   * The no-argument constructor leaves the logger, message bundle and parameters object null. Any
   * method that logs, reads a message or opens a connection therefore needs this constructor.
   */
  public CatalogInfo(DBParamsObject dbParamsObject, HALogger logger)
  {
     m_logger         = logger;
     m_dbParamsObject = dbParamsObject;
     m_locale         = dbParamsObject.getLocale();
     // The catalog message bundle follows the locale of the supplied parameters object.
     // getRcPassword, getRcConnection and verifyRcvcatTargetConnection read their messages from
     // it.
     m_catalogBundle  = ResourceBundle.getBundle(CatalogMsg.class.getName(), m_locale);
  }

  /****
   * Existence of an entry in the MGMT_RCVCAT_REPOS table would suggest that the user has customized 
   * his recovery catalog settings.
   * 
   * This function returns true if there exist user customized recovery catalog settings.  
   */
  public boolean isUserRecoveryCatalogSettingsPresent(Connection repConn, String targetGuid, String userName) 
  {
    // A row for the target counts whether its EM user equals userName or is null. Any exception is
    // logged, copied into m_errMsg and reported as false, so false can mean either no settings or
    // a failed lookup.
    PreparedStatement stmt = null; 
    ResultSet rs = null;
    try 
    {
      stmt =  repConn.prepareStatement("select em_user, target_guid from mgmt_rcvcat_repos where target_guid = HEXTORAW(?) and (em_user = ? or em_user is null)");
      stmt.setString(1, targetGuid);
      stmt.setString(2, userName);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    catch(Exception e)
    {
      m_logger.debug("CatalogInfo : isUserRecoveryCatalogSettingsPresent() - Exception while getting User specific RCS"+e);
      m_errMsg = e.toString();
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /**
  * Gets the CredGUID of the shared recovery catalog 
  */
  public String getSharedRCSRecoveryCatalogCredGuid(Connection repConn, String targetGuid)
  {
    // Only rows whose EM user is '*' are read. The loop keeps the last row's value, so with
    // several matches the result is whichever row the database returns last. The result is null
    // when no row matches or the query fails.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String rcCredsGUID = null;
    try
    {
      stmt = repConn.prepareStatement("select c.RCVCAT_PASSWORD from MGMT_RCVCAT_REPOS r, MGMT_RCVCAT_CONFIG c "
                                        + " where r.RCVCAT_GUID=c.RCVCAT_GUID and " +
                                        " r.EM_USER= '*' " +
                                        "and r.TARGET_GUID= ?");
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();

      while (rs.next())
      {
        rcCredsGUID = rs.getString("RCVCAT_PASSWORD");
      }
    }
    catch(Exception e)
    {
      m_logger.debug("CatalogInfo : getSharedRCSRecoveryCatalogCredGuid() - Exception while getting "
              + " Shared RCS CredGuid"+e);
      m_errMsg = e.toString();
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return rcCredsGUID;
  }
  
  
  /**
  * If this target has a recovery catalog associated with/stored for it, then 
  * this call will set <code>m_isTargetConfigured</code> to true 
  * and sets rcGUID, rcCredsGUID, rcTargetGUID, the discovered flag
  * etc to the values stored in the tables for the recovery
  * catalog of the target.
  */
  public void initRcvcatCred(Connection repConn, boolean bUseSuppliedTGUID, String strSuppliedTGUID, String targetGUID, ResourceBundle commonMsgBundle, String emUser)
  {
    // Only SQLException is caught. Errors come back through m_errMsg, since the method returns
    // nothing.
    m_errTitle = "";
    m_errMsg = "";
    PreparedStatement stmt;
    ResultSet         rs;
    String connStr;
 
    stmt = null;
    rs   = null;

    try 
    {
      // The outer joins keep a catalog row even when its target is gone from mgmt_targets, so
      // target_name can be null, and initRCInfo later treats that as a missing catalog. The target
      // property bound as the first parameter supplies an optional override connect string in
      // column 11.
      stmt = repConn.prepareStatement(
          "SELECT r.rcvcat_username, r.rcvcat_password, r.rcvcat_connect_str"
          + ", r.rcvcat_guid, r.target_guid, t.target_name"
          + ", t.type_display_name, t.target_type, s.use_rcvcat, r.em_user, p.property_value "
          + "FROM mgmt_rcvcat_config r "
          + "  left outer join mgmt_targets t "
          + "     on r.target_guid = t.target_guid, "
          + "mgmt_rcvcat_repos s "
          + "  left outer join mgmt_target_properties p "
          + "    on (s.target_guid = p.target_guid "
          + "      AND p.property_name = ?) "
          + "WHERE " 
          + "(s.target_guid = HEXTORAW(?) "
            + "and (s.em_user = ? OR s.em_user is null)"
            + " AND (r.rcvcat_guid = s.rcvcat_guid) "
            + " AND (" 
            + "t.target_type is null"
            + " OR t.target_type = 'oracle_database'"
            + " OR t.target_type = 'oracle_pdb'"
            + " OR t.target_type = 'rac_database'"
            + ")"
          + ")"
         );
      stmt.setString(1, "RAOverrideConnectStr");
      
      if(bUseSuppliedTGUID)
        stmt.setString(2, strSuppliedTGUID);
      else
        stmt.setString(2, targetGUID);
      stmt.setString(3, emUser);
      rs = stmt.executeQuery();
      
      // When several rows match, only the first one is used.
      if (rs.next())
      {
        setTargetConfigured(true);

        // Any value of use_rcvcat other than "YES" means the catalog is not used.
        boolean useTheRc = ((rs.getString(9)).equals("YES") ? true : false);

        String rcCredsGUID = "";
        String rcPassword = "";
        String rcTarget = rs.getString(6);
        String rcType   = rs.getString(8);

        emUser = rs.getString(10);
        // A null or empty em_user marks a row whose column 2 holds an encrypted password,
        // decrypted here with a fixed key name. Otherwise column 2 holds a credential GUID, and
        // getRcPassword resolves it through the credential store.
        if (emUser == null || emUser.equals(""))
        {
          if (crypt == null)
            crypt = new Crypt();

          String encryptedPassword = rs.getString(2);
          if (encryptedPassword != null)
          {
            rcPassword = crypt.decrypt(encryptedPassword, "mgmt_recovery_catalog");
          }
        }
        else
        {
          rcCredsGUID = rs.getString(2);
          rcPassword = getRcPassword(rcCredsGUID, rcTarget, rcType);
        }
        
        connStr = rs.getString(3);
        
        String prefConnStr = rs.getString(11);
        
        m_logger.debug("CatalogInfo.initRcvcatCred connStr:" + connStr);
        m_logger.debug("CatalogInfo.initRcvcatCred prefConnStr:" + prefConnStr);
               
        // When an override is present, the stored descriptor is kept as the original and the
        // override becomes rcConnStr. getJDBCRcConnStr then hands the original, not the override,
        // to JDBC sessions.
        if((prefConnStr != null) && (!prefConnStr.isEmpty()))
        {
          setOrigRcConnStr(connStr);
          connStr = prefConnStr;        
          m_logger.debug("CatalogInfo.initRcvcatCred new connStr:" + connStr);
        }
        initRCInfo(  useTheRc,
                     rs.getString(1),   // username
                     rcPassword,        // password
                     connStr,           // connect descriptor
                     rs.getString(4),   // recovery catalog guid
                     rs.getString(5),   // target guid 
                     rcTarget,          // target name
                     rcType,            // target type
                     rs.getString(7),   // type display name
                     rcCredsGUID,       // rcvcat cred guid
                     commonMsgBundle
                  );
        // For a discovered catalog the descriptor is then resolved from the target itself.
        // initRcConnStr stores it as the original when an override is in effect and as rcConnStr
        // otherwise.
        if(getRcDiscovered())
        {
          connStr = initRcConnStr(rcTarget, rcType, repConn);
          m_logger.debug("CatalogInfo.initRcvcatCred dynamic connStr:" + connStr);
        }
      }
      else
      {
        // The first statement is closed before the variables are reused. Without a full config row
        // the target may still carry just a use_rcvcat choice.
        JDBCUtil.close(stmt, rs);
        stmt = repConn.prepareStatement("SELECT s.use_rcvcat "                   
                   + "FROM mgmt_rcvcat_repos s "                  
                   + "WHERE s.target_guid = HEXTORAW(?) and (s.em_user = ? OR s.em_user is null)");
        // Like the first query, this one binds strSuppliedTGUID when the caller asks for it.
        if(bUseSuppliedTGUID)
          stmt.setString(1, strSuppliedTGUID);
        else
          stmt.setString(1,targetGUID); 
        stmt.setString(2, emUser);
        rs = stmt.executeQuery();

        if (rs.next())
        {
          // The target counts as configured even though no catalog details were loaded.
          setUseRC((rs.getString(1).equals("YES") ? true : false));
          setTargetConfigured(true);
        }
      }
    } 
    catch (SQLException e) 
    {
      m_logger.error("CatalogInfo.initRcvcatCred() SQLException: "+e);
      m_errMsg = e.toString();
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Returns an empty password on failure. A missing reference or credential maps to the
   * RC_CREDS_ERROR text; other errors use the exception message, or toString when that message is
   * null. In every failure the error title is set and isRcCredsBad is raised.
   */
  private String getRcPassword(String rcCredsGUID, String rcTarget, String rcType)
  {
    String password = "";
    String error = null;
    try 
    {
      password = RmanObject.getPassword(rcCredsGUID, rcTarget, rcType);
    } 
    catch (EMCredentialException e) 
    {
      m_logger.error("CatalogInfo EMCredentialException: getRcPassword(): "+e);
      EMCredentialException.ErrorCode errorCode = e.getErrorCode();
      if (errorCode == EMCredentialException.ErrorCode.ReferenceNotFound ||
          errorCode == EMCredentialException.ErrorCode.CredentialNotFound)
      {
        error = m_catalogBundle.getString("RC_CREDS_ERROR");
      }
      else
      {
        error = e.getMessage();
      }
      if (error == null)
      {
        error = e.toString();
      }
      
      if (error != null)
      {
        setErrTitle(m_catalogBundle.getString("RC_ERROR_TITLE"));
        setErrMsg(error);
      }
      isRcCredsBad = true;
    }
    return password;
  }
      
 /**
  * Verifies that the configured RC really is an RC and that its version is not older than the target database version.
  */
  public boolean verifyRcvcatSchema(Connection repConn, ResourceBundle commonMsgBundle, DBParamsObject dbParamsObject)
  {
    // The connect string is rebuilt first so that getRcConnection(true) below opens a fresh
    // session with the current catalog settings.
    m_errTitle = "";
    m_errMsg = "";
    initRcConnStr(repConn);
    m_errTitle = commonMsgBundle.getString("RC_ERROR_TITLE");
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    String rcVersion = "";
    try 
    {
      stmt = getRcConnection(true).prepareStatement("SELECT max(version) from rcver");
      rs = stmt.executeQuery();
      if (rs.next())
      {
        rcVersion = rs.getString(1);
        if(dbParamsObject.compareDBVersionTo("12.1.0.2")< 0)
        {
          // Keep only the first two components of the version string
          String separator = new String(".");
          StringTokenizer rcVersionTokens = new StringTokenizer(rcVersion.trim(), separator);
          if(rcVersionTokens.hasMoreTokens())
            rcVersion = rcVersionTokens.nextToken();
          if(rcVersionTokens.hasMoreTokens())
          {
            rcVersion += separator;
            rcVersion += rcVersionTokens.nextToken();
          }    
        }
        // A database version greater than the catalog version fails the check, and the catalog
        // version is put into the OLD_RC_ERROR message.
        if(dbParamsObject.compareDBVersionTo(rcVersion) > 0)
        {
          Object [] args = {rcVersion};
          m_errMsg  = MessageFormat.format(commonMsgBundle.getString("OLD_RC_ERROR"), args);
          return false;
        }
      }
    }
    catch (SQLException e) 
    {
      m_logger.error("CatalogInfo verifyRcvcatSchema() SQLException: "+e);
      m_logger.error("CatalogInfo verifyRcvcatSchema() SQLException errorCode: "+e.getErrorCode());
      // check if the exception was generated because
      // the table was not found in the recovery catalog
      if ((e.toString()).indexOf("ORA-00942") != -1)
        m_errMsg = commonMsgBundle.getString("NO_RC_ERROR");
      else
        m_errMsg = e.toString();
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // Success clears the title set before the query. The method also ends here with true when
    // rcver returns no row.
    m_errTitle = "";
    m_errMsg = "";
    return true;
  }
  
  
  /**
   * Verify that target is registered in current recovery catalog.
   * @param repConn
   * @param commonMsgBundle
   * @return false if the target isn't in the configured recovery catalog, or can't be verified to be
   * in the configured recovery catalog
   */
  public boolean verifyTargetInRC(Connection repConn,Connection targetConn, boolean isDB10orHigher, String dbStatus, String dbName, long dbid,ResourceBundle commonMsgBundle)
  {
    // Branches are taken in this order. A pre-10 database that is only STARTED and has a name is
    // matched by name. A pre-10 database without a target connection is accepted with no check.
    // Everything else is matched by DBID, and pre-10 databases must also match the resetlogs data
    // read from v$database.
    if (!isDB10orHigher && dbStatus.equals("STARTED") && dbName!=null && dbName.length()>0)
      return verifyPre10NomountTargetInRC(dbName,commonMsgBundle);
    if (!isDB10orHigher && targetConn == null)
      return true;
    isTargetRegistered = false;
    long resetlogsChangeNum = 0;
    String resetlogsTime = null;

    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    try
    {
      if (!isDB10orHigher && targetConn != null)
      {
        // The resetlogs change number and time are read from the target itself. The time uses the
        // same format mask as the catalog query below, so the two strings can compare equal.
        stmt = targetConn.prepareStatement("select dbid,resetlogs_change#,TO_CHAR(resetlogs_time, 'MM-DD-YYYY HH24:MI:SS') from v$database");
        rs = stmt.executeQuery();
        if (rs.next())
        {
          resetlogsChangeNum = rs.getLong(2);
          resetlogsTime = rs.getString(3);
        }
        JDBCUtil.close(stmt);
      }
    } 
    catch (SQLException e) 
    {
      m_logger.error("CatalogInfo VerifyTargetInRC() SQLException: "+e);
      m_errTitle = commonMsgBundle.getString("TARGET_ERROR_TITLE");
      m_errMsg = e.toString();
      // A failure while reading the target returns false with the target error title, before any
      // catalog query runs.
      return isTargetRegistered;
    }
    try 
    {
      if (isDB10orHigher)
      {
        // getRcConnection(true) closes and reopens the cached catalog session on every check.
        stmt = getRcConnection(true).prepareStatement(
            "select db_key,dbinc_key,current_incarnation from rc_database_incarnation where dbid = ?");
        stmt.setLong(1,dbid);
      }
      else
      {
      // pre-10 databases are also matched on their resetlogs info
      stmt = getRcConnection(true).prepareStatement(
          "select db_key,dbinc_key,current_incarnation from rc_database_incarnation where dbid = ? and resetlogs_change# = ? and TO_CHAR(resetlogs_time,'MM-DD-YYYY HH24:MI:SS') = ?");
        stmt.setLong(1,dbid);
        stmt.setLong(2,resetlogsChangeNum);
        stmt.setString(3,resetlogsTime);
      }
      rs = stmt.executeQuery();

      // Any incarnation row for the DBID is enough; current_incarnation is selected but not
      // tested. Both outcomes set m_errTitle, so callers get a title even on success.
      if (rs.next())
      {
        m_logger.debug("CatalogInfo.verifyTargetInRC target registered:" + dbid);
        isTargetRegistered = true;

        m_errTitle = commonMsgBundle.getString("TARGET_REGISTERED");
        m_errMsg = "";
      }
      else
      {
        m_logger.debug("CatalogInfo.verifyTargetInRC target NOT registered:" + dbid);
        m_errTitle = commonMsgBundle.getString("WARNING");
        m_errMsg = commonMsgBundle.getString("TARGET_UNREGISTERED");
      }
      JDBCUtil.close(stmt);
    } 
    catch (SQLException e) 
    {
      m_logger.error("CatalogInfo verifyTargetInRC() SQLException: "+e);
      // A catalog query failure keeps whatever title was set so far and returns false.
      m_errMsg = e.toString();
    }
    JDBCUtil.close(stmt, rs);
    return isTargetRegistered;
  }

 /**
   * for pre-10 DBs in NOMOUNT mode
   */
  public boolean verifyPre10NomountTargetInRC(String dbName,ResourceBundle commonMsgBundle)
  {
    // Only the current incarnation counts, and names match case-insensitively because both sides
    // are upper-cased.
    isTargetRegistered = false;
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    try 
    {
      stmt = getRcConnection(true).prepareStatement(
          "select db_key from rc_database_incarnation where upper(NAME) = ? and CURRENT_INCARNATION = 'YES'");
      stmt.setString(1,dbName.toUpperCase());
      rs = stmt.executeQuery();

      if (rs.next())
      {
        isTargetRegistered = true;
      }
      else
      {
        m_errMsg = commonMsgBundle.getString("TARGET_UNREGISTERED");
      }
      JDBCUtil.close(stmt);
    } 
    catch (SQLException e) 
    {
      m_logger.error("CatalogInfo VerifyPre10NomountTargetInRC() SQLException: "+e);
      m_errTitle = commonMsgBundle.getString("TARGET_ERROR_TITLE");
      m_errMsg = e.toString();
      return isTargetRegistered;
    }
    JDBCUtil.close(stmt, rs);
    m_logger.info("====verifyPre10NomountTargetInRC returns: " + isTargetRegistered );
    return isTargetRegistered;
  }
  
  
  
  /**
   * Verify that we can connect to the recovery catalog target with the username, password, connect string provided
   * @param repConn
   * @param commonMsgBundle
   * @return false if the connection or the instance query fails
   */
  public boolean verifyRcvcatTargetConnection(Connection repConn,String username,String password, String role, ResourceBundle commonMsgBundle, DBParamsObject dbParamsObject)
  {
    // The connect string comes from the current catalog settings, while the username, password and
    // role come from the caller.
    m_errTitle = "";
    m_errMsg = "";
    PreparedStatement stmt = null;
    ResultSet result = null;
    String connStr = initRcConnStr(repConn);
   
    m_errTitle = commonMsgBundle.getString("RC_ERROR_TITLE");
    try 
    {    
      // The new connection is stored in m_rcTargetConn and stays open after return, reachable
      // through getRcTargetConnection. The status read from v$instance goes into the caller's
      // parameters object, not the one used to connect.
      m_rcTargetConn = new ConnectionUtil(m_dbParamsObject, connStr, username, password, role).getConnection();
      stmt = m_rcTargetConn.prepareStatement( "select status, instance_name, version from v$instance");
      result = stmt.executeQuery();
      if (result.next())
      {
        dbParamsObject.setDbStatus(result.getString(1));
      }
    } 
    catch (SQLException e) 
    {
      m_logger.error("CatalogInfo verifyRcvcatTargetConnection() SQLException: "+e);
      int errorCode = e.getErrorCode();
      // Oracle error 942 means v$instance could not be seen. It is reported as a missing privilege
      // of the catalog database user.
      if (errorCode ==  942)      // No such Table or View
        m_errMsg = m_catalogBundle.getString("RC_DB_USER_PRIVS_ERROR");
      else
      { 
        m_logger.error("CatalogInfo verifyRcvcatTargetConnection() SQLException errorCode: "+errorCode);
        m_errMsg = e.toString();
      }
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    m_errTitle = "";
    m_errMsg = "";
    return true;
  }


  /**
   * Checks whether the recovery catalog schema (RCVER table) already exists for the recovery catalog user
   * @return true if the schema already exists, false otherwise or if the check fails
   */
  public boolean verifyRcvcatUserAlreadyExists(Connection repConn, String username, String password, String role, ResourceBundle commonMsgBundle, DBParamsObject dbParamsObject)
  {
    // The owner matched is rcUsername upper-cased, while the session logs in with the username
    // argument. Returns true only when table RCVER exists for that owner.
    m_errTitle = "";
    m_errMsg = "";
    boolean exists = false;
    String connStr = initRcConnStr(repConn);

    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    String rcVersion = "";
    Connection rcTargetConn = null;
    try 
    {    
      // Without a catalog connect string this is the shared target connection; otherwise it is
      // opened for the check only and closed in the finally block.
      rcTargetConn = new ConnectionUtil(m_dbParamsObject, connStr, username, password, role).getConnection();
      stmt = rcTargetConn.prepareStatement(
          "select table_name from all_tables where table_name=? and owner=?");
      stmt.setString(1, "RCVER");
      stmt.setString(2, (rcUsername.toUpperCase()));
      rs = stmt.executeQuery();
      if (rs.next())
      {
        String table = rs.getString(1);
        // The error message is set whenever a row comes back, and a matching name makes exists
        // true.
        if(table.equals("RCVER"))
          exists = true;
        m_errMsg = commonMsgBundle.getString("RECOVERY_CATALOG_SCHEMA_ALREADY_EXISTS_ERROR");
      }
    } 
    catch (SQLException e) 
    {
      m_logger.error("CatalogInfo verifyRcvcatUserAlreadyExists() SQLException: "+e);
      m_logger.error("CatalogInfo verifyRcvcatUserAlreadyExists() SQLException errorCode: "+e.getErrorCode());
      m_errMsg = e.toString();
      // A failed check returns false, the same answer as a missing schema, with the error text
      // left in m_errMsg.
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      if (connStr != null)
        JDBCUtil.close(rcTargetConn);
    }
    return exists;
  }
  
  /**
   * When no connect string is held yet, one is built from host, port, SID and protocol and kept in
   * rcConnStr. A row in mgmt_rcvcat_config with the same connect string and username means the
   * catalog is already configured.
   */
  public boolean verifyRcvcatAlreadyConfigured(Connection repConn, ResourceBundle commonMsgBundle)
  {
    m_errTitle = "";
    m_errMsg = "";
    boolean configured = false;
    if(rcConnStr == null || rcConnStr.length() == 0)
    {
      if(rcConnectType != null && !rcConnectType.equals("SID") )
        rcConnStr = DBParamsObject.getTNSDescriptorForRac(rcHost, rcPort, rcSID, rcProtocol);
       else
        rcConnStr = DBParamsObject.getTNSDescriptor(rcHost, rcPort, rcSID, rcProtocol);
    }
   
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    try 
    {    
      stmt = repConn.prepareStatement("select RCVCAT_CONNECT_STR, RCVCAT_USERNAME from mgmt_rcvcat_config where RCVCAT_CONNECT_STR=? and RCVCAT_USERNAME=?");
      stmt.setString(1, rcConnStr);
      stmt.setString(2, rcUsername);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        configured = true;
        m_errMsg = commonMsgBundle.getString("RECOVERY_CATALOG_SCHEMA_ALREADY_CONFIGURED_ERROR");
      }
    } 
    catch (SQLException e) 
    {
      m_logger.error("CatalogInfo verifyRcvcatAlreadyConfigured() SQLException: "+e);
      m_logger.error("CatalogInfo verifyRcvcatAlreadyConfigured() SQLException errorCode: "+e.getErrorCode());
      m_errMsg = e.toString();
      // A failed lookup returns true, the same answer as a found row.
      return true;
    }
    finally
    {
      // repConn is closed here along with the statement and result set, so the caller's repository
      // connection cannot be used after this call.
      JDBCUtil.close(repConn, stmt, rs);
    }
    return configured;
  }
  
  /**
   * For a discovered catalog the target name is cut from the display string, so "db1 (Database
   * Instance)" gives "db1", and the host is looked up in the repository. A manual catalog returns
   * the entered host.
   */
  public String getRcvcatTargetHost(Connection repConn)
  {
    String displayName = getRcDatabase();
    if(getRcDiscovered())
    {
      String dbName = displayName.substring(0, displayName.indexOf(" ("));
      return getRcvcatTargetHost2(repConn, dbName, getRcvcatTargetType());
    }
    else
      return rcHost;
  }
  
  /**
  * Obtain the target host via the database name and database target_type.
  */
  public String getRcvcatTargetHost2(Connection repConn, String targetName, String targetType)
  {
    // Returns rcHost without any query when the catalog is not discovered. Otherwise returns ""
    // when no target matches or the query fails.
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    String host = "";
    
    if(! getRcDiscovered())
      return rcHost;
    // else get Host Name from EMREP
    try 
    {
      stmt = repConn.prepareStatement("select host_name from mgmt_targets where target_name=? and target_type=?");
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
        host = rs.getString(1);
      JDBCUtil.close(stmt);
    } 
    catch (SQLException e) 
    {
      m_logger.error("CatalogObject.setTripletForRC() SQLException: "+e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return host;
  }
  
  /**
   * A manual catalog always reports oracle_database; a discovered one reports the type stored at
   * selectedIndex.
   */
  public String getRcvcatTargetType()
  {
    String targetType = "oracle_database";
    if(getRcDiscovered())
      targetType = m_databaseTypes[selectedIndex];
    
    return targetType;
  }

  /**
   * Cache key for the descriptor lookup below, built as name + ":" + type, for example
   * "db1:oracle_database".
   */
  private boolean rcConnStrInitialized = false;
  private String rcConnStrInitializedFor = null;
  
  /**
   * Runs the descriptor lookup once per selected name and type; later calls for the same target
   * return the JDBC connect string without touching the repository.
   */
  private String initRcConnStr(String name, String type,  Connection repConn) throws SQLException 
  {
    // On a cache hit nothing is stored and the JDBC string is returned. A descriptor changed in
    // the repository is therefore not seen until the selection changes.
    String key = name + ":" + type;
    if(rcConnStrInitialized && key.equals(rcConnStrInitializedFor)) 
      return getJDBCRcConnStr();
    rcConnStrInitialized = true;
    rcConnStrInitializedFor = key;
    String connStr = DBJobObject.getConnectDescriptor(name, type, repConn);
    if (isPreferredRcConnStr())
      // a preferred connect string is in use, keep this one as the original
      setOrigRcConnStr(connStr);
    else
      setRcConnStr(connStr);
    return connStr;
  }
  
  /**
   * For a discovered catalog, the name and type at selectedIndex drive the descriptor lookup, and
   * a lookup failure is logged and leaves rcConnStr unchanged. For a manual catalog the descriptor
   * is rebuilt from host, port, SID and protocol on every call. The return value is rcConnStr,
   * which holds the override whenever a preferred connect string is set.
   */
  private String initRcConnStr(Connection repConn) 
  {
    if (this.isRcvcatDiscovered) 
    {
      String displayName = m_databases[selectedIndex]; // format: "name (db type)"
      String dbName = displayName.substring(0, displayName.indexOf(" (")); // just the name (without the suffix)
      String dbType = m_databaseTypes[selectedIndex]; // db type
      try 
      {
        String connStr = initRcConnStr(dbName, dbType, repConn);
        if (isPreferredRcConnStr())
          // a preferred connect string is in use, keep this one as the original
          setOrigRcConnStr(connStr);
        else
          setRcConnStr(connStr);
      } 
      catch (SQLException e) 
      {
        // just in case the target cannot be found in target table
        m_logger.error("CatalogInfo initRcConnStr() SQLException: " + e);
      }
    }
    else if(rcConnectType != null && !rcConnectType.equals("SID") )
      rcConnStr = DBParamsObject.getTNSDescriptorForRac(rcHost, rcPort, rcSID, rcProtocol);
    else
      rcConnStr = DBParamsObject.getTNSDescriptor(rcHost, rcPort, rcSID, rcProtocol);
    return rcConnStr;
  }

  /**
  * While validateRoleAndPriv is true, this call will also verify that the 
  * recovery catalog user has the RECOVERY_CATALOG_OWNER role and, for 10g
  * and higher, the CREATE TYPE privilege.
  */
  public boolean verifyRcvcatUserConnection(Connection repConn, boolean validateRoleAndPriv, boolean isDB10orHigher)
  {
    // Reuses the cached catalog session when there is one. The role query always runs, but its
    // count is read only when validateRoleAndPriv is true. A count of zero marks the role as
    // needed, and for 10g and above a missing CREATE TYPE privilege marks the privilege as needed.
    m_errTitle = "";
    m_errMsg = "";
    boolean gotConnection = false;
    initRcConnStr(repConn);

    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    try 
    {    
      // gotConnection is set before the first query, so any SQLException from opening the session
      // or from querying turns it back to false.
      gotConnection = true;
      String getRecoveryCatalogOwnerRole = "select count(*) from user_role_privs where default_role='YES' and granted_role='RECOVERY_CATALOG_OWNER'";
     
      stmt = getRcConnection().prepareStatement(getRecoveryCatalogOwnerRole);
      rs = stmt.executeQuery();
     
      if(validateRoleAndPriv)
      {
        if(rs.next())
        {
          int roleCount = rs.getInt(1);
          if (roleCount == 0)
          {
            m_needRmanRole = true;
          }
        }
        // CREATE TYPE privilege is only checked for 10g and higher
        if (isDB10orHigher)
        {
        // The role query's resources are closed before the variables are reused for the privilege
        // query.
        JDBCUtil.close(stmt, rs);
        String getCreateTypePriv = "select count(*) from session_privs where privilege='CREATE TYPE'";
        stmt = getRcConnection().prepareStatement(getCreateTypePriv);
        rs = stmt.executeQuery();
        
        if(rs.next())
        {
          int privCount = rs.getInt(1);
          if ( privCount == 0)
            m_needRmanPriv = true;
        }
      }
      }
    } 
    catch (SQLException e) 
    {
      m_logger.error("CatalogInfo verifyRcvcatUserConnection() SQLException: "+e);
      m_logger.error("CatalogInfo verifyRcvcatUserConnection() SQLException errorCode: "+e.getErrorCode());
      m_errMsg = e.toString();
      gotConnection = false;
      return gotConnection;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return gotConnection;
  }
  
   // Check rc user upgrade privs
  private static final String RC_UPGRADE_PRIVS = 
    "SELECT NULL FROM user_role_privs u WHERE granted_role = 'RECOVERY_CATALOG_OWNER' " +
    "  AND EXISTS ( SELECT NULL FROM role_role_privs r " +
    "         WHERE r.role = u.granted_role " +
    "           AND r.admin_option = 'YES' " +
    "           AND r.granted_role = 'RECOVERY_CATALOG_USER')";

  /**
   * True only when the catalog user holds RECOVERY_CATALOG_OWNER and that role was granted
   * RECOVERY_CATALOG_USER with admin option. No row, or any SQL error, gives false.
   */
  public boolean verifyRcvcatUpgradePrivs(Connection repConn)
  {
    m_errTitle = "";
    m_errMsg = "";
    initRcConnStr(repConn);
    
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    try 
    {    
      stmt = getRcConnection().prepareStatement(RC_UPGRADE_PRIVS);
      rs = stmt.executeQuery();
      if(rs.next())
      {
        return true;
      }
    } 
    catch (SQLException e) 
    {
      m_logger.error("CatalogInfo verifyRcvcatUpgradePrivs() SQLException: "+e);
      m_logger.error("CatalogInfo verifyRcvcatUpgradePrivs() SQLException errorCode: "+e.getErrorCode());
      m_errMsg = e.toString();
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return false;
  }
  
  public boolean getNeedRmanRole()
  {
    return m_needRmanRole; 
  }

  public boolean getNeedRmanPriv()
  {
    return m_needRmanPriv; 
  }
  
  /**
   * Returns the highest version in rcver. The error fields are cleared on every path, so a failure
   * shows only in the log and as an empty result. An empty rcver table still yields one row with a
   * null maximum, so the result can be null.
   */
  public String getRcvcatVersion(Connection repConn, ResourceBundle commonMsgBundle)
  {
    m_errTitle = "";
    m_errMsg = "";
    initRcConnStr(repConn);
    m_errTitle = commonMsgBundle.getString("RC_ERROR_TITLE");
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    String rcVersion = "";
    try 
    {    
      stmt = getRcConnection().prepareStatement("SELECT max(version) from rcver");
      rs = stmt.executeQuery();
      if (rs.next())
      {
        rcVersion = rs.getString(1);
      }
    } 
    catch (SQLException e) 
    {
      m_logger.error("CatalogInfo getRcvcatVersion() SQLException: "+e);
      m_logger.error("CatalogInfo getRcvcatVersion() SQLException errorCode: "+e.getErrorCode());
      m_errMsg = e.toString();
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    m_errTitle = "";
    m_errMsg = "";
    return rcVersion;
  }

  /**
   * Does the same as the overload below and also records the credential GUID. initRcvcatCred calls
   * it.
   */
  public void initRCInfo(
                         boolean p_userRC, 
                         String  p_username, 
                         String  p_password, 
                         String  p_connStr, 
                         String  p_rcGUID, 
                         String  p_targetGUID,
                         String  p_targetName,
                         String  p_targetType,
                         String  p_targetTypeDisplayName,
                         String  p_rcCredsGUID,
                         ResourceBundle commonMsgBundle
                        )
  {
    initRCInfo(
                p_userRC, 
                p_username, 
                p_password, 
                p_connStr, 
                p_rcGUID, 
                p_targetGUID, 
                p_targetName, 
                p_targetType, 
                p_targetTypeDisplayName, 
                commonMsgBundle
              );
    setRcCredsGUID(p_rcCredsGUID);
  }

  public void initRCInfo(
                         boolean p_userRC, 
                         String  p_username, 
                         String  p_password, 
                         String  p_connStr, 
                         String  p_rcGUID, 
                         String  p_targetGUID,
                         String  p_targetName,
                         String  p_targetType,
                         String  p_targetTypeDisplayName,
                         ResourceBundle commonMsgBundle
                        )
  {
    setUseRC(p_userRC);
    setRcUsername(p_username);
    setRcPassword(p_password);
    setRcConnStr(p_connStr);
    setRcGUID(p_rcGUID);
    // A null target GUID is treated as empty, which means a catalog given by connect string.
    if (p_targetGUID == null)
      p_targetGUID = "";
    setRcTargetGUID( p_targetGUID );
    
    // Depending on whether the target was discovered or a connect string, fill in the 
    // appropriate RC fields
    if ( p_targetGUID.length() == 0)
    {
      setRcDiscovered(false);
      // The host, port, SID or service name, and protocol are recovered from the descriptor so
      // that the manual fields match the stored connection.
      parseTNSDescriptor(p_connStr);
    }
    else 
    {
      // A GUID without a target name means the stored target is gone from mgmt_targets. The error
      // is set and the catalog settings are cleared, while the discovered flag stays true.
      if ((p_targetName == null) || (p_targetName.length() == 0) )
      {
          m_errTitle  = commonMsgBundle.getString("RC_ERROR_TITLE");
          m_errMsg = commonMsgBundle.getString("RC_NOT_FOUND_ERROR");
          removeRCInfo(true);
      }
      else
      {
        setRcDiscovered(true);
        // The discovered arrays are replaced with one entry for the stored target, and the
        // selection points at it. m_targetGUIDs is not rebuilt, so populateDiscoveredDatabases,
        // which skips its work once that array exists, can still load the full list.
        m_databases = new String[1];
        m_databases[0] = p_targetName + " (" + p_targetTypeDisplayName + ")";
        m_databaseTypes = new String[1];
        m_databaseTypes[0] = p_targetType;
        selectedIndex = 0; 
      }
    }
  }

  /**
   * Sets only the four basic values and leaves the discovered state, GUIDs and host fields
   * untouched.
   */
  public void initRCInfo(boolean p_useRC, String p_rcUsername, String p_rcPassword, String p_rcConnStr)
  {
    setUseRC(p_useRC);
    setRcUsername(p_rcUsername);
    setRcPassword(p_rcPassword);
    setRcConnStr(p_rcConnStr);
  }
  
  public void populateDiscoveredDatabases(Connection repConn)
  {
    // The list loads at most once per instance. After any load, including the empty arrays set for
    // a null connection, later calls return at once.
    if (m_targetGUIDs != null)
    {
      return;
    }

    if(repConn == null)
    {
      m_databases      = new String[0];
      m_databaseTypes   = new String[0];
      m_targetGUIDs      = new String[0];
      return;
    }

    PreparedStatement stmt;
    ResultSet         rs;
 
    stmt = null;
    rs   = null;

    Vector databaseVector = new Vector();
    Vector typeVector = new Vector();
    Vector guidVector = new Vector();
    try 
    {
      // Lists databases, pluggable databases and RAC databases, except RAC members that are not
      // pluggable databases. Cluster instances therefore appear only through their RAC database.
      stmt = repConn.prepareStatement("SELECT target_name, target_type, target_guid, type_display_name FROM mgmt_targets WHERE (target_type = 'oracle_database' OR target_type = 'oracle_pdb' OR target_type = 'rac_database') " +
             "AND target_guid NOT IN (SELECT member_target_guid FROM mgmt$target_members WHERE aggregate_target_type='rac_database' " +
             "AND member_target_type != 'oracle_pdb')" );
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String name = rs.getString(1);
        String type = rs.getString(2);
        String guid = rs.getString(3);
        // The display string has the form "name (type display name)". removeType and several
        // callers cut it at " (" to get the name back.
        name += " (" + rs.getString(4) + ")";
        databaseVector.add(name);
        typeVector.add(type);
        guidVector.add(guid);
      }
      // Rows read before an SQL error stay in the lists, so a failed query can give a partial
      // list.
      JDBCUtil.close(stmt);
    } 
    catch (SQLException e) 
    {
      m_logger.error("CatalogInfo.populateDiscoveredDatabases() SQLException: "+e);
    }
    finally
    {
        JDBCUtil.close(stmt, rs);
    }
    
    m_databases = new String[databaseVector.size()];
    databaseVector.copyInto(m_databases);
    m_databaseTypes = new String[databaseVector.size()];
    typeVector.copyInto(m_databaseTypes);
    m_targetGUIDs = new String[databaseVector.size()];
    guidVector.copyInto(m_targetGUIDs);

    databaseVector.removeAllElements();
    typeVector.removeAllElements();
    guidVector.removeAllElements();

    // For a discovered catalog the selection moves to the entry whose GUID equals rcTargetGUID.
    // With no match, selectedIndex keeps its value.
    if (isRcvcatDiscovered)
    {
      for (int i=0; i < m_targetGUIDs.length; i++)
      {
        if (rcTargetGUID.equals(m_targetGUIDs[i]))
        {
          selectedIndex = i;
          return;
        }
      }
    }
  }

  /**
  * If the recovery catalog will be used for this job 
  */
  public boolean getUseRC()
      { return(useRC); }
  public void setUseRC(boolean use)
      { useRC = use; }

  /**
  * Unique number to identify each recovery catalog 
  */
  public String getRcGUID()
      { return(rcGUID); }
  public void setRcGUID(String guid)
      { rcGUID = guid; }

  /**
  * For a discovered recovery catalog, this is the associated 
  * target GUID 
  */
  public String getRcTargetGUID()
      { return(rcTargetGUID); }
  public void setRcTargetGUID(String guid)
      { rcTargetGUID = guid; }

  /**
  * Username to be used to connect to the recovery catalog. 
  */
  public String getRcUsername()
      { return(rcUsername); }
  public void setRcUsername(String username)
      { rcUsername = username; }

  /**
  * Credentials GUID to be used to connect to the recovery catalog.
  */
  public String getRcCredsGUID()
      { return(rcCredsGUID); }
  public void setRcCredsGUID(String credsGUID)
      { rcCredsGUID = credsGUID; }

  /**
   * True when no credential GUID is held, which is the case for catalogs whose password
   * initRcvcatCred decrypted directly.
   */
  public boolean isRcObsolete()
  {
    return ((rcCredsGUID == null) || (rcCredsGUID.equals("")));
  }

  public boolean isRcCredsBad()
  {
      return isRcCredsBad;
  }

  /**
  * Username that the user selects. 
  */
  public String getRcSelectedUsername()
      { return(rcSelectedUsername); }
  public void setRcSelectedUsername(String username)
      { rcSelectedUsername = username; }  
  
  /**
  * Password to be used to connect to the recovery catalog. 
  */
  public String getRcPassword()
      { return(rcPassword); }
  public void setRcPassword(String password)
      { rcPassword = password; }

  /**
   * Any non-empty password is shown as "******". Null and "" are returned as they are.
   */
  public String getRcSecretPassword()
  {
    String password = getRcPassword();
    if(password != null && !password.equals(""))
      return "******";
    return password;
  }

  /**
   * Null and the mask "******" leave the stored password unchanged, so a masked value can pass
   * back through a form without overwriting it.
   */
  public void setRcSecretPassword(String password)
  {
    if(password != null && !password.equals("******"))
    {
      setRcPassword(password);
    }
  }

  /**
  * Connection for the recovery catalog. 
  */
    public Connection getRcConnection() throws SQLException
    {
        return getRcConnection(false);
    }

    /**
     * Without recreate, an existing session is returned as is; with recreate, the old one is
     * closed first. A new session needs a non-empty rcConnStr, yet it connects with the string
     * from getJDBCRcConnStr, which prefers the original connect string. It logs in as rcUsername
     * with rcPassword and no role.
     */
    public Connection getRcConnection(boolean recreate) throws SQLException 
    {
        if(m_rcConn == null)
            m_logger.debug("CatalogInfo.getRcConnection: " + m_rcConn);
        else
            m_logger.debug("CatalogInfo.getRcConnection: m_rcConn != null");

        if (!recreate) 
        {
            if (m_rcConn != null)
            {
                return m_rcConn;
            }
        }
        else 
        {
            if (m_rcConn != null)
            {
                JDBCUtil.close(m_rcConn);
            }
        }

        // Raise SQLException if connect string is not supplied
        if( (rcConnStr == null) || (rcConnStr.length() == 0))
        {
          throw new SQLException(m_catalogBundle.getString("DB_CONNECTION_STRING_IS_EMPTY"));
        }
        
        String connStr = getJDBCRcConnStr();
        m_rcConn = new ConnectionUtil(m_dbParamsObject, connStr, rcUsername, rcPassword, null).getConnection();
        return m_rcConn;
    }

    /**
     * Replaces the cached session without closing the previous one.
     */
    public void setRcConnection(Connection conn)
      { m_rcConn = conn; }
 
    public Connection getRcTargetConnection()
      { return(m_rcTargetConn); }
    public void setRcTargetConnection(Connection conn)
      { m_rcTargetConn = conn; }
  
  /**
  * Connect string to be used to connect to the recovery catalog. 
  */
  public String getRcConnStr()
      { return(rcConnStr); }
  public void setRcConnStr(String connStr)
      { rcConnStr = connStr; }

  /**
  * Host to be used to connect to the recovery catalog. 
  */
  public String getRcHost()
      { return(rcHost); }
  public void setRcHost(String host)
      { rcHost = host; }

  /**
  * Port to be used to connect to the recovery catalog. 
  */
  public String getRcPort()
      { return(rcPort); }
  public void setRcPort(String port)
      { rcPort = port; }

  /**
  * SID to be used to connect to the recovery catalog. 
  */
  public String getRcSID()
      { return(rcSID); }
  public void setRcSID(String sid)
      { rcSID = sid; }

  /**
  * Connect type for the recovery catalog. 
  */
  public String getRcConnectType()
      { return(rcConnectType); }
  public void setRcConnectType(String connectType)
      { rcConnectType = connectType; }
  

  /**
  * Protocol to be used to connect to the recovery catalog. 
  */
  public String getRcProtocol()
      { return(rcProtocol); }
  public void setRcProtocol(String protocol)
      { rcProtocol = protocol; }

  /**
  * The list of recovery catalog target databases 
  */
  public String[] getDiscoveredDatabases()
      { return(m_databases); }

  /**
  * This is available if this wizard is used to create the 
  * recovery catalog, and thus may not exist in the recovery catalog 
  * table discovered tables. 
  */
  public String getSelectedDatabase()
      {
       // When the index is not -1, this relies on m_databases already being loaded.
       if( selectedIndex == -1)
          return extrSelectedDatabase;
       else 
          return(m_databases[selectedIndex]);
      }
  /**
   * The first exact match on the display string wins. With no match the index keeps its previous
   * value, and extrSelectedDatabase is stored only when the index is already -1, for example after
   * setSelectedIndex(-1).
   */
  public void setSelectedDatabase(String database)
  {
        // assumes that there aren't multiple targets with the same name
        for (int i=0; i < m_databases.length; i++)
        {
          if (m_databases[i].equals(database))
          {
            selectedIndex = i;
            break;
          }
        }
        // the name we're setting is of a target not yet discovered
        if( selectedIndex == -1)
        {
          extrSelectedDatabase = database;
        }
  }
  /**
  * Selected database target type from the recovery catalog meta-schema tables 
  */
  public String getSelectedDatabaseType()
  {
     if ( selectedIndex == -1) 
       return null;
     else
       return(m_databaseTypes[selectedIndex]);
  }
  
  /**
  * Returns the target name of the selected database w/o the "(target type)"
  */
    public String getSelectedDatabaseWithoutType()    
    {
        String displayName = getSelectedDatabase();
        return removeType(displayName);
    }

  /**
  * Returns the recovery catalog db name w/o the "(target type)"
  */
    public String getRcDatabaseWithoutType()
    {
        String displayName = getRcDatabase();
        return removeType(displayName);
    }

    /**
     * Cuts at the first " (", so "db1 (Pluggable Database)" gives "db1". A name without " (" is
     * returned whole.
     */
    private String removeType(String displayName)    
    {
        String dbName = displayName;
        int index = displayName.indexOf(" (");
        if(index != -1) 
           dbName = displayName.substring(0, index);        
        return dbName;
    }
  
  /**
  * Selected database target GUID 
  */
  public String getSelectedGUID()
  {
     if ( selectedIndex == -1) 
       return null;
     else
       return(m_targetGUIDs[selectedIndex]);
  }


  /**
  * The database name to be connected to. 
  */
  public String getRcDatabase()
      { 
        // A manual catalog is shown as host, port and SID joined by colons, for example
        // "dbhost:1521:orcl".
        if (getRcDiscovered())
          return m_databases[selectedIndex];
        else
          return rcHost + ":" + rcPort + ":" + rcSID;
      }

  /**
  * Does the target database have a recovery catalog associated with/stored for it? 
  */
  public void setTargetConfigured(boolean configured)
      { m_isTargetConfigured = configured; }
  public boolean getTargetConfigured()
      { return(m_isTargetConfigured); }

  /**
  * Is the recovery catalog information derived from the recovery catalog meta-schema tables or not? 
  */
  public boolean getRcDiscovered()
      { return isRcvcatDiscovered; }

  public void setRcDiscovered(boolean discovered)
  { 
    isRcvcatDiscovered = discovered; 
  }

  /**
  * Has the target database have been registered with the associated recovery catalog? 
  */
  public void setTargetRegistered(boolean registered)
  { isTargetRegistered = registered; }
  public boolean getTargetRegistered()
      { return(isTargetRegistered); }
  public boolean getTargetUnregistered()
      { return(!isTargetRegistered); }

  /**
  * Saves the current recovery catalog information so that it can be reverted later.
  */
  public void saveOrigRCInfo()
  {
     // Copies the current values. rcCredsGUID, useRC, the discovered arrays and the original
     // connect string are not part of the snapshot.
     isRcvcatDiscovered_saved  = isRcvcatDiscovered;
     isTargetRegistered_saved  = isTargetRegistered;
     rcUsername_saved          = rcUsername;
     rcPassword_saved          = rcPassword;
     rcConnStr_saved           = rcConnStr;
     rcHost_saved              = rcHost;
     rcPort_saved              = rcPort;
     rcSID_saved               = rcSID;
     rcConnectType_saved       = rcConnectType;
     rcProtocol_saved          = rcProtocol;
     rcTargetGUID_saved        = rcTargetGUID;
     rcGUID_saved              = rcGUID;
     selectedIndex_saved       = selectedIndex;
  }

  /**
  * Reverts to the recovery catalog information saved by saveOrigRCInfo().
  */
  public void revertToOrigRCInfo()
  {
     // Fields outside the snapshot keep their current values. rcGUID goes through its setter,
     // which only assigns.
     isRcvcatDiscovered      = isRcvcatDiscovered_saved;
     isTargetRegistered      = isTargetRegistered_saved;
     rcUsername              = rcUsername_saved;
     rcPassword              = rcPassword_saved;
     rcConnStr               = rcConnStr_saved;
     rcHost                  = rcHost_saved;
     rcPort                  = rcPort_saved;
     rcSID                   = rcSID_saved;
     rcConnectType           = rcConnectType_saved;
     rcProtocol              = rcProtocol_saved;
     rcTargetGUID            = rcTargetGUID_saved;
     setRcGUID(rcGUID_saved);
     selectedIndex           = selectedIndex_saved;
  }
  
  // resets the RC info and sets the discovered flag to rcvcatDiscovered
  public void removeRCInfo(boolean rcvcatDiscovered)
  {
     // rcGUID, rcCredsGUID, the discovered arrays and the original connect string are left as they
     // are, and useRC is turned off.
     isRcvcatDiscovered    = rcvcatDiscovered;
     isTargetRegistered    = false;
     rcUsername            = "";
     rcSelectedUsername    = "";
     rcPassword            = "";
     rcConnStr             = "";
     rcHost                = "";
     rcPort                = "";
     rcSID                 = "";
     rcConnectType         = "SID";
     rcProtocol            = "TCP";
     rcTargetGUID          = "";
     selectedIndex         = 0;
     
     setUseRC(false);
  }

  /**
   * Splits on parentheses and equals signs and takes the token after each known keyword as its
   * value. Example:
   * "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=dbhost)(PORT=1521))(CONNECT_DATA=(SERVICE_NAME=cat)))"
   * sets protocol TCP, host dbhost, port 1521, the SID field to cat and the connect type to
   * SERVICE_NAME. Keywords must be upper case, and all other tokens are skipped.
   */
  private void parseTNSDescriptor(String descriptor)
  {
    StringTokenizer st = new StringTokenizer(descriptor, "()=");
    String token;
    while (st.hasMoreTokens())
    {
      token = st.nextToken();
      if(token.equals("HOST"))
        rcHost = st.nextToken();
      else if(token.equals("PORT"))
        rcPort = st.nextToken();
      else if(token.equals("SID"))
      {
        rcSID = st.nextToken();
        this.rcConnectType = "SID";
      }
      else if(token.equals("SERVICE_NAME"))
      {
        this.rcSID = st.nextToken();
        this.rcConnectType = "SERVICE_NAME";
      }
      else if(token.equals("PROTOCOL"))
        this.rcProtocol = st.nextToken();      
    }
  }

  public String getErrTitle()
  {
      return m_errTitle;
  }

  private void setErrTitle(String title)
  {
      m_errTitle = title;
  }

  public String getErrMsg()
  {
      return m_errMsg;
  }

  private void setErrMsg(String msg)
  {
       m_errMsg = msg;
  }

  public void setSelectedIndex(int index)
  {
      selectedIndex = index;
  }

  public int getSelectedIndex()
  {
      return selectedIndex;
  }
  
  /*
   * Deletes the recovery catalog vpc (user specific recovery catalog setting) or
   * the shared recovery catalog, and resets the recovery setting of the targets using it
   */
  public boolean removeRcvcats( EMConnection repConn, String catalogGUID)
  {
    // Resets only the targets that use catalogGUID itself.
    return removeRcvcats( repConn, catalogGUID, null);
  }
  
  /*
   * Same as above; the targets using any of the catalogs in vpcList are reset as well. 
   */
  public boolean removeRcvcats( EMConnection repConn, String catalogGUID, String[] vpcList )
  {
    // The delete removes the catalog row and every row whose vpcbase_guid points at it. The update
    // then sets use_rcvcat to NO for targets using the catalog and, when vpcList is given, for
    // targets using any listed GUID. Returns true only when both statements ran without an
    // SQLException; otherwise the error text is stored.
    boolean status = false; 
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      // delete the catalog and its vpcs
      stmt = repConn.prepareStatement("DELETE FROM mgmt_rcvcat_config WHERE rcvcat_guid = HEXTORAW(?) " +
        		"or (vpcbase_guid IS NOT null and vpcbase_guid = HEXTORAW(?))");
      m_logger.debug("CatalogInfo.removeRcvcats deleteRcvcatConfig");
      stmt.setString(1, catalogGUID);
      stmt.setString(2, catalogGUID);
      stmt.execute();
      m_logger.debug("CatalogInfo.removeRcvcats() updated rows: " + stmt.getUpdateCount());      
      stmt.close();
      
      // reset the recovery setting for all targets that use this catalog to control files.      
      String sql = "update mgmt_rcvcat_repos set use_rcvcat = ? where rcvcat_guid = HEXTORAW(?) ";

      if ( vpcList != null)
      {
        sql ="update mgmt_rcvcat_repos set use_rcvcat = ? where rcvcat_guid = HEXTORAW(?) ";
        // One placeholder is appended per list entry. With two entries, parameter 1 is "NO",
        // parameter 2 is catalogGUID, and parameters 3 and 4 are the list entries bound below.
        for ( int i = 0; i < vpcList.length; i++)
        {
          sql +=" or rcvcat_guid = ?";
        }
      }
      stmt = repConn.prepareStatement(sql);
      m_logger.debug("CatalogInfo updateRcvcatRepos and resetting to Control file");
      stmt.setString(1,"NO");
      stmt.setString(2, catalogGUID);
      if ( vpcList != null)
      {
        for ( int i = 0; i < vpcList.length; i++)
        {
          stmt.setString(3 + i, vpcList[i]);
        }
      }
      stmt.execute();      
      stmt.close();
      
      // Reached only after both statements executed.
      status = true;
    }catch( SQLException e )
    {
      m_logger.error("CatalogItemObject.removeRcvcats() SQLException: " + e);      
      this.setErrMsg(e.toString());
    }finally
    {
      JDBCUtil.close(stmt, rs);      
    }
    return status;    
  }
  
  /**
   * The original connect string, when set, wins over rcConnStr. JDBC sessions use it while
   * rcConnStr may hold a preferred override.
   */
  private String getJDBCRcConnStr()
   {
      if(m_origRcConnStr != null && !m_origRcConnStr.isEmpty()) 
          return m_origRcConnStr;
      
      return rcConnStr;
   }
 
  /**
   * Non-null and non-empty only while a preferred connect string is in effect. It is set by
   * setPreferredRcConnStr, initRcvcatCred or initRcConnStr.
   */
  private String m_origRcConnStr = null;
  
  public void setOrigRcConnStr(String origRcConnStr)
  {
      m_origRcConnStr = origRcConnStr;
  }

  private String getOrigRcConnStr()
  {
      return m_origRcConnStr;
  }
  
  /**
   * Moves the current rcConnStr into the original slot before replacing it. After two calls, the
   * first override has become the original.
   */
  public void setPreferredRcConnStr(String preferredRcConnStr)
  {
      String rcConnStr = getRcConnStr();
      setOrigRcConnStr(rcConnStr);
      setRcConnStr(preferredRcConnStr);
  }
  
  /**
   * True whenever an original connect string is held.
   */
  protected boolean isPreferredRcConnStr()
  {
      String origRcConnStr = getOrigRcConnStr();
      return origRcConnStr != null && !origRcConnStr.isEmpty() ? true : false; 
  }
  
  /**
   * Replaced on each call to getRcConnectionPool and dropped by destroyPool.
   */
  private ConnectionPoolForRCConnectionsImpl pool = null;
  
  private void setUpPool(DBParamsObject dbParamsObject, String connStr,String username,String password, String role) throws SQLException
  {
    pool = new ConnectionPoolForRCConnectionsImpl(dbParamsObject, connStr, username, password, role, INITIAL_CONNECTIONS, MAX_CONNECTIONS, WAIT_IF_BUSY);
    m_logger.debug("Connection pool created" + pool);
  }
 
  /**
   * Only drops the reference. Connections already handed out, including one stored in m_rcConn,
   * stay open.
   */
  public void destroyPool()
  {
    pool = null;
  }

  /**
   * Builds a new pool with the current catalog settings on every call, replacing any earlier one.
   * The cached session is filled from the pool only when it is empty, and the same
   * empty-connect-string check as getRcConnection applies first.
   */
  public ConnectionPoolForRCConnectionsImpl getRcConnectionPool() throws SQLException
  {
    // Raise SQLException if connect string is not supplied
    if( (rcConnStr == null) || (rcConnStr.length() == 0))
    {
      throw new SQLException(m_catalogBundle.getString("DB_CONNECTION_STRING_IS_EMPTY"));
    }
    
    String connStr = getJDBCRcConnStr();
    setUpPool(m_dbParamsObject, connStr, rcUsername, rcPassword, null);
    if (m_rcConn == null)
    {
        m_rcConn = pool.getConnection();
    }
    return pool;
  }

}
