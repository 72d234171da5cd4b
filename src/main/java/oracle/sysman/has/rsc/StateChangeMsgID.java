/*
 * Holds string constants for the state-change, resource-view, node-role and transition screens,
 * where each constant's value is exactly its own field name. The entries follow one pattern: a
 * header, intro or message for a page, then confirmation and success entries. The *_PP_* groups
 * give a header, message and step for each processing page. Callers pass these strings on, so a
 * field can be renamed without changing what is looked up, but editing a value changes the key
 * they hand over.
 */
package oracle.sysman.has.rsc;

public class StateChangeMsgID
{
  /**
   * Start and stop entries come in pairs, each with an _ALL variant alongside it.
   */
  public static final String CRS_STATE_CHANGE_HEADER="CRS_STATE_CHANGE_HEADER";
  public static final String CRS_STATE_CHANGE_INTRO="CRS_STATE_CHANGE_INTRO";
  public static final String CRS_STATE_CHANGE_STARTUP_ALL="CRS_STATE_CHANGE_STARTUP_ALL";
  public static final String CRS_STATE_CHANGE_SHUTDOWN_ALL="CRS_STATE_CHANGE_SHUTDOWN_ALL";
  public static final String CRS_STATE_CHANGE_STARTUP="CRS_STATE_CHANGE_STARTUP";
  public static final String CRS_STATE_CHANGE_SHUTDOWN="CRS_STATE_CHANGE_SHUTDOWN";
  public static final String CONFIRMATION_MSG_START="CONFIRMATION_MSG_START";
  public static final String CONFIRMATION_MSG_STOP="CONFIRMATION_MSG_STOP";
  public static final String CONFIRMATION_MSG_START_ALL="CONFIRMATION_MSG_START_ALL";
  public static final String CONFIRMATION_MSG_STOP_ALL="CONFIRMATION_MSG_STOP_ALL";
  public static final String NO_COMPS_ALT="NO_COMPS_ALT";
  
  /**
   * Entries for the confirmation page and the credentials prompt of a start or stop.
   */
  public static final String CONFIRM_STARTSHUT_HEADER="CONFIRM_STARTSHUT_HEADER";
  public static final String SPECIFY_CLUSTER_CREDENTIALS_DESC="SPECIFY_CLUSTER_CREDENTIALS_DESC";
  
  /**
   * Section and column entries for viewing resources and the status of each host.
   */
  public static final String VIEW_RESOURCES="VIEW_RESOURCES";
  public static final String RESOURCES_ON="RESOURCES_ON";
  public static final String RESOURCES_ON_INTRO="RESOURCES_ON_INTRO";
  public static final String HOST_NAME="HOST_NAME";
  public static final String HOST_STATUS="HOST_STATUS";
  public static final String CLUSTERWARE_STATUS="CLUSTERWARE_STATUS";
  public static final String ACTIVE_NODE_ROLE="ACTIVE_NODE_ROLE";
  public static final String CONFIGURED_NODE_ROLE="CONFIGURED_NODE_ROLE";
  public static final String RUNNING_RESOURCES="RUNNING_RESOURCES";
  
  /**
   * Each processing page has a HEADER, MSG and STEP entry; the load flow and the single and _ALL
   * start and stop flows each get their own triple.
   */
  public static final String LOAD_PP_HEADER="LOAD_PP_HEADER";
  public static final String LOAD_PP_MSG="LOAD_PP_MSG";
  public static final String LOAD_PP_STEP="LOAD_PP_STEP";
  
  public static final String STARTUP_PP_HEADER="STARTUP_PP_HEADER";
  public static final String STARTUP_PP_MSG="STARTUP_PP_MSG";
  public static final String STARTUP_PP_STEP="STARTUP_PP_STEP";
  public static final String STARTUPALL_PP_HEADER="STARTUPALL_PP_HEADER";
  public static final String STARTUPALL_PP_MSG="STARTUPALL_PP_MSG";
  public static final String STARTUPALL_PP_STEP="STARTUPALL_PP_STEP";
  
  public static final String SHUTDOWN_PP_HEADER="SHUTDOWN_PP_HEADER";
  public static final String SHUTDOWN_PP_MSG="SHUTDOWN_PP_MSG";
  public static final String SHUTDOWN_PP_STEP="SHUTDOWN_PP_STEP";
  public static final String SHUTDOWNALL_PP_HEADER="SHUTDOWNALL_PP_HEADER";
  public static final String SHUTDOWNALL_PP_MSG="SHUTDOWNALL_PP_MSG";
  public static final String SHUTDOWNALL_PP_STEP="SHUTDOWNALL_PP_STEP";
  
  /**
   * Node-role change repeats the triple pattern twice, once for loading and once for the change
   * itself.
   */
  public static final String LOAD_CHANGE_NODE_ROLE_PP_HEADER="LOAD_CHANGE_NODE_ROLE_PP_HEADER";
  public static final String LOAD_CHANGE_NODE_ROLE_PP_MSG="LOAD_CHANGE_NODE_ROLE_PP_MSG";
  public static final String LOAD_CHANGE_NODE_ROLE_PP_STEP="LOAD_CHANGE_NODE_ROLE_PP_STEP";
  public static final String CHANGE_NODE_ROLE_PP_HEADER="CHANGE_NODE_ROLE_PP_HEADER";
  public static final String CHANGE_NODE_ROLE_PP_MSG="CHANGE_NODE_ROLE_PP_MSG";
  public static final String CHANGE_NODE_ROLE_PP_STEP="CHANGE_NODE_ROLE_PP_STEP";
  public static final String NO_SELECTION = "NO_SELECTION";
  public static final String NO_NODE_ROLE_CHANGED = "NO_NODE_ROLE_CHANGED";
  public static final String ALL_REPOSITORY_DB_HOSTS_SELECTION = "ALL_REPOSITORY_DB_HOSTS_SELECTION";
  public static final String TRANSITION_PAGE_HEADER="TRANSITION_PAGE_HEADER";
  public static final String TRANSITION_PAGE_MESSAGE="TRANSITION_PAGE_MESSAGE";
  public static final String TRANSITION_PAGE_MESSAGE_GC="TRANSITION_PAGE_MESSAGE_GC";
  /**
   * AUTO, HUB and RIM sit with the node-role entries and are spelled the same as their field
   * names, like every other constant here.
   */
  public static final String AUTO="AUTO";
  public static final String HUB="HUB";
  public static final String RIM="RIM";
  public static final String SHOW_RIM_NODES="SHOW_RIM_NODES";
  public static final String RESTART_CLUSTERWARE="RESTART_CLUSTERWARE";
  public static final String RESTART_CLUSTERWARE_TIP="RESTART_CLUSTERWARE_TIP";
  
  /**
   * Page, confirmation, credentials and success entries for the node-role change; the success
   * entry has a separate variant for when a restart follows.
   */
  public static final String CRS_CHANGE_NODE_ROLE_HEADER="CRS_CHANGE_NODE_ROLE_HEADER";
  public static final String CRS_CHANGE_NODE_ROLE_INTRO="CRS_CHANGE_NODE_ROLE_INTRO";
  public static final String CONFIRM_CHANGE_NODE_ROLE_HEADER="CONFIRM_CHANGE_NODE_ROLE_HEADER";
  public static final String CONFIRMATION_MSG_CHANGE_NODE_ROLE="CONFIRMATION_MSG_CHANGE_NODE_ROLE";
  public static final String SPECIFY_CHANGE_NODE_ROLE_CLUSTER_CREDENTIALS_DESC="SPECIFY_CHANGE_NODE_ROLE_CLUSTER_CREDENTIALS_DESC";
  public static final String SUCCESS_MSG_CHANGE_NODE_ROLE="SUCCESS_MSG_CHANGE_NODE_ROLE";
  public static final String SUCCESS_MSG_CHANGE_NODE_ROLE_AND_RESTART="SUCCESS_MSG_CHANGE_NODE_ROLE_AND_RESTART";
  public static final String SUCCESS="SUCCESS";
}
