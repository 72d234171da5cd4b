package oracle.sysman.db.util.stats;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingService;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;
import oracle.sysman.emo.util.dbrat.DBSpaUtil;
import oracle.sysman.emo.util.stats.StatsAutoObjProcBean;
import oracle.sysman.emo.util.stats.StatsBean;
import oracle.sysman.emo.util.stats.StatsGatherOptions;
import oracle.sysman.emo.util.stats.StatsReportObjAnalyzedBean;
import oracle.sysman.emo.util.stats.StatsSchemaObjectsBean;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * Optimizer Statistics Management controller class.
 * StatsController.java controls the Optimizer Statistics Management
 * pages and beans within the same session.
 */

public class StatsController extends DBJobController {
  /**
   *  Customized logger for Optimizer Statistics Management
   */
  private static Log4jLogger s_log = Log4jLogger.getLogger(StatsController.class);

  /**
   * Create the default settings for the target (or its current PDB)
   * and forward back to the statistics page.
   */
  private String handleCreateDefaultSts(PageInfo pageInfo) {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    String pdbName = request.getParameter("cmeTarget");
    String pdbType = request.getParameter("cmeType");
    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle rbSpia = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
    new HashMap<String, String>();

    // Use the current container when the target is a CDB and no PDB was given
    if (CDBUtil.isCdb(getEMConnection(pageInfo), targetName, targetType) &&
        (pdbName == null || pdbType == null)) {
      PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
      PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
      if (curPDB != null) {
        pdbName = curPDB.getTargetName();
        pdbType = curPDB.getTargetType();
      }
    }

    String realTargetName = targetName;
    String realTargetType = targetType;
    // A PDB name that is blank or all spaces is ignored, so the settings go to the target given in
    // the request rather than to an empty container name.
    if (pdbName != null && pdbName.trim().length() > 0) {
      realTargetName = pdbName;
      realTargetType = pdbType;
    }

    try {
      OneClickSettingService.setDefaultSettings(realTargetName, realTargetType,
                                                getRepositoryConnection(pageInfo),
                                                getEMConnection(pageInfo));
    } catch (SQLException e) {
      Hashtable<String, String> info = new Hashtable<String, String>();
      MessageFormat mf = new MessageFormat(rbSpia.getString("FAIL_CREATE_DEFAULT_STS_ARGS"));
      String[] args = {e.getLocalizedMessage()};
      String errMsg = mf.format(args);
      info.put("mainText", errMsg);
      setCachedObject(pageInfo, "messageType", "error");
      setCachedObject(pageInfo, "errors", info);
      StatsBean bean = (StatsBean)getBean(pageInfo);
      // On a failed settings write the user stays on the statistics page, with drill-down turned
      // off, and the error from the database is shown in the page message.
      int pageIdx = 180;
      String pageName = DBJobParams.pageNames[pageIdx];
      setPageNameIndex(pageInfo, pageIdx);
      bean.setDrillDown(false);
      s_log.error(e.getMessage(), e);
      return pageName;
    }

    String sname = request.getParameter("sname");
    String oname = request.getParameter("oname");
    String otype = request.getParameter("otype");
    String cancelURL = request.getParameter("cancelURL");
    Hashtable<String, String> pageParams = new Hashtable<String, String>();
    if (sname != null) {pageParams.put("sname", sname); }
    if (oname != null) {pageParams.put("oname", oname); }
    if (otype != null) {pageParams.put("otype", otype); }
    if (cancelURL != null) {pageParams.put("cancelURL", cancelURL); }
    // Forwarding with event "finish" returns to the statistics page; only the parameters that were
    // present are carried over, so absent ones do not turn up as empty values.
    pageParams.put("event", "finish");
    String destPage = ServletUtil.getServletContextPath(request, "database/stats/stats");
    String url = URLUtil.getURL(destPage, pageParams, null);
    String newUrl = ParamUtil.appendParams(url, "target,type", request);
    PageForward pf = new PageForward(newUrl, true);
    setPageForward(pageInfo, pf);
    // Returning null means the page forward set above decides the next page, not a page name.
    return null;
  }

  private Object getViewSchedBean(PageInfo pageInfo) {
    Job job = (Job)getJobBean(pageInfo);

    return job.getScheduleTypeBean().getViewSchedBean();
  }

  public Object getSortableBean(PageInfo pageInfo, String defaultPage)
  {
    Object sortableBean = null;

    StatsBean bean = (StatsBean)getBean(pageInfo);

    if(defaultPage != null)
    {
      // The first chain matches the object pages; the second chain is a separate if, so a page
      // that matches in both would take the schema bean, which is assigned last.
      if (defaultPage.equals(DBJobParams.pageNames[172]))
      {
        sortableBean = getStatsSelectedSchemaObjectsBean(pageInfo);
      }
      else if (defaultPage.equals(DBJobParams.pageNames[173]))
      {
        sortableBean = getStatsSchemaObjectsBean(pageInfo);
      }
      else if (defaultPage.equals(DBJobParams.pageNames[185]))
      {
        sortableBean = getStatsSchemaObjectsBean(pageInfo);
      }

      if (defaultPage.equals(DBJobParams.pageNames[183]))
      {
        sortableBean = getStatsSelectedSchemaBean(pageInfo);
      }
      else if (defaultPage.equals(DBJobParams.pageNames[184]))
      {
        sortableBean = getStatsSchemaBean(pageInfo);
      }
      else if (defaultPage.equals(DBJobParams.pageNames[192]))
      {
          // Page 192 serves three report views, and the search type picks the bean; any type other
          // than "column" or "histogram" falls back to the objects-analyzed bean.
          if ("column".equals(bean.getSearchType()))
              sortableBean = getStatsReportColumndBean(pageInfo);
          else if ("histogram".equals(bean.getSearchType()))
              sortableBean = getStatsReportHistogramBean(pageInfo);
          else
              sortableBean = getStatsReportObjAnalyzedBean(pageInfo);
      }
      else if (defaultPage.equals(DBJobParams.pageNames[195]))
      {
        sortableBean = getStatsAutoObjProcBean(pageInfo);
      }
      else if (defaultPage.equals(DBJobParams.pageNames[305]))
      {
        sortableBean = getStatsBySchemaBean(pageInfo);
      }
    }
    // Null is returned when defaultPage is null or matches none of the listed pages.
    return sortableBean;
  }

  private String handleLaunchWizardContext(PageInfo pageInfo) {

    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Hashtable<String, String> errors = new Hashtable<String, String>();

    onSubmitForm(pageInfo);

    StatsBean bean = (StatsBean)getBean(pageInfo);

    String sname = "";
    String oname = "";
    String otype = "";
    String partitionName = "";
    String subPartitionName = "";
    String statLocked = "";
    String scope = "";

    /** Set the attributes of the bean to the selected object attributes */
    if (pageName.equals(DBJobParams.pageNames[192]))
    {
        StatsReportObjAnalyzedBean objBean = (StatsReportObjAnalyzedBean)getStatsReportObjAnalyzedBean(pageInfo);
        int firstRow = objBean.getStartIndex();
        // getRowIndex returns -1 when no row is selected, and the user is then kept on the same
        // page with a "select a table" error.
        int selectedRow = getRowIndex(pageInfo, firstRow);
        if (selectedRow != -1)
            objBean.setSelectedRowIndex(selectedRow);
        else{
            putErrorOnCache(pageInfo, bean.getMessage("TABLE_SELECTED"));
            return pageName;
        }
        // Column 1 holds the qualified object name, which parseObjName splits into the bean;
        // column 0 holds the display type, which is turned into a type code before it is checked.
        String objName = (String)objBean.getDataAt(selectedRow, 1);
        parseObjName(objName, bean);
        otype = (String)objBean.getDataAt(selectedRow, 0);
        // Only the analyzed-objects report reads the lock flag (column 4) and the scope (column
        // 2); on the auto-processing page both stay empty, so the lock check below is skipped.
        statLocked = (String)objBean.getDataAt(selectedRow, 4);
        otype = objBean.convertTypeToCode(otype, bean);
        scope = (String)objBean.getDataAt(selectedRow, 2);
        scope = objBean.convertScope(scope, bean);
    }
    else if (pageName.equals(DBJobParams.pageNames[195]))
    {
        StatsAutoObjProcBean objBean = (StatsAutoObjProcBean)getStatsAutoObjProcBean(pageInfo);
        int firstRow = objBean.getStartIndex();
        int selectedRow = getRowIndex(pageInfo, firstRow);
        if (selectedRow != -1)
            objBean.setSelectedRowIndex(selectedRow);
        else{
            putErrorOnCache(pageInfo, bean.getMessage("TABLE_SELECTED"));
            return pageName;
        }
        String objName = (String)objBean.getDataAt(selectedRow, 1);
        parseObjName(objName, bean);
        otype = (String)objBean.getDataAt(selectedRow, 0);
        otype = objBean.convertTypeToCode(otype, bean);
    }
    bean.setObjType(otype);
    bean.setScopeAttr(scope);
    bean.validateActionWithObjectType(errors);
    if (!errors.isEmpty()) {
      putErrorOnCache(pageInfo, errors);
      return pageName;
    }
    // sname is the local "" at this point, never the parsed owner, so this check for dictionary
    // privileges does not fire here.
    if (sname.equalsIgnoreCase("SYS")) {
        boolean hasPrivs = bean.getHasAnalyzeAnyDictPrivs();
        if (!hasPrivs) {
            putErrorOnCache(pageInfo, bean.getMessage("USER_PRIVS_CONTEXT"));
            return pageName;
        }
    }

    // SPECIAL HANDLING IF THE OBJECT STATISTICS ARE LOCKED.
    if (statLocked != null && statLocked.equals(bean.getMessage("YES")))
    {
      String returnType = bean.validateActionWithObjectLock(errors);
      if ((returnType != null) && (returnType.equals("warning")))
      {
         putWarningOnCache(pageInfo, errors);
      }
      else if((returnType != null) && (returnType.equals("error")))
      {
        putErrorOnCache(pageInfo, errors);
        return pageName;
      }
    }

    /** Set information needed by search page */
    setUpSearchPageCancelURL(pageInfo, pageName, bean);
    String action = bean.getActionType();

    // Publish, delete and export of private (pending) statistics go to a single action page
    // instead of the job wizard.
    if (bean.getIsPrivate() && ("publish".equals(action) ||
        "delete".equals(action) || "export".equals(action))) {
        return handlePrivateStats(pageInfo);
    }
    return handleLaunchWizard(pageInfo);
  }

  public void setUpSearchPageCancelURL(PageInfo pageInfo, String pageName,
                                        StatsBean bean) {
    /** Set information needed by search page */
    HttpServletRequest request = pageInfo.getServletRequest();
    String origTargetName = request.getParameter("target");
    String origTargetType = request.getParameter("type");
    String cancelURL = request.getParameter("cancelURL");
    String sname = request.getParameter("sname");
    String oname = request.getParameter("oname");
    String otype = request.getParameter("otype");
    HashMap<String, String> props = new HashMap<String, String>();

    if (pageName.equals(DBJobParams.pageNames[192])) {
      props.put("event", "viewReportObjectsAnalyzed");
    }
    else if (pageName.equals(DBJobParams.pageNames[195])) {
      props.put("event", "viewAutoObjProc");
    }
    else if (pageName.equals(DBJobParams.pageNames[305])) {
      props.put("event", "showPendStatsBySch");
    }
    if (sname != null) {props.put("sname", sname); }
    if (oname != null) {props.put("oname", oname); }
    if (otype != null) {props.put("otype", otype); }
    if (cancelURL != null) {props.put("cancelURL", cancelURL); }
    // reset=no tells the statistics page to keep its search state when the user comes back through
    // this URL.
    props.put("reset", "no");
    String maintPageCancelURL = ServletUtil.getServletContextPath(request,
                                                                  "database/stats/stats");
    maintPageCancelURL = URLUtil.getURL(maintPageCancelURL, props);
    maintPageCancelURL = ParamUtil.appendParams(maintPageCancelURL, "target,type",
                                                request);
    // The pending-statistics-by-schema page also needs its SPIA task and comparison parameters in
    // the URL, so that cancel comes back to the same comparison.
    if (pageName.equals(DBJobParams.pageNames[305])) {
      maintPageCancelURL = ParamUtil.appendParams(maintPageCancelURL,
                                                  "SPIATaskOwner,SPIATaskName,SPIAComparisonName",
                                                  request);
    }
    bean.setMaintPageCancelURL(maintPageCancelURL);
  }

  private String handleExeAction(PageInfo pageInfo) {
     HttpServletRequest request = pageInfo.getServletRequest();
     onSubmitForm(pageInfo);
     StatsBean bean = (StatsBean)getBean(pageInfo);
     StringBuffer strbuf = new StringBuffer();
     /* Validate the export parameters */
     boolean isExportOK = bean.validateExportParam(strbuf);
     if (!isExportOK) {
        putErrorOnCache(pageInfo, strbuf.toString());
        request.setAttribute("actionMsg", bean.getPrivateStatsMsg("EXPORT_PRI_TABLE"));
        return "/database/stats/export.jsp";
     }

     boolean isOK = bean.executePriStatsAction(strbuf);
     if (isOK) {
       putInformationOnCache(pageInfo, strbuf.toString());
     }
     else {
       putErrorOnCache(pageInfo, strbuf.toString());
     }

     //move to the search page
     handleObjectsSearch(pageInfo);
     String cancelURL = bean.getMaintPageCancelURL();
     PageForward pf = new PageForward(cancelURL, true);
     setPageForward(pageInfo, pf);

     return null;
  }

  private String handlePrivateStats(PageInfo pageInfo) {

    HttpServletRequest request = pageInfo.getServletRequest();

    onSubmitForm(pageInfo);
    StatsBean bean = (StatsBean) getBean(pageInfo);

    String pageName = request.getParameter("pageName");
    String actionType = bean.getActionType();

    if ("delete".equals(actionType)) {
        request.setAttribute("actionMsg", bean.getPrivateStatsMsg("DELETE_PRI_STATS_DESC"));
        return "/database/stats/action.jsp";
    }
    else if ("publish".equals(actionType)) {
        request.setAttribute("actionMsg", bean.getPrivateStatsMsg("PUBLISH_PRI_STATS_DESC"));
        return "/database/stats/action.jsp";
    }
    else if ("export".equals(actionType)) {
        request.setAttribute("actionMsg", bean.getPrivateStatsMsg("EXPORT_PRI_TABLE"));
        String newTable = bean.getExportNewSchema();
        // When no export schema is given, the connected target user is used as the default.
        if(newTable == null || newTable.trim().equals("")){
            bean.setExportNewSchema(bean.getTargetUserName());
        }
        return "/database/stats/export.jsp";
    }

    return pageName;
  }

  private String handleLaunchWizard(PageInfo pageInfo) {

    HttpServletRequest request = pageInfo.getServletRequest();

    onSubmitForm(pageInfo);

    StatsBean bean = (StatsBean) getBean(pageInfo);

    String pageName = request.getParameter("pageName");
    Hashtable<String, String> errors = new Hashtable<String, String>();

    /** Check the job privileges on version 10 or higher **/
    if(bean.getIfVersion10OrHigher()) {
      if (!bean.getHasCreateJobPrivs(errors)) {
        putErrorOnCache(pageInfo, errors);
        return pageName;
      }
    }

    // proceed to the next page
    pageName = getFirstWizardPage(pageInfo);

    return pageName;
  }


  private String getFirstWizardPage(PageInfo pageInfo) {

    String pageName = null;
    boolean launchedInContext = false;
    // This table is never filled; errors are gathered in the context path only.
    Hashtable errors = new Hashtable();

    //initialize the page sequence
    resetPageSequence(pageInfo);

    StatsBean statsBean = (StatsBean) getBean(pageInfo);
    // The wizard counts as launched in context only when the schema, the object and the object
    // type are all set on the bean.
    if (statsBean.getSname() != null && statsBean.getOname() != null &&statsBean.getObjType() != null){
       launchedInContext = true;
    }

    String actionType = statsBean.getActionType();
    int pageIdx = 171;

    /** Set up the wizard for the chosen operation */
    if (actionType.equals("gather"))
    {
      // The first bean is fetched only for its side effect of creating it; the variable is then
      // pointed at the Oracle-recommended options bean.
      StatsGatherOptions statsGatherOptions = (StatsGatherOptions)getGatherOptionsBean(pageInfo);
      statsGatherOptions = (StatsGatherOptions)getOraRecGatherOptionsBean(pageInfo);

      // Defaults are built once per bean and reused after that, and the recommended defaults are
      // then applied on top of them.
      if (statsBean.getDefaultParams() == null){
          statsBean.initializeDefaults();
      }
      statsBean.setOracleRecommendedDefaults();

      /** display the overview message */
      if (statsBean.getActionType().equals("gather")) {
          StringBuffer str = null;
          String tgtType = statsBean.getTargetType(pageInfo);
          if(statsBean.getIfVersion11OrHigher()){
              if (DBSpaUtil.isAutonomousDatabase(tgtType))
                  str = new StringBuffer(statsBean.getMessage("SCOPE_OVERVIEW_ATPD"));
              else
                  str = new StringBuffer(statsBean.getMessage("SCOPE_OVERVIEW11"));

              putInformationOnCache(pageInfo, str.toString());
          } else if (statsBean.getIfVersion10OrHigher()){
              str = new StringBuffer(statsBean.getMessage("SCOPE_OVERVIEW10i1"));
              putInformationOnCache(pageInfo, str.toString());
          }
     }
    }
    else if (actionType.equals("delete"))
    {
       // The number of wizard steps depends on the action: restore has 5 steps, while delete, lock
       // and unlock have 4; gather leaves the count as it was.
       statsBean.setNumSteps(4);
    }
    else if (actionType.equals("restore"))
    {
       statsBean.setNumSteps(5);
    }
    else if (actionType.equals("lock")) {
       statsBean.setNumSteps(4);
    }
    else if (actionType.equals("unlock")) {
       statsBean.setNumSteps(4);
    }

    if (launchedInContext) {
      pageName = getWizardFirstPageForContext(pageInfo);
    }
    // Calculate the launchType
    else {
        // The broadest scope the operation supports becomes the launch type, checked from database
        // down to indexes; when none is supported, the launch type stays unchanged.
        if(statsBean.getIfOpSupportedByDatabase()){
           statsBean.setLaunchType("database");
        } else if (statsBean.getIfOpSupportedBySchema()) {
           statsBean.setLaunchType("schema");
        } else if (statsBean.getIfOpSupportedByTables()) {
           statsBean.setLaunchType("tables");
        } else if (statsBean.getIfOpSupportedByIndexes()) {
           statsBean.setLaunchType("indexes");
        }
        pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
    }

    return pageName;
  }

  /**
   * getFirstWizardPage when user startup the wizard in context.
   */
  private String getWizardFirstPageForContext(PageInfo pageInfo) {

    int pageIdx = 171;
    Hashtable<String, String> errors = new Hashtable<String, String>();
    String pageName = DBJobParams.pageNames[pageIdx];
    setPageNameIndex(pageInfo, pageIdx);
    boolean objectValidForOperation = true;
    StatsBean statsBean = (StatsBean) getBean(pageInfo);

    /** Validate the object type for the action */
    if (statsBean.getLaunchedFromDBObjectsSearch()) {
      statsBean.validateActionWithObjectType(errors);
      if (!errors.isEmpty()) {
        putErrorOnCache(pageInfo, errors);
        objectValidForOperation = false;
      }
    }

    // Partitions use the same launch type as their parent: tableParts goes to "tables" and
    // indexParts to "indexes".
    if (objectValidForOperation) {
      if (statsBean.getObjType().equals("tables") ||
          statsBean.getObjType().equals("tableParts")){
          statsBean.setLaunchType("tables");
          statsBean.setSelectedSchemaObjType("tables");
      } else if (statsBean.getObjType().equals("indexes") ||
             statsBean.getObjType().equals("indexParts")) {
          statsBean.setLaunchType("indexes");
          statsBean.setSelectedSchemaObjType("indexes");
      }

      // populate the selected schema object
      initSchemaObjectsBeanFromContext(pageInfo, statsBean);
    }

    // SPECIAL HANDLING IF THE OBJECT STATISTICS ARE LOCKED.
    if (statsBean.getLaunchedFromDBObjectsSearch() && objectValidForOperation)
    {
      String statLocked = null;
      StatsSchemaObjectsBean selBean  = (StatsSchemaObjectsBean)getStatsSelectedSchemaObjectsBean(pageInfo);
      // Column 3 of the first selected row holds the lock flag; when the list is empty, the lock
      // check is skipped.
      if (selBean.getLength() > 0) {
        statLocked = (String)selBean.getDataAt(0, 3);
      }
      if (statLocked != null && statLocked.equals(statsBean.getMessage("YES")))
      {
          String returnType = statsBean.validateActionWithObjectLock(errors);
          // Only a warning is raised here; an "error" result is not stored, and the user still
          // goes on to the next step.
          if ((returnType != null) && (returnType.equals("warning")))
          {
              putWarningOnCache(pageInfo, errors);
          }
      }
    }

    // skip step
    if (objectValidForOperation)
        pageName = skipStep(pageInfo);

    return pageName;
  }

  /**
  * Populate the selected schema objects bean from the context object.
  */

  private void initSchemaObjectsBeanFromContext(PageInfo pageInfo, StatsBean statsBean)
  {
    StatsSchemaObjectsBean selBean = (StatsSchemaObjectsBean)getStatsSelectedSchemaObjectsBean(pageInfo);
    // The list of selected objects is rebuilt from scratch, so that it only ever holds the context
    // object.
    selBean.removeAllRows();

    statsBean.setSearchType(statsBean.getObjType());
    // Quoting the names keeps their exact case and any special characters when they are searched.
    statsBean.setSearchSchema(SearchKeyUtils.addDoubleQuotes(statsBean.getSname()));
    // Add double quotes to the search names
    statsBean.setSearchObjectName(SearchKeyUtils.addDoubleQuotes(statsBean.getOname()));

    // The partition and subpartition filters are set only when present, so that a blank value does
    // not narrow the search.
    if ((statsBean.getPartitionName() != null) && (!statsBean.getPartitionName().equals(""))) {
        statsBean.setSearchPartitionName(SearchKeyUtils.addDoubleQuotes(statsBean.getPartitionName()));
    }

    if ((statsBean.getSubPartitionName() != null) && (!statsBean.getSubPartitionName().equals(""))) {
        statsBean.setSearchSubPartitionName(SearchKeyUtils.addDoubleQuotes(statsBean.getSubPartitionName()));
    }

    Hashtable errors = new Hashtable();
    selBean.init(pageInfo, errors, statsBean);
  }

 /** Set the value for the selected schema object.
  */
  public void setSelectedSchemaObjects(PageInfo pageInfo, String sname, String oname,
                                       String otype, String partitioned, String lastAnalyzed)
  {
    StatsSchemaObjectsBean selBean = (StatsSchemaObjectsBean)getStatsSelectedSchemaObjectsBean(pageInfo);
    selBean.removeAllRows();
    // A single row is filled in; column 3 is left untouched, which is where the lock flag is read
    // from elsewhere.
    selBean.addRows(1);
    StringBuffer name = new StringBuffer(sname);
    name.append(".").append(oname);
    selBean.setDataAt(0, 0, name.toString());
    selBean.setDataAt(0, 1, otype);
    selBean.setDataAt(0, 2, partitioned);
    selBean.setDataAt(0, 4, lastAnalyzed);
  }

  /**
   * Submit the job when the wizard finishes.
   */
  @Override
  protected String handleFinish(PageInfo pageInfo) throws
      ServletException, IOException {
      HttpServletRequest request = pageInfo.getServletRequest();
      // When the cache manager has timed out, the handler stops here and nothing is submitted.
      if(handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
          return null;

      onSubmitForm(pageInfo);
      String nextPage = handleSubmitSchedule(pageInfo);
      return nextPage;
  }

}
