/*
 * Backs the scheduler job pages. It queries the database's scheduler views for scheduled, running
 * and historical jobs and turns each row into a DictionaryData entry holding display text,
 * sortable UTC timestamps and link URLs. The results are kept in per-page GenDataObjectList caches
 * shown in blocks of 25 rows. The loaders init, initRunning and initHistory reuse a cached list
 * unless forced, and their one-argument forms decide when a search event forces a reload. URL
 * builders and the delete, run, stop and purge actions find rows by the pageName parameter and an
 * index, so a list must be loaded before its rows are addressed. Actions report through the
 * request's errors or info attribute and reload the scheduled list on success.
 */
package oracle.sysman.db.adm.inst.schr;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.DoubleComparator;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.adm.util.NamedValueComparator;
import oracle.sysman.db.adm.util.TimestampComparator;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.adm.instance.scheduler.JobHist;

public class JobsBean
{
  /**
   * Shared logger for the class; in this class only the debug traces of the listing SQL write to
   * it.
   */
  private static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.adm.scheduler");

  /**
   * Connection used by the three list loaders, while the action methods get their own connection
   * from LoginController for the request. checkConnection swaps it out and clears the cached lists
   * when a different connection object is passed in.
   */
  private EMConnection m_conn = null;
  /**
   * Message bundle resolved for the request locale, both at construction and again in
   * resetAttributes. The loaders and actions take headings, translated state words and error
   * titles from it.
   */
  private ResourceBundle m_bundle = null;
  /**
   * Rows for the scheduled page, rebuilt by init. getList, handleSort and handleNavigation fall
   * back to this list when pageName matches none of the other page names.
   */
  private GenDataObjectList m_scheduleList = null;
  /**
   * Rows for the running page, built by initRunning; each row also carries the runDest and
   * sessionDest links read back by index.
   */
  private GenDataObjectList m_runningList = null;
  /**
   * Unscheduled-page list; init replaces it with a new list each time it loads the scheduled jobs.
   */
  private GenDataObjectList m_disableList = null;
  /**
   * Rows for the history page, built by initHistory; each row carries the log_id and the
   * statusDest link.
   */
  private GenDataObjectList m_histList = null;
  /**
   * Staging buffer between copyResultsToMatrix and processResults. Each inner list holds one
   * result row's values in select-list order, so the result set can be closed before the rows are
   * formatted; processResults clears it when it is done.
   */
  private List<List<Object>> resultsMatrix = new ArrayList<List<Object>>();
  /**
   * Set once the history list reaches MAX_ROWS items. The load loop stops at that point, and every
   * forced load resets the flag before querying.
   */
  private boolean histListSizeExceededMax = false;
  /**
   * Cap flag for the scheduled list, set and reset by copyResultsToMatrix.
   */
  private boolean allListSizeExceededMax = false;
  /**
   * Cap flag for the running list, reset at the start of each forced initRunning.
   */
  private boolean runningListSizeExceededMax = false;
  /**
   * Row cap read from SearchUtil in the constructor; each loader stops adding rows once its list
   * holds this many.
   */
  private int MAX_ROWS = 0;
  /**
   * Bind value for the ROWNUM limit in every listing query, ten more than MAX_ROWS. Because the
   * SQL uses ROWNUM < ?, a cap of 500 binds 510 and the database returns at most 509 rows. That is
   * enough for the loop to reach 500 and raise the exceeded flag.
   */
  private int MAX_ROWS_QRY_LMT = 0;
  /**
   * Rows fetched per round trip for the scheduled and history queries; the running query keeps the
   * driver default.
   */
  private int fetchSize = 0;

  /**
   * One-based first-row positions, one per list, saved by handleNavigation. Each loader calls
   * setStart with the value minus one, so a reload keeps the user on the same block.
   */
  private int m_scheduleVal = 1;
  private int m_runningVal = 1;
  private int m_disableVal = 1;
  private int m_histVal = 1;
  /**
   * Built lazily by getScheduleChoiceList and kept for the life of the bean.
   */
  private GenDataObjectList m_scheduleChoiceList = null;
  private String m_scheduleAction = "create_like";

  /**
   * Times the scheduled, running and history lists were last loaded, returned by getDate,
   * getRunDate and getHistDate and cleared by resetAttributes.
   */
  private Date m_date = null;
  private Date m_runDate = null;
  private Date m_histDate = null;
  /**
   * Returned by getJobHist; resetAttributes sets it back to null.
   */
  private JobHist m_jobHist = null;

  /**
   * Page name that the one-argument appendFromPage adds as fromPage; an empty value adds nothing.
   */
  private String m_fromPage = "";
  private HashMap m_winMap = null;
  private HashMap m_winGrpMap = null;

  /**
   * True when the connection reports release 10.2 or later. It picks the history query form and is
   * recomputed whenever checkConnection sees a new connection.
   */
  private boolean m_b102 = false;
  /**
   * Record whether the last load of each list used a search filter. A later unfiltered search
   * event then forces a reload, which drops the old filter.
   */
  private boolean filtered_history = false;
  private boolean filtered_all = false;
  private boolean filtered_running = false;

  /**
   * Search terms stored through the setters. The filtered queries bind these values, while the
   * choice to filter is made from request parameters.
   */
  private String searchJobName = null;
  private String searchSchemaName = null;
  /**
   * History window in days, kept as text. initHistory parses it and rejects values that are not
   * numbers or that are not positive.
   */
  private String runDuration = "7";

  /**
   * Captures the connection, the row limits and the version flag; no data is loaded until one of
   * the loaders runs.
   */
  public JobsBean(PageInfo pageInfo, EMConnection conn)
  {

    MAX_ROWS = SearchUtil.getMaxNumRows();
    MAX_ROWS_QRY_LMT = MAX_ROWS + 10;

    // Fetch size shared by the scheduled and history queries.
    fetchSize = 100;

    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    m_conn = conn;
    m_bundle = NLSUtil.getBundle(JobsMsg.class.getName(), request);
    // The version check is made once here; checkConnection repeats it when the connection changes.
    m_b102 = conn.isVersionEqualOrHigher("10.2");
  }

  /**
   * Set the job name for search
   *              -
   */
  public void setSearchJobName(String jobName)
  {
    searchJobName = jobName;
  }

  /**
   * Set the schema name for the search
   *              -
   */
  public void setSearchSchemaName(String schemaName)
  {
    searchSchemaName = schemaName;
  }

  /**
   * get the job name for search, take care of null
   *              -
   */
  public String getSearchJobName()
  {
    // Returning an empty string instead of null lets the loaders call indexOf and append '%'
    // without checking for null.
    return (searchJobName == null) ? (""):(searchJobName);
  }
  
  /**
   * get the schema name for search, take care of null
   *              -
   */
  public String getSearchSchemaName()
  {
    // Same null handling as getSearchJobName, for the owner term.
    return (searchSchemaName == null) ? (""):(searchSchemaName);
  }
  /**
   * Set the run duration in days used in the search history page
   *              -
   */
  public void setRunDuration(String days)
  {
    // Stored as given; validation happens only when initHistory parses the value.
    runDuration = days;
  }
  
  /**
   * get the run duration (in days) used in the search history page
   *              -
   */
  public String getRunDuration()
  {
    return runDuration;
  }

  /**
   * Return the url to edit the scheduler job.
   */
  public String getEditURL(PageInfo pageInfo, int index)
  {
    // The pageName parameter selects the running or unscheduled list. Any other value, including a
    // missing one, uses the scheduled list, so index must address a row of that list as currently
    // loaded.
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();

    String name = request.getParameter("pageName");
    GenDataObjectList list = m_scheduleList;
    if ("running".equals(name))
      list = m_runningList;
    else if ("unscheduled".equals(name))
      list = m_disableList;

    DictionaryData data = (DictionaryData)list.getItem(index);

    String sname = (String)data.selectValue(null, "owner");
    String oname = (String)data.selectValue(null, "name");
    // A null page makes the private getEventURL append the bean's stored fromPage, if one is set.
    return getEventURL(pageInfo, sname, oname, "edit", null);
  }

  /**
   * Return the url to delete the scheduler job.
   */
  public String getDeleteURL(PageInfo pageInfo, int index)
  {
    // Same list choice as getEditURL; a history pageName is not handled here and falls to the
    // scheduled list.
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();

    String name = request.getParameter("pageName");
    GenDataObjectList list = m_scheduleList;
    if ("running".equals(name))
      list = m_runningList;
    else if ("unscheduled".equals(name))
      list = m_disableList;

    DictionaryData data = (DictionaryData)list.getItem(index);

    String sname = (String)data.selectValue(null, "owner");
    String oname = (String)data.selectValue(null, "name");
    String url =  getEventURL(pageInfo, sname, oname, "delete", null);

    // Adds the request's pageName as a fromPage parameter after whatever getEventURL already
    // appended.
    HashMap props = new HashMap();
    props.put("fromPage", name);
    return ParamUtil.appendParams(url, props);
  }

  /**
   * Return the url to create_like the scheduler job.
   */
  public String getCreateLikeURL(PageInfo pageInfo, int index)
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();

    String name = request.getParameter("pageName");
    GenDataObjectList list = m_scheduleList;
    if ("running".equals(name))
      list = m_runningList;
    else if ("unscheduled".equals(name))
      list = m_disableList;

    DictionaryData data = (DictionaryData)list.getItem(index);

    String sname = (String)data.selectValue(null, "owner");
    String oname = (String)data.selectValue(null, "name");

    // Uses the same path and parameters as the static getEventURL. The request's target and type
    // follow, and then the bean's stored fromPage.
    HashMap props = new HashMap(3);
    props.put("event", "create_like");
    props.put("sname", sname);
    props.put("oname", oname);
    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" +
                                "database/instance/schr/job", props, null, true);
    return appendFromPage(ParamUtil.appendParams(url,"target,type", request));
  }

  /**
   * Builds a user view link through LinkingUtil. If either target or type is missing from the
   * request, both are replaced with empty strings.
   */
  public static String getUserViewURL(String user, String cancelURL, HttpServletRequest request)
  {
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    // Resetting both together means the link never carries a target without its type, or a type
    // without its target.
    if (target == null || type == null)
    {
      target = "";
      type = "";
    }
    return LinkingUtil.getObjectURL("view", "", user, "USER", "", cancelURL, target, type);
  }

  /**
   * Return the url to view the scheduler job.
   */
  public String getViewURL(PageInfo pageInfo, int index)
  {
    // Unlike the other index lookups, this one also handles the history list. The URL is not built
    // here; it is read from the jobDest value that each loader stored in the row.
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();

    String name = request.getParameter("pageName");
    GenDataObjectList list = m_scheduleList;
    if ("running".equals(name))
      list = m_runningList;
    else if ("history".equals(name))
      list = m_histList;
    else if ("unscheduled".equals(name))
      list = m_disableList;

    DictionaryData data = (DictionaryData)list.getItem(index);
    return (String)data.selectValue(null, "jobDest");
  }

  /**
   * Shared form of the job-page links: context path plus servlet path plus the job path, with
   * event, sname and oname, followed by the request's target and type.
   */
  public static String getEventURL(PageInfo pageInfo,
                                   String sname, String oname, String event)
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    HashMap props = new HashMap(3);
    props.put("event", event);
    props.put("sname", sname);
    props.put("oname", oname);
    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" +
                                "database/instance/schr/job", props, null, true);
    return ParamUtil.appendParams(url,"target,type", request);
  }

  /**
   * A non-empty page wins over the bean's stored fromPage. With a null or empty page the stored
   * value is used instead, and nothing is added when that is empty too.
   */
  private String getEventURL(PageInfo pageInfo,
                             String sname, String oname, String event, String page)
  {
    String eventUrl = getEventURL(pageInfo, sname, oname, event);
    if (page != null && !page.equals(""))
      return appendFromPage(eventUrl, page);
    else
      return appendFromPage(eventUrl);
  }

  public String getViewURL(PageInfo pageInfo, String sname, String oname)
  {
    return getEventURL(pageInfo, sname, oname, "view", null);
  }

  public String getViewURL(PageInfo pageInfo, String sname, String oname, String page)
  {
    return getEventURL(pageInfo, sname, oname, "view", page);
  }
  
  /**
   * Reads the runDest value stored by initRunning; it returns an empty string while the running
   * list has never been loaded.
   */
  public String getViewRunURL(PageInfo pageInfo, int index)
  {
    if (m_runningList != null)
    {
      DictionaryData data = (DictionaryData)m_runningList.getItem(index);
      return (String)data.selectValue(null, "runDest");
    }
    return "";
  }

  /**
   * Static so that initRunning can build each row's run link from owner and name; fromPage is
   * fixed to running.
   */
  public static String getViewRunURL(PageInfo pageInfo, String sname, String oname)
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    HashMap props = new HashMap(3);
    props.put("event", "viewRun");
    props.put("sname", sname);
    props.put("oname", oname);
    props.put("fromPage", "running");
    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" +
                                "database/instance/schr/job", props, null, true);
    return ParamUtil.appendParams(url,"target,type", request);
  }

  /**
   * Reads the statusDest value built in initHistory; it is empty while history has not been
   * loaded.
   */
  public String getViewStatusURL(PageInfo pageInfo, int index)
  {
    if (m_histList != null)
    {
      DictionaryData data = (DictionaryData)m_histList.getItem(index);

      return (String)data.selectValue(null, "statusDest");
    }
    return "";
  }

  /**
   * The log id names one history entry. On 10.2 and later, initHistory may pass the chain log id
   * taken from additional_info instead of the job's own log id.
   */
  public String getViewStatusURL(PageInfo pageInfo,
                                 String sname, String oname, String logID)
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    HashMap props = new HashMap(6);
    props.put("event", "viewStatus");
    props.put("pageName","status");
    props.put("sname", sname);
    props.put("oname", oname);
    props.put("log_id", logID);
    props.put("fromPage", "history");
    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" +
                                "database/instance/schr/job", props, null, true);
    return ParamUtil.appendParams(url,"target,type", request);
  }

  /**
   * Unlike getEventURL, this link also sets state=edit and appends no fromPage.
   */
  public String getEditLink(PageInfo pageInfo, String sname, String oname)
  {
      HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
      HashMap props = new HashMap(4);
      props.put("event", "edit");
      props.put("state", "edit");
      props.put("sname", sname);
      props.put("oname", oname);
      String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" +
                                  "database/instance/schr/job", props, null, true);
      return ParamUtil.appendParams(url,"target,type", request);
  }

  /**
   * Targets the class page and passes a cancelURL built by getJobsLink, which leads back to the
   * scheduled list with the request's current search parameters.
   */
  public String getViewClassLink(PageInfo pageInfo, String oname)
  {
      HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
      HashMap props = new HashMap(3);
      props.put("event", "view");
      props.put("oname", oname);
      // getJobsLink runs once for every row that has a class, so each link repeats the same cancel
      // URL.
      props.put("cancelURL", getJobsLink(pageInfo, "scheduled"));
      String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" +
                                  "database/instance/schr/class", props, null, true);
      return ParamUtil.appendParams(url,"target,type", request);
  }

  /**
   * Points at the jobs path, not the job path, with event viewHist and the numeric log id turned
   * into text.
   */
  public String getEditHistLink(PageInfo pageInfo, int logID)
  {
      HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
      HashMap props = new HashMap(3);

      props.put("event", "viewHist");
      props.put("log_id", logID+ "");
      String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" +
                                  "database/instance/schr/jobs", props, null, true);
      return ParamUtil.appendParams(url,"target,type", request);
  }

  /** Return the URL to the main job page.
   */
  public String getJobsLink(PageInfo pageInfo, String page)
  {
    // Copies sname, oname and filter from the current request, so a link back to the list keeps an
    // active search. Missing parameters are handed to URLUtil as nulls.
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("pageName", page);
    props.put("sname", request.getParameter("sname"));
    props.put("oname", request.getParameter("oname"));
    props.put("filter", request.getParameter("filter"));

    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" +
                                "database/instance/schr/jobs", props, null, true);
    return ParamUtil.appendParams(url,"target,type", request);
  }

  /** Return the URL to the session details, pointing at the RAC instance
   *  target for a cluster database.
   */
  public String getSessionLink(PageInfo pageInfo, String id)
  {
    // Builds the session details link for a session id and always adds pageNum=1.
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    HashMap props = new HashMap(4);
    props.put("event", "doLoad");
    props.put("SID", id);
    props.put("pageNum", "1");

    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" +
                      "database/instance/sessionDetails", props, null, true);

    // For both type and target, the request attribute is checked before the parameter, so a value
    // set by an earlier handler overrides the query string.
    Object typValue = request.getAttribute("type");
    if (typValue == null) typValue = request.getParameter("type");
    String retURL = ParamUtil.appendParams(url,"target,type", request);

    // For a cluster database the target and type are replaced with the instance target name and
    // its component type, instead of being copied from the request.
    if ((typValue != null) && ("rac_database".equals(typValue)))
    {
      try
      {
        HashMap props2 = new HashMap(2);
        Object tgtValue = request.getAttribute("target");
        if (tgtValue == null) tgtValue = request.getParameter("target");
        // Any failure while resolving the instance, including a ClassCastException from a
        // non-string attribute, falls back to the plain link with the request's target and type.
        props2.put("target",RacDatabaseUtil.getRacInstTargetName(pageInfo, (String) tgtValue, (String) typValue));
        props2.put("type", RacTargetUtil.getCompType((String) typValue));
        retURL = ParamUtil.appendParams(url,props2);
      } catch (Exception e)
      { retURL = ParamUtil.appendParams(url,"target,type", request); }
    }
    return retURL;
  }

  /**
   * Wrapper that decides whether a searchAll request must bypass the cached scheduled list.
   */
  public void init(PageInfo pageInfo)
  {
    boolean force = false;
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    String event = request.getParameter("event");
    if (event == null)
      event = "";
    // A searchAll event forces a reload in two cases: when the request asks for a filtered search,
    // or when it does not but the cached list came from a filtered one, so clearing the search
    // brings back the full list. Other events, and unfiltered searches over an unfiltered list,
    // reuse the cache.
    if ( "searchAll".equals(event) &&
         (
           (isFilteredAllQuery(pageInfo)) ||
           ((!isFilteredAllQuery(pageInfo)) && (filtered_all)) 
         )
       )
      force = true;
    init(pageInfo, force);
  }

  public void initWindow(PageInfo pageInfo)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    m_winMap = new HashMap();
    m_winGrpMap = new HashMap();

    // The second column tags the source view, 1 for windows and 2 for groups. UNION also removes
    // any duplicate name-and-tag pairs.
    String sql = "SELECT window_name, 1 FROM all_scheduler_windows" +
                 " UNION " +
                 " SELECT window_group_name, 2 FROM all_scheduler_window_groups" ;

    try
    {
       ServletContext context = pageInfo.getServletContext();
       HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();

       stmt = m_conn.prepareStatement(sql);
       rs = stmt.executeQuery();
       while (rs!=null && rs.next())
       {
          int i = 1;
          String name = rs.getString(i++);
          int type = rs.getInt(i++);
          // Any tag other than 1 is treated as a window group.
          if ( type == 1)    //window
             m_winMap.put(name, null);
          else m_winGrpMap.put(name, null); //window group
       }
    }
    catch (SQLException e)
    {
    }
    finally
    {
      // Closed in finally so that the swallowed-exception path still releases the statement.
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * True only when sname and oname are both non-empty and filter is exactly the string true. A
   * search that fills in just one of the two names is treated as unfiltered.
   */
  private boolean isFilteredAllQuery(PageInfo pageInfo)
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    String sname = request.getParameter("sname");
    String jobName = request.getParameter("oname");
    String event  = request.getParameter("event");
    // The event parameter read above plays no part in the result.
    if ( (sname != null) && (!sname.equals("")) /* not null and not empty string */
         &&
         (jobName != null) && (!jobName.equals("")) /* not null and not empty string */
         && ("true".equals(request.getParameter("filter"))) /* "filter == TRUE" */
       ) 
      return true;
   return false;
 }
 /** 
  * Loads the scheduled jobs from the database, unless they are already
  * loaded and force is not set
  */
  public void init(PageInfo pageInfo, boolean force)
  {
    boolean is10beta = ((m_conn.isVersionEqualOrHigher("10.1.0.2"))? false:true);


    // The cache is kept unless force is set. m_scheduleList is null after construction and after
    // resetAttributes, so the first call always queries.
    if (m_scheduleList != null && !force)
      return;

    // Recorded before the query, so it marks when the load started even if the load then fails.
    m_date = new Date();
    if (is10beta)
      initWindow(pageInfo);

    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Both lists are replaced before the query runs, so an SQL error leaves the page with new
    // lists and an error message.
    m_scheduleList = new GenDataObjectList();
    m_disableList = new GenDataObjectList();

    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    // A fresh bundle for this request; the column headings below use it rather than m_bundle.
    ResourceBundle bundle = NLSUtil.getBundle(JobsMsg.class.getName(), request);
    try
    {
       String sql;

       // The filter decision reads request parameters, but the bound names come from the setters
       // through these getters.
       String sname = getSearchSchemaName();
       String jobName = getSearchJobName();
       ServletContext context = pageInfo.getServletContext();
       
       if (isFilteredAllQuery(pageInfo) == true)
       {
          filtered_all = true;
          // Position of a '%' in each term, or -1. It decides below whether the term is bound as
          // given or with a '%' added at the end.
          int snameindex = sname.indexOf('%');
          int jnameindex = jobName.indexOf('%');
          // Both release forms select the same 18 columns, in the order processResults reads them;
          // the 10.2 form also skips rows that have a job_subname. The DECODE turns the masked
          // flag bits into labels such as WINDOW or WINDOW_GROUP, which processResults uses on
          // later releases.
          if (m_conn.isVersionEqualOrHigher("10.2")) {
            /* 10.2 Version or higher */
              m_log.debug("22981936 In ALL search with filter VERSION_102: sql->  SELECT * from ("+
                          "SELECT state, job_name, owner, "+
                          " CAST(start_date AS TIMESTAMP), to_char(start_date, 'TZH:TZM'), sys_extract_utc(start_date), CAST(last_start_date AS TIMESTAMP), to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(last_start_date), CAST(next_run_date AS TIMESTAMP) as next_run_date, to_char(next_run_date, 'TZH:TZM'), sys_extract_utc(next_run_date), job_class, run_count, schedule_owner, schedule_name, "+
                           "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1),"+
                           "        512, 'PLSQL_EXPR', "+
                           " 1024, 'NAMED', 1024+1, 'NON_EXIST',"+
                           "        2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP',"+
                           "        8192, 'ONCE', 16384, 'NOW', '') schedule_type, enabled "+
                       "FROM all_scheduler_jobs "+
                       "WHERE job_subname is NULL and job_name like upper(?) and owner like upper(?) and rownum < ? "+
                       ") order by next_run_date");
            // ROWNUM is applied inside the subquery, before the outer ORDER BY sorts the capped
            // rows by next run time. upper(?) upper-cases each pattern, so a lower-case search
            // term still matches upper-case stored names.
            sql = " SELECT * from ("+
                  "SELECT state, job_name, owner, "+
                  " CAST(start_date AS TIMESTAMP), to_char(start_date, 'TZH:TZM'), sys_extract_utc(start_date), CAST(last_start_date AS TIMESTAMP), to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(last_start_date), CAST(next_run_date AS TIMESTAMP) as next_run_date, to_char(next_run_date, 'TZH:TZM'), sys_extract_utc(next_run_date), job_class, run_count, schedule_owner, schedule_name, "+
                           "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1),"+
                           "        512, 'PLSQL_EXPR', "+
                           " 1024, 'NAMED', 1024+1, 'NON_EXIST',"+
                           "        2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP',"+
                           "        8192, 'ONCE', 16384, 'NOW', '') schedule_type, enabled "+
                       "FROM all_scheduler_jobs "+
                       "WHERE job_subname is NULL and job_name like upper(?) and owner like upper(?) and rownum < ? "+
                       ") order by next_run_date";
          }
          else {
            /* Less than 10.2 Version */
              m_log.debug("22981936 In ALL search with filter <102 : sql-> SELECT * from ("+
                          "SELECT state, job_name, owner, "+
                          " CAST(start_date AS TIMESTAMP), to_char(start_date, 'TZH:TZM'), sys_extract_utc(start_date), CAST(last_start_date AS TIMESTAMP), to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(last_start_date), CAST(next_run_date AS TIMESTAMP) as next_run_date , to_char(next_run_date, 'TZH:TZM'), sys_extract_utc(next_run_date), job_class, run_count, schedule_owner, schedule_name, "+
                           "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1),"+
                           "        512, 'PLSQL_EXPR', "+
                           " 1024, 'NAMED', 1024+1, 'NON_EXIST',"+
                           "        2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP',"+
                           "        8192, 'ONCE', 16384, 'NOW', '') schedule_type, enabled "+
                      "FROM all_scheduler_jobs "+
                      "where job_name like upper(?) and owner like upper(?) and rownum < ? "+
                      ") order by next_run_date");
              sql = "SELECT * from ("+
                     "SELECT state, job_name, owner, "+
                     " CAST(start_date AS TIMESTAMP), to_char(start_date, 'TZH:TZM'), sys_extract_utc(start_date), CAST(last_start_date AS TIMESTAMP), to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(last_start_date), CAST(next_run_date AS TIMESTAMP) as next_run_date , to_char(next_run_date, 'TZH:TZM'), sys_extract_utc(next_run_date), job_class, run_count, schedule_owner, schedule_name, "+
                           "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1),"+
                           "        512, 'PLSQL_EXPR', "+
                           " 1024, 'NAMED', 1024+1, 'NON_EXIST',"+
                           "        2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP',"+
                           "        8192, 'ONCE', 16384, 'NOW', '') schedule_type, enabled "+
                       "FROM all_scheduler_jobs "+
                       "where job_name like upper(?) and owner like upper(?) and rownum < ? "+
                       ") order by next_run_date";
          }  
          // With job term MY and no '%', the bound pattern is MY%, which matches MY_JOB; MY%JOB is
          // bound unchanged. An underscore in a term still acts as the single-character LIKE
          // wildcard.
          stmt = m_conn.prepareStatement(sql);
          /* use the job name as given if it holds a '%' wildcard, otherwise match it as a prefix */ 
          if (jnameindex >=0)
            stmt.setString(1, jobName); 
          else 
            stmt.setString(1, jobName+'%');

          /* use the schema name as given if it holds a '%' wildcard, otherwise match it as a prefix */
          if (snameindex >=0)
            stmt.setString(2, sname);
          else
            stmt.setString(2, sname+'%');
          // The third placeholder is the ROWNUM cap, which is MAX_ROWS plus 10.
          stmt.setInt(3,MAX_ROWS_QRY_LMT);
       } // end if of filter_all query
       else {
          // The unfiltered load uses the same SQL with both patterns bound to %, so every job the
          // view returns is listed up to the row cap.
          filtered_all = false;
          /* No filtering */
          if (m_conn.isVersionEqualOrHigher("10.2")) {
            /* 10.2 Version or higher */
              m_log.debug("22981936 In ALL search with out filter VERSION_102: sql->  SELECT * from ("+
                          "SELECT state, job_name, owner, "+
                          " CAST(start_date AS TIMESTAMP), to_char(start_date, 'TZH:TZM'), sys_extract_utc(start_date), CAST(last_start_date AS TIMESTAMP), to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(last_start_date), CAST(next_run_date AS TIMESTAMP) as next_run_date, to_char(next_run_date, 'TZH:TZM'), sys_extract_utc(next_run_date), job_class, run_count, schedule_owner, schedule_name, "+
                           "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1),"+
                           "        512, 'PLSQL_EXPR', "+
                           " 1024, 'NAMED', 1024+1, 'NON_EXIST',"+
                           "        2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP',"+
                           "        8192, 'ONCE', 16384, 'NOW', '') schedule_type, enabled "+
                       "FROM all_scheduler_jobs "+
                       "WHERE job_subname is NULL and job_name like upper(?) and owner like upper(?) and rownum < ? "+
                       ") order by next_run_date");
            // Same text as the filtered 10.2 statement; only the bound patterns differ.
            sql = " SELECT * from ("+
                  "SELECT state, job_name, owner, "+
                  " CAST(start_date AS TIMESTAMP), to_char(start_date, 'TZH:TZM'), sys_extract_utc(start_date), CAST(last_start_date AS TIMESTAMP), to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(last_start_date), CAST(next_run_date AS TIMESTAMP) as next_run_date, to_char(next_run_date, 'TZH:TZM'), sys_extract_utc(next_run_date), job_class, run_count, schedule_owner, schedule_name, "+
                           "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1),"+
                           "        512, 'PLSQL_EXPR', "+
                           " 1024, 'NAMED', 1024+1, 'NON_EXIST',"+
                           "        2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP',"+
                           "        8192, 'ONCE', 16384, 'NOW', '') schedule_type, enabled "+
                       "FROM all_scheduler_jobs "+
                       "WHERE job_subname is NULL and job_name like upper(?) and owner like upper(?) and rownum < ? "+
                       ") order by next_run_date";
          }
          else {
            /* Less than 10.2 Version */
              m_log.debug("22981936 In ALL search with out filter  <102 : sql-> SELECT * from ("+
                          "SELECT state, job_name, owner, "+
                          " CAST(start_date AS TIMESTAMP), to_char(start_date, 'TZH:TZM'), sys_extract_utc(start_date), CAST(last_start_date AS TIMESTAMP), to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(last_start_date), CAST(next_run_date AS TIMESTAMP) as next_run_date , to_char(next_run_date, 'TZH:TZM'), sys_extract_utc(next_run_date), job_class, run_count, schedule_owner, schedule_name, "+
                           "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1),"+
                           "        512, 'PLSQL_EXPR', "+
                           " 1024, 'NAMED', 1024+1, 'NON_EXIST',"+
                           "        2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP',"+
                           "        8192, 'ONCE', 16384, 'NOW', '') schedule_type, enabled "+
                      "FROM all_scheduler_jobs "+
                      "where job_name like upper(?) and owner like upper(?) and rownum < ? "+
                      ") order by next_run_date");
              // Same text as the filtered pre-10.2 statement; it has no job_subname condition.
              sql = "SELECT * from ("+
                     "SELECT state, job_name, owner, "+
                     " CAST(start_date AS TIMESTAMP), to_char(start_date, 'TZH:TZM'), sys_extract_utc(start_date), CAST(last_start_date AS TIMESTAMP), to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(last_start_date), CAST(next_run_date AS TIMESTAMP) as next_run_date , to_char(next_run_date, 'TZH:TZM'), sys_extract_utc(next_run_date), job_class, run_count, schedule_owner, schedule_name, "+
                           "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1),"+
                           "        512, 'PLSQL_EXPR', "+
                           " 1024, 'NAMED', 1024+1, 'NON_EXIST',"+
                           "        2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP',"+
                           "        8192, 'ONCE', 16384, 'NOW', '') schedule_type, enabled "+
                       "FROM all_scheduler_jobs "+
                       "where job_name like upper(?) and owner like upper(?) and rownum < ? "+
                       ") order by next_run_date";
          }
          stmt = m_conn.prepareStatement(sql);
          stmt.setString(1, "%");
          stmt.setString(2, "%");
          stmt.setInt(3,MAX_ROWS_QRY_LMT);
       } // end else of filter_all query
       // Rows are fetched from the server 100 at a time.
       stmt.setFetchSize(fetchSize);
       rs = stmt.executeQuery();
       // Rows are buffered first so the statement can be closed in finally before processResults,
       // which formats dates and builds URLs, runs.
       copyResultsToMatrix(rs);
    } 
    catch (SQLException e)
    {
      // The cleaned ORA error text goes into the request's errors attribute. Rows buffered before
      // the failure stay in resultsMatrix.
      Hashtable errors = new Hashtable();
      errors.put("titleText", bundle.getString("ERROR"));
      errors.put("mainText", DBController.getCleanORAError(e.toString(), m_bundle.getLocale()));
      request.setAttribute("errors", errors);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    // processResults runs even after an error and adds any rows that were buffered before the
    // failure.
    processResults(pageInfo, bundle, is10beta);

    // Eight sortable columns. The two date columns sort on the UTC timestamps stored as
    // next_run_date_ts and last_run_date_ts, not on the formatted local text.
    ColumnInfo [] columnInfoArray = new ColumnInfo[8];
    columnInfoArray[0] = new ColumnInfo(bundle.getString("NAME"),
                                        new NamedStringComparator("name"),
                                        true);
    columnInfoArray[1] = new ColumnInfo(bundle.getString("OWNER"),
                                        new NamedStringComparator("owner"),
                                        true);
    columnInfoArray[2] = new ColumnInfo(bundle.getString("EXEC_DATE"),
                                        new TimestampComparator("next_run_date_ts"),
                                        true);
    columnInfoArray[3] = new ColumnInfo(bundle.getString("LAST_RUN_DATE"),
                                        new TimestampComparator("last_run_date_ts"),
                                        true);
    columnInfoArray[4] = new ColumnInfo(bundle.getString("LAST_RUN_STATUS"),
                                        new NamedStringComparator("completion_status"),
                                        true);
    columnInfoArray[5] = new ColumnInfo(bundle.getString("ENABLED"),
                                        new NamedStringComparator("enabled"),
                                        true);
    columnInfoArray[6] = new ColumnInfo(bundle.getString("CLASS_NAME"),
                                        new NamedStringComparator("class_name"),
                                        true);
    columnInfoArray[7] = new ColumnInfo(bundle.getString("EXECUTES"),
                                        new NamedValueComparator("run_count"),
                                        true);

    // The array order must match the format entries returned by getScheduleColFormats.
    m_scheduleList.setColumnInfo(columnInfoArray);
    m_scheduleList.setBlockSize(25);
    // The stored one-based position becomes a zero-based start, so the list reopens on the block
    // the user last chose.
    m_scheduleList.setStart(m_scheduleVal - 1);
  }

  public boolean isAllListSizeExceededMax()
  {
    return allListSizeExceededMax;
  }

  /**
   * Copies each result row into resultsMatrix, stopping at MAX_ROWS, and sets
   * allListSizeExceededMax.
   */
  private void copyResultsToMatrix(ResultSet rs)
            throws SQLException{
   int columnCount;
   List<Object> row;
   ResultSetMetaData metaData;

   // Clearing first means the buffer holds only this query's rows.
   resultsMatrix.clear();
   metaData = rs.getMetaData();
   columnCount = metaData.getColumnCount();
   
   allListSizeExceededMax = false;
   // rs.next() runs before the cap check, so once MAX_ROWS is reached, one more row is advanced
   // past but not copied.
   while( rs!= null && rs.next() && !isAllListSizeExceededMax()){ 
      row = new ArrayList<Object>();
      for(int i=1; i<= columnCount; i++){
          // Values are kept by JDBC type: CHAR and VARCHAR as String, TIMESTAMP as Timestamp, and
          // NUMERIC as Integer through getInt, which returns 0 for SQL NULL. A column of any other
          // type adds no entry to the row.
          switch(metaData.getColumnType(i)){
              case java.sql.Types.CHAR: 
              case java.sql.Types.VARCHAR:
                  row.add(rs.getString(i));
                  break;
              case java.sql.Types.TIMESTAMP:
                  row.add(rs.getTimestamp(i));
                  break;
              case java.sql.Types.NUMERIC:
                  row.add(rs.getInt(i));
                  break;
          }  
      } // end of for loop
      resultsMatrix.add(row);
      // Example: with MAX_ROWS at 500, the flag turns true when the 500th row is added, and the
      // while test then ends the loop.
      allListSizeExceededMax = (resultsMatrix.size() >= MAX_ROWS)?(true):(false);
   } // end of while loop
  }
  
  /**
   * Turns each buffered row into a DictionaryData entry in the scheduled list, with formatted
   * dates, sort keys, window links and view links.
   */
  private void processResults(PageInfo pageInfo, ResourceBundle bundle, boolean is10beta)
  {
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    int resultsSize = resultsMatrix.size();
    for (int counter = 0; counter < resultsSize; counter++) {
      // Each row follows the select list: state, name and owner; then, for start, last start and
      // next run, a local timestamp, a TZH:TZM offset string and a UTC timestamp; then class, run
      // count, schedule owner, schedule name, schedule type and enabled. i walks these positions
      // in order.
      List<Object> row = resultsMatrix.get(counter);
      /* get state, job_name, owner */
      int i = 0;      

      String state = (String)row.get(i++);
      String name = (String)row.get(i++);
      String owner = (String)row.get(i++);
      state = (state==null)?(""):(state);
      name = (name==null)?(""):(name);
      owner = (owner==null)?(""):(owner);
      // A name that fails SimpleSQLName is passed through BeanUtils.addQuotes before it is stored
      // and used in links; empty names are not checked.
      try
      {
        if (name.length() > 0)
          SQLCheckUtil.SimpleSQLName(name);
      }
      catch (CheckFailedException cfe)
      {
        name = BeanUtils.addQuotes(name);
      }
      /* start_date and timezone */
      Timestamp sDate = null;
      int sDateIndex = i;
      // A String value is parsed with Timestamp.valueOf, which expects the yyyy-mm-dd hh:mm:ss
      // form. A null casts without error and stays null. i advances by one in either case.
      try {
        sDate = (Timestamp)row.get(sDateIndex);
        i++;
      } catch (ClassCastException e) {       
        sDate = Timestamp.valueOf((String)row.get(sDateIndex));
        i++;
      }

      String stimezone = (String)row.get(i++);
      stimezone = (stimezone == null)?"":stimezone;
      // The display text is the locale-formatted local time followed by the offset string. A
      // missing start date gives an empty string.
      String sexpr  = sDate == null ? "" : (NLSUtil.getFormattedDate(context,
                                          request, sDate)+ " " + stimezone);
      
      /* start_date in UTC */
      Timestamp startDate = null;
      int startDateIndex = i;
      try {
        // The UTC value is what start_date_ts holds, so sorting does not depend on each job's own
        // time zone.
        startDate = (Timestamp)row.get(startDateIndex);
        i++;
      } catch (ClassCastException e) {
        startDate = Timestamp.valueOf((String)row.get(startDateIndex));
        i++;
      }   
      Timestamp lDate = null;
      /* last_run_date, and timezone */
      int lDateIndex = i;
      try {
        lDate = (Timestamp)row.get(lDateIndex);
        i++;
      } catch (ClassCastException e) { 
        lDate = Timestamp.valueOf((String)row.get(lDateIndex));
        i++;
      }
      String ltimezone = (String)row.get(i++);
      ltimezone = (ltimezone == null)?"":ltimezone;
      // With no last start time, the display text is the bundle's NA entry.
      String lexpr  = lDate == null ? bundle.getString("NA"):(NLSUtil.getFormattedDate(context,
                                          request, lDate)+ " " + ltimezone);

      /* last_start_date in UTC */
      Timestamp lastDate = null;
      int lastDateIndex = i;
      try {
        lastDate = (Timestamp)row.get(lastDateIndex);
        i++;
      } catch (ClassCastException e) {
        lastDate = Timestamp.valueOf((String)row.get(lastDateIndex));
        i++;
      }

      Timestamp nextRunDate = null;
      Timestamp nDate = null;
      /* next_run_date */
      int nDateIndex = i;
      try {
        nDate = (Timestamp)row.get(nDateIndex);
        i++;
      } catch (ClassCastException e) { 
        nDate = Timestamp.valueOf((String)row.get(nDateIndex));
        i++;
      }

      String ntimezone = (String)row.get(i++);
      ntimezone = (ntimezone == null)?"":ntimezone;
      // A RUNNING job shows the bundle's NOW_RUNNING text instead of a date. A missing next run
      // date gives an empty string, which the window logic below may replace.
      String nexpr  = "RUNNING".equals(state) ? bundle.getString("NOW_RUNNING"): 
          ((nDate==null)?"":(NLSUtil.getFormattedDate(context,
                                                        request, nDate)+ " " +ntimezone));

      /* next_run_date in UTC */
      int nextRunDateIndex = i;
      try {
        nextRunDate = (Timestamp)row.get(nextRunDateIndex);
        i++;
      } catch (ClassCastException e) { 
        nextRunDate = Timestamp.valueOf((String)row.get(nextRunDateIndex));
        i++;
      }
      String className = (String)row.get(i++);
      className = (className==null)?(""):(className);
      // Depends on run_count arriving as an Integer from the NUMERIC branch of
      // copyResultsToMatrix; a null count arrives there as 0.
      int runCount = ((Integer)row.get(i++)).intValue();
      
      String sowner = (String)row.get(i++);
      String sname = (String)row.get(i++);
      String schtype = (String)row.get(i++);
      String enabled = (String)row.get(i++);                    

      DictionaryData oneRow = new DictionaryData();
      oneRow.put("enabled", enabled);
      oneRow.put("completion_status", state); 
      oneRow.put("name", name);
      oneRow.put("owner", owner);
      oneRow.put("start_date", sexpr);
      oneRow.put("start_date_ts", (startDate==null)?(" "):(startDate));
      
      oneRow.put("last_run_date", lexpr);
      oneRow.put("last_run_date_ts",(lastDate==null)?(bundle.getString("NA")):(lastDate));

      String wlink = "";
      // On early releases, a window schedule is recognised by three things: empty next-run text, a
      // SYS schedule owner, and a schedule name found in initWindow's sets, with windows checked
      // before groups. Later releases decide from the schedule_type label. Either way, the
      // next-run text becomes the schedule name and window_link points at its edit page.
      if (is10beta) {
         if (nexpr.isEmpty() && "SYS".equals(sowner))
         {
           if ((m_winMap != null) && m_winMap.containsKey(sname))
           {
             wlink =  getWindowLink(request, "window", sname);
             nexpr = sname;
           }
           else if ((m_winGrpMap != null) && m_winGrpMap.containsKey(sname))
           {
             wlink =  getWindowLink(request, "windowGroup", sname);
             nexpr = sname;
           }
         }
      }
      else {
         if ("WINDOW".equals(schtype)) 
         {
           wlink = getWindowLink(request, "window", sname);
           nexpr = sname;
         }
         else if ("WINDOW_GROUP".equals(schtype)) 
         {
           wlink = getWindowLink(request, "windowGroup", sname);
           nexpr = sname;
         }
      }
 
      // Disabled rows show NA, with the literal n/a as sort key, which overrides any window name.
      // Every other row, including one whose enabled value is null, gets the enabledDest icon
      // path.
      if ("FALSE".equals(enabled))
      {
         oneRow.put("next_run_date_ts", "n/a");
         oneRow.put("next_run_date", bundle.getString("NA"));
      }
      else 
      {
        oneRow.put("enabledDest","/em/images/true.gif");
        oneRow.put("next_run_date_ts", (nextRunDate==null)?(" "):(nextRunDate));
        oneRow.put("next_run_date", nexpr);
      }

      oneRow.put("window_link",wlink);

      oneRow.put("class_name", className);
      // className was already turned from null into an empty string, so the classDest link is
      // added only for jobs that have a class.
      if ((className != null) && (!className.equals("")))
        oneRow.put("classDest", getViewClassLink(pageInfo, className));
      oneRow.put("run_count", new Integer(runCount));
      // jobDest is the value that getViewURL(pageInfo, index) later returns for this row.
      String viewUrl = getViewURL(pageInfo, owner, name, "scheduled");
      oneRow.put("jobDest", appendFromPage(viewUrl, "scheduled"));

      // The owner link's cancel URL leads back to the scheduled page with the current search
      // parameters.
      String uview = getUserViewURL(owner, getJobsLink(pageInfo, "scheduled"), request);
      uview = (uview == null) ? ("") : (uview);
      oneRow.put("ownerDest", uview);

      m_scheduleList.addItem(oneRow);
    } // end of for loop
    // Clearing releases the buffered rows; the matrix serves only as staging between the query and
    // this loop.
    resultsMatrix.clear();
  }

  /**
   * The path constant, window or windowGroup, goes to URLUtil.getURL without the context and
   * servlet prefix the other builders add. It is followed by event=edit, the name, and the
   * request's target and type.
   */
  private String getWindowLink(HttpServletRequest request,
                               String pathConstant,
                               String oname)
  {
      String windowLink = null;
      HashMap<String,String> props = new HashMap<String,String>();
      props.put("event", "edit");
      props.put("oname", oname);
      String url = URLUtil.getURL(pathConstant, props, null, true);
      windowLink  = ParamUtil.appendParams(url,"target,type", request);
      return windowLink;
  }

  /**
   * Same test as isFilteredAllQuery, used for the running list.
   */
  private boolean isFilteredRunningQuery(PageInfo pageInfo)
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    String sname = request.getParameter("sname");
    String jobName = request.getParameter("oname");
    String event  = request.getParameter("event");
    if ( (sname != null) && (!sname.equals("")) /* not null and not empty string */
         &&
         (jobName != null) && (!jobName.equals("")) /* not null and not empty string */
         && ("true".equals(request.getParameter("filter"))) /* "filter == TRUE" */
       )
      return true;
   return false;
  }

  public boolean isRunningListSizeExceededMax()
  {
    return runningListSizeExceededMax;
  }

  /**
   * Returns the cap read from SearchUtil at construction.
   */
  public int getMaxRows()
  {
    return MAX_ROWS;
  }

  /**
   * Loads running jobs into m_runningList unless the list is cached and force is false.
   */
  public void initRunning(PageInfo pageInfo, boolean force)
  {
    if (m_runningList != null && !force)
      return;

    m_runDate = new Date();

    PreparedStatement stmt = null;
    ResultSet rs = null;
    m_runningList = new GenDataObjectList();
    // Reset here because the loop below tests it before every row.
    runningListSizeExceededMax = false;
    try
    {
       String sql=null;

       ServletContext context = pageInfo.getServletContext();
       HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();

       String sname = getSearchSchemaName();
       String jobName = getSearchJobName();

       // Filtered searches bind LIKE patterns built from the search terms, as init does;
       // unfiltered ones bind % to both.
       if (isFilteredRunningQuery(pageInfo) == true)
       {
          filtered_running = true;
          int snameindex = sname.indexOf('%');
          int jnameindex = jobName.indexOf('%');
          // The 10.2 form lists RUNNING and CHAIN_STALLED jobs without sub-names, and reports
          // elapsed and CPU time as seconds summed from the interval parts. For 1 day 2 hours 3
          // minutes 4.5 seconds that is 86400 + 7200 + 180 + 4.5 = 93784.5. The older form lists
          // RUNNING jobs only and divides cpu_used by 100.
          if (m_conn.isVersionEqualOrHigher("10.2")) {
            /* 10.2 Version or higher */
              m_log.debug("22981936 In Running search with filter VERSION_102: sql-> SELECT * from ("+
                          "SELECT j.job_name, j.owner, "+
                          " CAST(j.last_start_date AS TIMESTAMP) as last_start_date, to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(j.last_start_date), j.run_count, EXTRACT(DAY FROM r.elapsed_time)*24*60*60+EXTRACT(HOUR FROM r.elapsed_time)*60*60 +EXTRACT(MINUTE FROM r.elapsed_time)*60+EXTRACT(SECOND FROM r.elapsed_time) etime, EXTRACT(DAY FROM r.cpu_used)*24*60*60+EXTRACT(HOUR FROM r.cpu_used)*60*60 +EXTRACT(MINUTE FROM r.cpu_used)*60+EXTRACT(SECOND FROM r.cpu_used) ctime, r.session_id, r.resource_consumer_group, j.state "+
                          "FROM all_scheduler_jobs j, all_scheduler_running_jobs r "+  
                          "WHERE (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') AND j.job_subname is NULL AND r.job_subname is NULL and j.job_name like upper(?) and j.owner like upper(?) "+
                          "AND j.job_name = r.job_name(+) AND j.owner = r.owner(+) and rownum < ? "+
                          ") order by last_start_date");
            // The (+) outer join keeps a job with no matching row in the running-jobs view. Its
            // time, session and consumer-group values then come back null and are shown as empty.
            sql = "SELECT * from ("+
                   "SELECT j.job_name, j.owner, "+
                   " CAST(j.last_start_date AS TIMESTAMP) as last_start_date, to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(j.last_start_date), j.run_count, EXTRACT(DAY FROM r.elapsed_time)*24*60*60+EXTRACT(HOUR FROM r.elapsed_time)*60*60 +EXTRACT(MINUTE FROM r.elapsed_time)*60+EXTRACT(SECOND FROM r.elapsed_time) etime, EXTRACT(DAY FROM r.cpu_used)*24*60*60+EXTRACT(HOUR FROM r.cpu_used)*60*60 +EXTRACT(MINUTE FROM r.cpu_used)*60+EXTRACT(SECOND FROM r.cpu_used) ctime, r.session_id, r.resource_consumer_group, j.state "+
                       "FROM all_scheduler_jobs j, all_scheduler_running_jobs r "+
                       "WHERE (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') AND j.job_subname is NULL AND r.job_subname is NULL and j.job_name like upper(?) and j.owner like upper(?) "+
                       "AND j.job_name = r.job_name(+) AND j.owner = r.owner(+) and rownum < ? "+
                       ") order by last_start_date";
          }  
          else {
              m_log.debug("22981936 In Running search with filter <102 : sql-> SELECT * from ( "+
                          "SELECT j.job_name, j.owner, "+
                          " CAST(j.last_start_date AS TIMESTAMP) as last_start_date, to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(j.last_start_date), j.run_count, EXTRACT(DAY FROM r.elapsed_time)*24*60*60+EXTRACT(HOUR FROM r.elapsed_time)*60*60 +EXTRACT(MINUTE FROM r.elapsed_time)*60+EXTRACT(SECOND FROM r.elapsed_time) etime, r.cpu_used/100, r.session_id, r.resource_consumer_group, j.state "+
                          "FROM all_scheduler_jobs j, all_scheduler_running_jobs r "+
                          "WHERE j.state = 'RUNNING' and j.job_name like upper(?) and j.owner like upper(?) "+
                          "AND j.job_name = r.job_name(+) AND j.owner = r.owner(+) and rownum < ? "+
                          ") order by last_start_date");
              sql = "SELECT * from ( "+
                     "SELECT j.job_name, j.owner, "+
                     " CAST(j.last_start_date AS TIMESTAMP) as last_start_date, to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(j.last_start_date), j.run_count, EXTRACT(DAY FROM r.elapsed_time)*24*60*60+EXTRACT(HOUR FROM r.elapsed_time)*60*60 +EXTRACT(MINUTE FROM r.elapsed_time)*60+EXTRACT(SECOND FROM r.elapsed_time) etime, r.cpu_used/100, r.session_id, r.resource_consumer_group, j.state "+
                       "FROM all_scheduler_jobs j, all_scheduler_running_jobs r "+
                       "WHERE j.state = 'RUNNING' and j.job_name like upper(?) and j.owner like upper(?) "+
                       "AND j.job_name = r.job_name(+) AND j.owner = r.owner(+) and rownum < ? "+
                       ") order by last_start_date";
          }
          // The binding rules match init: a term with '%' is bound as given, and any other term
          // gets a trailing '%'.
          stmt = m_conn.prepareStatement(sql);
            /* use the job name as given if it holds a '%' wildcard, otherwise match it as a prefix */
          if (jnameindex >=0)
              stmt.setString(1, jobName);
          else
              stmt.setString(1, jobName+'%');        
            /* use the schema name as given if it holds a '%' wildcard, otherwise match it as a prefix */
          if (snameindex >=0)
              stmt.setString(2, sname);                
          else
              stmt.setString(2, sname+'%');
          stmt.setInt(3,MAX_ROWS_QRY_LMT);
       } // end if of isFilteredRunningQuery()
       else {
          // Recorded so that a later searchRunning event without a filter forces a reload.
          filtered_running = false;
          /* No filtering */
          if (m_conn.isVersionEqualOrHigher("10.2")) {
            /* 10.2 Version or higher */
              m_log.debug("22981936 In Running search without filter VERSION_102: sql-> SELECT * from ("+
                          "SELECT j.job_name, j.owner, "+
                          " CAST(j.last_start_date AS TIMESTAMP) as last_start_date, to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(j.last_start_date), j.run_count, EXTRACT(DAY FROM r.elapsed_time)*24*60*60+EXTRACT(HOUR FROM r.elapsed_time)*60*60 +EXTRACT(MINUTE FROM r.elapsed_time)*60+EXTRACT(SECOND FROM r.elapsed_time) etime, EXTRACT(DAY FROM r.cpu_used)*24*60*60+EXTRACT(HOUR FROM r.cpu_used)*60*60 +EXTRACT(MINUTE FROM r.cpu_used)*60+EXTRACT(SECOND FROM r.cpu_used) ctime, r.session_id, r.resource_consumer_group, j.state "+
                          "FROM all_scheduler_jobs j, all_scheduler_running_jobs r "+
                          "WHERE (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') AND j.job_subname is NULL AND r.job_subname is NULL and j.job_name like upper(?) and j.owner like upper(?) "+
                          "AND j.job_name = r.job_name(+) AND j.owner = r.owner(+) and rownum < ? "+
                          ") order by last_start_date");
              sql = "SELECT * from ("+
                     "SELECT j.job_name, j.owner, "+
                     " CAST(j.last_start_date AS TIMESTAMP) as last_start_date, to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(j.last_start_date), j.run_count, EXTRACT(DAY FROM r.elapsed_time)*24*60*60+EXTRACT(HOUR FROM r.elapsed_time)*60*60 +EXTRACT(MINUTE FROM r.elapsed_time)*60+EXTRACT(SECOND FROM r.elapsed_time) etime, EXTRACT(DAY FROM r.cpu_used)*24*60*60+EXTRACT(HOUR FROM r.cpu_used)*60*60 +EXTRACT(MINUTE FROM r.cpu_used)*60+EXTRACT(SECOND FROM r.cpu_used) ctime, r.session_id, r.resource_consumer_group, j.state "+
                       "FROM all_scheduler_jobs j, all_scheduler_running_jobs r "+
                       "WHERE (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') AND j.job_subname is NULL AND r.job_subname is NULL and j.job_name like upper(?) and j.owner like upper(?) "+
                       "AND j.job_name = r.job_name(+) AND j.owner = r.owner(+) and rownum < ? "+
                       ") order by last_start_date";
          }
          else {
            /* Less than 10.2 Version */ 
              m_log.debug("22981936 In Running search without filter <102 : sql-> SELECT * from ( "+
                          "SELECT j.job_name, j.owner, "+
                          " CAST(j.last_start_date AS TIMESTAMP) as last_start_date, to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(j.last_start_date), j.run_count, EXTRACT(DAY FROM r.elapsed_time)*24*60*60+EXTRACT(HOUR FROM r.elapsed_time)*60*60 +EXTRACT(MINUTE FROM r.elapsed_time)*60+EXTRACT(SECOND FROM r.elapsed_time) etime, r.cpu_used/100, r.session_id, r.resource_consumer_group, j.state "+
                          "FROM all_scheduler_jobs j, all_scheduler_running_jobs r "+
                          "WHERE j.state = 'RUNNING' and j.job_name like upper(?) and j.owner like upper(?) "+
                          "AND j.job_name = r.job_name(+) AND j.owner = r.owner(+) and rownum < ? "+
                          ") order by last_start_date");
              sql = "SELECT * from ( "+
                     "SELECT j.job_name, j.owner, "+
                     " CAST(j.last_start_date AS TIMESTAMP) as last_start_date, to_char(last_start_date, 'TZH:TZM'), sys_extract_utc(j.last_start_date), j.run_count, EXTRACT(DAY FROM r.elapsed_time)*24*60*60+EXTRACT(HOUR FROM r.elapsed_time)*60*60 +EXTRACT(MINUTE FROM r.elapsed_time)*60+EXTRACT(SECOND FROM r.elapsed_time) etime, r.cpu_used/100, r.session_id, r.resource_consumer_group, j.state "+
                       "FROM all_scheduler_jobs j, all_scheduler_running_jobs r "+
                       "WHERE j.state = 'RUNNING' and j.job_name like upper(?) and j.owner like upper(?) "+
                       "AND j.job_name = r.job_name(+) AND j.owner = r.owner(+) and rownum < ? "+
                       ") order by last_start_date";
          }
          stmt = m_conn.prepareStatement(sql);
          stmt.setString(1, "%");
          stmt.setString(2, "%");
          stmt.setInt(3,MAX_ROWS_QRY_LMT);
       } // end else of isFilteredRunningQuery()
       rs = stmt.executeQuery();
       // The loop ends once the list reaches MAX_ROWS; the eleven columns are read in select-list
       // order below.
       while (rs!=null && rs.next() && (!isRunningListSizeExceededMax()))
       {
          int i = 1;
          String name = rs.getString(i++);
          String owner = rs.getString(i++);
          name = (name == null)?"":name;
          owner = (owner == null)?"":owner;
          // Column three is the local last start time, shown with its offset; column five is the
          // UTC value kept for sorting.
          Timestamp sDate = rs.getTimestamp(i++);
          String stimezone = rs.getString(i++);
          stimezone = (stimezone == null)?"":stimezone;
          String sexpr = "";
          if (sDate != null)
            sexpr = NLSUtil.getFormattedDate(context, request, sDate)+ " " + stimezone;
          Timestamp startDate = rs.getTimestamp(i++);
          int rcount = rs.getInt(i++);
          // Times are read as text and formatted for the request locale; a null value stays an
          // empty string.
          String etime = rs.getString(i++);
          etime = (etime == null)?"":NLSUtil.formatNumber(request, etime, 4, 1);
          String cputime = rs.getString(i++);
          cputime = (cputime == null)?"":NLSUtil.formatNumber(request, cputime, 4, 1);
          String sid = rs.getString(i++);
          String cgroup = rs.getString(i++);
          cgroup = (cgroup == null)?"":cgroup;
          String state = rs.getString(i++);
          state = (state == null) ? ("") : (state);
          
          // Known states are replaced by their translated bundle text; any other state is shown as
          // returned.
          if ("RUNNING".equals(state))
            state = m_bundle.getString("RUNNING");
          else if ("CHAIN_STALLED".equals(state))
            state = m_bundle.getString("CHAIN_STALLED"); 

          DictionaryData oneRow = new DictionaryData();
          oneRow.put("name", name);
          oneRow.put("owner", owner);
          oneRow.put("state", state);
          // getViewURL appends fromPage=running, and this URL is what the row's jobDest holds.
          String viewUrl = getViewURL(pageInfo, owner, name,"running");
          oneRow.put("jobDest",viewUrl);
          oneRow.put("start_date", sexpr);
          if (startDate == null)
            oneRow.put("start_date_ts", " ");
          else
            oneRow.put("start_date_ts", startDate);
          oneRow.put("run_count", new Integer(rcount));
          oneRow.put("elapsed_time", etime);
          oneRow.put("cpu_time", cputime);
          // A session id is stored as an Integer so it sorts numerically, and it gets a session
          // details link. With no id, both fields are empty strings.
          if ( (sid == null) || sid.equals(""))
          {
            oneRow.put("session_id", "");
            oneRow.put("sessionDest", "");
          }
          else
          {
            oneRow.put("session_id", new Integer(sid));
            oneRow.put("sessionDest", getSessionLink(pageInfo, sid));
          }
          oneRow.put("rsc_grp", cgroup);
          String uview = getUserViewURL(owner, getJobsLink(pageInfo, "running"), request);
          uview = (uview == null) ? ("") : (uview);
          oneRow.put("ownerDest", uview);

          // Each row's runDest comes from the static getViewRunURL with fromPage fixed to running.
          String run = getViewRunURL(pageInfo, owner, name);
          run = (run == null) ? ("") : (run);
          oneRow.put("runDest", run);

          m_runningList.addItem(oneRow);
          // getMax is checked after each add, so the cap is reached exactly at MAX_ROWS rows.
          runningListSizeExceededMax = (m_runningList.getMax() >= MAX_ROWS) ?(true):(false);
       }
    }
    catch (SQLException e)
    {
      // Only SQLException is caught here; the list keeps the rows added before the failure.
      Hashtable errors = new Hashtable();
      errors.put("titleText", m_bundle.getString("ERROR"));
      errors.put("mainText", DBController.getCleanORAError(e.toString(), m_bundle.getLocale()));
      HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
      request.setAttribute("errors", errors);

    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    // Nine columns. Status has no comparator, start time sorts on the UTC start_date_ts, and
    // elapsed and CPU time sort as numbers.
    ColumnInfo [] columnInfoArray = new ColumnInfo[9];
    columnInfoArray[0] = new ColumnInfo(m_bundle.getString("STATUS"),
                                        null,
                                        true);
    columnInfoArray[1] = new ColumnInfo(m_bundle.getString("NAME"),
                                        new NamedStringComparator("name"),
                                        true);
    columnInfoArray[2] = new ColumnInfo(m_bundle.getString("OWNER"),
                                        new NamedStringComparator("owner"),
                                        true);
    columnInfoArray[3] = new ColumnInfo(m_bundle.getString("START_DATE"),
                                        new TimestampComparator("start_date_ts"),
                                        true);
    columnInfoArray[4] = new ColumnInfo(m_bundle.getString("ELAPSED_TIME"),
                                        new DoubleComparator("elapsed_time"),
                                        true);
    columnInfoArray[5] = new ColumnInfo(m_bundle.getString("CPU_TIME"),
                                        new DoubleComparator("cpu_time"),
                                        true);
    columnInfoArray[6] = new ColumnInfo(m_bundle.getString("SESSION_ID"),
                                        new NamedValueComparator("session_id"),
                                        true);
    columnInfoArray[7] = new ColumnInfo(m_bundle.getString("RSC_GRP"),
                                        new NamedStringComparator("rsc_grp"),
                                        true);
    columnInfoArray[8] = new ColumnInfo(m_bundle.getString("EXECUTES"),
                                        new NamedValueComparator("run_count"),
                                        true);

    m_runningList.setColumnInfo(columnInfoArray);
    m_runningList.setBlockSize(25);
    // Restores the block last chosen through handleNavigation.
    m_runningList.setStart(m_runningVal - 1);
  }



  /**
   * Same force rule as init(PageInfo), keyed on the searchRunning event and the running list's
   * filtered flag.
   */
  public void initRunning(PageInfo pageInfo)
  {
    boolean force = false;
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    String event = request.getParameter("event");
    if (event == null)
      event = "";
    if ( "searchRunning".equals(event) && 
          ( ((isFilteredRunningQuery(pageInfo)) ||
             ((!isFilteredRunningQuery(pageInfo)) && (filtered_running))
            )
         )
    )
      force = true;
    initRunning(pageInfo, force);
  }

  public boolean isHistListSizeExceededMax()
  {
    return histListSizeExceededMax;
  }

  /**
   * Same force rule as init(PageInfo), keyed on the searchHistory event and the history list's
   * filtered flag.
   */
  public void initHistory(PageInfo pageInfo)
  {
    boolean force = false;

    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    String event = request.getParameter("event");
    if (event == null)
      event = "";
    if ( "searchHistory".equals(event) && 
          /* Filter query hit the Search button   || Non Filter query has filtered results */
          ( ((isFilteredHistoryQuery(pageInfo)) ||      
             ((!isFilteredHistoryQuery(pageInfo)) && (filtered_history))
            )
         )
    )         
      force = true;
    initHistory(pageInfo, force);
  }
  
  /**
   * Same test as isFilteredAllQuery, used for the history list.
   */
  private boolean isFilteredHistoryQuery(PageInfo pageInfo)
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    String sname = request.getParameter("sname");
    String jobName = request.getParameter("oname");
    String event  = request.getParameter("event");
    if ( (sname != null) && (!sname.equals("")) /* not null and not empty string */
         &&
         (jobName != null) && (!jobName.equals("")) /* not null and not empty string */
         && ("true".equals(request.getParameter("filter"))) /* "filter == TRUE" */
       ) 
      return true;
    return false;
  }
  /**
   * Loads the job history; the cached list is kept unless force is set
   */
  public void initHistory(PageInfo pageInfo, boolean force)
  {
    // Loads job log entries into m_histList, limited to the last runDuration days and to the row
    // cap.
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();

    ServletContext context = pageInfo.getServletContext();

    // The cache is kept unless force is set; the list is null after construction and after
    // resetAttributes.
    if (m_histList != null && !force)
      return;
      
    m_histDate = new Date();

    PreparedStatement stmt = null;
    ResultSet rs = null;
    m_histList = new GenDataObjectList();
    histListSizeExceededMax = false;
    String sql = "";
    try
    {
       String sname = getSearchSchemaName();
       String jobName = getSearchJobName();
       // Parsed inside the try, so a non-numeric value and a value of zero or less both end in the
       // NumberFormatException handler. That handler reports a runDuration error and leaves the
       // list empty.
       int duration = Integer.parseInt(getRunDuration());
       if (duration <= 0)
         throw new NumberFormatException();

       // Filtered history matches job and owner exactly after upper-casing, with no wildcard
       // handling, unlike the scheduled and running searches.
       if (isFilteredHistoryQuery(pageInfo) == true)
       {
          filtered_history = true;
          if (m_b102) { /* 10.2 Version or higher */
            // A run counts when its log date, moved to the database time zone and cast to DATE,
            // falls on or after sysdate minus the duration; with the default of 7, only the last
            // seven days qualify. Run duration becomes minutes truncated to two places, so 1 hour
            // 30 minutes 45 seconds gives 60 + 30 + 0.75 = 90.75.
            sql = "SELECT * FROM (" +
                  "SELECT l.log_id, l.job_name, l.owner, l.status, "+
                  "CAST(l.log_date AS TIMESTAMP) as log_date, to_char(l.log_date, 'TZH:TZM'), sys_extract_utc(l.log_date), l.operation, "+
                  "TRUNC(EXTRACT(DAY FROM r.run_duration)*24*60+EXTRACT(HOUR FROM r.run_duration)*60+EXTRACT(MINUTE FROM r.run_duration)+EXTRACT(SECOND FROM r.run_duration)/60, 2) duration, "+
                  "translate(regexp_substr(to_char(l.additional_info), 'CHAIN_LOG_ID=\"[0-9]*\"'),'XCHAIN_LOG_ID=\"',' ') "+
                  "FROM all_scheduler_job_log l, all_scheduler_job_run_details r "+
                  "WHERE  l.log_id = r.log_id AND l.job_subname is NULL AND r.job_subname is NULL "+
                  "AND l.job_name=upper(?) "+
                  "AND l.owner=upper(?) "+
                  "AND cast((l.log_date at time zone dbtimezone) as date)>=(sysdate-?) "+ 
                  " and ROWNUM < ?"+
                  ") ORDER by log_date desc";
          }
          else { /* Less than 10.2 Version */
            // Before 10.2, only RUN operations are listed, and the select list has nine columns
            // with no chain log id.
            sql = "SELECT * FROM ( "+
                   "SELECT l.log_id, l.job_name, l.owner, l.status, "+
                   "CAST(l.log_date AS TIMESTAMP) as log_date, to_char(l.log_date, 'TZH:TZM'), sys_extract_utc(l.log_date), l.operation, "+
                   "TRUNC(EXTRACT(DAY FROM r.run_duration)*24*60+EXTRACT(HOUR FROM r.run_duration)*60+EXTRACT(MINUTE FROM r.run_duration)+EXTRACT(SECOND FROM r.run_duration)/60, 2) "+
                   "FROM all_scheduler_job_log l, all_scheduler_job_run_details r "+
                   "WHERE operation='RUN' "+
                   "AND l.log_id = r.log_id "+
                   "AND l.job_name=upper(?) "+
                   "AND l.owner=upper(?) "+
                   "AND cast((l.log_date at time zone dbtimezone) as date)>=(sysdate-?) "+ 
                   "and ROWNUM < ?"+
                   ") ORDER by log_date desc";
          }
          m_log.debug("22981936 In History search with filter : sql-> "+sql);
          stmt = m_conn.prepareStatement(sql);
          // Binding order follows the placeholders: job name, owner, days, then the row cap.
          stmt.setString(1, jobName);
          stmt.setString(2, sname);
          stmt.setInt(3,duration);
          stmt.setInt(4,MAX_ROWS_QRY_LMT);
       } // end if of isFilteredHistoryQuery(pageInfo)
       else {
          filtered_history = false;
          if (m_b102) { /* 10.2 Version or higher */
            sql = "SELECT * FROM (" + 
                   " SELECT l.log_id, l.job_name, l.owner, l.status, "+
                   "CAST(l.log_date AS TIMESTAMP) as log_date, to_char(l.log_date, 'TZH:TZM'), sys_extract_utc(l.log_date), l.operation, "+
                   "TRUNC(EXTRACT(DAY FROM r.run_duration)*24*60+EXTRACT(HOUR FROM r.run_duration)*60+EXTRACT(MINUTE FROM r.run_duration)+EXTRACT(SECOND FROM r.run_duration)/60, 2) duration, "+
                   "translate(regexp_substr(to_char(l.additional_info), 'CHAIN_LOG_ID=\"[0-9]*\"'),'XCHAIN_LOG_ID=\"',' ') "+
                   "FROM all_scheduler_job_log l, all_scheduler_job_run_details r "+
                   "WHERE  l.log_id = r.log_id AND l.job_subname is NULL AND r.job_subname is NULL "+
                   "AND cast((l.log_date at time zone dbtimezone) as date)>=(sysdate-?) "+ 
                   " and ROWNUM < ?"+
                   ") ORDER by log_date desc";
          }
          else { /* Less than 10.2 Version */
            sql = "SELECT * FROM ( "+
                   " SELECT l.log_id, l.job_name, l.owner, l.status, "+
                   "CAST(l.log_date AS TIMESTAMP) as log_date, to_char(l.log_date, 'TZH:TZM'), sys_extract_utc(l.log_date), l.operation, "+
                   "TRUNC(EXTRACT(DAY FROM r.run_duration)*24*60+EXTRACT(HOUR FROM r.run_duration)*60+EXTRACT(MINUTE FROM r.run_duration)+EXTRACT(SECOND FROM r.run_duration)/60, 2) "+
                   "FROM all_scheduler_job_log l, all_scheduler_job_run_details r "+
                   "WHERE operation='RUN' "+
                   "AND l.log_id = r.log_id "+
                   "AND cast((l.log_date at time zone dbtimezone) as date)>=(sysdate-?) "+ 
                   "and ROWNUM < ?"+
                   ") ORDER by log_date desc";
          }
          m_log.debug("22981936 In History search without filter : sql-> "+sql);
          stmt = m_conn.prepareStatement(sql);
          // Unfiltered history binds only the days and the row cap.
          stmt.setInt(1,duration);
          stmt.setInt(2, MAX_ROWS_QRY_LMT);
       } // end else of isFilteredHistoryQuery(pageInfo)
       stmt.setFetchSize(fetchSize);
       rs = stmt.executeQuery();

      while (rs!=null && rs.next() && (!isHistListSizeExceededMax()) )
      {

          int i = 1;
          int logID = rs.getInt(i++);
          String name = rs.getString(i++);
          name = (name==null)?(""):(name);
          String owner = rs.getString(i++);
          owner = (owner==null)?(""):(owner);
          String status = rs.getString(i++);
          status = (status==null)?(""):(status);
          // The log date is read as text and parsed with Timestamp.valueOf, so it must come back
          // in yyyy-mm-dd hh:mm:ss form. The local value drives the display, and the UTC value
          // read next becomes log_date_ts.
          String sDateString = rs.getString(i++);
          Timestamp sDate = Timestamp.valueOf(sDateString);
          String stimezone = rs.getString(i++);
          stimezone = (stimezone == null)?"":stimezone;
          String sexpr = "";
          if (sDate != null)
            sexpr = NLSUtil.getFormattedDate(context, request, sDate)+ " " + stimezone;
          String startDateString = rs.getString(i++);
          Timestamp startDate = Timestamp.valueOf(startDateString);
          String op = rs.getString(i++);
          op = (op==null)?(""):(op);
          // getDouble returns 0 for a null duration, so such runs show a formatted zero.
          double runDur = rs.getDouble(i++);
          String sRunDur = NLSUtil.formatNumber(request, runDur, 4, 1);

          if (m_b102) {
            // The tenth column exists only in the 10.2 query. regexp_substr picks the CHAIN_LOG_ID
            // entry out of additional_info, and translate deletes the characters of that key, the
            // equals sign and the quotes, leaving the digits. If the result parses as an integer,
            // it replaces the row's log id for log_id and the status link.
            String plog = rs.getString(i++);
            if (plog != null) {
              try {
                logID = Integer.parseInt(plog);
              } catch (Exception e) {
                // keep the log id of the job log entry
              }
            }
          }

          DictionaryData oneRow = new DictionaryData();
          oneRow.put("log_id", new Integer(logID)); 
          oneRow.put("name", name);
          oneRow.put("owner", owner);
          oneRow.put("completion_status", status);
          oneRow.put("operation", op);
          oneRow.put("run_duration", sRunDur);
          oneRow.put("log_date", sexpr);
          if (startDate == null)
            oneRow.put("log_date_ts", " ");
          else
            oneRow.put("log_date_ts", startDate);

          String viewUrl = getViewURL(pageInfo, owner, name,"history");
          oneRow.put("jobDest",viewUrl);

          String uview = getUserViewURL(owner, getJobsLink(pageInfo, "history"), request);
          uview = (uview == null) ? ("") : (uview);
          oneRow.put("ownerDest", uview);

          // FAILED and SUCCEEDED have their own icons; any other status, including an empty one,
          // gets the stopped icon.
          if ("FAILED".equals(status))
            oneRow.put("statusIcon", "/em/images/database/schr/failed.gif");
          else if ("SUCCEEDED".equals(status))
            oneRow.put("statusIcon", "/em/images/database/schr/succeed.gif");
          else
            oneRow.put("statusIcon", "/em/images/database/schr/stopped.gif");

          // The status link carries the possibly replaced log id as text.
          oneRow.put("statusDest", getViewStatusURL(pageInfo, owner, name, String.valueOf(logID)));

          m_histList.addItem(oneRow);
          histListSizeExceededMax = (m_histList.getMax() >= MAX_ROWS) ? (true):(false);
      }
    }
    catch (NumberFormatException nfe)
    {

      // Errors for a bad duration go under the runDuration key instead of mainText.
      Hashtable errors = new Hashtable();
      errors.put("titleText", m_bundle.getString("ERROR"));
      errors.put("runDuration", m_bundle.getString("DURATION_VALIDATE"));
      request.setAttribute("errors", errors);

    }
    catch (SQLException e)
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", m_bundle.getString("ERROR"));
      errors.put("mainText", DBController.getCleanORAError(e.toString(), m_bundle.getLocale()));
      request.setAttribute("errors", errors);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    // Five columns; completion date sorts on the UTC log_date_ts and duration sorts as a number.
    ColumnInfo [] columnInfoArray = new ColumnInfo[5];
    columnInfoArray[0] = new ColumnInfo(m_bundle.getString("STATUS"),
                                        new NamedStringComparator("completion_status"),
                                        true);
    columnInfoArray[1] = new ColumnInfo(m_bundle.getString("NAME"),
                                        new NamedStringComparator("name"),
                                        true);

    columnInfoArray[2] = new ColumnInfo(m_bundle.getString("OWNER"),
                                        new NamedStringComparator("owner"),
                                        true);
    columnInfoArray[3] = new ColumnInfo(m_bundle.getString("COMPLETE_DATE"),
                                        new TimestampComparator("log_date_ts"),
                                        true);
    columnInfoArray[4] = new ColumnInfo(m_bundle.getString("RUN_DURATION"),
                                        new DoubleComparator("run_duration"),
                                        true);

    m_histList.setColumnInfo(columnInfoArray);
    // Marks column 3, the completion date, as the sorted column, matching the query's descending
    // log_date order.
    m_histList.setSortState(3, false);
    m_histList.setBlockSize(25);
    m_histList.setStart(m_histVal - 1);
  }

  /**
   * Maps a page name to its list; any unknown or null name returns the scheduled list.
   */
  public GenDataObjectList getList(String name)
  {
    if ("scheduled".equals(name))
      return m_scheduleList;
    else if ("running".equals(name))
      return m_runningList;
    else if ("unscheduled".equals(name))
      return m_disableList;
    else if ("history".equals(name))
      return m_histList;
    
    return m_scheduleList;
  }

  /**
   * Row indexes refer to the list that getList picks for the given page name.
   */
  public String getSchemaName(String name, int row)
  {
    GenDataObjectList list = getList(name);
    DictionaryData data = (DictionaryData)list.getItem(row);

    return (String)data.selectValue(null, "owner");
  }

  public String getJobName(String name, int row)
  {
    GenDataObjectList list = getList(name);
    DictionaryData data = (DictionaryData)list.getItem(row);

    return (String)data.selectValue(null, "name");
  }

  /**
   * Only the history list carries log_id; the value is the Integer stored by initHistory.
   */
  public int getLogID(int row)
  {
    GenDataObjectList list = m_histList;
    DictionaryData data = (DictionaryData)list.getItem(row);

    Integer id = (Integer)data.selectValue(null, "log_id");
    return id.intValue();
  }

  /**
   * The block-size and max getters read the list directly, so the matching loader must have run
   * first.
   */
  public int getScheduleBlockSize()
  {
    return m_scheduleList.getBlockSize();
  }

  public int getScheduleValue()
  {
    return m_scheduleVal;
  }

  public int getScheduleMinValue()
  {
    return 1;
  }

  public int getScheduleMaxValue()
  {
    return m_scheduleList.getMax();
  }

  public DataObjectList getScheduleList()
  {
    return m_scheduleList;
  }

  /**
   * One format entry per scheduled column, in the same order as the ColumnInfo array built in
   * init. There are eight entries with widths adding to 100 percent, and the sixth, enabled, is
   * rendered as an icon.
   */
  public DataObjectList getScheduleColFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "20%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "20%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    column.put("width", "5%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "15%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "10%");
    list.addItem(column);

    return list;
  }

  public DataObjectList getScheduleColHeader()
  {
    return m_scheduleList.getColumnData();
  }
  public int getRunningBlockSize()
  {
    return m_runningList.getBlockSize();
  }

  public int getRunningValue()
  {
    return m_runningVal;
  }

  public int getRunningMinValue()
  {
    return 1;
  }

  public int getRunningMaxValue()
  {
    return m_runningList.getMax();
  }

  public DataObjectList getRunningList()
  {
    return m_runningList;
  }

  /**
   * Nine entries in the running ColumnInfo order. The first, status, is an icon, and the elapsed,
   * CPU and run-count columns use numberFormat.
   */
  public DataObjectList getRunningColFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    column.put("width", "5%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "15%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "20%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "15%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "10%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "15%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "5%");
    list.addItem(column);

    return list;
  }

  public DataObjectList getRunningColHeader()
  {
    return m_runningList.getColumnData();
  }

  public int getDisableBlockSize()
  {
    return m_disableList.getBlockSize();
  }

  public int getDisableValue()
  {
    return m_disableVal;
  }

  public int getDisableMinValue()
  {
    return 1;
  }

  public int getDisableMaxValue()
  {
    return m_disableList.getMax();
  }

  public DataObjectList getDisableList()
  {
    return m_disableList;
  }

  /**
   * Six format entries for the unscheduled page, the last one numeric.
   */
  public DataObjectList getDisableColFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "15%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "15%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "15%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "25%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "20%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "10%");
    list.addItem(column);

    return list;
  }

  public DataObjectList getDisableColHeader()
  {
    return m_disableList.getColumnData();
  }

  public int getHistBlockSize()
  {
    return m_histList.getBlockSize();
  }

  public int getHistValue()
  {
    return m_histVal;
  }

  public int getHistMinValue()
  {
    return 1;
  }

  public int getHistMaxValue()
  {
    return m_histList.getMax();
  }

  public DataObjectList getHistList()
  {
    return m_histList;
  }

  /**
   * Five entries in the history ColumnInfo order, led by the status icon; the widths add to 100
   * percent.
   */
  public DataObjectList getHistColFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    column.put("width", "10%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "20%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "20%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "30%");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "20%");
    list.addItem(column);

    return list;
  }

  public DataObjectList getHistColHeader()
  {
    return m_histList.getColumnData();
  }
  public String getScheduleAction()
  {
    return m_scheduleAction;
  }

  /**
   * Built on the first call and then reused, so its single create_like label comes from the bundle
   * in force at that time.
   */
  public DataObjectList getScheduleChoiceList()
  {
    if (m_scheduleChoiceList == null)
    {
      m_scheduleChoiceList = new GenDataObjectList(false);
      DictionaryData oneRow = new DictionaryData();
      oneRow.put("jtext", m_bundle.getString("CREATE_LIKE"));
      oneRow.put("jval", "create_like");
      m_scheduleChoiceList.addItem(oneRow);
    }
    return m_scheduleChoiceList;
  }

  public void handleSort(PageInfo pageInfo)
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    handleSort(pageInfo, pageName);
  }

  /**
   * Sorts the list named by pageName, defaulting to the scheduled list, using the value and state
   * request parameters.
   */
  public void handleSort(PageInfo pageInfo, String pageName)
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    String sortVal = "0";
    String sortSt = null;
    GenDataObjectList list = null;
    if ("running".equals(pageName))
      list = m_runningList;
    else if ("unscheduled".equals(pageName))
      list = m_disableList;
    else if ("history".equals(pageName))
      list = m_histList;
    else
      list = m_scheduleList;

    String sortValue = request.getParameter("value");
    String sortState = request.getParameter("state");

    // With no value parameter, the sort falls back to column 0 with a null state, which takes the
    // first-sort branch below.
    if (sortValue == null)
    {
      sortValue = sortVal;
      sortState = sortSt;
    }

    int columnIndex = 0;
    // set sort values in list

    if (sortValue != null)
    {
      try
      {
        // A non-numeric value leaves columnIndex at 0.
        columnIndex = Integer.parseInt(sortValue);
      }
      catch (NumberFormatException nfe) { }

      // An empty state calls the one-argument sort and marks the column with true. Otherwise the
      // state word becomes a flag, true for ascending and false for any other word, and the
      // negation of that flag is passed to both sort and setSortState.
      if ((sortState == null) || sortState.trim().equals(""))
      {
        list.sort(columnIndex);
        list.setSortState(columnIndex, true);
        sortState = "ascending";
      }
      else
      {
        boolean ascending = false;

        if ((sortState.equals("ascending")))
        {
          ascending  = true;
          sortState = "ascending";
        }
        else
          sortState = "descending";

        list.sort(columnIndex, !ascending);
        list.setSortState(columnIndex, !ascending);
      }
    } // end if
  }

  /**
   * Moves the list named by pageName to the block starting at the value parameter, defaulting to
   * 1.
   */
  public void handleNavigation(PageInfo pageInfo)
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    String name = request.getParameter("pageName");
    GenDataObjectList list = m_scheduleList;
    if ("running".equals(name))
      list = m_runningList;
    else if ("unscheduled".equals(name))
      list = m_disableList;
    else if ("history".equals(name))
      list = m_histList;

    String value = request.getParameter("value");
    
    //set default value
    if (value == null )
    {
      value = "1";
    }
    
    int blocksize = list.getBlockSize();
    // Only a list longer than one block moves; a list that fits in one block keeps its start and
    // its remembered value.
    if ( list.getMax() > blocksize)
    {
      int start = 1;
      // set start value in list
      
      if (value != null)
      {
        try
        {
          start = Integer.parseInt(value);
        }
        catch (NumberFormatException nfe) { }
      }

      // The value is one-based and setStart is zero-based: value 26 with blocks of 25 starts the
      // list at item 25, the 26th row. The value is saved per list, so the next load restores the
      // same block.
      list.setStart(start - 1);
      if (list == m_scheduleList)
        m_scheduleVal = start;
      else if (list == m_runningList)
        m_runningVal = start;
      else if (list == m_disableList)
        m_disableVal = start;
      else if (list == m_histList)
        m_histVal = start;
    }
  }

  public String getDropForce()
  {
    return "FALSE";
  }

  /**
   * Removes any session-cached bean whose key is the Job class name, an underscore, and then
   * sname.oname.
   */
  private void removeBean(PageInfo pageInfo, String sname, String oname)
  {
    String name = Job.class.getName();
    name = name + "_" + sname + "." + oname;

    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    CacheManager cacheMgr = (CacheManager)ServiceUtil
        .getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
 
    Object bean = cacheMgr.getCachedObject(session, name);
    if (bean != null)
    {
      cacheMgr.removeCachedObject(session, name);
    }
  }

  /**
   * Drops a job, stopping it first when it is on the running page and will not drop itself, then
   * reloads and reports the result.
   */
  public void deleteJob(PageInfo pageInfo, String sname, String oname)
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    String name = request.getParameter("pageName");

    String sql = "BEGIN \n  dbms_scheduler.drop_job( job_name => ?, force => FALSE); \nEND;\n";
    boolean hasException = false;
    GenDataObjectList list = m_scheduleList;
    String dropForceStr = request.getParameter("dropForce");
    if ("TRUE".equals(dropForceStr))
    {
      sql = "BEGIN \n  dbms_scheduler.drop_job( job_name => ?, force => TRUE); \nEND;\n";
    }

    // auto_drop defaults to true and turns false only when the view returns FALSE in any letter
    // case. A failed lookup or a missing job leaves it true, and the failure is ignored.
    boolean auto_drop = true;
    PreparedStatement stmt1 = null;
    ResultSet result1 = null;
    try
    {
      EMConnection conn1 = LoginController.getEMConnection(request);
      stmt1 = conn1.prepareStatement("select auto_drop from all_scheduler_jobs where owner = ? and job_name = ?");
      stmt1.clearParameters();
      stmt1.setString(1, sname);
      stmt1.setString(2, oname);
      result1 = stmt1.executeQuery();
      if (result1 != null && result1.next())
      {
        String autoDropStr = result1.getString(1);
        if (autoDropStr != null)
          autoDropStr = autoDropStr.toUpperCase();
        if ("FALSE".equals(autoDropStr))
          auto_drop = false;
      }
    
      conn1.commit();
    }
    catch (SQLException e)
    {}
    finally
    {
      JDBCUtil.close(stmt1, result1);
    }

    // For a running job without auto_drop, the block stops it with force, commits, and then drops
    // it; otherwise a single drop call runs. dropForce=TRUE sets force on the drop in both forms.
    if ("running".equals(name))
    {
      list = m_runningList;
      if (!auto_drop)
      {
        sql = "BEGIN \n  dbms_scheduler.stop_job( job_name => ?, force => TRUE ); \n  commit;\n  dbms_scheduler.drop_job( job_name => ?, force => FALSE ); \nEND;\n";
        if ("TRUE".equals(dropForceStr))
        {
          sql = "BEGIN \n  dbms_scheduler.stop_job( job_name => ?, force => TRUE ); \n  commit;\n  dbms_scheduler.drop_job( job_name => ?, force => TRUE ); \nEND;\n";
        }
      }
    }
    else if ("unscheduled".equals(name))
      list = m_disableList;

    // Owner and name each pass through BeanUtils.addQuotes and are joined with a dot into the
    // single job_name argument.
    String jobName = BeanUtils.addQuotes(sname) + "." + BeanUtils.addQuotes(oname);

    PreparedStatement stmt = null;

    try
    {
      EMConnection conn = LoginController.getEMConnection(request);
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, jobName);
      // The stop-and-drop block has two placeholders, and both are bound to the same name.
      if ("running".equals(name) && !auto_drop)
      {
        stmt.setString(2, jobName);
      }

      stmt.execute();
      conn.commit();
    }
    catch (SQLException e)
    {
      hasException = true;
      Hashtable errors = new Hashtable();
      errors.put("titleText", m_bundle.getString("ERROR"));
      errors.put("mainText", DBController.getCleanORAError(e.toString(), m_bundle.getLocale()));

      request.setAttribute("errors", errors);

    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    // On success the scheduled list is reloaded, a confirmation naming the job is set as info, and
    // any cached bean for the job is removed. On failure only the errors attribute is set.
    if (!hasException)
    {
      // force fresh copy from database
      init(pageInfo, true);

      ResourceBundle jrb = NLSUtil.getBundle(JobsMsg.class.getName(), request);
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
      Object[] args = {jrb.getString("JOB"),  sname + "." + oname};
      String msg = msgFmt.format(args);

      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("CONFIRMATION"));
      info.put("mainText", msg);
      request.setAttribute("info", info);
      removeBean(pageInfo, sname, oname);
    }
  }

  /**
   * Runs the job at index in the scheduled list, whatever the pageName parameter says.
   */
  public void runJob(PageInfo pageInfo, int index)
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    String name = request.getParameter("pageName");
    GenDataObjectList list = m_scheduleList;
    DictionaryData data = (DictionaryData)list.getItem(index);

    String sname = (String)data.selectValue(null, "owner");
    String oname = (String)data.selectValue(null, "name");

    String jobName = BeanUtils.addQuotes(sname) + "." + BeanUtils.addQuotes(oname);
    boolean hasException = false;

    PreparedStatement stmt = null;
    boolean is10Beta = false;

    try
    {
      EMConnection conn = LoginController.getEMConnection(request);

      String sql = "BEGIN \n  dbms_scheduler.run_job( job_name => ?, use_current_session => FALSE ); \nEND;\n";
      is10Beta = ((conn.isVersionEqualOrHigher("10.1.0.2")) ? false:true);
      if (is10Beta)
        sql = "BEGIN \n  dbms_scheduler.run_job( job_name => ?); \nEND;\n";
        
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, jobName);

      stmt.execute();
      conn.commit();
    }
    catch (SQLException e)
    {
      hasException = true;
      Hashtable errors = new Hashtable();
      errors.put("titleText", m_bundle.getString("ERROR"));
      errors.put("mainText", DBController.getCleanORAError(e.toString(), m_bundle.getLocale()));

      request.setAttribute("errors", errors);

    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    if (!hasException)
    {
      // force fresh copy from database
      init(pageInfo, true);

      ResourceBundle jrb = NLSUtil.getBundle(JobsMsg.class.getName(), request);
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      MessageFormat msgFmt = new MessageFormat(jrb.getString("JOB_RUNNING"));
      if (is10Beta)
        msgFmt = new MessageFormat(jrb.getString("JOB_COMPLETE"));
      Object[] args = {sname + "." + oname};
      String msg = msgFmt.format(args);

      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("CONFIRMATION"));
      info.put("mainText", msg);
      request.setAttribute("info", info);
    }
  }

  public void stopJob(PageInfo pageInfo, String sname, String oname)
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();

    String jobName = BeanUtils.addQuotes(sname) + "." + BeanUtils.addQuotes(oname);
    // The plain call stops without force; dropForce=TRUE adds force => TRUE.
    String sql = "BEGIN \n  dbms_scheduler.stop_job( job_name => ? ); \nEND;\n";
    String dropForceStr = request.getParameter("dropForce");
    if ("TRUE".equals(dropForceStr))
    {
      sql = "BEGIN \n  dbms_scheduler.stop_job( job_name => ?, force => TRUE ); \nEND;\n";
    }
     
    boolean hasException = false;

    PreparedStatement stmt = null;

    try
    {
      EMConnection conn = LoginController.getEMConnection(request);

      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, jobName);

      stmt.execute();
      conn.commit();
    }
    catch (SQLException e)
    {
      hasException = true;
      Hashtable errors = new Hashtable();
      errors.put("titleText", m_bundle.getString("ERROR"));
      errors.put("mainText", DBController.getCleanORAError(e.toString(), m_bundle.getLocale()));

      request.setAttribute("errors", errors);

    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    if (!hasException)
    {
      // force fresh copy from database
      init(pageInfo, true);

      ResourceBundle jrb = NLSUtil.getBundle(JobsMsg.class.getName(), request);
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      MessageFormat msgFmt = new MessageFormat(jrb.getString("JOB_STOP"));
      Object[] args = {sname + "." + oname};
      String msg = msgFmt.format(args);

      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("CONFIRMATION"));
      info.put("mainText", msg);
      request.setAttribute("info", info);
    }
  }

  public String getPurgeAll()
  {
    return "TRUE";
  }

  public String getPurgeDays()
  {
    return "30";
  }

  /**
   * Purges the job log of one job, either completely or keeping the last purgeDays days, then
   * reloads the scheduled list.
   */
  public void purgeJob(PageInfo pageInfo, String sname, String oname)
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    String jobName = BeanUtils.addQuotes(sname) + "." + BeanUtils.addQuotes(oname);
    boolean purgeDay = false;
    String pday = "";

    String sql = "BEGIN \n  dbms_scheduler.purge_log( job_name => ?, which_log => 'JOB_LOG'); \nEND;\n";
    String pstr = request.getParameter("purgeAll");
    // Only purgeAll=FALSE limits the purge, binding purgeDays as log_history. A missing or
    // non-numeric purgeDays fails in Integer.parseInt and is reported through the generic
    // Exception branch with the exception text.
    if ("FALSE".equals(pstr))
    {
      sql = "BEGIN \n  dbms_scheduler.purge_log( job_name => ?, log_history => ?, which_log => 'JOB_LOG'); \nEND;\n";
      purgeDay = true;
      pday = request.getParameter("purgeDays");
    }

    boolean hasException = false;
    PreparedStatement stmt = null;

    try
    {
      EMConnection conn = LoginController.getEMConnection(request);

      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, jobName);
      if (purgeDay)
        stmt.setInt(2, Integer.parseInt(pday));

      stmt.execute();
      conn.commit();
    }
    catch (SQLException e)
    {
      hasException = true;
      Hashtable errors = new Hashtable();
      errors.put("titleText", m_bundle.getString("ERROR"));
      errors.put("mainText", DBController.getCleanORAError(e.toString(), m_bundle.getLocale()));

      request.setAttribute("errors", errors);

    }
    catch (Exception e)
    {
      hasException = true;
      Hashtable errors = new Hashtable();
      errors.put("titleText", m_bundle.getString("ERROR"));
      if (e != null)
        errors.put("mainText", e.toString());

      request.setAttribute("errors", errors);

    }

    finally
    {
      JDBCUtil.close(stmt);
    }

    if (!hasException)
    {
      // force fresh copy from database
      init(pageInfo, true);

      ResourceBundle jrb = NLSUtil.getBundle(JobsMsg.class.getName(), request);
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      MessageFormat msgFmt = new MessageFormat(jrb.getString("JOB_PURGE"));
      Object[] args = {sname + "." + oname};
      String msg = msgFmt.format(args);

      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("CONFIRMATION"));
      info.put("mainText", msg);
      request.setAttribute("info", info);
    }
  }

  /**
   * Calls purge_log with no arguments, then reloads the scheduled list and sets a fixed
   * confirmation text.
   */
  public void purgeAllLogs(PageInfo pageInfo)
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();

    String sql = "BEGIN \n  dbms_scheduler.purge_log(); \nEND;\n";
    boolean hasException = false;
    PreparedStatement stmt = null;

    try
    {
      EMConnection conn = LoginController.getEMConnection(request);
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.execute();
      conn.commit();
    }
    catch (SQLException e)
    {
      hasException = true;
      Hashtable errors = new Hashtable();
      errors.put("titleText", m_bundle.getString("ERROR"));
      errors.put("mainText", DBController.getCleanORAError(e.toString(), m_bundle.getLocale()));

      request.setAttribute("errors", errors);

    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    if (!hasException)
    {
      // force fresh copy from database
      init(pageInfo, true);

      ResourceBundle jrb = NLSUtil.getBundle(JobsMsg.class.getName(), request);
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("CONFIRMATION"));
      info.put("mainText", jrb.getString("JOB_PURGE_ALL"));
      request.setAttribute("info", info);
    }
  }

  public Date getDate()
  {
    return m_date;
  }

  public Date getRunDate()
  {
    return m_runDate;
  }

  public Date getHistDate()
  {
    return m_histDate;
  }

  public JobHist getJobHist()
  {
    return m_jobHist;
  }

  /**
   * Nulls all four lists so that each loader queries again on its next call, resets block
   * positions and load times, and reloads the bundle for this request's locale. Search terms, run
   * duration and the filtered flags keep their values.
   */
  public void resetAttributes(PageInfo pageInfo)
  {
    m_scheduleList = null;
    m_runningList = null;
    m_disableList = null;
    m_histList = null;

    m_scheduleVal = 1;
    m_runningVal = 1;
    m_disableVal = 1;
    m_histVal = 1;

    m_date = null;
    m_runDate = null;
    m_histDate = null;
    m_jobHist = null;

    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    m_bundle = NLSUtil.getBundle(JobsMsg.class.getName(), request);
  }

  public void setFromPage(String page)
  {
    m_fromPage = page;
  }

  public String getFromPage()
  {
    return m_fromPage;
  }

  /**
   * Adds fromPage from the bean's stored page; a null or empty stored page returns the URL
   * unchanged.
   */
  public String appendFromPage(String url)
  {
    if (m_fromPage != null && !m_fromPage.equals(""))
    {
      HashMap props = new HashMap(1);
      props.put("fromPage", m_fromPage);
      return ParamUtil.appendParams(url, props);
    }
    return url;
  }

  /**
   * Same as the one-argument form, but with the page passed in instead of the stored one.
   */
  public String appendFromPage(String url, String page)
  {
    if (page != null && !page.equals(""))
    {
      HashMap props = new HashMap(1);
      props.put("fromPage", page);
      return ParamUtil.appendParams(url, props);
    }
    return url;
  }

  /**
   * Compares connections by identity, so a different EMConnection instance, even to the same
   * database, clears all cached lists and recomputes the 10.2 flag.
   */
  public void checkConnection(EMConnection conn, PageInfo pageInfo)
  {
    if ((m_conn == null) || (conn != m_conn))
    {
      m_conn = conn;
      m_b102 = conn.isVersionEqualOrHigher("10.2");
      resetAttributes(pageInfo);
    }
  }
  
  public boolean getIsVer102Higher()
  {
    return m_b102;
  }
}
