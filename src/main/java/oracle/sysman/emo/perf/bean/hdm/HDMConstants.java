/*
 * Gathers the string keys shared by the performance pages: controller event names, request
 * parameter names, sentinel task ids, image file names and the pieces of JavaScript popup links. A
 * value only works while the page that sends it and the code that reads it use exactly the same
 * text. Some entries repeat the same text on purpose or by overlap, as noted below, so editing one
 * may mean editing others.
 */
package oracle.sysman.emo.perf.bean.hdm;

public class HDMConstants
{
  // use a shared logger 
  public static String LOG_CATEGORY_NAME = "em.db.inst.hdm";

  // Some actions in the controller use the same entry point as the
  // event attribute.
  public static String FINDING_DETAILS_EVENT      = "findingDetails";
  public static String FINDING_DETAILS_RELOAD_EVENT      = "findingDetailsReload";
  public static String VIEW_FULL_ADDN_INFO_EVENT  = "viewFullAdditionalInfo";
  public static String VIEW_RATIONALE_EVENT       = "viewRationale";
  public static String RELOAD_TASK_EVENT          = "reloadTask";
  public static String RELOAD_FINDING_EVENT       = "reloadFinding";
  public static String LAUNCH_SEGMENT_ADV_EVENT   = "tolaunchSegAdv";
  public static String TASK_REPORT_EVENT          = "viewReport";
  public static String RUN_SQLTUNING_ADVISOR_EVENT = "runSqlTuningAdvisor";  
  public static String SNAPSHOT_DETAILS_LINK      = "snapshotDetailsLink";

  /**
   * Request parameter names mix styles: task_id and object_id use underscores while the rest are
   * camel case. Each must be spelled exactly as written here.
   */
  public static String TASK_ID_PARAM             = "task_id";
  public static String END_SNAPSHOT_ID_PARAM      = "endSnapID";
  public static String START_SNAPSHOT_ID_PARAM    = "startSnapID";
  public static String FINDING_ID_PARAM          = "findingID";
  public static String REC_ID_PARAM = "recID";
  public static String TIME_CONTEXT_PARAM = "timeContext";
  /**
   * A finding id alone does not pick out a node for Finding.getFinding, which matches id and level
   * together.
   */
  public static String SUB_FINDING_ID = "subFindingID";
  public static String SUB_FINDING_LEVEL = "subFindingLevel";

  public static String OBJECT_ID_PARAM       = "object_id";

  public static String LATEST_HDM_TASK         = "latest";

  /**
   * Concatenating POPUP_LINK_PRE + POPUP_LINK_ADDTN_INFO_MID + POPUP_LINK_ADDN_INFO_POST gives
   * javascript:window.open('/console/database/instance/hdm?event=viewFullAdditionalInfo','addnInfoWindow','resizable=yes,height=480,width=450').
   * The quote that closes the URL argument comes from the POST piece, so anything added to the
   * URL, such as further query parameters, must go before it.
   */
  public static String POPUP_LINK_PRE = "javascript:window.open('";
  /**
   * Embeds the same path as HDM_CONTROLLER_URL and the same event value as
   * VIEW_FULL_ADDN_INFO_EVENT, so all three must change together.
   */
  public static String POPUP_LINK_ADDTN_INFO_MID = 
      "/console/database/instance/hdm?event=viewFullAdditionalInfo";
  public static String POPUP_LINK_ADDN_INFO_POST = 
      "','addnInfoWindow','resizable=yes,height=480,width=450')";
  /**
   * Uses the same window size as the additional-info suffix but a different window name, so the
   * two popups open in separate browser windows.
   */
  public static final String POPUP_LINK_VIEW_RATIONALE_POST =
      "','viewRationaleWindow','resizable=yes,height=480,width=450')";
  
  public static final String HDM_CONTROLLER_URL = "/console/database/instance/hdm";
  
  /**
   * Sentinel task ids are kept as strings, not ints. The values -1 and -2 must stay distinct from
   * each other.
   */
  public static final String INVALID_HDM_TASK_ID = "-1";
  public static final String NO_TASKID_FOR_SNAPSHOT = "-2";
  
  public static final String SLIDER_CHANGED_EVENT = "sliderChanged";
  public static final String RUN_HDM_EVENT = "runHDM"; 
  public static final String SCROLL_CHART = "scrollChart";
  public static final String CANCEL_FROM_HDM = "cancelFromHDM";
  public static final String OK_FROM_HDM = "okFromHDM";
  public static final String DIRECTION = "direction";
  public static final String LAUNCH_HDM_EVENT = "launchHDM";
  
  public static final String ICON_CLICKED = "iconClicked";
  public static final String ICON_INDEX = "iconIndex";
  public static final String TIME_IN_MILLI_SEC = "timeInMilliSec";
  
  public static final String REFRESH_WAITS_CHART = "refreshWaitsChart";
  public static final String DO_RESET_AND_RUN_TASK = "doResetAndRunTask";
  
  public static final String REC_TYPE_SQL_TUNING = "SQL Tuning";
  
  public static final String ACTION_ATTR1_PARAM = "actionAttr1";
  public static final String ACTION_ATTR2_PARAM = "actionAttr2";
  public static final String ACTION_ATTR3_PARAM = "actionAttr3";
  public static final String CUR_INITPARAM_VAL_PARAM = "curParamVal";
  
  public static final String CONFIRM_ALTER_PARAM_EVENT = "confirmAlterParam";
  
  //for run addm  
  public static final String CHOOSE_TASK                 = "chooseTask";
  public static final String SELECTED_TASK_NAME           = "selectedTaskName";
  public static final String CHOOSE_START_TIME           = "chooseStartTime";
  public static final String CHOOSE_END_TIME             = "chooseEndTime";
  public static final String RUN_ADDM_MODE              = "runADDMMode";
  /**
   * Has the same value as RUN_ADDM_NOW_EVENT, so checking a single string cannot tell this mode
   * apart from that event.
   */
  public static final String RUN_ADDM_NOW_MODE           = "runADDMNow";
  public static final String PICK_SNAPSHOT_MODE          = "pickSnapshot";
  public static final String RUN_ADDM_NOW_EVENT          = "runADDMNow";
  public static final String DO_RUN_ADDM_NOW_EVENT       = "doRunADDMNow";
  public static final String CHANGE_RUN_ADDM_MODE_EVENT     = "changeRunADDMMode";
  
  /**
   * Icon values here are bare file names, while the meter icons below carry a database/addm/
   * sub-path. Because IMAGES_FOLDER ends in a slash, prefixing it gives /images/task.gif or
   * /images/database/addm/RedADDMMeterStatus.gif without adding a separator.
   */
  public static String ICON_START_SNAPSHOT              = "start_snapshot.gif";
  public static String ICON_END_SNAPSHOT                = "end_snapshot.gif";
  public static String ICON_SELECTED_HDM_RUN            = "selected_task.gif";
  public static String ICON_SELECTED_ERROR_HDM_RUN      = "selected_error_task.gif"; 
  public static String ICON_ERROR_HDM_RUN                   = "error_task.gif";
  public static String ICON_HDM_RUN                         = "task.gif";
  public static String ICON_SNAPSHOT                        = "snapshot.gif";
  public static String ICON_MULTI_HDM_RUN                   = "multiHdm.gif";
  public static String ICON_SELECTED_MULTI_HDM_RUN           = "multiHdmSelected.gif";
  public static String ICON_NO_FINDING_RUN                  = "noFindingHdm.gif";
  public static String ICON_SELECTED_NO_FINDING_RUN          = "noFindingHdmSelected.gif";

  public static String ICON_RED_ADDM_METER_STATUS           = "database/addm/RedADDMMeterStatus.gif";
  public static String ICON_YELLOW_ADDM_METER_STATUS        = "database/addm/YellowADDMMeterStatus.gif";
  public static String ICON_GREEN_ADDM_METER_STATUS         = "database/addm/GreenADDMMeterStatus.gif";
  
  public static String IMAGES_FOLDER = "/images/";
  
  public static final String VIEW_RESULT_EVENT = "view_result";
  
  public static final String ZOOM_IN_EVENT = "zoomIn";
  public static final String ZOOM_OUT_EVENT = "zoomOut";
  public static final String RESET_TIME_INTERVAL = "resetTimeInterval";
  
  public static final String START_TIMESTAMP = "startTimestamp";
  public static final String END_TIMESTAMP = "endTimestamp";

}
