/*
 * Drives a search-SQL page. It reads request parameters and keeps one session-cached
 * SearchSQLsBean that holds the search source and the filter condition, then dispatches events to
 * handlers. The handlers run the query, show SQL text, fill pick lists, or save all results to an
 * STS through a confirmation step. onEvent first binds form input through onSubmitForm. It then
 * lets BaseSQLUtils claim source and filter events, and only then falls through to the named
 * handlers; most of them return the main page path. For rac_database targets, setBeanProperties
 * fills two instance-keyed tables before the bean is initialised. A time picker bean is cached on
 * its own and attached to its page segment only for time-picker events. Page messages are all
 * ErrorBeans built by setConfirmation, setValidationError and setDBError.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.perf.bean.BaseSQLFilterCondition;
import oracle.sysman.emo.perf.bean.BaseSQLSearchSource;
import oracle.sysman.emo.perf.bean.TimePickerImpl;
import oracle.sysman.emo.perf.bean.TimePickerWaitsBean;
import oracle.sysman.emo.perf.bean.searchsql.SearchSQLsBean;
import oracle.sysman.emo.perf.bean.searchsql.SearchSQLsDataSource;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.rac.perform.metric.rt.RacSQLList;

/**
 * Controller for the search-SQL page. View paths come from the overridable get*Page methods, and
 * all page state lives in the cached SearchSQLsBean returned by getSearchSQLsBean.
 */
public class SearchSQLsController extends BaseController
{

  /**
   * Tab ids are strings, not ints. They are stored in the "tabNum" request attribute and appended
   * to the tab link URLs. onSearch picks one of them from whichever search-source flag is set.
   */
  protected static final String CURSOR_CACHE_TAB = "0";

  protected static final String AWR_SNAPSHOTS_TAB = "1";

  protected static final String AWR_BASELINE_TAB = "2";

  protected static final String STS_TAB = "3";

  /**
   * Event names compared with the "event" request parameter in onEvent. The events in
   * isEventFromSearchSQLsPage have their form values bound to the bean before dispatch; RELOAD and
   * DO_SAVE_ALL_TO_STS are not among them.
   */
  protected final static String SUBMIT = "submit";
  protected final static String RELOAD = "reLoad";
  protected final static String SEARCH = "search";
  protected final static String SHOW_SQL = "showSql";
  protected final static String PICK_BASELINE_IN_RESULT = "pickBaselineInResult";
  protected final static String PICK_STS_IN_RESULT = "pickSTSInResult";
  protected final static String SAVE_ALL_TO_STS = "saveAllToSTS";
  protected final static String DO_SAVE_ALL_TO_STS = "doSaveAllToSTS";
  protected final static String SWITCH_TO_SAVE_TO_NEW_STS = "switchToSaveToNewSTS";
  protected final static String SWITCH_TO_SAVE_TO_EXISTING_STS = "switchToSaveToExistingSTS";

  /**
   * Maps instance id (Integer) to instance name, while the next table maps the same id to the
   * instance target name. Both are fields on the controller rather than locals, and
   * populateInstTable replaces them with fresh tables on each call.
   */
  Hashtable m_instsNameTable = new Hashtable();
  Hashtable m_instsTgtNametable = new Hashtable();

  //Initial Page
  protected String getDefaultPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String tabNum = request.getParameter("tabNum");

    // The default page URL becomes the refresh URL, so a page refresh always arrives as a reLoad
    // event on the same target, type and tab. A missing type or tabNum is left out of the URL.
    String url = request.getContextPath()
                 + "/console/database/instance/searchSQLs?event=reLoad"
                 + "&target=" + URLUtil.encode(target)
                 + (type == null ? "" : "&type=" + encodeParam(type))
                 + (tabNum == null ? "" : "&tabNum=" + encodeParam(tabNum));

    // set refresh time
    Date date = new Date();

    // Records the current time and the reLoad URL on the request, so the page's refresh control
    // comes back to this controller with the same target, type and tab.
    TimeUtil.setRefreshTime(request,
                            date,
                            url);

    Help.setHelpTopic(request,
                      "oemdba_consens_search_sql_page");

    // Every handler that stays on the main search page ends up here. Calling this also resets the
    // refresh time and help topic as a side effect.
    return "/database/instance/searchsql/searchsql";
  }

  protected String getTimePickerPage(PageInfo pageInfo)
  {
    // The four get*Page methods return fixed view paths. They are protected so a subclass can
    // point an event at a different view without touching the handlers.
    return "/database/instance/timePicker";
  }

  protected String getShowSQLPage(PageInfo pageInfo)
  {
    return "/database/showSQL";
  }

  protected String getConfirmationPage(PageInfo pageInfo)
  {
    return "/database/confirmation";
  }


  protected String getLoadOptionsPage(PageInfo pageInfo)
  {
    return "/database/instance/searchsql/loadOptions";
  }


  //Bean
  protected Class getBeanClass(PageInfo pageInfo)
  {
    // Every lookup of the page bean in this controller casts to this class, so a subclass that
    // changes it must return a subtype of SearchSQLsBean.
    return SearchSQLsBean.class;
  }

  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    // Used as the cache key in getSearchSQLsBean. Changing it orphans any bean already cached
    // under the old name.
    return "searchSQLsBean";
  }

  //Request Attributes
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Base attributes are set first so the search-specific attributes below can rely on them and
    // take precedence.
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    // If a new session has been created it will be found out here
    request.getSession(true);

    // target, type, tabNum and the cme pair are read raw and are only encoded as each URL is built
    // below.
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String tabNum = request.getParameter("tabNum");
    String cmeTarget = request.getParameter("cmeTarget");
    String cmeType = request.getParameter("cmeType");
    // If either target or type is missing, both are blanked. The URLs below then carry empty
    // values instead of a mix of one real value and the literal "null".
    if (target == null || type == null )
    {
      target = "";
      type = "";
    }

    //show time picker URL
    String url = "javascript:launchTimePickerPage('"
                 + request.getContextPath()
                 + "/console/database/instance/searchSQLs?noframe=true&_em.noNav=true&event="
                 + "launchTimePicker"
                 + getTargetInfoForLink(pageInfo)
                 + "&tabNum="+ encodeParam(tabNum) + LinkingUtil.addCme("&target=" + URLUtil.encode(target)
                 + "&type="
                 + encodeParam(type),cmeTarget,cmeType)                 
                 + "','timePickerWindow_')";

    // The URL is a javascript: call that opens a popup with event launchTimePicker.
    // populatePageSegmentBeans recognises that event through isLaunchingPageWithTimePicker and
    // attaches the time picker bean for it.
    request.setAttribute("launchTimePickerUrl",
                         url);
    
    request
        .setAttribute("dest",
                      "/console/database/instance/searchSQLs");

    // Header and instruction text for the time picker page, localised through the DBMsg bundle for
    // the request's locale.
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    request.setAttribute("timePickerPageHeader", rb.getString("SELECT_TIME_PERIOD"));    
    request.setAttribute("selectTimePeriodInstruction", rb.getString("SELECT_TIME_PERIOD_INST"));    
    
    // Both attributes come from the cached bean. If no bean is cached yet, getSearchSQLsBean
    // creates one here through getBean.
    request.setAttribute("searchSource",
                         getSQLsSearchSource(pageInfo));
    request.setAttribute("filterCondition",
                         getSQLsFilterCondition(pageInfo));

    String event = request.getParameter("event");
    // On a search, tabNum is left unset here because onSearch sets it from the search source after
    // the query runs. Any other event keeps the requested tab, or falls back to the cursor cache
    // tab "0".
    if (!SEARCH.equals(event))
    {
      if (tabNum == null)
      {
        tabNum = CURSOR_CACHE_TAB;
      }
      request.setAttribute("tabNum",
                           tabNum);
    }

    //Tabs' description
    String baseURL = request.getContextPath()
                     + "/console/database/instance/searchSQLs?event=reLoad"
                     + LinkingUtil
                         .addCme("&target=" + URLUtil.encode(target)
                         + "&type="
                         + encodeParam(type),cmeTarget,cmeType)
                     + "&tabNum=";

    // Each tab link is the reLoad base URL plus that tab's id; for example, the baseline tab link
    // ends in "&tabNum=2".
    request.setAttribute("cursorCacheTabDesc",
                         baseURL + CURSOR_CACHE_TAB);
    request.setAttribute("awrSnapshotsTabDesc",
                         baseURL + AWR_SNAPSHOTS_TAB);
    request.setAttribute("awrBaselineTabDesc",
                         baseURL + AWR_BASELINE_TAB);
    request.setAttribute("stsTabDesc",
                         baseURL + STS_TAB);

    // Wraps the DBObjectMsg bundle as a data object so the UIX view can look up object labels by
    // key.
    request
        .setAttribute("uixDBObjectBundle",
                      new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                             request)));
  } 

  //bean props
  protected String getPageHeader(PageInfo pageInfo)
  {
    // The header comes from the cached bean, so it reflects whatever state the last event left
    // there.
    return getSearchSQLsBean(pageInfo).getHeader();
  }

  protected void setBeanProperties(PageInfo pageInfo,
                                   DBMonitoringObject dbObject)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // dbObject is the bean being set up, so it is cast straight to SearchSQLsBean without a type
    // check.
    SearchSQLsBean bean = (SearchSQLsBean) dbObject;
    // Any exception from the base properties or bean.init is logged. The bean is still returned
    // and the usedAs handling below still runs.
    try
    {
      super.setBeanProperties(pageInfo,
                              bean);
      String targetType = request.getParameter("type");

      // Failures in the RAC instance lookup are kept apart so that bean.init still runs for the
      // page even if the instance names cannot be read.
      try
      {
        //exclusive to the RAC database target type
        if ("rac_database".equals(targetType))
        {
          // Only for rac_database targets. The bean receives the id-to-target-name map just
          // filled, so instance ids in results can be turned into instance target names.
          populateInstTable(pageInfo,
                            getEMConnection(request));
          bean.setInstTargetNameMap(m_instsTgtNametable);
        }
      }
      catch (Exception e)
      {
        // The target name table is reset to empty, but the bean is not handed this empty table. It
        // keeps whatever map it had before, or none.
        m_instsTgtNametable = new Hashtable();
      }

      // init runs for every target type and uses a separate getEMConnection call from the one used
      // for the instance query.
      bean.init(getEMConnection(request));
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }

    String usedAs = request.getParameter("usedAs");
    // Only "source" or "target" triggers the STS presets below; any other usedAs value is ignored.
    if (usedAs != null && ("source".equals(usedAs)
        || "target".equals(usedAs)))
    {
      String stsOwner = request.getParameter("stsOwner");
      String stsName = request.getParameter("stsName");

      if ("source".equals(usedAs))
      { //on STS used as Source

        // by default ,search source is cursor cache
        // user can change the search to other "tab", but it kept the same when refreshing the page 
        // set search source as STS 
        BaseSQLSearchSource searchSource = bean.getSearchSource();
        // The search is switched from cursor cache to the named STS. Only these two flags change,
        // so the AWR flags keep their current values.
        searchSource.setSearchCursorCache(false);
        searchSource.setSearchSTS(true);
        searchSource.setSTSOwner(stsOwner);
        searchSource.setSTSName(stsName);
      }
      else
      { //on STS used as Target
        // When the STS is the save target, owner and name are prefilled as the destination that
        // onSaveAllToSTS later validates.
        bean.setSaveToSTSOwner(stsOwner);
        bean.setSaveToSTSName(stsName);
      }
    }
  } 

  //Populate instance*name table for RAC instance target
  protected void populateInstTable(PageInfo pageInfo,
                                   EMConnection connection) throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // The instance query text comes from RacSQLList. This method relies on its column order:
      // column 1 is the numeric instance id and column 2 is the instance name.
      String sql = RacSQLList.instQuery;
      stmt = connection.prepareStatement(sql);
      rs = stmt.executeQuery();
      // The tables are replaced only after the query has executed, so a failed prepare or execute
      // leaves the previous tables in place.
      m_instsNameTable = new Hashtable();
      m_instsTgtNametable = new Hashtable();

      ServletContext ctx = pageInfo.getServletContext();
      HttpServletRequest request = pageInfo.getServletRequest();
      String targetName = request.getParameter("target");
      while (rs.next())
      {
        Integer instId = new Integer(rs.getInt(1));
        String instName = rs.getString(2);
        // The lookup key is the RAC target name, the marker "_[INST]" and the instance name. For
        // example, target "orcl" and instance "orcl1" give "orcl_[INST]orcl1", looked up as type
        // "oracle_database".
        String racInstTgtName = RacTargetUtil.getRacInstTargetName(ctx,
                                                                   request,
                                                                   targetName + "_[INST]" + instName,
                                                                   "oracle_database");
        // Instance ids are the keys, so a repeated id in the result set overwrites the earlier
        // entry.
        m_instsNameTable.put(instId,
                             instName);
        m_instsTgtNametable.put(instId,
                                racInstTgtName);
      }
    }
    catch (Exception e)
    {
      // Rethrown unchanged so that setBeanProperties can reset the target name table.
      throw e;
    }
    finally
    {
      // The statement and result set are closed in finally, so they are released on success and on
      // failure alike.
      JDBCUtil.close(stmt,
                                        rs);
    }
  }

  //SearchSQLsBean, SearchSource and filterCondition
  protected SearchSQLsBean getSearchSQLsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // If a new session has been created it will be found out here
    request.getSession(true);

    // The bean is cached under getDefaultBeanName. Each helper below calls this method, so within
    // one request they all work on the same cached instance.
    SearchSQLsBean object = (SearchSQLsBean) getCachedObject(pageInfo,
                                                             getDefaultBeanName(pageInfo));
    if (object == null)
    {
      // On a cache miss the base controller's getBean supplies the bean, and the result is cast
      // without a null check.
      return (SearchSQLsBean) getBean(pageInfo);
    }
    return object;
  }

  protected BaseSQLSearchSource getSQLsSearchSource(PageInfo pageInfo)
  {
    SearchSQLsBean object = getSearchSQLsBean(pageInfo);
    return object.getSearchSource();
  }

  protected BaseSQLFilterCondition getSQLsFilterCondition(PageInfo pageInfo)
  {
    SearchSQLsBean object = getSearchSQLsBean(pageInfo);
    return object.getFilterCondition();
  }

  public static boolean isEventFromSearchSQLsPage(String event,
                                                  String source)
  {
    // Lists the events whose form fields must be bound before handling. An event not listed skips
    // the binding in onSubmitForm, so the bean keeps the values it already had.
    return (SUBMIT.equals(event)
        || SEARCH.equals(event)
        || "chooseAWRTimePeriod".equals(event)
        || "chooseBaseline".equals(event)
        || "addACondition".equals(event)
        || "deleteACondition".equals(event)
        || SHOW_SQL.equals(event)
        || PICK_BASELINE_IN_RESULT.equals(event)
        || PICK_STS_IN_RESULT.equals(event)
        || SWITCH_TO_SAVE_TO_NEW_STS.equals(event)
        || SWITCH_TO_SAVE_TO_EXISTING_STS.equals(event) || SAVE_ALL_TO_STS
            .equals(event));
  }

  //Submit form
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // A null return is treated by onEvent the same as an empty error table, so the event is still
    // dispatched.
    SearchSQLsBean bean = getSearchSQLsBean(pageInfo);
    if (bean == null)
    {
      return null;
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String eventSource = request.getParameter("source");

    Hashtable errors = new Hashtable();
    if (isEventFromSearchSQLsPage(event,
                                  eventSource))
    {
      // Fill all the beans with Input values
      BeanUtils.setPropertiesFromRequest(bean,
                                         request,
                                         errors);

      BaseSQLSearchSource source = getSQLsSearchSource(pageInfo);
      BaseSQLUtils.onSubmitBaseSQLSearchSource(source,
                                               pageInfo,
                                               errors);

      BaseSQLFilterCondition condition = getSQLsFilterCondition(pageInfo);
      BaseSQLUtils.onSubmitBaseSQLFilterCondition(condition,
                                                  pageInfo,
                                                  errors);
    }

    // The table is empty both when every value parsed and when the event is not from the search
    // page.
    return errors;
  }

  //on search
  protected String onSearch(PageInfo pageInfo) throws ServletException,
                   IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    SearchSQLsBean bean = getSearchSQLsBean(pageInfo);
    BaseSQLSearchSource source = getSQLsSearchSource(pageInfo);
    
    // A custom AWR snapshot period that is invalid stops the search before the query runs. The
    // user gets a validation error on the main page instead.
    if (source.getSearchAWRSnapshots())
    {
      String optionID = source.getAWRTimePeriodOptionID();
      if ("CUSTOMIZE_TIME_PERIOD".equals(optionID)
          && source.isInvalidTimePeriod())
      {
        ResourceBundle sql_rb = NLSUtil.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(),
                                                  request);
         String msg = sql_rb.getString("INVALID_TIME_PERIOD");
        setValidationError(msg,
                           pageInfo);
        return getDefaultPage(pageInfo);
      }
    }
    
    // The query runs against the search source and filter condition already bound into the cached
    // bean.
    bean.doQuery();

    // check which tab this source is using
    BaseSQLSearchSource searchSource = getSQLsSearchSource(pageInfo);
    // The flags are tested in tab order 0, 1, 2, 3, and the first true flag decides the tab. If
    // none is set, no tabNum attribute is written.
    if (searchSource.getSearchCursorCache())
    {
      request.setAttribute("tabNum",
                           CURSOR_CACHE_TAB);
    }
    else if (searchSource.getSearchAWRSnapshots())
    {
      request.setAttribute("tabNum",
                           AWR_SNAPSHOTS_TAB);
    }
    else if (searchSource.getSearchAWRBaseline())
    {
      request.setAttribute("tabNum",
                           AWR_BASELINE_TAB);
    }
    else if (searchSource.getSearchSTS())
    {
      request.setAttribute("tabNum",
                           STS_TAB);
    }

    return getDefaultPage(pageInfo);
  }

  //Show SQL
  protected String onShowSql(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String cmeTarget = request.getParameter("cmeTarget");
    String cmeType= request.getParameter("cmeType");
    String tabNum = request.getParameter("tabNum");

    SearchSQLsBean mainEmoBean = getSearchSQLsBean(pageInfo);
    // The show-SQL view reads its data from this attribute rather than from the bean cache.
    request.setAttribute("mainEmoBean",
                         mainEmoBean);

    // The back link rebuilds a reLoad URL on the same target, type and cme target. tabNum is added
    // only when the request carried one.
    request.setAttribute("backURL",
                         request.getContextPath()
                         + "/console/database/instance/searchSQLs?event=reLoad"
                         +LinkingUtil
                         .addCme("&target=" + URLUtil.encode(target)
                         + "&type="
                         + encodeParam(type),cmeTarget,cmeType)
                         
                         + (tabNum == null ? "" : "&tabNum=" + encodeParam(tabNum)));
    return getShowSQLPage(pageInfo);
  }

  //on Pick Baseline in Result
  protected String onPickBaselineInResult(PageInfo pageInfo)
  {
    SearchSQLsBean object = getSearchSQLsBean(pageInfo);
    // Filling the baseline data source supplies the list that the popup offers. The main page is
    // then redisplayed so the popup can open over it.
    SearchSQLsDataSource ds = object.getAWRBaselineDataSource();

    //show the popup window and let user pick one
    ds.populate();
    return getDefaultPage(pageInfo);
  }

  //on Pick STS in Result
  protected String onPickSTSInResult(PageInfo pageInfo)
  {
    SearchSQLsBean object = getSearchSQLsBean(pageInfo);
    // Same as the baseline picker, but fills the STS list the user chooses from.
    SearchSQLsDataSource ds = object.getSTSDataSource();

    //show the popup window and let user pick one
    ds.populate();
    return getDefaultPage(pageInfo);
  }

//Save All To STS
  protected String onSaveAllToSTS(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    SearchSQLsBean object = getSearchSQLsBean(pageInfo);
    BaseSQLSearchSource source = getSQLsSearchSource(pageInfo);
    // Same custom-time-period check as onSearch, so an invalid AWR period never reaches the save
    // step.
    if (source.getSearchAWRSnapshots())
    {
      String optionID = source.getAWRTimePeriodOptionID();
      if ("CUSTOMIZE_TIME_PERIOD".equals(optionID)
          && source.isInvalidTimePeriod())
      {
        ResourceBundle sql_rb = NLSUtil.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(),
                                                  request);
         String msg = sql_rb.getString("INVALID_TIME_PERIOD");
        setValidationError(msg,
                           pageInfo);
        return getDefaultPage(pageInfo);
      }
    }
    
    //Validate parameters
    String stsOwner = object.getSaveToSTSOwner();
    String stsName = object.getSaveToSTSName();
    // An error is recorded only when both owner and name are empty, and the main page is then
    // returned.
    if ((stsOwner == null || stsOwner.length() == 0)
        && (stsName == null || stsName.length() == 0))
    {
      ResourceBundle sql_rb = NLSUtil.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(),
                                                request);
       setDBError(sql_rb.getString("INVALID_PARAMETER"),
                 pageInfo);
      return getDefaultPage(pageInfo);
    }

    try
    {
      String msg = null;

      ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(),
                                            request);
      // This existence check can throw SQLException, which is caught below and shown as a database
      // error on the main page.
      if (object.isSTSForSaveAllExists())
      { //if the sts to be created already exists
        msg = rb.getString("EXISTS_STS_WARNING");
      }
      else
      { //if the sts to be created does not exist 
        // For a new STS, the confirmation page gets a proceed URL and a back URL. The proceed URL
        // fires doSaveAllToSTS and the back URL fires reLoad, and both copy target, type,
        // cmeTarget, cmeType and tabNum from this request.
        msg = rb.getString("NEW_STS_WARNING");
        {
          Hashtable props = new Hashtable();
          props.put("event",
                    DO_SAVE_ALL_TO_STS);
          String url = ParamUtil
              .appendParams(URLUtil.getURL(request.getRequestURI(),
                                           props),
                            "target,type,cmeTarget,cmeType,tabNum",
                            request);
          request.setAttribute("deleteURL",
                               url);

          Hashtable backProps = new Hashtable();
          backProps.put("event",
                        RELOAD);
          String backURL = ParamUtil
              .appendParams(URLUtil.getURL(request.getRequestURI(),
                                           backProps),
                            "target,type,cmeTarget,cmeType,tabNum",
                            request);
          request.setAttribute("backURL",
                               backURL);
        }
      }
      // The warning text is shown through an info-type ErrorBean titled CONFIRMATION, whichever
      // branch chose it.
      setConfirmation(msg,
                      pageInfo,
                      "msgText",
                      "msgTable");

      // Existence is checked again to choose the next view. An existing STS leads to the load
      // options page and a new one to the plain confirmation page.
      if (object.isSTSForSaveAllExists())
      { //if the sts to be created already exists then in the confirmation page
        // let user choose the load options for update( merge sts) and delete( delete and create new sts)
        return getLoadOptionsPage(pageInfo);
      }
      else
      { // new STS will be created in next confirmation page
        return getConfirmationPage(pageInfo);
      }
    }
    catch (SQLException e)
    {
      setDBError(e.getMessage(),
                 pageInfo);
    }

    return getDefaultPage(pageInfo);
  }

  //on confirmation dialog page, do the save all to sts
  protected String onDoSaveAllToSTS(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    SearchSQLsBean object = getSearchSQLsBean(pageInfo);
    boolean stsExists = false;

    String jobName = null;
    try
    {
      // Existence is read before the save so the failure branch knows which confirmation view the
      // user came from.
      stsExists = object.isSTSForSaveAllExists();
      // send off job to load sts
      jobName = object.saveAllToSTS();
 
      ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(),
                                            request);
      // Message arguments: {0} is the job name and {1} is the destination STS name. For example,
      // job "J1" and STS "S1" fill LOAD_STS_JOB_CREATED_MSG with those two values.
      Object[] args = new Object[2];
      args[0] = jobName;
      args[1] = object.getSaveToSTSName();
      String msg = MessageFormat.format(rb.getString("LOAD_STS_JOB_CREATED_MSG"),
                                        args);

      ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(),
                                              request);
      // These four attributes drive the confirmation banner on the main page. The type "info"
      // marks it as a success message rather than an error.
      request.setAttribute("confirmTitle",
                           dbrb.getString("CONFIRMATION"));
      request.setAttribute("confirmRendered",
                           "true");
      request.setAttribute("confirmMessage",
                           msg);
      request.setAttribute("confirmMessageType",
                           "info");
      // The link to the STS details uses the owner and name stored on the bean, not anything taken
      // from this request.
      request
          .setAttribute("stsLink",
                        LinkingUtil.getStsDetailsURL(request
                            .getContextPath(),
                                                     request
                                                         .getParameter("target"),
                                                     request
                                                         .getParameter("type"),
                                                     object
                                                         .getSaveToSTSOwner(),
                                                     object
                                                         .getSaveToSTSName()));
    }
    catch (SQLException e)
    {
      // A SQL failure is shown as a cleaned database error, and control falls through to the main
      // page return below.
      setDBError(e.getMessage(),
                 pageInfo);

      if (stsExists)
      {
        getLoadOptionsPage(pageInfo);
      }
      else
      {
        getConfirmationPage(pageInfo);
      }
    }

    return getDefaultPage(pageInfo);
  }

  //Time picker
  protected boolean isLaunchingPageWithTimePicker(HttpServletRequest request)
  {
    // True only for the event built into launchTimePickerUrl by setRequestAttributes.
    String event = request.getParameter("event");
    return "launchTimePicker".equals(event);
  }
  
  protected void populatePageSegmentBeans(HttpServletRequest request,
                                          boolean allowPrivateCache)
  {
    String event = request.getParameter("event");
    String eventSource = request.getParameter("source");
    // The time picker bean is built or attached only for time-picker events or for the launch
    // event. Every other request returns at once.
    if (!TimePickerSegmentHandler
        .isTimePickerEvent(event,
                           eventSource) && !isLaunchingPageWithTimePicker(request))
    {
      return;
    }

    // The picker is cached under its class name and the key "timePickerKey", so later requests
    // reuse the same picker and its chosen range.
    TimePickerImpl tp = (TimePickerImpl) getCachedObject(request
        .getSession().getServletContext(),
                                                         request,
                                                         TimePickerImpl.class.getName(),
                                                         "timePickerKey");

    if (tp == null)
    {
      // A new picker is given its waits bean, the request's locale and an EM connection before the
      // segment handler sets up the waits bean and snapshot icons.
      tp = new TimePickerImpl();
      TimePickerWaitsBean b = new TimePickerWaitsBean();

      try
      {
        tp.setWaitsBean(b);
        tp.setLocale(request.getLocale());
        tp.init(RootController.getEMConnection(request));
        b.setInstance(getInstance(request));
        b.setDefaultTimeRange(11,
                              24);
        
        TimePickerSegmentHandler.setupWaitsBean(tp,
                                                request.getLocale());
        TimePickerSegmentHandler.resetSnapshotIcons(tp,
                                                    request.getLocale());

        // The picker is cached only after every setup step succeeds. If a step throws, the
        // half-built picker is logged, left uncached and still attached below for this request.
        setCachedObject(request.getSession().getServletContext(),
                        request,
                        TimePickerImpl.class.getName(),
                        "timePickerKey",
                        tp);
      }
      catch (Exception e)
      {
        logStackTrace(e);
      }
    }

    PageSegmentContext psc = getPageSegmentContext(request,
                                                   "TIMEPICKER_SEGMENT",
                                                   null);
    // Without a TIMEPICKER_SEGMENT context there is nowhere to attach the picker, so nothing more
    // happens.
    if (psc == null)
    {
      return;
    }
    psc.setPageSegmentBean(tp);
  }
  
  //on switchToSaveAsNewSTS
  protected String onSwitchToSaveToNewSTS(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SearchSQLsBean bean = getSearchSQLsBean(pageInfo);
    // Sets the save mode and disables the existing-STS name field, so the form offers only a new
    // name.
    bean.setSaveType("saveToNewSTS");

    bean.disableSaveToExistingSTSNameField();

    return getDefaultPage(pageInfo);
  }

  //on switchToSaveAsExistingSTS
  protected String onSwitchToSaveToExistingSTS(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    SearchSQLsBean bean = getSearchSQLsBean(pageInfo);
    // The reverse of the new-STS switch: it sets the existing-STS mode and enables that name field
    // again.
    bean.setSaveType("saveToExistingSTS");

    bean.enableSaveToExistingSTSNameField();

    return getDefaultPage(pageInfo);
  }
  
  //on event
  protected String onEvent(String event,
                           PageInfo pageInfo) throws ServletException,
                   IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // If a new session has been created it will be found out here
    request.getSession(true);

    /****************************************
    * Process event and fill propertes on Event
    *****************************************/
    Hashtable errors = onSubmitForm(pageInfo);
    // Any binding error stops the event before dispatch. A generic "correct errors" validation
    // message is shown on the main page.
    if (errors != null && !errors.isEmpty())
    {
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),
                                            request);
      setValidationError(rb.getString("CORRECT_ERROR"),
                         pageInfo);
      return getDefaultPage(pageInfo);
    }

    String eventSource = request.getParameter("source");
    BaseSQLSearchSource source = getSQLsSearchSource(pageInfo);
    // The search source gets the first chance to handle the event, then the filter condition. A
    // non-null page from either one ends dispatch. getDefaultPage is evaluated for the argument
    // either way, so refresh time and help topic are set before any handler runs.
    String newPage = BaseSQLUtils.onEventBaseSQLSearchSource(event,
                                                             pageInfo,
                                                             source,
                                                             getDefaultPage(pageInfo));
    if (newPage != null)
    {
      return newPage;
    }

    BaseSQLFilterCondition condition = getSQLsFilterCondition(pageInfo);
    newPage = BaseSQLUtils.onEventBaseSQLFilterCondition(event,
                                                         pageInfo,
                                                         condition,
                                                         getDefaultPage(pageInfo));
    if (newPage != null)
    {
      return newPage;
    }

    // Events not claimed above are matched by name, and any unknown event falls back to the main
    // page.
    if (RELOAD.equals(event))
    {
      return getDefaultPage(pageInfo);
    }
    else if (DO_SAVE_ALL_TO_STS.equals(event))
    {
      return onDoSaveAllToSTS(pageInfo);
    }
    else if (SEARCH.equals(event))
    {
      return onSearch(pageInfo);
    }
    else if (SHOW_SQL.equals(event))
    {
      return onShowSql(pageInfo);
    }
    else if (PICK_BASELINE_IN_RESULT.equals(event))
    {
      return onPickBaselineInResult(pageInfo);
    }
    else if (PICK_STS_IN_RESULT.equals(event))
    {
      return onPickSTSInResult(pageInfo);
    }
    else if (SWITCH_TO_SAVE_TO_NEW_STS.equals(event))
    {
      return onSwitchToSaveToNewSTS(pageInfo);
    }
    else if (SWITCH_TO_SAVE_TO_EXISTING_STS.equals(event))
    {
      return onSwitchToSaveToExistingSTS(pageInfo);
    }
    else if (SAVE_ALL_TO_STS.equals(event))
    {
      return onSaveAllToSTS(pageInfo);
    }

    //the initial page by default 
    return getDefaultPage(pageInfo);
  }

  
  public static void setConfirmation(String msg,
                                     PageInfo pageInfo,
                                     String textID,
                                     String textTableID)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),
                                          request);
    // Builds an info-type ErrorBean titled with the localised CONFIRMATION string and stores it on
    // the request for the page to show.
    ErrorBean errorBean = new ErrorBean(msg,
                                        rb.getString("CONFIRMATION"));
    errorBean.setMessageType("info");
    setErrorBean(request,
                 errorBean);
  }

  public static void setConfirmation(String msg,
                                     PageInfo pageInfo)
  {
    // Convenience overload that passes fixed text and table ids to the full form.
    setConfirmation(msg,
                    pageInfo,
                    "mainText",
                    "info");
  }

  public static void setValidationError(String msg,
                                        PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),
                                          request);
    // Validation messages share one localised title and are typed "error", so the page shows them
    // as errors rather than info.
    ErrorBean errorBean = new ErrorBean(msg,
                                        rb.getString("VALIDATION_ERROR"));
    errorBean.setMessageType("error");
    setErrorBean(request,
                 errorBean);
  }

  public static void setDBError(String msg,
                                PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),
                                          request);
    // Only database errors pass through cleanORAErrors before display. Validation and confirmation
    // text is shown as given.
    ErrorBean errorBean = new ErrorBean(cleanORAErrors(msg,
                                                       request),
                                        rb.getString("SQL_ERROR"));
    errorBean.setMessageType("error");
    setErrorBean(request,
                 errorBean);
  }

  //path
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();

    // This bundle is loaded directly with the request locale, unlike the NLSUtil lookups used
    // elsewhere.
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.rsc.inst.SQLMsg",
                                                 request.getLocale());

    // Target links come first, then a plain-text crumb for this page, so the path ends at the
    // search page.
    DBMonitoringLinkFactory.addTargetLinks(pageInfo,
                                           links,
                                           2);
    DBMonitoringLinkFactory.addPlainTextLink(pageInfo,
                                             links,
                                             rb.getString("SEARCH_SQL"));

    // The Vector is copied into an array sized to its current count.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  
  private String getTargetInfoForLink(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Returns an empty string unless both target and type are present, and each is URL-encoded
    // when added.
    String targetInfo = "";
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (target != null && type != null)
    {
      targetInfo = "&target="+URLUtil.encode(target)+"&type="+URLUtil.encode(type);
    }
    return targetInfo;
}

  private static String encodeParam(String value)
  {
    // A null value is returned as null, not encoded, so callers guard optional parameters
    // themselves, as getDefaultPage does for type and tabNum.
    return (value == null) ? null : URLUtil.encode(value);
  }
  
  /**
   * Shared by every instance of this class, under the logger name "em.searchSQLs".
   */
  private static Log4jLogger s_log = Log4jLogger
      .getInstance("em.searchSQLs");

  public static final void logStackTrace(Throwable t)
  {
    // The full stack trace is written into a string so it can be logged as one message. The buffer
    // starts at 1000 characters and grows as needed.
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));

    // always report the exceptions and backtraces to the log file
    ExceptionLogger log = new ExceptionLogger(s_log);
    // The trace is written only when the ExceptionLogger wrapper reports that error logging is
    // enabled.
    if (log.isErrorEnabled())
    {
      s_log.error(stack.toString());
    }
  }  
}
