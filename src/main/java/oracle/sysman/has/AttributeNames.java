/*
 * Defines the profile attribute names as string constants whose values equal their own
 * identifiers, and two lookup tables keyed by those names. A static initializer fills both tables
 * with the same eighteen keys. One table maps each name to a display label, and the other maps it
 * to a camel-case Java field name. Only some of the declared names appear in the tables, so
 * looking up a name such as DESCRIPTION or BASE_TYPE returns null from either map. The tables are
 * filled once when the class initializes, before any code can read them through this class.
 */
package oracle.sysman.has;

import java.util.HashMap;
import java.util.Map;

/**
 * This class has all the constants being used as attribute names.
 */
public class AttributeNames
{
  /**
   * Each constant's value is the same text as its identifier, so a constant can be compared
   * directly with names read from a profile.
   */
  public static final String CHECK_INTERVAL = "CHECK_INTERVAL";
  public static final String DESCRIPTION = "DESCRIPTION";
  public static final String RESTART_ATTEMPTS = "RESTART_ATTEMPTS";
  public static final String START_TIMEOUT = "START_TIMEOUT";
  public static final String STOP_TIMEOUT = "STOP_TIMEOUT";
  public static final String START_CONCURRENCY = "START_CONCURRENCY";
  public static final String STOP_CONCURRENCY = "STOP_CONCURRENCY";
  public static final String SERVER_CATEGORY = "SERVER_CATEGORY";
  public static final String SCRIPT_TIMEOUT = "SCRIPT_TIMEOUT";
  public static final String UPTIME_THRESHOLD = "UPTIME_THRESHOLD";
  public static final String AUTO_START = "AUTO_START";
  public static final String BASE_TYPE = "BASE_TYPE";
  
  public static final String START_ATTEMPTS = "START_ATTEMPTS";
  public static final String DEGREE = "DEGREE";
  public static final String ENABLED= "ENABLED";
  public static final String START_DEPENDENCIES = "START_DEPENDENCIES";
  public static final String STOP_DEPENDENCIES = "STOP_DEPENDENCIES";
  
  public static final String AGENT_FILENAME = "AGENT_FILENAME";
  public static final String ACTION_SCRIPT = "ACTION_SCRIPT";
  public static final String ACL = "ACL";
  public static final String STATE_CHANGE_EVENT_TEMPLATE = "STATE_CHANGE_EVENT_TEMPLATE";
  public static final String PROFILE_CHANGE_EVENT_TEMPLATE = "PROFILE_CHANGE_EVENT_TEMPLATE";
  public static final String ACTION_FAILURE_EVENT_TEMPLATE = "ACTION_FAILURE_EVENT_TEMPLATE";
  
  public static final String ACTIVE_PLACEMENT = "ACTIVE_PLACEMENT";
  public static final String FAILOVER_DELAY = "FAILOVER_DELAY";
  public static final String FAILURE_INTERVAL = "FAILURE_INTERVAL";
  public static final String FAILURE_THRESHOLD = "FAILURE_THRESHOLD";
  public static final String PLACEMENT = "PLACEMENT";
  /**
   * HOSTING_MEMBERS and SERVER_POOLS hold the same text that Attribute.getStringValue matches
   * before it turns spaces in the value into commas, so "a b" becomes "a,b".
   */
  public static final String HOSTING_MEMBERS = "HOSTING_MEMBERS";
  public static final String SERVER_POOLS = "SERVER_POOLS";
  public static final String CARDINALITY = "CARDINALITY";
  public static final String LOAD = "LOAD";
  public static final String ALIAS_NAME = "ALIAS_NAME";
  public static final String OFFLINE_CHECK_INTERVAL = "OFFLINE_CHECK_INTERVAL";
  public static final String INSTANCE_COUNT = "INSTANCE_COUNT";
  public static final String TARGET_SERVER = "TARGET_SERVER";
  
  /**
   * Keyed by attribute name and valued by the label shown to the user; the public static field is
   * shared by every caller, so a put from anywhere changes it for all of them.
   */
  public static Map<String, String> attributeNameMap = new HashMap<String, String>();
  /**
   * Keyed by attribute name and valued by the matching camel-case field name, so START_TIMEOUT
   * maps to startTimeout.
   */
  public static Map<String, String> javaFieldNameMap = new HashMap<String, String>();

  /**
   * Both maps are filled in the same order with the same keys, so a name has a label exactly when
   * it has a field name; adding a key to one map but not the other breaks that pairing.
   */
  static
  {
    //crs attrname - gui label

    attributeNameMap.put(AttributeNames.CHECK_INTERVAL, "Check Interval");
    attributeNameMap.put(AttributeNames.RESTART_ATTEMPTS, "Restart Attempts");
    attributeNameMap.put(AttributeNames.START_TIMEOUT, "Start Timeout");
    attributeNameMap.put(AttributeNames.STOP_TIMEOUT, "Stop Timeout");
    attributeNameMap.put(AttributeNames.START_CONCURRENCY, "Start Concurrency");
    attributeNameMap.put(AttributeNames.STOP_CONCURRENCY, "Stop Concurrency");
    attributeNameMap.put(AttributeNames.SCRIPT_TIMEOUT, "Script Timeout");
    attributeNameMap.put(AttributeNames.UPTIME_THRESHOLD, "Uptime Threshold");
    attributeNameMap.put(AttributeNames.AUTO_START, "Auto Start");
    attributeNameMap.put(AttributeNames.START_ATTEMPTS, "Start Attempts");
    attributeNameMap.put(AttributeNames.ENABLED, "Enabled"); 
    attributeNameMap.put(AttributeNames.AGENT_FILENAME, "Agent Filename");
    attributeNameMap.put(AttributeNames.ACTION_SCRIPT, "Action Script");
    attributeNameMap.put(AttributeNames.FAILURE_THRESHOLD, "Failure Threshold");
    attributeNameMap.put(AttributeNames.FAILOVER_DELAY, "Failover Delay");
    attributeNameMap.put(AttributeNames.FAILURE_INTERVAL, "Failure Interval");
    attributeNameMap.put(AttributeNames.LOAD, "Load");
    // OFFLINE_CHECK_MONITOR is written as a literal because no constant of that name is declared
    // above; OFFLINE_CHECK_INTERVAL is a different name and has no entry in either map.
    attributeNameMap.put("OFFLINE_CHECK_MONITOR", "Offline Check Monitor");
    
    //crs attrname - java field name
    javaFieldNameMap.put(AttributeNames.CHECK_INTERVAL, "checkInterval");
    javaFieldNameMap.put(AttributeNames.RESTART_ATTEMPTS, "restartAttempts");
    javaFieldNameMap.put(AttributeNames.START_TIMEOUT, "startTimeout");
    javaFieldNameMap.put(AttributeNames.STOP_TIMEOUT, "stopTimeout");
    javaFieldNameMap.put(AttributeNames.START_CONCURRENCY, "startConcurrency");
    javaFieldNameMap.put(AttributeNames.STOP_CONCURRENCY, "stopConcurrency");
    javaFieldNameMap.put(AttributeNames.SCRIPT_TIMEOUT, "scriptTimeout");
    javaFieldNameMap.put(AttributeNames.UPTIME_THRESHOLD, "uptimeThreshold");
    javaFieldNameMap.put(AttributeNames.AUTO_START, "autoStart");
    javaFieldNameMap.put(AttributeNames.START_ATTEMPTS, "startAttempts");
    javaFieldNameMap.put(AttributeNames.ENABLED, "enabled");
    javaFieldNameMap.put(AttributeNames.AGENT_FILENAME, "agentFilename");
    javaFieldNameMap.put(AttributeNames.ACTION_SCRIPT, "actionScript");
    javaFieldNameMap.put(AttributeNames.FAILURE_THRESHOLD, "failureThreshold");
    javaFieldNameMap.put(AttributeNames.FAILOVER_DELAY, "failoverDelay");
    javaFieldNameMap.put(AttributeNames.FAILURE_INTERVAL, "failureInterval");
    javaFieldNameMap.put(AttributeNames.LOAD, "load");
    javaFieldNameMap.put("OFFLINE_CHECK_MONITOR", "offlineCheckMonitor");
  }

}
