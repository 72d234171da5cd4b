/*
 * Holds the event and action names as public string constants, grouped by area: generic page
 * actions, listener target actions, search mode switches, configuration editing, and group copy
 * and credential steps. The class has no state or methods. LoginController compares the literal
 * "cancel" against the request's "event" parameter, which is the same string as CANCEL, so the two
 * must stay in step.
 */
package oracle.sysman.db.net;

public class EventNames
{

  public static final String ADMIN = "admin";

  public static final String ACTION = "action";

  public static final String CREATE = "create";
  public static final String EDIT = "edit";
  /**
   * DO_DELETE and DELETE are separate events; "doDelete" and "delete" never match each other under
   * equals.
   */
  public static final String DO_DELETE = "doDelete";
  public static final String DELETE = "delete";
  public static final String ADD = "add";
  public static final String CANCEL = "cancel";
  public static final String OK = "ok";
  public static final String GOTO = "goto";
  public static final String FINISH = "finish";
  public static final String GO = "go";
  public static final String SORT = "sort";
  public static final String APPLY = "apply";
  public static final String REVERT = "revert";

  public static final String STOP = "stop";
  public static final String START = "start";
  public static final String RESTART = "restart";
  public static final String CREATE_LIKE = "createLike";
  public static final String REDISPLAY = "redisplay";
  public static final String SEARCH = "search";
  public static final String CLEAR = "clear";
  public static final String SHOW = "show";
  public static final String HIDE = "hide";
  public static final String REORDER = "reorder";
  public static final String CONFIGURE = "configure";

  public static final String LSN_APPLY_OPTION = "lsnApplyOption";

  /**
   * The value is shortened ("lsnTStateChange") and does not spell out the constant's name, so a
   * request must send this exact string.
   */
  public static final String LSN_TARGET_STATUS_CHANGE = "lsnTStateChange";

  /**
   * The value is "lsnTDiagStateChange" and contains no "restart", so code that matches by value
   * sees only that string.
   */
  public static final String LSN_DIAG_RESTART = "lsnTDiagStateChange";

  public static final String LSN_TARGET_ADMIN = "lsnTAdmin";

  public static final String VIEW_DETAIL = "viewDetail";

  public static final String SWITCH_TO_SIMPLE_SEARCH = "toSimpleSearch";
  public static final String SWITCH_TO_ADVANCED_SEARCH = "toAdvancedSearch";

  public static final String CHANGE_PROTOCOL = "changeProtocol";
  public static final String LAUNCH = "launch";
  public static final String EXECUTE_VIEW_DETAILS = "viewConfDetails";
  public static final String LAUNCH_RFS_PAGE = "handleLaunch";
  public static final String SHOW_CONIFRM_PAGE = "showConfirm";
  /**
   * This value starts with an upper-case letter, so a case-sensitive equals will not match
   * "changeMethod".
   */
  public static final String CHANGE_CONFIG_METHOD = "ChangeMethod";
  public static final String CONTINUE = "continue";

  public static final String EDIT_LOG = "edit_log";
  public static final String EDIT_TRACE = "edit_trace";
  public static final String EDIT_WALLET = "edit_wallet";
  public static final String EDIT_ROUTING = "edit_routing";
  public static final String EDIT_ADVANCED = "edit_advanced";

  /**
   * "load" is a prefix of GROUP_COPY_LOAD_DONE's "loaddone", so the two can only be told apart by
   * a full-string comparison, not by startsWith.
   */
  public static final String GROUP_COPY_LOAD = "load";
  public static final String TARGET_SELECTION = "initializeTargetSelection";
  public static final String TARGET_SELECTION_RETURN = "processSelectedTargets";

  public static final String TARGET_REMOVE = "hostRemove";
  public static final String PREF_FLAG_CHANGED = "preferredFlagChanged";
  public static final String GROUP_COPY_LOAD_DONE = "loaddone";
  public static final String CANCEL_ASSOC_CREDS = "cancelAssocCreds"; 
  public static final String CONTINUE_ASSOC_CREDS = "continueAssocCreds"; 
  public static final String SET_CREDS = "setCreds";
  public static final String INITIATE_CREDSFOR_SELHOST = "initiateCredsForSelHost" ;


}
