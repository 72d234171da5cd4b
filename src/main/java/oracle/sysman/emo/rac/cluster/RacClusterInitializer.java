/*
 * Fills a RacCluster bean with what the cluster pages show, by calling emd_rac and emd_osm
 * procedures and repository queries over an EMConnection, and builds UI tree nodes, link beans and
 * chart XML from the results. initialize picks a fixed sequence of init steps from a page type;
 * each step writes its own bean fields and catches and logs the SQLExceptions of its own queries,
 * so a failed query leaves its fields at their defaults while later steps still run. The node,
 * link and icon builders read static state that callers must set first: the context path, the
 * locale and bundle from setLocale, and the servlet context and request. initComps builds the
 * member table and counts members whose status is 1, using the clusterware status map that
 * initCRSStatus caches in the bean. Counts travel between steps as pipe-separated strings that
 * getDBIncidentsNode splits again.
 */
package oracle.sysman.emo.rac.cluster;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacHostsSVGChart;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.DatabeanBase;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentSummary;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emo.adm.OurBajaContext;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;
import oracle.sysman.emo.perf.bean.hdm.HDMResultsInitializer;
import oracle.sysman.emo.perf.bean.hdm.HDMTaskCommonAttributes;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.rac.RacDBInitializer;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;
import oracle.sysman.has.util.HASConstants;
import oracle.sysman.has.util.HASUtil;

import org.apache.log4j.Category;

public class RacClusterInitializer
{
  /**
   * Property keys read from the cluster TargetInstance in initConfiguration; HWInfoPropKey is read
   * from the first child host instead, and CRSVersionPropKey is also what getTargetVersion
   * returns.
   */
  public static final String OSInfoPropKey     = "OSInfo";
  public static final String HWInfoPropKey     = "Platform";
  public static final String CRSVersionPropKey = "CRSVersion"; 
  public static final String CRSHomePropKey    = "OracleHome";
  public static final String IsVendorCWKey     = "isVendorCW";
  public static final String ClusterNameKey    = "ClusterName";
  
  /**
   * Prefix for every icon path built by getStatusIcon and getServiceStatusIcon; until
   * setContextPath is called it is null, and string concatenation then yields a path starting with
   * "null".
   */
  public static String contextPath;
  /**
   * Set only together with rb by setLocale.
   */
  public static Locale locale;
  /**
   * Bundle loaded by setLocale and returned by getRacBundle; createRootNode, getNAUINode, the
   * service nodes of initRacDBList and initializeMetricCharts call getString on it, so setLocale
   * must run before them or they fail with a NullPointerException.
   */
  public static ResourceBundle rb;
  /**
   * Shared "db.rac" log category for all methods of the class.
   */
  private static Category s_log = Category.getInstance("db.rac");
  /**
   * Inline styles shared by every caller, each created on first use by its getter and then reused.
   */
  private static CSSStyle s_fatalStyle  = null;
  private static CSSStyle s_criticalStyle  = null;
  private static CSSStyle s_warningStyle   = null;
  private static CSSStyle s_escalatedStyle    = null;
  private static CSSStyle s_informationalStyle = null;
  /**
   * Static servlet context and request read by the link builders (createDBLink,
   * getPolicyViolationsUrl, getDBIncidentsNode); they are set through setServletContext and
   * setServletRequest and are shared by all callers of this class.
   */
  private static ServletContext m_sc   = null;
  private static HttpServletRequest m_req = null;

  /**
   * Delegates with pageType 1 and isWebMode true, so it always runs the full Cluster Home sequence
   * whatever init is.
   */
  public static void initialize(RacCluster bean, EMConnection emConn,
                                boolean init)
  {
    initialize(bean,emConn,1,true);
  }

  
  /**
   * initComps runs first in web mode; it fills m_comps, and initAllTargets (page types 3 and 5)
   * returns with an empty list when m_comps is null. Example: pageType 2 with isWebMode false runs
   * only initConfiguration; pageType 4 runs overview, configuration and interconnects; any value
   * other than 1 to 6 runs only initComps, or nothing when isWebMode is false.
   */
  public static void initialize(RacCluster bean, EMConnection emConn,
  int pageType, boolean isWebMode)
  {
    if (isWebMode) initComps(bean, emConn);
    if (pageType == 1)
    {
      //initialize the real data for the Overview section of the Cluster Home page
      initOverview(bean,emConn);
      // Page type 1 runs nine steps after the overview, including initRacOFSList and
      // initIntrconnectServerity, which no other page type runs.
      initConfiguration(bean,emConn);
      initResourceSummary(bean,emConn);
      initRacDBList(bean, emConn);
      initClusterASM(bean, emConn);
      initRacOFSList(bean,emConn);
      initAlerts(bean, emConn);
      initRelatedAlerts(bean,emConn);
      initIntrconnectServerity(bean, emConn);
    }
    else if (pageType == 5)
    {
      // Page type 5 loads both the cluster incident list (m_alerts) and the second copy
      // (m_allAlerts), which only this page type fills.
      initOverview(bean,emConn);
      initAlerts(bean, emConn);
      initAllAlerts(bean, emConn);
      initResourceSummary(bean,emConn);
      initRacDBList(bean, emConn);
      initClusterASM(bean, emConn);
      initAllTargets(bean, emConn);
      initInterconnects(bean, emConn);
      initConfiguration(bean, emConn);
    }
    else if (pageType == 3)
    {
      // The UI mode is set before any data is loaded, so it holds even when the later queries
      // fail.
      bean.setUiMode(RacCluster.ClusterHostsUIMode.MEMBER_TARGETS);
      initOverview(bean,emConn);
      initConfiguration(bean,emConn);
      initAllTargets(bean, emConn);
    }
    else if (pageType == 4)
    {
      initOverview(bean,emConn);
      initConfiguration(bean,emConn);
      initInterconnects(bean, emConn);
    }
    else if( pageType == 6)
    {
      initOverview(bean,emConn);
      // Page type 6 needs only the overview and the configuration properties.
      initConfiguration(bean,emConn);
    }
    else if( pageType == 2)
       initConfiguration(bean,emConn);
  }

  private static void initOverview(RacCluster bean, EMConnection emConn)
  {
    // Preset so that if the procedure call fails before the availability out parameter is read,
    // the bean keeps "-1" instead of a stale value.
    bean.m_availPct = "-1";
    OracleCallableStatement callableStatement = null;
    Exception ee = null;
    String query = "";
    String errMsg = "";
    long startTime = 0;
    long endTime = 0;

    try
    {
      startTime = System.currentTimeMillis();
      // Binds the target name and the fixed type "cluster"; out parameters 4 to 8 are read below
      // as max collection time, status, availability, time zone and target GUID.
      query = "begin emd_rac.get_overview_info(?,?,?,?,?,?,?,?); end;";
      callableStatement = (OracleCallableStatement)emConn.prepareCall(query);
      s_log.info("Query: " + query);
      callableStatement.clearParameters();
      callableStatement.setString(1,bean.getTargetName());
      callableStatement.setString(2,"cluster");
      callableStatement.registerOutParameter(3,Types.VARCHAR);
      callableStatement.registerOutParameter(4,Types.DATE);
      callableStatement.registerOutParameter(5,Types.INTEGER);
      callableStatement.registerOutParameter(6, Types.NUMERIC);
      callableStatement.registerOutParameter(7, Types.VARCHAR);
      callableStatement.registerOutParameter(8, Types.VARCHAR);

      boolean ignore = callableStatement.execute();
      // The latest host load time from RacDBInitializer takes precedence; the DATE out parameter 4
      // is used only when that lookup returns null.
      bean.m_lastUpdatedTime = RacDBInitializer.getLatestLoadTime( emConn,"cluster",bean.getTargetName(),"host");
      if(bean.m_lastUpdatedTime == null)
      {
        //use the max collection time
        bean.m_lastUpdatedTime = callableStatement.getTimestamp(4);
      }

      // JDBC getInt and getDouble return 0 for SQL NULL, so a null status becomes "0" and a null
      // availability "0.0"; an availability of 99.5 becomes "99.5".
      bean.m_currentStatus = String.valueOf(callableStatement.getInt(5));
      bean.m_availPct = String.valueOf(callableStatement.getDouble(6));
      bean.m_timeZone = callableStatement.getString(7);
      bean.m_targetGuid = callableStatement.getString(8);
    }
    catch (Exception e)
    {
      ee = e;
      // Logging here replaces the exception; the bean keeps whatever fields were set before the
      // failure.
      RacTargetUtil.logStackTrace(s_log, "ERROR in RacDBInitializer.initOverview(): " + e.toString(), e);
    }
    finally
    {
      // Runs whether or not the call succeeded, so the statement is released before the agent
      // version query opens its own.
      JDBCUtil.close(emConn,callableStatement);
    }
    // Outside the try, so the agent version is looked up even when the overview call failed.
    bean.m_agentVersion = getAgentVersionFromRep(emConn, bean.getTargetName(), bean.getTargetType());
  }

  /**
   * Finds the agent target ('oracle_emd') on the same host_name as the given target and returns
   * its 'Version' property. Only the first row is used, so with several agents on one host the
   * result is whichever row comes first. Returns null when there is no row or when the query
   * fails, the failure being logged.
   */
  public static String getAgentVersionFromRep(EMConnection emConn, String target, String type)
  {
    PreparedStatement prepStmt1 = null;
    ResultSet result = null;
    String ver = null;
    try
    {
      // Both bind values go into the t1 conditions; t2 is the agent target on the same host and p
      // its properties.
      prepStmt1 = emConn.prepareStatement("select property_value from mgmt_targets t1, mgmt_targets t2, mgmt_target_properties p where t1.target_name=? and t1.target_type=? and t1.host_name = t2.host_name and t2.target_type='oracle_emd' and t2.target_guid = p.target_guid and p.property_name='Version' ");
      prepStmt1.setString(1, target);
      prepStmt1.setString(2, type);
      result = prepStmt1.executeQuery();
      if(result.next())
      {
        ver = result.getString(1);
      }
    } catch(Exception e)
    {
      s_log.error(e, e);
    } finally
    {
      JDBCUtil.close(prepStmt1, result);
    }
    return ver;
  }
  
  /**
   * Replaces m_alerts with a new list on every call, so incidents from an earlier load never
   * remain.
   */
  private static void initAlerts(RacCluster bean, EMConnection emConn)
  {
    bean.m_alerts = new ArrayList();
    // The request supplies the locale for the severity, message and escalation labels.
    HttpServletRequest req = bean.getBajaContext().getServletRequest();
    initAlertsList(bean.m_alerts, bean.getTargetName(), bean.getTargetType(), req);

  }
  
  /**
   * Only the "cluster" type fills the list; any other type returns with the list unchanged.
   */
  public static void initAlertsList(ArrayList alerts, String target, String targetType, HttpServletRequest req) 
  {
  	  if ("cluster".equals(targetType))
  	  {
  	    initAlertsListForCluster(alerts,target,targetType,req);
  	    return;
  	  }
  }
  
  /**
   * Fetches incidents through EventAccessManager on a connection from EMSecurityContext and
   * appends one Object[8] per incident: [0] severity icon path, [1] target, [2] type, [3]
   * localized message, [4] creation date, [5] last updated date, [6] localized escalation level,
   * [7] the IncidentSummary itself. On SQLException the incident list stays null and nothing is
   * added.
   */
  public static void initAlertsListForCluster(ArrayList alerts, String target, String targetType, HttpServletRequest req){

  	  Target tgt = new Target();
	  tgt.setName(target);
	  tgt.setType(targetType);
	  ArrayList incidentList = null ;
	  ArrayList targets = new ArrayList();
	  targets.add(tgt);
	  Connection con = null;
	  try 
	  {
		EMSecurityContext secCntxt = EMSecurityContext.getSecurityContext();
		con = EMSecurityContext.getConnection();
		// Any SQLException from getting the connection or the incidents lands in the catch below.
		incidentList = EventAccessManager.getIncidents(tgt, con);
	  } catch (SQLException ex)
	  {
		s_log.error("Error getting incidents for cluster target : ", ex);
	  }
	  finally {
  	    // The connection is closed in finally before the rows are built, so it is released even
  	    // when getIncidents throws.
  	    JDBCUtil.close(con);
     }
	  int i = 0;
	  // The null check covers the failed case, where no rows are added.
	  while (incidentList != null && i < incidentList.size()) 
	  {
		IncidentSummary incSumm = (IncidentSummary) incidentList.get(i++);
		// The request must be non-null once there is at least one incident, since its locale is
		// read for every row.
		Locale l = req.getLocale();
		String severityString = incSumm.getSeverityLabel(l);
		Object [] row = new Object[8];
		row[0] = incSumm.getSeverityIconPath();
		row[1] = target;
		row[2] = targetType;
		row[3] = incSumm.getMessage(l);
		row[4] = incSumm.getCreationDate();
		row[5] = incSumm.getLastUpdatedDate();
		row[6] = incSumm.getEscalationLevel(l);
		row[7] = incSumm;
		String severityIcon = incSumm.getSeverityIconPath();
		alerts.add(row);
	  }
  }

  private static void initRelatedAlerts(RacCluster bean, EMConnection emConn)
  {
  }

  private static void initRacDBList(RacCluster bean, EMConnection emConn)
  {

    // The list and the root node are stored on the bean before filling, so the bean holds them
    // even if the fill stops halfway.
    bean.m_racDBs = new ArrayList();
    // Root is created expanded and disabled; its label comes from the bundle set by setLocale.
    DictionaryData dbTree = createRootNode("expanded",true);
    bean.setRacDBsTree(dbTree);
    initRacDBList(bean.m_racDBs, dbTree, bean.getTargetName(),bean.getTargetType(), emConn, bean.getClusterName(), bean.getFocusRacDB(), bean.isGCMode());

  }

  /**
   * Builds into a throwaway tree and passes isGC false, so every database node is marked
   * "expanded"; clusterName and focusDB are null.
   */
  public static void initRacDBList(ArrayList racDBs, String clusterTargetName, String clusterTargetType, EMConnection emConn)
  {
    initRacDBList(racDBs, new DictionaryData(), clusterTargetName, clusterTargetType, emConn,null,null,false);
  }

  /**
   * Reads one cursor row per cluster database, in columns 1 name, 2 type, 3 status, 4 warning, 5
   * critical, 6 fatal, 7 escalated incidents, 8 compliance score, 9 version. Each row appends an
   * Object[5] to racDBs ([0] name, [1] Integer status, [2] incident count string, [3] compliance
   * text, [4] version) and a tree node with the same data, plus service children when clusterName
   * allows. All statements and cursors are closed in finally; any failure outside the service
   * block is logged and ends the loop.
   */
  public static void initRacDBList(ArrayList racDBs, DictionaryData treeRootNode, 
                                   String clusterTargetName, String clusterTargetType, EMConnection ecic, 
                                   String clusterName, String focusDB, boolean isGC) 
  {
    OracleCallableStatement callableStatement = null;
    CallableStatement     cServicesStmt       = null;
    ResultSet resultSet = null;
    ResultSet servicesResult = null;
    ResultSet servicesResult2 = null;
    try
    {
      // The third argument restricts the list to "rac_database" member targets.
      String query = "begin emd_rac.get_cluster_db_list(?,?,?,?); end;";
      callableStatement =
          (OracleCallableStatement)ecic.prepareCall(query);
      callableStatement.clearParameters();
      callableStatement.setString(1, clusterTargetName);
      callableStatement.setString(2, clusterTargetType);
      callableStatement.setString(3, "rac_database");
      callableStatement.registerOutParameter(4, OracleTypes.CURSOR);
      callableStatement.execute();
      resultSet = callableStatement.getCursor(4);
      if(resultSet != null)
      {
        while(resultSet.next())
        {
          Object [] row = new Object[5];
          String targetName = "";
          String targetType = "";
          int targetStatus = 2;
          int warningIncidents = 0;
          int criticalIncidents = 0;
          int fatalIncidents = 0;
          int escIncidents = 0;
          int policyComplianceScore = -1;

          targetName = resultSet.getString(1);
          row[0] = targetName;
          String expandedKey = "collapsed";
          // Outside GC mode every node is expanded; in GC mode only the node whose name equals
          // focusDB is. Example: isGC true and focusDB "db2" gives db1 "collapsed" and db2
          // "expanded"; with focusDB null all are collapsed.
          if (!isGC || (HASUtil.isProperString(focusDB) && targetName.equals(focusDB)) ) {
            expandedKey = "expanded";
          }
          // The node's name_url is the database home page from createDBLink, which reads the
          // static servlet request.
          DictionaryData dbNode = createParentNode(targetName,expandedKey,true);
          targetType = resultSet.getString(2);

          targetStatus = resultSet.getInt(3);
          row[1] = new Integer(targetStatus);
          dbNode.put("status",new Integer(targetStatus));
          // The icon path is prefixed with the static context path; the icon links to the
          // availability-by-day page of the database.
          dbNode.put("statusIconUri",getStatusIcon(targetStatus));
          dbNode.put("statusIconUrl",getStatusIconDest(targetName));

          warningIncidents = resultSet.getInt(4);
          criticalIncidents = resultSet.getInt(5);
          fatalIncidents = resultSet.getInt(6);
          escIncidents = resultSet.getInt(7);

          // Incident counts are joined in the order fatal|critical|warning|escalated.
          String incidentCountStr = fatalIncidents +"|"+ criticalIncidents+"|"+warningIncidents+"|"+escIncidents;
          // The same string feeds both the row and getDBIncidentsNode, which splits it back into
          // four integers.
          row[2] = incidentCountStr;
          dbNode.put("incidents",getDBIncidentsNode(targetName,targetType,incidentCountStr));

          policyComplianceScore = resultSet.getInt(8);
          // Scores of 0 or less, including a SQL NULL read as 0, show as an empty string; 85 shows
          // as "85".
          String policyComplianceString = (policyComplianceScore>0)? String.valueOf(policyComplianceScore):"";
          row[3] = policyComplianceString;
          dbNode.put("compliance",policyComplianceString);

          String version=resultSet.getString(9);
          // A null version becomes "" so the row and the node never hold null there.
          if (version==null) version="";
          row[4]=version;
          dbNode.put("version",version);
          racDBs.add(row);

          // add  the cluster database service(s) 
          try
          {
           // Services are read only when a real cluster name is known and it is not the literal
           // "unavailable", compared without case.
           if(HASUtil.isProperString(clusterName) && !"unavailable".equalsIgnoreCase(clusterName))
           {
            // Per-database tables, rebuilt for every database: critical and warning counts per
            // service, as decimal strings, and the first preferred-instance list seen for each
            // service.
            Hashtable<String,String> criticalHT = new Hashtable<String,String>();
            Hashtable<String,String> warningHT = new Hashtable<String,String>();
            Hashtable<String,String> preflistHT = new Hashtable<String,String>();
           
            // Cursor 3 yields (service, status, preferred list) rows that feed the count tables;
            // cursor 4 yields the rows that become service nodes, read in columns 2 name, 6 status
            // and 7 running instances.
            cServicesStmt = ecic.prepareCall(
                                             "begin emd_rac.get_problemsrv_srvperf_for_db(?,?,?,?); end;");
            cServicesStmt.setString(1, targetName);
            cServicesStmt.setString(2, clusterTargetName);
            cServicesStmt.registerOutParameter(3, OracleTypes.CURSOR);
            cServicesStmt.registerOutParameter(4, OracleTypes.CURSOR);
            cServicesStmt.execute();
      
            servicesResult = ((OracleCallableStatement)cServicesStmt).getCursor(3);
            servicesResult2 = ((OracleCallableStatement)cServicesStmt).getCursor(4);
      
            // Parse the result into service status and preferred instances
            while (servicesResult != null && servicesResult.next())
            {
            String serviceName = servicesResult.getString(1);
            String serviceStatus = servicesResult.getString(2);
            String prefLists = servicesResult.getString(3);
            
            // The first non-null preferred list for a service is kept; later rows for the same
            // service never replace it.
            if(!preflistHT.containsKey(serviceName) && prefLists != null)
             preflistHT.put(serviceName, prefLists);
            
            // Each row counts once under its status, compared without case; other statuses are not
            // counted. Example: service S in three rows, two "critical" and one "warning", ends
            // with criticalHT S="2" and warningHT S="1".
            int existing = 0;
            if(serviceStatus != null && "critical".equalsIgnoreCase(serviceStatus))
            {
               if(criticalHT.containsKey(serviceName))
                 existing = Integer.parseInt((String)criticalHT.get(serviceName));
               existing++;   
               criticalHT.put(serviceName, String.valueOf(existing));
            }
              existing = 0;
            if(serviceStatus != null && "warning".equalsIgnoreCase(serviceStatus))
            {
               if(warningHT.containsKey(serviceName))
                 existing = Integer.parseInt((String)warningHT.get(serviceName));
               existing++;   
               warningHT.put(serviceName, String.valueOf(existing));
            }   
            }
            
            // Tracks service names already turned into nodes so each service gets one node, built
            // from its first cursor-4 row; only the keys matter.
            Hashtable addedServices = new Hashtable();
            // Add service node(s) to database level
            while (servicesResult2 != null && servicesResult2.next())
            {
            String serviceName = servicesResult2.getString(2);
            
            if(!addedServices.containsKey(serviceName))
            {
            String serviceStatus = servicesResult2.getString(6);
            String runningLists = servicesResult2.getString(7);
            // The preferred list comes from cursor 3 because cursor 4 rows are not read for it
            // here.
            String prefLists = (String)preflistHT.get(serviceName);
            
            // Both lists are split on commas so getServiceStatusIcon can test that every preferred
            // instance is running.
            Vector<String> vPrefList = HASUtil.constructVectorFromString(prefLists,",");
            Vector<String> vRunningLists = HASUtil.constructVectorFromString(runningLists,",");  
            
            // Service nodes are marked not expandable and disabled; their name link opens the
            // racServices details page for this database and service.
            DictionaryData serviceNode = createChildNode(targetName,serviceName,"no",true,clusterName);
            serviceNode.put("statusIconUri",getServiceStatusIcon(serviceStatus, vPrefList, vRunningLists));
            // A service absent from a count table passes null, which getServiceAlertsNode shows as
            // "0".
            serviceNode.put("alerts",getServiceAlertsNode((String)criticalHT.get(serviceName),(String)warningHT.get(serviceName),
                             targetName,serviceName,clusterName));
            // Services have no incident, policy or compliance data of their own, so these columns
            // get "not available" markers and an empty version.
            serviceNode.put("policy_violations",getNAUINode());
            serviceNode.put("incidents",getNAUINode());
            serviceNode.put("compliance",rb.getString("NOT_AVALIABLE"));
            serviceNode.put("version","");
            
            // A service whose name fails isProperString is still recorded in addedServices, so
            // later rows with that name are skipped too.
            if(HASUtil.isProperString(serviceName)) 
              addChildToParent(dbNode,serviceNode);
            
            addedServices.put(serviceName, "dummy");
           }
          }
          }
          // The database node is attached only after its services, if any, have been read
          // successfully. If the service query fails, the node is left out of the tree, but the
          // database row stays in racDBs.
          addChildToParent(treeRootNode,dbNode);
         }
         catch(SQLException sq)
         {
          // Oracle error 1403 (no data found) is the expected result for a database without
          // cluster-managed services and is logged at info level only when debug is enabled; other
          // codes are logged as errors.
          if (sq.getErrorCode() == 1403) // let ignore data not found
          {
           if(s_log.isDebugEnabled())
            s_log.info("No cluster managed database service(s) found for database: "+targetName);
          }
          else
            s_log.error("Failed to get cluster managed database service(s) details for database: "+targetName, sq);
         }
         catch(Exception e)
         {
          s_log.error("Failed to get cluster managed database service(s) details for database: "+targetName, e);
         }
         finally
         {
            // Closed after every database, because the next database prepares a new statement into
            // the same variables.
            JDBCUtil.close(servicesResult);
            JDBCUtil.close(servicesResult2);
            JDBCUtil.close(cServicesStmt);  
         }
         
      }
    }
    else
    {
      // A null cursor adds nothing to racDBs or to the tree.
      s_log.info("Failed to get rac database(s) on cluster target \"" + clusterTargetName + "\"");
    }
  }
  catch (Exception e)
  {
   e.printStackTrace();
   // Any failure here ends the whole loop; databases already read stay in racDBs and the tree.
   RacTargetUtil.logStackTrace(s_log, "ERROR in RacClusterInitializer.initRacDBList(): " + e.toString(), e);
  }
  finally
  {
    JDBCUtil.close(resultSet);
    JDBCUtil.close(servicesResult);
    JDBCUtil.close(servicesResult2);
    JDBCUtil.close(cServicesStmt);  
    JDBCUtil.close(callableStatement);
  }
}

  private static void initClusterASM(RacCluster bean, EMConnection emConn)
  {
    // The list and root are stored on the bean before filling; this root is not disabled, unlike
    // the database tree's root, though it takes the same bundle label.
    bean.m_clusterASM = new ArrayList();
    DictionaryData clusterASMTree = createRootNode("expanded",false);
    bean.setClusterASMTree(clusterASMTree);
    initClusterASM(bean.m_clusterASM, bean.getTargetName(), emConn, clusterASMTree);
  }

  /**
   * Reads one cursor row per cluster ASM target in the same nine-column layout as initRacDBList
   * and appends the same Object[5] row shape. Every node is collapsed, has no children and is
   * attached to the root as soon as it is built.
   */
  public static void initClusterASM(ArrayList clusterASM, String clusterTargetName, EMConnection ecic, 
                                 DictionaryData treeRootNode) 
  {
    OracleCallableStatement callableStatement = null;
    CallableStatement     cServicesStmt       = null;
    ResultSet resultSet = null;
    ResultSet servicesResult = null;
    ResultSet servicesResult2 = null;
    try
    {
      // The procedure takes only the cluster name and returns one cursor.
      String query = "begin emd_rac.get_cluster_asm(?,?); end;";
      callableStatement =
          (OracleCallableStatement)ecic.prepareCall(query);
      callableStatement.clearParameters();
      callableStatement.setString(1, clusterTargetName);
      callableStatement.registerOutParameter(2, OracleTypes.CURSOR);
      callableStatement.execute();
      resultSet = callableStatement.getCursor(2);
      if(resultSet != null)
      {
        while(resultSet.next())
        {
          Object [] row = new Object[5];
          String targetName = "";
          String targetType = "";
          int targetStatus = 2;
          int warningIncidents = 0;
          int criticalIncidents = 0;
          int fatalIncidents = 0;
          int escIncidents = 0;
          int policyComplianceScore = -1;

          targetName = resultSet.getString(1);
          row[0] = targetName;
          String expandedKey = "collapsed";
          // The node links to a "rac_database" home page through createDBLink, the same as the
          // database tree.
          DictionaryData dbNode = createParentNode(targetName,expandedKey,true);
          targetType = resultSet.getString(2);

          targetStatus = resultSet.getInt(3);
          row[1] = new Integer(targetStatus);
          dbNode.put("status",new Integer(targetStatus));
          dbNode.put("statusIconUri",getStatusIcon(targetStatus));
          dbNode.put("statusIconUrl",getStatusIconDest(targetName));

          warningIncidents = resultSet.getInt(4);
          criticalIncidents = resultSet.getInt(5);
          fatalIncidents = resultSet.getInt(6);
          escIncidents = resultSet.getInt(7);

          String incidentCountStr = fatalIncidents +"|"+ criticalIncidents+"|"+warningIncidents+"|"+escIncidents;
          row[2] = incidentCountStr;
          dbNode.put("incidents",getDBIncidentsNode(targetName,targetType,incidentCountStr));

          policyComplianceScore = resultSet.getInt(8);
          String policyComplianceString = (policyComplianceScore>0)? String.valueOf(policyComplianceScore):"";
          row[3] = policyComplianceString;
          dbNode.put("compliance",policyComplianceString);

          String version=resultSet.getString(9);
          if (version==null) version="";
          row[4]=version;
          dbNode.put("version",version);
          s_log.info("RacClusterInitializer Cluster ASM Version: "+version);
          clusterASM.add(row);
          addChildToParent(treeRootNode,dbNode);
        }
      }
      
      else
      {
        s_log.info("Failed to get rac database(s) on cluster target \"" + clusterTargetName + "\"");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      RacTargetUtil.logStackTrace(s_log, "ERROR in RacClusterInitializer.initClusterASM(): " + e.toString(), e);
    }
    finally
    {
      JDBCUtil.close(resultSet);
      // Closes the statement the same way initOverview does; the cursor is closed first.
      JDBCUtil.close(ecic, callableStatement);
    } 
  }


  private static void initRacOFSList(RacCluster bean, EMConnection emConn)
  {
    
    // The metadata version picks the metric: when compareVersion places it below "7.0",
    // "OFS_State" is used, otherwise "ACFS_State".
    String metaVer = OsmUtil.getMetaDataVersion(bean.getTargetName(), bean.getTargetType(), emConn );
    String metricName = "ACFS_State";

    
    // Older metadata versions use the OFS metric
    if( VersionUtil.compareVersion( metaVer, "7.0" ) < 0 )
       metricName="OFS_State";

    // If it's a flex cluster, then tell so
    boolean isFlexCluster = false;
    PreparedStatement pStmt = null;
    ResultSet rSet = null;
    String clusterName = null;
  
    // Find the ASM cluster running on this cluster
    String sqlStr = " select e2.entity_name from gc_manageable_entities e1, "+
                    "    gc_manageable_entities e2, gc_assoc_instances a "+
                    " where e1.entity_name=?"+
                    "     and e1.entity_type=?"+
                    "     and a.dest_me_guid=e1.entity_guid and a.assoc_type=?"+
                    "     and e2.entity_guid=a.source_me_guid and e2.entity_type=?";
    try
    {
      // Only the first matching ASM cluster name is used; with no row or on error clusterName
      // stays null and goes to isFlexAsm as null.
      pStmt = emConn.prepareStatement( sqlStr );
      pStmt.setString(1, bean.getTargetName() );
      pStmt.setString(2, bean.getTargetType() );
      pStmt.setString(3, "runs_on_cluster");
      pStmt.setString(4, "osm_cluster");
      rSet = pStmt.executeQuery();
      if( rSet.next() )
       clusterName = rSet.getString( 1 );
    } catch( Exception e )
    {
       if(s_log.isDebugEnabled())
         s_log.debug( "Failed to get the cluster name : " +e.getMessage() );
    } finally
    {
        JDBCUtil.close( pStmt, rSet );      
    }

    
    OracleCallableStatement callableStatement = null;
    
    try
    {
      // A null connection is turned into an SQLException so it takes the same debug-only path as a
      // failed call.
      if( emConn == null )
         throw new SQLException();

      
      ARRAY ofsList = null;
      // The flex flag decides the procedure below together with the metric name.
      isFlexCluster = ClusterAsmUtil.isFlexAsm( clusterName, "osm_cluster", emConn );
      
       // Only a non-flex cluster with the "ACFS_State" metric uses the three-parameter non-flex
       // procedure; flex clusters and older "OFS_State" metadata both use getClusteredOFSInfo,
       // which takes the flex flag as "Y" or "N" and the metric name. Both return an
       // SMP_EMD_CLUSTER_OFS_OBJ_ARRAY out parameter.
       if( !isFlexCluster && !metricName.equals("OFS_State") ) // non flex case
       {
         String pSql = "begin emd_osm.getClusteredNonFlexOFSInfo(?,?,?); end;";
         callableStatement = (OracleCallableStatement)emConn.prepareCall( pSql );
         callableStatement.setString( 1, bean.getTargetName() );
         callableStatement.setString( 2, bean.getTargetType() );
         callableStatement.registerOutParameter( 3, Types.ARRAY, "SMP_EMD_CLUSTER_OFS_OBJ_ARRAY" );
         callableStatement.execute();
         ofsList = callableStatement.getARRAY( 3 );
       }
       else
       {
         String plSql = "begin emd_osm.getClusteredOFSInfo(?,?,?,?,?); end;";
         callableStatement = (OracleCallableStatement)emConn.prepareCall( plSql );
         callableStatement.setString( 1, bean.getTargetName() );
         callableStatement.setString( 2, bean.getTargetType() );
         callableStatement.setString( 3, isFlexCluster?"Y":"N" );
         callableStatement.setString( 4, metricName);
         callableStatement.registerOutParameter( 5, Types.ARRAY, "SMP_EMD_CLUSTER_OFS_OBJ_ARRAY" );
         callableStatement.execute();
         ofsList = callableStatement.getARRAY( 5 );
       }
      
       // getArray on an oracle.sql.ARRAY returns a Java array whose elements here are STRUCTs. If
       // the out parameter was null, the NullPointerException falls into the general catch and
       // m_racOFSs is not replaced.
       Object[] ofsListAttributes = (Object[])ofsList.getArray();
       initializeClusterOFSAttributes( ofsListAttributes, bean );

    } catch( SQLException e ) {
      if(s_log.isDebugEnabled())
        s_log.debug("Failed general initialize of object: " + e.getMessage());
    } catch( Exception ex ) {
      if(s_log.isDebugEnabled())
        s_log.debug("Failed general initialize of object: " + ex.getMessage());
    } finally {
      // Close failures are ignored so they cannot replace the outcome of the call.
      try {
        if( callableStatement != null )
          callableStatement.close();
      } catch( SQLException e )
      {
      }
    } 
  }


  // Create the m_racOFSs rows inside the bean.
  private static void initializeClusterOFSAttributes( Object[] ofsListAttributes, RacCluster bean ) 
  {

    // Replaces m_racOFSs, then turns each STRUCT into a String[] of its attributes, with "" for
    // null ones. Example: attributes ("/acfs1", null, 42) give {"/acfs1", "", "42"}. A STRUCT
    // whose attributes cannot be read is skipped while the rest are still added.
    bean.m_racOFSs= new ArrayList();
    
    for( int i = 0; i< ofsListAttributes.length; i++ )
    { 
       try
       {
         STRUCT attrStruct = (STRUCT)ofsListAttributes[i];
         Object[] ofsAttr = (Object[])attrStruct.getAttributes();
         String[] oneRow = new String[ofsAttr.length];

         for( int j=0; j<ofsAttr.length; j++)
           if( ofsAttr[j]!=null )
             oneRow[j]=ofsAttr[j].toString();
          else
             oneRow[j]="";
  
         bean.m_racOFSs.add(oneRow);
       }       
       catch( SQLException e )
       {     
       }
    }    
  }
  
  private static void initComps(RacCluster bean, EMConnection emConn)
  {
    // Resets the member rows and column headers, then loads the clusterware status map first
    // because initComps reads it for every member row and for the rim node counts.
    bean.m_comps = new ArrayList();
    bean.m_compCols = new Vector();
    bean.m_crsStatusMap = initCRSStatus(bean, bean.getTargetName(), emConn);
    // Runs with HDM off and ASM info on, so every member row gets an ASM info entry and no HDM
    // entry.
    int count = initComps(bean.m_comps, bean.getTargetName(), bean.getTargetType(),
                          bean.getLocale(), bean.m_compCols, emConn, false, bean.getBajaContext(),
                          bean.m_rimNodeStatusTable, true, bean.m_crsStatusMap, bean.m_rimNodeCrsStatusTable);
    // Up count over total rows: 3 members with status 1 out of 4 gives "3/4"; after a failure the
    // count so far is used.
    bean.m_upNodes = (new Integer(count)).toString() +"/"+bean.m_comps.size();
  }

  /**
   * Loads the cluster's properties and child hosts from the repository and copies OS, clusterware
   * version, home and cluster name into the bean. m_filterType becomes "ALL" when
   * bean.isCRSVersion102OrHigher() is false. m_isVendorCW is set only when the property exists:
   * "1" gives TRUE and any other value FALSE. The bean keeps earlier values for anything not
   * reached before an exception.
   */
  public static void initConfiguration(RacCluster bean, EMConnection emConn)
  {
    try
    {
      TargetInstance tgt = new TargetInstance(bean.getTargetType(), bean.getTargetName());
      // Fills tgt's properties in place; the getProperty calls below read from it.
      MemberRefreshREPUtil.getPropertiesOfTarget(emConn, tgt, null);
      Vector hosts = (Vector)MemberRefreshREPUtil.getChildTargetsFromRep(
          emConn, tgt.getType(), tgt.getName());
      bean.m_OSInfo = tgt.getProperty(OSInfoPropKey);
      bean.m_CRSVersion = tgt.getProperty(CRSVersionPropKey);
      if (!bean.isCRSVersion102OrHigher()) 
        bean.m_filterType = "ALL";
      bean.m_CRSHome = tgt.getProperty(CRSHomePropKey);
      
      bean.m_clusterName = tgt.getProperty(ClusterNameKey);

      String v = tgt.getProperty(IsVendorCWKey);
      if (v != null)
      {
        if ("1".equals(v)) bean.m_isVendorCW = Boolean.TRUE;
        else bean.m_isVendorCW = Boolean.FALSE;
      }

      // Hardware info comes from the first child host only; an empty host list leaves m_HWInfo
      // unchanged.
      if(hosts.size() > 0)
      {
        TargetInstance hst = (TargetInstance)hosts.elementAt(0);
        bean.m_HWInfo = hst.getProperty(HWInfoPropKey);
      }

   // The static scan properties are preferred; when scanName is not valid by
   // ClusterUtil.isValidStringValue, both name and port switch to their "_dynamic" versions, even
   // if the static port was valid.
   if (bean.getCrsVersion11gTBOrHigher())
   {
    String scanName = tgt.getProperty("scanName");
    String scanPort = tgt.getProperty("scanPort");
    
    if(!ClusterUtil.isValidStringValue(scanName))
    {
     scanName = tgt.getProperty("scanName_dynamic");
     scanPort = tgt.getProperty("scanPort_dynamic");
    }
  
    bean.setScanName(scanName);
    bean.setScanPort(scanPort);
   }

      // Stored even when the scan block is skipped, as long as nothing above threw.
      boolean isBigCluster = ClusterUtil.isBigCluster(emConn, bean.getTargetName(), bean.getTargetType() );
      bean.setIsBigCluster(isBigCluster);
      
    }
    catch(Exception ex)
    {
      RacTargetUtil.logStackTrace(s_log, "ERROR in RacDBInitializer.initConfiguration(): " + ex.toString(), ex);
    }
  }

  /**
   * Copies the seven counts of the cluster resource summary into the bean. It returns at once when
   * getCrsVersion11gTBOrHigher is false, leaving the counts untouched. With several cursor rows
   * the last one wins, and with none the fields keep their values.
   */
  private static void initResourceSummary(RacCluster bean, EMConnection emConn)
  {
    OracleCallableStatement callableStatement = null;
    ResultSet resourceSummaryCursor = null;
  
    try 
    {
       if( !bean.getCrsVersion11gTBOrHigher() )
         return;
       
      String query = "";
      query = "begin emd_rac.get_cluster_resources_summary(?,?); end;";
      callableStatement = (OracleCallableStatement)emConn.prepareCall(query);
      s_log.debug("Query: " + query);
      callableStatement.clearParameters();
      callableStatement.setString(1,bean.getTargetName());
      callableStatement.registerOutParameter(2,OracleTypes.CURSOR);
      boolean ignore = callableStatement.execute();
      s_log.debug("ignore: " + ignore);
      resourceSummaryCursor = (ResultSet)callableStatement.getCursor(2);
      
      while( resourceSummaryCursor != null && resourceSummaryCursor.next() )
      {
        // Cursor columns 1 to 7 are, in order, total, online, offline, unknown, intermediate,
        // critical and warning.
        bean.m_resource_total_count        = resourceSummaryCursor.getInt(1);
        bean.m_resource_online_count       = resourceSummaryCursor.getInt(2);
        bean.m_resource_offline_count      = resourceSummaryCursor.getInt(3);
        bean.m_resource_unknown_count      = resourceSummaryCursor.getInt(4);
        bean.m_resource_intermediate_count = resourceSummaryCursor.getInt(5);
        bean.m_resource_critical_count     = resourceSummaryCursor.getInt(6);
        bean.m_resource_warning_count      = resourceSummaryCursor.getInt(7);
      }
    } catch( Exception e )
    {
       RacTargetUtil.logStackTrace( s_log, "ERROR in RacClusterInitializer.initResourceSummary(): " + e.toString(), e );
    } finally 
    {
       JDBCUtil.close( resourceSummaryCursor );
       JDBCUtil.close( callableStatement );
    }
    
  }

  /**
   * Loads the target's properties the same way initConfiguration does and returns its CRSVersion
   * property; returns null when the property is absent or the load fails, the failure being
   * logged.
   */
  public static String getTargetVersion(EMConnection emConn, String targetName, String targetType)
  {
    try
    {
      TargetInstance tgt = new TargetInstance(targetType, targetName);
      MemberRefreshREPUtil.getPropertiesOfTarget(emConn, tgt, null);
      MemberRefreshREPUtil.getChildTargetsFromRep(
                              emConn, tgt.getType(), tgt.getName());
      return tgt.getProperty(CRSVersionPropKey);
    }
    catch(Exception ex)
    {
      RacTargetUtil.logStackTrace(s_log, "ERROR in RacDBInitializer.getTargetVersion(): " + ex.toString(), ex);
    }

    return null;
  }
  private static void initAllTargets(RacCluster bean, EMConnection emConn)
  {
   
    // Always reset to a new list; it stays empty when m_comps is null, as it is when initialize
    // runs with isWebMode false.
    bean.m_allTargets = new ArrayList();
    if(bean.m_comps == null) return;
    OracleCallableStatement callableStatement = null;
    ResultSet memberDetailsResult = null;
    Exception ee = null;
    String query = "";
    String errMsg = "";

    try
    {

      // Binds the cluster name and "cluster"; the member cursor is out parameter 4.
      query = "begin emd_rac.getAllTargetsInCluster(?,?,?,?); end;";
      callableStatement =
          (OracleCallableStatement)emConn.prepareCall(query);
      s_log.debug("Query: " + query);
      callableStatement.clearParameters();
      callableStatement.setString(1, bean.getTargetName());
      callableStatement.setString(2, "cluster");
      callableStatement.registerOutParameter(3, Types.VARCHAR);
      callableStatement.registerOutParameter(4, OracleTypes.CURSOR);
      boolean ignore = callableStatement.execute();
      s_log.debug("ignore: " + ignore);

      memberDetailsResult = (ResultSet)callableStatement.getCursor(4);
      while (memberDetailsResult != null && memberDetailsResult.next())
      {
        Vector oneRow = new Vector();
        String targetName = "";
        String targetType = "";
        String typeDisplayName = "";
        String hostName= "";        
        int targetStatus = 2;
        int warningIncidents = 0;
        int criticalIncidents = 0;
        int fatalIncidents = 0;
        int escIncidents = 0;
        String targetOracleHome = "";
        String oracleHomeTargetName = "";
        int policyComplianceScore = -1;
        String lastLoadTime = "";
        String lastLoadTimeSort = "";
        HASConstants.NodeRole activeNodeRole = HASConstants.NodeRole.HUB;

        targetName = memberDetailsResult.getString(1);
        targetType = memberDetailsResult.getString(2);
        typeDisplayName = memberDetailsResult.getString(3);
        hostName = memberDetailsResult.getString(4);
        targetStatus = memberDetailsResult.getInt(5);
        
        // getString only tests for NULL; a non-null value is read again as a Timestamp and
        // formatted as MEDIUM date and time in the bean's locale, while NULL stays null in the
        // row.
        lastLoadTime = memberDetailsResult.getString(6);          
        if (lastLoadTime!=null) {
          lastLoadTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM,bean.getLocale()).format(memberDetailsResult.getTimestamp(6));
        }


        targetOracleHome = memberDetailsResult.getString(7);
        oracleHomeTargetName = memberDetailsResult.getString(8);
        warningIncidents = memberDetailsResult.getInt(9);
        criticalIncidents = memberDetailsResult.getInt(10);
        fatalIncidents = memberDetailsResult.getInt(11);
        escIncidents = memberDetailsResult.getInt(12);
        
        policyComplianceScore = memberDetailsResult.getInt(13);
        String policyComplianceString = (policyComplianceScore>0)? String.valueOf(policyComplianceScore):"";

        // Column 14 replaces the HUB default for every row.
        activeNodeRole = HASConstants.NodeRole.getNodeRole(memberDetailsResult.getString(14));

        // Row order differs from cursor order: [0] name, [1] host, [2] Oracle home, [3] Integer
        // status, [4] fatal|critical|warning|escalated counts, [5] compliance text, [6] type
        // display name, [7] node role, [8] load time, [9] type, [10] Oracle home target name.
        oneRow.addElement(targetName);
        oneRow.addElement(hostName);
        oneRow.addElement(targetOracleHome);
        oneRow.addElement(new Integer(targetStatus));
        oneRow.addElement(fatalIncidents+"|"+criticalIncidents+"|"+warningIncidents+"|"+escIncidents);
        oneRow.addElement(policyComplianceString);
        oneRow.addElement(typeDisplayName);
        oneRow.addElement(activeNodeRole.toString());
        oneRow.addElement(lastLoadTime);
        oneRow.addElement(targetType);
        oneRow.addElement(oracleHomeTargetName);
        Object [] row = oneRow.toArray();
        bean.m_allTargets.add(row);

      }
    }
    catch (Exception e)
    {
      ee = e;
      s_log.error(e,e);
    }
    finally
    {
      JDBCUtil.close(memberDetailsResult);
      JDBCUtil.close(callableStatement);
    }
  }


  /**
   * Builds two tables in separate try blocks: per-host cluster interfaces into m_clsInterconns,
   * then per-instance interconnects into m_clsDBInterconns, each marked for stale data and merged
   * with open metric severities. A failure in the first block does not stop the second. The two
   * blocks share prepStmt, result and hasOldData.
   */
  private static void initInterconnects(RacCluster bean, EMConnection emConn)
  {

    PreparedStatement prepStmt = null;
    ResultSet result = null;
    bean.m_clsInterconns = new ArrayList();
    boolean hasOldData = false;
    
    try
    {
      
      prepStmt = emConn.prepareStatement("select host_name, if_name, if_subnet, if_public, totrate_5min, toterr_5min, inrate_5min, latest_collection_timestamp, host_status from TABLE ( EMD_RAC.CLS_INTERCONNECTS(?) ) order by host_name, if_name");
      prepStmt.setString(1, bean.getTargetName());
      result = prepStmt.executeQuery();
     
      // Cutoff of now minus 600,000 ms: a row whose collection time is null or earlier counts as
      // stale.
      long TEN_MIN_AGO_MILLISEC = System.currentTimeMillis() - (1 * 10 * 60 * 1000); 

      while (result.next()) {
        // Columns 1 to 7 are read as strings; column 8 is the collection time and 9 the host
        // status.
        String s[] = new String[7];
        for(int i = 0; i< 7; i++)
        {
          s[i] =  result.getString(i+1);
        }
      
        // Check the recency of the metric 
        Timestamp colTime = result.getTimestamp(8);

        // Check host status
        int status = result.getInt(9);

        if (colTime==null || colTime.getTime() < TEN_MIN_AGO_MILLISEC) {
          if(s_log.isDebugEnabled())
            s_log.debug("Collection of "+s[0]+" "+s[1]+" is too old: "+colTime);
      
          // For a stale row a host status of 0 blanks the three rates; any other status marks the
          // non-empty total and error rates, so "12.5" becomes "12.5 *" while the in-rate stays
          // unmarked.
          if (status == 0) {
            // Don't display data. Host is down
            if(s_log.isDebugEnabled())
              s_log.debug("The status of host "+ s[0]+" is DOWN. Don't display the data.");
            s[4] = "";
            s[5] = "";
            s[6] = "";  
          } else {
            // Append asterisk to expose the problem
            if(s_log.isDebugEnabled())
              s_log.debug("The status of host: "+ status+ ". Append * to totalrate and total error rate if they are not empty");
           if (s[4] != null && !s[4].equals("")) { s[4] = s[4] + " *"; hasOldData = true; }
           if (s[5] != null && !s[5].equals("")) { s[5] = s[5] + " *"; hasOldData = true; }
          }
        }

        bean.m_clsInterconns.add(s);
      }
      // Row in bean m_clsInterconns is in form of
      // rec[0] // host_name
      // rec[1] // cls_interconn_name
      // rec[2] // cls_interconn_subnet
      // rec[3] // cls_interconn_public
      // rec[4] // cls_interconn_total_rate
      // rec[5] // cls_interconn_total_error
      // rec[6] // cls_interconn_in_rate
   

      // calculate private network traffic
      double privRate = 0;
      // Private traffic is the sum of the in-rate over rows whose public flag is exactly "NO".
      // Stale marks go only on columns 4 and 5, so the in-rate still parses; blanked and
      // unparsable values add nothing. Example: in-rates "1.5" and "2.25" on private interfaces
      // give 3.75.
      for (int i = 0; i<bean.m_clsInterconns.size(); i++) {
        String[] r = (String [])bean.m_clsInterconns.get(i);
        if ("NO".equals(r[3]) && r[6]!=null && !r[6].equals("")) {  // private
          try {
            double d = Double.parseDouble(r[6]); 
            privRate += d;
          } catch (Exception e)  {}
        }
      }
      
      // Formatted in the bean's locale with up to eight decimals, so 3.75 becomes "3.75" with an
      // English locale.
      NumberFormat doubleFormat = DecimalFormat.getInstance(bean.getLocale());
      doubleFormat.setMaximumFractionDigits(8);
      try {
        bean.m_privateTraffic = doubleFormat.format(privRate);
      } catch (Exception e) {}

     // A " *" goes on the total only when some row was marked stale and the total is not "" or
     // "0".
     if (hasOldData && bean.m_privateTraffic!=null && !bean.m_privateTraffic.equals("") && !bean.m_privateTraffic.equals("0")) 
        bean.m_privateTraffic = bean.m_privateTraffic +" *";
        
      bean.m_hasOldData = hasOldData;

      // Merge the Network metric severities into the rows of bean.m_clsInterconns
      String sql = "SELECT thr.target_guid, t2.member_target_name target_name, thr.metric_guid, metric_name, metric_column, sev.key_value, NVL(sev.violation_level,0) severity_code FROM gc_metric_thresholds thr, mgmt_current_violation sev, ( select metric_guid, metric_name, metric_column from mgmt_metrics where (metric_name, metric_column) in ( ('Network', 'totalRate'), ('Network', 'totalErrorRate') ) ) t1, mgmt$rac_memberships t2 where thr.target_guid = sev.target_guid AND thr.metric_guid = sev.policy_guid AND thr.metric_guid = t1.metric_guid AND thr.target_guid = t2.member_target_guid AND t2.composite_target_type = 'cluster' AND t2.composite_target_name = ? ";
      // Each result row is a String[] of 7 columns; the key is member name + metric name + metric
      // column + key value, and the value is the severity code, 0 when the violation level is
      // null.
      List sevRows = emConn.executeQuery(sql, new String[]{bean.getTargetName()}, 7);
      Hashtable sevTable = new Hashtable();
      
      for (int i = 0; i<sevRows.size(); i++) {
       String[] r = (String[])sevRows.get(i);
       
       String k = r[1]+r[3]+r[4]+r[5]; 
       sevTable.put(k, r[6]);
      }
      
      for (int i = 0; i<bean.m_clsInterconns.size(); i++) {    
       String[] r = (String [])bean.m_clsInterconns.get(i);
       
      // The key rebuilds that layout from the row: host "node1" and interface "eth1" give
      // "node1NetworktotalRateeth1". A matching severity is appended after "|", so "12.5 *"
      // becomes "12.5 *|20", and a null rate becomes "|20".
      String k = r[0]+"NetworktotalRate"+r[1];
      
       String v = (String)sevTable.get(k);

       if (v!=null) {
        r[4] = (r[4]==null) ? ("|"+v) : (r[4]+"|"+v);
       }
       k = r[0]+"NetworktotalErrorRate"+r[1];

       v = (String)sevTable.get(k);

       if (v!=null) {
        r[5] = (r[5]==null) ? ("|"+v) : (r[5]+"|"+v);
       }
     }
    } 
    catch (SQLException e)
    {
      s_log.error(e,e);
    }
    finally
    {
      JDBCUtil.close(prepStmt, result);
    }

    
    // Database instance to cluster interconnect mapping
    bean.m_clsDBInterconns = new ArrayList();

    try
    {
      // Columns 1 to 10 are read as strings; 11 is the collection time and 12 the instance status.
      prepStmt = emConn.prepareStatement("select db_name, sid, if_name, host_name, if_ip, "+
                                         "if_public, if_source, xferrate_5min, db_target, instance_target, latest_collection_timestamp, instance_status"+
                                         " from TABLE ( EMD_RAC.RACDB_INTERCONNECTS(?) )"+
                                         " order by db_name, sid");
      prepStmt.setString(1, bean.getTargetName());
      result = prepStmt.executeQuery();

      long TEN_MIN_AGO_MILLISEC = System.currentTimeMillis() - (1 * 10 * 60 * 1000); 

      while (result.next()) {
        String s[] = new String[10];
        for(int i = 0; i< 10; i++)
        {
          s[i] =  result.getString(i+1);
        }
      
        // Check the recency of the metric 
        Timestamp colTime = result.getTimestamp(11);
        int status = result.getInt(12);

        // A stale transfer rate is blanked when the instance status is 0, and marked with " *"
        // otherwise. Marking it also sets hasOldData, which is then stored again in the bean's
        // m_hasOldData.
        if (colTime==null || colTime.getTime() < TEN_MIN_AGO_MILLISEC ) {
          if(s_log.isDebugEnabled())
            s_log.debug("Transfer rate of instance "+s[9]+" "+s[7]+" is too old: "+colTime);
          if (status == 0) {
            // Don't display data. Instance is down
            if(s_log.isDebugEnabled())
              s_log.debug("The status of instance "+s[9]+" is DOWN. Don't show the transfer rate. ");
            s[7] = ""; 
          } else {
            // Append asterisk to explicitly tell that data is old
            if(s_log.isDebugEnabled())
              s_log.debug("The status of instance: "+ status+ ". Append * to transfer rate if it\'s not empty");
           if (s[7]!=null && !s[7].equals("")) { s[7] = s[7]+" *"; hasOldData=true; }
          }
        } 
        bean.m_clsDBInterconns.add(s);
      }
      // hasOldData is not reset between the two blocks, so the bean's flag is true when rows of
      // either table were marked stale.
      bean.m_hasOldData = hasOldData;

      // Row in bean m_clsDBInterconns is in form of
      // rec[0] // DB name
      // rec[1] // Instance name (sid)
      // rec[2] // cls_interconn_name
      // rec[3] // host_name
      // rec[4] // cls_interconn_ip
      // rec[5] // cls_interconn_public
      // rec[6] // cls_interconn_source
      // rec[7] // transfer rate 
      // rec[8] // DB target
      // rec[9] // Instance name (Instance target)

      // Merge the interconnect metric severities into the rows of bean.m_clsDBInterconns
      String sql = "SELECT thr.target_guid, t2.member_target_name target_name, thr.metric_guid, metric_name, metric_column, sev.key_value, NVL(sev.violation_level,0) severity_code FROM gc_metric_thresholds thr, mgmt_current_violation sev, ( select metric_guid, metric_name, metric_column from mgmt_metrics where (metric_name, metric_column) in ( ('ha_rac_intrconn_traffic', 'interconnect_rate'), ('ha_rac_intrconn_type', 'if_type') ) ) t1, mgmt$rac_memberships t2 where thr.target_guid = sev.target_guid AND thr.metric_guid = sev.policy_guid AND thr.metric_guid = t1.metric_guid AND thr.target_guid = t2.member_target_guid AND composite_target_guid in ( select target_guid from mgmt_targets where target_type = 'rac_database' and host_name in (select member_target_name from mgmt$rac_memberships where member_target_type = 'host' and composite_target_type = 'cluster' and composite_target_name=? ))";
      // Same key layout as the Network merge: member name + metric name + metric column + key
      // value, mapped to the severity code.
      List sevRows = emConn.executeQuery(sql, new String[]{bean.getTargetName()}, 7);
      Hashtable sevTable = new Hashtable();
      
      for (int i = 0; i<sevRows.size(); i++) {
       String[] r = (String[])sevRows.get(i);
       
       String k = r[1]+r[3]+r[4]+r[5]; 
       sevTable.put(k, r[6]);
      }
      
      for (int i = 0; i<bean.m_clsDBInterconns.size(); i++) {    
       String[] r = (String [])bean.m_clsDBInterconns.get(i);
       
       // The interface type severity is keyed on instance target + interface name (column 2) and
       // appended to the public flag; the traffic severity is keyed on instance target + sid
       // (column 1) and appended to the transfer rate. Example: instance "db_db1" with sid "db1"
       // looks up "db_db1ha_rac_intrconn_trafficinterconnect_ratedb1".
       String k = r[9]+"ha_rac_intrconn_typeif_type"+r[2];
       
       String v = (String)sevTable.get(k);

       if (v!=null) {
        r[5] = (r[5]==null) ? ("|"+v) : (r[5]+"|"+v);
       }

       k = r[9]+"ha_rac_intrconn_trafficinterconnect_rate"+r[1];

       v = (String)sevTable.get(k);

       if (v!=null) {
        r[7] = (r[7]==null) ? ("|"+v) : (r[7]+"|"+v);
       }
     }
    }
    catch (SQLException e)
    {
      s_log.error(e,e);
    }
    finally
    {
      JDBCUtil.close(prepStmt, result);
    }
  }
  private static void initAllAlerts(RacCluster bean, EMConnection emConn)
  {
    // Fills a second list the same way as initAlerts, for the pages that read m_allAlerts.
    bean.m_allAlerts = new ArrayList();
    HttpServletRequest req = bean.getBajaContext().getServletRequest();
    initAlertsList(bean.m_allAlerts, bean.getTargetName(), bean.getTargetType(),req);

  }
  /**
   * Stores the highest open violation level of at least 20 and the number of such violations,
   * counted over two sets: interconnect metrics of members of rac_databases whose ClusterName
   * property equals this target's name, and Network metrics of this cluster's members. With no
   * violations MAX is NULL, which getShort reads as 0, and the count is 0.
   */
  public static void initIntrconnectServerity(RacCluster bean, EMConnection emConn)
  {
    PreparedStatement prepStmt = null;
    ResultSet result = null;

    try
    {

      // A null connection goes to the same logged-error path as a failed query.
      if( emConn == null )
         throw new SQLException();


      // Max severity and count of the open interconnect and Network violations of the cluster
      prepStmt = emConn.prepareCall(
                                    " SELECT MAX(NVL(severity_code,0)) severity_code, count (*) FROM "+ 
                                    " ( "+
                                    " SELECT sev.violation_level severity_code  "+
                                    "  from "+
                                    "  mgmt_current_violation sev, "+ 
                                    "  ( "+
                                    "   select m.metric_guid, m.metric_name, m.metric_column, t.target_guid "+  
                                    " from mgmt_metrics m, mgmt_targets t "+  
                                    "  where (metric_name, metric_column) in "+
                                    "  ( ('ha_rac_intrconn_traffic', 'interconnect_rate'), ('ha_rac_intrconn_type', 'if_type') ) "+
                                    "  AND m.type_meta_ver = t.type_meta_ver AND "+  
                                    "  (m.category_prop_1 = t.category_prop_1 OR  m.category_prop_1 = ' ') AND "+  
                                    "  (m.category_prop_2 = t.category_prop_2 OR  m.category_prop_2 = ' ') AND "+  
                                    "  (m.category_prop_3 = t.category_prop_3 OR  m.category_prop_3 = ' ') AND "+  
                                    "  (m.category_prop_4 = t.category_prop_4 OR  m.category_prop_4 = ' ') AND "+  
                                    "  (m.category_prop_5 = t.category_prop_5 OR  m.category_prop_5 = ' ') "+
                                    " AND t.target_guid in "+
                                    "  ( "+  
                                    "   select member_target_guid "+  
                                    " from mgmt$rac_memberships, mgmt_target_properties "+  
                                    " where composite_target_type = 'rac_database' "+  
                                    "  AND composite_target_guid=target_guid "+  
                                    " AND property_name='ClusterName' "+  
                                    "  AND property_value= ? "+  
                                    " ) "+  
                                    " ) t1 "+
                                    " where  "+
                                    " sev.policy_guid = t1.metric_guid  "+  
                                    "  AND sev.target_guid = t1.target_guid  "+  
                                    "  AND sev.violation_level >= 20 "+
                                    " UNION ALL "+  
                                    "  SELECT sev.violation_level severity_code "+  
                                    " FROM "+  
                                    " ( "+  
                                    "  select metric_guid from mgmt_metrics "+  
                                    " where (metric_name, metric_column) in  "+ 
                                    "  ( ('Network', 'totalRate'), ('Network', 'totalErrorRate') ) "+  
                                    " ) t1, "+ 
                                    " mgmt_current_violation sev  "+
                                    " where  "+
                                    " t1.metric_guid = sev.policy_guid "+  
                                    "  AND sev.target_guid in "+  
                                    " ( "+  
                                    "  select member_target_guid from mgmt$rac_memberships "+  
                                    "  where composite_target_type = 'cluster'  "+ 
                                    "  and composite_target_name = ? "+ 
                                    " ) "+ 
                                    " and sev.violation_level >= 20 "+
                                    " ) "
                                    );

      // Parameter 1 is the ClusterName property value and parameter 2 the cluster composite name;
      // both get the target name, so the order of these two calls does not matter.
      prepStmt.setString(2,bean.getTargetName()); 
      prepStmt.setString(1,bean.getTargetName()); 
      result = prepStmt.executeQuery();

      if(result != null && result.next())
      {
        // Read only from the single aggregate row; if the query fails, both bean fields keep
        // earlier values.
        bean.m_intrconnSeverity = result.getShort(1);
        bean.m_intrconnAlerts = result.getInt(2);                 // number of interconnect violations
      }    
    } 
    catch( SQLException e )
    {
      s_log.error( "Failed to initialize rac interconnect: " + e.getMessage() );      
    } 
    finally 
 {
      JDBCUtil.close( prepStmt, result ); 
    }
  }
  public static HashMap<String, HashMap<String, Object>> initCRSStatus(RacCluster bean, String clTarget, EMConnection con)
  {
  	// Returns the cached map without a query once one exists, so the first successful call fixes
  	// the statuses for the rest of the bean's life.
  	if (bean.m_crsStatusMap !=null) return bean.m_crsStatusMap;	
	
    PreparedStatement prepStmt = null;
    ResultSet result = null;
    
    try
    {
      // Returns null only when there is no cached map and no connection; initComps then gets a
      // null map.
      if (con == null )
        return null;
      
      // initialize m_crsStatusMap
      if (bean.m_crsStatusMap == null) bean.m_crsStatusMap = new HashMap<String, HashMap<String, Object>>();
        
      // Each row maps a member "target_name|target_type" key, such as "node1|host", to a map with
      // NAME (the clusterware target name) and STATUS (Integer); rows without a name or type are
      // skipped.
      prepStmt = con.prepareCall("SELECT a.target_name,       a.target_type,       a.has_target_name,       a.has_target_type,       a.status        FROM TABLE( EMD_RAC.CLUSTERWARE_STATUS(?)) a ");

      prepStmt.setString(1, clTarget);
      result = prepStmt.executeQuery();

      while (result != null && result.next())
    {
      String host = result.getString(1);
        String type = result.getString(2);
        String hasName = result.getString(3);
        String hasType = result.getString(4);
        
        if (host == null || type == null) continue;
        
        int status = result.getInt(5);
        HashMap<String, Object> hasMap = new HashMap<String, Object>();
        hasMap.put("NAME", hasName);
        hasMap.put("STATUS", new Integer(status));
        
        bean.m_crsStatusMap.put(host+"|"+type, hasMap);
        
        // The row for the cluster target itself also sets the bean's own clusterware status.
        if (bean.getTargetType().equals(type) && clTarget.equals(host))
          bean.m_crsStatus = new Integer(status);
      }
    }
      catch (SQLException ex) {
              // The full stack trace is written into the log message text instead of being passed
              // as a throwable.
              ex.fillInStackTrace();
              Writer buffer = new StringWriter();
              PrintWriter pwriter = new PrintWriter(buffer);
              ex.printStackTrace(pwriter);
              s_log.error("Failed to initialize crs status: "+ex.getMessage() +" "+ buffer.toString());
             }
    finally
    {
      JDBCUtil.close(prepStmt, result);
      
    }  
    // After an SQLException the map holds the rows read before the failure, because it was created
    // and stored before the query ran.
    return bean.m_crsStatusMap;
  }
  
  /**
   * Maps each database target name to the name of the ASM instance on the same host whose SID
   * equals the database's OSMInstance property, compared without case, for hosts the cluster
   * contains. Returns an empty map for a null connection or a failed query; a database listed
   * twice keeps the last ASM name.
   */
  private static HashMap<String, String> getASMDBTargetMap (EMConnection con, String clTarget)
  {
  	 HashMap<String, String> asmDBMap = new HashMap<String, String>();
         PreparedStatement prepStmt = null;
         ResultSet result = null;
         	 	 
  	 try
         {
           if (con == null )
             return asmDBMap;
             
           prepStmt = con.prepareCall(" select t1.target_name, t2.target_name, upper(db.property_value) from  mgmt_target_properties db, mgmt_target_properties osm,  mgmt_targets t1 , mgmt_targets t2  where db.property_name = 'OSMInstance'   and t1.target_type = 'oracle_database'   and t1.target_guid=db.target_guid   and db.property_value != ' '   and upper(db.property_value) = upper(osm.property_value)   and osm.property_name='SID'   and t2.target_type='osm_instance'   and t2.target_guid= osm.target_guid   and (t1.host_name IN      (SELECT host.host_name host_name       FROM gc_assoc_instances clshost, mgmt_targets host          WHERE clshost.source_me_guid =              mgmt_target.get_target_guid(?, 'cluster')          AND clshost.assoc_type = 'cluster_contains'          AND clshost.dest_me_guid = host.target_guid          AND host.target_type = 'host'       ))   and t1.host_name = t2.host_name");
           prepStmt.setString(1, clTarget);
           result = prepStmt.executeQuery();

           while (result != null && result.next())
           {
             String db = result.getString(1);
	     String asm = result.getString(2);
             
             if (db == null || asm == null) continue;
             
	     asmDBMap.put(db, asm);
	   }
	} 
	catch (SQLException ex)
	{
	  s_log.error("Failed to get the db asm map list: "+ex.getMessage());
	  return asmDBMap;
        }
        finally
        {
	 JDBCUtil.close(prepStmt, result);	 	
	}	       
   	return asmDBMap;
   }
  
   
  /**
   * The uid is the bare service name, so within one database parent it is unique only because
   * initRacDBList adds each service once.
   */
  private static DictionaryData  createChildNode(String dbName, String serviceName, String expandKey, boolean disabled, String clusterName)                                        
  {
    DictionaryData data = new DictionaryData();
    data.put("name",serviceName);
    data.put("uid", serviceName);
    data.put("name_url", createServiceLink(dbName,serviceName, clusterName));
    if (expandKey != null)
      data.put("expandable",expandKey);
    data.put("nodes", new GenDataObjectList(false));
    data.put("disabled",new Boolean(disabled));
    return data;
  }
  
  
  private static DictionaryData  createParentNode(String parentName, String expandKey, boolean disabled)
  {
    // Parent nodes built through this overload always get a database home link.
    return createParentNode(parentName,expandKey,disabled,true);
  }
  private static DictionaryData  createParentNode(String parentName, String expandKey, boolean disabled, boolean addURL)
  { 
    // Every node gets an empty "nodes" list at creation, which addChildToParent later appends to.
    DictionaryData data = new DictionaryData();
    data.put("name",parentName);
    data.put("uid", parentName);
    if(addURL)
      data.put("name_url", createDBLink(parentName));
    if (expandKey != null)
      data.put("expandable",expandKey);
    data.put("nodes", new GenDataObjectList(false));
    data.put("disabled",new Boolean(disabled));
    return data;
  }
  private static DictionaryData  createRootNode(String expandKey, boolean disabled)
  {
    // Reads the static bundle, so setLocale must have been called first.
    ResourceBundle rb = getRacBundle();
    DictionaryData rootNode = createParentNode(rb.getString("CLUSTER_DATABASE_LIST"),
                           expandKey,disabled,false);
    // The root shows empty links in its policy and alert columns.
    rootNode.put("policy_violations", getEmptyNode());
    rootNode.put("alerts", getEmptyNode());
    return rootNode;
  }
  private static void addChildToParent(DictionaryData parentNode, DictionaryData childNode)
  {
    // Children are added to the list stored under "nodes"; every node made by this class already
    // has one.
    GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null,"nodes");
    if (childList == null) childList = new GenDataObjectList(false);
    childList.addItem(childNode);
  }
  private static String createDBLink(String db)
  {
    // Reads the static servlet request set through setServletRequest.
    return RacLinkingUtil.getHomepageURL(
             getServletRequest(),db, "rac_database");
  }
  private static String createServiceLink(String dbTarget, String service, String cluName) 
  {
    // Opens the racServices details page for one service of a rac_database, passing the cluster
    // name too.
    Hashtable<String,String> params = new Hashtable<String,String>();
    params.put("target", dbTarget);
    params.put("type", "rac_database");
    params.put("event", "loadDetails");
    params.put("service", service);
    params.put("detailCallPage", "main");
    params.put("clusterName", cluName);
    return URLUtil.getURL("/console/rac/racServices",params);    
  }
  private static String getStatusIcon(int state)
  {
    // The icon source from MetricUtil is prefixed with the static context path.
    return getContextPath() + MetricUtil.getAvailClickableShortIconSource(state);
  }

  private static String getStatusIconDest(String target)
  {
    // Targets the availability overview page by day for the given rac_database.
    Hashtable<String,String> props = new Hashtable<String,String>();
    props.put("pageType","byDay");
    props.put("type", "rac_database");
    props.put("target",target);
    Hashtable<String,String> events = new Hashtable<String,String>();
    events.put("event","doLoad");
    return PageUtil.getDestination("/console/monitoring/availOverview",props,events);
  }
  

  public static void setContextPath(String cp)
  {
    contextPath = cp;
  }
  public static String getContextPath()
  {
    return contextPath;
  }
  public static void setLocale(Locale l)
  {
    locale = l;
    // The locale and the bundle change together, for all callers of this class.
    rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(),locale);
  }

  public static ResourceBundle getRacBundle()
  {
    return rb;
  }
  /**
   * An "up" status, compared without case, shows the up icon when the running list contains every
   * preferred instance, and the partially-up image otherwise; any other status shows the state-0
   * icon. Example: preferred "i1,i2" and running "i1" give partially up, and an empty preferred
   * list counts as fully up.
   */
  public static String getServiceStatusIcon(String serviceStatus, Vector<String> vPrefList, Vector<String> vRunningLists){
   
    
    if ("up".equalsIgnoreCase(serviceStatus))
    {
      
      if(vRunningLists.containsAll(vPrefList))
       return getContextPath() + MetricUtil.getAvailShortIconSource(1);
      else
       return "/em/images/partially_up.gif";
    }
    
    return getContextPath() + MetricUtil.getAvailShortIconSource(0);
  }
  public static CSSStyle getWarningStyle()
  {
      if(s_warningStyle == null)
      {
          s_warningStyle = new CSSStyle();
          // Warning text is orange; critical and escalated share red, fatal is black,
          // informational blue.
          s_warningStyle.setProperty("color","#ff9900"); 
      }
      return s_warningStyle;
  }
  public static CSSStyle getCriticalStyle()
  {
      if(s_criticalStyle == null)
      {
          s_criticalStyle = new CSSStyle();
          s_criticalStyle.setProperty("color","#ff0000");
      }
      return s_criticalStyle;
  }
  public static CSSStyle getInformationalStyle()
  {
    if(s_informationalStyle == null)
    {
        s_informationalStyle = new CSSStyle();
        s_informationalStyle.setProperty("color","#6699cc");
    }
    return s_informationalStyle;
  }
  
  public static CSSStyle getFatalStyle()
  {
    if(s_fatalStyle == null)
    {
        s_fatalStyle = new CSSStyle();
        s_fatalStyle.setProperty("color","#000000");
    }
    return s_fatalStyle;
  }
  
  public static CSSStyle getEscalatedStyle()
  {
    if(s_escalatedStyle== null)
    {
        s_escalatedStyle = new CSSStyle();
        s_escalatedStyle.setProperty("color","#ff0000");
    }
    return s_escalatedStyle;
  }
  
  public static UINode getEmptyNode()
  {
    // A link bean with no text, used as a blank table cell.
    return new LinkBean();
  }

  public static UINode getNAUINode()
  {
    LinkBean lb = new LinkBean();
    // The "not available" text comes from the static bundle.
    lb.setText(RacClusterInitializer.getRacBundle().getString("NOT_AVALIABLE"));
    return lb;
  }
  
  /**
   * Lays out three counts as critical, warning, informational links separated by one shared
   * spacer; each link gets a destination only when its count is above 0.
   */
  public static UINode getDBPolicyViolationBean(int critical, int warning, int info, 
                                                String target, String type)
  {
    SpacerBean sb = new SpacerBean(); 
    sb.setWidth("5");
    FlowLayoutBean fb = new FlowLayoutBean();
    LinkBean criticalPV = new LinkBean();
    criticalPV.setText(String.valueOf(critical));
    criticalPV.setInlineStyle(RacClusterInitializer.getCriticalStyle());
    if(critical > 0) criticalPV.setDestination(getPolicyViolationsUrl(target,type,"critical"));
    LinkBean warningPV = new LinkBean();
    warningPV.setText(String.valueOf(warning));
    warningPV.setInlineStyle(RacClusterInitializer.getWarningStyle());
    if(warning > 0) warningPV.setDestination(getPolicyViolationsUrl(target,type,"warning"));
    LinkBean informationalPV = new LinkBean();
    informationalPV.setText(String.valueOf(info));
    informationalPV.setInlineStyle(getInformationalStyle());
    if(info > 0) informationalPV.setDestination(getPolicyViolationsUrl(target,type,"information"));
    fb.addIndexedChild(criticalPV);
    fb.addIndexedChild(sb);
    fb.addIndexedChild(warningPV);
    fb.addIndexedChild(sb);
    fb.addIndexedChild(informationalPV);
    return fb;
  }

  protected static String getPolicyViolationsUrl(String target, String type, String severityLevel)
  {
    HashMap<String,String> urlMap = new HashMap<String,String>();
    urlMap.put("target",target);
    urlMap.put("type",type);
    urlMap.put("severityType", severityLevel);
    // The fixed "&event=doSearch" is appended to whatever URL IntegrationManager returns.
    return IntegrationManager.getPageURL(getServletContext(), getServletRequest(), "POLICY_VIOLATIONS", urlMap)+"&event="+"doSearch";
  }
  
  public static void setServletContext(ServletContext sc)
  {
    m_sc = sc;
  }
  
  public static ServletContext getServletContext()
  {
    return m_sc;
  }
  
  public static void setServletRequest(HttpServletRequest req)
  {
    m_req = req;
  }
  
  public static HttpServletRequest getServletRequest()
  {
    return m_req;
  }
  /**
   * Lays out fatal, critical, warning and escalated counts as styled links with spacers; a count
   * of 0 shows as plain text with no destination. The links come from Utils with the static
   * servlet context and request.
   */
  public static UINode getDBIncidentsNode(String targetName, String targetType, int fatal, int critical, int warning, int escalated)
  {
    SpacerBean sb = new SpacerBean(); 
    sb.setWidth("5");
    FlowLayoutBean fb = new FlowLayoutBean();
    
    LinkBean fatalIncidents = new LinkBean();
    fatalIncidents.setText(String.valueOf(fatal));
    fatalIncidents.setInlineStyle(RacClusterInitializer.getFatalStyle());
    if(fatal > 0) 
      fatalIncidents.setDestination(Utils.getFatalIncidentsManagerUrl(getServletContext(), getServletRequest(), targetName,targetType,"1"));
    
    LinkBean criticalIncidents = new LinkBean();
    criticalIncidents.setText(String.valueOf(critical));
    criticalIncidents.setInlineStyle(RacClusterInitializer.getCriticalStyle());
    if(critical > 0) 
      criticalIncidents.setDestination(Utils.getCriticalIncidentsManagerUrl(getServletContext(), getServletRequest(), targetName,targetType,"1"));
    
    LinkBean warningIncidents = new LinkBean();
    warningIncidents.setText(String.valueOf(warning));
    warningIncidents.setInlineStyle(RacClusterInitializer.getWarningStyle());
    if(warning > 0)
      warningIncidents.setDestination(Utils.getWarningIncidentsManagerUrl(getServletContext(), getServletRequest(), targetName,targetType,"1"));
    
    LinkBean escalatedIncidents = new LinkBean();
    escalatedIncidents.setText(String.valueOf(escalated));
    escalatedIncidents.setInlineStyle(RacClusterInitializer.getEscalatedStyle());
    if(escalated > 0)
      escalatedIncidents.setDestination(Utils.getEscalatedIncidentsManagerUrl(getServletContext(), getServletRequest(), targetName,targetType,"1"));
    
    fb.addIndexedChild(fatalIncidents);
    fb.addIndexedChild(sb);
    
    fb.addIndexedChild(criticalIncidents);
    fb.addIndexedChild(sb);
    fb.addIndexedChild(warningIncidents);
    fb.addIndexedChild(sb);
    fb.addIndexedChild(escalatedIncidents);
    return fb;            
  }
  /**
   * Splits the pipe string into fatal, critical, warning and escalated: "0|2|5|1" gives 0, 2, 5
   * and 1. A null string or one with other than four tokens leaves all four at 0; a token that
   * fails to parse leaves it and those after it at 0, keeping the ones parsed before.
   */
  public static UINode getDBIncidentsNode(String targetName, String targetType, String incidentCountStr)
  {
    int fatal = 0;
    int critical = 0;
    int warning = 0;
    int escalated = 0;
    
    if(incidentCountStr != null)
    {
      try {
        String[] tokens = incidentCountStr.split("\\|");
        
        if(tokens.length == 4){
          fatal = Integer.parseInt(tokens[0]);
          critical = Integer.parseInt(tokens[1]);
          warning = Integer.parseInt(tokens[2]);
          escalated = Integer.parseInt(tokens[3]);
        }
        else 
          s_log.info("Invalid incident counts string: "+incidentCountStr);
      }
      catch(Exception ex) {
          s_log.error("Failed to parse incident counts string: "+incidentCountStr, ex);
      }
    }
    else
      s_log.info("Invalid incident counts string: "+incidentCountStr);
    
     return  getDBIncidentsNode(targetName, targetType,fatal, critical,warning, escalated);

  }
  
  public static UINode getServiceAlertsNode(String critical, String warning, String target, String serviceName, String clusterName)
  {
    // Missing counts show as "0"; a non-numeric count makes Integer.parseInt below throw
    // NumberFormatException to the caller.
    if (critical == null) critical = "0";
    if (warning == null) warning= "0";
    
    SpacerBean sb = new SpacerBean(); 
    sb.setWidth("5");
    FlowLayoutBean fb = new FlowLayoutBean();
    LinkBean criticalAlerts = new LinkBean();
    criticalAlerts.setText(critical);
    criticalAlerts.setInlineStyle(RacClusterInitializer.getCriticalStyle());
    int icritical = Integer.parseInt(critical);
    // Both links, when present, open the same service details page.
    if(icritical > 0) 
      criticalAlerts.setDestination(createServiceLink(target, serviceName, clusterName));
    
    LinkBean warningAlerts = new LinkBean();
    warningAlerts.setText(warning);
    warningAlerts.setInlineStyle(RacClusterInitializer.getWarningStyle());
    int iwarning = Integer.parseInt(warning);
    if(iwarning > 0)
      warningAlerts.setDestination(createServiceLink(target, serviceName, clusterName));
    
    fb.addIndexedChild(criticalAlerts);
    fb.addIndexedChild(sb);
    fb.addIndexedChild(warningAlerts);
    return fb;             
  }
  
  // metric charts
  public static void initializeMetricCharts(RacCluster bean, HttpServletRequest req, ServletContext sc)
  {
    // Builds the CPU, memory and I/O host charts from the bean's chart data source and stores them
    // on the bean. Any exception outside the memory retry, such as a CPU or I/O timeout or a
    // missing bundle, is logged and skips every chart not yet built; a non-timeout error while
    // building the memory chart skips the I/O chart as well.
    try {
      RacHostsSVGChart chart = null;
      ResourceBundle racrb = RacClusterInitializer.getRacBundle();
      
      // The CPU chart is fetched once; if the fetch returns null, setChartName throws and the
      // other charts are skipped.
      chart = bean.getRacChartDataSource().getHostsSVGChartByMetric(sc, req, "cpuUtil");
      chart.setChartName("cpuChart");
      chart.setChartHeader(racrb.getString("CPU_UTIL_HEADER"));
      chart.setYAxisTitle(racrb.getString("CPU_UTIL_UNIT"));
      bean.setCpuUtilChart(chart);
      
      // Only a collector timeout is retried for the memory chart, at most five times. If all five
      // attempts time out, no memory chart is set.
      chart = null;
      for (int x =0; x<5; x++) {
        try {
          chart = bean.getRacChartDataSource().getHostsSVGChartByMetric(sc, req, "memUsedPct");
          
          break;
        } catch (MetricCollectorTimeoutException ex)  {
          // retry for that kind of exception
        }
      }
      
      // A null chart after the retries leaves the bean's memory chart unchanged.
      if (chart != null) {
        chart.setChartName("memoryChart");
        chart.setChartHeader(racrb.getString("MEM_UTIL_HEADER"));
        chart.setYAxisTitle(racrb.getString("MEM_UTIL_UNIT"));
        bean.setMemUtilChart(chart);
      }
      
      chart = bean.getRacChartDataSource().getHostsSVGChartByMetric(sc, req, "totIO");
      chart.setChartName("ioChart");
      chart.setChartHeader(racrb.getString("IO_UTIL_HEADER"));
      chart.setYAxisTitle(racrb.getString("IO_UTIL_UNIT"));
      bean.setDiskUtilChart(chart);        
    }
    catch (Exception ex) {
      s_log.error("Failed to initialize cluster metric charts "+ex.getMessage());
    }
  }
  
  public static void outputXMLMetadata(StringBuffer buf,HttpServletRequest req) {
    try {
      // Headers are looked up in the request's bundle, separate from the static bundle.
      ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(),req);
      buf.append("<cpuH>" + racrb.getString("CPU_UTIL_HEADER") + "</cpuH>\n");
      buf.append("<memH>" + racrb.getString("MEM_UTIL_HEADER") + "</memH>\n");
      buf.append("<diskH>" + racrb.getString("IO_UTIL_HEADER") + "</diskH>\n");
    }
    catch (Exception ex) {
      s_log.error("Failed to initialize  metric charts header"+ex.getMessage());
    }
  }
  
  public static  String outputXML(RacCluster bean, HttpServletRequest req)
  {
    // root
    StringBuffer buf = new StringBuffer();
    // Emits the cpu, mem and disk charts in order, then the time zone offset when it is not -1.
    // Any exception, such as a null chart, is ignored and skips the rest of that block, but
    // repDown and the header metadata are still appended and the root element closed.
    buf.append("<data>\n");
    
    try {
      bean.getCpuUtilChart().outputXML("cpu",buf);
      bean.getMemUtilChart().outputXML("mem",buf);
      bean.getDiskUtilChart().outputXML("disk",buf);
      int tzOffSet = bean.getOmsTZOffset();
      if(tzOffSet != -1)
      {
        buf.append("<timezoneOffset>"+tzOffSet+"</timezoneOffset>");
      }   
      
    }
    catch (Exception ex) {
    }
  		buf.append("<repDown>"+bean.getRepDown()+"</repDown>\n");
    outputXMLMetadata(buf, req);
    buf.append("</data>\n");
    return buf.toString();
  }
  
  /**
   * Build the XML data of the cluster members tile chart
   */
  public static String outputXMLForTilechart(RacCluster bean)
  {
    // The first chart in the list writes the XML for the whole list; on any exception the buffer
    // is reset to an empty data element so the caller always gets well-formed output.
    StringBuffer buf = new StringBuffer();
    try {
      // root
 buf.append("<data>\n");
    
       ArrayList tileChartList = bean.getTileChartList();
    if(tileChartList != null && tileChartList.size() > 0)
    {
        RacHostsSVGChart chart = (RacHostsSVGChart)tileChartList.get(0);
        chart.outputXMLForTilechart("tile",buf,tileChartList, bean.getFlexTileChartYAxisMaxValue());
      
     }
    int tzOffSet = bean.getOmsTZOffset();
    if(tzOffSet != -1) {
        buf.append("<timezoneOffset>"+tzOffSet+"</timezoneOffset>");
    }
    buf.append("</data>\n");
    } catch (Exception ex) {
      s_log.error("Failed to build cluster tile chart XML", ex);
      buf.setLength(0);
      buf.append("<data>\n</data>\n");
    }
    return buf.toString();
  }

  public static String outputXMLMetadataForTilechart(RacCluster bean) {
    StringBuffer buf = new StringBuffer();
    try {   
     // On failure the partial buffer is replaced by an empty data element.
     buf.append("<data>\n");
      buf.append(" <target>"+bean.getTargetName()+"</target>\n");  
     buf.append(" <type>"+bean.getTargetType()+"</type>\n");  
     buf.append(" <repDown>"+bean.getRepDown()+"</repDown>\n");
      buf.append("</data>\n");      
    } catch (Exception ex) {
      s_log.error("Failed to build cluster tile chart metadata XML", ex);
      buf.setLength(0);
      buf.append("<data>\n</data>\n");
    }
   return buf.toString();
 }
  
  /**
   * Calls getClusterMembersInfo and, from its five cursors, builds metric columns (5), values (6),
   * severities (7), one row per member (8) and rim node counts (9). Member rows go into comps and
   * column headers into compCols; the rim counts increment the two int arrays. Returns the number
   * of members with status 1; after a failure it returns the count reached so far, with the rows
   * already added kept.
   */
  public static int initComps(ArrayList comps, String target, String type,
                              Locale locale, Vector compCols, EMConnection emConn, boolean initHDM, OurBajaContext bajaContext, 
                              int[] rimNodeStatusTable, boolean initOSM, HashMap<String, HashMap<String, Object>> crsStatusMap,
			      int[] rimNodeCrsStatusTable)
  {
    OracleCallableStatement callableStatement = null;
    ResultSet resultSet = null;
    ResultSet summaryColsResult = null;
    ResultSet summaryValsResult = null;
    ResultSet summarySevsResult = null;
    ResultSet rimResult = null;
		
    Vector newColNames = new Vector();
    Hashtable nlsShortNames = new Hashtable();
    Hashtable colMapping = new Hashtable();
    Hashtable metricValues = new Hashtable();
    Hashtable metricSevs = new Hashtable();

    Exception ee = null;
    int count = 0;
    
    try
    {
      long startTime = System.currentTimeMillis();
      String query =
        "begin emd_rac.getClusterMembersInfo(?,?,?,?,?,?,?,?,?); end;";
      callableStatement = (OracleCallableStatement)emConn.prepareCall(query);
      callableStatement.clearParameters();
      callableStatement.setString(1, target);
      callableStatement.setString(2, type);
      // The member type passed to the procedure comes from RacTargetUtil.getCompType for the
      // composite type.
      callableStatement.setString(3, RacTargetUtil.getCompType(type));
      callableStatement.registerOutParameter(4, Types.VARCHAR);
      callableStatement.registerOutParameter(5, OracleTypes.CURSOR);
      callableStatement.registerOutParameter(6, OracleTypes.CURSOR);
      callableStatement.registerOutParameter(7, OracleTypes.CURSOR);
      callableStatement.registerOutParameter(8, OracleTypes.CURSOR);
      callableStatement.registerOutParameter(9, OracleTypes.CURSOR);
      callableStatement.setFetchSize(100);
      boolean ignore = callableStatement.execute();
      String errMsg = callableStatement.getString(4);
      
      summaryColsResult = (ResultSet)callableStatement.getCursor(5);
			String memberType = RacTargetUtil.getCompType(type);

			final HttpServletRequest request = bajaContext.getServletRequest();
			final ServletContext servletContext = bajaContext.getServletContext();
			// Outside mode 2, metric columns that qualify as "AWR" per DatabeanBase.qualify are
			// dropped; labels are localized only when an NLS id is present.
			int mode = DatabeanBase.getMode(servletContext);
			while (summaryColsResult.next())
			{
				String metName = summaryColsResult.getString(1);
				String metCol = summaryColsResult.getString(2);
				String metShortName = summaryColsResult.getString(3);
				String metShortNameNLSId = summaryColsResult.getString(4);
				
				if (mode != 2 && DatabeanBase.qualify("AWR", metName, metCol, 2, mode, false))
				{
					continue;
				}
			
				String nlsShortName = metShortName;
				if (metShortNameNLSId != null)
				{
					nlsShortName = TargetMetricUtil.getLocalizedLabel(request, memberType, metShortName, metShortNameNLSId);
				}
			
				// Column order follows cursor 5; colMapping keeps "metric|column" for each short
				// name so the header can be rebuilt later.
				newColNames.addElement(metShortName);
				colMapping.put(metShortName, metName +"|"+ metCol);
				nlsShortNames.put(metShortName, nlsShortName);
					
			}
			
      summaryValsResult = (ResultSet)callableStatement.getCursor(6);
	  while (summaryValsResult.next())
      {
				String tgtGUID = summaryValsResult.getString(1);
        String metShortName = summaryValsResult.getString(2);
        String curValue = summaryValsResult.getString(4);
				// Values and severities are keyed by "targetGUID|shortName"; null values are not
				// stored, while every severity is.
				if (curValue!=null)
					metricValues.put(tgtGUID + "|" + metShortName, curValue);
      }
      
      summarySevsResult = (ResultSet)callableStatement.getCursor(7);
      while (summarySevsResult.next())
      {
				String tgtGUID = summarySevsResult.getString(1);
				String metShortName = summarySevsResult.getString(2);
        int curSev = summarySevsResult.getInt(4);
        metricSevs.put(tgtGUID + "|" + metShortName , new Integer(curSev));
      }

      resultSet = (ResultSet)callableStatement.getCursor(8);

      while (resultSet != null && resultSet.next())
      {
        Vector rowVec = new Vector();
        String targetName = "";
        String targetType = "";
				String targetGUID = "";
        String targetHostName = "";
        // Row layout: [0] name, [1] Integer status, [2] host, [3] clusterware info, [4] node role,
        // [5] fatal|critical|warning|escalated counts, [6] compliance text, [7] "OPEN", then ASM
        // info when initOSM, HDM attributes when initHDM, then one value per metric column, so
        // metric positions move with those two flags.
        int targetStatus = 6;
        int warningIncidents = 0;
        int criticalIncidents = 0;
        int fatalIncidents = 0;
        int escIncidents = 0;
        int policyComplianceScore = -1;
        HASConstants.NodeRole activeNodeRole = HASConstants.NodeRole.HUB;

        targetName = resultSet.getString(1);
        rowVec.addElement(targetName);
        targetType = resultSet.getString(2);
				targetGUID = resultSet.getString(3);
        targetStatus = (resultSet.getInt(4));
        if(targetStatus == 1) count++;
        rowVec.addElement(new Integer(targetStatus));
        targetHostName = resultSet.getString(5);
        rowVec.addElement(targetHostName);
        // Add the clusterware name and status of this member, if known
        if(crsStatusMap != null)
		{
			// The lookup uses the member's "name|type" key, the same layout initCRSStatus stores.
			HashMap<String, Object> hasMap = crsStatusMap.get(targetName+"|"+targetType);
			String hasInfo = "";
			if (hasMap != null)
			{
				Object hasName = hasMap.get("NAME");
				Object crsStatus = hasMap.get("STATUS");
				Integer iCrsSatatus;
				
				// A missing status becomes -1. With a clusterware name the entry reads
				// "name|status|", such as "crs1|1|"; without one it is "".
				if (crsStatus == null && !(crsStatus instanceof Integer))
				{
				crsStatus = null;
				iCrsSatatus = new Integer(-1);
				}
				else
				iCrsSatatus = (Integer) crsStatus;
				
				if (hasName == null && !(hasName instanceof String))
				hasName = null;	
				
				if (hasName!=null)
				hasInfo = hasName+"|"+iCrsSatatus+"|";
			}
			// When no status map was given, this slot holds Integer -1 instead of a string.
			rowVec.addElement(hasInfo);
       
		}
		else
		rowVec.addElement(new Integer(-1));
        // Node role is read from cursor column 11, after the slots built above.
        activeNodeRole = HASConstants.NodeRole.getNodeRole(resultSet.getString(11));
        rowVec.addElement(activeNodeRole.toString());
        warningIncidents = resultSet.getInt(6);
        criticalIncidents = resultSet.getInt(7);
        fatalIncidents = resultSet.getInt(8);
        escIncidents = resultSet.getInt(9);
        rowVec.addElement(fatalIncidents+"|"+criticalIncidents+"|"+warningIncidents+"|"+escIncidents);
        policyComplianceScore = resultSet.getInt(10);
        String policyComplianceString = (policyComplianceScore>0)? String.valueOf(policyComplianceScore):"";
        rowVec.addElement(policyComplianceString);

        rowVec.addElement("OPEN"); //Add value for OEM Incidents column
        if (initOSM) {
          // Passes the composite's own type, not the member's, so members of a rac_database
          // composite use the database query and members of other composites the host query.
          String osmInfo = getOsmTargetInfo(targetName,type,emConn);
          if (osmInfo == null)  osmInfo = "";
          rowVec.addElement(osmInfo);
        }
        if (initHDM)
        {
          HDMTaskCommonAttributes hdmAttr = new HDMTaskCommonAttributes();
          HDMResultsInitializer.initializeHDMTaskInfoFromRepository(hdmAttr,targetGUID,emConn);
          rowVec.addElement(hdmAttr);
        }
        int cSize = newColNames.size();

        for (int j = 0; j < cSize; j++)
        {
          String newCol = (String)newColNames.elementAt(j);
          String nlsCol = (String)nlsShortNames.get(newCol);
          String newColLabel= (String)colMapping.get(newCol);
          String newTgtKey = targetGUID + "|" + newCol;
          String nMetric = newColLabel.substring(0, newColLabel.indexOf("|"));
          String nMC = newColLabel.substring(newColLabel.indexOf("|") + 1,newColLabel.length());
          String newVal = (String)metricValues.get(newTgtKey);
          Integer newSev = (Integer)metricSevs.get(newTgtKey);

          // Headers are added only while the first row is built, so comps must arrive empty for
          // compCols to be filled; each header reads "label|metric|column".
          if (comps.size() == 0)
          {
            compCols.addElement(nlsCol + "|"+ nMetric +"|"+ nMC);
          }

          // A missing value becomes ""; a severity is appended after "|", so "45.2" with severity
          // 20 gives "45.2|20" and a missing value gives "|20".
          if(newVal == null) newVal = "";
          if(newSev != null)
          {
            newVal = newVal+"|"+newSev.toString();
          }
          rowVec.addElement(newVal);
        }

        Object [] row = new Object[rowVec.size()];
        for(int i = 0; i< rowVec.size(); i++)
        {
          row[i] = rowVec.elementAt(i);
        }

        comps.add(row);
      }

    	// Each rim row increments rimNodeStatusTable at the status in column 4 and
    	// rimNodeCrsStatusTable at that node's clusterware status, 6 when unknown. Both arrays
    	// must be long enough for those indexes; an out-of-range index throws and the general
    	// catch stops the rest of the counting.
    	rimResult = (ResultSet)callableStatement.getCursor(9);

      while (rimResult != null && rimResult.next())
      {
	  	rimNodeStatusTable[rimResult.getInt(4)]++;
		HashMap hasMap = crsStatusMap.get(rimResult.getString(1)+"|"+rimResult.getString(2));
        Integer rimCrsStatus = null;
        if (hasMap != null) 
        	rimCrsStatus = (Integer)hasMap.get("STATUS");
        if(rimCrsStatus == null)
        	rimCrsStatus= new Integer(6);
        rimNodeCrsStatusTable[rimCrsStatus.intValue()]++;
      }
      
      long endTime = System.currentTimeMillis();
      if(s_log.isDebugEnabled())
        s_log.debug("No.of milliseconds for building RAC instance table: " + (endTime-startTime));
    }
    catch (Exception e)
    {
      ee = e;
      s_log.error(e,e);
      if(s_log.isDebugEnabled())
        s_log.debug("RacInstanceInitializer.initComps: failed to initialize: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(summaryColsResult);
      JDBCUtil.close(summaryValsResult);
      JDBCUtil.close(summarySevsResult);
      JDBCUtil.close(resultSet);
      JDBCUtil.close(rimResult);
      JDBCUtil.close(emConn, callableStatement);
    }
    return count;
  }

  /**
   * Returns "name|status|critical|warning" for the first ASM instance found, counting violation
   * level 25 as critical and 20 as warning; the outer join gives 0 counts for an instance with no
   * violations. For "rac_database" it finds the ASM instance whose SID equals the OSMInstance
   * property of the oracle_database named targetName, on that database's host; otherwise it takes
   * targetName as a host name. Returns null when no row matches or the query fails.
   */
  private static String getOsmTargetInfo(String targetName, String targetType, EMConnection con) {
      PreparedStatement prepStmt = null;
      ResultSet result = null;
      String osmTargetInfo = null;
      try
      {    
          // A null connection takes the same logged path as a failed query and gives null.
          if( con == null )
             throw new SQLException(); 

          String sql = "";

          if ("rac_database".equals(targetType)) 
          {
            sql = "select target_name, "+
                  "       mgmt_target.get_tgt_avail_current_status(t.target_guid) as current_status, "+
                  "       sum(decode(sev.violation_level,25,1,0)) AS critical_count, "+
                  "       sum(decode(sev.violation_level,20,1,0)) AS warning_count "+
                  "from  "+
                  "  mgmt_targets        t, "+
                  "  mgmt_target_properties p, "+
                  "  mgmt_current_violation  sev "+
                  "where t.target_type    = 'osm_instance' "+
                  "and   p.property_name  = 'SID' "+
                  "and   t.target_guid    = p.target_guid "+
                  "and   upper(p.property_value) = (select upper(property_value)"+
                  "                                 from   mgmt$target_properties "+
                  "                                 where  property_name = 'OSMInstance' "+
                  "                                 and    target_name = ? "+
                  "                                 and  target_type = 'oracle_database' "+
                  "                                 and property_value != ' ') "+
                  "and   t.host_name = (select host_name from mgmt_targets "+
                  "                     where  target_name = ? "+
                  "                     and    target_type = 'oracle_database') "+
                  "and   t.target_guid = sev.target_guid (+)  "+
                  "group by t.target_guid, t.target_name";
          }
          else 
          {
            // Search for OSM instance by host name
            sql = "select target_name, mgmt_target.get_tgt_avail_current_status(t.target_guid) as current_status, "+
                  "sum(decode(sev.violation_level,25,1,0)) AS critical_count, sum(decode(sev.violation_level,20,1,0)) AS warning_count from  "+
                  "  mgmt_targets        t,  "+
                  "  mgmt_current_violation  sev "+
                  "where t.target_type    = 'osm_instance' "+
                  "and   t.host_name = ? "+
                  "and   t.target_guid = sev.target_guid (+)  "+
                  "group by t.target_guid, t.target_name";
          }
                 
   prepStmt = con.prepareCall(sql);
   prepStmt.setString(1,targetName);
   // Only the database query has a second placeholder, so it alone binds targetName twice.
   if ("rac_database".equals( targetType ))
     prepStmt.setString(2,targetName);
   result = prepStmt.executeQuery();
  
   if (result.next())
    osmTargetInfo = result.getString(1)+"|"+result.getString(2)+"|"+
               result.getString(3)+"|"+result.getString(4);
  }
  catch (SQLException e)
  {
    s_log.error(e,e);
  }
  finally
  {
    JDBCUtil.close(prepStmt, result);
  }
  return osmTargetInfo;
  
  }
}
