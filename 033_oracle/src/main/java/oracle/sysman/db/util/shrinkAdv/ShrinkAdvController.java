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

public class ShrinkAdvController extends DBJobController
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("em.jobs");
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

  private static final String S_TABLESPACE_BEAN_NAME = "shrinkAdvTablespaceTotalsBean";
  private static final String S_TABLESPACE_TASK_BEAN_NAME = "shrinkAdvTablespaceTaskTotalsBean";
  private static final String S_SEGS_PROCESSED_BEAN = "segsProcessedBean";

  /**
   * Constructor for the ShrinkAdvController. Initialize the page names
   *
   */
  public ShrinkAdvController()
  {
    DBJobParams.initPageNames();
  }


  /**
   * Returns the default page used in this system (combination of multiple pages)
   *
   * @return String The default page used in this system.
   */

  protected String getDefaultPage()
  {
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

    // The launched-from-Advisor-Central flag is read before super.handleStart and onSubmitForm,
    // which can replace the session bean, and is copied onto the new bean below; reading it
    // afterwards would lose it.
    ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
    boolean launchedAdvisorCentral = bean.getLaunchedAdvisorCentral();

    super.handleStart(pageInfo);

    onSubmitForm(pageInfo);
    DBJobParams.initPageNames();
    int firstPageNameIdx = 101;
    String pageName = DBJobParams.pageNames[firstPageNameIdx];

    setPageNameIndex(pageInfo, firstPageNameIdx);

    // The bean is fetched again because the one read above may no longer be the session bean after
    // the start and submit steps.
    bean = (ShrinkAdvBean) getBean(pageInfo);
    bean.setLaunchedAdvisorCentral(launchedAdvisorCentral);

    bean.setNumSteps(4);

    // check user privileges
    Hashtable errors = new Hashtable();
    // Without advisor privileges the collected errors go both on the request and into the cache of
    // the advisor tasks controller, so the page reached through the cancel URL can show them; null
    // is returned because a page forward is set instead of a page name.
    if(bean.getHasAdvisorPrivs(errors) == false)
    {
      request.setAttribute("errors", errors);
      setCachedObjectWithClassName(pageInfo, "oracle.sysman.db.adm.inst.AdvisorTasksController", "errors", errors);

      PageForward pf = new PageForward(getCancelURL(pageInfo), true);
      setPageForward(pageInfo, pf);
      return null;
    }

    bean.setPageHeader(pageName);

    // Automatic job information is only cached for 10gR2 or higher databases.
    if (bean.getIfVersion10GR2OrHigher())
    {
      putAutoJobInfoOnCache(pageInfo);
    }
    return pageName;
  }

  /**
   * Caches the flags, message and link that describe the automatic shrink job. When the job is
   * enabled the link leads to the recommendations page; when it is disabled it leads to the
   * configuration page. Release 11 or higher uses the "11" message variants.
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
   * From release 11 on, configuration goes through the automatic task page; earlier releases use
   * this controller's showConfigDetails event. Both keep the target and type parameters.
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

  private String getRecommendationPageURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);

    // The launch flag is passed on so the recommendations page keeps the same return path.
    String url = request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv?event=doLoad&launchedAdvisorCentral="+bean.getLaunchedAdvisorCentral();
    return ParamUtil.appendParams(url, "target,type", request);
  }

  /**
   * Returns null unless the request carries an object type, so a caller can tell that no search
   * page is there to return to.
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

  private String getAdvCentralPageURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = request.getContextPath() + "/console/database/instance/advisorTasks?event=reload&dbPageNum=1";
    return ParamUtil.appendParams(url, "target,type", request);
  }

  private String getHdmPageURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable props = new Hashtable();
    // The task and finding ids are copied from the current request so the link reopens the same
    // finding.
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

    onSubmitForm(pageInfo);
    DBJobParams.initPageNames();

    ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);
    // A direct launch has three steps, one fewer than the four of the full wizard started by
    // handleStart.
    bean.setNumSteps(3);
    bean.setSelectedObject(request.getParameter("oname"));
    bean.setSelectedObjectType(request.getParameter("otype"));
    bean.setSelectedSchemaName(request.getParameter("sname"));

    if (bean.getIfVersion10GR2OrHigher())
    {
      putAutoJobInfoOnCache(pageInfo);
    }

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
    // The order of checks matters: a launch from a schema or tablespace list wins over the
    // selected object type, and any type other than TABLESPACE, including null, is handled as a
    // schema object.
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    ShrinkAdvBean shrinkBean = (ShrinkAdvBean) getBean(pageInfo);
    String objectType = shrinkBean.getSelectedObjectType();

    // Task parameters are set to their defaults before any launch path, so every path starts from
    // the same settings.
    shrinkBean.setTaskParamDefaults();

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

  private String handleLaunchDirectTablespace(PageInfo pageInfo)
  {
    ShrinkAdvBean shrinkBean = (ShrinkAdvBean) getBean(pageInfo);
    String nextPage = null;

    shrinkBean.setLaunchType("tablespace");
    // Get selected tablespace info
    ShrinkAdvTablespaceBean shrinkAdvSelectedTbBean = (ShrinkAdvTablespaceBean)getShrinkAdvSelectedTablespaceBean(pageInfo);
    shrinkAdvSelectedTbBean.setSelectType("multiSelect");

    Hashtable errors = new Hashtable();
    // The selected tablespace is loaded into the multi-select bean and stored on the shrink bean
    // before the page index is set; errors collected here are not passed on.
    shrinkAdvSelectedTbBean.init(pageInfo, errors, shrinkBean.getSelectedObject(), true);
    shrinkBean.setSelectedTablespace(shrinkAdvSelectedTbBean);

    int currentPageIndex = 102;
    setPageNameIndex(pageInfo, currentPageIndex);
    nextPage = DBJobParams.pageNames[currentPageIndex];
    shrinkBean.setPageHeader(nextPage);

    return nextPage;
  }
  private String handleLaunchDirectSchema(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ShrinkAdvBean shrinkBean = (ShrinkAdvBean) getBean(pageInfo);
    shrinkBean.setLaunchType("relatedSegs");
    String nextPage = null;
    int pageIdx = 0;

    RelatedSegmentsUI relSegsUI = (RelatedSegmentsUI)getRelatedSegmentsUIBean(pageInfo);
    // Both branches go to the same page; only when exactly one related segment is present are the
    // selected segments copied onto the shrink bean first.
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
    // A pageName request parameter overrides the current page index, so the sort can target a page
    // other than the one last set.
    String defaultPage = (String) request.getParameter("pageName");
    if (defaultPage == null)
    {
      defaultPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
    }

    try
    {
      String source = request.getParameter("source");
      // A missing or empty source leaves every table unsorted and just redisplays the page.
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
            // A non-numeric value throws here and is rethrown below as a ServletException.
            int columnIndex = Integer.parseInt(value);
            String state = request.getParameter("state");
            StgAdvTablespaceBean theBean =  (StgAdvTablespaceBean) getTablespaceBean(pageInfo);
            // Any state other than "ascending", including a missing one, is passed as true, the
            // reverse of ascending.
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
            Object theBean = getSortableBean(pageInfo, defaultPage);
            // Beans that are not ShrinkAdvUID, or no bean at all, are left unsorted without an
            // error.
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
      throw new ServletException(e.toString());
    }
  }

  /**
   * Return the bean on which to sort
   */
  public Object getSortableBean(PageInfo pageInfo, String defaultPage)
  {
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

}
