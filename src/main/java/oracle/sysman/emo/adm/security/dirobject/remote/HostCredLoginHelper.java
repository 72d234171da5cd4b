package oracle.sysman.emo.adm.security.dirobject.remote;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.security.dirobject.DirObjectCommandHandler;

import org.apache.log4j.Category;

/**
 * Helper to manage HostLoginBean for HTML pages
 *
 */
public class HostCredLoginHelper {
  /**
   * FROM_CACHE is false and NOT_FROM_CACHE is true, so callers must compare against these
   * constants and not read the Boolean as meaning "from cache".
   */
  public static final Boolean FROM_CACHE = new Boolean(false);
  public static final Boolean NOT_FROM_CACHE = new Boolean(true);
  private Category cat = Category.getInstance("oracle.sysman.emo.adm.security.dirobject.remote");

  public HostCredLoginHelper() {}

  /**
   * Gets a host name for the target given by the request parameters.
   * Gets the host name from the cache first; if it is not cached,
   * makes a call to the DirObjectCommandHandler to get the host name 
   * 
   * @param pageInfo the page info
   * @param dbc the EMO DBController
   * @return String host name
   */
  public String getHostName(PageInfo pageInfo, DBController dbc) throws AdminObjectException {
    HttpServletRequest request = pageInfo.getServletRequest();
    return getHostName(request, dbc);
  }
  public String getHostName(HttpServletRequest request, DBController dbc) throws AdminObjectException {
    // Index 0 of the array is the host name, index 1 the oracle home and index 2 the target guid.
    String[] hostMasterTar = getHostNameAndOracleHome(request, dbc);
    return hostMasterTar[0];
  }

  /**
   * Gets oracle home from the cache, if it can't find, make a call to DirObjectCommandHandler to retrieve
   * @param pageInfo
   * @param dbc DBController
   * @return oracle home 
   * @throws AdminObjectException
   */
  public String getOracleHome(PageInfo pageInfo, DBController dbc) throws AdminObjectException {
    HttpServletRequest request = pageInfo.getServletRequest();
    return getOracleHome(request, dbc);
  }
  public String getOracleHome(HttpServletRequest request, DBController dbc) throws AdminObjectException {
    String[] hostMasterTar = getHostNameAndOracleHome(request, dbc);
    return hostMasterTar[1];
  }


  /**
   * Gets target guid. 
   * @param pageInfo
   * @param dbc
   * @return String target guid 
   * @throws AdminObjectException
   */
  public String getTargetGuid(PageInfo pageInfo, DBController dbc) throws AdminObjectException {
    // A null array from getHostNameAndOracleHome makes each of these getters throw
    // NullPointerException.
    String[] hostMasterTar = getHostNameAndOracleHome(pageInfo, dbc);
    return hostMasterTar[2];
  }


  /**
   * Retrieves the HostLoginBean and tells whether it was taken from the cache.
   * If no bean is cached yet, a new one is created and cached.
   * @param pageInfo
   * @param dbc the DBController
   * @return the Object array has length 2, 
   *         object[0] is Boolean, FROM_CACHE or NOT_FROM_CACHE   
   *         object[1] is HostLoginBean, the cached HostLoginBean
   */

  public Object[] checkToShowLoginPage(PageInfo pageInfo, DBController dbc) throws AdminObjectException {
    return getHostLoginBean(pageInfo, dbc);
  }


  /**
   * Get the HostLoginBean from the cache, if not, make a call to DirObjectCommandHandler 
   * to retrieve hostname first based on the request argument
   * 
   * @param dbc 
   * @param request 
   * @return Object array has length 2, 
   *         object[0] is Boolean, NOT_FROM_CACHE if the function has 
   *         created the bean by itself
   *         object[1] is HostLoginBean, the HostLoginBean retrieved from
   *         the cache  
   */
  public Object[] getHostLoginBean(PageInfo pageInfo, DBController dbc) throws AdminObjectException {
    HttpServletRequest request = pageInfo.getServletRequest();
    return getHostLoginBean(request, dbc);
  }
  public Object[] getHostLoginBean(HttpServletRequest request, DBController dbc) throws AdminObjectException {
    // FROM_CACHE indicate, the function retrieves the Host Info. bean 
    // from the cache   
    // NOT_FROM_CACHE, the function do not retrieves the Host Info. bean 
    // from the cache, but create it by itself   
    Object[] returnValue = new Object[2];

    HttpSession aSession = request.getSession();
    ServletContext aContext = aSession.getServletContext();

    String hostName = getHostName(request, dbc);
    String oracleHome = getOracleHome(request, dbc);
    // The key is the host name joined directly to the oracle home with no separator, and a null
    // part becomes "null", as in "hostAnull".
    String key = (hostName) + (oracleHome);
    HostLoginBean hostLoginBean = (HostLoginBean)dbc.getCachedObject(request, dbc.getClass().getName(), key);

    if (hostLoginBean == null) {
      try {
        hostLoginBean = new HostLoginBean();
        // initCredsSegmentBean logs and rethrows a credential failure, so such a bean is not
        // cached.
        hostLoginBean.initCredsSegmentBean(hostName);
        hostLoginBean.setHostName(hostName);
        hostLoginBean.setOracleHome(oracleHome);
        // The bean is cached before the caller sees it, so later requests for the same host and
        // home get this same instance.
        dbc.setCachedObject(aContext, request, dbc.getClass().getName(), key, hostLoginBean);
        returnValue[0] = NOT_FROM_CACHE;
      } catch (EMCredentialException ece) {
        throw new AdminObjectException(ece.getMessage());
      } catch (Exception e) {
        throw new AdminObjectException(e.getMessage());
      }
    } else
      returnValue[0] = FROM_CACHE;

    returnValue[1] = hostLoginBean;
    return returnValue;
  }


  /**
   * This function tests the credential user input, save to the cache and persistent storage 
   * (if test is okay). 
   * @param pageInfo 
   * @param dbc 
   * @param hostLoginBean the HostLoginBean that contains the user input credentials
   * @return the test result
   */
  public boolean handleLogin(PageInfo pageInfo, DBController dbc, HostLoginBean hostLoginBean) throws AdminObjectException {
    boolean credResult = false;
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetName = getHostName(pageInfo, dbc);
    Locale locale = NLSUtil.getClientLocale(request);
    EMCredsSegmentBean aCredsSegmentBean = hostLoginBean.getCredsSegmentBean();
    try {
      credResult =
          DirObjRemoteOpHelper.verifyCredentials(getRepConnection(pageInfo), aCredsSegmentBean.getCredentialReference(), targetName, "host",
                                                locale);
      // A failed check throws from verifyCredentials, so this block runs only on success.
      if (credResult == true) {
        // Save the credential reference to the repository
        EMSecurityContext.getSecurityContext();
        EMCredentialService aCredentialService = EMSecurityContext.getCredentialService();
        Connection con = EMSecurityContext.getConnection();
        // When there is no security connection, the reference is not persisted and the refGuid
        // stays unset, yet the bean is still cached below.
        if (con != null) {
          String refGuid = aCredentialService.saveCredentialReference(con, aCredsSegmentBean.getCredentialReference());
          con.commit();
          hostLoginBean.setRefGuid(refGuid);
        }

        // Register the Host LoginBean to the cache for later use 
        String oracleHome = getOracleHome(pageInfo, dbc);
        // This builds the same key that getHostLoginBean uses, so the tested bean replaces
        // whatever was cached for that host and home.
        String key = (targetName) + (oracleHome);

        dbc.setCachedObject(pageInfo, key, hostLoginBean);

      }
    } catch (SQLException se) {
      throw new AdminObjectException(se.getMessage());
    } catch (EMCredentialException ece) {
      throw new AdminObjectException(ece.getMessage());
    }


    return credResult;
  }


  // Returns host name, oracle home and target guid, cached per target type and name
  private String[] getHostNameAndOracleHome(PageInfo pageInfo, DBController dbc) throws AdminObjectException {
    HttpServletRequest request = pageInfo.getServletRequest();
    return getHostNameAndOracleHome(request, dbc);
  }
  private String[] getHostNameAndOracleHome(HttpServletRequest request, DBController dbc) throws AdminObjectException {
    String[] hostMasterTar = null;
    HttpSession aSession = request.getSession();
    ServletContext aContext = aSession.getServletContext();

    String host_master_tar_type = request.getParameter("type");
    String host_master_tar_name = request.getParameter("target");
    // The key combines the "type" and "target" request parameters, so each target gets its own
    // cached lookup.
    String key = "hostname" + host_master_tar_type + host_master_tar_name;
    hostMasterTar = (String[])dbc.getCachedObject(request, dbc.getClass().getName(), key);
    if (hostMasterTar == null) {
      DirObjectCommandHandler handler = (DirObjectCommandHandler)dbc.getCommandHandler(request);
      hostMasterTar =
          handler.getHostNameAndOracleHome(host_master_tar_type, host_master_tar_name, getRepConnection(aContext, request));
      // A null result is not cached, so the lookup repeats on the next request.
      if (hostMasterTar != null)
        dbc.setCachedObject(aContext, request, dbc.getClass().getName(), key, hostMasterTar);
    }
    return hostMasterTar;
  }

  private EMConnection getRepConnection(PageInfo a_pageInfo) {
    return getRepConnection(a_pageInfo.getServletContext(), a_pageInfo.getServletRequest());
  }

  private EMConnection getRepConnection(ServletContext aContext, HttpServletRequest request) {
    return ClusterUtil.getRepConnection(aContext, request);
  }
}
