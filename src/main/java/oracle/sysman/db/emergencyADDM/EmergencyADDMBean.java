/*
 * Decides during page initialization whether the emergency ADDM page can go on with cached
 * credentials or must redirect to the credential entry page. It reads the target connection from
 * the security context. A SYSDBA login's credential is wrapped as a credential reference and
 * stored in a session cache, an EmergencyCredentialsBean keyed by target name and type; a missing
 * cache is created and registered with the EmergPerfPageBean. The cached SYSDBA and host
 * credentials and the cache's ask flags then choose between a redirect and resetting those flags.
 * getParams builds query parameters that include whether a host credential looks present.
 */
package oracle.sysman.db.emergencyADDM;

import java.util.HashMap;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.emergencyADDM.EmergencyCredentialsBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfPageBean;

public class EmergencyADDMBean extends EMObject
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(EmergencyADDMBean.class);

  @Override
  public void initializeData()
  {
    // Every branch below sets needCred to true, so only the cache checks can clear it.
    boolean needCred     = false;
    boolean needHostCred = false;
    
    if (s_log.isInfoEnabled())
    {
      s_log.info("Check current login user");
    }
    
    //get the current login user
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();

    EMTargetConnection tc = sc.getTargetConnection(getTargetName(), getTargetType());

    if (tc != null)
    {
      DBMetaConnection dc = (DBMetaConnection) (Object) tc;
      
      String role = dc.getRole();
      
      if (s_log.isInfoEnabled())
      {
        s_log.info("Current login user role is " + role);
      }
      
      // A SYSDBA login is reused as the emergency credential; the cached reference decides below
      // whether a database credential still needs to be asked for.
      if (role != null && "sysdba".equals(role.toLowerCase()))
      {
        // This runs before the cache lookup below, so on a first SYSDBA visit the lookup already
        // finds a cache holding the credential.
        setCacheForSysdba(dc.getCredential());
        needCred = true;
      }
      else
      {
        needCred = true;
      }
    }
    else
    {
      needCred = true;
    }
    
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    HttpSession session = request.getSession();
    ServletContext servletContext = session.getServletContext();
    // The cache service is looked up by class name from the servlet context; each method here
    // repeats this lookup.
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");

    // The key depends on target name and type, so each target has its own entry in the session.
    String cacheKey = EmergencyCredentialsBean.getCredCacheKey(getTargetName(), getTargetType());
    EmergencyCredentialsBean cache = (EmergencyCredentialsBean)cacheManager.getCachedObject(session, cacheKey);
    
    if ( cache != null )
    {
      // A stored SYSDBA reference clears needCred, and a false shouldAskDBCred clears it too. For
      // example, no SYSDBA reference with shouldAskDBCred false gives needCred false.
      if (cache.getSysdbaCred() != null)
      {
        needCred = false;
      }
      needCred = needCred && cache.shouldAskDBCred();
        // A host credential is needed only when none is stored and shouldAskHostCred is still
        // true.
        if(cache.getHostCred() == null)
        {
          needHostCred = true;
        }
        else
        {
          needHostCred = false;
          } 
        
        needHostCred = needHostCred && cache.shouldAskHostCred();
    }
    
    // A missing cache always redirects. Example: SYSDBA and host references both cached gives
    // needCred false and needHostCred false, so there is no redirect.
    if ( (needCred || cache == null) || needHostCred )
    {
      if (s_log.isInfoEnabled())
      {
        s_log.info("Current login user is either null, or its role is not sysdba or you haven't entered host credentials");
        
        s_log.info("verify the emergency credential cache is set");
        
        s_log.info("Navigate to the emergency credential page");
      }
      
      HashMap propMap = new HashMap();
      propMap.put("target", getTargetName());
      propMap.put("type", getTargetType());

      // URLUtil adds target and type from propMap as query parameters of the credential page URL.
      String url = URLUtil.getURL(request.getContextPath() + "/faces/db-homepage-emergencyADDMCred", propMap);

      try
      {
        NavigationUtil.redirectToPage(url);
      }
      catch (Exception ex)
      {
        // A failed redirect is only logged; the method then returns without navigating and without
        // resetting the ask flags.
        s_log.severe("Error while redirecting credential page", ex);
      }
    }
    else { 
	    if ( cache != null )
	    {
	    	// Both ask flags return to true and the cache is stored again with a time of four
	    	// times CRED_CACHE_TIME, so a later initialization may ask again for any credential
	    	// that is missing.
	    	cache.setAskDBCred(true);
	      cache.setAskHostCred(true);
	      cacheManager.setCachedObject(session, cacheKey, cache, EmergencyCredentialsBean.CRED_CACHE_TIME * 4L);
	    }
    }
  }

  /**
   * Use the current credential to create a credential reference.
   */
  private EMCredentialReference createSysdbaCredRef(EMCredential cred)
  {
    EMCredentialReferenceForNewCred credRef = null;
    try
    {
      HashMap<String,String>  map       = new HashMap<>();     
      // The extra info is built from an empty map, and the activity and credential info are
      // factory defaults.
      EMCredsExtraInfo        extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
      EMActivity              activity  = EMCredentialObjectFactory.createDefaultActivity();
      EMCredentialInfo        eci       = EMCredentialObjectFactory.createCredentialInfo();

      credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(cred, eci, extraInfo, activity);

    }
    catch (EMCredentialException e)
    {
      // On failure the error is logged and null is returned. The cache then holds a null SYSDBA
      // reference, which does not clear needCred in initializeData.
      s_log.warn(e.getMessage(), e);
    }

    return (EMCredentialReference) credRef;
  }

  /**
   * If current user is sysdba,then save the credential reference into the cache
   */
  private void setCacheForSysdba(EMCredential cred)
  {
    // create a emcred ref
    EMCredentialReference credRef = createSysdbaCredRef(cred);

    // set the ref to this cache
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    HttpSession session = request.getSession();
    ServletContext servletContext = session.getServletContext();
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");

    String cacheKey = EmergencyCredentialsBean.getCredCacheKey(getTargetName(), getTargetType());
    EmergencyCredentialsBean cache = (EmergencyCredentialsBean)cacheManager.getCachedObject(session, cacheKey);

    // Only a newly created cache is stored and registered with the session's EmergPerfPageBean.
    if ( cache == null )
    {
      cache = new EmergencyCredentialsBean();
      cacheManager.setCachedObject(session, cacheKey, cache, EmergencyCredentialsBean.CRED_CACHE_TIME * 4L);
      EmergPerfPageBean emergPerfPageBean = EmergencyADDMCredMBean.setEmergPergBeanInSession(getTargetName(), getTargetType()); 
      emergPerfPageBean.setEmergCredsBean(cache);
    }

    // Replaces any SYSDBA reference already cached for this target.
    cache.setSysdbaCred(credRef);
  }
  
  /**
   * check if the user has provide his host credentials
   * @return boolean
   */
  public boolean hasUserProvideHostCredentials()
  {
	FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    HttpSession session = request.getSession();
    ServletContext servletContext = session.getServletContext();
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");

    String cacheKey = EmergencyCredentialsBean.getCredCacheKey(getTargetName(), getTargetType());
    EmergencyCredentialsBean cache = (EmergencyCredentialsBean)cacheManager.getCachedObject(session, cacheKey);
    
    // With no cache or no host reference the answer is false.
    if ( cache != null )
    {
      if (cache.getHostCred() == null)
      {
        return false;
      }
      else
      {
        try 
        {
        	// A host credential counts as provided only if its target user name is non-empty. Any
        	// exception while reading it, such as a null credential, counts as not provided.
        	if ( cache.getHostCred().getCredential().getTargetUsername().equals("") )
        		return false;
        } 
        catch (Exception e) 
        {
        	return false;
        }
        } 
        return true;
        }
    return false;
    }
    
  
  /**
   * Get url query parameters for the emergency ADDM page
   * @return target, type and host credential query parameters
   */
  public String getParams() {
	    // Target name and type come from the page context here, not from getTargetName and
	    // getTargetType as in the other methods.
	    EMContext emContext = EMContext.getCurrentEMContext();
	    ContextObject pageContext = emContext.getPageContext();
	    String targetType = pageContext.getType();
	    String targetName = pageContext.getName();
	    
      String hostCredentialsProvided = String.valueOf(hasUserProvideHostCredentials());
      
	    // Every pair starts with "&", so the result is for appending to an existing query string.
	    // Example: target db1 of type t1 with a host credential gives
	    // &target=db1&type=t1&hostCredentialsProvided=true.
	    return new StringBuffer() 
	      .append("&target=").append(URLUtil.encode(targetName)) 
	      .append("&type=").append(URLUtil.encode(targetType))
        .append("&hostCredentialsProvided=").append(URLUtil.encode(hostCredentialsProvided))
	      .toString(); 
	  }
}
