/*
 * Drives the pages that continue a synchronization with its next job step, script generation or
 * execution. A SynchStep bean is cached in a compartment keyed by guid, version, actionCtx and
 * this class name. Each event first passes canContinue, which checks privileges and the
 * repository's current status and pending actions. Request values are then bound onto the step,
 * its credentials and its schedule, and the event is dispatched. Executing a script generated with
 * continuable errors first goes through a confirmation page. After a submit, the page forwards to
 * the spec list or to the cancel URL. URLs from the request reach the page or a forward only after
 * isLocalURL accepts them.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.synch;

import java.io.IOException;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.Compartment;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.controller.CMBaseController;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCommandHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMConfirm;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCreds;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.SynchStep;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * Controller for the synchronization step pages.
 */
public class SynchStepController extends CMBaseController
{
  /**
   * Get the default bean name.
   *
   * @return the default bean name
   */
  protected String getDefaultCMBeanName()
  {
    return "synchStepBean";
  }

  /**
   * Get the base page for this controller.
   *
   * @param pageInfo
   * @return the default page
   */
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/changemgr/synch/synchStep";
  }

  protected String getActionContext(PageInfo pageInfo)
  {
    // A fixed context that does not depend on the actionCtx request parameter given to the bean.
    return "REGENERATE_SCRIPT";
  }

  protected Object getBean(PageInfo pageInfo)
  {
    return getBean(pageInfo.getServletRequest(), pageInfo.getServletContext());
  }

  protected Object getBean(HttpServletRequest req, ServletContext context)
  {
    // The same key used in getCompartmentKey, so beans for different guid, version or action
    // contexts stay apart.
    String compartmentKey = getCompartmentKey(req);
    Compartment compartment = super.getCompartment(context, req, compartmentKey);
    Object bean = compartment.get(getDefaultCMBeanName());
    if ((bean != null) && (bean instanceof SynchStep))
    {
      ((SynchStep) bean).updateRequestAndContext(req, context);
    }
    else
    {
      // A missing or non-numeric version throws; the stack trace is printed only when debug
      // logging is on, and a null bean is never stored.
      try
      {
        String guid = CMUIUtils.getParameterValue(req, "guid");
        int version = Integer.parseInt(CMUIUtils.getParameterValue(req, "version"));
        String actionCtx = CMUIUtils.getParameterValue(req, "actionCtx");
        bean = new SynchStep(req, context, guid, version, actionCtx);
      }
      catch (Throwable ex)
      {
        if (s_log.isDebugEnabled())
        {
          ex.printStackTrace();
        }
      }
      if (bean != null)
        compartment.put(getDefaultCMBeanName(), bean);
    }
    return bean;
  }

  /**
   * set the fields of the specified bean in the request's attribute table. The request attribute table is used to pass information to the Pages. In this case,
   * the JSP uses the fields of the Bean to display the page.
   *
   * @param pageInfo
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    Object bean = getBean(pageInfo);
    if (!(bean instanceof SynchStep))
      return;

    SynchStep stepBean = (SynchStep) bean;

    // The list bean, credentials and schedule are exposed under separate attribute names for the
    // JSP, besides the step bean itself.
    ListComm listCommBean = stepBean.getListComm();
    if (listCommBean != null)
      request.setAttribute(ListComm.s_beanKey, listCommBean);

    request.setAttribute("synchStepBean", stepBean);

    CMCreds cmCreds = stepBean.getCreds();
    if (cmCreds != null)
      request.setAttribute("cmCredsBean", cmCreds);

    ScheduleBean scheduleBean = stepBean.getSynchStepSchedule();
    if (scheduleBean != null)
      scheduleBean.setLocale(NLSUtil.getClientLocale(request));
    // Set even when no schedule exists; under the servlet API, a null value removes the attribute.
    request.setAttribute("scheduleBean", scheduleBean);

    String cancelURL = CMUIUtils.getParameterValue(request, "cancelURL");
    if (isLocalURL(cancelURL))
      request.setAttribute("cancelURL", cancelURL);

    // The back and cancel URLs are each passed on only when isLocalURL accepts them.
    String backURL = CMUIUtils.getParameterValue(request, "backURL");
    if (isLocalURL(backURL))
      request.setAttribute("backURL", backURL);
  }

  protected String onEvent(String eventName, PageInfo pageInfo) throws ServletException, IOException
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();

    Object bean = getBean(pageInfo);
    if (!(bean instanceof SynchStep))
      return null;

    SynchStep stepBean = (SynchStep) bean;
    ListComm listComm = stepBean.getListComm();

    // Verify whether an action can occur, and whether the state of the
    // in-memory Spec bean is still consistent with the repository.
    if (!canContinue(pageInfo, listComm, stepBean.getActionContext()))
      return null;

    handleBeanProperties(pageInfo);

    // Only two event names are handled; any other returns null after the checks and binding have
    // already run.
    if ("initSynchStep".equals(eventName))
      return handleInitSynchStep(pageInfo);
    else if ("submitContinueSynchStep".equals(eventName))
      return handleSubmitContinueSynchStep(pageInfo);
    else
      return null;
  }

  private String handleInitSynchStep(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    Object bean = getBean(pageInfo);
    if (!(bean instanceof SynchStep))
      return null;

    SynchStep stepBean = (SynchStep) bean;

    ListComm listComm = stepBean.getListComm();

    // Confirmation is required only for script execution on a synch whose status is
    // GENERATED_WITH_CONTINUABLE_ERRORS.
    if ("EXECUTE_SCRIPT".equals(stepBean.getActionContext())
        && "GENERATED_WITH_CONTINUABLE_ERRORS".equals(listComm.getStatus()))
    {
      CMConfirm cmConfirmBean = new CMConfirm(request, context, null, null, null, null, "EXECUTE_SCRIPT", "/database/changemgr/synch/synchStep");

      String backURL = CMUIUtils.getParameterValue(request, "backURL");
      String cancelURL = CMUIUtils.getParameterValue(request, "cancelURL");
      String ctx = CMUIUtils.getParameterValue(request, "cmCtxType");

      if (!isLocalURL(backURL))
        backURL = null;
      if (!isLocalURL(cancelURL))
        cancelURL = null;

      // "No" goes to the back URL when it is local, else to the cancel URL, which may be null
      // after the isLocalURL filtering.
      if (backURL != null)
        cmConfirmBean.setActNoDest(backURL);
      else
        cmConfirmBean.setActNoDest(cancelURL);

      // "Yes" re-enters this page with event initSynchStepConfirmed, carrying the same context,
      // cancel and back URLs.
      String yesUrl = CMLinkUtils.getSynchStepURL(context, stepBean.getGuid(), stepBean.getVersion(), ctx, "EXECUTE_SCRIPT", "initSynchStepConfirmed",
          cancelURL, backURL);

      cmConfirmBean.setActYesDest(yesUrl);

      request.setAttribute("cmConfirmBean", cmConfirmBean);

      return "/database/changemgr/cmConfirm";
    }
    return null;
  }

  /**
   * Checks run in order, and the first failure sets an error message and returns false. A missing
   * right to create a new version (type "S") always fails. The other three checks are skipped for
   * "VIEW": the synch must be the latest version, its status must not be scheduled, running,
   * succeeded, unknown or null, and the action must be pending. E.g. EXECUTE_SCRIPT with status
   * EXECUTING_SCRIPT fails the status check.
   */
  static protected boolean canContinue(PageInfo pageInfo, ListComm listComm, String actionContext)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext ctx = pageInfo.getServletContext();

    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());

    boolean canContinue = CMCommandHandler.canCreateNewVersion(pageInfo, listComm.getGuid(), "S");
    if (!canContinue)
    {
      CMUIUtils.setupMessaging(request, rb, "error", "ERR_INSUFFICIENT_PRIVS", "ERR_INSUFFICIENT_PRIVS_MAIN");
      return false;
    }

    // Refreshes the job status from the repository so that the status and pending-action checks
    // below see current values.
    listComm.refreshJobStatus();

    String mostRecentStatus = listComm.getStatus();

    // Verify that the current Synch is still the most recent Synch version
    // on the repository.
    if (!"VIEW".equals(actionContext) && !listComm.isMostRecentSynchVersion())
    {
      CMUIUtils.setupMessaging(request, rb, "error", null, "ERR_NOT_MOST_RECENT_SYNCH_VERSION");
      return false;
    }

    // Verify that the most recently saved Synch can be continued. Some
    // statuses are uncontinuable.
    if (!"VIEW".equals(actionContext) &&
        ("COMPARISON_SCHEDULED".equals(mostRecentStatus) || "GENERATION_SCHEDULED".equals(mostRecentStatus)
            || "EXECUTION_SCHEDULED".equals(mostRecentStatus)
            || "COMPARING_SOURCE_AND_DESTINATION".equals(mostRecentStatus)
            || "GENERATING_SCRIPT".equals(mostRecentStatus)
            || "EXECUTING_SCRIPT".equals(mostRecentStatus)
            || "EXECUTION_SUCCEEDED".equals(mostRecentStatus) || "STATUS_UNKNOWN".equals(mostRecentStatus) || (mostRecentStatus == null)))
    {
      CMUIUtils.setupMessaging(request, rb, "error", null, "ERR_UNCONTINUABLE_SYNCH_STATUS", new String[] { CMUIUtils
          .getDisplayString(rb, mostRecentStatus) });
      return false;
    }

    List validActions = listComm.getPendingActions();
    if (!"VIEW".equals(actionContext) && !validActions.contains(actionContext))
    {
      CMUIUtils.setupMessaging(request, rb, "error", null, "ERR_INVALID_ACTION", new String[] {
          CMUIUtils.getDisplayString(rb, actionContext), CMUIUtils.getDisplayString(rb, mostRecentStatus) });
      return false;
    }

    return true;
  }

  private void handleBeanProperties(PageInfo pageInfo)
  {
    Object bean = getBean(pageInfo);
    if (!(bean instanceof SynchStep))
      return;

    SynchStep stepBean = (SynchStep) bean;

    // Get any properties specified on choosers
    Hashtable errors = new Hashtable(1, (float) 1.0);

    // Request values are bound in turn to the step bean, its credentials and its schedule, all
    // sharing one errors table.
    BeanUtil.setPropertiesFromRequest(stepBean, pageInfo.getServletRequest(), errors);
    BeanUtil.setPropertiesFromRequest(stepBean.getCreds(), pageInfo.getServletRequest(), errors);
    BeanUtil.setPropertiesFromRequest(stepBean.getSynchStepSchedule(), pageInfo.getServletRequest(), errors);
  }

  private String handleSubmitContinueSynchStep(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Object bean = getBean(pageInfo);
    if (!(bean instanceof SynchStep))
      return null;

    SynchStep stepBean = (SynchStep) bean;
    if (stepBean != null)
    {
      Connection repConn = null;
      String submittedJobStep = null;
      try
      {
        // Validation failure or a null submission result returns null without any messaging added
        // here.
        if (!stepBean.validated(request, pageInfo.getServletContext()))
          return null;
        submittedJobStep = stepBean.submitNextSynchStepJob(pageInfo);
        if (submittedJobStep == null)
          return null;

        ListComm listComm = stepBean.getListComm();
        // Refreshed so the list bean shows the status of the newly submitted job.
        if (listComm != null)
          listComm.refreshJobStatus();

        // Page Navigation
        saveInfoIntoCache(pageInfo, "SUBMIT_JOB_SUCC");
        // Stores a success message and a link to the submitted job for the next page to display.
        saveIntoCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.JOBNAME", CMLinkUtils.getCMJobNameURL(pageInfo.getServletContext(), stepBean.getExecID(), stepBean.getJobName()));

        // Execution forwards to the synchronizations list with a refreshSpec event; target and
        // type are sent only outside the "central" context.
        if (submittedJobStep.equals("SynchScriptExecution"))
        {
          String ctx = CMUIUtils.getParameterValue(request, "cmCtxType");
          boolean fromCentral = "central".equals(ctx);

          String target = null;
          String targetType = null;
          if (!fromCentral)
          {
            target = CMUIUtils.getParameterValue(request, "target");
            targetType = CMUIUtils.getParameterValue(request, "type");
          }
          String url = CMLinkUtils.getSpecListURL(pageInfo.getServletContext(), target, targetType, ctx, SpecType.SYNCHRONIZATIONS, "refreshSpec");
          setPageForward(pageInfo, new PageForward(url, true));
          return null;
        }
        else if (submittedJobStep.equals("SynchScriptGeneration"))
        {
          // After generation, the forward happens only when the cancel URL is local; otherwise no
          // forward is set.
          String cancelURL = CMUIUtils.getParameterValue(request, "cancelURL");
          if (isLocalURL(cancelURL))
            setPageForward(pageInfo, new PageForward(cancelURL, true));
          return null;
        }
      }
      catch (Throwable t)
      {
        // Any failure during validation, submission or navigation is printed and shown as a
        // generic operation error.
        t.printStackTrace();
        CMUIUtils.setupMessaging(request, ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
            request.getLocale()), "error", "ERROR_OPERATION", "ERROR_OPERATION_MAIN");
      }
      finally
      {
        JDBCUtil.close(repConn);
      }
    }
    return null;
  }

  /**
   * Gets the key of the compartment that caches this controller's bean.
   *
   * @param pageInfo
   */
  protected String getCompartmentKey(PageInfo pageInfo)
  {
    return getCompartmentKey(pageInfo.getServletRequest());
  }

  protected String getCompartmentKey(HttpServletRequest req)
  {
    // Suffixing the class name separates this controller's compartment from others built from the
    // same parameters, e.g. "G:2:EXECUTE_SCRIPT@@" plus the class name.
    return getCMCompartmentKey(req) + "@@" + getClass().getName();
  }

  /**
   * Gets the compartment key string
   *
   * @param pageInfo
   */
  protected String getCMCompartmentKey(PageInfo pageInfo)
  {
    return getCMCompartmentKey(pageInfo.getServletRequest());
  }

  protected String getCMCompartmentKey(HttpServletRequest req)
  {
    // The action context is part of the key, so each action on the same synch version gets its own
    // cached bean.
    return CMUIUtils.getParameterValue(req, "guid") + ":" + CMUIUtils.getParameterValue(req, "version") + ":"
        + CMUIUtils.getParameterValue(req, "actionCtx");
  }

  /**
   * Get breadcrumbs for the specified page definition.
   *
   * @param pageInfo
   * @return an array of Link elements representing the breadcrumbs.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();

    // The breadcrumb holds only the tab information.
    DBObjectLinkFactory.addTabsInfo(pageInfo, links);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * populate the pagesegment beans with data from the step bean.
   *
   * @param request
   * @param b
   */
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean b)
  {
    // Gets the step bean with the session's servlet context because only the request is passed in.
    PageSegmentContext[] psc = getPageSegmentContexts(request);
    if (psc == null)
      return;

    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    SynchStep bean = (SynchStep) getBean(request, context);
    if (bean == null)
    {
      s_log.error("Could not get step bean for populating page segment cred beans.");
      return;
    }

    // Segments in order: source database, destination database and
    // destination host credentials.
    psc[0].setPageSegmentBean(bean.getSourceDBCredBean());
    // Expects at least three segment contexts in source-database, destination-database,
    // destination-host order.
    psc[1].setPageSegmentBean(bean.getDestinationDBCredBean());
    psc[2].setPageSegmentBean(bean.getDestinationHostCredsBean());
  }

  /**
   * Same rules as the local-URL check of the script line controller: rejects null, network-path or
   * backslash prefixes, control characters and a colon before the first '/', '?' or '#'.
   */
  private static boolean isLocalURL(String url)
  {
    if (url == null)
      return false;
    String u = url.trim();
    if (u.startsWith("//") || u.startsWith("\\") || u.startsWith("/\\"))
      return false;
    boolean inPath = false;
    for (int i = 0; i < u.length(); i++)
    {
      char c = u.charAt(i);
      if (c < ' ')
        return false;
      if (!inPath)
      {
        if (c == ':')
          return false;
        if (c == '/' || c == '?' || c == '#')
          inPath = true;
      }
    }
    return true;
  }

  private static Category s_log = Category.getInstance(SynchStepController.class);

}
