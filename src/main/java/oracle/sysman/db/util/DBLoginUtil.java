package oracle.sysman.db.util;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * A collection of utility methods to access credential information for authenticated users.
 */
public class DBLoginUtil
{
  /**
   * Holds only static helpers, so it is never instantiated.
   */
  private DBLoginUtil()
  {
  }

  /**
   * Delegates to the request overload, which reads the target from the "target" and "type" request
   * parameters.
   */
  public static final EMCredential getCredential(PageInfo pageInfo)
  {
    return getCredential(pageInfo.getServletRequest());
  }


  /**
   * If either parameter is absent, null is passed on to the target lookup.
   */
  public static final EMCredential getCredential(HttpServletRequest req)
  {
    String targetName = req.getParameter( "target" );
    String targetType = req.getParameter( "type" );

    return getCredential(req, targetName, targetType);

  }

  /**
   * Returns null when the security context holds no connection for the target. Any connection it
   * does return must be a DBMetaConnection, or the cast throws ClassCastException.
   */
  public static final EMCredential getCredential(HttpServletRequest req, String targetName, String targetType)
  {
    // Creates the HTTP session if none exists. The returned session is discarded; only the side
    // effect matters.
    req.getSession(true);

    EMCredential credential = null;

    EMSecurityContext sm = EMSecurityContext.getSecurityContext();

    DBMetaConnection metaConn =
      (DBMetaConnection) sm.getTargetConnection(targetName, targetType);

    if( metaConn!=null )
    {
      credential = metaConn.getCredential();
    }

    return credential;
  }

  /**
   * Extract the database Username for an authenticated user.
   *
   * @deprecated should not be used
   */
  public static final String getUsername(PageInfo pageInfo)
  {
    return getUsername(pageInfo.getServletRequest());
  }

  /**
   * Extract the database Username for an authenticated user.
   *
   * @deprecated should not be used
   */
  public static final String getUsername(HttpServletRequest req)
  {
    String targetName = req.getParameter( "target" );
    String targetType = req.getParameter( "type" );

    return getUsername(req, targetName, targetType);
  }

  /**
   * Extract the database Username for an authenticated user.
   *
   * @deprecated should not be used
   */
  public static final String getUsername( HttpServletRequest request, String targetName, String targetType )
  {
    request.getSession(true);

    String sUserName = null;

    EMSecurityContext sm = EMSecurityContext.getSecurityContext();

    DBMetaConnection metaConn =
      (DBMetaConnection) sm.getTargetConnection(targetName, targetType);

    if( metaConn!=null )
    {
      sUserName = metaConn.getUsername();
    }

    return sUserName;
  }

  /**
   * Extract the database password for an authenticated user.
   *
   * @deprecated should not be used
   */
  public static final String getPassword( PageInfo pageInfo )
  {
    return getPassword(pageInfo.getServletRequest());
  }

  /**
   * Extract the database password for an authenticated user.
   *
   * @deprecated should not be used
   */
  public static final String getPassword( HttpServletRequest req )
  {
    String targetName = req.getParameter( "target" );
    String targetType = req.getParameter( "type" );

    // Creates the session if none exists, as the other lookups do.
    req.getSession(true);

    String sPassword = null;

    EMSecurityContext sm = EMSecurityContext.getSecurityContext();

    DBMetaConnection metaConn =
       (DBMetaConnection) sm.getTargetConnection(targetName, targetType);

    if( metaConn!=null )
    {
      sPassword = metaConn.getPassword();
    }

    return sPassword;
  }

  /**
   * Extract the database role for an authenticated user.
   *
   * @deprecated should not be used
   */
  public static final String getRole(PageInfo pageInfo)
  {
    return getRole(pageInfo.getServletRequest());
  }

  /**
   * Extract the database role for an authenticated user.
   *
   * @deprecated should not be used
   */
  public static final String getRole(HttpServletRequest req)
  {
    String targetName = req.getParameter( "target" );
    String targetType = req.getParameter( "type" );

    req.getSession(true);

    String sRole = null;

    EMSecurityContext sm = EMSecurityContext.getSecurityContext();

    DBMetaConnection metaConn =
      (DBMetaConnection) sm.getTargetConnection(targetName, targetType);

    if( metaConn!=null )
    {
      sRole = metaConn.getRole();
    }

    return sRole;
  }

  /**
   * Extract a properly formatted connection string for making a JDBC connection
   */
  public static final String getConnectString(PageInfo pageInfo)
  {
    return getConnectString(pageInfo.getServletRequest());
  }


  /**
   * Extract a properly formatted connection string for making a JDBC connection
   */
  public static final String getConnectString(HttpServletRequest req)
  {

    String targetName = req.getParameter( "target" );
    String targetType = req.getParameter( "type" );

    req.getSession(true);

    String sConnectString = null;

    EMSecurityContext sm = EMSecurityContext.getSecurityContext();

    DBMetaConnection metaConn =
       (DBMetaConnection) sm.getTargetConnection(targetName, targetType);

    if( metaConn!=null )
    {
      sConnectString = metaConn.getDescriptor();
    }

    return sConnectString;
  }


  /**
   * Builds a credential from explicit values rather than from the session. user and password must
   * be non-null, since toCharArray is called on both. Factory failures surface as
   * EMCredentialException.
   */
  public static EMCredential getEMCredential(String user, String password, String role) throws
        EMCredentialException {
    // A null role is stored as an empty value, so all three attributes are always present.
    if (role == null)
      role = "";
    Vector<EMCredentialAttribute> atts = new Vector<>();
    atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", user.toCharArray()));
    atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", password.toCharArray()));
    atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBRole", role.toCharArray()));

    return EMCredentialObjectFactory.createCredential("oracle_database", "DBCreds", atts);
  }


}
