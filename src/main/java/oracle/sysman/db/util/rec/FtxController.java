package oracle.sysman.db.util.rec;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rsc.sec.UserMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.rec.ftx.FtxBean;
import oracle.sysman.db.util.rec.ftx.FtxCacheManager;
import oracle.sysman.db.util.rec.ftx.FtxError;
import oracle.sysman.db.util.rec.ftx.FtxLinkFactory;
import oracle.sysman.db.util.rec.ftx.FtxPageUtil;
import oracle.sysman.db.util.rec.ftx.PageAction;
import oracle.sysman.db.util.rec.ftx.PageActionForward;
import oracle.sysman.db.util.rec.ftx.PageActionMapping;
import oracle.sysman.db.util.rec.ftx.QueryBean;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.PDBPickerResult;
import oracle.sysman.emo.util.rec.ftx.FtxException;

import org.apache.log4j.Category;

/**
 * Wizard controller that keeps the page index, page sequence and current action in the session and
 * sends each button event through onRequest.
 */
public class
  FtxController extends DBJobController
{
  // Debug logging
  private static final Category s_log = Category.getInstance("em.util.rec");

  /**
   * Ftx bean attribute name in session
   */
  public static final String FTX_DEFAULT_BEAN = "defaultBean";

  /**
   * Ftx page index attribute name in session
   */
  public static final String FTX_PAGE_INDEX = "ftxPageIndex";

  /**
   * Ftx page sequence attribute name in session
   */
  public static final String FTX_PAGE_SEQUENCE = "ftxPageSequence";

  /**
   * Ftx current page action attribute name in session
   */
  public static final String CURRENT_PAGE_ACTION = "currentPageAction";

  /**
   * getBean gets bean from session
   * @param pageInfo
   * @return the Ftx Bean
   */
  protected Object
  getBean(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("---- ftxcontroller getbean ----");

    // A null bean is treated as an expired session; the error text is stored on the request and
    // handleGoto redirects on it.
    FtxBean bean = FtxPageUtil.getFtxBean(pageInfo);

    if (bean == null) {
      s_log.error("getbean err in ftxcontroller - ");
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("error", "FtxBean is null");
    }
    return bean;
  }

  /**
   * This method is overridden so that on the error page,
   *  error message will not be lost if on the error page the user does refresh
   * @param fileName
   * @param pageInfo
   * @return true if valid, false if invalid
   */
  protected boolean
  validateFileNameState(String fileName, PageInfo pageInfo)
  {
    // The error page always counts as valid, so reloading it keeps the message instead of falling
    // back to the normal page-state check.
    try {
      String page = PageActionMapping.getErrorPage().getPageName();
      if (page.equals(fileName)) {
        s_log.debug("return true");
        return true;
      }
    }
    catch (FtxException e) {
      s_log.error("err", e);
    }
    return super.validateFileNameState(fileName, pageInfo);
  }

  /**
   * Hook for form validation; delegates to super.onSubmitForm.
   *
   * @param pageInfo
   * @return errors Hashtable of possible errors
   */
  protected Hashtable
  onSubmitForm(PageInfo pageInfo)
  {
    return super.onSubmitForm(pageInfo);
  }

  /**
   * Major event loop entry point..... calls onRequest
   * @param event
   * @param pageInfo
   * @return onRequest return value
   * @throws ServletException
   * @throws IOException
   */
  protected String
  onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    // pdbPickerReturn reads the chosen container first, then runs the flashbackTxGo flow, and only
    // then stores the name in the query bean, so the bean must exist once onRequest is done.
    if (event.equals("handleLaunch")) {
      return onHandleLaunch(pageInfo);
    }
    else if (event.equals("pdbPickerReturn")) {
      String pdbName = onPDBPickerReturn(pageInfo);
      String pageName = onRequest(pageInfo, "flashbackTxGo");
      FtxBean bean = FtxPageUtil.getFtxBean(pageInfo);
      QueryBean queryBean = bean.getQueryBean();
      queryBean.setPdbStr(pdbName);
      return pageName;
    }
    else
      return onRequest(pageInfo, event);
  }

  /**
   * Cancel button clicked ...
   * @param pageInfo
   */
  protected String
  onCancel(PageInfo pageInfo)
  {
    // Any failure while cancelling is logged and turned into a null result.
    try {
      return onRequest(pageInfo, "cancel");
    }
    catch (Exception e) {
      s_log.error("error in cancel", e);
      return null;
    }
  }

  /**
   * Next button clicked ...
   * @param pageInfo
   */
  protected String
  handleNext(PageInfo pageInfo) throws ServletException, IOException
  {
    return onRequest(pageInfo, "next");
  }

  /**
   * Prev button clicked ...
   * @param pageInfo
   */
  protected String
  handlePrev(PageInfo pageInfo) throws ServletException, IOException
  {
    return onRequest(pageInfo, "back");
  }

  /**
   * Finish button clicked ...
   * @param pageInfo
   */
  protected String
  handleFinish(PageInfo pageInfo) throws ServletException, IOException
  {
    return onRequest(pageInfo, "finish");
  }

  protected Object
  getSourceObject(PageInfo pageInfo, String source) throws
    IntrospectionException, InvocationTargetException, IllegalAccessException
  {
    // Uses the action saved by getPageAction so source objects resolve against the page that is
    // being handled.
    HttpSession session = pageInfo.getServletRequest().getSession();
    PageAction action = (PageAction) session.getAttribute(CURRENT_PAGE_ACTION);
    if (action != null) {
      return action.getSourceObject(pageInfo, source);
    }
    else {
      s_log.error("action class null");
      return super.getSourceObject(pageInfo, source);
    }
  }

  /**
   * Handles all button clicks
   * @param pageInfo
   * @param event
   * @return  forward URL string
   * @throws ServletException, IOException
   */
  protected String
  onRequest(PageInfo pageInfo, String event) throws
    ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("enter: event=" + event);

    HttpServletRequest request = pageInfo.getServletRequest();
    PageActionMapping mapping = null;
    String newPage = null;
    PageAction action = null;
    PageActionForward fwd = null;

    try {
      // Process page navigation mapping.
      mapping = processMapping(pageInfo, event);
      // The mapping is built from the page index and sequence stored in the session, so they must
      // have been saved by the previous request.
      newPage = mapping.getCurrentPage(event);
      s_log.debug("getcurrentpage - newPage=" + newPage);

      // Get the Action object
      action = getPageAction(pageInfo, mapping);

      // Execute the business logic
      fwd = action.execute(pageInfo, mapping);

      // Without a forward the action cannot name a next page, so this is handled as an Ftx error.
      if (fwd == null)
        throw new FtxException("PageForward is null");

      // A redirect leaves the saved index and sequence untouched; only a plain forward moves the
      // wizard to a new page.
      if (fwd.isRedirect()) {
        // set up a redirect
        setPageForward(pageInfo, fwd);
      }
      else {
        newPage = fwd.getPageName();

        // Save the new page index/sequence in the session
        setPageNameIndex(pageInfo, fwd.getPageIndex());
        setPageSequence(pageInfo, action, fwd.getPageSequence());

        // Set attributes in request and retrieve data for the current page
        setRequestAttributes(pageInfo);
      }

    }
    catch (FtxException e) {
      // On an Ftx error that follows a forward, the forward's page is still shown with its data
      // and the error set on it.
      s_log.error("Caught FtxException in onRequest", e);

      if (fwd != null) {
        newPage = fwd.getPageName();
        setRequestAttributes(pageInfo);
      }

      FtxError.setErrorAttribute(request, e, null, getCancelURL(pageInfo));
    }
    catch (Exception ex) {
      // Any other exception sends the user to the error page; if even that fails the result is
      // null.
      try {
        newPage = PageActionMapping.getErrorPage().getPageName();
        FtxError.setErrorAttribute(request,
                                   ex,
                                   "Unchecked exception in onRequest",
                                   getCancelURL(pageInfo));
      }
      catch (Exception e) {

      }
    }

    if (s_log.isDebugEnabled())
      s_log.debug("return newPage=" + newPage);

    return newPage;
  }

  /**
   * ProcessMapping(pageinfo)
   * @param pageInfo
   * @return new PageActionMapping
   * @throws FtxException
   */
  protected PageActionMapping
    processMapping(PageInfo pageInfo, String event) throws FtxException
  {
    int index = getPageNameIndex(pageInfo);
    int sequence = getPageSequence(pageInfo);
    s_log.debug("index=" + index + ", sequence=" + sequence);

    return new PageActionMapping(pageInfo,
                                                      event, index, sequence);
  }

  /**
   * Get PageAction Object from cache or create it
   * @param pageInfo
   * @param mapping (PageActionMapping)
   * @return PageAction Object
   * @throws ServletException, IOException
   */
  protected PageAction
    getPageAction(PageInfo pageInfo, PageActionMapping mapping) throws
    ServletException, IOException
  {
    FtxCacheManager fmgr = FtxCacheManager.getInstance(pageInfo.
      getServletContext());
    String className = mapping.getActionClassName();
    PageAction action = (PageAction) fmgr.getCachedObject(className);

    // Action instances are cached per class name in the servlet context and shared between
    // sessions, so actions must not keep request state in fields.
    if (action == null) {
      try {
        Class actionClass = Class.forName(className);
        action = (PageAction) actionClass.newInstance();
        s_log.debug("action class has been created");
      }
      catch (ClassNotFoundException e) {
        throw new ServletException("ClassNotFoundException:" + className);
      }
      catch (InstantiationException ie) {
        throw new ServletException("InstantiationException:" + className);
      }
      catch (IllegalAccessException iae) {
        throw new ServletException("IllegalAccessException:" + className);
      }

      fmgr.setCachedObject(className, action);
    }
    // save it in session, so we can access in case of error
    HttpSession session = pageInfo.getServletRequest().getSession();
    // Stored in the session so getSourceObject and error handling can reach the action of the
    // latest request.
    session.setAttribute(CURRENT_PAGE_ACTION, action);

    return action;
  }

  // - - - - - - - - - Page Index and Sequence Methods - - - - - - - - - -

  /**
   * Method:  setPageNameIndex(String pageName)
   * Description: Saves the new page name index (in session)
   */
  protected void
  setPageNameIndex(PageInfo pageInfo, int index)
  {
    HttpSession session = pageInfo.getServletRequest().getSession();

    // The index is stored both here and by the superclass; getPageNameIndex reads only this copy.
    session.setAttribute(FTX_PAGE_INDEX, index);

    super.setPageNameIndex(pageInfo, index);
  }

  /**
   * Method:  getPageNameIndex();
   * Description: retrieves the pageName index for this page, -1 if none
   */
  protected int
  getPageNameIndex(PageInfo pageInfo)
  {
    int index;
    HttpSession session = pageInfo.getServletRequest().getSession();
    Integer obj = (Integer) session.getAttribute(FTX_PAGE_INDEX);

    // No stored index gives -1, meaning no page has been shown yet.
    if (obj == null)
      obj = -1;

    index = obj;

    return index;
  }

  /**
   * Method:  setPageSequence(int sequence)
   * Description: Saves the pageSequence
   */
  protected void
  setPageSequence(PageInfo pageInfo, PageAction action, int s)
  {
    s_log.debug("set sequence:" + s);
    HttpSession session = pageInfo.getServletRequest().getSession();
    Integer obj = new Integer(s);
    session.setAttribute(FTX_PAGE_SEQUENCE, obj);

    // The action gets the same sequence value that is stored in the session.
    action.setPageSequence(pageInfo, s);
  }

  /**
   * Method:  getPageSequence()
   * Description: retrieves the page sequence value
   */
  protected int
  getPageSequence(PageInfo pageInfo)
  {
    HttpSession session = pageInfo.getServletRequest().getSession();
    Integer obj = (Integer) session.getAttribute(FTX_PAGE_SEQUENCE);

    // The sequence starts at 0 when none has been stored.
    if (obj == null)
      obj = 0;

    return obj;
  }

  protected void
  cleanup(PageInfo pageInfo)
  {
    super.cleanup(pageInfo);
  }

  /**
   * Returns the breadcrumb links built by the FtxLinkFactory.
   */
  public Link[]
  getNavigatorPath(PageInfo pageInfor)
  {
    FtxLinkFactory factory = FtxLinkFactory.getLinkFactory();
    return factory.getNavigatorPath(pageInfor);
  }

  /**
   * Logs the event and request URL in debug mode before handling the event.
   */
  protected PageForward
    handleEvent(PageInfo pageInfo) throws ServletException, IOException
  {
    if (s_log.isDebugEnabled()) {
      HttpServletRequest request = pageInfo.getServletRequest();
      String event = request.getParameter("event");
      s_log.debug("============== handleevent:  event=\"" + event + "\"");
      s_log.debug("URL=> " + request.getRequestURL());
    }

    return super.handleEvent(pageInfo);
  }

  /**
   * Redirects to the session timeout page if the bean is no longer
   * available in the session.
   */
  protected String
  handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    // check if session has timed out
    Object bean = getBean(pageInfo);
    // A missing bean means the session has probably expired; the cached error is kept and the user
    // is redirected to the timeout page with target and type passed along.
    if (bean == null) {
      s_log.error("getbean null");
      HttpServletRequest request = pageInfo.getServletRequest();

      // Error in getting the instance from the session, it may have timed out.
      // Cache the error so the session timeout page can show it.
      Hashtable errors= (Hashtable)request.getAttribute("errors");
      // Uses the mainText entry of an errors table if one is set, otherwise the error text set by getBean.
      setCachedError(pageInfo, "sessionctrller_mainerrorkey",
                     errors != null ? errors.get("mainText") : request.getAttribute("error"));

      // Redirect to console
      PageForward fwd = new PageForward(
        ParamUtil.appendParams(
        request.getContextPath() + "/console/database/sessionTimeout",
        "target,type", request), true);

      setPageForward(pageInfo, fwd);

      return null;
    }
    else {
      return super.handleGoto(pageInfo);
    }
  }

  private String
    onHandleLaunch(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Check for input errors and handle accordingly
    Hashtable errors = onSubmitForm(pageInfo);
    // Input errors keep the user on the submitting page rather than opening the picker.
    if ((errors != null) && !errors.isEmpty()) {
      request.setAttribute("errors", errors);

      return request.getParameter("pageName");
    }

    // No errors, go to pdb picker lov
    HashMap eventsMap = new HashMap();
    ResourceBundle rb = NLSUtil.getBundle(UserMsg.class.getName(), request);
    eventsMap.put("event", "pdbPickerLaunch");

    String pdbPageURL = URLUtil.getURL(ServletUtil.getServletContextPath(request,
      "database/pdb/pdbLov"),eventsMap);

    pdbPageURL = ParamUtil.appendParams(pdbPageURL,
                              "target,type", request);

    //Fill in the data to PDBPickerOption Class;
    PDBPickerOption pdbData = new PDBPickerOption();

    //set container database name
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");

    pdbData.setTargetName(targetName);
    pdbData.setTargetType(targetType);

    //set header
    pdbData.setHeaderText(rb.getString("SELECT_CONTAINER"));

    //show root?
    pdbData.setShowRoot(true);

    //set event to return to the caller page
    pdbData.setRetEvent("pdbPickerReturn");

    //set return url
    HashMap props = new HashMap();
    String url = URLUtil.getURL(request.getContextPath()
                                  + "/console/database/rec/ftx",
                                props);

    // Passes the original target, type, cancel and object parameters on so the wizard can resume
    // when the picker returns.
    url = ParamUtil.appendParams(url, "target,type,cancelURL,objectType,otype", request);
    pdbData.setRetUrl(url);

    // set status filter
    pdbData.setStatusFilter(PDBConstants.PDBStatusFilter.OPEN);

    //store the PDB picker option in inter page message store
    MessageManager mm = MessageManager.getInstance(request.getSession());
    InterPageMessage ipm = new InterPageMessage();

    ipm.setBody(pdbData);
    // The picker options travel as an inter-page message attached to the URL rather than as URL
    // parameters.
    pdbPageURL = mm.appendToURL(pdbPageURL, ipm);
    setPageForward(pageInfo, new PageForward(pdbPageURL, true));

    return null;
  }

  private String
    onPDBPickerReturn(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object messageBody = null;
    PDBPickerResult result = null;

    // Returns null when no picker message is present or its body is not a picker result; otherwise
    // the first selected container's name, or null when none is selected.
    InterPageMessage interPageMessage = MessageManager.peekMessage(request);

    if (interPageMessage == null)
      return null;

    messageBody = interPageMessage.getBody();

    if (!(messageBody instanceof PDBPickerResult))
      return null;

    result = (PDBPickerResult) messageBody;
    String pdbName = null;

    if (result != null) {
      List<PluggableDB> list = result.getSelectedPDBs();
      if ((list != null) && (list.size() > 0))
        pdbName = ((list.get(0)).getName());
    }

    return pdbName;
  }
}
