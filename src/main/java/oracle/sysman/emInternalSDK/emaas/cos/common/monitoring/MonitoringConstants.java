/*
 * Holds the string constants that CosService combines into its service entries: monitoring target
 * type names, JMX object name strings for each service's main and extra metrics beans,
 * human-readable display names, and one keyword. The object names follow the JMX form
 * domain:key=value,key=value, all under the oracle.sysman.emaas.cos domain with Name and Type
 * keys. They must match exactly what the services register for lookups by these strings to find
 * the beans. Target type names also feed CosService.getNLSID, which strips a fixed-length prefix
 * from them.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.monitoring;

/**
 * Only static final fields are declared, so the class serves purely as a namespace for these
 * values.
 */
public final class MonitoringConstants {

    // Target Types names and metrics Bean registered dependent on the Service description
    public static final String COS_REST_EXECUTOR_SERVICE_TARGET_TYPE = "oracle_emaas_cos_rest_executor";

    /**
     * Both orchestration target types begin with oracle_emaas_cos_, which getNLSID removes by
     * length; oracle_emaas_cos_orchestration yields ORCHESTRATION.
     */
    public static final String COS_ORCHESTRATION_SERVICE_TARGET_TYPE = "oracle_emaas_cos_orchestration";
    /**
     * Used by both CosUIService and the bundle 2 service, so the UI server is grouped with bundle
     * 2 rather than with the main orchestration target type.
     */
    public static final String COS_ORCHESTRATION_SERVICE_BUNDLE_2_TARGET_TYPE = "oracle_emaas_cos_orchestration_bundle_2";

    public static final String COS_DATA_UPDATES_SERVICE_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=DataUpdatesServiceMetricsMBean,Type=oracle.sysman.emaas.cos.orchestration.services";

    public static final String COS_FACADE_SERVICE_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=FacadeServiceMetricsMBean,Type=oracle.sysman.emaas.cos.orchestration.services";
    public static final String COS_JOINER_SERVICE_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=JoinerServiceMetricsMBean,Type=oracle.sysman.emaas.cos.orchestration.services";
    public static final String COS_RESULT_UPLOAD_SERVICE_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=ResultUploadServiceMetricsMBean,Type=oracle.sysman.emaas.cos.orchestration.services";
    public static final String COS_REST_EXECUTOR_SERVICE_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=RestStepExecutorMetricsMBean,Type=oracle.sysman.emaas.cos.orchestration.services";
    /**
     * The Type value here is the rest executor package rather than orchestration.services,
     * matching the rest executor target type that CosEphemJobExecutor uses.
     */
    public static final String COS_EPHEMJOB_EXECUTOR_SERVICE_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=EphemJobExecutorMetricsMBean,Type=oracle.sysman.emaas.cos.service.step.rest.executor";

    public static final String COS_SCHEDULER_SERVICE_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=SchedulerServiceMetricsMBean,Type=oracle.sysman.emaas.cos.orchestration.services";
    public static final String COS_STATUS_UPDATE_RECEIVER_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=StatusUpdateReceiverMetricsMBean,Type=oracle.sysman.emaas.cos.orchestration.services";
    public static final String COS_SUMMARIZE_DATA_SERVICE_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=SummarizeDataServiceMetricsMBean,Type=oracle.sysman.emaas.cos.orchestration.services";
    /**
     * The .services.2 suffix on Type places this bean beside the bundle 2 beans; in JMX a
     * different key value makes a different object name.
     */
    public static final String COS_UI_SERVICE_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=UIServiceMetricsMBean,Type=oracle.sysman.emaas.cos.orchestration.services.2";
    /**
     * Has only a Type key and no Name key, so it names a different bean from the Name-qualified
     * ones sharing the same Type; an exact JMX lookup must match every key, not a prefix.
     */
    public static final String COS_ORCHESTRATION_SERVICE_METRICS_BEAN = "oracle.sysman.emaas.cos:Type=oracle.sysman.emaas.cos.orchestration.services";
    public static final String COS_FACADE2_SERVICE_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=Facade2ServiceMetricsMBean,Type=oracle.sysman.emaas.cos.orchestration.services";
    public static final String COS_ORCHESTRATION_SERVICE_METRICS_BEAN_BUNDLE_2 ="oracle.sysman.emaas.cos:Type=oracle.sysman.emaas.cos.orchestration.services.2";
    public static final String COS_SYNC_REST_EXECUTOR_SERVICE_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=SyncRestServiceMetricsMBean,Type=oracle.sysman.emaas.cos.service.step.rest.executor";
    public static final String COS_WORKFLOW_EXECUTION_SERVICE_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=WorkflowExecutionServiceMetricsMBean,Type=oracle.sysman.emaas.cos.orchestration.services";


    /**
     * Extra per-service beans, passed to CosService as the custMetricsMBean arrays; a service can
     * list more than one, as the joiner lists the Kafka and joiner beans.
     */
    public static final String COS_KAFKA_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=KafkaMetrics,Type=oracle.sysman.emaas.cos.service.joiner.KafkaMetrics";
    public static final String COS_FACADE_SUBMISSION_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=FacadeMetrics,Type=oracle.sysman.emaas.cos.service.facade.FacadeMetrics";
    public static final String COS_SCHEDULER_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=SchedulerMetrics,Type=oracle.sysman.emaas.cos.service.scheduler.SchedulerMetrics";
    public static final String COS_JOINER_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=JoinerMetrics,Type=oracle.sysman.emaas.cos.service.joiner.JoinerMetrics";
    public static final String COS_SUMMARIZER_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=SummarizeDataServiceMetrics,Type=oracle.sysman.emaas.cos.service.joiner.SummarizeDataServiceMetrics";
    /**
     * Its Type key points into the emSDK model package rather than the emaas service packages used
     * by the other extra beans.
     */
    public static final String COS_FACADE2_SUBMISSION_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=LibraryMetricsMXBean,Type=oracle.sysman.emSDK.emaas.cos.model.monitoring.facade2.library.LibraryMetricsMXBean";
    public static final String COS_WORKFLOW_EXECUTION_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=WorkflowExecutionMetrics,Type=oracle.sysman.emaas.cos.service.workflow.WorkflowExecutionMetrics";
    public static final String COS_EPHEMJOB_EXECUTOR_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=EphemJobExecutorMetrics,Type=oracle.sysman.emaas.cos.service.ephemjob.EphemJobExecutorMetrics";
    public static final String COS_REST_EXECUTOR_METRICS_BEAN = "oracle.sysman.emaas.cos:Name=RestStepExecutorMetrics,Type=oracle.sysman.emaas.cos.service.restexec.RestStepExecutorMetrics";


    // Service Display Names
    public static final String COS_DATA_UPDATES_SERVICE_DISPLAY_NAME = "EMCS Orchestration Data Updates Server";
    /**
     * CosService.getServiceSystemDisplayName appends " System" to these, e.g. EMCS Orchestration
     * Facade Server becomes EMCS Orchestration Facade Server System.
     */
    public static final String COS_FACADE_SERVICE_DISPLAY_NAME = "EMCS Orchestration Facade Server";
    public static final String COS_JOINER_SERVICE_DISPLAY_NAME = "EMCS Orchestration Joiner Server";
    public static final String COS_RESULT_UPLOAD_SERVICE_DISPLAY_NAME = "EMCS Orchestration Result Upload";
    public static final String COS_REST_EXECUTOR_SERVICE_DISPLAY_NAME = "EMCS Orchestration Rest Step Executor";
    public static final String COS_EPHEMJOB_EXECUTOR_SERVICE_DISPLAY_NAME = "EMCS Orchestration Ephemeral Job Executor";
    public static final String COS_SCHEDULER_SERVICE_DISPLAY_NAME = "EMCS Orchestration Scheduler Server";
    public static final String COS_STATUS_UPDATE_RECEIVER_DISPLAY_NAME = "EMCS Orchestration Status Update Receiver";
    public static final String COS_SUMMARIZE_DATA_SERVICE_DISPLAY_NAME = "EMCS Orchestration Summarization Server";
    public static final String COS_TRIGGER_EXECUTION_DISPLAY_NAME = "EMCS Orchestration Trigger Execution Server";
    public static final String COS_UI_SERVICE_DISPLAY_NAME = "EMCS Orchestration UI Server";
    public static final String COS_WORKFLOW_EXECUTION_DISPLAY_NAME = "EMCS Orchestration Workflow Execution Server";
    /**
     * Display name for the main EAR entry; the bundle 2 entry uses the separate name three lines
     * below, so the two appear as distinct servers.
     */
    public static final String COS_ORCHESTRATION_SERVICE_DISPLAY_NAME = "EMCS Orchestration Server";
    public static final String COS_FACADE2_SERVICE_DISPLAY_NAME = "EMCS Orchestration Facade 2 Server";
    public static final String COS_SYNC_REST_EXECUTOR_SERVICE_DISPLAY_NAME = "EMCS Orchestration Sync Execution Server";
    public static final String COS_ORCHESTRATION_SERVICE_DISPLAY_NAME_BUNDLE_2 = "EMCS Orchestration Bundle 2 Server";

    // keywords
    public static final String COS_KEYWORD_IS = "is";


}
