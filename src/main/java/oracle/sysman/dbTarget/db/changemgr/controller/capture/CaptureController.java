/*
 * Drives a four-step web wizard that builds a baseline capture and submits it as a job, storing
 * one Capture bean per user between requests. onEvent first defers to the parent wizard
 * controller, then sends launch, launch-like, cancel, finish and lookup events to private
 * handlers. Each handler fetches the bean through getBean, which reuses a cached Capture or builds
 * a new one seeded with the cancel URL. Step moves go through handleWizardNav, which validates
 * before moving forward and prepares the bean for the target step. Finishing or cancelling
 * forwards to another URL and then resets the bean.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.capture;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.Compartment;
import oracle.sysman.dbTarget.db.changemgr.controller.CMWizController;
import oracle.sysman.dbTarget.db.changemgr.emo.capture.Capture;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class CaptureController extends CMWizController
{
  /**
   * Most messages are logged only when debug is enabled, so failures in bean setup and
   * capture-like setup are silent at higher log levels.
   */
  private static final Category s_log = Category.getInstance(CaptureController.class);

  /**
   * Names the key under which the Capture bean is stored, both in the page cache and in the
   * compartment, so every lookup and removal here must use this method.
   */
  protected String getDefaultCMBeanName()
  {
    return "captureBean";
  }

  /**
   * Returns the cached Capture, refreshing its request and context, or builds a new one whose
   * cancel URL points to the baselines spec list for the request's target, type and context type.
   */
  protected Object getBean(PageInfo info)
  {
    HttpServletRequest request = info.getServletRequest();
    ServletContext context = info.getServletContext();

    Object capBean = getCachedObject(info, getDefaultCMBeanName());

    // A cached value that is not a Capture is replaced, just as a missing value is.
    if ((capBean == null) || !(capBean instanceof Capture)) {
      try {
        capBean = new Capture(request, context);
        ((Capture)capBean).setEnterpriseMode(isMultipleInstancesEnv(info));
        String target = CMUIUtils.getParameterValue(request, "target");
        String type = CMUIUtils.getParameterValue(request, "type");
        String ctx = CMUIUtils.getParameterValue(request, "cmCtxType");
        ((Capture)capBean).setLaunchCancelURL(CMLinkUtils.getSpecListURL(context, target, type, ctx, SpecType.BASELINES, null));
      }
      catch (SQLException ex)
      {
        // If the constructor throws, the error is only logged and capBean keeps the value it had
        // before, so a null result is not cached and stays null.
        if (s_log.isDebugEnabled())
          s_log.debug("~~ Unable to instantiate captureBean, encountering SQLException:" + ex.getMessage());
      }

      if (capBean != null) {
        setCachedObject(info, getDefaultCMBeanName(), capBean);
      }
    } else {
      ((Capture)capBean).updateRequest(request);
      ((Capture)capBean).updateContext(context);
    }
    return capBean;
  }

  /**
   * Same lookup as the PageInfo overload, but for callers holding only a request and context; it
   * stores the bean in the request's compartment and takes enterprise mode from the servlet
   * utility instead.
   */
  protected Object getBean(HttpServletRequest request, ServletContext context)
  {
    String compartmentKey = getCompartmentKey(request);
    Compartment compartment = getCompartment(context, request, compartmentKey);

    Object capBean = compartment.get(getDefaultCMBeanName());

    if ((capBean == null) || !(capBean instanceof Capture)) {
      try {
        capBean = new Capture(request, context);
        ((Capture)capBean).setEnterpriseMode(EMServletUtil.isEnterpriseMode());
        String target = CMUIUtils.getParameterValue(request, "target");
        String type = CMUIUtils.getParameterValue(request, "type");
        String ctx = CMUIUtils.getParameterValue(request, "cmCtxType");
        ((Capture)capBean).setLaunchCancelURL(CMLinkUtils.getSpecListURL(context, target, type, ctx, SpecType.BASELINES, null));
      }
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("~~ Unable to instantiate captureBean, encountering SQLException:" + ex.getMessage());
      }

      if (capBean != null)
        compartment.put(getDefaultCMBeanName(), capBean);
    } else {
      ((Capture)capBean).updateRequest(request);
      ((Capture)capBean).updateContext(context);
    }
    return capBean;
  }

  protected String onEvent(String event, PageInfo info)
    throws ServletException, IOException
  {
    // The parent controller handles shared wizard events first; any page it returns wins, and only
    // a null result falls through to the capture events below.
    String nextPage = super.onEvent(event, info);
    String curPage = CMUIUtils.getParameterValue(info.getServletRequest(), "pageName");

    if (nextPage != null) {
      return nextPage;
    }
    if ("launchCapture".equals(event))
    {
      nextPage = handleLaunchCapture(info);
    } else if ("launchCaptureLike".equals(event))
    {
      nextPage = handleLaunchCaptureLike(info);
    } else if ("cancelCapture".equals(event))
    {
      nextPage = handleCancelCapture(info);
    } else if ("finishCapture".equals(event))
    {
      nextPage = handleFinish(info);
    } else if ("lovValidate".equals(event))
    {
      nextPage = handleLovValidate(info);
    } else if ((event != null) && (event.startsWith("credseg_"))){
      nextPage = curPage;
    }
    else if (s_log.isDebugEnabled()) {
      s_log.debug("~ Unexpected event: " + event);
    }
    // An unknown event leaves nextPage null.
    return nextPage;
  }

  protected String handleWizardNav(PageInfo info, Object bean, int curStep, int toStep)
  {
    // Only steps 1 to 4 exist; an out-of-range step or a missing or wrong bean returns null.
    if ((bean == null) || (toStep > 4) || (toStep < 1) || (!(bean instanceof Capture))) {
      return null;
    }
    HttpServletRequest request = info.getServletRequest();
    Capture capBean = (Capture)bean;

    // Moving forward requires the current page to validate; on failure the user stays on the page
    // named by "pageName". Example: curStep 1, toStep 3 validates, runs the step 3 preparation,
    // sets step 3 and returns the job options page.
    if (curStep < toStep) {
      if (!capBean.validated(request, info.getServletContext())) {
        return CMUIUtils.getParameterValue(request, "pageName");
      }
      handleForward(info, capBean, toStep);
    } else if (curStep > toStep) {
      handleBack(info, capBean, toStep);
    }
    capBean.setStepValue(toStep);

    if (toStep == 1)
      return "/database/changemgr/capture/captureWizSource";
    if (toStep == 2)
      return "/database/changemgr/capture/captureWizObject";
    if (toStep == 3)
      return "/database/changemgr/capture/captureWizJobOpt";
    if (toStep == 4) {
      return "/database/changemgr/capture/captureWizReview";
    }
    return null;
  }

  /**
   * Prepares the bean for the step being entered.
   */
  private void handleForward(PageInfo info, Capture bean, int desStep)
  {
    if (bean == null) {
      return;
    }
    switch (desStep) {
    // Case 2 has no break, so entering step 2 sets the connection and scope and then also runs the
    // step 3 credential and schedule setup.
    case 2:
      bean.setTgtConnection(getEMConnection(info));
      bean.setSpecifyScope();
    case 3:
      bean.setCMCreds();
      bean.initCredsBean();
      bean.initScheduleBean();
    }
  }

  private String handleLaunchCapture(PageInfo info)
  {
    // Dropping the cached bean makes getBean below build a fresh Capture for the new wizard run.
    removeCachedObject(info, getDefaultCMBeanName());
    HttpServletRequest request = info.getServletRequest();
    String ctx = CMUIUtils.getParameterValue(request, "cmCtxType");
    String target = null; String type = null;
    // A preset target is only looked up when launched from an instance page or when the
    // environment is not multi-instance.
    if (("instance".equals(ctx)) || (!isMultipleInstancesEnv(info)))
    {
      target = CMUIUtils.getParameterValue(request, "target");
      type = CMUIUtils.getParameterValue(request, "type");

      // In a single-instance environment a missing or empty target or type is filled from the
      // standalone target info, used only when it holds exactly two entries: target, then type.
      if ((!isMultipleInstancesEnv(info)) && ((target == null) || (type == null) || (target.equals("")) || (type.equals(""))))
      {
        String[] targetInfo = getSATargetInfo(info);
        if ((targetInfo != null) && (targetInfo.length == 2)) {
          target = targetInfo[0];
          type = targetInfo[1];
        }
      }
      // The target is preset only for a supported database type; otherwise the wizard opens on the
      // source page with no target chosen.
      if ((target != null) && (CMUIUtils.isDatabaseTypeSupported(type))) {
        Object bean = getBean(info);
        if ((bean != null) && ((bean instanceof Capture))) {
          ((Capture)bean).setTarget(target);
          ((Capture)bean).setType(type);
        }
      }
    }

    return "/database/changemgr/capture/captureWizSource";
  }

  private String handleLaunchCaptureLike(PageInfo info)
  {
    HttpServletRequest request = info.getServletRequest();
    ServletContext context = info.getServletContext();
    // The old bean is discarded before the "guid" and "specGuid" parameters are used to copy an
    // existing spec into a new one.
    removeCachedObject(info, getDefaultCMBeanName());

    String guid = CMUIUtils.getParameterValue(request, "guid");
    String specGuid = CMUIUtils.getParameterValue(request, "specGuid");
    Object bean = getBean(info);
    // Both ids are required; without either one the wizard opens empty.
    if ((bean != null) && ((bean instanceof Capture)) && (guid != null) && (specGuid != null)) {
      try
      {
        ((Capture)bean).initCreateLike(request, context, guid, specGuid);
      } catch (SQLException ex) {
        // A failed copy prints a stack trace only when debug is on; the source page is shown
        // either way.
        if (s_log.isDebugEnabled()) ex.printStackTrace();
      }
    }
    return "/database/changemgr/capture/captureWizSource";
  }

  public String handleLovValidate(PageInfo info) {
    // The cast throws ClassCastException if getBean returned a non-Capture after a failed
    // construction. A null bean returns null without a search.
    Capture bean = (Capture)getBean(info);
    if (bean == null)
      return null;

    // Only a lookup on the "target" field is handled; the search text becomes the target, and the
    // type is derived from it.
    String source = CMUIUtils.getParameterValue(info, "source");
    if (!"target".equals(source))
      return null;
    String value = CMUIUtils.getParameterValue(info, "searchText");
    bean.setTarget(value);
    bean.initTypeFromTarget();

    return "/database/changemgr/capture/captureWizSource";
  }
  private String handleCancelCapture(PageInfo info) {
    Capture bean = (Capture)getBean(info);
    String cancelURL = null;

    if (bean != null) {
      // The cancel URL is read before resetBean runs; with no bean it stays null.
      cancelURL = bean.getLaunchCancelURL();
    }
    resetBean(info);
    setPageForward(info, new PageForward(cancelURL, true));
    // Returning null leaves navigation to the page forward set just above.
    return null;
  }

  private String handleFinish(PageInfo info)
  {
    info.getServletRequest();
    String errorModifier = null;
    Object bean = getBean(info);

    // A missing or wrong bean takes the cancel path instead of submitting.
    if ((bean == null) || (!(bean instanceof Capture))) {
      if (s_log.isDebugEnabled()) s_log.debug("Invalid capture bean on finish.");
      return handleCancelCapture(info);
    }
    // Any Throwable from job submission is turned into the "CAPTURE_JOB_ERROR" message, saved to
    // the cache, and then the wizard is cancelled.
    try
    {
      ((Capture)bean).doSubmitCaptureJob();
    } catch (Throwable th) {
      errorModifier = "CAPTURE_JOB_ERROR";
    }
    if ((errorModifier == null) || (errorModifier.equals("")))
      return onCaptureCompleted(info);
    saveInfoIntoCache(info, errorModifier);
    return handleCancelCapture(info);
  }

  /**
   * On success, caches a success message and a link to the submitted job, then forwards to the
   * baselines spec list with "refreshSpec" passed to the URL builder.
   */
  private String onCaptureCompleted(PageInfo info)
  {
    Capture bean = (Capture)getBean(info);
    if (bean != null) {
      String jobName = bean.getJobName();
      String execId = bean.getExecId();

      String url = CMLinkUtils.getCMJobNameURL(info.getServletContext(), execId, jobName);

      saveInfoIntoCache(info, "SUBMIT_JOB_SUCC");
      saveIntoCache(info, "oracle.sysman.dbTarget.db.changemgr.controller.JOBNAME", url);

      HttpServletRequest request = info.getServletRequest();
      String ctx = CMUIUtils.getParameterValue(request, "cmCtxType");

      // From the central context no target or type is passed, so the spec list URL is built with
      // null target and type.
      boolean fromCentral = "central".equals(ctx);

      String tgt = null; String tgtType = null;

      if (!fromCentral) {
        tgt = CMUIUtils.getParameterValue(request, "target");
        tgtType = CMUIUtils.getParameterValue(request, "type");
      }

      String specListUrl = CMLinkUtils.getSpecListURL(info.getServletContext(), tgt, tgtType, ctx, SpecType.BASELINES, "refreshSpec");

      setPageForward(info, new PageForward(specListUrl, true));
    }
    // The bean is reset even when it was null and no forward was set.
    resetBean(info);
    return null;
  }

  /**
   * Launch and cancel events, and any event raised from the login page, skip the target database
   * login check.
   */
  protected boolean tgtLoginNotRequired(String event, String curPage, PageInfo info)
  {
    return (("launchCapture".equals(event)) || ("launchCaptureLike".equals(event)) || ("cancelCapture".equals(event)) || ("/database/login".equals(curPage)));
  }

  protected String getNavSourceName()
  {
    return "captureNav";
  }

  protected String getWizObjectPage() {
    return "/database/changemgr/capture/captureWizObject";
  }

  protected String getWizAddItemPage() {
    return "/database/changemgr/capture/captureWizAddScopeItems";
  }

  protected String getWizJobOptPage() {
    return "/database/changemgr/capture/captureWizJobOpt";
  }

  /**
   * Binds the capture's source database credential bean to the page's credential segments, using
   * the request-based getBean overload because no PageInfo is available here.
   */
  protected void populatePageSegmentBeans(HttpServletRequest req, boolean requestScope)
  {
    PageSegmentContext[] psc = getPageSegmentContexts(req);
    if (psc == null)
      return;
    HttpSession session = req.getSession();
    ServletContext context = session.getServletContext();
    Capture refBean = (Capture)getBean(req, context);
    if (refBean == null)
    {
      s_log.error("Could not get capture bean for populating page segment cred beans.");
      return;
    }
    EMCredsSegmentBean sourceCredBean = refBean.getSourceDBCredBean();
    // The array needs at least two entries; both segments share the same source credential bean.
    psc[0].setPageSegmentBean(sourceCredBean);
    psc[1].setPageSegmentBean(sourceCredBean);
  }
}
