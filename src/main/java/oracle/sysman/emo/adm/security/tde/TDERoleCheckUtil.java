package oracle.sysman.emo.adm.security.tde;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class TDERoleCheckUtil
{

  /**
   * The logger
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(TDERoleCheckUtil.class);


  /**Checks the DB role of the current logged in connection , the target , the target type and 
   * EM SVR privileges against the page that is being requested in the current HttpServletRequest
   * and gets the appropriate page that error out. Always called internally to determine if the 
   * current logged in connection can view the URL requested in current HttpServletRequest.
   * @param metaConn the DB connection
   * @param decodedUri the URI of the page that is requested
   * @param request the HttpServletRequest object
   * @return the appropriate page details in url to be redirected to, or null if no redirect is needed
   */
  public final static String getTDEFeatureInAccessiblePage(final DBMetaConnection metaConn, 
                                                     final String decodedUri, 
                                                     final HttpServletRequest request)
  {

    final EMConnection emConn = (EMConnection)metaConn.getConnection();
    boolean isDBVersionEqualOrHigherThan12 = false;
    try
    {
      // if there is no DB connection or request, there is no page to redirect to
      if (emConn == null || request == null)
      {
        return null;
      }
      
      // The version test runs before any role check so every later branch can reuse it; a failure
      // here is caught below and yields null, meaning no redirect.
      isDBVersionEqualOrHigherThan12 = emConn.isVersionEqualOrHigher("12.1");
      
      final String target = request.getParameter("target");
      final String type   = request.getParameter("type");
     
      // For pages other than db-data-security-tde-home and db-tde-config-flow-definition,
      // a 12c SYSKM connection is shown the replacement page suggesting to access
      // the Manage DB Encryption page
      if (!Pattern.matches(".*em/faces/db-data-security-tde-home.*", decodedUri) &&
          !Pattern.matches(".*em/faces/db-tde-config-flow-definition.*", decodedUri))
      {
        // Only 12.1 or later SYSKM connections are sent away from non-TDE pages; every other role,
        // or an older version, passes through with null.
        if(isDBVersionEqualOrHigherThan12 && "SYSKM".equalsIgnoreCase(metaConn.getRole()))
        {
          // redirect to the em Error page
          final HashMap propMap = new HashMap();
          propMap.put("target", target);
          propMap.put("type", type);
          propMap.put("syskm-privilege", "yes");
          // The same error page serves every denial; the flags put in propMap tell it which
          // message to show.
          return URLUtil.getURL(request.getContextPath() + "/faces/em-syskm-insufficient-privs", propMap);
        }
        return null;
      }

      // If requested page is db-data-security-tde-home or db-tde-config-flow-definition and
      // role of current logged in connection is SYSDBA then no errors
      if ("SYSDBA".equalsIgnoreCase(metaConn.getRole()))
      {
        return null;
      }

      // For 12c SYSKM connection the EM user needs configure_target privilege on the target
      if(isDBVersionEqualOrHigherThan12 && "SYSKM".equalsIgnoreCase(metaConn.getRole()))
      {
        final EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        final TargetPermission targetConfigPriv = new TargetPermission(type, target, "CONFIGURE_TARGET");
        final EMAuthzService authzSvc = sc.getEMAuthzService();
        // A SYSKM connection alone is not enough on the TDE pages; the EM user must also hold
        // CONFIGURE_TARGET on this target and type.
        if (!authzSvc.checkEMPermission(targetConfigPriv))
        {
          // redirect to the em Error page
          final HashMap propMap = new HashMap();
          propMap.put("target", target);
          propMap.put("type", type);
          propMap.put("syskm-privilege", "yes");
          propMap.put("em-privilege", "no");
          propMap.put("emuser", sc.getEMUser());
          return URLUtil.getURL(request.getContextPath() + "/faces/em-syskm-insufficient-privs", propMap);
        }
        return null;
      }

      // Any other connection lacks the DB privileges needed for the TDE pages
      final EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      final HashMap propMap = new HashMap();
      propMap.put("target", target);
      propMap.put("type", type);
      // On 12.1 or later the message points to the missing SYSKM role; on older versions only a
      // missing ALTER SYSTEM privilege is flagged.
      if (isDBVersionEqualOrHigherThan12)
      {
        sc.getEMAuthzService();
        propMap.put("syskm-privilege", "no");
        propMap.put("em-privilege", "yes");
        propMap.put("emuser", sc.getEMUser());
      }
      else if (!doesUserHaveAlterSystemPriv(emConn))
      {
        propMap.put("alter-system", "no");
      }
      else
      {
        return null;
      }
      sc.getTargetLoginService();
      // The database user logged in for this target is passed so the error page can name it.
      propMap.put("targetuser", EMTargetLoginService.getLoggedInUser(target, type));
      return URLUtil.getURL(request.getContextPath() + "/faces/em-syskm-insufficient-privs", propMap);
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" The exception in getTDEFeatureInAccessiblePage is ", e);
      }
    }
    // Reached only when an exception was thrown; errors are logged at debug level and never block
    // the page.
    return null;
  }

  /**Determines if corresponding DB connection has privileges to access certain TDE features ( Manage DB Encryption page 
   * if the 12c DB connection is SYSKM but EM user does not have configure_target privilege on the target.
   * @param metaConn the DB connection
   * @param decodedUri the URI of the page that is requested
   * @param request the HttpServletRequest object
   * @return true if the DB connection can access the feature , false otherwise
   */
  public static boolean isTDEFeatureAccessibleByConnection(final DBMetaConnection metaConn, 
                                                           final String decodedUri, 
                                                           final HttpServletRequest request)
  {
    boolean isAccessible = false;
    // metaConn is tested here before dereferencing, so a null metaConn returns false instead of
    // throwing.
    final EMConnection emConn = (metaConn == null) ? null : (EMConnection)metaConn.getConnection();
    boolean isDBVersionEqualOrHigherThan12 = false;
    try
    {
      if (emConn == null || metaConn == null || request == null)
      {
        // Missing connection or request means not accessible, the opposite default to
        // getTDEFeatureInAccessiblePage.
        return isAccessible;
      }

      // For DB connetion of version higher than or equal to 12.1 
      isDBVersionEqualOrHigherThan12 = emConn.isVersionEqualOrHigher("12.1");

      final String target = request.getParameter("target");
      final String type = request.getParameter("type");
      // If requested page is db-data-security-tde-home and db-tde-config-flow-definition pages and
      // role of current logged in connection is SYSDBA then accessible

      if (Pattern.matches(".*em/faces/db-data-security-tde-home.*", decodedUri) ||
          Pattern.matches(".*em/faces/db-tde-config-flow-definition.*", decodedUri))
      {
        // On the TDE pages, SYSDBA always has access regardless of database version.
        if ("SYSDBA".equalsIgnoreCase(metaConn.getRole()))
        {
          return true;
        }
        else if(isDBVersionEqualOrHigherThan12 && "SYSKM".equalsIgnoreCase(metaConn.getRole()))
        {
          
          final EMSecurityContext sc = EMSecurityContext.getSecurityContext();
          final TargetPermission targetConfigPriv = new TargetPermission(type, target, "CONFIGURE_TARGET");
          final EMAuthzService authzSvc = sc.getEMAuthzService();
          final boolean hasAuthzPriv = authzSvc.checkEMPermission(targetConfigPriv);
          
          if (hasAuthzPriv)
          {
            // EM user has configure_target priv on target and SYSKM conn
            return true;
          }
          else
          {
            return false;
          }
        }
        else if(!isDBVersionEqualOrHigherThan12  && TDERoleCheckUtil.doesUserHaveAlterSystemPriv(emConn))
        {
          return true;
        }
      }
      else if (isDBVersionEqualOrHigherThan12)
      {
        // a 12c SYSKM connection can access only the TDE pages
        return !"SYSKM".equalsIgnoreCase(metaConn.getRole());
      }
      else
      {
        // Non-TDE pages on versions before 12.1 are always accessible.
        return true;
      }

    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" The exception in isTDEFeatureAccessibleByConnection is ", e);
      }
    }

    // Reached with false after an exception or when no TDE-page branch matched.
    return isAccessible;
  }

  /* Check if the connection has the ALTER SYSTEM privilege
   * @param EMConnection connection
   * @return true if connection has the ALTER SYSTEM privilege
   */
  private static boolean doesUserHaveAlterSystemPriv(EMConnection emConn)
  {
    Statement stmt = null;
    ResultSet rs = null;
    boolean isAlterSysPrivsExist = false;
    try
    {
      stmt = emConn.createStatement();
      // sign(count(*)) collapses the count to 0 or 1, so the query always returns one row telling
      // only whether the privilege exists.
      rs = stmt.executeQuery("select sign(count(*)) as priv from session_privs where privilege = 'ALTER SYSTEM'");
      if (rs != null && rs.next())
      {
        int count = rs.getInt(1);
        if (count > 0)
        {
          isAlterSysPrivsExist = true;
        }
      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" The exception in doesUserHaveAlterSystemPriv is ", e);
      }
    }
    finally
    {
      try
      {
        if (rs != null)
        {
          // The result set is closed before its statement; a failure closing rs skips closing
          // stmt.
          rs.close();
          rs = null;
        }
        if (stmt != null)
        {
          stmt.close();
          stmt = null;
        }
      }
      catch (SQLException e)
      {
        s_log.error("Result set or Statement could not be closed due to : ", e);
      }
    }
    return isAlterSysPrivsExist;
  }
}
