/*
 * Serves as the base controller for change-management pages. Subclasses supply the default page,
 * the page bean, the bean's name and event handling, and this class builds the shared behaviour
 * around them. It composes compartment keys and drops page forwards to the instance sitemap when
 * target or type is missing. It also works out a cancel URL through a chain of fallbacks, maps a
 * page path plus spec type to a help topic, and publishes the bean and a browser title as request
 * attributes. `getHelpTopic` and `setRequestAttributes` both call the subclass's `getBean`, and
 * the cache helpers all go through the session-scoped `CacheManager` service.
 */
package oracle.sysman.dbTarget.db.changemgr.controller;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMWizBean;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

public abstract class CMBaseController extends DBController 
{
  public static final String CM_CACHED_JOBNAME_KEY = "oracle.sysman.dbTarget.db.changemgr.controller.JOBNAME";
  /**
   * Key for the INFO entry. The three Info helpers at the bottom pass this same text as a literal
   * rather than this constant, so the two must be changed together or they will read and write
   * different entries.
   */
  private static final String CM_CACHED_INFO_KEY = "oracle.sysman.dbTarget.db.changemgr.controller.INFO";

  /**
   * Each subclass names the page path to use when no other page is chosen. `getNewPage` returns it
   * unchanged.
   */
  protected abstract String getDefaultPage(PageInfo pageInfo);

     protected String getNewPage(PageInfo pagInfo)
 {
      return getDefaultPage(pagInfo);
   }

  /**
   * Each subclass returns its page bean. `getHelpTopic` and `setRequestAttributes` call this on
   * every use, so it should be cheap and may return null.
   */
  protected abstract Object getBean(PageInfo pageInfo);

  protected String getCompartmentKey(PageInfo pagInfo)
  {
    // Joins the change-manager part and the inherited key with "@@". Because the hook below
    // returns null by default, plain string concatenation yields e.g. "null@@X" when the inherited
    // key is "X".
    return getCMCompartmentKey(pagInfo) + "@@" + super.getCompartmentKey(pagInfo);
  }

  /**
   * Hook for subclasses that need their own compartment. The default is null, which still produces
   * a usable key above.
   */
  protected String getCMCompartmentKey(PageInfo pagInfo)
  {
    return null;
  }

  /**
   * Each subclass handles a named event and returns the page to go to.
   */
  protected abstract String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException;

  /**
   * Adds nothing and only passes the call to the inherited handler.
   */
  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    return super.handleGoto(pageInfo);
  }

     
  /**
   * Starts from the inherited forward and may replace it with null. Callers must therefore handle
   * a null result both when the parent returns none and when the check below rejects it.
   */
  protected PageForward getPageForward(PageInfo pidinfo) 
  {
    PageForward  pageFwd  =  super.getPageForward(pidinfo);
    if (pageFwd !=  null)
   {
      // The check below only tests that the target and type parameters exist, not that they are
      // non-empty. For a path containing "/database/instance/sitemap" with target=db1 but no type
      // parameter, the forward is dropped.
      HttpServletRequest request = pidinfo.getServletRequest();
      String  newPage  = pageFwd.getPath();
      // The instance sitemap cannot be shown without both target and type
      if ((newPage != null) && (newPage.indexOf("/database/instance/sitemap") >=  0) && ((request.getParameter("target") ==  null) || (request.getParameter("type") ==  null)))
   {
        pageFwd = null;           
      }
    }
        return pageFwd;
  }
  

  /**
   * Hook with a null default, for subclasses that track a referring URL.
   */
  protected String getCMRefererUrl(HttpServletRequest request)
  {
    return null;
  }

  /**
   * Builds the cancel URL from the first non-empty source. The order is the request's cancelURL
   * parameter, then the cached "cancelURL" object, then a spec-list URL when a spec type is known,
   * and finally the console's Databases targets page. Each later step runs only while the result
   * is still null or "".
   */
  protected String getDefaultCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String cancelUrl = CMUIUtils.getParameterValue(request, "cancelURL");
    if ((cancelUrl ==  null) || (cancelUrl.equals("")))
    {
      // The cached value is cast to `String`, so anything else stored under "cancelURL" would
      // throw `ClassCastException` here.
      cancelUrl = (String)getCachedObject(pageInfo, "cancelURL");
    }
    if ((cancelUrl ==  null) || (cancelUrl.equals("")))
  {
      SpecType specType = CMUIUtils.getSpecType(request);
      if ((specType !=  null) && (!(specType.equals("")))) {
      
     // An instance-scoped spec list needs all three of these: cmCtxType exactly "instance", plus a
     // non-empty target and type.
     String cmctxType = CMUIUtils.getParameterValue(request, "cmCtxType");
        String target = CMUIUtils.getParameterValue(request, "target");
        String type = CMUIUtils.getParameterValue(request, "type");
        if (("instance".equals(cmctxType)) && (target !=  null) && (type !=  null) && (!(target.equals(""))) && (!(type.equals(""))))
  {
           cancelUrl = CMLinkUtils.getSpecListURL(pageInfo.getServletContext(), target, type, cmctxType, specType, "refreshSpec");
        }
        if ((cancelUrl ==  null) || (cancelUrl.equals("")))
  {
      
         // Used when the instance URL was not built or came back empty, falling back to the
         // central spec list with no target or type.
         cancelUrl = CMLinkUtils.getSpecListURL(pageInfo.getServletContext(), null, null,   "central", specType, "refreshSpec");        
        }
      }
      else
      {
        // Without a spec type, the URL is the console servlet path plus
        // "/targets$ctxType=Databases". For a console path of "/em/console" this gives
        // "/em/console/targets$ctxType=Databases".
        cancelUrl = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/" + "targets" + "$" + "ctxType" + "=" + "Databases";
      }
    }
    return cancelUrl;
  }

  protected abstract String getDefaultCMBeanName();

  /**
   * Returns null by default, so no help key is supplied unless a subclass overrides this.
   */
  protected Object getHelpKey(PageInfo pageInfo)
  {
    return null;
  }
 
 /**
  * Maps the current page path, spec type and request parameters to a help topic name. Every topic
  * comes as a pair, and the first branch of each conditional is used when not in enterprise mode.
  * The chain is tested top to bottom and the first match wins. Pages not listed, and listed pages
  * whose extra condition fails, return null.
  */
 protected String getHelpTopic(PageInfo pageInfo){
    HttpServletRequest request =pageInfo.getServletRequest();
    String page = pageInfo.getFileName();
    String topic = null;
    SpecType specType = CMUIUtils.getSpecType(pageInfo);
    boolean baseline = SpecType.BASELINES.equals(specType);
    boolean comparison = SpecType.COMPARISONS.equals(specType);
    boolean synchronization = SpecType.SYNCHRONIZATIONS.equals(specType);
   boolean changePlan=SpecType.CHANGE_PLANS.equals(specType);
    String actionContext = CMUIUtils.getParameterValue(pageInfo, "actionCtx");
    // The enterprise-mode flag decides the topic family. For example, specList with a COMPARISONS
    // spec outside enterprise mode gives "cm_cs_metadata_comparisons_page", and in enterprise mode
    // gives "cm_gc_cs_metadata_comparisons_page".
    boolean gc=EMServletUtil.isEnterpriseMode();
    boolean dbc=!gc;
    // specList matches here only for baselines, comparisons and synchronizations. A change-plan
    // specList fails this test and is picked up by its own branch further down.
    if ("/database/changemgr/specList".equals(page) && (baseline || comparison || synchronization)) {
      if (baseline) 
        topic = dbc ? "cm_cs_metadata_baselines_page" : "cm_gc_cs_metadata_baselines_page";
      else if (comparison) 
        topic = dbc ? "cm_cs_metadata_comparisons_page":"cm_gc_cs_metadata_comparisons_page";
      else if (synchronization) 
        topic = dbc? "cm_cs_dictionary_sync_page" : "cm_gc_cs_dictionary_sync_page"; 
    } else if ("/database/changemgr/capture/captureWizSource".equals(page)) {
      topic = dbc ? "cm_cs_create_metadata_baseline_source_page" :"cm_gc_cs_create_metadata_baseline_source_page" ;
    } else if ("/database/changemgr/capture/captureWizObject".equals(page)) {
      topic = dbc ? "cm_cs_create_metadata_baseline_objects_page":"cm_gc_cs_create_metadata_baseline_objects_page" ;
    } else if ("/database/changemgr/capture/captureWizJobOpt".equals(page)) {
      topic = dbc ? "cm_cs_create_metadata_baseline_job_options_page":"cm_gc_cs_create_metadata_baseline_job_options_page" ;
    } else if ("/database/changemgr/capture/captureWizReview".equals(page)) {
      topic = dbc ? "cm_cs_create_metadata_baseline_review_page" :"cm_gc_cs_create_metadata_baseline_review_page" ;
    } else if ("/database/changemgr/capture/captureWizAddScopeItems".equals(page)||"/database/changemgr/compare/compareWizAddScopeItems".equals(page)||"/database/changemgr/synch/synchWizAddScopeItems".equals(page)) {
       // The three add-scope pages share one pair of topics. The objects topic is chosen only when
       // the bean is a `CMWizBean` whose specify scope exists and is in object mode. Any other
       // bean, including null, gets the schema topic.
       Object bean = getBean(pageInfo);
      if (bean !=null&& (bean instanceof CMWizBean) && (((CMWizBean) bean).getSpecifyScope() !=null)&&((CMWizBean) bean).getSpecifyScope().getObjectMode()  ) {
        topic =dbc? "cm_cs_add_objects" : "cm_gc_cs_add_objects";
      }
      else{
        topic = dbc ?"cm_cs_add_schema":"cm_gc_cs_add_schema";
      }
    } else if ("/database/changemgr/compare/compareWizLHS".equals(page)) {
      topic = dbc? "cm_cs_create_metadata_comparison_left_source_page" :"cm_gc_cs_create_metadata_comparison_left_source_page";
    } else if ("/database/changemgr/compare/compareWizRHS".equals(page)) {
      topic = dbc ? "cm_cs_create_metadata_comparison_right_source_page":"cm_gc_cs_create_metadata_comparison_right_source_page" ;
    } else if ("/database/changemgr/compare/compareWizObject".equals(page)) {
      topic = dbc ? "cm_cs_create_metadata_comparison_objects_page":"cm_gc_cs_create_metadata_comparison_objects_page" ;
    } else if ("/database/changemgr/compare/compareWizOption".equals(page)) {
      topic = dbc ?"cm_cs_create_metadata_comparison_options_page":"cm_gc_cs_create_metadata_comparison_options_page" ;
    } else if ("/database/changemgr/compare/compareWizJobOpt".equals(page)) {
      topic = dbc ? "cm_cs_create_metadata_comparison_job_options_page":"cm_gc_cs_create_metadata_comparison_job_options_page" ;
    } else if ("/database/changemgr/compare/compareWizReview".equals(page)) {
      topic = dbc ?"cm_cs_create_metadata_comparison_review_page":"cm_gc_cs_create_metadata_comparison_review_page" ;
    } else if ("/database/changemgr/synch/synchWizSource".equals(page)) {
      topic = dbc ?"cm_cs_dictionary_sync_create_source_page":"cm_gc_cs_dictionary_sync_create_source_page" ;
    } else if ("/database/changemgr/synch/synchWizDestination".equals(page)) {
      topic = dbc ? "cm_cs_dictionary_sync_create_destination_page"  :"cm_gc_cs_dictionary_sync_create_destination_page";
    } else if ("/database/changemgr/synch/synchWizObjects".equals(page)) {
      topic = dbc? "cm_cs_dictionary_sync_create_objects_page":"cm_gc_cs_dictionary_sync_create_objects_page";
    } else if ("/database/changemgr/synch/synchWizRules".equals(page)) {
      topic = dbc ?"cm_cs_dictionary_sync_create_rules_page":"cm_gc_cs_dictionary_sync_create_rules_page";
    } else if ("/database/changemgr/synch/synchWizMode".equals(page)) {
      topic = dbc ? "cm_cs_dictionary_sync_create_mode_page":"cm_gc_cs_dictionary_sync_create_mode_page";
    } else if ("/database/changemgr/synch/synchWizJob".equals(page)) {
      topic =dbc?  "cm_cs_dictionary_sync_create_job_page":"cm_gc_cs_dictionary_sync_create_job_page";
   } else if ("/database/changemgr/synch/synchWizReview".equals(page)) {
      topic = dbc? "cm_cs_dictionary_sync_create_review_page":"cm_gc_cs_dictionary_sync_create_review_page";
    } else if ("/database/changemgr/synch/synchContinueGeneration".equals(page)) {
      topic = dbc ?"cm_cs_dictionary_sync_continue_script_generation_page":"cm_gc_cs_dictionary_sync_continue_script_generation_page";
    } else if (("/database/changemgr/synch/synchContinueExecutionImpactReport".equals(page)) || ("/database/changemgr/synch/synchContinueExecutionScript".equals(page))) {
      topic = dbc ? "cm_cs_dictionary_sync_continue_script_execution_page": "cm_gc_cs_dictionary_sync_continue_script_execution_page" ;
    } else if (("/database/changemgr/synch/synchContinueRegenerationObjectList".equals(page)) || ("/database/changemgr/synch/synchContinueRegenerationImpactReport".equals(page)) || ("/database/changemgr/synch/synchContinueRegenerationScript".equals(page))) {
      // For the regeneration pages the topic depends on actionCtx. Any value other than these two
      // leaves the topic null.
      if ("REGENERATE_EXECUTE_SCRIPT".equals(actionContext)) {
        topic = dbc ? "cm_cs_dictionary_sync_continue_script_regeneration_execution_page" : "cm_gc_cs_dictionary_sync_continue_script_regeneration_execution_page" ;
      } else if ("REGENERATE_SCRIPT".equals(actionContext)) {
        topic =dbc ? "cm_cs_dictionary_sync_continue_script_regeneration_page" :"cm_gc_cs_dictionary_sync_continue_script_regeneration_page" ;
     }
    } else if ("/database/changemgr/synch/synchStep".equals(page)) {
      // synchStep picks among five job topics by actionCtx. An unknown or missing value returns
      // null.
      if ("GENERATE_SCRIPT".equals(actionContext)) {
        topic = dbc ? "cm_cs_dictionary_sync_script_generation_job_page":"cm_gc_cs_dictionary_sync_script_generation_job_page" ;
      } else if ("EXECUTE_SCRIPT".equals(actionContext)) {
        topic =dbc ? "cm_cs_dictionary_sync_script_execution_job_page":"cm_gc_cs_dictionary_sync_script_execution_job_page" ;
      } else if ("REGENERATE_SCRIPT".equals(actionContext)) {
        topic = dbc? "cm_cs_dictionary_sync_script_regeneration_job_page" :"cm_gc_cs_dictionary_sync_script_regeneration_job_page";
      } else if ("REGENERATE_EXECUTE_SCRIPT".equals(actionContext)) {
        topic = dbc ? "cm_cs_dictionary_sync_script_regeneration_execution_job_page":"cm_gc_cs_dictionary_sync_script_regeneration_execution_job_page" ;
      } else if ("RETRY_EXECUTE".equals(actionContext)) {
        topic = dbc ? "cm_cs_dictionary_sync_retry_script_execution_page":"cm_gc_cs_dictionary_sync_retry_script_execution_page" ;
      }
   } else if (("/database/changemgr/synch/synchObjectList".equals(page)) || ("/database/changemgr/synch/synchImpactReport".equals(page)) || ("/database/changemgr/synch/synchScript".equals(page))) {
      topic = dbc ? "cm_cs_dictionary_sync_view_sync_objects_page":"cm_gc_cs_dictionary_sync_view_sync_objects_page" ;
    } else if ("/database/changemgr/recaptureNow".equals(page)) {
      topic = dbc ?"cm_cs_baseline_recapture_now":"cm_gc_cs_baseline_recapture_now";
    } else if ("/database/changemgr/repeatNow".equals(page)) {
      topic = dbc ? "cm_cs_comparison_repeat_now":"cm_gc_cs_comparison_repeat_now" ;
    } else if ("/database/changemgr/synch/synchAgainMode".equals(page)) {
      topic =dbc ? "cm_cs_dictionary_sync_again_mode_page":"cm_gc_cs_dictionary_sync_again_mode_page" ;
    } else if ("/database/changemgr/synch/synchAgainJob".equals(page)) {
      topic = dbc ? "cm_cs_dictionary_sync_again_job_page":"cm_gc_cs_dictionary_sync_again_job_page" ;
    } else if ("/database/changemgr/synch/synchScriptLine".equals(page)) {
      topic =dbc ? "cm_cs_dictionary_sync_script_line_details_page":"cm_gc_cs_dictionary_sync_script_line_details_page" ;
    } else if ("/database/changemgr/diffViewer".equals(page)) {
      // On the diff viewer, a launchCtx of "history" or "blObjHistory" takes precedence over the
      // spec type. Otherwise the spec type decides, and a baseline with no history context gets no
      // topic.
      String launchCtx = CMUIUtils.getParameterValue(request, "launchCtx"); 
      if( ("history".equals(launchCtx) ) || ( "blObjHistory".equals(launchCtx) )){
        topic = dbc ? "cm_cs_baseline_view_version_differences" : "cm_gc_cs_baseline_view_version_differences";
      }else if (comparison) {
        topic = dbc ? "cm_cs_view_comparison_differences_page" :"cm_gc_cs_view_comparison_differences_page";
      } else if (synchronization) {
        topic =dbc ? "cm_cs_dictionary_sync_view_differences_page":"cm_gc_cs_dictionary_sync_view_differences_page" ;
      } else if (changePlan){
         topic = dbc ? "cm_cs_change_plans_change_plan_view_attributes" : "cm_gc_cs_change_plans_change_plan_view_attributes"; 
      }
    } else if ("/database/changemgr/initOra".equals(page)) {
       // initOra has topics for baselines, comparisons and synchronizations only. A change-plan or
       // unknown spec type leaves the topic null.
       if (baseline) {
       topic = dbc ? "cm_cs_baseline_ini_params" :"cm_gc_cs_baseline_ini_params";
      } else if (comparison) {
        topic =dbc ? "cm_cs_comparison_view_diff_ini_params":"cm_gc_cs_comparison_view_diff_ini_params" ;
      } else if (synchronization) {
        topic = dbc ? "cm_cs_dictionary_sync_view_differences_init_params_page":"cm_gc_cs_dictionary_sync_view_differences_init_params_page" ;
      } 
    } else if ("/database/changemgr/specDef".equals(page) && baseline) {
      // specDef is split across three branches by spec type. Any other type falls through the rest
      // of the chain without a match and returns null.
      topic = dbc ? "cm_cs_view_metadata_baseline_page" : "cm_gc_cs_view_metadata_baseline_page";
    } else if ("/database/changemgr/specDef".equals(page) && comparison) {
      topic = dbc ? "cm_cs_view_comparison_scope_page" : "cm_gc_cs_view_comparison_scope_page";
    } else if ("/database/changemgr/specDef".equals(page) && synchronization) {
      topic = dbc ? "cm_cs_dictionary_sync_view_sync" : "cm_gc_cs_dictionary_sync_view_sync";
    } else if ("/database/changemgr/cmObjectList".equals(page)) {
      // cmObjectList gives the baseline topic only for baselines. Every other spec type, including
      // none, gets the comparison objects topic.
      if (baseline) {
        topic = dbc ? "cm_cs_baseline_view_objects" : "cm_gc_cs_baseline_view_objects";
      } else {
        topic = dbc ? "cm_cs_view_comparison_objects_page" :"cm_gc_cs_view_comparison_objects_page" ;
      }
  } else if ("/database/changemgr/addComments".equals(page)) {
      topic = dbc ? "cm_cs_comparison_add_comments" : "cm_gc_cs_comparison_add_comments";
    } else if ("/database/changemgr/viewComment".equals(page)) {
      topic = dbc ? "cm_cs_comparison_view_comments" : "cm_gc_cs_comparison_view_comments";
  } else if ("/database/changemgr/viewVersionChanges".equals(page)) {
     topic = dbc ? "cm_cs_baseline_view_changes_previous_version" :"cm_gc_cs_baseline_view_changes_previous_version" ;
    } else if ("/database/changemgr/viewBLObjHistory".equals(page)) {
      topic = dbc ? "cm_cs_baseline_view_version_history" : "cm_gc_cs_baseline_view_version_history";
    } else if ("/database/changemgr/edit".equals(page)) {
      // The edit page follows the same rule: baseline job options for baselines, comparison job
      // options for everything else.
      if (baseline) {
        topic = dbc  ? "cm_cs_baseline_edit_job_options" : "cm_gc_cs_baseline_edit_job_options";
      } else {
        topic = dbc ? "cm_cs_comparison_edit_job_options" : "cm_gc_cs_comparison_edit_job_options";
      }
  } else if ("/database/changemgr/generateDDL".equals(page)) {
      // The request's event parameter decides the DDL topic. Only "generateVersionDDL" selects the
      // whole-version topic, and any other value or a missing parameter selects the
      // individual-object topic.
      String event = CMUIUtils.getParameterValue(request, "event");
      if ("generateVersionDDL".equals(event)) {
        topic = dbc ? "cm_cs_baseline_generate_ddl" :"cm_gc_cs_baseline_generate_ddl";
      } else { 
        topic = dbc ? "cm_cs_baseline_generate_individual_object_ddl" : "cm_gc_cs_baseline_generate_individual_object_ddl";
      }
    } else if ("/database/changemgr/exportBaseline".equals(page)) {
     topic = dbc ? "cm_cs_export_dictionary_baseline_page" :"cm_gc_cs_export_dictionary_baseline_page" ;
    } else if ("/database/changemgr/importBaselineFile".equals(page)) {
      topic = dbc? "cm_cs_import_dictionary_baseline_page":"cm_gc_cs_import_dictionary_baseline_page";
    } else if ("/database/changemgr/importBaselineProperties".equals(page)) {
      topic = dbc? "cm_cs_import_dictionary_baseline_properties_page": "cm_gc_cs_import_dictionary_baseline_properties_page" ;
   } else if ("/database/changemgr/specList".equals(page) && changePlan) {
     // This branch is reachable because the first specList test requires one of the other three
     // spec types.
     topic = dbc ? "cm_cs_change_plans_home_page" : "cm_gc_cs_change_plans_home_page";
   } else if ("/database/changemgr/cp/cpCreate".equals(page)) {
     topic = dbc ? "cm_cs_change_plans_create_change_plan" : "cm_gc_cs_change_plans_create_change_plan";
   } else if ("/database/changemgr/cp/cpCreateItems".equals(page)) {
     topic = dbc ? "cm_cs_change_plans_create_change_plan_change_items" : "cm_gc_cs_change_plans_create_change_plan_change_items";
   } else if ("/database/changemgr/cp/cpCreateItemsFromComparison".equals(page)) {
     topic = dbc ? "cm_cs_change_plans_create_from_comparison" : "cm_gc_cs_change_plans_create_from_comparison";
   } else if("/database/changemgr/cp/cpItemList".equals(page)){
    // The change-item list page shares the same topics as cpCreateItems.
    topic = dbc ? "cm_cs_change_plans_create_change_plan_change_items" : "cm_gc_cs_change_plans_create_change_plan_change_items";
   }
   
  // Null means no help topic applies to this page.
  return topic; 
  }

  /**
   * Returns no navigator path by default.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    return null;
  }

  protected void resetBean(PageInfo pageInfo)
  {
    // Passes the name from `getDefaultCMBeanName` to the inherited `removeCachedObject`, so the
    // bean name must match the key the bean is cached under.
    removeCachedObject(pageInfo, getDefaultCMBeanName());
  }

  /**
   * Exposes the page bean to the view under its configured name. It also sets a browser title for
   * the few pages that have one.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getBean(pageInfo);
    String beanName = getDefaultCMBeanName();
    // Both the bean and its name must be non-null. Otherwise no attribute is set, and the view
    // sees no bean.
    if ((bean !=  null) && (beanName !=  null))
    {
      request.setAttribute(beanName, bean);
    }
    String returnFile = pageInfo.getFileName();
    if (returnFile != null)
    {
      setBrowserTitle(request, returnFile);
    }
  }
  
  /**
   * Matches four page paths to message keys, then resolves the key through the change-manager
   * bundle and stores the result as the "browserTitle" request attribute. For any other page the
   * method returns early and leaves that attribute unset. The null check keeps this static helper
   * usable without relying on its caller.
   */
  private static void setBrowserTitle(HttpServletRequest request, String returnFile)
  {
    if(returnFile == null)
    {
      return;
    }
    String keyStr = null;
    if("/database/changemgr/recaptureNow".equals(returnFile))
    {
      keyStr = "RECAPTURE_NOW";
    }
    else if("/database/changemgr/repeatNow".equals(returnFile))
    {
      keyStr = "REPEAT_NOW";
    }
    else if("/database/changemgr/edit".equals(returnFile))
    {
      keyStr = "EDIT_SCHEDULE";
    }
    else if("/database/changemgr/cmConfirm".equals(returnFile))
    {
      keyStr = "CONFIRMATION";
    }
    if(keyStr == null)
    {
      return;
    }
    // The bundle is looked up for the request's locale. `ResourceBundle.getBundle` throws
    // `MissingResourceException` if no matching bundle can be found.
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());
    keyStr = CMUIUtils.getDisplayString(rb, keyStr);
    String 
    browserTitle = CMUIUtils.getBrowserTitle(request, keyStr);
    request.setAttribute("browserTitle", browserTitle);
  }

  /**
   * Looks up the `CacheManager` service from the servlet context and reads the entry for this
   * session.
   */
  protected Object getFromCache(PageInfo pageInfo, String key)
  {
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    // Uses `getSession(false)` so that a read never creates a session, which means a null session
    // may be handed to the cache manager.
    HttpSession session = pageInfo.getServletRequest().getSession(false);
    return cacheManager.getCachedObject(session, key);
  }

  /**
   * Silently ignores a null page info, key or value, so null can never be stored.
   */
  protected void saveIntoCache(PageInfo pageInfo, String key, Object obj)
  {
    if ((pageInfo ==  null) || (key ==  null) || (obj ==  null))
    {
      return;
    }
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    // Creates the session if needed, and stores the entry with the shared
    // `RootController.CACHE_EXPIRATION_TIME`.
    HttpSession session = pageInfo.getServletRequest().getSession(true);
    cacheManager.setCachedObject(session, key, obj, RootController.CACHE_EXPIRATION_TIME);
  }

  protected void removeFromCache(PageInfo pageInfo, String key)
  {
    // A null page info or key is ignored.
    if ((pageInfo ==  null) || (key ==  null))
    {
      return;
    }
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    // Unlike `getFromCache`, this passes true, so removing an entry can create a new session.
    HttpSession session = pageInfo.getServletRequest().getSession(true);
    cacheManager.removeCachedObject(session, key);
  }

  /**
   * Reads the INFO entry, going through `getFromCache` with the same key the save and remove
   * helpers use.
   */
  protected Object getInfoFromCache(PageInfo pageInfo)
  {
    return getFromCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.INFO");
  }

  protected void saveInfoIntoCache(PageInfo pageInfo, Object obj)
  {
    saveIntoCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.INFO", obj);
  }

  protected void removeInfoFromCache(PageInfo pageInfo)
  {
    removeFromCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.INFO");
  }
}
