/*
 * Defines the string constants shared by the capture and replay beans: operation type codes, the
 * help topic, bean and event names, a request parameter, a client-side URL pattern and hide/show
 * ids. It extends WorkloadConstants, so any type that uses it also gets the general workload
 * constants. Each operation type code is its constant name written as a string.
 * CaptureReplayBean.setOperationType accepts all of them except the transfer operation.
 */
package oracle.sysman.emo.util.workload;

public interface CaptureReplayConstants extends WorkloadConstants
{
	// the help topic associated with the Capture or Replay Home page
	public static final String HELP_TOPIC_CAPTURE_REPLAY_HOME = "oemdba_consens_db_replay_page";
	// the possible operation types
	public static final String OPERATION_TYPE_CAPTURE = "CAPTURE";
	public static final String OPERATION_TYPE_EXPORT_AWR = "EXPORT_AWR";
	public static final String OPERATION_TYPE_COPY_STAGE_CAPTURE = "COPY_STAGE_CAPTURE";
	public static final String OPERATION_TYPE_SET_UP_TEST_DATABASE = "SET_UP_TEST_DATABASE";
	public static final String OPERATION_TYPE_ISOLATE_TEST_DATABASE = "ISOLATE_TEST_DATABASE";
	public static final String OPERATION_TYPE_PREPROCESS = "PREPROCESS";
	public static final String OPERATION_TYPE_COPY_STAGE_PREPROCESS = "COPY_STAGE_PREPROCESS";
	public static final String OPERATION_TYPE_DEPLOY_CLIENTS = "DEPLOY_CLIENTS";
	public static final String OPERATION_TYPE_COPY_CLIENT_WORKLOAD = "COPY_CLIENT_WORKLOAD";
	public static final String OPERATION_TYPE_REPLAY = "REPLAY";
	public static final String OPERATION_TYPE_COPY_STAGE_REPLAY = "COPY_STAGE_REPLAY";
	public static final String OPERATION_TYPE_ANALYZE_RESULTS = "ANALYZE_RESULTS";
	public static final String OPERATION_TYPE_GO_TO_TARGET = "GO_TO_TARGET";
	
	// unique logical operation ID for transferring the workload
	public static final String OPERATION_TYPE_TRANSFER_WORKLOAD = "TRANSFER_WORKLOAD";
	
	// the beans
	public static final String ACTIVE_OPERATION_BEAN = "activeOperationBean";
	public static final String CAPTURE_REPLAY_OPERATION_BEAN = "captureReplayOperationBean";
	
	// the events
	public static final String EVENT_VIEW_ACTIVE_OPERATION = "viewActiveOperation";
	public static final String EVENT_STOP_OPERATION = "stopOperation";

    // parameters
    public static final String PARAM_OVERVIEW_ITEM = "overviewItem";

    /* URL Percorators */
    public static final String URL_GOTO_TASK = "submitForm(''form'', true, '{' event: ''goto'', operationType: ''{0}'' '}')";

	// the hide/show ids
	public static final String HIDE_SHOW_ACTIVE_OPERATION_ID = "activeOperation";
	public static final String HIDE_SHOW_CAPTURE_HISTORY_ID = "captureHistory";
}
