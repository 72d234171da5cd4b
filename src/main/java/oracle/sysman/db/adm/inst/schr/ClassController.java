/*
 * Drives the pages for creating, creating like, editing, viewing and deleting a scheduler job
 * class. Each request is routed by its "event" parameter through handleEvent, which picks the page
 * name, updates or replaces the cached JobClass object, and sets the help topic and file name. The
 * object is cached under a key from getBeanName, which depends on the mode from getMode and, for
 * edit and view, on the "oname" parameter, so the create page and each edited class keep separate
 * objects. getBean builds the object on first use. handleOK commits it, then either redirects
 * after a create or posts a confirmation, while prepareData and getNavigatorPath expose the
 * object, mode, URLs and breadcrumb links to the page.
 */
package oracle.sysman.db.adm.inst.schr;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.JobClass;

public class ClassController extends DBController
{

  /**
   * Matches the literal prefix that handleEvent uses when it builds the help topic.
   */
  private static final String HELP_PREFIX = "oemdba_consens_";

  /**
   * Matches the literal suffix that handleEvent uses when it builds the help topic.
   */
  private static final String HELP_SUFFIX = "_page";

  /**
   * The cache key is the bean name unchanged, so it is exactly the string built by getBeanName.
   */
  public String getCachedKey(PageInfo pi, String bean)
  {
    return bean;
  }

  /**
   * Falls back to classGeneral when the request has no pageName; getBackURL uses this so the SQL
   * page returns to the same page.
   */
  private String getPageName(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    String name = request.getParameter("pageName");
    if (name == null)
      name = "classGeneral";
    return name;
  }

  /**
   * Resolution order: an "edit" event always wins, otherwise the "state" parameter is used as
   * given, and with neither the mode is "view" for a view event and "create" for anything else.
   * Example: event=apply with state=edit gives "edit", event=view with no state gives "view", and
   * event=cancel with no state gives "create".
   */
  private String getMode(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    String mode = null;
    String event = request.getParameter("event");
    if ("edit".equals(event))
      mode = "edit";
    if (mode == null)
    {
      mode = request.getParameter("state");

      if (mode == null)
      {
        mode = "create";
        if (event != null)
        {
          if ("edit".equals(event))
            mode = "edit";
          else if ("view".equals(event))
            mode = "view";
        }
      }
    }
    return mode;
  }

  /**
   * Returns an empty string rather than null when oname is absent, so bean keys and URLs never
   * contain "null".
   */
  private String getObjectName(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    String oname = request.getParameter("oname");
    if (oname == null)
      oname = "";
    return oname;
  }

  /**
   * In create mode the key is the JobClass class name alone, while editing class X gives that name
   * followed by "_X". All create flows therefore share one cached object, and getMode must resolve
   * the same way on every request of a flow or a different object is found.
   */
  private String getBeanName(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    String mode = getMode(pi);
    String name = JobClass.class.getName();
    if ("edit".equals(mode) || "view".equals(mode))
      name = name + "_" + getObjectName(pi);
    return name;
  }

  /**
   * Loads the class named by oname and initializes it fully so its settings can be copied, then
   * asks the factory for a create-like copy and blanks its name so the user supplies a new one. On
   * AdminObjectException an error table goes under the "errors" attribute and the cache is left
   * untouched; otherwise the copy replaces whatever is cached under the current key.
   */
  private void setCreateLikeBean(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    HttpSession session = request.getSession();

    JobClass bean = null;

    try
    {
      //get the existing job class object
      AdminObjectContext ctx = new AdminObjectContext();
      bean = (JobClass) AdminObjectFactory.getExistingObject(
          JobClass.class.getName(), getObjectName(pi), ctx, false);

      // init the existing instance
      bean.setEMConnection(getEMConnection(pi));
      bean.initializeAll();

      // get the new instance for create like
      JobClass nbean = (JobClass) AdminObjectFactory.getObjectForCreateLike(
          JobClass.class.getName(), ctx, bean);
      nbean.setEMConnection(getEMConnection(pi));
      nbean.setLocale(NLSUtil.getClientLocale(request));
      nbean.setName("");
      bean = nbean;
    }
    catch (AdminObjectException e)
    {
      bean = null;
      ResourceBundle rb = NLSUtil.getBundle(
          "oracle.sysman.db.rsc.inst.ClassMsg", request);
      Hashtable table = new Hashtable();
      table.put("titleText", rb.getString("ERROR"));
      table.put("mainText", e.toString());
      request.setAttribute("errors", table);
    }

    // put the bean into the session
    if (bean != null)
    {
      // With no state parameter the create_like event resolves to create mode, so the copy takes
      // the shared create key.
      String name = getBeanName(pi);
      Object userBean = getCachedObject(pi, name);
      if (userBean != null)
      {
        removeCachedObject(pi,name);
      }
      setCachedObject(pi,name,bean);
    }
  }

  /**
   * Builds a fresh object for the current mode and replaces the cached one, so a do_create event
   * discards values left from an earlier create. If building fails, nothing is cached and any old
   * object stays.
   */
  private void setCreateBean(PageInfo pi)
  {
    Object bean = createClassBean(pi);

    if (bean != null)
    {
      String name = getBeanName(pi);
      Object userBean = getCachedObject(pi, name);
      if (userBean != null)
      {
        removeCachedObject(pi,name);
      }
      setCachedObject(pi,name,bean);
    }
  }

  /**
   * Called after a successful create so the next create starts from a new object instead of the
   * committed one.
   */
  private void removeClassBean(PageInfo pi)
  {
    String name = getBeanName(pi);
    Object userBean = getCachedObject(pi, name);
    if (userBean != null)
    {
      removeCachedObject(pi,name);
    }
  }

  /**
   * Edit and view load the existing class named by oname; every other mode gets a blank object
   * from the factory. Both paths attach the connection and client locale before initializeAll. On
   * AdminObjectException it records an error table under "errors" and returns null, so callers
   * must allow a null result.
   */
  private Object createClassBean(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    JobClass bean = null;
    String mode = getMode(pi);
    try
    {
      // if mode == edit or view
      if ("edit".equals(mode) || "view".equals(mode))
      {
        // get the existing instance with same name
        AdminObjectContext ctx = new AdminObjectContext();
        bean = (JobClass) AdminObjectFactory.getExistingObject(
            JobClass.class.getName(), getObjectName(pi), ctx, false);
        bean.setEMConnection(getEMConnection(pi));
        bean.setLocale(NLSUtil.getClientLocale(request));
        bean.initializeAll();
      }
      else
      {
        // Get a new instance of JobClass
        bean = (JobClass) AdminObjectFactory
            .getObjectForCreate(JobClass.class.getName());
        // Initialize values if nessesary
        bean.setEMConnection(getEMConnection(pi));
        bean.setLocale(NLSUtil.getClientLocale(request));
        bean.initializeAll();
      }
    }
    catch (AdminObjectException e)
    {
      ResourceBundle rb = NLSUtil.getBundle(
          "oracle.sysman.db.rsc.inst.ClassMsg", request);
      Hashtable table = new Hashtable();
      table.put("titleText", rb.getString("ERROR"));
      table.put("mainText", e.toString());
      request.setAttribute("errors", table);
    }
    return bean;
  }

  /**
   * The first access caches a newly built object. Later accesses reuse it, except that an edit
   * event arriving after handleOK flagged the object is answered by rebuilding it from the
   * database and clearing the flag.
   */
  protected Object getBean(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    //Retreive the job class object from the session.
    String name = getBeanName(pi);
    JobClass bean = (JobClass) getCachedObject(pi, name);

    if (bean == null)
    {
      bean = (JobClass) createClassBean(pi);
      setCachedObject(pi,name,bean);
    }
    else
    {
      // reinitialize the bean after an apply operation
      String event = request.getParameter("event");
      if ("edit".equals(event) && bean.getNeedInit())
      {
        removeCachedObject(pi,name);
        bean = (JobClass) createClassBean(pi);
        setCachedObject(pi,name,bean);
        //reset needInit value;
        if (bean != null)
          bean.setNeedInit(false);
      }
    }

    return bean;
  }

  /**
   * Returns the same cached object as getBean; onOK commits this object.
   */
  protected Object getMainBean(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    return getBean(pi);
  }

  /**
   * For a request path P in edit mode on page classGeneral for class X, this yields context +
   * "/console/" + P + "?event=finishShowSql&state=edit&pageName=classGeneral&oname=X", then target
   * and type. Carrying state back keeps getMode, and so the bean key, unchanged when the SQL page
   * returns.
   */
  protected String getBackURL(PageInfo pi)
  {
    String retPage = "/console/";
    String mode = getMode(pi);

    // Generate URL back to this page with a parameter to indicate event
    String backURL = pi.getServletRequest().getContextPath() + retPage
        + pi.getPath() + "?" + "event" + "=finishShowSql&" + "state"
        + "=" + mode + "&" + "pageName" + "=" + getPageName(pi);
    if ("edit".equals(mode))
      backURL += "&oname=" + getObjectName(pi);
    HttpServletRequest request = pi.getServletRequest();
    String cmeTarget = request.getParameter("cmeTarget");
    String cmeType = request.getParameter("cmeType");
    String params = "target,type";
    // The cme parameters are passed on only when both are present.
    if (cmeTarget != null && cmeType != null) 
    {
      params = params + ",cmeTarget,cmeType";
    }
    backURL = ParamUtil.appendParams(backURL, params, request);
    return backURL;
  }

  /**
   * Uses a cancelURL parameter only when it is non-empty and local. Otherwise it takes the URL
   * stored on the bean by setRequestAttributes, and failing that the job classes list. Calling
   * getBean here may build the object.
   */
  private String getCancelURL(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    String cancelUrl = request.getParameter("cancelURL");
    if (cancelUrl == null || cancelUrl.equals("") || !isLocalURL(cancelUrl))
    {
      JobClass bean = (JobClass) getBean(pi);
      cancelUrl = bean.getCancelURL();
      if (cancelUrl == null || cancelUrl.equals("")) 
      {
        // Default back URL is JobClasses
        cancelUrl = request.getContextPath() + request.getServletPath() + "/"
        + "database/instance/schr/classes";
      }
    }
    return cancelUrl;
  }

  private static boolean isLocalURL(String url)
  {
    return url != null && url.startsWith("/") && !url.startsWith("//")
        && !url.startsWith("/\\");
  }

  /**
   * Returns null after a successful commit, and also when the main object is null or not an
   * AdminObject.
   */
  protected Hashtable onOK(PageInfo pi) throws ServletException, IOException
  {
    HttpServletRequest request = pi.getServletRequest();
    ResourceBundle rb;
    Hashtable errors = null;

    try
    {
      Object bean = getMainBean(pi);
      if (!(bean instanceof AdminObject))
        return errors;
      AdminObject object = (AdminObject) bean;
      object.commit();
    }
    catch (AdminObjectInfoException aie)
    {
      errors = new Hashtable();
      rb = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);
      errors.put("titleText", rb.getString("INFORMATION"));
      errors.put("mainText", aie.getMessage());
      request.setAttribute("info", errors);
    }
    catch (AdminObjectException e)
    {
      errors = new Hashtable();
      rb = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", getCleanORAError(e.getMessage(), request
          .getLocale()));
      request.setAttribute("errors", errors);
    }
    return errors;
  }

  /**
   * Errors from onSubmitForm stop the request before any commit. After a clean commit in create
   * mode it redirects to the cancel URL with event=create_ok and oname, dropping the cached
   * object. In other modes it posts a confirmation and flags the object so the next edit event
   * rebuilds it in getBean.
   */
  protected PageForward handleOK(PageInfo pi) throws ServletException,
      IOException
  {

    Hashtable formErrors = onSubmitForm(pi);
    HttpServletRequest request = pi.getServletRequest();
    if (formErrors != null && !formErrors.isEmpty())
    {
      request.setAttribute("errors", formErrors);
    }
    else
    {
      Hashtable errors = onOK(pi);
      String mode = getMode(pi);
      if (errors == null || errors.isEmpty())
      {
        // The event here is apply, not edit, so getBean returns the just-committed object rather
        // than rebuilding it.
        JobClass bean = (JobClass) getBean(pi);
        String oname = bean.getName();
        if ("create".equals(mode))
        {
          HashMap parameters = new HashMap();
          parameters.put("event", "create_ok");
          parameters.put("oname", oname);
          String url = URLUtil.getURL(getCancelURL(pi), parameters);
          url = ParamUtil.appendParams(url, "target,type", request);
          removeClassBean(pi);
          return new PageForward(url, true);
        }
        ResourceBundle jpkrb = NLSUtil.getBundle(
            "oracle.sysman.db.rsc.inst.ClassMsg", request);
        ResourceBundle rb = NLSUtil.getBundle(
            "oracle.sysman.db.rsc.DBObjectMsg", request);
        // The modify message receives the localized job class label as argument 0 and the class
        // name as argument 1.
        MessageFormat msgFmt = new MessageFormat(getModifyMessage(pi));
        Object[] args =
        { jpkrb.getString("JOB_CLASS"), oname };
        String msg = msgFmt.format(args);
        Hashtable info = new Hashtable();
        info.put("titleText", rb.getString("CONFIRMATION"));
        info.put("mainText", msg);
        request.setAttribute("info", info);
        // Set needInit so that arrays are init after apply operation
        bean.setNeedInit(true);
      }
    }
    // Null means the current page is redrawn with whatever errors or info were set.
    return null;
  }

  /**
   * Returns a PageForward only for redirects or when DBController takes over. Every other path
   * falls through and sets the page name, help topic and file name for the redraw.
   */
  protected PageForward handleEvent(PageInfo pi) throws ServletException,
      IOException
  {
    HttpServletRequest request = pi.getServletRequest();
    String event = request.getParameter("event");

    Hashtable formErrors = null;

    // These three events skip onSubmitForm; every other event first applies the posted form, and
    // its errors are consulted later only by launchExecuteSQL.
    if ("create_like".equals(event) || "do_create".equals(event)
        || "view".equals(event))
    {
      // Nothing
    }
    else
    {
      formErrors = onSubmitForm(pi);
    }

    String pageName = request.getParameter("pageName");
    boolean useDefaultPath = true;
    // pageName becomes part of the file path under "database/instance/scheduler/" and part of the
    // help topic. Names with separators or ".." are therefore replaced by classGeneral, which
    // keeps the file inside that folder.
    if (pageName == null || pageName.indexOf('/') >= 0
        || pageName.indexOf('\\') >= 0 || pageName.indexOf("..") >= 0)
      pageName = "classGeneral";
    // A page other than classGeneral returned by handleShowSql is used directly as the file name,
    // and useDefaultPath is cleared so the default path and help topic are not applied.
    if ("showSql".equals(event))
    {
      String pg = handleShowSql(pi);
      if (pg != null && !"classGeneral".equals(pg))
      {
        pageName = pg;
        useDefaultPath = false;
        pi.setFileName(pageName);
      }
    }
    else if ("revert".equals(event))
    {
      onRevert(pi);
    }
    else if ("cancel".equals(event))
    {
      String retURL = ParamUtil.appendParams(getCancelURL(pi), "target,type",
          request);
      return new PageForward(retURL, true);
    }
    else if ("apply".equals(event))
    {
      // A redirect comes back only after a create; edits fall through and redraw the same page
      // with the messages.
      PageForward rc = handleOK(pi);
      if (rc != null)
        return rc;
    }
    else if ("create_like".equals(event))
    {
      setCreateLikeBean(pi);
    }
    else if ("do_create".equals(event))
    {
      setCreateBean(pi);
    }
    else if ("view".equals(event))
    {
      pageName = "classView";
    }
    else
    {
      if ("edit".equals(event))
      {
        pageName = "classGeneral";
      }
      else if ("delete".equals(event))
      {
        // Sets up the dropForce confirmation page: the message, both bundles, a back URL to the
        // list that keeps pageName, and forceEvent doDelete so confirming posts back here.
        String msg = getDeleteMsg(pi);
        if (msg != null)
        {
          ResourceBundle rb = NLSUtil.getBundle(
              "oracle.sysman.db.rsc.DBObjectMsg", request);
          Hashtable hashtable = new Hashtable();
          hashtable.put("titleText", rb.getString("CONFIRMATION"));
          hashtable.put("msgText", msg);
          request.setAttribute("msgTable", hashtable);
          request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.
              getBundle("oracle.sysman.db.rsc.DBObjectMsg", request)));
          BundleDataObject bundle = new BundleDataObject(NLSUtil.getBundle(
              "oracle.sysman.db.rsc.inst.ClassMsg", request));
          request.setAttribute("ResourceBundle", bundle);
          HashMap parms = new HashMap(1);
          parms.put("pageName", request.getParameter("pageName"));
          String url = URLUtil.getURL(request.getContextPath()
              + request.getServletPath() + "/" + "database/instance/schr/classes",
              parms, null, true);
          request.setAttribute("backURL", ParamUtil.appendParams(url,
              "target,type", request));
          request.setAttribute("oname", request
              .getParameter("oname"));
          request.setAttribute("forceEvent", "doDelete");
          request.setAttribute("pageName", request.getParameter("pageName"));
          pageName = "dropForce";
        }
      }
      else if ("doDelete".equals(event))
      {
        // Hands the delete request on to the job classes list page as event doDelete, passing
        // pageName, oname and the dropForce choice.
        HashMap parameters = new HashMap();
        parameters.put("pageName", request.getParameter("pageName"));
        parameters.put("oname", request.getParameter("oname"));
        parameters.put("dropForce", request.getParameter("dropForce"));
        parameters.put("event", "doDelete");
        String url = URLUtil.getURL(request.getContextPath()
            + request.getServletPath() + "/" + "database/instance/schr/classes",
            parameters, null, true);
        return new PageForward(ParamUtil.appendParams(url, "target,type",
            request), true);
      }
      else if ("selectRscGrp".equals(event))
      {
        // selectRscGrp and changeRscGrp behave alike: they switch the object to search mode and
        // point the chosen value at the rscGroup field of the opener window's generalForm.
        JobClass bean = (JobClass) getBean(pi);
        bean.setRscGrpSearch(true);
        request.setAttribute("rscGrpDest",
            "javascript:lovSelect(window.opener.document.generalForm.rscGroup)");
        pageName = "rscGrp";
      }
      else if ("changeRscGrp".equals(event))
      {
        JobClass bean = (JobClass) getBean(pi);
        bean.setRscGrpSearch(true);
        request.setAttribute("rscGrpDest",
            "javascript:lovSelect(window.opener.document.generalForm.rscGroup)");
        pageName = "rscGrp";
      }
      else if ("goto".equals(event))
      {
        // Paging inside a list-of-values window: source rscGrpTable pages resource groups and any
        // other source pages services, each starting at the row from handleNavigation.
        String source = request.getParameter("source");
        if ("rscGrpTable".equals(source))
        {
          int start = handleNavigation(pi);
          JobClass bean = (JobClass) getBean(pi);
          bean.setRscGrpStart(start);
          request.setAttribute("rscGrpDest",
              "javascript:lovSelect(window.opener.document.generalForm.rscGroup)");
          pageName = "rscGrp";
        }
        else
        {
          int start = handleNavigation(pi);
          JobClass bean = (JobClass) getBean(pi);
          bean.setServiceStart(start);
          request.setAttribute("serviceDest",
              "javascript:lovSelect(window.opener.document.generalForm.service)");
          pageName = "service";
        }
      }
      else if ("selectService".equals(event))
      {
        JobClass bean = (JobClass) getBean(pi);
        bean.setServiceSearch(true);
        request.setAttribute("serviceDest",
            "javascript:lovSelect(window.opener.document.generalForm.service)");
        pageName = "service";
      }
      else if ("changeService".equals(event))
      {
        JobClass bean = (JobClass) getBean(pi);
        bean.setServiceSearch(true);
        request.setAttribute("serviceDest",
            "javascript:lovSelect(window.opener.document.generalForm.service)");
        pageName = "service";
      }
      else if ("launchExecuteSQL".equals(event))
      {
        // Control goes to DBController only when the form applied cleanly; otherwise the errors
        // are shown on the current page.
        if (formErrors == null || formErrors.isEmpty())
        {
          return super.handleEvent(pi);
        }
        else
        {
          request.setAttribute("errors", formErrors);
        }
      }
      else if ("finishShowSql".equals(event))
      {
        // Reached when the SQL page returns through getBackURL; DBController handles it only when
        // launchExecuteSQL is "clicked".
        String launchExecuteSQL = request.getParameter("launchExecuteSQL");
        if (launchExecuteSQL != null && launchExecuteSQL.equals("clicked"))
        {
          return super.handleEvent(pi);
        }
      }
    }

    // Example: pageName rscGrp gives help topic "oemdba_consens_rscgrp_page" and file
    // "database/instance/scheduler/rscGrp".
    if (useDefaultPath)
    {
      Help.setHelpTopic(request, "oemdba_consens_" + pageName.toLowerCase()
          + "_page");
      pi.setFileName("database/instance/scheduler/" + pageName);
    }
    request.setAttribute("pageName", pageName);
    return null;
  }

  /**
   * Fills the SURE_DELETE pattern with the localized job class label as argument 0 and the raw
   * oname parameter as argument 1.
   */
  private String getDeleteMsg(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(
        "oracle.sysman.db.rsc.DBObjectMsg", request);
    ResourceBundle jpkrb = NLSUtil.getBundle(
        "oracle.sysman.db.rsc.inst.ClassMsg", request);
    String oname = request.getParameter("oname");
    MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));
    Object[] args =
    { jpkrb.getString("JOB_CLASS"), oname };
    return msgFmt.format(args);

  }

  /**
   * Posts the mode as "state" so the page can send it back and keep the same mode and bean key.
   * oname is posted only for edit and view. A local cancelURL is stored on the object so later
   * requests without it still return there through getCancelURL; this may build the object.
   */
  protected void setRequestAttributes(PageInfo pi)
  {
    super.setRequestAttributes(pi);
    HttpServletRequest request = pi.getServletRequest();
    String mode = getMode(pi);
    request.setAttribute("state", mode);
    if ("edit".equals(mode) || "view".equals(mode))
      request.setAttribute("oname", getObjectName(pi));
    String cancelUrl = request.getParameter("cancelURL");
    if (cancelUrl != null && !cancelUrl.equals("") && isLocalURL(cancelUrl))
    {
      JobClass bean = (JobClass) getBean(pi);
      bean.setCancelURL(cancelUrl);
    }
  }

  /**
   * The locale is refreshed on each request before the list-of-values URLs are read from the
   * object. Attributes and bundles are set even when no object exists.
   */
  protected PageForward prepareData(PageInfo pi) throws ServletException,
      IOException
  {
    super.prepareData(pi);
    HttpServletRequest request = pi.getServletRequest();

    JobClass bean = (JobClass) getBean(pi);
    if (bean != null)
    {
      bean.setLocale(NLSUtil.getClientLocale(request));

      // Store the results url in the request
      request.setAttribute("rscgrpURL", bean.getRscGrpURL(pi));
      request.setAttribute("serviceURL", bean.getServiceURL(pi));

    }
    setRequestAttributes(pi);
    request.setAttribute("bundle", new BundleDataObject(NLSUtil.getBundle(
        "oracle.sysman.db.rsc.inst.ClassMsg", request)));
    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil
        .getBundle("oracle.sysman.db.rsc.DBObjectMsg", request)));
    return null;
  }

  /**
   * Adds the last breadcrumb, titled with the view header in view mode and the edit header
   * otherwise; its empty destination marks the current page. Nothing is added when no object
   * exists.
   */
  public void addClassLink(PageInfo pi, Vector links)
  {
    String text = "";
    String mode = getMode(pi);
    JobClass bean = (JobClass) getBean(pi);
    if (bean == null)
      return;
    if ("view".equals(mode))
    {
      text = bean.getViewHeader();
    }
    else
    {
      text = bean.getHeader();
    }
    Link tmpLink = new Link();
    tmpLink.setName(text);
    tmpLink.setDestination("");
    tmpLink.setText(text);
    links.addElement(tmpLink);
  }

  /**
   * Links back to the job classes list with event refresh, keeping target and type.
   */
  private static void addClassesLink(PageInfo pi, Vector links)
  {
    HttpServletRequest request = pi.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(
        "oracle.sysman.db.rsc.inst.ClassMsg", request);
    Link tmpLink = new Link();
    tmpLink.setName(rb.getString("JOB_CLASSES"));
    String baseURL = request.getContextPath() + request.getServletPath() + "/"
        + "database/instance/schr/classes";
    HashMap map = new HashMap(1);
    map.put("event", "refresh");
    String link = URLUtil.getURL(baseURL, map);
    // append the target and type parameters
    tmpLink.setDestination(ParamUtil.appendParams(link, "target,type", request));
    tmpLink.setText(rb.getString("JOB_CLASSES"));
    links.addElement(tmpLink);
  }

  /**
   * Breadcrumbs appear in call order: the target links, then the job classes list, then the
   * current class.
   */
  public Link[] getNavigatorPath(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    String mode = getMode(pi);
    Vector vec = new Vector();
    ResourceBundle rb = NLSUtil.getBundle(
        "oracle.sysman.db.rsc.inst.ClassMsg", request);
    DBObjectLinkFactory.addTargetLinks(pi, vec, 4);
    addClassesLink(pi, vec);
    addClassLink(pi, vec);
    Link[] links = new Link[vec.size()];
    vec.copyInto(links);
    return links;
  }

  /**
   * A missing or non-numeric "value" gives 1. Example: "26" yields 26 and "abc" yields 1.
   */
  public int handleNavigation(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    String value = request.getParameter("value");

    if (value == null)
    {
      value = "1";
    }
    int start = 1;

    if (value != null)
    {
      try
      {
        start = Integer.parseInt(value);
      }
      catch (NumberFormatException e)
      {
      }
    }
    return start;
  }

  /**
   * Picks the header the same way as addClassLink, returning an empty string when no object
   * exists.
   */
  protected String getPageHeader(PageInfo pi)
  {
    String text = "";
    String mode = getMode(pi);
    JobClass bean = (JobClass) getBean(pi);
    if (bean == null)
      return text;
    if ("view".equals(mode))
    {
      text = bean.getViewHeader();
    }
    else
    {
      text = bean.getHeader();
    }
    return text;
  }
}
