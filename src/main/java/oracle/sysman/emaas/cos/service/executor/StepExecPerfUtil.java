package oracle.sysman.emaas.cos.service.executor;

import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfMetric;
import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfMetricWriter;
import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfOperation;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.EMCOSService;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.ExecutableStep;
import oracle.sysman.emaas.cos.internal.model.MessagePerfUtil;
import oracle.sysman.emaas.cos.internal.model.step.ExecutableStepImpl;

/**
 * common class for step execution to capture performance metrics
 */
public class StepExecPerfUtil {
    /**
     * start metric for REST call from step executor service
     * @param msg
     * @return
     */
    public static PerfMetric startTotalRestExec(ExecutableStepImpl msg){
        return startMetricInternal(EMCOSService.REST_STEP_EXECUTOR, msg);
    }

    /**
     * start metric for Ephemjob metric from step executor service
     * @param msg
     * @return
     */
    public static PerfMetric startTotalEphemJobExec(ExecutableStepImpl msg){
        return startMetricInternal(EMCOSService.EPHEMJOB_EXECUTOR, msg);
    }

    /**
     * Metric failures are caught and logged so they never break step execution; the result is null
     * if starting failed. Both REST and EPHEMJOB starts record the TOTAL_REST_STEP_EXEC operation,
     * keyed by the step context and timed from the step's creation time.
     */
    private static PerfMetric startMetricInternal(EMCOSService svc, ExecutableStepImpl msg){
        PerfMetric met = null;
        try {
            met = PerfMetricWriter.startMetric(svc,
                    PerfOperation.TOTAL_REST_STEP_EXEC, MessagePerfUtil
                            .mapToKey(msg.getStepContext()), msg
                            .getCreationTimeUTC(), null,
                    PerfMetric.Type.TOTAL);

        } catch (Throwable e) {
            PerfMetricWriter.logError(e, "StepExecPerfUtil.startMetricInternal");
        }
        return met;
    }

    /**
     * end metric for REST call from step executor service
     * @param met
     */
    public static void endTotalRestExec(PerfMetric met){
        endMetricInternal(met);
    }
    /**
     * end metric for Ephemjob from step executor service
     * @param met
     */
    public static void endTotalEphemJobExec(PerfMetric met){
        endMetricInternal(met);
    }
    /**
     * Receives whatever start returned, possibly null; any Throwable from endMetric is logged, not
     * thrown.
     */
    public static void endMetricInternal(PerfMetric met){
        try {
            PerfMetricWriter.endMetric(met);
        } catch (Throwable e) {
            PerfMetricWriter.logError(e, "StepExecPerfUtil.endMetricInternal");
        }
    }

    /**
     * count potential insecure REST call from Ephemjobs
     * @param svc
     * @param msg
     * @param callerServiceName
     */
    public static void counterInsecureRestCallEphemJobMetric(EMCOSService svc, ExecutableStep msg, String callerServiceName ){
        // Counting is best effort: any Throwable is logged and swallowed.
        try {
            PerfMetricWriter.countMetric(svc,
                    PerfOperation.TOTAL_INSECURE_RESTCALL_EPHEMJOB, callerServiceName,
                    null, null, MessagePerfUtil
                            .mapToKey(msg.getStepContext()));
        } catch (Throwable e) {
            PerfMetricWriter.logError(e, "StepExecPerfUtil.counterInsecureRestCallEphemJobMetric");
        }
    }
    /**
     * count potential insecure REST call to REST WF
     * @param svc
     * @param msg
     * @param callerServiceName
     */
    public static void counterInsecureRestCallRESTWorkflowMetric(EMCOSService svc, ExecutableStep msg, String callerServiceName){
        try {
            PerfMetricWriter.countMetric(svc,
                    PerfOperation.TOTAL_INSECURE_RESTCALL_REST_WORKFLOW, callerServiceName,
                    null, null, MessagePerfUtil
                            .mapToKey(msg.getStepContext()));
        } catch (Throwable e) {
            PerfMetricWriter.logError(e, "StepExecPerfUtil.counterInsecureRestCallRESTWorkflowMetric");
        }
    }
}
