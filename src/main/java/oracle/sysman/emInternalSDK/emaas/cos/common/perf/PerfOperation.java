package oracle.sysman.emInternalSDK.emaas.cos.common.perf;

/**
 * Finite list of operations CoS periodically reports to EM metric collection.
 */
public enum PerfOperation {
    /**
     * Each label is the metric name reported for its operation, so renaming one starts a new time
     * series instead of continuing the old one.
     */
    TOTAL_SUBMIT("Submit"),
    TOTAL_START_EXEC("Start execution"),
    TOTAL_COMPLETE_EXEC("Complete execution"),
    TOTAL_REST_STEP_EXEC("Execute rest step (worker level)"),
    TOTAL_INSECURE_RESTCALL_EPHEMJOB("Insecure rest endpoint call from Ephemeral jobs"),
    TOTAL_INSECURE_RESTCALL_REST_WORKFLOW("Insecure rest endpoint call from REST workflows"),
    TOTAL_CREATE_SESSION("Create session"),
    TOTAL_COMPLETE_THREAD("Complete thread"),
    TOTAL_REST_RECV_RESULT("Handle REST receiver result"),
    TOTAL_ENTITY_RECV_RESULT("Handle entity receiver result"),
    TOTAL_REQ_DP_WRITE("Request data pipeline write"),
    TOTAL_SUMMARIZE("Summarize"),
    TOTAL_CREATE_SCHEDULE("Create schedule"),
    TOTAL_DELETE_SCHEDULE("Delete schedule"),
    TOTAL_TRIGGER_EXEC("Trigger exec"),
    TOTAL_BUFF_DP_WRITE("Write to data pipeline"),
    TOTAL_OSS_UPLOAD("Upload to OSS"),
    TOTAL_OSS_GET_CONNECTOR("Get connector to OSS"),
    TOTAL_OSS_UPLOAD_OBJECT("Upload object to OSS"),
    TOTAL_OSS_POST_TO_KAFKA("Post to Kafka during OSS upload"),
    TOTAL_GET_WORK("Get work during OSS upload"),
    TOTAL_HANDLE_STEP_OUTPUTS("Handle steps output during OSS upload"),
    TOTAL_WORKFLOWS_SUCCEEDED("Workflows succeeded"),
    TOTAL_WORKFLOWS_FAILED("Workflows failed"),
    TOTAL_WORKFLOWS_ABORTED("Workflows aborted"),
    TOTAL_WORKFLOWS_TIMED_OUT("Workflows timed out"),

    /**
     * Send operation to Kafka queue
     */
    SEND_KAFKA("Send to Kafka"),
    /**
     * Call external service
     */
    CALL_SERVICE("Call service");

    /**
     * Set once by the constructor and never changed afterwards.
     */
    private String emccMetricName;

    PerfOperation(String emccMetricName) {
        this.emccMetricName = emccMetricName;
    }

    /**
     * Get the metric name for this operation that CoS will report to EM metric collection to get stored as a time series.
     * @return The metric name.
     */
    String getEmccMetricName() {
        return emccMetricName;
    }
}
