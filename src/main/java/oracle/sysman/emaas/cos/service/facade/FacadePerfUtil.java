package oracle.sysman.emaas.cos.service.facade;

import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfMetric;
import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfMetricWriter;
import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfOperation;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.EMCOSService;
import oracle.sysman.emaas.cos.internal.model.MessagePerfUtil;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMessage;

public class FacadePerfUtil {
    /**
     * Metric failures are logged and swallowed, so submission never fails because of them. This
     * returns null if the metric could not be started.
     */
    public static PerfMetric startTotalSubmit(WorkflowSubmissionMessage msg) {
        PerfMetric met = null;
        try {
            met = PerfMetricWriter.startMetric(
                    EMCOSService.FACADE,
                    PerfOperation.TOTAL_SUBMIT,
                    MessagePerfUtil.mapToKey(msg),
                    null,
                    null,
                    PerfMetric.Type.TOTAL);
        } catch (Throwable e) {
            PerfMetricWriter.logError(e, "FacadePerfUtil.startTotalSubmit");
        }
        return met;
    }
    /**
     * This may receive the null returned by a failed start. Any error from ending the metric is
     * logged, not thrown.
     */
    public static void endTotalSubmit(PerfMetric met) {
        try {
            PerfMetricWriter.endMetric(met);
        } catch (Throwable e) {
            PerfMetricWriter.logError(e, "FacadePerfUtil.endTotalSubmit");
        }
    }
}
