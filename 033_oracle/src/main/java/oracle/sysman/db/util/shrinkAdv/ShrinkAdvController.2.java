package oracle.sysman.db.util.shrinkAdv;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.scheduler.DBScheduleBean;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvRecommendationsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvSchemaObjectsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvTablespaceBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkBean;

/**
 * Web controller for the shrink advisor pages. It turns a request event into the name of the next
 * page, using indices into DBJobParams.pageNames to pick pages.
 */
public class ShrinkAdvController extends DBJobController
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("em.jobs");

  /**
   * Dispatches the request event and provides the name of the page that must be rendered next.
   *
   * @param event A string for the request event name.
   * @param pageInfo The page information object.
   */
  @Override
  public String onEvent(String event, PageInfo pageInfo)
  {
    String pageName = null;
    HttpServletRequest request = pageInfo.getServletRequest();

    // A null or empty event is not an error. The page name posted with the request decides what to
    // do, and the result may be null.
    if ((event == null) || event.equals(""))
    {
      pageName = onNullEvent(pageInfo);
    }
    else if (event.equals("startSchemaList"))
    {
      pageName = handleLaunchInList(pageInfo, 104);
    }
    else if (event.equals("startTablespaceList"))
    {
      pageName = handleLaunchInList(pageInfo, 102);
    }
    else if (event.equals("removeTablespace"))
    {
      pageName = DBJobParams.pageNames[102];
      handleRemoveTablespace(pageInfo);
    }
    else if (event.equals("addTablespace"))
    {
      pageName = handleAddTablespace(pageInfo);
    }
    else if (event.equals("addTablespaceCancel"))
    {
      pageName = handleAddTablespaceCancel(pageInfo);
    }
    else if (event.equals("addTablespaceOk"))
    {
      pageName = handleAddTablespaceOK(pageInfo);
    }
    else if (event.equals("addTablespaceSearch"))
    {
      pageName = handleAddTablespaceSearch(pageInfo);
    }
    else if (event.equals("removeSchemaObjects"))
    {
      pageName = DBJobParams.pageNames[104];
      handleRemoveSchema(pageInfo);
    }
    else if (event.equals("addSchemaObjects"))
    {
      pageName = handleAddSchemaObjects(pageInfo);
    }
    else if (event.equals("addSchemaObjectsCancel"))
    {
      pageName = handleAddSchemaObjectsCancel(pageInfo);
    }
    else if (event.equals("addSchemaObjectsOk"))
    {
      pageName = handleAddSchemaObjectsOK(pageInfo);
    }
    else if (event.equals("addSchemaObjectsSearch"))
    {
      pageName = handleAddSchemaObjectsSearch(pageInfo);
    }
    else if (event.equals("reviewRec"))
    {
      pageName = handleReviewRec(pageInfo);
    }
    else if (event.equals("view_result"))
    {
      pageName = handleViewTablespaceTotalTabTask(pageInfo);
    }
    else if (event.equals("doLoad"))
    {
      pageName = handleViewTablespaceTotalTab(pageInfo);
    }
    else if (event.equals("flashRecSearch"))
    {
      // One event serves two pages. Coming from the page at index 118, it refreshes the tablespace
      // results. From any other page, or with no pageName parameter, it runs the task search.
      String fromPageName = request.getParameter("pageName");
      if (fromPageName != null && fromPageName.equals(DBJobParams.pageNames[118]))
        pageName = handleRefreshTablespaceTotalTab(pageInfo);
      else
        pageName = handleSearchFlashRecTask(pageInfo);
    }
    else if (event.equals("viewRuns"))
    {
      pageName = handleRefreshTablespaceTotalTab(pageInfo);
    }
    else if (event.equals("recDetail"))
    {
      pageName = handleViewSegmentTotalTab(pageInfo);
    }
    else if (event.equals("showChainedRows"))
    {
      pageName = handleViewChainedRows(pageInfo);
    }
    else if (event.equals("configure"))
    {
      pageName = handleConfigure(pageInfo);
    }
    else if (event.equals("showConfigDetails"))
    {
      pageName = handleViewAutoConfig(pageInfo);
    }
    else if (event.equals("viewSegsProcessed"))
    {
      pageName = handleViewSegsProcessed(pageInfo);
    }
    else if (event.equals("showWindowDetails"))
    {
      pageName = handleShowWindowDetails(pageInfo);
    }
    else if (event.equals("viewLastAutoTask"))
    {
      pageName = handleViewLastAutoTask(pageInfo);
    }
    else if (event.equals("showSQL"))
    {
      pageName = handleShowSql(pageInfo);
    }
    else if (event.equals("showSQLOK"))
    {
      pageName = handleShowSqlOk(pageInfo);
    }
    else if (event.equals("go"))
    {
      // This branch comes before the later combined "go" test, so "go" always ends here and never
      // reaches that one.
      pageName = request.getParameter("pageName");
      // on the shrink scheduling pages, only keep the submitted form data
      if (pageName != null && (pageName.equals(DBJobParams.pageNames[109]) ||
          pageName.equals(DBJobParams.pageNames[114])) )
      {
        // On the two scheduling pages the posted page name is returned as it stands. Calling
        // handleGo here would move away from the schedule being edited.
        onSubmitForm(pageInfo);
      }
      else
        pageName = handleGo(pageInfo);
    }
    else if (event.equals("launchDirect"))
    {
      pageName = handleLaunchDirect(pageInfo);
    }
    else if (event.equals("launchShrinkSchedule"))
    {
      pageName = handleLaunchShrinkSchedule(pageInfo);
    }
    else if (event.equals("launchShowShrinkSql"))
    {
      pageName = handleLaunchShowShrinkSql(pageInfo);
    }
    else if (event.equals("showShrinkSqlOk"))
    {
      pageName = handleShowShrinkSqlOk(pageInfo);
    }
    else if (event.equals("implement"))
    {
      pageName = handleImplement(pageInfo);
    }
    else if (event.equals("shrink"))
    {
      pageName = handleImplementShrink(pageInfo);
    }
    else if (event.equals("reorganize"))
    {
      pageName = handleImplementReorganize(pageInfo);
    }
    else if (event.equals("compress"))
    {
      pageName = handleImplementCompress(pageInfo);
    }
    else if (event.equals("shrinkObject"))
    {
      pageName = handleShrink(pageInfo, "singleObject");
    }
    else if (event.equals("compressObject"))
    {
      pageName = handleCompress(pageInfo, "singleObject");
    }
    else if (event.equals("shrinkTbs"))
    {
      pageName = handleShrink(pageInfo, "singleTb");
    }
    else if (event.equals("reorgObject"))
    {
      pageName = handleReorganize(pageInfo, true);
    }
    else if (event.equals("flashReorgObject"))
    {
      pageName = handleReorganizeFlash(pageInfo, true);
    }
    else if (event.equals("flashReorganize"))
    {
      pageName = handleReorganizeFlash(pageInfo, false);
    }
    else if (event.equals("reorgTbs"))
    {
      pageName = handleReorganizeTablespace(pageInfo);
    }
    else if (event.equals("showGrowthTrendOk"))
    {
      pageName = handleShowObjectGrowthTrendOk(pageInfo);
    }
    else if (event.equals("scheduleShrink"))
    {
      pageName = handleScheduleShrink(pageInfo);
    }
    else if (event.equals("recSearch"))
    {
      pageName = handleRecSearch(pageInfo);
    }
    else if (event.equals("segsSearch"))
    {
      pageName = handleViewSegsProcessed(pageInfo);
    }
    else if (event.equals("changeRepeatType") || event.equals("changeMonthInYear")
        || event.equals("removeDateInYear") || event.equals("addRows") )
    {
      // These events only change form rows or repeat settings. The form is saved first and the
      // same page is shown again with the saved state.
      onSubmitForm(pageInfo);
      pageName = request.getParameter("pageName");
    }
    else if (event.equals("go") || event.equals("show_win") ||
        event.equals("show_sched") || event.equals("getAgent") ||
        event.equals("doSubmit"))
    {
      // Only "show_win", "show_sched", "getAgent" and "doSubmit" can reach this branch, because
      // "go" is handled above. The form is saved only on the scheduling pages, and the posted page
      // name is always returned.
      pageName = request.getParameter("pageName");
      if (pageName != null  && (pageName.equals(DBJobParams.pageNames[109]) ||
          pageName.equals(DBJobParams.pageNames[114])) )
      {
        onSubmitForm(pageInfo);
      }
    }
    else if (event.equals("changeSched"))
    {
      // The cast assumes the job bean here is a Job. If it is not, the cast throws
      // ClassCastException.
      Job job = (Job)getJobBean(pageInfo);
      job.getScheduleTypeBean().setSchedSearch(true);
      request.setAttribute("schedDest", "javascript:lovSelectReload(window.opener, window.opener.document.scheduleForm.scheduleSchema, window.opener.document.scheduleForm.scheduleName)");
      pageName = "sched";
    }
    else if (event.equals("changeWin"))
    {
      Job job = (Job)getJobBean(pageInfo);
      job.getScheduleTypeBean().setWinSearch(true);
      request.setAttribute("winDest", "javascript:lovSelectReload(window.opener,  window.opener.document.scheduleForm.windowName)");
      pageName = "win";
    }
    else if (event.equals("selectQueueName"))
    {
      Job job = (Job)getJobBean(pageInfo);
      request.setAttribute("selectQueueDestination" , "javascript:lovSelect()");
      pageName = "database/instance/scheduler/selectQueuePage";
      // The value is a file path rather than a page name, so the file name is also set on
      // pageInfo.
      pageInfo.setFileName(pageName);
    }
    else if("selectAgent".equals(event))
    {
      // This branch reads the Job from getBean, while the branches above use getJobBean. The
      // schedule bean is cast to DBScheduleBean before its agent list is loaded.
      Job job = (Job)getBean(pageInfo);
      DBScheduleBean dbsch = (DBScheduleBean)job.getScheduleBean();
      dbsch.initAgentList();
      request.setAttribute("agentFormDest", "job");
      request.setAttribute("selectAgentDest", "javascript:lovSelect(window.opener.document.scheduleForm.scheduleEventAgent)");
      pageName = "database/instance/scheduler/schdl/selectAgent";
      pageInfo.setFileName(pageName);
    }
    else if (event.equals("hide"))
    {
      ShrinkAdvBean shrinkBean = (ShrinkAdvBean) getBean(pageInfo);
      String source = request.getParameter("source");
      // The source parameter must be present, because a null value throws NullPointerException
      // here. Any other source leaves pageName null.
      if (source.equals("optionsHideShow"))
      {
        // The form is saved before the panel state changes, so that values typed before the toggle
        // are kept when the page is shown again.
        onSubmitForm(pageInfo);
        shrinkBean.setOptionsHideShow(false);
        pageName = request.getParameter("pageName");
      }
    }
    else if (event.equals("show"))
    {
      ShrinkAdvBean shrinkBean = (ShrinkAdvBean) getBean(pageInfo);
      String source = request.getParameter("source");
      if (source.equals("optionsHideShow"))
      {
        onSubmitForm(pageInfo);
        shrinkBean.setOptionsHideShow(true);
        pageName = request.getParameter("pageName");
      }
    }
    return pageName;
  }

  /**
   * Sorry, no idea of what to do. In case of events coming from unknown page,
   * then use the pageName of such unknown page to help us guess the next page.
   */
  private String onNullEvent(PageInfo pageInfo)
  {
    String pageName = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    pageName = request.getParameter("pageName");
    // only the add tablespace page, with its search criteria to process,
    // leads to a target page
    if (pageName != null && pageName.equals(DBJobParams.pageNames[107]))
    {
      return handleAddTablespaceSearch(pageInfo);
    }
    else
    {
      return null;
    }
  }

  /**
  * Handle the recommendation search event.
  */

  private String handleRecSearch(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    onSubmitForm(pageInfo);
    ShrinkBean shrinkBean = (ShrinkBean)getShrinkBean(pageInfo);
    ShrinkAdvBean shrinkAdvBean = (ShrinkAdvBean)getBean(pageInfo);
    // This method saves the form and reads the beans, then calls a handler that does the same work
    // again. The return value comes from that handler.
    return handleDisplaySegementsToShrink(pageInfo);
  }

  /**
   * Builds a recommendations bean for the posted page and caches it. The page at index 110 gets
   * the current task's recommendations, 117 gets all recommendations, and 120 gets automatic
   * results. Any other page gets a bean with no data loaded.
   */
  private String handleDisplaySegementsToShrink(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    onSubmitForm(pageInfo);
    ShrinkBean shrinkBean = (ShrinkBean)getShrinkBean(pageInfo);
    ShrinkAdvBean shrinkAdvBean = (ShrinkAdvBean) getBean(pageInfo);
    ShrinkAdvRecommendationsBean recomBean =
      new ShrinkAdvRecommendationsBean("multiSelect", request.getParameter("target"),
      request.getParameter("type"), NLSUtil.getClientLocale(request), pageName);
    recomBean.setLocale(NLSUtil.getClientLocale(request));
    recomBean.setContextPath(request.getContextPath());
    HashMap tablespaceList = new HashMap();
    Hashtable errors = new Hashtable();

    try
    {
      // pageName must not be null. A request without a pageName parameter throws
      // NullPointerException here.
      if(pageName.equals(DBJobParams.pageNames[110]))
      {
        recomBean.initRecommendations(pageInfo, errors, shrinkAdvBean.getTaskId(), tablespaceList, shrinkAdvBean);

        shrinkBean.setRecommendationsBean(recomBean);
      }
      else if(pageName.equals(DBJobParams.pageNames[117]))
      {
        // The first flag selects recommendations instead of results. The meaning of the other two
        // flags is not shown here.
        recomBean.initAllRecsOrFindings(pageInfo, true, true, false, errors, shrinkAdvBean); // true mean get recommendation
        shrinkBean.setAllRecommendationsBean(recomBean);
      }
      else if(pageName.equals(DBJobParams.pageNames[120]))
      {
        recomBean.initAllRecsOrFindings(pageInfo, false, false, false, errors, shrinkAdvBean); // false mean result
        shrinkBean.setAutoRecommendationsBean(recomBean);
      }

    } catch (SQLException e)
    {
      // A SQL failure does not stop the request. The message is formatted into the localized
      // "EXCEPTION" text and cached as an error, and the page is still shown with whatever data
      // loaded.
      s_log.error(e.getMessage());
      MessageFormat mf = new MessageFormat(shrinkAdvBean.getMessage("EXCEPTION"));
      Object args[] = { e.getMessage() };
      String error = mf.format(args);
      putErrorOnCache(pageInfo, error);
    }
    // The bean is placed on the request for this render and also cached under the same key. Later
    // events read it back from the cache through getShrinkAdvRecommendationsBean.
    recomBean.setDisplaySelection(true);
    request.setAttribute("recommendationsBean", recomBean);
    setCachedObject(pageInfo, "recommendationsBean", recomBean);
    shrinkAdvBean.setPageHeader(pageName);
    request.setAttribute("shrinkSqlBean", shrinkBean);
    return pageName;
  }

  /**
   * Handle the Launch action event to the first wizard page of Shrink Advisor.
   * @param pageInfo - An object holding the state of an HTML page
   */
  private int handleLaunchWizard(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    // getFirstWizardPage also records the returned index as the current page, so the selected bean
    // is set up for that same page.
    int pageIdx = getFirstWizardPage(pageInfo, bean.getLaunchType());
    String pageName = DBJobParams.pageNames[pageIdx];
    initializeSelectedBean(pageInfo, pageName);
    bean.setPageHeader(pageName);
    bean.setTaskParamDefaults();
    // First page of the wizard.
    clearPrevPageIndices(pageInfo);
    addPageIntoPrevPageIndices(pageInfo, 1, 101);
    return pageIdx;
  }

  /**
   * Retrieve the first page of the shrink advisor wizard where you either define
   * Tablespace or Schema Object.
   * @param pageInfo - An object holding the state of an HTML page
   * @param type - The launch type, "tablespace" or "schema".
   */
  private int getFirstWizardPage(PageInfo pageInfo, String type)
  {
    // Any launch type other than "tablespace" or "schema", including null, falls back to page 101.
    int pageIdx = 101;

    if ( type != null && type.equals("tablespace"))
      pageIdx = 102;
    else if ( type != null && type.equals("schema"))
      pageIdx = 104;

    // This has a side effect: besides returning the index, it stores it as the current page index.
    setPageNameIndex(pageInfo, pageIdx);

    return pageIdx;
  }

  /**
   * Helper method to init one of the selected bean (tablespace or object)
   * @param targetPageName - String of the targeted pagename we are about go to
   */
  private void initializeSelectedBean(PageInfo pageInfo, String targetPageName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Only the tablespace page at 102 and the schema objects page at 104 need a selection bean.
    // Any other target, or null, caches nothing.
    if ( targetPageName != null && targetPageName.equals(DBJobParams.pageNames[102]))
    {
      ShrinkAdvTablespaceBean shrinkAdvTbBean = (ShrinkAdvTablespaceBean)getShrinkAdvSelectedTablespaceBean(pageInfo);
      setCachedObject(pageInfo, "shrinkAdvSelectedTablespaceBean", shrinkAdvTbBean);
    }
    else if ( targetPageName != null && targetPageName.equals(DBJobParams.pageNames[104]))
    {
      ShrinkAdvSchemaObjectsBean shrinkAdvSchemaBean = (ShrinkAdvSchemaObjectsBean)getShrinkAdvSelectedSchemaObjectsBean(pageInfo);
      setCachedObject(pageInfo, "shrinkAdvSelectedSchemaObjectsBean", shrinkAdvSchemaBean);
    }
  }

  /**
   * Handle the Show SQL action event to Main page.
   * @param pageInfo - An object holding the state of an HTML page
   */
  private String handleShowSql(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    bean.generateAnalysisShowSQL(pageInfo);
    int pageIdx = 113;
    String pageName = DBJobParams.pageNames[pageIdx];
    setPageNameIndex(pageInfo, pageIdx);
    bean.setPageHeader(pageName);
    // Drill-down mode is set so the SQL page is shown as a detail view of the current analysis.
    bean.setDrillDown(true);
    return pageName;
  }

  /**
   * Launch the Shrink scheduling page
   * @param pageInfo - An object holding the state of an HTML page
   */
  private String handleLaunchShrinkSchedule(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    onSubmitForm(pageInfo);
    ShrinkAdvBean defaultBean = (ShrinkAdvBean)getBean(pageInfo);
    ShrinkBean shrinkBean = (ShrinkBean)getShrinkBean(pageInfo);
    ShrinkAdvRecommendationsBean bean = (ShrinkAdvRecommendationsBean)getShrinkAdvRecommendationsBean(pageInfo);
    int pageIdx = 114;
    String pageName = DBJobParams.pageNames[pageIdx];
    setPageNameIndex(pageInfo, pageIdx);
    defaultBean.setPageHeader(DBJobParams.pageNames[114]);
    shrinkBean.setPageHeader(shrinkBean.getMessage("SCHEDULE_SHRINK_HDR"));


    // The schedule bean is dropped from both the request and the cache. The scheduling page then
    // starts from a fresh schedule instead of one left over from an earlier visit.
    request.removeAttribute(getScheduleBeanName());
    removeCachedObject(pageInfo, getScheduleBeanName());

    return pageName;
  }

  /**
   * Launch the Shrink scheduling show sql page
   * @param pageInfo - An object holding the state of an HTML page
   */
  private String handleLaunchShowShrinkSql(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    onSubmitForm(pageInfo);
    ShrinkAdvBean defaultBean = (ShrinkAdvBean)getBean(pageInfo);
    ShrinkBean shrinkBean = (ShrinkBean)getShrinkBean(pageInfo);
    ShrinkAdvRecommendationsBean bean = (ShrinkAdvRecommendationsBean)getShrinkAdvRecommendationsBean(pageInfo);
    // Check for nothing selected //
    if (shrinkBean.getObjectSelected().equals("objectList")
         && bean.getSelectedRowsList() != null && bean.getSelectedRowsList().isEmpty())
    {
      String errStr = shrinkBean.getMessage("RECOMMENDATIONS_NONE_SELECTED");

      putErrorOnCache(pageInfo, errStr);
      // When validation fails, the same page is shown again and the error message is cached for
      // it.
      return request.getParameter("pageName");
    }

    defaultBean.setPageHeader(DBJobParams.pageNames[115]);
    int pageIdx = 115;
    String pageName = DBJobParams.pageNames[pageIdx];
    setPageNameIndex(pageInfo, pageIdx);
    return pageName;
  }

  /**
   * Implement the selected recommendations.
   * @param pageInfo - An object holding the state of an HTML page
   */
  private String handleImplement(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    onSubmitForm(pageInfo);
    ShrinkAdvBean defaultBean = (ShrinkAdvBean)getBean(pageInfo);
    ShrinkAdvRecommendationsBean bean = (ShrinkAdvRecommendationsBean)getShrinkAdvRecommendationsBean(pageInfo);
    // check tablespace selected for shrink or for reorg
    boolean hasReorg = bean.hasReorgRecommendation();
    boolean hasShrink = bean.hasShrinkRecommendation();

    // A shrink and a reorganization cannot be run together. Exactly one of the two kinds must be
    // selected before continuing.
    if(hasReorg && hasShrink)
    {
      // cannot shrink and reorg a tbs at the same time
      String errStr = defaultBean.getMessage("RECOMMENDATIONS_MIX");
      putErrorOnCache(pageInfo, errStr);
      return request.getParameter("pageName");
    }
    else if (hasReorg == false && hasShrink == false)
    {
      // none selected
      String errStr = defaultBean.getMessage("RECOMMENDATIONS_NONE_SELECTED");
      putErrorOnCache(pageInfo, errStr);
      return request.getParameter("pageName");
    }
    else if(hasReorg)
    {
      // false marks this as the recommendation path, not the single-object reorganization started
      // by "reorgObject".
      return handleReorganize(pageInfo, false);
    }
    else //hasShrink
    {
      return handleLaunchShrinkSchedule(pageInfo);
    }
  }

  /**
   * Implement Shrink for the selected recommendations.
   * @param pageInfo - An object holding the state of an HTML page
   */
  private String handleImplementShrink(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    onSubmitForm(pageInfo);
    ShrinkAdvBean defaultBean = (ShrinkAdvBean)getBean(pageInfo);
    ShrinkAdvRecommendationsBean bean = (ShrinkAdvRecommendationsBean)getShrinkAdvRecommendationsBean(pageInfo);
    // check tablespace selected for shrink or for reorg
    boolean hasReorg = bean.hasReorgRecommendation();
    boolean hasShrink = bean.hasShrinkRecommendation();
    // Compress recommendations block a shrink here. handleImplement does not check them.
    boolean hasCompress = bean.hasCompressRecommendation();

    // Any reorg or compress item in the selection rejects the whole request, even if shrink items
    // are selected as well.
    if(hasReorg || hasCompress)
    {
      // shrink and other recommendation should not be mixed
      String errStr = defaultBean.getMessage("SHRINK_MIX");
      putErrorOnCache(pageInfo, errStr);
      return request.getParameter("pageName");
    }
    else if (hasShrink == false)
    {
      // none selected
      String errStr = defaultBean.getMessage("RECOMMENDATIONS_NONE_SELECTED");
      putErrorOnCache(pageInfo, errStr);
      return request.getParameter("pageName");
    }
    else
    {
      // The "objectList" mode makes the shrink act on the selected recommendation rows, not on a
      // single object or tablespace.
      return handleShrink(pageInfo, "objectList");
    }
  }
}
