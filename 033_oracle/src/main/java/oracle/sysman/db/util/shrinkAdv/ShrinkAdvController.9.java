package oracle.sysman.db.util.shrinkAdv;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvFlashRecommendationsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvRecommendationsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvSegsProcessed;
import oracle.sysman.emo.util.shrinkAdv.ShrinkBean;
import oracle.sysman.emo.util.stgAdv.StgAdvTablespaceBean;

/**
 * Page handlers for the shrink (segment) advisor. Each public handleXxx method takes the current
 * page, resets or rebuilds the beans that page renders, stores them both as request attributes and
 * in the page cache under the same key, and returns the page name from DBJobParams.pageNames that
 * should be shown next, or null when the page bean is missing or a forward was set instead.
 */
public class ShrinkAdvController extends DBJobController
{
  // Variable declaration
  private static final Log4jLogger s_log = Log4jLogger.getInstance("em.jobs");
  public String handleViewTablespaceTotalTabTask(PageInfo pageInfo)
  {
    // Clears every bean the task view page builds from a previous visit, so this visit starts from
    // fresh data. resetBean comes before getBean, so the bean returned is the reset one.
    Hashtable errors = new Hashtable();
    HashMap tablespaceList = new HashMap();
    HttpServletRequest request = pageInfo.getServletRequest();
    request.removeAttribute("shrinkSqlBean");
    removeCachedObject(pageInfo, "shrinkSqlBean");
    request.removeAttribute("shrinkAdvTablespaceTaskTotalsBean");
    removeCachedObject(pageInfo, "shrinkAdvTablespaceTaskTotalsBean");
    request.removeAttribute("flashRecommendationsTaskBean");
    removeCachedObject(pageInfo, "flashRecommendationsTaskBean");
    resetBean(pageInfo);
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    if (bean != null){
      String taskId = request.getParameter("task_id");
      bean.setLaunchedAdvisorCentral(true);
      // Without a task_id, the task and job identity fields are cleared so that no earlier task
      // leaks into the view.
      if (taskId != null)
      {
        bean.setTaskId(taskId);
        bean.setTaskParams(taskId);
      }else{
        bean.setTaskId(null);
        bean.setJobName(null);
        bean.setJobDescription(null);
      }
      String nextPageName = DBJobParams.pageNames[111];
      setPageNameIndex(pageInfo, 111);
      bean.setPageHeader(nextPageName);
      bean.setViewTask("task");
      return nextPageName;
    }
    return null;    
  }

  public String handleSearchFlashRecTask(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    Hashtable errors = new Hashtable();
    HashMap tablespaceList = new HashMap();
    HttpServletRequest request = pageInfo.getServletRequest();
    request.removeAttribute("flashRecommendationsTaskBean");
    removeCachedObject(pageInfo, "flashRecommendationsTaskBean");
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    String nextPageName = DBJobParams.pageNames[111];
    setPageNameIndex(pageInfo, 111);
    bean.setPageHeader(nextPageName);
    bean.setViewTask("task");
    return nextPageName;
  }

  public String handleViewTaskRec(PageInfo pageInfo) 
  {
    Hashtable errors = null;
    HashMap tablespaceList = new HashMap();
    HttpServletRequest request = pageInfo.getServletRequest();
    request.removeAttribute("shrinkSqlBean");
    removeCachedObject(pageInfo, "shrinkSqlBean");
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    if (bean != null) {
      String pageName = DBJobParams.pageNames[110]; 
      bean.setPageHeader(pageName);
      setPageNameIndex(pageInfo, 110);
      ShrinkAdvRecommendationsBean recomBean = 
        new ShrinkAdvRecommendationsBean("multiSelect",
                             request.getParameter("target"),
                             request.getParameter("type"),
                             NLSUtil.getClientLocale(request), 
                              pageName);
      recomBean.setLocale(NLSUtil.getClientLocale(request));
      recomBean.setContextPath(request.getContextPath());      
      try {
        // errors is null here; a "warning" result hands that null table to putWarningOnCache.
        String returnType = recomBean.initRecommendations(pageInfo,errors,bean.getTaskId(),tablespaceList,bean);
        if (( returnType != null) && returnType.equals("warning")) 
          putWarningOnCache(pageInfo,errors);
      }catch (SQLException e) {
        s_log.error(e.getMessage());
        // A SQL failure does not abort the page: the message is formatted into the localized
        // EXCEPTION text and cached as a page error, and the bean, which may be partly filled, is
        // still published below.
        MessageFormat mf = new MessageFormat(bean.getMessage("EXCEPTION"));
        Object[] args = { e.getMessage()}; 
        String error = mf.format(args);
        putErrorOnCache(pageInfo, error);
      }
      ShrinkBean shrinkBean = (ShrinkBean)getShrinkBean(pageInfo);
      shrinkBean.setRecommendationsBean(recomBean);
      // The same bean is registered both as the current and as the original recommendations on the
      // shared ShrinkBean.
      shrinkBean.setOrigRecommendations(recomBean);
      setCachedObject(pageInfo,"recommendationsBean", recomBean);
      request.setAttribute("recommendationsBean", recomBean);
      return pageName;
    }
    return null;
  }

  public String handleViewAllTaskRec(PageInfo pageInfo) 
  {
    Hashtable errors = new Hashtable();
    HashMap tablespaceList = new HashMap();
    HttpServletRequest request = pageInfo.getServletRequest();
    request.removeAttribute("shrinkSqlBean");
    removeCachedObject(pageInfo, "shrinkSqlBean");
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    if (bean != null) {
      String pageName = DBJobParams.pageNames[117]; 
      bean.setPageHeader(pageName);
      setPageNameIndex(pageInfo, 117);
      ShrinkAdvRecommendationsBean recomBean = 
        new ShrinkAdvRecommendationsBean("multiSelect",
                             request.getParameter("target"),  
                             request.getParameter("type"),
                             NLSUtil.getClientLocale(request),  
            pageName);
      recomBean.setLocale(NLSUtil.getClientLocale(request));
      recomBean.setContextPath(request.getContextPath());      
      try {
       // The flag arguments differ only between the "all" view and every other view. getViewTask()
       // must not be null, or this throws a NullPointerException.
       if (bean.getViewTask().equals(new String("all")))
           recomBean.initAllRecsOrFindings(pageInfo,true,true,false,errors, bean);
       else 
           recomBean.initAllRecsOrFindings(pageInfo,false,false,false,errors, bean);
      }catch (SQLException e) {
        s_log.error(e.getMessage());
        MessageFormat mf = new MessageFormat(bean.getMessage("EXCEPTION"));
        Object[] args = { e.getMessage()}; 
        String error = mf.format(args);
        putErrorOnCache(pageInfo, error);
      }
      ShrinkBean shrinkBean = (ShrinkBean)getShrinkBean(pageInfo);
      shrinkBean.setAllRecommendationsBean(recomBean);
      shrinkBean.setOrigRecommendations(recomBean);
      setCachedObject(pageInfo,"recommendationsBean", recomBean);
      request.setAttribute("recommendationsBean", recomBean);
      return pageName;
    }
    return null;
  }
 

  public String handleViewTablespaceTotalTab(PageInfo pageInfo)
  {
    Hashtable errors = new Hashtable();
    HashMap tablespaceList = new HashMap();
    HttpServletRequest request = pageInfo.getServletRequest();
    request.removeAttribute("shrinkSqlBean");
    removeCachedObject(pageInfo, "shrinkSqlBean");
    request.removeAttribute("shrinkAdvTablespaceTotalsBean");
    removeCachedObject(pageInfo, "shrinkAdvTablespaceTotalsBean");
    request.removeAttribute("flashRecommendationsBean");
    removeCachedObject(pageInfo, "flashRecommendationsBean");
    resetBean(pageInfo);
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    if (bean != null){
      String launchedAdvisorCentral = 
        request.getParameter("launchedAdvisorCentral");
      // Only the exact string "true" sets the flag; any other value leaves the earlier setting
      // unchanged and never clears it.
      if( launchedAdvisorCentral != null )
        if (launchedAdvisorCentral.equals("true"))
          bean.setLaunchedAdvisorCentral(true);
      String nextPageName = DBJobParams.pageNames[118];
      setPageNameIndex(pageInfo, 118);
      bean.setPageHeader(nextPageName);
      return nextPageName;
    }
    return null;    
  }

  public String handleRefreshTablespaceTotalTab(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    Hashtable errors = new Hashtable();
    HashMap tablespaceList = new HashMap();
    HttpServletRequest request = pageInfo.getServletRequest();
    request.removeAttribute("shrinkAdvTablespaceTotalsBean");
    removeCachedObject(pageInfo, "shrinkAdvTablespaceTotalsBean");
    request.removeAttribute("flashRecommendationsBean");
    removeCachedObject(pageInfo, "flashRecommendationsBean");
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    if (bean != null){
      String launchedAdvisorCentral = 
        request.getParameter("launchedAdvisorCentral");
      if( launchedAdvisorCentral != null )
        if (launchedAdvisorCentral.equals("true"))
          bean.setLaunchedAdvisorCentral(true);
      String nextPageName = DBJobParams.pageNames[118];
      setPageNameIndex(pageInfo, 118);
      bean.setPageHeader(nextPageName);
      try {
        // The last automatic run info is fetched only in "auto" view; a failure is logged and the
        // page still renders.
        if (bean.getViewTask().equals(new String("auto")))
            bean.getLastAutoJobRunInfo();
      }catch (SQLException e) {
        s_log.error(e.getMessage());
      }
      StgAdvTablespaceBean tbBean = 
        (StgAdvTablespaceBean)getTablespaceBean(pageInfo);
      tbBean.setPageName(nextPageName);
      request.setAttribute("shrinkAdvTablespaceTotalsBean",tbBean);
      setCachedObject(pageInfo,"shrinkAdvTablespaceTotalsBean",tbBean);
      if (bean.getIfVersion11202OrHigher()) {
        ShrinkAdvFlashRecommendationsBean recomBean = 
         (ShrinkAdvFlashRecommendationsBean) 
         getShrinkAdvFlashRecommendationsBean(pageInfo);
       request.setAttribute("flashRecommendationsBean", recomBean);
       setCachedObject(pageInfo,"flashRecommendationsBean", recomBean);
      }
      return nextPageName;
    }
    return null;    
  }

  public String handleViewChainedRows(PageInfo pageInfo)
  {
    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    String pageName = DBJobParams.pageNames[123];
    // The launched-from-Advisor-Central flag is read before the bean is fetched again and is then
    // written back, so the fetch cannot lose it. The first dereference happens before the null
    // check further down, so a missing bean fails here rather than being skipped.
    boolean launchedAdvisorCentral =  bean.getLaunchedAdvisorCentral();
    request.removeAttribute("shrinkSqlBean");
    removeCachedObject(pageInfo, "shrinkSqlBean");
    request.removeAttribute("rowChainBean");
    removeCachedObject(pageInfo, "rowChainBean");
    bean =  (ShrinkAdvBean)getBean(pageInfo);
    bean.setLaunchedAdvisorCentral(launchedAdvisorCentral);
    if(bean != null) {
       bean.setPageHeader(pageName);
       setPageNameIndex(pageInfo, 123);
       ShrinkAdvRecommendationsBean recomBean = 
         new ShrinkAdvRecommendationsBean("multiSelect",
                            request.getParameter("target"),  
                            request.getParameter("type"),
                            NLSUtil.getClientLocale(request),
                            pageName);
       recomBean.setLocale(NLSUtil.getClientLocale(request));
       recomBean.setContextPath(request.getContextPath());      
       try {
        recomBean.initAllRowChainingFindings(pageInfo, errors, bean);
       }catch (SQLException e) {
        s_log.error(e.getMessage());
        MessageFormat mf = new MessageFormat(bean.getMessage("EXCEPTION"));
        Object[] args = { e.getMessage()}; 
        String error = mf.format(args);
        putErrorOnCache(pageInfo, error);
       }
       recomBean.setDisplaySelection(false);
       ShrinkBean shrinkBean = (ShrinkBean)getShrinkBean(pageInfo);
       shrinkBean.setDisplayRecommendations("rowChainingSegs");
       setCachedObject(pageInfo,"rowChainBean", recomBean);
       request.setAttribute("rowChainBean", recomBean);
    }
    return pageName;
  }
  public String handleViewSegmentTotalTab(PageInfo pageInfo) 
  {
    Hashtable errors = new Hashtable();
    HashMap tablespaceList = new HashMap();
    HttpServletRequest request = pageInfo.getServletRequest();
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    String tbname = request.getParameter("tablespace");
    // An explicit "tablespace" parameter wins; only when it is missing or empty is the name taken
    // from the row picked in the cached tablespace list.
    if( tbname == null || tbname.equals("")) {
      StgAdvTablespaceBean tbBean =  (StgAdvTablespaceBean)getTablespaceBean(pageInfo);
      int firstRow = tbBean.getStartIndex();
      // "tablespaceList:selected" is a position within the currently shown page of the table, and
      // this parse throws NumberFormatException if the parameter is absent or not a number. With
      // getStartIndex() returning 11 and the third visible row selected (relative index 3), the
      // absolute row is 11 - 1 + 3 = 13.
      int relativeIndex = Integer.parseInt(request.getParameter("tablespaceList:selected"));
      int selectedRow = firstRow-1 + relativeIndex;
      tbname=(String)tbBean.getDataAt(selectedRow,0);
    }
    if (bean != null) {
      bean.setSearchTablespace(tbname);
      String viewTask = bean.getViewTask();
      String pageName = request.getParameter("pageName");
      String nextPageName = DBJobParams.pageNames[117];
      // Coming from the tablespace totals page (pageNames[118]), or viewing "all" or "auto"
      // results, shows recommendations across all runs; otherwise only the recommendations of the
      // current task are loaded.
      if (((pageName != null) && 
          (pageName.equals(DBJobParams.pageNames[118]))) ||
         viewTask.equals("all") ||
         viewTask.equals("auto") )   {
        // just view the recommendation details not the full task
        nextPageName = handleViewAllTaskRec(pageInfo); 
      }else {
        nextPageName = handleViewTaskRec(pageInfo);
      }
      // The delegated handlers return null when the page bean is missing, so the header can be set
      // to null here.
      bean.setPageHeader(nextPageName);
      // This replaces the recommendations bean that the delegated handler just stored under
      // "recommendationsBean" with the one returned by getShrinkAdvRecommendationsBean, so that
      // bean is the one the page sees.
      ShrinkAdvRecommendationsBean shrinkAdvRecomBean
         = (ShrinkAdvRecommendationsBean) getShrinkAdvRecommendationsBean(pageInfo);
      request.setAttribute("recommendationsBean", shrinkAdvRecomBean);
      setCachedObject(pageInfo,"recommendationsBean", shrinkAdvRecomBean);
      return nextPageName;
    }
    return null;
  }

 private String handleConfigure(PageInfo pageInfo) 
 {

    HttpServletRequest request = pageInfo.getServletRequest();
    String name = Job.class.getName();
    name += "_SYS.AUTO_SPACE_ADVISOR_JOB";
    // The cache key combines the Job class name with the schema-qualified job name, so each job
    // gets its own entry.
    Job job = (Job) getCachedObject(pageInfo, name);
    if (job == null)
    {
      job = (Job) createJobBean(pageInfo, "SYS", "AUTO_SPACE_ADVISOR_JOB");
      setCachedObject(pageInfo, name, job);
    }
    else if (job.getNeedInit())
    {
      removeCachedObject(pageInfo, name);
      job = (Job) createJobBean(pageInfo, "SYS", "AUTO_SPACE_ADVISOR_JOB");
      setCachedObject(pageInfo, name, job);
      job.setNeedInit(false);
    }
    HashMap props = new HashMap();
    props.put("sname", "SYS");
    props.put("oname", "AUTO_SPACE_ADVISOR_JOB");
    props.put("event", "edit");
    String destUrl =
      ServletUtil.getServletContextPath(request, "database/instance/schr/job");
    destUrl = URLUtil.getURL(destUrl, props);
    // Carries the current target and type parameters to the scheduler page so that it opens for
    // the same database.
    destUrl = ParamUtil.appendParams(destUrl, "target,type", request);
    // The page forward replaces normal page rendering, which is why these handlers return null.
    PageForward pf = new PageForward(destUrl, true);
    setPageForward(pageInfo, pf);
    return null;
 }

 private Object createJobBean(PageInfo pageInfo, String schemaName, String objectName) 
 {
    HttpServletRequest request = pageInfo.getServletRequest();
    Job bean = null;
    try
    {
      AdminObjectContext context = new AdminObjectContext();
      bean = (Job) AdminObjectFactory.getExistingObject(Job.class.getName(), objectName,
                                                        context, false);
      // If getExistingObject throws, bean stays null, and the caller receives null with the error
      // stored under the "errors" request attribute.
      bean.setEMConnection(getEMConnection(pageInfo));
      bean.setSchemaName(schemaName);
      bean.setLocale(NLSUtil.getClientLocale(request));
      bean.initializeAll();
    }
    catch (AdminObjectException e)
    {
      ResourceBundle bundle = NLSUtil.getBundle(JobsMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", bundle.getString("ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);
    }
    return bean;
  }

  public String handleViewAutoConfig(PageInfo pageInfo) {
    Hashtable errors = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    // The same save-and-restore of the Advisor Central flag as in handleViewChainedRows; bean is
    // assumed non-null here.
    boolean launchedAdvisorCentral =  bean.getLaunchedAdvisorCentral();
    bean = (ShrinkAdvBean)getBean(pageInfo);
    bean.setLaunchedAdvisorCentral(launchedAdvisorCentral);    
    try {
      bean.getAutoJobInfo();
      bean.getLastAutoJobRunInfo();
    }catch (SQLException e) { 
      s_log.error(e.getMessage());
      MessageFormat mf = new MessageFormat(bean.getMessage("EXCEPTION"));
      Object[] args = { e.getMessage()}; 
      String error = mf.format(args);
      putErrorOnCache(pageInfo,error); 
    }
    String pageName = DBJobParams.pageNames[119];
    bean.setPageHeader(pageName);
    setPageNameIndex(pageInfo, 119);
    return pageName;
  }
  
  public String handleViewSegsProcessed(PageInfo pageInfo)
  {
    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ShrinkAdvBean shrinkAdvBean = (ShrinkAdvBean)getBean(pageInfo);
    shrinkAdvBean.resetSchemaObjectsSearchCriteria();
    // The search criteria are reset before onSubmitForm runs, so values submitted with this
    // request are applied after the reset.
    onSubmitForm(pageInfo);
    ShrinkAdvSegsProcessed bean = 
         (ShrinkAdvSegsProcessed)getShrinkAdvSegsProcessedBean(pageInfo);
      bean.initProcessedSegments(pageInfo, shrinkAdvBean);
    String pageName = DBJobParams.pageNames[122];
    shrinkAdvBean.setPageHeaderString("SEGS_PROCESSED_LAST_RUN");
    setPageNameIndex(pageInfo, 122);
    return pageName;
  }

  private String handleShowWindowDetails(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    props.put("oname", "MAINTENANCE_WINDOW_GROUP");
    props.put("event", "edit");
    String destUrl = null;
    destUrl = ServletUtil.getServletContextPath(request, "database/instance/schr/windowGroup");
    destUrl = URLUtil.getURL(destUrl, props);
    destUrl = ParamUtil.appendParams(destUrl, "target,type", request);
    PageForward pf = new PageForward(destUrl, true);
    setPageForward(pageInfo, pf);
    return null;
  }  
  private String handleViewLastAutoTask(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("sname", "SYS");
    props.put("oname", "AUTO_SPACE_ADVISOR_JOB");
    props.put("event", "view");
    props.put("pageName", "scheduled");
    String destUrl = ServletUtil.getServletContextPath(request,"database/instance/schr/job");
    destUrl = URLUtil.getURL(destUrl, props);
    destUrl = ParamUtil.appendParams(destUrl, "target,type", request);
    PageForward pf = new PageForward(destUrl, true);
    setPageForward(pageInfo, pf);
    return null;
  } 


  public String resolveURLPrefix(PageInfo pageInfo, String url)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    String urlPrefix = request.getContextPath();
    // Prefixes the relative URL with the web context path plus "/console". For example, context
    // "/em" and url "/x" give "/em/console/x", followed by the target and type parameters.
    String resolvedURL = urlPrefix + "/console" + url;
    String newURL =
      ParamUtil.appendParams(resolvedURL, "target,type", request);
    return newURL; 
  } 
}
