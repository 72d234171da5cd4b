/*
 * Handles requests for the database baseline pages. handleEvent either sends the request straight
 * to onDoLoad or goes through onExpand/onExpandAll first, which store a tree-state proxy in the
 * page state. onDoLoad copies the target name and type under both key spellings into a
 * session-cached MessageData, builds the register-data-sources view, fills it from the baseline
 * engine, and publishes it as a request attribute. Result data is cached per target and type, and
 * page state per page path, both through CacheManager in the session. cleanup clears the result
 * data and detaches the engine's connection.
 */
package oracle.sysman.dbTarget.metrics.bsln.ctlr;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.bsln.BaselineMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngine;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngineRegistry;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselinePageView;
import oracle.sysman.emSDK.page.mtrx.bsln.DisconnectedException;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * HTTP Controller for the RDBMS Baseline UI.
 */
public class RdbmsBaselineController extends PageHandler
{
  /**
   * Also used by RdbmsBaselineLinkFactory as its name.
   */
  public /*constant*/ static final String CONTROLLER_PATH = "database/baselines";

  public /*constant*/ static final String EVENT_DOLOAD = "doLoad";

  /**
   * Appended to a table name to form the page-state key of its tree proxy, e.g.
   * "registerDataSourcesTable:proxy".
   */
  static final String PROXY_SUFFIX = ":proxy";

  public RdbmsBaselineController()
  {
    super();
  }

  /**
   * Dispatches the events for the "Database Baselines" pages.
   */
  protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException
  {
    // Stays null when query parameters exist but the event is none of the handled ones.
    PageForward result = null;

    Map searchParams = pageInfo.getQueryParams();
    if (searchParams != null)
    {
      String pageRef = pageInfo.getPath();
      Object uiEvent = searchParams.get("event");
      // The confirm page always reloads, whatever the event; a missing event or doLoad also
      // reloads.
      if ("baselines/baselineConfirm".equals(pageRef) || uiEvent == null || EVENT_DOLOAD.equals(uiEvent))
      {
        result = onDoLoad(pageInfo);
      }
      else if ("expand".equals(uiEvent))
      {
        result = onExpand(pageInfo);
      }
      else if ("expandAll".equals(uiEvent) || "collapseAll".equals(uiEvent))
      {
        // Both events share one handler; the boolean tells expand from collapse.
        result = onExpandAll(pageInfo, "expandAll".equals(uiEvent));
      }
    }
    else
    {
      // With no query parameters at all, the page is simply loaded.
      result = onDoLoad(pageInfo);
    }

    return result;
  }

  /**
   * Keeps certain properties as standard key-value pairs.
   * @param name Page name.
   * @param pageProps Page properties, as key-value pairs.
   * @throws IllegalArgumentException If the required pageProps parameter is missing or invalid.
   */
  public Map filterPageProperties(String name, Map pageProps) throws IllegalArgumentException
  {
    Map newProps = super.filterPageProperties(name, pageProps);
    // Carries target and type over from the raw properties into the filtered map.
    keepSpecificPageProperties(pageProps, newProps,
                               new Object[] {"target", "type"},
                               false);
    return newProps;
  }

  protected void cleanup(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    // Clears the current page info and the cached result data before detaching the engine's
    // connection.
    BaselineEngineRegistry.resetCurrentPageInfo(req);
    _resetResultData(req);

    try
    {
      BaselineEngineRegistry reg = BaselineEngineRegistry.getRegistry();
      BaselineEngine engn =
        (BaselineEngine)reg.lookup(pageInfo.getServletRequest(),
                                   "BASELINE_METRICS",
                                   pageInfo.getProperties());
      // This lookup uses the page properties alone, unlike getBaselineEngine, which also merges
      // query parameters.
      engn.setConnection((EMConnection)null);
    }
    catch (Exception x) {
      // Failures are logged and swallowed, so cleanup never throws.
      s_log.error(x.getMessage(), x);
    }
  }

  public BaselineEngine getBaselineEngine(PageInfo pageInfo) throws DisconnectedException
  {
    BaselineEngine engn = null;

    // Works on a copy; query parameters overwrite page properties on duplicate keys.
    HashMap props = new HashMap(pageInfo.getProperties());
    if (pageInfo.getQueryParams() != null)
    {
      props.putAll(pageInfo.getQueryParams());
    }
    // Set after the merge, so a request parameter cannot override it.
    props.put("dedicated", Boolean.FALSE);
    try
    {
      BaselineEngineRegistry reg = BaselineEngineRegistry.getRegistry();
      engn = (BaselineEngine)reg.lookup(pageInfo.getServletRequest(),
                                        "BASELINE_METRICS",
                                        props);
    }
    catch (DisconnectedException dx) {
      // Passed on unchanged so onDoLoad can forward to the connect page; every other failure is
      // logged and wrapped in a RuntimeException.
      throw dx;
    }
    catch (Exception x) {
      s_log.error(x.getMessage(), x);
      throw new RuntimeException(x.getMessage(), x);
    }

    return engn;
  }

  private PageForward onDoLoad(PageInfo pageInfo)
  {
    PageForward pF = null;

    HttpServletRequest req = pageInfo.getServletRequest();
    Map properties = pageInfo.getProperties();
    // A null map becomes an empty one so _marshalParams can iterate it.
    Map queryParams = pageInfo.getQueryParams() != null ? pageInfo.getQueryParams() : new HashMap();
    MessageData results = _getResultData(req);
    // The results object lives in the session, so keys from earlier loads stay unless overwritten
    // here.
    _marshalParams(properties, queryParams, results);

    DictionaryData pageState = _getPageState(pageInfo);
    String pageURI = pageInfo.getPath();
    Locale locale = req.getLocale();
    ResourceBundle msgs = ResourceBundle.getBundle(BaselineMsg.class.getName(), locale);

    BaselinePageView pageView = null;
    try
    {
      String context = req.getContextPath();
      // Only the register-data-sources path builds a view; for any other path pageView stays null,
      // nothing is published and null is returned.
      if (RdbmsBaselineLinkFactory.REGISTER_DATASOURCES_PAGE.equals(pageURI))
      {
        pageView = new RegisterDataSourcesPageView(results, pageState, locale, context);
        _loadRegisterDataSourcesPage(pageInfo, (RegisterDataSourcesPageView)pageView);
      }
    }
    catch (Exception tx)
    {
      if (tx instanceof DisconnectedException)
      {
        // Redirects to the connection page instead of rendering.
        pF = ((DisconnectedException)tx).getConnectPageForward();
      }
      else
      {
        if (s_log.isEnabledFor(Priority.ERROR))
        {
          s_log.error(tx.getMessage(), tx);
        }
        if (tx != null)
        {
          // Records the failure in the results and flags the "exists" form.
          _setOperationFailure(results, "exists", msgs.getString("MESSAGE_ERROR_PREPARINGPAGE"), tx);
        }
      }
      return pF;
    }
    finally
    {
      // Also runs after the return in the catch block. On a non-disconnect failure pF is null, so
      // the partly filled view is still published and carries the error in its results. On a
      // disconnect it is skipped.
      if (pF == null && pageView != null)
      {
        Help.setHelpTopic(req, pageView.getHelpTopic());
        pageView.setRelatedLinks(RdbmsBaselineLinkFactory.getRelatedLinks(pageInfo));
        req.setAttribute("baselinePageView", pageView);
        pageInfo.setFileName(pageURI);
      }
    }

    return pF;
  }

  /**
   * Called when an 'expand' event is encountered.
   * @param pageInfo Request state.
   * @return Page forward.
   */
  private PageForward onExpand(PageInfo pageInfo)
  {
    Map params = pageInfo.getQueryParams();

    String source = (String)params.get("source"),
           viewId = (String)params.get("state"),
           rootId = (String)params.get("root"),
           nodeId = (String)params.get("node");
    // Root id falls back from "root" to "_root" to "0".
    if (rootId == null)
    {
      rootId = (String)params.get("_root");
    }
    if (rootId == null)
    {
      rootId = "0";
    }

    // Replaces any earlier proxy under the same key in the cached page state, so the reload
    // renders the new tree state.
    ClientStateHGridDataProxy chgdp = new ClientStateHGridDataProxy(viewId, rootId, nodeId);
    chgdp.setBreadCrumbsEnabled(false);
    _getPageState(pageInfo).put(source + PROXY_SUFFIX, chgdp);

    return onDoLoad(pageInfo);
  }

  /**
   * Called when an 'expandAll' or 'collapseAll' event is encountered.
   * @param pageInfo Request state.
   * @param expand if <code>true</code>, expands; otherwise, collapses.
   * @return Page forward.
   */
  private PageForward onExpandAll(PageInfo pageInfo, boolean expand)
  {
    Map searchParams = pageInfo.getQueryParams();

    String source = (String)searchParams.get("source"),
           clientState = (String)searchParams.get("state"),
           rogueState = (String)searchParams.get("root");
    // The root value comes from "root" with no default here, so it may be null.
    ClientStateHGridDataProxy chgdp = new ClientStateHGridDataProxy(clientState, rogueState, expand);
    chgdp.setBreadCrumbsEnabled(false);
    _getPageState(pageInfo).put(source + PROXY_SUFFIX, chgdp);

    return onDoLoad(pageInfo);
  }

  private void _loadRegisterDataSourcesPage(PageInfo pageInfo,
                                            RegisterDataSourcesPageView pageView)
    throws Exception
  {
    Map props;

    MessageData results = (MessageData)pageView.getResults();

    String target = pageView.getTargetName(),
           tgtp = pageView.getTargetType();

    HttpServletRequest req = pageInfo.getServletRequest();

    BaselineEngine engn = null;


    // The finally block sets the manage-baselines URI even if the engine lookup or getDataSources
    // throws; the exception still reaches onDoLoad.
    try
    {
      engn = getBaselineEngine(pageInfo);
      pageView.setDataSources(engn.getDataSources(target, tgtp));
    }
    finally
    {
      // Reads target and type back from the results; only String values are kept.
      props = _unmarshalParams(results, new String[] {"target", "type"});
      String uri = IntegrationManager.getPageURL(req.getSession().getServletContext(),
          req, "BASELINE_ADMIN", props);
      pageView.setManageBaselinesURI(uri);
    }
  }

  /**
   * Each key is copied as is, and target/tgnm and type/tgtp are also copied under their alias.
   * Query parameters are applied second, so they win. Example: properties {target: db1} and query
   * {tgnm: db2} give target=db2 and tgnm=db2.
   */
  void _marshalParams(Map properties, Map queryParams, DictionaryData data)
  {
    Iterator iter;
    Object select;
    Object value;

    // Target Name/Type (Properties):
    iter = properties.keySet().iterator();
    while (iter.hasNext())
    {
      select = iter.next();
      value = properties.get(select);
      if ("target".equals(select))
      {
        data.put("tgnm", value);
      }
      else if ("type".equals(select))
      {
        data.put("tgtp", value);
      }
      else if ("tgnm".equals(select))
      {
        data.put("target", value);
      }
      else if ("tgtp".equals(select))
      {
        data.put("type", value);
      }
      data.put(select, value);
    }

    // Target Name/Type (QueryParams):
    iter = queryParams.keySet().iterator();
    while (iter.hasNext())
    {
      select = iter.next();
      value = queryParams.get(select);
      if ("target".equals(select))
      {
        data.put("tgnm", value);
      }
      else if ("type".equals(select))
      {
        data.put("tgtp", value);
      }
      else if ("tgnm".equals(select))
      {
        data.put("target", value);
      }
      else if ("tgtp".equals(select))
      {
        data.put("type", value);
      }
      data.put(select, value);
    }
  }

  /**
   * Returns a sorted map of the requested names; names whose value is missing or not a String are
   * skipped, and null inputs give an empty map.
   */
  Map _unmarshalParams(DictionaryData results, String[] params)
  {
    Object select, value;

    TreeMap paramMap = new TreeMap();
    if (results != null && params != null)
    {
      for (int paramI = 0, _PARAM_C = params.length; paramI < _PARAM_C; paramI++)
      {
        select = params[paramI];
        value = results.selectValue(null, select);
        if (value instanceof String)
        {
          paramMap.put(params[paramI], value);
        }
      }
    }

    return paramMap;
  }

  /**
   * Anything under the key that is not a MessageData, including nothing, is replaced by a new
   * empty one stored in the session.
   */
  MessageData _getResultData(HttpServletRequest req)
  {
    HttpSession sesn = req.getSession();
    ServletContext ctxt = sesn.getServletContext();
    CacheManager cchMgr = (CacheManager)ServiceUtil.getService(ctxt, CacheManager.class.getName());
    String resultKey = _getTargetCacheKey(req, "resultData");
    MessageData resultData;

    Object resultDataObj = cchMgr.getCachedObject(sesn, resultKey);

    if (!(resultDataObj instanceof MessageData))
    {
      resultData = new MessageData();
      cchMgr.setCachedObject(sesn, resultKey, resultData);
    }
    else
    {
      resultData = (MessageData)resultDataObj;
    }

    return resultData;
  }

  /**
   * Drops the cached results; the next _getResultData call creates a fresh object.
   */
  void _resetResultData(HttpServletRequest req)
  {
    HttpSession sesn = req.getSession();
    ServletContext ctxt = sesn.getServletContext();
    CacheManager cchMgr = (CacheManager)ServiceUtil.getService(ctxt, CacheManager.class.getName());

    String cacheKey = _getTargetCacheKey(req, "resultData");
    cchMgr.resetCachedObject(sesn, cacheKey);
  }

  /**
   * Builds "target.type" from the raw request parameters, e.g. target=orcl and
   * type=oracle_database give "orcl.oracle_database"; missing ones leave just ".". The tgnm/tgtp
   * spellings are not consulted.
   */
  String _getTargetKey(HttpServletRequest req)
  {
    String param;
    StringBuffer targetBuf = new StringBuffer();

    param = req.getParameter("target");
    if (param != null)
    {
      targetBuf.append(param);
    }
    targetBuf.append('.');

    param = req.getParameter("type");
    if (param != null)
    {
      targetBuf.append(param);
    }

    return targetBuf.toString();
  }

  /**
   * E.g. "orcl.oracle_database:resultData".
   */
  String _getTargetCacheKey(HttpServletRequest req, String cacheType)
  {
    return new StringBuffer(_getTargetKey(req))
          .append(':')
          .append(cacheType)
          .toString();
  }

  /**
   * The key depends only on the page path, so one session shares this state across targets on the
   * same page.
   */
  DictionaryData _getPageState(PageInfo pageInfo)
  {
    DictionaryData state;
    String pageRef = pageInfo.getPath();
    HttpServletRequest req = pageInfo.getServletRequest();
    HttpSession sesn = req.getSession();
    ServletContext ctxt = sesn.getServletContext();
    CacheManager cchMgr = (CacheManager)ServiceUtil.getService(ctxt, CacheManager.class.getName());

    String stateKey = _getPageStateCacheKey(pageRef);
    Object stateObj = cchMgr.getCachedObject(sesn, stateKey);

    if (!(stateObj instanceof DictionaryData))
    {
      state = new DictionaryData();
      // Initialization runs only when the state is first created.
      _initializePageState(state, pageInfo);
      cchMgr.setCachedObject(sesn, stateKey, state);
    }
    else
    {
      state = (DictionaryData)stateObj;
    }

    return state;
  }

  void _initializePageState(DictionaryData state, PageInfo pageInfo)
  {
    String pageRef = pageInfo.getPath();
    if (RdbmsBaselineLinkFactory.REGISTER_DATASOURCES_PAGE.equals(pageRef))
    {
      ClientStateHGridDataProxy chgdp =
        new ClientStateHGridDataProxy();
      chgdp.setBreadCrumbsEnabled(false);
      // Default tree proxy for the data-sources table; onExpand/onExpandAll replace it when their
      // source is "registerDataSourcesTable".
      state.put("registerDataSourcesTable" + PROXY_SUFFIX, chgdp);
    }
  }

  /**
   * E.g. "database/baselines/registerDataSources@state".
   */
  String _getPageStateCacheKey(String pageRef)
  {
    return new StringBuffer(pageRef)
          .append('@')
          .append("state")
          .toString();
  }

  /**
   * Sets the page message, adds an error carrying the exception's message, and marks the named
   * form TRUE.
   */
  void _setOperationFailure(MessageData msgData, String formName, String msgText, Exception x)
  {
    msgData.setMessage(msgText);
    msgData.addError(null, null, null, x.getMessage(), null);
    msgData.put(formName, Boolean.TRUE);
  }

  static Category s_log =
    Category.getInstance(RdbmsBaselineController.class.getName());

  /**
   * One instance shared by all requests; the condition class has no fields.
   */
  private static Condition s_baselineable = new BaselineableRdbms();

  public static Condition getBaselineableCondition()
  {
    return s_baselineable;
  }
}
