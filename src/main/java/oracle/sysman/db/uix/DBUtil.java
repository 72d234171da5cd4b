package oracle.sysman.db.uix;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.EMDLocator;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.db.adb.util.ADBTargetUtils;
import oracle.sysman.emo.perf.metric.eng.MetricCollRequest;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorSession;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTargetFactory;
import oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget;

/**
 * This class provides utility methods for database specific metric data
 * collection.
 */
public class DBUtil implements DBConstants 
{
  private  DBUtil ()
  {
  }

  // check if dbtarget access is available 
  public static boolean isDBTargetAccessAvailable(String targetName, String targetType){
      // Returns false when SQL for this target is routed through the agent, and true otherwise.
      if (DBSQLUtil.isExecuteSQLViaAgentEnabled(targetType, targetName)) {
            return false;
      } else {
          return true;
      }
  }
  
  /**
   * Returns the value of a set of metrics, of a particular target.  The value
   * returned is a set of results, each result corresponding to one of the metrics
   * in the argument list.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   * @param metricIds An array of metrics.
   *
   * @return A set of items, each item of class MetricRequest, which
   * encapsulates a result.
   * 
   * @exception Exception
   */
  public static Vector getMetricResults (
    HttpServletRequest request,
    String targetName,
    String targetType,
    String[] metricIds) throws Exception 
  {

    return getMetricResults(request, targetName, targetType, metricIds, (Object[])null);

  }
          

  /**
   * Returns the value of a set of metrics, of a particular target.  The value
   * returned is a set of results, each result corresponding to one of the metrics
   * in the argument list.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   * @param metricIds An array of metrics.
   * @param context An object which will be given to the collector.
   *
   * @return A set of items, each item of class MetricRequest, which
   * encapsulates a result.
   * 
   * @exception Exception
   */
  public static Vector getMetricResults (
    HttpServletRequest request,
    String targetName,
    String targetType,
    String[] metricIds,
    Object[] context) throws Exception 
  {

    // obtain the collector session
    HttpSession httpSession = request.getSession(true);
    // The collector session wraps the HTTP session, which is created if it does not already exist.
    MetricCollectorSession collSess = getCollectorSession(httpSession);

    // obtain the collector target
    MetricCollectorTarget collector = getCollectorTarget(request, targetName, 
                                                         targetType);

    Vector results = null;
    // A null collector yields a null result rather than an error, so callers must check for null.
    if (collector != null) {
      results = collector.getMetricResults(collSess, metricIds, context);
    }

    return results;

  }    
  
  
  /**
   * Returns the value of a single metric, of a particular target.  Corresponding
   * to the requested metric is a base database table.  The metric value is obtained
   * from a row of that table; however, the choice of row from the table depends on
   * the current scalar attributes of the database, so that the metric may be
   * retrieved wihtin the server context of database, instance, and host.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   * @param metricId The metric.
   *
   * @return The result.
   *
   * @exception Exception
   */
  public static MetricResult getMetricResult (
    HttpServletRequest request,
    String targetName,
    String targetType,
    String metricId) throws Exception 
  {

    return getMetricResult(request, targetName, targetType, metricId, 
                           (Object)null);    

  }


  /**
   * Returns the value of a single metric, of a particular target.  Corresponding
   * to the requested metric is a base database table.  The metric value is obtained
   * from a row of that table; however, the choice of row from the table depends on
   * the current scalar attributes of the database, so that the metric may be
   * retrieved wihtin the server context of database, instance, and host.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   * @param metricId The metric.
   * @param context An object which will be given to the collector.
   *
   * @return The result.
   *
   * @exception Exception
   */
  public static MetricResult getMetricResult (
    HttpServletRequest request,
    String targetName,
    String targetType,
    String metricId,
    Object context) throws Exception 
  {

    // obtain the collector session
    MetricCollectorSession collSess = getCollectorSession(request);

    // obtain the collector target
    MetricCollectorTarget collector = getCollectorTarget(request, targetName, 
                                                         targetType);


    MetricResult result = null;
    if (collector != null) {
      result = collector.getMetricResult(collSess, metricId, context);
    }

    return result;

  }

 /**
   * Returns the value of a single metric, of a particular target.  Corresponding
   * to the requested metric is a base database table.  The metric value is obtained
   * from a row of that table; however, the choice of row from the table depends on
   * the current scalar attributes of the database, so that the metric may be
   * retrieved wihtin the server context of database, instance, and host.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   * @param metricId The metric.
   * @param supportedTargetType target type supported by the metric such as CHM-MANAGEMENT-DB.
   * @param context An object which will be given to the collector.
   *
   * @return The result.
   *
   * @exception Exception
   */
  public static MetricResult getMetricResult (
    HttpServletRequest request,
    String targetName,
    String targetType,
    String metricId,
    String supportedTargetType,
    Object context) throws Exception 
  {

    // obtain the collector session
    MetricCollectorSession collSess = getCollectorSession(request);

    // obtain the collector target
    MetricCollectorTarget collector = getCollectorTarget(request, targetName, 
                                                         targetType, supportedTargetType, true, metricId);


    MetricResult result = null;
    if (collector != null) {
      result = collector.getMetricResult(collSess, metricId, context);
    }

    return result;

  }
  
  /**
   * Returns the value of a single metric, of a particular target.  Corresponding
   * to the requested metric is a base database table.  The metric value is obtained
   * from a row of that table; however, the choice of row from the table depends on
   * the current scalar attributes of the database, so that the metric may be
   * retrieved wihtin the server context of database, instance, and host.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   * @param parentName The name of the parent target.
   * @param parentType The type of the parent of target.
   * @param metricId The metric.
   *
   * @return The result.
   *
   * @exception Exception
   */
  public static MetricResult getPdbMetricResult (
    HttpServletRequest request,
    String targetName,
    String targetType,
    String parentName,
    String parentType,
    String metricId) throws Exception 
  {

    return getPdbMetricResult(request, targetName, targetType, parentName, parentType, metricId, 
                           (Object)null);    

  }


  /**
   * Returns the value of a single metric, of a particular target.  Corresponding
   * to the requested metric is a base database table.  The metric value is obtained
   * from a row of that table; however, the choice of row from the table depends on
   * the current scalar attributes of the database, so that the metric may be
   * retrieved wihtin the server context of database, instance, and host.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   * @param parentName The name of the parent target.
   * @param parentType The type of the parent of target.
   * @param metricId The metric.
   * @param context An object which will be given to the collector.
   *
   * @return The result.
   *
   * @exception Exception
   */
  public static MetricResult getPdbMetricResult (
    HttpServletRequest request,
    String targetName,
    String targetType,
    String parentName,
    String parentType,
    String metricId,
    Object context) throws Exception 
  {

    // obtain the collector session
    MetricCollectorSession collSess = getCollectorSession(request);

    // obtain the collector target
    MetricCollectorTarget collector = getCollectorTarget(request, targetName, 
                                                         targetType, parentName, parentType, true);


    MetricResult result = null;
    if (collector != null) {
      result = collector.getMetricResult(collSess, metricId, context);
    }

    return result;

  }


  /**
   * Set a metric option for a metric to be collected.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   * @param metricId The metric.
   * @param option The name of the option being specified.
   * @param value The value of the option being set.
   *
   * @exception Exception
   */
  public static void setMetricOption (
    HttpServletRequest request,
    String targetName,
    String targetType,
    String metricId,
    Object option,
    Object value) throws Exception 
  {


    MetricCollectorTarget collector = getCollectorTarget(request, targetName, 
                                                         targetType);

 HttpSession session = request.getSession();

    // There is no null check here, unlike the getters; a missing collector surfaces as an
    // exception.
    collector.setMetricOption(session, metricId, option, value);

  }
  
 
  /**
   * Returns the history for a set of metrics, of a particular target.  The value
   * returned is a set of results, each result corresponding to one of the metrics
   * in the argument list.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   * @param metricId The metric.
   *
   * @return The results.
   * 
   * @exception Exception
   */
  public static Vector getMetricHistory (
    HttpServletRequest request,
    String targetName,
    String targetType,
    String metricId) throws Exception 
  {

     return getMetricHistory(request, targetName, targetType, metricId, (Object)null); 

  }
            

  /**
   * metricOptions must hold at least two entries: the first is passed to the collector as the host
   * names, and the second serves both as the fallback credential and as the third credential
   * entry.
   */
  public static Vector getMetricHistory (
    HttpServletRequest request,
    String targetName,
    String targetType,
    String metricId,
    Object context, String metricOptions[], boolean isRepDown) throws Exception 
  {

    // obtain the collector session
    HttpSession httpSession = null;
    try {
      httpSession = request.getSession(true);    
    }
    catch(Exception e) {
      e.printStackTrace();
      // Without a session no collector session can be built, so the method gives up and returns
      // null instead of throwing.
      return null;
    }
    MetricCollectorSession collSess = getCollectorSession(httpSession);

      ServletContext servletContext = httpSession.getServletContext(); 
    
    String []creds = null;
    try
    {
        // When the repository is down, credential lookup is skipped entirely and the fallback from
        // metricOptions is used instead.
        if (!isRepDown){
            creds = getCredential(request, targetName, targetType);
        }
    } catch(Exception ex) {
    }
    finally {
        // The fallback replaces the credentials both when the lookup throws and when it yields no
        // first entry, so the collector always receives a non-empty first credential.
        if (creds != null && creds[0] != null){}
        else {
            creds = new String[1];
            creds[0] = metricOptions[1];
        }
    }
    
    // obtain the collector target
    MetricCollectorTarget collector = MetricCollectorTargetFactory.getFactory(servletContext).getTarget(httpSession, targetName, 
                                                         targetType, creds, true, false);
    // The collector's own first credential is kept, and the two option values are appended after
    // it, so the target details always carry exactly three entries.
    String c[] = collector.getCredentials();
    creds = new String[3];
    creds[0] = c[0];
    creds[1] = metricOptions[0];
    creds[2] = metricOptions[1];
    collector.setTargetDetails(targetName, targetType, creds);

        s_log.debug("dbutil getmetrichistory metricOptions[0] hostNames:" + metricOptions[0]);
    
    Vector results = null;
    if (collector != null) {
      results = collector.getMetricHistory(collSess, metricId, context);  
    }

    return results;

  }    
  
 /**
   * Returns the history for a set of metrics, of a particular target.  The value
   * returned is a set of results, each result corresponding to one of the metrics
   * in the argument list.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   * @param parentName The name of the parent target.
   * @param parentType The type of the parent of target.
   * @param metricId The metric.
   *
   * @return The results.
   * 
   * @exception Exception
   */
  public static Vector getPdbMetricHistory (
    HttpServletRequest request,
    String targetName,
    String targetType,
    String parentName,
    String parentType,
    String metricId) throws Exception 
  {

     return getMetricHistory(request, targetName, targetType, parentName, parentType, metricId, (Object)null); 

  }    

  /**
   * Returns the history for a set of metrics, of a particular target.  The value
   * returned is a set of results, each result corresponding to one of the metrics
   * in the argument list.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   * @param parentName The name of the parent target.
   * @param parentType The type of the parent of target.
   * @param metricId The metric.
   * @param context An object which will be given to the collector.
   *
   * @return The results.
   * 
   * @exception Exception
   */
  public static Vector getMetricHistory (
    HttpServletRequest request,
    String targetName,
    String targetType,
    String parentName,
    String parentType,
    String metricId,
    Object context) throws Exception 
  {

    // obtain the collector session
    HttpSession httpSession = null; 
      httpSession = request.getSession(true);    
    MetricCollectorSession collSess = getCollectorSession(httpSession);

    // obtain the collector target
    MetricCollectorTarget collector = getCollectorTarget(request, targetName, 
                                                         targetType, parentName, parentType, true);

    Vector results = null;
    if (collector != null) {
      results = collector.getMetricHistory(collSess, metricId, context);  
    }

    return results;

  }
  
   /**
   * Returns the history for a set of metrics, of a particular target.  The value
   * returned is a set of results, each result corresponding to one of the metrics
   * in the argument list.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   * @param supportedTargetType target type supported by the metric such as CHM-MANAGEMENT-DB.
   * @param metricId The metric.
   * @param context An object which will be given to the collector.
   *
   * @return The results.
   * 
   * @exception Exception
   */
  public static Vector getMetricHistory (
    HttpServletRequest request,
    String targetName,
    String targetType,
    String supportedTargetType, 
    String metricId,
    Object context) throws Exception 
  {

    // obtain the collector session
    HttpSession httpSession = null; 
    try {
     httpSession = request.getSession(true);    
    }
    catch(Exception e) {
      e.printStackTrace();
      return null;
    }
    MetricCollectorSession collSess = getCollectorSession(httpSession);

    // obtain the collector target
    MetricCollectorTarget collector = getCollectorTarget(request, targetName, 
                                                         targetType, supportedTargetType, true, metricId);

    Vector results = null;
    if (collector != null) {
      results = collector.getMetricHistory(collSess, metricId, context);  
    }

    return results;

  }

  /**
   * Returns the history for a set of metrics, of a particular target.  The value
   * returned is a set of results, each result corresponding to one of the metrics
   * in the argument list.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   * @param metricId The metric.
   * @param context An object which will be given to the collector.
   *
   * @return The results.
   * 
   * @exception Exception
   */
  public static Vector getMetricHistory (
    HttpServletRequest request,
    String targetName,
    String targetType,
    String metricId,
    Object context) throws Exception 
  {

    // obtain the collector session
    HttpSession httpSession = null; 
    try {
     httpSession = request.getSession(true);    
    }
    catch(Exception e) {
      e.printStackTrace();
      return null;
    }
    MetricCollectorSession collSess = getCollectorSession(httpSession);

    // obtain the collector target
    MetricCollectorTarget collector = getCollectorTarget(request, targetName, 
                                                         targetType, true, metricId);

    Vector results = null;
    if (collector != null) {
      results = collector.getMetricHistory(collSess, metricId, context);  
    }

    return results;

  }

/**
   * Returns the metric for a timestamp within a tolerance
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   * @param metricId The metric.
   * @param context An object which will be given to the collector.
   * @param retrievalTime The desired compute time
   * @param deviationmillis The allowed deviation from the retrieval time, in milliseconds
   *
   * @return The results.
   * 
   * @exception Exception
   */
  public static MetricResult getMetricForTimestamp(HttpServletRequest request, String targetName,
		  String targetType, String metricId,  Object context, long retrievalTime, long deviationmillis) throws Exception
  {
	  MetricResult metricRes = null;
	  boolean found = false;
	  // Returns the first history point found whose compute time lies strictly within
	  // deviationmillis of retrievalTime, or null when none qualifies, when the history is empty,
	  // or when fetching fails.
	  try 
	  {
            Vector metricHist= getMetricHistory (request, targetName, targetType, metricId, context);

            if (metricHist!=null && metricHist.size() > 0)
            {
                int numDataPoints = metricHist.size();
                int beginIdx = 0;
                int endIdx =  numDataPoints - 1;
                int currArraySize;
                int currElementIdx;
                long currElementTime;
                // binary search over the history ordered by compute time
                while ( beginIdx <= endIdx)
                {
                currArraySize = endIdx - beginIdx + 1;
                    // For an even-sized range the lower of the two middle elements is probed; for
                    // example a range of 4 starting at 0 probes index 1, a range of 5 probes index
                    // 2.
                    if (currArraySize % 2 == 0)
                    {
                    currElementIdx = beginIdx + currArraySize/2 -1;
                    }
                    else
                    {
                    currElementIdx = beginIdx + currArraySize/2 ;
                    }
                    metricRes = (MetricResult) metricHist.elementAt( currElementIdx);

                    // The history must be ordered by ascending compute time for this search to be
                    // valid; each probe either ends the search or discards the half that cannot
                    // hold a closer point.
                    currElementTime = new Long(metricRes.getComputeTime());

                    if (currElementTime == retrievalTime)
                    {
                    found = true;
                    break;
                    }
                    else if (currElementTime < retrievalTime)
                    {
                        // The tolerance is strict: a point exactly deviationmillis away does not
                        // match. For example, with a retrieval time of 10000 and a deviation of
                        // 500, a point at 9500 is rejected and one at 9501 is accepted.
                        if (retrievalTime - currElementTime < deviationmillis)
                        {
                        found = true;
                        break;
                        }
                        // Stop once the last element has been probed, since no later point exists
                        // to move towards.
                        if (currElementIdx == (numDataPoints - 1))
                        {
                        break;
                        }
                        beginIdx = currElementIdx + 1;
                    }
                    else
                    {
                        if (currElementTime - retrievalTime < deviationmillis)
                        {
                        found = true;
                        break;
                        }
                        // Stop once the first element has been probed, since no earlier point
                        // exists to move towards.
                        if (currElementIdx == 0)
                        {
                        break;
                        }
                        endIdx = currElementIdx - 1;
                    }					
                } 
            }
      }
      catch (Exception e){
          // Any failure while fetching or searching is logged and reported as "no match" rather
          // than thrown to the caller.
          s_log.error(e);
      }
      // metricRes holds the last probed element even when nothing matched, so the found flag alone
      // decides whether a result is returned.
      return (found)? metricRes : null;
      }

  public static MetricResult getMetricResultAtTime (
    HttpServletRequest request,
    String targetName,
    String targetType,
    String metricId,
    Object context, 
    long   timeMillis ) throws Exception 
  {

    // obtain the collector session
    MetricCollectorSession collSess = getCollectorSession(request);

    // obtain the collector target
    MetricCollectorTarget collector = getCollectorTarget(request, targetName, 
                                                         targetType);


    MetricResult result = null;
    if (collector != null) {
      result = collector.getMetricResultAtTime(collSess, metricId, context, timeMillis);
    }

    return result;

  }



  /**
   * Returns a metric collector target for a particular target.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   *
   * @return The collector target.
   * 
   * @exception Exception
   */
  public static MetricCollectorTarget getCollectorTarget (
  HttpServletRequest request,
  String targetName,
  String targetType)  throws Exception 
  {
    
    // By default the collector target is created if absent.
    return getCollectorTarget(request, targetName, targetType, true);
  }
  
   /**
   * Returns a metric collector target for a particular target.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   *
   * @return The collector target.
   * 
   * @exception Exception
   */
  public static MetricCollectorTarget getCollectorTarget (
  HttpServletRequest request,
  String targetName,
  String targetType, boolean create)  throws Exception 
  {
    
    return getCollectorTarget(request, targetName, targetType, create, null);
  }
  

 /**
   * Returns a metric collector target for a particular target.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   * @param parentName The name of the parent target.
   * @param parentType The type of the parent of target.
   *
   * @return The collector target.
   * 
   * @exception Exception
   */
  public static MetricCollectorTarget getCollectorTarget (
  HttpServletRequest request,
  String targetName,
  String targetType, String parentName, String parentType, boolean create)  throws Exception 
  {
    
    MetricCollectorTarget target = null;
    HttpSession httpSess = request.getSession(true);

    ServletContext servletContext = httpSess.getServletContext();

    target = MetricCollectorTargetFactory.getFactory(servletContext).getTarget(httpSess, targetName, 
                                                         targetType, parentName, parentType, create);

    return target;

  }
  
    /**
   * Returns a metric collector target for a particular target.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   *
   * @return The collector target.
   * 
   * @exception Exception
   */
  public static MetricCollectorTarget getCollectorTarget (
  HttpServletRequest request,
  String targetName,
  String targetType, boolean create, String metricId)  throws Exception 
  {
    
    MetricCollectorTarget target = null;
    HttpSession httpSess = request.getSession(true);

    ServletContext servletContext = httpSess.getServletContext();
    
   // obtain credentials for the collector target
   String[] creds = DBUtil.getCredential(request, targetName, targetType);

    target = MetricCollectorTargetFactory.getFactory(servletContext).getTarget(httpSess, targetName, 
                                                         targetType, creds, create);

    return target;

  }  
    
  /**
   * Returns a metric collector target for a particular target.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target.
   * @param targetType The type of the target.
   * @param supportedTargetType target type supported by the metric such as CHM-MANAGEMENT-DB.
   *
   * @return The collector target.
   * 
   * @exception Exception
   */
  public static MetricCollectorTarget getCollectorTarget (
  HttpServletRequest request,
  String targetName, String targetType, String supportedTargetType, boolean create, String metricId)  throws Exception 
  {
    
    MetricCollectorTarget target = null;
    HttpSession httpSess = request.getSession(true);

    ServletContext servletContext = httpSess.getServletContext();
    
   // obtain credentials for the collector target
   EMCredential emCreds = DBUtil.getEMCredential(request, targetName, targetType, supportedTargetType);

    target = MetricCollectorTargetFactory.getFactory(servletContext).getTarget(httpSess, targetName, 
                                                         targetType, supportedTargetType, emCreds, create);

    return target;

  }
  
  /**
   * Returns EMCredential.
   * @param request
   * @param target
   * @param type
   * @param supportedTargetType
   * @return EMCredential
   * @throws Exception
   */
  public static EMCredential getEMCredential(HttpServletRequest request, String target, String type,
		  String supportedTargetType) throws Exception {
	    
	    HttpSession session = request.getSession(true);
	    session.getServletContext();
	    // Only the cluster target type under the CHM-MANAGEMENT-DB supported type has a
	    // credential; every other combination returns null.
	    if (supportedTargetType != null && "CHM-MANAGEMENT-DB" .equals(supportedTargetType)) {
	    		if ("cluster".equals(type)) {
	    		      // The session key is the fixed prefix followed by the target name and then
	    		      // the type, each appended only when non-empty. For example, target "c1" of
	    		      // type "cluster" gives "CHM-SEGMENT-BEANc1cluster".
	    		      String key = "CHM-SEGMENT-BEAN";
	    		      if (target != null && target.length() > 0 )
	    		        key +=target;
	    		      if (type != null && type.length() > 0 )
	    			key +=type;
	    		      // The segment bean is expected to have been placed in the session under this
	    		      // key beforehand.
	    		      EMCredsSegmentBean credSegBean = (EMCredsSegmentBean) session.getAttribute(key);
	      		      return credSegBean.getCredentialReference(true).getCredential();
	    		}
	    }

	    return null;
	  }
  
  /**
   * Returns credentials for the collector target.
   *
   * @param request The HTTP servlet request object.
   * @param targetName The name of the target
   * @param targetType The type of the target
   * @return credentials
   */
  public static String[] getCredential(HttpServletRequest request, String targetName, String targetType)
  {
    HttpSession httpSess = request.getSession(true);
    ServletContext servletContext = httpSess.getServletContext();
    String[] creds = null;

    // obtain credentials for the collector target
     if(targetType.compareTo("oracle_database") == 0 || targetType.compareTo("rac_database") == 0) {
      // A RAC member is resolved to its RAC database and instance, and credentials are then looked
      // up as a rac_database, even when the caller passed oracle_database.
      if(RacTargetUtil.isRac(servletContext, request, targetName,targetType)) {     
          String racTargetName 
                  = RacTargetUtil.getRacTargetName(servletContext, request , targetName, targetType, false);
          String instName = RacTargetUtil.getRacInstName(servletContext,
                                                         request,
                                                         targetName,
                                                         targetType, false);                                                                 
        targetType = "rac_database";                                                         
          creds = DBCredentialsManager.getCredentials(httpSess, racTargetName,
                                                    targetType, instName, false);
      }
      else {
        creds = DBCredentialsManager.getCredentials(httpSess, targetName, 
                                                    targetType);                                                     
                                                    
      }
    }
    else if(targetType.compareTo("host") == 0 || 
    							targetType.compareTo("cluster") == 0) {
      // For host and cluster targets, the single credential entry is the located agent rather than
      // a login.
      creds = new String[1];                                                    
      creds[0] = EMDLocator.locateEMD (servletContext, request, targetName, targetType);           
    }    
    
    return creds;
  }
  /**
   * Joins the first four credential entries with commas. For example, {"u","p","r","h"} gives
   * "u,p,r,h". Returns null when no credentials are found.
   */
  public static String getDbCredentialsString(HttpServletRequest request, String targetName, String targetType)throws Exception {
      String credentials = null;
      String creds[]=  DBCredentialsManager.getCredentials (request, targetName, targetType);
      if(creds!=null)
        credentials = creds[0]+","+creds[1]+","+creds[2]+","+creds[3];
      return credentials;
  }
  /**
   * Returns a metric collector session.
   *
   * @param request The HTTP servlet request object.
   *
   * @return The collector session.
   */
  public static MetricCollectorSession getCollectorSession (
    HttpServletRequest request)
  {
    // Builds a new collector session wrapper on every call; state lives in the HTTP session, not
    // in the wrapper.
    return new MetricCollectorSession(request.getSession(true));
  }
  
    /**
   * Returns a metric collector session.
   *
   * @param httpSess The HTTP session object.
   *
   * @return The collector session.
   */
  public static MetricCollectorSession getCollectorSession (
    HttpSession  httpSess)
  {
    return new MetricCollectorSession(httpSess);
  }
  
    
  /**
   * Utility method to get a metric result from a set of results
   *
   * @param metricId The name of the metric.
   * @param resList The vector of MetricCollRequest objects 
   *
   * @return The metric result.
   */
  public static MetricResult getResultFromSet(String metricId, Vector resList)
    {
      // Returns the result of the first request whose metric id matches, or null when either
      // argument is null or nothing matches.
      if(metricId == null || resList == null)
        {
          return null;
        }
      MetricResult result = null;
      for(int i=0; i<resList.size(); i++)
        {
          MetricCollRequest request = (MetricCollRequest)resList.elementAt(i);
          if(metricId.equals(request.getMetricId()))
            {
              return request.getResult();
            }
        }
      return null;
    }  
    
    public static Connection getDBConnection(HttpServletRequest request, String target) throws Exception 
    {


         HttpSession httpSession = null; 
          try {
            httpSession = request.getSession(true);    
          }
          catch(Exception e) {
            e.printStackTrace();
            return null;
          }

          // obtain the collector target
          MetricCollectorTarget collector = getCollectorTarget(request, target, 
                                                               "oracle_database");

          DbMetricCollectorTarget dbCollector = null;
          // Only database collectors expose a connection; any other collector yields null.
          if (collector != null && collector instanceof DbMetricCollectorTarget) {
            dbCollector = (DbMetricCollectorTarget) collector;
            // The returned connection is not closed here, so the caller owns it.
            return (Connection) dbCollector.getConnection(null);
          }
          return null;
    
    }
    
    /*
    * This method calls emd_rac.get_menu_data_from_repos in the repository to get 
    * the menu item data of the target and puts it as a map into the Cache Manager.
    * @param db_target_name - name of the database target
    * @param db_target_type - type of the database target
    * @param db_composite_target_type - type of the composite database target
    */
     
     public static void populateDBMenuItemProperties(String db_target_name, String db_target_type, String db_composite_target_type) {
         HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance()
                                      .getExternalContext().getRequest();        
     
         Map <String, String> menu_items_data_map = new HashMap<String, String>();             
     
         CacheManager cacheManager = (CacheManager) ServiceUtil
                                     .getService(request.getSession().getServletContext(), CacheManager.class.getName());

         // Menu data is cached per target name plus type for CACHE_TIME, so the repository
         // procedure runs at most once per target in that window.
         if(null != cacheManager.getCachedObject(db_target_name+db_target_type+"MENU_ITEMS_DATA_MAP")){                    
                // already cached
                return;
         } else { 
         String host_target_name = null;
         // A host lookup failure is only logged; the procedure is then called with a null host
         // name.
         try {
              TargetInstance hostTarget = TargetManager.getInstance().getHostForTarget(db_target_name,db_target_type);
              if (hostTarget != null) {
                  host_target_name = hostTarget.getName();
              }
        } catch (TargetException te) {
              s_log.severe("host target name exception", te.getMessage());
        }

         String host_target_type = "host";
         String host_composite_target_type = "cluster";
         OracleCallableStatement stmt = null;
         Connection conn = null;
         try {
         conn = EMSecurityContext.getConnection();
         if(null != conn) {
             stmt = (OracleCallableStatement)conn.prepareCall("begin emd_rac.get_menu_data_from_repos(?,?,?,?,?,?,?); end;");
             stmt.setString(1, db_target_name);
             stmt.setString(2, db_target_type);
             stmt.setString(3, db_composite_target_type);
             stmt.setString(4, host_target_name);
             stmt.setString(5, host_target_type);
             stmt.setString(6, host_composite_target_type);
             // Output parameter 7 is a database string array whose elements have the form
             // NAME:VALUE.
             stmt.registerOutParameter(7, OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_ARRAY");                  
             stmt.execute();
             ARRAY arr = stmt.getARRAY(7);
             String[] configData = (String [])arr.getArray();


             Map <String, String> config_data_map = new HashMap<String, String>();

             int configDataLength = configData.length;

             // each entry has the form NAME:VALUE
             for(int i = 0;i<configDataLength;i++) {

             // The limit of 2 splits on the first colon only, so values may themselves contain
             // colons. For example, "A:b:c" maps A to "b:c".
             String[] name_value = configData[i].split(":",2);
             config_data_map.put(name_value[0], name_value[1]);
             }  

             String db_composite_target_name = config_data_map.get("M_DB_COMPOSITE_TARGET_NAME");    
             String db_composite_target_type_from_proc = config_data_map.get("M_DB_COMPOSITE_TARGET_TYPE");
             String db_composite_target_guid = config_data_map.get("M_DB_COMPOSITE_TARGET_GUID");
             String db_member_target_name = config_data_map.get("M_DB_MEMBER_TARGET_NAME");
             String db_member_target_type = config_data_map.get("M_DB_MEMBER_TARGET_TYPE");
             String db_member_target_guid = config_data_map.get("M_DB_MEMBER_TARGET_GUID");
             String host_composite_target_name = config_data_map.get("M_HOST_COMPOSITE_TARGET_NAME");
             String host_composite_target_type_from_proc = config_data_map.get("M_HOST_COMPOSITE_TARGET_TYPE");
             String host_composite_target_guid = config_data_map.get("M_HOST_COMPOSITE_TARGET_GUID");
             String host_member_target_name = config_data_map.get("M_HOST_MEMBER_TARGET_NAME");
             String host_member_target_type = config_data_map.get("M_HOST_MEMBER_TARGET_TYPE");
             String host_member_target_guid = config_data_map.get("M_HOST_MEMBER_TARGET_GUID");
             String cluster_target_name = config_data_map.get("M_CLUSTER_TARGET_NAME");
             String database_type = config_data_map.get("M_DATABASE_TYPE");
             String config_type = config_data_map.get("M_CONFIG_TYPE");


             // Each cache entry key is prefixed with the target name and type, so entries for
             // different targets never collide within the shared map.
             String db_composite_target_name_key = db_target_name+db_target_type+"M_DB_COMPOSITE_TARGET_NAME";
             String db_composite_target_type_key = db_target_name+db_target_type+"M_DB_COMPOSITE_TARGET_TYPE";
             String db_composite_target_guid_key = db_target_name+db_target_type+"M_DB_COMPOSITE_TARGET_GUID";
             String db_member_target_name_key =  db_target_name+db_target_type+"M_DB_MEMBER_TARGET_NAME";
             String db_member_target_type_key =  db_target_name+db_target_type+"M_DB_MEMBER_TARGET_TYPE"; 
             String db_member_target_guid_key =  db_target_name+db_target_type+"M_DB_MEMBER_TARGET_GUID";
             String host_composite_target_name_key = db_target_name+db_target_type+"M_HOST_COMPOSITE_TARGET_NAME";
             String host_composite_target_type_key = db_target_name+db_target_type+"M_HOST_COMPOSITE_TARGET_TYPE";
             String host_composite_target_guid_key = db_target_name+db_target_type+"M_HOST_COMPOSITE_TARGET_GUID";
             String host_member_target_name_key =  db_target_name+db_target_type+"M_HOST_MEMBER_TARGET_NAME";
             String host_member_target_type_key =  db_target_name+db_target_type+"M_HOST_MEMBER_TARGET_TYPE"; 
             String host_member_target_guid_key =  db_target_name+db_target_type+"M_HOST_MEMBER_TARGET_GUID";
             String cluster_target_name_key =  db_target_name+db_target_type+"M_CLUSTER_TARGET_NAME";
             String database_type_key =  db_target_name+db_target_type+"M_DATABASE_TYPE"; 
             String config_type_key =  db_target_name+db_target_type+"M_CONFIG_TYPE";

             // Only names the procedure returned are stored; absent names leave no key in the map.
             if (null != db_composite_target_name) {
                menu_items_data_map.put(db_composite_target_name_key, db_composite_target_name);
             }
             if (null != db_composite_target_type_from_proc) {
                menu_items_data_map.put(db_composite_target_type_key, db_composite_target_type_from_proc);
             }
             if (null != db_composite_target_guid) {
                menu_items_data_map.put(db_composite_target_guid_key, db_composite_target_guid);
             }
             if (null != db_member_target_name) {
                menu_items_data_map.put(db_member_target_name_key, db_member_target_name);
             }
             if (null != db_member_target_type) {
                menu_items_data_map.put(db_member_target_type_key, db_member_target_type);
             }
             if (null != db_member_target_guid) {
                menu_items_data_map.put(db_member_target_guid_key,db_member_target_guid);
             }
             if (null != host_composite_target_name) {
                menu_items_data_map.put(host_composite_target_name_key, host_composite_target_name);
             }
             if (null != host_composite_target_type_from_proc) {
                menu_items_data_map.put(host_composite_target_type_key, host_composite_target_type_from_proc);
             }
             if (null != host_composite_target_guid) {
                menu_items_data_map.put(host_composite_target_guid_key, host_composite_target_guid);
             }
             if (null != host_member_target_name) {
                menu_items_data_map.put(host_member_target_name_key, host_member_target_name);
             }
             if (null != host_member_target_type) {
                menu_items_data_map.put(host_member_target_type_key, host_member_target_type);
             }
             if (null != host_member_target_guid) {
                menu_items_data_map.put(host_member_target_guid_key, host_member_target_guid);
             }
             if (null != cluster_target_name) {
                menu_items_data_map.put(cluster_target_name_key, cluster_target_name);
             }
             if (null != database_type) {
                menu_items_data_map.put(database_type_key, database_type);
             }
             if (null != config_type) {
                menu_items_data_map.put(config_type_key, config_type);
             }


             // The map is cached only when a composite target name came back, so incomplete
             // results are fetched again on the next call.
             if(null != db_composite_target_name) {   
                cacheManager.setCachedObject(db_target_name+db_target_type+"MENU_ITEMS_DATA_MAP", 
                                                menu_items_data_map, CACHE_TIME);
             }    

           }
                else {                
                if(s_log.isDebugEnabled())   
                   s_log.debug("Could not get connection to execute stored procedure for TargetName: "+db_target_name + "and TargetType :" +db_target_type);                   
                }
             } catch (Exception e) {
                e.printStackTrace();
                // Failures are printed and swallowed, so the caller sees no error and nothing is
                // cached.
                return;
             } finally {
                // The connection and statement are closed on every path, including early returns
                // and failures.
                JDBCUtil.close(conn, stmt);
            }
         }
    }
    
    /**
     *Method to check if target type is adbs 
     * @param targetType
     * @return boolean
     */
    public static boolean isCloudDBTargetType(String targetType){
      return ((ADBTargetUtils.isADB(targetType)));
    }


  /** auto refresh of 15 seconds */
  private static String AUTO_REFRESH_RATE  = "15";

  /** manual refresh rate value */
  private static String MANUAL_REFRESH_RATE  = "-1";

  /** attribute for displaying the field on the web page */
  private static String REFRESH_MODE   = "REFRESH_MODE";

  /** field for auto refresh mode */
  private static String AUTO_MODE   = "AUTO";

  /** field for manual refresh mode */
  private static String MANUAL_MODE = "MANUAL";

  /**
   * 900000 ms is 15 × 60 × 1000, which is 15 minutes.
   */
  public static final long CACHE_TIME = 900000L; // ms 15 mins
  
  private static Log4jLogger s_log = 
  Log4jLogger.getInstance("em.db.perf.misc");
}
