/*
 * Runs a multi-page advisor wizard and its result pages for shrinking, reorganizing and
 * compressing database segments. onEvent, onNext, handlePrev, handleGoto and handleFinish turn
 * each request into the name of the page to render, or return null after setting a PageForward to
 * another URL. Handlers share state through beans kept in the controller cache under fixed string
 * keys. ShrinkAdvBean from getBean holds the launch type, selections, task id and page header, and
 * the getShrinkAdv... methods create the table beans on first use. onSubmitForm must run before a
 * handler reads form data, because it copies table selections and fields from the request into the
 * beans behind the current page index. Messages travel through the cache keys errors and
 * messageType, which setRequestAttributes moves into the request and then removes, so each message
 * shows once.
 */
package oracle.sysman.db.util.shrinkAdv;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.autotask.AutoTask;
import oracle.sysman.emo.adm.schema.utilities.RelatedSegmentsUI;
import oracle.sysman.emo.perf.bean.hdm.HDMConstants;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvTablespaceBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvUID;
import oracle.sysman.emo.util.stgAdv.StgAdvTablespaceBean;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEventImpl;
import oracle.cabo.servlet.ui.data.PageEventFlattenedDataSet;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg;
import oracle.sysman.db.util.reorg.ReorgController;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.scheduler.DBScheduleBean;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.adm.instance.scheduler.ScheduleType;
import oracle.sysman.emo.adm.instance.scheduler.SchedulerObjectsTwoDUIDataSource;
import oracle.sysman.emo.adm.instance.scheduler.Window;
import oracle.sysman.emo.adm.instance.scheduler.WindowGroup;
import oracle.sysman.emo.adm.instance.scheduler.sch.ScheduleBean;
import oracle.sysman.emo.adm.olap.util;
import oracle.sysman.emo.adm.schema.utilities.RelatedSegmentAttrs;
import oracle.sysman.emo.util.DBObjUtils;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvFlashRecommendationsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvRecommendationsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvSchemaObjectsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvSegsProcessed;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvSelectedObjectsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkBean;
import oracle.sysman.emo.util.stgAdv.DBObject;

public class ShrinkAdvController extends DBJobController
{
  /**
   * Shared logger for the text of each SQLException the handlers catch.
   * handleRefreshTablespaceTotalTab only logs; the other handlers also turn the text into a cached
   * error message.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("em.jobs");
  /**
   * S_JOB and the recommendation, flash, row chain, shrink SQL and related segment constants hold
   * the same strings the code below writes as literal cache and request keys, so changing a value
   * here leaves those literal uses untouched. S_SPACE_USAGE_BEAN has no literal counterpart in
   * this class.
   */
  public static final String S_JOB = "jobBean";
  public static final String S_SPACE_USAGE_BEAN = "spaceUsageBean";
  public static final String S_RECOMMENDATIONS_BEAN = "recommendationsBean";
  public static final String S_FLASH_RECOMMENDATIONS_BEAN = "flashRecommendationsBean";
  public static final String S_FLASH_RECOMMENDATIONS_TASK_BEAN = "flashRecommendationsTaskBean";
  public static final String S_ROW_CHAIN_BEAN = "rowChainBean";
  public static final String S_SHRINK_BEAN = "shrinkSqlBean";
  public static final String S_RELATED_SEGS_BEAN = "relatedSegsBean";
  /**
   * Name of shrink advisor Tablespace bean parameter.
   */
  public static final String S_TABLESPACE_BEAN_PARAM = "shrinkAdvTablespaceBean";
  /**
   * Name of shrink advisor Selected Tablespace bean parameter.
   */
  public static final String S_SELECTED_TABLESPACE_BEAN_PARAM = "shrinkAdvSelectedTablespaceBean";
  /**
   * Name of shrink advisor SchemaObjects bean parameter.
   */
  public static final String S_SCHEMA_OBJECTS_BEAN_PARAM = "shrinkAdvSchemaObjectsBean";
  /**
   * Name of shrink advisor Selected Schema Objects bean parameter.
   */
  public static final String S_SELECTED_SCHEMA_OBJECTS_BEAN_PARAM = "shrinkAdvSelectedSchemaObjectsBean";
  /**
   * Name of shrink advisor Selected Objects bean parameter.
   */
  public static final String S_SELECTED_OBJECTS_BEAN_PARAM = "shrinkAdvSelectedObjectsBean";

  /**
   * These private names match the literal keys that getTablespaceBean and
   * setTablespaceCachedObject use for the two tablespace totals beans, and the key used for the
   * processed segments bean. Those methods spell the strings out rather than reading these fields.
   */
  private static final String S_TABLESPACE_BEAN_NAME = "shrinkAdvTablespaceTotalsBean";
  private static final String S_TABLESPACE_TASK_BEAN_NAME = "shrinkAdvTablespaceTaskTotalsBean";
  private static final String S_SEGS_PROCESSED_BEAN = "segsProcessedBean";

  /**
   * Constructor for the ShrinkAdvController. Initialize the page names
   *
   */
  public ShrinkAdvController()
  {
    // Page names are set up here at construction and again by the launch handlers. Every handler
    // turns an index such as 101 or 102 into a page name through the shared DBJobParams.pageNames
    // array.
    DBJobParams.initPageNames();
  }


  /**
   * Returns the default page used in this system (combination of multiple pages)
   *
   * @return String The default page used in this system.
   */

  protected String getDefaultPage()
  {
    // Index 101 is also the page handleStart opens, and the page handleLaunchWizard records as the
    // first entry of the back-navigation history.
    return DBJobParams.pageNames[101];
  }

  /**
   * Start the system by redirecting to the first page in the system
   *
   * @param PageInfo pageInfo
   * @return String
   * @exception javax.servlet.ServletException
   * @exception java.io.IOException
   */
  protected String handleStart(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The advisor central flag is captured before the base start runs and is put back on the bean
    // fetched again after onSubmitForm. The flag therefore survives even if the cached
    // ShrinkAdvBean is replaced while starting.
    ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
    boolean launchedAdvisorCentral = bean.getLaunchedAdvisorCentral();

    super.handleStart(pageInfo);

    // onSubmitForm runs before the index is set to 101, so its page-specific branches act on
    // whatever index the base start left. The call also makes getBean create a ShrinkAdvBean if
    // none is cached.
    onSubmitForm(pageInfo);
    DBJobParams.initPageNames();
    int firstPageNameIdx = 101;
    String pageName = DBJobParams.pageNames[firstPageNameIdx];

    setPageNameIndex(pageInfo, firstPageNameIdx);

    bean = (ShrinkAdvBean) getBean(pageInfo);
    bean.setLaunchedAdvisorCentral(launchedAdvisorCentral);

    // The wizard opened here counts four steps; handleGo and handleLaunchInList set three for
    // their shorter routes.
    bean.setNumSteps(4);

    // check user privileges
    Hashtable errors = new Hashtable();
    // Without advisor privileges, the error table goes into this request and is also cached for
    // the advisor tasks controller under errors, so that page can show it after the redirect
    // below.
    if(bean.getHasAdvisorPrivs(errors) == false)
    {
      request.setAttribute("errors", errors);
      setCachedObjectWithClassName(pageInfo, "oracle.sysman.db.adm.inst.AdvisorTasksController", "errors", errors);

      // getCancelURL chooses where the user lands and stores that URL on the bean. Returning null
      // tells the framework to follow the PageForward instead of rendering a page here.
      PageForward pf = new PageForward(getCancelURL(pageInfo), true);
      setPageForward(pageInfo, pf);
      return null;
    }

    bean.setPageHeader(pageName);

    // The automatic job banner is prepared only when the bean's version check holds.
    // setRequestAttributes reads its cached values on the start or go event and then clears them.
    if (bean.getIfVersion10GR2OrHigher())
    {
      putAutoJobInfoOnCache(pageInfo);
    }
    return pageName;
  }

  /**
   * Caches four values for the banner: displayInformation set to the string true, the job status
   * text, the link label and the link target. When the automatic job is enabled, the link points
   * at the recommendations page from getRecommendationPageURL; when it is disabled, the link
   * points at the configuration URL. Each status message key has an 11 variant, chosen by
   * getIfVersion11OrHigher. setRequestAttributes copies the four values into the request only for
   * start and go events and then nulls them, so the banner appears once.
   */
  private void putAutoJobInfoOnCache(PageInfo pageInfo)
  {
    ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
    String msg = null;
    String linkMsg = null;
    Hashtable linkInformation = new Hashtable();
    Hashtable recomLinkInfo = new Hashtable();

    if (bean.getAutoJobStatus())
    {
      if (bean.getIfVersion11OrHigher())
      {
        msg = bean.getMessage("AUTO_JOB_INFO_ENABLED11");
      }
      else
      {
        msg = bean.getMessage("AUTO_JOB_INFO_ENABLED");
      }
      linkMsg = bean.getMessage("ALL_RECOMMENDATIONS_HDR");
      setCachedObject(pageInfo, "displayInformation", "true");
      setCachedObject(pageInfo, "jobInfo", msg);
      setCachedObject(pageInfo, "recomInfo", linkMsg);
      setCachedObject(pageInfo, "recomPage", getRecommendationPageURL(pageInfo));
    }
    else
    {
      if (bean.getIfVersion11OrHigher())
      {
        msg = bean.getMessage("AUTO_JOB_INFO_DISABLED11");
      }
      else
      {
        msg = bean.getMessage("AUTO_JOB_INFO_DISABLED");
      }
      linkMsg = bean.getMessage("CONFIG_HDR");
      setCachedObject(pageInfo, "displayInformation", "true");
      setCachedObject(pageInfo, "jobInfo", msg);
      setCachedObject(pageInfo, "recomInfo", linkMsg);
      setCachedObject(pageInfo, "recomPage", getConfigureURL(pageInfo));
    }
  }

  /**
   * For beans passing getIfVersion11OrHigher, the configuration link comes from AutoTask.
   * Otherwise it targets this controller's showConfigDetails event, with target and type copied
   * from the current request.
   */
  private String getConfigureURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
    String url = "";
    if (bean.getIfVersion11OrHigher())
    {
      url = AutoTask.getDoConfigURL(pageInfo);
    }
    else
    {
      url = request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv?event=showConfigDetails";
      url = ParamUtil.appendParams(url, "target,type", request);
    }
    return url;
  }

  /**
   * The boolean flag is concatenated as the text true or false, for example
   * ...?event=doLoad&launchedAdvisorCentral=true. handleDBSubmitSchedule compares this exact
   * string with the cancel URL, so both must be built the same way for the comparison to match.
   */
  private String getRecommendationPageURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);

    String url = request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv?event=doLoad&launchedAdvisorCentral="+bean.getLaunchedAdvisorCentral();
    return ParamUtil.appendParams(url, "target,type", request);
  }

  /**
   * Returns a redisplay URL for the object search page only when the request carries an otype
   * parameter. getCancelURL treats the null result as the signal to fall back to the advisor
   * central page.
   */
  protected String getSearchRedisplayURL(PageInfo pageInfo){

    HttpServletRequest request = pageInfo.getServletRequest();
    String url = request.getContextPath() + "/console/database/databaseObjectsSearch?event=redisplay";
    if(request.getParameter("otype") != null)
    {

      url = ParamUtil.appendParams(url, "target,type,objectType,otype", request);
      return url;

    }

    return null;
  }

  /**
   * Points to the advisor tasks list reloaded at its first page, keeping the request's target and
   * type.
   */
  private String getAdvCentralPageURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = request.getContextPath() + "/console/database/instance/advisorTasks?event=reload&dbPageNum=1";
    return ParamUtil.appendParams(url, "target,type", request);
  }

  /**
   * Rebuilds the link back to the finding details page, passing the task and finding ids through
   * exactly as they arrived in this request.
   */
  private String getHdmPageURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable props = new Hashtable();
    props.put(HDMConstants.TASK_ID_PARAM, request.getParameter(HDMConstants.TASK_ID_PARAM));
    props.put(HDMConstants.FINDING_ID_PARAM, request.getParameter(HDMConstants.FINDING_ID_PARAM));
    props.put("event", HDMConstants.FINDING_DETAILS_EVENT);
    String url = URLUtil.getURL(request.getContextPath() + "/console/database/instance/hdm", props);
    return ParamUtil.appendParams(url, "target,type", request);
  }

  /**
   * Process the go event. This function will drop the
   * wizard session info, and launch the advisor directly for the
   * object given in the request
   *
   * @param PageInfo pageInfo
   * @return The jsp page to be displayed next
   */
  protected String handleGo(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // drop all attributes in this wizard session.
    resetBean(pageInfo);
    resetPageSequence(pageInfo);

    // resetBean has just removed every cached bean, so this onSubmitForm also makes getBean create
    // a fresh ShrinkAdvBean, which then receives the object named in the request.
    onSubmitForm(pageInfo);
    DBJobParams.initPageNames();

    ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
    // A direct launch skips the launch-type step, hence three steps instead of the four set in
    // handleStart.
    bean.setNumSteps(3);
    // oname, otype and sname become the bean's selected object, type and schema.
    // handleLaunchDirect branches on the type, and getRelatedSegmentsUIBean later builds the
    // related segments list from all three.
    bean.setSelectedObject(request.getParameter("oname"));
    bean.setSelectedObjectType(request.getParameter("otype"));
    bean.setSelectedSchemaName(request.getParameter("sname"));

    if (bean.getIfVersion10GR2OrHigher())
    {
      putAutoJobInfoOnCache(pageInfo);
    }

    // handleLaunchDirect calls onSubmitForm again and picks the page from the launch flags and the
    // object type set above.
    return handleLaunchDirect(pageInfo);
  }


  /**
   * Launch the advisor directly, based on the launch source and the
   * selected object type.
   *
   * @param PageInfo pageInfo
   * @return The jsp page to be displayed next
   */
  protected String handleLaunchDirect(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    ShrinkAdvBean shrinkBean = (ShrinkAdvBean) getBean(pageInfo);
    String objectType = shrinkBean.getSelectedObjectType();

    // Task parameter defaults are applied before branching, so each of the four routes below
    // starts from the same defaults.
    shrinkBean.setTaskParamDefaults();

    // The list launch flags win over the object type. A bean marked by getLaunchShrinkSchema goes
    // to page 104, and one marked by getLaunchShrinkTablespace goes to page 102, whatever otype
    // says. Otherwise otype TABLESPACE opens the tablespace page, and any other value, including
    // null, opens the related segments page; for example, otype=TABLE leads to
    // handleLaunchDirectSchema.
    if(shrinkBean.getSchemaListLaunch())
    {
      return handleLaunchInList(pageInfo,104);
    }
    else if(shrinkBean.getTablepsaceListLaunch())
    {
      return handleLaunchInList(pageInfo,102);
    }
    else if (objectType != null && objectType.equals("TABLESPACE"))
    {
      return handleLaunchDirectTablespace(pageInfo);
    }
    else
    {
      return handleLaunchDirectSchema(pageInfo);
    }
  }

  /**
   * Sets the launch type to tablespace, loads the chosen tablespace into the selected tablespace
   * bean, and opens page 102 with its header.
   */
  private String handleLaunchDirectTablespace(PageInfo pageInfo)
  {
    ShrinkAdvBean shrinkBean = (ShrinkAdvBean) getBean(pageInfo);
    String nextPage = null;

    shrinkBean.setLaunchType("tablespace");
    // Get selected tablespace info
    ShrinkAdvTablespaceBean shrinkAdvSelectedTbBean = (ShrinkAdvTablespaceBean)getShrinkAdvSelectedTablespaceBean(pageInfo);
    // getShrinkAdvSelectedTablespaceBean creates this bean in singleSelect mode; it is switched to
    // multiSelect before init runs.
    shrinkAdvSelectedTbBean.setSelectType("multiSelect");

    Hashtable errors = new Hashtable();
    // The tablespace named by the bean's selected object, taken from the request's oname, is the
    // name passed to init.
    shrinkAdvSelectedTbBean.init(pageInfo, errors, shrinkBean.getSelectedObject(), true);
    shrinkBean.setSelectedTablespace(shrinkAdvSelectedTbBean);

    int currentPageIndex = 102;
    setPageNameIndex(pageInfo, currentPageIndex);
    nextPage = DBJobParams.pageNames[currentPageIndex];
    shrinkBean.setPageHeader(nextPage);

    return nextPage;
  }
  /**
   * Opens the related segments page, index 112, with launch type relatedSegs. The
   * RelatedSegmentsUI bean is built on first use from the selected schema, object and type.
   */
  private String handleLaunchDirectSchema(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ShrinkAdvBean shrinkBean = (ShrinkAdvBean) getBean(pageInfo);
    shrinkBean.setLaunchType("relatedSegs");
    String nextPage = null;
    int pageIdx = 0;

    RelatedSegmentsUI relSegsUI = (RelatedSegmentsUI)getRelatedSegmentsUIBean(pageInfo);
    // When the list holds exactly one segment, its selection is stored on the ShrinkAdvBean at
    // once. For any other length, onNext or handleFinish store the selection after the user
    // chooses.
    if(relSegsUI.getLength() == 1)
    {
      pageIdx = 112;
      nextPage = DBJobParams.pageNames[pageIdx];
      setPageNameIndex(pageInfo, pageIdx);
      ArrayList selectedSegments = relSegsUI.getSelectedSegments();
      shrinkBean.setSelectedRelatedSegments(selectedSegments);
      shrinkBean.setPageHeader(nextPage);
    }
    else
    {
      pageIdx = 112;
      nextPage = DBJobParams.pageNames[pageIdx];
      shrinkBean.setPageHeader(nextPage);
      setPageNameIndex(pageInfo, pageIdx);
    }
    return nextPage;
  }


  /**
   * Sort the table named by the source parameter and redisplay the page
   *
   * @param PageInfo pageInfo
   * @return The jsp page to be displayed next
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    // The page of the table being sorted comes from the pageName parameter, or from the current
    // page index when the parameter is absent. The same page is redisplayed after sorting.
    String defaultPage = request.getParameter("pageName");
    if (defaultPage == null)
    {
      defaultPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
    }

    try
    {
      // source names the table being sorted. The related segments table sorts itself through
      // onSort; the tablespace totals list and every other table are sorted by the column index in
      // value.
      String source = request.getParameter("source");
      if (source != null && ! source.equals(""))
      {

        if(source.equals("relatedSegsTable"))
        {
          RelatedSegmentsUI bean = (RelatedSegmentsUI) getRelatedSegmentsUIBean(pageInfo);
          if (bean != null)bean.onSort(pageInfo);
        }
        else if(source.equals("tablespaceList"))
        {
          String value = request.getParameter("value");
          if (value != null && ! value.equals(""))
          {
            int columnIndex = Integer.parseInt(value);
            String state = request.getParameter("state");
            StgAdvTablespaceBean theBean =  (StgAdvTablespaceBean) getTablespaceBean(pageInfo);
            // The second argument is true unless state is exactly ascending. state=ascending
            // passes false; descending or a missing state passes true.
            theBean.sort(columnIndex, (state==null || ! state.equals("ascending")));
          }
        }
        else
        {
          String value = request.getParameter("value");
          if (value != null && ! value.equals(""))
          {
            int columnIndex = Integer.parseInt(value);
            String state = request.getParameter("state");
            // Only beans implementing ShrinkAdvUID can be sorted here. getSortableBean returns
            // null for pages it does not map, and the request then just redisplays the page.
            Object theBean = getSortableBean(pageInfo, defaultPage);
            if (theBean != null && theBean instanceof ShrinkAdvUID)
            {
              ShrinkAdvUID shrinkAdvUIDBean = (ShrinkAdvUID) theBean;
              shrinkAdvUIDBean.sort(columnIndex, (state==null || ! state.equals("ascending")));
            }
          }
        }
      }
      return defaultPage;
    }
    catch(Exception e)
    {
      // Any failure, including a NumberFormatException from a non-numeric value, reaches the
      // caller as a ServletException carrying the exception text.
      throw new ServletException(e.toString());
    }
  }

  /**
   * Return the bean on which to sort
   */
  public Object getSortableBean(PageInfo pageInfo, String defaultPage)
  {
    // Maps a page name to the bean behind its table. 107 and 102 give the tablespace list and the
    // selected tablespaces; 108 and 104 give the schema object list and selection; 110 and 117
    // both give the recommendations bean; 122 gives processed segments; 123 gives row chaining.
    // 118 or 111 give the flash recommendations only when getIfVersion11202OrHigher holds. A null
    // or unmapped page yields null.
    Object sortableBean = null;
    ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);

    if (null != defaultPage)
    {
      if (defaultPage.equals(DBJobParams.pageNames[107]))
      {
        sortableBean =  getShrinkAdvTablespaceBean(pageInfo);
      }
      else if (defaultPage.equals(DBJobParams.pageNames[102]))
      {
        sortableBean =  getShrinkAdvSelectedTablespaceBean(pageInfo);
      }
      else if (defaultPage.equals(DBJobParams.pageNames[108]))
      {
        sortableBean = getShrinkAdvSchemaObjectsBean(pageInfo);
      }
      else if (defaultPage.equals(DBJobParams.pageNames[104]))
      {
        sortableBean = getShrinkAdvSelectedSchemaObjectsBean(pageInfo);
      }
      else if (defaultPage.equals(DBJobParams.pageNames[110]))
      {
        sortableBean = getShrinkAdvRecommendationsBean(pageInfo);
      }
      else if(defaultPage.equals(DBJobParams.pageNames[117]))
      {
        sortableBean = getShrinkAdvRecommendationsBean(pageInfo);
      }
      else if(defaultPage.equals(DBJobParams.pageNames[122]))
      {
        sortableBean = getShrinkAdvSegsProcessedBean(pageInfo);
      }
      else if(defaultPage.equals(DBJobParams.pageNames[123]))
      {
        sortableBean = getShrinkAdvRowChainBean(pageInfo);
      }
      else if(defaultPage.equals(DBJobParams.pageNames[118]))
      {
        if(bean.getIfVersion11202OrHigher())
          sortableBean = getShrinkAdvFlashRecommendationsBean(pageInfo);
      }
      else if(defaultPage.equals(DBJobParams.pageNames[111]))
      {
        if(bean.getIfVersion11202OrHigher())
          sortableBean = getShrinkAdvFlashRecommendationsBean(pageInfo);
      }
    }

    return sortableBean;
  }


  /**
   * Dispatches the request event and provides the name of the page that must be rendered next.
   *
   * @param event A string for the request event name.
   * @param pageInfo The page information object.
   */
  @Override
  public String onEvent(String event, PageInfo pageInfo)
  {
    // Events are compared in order and the first match wins. A null result means either that the
    // handler set a PageForward or that no branch matched. A null or empty event goes to
    // onNullEvent.
    String pageName = null;
    HttpServletRequest request = pageInfo.getServletRequest();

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
      // removeTablespace always redisplays page 102, so the page name is set here and
      // handleRemoveTablespace only edits the selected list.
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
      // Same pattern as removeTablespace, for the selected schema objects on page 104.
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
      // A flash recommendation search from page 118 reloads the totals page. From any other page
      // it reloads the task page 111 with the new criteria.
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
      // A go on the scheduling pages 109 or 114 only stores the submitted form and redisplays that
      // page. Any other page name, including a missing one, is treated as a direct launch through
      // handleGo, which drops the session's beans.
      pageName = request.getParameter("pageName");
      // on the shrink scheduling pages, only keep the submitted form data
      if (pageName != null && (pageName.equals(DBJobParams.pageNames[109]) ||
          pageName.equals(DBJobParams.pageNames[114])) )
      {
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
      // These events change the layout of the schedule form, so the branch stores the form and
      // redisplays the calling page.
      onSubmitForm(pageInfo);
      pageName = request.getParameter("pageName");
    }
    else if (event.equals("go") || event.equals("show_win") ||
        event.equals("show_sched") || event.equals("getAgent") ||
        event.equals("doSubmit"))
    {
      // show_win, show_sched, getAgent and doSubmit redisplay the calling page, storing the form
      // only when that page is 109 or 114.
      pageName = request.getParameter("pageName");
      if (pageName != null  && (pageName.equals(DBJobParams.pageNames[109]) ||
          pageName.equals(DBJobParams.pageNames[114])) )
      {
        onSubmitForm(pageInfo);
      }
    }
    else if (event.equals("changeSched"))
    {
      // Opens the schedule picker page named sched. schedDest holds the script the picker runs to
      // reload the schedule fields of the opening window.
      Job job = (Job)getJobBean(pageInfo);
      job.getScheduleTypeBean().setSchedSearch(true);
      request.setAttribute("schedDest", "javascript:lovSelectReload(window.opener, window.opener.document.scheduleForm.scheduleSchema, window.opener.document.scheduleForm.scheduleName)");
      pageName = "sched";
    }
    else if (event.equals("changeWin"))
    {
      // Same as changeSched, for the window picker page named win.
      Job job = (Job)getJobBean(pageInfo);
      job.getScheduleTypeBean().setWinSearch(true);
      request.setAttribute("winDest", "javascript:lovSelectReload(window.opener,  window.opener.document.scheduleForm.windowName)");
      pageName = "win";
    }
    else if (event.equals("selectQueueName"))
    {
      // The queue picker is returned as a path and is also set as the file name on pageInfo.
      Job job = (Job)getJobBean(pageInfo);
      request.setAttribute("selectQueueDestination" , "javascript:lovSelect()");
      pageName = "database/instance/scheduler/selectQueuePage";
      pageInfo.setFileName(pageName);
    }
    else if("selectAgent".equals(event))
    {
      // Like the branches above, this branch reads the Job from getJobBean. The
      // schedule bean is cast to DBScheduleBean before its agent list is loaded.
      Job job = (Job)getJobBean(pageInfo);
      DBScheduleBean dbsch = (DBScheduleBean)job.getScheduleBean();
      dbsch.initAgentList();
      request.setAttribute("agentFormDest", "job");
      request.setAttribute("selectAgentDest", "javascript:lovSelect(window.opener.document.scheduleForm.scheduleEventAgent)");
      pageName = "database/instance/scheduler/schdl/selectAgent";
      pageInfo.setFileName(pageName);
    }
    else if (event.equals("hide"))
    {
      // hide and show toggle the options section only when source is optionsHideShow. With any
      // other source the branch leaves pageName null.
      ShrinkAdvBean shrinkBean = (ShrinkAdvBean) getBean(pageInfo);
      String source = request.getParameter("source");
      if (source.equals("optionsHideShow"))
      {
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
    // The search itself is done by handleDisplaySegementsToShrink, which reads pageName and
    // submits the form again before rebuilding the recommendations.
    return handleDisplaySegementsToShrink(pageInfo);
  }

  /**
   * Rebuilds the recommendations table for the calling page with a new bean each time, so the
   * sorting, paging and selection held by the old bean are replaced. The pageName parameter must
   * be present, because it is compared with the three page names below. Page 110 loads rows from
   * the bean's task id, page 117 loads through initAllRecsOrFindings with true, true, and page 120
   * with false, false. The new bean is cached as recommendationsBean and is set on the shrink bean
   * in the slot for that page.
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
      if(pageName.equals(DBJobParams.pageNames[110]))
      {
        recomBean.initRecommendations(pageInfo, errors, shrinkAdvBean.getTaskId(), tablespaceList, shrinkAdvBean);

        shrinkBean.setRecommendationsBean(recomBean);
      }
      else if(pageName.equals(DBJobParams.pageNames[117]))
      {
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
      // A SQL failure is logged and turned into a cached error using the EXCEPTION pattern, with
      // the error text as its argument. The partly filled bean is still cached and shown below.
      s_log.error(e.getMessage());
      MessageFormat mf = new MessageFormat(shrinkAdvBean.getMessage("EXCEPTION"));
      Object args[] = { e.getMessage() };
      String error = mf.format(args);
      putErrorOnCache(pageInfo, error);
    }
    // Selection boxes are switched on for this table, unlike the row chaining table, which
    // handleViewChainedRows builds with selection off.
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
    // Returns an index rather than a name, because onNext uses it directly. The first page follows
    // the launch type, the matching selected bean is cached, and the task defaults are reapplied.
    // The back-navigation history is then restarted with 101 as its only entry.
    onSubmitForm(pageInfo);
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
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
    // Maps tablespace to 102, schema to 104, and anything else, including null or relatedSegs, to
    // 101. As a side effect it sets that index as the current page.
    int pageIdx = 101;

    if ( type != null && type.equals("tablespace"))
      pageIdx = 102;
    else if ( type != null && type.equals("schema"))
      pageIdx = 104;

    setPageNameIndex(pageInfo, pageIdx);

    return pageIdx;
  }

  /**
   * Helper method to init one of the selected bean (tablespace or object)
   * @param targetPageName - String of the targeted pagename we are about go to
   */
  private void initializeSelectedBean(PageInfo pageInfo, String targetPageName)
  {
    // Makes sure the selected bean for the target page is in the cache. The getShrinkAdv... call
    // creates and caches it when it is missing, and the extra setCachedObject stores the same
    // object again. Pages other than 102 and 104 are left alone.
    HttpServletRequest request = pageInfo.getServletRequest();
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
    // Generates the analysis SQL into the bean and shows it on page 113. drillDown is set here and
    // is cleared by handleShowSqlOk when it returns to page 106.
    onSubmitForm(pageInfo);
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    bean.generateAnalysisShowSQL(pageInfo);
    int pageIdx = 113;
    String pageName = DBJobParams.pageNames[pageIdx];
    setPageNameIndex(pageInfo, pageIdx);
    bean.setPageHeader(pageName);
    bean.setDrillDown(true);
    return pageName;
  }

  /**
   * Launch the Shrink scheduling page
   * @param pageInfo - An object holding the state of an HTML page
   */
  private String handleLaunchShrinkSchedule(PageInfo pageInfo)
  {
    // Opens scheduling page 114 for a shrink. The ShrinkAdvBean header takes the page name, while
    // the ShrinkBean header takes the SCHEDULE_SHRINK_HDR text; handleCompress uses
    // SCHEDULE_COMPRESS_HDR for the same page.
    HttpServletRequest request = pageInfo.getServletRequest();
    onSubmitForm(pageInfo);
    ShrinkAdvBean defaultBean = (ShrinkAdvBean)getBean(pageInfo);
    ShrinkBean shrinkBean = (ShrinkBean)getShrinkBean(pageInfo);
    // Fetching the recommendations bean creates one if none is cached, and on creation
    // getShrinkAdvRecommendationsBean links it to the shrink bean.
    ShrinkAdvRecommendationsBean bean = (ShrinkAdvRecommendationsBean)getShrinkAdvRecommendationsBean(pageInfo);
    int pageIdx = 114;
    String pageName = DBJobParams.pageNames[pageIdx];
    setPageNameIndex(pageInfo, pageIdx);
    defaultBean.setPageHeader(DBJobParams.pageNames[114]);
    shrinkBean.setPageHeader(shrinkBean.getMessage("SCHEDULE_SHRINK_HDR"));


    // The schedule bean is dropped from both request and cache, so the scheduling page does not
    // reuse the schedule bean from an earlier visit.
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
    // The check below applies only in objectList mode, and only when the selected rows list is
    // non-null and empty. After shrinkObject sets singleObject, for example, the check is skipped
    // and page 115 opens. An empty selection caches RECOMMENDATIONS_NONE_SELECTED and redisplays
    // the calling page.
    ShrinkAdvRecommendationsBean bean = (ShrinkAdvRecommendationsBean)getShrinkAdvRecommendationsBean(pageInfo);
    // Check for nothing selected //
    if (shrinkBean.getObjectSelected().equals("objectList")
         && bean.getSelectedRowsList() != null && bean.getSelectedRowsList().isEmpty())
    {
      String errStr = shrinkBean.getMessage("RECOMMENDATIONS_NONE_SELECTED");

      putErrorOnCache(pageInfo, errStr);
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
    // Routes Implement by the kinds of recommendation selected. Reorganize and shrink together
    // give RECOMMENDATIONS_MIX; neither gives RECOMMENDATIONS_NONE_SELECTED. Reorganize alone
    // forwards to the reorganization wizard, and shrink alone opens scheduling page 114. Compress
    // selections are not examined on this route, and the error cases redisplay the page named in
    // the request.
    HttpServletRequest request = pageInfo.getServletRequest();
    onSubmitForm(pageInfo);
    ShrinkAdvBean defaultBean = (ShrinkAdvBean)getBean(pageInfo);
    ShrinkAdvRecommendationsBean bean = (ShrinkAdvRecommendationsBean)getShrinkAdvRecommendationsBean(pageInfo);
    // check tablespace selected for shrink or for reorg
    boolean hasReorg = bean.hasReorgRecommendation();
    boolean hasShrink = bean.hasShrinkRecommendation();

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
    // Shrink must be selected alone. Any reorganize or compress row gives SHRINK_MIX, no shrink
    // row gives RECOMMENDATIONS_NONE_SELECTED, and a pure shrink selection continues to
    // handleShrink in objectList mode, which opens page 116.
    HttpServletRequest request = pageInfo.getServletRequest();
    onSubmitForm(pageInfo);
    ShrinkAdvBean defaultBean = (ShrinkAdvBean)getBean(pageInfo);
    ShrinkAdvRecommendationsBean bean = (ShrinkAdvRecommendationsBean)getShrinkAdvRecommendationsBean(pageInfo);
    // check tablespace selected for shrink or for reorg
    boolean hasReorg = bean.hasReorgRecommendation();
    boolean hasShrink = bean.hasShrinkRecommendation();
    boolean hasCompress = bean.hasCompressRecommendation();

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
      return handleShrink(pageInfo, "objectList");
    }
  }

    private String handleImplementReorganize(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        onSubmitForm(pageInfo);

        //declaring the beans, this may also be a shrinkRecomm Bean too... but 
        //I have adheres to the variable naming conventions in Shrink Advisor.
        //so the beans are getting explicitly casted.
        ShrinkAdvBean defaultBean = (ShrinkAdvBean) getBean(pageInfo);
        ShrinkAdvRecommendationsBean bean = (ShrinkAdvRecommendationsBean) getShrinkAdvRecommendationsBean(pageInfo);


        //chekcing if the reorganize recommendation is selected.
        boolean hasReorg = bean.hasReorgRecommendation();

        //chekcing if the shrink recommendation is selected.
        boolean hasShrink = bean.hasShrinkRecommendation();

        //checking if the compress recommendation is selected.
        boolean hasCompress = bean.hasCompressRecommendation();

        // The mix check runs before the empty check, so a selection holding only shrink rows
        // reports REORG_MIX, not RECOMMENDATIONS_NONE_SELECTED.
        if (hasShrink || hasCompress)
        {
            String errStr = defaultBean.getMessage("REORG_MIX");
            putErrorOnCache(pageInfo, errStr);
            return request.getParameter("pageName");
        }
        if (!hasReorg)
        {
            String errStr = defaultBean.getMessage("RECOMMENDATIONS_NONE_SELECTED");
            putErrorOnCache(pageInfo, errStr);
            return request.getParameter("pageName");
        }
        // With only reorganize rows selected, handleReorganize(false) collects every selected
        // reorganize object and forwards to the reorganization wizard.
        return handleReorganize(pageInfo, false);
    }

    /**
     * ActionHandler for "ImplementCompress".
     * Checks that only compress recommendations are selected and passes
     * "objectList" on to handleCompress.
     *
     * @param pageInfo
     * @return the compress schedule page, or the calling page on error
     */
    private String handleImplementCompress(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        onSubmitForm(pageInfo);

        //declaring the beans, this may also be a shrinkRecomm Bean too... but 
        //I have adheres to the variable naming conventions in Shrink Advisor.
        //so the beans are getting explicitly casted.
        ShrinkAdvBean defaultBean = (ShrinkAdvBean) getBean(pageInfo);
        ShrinkAdvRecommendationsBean bean = (ShrinkAdvRecommendationsBean) getShrinkAdvRecommendationsBean(pageInfo);

        //chekcing if the reorganize recommendation is selected.
        boolean hasReorg = bean.hasReorgRecommendation();

        //chekcing if the shrink recommendation is selected.
        boolean hasShrink = bean.hasShrinkRecommendation();

        //checking if the compress recommendation is selected.
        boolean hasCompress = bean.hasCompressRecommendation();

        // As in the other implement handlers, the mix check comes first, so a selection of shrink
        // rows only reports COMPRESS_MIX.
        if (hasReorg || hasShrink)
        {
            String errStr = defaultBean.getMessage("COMPRESS_MIX");
            putErrorOnCache(pageInfo, errStr);
            return request.getParameter("pageName");
        }

        if (!hasCompress)
        {
            String errStr = defaultBean.getMessage("RECOMMENDATIONS_NONE_SELECTED");
            putErrorOnCache(pageInfo, errStr);
            return request.getParameter("pageName");
        }
        return handleCompress(pageInfo, "objectList");
    }

    /**
     * Picks the recommendations bean according to the calling page,
     * records which objects are selected in the shrink bean
     * and moves on to the next shrink page.
     *
     * @param pageInfo
     * @param singleObjSelected "singleObject", "singleTb" or the name for all selected objects
     * @return Next page pagenames[116]
     */

    private String handleShrink(PageInfo pageInfo, String singleObjSelected)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        // The pageName parameter is required here, because it is compared with the page names
        // below to pick the recommendations bean.
        String pageName = request.getParameter("pageName");

        onSubmitForm(pageInfo);
        ShrinkAdvBean defaultBean = (ShrinkAdvBean) getBean(pageInfo);

        ShrinkBean shrinkBean = (ShrinkBean) getShrinkBean(pageInfo);
        ShrinkAdvRecommendationsBean bean = null;
        //picking the recommendations bean according to the calling page.
        if (pageName.equals(DBJobParams.pageNames[117]))
        {
            bean = shrinkBean.getAllRecommendationsBean();
            // For pages 117 and 120, the page's own list becomes the shrink bean's current
            // recommendations bean and is cached as recommendationsBean. Both then point at the
            // list the user was looking at.
            shrinkBean.setRecommendationsBean(bean);
            setCachedObject(pageInfo, "recommendationsBean", bean);
        }
        else
            if (pageName.equals(DBJobParams.pageNames[120]))
            {
                bean = shrinkBean.getAutoRecommendationsBean();
                shrinkBean.setRecommendationsBean(bean);
                setCachedObject(pageInfo, "recommendationsBean", bean);
            }
            else
            {
                bean = shrinkBean.getRecommendationsBean();
                setCachedObject(pageInfo, "recommendationsBean", bean);
            }

        //sets the name which tells whether all objects are selected or single object is selected.
        shrinkBean.setObjectSelected(singleObjSelected);

        //do appropriate settings if single object is selected.
        if (singleObjSelected.equals("singleObject"))
        {
            //when single object is selected its index will be passed from the query string.
            String objId = request.getParameter("objIdx");
            //setting the index to the shrink bean.
            shrinkBean.setObjId(objId);
        }
        //do appropriate settings if single tablespace object is selected.
        else if (singleObjSelected.equals("singleTb"))
        {
            //when single tablespace itemis selected its index will be passed from the query string.
            String objId = request.getParameter("objIdx");
            // getRowId turns the numeric id into the table's current row index, and column 0 of
            // that row holds the tablespace name stored as the object id. A missing or non-numeric
            // objIdx throws NumberFormatException.
            int id = Integer.parseInt(objId);
            //gets the bean corresponding to the tablespaces.
            StgAdvTablespaceBean tbBean = (StgAdvTablespaceBean) getTablespaceBean(pageInfo);
            int index = tbBean.getRowId(id);
            //since shrink bean accepts id of table as string hence converting the tablespace name to string.
            String tbName = (String) tbBean.getDataAt(index, 0);
            //setting the tablespace name to the shrink bean.
            shrinkBean.setObjId(tbName);
        }

        //settting the page header for everypage.
        defaultBean.setPageHeader(DBJobParams.pageNames[116]);

        //go to a give specified page.
        int pageIdx = 116;
        pageName = DBJobParams.pageNames[pageIdx];
        //setting the pageindex.
        setPageNameIndex(pageInfo, pageIdx);
        return pageName;
    }

    /**
     * Picks the recommendations bean according to the calling page,
     * records which objects are selected in the shrink bean
     * and moves on to the compress schedule page.
     *
     * @param pageInfo
     * @param singleObjSelected "singleObject", "singleTb" or the name for all selected objects
     * @return Next page pagenames[114]
     */
    private String handleCompress(PageInfo pageInfo, String singleObjSelected)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        onSubmitForm(pageInfo);
        ShrinkAdvBean defaultBean = (ShrinkAdvBean) getBean(pageInfo);

        ShrinkBean shrinkBean = (ShrinkBean) getShrinkBean(pageInfo);
        ShrinkAdvRecommendationsBean bean = null;
        //picking the recommendations bean according to the calling page.
        if (pageName.equals(DBJobParams.pageNames[117]))
        {
            bean = shrinkBean.getAllRecommendationsBean();
            shrinkBean.setRecommendationsBean(bean);
            setCachedObject(pageInfo, "recommendationsBean", bean);
        }
        else
            if (pageName.equals(DBJobParams.pageNames[120]))
            {
                bean = shrinkBean.getAutoRecommendationsBean();
                shrinkBean.setRecommendationsBean(bean);
                setCachedObject(pageInfo, "recommendationsBean", bean);
            }
            else
            {
                bean = shrinkBean.getRecommendationsBean();
                setCachedObject(pageInfo, "recommendationsBean", bean);
            }

        //sets the name which tells whether all objects are selected or single object is selected.
        shrinkBean.setObjectSelected(singleObjSelected);

        //do appropriate settings if single object is selected.
        if (singleObjSelected.equals("singleObject"))
        {
            //when single object is selected its index will be passed from the query string.
            String objId = request.getParameter("objIdx");
            //setting the index to the shrink bean.
            shrinkBean.setObjId(objId);
        }
        //do appropriate settings if single tablespace object is selected.
        else
            if (singleObjSelected.equals("singleTb"))
            {
                //when single tablespace itemis selected its index will be passed from the query string.
                String objId = request.getParameter("objIdx");
                int id = Integer.parseInt(objId);
                //gets the bean corresponding to the tablespaces.
                StgAdvTablespaceBean tbBean = (StgAdvTablespaceBean)getTablespaceBean(pageInfo);
                int index = tbBean.getRowId(id);
                //since shrink bean accepts id of table as string hence converting the tablespace name to string.
                String tbName = (String)tbBean.getDataAt(index, 0);
                //setting the tablespace name to the shrink bean.
                shrinkBean.setObjId(tbName);
            }

        //settting the page header for everypage.
        defaultBean.setPageHeader(DBJobParams.pageNames[114]);
        //go to a give specified page.
        int pageIdx = 114;
        pageName = DBJobParams.pageNames[pageIdx];
        //setting the pageindex.
        setPageNameIndex(pageInfo, pageIdx);
        // Unlike handleShrink, which goes to page 116, compress opens scheduling page 114 with the
        // SCHEDULE_COMPRESS_HDR header on the shrink bean.
        shrinkBean.setPageHeader(shrinkBean.getMessage("SCHEDULE_COMPRESS_HDR"));
        return pageName;
    }

    /**
     * Hands the chosen objects to a ReorgController and forwards to the reorganization URL built
     * by the recommendations bean, passing this controller's cancel URL along. With
     * singleObjSelected true, the object is the row named by objIdx; otherwise it is every
     * selected reorganize recommendation. Returns null when forwarding, or the calling page name
     * with an error when nothing is selected.
     */
    private String handleReorganize(PageInfo pageInfo ,boolean singleObjSelected)
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        onSubmitForm(pageInfo);

        ArrayList reorgObjects = null;

        ShrinkAdvRecommendationsBean bean =(ShrinkAdvRecommendationsBean)getShrinkAdvRecommendationsBean(pageInfo);

        ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
        // The forward target is computed before the selection is known. getCancelURL also stores
        // the cancel URL on the ShrinkAdvBean as a side effect.
        String reorgURL = bean.getReorgURL(pageInfo, getCancelURL(pageInfo));
        PageForward newPage = new PageForward(reorgURL, true);

        ReorgController rc = new ReorgController();

        //If reorg/compress of single object is clicked
        if(  singleObjSelected )
        {
            String idStr = request.getParameter("objIdx");
            int id = Integer.parseInt(idStr);
            // getRowId maps the id from the link to the current row. A result of -1 means the id
            // is not in the bean, which the code treats as an expired session and sends to the
            // session timeout page.
            int rowNum = bean.getRowId(id);

            //If the session gets timeout
            if ( rowNum == -1)
            {
                newPage = new PageForward(request.getContextPath() + "/console/database/sessionTimeout", true);
                setPageForward(pageInfo, newPage);
                return null;
            }
            reorgObjects = new ArrayList(1);
            // A single object is wrapped in a list of one, so both paths pass the same shape to
            // setSelectedObjects.
            reorgObjects.add(bean.getDBObject(rowNum, pageInfo));
        }
        else 
        {
            reorgObjects = bean.getReorgObjects(pageInfo);
        }
        //if no objects are selected, then display Error Message
        if( reorgObjects.size() == 0 )
        {
            String errStr = shrinkBean.getMessage("RECOMMENDATIONS_NONE_SELECTED");
            putErrorOnCache(pageInfo,errStr);
            return request.getParameter("pageName");
        }

        // The list reaches setSelectedObjects only when it holds at least one object.
        rc.setSelectedObjects(pageInfo, reorgObjects);
        setPageForward(pageInfo, newPage);
        return null;
    }

    /**
     * Same flow as handleReorganize, but the objects and the reorganization URL come from the
     * flash recommendations bean, which getShrinkAdvFlashRecommendationsBean picks by the current
     * page index, 118 or 111.
     */
    private String handleReorganizeFlash(PageInfo pageInfo ,boolean singleObjSelected)
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        onSubmitForm(pageInfo);

        ArrayList reorgObjects = null;

        ShrinkAdvFlashRecommendationsBean bean =(ShrinkAdvFlashRecommendationsBean)getShrinkAdvFlashRecommendationsBean(pageInfo);

        ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
        String reorgURL = bean.getReorgURL(pageInfo, getCancelURL(pageInfo));
        PageForward newPage = new PageForward(reorgURL, true);

        ReorgController rc = new ReorgController();

        //If reorg/compress of single object is clicked
        if(  singleObjSelected )
        {
            String idStr = request.getParameter("objIdx");
            int id = Integer.parseInt(idStr);
            int rowNum = bean.getRowId(id);

            //If the session gets timeout
            if ( rowNum == -1)
            {
                newPage = new PageForward(request.getContextPath() + "/console/database/sessionTimeout", true);
                setPageForward(pageInfo, newPage);
                return null;
            }
            reorgObjects = new ArrayList(1);
            reorgObjects.add(bean.getDBObject(rowNum, pageInfo));
        }
        else 
        {
            reorgObjects = bean.getReorgObjects(pageInfo);
        }
        //if no objects are selected, then display Error Message
        if( reorgObjects.size() == 0 )
        {
            String errStr = shrinkBean.getMessage("RECOMMENDATIONS_NONE_SELECTED");
            putErrorOnCache(pageInfo,errStr);
            return request.getParameter("pageName");
        }

        rc.setSelectedObjects(pageInfo, reorgObjects);
        setPageForward(pageInfo, newPage);
        return null;
    }

    /**
     * Forwards straight to the reorganization URL for one tablespace. objIdx is mapped through
     * getRowId to a totals row, and column 0 of that row gives the tablespace name; a missing or
     * non-numeric objIdx throws NumberFormatException.
     */
    private String handleReorganizeTablespace(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        onSubmitForm(pageInfo);

        String idStr = request.getParameter("objIdx");
        int id = Integer.parseInt(idStr);

        ArrayList reorgObjects = null;

        StgAdvTablespaceBean bean =(StgAdvTablespaceBean)getTablespaceBean(pageInfo);
        int index = bean.getRowId(id);
        String tbName = (String)bean.getDataAt(index,0);
        String reorgURL = bean.getReorgURLTablespace(tbName, getCancelURL(pageInfo));
        PageForward newPage = new PageForward(reorgURL, true);

        setPageForward(pageInfo, newPage);
        return null;
    }

    /** 
     * OK on the Show SQL page of the reorganization
     *
     * @param pageInfo
     * @return Next page pagenames[106]
     */
    private String handleShowSqlOk(PageInfo pageInfo)
    {
        onSubmitForm(pageInfo);
        ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
        int pageIdx = 106;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        bean.setPageHeader(pageName);
        // Clears the drillDown flag that handleShowSql set when it opened the SQL page.
        bean.setDrillDown(false);
        return pageName;       
    }

    /** 
     * OK on the Show SQL page of the shrink job
     *
     * @param pageInfo
     * @return Next page pagenames[114] if there is a compress recommendation,
     * pagenames[116] otherwise
     */
    private String handleShowShrinkSqlOk(PageInfo pageInfo)
    {
        onSubmitForm(pageInfo);
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        ShrinkBean shrinkBean = (ShrinkBean) getShrinkBean(pageInfo);
        int pageIdx;
        // After the shrink SQL page, a shrink bean with a compress recommendation returns to
        // scheduling page 114; otherwise page 116 opens.
        if (shrinkBean.getHasCompressRecommendation())
            pageIdx = 114;
        else
            pageIdx = 116;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        bean.setPageHeader(pageName);
        return pageName;
    }

    /** 
     * OK on the object growth trend page
     *
     * @param pageInfo
     * @return Next page pagenames[110]
     */
    private String handleShowObjectGrowthTrendOk(PageInfo pageInfo)
    {
        onSubmitForm(pageInfo);
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        int pageIdx = 110;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        bean.setPageHeader(pageName);
        return pageName;
    }

    /**
     * Add tablespace(s) search function 
     * caches the tablespace bean initialized with the search name
     *
     * @param pageInfo
     * @return Next page pagenames[107]
     */

    private String handleAddTablespaceSearch(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        onSubmitForm(pageInfo);
        String callingPage = request.getParameter("pageName");
        if (callingPage == null)
            callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        int pageIdx = 107;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
        bean.setPageHeader(pageName);
        String searchObjectName = request.getParameter("searchObjectName");
        Hashtable errors = new Hashtable();
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        // Each search builds a new list bean starting at row 1 and replaces the cached one, so the
        // paging and selection state of the previous result bean are replaced.
        ShrinkAdvTablespaceBean shrinkAdvTbBean = new ShrinkAdvTablespaceBean("multiSelect",
                                                                              NLSUtil.getClientLocale(request),
                                                                              targetName, 
                                                                              targetType); 
        shrinkAdvTbBean.setStartIndex(1);
        // init returns warning or error to choose the message type, and the same errors table is
        // cached in either case. Any other return value caches no message.
        String returnType = shrinkAdvTbBean.init(pageInfo, errors, searchObjectName);
        if( (returnType!= null) && (returnType.equals("warning"))) 
                putWarningOnCache(pageInfo, errors); 
           else if ( (returnType!= null) && returnType.equals("error") ) 
                putErrorOnCache(pageInfo, errors);
        setCachedObject(pageInfo, "shrinkAdvTablespaceBean", shrinkAdvTbBean);
        return pageName;
    }

    /**
     * Add tablespace
     *
     * @param pageInfo
     * @return Next page pagenames[107]
     */
    private String handleAddTablespace(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String callingPage = request.getParameter("pageName");
        if (callingPage == null)
            callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        int pageIdx = 107;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
        bean.setPageHeader(pageName);
        // The search name is reset to empty, and the list is loaded with the same empty name, so
        // the search field and the list agree when page 107 opens.
        bean.setSearchObjectName("");
        bean.setDrillDown(true);   
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        ShrinkAdvTablespaceBean shrinkAdvTbBean = new ShrinkAdvTablespaceBean("multiSelect",
                                                                              NLSUtil.getClientLocale(request), 
                                                                              targetName, 
                                                                              targetType); 
        Hashtable errors = new Hashtable();
        shrinkAdvTbBean.init(pageInfo, errors, "");
        setCachedObject(pageInfo, "shrinkAdvTablespaceBean", shrinkAdvTbBean);
        return pageName;
    }

    /**
     * CAncles the addtablespace operation 
     *
     * @param pageInfo
     * @return Next page pagenames[102]
     */
    private String handleAddTablespaceCancel(PageInfo pageInfo)
    {
        String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        int pageIdx = 102;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
        bean.setPageHeader(pageName);
        // Cancel returns to the selected tablespaces on page 102 without copying any rows; the
        // list bean stays cached.
        bean.setDrillDown(false);
        return pageName;
    }

    /**
     * ActionHandler for "addSchemaObjects"
     * resets the search criteria and caches a schema objects bean for the target and type
     *
     * @param pageInfo
     * @return Next page pagenames[108]
     */    
    private String handleAddSchemaObjects(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String callingPage = request.getParameter("pageName");
        if (callingPage == null)
            callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        int pageIdx = 108;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
        // The search criteria are reset and a new, uninitialized list bean is cached. Its init
        // runs only in handleAddSchemaObjectsSearch, which also replaces this bean.
        bean.resetSchemaObjectsSearchCriteria();
        bean.setPageHeader(pageName);
        bean.setDrillDown(true);

        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        ShrinkAdvSchemaObjectsBean shrinkAdvSchemaBean = new ShrinkAdvSchemaObjectsBean("multiSelect",
                                                                              NLSUtil.getClientLocale(request), 
                                                                              targetName, 
                                                                              targetType); 
        setCachedObject(pageInfo, "shrinkAdvSchemaObjectsBean", shrinkAdvSchemaBean);
        return pageName;

    }

    /**
     * cancels the addSchemaObject operation 
     *
     * @param pageInfo
     * @return Next page pagenames[104]
     */
    private String handleAddSchemaObjectsCancel(PageInfo pageInfo)
    {
        String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)]; 
        int pageIdx = 104;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);     
        bean.setPageHeader(pageName);
        bean.setDrillDown(false);
        return pageName;
    }

    /**
     * Add schema objects search function
     * takes the search criteria from the request into the bean
     * and caches the schema objects bean initialized with them
     *
     * @param pageInfo
     * @return Next page pagenames[108]
     */

    private String handleAddSchemaObjectsSearch(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        int pageIdx = 108;
        String pageName = DBJobParams.pageNames[pageIdx];
        setPageNameIndex(pageInfo, pageIdx);
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        bean.setPageHeader(pageName);
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        ShrinkAdvSchemaObjectsBean shrinkAdvSchemaBean = new ShrinkAdvSchemaObjectsBean("multiSelect",
                                                                              NLSUtil.getClientLocale(request), 
                                                                              targetName, 
                                                                              targetType); 
        // Each search starts the new list at row 1.
        shrinkAdvSchemaBean.setStartIndex(1);
        Hashtable errors = new Hashtable();
        // Request parameters are copied onto the ShrinkAdvBean first, because init is given that
        // bean with the search criteria. Both calls add to the same errors table, which is the one
        // cached on a warning or error result.
        BeanUtils.setPropertiesFromRequest(bean,request,errors);
        String returnType = shrinkAdvSchemaBean.init(pageInfo, errors, bean);
        if( (returnType!= null) && (returnType.equals("warning")) ) 
            putWarningOnCache(pageInfo, errors); 
        else if ( (returnType!= null) && returnType.equals("error"))
            putErrorOnCache(pageInfo, errors); 
        setCachedObject(pageInfo, "shrinkAdvSchemaObjectsBean", shrinkAdvSchemaBean);
        return pageName;
    }

  /**
   * Handles paging and other GOTO requests. After the cache timeout check, the base class gets the
   * first chance. Only when it returns null does this method update the start index of the table
   * on the current page, creating the bean when the cache has none, and return that page name. The
   * value parameter carries the new start index; for example, value=26 shows the block beginning
   * at row 26.
   */
  protected String handleGoto(final PageInfo pageInfo)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String otype = request.getParameter("otype");
    // A true result from handleCacheMgrTimeout stops the method with null, so no paging happens on
    // that request.
    if (handleCacheMgrTimeout(pageInfo, otype))
    {
      return null;
    }

    getPageSequence(pageInfo);    

    // Let base class handle GOTO events
    String returnPageName = super.handleGoto(pageInfo);

    if (returnPageName == null)
    {
      // get current page name from request parameter
      String pageName = request.getParameter("pageName");

      // if page name not set, get current page name from the page name index
      if (pageName == null)
      {
        // The page comes from the pageName parameter, or from the current index when the parameter
        // is absent.
        pageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
      }
      
      //if GOTO is for the tablespace list, update its start index
      if (pageName.equals(DBJobParams.pageNames[107]))
      {
        // The list beans in these branches are reused from the cache when present; a new one is
        // built from target and type only when it is missing, and the bean is then stored back.
        ShrinkAdvTablespaceBean shrinkAdvTablespaceBean = (ShrinkAdvTablespaceBean) getCachedObject(pageInfo, "shrinkAdvTablespaceBean");
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type"); 
        if (shrinkAdvTablespaceBean==null) 
          shrinkAdvTablespaceBean = new ShrinkAdvTablespaceBean("multiSelect",
              NLSUtil.getClientLocale(request),targetName,targetType);
        String value = request.getParameter("value");
        // value must be numeric here and in the other branches that call Integer.parseInt
        // directly; a non-numeric value throws NumberFormatException out of handleGoto. Only the
        // page 110 and tableList paths tolerate other values.
        shrinkAdvTablespaceBean.setStartIndex(Integer.parseInt(value));
        setCachedObject(pageInfo, "shrinkAdvTablespaceBean", shrinkAdvTablespaceBean);     
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        bean.setPageHeader(pageName);
      }
      //if GOTO is for the selected tablespaces list, update its start index
      else if (pageName.equals(DBJobParams.pageNames[102]))
      {
        ShrinkAdvTablespaceBean shrinkAdvSelectedTablespaceBean = (ShrinkAdvTablespaceBean) getCachedObject(pageInfo, "shrinkAdvSelectedTablespaceBean");
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        // A missing selected bean is rebuilt in singleSelect mode, matching
        // getShrinkAdvSelectedTablespaceBean.
        if (shrinkAdvSelectedTablespaceBean==null)
          shrinkAdvSelectedTablespaceBean = new ShrinkAdvTablespaceBean("singleSelect",
              NLSUtil.getClientLocale(request),targetName,targetType);
        String value = request.getParameter("value");
        shrinkAdvSelectedTablespaceBean.setStartIndex(Integer.parseInt(value));
        setCachedObject(pageInfo, "shrinkAdvSelectedTablespaceBean", shrinkAdvSelectedTablespaceBean);
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        bean.setPageHeader(pageName);
      }
      //if GOTO is for the schema objects list, update its start index
      else if (pageName.equals(DBJobParams.pageNames[108]))
      {
        ShrinkAdvSchemaObjectsBean shrinkAdvSchmBean = (ShrinkAdvSchemaObjectsBean) getCachedObject(pageInfo, "shrinkAdvSchemaObjectsBean");
        if (shrinkAdvSchmBean==null)
        {
          String targetName = request.getParameter("target");
          String targetType = request.getParameter("type");
          shrinkAdvSchmBean = new ShrinkAdvSchemaObjectsBean("multiSelect", 
              NLSUtil.getClientLocale(request),targetName,targetType);
        }
        String value = request.getParameter("value");
        shrinkAdvSchmBean.setStartIndex(Integer.parseInt(value));
        setCachedObject(pageInfo, "shrinkAdvSchemaObjectsBean", shrinkAdvSchmBean);
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        bean.setPageHeader(pageName);
      }  
      //if GOTO is for the selected schema objects list, update its start index
      else if (pageName.equals(DBJobParams.pageNames[104]))
      {
        ShrinkAdvSchemaObjectsBean shrinkAdvSelectedSchmBean = (ShrinkAdvSchemaObjectsBean) getCachedObject(pageInfo, "shrinkAdvSelectedSchemaObjectsBean");
        if (shrinkAdvSelectedSchmBean==null)
        {
          String targetName = request.getParameter("target");
          String targetType = request.getParameter("type");
          shrinkAdvSelectedSchmBean = new ShrinkAdvSchemaObjectsBean("singleSelect", 
              NLSUtil.getClientLocale(request),targetName,targetType);
        }
        String value = request.getParameter("value");
        shrinkAdvSelectedSchmBean.setStartIndex(Integer.parseInt(value));
        setCachedObject(pageInfo, "shrinkAdvSelectedSchemaObjectsBean", shrinkAdvSelectedSchmBean);
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        bean.setPageHeader(pageName);
      }  
      //if GOTO is for the selected objects list, update its start index
      else if (pageName.equals(DBJobParams.pageNames[106]))
      {
        ShrinkAdvSelectedObjectsBean shrinkAdvSelectedObjBean = (ShrinkAdvSelectedObjectsBean) getCachedObject(pageInfo, "shrinkAdvSelectedObjectsBean");
        if (shrinkAdvSelectedObjBean==null)
          shrinkAdvSelectedObjBean = new ShrinkAdvSelectedObjectsBean("singleSelect");
        String value = request.getParameter("value");
        shrinkAdvSelectedObjBean.setStartIndex(Integer.parseInt(value));
        setCachedObject(pageInfo, "shrinkAdvSelectedObjectsBean", shrinkAdvSelectedObjBean);
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        bean.setPageHeader(pageName);
      }
      // if GOTO is for the segments processed list, update its start index
      else if (pageName.equals(DBJobParams.pageNames[122]))
      {
        // The processed segments branch and the row chain branch below do not set a page header,
        // so the header from the earlier visit stays.
        ShrinkAdvSegsProcessed segsProcBean = (ShrinkAdvSegsProcessed) getCachedObject(pageInfo, "segsProcessedBean");
        if (segsProcBean==null)
          segsProcBean = new ShrinkAdvSegsProcessed(request.getParameter("target"),request.getParameter("type"));
        String value = request.getParameter("value");
        segsProcBean.setStartIndex(Integer.parseInt(value));
        setCachedObject(pageInfo, "segsProcessedBean", segsProcBean);
      }  
      else if (pageName.equals(DBJobParams.pageNames[118]) ||
               pageName.equals(DBJobParams.pageNames[111]))
      {
        // if GOTO is for the flash recommendations table list, update its start index
        String source = request.getParameter("source");
        if ( ( source != null) && (source.equals("tableList"))   )
        {
          ShrinkAdvFlashRecommendationsBean shrinkAdvRecomBean = null;
          if ( pageName.equals(DBJobParams.pageNames[118]) )
          {
            shrinkAdvRecomBean = (ShrinkAdvFlashRecommendationsBean) getCachedObject(pageInfo, "flashRecommendationsBean");            
          }
          else
          {
            shrinkAdvRecomBean = (ShrinkAdvFlashRecommendationsBean) getCachedObject(pageInfo, "flashRecommendationsTaskBean");            
          }
          if (shrinkAdvRecomBean==null)
          {
            shrinkAdvRecomBean = new ShrinkAdvFlashRecommendationsBean ("multiSelect",
                request.getParameter("target"), request.getParameter("type"), 
              NLSUtil.getClientLocale(request), pageName);
            shrinkAdvRecomBean.setContextPath (request.getContextPath());
          }
          String value = request.getParameter("value");
          shrinkAdvRecomBean.setStartIndex(Integer.parseInt(value));
          // Each flash recommendation page stores the bean back under its own key, so the totals
          // page and the task page keep separate beans.
          if ( pageName.equals(DBJobParams.pageNames[118]) )
            setCachedObject(pageInfo, "flashRecommendationsBean", shrinkAdvRecomBean);
          else
            setCachedObject(pageInfo, "flashRecommendationsTaskBean", shrinkAdvRecomBean);
        }
        else if ( (source != null )&& (source.equals ("tablespaceList")) )
        {
          StgAdvTablespaceBean tbBean = (StgAdvTablespaceBean) getTablespaceBean(pageInfo);
          if (tbBean == null)
            tbBean = new StgAdvTablespaceBean(NLSUtil.getClientLocale(request),
                request.getParameter("target"), request.getParameter("type"), pageName);
          String value = request.getParameter("value");
          tbBean.setStartIndex (Integer.parseInt(value));
          setTablespaceCachedObject(pageInfo, tbBean);                    
        }
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        bean.setPageHeader(pageName);
      }
      else if ( pageName.equals(DBJobParams.pageNames[123]) )
      {
        // if GOTO is for the row chain table list, update its start index
        ShrinkAdvRecommendationsBean shrinkAdvRowChainBean = (ShrinkAdvRecommendationsBean) getCachedObject(pageInfo, "rowChainBean");
        if (shrinkAdvRowChainBean==null)
          shrinkAdvRowChainBean = new ShrinkAdvRecommendationsBean ("multiSelect",
              request.getParameter("target"), request.getParameter("type"), 
            NLSUtil.getClientLocale(request), pageName);
        String value = request.getParameter("value");
        shrinkAdvRowChainBean.setStartIndex(Integer.parseInt(value));
        setCachedObject(pageInfo, "rowChainBean", shrinkAdvRowChainBean);      
      }
      else if ( pageName.equals(DBJobParams.pageNames[110]) 
                || pageName.equals(DBJobParams.pageNames[117]) ||
                  pageName.equals(DBJobParams.pageNames[120]))
      {
        // On page 110, value may be all: showAll becomes true and getBlockValue falls back to
        // start index 1, so all rows are shown from the first. A numeric value such as 11 turns
        // showAll off and starts at row 11. This bean is read from the cache without a null check,
        // so it must already exist.
        if (pageName.equals(DBJobParams.pageNames[110]))
        {
          String value = request.getParameter("value");      
          ShrinkAdvRecommendationsBean shrinkAdvRecomBean = (ShrinkAdvRecommendationsBean) getCachedObject(pageInfo, "recommendationsBean");
          shrinkAdvRecomBean.setShowAll("all".equals(value));
          shrinkAdvRecomBean.setStartIndex(getBlockValue(value,1));  
        }
        // if GOTO is for the recommendations table list, update its start index
        String source = request.getParameter("source");
        if ( ( source != null) && (source.equals("tableList"))   )
        {         
          ShrinkAdvRecommendationsBean shrinkAdvRecomBean = (ShrinkAdvRecommendationsBean) getCachedObject(pageInfo, "recommendationsBean");
          if (shrinkAdvRecomBean==null)
          {
            shrinkAdvRecomBean = new ShrinkAdvRecommendationsBean ("multiSelect",
                request.getParameter("target"), request.getParameter("type"), 
                NLSUtil.getClientLocale(request), pageName);
            shrinkAdvRecomBean.setContextPath (request.getContextPath());
          }
          String value = request.getParameter("value");
          // A missing or non-numeric value leaves the start index unchanged, which for a newly
          // built bean is its initial value.
          try
          {
            shrinkAdvRecomBean.setStartIndex(Integer.parseInt(value));
          }
          catch (NumberFormatException nfe)
          {
            // if value is not present, it will assume the default value
          }
          setCachedObject(pageInfo, "recommendationsBean", shrinkAdvRecomBean);
        }
        else if ( (source != null )&& (source.equals ("tablespaceList")) )
        {
          StgAdvTablespaceBean tbBean = (StgAdvTablespaceBean) getTablespaceBean(pageInfo);
          if (tbBean == null)
            tbBean = new StgAdvTablespaceBean(NLSUtil.getClientLocale(request),
                request.getParameter("target"), request.getParameter("type"), pageName);
          String value = request.getParameter("value");
          tbBean.setStartIndex (Integer.parseInt(value));
          setTablespaceCachedObject(pageInfo, tbBean);                    
        }
        ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
        bean.setPageHeader(pageName);
      }
      else if (pageName.equals(DBJobParams.pageNames[112]))
      {
        // The related segments page keeps its own paging in RelatedSegmentsUI through onGoto. A
        // missing bean is rebuilt from the selected schema, object and type, without the
        // initColumnsInfo call that getRelatedSegmentsUIBean makes.
        RelatedSegmentsUI bean = (RelatedSegmentsUI) getCachedObject(pageInfo, "relatedSegsBean");
        
        ShrinkAdvBean shrinkBean = (ShrinkAdvBean) getBean(pageInfo);
        if ( bean == null )
        {
          bean = new RelatedSegmentsUI(shrinkBean.getLocale());
          bean.initRelatedSegments(shrinkBean.getSelectedSchemaName(), shrinkBean.getSelectedObject(), shrinkBean.getSelectedObjectType(), true,shrinkBean.getTargetConnection(),NLSUtil.getClientLocale(request));
        }
        bean.onGoto(pageInfo);
        setCachedObject(pageInfo, "relatedSegsBean", bean);
        shrinkBean.setPageHeader(pageName);
      }
      // Every page reached here, whether a branch matched or not, is returned as the page to
      // redisplay.
      returnPageName = pageName;
    }
    return returnPageName;
  }

  /**
   * Parses a trimmed integer and returns the default for null, blank or non-numeric input: " 11 "
   * gives 11, and "all" gives the default.
   */
  private int getBlockValue(String sValue, int iDefaultValue)
  {
    if ( (sValue!= null) && (sValue.trim().length() > 0) )
    {
      try
      {
        return Integer.parseInt(sValue.trim());
      }
      catch(Exception e)
      {
        // set default value
      }
    }
    return iDefaultValue;
  }

  // override onNext method
  protected int onNext(PageInfo pageInfo, int curPageNameIdx)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // The form is stored first, so the selection checks below see what the user just ticked.
    onSubmitForm(pageInfo);
    int nextPage = 106;
 
    ShrinkAdvBean shrinkAdvBean = (ShrinkAdvBean)getBean(pageInfo);
    // Messages come from the shrink advisor bundle in the client's locale;
    // ResourceBundle.getString throws MissingResourceException for an absent key.
    ResourceBundle msgs = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(), NLSUtil.getClientLocale(request));     
    
    //determine the page to display.
    if (curPageNameIdx == 101)
    {
      // From page 101, the launch type decides the next step through handleLaunchWizard:
      // tablespace gives 102, schema gives 104, and anything else gives 101 again.
      nextPage = handleLaunchWizard(pageInfo);
    }
    else if (curPageNameIdx == 102)
    {
      ShrinkAdvTablespaceBean shrinkAdvSelectedTbBean = (ShrinkAdvTablespaceBean)getShrinkAdvSelectedTablespaceBean(pageInfo);
      // An empty selection stays on 102 with TS_NO_TABLESPACES. Otherwise the options are
      // validated, and only when that produces no errors is the selection stored on the bean and
      // step 109 chosen.
      if (shrinkAdvSelectedTbBean.getLength() == 0)
      {
        String errStr = msgs.getString("TS_NO_TABLESPACES");
        putErrorOnCache(pageInfo, errStr);  
        nextPage = 102;
      }
      else
      {
        ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);         
        Hashtable errors = new Hashtable();                  
        shrinkBean.validateOptions(errors);    
        
        if (!errors.isEmpty())
        {           
          putErrorOnCache(pageInfo,getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"),errors);
          nextPage = 102;                                                                              
        }
        else
        { 
          shrinkAdvBean.setSelectedTablespace(shrinkAdvSelectedTbBean); 
          nextPage = 109;               
        }        
      }
    }  
    else if (curPageNameIdx == 104)
    {
      // Same checks for the selected schema objects on page 104, with SCHEMA_NO_OBJECTS for an
      // empty list.
      ShrinkAdvSchemaObjectsBean shrinkAdvSelectedSchmBean = (ShrinkAdvSchemaObjectsBean)getShrinkAdvSelectedSchemaObjectsBean(pageInfo);
      if (shrinkAdvSelectedSchmBean.getLength() == 0)
      {
        String errStr = msgs.getString("SCHEMA_NO_OBJECTS");
        putErrorOnCache(pageInfo, errStr);  
        nextPage = 104;
      }
      else
      { 
        ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);         
        Hashtable errors = new Hashtable();                  
        shrinkBean.validateOptions(errors);    
  
        if (!errors.isEmpty())
        {           
          putErrorOnCache(pageInfo,getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"),errors);
          nextPage = 104;                                                                              
        } 
        else
        {
          shrinkAdvBean.setSelectedSchema(shrinkAdvSelectedSchmBean);
          nextPage = 109;
        }
      }
    }
    else if (curPageNameIdx == 112)
    {      
      RelatedSegmentsUI bean = (RelatedSegmentsUI) getRelatedSegmentsUIBean(pageInfo);
      ArrayList selectedSegments = bean.getSelectedSegments();
      // An empty related segment selection returns 112 directly, so the page header update at the
      // end of this method is skipped in that case.
      if (selectedSegments.isEmpty())
      {
        String errStr = msgs.getString("SCHEMA_NO_OBJECTS");
        putErrorOnCache(pageInfo, errStr);  
        return 112;
      }      
      ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
      Hashtable errors = new Hashtable();
      shrinkBean.validateOptions(errors);
      if (!errors.isEmpty())
      {           
        putErrorOnCache(pageInfo,getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"),errors);
        nextPage = 112;                                                                              
      }
      else
      {
        shrinkAdvBean.setSelectedRelatedSegments(selectedSegments);
        nextPage = 109;
      }
    }
    else if (curPageNameIdx == 105)
    {    
      // Page 105 only validates the options: it returns 105 again on error and 109 otherwise.
      nextPage = validateOptions(pageInfo);
    }  
    else if (curPageNameIdx == 109)
    {       
      // From 109 the schedule is validated; success fills the selected objects bean and moves to
      // 106.
      nextPage = validateDBScheduleInformation(pageInfo);      
    }
    else
    {
      // Any other current page restarts at the first page for the launch type.
      nextPage = handleLaunchWizard(pageInfo);
    }
    
    // The header is set from the chosen index, so error paths that stay on the current page also
    // refresh its header.
    shrinkAdvBean.setPageHeader(DBJobParams.pageNames[nextPage]);
    return nextPage;      
  }

  /**
   * Commits the shrink or compress job from scheduling page 114. Schedule options are validated on
   * the shrink bean first, then onShrinkJobSubmit commits the Job; either failure caches the
   * errors and redisplays the page. On success the browser is forwarded to the scheduler jobs
   * page, with pageName scheduled when the schedule type is later and running otherwise.
   */
  protected String handleScheduleShrink(final PageInfo pageInfo) {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors                 = new Hashtable();
    ShrinkBean shrinkBean           = (ShrinkBean)getShrinkBean(pageInfo);
    // Fetching the job bean here creates and caches it if this session has none yet.
    Job jobBean             = (Job)getJobBean(pageInfo);
    shrinkBean.validateDBScheduleOptions(errors);
    
    String pageName = request.getParameter("pageName");
    if (!errors.isEmpty())
    { 
      putErrorOnCache(pageInfo,getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"),errors);
      return pageName;
    }

    // onShrinkJobSubmit sets the job's name and PL/SQL from the shrink bean and commits it; a null
    // or empty result means the commit went through.
    Hashtable commitErrors = onShrinkJobSubmit(pageInfo);
    if (commitErrors!=null && !commitErrors.isEmpty())
    {
      putErrorOnCache(pageInfo,commitErrors);
      return pageName;
    }
    String mode = getMode(pageInfo);
    String destUrl;
    if (commitErrors==null || commitErrors.isEmpty()) {
      Job job = (Job)getJobBean(pageInfo);
      String sname = job.getSchemaName();
      String oname = job.getJobName();
      // A job without a name falls back to the ShrinkAdvBean job name for the oname parameter.
      if (oname==null || oname.equals("")) {
        ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
        oname = bean.getJobName();
      }
      if ("create".equals(mode)) {
        HashMap props = new HashMap();
        props.put("sname",sname);
        props.put("oname",oname);
        props.put("event","create_ok");
        if ("later".equals(((ScheduleBean)job.getScheduleBean()).getScheduleTypeSB())) {
          props.put("pageName","scheduled");
        } else {
          props.put("pageName","running");
        }
        // sname, oname, event and pageName become query parameters, and target and type are
        // appended from this request.
        destUrl = URLUtil.getURL("/em/console/database/instance/schr/jobs", props);
        destUrl = ParamUtil.appendParams(destUrl,"target,type",request);
        PageForward pf = new PageForward(destUrl,true);
        setPageForward(pageInfo,pf);
        return null;
      }
    }
    return pageName;    
  }

  /**
   * Steps back through the page history until it reaches one of the seven wizard pages 101, 102,
   * 104, 112, 105, 109 or 106. A page such as 107 or 113 returned by the base step is passed over,
   * and the base step is asked again. The header is then set from the page reached.
   */
  @Override
  protected String handlePrev(PageInfo pageInfo) 
    throws ServletException, IOException
  {    
    String pageName = super.handlePrev(pageInfo);
    
    // step back until one of the wizard's own pages is reached
    while (!pageName.equals(DBJobParams.pageNames[101]) && !pageName.equals(DBJobParams.pageNames[102]) && !pageName.equals(DBJobParams.pageNames[104]) && !pageName.equals(DBJobParams.pageNames[112]) && !pageName.equals(DBJobParams.pageNames[105]) && !pageName.equals(DBJobParams.pageNames[109]) && !pageName.equals(DBJobParams.pageNames[106]))
      pageName = super.handlePrev(pageInfo);
    
    // select appropriate bean
    ShrinkAdvBean shrinkAdvBean = (ShrinkAdvBean)getBean(pageInfo);
    
    // set the page header
    shrinkAdvBean.setPageHeader(pageName);

    return pageName;
  }

   /**
    * Validates the schedule against the job bean. On errors the user stays on 109 with
    * EXAMINE_AND_CORRECT. Otherwise the selected objects bean is filled from the ShrinkAdvBean's
    * selection, exposed in the request and cache, and 106 is returned.
    */
   private int validateDBScheduleInformation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = new Hashtable();

    // select appropriate bean
    ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
    Job jobBean = (Job)getJobBean(pageInfo);
    shrinkBean.validateDBScheduleOptions(errors, jobBean);

    if (!errors.isEmpty())
    {
      // set up the runtime error to the page info
      putErrorOnCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT") , errors);
     
      return 109;
    }
    
    ShrinkAdvSelectedObjectsBean selectedObjectsBean = (ShrinkAdvSelectedObjectsBean)getShrinkAdvSelectedObjectsBean(pageInfo);

    // initialize the selected objects bean
    selectedObjectsBean.init(pageInfo, shrinkBean);
    
    // put into request
    request.setAttribute("shrinkAdvSelectedObjectsBean", selectedObjectsBean);
    setCachedObject(pageInfo, "shrinkAdvSelectedObjectsBean", selectedObjectsBean);

    return 106;
  }

  /**
   * Validates the bean options and returns 105 to stay or 109 to go on; errors are cached with the
   * EXAMINE_AND_CORRECT heading.
   */
  private int validateOptions(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();

    Hashtable errors = new Hashtable();

    // select appropriate bean
    ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
    shrinkBean.validateOptions(errors);

    if (!errors.isEmpty())
    {
      // set up the runtime error to the page info
      putErrorOnCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT") , errors);
     
      return 105;
    }
    
    return 109;
  }

    /**
     * Finish validates the current page the same way onNext does for 102, 104 and 112, but returns
     * page names and stops at the first failure. From any other page, including 106 and 109, no
     * check runs here and the method goes straight to handleDBSubmitSchedule.
     */
    @Override
  protected String handleFinish(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // check for the cachemgr timeout
    if (handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
      return null;
    
    // we need to be sure to set any values, even if only checkbox, on again each form post
    onSubmitForm(pageInfo);

    // index of the current page
    int curPageNameIdx = getPageNameIndex(pageInfo);
    
    String nextPage = null;

    // get the message resource
    ResourceBundle msgs = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(), NLSUtil.getClientLocale(request));

    // select appropriate bean
    ShrinkAdvBean shrinkAdvBean = (ShrinkAdvBean)getBean(pageInfo);
    if (curPageNameIdx == 102)
    {
      ShrinkAdvTablespaceBean shrinkAdvSelectedTbBean = (ShrinkAdvTablespaceBean)getShrinkAdvSelectedTablespaceBean(pageInfo);
      if (shrinkAdvSelectedTbBean.getLength() == 0)
      {
        String errStr = msgs.getString("TS_NO_TABLESPACES");
        putErrorOnCache(pageInfo, errStr);
        nextPage = DBJobParams.pageNames[102];
        return nextPage;
      }
      
      ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
      Hashtable errors = new Hashtable();
      shrinkBean.validateOptions(errors);

      if (!errors.isEmpty())
      {
        // set up the runtime error to the page info
        putErrorOnCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT") , errors);
       
        nextPage = DBJobParams.pageNames[102];
        return nextPage;
      }
      
      // The validated selection is stored on the bean that handleDBSubmitSchedule then asks to
      // create the advisor tasks.
      shrinkAdvBean.setSelectedTablespace(shrinkAdvSelectedTbBean);
      
      shrinkAdvBean.getJobName();
    }
    else if (curPageNameIdx == 104)
    {
      ShrinkAdvSchemaObjectsBean shrinkAdvSelectedSchmBean = (ShrinkAdvSchemaObjectsBean)getShrinkAdvSelectedSchemaObjectsBean(pageInfo);

      if (shrinkAdvSelectedSchmBean.getLength() == 0)
      {
        String errStr = msgs.getString("SCHEMA_NO_OBJECTS");
        putErrorOnCache(pageInfo, errStr);
        nextPage = DBJobParams.pageNames[104];
        return nextPage;
      }
      
      ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
      Hashtable errors = new Hashtable();
      shrinkBean.validateOptions(errors);

      if (!errors.isEmpty())
      {
        // set up the runtime error to the page info
        putErrorOnCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT") , errors);
       
        nextPage = DBJobParams.pageNames[104];
        return nextPage;
      }
      
      shrinkAdvBean.setSelectedSchema(shrinkAdvSelectedSchmBean);

      shrinkAdvBean.getJobName();
    }
    else if (curPageNameIdx == 112)
    {
        RelatedSegmentsUI bean = (RelatedSegmentsUI)getRelatedSegmentsUIBean(pageInfo);
        ArrayList selectedSegments = bean.getSelectedSegments();

        if (selectedSegments.isEmpty())
        {
            String errStr = msgs.getString("SCHEMA_NO_OBJECTS");
            putErrorOnCache(pageInfo, errStr);
            return DBJobParams.pageNames[112];
        }

        ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
        Hashtable errors = new Hashtable();
        shrinkBean.validateOptions(errors);

        if (!errors.isEmpty())
        {
            // set up the runtime error to the page info
            putErrorOnCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT") , errors);
            nextPage = DBJobParams.pageNames[112];
            return nextPage;
        }

        shrinkAdvBean.setSelectedRelatedSegments(selectedSegments);

        shrinkAdvBean.getJobName();
    }
    
    // submit
    nextPage = handleDBSubmitSchedule(pageInfo);
        
    return nextPage;
  }

/**
   * Save the users choices into beans and submit job 
   *
   * @param pageInfo The WizardPageInfo instance for this request
   * @exception ServletException
   * @exception IOException
   **/
  protected String handleDBSubmitSchedule(PageInfo pageInfo)
      throws ServletException, IOException
  {
    // Need to reset any values from a form post..
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    // The current bean is a ShrinkAdvBean
    ShrinkAdvBean shrinkBean = (ShrinkAdvBean) getBean(pageInfo);
    
    String pageName = request.getParameter("pageName");
    // Task creation comes before the job commit. A non-null string from
    // createShrinkAdvisorTasksAndObjects is an error message, and in that case the job is not
    // submitted.
    String errorCreateTask =  shrinkBean.createShrinkAdvisorTasksAndObjects(pageInfo);
    if (errorCreateTask != null)
    {
        putErrorOnCache(pageInfo, errorCreateTask);
        return pageName;
    }
    // onDBJobSubmit returns null or an empty table on success, and a table holding a title and a
    // message on failure; the failure path redisplays the calling page.
    Hashtable commitErrors = onDBJobSubmit(pageInfo);

    if (commitErrors != null && !commitErrors.isEmpty())
    {
      putErrorOnCache(pageInfo, commitErrors);
      return pageName;
    }
    String mode = getMode(pageInfo);
    // request is successful
    if (commitErrors == null || commitErrors.isEmpty())
    {
      // Get back the created job bean
      Job job = (Job) getJobBean(pageInfo);
      job.getSchemaName();
      String oname = job.getJobName();
      if (oname == null || oname.equals(""))
    	{
        ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
        oname = bean.getJobName();
      }
      // Display the confirmation message for the newly created job
      if ("create".equals(mode))
      {
        Hashtable info = new Hashtable();
        info.put("titleText", getDBMessage(pageInfo, "CONFIRMATION"));
        String msg = null;
        Object[] args = new Object[1];
        args[0] = shrinkBean.getJobName();
         // TASK_CONFIRMATION receives the job name as its only argument; with a job name of
         // SHRINK_1, placeholder {0} becomes SHRINK_1.
         msg = MessageFormat.format(shrinkBean.getMessage("TASK_CONFIRMATION"), args);
        info.put("mainText", msg);
        request.setAttribute("info", info);
        HashMap props = new HashMap();
        String destUrl = getCancelURL(pageInfo);
     
        // When the cancel URL is exactly the recommendations page URL, the user returns there and
        // the confirmation is shown as an information message. Any other cancel URL is replaced by
        // the advisor tasks list, which receives the confirmation through the cache of its own
        // controller class.
        if ( ! destUrl.equals(getRecommendationPageURL(pageInfo)))
        {
            props.put("dbPageNum", "1");
            props.put("event", "reload");
            props.put("advisoryNameFilter","Segment Advisor");
            props.put("taskNameFilter","");
            props.put("advisorRunsFilter","All");
                String type = request.getParameter("type");
                // type rac_database selects the racAdvisorTasks page and its controller's cache.
                // Both URLs are built on the fixed /em/console path.
                if (type != null && type.equals("rac_database"))
      {      
          setCachedObjectWithClassName(pageInfo,
              "oracle.sysman.db.rac.RacAdvisorTasksController",  "info", info);
          destUrl = URLUtil.getURL("/em/console/rac/racAdvisorTasks", props);
      }
      else
      {
          setCachedObjectWithClassName(pageInfo,
              "oracle.sysman.db.adm.inst.AdvisorTasksController",  "info", info);
          destUrl = URLUtil.getURL("/em/console/database/instance/advisorTasks", props);
      }
            // sname and oname are carried over only when they are present and non-empty.
            String schemaName = request.getParameter("sname");
            if (schemaName != null && !schemaName.equals(""))
            {
                destUrl = appendURLParam(destUrl, "sname", schemaName);
            }
            String objName = request.getParameter("oname");
            if (objName != null && !objName.equals(""))
            {
                destUrl = appendURLParam(destUrl, "oname", objName);
            }
            destUrl = ParamUtil.appendParams(destUrl, "target,type",request);
        }
        else
        {
            putInfoOnCache(pageInfo, msg);
        }
        PageForward pf = new PageForward(destUrl, true);
        setPageForward(pageInfo, pf);
        return null;
      }
    }

    // didn't work...
    return pageName;
  }

/**
 * Returns the current mode, which is always "create"
 * @param pageInfo The WizardPageInfo instance for this request (not used)
 * @return The current mode
 */
  private String getMode(PageInfo pageInfo)
  {
    return "create";
  }

  /**
   * Submits the shrink advisor analysis job by committing the job bean.
   *
   * @param pageInfo The WizardPageInfo instance for this request
   * @return The errors, or null if the job was submitted
   */
  protected Hashtable onDBJobSubmit(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable errors = null;
      try {
          Job jobBean = (Job)getJobBean(pageInfo);
          ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
          // encode the job name inside with double-quotes to correctly handle case sensivity and names with $ or #
          jobBean.setJobName("\"" + "ADV_" + bean.getJobName() + "\"");
          // With a bean job name of SHRINK_1, the scheduler job is named ADV_SHRINK_1 wrapped in
          // double quotes. Its PL/SQL is the bean's generated analysis SQL.
          jobBean.setPlsql(bean.generateAnalysisSQL().toString());
          if (!(jobBean instanceof AdminObject))
              return errors;   // not able to submit though.
          AdminObject object = (AdminObject)jobBean;
          object.commit();   // commit the job
      } catch (AdminObjectException e) {
          // On failure the table gets SQL_ERROR as title and the exception text as main text.
          // Callers pass it to putErrorOnCache, which replaces titleText with the ERRORS heading.
          errors = new Hashtable();
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", e.getMessage());
          request.setAttribute("errors", errors);
      }
      return errors;
  }

  /**
   * Submit shrink job
   *
   * @param pageInfo The WizardPageInfo instance for this request
   * @return The errors, or null if the job was submitted
   */
  protected Hashtable onShrinkJobSubmit(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable errors = null;
      try {
          Job jobBean = (Job)getJobBean(pageInfo);
          ShrinkBean bean = (ShrinkBean)getShrinkBean(pageInfo);
          // Unlike onDBJobSubmit, the job name is taken from the ShrinkBean as it is, without the
          // ADV_ prefix or quotes, and the PL/SQL is built from the shrink bean's SQL.
          jobBean.setJobName(bean.getJobName());
          jobBean.setPlsql(bean.generateAnalysisSQL(bean.getShrinkSQL()));
          if (!(jobBean instanceof AdminObject))
              return errors;   // not able to submit though.
          AdminObject object = (AdminObject)jobBean;
          object.commit();   // commit the job
      } catch (AdminObjectException e) {
          errors = new Hashtable();
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", e.getMessage());
          request.setAttribute("errors", errors);
      }
      return errors;
  }

  /**
   * Builds the cancel URL for this page request and stores it on the bean
   *
   * @param pageInfo The WizardPageInfo instance for this request
   * @return The cancel URL
   **/
  @Override
  protected String getCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("event");
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    String cancelURL = "";
    String pageName = "";
    // pageName stays empty when the page index is negative, so the page-based choice below falls
    // through to the base class.
    if (getPageNameIndex(pageInfo) >= 0)
      pageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];    
    String target = (String)getCachedObject(pageInfo, "target");
    String type = (String)getCachedObject(pageInfo, "type");
    ShrinkAdvBean theBean = (ShrinkAdvBean)getBean(pageInfo);
    theBean.getSelectedObject();

    // Sources are tried in this order: an explicit cancelURL parameter, then the URL already
    // stored on the bean, the finding details page, the cached URL of a list launch, the
    // advisoryCentralURL parameter, the recommendations page for 117, 118 and 101, and finally the
    // base class. Because the stored URL comes second, a cancel URL once set is reused by later
    // requests unless a cancelURL parameter arrives. With that parameter, the object search page
    // is used when otype is present and advisor central otherwise.
    if (request.getParameter("cancelURL") != null)
    {
        cancelURL = getSearchRedisplayURL(pageInfo);
        if (cancelURL == null)
        {
            cancelURL = getAdvCentralPageURL(pageInfo);
            bean.setLaunchedAdvisorCentral(true);
        }
    }
    else if (theBean.getCancelURL() != null)
      cancelURL = theBean.getCancelURL();
    else if (request.getParameter("hdmCancelUrl") != null)
      cancelURL = getHdmPageURL(pageInfo);
    else if (bean.getSchemaListLaunch())
      cancelURL = (String)getCachedObject(pageInfo, "cancelURL");
    else if (bean.getTablepsaceListLaunch())
      cancelURL = (String)getCachedObject(pageInfo, "cancelURL");
    else if (request.getParameter("advisoryCentralURL") != null)
    {    
        cancelURL = getAdvCentralPageURL(pageInfo);
        bean.setLaunchedAdvisorCentral(true);
    }
    else if (pageName.equals(DBJobParams.pageNames[117]) || pageName.equals(DBJobParams.pageNames[118]) || pageName.equals(DBJobParams.pageNames[101]))
        cancelURL = getRecommendationPageURL(pageInfo);
    else
        cancelURL = super.getCancelURL(pageInfo);
    
    // Angle brackets are replaced by their HTML entities before the script-word removal below.
    if (cancelURL != null && (cancelURL.indexOf("<")>=0))
      cancelURL = util.stringSubstitute(cancelURL, "<", "&lt;");
    if (cancelURL != null && (cancelURL.indexOf(">")>=0))
      cancelURL = util.stringSubstitute(cancelURL, ">", "&gt;");
    
    // JavaScript hacking attack, remove any javascript from the url_prefix
    if (cancelURL != null)
    {
         // Each pass removes one case-insensitive occurrence and then searches again, so fragments
         // that join into the word are removed too. javajavascriptscript becomes javascript and
         // then empty, and JavaScript:x becomes :x.
         int idx = 0;
         while ( (idx = cancelURL.toLowerCase().indexOf("javascript")) >= 0 )
             cancelURL = cancelURL.substring(0, idx) + cancelURL.substring(idx+10); // javascript is 10 chars
         idx = 0;
         while ( (idx = cancelURL.toLowerCase().indexOf("vbscript")) >= 0 )
             cancelURL = cancelURL.substring(0, idx) + cancelURL.substring(idx+8); // vbscript is 8 chars
    }
    // The cleaned URL is stored on the bean, which makes it the second choice on later calls.
    theBean.setCancelURL(cancelURL);
    return cancelURL;
  }

   /**
    * @param pageInfo
    * @see DBJobController#setRequestAttributes(oracle.sysman.emSDK.svlt.PageInfo)
    */
   protected void setRequestAttributes(PageInfo pageInfo)
   {
      // Exposes the beans the next page needs as request attributes, chosen by event and page
      // name, after the base class has set its own. Both event and pageName are dereferenced, so
      // the request must carry an event, and a page name either as a parameter or through a
      // non-negative page index.
      HttpServletRequest request = pageInfo.getServletRequest();
      super.setRequestAttributes(pageInfo);
      String pageName = request.getParameter("pageName");
      if ((pageName == null) && (getPageNameIndex(pageInfo) >= 0))
         pageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
      // Shrink Advisor bean
      ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo); 
      request.setAttribute("defaultBean", bean);
      String event = request.getParameter("event");
      //Tablespaces
      if (event.equals("addTablespace") || event.equals("addTablespaceOk") || event.equals("addTablespaceSearch") || pageName.equals(DBJobParams.pageNames[107]))
      {
         // The tablespace list bean is needed on the add and search events and whenever page 107
         // renders. The selected list below covers launch, remove, cancel, OK and page 102.
         ShrinkAdvTablespaceBean shrinkAdvTbBean = 
         (ShrinkAdvTablespaceBean)getShrinkAdvTablespaceBean(pageInfo);
         request.setAttribute("shrinkAdvTablespaceBean", shrinkAdvTbBean);
      }
      if ((event.equals("launch")) || (event.equals("removeTablespace")) || (event.equals("addTablespaceCancel")) || 
         (event.equals("addTablespaceOk")) || (pageName.equals(DBJobParams.pageNames[102])))
      {
         //We process the selected tablespaces and fetch the selected tablespace
         ShrinkAdvTablespaceBean shrinkAdvSelectedTbBean = 
         (ShrinkAdvTablespaceBean)getShrinkAdvSelectedTablespaceBean(pageInfo);
         request.setAttribute("shrinkAdvSelectedTablespaceBean", shrinkAdvSelectedTbBean);
      }

      //Schema objects
      if ( event.equals("addSchemaObjects") || event.equals("addSchemaObjectsOk") ||
            event.equals("addSchemaObjectsSearch"))
      {
         ShrinkAdvSchemaObjectsBean shrinkAdvSchemaBean = 
         (ShrinkAdvSchemaObjectsBean)getShrinkAdvSchemaObjectsBean(pageInfo);
         // Schema object lists follow the same split: the search list for the add events, and the
         // selected list for launch, remove, cancel, OK and page 104.
         request.setAttribute("shrinkAdvSchemaObjectsBean", shrinkAdvSchemaBean);
         
      }
      if ((event.equals("launch")) || (event.equals("removeSchemaObjects")) || 
      (event.equals("addSchemaObjectsCancel")) || (event.equals("addSchemaObjectsOk")) || (pageName.equals(DBJobParams.pageNames[104])))
      {
         //We process the selected schema objects and fetch the selected schema objects
         ShrinkAdvSchemaObjectsBean shrinkAdvSelectedSchemaBean = 
         (ShrinkAdvSchemaObjectsBean)getShrinkAdvSelectedSchemaObjectsBean(pageInfo);
         request.setAttribute("shrinkAdvSelectedSchemaObjectsBean", shrinkAdvSelectedSchemaBean);
      }
      // get the related objects bean
      // for the view related objects page
      if (event.equals("launchDirect") || (pageName.equals(DBJobParams.pageNames[112])))
      {
         // The related segments bean is also built on launchDirect, before the page index has
         // reached 112.
         RelatedSegmentsUI relSegsBean = (RelatedSegmentsUI)getRelatedSegmentsUIBean(pageInfo);
         request.setAttribute("relatedSegsBean", relSegsBean);
      }
      // on goto or sort, refetch the beans for the current launch type
      if ((event.equals("goto")) || (event.equals("sort")) )
      {
         // goto and sort expose both beans of the current launch type, since either table may be
         // the one being paged or sorted; relatedSegs exposes the related segments bean.
         String type = bean.getLaunchType();
         if (type != null && (type.equals("tablespace")))
         {
            ShrinkAdvTablespaceBean shrinkAdvTbBean = 
            (ShrinkAdvTablespaceBean)getShrinkAdvTablespaceBean(pageInfo);
            request.setAttribute("shrinkAdvTablespaceBean", shrinkAdvTbBean);
         
            ShrinkAdvTablespaceBean shrinkAdvSelectedTbBean = 
               (ShrinkAdvTablespaceBean)getShrinkAdvSelectedTablespaceBean(pageInfo);
            request.setAttribute("shrinkAdvSelectedTablespaceBean", shrinkAdvSelectedTbBean);
         }
         else if (type != null && (type.equals("schema")))
         {
            ShrinkAdvSchemaObjectsBean shrinkAdvSchemaBean = 
            (ShrinkAdvSchemaObjectsBean)getShrinkAdvSchemaObjectsBean(pageInfo);
            request.setAttribute("shrinkAdvSchemaObjectsBean", shrinkAdvSchemaBean);
            ShrinkAdvSchemaObjectsBean shrinkAdvSelectedSchemaBean = 
               (ShrinkAdvSchemaObjectsBean)getShrinkAdvSelectedSchemaObjectsBean(pageInfo);
            request.setAttribute("shrinkAdvSelectedSchemaObjectsBean", shrinkAdvSelectedSchemaBean);
         }
         else if (type != null && (type.equals("relatedSegs")))
         {
            //We process the views related objects page
            RelatedSegmentsUI relSegsBean = (RelatedSegmentsUI)getRelatedSegmentsUIBean(pageInfo);
            request.setAttribute("relatedSegsBean", relSegsBean);
         }
      }
      //Selected Objects
      if (pageName.equals(DBJobParams.pageNames[106]) || 
            (event.equals("goto") && pageName.equals(DBJobParams.pageNames[109])) || (event.equals("showSQLOK")))
      {
         // The selected objects table is exposed for page 106, for a goto from page 109, and on
         // the showSQLOK event.
         ShrinkAdvSelectedObjectsBean shrinkAdvSelectedBean = 
            (ShrinkAdvSelectedObjectsBean)getShrinkAdvSelectedObjectsBean(pageInfo);
         request.setAttribute("shrinkAdvSelectedObjectsBean", shrinkAdvSelectedBean);
      }
      //Recommendations
      if (pageName.equals(DBJobParams.pageNames[110]) 
            || pageName.equals(DBJobParams.pageNames[117])
            || pageName.equals(DBJobParams.pageNames[120])          
            || event.equals("showShrinkSqlOk") || event.equals("shrinkObject") 
            || event.equals("segmentTotalTab") || event.equals("shrinkTbs") 
            || event.equals("recSearch") || event.equals("shrink"))
      { 
         // Recommendation pages, and events that act on recommendations, get both the
         // recommendations bean and the shrink bean. The shrink bean is told the list came from
         // the space segments view.
         ShrinkAdvRecommendationsBean shrinkAdvRecomBean = 
            (ShrinkAdvRecommendationsBean)getShrinkAdvRecommendationsBean(pageInfo);
         request.setAttribute("recommendationsBean", shrinkAdvRecomBean);
         setCachedObject(pageInfo, "recommendationsBean", shrinkAdvRecomBean);
         ShrinkBean shrinkBean = 
            (ShrinkBean)getShrinkBean(pageInfo);
         // indicate the display from space segments page
         shrinkBean.setDisplayRecommendations("spaceSegs");
         request.setAttribute("shrinkSqlBean", shrinkBean);
         setCachedObject(pageInfo, "shrinkSqlBean", shrinkBean);
      }
      if (pageName.equals(DBJobParams.pageNames[123]))
      {
         // The row chain page shows rowChainBean instead, and the shrink bean is told the list is
         // the row chaining view.
         ShrinkAdvRecommendationsBean shrinkAdvRowChainBean = 
            (ShrinkAdvRecommendationsBean)getShrinkAdvRowChainBean(pageInfo);
         request.setAttribute("rowChainBean", shrinkAdvRowChainBean);  
         setCachedObject(pageInfo, "rowChainBean", shrinkAdvRowChainBean);
         ShrinkBean shrinkBean = 
            (ShrinkBean)getShrinkBean(pageInfo);
         // indicate the display from row chaining segments page
         shrinkBean.setDisplayRecommendations("rowChainingSegs");
         request.setAttribute("shrinkSqlBean", shrinkBean);
         setCachedObject(pageInfo, "shrinkSqlBean", shrinkBean);
      }
      if (pageName.equals(DBJobParams.pageNames[118]))
      {
         // Page 118 gets its tablespace totals bean under the totals key and, when
         // getIfVersion11202OrHigher holds, the flash recommendations. getTablespaceBean and
         // getShrinkAdvFlashRecommendationsBean build and load these on first use for this page.
         StgAdvTablespaceBean tbBean = (StgAdvTablespaceBean) getTablespaceBean(pageInfo);
         request.setAttribute("shrinkAdvTablespaceTotalsBean", tbBean);
         setCachedObject(pageInfo, "shrinkAdvTablespaceTotalsBean", tbBean);
         if ( bean.getIfVersion11202OrHigher() )
         {
            //Flash recommendations
            ShrinkAdvFlashRecommendationsBean recomBean = 
               (ShrinkAdvFlashRecommendationsBean)getShrinkAdvFlashRecommendationsBean(pageInfo);
            request.setAttribute("flashRecommendationsBean", recomBean);
            setCachedObject(pageInfo, "flashRecommendationsBean", recomBean);
         }
      }
      if (pageName.equals(DBJobParams.pageNames[111]))
      {
         // Page 111 mirrors page 118, using the task totals key and the task flash recommendations
         // key.
         StgAdvTablespaceBean tbBean = (StgAdvTablespaceBean) getTablespaceBean(pageInfo);
         request.setAttribute("shrinkAdvTablespaceTaskTotalsBean", tbBean);
         setCachedObject(pageInfo, "shrinkAdvTablespaceTaskTotalsBean", tbBean);
         if ( bean.getIfVersion11202OrHigher() )
         {
            //Flash recommendations
            ShrinkAdvFlashRecommendationsBean recomBean = 
               (ShrinkAdvFlashRecommendationsBean)getShrinkAdvFlashRecommendationsBean(pageInfo);
            request.setAttribute("flashRecommendationsTaskBean", recomBean);
            setCachedObject(pageInfo, "flashRecommendationsTaskBean", recomBean);
         }
      }

      if (pageName.equals(DBJobParams.pageNames[114]) || 
          pageName.equals(DBJobParams.pageNames[115]) ||
          event.equals("launchShrinkSchedule") || event.equals("launchShowShrinkSql"))
      {
         ShrinkBean shrinkBean = 
            (ShrinkBean)getShrinkBean(pageInfo);
         request.setAttribute("shrinkSqlBean", shrinkBean);
      }
      //Segments Processed
      if (pageName.equals(DBJobParams.pageNames[122]))
      {
         ShrinkAdvSegsProcessed segProcBean = 
            (ShrinkAdvSegsProcessed)getShrinkAdvSegsProcessedBean(pageInfo);
         request.setAttribute("segsProcessedBean", segProcBean);
      }

      // Job Beans
      if (pageName.equals(DBJobParams.pageNames[109]) ||  
          pageName.equals(DBJobParams.pageNames[114]) ||
          event.equals("launchShrinkSchedule") ||  event.equals("showShrinkSqlOk") ||
          event.equals("compress") || event.equals("compressObject") ||
          event.equals("go") || (event.equals("goto") && 
          pageName.equals(DBJobParams.pageNames[102]))
          || (event.equals("goto") && 
          pageName.equals(DBJobParams.pageNames[104]))          
          || (event.equals("goto") && 
          pageName.equals(DBJobParams.pageNames[112]))          
          || (event.equals("goto") && 
          pageName.equals(DBJobParams.pageNames[106])) )
      {
         //The part that deals with jobs
         Job jobBean = (Job)getJobBean(pageInfo);
         // The scheduling pages 109 and 114, the events that lead to them, and goto on the wizard
         // pages get the job bean. They also get the URLs its schedule form uses for the time
         // zone, schedule, window, queue and agent pickers.
         if (jobBean != null) {
           ScheduleType stype = jobBean.getScheduleTypeBean();
           jobBean.setLocale(NLSUtil.getClientLocale(request));
           request.setAttribute("selectTimeZoneURL", stype.getSelectTimeZoneURLWithPath(pageInfo));
           request.setAttribute("scheduleURL", stype.getScheduleURLWithPath(pageInfo));
           request.setAttribute("windowURL", stype.getWindowURLWithPath(pageInfo));
           request.setAttribute("scheduleTypeBean", stype);
           request.setAttribute("queueURL", jobBean.getQueueURLWithPath(pageInfo));
           request.setAttribute("selectAgentURL", jobBean.getSelectAgentURLWithPath(pageInfo));
           }
         request.setAttribute("scheduleBean", getScheduleBean(pageInfo));
         Object shed = getViewSchedBean(pageInfo);
           if (shed != null) {
             request.setAttribute("viewSchedBean", shed);
         }  
         // The view schedule bean is checked as a window group, whose members feed dataSourceBean,
         // or otherwise as a window, whose named schedule replaces viewSchedBean. Any exception in
         // the window case, such as a failed cast, is ignored.
         Object win = shed;
         if (win != null) {
           request.setAttribute("viewBean", win);
           if (win instanceof WindowGroup) {
             SchedulerObjectsTwoDUIDataSource uiDS = ((WindowGroup)win).getMembers().getTwoDUIDataSource();
             request.setAttribute("dataSourceBean", uiDS);
           } else { 
              try {
                Window wind = (Window)win;
                Object winsched = wind.getNamedSchedule();
                if (winsched != null)
                  request.setAttribute("viewSchedBean", winsched);
              } catch (Exception e) {} 
          }
         }
         
         // Put the job bean into the request and persist it.
         request.setAttribute("jobBean", jobBean);
         // The job bean is cached again, so form values bound on this request persist to the next
         // one.
         setCachedObject(pageInfo, "jobBean", jobBean);
         request.setAttribute("scheduleBean", (jobBean.getScheduleBean()));
      }
      if (pageName.equals(DBJobParams.pageNames[114]) ||
          event.equals("launchShrinkSchedule"))
      {   
         Job jobBean = (Job)getJobBean(pageInfo);
         request.setAttribute("jobBean",jobBean);
         setCachedObject(pageInfo, "jobBean", jobBean);
         request.setAttribute("scheduleBean", (jobBean.getScheduleBean()));
      }


      // message bundle
      request.setAttribute("DBObjectBundle",DBObjectMsg.class.getName());
      // The message bundle is exposed in two forms: its class name, and a BundleDataObject for the
      // page components.
      request.setAttribute("uixDBObjectBundle",new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),request)));
      // message box
      String messageType = (String)getCachedObject(pageInfo, "messageType");
      // The message box values are read and then removed, so a cached error, warning or
      // information message is shown on one page only.
      request.setAttribute("messageType", messageType);
      request.setAttribute("errors", getCachedObject(pageInfo, "errors"));
      request.setAttribute("urls", getCachedObject(pageInfo, "urls"));
      removeCachedObject(pageInfo, "messageType");
      removeCachedObject(pageInfo, "errors");
      removeCachedObject(pageInfo, "urls");
      // The banner values from putAutoJobInfoOnCache are passed on only for start and go and are
      // then set to null, which keeps the banner from reappearing.
      if (event.equals("start") || event.equals("go"))
      {
         String displayInformation = (String) getCachedObject(pageInfo, "displayInformation");
         request.setAttribute("displayInformation", displayInformation);
         setCachedObject(pageInfo, "displayInformation",null);
         String jobInfo = (String) getCachedObject(pageInfo, "jobInfo");
         request.setAttribute("jobInfo", jobInfo);
         setCachedObject(pageInfo, "jobInfo",null);
         String recomPage = (String) getCachedObject(pageInfo, "recomPage");
         request.setAttribute("recomPage", recomPage);
         setCachedObject(pageInfo, "recomPage",null);
         String recomInfo = (String) getCachedObject(pageInfo, "recomInfo");
         request.setAttribute("recomInfo", recomInfo);
         setCachedObject(pageInfo, "recomInfo",null);
      }         
   }

   /**
    * Returns the view schedule bean of the job's schedule type; it relies on getJobBean returning
    * a job.
    */
   private Object getViewSchedBean(PageInfo pageInfo) {
    Job job = (Job) getJobBean(pageInfo);
    return job.getScheduleTypeBean().getViewSchedBean();
  }

   /**
    * Returns the cached ShrinkAdvBean, creating it
    * if it is not cached yet.
    * @return Object
    */
   public Object getBean(PageInfo pageInfo)
   {
      // Returns the cached defaultBean. When that entry is missing or of another type, it builds a
      // new ShrinkAdvBean, sets its page info and client locale, and hands it to setBean. Every
      // handler reaches the shared wizard state through this method.
      HttpServletRequest request = pageInfo.getServletRequest();
      Object bean = getCachedObject(pageInfo, "defaultBean");
      if (bean == null || !(bean instanceof ShrinkAdvBean))
      {
         ShrinkAdvBean shrinkAdvBean = new ShrinkAdvBean();
         initializeBean(shrinkAdvBean, pageInfo);
         shrinkAdvBean.setPageInfo(pageInfo);
         shrinkAdvBean.setLocale(NLSUtil.getClientLocale(request));
         bean = shrinkAdvBean;
         setBean(pageInfo, shrinkAdvBean);
      }
      return bean;
   }

   /**
    * Sets the cache object for the StgAdvTablespaceBean
    */
   public void setTablespaceCachedObject(PageInfo pageInfo, StgAdvTablespaceBean tbBean)
   {
      // Stores the bean under the totals key for page 118 or the task totals key for page 111,
      // chosen from the pageName parameter; for any other page nothing is stored.
      HttpServletRequest request = pageInfo.getServletRequest();
      String  pageName = request.getParameter("pageName");
      if ((pageName != null) && (pageName.equals(DBJobParams.pageNames[118])))
         setCachedObject(pageInfo, "shrinkAdvTablespaceTotalsBean", tbBean);
      else if ((pageName != null) && (pageName.equals(DBJobParams.pageNames[111])))
         setCachedObject(pageInfo, "shrinkAdvTablespaceTaskTotalsBean", tbBean);
   }

   /**
    * This method fetches the StgAdvTablespaceBean bean
    * @return Object
    */
   public Object getTablespaceBean(PageInfo pageInfo)
   {
      // Looks the bean up by the pageName parameter, but fills a new one according to the current
      // page index. On 118 the totals are loaded with flags true, true when viewTask is all and
      // false, false when it is auto; any other viewTask leaves the bean unloaded. On 111 the task
      // totals for the bean's task id are loaded. Only these two cases cache the new bean; other
      // pages get a fresh, unloaded bean on each call. A SQL failure caches an error and still
      // returns the bean.
      HttpServletRequest request = pageInfo.getServletRequest();
      String  pageName = request.getParameter("pageName");
      ShrinkAdvBean shrinkAdvBean = (ShrinkAdvBean)getBean(pageInfo);
      StgAdvTablespaceBean bean = null;
      if ((pageName != null) && (pageName.equals(DBJobParams.pageNames[118])))
         bean = (StgAdvTablespaceBean)getCachedObject(pageInfo, "shrinkAdvTablespaceTotalsBean");
      else if ((pageName != null) && (pageName.equals(DBJobParams.pageNames[111])))
         bean = (StgAdvTablespaceBean)getCachedObject(pageInfo, "shrinkAdvTablespaceTaskTotalsBean");
      if (bean == null)
      {
         String target = request.getParameter("target");
         String targetType = request.getParameter("type");
         Locale locale = NLSUtil.getClientLocale(request);
         bean = new StgAdvTablespaceBean(locale, target, targetType, pageName);
         bean.setContextPath(request.getContextPath());
         try{
         int nextPage = this.getPageNameIndex(pageInfo);
         if (nextPage == 118)
         {
            if ((shrinkAdvBean.getViewTask()).equals("all"))
               bean.refreshDataFromTotalInfo(getEMConnection(pageInfo), true, true);
            else if ((shrinkAdvBean.getViewTask()).equals("auto"))
               bean.refreshDataFromTotalInfo(getEMConnection(pageInfo), false, false);
            setCachedObject(pageInfo, "shrinkAdvTablespaceTotalsBean", bean);
         }
         else if (nextPage == 111)
         {
            bean.refreshDataFromTaskInfo(getEMConnection(pageInfo), shrinkAdvBean.getTaskId());  
            setCachedObject(pageInfo, "shrinkAdvTablespaceTaskTotalsBean", bean);
         }
         }catch(SQLException e)
         {
            s_log.error(e.getMessage());
            MessageFormat mf =
               new MessageFormat(shrinkAdvBean.getMessage("EXCEPTION"));
            Object [] args = {e.getMessage()};
            String error = mf.format(args);
            putErrorOnCache(pageInfo, error);
         }
      }
      return bean;
   }

   /**
    * This method fetches (or creates the JobBean)
    */
   private Object getJobBean(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      // Returns the cached job, or creates one for a new scheduler job. The new job gets its
      // connection and locale, is fully initialized, has UI schedule type 1, has the create-window
      // and create-schedule options turned off and restartable set to false, and is then cached as
      // jobBean.
      Job job = (Job)getCachedObject(pageInfo, "jobBean");
      if (job == null)
      {
         try {
            // If the factory throws, job stays null; the error is cached for the message box and
            // null is returned without caching a job.
            job = (Job)AdminObjectFactory.getObjectForCreate(Job.class.getName());
            job.setEMConnection(getEMConnection(pageInfo));
            job.setLocale(NLSUtil.getClientLocale(request));
            job.initializeAll();
            job.getScheduleTypeBean().setUiScheduleType("1");
            job.getScheduleTypeBean().setEMConnection(getEMConnection(pageInfo));
            job.getScheduleTypeBean().setLocale(NLSUtil.getClientLocale(request));
            job.getScheduleTypeBean().setShowCreateWin(false);
            job.getScheduleTypeBean().setShowCreateSched(false);
            job.setRestartable("false");
         }
         catch (AdminObjectException e)  {
            ResourceBundle bundle = NLSUtil.getBundle(JobsMsg.class.getName(),
            request);
            Hashtable errors = new Hashtable();
            errors.put("titleText", bundle.getString("ERROR"));
            errors.put("mainText", e.toString());
            request.setAttribute("errors", errors);
            setCachedObject(pageInfo, "errors", errors);
            setCachedObject(pageInfo, "messageType", "error");
         }
         if (job == null)
            return null;
         request.setAttribute("jobBean", job);
         setCachedObject(pageInfo, "jobBean", job);
      }
      // The schedule bean's locale is refreshed on every call, so a cached job follows the
      // client's current locale.
      ScheduleBean sb = (ScheduleBean)job.getScheduleBean();
      sb.setLocale(NLSUtil.getClientLocale(request));
      return (Object)job;
   }

  private static boolean isLocalURL(String url)
  {
    return url.startsWith("/") && !url.startsWith("//") && !url.startsWith("/\\");
  }

  private static String encodeParam(String value)
  {
    try
    {
      // Every Java runtime supports UTF-8, so the fallback that returns the raw value is not
      // reached in practice. getNavigatorPath turns a null target or type into an empty string
      // before calling this, because URLEncoder.encode rejects null.
      return URLEncoder.encode(value, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      return value;
    }
  }

  protected Object getShrinkBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Returns the cached shrink bean, or creates, initializes and caches a new ShrinkBean when
    // none is cached. Several view handlers remove shrinkSqlBean first to force a fresh one.
    Object bean = getCachedObject(pageInfo, "shrinkSqlBean");

    if (bean == null || !(bean instanceof ShrinkBean))
    {
      ShrinkBean shrinkBean = new ShrinkBean();

      // Initialize the bean.
      initializeBean(shrinkBean, pageInfo);

      shrinkBean.setPageInfo(pageInfo);
      shrinkBean.setLocale(NLSUtil.getClientLocale(request));

      bean = shrinkBean;
      request.setAttribute("shrinkSqlBean", bean);
      setCachedObject(pageInfo, "shrinkSqlBean", bean);
    }
    return(bean);
  }

  protected Object getShrinkAdvTablespaceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ShrinkAdvTablespaceBean shrinkAdvTablespaceBean =
      (ShrinkAdvTablespaceBean) getCachedObject(pageInfo, "shrinkAdvTablespaceBean");

    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");

    // A new search list is initialized with an empty search name only when it is created; later
    // calls return the cached bean as it is.
    if (shrinkAdvTablespaceBean == null)
    {
      shrinkAdvTablespaceBean = new ShrinkAdvTablespaceBean("multiSelect",
                                                            NLSUtil.getClientLocale(request), targetName,
                                                            targetType);

      Hashtable errors = new Hashtable();

      shrinkAdvTablespaceBean.init(pageInfo, errors, "");

      request.setAttribute("shrinkAdvTablespaceBean", shrinkAdvTablespaceBean);
      setCachedObject(pageInfo, "shrinkAdvTablespaceBean", shrinkAdvTablespaceBean);
    }
    return(shrinkAdvTablespaceBean);
  }

  protected Object getShrinkAdvSelectedTablespaceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ShrinkAdvTablespaceBean shrinkAdvTablespaceBean =
      (ShrinkAdvTablespaceBean) getCachedObject(pageInfo, "shrinkAdvSelectedTablespaceBean");

    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");

    if (shrinkAdvTablespaceBean == null)
    {
      // The selected list starts in singleSelect mode and is not initialized here. Rows arrive
      // through copySelectedRows, initFromListNames, or the init call in a direct tablespace
      // launch.
      shrinkAdvTablespaceBean = new ShrinkAdvTablespaceBean("singleSelect",
                                                            NLSUtil.getClientLocale(request), targetName,
                                                            targetType);

      request.setAttribute("shrinkAdvSelectedTablespaceBean", shrinkAdvTablespaceBean);
      setCachedObject(pageInfo, "shrinkAdvSelectedTablespaceBean", shrinkAdvTablespaceBean);
    }
    return(shrinkAdvTablespaceBean);
  }

  protected Object getShrinkAdvSchemaObjectsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ShrinkAdvSchemaObjectsBean shrinkAdvSchemaObjectsBean =
      (ShrinkAdvSchemaObjectsBean) getCachedObject(pageInfo, "shrinkAdvSchemaObjectsBean");

    if (shrinkAdvSchemaObjectsBean == null)
    {
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      // The schema object list is created uninitialized here; handleAddSchemaObjectsSearch caches
      // an initialized replacement.
      shrinkAdvSchemaObjectsBean = new ShrinkAdvSchemaObjectsBean("multiSelect",
                                                                  NLSUtil.getClientLocale(request),
                                                                  targetName, targetType);

      request.setAttribute("shrinkAdvSchemaObjectsBean", shrinkAdvSchemaObjectsBean);
      setCachedObject(pageInfo, "shrinkAdvSchemaObjectsBean", shrinkAdvSchemaObjectsBean);
    }
    return(shrinkAdvSchemaObjectsBean);
  }

  protected Object getShrinkAdvRecommendationsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");

    ShrinkAdvRecommendationsBean shrinkAdvRecomBean =
      (ShrinkAdvRecommendationsBean) getCachedObject(pageInfo, "recommendationsBean");

    // pageName is used only when a new bean is created, while the locale is updated on every call.
    // A new bean is also set as the shrink bean's recommendations bean; a cached one is returned
    // without touching the shrink bean.
    if (shrinkAdvRecomBean == null)
    {
      shrinkAdvRecomBean = new ShrinkAdvRecommendationsBean("multiSelect",
                                                            request.getParameter("target"),
                                                            request.getParameter("type"),
                                                            NLSUtil.getClientLocale(request), pageName);

      shrinkAdvRecomBean.setContextPath(request.getContextPath());

      request.setAttribute("recommendationsBean", shrinkAdvRecomBean);
      setCachedObject(pageInfo, "recommendationsBean", shrinkAdvRecomBean);

      ShrinkBean shrinkBean = (ShrinkBean) getShrinkBean(pageInfo);

      shrinkBean.setRecommendationsBean(shrinkAdvRecomBean);
    }

    // Update locale.
    shrinkAdvRecomBean.setLocale(NLSUtil.getClientLocale(request));

    return(shrinkAdvRecomBean);
  }

  protected Object getShrinkAdvFlashRecommendationsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");

    ShrinkAdvBean shrinkAdvBean = (ShrinkAdvBean) getBean(pageInfo);

    // The cache key follows the current page index: 118 uses flashRecommendationsBean and 111 uses
    // flashRecommendationsTaskBean. For other pages nothing is looked up, and a new, unloaded bean
    // is returned.
    int nextPage = getPageNameIndex(pageInfo);

    ShrinkAdvFlashRecommendationsBean shrinkAdvRecomBean = null;

    if (nextPage == 118)
    {
      shrinkAdvRecomBean =
        (ShrinkAdvFlashRecommendationsBean) getCachedObject(pageInfo, "flashRecommendationsBean");
    }
    else if (nextPage == 111)
    {
      shrinkAdvRecomBean =
        (ShrinkAdvFlashRecommendationsBean) getCachedObject(pageInfo, "flashRecommendationsTaskBean");
    }

    // This method builds and loads a missing bean but does not cache it; setRequestAttributes and
    // handleRefreshTablespaceTotalTab store it under the key for the page.
    if (shrinkAdvRecomBean == null)
    {
      shrinkAdvRecomBean = new ShrinkAdvFlashRecommendationsBean("multiSelect",
                                                                 request.getParameter("target"),
                                                                 request.getParameter("type"),
                                                                 NLSUtil.getClientLocale(request),
                                                                 pageName);

      shrinkAdvRecomBean.setLocale(NLSUtil.getClientLocale(request));

      shrinkAdvRecomBean.setContextPath(request.getContextPath());

      try
      {
        Hashtable errors = new Hashtable();

        // On 118, a viewTask of all loads with true, true, and any other value, including auto,
        // loads with false, false. On 111 the flash recommendations for the bean's task id are
        // loaded.
        if (nextPage == 118)
        {
          if (shrinkAdvBean.getViewTask().equals("all"))
          {
            shrinkAdvRecomBean.initAllFlashRecs(pageInfo, true, true, false, errors, shrinkAdvBean);

          }
          else
          {
            shrinkAdvRecomBean.initAllFlashRecs(pageInfo, false, false, false, errors, shrinkAdvBean);

          }
        }
        else if (nextPage == 111)
        {
          shrinkAdvRecomBean.initFlashRec(pageInfo, errors, shrinkAdvBean.getTaskId(), shrinkAdvBean);
        }
      }
      catch (SQLException e)
      {
        s_log.error(e.getMessage());

        MessageFormat mf = new MessageFormat(shrinkAdvBean.getMessage("EXCEPTION"));
        Object[]      args =
        {
          e.getMessage()
        };
        String error = mf.format(args);

        putErrorOnCache(pageInfo, error);
      }
    }

    return(shrinkAdvRecomBean);
  }

  protected Object getShrinkAdvRowChainBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");

    ShrinkAdvRecommendationsBean shrinkAdvRowChainBean =
      (ShrinkAdvRecommendationsBean) getCachedObject(pageInfo, "rowChainBean");

    // Created with the pageName parameter and cached on first use; the locale is refreshed on
    // every call.
    if (shrinkAdvRowChainBean == null)
    {
      shrinkAdvRowChainBean = new ShrinkAdvRecommendationsBean("multiSelect",
                                                               request.getParameter("target"),
                                                               request.getParameter("type"),
                                                               NLSUtil.getClientLocale(request), pageName);
      shrinkAdvRowChainBean.setContextPath(request.getContextPath());

      request.setAttribute("rowChainBean", shrinkAdvRowChainBean);
      setCachedObject(pageInfo, "rowChainBean", shrinkAdvRowChainBean);
    }

    // Update locale.
    shrinkAdvRowChainBean.setLocale(NLSUtil.getClientLocale(request));

    return(shrinkAdvRowChainBean);
  }

  protected Object getShrinkAdvSegsProcessedBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ShrinkAdvSegsProcessed shrinkAdvSegsProcessed =
      (ShrinkAdvSegsProcessed) getCachedObject(pageInfo, "segsProcessedBean");

    if (shrinkAdvSegsProcessed == null)
    {
      shrinkAdvSegsProcessed = new ShrinkAdvSegsProcessed("multiSelect",
                                                          request.getParameter("target"),
                                                          request.getParameter("type"));

      request.setAttribute("segsProcessedBean", shrinkAdvSegsProcessed);
      setCachedObject(pageInfo, "segsProcessedBean", shrinkAdvSegsProcessed);
    }

    // The bean is written to request and cache on every call, whether it was found or new.
    // handleGoto builds a missing one with a two-argument constructor that takes no selection
    // mode.
    request.setAttribute("segsProcessedBean", shrinkAdvSegsProcessed);
    setCachedObject(pageInfo, "segsProcessedBean", shrinkAdvSegsProcessed);

    return(shrinkAdvSegsProcessed);
  }

  public Object getShrinkAdvSelectedSchemaObjectsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ShrinkAdvSchemaObjectsBean shrinkAdvSchemaBean =
      (ShrinkAdvSchemaObjectsBean) getCachedObject(pageInfo, "shrinkAdvSelectedSchemaObjectsBean");

    if (shrinkAdvSchemaBean == null)
    {
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      shrinkAdvSchemaBean = new ShrinkAdvSchemaObjectsBean("singleSelect",
                                                           NLSUtil.getClientLocale(request), targetName,
                                                           targetType);

      request.setAttribute("shrinkAdvSelectedSchemaObjectsBean", shrinkAdvSchemaBean);
      setCachedObject(pageInfo, "shrinkAdvSelectedSchemaObjectsBean", shrinkAdvSchemaBean);
    }
    return(shrinkAdvSchemaBean);
  }

  protected Object getShrinkAdvSelectedObjectsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ShrinkAdvSelectedObjectsBean shrinkAdvSelectedBean =
      (ShrinkAdvSelectedObjectsBean) getCachedObject(pageInfo, "shrinkAdvSelectedObjectsBean");

    if (shrinkAdvSelectedBean == null)
    {
      // The selected objects bean is created empty; validateDBScheduleInformation fills it through
      // init from the ShrinkAdvBean.
      shrinkAdvSelectedBean = new ShrinkAdvSelectedObjectsBean("singleSelect");

      request.setAttribute("shrinkAdvSelectedObjectsBean", shrinkAdvSelectedBean);
      setCachedObject(pageInfo, "shrinkAdvSelectedObjectsBean", shrinkAdvSelectedBean);
    }

    return(shrinkAdvSelectedBean);
  }

  protected Object getRelatedSegmentsUIBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    RelatedSegmentsUI bean = (RelatedSegmentsUI) getCachedObject(pageInfo, "relatedSegsBean");

    ShrinkAdvBean shrinkBean = (ShrinkAdvBean) getBean(pageInfo);

    // Built from the ShrinkAdvBean's selected schema, object and type together with its target
    // connection, so handleGo or a launch must have set those first. initColumnsInfo runs only on
    // this creation path.
    if (bean == null)
    {
      bean = new RelatedSegmentsUI(shrinkBean.getLocale());
      bean.initRelatedSegments(shrinkBean.getSelectedSchemaName(), shrinkBean.getSelectedObject(),
                               shrinkBean.getSelectedObjectType(), true, shrinkBean.getTargetConnection(),
                               NLSUtil.getClientLocale(request));

      bean.initColumnsInfo();

      request.setAttribute("relatedSegsBean", bean);
      setCachedObject(pageInfo, "relatedSegsBean", bean);
    }

    return(bean);
  }

  /*
   * @see oracle.sysman.db.util.DBJobController#getNavigatorPath(oracle.sysman.emSDK
   * .svlt.PageInfo)
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Builds the breadcrumb trail: target links, an object type link, an advisor central link,
    // recommendation and configuration links for result pages, and finally the current page
    // header. Each crumb is fetched with links.lastElement() right after it is added and then
    // given its destination.
    Vector links = new Vector();

    HttpServletRequest request = pageInfo.getServletRequest();

    String target   = request.getParameter("target");
    String type     = request.getParameter("type");
    // The rendered file name is preferred, and the page index is the fallback.
    String pageName = pageInfo.getFileName();
    request.getParameter("event");

    if (pageName == null)
    {
      pageName = (DBJobParams.pageNames[getPageNameIndex(pageInfo)]);
    }

    // A missing target or type becomes an empty string, so both can be URL-encoded below.
    if (target == null)
    {
      target = "";
    }

    if (type == null)
    {
      type = "";
    }

    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);

    ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);

    String selectedObjectType = bean.getSelectedObjectType();

    if (selectedObjectType != null)
    {
      ResourceBundle rbDbMsg = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      if (selectedObjectType.equals("TABLE"))
      {
        DBObjectLinkFactory.addPlainLink(links, rbDbMsg.getString("TABLES"));
      }
      else if (selectedObjectType.equals("INDEX"))
      {
        DBObjectLinkFactory.addPlainLink(links, rbDbMsg.getString("INDEXES"));
      }
      else if (selectedObjectType.equals("TABLESPACE"))
      {
        DBObjectLinkFactory.addPlainLink(links, rbDbMsg.getString("TABLESPACES"));
      }

      // When the cancelURL parameter is a path on this server, the last crumb links back to it;
      // other values leave the crumb as it was.
      Link myLink     = (Link) links.lastElement();
      String cancelURL = request.getParameter("cancelURL");

      if (cancelURL != null && isLocalURL(cancelURL))
      {
        myLink.setDestination(cancelURL);
      }
    }

    String advisorCentralURL = request.getParameter("advisoryCentralURL");

    // The advisor central crumb appears when the bean remembers that launch or when the request
    // carries advisoryCentralURL. Its link encodes target and type, so target DB 1 becomes DB+1,
    // and the bean then records the advisor central launch.
    if (bean.getLaunchedAdvisorCentral() || (advisorCentralURL != null))
    {
      ResourceBundle rb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
      DBObjectLinkFactory.addPlainLink(links, rb.getString("ADVISORY_CENTRAL"));

      Link myLink     = (Link) links.lastElement();
      String cancelURL = request.getContextPath();

      if ((type != null) && type.equals("rac_database"))
      {
        cancelURL += "/console/rac/racAdvisorTasks";
      }
      else
      {
        cancelURL += "/console/database/instance/advisorTasks";
      }

      cancelURL += "?event=doLoad&dbPageNum=1&target=" + encodeParam(target) + "&type=" + encodeParam(type);

      cancelURL = ParamUtil.appendParams(cancelURL, "cmeTarget,cmeType", request);

      myLink.setDestination(cancelURL);

      bean.setLaunchedAdvisorCentral(true);
    }

    // Pages 119, 122, 120 and 123 get a crumb back to all recommendations through the doLoad
    // event.
    if (pageName.equals(DBJobParams.pageNames[119])
        || pageName.equals(DBJobParams.pageNames[122])
        || pageName.equals(DBJobParams.pageNames[120])
        || pageName.equals(DBJobParams.pageNames[123]))
    {
      String[]      args      =
      {
        bean.getJobName()
      };
      MessageFormat msgFormat = new MessageFormat(bean.getMessage("ALL_RECOMMENDATIONS_HDR"));
      DBObjectLinkFactory.addPlainLink(links, msgFormat.format(args));

      Link myLink      = (Link) links.lastElement();
      HashMap    props       = new HashMap();
      props.put("event", "doLoad");
      props.put("launchedAdvisorCentral", bean.getLaunchedAdvisorCentral());

      String baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv",
                                      props);

      myLink.setDestination(ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request));
    }

    // Page 122 also gets a configuration crumb through showConfigDetails, placed after the all
    // recommendations crumb.
    if (pageName.equals(DBJobParams.pageNames[122]))
    {
      String[]      args      =
      {
        bean.getJobName()
      };
      MessageFormat msgFormat = new MessageFormat(bean.getMessage("CONFIG_HDR"));
      DBObjectLinkFactory.addPlainLink(links, msgFormat.format(args));

      Link myLink      = (Link) links.lastElement();
      HashMap    props       = new HashMap();
      props.put("event", "showConfigDetails");

      String baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv",
                                      props);

      myLink.setDestination(ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request));
    }

    if (pageName.equals(DBJobParams.pageNames[116])
        || pageName.equals(DBJobParams.pageNames[115])
        || pageName.equals(DBJobParams.pageNames[114])
        || pageName.equals(DBJobParams.pageNames[110])
        || pageName.equals(DBJobParams.pageNames[117]))
    {
      // On pages 116, 115, 114, 110 and 117, a bean with a non-empty task id links back to that
      // task's results through view_result; without a task id the crumb goes to all
      // recommendations instead.
      if ((bean.getTaskId() != null) && !bean.getTaskId().equals(""))
      {
        String[]      args      =
        {
          bean.getJobName()
        };
        MessageFormat msgFormat = new MessageFormat(bean.getMessage("RECOMMENDATIONS_HEADER"));
        DBObjectLinkFactory.addPlainLink(links, msgFormat.format(args));

        Link myLink      = (Link) links.lastElement();
        HashMap    props       = new HashMap();
        props.put("event", "view_result");
        props.put("task_id", bean.getTaskId());

        String baseURL = URLUtil.getURL(request.getContextPath()
                                        + "/console/database/shrinkAdv/shrinkAdv", props);

        myLink.setDestination(ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request));
      }
      else
      {
        String[]      args      =
        {
          bean.getJobName()
        };
        MessageFormat msgFormat = new MessageFormat(bean.getMessage("ALL_RECOMMENDATIONS_HDR"));
        DBObjectLinkFactory.addPlainLink(links, msgFormat.format(args));

        Link myLink      = (Link) links.lastElement();
        HashMap    props       = new HashMap();
        props.put("event", "doLoad");
        props.put("launchedAdvisorCentral", bean.getLaunchedAdvisorCentral());

        String baseURL = URLUtil.getURL(request.getContextPath()
                                        + "/console/database/shrinkAdv/shrinkAdv", props);

        myLink.setDestination(ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request));
      }
    }

    // Pages 116, 115 and 114 also get a crumb back to the recommendation details of the searched
    // tablespace.
    if (pageName.equals(DBJobParams.pageNames[116])
        || pageName.equals(DBJobParams.pageNames[115])
        || pageName.equals(DBJobParams.pageNames[114]))
    {
      String[]      args      =
      {
        bean.getSearchTablespace()
      };
      MessageFormat msgFormat = new MessageFormat(bean.getMessage("RECOMMENDATION_DETAIL_HDR"));
      DBObjectLinkFactory.addPlainLink(links, msgFormat.format(args));

      Link myLink      = (Link) links.lastElement();
      HashMap    props       = new HashMap();
      props.put("event", "recDetail");
      props.put("tablespace", bean.getSearchTablespace());

      String baseURL = URLUtil.getURL(request.getContextPath()
                                      + "/console/database/shrinkAdv/shrinkAdv", props);

      myLink.setDestination(ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request));
    }

    // The last crumb is plain text with the current page header.
    DBObjectLinkFactory.addPlainLink(links, bean.getPageHeader());

    Link[] path = new Link[links.size()];

    links.copyInto(path);

    return(path);
  }

  /**
   * Wraps a single message in a new table and passes it to the three-argument form.
   */
  private void putErrorOnCache(PageInfo pageInfo, String msg)
  {
    putErrorOnCache(pageInfo, msg, new Hashtable()); 
  }

  /**
   * Adds the ERRORS title and the message to the given table, which may already hold per-field
   * errors, and caches it with messageType error so setRequestAttributes shows it once.
   */
  private void putErrorOnCache(PageInfo pageInfo, String msg, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                          request);
    errors.put("titleText", rb.getString("ERRORS"));
    errors.put("mainText", msg);
    setCachedObject(pageInfo, "errors", errors);
    setCachedObject(pageInfo, "messageType", "error");
  }

  /**
   * Keeps any mainText and field entries already in the table, and sets or replaces titleText with
   * the ERRORS heading.
   */
  private void putErrorOnCache(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                          request);
    errors.put("titleText", rb.getString("ERRORS"));

    setCachedObject(pageInfo, "errors", errors);
    setCachedObject(pageInfo, "messageType", "error");
  }

  private void putWarningOnCache(PageInfo pageInfo, String msg)
  {
    putWarningOnCache(pageInfo, msg, new Hashtable()); 
  }

  /**
   * Warnings use the same errors cache key as errors; only messageType warning and the WARNING
   * title mark them as warnings.
   */
  private void putWarningOnCache(PageInfo pageInfo, String msg, Hashtable warnings)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                          request);
    warnings.put("titleText", rb.getString("WARNING"));
    warnings.put("mainText", msg);
    
    setCachedObject(pageInfo, "errors", warnings);
    setCachedObject(pageInfo, "messageType", "warning");
  }

  private void putWarningOnCache(PageInfo pageInfo, Hashtable warnings)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                          request);
    warnings.put("titleText", rb.getString("WARNING"));

    setCachedObject(pageInfo, "errors", warnings);
    setCachedObject(pageInfo, "messageType", "warning");
  }

  private void putInfoOnCache(PageInfo pageInfo, String msg)
  {
    putInfoOnCache(pageInfo, msg, new Hashtable()); 
  }

  /**
   * Information messages also go under the errors key, with messageType info.
   */
  private void putInfoOnCache(PageInfo pageInfo, String msg, Hashtable info)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                          request);
    info.put("titleText", rb.getString("INFORMATION"));
    info.put("mainText", msg);
    setCachedObject(pageInfo, "errors", info);
    setCachedObject(pageInfo, "messageType", "info");
  }

  /**
   * Looks up a key in the database object bundle for the client's locale; ResourceBundle.getString
   * throws MissingResourceException for an unknown key.
   */
  private String getDBObjectMessage(PageInfo pageInfo, String id)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb;
    
    rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                    NLSUtil.getClientLocale(request));
    return rb.getString(id);
  }

  private String getDBMessage(PageInfo pageInfo, String id)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb;
    
    rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                  NLSUtil.getClientLocale(request));
    return rb.getString(id);
  }

  /**
   * handleAddTablespaceOK
   *
   * @param pageInfo PageInfo
   * @return String
   */
  private String handleAddTablespaceOK(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle msgs = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(),
                                                   NLSUtil.getClientLocale(request));
    ShrinkAdvTablespaceBean shrinkAdvTbBean = (ShrinkAdvTablespaceBean)
                                                getShrinkAdvTablespaceBean(pageInfo);
    ShrinkAdvTablespaceBean shrinkAdvSelectedTbBean = (ShrinkAdvTablespaceBean)
                                                getShrinkAdvSelectedTablespaceBean(pageInfo);

    // An empty list is rejected before the form is read.
    if (shrinkAdvTbBean.getLength() == 0)
    {
      String errStr = msgs.getString("TS_ADD_OK_NO_ROWS_ERROR");
      putErrorOnCache(pageInfo, errStr);
      return request.getParameter("pageName");
    }
 
    // onSubmitForm on the addTablespaceOk event copies the ticked rows of the visible block into
    // the list bean, so the selection check below sees them.
    onSubmitForm(pageInfo); 
    if (shrinkAdvTbBean.getSelectedRowsList() != null &&
        shrinkAdvTbBean.getSelectedRowsList().isEmpty())
    {
      String errStr = msgs.getString("TS_ADD_OK_NO_ROWS_ERROR");
      putErrorOnCache(pageInfo, errStr);
      return request.getParameter("pageName");
    }

    // Selected rows are copied into the selected tablespaces bean, and page 102 opens with
    // drillDown cleared.
    shrinkAdvTbBean.copySelectedRows(shrinkAdvSelectedTbBean);
    
    int pageIdx = 102;
    String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
    String pageName = DBJobParams.pageNames[pageIdx];
    setPageNameIndex(pageInfo, pageIdx);
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    bean.setPageHeader(pageName);
    bean.setDrillDown(false);
    return pageName;
  }

  /**
   * handleAddSchemaObjectsOK
   *
   * @param pageInfo PageInfo
   * @return String
   */
  private String handleAddSchemaObjectsOK(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle msgs = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(),
                                                   NLSUtil.getClientLocale(request));
    ShrinkAdvSchemaObjectsBean shrinkAdvSchemaBean = (ShrinkAdvSchemaObjectsBean)
                                                getShrinkAdvSchemaObjectsBean(pageInfo);
    ShrinkAdvSchemaObjectsBean shrinkAdvSelectedSchemaBean =
                (ShrinkAdvSchemaObjectsBean) getShrinkAdvSelectedSchemaObjectsBean(pageInfo);
    ShrinkAdvBean shrinkAdvBean = (ShrinkAdvBean) getBean(pageInfo);
    
    // Mirrors handleAddTablespaceOK for schema objects: an empty list is rejected, onSubmitForm
    // stores the ticked rows, an empty selection is rejected, and the rows are then copied into
    // the selected objects bean before returning to page 104.
    if (shrinkAdvSchemaBean.getLength() == 0)
    {
      String errStr = msgs.getString("SCHEMA_ADD_OK_NO_ROWS_ERROR");
      putErrorOnCache(pageInfo, errStr);
      return request.getParameter("pageName");
    }
 
    onSubmitForm(pageInfo); 
    if (shrinkAdvSchemaBean.getSelectedRowsList() != null &&
        shrinkAdvSchemaBean.getSelectedRowsList().isEmpty())
    {
      String errStr = msgs.getString("SCHEMA_ADD_OK_NO_ROWS_ERROR");
      putErrorOnCache(pageInfo, errStr);
      return request.getParameter("pageName");
    }

    shrinkAdvSchemaBean.copySelectedRows(pageInfo, shrinkAdvSelectedSchemaBean);
    
    int pageIdx = 104;
    String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
    String pageName = DBJobParams.pageNames[pageIdx];
    setPageNameIndex(pageInfo, pageIdx);
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    bean.setPageHeader(pageName);
    bean.setDrillDown(false);
    return pageName;
  }

/**
 * Merges the ticked rows of the visible block into a table bean's selection. Only the rows shown
 * on this page are cleared and re-marked, so rows ticked in other blocks keep their state across
 * paging. With start index 11 and tableList:length 10, zero-based rows 10 to 19 are cleared, and
 * request selections 0 and 3 mark rows 10 and 13. Nothing changes when tableList:length is missing
 * or empty.
 */
private void updateSelectionList(PageInfo pageInfo, ShrinkAdvUID theBean) 
  { 
    HttpServletRequest request = pageInfo.getServletRequest(); 
    int firstRow = theBean.getStartIndex(); 
    String value = request.getParameter("tableList:length"); 
    if (value != null && !value.equals("")) 
    {
      int numVisibleRows = Integer.parseInt(value); 

      // clear the selection of the visible rows
      for (int i = 0; i < numVisibleRows; i++) 
      { 
        theBean.setIsSelected(firstRow - 1 + i, false); 
        theBean.removeSelectedRow(firstRow - 1 + i);
      } 

      Page page = new Page(request.getParameter("pageName")); 
      PageEventImpl event = new PageEventImpl(page, request, null); 
      PageEventFlattenedDataSet ds = new PageEventFlattenedDataSet(event, "tableList"); 
      // The selected indices are relative to the visible block and are read from the request
      // through a flattened data set named tableList.
      int[] indexList = SelectionUtils.getSelectedIndices(ds); 

      // mark the rows selected in the request
      for (int i = 0; i < indexList.length; i++)
      { 
        theBean.setIsSelected(firstRow - 1 + indexList[i], true); 
        theBean.addSelectedRow(firstRow - 1 + indexList[i]);
      } 
    }
  }

  /**
   * handleRemoveTablespace
   *
   * @param pageInfo PageInfo
   */
  protected void handleRemoveTablespace(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // get new names in text boxes
    onSubmitForm(pageInfo);

    ShrinkAdvTablespaceBean shrinkAdvTbBean = (ShrinkAdvTablespaceBean)
                                                getShrinkAdvSelectedTablespaceBean(pageInfo);
    String objName = request.getParameter("objIdx");
    
    // objIdx is looked up as a row id; a negative result means no row matches, and nothing is
    // removed.
    int rowToRemove = shrinkAdvTbBean.getRowId(objName);
    if (rowToRemove >= 0)
    {
      shrinkAdvTbBean.removeRowAt(rowToRemove);
    }
  }

  /**
   * handleRemoveSchema
   *
   * @param pageInfo PageInfo
   */
  protected void handleRemoveSchema(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // get new names in text boxes
    onSubmitForm(pageInfo);

    ShrinkAdvSchemaObjectsBean shrinkAdvSchmBean = (ShrinkAdvSchemaObjectsBean)
                                                getShrinkAdvSelectedSchemaObjectsBean(pageInfo);
    String objName = request.getParameter("objIdx");
    
    int rowToRemove = shrinkAdvSchmBean.getRowId(objName);
    if (rowToRemove >= 0)
    {
      shrinkAdvSchmBean.removeRowAt(rowToRemove);
    }
  }

  /**
   * Turns the relative tableList:selected index into a zero-based absolute row: start index 11 and
   * selection 2 give row 12.
   */
  private int getRowIndex(PageInfo pageInfo, int firstRow)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int relativeIndex = Integer.parseInt(request.getParameter("tableList:selected"));
    return firstRow - 1 + relativeIndex;
  }

    /**
   * Grab the values of the input fields from the request parameter list and
   * plug them into the bean values.
   *
   * @param pageInfo PageInfo
   * @return Hashtable
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // Copies request values into the beans behind the current page before the base class binds its
    // own. The branches are tried in order and only the first match runs, so an event can outrank
    // the page: a shrink event posted from page 114 updates the recommendations selection, not the
    // schedule. A page index of 0 or less skips every branch; otherwise the request must carry an
    // event.
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);

    if (getPageNameIndex(pageInfo) > 0)
    {
      String pageName = DBJobParams.pageNames[ getPageNameIndex(pageInfo) ];
      // goto and sort on page 107, and addTablespaceOk from any page, record the ticked rows, so
      // paging or sorting does not lose them.
      if ((event.equals("goto") && pageName.equals(DBJobParams.pageNames[107])) || (event.equals("sort") && pageName.equals(DBJobParams.pageNames[107])) ||
          event.equals("addTablespaceOk"))
      {
        ShrinkAdvTablespaceBean shrinkAdvTbBean = (ShrinkAdvTablespaceBean) getShrinkAdvTablespaceBean(pageInfo);
         
          updateSelectionList(pageInfo, shrinkAdvTbBean);
          
      }   
      else if ((event.equals("goto") && pageName.equals(DBJobParams.pageNames[108])) || (event.equals("sort") && pageName.equals(DBJobParams.pageNames[108])) ||
                 event.equals("addSchemaObjectsOk"))
      {
        
          ShrinkAdvSchemaObjectsBean shrinkAdvSchmBean =(ShrinkAdvSchemaObjectsBean) getShrinkAdvSchemaObjectsBean(pageInfo); 
        
         updateSelectionList(pageInfo, shrinkAdvSchmBean);
        
      } 
      else if (pageName.equals(DBJobParams.pageNames[111]) || pageName.equals(DBJobParams.pageNames[118]))
      {
        // Flash recommendation pages record their selection only when getIfVersion11202OrHigher
        // holds, matching the pages that show the flash table.
        if (bean.getIfVersion11202OrHigher())
        {
          ShrinkAdvFlashRecommendationsBean shrinkRecomFlashBean =
                                    (ShrinkAdvFlashRecommendationsBean) getShrinkAdvFlashRecommendationsBean(pageInfo);
          updateSelectionList(pageInfo, shrinkRecomFlashBean);
        }
      }
      else if (pageName.equals(DBJobParams.pageNames[110]) || pageName.equals(DBJobParams.pageNames[117]) ||
                   pageName.equals(DBJobParams.pageNames[120]) || pageName.equals(DBJobParams.pageNames[116]) ||
                   event.equals("shrink") || event.equals("reorganize") ||
                   event.equals("compress") || event.equals("implement") ||
                   event.equals("shrinkObject") || event.equals("shrinkTbs") ||
                   event.equals("segsToShrink") || event.equals("recSearch") ||
                   event.equals("allSegs") || event.equals("launchShowShrinkSql") )
      {
        // Besides recording the table selection, this branch copies request parameters onto the
        // shrink bean.
        ShrinkAdvRecommendationsBean shrinkRecomBean =(ShrinkAdvRecommendationsBean)
                                                          getShrinkAdvRecommendationsBean(pageInfo);
        updateSelectionList(pageInfo, shrinkRecomBean);
        ShrinkBean shrinkBean =(ShrinkBean) getShrinkBean(pageInfo);
        Hashtable errors = new Hashtable();
        BeanUtils.setPropertiesFromRequest(shrinkBean,
                                                request, errors);
      }     
      else if (pageName.equals(DBJobParams.pageNames[114]))
      {

        // On scheduling page 114, the shrink bean, the job bean, its schedule bean and the
        // schedule type bean all take their fields from the request, and bindData is called on the
        // schedule bean.
        ShrinkBean shrinkBean = (ShrinkBean) getShrinkBean(pageInfo);
        Hashtable errors = new Hashtable();
        
        BeanUtils.setPropertiesFromRequest(shrinkBean, request, errors);
                 
        Job jobBean = (Job) getJobBean(pageInfo);
        BeanUtils.setPropertiesFromRequest(jobBean, request, errors);
        //if job bean exists, then set its schedule bean's properties
        if (jobBean != null)
        {
          Object b = jobBean.getScheduleBean();
            BeanUtils.setPropertiesFromRequest(b, request, errors);
          ScheduleBean sbean =(ScheduleBean) b;
            sbean.bindData(pageInfo);
        }
        ScheduleType stb = jobBean.getScheduleTypeBean();
          BeanUtils.setPropertiesFromRequest(stb, request, errors);
          
          // an unchecked stop-window checkbox is not submitted, so clear it explicitly
          String se = request.getParameter("stopWinExit1");
          if(se != null )
          {
            String stopwin = request.getParameter("stopWinExit");
            if ( stopwin == null )
            {
              stb.setStopWinExit(false);
            }
          }

      } 
      else if (pageName.equals(DBJobParams.pageNames[112]) && (event.equals("goto") || event.equals("finish")))
      {
        StringBuffer segSelection = new StringBuffer("relatedSegsTable:selected:");
        // Rows are checked from the last visible index down to 0. The segment at index i is marked
        // selected when relatedSegsTable:selected:i is present; for a length of 3, the parameters
        // for 2, 1 and 0 are tested.
        int i = new Integer(request.getParameter("relatedSegsTable:length")).intValue() - 1; // The length parameter gives the number of visible segments in the list
        // numIndex marks where the row number begins, so setLength below strips the appended
        // row number, whatever its number of digits, and reuses the prefix for the next row.
        int numIndex = segSelection.length(); 
        RelatedSegmentsUI relSegsBean = (RelatedSegmentsUI)getRelatedSegmentsUIBean(pageInfo);
        
        for ( ; i >= 0; i--)
        {
          segSelection = segSelection.append(i);
          if (request.getParameter(segSelection.toString()) != null)
          {
            RelatedSegmentAttrs seg = relSegsBean.getSegment(i);
            seg.setSelected(true);
          }
          else
          {
            RelatedSegmentAttrs seg = relSegsBean.getSegment(i);
            seg.setSelected(false);
          }
          segSelection.setLength(numIndex);
        }
        
        // Save the selections
        if (relSegsBean != null)
        {
          // saveTableSelection then records the updated selection in the related segments bean.
          relSegsBean.saveTableSelection(pageInfo);
        }     
      }
      else if (pageName.equals(DBJobParams.pageNames[112]) && (event.equals("goto") || event.equals("sort")))
      {
        RelatedSegmentsUI relSegsBean = (RelatedSegmentsUI)getRelatedSegmentsUIBean(pageInfo);

        
        // Save the selections
        if (relSegsBean != null)
        {
          relSegsBean.saveTableSelection(pageInfo);
        }     
      }    
      else if (pageName.equals(DBJobParams.pageNames[109]))
      {
        Hashtable errors = new Hashtable();
        // Page 109 binds the same job, schedule and schedule type fields as page 114, without the
        // shrink bean.
        Job jobBean = (Job) getJobBean(pageInfo);
        BeanUtils.setPropertiesFromRequest(jobBean, request, errors);
    
        //if job bean exists, then set its schedule bean's properties
        if (jobBean != null)
        {
          Object b = jobBean.getScheduleBean();
          BeanUtils.setPropertiesFromRequest(b, request, errors);
          ScheduleBean sbean =(ScheduleBean) b;
          sbean.bindData(pageInfo);
          }
        ScheduleType stb = jobBean.getScheduleTypeBean();
        BeanUtils.setPropertiesFromRequest(stb, request, errors);
          
        // an unchecked stop-window checkbox is not submitted, so clear it explicitly
        String se = request.getParameter("stopWinExit1");
        if(se != null )
        {
          String stopwin = request.getParameter("stopWinExit");
          if ( stopwin == null )
          {
            stb.setStopWinExit(false);
          }
        }

      }    
    }
        
    // The base class runs last, after the page-specific beans have their values.
    return super.onSubmitForm(pageInfo);
    
  }

   /**
    * Loads the recommendations of the advisor task and shows the
    * recommendations page.
    * @param pageInfo
    * @return the page name, or null if there is no bean
    */
   public String handleReviewRec(PageInfo pageInfo)
   {
     // Opens the recommendations of one advisor task on page 110. The task name comes from
     // advisor_task_name or, when that is absent, from the cached value, and one of the two must
     // exist. A name different from the bean's job name replaces it together with execId; the same
     // name keeps the old execId. The new recommendations bean becomes both the original and the
     // current list on the shrink bean and is cached as recommendationsBean.
     Hashtable errors = new Hashtable();
     HashMap tablespaceList = new HashMap();
     HttpServletRequest request = pageInfo.getServletRequest();
     ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);

     if (bean != null)
     {
       String taskName = request.getParameter("advisor_task_name");
       String execId = request.getParameter("execId");
       request.getParameter("advisor_task_id");
       if (taskName == null)
         taskName = (String) getCachedObject(pageInfo, "advisor_task_name");

       if (!taskName.equals(bean.getJobName()))
       {
         bean.setJobName(taskName);
         bean.setExecId(execId);
       }

       String pageName = DBJobParams.pageNames[110];
       setPageNameIndex(pageInfo, 110);
       bean.setPageHeader(pageName);

       ShrinkAdvRecommendationsBean recomBean =
                                  new ShrinkAdvRecommendationsBean("multiSelect",
                                                             request.getParameter("target"),
                                                             request.getParameter("type"),
                                                             NLSUtil.getClientLocale(request),
                                                             pageName);

       recomBean.setLocale(NLSUtil.getClientLocale(request));
       recomBean.setContextPath(request.getContextPath());

       try
       {
         // initRecommendations reads the bean's task id; a warning result caches the collected
         // messages as a warning.
         String returnType = recomBean.initRecommendations(pageInfo, errors,
                                                           bean.getTaskId(),
                                                           tablespaceList, bean);
         
         if (returnType != null && returnType.equals("warning"))
           putWarningOnCache(pageInfo, errors);
       }
       catch (SQLException e)
       {
         s_log.error(e.getMessage());
         MessageFormat mf = new MessageFormat(bean.getMessage("EXCEPTION"));

         Object[] args =
         {
           e.getMessage()};

         String error = mf.format(args);
         putErrorOnCache(pageInfo, error);
       }
       
       ShrinkBean shrinkBean =(ShrinkBean) getShrinkBean(pageInfo);
       shrinkBean.setOrigRecommendations(recomBean);
       
       shrinkBean.setRecommendationsBean(recomBean);
       request.setAttribute("recommendationsBean", recomBean);
       setCachedObject(pageInfo, "recommendationsBean", recomBean);

       return pageName;
     }

     return null;
   }

  /**
   * Opens the totals page 111 for one task. The task beans and the shrink bean are removed and
   * resetBean clears the rest, so getTablespaceBean and getShrinkAdvFlashRecommendationsBean
   * rebuild them for the task when setRequestAttributes runs on this page. A task_id parameter
   * sets the task id and its parameters; without it, the task id, job name and description are
   * cleared.
   */
  public String handleViewTablespaceTotalTabTask(PageInfo pageInfo)
  {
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
      // viewTask task is what later sends recDetail from this page to handleViewTaskRec rather
      // than to the across-runs list.
      bean.setViewTask("task");
      return nextPageName;
    }
    return null;    
  }

  public String handleSearchFlashRecTask(PageInfo pageInfo)
  {
    // Stores the new search criteria, then drops only the task flash bean, so it is rebuilt with
    // those criteria on the next render while the task totals stay cached.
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

  /**
   * Rebuilds the task's recommendations on page 110 and sets them as both the current and the
   * original list on a fresh shrink bean.
   */
  public String handleViewTaskRec(PageInfo pageInfo) 
  {
    Hashtable errors = new Hashtable();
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
        // A "warning" result hands the collected messages to putWarningOnCache.
        String returnType = recomBean.initRecommendations(pageInfo,errors,bean.getTaskId(),tablespaceList,bean);
        if (( returnType != null) && returnType.equals("warning")) 
          putWarningOnCache(pageInfo,errors);
      }catch (SQLException e) {
        s_log.error(e.getMessage());
        MessageFormat mf = new MessageFormat(bean.getMessage("EXCEPTION"));
        Object[] args = { e.getMessage()}; 
        String error = mf.format(args);
        putErrorOnCache(pageInfo, error);
      }
      // getShrinkBean creates a new shrink bean here, because shrinkSqlBean was removed above.
      ShrinkBean shrinkBean = (ShrinkBean)getShrinkBean(pageInfo);
      shrinkBean.setRecommendationsBean(recomBean);
      shrinkBean.setOrigRecommendations(recomBean);
      setCachedObject(pageInfo,"recommendationsBean", recomBean);
      request.setAttribute("recommendationsBean", recomBean);
      return pageName;
    }
    return null;
  }

  /**
   * Like handleViewTaskRec, but for page 117 across runs. viewTask all loads with true, true,
   * false, and any other value with false, false, false. The result becomes the shrink bean's
   * all-recommendations list, which handleShrink and handleCompress pick when called from 117.
   */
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

  /**
   * Entry point for doLoad: removes the shrink, totals and flash beans, resets the rest through
   * resetBean, and opens page 118. The advisor central flag is set only when
   * launchedAdvisorCentral is exactly true; other values leave the new bean's default.
   */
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
    // Reloads page 118 in place. Unlike doLoad, it keeps the other beans and drops only the totals
    // and flash beans, so those are rebuilt for the current view.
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
        // With viewTask auto, the last automatic run is loaded first; a SQL failure here is only
        // logged.
        if (bean.getViewTask().equals(new String("auto")))
            bean.getLastAutoJobRunInfo();
      }catch (SQLException e) {
        s_log.error(e.getMessage());
      }
      // With the totals bean removed and the index now 118, getTablespaceBean builds and loads a
      // new bean according to viewTask.
      StgAdvTablespaceBean tbBean = 
        (StgAdvTablespaceBean)getTablespaceBean(pageInfo);
      tbBean.setPageName(nextPageName);
      request.setAttribute("shrinkAdvTablespaceTotalsBean",tbBean);
      setCachedObject(pageInfo,"shrinkAdvTablespaceTotalsBean",tbBean);
      // The flash recommendations are rebuilt and cached only when getIfVersion11202OrHigher
      // holds.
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
        // Row chaining findings are loaded into a new bean with its selection boxes off. The
        // shrink bean marks the view as rowChainingSegs, the same value setRequestAttributes sets
        // for page 123.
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
    // The tablespace comes from the tablespace parameter, or else from the row picked in the
    // totals list: start index 1 and tablespaceList:selected 4 give row 4, whose column 0 is the
    // name.
    String tbname = request.getParameter("tablespace");
    if( tbname == null || tbname.equals("")) {
      StgAdvTablespaceBean tbBean =  (StgAdvTablespaceBean)getTablespaceBean(pageInfo);
      int firstRow = tbBean.getStartIndex();
      int relativeIndex = Integer.parseInt(request.getParameter("tablespaceList:selected"));
      int selectedRow = firstRow-1 + relativeIndex;
      tbname=(String)tbBean.getDataAt(selectedRow,0);
    }
    if (bean != null) {
      bean.setSearchTablespace(tbname);
      String viewTask = bean.getViewTask();
      String pageName = request.getParameter("pageName");
      String nextPageName = DBJobParams.pageNames[117];
      // Requests from page 118, or with viewTask all or auto, open the across-runs list on 117;
      // otherwise the single-task list on 110 opens. Both handlers cache a new
      // recommendationsBean, which is what getShrinkAdvRecommendationsBean returns below.
      if (((pageName != null) && 
          (pageName.equals(DBJobParams.pageNames[118]))) ||
         viewTask.equals("all") ||
         viewTask.equals("auto") )   {
        // just view the recommendation details not the full task
        nextPageName = handleViewAllTaskRec(pageInfo); 
      }else {
        nextPageName = handleViewTaskRec(pageInfo);
      }
      bean.setPageHeader(nextPageName);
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
    // The automatic job bean is cached under the Job class name followed by
    // _SYS.AUTO_SPACE_ADVISOR_JOB. A cached job is reused unless getNeedInit is set, in which case
    // it is rebuilt and the flag cleared. The user is then forwarded to the job edit page for that
    // job.
    String name = Job.class.getName();
    name += "_SYS.AUTO_SPACE_ADVISOR_JOB";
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
    destUrl = ParamUtil.appendParams(destUrl, "target,type", request);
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
      // Loads an existing scheduler job by name. On failure the error table is set on the request
      // only, and null is returned.
      bean = (Job) AdminObjectFactory.getExistingObject(Job.class.getName(), objectName,
                                                        context, false);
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
    boolean launchedAdvisorCentral =  bean.getLaunchedAdvisorCentral();
    bean = (ShrinkAdvBean)getBean(pageInfo);
    bean.setLaunchedAdvisorCentral(launchedAdvisorCentral);    
    // Loads the automatic job settings and its last run; a SQL failure caches an error, and page
    // 119 still opens.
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
    onSubmitForm(pageInfo);
    ShrinkAdvSegsProcessed bean = 
         (ShrinkAdvSegsProcessed)getShrinkAdvSegsProcessedBean(pageInfo);
      // The processed segments are loaded on every call, including segsSearch, into the bean that
      // getShrinkAdvSegsProcessedBean returns from the cache.
      bean.initProcessedSegments(pageInfo, shrinkAdvBean);
    String pageName = DBJobParams.pageNames[122];
    // The header here is set from a message key, not from a page name as on the other pages.
    shrinkAdvBean.setPageHeaderString("SEGS_PROCESSED_LAST_RUN");
    setPageNameIndex(pageInfo, 122);
    return pageName;
  }

  /**
   * Forwards to the window group editor for MAINTENANCE_WINDOW_GROUP, keeping target and type.
   */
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

  /**
   * Forwards to the view of the automatic job on the scheduled jobs page, keeping target and type.
   */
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

  /**
   * Prefixes a path with the context path and /console, then appends target and type from the
   * request.
   */
  public String resolveURLPrefix(PageInfo pageInfo, String url)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    String urlPrefix = request.getContextPath();
    String resolvedURL = urlPrefix + "/console" + url;
    return ParamUtil.appendParams(resolvedURL, "target,type", request);
  }

  /**
   * Removes the wizard's beans from both request and cache, so the next getter calls rebuild them.
   * The row chain bean and the two tablespace totals beans are not listed here; the view handlers
   * remove those themselves.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    request.removeAttribute("defaultBean");
    removeCachedObject(pageInfo, "defaultBean");

    request.removeAttribute("shrinkAdvTablespaceBean");
    removeCachedObject(pageInfo, "shrinkAdvTablespaceBean");

    request.removeAttribute("shrinkAdvSelectedTablespaceBean");
    removeCachedObject(pageInfo, "shrinkAdvSelectedTablespaceBean");

    request.removeAttribute("shrinkAdvSchemaObjectsBean");
    removeCachedObject(pageInfo, "shrinkAdvSchemaObjectsBean");

    request.removeAttribute("shrinkAdvSelectedSchemaObjectsBean");
    removeCachedObject(pageInfo, "shrinkAdvSelectedSchemaObjectsBean");

    request.removeAttribute("relatedSegsBean");
    removeCachedObject(pageInfo, "relatedSegsBean");

    request.removeAttribute("shrinkAdvSelectedObjectsBean");
    removeCachedObject(pageInfo, "shrinkAdvSelectedObjectsBean");

    request.removeAttribute(getScheduleBeanName());
    removeCachedObject(pageInfo, getScheduleBeanName());

    // Remove entries for recommendations
    request.removeAttribute("recommendationsBean");
    removeCachedObject(pageInfo, "recommendationsBean");

    request.removeAttribute("flashRecommendationsBean");
    removeCachedObject(pageInfo, "flashRecommendationsBean");
    request.removeAttribute("flashRecommendationsTaskBean");
    removeCachedObject(pageInfo, "flashRecommendationsTaskBean");

    request.removeAttribute("shrinkSqlBean");
    removeCachedObject(pageInfo, "shrinkSqlBean");

    request.removeAttribute("jobBean");
    removeCachedObject(pageInfo, "jobBean");

    request.removeAttribute("segsProcessedBean");
    removeCachedObject(pageInfo, "segsProcessedBean");
  }

  /**
   * Runs the base next step and returns null if it throws any exception.
   */
  protected String skipStep(PageInfo pageInfo)
  {
    String nextPage = null;
    try
    {
      nextPage = super.handleNext(pageInfo);
    }
    catch (Exception e) { }

    return nextPage;
  }

  /**
   * Cancel drops all cached beans and renders no page itself.
   */
  protected String onCancel(PageInfo pageInfo)
  {
    resetBean(pageInfo);
    return null;
  }

  /**
   * Returns the help topic for the current page.
   * @param pageInfo container for the needed info 
   * @return the help topic of the current page.
   */
  protected String getHelpTopic(PageInfo pageInfo)
  {
    // Chooses a help topic from the page name: one topic for recommendation pages 110, 111, 117
    // and 118, one for pages 120 and 121, one for page 119, and the wizard topic for every other
    // page.
    HttpServletRequest request  = pageInfo.getServletRequest();
    String      pageName        = request.getParameter("pageName");
    
    if (pageName == null)
    {
      pageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
    }
    
    if (pageName != null &&
        (pageName.equals(DBJobParams.pageNames[110])   ||
         pageName.equals(DBJobParams.pageNames[111])      ||
         pageName.equals(DBJobParams.pageNames[117]) ||
         pageName.equals(DBJobParams.pageNames[118]) 
        ))
    {
      return "oemdba_consens_segment_advisor_recommendations_page";
    }

    if (pageName != null && 
        (pageName.equals(DBJobParams.pageNames[120])  ||  
         pageName.equals(DBJobParams.pageNames[121])   
        ))
    {
      return "oemdba_consens_recommendations_from_last_run_segment_advisor_job_page";
    }

    if (pageName != null && pageName.equals(DBJobParams.pageNames[119]))
    {
      return "oemdba_consens_automatic_segment_advisor_job_page";
    }
    
    
    return "oemdba_consens_segment_advisor_wizard";
  }

  protected PageForward prepareData(PageInfo pageInfo)
  throws IOException, ServletException
  {
    // The help topic is set on the request before the base class prepares the page.
    String helpTopic = getHelpTopic(pageInfo);
    Help.setHelpTopic(pageInfo.getServletRequest(), helpTopic);
    return super.prepareData(pageInfo);
  }

  /**
   * Launches the wizard for shrinking objects of a schema.
   */
  public PageForward getLaunchShrinkSchema(PageInfo pageInfo, String cancelURL)
  {
    // Prepares a schema-list launch. It clears all state, marks the bean as a schema-list launch,
    // links its selected schema objects bean, and builds a forward to this controller with event
    // startSchemaList, which opens page 104.
    HttpServletRequest request  = pageInfo.getServletRequest();

    resetBean(pageInfo);
    resetPageSequence(pageInfo);
    DBJobParams.initPageNames();

    ShrinkAdvBean saBean = (ShrinkAdvBean)getBean(pageInfo);
    setPageNameIndex(pageInfo, 108);

    saBean.setSchemaListLaunch(true);
    ShrinkAdvSchemaObjectsBean selBean = (ShrinkAdvSchemaObjectsBean)getShrinkAdvSelectedSchemaObjectsBean(pageInfo);
    saBean.setSelectedSchema(selBean);

    String page = request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv";

    HashMap params = new HashMap(5);

    String target = request.getParameter("target");
    String    type         = request.getParameter("type");
    
    params.put("target", target);
    params.put("type", type);
    params.put("cancelURL", cancelURL);
    // The forward URL carries cancelURL, so on that first request getCancelURL takes its parameter
    // branch rather than the cached value.
    params.put("event",  "startSchemaList");
    page = URLUtil.getURL(page,  params);

    PageForward newPage = new PageForward(page, true);
    // Add the target, type, cancelURL as a cached objects in the request scope
    setCachedObject(pageInfo, "target", target);
    // target, type and cancelURL are cached so later requests without those parameters can use
    // them; getCancelURL reads the cached cancelURL for list launches.
    setCachedObject(pageInfo, "type", type);
    setCachedObject(pageInfo, "cancelURL",cancelURL);    
    return newPage;
  }

  /**
   * Opens page 104 for a list launch. Missing advisor privileges cache an error, but the page
   * still opens.
   */
  private String handleStartInList(PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    
    String pageName = handleLaunchInList(pageInfo, 104);
    
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    Hashtable errors = new Hashtable();
    // without advisor privileges, show an error
    if (!bean.getHasAdvisorPrivs(errors))
    {
       putErrorOnCache(pageInfo, errors);
    }        
    bean.setPageHeader(pageName);
    return pageName;
  }

  /**
   * Launches the wizard for shrinking a tablespace.
   */
  public PageForward getLaunchShrinkTablespace(PageInfo pageInfo, String cancelURL)
  {
    // Same as getLaunchShrinkSchema, for tablespaces: it sets the tablespace-list flag and the
    // selected tablespace bean, and uses event startTablespaceList, which opens page 102.
    HttpServletRequest request  = pageInfo.getServletRequest();

    resetBean(pageInfo);
    resetPageSequence(pageInfo);
    DBJobParams.initPageNames();
    
    ShrinkAdvBean saBean = (ShrinkAdvBean)getBean(pageInfo);
    setPageNameIndex(pageInfo, 107);
    
    saBean.setTablespaceListLaunch(true);
    ShrinkAdvTablespaceBean selBean = (ShrinkAdvTablespaceBean)getShrinkAdvSelectedTablespaceBean(pageInfo);
    saBean.setSelectedTablespace(selBean);
            
    String page =  request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv";
    HashMap params = new HashMap(5);

    String target = request.getParameter("target");
    String type =   request.getParameter("type");
    
    params.put("target", target);
    params.put("type", type) ;
    params.put("cancelURL", cancelURL);
    params.put("event",  "startTablespaceList");
    page = URLUtil.getURL(page,  params);

    PageForward newPage = new PageForward(page, true);
    // Add the target, type, cancelURL as a cached objects in the request scope
    
    setCachedObject(pageInfo, "target", target);
    setCachedObject(pageInfo, "type", type);
    setCachedObject(pageInfo, "cancelURL",cancelURL);
    return newPage;
  }

  /**
   * Verifies if the user has the correct privileges to execute the wizard.
   * @param pageInfo container for the needed info 
   * @param errors receives the errors found during the check
   * @return TRUE if the user has all needed privileges, FALSE otherwise.
  */
  public boolean hasAdvisorPrivs(PageInfo pageInfo, Hashtable errors)
  {
    // Delegates to the bean's privilege check, which fills errors when privileges are missing.
    HttpServletRequest request  = pageInfo.getServletRequest();    
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    if (!bean.getHasAdvisorPrivs(errors))
    {
	return false;
    }        
    return true;
  }

  /**
   * Sets the given page as current, with a three-step count. Any exception is logged and reported
   * with CANT_LAUNCH, using the exception message or, when that is null, its toString, and null is
   * returned.
   */
  private String handleLaunchInList(PageInfo pageInfo, int pageIdx) 
  {
    String    newPage      = null;
    
    try 
    {
      ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);

      onSubmitForm(pageInfo);
      setPageNameIndex(pageInfo, pageIdx);
      newPage = DBJobParams.pageNames[pageIdx];
      shrinkBean.setPageHeader(newPage);
      shrinkBean.setNumSteps(3);
    } 
    catch (Exception e) 
    {
       HttpServletRequest request = pageInfo.getServletRequest();
       // internal error; the exception msg is not internationalized
       String msg = e.getMessage();
       if (msg == null)
       {
          msg = e.toString();
       }
       
       ResourceBundle bundle = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(), 
                                                        NLSUtil.getClientLocale(request));  
       Object[] args = {msg};
       MessageFormat msgFormat = new MessageFormat(bundle.getString("CANT_LAUNCH"));
       String errStr = msgFormat.format(args);
       putErrorOnCache(pageInfo, errStr);          
       logException(e);
    }
    
    return newPage;
  }

 /**
   * This method is called when a user selects one or more tablespaces from the tablespace list page.
   * The list contains the tablespace names, which are passed to the selected tablespace bean
   * as a parenthesized list of quoted names.
   * @param pageInfo container for the needed info 
   * @param objList names of the selected tablespace(s).
   */
  public void setSelectedTablespace(PageInfo pageInfo, ArrayList objList)
  {
    // Builds a parenthesized, comma-separated list of quoted names and passes it to
    // initFromListNames. Embedded quotes are doubled, so names A and O'B give ('A', 'O''B'). An
    // empty list returns without touching the bean.
    HttpServletRequest request  = pageInfo.getServletRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
    ShrinkAdvTablespaceBean selBean = (ShrinkAdvTablespaceBean)getShrinkAdvSelectedTablespaceBean(pageInfo);
     
    int numObjects = objList.size();
    if (numObjects==0)
     {
        return;
     }

    StringBuffer tablespaceNames = new StringBuffer();
    tablespaceNames.append("(");

    for (int i = 0; i < numObjects; i++)
    {
         String tbName = (String)objList.get(i);
 
         if (i!=0)
         {
            tablespaceNames.append(", ");
         }

        tablespaceNames.append("'");
        // double embedded quotes so the name stays a single literal
        tablespaceNames.append(tbName == null ? null : tbName.replace("'", "''"));
        tablespaceNames.append("'");
    }
             
    tablespaceNames.append(")");
    selBean.initFromListNames(pageInfo, tablespaceNames.toString());
  }

  /**
   * This method is called when a user selects one or more schema objects from the schema list page.
   * The list holds DBObject entries; their names, types and tablespaces are copied
   * into the rows of the selected schema objects bean.
   * @param pageInfo container for the needed info 
   * @param objList list of the selected objects.
   */ 
  public void setSelectedObjects(PageInfo pageInfo, ArrayList objList)
  {
    // Adds n rows to the selected schema objects bean, then writes rows 0 to n-1 with the
    // qualified name, the display type and the tablespace of each DBObject.
    HttpServletRequest request  = pageInfo.getServletRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
    ShrinkAdvSchemaObjectsBean selBean = (ShrinkAdvSchemaObjectsBean)getShrinkAdvSelectedSchemaObjectsBean(pageInfo);
 
    int numObjects = objList.size();    
    selBean.addRows(numObjects);
    HashMap objectTypes = DBObjUtils.getObjectTypeStrs(locale);
    
    for (int i = 0; i < numObjects; i++)
    {
        DBObject obj = (DBObject)objList.get(i);
        // Names are dotted from the owner. A LOB gives owner.segment, or
        // owner.segment.lobpartition when it has a LOB partition; otherwise the name is
        // owner.object or, for a partition, owner.object.partition, for example HR.EMP.P1.
        StringBuffer name = new StringBuffer(obj.m_owner);
               
        if (obj.m_lobCol != null)
        {
            name.append(".").append(obj.m_seg);           
 
            if (obj.m_lobPart != null)
            {
              name.append(".").append(obj.m_lobPart);
            }
        }
        else
        {
            if (obj.m_partition != null)
            {
                name.append(".").append(obj.m_object);
                name.append(".").append(obj.m_partition);
            }
            else
            {
                name.append(".").append(obj.m_object);
            }
        }

        selBean.setDataAt(i, 0, name.toString());
        // The type column holds the display string for the segment type from DBObjUtils in the
        // client's locale; a type missing from that map stores null.
        selBean.setDataAt(i, 1, objectTypes.get(obj.m_segmentType));
        selBean.setDataAt(i, 2, obj.m_tablespace);        
    } 
  }
}
