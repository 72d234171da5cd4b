/*
 * Answers questions about a target and its host that keystore setup needs: host name, Oracle home,
 * file separator, default TNS_ADMIN path, SID, Oracle base, and whether a remote file or directory
 * exists. Most methods fetch the repository connection from the security context on each call and
 * delegate to TDEUtilBean. Nothing is cached, so composite getters repeat the underlying lookups.
 * getOracleBase also locates a Perl script inside the web application, passes its directory to
 * ConfigUtil, and falls back to the Oracle home.
 */
package oracle.sysman.db.datasecurity.model.tde.service;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emo.adm.security.tde.TDEUtilBean;
import oracle.sysman.emo.config.util.ConfigUtil;

public class TargetPropertyFinder
{
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(TargetPropertyFinder.class);

  private EMConnection emConnection;
  private String targetType;
  private String targetName;
  private TDEUtilBean util;


  public TargetPropertyFinder(String targetName, String targetType)
  {
    this.targetName = targetName;
    this.targetType = targetType;
    this.emConnection = getEMConnection(targetName, targetType);
    this.util = new TDEUtilBean(emConnection);
  }

  public String getHostName()
  {
    // getRepositoryConnection yields null on failure, and that null is passed straight to
    // TDEUtilBean.
    return util.getHostName(getRepositoryConnection(), targetName, targetType);
  }

  public String getOracleHome()
  {
    return util.getOracleHome(getRepositoryConnection(), targetName, targetType);
  }

  public String getDefaulTNSAdminLocation()
  {
    String location = "";
    // Example: Oracle home "/u01/db" with separator "/" gives "/u01/db/network/admin". Each
    // getFileSeparator call resolves the host name again.
    location =
        getOracleHome() + getFileSeparator() + "network" + getFileSeparator() +
        "admin";
    return location;
  }

  public String getFileSeparator()
  {
    return util.getTargetSpecificSeparator(getHostName(), "host");
  }

  public boolean isFileExists(String fname,
                              EMCredentialReference credentials)
  {
    // A new remote EMD client is created on every call, and the host name is looked up each time.
    EMDClient client = EMDClient.createRemoteEMDClient(targetName, targetType);
    return util.fileExists(null, client, getHostName(), fname, credentials);
  }

  public boolean isDirExists(String dname,
                              EMCredentialReference credentials)
  {
    EMDClient client = EMDClient.createRemoteEMDClient(targetName, targetType);
    return util.dirExists(null, client, getHostName(), dname, credentials);
  }
  
  /**
   * Returns "" when no SID property exists or the lookup throws. Keys are matched
   * case-insensitively, so "sid" and "SID" both count, and the first match in the map's iteration
   * order wins.
   */
  public String getTargetSID()
  {
      String targetSID = "";
      try
      {
        EMSecurityContext.getSecurityContext();
        Connection conn = EMSecurityContext.getConnection();
        //Get Target SID by passing connection
        Map prop = EMTargetInfoHelper.getTargetInfo(targetName, targetType, conn).getTargetProperties();
        Iterator iterator = prop.keySet().iterator();
        while (iterator.hasNext())
        {
          Object key = iterator.next();
          if (key.toString().equalsIgnoreCase("SID"))
          {
            targetSID = prop.get(key).toString();
            break;
          }
        }        
      }
     catch(Throwable e)
     {
      s_log.error("Error occurred while getting the Target SID", e);
     }
      return targetSID;
  }

  /**
   * Returns null and logs the error when the security context cannot supply a connection; it does
   * not rethrow.
   */
  public OracleConnection getRepositoryConnection()
  {
    OracleConnection repConn = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      repConn =
          (OracleConnection)(EMSecurityContext.getConnection());
    }
    catch (Throwable e)
    {
      s_log.error("Unable to get the repository connection ", e);
    }
    return repConn;
  }

  private EMConnection getEMConnection(String targetName, String targetType)
  {
    EMSecurityContext secContext = null;
    FacesContext.getCurrentInstance();
    secContext = EMSecurityContext.getSecurityContext();
    s_log.debug("securityContext is " + secContext);
    EMTargetConnection targetConn = null;
    EMConnection conn = null;
    s_log.debug("Target name in getEMConnectionis" + targetName);
    s_log.debug("Target Type in getEMConnection is" + targetType);
    targetConn = secContext.getTargetConnection(targetName, targetType);
    s_log.debug("targetConn is" + targetConn);
    if (targetConn != null)
      conn = (EMConnection)targetConn.getConnection();
    s_log.debug("conn is" + conn);
    return conn;
  }

  /**
   * Returns the oracle base directory of the target, or the oracle home
   * if the oracle base cannot be determined.
   * @param creds host credentials
   * @return oracle base directory
   */
  public String getOracleBase(EMCredentialReference creds) 
  {         
      String m_oracle_base = null;
      String destHostName = getHostName();
      // A null or empty host skips the Oracle base lookup and returns the Oracle home directly.
      if (destHostName != null && !destHostName.equals("") )
      {
          Hashtable pre_table = new Hashtable();
          m_oracle_base = null;
          Connection s_repConn = null;
          
          try 
          {
              // The Oracle base lookup runs on the repository connection and is given the Perl
              // directory and the Oracle home.
              s_repConn = getRepositoryConnection();
              m_oracle_base = ConfigUtil.getOracleBase((EMConnection) s_repConn, destHostName, creds, getOMSPerlPath(), getOracleHome());
          }
          catch ( Throwable e )
          {
              s_log.error(
                    "Error occurred while getting oracle base: ",
                    e);
          }
          finally
          {
               // The connection is passed to JDBCUtil.close whether the lookup succeeded or threw.
               JDBCUtil.close(s_repConn);
          }
          // A null result, whether from a caught error or from ConfigUtil, falls back to the
          // Oracle home.
          return m_oracle_base = (m_oracle_base == null) ? getOracleHome() : m_oracle_base;
      }
      else
          return getOracleHome();
  }
  
  /**
   * Builds the resource path "/WEB-INF/perl/db/rman/rman_o.pl" and converts it to the on-disk Perl
   * root directory. A current FacesContext is required. The result is null when the resource
   * cannot be found.
   */
  private String getOMSPerlPath() 
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    ServletContext context = (ServletContext) fc.getExternalContext()
                                                .getContext();

    String sep = "/";

    String path = sep + "WEB-INF" + sep + "perl";

    StringBuffer bPath = new StringBuffer(path);
    bPath.append(sep);
    bPath.append("db");
    bPath.append(sep);
    bPath.append("rman");
    bPath.append(sep);
    bPath.append("rman_o.pl");

    path = getPathFromURL(context, bPath.toString());

    return path;
  }
  
  private String getPathFromURL(ServletContext context, String path) 
  {
    final String sMethod = "getPerlPathFromURL";

    URL furl = getResource(context, path.toString());

    if (furl != null) 
    {
      File f = null;

      try 
      {
        // If the URL is not a valid URI, the raw URL path is used to build the File instead.
        f = new File(furl.toURI());
      }
      catch (URISyntaxException e)
      {
        f = new File(furl.getPath());
      }

      if (f != null) 
      {
        String ap = f.getAbsolutePath();

        if (ap != null) 
        {
          // Cuts the absolute path before the first "db<sep>rman<sep>" segment. Example:
          // "/app/WEB-INF/perl/db/rman/rman_o.pl" with "/" gives "/app/WEB-INF/perl/".
          String sep = System.getProperty("file.separator");
          String search_str = new StringBuffer("db").append(sep)
                                                    .append("rman")
                                                    .append(sep)
                                                    .toString();
                                                    
          return ap.substring(0, ap.indexOf(search_str));
        }
        else
        {
          s_log.error(sMethod +": unable to create perl path, ap is null");
        }
      }
      else
      {
        s_log.error(sMethod +": unable to create perl path, File is null");
      }
    }
    else 
    {
      s_log.error(sMethod +": unable to create perl path, getResource() failed");
    }

    return null;
  }
    
  /**
   * ServletContext.getResource returns null when nothing is mapped at the path. Any exception,
   * such as a malformed path, is logged and also yields null.
   */
  private URL getResource(ServletContext context, String path) 
  {
      try 
      {
          return context.getResource(path);
      }
      catch (Exception e) 
      {
          s_log.error("DBVerifyRemoteOp.getResource(): Exception: " + e.getMessage());
      }
      return null;
  }
}
