/*
 * Starts and ends CALL_SERVICE perf metrics for a ServiceCall, tagged with the component taken
 * from RequestContext. Both methods catch every Throwable and pass it to
 * PerfMetricWriter.logError, so metric trouble never fails the call. A failed start returns null,
 * which callers check before ending the metric.
 */
package oracle.sysman.emaas.cos.servicemanager.common;

import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfMetric;
import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfMetricWriter;
import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfOperation;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.EMCOSService;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;

/**
 * Service perf utility class
 */
public class ServicePerfUtil {
    /**
     *
     * @param sc - the ServiceCall obj
     * @return started metric
     */
    public static PerfMetric startCallService(ServiceCall sc){
        PerfMetric met = null;

        try {
            EMCOSService component = RequestContext.getEMCOSService();
            // The query string is dropped by splitting on '?', so calls that differ only in query
            // parameters are recorded under the same path.
            met = PerfMetricWriter.startMetric(component, PerfOperation.CALL_SERVICE, sc.getService().getName(), sc.getHttpMethod(), sc.getUri().split("\\?")[0], null, null, null, PerfMetric.Type.ATOMIC);

        }catch(Throwable e){
            PerfMetricWriter.logError(e, "ServicePerfUtil.startCallService");
        }

        return met;
    }

    /**
     *
     * @param met - the metric to end
     */
    public static void endCallService(PerfMetric met){
        try {
            PerfMetricWriter.endMetric(met);
        }catch(Throwable e){
            PerfMetricWriter.logError(e, "ServicePerfUtil.endCallService");
        }
    }
}
