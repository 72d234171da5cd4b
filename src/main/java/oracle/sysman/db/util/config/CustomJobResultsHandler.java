/*
 * Backs the results page of one configuration job execution. prepareData reads the job and
 * execution ids, loads the execution's target and status plus its parameters from repository views
 * into a context map, picks a custom results bean by configType, and publishes the bean, a status
 * table, the bundles and a refresh URL as request attributes. handleEvent acts only on
 * fetchLogFile: it reruns prepareData, resolves the requested log to a full path, stores that path
 * in the session, and redirects to a download page that receives only the path's hash code.
 */
package oracle.sysman.db.util.config;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.ob.ObUtil;
import oracle.sysman.db.rsc.config.ConfigJobMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.IncludedPageHandler;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.config.IConfig;
import oracle.sysman.emo.config.command.CommandHandlerIntg;
import oracle.sysman.emo.util.EmoJDBCUtil;

import org.apache.log4j.Category;

public class CustomJobResultsHandler extends IncludedPageHandler
{
  private static final Category m_logger = Category.getInstance(CustomJobResultsHandler.class);
  
  /**
   * Binds the execution id first and the job id second, the reverse of the history query below.
   */
  private static final String JOB_PARAMETER_SDKVIEW_SQL = 
  "SELECT DISTINCT PARAMETER_NAME, SCALAR_VALUE " +
  "FROM GC$JOB_EXECUTION_PARAMETERS P " +
  "WHERE P.EXECUTION_ID=? " +
  "AND P.JOB_ID = ?";     
  
  private static final String JOB_HISTORY_SDKVIEW_SQL = 
  "SELECT TARGET_NAME, TARGET_TYPE, STATUS " +
  "FROM MGMT$JOB_EXECUTION_HISTORY "+
  "WHERE JOB_ID=? AND EXECUTION_ID=?";
  
  
  private String m_jobId = null;
  private String m_execId = null;
  private String m_targetName = null;
  private String m_targetType = null;
  private String m_jobStatus = null;
  private String m_configType = null;
  /**
   * Stays Y when the job has no needConfigOperations parameter.
   */
  private String m_needConfigOps = "Y";
  private String m_returnUrl = null;
  /**
   * Empty until prepareData runs, so isAutoRefresh returns false before then.
   */
  private String m_refreshRate = "";
  private boolean m_showCustomResults = false;
  /**
   * Holds targetName, targetType and jobStatus, then every job parameter by name; it is passed to
   * the custom bean and read again in handleFetchLogFile.
   */
  private HashMap<String, String> m_context = null;

  private static final String BEAN_NAME = "CustomJobResultsHandler";
  private static final String COMPONENT_STATUS_DS = "componentStatusBean";
  private static final String CUSTOM_RESULTS_BEAN = "customResults";
  private ResourceBundle m_configBundle = null;
  private ResourceBundle m_jobsBundle = null;
  private ResourceBundle m_dbBundle = null;

  /**
   * Returns false when the repository connection, execution id or job id is missing, or when a
   * query fails; after a query failure the beans and attributes are still set from whatever was
   * loaded.
   */
  public boolean prepareData(PageInfo pageInfo)
  {
    boolean retVal = true;    
    HttpServletRequest request = pageInfo.getServletRequest();    
    m_execId = JobUtil.getProperty(pageInfo, "execId");  
    m_jobId = JobUtil.getProperty(pageInfo, "jobId");  

    m_refreshRate = request.getParameter("refreshRate");
    // Only 15, 30 and 3600 are accepted; anything else, including a missing parameter, becomes 15.
    if (m_refreshRate == null || !(m_refreshRate.equals("15") || m_refreshRate.equals("30") ||
                                   m_refreshRate.equals("3600"))) {
      m_refreshRate = "15";
    }
    //To maintain refresh link we need to add refresh rate as well, it's not coming with normal request URI
    //so setting it explicitly
    
    String query = request.getQueryString();
    // Drops any existing refreshRate pair so the chosen one is never duplicated.
    // "refreshRate=30&a=1" loses "refreshRate=30", leaving "&a=1", and the leading & is removed to
    // give "a=1"; "a=1&refreshRate=99&b=2" gives "a=1&b=2".
    query = (query == null) ? "" : query.replaceAll("(^|&)refreshRate=[^&]*", "").replaceFirst("^&", "");
    // Query "a=1" with rate 15 yields URI?a=1&refreshRate=15; an empty query yields
    // URI?refreshRate=15.
    m_returnUrl = request.getRequestURI().toString()+ "?" + (query.length() == 0 ? "" : query + "&") + "refreshRate="+m_refreshRate; 

    m_configBundle = NLSUtil.getBundle(ConfigJobMsg.class.getName(), request);
    m_jobsBundle = NLSUtil.getBundle(JobsMsg.class.getName(), request);
    m_dbBundle = NLSUtil.getBundle(DBMsg.class.getName(), request);
    new ObUtil();
    EMConnection repConn = ObUtil.getRepositoryConnection(pageInfo);
    if(repConn == null)
    {
      retVal = false;
      m_logger.error("CustomJobResultsHandler:prepareData: repConn is null");
      return retVal;
    }
    
    if(m_execId==null)
    {      
        retVal = false;
        m_logger.error("CustomJobResultsHandler:prepareData:execId was null");
        return retVal;
    }
    
    PreparedStatement stmt = null;
    ResultSet rs=null;
    
    try
    {
      if(m_jobId==null)
      {      
          retVal = false;
          m_logger.error("CustomJobResultsHandler:prepareData:jobId was null");
          return retVal;
      }

      stmt = repConn.prepareStatement(JOB_HISTORY_SDKVIEW_SQL);
      
      stmt.setString(1, m_jobId);
      stmt.setString(2, m_execId);
      
      rs = stmt.executeQuery();
      
      // Only the first history row is read; with no row the three values keep their earlier
      // values.
      if( rs.next() )
      {
        m_targetName = rs.getString("TARGET_NAME");
        m_targetType = rs.getString("TARGET_TYPE");
        m_jobStatus = rs.getString("STATUS");
      }   
      // Closed here so the same variables can hold the parameter query; the finally block closes
      // that second pair.
      EmoJDBCUtil.close(stmt, rs);
      
      m_context = new HashMap<String, String>();
      m_context.put("targetName", m_targetName);
      m_context.put("targetType", m_targetType);
      m_context.put("jobStatus", m_jobStatus);
      
      stmt = repConn.prepareStatement(JOB_PARAMETER_SDKVIEW_SQL);
      
      stmt.setString(1, m_execId);
      stmt.setString(2, m_jobId);

      rs = stmt.executeQuery();

      while ( rs.next() )
      {
        String param_name = rs.getString(1);
        String param_val = rs.getString(2);
        // Parameters go in after the history values, so a parameter named like targetName replaces
        // them.
        m_context.put(param_name, param_val);
        // Names are compared ignoring case, while the map keys keep their original case.
        if(param_name.equalsIgnoreCase("configType"))
          m_configType = param_val;
        else if(param_name.equalsIgnoreCase("needConfigOperations"))
          m_needConfigOps = param_val;
      }
    } 
    catch (SQLException e) 
    {
      m_logger.error("SQLException: "+e);
      retVal = false;
    }
    finally
    {
      EmoJDBCUtil.close(stmt, rs);
    }
    
    CustomResultsBase base = null;
    ComponentStatusDS compStatusDS = null;
    
    // Must follow the parameter query, since the bean class is chosen by the configType loaded
    // there.
    base = getCustomResultsBean();
    
    String helpTopicId = null;
    if(base!=null) 
    { 
      if(base.getResourceBundleName()!=null &&
                    base.getResourceBundleName().length()!=0)
      {        
        ResourceBundle bundle = NLSUtil.getBundle(base.getResourceBundleName(), request);
        base.setBundle(bundle);
      }
      
      base.setConfigJobBundle(m_configBundle);
      base.prepareData(m_context);
    
      compStatusDS = base.getComponentStatusDS();
      
      helpTopicId = base.getHelpTopicId();
      // A bean can switch off the custom results include that getCustomResultsBean switched on.
      if(!base.isShowResultsInclude() )
      {
          m_showCustomResults = false;
      }
    }else
    {      
      // Without a custom bean the page gets a status table with headers and no rows.
      compStatusDS = new ComponentStatusDS(m_configBundle);
      m_showCustomResults = false;
    }
    
    // base may be null here; handleFetchLogFile reads this attribute back and returns null in that
    // case.
    request.setAttribute(CUSTOM_RESULTS_BEAN, base);
    request.setAttribute(COMPONENT_STATUS_DS, compStatusDS);
    request.setAttribute(BEAN_NAME, this);
    request.setAttribute("configBundle", new BundleDataObject(m_configBundle));
    request.setAttribute("jobsBundle", new BundleDataObject(m_jobsBundle));
    request.setAttribute("dbBundle", new BundleDataObject(m_dbBundle));
    request.setAttribute("refreshRate", m_refreshRate);
    request.setAttribute("autoRefreshUrl", m_returnUrl);

    if(helpTopicId!=null)
    {
      Help.setHelpTopic(request, helpTopicId);
    }  
    
    return retVal;
  }

  
  public String getExecutionId()
  {
    return m_execId;
  }
  
  public String getJobId()
  {
    return m_jobId;
  }
   
  public String getReturnUrl()
  {
    return m_returnUrl;
  }
  
  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public String getConfigType()
  {
    return m_configType;
  }
  
  /**
   * Gets the config handler for the current configType and instantiates the class it names by
   * reflection through a no-argument constructor. Returns null when no class is named; any
   * exception, including a failed cast, is logged and also returns null without setting
   * m_showCustomResults.
   */
  private CustomResultsBase getCustomResultsBean()
  {    
    CustomResultsBase base = null;
    try
    {
      IConfig config = CommandHandlerIntg.getCommandHandler(getConfigType());
      String beanClass = config.getCustomJobResultsBeanClass();
      if(beanClass==null || beanClass.trim().equals(""))
      {          
        return null;
      }
      base = (CustomResultsBase)(Class.forName(beanClass).newInstance());
      m_showCustomResults = true;
    }
    catch(Exception e)
    {
      m_logger.error("Exception whike instantiating custom results bean: "+e);
    }
    
    return base;
  }
  

  public boolean isShowCustomResults()
  {
    return m_showCustomResults;
  }
  
  public boolean isAutoRefresh()
  {
    return m_refreshRate!= null && m_refreshRate.length()!= 0;
  }

  public boolean isNeedConfigOperations()
  {
    return m_needConfigOps.equalsIgnoreCase("Y"); 
  }

  /**
   * Only fetchLogFile is handled here; for other events, or when the fetch produces no forward,
   * the parent handler decides.
   */
  public PageForward handleEvent(PageInfo pageInfo, PageForward parentPageForward) 
  {
    String event = pageInfo.getServletRequest().getParameter("event");
    PageForward pgFrwd = null;
    if (event!= null && event.equals("fetchLogFile")){
      pgFrwd = handleFetchLogFile(pageInfo);
    }

    if (pgFrwd == null){
      pgFrwd = super.handleEvent(pageInfo, parentPageForward);
    }
    return pgFrwd;
  }

  /**
   * Calls prepareData first because the context map and the custom bean it reads come from that
   * call. Returns null when prepareData fails, the type or bean is missing, the type is unknown,
   * or a step log name is rejected.
   */
  private PageForward handleFetchLogFile(PageInfo pageInfo){
    PageForward forward = null;
    String logFile = null;
    String fullfile = null;

    if(prepareData(pageInfo)) {
      HttpServletRequest request = pageInfo.getServletRequest();
      String logType = request.getParameter("type");
      CustomResultsBase base = (CustomResultsBase)request.getAttribute(CUSTOM_RESULTS_BEAN);

      if (logType == null || base == null){
        return forward;
      }
      
      if(logType.equals("stepLog")) { //step level log selections
          logFile = request.getParameter("logfile");
          if (!isWithinLogLocation(logFile)) {
            return forward;
          }
          // For remoteLogsLocation "/u01/logs " and name "step1.log" the trimmed join gives
          // "/u01/logs/step1.log".
          String remoteLogLocation = (String)m_context.get("remoteLogsLocation");
          fullfile = remoteLogLocation.trim() + "/" + logFile;
      }
      else if (logType.equals("silentLog")) {
        logFile = "errors.log";
        fullfile = base.getSilentLogFile();
      }
      else if (logType.equals("dbAlertLog")) {
        logFile = "alert.log";
        fullfile = base.getDbAlertLogFile();
      }
      else {
        return forward;  // must have some log to fetch
      }

      // the log file itself is downloaded by the file-download page
      String targetName = base.getRemoteExecutionTargetName();
      String targetType = base.getRemoteExecutionTargetType();

      String redirectPage = "";
      // Only the path's hash code goes into the URL; the full path stays in the session under a
      // key built from target, hash and type. The hash may be negative, such as "-1234".
      String fileHashCode = "" + fullfile.hashCode();
      Hashtable<String, String> hash = new Hashtable<String, String>();
      hash.put("target",targetName);
      hash.put("type",targetType);

      String hashKey = getFileHashKey(targetName, targetType, fileHashCode);
      request.getSession().setAttribute(hashKey, fullfile);

      hash.put("dnldparam",fileHashCode);
      hash.put("returnUrl", m_returnUrl);
      hash.put("saveAs",logFile);

      // The download URL carries target, type, the hash code, the return URL and the short log
      // name.
      redirectPage = request.getContextPath() + URLUtil.getURL("/faces/db-config-file-download", hash);  
      forward = new PageForward(redirectPage, true);
    }

    return forward;
  }

  /**
   * Rejects null and any name with a segment exactly "..", splitting on both / and \; "a/../b" and
   * "..\x" fail, while "a..b" passes.
   */
  private static boolean isWithinLogLocation(String logFile)
  {
    if (logFile == null) {
      return false;
    }
    for (String part : logFile.split("[/\\\\]")) {
      if (part.equals("..")) {
        return false;
      }
    }
    return true;
  }

  /**
   * Plain concatenation with no separator: target "db1", hash "42" and type "host" give
   * "db142host", the key handleFetchLogFile stores the path under.
   */
  public static String getFileHashKey(String target, String type, String fileHashCode) 
  {
    return target+fileHashCode+type;
  }
}
