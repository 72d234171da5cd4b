package oracle.sysman.db.uix;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.conn.DBMetaConnectionMgr;
import oracle.sysman.db.conn.HTTPDBMetaConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

/**
 * Manages the credentials that have been stored for targets.
 * 
 */
public class DBCredentialsManager
   implements DBConstants
{

   /**
    * Get the credentials for the given target based on the current session of the specified request.
    * 
    * @param request
    * @param targetAlias
    * @param targetType
    * @return a String[] containing the credentials
    */
   public static final String[] getCredentials(
      HttpServletRequest request,
      String targetAlias,
      String targetType)
   {
      // getSession(true) creates a session when none exists, so this overload never passes a null
      // session on.
      return getCredentials(
         request.getSession(true),
         targetAlias,
         targetType,
         null,
         false);
   }

   /**
    * Get the credentials for the given target based on the given HttpSession. If possible, use a
    * different method to retrieve the credentials, that takes more qualifications into account.
    * 
    * @param httpSess
    * @param targetAlias
    * @param targetType
    * @return String[] containing the credentials
    */
   public static final String[] getCredentials(
      HttpSession httpSess,
      String targetAlias,
      String targetType)
   {
      return getCredentials(
         httpSess,
         targetAlias,
         targetType,
         null,
         false);
   }

   /**
    * Get the credentials for a given session, target, and connect string starting with the
    * specified instance. The following two parameters are used to distinguish multiple connections
    * for a given target. targetAlias: name of the target
    * type: target's type instName: name of the database instance name to use in the connect
    * string
    */

   public static final String[] getCredentials(
      HttpSession httpSess,
      String targetAlias,
      String targetType,
      String instName,
      boolean useThickJDBC )
   {
      // Stays null when no connection is stored for the target, so callers must handle a null
      // result rather than an empty array.
      String[] cred = null;

      DBMetaConnectionMgr mgr = DBMetaConnectionMgr.getMetaConnectionMgr(
         httpSess);

      // Connections are looked up by alias and type together, so one alias can hold separate
      // entries for different target types.
      EMTargetConnection metaConn = mgr.getMetaConnection(
         targetAlias,
         targetType);

      if (metaConn != null)
      {
         // Filled by the index constants; every slot is assigned below, so no element is left null
         // by this method itself.
         cred = new String[CRED_SIZE];

         cred[USERNAME_IDX] = metaConn.getUsername();

         // The HTTP form has no connect descriptor; CONNECT_STR_IDX gets an empty string instead,
         // and instName and useThickJDBC are ignored.
         if (metaConn instanceof HTTPDBMetaConnection)
         {
            // HTTPDBMetaConnection
            HTTPDBMetaConnection httpdbConn = (HTTPDBMetaConnection) metaConn;
            cred[PASSWORD_IDX] = httpdbConn.getPassword();
            cred[CONNECTAS_IDX] = httpdbConn.getRole();
            cred[CONNECT_STR_IDX] = "";
         }
         else
         {
            // DBMetaConnection
            DBMetaConnection dbConn = (DBMetaConnection) metaConn;
            cred[PASSWORD_IDX] = dbConn.getPassword();
            cred[CONNECTAS_IDX] = dbConn.getRole();
            // The descriptor is built for the given instance name and JDBC mode; both
            // two-argument-style overloads pass null and false.
            cred[CONNECT_STR_IDX] = dbConn.getDescriptor(
               instName,
               useThickJDBC);
         }
      }
      return cred;
   }

}
