/*
 * Runs the compare wizard's web flow. It sends named events to handlers, maps wizard steps 1 to 6
 * to page paths, and keeps one Compare bean cached under the key from getDefaultCMBeanName. The
 * launch handlers drop any cached bean and then rebuild it through getBean, either seeding the
 * sources from the request or copying an existing spec. Forward navigation validates the bean
 * first, then loads connections, scope, credentials, schedule and email setup into it at given
 * steps. The diff class filter sub-flow edits a copy of the filter that only OK saves. Finish
 * submits the job, forwards to the spec list and resets the bean; cancel forwards to the
 * launch-cancel URL stored when the bean was built.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.compare;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.Compartment;
import oracle.sysman.dbTarget.db.changemgr.controller.AbsTwoSourceWizController;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.AbsTwoSourceWizBean;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.DiffClassFilter;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.EmailOptions;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.compare.Compare;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;

import org.apache.log4j.Category;

/**
 * CompareController handles flows which involve 'comparison'. This includes:
 * 1. handler for Compare Wizard
 * 2. handler for LaunchCompare
 * 3. handler for the diff class filter editing
 */
public class CompareController extends AbsTwoSourceWizController
{

  /**
   * Key for the wizard bean in both the page cache and the compartment; every lookup, store and
   * removal in this class goes through it, so changing it leaves previously cached beans
   * unreachable.
   */
  protected String getDefaultCMBeanName()
  {
    return "compareBean";
  }

  /**
   * Returns the cached compare bean, creating and caching a new one if none
   * is cached yet.
   */
  public Object getBean(PageInfo pageInfo)
  {
    // A cached Compare outlives a single request, so it is re-pointed at the current request and
    // context; a null or non-Compare entry is replaced.
    HttpServletRequest req = pageInfo.getServletRequest();
    ServletContext ctx = pageInfo.getServletContext();
    Object bean = getCachedObject(pageInfo, getDefaultCMBeanName());
    if (bean != null && bean instanceof Compare)
    {
      ((Compare) bean).updateRequest(req);
      ((Compare) bean).updateContext(ctx);
    } else
    {
      try
      {
        // If the constructor throws SQLException, bean stays null, the error is logged only at
        // debug level, nothing is cached and null is returned, so callers must handle a null bean.
        Compare compare = new Compare(req, ctx);
        bean = compare;
        compare.setEnterpriseMode(EMServletUtil.isEnterpriseMode());
        String target = CMUIUtils.getParameterValue(req, "target");
        String type = CMUIUtils.getParameterValue(req, "type");
        String ctxType = CMUIUtils.getParameterValue(req, "cmCtxType");
        // The cancel URL is built from the target, type and cmCtxType parameters of the request
        // that first creates the bean, and it does not change on later requests.
        compare.setLaunchCancelURL(CMLinkUtils.getSpecListURL(ctx, target, type, ctxType, SpecType.COMPARISONS, null));
      } catch (SQLException e)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("~~ Unable to instantiate compareBean, encountering SQLException:" + e.getMessage());
        }
      }
      if (bean != null)
      {
        setCachedObject(pageInfo, getDefaultCMBeanName(), bean);
      }
    }
    return bean;
  }

  /**
   * This method is called internally by {@link #populatePageSegmentBeans(HttpServletRequest, boolean)}
   * @param request
   * @param context
   * @return Compare
   */
  protected Object getBean(HttpServletRequest request, ServletContext context)
  {
    // Same create-or-refresh logic as getBean(PageInfo), but the bean is stored in the request's
    // Compartment because no PageInfo is available here; changes to one variant should be mirrored
    // in the other.
    String compartmentName = getCompartmentKey(request);
    Compartment compartment = getCompartment(context, request, compartmentName);
    Object bean = compartment.get(getDefaultCMBeanName());
    if (bean != null && bean instanceof Compare)
    {
      ((Compare) bean).updateRequest(request);
      ((Compare) bean).updateContext(context);
    } else
    {
      try
      {
        Compare compare = new Compare(request, context);
        bean = compare;
        compare.setEnterpriseMode(EMServletUtil.isEnterpriseMode());
        String target = CMUIUtils.getParameterValue(request, "target");
        String type = CMUIUtils.getParameterValue(request, "type");
        String ctxType = CMUIUtils.getParameterValue(request, "cmCtxType");
        compare.setLaunchCancelURL(CMLinkUtils.getSpecListURL(context, target, type, ctxType, SpecType.COMPARISONS, null));
      } catch (SQLException e)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("~~ Unable to instantiate compareBean, encountering SQLException:" + e.getMessage());
        }
      }
      if (bean != null)
      {
        compartment.put(getDefaultCMBeanName(), bean);
      }
    }
    return bean;
  }
  
  /**
   * Populate page segment beans with the two credential beans of the
   * compare bean.
   * @see PageSegmentContext
   * @param request HttpServletRequest 
   * @param allowPrivateCache
   */
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
  {
    // No segment contexts means nothing to fill. Otherwise at least two are expected: index 0 gets
    // the left source credentials and index 1 the right.
    PageSegmentContext[] psc = getPageSegmentContexts(request);
    if (psc == null)
      return;

    // The servlet context comes from the session because this path has no PageInfo.
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    Compare bean = (Compare)getBean(request, context); 
    if(bean == null) {
      s_log.error("Could not get compare bean for populating page segment cred beans."); 
      return;
    }
    psc[0].setPageSegmentBean(bean.getDBCredBean1());
    psc[1].setPageSegmentBean(bean.getDBCredBean2());    
  }

  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    // Let super handle common events first.
    String page = super.onEvent(event, pageInfo);
    if (page != null)
      return page;

    // Set only by the include/exclude branches. Both always return the filter page, so in practice
    // the diff class table is refreshed after every include or exclude.
    boolean bRefreshDCFilter = false;
    if ("launchCompare".equals(event))
    {
      // launch compare wizard.
      page = handleLaunchCompare(pageInfo);
    } else if ("launchCompareLike".equals(event))
    {
      page = handleLaunchCompareLike(pageInfo);
    } else if ("launchEditDiffClassFilter".equals(event))
    {
      page = handleLaunchEditDiffClassFilter(pageInfo);
    } else if ("excludeDiffClasses".equals(event))
    {
      page = handleExcludeDiffClasses(pageInfo);
      bRefreshDCFilter = (page != null);
    } else if ("includeDiffClasses".equals(event))
    {
      page = handleIncludeDiffClases(pageInfo);
      bRefreshDCFilter = (page != null);
    } else if ("editDiffClassFilterOK".equals(event))
    {
      page = handleEditDiffClassFilterOK(pageInfo);
    } else if ("editDiffClassFilterCancel".equals(event))
    {
      page = handleEditDiffClassFilterCancel(pageInfo);
    } else if ("cancelCompare".equals(event))
    {
      page = handleCancelCompare(pageInfo);
    } else if ("finishCompare".equals(event))
    {
      page = handleFinish(pageInfo);
    } else if ((event != null) && (event.startsWith("credseg_")))
    {
      // credential segment events stay on the current page
      page = CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "pageName");
    } else
    {
      // An unknown event leaves page null.
      if (s_log.isDebugEnabled())
      {
        s_log.debug("~ Unexpected event: " + event);
      }
    }

    // Rebuilds the diff class table so that it shows the selections just changed. Any Throwable is
    // caught and logged only when debug is on, and the page is still returned.
    if (bRefreshDCFilter)
    {
      Compare bean = (Compare) getBean(pageInfo);
      if (bean != null)
      {
        try
        {
          bean.getDiffClassFilter().refreshDiffClassTable();
        } catch (Throwable t)
        {
          if (s_log.isDebugEnabled())
          {
            s_log.error(t, t);
          }
        }
      }
    }
    return page;
  }

  /**
   * If parameter 'source' is 'mapSchemasTable', the schema map table
   * navigation is handled on the bean first; then the goto is handled as usual.
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    // For the schema map table, the table navigation is applied to the bean before the superclass
    // processes the goto, so the bean is up to date when the page changes.
    HttpServletRequest req = pageInfo.getServletRequest();
    String source = CMUIUtils.getParameterValue(req, "source");
    AbsTwoSourceWizBean bean;
    if ("mapSchemasTable".equals(source))
    {
      if ((bean = (AbsTwoSourceWizBean) getBean(pageInfo)) != null)
      {
        bean.handleMapSchemasTableNav(pageInfo, source);
      }
    }
    return super.handleGoto(pageInfo);
  }

  /**
   * Handle "lovUpdate" event for baseline version or schema selection.
   */
  protected String handleLovUpdate(PageInfo pageInfo)
  {
    Compare bean = (Compare) getBean(pageInfo);
    if (bean != null)
    {
      // Steps 1 and 2 (left and right source) use the baseline version LOV and step 3 uses the
      // schema LOV. Any other step, or a null bean, returns null.
      if (bean.getStepValue() == 1 || bean.getStepValue() == 2)
        return handleSelectBLLovUpdate(bean, pageInfo);
      else
      {
        if (bean.getStepValue() == 3)
          return handleSelectSchemaLovUpdate(bean, pageInfo);
      }
    }
    return null;
  }

  /**
   * Update the bean's baseline properties from the selected baseline version.
   */
  protected String handleSelectBLLovUpdate(Compare bean, PageInfo pageInfo)
  {
    // The LOV selection is read from the cache before onSubmitForm, and the setters run after it,
    // so the cached choice is applied last.
    String fullName = (String) getFromCache(pageInfo, "selectedBLVersionFullName");
    String blOwner = (String) getFromCache(pageInfo, "selectedBLVersionOwner");
    onSubmitForm(pageInfo);
    // Only steps 1 and 2 reach here, so the else branch is step 2, the right source.
    if (bean.getStepValue() == 1)
    {
      bean.setLeftBLOwner(blOwner);
      bean.setLeftBLName(fullName);
      return "/database/changemgr/compare/compareWizLHS";
    } else
    {
      bean.setRightBLOwner(blOwner);
      bean.setRightBLName(fullName);
      return "/database/changemgr/compare/compareWizRHS";
    }
  }

  //
  //
  // -- extended methods of AbsTwoSourceWizController
  //
  //

  protected String handleWizardNav(PageInfo pageInfo, Object beanObj, int stepValue, int nextStepValue)
  {
    String page = null;
    Compare bean;
    // Only a Compare bean and a target step from 1 to 6 are handled; otherwise null is returned.
    // Moving forward requires validation; on failure the current page (the pageName parameter) is
    // shown again and the step is left unchanged. Example: step 2 to 3 validates, lets
    // handleForward set the right connection and scope, stores step 3 and returns
    // getWizObjectPage(). Staying on the same step runs neither the forward nor the back handling.
    if (beanObj != null && beanObj instanceof Compare && nextStepValue <= 6 && nextStepValue >= 1)
    {
      HttpServletRequest req = pageInfo.getServletRequest();
      bean = (Compare) beanObj;
      if (stepValue < nextStepValue)
      {
        if (!bean.validated(req, pageInfo.getServletContext()))
          return CMUIUtils.getParameterValue(req, "pageName");
        else
        {
          // special handling for forward arrows
          handleForward(pageInfo, bean, nextStepValue);
        }
      } else if (stepValue > nextStepValue)
      {
        // special handling for back arrows
        handleBack(pageInfo, bean, nextStepValue);
      }
      // return the proper page for this wiz step value
      bean.setStepValue(nextStepValue);
      // The step-to-page mapping must match the step numbers used by handleForward and
      // handleLovUpdate.
      if (nextStepValue == 1)
      {
        page = "/database/changemgr/compare/compareWizLHS";
      } else if (nextStepValue == 2)
      {
        page = "/database/changemgr/compare/compareWizRHS";
      } else if (nextStepValue == 3)
      {
        page = getWizObjectPage();
      } else if (nextStepValue == 4)
      {
        page = "/database/changemgr/compare/compareWizOption";
      } else if (nextStepValue == 5)
      {
        page = getWizJobOptPage();
      } else if (nextStepValue == 6)
      {
        page = "/database/changemgr/compare/compareWizReview";
      } // no more steps
    }
    return page;
  }

  /**
   * The work depends only on the target step, not on the step being left. Example: 4 to 5 sets up
   * credentials, schedule and email options; a goto from 1 to 3 sets only the right connection and
   * scope, and targets 4 and 6 do nothing here.
   */
  protected void handleForward(PageInfo pageInfo, Compare bean, int nextStepValue)
  {
    if (bean == null)
    {
      return;
    }
    switch (nextStepValue)
    {
    case 2:
      // set the connection for the left source
      bean.setLeftTgtConnection(getEMConnection(pageInfo));
      break;
    case 3:
      // set the connection for the right source
      bean.setRightTgtConnection(getEMConnection(pageInfo));
      // set all objects in scope.
      bean.setSpecifyScope();
      break;
    case 5:
      // from options to credentials pages
      bean.setCMCreds();
      // initialize credBean for display on
      // credential page
      bean.initCredsBean();
      // create schedule bean for display on
      // credential page
      bean.initScheduleBean();
      // initialize email options bean
      bean.initEmailOptionsBean();
      break;
    }
  }

  /**
   * Handle launch compare wizard.
   * If the compare is launched with ctx 'instance' or in unmanaged mode, the
   * launching target is set as the left source (and in unmanaged mode also
   * as the right source).
   **/
  private String handleLaunchCompare(PageInfo pageInfo)
  {
    // clean up the old bean
    removeCachedObject(pageInfo, getDefaultCMBeanName());
    HttpServletRequest req = pageInfo.getServletRequest();

    // The LHS page is returned whether or not the left source gets prefilled.
    String forwardTo = "/database/changemgr/compare/compareWizLHS";
    String ctx = CMUIUtils.getParameterValue(req, "cmCtxType");
    boolean enterpriseMode = EMServletUtil.isEnterpriseMode();
    String lhsTgt = null, lhsType = null;
    // Prefill happens only for the instance context or when not in enterprise mode, and only if a
    // target is given and its type is a supported database type.
    if ("instance".equals(ctx) || (!enterpriseMode))
    {
      lhsTgt = CMUIUtils.getParameterValue(req, "target");
      lhsType = CMUIUtils.getParameterValue(req, "type");
      if (lhsTgt != null && CMUIUtils.isDatabaseTypeSupported(lhsType))
      {
        // clean up the old bean.       
        removeCachedObject(pageInfo, getDefaultCMBeanName());
        // getBean builds a fresh bean here, so its cancel URL comes from this launch request.
        Object bean = getBean(pageInfo);
        if (bean != null && (bean instanceof Compare))
        {
          ((Compare) bean).setLeftDBName(lhsTgt);
          ((Compare) bean).setLeftSourceTargetType(lhsType);
          // In unmanaged mode both sides compare the same database.
          if (!enterpriseMode)
          {
            // when it's unmanaged mode, there's only one source.
            ((Compare) bean).setRightDBName(lhsTgt);
            ((Compare) bean).setRightSourceTargetType(lhsType);
          }
        }
      }
    }
    return forwardTo;
  }

  /**
   * Starts a clean wizard and, when both guid and specGuid are given, fills the new bean from that
   * existing spec. If either is missing, or initCreateLike throws SQLException (printed only at
   * debug), the LHS page opens on the plain fresh bean.
   */
  private String handleLaunchCompareLike(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    ServletContext ctx = pageInfo.getServletContext();
    // clean up the old bean.
    removeCachedObject(pageInfo, getDefaultCMBeanName());
    // setup cm params
    String guid = CMUIUtils.getParameterValue(req, "guid");
    String specGuid = CMUIUtils.getParameterValue(req, "specGuid");
    Object bean = getBean(pageInfo);
    if (bean != null && (bean instanceof Compare))
    {
      if (guid != null && specGuid != null)
      {
        try
        {
          ((Compare) bean).initCreateLike(req, ctx, guid, specGuid);
        } catch (SQLException e)
        {
          if (s_log.isDebugEnabled())
          {
            e.printStackTrace();
          }
        }
      }
    }
    return "/database/changemgr/compare/compareWizLHS";
  }

  /**
   * The form is submitted first so input on the options page is kept. The filter is copied for
   * editing and the table rebuilt. Any exception, including a null bean, is logged and null is
   * returned.
   */
  private String handleLaunchEditDiffClassFilter(PageInfo pageInfo)
  {
    try
    {
      // Save user input from current wizard page
      onSubmitForm(pageInfo);
      Compare bean = (Compare) getBean(pageInfo);
      bean.getDiffClassFilter().copyFilterValueForEdit();
      bean.getDiffClassFilter().refreshDiffClassTable();
      return "/database/changemgr/compare/compareWizEditDiffClassFilter";
    } catch (Exception e)
    {
      s_log.error(e, e);
      return null;
    }
  }

  private String handleExcludeDiffClasses(PageInfo pageInfo)
  {
    return handleBulkExcludeDiffClasses(pageInfo, true);
  }

  private String handleIncludeDiffClases(PageInfo pageInfo)
  {
    return handleBulkExcludeDiffClasses(pageInfo, false);
  }

  /**
   * isExclude true excludes the diff classes selected in the request and false includes them. A
   * null bean changes nothing, but the filter page is still returned.
   */
  private String handleBulkExcludeDiffClasses(PageInfo pageInfo, boolean isExclude)
  {
    Compare compare = (Compare) getBean(pageInfo);
    if (compare != null)
    {
      compare.getDiffClassFilter().excludeSelections(isExclude, pageInfo.getServletRequest());
    }
    return "/database/changemgr/compare/compareWizEditDiffClassFilter";
  }

  /**
   * Saves the edited copy back into the filter and returns to the options page. Failures are
   * logged and null is returned.
   */
  private String handleEditDiffClassFilterOK(PageInfo pageInfo)
  {
    try
    {
      // Save user input from current wizard page
      onSubmitForm(pageInfo);
      Compare bean = (Compare) getBean(pageInfo);
      bean.getDiffClassFilter().saveFilterValueCopyForEdit();
      return "/database/changemgr/compare/compareWizOption";
    } catch (Exception e)
    {
      s_log.error(e, e);
      return null;
    }
  }

  /**
   * Cancel does not call saveFilterValueCopyForEdit, so the filter edits are not written back.
   */
  private String handleEditDiffClassFilterCancel(PageInfo pageInfo)
  {
    return "/database/changemgr/compare/compareWizOption";
  }

  /**
   * The cancel URL is read before resetBean discards the bean. Returning null lets the PageForward
   * redirect take over. With no bean the URL passed is null.
   */
  private String handleCancelCompare(PageInfo pageInfo)
  {
    AbsTwoSourceWizBean bean;
    String launchCancelUrl = null;
    if ((bean = (AbsTwoSourceWizBean) getBean(pageInfo)) != null)
    {
      launchCancelUrl = bean.getLaunchCancelURL();
    }
    resetBean(pageInfo);
    setPageForward(pageInfo, new PageForward(launchCancelUrl, true));
    // Redirect to the launch cancel URL.
    return null;
  }

  private String handleFinish(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    String tag = null;
    // A missing or non-Compare bean is handled as a cancel.
    Object bean = getBean(pageInfo);
    if (bean == null || !(bean instanceof Compare))
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Invalid compare bean on finish.");
      }
      return handleCancelCompare(pageInfo);
    }
    // Any Throwable from job submission sets the COMPARE_JOB_ERROR tag. That tag is saved as the
    // message and the cancel path runs.
    try
    {
      ((Compare) bean).doSubmitCompareJob();
    } catch (Throwable e)
    {
      tag = "COMPARE_JOB_ERROR";
    }
    if (tag == null || tag.equals(""))
    {
      // no error
      return onCompareCompleted(pageInfo);
    } else
    {
      saveInfoIntoCache(pageInfo, tag);
      return handleCancelCompare(pageInfo);
    }
  }

  /**
   * disposing the cached wizard bean forward the user to proper launch page
   * depending on its context
   * 
   * @param pageInfo
   * @return
   */
  private String onCompareCompleted(PageInfo pageInfo)
  {
    // On success, the job URL is built from the exec id and job name and cached under the JOBNAME
    // key together with the success message. The user is then redirected to the comparisons spec
    // list with "refreshSpec". The bean is reset in every case; with no bean, no redirect is set.
    String launchDoneUrl = null;
    AbsTwoSourceWizBean bean;
    boolean fromCentral = false;
    String lhsTgt = null, lhsType = null;
    if ((bean = (AbsTwoSourceWizBean) getBean(pageInfo)) != null)
    {
      String jobName = bean.getJobName();
      String execId = bean.getExecId();
      launchDoneUrl = CMLinkUtils.getCMJobNameURL(pageInfo.getServletContext(), execId, jobName);
      saveInfoIntoCache(pageInfo, "SUBMIT_JOB_SUCC");
      saveIntoCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.JOBNAME", launchDoneUrl);

      HttpServletRequest req = pageInfo.getServletRequest();
      String ctx = CMUIUtils.getParameterValue(req, "cmCtxType");
      // In the central context the spec list URL gets null target and type; otherwise it gets the
      // launching target.
      fromCentral = "central".equals(ctx);
      if (!fromCentral)
      {
        lhsTgt = CMUIUtils.getParameterValue(req, "target");
        lhsType = CMUIUtils.getParameterValue(req, "type");
      }

      // Forward to Spec List
      launchDoneUrl = CMLinkUtils.getSpecListURL(pageInfo.getServletContext(),
                                                              lhsTgt,
                                                              lhsType,
                                                              ctx,
                                                              SpecType.COMPARISONS,
                                                              "refreshSpec");
      setPageForward(pageInfo, new PageForward(launchDoneUrl, true));
    }
    // clean up the bean
    resetBean(pageInfo);
    return null;
  }
  
  /**
   * depending on the goto event and page, the method return whether credential
   * input is required in updateTgtCred This method is just for performance
   * purpose.
   */
  protected boolean tgtLoginNotRequired(String event, String page, PageInfo pageInfo)
  {
    // tgt-login not required if the page traversal is
    // backward
    if ("goto".equals(event))
    {
      // Only goto events can require a target login; any other event, or a null bean, returns
      // true.
      Compare bean = (Compare) getBean(pageInfo);
      if (bean == null)
        return true;
      int stepValue = bean.getStepValue();
      // idx stays -1 if the value parameter is missing or not a number, so it counts as backward.
      // Example: at step 2, value "1" gives true; value "3" from the RHS page needs login when the
      // right source is a named database and not a baseline.
      int idx = -1;
      try
      {
        idx = Integer.parseInt(CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "value"));
      } catch (NumberFormatException nfe)
      {
      }
      if (idx <= stepValue)
      {
        return true;
      } // for other cases, login is required only when the source
      // of the current page is a database
      else if ("/database/changemgr/compare/compareWizLHS".equals(page))
      {
        // The posted form is applied first so the source check sees the user's latest choice.
        onSubmitForm(pageInfo);
        if (!bean.isLeftSourceBaseline() && bean.getLeftDBName() != null
            && !bean.getLeftDBName().equals(""))
          return false;
      } else if ("/database/changemgr/compare/compareWizRHS".equals(page))
      {
        onSubmitForm(pageInfo);
        if (!bean.isRightSourceBaseline() && bean.getRightDBName() != null
            && !bean.getRightDBName().equals(""))
          return false;
      }
    }
    return true;
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest req = pageInfo.getServletRequest();
    ServletContext ctx = pageInfo.getServletContext();
    Object bean = getBean(pageInfo);
    // A null bean fails instanceof, so nothing is exposed. Each sub-bean is re-pointed at the
    // current request and context and published as a request attribute only when it is non-null.
    if ((bean instanceof Compare))
    {
      DiffClassFilter diffClassFilterBean = ((Compare) bean).getDiffClassFilter();
      if (diffClassFilterBean != null)
      {
        diffClassFilterBean.updateRequest(req);
        diffClassFilterBean.updateContext(ctx);
        req.setAttribute("diffClassFilterBean", diffClassFilterBean);
      }
      EmailOptions emailOptionsBean = ((Compare) bean).getEmailOptions();
      if (emailOptionsBean != null)
      {
        emailOptionsBean.updateRequest(req);
        emailOptionsBean.updateContext(ctx);
        req.setAttribute("emailOptionsBean", emailOptionsBean);
      }
    }
  }

  protected void handleCMCheckBoxes(PageInfo pageInfo, String targetPage)
  {
    super.handleCMCheckBoxes(pageInfo, targetPage);
    Object bean = getBean(pageInfo);
    if (bean == null || !(bean instanceof Compare))
      return;
    // Chooses the checkbox property names for the target page: every compare option on the options
    // page, and the capture-first flag on the LHS or RHS page. Other pages set nothing beyond the
    // superclass.
    Vector v = null;
    if ("/database/changemgr/compare/compareWizOption".equals(targetPage))
    {
      int l = Compare.S_COMPARE_OPTION_CKBOXNAMES.length;
      v = new Vector(l);
      for (int i = 0; i < l; i++)
      {
        v.add(Compare.S_COMPARE_OPTION_CKBOXNAMES[i]);
      }
    } else if ("/database/changemgr/compare/compareWizLHS".equals(targetPage))
    {
      v = new Vector(1);
      v.add("leftCaptureFirst");
    } else if ("/database/changemgr/compare/compareWizRHS".equals(targetPage))
    {
      v = new Vector(1);
      v.add("rightCaptureFirst");
    }
    if (v != null)
    {
      // The collected names and the request are passed to BeanUtil.setPropertiesFromRequest, which
      // sets those checkbox properties on the wizard bean.
      BeanUtil.setPropertiesFromRequest((AbsTwoSourceWizBean) bean, pageInfo
          .getServletRequest(), new Hashtable(1, 1), v);
    }
    return;
  }

  public boolean isSelectBLEvent(String wizSource, String page)
  {
    // True when the wizard source is either baseline name field, or when the page is the baseline
    // version selector.
    return "leftBLName".equals(wizSource) || "rightBLName".equals(wizSource)
        || "/database/changemgr/selectBLVersion".equals(page);
  }

  protected void handleSetSubBeanProperties(PageInfo pageInfo, String targetPage)
  {
    // After the superclass, the request goes to the sub-bean for the target page: the object page
    // updates the schema map, the filter page updates the diff class filter, and the job options
    // page updates the email options.
    super.handleSetSubBeanProperties(pageInfo, targetPage);
    Object bean = getBean(pageInfo);
    if (!(bean instanceof Compare))
      return;
    Compare compare = (Compare) bean;
    if (getWizObjectPage().equals(targetPage)) {
      compare.updateSchemaMap(pageInfo.getServletRequest());
    }
    else if (getEditDiffClassFilterPage().equals(targetPage)) {
      DiffClassFilter diffClassFilterBean = compare.getDiffClassFilter();
      if (diffClassFilterBean != null)
      {
        diffClassFilterBean.updateFromRequest(pageInfo.getServletRequest());
      }      
    }
    else if (getWizJobOptPage().equals(targetPage)) {
      EmailOptions emailOptionsBean = compare.getEmailOptions();
      if (emailOptionsBean != null)
      {
        emailOptionsBean.updateFromRequest(pageInfo.getServletRequest());
      }      
    }
  }
  //
  //
  // get methods to return param values required by super class
  //
  //

  protected String getNavSourceName()
  {
    // Name of the request source that identifies compare wizard navigation to the superclass.
    return "compareNav";
  }

  public String getWizObjectPage()
  {
    // Page for step 3; also used by handleSetSubBeanProperties to detect schema map updates.
    return "/database/changemgr/compare/compareWizObject";
  }

  protected String getWizAddItemPage()
  {
    // Page for adding scope items, supplied to the superclass.
    return "/database/changemgr/compare/compareWizAddScopeItems";
  }

  public String getWizJobOptPage()
  {
    // Page for step 5; also used to detect email option updates.
    return "/database/changemgr/compare/compareWizJobOpt";
  }

  public String getEditDiffClassFilterPage()
  {
    // Same path as the string literals used by the filter event handlers, so the two must stay the
    // same.
    return "/database/changemgr/compare/compareWizEditDiffClassFilter";
  }

  /*
   * LOGGER FOR THIS CLASS
   */
  private final static Category s_log = Category.getInstance(CompareController.class);
}// end of CompareController
