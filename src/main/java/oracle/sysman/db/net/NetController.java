/*
 * Handles the HTTP events of the network configuration pages and keeps their working state in the
 * HttpSession. handleEvent reads the "event" parameter, checks that a Host can be resolved for the
 * session, and dispatches to the submit, apply, sort, goto, cancel, delete, revert or
 * remote-file-selector handlers, or to the onEvent hook. Handlers pass results back through shared
 * request and session attributes: a PageForward under "fwdRqd", error tables under "errors", the
 * WebConfigContext and Host under class-name keys, and a stack of cancel URLs. After dispatch, the
 * controller either returns the forward or fixes the page file name and publishes the beans and
 * messages that the page template reads. Subclasses supply the controller path and the page beans
 * through getDefaultControllerPath and getBean overrides.
 */
package oracle.sysman.db.net;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.profile.ProfileMsg;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.net.LoginBean;
import oracle.sysman.emo.net.NetAdminLogin;
import oracle.sysman.emo.net.NetNavObject;
import oracle.sysman.emo.net.common.BaseWebConfigContext;
import oracle.sysman.emo.net.common.ConfigLocation;
import oracle.sysman.emo.net.common.ContextException;
import oracle.sysman.emo.net.common.ContextFactory;
import oracle.sysman.emo.net.common.Host;
import oracle.sysman.emo.net.common.IOHandlerFactory;
import oracle.sysman.emo.net.common.OracleHomesTableUI;
import oracle.sysman.emo.net.common.ValidateWebIO;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;
import oracle.sysman.emo.net.config.ControllerIdentifier;
import oracle.sysman.emo.net.config.NetworkObject;
import oracle.sysman.emo.net.manager.ActionResult;
import oracle.sysman.emo.net.util.NetUtil;

import org.apache.log4j.Category;

/**
 * Base class for the network administration page controllers. When handleEvent finishes, it either
 * returns a PageForward that some handler stored on the request, or it sets the page file name and
 * fills the request attributes. Subclasses must implement getDefaultControllerPath and normally
 * override getBean, the help-topic hooks, onEvent, onDoDelete and getDeleteURL.
 */
public abstract class NetController extends PageHandler
{

  // ///////////////////////////////////////////////////////////////////////
  public static final String CONTEXT_ATTR = BaseWebConfigContext.class
    .getName();
  /**
   * Session key for the cached Host. getHost reuses the cached object only while its host name
   * equals the "host" session attribute.
   */
  protected static final String HOST_ATTR = Host.class
    .getName();
  /**
   * Request attribute that holds a pending PageForward. setPageForward writes it and handleEvent
   * checks it after the event handler runs, so any handler can redirect by storing a forward here.
   */
  protected static final String PAGE_FORWARD_ATTR = "fwdRqd";
  /**
   * Session flag that handleApply sets when apply produced no errors; the "apply" branch of
   * handleEvent removes it and then calls resetCache.
   */
  protected static final String RESET_CACHE = "RESET_CACHE";
  /** * Key used to store login "referer" URL within the user's session ** */
  protected static final String LOGIN_REFERER_ATTR = NetController.class
    .getName()
      + ".loginReferer";

  /**
   * *************************************************************************** Data members *
   * ***************************************************************************
   */
  private static final Category s_log = Category
    .getInstance("eml.net");

  /**
   * Page name for which onSubmitForm also runs isValidAddress on the port, host and buffer-size
   * request parameters.
   */
  protected static final String ADDRESS_PAGE = "/net/netService/addressPage";

  // help index hash map
  protected static Map m_sHelpMap = null;

  /**
   * Set by handleLaunch from the "lovName" parameter and copied into the remote file selector
   * message.
   */
  private String m_lovName;

  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
  // Listing Types
  private static final String ALL_LISTING = "LIST_ALL";
  /**
   * Values of the listingType parameter that handleLaunch maps to RFS_DIRS and RFS_FILES; LIST_ALL
   * and any unrecognized value map to RFS_ALL.
   */
  private static final String DIR_LISTING = "LIST_DIRS";
  private static final String FILE_LISTING = "LIST_FILES";
  // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

  // Path of the delete icon image, relative to the context root
  public static final String DELETE_ICON_DEST = "images/deleteicon_enabled.gif";

  // ///////////////////////////////////////////////////////////////////////

  protected PageForward prepareData(PageInfo pageInfo) throws IOException,
    ServletException
  {
    // The help topic is placed on the request before the superclass prepares the page.
    setHelpTopic(pageInfo);
    return super.prepareData(pageInfo);
  }

  /**
   * Resolves the topic in two steps: _getHelpTopic first (fixed topics for the shared pages, then
   * the subclass hook), then, if that still gives null, a help-map lookup through
   * getDefaultHelpTopic. The result, which may be null, is stored on the request.
   */
  protected void setHelpTopic(PageInfo pageInfo)
  {
    String helpTopic = _getHelpTopic(pageInfo);
    if (helpTopic == null)
      helpTopic = getDefaultHelpTopic(pageInfo);
    Help.setHelpTopic(pageInfo.getServletRequest(), helpTopic);
  }

  /**
   * Subclass hook for the view-detail page: a non-null topic replaces the generic
   * "net_cs_viewDetail" topic.
   */
  protected String getViewHelpTopic(PageInfo pageInfo)
  {
    return null;
  }

  /**
   * Example: for file name "/net/errorPage" the result is "net_cs_errorPage" and getHelpTopic is
   * never consulted. For any other page name, or a null file name, getHelpTopic decides.
   */
  private String _getHelpTopic(PageInfo pageInfo)
  {
    String helpTopic = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String pageName = pageInfo.getFileName();
    if (pageName != null)
    {
      // The three checks are separate ifs, but the page constants hold different strings, so at
      // most one of them matches.
      if (pageName.equals(VIEW_DETAIL_PAGE))
      {
        helpTopic = getViewHelpTopic(pageInfo);
        if (helpTopic == null)
           helpTopic = "net_cs_viewDetail";
      }
      if (pageName.equals(ERROR_PAGE))
      {
        helpTopic = "net_cs_errorPage";
      }
      if (pageName.equals(CONFIRMATION_PAGE))
      {
        helpTopic = "net_cs_confirmation";
      }
    }

    if (helpTopic == null)
    {
      helpTopic = getHelpTopic(pageInfo);
    }

    return helpTopic;
  }

  /**
   * Subclass hook consulted for every page except the three shared ones; returning null falls
   * through to the help map in setHelpTopic.
   */
  protected String getHelpTopic(PageInfo pageInfo)
  {
    return null;
  }

  /**
   * Looks up the key from getDefaultHelpKey in the help map. Returns null when the map is null or
   * empty, the key is null, or the key has no entry.
   */
  protected String getDefaultHelpTopic(PageInfo pageInfo)
  {
    String topic = null;
    Map map = getHelpMap(pageInfo);
    if (null != map && 0 != map.size())
    {
      String key = getDefaultHelpKey(pageInfo);
      if (key != null)
         topic = (String) map.get(key);
    }

    return topic;
  }

  /**
   * Creates the map lazily on first call. The field is static, so entries added through one
   * subclass are seen by every subclass. The map starts empty, so lookups give null until
   * something adds entries.
   */
  protected Map getHelpMap(PageInfo pageInfo)
  {
    if (m_sHelpMap == null)
       m_sHelpMap = new java.util.HashMap();

    return m_sHelpMap;
  }

  /**
   * Returning null, the default, skips the help-map lookup entirely.
   */
  protected String getDefaultHelpKey(PageInfo pageInfo)
  {
    return null;
  }

  // ///////////////////////////////////////////////////////////////////////
  // Overridable event hook
  // ///////////////////////////////////////////////////////////////////////

  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Called by handleEvent for any event this class does not handle itself. The returned string
    // becomes the next page name, and null lets getNewPage choose.
    return null;
  }

  // ///////////////////////////////////////////////////////////////////////
  // Local overRidable methods
  // ///////////////////////////////////////////////////////////////////////

  protected void resetCache(PageInfo pageInfo)
  {
    // Only the view-detail page has cached state here. When the submitted pageName is
    // VIEW_DETAIL_PAGE, the session's "actionResult" is dropped so that a stale result is not
    // shown again.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    String pageName = request.getParameter("pageName");
    if (pageName != null)
    {
      if (pageName.equals(VIEW_DETAIL_PAGE))
      {
        session.removeAttribute("actionResult");
      }
    }
  }

  /**
   * Clears the three session beans so that the next create or edit starts fresh. handleEvent calls
   * this for the create, edit and createLike events before any other handling.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    // Remove or Nullify all of the beans
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    session.setAttribute("defaultBean", null);
    session.setAttribute("objectBean", null);
    session.setAttribute("mainNetBean", null);
  }

  /**
   * The "mainNetBean" session attribute is the object that onApply commits and onRevert reverts.
   * It can differ from getBean, which returns the object that form fields are copied into.
   */
  protected Object getMainBean(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    return (session.getAttribute("mainNetBean"));
  }

  /**
   * Uses the submitted "pageName" parameter, meaning the page the form came from, not the page
   * about to be shown.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    // default implementation of retrieving a Bean Object
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    return getBean(pageInfo, pageName);
  }

  /**
   * For the view-detail page, returns the session's ActionResult. For the confirmation page,
   * returns the bean of the page named by the "pageName" request parameter. Every other page gets
   * null unless a subclass overrides this method.
   */
  protected Object getBean(PageInfo pageInfo, String pageName)
  {
    if (pageName != null)
    {
      if (pageName.equals(VIEW_DETAIL_PAGE))
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        ActionResult result = (ActionResult) session
          .getAttribute("actionResult");
        ResourceBundle rb = NLSUtil.getBundle(NetMsg.class.getName(), request);
        // The header is filled only when it is missing, so a header set by whoever stored the
        // result is kept; the default comes from the NetMsg bundle in the request's locale.
        if (result != null && result.getHeader() == null)
           result.setHeader(rb.getString("VIEW_DETAILS_HDR"));
        return result;
      }
      else if (pageName.equals(CONFIRMATION_PAGE))
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        String origPage = request.getParameter("pageName");
        // If the request's pageName is itself the confirmation page, recursing would call this
        // branch again forever, so null is returned instead.
        if (CONFIRMATION_PAGE.equals(origPage))
          return null;
        return getBean(pageInfo, origPage);
      }
    }
    return null; // subordinates usually override this
  }

  // ///////////////////////////////////////////////////////////////////////
  // PageHandler Method overrides
  // ///////////////////////////////////////////////////////////////////////

  protected String getDefaultPage()
  {
    return null; // no default page
  }

  /**
   * Reads the property named by "source" from the current bean through bean introspection. onSort
   * and onGoto use it to find the table data source; a null bean gives null.
   */
  protected Object getSourceObject(PageInfo pageInfo, String source)
    throws IntrospectionException, InvocationTargetException,
    IllegalAccessException
  {
    Object bean = getBean(pageInfo);

    if (bean == null)
       return null;

    return BeanUtils.readBeanProperty(bean, source);

  }

  /**
   * Re-sorts the data source named by "source" on the column index given in "value". A missing
   * source, a missing value, or a source that is not a TwoDDataSource leaves everything unchanged.
   * Any exception, including a non-numeric value, is rethrown as a ServletException that carries
   * the exception text.
   */
  protected void onSort(PageInfo pageInfo) throws ServletException, IOException
  {

    if (s_log.isDebugEnabled())
       s_log.debug("    NetController.onSort IN");
    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
      String source = request.getParameter("source");
      if (s_log.isDebugEnabled())
         s_log.debug("  source=" + source);
      if (source != null && !source.equals(""))
      {
        Object sourceObject = getSourceObject(pageInfo, source);

        if (s_log.isDebugEnabled())
           s_log.debug("  sourceObject=" + sourceObject);

        if (sourceObject == null)
        {
          return;
        }

        if (sourceObject instanceof TwoDDataSource)
        {
          TwoDDataSource twoDDataSource = (TwoDDataSource) sourceObject;
          String value = request.getParameter("value");
          if (s_log.isDebugEnabled())
             s_log.debug("  value=" + value);
          if (value != null && !value.equals(""))
          {
            int columnIndex = Integer.parseInt(value);
            int state = twoDDataSource.getColumnSortingStatus(columnIndex);

            if (s_log.isDebugEnabled())
               s_log.debug(" state=" + state);

            // The boolean passed to sort is false only when the column's current sorting status is
            // 2; status 1, 0 or any other value gives true.
            twoDDataSource.sort(columnIndex, state == 1 || state != 2);

            if (twoDDataSource instanceof TableUIDataSource)
            {
              TableUIDataSource uiDataSource = (TableUIDataSource) twoDDataSource;
              // After a sort the table scrolls back to its first row, unless the first-visible-row
              // index is -1.
              if (uiDataSource.getIndexOfFirstVisibleRow() != -1)
                 uiDataSource.setIndexOfFirstVisibleRow(0);
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
         s_log.debug(e);
      throw new ServletException(e.toString());
    }
    if (s_log.isDebugEnabled())
       s_log.debug("  NetController.onSort OUT");
  }

  /**
   * Commits the given NetworkObject bean, handling both create and edit. Returns null on success
   * or a table of error messages on failure.
   */
  protected Hashtable applyAdminObjectBean(PageInfo pageInfo, Object bean)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String mode = null;
    try
    {

      if (bean == null)
         return null;

      // A null bean, or one that is not a NetworkObject, counts as nothing to commit and is
      // reported as success (null).
      if (!(bean instanceof NetworkObject))
         return null;

      NetworkObject object = (NetworkObject) bean;
      // The mode is captured before the commit so that the error title can say whether a create or
      // an edit failed.
      if (object.isCreating())
        mode = "create";
      else
        mode = "edit";

      WebConfigContext context = (WebConfigContext) session
        .getAttribute(CONTEXT_ATTR);
      // A missing context is raised as an AdminObjectException, which the catch below turns into
      // an error table rather than letting an exception escape.
      if (context == null)
      {
        throw new AdminObjectException(
          "Internal Error: Unable to complete requested operation");
      }
      // The I/O handler is built for the context's host, and the commit writes through it.
      WebIOHandler ioHandler = IOHandlerFactory.getWebIOHandler(context
        .getHost(), pageInfo.getServletContext(), request);

      // Call the object commit
      object.commit(ioHandler);

      // It worked out ok!
      return null;

    }
    catch (AdminObjectException e)
    {
      // The error table gets "titleText" (CREATE_ERROR, APPLY_ERROR, or the generic ERROR_TITLE
      // when no mode was recorded) and, when the exception has a message, "mainText".
      // handleValidationError later fills in any missing entry.
      Hashtable errors = new Hashtable();
      java.util.ResourceBundle rb = NLSUtil
        .getBundle(NetMsg.class.getName(), request);
      if (mode != null)
      {
        if (mode.equals("create"))
        {
          errors.put("titleText", rb.getString("CREATE_ERROR"));
        }
        else if (mode.equals("edit"))
        {
          errors.put("titleText", rb.getString("APPLY_ERROR"));
        }
      }
      else
      {// Just pick something generic
        errors.put("titleText", rb.getString("ERROR_TITLE"));
      }
      if (e != null && e.getMessage() != null)
      {
        errors.put("mainText", e.getMessage());
      }
      return errors;

    }

  }

  /**
   * Commits the main bean. On success, forwards to the page stored under "netCreateOK". Example:
   * with "netCreateOK" set to "/p?a=1" and a new object named "L1", the forward target becomes
   * "/p?a=1&netCreateOK=true&netOName=L1". Errors from the commit are returned and suppress the
   * forward, but the session entry has already been removed by then.
   */
  protected Hashtable onApply(PageInfo pageInfo)
    throws ServletException, IOException
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    Object bean = getMainBean(pageInfo);

    if (s_log.isDebugEnabled())
       s_log.debug("NetController.onApply: bean=" + bean);
    if (bean == null)
       return null;

    String mode = null;
    String name = null;

    // The name and mode are set only for an AdminObject; for any other bean the stored page gets
    // no extra parameters appended.
    if (bean instanceof AdminObject)
    {
      AdminObject object = (AdminObject) bean;
      name = object.getName();
      if (s_log.isDebugEnabled())
      {
        s_log.debug("++++ AdminObject.CurrentAttributes().name"
                    + ((Attributes) object.getCurrentAttributes()).name);
        s_log.debug("++++ AdminObject.OriginalAttributes().name"
                    + ((Attributes) object.getOriginalAttributes()).name);
      }

      if (object.isCreating())
        mode = "create";
      else
        mode = "edit";
    }

    Hashtable errors = applyAdminObjectBean(pageInfo, bean);

    String page = (String) session
      .getAttribute("netCreateOK");
    if (s_log.isDebugEnabled())
       s_log.debug("CREATE_OK page in session = " + page);
    if (page != null)
    {
      session.removeAttribute("netCreateOK");
      if (mode != null)
      {
        if (mode.equals("create"))
          page = page + "&netCreateOK=true";
        else if (mode.equals("edit"))
          page = page + "&netUpdateOK=true";
        // The object name is URL-encoded as UTF-8 so that spaces and reserved characters survive
        // in the query string.
        page = page + "&netOName="
               + URLEncoder.encode(name, "UTF-8");
      }
    }

    if (s_log.isDebugEnabled())
       s_log
         .debug("remove CREATE_OK from the session and forward the page to the create_ok destination="
                + page);

    if (errors != null && !errors.isEmpty())
       return errors;

    if (page != null)
       setPageForward(pageInfo, new PageForward(page, true));

    return null;
  }

  /**
   * Undoes pending edits on the main bean through revert; beans that are not AdminObjects are left
   * untouched.
   */
  protected void onRevert(PageInfo pageInfo) throws ServletException, IOException
  {
    Object bean = getMainBean(pageInfo);
    if (!(bean instanceof AdminObject))
       return;
    AdminObject object = (AdminObject) bean;
    object.revert();
  }

  /**
   * Convenience overloads that all call the three-argument form. Validation is on unless bValidate
   * false is passed, and the checkbox list is null unless one is given.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkBoxNames)
  {
    return onSubmitForm(pageInfo, true, checkBoxNames);
  }

  protected Hashtable onSubmitForm(PageInfo pageInfo, boolean bValidate)
  {
    return onSubmitForm(pageInfo, bValidate, null);
  }

  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    return onSubmitForm(pageInfo, true, null);
  }

  /**
   * Copies request parameters into the getBean object and then runs checks in this order:
   * conversion errors from the copy, login credential properties, address checks on ADDRESS_PAGE,
   * then (when bValidate is true) ValidateWebIO checks and finally the bean's own Validation.
   * Returns null only when there is no bean; otherwise returns a table that may be empty. Each
   * failing stage stores the table in the session under "errorsBeforeRfsLaunch_" plus the page
   * name, where handleRfsReturn can find it.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo, boolean bValidate,
                                   Vector checkboxNames)
  {
    Object bean = getBean(pageInfo);
    if (bean == null)
       return null;
    if (s_log.isDebugEnabled())
      if (bean instanceof Validation)
         s_log.debug("A Validation bean: " + bean.getClass().getName());
      else
         s_log.debug("NOT a Validation bean: " + bean.getClass().getName());
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    Hashtable errors = new Hashtable();
    if (null != checkboxNames)
    {
      if (bean instanceof Validation)
      {
        if (s_log.isDebugEnabled())
        {
          for (int i = 0; i < checkboxNames.size(); i++)
            s_log.debug("CheckboxName=" + checkboxNames.elementAt(i));
        }
      }
      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
    }
    else
    {
      BeanUtils.setPropertiesFromRequest(bean, request, errors);
    }


    // Runs after the main copy so that the credentials bean held by the session's login object
    // gets values from the same request and adds its problems to the same error table.
    setAddtionalBeanPropertiesFromRequest(pageInfo, errors);

      String pageName = request.getParameter("pageName");
      // A missing pageName becomes "", which makes the session key suffix just "_" and skips the
      // address check.
      if (pageName == null)
      {
        pageName = "";
      }
      if (pageName.equals(ADDRESS_PAGE))
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("CHECKING VALID ADDR for pageName = " + pageName);
        }
        isValidAddress(pageInfo, errors);
      }

    if (s_log.isDebugEnabled())
       s_log.debug("errors.isEmpty()=" + errors.isEmpty());

    // Errors from copying or from the address check stop processing before any remote validation
    // runs. Example: on page "/net/p" the table is stored under "errorsBeforeRfsLaunch_/net/p" and
    // returned.
    if (errors != null && !errors.isEmpty())
       { // Validation issue - exit!
         // Store errors in session for cross window validation
      String suffix = "_" + pageName;
      session.setAttribute("errorsBeforeRfsLaunch" + suffix, (Hashtable) (errors));
      return errors;
    }

    if (bValidate)
    {
      //
      // Get Attribute object and use the Validate Bean or
      // ValidateWebIO Bean to check for possible issues
      //
      if (bean instanceof ValidateWebIO)
      {
        WebConfigContext webContext = (WebConfigContext) session
          .getAttribute(CONTEXT_ATTR);
        String home = null;
        Host host = null;
        EMCredentialReference credRef = null;
        if (webContext != null)
        {
          home = webContext.getOracleHome();
          host = webContext.getHost();
          if (host != null)
          {
            // The credential reference for the context's Oracle home is passed to the bean along
            // with the handler and the host.
            credRef = host.getCredentials(home);
            WebIOHandler ioHandle = IOHandlerFactory.getWebIOHandler(host,
              pageInfo.getServletContext(), request);
            if (null != ioHandle)
            {
              ((ValidateWebIO) bean).validateWebIOHandle(ioHandle, host,
                credRef, errors);
              if (errors != null && !errors.isEmpty())
              { // Validation issue - exit!
                // Store errors in session for cross window validation
                   String suffix = "_" + pageName;
                session.setAttribute("errorsBeforeRfsLaunch" + suffix,
                  (Hashtable) (errors));
                return errors;
              }
            }
          }
        }
      }

      // Runs whether or not a ValidateWebIO check happened. On errors, it adds the generic title
      // and main text to the same table, publishes the table on the request as "errors", and
      // stores it in the session for the remote file selector return.
      if (bean instanceof Validation)
      {
        if (s_log.isDebugEnabled())
           s_log.debug("Validate bean");
        Validation validate = (Validation) bean;
        validate.validate(errors);
        if (s_log.isDebugEnabled())
          s_log.debug("After validation errors.isEmpty()=" + errors.isEmpty());
        if (errors != null && !errors.isEmpty())
        {
          java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle(
            NetMsg.class.getName(), NLSUtil.getClientLocale(request));
          request.setAttribute("errors", errors);
          errors.put("titleText", rb.getString("VALIDATION_ERROR"));
          errors.put("mainText", rb.getString("PLEASE_CORRECT_ERROR"));
          // Store errors in session for cross window validation
          String suffix = "_" + pageName;
          session.setAttribute("errorsBeforeRfsLaunch" + suffix,
            (Hashtable) (errors));
        }
      }
      else
      {
        if (s_log.isDebugEnabled())
           s_log.debug("Not Validating bean");
      }
    }

    return errors;
  }
   
    /**
     * A method to include bean frweb page attributes which are not specificed in the page and should be set explicitly.
     * @param pageInfo
     * @param errors
     */
   public void setAddtionalBeanPropertiesFromRequest(PageInfo pageInfo, Hashtable errors)
   {
       // based on the login bean
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        
        LoginBean obj = (LoginBean)session.getAttribute("netLoginBean");
        if(obj != null && obj instanceof NetAdminLogin)
        {
            NetAdminLogin logBean = (NetAdminLogin)obj;
            if(logBean != null)
            {
                // get creds bean in session and set the properties
                EMCredsSegmentBean hostCredsBean = logBean.getCredSegmentBean();
                if(hostCredsBean != null)
                {
                        // set all the properties
                        BeanUtils.setPropertiesFromRequest(hostCredsBean, request, errors);
                }
            }
        }
      
   }
   
  /**
   * Subclasses return the servlet-relative path of their own controller. getDefaultControllerURL
   * turns it into the full path used for cancel fallbacks, delete back links, and NetworkObject or
   * ControllerIdentifier URLs.
   */
  public abstract String getDefaultControllerPath();

  public String getDefaultControllerURL(HttpServletRequest request)
  {
    // Resolves the subclass path against the request's servlet context path.
    return getServletContextPath(request, getDefaultControllerPath());
  }

  /**
   * Formats the TITLE_WITH_USER pattern with the logged-in user name as argument 0 and getHeader's
   * text as argument 1. If getting the repository connection throws SQLException, the method
   * returns null.
   */
  protected String getWindowTitleText(PageInfo pageInfo)
  {
    String msg = null;
    try
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

      /* get connection */
      ConnectionService connSrvc = (ConnectionService)
        ServiceUtil.getService(pageInfo.getServletContext(),
          oracle.sysman.emSDK.svc.conn.ConnectionService.class.getName());
      OracleConnection repConn =
        (OracleConnection) connSrvc.getConnection(request);
      MessageFormat msgFmt = new MessageFormat(rb.getString("TITLE_WITH_USER"));
      Object[] args = new Object[2];
      args[0] = LoginUtil.getUserName(request);
      args[1] = getHeader(pageInfo);
      msg = msgFmt.format(args);
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        {
          s_log.debug("NetController:getWindowTitleText(pageInfo) - Error in getting Title");
        }
      
    }
    return msg;
  }

  /**
   * Maps three page names to localized headers and every other page to "". The page file name must
   * not be null, because equals is called on it.
   */
  protected String getHeader(PageInfo pageInfo)
  {
    String header = null;
    ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(),
      NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    String pageName = pageInfo.getFileName();

    if (pageName.equals(NET_ADMIN_PAGE))
    {
      header = rb.getString("NET_SERVICE_ADMIN_HDR");
    }
    else if (pageName.equals(CHANGE_CONFIG_LOC_PAGE))
    {
      header = rb.getString("CONFIG_FILE_LOC");
    }
    else if (pageName.equals(NET_LOGIN_PAGE))
    {
      header = rb.getString("NET_LOGIN_TITLE");
    }
    else
    {
      header = "";
    }
    
    if (s_log.isDebugEnabled())
    {
      s_log.debug("jpegu:NetController: PageName: "+pageName +" , Header :"+header );
    }
    return header;
  }

  /**
   * Publishes what the page template reads: "defaultBean", "mainNetBean", the login credentials
   * bean with "OHOME", either NetworkObject URLs or a "controllerIDBean", the NetMsg bundle and
   * its name, and "TITLE". handleEvent calls this after the final file name is set, which is why
   * getBean is given pageInfo.getFileName() instead of the submitted pageName.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
      // Requests from the em2go application get a separate logo image path under the context root.
      if (EMServletUtil.isEm2goApp(request))
      {
          request.setAttribute("oraclelogo", request.getContextPath()
                                       + "/images/em2go/pdaOracle.gif");
      }
     
    Object bean = getBean(pageInfo, pageInfo.getFileName());
    if (s_log.isDebugEnabled())
       s_log.debug("NetController:setRequestAttributes IN");
    if (bean != null)
       request.setAttribute("defaultBean", bean);

    Object mainBean = getMainBean(pageInfo);
    if (mainBean != null)
       request.setAttribute("mainNetBean", mainBean);

    String defUrl = getDefaultControllerURL(request);
    HttpSession sess = request.getSession(true);
    Object obj = sess.getAttribute("netLoginBean");
    // When the session holds a NetAdminLogin, its credentials bean and the context's Oracle home
    // are exposed. This expects CONTEXT_ATTR to be present in the session alongside the login
    // bean.
    if(obj != null && obj instanceof NetAdminLogin)
    {
     NetAdminLogin logBean = (NetAdminLogin)obj;
     if(logBean != null)
     {
       request.setAttribute("credsBean",logBean.getCredSegmentBean());
       WebConfigContext context = (WebConfigContext) sess.getAttribute(CONTEXT_ATTR);
       request.setAttribute("OHOME",context.getOracleHome());
        
     }
    }
    if (s_log.isDebugEnabled())
    s_log.debug("Setting def URL-->" + defUrl);
    // A NetworkObject bean carries its own controller URL and a URL prefix made of the context
    // path, the servlet path and "/". For other beans, a ControllerIdentifier request attribute is
    // used: one already on the request is reused and updated, otherwise a new one is created.
    if (bean instanceof NetworkObject)
    {
      NetworkObject netObject = (NetworkObject) bean;
      netObject.setDefaultControllerURL(defUrl);
      netObject.setURLPrefix(request.getContextPath() + request.getServletPath()
                             + "/");
      if (s_log.isDebugEnabled())
         s_log.debug("Setting URl prefix-->" + netObject.getURLPrefix());
    }
    else
    {
      ControllerIdentifier controllerIDObj = (ControllerIdentifier) request
        .getAttribute("controllerIDBean");
      if (controllerIDObj != null)
      {
        if (s_log.isDebugEnabled())
           s_log.debug("controllerIDObj present in request");
        controllerIDObj.setDefaultControllerURL(defUrl);
      }
      else
      {
        if (s_log.isDebugEnabled())
           s_log.debug("Creating controllerIDObj");
        controllerIDObj = new ControllerIdentifier(defUrl);
      }
      
      request.setAttribute("controllerIDBean", controllerIDObj);
    }

    // The bundle is wrapped in a BundleDataObject for the template, and its class name is
    // published separately for lookups by name.
    request.setAttribute("defaultMsgBundle",
                         new BundleDataObject(NLSUtil.getBundle(
                           NetMsg.class.getName(), request)));
    request.setAttribute("defaultMsgBundleName", NetMsg.class.getName());

    if (s_log.isDebugEnabled())
    {
      s_log.debug("jpegu:NetController: Title: "+ getWindowTitleText(pageInfo) );
    }
    request.setAttribute("TITLE", getWindowTitleText(pageInfo));
    if (s_log.isDebugEnabled())
       s_log.debug("NetController:setRequestAttributes OUT");
  }

  /**
   * Returns the forward that a handler set earlier in this request, or null; the attribute lives
   * only as long as the request.
   */
  protected PageForward getPageForward(PageInfo pageInfo)
  {
    // The request might have a property named PageForward with value
    // of a page to forward to
    HttpServletRequest request = pageInfo.getServletRequest();
    return (PageForward) request.getAttribute(PAGE_FORWARD_ATTR);
  }

  protected void setPageForward(PageInfo pageInfo, PageForward pageFwd)
  {
    // Set to forward to new page
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute(PAGE_FORWARD_ATTR, pageFwd);
  }

  // Handle Queries
  protected String getNewPage(PageInfo pageInfo)
  {
    // The base default page is null, so unless a subclass overrides this, handleEvent ends on
    // ERROR_PAGE when no handler chose a page.
    return getDefaultPage(); // subordinates usually override this
  }

  /**
   * The form is submitted first, and its errors are not acted on, so that values edited on the
   * page reach the bean before the table is sorted. The submitted page is shown again, and the
   * session's "mode" is copied to the request.
   */
  protected String handleSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
       s_log.debug("NetController.handleSort IN");

    onSubmitForm(pageInfo);

    onSort(pageInfo);

    if (s_log.isDebugEnabled())
       s_log.debug("NetController.handleSort OUT");

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    request.setAttribute("mode", session
      .getAttribute("mode"));

    return request.getParameter("pageName");
  }

  /**
   * Commits only when submitting the form produced no errors. On success, the handler returns
   * null, the top entry of the cancel stack is popped without being used, and RESET_CACHE is set.
   * On errors, the handler returns the submitted page and clears RESET_CACHE so that cached beans
   * and messages survive for the redisplay.
   */
  protected String handleApply(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
       s_log.debug("NetController.handleApply");
    Hashtable errors = onSubmitForm(pageInfo);

    // We need to handle the need for a commit only if on submit has no errors!
    if (errors == null || errors.isEmpty())
       errors = onApply(pageInfo);

    String page = handleValidationError(pageInfo, errors);
    if (page == null)
       popCancelURL(pageInfo);

    HttpSession session = pageInfo.getServletRequest().getSession();
    if (errors == null || errors.isEmpty())
     {
      session.setAttribute(RESET_CACHE, "1");
    }
    else
    {
      // we have errors. Do not reset cache and clean message
      session.removeAttribute(RESET_CACHE);
    }

    pageInfo.getServletRequest().setAttribute("mode", session
      .getAttribute("mode"));

    return page;
  }

  /**
   * Returns null when there are no errors. Otherwise it publishes the table as "errors", fills a
   * missing title or main text with the generic validation messages, and returns the submitted
   * pageName so the same page is shown again. A title that is already set, such as CREATE_ERROR,
   * is kept.
   */
  protected String handleValidationError(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    String page = null;
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      ResourceBundle rb = NLSUtil
        .getBundle(NetMsg.class.getName(), request);
      if (errors.get("titleText") == null)
         errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      if (errors.get("mainText") == null)
         errors.put("mainText", rb.getString("PLEASE_CORRECT_ERROR"));
      page = request.getParameter("pageName");
      if (s_log.isDebugEnabled())
          s_log.debug("page in request = " + page);
    }
    if (s_log.isDebugEnabled())
    s_log.debug("handleValidationError: return page = " + page);
    return page;

  }

  protected String handleSubmitForm(PageInfo pageInfo)
    throws ServletException, IOException
  {
    return handleSubmitForm(pageInfo, true); // default is to go through
                                             // normal
                                             // validation.
  }

  /**
   * With bValidate false, the form is only copied, any result is ignored, and null is returned so
   * that getNewPage picks the page. With validation on, errors send the user back to the submitted
   * page through handleValidationError.
   */
  protected String handleSubmitForm(PageInfo pageInfo, boolean bValidate)
    throws ServletException, IOException
  {

    if (s_log.isDebugEnabled())
       s_log.debug("NetController.handleSubmitForm");

    if (!bValidate)
    {
      onSubmitForm(pageInfo, bValidate);
      return null;
    }

    Hashtable errors = onSubmitForm(pageInfo);
    return handleValidationError(pageInfo, errors);
  }

  protected String handleRevert(PageInfo pageInfo)
    throws ServletException, IOException
  {

    // Reverts the main bean first, then shows the submitted page again with its restored values.
    onRevert(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("pageName");
  }

  /**
   * Steps: read the event (through Em2goUtil for em2go requests), remember the host for "admin",
   * check that the session resolves to a Host, and dispatch. It then returns any PageForward set
   * by a handler, or settles the file name, falling back to ERROR_PAGE when validateFileNameState
   * rejects it, and fills the request attributes. A null return means the page in pageInfo's file
   * name is rendered.
   */
  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {

    if (s_log.isDebugEnabled())
       s_log.debug("NetController.in handleEvent");

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    String event = request.getParameter("event");
    if (EMServletUtil.isEm2goApp(request))
       { event = Em2goUtil.getParameterFromRequest(request, "event"); }

    // A missing event becomes "" so the equals checks below never see null; an empty event reaches
    // onEvent.
    if (event == null) event = "";

    if (s_log.isDebugEnabled())
    {
      s_log.debug("PageInfo-->getFileName = [" + pageInfo.getFileName() + "]");
      s_log.debug("PageInfo-->getPath = [" + pageInfo.getPath() + "]");
    }
    if (s_log.isDebugEnabled())
        s_log.debug("## " + this.getClass().getName() + ": event=\"" + event
                            + "\"");

    if (s_log.isDebugEnabled())
    {
        Enumeration attribs = request.getAttributeNames();
        while (attribs.hasMoreElements())
        {
            String s = (String) attribs.nextElement();
        }
        s_log.debug("Check Request Parameters ");
        Enumeration params = request.getParameterNames();
        while (params.hasMoreElements())
        {
            String s = (String) params.nextElement();
        }

    }

    // Remember the host target passed with the admin event
    if (event.equals("admin"))
    {
      // The "admin" event carries the host target name. Storing it under "host" makes getHost
      // build a new Host whenever the name differs from the cached one. A missing host is only
      // logged, and only when debug logging is on.
      String hostTargetName = request.getParameter("host");
      if (hostTargetName != null)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("hostTargetName = " + hostTargetName);
        session.setAttribute("host", hostTargetName);
      }
      else
      {
        if (s_log.isDebugEnabled()) {
          s_log.error("NO HOST: PAGE ERROR\n\n");
        }
      }

    }

    // validateSessionState calls getHost, which may build and cache a Host from the "host" value
    // just stored. If that fails, the request goes to the session-timeout page before any event
    // handling.
    if (!validateSessionState(pageInfo)) {

      return (new PageForward(getServletContextPath(request,
            "net/sessionTimeout"), true));
    }

    String newPage = null;
    // Delete events are handled first. When onDoDelete or onDelete returns a page, the second
    // dispatch below is skipped.
    if (event.equals("doDelete"))
    {
      newPage = onDoDelete(pageInfo);
    }
    else if (event.equals("delete"))
    {
      newPage = onDelete(pageInfo);
    }
    else if (event.equals("create") || event.equals("edit")
             || event.equals("createLike") || event.equals("delete"))
    {
      // These events only clear the session beans here; they then fall through to the second
      // dispatch, which sends them to onEvent.
      resetBean(pageInfo);
    }

    if (newPage == null)
    {
      if (event.equals("cancel"))
      {
        // onCancel stores a forward and returns null; resetCache then clears any view-detail
        // result.
        newPage = onCancel(pageInfo);
        resetCache(pageInfo);
      }
      else if (event.equals("sort"))
      {
        newPage = handleSort(pageInfo);
      }
      else if (event.equals("goto"))
      {
        newPage = handleGoto(pageInfo);
      }

      else if (event.equals("apply"))
      {
        newPage = handleApply(pageInfo);
        // RESET_CACHE is set by handleApply only when there were no errors. It is removed here so
        // that a later request does not reset the cache again.
        if (session.getAttribute(RESET_CACHE) != null)
        {
          session.removeAttribute(RESET_CACHE);
          resetCache(pageInfo);
        } // Need to reset various beans for next entry

      }

      else if (event.equals("viewDetail"))
      {
        newPage = getViewDetailPage(pageInfo);
      }

      else if (event.equals("handleLaunch"))
      {
        newPage = handleLaunch(pageInfo);
      }

      else if (event.equals("handleRfsReturn"))
      {
        newPage = handleRfsReturn(pageInfo);
      }

      else
      {
        // Error tables kept from before a file selector launch are discarded for the page onEvent
        // returns. Example: "/net/x" removes "errorsBeforeRfsLaunch_/net/x", and a null page
        // removes "errorsBeforeRfsLaunch_null".
        newPage = onEvent(event, pageInfo);
        String suffix = "_" + newPage;
        session.removeAttribute("errorsBeforeRfsLaunch" + suffix);
      }
     
    }
    if (s_log.isDebugEnabled())
    {
        s_log.debug("## 1. newPage = " + newPage);
        s_log.debug("ParameterNames.PAGE_NAME = "
                                 + request.getParameter("pageName"));
    }
    // A forward set by any handler takes priority over newPage. The request's error and message
    // attributes are copied to the session first, so that restoreErrorMsgs can show them when this
    // controller next renders a page.
    PageForward pageFwd = getPageForward(pageInfo);
    if (pageFwd != null)
    { // Look to go directly to another Servlet
      if (s_log.isDebugEnabled())
          s_log.debug("pageFwd.getPath = " + pageFwd.getPath());
      handlePrePageForward(pageInfo);

      return pageFwd;
    }
    else if (newPage == null)
    {
      newPage = getNewPage(pageInfo);
    }
    if (s_log.isDebugEnabled())
       s_log.debug("## 2. newPage = " + newPage);

    // ERROR_PAGE itself skips the bean check. The existing forward check is repeated because
    // validateFileNameState can call subclass getBean code.
    if (!ERROR_PAGE.equals(newPage))
    { // Now different page
      if (!validateFileNameState(newPage, pageInfo))
         { // force error
        // page when necessary
        // Is there an event to go somewhere else? Note because of
        // side-effects we
        // need to check this out first
        pageFwd = getPageForward(pageInfo);
        if (pageFwd != null)
        { // Look to go directly to another servlet
          if (s_log.isDebugEnabled())
              s_log.debug("pageFwd.getPath = " + pageFwd.getPath());
          handlePrePageForward(pageInfo);

          return pageFwd;
        }
        newPage = ERROR_PAGE;
      }
    }

    // The chosen page must be set before setRequestAttributes, which looks up the bean by file
    // name.
    pageInfo.setFileName(newPage);

    // If we didn't exit during above processing, assume that we need to set
    // all request attributes
    setRequestAttributes(pageInfo);
    // Runs last so that messages carried in the session only fill gaps left by this request's own
    // "errors" and "messageType".
    restoreErrorMsgs(pageInfo);
    return null; // i.e. simply use the page that was forwarded to
  }

  // REMOTE FILE SELECTOR RELATED METHODS.
  protected String handleRfsReturn(PageInfo pageInfo)
  {
    // Called when the remote file selector returns. Form values are copied again without
    // validation, and copy errors are shown at once. Otherwise the table saved before the launch
    // is put back on the request and removed from the session. Example: pageName "/net/p" reads
    // "errorsBeforeRfsLaunch_/net/p".
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    Hashtable errors = onSubmitForm(pageInfo, false); // Run only for validation
                                                      // issues and translation
    if (errors != null && !errors.isEmpty())
    {
      return handleValidationError(pageInfo, errors);
    }
    String pageName = request.getParameter("pageName");
    String suffix = (pageName != null) ? "_" + pageName : "";
    errors = (Hashtable) session.getAttribute("errorsBeforeRfsLaunch" + suffix);
    if (errors != null)
      {
        // Add back for page display
        request.setAttribute("errors", errors);
        session.removeAttribute("errorsBeforeRfsLaunch" + suffix);
      }
    return pageName; // i.e. return to initial page
  }

  /**
   * Builds a forward to the remote file selector for the current host and Oracle home. These come
   * from the session context, or, when there is no context, from a ConfigLocation bean plus
   * getHost. Without both a host and a home, no forward is set and handleEvent falls back to
   * getNewPage. The method always returns null.
   */
  private String handleLaunch(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    java.util.HashMap propsMap = new java.util.HashMap();
    java.util.HashMap eventsMap = new java.util.HashMap();
    WebConfigContext webContext = (WebConfigContext) session
      .getAttribute(CONTEXT_ATTR);
    String home = null;
    Host host = null;
    EMCredentialReference credRef = null;
    String hostName = null;
    if (webContext != null)
    {
      home = webContext.getOracleHome();
      host = webContext.getHost();
    }
    else
    { // May be we were called from main page
      Object beanInst = getBean(pageInfo);
      if (beanInst != null && beanInst instanceof ConfigLocation)
      {
        ConfigLocation cfgLoc = (ConfigLocation) beanInst;
        home = cfgLoc.getOracleHome();
        try
        {
          host = getHost(pageInfo);
        }
        catch (ContextException e)
        {}
      }
    }
    if (host != null && home != null)
    {
      credRef = host.getCredentials(home);
      hostName = host.getHostName();
    }
    if (home != null && host != null)
    {

      // The selector URL gets target=<host name>, type=host and event=launch as parameters.
      propsMap.put("target", hostName);
      propsMap.put("type", "host");

      eventsMap.put("event", "launch");
      String rfsPageURL = URLUtil.getURL(ServletUtil.getServletContextPath(
        request, "page/rfs/remoteFileSelector"), propsMap, eventsMap);

      m_lovName = request.getParameter("lovName");
      String listingType = request.getParameter("listingType");
      String curDir = request.getParameter("curDir");
      // With no curDir given, the start directory comes from the bean property named by
      // "defaultMethod" when its text contains the bundle's DEFAULTS_TO phrase. The first
      // characters, as many as that phrase has, are removed, the rest is trimmed, and the text
      // after the last separator is cut off. Example: "<phrase> /u01/net/admin" with "/" gives
      // "/u01/net".
      if (curDir == null || curDir.trim().length() == 0)
      {
        String defaultMethod = request.getParameter("defaultMethod");
        String defaultValue = "";
        Object bean = getBean(pageInfo);
        try
        {
          // Any failure reading the property, such as a null or unknown defaultMethod, leaves
          // defaultValue as "", which gives an empty start directory.
          defaultValue = (String) BeanUtil.readBeanProperty(bean, defaultMethod);
        }
        catch (Exception ignore)
        {
          // do nothing
        }

        ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(),
            NLSUtil.getClientLocale(request));
        if (defaultValue != null
            && defaultValue.indexOf(rb.getString("DEFAULTS_TO")) >= 0)
        {
          int index = rb.getString("DEFAULTS_TO").length();
          curDir = defaultValue.substring(index);
          curDir = curDir.trim();
          index = curDir.lastIndexOf(host.getFileSeparator());
          if (index >= 0)
            curDir = curDir.substring(0, index);

        }
        else
          curDir = "";

      }
      else
      {
        // A supplied curDir is trimmed and cut at the last host file separator, so
        // "/a/b/tnsnames.ora" starts at "/a/b". A value with no separator is kept whole.
        curDir = curDir.trim();
        int index = curDir.lastIndexOf(host.getFileSeparator());
        if (index >= 0)
          curDir = curDir.substring(0, index);
      }

      RfsMsgBean rfsMsgData = new RfsMsgBean();
      // The return event "handleRfsReturn" brings the selector back into handleEvent's
      // handleRfsReturn branch; the cache key is this controller's class name.
      rfsMsgData.setCacheKey(this.getClass().getName());
      rfsMsgData.setLovName(m_lovName);

      rfsMsgData.setRetEvent("handleRfsReturn");

      // An empty start directory is not set on the message.
      if (curDir.trim().length() != 0)
        rfsMsgData.setCurDir(curDir);

      if (credRef != null) // i.e. in complete set
        rfsMsgData.setCredentialReference(credRef);

      // The listingType parameter must be present; a value other than the three constants selects
      // RFS_ALL.
      if (listingType.equals(ALL_LISTING))
        rfsMsgData.setFetchFileType("RFS_ALL");
      else if (listingType.equals(DIR_LISTING))
        rfsMsgData.setFetchFileType("RFS_DIRS");
      else if (listingType.equals(FILE_LISTING))
        rfsMsgData.setFetchFileType("RFS_FILES");
      else
        rfsMsgData.setFetchFileType("RFS_ALL");

      MessageManager mm = MessageManager.getInstance(session);

      InterPageMessage ipm = new InterPageMessage();
      ipm.setBody(rfsMsgData);

      // The message is attached to the selector URL through the session's MessageManager instead
      // of being put in the query parameters directly.
      rfsPageURL = mm.appendToURL(rfsPageURL, ipm);
      setPageForward(pageInfo, new PageForward(rfsPageURL, true));
    }
    return null;
  }

  /**
   * Copies "messageType" and "errors" from the request to the session before a forward, so that
   * the request which renders the next page can still show them; restoreErrorMsgs is the
   * counterpart.
   */
  private void handlePrePageForward(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = pageInfo.getServletRequest().getSession();
    // Apply error attribues of request and share them via the session
    Object msgType = request.getAttribute("messageType");
    Object errorTableKey = request.getAttribute("errors");
    if (msgType != null)
      session.setAttribute("messageType", msgType);
    if (errorTableKey != null)
      session.setAttribute("errors", errorTableKey);
  }

  /**
   * Values already on the request take precedence over session copies. The session copies are
   * removed in every case, so a carried message appears at most once.
   */
  private void restoreErrorMsgs(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = pageInfo.getServletRequest().getSession();
    // Restore error attribues from session
    Object sessMsgType = session.getAttribute("messageType");
    Object reqMsgType = request.getAttribute("messageType");
    Object sessErrorTableKey = session.getAttribute("errors");
    Object reqEerrorTableKey = request.getAttribute("errors");
    if (reqMsgType == null && sessMsgType != null)
      request.setAttribute("messageType", sessMsgType);
    if (reqEerrorTableKey == null && sessErrorTableKey != null)
      request.setAttribute("errors", sessErrorTableKey);
    // Now remove them from session
    session.removeAttribute("messageType");
    session.removeAttribute("errors");
  }

  protected boolean validateFileNameState(String fileName, PageInfo pageInfo)
  {
    // True when the page has a bean, or for the group-copy success page, which needs none; a null
    // file name gives false.
    return (fileName != null && (getBean(pageInfo, fileName) != null))
           || (fileName != null && fileName
             .equals("/net/netService/grpcopy/success"));
  }

  /**
   * The view-detail page is shown only when an ActionResult is in the session. Before that, the
   * default controller URL is pushed as the cancel destination. A null return lets getNewPage
   * decide.
   */
  protected String getViewDetailPage(PageInfo pageInfo) throws ServletException,
    IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = pageInfo.getServletRequest().getSession();
    ActionResult result = (ActionResult) session.getAttribute("actionResult");
    if (result != null)
    {
      addCancelURL(pageInfo, null);
      return VIEW_DETAIL_PAGE;
    }
    else
    {
      return null;
    }
  }

  /**
   * A ContextException puts a localized error message on the request and gives false; a null host
   * without an exception also gives false.
   */
  protected boolean validateSessionState(PageInfo pageInfo)
  {
    Host host = null;
    try
    {
      host = getHost(pageInfo);
    }
    catch (ContextException e)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(),
        NLSUtil.getClientLocale(request));
      setErrorMessage(request, rb.getString("ERROR_TITLE"), e.getMessage());
    }
    return host != null;
  }

  // ///////////////////////////////////////////////////////////////////////
  // Operations not simply related to handlers
  // ///////////////////////////////////////////////////////////////////////

  protected final void addCancelURL(PageInfo pageInfo, HashMap props)
  {
    // Pushes the default controller URL, with the given properties as query parameters, onto the
    // cancel stack; getViewDetailPage passes null properties.
    addCancelDestination(pageInfo, URLUtil.getURL(
      getDefaultControllerURL(pageInfo.getServletRequest()), props));
  }

  /**
   * The cancel stack is stored in the session under "netCancelURL". It is created on first use,
   * and replaced if the attribute holds something other than a Stack. Destinations are popped
   * last-in, first-out by onCancel and handleApply.
   */
  protected final void addCancelDestination(PageInfo pageInfo, String dest)
  {
    if (s_log.isDebugEnabled())
       s_log.debug("NetController.addCancelDestination--cancel Destination="
                   + dest);
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    Object cancelURLObject = session.getAttribute("netCancelURL");
    Stack cancelURLStack = null;
    if (cancelURLObject != null && cancelURLObject instanceof Stack)
    {
      cancelURLStack = (Stack) cancelURLObject;
    }
    if (cancelURLStack == null)
    {
      if (s_log.isDebugEnabled())
         s_log.debug("Create new cancelURL Object");
      cancelURLStack = new Stack();
      session.setAttribute("netCancelURL", cancelURLStack);
    }
    cancelURLStack.push(dest);
  }

  /**
   * Returns null when the stack is missing or empty. A non-null attribute is cast to Stack.
   */
  protected final String popCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String cancelURL = null;
    Stack cancelURLObject = (Stack) session
      .getAttribute("netCancelURL");
    if (cancelURLObject != null && !cancelURLObject.empty())
    {
      cancelURL = (String) cancelURLObject.pop();
    }
    if (s_log.isDebugEnabled())
       s_log.debug("NetController.popCancelURL--cancel URL=" + cancelURL);
    return cancelURL;
  }

  /**
   * Chooses where cancel leads: back to the TDE page when launched from there (clearing the TDE
   * session keys), else to the top of the cancel stack, else to the default controller URL. It
   * always returns null after setting a forward. Cancelling the login page records a LOGIN_AGAIN
   * flag. Example: HOST_NAME "h1" with no ORACLE_HOME gives the key "LOGIN_AGAIN_h1_UNKNOWN".
   */
  protected String onCancel(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    // The target is read before the TDE branch removes "dbtarget", because it is needed in the TDE
    // return URL.
    String target = (String) request.getSession().getAttribute("dbtarget");

    // Cancel should return to where we came from...
    // This depends upon the page that initiated navigation

    String cancelUrl = null;

    // Return to the TDE page if we were launched from there
    if (session.getAttribute("tdeParam") != null)
    {
      session.removeAttribute("tdeParam");
      session.removeAttribute("tnsAdmin");
      session.removeAttribute("oracleHome");
      session.removeAttribute("dbtarget");

      cancelUrl = getServletContextPath(request, "database/security/tde")
                  + "?event=tdemain&" + "target=" + target
                  + "&type=oracle_database";
    }

    else
    // cancelURL
    {
      cancelUrl = popCancelURL(pageInfo);

    }

    // If the login page was cancelled, remember it so that the user is
    // asked to log in again for this host and Oracle home
    Object beanObj = getBean(pageInfo);
    if (beanObj instanceof NetAdminLogin)
    {

      String hostName = request.getParameter("HOST_NAME");
      String oHome = request.getParameter("ORACLE_HOME");
      if (hostName == null)
        hostName = "UNKNOWN";
      if (oHome == null)
        oHome = "UNKNOWN";

      session.setAttribute(LOGIN_AGAIN + "_" + hostName + "_" + oHome, "true");
    }

    if (cancelUrl == null)
    { // Use default URL - say the main target page
      if (s_log.isDebugEnabled())
          s_log.debug("NetController.onCancel page forward to efault controller URL ="
                                 + this);
      setPageForward(pageInfo, new PageForward(
        getDefaultControllerURL(pageInfo.getServletRequest()), true));
      return null;
    }
    else
    {
      setPageForward(pageInfo, new PageForward(cancelUrl, true));
    }
    if (s_log.isDebugEnabled())
        s_log.debug("NetController.onCancel page forward to cancel url=" + cancelUrl);
    return null;
  }

  /**
   * Returns the cached Host when its name equals the "host" session attribute; otherwise builds a
   * new one. When the "HandleRepLsnrDn" attribute is present, the stored Oracle home and TNS admin
   * are passed in. With no host name, the context's host is used. A new host is cached and its
   * name written back to "host", so the next call finds it in the cache.
   */
  protected Host getHost(PageInfo pageInfo) throws ContextException
  {

    if (s_log.isDebugEnabled())
        s_log.debug("NetController.Host: IN");
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    Host host = (Host) session.getAttribute(HOST_ATTR);
    String hostName = (String) session.getAttribute("host");
    
    /*
     * Get rep lsn details
     */
    
    String oracleHome = (String) session.getAttribute("HandleRepLsnrDnOH");
    String tnsAdmin = (String) session.getAttribute("HandleRepLsnrDnTA");

    if (host == null
        || ((host != null) && (host.getHostName() == null || !(host
          .getHostName().equals(hostName)))))
    {
      if (s_log.isDebugEnabled())
          s_log.debug("NetController.Host: CREATING Host: [" + hostName + "]");
      // create Host

      if (hostName != null)
      {
        /*
         * checking if tnsAdnim and oracle home values are
         * already passed
         */
        if (session.getAttribute("HandleRepLsnrDn") != null)
        {

          host = new Host(pageInfo, hostName, oracleHome, tnsAdmin);
        }
        else
        {
          host = new Host(pageInfo, hostName);
        }

      }
      else
      {
        // No host name - try to get the host from the context
        WebConfigContext context = (WebConfigContext) session
          .getAttribute(CONTEXT_ATTR);
        if (context != null)
          host = context.getHost();
      }

      if (host != null)
      {
        session.setAttribute(HOST_ATTR, host);
        session.setAttribute("host", host.getHostName());
      }
    }

    if (s_log.isDebugEnabled())
      {
        s_log.debug("NetController.Host: netobject = " + host);
        s_log.debug("NetController.Host: OUT");
      }
    return host;
  }

  // -------------------------------------
  public static String getServletContextPath(HttpServletRequest request,
                                             String filename)
  {
    return ServletUtil.getServletContextPath(request, filename);
  }

  public String getRootPath(HttpServletRequest request)
  {
    /*
     * Only the context path is used, so that redirects to other servlets
     * remain possible.
     */
    return request.getContextPath();
  }

  /**
   * Returns null, meaning go ahead, when there is no context or the credentials check passes.
   * Otherwise it records the current URL as the login referer, stores a NetAdminLogin for the
   * host, pushes cancelURL onto the cancel stack, and returns a forward to the em2go or the
   * regular login page.
   */
  protected PageForward redirectIfNotLoggedIn(PageInfo pageInfo, String cancelURL)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    WebConfigContext context = (WebConfigContext) session
      .getAttribute(CONTEXT_ATTR);
    if (context != null)
    {
      WebIOHandler ioHandler = IOHandlerFactory.getWebIOHandler(context
        .getHost(), pageInfo.getServletContext(), request);

      if (s_log.isDebugEnabled())
         s_log.debug("  In redirectIfNotLoggedIn: checking credentials");
      boolean credsOK = false;

      try
      {
        String hostName = context.getHost().getHostName();
        String oHome = context.getOracleHome();

    	EMCredentialReference existingCreds = context.getHost()
          .getCredentials(oHome);
        // Credentials count as valid at once when the host already has a reference for this Oracle
        // home. Otherwise verifyExistingCredentials decides, and any exception leaves credsOK
        // false.
        if (existingCreds == null)
        { // Try this first
          /* Verify credentials */
          credsOK = context.verifyExistingCredentials(ioHandler);

          /*
           * Check for the case that the user has canceled out of a failed
           * login or update operation
           */

          String login = (String) session.getAttribute(LOGIN_AGAIN + "_"
                                                       + hostName + "_" + oHome);
          if(s_log.isDebugEnabled())
              s_log.debug("@@@@@ LOGIN_AGAIN "+  login);
          if (login == null)
          {
            login = "false";
          }

          // After the user has cancelled a login for this host and home, credentials that verify
          // are still treated as failing, so the login page is shown again.
          if (login.equals("true"))
          {
            if (credsOK)
            {
              credsOK=false;
            }
          }

        }
        else
        {
          credsOK = true;
        }
      }
      catch (Exception ignore)
      {
        s_log.debug(ignore.getMessage());
      }

      if (!credsOK)
      {
        if (s_log.isDebugEnabled())
           s_log.debug("credentials failed--> redirecting to login page");
        // The referer holds the full current URL from getCurrentUrl, including the query string,
        // so the login flow can return to it.
        session.setAttribute(LOGIN_REFERER_ATTR, getCurrentUrl(pageInfo));

        NetAdminLogin loginBean = null;
        try
        {
            loginBean = new NetAdminLogin();
            //Instantiate Credentials Bean only for non em2go operations
            if(!EMServletUtil.isEm2goApp(request))
            {
               // The credentials bean needs the host name, obtained through getHost; em2go
               // requests do not get one.
               loginBean.initCredsBean(pageInfo, getHost(pageInfo).getHostName());
            }
            if (s_log.isDebugEnabled())
            {
                s_log.debug(" Created Login Bean : " + loginBean);
            }
        }
        catch (ContextException ce)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug(" ContextException occured : " +  ce.toString());
            }
        }
        
        
        loginBean.setLocale(NLSUtil.getClientLocale(request));
        ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(),
          NLSUtil.getClientLocale(request));
        loginBean.setContextType(rb.getString("HOST_CONTEXT"));
        loginBean.setContextValue(context.getHost().getHostName());
        session.setAttribute("netLoginBean", loginBean);

        addCancelDestination(pageInfo, cancelURL);
        if (EMServletUtil.isEm2goApp(request))
        {
            return new PageForward(getServletContextPath(request, "net/em2go/login"), true);
        }
        else
        {
            return new PageForward(getServletContextPath(request, "net/login"), true);
        }
      }
      else if (s_log.isDebugEnabled())
         s_log.debug(" credentials PASSED");
    }
    return null;
  }

  public PageForward onNetAdmin(PageInfo pageInfo, Host host, String ohome,
                                String tnsAdmin, Hashtable errors,
                                String cancelURL, int adminType)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Prepares the session for administering one host, Oracle home and TNS admin location. The
    // context is rebuilt when the host name changes, home and TNS admin are updated, and changes
    // are flagged in the session. Default credentials are then loaded, and a login forward is
    // returned when needed. Config files are loaded only when errors is empty and a change
    // happened in this call or an earlier one. Callers must pass non-null host and errors
    // arguments.
    HttpSession session = request.getSession(true);
    session.removeAttribute("id");

    boolean bChanged = false;
    // Get Web Context
    WebConfigContext context = (WebConfigContext) session
      .getAttribute(CONTEXT_ATTR);
    // The host names are compared so that null is handled: a null host name counts as a change
    // only when the context's host name is non-null.
    if (context == null
        || (host.getHostName() == null
            ? context.getHost().getHostName() != null
            : !host.getHostName().equals(context.getHost().getHostName())))
    {
      bChanged = true;
    }

    // create new context if needed
    if (bChanged)
    {
      context = ContextFactory.getWebConfigContext(host);
      session.setAttribute(CONTEXT_ATTR, context);
      session.setAttribute(HOST_ATTR, host);
      session.setAttribute("host", host.getHostName());
    }

    boolean isRACOH = NetUtil.isOHInstallRAC(pageInfo.getServletContext(),
      request, host.getHostName(), ohome);
    context.setRACOH(isRACOH);

    if (s_log.isDebugEnabled())
       s_log.debug("isRACOH=" + isRACOH);

    if (s_log.isDebugEnabled())
        s_log.debug("context=[" + context + "]    selOracleHome=[" + ohome + "]");
    if (s_log.isDebugEnabled())
        s_log.debug("context=[" + context + "]    configLocation=[" + tnsAdmin + "]");
    String oldValue;
    // ----------------------------------------------------------------
    oldValue = context.getOracleHome();
    if (oldValue == null || !oldValue.equals(ohome))
    {
      bChanged = true;
      context.setOracleHome(ohome);
    }

    // ----------------------------------------------------------------
    oldValue = context.getTNSAdmin();
    if (oldValue == null || !oldValue.equals(tnsAdmin))
    {
      bChanged = true;
      context.setTNSAdmin(tnsAdmin);

    }

    // -----------------------------------------------------------------
    if (context.getConfigType() != adminType)
    {
      bChanged = true;
    }

    if (bChanged)
    {
      // The session flag persists across requests, so a reload that was skipped because of earlier
      // errors or a login redirect still happens on a later call.
      session.setAttribute("isContextChanged", new Boolean(true));
    }

    WebIOHandler ioHandler = IOHandlerFactory.getWebIOHandler(context
      .getHost(), pageInfo.getServletContext(), request);

    // Verify credentials
    context.loadDefaultCredentials(ioHandler);

    // A login forward is returned before any file loading, so nothing is read from the host until
    // credentials pass.
    PageForward pageFwd = redirectIfNotLoggedIn(pageInfo, cancelURL);

    if (pageFwd != null)
      return pageFwd;

    // Load files when no earlier errors (Example connection errors) are
    // already
    // there.
    if (errors.isEmpty())
    {
      try
      {
        Boolean isContextChanged = (Boolean) session
          .getAttribute("isContextChanged");
        if (bChanged || (isContextChanged != null && isContextChanged))
        {
          if (s_log.isDebugEnabled())
              s_log.debug("Config settings changed= " + bChanged
                          + "  Loading config files from remote host\n");

          // A return value of 5 means the configuration type is not supported for this home. The
          // message arguments are the config operation name, the Oracle home and the TNS admin
          // location, and a ContextException message likewise becomes "mainText".
          int retValue = context.loadContext(ioHandler, adminType);
          // 5: configuration type not supported for this home
          if (retValue == 5)
          {
            ResourceBundle rb = NLSUtil.getBundle(NetMsg.class.getName(),
              request);
            MessageFormat msgFmt = new MessageFormat(rb
              .getString("NOT_SUPP_CONFIG"));
            Object[] args = {
                             OracleHomesTableUI
                               .mapConfigOperationTypeToNameID(adminType),
                             context.getOracleHome(), context.getTNSAdmin() };

            errors.put("mainText", msgFmt.format(args));
          }
        }
      }
      catch (ContextException e)
      {
        errors.put("mainText", e.getMessage());
      }
    }
    // RETURN NULL, forwarded to corrrect page, using PageForward!
    return null;
  }

  protected String onDoDelete(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Subclass hook for the confirmed delete; a non-null page returned here skips the second event
    // dispatch in handleEvent.
    return null;
  }

  protected String getDeleteMsg(PageInfo pageInfo)
  {
    // Example: netOType "Listener", netSName "s" and netOName "L1" format SURE_DELETE with
    // "Listener" and "s.L1"; an empty netSName leaves the name unqualified.
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectType = request.getParameter("netOType");
    String oname = request.getParameter("netOName");
    String sname = request.getParameter("netSName");
    if (sname != null && !sname.equals(""))
    {
      oname = sname + "." + oname;
    }
    ResourceBundle rb = NLSUtil.getBundle(NetMsg.class.getName(), request);
    MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));
    Object args[] = { objectType, oname };
    return msgFmt.format(args);
  }

  /*
   * Some objects may not support deletion - and may decide to implement their own way of handling
   * this.
   */
  protected String onDelete(PageInfo pageInfo)
    throws ServletException, IOException
  {

    // Builds the confirmation page: the "msgTable" with title and text, the decoded delete URL
    // from getDeleteURL, and the back URL. The base getDeleteMsg never returns null, so the base
    // flow always reaches CONFIRMATION_PAGE.
    String deleteMsg = getDeleteMsg(pageInfo);
    if (deleteMsg != null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable hashtable = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(NetMsg.class.getName(), request);
      hashtable.put("titleText", rb.getString("CONFIRMATION"));
      hashtable.put("msgText", deleteMsg);
      request.setAttribute("msgTable", hashtable);
      String deleteURL = getDeleteURL(pageInfo);
      deleteURL = URLUtil.decode(deleteURL);
      request.setAttribute("netDeleteURL", deleteURL);
      String backURL = getBackURL(pageInfo);
      request.setAttribute("netBackURL", backURL);
      return CONFIRMATION_PAGE;
    }

    return null;
  }

  protected String getBackURL(PageInfo pageInfo)
  {
    // Leaving the confirmation page without deleting returns to the controller's default URL.
    return getDefaultControllerURL(pageInfo.getServletRequest());
  }

  protected String getDeleteURL(PageInfo pageInfo)
  {
    // Default delete target is empty; subclasses supply the URL that the confirmation page calls.
    return "";
  }

  // --------------------------------
  /*
   * Static utility methods
   */
  public static void setInfoMessage(HttpServletRequest request, String title,
                                    String text)
  {
    // Static helpers that publish a typed message on the request; the one-argument forms take the
    // title from the NetMsg bundle in the client locale.
    setMessage(request, "info", title, text);
  }

  public static void setInfoMessage(HttpServletRequest request, String text)
  {
    ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(),
      NLSUtil.getClientLocale(request));
    setMessage(request, "info", rb.getString("INFO_TITLE"), text);
  }

  public static void setErrorMessage(HttpServletRequest request, String title,
                                     Hashtable errors)
  {
    setMessage(request, "error", title, errors);
  }

  public static void setErrorMessage(HttpServletRequest request, String title,
                                     String text)
  {
    setMessage(request, "error", title, text);
  }

  public static void setErrorMessage(HttpServletRequest request, String text)
  {
    ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(),
      NLSUtil.getClientLocale(request));
    setMessage(request, "error", rb.getString("ERROR_TITLE"), text);
  }

  public static void setErrorMessage(HttpServletRequest request, Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(),
      NLSUtil.getClientLocale(request));
    setMessage(request, "error", rb.getString("ERROR_TITLE"), errors);
  }

  public static void setMessage(HttpServletRequest request, String type,
                                String title, Hashtable errors)
  {
    // Writes the title into the caller's table and publishes the type and table on the request;
    // handlePrePageForward and restoreErrorMsgs carry them across forwards.
    errors.put("titleText", title);
    request.setAttribute("messageType", type);
    request.setAttribute("errors", errors);
  }

  public static void setMessage(HttpServletRequest request, String type,
                                String title, String mainText)
  {
    Hashtable errors = new Hashtable();
    // A null main text is stored as "" because Hashtable rejects null values.
    errors.put("mainText", mainText == null ? "" : mainText);
    setMessage(request, type, title, errors);
  }

  protected int getSelectedIndex(PageInfo pageInfo, String tableName)
  {
    // Reads "<table>:selected" from the request, falling back to the session, and remembers it in
    // the session. Integer.decode also accepts hexadecimal forms. Example: "3" gives 3, and a
    // value absent from both gives -1. A non-numeric value throws NumberFormatException.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    int ind = -1;
    String id = "";

    String selected = request.getParameter(tableName + ":selected");
    if (selected == null)
       // See if we have it stored in session
      selected = (String) session.getAttribute(tableName + ":selected");
    if (s_log.isDebugEnabled())
       s_log.debug("selected iD for table=" + tableName + " = " + selected);
    if (selected != null)
    {
      session.setAttribute(tableName + ":selected", selected);
      ind = Integer.decode(selected).intValue();
      if (s_log.isDebugEnabled())
          s_log.debug("ind = " + ind);
    }
    return ind;
  }

  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {

    // For the "netNav" source, moves through a multi-page sequence whose page numbers are 1-based.
    // Example: pages [a,b,c], current page "b" (2), requested "3": this is a forward move, so
    // errors keep the user on b. Moving back to 1 is allowed even with errors. A non-numeric value
    // stays on the page. Other sources go to onGoto for table paging, and any exception is wrapped
    // in a ServletException.
    HttpServletRequest request = pageInfo.getServletRequest();

    onSubmitForm(pageInfo);
    try
    {
      String source = request.getParameter("source");
      if (s_log.isDebugEnabled())
         s_log.debug("in NetController.handleGoto source=" + source);
      if (source != null && !source.equals(""))
      {
        if (source.equals("netNav"))
        {
          Hashtable errors = onSubmitForm(pageInfo);
          String pageName = request.getParameter("pageName");
          NetNavObject navObject = (NetNavObject) getBean(pageInfo);
          String pageNum = request.getParameter("value");
          int nextNum = 0;
          try
          {
            nextNum = Integer.parseInt(pageNum);
          }
          catch (Exception e)
          {
            return pageName;
          }
          String[] pages = navObject.getPages();
          int currValue = getCurrentNavValue(pages, pageName);
          boolean forward = nextNum > currValue;

          if (forward && errors != null && !errors.isEmpty())
          { // Validation issue - exit!
            request.setAttribute("errors", errors);
            navObject.setNavValue(currValue);
            return pageName;
          }
          navObject
            .setNavValue(nextNum);
          // The requested number is used as a 1-based index. A number outside the pages array
          // throws, and the catch below wraps that in a ServletException.
          pageName = pages[nextNum - 1];
          return pageName;
        }

        onGoto(pageInfo);
      }
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
         s_log.debug(e);
      throw new ServletException(e.toString());
    }
    return request.getParameter("pageName");
  }

  protected void onGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    // Pages the table data source named by "source". "value" is a 1-based row number, so "11"
    // makes row index 10 the first visible row. Blank values and other source types are ignored,
    // and exceptions are wrapped in a ServletException.
    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
      String source = request.getParameter("source");
      if (s_log.isDebugEnabled())
         s_log.debug("in NetController.onGoto source=" + source);
      if (source == null || source.equals(""))
      {
        return;
      }
      Object sourceObject = getSourceObject(pageInfo, source);
      if (s_log.isDebugEnabled())
         s_log.debug("in NetController.onGoto sourceObject=" + sourceObject);
      if (sourceObject == null)
      {
        return;
      }

      if (sourceObject instanceof TableUIDataSource)
      {
        TableUIDataSource tableUIDataSource = (TableUIDataSource) sourceObject;
        String value = request.getParameter("value");
        if (value == null || value.equals(""))
          return;

        int rowIndex = Integer.parseInt(value) - 1;

        tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
      }
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug(e);
      throw new ServletException(e.toString());
    }
  }

  private int getCurrentNavValue(String[] pages, String pageName)
  {

    // Returns the 1-based position of pageName, or -1 when it is absent. A result of -1 makes any
    // requested page number count as a forward move in handleGoto.
    for (int i = 0; i < pages.length; i++)
    {
      if (pageName.equals(pages[i]))
      {
        return i + 1;
      }
    }
    return -1;
  }

  protected final String getCurrentUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Rebuilds the current URL from the request URI and query string. When there is no query
    // string, "event=<event parameter>" is used instead, so the login referer replays the event.
    // Example: URI "/c/net" with event "admin" gives "/c/net?event=admin".
    String currentUrl = request.getRequestURI();
    String queryString = request.getQueryString();
    if (s_log.isDebugEnabled())
      s_log.debug("currentUrl=" + currentUrl);
    if (s_log.isDebugEnabled())
      s_log.debug("queryString=" + queryString);

    if (queryString == null)
      queryString = "event="
                    + request.getParameter("event");
    currentUrl = currentUrl + "?" + queryString;
    if (s_log.isDebugEnabled())
      s_log.debug("Final currentUrl=" + currentUrl);
    return currentUrl;
  }

  protected String getImagePath(PageInfo pageInfo, String image)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Image paths are resolved against the context root, not the servlet path.
    return request.getContextPath() + "/" + image;
  }

  public String getPageDest(HttpServletRequest request, String page)
  {
    return ServletUtil.getServletContextPath(request, page);
  }

  public String getDeleteIconDest(HttpServletRequest request)
  {
    return request.getContextPath() + "/" + DELETE_ICON_DEST;
  }

  protected void isValidAddress(PageInfo pageInfo, Hashtable errors)
  {
    // Checks each non-blank address parameter, skipping blank or missing ones, and adds
    // field-keyed messages from the ServiceMsg bundle in the request's locale. Keys already in the
    // error table are overwritten.
    HttpServletRequest request = pageInfo.getServletRequest();

    String port = request.getParameter("port");
    String hostName = request.getParameter("host");
    String sendBuf = request.getParameter("sendBuf");
    String recvBuf = request.getParameter("recvBuf");

    ResourceBundle rb = ResourceBundle.getBundle(ServiceMsg.class.getName(),
      request.getLocale());
    if ((port != null) && (port.trim().length() > 0))
    {
      boolean isValidPort = NetUtil.isValidNumber(port);
      if (!isValidPort)
      {
        errors.put("PORT_FIELD", rb.getString("INVALID_PORT"));
      }
    }
    if ((hostName != null) && (hostName.trim().length() > 0))
    {
      boolean isValidName = NetUtil.isValidName(hostName);
      if (!isValidName)
      {
        errors.put("HOST_FIELD", rb.getString("INVALID_HOST"));
      }
    }
    if ((sendBuf != null) && (sendBuf.trim().length() > 0))
    {
      boolean isValidNumber = NetUtil.isValidNumber(sendBuf);
      if (!isValidNumber)
      {
        errors.put("TOTAL_SEND_BUF_FIELD", rb
          .getString("INVALID_SEND_BUFFER"));
      }
    }

    if ((recvBuf != null) && (recvBuf.trim().length() > 0))
    {
      boolean isValidNumber = NetUtil.isValidNumber(recvBuf);
      if (!isValidNumber)
      {
        errors.put("TOTAL_RECV_BUF_FIELD", rb
          .getString("INVALID_RECV_BUFFER"));
      }
    }
  }

  // Static Data
  protected static String VIEW_DETAIL_PAGE = "/net/viewDetail";
  /**
   * Shared page names compared with equals against file names and pageName parameters. handleEvent
   * uses ERROR_PAGE for pages that fail validateFileNameState.
   */
  protected static String ERROR_PAGE = "/net/errorPage";
  protected static String CONFIRMATION_PAGE = "/net/confirmation";
  /**
   * Prefix of the session keys "LOGIN_AGAIN_<host>_<home>", which onCancel sets and
   * redirectIfNotLoggedIn reads.
   */
  protected static String LOGIN_AGAIN = "LOGIN_AGAIN";
  /**
   * Page names that getHeader maps to their own localized headers.
   */
  private static final String NET_ADMIN_PAGE = "/net/netAdmin";
  private static final String CHANGE_CONFIG_LOC_PAGE = "/net/changeConfigLoc";
  private static final String NET_LOGIN_PAGE = "/net/login";

}
