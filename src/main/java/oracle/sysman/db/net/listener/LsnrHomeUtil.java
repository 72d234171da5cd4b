/*
 * Builds the data behind the listener home page's alerts and related-alerts regions. Each of the
 * two public methods reads incidents and incident counts for one target through EventAccessManager
 * on the caller's connection, closes that connection, and fills a LsnrAlertsUIDataSource from the
 * page model with one row per incident. It then applies any sort or page-jump request carried in
 * the "source", "event" and "value" request parameters. The result is a TreeMap that
 * setAlertRenderedFlags extends with count strings, event-console links and a flag for whether any
 * count is nonzero. handleHideShow then keeps the expand or collapse state of the two incident
 * regions in the HTTP session, keyed by target name, and copies that state to request attributes.
 */
package oracle.sysman.db.net.listener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentCountList;
import oracle.sysman.emSDK.events.IncidentSummary;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emo.net.config.listener.LsnrAlertsUIDataSource;

import org.apache.log4j.Category;

public class LsnrHomeUtil {
  private static final Category s_log   = Category.getInstance( "eml.net" );
  public static final String METRIC_MESSAGE_PAGE_PROPERTY = "message";
  public static final String METRIC_MESSAGE_LINK_PROPERTY = "messageDest";
  public static final String METRIC_LABEL_PAGE_PROPERTY = "metricLabel";
  public static final String METRIC_COLUMN_PAGE_PROPERTY = "columnLabel";

  /**
   * Function to populate the related alerts section of Listener home page
   * @param homePageModel
   * @param pageInfo
   * @param conn
   * @param targetName
   * @param targetType
   * @param locale
   * @return Map  map containing all property to be set for alerts 
   */
  public static Map prepareRelatedAlertData(LsnrHomePageModel homePageModel,PageInfo pageInfo,
      OracleConnection conn,String targetName,String targetType,Locale locale)
  {
    Target tgt = new Target();
    tgt.setName(targetName);
    tgt.setType(targetType);
    ArrayList <IncidentSummary> incidentList = null;
    IncidentCountList incCountList  = null;
    // getIncidentCounts takes a list of targets, so the single target is wrapped in a one-element
    // list; the counts are later read back with the same Target object.
    ArrayList targets = new ArrayList();
    
    targets.add(tgt);
    try
    {
      // Incidents are fetched before counts, so a failure in getIncidentCounts still keeps the
      // incidents already read, and a failure in getIncidents leaves both values null.
      incidentList = EventAccessManager.getIncidents(tgt,conn);
      incCountList = EventAccessManager.getIncidentCounts(targets,1,conn);
    }
    catch(SQLException ex)
    {
      // A SQLException is logged; a missing incident list becomes empty and missing counts read
      // as zero.
      s_log.error("Error getting incidents for Host target : ",ex);
      if (incidentList == null)
        incidentList = new ArrayList<IncidentSummary>();
    }
    finally
    {
      // This method always closes the connection it was given, whatever the outcome, so the caller
      // must not use it afterwards; everything below works only on the data already fetched.
      JDBCUtil.close(conn);
    }

    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();

    // populate the alerts UI DS
    IntegrationManager.getInstance(context);
    LsnrAlertsUIDataSource lsnrRelAlertUI = homePageModel.getLsnrRelatedAlertsUIDataSource();
    lsnrRelAlertUI.setServletContext(context);
    lsnrRelAlertUI.setServletRequest(request);
    // populate receives the locale exactly as passed, which may be null, because the
    // default-locale substitution further down runs only after this call.
    lsnrRelAlertUI.populate(locale);
    
    
    // get incident summary counts
    int critCount  = incCountList == null ? 0 : incCountList.getCriticalCount(tgt);
    int fatalCount = incCountList == null ? 0 : incCountList.getFatalCount(tgt);
    int warnCount  = incCountList == null ? 0 : incCountList.getWarningCount(tgt);
    int esclCount = incCountList == null ? 0 : incCountList.getFatalCount(tgt);
          
    // A TreeMap keeps the page property keys in natural String order; the values mix Boolean, List
    // and String.
    Map topMap                    = new TreeMap();
    List topList = new ArrayList();

    if(locale == null)
      locale = Locale.getDefault();

    IncidentSummary incSumm = null;
    topMap.put("showTargetColumn",Boolean.FALSE);

    // add a row to the alerts table for each incident
    int i =0;
    // Rows are added to the data source after populate and before any sort below, and topList
    // keeps the same IncidentSummary objects in fetch order.
    while(i < incidentList.size())
    {   
      incSumm = (IncidentSummary) incidentList.get(i++);
      populateAlertUIRow(targetName,targetType,incSumm,lsnrRelAlertUI,pageInfo,homePageModel.getTimezoneRegion());
      topList.add(incSumm);
    }

    String source = request.getParameter("source");
    String event  = request.getParameter("event");
    String value  = request.getParameter("value");
    
    // Only events whose source is "relatedAlertsTable" change this table, so a sort or goto sent
    // for the other alerts table leaves this one as it is.
    if (source != null && source.equals("relatedAlertsTable")) 
    {
      if (event != null && event.equals("sort")) 
      {
        if (value != null && !value.isEmpty())
        {
          int columnIndex = Integer.parseInt(value);
          String state = request.getParameter("state");
          // The second argument is true when state is missing or holds anything other than
          // "ascending"; for example, state=ascending passes false.
          lsnrRelAlertUI.sort(columnIndex, (state == null || !state.equals("ascending")));
          // After a sort, a table that already has a first visible row (anything but -1) is moved
          // back to row 0, so the newly sorted data is shown from the top.
          if (lsnrRelAlertUI.getIndexOfFirstVisibleRow() != -1) 
            {
              lsnrRelAlertUI.setIndexOfFirstVisibleRow(0);
            }          
        }
      }
      else if(event != null && event.equals("goto"))
      {
        // The request carries a 1-based row number, and the data source takes a 0-based index; for
        // example, value "11" gives index 10. Here value must hold a number, because
        // Integer.parseInt throws NumberFormatException for null or non-numeric text.
        int rowIndex = Integer.parseInt(value) - 1;
        lsnrRelAlertUI.setIndexOfFirstVisibleRow(rowIndex);
      }
    }

    topMap.put("alertList",topList);
   // set rendered flag
    topMap.put("showAlertsSection", Boolean.TRUE);
    topMap.put("showAlertsTable",   Boolean.TRUE);
    // The counts are passed in the order fatal, warning, critical, escalated, which matches the
    // parameter order of setAlertRenderedFlags.
    setAlertRenderedFlags(topMap,fatalCount,warnCount,critCount,esclCount,context,request,targetName,targetType);
    return topMap;
  }  

  /**
   * Function to be called for populating the alerts section of a target home page
   * @param homePageModel
   * @param pageInfo
   * @param conn
   * @param targetName
   * @param targetType
   * @param locale
   * @return Map containing all property to be set for alerts 
   */
  public static Map prepareAlertData(LsnrHomePageModel homePageModel,PageInfo pageInfo,
                                       OracleConnection conn,String targetName,String targetType,Locale locale)
  {
    // This method follows the same steps as prepareRelatedAlertData, but it fills the page model's
    // main alerts data source and reacts only to table events whose source is "alertsTable".
    Target tgt = new Target();
    tgt.setName(targetName);
    tgt.setType(targetType);
    ArrayList <IncidentSummary> incidentList = null;
    IncidentCountList incCountList  = null;
    ArrayList targets = new ArrayList();
    
    targets.add(tgt);
    try
    {
      incidentList = EventAccessManager.getIncidents(tgt,conn);
      incCountList = EventAccessManager.getIncidentCounts(targets,1,conn);
    }
    catch(SQLException ex)
    {
      s_log.error("Error getting incidents for listener target : ",ex);
      if (incidentList == null)
        incidentList = new ArrayList<IncidentSummary>();
    }
    finally
    {
      // The connection is closed here whatever the outcome; on SQLException a missing incident
      // list is empty and missing counts read as zero.
      JDBCUtil.close(conn);
    }

    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // populate the alerts UI DS
    IntegrationManager.getInstance(context);
    LsnrAlertsUIDataSource lsnrAlertUI = homePageModel.getLsnrAlertsUIDataSource();
    lsnrAlertUI.setServletContext(context);
    lsnrAlertUI.setServletRequest(request);
    lsnrAlertUI.populate(locale);

   
    
    // get incident summary counts
    int critCount  = incCountList == null ? 0 : incCountList.getCriticalCount(tgt);
    int fatalCount = incCountList == null ? 0 : incCountList.getFatalCount(tgt);
    int warnCount  = incCountList == null ? 0 : incCountList.getWarningCount(tgt);
    int esclCount = incCountList == null ? 0 : incCountList.getFatalCount(tgt);
          
    Map topMap                    = new TreeMap();
    List topList = new ArrayList();

    if(locale == null)
      locale = Locale.getDefault();

    IncidentSummary incSumm = null;
    topMap.put("showTargetColumn",Boolean.FALSE);
       
       // add a row to the alerts table for each incident
       int i =0;
       while(i < incidentList.size())
       {   
         incSumm = (IncidentSummary) incidentList.get(i++);
         populateAlertUIRow(targetName,targetType,incSumm,lsnrAlertUI,pageInfo,homePageModel.getTimezoneRegion());
         topList.add(incSumm);
       }

       String source = request.getParameter("source");
       String event  = request.getParameter("event");
       String value  = request.getParameter("value");
       
       if (source != null && source.equals("alertsTable")) 
       {
         if (event != null && event.equals("sort")) 
         {
           if (value != null && !value.isEmpty())
           {
             int columnIndex = Integer.parseInt(value);
             String state = request.getParameter("state");
             lsnrAlertUI.sort(columnIndex, (state == null || !state.equals("ascending")));
             if (lsnrAlertUI.getIndexOfFirstVisibleRow() != -1) 
             {
               lsnrAlertUI.setIndexOfFirstVisibleRow(0);
             }          
           }
         }
         else if(event != null && event.equals("goto"))
         {
           // This converts the 1-based row number to a 0-based index in the same way as the
           // related-alerts table, for example "1" gives 0.
           int rowIndex = Integer.parseInt(value) - 1;
           lsnrAlertUI.setIndexOfFirstVisibleRow(rowIndex);
         }
       }

       topMap.put("alertList",topList);
     // set rendered flag
       topMap.put("showAlertsSection", Boolean.TRUE);
       topMap.put("showAlertsTable",   Boolean.TRUE);
       setAlertRenderedFlags(topMap,fatalCount,warnCount,critCount,esclCount,context,request,targetName,targetType);
       return topMap;
   
  }

 /**
  * The four counts are stored as strings with a trailing space, for example 3 becomes "3 ". The
  * method then builds one event-console URL for each severity and one for escalations, sets
  * showErrorCount, and finally updates the expand state of the incident regions.
  */
 private static void setAlertRenderedFlags(Map topMap, int numFatal, int numWarning, int numCritical,int esclCount,
                                                    ServletContext context, HttpServletRequest request, String targetName, String targetType)
 {
    topMap.put("showAlertsSection", Boolean.TRUE);
    topMap.put("FatalIncidentCount", numFatal+" ");
    topMap.put("CriticalIncidentCount", numCritical+" ");
    topMap.put("WarningIncidentCount", numWarning+" ");    
    topMap.put("EsclIncidentCount",esclCount+" ");
    
    
    // populate alert display and get links to alert console
      HashMap<String, String> hm = new HashMap<String, String>();
      // set parameters for target name and type
      hm.put("target", targetName);
      hm.put("type", targetType);

      hm.put("severity", "F");  // fatal incidents
      hm.put("incTgtMembers", "1"); 
      hm.put("showADR", "0");
      topMap.put("FatalIncConsoleLink",
          IntegrationManager.getPageURL(context, request, "sdk-core-event-console", 
                                        hm));
        
      hm.remove("severity");      
      hm.put("severity", "CR");  // critical incidents
      topMap.put("CritIncConsoleLink",
        IntegrationManager.getPageURL(context, request, "sdk-core-event-console", 
                                      hm));
      
      hm.remove("severity");      
      hm.put("severity", "W");  //  warning incidents
      topMap.put("WarnIncConsoleLink",
        IntegrationManager.getPageURL(context, request, "sdk-core-event-console", 
                                      hm));
      // For the escalated link, severity is removed and not added again, so that URL has esc=1
      // together with target, type, incTgtMembers and showADR, and no severity filter.
      hm.remove("severity");      
      hm.put("esc", "1");  //  escalated incidents
      topMap.put("EscIncConsoleLink",
        IntegrationManager.getPageURL(context, request, "sdk-core-event-console", 
                                      hm));
 
      // showErrorCount is false only when all four counts are zero; for example, 0 fatal, 0
      // critical, 2 warnings and 0 escalated gives true.
      if(numFatal == 0 && numWarning == 0 && numCritical == 0 && esclCount == 0)
        topMap.put("showErrorCount",Boolean.FALSE);
      else
        topMap.put("showErrorCount",Boolean.TRUE);

    // This call writes to the session and to request attributes, not to topMap.
    handleHideShow(request,targetName);
 }

 /**
  * Hide and show events for incidentRegionId and relIncidentRegionId are recorded as session
  * attributes with the target name appended, so each listener keeps its own state. Both states are
  * then exposed as request attributes, and a region that was never toggled defaults to TRUE. For
  * example, event=hide with source=incidentRegionId for target L1 stores
  * expandIncidentHeaderL1=FALSE, which then sets the request attribute expandIncidentHeader to
  * FALSE.
  */
 private static void handleHideShow(HttpServletRequest request, String targetName)
  {
    String event = request.getParameter("event");
    // getSession() with no argument creates a session if none exists, so the session attributes
    // below always have a session to go into.
    HttpSession session = request.getSession();

    if(event != null && event.equals("hide"))
    {
      String id = request.getParameter("source");

      if(id != null)
      {  
       if (id.equals("incidentRegionId"))
        {
          session.setAttribute("expandIncidentHeader" + targetName, Boolean.FALSE);
        }
        else if (id.equals("relIncidentRegionId"))
        {
          session.setAttribute("expandRelIncidentHeader" + targetName, Boolean.FALSE);
        }
      }
    }
    else if(event != null && event.equals("show"))
    {
      String id = request.getParameter("source");

      if(id != null)
      {
        if (id.equals("incidentRegionId"))        
        {
          session.setAttribute("expandIncidentHeader" + targetName, Boolean.TRUE);
        }
        else if (id.equals("relIncidentRegionId"))
        {
            session.setAttribute("expandRelIncidentHeader"  + targetName, Boolean.TRUE);
        }
      }
    }
    // Both request attributes are set on every call, whatever the event, so the page always
    // receives a value for each region.
    if (session.getAttribute("expandIncidentHeader" + targetName) != null)
    {
      request.setAttribute("expandIncidentHeader", session.getAttribute("expandIncidentHeader" + targetName));
    }
    else
      request.setAttribute("expandIncidentHeader", Boolean.TRUE);

    if (session.getAttribute("expandRelIncidentHeader" + targetName) != null)
    {
      request.setAttribute("expandRelIncidentHeader", session.getAttribute("expandRelIncidentHeader" + targetName));
    }
    else
      request.setAttribute("expandRelIncidentHeader", Boolean.TRUE);
  }
  
  /**
   * Holds a row list together with warning, critical and collection-error counts; the constructor
   * stores the list reference as it is passed.
   */
  static class TargetAlert {
    int numWarning ;
    int numCritical ;
    int collectionErrorCount ;
    List rows;
    public TargetAlert(List rows, int numWarning, int numCritical,
                              int collectionErrorCount )
    {
      this.numWarning = numWarning;
      this.numCritical = numCritical;
      this.collectionErrorCount = collectionErrorCount;
      this.rows = rows;
    }
  }
  
  /**
   * Turns one incident into a table row. The severity label, message and escalation level use the
   * request's locale rather than the locale given to the prepare methods, and both dates are
   * formatted in the home page model's timezone region.
   */
  private static void populateAlertUIRow(
    String targetName, String targetType, IncidentSummary incSumm,
    LsnrAlertsUIDataSource lsnrAlertUI, PageInfo pageInfo, String tz_region)
  {
    Locale locale = pageInfo.getServletRequest().getLocale();

    String label = incSumm.getSeverityLabel(locale);
    String formatedCreationDate = NLSUtil.getFormattedDateWithTZ(locale,incSumm.getCreationDate(),tz_region,0);
    String formatedUpdtDate = NLSUtil.getFormattedDateWithTZ(locale, incSumm.getLastUpdatedDate(),tz_region,0);
    String localizedType = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
   // The arguments go in column order: severity label, target name, localized type, message,
   // created date, updated date, escalation level, and then the IncidentSummary itself.
   lsnrAlertUI.add( label,
                    targetName,
                    localizedType,
                    incSumm.getMessage(locale),
                    formatedCreationDate,
                    formatedUpdtDate,
                    incSumm.getEscalationLevel(locale),
                    incSumm);
  }
  
}
