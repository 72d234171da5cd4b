/*
 * Routes baseline requests for a database target to a per-database RdbmsBaselineEngine delegate,
 * found through a map keyed by "targetName.targetType". __reinitialize must run for a target
 * before the delegating methods work, because _getDelegate throws UnsupportedOperationException
 * for a key that has no mapped engine. That method gets a connection (a login connection outside
 * embedded mode, otherwise the SDK connection), reads its DBID, and finds or creates the delegate
 * for that database. It then registers the target with the delegate and loads the metric labels
 * for the target type. A few checks call repository procedures directly, and package-private
 * bridges expose base-class helpers to the delegates.
 */
package oracle.sysman.dbTarget.metrics.bsln.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.mtrx.bsln.Baseline;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngine;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngineRegistry;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineMetricMetadata;
import oracle.sysman.emSDK.page.mtrx.bsln.DataSource;
import oracle.sysman.emSDK.page.mtrx.bsln.DisconnectedException;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class EmBaselineEngine extends BaselineEngine
{
  /**
   * Maps "targetName.targetType" keys to RdbmsBaselineEngine delegates; several keys can point to
   * one engine when their targets report the same DBID, and code that reads the values casts each
   * one to RdbmsBaselineEngine.
   */
  protected HashMap m_tgtToEngn = new HashMap();

  /**
   * Calls CMD_ISBASELINEABLE with name and type in parameters 1 and 2 and reads a VARCHAR from
   * parameter 3; Boolean.valueOf yields true only for the text "true" in any case, so null or any
   * other text gives false, as does a SQLException (logged).
   */
  public boolean isBaselineable(String targetName, String targetType)
  {
    EMConnection       cxn  = null;
    OracleCallableStatement stmt = null;

    try
    {
      cxn  = __getSDKConnection();
      stmt = (OracleCallableStatement)cxn.prepareCall(RdbmsBaselineSQLList.CMD_ISBASELINEABLE);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.registerOutParameter(3, Types.VARCHAR);
      stmt.execute();
      return Boolean.valueOf(stmt.getString(3)).booleanValue();
    }
    catch (SQLException sqlx)
    {
      s_log.error(sqlx.getMessage(), sqlx);
      return false;
    }
    finally
    {
      // Closing the statement and returning the connection in finally runs on the return paths of
      // both the try and the catch.
      JDBCUtil.close(stmt);
      __putConnection(cxn);
    }
  }

  /**
   * Delegates when a distinct engine is mapped; 30 is returned only when the delegate is this
   * engine, and an unmapped target throws from _getDelegate.
   */
  public int getRetention(String targetName, String targetType)
                                                     throws Exception
  {
    int           retention   = 30;
    BaselineEngine actualEngn = _getDelegate(targetName, targetType);

    if (this != actualEngn) { retention = actualEngn.getRetention(targetName, targetType); }

    return retention;
  }

  public int getAccumulation(String targetName, String targetType)
                                                     throws Exception
  {
    // Zero is the result only when no distinct delegate answers.
    int           accumulation = 0;
    BaselineEngine actualEngn  = _getDelegate(targetName, targetType);

    if (this != actualEngn) { accumulation = actualEngn.getAccumulation(targetName, targetType); }

    return accumulation;
  }

  /**
   * Lookup failures, including an unmapped target, are logged and not thrown; the finally block
   * then uses the base class keys whenever the delegate left the result null.
   */
  public String[] getSubintervalKeys(String targetName,
                                     String targetType, int intervalDays)
  {
    String[] subintervalKeys = null;

    try
    {
      BaselineEngine actualEngn = _getDelegate(targetName, targetType);

      if (this != actualEngn) { subintervalKeys = actualEngn.getSubintervalKeys(targetName, targetType, intervalDays); }
    }
    catch (Exception x)
    {
      s_log.error(x.getMessage(), x);
    }
    finally
    {
      if (subintervalKeys == null)
      {
        subintervalKeys = super.getSubintervalKeys(targetName, targetType, intervalDays);
      }
    }

    return subintervalKeys;
  }

  public int getPreferredSubintervalKeyIndex(String targetName, String targetType, int intervalDays)
  {
    // -1 marks "no answer", so both a failed lookup and a delegate that itself returns -1 fall
    // through to the base class index in finally.
    int sivkIndex = -1;

    try
    {
      BaselineEngine actualEngn = _getDelegate(targetName, targetType);

      if (this != actualEngn) { sivkIndex = actualEngn.getPreferredSubintervalKeyIndex(targetName, targetType, intervalDays); }
    }
    catch (Exception x)
    {
      s_log.error(x.getMessage(), x);
    }
    finally
    {
      if (sivkIndex == -1)
      {
        sivkIndex = super.getPreferredSubintervalKeyIndex(targetName, targetType, intervalDays);
      }
    }

    return sivkIndex;
  }

  /**
   * Parameter 3 of CMD_CHECKPRIVS is numeric; only a value of 0 grants administration, so any
   * other number or a SQLException (logged) yields false.
   */
  public boolean canAdminister(String targetName, String targetType)
  {
    EMConnection       cxn  = null;
    OracleCallableStatement stmt = null;

    try
    {
      cxn  = __getSDKConnection();
      stmt = (OracleCallableStatement)cxn.prepareCall(RdbmsBaselineSQLList.CMD_CHECKPRIVS);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.registerOutParameter(3, Types.NUMERIC);
      stmt.execute();
      return (stmt.getInt(3) == 0);
    }
    catch (SQLException sqlx)
    {
      s_log.error(sqlx.getMessage(), sqlx);
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt);
      __putConnection(cxn);
    }
  }

  public int getDataAvailabilityGranularity(String targetName, String targetType)
                                                     throws Exception
  {
    // 2 is the granularity reported when the delegate is this engine.
    int           granularity = 2;
    BaselineEngine actualEngn  = _getDelegate(targetName, targetType);

    if (this != actualEngn) { granularity = actualEngn.getDataAvailabilityGranularity(targetName, targetType); }

    return granularity;
  }

  public boolean isCollecting(String targetName, String targetType)
                                           throws Exception
  {
    // Collection is assumed on unless a distinct delegate says otherwise.
    boolean       collecting = true;
    BaselineEngine actualEngn = _getDelegate(targetName, targetType);

    if (this != actualEngn) { collecting = actualEngn.isCollecting(targetName, targetType); }

    return collecting;
  }

  /**
   * Unlike most delegating methods, a failed lookup is logged and swallowed; actualEngn then stays
   * null and the null check skips the call.
   */
  public void forgetCollecting(String targetName, String targetType)
  {
    BaselineEngine actualEngn = null;

    try
    {
      actualEngn = _getDelegate(targetName, targetType);
    }
    catch (Exception x)
    {
      s_log.error(x.getMessage(), x);
    }

    if (this != actualEngn && actualEngn != null) { actualEngn.forgetCollecting(targetName, targetType); }
  }

  /**
   * Labels are loaded only while m_typToRes has no entry for the type; the bundles are added
   * first, then one __addMetricLabel call per distinct metric/column/label row from mgmt_metrics.
   */
  public void initializeResources(String targetType,
                                  String bundle, String bundleExt)
                                         throws Exception
  {
    if (!m_typToRes.containsKey(targetType))
    {
      __addTargetTypeResourceBundles(targetType, bundle, bundleExt);

      EMConnection     cxn   = null;
      PreparedStatement stmt  = null;
      ResultSet           rset  = null;

      try
      {
        cxn   = __getSDKConnection();
        stmt  = cxn.prepareStatement("SELECT DISTINCT metric_name, metric_column, column_label_nlsid, column_label FROM mgmt_metrics WHERE target_type = ?");
        stmt.setString(1, targetType);
        rset = stmt.executeQuery();

        while (rset.next())
        {
          __addMetricLabel(targetType,
                           rset.getString(1),
                           rset.getString(2),
                           rset.getString(3),
                           rset.getString(4));
        }
      }
      catch (SQLException sqlx)
      {
        // A SQL error is logged and not rethrown, so labels read before the failure stay
        // registered.
        s_log.error(sqlx.getMessage(), sqlx);
      }
      finally
      {
        JDBCUtil.close(stmt, rset);
        __putConnection(cxn);
      }
    }
  }

  public void enableCollection(String targetName,
                               String targetType, boolean enable)
                                           throws Exception
  {
    BaselineEngine actualEngn = _getDelegate(targetName, targetType);

    if (this != actualEngn) { actualEngn.enableCollection(targetName, targetType, enable); }
  }

  /**
   * No self-check here: the delegate is called directly, and an unmapped target throws from
   * _getDelegate.
   */
  protected void __refreshDataSourceGUIDs(String targetName, String targetType, Map tgtDsGuids)
                                   throws Exception
  {
    RdbmsBaselineEngine actualEngn = _getDelegate(targetName, targetType);

    actualEngn._refreshDataSourceGUIDs(targetName, targetType, tgtDsGuids);
  }

  public DataSource[] getDataSources(String targetName, String targetType)
                                                        throws Exception
  {
    // An empty array, not null, is returned when the delegate is this engine.
    DataSource[] dataSrcs   = new DataSource[0];
    BaselineEngine actualEngn  = _getDelegate(targetName, targetType);

    if (this != actualEngn) { dataSrcs = actualEngn.getDataSources(targetName, targetType); }

    return dataSrcs;
  }

  /**
   * Returns null when the lookup or the delegate fails; the exception is only logged.
   */
  public DataSource newDataSource(String targetName, String targetType, String dsGuid)
  {
    DataSource dataSrc = null;

    try
    {
      RdbmsBaselineEngine dbEngn = _getDelegate(targetName, targetType);

      dataSrc = dbEngn.newDataSource(targetName, targetType, dsGuid);
    }
    catch (Exception x)
    {
      s_log.error(x.getMessage(), x);
    }

    return dataSrc;
  }

  /**
   * The delegate is chosen from the first element's target, so every source in the array goes to
   * that one engine; a null or empty array does nothing.
   */
  public void registerDataSources(DataSource[] dataSrcs, boolean register)
                                               throws Exception
  {
    if ((dataSrcs != null) && (dataSrcs.length > 0))
    {
      BaselineEngine actualEngn = _getDelegate(dataSrcs[0].getTargetName(), dataSrcs[0].getTargetType());

      if (this != actualEngn) { actualEngn.registerDataSources(dataSrcs, register); }
    }
  }

  /**
   * Any exception, including an unmapped target, is turned into an UnsupportedOperationException
   * without the original cause.
   */
  public Baseline newBaseline(String name, String targetName, String targetType)
  {
    Baseline newBaseline = null;

    try
    {
      BaselineEngine actualEngn = _getDelegate(targetName, targetType);

      if (this != actualEngn && actualEngn != null) { newBaseline = actualEngn.newBaseline(name, targetName, targetType); }
    }
    catch (Exception x)
    {
      throw new UnsupportedOperationException();
    }

    return newBaseline;
  }

  /**
   * Here the fallback is a throw: when the delegate is this engine, UnsupportedOperationException
   * is raised instead of returning the empty array.
   */
  public Baseline[] getBaselines(String targetName, String targetType)
                                                  throws Exception
  {
    Baseline[]    bslns       = new Baseline[0];
    BaselineEngine actualEngn = _getDelegate(targetName, targetType);

    if (this != actualEngn)
    {
      bslns = actualEngn.getBaselines(targetName, targetType);
    }
    else
    {
      throw new UnsupportedOperationException();
    }

    return bslns;
  }

  /**
   * Same pattern as getBaselines: a distinct delegate answers, otherwise
   * UnsupportedOperationException.
   */
  public Baseline getActiveBaseline(String targetName, String targetType)
                                                  throws Exception
  {
    Baseline       bsln        = null;
    BaselineEngine actualEngn = _getDelegate(targetName, targetType);

    if (this != actualEngn)
    {
      bsln = actualEngn.getActiveBaseline(targetName, targetType);
    }
    else
    {
      throw new UnsupportedOperationException();
    }

    return bsln;
  }

  /**
   * Throws UnsupportedOperationException rather than returning the empty array when no distinct
   * delegate exists.
   */
  public DataSource[] getDefaultDataSources(String targetName, String targetType)
                                                               throws Exception
  {
    DataSource[]  dataSrcs    = new DataSource[0];
    BaselineEngine actualEngn  = _getDelegate(targetName, targetType);

    if (this != actualEngn)
    {
      dataSrcs = actualEngn.getDefaultDataSources(targetName, targetType);
    }
    else
    {
      throw new UnsupportedOperationException();
    }

    return dataSrcs;
  }

  /**
   * Package-private bridges that let delegates in this package reach the base class's protected
   * display and connection helpers.
   */
  void _getMetricDisplay(BaselineMetricMetadata metricMeta,
                         ArrayList resBundles,
                         String       [] msgID,
                         String []         msgDefault)
  {
    super.__getMetricDisplay(metricMeta, resBundles, msgID, msgDefault);
  }

  void _setConnectionBusy(boolean cxnBusy) { super.__setConnectionBusy(cxnBusy); }

  EMConnection   _getConnection()              { return super.__getSDKConnection(); }

  void             _putConnection(EMConnection cxn) { super.__putConnection(cxn); }

  /**
   * Unlike _getDelegate this never fails: an exact key hit is reused; otherwise every mapped
   * engine is scanned for the same DBID so targets on one database share an engine, and only if
   * none matches is a new one built with this engine as its parent. Example: "db1.oracle_database"
   * maps to an engine with DBID 42; a first request for "db1_a.oracle_database" with DBID 42
   * reuses it and adds a second key.
   */
  private RdbmsBaselineEngine _locateDelegate(long dbid, String targetName, String targetType)
  {
    RdbmsBaselineEngine engine    = null;
    // A null targetName makes the StringBuffer constructor throw NullPointerException; a null type
    // is appended as the text "null".
    String       tgtKey    = new StringBuffer(targetName).append('.').append(targetType).toString();
    Object       engnObj   = m_tgtToEngn.get(tgtKey);

    if (engnObj instanceof RdbmsBaselineEngine)
    {
      engine = (RdbmsBaselineEngine)engnObj;
    }
    else
    {
      Iterator             engnIter = m_tgtToEngn.values().iterator();
      RdbmsBaselineEngine        other    = null;

      while (engnIter.hasNext())
      {
        other = (RdbmsBaselineEngine)engnIter.next();
        
        if (dbid == other.getDbid()) { engine = other; break; }
      }
      
      if (engine == null) { engine = new RdbmsBaselineEngine(dbid, this); }

      // The key is mapped whether the engine was found by DBID or newly created, so later calls
      // for this target hit the fast path.
      m_tgtToEngn.put(tgtKey, engine);
    }

    return engine;
  }

  /**
   * Pure lookup: it never creates a delegate, so a target that has not passed through
   * __reinitialize (or whose key differs) gets UnsupportedOperationException.
   */
  private RdbmsBaselineEngine _getDelegate(String targetName, String targetType)
                                     throws Exception
  {
    RdbmsBaselineEngine engine  = null;
    String       tgtKey  = new StringBuffer(targetName).append('.').append(targetType).toString();
    Object       engnObj = m_tgtToEngn.get(tgtKey);

    if (engnObj instanceof RdbmsBaselineEngine)
    {
      engine = (RdbmsBaselineEngine)engnObj;
    }
    else
    {
      throw new UnsupportedOperationException();
    }

    return engine;
  }

  protected void __reinitialize(HttpServletRequest req, Map props)
                         throws Exception
  {
    super.__reinitialize(req, props);

    req.getSession().getServletContext();
    Map                          urlProps      = null;
    PageInfo                   pageInfo      = null;
    DisconnectedException     dx            = null;
    EMConnection       cxn = null;

    // Target name and type come from "target" and "type", each falling back to the em2go name when
    // null or empty.
    String  targetName = (String)props.get("target");

    if (targetName == null || targetName.length()==0)
    {
      // fall back to the em2go parameter name
      targetName=(String)props.get("tgnm");
    }


    String targetType = (String)props.get("type");

    if (targetType == null || targetType.length()==0)
    {
      // fall back to the em2go parameter name
      targetType=(String)props.get("tgtp");
    }

    // Outside embedded mode, each request needs a login connection for this target. With no
    // connection, the user is sent to the login page and the request stops at the throw; a
    // current page also gets the return and cancel links.
    if(!EMServletUtil.isEmbeddedDBConsoleMode()) 
    {
      // A null connection means no login exists for this target in the session.
      cxn = LoginController.getEMConnection(req, targetName, targetType);

      if (cxn == null)
      {
        pageInfo = BaselineEngineRegistry.getCurrentPageInfo(req);

        if (pageInfo != null)
        {
          // The full request URL, with its query string when present, is cached as the login
          // referer so the login page can return to it.
          String refererUrl=req.getRequestURI();
          String queryString=req.getQueryString();
  
          if (queryString!=null)
            refererUrl=refererUrl+"?"+queryString;
  
          RootController.setCachedObject(pageInfo,
                                         DBController.class.getName(),
                                         DBController.LOGIN_REFERER_ATTR,
                                         refererUrl);
  
          String em = req.getContextPath();
          urlProps  = new HashMap();
          urlProps.put("target", targetName);
          urlProps.put("type",   targetType);
          
          String   loginPage="";
          String   cancelPage="";
          // The cancel link keeps target and type and adds event=doLoad; the non-em2go path also
          // adds pageNum=1 and builds a home page URL from the encoded request "type" parameter,
          // not from targetType.
          Map cancelProps = new HashMap(urlProps);
          cancelProps.put("event", "doLoad");
          String cancelURL = null;
          
          if(!EMServletUtil.isEm2goApp(req))
          {
            loginPage="/console/database/login";
            cancelPage = "/console/database/instance/sitemap";
            cancelProps.put("pageNum","1");
            cancelURL = LinkingUtil.getHomepageURL(req, URLUtil.encode(req.getParameter("type")), cancelProps);
          }
          else
          {
            loginPage="/console/database/em2go/login";
            cancelPage = "/console/database/em2go/instance/sitemap";
            // For em2go the cancel URL is the sitemap path under the context path with the cancel
            // properties as query.
            cancelURL = URLUtil.getURL(em + cancelPage, cancelProps);
          }
          
          RootController.setCachedObject(pageInfo, "", "cancelURL", cancelURL);
  
          dx = new DisconnectedException();
          // The exception carries a forward to the login page with target and type, so the caller
          // can redirect instead of rendering.
          dx.setConnectPageForward(new PageForward(URLUtil.getURL(em + loginPage, urlProps), true));
  
          throw dx;
        }

        // Without current page info no referer or cancel URL is cached; only the login forward is
        // raised.
        urlProps = new HashMap();
        urlProps.put("target", targetName);
        urlProps.put("type",   targetType);
        dx = new DisconnectedException();
        dx.setConnectPageForward(new PageForward(URLUtil.getURL(req.getContextPath() + (EMServletUtil.isEm2goApp(req) ? "/console/database/em2go/login" : "/console/database/login"), urlProps), true));
        throw dx;
      }
    } 
    else 
    {
      cxn = super.__getSDKConnection();
    }

    // The DBID of whichever connection was obtained selects the shared delegate for that database.
    long dbid = cxn.getDBID();

    RdbmsBaselineEngine dbEngn = _locateDelegate(dbid, targetName, targetType);

    // Outside embedded mode the delegate takes the login connection; in embedded mode the SDK
    // connection served only to read the DBID and is returned to the pool at once.
    if(!EMServletUtil.isEmbeddedDBConsoleMode()) 
    {
      // in dbConsole mode the connection is not set on the delegate
      dbEngn.setConnection(cxn);
    }
    else
    {
      __putConnection(cxn);
    }
    // The target is registered only after the delegate has its connection in the non-embedded
    // case.
    dbEngn._registerTarget(targetName, targetType);

    // Runs last and loads labels only the first time a target type is seen.
    initializeResources(targetType,
                        TargetMetricUtil.getGenResourceBundleName(req, targetType),
                        TargetMetricUtil.getExtResourceBundleName(req, targetType));
  }
}
