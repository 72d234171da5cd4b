/*
 * Describes each monitored orchestration service as one enum constant carrying its service name,
 * display name, target type, main metrics MBean object name and an optional array of further
 * metrics MBeans. A static map, built once from every constant, resolves a service name back to
 * its constant. The remaining methods derive system-variant strings from the stored values by
 * appending a suffix. All values come from MonitoringConstants, so changing a target type or bean
 * name there changes what these getters return.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.monitoring;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Several constants share one target type, so the target type does not identify a service; the
 * service name is the key used for lookup.
 */
public enum CosService {
    CosDataUpdatesService(
            "CosDataUpdatesService",
            MonitoringConstants.COS_DATA_UPDATES_SERVICE_DISPLAY_NAME,
            MonitoringConstants.COS_ORCHESTRATION_SERVICE_TARGET_TYPE,
            MonitoringConstants.COS_DATA_UPDATES_SERVICE_METRICS_BEAN,
            null
    ),
    CosFacadeService(
            "CosFacadeService",
            MonitoringConstants.COS_FACADE_SERVICE_DISPLAY_NAME,
            MonitoringConstants.COS_ORCHESTRATION_SERVICE_TARGET_TYPE,
            MonitoringConstants.COS_FACADE_SERVICE_METRICS_BEAN,
            new String[]{MonitoringConstants.COS_FACADE_SUBMISSION_METRICS_BEAN}
    ),
    CosJoinerService(
            "CosJoinerService",
            MonitoringConstants.COS_JOINER_SERVICE_DISPLAY_NAME,
            MonitoringConstants.COS_ORCHESTRATION_SERVICE_TARGET_TYPE,
            MonitoringConstants.COS_JOINER_SERVICE_METRICS_BEAN,
            new String[]{MonitoringConstants.COS_KAFKA_METRICS_BEAN, MonitoringConstants.COS_JOINER_METRICS_BEAN}
    ),
    CosResultUpload(
            "CosResultUploadService",
            MonitoringConstants.COS_RESULT_UPLOAD_SERVICE_DISPLAY_NAME,
            MonitoringConstants.COS_ORCHESTRATION_SERVICE_TARGET_TYPE,
            MonitoringConstants.COS_RESULT_UPLOAD_SERVICE_METRICS_BEAN,
            null
    ),
    CosRestStepExecutor(
            "CosRestStepExecutorService",
            MonitoringConstants.COS_REST_EXECUTOR_SERVICE_DISPLAY_NAME,
            MonitoringConstants.COS_ORCHESTRATION_SERVICE_TARGET_TYPE,
            MonitoringConstants.COS_REST_EXECUTOR_SERVICE_METRICS_BEAN,
            new String[]{MonitoringConstants.COS_REST_EXECUTOR_METRICS_BEAN}
    ),
    /**
     * Unlike the rest step executor above, this service is registered under the rest executor
     * target type, so its NLSID is REST_EXECUTOR rather than ORCHESTRATION.
     */
    CosEphemJobExecutor(
            "CosEphemJobExecutorService",
            MonitoringConstants.COS_EPHEMJOB_EXECUTOR_SERVICE_DISPLAY_NAME,
            MonitoringConstants.COS_REST_EXECUTOR_SERVICE_TARGET_TYPE,
            MonitoringConstants.COS_EPHEMJOB_EXECUTOR_SERVICE_METRICS_BEAN,
            new String[]{MonitoringConstants.COS_EPHEMJOB_EXECUTOR_METRICS_BEAN}
    ),
    CosSchedulerService(
            "CosSchedulerService",
            MonitoringConstants.COS_SCHEDULER_SERVICE_DISPLAY_NAME,
            MonitoringConstants.COS_ORCHESTRATION_SERVICE_TARGET_TYPE,
            MonitoringConstants.COS_SCHEDULER_SERVICE_METRICS_BEAN,
            new String[]{MonitoringConstants.COS_SCHEDULER_METRICS_BEAN}
    ),
    CosStatusUpdateReceiver(
            "CosStatusUpdateReceiverService",
            MonitoringConstants.COS_STATUS_UPDATE_RECEIVER_DISPLAY_NAME,
            MonitoringConstants.COS_ORCHESTRATION_SERVICE_TARGET_TYPE,
            MonitoringConstants.COS_STATUS_UPDATE_RECEIVER_METRICS_BEAN,
            null
    ),
    CosUIService(
            "CosUIService",
            MonitoringConstants.COS_UI_SERVICE_DISPLAY_NAME,
            MonitoringConstants.COS_ORCHESTRATION_SERVICE_BUNDLE_2_TARGET_TYPE,
            MonitoringConstants.COS_UI_SERVICE_METRICS_BEAN,
            null
    ),
    CosWorkflowExecutionService(
            "CosWorkflowExecutionService",
            MonitoringConstants.COS_WORKFLOW_EXECUTION_DISPLAY_NAME,
            MonitoringConstants.COS_ORCHESTRATION_SERVICE_TARGET_TYPE,
            MonitoringConstants.COS_WORKFLOW_EXECUTION_SERVICE_METRICS_BEAN,
            new String[]{MonitoringConstants.COS_WORKFLOW_EXECUTION_METRICS_BEAN}
    ),
    /**
     * The service name here ends in Ear rather than Service, so get("CosOrchestrationService")
     * returns null; lookup is keyed by this string, not by the constant name.
     */
    CosOrchestrationService(
            "CosOrchestrationServiceEar",
            MonitoringConstants.COS_ORCHESTRATION_SERVICE_DISPLAY_NAME,
            MonitoringConstants.COS_ORCHESTRATION_SERVICE_TARGET_TYPE,
            MonitoringConstants.COS_ORCHESTRATION_SERVICE_METRICS_BEAN,
            null
    ),
    CosOrchestrationService_Bundle_2(
            "CosOrchestrationServiceBundle2Ear",
            MonitoringConstants.COS_ORCHESTRATION_SERVICE_DISPLAY_NAME_BUNDLE_2,
            MonitoringConstants.COS_ORCHESTRATION_SERVICE_BUNDLE_2_TARGET_TYPE,
            MonitoringConstants.COS_ORCHESTRATION_SERVICE_METRICS_BEAN_BUNDLE_2,
            null
    ),
    CosFacade2Service(
            "CosFacade2Service",
            MonitoringConstants.COS_FACADE2_SERVICE_DISPLAY_NAME,
            MonitoringConstants.COS_ORCHESTRATION_SERVICE_TARGET_TYPE,
            MonitoringConstants.COS_FACADE2_SERVICE_METRICS_BEAN,
            new String[]{MonitoringConstants.COS_FACADE2_SUBMISSION_METRICS_BEAN}
    ),
    CosSyncRestService(
            "CosSyncRestExecutorService",
            MonitoringConstants.COS_SYNC_REST_EXECUTOR_SERVICE_DISPLAY_NAME,
            MonitoringConstants.COS_REST_EXECUTOR_SERVICE_TARGET_TYPE,
            MonitoringConstants.COS_SYNC_REST_EXECUTOR_SERVICE_METRICS_BEAN,
            null
    );


    /**
     * Key in the lookup map; it differs from the constant name for some entries, e.g.
     * CosResultUpload is stored under CosResultUploadService.
     */
    private final String m_serviceName;
    private final String m_serviceDisplayName;
    private final String m_targetType;
    /**
     * JMX object name string of the service's main metrics bean, returned by getObjectName.
     */
    private final String m_emaasSvcMetricsMBean;
    /**
     * Extra metrics bean names; null, not an empty array, for services that have none, so callers
     * must check before iterating.
     */
    private final String[] m_custMetricsMBean;
    private static final String SYS_EXTENSION = "_sys";

    CosService(String serviceName, String serviceDisplayName, String targetType, String emaasSvcMetricsMBean, String[] custMetricsMBean) {
        this.m_serviceName = serviceName;
        this.m_serviceDisplayName = serviceDisplayName;
        this.m_targetType = targetType;
        this.m_emaasSvcMetricsMBean = emaasSvcMetricsMBean;
        this.m_custMetricsMBean = custMetricsMBean;
    }

    public String getServiceName() {
        return m_serviceName;
    }

    public String getServiceDisplayName() {
        return m_serviceDisplayName;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public String getObjectName() {
        return m_emaasSvcMetricsMBean;
    }

    public String[] getCustMetricsMBean() {
        return m_custMetricsMBean;
    }

    // Target type without its common "oracle_emaas_cos_" prefix, upper-cased
    public String getNLSID() {
        // For oracle_emaas_cos_orchestration_bundle_2 the first 17 characters are dropped, giving
        // ORCHESTRATION_BUNDLE_2. Only the prefix's length is used, not its text, and a target
        // type shorter than 17 characters would make substring throw
        // StringIndexOutOfBoundsException.
        return m_targetType.substring("oracle_emaas_cos_".length()).toUpperCase();
    }

    /**
     * Enum constants are created before this field is initialized, so it is still null inside the
     * constructor and is filled only by the static block below.
     */
    private static final Map<String, CosService> lookup = new HashMap<String, CosService>();

    static {
        // Each constant is put under its service name; a repeated name would silently overwrite
        // the earlier entry, so the 14 names must stay distinct.
        for (CosService e : EnumSet.allOf(CosService.class))
            lookup.put(e.getServiceName(), e);
    }

    /**
     * Returns null for a name that no constant carries, including constant names such as
     * CosResultUpload whose service name differs.
     */
    public static CosService get(String serviceName){
        return lookup.get(serviceName);
    }

    /**
     * Appends _sys, e.g. oracle_emaas_cos_orchestration becomes
     * oracle_emaas_cos_orchestration_sys.
     */
    public String getSystemTargetType() {
        return m_targetType + SYS_EXTENSION;
    }

    /**
     * Upper-cases the suffix to match getNLSID, e.g. REST_EXECUTOR becomes REST_EXECUTOR_SYS.
     */
    public String getSystemNLSID() {
        return getNLSID() + SYS_EXTENSION.toUpperCase();
    }

    /**
     * Appends " System" with a leading space, e.g. EMCS Orchestration Server becomes EMCS
     * Orchestration Server System.
     */
    public String getServiceSystemDisplayName() {
        return m_serviceDisplayName + " System";
    }
}
