/*
 * Gathers the string keys, page paths and fixed values shared by the scheduler job class screens.
 * The logging-level constants come in two sets: LOG_* hold the text the data dictionary returns
 * for a class, and DB_LOG_* hold the DBMS_SCHEDULER constant names that
 * ClassInitializer.getLogLevel maps them to and that ClassSQLGenerator writes unquoted into
 * PL/SQL. Every member is public static final, so the class keeps no state of its own.
 */
package oracle.sysman.emo.adm.instance.scheduler;

/**
 Constants for use in class jobs management.
 */

public class ClassConstants
{

    // Pages used by class object
  public static final String PAGE_PATH   = "database/instance/scheduler/";

  public static final String CLASS_PAGE   = "database/instance/schr/class";
  public static final String CLASSES_PAGE   = "database/instance/schr/classes";

  // URLs
  public static final String CLASSES_URL = "classes";
  public static final String CLASS_URL   = "class";

  // Common pages
  public static final String CONFIRMATION  = "database/confirmation";
  /**
   * Unlike the other page paths here, this one begins with a slash.
   */
  public static final String SQL_PAGE  = "/database/showSQL";

  // Special pages
  public static final String DROP_PAGE       = "dropForce";
  public static final String JOBS_PAGE       = "database/instance/schr/jobs";
  /**
   * Holds the same value, "classes", as CLASSES_URL.
   */
  public static final String JOB_CLASSES_PAGE = "classes";

  public static final String GENERAL_PAGE   = "classGeneral";
  public static final String VIEW_PAGE        = "classView";
  public static final String RSCGRP_PAGE   = "rscGrp";
  /**
   * Holds the same value, "service", as the SERVICE parameter key.
   */
  public static final String SERVICE_PAGE = "service";

  public static final String DEFAULT_BEAN = "defaultBean";

    // Bundle used by all pages.
  public static final String BUNDLE        = "bundle";
  public static final String DBOBJ_BUNDLE        = "DBObjectBundle";
  public static final String LOGIN_BEAN        = "loginBean";
  public static final String OBJECT_BEAN        = "objectBean";
  public static final String MAIN_EMO_BEAN        = "mainEmoBean";
  public static final String UIX_DBOBJ_BUNDLE    = "uixDBObjectBundle";
  public static final String RSC_BUNDLE    = "ResourceBundle";


   // Parameter and session keys
  public static final String PAGENAME           = "pageName";
  public static final String EVENT              = "event";
  public static final String REFRESH            = "refresh";
  public static final String GO                 = "go";
  public static final String VALUE              = "value";
  public static final String GOTO               = "goto";
  public static final String DELETE             = "delete";
  public static final String DO_DELETE          = "doDelete";
  public static final String STOP               = "stop";
  public static final String TITLE_TEXT         = "titleText";
  public static final String MSG_TEXT           = "mainText";
  public static final String ERRORS             = "errors";
  public static final String INFO               = "info";
  public static final String CANCEL_URL         = "cancelURL";
  public static final String REFRESH_DEST       = "refreshDest";
  public static final String BACK_URL       = "backURL";
  public static final String DELETE_URL       = "deleteURL";

  // Message keys
  public static final String MSG_TABLE = "msgTable";
  public static final String MSGTEXT   = "msgText";
  public static final String SOURCE    = "source";

  public static final String FORCE_EVENT = "forceEvent";

  // Common Parameters
  public static final String NAME        = "name";
  public static final String PRIORITY    = "priority";

  public static final String CONSUMER_GROUP   = "consumer_group";
  public static final String SERVICE   = "service";
  public static final String COMMENTS    = "comments";

  // Keys for class select list
  public static final String CLASS_DEST       = "classDest";
  public static final String CLASS_NAME       = "className";
  public static final String JTEXT       = "jtext";
  public static final String JVAL        = "jval";

  // Create job or jobtemplate parameters/keys
  public static final String CREATE_LIKE = "create_like";
  public static final String RUN_NOW     = "run_now";
  /**
   * Uses the key "state", the same as STATE, so both constants read and write one and the same
   * parameter.
   */
  public static final String MODE        = "state";
  public static final String CREATE      = "create";
  public static final String EDIT        = "edit";
  public static final String SNAME        = "sname";
  public static final String ONAME        = "oname";

  // Class parameters/keys
  public static final String VIEW        = "view";
  public static final String SHOW_SQL    = "showSql";
  public static final String REVERT      = "revert";
  public static final String CANCEL      = "cancel";
  public static final String APPLY       = "apply";
  public static final String CREATE_OK     = "create_ok";

  public static final String SELECTED = "selected";
  public static final String DO_CREATE = "do_create";
  public static final String STATE = "state";
  public static final String SORT = "sort";

  // Resource group parameters/keys
  public static final String SELECT_RSCGRP = "selectRscGrp";
  public static final String CHANGE_RSCGRP = "changeRscGrp";
  public static final String SELECT_RSCGRP_DEST = "rscGrpDest";
  /**
   * A javascript: URL that calls lovSelect on the rscGroup field of generalForm in the opener
   * window, so the page that opens the list must have a form and field with exactly those names.
   */
  public static final String RSCGRP_DEST_VAL =
    "javascript:lovSelect(window.opener.document.generalForm.rscGroup)";
  public static final String RSCGRP_URL     = "rscgrpURL";
  public static final String RSCGRP_TABLE   = "rscGrpTable";

  // Service parameters/keys
  public static final String SELECT_SERVICE = "selectService";
  public static final String CHANGE_SERVICE = "changeService";
  public static final String SELECT_SERVICE_DEST = "serviceDest";
  /**
   * Works like RSCGRP_DEST_VAL but targets the service field of generalForm in the opener window.
   */
  public static final String SERVICE_DEST_VAL =
    "javascript:lovSelect(window.opener.document.generalForm.service)";
  public static final String SERVICE_URL     = "serviceURL";
  public static final String SERVICE_TABLE   = "serviceTable";

  public static final String DEFAULT_CLASS  = "DEFAULT_CLASS";

  public static final int    BLOCK_SIZE = 25;
  /**
   * Upper-case strings rather than booleans, so any comparison against them must match case.
   */
  public static final String FALSE      = "FALSE";
  public static final String TRUE       = "TRUE";
  public static final String DROP_FORCE = "dropForce";

  public static final String JOBS_URL   = "jobsURL";

  // log level Strings used for select component
  public static final String LOGGING_LEVEL          = "logging_level";
  /**
   * Must match exactly what getLogLevel receives from the logging_level column, because it
   * compares with equals; "FAILED RUNS" keeps its space, and any other spelling or case maps to an
   * empty string.
   */
  public static final String LOG_OFF                = "OFF";
  public static final String LOG_RUNS               = "RUNS";
  public static final String LOG_FULL               = "FULL";
  public static final String LOG_FAILED_RUNS        = "FAILED RUNS";

    // log level Strings used in database
  public static final String DB_LOG_FULL            = "DBMS_SCHEDULER.LOGGING_FULL";
  public static final String DB_LOG_RUNS            = "DBMS_SCHEDULER.LOGGING_RUNS";
  public static final String DB_LOG_OFF             = "DBMS_SCHEDULER.LOGGING_OFF";
  public static final String DB_LOG_FAILED_RUNS     = "DBMS_SCHEDULER.LOGGING_FAILED_RUNS";

  /**
   * Same text as the log_history column and the attribute name used in the generated SQL.
   */
  public static final String LOG_HISTORY            = "log_history";

}
