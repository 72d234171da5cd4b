/*
 * Gets a database metadata connection to a target for the current web page. It first asks the
 * per-session connection manager for a connection cached under the target name and type. Only when
 * none is cached does it build a credential reference from the given user, password and role, then
 * log in through the security context's target login service. The login's target info comes from
 * the repository, or is built from host, port and SID when any of those is supplied. Failures in
 * building credentials or logging in are logged and come back as a null connection.
 */
package oracle.sysman.db.adm.osm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.conn.DBMetaConnectionMgr;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class OsmLoginController extends LoginController {

  /**
   * Debug calls below are guarded by an isEnabledFor check so the message strings are only
   * concatenated when debug output is on.
   */
  private static final Category s_log = Category.getInstance("osm.OsmLoginController");

  public static DBMetaConnection getDBMetaConnection(PageInfo pageInfo,
                                                     String osmTargetName,
                                                     String osmTargetType,
                                                     String username,
                                                     String password,
                                                     String role,
                                                     boolean savePrefCreds,
                                                     Hashtable errors)
      throws SQLException {
    // Passes null host, port and SID, so the login always takes its target info from the
    // repository.
    return getDBMetaConnection(pageInfo,
                               osmTargetName,
                               osmTargetType,
                               username,
                               password,
                               role,
                               null,
                               null,
                               null,
                               savePrefCreds,
                               errors);
  }

  /**
   * Returns the session's cached connection to the target, or logs in with
   * the given credentials when none is cached yet.
   */
  public static DBMetaConnection getDBMetaConnection(PageInfo pageInfo,
                                                     String osmTargetName,
                                                     String osmTargetType,
                                                     String username,
                                                     String password,
                                                     String role,
                                                     String host,
                                                     String port,
                                                     String sid,
                                                     boolean savePrefCreds,
                                                     Hashtable errors)
      throws SQLException {
    HttpServletRequest p_request = pageInfo.getServletRequest();
    // Passing true creates a session if there is none, so the connection manager lookup always has
    // a session to work with.
    HttpSession p_session = p_request.getSession(true);

    DBMetaConnectionMgr metaConMgr = DBMetaConnectionMgr.getMetaConnectionMgr(p_session);
    // Connections are cached per session, keyed by target name and type.
    DBMetaConnection metaConn = metaConMgr.getMetaConnection(osmTargetName,
                                                             osmTargetType);
    // A cached connection is returned as is, and the username, password and role passed in are
    // then not used.
    if (metaConn == null) {
      EMCredentialReference osmCredRef =
        getOSMCredentials(p_request,
                          osmTargetName,
                          osmTargetType,
                          username,
                          password,
                          role);

      // A null reference (empty user or password, or a creation failure) skips the login, so the
      // caller gets null.
      if (osmCredRef != null) {
        metaConn = initializeASMConnection(osmTargetName,
                                           osmTargetType,
                                           osmCredRef,
                                           host,
                                           port,
                                           sid);
      }

    }
    return metaConn;
  }

  /**
   * Logs in to the target. Without host, port and SID the target info comes
   * from the repository; otherwise it is built from the given values.
   * Returns null if the login fails.
   */
  protected static DBMetaConnection initializeASMConnection(String osmTargetName,
                                                            String osmTargetType,
                                                            EMCredentialReference osmCredentials,
                                                            String host,
                                                            String port,
                                                            String sid) {
    DBMetaConnection dbMetaConn = null;

    // Declared outside the try so the finally block can close it on every path.
    Connection repConn = null;
    try {
      repConn = EMSecurityContext.getConnection();
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      EMTargetLoginService tls = sc.getTargetLoginService();
      EMTargetInfo osmTargetInfo = null;
      // Only when all three are null is the repository used. If any one is given, the others go
      // into the map as null values; for example host "h1" with no port or SID yields
      // {MachineName=h1, Port=null, SID=null}.
      if ((host == null) && (port == null) && (sid == null))
        osmTargetInfo = EMTargetInfoHelper.getTargetInfo(osmTargetName, osmTargetType,
                                                         repConn);
      else {
        Map targetProperties = new HashMap();

        targetProperties.put("MachineName", host);
        targetProperties.put("Port", port);
        targetProperties.put("SID", sid);

        if (s_log.isEnabledFor(Priority.DEBUG))
          s_log.debug("Host : Port : SID  " + host + ":" + port + ":" +
                      sid);

        // The same target name and type fill both name and type pairs of the constructor.
        osmTargetInfo =
            new EMTargetInfo(osmTargetName, osmTargetType, osmTargetName,
                             osmTargetType, targetProperties);
      }

      tls.doTargetLogin(osmCredentials, osmTargetInfo, new HashMap(), false,
                        repConn);
      // The login places the connection in the security context, and it is read back from there by
      // name and type rather than from the login call.
      dbMetaConn = (DBMetaConnection)sc.getTargetConnection(osmTargetName,
                                                            osmTargetType);
    } catch (Exception e) {
      // Catching Exception covers the repository lookup, the login and the cast above, so any of
      // them gives a null result.
      s_log.error("Unable to create OSM connection", e);
      dbMetaConn = null;
    } finally {
      // Only the repository connection is closed here; the target connection returned stays open
      // for the caller.
      JDBCUtil.close(repConn);
    }
    return dbMetaConn;
  }

  /**
   * Builds a credential reference from the given user, password and role.
   * Returns null if user or password is empty or creation fails.
   */
  protected static EMCredentialReference getOSMCredentials(HttpServletRequest p_request,
                                                           String osmTargetName,
                                                           String osmTargetType,
                                                           String username,
                                                           String password,
                                                           String role) {
    EMCredentialReferenceForNewCred credRef = null;
    try {

      if (s_log.isEnabledFor(Priority.DEBUG))
        s_log.debug("username : role  " + username + ":" + role);
      // Because of trim, a whitespace-only value such as "  " counts as empty. Role is not checked
      // and may be null.
      if ((username == null) || (username.trim().equals("")) ||
          (password == null) || (password.trim().equals(""))) {
        // Only the username is logged, never the password.
        s_log.warn("OsmLoginController.getOSMCredentials: username and/or password is empty. username: " +
                   username);
        return null;
      }


      credRef =
          EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(DBCreds.createDBCreds(username,
                                                                                                password,
                                                                                                role),
                                                                          EMCredentialObjectFactory.createCredentialInfo(),
                                                                          null,
                                                                          null);

    } catch (Exception e) {
      // On failure credRef is still null, so null is returned.
      s_log.error("Unable to create OSM credentials ", e);
    }
    return credRef;
  }


  /**
   * Maps a login role to its credential set name; defaults to the normal set.
   */
  protected static String getCredSetNameFromRole(String role) {
    // Anything not matched below, including null, "" or an unknown role such as "sysoper", keeps
    // this default.
    String sCredSetName = "DBCredsNormal";
    if (role != null && role.length() > 0) {
      // Comparisons ignore case, so "SYSDBA" and "sysdba" both map to DBCredsSYSDBA.
      if (role.equalsIgnoreCase("normal"))
        sCredSetName = "DBCredsNormal";
      else if (role.equalsIgnoreCase("sysdba"))
        sCredSetName = "DBCredsSYSDBA";
      else if (role.equalsIgnoreCase("sysasm"))
        sCredSetName = "DBCredsSYSASM";
    }
    return sCredSetName;
  }

}
