/*
 * Builds and logs audit records for database events such as login, logout, start, shutdown and
 * restart. Each public auditLog overload gets the AuditService from the current EMSecurityContext
 * and checks that auditing is on for the event. It then gathers the target name, type, login user
 * and role into a DBAuditHelper and hands that to _constructAuditRecord. That method formats a
 * message keyed by status and event, taking it from a locale resource bundle or from the static
 * auditMessages map, and appends any exception message. constructAuditRecord builds the same
 * record without logging it.
 */
package oracle.sysman.db.util.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.DBAuditRscBundle;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

public class DBAuditUtil
{
  //Audit LOGIN and LOGOUT are being audited for all target types and constants
  //are defined here.
  public final static String DATABASE_MANAGEMENT_SYSTEM = "Database Management";
  
  /**
   * Event codes; a status and an underscore are put in front of them to form message keys such as
   * "SUCCESS_DB_LOGIN".
   */
  public final static String LOGIN = "DB_LOGIN";
  public final static String LOGOUT = "DB_LOGOUT";

  public final static String TARGET = "Target";

  private static String USETHICKJDBC = "UseThickJDBC";
  private static String ROLE = "Role";
  private static String LOGIN_USER = "Login User";

  /**
   * MessageFormat patterns where {0} is the login user in upper case and {1} the target name, as
   * filled in by _constructAuditRecord. The static block copies these references once at class
   * load, so reassigning these fields later does not change the map.
   */
  public static String SUCCESS_LOGIN_MSG = "User {0} logged on successfully into database {1}";
  public static String FAILURE_LOGIN_MSG = "Authentication failed when user {0} tried to login into database {1}";
  public static String SUCCESS_LOGOUT_MSG = "User {0} logged out successfully from database {1}";
  public static String FAILURE_LOGOUT_MSG = "Could not logout user {0} from database {1}";

  public static String SUCCESS_START_MSG = "User {0} successfully started the database {1}";
  /**
   * The trailing space separates the pattern from an exception message that _constructAuditRecord
   * appends straight after it.
   */
  public static String FAILURE_START_MSG =  "User {0} attempt to start the database {1} has failed. ";

  public static String SUCCESS_SHUTDOWN_MSG = "User {0} successfully shutdown the database {1}";
  public static String FAILURE_SHUTDOWN_MSG =  "User {0} attempt to shutdown the database {1} has failed. ";

  public static String SUCCESS_RESTART_MSG = "User {0} successfully restarted the database {1}";
  public static String FAILURE_RESTART_MSG =  "User {0} attempt to restart the database {1} has failed. Either startup or shutdown could have failed. ";

  public final static String SUCCESS = "SUCCESS";
  public final static String FAILURE = "FAILURE";


  /**
   * MOUNT_OPEN, MOUNT, OPEN and NO_OPER have no entries in auditMessages. With no locale,
   * getLocaleMessage returns null for them and no record is built. With a locale, the resource
   * bundle decides.
   */
  public final static String START = "DB_START";
  public final static String SHUTDOWN = "DB_SHUTDOWN"; 
  public final static String RESTART = "DB_RESTART";
  public final static String MOUNT_OPEN = "DB_MOUNT_OPEN";
  public final static String MOUNT = "DB_MOUNT";
  public final static String OPEN = "DB_OPEN";
  public final static String NO_OPER = "DB_NO_OPER";
  
  /**
   * Default audit messages, keyed by event or by status and event
   */
  private static  final HashMap auditMessages = new HashMap();

  /**
   * Keys are built as status, underscore, event, the same shape _constructAuditRecord uses for its
   * lookup.
   */
  static
  {
    // Generic Audit Messages
    auditMessages.put(LOGIN, "Database Login");
    auditMessages.put(LOGOUT, "Database Logout");
    auditMessages.put("SUCCESS_"+LOGIN, SUCCESS_LOGIN_MSG);
    auditMessages.put("FAILURE_"+LOGIN, FAILURE_LOGIN_MSG);
    auditMessages.put("SUCCESS_"+LOGOUT, SUCCESS_LOGOUT_MSG);
    auditMessages.put("FAILURE_"+LOGOUT, FAILURE_LOGOUT_MSG);
    auditMessages.put("SUCCESS_"+START, SUCCESS_START_MSG);
    auditMessages.put("FAILURE_"+START, FAILURE_START_MSG);
    auditMessages.put("SUCCESS_"+SHUTDOWN, SUCCESS_SHUTDOWN_MSG);
    auditMessages.put("FAILURE_"+SHUTDOWN, FAILURE_SHUTDOWN_MSG);
    auditMessages.put("SUCCESS_"+RESTART, SUCCESS_RESTART_MSG);
    auditMessages.put("FAILURE_"+RESTART, FAILURE_RESTART_MSG);
  }


  /**
   * Logs an audit event through the audit service of the current security context,
   * holding a private connection from the ConnectionService meanwhile.
   */
  public static void auditLog(DBMetaConnection metaConn, HttpSession session, String event, String eventStatus, Exception e)
  {
    AuditService manager = null;
    
    // When there is no security context, manager stays null and the call logs nothing.
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();

    if ( sc != null ) 
    {    
        manager = sc.getAuditService();
    }
    
    // Checking isAuditOn first skips building and formatting a record for events that are not
    // audited.
    if( manager != null && manager.isAuditOn(event) )
    {
      // Passing a null locale makes the message come from the default auditMessages map instead of
      // the resource bundle.
      AuditRecord audRecord = _constructAuditRecord(getAuditHelper(metaConn), event, eventStatus, null, e);

      Connection conn = null;

      try
      {
        // The session must be non-null; its servlet context is used to locate the
        // ConnectionService.
        ServletContext svltCxt = session.getServletContext();

        ConnectionService connSrv =
          (ConnectionService)ServiceUtil.getService(svltCxt,
          ConnectionService.class.getName());
        conn = (oracle.jdbc.OracleConnection)
            connSrv.getPrivateConnection();
        manager.auditLog(audRecord, 1);
      }
      catch(SQLException sqle)
      {
        sqle.printStackTrace();
      }
      finally
      {
        // The finally block closes the private connection whether the audit call succeeded or
        // threw.
        if (conn != null)
        {
          JDBCUtil.close(conn);
        }
      }
    }
  }

  /**
   * Logs an audit event through the audit service of the current security context.
   */
  public static void auditLog(DBMetaConnection metaConn, HttpServletRequest request, String event, String eventStatus, Exception e)
  {
    AuditService manager = null;
    
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();

    if ( sc != null ) 
    {    
        manager = sc.getAuditService();
    }

    if( manager != null && manager.isAuditOn(event) )
    {
      // The request's locale selects the resource bundle, so the request must be non-null.
      AuditRecord audRecord = _constructAuditRecord(getAuditHelper(metaConn), event, eventStatus, request.getLocale(), e);

      try
      {
        manager.auditLog(audRecord, 1);
      }
      catch(Exception sqle)
      {
        // Exceptions from the audit call are printed and not rethrown, so a failure to log does
        // not reach the caller.
        sqle.printStackTrace();
      }
    }
  }


  /**
   * Logs an audit event through the audit service of the current security context.
   */
  public static void auditLog(HttpServletRequest request, String targetName, String targetType, String loginUser, String role, String event, String eventStatus, Exception e)
  {
    AuditService manager = null;
    
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();

    if ( sc != null ) 
    {    
        manager = sc.getAuditService();
    }

    if( manager != null && manager.isAuditOn(event) )
    {
      // The helper is built from explicit values, for callers that have no DBMetaConnection.
      AuditRecord audRecord = _constructAuditRecord(getAuditHelper(targetName, targetType, loginUser, role), event, eventStatus, request.getLocale(), e);

      try
      {
        manager.auditLog(audRecord, 1);
      }
      catch(Exception sqle)
      {
        sqle.printStackTrace();
      }
    }
  }


  /**
   * constructs a DBAuditHelper object
   */
  private static DBAuditHelper getAuditHelper(DBMetaConnection metaConn)
  {
    DBAuditHelper auditHelp = new DBAuditHelper();

    // metaConn must be non-null; its target, user and role are copied as they are.
    auditHelp.targetType = metaConn.getTargetType();
    auditHelp.targetName = metaConn.getTargetName();
    auditHelp.loginUser = metaConn.getUsername();
    auditHelp.role = metaConn.getRole();

    return auditHelp;
  }


  /**
   * constructs a DBAuditHelper object
   */
  private static DBAuditHelper getAuditHelper(String targetName, String targetType, String loginUser, String role)
  {
    DBAuditHelper auditHelp = new DBAuditHelper();

    auditHelp.targetType = targetType;
    auditHelp.targetName = targetName;
    auditHelp.loginUser = loginUser;
    auditHelp.role = role;

    return auditHelp;
  }

  /**
   * Builds an audit record, or returns null if no message exists for the event.
   */
  private static AuditRecord _constructAuditRecord(DBAuditHelper auditHelper, String event, String eventStatus, Locale locale,
                                                     Exception e)
  {
    AuditRecord audRecord = null;

    // Construct the auditRecord
    audRecord = new AuditRecord(event, eventStatus);
    // The record's primary object is the target type and name.
    audRecord.setPrimaryObject(auditHelper.targetType, auditHelper.targetName, null);

    // plug out messages having place holders and pass them as an array.
    Object[] args = new String[2];
    // The user is put in upper case and a null user becomes an empty string. For example, user
    // "scott", target "orcl", SUCCESS and DB_LOGIN with no locale give "User SCOTT logged on
    // successfully into database orcl". A null target name is formatted as "null" by
    // MessageFormat.
    args[0] = auditHelper.loginUser == null ? "" : auditHelper.loginUser.toUpperCase();
    args[1] = auditHelper.targetName;

    // The key has the form status, underscore, event, for example "FAILURE_DB_START".
    String eventMsg = getLocaleMessage(locale, eventStatus+"_"+event, args);

    // if there is no info about a particular event then skip creating a record
    if( eventMsg != null && !"".equals(eventMsg) )
    {
      // The exception text is appended directly after the pattern, for example "...has failed. "
      // followed by the message.
      if( e != null && e.getMessage() != null )
        eventMsg += e.getMessage();

      audRecord.setOperationMessage(eventMsg);

        // For logins, the user and role go into supplementary data 1 and 2. Supplementary data 3
        // is set to "FALSE" whenever an exception was passed, whatever eventStatus says.
        if( LOGIN.equals(event) )
        {
          audRecord.setEvtSuppData1(auditHelper.loginUser);
          audRecord.setEvtSuppData2(auditHelper.role);
          if( e != null )
            audRecord.setEvtSuppData3("FALSE");
        }

      }
    else
    {
      // A null return means no message exists for this status and event, so callers get no record.
      audRecord = null;
      return audRecord;
    }
    return audRecord;
  }

  /**
   * Use this as a static method to retrieve an audit record.
   */
  public static AuditRecord constructAuditRecord(String sTarget, String sTargetType, EMTargetConnection targetConn, String event, String eventStatus, Locale locale, Exception e)
  {
    DBMetaConnection metaConn = null;
    AuditRecord audRecord = null;
    DBAuditHelper auditHelper = null;

    // get this into a DBMetaConnection if connection exists
    if( targetConn != null )
    {
      // The cast requires the EMTargetConnection to be a DBMetaConnection. The secure target name
      // and type are used here, not getTargetName and getTargetType.
      metaConn = (DBMetaConnection) targetConn;
      auditHelper = getAuditHelper(metaConn.getSecureTargetName(), metaConn.getSecureTargetType(), metaConn.getUsername(), metaConn.getRole());
    }
    else
    {
      // Without a connection, the user and role are empty strings, so {0} comes out empty in the
      // message.
      auditHelper = getAuditHelper(sTarget, sTargetType, "", "");
    }

    audRecord = _constructAuditRecord(auditHelper, event, eventStatus, locale, e);

    return audRecord;

  }

  /**
   * Formats the message for the given key.
   * 1. A null key is returned as is.
   * 2. Without a locale the message comes from the default HashMap.
   * 3. Otherwise it comes from the resource bundle, falling back to the default HashMap.
   */
  private static String getLocaleMessage(Locale locale, String key, Object[] args)
  {
    MessageFormat msgFormat = null;

    if( key == null )
      return key;

    // if no locale information get from the Hash Map.
    if( locale == null )
    {
      // A key missing from the map yields null, which _constructAuditRecord treats as no record.
      if( auditMessages.get(key) == null )
        return null;
      msgFormat = new MessageFormat((String)auditMessages.get(key));
      return msgFormat.format(args);
    }

    // The bundle is looked up for the given locale using the standard ResourceBundle fallback to
    // more general locales.
    ResourceBundle rb = ResourceBundle.getBundle(DBAuditRscBundle.class.getName(), locale);
    try
    {
      msgFormat = new MessageFormat(rb.getString(key));
      return msgFormat.format(args);
    }
    catch(MissingResourceException e)
    {
      // If the bundle lacks the key, the default map is used instead, so unlocalised events still
      // get a message.
      if( auditMessages.get(key) == null )
        return null;
      msgFormat = new MessageFormat((String)auditMessages.get(key));
      return msgFormat.format(args);
    }
  }
}
