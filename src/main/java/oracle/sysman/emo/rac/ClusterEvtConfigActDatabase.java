/*
 * Builds, for a cluster database target, one list of configuration activities, each a map of
 * string keys to string values, by running three queries in the constructor. Current and failed
 * jobs are matched by a parentTargetName parameter equal to the target name, while completed
 * activities come from the member targets of the bound composite target. The current jobs are also
 * kept in currentJobMap for stopNDeleteJob, which reloads them after a successful stop, and for
 * isActiveJobExist. Query errors are printed, and only the rows read before the failure are kept.
 */
package oracle.sysman.emo.rac;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.rac.RelocateTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;

/**
 * Cluster event activities report class for "database" perspective.
 */
public class ClusterEvtConfigActDatabase implements ClusterEventActivities
{
  /**
   * SQL texts built in the constructor; the failed and current queries have a single placeholder,
   * while the completed query has two.
   */
  private final String failed_act_sql;
  private final String current_act_sql;
  private final String complete_act_sql;

  private String target;
  private String type;
  /**
   * Current jobs, one map per job, each marked active=true; replaced after a successful stop.
   */
  private ArrayList<HashMap<String,String>> currentJobMap;
  private ArrayList<HashMap<String,String>> activitiesMap;
  
  public ClusterEvtConfigActDatabase(Connection conn, String target, String type)
  {
    this.target = target;
    this.type = type;
    
    // The failed and current queries take the target name as bind value,
    // the completed query the target name and the target type.
    failed_act_sql = 
      "select distinct rawtohex(f_act.txn_id), " +
	    "f_act.param_name, f_act.param_value, act.status_code " +
	    "from mgmt_failed_config_activities f_act," +
	    " mgmt_config_activities act" +
	    " where f_act.txn_id = act.txn_id " +
	    "and f_act.target_guid not in (select target_guid from mgmt_targets) " +
            "and f_act.param_name in ('action','SID','hostName','srcHost','eventTime','target','type') " +
	    "and f_act.txn_id in (select p_act.txn_id from mgmt_failed_config_activities p_act " +
	    "where p_act.param_name='parentTargetName' " +
	    "and p_act.param_value=?) ";

    // Matches EventBasedProcessing jobs whose parentTargetName parameter equals the bound target
    // name. There is no state filter, so jobs in any execution state are included and all are
    // marked active, and the status comes from status_code.
    current_act_sql =
      "select distinct rawtohex(jp.job_id), jp.parameter_name, jp.scalar_value, "
	 +"js.status_code from gc$job_parameters jp, mgmt$job_execution_history js "
	 + "where jp.parameter_name in ('action','SID','hostName','srcHost','eventTime','target','type') " +
	 "and jp.job_id =js.job_id "
	 +" and jp.job_id in "
	 +"(select distinct Job.job_id "
	 +" from gc$jobs_sys Job, gc$job_parameters jparam "
	 +" where jparam.job_id=Job.job_id "
	 +" and Job.job_type='EventBasedProcessing'"
	 +" and jparam.parameter_name='parentTargetName'"
         +" and jparam.scalar_value=? )";
    // Takes the composite target name and type, and returns 9 columns for activities on its member
    // targets, with each member's SID property value in column 7 and the target name and type in
    // columns 8 and 9.
    complete_act_sql =
    			    "select rawtohex(act.txn_id), act.config_type, act.occurence_time, act.host_name, " +
    			    "act.source_host_name, act.status_code, tp.property_value, tp.target_name, " +
    			    "tp.target_type from mgmt_config_activities act, mgmt$target_properties tp " +
    			    "where act.target_guid in (select member_target_guid from mgmt$rac_memberships " +
    			    "where composite_target_name=? and composite_target_type=?) " +
    			    "and tp.target_guid= act.target_guid and tp.property_name='SID' ";
    			    
    // The list is filled in a fixed order: current jobs first, then completed activities, then
    // failed ones, with no removal of duplicates.
    activitiesMap = new ArrayList<HashMap<String, String>>();    			    
    currentJobMap = executeNVQuery(conn, current_act_sql, true);    
    activitiesMap.addAll(currentJobMap);
    activitiesMap.addAll(populateCompletedJobs(conn));    
    activitiesMap.addAll(executeNVQuery(conn, failed_act_sql, false));
  }
  
  /**
   * Populate the completed jobs activities of the cluster database members.
   */
  private ArrayList<HashMap<String,String>> populateCompletedJobs(Connection connection)
  {
    ArrayList<HashMap<String,String>> actMap = new ArrayList<HashMap<String,String>>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sourceHost = "";
    String name = null;
    int status = 0; 
    
    try
    {
      stmt = connection.prepareStatement(complete_act_sql);
      stmt.setString(1, target);
      stmt.setString(2, type);
      rs = stmt.executeQuery();
      
      while (rs.next())
      {
        HashMap<String,String> valMap = new HashMap<String,String>();
        String jobId = rs.getString(1);
        String configType = rs.getString(2);
        java.util.Date time = rs.getTimestamp(3);
        String destHost = rs.getString(4);
        // sourceHost lives outside the loop, so it is cleared for every non-relocate row to keep a
        // value from the previous row from leaking in.
        if ("relocate".equals(configType))
          sourceHost = rs.getString(5);
        else
          sourceHost = ""; 
        status = rs.getInt(6);      
        String targetName = null, targetType = null;     
        // For any type other than "cluster", columns 7 to 9 are read as SID, target name and
        // target type, which matches the order of complete_act_sql's select list.
        if ("cluster".equals(this.type))
        {
          targetName = rs.getString(7);
          targetType = rs.getString(8);
        }
        else
        {          
          name = rs.getString(7);
          targetName = rs.getString(8);
          targetType = rs.getString(9);
          valMap.put("SID", name);
        } 
        
        valMap.put("jobId", jobId);
        valMap.put("target", targetName);
        valMap.put("type", targetType);
        valMap.put("action", configType);
        valMap.put("hostName",destHost);
        valMap.put("srcHost",sourceHost);
        valMap.put("status", Integer.toString(status));
        
        String timeStr = RelocateTargetUtil.getDateAsTimeStringe(time);
        valMap.put("eventTime", timeStr);
        actMap.add(valMap);
      }
    }
    catch (Throwable e)
    {
      // Any Throwable is only printed; rows added before it stay in the returned list.
      e.printStackTrace();
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return actMap;
  }
  
  /**
   * Groups name/value rows into one map per job id, as in the cluster variant; the last row read
   * for a job sets its status.
   */
  private ArrayList<HashMap<String,String>> executeNVQuery(Connection conn, String sql, boolean currJob)
  {
    ArrayList<HashMap<String,String>> actMap = new ArrayList<HashMap<String,String>>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    HashMap<String,HashMap<String,String>> jobValMap = new HashMap<String,HashMap<String,String>>();
    HashMap<String,String> valMap = null;
    
    try
    {
      stmt = conn.prepareStatement(sql);
      // Only one bind is set because both queries passed here have exactly one placeholder, the
      // target name.
      stmt.setString(1, target);
      rs = stmt.executeQuery();
      
      while (rs.next())
      {
        String jobId = rs.getString(1);
        String name = rs.getString(2);
        String value = rs.getString(3);
        String status = String.valueOf(rs.getInt(4));
        
        if (!jobValMap.containsKey(jobId))
        {
          HashMap<String,String> tempMap = new HashMap<String,String>();
          tempMap.put("jobId", jobId);
          if (currJob)
            tempMap.put("active", "true");
          jobValMap.put(jobId, tempMap);
        }
        valMap = jobValMap.get(jobId);
        valMap.put(name, value);
        valMap.put("status", status);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    // The order of the result follows HashMap iteration, not query order.
    actMap.addAll(jobValMap.values());
    return actMap;
  }
  
  /**
   * Stops the active job provided by the jobId input and refreshes the
   * list of active jobs.
   */
  public boolean stopNDeleteJob(Connection conn, String jobId)
  {
    boolean retVal = false;
    if (currentJobMap == null)
      currentJobMap = executeNVQuery(conn, current_act_sql, true);

    for (HashMap<String,String> act : currentJobMap)
    {
      // Only ids present in currentJobMap are stopped, at most one per call; any other id returns
      // false without contacting the job manager.
      if (jobId.equals(act.get("jobId")))
      {
        JobManager jobMgr = JobManager.instance();
        retVal = true;
        
        try
        {
          jobMgr.stopJob(conn, jobId);
        }
        catch (Exception e)
        {
          // A stop that throws reports false and leaves currentJobMap unchanged.
          retVal = false;
        }

        if (retVal)
          currentJobMap = executeNVQuery(conn, current_act_sql, true);

        break;
      }
    }
    
    return retVal;
  }

  /**
   * Return the target name for this class.
   */
  public String getTarget()
  {
    return target;
  }
  
  /**
   * Return the target type for this class.
  */
  public String getType()
  {
    return type;
  }
  
   /**
   * Will return an array list of all the jobs related to this cluster.
   */
  public ArrayList<HashMap<String,String>> getActivityList()
  {
    return activitiesMap;
  }

  /**
   * Will return true if there are active jobs.
   */
  public boolean isActiveJobExist()
  {
    // Because current_act_sql has no state filter, this is true whenever any matching job was
    // found at the last load, whatever its state.
    return (currentJobMap.size() > 0);
  }
  
}
