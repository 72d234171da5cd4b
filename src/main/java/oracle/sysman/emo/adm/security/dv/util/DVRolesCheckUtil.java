/*
 * Decides whether Database Vault console pages may be shown for the current connection and
 * request, and forwards to an intermediate message page when they may not. checkDVRoles handles
 * console paths: DV pages need the DV_SECANALYST role when Vault is installed and are blocked when
 * it is not, while user and profile pages get a disclaimer and an account-manager tab flag.
 * isDVFeatureAccessibleByConnection and getDVFeatureInAccessiblePage apply a similar rule to faces
 * URIs. Vault status and the SELECT ANY DICTIONARY privilege come from queries whose results can
 * be cached per session for ten minutes.
 */
package oracle.sysman.emo.adm.security.dv.util;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.sec.dv.DVMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class DVRolesCheckUtil
{
  private static final Category s_log = Category.getInstance("DVRolesCheckUtil");
  /**
   * The methods below use the same literal strings instead of these constants, so changing a
   * constant alone does not change their behaviour.
   */
  public static final String ALL_TABS_ACCESSIBLE_TO_ACCTMGR = "ALL_TABS_ACCESSIBLE_TO_ACCTMGR";
  public static final String INTERMEDIATE_PAGE_URL = "/em/console/database/security/dv/IntermediateMsg";

  /**
   * Returns null when the page may proceed, otherwise a forward to the intermediate page. Any
   * exception is logged; a database error on a DV page yields the intermediate page, while other
   * exceptions yield null.
   */
  public static PageForward checkDVRoles(PageInfo pageInfo, EMConnection conn)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
   
    if (s_log.isDebugEnabled()) {
      s_log.debug("##### CheckDVRoles called.....");
      s_log.debug("##### EMConnection is....." + conn);
    }
    PageForward pgFwd = null;
    try {
      // When Vault is installed and the path is not a logout path, the role checks below run. When
      // there is no Vault, DV pages get the not-installed forward. A null connection leaves pgFwd
      // null and lets the page proceed.
      if ((conn != null) && (conn.isDatabaseVaultInstalled()) && (!isLogoutURL(pageInfo.getPath()))) {
        if (isDVUrl(pageInfo.getPath())) {
          if (!(hasDVSecAnalyst(conn)))
          {
            pgFwd = getIntermediateURL(pageInfo, true);
        }
        }
        else
        {
          if (isUsersUrl(pageInfo)) {
            addDisclaimerText(pageInfo, conn);
            // The flag is only ever set to false, and only when the user has DV_ACCTMGR but
            // neither SELECT_CATALOG_ROLE nor SELECT ANY DICTIONARY; otherwise the attribute stays
            // unset.
            if ((hasDVAcctMgr(conn)) && (!(hasSelectAnyCatalogRoleORSelectAnyDictionaryPriv(conn, pageInfo))))
              request.setAttribute("ALL_TABS_ACCESSIBLE_TO_ACCTMGR", new Boolean(false));
            
          }
          else
            if (isProfileUrl(pageInfo))
              addDisclaimerText(pageInfo, conn);
        }
      }
	  else if((conn!=null) && !(conn.isDatabaseVaultInstalled()))
		  {
		  if(isDVUrl(pageInfo.getPath()))
		   	pgFwd = getIntermediateURL(pageInfo,false);
		  }
    } catch (SQLException sqle) {
      s_log.error("DVRolesCheckUtil.checkDVRoles():", sqle);
      // A failed role or status query still blocks DV pages, passing true so no not-installed
      // indicator is added; non-DV pages proceed.
      if ((pageInfo.getPath() != null) && (isDVUrl(pageInfo.getPath())))
        pgFwd = getIntermediateURL(pageInfo, true);
    } catch (Exception e) {
      s_log.error("DVRolesCheckUtil.checkDVRoles():", e);
    }
    if (s_log.isDebugEnabled()) {
      s_log.info("##### CheckDVRoles returning....." + pgFwd);
    }
    return pgFwd;
  }

  public static boolean isDBConsoleModeAndEMConnectionNull(PageInfo pageInfo, EMConnection conn)
  {
    // True only in embedded console mode when there is no connection yet but the request still
    // names both a target and a type.
    return (EMServletUtil.isEmbeddedDBConsoleMode()) && (conn == null) && (getTargetName(pageInfo) != null) && (getTargetType(pageInfo) != null);
  }

  public static void addDisclaimerText(PageInfo pageInfo, EMConnection conn)
  {
    PageForward pgFwd = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    try {
      // The disclaimer appears only on user or profile pages of a database where Vault is both
      // installed and enabled; isDVEnabled uses the cached status when present.
      if ((conn != null) && (conn.isDatabaseVaultInstalled()) && (isDVEnabled(conn, pageInfo)) && ((isUsersUrl(pageInfo)) || (isProfileUrl(pageInfo))))
      {
        ResourceBundle rb = NLSUtil.getBundle(DVMsg.class.getName(), request);
        Hashtable info = new Hashtable();
        // The text is localised for the request from the DVMsg bundle and stored under the request
        // attribute "info" with key "mainText"; a missing key falls into the catch and is only
        // logged.
        info.put("mainText", rb.getString("DISCLAIMER_TEXT"));
        request.setAttribute("info", info);
      }
    } catch (Exception e) {
      s_log.error(e, e);
    }
  }

  public static boolean isDVUrl(String path) {
    // Example: "database/security/dv/realms" is a DV path, but
    // "database/security/dv/IntermediateMsg" is excluded, so the intermediate page does not match
    // again and trigger another forward.
    return (path.startsWith("database/security/dv/")) && (!(path.startsWith("database/security/dv/IntermediateMsg")));
  }

  public static String getTargetName(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("target");
  }

  public static String getTargetType(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("type");
  }

  public static PageForward getIntermediateURL(PageInfo pageInfo, boolean dvInstalled) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    HashMap propMap = new HashMap();
    propMap.put("target", target);
    propMap.put("type", type);
    // With dvInstalled true the URL carries only target and type; false also adds
    // dv_not_installed_indicator_param=true, marking the not-installed case.
    if (!(dvInstalled))
     propMap.put("dv_not_installed_indicator_param","true");
    return new PageForward(URLUtil.getURL("/em/console/database/security/dv/IntermediateMsg", propMap), true);
  }

  public static boolean hasDVSecAnalyst(EMConnection conn) throws SQLException {
    String[] dvSecAnalystRole = { "DV_SECANALYST" };
    return conn.hasRole(dvSecAnalystRole, 0);
  }

  public static boolean hasDVAcctMgr(EMConnection conn) throws SQLException {
    String[] dvAcctMgrRole = { "DV_ACCTMGR" };
    return conn.hasRole(dvAcctMgrRole, 0);
  }

  public static boolean hasSelectCatalogRole(EMConnection conn)
  {
    boolean retVar = false;
    String[] selectCatalogRole = { "SELECT_CATALOG_ROLE" };

    try {
      // Any failure is logged at debug level only and counts as not having the role.
      retVar = conn.hasRole(selectCatalogRole, 0);
    } catch (Exception e) {
      if (s_log.isDebugEnabled())
        s_log.debug(e);
    }
    return retVar;
  }

  public static boolean isUsersUrl(PageInfo pageInfo)
  {
    String otype = getOtypeParam(pageInfo);
    String path = pageInfo.getPath();

    if (s_log.isDebugEnabled()) {
      s_log.debug("Path is" + path);
    }

    // True for an object search whose otype is USER in any case, or for any path under
    // database/security/user. For example, "database/databaseObjectsSearch" with otype "user"
    // gives true.
    if (((path != null) && (path.startsWith("database/databaseObjectsSearch")) && (otype != null) && (otype.equalsIgnoreCase("USER"))) || (path.startsWith("database/security/user")))
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("isUsersUrl returning TRUE");
      }

      return true;
    }
    
    if (s_log.isDebugEnabled()) {
      s_log.debug("isUsersUrl returning FALSE");
    }

    return false;
  }

  public static boolean isProfileUrl(PageInfo pageInfo)
  {
    String otype = getOtypeParam(pageInfo);
    String path = pageInfo.getPath();

    if (s_log.isDebugEnabled()) {
      s_log.debug("Path is" + path);
    }

    // Same test as isUsersUrl, using otype PROFILE and the database/security/profile prefix.
    if (((path != null) && (path.startsWith("database/databaseObjectsSearch")) && (otype != null) && (otype.equalsIgnoreCase("PROFILE"))) || (path.startsWith("database/security/profile")))
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("isProfileUrl returning TRUE");
      }

      return true;
    }
    
    if (s_log.isDebugEnabled()) {
      s_log.debug("isProfileUrl returning FALSE");
    }

    return false;
  }

  public static String getOtypeParam(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String path = pageInfo.getPath();

    return request.getParameter("otype");
  }

  public static boolean isLogoutURL(String path)
  {
    if (s_log.isDebugEnabled()) {
      s_log.debug("Path is" + path);
    }
    return path.startsWith("database/logout");
  }
  
  public static boolean isDVEnabled(EMConnection conn)
  {
    String dv_status = null;
	
    try{
        // This variant runs the v$option query on every call, with no caching.
        List resultList = conn.executeQuery("select value from v$option where parameter='Oracle Database Vault'", 1);

        if ((resultList != null) && (!(resultList.isEmpty())))
        {
        	String[] row = (String[])resultList.get(0);
      	      	
        	if (s_log.isDebugEnabled()) 
        	{
        		s_log.debug("row []...." + row);
        	}
             	
        	dv_status = row[0];	
        	
        	if (s_log.isDebugEnabled()) {
        	
        		s_log.debug("DV_STATUS............ " + dv_status);
        	}
        }       	   
   }
   catch (Exception e)
   {
	   if (s_log.isDebugEnabled()) {
	        
		   s_log.debug(e);
	   } 
   }

   // Only the exact string "TRUE" counts; "FALSE", no row, or a failed query all give false.
   if ((dv_status != null) && (dv_status.equals("TRUE"))) {
      
	   return true;
    }
   return false;
  }
  
  public static boolean isDVEnabled(EMConnection conn, PageInfo pageInfo)
  {
	    HttpServletRequest request = pageInfo.getServletRequest();
	    
	    return isDVEnabled(conn, request);
  }
  
  public static boolean isDVEnabled(EMConnection conn, HttpServletRequest request)
  {
    String dv_status = null;
	
	// getSession(true) creates a session if none exists, because the cache is kept per session.
	HttpSession session = request.getSession(true);
	ServletContext servletContext = session.getServletContext();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
	
	if (s_log.isDebugEnabled()) {
        
		s_log.debug("entering isDVEnabled................");
	}
	
	String targetName = request.getParameter("target");
	String targetType = request.getParameter("type");  
	
	// Example: target "orcl", type "oracle_database" and user "SYSTEM" give
	// "orcl@@oracle_database@@DV_STATUS@@SYSTEM", so each user and target has its own cached
	// status.
	String key = targetName + "@@" + targetType + "@@DV_STATUS@@" +DBLoginUtil.getUsername(request) ;
	
	if (s_log.isDebugEnabled()) 
	{
		s_log.debug("key is... " + key);
	}
	
	// A cached value, "FALSE" included, is returned without querying; only a cache miss runs the
	// query.
	if((dv_status = (String)cacheMgr.getCachedObject(session, key)) == null)
	{
		if (s_log.isDebugEnabled()) 
	    {
			s_log.debug("getCachedObject is Null................");
	    }
		
		try{
	        List resultList = conn.executeQuery("select value from v$option where parameter='Oracle Database Vault'", 1);
	        
	        if ((resultList != null) && (!(resultList.isEmpty())))
	        {
	        	String[] row = (String[])resultList.get(0);
	      	      	
	        	if (s_log.isDebugEnabled()) 
	        	{
	        		s_log.debug("row []...." + row);
	        	}
	             	
	        	// Only a returned row is cached, for 10*60*1000 = 600000 ms. An empty result or an
	        	// exception stores nothing, so the next call queries again.
	        	dv_status = row[0];	
	        	if (s_log.isDebugEnabled()) 
	        	{
	        		s_log.debug("DV_STATUS............ " + dv_status);
	        	}
	        	
	        	//save into cache for 10 mins
	        	cacheMgr.setCachedObject(session, key, dv_status, 10*60*1000L);
	        }       	   
	   }
	   catch (Exception e)
	   {
		   if (s_log.isDebugEnabled()) {
		        
			   s_log.debug(e);
		   } 
	   }
	}//end if for cache 
   

   if (s_log.isDebugEnabled()) {
        
 	   s_log.debug("dv_status returning is ..." + dv_status );
   }
   

   if ((dv_status != null) && (dv_status.equals("TRUE"))) {
      
	   return true;
    }
   return false;
  }
  
  public static boolean hasSelectAnyDictionaryPriv(EMConnection conn)
  {
    String sel_any_dict = null;

    try{
        // sign(count(*)) yields 0 or 1, so the privilege is held exactly when the first column
        // reads "1".
        List resultList = conn.executeQuery("select sign(count(*)) from session_privs where privilege = 'SELECT ANY DICTIONARY'", 1);

        if ((resultList != null) && (!(resultList.isEmpty())))
        {
        String[] row = (String[])resultList.get(0);
      	      	
        sel_any_dict = row[0];	

        }       	   
   }
   catch (Exception e)
   {
	   if (s_log.isDebugEnabled()) {
	        
		   s_log.debug(e);
	   } 
   }

   if ((sel_any_dict != null) && (sel_any_dict.equals("1"))) {
      
	   return true;
    }
   
   return false;

  }
  
  public static boolean hasSelectAnyDictionaryPriv(EMConnection conn,PageInfo pageInfo)
  {
    String sel_any_dict = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    // The key is built like the Vault status key but with the SELECT_ANY_DICTIONARY_PRIV label, so
    // the two values share the cache without colliding.
    String key = getTargetName(pageInfo) + "@@" + getTargetType(pageInfo) + "@@SELECT_ANY_DICTIONARY_PRIV@@" +DBLoginUtil.getUsername(pageInfo) ;
	
	if((sel_any_dict = (String)cacheMgr.getCachedObject(session, key)) == null)
	{
        try{
            List resultList = conn.executeQuery("select sign(count(*)) from session_privs where privilege = 'SELECT ANY DICTIONARY'", 1);
            if ((resultList != null) && (!(resultList.isEmpty())))
            {
            String[] row = (String[])resultList.get(0);
          	      	
            // As in isDVEnabled, only a returned row is cached for ten minutes; a failure leaves
            // the value null, which yields false.
            sel_any_dict = row[0];	
            
            //save into cache for 10 mins
            cacheMgr.setCachedObject(session, key, sel_any_dict, 10*60*1000L);

            }       	   
       }
       catch (Exception e)
       {
    	   if (s_log.isDebugEnabled()) {
    	        
    		   s_log.debug(e);
    	   } 
       }
	}//end if for cache

   if ((sel_any_dict != null) && (sel_any_dict.equals("1"))) {
      
	   return true;
    }
   
   return false;

  }

  private static boolean hasSelectAnyCatalogRoleORSelectAnyDictionaryPriv(EMConnection conn, PageInfo pageInfo) throws Exception
  {
    // SELECT_CATALOG_ROLE is checked first, and the cached privilege query runs only when that
    // role is missing.
    return ((hasSelectCatalogRole(conn)) || 
      (hasSelectAnyDictionaryPriv(conn,pageInfo)));
  }

  public static boolean isDVFeatureAccessibleByConnection(DBMetaConnection metaConn, String decodedUri, HttpServletRequest request)
  {
    EMConnection emConn = 
      (EMConnection)metaConn.getConnection();
    String type = request.getParameter("type");
    
    // Any type other than oracle_database, rac_database or oracle_pdb, including a missing type,
    // is allowed without touching the connection.
    if (
      (!("oracle_database".equals(type))) && 
      (!("rac_database".equals(type))) && 
      (!("oracle_pdb".equals(type)))) {
      return true;
    }
    try
    {
      // Pattern.matches needs the whole URI to match, hence the leading and trailing .*; non-faces
      // URIs and a null connection fall through to the final true.
      if ((emConn != null) && (Pattern.matches(".*em/faces.*", decodedUri)))
      {
        // With Vault installed and enabled, only db-dv- pages other than the gensecReports report
        // are denied, and only to users lacking DV_SECANALYST.
        if ((emConn.isDatabaseVaultInstalled()) && (isDVEnabled(emConn, request)))
        {
          if (
            (Pattern.matches(
            ".*em/faces/db-dv-.*", decodedUri)) && 
            (!(Pattern.matches(
            ".*em/faces/db-dv-reports-gensecReports.*", decodedUri))) && 
            (!(hasDVSecAnalyst(emConn)))) {
            return false;
          }
          return true;
        }

        // If Vault is installed but not enabled, everything is allowed. With no Vault, db-dv-
        // pages other than gensecReports are denied; for example, ".../em/faces/db-dv-realms"
        // gives false.
        if ((emConn.isDatabaseVaultInstalled()) || 
          (!(Pattern.matches(
          ".*em/faces/db-dv-.*", decodedUri))) || 
          (Pattern.matches(".*em/faces/db-dv-reports-gensecReports.*", decodedUri)))
        {
          return true;
        }

        return false;
      }
    }
    catch (Exception e) {
      if (s_log.isDebugEnabled()) {
        s_log.debug(" DVRolesCheckUtil.isDVFeatureAccessibleByConnection() :", e);
      }
      // After a failure, the URI alone decides: restricted DV faces pages are denied and
      // everything else is allowed.
      return !isRestrictedDVFacesUri(decodedUri);
    }

    return true;
  }

  private static boolean isRestrictedDVFacesUri(String decodedUri)
  {
    // The null check lets a null URI, which makes Pattern.matches throw inside the callers' try
    // blocks, come out as not restricted instead of throwing again from their catch.
    return (decodedUri != null) &&
      (Pattern.matches(".*em/faces/db-dv-.*", decodedUri)) &&
      (!(Pattern.matches(".*em/faces/db-dv-reports-gensecReports.*", decodedUri)));
  }

  /**
   * Returns the page to forward to, or null to proceed. Unlike isDVFeatureAccessibleByConnection,
   * it does not check the target type first.
   */
  public static final String getDVFeatureInAccessiblePage(DBMetaConnection metaConn, String decodedUri, HttpServletRequest request)
  {
    EMConnection emConn = 
      (EMConnection)metaConn.getConnection();
    try
    {
      if ((emConn != null) && (Pattern.matches(".*em/faces.*", decodedUri)))
      {
        if ((emConn.isDatabaseVaultInstalled()) && (isDVEnabled(emConn, request)))
        {
          HashMap pageParams = new HashMap();

          if (
            (Pattern.matches(
            ".*em/faces/db-dv-.*", decodedUri)) && 
            (!(Pattern.matches(
            ".*em/faces/db-dv-reports-gensecReports.*", decodedUri))) && 
            (!(hasDVSecAnalyst(emConn)))) {
            // When Vault is installed, the bare intermediate path is returned, with no target or
            // type parameters.
            return "/em/console/database/security/dv/IntermediateMsg";
          }
          return null;
        }

        // Follows the not-installed rule of isDVFeatureAccessibleByConnection: only db-dv- pages
        // other than gensecReports, with no Vault installed, reach the indicator URL below.
        if ((emConn.isDatabaseVaultInstalled()) || 
          (Pattern.matches(
          ".*em/faces/db-dv-reports-gensecReports.*", decodedUri)) || 
          (!(Pattern.matches(
          ".*em/faces/db-dv-.*", decodedUri))))
        {
          return null;
        }
        HashMap propMap = new HashMap();
        propMap.put("dv_not_installed_indicator_param", "true");

        return URLUtil.getURL("/em/console/database/security/dv/IntermediateMsg", propMap);
      }
    }
    catch (Exception e) {
      if (s_log.isDebugEnabled()) {
        s_log.debug(" DVRolesCheckUtil.isDVFeatureAccessibleByConnection() :", e);
      }
      // After a failure, a restricted URI gets the bare intermediate path, without the
      // not-installed indicator.
      if (isRestrictedDVFacesUri(decodedUri)) {
        return "/em/console/database/security/dv/IntermediateMsg";
      }
    }

    return null;
  }
}
