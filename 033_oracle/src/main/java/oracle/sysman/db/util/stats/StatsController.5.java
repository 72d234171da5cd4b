package oracle.sysman.db.util.stats;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.alyz.AnalyzeMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.adm.instance.scheduler.ScheduleType;
import oracle.sysman.emo.adm.instance.scheduler.SchedulerObjectsTwoDUIDataSource;
import oracle.sysman.emo.adm.instance.scheduler.Window;
import oracle.sysman.emo.adm.instance.scheduler.WindowGroup;
import oracle.sysman.emo.perf.bean.spia.oneclick.ConfigurationNotFoundException;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickFlowBase;
import oracle.sysman.emo.util.stats.StatsAutoObjProcBean;
import oracle.sysman.emo.util.stats.StatsBean;
import oracle.sysman.emo.util.stats.StatsBySchemaUID;
import oracle.sysman.emo.util.stats.StatsGatherOptions;
import oracle.sysman.emo.util.stats.StatsReportColumnBean;
import oracle.sysman.emo.util.stats.StatsReportHistogramBean;
import oracle.sysman.emo.util.stats.StatsReportObjAnalyzedBean;
import oracle.sysman.emo.util.stats.StatsRestoreTimestamp;
import oracle.sysman.emo.util.stats.StatsSchemaBean;
import oracle.sysman.emo.util.stats.StatsSchemaObjectsBean;
import oracle.sysman.emo.util.stats.StatsSelectedObjectsBean;

/**
 * Wizard controller for the database statistics flow (gather, restore, delete, lock, unlock).
 * onNext maps the current page index to the next one, and setRequestAttributes copies the
 * session-cached beans a page needs into the request.
 */
public class StatsController extends DBJobController
{
  private static Log4jLogger       s_log = Log4jLogger.getLogger(StatsController.class);

  /**
   * Returns the page index to show after the user presses Next on page curPageNameIdx. Any branch
   * that finds a problem returns the current page, so the user stays on it and the cached error or
   * warning is shown there.
   */
  @Override
  protected int onNext(PageInfo pageInfo, int curPageNameIdx) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");

    // This default only survives for an index no branch below handles, which is logged as a
    // warning.
    int nextPage =  DBJobParams.STATS_SCOPE;
    StatsBean statsBean = (StatsBean)getBean(pageInfo);

    // The submitted form values are applied before any branch reads the beans, so the checks below
    // see what the user just entered.
    onSubmitForm(pageInfo);
    // Object selection page. An empty selection keeps the user on this page with an error instead
    // of moving on.
    if (curPageNameIdx == 172)
    {
            StatsSchemaObjectsBean statsSelectedSchmBean = (StatsSchemaObjectsBean)getStatsSelectedSchemaObjectsBean(pageInfo);
            // Zero selected objects is treated as an empty selection, not as a request for every
            // object.
            if (statsSelectedSchmBean.getLength() == 0) {
              //no objects were found
              String errStr = statsBean.getMessage("SCHEMA_NO_OBJECTS");
              putErrorOnCache(pageInfo, errStr);
              nextPage = 172;
            }
            else {
              //object has been selected
              statsBean.setSelectedSchemaObj(statsSelectedSchmBean);
              nextPage = getNextStepAfterObjectSelection(pageInfo, statsBean);
            }
    }
    else if (curPageNameIdx == 183)
    {
      StatsSchemaBean statsSelectedSchmBean = (StatsSchemaBean)getStatsSelectedSchemaBean(pageInfo);
            if (statsSelectedSchmBean.getLength() == 0) {
              //no schemas were found
              String errStr = statsBean.getMessage("SCHEMA_NO_SCHEMAS");
              putErrorOnCache(pageInfo, errStr);
              nextPage = 183;
            }
            else {
              //schema has been selected
              statsBean.setSelectedSchema(statsSelectedSchmBean);
              nextPage = getNextStepAfterObjectSelection(pageInfo, statsBean);
            }
    }


    else if (curPageNameIdx == DBJobParams.STATS_SCOPE)
    {
      // SPA validation is only checked for a gather action. A missing configuration gives a
      // warning, and any other failure gives an error, and both keep the user on the scope page.
      // The launch-type branch below still runs afterwards and sets nextPage again, so these
      // values do not decide the final page.
      if ("gather".equals(statsBean.getActionType()) && statsBean.getValidateWithSPA())
      {
        NLSUtil.getClientLocale(request);
        try
        {
          String targetName = statsBean.getTargetName(pageInfo);
          String targetType = statsBean.getTargetType(pageInfo);
          String pdbName = statsBean.getPDBName(pageInfo);
          // When a PDB name is present, the check runs against the PDB target instead of the
          // container database.
          if (pdbName != null) {
            targetName = pdbName;
            targetType = "oracle_pdb";
          }
          OneClickFlowBase.checkDefaultSetting(targetName, targetType,
              OneClickFlowBase.getRepoConnection(), OneClickFlowBase.getDbConnection(targetName, targetType));
        }
        catch (ConfigurationNotFoundException ce)
        {
          ResourceBundle rbSpia = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
          putWarningOnCache(pageInfo, rbSpia.getString("CONFIG_MISSING_STATS_WARN"));
          nextPage = DBJobParams.STATS_SCOPE;
        }
        catch (Exception e)
        {
          putErrorOnCache(pageInfo, e.getLocalizedMessage());
          nextPage = DBJobParams.STATS_SCOPE;
        }
      }

      // These launch types need no object or schema picking. The sequence counter is bumped by one
      // to account for the skipped selection step.
      if (statsBean.getLaunchType().equals("database")  ||
          statsBean.getLaunchType().equals("fixedObjects") ||
          statsBean.getLaunchType().equals("dictionaryObjects") ||
          statsBean.getLaunchType().equals("system")) {
        statsBean.setPageSequence(statsBean.getPageSequence() + 1);
        nextPage = getNextStepAfterObjectSelection(pageInfo, statsBean) ;
      }
      else if (statsBean.getLaunchType().equals("schema")) {
        StatsSchemaBean statsSelectedSchemaBean = (StatsSchemaBean)getStatsSelectedSchemaBean(pageInfo);
        statsSelectedSchemaBean.setAlternateText(statsBean.getMessage("NO_OBJECT_FOUND"));
        nextPage = 183;
      }
      else if (statsBean.getLaunchType().equals("tables") || statsBean.getLaunchType().equals("indexes")) {
        //If Oracle recommended options is selected, reload defaults
        if (statsBean.getShowOptions().equals("oracleRecommendedOptions")) {
          StatsGatherOptions statsGatherOptions = (StatsGatherOptions)getGatherOptionsBean(pageInfo);
          StatsGatherOptions statsOraRecGatherOptions = (StatsGatherOptions)getOraRecGatherOptionsBean(pageInfo);
          if (statsBean.getDefaultParams() == null)
            statsBean.initializeDefaults();
          statsBean.setOracleRecommendedDefaults();
        }
        // When the object type changed since the last visit, the selection bean is replaced with a
        // new single-select one, so objects chosen for the old type are dropped. It is stored in
        // both the request and the session cache.
        if (! statsBean.getLaunchType().equals(statsBean.getSelectedSchemaObjType())) {
          String targetName = request.getParameter("target");
          String targetType = request.getParameter("type");
          StatsSchemaObjectsBean statsSchemaObjectsBean = new StatsSchemaObjectsBean("singleSelect", targetName, targetType);
          request.setAttribute("statsSelectedSchemaObjectsBean", statsSchemaObjectsBean);
          setCachedObject(pageInfo, "statsSelectedSchemaObjectsBean", statsSchemaObjectsBean);

          statsBean.setSelectedSchemaObjType(statsBean.getLaunchType());
          // The new bean is only pre-filled from the launch context when the launch type matches
          // the context object type.
          if (statsBean.getLaunchType().equals(statsBean.getObjType())) {
            initSchemaObjectsBeanFromContext(pageInfo, statsBean);
          }
        }
            StatsSchemaObjectsBean statsSelectedSchemaObjectsBean = (StatsSchemaObjectsBean)getStatsSelectedSchemaObjectsBean(pageInfo);
        statsSelectedSchemaObjectsBean.setAlternateText(statsBean.getMessage("NO_OBJECT_FOUND"));
        nextPage = 172;
      }
      // A null description is passed so the job description is cleared on each pass through the
      // scope page.
      String DefaultJobDescr = null;
      statsBean.setJobDescription(DefaultJobDescr);
    }

    
    else if (curPageNameIdx == 177) {
      nextPage = getOptionsOrSchedulePage(pageInfo);
    }

    
    else if (curPageNameIdx == 178) {
      nextPage = validateRestoreOptions(pageInfo, statsBean, curPageNameIdx);
    }
  
    else if (curPageNameIdx == 175)
    {
      nextPage = validateOptions(pageInfo, statsBean, curPageNameIdx);
    }
   
    else if (curPageNameIdx == 179)
    {
      nextPage = validateScheduleInformation(pageInfo);
    }
   
    else if (curPageNameIdx == 181)
    {
      nextPage = validateDBScheduleInformation(pageInfo);
    }
    else {
      // We have no idea what kind of page curPageNameIdx is. Log a warning with the info we have.
      s_log.warn(MessageFormat.format("Unexpected curPageNameIdx ({0}). Defaulting nextPage to DBJobParams.STATS_SCOPE", String.valueOf(curPageNameIdx)));
    }
    return nextPage;
  }

  /**
   * Returns the appropriate page to show once all objects have been selected.
   * @param pageInfo  PageInfo object.
   * @param statsBean StatsBean object.
   * @return  the appropriate page to show once objects have been selected.
   */
  protected int getNextStepAfterObjectSelection(PageInfo pageInfo, StatsBean statsBean) {
    // depending on the action type, return either the gather options page or the restore options page
    if (statsBean.getActionType().equals("gather")) {
      //  Fixed objects skip the gather options screen
      if (statsBean.getLaunchType().equals("fixedObjects")) {
        statsBean.setPageSequence(statsBean.getPageSequence() + 1);
        return getSchedulePage(pageInfo, statsBean);
      }
  else
    return getOptionsOrSchedulePage(pageInfo);
    }
    else if (statsBean.getActionType().equals("restore")) {
      return 178;
    }
    // Neither a gather nor a restore action. Show the schedule page.
    return getSchedulePage(pageInfo, statsBean);
  }

  /**
   * Return the appropriate page (either the options page or the schedule page) to show.
   * @param pageInfo PageInfo object.
   * @return the options page or the schedule page, depending on whether the user
   * wants to customize the gather options or not.
   */
  protected int getOptionsOrSchedulePage(PageInfo pageInfo) {
    StatsBean statsBean = (StatsBean)getBean(pageInfo);
    int nextPage;
    // When showOptions is null, or anything other than customizeOptions, the options page is
    // skipped.
    if (statsBean.getShowOptions() != null && statsBean.getShowOptions().equals("customizeOptions")) {
      nextPage = getOptionsPage(statsBean);
    }
    else {
      statsBean.setPageSequence(statsBean.getPageSequence() + 1);
      nextPage = getSchedulePage(pageInfo, statsBean);
    }
    return nextPage;
  }

  protected String handlePrev(PageInfo pageInfo) throws ServletException, IOException {
    String pageName = super.handlePrev(pageInfo);
    return pageName;
  }



  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    super.setRequestAttributes(pageInfo);
    setLoggedInUserNameInRequest(pageInfo);
    // The page name comes from the current index. A request with no event parameter makes the
    // event.equals calls below throw.
    String pageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
    String event = request.getParameter("event");

    StatsBean bean = (StatsBean)getBean(pageInfo);
    request.setAttribute("defaultBean", bean);
    request.setAttribute("maintCancelURL", getMaintPageCancelURL(pageInfo));

    DBJobParams.initPageNames();
    // The launch links are only built for the entry page or a start event. Each one fixes the
    // event and action type in its query string.
    if (pageName.equals(DBJobParams.pageNames[174]) || event.equals("start")) {
      request.setAttribute("gatherStatsLink",  request.getContextPath() + "/console/database/stats/stats?event=launch&actionType=gather");
      request.setAttribute("gatherStatsDefaultsLink",  request.getContextPath() + "/console/database/stats/stats?event=editPreferences");
      request.setAttribute("deleteStatsLink",  request.getContextPath() + "/console/database/stats/stats?event=launch&actionType=delete");
      request.setAttribute("restoreStatsLink",  request.getContextPath() + "/console/database/stats/stats?event=launch&actionType=restore");
      request.setAttribute("lockStatsLink",  request.getContextPath() + "/console/database/stats/stats?event=launch&actionType=lock");
      request.setAttribute("unlockStatsLink",  request.getContextPath() + "/console/database/stats/stats?event=launch&actionType=unlock");
      request.setAttribute("validationLink", bean.getSpaTaskPage(pageInfo));
    }


//    --------- Update defaults

    if (event.equals("editOk") ||
        event.equals("editShowSql") || event.equals("editShowSqlOk") ){

      StatsGatherOptions editDefaultsBean = (StatsGatherOptions)getEditDefaultsBean(pageInfo);
      request.setAttribute("editDefaultsBean", editDefaultsBean);
      String localDest = OptionsController.getDefaultURL(pageInfo);
      request.setAttribute("localDest", localDest);
    }



    //---- Select objects ----


    if (pageName.equals(DBJobParams.pageNames[172])) {

      StatsSchemaObjectsBean statsSelectedSchemaObjBean = (StatsSchemaObjectsBean) getStatsSelectedSchemaObjectsBean(pageInfo);
      request.setAttribute("statsSelectedSchemaObjectsBean", statsSelectedSchemaObjBean);
    }



    if (pageName.equals(DBJobParams.pageNames[173]) || pageName.equals(DBJobParams.pageNames[185]) ||
        event.equals("addSchemaObjectsSearch")) {

      StatsSchemaObjectsBean statsSchemaObjBean = (StatsSchemaObjectsBean)getStatsSchemaObjectsBean(pageInfo);
      request.setAttribute("statsSchemaObjectsBean", statsSchemaObjBean);
    }


    //Deals with different reports stats bean
    if ("histogram".equals(bean.getSearchType())) {
       StatsReportHistogramBean statsReportHistogramBean = (StatsReportHistogramBean) getStatsReportHistogramBean(pageInfo);
       request.setAttribute("statsReportHistogramBean", statsReportHistogramBean);
    }
    else if ("column".equals(bean.getSearchType()) || "columnParts".equals(bean.getSearchType())) {
       StatsReportColumnBean statsReportColumnBean = (StatsReportColumnBean) getStatsReportColumndBean(pageInfo);
       request.setAttribute("statsReportColumnBean", statsReportColumnBean);
    }
    else {
       StatsReportObjAnalyzedBean statsReportObjAnalyzedBean = (StatsReportObjAnalyzedBean) getStatsReportObjAnalyzedBean(pageInfo);
       request.setAttribute("statsReportObjAnalyzedBean", statsReportObjAnalyzedBean);
    }

  if (pageName.equals(DBJobParams.pageNames[305]) ) {
    StatsBySchemaUID statsBySchemaUID = (StatsBySchemaUID) getStatsBySchemaBean(pageInfo);
    request.setAttribute("statsBySchemaUID", statsBySchemaUID );
  }

  // The auto-object bean is published on every page, whatever the page name.
  StatsAutoObjProcBean statsAutoObjProcBean = (StatsAutoObjProcBean)getStatsAutoObjProcBean(pageInfo);
  request.setAttribute("statsAutoObjProcBean", statsAutoObjProcBean);


    if (pageName.equals(DBJobParams.pageNames[180])) {
      StatsSelectedObjectsBean statsSelectedBean = (StatsSelectedObjectsBean) getStatsSelectedObjectsBean(pageInfo);
      request.setAttribute("statsSelectedObjectsBean", statsSelectedBean);
    }



    // The restore and gather beans are keyed off the action type rather than the page, so every
    // page in that flow gets them.
    if (bean.getActionType() != null && bean.getActionType().equals("restore")) {
      StatsRestoreTimestamp statsRestoreTimestamp = (StatsRestoreTimestamp)getRestoreTimestampBean(pageInfo);
      request.setAttribute("statsRestoreTimestampBean", statsRestoreTimestamp);
    }


    if (bean.getActionType() != null && bean.getActionType().equals("gather")) {
      StatsGatherOptions statsGatherOptions = (StatsGatherOptions)getGatherOptionsBean(pageInfo);
      request.setAttribute("statsGatherOptionsBean", statsGatherOptions);

      StatsGatherOptions statsOraRecGatherOptions = (StatsGatherOptions)getOraRecGatherOptionsBean(pageInfo);
      request.setAttribute("statsOracleRecOptionsBean", statsOraRecGatherOptions);
    }

    if (pageName.equals(DBJobParams.pageNames[183])) {
      StatsSchemaBean statsSelectedSchemaBean = (StatsSchemaBean)getStatsSelectedSchemaBean(pageInfo);
      request.setAttribute("statsSelectedSchemaBean", statsSelectedSchemaBean);
    }

    if (pageName.equals(DBJobParams.pageNames[184])) {
      StatsSchemaBean statsSchemaBean = (StatsSchemaBean)getStatsSchemaBean(pageInfo);
      request.setAttribute("statsSchemaBean", statsSchemaBean);
    }

    // Schedule page. The window or schedule chosen for viewing is exposed under several names that
    // the page uses.
    if (pageName.equals(DBJobParams.pageNames[181])) {
      Job jobBean = (Job)getJobBean(pageInfo);
      request.setAttribute("JOB", jobBean);
      request.setAttribute("scheduleBean", jobBean.getScheduleBean());
      if( jobBean != null ) {
         ScheduleType  stype = jobBean.getScheduleTypeBean();
         jobBean.setLocale(NLSUtil.getClientLocale(request));
         request.setAttribute("selectTimeZoneURL", stype.getSelectTimeZoneURLWithPath(pageInfo));
         request.setAttribute("scheduleURL", stype.getScheduleURLWithPath(pageInfo));
         request.setAttribute("windowURL", stype.getWindowURLWithPath(pageInfo));
         request.setAttribute("scheduleTypeBean", stype);
         request.setAttribute("queueURL", jobBean.getQueueURLWithPath(pageInfo));
         request.setAttribute("selectAgentURL", jobBean.getSelectAgentURLWithPath(pageInfo));
      }
      request.setAttribute("scheduleBean", jobBean.getScheduleBean());

      Object shed = getViewSchedBean(pageInfo);
      if( shed != null ) {
        request.setAttribute("viewSchedBean", shed);
      }
      // The viewed schedule object may be a window group, which lists its members, or a single
      // window. A window with a named schedule replaces viewSchedBean with that schedule.
      Object win = shed;
      if( win != null ) {
        request.setAttribute("viewBean", win);
        if( win instanceof WindowGroup ) {
          SchedulerObjectsTwoDUIDataSource uiDS = ((WindowGroup)win).getMembers().getTwoDUIDataSource();
          request.setAttribute("dataSourceBean", uiDS);
        }
        else {
          // A failed cast or lookup is ignored. The page is still shown without the window's named
          // schedule.
          try {
             Window wind = (Window)win;
             Object winsched=wind.getNamedSchedule();
             if( winsched != null ) {
               request.setAttribute("viewSchedBean", winsched);
             }
          }
          catch (Exception ignore) {

          }
        }
      }
    }

    if (pageName.equals(DBJobParams.pageNames[179])) {
      request.setAttribute("scheduleBean", getEMScheduleBean(pageInfo));

    }

    request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
    request.setAttribute("uixDBObjectBundle", new BundleDataObject( NLSUtil.getBundle( DBObjectMsg.class.getName(), request)));
    request.setAttribute("uixAnalyzeBundle", new BundleDataObject( NLSUtil.getBundle( AnalyzeMsg.class.getName(), request)));


    // Messages are moved from the session cache into the request and then cleared, so each one is
    // shown exactly once.
    String messageType = (String) getCachedObject(pageInfo, "messageType");
    request.setAttribute("messageType", messageType);
    request.setAttribute("errors", getCachedObject(pageInfo, "errors"));
    this.setCachedObject(pageInfo, "messageType", null);
    this.setCachedObject(pageInfo, "errors", null);

    //Move the cached confirmation details into the request
    if (event.equals("start")) { 
      String displayConfirmation = (String) getCachedObject(pageInfo, "displayConfirmation");
      request.setAttribute("displayConfirmation", displayConfirmation);
      this.setCachedObject(pageInfo, "displayConfirmation", null);

      String jobAction = (String) getCachedObject(pageInfo, "jobAction");
      request.setAttribute("jobAction", jobAction);
      this.setCachedObject(pageInfo, "jobAction", null);

      String destPage = (String) getCachedObject(pageInfo, "destPage");
      request.setAttribute("destPage", destPage);
      this.setCachedObject(pageInfo, "destPage", null);     
      
      String jobName = (String) getCachedObject(pageInfo, "displayJobName");
      request.setAttribute("displayJobName", jobName);
      this.setCachedObject(pageInfo, "displayJobName", null); 
 
      String displayJob = (String) getCachedObject(pageInfo, "displayJob");
      request.setAttribute("displayJob", displayJob);
      this.setCachedObject(pageInfo, "displayJob", null);
   
      String spaTaskName = (String) getCachedObject(pageInfo, "spaTaskName");
      request.setAttribute("spaTaskName", spaTaskName);
      this.setCachedObject(pageInfo, "spaTaskName", null);      
      
      String spaTaskPage = (String) getCachedObject(pageInfo, "spaTaskPage");
      request.setAttribute("spaTaskPage", spaTaskPage);
      this.setCachedObject(pageInfo, "spaTaskPage", null);
      
      String displaySPA = (String) getCachedObject(pageInfo, "displaySPA");
      request.setAttribute("displaySPA", displaySPA);
      this.setCachedObject(pageInfo, "displaySPA", null);      
    }

    // These request parameters are passed through as attributes only when they are present.
    if( (String)request.getParameter("jobName") != null )
         request.setAttribute("jobName", (String)request.getParameter("jobName") );
     if( (String)request.getParameter("execId") != null )
         request.setAttribute("execId", (String)request.getParameter("execId") );
     if( (String)request.getParameter("action") != null )
         request.setAttribute("action", (String)request.getParameter("action") );

  }








  /**
   * Returns the StatsBean cached in the session. If nothing is cached, or the cached object is
   * some other type, a new bean is built and cached. It is set up with the cached target name,
   * when there is one, and the client locale.
   */
  protected Object getBean(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, "defaultBean");
    String targetName = (String)getCachedObject(pageInfo, "target");

    if (bean == null || !(bean instanceof StatsBean)) {
        StatsBean statsBean = new StatsBean();
      initializeBean(statsBean, pageInfo);

      if (targetName != null) {
        statsBean.setTargetName(targetName);
      }

      statsBean.setLocale(NLSUtil.getClientLocale(request));
      bean = statsBean;
      setBean(pageInfo, statsBean);
    }
    return bean;
  }

  // Methods to create, cache and return UIDataSources
  protected Object getStatsSelectedObjectsBean(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    StatsSelectedObjectsBean statsSelectedBean = (StatsSelectedObjectsBean)getCachedObject(pageInfo, "statsSelectedObjectsBean");

    if (statsSelectedBean == null) {
      statsSelectedBean = new StatsSelectedObjectsBean("singleSelect");
      request.setAttribute("statsSelectedObjectsBean", statsSelectedBean);
      setCachedObject(pageInfo, "statsSelectedObjectsBean", statsSelectedBean);
    }
    return statsSelectedBean;
  }

  /**
   * Creates the edit-defaults bean on first use. The return URL is only set in the request when
   * the bean is created here.
   */
  protected Object getEditDefaultsBean(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    StatsGatherOptions editDefaultsBean = (StatsGatherOptions)getCachedObject(pageInfo, "editDefaultsBean");


    if (editDefaultsBean == null) {
      editDefaultsBean = new StatsGatherOptions();
      request.setAttribute("editDefaultsBean", editDefaultsBean);
      setCachedObject(pageInfo, "editDefaultsBean", editDefaultsBean);

      String localDest = OptionsController.getDefaultURL(pageInfo);
      request.setAttribute("localDest", localDest);
    }

    return editDefaultsBean;
  }

  /**
   * The wizard's data source is the main StatsBean.
   */
  protected Object getDataSourceBean(PageInfo pageInfo)
  {
       return getBean(pageInfo);
  }
}
