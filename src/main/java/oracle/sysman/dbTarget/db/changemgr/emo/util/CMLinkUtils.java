/*
 * Builds the console URLs for the Change Management pages (spec lists, spec definitions, object
 * lists, wizards, synchronization steps, diff viewers, job pages) and the breadcrumb Link entries
 * that point at them. Most URL builders follow one pattern: fill a HashMap of query parameters
 * (usually skipping null inputs and defaulting cmCtxType to "central"), add ctxType=Databases
 * through putDBGblCtx, then hand the map and the console servlet path plus a page path to
 * URLUtil.getURL. Overload chains pass defaults down to one most general method. The Link builders
 * fill missing values from the current request through CMUIUtils, take display text from resource
 * bundles, and copy target/type from the request with appendParams. getCMNavigatorPath chains
 * these into a full baseline navigator path, and reads the baseline name and spec guid from the
 * repository when the request lacks them.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/** Change Management URL construction and Link construction utilities.
 */
public class CMLinkUtils
{
  /**
   * Builds the spec list page URL. Unlike most builders here, target and type are put even when
   * null. A null specType falls back to BASELINES, and ctx (sent as cmCtxType) and event are left
   * out when null.
   */
  public static String getSpecListURL(ServletContext context, String target, String type, String ctx, SpecType specType, String event)
  {
    // Capacity 6 with load factor 1.0 holds six entries before a resize; this map gets at most six
    // keys: target, type, specType, cmCtxType, event and ctxType.
    HashMap<String, String> prop = new HashMap<String, String>(6,1.0f);
    prop.put("target", target);
    prop.put("type", type);
    // The enum constant's name() is the wire value, so SpecType.COMPARISONS is sent as
    // specType=COMPARISONS.
    if (specType != null)
      prop.put("specType", specType.name());
    else
      prop.put("specType", SpecType.BASELINES.name());
    if (ctx != null)
      prop.put("cmCtxType", ctx);
    if (event != null)
      prop.put("event", event);
    // Adds ctxType=Databases; no other key here is ctxType, so nothing is overwritten.
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/specList", prop);
  }

  /** getLinkStringId
   *  Depending on the SpecType passed, return the appropriate
   *  string id value to be picked up from ChangeMgrCommonMsg.
   *
   *  @return id string (e.g. for passing to Link#setName).
   */
  public static String getLinkStringId(SpecType specType)
  {
    if (specType == null)
      return null;

    // Each branch maps one enum constant to a ChangeMgrCommonMsg key; CHANGE_PLANS is the only one
    // whose key has the SCHEMA_ prefix instead of METADATA_.
    if (SpecType.BASELINES.equals(specType))
      return "METADATA_BASELINES";
    else if (SpecType.COMPARISONS.equals(specType))
      return "METADATA_COMPARISONS";
    else if (SpecType.SYNCHRONIZATIONS.equals(specType))
      return "METADATA_SYNCHRONIZATIONS";
    else if (SpecType.CHANGE_PLANS.equals(specType))
      return "SCHEMA_CHANGE_PLANS";

    return null;
  }

  //Adds following parameters expected by Database Global Context:
  // * ctxType - value: "Databases" 
  public static void putDBGblCtx(HashMap m)
  { 
    // A null map is ignored. The raw HashMap parameter lets both typed and raw maps from this
    // class be passed, and any ctxType already in the map is replaced with "Databases".
    if (m == null) return;
    m.put("ctxType", "Databases");
  }

  /**
   * Writes into the caller's params map, so the caller sees these keys after the call. params must
   * be non-null and specType must be non-null (its name() is called). Unlike getSpecListURL, ctx
   * and event are put even when null.
   */
  public static String getSpecListURLOnActionConfirmed(ServletContext context, String target, String type, String ctx,
      SpecType specType, String event, HashMap params)
  {
    params.put("target", target);
    params.put("type", type);
    params.put("cmCtxType", ctx);
    params.put("specType", specType.name());
    params.put("event", event);
    putDBGblCtx(params);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/specList", params);
  }

  /**
   * specType is a plain String here and goes out as given; only null is replaced by the BASELINES
   * name. The other five values are sent only when non-null.
   */
  public static String getViewVersionChangesURL(ServletContext context, String specType, String guid, String currentVersion,
      String previousVersion, String name, String event)
  {
    HashMap<String, String> prop = new HashMap<String, String>(6,1.0f);
    prop.put("specType",  ((specType == null) ? SpecType.BASELINES.name() : specType));
    if (guid != null)
      prop.put("guid", guid);
    if (name != null)
      prop.put("name", name);
    if (currentVersion != null)
      prop.put("version", currentVersion);
    if( previousVersion != null)
      prop.put("previousVersion", previousVersion);
    if (event != null)
      prop.put("event", event);
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/viewVersionChanges", prop);
  }
  
  /**
   * All three values are put even when null. Capacity 4 fits exactly specGuid, guid, name and the
   * ctxType added by putDBGblCtx.
   */
  public static String getSpecDefURL(ServletContext context, String specGuid, String guid, String name)
  {
    HashMap<String, String> prop = new HashMap<String, String>(4,1.0f);
    prop.put("specGuid", specGuid);
    prop.put("guid", guid);
    prop.put("name", name);
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/specDef", prop);
  }

  /**
   * Same contract as getSpecListURLOnActionConfirmed: the caller's params map is filled in place,
   * params and specType must be non-null, and null values for the other arguments are still put.
   */
  public static String getSpecDefURLOnActionConfirmed(ServletContext context, String target, String type, String ctx,
      SpecType specType, String guid, String specGuid, String name, String event, HashMap params)
  {
    params.put("target", target);
    params.put("type", type);
    params.put("cmCtxType", ctx);
    params.put("specType", specType.name());
    params.put("guid", guid);
    params.put("specGuid", specGuid);
    params.put("name", name);
    params.put("event", event);
    putDBGblCtx(params);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/specDef", params);
  }

  //To invoke version DDL for active/composite/comparison/synchronization.
  public static String getShowVersionDDLURL(ServletContext context, String specGuid, String guid, String name, String version)
  {
    // Targets the same specDef page as getSpecDefURL; the fixed event showVersionDDL and the extra
    // version key are what make the page show the version DDL instead of the definition.
    HashMap<String, String> prop = new HashMap<String, String>(6,1.0f);
    prop.put("specGuid", specGuid);
    prop.put("guid", guid);
    prop.put("name", name);
    prop.put("version", version);
    prop.put("event", "showVersionDDL");
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/specDef", prop);
  }
  
  /**
   * Shortest overload: name and ssGuid are passed as null, and the call goes on through the chain
   * that picks showOption and event from specType.
   */
  public static String getCMObjectListURL(ServletContext context, String guid, String version,
      SpecType specType, String ctx, String cancelURL)
  {
    // Passes null for name and ssGuid to the eight-argument overload.
    return CMLinkUtils.getCMObjectListURL(context, guid, version, specType, ctx, cancelURL, null, null);
  }

  public static String getCMObjectListURL(ServletContext context, String guid, String version,
      SpecType specType, String ctx, String cancelURL,
      String name, String ssGuid)
  {
    // Passes null for target and targetType; the next overload then chooses showOption and event.
    return CMLinkUtils.getCMObjectListURL(context, guid, version, specType, ctx, cancelURL, name, ssGuid, null, null);
  }
  /**
   * Chooses showOption and event from specType before delegating. SYNCHRONIZATIONS gets showOption
   * "5" and event filterResults, CHANGE_PLANS gets only event filterResults, and any other type
   * (or null) leaves both null so neither key is sent.
   */
  public static String getCMObjectListURL(ServletContext context, String guid, String version,
      SpecType specType, String ctx, String cancelURL,
      String name, String ssGuid,
      String target, String targetType)
  {
    String showOption = null;
    String event = null;

    // Comparing with equals on the constant keeps a null specType from throwing; null falls
    // through to the else branch.
    if (SpecType.SYNCHRONIZATIONS.equals(specType))
    {
      // String.valueOf(5) yields the text "5", the value sent as showOption.
      showOption = String.valueOf(5);

      //Show search results on generate objects list page
      event = "filterResults";
    }
    else if (SpecType.CHANGE_PLANS.equals(specType))
      event = "filterResults";

    // Forwards to the twelve-argument overload with the chosen showOption and event.
    return CMLinkUtils.getCMObjectListURL(context, guid, version, specType, ctx, cancelURL,
        name, ssGuid, target, targetType, showOption, event);
  }
  /**
   * Fills the remaining search and path arguments with null.
   */
  public static String getCMObjectListURL(ServletContext context, String guid, String version,
      SpecType specType, String ctx, String cancelURL,
      String name, String ssGuid,
      String target, String targetType,
      String showOption, String event)
    {
      // Seventeen arguments select the overload without excluded; the four nulls are
      // actionContext, objectName, schemaName and objectType, and the final null urlPath lets the
      // callee pick the page from specType.
      return getCMObjectListURL(context, guid, version, specType, ctx, cancelURL,
        name, ssGuid, target, targetType, showOption,
        null, null, null, null,
        event, null);
    }
  
  /**
   * Like the overload without <code>excluded</code>; <code>excluded</code> chooses whether the
   * list includes the objects excluded from a synchronization: "1" shows them too (bean property
   * showExcludedOption = INCLUDING_EXCLUDED), any other non-null value shows the results only.
   */
  public static String getCMObjectListURL(ServletContext context, String guid, String version,
    SpecType specType, String ctx, String cancelURL,
    String name, String ssGuid,
    String target, String targetType,
    String showOption, String excluded, String actionContext,
    String objectName, String schemaName, String objectType,
    String event, String urlPath)
  {
    // Seventeen arguments, so this resolves to the overload without excluded, which builds the
    // full URL first.
    String url = getCMObjectListURL(context, guid, version, specType, ctx, cancelURL, name, ssGuid,
      target, targetType, showOption, actionContext, objectName, schemaName, objectType, event, urlPath);
    // Without an excluded value the URL is returned unchanged and no showExcludedOption is added.
    if (excluded == null)
      return url;
    // Only the exact string "1" selects INCLUDING_EXCLUDED; "0", "true" or an empty string all
    // select RESULTS.
    String option = "1".equals(excluded) ? "INCLUDING_EXCLUDED" : "RESULTS";
    // Picks the separator from the built URL: one already carrying ?guid=AB gets
    // &showExcludedOption=RESULTS, one without a query gets ?showExcludedOption=RESULTS. The
    // option is one of two fixed words and is appended as is.
    return url + (url.indexOf('?') >= 0 ? "&" : "?") + "showExcludedOption=" + option;
  }

  //Parameters added to support "Regenerate Objects" action on objects list page.
  public static String getCMObjectListURL(ServletContext context, String guid, String version,
    SpecType specType, String ctx, String cancelURL,
    String name, String ssGuid,
    String target, String targetType,
    String showOption, String actionContext,
    String objectName, String schemaName, String objectType,
    String event, String urlPath)
  {
    // Most general object list builder: each non-null argument becomes a query parameter,
    // cmCtxType defaults to central, and the page path is taken from urlPath or derived from
    // specType.
    HashMap<String, String> prop = new HashMap<String, String>(12,1.0f);
    if (guid != null)
      prop.put("guid", guid);
    if (version != null)
      prop.put("version", version);
    if (specType != null)
      prop.put("specType", specType.name());
    // cmCtxType is always sent; a null ctx becomes "central".
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    if (name != null)
      prop.put("name", name);
    // The ssGuid argument is sent under the key specGuid.
    if (ssGuid != null)
      prop.put("specGuid", ssGuid);
    if (target != null)
      prop.put("target", target);
    // targetType is sent under the key type, the same key other builders use for target type.
    if (targetType != null)
      prop.put("type", targetType);
    if (showOption != null)
      prop.put("showOption", showOption);
    if (actionContext != null)
      prop.put("actionCtx", actionContext);
    // The three search arguments go under searchSchema, searchObjectName and searchType.
    if (schemaName != null)
      prop.put("searchSchema", schemaName);
    if (objectName != null)
      prop.put("searchObjectName", objectName);
    if (objectType != null)
      prop.put("searchType", objectType);
    if (event != null)
      prop.put("event", event);

    // An explicit urlPath wins. Otherwise SYNCHRONIZATIONS goes to synch/synchObjectList,
    // CHANGE_PLANS to cp/cpItemList, and anything else, including a null specType, to
    // cmObjectList.
    if (urlPath == null)
    {
      if (SpecType.SYNCHRONIZATIONS.equals(specType))
        urlPath = "/database/changemgr/synch/synchObjectList";
      else if (SpecType.CHANGE_PLANS.equals(specType))
        urlPath = "/database/changemgr/cp/cpItemList";
      else
        urlPath = "/database/changemgr/cmObjectList";
    }

    // ctxType is added after the path is settled; the order does not matter because no other key
    // here is ctxType.
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + urlPath, prop);
  }
  
  //Generate "CP Create Items from Comparison" URL
  public static String getCPCreateItemsFromComparisonURL(ServletContext context, String guid, String ctx, String cancelURL,
    String name, String target, String targetType, String event)
  {
    // Builds the change plan page that creates items from a comparison. specType is always
    // CHANGE_PLANS whatever the caller has, and cmCtxType defaults to central.
    HashMap<String, String> prop = new HashMap<String, String>(12,1.0f);
    if (guid != null)
      prop.put("guid", guid);
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    prop.put("specType", SpecType.CHANGE_PLANS.name());

    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    if (name != null)
      prop.put("name", name);
    if (target != null)
      prop.put("target", target);
    if (targetType != null)
      prop.put("type", targetType);
    if (event != null)
      prop.put("event", event);

    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/cp/cpCreateItemsFromComparison", prop);
  }

  //Overloaded method to generate URL for synchronization script page.
  public static String getSynchScriptURL(ServletContext context, String guid, int version,
    String synchName, String objectName, String schemaName, String objectType, String event, String actionContext)
  {
    // Sends the standard script page path, so this overload differs from the general
    // getSynchScriptURL only in that path.
    return CMLinkUtils.getSynchScriptURL(context, guid, version, synchName, objectName,
      schemaName, objectType, event, actionContext,
      "/database/changemgr/synch/synchScript");
  }

  //Generate URL for synchronization impact report page.
  public static String getSynchImpactReportURL(ServletContext context, String guid, int version,
    String synchName, String objectName, String schemaName, String objectType, String event)
  {
    // Builds the impact report URL. cmCtxType is always "central" and does not depend on any
    // argument. The object type is sent under searchType, whereas getSynchScriptURL sends it under
    // searchObjectType.
    HashMap<String, String> prop = new HashMap<String, String>(12,1.0f);
    if (guid != null)
      prop.put("guid", guid);
    // version is an int, so it is always sent, including 0.
    prop.put("version", String.valueOf(version));
    prop.put("specType", SpecType.SYNCHRONIZATIONS.name());
    prop.put("cmCtxType", "central");
    if (synchName != null)
      prop.put("name", synchName);
    if (schemaName != null)
      prop.put("searchSchema", schemaName);
    if (objectName != null)
      prop.put("searchObjectName", objectName);
    if (objectType != null)
      prop.put("searchType", objectType);
    if (event != null)
      prop.put("event", event);

    // Fixed page path; unlike getCMObjectListURL there is no override argument.
    String urlPath = "/database/changemgr/synch/synchImpactReport";

    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + urlPath, prop);
  }
  //Show configuration parameters URL
  public static String getShowInitOraURL(ServletContext context, String guid, String version, SpecType specType,
      String name, String specGuid, String ctx, String cancelURL, String target, String targetType,
      String showInitOraOption, String event)
  {
    // Points at the cmObjectList page, the same path as the generic object list; showInitOraOption
    // and event are what the page gets to choose the configuration parameter view.
    HashMap<String, String> prop = new HashMap<String, String>(10,1.0f);
    if (guid != null)
      prop.put("guid", guid);
    if (version != null)
      prop.put("version", version);
    if (specType != null)
      prop.put("specType", specType.name());
    if (name != null)
      prop.put("name", name);
    if (specGuid != null)
      prop.put("specGuid", specGuid);
    // A null ctx becomes "central", so cmCtxType is always present.
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    if (target != null)
      prop.put("target", target);
    if (targetType != null)
      prop.put("type", targetType);
    if (showInitOraOption != null)
      prop.put("showInitOraOption", showInitOraOption);
    if (event != null)
      prop.put("event", event);
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/cmObjectList", prop);
  }

  //Edit diff class filter URL
  public static String getEditDiffClassFilterURL(ServletContext context, String guid, String version, SpecType specType,
      String name, String specGuid, String ctx, String cancelURL, String target, String targetType,
      String event)
  {
    // Same parameters and page as getShowInitOraURL except that there is no showInitOraOption; the
    // caller's event decides what the page does.
    HashMap<String, String> prop = new HashMap<String, String>(10,1.0f);
    if (guid != null)
      prop.put("guid", guid);
    if (version != null)
      prop.put("version", version);
    if (specType != null)
      prop.put("specType", specType.name());
    if (name != null)
      prop.put("name", name);
    if (specGuid != null)
      prop.put("specGuid", specGuid);
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    if (target != null)
      prop.put("target", target);
    if (targetType != null)
      prop.put("type", targetType);
    if (event != null)
      prop.put("event", event);
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/cmObjectList", prop);
  }

  //Launch Capture URL
  public static String getLaunchCaptureURL(ServletContext context, String target, String type, String ctx, String cancelURL)
  {
    // Opens the capture wizard's source step; event is always launchCapture and cmCtxType defaults
    // to central.
    HashMap<String, String> prop = new HashMap<String, String>(5,1.0f);
    if (target != null)
      prop.put("target", target);
    if (type != null)
      prop.put("type", type);
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    prop.put("event", "launchCapture");
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/capture/captureWizSource", prop);
  }

  //Launch Capture Like URL
  public static String getLaunchCaptureLikeURL(ServletContext context, String target, String type, String ctx, String cancelURL,
      String guid, String specGuid)
  {
    // Same wizard page as getLaunchCaptureURL, but with event launchCaptureLike and the guid and
    // specGuid of the capture to copy when they are given.
    HashMap<String, String> prop = new HashMap<String, String>(8,1.0f);
    if (target != null)
      prop.put("target", target);
    if (type != null)
      prop.put("type", type);
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    prop.put("event", "launchCaptureLike");
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    if (guid != null)
      prop.put("guid", guid);
    if (specGuid != null)
      prop.put("specGuid", specGuid);
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/capture/captureWizSource", prop);
  }

  //View baseline object URL
  public static String getViewBLObjectURL(ServletContext context, String schemaName, String objectName, String objectType,
      int version)
  {
    // Asks for one object from a baseline. Schema, name and type go under the short keys xsname,
    // xoname and xotype, and version is always sent because it is an int.
    HashMap<String, String> prop = new HashMap<String, String>(5,1.0f);
    if (schemaName != null)
      prop.put("xsname", schemaName);
    if (objectName != null)
      prop.put("xoname", objectName);
    if (objectType != null)
      prop.put("xotype", objectType);
    prop.put("version", String.valueOf(version));
    prop.put("event", "viewBLObject");
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/cmObjectList", prop);
  }

  //This method is used by diff viewer - it always shows the latest object version
  public static String getViewBLObjectURL(ServletContext context, String schemaName, String objectName, String objectType)
  {
    // Same as the versioned overload but without a version key, so the page gets no version to
    // pick.
    HashMap<String, String> prop = new HashMap<String, String>(5,1.0f);
    if (schemaName != null)
      prop.put("xsname", schemaName);
    if (objectName != null)
      prop.put("xoname", objectName);
    if (objectType != null)
      prop.put("xotype", objectType);
    prop.put("event", "viewBLObject");
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/cmObjectList", prop);
  }
  //Baseline object history page's "ViewBaselineObject" - inside URL to show
  // specific version of baseline object in same popup.
  public static String getViewBLObjectURLFromHistoryPage(ServletContext context, String schemaName, String objectName, String objectType,
      int version, String cancelURL)
  {
    // Adds launchCtx=history and an optional cancelURL to the versioned object view, so the page
    // can tell it was opened from the history popup.
    HashMap<String, String> prop = new HashMap<String, String>(6,1.0f);
    if (schemaName != null)
      prop.put("xsname", schemaName);
    if (objectName != null)
      prop.put("xoname", objectName);
    if (objectType != null)
      prop.put("xotype", objectType);

    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    prop.put("launchCtx", "history");
    prop.put("version", String.valueOf(version));
    prop.put("event", "viewBLObject");
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/cmObjectList", prop);
  }

  //Baseline export URL
  public static String getLaunchExportBaselineURL(ServletContext context, String target, String type,
      String ctx, String cancelURL, String guid, String version, String name, String specGuid)
  {
    // Builds the export baseline page URL; event and specType are fixed to launchExportBaseline
    // and BASELINES, and every other argument is optional.
    HashMap<String, String> prop = new HashMap<String, String>(8,1.0f);
    if (target != null)
      prop.put("target", target);
    if (type != null)
      prop.put("type", type);
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    prop.put("event", "launchExportBaseline");
    prop.put("specType", SpecType.BASELINES.name());
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    if (guid != null)
      prop.put("guid", guid);
    if (version != null)
      prop.put("version", version);
    if (name != null)
      prop.put("name", name);
    if (specGuid != null)
      prop.put("specGuid", specGuid);
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/exportBaseline", prop);
  }

  //Import Baseline Wizard URL
  public static String getLaunchImportBaselineURL(ServletContext context, String target, String type, String ctx, String cancelURL)
  {
    // Builds the import baseline wizard URL with event launchImportBaseline and specType
    // BASELINES; only target, type and cancelURL are optional.
    HashMap<String, String> prop = new HashMap<String, String>(5,1.0f);
    if (target != null)
      prop.put("target", target);
    if (type != null)
      prop.put("type", type);
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    prop.put("event", "launchImportBaseline");
    prop.put("specType", SpecType.BASELINES.name());
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/importBaseline", prop);
  }

  /**
   * Hands the choice of URL to IntegrationManager for the given target type; the map carries
   * target, type and the ctxType added by putDBGblCtx.
   */
  public static String getDatabaseHomeURL(HttpServletRequest request, ServletContext context, String target, String type)
  {
    HashMap props = new HashMap(3,1.0f);
    if (target != null)
      props.put("target", target);
    if (type != null)
      props.put("type", type);
    putDBGblCtx(props);          //Multi-DB

    return IntegrationManager.getTargetHomepageURL(context,request,type,props);
  }

  public static String getReConstructedURL(HttpServletRequest request)
  {
    // A null request, or a request URI that is null or empty, gives null.
    if (request == null)
      return null;
    String uri = request.getRequestURI();
    if (uri == null || uri.equals(""))
      return null;

    //Add other request parameters (such as guid, name, version etc.)
    Enumeration pnames = request.getParameterNames();
    // Copies every request parameter into a fresh map keyed by name.
    if (pnames != null)
    {
      HashMap prop =new HashMap();

      if (pnames != null)
      {
        String n;
        while(pnames.hasMoreElements())
        {
          // getParameter returns only the first value of a multi-valued parameter, so a=1&a=2 is
          // rebuilt as a=1.
          n = (String) pnames.nextElement();
          prop.put(n, request.getParameter(n));
        }
      }
      // A request with no parameters returns null instead of the bare URI, so callers get a URL
      // only when there was something to carry over.
      if (!prop.isEmpty())
        return URLUtil.getURL(uri, prop);
    }
    return null;
  }

  /**
   * Builds CM Jobs system job-submitted URL. This URL redirects user to Job Activity
   * page and shows submitted job details based on job name and targetName.
   * @param context          Servlet context
   * @param jobName          System job name corresponding
   * @param execId           Execution identifier
   * @param targetName       Target name
   * @param targetType       Target type
   * @return URL for submitted job
   */
  public static String getCMJobSubmittedURL(ServletContext context, String jobName, String execId, String targetName, String targetType)
  {
    // Builds the job activity URL for a submitted job. jobName, execId and targetType are put even
    // when null.
    HashMap props = new HashMap(5,1.0f);
    props.put("jobName", jobName);
    props.put("execId", execId);
    // Trims the target name and wraps a non-empty result in double quotes: "  db1 " becomes "db1"
    // with quotes around it, while null or blank becomes the empty string.
    targetName = (targetName == null) ? "" : targetName.trim();
    if (!targetName.equals(""))
      targetName = "\"" + targetName + "\"";
    props.put("filterTgtName", targetName);
    props.put("filterTgtType", targetType);
    // action=jobCreated is always sent with the job table URL.
    props.put("action", "jobCreated");

    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) +
                                   "/" +
                                   "jobs/jobsTable", props);
  }

  /**
   * Builds the job run details URL for an execution.
   * @param context          Servlet context
   * @param execId           Execution identifier
   * @param jobName          Job name
   * @return URL for the job run details page
   */
  public static String getCMJobNameURL(ServletContext context, String execId, String jobName)
  {
    // Builds the job run details URL; execId and jobName are optional, and runsOrExecutionsChoice
    // is always exec.
    HashMap props = new HashMap(3,1.0f);
    if (execId != null)
      props.put("execId", execId);

    if (jobName != null)
      props.put("jobName", jobName);
    props.put("runsOrExecutionsChoice", "exec");

    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) +
                                   "/" +
                                   "jobs/runDetails", props);
  }

  /**
   * Builds CM Job Execution Status URL base on execId.This URL redirects
   * user to Job Activity Results page and shows submitted execId job details
   * @param context          Servlet context
   * @param execId           Execution identifier
   * @return URL for submitted job
   */
  public static String getCMJobExecStatusURL(ServletContext context, String execId)
  {
    // Builds the job results URL through the three-argument URLUtil.getURL with null as the last
    // argument; showAdvSearch is always the string false.
    HashMap pageParam = new HashMap(2,1.0f);
    if (execId != null)
      pageParam.put("execId", execId);
    pageParam.put("showAdvSearch", "false");

    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) +
                                   "/" +
                                   "jobs/results", pageParam,
                                        null);
  }

  //Compare Wizard URL
  public static String getLaunchCompareURL(ServletContext context, String target, String type, String ctx, String cancelURL)
  {
    // Opens the compare wizard's left-side step with event launchCompare; cmCtxType defaults to
    // central.
    HashMap<String, String> prop = new HashMap<String, String>(5,1.0f);
    if (target != null)
      prop.put("target", target);
    if (type != null)
      prop.put("type", type);
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    prop.put("event", "launchCompare");
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/compare/compareWizLHS", prop);
  }

  //Compare Wizard Like URL
  public static String getLaunchCompareLikeURL(ServletContext context, String target, String type, String ctx, String cancelURL,
      String guid, String specGuid)
  {
    // Same wizard page as getLaunchCompareURL; event launchCompareLike and the optional guid and
    // specGuid tell it which comparison to copy.
    HashMap<String, String> prop = new HashMap<String, String>(8,1.0f);
    if (target != null)
      prop.put("target", target);
    if (type != null)
      prop.put("type", type);
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    if (guid != null)
      prop.put("guid", guid);
    if (specGuid != null)
      prop.put("specGuid", specGuid);
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    prop.put("event", "launchCompareLike");
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/compare/compareWizLHS", prop);
  }

  //Synchronization Wizard URL
  public static String getLaunchSynchronizeURL(ServletContext context, String target, String type, String ctx, String cancelURL)
  {
    // Opens the synchronization wizard's source step with event launchSynchronize.
    HashMap<String, String> prop = new HashMap<String, String>(5,1.0f);
    if (target != null)
      prop.put("target", target);
    if (type != null)
      prop.put("type", type);
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    prop.put("event", "launchSynchronize");
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/synch/synchWizSource", prop);
  }

  //CP WizARD url
  public static String getLaunchChangePlanURL(ServletContext context, String target, String type, String ctx, String cancelURL)
  {
    // Opens the change plan create page with event launchCreate and specType fixed to
    // CHANGE_PLANS.
    HashMap<String, String> prop = new HashMap<String, String>(5,1.0f);
    if (target != null)
      prop.put("target", target);
    if (type != null)
      prop.put("type", type);
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    prop.put("event", "launchCreate");
    prop.put("specType", SpecType.CHANGE_PLANS.name());
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/cp/cpCreate", prop);
  }

  //Synchronization Wizard - Like URL
  public static String getLaunchSynchronizeLikeURL(ServletContext context, String target, String type, String ctx, String cancelURL,
      String guid, String specGuid)
  {
    // Same synchWizSource page as getLaunchSynchronizeURL; the event launchSynchronizeLike and the
    // guid and specGuid pick the synchronization to copy.
    HashMap<String, String> prop = new HashMap<String, String>(8,1.0f);
    if (target != null)
      prop.put("target", target);
    if (type != null)
      prop.put("type", type);
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    if (guid != null)
      prop.put("guid", guid);
    if (specGuid != null)
      prop.put("specGuid", specGuid);
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    prop.put("event", "launchSynchronizeLike");
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/synch/synchWizSource", prop);
  }

  //Synchronization Wizard - From Comparison URL
  public static String getLaunchSynchronizeFromComparisonURL(ServletContext context, String target, String type, String ctx, String cancelURL,
      String guid, String specGuid)
  {
    // Same synchWizSource page, with event launchSynchronizeFromComparison so the wizard starts
    // from the comparison named by guid and specGuid.
    HashMap<String, String> prop = new HashMap<String, String>(8,1.0f);
    if (target != null)
      prop.put("target", target);
    if (type != null)
      prop.put("type", type);
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    if (guid != null)
      prop.put("guid", guid);
    if (specGuid != null)
      prop.put("specGuid", specGuid);
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    prop.put("event", "launchSynchronizeFromComparison");
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/synch/synchWizSource", prop);
  }

  public static String getLaunchSynchronizeFromChangePlanURL(ServletContext context, String target, String type, String ctx, String cancelURL, String guid)
  {
    // Same synchWizSource page with event launchSynchronizeFromChangePlan; only guid is sent, with
    // no specGuid.
    HashMap<String, String> prop = new HashMap<String, String>(8,1.0f);
    if (target != null)
      prop.put("target", target);
    if (type != null)
      prop.put("type", type);
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    if (guid != null)
      prop.put("guid", guid);
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    prop.put("event", "launchSynchronizeFromChangePlan");
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/synch/synchWizSource", prop);
  }

  public static String getLaunchSynchronizeAgainURL(ServletContext context, String target, String type, String ctx, String cancelURL,
    String guid, String specGuid)
  {
    // Builds the synchronize again page URL; unlike the other launch builders it always sends a
    // cancelURL.
    HashMap<String, String> prop = new HashMap<String, String>(8,1.0f);
    if (target != null)
      prop.put("target", target);
    if (type != null)
      prop.put("type", type);

    //Generate synch spec list if cancel URL is not passed.
    if (cancelURL == null)
      cancelURL = CMLinkUtils.getSpecListURL(context, target, type, ctx, SpecType.SYNCHRONIZATIONS, "refreshSpec");
    // When the caller gave no cancelURL, a synchronization spec list URL with event refreshSpec
    // has just been built and is sent here, nested as a parameter value.
    prop.put("cancelURL", cancelURL);

    if (guid != null)
      prop.put("guid", guid);
    if (specGuid != null)
      prop.put("specGuid", specGuid);
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    prop.put("event", "launchSynchronizeAgain");
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/synch/synchAgainMode", prop);
  }

  public static String getAddCommentsURL(ServletContext context, String guid, String version, String cancelURL)
  {
    // Builds the add comments URL. version is already a String, so String.valueOf returns it
    // unchanged.
    HashMap<String, String> prop = new HashMap<String, String>(3,1.0f);
    if (guid != null)
      prop.put("guid", guid);
    if (version != null)
      prop.put("version", String.valueOf(version));
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/addComments", prop);
  }

  public static String getViewCommentURL(ServletContext context, String guid, int version, String objectSchema, String objectName,
      int objectType, String target, String type, String ctx, String cancelURL)
  {
    // Builds the view comment URL with event initComment. version and objectType are ints, so both
    // are always sent, objectType as its decimal text.
    HashMap<String, String> prop = new HashMap<String, String>(10,1.0f);
    if (guid != null)
      prop.put("guid", guid);
    prop.put("version", String.valueOf(version));
    if (objectName != null)
      prop.put("objectName", objectName);
    prop.put("objectType", String.valueOf(objectType));
    // A null schema becomes the empty string, so objectSchema is always present in the URL.
    if (objectSchema == null)
      objectSchema = "";
    prop.put("objectSchema", objectSchema);

    if (target != null)
      prop.put("target", target);
    if (type != null)
      prop.put("type",type);
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);

    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    prop.put("event", "initComment");
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/viewComment", prop);
  }
  
  public static String getSynchLineDetailsURL(ServletContext context, String guid, int version, int scriptLineNumber,
      String ctx, String cancelURL)
  {
    // Builds the script line details URL. version and scriptLineNumber are ints and always sent,
    // and event is always initScriptLine.
    HashMap<String, String> prop = new HashMap<String, String>(10,1.0f);
    if (guid != null)
      prop.put("guid", guid);
    prop.put("version", String.valueOf(version));
    prop.put("scriptLineNumber", String.valueOf(scriptLineNumber));
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    prop.put("event", "initScriptLine");
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/synch/synchScriptLine", prop);
  }

  //Overloaded method
  public static String getSynchStepURL(ServletContext context, String guid, int version, String ctx, String actionCtx, String cancelURL, 
      String backURL)
  {
    // Defaults event to initSynchStep and forwards everything else unchanged.
    return CMLinkUtils.getSynchStepURL(context, guid, version, ctx, actionCtx, "initSynchStep", cancelURL, backURL);
  }
      
  public static String getSynchStepURL(ServletContext context, String guid, int version, String ctx, String actionCtx, String event, String cancelURL, 
      String backURL)
  {
    // Builds the synchronization step URL. Unlike most keys here, actionCtx is put even when null,
    // while event, cancelURL and backURL are optional.
    HashMap<String, String> prop = new HashMap<String, String>(10,1.0f);
    if (guid != null)
      prop.put("guid", guid);
    prop.put("version", String.valueOf(version));
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    prop.put("actionCtx", actionCtx);

    if (event != null)
      prop.put("event", event);

    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    
    if (backURL != null)
      prop.put("backURL", backURL);
      
    putDBGblCtx(prop);          //Multi-DB

    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/synch/synchStep", prop);
  }

  //Overloaded method to include default showOption for Continue To Generate from Impact Report
  public static String getSynchContinueToGenerateURL(ServletContext context, String guid, int version, String name,
    String specGuid, String ctx, String cancelURL)
  {
    // Defaults showOption to "5" and sends no search filters for Continue To Generate.
    return CMLinkUtils.getSynchContinueToGenerateURL(context, guid, version, name, specGuid, ctx,
      String.valueOf(5),
      null, null, null , cancelURL);
  }
  
  public static String getSynchContinueToGenerateURL(ServletContext context, String guid, int version, String name, String specGuid,
      String ctx, String showOption, String objectName, String schemaName, String objectType, String cancelURL)
  {
    // Fixes the event to initContinueGeneration.
    return CMLinkUtils.getSynchContinueToGenerateURL(context, guid, version, name, specGuid,
      ctx, showOption, objectName, schemaName, objectType, cancelURL, "initContinueGeneration");
  }

  //Returns URL to generate synch spec in "continue" mode
  public static String getSynchContinueToGenerateURL(ServletContext context, String guid, int version, String name, String specGuid,
      String ctx, String showOption, String objectName, String schemaName, String objectType, String cancelURL, String event)
  {
    // Builds the continue generation URL. specType is always SYNCHRONIZATIONS and cmCtxType
    // defaults to central; the search arguments use the same searchSchema, searchObjectName and
    // searchType keys as the object list.
    HashMap<String, String> prop = new HashMap<String, String>(10,1.0f);
    if (guid != null)
      prop.put("guid", guid);
    prop.put("version", String.valueOf(version));
    if (name != null)
      prop.put("name", name);
    if (specGuid != null)
      prop.put("specGuid",specGuid);
    prop.put("specType",SpecType.SYNCHRONIZATIONS.name());
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    if (showOption != null)
      prop.put("showOption", showOption);
    if (schemaName != null)
      prop.put("searchSchema", schemaName);
    if (objectName != null)
      prop.put("searchObjectName", objectName);
    if (objectType != null)
      prop.put("searchType", objectType);
    if (event != null)
      prop.put("event", event);

    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);

    putDBGblCtx(prop);          //Multi-DB

    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/synch/synchContinueGeneration", prop);
  }

  //"Continue to Regenerate" - launches object list page(intermediate page)
  public static String getSynchContinueToRegenerateObjectListURL(ServletContext context, String guid, int version, String name, String specGuid,
      String ctx, String actionCtx, String showOption, String objectName, String schemaName, String objectType, String cancelURL, String event)
  {
    // Same parameter set as the continue generation URL plus actionCtx, which is put even when
    // null, and a different synch page path.
    HashMap<String, String> prop = new HashMap<String, String>(10,1.0f);
    if (guid != null)
      prop.put("guid", guid);
    prop.put("version", String.valueOf(version));
    if (name != null)
      prop.put("name", name);
    if (specGuid != null)
      prop.put("specGuid",specGuid);
    prop.put("specType",SpecType.SYNCHRONIZATIONS.name());
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    
    prop.put("actionCtx", actionCtx);
    
    if (showOption != null)
      prop.put("showOption", showOption);
    if (schemaName != null)
      prop.put("searchSchema", schemaName);
    if (objectName != null)
      prop.put("searchObjectName", objectName);
    if (objectType != null)
      prop.put("searchType", objectType);
    if (event != null)
      prop.put("event", event);
      
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);

    putDBGblCtx(prop);          //Multi-DB

    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/synch/synchContinueRegenerationObjectList", prop);
  }
  
  //"Continue to Regenerate" - from script page(intermediate page)
  public static String getSynchContinueToRegenerateImpactReportURL(ServletContext context, String guid, int version, String name, String specGuid,
      String ctx, String actionCtx, String cancelURL)
  {
    // Regeneration impact report: showOption is always "5" and event is always
    // initContinueRegeneration, so only guid, version, name, specGuid, ctx, actionCtx and
    // cancelURL vary.
    HashMap<String, String> prop = new HashMap<String, String>(10,1.0f);
    if (guid != null)
      prop.put("guid", guid);
    prop.put("version", String.valueOf(version));
    if (name != null)
      prop.put("name", name);
    if (specGuid != null)
      prop.put("specGuid",specGuid);
    prop.put("specType", SpecType.SYNCHRONIZATIONS.name());
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    
    prop.put("actionCtx", actionCtx);
    
    prop.put("showOption", String.valueOf(5));
    prop.put("event", "initContinueRegeneration");

    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);

    putDBGblCtx(prop);          //Multi-DB

    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/synch/synchContinueRegenerationImpactReport", prop);
  }

  /**
   * "Continue to Regenerate" - url used by script page. 
   */
  public static String getSynchContinueToRegenerateScriptURL(ServletContext context,String guid, int version, 
      String synchName, String objectName, String schemaName, String objectType, 
      String event, String actionCtx)
  {
    // Reuses the general script builder with the regeneration script page path, so the keys match
    // getSynchScriptURL.
    return getSynchScriptURL(context, guid, version, synchName, objectName, schemaName, 
      objectType, event, actionCtx, "/database/changemgr/synch/synchContinueRegenerationScript");
  }

  //"Continue to Execute"
  public static String getSynchContinueToExecuteImpactReportURL(ServletContext context, String guid, int version, String ctx, String cancelURL)
  {
    // Continue to execute impact report; event is always initContinueExecution and no specType is
    // sent.
    HashMap<String, String> prop = new HashMap<String, String>(10,1.0f);
    if (guid != null)
      prop.put("guid", guid);
    prop.put("version", String.valueOf(version));
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    prop.put("event", "initContinueExecution");
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/synch/synchContinueExecutionImpactReport", prop);
  }
  
  //"Continue to Execute" - used by script page
  public static String getSynchContinueToExecuteScriptURL(ServletContext context,String guid, int version, String synchName,
      String objectName, String schemaName, String objectType, String event)
  {
    // Passes null for actionContext, so the execution script URL carries no actionCtx key.
    return CMLinkUtils.getSynchScriptURL(context, guid, version,
      synchName, objectName, schemaName, objectType, event, null, "/database/changemgr/synch/synchContinueExecutionScript");
  }
  
  //Generates a synchronization script URL for the given page path
  public static String getSynchScriptURL(ServletContext context,String guid, int version, String synchName,
      String objectName, String schemaName, String objectType, String event, String actionContext, String urlPath)
  {
    // Shared builder for the script, regeneration script and execution script pages, which differ
    // only in urlPath. cmCtxType is always "central" and specType always SYNCHRONIZATIONS.
    HashMap<String, String> prop = new HashMap<String, String>(12,1.0f);
    if (guid != null)
      prop.put("guid", guid);
    prop.put("version", String.valueOf(version));
    prop.put("specType", SpecType.SYNCHRONIZATIONS.name());
    prop.put("cmCtxType", "central");
    if (synchName != null)
      prop.put("name", synchName);
    if (schemaName != null)
      prop.put("searchSchema", schemaName);
    if (objectName != null)
      prop.put("searchObjectName", objectName);
    // Object type goes under searchObjectType here, unlike searchType in the object list and
    // impact report builders.
    if (objectType != null)
      prop.put("searchObjectType", objectType);
    if (event != null)
      prop.put("event", event);

    if (actionContext != null)
      prop.put("actionCtx", actionContext);

    putDBGblCtx(prop);          //Multi-DB

    // urlPath is appended as given; the callers in this class pass synch/synchScript,
    // synchContinueRegenerationScript or synchContinueExecutionScript.
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + urlPath, prop);
  }

  //Diff viewer URL (from wizard and log page)
  public static String getDiffViewerURL(ServletContext context, String guid, int version, String objectName,
      String objectType, String objectSchema, String target, String type, String ctx, String cancelURL, String launchCtx)
  {
    // Diff viewer URL for one object version. objectSchema is always sent (null becomes empty) and
    // event is initComment, the same event getViewCommentURL sends to its own page.
    HashMap<String, String> prop = new HashMap<String, String>(10,1.0f);
    if (guid != null)
      prop.put("guid", guid);
    prop.put("version", String.valueOf(version));
    if (objectName != null)
      prop.put("objectName", objectName);
    if (objectType != null)
      prop.put("objectType", objectType);
    if (objectSchema == null)
      objectSchema = "";
    prop.put("objectSchema", objectSchema);

    if (target != null)
      prop.put("target", target);
    if (type != null)
      prop.put("type",type);
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    if (launchCtx != null)
      prop.put("launchCtx", launchCtx);
    // cmCtxType is set last but always present; a null ctx becomes central.
    prop.put("cmCtxType", ctx == null ? "central" : ctx);

    prop.put("event", "initComment");
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/diffViewer", prop);
  }

  public static String getViewBLObjHistoryURL(ServletContext context, String guid, String version, String name, String objectName,
      String objectSchema, String objectType, String cancelURL)
  {
    // Forwards with a null event, so no event key is sent.
    return CMLinkUtils.getViewBLObjHistoryURL(context, guid, version, name, objectName,
                                              objectSchema, objectType, cancelURL, null);
  }
  public static String getViewBLObjHistoryURL(ServletContext context, String guid, String version, String name,
      String objectName, String objectSchema, String objectType, String cancelURL,
      String event)
  {
    // Object history URL for a baseline; specType is always BASELINES and objectSchema is always
    // present, being empty when null.
    HashMap<String, String> prop = new HashMap<String, String>(10,1.0f);
    if (guid != null)
      prop.put("guid", guid);
    prop.put("specType", SpecType.BASELINES.name());
    if (version != null)
      prop.put("version", version);

    if (name != null)
      prop.put("name", name);
    if (objectName != null)
      prop.put("objectName", objectName);
    if (objectType != null)
      prop.put("objectType", objectType);
    if (objectSchema == null)
      objectSchema = "";
    prop.put("objectSchema", objectSchema);

    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);

    if (event != null)
      prop.put("event", event);

    putDBGblCtx(prop);          //Multi-DB

    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/viewBLObjHistory", prop);
  }

  //Diff viewer (on-the fly) params:
  // Baseline SpecType, active guid, left/right versions, name, objectName, objectType,
  public static String getdiffViewerOnDemandURLFromObject(ServletContext context, String guid, int leftVersion,
      int rightVersion, String name,
      String objectName, String objectType, String objectSchema, String target, String type, String ctx,
      String cancelURL)
  {
    // Diff launched from the object history page: historyCtx is blObjHistory.
    return getDiffViewerOnDemandURL(context, guid, leftVersion, rightVersion, name, objectName, objectType,
      objectSchema,target, type, ctx,cancelURL, "blObjHistory");
  }
  public static String getdiffViewerOnDemandURLFromVersionChanges(ServletContext context, String guid, int leftVersion,
      int rightVersion, String name,
      String objectName, String objectType, String objectSchema, String target, String type, String ctx,
      String cancelURL)
  {
    // Diff launched from the version changes page: historyCtx is history.
    return getDiffViewerOnDemandURL(context, guid, leftVersion, rightVersion, name, objectName, objectType,
      objectSchema,target, type, ctx,cancelURL, "history");
  }
  public static String getDiffViewerOnDemandURL(ServletContext context, String guid, int leftVersion, int rightVersion, String name,
      String objectName, String objectType, String objectSchema, String target, String type, String ctx,
      String cancelURL, String historyCtx)
  {

    // On-demand diff between two baseline versions: leftVersion goes out as previousVersion and
    // rightVersion as version, so leftVersion 2 and rightVersion 3 give
    // previousVersion=2&version=3.
    HashMap<String, String> prop = new HashMap<String, String>(10,1.0f);
    if (guid != null)
      prop.put("guid", guid);
    prop.put("previousVersion", String.valueOf(leftVersion));
    prop.put("version", String.valueOf(rightVersion));
    prop.put("specType", SpecType.BASELINES.name());

    if (name != null)
      prop.put("name", name);
    if (objectName != null)
      prop.put("objectName", objectName);
    if (objectType != null)
      prop.put("objectType", objectType);
    if (objectSchema == null)
      objectSchema = "";
    prop.put("objectSchema", objectSchema);

    if( target != null)
      prop.put("target", target);
    if (type != null)
      prop.put("type",type);
    if (cancelURL != null)
      prop.put("cancelURL", cancelURL);
    // launchCtx is put even when historyCtx is null; diffMode onDemand is always sent.
    prop.put("launchCtx", historyCtx);
    prop.put("cmCtxType", ctx == null ? "central" : ctx);
    prop.put("diffMode", "onDemand");
    putDBGblCtx(prop);          //Multi-DB
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/database/changemgr/diffViewer", prop);
  }

  /** Method to add links that should be part of the root for Change Management.
   *
   * @param pageInfo Pageinfo for the current request
   * @param links A Vector to which links can be added
   */
  public static void addCMRootLinks(PageInfo pageInfo, Vector links)
  {
    if (links == null)
      links = new Vector();

    pageInfo.getServletRequest();
    // The root links are whatever DBObjectLinkFactory.addTabsInfo adds for this page.
    DBObjectLinkFactory.addTabsInfo(pageInfo, links);
  }

  /** Method to add the Databases link to a link vector.
   * @param pageInfo PageInfo for current request
   * @param links Link vector into which the Databases link can be added
   */
  private static void addCentralHomeLink(PageInfo pageInfo, Vector links)
  {
    // A null vector means there is nowhere to add the link, so nothing is built.
    if (links == null)
      return;

    // The label comes from the DBObjectMsg bundle for the request's locale, not from
    // ChangeMgrCommonMsg like the other links.
    ResourceBundle b = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());

    Link l = new Link();
    l.setName("Databases");
    l.setText(CMUIUtils.getDisplayString(b, "Databases"));
    // The destination is the console path followed by "/targets$ctxType=Databases", built by plain
    // concatenation rather than through URLUtil.getURL.
    l.setDestination(EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/" +
                              "targets" + "$" + "ctxType" + "=" + "Databases");
    links.addElement(l);
  }

  public static void addSpecListLink(PageInfo pageInfo, Vector links, SpecType specType)
  {
    // A null vector means there is nowhere to add the link, so nothing is built.
    if (links == null)
      return;

    HttpServletRequest request = pageInfo.getServletRequest();
    // The same id is used as the link name and as the bundle key for its text; an unhandled spec
    // type gives null for both.
    String id = CMLinkUtils.getLinkStringId(specType);
    Link l = new Link();
    l.setName(id);
    l.setText(CMUIUtils.getDisplayString(NLSUtil.getBundle(ChangeMgrCommonMsg.class.getName(), request), id));
    // target, type and cmCtxType are read from the current page through CMUIUtils, and event
    // refreshSpec is passed so the list is reloaded.
    l.setDestination(CMLinkUtils.getSpecListURL(pageInfo.getServletContext(),
                                                CMUIUtils.getParameterValue(pageInfo, "target"),
                                                CMUIUtils.getParameterValue(pageInfo, "type"),
                                                CMUIUtils.getParameterValue(pageInfo, "cmCtxType"),
                                                specType,
                                                "refreshSpec"));
    links.addElement(l);

  }

  public static void addSpecListLink(PageInfo pageInfo, Vector links)
  {
    // Takes the spec type from the current page via CMUIUtils.getSpecType.
    addSpecListLink(pageInfo, links, CMUIUtils.getSpecType(pageInfo));
  }

  public static void addSpecDefLink(PageInfo pageInfo, Vector links, String guid, String name, String specGuid, SpecType specType)
  {
    if (links == null)
      return;

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(ChangeMgrCommonMsg.class.getName(), request);
    String fmt = null;

    // Picks the bundle key for the link title by spec type; any other type leaves fmt null.
    if (SpecType.BASELINES.equals(specType))
      fmt = "BASELINE";
    else if (SpecType.COMPARISONS.equals (specType))
      fmt = "COMPARISON";
    else if (SpecType.SYNCHRONIZATIONS.equals(specType))
      fmt = "SYNCHRONIZATION";
    else if (SpecType.CHANGE_PLANS.equals(specType))
      fmt = "CHANGE_PLAN_FMT";

    // An explicit name wins over the request's name parameter; the same fallback applies to
    // specGuid and guid below.
    if (name == null)
      name = CMUIUtils.getParameterValue(pageInfo, "name");
    // The bundle text is used as a MessageFormat pattern with the name as its first argument, so a
    // pattern with {0} becomes, say, the baseline's name inside the title.
    String title = MessageFormat.format(CMUIUtils.getDisplayString(rb, fmt), name);

    Link l = new Link();
    l.setName(fmt);
    l.setText(title);
    if (specGuid == null)
      specGuid = CMUIUtils.getParameterValue(pageInfo, "specGuid");
    if (guid == null)
      guid = CMUIUtils.getParameterValue(pageInfo, "guid");
    // getSpecDefURL sends only specGuid, guid, name and ctxType, so appendParams adds target,
    // type, specType and cmCtxType found on the request or page properties.
    l.setDestination(appendParams(CMLinkUtils.getSpecDefURL(pageInfo.getServletContext(), specGuid, guid, name), "target,type,specType,cmCtxType", pageInfo));
    links.addElement(l);
  }

  public static void addSpecDefLink(PageInfo pageInfo, Vector links)
  {
    addSpecDefLink(pageInfo, links, null, null, null, CMUIUtils.getSpecType(pageInfo));
  }

  public static void addCMObjectListLink(PageInfo pageInfo, Vector links, String guid, String version, String name, String specGuid, SpecType specType)
  {
    if (links == null)
      return;

    HttpServletRequest request = pageInfo.getServletRequest();
    if (guid == null)
      guid = CMUIUtils.getParameterValue(pageInfo, "guid");
    if (version == null)
      version = CMUIUtils.getParameterValue(pageInfo, "version");
    if (name == null)
      name = CMUIUtils.getParameterValue(pageInfo, "name");
    if (specGuid == null)
      specGuid = CMUIUtils.getParameterValue(pageInfo, "specGuid");
    // cmCtxType and cancelURL always come from the request, since the method has no arguments for
    // them.
    String cmctx = CMUIUtils.getParameterValue(pageInfo, "cmCtxType");
    String cancelurl = CMUIUtils.getParameterValue(pageInfo, "cancelURL");
    String fmt = null;

    // Synchronizations use VIEW_SYNCHRONIZATION_FMT here, not the SYNCHRONIZATION key that
    // addSpecDefLink uses.
    if (SpecType.BASELINES.equals(specType))
      fmt = "BASELINE";
    else if (SpecType.COMPARISONS.equals (specType))
      fmt = "COMPARISON";
    else if (SpecType.SYNCHRONIZATIONS.equals(specType))
      fmt = "VIEW_SYNCHRONIZATION_FMT";
    else if (SpecType.CHANGE_PLANS.equals(specType))
      fmt = "CHANGE_PLAN_FMT";

    ResourceBundle rb = NLSUtil.getBundle(ChangeMgrCommonMsg.class.getName(), request);
    Link l = new Link();
    l.setName(fmt);
    // Change plans show just the name; every other type shows the name combined with the version
    // through CMUIUtils.getNameWithVersion.
    if (SpecType.CHANGE_PLANS.equals(specType))
      l.setText(MessageFormat.format(CMUIUtils.getDisplayString(rb, fmt), name));
    else
      l.setText(MessageFormat.format(CMUIUtils.getDisplayString(rb, fmt), CMUIUtils.getNameWithVersion(name, version)));
    // Uses the eight-argument overload, so showOption and event are derived from specType (for
    // example filterResults for change plans), and target and type are then appended from the
    // request.
    l.setDestination(appendParams(CMLinkUtils.getCMObjectListURL(pageInfo.getServletContext(), guid, version, specType,
                                                                 cmctx, cancelurl, name, specGuid),
                                  "target,type", pageInfo));
    links.addElement(l);
  }

  public static void addCMObjectListLink(PageInfo pageInfo, Vector links)
  {
    // All four values are passed as null so the callee reads them from the request.
    addCMObjectListLink(pageInfo, links, null, null, null, null, CMUIUtils.getSpecType(pageInfo));
  }

  public static void addSynchScriptLink(PageInfo pageInfo, Vector links, String guid, String version, String name)
  {
    if (links == null)
      return;

    HttpServletRequest request = pageInfo.getServletRequest();
    if (guid == null)
      guid = CMUIUtils.getParameterValue(pageInfo, "guid");
    // version must end up as a decimal string: it is parsed with Integer.parseInt below, which
    // throws NumberFormatException when it is null or not numeric.
    if (version == null)
      version = CMUIUtils.getParameterValue(pageInfo, "version");
    if (name == null)
      name = CMUIUtils.getParameterValue(pageInfo, "name");
    ResourceBundle rb = NLSUtil.getBundle(ChangeMgrCommonMsg.class.getName(), request);
    Link l = new Link();
    l.setName("VIEW_SYNCHRONIZATION_FMT");
    l.setText(MessageFormat.format(CMUIUtils.getDisplayString(rb, "VIEW_SYNCHRONIZATION_FMT"),
      CMUIUtils.getNameWithVersion(name, version)));
    // The nine-argument getSynchScriptURL sends the synch/synchScript page with no search filters,
    // event or actionCtx.
    l.setDestination(appendParams(CMLinkUtils.getSynchScriptURL(pageInfo.getServletContext(), guid, Integer.parseInt(version),
                                                                name, null, null, null, null, null),
                                  "target,type", pageInfo));
    links.addElement(l);
  }

  /** Method to append request attributes to a base URL
   * @param initialURL Initial URL to which parameters need to be appended.
   * @param copyParams Comma separated string containing tokens to be looked for in HttpServletRequest
   *        parameters.
   * @param pageInfo PageInfo bean for current request.  Properties can be retrieved from here
   * @return A new URL containing the initial URL plus additional parameters.  The initial URL could
   *        have had parameters.
   */
  public static String appendParams(String initialURL, String copyParams, PageInfo pageInfo)
  {
    // Returns initialURL untouched when there is nothing to copy or no page context. initialURL
    // itself must be non-null, since indexOf is called on it.
    if ((copyParams == null) || copyParams.equals("") || (pageInfo == null))
      return initialURL;

    HttpServletRequest request = pageInfo.getServletRequest();
    Map props = pageInfo.getProperties();

    // Tracks whether the next separator is & or ?; it becomes true after the first appended pair.
    boolean hasParams = initialURL.indexOf('?') != -1;
    StringBuffer newURL = new StringBuffer(initialURL);
    // StringTokenizer yields no empty tokens, so "target,,type" copies target and type only.
    StringTokenizer tokenizer = new StringTokenizer(copyParams, ",");

    while (tokenizer.hasMoreTokens())
    {
      String param = tokenizer.nextToken().trim();  // Don't forget to trim. User may have specified spaces between commas.
      // Lookup order per name: request attribute, then request parameter, then PageInfo
      // properties; the first non-null value wins.
      Object value = request.getAttribute(param);
      if (value == null)
        value = request.getParameter(param);

      if (value == null && props != null)
        value = props.get(param);

      // Names with no value anywhere are skipped. A name already in initialURL is appended again,
      // not replaced.
      if (value != null)
      {
        if (hasParams)
          newURL.append("&");
        else
        {
          newURL.append("?");
          hasParams = true;
        }
        // Only the value is encoded; the name is appended as written. Example:
        // ".../specDef?guid=AB" with "target, type", where only target=db1 is found, becomes
        // ".../specDef?guid=AB&target=db1".
        String encodedValue = URLUtil.encode(value.toString());
        newURL.append(param).append("=").append(encodedValue);
      }
    }

    return newURL.toString();
  }

  /** Convenience method used to build an instance of the Link navigator path.
   *
   * @param pageInfo PageInfo Bean for this request
   * @param otypeID Object type resource bundle id
   * @return Link [] corresponding to the appropriate path.
   */
  public static Link[] getCMNavigatorPath(PageInfo pageInfo, String otypeID)
  {
    // Builds the baseline navigator path in this order: root tabs, baseline list, baseline
    // definition, baseline object list, then the schema object link labelled from otypeID.
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();

    // The DBObjectMsg bundle is used only for the last link's text, from otypeID.
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    CMLinkUtils.addCMRootLinks(pageInfo, links);

    CMLinkUtils.addSpecListLink(pageInfo, links, SpecType.BASELINES);
    String guid = CMUIUtils.getParameterValue(pageInfo, "guid");
    String version = CMUIUtils.getParameterValue(pageInfo, "version");
    String name = CMUIUtils.getParameterValue(pageInfo, "name");
    String specGuid = CMUIUtils.getParameterValue(pageInfo, "specGuid");

    // The repository is queried only when the request lacks a non-blank name or specGuid; both
    // present skips the database entirely.
    if (name == null || "".equals(name.trim()) || specGuid == null || "".equals(specGuid.trim()))
    {
      Connection repConn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
        // Looks up the baseline by guid, which the query turns to RAW with hextoraw, so guid must
        // be a hex string.
        stmt = repConn.prepareStatement("select baseline_name as name, " +
          "baseline_owner as owner, " +
          "source_name as source, " +
          "description as description, " +
          "baseline_ss, " +
          "source_id from mgmt_cm_baselines where baseline_guid = hextoraw(?)");
        stmt.setString(1, guid);
        rs = stmt.executeQuery();
        // Only the first row is used, and only its name and baseline_ss; with no row, name and
        // specGuid keep their request values.
        if (rs.next())
        {
          name = rs.getString("name");
          specGuid = rs.getString("baseline_ss");
        }
      }
      catch (Exception e)
      {
        // Any failure is logged and the path is still built with whatever name and specGuid are
        // known.
        pageInfo.getServletContext().log("Unable to read baseline name and spec guid for the navigator path", e);
      }
      finally
      {
        // Runs whether or not the query succeeded, closing the connection, statement and result
        // set opened above.
        JDBCUtil.close(repConn, stmt, rs);
      }
    }

    // The explicitly resolved values are passed so these links use the looked-up name and specGuid
    // rather than the request's.
    CMLinkUtils.addSpecDefLink(pageInfo, links, guid, name, specGuid, SpecType.BASELINES);
    CMLinkUtils.addCMObjectListLink(pageInfo, links, guid, version, name, specGuid, SpecType.BASELINES);
    DBObjectLinkFactory.addSchemaObjectLink(pageInfo, links, CMUIUtils.getDisplayString(rb, otypeID));

    //Convert Vector to Link[]
    Link[] path = new Link[links.size()];
    // Copies the vector's links in order into an array of exactly its size.
    links.copyInto(path);

    return path;
  }
}
