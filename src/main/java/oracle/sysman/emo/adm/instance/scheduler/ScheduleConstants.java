/*
 * Holds the constants for the scheduler schedule pages: page paths, request and bean attribute
 * keys, form field names, event values and JavaScript targets for list-of-values popups. The class
 * has no methods and no state. Each value is a compile-time constant, so classes that reference
 * one get its value copied in when they are compiled and must be recompiled if it changes. Some
 * values repeat: DROP_PAGE and DROP_FORCE are both "dropForce", and MODE and STATE are both
 * "state", so code that checks either name of a pair matches the same input.
 */
package oracle.sysman.emo.adm.instance.scheduler;

/**
 * This class will hold the constants that are required in Schedule Jobs (db
 * scheduler)
 */
public class ScheduleConstants
{

  /**
   * Relative prefix that ends in a slash, so a page name joined straight onto it needs no
   * separator.
   */
  public static final String PAGE_PATH                 = "database/instance/scheduler/";

  public static final String SELECT_SCHEMA_NAME        = "database/schema/selectSchemaPage";
  public static final String SELECT_QUEUE_NAME         = "database/instance/scheduler/selectQueuePage";

  /**
   * SCHEDULES_PAGE and SCHEDULE_PAGE sit under "database/instance/schr/", not under PAGE_PATH, so
   * they cannot be built from that prefix.
   */
  public static final String SCHEDULES_PAGE            = "database/instance/schr/schedules";

  public static final String SCHEDULE_PAGE             = "database/instance/schr/schedule";
  public static final String CONFIRMATION              = "database/confirmation";
  /**
   * The only path here with a leading slash; the other paths are relative.
   */
  public static final String SQL_PAGE                  = "/database/showSQL";

  /**
   * Same value as DROP_FORCE, so changing one of the two without the other makes them stop
   * matching.
   */
  public static final String DROP_PAGE                 = "dropForce";

  public static final String JOBS_PAGE                 = "database/instance/schr/jobs";
  
  /**
   * Bare names with no directory, and distinct from SCHEDULES_PAGE and SCHEDULE_PAGE, whose full
   * paths end in the same words.
   */
  public static final String SCHEDULES_URL             = "schedules";
  public static final String SCHEDULE_URL              = "schedule";

  public static final String SCHEDS_PAGE               = "scheds";
  public static final String RUNNING_PAGE              = "running";
  public static final String UNSCHEDULED_PAGE          = "unscheduled";
  public static final String HISTORY_PAGE              = "history";
  public static final String GENERAL_PAGE              = "schedGeneral";
  public static final String SCHED_PAGE                = "schedSchedule";
  public static final String VIEW_PAGE                 = "schedView";
  /**
   * Attribute keys are plain strings with mixed case, for example "DBObjectBundle" next to
   * "uixDBObjectBundle", so a key must be copied exactly.
   */
  public static final String LOGIN_BEAN                = "loginBean";
  public static final String DEFAULT_BEAN              = "defaultBean";
  public static final String OBJECT_BEAN               = "objectBean";
  public static final String BUNDLE                    = "bundle";
  public static final String MAIN_EMO_BEAN             = "mainEmoBean";

  public static final String SCHEDULE_BUNDLE           = "scheduleBundle";
  public static final String SCHEDULE_BEAN             = "scheduleBean";
  public static final String DBOBJ_BUNDLE              = "DBObjectBundle";
  public static final String UIX_DBOBJ_BUNDLE          = "uixDBObjectBundle";
  public static final String VIEW_SCHED_BEAN           = "viewSchedBean";

  public static final String RSC_BUNDLE                = "ResourceBundle";

  // field names for the forms
  public static final String PAGENAME                  = "pageName";
  public static final String TAB1                      = "tab1";
  public static final String TAB2                      = "tab2";

  public static final String EVENT                     = "event";
  public static final String GOTO1                     = "goto1";
  public static final String GOTO2                     = "goto2";
  public static final String REFRESH                   = "refresh";
  public static final String GO                        = "go";
  public static final String VALUE                     = "value";
  public static final String GOTO                      = "goto";
  public static final String DELETE                    = "delete";
  /**
   * DELETE and DO_DELETE carry different values, "delete" and "doDelete", so the two can be told
   * apart in one request.
   */
  public static final String DO_DELETE                 = "doDelete";
  public static final String STOP                      = "stop";
  
  public static final String TITLE_TEXT                = "titleText";
  public static final String MSG_TEXT                  = "mainText";
  public static final String ERRORS                    = "errors";
  public static final String INFO                      = "info";
  public static final String CANCEL_URL                = "cancelURL";
  public static final String REFRESH_DEST              = "refreshDest";
  public static final String BACK_URL                  = "backURL";
  public static final String DELETE_URL                = "deleteURL";
  public static final String MSG_TABLE                 = "msgTable";
  /**
   * MSGTEXT holds "msgText" while MSG_TEXT holds "mainText": the names look alike but the values
   * differ, so choose by value.
   */
  public static final String  MSGTEXT                  = "msgText";
  
  public static final String SOURCE                    = "source";
  public static final String JOBS_URL                  = "jobsURL";
  public static final String FORCE_EVENT               = "forceEvent";

  // field names for search
  public static final String NAME                      = "name";
  public static final String OWNER                     = "owner";
  public static final String REXPR                     = "rexpr";
  /**
   * Each date field has a companion with a "_ts" suffix, REF_DATE with REF_DATE_TS and END_DATE
   * with END_DATE_TS, and the two in a pair differ only by that suffix.
   */
  public static final String REF_DATE                  = "ref_date";
  public static final String REF_DATE_TS               = "ref_date_ts";
  public static final String COMMENTS                  = "comments";
  public static final String END_DATE                  = "end_date";
  public static final String END_DATE_TS               = "end_date_ts";
  public static final String SCHED_DEST                = "schedDest";

  // field names for job arguments
  public static final String JTEXT                     = "jtext";
  public static final String JVAL                      = "jval";

  public static final String CREATE_LIKE               = "create_like";
  /**
   * MODE holds "state", not "mode", and so equals STATE.
   */
  public static final String MODE                      = "state";
  public static final String CREATE                    = "create";
  public static final String EDIT                      = "edit";
  public static final String SNAME                     = "sname";
  public static final String ONAME                     = "oname";

  public static final String SELECT_SNAME              = "selectSchemaName";
  public static final String SELECT_QNAME              = "selectQueueName";
  public static final String CHANGE_SCHEMA             = "changeSchemaSearchCriteria";
  public static final String CHANGE_QUEUE              = "changeQueueSearchCriteria";
  public static final String GET_AGENT                 = "getAgent";
  public static final String VIEW                      = "view";
  public static final String SHOW_SQL                  = "showSql";
  public static final String REVERT                    = "revert";
  public static final String CANCEL                    = "cancel";
  public static final String APPLY                     = "apply";
  /**
   * These values use underscores, "create_ok" and "do_create", unlike the camelCase "doDelete" of
   * DO_DELETE.
   */
  public static final String CREATE_OK                 = "create_ok";
  public static final String SELECTED                  = "selected";
  public static final String DO_CREATE                 = "do_create";
  public static final String STATE                     = "state";
  public static final String SORT                      = "sort";

  // used for LOVS
  public static final String QUEUE_DEST_VAL            = "javascript:lovSelect()";
  public static final String SELECT_QUEUE_DEST         = "selectQueueDestination";
  /**
   * The form name "generalForm" is written out inside these scripts rather than built from
   * SCHEDULE_FORM, so renaming the form means editing every such literal as well.
   */
  public static final String SCHEMA_DEST_VAL           = "javascript:lovSelect(window.opener.document.generalForm.schemaName)";
  public static final String SELECT_SCHEMA_DEST        = "selectSchemaDestination";

  public static final String SCHEDULE_NAME             = "scheduleName";
  public static final String SCHEMA_NAME               = "schemaName";
  public static final String QUEUE_NAME                = "queueName";
  /**
   * The only int constant; every other value is a String.
   */
  public static final int    BLOCK_SIZE                = 25;
  /**
   * Upper-case strings, not booleans: a String.equals test against TRUE does not match "true".
   */
  public static final String FALSE                     = "FALSE";
  public static final String TRUE                      = "TRUE";
  public static final String DROP_FORCE                = "dropForce";
  public static final String SCHEMA_URL                = "schemaURL";
  public static final String QUEUE_URL                 = "queueURL";

  public static final String SCHEDULE_FORM             = "generalForm";
  /**
   * Calls lovSelectReload with the opener window, its startTimeZoneSB field and the form name as a
   * quoted string argument.
   */
  public static final String SEL_TZ_DEST               = "javascript:lovSelectReload(window.opener, window.opener.document.generalForm.startTimeZoneSB, 'generalForm')";
  public static final String SEL_AGENT_DEST            = "javascript:lovSelect(window.opener.document.generalForm.scheduleEventAgent)";
}
