/*
 * Holds the names and current values of a set of database initialization parameters for one
 * connection, and builds links to the page where each parameter can be looked up. populate() hands
 * the connection and this object to AdministrationSQLUtil, which fills the name and value fields
 * through the setters. Each URL getter copies target and type from the current servlet request and
 * adds a backURL that points to the streams administration page. setPageInfo must be called before
 * any URL getter; with no PageInfo set, they throw NullPointerException.
 */
package oracle.sysman.emo.dist.streams.admin;

import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class DBConfigParams {
  /////////////////////////////////////////////////
  // static variables
  /////////////////////////////////////////////////
  private final static Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /////////////////////////////////////////////////
  // member variables
  /////////////////////////////////////////////////
  private EMConnection emConnection = null;
  /**
   * Set only through setPageInfo. Every URL getter and getAdministrationURL dereference it without
   * a null check.
   */
  private PageInfo     pageInfo = null;

  //////////////////////////////////////////////////////////////
  // Database parameter values and names
  //////////////////////////////////////////////////////////////
  private String aqTmProcessesName = null;
  /**
   * These name and value fields stay null until populate() finds a matching row. Each name, once
   * set, is the parameter name exactly as the query returned it, for example job_queue_processes.
   */
  private String jobQueueProcessesName = null;

  private String aqTmProcessesValue = null;
  private String jobQueueProcessesValue = null;

  private String undoRetentionName = null;
  private String undoRetentionValue = null;


  private String streamsPoolSizeName = null;
  private String streamsPoolSizeValue = null;

  private String sgaTargetName = null;
  private String sgaTargetValue = null;

  private String parallelMaxServersName = null;
  private String parallelMaxServersValue = null;
  /**
   * Starts true. populate() sets it to false when the connection is 11.1 or higher and at least
   * one row comes back.
   */
  private boolean parallelMaxServersUsed = true;
  /**
   * Unlike the fields above, these start as empty strings. On versions whose query does not return
   * these parameters, the getters therefore give an empty string rather than null.
   */
  private String enableGGReplicationName = "";
  private String enableGGReplicationValue = "";
  private String compatibleName = "";
  private String compatibleValue = "";
  private String enablePDBName = "";
   private String enablePDBValue = "";


  /////////////////////////////////////////////////
  // constructors/destructors
  /////////////////////////////////////////////////
  public DBConfigParams(EMConnection emConnection) {
    if (s_log.isDebugEnabled()) {
        s_log.debug(" DBConfigParams:DBConfigParams() IN");
    }

    // Only stores the connection; no query runs until populate() is called.
    setEmConnection(emConnection);

    if (s_log.isDebugEnabled()) {
        s_log.debug(" DBConfigParams:DBConfigParams() OUT");
    }
  }

  /////////////////////////////////////////////////
  // member methods
  /////////////////////////////////////////////////
  public void populate() throws SQLException
  {
    // Runs the queries on the stored connection. Only parameters the query returns are
    // overwritten, and a SQLException propagates unchanged to the caller.
    AdministrationSQLUtil sqlUtil = AdministrationSQLUtil.getInstance();
    sqlUtil.populateConfigParams(getEmConnection(), this);
  }

  /////////////////////////////////////////////////
  // getter/setter methods
  /////////////////////////////////////////////////
  public EMConnection getEmConnection()
  {
     return emConnection;
  }

  public void setEmConnection(EMConnection emConnection)
  {
     this.emConnection = emConnection;
  }

  /**
   * Links to the init parameters page with event findParameter and initParamName undo_retention.
   * For example, with context path /em and request parameters target=db1 and type=oracle_database,
   * URLUtil.getURL gets the base /em/console/database/instance/initParameters and a map holding
   * initParamName, backURL, target=db1, type=oracle_database and event=findParameter. How the map
   * becomes a query string is left to URLUtil.
   */
  public String getUndoRetentionURL()
  {
     PageInfo pageInfo = getPageInfo();
     HttpServletRequest request = pageInfo.getServletRequest();

     // backURL is itself a complete URL from getAdministrationURL, so the parameter page can link
     // back to the administration view for the same target and type.
     HashMap props = new HashMap();
     props.put("initParamName", "undo_retention");
     props.put("backURL", getAdministrationURL());

     // A target or type missing from the request is left out of the link rather than sent empty.
     String target = request.getParameter("target");
     if ( target != null ) {
          props.put("target", target);
     }

     String type = request.getParameter("type");
     if ( type != null ) {
          props.put("type", type);
     }

     props.put("event", "findParameter");
     // The context path comes from the request, so the link follows whatever path the application
     // is deployed under.
     String url = URLUtil.getURL( request.getContextPath() + "/console/database/instance/initParameters", props);
     if (s_log.isDebugEnabled()) { s_log.debug("DBConfigParams:getUndoRetentionURL() " + url);}
     return url;
  }

  /**
   * Same link shape as getUndoRetentionURL, with initParamName streams_pool_size.
   */
  public String getStreamsPoolSizeURL()
  {
      PageInfo pageInfo = getPageInfo();
      HttpServletRequest request = pageInfo.getServletRequest();

      HashMap props = new HashMap();
      props.put("initParamName", "streams_pool_size");
      props.put("backURL", getAdministrationURL());

      String target = request.getParameter("target");
      if ( target != null ) {
          props.put("target", target);
      }

      String type = request.getParameter("type");
      if ( type != null ) {
          props.put("type", type);
      }

      props.put("event", "findParameter");
      String url = URLUtil.getURL( request.getContextPath() + "/console/database/instance/initParameters", props);
      if (s_log.isDebugEnabled()) { s_log.debug("DBConfigParams:getStreamsPoolSizeURL() " + url);}
      return url;
  }

  /**
   * Same link shape as getUndoRetentionURL, with initParamName sga_target.
   */
  public String getSgaTargetURL()
  {
      PageInfo pageInfo = getPageInfo();
      HttpServletRequest request = pageInfo.getServletRequest();

      HashMap props = new HashMap();
      props.put("initParamName", "sga_target");
      props.put("backURL", getAdministrationURL());

      String target = request.getParameter("target");
      if ( target != null ) {
          props.put("target", target);
      }

      String type = request.getParameter("type");
      if ( type != null ) {
          props.put("type", type);
      }

      props.put("event", "findParameter");
      String url = URLUtil.getURL( request.getContextPath() + "/console/database/instance/initParameters", props);
      if (s_log.isDebugEnabled()) { s_log.debug("DBConfigParams:getSgaTargetURL() " + url);}
      return url;
  }
  /**
   * Same link shape as getUndoRetentionURL, with initParamName parallel_max_servers.
   */
  public String getParallelMaxServersURL()
  {
      PageInfo pageInfo = getPageInfo();
      HttpServletRequest request = pageInfo.getServletRequest();

      HashMap props = new HashMap();
      props.put("initParamName", "parallel_max_servers");
      props.put("backURL", getAdministrationURL());

      String target = request.getParameter("target");
      if ( target != null ) {
          props.put("target", target);
      }

      String type = request.getParameter("type");
      if ( type != null ) {
          props.put("type", type);
      }

      props.put("event", "findParameter");
      String url = URLUtil.getURL( request.getContextPath() + "/console/database/instance/initParameters", props);
      if (s_log.isDebugEnabled()) { s_log.debug("DBConfigParams:getParallelMaxServersURL() " + url);}
      return url;
  }

  /**
   * Same link shape as getUndoRetentionURL, with initParamName aq_tm_processes.
   */
  public String getAqtmProcessURL()
  {
      PageInfo pageInfo = getPageInfo();
      HttpServletRequest request = pageInfo.getServletRequest();

      HashMap props = new HashMap();
      props.put("initParamName", "aq_tm_processes");
      props.put("backURL", getAdministrationURL());

      String target = request.getParameter("target");
      if ( target != null ) {
          props.put("target", target);
      }

      String type = request.getParameter("type");
      if ( type != null ) {
          props.put("type", type);
      }

      props.put("event", "findParameter");
      String url = URLUtil.getURL( request.getContextPath() + "/console/database/instance/initParameters", props);
      if (s_log.isDebugEnabled()) { s_log.debug("DBConfigParams:getAqtmProcessURL() " + url);}
      return url;
  }

  /**
   * Same link shape as getUndoRetentionURL, with initParamName job_queue_processes.
   */
  public String getJobQueueProcessURL()
  {
      PageInfo pageInfo = getPageInfo();
      HttpServletRequest request = pageInfo.getServletRequest();

      HashMap props = new HashMap();
      props.put("initParamName", "job_queue_processes");
      props.put("backURL", getAdministrationURL());

      String target = request.getParameter("target");
      if ( target != null ) {
          props.put("target", target);
      }

      String type = request.getParameter("type");
      if ( type != null ) {
          props.put("type", type);
      }

      props.put("event", "findParameter");
      String url = URLUtil.getURL( request.getContextPath() + "/console/database/instance/initParameters", props);
      if (s_log.isDebugEnabled()) { s_log.debug("DBConfigParams:getJobQueueProcessURL() " + url);}
      return url;
  }
  public String getParallelMaxServersName()
  {
    return parallelMaxServersName;
  }

  public void setParallelMaxServersName(String parallelMaxServersName)
  {
    this.parallelMaxServersName = parallelMaxServersName;
  }

  public String getParallelMaxServersValue()
  {
    return parallelMaxServersValue;
  }

  public void setParallelMaxServersValue(String parallelMaxServersValue)
  {
    this.parallelMaxServersValue = parallelMaxServersValue;
  }

   public boolean getParallelMaxServersUsed()
  {
    return parallelMaxServersUsed;
  }

  public void setParallelMaxServersUsed(boolean parallelMaxServersUsed)
  {
    this.parallelMaxServersUsed = parallelMaxServersUsed;
  }

  public String getSgaTargetName()
  {
    return sgaTargetName;
  }

  public void setSgaTargetName(String sgaTargetName)
  {
     this.sgaTargetName = sgaTargetName;
  }

  public String getSgaTargetValue()
  {
    return sgaTargetValue;
  }

  public void setSgaTargetValue(String sgaTargetValue)
  {
    this.sgaTargetValue = sgaTargetValue;
  }

  public String getStreamsPoolSizeName()
  {
    return streamsPoolSizeName;
  }

  public void setStreamsPoolSizeName(String streamsPoolSizeName)
  {
    this.streamsPoolSizeName = streamsPoolSizeName;
  }

  public String getStreamsPoolSizeValue()
  {
    return streamsPoolSizeValue;
  }

  public void setStreamsPoolSizeValue(String streamsPoolSizeValue)
  {
    this.streamsPoolSizeValue = streamsPoolSizeValue;
  }

  public String getUndoRetentionName()
  {
    return undoRetentionName;
  }

  public void setUndoRetentionName(String undoRetentionName)
  {
    this.undoRetentionName = undoRetentionName;
  }

  public String getUndoRetentionValue()
  {
    return undoRetentionValue;
  }

  public void setUndoRetentionValue(String undoRetentionValue)
  {
    this.undoRetentionValue = undoRetentionValue;
  }

  public String getAqTmProcessesValue()
  {
    return aqTmProcessesValue;
  }

  public void setAqTmProcessesValue(String aqTmProcessesValue)
  {
    this.aqTmProcessesValue = aqTmProcessesValue;
  }

  public String getJobQueueProcessesValue()
  {
    return jobQueueProcessesValue;
  }

  public void setJobQueueProcessesValue(String jobQueueProcessesValue)
  {
    this.jobQueueProcessesValue = jobQueueProcessesValue;
  }

  public String getAqTmProcessesName()
  {
    return aqTmProcessesName;
  }

  public void setAqTmProcessesName(String aqTmProcessesName)
  {
     this.aqTmProcessesName = aqTmProcessesName;
  }

  public String getJobQueueProcessesName()
  {
    return jobQueueProcessesName;
  }

  public void setJobQueueProcessesName(String jobQueueProcessesName)
  {
    this.jobQueueProcessesName = jobQueueProcessesName;
  }

  public PageInfo getPageInfo()
  {
     return pageInfo;
  }

  /**
   * Must be called before any URL getter. It supplies the servlet request whose context path and
   * target and type parameters go into every link.
   */
  public void setPageInfo(PageInfo pageInfo)
  {
     this.pageInfo = pageInfo;
  }

  /**
   * Builds the return link to the streams administration page, carrying the same target and type
   * as the current request. Each URL getter calls it once to fill its backURL, and it reads
   * pageInfo again, so the same precondition applies.
   */
  private String getAdministrationURL()
  {
      PageInfo pageInfo = getPageInfo();
      HttpServletRequest request = pageInfo.getServletRequest();

      HashMap props = new HashMap();
      // redisplay, not findParameter: following this link reloads the administration page instead
      // of searching for a parameter.
      props.put("event", "redisplay");

      String target = request.getParameter("target");
      if ( target != null ) {
          props.put("target", target);
      }

      String type = request.getParameter("type");
      if ( type != null ) {
          props.put("type", type);
      }

      String url = URLUtil.getURL( request.getContextPath() + "/console/database/dist/streams/administration", props);
      if (s_log.isDebugEnabled()) { s_log.debug("DBConfigParams:getAdministrationURL() " + url);}
  return url;
  }

  public void setEnableGGReplicationName(String enableGGReplicationName)
  {
     this.enableGGReplicationName = enableGGReplicationName;
  }
  public String getEnableGGReplicationName()
  {
    return enableGGReplicationName;
  }

  public void setEnableGGReplicationValue(String enableGGReplicationValue)
  {
     this.enableGGReplicationValue = enableGGReplicationValue;
  }
  public String getEnableGGReplicationValue()
  {
    return enableGGReplicationValue;
  }

  public void setCompatibleName(String compatibleName)
  {
     this.compatibleName = compatibleName;
  }

  public String getCompatibleName()
  {
     return compatibleName;
  }

  public void setCompatibleValue(String compatibleValue)
  {
      this.compatibleValue = compatibleValue;
  }

  public String getCompatibleValue()
  {
      return compatibleValue;
  }


  /**
   * Same link shape as getUndoRetentionURL, with initParamName enable_goldengate_replication. Its
   * debug message is labelled getEnableGGReplicationURL.
   */
  public String getGoldenGateReplicationURL()
  {
      PageInfo pageInfo = getPageInfo();
      HttpServletRequest request = pageInfo.getServletRequest();

      HashMap props = new HashMap();
      props.put("initParamName", "enable_goldengate_replication");
      props.put("backURL", getAdministrationURL());

      String target = request.getParameter("target");
      if ( target != null ) {
          props.put("target", target);
      }

      String type = request.getParameter("type");
      if ( type != null ) {
          props.put("type", type);
      }

      props.put("event", "findParameter");
      String url = URLUtil.getURL( request.getContextPath() + "/console/database/instance/initParameters", props);
      if (s_log.isDebugEnabled()) { s_log.debug("DBConfigParams:getEnableGGReplicationURL() " + url);}
      return url;
  }

  /**
   * Same link shape as getUndoRetentionURL, with initParamName compatible.
   */
  public String getCompatibleURL()
  {
      PageInfo pageInfo = getPageInfo();
      HttpServletRequest request = pageInfo.getServletRequest();

      HashMap props = new HashMap();
      props.put("initParamName", "compatible");
      props.put("backURL", getAdministrationURL());

      String target = request.getParameter("target");
      if ( target != null ) {
          props.put("target", target);
      }

      String type = request.getParameter("type");
      if ( type != null ) {
          props.put("type", type);
      }

      props.put("event", "findParameter");
      String url = URLUtil.getURL( request.getContextPath() + "/console/database/instance/initParameters", props);
      if (s_log.isDebugEnabled()) { s_log.debug("DBConfigParams:getCompatibleURL() " + url);}
      return url;
  }

  /////ENABLE_PLUGGABLE DATABASE//////

   public void setEnablePDBName(String enablePDBName)
  {
     // Set by populate() only on 12.1 or higher connections, from the enable_pluggable_database
     // row; on older versions it stays an empty string.
     this.enablePDBName = enablePDBName;
  }

  public String getEnablePDBName()
  {
      return enablePDBName;
  }

   public void setEnablePDBValue(String enablePDBValue)
  {
     this.enablePDBValue = enablePDBValue;
  }

  public String getEnablePDBValue()
  {
      return enablePDBValue;
  }

  /**
   * Same link shape as getUndoRetentionURL, with initParamName enable_pluggable_database.
   */
  public String getEnablePDBURL()
  {
      PageInfo pageInfo = getPageInfo();
      HttpServletRequest request = pageInfo.getServletRequest();

      HashMap props = new HashMap();
      props.put("initParamName", "enable_pluggable_database");
      props.put("backURL", getAdministrationURL());

      String target = request.getParameter("target");
      if ( target != null ) {
          props.put("target", target);
      }

     String type = request.getParameter("type");
      if ( type != null ) {
          props.put("type", type);
     }

     props.put("event", "findParameter");
     String url = URLUtil.getURL( request.getContextPath() + "/console/database/instance/initParameters", props);
     if (s_log.isDebugEnabled()) { s_log.debug("DBConfigParams:getEnablePDBURL() " + url);}
     return url;
  }

}
