package oracle.sysman.targetauth.pdb;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.cdbpdb.PDBUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigManager;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionHandler;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScope;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScopeManager;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * CDBURLInterceptor class. 
 * This class will contain the CDB specific URL interceptor code.
 * There are 2 scenarios.ADF and NON-ADF flows
 * The page scope of the current page decides the navigation:
 * --> CDB scope: clear currentContainer and lastVisitedURL.
 * --> PDB / BOTH scope: set lastVisitedURL and check whether PDB selection is required,
 *     redirecting to the PDB selection page if so.
 * --> UNSUPPORTED scope or CDB scope for a PDBA user: raise an error.
 */

public class CDBURLInterceptor 
{
  /**
   * Log All CDB related navigation details for debug/development purpose
   */
  private static Log4jLogger logger = Log4jLogger.getInstance(CDBURLInterceptor.class);

  /**
   * Implements CDB specific Navigation logic
   */
  public static void performPageScopeOperations(String targetName, String targetType, HttpServletRequest request,HttpServletResponse response) throws PDBException
  { 
    logger.debug("Entering performPageScopeOperations");
    HttpSession session = request.getSession();
    
    // The method comparison ignores case, so "get" counts as GET.
    boolean isGETRequest = request.getMethod().equalsIgnoreCase("GET");
    ConsolidatedDB conDB = TargetUtils.getParentDatabase(targetName, targetType, session);
    
    if(TargetUtils.isPluggableDB(targetName, targetType))
    {
      // If current page is PDB Page.
      PluggableDB curPDB = TargetUtils.getPluggableDB(targetName, session);
      // The current container is saved only on GET requests, so a POST to a PDB page does not
      // change the cached container.
      PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
      if(isGETRequest)
      {
        // Save current page container if it's GET request.
        pdbCache.setCurrentContainer(targetName, targetType, curPDB);
      }
    }
    boolean adf = false;

    String currentUrl = getURLString(request); 

    FacesContext facesContext = FacesContext.getCurrentInstance();
    if(facesContext != null)
    {
      // Current Request is ADF bound
      String pageView = PDBUtil.getUixPageName();
      String viewId = facesContext.getViewRoot().getViewId();
      // The non-faces wrapper view is treated like a plain servlet request, so the URL stays the
      // raw request URL.
      if(!"/sdk/nonFacesWrapper".equals(viewId))
      {
        // URI View Id can belong to UIX page rendered by EM with view Id as em/faces .
        adf = true;
        // Get Actual EM Url.
        currentUrl = "/em/faces"+pageView;
        // Both request parameters and inter-page parameters are appended, so the stored URL can
        // restore the page when visited again.
        Map postQueryMap = request.getParameterMap();
        currentUrl = URLUtil.appendQueryParams(currentUrl,postQueryMap,true);
        
        // Get InterPageMessageBean to construct Page url.
        InterPageMessageBean impBean = InterPageMessageBean.getCurrentInstance();
        Map<String,String> impbMap = impBean.getParams();
        if(!impbMap.isEmpty()){
          // Append Inter page parameters to current Url.
          currentUrl = URLUtil.appendQueryParams(currentUrl,impbMap,true);
        }
      }
    }
    if(adf || isGETRequest)
    {
      logger.debug("Current URL : " + currentUrl);
    }
    // The current URL is stored for every request, before the scope checks, even when a later
    // check throws.
    setCurrentURL(currentUrl,targetName,targetType,request.getSession());
    
    // Get DB Page Scope.
    DBPageScope dbPageScope = getDBPageScope(request,currentUrl,targetName,targetType);
    // Get PageScope
    String scope= (dbPageScope==null)?"PDB":dbPageScope.getScope();
    logger.debug(" Scope="+scope);
    // SKIP scope bypasses role checks, cache updates and PDB selection entirely.
    if(!scope.equals("SKIP"))
    {
        // If scope is not skip, then enter the below logic
      
      boolean isSwitchable = (dbPageScope==null)? false:dbPageScope.getAllowSwitch();
      boolean isAllowedOnRoot = (dbPageScope==null)? true:dbPageScope.getAllowOnRoot();
       
      // Get User Role
      String role = getUserRole(conDB,session);

      // UNSUPPORTED is checked before the role, so every user gets the unsupported error, and the
      // last visited URL is cleared first so it is not restored later.
      if(scope.equals("UNSUPPORTED")) 
      {
        logger.debug("Feature not supported on Consolidated Database.");
        // If Scope is unsupported , redirect to error page.
        request.setAttribute("PDB_ERROR","ERROR_UNSUPPORTED_FEATURE");
        // Clear lastVisitedURL
        clearLastVisitedURL(targetName,targetType,session);
        throw new PDBException("ERROR_UNSUPPORTED_FEATURE");                
      }
      else if (!isAuthorizedForScope(role,scope))
      {
        logger.debug("EM user not authorized to access this feature.");
        request.setAttribute("PDB_ERROR","ERROR_NOT_AUTHORIZED_FOR_SCOPE");
        throw new PDBException("ERROR_NOT_AUTHORIZED_FOR_SCOPE");
      }
      else if (scope.equals("CDB")) 
      {               
        // Leaving a CDB page clears both the current container and the last visited URL so later
        // PDB pages ask again.
        clearCurrentContainer(targetName,targetType,session);
        clearLastVisitedURL(targetName,targetType,session);
      }
      else if (scope.equals("PDB") || scope.equals("BOTH"))
      {
        // Check for PDB specific page.
        boolean forceSkipPDBSel=false;
          
        // Check for Switchable pages.
        if(isSwitchable)
        {
          // for switch able pages, set the current URL as lastVisitedURL.
          if(adf || isGETRequest)
          {
            // set lastVisitedUrl
            setLastVisitedURL(targetName,targetType,currentUrl,session);
          }
          // If page is not allowed on Root and lastVisitedContainer is Root, clear the containers
          if(!isAllowedOnRoot)
          {
            // Make sure lastVisitedContainer is Non Root.
            PluggableDB curPDB = getLastVisitedContainer(targetName,targetType,session); 
            // Only a root container is cleared here; a non-root last visited container is kept.
            if(curPDB != null && curPDB.isRoot())
            {
              // Passing true makes the cache also drop the last visited container, so a root
              // container is not restored on the next PDB selection check.
              boolean clearLastVisitedContainer=true;
              clearCurrentContainer(targetName,targetType,session,clearLastVisitedContainer);              
            }
          }
        }
        else if("BOTH".equals(scope) && "CDBA".equals(role))
        {
          // Skip PDB selection for CDBA user on pages with BOTH scope
          forceSkipPDBSel=true;
        }
        else 
        {
          if(adf || isGETRequest)
          {
            // set lastVisitedUrl
            setLastVisitedURL(targetName,targetType,currentUrl,session);
          } 
        }
          
        // For PDB specific page.
        boolean isPDBSelReq = !forceSkipPDBSel && isPDBSelectionRequired(targetName,targetType, request, dbPageScope, conDB);
          
        if(isPDBSelReq)
        {
          // If PDB selection is required, User should be redirected to PDB Selection Page.
          // Set it as Request attribute 
          request.setAttribute("PDB_SELECTION", "yes");
          // Check that the user is authenticated for the target before redirecting to PDB Selection Page.
          if(response != null && TargetAuthUtils.isUserAuthenticatedForTarget(targetName, targetType))
          {
            // The selector page is built from the context path plus a fixed view, with the target
            // name and type passed as query parameters.
            String sPdbSelectionPage = request.getContextPath() + "/faces/db-pdb-pdbselector";
            HashMap propMap = new HashMap();
            propMap.put("target",targetName);
            propMap.put("type",targetType);
            try
            {
              if ( logger.isDebugEnabled() )
              {
                logger.debug("performPageScopeOperation: redirecting to " + sPdbSelectionPage);
              }
              sPdbSelectionPage = oracle.sysman.emSDK.util.jdk.URLUtil.getURL(sPdbSelectionPage,propMap,null,false);
              // The redirect URL is encoded twice, once by the EM encoder and once by the
              // container so a session id can be added when cookies are off.
              response.sendRedirect(response.encodeRedirectURL(EMEncodeUtil.encodeRedirectURL(sPdbSelectionPage)));
              // Marks the faces response complete so the rest of the JSF lifecycle does not render
              // over the redirect, when a FacesContext exists on this path.
              if(facesContext != null)
              {
                facesContext.responseComplete();
              }
            }
            catch ( IOException e )
            {
              logger.error("Error in Redirecting ",e);
              // A failed redirect becomes an unchecked exception because the method only declares
              // PDBException.
              throw new RuntimeException(e);
            }
          }
        }
      }
    }
    logger.debug("Leaving performPageScopeOperations");
  }

  /**
   * Get User Role either CDBA or PDBA
   * @param conDB 
   * @param session 
   * @return
   * @throws PDBException 
   */
  private static  String getUserRole(ConsolidatedDB conDB,
                                    HttpSession session) throws PDBException
  {
    // Check if logged in user is a CDBA or PDBA
    boolean isUserCDBA = TargetAuthUtils.isLoggedInUserCDBA(conDB, session);

    // Any user who is not a CDBA is treated as a PDBA.
    return (isUserCDBA ? "CDBA" : "PDBA");
  }

  /**
   * Check whether pageScope is found for current page.
   * @param request
   * @param uri 
   * @param targetName 
   * @param targetType 
   * @return
   */
  private static DBPageScope getDBPageScope(HttpServletRequest request, String uri, String targetName, String targetType)
  {
    // get a DBPageScopeManager instance
    DBPageScopeManager scopeManager = DBPageScopeManager.getInstance(request);
    // get DBPageScope for given URL
    String urlToCheck = uri;
    // For task flow URLs the rebuilt faces URL cannot be matched, so the raw request URL is used
    // for the scope lookup instead.
    if (uri.endsWith("adf.task-flow"))
    {
      urlToCheck = getURLString(request);
    }
    return scopeManager.getMatchedPageScope(urlToCheck, targetName, targetType);
  }
  
  /**
   * Clear Current Container cache.
   * @param targetName
   * @param targetType
   * @param session
   * @throws PDBException 
   */
  private static void clearCurrentContainer(String targetName,String targetType,HttpSession session) throws PDBException
  {
    clearCurrentContainer(targetName,targetType,session,false);
  }
  
  private static void setCurrentContainerToRoot(String targetName, String targetType,HttpSession session,ConsolidatedDB conDB) throws PDBException
  {
    PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
    pdbCache.setCurrentContainer(targetName, targetType, conDB.getRootPluggableDB());
    return;
  }
 
  /**
   * Get Last Visited Container cache.
   * @param targetName
   * @param targetType
   * @param session
   * @return
   * @throws PDBException
   */
  private static PluggableDB getLastVisitedContainer(String  targetName, String targetType, HttpSession session) throws PDBException
  {
    PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
    return pdbCache.getLastVisitedContainer(targetName, targetType);
  }
  
  /**
   * Checks if user with specified role is authorized to access given page.
   * @param role
   * @param pagescope
   * @return
   */
  private static boolean isAuthorizedForScope(final String role, final String pagescope)
  {
    // Scope names are compared case-sensitively, so only exactly "CDB" is refused.
    if(role.equals("PDBA") && pagescope.equals("CDB"))
      return false;
    return true;       
  }
  
  /**
   * Check if PDB Selection is to be displayed for given page.
   * @param targetName
   * @param targetType
   * @param request
   * @param dbPageScope
   * @param condb 
   * @return
   * @throws PDBException 
   */
  public static boolean isPDBSelectionRequired(String targetName,String targetType,HttpServletRequest request,DBPageScope dbPageScope,ConsolidatedDB condb) throws PDBException
  {
    logger.debug("Executing isPDBSelectionRequired() for targetName : "+targetName+" targetType : "+targetType+ " pageScope : "+((dbPageScope==null)? null:dbPageScope.getScope()));
    boolean isPDBSelReq=false;
    // If PDB context is passed in the request, set current PDB to it.
    String cmeTarget=request.getParameter("cmeTarget");
    String cmeType=request.getParameter("cmeType");
    PluggableDB curPDB;
    PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(request.getSession());
    if(cmeTarget!=null && cmeType!=null )
    {
      logger.debug("PDB context found in request.");
      boolean isAllowedOnRoot = (dbPageScope==null)? true:dbPageScope.getAllowOnRoot();
      
      curPDB = TargetUtils.getPluggableDB(cmeTarget, request.getSession());
      // A cmeTarget that does not resolve to a pluggable database also forces selection, not only
      // a root container on a page that disallows root.
      if(curPDB == null || (curPDB != null && curPDB.isRoot() && !isAllowedOnRoot)) {

        logger.debug("Current PDB is root and AllowedOnRoot is false for current page.");
        // If current page doesn't support root as current PDB, force PDB selection.
        isPDBSelReq=true;
      }
      else {
        pdbCache.setCurrentContainer(targetName, targetType, curPDB);
      }      
    }
    else {
      // Try to get from Current PDBContainerCache
      curPDB = pdbCache.getCurrentContainer(targetName, targetType);
      // A missing page scope is treated as PDB scope
      if(curPDB == null && (dbPageScope==null || "PDB".equalsIgnoreCase(dbPageScope.getScope()))) {
        // PDB is not found from pdb container cache.
        logger.debug("No pdb found in current container cache");
        // Set before the fallbacks below; the last visited container or the lone pluggable
        // database can each reset it to false.
        isPDBSelReq=true;

        boolean adf = false;
        String currentUrl = getURLString(request); 

        FacesContext facesContext = FacesContext.getCurrentInstance();
        if(facesContext != null) {
          // Current Request is ADF bound
          String pageView = PDBUtil.getUixPageName();
          String viewId = facesContext.getViewRoot().getViewId();
          if(!"/sdk/nonFacesWrapper".equals(viewId)) {
            // URI View Id can belong to UIX page rendered by EM with view Id as em/faces .
            adf = true;
            // Get Actual EM Url.
            currentUrl = "/em/faces"+pageView;
            Map postQueryMap = request.getParameterMap();
            currentUrl = URLUtil.appendQueryParams(currentUrl,postQueryMap,true);
            
            // Get InterPageMessageBean to construct Page url.
            InterPageMessageBean impBean = InterPageMessageBean.getCurrentInstance();
            Map<String,String> impbMap = impBean.getParams();
            if(!impbMap.isEmpty()){
              // Append Inter page parameters to current Url.
              currentUrl = URLUtil.appendQueryParams(currentUrl,impbMap,true);
            }
          }
        }
        
        // Mirrors the caller: the URL is recorded only for ADF requests or GET requests, so a
        // plain POST never becomes the last visited URL.
        if(adf || request.getMethod().equalsIgnoreCase("GET")) {
          setLastVisitedURL(targetName, targetType, currentUrl, request.getSession());
        }
        
        // The last visited container takes priority over the lone pluggable database default.
        curPDB = pdbCache.getLastVisitedContainer(targetName, targetType);
        if(curPDB != null) {
          logger.debug("Container found in lastVisitedContainer cache");
          // Last selected pdb found.
          pdbCache.setCurrentContainer(targetName,targetType,curPDB);
          isPDBSelReq=false;
        }
        else {
          // Current PDB is not found from LastVisitedContainer
          PluggableDB defaultPdb = TargetUtils.getLonePluggableDB(condb);
          if(defaultPdb != null) {
            logger.debug("Container found for single-selection CDBA->CDB$ROOT/PDBA->NON_CDB$ROOT");
            pdbCache.setCurrentContainer(targetName, targetType, defaultPdb);
            isPDBSelReq = false;
          }
        }
      }
    }
      
    return isPDBSelReq;
  } 
  
  /**
   * Get Target HomePage URL
   * @param targetName
   * @param targetType 
   * @return
   */
  private static String getDBHomePageURL(String targetName, String targetType)
  {
    HashMap props = new HashMap();
    props.put("target", targetName);
    props.put("type", targetType);
    String dbHomeURL = null;
    try 
    {
      // Any failure while building the home page URL is logged and null is returned.
      dbHomeURL = IntegrationManager.getTargetHomepageURL(targetType,props);
    }
    catch(Exception e) 
    {
      logger.debug("Unable to get HomePage URL");
    }
    return dbHomeURL;
  }
  
  /**
   * Clears LastVisitedURL.
   * @param parentTargetName
   * @param parentTargetType
   * @param session
   */
  private static void clearLastVisitedURL(String parentTargetName, String parentTargetType, HttpSession session)
  {
    PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
    pdbCache.clearLastVisitedURL(parentTargetName, parentTargetType);
  }
 
  /**
   * Set LastVisited URL.
   * @param parentTargetName
   * @param parentTargetType
   * @param url
   * @param session
   */
  private static void setLastVisitedURL(String parentTargetName, String parentTargetType, String url, HttpSession session)
  {
    PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
    pdbCache.setLastVisitedURL(parentTargetName, parentTargetType, url);
  }
 
  /**
   * Get URL String
   * @param request
   * @return
   */
  public static String getURLString(HttpServletRequest request)
  {
    
    // The URL is the request URI plus, for GET, the query string and, otherwise, all request
    // parameters.
    StringBuffer url = new StringBuffer(request.getRequestURI());
    boolean isGETRequest = request.getMethod().equalsIgnoreCase("GET");
    if(isGETRequest)
    {
      String queryString = request.getQueryString();
      if(queryString != null)
      {
        // Remove iFrame Parameter from url query String
        queryString = queryString.replace("_em.coIFR=true", "");
        url.append("?");
        url.append(queryString);
      }
    }
    else 
    {
      // For non-GET requests the parameter map, which includes form fields, is turned into the
      // query string.
      Map postQueryMap = request.getParameterMap();
      url = new StringBuffer(URLUtil.appendQueryParams(url.toString(), postQueryMap, true));
    }
    return url.toString();
  }
   
  /**
   * Set current URL .
   * @param currentUrl
   * @param targetName
   * @param targetType
   * @param session
   */
  private static void setCurrentURL(String currentUrl,String targetName,String targetType,HttpSession session)
  {
    PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
    pdbCache.setCurrentURL(targetName, targetType, currentUrl);
  }
  
  /**
   * Clear current container.
   * @param targetName
   * @param targetType
   * @param session
   * @param clearLastVisitedContainer 
   * @throws PDBException 
   */
  private static void clearCurrentContainer(String targetName,String targetType,HttpSession session,boolean clearLastVisitedContainer) throws PDBException
  {
    PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
    pdbCache.clearCurrentContainer(targetName, targetType,clearLastVisitedContainer);
  }
  
  /**
   * Checks if the given page view Id is supported by the connection handler of the target type.
   * @param pageViewId 
   * @param targetType 
   * @return 
   */
  public static boolean isDBPageRequest(String pageViewId, String targetType) 
  {
    logger.debug("Entering isDBPageRequest");
    boolean isDBPageRequest = false;
    EMTargetAuthConfigManager authConfigManager = EMTargetAuthConfigManager.getInstance();
    EMTargetAuthConfigInfo configInfo = authConfigManager.getTargetHandlerConfigInfo(targetType);
    
    // Returns false when the target type has no config info or no connection handler.
    if(configInfo != null)
    {
      EMTargetConnectionHandler connHandler = configInfo.getConnectionHandler();
      if(connHandler != null)
      {
        isDBPageRequest = connHandler.isViewIdSupportedByTarget(pageViewId);
      }
    }
    logger.debug("Leaving isDBPageRequest");
    return isDBPageRequest;
  }
}
