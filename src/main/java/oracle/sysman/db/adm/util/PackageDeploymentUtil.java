package oracle.sysman.db.adm.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.conn.HTTPDBConnection;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.db.flashjet.DBFlashJetConstants;
import oracle.sysman.emo.db.flashjet.DBFlashJetUIUtil;

/**
 * This class provides utility methods to be used when checking for the need
 * to redirect user to PL/SQL packages deployment page.
 */
public class PackageDeploymentUtil
{
  private static final Logger m_log = Logger.getLogger(PackageDeploymentUtil.class);

  private static final String GET_PLSQL_PACKAGE_VERSION_SQL =
        "begin ? := DBSNMP.ashviewer.getPackageVersion; end;";

  private static final String TARGET = "target";
  private static final String TYPE = "type";
  private static final String CME_TARGET = "cmeTarget";
  private static final String CME_TYPE = "cmeType";
  
  private static final String RETURN_URL = "returnUrl";
  private static final String FEATURE_NAME = "featureName";
  private static final String PACKAGE_DEPLOYMENT_PAGE = "/faces/db-homepage-packageDeployment";

  private static final String DB_HOME_PAGE = "/faces/db-homepage-home";
  private static final String SLASH = "/";
  private static final int NUM_RETRIES = 3;
  private static final ThreadLocal<String> s_schemaOwner = new ThreadLocal<String>();
  
  /**
   * Returns the redirection URL for the package deployment page.  If the
   * packages are already installed then return an empty string.
   */
  public static String getDeploymentRedirectURL(HttpServletRequest request)
  {
    String targetName = null;
    String targetType = null;
    // First check for the CME targets.
    if (request.getParameter(CME_TARGET) != null)
    {
      targetName = request.getParameter(CME_TARGET);
      targetType = request.getParameter(CME_TYPE);
    }
    // Else check for other targets
    else
    {
      targetName = request.getParameter(TARGET);
      targetType = request.getParameter(TYPE);
    }
    // uses below to show the featureName on "Package Deployment Pending" page
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    String featureName = rb.getString("SQL_MONITORING");

    String returnUrl = getReturnUrl(request, targetName, targetType);
    ErrorBean errorBean = new ErrorBean(request.getLocale());
     // Determine if the PL/SQL package is installed, if so then the redirect is not necessary.
    s_schemaOwner.set(getSchemaName(targetName, targetType));
    // The schema owner is held per thread, so it must be set on the line above before this call.
    // isOmcAshPkgInstalled and getOMCPackageVersion read it inside this call to pick the schema
    // they query.
    boolean pkgInstalled = plsqlPackageInstalled(request, targetName, targetType, errorBean);
    
    // An empty string from this method means no redirect is needed.
    if (!pkgInstalled)
    {
      // It is not, redirect to the deployment flow page.
      Map<String,String> propMap = new HashMap<String,String>();
      propMap.put(TARGET, targetName);
      propMap.put(TYPE, targetType);
      propMap.put(RETURN_URL, returnUrl);
      propMap.put(FEATURE_NAME, featureName);
      String url = URLUtil.getURL(request.getContextPath() + PACKAGE_DEPLOYMENT_PAGE, propMap);
      try
      {
        // A redirect to the home page with an error message happens only when an error was
        // recorded and it is refreshable. Otherwise the deployment page URL is returned even if a
        // check failed.
        if (errorBean.hasThrowable()) 
        {
          if(errorBean.isRefreshable()) 
          {
            // redirect to the db-homepage-home user with error message thrown exception causes.
            return getErrorPageURL(propMap, request) ;
          }
        }
         return url;
      }
      catch (Exception ex)
      {
        m_log.severe("Error while redirecting user to package deployment page", ex);
      }
    }
    else
    {
      return "";
    }
    return "";
  }
  
  /**
   * The return url for the "Back" link on the package deployment page.
   */
  private static String getReturnUrl(HttpServletRequest request, String targetName, String targetType)
  {
    Map<String, String[]> params = request.getParameterMap();
    Map<String, String[]> propMap = new HashMap<String, String[]>();
    propMap.put(TARGET, new String[] { targetName });
    propMap.put(TYPE, new String[] { targetType });
    // Request parameters are copied after target and type, so a "target" or "type" already in the
    // request replaces the resolved values. For CME targets, cmeTarget and cmeType are carried
    // along unchanged.
    Iterator i = params.keySet().iterator();
    while (i.hasNext())
    {
      String key = (String) i.next();
      if (key != null && params.get(key) != null)
      {
        propMap.put(key, params.get(key));
      }
    }
    return URLUtil.getURL("/database/instance/sqlmonitor/sqlmonitor", propMap);
  }

  /**
   * Compose the URL to direct User to the "db-homepage-home" page because they
   * cannot use the current feature until the package deployed.
   * @param propMap
   *          the parameters of current page.
   * @param request
   *          HttpServletRequest
   * @return the URL to the db-homepage-home
   */
  private static String getErrorPageURL(Map<String, String> propMap, HttpServletRequest request) 
  {
      Map ipmMap = new HashMap();
      InterPageMessage ipm = new InterPageMessage();
      MessageManager mm = MessageManager.getInstance(request.getSession());
      // The body map is attached before it is filled by passMessageFromUIX below, so the message
      // ends up in the same map instance.
      ipm.setBody(ipmMap);
      String returnUrl = URLUtil.getURL(request.getContextPath() + DB_HOME_PAGE, propMap);
      returnUrl = mm.appendToURL(returnUrl, ipm);
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      // The following messages is from the resource bundle
      String summaryMsg = rb.getString("SQL_MONITORING_ERROR_SUMMARY");
      String detailMsg  = rb.getString("SQL_MONITORING_ERROR_DETAIL");
      AdfUtil.passMessageFromUIX(ipmMap, AdfUtil.MESSAGE_TYPE.ERROR,
          summaryMsg, detailMsg , true);
      return returnUrl; 
  }
  /**
   * Redirects the user to the package deployment page if the PL/SQL
   * packages are not installed on the target.
   */
  public static void handleDeploymentRedirect(ExternalContext context, String targetName, String targetType, String featureName, String returnUrl)
  {
    HttpServletRequest request = (HttpServletRequest) context.getRequest();

    ErrorBean errorBean = new ErrorBean(request.getLocale());
    // Determine if the PL/SQL package is installed, if so then the redirect is not necessary.
    s_schemaOwner.set(getSchemaName(targetName, targetType));
    // The schema owner must be set first, as in getDeploymentRedirectURL, because the OMC package
    // checks inside this call read that per-thread value.
    boolean pkgInstalled = plsqlPackageInstalled(request, targetName, targetType, errorBean);
    
    if (!pkgInstalled)
    {
      // It is not, redirect to the deployment flow page.
      Map<String,String> propMap = new HashMap<String,String>();
      propMap.put(TARGET, targetName);
      propMap.put(TYPE, targetType);
      propMap.put(RETURN_URL, returnUrl);
      propMap.put(FEATURE_NAME, featureName);
      String url = URLUtil.getURL(request.getContextPath() + PACKAGE_DEPLOYMENT_PAGE, propMap);
      try
      {
        // Unlike getDeploymentRedirectURL, this method still redirects to the deployment page when
        // there is an error. It only adds the error message when the error is refreshable.
        if (errorBean.hasThrowable()) 
        {
          if(errorBean.isRefreshable()) {
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, errorBean.getMessage(), errorBean.getMessage());
          }
         
        }
            
        NavigationUtil.redirectToPage(url);
      }
      catch (Exception ex)
      {
        m_log.severe("Error while redirecting user to package deployment page", ex);
      }
    }
  }
  
  /**
   * Returns true if the PL/SQL packages are installed on the target database.
   */
  private static boolean plsqlPackageInstalled(HttpServletRequest request, String targetName, String targetType, ErrorBean errorBean)
  {
    boolean installed= false; 
    boolean isFlashEn = false;
    EMConnection targetConn =
        LoginController.getEMConnection(request, targetName, targetType);
    
    // Without a connection nothing can be checked, so the target is treated as not installed and
    // the caller redirects to deployment.
    if (targetConn == null)
    {
    	m_log.severe("Missing target connection: targetConn is null");
        return false;
    }
    // if the packageVersion is 1 and OMC pkg installed, it is installed and do not need redirection.
    // if the packageVersion is 1, but OMC pkg is not installed, it counts as installed only when Flash is enabled.
    // if the packageVersion is 0, but OMC pkg is 1, it counts as installed only when Flash is disabled.
    isFlashEn = DBFlashJetUIUtil.isFlashEnabledForPage(DBFlashJetConstants.DBFlashJetPageIds.ash_anlyt);
    
    int packageVersion = getPlsqlPackageVersion(targetConn, errorBean);
    int omcAshPkg = isOmcAshPkgInstalled(targetConn, errorBean);
    int omcAshPkg18 = isOmcAshPkgInstalled18(targetConn, errorBean);
     // This block applies only below 18.0.0.0. If OMC_ASH_VIEWER exists at version 37 or lower and
     // Flash is off, the answer is "not installed" before any other rule is tried. For example,
     // version 37.0 with Flash off returns false, while 38.0 falls through.
     if(!targetConn.isVersionEqualOrHigher("18.0.0.0"))
     {
    	if (omcAshPkg == 1)
    	{
    		// If the version query returns null or an empty string, this is 1, which counts as
    		// old. If every retry fails, this is 0.
    		float currVersion = getOMCPackageVersion(targetConn, errorBean);
    		if (currVersion <= 37){
    			// If we are here, version of OMC is old. 
    			// Check if Flash is enabled. 
    			if(isFlashEn) {
    				// Flash is enabled, flow through to the remaining checks.
    			} else {
    				return false;
    			}
            } // / if ends
        } // OMC check ends
    }
    // if Flash is enabled and DB version is below 11.2.0.4, no need to go through deployment flow.
    // if DB version >= 18c and the DBMS_ASH package is installed, no need to go through the flow
    if ((isFlashEn && !targetConn.isVersionEqualOrHigher("11.2.0.4"))
    		|| (omcAshPkg18 == 1 && targetConn.isVersionEqualOrHigher("18.1.0.0"))
    		|| (omcAshPkg18 == 1 && targetConn.isVersionEqualOrHigher("18.0.0.0") ))
    {
    	installed = true;
    	return installed;
    }
  // if DB version >= 18c but package is not installed, redirect to installation page without any further checks
    else if(omcAshPkg18 == 0 && targetConn.isVersionEqualOrHigher("18.1.0.0"))
    {
    	installed = false;
    	return installed;
    }
    // Other version's check should follow 
  
    
    if(packageVersion == 1 && omcAshPkg == 1)
    {
    	installed=true;
    }
    else if (packageVersion == 1 && omcAshPkg == 0 && isFlashEn)
    {
    	installed = true;
    }
    else
	   if( packageVersion == 0 && omcAshPkg == 1 && !isFlashEn)
    {
    	//Flash disabled, omc pkg is installed. No redirection to package deployment.
    	installed = true; 
    }  
    else
    	if(isFlashEn && targetConn.isVersionEqualOrHigher("11.2.0.4")){
    		installed= true;
    	}
    	else
    	{
    		installed =false;
    	}
    	
    return installed;
  }

  /**
   * Returns the version of the supporting PL/SQL package.  Zero will be
   * returned if the primary package does not exist.
   */
  private static int getPlsqlPackageVersion(EMConnection targetConn, ErrorBean errorBean)
  {
      int version = 0;
      int retries = 0; 
    // First check to see if the pl/sql packages are installed.
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement) targetConn.prepareCall(GET_PLSQL_PACKAGE_VERSION_SQL);
      stmt.registerOutParameter(1, Types.INTEGER);
      // The function result comes back in OUT parameter 1, registered above as INTEGER.
      stmt.executeUpdate();
      if (targetConn instanceof HTTPDBConnection)
      {
        // EMD proxy connections return a ResultSet instead of an int.
        ResultSet rs = (ResultSet) stmt.getObject(1);
        if (rs != null && rs.next())
          version = rs.getInt(1);
      }
      else
      {
        version = stmt.getInt(1);
      }
    }
    catch (SQLException ex)
    {
      m_log.info("Function getPackageVersion not found, pl/sql packages not installed yet", ex);
      // The retries reuse the same statement, up to NUM_RETRIES (3) times, and the first success
      // returns at once. Only if all of them fail does the first exception, ex, end up in
      // errorBean.
      while(stmt != null && retries < NUM_RETRIES) {
        retries++;  
        try {
          stmt.executeUpdate();
          if (targetConn instanceof HTTPDBConnection)
          {
            ResultSet rs = (ResultSet) stmt.getObject(1);
            version = (rs != null && rs.next()) ? rs.getInt(1) : 0;
          }
          else
            version = stmt.getInt(1);
          return version;
        }
        catch(SQLException e){
          m_log.info("Function getPackageVersion not found, pl/sql packages not installed even on retry", e);
          version = 0;
          errorBean.setThrowable(ex);
        } 
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return version;
  }
  
  private static int isOmcAshPkgInstalled(EMConnection targetConn, ErrorBean errorBean)
  {
      String owner = s_schemaOwner.get(); 
      // The owner is bound from the per-thread schema owner, which getSchemaName upper-cases to match the owner
      // stored in dba_objects. The result is a count, not a yes/no flag, and on SQLException it is
      // 0.
      String sql = "SELECT Count(1) FROM dba_objects WHERE owner= ? AND  object_name='OMC_ASH_VIEWER' AND object_type='PACKAGE'" ;
      PreparedStatement stmt = null;
      ResultSet result = null;
      int omcAsh = 0;
 
      try
      {
        stmt = targetConn.prepareStatement(sql);
        stmt.setString(1, owner);
        result = stmt.executeQuery();
        result.next ();
        omcAsh = result.getInt (1);
      }
      catch(SQLException e){
        m_log.info("Function getPackageVersion not found, pl/sql packages not installed even on retry", e);
        errorBean.setThrowable(e);
        omcAsh = 0;
        
      } finally
      {
        JDBCUtil.close(stmt, result);
      }
      return omcAsh;    
  }
  // Checks whether the SYS.DBMS_ASH package is installed in the database
  private static int isOmcAshPkgInstalled18(EMConnection targetConn, ErrorBean errorBean)
  {
      // This checks SYS.DBMS_ASH regardless of the monitoring schema. On SQLException the count is
      // 0 and the error is recorded.
      String sql = "SELECT Count(1) FROM dba_objects   WHERE owner='SYS' AND object_name='DBMS_ASH' AND object_type='PACKAGE'" ;
      PreparedStatement stmt = null;
      ResultSet result = null;
      int omcAsh = 0;
 
      try
      {
        stmt = targetConn.prepareStatement(sql);
        result = stmt.executeQuery();
        result.next ();
        omcAsh = result.getInt (1);
      }
      catch(SQLException e){
        m_log.info("Function getPackageVersion not found, pl/sql packages not installed even on retry", e);
        errorBean.setThrowable(e);
        omcAsh = 0;
        
      } finally
      {
        JDBCUtil.close(stmt, result);
      }
      return omcAsh;    
  }
  
  
public static String getSchemaName(String targetName, String targetType)
  {
    Connection reposConnection = getReposConnection();
    return getSchemaName(targetName, targetType, reposConnection);
  }

  public static String getSchemaName(String targetName, String targetType, Connection reposConn)
  {
    String monitoringSchema = "DBSNMP";
    String role = "normal";
    try
    {
      EMCredentialService service = EMSecurityContext.getCredentialService();
      EMCredential monitoringCredential =
          service.getMonitoringCredential(reposConn, targetName, targetType, 
                                          "DBCredsMonitoring");
      if (monitoringCredential != null)
      {
        monitoringSchema = new String(monitoringCredential.getAttributeValue("DBUserName"));
        role = new String(monitoringCredential.getAttributeValue("DBRole"));
      }
    }
    catch (Exception ex)
    {
      // Any failure here, including a null repository connection, leaves the defaults DBSNMP and
      // "normal".
      m_log.info("Error getting Monitoring Credential, use default DBSNMP instead : " +
                 ex.toString());
    }

    // A SYSDBA monitoring credential does not own the packages in its own schema, so the DBSNMP
    // schema is used instead.
    if ("SYSDBA".equalsIgnoreCase(role))
    {
      monitoringSchema = "DBSNMP";
    }
    // The name is upper-cased so it matches the owner column in dba_objects. For example, "dbsnmp"
    // becomes "DBSNMP".
    return monitoringSchema.toUpperCase();
  }


  private static Connection getReposConnection()
  {
    Connection reposConnection = null;
    try
    {   
      EMSecurityContext.getSecurityContext();
      // the connection will be shared, not to be closed here
      reposConnection = EMSecurityContext.getConnection();
    }
    catch (SQLException e)
    {
      m_log.info("PackageDeplopymentUtil.getReposConnection Error getting repos connection");
    }
    return reposConnection;
  }
  // Gets the version of the omc_ash_viewer pl/sql package
  private static float getOMCPackageVersion(EMConnection targetConn, ErrorBean errorBean)
  {
      // The schema name is joined into the SQL text because an identifier cannot be a bind
      // variable. Its value comes from getSchemaName.
      String sql = "select " + s_schemaOwner.get() + ".omc_ash_viewer.getVersion() from dual" ;
      PreparedStatement stmt = null;
      ResultSet result = null;
      // If the query succeeds but yields no version text, 1 is returned. Only when every attempt
      // throws does the result become 0.
      float omcAsh = 1;
      int cnt =0;
      // This loop makes up to NUM_RETRIES (3) attempts and returns on the first one that does not
      // throw. The statement and result set are closed after every attempt.
      while (cnt < NUM_RETRIES)
      {
          try
          {
              stmt = targetConn.prepareStatement(sql);
              result = stmt.executeQuery();
              result.next();
              String pkgVer = result.getString(1);
              if (pkgVer != null && pkgVer.length() > 0)
              {
                  omcAsh = Float.parseFloat(pkgVer);
              }
              return omcAsh;
          } catch (SQLException e)
          {
              m_log.info("Function getVersion not found, pl/sql packages not installed even on retry", e);
              errorBean.setThrowable(e);
              omcAsh = 0;

          } finally
          {
              JDBCUtil.close(stmt, result);
          }
          cnt++;
      }
      return omcAsh;    
  }

}
