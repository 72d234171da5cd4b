package oracle.sysman.db.util.stats;

import java.text.MessageFormat;
import java.util.Hashtable;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.adm.instance.scheduler.sch.ScheduleBean;
import oracle.sysman.emo.util.stats.StatsBean;
import oracle.sysman.emo.util.stats.StatsBySchemaUID;
import oracle.sysman.emo.util.stats.StatsGatherOptions;
import oracle.sysman.emo.util.stats.StatsRestoreTimestamp;
import oracle.sysman.emo.util.stats.StatsSelectedObjectsBean;

public class StatsController extends DBJobController
{

  private int validateDBScheduleInformation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable<String, String> errors = new Hashtable<String, String>();
    StatsBean statsBean = (StatsBean) getBean(pageInfo);
    Job job = (Job) getJobBean(pageInfo);
    statsBean.validateDBScheduleOptions(errors, job);
    // Any validation error stops here with 181, before the selected-objects bean is rebuilt or the
    // schedule option changes; 180 means the schedule was accepted and copied into the stats bean.
    if (!errors.isEmpty())
    {
      putErrorOnCache(pageInfo, statsBean.getDBObjectMessage("EXAMINE_AND_CORRECT"), errors);
      return 181;
    }

    // A new single-select bean is built on every successful validation, so a selection cached by
    // an earlier pass is replaced, both in the request and in the memory cache.
    StatsSelectedObjectsBean selectedObjectsBean = new StatsSelectedObjectsBean("singleSelect");
    selectedObjectsBean.init(pageInfo, statsBean);
    request.setAttribute("statsSelectedObjectsBean", selectedObjectsBean);
    setCachedObject(pageInfo, "statsSelectedObjectsBean", selectedObjectsBean);
    // Assumes the job's schedule bean is a ScheduleBean with a non-null start date; whatever the
    // user chose there becomes the stats job start time, even for the immediate and window
    // options.
    statsBean.setStartDate(((ScheduleBean) job.getScheduleBean()).getStartDate().getTime());

    // Any value of scheduleTypeSB other than "now" or "later", including a missing parameter,
    // falls through to the window option.
    String mode = request.getParameter("scheduleTypeSB");
    if (mode != null && mode.equals("now"))
    {
      statsBean.setScheduleOption("runImmediately");
    }
    else if (mode != null && mode.equals("later"))
    {
      statsBean.setScheduleOption("scheduleJob");
    }
    else
    {
      statsBean.setScheduleOption("scheduleWindow");
      String scheduleType = job.getScheduleTypeBean().getUiScheduleType();
      String windowName = null;
      // UI schedule type "3" takes the window from the schedule name and "4" from the window name;
      // any other type leaves the review start unset (null).
      if (scheduleType != null && scheduleType.equals("3"))
      {
        windowName = job.getScheduleTypeBean().getScheduleName();
      }
      else if (scheduleType != null && scheduleType.equals("4"))
      {
        windowName = job.getScheduleTypeBean().getWindowName();
      }
      statsBean.setReviewTaskStartDate(windowName);
    }
    return 180;
  }

  /* Handles getting the scheduleBean object from memory cache, if its there
   * otherwise creates  new bean of this type and setup the time zone info to it. 
   *  
   * The bean returned will be one of:
   * 1. the scheduleBean retrieved from the memory cache.
   * 2. a new ScheduleBean object which is named as "scheduleBean" 
   *    that will be stored in the request object and the memory cache.
   * A newly created bean gets the time zone regions of the target.
   */
  protected Object getEMScheduleBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, "scheduleBean");
    String key = request.getParameter("target");
    String targetType = request.getParameter("type");
    if (bean == null)
    {
      // Nothing found so initialize a schedule bean that allows the
      // user to select a date and time for the job to run
      oracle.sysman.emSDK.sch.ScheduleBean schedBean = new oracle.sysman.emSDK.sch.ScheduleBean();
      schedBean.setLocale(oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(request));
      schedBean.setUseLocaleDateFormat(true);
      // Starts as a one-time run set to "now" with no end, so a new schedule defaults to immediate
      // execution.
      schedBean.init("now", "oneTimeOnly", "indefinite", -1, null, null,0,0, true);
      // the schedule bean needs 5 min accuracy
       schedBean.set5MinuteAccuracy();
      // set the time zone in memory cache
      StatsBean statsBean = (StatsBean)getBean(pageInfo);
      // The time zone regions are looked up only when the bean is first created; a cached bean
      // keeps the regions from the target it was built for, even if the target or type parameters
      // change.
      Object timezone[]=statsBean.getTimeZoneRegions(pageInfo,key,targetType);
      // A null result leaves the schedule bean on its default zones instead of failing.
      if(timezone != null){
	       schedBean.setTimeZoneRegions(timezone,true,true);
      }
      request.setAttribute("scheduleBean", schedBean);
      setCachedObject(pageInfo, "scheduleBean", schedBean);
      return schedBean;
    }
    else
    {
    	oracle.sysman.emSDK.sch.ScheduleBean schedBean = (oracle.sysman.emSDK.sch.ScheduleBean)bean;
      // There is already a schedule bean object in cache so we need
      // to fix up the locale. And the time zone is already added.  
      schedBean.setLocale(oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(request));
      return bean;
    }

  }

  /*
   * Handles getting StatsRestoreTimestamp object from memory cache, if found returns it. 
   * Otherwise creates a new bean object of this type and returns it. 
   * It will return either a new StatsRestoreTimestamp object named
   * "statsRestoreTimestampBean" which is set as request attribute or an existing one 
   * in the memory cache. 
   */
  protected Object getRestoreTimestampBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, "statsRestoreTimestampBean");
    if (bean == null)
    {
      StatsRestoreTimestamp restoreTimestampBean = new StatsRestoreTimestamp();
      restoreTimestampBean.setLocale(oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(request));
      restoreTimestampBean.setUseLocaleDateFormat(true);
      restoreTimestampBean.init(-1, null, true);
      // should have same accuracy as the schedule bean
     restoreTimestampBean.set5MinuteAccuracy();
      request.setAttribute("statsRestoreTimestampBean", restoreTimestampBean);
      setCachedObject(pageInfo, "statsRestoreTimestampBean", restoreTimestampBean);
      StatsBean statsBean = (StatsBean)getBean(pageInfo);
      // The stats bean holds the same instance that is cached, so page edits to the cached bean
      // reach the stats bean without copying.
      statsBean.setStatsRestoreTimestamp(restoreTimestampBean); 
      return restoreTimestampBean;
    }
    else
    {
      StatsRestoreTimestamp restoreTimestampBean = (StatsRestoreTimestamp) bean;
      restoreTimestampBean.setLocale(oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(request));
      return bean;
    }
  }

  /*
   * Handles getting StatsGatherOptions object from memory cache, if its there
   * otherwise creates  new bean of this type.
   *
   * The bean retrieved will be one of:
   * 1. the StatsGatherOptions retrieved from the memory cache.
   * 2. a new StatsGatherOptions object which is named as "statsGatherOptionsBean"
   * that will be stored in the request object and the memory cache.
   */
  protected Object getGatherOptionsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, "statsGatherOptionsBean");
    if (bean == null)
    {
      StatsGatherOptions statsGatherOptions = new StatsGatherOptions();
      statsGatherOptions.setLocale(oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(request));
      request.setAttribute("statsGatherOptionsBean", statsGatherOptions);
      setCachedObject(pageInfo, "statsGatherOptionsBean", statsGatherOptions);
      //Setting object reference in statsBean
      StatsBean statsBean = (StatsBean)getBean(pageInfo);
      // Only a newly created bean is attached to the stats bean; a cached one is assumed to be
      // attached already. Unlike the other getters, the locale of a cached bean is not refreshed
      // here.
      statsBean.setGatherStatsOptions(statsGatherOptions); 
      return statsGatherOptions;
    }
    return bean;
  }

  /* Checks for recovery gather options bean  in the memory cache, 
   * if found none then populates it into memory cache and returns
   *
   * Creates second instance of StatsGatherOptions class 
   * and assigns it to the statsBean object.
   * It will return either a new StatsGatherOptions object named
   * "statsOracleRecOptionsBean" or retrieve the object from memory cache and return it
   */
  protected Object getOraRecGatherOptionsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, "statsOracleRecOptionsBean");
    if (bean == null)
    {
      StatsGatherOptions statsOraRecGatherOptions = new StatsGatherOptions();
      statsOraRecGatherOptions.setLocale(oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(request));
      request.setAttribute("statsOracleRecOptionsBean", statsOraRecGatherOptions);
      setCachedObject(pageInfo, "statsOracleRecOptionsBean", statsOraRecGatherOptions);
      StatsBean statsBean = (StatsBean)getBean(pageInfo);
      // This is a second, independent options instance kept under its own cache key, so changes to
      // the regular gather options don't leak into these.
      statsBean.setOraRecGatherStatsOptions(statsOraRecGatherOptions);
      return statsOraRecGatherOptions;

    }
    return bean;
  }

  /*
   * Parses the Object name to schema name , object name etc. 
   */
  private void parseObjName(String objName, StatsBean bean)
  {
    // getNames is expected to return at least four entries: schema, object, partition and
    // subpartition, in that order.
    String names[] = bean.getNames(objName);
    if (names[0] != null && names[0].startsWith("\""))
    {
      // Strips only the first and last character, so a quoted name such as "\"My Tab\"" becomes
      // "My Tab". A value made of a single quote mark yields an empty range and would throw.
      names[0] = names[0].substring(1, names[0].length()-1);
    }
    bean.setSname(names[0]);
    if (names[1] != null && names[1].startsWith("\""))
    {
      names[1] = names[1].substring(1, names[1].length()-1);
    }
    bean.setOname(names[1]);
    if (names[2] != null && names[2].startsWith("\""))
    {
      names[2] = names[2].substring(1, names[2].length()-1);
    }
    bean.setPartitionName(names[2]);
    if (names[3] != null && names[3].startsWith("\""))
    {
      names[3] = names[3].substring(1, names[3].length()-1);
    }
    bean.setSubPartitionName(names[3]);
  }

  /*
   * Shows the pending stats by schema page  
   */
  private String showPendingStatsBySchema(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();

    /*
     * collect errors into a Hash table.
     */
    Hashtable<String, String> table = new Hashtable<String, String>();

    int pageIndex = 305;
    String pageName = DBJobParams.pageNames[pageIndex];
    setPageNameIndex(pageInfo, pageIndex);
    onSubmitForm(pageInfo);

    StatsBean bean = (StatsBean) getBean(pageInfo);
    bean.setPageHeader(bean.getMessage("PUBLISH_PENDING_STATS_BY_SCH"));

    StatsBySchemaUID statsbyschema = (StatsBySchemaUID) getStatsBySchemaBean(pageInfo);
    // Paging is reset to the first row each time this page is shown, including when it is
    // redisplayed after a publish.
    statsbyschema.setStartIndex(1);
    String returnType = statsbyschema.init(pageInfo,table, bean);
    // Messages from init are reported only for the "warning" and "error" results; any other value
    // shows the page as is, with the table discarded.
    if (returnType != null && returnType.equals("warning")) putWarningOnCache(pageInfo, table);
    else if (returnType != null && returnType.equals("error")) putErrorOnCache(pageInfo, table);
    return pageName;
  }

  /*
   * Shows the confirmation page for publishing the pending statistics
   * of the selected schema.
   */
  private String onPublishBySchema(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The posting page supplies its own name, so validation errors return the user to that page.
    String pageName = request.getParameter("pageName");

    new Hashtable<String, String>();
    onSubmitForm(pageInfo);

    StatsBean bean = (StatsBean) getBean(pageInfo);
    StatsBySchemaUID statsbyschema = (StatsBySchemaUID) getStatsBySchemaBean(pageInfo);
    int firstRow = statsbyschema.getStartIndex();

    // getting the selected row index
    int selectedRow = getRowIndex(pageInfo, firstRow);
    // -1 means no row was selected. The schema is left unchanged and the user stays on the same
    // page.
    if (selectedRow == -1)
    {
      putErrorOnCache(pageInfo,bean.getMessage("TABLE_SELECTED"));
      return pageName;
    }

    // setting the variable selectedRowIndex
    statsbyschema.setSelectedRowIndex(selectedRow);
    // getting the selected row value
    String schema = (String) statsbyschema.getDataAt(selectedRow, 0);
    bean.setSchema(schema);

    setUpSearchPageCancelURL(pageInfo, pageName, bean);
    Object args[] = new Object[1];
    MessageFormat messageFormat = new MessageFormat(bean.getMessage("PUBLISH_STATS_BY_SCHEMA_DESC"));
    args[0] = schema;
    request.setAttribute("actionMsg", messageFormat.format(args));

    return "/database/stats/confPublishBySchema.jsp";
  }

  /*
   * Publishes the pending statistics of the selected schema and shows
   * the pending stats by schema page again.
   */
  private String doPublishBySchema(PageInfo pageinfo)
  {
    pageinfo.getServletRequest();
 
    onSubmitForm(pageinfo);
    StatsBean bean = (StatsBean) getBean(pageinfo);

    // collects the result message
    StringBuffer resultMessage = new StringBuffer();

    // The result text is filled in whether the publish succeeds or fails, and shown as information
    // or error to match.
    boolean isOK = bean.publishStatsBySchema(resultMessage);
    if (isOK)
      putInformationOnCache(pageinfo, resultMessage.toString());
    else 
      putErrorOnCache(pageinfo, resultMessage.toString());
      
    // Rebuilds the list page afterwards so the published schema no longer appears as pending; this
    // also resets paging.
    return showPendingStatsBySchema(pageinfo);
  }
}
