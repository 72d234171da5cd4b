/*
 * Builds and submits job-system jobs for GEF source operations, extraction and file transfer, plus
 * the repository and credential helpers these jobs need. Scheduled "MAIN" extract and transfer
 * jobs are created once. Later schedule calls find the existing job by querying job execution
 * history for a scheduled, waiting or running execution, and return its id instead of submitting
 * again. Worker jobs are one-off submissions that run on the OMS, or on each distinct host taken
 * from the sources or from the files awaiting transfer. Job parameters travel as job variables,
 * with beans turned into JSON strings by a Jackson mapper that drops null fields. Methods given a
 * connection commit it after a submission or deletion, while those without one open and close
 * their own repository connection.
 */
package oracle.sysman.db.gefcore.pojo.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.gefcore.pojo.bean.GefAnalyticProp;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.bean.GefCredential;
import oracle.sysman.db.gefcore.pojo.bean.GefExtract;
import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefcore.pojo.bean.GefTransfer;
import oracle.sysman.db.gefcore.pojo.bean.integ.AnalyticTypeExtract;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

public class GEFJobUtils {
  
  /**
   * Shared static logger; most failures in this class are reported at severe level before being
   * rethrown or swallowed.
   */
  private static Logger log = Logger.getLogger(GEFJobUtils.class);

  /**
   * Convenience overload that opens a repository connection, delegates to the connection-taking
   * overload, and closes the connection via try-with-resources even if submission fails.
   */
  public static String submitSourceOpsJob(String analyticsId, String action, String[] targetGuids, Map sourceProps) throws SQLException {
    
    String execId = null;
    
    try (Connection conn = GefUtils.getRepoConnection()){
      execId = submitSourceOpsJob(conn, analyticsId, action, targetGuids, sourceProps);
    } 
    
    return execId;
  }
    /**
     * Function to submit an instance of source operation
     * @param reposConn -- connection to the repository db
     * @param analyticsId
     * @param action -- Operation to perform on the sources
     * @param targetGuids -- Source target guids
     * @param sourceProps -- source properties
     */
    public static String submitSourceOpsJob(Connection reposConn, String analyticsId, String action, String[] targetGuids, Map sourceProps) throws SQLException {
      
      String execId = null;
      
      String jobType = "dbGEFSourceOps";
      // The name gets the upper-cased action and the current time in milliseconds, e.g. action
      // "start" gives "GEF_SOURCE_START_<millis>", so repeated submissions get distinct names
      // unless they fall in the same millisecond.
      String jobName = "GEF_SOURCE_" + action.toUpperCase() + "_" + System.currentTimeMillis();
      String jobDesc = "GEF Source Ops Job for " + action;
       
      Job job = Job.createForNew(jobName, jobType, jobDesc);

      // Set the job variables
      job.addVariable(new JobVariable("analyticsId", analyticsId));
      job.addVariable(new JobVariable("action", action));
      // The whole guid array travels as one job variable, so a single job covers all the listed
      // sources.
      job.addVariable(new JobVariable("targetGuids", targetGuids));
      
      // All source properties are serialized into one JSON string, passed as a one-element array;
      // null-valued entries are dropped by getJson.
      String[] customParams = new String[]{getJson(sourceProps)};
      job.addVariable(new JobVariable("customParams", customParams));
      
      try {
        // Submission writes through the caller's connection; on SQLException the commit below is
        // skipped, and the error is logged and rethrown.
        JobManager.instance().submitJob(reposConn, job);
        
        // The execution id is read from the job object after submitJob, then the connection is
        // committed so the submitted job persists on the caller's connection.
        execId = job.getExecutionId();
        
        // commit on submission
        reposConn.commit();
        
      } catch(SQLException e) {
        log.severe("[GEF] Error submitting Source Ops Job: " + e.getMessage());
        throw e;
      }
      
      return execId;
    }

    /**
     * Function to schedule an interval based schedule for all the sources belonging to
     * an analytics type.
     *
     * @param conn -- Connection to repos DB
     * @param analyticsId
     * @param sourceProps
     * @throws SQLException
     * @throws InvalidArgumentException 
     */
    
    public static String scheduleExtract(Connection conn, String analyticsId, Map sourceProps) throws SQLException, InvalidArgumentException {

      // Returns an existing schedule's execution id, a new one, or the marker string
      // "EXTRACT_ERROR_NO_EXTRACTORS", so callers must tell the marker apart from a real id.
      String execId = null;
      String analyticsName = null;
      
      String analyticsInterval = null;
      String analyticsIntervalUOM = null;
      
      List<AnalyticTypeExtract> myExtractors = null;
          
      String jobType;
      String jobName;
      String jobDesc;
      
      // Fetch analytics properties to check if a global extract interval specified
      try {
        
        GefAnalytics analyticsInfo = GefDbApi.getAnalyticInfo(conn, analyticsId);      
        analyticsName = analyticsInfo.getAnalyticTypeName();
        
        List<GefAnalyticProp> props = analyticsInfo.getAnalyticProperties();
        
        // Only the two frequency properties are read; any other property name is ignored, and if a
        // name repeats, the last value wins.
        for (GefAnalyticProp p : props) {
          switch(p.getPropertyName()) {
            case "extract_frequency": 
              analyticsInterval = p.getPropertyValue();
              break;
            case "extract_freq_uom":
              analyticsIntervalUOM = p.getPropertyValue();
              break;
            default:
              break;
          }
        }
        
        myExtractors = analyticsInfo.getAnalyticTypeExtract();
          
      } catch(Exception thrown) {
        // Any failure in this lookup is only logged; myExtractors then stays null, so the check
        // below returns the marker string instead of throwing.
        log.severe("[GEF] error fetching analytics info: " + thrown.getMessage());
      }
      
      if(myExtractors == null || myExtractors.isEmpty()) {
        // if we cannot find any primary extracts we cannot submit the MAIN extract job
        log.severe("[GEF] No primary extractors found. No MAIN extract job will be submitted.");
        return "EXTRACT_ERROR_NO_EXTRACTORS";
      }
      
      // If analytics interval not found, set to 1 hr as default
      if(analyticsInterval == null) {
        analyticsInterval = "1";
        analyticsIntervalUOM = "hours";
        log.severe("[GEF] Analytics level extract frequency not found. Using default: 1");
      }
      
      String currInterval = null;
      String currIntervalUOM = null;
      
      if(sourceProps != null) {
        currInterval = (String)sourceProps.get("extract_frequency");
        currIntervalUOM = (String)sourceProps.get("extract_freq_uom");
      }
      
      // Both intervals are converted to minutes. With the default "1" "hours", old is 60; if
      // sourceProps gives "30" "minutes", new is 30; if sourceProps lacks extract_frequency, new
      // is 0.
      int oldIntervalMins = (analyticsInterval == null) ? 0 : getIntervalMins(analyticsInterval, analyticsIntervalUOM);
      int newIntervalMins = (currInterval == null) ? 0 : getIntervalMins(currInterval, currIntervalUOM);
      
      // noChange is only used for logging; an existing schedule is never altered by this method.
      boolean noChange = (oldIntervalMins == newIntervalMins);
      
      // Check if an extract schedule has already been created against the analytics
      execId = getScheduledExtract(conn, analyticsId);
      
      // If a schedule already exists, keep it
      if(execId != null) {
        // When a schedule exists, its id is returned whether or not the requested interval
        // differs; a different positive interval is only logged, e.g. "from 60 to 30".
        if(noChange || newIntervalMins <= 0) {
          log.severe("[GEF] No change in extract schedule");
        } else {
          log.severe("[GEF] Trying to modify Extract schedule from " + oldIntervalMins + " to " + newIntervalMins);
        }
        
        return execId;
      }
      
      try {
          
        jobType = "dbGEFExtract";
        // Spaces become underscores; getScheduledExtract builds the same name to find this job
        // later, so the two must stay in step.
        jobName = "GEF_EXTRACT_MAIN_" + analyticsName.replaceAll(" ", "_");
        jobDesc = "GEF Extract Job for " + analyticsName;
        
        // The MAIN extract job is submitted with an empty customParams array, unlike the worker
        // jobs, which pass the on-demand transfer flag.
        String[] customParams = new String[]{};
        
        // Set job name and description
        Job job = Job.createForNew(jobName, jobType, jobDesc);
        
        job.addVariable(new JobVariable("analyticsId", analyticsId));
        job.addVariable(new JobVariable("customParams", customParams));
        
        // A positive requested interval overrides the analytics-level one: new 30 and old 60 gives
        // 30, while new 0 and old 60 gives 60.
        int jobIntervalMins = (newIntervalMins > 0) ? newIntervalMins : oldIntervalMins;
        
        // Reached only when both intervals are zero or negative, e.g. an extract_frequency of "0".
        if(jobIntervalMins <= 0) {
          throw new InvalidArgumentException("Invalid Extract job frequency: " + jobIntervalMins + " mins");
        }
    
        // getJobSchedule receives minutes here, as computed by getIntervalMins.
        Schedule sched = getJobSchedule(jobIntervalMins);
        
        job.setSchedule(sched);
        
        JobManager.instance().submitJob(conn, job);
        
        execId = job.getExecutionId();
        
        conn.commit();
      } catch (SQLException se) {
        log.severe("[GEF] Error scheduling extract Job: " + se.getMessage());
        throw se;
      }
      
      return execId;
    }
    
    /**
     * Reads where the analytics' extract runs, then submits either a single OMS worker job or an
     * agent worker job spread across source hosts; returns the new execution id, or null from the
     * agent path when no host remains.
     */
    public static String runExtract(Connection reposConn, String analyticsId) throws Exception {
      
      String execId = null;
      
      String run = null;
      
      // Fetch analytics runs on to determine whether to run on OMS or Agents
      try {
      
        GefAnalytics analyticsInfo = GefDbApi.getAnalyticInfo(reposConn, analyticsId);
        // If the lookup fails, the SQLException is logged and rethrown. A value other than OMS or
        // AGENT throws IllegalArgumentException from valueOf, before the default branch is reached.
        run = analyticsInfo.extractRunsOn().toUpperCase();
    
      } catch (SQLException se) {
        log.severe("[GEF] Error fetching analytics info: " + se.getMessage());
        throw se;
      }
      
      GEFJobConstants.RUNS_ON runsOn = GEFJobConstants.RUNS_ON.valueOf(run);
      
      switch(runsOn) {
        case OMS: 
          execId = runOMSWorker(reposConn, analyticsId);
          break;
        case AGENT: 
          execId = runAgentWorker(reposConn, analyticsId);
          break;                
        default:
          throw new IllegalArgumentException("{GEF] Extract must be either OMS or Agent bound.");
      }
      
      return execId;
    }


    /**
     * Submits a one-off worker job with no job targets added, carrying only the analytics id and
     * the on-demand transfer flag.
     */
    private static String runOMSWorker(Connection reposConn, String analyticsId) throws Exception {
    
      String execId = null;
      
      try {
        // Fetch analytics info
        GefAnalytics analyticsInfo = GefDbApi.getAnalyticInfo(reposConn, analyticsId);
        String analyticsName = analyticsInfo.getAnalyticTypeName();
    
        String jobType = "dbGEFExtractOMS";
        // The worker name adds a millisecond timestamp so each run gets its own job, unlike the
        // single MAIN extract job.
        String jobName = "GEF_EXTRACT_WORKER_" + analyticsName.replaceAll(" ", "_") + "_" + System.currentTimeMillis();
        String jobDesc = "GEF Extract OMS Worker Job for " + analyticsName;
        
        boolean onDemandTransfer = GefUtils.isOnDemandTransferEnabled(reposConn);
        // customParams holds one element, the string "true" or "false" from the on-demand transfer
        // setting.
        String[] customParams = new String[]{String.valueOf(onDemandTransfer)}; 
    
        Job job = Job.createForNew(jobName, jobType, jobDesc);

        job.addVariable(new JobVariable("analyticsId", analyticsId));
        job.addVariable(new JobVariable("customParams", customParams));
    
        JobManager.instance().submitJob(reposConn, job);
        
        execId = job.getExecutionId();
        
        reposConn.commit();
  
      } catch (SQLException se) {
        log.severe("Error running OMS worker extract Job", se);
        throw se;
      }
      
      return execId;
    }
     
    /**
     * Submits one agent worker job for the analytics, targeting each distinct host of its
     * non-virtual sources and passing each source as a JSON string in sourcesJson.
     */
    private static String runAgentWorker(Connection reposConn, String analyticsId) throws Exception {
      
      String execId = null;
    
      try {
        List<GefSource> sources = new ArrayList<>();
    
        // Fetch sources
        try {
          List<GefSource> tempSources = GefDbApi.getSourceListForExtract(reposConn, analyticsId);
          
          // A separate copy is filtered so removal below does not change tempSources while the
          // loop iterates it.
          sources.addAll(tempSources);
          
          // Exclude virtual sources from execution as extract not performed for them
          
          for(GefSource src : tempSources) {
            // Virtual sources are removed from the copy. Every source, kept or not, has its
            // properties nulled on the shared object; getJson's NON_NULL setting then leaves that
            // field out of the JSON.
            if("virtual_source".equals(src.getTarget_type())) {
              sources.remove(src);
            }
            
            // Do not include source properties to avoid too much data creep in params
            src.setSourceProperties(null);
          }
          
        } catch (SQLException se) {
          log.severe("[GEF] Error while fetching list of sources: " + se.getMessage());
          throw se;
        }
        
        // Fetch analytics info
        GefAnalytics analyticsInfo = GefDbApi.getAnalyticInfo(reposConn, analyticsId);
        String analyticsName = analyticsInfo.getAnalyticTypeName();
    
        String jobType = "dbGEFExtractAgent";
        String jobName = "GEF_EXTRACT_WORKER_" + analyticsName.replaceAll(" ", "_") + "_" + System.currentTimeMillis();
        String jobDesc = "GEF Extract AGENT Worker Job for " + analyticsName;
        
        boolean onDemandTransfer = GefUtils.isOnDemandTransferEnabled(reposConn);
        String[] customParams = new String[]{String.valueOf(onDemandTransfer)}; 
    
        Job job = Job.createForNew(jobName, jobType, jobDesc);

        job.addVariable(new JobVariable("analyticsId", analyticsId));
        job.addVariable(new JobVariable("customParams", customParams));
      
        List<String> sourcesJson = new ArrayList<>();
        
        for(GefSource src : sources) {
          sourcesJson.add(getJson(src));
        }
        
        // The JSON strings are in the order of the filtered sources list.
        String[] srcsJson = sourcesJson.stream().toArray(String[]::new);        
        job.addVariable(new JobVariable("sourcesJson", srcsJson));
        
        // Add job target for each host of the sources to be worked on
        Set<String> hosts = getUniqueHostsForExtract(sources);
        
        // There are no sources. Extract is not required. Don't do anything
        if(hosts.isEmpty()) {
          // A job that would have no targets is built but never submitted, and null is returned
          // instead of an execution id.
          return null;
        }
        
        // One JobTarget of type "host" is added per distinct host name, so hosts shared by several
        // sources appear once.
        for(String hostName : hosts) {
          Target host = new JobTarget(hostName, "host");
          job.addTarget(host);
        }
    
        JobManager.instance().submitJob(reposConn, job);
        
        execId = job.getExecutionId();
        
        reposConn.commit();
        
      } catch (SQLException se) {
        log.severe("Error running Agent worker extract job", se);
        throw se;
      }
      
      return execId;
    }
    
    /**
     * Fetches the monitoring credential of the target for the given credential set, registers it
     * through createCredential, and returns a reference built from the GUID that call yields.
     */
    public static EMCredentialReference getMonitoringCredentialReference(Connection reposConn,
                                                                         String targetName,
                                                                         String targetType, String credSet) throws Exception {

      EMCredentialReference ecr = null;

      EMCredentialService cs = EMSecurityContext.getCredentialService();

      EMCredential creds = cs.getMonitoringCredential(reposConn, targetName, targetType, credSet);

      HashMap<String, String> ced = new HashMap<>();
      
      EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();

      String guid = cs.createCredential(reposConn, info, creds);
      
      ecr = cs.getCredentialReference(guid);

      return ecr;
    }

  /**
   * Uses the "HostCredsNormal" credential set by default.
   */
  public static EMCredentialReference getHostPrefCreds(String targetName, String targetType)
                                                    throws EMCredentialException {
    return getHostPrefCreds(targetName, targetType, "HostCredsNormal");
  }
  
  /**
   * Returns a reference to the target's preferred credentials from the named set, or null when the
   * target has no set associated with its preference; any other credential error is thrown.
   */
  public static EMCredentialReference getHostPrefCreds(String targetName, String targetType, String credSetName)
                                                     throws EMCredentialException {
    
    EMCredentialReferenceForCredSet set = null;

    HashMap<String, String> map = new HashMap<>();
    
    EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
    
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      
    try {
      
      EMCredentialReferenceForCredSet ref = 
          EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, 
              credSetName, 
              extraInfo, 
              activity);
      
      // Its return value is not kept; a PrefCredNoSet failure raised here leaves set null so the
      // method returns null.
      ref.getCredential(targetName);
      ref.setTargetName(targetName, targetType);
      
      set = ref; 
      
    } catch (EMCredentialException e) {
      
      if (e.getErrorCode() != EMCredentialException.ErrorCode.PrefCredNoSet) {
        // PrefCredNoSet just means there is no set associated with target preference.
        throw e;
      }
    }
    
    return (EMCredentialReference) set;
  }
  
  /**
   * Method to get a map of host (String) -> GefSources (List) 
   * @param sources
   * @return
   */
  private static Map<String, Object> getSourcesPerHost(List<GefSource> sources) {
    
    Map<String, Object> srcsPerHost = new HashMap<>();
    
    if(sources == null || sources.isEmpty()) {
      return srcsPerHost;
    }
    
    for(GefSource src : sources) {
      String host = src.getHostName();
      
      // Each host key maps to an ArrayList of its sources; the first source for a host creates the
      // list, and a null host name becomes a null key.
      List<GefSource> hostSrcs = (ArrayList<GefSource>)srcsPerHost.get(host);
      
      if(hostSrcs == null) {
        hostSrcs = new ArrayList<>();
      }
      
      hostSrcs.add(src);
      
      srcsPerHost.put(host, hostSrcs);
    }
    
    return srcsPerHost;
  }
   
  /**
   * Returns distinct host names of the sources; an empty or null list gives an empty set, which
   * runAgentWorker treats as nothing to extract.
   */
  private static Set<String> getUniqueHostsForExtract(List<GefSource> sources) {
    
    Set<String> uniqueHosts = new HashSet<>();
    
    if(sources == null || sources.isEmpty()) {
      return uniqueHosts;
    }
    
    for(GefSource src : sources) {
      String host = src.getHostName();
      uniqueHosts.add(host);
    }

    return uniqueHosts;
  }  
  
  /**
   * Same as getUniqueHostsForExtract, but keyed on each transfer's file host; prepareTransfer uses
   * the result as job targets.
   */
  private static Set<String> getUniqueHostsForTransfer(List<GefTransfer> transfers) {
    
    Set<String> uniqueHosts = new HashSet<>();
    
    if(transfers == null || transfers.isEmpty()) {
      return uniqueHosts;
    }
    
    for(GefTransfer t : transfers) {
      String host = t.getTransferFileHost();
      uniqueHosts.add(host);
    }

    return uniqueHosts;
  }  
  
  /**
   * A new mapper is built per call. On a serialization IOException the error is logged and null is
   * returned, so callers can receive null entries.
   */
  public static String getJson(Object obj) {
    String json = null;
    
    ObjectMapper mapper = new ObjectMapper();
    // Null-valued properties are omitted, which keeps job parameters small; runAgentWorker depends
    // on this for the nulled source properties.
    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    
    try {
      json = mapper.writeValueAsString(obj);
    } catch (IOException thrown) {
      log.severe("Error in converting object to json: " + obj.toString(), thrown);
    }
    
    return json;
  }
  
  /**
   * Deserializes the JSON into the given class; returns null after logging if parsing fails, and
   * the caller must cast the Object result.
   */
  public static Object getObject(String json, Class<?> valueType) {
    
    Object obj = null;
    
    ObjectMapper mapper = new ObjectMapper();
    
    try {
      obj = mapper.readValue(json, valueType);
    } catch (IOException thrown) {
      log.severe("Error in converting object to json: " + valueType, thrown);
    }
    
    return obj;
  }
  
  /**
   * TypeReference variant for generic targets such as lists or maps; failures are logged and give
   * null.
   */
  public static Object getObject(String json, TypeReference<?> valueType) {
    
    Object obj = null;
    
    ObjectMapper mapper = new ObjectMapper();
    
    try {
      obj = mapper.readValue(json, valueType);
    } catch (IOException thrown) {
      log.severe("Error in converting object to json: " + valueType, thrown);
    }
    
    return obj;
  }
  
  /**
   * File-based variants behave like the string ones, reading the JSON directly from the file; both
   * are private to this class.
   */
  private static Object getObject(File json, Class<?> valueType) {
    
    Object obj = null;
    
    ObjectMapper mapper = new ObjectMapper();
    
    try {
      obj = mapper.readValue(json, valueType);
    } catch (IOException thrown) {
      log.severe("Error in converting object to json: " + valueType, thrown);
    }
    
    return obj;
  }
  
  private static Object getObject(File json, TypeReference<?> valueType) {
    
    Object obj = null;
    
    ObjectMapper mapper = new ObjectMapper();
    
    try {
      obj = mapper.readValue(json, valueType);
    } catch (IOException thrown) {
      log.severe("Error in converting object to json: " + valueType, thrown);
    }
    
    return obj;
  }
   
  /**
   * Builds a repeating schedule with null start and end timestamps and a default TimeZoneInfo;
   * callers in this class pass the interval in minutes.
   */
  public static oracle.sysman.emSDK.sch.Schedule getJobSchedule(int interval) {
    
    Timestamp startAt = null;
    Timestamp endAt = null;
    
    return(new Schedule(startAt, endAt, interval, new TimeZoneInfo()));
  }
  
  /**
   * Returns the constant 12 for any analytics id.
   */
  public static int getExtractInterval(String analyticsId) {
    
    return 12;
  }

  /**
   * True when a scheduled, waiting or running MAIN extract execution exists for the analytics.
   */
  public static boolean isExtractScheduled(Connection reposConn, String analyticsId) throws SQLException {
    return getScheduledExtract(reposConn, analyticsId) != null;
  }
  
  /**
   * True when any scheduled, waiting or running dbGEFTransfer execution exists.
   */
  public static boolean isTransferScheduled(Connection reposConn) throws SQLException {
    return getScheduledTransfer(reposConn) != null;
  }

  /**
   * Finds the execution id of the active MAIN extract job for the analytics, or null when none
   * matches; the analytics lookup also runs first, so its errors propagate.
   */
  public static String getScheduledExtract(Connection reposConn, String analyticsId) throws SQLException {
    
    String execId = null;
        
    String analyticsName = GefDbApi.getAnalyticInfo(reposConn, analyticsId).getAnalyticTypeName();
    
    // E.g. analytics name "My Type" gives "GEF_EXTRACT_MAIN_My_Type", which the query upper-cases;
    // in LIKE each "_" also matches any single character.
    String jobNamePattern = "GEF_EXTRACT_MAIN_" + analyticsName.replaceAll(" ", "_");
    
    String[] params = new String[] {"dbGEFExtract", "scheduled", "waiting", "running", jobNamePattern};
    
    // Status is compared case-insensitively against the three active states, and the inner ORDER
    // BY status with rownum = 1 picks one row when several executions match.
    execId = GefUtils.executeQueryGetSingleResult(reposConn,
                                                 "select * from (" 
                                               +"   select execution_id from mgmt$job_execution_history" 
                                               +"   where job_type = ? and lower(status) in (?, ?, ?)"
                                               +"   and job_name like upper(?)"
                                               +"   order by status ) where rownum = 1 ",
                                               params);

    return execId;
  }
  

  public static EMCredentialReference getPrefCreds(Target tgt) {
    
    return null;
  }

  /**
   * Asks the target's agent, through a TMClient built for the target id, for the plugin
   * environment of "oracle.sysman.db" and returns its EMSTATE entry.
   */
  public static String getEMStateDir(String targetName, String targetType) throws Exception {
    
    String emStageDir = null;
    
    TargetID targetId = TargetID.generateID(targetType, targetName);
    
    TMClientFactory tf = TMClientFactory.getDefaultTMClientFactory();
     
    TMClient tc = tf.createTMClient(targetId);
    
    emStageDir = tc.getPluginEnvironment("oracle.sysman.db").get("EMSTATE");

    return emStageDir;   
  }


  /**
   * Function to fetch the OMS host where the first OMS is running
   * @return
   */
  public static String getOMSHost() {

    String omsHost = null;
    
    try(Connection reposConn = GefUtils.getRepoConnection()) {
      
      // Only the OMS flagged as first, compared case-insensitively against 'TRUE', is selected; if
      // several rows match, the first returned is used.
      try (PreparedStatement ps = reposConn.prepareStatement("select host_name from gc_oms_info where upper(is_first_oms) = 'TRUE'");
          ResultSet rs = ps.executeQuery()) {
        
        // Returns null when no row matches or when any exception occurs, since the catch below
        // only logs.
        if(rs != null && rs.next()) {
          omsHost = rs.getString(1);
        }
      }
    } catch (Exception e) {
      log.severe("Error while fetching OMS host: " + e.getMessage());
    }

    return omsHost;
  }


  /**
   * Write to job sys log
   * @param manager
   * @param text
   */
    public static void writeOutput(CommandManager manager, String text) {
      
      try {
        
        // Uses the command manager's own context connection and delegates; only a SQLException
        // from obtaining it is caught here.
        Connection conn = manager.getContextConnection();
        
        writeOutput(manager, conn, text);
      
      } catch (SQLException se) {
        log.severe("Error writing to job system log: " + se.getMessage());
      }
    }

  /**
   * Write to job sys log
   * @param manager
   * @param conn
   * @param text
   */
    public static void writeOutput(CommandManager manager, Connection conn, String text) {
      
      Writer writer = null;
      try {
        // Writes the text with a trailing newline and flushes, then commits the connection so the
        // output persists in the job log.
        writer = manager.getOutputWriter(conn);
        writer.write(text + "\n");
        writer.flush();
        
        // A null connection skips the commit; any failure in writing or committing is swallowed.
        if(conn != null)
          conn.commit();
        
      } catch (Throwable ignored) {
        // noway to handle errors here
      } finally {
        // Flushes and closes the writer again whether or not writing succeeded, ignoring close
        // failures.
        try {
          if (writer != null) {
            writer.flush();
            writer.close();
          }
        } catch (Throwable ignoredAgain) {
          // no way to handle errors here
        }
      }
    }
    
    /**
     * Returns a JSON string such as {"execId":"<id>","jobName":"<name>"}, using a short-lived
     * repository connection for the name lookup.
     */
    public static String getJobInfo(String execId) throws Exception {
      
      JSONObject jobInfo = new JSONObject();
      
      jobInfo.put("execId", execId);
      
      // The connection obtained here is closed once the job name has been read.
      try (Connection conn = GefUtils.getRepoConnection()) {
        jobInfo.put("jobName", JobUtil.getJobName(conn, execId));
      }
      
      return jobInfo.toString();
    }
   
    
    static void deleteJobByName(Connection reposConn, String jobName) {
    }

    /**
     * Stops the job, deletes it, and commits on the given connection; a SQLException from either
     * call skips the commit and propagates.
     */
    public static void deleteJob(Connection reposConn, String jobId) throws SQLException {
      
      JobManager mgr = JobManager.instance();
      
      // Stop comes before delete, so a running execution is halted first.
      mgr.stopJob(reposConn, jobId);
      mgr.deleteJob(reposConn, jobId, false);

      reposConn.commit();
    }

    public static void removeJob(Connection reposConn, String jobName) throws SQLException {
      
      log.fine("Trying to remove job by name: " + jobName);
      
      PreparedStatement ps = null;
      ResultSet rs = null;
      
      List<String> jobIds = new ArrayList<String>();
      try {
        // LIKE matching lets the name contain wildcards, so one call may remove several jobs; an
        // exact name still matches only itself unless it contains "_" or "%".
        ps = reposConn.prepareStatement("select job_id, job_owner, job_name from mgmt$jobs where job_name like ?");
        ps.setString(1, jobName);
        rs = ps.executeQuery();
        
        while(rs.next()) {
          String jId = rs.getString("job_id");
          String jName = rs.getString("job_name");
          String jOwner = rs.getString("job_owner");
          
          log.fine(String.format("Trying to delete job {jobId=%s, jobName=%s, jobOwner=%s}", jId, jName, jOwner));
          
          jobIds.add(jId);
        }
  
      } finally {
        JDBCUtil.close(ps, rs); 
      }
      
      // Ids are collected first and the statement closed, so each deleteJob, which commits, runs
      // after the query's cursor is released.
      for(String jobId : jobIds)
        deleteJob(reposConn, jobId);
    }

    /**
     * Opens a connection to the named database target with the given credentials; the repository
     * connection is only used to resolve it and is closed afterwards, while the returned
     * connection belongs to the caller.
     */
    public static Connection getDbConnection(String targetName, String targetType, EMCredential creds) throws SQLException, InvalidArgumentException {
      
      Connection conn = null;
      
      try (Connection reposConn = GefUtils.getRepoConnection()) {
        
        // Get connection
        conn = DBConnectionUtil.getConnection(targetName, targetType, creds, reposConn);  
      }
  
      return conn;
    }

    /**
     * Submits one transfer worker job targeting every host that holds files awaiting transfer;
     * returns null without submitting when prepareTransfer finds nothing.
     */
    public static String runTransfer(Connection reposConn, String analyticsId) throws Exception {
      
      String execId = null;
      
      try {
        // Fetch transfer info based on condition, analyticsId.
        // If the analyticsId is null, the transfer info against 
        // all the analytics will be fetched based on re-transfer interval
        
        Map<String, Object> transferInfo = prepareTransfer(reposConn, analyticsId);
        
        // There are no files to be uploaded. Transfer is not required. Don't do anything
        if(transferInfo == null) {
          return null;
        }
        
        // Create job parameters
        String jobType = "dbGEFTransferWorker";
        String jobName = "GEF_TRANSFER_WORKER_" + System.currentTimeMillis();
        String jobDesc = "Global GEF Transfer Worker Job";
        
        Job job = Job.createForNew(jobName, jobType, jobDesc);
  
        // The analyticsId variable is only set for a single-analytics transfer; a null id leaves
        // it out.
        if(analyticsId != null)
          job.addVariable(new JobVariable("analyticsId", analyticsId));
        
        // The casts rely on the keys and String[] values that prepareTransfer puts in the map.
        job.addVariable(new JobVariable("transferInfo", (String[])transferInfo.get("transferInfo")));

        job.addVariable(new JobVariable("credInfo", (String[])transferInfo.get("credInfo")));

        String[] hosts = (String[])transferInfo.get("jobTargets");
        
        // One "host" target per distinct file host, as collected by prepareTransfer.
        for(String hostName : hosts) {
          Target host = new JobTarget(hostName, "host");
          job.addTarget(host);
        }
        
        JobManager.instance().submitJob(reposConn, job);
        
        execId = job.getExecutionId();
        
        reposConn.commit();
      
      } catch (Exception e) {
        log.severe("Error running Agent worker extract job: " + e.getMessage());
        throw e;
      }
      
      return execId;
    }
    
    /**
     * Creates the single GEF_TRANSFER_MAIN schedule unless an active transfer job already exists,
     * in which case its execution id is returned and props are ignored.
     */
    public static String scheduleTransfer(Connection conn, Map props) throws SQLException {

      String execId = null;
      
      // A null props map is replaced with an empty one, which leads to the global frequency below.
      if(props == null) {
        props = new HashMap();
      }
      
      String transferInterval = (String)props.get("transferInterval");
      String transferIntervalUOM = (String)props.get("transferIntervalUOM");
      
      // Check for global transfer interval
      if(transferInterval == null) {
        // The global frequency is always read as hours, e.g. "6" gives 360 minutes.
        transferInterval = getGlobalTransferFrequency(conn);
        transferIntervalUOM = "hours";
      }
      
      // Check if a transfer schedule has already been created
      execId = getScheduledTransfer(conn);
      
      // Checked after the interval lookup, so getGlobalTransferFrequency still runs and can fail
      // even when a job exists.
      if(execId != null) {
        log.severe("[GEF] Transfer job already scheduled");
        return execId;
      }
      
      try {
          
        String jobType = "dbGEFTransfer";
        String jobName = "GEF_TRANSFER_MAIN";
        String jobDesc = "Global GEF Transfer Job";
        
        Job job = Job.createForNew(jobName, jobType, jobDesc);
        
        // Conversion errors such as an unknown unit or a non-numeric interval throw unchecked
        // exceptions, which the SQLException handler below does not catch.
        int jobInterval = getIntervalMins(transferInterval, transferIntervalUOM);
        
        Schedule sched = getJobSchedule(jobInterval);
        
        job.setSchedule(sched);
        
        JobManager.instance().submitJob(conn, job);
        
        execId = job.getExecutionId();
        
        conn.commit();
      } catch (SQLException se) {
        log.severe("[GEF] Error scheduling transfer Job: " + se.getMessage());
        throw se;
      }

      return execId;
    }

    /**
     * Fetches the extract files awaiting transfer and groups them by the host
     * they were extracted on.
     *            
     * @param reposConn
     * @return
     * @throws SQLException
     */
    public static Map<String, List<GefExtract>> getFilesPerHost(Connection reposConn) throws SQLException {
      
      // Groups the extract files awaiting transfer by extract_host, one list per host; an empty
      // map means no rows matched.
      Map<String, List<GefExtract>> fph = new HashMap<String, List<GefExtract>>();
      
      PreparedStatement ps = null;
      ResultSet rs = null;
      
      try {
        // Fetch extracted files
        ps = reposConn.prepareStatement("select extract_id, source_id, analytic_id, em_id, extract_file_name, dest_file_name, extract_host, extract_location, extract_retry_count, extract_file_size, extract_file_size_uom from GEF_EXTRACTS where extract_status in (?, ?)");
        // Only rows whose extract_status is 3 or 5 are selected.
        ps.setInt(1, 3);
        ps.setInt(2, 5);
        
        rs = ps.executeQuery();
        
        while(rs != null && rs.next()) {
          GefExtract rec = new GefExtract();
  
          String hostName = rs.getString("extract_host");          
          
          rec.setExtractHost(hostName);
          rec.setExtractFileName(rs.getString("extract_file_name"));
          rec.setDestFileName(rs.getString("dest_file_name"));
          rec.setExtractId(rs.getString("extract_id"));
          rec.setSourceId(rs.getString("source_id"));
          rec.setEmId(rs.getString("em_id"));
          rec.setAnalyticId(rs.getString("analytic_id"));
          rec.setExtractLocation(rs.getString("extract_location"));
          rec.setExtractRetryCount(rs.getInt("extract_retry_count"));
          rec.setExtractFileSize(rs.getInt("extract_file_size"));
          rec.setExtractFileSizeUom(rs.getString("extract_file_size_uom"));
          
          // The first record for a host starts a new list; later records are appended to it.
          List<GefExtract> recs = fph.get(hostName);
          
          if(recs == null) {
            List<GefExtract> newRecs = new ArrayList<GefExtract>();
            newRecs.add(rec);
            fph.put(hostName, newRecs);
          } else {
            recs.add(rec);
          }
        }
      } finally {
        JDBCUtil.close(ps, rs);
      }
      
      return fph;
    }
        
  /**
   * Works only for host targets; any other type throws IllegalArgumentException before querying.
   */
  public static String getCurrentPlugin(Connection conn, String targetName, String targetType) throws Exception {

    String currentPlugin = null;

    // The check is case-sensitive, so "HOST" is rejected.
    if(!"host".equals(targetType)) {
      throw new IllegalArgumentException(String.format("Unable to fetch plugin info for [%s, %s]", 
                                                        targetName, targetType));
    }
      
    // destination_name is matched as a substring of the target name, via '%' || name || '%'; if
    // several rows match, executeQueryGetSingleResult decides which version is returned.
    String currentVersion = GefUtils.executeQueryGetSingleResult(conn, "select version from gc_current_deployed_plugin where plugin_id = ? \n" + 
                                                                       "and destination_type = 'Agent' and content_type = 'Plugin' \n" + 
                                                                       "and destination_name like '%' || ? || '%'", 
                                                                       new String[]{"oracle.sysman.db", targetName});

    // Agent plugin name is the plugin prefix followed by the deployed version
    currentPlugin = "oracle.sysman.db.agent.plugin_" + currentVersion;
    
    // E.g. a deployed version V gives "oracle.sysman.db.agent.plugin_V"; a null version yields the
    // text "null" after the prefix.
    return currentPlugin;
  }
  
  /**
   * Function to fetch output for a particular job step execution
   * @param conn -- Connection - repos connection
   * @param execId -- String - execution id of step
   * @param jobIndex -- String - job iterate param index
   * @param jobStep -- String - step name
   * @return
   * @throws SQLException
   */
  public static String getJobStepOutput(Connection conn, String execId, String jobIndex, String jobStep) throws SQLException {
    
    // execId is given as a hex string and converted with HEXTORAW to match the raw execution_id
    // column; the result is the single OUTPUT value for that step and iteration index.
    return GefUtils.executeQueryGetSingleResult(conn, "SELECT h.OUTPUT FROM mgmt$job_step_history h WHERE h.execution_id = HEXTORAW(?) AND h.ITERATE_PARAM_INDEX = ? AND h.step_name = ?"
                                                        , new String[] {execId, jobIndex, jobStep});
  }

  public static String getScheduledTransfer(Connection reposConn) throws SQLException {
    
    String execId = null;
    
    // Unlike getScheduledExtract, there is no name filter: any dbGEFTransfer execution in an
    // active state matches.
    String[] params = new String[] {"dbGEFTransfer", "scheduled", "waiting", "running"};
    
    execId = GefUtils.executeQueryGetSingleResult(reposConn,
                                                 "select * from (" 
                                               +"   select execution_id from mgmt$job_execution_history" 
                                               +"   where job_type = ? and lower(status) in (?, ?, ?)"
                                               +"   order by status ) where rownum = 1 ",
                                               params);
    
    return execId;
  }
  
  /**
   * Any failure, including a failed connection, returns null instead of throwing.
   */
  public static String getAnalyticsName(String analyticsId) {
    
    try(Connection conn = GefUtils.getRepoConnection()) {
      return(GefDbApi.getAnalyticInfo(conn, analyticsId).getAnalyticTypeName()); 
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Returns the given interval in minutes.
   * 
   * @param interval
   * @param intervalUOM -- minutes, hours or days
   * @return
   * @throws IllegalArgumentException -- if the unit is invalid
   */
  private static int getIntervalMins(String interval, String intervalUOM) throws IllegalArgumentException {
    // factor stays -1 for an unknown unit, which the check below turns into an exception.
    int factor = -1;
    // A null unit throws NullPointerException here, because switch on a String dereferences it.
    switch(intervalUOM) {
      case "minutes": factor = 1;
                                        break;
      case "hours": factor = 60;
                                      break;
      case "days": factor = 60 * 24;
                                     break;
      default:
                                     break;
    }
    
    if(factor < 0) {
      throw new IllegalArgumentException("Invalid job frequency: " + interval + ", " + intervalUOM);
    }
    
    // E.g. ("2","hours") gives 120 and ("3","days") gives 4320; a non-numeric interval throws
    // NumberFormatException.
    return (Integer.valueOf(interval) * factor);
  }
  
  /**
   * Returns null when no files await transfer. Otherwise returns a map with three String[] entries
   * that runTransfer reads: "transferInfo" and "credInfo", both JSON per element, and "jobTargets"
   * with distinct host names.
   */
  public static Map<String, Object> prepareTransfer(Connection reposConn, String analyticsId) throws Exception {
    
    Map<String, Object> tInfo = null;
    
    // Fetch transfer info based on condition, analyticsId.
    // If the analyticsId is null, the transfer info against 
    // all the analytics will be fetched based on re-transfer interval
    List<GefTransfer> transfers = GefDbApi.getFilesForTransferOp(reposConn, analyticsId);
    
    // There are no files to be uploaded. Transfer is not required. Don't do anything
    if(transfers.isEmpty()) {
      log.severe("[GEF] No files to upload");
      return tInfo;
    } 
    
    tInfo = new HashMap<>();
    
    List<String> transferJson = new ArrayList<>();
    
    for(GefTransfer t : transfers) {
      transferJson.add(getJson(t));
    }
    
    // One JSON string per transfer record, in the order returned by the lookup.
    String[] transferInfo = transferJson.stream().toArray(String[]::new);
    
    tInfo.put("transferInfo", transferInfo);

    // The same analyticsId, possibly null, selects which credentials are sent along with the
    // files.
    List<GefCredential> creds = GefDbApi.getOCIBridge(reposConn, analyticsId);
    
    List<String> credJson = new ArrayList<>();
    
    for(GefCredential cred : creds) {
      credJson.add(getJson(cred));
    }
    
    String[] credInfo = credJson.stream().toArray(String[]::new);
    
    tInfo.put("credInfo", credInfo);
    
    // Add job target for each host holding files to be transferred
    Set<String> hosts = getUniqueHostsForTransfer(transfers);
    
    // Host names are unordered, since they come from a HashSet.
    tInfo.put("jobTargets", hosts.toArray(new String[]{}));

    return tInfo;
  }
  
  /**
   * Returns the value of the global_transfer_freq_hrs property, which scheduleTransfer reads as
   * hours.
   */
  public static String getGlobalTransferFrequency(Connection conn) throws SQLException {
    String transferFrequency = null;
    
    ArrayList<GefAnalyticProp> globalTransfer = GefDbApi.getPropertyValue(conn, 
                                                                          "gef", 
                                                                          "custom_runtime_parameters", 
                                                                          "global_transfer_freq_hrs",
                                                                          "custom_runtime_parameters");
    
    // Only the first matching property is used; an empty result list throws
    // IndexOutOfBoundsException.
    GefAnalyticProp globalTransferFreq = globalTransfer.get(0);
    transferFrequency = globalTransferFreq.getPropertyValue();
    
    return transferFrequency;
  }
}
