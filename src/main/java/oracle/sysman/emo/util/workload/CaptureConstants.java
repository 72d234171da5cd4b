/*
 * Gathers the string and number constants used by the workload capture pages, jobs and wizard:
 * help topic ids, page paths, bean ids, option values, event names and console URLs. Extending
 * WorkloadConstants lets an implementing class reach both sets of names unqualified. Every field
 * is implicitly public, static and final. The literal ones are compile-time constants that callers
 * copy in at compile time, so a changed value takes effect only in callers that are recompiled.
 */
package oracle.sysman.emo.util.workload;

/**
 * CaptureConstants contains constants used for workload capture.
 */
public interface CaptureConstants extends WorkloadConstants
{
    ////////////////////////////////////
    //           CONSTANTS            //
    ////////////////////////////////////

    // help topics
    String HELP_TOPIC_CAPTURE_STEPS         = "oemdba_consens_db_replay_capture_workload_wizard";
    String HELP_TOPIC_VIEW_CAPTURE          = "oemdba_consens_db_replay_view_workload_page";
    String HELP_TOPIC_CAPTURE_SUMMARY       = "oemdba_consens_db_replay_preprocess_workload_page";
    String HELP_TOPIC_VIEW_CAPTURE_HISTORY  = "oemdba_consens_db_replay_view_workload_history_page";

    // page
    String PAGE_CONFIRM_RESTART         = "/database/workload/restartDatabaseConfirmation";
    /**
     * Page paths are relative and carry no /console prefix, unlike the console URLs further down.
     */
    String PAGE_RESTART_PROGRESS        = "/database/workload/restartDatabaseProgress";

    // bean id
    String CAPTURE_BEAN                 = "captureBean";
    String SCHEDULED_CAPTURES_BEAN      = "scheduledCapturesBean";
    String ENVIRONMENT_CHECK_BEAN       = "environmentCheckBean";

    // value types
    String RESTART                      = "RESTART";
    String NO_RESTART                   = "NO_RESTART";
    /**
     * NORMAL through ABORT are spelled as the four Oracle SHUTDOWN mode keywords.
     */
    String NORMAL                       = "NORMAL";
    String TRANSACTIONAL                = "TRANSACTIONAL";
    String IMMEDIATE                    = "IMMEDIATE";
    String ABORT                        = "ABORT";
    String DEFAULT                      = "DEFAULT";
    String PFILE                        = "PFILE";

    // event id
    String EVENT_CANCEL_RESTART         = "cancelRestart";
    String EVENT_CONFIRM_RESTART        = "confirmRestart";
    String EVENT_REFRESH_RESTART        = "refreshRestart";
    /**
     * The value stopCapture is also written out as the event parameter in CAPTURE_STOP_URL, so the
     * two strings have to be kept in step by hand.
     */
    String EVENT_STOP_CAPTURE           = "stopCapture";
    String EVENT_POST_STOP_CAPTURE      = "postStopCapture";
    String EVENT_REFRESH_CAPTURE_DETAILS = "refreshCaptureDetails";
    String EVENT_CAPTURE                 = "capture";

	// general constants
	String CAPTURE_MONITOR_URL = "/console/database/workload/capture?event=monitor";
	String CAPTURE_STOP_URL = "/console/database/workload/capture?event=stopCapture";
    /**
     * This value is built with a StringBuffer instead of being written as a literal, so it is not
     * a compile-time constant. Callers read it at run time, and its first use initializes this
     * interface. The result is
     * /console/database/workload/capture?pageName=/database/workload/selectTargetWorkload&transferPurpose=CAPTURE&transferDirection=UPLOAD.
     */
    String CAPTURE_SELECT_TARGET_WORKLOAD_URL = new StringBuffer("/console/database/workload/capture") .append('?')
                                                                                                    .append("pageName").append('=')
                                                                                                    .append("/database/workload/selectTargetWorkload").append('&')
                                                                                                    .append("transferPurpose").append('=')
                                                                                                    .append("CAPTURE").append('&')
                                                                                                    .append("transferDirection").append('=')
                                                                                                    .append("UPLOAD").toString();
    /**
     * Each console URL here shares the /console/database/workload/capture path and differs only in
     * its query string.
     */
    String PREPROCESS_HOME_URL = "/console/database/workload/capture?event=pickDirectory";
	String EXPORT_AWR_HOME_URL = "/console/database/workload/capture?event=exportAwrHome";

	// define the WorkloadCapture job type
	public static final String CAPTURE_JOB_TYPE = "WorkloadCapture";
	// define the CAPTURE_JOB parameter count 
	int CAPTURE_JOB_PARAMETER_COUNT = 4;

	// define the PARAM_CAPTURE_COMMAND parameter id
	String PARAM_CAPTURE_COMMAND = "capture_command";
	// define the SET_DB_PARAMETERS_COMMAND parameter id
	String SET_DB_PARAMETERS_COMMAND = "set_db_parameters($oracle_home, $oracle_sid, $db_name, $username, $password, $role, $target_type, $is_rac, $db_version, $connect_descriptor);\n";
	// prefix of the capture workload command
	String CAPTURE_WORKLOAD_COMMAND_PREFIX = "exit capture_workload";

    // URLs
    String URL_VIEW_CAPTURE_HISTORY_DETAILS = "submitForm(''form'', true, '{' event: ''"
                                            + "viewCaptureHistoryDetails"
                                            + "'', captureId: ''{0}'', fromHistory: ''true'' '}')";

    // default name prefix
    String DEFAULT_CAPTURE_NAME_PREFIX  = "CAPTURE";

}
