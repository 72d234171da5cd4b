/*
 * Holds three credential references for a target (sysdba, normal and host) and two flags, both
 * true at first, that say whether to ask for database and host credentials. getCredCacheKey builds
 * a per-target key, and cleanCache removes whatever the session's CacheManager holds under that
 * key.
 */
package oracle.sysman.emo.perf.bean.emergencyADDM;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;

public class EmergencyCredentialsBean
{
  private EMCredentialReference m_sysdbaCred = null; 
  private EMCredentialReference m_normalCred = null; 
  private EMCredentialReference m_hostCred = null;

  /**
   * Both flags start true, so a new bean asks for credentials until told otherwise.
   */
  private boolean askDBCred = true;
  private boolean askHostCred = true;

  public static final String CRED_CACHE_KEY_PREFIX = "oracle.sysman.emergency.credential";
  
  /**
   * The cache lifetime reuses RootController's expiration time.
   */
  public static final long CRED_CACHE_TIME = RootController.CACHE_EXPIRATION_TIME;

  public EmergencyCredentialsBean()
  {
  }


  /**
   * For target "db1" of type "oracle_database", this gives
   * "oracle.sysman.emergency.credential_db1:oracle_database".
   */
  public static final String getCredCacheKey(String targetName, String targetType)
  {
    return CRED_CACHE_KEY_PREFIX + "_" + targetName + ":" + targetType;
  }

  
  public final void setSysdbaCred(EMCredentialReference sysdbaCred)
  {
    m_sysdbaCred = sysdbaCred;
  }
  
  public final EMCredentialReference getSysdbaCred()
  {
    return m_sysdbaCred;
  }
  
  public final void setNormalCred(EMCredentialReference normalCred)
  {
    m_normalCred = normalCred;
  }
  
  public final EMCredentialReference getNormalCred()
  {
    return m_normalCred;
  }
  
  public final void setHostCred(EMCredentialReference hostCred)
  {
    m_hostCred = hostCred;
  }
  
  public final EMCredentialReference getHostCred()
  {
    return m_hostCred;
  }


  public void setAskDBCred(boolean askDBCred)
  {
    this.askDBCred = askDBCred;
  }


  public boolean shouldAskDBCred()
  {
    return askDBCred;
  }


  public void setAskHostCred(boolean askHostCred)
  {
    this.askHostCred = askHostCred;
  }


  public boolean shouldAskHostCred()
  {
    return askHostCred;
  }


  /**
   * Does nothing outside a JSF request, where there is no FacesContext, or when the CacheManager
   * service lookup returns null. getSession() creates a session if the request has none.
   */
  public static void cleanCache(String targetName, String targetType)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    if(context != null)
    {
      HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
      HttpSession session = request.getSession();
      ServletContext servletContext = session.getServletContext();
      CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
      String cacheKey = EmergencyCredentialsBean.getCredCacheKey(targetName, targetType);
      if(cacheManager != null)
      {
        cacheManager.removeCachedObject(session, cacheKey);
      }
    }
  }
}
