/*
 * Backs a page listing the cluster reconfiguration activities of one target, filtered by age and
 * status. After setTarget and setType, init picks a ClusterEventActivities implementation from the
 * type string, loads its activity list once, records the current time and builds the refresh URL.
 * getActivitiesMap filters that cached list and, as a side effect, rebuilds statusList, so
 * getStatusList reflects the last getActivitiesMap call, which in turn needs init to have run.
 */
package oracle.sysman.emo.rac;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rac.RelocateTargetUtil;
import oracle.sysman.db.rac.util.CRSEventUtils;
import oracle.sysman.db.rac.util.DatabaseType;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class ReconfigActivitiesBean
{
  // target and target type
  private String target;
  private String type;
  private String returnUrl;
  /**
   * Number of days back from the init time to keep; a negative value turns the age filter off.
   */
  private int activityTimeInterval = 1;
  /**
   * Status code to keep; -1, the default and the value of the SHOW_ALL entry, turns the status
   * filter off.
   */
  private int activityStatusFilter = -1;
  private String refreshDest;
  private Calendar currentTime;
  private GenDataObjectList statusList;

  /**
   * Chosen in init from the type; also serves stopNDeleteJob and getCurrentJobsExist.
   */
  private ClusterEventActivities actObject;
  
  /**
   * Each map is one activity, read here by its "eventTime" and "status" keys.
   */
  ArrayList<HashMap<String, String>> activitiesMap;

  // Target Database Type.
  private DatabaseType m_databaseType = DatabaseType.NONE;

  public ReconfigActivitiesBean()
  {
  }

  public void init(Connection conn)
  {
    // Get Links information for target.

    if ("cluster".equals(type)) {
      actObject = new ClusterEvtConfigActCluster(conn, target, type);
    } else if ("rac_database".equals(type)) {
      actObject = new ClusterEvtConfigActDatabase(conn, target, type);
    }

    activitiesMap = actObject.getActivityList();

    // Fixed reference time for the age filter and getRefreshTime, so repeated filtering between
    // refreshes uses the same cutoff.
    currentTime = Calendar.getInstance();

    // Build Refresh Destination
    Hashtable<String, String> parms = new Hashtable<String, String>();
    parms.put("target", target);
    parms.put("type", type);
    parms.put("event", "refresh");

    // URL of /rac/reconfigActivities carrying target, type and event=refresh as parameters.
    refreshDest = URLUtil.getURL("/rac/reconfigActivities", parms);
  }

  // to get filtered activites  
  public ArrayList<HashMap<String, String>> getActivitiesMap(HttpServletRequest request)
  {
    ResourceBundle racRbd = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    ArrayList<HashMap<String, String>> activitiesMapF = new ArrayList<HashMap<String, String>>();
        
    // to get activities for the required time interval
    if (activityTimeInterval >= 0) {  
      Calendar inter = (Calendar) currentTime.clone();

      // Example: with an interval of 1 and an init time of 10:00 today, the cutoff is 10:00
      // yesterday; an interval of 0 makes the cutoff the init time itself.
      inter.add (Calendar.DAY_OF_YEAR, -activityTimeInterval);

      Date intTime = inter.getTime ();

      // Get the activity map entries whose time is after the list
      for (HashMap<String, String> map : activitiesMap) {
        Date actTime = RelocateTargetUtil.getTimeStringAsDate (map.get 
                       ("eventTime"));
          
        // Strictly after, so an activity stamped exactly at the cutoff is dropped.
        if (actTime.after (intTime))
          activitiesMapF.add(map);
      }
    } else {
      activitiesMapF.addAll(activitiesMap);
    }

    ArrayList<HashMap<String, String>> activitiesMapFF = new ArrayList<HashMap<String, String>>();

    // to get activities for the required status
    if (activityStatusFilter >= 0) {
      for (HashMap<String, String> map : activitiesMapF)
      {
        // Status is stored as text, so the int filter is compared as its decimal string; filter 3
        // keeps only maps whose status is "3".
        if (String.valueOf(activityStatusFilter).equals
                           (map.get ("status")))
        {
          activitiesMapFF.add(map);
        }
      }
    } else {
      activitiesMapFF.addAll(activitiesMapF);
    }

    // get all possible status values for drop down
    HashSet<Integer> statusSet = new HashSet<Integer> ();
      
    // Get all unique status values from map
    for (HashMap<String, String> map : activitiesMap)
    {
      // Read from the unfiltered list so the drop-down offers every status present, not only those
      // passing the current filters; the set removes duplicates and keeps no fixed order.
      statusSet.add (Integer.valueOf (map.get ("status")));
    }

    statusList = new GenDataObjectList (false);
        
    // Add 'safe friendly' DictionaryData as list file values in 
    // select list in the statusList container
    for (Integer status : statusSet)
    {
      DictionaryData row = new DictionaryData();
      String msgId = CRSEventUtils.getStatusMsgID(status.intValue());
      String statusMsg = null;
      
      // Statuses without a RAC message id fall back to the job-status text from SchedulableEntity.
      if (null == msgId) {
        statusMsg = SchedulableEntity.getNLSStatus(request, status.intValue());
      }
      else {
        statusMsg = racRbd.getString(msgId);
      }
      row.put ("rtext", statusMsg);
      row.put ("rval", status);
      statusList.addItem (row);
    }
        
    // Add show ALL in select list at last
    DictionaryData row = new DictionaryData();
    row.put ("rtext", racRbd.getString ("SHOW_ALL"));
    // Added last with -1, the value that turns the status filter off.
    row.put ("rval", -1);
    statusList.addItem (row);

		return activitiesMapFF;
	}

  public boolean stopNDeleteJob(Connection conn, String jobGuid)
  {
    return actObject.stopNDeleteJob (conn, jobGuid);
  }

  // GETTER - SETTER

  public String getTarget()
  {
    return target;
  }

  public String getType()
  {
    return type;
  }
  
  public void setTarget(String target)
  {
    this.target = target;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getReturnUrl()
  {
    return returnUrl;
  }

  public void setReturnUrl(String returnUrl)
  {
    this.returnUrl = returnUrl;
  }

  public String getRefreshDest()
  {
    return refreshDest;
  }
  
  public Date getRefreshTime()
  {
    // The time captured by init, not the time of this call.
    return currentTime.getTime ();
  }

  public Boolean getCurrentJobsExist()
  {
    return actObject.isActiveJobExist ();
  }

  public void setActivityTimeInterval (int activityTimeInterval)
  {
    this.activityTimeInterval = activityTimeInterval;
  }

  public int getActivityTimeInterval ()
  {
    return activityTimeInterval;
  }

  public int getActivityStatusFilter ()
  {
    return activityStatusFilter;
  }

  public void setActivityStatusFilter (int activityStatusFilter)
  {
    this.activityStatusFilter = activityStatusFilter;
  }

  public GenDataObjectList getStatusList()
  {
    return statusList;
  }

  public boolean getIsRACOneNodeDatabase()
  {
    return (m_databaseType == DatabaseType.RACONENODE);
  }
}
