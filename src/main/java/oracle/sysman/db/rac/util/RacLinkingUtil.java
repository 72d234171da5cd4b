/*
 * Static helpers that build links to RAC database console pages: home pages, performance,
 * services, QoS, state, top consumers, cluster waits, drill-downs, jobs, ADDM and the SQL
 * worksheet. Most methods concatenate the query string by hand and pass selected values through
 * URLUtil.encode. A few fill a map and let URLUtil.getURL assemble the query. Methods taking a
 * PageInfo read target and type from the current request's parameters. The consumer-details
 * builders query the repository through getRepositoryConnection and switch to a database-service
 * home page when the chosen service maps to a service target.
 */
package oracle.sysman.db.rac.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.service.DBServiceTargetUtil;

public class RacLinkingUtil
{
  /**
   * Used only by getOmotionJobURL for debug output; getRepositoryConnection fetches its own logger
   * by class instead.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("RacLinkingUtil");    
  /**
   * Resolves the target's home page through the integration manager, with target and type as
   * properties; req.getSession() creates a session when the request has none, so a servlet context
   * is reachable.
   */
  public static String getHomepageURL(HttpServletRequest req, 
      String target,
      String type)
    {
    HashMap props = new HashMap();
    props.put("target", target);
    props.put("type", type);
  
    return IntegrationManager.getTargetHomepageURL(req.getSession().getServletContext(),req,type, props);
  } 

  /**
   * Same property map as the request-based overload, but resolved with no servlet context or
   * request.
   */
  public static String getHomepageURL(String target,
                      String type)
  {
    HashMap props = new HashMap();
    props.put("target", target);
    props.put("type", type);
  
    return IntegrationManager.getTargetHomepageURL(type, props);
  } 

  /**
   * Opens page 2 of the RAC site map with a doLoad event; Hashtable rejects null values, so target
   * and type must both be non-null.
   */
  public static String getRacPerfPageURL(String contextPath, String target, String type) {
    Hashtable params = new Hashtable();
    params.put("pageNum", "2");    
    params.put("target", target);
    params.put("type", type);
    params.put("event", "doLoad");
  
    return URLUtil.getURL(contextPath + "/console/rac/racSitemap", params);
  }


  /**
   * Get Instance Performance Page URL for the particular page
   * @param contextPath
   * @param pageNum
   * @param target
   * @param type
   * @return url
   */
  public static String getInstHomepageURL(String contextPath, int pageNum, String target, String type) {  
    
    // Delegates to the shared database linking helper, whose argument order puts pageNum before
    // contextPath.
    return LinkingUtil.getHomepageURL(pageNum, contextPath, target, type);
  
  }  
  

  /**
   * Get the Services URL
   * @param contextPath
   * @param racDBTargetName
   * @return url
   */
  public static String getServicesURL(String contextPath, 
                      String racDBTargetName,
                      String clusterTargetName)
  {  
    // The type is fixed to rac_database, and both the database and cluster target names are
    // encoded before being appended.
    return contextPath + "/console/rac/racServices?target=" +
                 URLUtil.encode(racDBTargetName) + "&type=rac_database" + 
                 "&clusterName=" + URLUtil.encode(clusterTargetName);      

  }

  /**
   * Reopens the services page with a caller-chosen event and selected service, and passes the
   * calling page through as detailCallPage.
   */
  public static String getServicesURL(String contextPath, String event, String target, 
                      String type, String selServName, String callingPage)
  {  
    return contextPath + "/console/rac/racServices?event=" + event + "&target=" + target + 
                 "&type=" + type + "&service=" + URLUtil.encode(selServName) + "&detailCallPage=" +
               callingPage;      

  }


  /**
   * Get the Enable QoS URL
   * @param contextPath
   * @param racDBTargetName - RAC database Name
   * @param clusterTargetName - Cluster target Name 
   * @return url
   */
  public static String getEnableQoSURL(String contextPath, 
                       String racDBTargetName, 
                       String clusterTargetName)
  {  
    // The QoS configuration page is keyed on the cluster target with type cluster, and the RAC
    // database travels as dbTargetName and dbTargetType.
    return contextPath + "/console/wlm/wlmConfigure?target=" +
               URLUtil.encode(clusterTargetName) + "&type=cluster&event=doLoad&dbTargetName=" + URLUtil.encode(racDBTargetName) +
               "&dbTargetType=rac_database";      

  } 

  public static String getOmotionURL(String contextPath,  String racDBTargetName)
  {      
     // Lands directly on the omotionCredsPage event of the RAC state page.
     return contextPath + "/console/rac/racState?event=omotionCredsPage&target=" + URLUtil.encode(racDBTargetName) + "&type=rac_database";
  } 

  public static String getStateURL(String contextPath,  String event, String target, String type)
  {      
     return contextPath + "/console/rac/racState?event="+event+"&target=" + target + "&type="+type;
  } 

  public static String getTopConsumerURL(int pageKey, String contextPath,  String event, String target, String type, String refreshChoice)
  {      
     // pageKey and refreshChoice are passed through unchanged, so the top-consumers page receives
     // the caller's page key and refresh setting.
     return contextPath + "/console/rac/racTopConsumers?event="+event+"&target=" + URLUtil.encode(target) + "&type="+type+
     "&pageKey="+pageKey+"&refreshChoice="+refreshChoice;
  } 

  public static String getTopSessionsURL(String contextPath,  String event, String target, String type)
  {   
     return contextPath + "/console/rac/racTopSessions?event="+event+"&target=" + URLUtil.encode(target) + "&type="+type;
  }

    public static String getTopConsumersOverviewURL(String contextPath,  String event, String target, String type, String refreshChoice)
  {   
     return contextPath + "/console/rac/racTopConsumersOverview?event="+event+"&target=" + URLUtil.encode(target) + "&type="+type + "&refreshChoice="+refreshChoice;
  }

  public static String getConsumerDetailsURL(int pageKey, String contextPath,  String event, String target, String type, String pageNum, String refreshChoice, String service, String module, String action, String client)
  {  
    // Asks the repository whether this target's chosen service corresponds to a database service
    // target.
    String serviceTargetName = 
            DBServiceTargetUtil.getDBServiceTargetName(getRepositoryConnection(), target, type, service);
    // When it does, the link goes to that service's own home page, and the event, page, module,
    // action and client arguments are ignored; otherwise the RAC consumer details page gets every
    // filter.
    if(serviceTargetName != null)
      return contextPath + "/faces/db-service-dbserviceHome?target="+URLUtil.encode(serviceTargetName)+"&type=oracle_dbservice";
    return contextPath + "/console/rac/racConsumerDetails?event="+event+"&target=" + URLUtil.encode(target) + "&type="+type+
     "&pageKey="+pageKey+"&refreshChoice="+refreshChoice+"&pageNum="+pageNum+"&service="+URLUtil.encode(service)+
     "&module="+URLUtil.encode(module)+"&action="+URLUtil.encode(action)+"&client="+client;
  } 

  public static String getConsumerDetailsActivityURL(int pageKey, String contextPath,  String event, String target, String type, String pageNum, String refreshChoice, String service, String module, String action, String client)
  {  
    // Same service-target resolution as getConsumerDetailsURL; only the fallback differs, adding
    // waitClass=Overview.
    String serviceTargetName = 
            DBServiceTargetUtil.getDBServiceTargetName(getRepositoryConnection(), target, type, service);
    if(serviceTargetName != null)
      return contextPath + "/faces/db-service-dbserviceHome?target="+URLUtil.encode(serviceTargetName)+"&type=oracle_dbservice";
    return contextPath + "/console/rac/racConsumerDetails?event="+event+"&target=" + URLUtil.encode(target) + "&type="+type+
     "&pageKey="+pageKey+"&refreshChoice="+refreshChoice+"&pageNum="+pageNum+"&service="+URLUtil.encode(service)+
     "&module="+URLUtil.encode(module)+"&action="+URLUtil.encode(action)+"&client="+client+"&waitClass=Overview";
  } 

  /**
   * Returns the execution context's connection, or null when obtaining it throws SQLException; the
   * error is logged rather than rethrown, so callers receive null on failure.
   */
  public static Connection getRepositoryConnection()
  {
    Connection repConn = null;
    try{
        repConn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch(SQLException ex){
      Log4jLogger.getInstance(RacLinkingUtil.class).error(ex.getMessage(), ex);
    }
    return repConn;
  }

  public static String getAggregationAdminURL(int pageKey, String contextPath, 
          String event, String target, String type, String refreshChoice)
  {
    // The general admin page takes the same pageKey and refreshChoice pass-through as the
    // top-consumers link.
    return contextPath + "/console/rac/racGeneralAdmin?event="+event+"&target=" + URLUtil.encode(target) + "&type="+type+
     "&pageKey="+pageKey+"&refreshChoice="+refreshChoice;
  }

  public static String getAggregationAdminContextURL(int pageKey, String contextPath, 
        String event, String target, String type, String refreshChoice, String service, String module)
  {
    // Same page as getAggregationAdminURL, plus the selected service and module, both encoded.
    return contextPath + "/console/rac/racGeneralAdmin?event="+event+"&target=" + URLUtil.encode(target) + "&type="+type+
     "&pageKey="+pageKey+"&refreshChoice="+refreshChoice+"&service="+URLUtil.encode(service)+
     "&module="+URLUtil.encode(module);
  }

  public static String getClusterWaitDetailsURL(String contextPath, String target, String type, String waitClass)
  {
       // Cluster wait page filtered to a single wait class.
       return contextPath + "/console/rac/racClusterWait?event=doLoad&target="+
                       URLUtil.encode(target)+"&type="+type+ "&waitClass="+ URLUtil.encode(waitClass);      
  }

  public static String getClusterWaitEvent(String contextPath, String target, String type, String waitEvent)
  {
       // Points at the single-instance wait drill-down page rather than a RAC page, although the
       // target and type come from the caller.
       return contextPath + "/console/database/instance/waitDrilldown?event=doLoad&target="+
                       URLUtil.encode(target)+"&type="+type+ "&waitEvent="+ waitEvent;
  }
  public static String getOmotionJobsLink(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // A fixed jobs-table search that lists Omotion runs for all owners; only the context path
        // varies with the request.
        return request.getContextPath() +  
      "/console/jobs/jobsTable?filterTgtType=3&filterStatus=-999&runsOrExecutionsChoice=run&filterType=Omotion&startRow=1&doSearch=go&filterTimeframe=-100000&showAdvSearch=true&filterOwner=All+Owners";
  }
  public static String getWaitDrillDownEventURL(String contextPath, String target, String type, String waitEvent)
  {
       // Drill-down fixed to the Cluster wait class; the other getWaitDrillDownEventURL overloads
       // build on this URL or mirror it.
       return contextPath + "/console/rac/racClusterDrillDown?event=doLoad&target="+
                       URLUtil.encode(target)+"&type="+type+ "&waitEvent="+ waitEvent + "&drillDown=wait&wait=Cluster&waitClass=Cluster";
  }

  public static String getOmotionJobURL(PageInfo pageInfo, String jobName, String execId) {
      // A null or blank execution id returns null, while a failure in building the run page URL
      // returns an empty string instead.
      if (execId == null || execId.trim().length() == 0){
          return null;
      }

      String jobResultsURL = "";
      try {
          JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
          jobResultsURL = urlCreator.createJobsRunPageURL(pageInfo.getServletContext(), pageInfo.getServletRequest());
      } catch (Exception ex) {
          // The exception is swallowed and reported only when debug logging is on, leaving the
          // empty string as the result.
          if(s_log.isDebugEnabled())
          {
            s_log.debug("Exception getting job url : "+ ex.toString());
          }    
      }
      return jobResultsURL;
  }
  public static String getWaitDrillDownEventURL(String contextPath, String target, String type, String waitClass, long startTime, long endTime)
  {
    // Points the drill-down at the middle of the interval: startTime 1000 and endTime 3000 give
    // timeClick=2000; the waitClass argument fills the base URL's waitEvent slot.
    long centerTime = (startTime + endTime) / 2;
        return getWaitDrillDownEventURL(contextPath,  target,  type,  waitClass) + "&timeClick=" + centerTime;
  }

  public static String getWaitDrillDownEventURL(String contextPath, String target, String type, String waitEvent, String refreshType)
  {
       // Same as the four-argument drill-down, with refreshChoice appended at the end.
       return contextPath + "/console/rac/racClusterDrillDown?event=doLoad&target="+
                       URLUtil.encode(target)+"&type="+type+ "&waitEvent="+ waitEvent + 
                        "&drillDown=wait&wait=Cluster&waitClass=Cluster&refreshChoice=" + refreshType;
  }

  public static String getWaitDrillDownEventURL(String contextPath, String target, String type, String waitClass, long startTime, long endTime, String refreshType)
  {
    // Integer division truncates the midpoint: startTime 1000 and endTime 3001 give
    // timeClick=2000, appended after refreshChoice.
    long centerTime = (startTime + endTime) / 2;
    return getWaitDrillDownEventURL(contextPath,  target,  type,  waitClass, refreshType) + "&timeClick=" + centerTime;
  }

  public static String getRunADDMNowURL(String contextPath, 
                      String target, 
                      String type,
                      HttpServletRequest request) {
      String url = contextPath + "/console/database/instance/hdm";

      // The cancel link is the target's home page, resolved with the current request so that the
      // same servlet context is used.
      String cancelURL = getHomepageURL(request, target, type);
      HashMap props = new HashMap();
      props.put("event", "runADDMNow");
      props.put("target", target);
      props.put("type", type);
      // dbPageNum 2 and the runADDMNow event are sent to the instance ADDM page together with the
      // target.
      props.put("dbPageNum", "2");
      props.put("cancelURL", cancelURL);    
      
      return URLUtil.getURL(url, props);
  }


  public static String getSQLWorksheetURL(String contextPath, String key, String targetName, String targetType, String racTarget)
  {
      // The window name joins the key and the encoded RAC target name, so different keys or
      // targets get different window names.
      String windowName  = "sqlWorksheetWindow_" + key+ LinkingUtil.encodeTargetName(racTarget);  
      // Returns a javascript: link that, when followed, builds a Function and calls
      // openWindow(top, url, windowName, {}).
      return "javascript:(new Function('a', 'b', 'c', 'd', 'openWindow(a, b, c, d)'))" +
                                "(top, '" +   contextPath + 
                                "/console/database/instance/sqlWorksheet?event=doLoad&target=" +  
                                   URLUtil.encode(targetName) + 
                                   "&type=" +
                                   URLUtil.encode(targetType) +
                                "','" + windowName + "', {})";
  }


  public static String getSQLWorksheetURLFromMenu(String contextPath, String targetName, String targetType, String racTarget)
  {
      // Unlike getSQLWorksheetURL, no key goes into the window name, so every menu link for the
      // same RAC target shares one window name; LinkingUtil wraps the result in popup script.
      String windowName  = "sqlWorksheetWindow_" + LinkingUtil.encodeTargetName(racTarget);  
      String url         = contextPath + "/console/database/instance/sqlWorksheet?event=doLoad&target=" + 
                           URLUtil.encode(targetName) + 
                           "&type=" +
                           URLUtil.encode(targetType);
      return  LinkingUtil.getPopupJsUrl(windowName,url);
  }


  public static String getCCCLink(PageInfo pageInfo) {
      // Defaults to no tab, an empty refresh choice (so no refreshChoice parameter) and no time
      // range.
      return getCCCLink(pageInfo, null, "", null, null);
  }

  public static String getCCCLink(PageInfo pageInfo, String selTab) {
      return getCCCLink(pageInfo, selTab, "", null, null);
  }

  public static String getCCCLink(PageInfo pageInfo, String selTab, String refChoice, 
      String startLong, String endLong) {
      HttpServletRequest request = pageInfo.getServletRequest();
      // Target and type come from the current request; because Hashtable rejects null values, both
      // parameters must be present.
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      Hashtable params = new Hashtable();
      params.put("target", targetName);
      params.put("type", targetType);
      params.put("viewChoice", "CHART");
      params.put("waitClass", "Cluster");
      // tabName is sent only when a non-empty tab is given.
      if (selTab != null && selTab.length() > 0){
          params.put("tabName", selTab);
      }
      params.put("event", "doLoad");
      if (refChoice != null && refChoice.length() > 0){
          params.put("refreshChoice", refChoice);
          // Explicit bounds are sent only for the HIST_CUST choice and only when both are given;
          // for example, HIST_CUST with endLong null sends refreshChoice alone.
          if ("HIST_CUST".equals(refChoice) && startLong != null && endLong != null) {
              params.put("startLong", startLong);
              params.put("endLong", endLong);
          }
      }
      return URLUtil.getURL(request.getContextPath() + "/console/rac/racClusterWait", params);
  }
  
  public static String getInterConnectLink(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      //Need to pass the cluster target name
      HashMap propMap = new HashMap();
      // The link targets the cluster, so its name is read from the RAC target's ClusterName
      // property; a HashMap is used here, which accepts a null value.
      String clusterName = RacTargetUtil.getPropValue(pageInfo, targetName, targetType, "ClusterName");
      propMap.put("target", clusterName);
      propMap.put("type", "cluster");
      propMap.put("event", "doLoad");
      propMap.put("pageNum", "4");

      // The #dbintr fragment is appended after the query string so the site map page opens at that
      // anchor.
      return URLUtil.getURL(request.getContextPath() + "/console/rac/cluster/racClusterSitemap", propMap) + "#dbintr";
  }
  
  public static String getTopSegmentLink(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      // Hashtable rejects null values, so the request must carry both target and type.
      Hashtable params = new Hashtable();
      params.put("target", targetName);
      params.put("type", targetType);
      params.put("event", "doLoad");
      return URLUtil.getURL(request.getContextPath() + "/console/rac/racSegStats", params);
  }

  public static String getTopEventInstanceDrillDownURL(String contextPath, String target, String type, String waitClass, String selWaitEvent, String refChoice)
        {
             // The waitClass argument fills both the wait and waitClass parameters.
             return contextPath + "/console/rac/racTopEventsDrill?event=doLoad&target="+
                             URLUtil.encode(target)+"&type="+type+ "&selWaitEvent="+ selWaitEvent + "&drillDown=wait&wait="+
                                                     waitClass + "&waitClass="+waitClass+"&refreshChoice="+refChoice;
        }
}
