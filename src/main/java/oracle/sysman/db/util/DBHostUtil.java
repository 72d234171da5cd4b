package oracle.sysman.db.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * The <code>DBHostUtil.java</code> class provides helper methods for passing data
 * between pages, building page URLs and looking up host information of a target.
 */
public class DBHostUtil {

  private static Log4jLogger m_log = Log4jLogger.getInstance("oracle.sysman.db.util.DBHostUtil");

  public static final String LINK_LIST = "linkList";

  /** Cache timeout value in milli seconds 
   *  30 * 60 * 1000L = 30 minutes
   */
  public static final long CACHE_TIMEOUT = 30 * 60 * 1000L;
  /**
   * This method returns the next page to be loaded.
   * The 'setData'  lets a user put an object into the Interpage message.
   * The next page (pageToLoad) is created with this data padded in as next page's page URL query string.
   * <p>
   * This method also appends the page URL query string for the current page to be saved.
   * <p>
   * This method also stores the data object to session cache if the cacheKey parameter is non-empty and been set.
   * <p>
   * @param request HttpServletRequest  (required)
   * @param targetName String  (required)
   * @param targetType String  (required)
   * @param servletContext ServletContext (required)
   * @param obj  Object             (Optional: Based on user's data).
   * @param createIpm  boolean      (Optional: Based on user's data).
   * @param pageToLoad String       (Optional: Based on user for navigation wizards case).
   * @param cacheKey String (Optional)
   * @return String                 Next Page to redirect if "createIpm" is true.          
   */
  public static String setIpm(HttpServletRequest request, String targetName, String targetType, ServletContext servletContext, Object obj, boolean createIpm, String pageToLoad, String cacheKey) {
    MessageManager mm = MessageManager.getInstance(request);
    InterPageMessage ipm = null;
    // With createIpm a fresh message is made and attached to pageToLoad's URL; without it the
    // request's existing message is reused, which may be absent, in which case obj is not stored
    // in any message.
    if (createIpm) {
      ipm = new InterPageMessage();
      // appendToURL runs before setBody, so the message is attached to the URL while still empty
      // and its body is filled in afterwards.
      if (pageToLoad != null)
        pageToLoad = mm.appendToURL(pageToLoad, ipm);
    } else
      ipm = MessageManager.peekMessage(request);

    if (ipm != null)
      ipm.setBody(obj);

    /*
     * If cacheKey is non-empty and a RfsMsgBean with host credentials is given, it is also stored
     * in the session cache, so that getIpm() can fetch the data directly from CacheManager
     * rather than through a valid IPM.
     */
    if (cacheKey != null && !cacheKey.equals("") && (obj instanceof RfsMsgBean)) {
      RfsMsgBean hcrMsgData = (RfsMsgBean)obj;
      String hostUserName = hcrMsgData.getHostUserName();
      String password = hcrMsgData.getHostPassword();
      // Only a bean carrying both a non-empty user name and a non-empty password is cached;
      // otherwise the data travels only in the IPM.
      if (hostUserName != null && !hostUserName.equals("") && password != null && !password.equals("")) {
        // get the cache manager.
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(servletContext, CacheManager.class.getName());
        // store the host credentials (UserName and Password) to session cache.
        cacheMgr.setCachedObject(request.getSession(), cacheKey + "_" + targetName + "_" + targetType + "_" + RfsMsgBean.class.getName() + "_" + "getSetIpmData", obj, CACHE_TIMEOUT);
      }
    }

    // When createIpm is false, or pageToLoad is null, the caller's pageToLoad is returned
    // unchanged.
    return pageToLoad;
  }

  /**
   * This method returns the next page to be loaded.
   * The 'setData'  lets a user put an object into the Interpage message.
   * The next page (pageToLoad) is created with this data padded in as next page's page URL query string.
   * <p>
   * This method also appends the page URL query string for the current page to be saved.
   * <p>
   * This method also stores the data object to session cache if the cacheKey parameter is non-empty and been set.
   * <p>
   * @param pageInfo PageInfo  (required)
   * @param obj  Object  (Optional: Based on user's data. )
   * @param createIpm  boolean  (Optional: Based on user's data. )
   * @param pageToLoad String  (Optional: Based on user for navigation wizards case. )
   * @param cacheKey String (Optional)
   * @return String                 Next Page to redirect if "createIpm" is true.          
   */
  public static String setIpmData(PageInfo pageInfo, Object obj, boolean createIpm, String pageToLoad, String cacheKey) {
    String nextPage = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    MessageManager mm = MessageManager.getInstance(request);
    InterPageMessage ipm = null;
    // The page properties must be a HashMap; another Map type makes this cast throw
    // ClassCastException. Missing "target" or "type" entries reach setIpm as null and become the
    // text "null" inside the cache key.
    HashMap pageProps = (HashMap) pageInfo.getProperties();
    String targetName = (String)pageProps.get("target");
    String targetType = (String)pageProps.get("type");
    ServletContext servletContext = pageInfo.getServletContext();
    nextPage = setIpm(request, targetName, targetType, servletContext, obj, createIpm, pageToLoad, cacheKey);
    return nextPage;
  }

  /**
   * This method returns the next page to be loaded.
   * The 'setData'  lets a user put an object into the Interpage message.
   * The next page (pageToLoad) is created with this data padded in as next page's page URL query string and the current page to be saved.
   * <p>
   * This method also appends the page URL query string for the current page to be saved.
   * @param pageInfo PageInfo  (required)
   * @param obj  Object  (Optional: Based on user's data. )
   * @param cacheKey String (Optional)
   * @return String                 Next Page to redirect if "createIpm" is true.         
   */
  public static String setIpmData(PageInfo pageInfo, Object obj, String cacheKey) {
    // Reuses the request's existing message and builds no page URL, so the result is always null.
    return setIpmData(pageInfo, obj, false, null, cacheKey);
  }

  /**
   * This method returns the next page to be loaded.
   * The 'setData'  lets a user put an object into the Interpage message.
   * The next page (pageToLoad) is created with this data padded in as next page's page URL query string and the current page to be saved.
   * <p>
   * This method also appends the page URL query string for the current page to be saved.
   * @param pageInfo PageInfo  (required)
   * @param obj  Object  (Optional: Based on user's data. )
   * @param createIpm boolean  (Optional: Based on user's data. )
   * @param pageToLoad String  (Optional: Based on user for navigation wizards case. )
   * @return String                 Next Page to redirect if "createIpm" is true.          
   */
  public static String setIpmData(PageInfo pageInfo, Object obj, boolean createIpm, String pageToLoad) {
    String nextPage = null;
    // A null cacheKey means nothing is ever written to the session cache.
    nextPage = setIpmData(pageInfo, obj, createIpm, pageToLoad, null);
    return nextPage;
  }

  /**
   * This method returns the host name of the page's target.
   * For a host target the target name itself is returned, otherwise the host name
   * is looked up in the repository.
   * @param pageInfo PageInfo  (required)
   * @return String (the host name)
   */
  public static String getTargetHostName(PageInfo pageInfo) {
    String retVal = null;
    String targetName = null, targetType = null;

    if (pageInfo == null)
      return retVal;

    // Copying into a Hashtable throws NullPointerException if the properties hold a null key or
    // value, so this line fails before the null check below is reached.
    Hashtable pageProps = new Hashtable(pageInfo.getProperties());
    if (pageProps != null) {
      targetName = (String)pageProps.get("target");
      targetType = (String)pageProps.get("type");

      // A host target is its own host, so no repository query is needed.
      if ("host".equals(targetType))
        return targetName;

      ServletContext servletContext = pageInfo.getServletContext();
      OracleConnection orclConn = null;
      OraclePreparedStatement orclStmt = null;
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());
      String query = "SELECT host_name FROM mgmt_targets WHERE target_name = ? AND   target_type = ? ";
      ResultSet rset = null;
      try {
        orclConn = (OracleConnection)connSrv.getConnection(pageInfo.getServletRequest());
        orclStmt = (OraclePreparedStatement)orclConn.prepareStatement(query);
        // The statement is newly prepared, so clearing parameters here has no effect on the
        // result.
        orclStmt.clearParameters();
        orclStmt.setString(1, targetName);
        orclStmt.setString(2, targetType);
        rset = orclStmt.executeQuery();
        // Only the first matching row is read; no row leaves the result null.
        if (rset.next()) {
          retVal = rset.getString(1);
        }
        if (m_log.isDebugEnabled())
          m_log.debug("Query: " + query + " returned = " + retVal);
      } catch (SQLException e) {
        m_log.error(e.getMessage(), e);
      } finally {
        // The result set is closed before the connection and statement, and a failure while
        // closing is only logged.
        try {
          JDBCUtil.close(rset);
          JDBCUtil.close(orclConn, orclStmt);
        } catch (Exception e) {
          m_log.error(e.getMessage(), e);
        }
      }
    } else {
      return retVal;
    }
    return retVal;
  }

  /**
   * This method populates the Message data to be rendered by a message box.
   * All messages (text, message type, long message, multiple links) are rendered if set explicitly into the Hashtable object.
   * <p>
   * @param msgBoxData Hashtable  (Optional: created if null. )
   * @param text String           (Optional. )
   * @param messageType String    (Optional: Based on message type. )
   * @param message String        (Optional. )
   * @param linkText String       (Optional: Based on message. )
   * @param linkDest String       (Optional: Based on message. )
   * @param linkLongDesc String   (Optional: Based on message. )
   * @return Hashtable            Hashtable of all message attributes..          
   */
  public static Hashtable populateMsgBoxData(Hashtable msgBoxData, String text, String messageType, String message, String linkText, String linkDest, String linkLongDesc) {
    if (msgBoxData == null)
      msgBoxData = new Hashtable();

    GenDataObjectList linkList = null;
    DictionaryData data = null;

    //Create a GenDataObjectList representing the links for the
    //Message.  We need a link, a destination URL and a help message.
    //When the user hovers the mouse over the link the help text will
    //be provided by the ToolTip.
    msgBoxData.put(UIConstants.RENDERED_ATTR.toString(), Boolean.TRUE);

    if (text != null)
      msgBoxData.put(UIConstants.TEXT_ATTR.toString(), text);

    if (messageType != null)
      msgBoxData.put(UIConstants.MESSAGE_TYPE_ATTR.toString(), messageType);

    if (message != null)
      msgBoxData.put(UIConstants.MESSAGE_ATTR.toString(), message);

    // Any one link field, even if empty, adds a new link entry; empty strings are left out of that
    // entry, so an entry may carry no attributes at all.
    if (linkText != null || linkDest != null || linkLongDesc != null) {

      // Links accumulate across calls with the same Hashtable, so calling this repeatedly builds a
      // list of several links.
      linkList = (GenDataObjectList)msgBoxData.get(LINK_LIST);
      if (linkList == null)
        linkList = new GenDataObjectList(false);

      data = new DictionaryData();
      if (linkText != null && !linkText.equals(""))
        data.put(UIConstants.TEXT_ATTR.toString(), linkText);
      if (linkDest != null && !linkDest.equals(""))
        data.put(UIConstants.DESTINATION_ATTR.toString(), linkDest);
      if (linkLongDesc != null && !linkLongDesc.equals(""))
        data.put(UIConstants.LONG_DESC_ATTR.toString(), linkLongDesc);

      linkList.addItem(data);
      msgBoxData.put(LINK_LIST, linkList);
    }

    return msgBoxData;
  }

  /**
   * This method returns the data (java bean object) back from the Interpage message.
   * The 'getData' lets a user get an object from Interpage message.
   * <p>
   * @param request HttpServletRequest (required)
   * @param targetName String      (required)
   * @param targetType String      (required)
   * @param servletContext ServletContext (required)
   * @param cacheKey String      (Optional)
   * @return Object                (Post validation the object is cast by the Facet into a specific Java Bean Class)...
   */
  public static Object getIpm(HttpServletRequest request, String targetName, String targetType, ServletContext servletContext, String cacheKey) {
    if (m_log.isDebugEnabled())
      m_log.debug("HostAdminUtils.getIpmData: IN");

    Object messageBody = null;

    /*
     * If cacheKey is non-empty, the data is first fetched from CacheManager,
     * falling back to the IPM when nothing is cached.
     */
    if (cacheKey != null && !cacheKey.equals("")) {
      // get the cache manager.
      CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(servletContext, CacheManager.class.getName());
      // retrieve the host credentials (UserName and Password) from session cache.
      Object cached = cacheMgr.getCachedObject(request.getSession(), cacheKey + "_" + targetName + "_" + targetType + "_" + RfsMsgBean.class.getName() + "_" + "getSetIpmData");
      if (cached != null)
        return cached;
    }

    // This retrieves the inter page message
    InterPageMessage interPageMessage = MessageManager.peekMessage(request);
    // No pending message yields null, and the OUT debug line is skipped.
    if (interPageMessage == null) {
      return null;
    }
    messageBody = interPageMessage.getBody();

    if (m_log.isDebugEnabled())
      m_log.debug("HostAdminUtils.getIpmData: OUT");

    return messageBody;
  }

  /**
   * This method returns the data (java bean object) back from the Interpage message.
   * The 'getData' lets a user get an object from Interpage message.
   * <p>
   * @param pageInfo PageInfo  (required)
   * @param cacheKey String      (Optional)
   * @return Object        (Post validation the object is cast by the Facet into a specific Java Bean Class)...
   */
  public static Object getIpmData(PageInfo pageInfo, String cacheKey) {
    Object messageBody = null;

    HttpServletRequest request = pageInfo.getServletRequest();
    // Same HashMap cast and key names as setIpmData, which together produce the matching cache
    // key.
    HashMap pageProps = (HashMap) pageInfo.getProperties();
    String targetName = (String)pageProps.get("target");
    String targetType = (String)pageProps.get("type");

    messageBody = getIpm(request, targetName, targetType, pageInfo.getServletContext(), cacheKey);
    return messageBody;
  }

  /**
   * This method returns the data (java bean object) back from the Interpage message.
   * The 'getData' lets a user get an object from Interpage message.
   * <p>
   * @param pageInfo PageInfo  (required)
   * @return Object        (Post validation the object is cast by the Facet into a specific Java Bean Class)...
   */
  public static Object getIpmData(PageInfo pageInfo) {
    Object messageBody = null;
    messageBody = getIpmData(pageInfo, null);
    return messageBody;
  }

  /**
   * Get URL of the current page.
   * <p>
   * @param pageInfo The current page
   * @param pageProps The page properties to use
   * @param queryParams parameter/value pairs to be used when building the new URL.
   * @return the URL
   */
  public static String getUrl(PageInfo pageInfo, Hashtable pageProps, Hashtable queryParams) {
    String page = ServletUtil.getServletContextPath(pageInfo.getServletRequest(), pageInfo.getFileName());
    return URLUtil.getURL(page, pageProps, queryParams);
  }

  /**
   * Get URL of the given page with the current page properties.
   * <p>
   * @param pageInfo The current page
   * @param pageName The page URL, or null for the current page
   * @return the URL
   */
  public static String getUrl(PageInfo pageInfo, String pageName) {

    // A null page name falls back to the current page's file; the current page properties are
    // always carried into the URL.
    Hashtable pageProps = new Hashtable(pageInfo.getProperties());
    String page = null;
    if (pageName != null) {
      page = ServletUtil.getServletContextPath(pageInfo.getServletRequest(), pageName);
    } else {
      page = ServletUtil.getServletContextPath(pageInfo.getServletRequest(), pageInfo.getFileName());
    }
    return URLUtil.getURL(page, pageProps);
  }

  /**
   * Get URL of the current page with the current page properties.
   * <p>
   * @param pageInfo The current page
   * @return the URL
   */
  public static String getUrl(PageInfo pageInfo) {
    return getUrl(pageInfo,(String) null);
  }

  /**
   * This method returns the command shell of the page's target.
   * <p>
   * @param pageInfo PageInfo  (required)
   * @return String                 Command Shell
   */
  public static String getCommandShell(PageInfo pageInfo) {
    return getCommandShell(null, pageInfo);
  }

  /**
   * This method returns the command shell of the given host, or of the page's target
   * if no host name is given.
   * <p>
   * @param overriddenTargetName String (its ok this parameter is null, in which case the PageInfo is used to get the page parameters)
   * @param pageInfo PageInfo  (required)
   * @return String                 Command Shell
   */
  public static String getCommandShell(String overriddenTargetName, PageInfo pageInfo) {
    String retVal = null;
    String targetName = null, targetType = null;

    if (pageInfo == null)
      return retVal;
    
    Hashtable pageProps = new Hashtable(pageInfo.getProperties());
    // A non-empty override is always looked up as a host target, whatever the page's own type.
    if (overriddenTargetName != null && !overriddenTargetName.equals("")) { 
      // an overridden target name is treated as a host target.
      targetName =  overriddenTargetName;
      targetType  = "host";
    }
    else  {
      // retrieve the target name and target type from the PageInfo object,
      // which is set by the current page and is retrieved here.
      if (pageProps == null)
    	return retVal;
    	
      targetName = (String)pageProps.get("target");
      targetType = (String)pageProps.get("type");
    }

    ServletContext servletContext = pageInfo.getServletContext();
    OracleConnection orclConn = null;
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());
    try {
      // A SQLException is logged and null returned. The connection is closed afterwards.
      orclConn = (OracleConnection)connSrv.getConnection(pageInfo.getServletRequest());
      retVal = HostUtils.getCommandShell(orclConn, targetName, targetType);
    } catch (SQLException e) {
      m_log.error(e.getMessage(), e);
    } finally {
      try {
        if (orclConn != null)
          orclConn.close();
      } catch (Exception e) {
        m_log.error(e.getMessage(), e);
      }
    }
    return retVal;
  }
}
