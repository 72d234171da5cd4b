/*
 * Drives the synchronization wizard's web flow. A Synch bean is kept in a per-request compartment,
 * and each wizard page works on that one bean. onEvent first hands the event to the parent
 * controller, then routes the synchronize-specific events: the launch variants, the "synch again"
 * flow, cancel, finish, list-of-values lookups and credential segments. Each handler returns the
 * next page path, or returns null after setting a page forward. Wizard steps 1–7 map to pages in
 * handleWizardNav. On forward moves, handleForward prepares connections and credential beans.
 * Finishing submits the job, caches a result message and then resets the cached bean.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.synch;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.Compartment;
import oracle.sysman.dbTarget.db.changemgr.controller.AbsTwoSourceWizController;
import oracle.sysman.dbTarget.db.changemgr.controller.SpecListController;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.AbsTwoSourceWizBean;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMWizBean;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecifyScope;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.Synch;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;

import org.apache.log4j.Category;

public class SynchController
    extends AbsTwoSourceWizController
{
  private static final Category s_log =
    Category.getInstance(SynchController.class);
  
  /**
   * Sets version_state only on the row with the highest synch_version for one synch_guid. The guid
   * is bound as a hex string and turned into a RAW with hextoraw. The first parameter is the new
   * state and the second is the guid.
   */
  private static final String s_setSynchState = "update mgmt_cm_synch_versions set version_state = ? where (synch_guid, synch_version) = (select synch_guid, max(synch_version) from mgmt_cm_synch_versions where synch_guid= hextoraw(?) group by synch_guid) ";

  protected String getDefaultCMBeanName()
  {
    return "synchBean";
  }

  protected Object getBean(PageInfo pageInfo)
  {
    return getBean(pageInfo.getServletRequest(), pageInfo.getServletContext());
  }
  /**
   * Returns the bean stored under "synchBean" in the compartment, refreshing its request and
   * context. If that slot holds no Synch, it builds a new one instead. A new bean gets its
   * launch-cancel URL: the synchronizations spec list built from the request's target, type and
   * cmCtxType with no action, so cancel returns there. If the constructor throws SQLException,
   * only a debug line is logged and the method returns whatever the compartment lookup gave, which
   * is null when nothing was stored.
   */
  protected Object getBean(HttpServletRequest request, ServletContext context)
  {
    String sCompartmentKey = getCompartmentKey(request);
    Compartment compartment = getCompartment(context, request, sCompartmentKey);
    Object synchBean = compartment.get(getDefaultCMBeanName());
    // Updating request and context on each call matters because the bean outlives the request that
    // created it and would otherwise hold the previous one.
    if ( synchBean != null && synchBean instanceof Synch )
    {
      ((AbsTwoSourceWizBean)synchBean).updateRequest(request);
      ((AbsTwoSourceWizBean)synchBean).updateContext(context);
    }
    else
    {
      try
      {
        synchBean = new Synch(request, context);
        String target = CMUIUtils.getParameterValue(request, "target");
        String type = CMUIUtils.getParameterValue(request, "type");
        String ctx = CMUIUtils.getParameterValue(request, "cmCtxType");
        ((AbsTwoSourceWizBean)synchBean).setLaunchCancelURL(
          CMLinkUtils.getSpecListURL(
                        context,
                        target,
                        type,
                        ctx,
                        SpecType.SYNCHRONIZATIONS,
                        null));
      }
      catch(SQLException e)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("~~ Unable to instantiate synchBean, encountering SQLException:" + e.getMessage());
        }
      }
      if ( synchBean != null )
      {
        compartment.put(getDefaultCMBeanName(), synchBean);
      }
    }
    return synchBean;
  }

  /**
   * Dispatches one wizard event and returns the next page path, or null when a handler has set a
   * page forward instead. The parent controller gets the event first, and its answer wins whenever
   * it is non-null. Unrecognized events leave newPage null, apart from a debug log.
   */
  protected String onEvent(
    String event,
    PageInfo pageInfo)
    throws ServletException, IOException
  {
    String newPage = super.onEvent(event, pageInfo);
    if ( newPage != null )
    {
      // Arriving on the objects page, by either the parent's route or the local dispatch below,
      // always runs scopeSpecValidatedForWarnings on the bean. This is why the same check appears
      // again at the end of the method.
      if("/database/changemgr/synch/synchWizObjects".equals(newPage))
      {
          Object bean = getBean(pageInfo);
          if(bean instanceof Synch)
              ((Synch)bean).scopeSpecValidatedForWarnings();
      }
      return newPage;
    }
    String currentPage = CMUIUtils.getParameterValue(pageInfo.getServletRequest(),
                                                "pageName");

    if ( ("launchSynchronize").equals(event) )
    {
      newPage = handleLaunchSynchronize(pageInfo);
    }
    else if(("launchSynchronizeLike").equals(event))
    {
      newPage = handleLaunchSynchronizeLike(pageInfo);
    }
    else if(("launchSynchronizeFromComparison").equals(event))
    {
      newPage = handleLaunchSynchronizeFromComparison(pageInfo);
    }
    else if(("launchSynchronizeFromChangePlan").equals(event))
    {
      newPage = handleLaunchSynchronizeFromChangePlan(pageInfo);
    }
    else if("launchSynchronizeFromConfigCompare".equals(event))
    {
        newPage = handleLaunchSynchronizeFromConfigCompare(pageInfo);
    }
    else if(("launchSynchronizeAgain").equals(event))
    {
      newPage = handleLaunchSynchronizeAgain(pageInfo);
    }
    else if ( ("continueSynchronizeAgain").equals(event) )
    {
      newPage = handleContinueSynchronizeAgain(pageInfo);
    }
    else if ( ("backSynchronizeAgain").equals(event) )
    {
      newPage = handleBackSynchronizeAgain(pageInfo);
    }
    else if ( ("finishSynchronizeAgain").equals(event) )
    {
      newPage = handleFinishSynchronizeAgain(pageInfo);
    }
    else if ( ("cancelSynchronize").equals(event) )
    {
      newPage = handleCancelSynchronize(pageInfo);
    }
    else if ( ("finishSynchronize").equals(event) )
    {
      newPage = handleFinish(pageInfo);
    }
    else if ( ("addInitParams").equals(event) )
    {
        newPage = handleAddInitParams(pageInfo);
    }
    else if("lovValidate".equals(event))
    {
        newPage = handleLovValidate(pageInfo);
    }
    else if ( event != null && event.startsWith("credseg_") )
    {
      newPage = currentPage;
      if("/database/changemgr/synch/synchAgainMode".equals(currentPage)
          && event.startsWith("credseg_dbCred"))
          newPage =  handleContinueSynchronizeAgain(pageInfo, true);
      if ( currentPage.equals("/database/changemgr/synch/synchWizMode") )
      {
        Object bean = getBean(pageInfo);
        if ( bean instanceof Synch )
        {
          ((Synch)bean).setSynchMode("UNATTENDED_MODE");
        }
      }
    }
    else if ( s_log.isDebugEnabled() )
    {
      //The Unexpected Event stands for an invalid event.
      s_log.debug("~ Unexpected event: " + event);
    }
    if(newPage != null && "/database/changemgr/synch/synchWizObjects".equals(newPage))
    {
        Object bean = getBean(pageInfo);
        if(bean instanceof Synch)
            ((Synch)bean).scopeSpecValidatedForWarnings();
    }
    return newPage;
  }

  /**
   * Handles a typed-in target lookup by putting the search text straight into the bean's target
   * and redisplaying the source page.
   */
  public String handleLovValidate(PageInfo pageInfo)
  {
      Synch bean = (Synch)getBean(pageInfo);
      String source = CMUIUtils.getParameterValue(pageInfo, "source");
      // Only a lookup for "target" is handled here. Other sources, or a missing bean, return null.
      if( bean == null || !"target".equals(source))
          return null;
      String value = CMUIUtils.getParameterValue(pageInfo, "searchText");
      bean.setTarget(value);
      return "/database/changemgr/synch/synchWizSource";
  }

  /**
   * Routes a list-of-values selection by wizard step. Steps 1 and 2 take a baseline selection and
   * step 3 takes a schema selection. Any other step, or a missing bean, yields null.
   */
  public String handleLovUpdate(PageInfo pageInfo)
  {
    Synch bean = (Synch)getBean(pageInfo);

    if ( bean != null )
    {
      if(bean.getStepValue() == 1 || bean.getStepValue() == 2)
      {
        //select source baseline lov update
        return handleSelectBLLovUpdate(bean, pageInfo);
      }
      if(bean.getStepValue() == 3)
      {
        return handleSelectSchemaLovUpdate(bean, pageInfo);
      }
    }
    return null;
  }

  /**
   * Reads the chosen baseline name and owner from the cache before submitting the form. It sets
   * them on the bean after onSubmitForm, so the cached selection is what remains even if the form
   * submission writes these properties.
   */
  protected String handleSelectBLLovUpdate(Synch bean, PageInfo pageInfo)
  {
    //get selected BL from cache
    String fullName = (String)getFromCache(pageInfo, "selectedBLVersionFullName");
    String blOwner = (String)getFromCache(pageInfo, "selectedBLVersionOwner");
    onSubmitForm(pageInfo);
    bean.setSourceBLOwner(blOwner);
    bean.setSourceBLName(fullName);
    return "/database/changemgr/synch/synchWizSource";
  }

  /**
   * For navigation coming from the schema map table, the bean first handles the table's own paging
   * or state. The generic goto handling in the parent runs in every case.
   */
  protected String handleGoto(PageInfo pageInfo)
      throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = CMUIUtils.getParameterValue(request, "source");
    if("mapSchemasTable".equals(source))
    {
      AbsTwoSourceWizBean bean = (AbsTwoSourceWizBean)getBean(pageInfo);
      if(bean != null)
        bean.handleMapSchemasTableNav(pageInfo, source);
    }
    return super.handleGoto(pageInfo);
  }

  /**
   * Prepares the bean for a forward jump to toStep. When the wizard was launched from a
   * configuration compare, step 3 is already the job step, so only the job beans are set up, and
   * step 4 (review) needs nothing. Otherwise the switch applies. Jumping to step 2 sets the source
   * connection, then the destination connection and scope, then the copy-data check. Jumping to
   * step 3 does the same minus the source connection. Jumping to step 4 runs only the copy-data
   * check.
   */
  protected void handleForward(PageInfo pageInfo,
                               Synch bean,
                               int toStep)
  {
      if ( bean == null )
      {
          return;
      }
      if ( bean.getInitFromConfigCompare() )
      {
          if(toStep == 3)
          {
              initJobStep(bean);
              return;
          }
          else if(toStep == 4)
          {
              return;
          }
      }
      // cases 2, 3 and 4 fall through into each other
      switch(toStep)
      {
      case 2:
          bean.setSourceTgtConnection(getEMConnection(pageInfo));
      case 3:
          bean.setDestTgtConnection(getEMConnection(pageInfo));
          bean.setSpecifyScope();
      case 4:
          if(!bean.canCopyData()) // reset the copy data option when data cannot be copied
            bean.setCopyDataOption(false);
          break;
      case 5:
          bean.initDestinationHostCredsBean();
          bean.initSynchMode();
          break;
      case 6:
          initJobStep(bean);
          break;
      default:
          break;
      }
  }

  /**
   * In non-interactive mode the destination host credentials are saved before the credential and
   * schedule beans are initialised.
   */
  private void initJobStep(Synch bean)
  {
      if ( !bean.getInteractiveMode() )
      {
          bean.saveDestinationHostCreds();
      }
      bean.initCMCredsBean();
      bean.initDBCredsBeans();
      bean.initScheduleBean();
  }

  /**
   * Binds the credential beans to the page segments by position. Index 0 is the source database
   * credentials, 1 the destination database credentials and 2 the destination host credentials, so
   * the request must carry at least three segment contexts in that order.
   */
  protected void populatePageSegmentBeans(
  HttpServletRequest request,
  boolean allowPrivateCache)
  {
    PageSegmentContext[] psc = getPageSegmentContexts(request);
    if (psc == null) return;

    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();

    Synch bean = (Synch)getBean(request, context);
    if ( bean == null )
    {
      s_log.error("Could not get synch bean for populating page segment cred beans.");
      return;
    }

    psc[0].setPageSegmentBean(bean.getSourceDBCredBean());
    psc[1].setPageSegmentBean(bean.getDestinationDBCredBean());
    psc[2].setPageSegmentBean(bean.getDestinationHostCredsBean());
  }

  /**
   * Starts a new wizard from scratch. In instance context, or outside enterprise mode, a supported
   * target and type from the request prefill the source database. Outside enterprise mode they
   * prefill the destination too, so source and destination start as the same database. The source
   * page is returned even when nothing is prefilled.
   */
  private String handleLaunchSynchronize(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, getDefaultCMBeanName());
    HttpServletRequest request = pageInfo.getServletRequest();
    String ctx = CMUIUtils.getParameterValue(request, "cmCtxType");
    boolean isEnt = EMServletUtil.isEnterpriseMode();
    String target = null;
    String type = null;
    if ( "instance".equals(ctx) || !isEnt )
    {
      target = CMUIUtils.getParameterValue(request, "target");
      type = CMUIUtils.getParameterValue(request, "type");
      if ( target != null && CMUIUtils.isDatabaseTypeSupported(type))
      {
        // The cached bean is dropped again right before getBean so that getBean builds a fresh
        // Synch, with its cancel URL derived from this request.
        removeCachedObject(pageInfo, getDefaultCMBeanName());
        Object bean = getBean(pageInfo);
        if ( bean != null && bean instanceof Synch )
        {
          ((Synch)bean).setSourceDBName(target);
          ((Synch)bean).setSourceTargetType(type);
          if ( !isEnt )
          {
            ((Synch)bean).setDestinationDBName(target);
            ((Synch)bean).setDestinationTargetType(type);
          }
        }
      }
    }

    return "/database/changemgr/synch/synchWizSource";
  }

  /**
   * Starts a wizard seeded from an existing comparison. The cached bean is removed first so
   * getBean creates a new one. If either guid is absent, or initialisation throws SQLException,
   * the user still lands on the source page with an unseeded bean; the stack trace is printed only
   * when debug logging is on.
   */
  private String handleLaunchSynchronizeFromComparison(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      ServletContext context = pageInfo.getServletContext();
      removeCachedObject(pageInfo, getDefaultCMBeanName());
      String guid = CMUIUtils.getParameterValue(request, "guid");
      String specGuid = CMUIUtils.getParameterValue(request, "specGuid");
      Object bean = getBean(pageInfo);
      if( bean != null 
              && bean instanceof Synch 
              && guid != null 
              && specGuid != null )
      {
          try
          {
              ((Synch)bean).initFromComparisonGuid(
                      request,
                      context, 
                      guid,
                      specGuid);
          }
          catch(SQLException e)
          {
              if(s_log.isDebugEnabled())
                  e.printStackTrace();
          }
      }
      return "/database/changemgr/synch/synchWizSource";
  }

  /**
   * Same pattern as the comparison launch, but seeded from a change plan identified by a single
   * guid.
   */
  private String handleLaunchSynchronizeFromChangePlan(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      ServletContext context = pageInfo.getServletContext();
      removeCachedObject(pageInfo, getDefaultCMBeanName());
      String guid = CMUIUtils.getParameterValue(request, "guid");
      Object bean = getBean(pageInfo);
      if( bean != null 
              && bean instanceof Synch 
              && guid != null )
      {
          try
          {
              ((Synch)bean).initFromChangePlanGuid(
                      request,
                      context, 
                      guid);
          }
          catch(SQLException e)
          {
              if(s_log.isDebugEnabled())
                  e.printStackTrace();
          }
      }
      return "/database/changemgr/synch/synchWizSource";
  }

    /**
     * Seeds a new bean from a configuration compare's source and destination names and types. No
     * null check is made on the four request values. This launch mode later shortens the wizard so
     * that step 3 is the job page and step 4 the review page.
     */
    private String handleLaunchSynchronizeFromConfigCompare(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();
        removeCachedObject(pageInfo, getDefaultCMBeanName());
        String sourceDBName = CMUIUtils.getParameterValue(request, "source");
        String sourceType = CMUIUtils.getParameterValue(request, "sourceType");
        String destinationDBName = CMUIUtils.getParameterValue(request, "destination");
        String destinationType = CMUIUtils.getParameterValue(request, "destinationType");
        Object bean = getBean(pageInfo);
        if( bean != null && bean instanceof Synch )
        {
            ((Synch)bean).initFromConfigCompare(
                    request,
                    context, 
                    sourceDBName, 
                    destinationDBName, 
                    sourceType, 
                    destinationType);
        }
        return "/database/changemgr/synch/synchWizSource";
    }

    /**
     * Starts a new wizard that copies an existing synchronization identified by guid and specGuid.
     * A SQLException leaves the fresh bean as is and still shows the source page.
     */
    private String handleLaunchSynchronizeLike(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();
        removeCachedObject(pageInfo, getDefaultCMBeanName());
        String guid = CMUIUtils.getParameterValue(request, "guid");
        String specGuid = CMUIUtils.getParameterValue(request, "specGuid");
        Object bean = getBean(pageInfo);
        if( bean != null 
            && bean instanceof Synch 
            && guid != null 
            && specGuid != null )
        {
            try
            {
                ((Synch)bean).initCreateLike(
                                             request,
                                             context, 
                                            guid, 
                                            specGuid);
            }
            catch(SQLException e)
            {
                if(s_log.isDebugEnabled())
                    e.printStackTrace();
            }
        }
        return "/database/changemgr/synch/synchWizSource";
    }
    
  /**
   * Reruns an existing synchronization. The latest version's state is rewritten first, but only
   * when its status is COMPARISON_SUCCEEDED (state 10) or GENERATION_SUCCEEDED (state 11). Then
   * the bean is initialised from the existing spec. Any SQLException from these steps is logged as
   * an error and the wizard is cancelled. Otherwise the synch-again mode page follows, including
   * when guid or specGuid is missing.
   */
  private String handleLaunchSynchronizeAgain(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    removeCachedObject(pageInfo, getDefaultCMBeanName());
    String guid = CMUIUtils.getParameterValue(request, "guid");
    String specGuid = CMUIUtils.getParameterValue(request, "specGuid");
    Object bean = getBean(pageInfo);
    if( bean != null 
        && bean instanceof Synch 
        && guid != null 
        && specGuid != null )
    {
        try
        {
          String mostRecentStatus = SpecListController.getMostRecentSynchVersionStatus(pageInfo, guid);
          if ("COMPARISON_SUCCEEDED".equals(mostRecentStatus))
          {
            setMostRecentVersionState(10, pageInfo, guid);
          } 
          else if ("GENERATION_SUCCEEDED".equals(mostRecentStatus))
          {
            setMostRecentVersionState(11, pageInfo, guid);
          }
          ((Synch)bean).initSynchAgain(
                                       pageInfo,
                                       guid, 
                                       specGuid);
        }
        catch(SQLException e)
        {
            s_log.error("Unable to initialize synch again: " + e.getMessage());
            if(s_log.isDebugEnabled())
                e.printStackTrace();
            return handleCancelSynchronize(pageInfo);
        }
    }
    return "/database/changemgr/synch/synchAgainMode";
  }
  
  /**
   * Runs the state update on a repository connection and commits it explicitly. Connection and
   * statement are closed in finally, so a failed execute or commit still releases them, and the
   * SQLException propagates to the caller.
   */
  private void setMostRecentVersionState(int state, PageInfo pageInfo, String guid) throws SQLException
  {
    Connection repConn = null;
    PreparedStatement stmt = null;
    try {
      repConn = CMDBUtils.getRepConnection(pageInfo.getServletRequest(), pageInfo.getServletContext());
      stmt = repConn.prepareStatement(s_setSynchState);
      stmt.setInt(1, state);
      stmt.setString(2, guid);
      stmt.execute();
      repConn.commit();
    }
    finally {
      JDBCUtil.close(repConn, stmt);
    }
  }
  
  private String handleContinueSynchronizeAgain(PageInfo pageInfo)
  {
      return handleContinueSynchronizeAgain(pageInfo, false);
  }
    /**
     * Moves from the synch-again mode page to the job page, setting step 6. Form values are
     * applied before the bean is fetched again and validated. A credential segment event skips
     * validation. A failed validation keeps the user on the mode page. A missing or non-Synch bean
     * yields null.
     */
    private String handleContinueSynchronizeAgain(
    PageInfo pageInfo,
    boolean isCredSegmentEvent)
    {
        Object bean = getBean(pageInfo);
        if ( !(bean instanceof Synch) )
          return null;
    
        onSubmitForm(pageInfo);
    
        Synch synchBean = (Synch)getBean(pageInfo);
        if ( isCredSegmentEvent )
        {
            synchBean.setStepValue(6);
            return "/database/changemgr/synch/synchAgainJob";
        }
        else if ( synchBean.validated(
                                      pageInfo.getServletRequest(),
                                      pageInfo.getServletContext()))
        {
            synchBean.setStepValue(6);
            return "/database/changemgr/synch/synchAgainJob";
        }
        return "/database/changemgr/synch/synchAgainMode";
    }
    
  /**
   * Applies the job page's form values, then steps back to step 5 and the mode page.
   */
  private String handleBackSynchronizeAgain(PageInfo pageInfo)
  {
    Object bean = getBean(pageInfo);
    if ( !(bean instanceof Synch) )
      return null;

    onSubmitForm(pageInfo);

    ((Synch)bean).setStepValue(5);
    return "/database/changemgr/synch/synchAgainMode";
  }

  /**
   * Reads the launch-cancel URL before resetBean clears the cached state. It forwards there, as a
   * redirect-style PageForward, and returns null rather than a page name, leaving the navigation
   * to the forward set on pageInfo.
   */
  private String handleCancelSynchronize(PageInfo pageInfo)
  {
    AbsTwoSourceWizBean bean = (AbsTwoSourceWizBean)getBean(pageInfo);
    String cancelURL = null;
    if (bean != null)
    {
      cancelURL = bean.getLaunchCancelURL();
    }
    resetBean(pageInfo);
    setPageForward(pageInfo, new PageForward(cancelURL,  true));
    return null;
  }

    /**
     * Opens the branch page for adding initialisation parameters to the scope. Any exception from
     * initAddItems is put into a one-entry errors table under "mainText" as a request attribute,
     * and null is returned. On success the bean is marked as being in a branched step.
     */
    protected String handleAddInitParams(PageInfo pageInfo)
    {
        Object bean = getBean(pageInfo);
        if ( !(bean instanceof CMWizBean) )
        {
            return null;
        }
        SpecifyScope ss = ((CMWizBean)bean).getSpecifyScope();
        if(ss == null)
            return null;
        try
        {
            ss.initAddItems(
                            pageInfo.getServletRequest(),
                            pageInfo.getServletContext(),
                            ((CMWizBean)bean).getSSConnection(),
                            ((CMWizBean)bean).getGuid(),
                            ((CMWizBean)bean).getVersion());
        }
        catch(Exception e)
        {
            Hashtable errs = new Hashtable(1, 1.0F);
            errs.put("mainText", e.toString());
            pageInfo.getServletRequest().setAttribute("errors", errs);
            return null;
        }
        ((CMWizBean)bean).setIsBranchedStep(true);
        return getWizAddInitParamPage();
    }

  /**
   * Submits the synchronization job. Any Throwable becomes the SYNCH_JOB_ERROR message key, which
   * is cached before cancelling back to the launch page. A successful submit goes through the
   * completion path. A missing or non-Synch bean cancels directly.
   */
  private String handleFinish(PageInfo pageInfo)
  {
    //do finish logic, clear cache
    String errors = null;
    Object bean = getBean(pageInfo);
    if ( bean != null && bean instanceof Synch )
    {
      try
      {
        ((Synch)bean).doSubmitSynchJob(pageInfo);
      }
      catch(Throwable e)
      {
          errors = "SYNCH_JOB_ERROR";
      }

      if(errors != null && !errors.equals(""))
      {
        //there are errors
        saveInfoIntoCache(pageInfo, errors);
        return handleCancelSynchronize(pageInfo);
      }

      return onSynchronizeCompleted(pageInfo);
    }
    else
    {
      if ( s_log.isDebugEnabled() )
      {
        s_log.debug("Invalid synch bean on finish.");
      }
      return handleCancelSynchronize(pageInfo);
    }
  }

  /**
   * Finishes the synch-again flow. Schedule fields from the request are copied into the schedule
   * bean before validation, so validation sees the user's schedule. A failed validation returns to
   * the job page. Failures while submitting are handled like handleFinish.
   */
  private String handleFinishSynchronizeAgain(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getBean(pageInfo);
    if ( !(bean instanceof Synch) )
    {
      if ( s_log.isDebugEnabled() )
      {
        s_log.debug("Invalid synch bean on finish synch again.");
      }
      return handleCancelSynchronize(pageInfo);
    }
    Synch synchBean = (Synch)bean;

    ScheduleBean sch = synchBean.getScheduleBean();
    if ( sch != null )
    {
      BeanUtil.setPropertiesFromRequest(sch, pageInfo.getServletRequest(),
                                      new Hashtable(1, 1));
    }
    String errors = null;

    if ( !synchBean.validated(request, pageInfo.getServletContext()) )
    {
      return "/database/changemgr/synch/synchAgainJob";
    }
    try
    {
      synchBean.submitJob();
    }
    catch(Throwable e)
    {
      errors = "SYNCH_JOB_ERROR";
    }

    if(errors != null && !errors.equals(""))
    {
      //there are errors
      saveInfoIntoCache(pageInfo, errors);
      return handleCancelSynchronize(pageInfo);
    }

    return onSynchronizeCompleted(pageInfo);
  }

  /**
   * After a successful submit, caches SUBMIT_JOB_SUCC and a link to the job, built from its
   * execution id and name. It then forwards to the synchronizations list with the "refreshSpec"
   * action. In central context the list URL is built without target and type. The cached bean is
   * reset even when no bean was found.
   */
  private String onSynchronizeCompleted(PageInfo pageInfo)
  {
    AbsTwoSourceWizBean bean = (AbsTwoSourceWizBean)getBean(pageInfo);
    if (bean != null)
    {
      String jobName = bean.getJobName();
      String execId = bean.getExecId();
      String url = CMLinkUtils.getCMJobNameURL(pageInfo.getServletContext(),
                                               execId, jobName);

      saveInfoIntoCache(pageInfo, "SUBMIT_JOB_SUCC");
      saveIntoCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.JOBNAME",
                    url);
      HttpServletRequest request = pageInfo.getServletRequest();
      String ctx = CMUIUtils.getParameterValue(request, "cmCtxType");
      boolean fromCentral = "central".equals(ctx);
      String tgt = null;
      String tgtType = null;
      if ( !fromCentral )
      {
        tgt = CMUIUtils.getParameterValue(request, "target");
        tgtType = CMUIUtils.getParameterValue(request, "type");
      }
      String specListUrl = CMLinkUtils.getSpecListURL(
          pageInfo.getServletContext(),
                                   tgt, tgtType, ctx,
                                   SpecType.SYNCHRONIZATIONS,
                                   "refreshSpec");
      //set the next page forward url
      setPageForward(pageInfo, new PageForward(specListUrl,  true));
    }
    //clear the cache
    resetBean(pageInfo);
    return null;
  }

  /**
   * Tells the parent when a goto event can skip target login. Moving back or staying put never
   * needs it, and neither does a non-numeric step value, which becomes -1. Moving forward from the
   * source page needs it when the source is a named database rather than a baseline. Moving
   * forward from the destination page needs it when a destination database is named. For example,
   * step 1 with value 2 on the source page and source "db1" returns false.
   */
  protected boolean tgtLoginNotRequired(
    String event,
    String page,
    PageInfo pageInfo)
  {
      if("goto".equals(event))
      {
          Synch bean = (Synch)getBean(pageInfo);
          if(bean == null)
              return true;
          int step = bean.getStepValue();
          int toStep = -1;
          try
          {
              toStep = Integer.parseInt(CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "value"));
          }
          catch(NumberFormatException e)
          {
          }
          if(toStep <= step)
              return true;
          else if("/database/changemgr/synch/synchWizSource".equals(page))
          {
              // The form is submitted here so that the source and destination names checked below
              // are the ones the user just entered, not the stale bean values.
              onSubmitForm(pageInfo);
              if(!bean.isSourceBaseline()
                  && bean.getSourceDBName() != null && !bean.getSourceDBName().equals(""))
                  return false;
          }
          else if("/database/changemgr/synch/synchWizDestination".equals(page))
          {
              onSubmitForm(pageInfo);
              if(bean.getDestinationDBName() != null && !bean.getDestinationDBName().equals(""))
                  return false;
          }
      }
      return true;
  }

  /**
   * Validates and moves between wizard steps 1–7. Out-of-range steps or a non-Synch bean return
   * null. Moving forward requires the current step to validate; otherwise the current pageName is
   * returned and the step stays unchanged. For a configuration-compare launch, step 3 maps to the
   * job page and step 4 to review; other launches map steps 3–7 to objects, rules, mode, job and
   * review.
   */
  protected String handleWizardNav(
    PageInfo pageInfo,
    Object bean,
    int curStep,
    int toStep)
  {
    if ( bean == null || !(bean instanceof Synch) || toStep > 7 || toStep < 1 )
    {
      return null;
    }
    String curPage = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    Synch synchBean = (Synch)bean;
    if ( curStep < toStep )
    {
          if(!synchBean.validated(
                          request,
                          pageInfo.getServletContext()))
              return CMUIUtils.getParameterValue(request, "pageName");
          handleForward(pageInfo, synchBean, toStep);
    }
    else if ( curStep > toStep )
    {
          handleBack(pageInfo, synchBean, toStep);
      }
      synchBean.setStepValue(toStep);
      if ( toStep == 1 )
      {
          curPage = "/database/changemgr/synch/synchWizSource";
      }
      else if ( toStep == 2 )
      {
          curPage = "/database/changemgr/synch/synchWizDestination";
      }
      else if ( toStep == 3 && !synchBean.getInitFromConfigCompare() )
      {
          curPage = getWizObjectPage();
      }
      else if ( toStep == 4 && !synchBean.getInitFromConfigCompare() )
      {
          curPage = "/database/changemgr/synch/synchWizRules";
      }
      else if ( toStep == 5 && !synchBean.getInitFromConfigCompare() )
      {
          curPage = "/database/changemgr/synch/synchWizMode";
      }
      else if ( toStep == 6 || (toStep == 3 && synchBean.getInitFromConfigCompare() ))
      {
          curPage = getWizJobOptPage();
      }
      else if ( toStep == 7 || (toStep == 4 && synchBean.getInitFromConfigCompare() ))
      {
          curPage = "/database/changemgr/synch/synchWizReview";
      }
    return curPage;
  }

  /**
   * After the parent's handling, binds only named checkbox properties from the request. The rules
   * page takes every synch option checkbox and the source page takes only "sourceCaptureFirst".
   * Limiting the names keeps other bean properties untouched on those pages.
   */
  protected void handleCMCheckBoxes(
    PageInfo pageInfo, String page)
  {
    super.handleCMCheckBoxes(pageInfo, page);

    Object bean = getBean(pageInfo);
    if ( bean == null || !(bean instanceof Synch) )
    {
      return;
    }
    Vector v = null;
    if ( "/database/changemgr/synch/synchWizRules".equals(page) )
    {
      //handle the rules and options check boxes.
      int l = Synch.S_SYNCH_OPTION_CKBOXNAMES.length;
      v = new Vector(l);
      for ( int i = 0; i < l; i++ )
      {
        v.add(Synch.S_SYNCH_OPTION_CKBOXNAMES[i]);
      }
    }
    else if ( "/database/changemgr/synch/synchWizSource".equals(page) )
    {
      v = new Vector(1);
      v.add("sourceCaptureFirst");
    }
    if ( v != null )
    {
      BeanUtil.setPropertiesFromRequest((Synch)bean, pageInfo.getServletRequest(),
                                      new Hashtable(1, 1), v);
    }
  }

  /**
   * A baseline selection is recognised either by its source field name or by the baseline-version
   * selection page.
   */
  public boolean isSelectBLEvent(String source,
                                 String page)
  {
      return ("sourceBLName".equals(source) || "/database/changemgr/selectBLVersion".equals(page));
  }

  /**
   * On the objects page, the schema mapping in the bean is also refreshed from the request after
   * the parent sets the other sub-bean properties.
   */
  protected void handleSetSubBeanProperties(PageInfo pageInfo, String page)
  {
    super.handleSetSubBeanProperties(pageInfo, page);
    if(getWizObjectPage().equals(page))
    {
      AbsTwoSourceWizBean bean = (AbsTwoSourceWizBean)getBean(pageInfo);
      if(bean != null)
        bean.updateSchemaMap(pageInfo.getServletRequest());
    }
  }

  /**
   * These page names and the navigation source name are the synchronize-specific values the parent
   * controller asks for; handleWizardNav and handleSetSubBeanProperties also use the object and
   * job page getters.
   */
  protected String getNavSourceName()
  {
    return "synchNav";
  }
  public String getWizObjectPage()
  {
    return "/database/changemgr/synch/synchWizObjects";
  }
  protected String getWizAddItemPage()
  {
      return "/database/changemgr/synch/synchWizAddScopeItems";
  }
  protected String getWizAddInitParamPage()
  {
      return "/database/changemgr/synch/synchWizAddInitParams";
  }
  protected String getWizJobOptPage()
  {
    return "/database/changemgr/synch/synchWizJob";
  }
}
