package oracle.sysman.has;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.has.rsc.HASMsg;
import oracle.sysman.has.rsc.ResourcesMsg;
import oracle.sysman.has.util.HASFetcherBean;
import oracle.sysman.has.util.HASServerCategory;
import oracle.sysman.has.util.HASUtil;

/**
 * Abstract base for HAS page handlers: routes the "event" request parameter to login,
 * credential-segment or page handlers, and keeps per-target state in the HTTP session under keys
 * suffixed with the "target" and "type" parameters.
 */
public abstract class HASBaseController
  extends PageHandler {
  private static Log4jLogger s_log = Log4jLogger.getInstance(HASBaseController.class);

  /**
   * handleEvent: Checks for the "event" Http parameter and calls on the corresponding
   * event handler.
   * <p/>
   * If event = null, the cached objects are cleared and the event is handled as "doLoad".
   *
   * @param pageInfo         Contains the HttpServletRequest and other EM specific parametrs for the current
   *                         request
   *
   * @return PageForward - null when a page to stay on has been set, otherwise the PageForward of the request
   */
  @Override
  protected PageForward handleEvent(PageInfo pageInfo)
    throws IOException, ServletException {
    if (s_log.isDebugEnabled()) {
      s_log.debug("handleEvent(): IN");
    }

    String newPage = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    if (s_log.isDebugEnabled()) {
      s_log.debug(this.getClass().getName() + ".handleEvent(): event = " + event);
    }

    // A missing or blank event means a fresh entry to the page, so session state cached for this
    // target from an earlier visit is dropped before loading.
    if (!HASUtil.isProperString(event)) {
      this.clearCachedObjects(pageInfo);

      // There is no event page parameter i.e. first time-load.
      event = "doLoad";
    }

    // Login events are checked before credentials are verified, since they are how credentials get
    // supplied; every other event goes through onEventVerifyCredentials first.
    if ("loginSubmit".equalsIgnoreCase(event)) {
      // Handle the login form submission.
      newPage = this.onLoginSubmit(pageInfo);
    }
    else if (event.startsWith("credseg_")) {

      // Handle credential segment region events.
      newPage = this.onCredsEvent(pageInfo);
    }
    else if ("loginCancel".equals(event)) {

      // User cancelled login.
      newPage = this.onLoginCancel(pageInfo);
    }
    else {

      // Verify the host credentials bean.
      newPage = this.onEventVerifyCredentials(pageInfo);
    }

    // A non-null page name means render that file in place, and null is returned so no forward
    // happens; otherwise the forward comes from the "fwdRqd" request attribute, which may itself
    // be null.
    if (newPage != null) {

      // Stay on same page.
      pageInfo.setFileName(newPage);
      return null;
    }
    else {

      // Let EMDK take care of page forwarding.
      return this.getPageForward(pageInfo);
    }
  }

  /**
   * On every event besides the login events, checks whether credentials for the target are available. On the
   * doLoad event, the host credentials from the preferred credential set or from the session are validated and
   * cached. If no valid credentials are cached, the login page is returned; otherwise the actual event is handled.
   */

  protected String onEventVerifyCredentials(PageInfo pageInfo) throws IOException, ServletException {
    if (s_log.isDebugEnabled()) {
      s_log.debug("onEventVerifyCredentials(): IN");
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    String event = request.getParameter("event");
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    EMCredentialReference hostRef =null;
    EMConnection reposConn = null;
    // Get base bean object from a cached object with default name of
    // "defaultBean".
    HASBaseObject hasObj =
      (HASBaseObject) this.getCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));

    if (hasObj != null) {
      // Set pageInfo object into HASBaseObject so that this object can refer
      // to it later if needed.
      hasObj.setPageInfo(pageInfo);
    }

    // Only doLoad looks at preferred or session credentials again; later events rely on the
    // reference cached by an earlier doLoad or login submit.
    if ("doLoad".equalsIgnoreCase(event)) {
     
     // Check if there are preferred host credentials for the target.
     hostRef = this.getHostCredsFromPreferredCredSet(pageInfo);
     // Otherwise fall back to the credentials stored in session for this target.
     if(hostRef == null){
       // The session key is the target name, "_", the type, then "_clusterHostCreds", e.g.
       // "c1_cluster_clusterHostCreds"; with no target or type parameter the text "null" is used
       // in its place.
       StringBuffer key = new StringBuffer();
       key.append(targetName + "_" + targetType + "_clusterHostCreds");
       hostRef = (EMCredentialReference)this.getCachedObject(pageInfo,key.toString());
     }
      if(hostRef != null){
        // A failed validation is only logged: nothing gets cached, so verifyHostCredentials below
        // falls back to the login page.
        try {
          //Validate the credentials Ref.
           EMSecurityContext.getSecurityContext();
           reposConn = (EMConnection) EMSecurityContext.getConnection();
           Utils.verifyCredentials(reposConn, hostRef, targetName, targetType,NLSUtil.getClientLocale());
           s_log.debug("Creds Validated Successfully"+hostRef);
           // This flag records that the cached reference came from this automatic check, so a
           // later doLoad with no such credentials knows it may remove it.
           session.setAttribute("PreferredCredIsValidated"+targetName+targetType, "true");
           // Cache credentials reference so that it doesn't need to be read again.
           this.setCachedObject(pageInfo, this.getHostCredsRefName(pageInfo), hostRef);
           if (hasObj != null) {
             hasObj.setHostCredsRef(hostRef);
           }
        }
        catch (Exception ex) {
         s_log.error("Validation Failed " + ex.toString());
        }
        finally{
          // The repository connection is closed whether validation succeeds or fails.
          JDBCUtil.close(reposConn);
        }
      }else{
        // The cached reference is dropped only when the flag is set, so credentials the user
        // entered on the login page are kept; without this, credentials that are no longer
        // preferred would skip the login page.
        if("true".equalsIgnoreCase((String) session.getAttribute("PreferredCredIsValidated"+targetName+targetType)))
        {
          //Remove the creds found in session and set it to null ,so that login page is not skipped
        this.removeCachedObject(pageInfo, this.getHostCredsRefName(pageInfo));
        if (hasObj != null) {
          hasObj.setHostCredsRef(null);
        }
       session.removeAttribute("PreferredCredIsValidated"+targetName+targetType);
        }
      }

    }

    // Verify this object for host credentials.
    if (!this.verifyHostCredentials(pageInfo, hasObj)) {

      // Invalid host credentials so display login page.
      this.applyHostCredsBeanSettings(pageInfo);
      // The credentials bean is set up before the login page is built so that the page's
      // credentials region has data.
      return this.getLoginPage(pageInfo);
    }

    // Dispatch the standard events; anything else is handled by the derived class.
    if ("doLoad".equalsIgnoreCase(event)) {
      // The default bean is removed before onLoad so the derived class builds it again, e.g. from
      // the database, and does not reuse a stale copy.
      this.resetBean(pageInfo);

      // Remove from cache stored operation results.
      this.removeCachedObject(pageInfo, "remoteOperationResults");

      // Have derived class handle the event.
      return this.onLoad(pageInfo);
    }
    else if ("doLoadAfterOperation".equalsIgnoreCase(event)) {

      // Pick up operation results from previous bean and cache it.
      Hashtable remoteOpResults =
        ((HASBaseObject) this.getCachedObject(pageInfo,
                                              this.getDefaultBeanName(pageInfo))).getRemoteOpResults();
      // The results are cloned before the bean that holds them is removed, so the cached copy
      // survives resetBean.
      if (remoteOpResults != null) {
        this.setCachedObject (pageInfo, "remoteOperationResults",
                               remoteOpResults.clone());
      }

      this.resetBean(pageInfo);
      return this.onLoad(pageInfo);
    }
    else if ("reLoad".equalsIgnoreCase(event)) {
      // reLoad calls onLoad but keeps the cached bean, unlike doLoad.
      return this.onLoad(pageInfo);
    }
    else if ("sort".equals(event)) {
      // Run the sort handler and return the page to display after the sort.
      return this.handleSort(pageInfo);
    }
    else if ("goto".equalsIgnoreCase(event)) {
      return this.onGoto(pageInfo);
    }
    else if ("show".equalsIgnoreCase(event)) {
      return this.onShow(pageInfo);
    }
    else if ("hide".equalsIgnoreCase(event)) {
      return this.onHide(pageInfo);
    }

    else if ("lovSelect".equalsIgnoreCase(event)) {
      return this.onLOVSelect(pageInfo);
    }
    else if ("lovFilter".equalsIgnoreCase(event)) {
      return this.onLOVFilter(pageInfo);
    }
    else if ("lovUpdate".equalsIgnoreCase(event)) {
      return this.onLOVUpdate(pageInfo);
    }

    // Any event not matched above, including ones that differ only in case from "sort", goes to
    // the derived class.
    return this.onEvent(pageInfo);

  }

  /**
   * Since the onLoad will reload the bean from the database we need to clear it from the cache.
   *
   * @param pageInfo
   */
  private void resetBean(PageInfo pageInfo) {
    this.removeCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));
  }

  /**
   * Return if there is an object stored in the Bean cache i.e. got it from database.
   *
   * @param pageInfo
   *
   * @return flag indicating whether got bean from database
   */
  public boolean gotBean(PageInfo pageInfo) {
    // True only when the default bean for this target and type is in the session.
    HASBaseObject obj =
      (HASBaseObject) this.getCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));
    return obj != null;
  }

  /**
   * This is the sort handler.
   *
   * @param pageInfo
   *
   * @return String page to render.
   */
  private String handleSort(PageInfo pageInfo) throws ServletException, IOException {

    // Standard sorting.
    this.onSort(pageInfo);

    // onSort has run by this point, so the data source is already sorted before the page is
    // chosen.
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");

    // Request attributes must be set before calling derived to help it
    // figure out the page even for the sorting mechanism.
    this.setRequestAttributes(pageInfo);

    // Let the derived class handle the sort if it wants.
    String url = this.handleSpecificSort(source, pageInfo);
    // A null result from the derived class selects the default page.
    if (url == null) {
      return this.getDefaultPage();
    }

    return url;
  }

  /**
   * This must set any attributes required to select page.
   */
  protected abstract void setRequestAttributes(PageInfo pageInfo);

  /**
   * Custom sort handler for derived classes.
   *
   * @param source
   *
   * @return String page to render.
   */
  protected String handleSpecificSort(String source, PageInfo pageInfo) {
    // Nothing done - derived class not wishing to do anything special.
    return null;
  }

  /**
   * This returns the source object who's name is specified by the "source" HTTP parameter off of the bean.
   *
   * @param pageInfo
   * @param source  name of the bean property
   * @param bSort   boolean value indiates if sort is present
   *
   * @return Object object that derived the source data from.
   *
   * @throws IntrospectionException
   * @throws InvocationTargetException
   * @throws IllegalAccessException
   */
  protected Object getSourceObject(PageInfo pageInfo, String source, boolean bSort) throws
    IntrospectionException, InvocationTargetException, IllegalAccessException {
    // The bean's error message is cleared before the property is read, so an error from an earlier
    // operation does not carry into the sort or goto. bSort is not used here.
    HASBaseObject bean = (HASBaseObject) this.getBean(pageInfo);

    if (bean == null) {
      return null;
    }

    bean.resetErrorMessage();

    // Get the property specified - could be given a subproperties so can't use bean utilities method.
    return BeanUtil.readBeanProperty(bean, source);
  }

  /**
   * Resets the selected indexes array.
   */
  protected void resetSelectedIndexesArray(PageInfo pageInfo, String source) {
    HASBaseObject bean = (HASBaseObject) this.getBean(pageInfo);
    if (bean != null) {
      bean.resetSelectedIndexesArray();
    }
  }

  /**
   * This handles an HttpRequest based on the Sort event. The sort event prompts to sort the table present on the page.
   *
   * @param pageInfo
   *
   * @throws ServletException
   * @throws IOException
   */
  protected void onSort(PageInfo pageInfo) throws ServletException, IOException {

    HttpServletRequest request = pageInfo.getServletRequest();

    // Set the sourcePage so that the derived class can use it if needed.
    if (HASUtil.isProperString(request.getParameter("sourcePage"))) {
      request.setAttribute("sourcePage", request.getParameter("sourcePage"));
    }

    try {
      // Get the objects field specified by the "source" parameter in the URL e.g. getFactors.
      String source = request.getParameter("source");
      // A missing or empty "source" makes the sort do nothing, without an error.
      if (source == null || source.equals("")) {
        return;
      }

      // Get the source object
      Object sourceObject = this.getSourceObject(pageInfo, source, true);
      if (sourceObject != null) {

        // If we have an instance of a TwoDDataSource
        if (sourceObject instanceof TwoDDataSource) {
          TwoDDataSource twoDDataSource = (TwoDDataSource) sourceObject;

          // Get the column to sort by.
          String value = request.getParameter("value");
          // A missing or empty "value" leaves the data unsorted.
          if (value == null || value.equals("")) {
            return;
          }

          // value is the column number so parse it into an int
          int columnIndex = Integer.parseInt(value);

          // Get the sort direction (do we sort ascending or descending)
          String state = request.getParameter("state");
          // Any "state" other than exactly "ascending", including none, sorts descending.
          twoDDataSource.sort(columnIndex, (state == null || !state.equals("ascending")));

          // reset the list of selected indexes.
          this.resetSelectedIndexesArray(pageInfo, source);

          // Move focus to the top of the sorted list if it's
          // a TableUIDataSource
          if ( (twoDDataSource instanceof TableUIDataSource) &&
            (((TableUIDataSource) twoDDataSource).getIndexOfFirstVisibleRow() != -1)) {
            ( (TableUIDataSource) twoDDataSource).setIndexOfFirstVisibleRow(0);
          }
        }
      }
    }
    catch (Exception e) {
      // A bad column number or a failing property read is rethrown as ServletException with only
      // the message text.
      throw new ServletException(e.toString());
    }
  } // onSort

  /**
   * This definition handles an HttpRequest based on the Goto event. The goto action goes to a certain row of the
   * table.
   *
   * @param pageInfo
   *
   * @throws ServletException
   * @throws IOException
   * @return String - page to forward to
   */
  public String onGoto(PageInfo pageInfo) throws ServletException, IOException {

    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the objects field specified by the "source" parameter in the URL e.g. getFactors.
    String source = request.getParameter("source");
    Object sourceObject = null;
    try {
      sourceObject = this.getSourceObject(pageInfo, source, false);
    }
    catch (Exception e) {
      throw new ServletException(e.toString());
    }

    // With no bean or property the method returns null, so handleEvent keeps the current page
    // without a file or page change.
    if (sourceObject == null) {
      return null;
    }

    // Cast the object as a tabledatasource and get a String
    // representation of the row that we need to go to.
    TableUIDataSource tableUIDataSource = (TableUIDataSource) sourceObject;
    String value = request.getParameter("value");
    if ( (value != null) && !value.equals("")) {
      // Go to the row specified. Note the index is zero based whereas the row is from 1 up.
      int rowIndex = Integer.parseInt(value) - 1;
      tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
    }

    // Request attributes must be set before calling derived to help it figure out the page
    // even for the goto mechanism.
    this.setRequestAttributes(pageInfo);

    // Let the derived class handle the goto if it wants.
    String url = this.handleSpecificGoto(source);
    if (url == null) {
      return this.getDefaultPage();
    }

    return url;
  } // onGoto

  /**
   * Custom goto handler for derived classes.
   *
   * @param source
   *
   * @return String page to render.
   */
  protected String handleSpecificGoto(String source) {

    // Nothing done - derived class not wishing to do anything special.
    return null;
  }

  /**
   * Sets the PageForward object for the current request.
   *
   * @param pageInfo
   * @param pageFwd Instance of PageForward class.
   */
  protected void setPageForward(PageInfo pageInfo, PageForward pageFwd) {

    HttpServletRequest request = pageInfo.getServletRequest();

    // Store this in the request so that the doPost methods can handle the forwarding in a generic manner.
    request.setAttribute("fwdRqd", pageFwd);
  }

  /**
   * Returns the name of the default bean suffixed with target name and type.
   *
   * @return String Default bean name
   */

  public String getDefaultBeanName(PageInfo pageInfo) {
    return this.getBeanName(pageInfo, this.getDefaultBeanName());
  }

  protected String getDefaultBeanName(HttpServletRequest request) {
    return getBeanName(request, this.getDefaultBeanName());
  }

  /**
   * This method is added to help increase the scope of the bean in order to make the changes done in one bean visible
   * across the beans.
   *
   * @param beanName base name of the bean, suffixed with target name and type
   *
   * @return String returns the name of the bean
   */
  public String getBeanName(PageInfo pageInfo, String beanName) {
    return getBeanName(pageInfo.getServletRequest(), beanName);
  }

  /**
   * This method is added to help increase the scope of the bean in order to make the changes done in one bean visible
   * across the beans.
   *
   * @param beanName base name of the bean, suffixed with target name and type
   *
   * @return String returns the name of the bean
   */
  public String getBeanName(HttpServletRequest request, String beanName) {
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    // Keys are the base name followed directly by target and type with no separator, e.g.
    // "defaultBean" + "c1" + "cluster" = "defaultBeanc1cluster"; a missing parameter adds the text
    // "null".
    return beanName + target + type;
  }

  /**
   * This is the default bean name of object stored in HttpSession.
   *
   * @return String - name of default bean.
   */
  public String getDefaultBeanName() {
    return "defaultBean";
  }

  /**
   * Header of host credentials page.
   *
   * @return String - page header
   */
  protected String getLoginHeader(PageInfo pageInfo) {
    return this.getHASBundle(pageInfo).getString("SPECIFY_CLUSTER_CREDENTIALS");
  }

  /**
   * Returns the URL for the logon page.
   *
   * @return String - URL of logon/login page.
   */
  protected String getLoginPage(PageInfo pageInfo) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("getLoginPage(): IN");
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the action to perform when login is complete.
    String loginEvent = request.getParameter("loginEvent");
    // After login the page posts back "loginEvent" if one was given, otherwise "loginSubmit",
    // which handleEvent sends to onLoginSubmit.
    request.setAttribute("loginAction",
                         HASUtil.isProperString(loginEvent) ? loginEvent : "loginSubmit");

    // Pass extra HAS bundle used by this page.
    request.setAttribute("hasBundle", new BundleDataObject(this.getHASBundle(pageInfo)));

    // Set login page destination.
    request.setAttribute("destination", this.getLoginDestination());

    // Set up the page that is hidden inside the login page.
    request.setAttribute("returnURL", this.getReturnURL(pageInfo));

    // These request parameters are copied into attributes so the login page can send them again
    // and the following operation still has them.
    request.setAttribute("afterLoginEvent", request.getParameter("afterLoginEvent"));
    request.setAttribute("return2dbPage", request.getParameter("return2dbPage"));

    request.setAttribute("sgName", request.getParameter("sgName"));
    request.setAttribute("dbTargetNameReqParam", request.getParameter("dbTargetName"));
    request.setAttribute("dbNameReqParam", request.getParameter("dbName"));
    request.setAttribute("dbHomeReqParam", request.getParameter("dbHome"));

    request.setAttribute("lsnrTargetName", request.getParameter("lsnrTargetName"));
    request.setAttribute("lsnrName", request.getParameter("lsnrName"));
    request.setAttribute("lsnrHome", request.getParameter("lsnrHome"));
    request.setAttribute("endPoint", request.getParameter("endPoint"));

    // Check if any errors were thrown.

    Hashtable errors = (Hashtable) request.getAttribute("errors");
    if (errors != null) {
      Hashtable msg = new Hashtable();

      if (errors.get("titleText") != null) {
        msg.put("titleText", errors.get("titleText"));
      }

      if (errors.get("mainText") != null) {
        msg.put("mainText", errors.get("mainText"));
      }
      request.setAttribute("msgUrls", null);
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);
    }

    // Use standard login page
    return "/has/credentials.jsp";
  }

  /**
   * Sets the login page attributes.
   *
   * @param pageInfo
   */
  protected void setLoginAttributes(PageInfo pageInfo) {
    // Default implementation does nothing - derived class can do if it wants.
  }

  /**
   * This definition gets the HAS-resource bundle specific to the current locale
   *
   * @param pageInfo
   *
   * @return ResourceBundle Object- rb
   */
  protected ResourceBundle getHASBundle(PageInfo pageInfo) {
    ResourceBundle hasBundle = null;

    // Use cached version if possible to improve system performance.
    hasBundle = (ResourceBundle) this.getCachedObject(pageInfo, "HASBundle");
    if (hasBundle == null) {
      hasBundle =
        NLSUtil.getBundle(HASMsg.class.getName(), pageInfo.getServletRequest());
      this.setCachedObject(pageInfo, "HASBundle", hasBundle);
    }

    return hasBundle;
  }

  /**
   * This definition gets the URL of the cluster home HAS page
   *
   * @param pageInfo
   *
   * @return String - url
   */
  protected String getClusterHomePage(PageInfo pageInfo) {

    HttpServletRequest request = pageInfo.getServletRequest();

    // Get target details.
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    String isRepDown = request.getParameter("isRepDown");

    // Pass in type and target name as request attributes.
    HashMap<String, String> props = new HashMap<String, String>();
    props.put("target", targetName);
    props.put("type", targetType);
    // An isRepDown that is missing or blank is passed on as "false".
    props.put("isRepDown", HASUtil.isProperString(isRepDown) ? isRepDown : "false");

    // Get cluster home page url.
    return IntegrationManager.getTargetHomepageURL(pageInfo.getServletContext(), request, targetType, props);
  }

  /**
   * This definition gets the URL of the cluster home HAS page
   *
   * @param pageInfo
   *
   * @return String - url
   */
  protected String getClusterHomePage(PageInfo pageInfo, boolean firstPage) {
    // firstPage is ignored; both overloads build the same URL.
    return getClusterHomePage(pageInfo);
  }

  /**
   * Called when login is validated. This is used by other credential events as well.
   *
   * @param pageInfo
   */
  protected String onLoad(PageInfo pageInfo) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("onLoad(): IN");
    }

    // Allow derived classes to handle it.
    HttpServletRequest request = pageInfo.getServletRequest();

    // Set CRS_HOME_PATH property if passed in through request.
    String crsHome = request.getParameter("crsHome");
    // Only a crsHome that is present overwrites the cached CRS_HOME_PATH; without it the earlier
    // value is kept.
    if (crsHome != null) {
      this.setCachedObject(pageInfo, "CRS_HOME_PATH", crsHome);
    }

    return this.operationAfterLogin(pageInfo);
  }

  /**
   * This definition gets the return URL for the current page
   *
   * @param pageInfo
   *
   * @return String - The URL of the landing page
   */
  final protected String getReturnURL(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String returnURL = request.getParameter("returnURL");

    // If we are getting back here e.g. afer the user submits the login we should get a return URL parameter.
    if (HASUtil.isProperString(returnURL) && this.isLocalURL(request, returnURL)) {
      return returnURL;
    }
    returnURL = null;

    // Check cached bean for return URL
    HASBaseObject bean =
      (HASBaseObject) this.getCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));

    if (bean != null) {
      returnURL = bean.getReturnURL();
    }

    if (HASUtil.isProperString(returnURL)) {
      return returnURL;
    }

    // The bean doesn't have a return URL either so just use the entry point i.e. the cluster home page.
    return this.getEntryPoint(pageInfo);
  }

  protected String getEntryPoint(PageInfo pageInfo) {
    return this.getClusterHomePage(pageInfo);
  }

  /**
   * Checks that a URL is either a path within this server or an http(s) URL addressing this server.
   */
  private boolean isLocalURL(HttpServletRequest request, String url) {
    try {
      URI uri = new URI(url);
      String scheme = uri.getScheme();
      // A URL with neither scheme nor authority, e.g. "/em/console", is taken as local. Anything
      // else must be http or https with a host equal to the request's server name; the port is not
      // checked.
      if (scheme == null && uri.getRawAuthority() == null) {
        return !url.startsWith("//");
      }
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
        && uri.getHost() != null && uri.getHost().equalsIgnoreCase(request.getServerName());
    }
    catch (URISyntaxException e) {
      // A URL that cannot be parsed is not treated as local.
      return false;
    }
  }

  /**
   * This definition gets the default page for the register pages.
   *
   * @param pageInfo
   */
  protected abstract String getDefaultPage(PageInfo pageInfo);

  /**
   * This definition gets the header message for the login page.
   *
   * @param pageInfo
   *
   * @return String header message
   */
  abstract protected String getLoginDescriptionMsg(PageInfo pageInfo);

  /**
   * This definition gets the default page for the register pages.
   */
  protected abstract String getDefaultPage();

  /**
   * This group of definitions gets the bean specific to the current page.
   *
   * @param pageInfo
   */
  protected abstract Object getBean(PageInfo pageInfo);

  /**
   * This definition handles events that are not standard like sort, etc.
   *
   * @param pageInfo
   */
  abstract protected String onEvent(PageInfo pageInfo);

  /**
   * Return the destination of the login page.
   *
   * @return String The name of the login page
   */
  abstract protected String getLoginDestination();

  /**
   * This definition handles an HttpRequest based on the LOV update event.
   *
   * @param pageInfo
   */
  protected String onLOVUpdate(PageInfo pageInfo) {
    return null;
  }

  /**
   * This definition handles an HttpRequest based on the LOV select event.
   *
   * @param pageInfo
   */
  protected String onLOVSelect(PageInfo pageInfo) {
    return null;
  }

  /**
   * This definition handles an HttpRequest based on the LOV filter event.
   *
   * @param pageInfo
   */
  protected String onLOVFilter(PageInfo pageInfo) {
    return null;
  }

  /**
   * This definition handles an HttpRequest based on the Show event.
   *
   * @param pageInfo
   */
  protected String onShow(PageInfo pageInfo) {
    return null;
  }

  /**
   * This definition handles an HttpRequest based on the Hide event.
   *
   * @param pageInfo
   */
  protected String onHide(PageInfo pageInfo) {
    return null;
  }

  /**
   * On Login cancel.
   *
   * @param pageInfo
   *
   * @return
   */
  protected String onLoginCancel(PageInfo pageInfo) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("onLoginCancel(): IN");
    }

    // Clean up any cached objects.
    this.clearCachedObjects(pageInfo);

    // Got to return URL.
    this.setPageForward(pageInfo, new PageForward(this.getReturnURL(pageInfo), true));
    return null;
  }

  /**
   * Gets the host credentials bean off the request and uses it to test the host credentials against the requested
   * target. If the operation is successful then the associated credentials reference is cached.
   *
   * @param pageInfo
   *
   * @return boolean flag indicating whether the host credentials are valid.
   */
  protected boolean validateHostCredentials(PageInfo pageInfo) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("validateHostCredentials(): IN");
    }

    // Get the host credentials segment.
    boolean isValidCreds = false;
    EMConnection repCon = null;
    EMCredsSegmentBean hostCreds = null;
    EMCredentialReference hostCredsRef = null;
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the host creds bean from base object.
    HASBaseObject hasObject =
      (HASBaseObject) this.getCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));

    if (hasObject != null) {
      hostCreds = hasObject.getHostCredsBean();
    }

    // The credentials bean is looked up in the default bean first and then in its own session
    // entry; if neither exists, the next line throws, and that is reported as a validation error.
    if (hostCreds == null) {
      hostCreds = (EMCredsSegmentBean) this.getCachedObject(pageInfo, this.getHostCredsBeanName(pageInfo));
    }

    try {

      // Get credentials reference from host credential bean.
      hostCredsRef = hostCreds.getCredentialReference();

      // Verify credentials.
      repCon = this.getRepConnection(pageInfo);
      String target = request.getParameter("target");
      String type = request.getParameter("type");
      Utils.verifyCredentials(repCon, hostCredsRef, target, type,
                              NLSUtil.getClientLocale(request));

      // Saved credentials are fetched again by GUID; if that fails, the unsaved reference already
      // validated is cached.
      if (hostCreds.isSaveCredSelected()) {
        Utils.saveCredentials(hostCredsRef);

        // Re-fetch the saved creds reference by its GUID.
        String hostCredsGUID = hostCredsRef.getReferenceGuid();
        if (s_log.isDebugEnabled ()) {
          s_log.debug ("validateHostCredentials(): hostCredsGUID = " + hostCredsGUID);
        }
        if (hostCredsGUID != null) {
          try {
            hostCredsRef = EMSecurityContext.getCredentialService().getCredentialReference(hostCredsGUID);
          }
          catch (Exception e) {
            s_log.error("validateHostCredentials(): Failed to fetch host creds reference from creds GUID.", e);
          }
        }
      }

      // The reference is cached only after verification succeeds, so an exception leaves any
      // earlier reference unchanged.
      this.setCachedObject(pageInfo, this.getHostCredsRefName(pageInfo), hostCredsRef);
      if (hasObject != null) {
        hasObject.setHostCredsRef(hostCredsRef);
      }

      // Success!
      isValidCreds = true;
    }
    catch (Exception e) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("validateHostCredentials(): Failed to validate host credentials.", e);
      }

      // Save error message in a format understood by the login page to display.
      Hashtable<String, String> errors = new Hashtable<String, String>();

      // Set the title of the message.
      errors.put("titleText", "VALIDATION ERROR");

      // Set the body of the message.
      String errMessage = e == null ? "" : e.getMessage();
      errors.put("mainText", errMessage);

      // Add errors to request for display by login page.
      request.setAttribute("errors", errors);
    }
    finally {
      JDBCUtil.close(repCon);
    }

    // Always do this in case the bean is stomped over during the login process.
    this.applyHostCredsBeanSettings(pageInfo, hostCredsRef);

    return isValidCreds;
  }

  // Useful methods for derived classes

  /**
   * This definition sets an object in the cache.
   *
   * @param pageInfo
   * @param key     Key to uniquely identify the object
   * @param obj     Output the item to be cached.
   */
  protected void setCachedObject(PageInfo pageInfo, String key, Object obj) {

    HttpServletRequest request = pageInfo.getServletRequest();

    // Save this to the cache.
    HttpSession session = request.getSession(true);
    session.setAttribute(key, obj);
  }

  /**
   * This definition removes the specified object from the cache.
   *
   * @param pageInfo
   * @param key     Key to uniquely identify the object
   */
  protected void removeCachedObject(PageInfo pageInfo, String key) {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Remove this from the cache.
    HttpSession session = request.getSession(true);
    session.removeAttribute(key);
  }

  /**
   * This definition gets a form's contents out of the request and into the default bean.
   *
   * @param pageInfo
   *
   * @return java.util.Hashtable
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo) {
    return this.onSubmitForm(pageInfo, this.getBean(pageInfo), new Hashtable());
  }

  /**
   * This definition gets a form's contents out of the request and into an object passed in as a param.
   *
   * @param pageInfo
   *
   * @return java.util.Hashtable
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo, Object bean) {
    return this.onSubmitForm(pageInfo, bean, new Hashtable());
  }

  /**
   * This definition gets a form's contents out of the request and into an object passed in as a param.
   *
   * @param pageInfo
   *
   * @return java.util.Hashtable
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo, Object bean, Hashtable errors) {

    HttpServletRequest request = pageInfo.getServletRequest();

    BeanUtil.setPropertiesFromRequest(bean, request, errors);

    return errors;
  }

  /**
   * This definition retrieves an object from the cache identified by the given parameters.
   *
   * @param pageInfo
   * @param key     Key to uniquely identify the object
   *
   * @return objected retrieved from the cache.
   */
  protected Object getCachedObject(PageInfo pageInfo, String key) {
    return this.getCachedObject(pageInfo.getServletRequest(), key);
  }

  /**
   * This definition retrieves an object from the cache identified by the given parameters.
   *
   * @param request
   * @param key     Key to uniquely identify the object
   *
   * @return objected retrieved from the cache.
   */
  protected Object getCachedObject(HttpServletRequest request, String key) {
    return request.getSession(true).getAttribute(key);
  }

  /**
   * Displays a confirmation page: Common functionality for various credential operations after host creds check and
   * before perfoming actual operation. It returns the page to forward to.
   *
   * @param pageInfo
   *
   * @return String page to forward to.
   */
  protected String displayConfirmationPage(PageInfo pageInfo) {

    HttpServletRequest request = pageInfo.getServletRequest();

    // Pass extra HAS bundle and resources bundle as request attributes.

    request.setAttribute("destination", this.getLoginDestination());
    request.setAttribute("showOverrideCreds", this.getShowOverrideCreds(pageInfo));

    boolean linkCancelButton = false;
    // A linkCancelButton already in the request is kept when true; the subclass hook can only turn
    // it on, not off.
    linkCancelButton = request.getAttribute("linkCancelButton") != null ? Boolean.parseBoolean(request.getAttribute("linkCancelButton").
                                                                                                toString()) : false;

    linkCancelButton = (Boolean.parseBoolean(this.
                                             getShowLinkCancelButton()) || linkCancelButton);
    request.setAttribute("linkCancelButton", linkCancelButton);

    request.setAttribute("hasBundle", new BundleDataObject(this.getHASBundle(pageInfo)));
    request.setAttribute("resourcesBundle",
                         new BundleDataObject(this.getResourcesBundle(pageInfo)));
    setPageRequestAttributeForCredsRegionRefresh(request, "finishEvent");
    setPageRequestAttributeForCredsRegionRefresh(request, "backEndCommand");
    setPageRequestAttributeForCredsRegionRefresh(request, "credsPageHeader");
    // The "showBackendCommand" parameter is also carried into the next cycle.
    setPageRequestAttributeForCredsRegionRefresh(request, "showBackendCommand");
    setPageRequestAttributeForCredsRegionRefresh(request, "credsPageDesc");

    // Indicate on the current page (request) that confirm page is displayed.
    request.setAttribute("confirmPage", "true");
    return "/has/confirmationPage.jsp";
  }

  /**
   * Preserves a form parameter as a request attribute, unless the attribute is already set, so that its value is
   * available in the next cycle of the operation.
   */

  protected void setPageRequestAttributeForCredsRegionRefresh(HttpServletRequest request, String formParameter) {
    // An attribute already set in this request takes priority over the posted form value of the
    // same name.
    if (request.getAttribute(formParameter) == null) {
      String lastParam = request.getParameter(formParameter);
      request.setAttribute(formParameter, lastParam);
    }
  }



  /**
   * Gets the resources data bundle.
   *
   * @param pageInfo
   *
   * @return ResourceBundle resources data bundle
   */
  protected ResourceBundle getResourcesBundle(PageInfo pageInfo) {
    ResourceBundle rb = (ResourceBundle) this.getCachedObject(pageInfo, "RESOURCES_BUNDLE");
    if (rb == null) {
      rb = NLSUtil.getBundle(ResourcesMsg.class.getName(), pageInfo.getServletRequest());
      this.setCachedObject(pageInfo, "RESOURCES_BUNDLE", rb);
    }

    return rb;
  }

  /**
   * Gets the session expired page.
   *
   * @param pageInfo
   *
   * @return String page to forward to
   */
  protected String getSessionExpiredPage(PageInfo pageInfo) {
    String okURL = getClusterHomePage(pageInfo);

    // Go to session time-out page.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("destinationURL", okURL);
    this.setPageForward(pageInfo, new PageForward(request.getContextPath() +
                                                  "/console/database/sessionTimeout", true));

    // Not required as we have already set page forward above.
    return null;
  }

  /**
   * Gets the current repository connection for the current request.
   *
   * @param pageInfo
   *
   * @return EMConnection repository connection
   */
  protected EMConnection getRepConnection(PageInfo pageInfo) {
    ConnectionService connSrv =
      (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
                                                 ConnectionService.class.getName());
    EMConnection conn = null;

    try {
      conn = (EMConnection) connSrv.getConnection(pageInfo.getServletRequest());

    }
    catch (SQLException e) {
      // If the connection cannot be obtained, null is returned; callers pass it on to verification
      // and to JDBCUtil.close.
      e.printStackTrace();
    }

    return conn;
  }

  /**
   * Get the forward object from the PageInfo.
   *
   * @param pageInfo
   *
   * @return PageForward object
   */
  protected PageForward getPageForward(PageInfo pageInfo) {

    HttpServletRequest request = pageInfo.getServletRequest();

    // The goto page should be in an attribute with name = "fwdRqd"
    return (PageForward) request.getAttribute("fwdRqd");
  }

  /**
   * Sets the basic navigation links for the relevant HAS pages.
   * <p/>
   * This is standard HAS navigation as follows:
   * <p/>
   * EM Home -> cluster home
   *
   * @param pageInfo The HTTP request data.
   * @param links   Vector of navigation links.
   */
  public void setBasicNavigation(PageInfo pageInfo, Vector links) {

    Link tmpLink = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    // With no target there is nothing to build a link to, so no links are added.
    if (target == null || target.equals("")) {
      return;
    }

    // The type shown in the link is always "cluster".
    String type = "cluster";

    ResourceBundle hasBundle = getHASBundle(pageInfo);

    // The leading links depend on how the console is deployed; in any other mode only the cluster
    // link below is added.
    if (EMServletUtil.isEnterpriseMode()) {
      tmpLink = new Link();
      tmpLink.setName("/");
      links.addElement(tmpLink);

// link to target navigator
      tmpLink = new Link();
      tmpLink.setName("targets");
      links.addElement(tmpLink);

// link to RAC db home
      tmpLink = new Link();
      tmpLink.setName("db");
      links.addElement(tmpLink);


    }
    else if (EMServletUtil.isEmbeddedDBConsoleMode()) {
      links.addElement(new SelectionLink("/"));
      links.addElement(new SelectionLink("clusterHome"));
    }
    else if (EMServletUtil.isDBStandaloneMode()) {
      links.addElement(new SelectionLink("/"));
      links.addElement(new SelectionLink("clusterHome"));
    }

    tmpLink = new Link();
    // The link name is "cluster:" plus the target, e.g. "cluster:c1", whatever the request's type
    // parameter is.
    tmpLink.setName(type+":"+target);
    tmpLink.setDestination(
      getClusterHomePage(pageInfo));

    // Set the link to display the entity type followed by target name.
    tmpLink.setText( hasBundle.getString("CLUSTER_TYPE") +  ": " +target);

    // Add to the link collection
    links.addElement(tmpLink);
  }

  /*
    This method resets the error message, which if present for a is logical operation,
         prevents next event from executing in an aborted state.
   */
  protected void resetErrorMessage(PageInfo pageInfo) {
    HASBaseObject bean = (HASBaseObject) this.getCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));
    if (bean != null) {
      bean.resetErrorMessage();
    }
  }

  protected boolean getShowOverrideCreds(PageInfo pageInfo) {

    return true;
  }

  protected String getShowLinkCancelButton() {

    return "false";
  }

  protected String operationAfterLogin(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the NEXT event which needs to be forwarded after login.
    String afterLoginEvent = request.getParameter("afterLoginEvent");

    // An afterLoginEvent, when given, replaces the current event as the operation to run after
    // login.
    if (HASUtil.isProperString(afterLoginEvent)) {
      // Got a specific afterLoginEvent -use it as the event.
      return handleOperationAfterLogin(pageInfo, afterLoginEvent);
    }
    else {
      // No afterLoginEvent parameter: Fetch the 'event' parameter and process that immediately.
      return handleOperationAfterLogin(pageInfo, request.getParameter("event"));
    }
  }

  /**
   * The event argument is ignored; the event is read from the request again.
   */
  protected String operationAfterLogin(PageInfo pageInfo, String event) {
    return operationAfterLogin(pageInfo);
  }

  protected String handleOperationAfterLogin(PageInfo pageInfo, String event) {
    return this.getDefaultPage(pageInfo);
  }

  /**
   * Populate Page Segment beans - here we now have a credentials bean
   *
   * @param request
   * @param allowPrivateCache flags controls whether bean can be cached in session cache.
   */
  @Override
  protected void populatePageSegmentBeans(HttpServletRequest request,
                                          boolean allowPrivateCache) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("populatePageSegmentBeans(): IN");
    }

    // Get page segment context for this request.
    PageSegmentContext[] psc = this.getPageSegmentContexts(request);
    if (psc == null) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("populatePageSegmentBeans(): Page segment context is not available.");
      }
      return; // Cannot get page segment context so return.
    }

    // For various page segments, assign page segment beans to the contexts.
    // Ideally we should iterate through page segment contexts and check for its name and
    // also the provider name.
    for (int i = 0; i < psc.length; i++) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("populatePageSegmentBeans(): Page Segment Context #" + i);
      }

      // Only the first segment context gets a bean, and it is always the host credentials bean;
      // any other contexts are left unset.
      switch (i) {
        case 0: // Credential segment
          psc[i].setPageSegmentBean(this.getHostCredsBean(request));
          break;

      }
    }
  }

  /**
   * Gets the host credentials bean for the current page. It is picked up from the base bean (defaultBean) or from
   * the session. If not found then a new credentials bean is created.
   *
   * @param request
   *
   * @return EMCredsSegmentBean credentials bean
   */
  private EMCredsSegmentBean getHostCredsBean(HttpServletRequest request) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("getHostCredsBean(): IN");
    }

    // First we try the default HAS bean from session.
    HASBaseObject hasBaseObj =
      (HASBaseObject) this.getCachedObject(request, this.getDefaultBeanName(request));
    // Lookup order: the credentials bean in the default bean, then its own session entry, then a
    // new bean that is not cached here.
    if (hasBaseObj != null && hasBaseObj.getHostCredsBean() != null) {
      return hasBaseObj.getHostCredsBean();
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("getHostCredsBean(): Default HAS bean is not available from session.");
    }

    // Fall back: try from cache.
    EMCredsSegmentBean hostCredsBean =
      (EMCredsSegmentBean) this.getCachedObject(request, this.getHostCredsBeanName(request));
    if (hostCredsBean != null) {
      return hostCredsBean;
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("getHostCredsBean(): Host creds bean is not available from session.");
    }

    // Create a new host credentials bean.
    return this.createCredsBean(this.getHostCredsInstanceName());
  }

  /** Create a new credentials bean instance with the given instance name.
   *
   * @param credsInstanceName
   *
   * @return EMCredsSegmentBean credentials bean.
   */
  protected EMCredsSegmentBean createCredsBean(String credsInstanceName) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("createHostCredsBean(): " + credsInstanceName);
    }

    return EMCredentialObjectFactory.createCredsSegmentBean(credsInstanceName);
  }

  /**
   * Returns the host credentials reference bean bean name which is stored in session.
   *
   * @param pageInfo
   *
   * @return String suffixed host credentials reference bean bean name
   */
  protected String getHostCredsRefName(PageInfo pageInfo) {
    return this.getBeanName(pageInfo, this.getHostCredsRefName());
  }

  /**
   * Returns the host credentials reference bean bean name which is stored in session.
   *
   * @return String host credentials reference bean bean name
   */
  protected String getHostCredsRefName() {
    return "hostCredsRef";
  }

  /**
   * Returns host credentials bean name suffixed with target name and type.
   *
   * @param pageInfo
   *
   * @return String suffixed host credentials bean name
   */
  protected String getHostCredsBeanName(PageInfo pageInfo) {
    return this.getBeanName(pageInfo, this.getHostCredsBeanName());
  }

  /**
   * Returns host credentials bean name suffixed with target name and type.
   *
   * @param request
   *
   * @return String suffixed host credentials bean name
   */
  protected String getHostCredsBeanName(HttpServletRequest request) {
    return this.getBeanName(request, this.getHostCredsBeanName());
  }

  /**
   * Returns host credentials bean name without suffix.
   *
   * @return String host credentials bean name
   */
  protected String getHostCredsBeanName() {
    return "hostCredsBean";
  }

  /**
   * Returns host credentials instance name which is the key for EMDK credentials framework.
   *
   * @return String host credentials instance name
   */
  protected String getHostCredsInstanceName() {
    return "clusterHostCreds";
  }

  /**
   * Gets full path for the provided image by prefixing the context path for the web application.
   *
   * @param pageInfo
   * @param image    an image path relative to application context path
   *
   * @return String full image path
   */
  protected String getImagePath(PageInfo pageInfo, String image) {
    return pageInfo.getServletRequest().getContextPath() + "/" + image;
  }

  /**
   * On login submit, validate host credentials. If validation is successful then handle the actual operation.
   * Otherwise, display the login form again.
   *
   * @param pageInfo
   *
   * @return String name of the page to forward to.
   */
  protected String onLoginSubmit(PageInfo pageInfo) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("onLoginSubmit(): IN");
    }

    // Validate user credentials.
    if (this.validateHostCredentials(pageInfo)) {
      // Handle the actual action.
      return this.onLoad(pageInfo);
    }
    else {
      // Login failed.
      return this.getLoginPage(pageInfo);
    }
  }

  /**
   * Handle credential segment events.
   *
   * @param pageInfo
   *
   * @return String name of page to forward to.
   */
  private String onCredsEvent(PageInfo pageInfo) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("onCredsEvent(): IN");
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    String isConfirmationPage = request.getParameter("confirmPage");
    if ("true".equalsIgnoreCase(isConfirmationPage)) {
      // This is confirmation page and page flow is coming back from segment page.
      // Display confirmation page i.e. we must have had a CANCEL.
      return this.displayConfirmationPage(pageInfo);
    }
    else {
      // Credentials change handler
      return this.getLoginPage(pageInfo);
    }
  }

  /**
   * Cleans up the cached objects: the default bean, the host credentials reference and bean, and the remote
   * operation results.
   *
   * @param pageInfo
   */

  protected void clearCachedObjects(PageInfo pageInfo) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("clearCachedObjects(): IN");
    }

    // Cleanup defaultBean
    this.removeCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));

    // Remove credentials reference as well as host credentials bean name.
    this.removeCachedObject(pageInfo, this.getHostCredsRefName(pageInfo));
    this.removeCachedObject(pageInfo, this.getHostCredsBeanName(pageInfo));

    // Remove cached remote operation results.
    this.removeCachedObject(pageInfo, "remoteOperationResults");
  }

  /**
   * Verify host credentials existence i.e. readable from session. If these are found then they are copied to the HAS
   * base object if supplied.
   *
   * @param pageInfo
   * @param hasObj   HAS base object
   *
   * @return boolean true = Host credentials are found in session false = Host credentials are not available
   */
  protected boolean verifyHostCredentials(PageInfo pageInfo, HASBaseObject hasObj) {
    EMCredentialReference hostCredsRef = null;

    // Let us try to get the credentials ref bean which would be available when login is verified.
    hostCredsRef =
      (EMCredentialReference) this.getCachedObject(pageInfo, this.getHostCredsRefName(pageInfo));
    // Only the session cache decides this; a reference held only in the default bean does not
    // count as logged in.
    if (hostCredsRef != null) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("verifyHostCredentials(): Valid");
      }

      // Always update the HAS bean's copy of the host credentials to the latest copy.
      if (hasObj != null) {
        hasObj.setHostCredsRef(hostCredsRef);
      }

      return true;
    }

    // No copy of credentials reference so login since it may be possible that session got timed out.
    if (s_log.isDebugEnabled()) {
      s_log.debug("verifyHostCredentials(): In-valid");
    }

    return false; // Not logged in.
  }

  /**
   * Gets the host credentials bean from the page segment context. The page segment context is created using the
   * CREDENTIALS provider name and segment.
   *
   * @param pageInfo
   *
   * @return EMCredsSegmentBean host credentials bean
   */
  protected EMCredsSegmentBean getHostCredsBeanFromPageSegment(PageInfo pageInfo) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("getHostCredsBeanFromPageSegment(): IN");
    }

    // Get page segment context for this request.
    PageSegmentContext psc =
      this.getPageSegmentContext(pageInfo.getServletRequest(),
                                 "CREDENTIALS_SDK_UI_SEGMENT",
                                 "clusterHostCreds");

    if (psc != null) {
      return (EMCredsSegmentBean) psc.getPageSegmentBean();
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug(
        "getHostCredsBeanFromPageSegment(): Host credentials bean is not available from page segment context.");
    }

    // Fall back: create a new host credentials bean.
    return this.createCredsBean(this.getHostCredsInstanceName());
  }

  // Segment beans

  /**
   * Initializes host credentials bean found in the segment context.
   *
   * @param pageInfo
   * @param hostCreds host credentials bean found in the segment context
   */
  protected void initHostCredsBean(PageInfo pageInfo, EMCredsSegmentBean hostCreds) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("initHostCredsBean(): IN");
    }

    try {
      HttpServletRequest request = pageInfo.getServletRequest();

      // Get host credentials bean from segment context.
      hostCreds = this.getHostCredsBeanFromPageSegment(pageInfo);
      // If the segment bean cannot be set up, the error is logged and the bean is left partly
      // configured.
      hostCreds.setStripeName("TARGETS");
      hostCreds.setTitle(this.getHostCredsRegionTitle(pageInfo));
      hostCreds.setInstruction(this.getLoginDescriptionMsg(pageInfo));
      hostCreds.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

      // Properties to enable saved credentials.
      hostCreds.setStripeName("TARGETS");
      hostCreds.setSupportedCredTypes(new String[]{"HostCreds"});
      hostCreds.setNewCredAllowed(true);
      hostCreds.setSearchByCredName(true);
      hostCreds.setSearchByCredSet(true);

      // We need to set target only for switch user and lookup functionality.
      hostCreds.setTarget(request.getParameter("target"), request.getParameter("type"));

      hostCreds.setActivity(EMCredentialObjectFactory.createDefaultActivity());

      // Note: From a technical standpoint it is now possible to use searching by target properties/connect as etc.
      hostCreds.setAuthenticatingTargetType("host");

    }
    catch (EMCredentialException e) {
      s_log.error("initHostCredsBean(): Failed to initialize host credentials bean.", e);
    }
  }

  /**
   * Loads host credentials bean with HAS bean settings.
   *
   * @param pageInfo
   */
  protected void applyHostCredsBeanSettings(PageInfo pageInfo) {
    this.applyHostCredsBeanSettings(pageInfo, null);
  }

  /**
   * Loads host credentials bean with HAS bean settings.
   *
   * @param pageInfo
   * @param hostCredsRef host credentials reference, or null to look it up from the bean or the cache
   */
  protected void applyHostCredsBeanSettings(PageInfo pageInfo, EMCredentialReference hostCredsRef) {
    EMCredsSegmentBean hostCreds = null;

    if (s_log.isDebugEnabled()) {
      s_log.debug("applyHostCredsBeanSettings(): IN");
    }

    // Let us now handle credentials if the user has sent it before.
    HASBaseObject hasObject =
      (HASBaseObject) this.getCachedObject(pageInfo, this.getDefaultBeanName(pageInfo));

    // 1. Get host creds bean from kit.
    if (hasObject != null) {
      hostCreds = hasObject.getHostCredsBean();
    }

    if (hostCreds == null) {
      // 1st fall-back: Get credentials bean from cache.
      hostCreds = (EMCredsSegmentBean) this.getCachedObject(pageInfo, this.getHostCredsBeanName(pageInfo));
    }

    // 3. Has credential kit object yet to be initialized?
    if (hostCreds == null) {

      // Get host creds bean from segment context.
      hostCreds = this.getHostCredsBeanFromPageSegment(pageInfo);

      // Initialize it with EMDK standard objects and custom HAS settings.
      this.initHostCredsBean(pageInfo, hostCreds);

      // Store it in the cache.
      this.setCachedObject(pageInfo, this.getHostCredsBeanName(pageInfo), hostCreds);
      if (hasObject != null) {
        hasObject.setHostCredsBean(hostCreds);
      }
    }
    else {
      if (s_log.isDebugEnabled()) {
        s_log.debug("applyHostCredsBeanSettings(): Clearing existing bean.");
      }
    }

    // Force the credential segment to (re-)fetch.
    try {
      if (s_log.isDebugEnabled()) {
        s_log.debug("applyHostCredsBeanSettings(): (Re-)Fetching the data for host credentials bean.");
      }

      // The input settings are applied again every time, also for a bean that was already cached.
      hostCreds.applyInputSettings();
    }
    catch (Exception e) {
      s_log.error("applyHostCredsBeanSettings(): Failed to (re-)fetch data for host credentials region.", e);
    }

    if (hostCredsRef == null) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("applyHostCredsBeanSettings(): Getting host credentials reference from bean.");
      }

      // Try to get it from the HAS bean, then from the cached credentials ref object.
      if (hasObject != null) {
        hostCredsRef = hasObject.getHostCredsRef();
      }

      if (hostCredsRef == null) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("applyHostCredsBeanSettings(): Getting host credentials reference from cache.");
        }

        hostCredsRef =
          (EMCredentialReference) this.getCachedObject(pageInfo, this.getHostCredsRefName(pageInfo));
        if (hostCredsRef == null) {
          // With no reference anywhere, the bean keeps only its input settings.
          return; // Nothing to do.
        }

        // A reference found only in the session is copied back into the default bean.
        if (hasObject != null) {
          hasObject.setHostCredsRef(hostCredsRef);
        }
      }
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("applyHostCredsBeanSettings(): Setting existing reference in host credentials bean.");
    }
  }

  /**
   * Gets host credentials region title.
   *
   * @param pageInfo
   *
   * @return String host credentials region title
   */
  protected String getHostCredsRegionTitle(PageInfo pageInfo) {
    return this.getHASBundle(pageInfo).getString("SPECIFY_CLUSTER_CREDENTIALS");
  }

  /**
   * Gets the HASFetcherBean object for the requested target.
   *
   * @param pageInfo
   *
   * @return HASFetcherBean
   */
  protected HASFetcherBean getHASFetcherBean(PageInfo pageInfo) {
    HASBaseObject hasObj = (HASBaseObject) this.getBean(pageInfo);
    
    // A new fetcher is built on every call around the page's current bean, so nothing fetched is
    // kept between calls.
    return new HASFetcherBean (pageInfo, hasObj);
  }

  /**
   * This method returns the server category names for requested target.
   *
   * @param pageInfo
   *
   * @return Vector
   */
  protected Vector<String> getServerCategories(PageInfo pageInfo) {
    Vector<String> serverCategoryList = new Vector<String>();
    try {
      HASFetcherBean fbean = getHASFetcherBean(pageInfo);
      Vector<HASServerCategory> scList = fbean.getScList();
      if (scList == null) {
        // The category list is filled on demand. On any failure an empty or partly filled list is
        // returned, not an exception.
        fbean.initialiseServerCategoryList();
        scList = fbean.getScList();
      }
      for (HASServerCategory sc : scList) {
        serverCategoryList.add(sc.getName());
      }

    }
    catch (Exception ex) {
      s_log.error(ex.toString(), ex);

    }
    return serverCategoryList;
  }

  private EMCredentialReference getHostCredsFromPreferredCredSet(PageInfo pageInfo) {
    s_log.debug("getHostCredsFromPreferredCredSet : Called ");
    HttpServletRequest request = pageInfo.getServletRequest();
    boolean isPrefCredSet = false;
    EMCredentialReference credRef = null;
    EMCredentialReferenceForCredSet prefCredRef = null;
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    s_log.debug("Target Name=>" + targetName);
    s_log.debug("Target Type=>" + targetType);
    try {
      EMSecurityContext.getSecurityContext();
      EMCredentialService credSvc = EMSecurityContext.getCredentialService();
      // Only the preferred credential set named "HostCredsPriv" (case ignored) is used; other
      // names are skipped.
      List list =
        credSvc.findCredSetNames(targetType, "host", EMCredentialService.CredSetType.Preferred);
      if (list != null && list.size() > 0) {
        for (int i = 0; i < list.size(); i++) {
          try {
            String sCredSetName = (String) list.get(i);
            s_log.debug("CredsetName sCredSetName =>" + sCredSetName);
            if ("HostCredsPriv".equalsIgnoreCase(sCredSetName)) {
              prefCredRef =
                  EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                    sCredSetName,
                    null,
                    null);
              prefCredRef.setTargetName(targetName, targetType);
              // The credential is read here so that a set with no stored credentials throws and is
              // skipped; the loop then goes on to the next name.
              prefCredRef.getCredential();
              s_log.debug("redirectIfLoginNotRequired isPrefCred Set => true," + prefCredRef);
              isPrefCredSet = true;
              credRef = prefCredRef;
              break;
            }
          }
          catch (Exception e0) {
            s_log.error("There is no creds found in preferred cred set");
          }
        }
      }
    }
    catch (Exception e) {
      s_log.error("The exception while finding assocaited cred sets.",e);
    }
    s_log.debug("Preferred cred set ofr target" + targetName + "=isPrefCredSet>" + isPrefCredSet);
    // Returns null when there is no matching set, or when the lookup fails.
    return credRef;
  }

  
}
