package oracle.sysman.emo.rac;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An interface to get all the clusterware configuration activities.
 */
public interface ClusterEventActivities
{
  /**
   * Will stop and delete the job provided by the jobId.
   */
  public boolean stopNDeleteJob(Connection conn, String jobId);

  /**
   * Will return an array list of all the jobs related to this cluster.
   */
  public ArrayList<HashMap<String,String>> getActivityList();

  /**
   * Will return true if there are active jobs.
   */
  public boolean isActiveJobExist();

  /**
   * Returns the target name.
   */
  public String getTarget();
  
  /**
   * Returns the target type.
   */
  public String getType();
 
}
