/*
 * Builds page links for the high-availability pages and reads target data from the repository, the
 * management agent and the cache service. Every link builder ends in the array form of
 * buildGenericURL: the target form puts target and type first, adds the caller's pairs and, unless
 * told otherwise, event=doLoad, then the array form encodes each pair as a query string or as
 * $-separated uix segments. Repository lookups bind their parameters, log and swallow failures,
 * and close the statement and result in finally. getTargetProperty checks CacheManager before it
 * queries, and the Data Guard and version helpers build on it.
 */
package oracle.sysman.emo.ha;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.url.EncoderUtils;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.adm.Compartment;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

/**
 * Utility functions for the high availability pages.
 * 
 */

public class HAUtil implements HAPageConstants
{
    /**
     * Binds the same database name to all three placeholders and takes the first target whose
     * DBName property matches it without regard to case. If that target is a member of a
     * rac_database aggregate, the query returns the aggregate's type and name instead. Otherwise
     * it returns the target's own type and name. Column 1 is always the type and column 2 the
     * name.
     */
    public static final String GET_TARGET_FROM_DBNAME_SQL =
    "select case when target_guid IN (select member_target_guid from mgmt$target_members ms where aggregate_target_type = 'rac_database') "
      + " then (select aggregate_target_type from mgmt$target_members where aggregate_target_type = 'rac_database' and member_target_guid = (select target_guid from mgmt_target_properties" 
      + " where property_name = 'DBName' and upper(property_value) = upper(?) and rownum = 1)) " 
      + " else target_type end," 
      + " case when target_guid IN (select member_target_guid from mgmt$target_members ms where aggregate_target_type = 'rac_database') then (select aggregate_target_name from mgmt$target_members where aggregate_target_type = 'rac_database' and " 
      + " member_target_guid = (select target_guid from mgmt_target_properties" 
      + " where property_name = 'DBName' and upper(property_value) = upper(?) and rownum = 1)) else target_name end"
      + " from mgmt_targets where target_guid = (select target_guid from mgmt_target_properties " 
      + " where property_name = 'DBName' and upper(property_value) = upper(?) and rownum = 1)";

  /**
   * Shared log category; most lookups below log their errors here and return null instead of
   * throwing.
   */
  public static final Category m_log = Category.getInstance("em.db.ha");

  public static final String HACONSOLE_URL = "/console/database/haConsole";
  public static final String ASM_URL = "/faces/db-asm-home";
  public static final String BLACKOUT_URL = "/console/admin/rep/blackout/blackoutsMain";
  public static final String CHANGESTATE_URL = "/console/database/instance/changeState";
  public static final String DG_URL = "/console/database/dataguard";
  public static final String HOME_PAGE_URL = "/faces/db-homepage-home";
  public static final String BKP_MGMT_URL = "/console/database/rec/bkpMgmt";
  public static final String BKP_SETTINGS_URL = "/console/database/rec/config";
  public static final String REC_SETTINGS_URL = "/console/database/instance/recovery";
  public static final String RAC_REC_SETTINGS_URL = "/console/rac/racRecovery";
  public static final String TOP_ACTIVITY_URL = "/console/rac/racTopActivity";
  public static final String REC_CAT_SETTINGS_URL = "/console/database/rec/catalog";
  public static final String SCHEDULE_BACKUP_URL = "/console/database/rec/backup";
  public static final String PERFORM_RECOVERY_URL = "/console/database/rec/recovery";
  public static final String SERVICES_URL = "/console/rac/racConsumerDetails";
  public static final String LOGMINER_URL = "/console/database/lm/logminer";
  public static final String MANAGE_BACKUPS_URL = "/console/database/rec/mnt";
  public static final String MANAGE_RESTORE_POINTS_URL = "/console/database/rec/restorePoint";
  public static final String AVAIL_URL = "/console/monitoring/availOverview";
  public static final String AVAIL_INTERVAL_DAY = "byDay";
  public static final String AVAIL_INTERVAL_WEEK = "byWeek";
  public static final String AVAIL_INTERVAL_MONTH = "byMonth";
  public static final String DG_ADMIN_URL = "/console/database/dataguard";
  public static final String DG_ADD_STANDBY_URL = "/console/database/dataguard/create";
  public static final String RAC_HOME_URL = "/console/rac/racSitemap";
  public static final String CLUSTER_URL = "/console/rac/cluster/racClusterSitemap";
  public static final String STREAMS_URL = "/console/database/dist/streams";
  public static final String RCONFIG_RCONVERT_URL = "/console/database/rconfig/rconvert";
  public static final String ASMCONVERT_URL = "/console/database/convert/convert";
  /**
   * This is an IntegrationManager page key, not a path, so it is resolved by getPageURL instead of
   * being appended like the URL constants.
   */
  public static final String ALL_METRICS = "sdk-core-event-console";
  public static final String JOBS_URL = "/console/jobs/jobsTable";
  /**
   * Metric and column names as the agent collects them; the DG and FRA pairs follow the same
   * metric-then-column pattern.
   */
  public static final String SERVICE_PERF_METRIC = "service_performance";
  public static final String SERVICE_PERF_CPU_COL = "cpuload";
  public static final String SERVICE_PERF_AVG_RESP_COL = "avg_response_time";
  public static final String DG_PRMY_PERF_METRIC = "dataguard_pperf";
  public static final String DG_PRMY_PERF_REDO_RATE = "dg_redo_rate_KB";
  public static final String DG_STBY_PERF_METRIC = "dataguard_sperf";
  public static final String DG_STBY_PERF_METRIC_112 = "dataguard_sperf_112";
  public static final String DG_STBY_PERF_ALAG = "dg_lag";
  public static final String DG_STBY_PERF_TLAG = "dg_pdl";
  public static final String FRA_METRIC = "ha_flashrecovery";
  public static final String FRA_USABLE_AREA = "usable_area";
  public static final int DEFAULT_MAX_PRECISION = 3;
  public static final int DEFAULT_MIN_PRECISION = 0;

  /**
   * Null and whitespace-only strings give defval, through checkEmpty. Timestamp and BigDecimal
   * values give their toString form, and strings come back as they are. Any other type gives null,
   * not defval: filterNull(" ", "-") is "-", but filterNull(Integer.valueOf(5), "-") is null.
   */
  public static String filterNull(Object val, String defval) 
  { 
    if (checkEmpty(val))
      return defval;    
      
    if (val instanceof Timestamp) 
    {
      Timestamp templast = (Timestamp)val;      
      return templast.toString(); 
    }          
    else if (val instanceof BigDecimal) 
    {
      return (((BigDecimal)val).toString()); 
    }                  
    else if (val instanceof String) 
    {
      return (String)val; 
    }
    return null;
  }

  public static boolean checkEmpty(Object val)
  {
    // Only String values are trimmed, so any non-String object, even one that prints as blank,
    // counts as non-empty.
    if ((val == null) || (val instanceof String && ((String)val).trim().length() == 0))
      return true;
    else
      return false;
  }

  /**
   * With no extra pairs, the link carries target, type and the default event=doLoad.
   */
  public static String buildGenericURL(String url, String target, String type) 
  { return buildGenericURL(url,target,type,null,null); }
    
  public static String buildAvailURL(String target, String type, String interval)
  {
    String params[] = {"pageType","event"};
    String values[] = {interval,"doLoad"};
    // The caller supplies event, so no doLoad is added. Because isuix is true, each pair is
    // written as $name=value, with underscores in the value turned into *_.
    return buildGenericURL(AVAIL_URL,target,type,params,values,true);
  }        
        
  public static String buildOptionsURL(String target, String type)
  {
    String params[] = {"event"};
    // Supplying event=options stops buildGenericURL from also adding event=doLoad.
    String values[] = {"options"};
    return buildGenericURL(HACONSOLE_URL,target,type,params,values);
  }
        
  public static String buildAllMetricsURL(PageInfo pageInfo, String target, String type, int sev)
  {  
    Map props = new HashMap();
    props.put("target", target);
    props.put("type", type);

    // IntegrationManager maps the ALL_METRICS key plus the target and type properties to the real
    // page URL for this request.
    return IntegrationManager.getPageURL(
                       pageInfo.getServletContext(),
                       pageInfo.getServletRequest(),
                       HAUtil.ALL_METRICS,
                       props);
  }        
    
  public static String buildAsmURL(PageInfo pageInfo, String target) 
  {
    // RacLinkingUtil builds the home page link for the ASM target, with the type fixed to
    // osm_instance.
    return RacLinkingUtil.getHomepageURL(pageInfo.getServletRequest(), target, "osm_instance");
  }        

  public static String buildTopActivityURL(String target, String type)
  {
    String params[] = {"aggregationChoice","waitClass","refreshChoice"};
    String values[] = {"Services","Overview","RT_15"};
    // No event is given here, so event=doLoad is appended after these three pairs.
    return buildGenericURL(TOP_ACTIVITY_URL,target,type,params,values);
  }        
    
  public static String buildClusterStatusURL(String host)
  {
    // The "#instances" anchor is appended after the encoded query string.
    return buildGenericURL(CLUSTER_URL,host,"cluster",null,null) + "#instances";
  }

  public static String buildClusterURL(String host)
  {
    // The host is passed in the target slot, with the type fixed to cluster.
    return buildGenericURL(CLUSTER_URL,host,"cluster",null,null);
  }

  public static String buildEventURL(PageInfo pageInfo, String target, String type, String metric, String col) 
  {
    return getMetricDetailDest(pageInfo, metric, col, null, target, type); 
  }     

  public static String getMetricDetailDest(PageInfo pageInfo, String metric_name, String metric_column, String key_value_OPTIONAL, String targetName, String targetType)
  { 
    // The metric details page is resolved through IntegrationManager, with its history shown by
    // day.
    Map props = new HashMap();
    props.put("target", targetName);
    props.put("type", targetType);
    props.put("metric", metric_name);
    props.put("metricColumn" , metric_column);
    props.put("pageType" , HAUtil.AVAIL_INTERVAL_DAY); // Show metric history by day
    // keyValue is only sent for keyed metrics; buildEventURL passes null, so its link has no
    // keyValue.
    if (null != key_value_OPTIONAL) props.put("keyValue" , key_value_OPTIONAL);
    
    return IntegrationManager.getPageURL(
                       pageInfo.getServletContext(),
                       pageInfo.getServletRequest(),
                       "METRIC_DETAILS",
                       props);
  }       
    
  public static String buildMetricURL(PageInfo pageInfo, String target, String type, String metric, String col, String key)
  {
    return getMetricDetailDest(pageInfo, metric, col, key,target, type);
  }

  public static String buildServicesURL(String target, String type, String service, String cluster) 
  {
    // target, type, service and cluster all go through
    // URLUtil.encode.
    return "/console/rac/racServices" + "?event=loadDetails&target=" +
           URLUtil.encode(target) + "&type=" + URLUtil.encode(type) +
           "&service=" + URLUtil.encode(service) +
           "&clusterName="+ URLUtil.encode(cluster) +
           "&detailCallPage=main";
  }
    
  public static String buildServiceNameURL(String target, String type, String service) 
  {
    return RacLinkingUtil.getConsumerDetailsActivityURL(4,"","doLoad", target, type, "2", "15",service,"","","");
  }
        
  public static String buildRacServicesURL(String target, String type, String cluster)
  {
    String params[] = { "clusterName"};
    String values[] = { cluster };
    // addDoLoad is false, so the link has only target, type and clusterName, and a null cluster
    // drops that pair because null values are skipped.
    return buildGenericURL("/console/rac/racServices", target, type, params, values, false, false);
  }

  public static String buildAvailTabURL(String target, String type)
  {
    String params[] = {"event", "pageNum"};
    String values[] = {"doLoad", "3"};
    
    String page = HOME_PAGE_URL;
    // type must be non-null, because equals is called on it. rac_database targets go to the RAC
    // home page and all others to the database home page.
    if (type.equals("rac_database"))
      page = RAC_HOME_URL;
    return buildGenericURL(page, target, type, params, values);
  } 

  public static String buildRacHomeURL(String target, String type)
  {
    String params[] = {"event", "pageNum"};
    String values[] = {"doLoad", "1"};
       
    return buildGenericURL(RAC_HOME_URL, target, type, params, values);
  } 

  public static String buildGenericURL(String url, String target, String type, String []params, String []values) 
  { return buildGenericURL(url, target, type, params, values, false); }

  public static String buildGenericURL(String url, String target, String type, String []params, String []values, boolean isuix) 
  { return buildGenericURL(url, target, type, params, values, isuix, true); }

  public static String buildGenericURL(String url, String target, String type, String []params, String []values, boolean isuix, boolean addDoLoad) 
  {        
    // Parallel name and value vectors always start with target and type, in that order, so they
    // come first in the link.
    Vector vparams = new java.util.Vector();
    vparams.addElement("target");
    vparams.addElement("type");
    Vector vvalues = new java.util.Vector();
    vvalues.addElement(target);
    vvalues.addElement(type);
    boolean has_event = false;
    // The caller's pairs are only used when both arrays are non-null, non-empty and the same
    // length. Otherwise they are dropped without error, and the link still gets target, type and
    // possibly doLoad.
    if ((params != null) && (params.length != 0)
        && (values != null) && (values.length == params.length))
    {
      for (int i=0; i < params.length; i++) 
      {
        // has_event records whether the caller gave an event, so that doLoad is not added as a
        // second event. Names must be non-null here, because equals is called on each one.
        if (params[i].equals("event")) has_event = true;
        vparams.addElement(params[i]);
        vvalues.addElement(values[i]);
      }
    }
    // For example, params {"clusterName"} with values {"c1"} and addDoLoad true give, in order,
    // target, type, clusterName=c1 and event=doLoad.
    if (!has_event && addDoLoad) 
    {    
      vparams.addElement("event");
      vvalues.addElement("doLoad"); 
    }

    // The vectors are copied into arrays because the encoding overload takes arrays.
    String[] rparams = new String[vparams.size()];        
    String[] rvalues = new String[vvalues.size()];        
    vparams.copyInto(rparams);
    vvalues.copyInto(rvalues);
    return buildGenericURL(url,rparams,rvalues,isuix);
  }

  public static String buildGenericURL(String url, String []params, String []values) 
  { return buildGenericURL(url,params,values,false); }

  /**
   *  Build generic URL here. For DB devs. This will make sure the correct encoding is done when attaching the params
   */
  public static String buildGenericURL(String url, String []params, String []values, boolean isuix) 
  {
    // has_param makes the first plain pair start with ? and later ones with &. The uix form never
    // uses ? or &.
    boolean has_param = false;
    StringBuffer urlBuf = new StringBuffer(url);
    // Mismatched arrays return null before anything is built, so callers of this form must handle
    // a null URL.
    if (params.length != values.length)
      return null;

    for (int i = 0; i < params.length; i++) 
    {
      String param = params[i];
      String val = values[i];
      // A pair with a null name or value is skipped entirely, and it does not count toward
      // has_param.
      if (param == null || val == null) continue;
      if (isuix) 
      {
        urlBuf.append("$");
        // In uix form each pair is prefixed with $, and underscores in the value become *_ before
        // encoding; names are not escaped this way.
        val = val.replaceAll("_", "*_");
      } 
      else 
      {
        if (has_param)
          urlBuf.append("&");
        else 
        {
          urlBuf.append("?");
          has_param = true;
        }
      }
      // Both the name and the value go through EncoderUtils, so callers pass them unencoded. For
      // example, "/a" with pairs (target, db1) and (type, t) gives "/a?target=db1&type=t" in plain
      // form and "/a$target=db1$type=t" in uix form, with each name and value as EncoderUtils
      // writes it.
      EncoderUtils.appendUIXQueryParameter(urlBuf,param);
      urlBuf.append('=');
      EncoderUtils.appendUIXQueryParameter(urlBuf,val);
    }
    return urlBuf.toString();
  }

  public static String[] getTargetFromDBUniqueName(OracleConnection conn, String dbname)
  {
    // The result is {type, name}. It is null when dbname is null, when no row matches, when the
    // query fails (the error is logged) or when either column is blank.
    if (dbname == null) return null;
    String targetName = null;
    String targetType = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    try
    {
      // prepareCall's result is cast to OracleCallableStatement and used as a prepared statement.
      // The same name is bound to all three placeholders of GET_TARGET_FROM_DBNAME_SQL.
      stmt = (OracleCallableStatement)conn.prepareCall(GET_TARGET_FROM_DBNAME_SQL);
      stmt.setString(1, dbname);
      stmt.setString(2, dbname);
      stmt.setString(3, dbname);
      result = (OracleResultSet)stmt.executeQuery();
      if (result != null && result.next())
      {
        targetType = result.getString(1);
        targetName = result.getString(2);
      }
    }
    catch(Exception ex)
    {
      m_log.error("HAUtil.getTargetFromDBUniqueName(): Exception " + ex);
    }
    finally
    {
      // The statement and result are closed in finally, so they are released on both the success
      // path and the exception path.
      JDBCUtil.close(stmt, result); 
    }                    

    if (HAUtil.checkEmpty(targetName) || HAUtil.checkEmpty(targetType))
    {
      return null;
    }
    String target[] = new String[2];
    target[0] = targetType;
    target[1] = targetName;
    
    return target;
  }

  /**
   * broken_reason is read as a number and broken_str as the text shown to the user.
   */
  public static final String GET_BROKEN_REASON = "SELECT broken_reason,broken_str "
         + " FROM mgmt_targets t WHERE t.target_name=? AND t.target_type=?  ";

  /**
   * Returns broken_str only when broken_reason is greater than zero. It returns null for a null
   * target, no row, a reason of zero or less, or a failed query.
   */
  public static String getIsTargetBroken(OracleConnection conn, String target, String type)
  {
    if (target == null) return null;
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    String reason = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(GET_BROKEN_REASON);
      stmt.setString(1, target);
      stmt.setString(2, type);
      result = (OracleResultSet)stmt.executeQuery();
      if (result != null && result.next())
      {
         // Under JDBC, getInt returns 0 for SQL NULL, so a null broken_reason counts as not
         // broken.
         int reasonNum = result.getInt(1);
         reason = result.getString(2);
         if (reasonNum <= 0) reason = null;
      }
    }
    catch(Exception ex)
    {
      m_log.error("HAUtil.getIsTargetBroken(): Exception " + ex);
      reason = null;
    }
    finally
    {
      JDBCUtil.close(stmt, result); 
    }                    
    return reason;
  }
    
  public static TMClient getTMClient(HttpServletRequest req, ServletContext ctx, String targetName, String targetType)
  {        
     TMClient tmClient = null;
     try
     {            
       // DBVerifyRemoteOp supplies the agent client for the target. Any failure is logged and
       // gives null, so callers must check for null.
       tmClient = DBVerifyRemoteOp.getTMClient(targetName, targetType);
     }
     catch(Exception e)
     {
      m_log.error("HAUtil: Exception " + e.getMessage());
     }
    return tmClient;
  }
    
  public static TMClient createRemoteTMClient(OracleConnection conn, String targetname, String targettype) throws SQLException
  {
    // A null name or type is logged and gives null, without contacting DBVerifyRemoteOp.
    if (targetname == null || targettype == null)
    {
      m_log.error("null target or type");
      return null;
    }
    TMClient tmClient = null;
    try
    {
      tmClient = DBVerifyRemoteOp.getTMClient(targetname, targettype);
    }
    catch(Exception e)
    {
      m_log.error("HAUtil: Exception "+e.getMessage());
    }
    return tmClient;
  }

  public static Vector getMetricResult(HttpServletRequest req, ServletContext ctx, String target, String type, String metric)
  {
    // If no agent client can be had, the method falls through and returns null.
    TMClient pemd = HAUtil.getTMClient(req, ctx,target, type);
    MetricResult res = null;
    if (pemd != null)
    {
      try
      {
        if(m_log.isDebugEnabled())
          m_log.debug("getMetricResult getting metric: "+metric);
        // The MetricQuery supplies the target type, target name and metric name used to build the
        // MetricID, and also the agent input for the request.
        MetricQuery metricQuery = new MetricQuery(type, target, metric);
        MetricID metric_new = MetricID.generateID(
                                  TargetID.generateID(
                                      metricQuery.getTargetType(),
                                      metricQuery.getTargetName()),
                                  metricQuery.getMetricName()
                              );
        TMMetricInput input = metricQuery.toTMMetricInput();

        // The raw collection result from the agent is wrapped in MetricResult, whose value rows
        // are returned.
        res = new MetricResult(
                      pemd.getMetricCollectionResult(metric_new,input,false)
                  );                        
        // A result with no value rows gives null, as does any exception, which is logged with the
        // metric name.
        if (res == null || res.getValueRows() == null)
          return null;
        return res.getValueRows();
      }
      catch (Exception e)
      {
        m_log.error("getMetricResult (metric: "+metric+") : exception:"+e.getMessage());
      }
    }
    return null;
  }

   public static String getSizeUnits(String size)
   {
    // Only a trailing M, G, K or T is expanded, checked in that order and case-sensitively: "512M"
    // becomes "512 MB", while "512m" and "100" come back unchanged.
    if (size == null) return null;
    String ret = size;
    if (size.matches(".*M"))
      ret = size.replaceFirst("M"," MB");
    else if (size.matches(".*G"))
      ret = size.replaceFirst("G"," GB");
    else if (size.matches(".*K"))
      ret = size.replaceFirst("K"," KB");
    else if (size.matches(".*T"))
      ret = size.replaceFirst("T"," TB");
    return ret;
   }

   public static String getSizeUnitsNLS(String size)
   {
     // getSizeUnits adds a space before the unit. The text before the first space is parsed as a
     // double and formatted for the locale, and the rest is kept as the unit.
     String ret = getSizeUnits(size);
     if (ret == null) return null;
     // A trailing space is added so that indexOf(" ") always finds one, even with no unit. "1.5G"
     // becomes "1.5 GB ", which splits into "1.5" and " GB ", giving "1.50 GB " in an English
     // locale, while "100" gives "100.00 ".
     ret = ret.trim() + " ";
     String val = ret.substring(0,ret.indexOf(" "));
     String units = ret.substring(ret.indexOf(" "));
     // A number part that does not parse throws NumberFormatException, which is not caught here.
     double dbl = (Double.valueOf(val)).doubleValue();
     ret = formatDoubleNLS(dbl) + units;
     return ret;
   }

   // returns double formatted for current locale using 2 decimal places
   public static String formatDoubleNLS(double num)
   {
     // The locale comes from the current execution context. The cast relies on NumberFormat
     // returning a DecimalFormat for it.
     Locale locale = EMExecutionContext.getExecutionContext().getLocale();
     DecimalFormat nf = (DecimalFormat)NumberFormat.getNumberInstance(locale);
     // The pattern always prints two decimals and groups thousands, using the locale's symbols:
     // 1234.5 becomes "1,234.50" in English.
     nf.applyPattern("###,##0.00");
     return nf.format(num);
   }

   /**
    *  Returns val1, a space, then val2.
    *  If either is null return null.
    */
   public static String appendString(String val1, String val2)
   {
    if (val1 == null || val2 == null) return null;
    return new StringBuffer(val1).append(" ").append(val2).toString();
   }

   /**
    * Asks the agent for the target instance and returns its properties. It returns null, with a
    * log entry, when no client can be created.
    */
   public static TargetProperties getTargetProperties(OracleConnection conn, String target, String type) throws Exception
   {
     if(m_log.isDebugEnabled())
       m_log.debug("getTargetProperties returning properties for " + target);
     TMClient client = null;
     try
     {
       client = HAUtil.createRemoteTMClient(conn, target, type);
       if (client == null)
       {
         m_log.error("HAUtil.getTargetProperties: null TM client for " + target + ":" + type);
         return null;
       }
      TargetInstance targetinst = new TargetInstance(
                                          client.getTargetInstance(
                                                 TargetID.generateID(type, target),
                                                 false));
      return targetinst.getProperties();
     }
     catch(Exception e)
     {
       String emd = "";
       if (client.getAgentURL() != null) emd = client.getAgentURL();
       m_log.error("HAUtil.getTargetProperties exception:" + e.getMessage() + " on agent: " + emd + " for target: " + target + ":" + type);
       // The failure is logged with the agent URL and then rethrown, so callers see the original
       // exception.
       throw (e);
     }
   }

   public static boolean isStandby(String role)
   {
     // Any role other than null, "", a single space or "Primary" (in any case) counts as a
     // standby, including "Logical Standby".
     if (role == null || role.equals("") || 
         role.equals(" ") || role.equalsIgnoreCase("Primary"))
       return false;
     else
       return true;
   }

   public static boolean isPhysicalStandby(String role)
   {
     // True only for "Physical Standby", compared without regard to case.
     if (role == null || role.equals("") ||
         role.equals(" ") || !role.equalsIgnoreCase("Physical Standby"))
       return false;
     else
       return true;
   }

   public static boolean isDGDatabase(PageInfo pageInfo, String targetType, String targetName)
   {
     // Only whether DataGuardStatus is present is checked, not its value. The stored-null marker "
     // " counts as empty under checkEmpty.
     String primary = getTargetProperty(pageInfo, targetType, targetName,"DataGuardStatus");
     
     if (!HAUtil.checkEmpty(primary))
       return true;
     return false;
   }

   public static String getDBVersion(PageInfo pageInfo, String targetType,String targetName)
   {
     String dbVersion = null;
     // RAC databases keep their version in the DBVersion property, and other targets, including a
     // null type, in Version.
     if ((targetType != null) && (targetType.equals("rac_database")))
       dbVersion = getTargetProperty(pageInfo, targetType, targetName, "DBVersion");
     else
       dbVersion = getTargetProperty(pageInfo, targetType, targetName, "Version");
       return dbVersion;
   }
    
   public static boolean IsDB10gOrHigher(String dbVersion)
   {
     if (dbVersion == null || dbVersion.equals(""))
       return false;

     // A compareVersion result of zero or more means the version is at or above 10.1. A null or
     // empty version is false.
     if (VersionUtil.compareVersion(dbVersion, "10.1") >= 0)
       return true;
     else
       return false;
   }

   public static boolean IsDB10gR2OrHigher(String dbVersion)
   {
     if (dbVersion == null || dbVersion.equals(""))
       return false;

     // Same check as IsDB10gOrHigher, against 10.2.
     if (VersionUtil.compareVersion(dbVersion, "10.2") >= 0)
       return true;
     else
       return false;
   }

   public static boolean IsDB11gOrHigher(String dbVersion)
   {
     if (dbVersion == null || dbVersion.equals(""))
       return false;

     // Same check, against 11.1.
     if (VersionUtil.compareVersion(dbVersion, "11.1") >= 0)
       return true;
     else
       return false;
   }

   public static String get9iR2TargetName(OracleConnection conn, String name,
                                          String prmyTargetType)
   {
    // The input name is returned unchanged unless a lookup succeeds.
    String emName = name;
    StringTokenizer hostSidToken = new StringTokenizer(name, "_");
    // The name is read as host_sid split on underscores. Only exactly two tokens are looked up, so
    // a host or SID that contains an underscore falls through unchanged.
    if (hostSidToken.countTokens() == 2)
    {
      try
      {
        String host = hostSidToken.nextToken();
        String sid = hostSidToken.nextToken();
        StandbyTargetInfo sinfo = null;
        // The primary's target type is passed along. A null result or any exception keeps the
        // original name, and exceptions are only logged at debug level.
        sinfo = StandbyTargetService.getDBTargetInfo(conn, host, sid, prmyTargetType);
        if (sinfo != null)
          emName = sinfo.targetName;
        }
      catch (Exception e)
      {
        if (m_log.isDebugEnabled()) m_log.debug("invalid 9.2 host_sid : " + e);
      }
    }
    else
    {
      if (m_log.isDebugEnabled()) m_log.debug("invalid 9.2 host_sid : " + name);
    }
    
    return emName;
   }
    
   /** cache timeout value */
   public static final int CACHE_EXPIRATION_TIME = Integer.valueOf(
          System.getProperty("rtctrlcacheexptime","30000")).intValue();

   public static Object getCachedTableData(PageInfo pageInfo, String targetName, String targetType, String prop)
   {
     ServletContext servletContext = pageInfo.getServletContext();
     HttpServletRequest request = pageInfo.getServletRequest();
     // This lookup is scoped to the request's session.
     HttpSession session = request.getSession();
     CacheManager cacheManager = (CacheManager)ServiceUtil.getService(
            servletContext,
            "oracle.sysman.emSDK.svc.cache.CacheManager");

      // Key format: compartment@@name@@type@@oracle.sysman.db.ha.HAController. The value stored
      // under it must be a Compartment, whose entry for prop is returned.
      String key = "compartment@@" + targetName + "@@" + targetType + 
        "@@oracle.sysman.db.ha.HAController";
        
      Compartment compartment = (Compartment)cacheManager.getCachedObject(
            session, key);
            
      // No compartment, or no entry for prop, gives null.
      if (compartment == null)
      {
        return null;
      }
      
      Object propVal = compartment.get(prop);
      if(propVal == null) return null;
      return propVal;
   }
    
    
  public static void setCachedTableData(PageInfo pageInfo, String targetName, String targetType, String prop,Object obj)
  {
    ServletContext servletContext = pageInfo.getServletContext();
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(
        servletContext,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    // Stored in the cache without a session under the key name+type+prop, with no separators. Null
    // objects are not stored, and stored ones expire after CACHE_EXPIRATION_TIME.
    String key = targetName + targetType + prop;
    if (obj != null)
      cacheManager.setCachedObject(key,obj,CACHE_EXPIRATION_TIME);
  }
    
  /**
   * Only INSTANCE and DYNAMICINSTANCE properties are read. NVL turns a stored null value into a
   * single space, so getTargetProperty returns " " rather than null for it.
   */
  public static final String GET_TARGET_PROPERTY_SQL =
        "SELECT property_name,  NVL(property_value, ' ') FROM mgmt_target_properties p, mgmt_targets t "
        + " WHERE p.target_guid = t.target_guid AND "
        + " t.target_name=? AND t.target_type=?  " 
        + " AND property_type IN ('INSTANCE', 'DYNAMICINSTANCE') "
        + " AND property_name = ?";
 
  public static String getTargetProperty(PageInfo pageInfo, String targetType,String targetName, String propName)
  {
    // The cache and connection services both come from the page context, so without it nothing can
    // be looked up.
    if (pageInfo == null) return null;

    ServletContext servletContext = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(
            servletContext,
            "oracle.sysman.emSDK.svc.cache.CacheManager");

    // Check Cache for property first
    String key = targetName + targetType + propName;
    // The cache is checked first, under the same name+type+prop key used when storing below, so
    // repeat calls skip the query until the entry expires.
    String propVal = (String)cacheManager.getCachedObject(key);
    if (propVal != null) return propVal;

    PreparedStatement stmt = null;
    ResultSet result = null;
    EMConnection con = null;

    try
    {        
       ConnectionService connSrv = (ConnectionService)
            ServiceUtil.getService(servletContext, ConnectionService.class.getName());
       // The connection is the request's connection from ConnectionService.
       if (connSrv != null) con = (EMConnection)connSrv.getConnection(request);
       // A missing connection is raised as SQLException so it takes the same logged path as a
       // failed query, and the method returns null.
       if (con == null) throw new SQLException();

       stmt = (PreparedStatement) con.prepareCall(GET_TARGET_PROPERTY_SQL);
       stmt.setString(1,targetName);
       stmt.setString(2,targetType);
       stmt.setString(3,propName);

       result = stmt.executeQuery();
       // If several rows match, the last row read wins.
       while (result != null && result.next())
       {
         {
           propVal = result.getString(2);
         }
       }
    }
    catch(java.sql.SQLException e)
    {
       // lookup failures leave the property unresolved
       m_log.error("HAUtil.getTargetProperty(): Exception " + e);
    }
    finally
    {
      JDBCUtil.close(stmt,result); 
    }

    // Only found values are cached, so a missing property is queried again on each call.
    if (propVal != null) 
      cacheManager.setCachedObject(key,propVal,CACHE_EXPIRATION_TIME);

    return propVal;
  }

  /**
   * Convert the date from the origTZ to the newTZ.
   * <p>Takes a date(timestamp) whose value represents a date/time in one
   * time zone and converts it to a date value represented in a different
   * time zone.
   * <p>The timezone input is in format of "America/Los_Angeles","GMT-08" or
   * GMT. and not in the format of "PST8PDT".
   *
   * @param ts The timestamp
   * @param origTZ The original time zone in GMT-08 format.
   * @param newTZ The new time zone in GMT-08 format.
   * @return Date The timestamp converted to the newTZ.
   */
  public static Date getConvertedTimestamp(Date ts, String origTZ,
                                           String newTZ) 
  {
    // The time is formatted as a date-time string in newTZ and then parsed as if it were in
    // origTZ, which shifts the instant by the difference between the two offsets.
    if (ts == null) return null;

    TimeZone zone1;
    DateFormat df1;
      
    // formatTZ turns "+hh:mm" or "-hh:mm" into a GMT offset ID that TimeZone.getTimeZone accepts.
    // IDs it does not recognize fall back to GMT.
    zone1 = TimeZone.getTimeZone(HAUtil.formatTZ(origTZ));
    df1 = DateFormat.getDateTimeInstance();
    df1.setTimeZone(zone1);

    TimeZone zone2;
    DateFormat df2;
      
    zone2 = TimeZone.getTimeZone(HAUtil.formatTZ(newTZ));
    df2 = DateFormat.getDateTimeInstance();
    df2.setTimeZone(zone2);

    Date newTS = null;

    try 
    {
      // For example, with origTZ "+00:00" and newTZ "-08:00", 12:00 UTC is formatted as 04:00 in
      // GMT-08:00 and parsed back as 04:00 GMT, eight hours earlier. A parse failure gives null.
      newTS = df1.parse(df2.format(ts));
    } 
    catch (Exception e) 
    {
      newTS = null;
    }

    return newTS;
  }

  /** 
   * Returns the time zone prefixed with "GMT" when it starts with a sign,
   * e.g. "GMT+08:00" or "GMT-08:00"; other values are returned unchanged.
   *
   * @param TZ time zone in "-08:00" or "+08:00" format
   * @return String formated time zone in "GMT+08:00" or "GMT-08:00" format.
   */
  public static final String formatTZ(String TZ) 
  {
    // TZ must be non-null and non-empty, because substring(0,1) is taken. "-08:00" becomes
    // "GMT-08:00", and "America/Los_Angeles" or "GMT" is returned unchanged.
    if (!TZ.substring(0,1).equals("+") && !TZ.substring(0,1).equals("-"))
      return TZ;
    else
      return ("GMT" + TZ);
  }
}
